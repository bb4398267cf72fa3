/*
 * Shows the caption adjustment widget only when the locale extra is exactly "zh", with case
 * counted. For that name, register has the owner monitor the language ConfigVar.
 */
package rallavex.widget;

import rallavex.constants.LanguageBuilder;

/**
Exposes the following set of virtual ConfigVars:
	showhidecaptionadjustment
*/
final class CaptionVars extends DefaultVarHandler
{
	public WidgetVarAttributes get(String sVarName)
	{
        WidgetVarAttributes result = new WidgetVarAttributes();
		String CHINESE_SIMPLIFIED = "zh";
		// Read for every name, even the ones this handler ignores.
		String localeExtra = LanguageBuilder.getLocaleExtra();
		if( sVarName.equals("showhidecaptionadjustment") )
		{
			boolean bShown = false;
			if( localeExtra.equals(CHINESE_SIMPLIFIED) )
				bShown = true;
		
			result.setVisible( bShown );
		}
			
		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName)
	{
		if( sVarName.equals("showhidecaptionadjustment") )
		{
			ctrlOwner.monitorConfigVar("language");
		}
		return (true);
	}

}
