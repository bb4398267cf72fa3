/*
 * Maps four virtual widget names to visibility taken from boolean ConfigVars. For each name,
 * register has the owner widget monitor exactly the ConfigVars that get reads. Unknown names get
 * default attributes, and register still returns true for them.
 */
package rallavex.widget;

final class CallSettingVarHandler extends DefaultVarHandler {
		
		public WidgetVarAttributes get(String sVarName)
		{
            WidgetVarAttributes result = new WidgetVarAttributes();

			if( sVarName.equals("h264enableh239"))
			{
				// All three conditions must hold, so turning basicmode on hides this widget even
				// when h264enable and h239enable are both true.
				result.setVisible( getConfigVarBoolean("h264enable") && getConfigVarBoolean("h239enable") && !getConfigVarBoolean("basicmode") );
			}else if ( sVarName.equals("basicmodeonly") )
			{
				result.setVisible( !getConfigVarBoolean("basicmode") );
			}else if ( sVarName.equals("sipenabled") )
			{
				result.setVisible( getConfigVarBoolean("sipenable") );
			}else if( sVarName.equals("isdngatewayenabled"))
			{
				boolean enable323 = getConfigVarBoolean("iph323enable");      
				result.setVisible (enable323);
			}

			return result;	
		}
		public boolean register(Widget ctrlOwner, String sVarName)
		{
			if( sVarName.equals("h264enableh239"))
			{
					ctrlOwner.monitorConfigVar("h264enable");
					ctrlOwner.monitorConfigVar("basicmode");
					ctrlOwner.monitorConfigVar("h239enable");
			}else if ( sVarName.equals("basicmodeonly") )
			{
				ctrlOwner.monitorConfigVar("basicmode");
			}else if ( sVarName.equals("sipenabled") )
			{
				ctrlOwner.monitorConfigVar("sipenable");
			}else if( sVarName.equals("isdngatewayenabled"))
			{
				ctrlOwner.monitorConfigVar("iph323enable");
			}
			return (true);
		}
	
	}
