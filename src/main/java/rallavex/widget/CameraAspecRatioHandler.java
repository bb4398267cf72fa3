/*
 * Shows the cameraspecratioonly widget when either camera's model string matches one of three
 * listed models, ignoring case. Register monitors both model ConfigVars, so the check follows
 * changes to either camera.
 */
package rallavex.widget;

final class CameraAspecRatioHandler extends DefaultVarHandler {

		
		
		public WidgetVarAttributes get(String sVarName)
		{
            WidgetVarAttributes result = new WidgetVarAttributes();

			if( sVarName.equals("cameraspecratioonly"))
			{
			    String cameramodel1 = getConfigVar("modelcamera1");
				String cameramodel2 = getConfigVar("modelcamera2");
				
				boolean bShow = false;
				
				// The literals are the receivers, so a null model compares false instead of
				// throwing. A match on camera 1 or on camera 2 alone is enough.
				if( "Rallavex Eagle Eye".equalsIgnoreCase(cameramodel1) 
					|| "Rallavex Eagle Eye SD".equalsIgnoreCase(cameramodel1) 
					|| "Rallavex Eagle Eye III".equalsIgnoreCase(cameramodel1) 
					|| "Rallavex Eagle Eye".equalsIgnoreCase(cameramodel2) 
					|| "Rallavex Eagle Eye SD".equalsIgnoreCase(cameramodel2)
				    || "Rallavex Eagle Eye III".equalsIgnoreCase(cameramodel2))
				{
					bShow = true;			
				}
				result.setVisible( bShow);
			}
			
			return result;	
		}
		public boolean register(Widget ctrlOwner, String sVarName)
		{
			if( sVarName.equals("cameraspecratioonly"))
			{
			    ctrlOwner.monitorConfigVar("modelcamera1");
			    ctrlOwner.monitorConfigVar("modelcamera2");
			}
			return (true);
		}
	}
