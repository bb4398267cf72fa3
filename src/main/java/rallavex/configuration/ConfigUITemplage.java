package rallavex.configuration;

import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * Handles the UI theme configurable.
 */
final class ConfigUITemplage extends ConfigDefaultItem
{
	/** 
     * Processes the theme_x configurable. sVarValue should be passed in as the configurable value. 
     * sVarName is not used. x is used to determine the theme to apply.
     * 
     * @param sVarName  Name of the configurable.
     *
     * @param sVarValue Value of the configurable.
     *
     * @param objUI     IConfigUserFeedback interface for displaying user messages.
     *
     * @return          True if the configurable should be saved, otherwise false.
     *
     */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
		boolean rc = true;
		String homeScreenName = "makeacall";
		Message msgScreenChange = null;
		
	// sVarValue is theme_x where x corresponds to the index of the template
	// to change the image.
		if( sVarValue != null )
		{
			final int baseLength = "theme_".length();
			// A value no longer than the theme_ prefix skips the switch. The prefix itself is not
			// compared, only the suffix is used, so theme_3 gives index 3.
			if( baseLength < sVarValue.length() )
			{
				String themeIndex = sVarValue.substring(baseLength);
				int index = rallavex.util.Math.atoi(themeIndex);
				// Unlisted indexes fall to default, theme 0 with no image template. Themes 4 and
				// 20 share the bk images but keep separate color templates.
				switch(index)
				{
					// theme_0 (Default Theme)
					default:
						ImageManager.setTemplate(null);
                        GUIColor.setTemplate(0);
						break;

					// theme_2
					case 2:
						ImageManager.setTemplate("bu");
                        GUIColor.setTemplate(index);
						break;

					// theme_3
					case 3:
						ImageManager.setTemplate("lg");
                        GUIColor.setTemplate(index);
						break;

					// theme_4
                    // theme_20
					case 4:
                    case 20:
						ImageManager.setTemplate("bk");
                        GUIColor.setTemplate(index);
						break;

					// theme_5
					case 5:
						ImageManager.setTemplate("dg");
                        GUIColor.setTemplate(index);
						break;

					// theme_6
					case 6:
						ImageManager.setTemplate("gr");
                        GUIColor.setTemplate(index);
						break;
				}
			}
			else
			{
				// Force the template to the one with images.
				ImageManager.setTemplate("dg");
				GUIColor.setTemplate(5);
			}
		}
		
	// Pick the home screen that matches the template.
		if( rc )
		{
			// Template 20 always gets the classic home screen, ahead of the buddy list setting.
			if (GUIColor.getTemplate() == 20) {
                homeScreenName = "makeacall_classic";
            }
            else if( ConfigurationManager.getInstance().getConfigVarBoolean("buddylistashomescreen") )
            {
				Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting buddy list as home screen");

				homeScreenName = "homescreenbuddylist";
			}         
		    else
		    {
				Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting make a call as home screen");
				homeScreenName = "makeacall";
			}
		}
		
		return rc;
	}

}
