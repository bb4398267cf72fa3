/*
 * Sets the visibility of cameraspeedonly from camera 1's model only, and register monitors
 * modelcamera1 to match.
 */
package rallavex.widget;

final class CameraSpeedHandler extends DefaultVarHandler {
		
		public WidgetVarAttributes get(String sVarName)
		{
            WidgetVarAttributes result = new WidgetVarAttributes();

			if( sVarName.equals("cameraspeedonly"))
			{
			    // cam1
			    String cameramodel = getConfigVar("modelcamera1");
				
				// Visible by default, so any model other than the two listed, including a null
				// value, leaves it shown; matching ignores case.
				boolean bShow = true;
				
				 if( "Rallavex EagleEye View".equalsIgnoreCase(cameramodel) 
				      || "UNKNOWN CAMERA MODEL".equalsIgnoreCase(cameramodel) ){
				    // hide when using eagleeye view or an unknown camera
					 bShow = false;			
				}
	   		    
				result.setVisible( bShow);
			}
			
			return result;	
		}
		public boolean register(Widget ctrlOwner, String sVarName)
		{
			if( sVarName.equals("cameraspeedonly"))
			{
			    ctrlOwner.monitorConfigVar("modelcamera1");
			}
			return (true);
		}
	}
