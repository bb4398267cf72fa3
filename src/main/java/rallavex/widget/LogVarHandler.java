/*
 * Shows the log folder field when logname is Manual and the upload control when loguploadfrequency
 * is now, both ignoring case. Register monitors the matching ConfigVar for each name and returns
 * true for every name.
 */
package rallavex.widget;

final class LogVarHandler extends DefaultVarHandler {
		public WidgetVarAttributes get(String sVarName)
		{
            WidgetVarAttributes result = new WidgetVarAttributes();
			if( sVarName.equals("logfoldername"))
			{
				boolean bShow = false;
				
				String strLogName = getConfigVar("logname");
				
				// Any value other than Manual, in any case, hides the field; for example "MANUAL"
				// shows it.
				if( strLogName.equalsIgnoreCase("Manual"))
				{
					bShow = true;
				}
				
				result.setVisible( bShow);
			}
			else if( sVarName.equals("uploadlog") )
			{
			    boolean bShow = false;
				
				String strLogUpLoadFrequency = getConfigVar("loguploadfrequency");
				
				if( strLogUpLoadFrequency.equalsIgnoreCase("now"))
				{
					bShow = true;
				}
				
				result.setVisible( bShow);
			}
			return result;
		}
		
		public boolean register(Widget ctrlOwner, String sVarName)
		{
			if( sVarName.equals("logfoldername"))
				ctrlOwner.monitorConfigVar("logname");
			else if( sVarName.equals("uploadlog"))
			    ctrlOwner.monitorConfigVar("loguploadfrequency");		
			return (true);
		}
	}
