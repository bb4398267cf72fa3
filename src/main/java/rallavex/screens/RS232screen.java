/*
 * Shows which RS232-controlled camera model and camera number each serial port has, on two pages
 * of widgets, and lets the user start camera detection. init looks up the page widgets by name,
 * caches them in fields, subscribes to messages and fills the labels from configuration variables.
 * update routes configuration changes to label refreshes, and routes camera "info
 * detecting"/"detected" messages to a detecting text and then the model name. The detect buttons
 * send a detect command for each serial port set up for camera PTZ. Label numbering depends on the
 * system type.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CamUtil;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Class RS232screen - A screen for containing RS232 camera control related
 * widgets.
 */

public class RS232screen extends ContentPanel implements ActionListener
{
	/**
	 * Translated once when the class loads, then shown in a model label while a camera is being
	 * detected.
	 */
	private static final String DETECT_MSG = LanguageBuilder.translateTag("DETECTING_CAMERA");
	
	/**
	 * Widget variable names looked up in the screen design; page 1 and page 2 each have a detect
	 * button, a model label and a camera-number label.
	 */
	private static final String DETECT_CAM_BUTTON_PAGE1 = "RS232DetectCamButtonPage1"; 
	private static final String MODEL_CAM_PAGE1 = "CamModelLabelPage1";
	private static final String LABEL_CAM_PAGE1 = "CamLabelPage1";
	
	private static final String DETECT_CAM_BUTTON_PAGE2 = "RS232DetectCamButtonPage2"; 
	private static final String MODEL_CAM_PAGE2 = "CamModelLabelPage2";
	private static final String LABEL_CAM_PAGE2 = "CamLabelPage2";
	
	/**
	 * Each stays null when its widget is missing or invalid, so the handlers below null-check the
	 * model labels before use. The message handlers treat a valid page-1 model label as meaning
	 * page 1 is the one to update.
	 */
	private PButton m_detectCamButton_Page1 = null;
	private PLabel m_camModelLabel_Page1    = null;
	private PLabel m_camLabel_Page1         = null;
	
	private PButton m_detectCamButton_Page2 = null;
	private PLabel m_camModelLabel_Page2    = null;
	private PLabel m_camLabel_Page2         = null;
	
	/**
	 * Shared configuration singleton, read for the rs232 camera and port variables in init, the
	 * detected handler and the button handlers.
	 */
	private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();
	
	/**
	 * Initialize this screen.
	 */
	public final void init()
	{	
		super.init(); 
		
		subscribe(0, 0);
		
		MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
		
		// Delivers changes of "rs232cameracontrol" to update(), which refreshes the page-1 labels.
		msgRegistrar.subscribeConfigUpdate("rs232cameracontrol",this);
        
		// For Detect Camera Button Add Pg1
		Widget w = findWidgetVariable(DETECT_CAM_BUTTON_PAGE1);
		// A missing or invalid widget leaves the button null, so actionPerformed never matches it
		// and no listener is added.
		if ( w != null && w.isValid() )
		{
			m_detectCamButton_Page1 = (PButton)w.getComponent();
			m_detectCamButton_Page1.addActionListener(this);
		}
		
		String  modelFileName       = null;
		String  cameraNumbering     = null;
		String  rs232CameraControl  = null;
		String  modelValue          = null;
		
		// Camera Model String Page1
		w = findWidgetVariable(MODEL_CAM_PAGE1);
		if ( w != null && w.isValid() )
		{
			m_camModelLabel_Page1 = (PLabel) w.getComponent();
	        
			// Maps the configured detect name to a model file; a null result leaves the designed
			// label text in place.
			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( ms_configMgr.getConfigVar("rs232cameracontrol") );
			if ( modelFileName != null )
			{
				modelValue = CamUtil.getModelValue( modelFileName  );
				
		        m_camModelLabel_Page1.setText(modelValue);
		        m_camModelLabel_Page1.repaint();
			}
		}
		
		// Camera Label String Page1
		w = findWidgetVariable(LABEL_CAM_PAGE1);
		if ( w != null && w.isValid() )
		{
			m_camLabel_Page1 = (PLabel) w.getComponent();
			
			// Reuses modelFileName from the model-label block, so this label is set only if that
			// widget was found and its config value resolved to a model file.
			if ( modelFileName != null )
			{
				cameraNumbering = CamUtil.getCameraNumberingFromModelFileName( modelFileName );
	        	m_camLabel_Page1.setText( getCameraNumberingTranslatedString( cameraNumbering ) );
	        	m_camLabel_Page1.repaint();
			}
		}
		
		// For Detect Camera Button Add Pg2
		w = findWidgetVariable(DETECT_CAM_BUTTON_PAGE2);
		if ( w != null && w.isValid() )
		{
			m_detectCamButton_Page2 = (PButton)w.getComponent();
			m_detectCamButton_Page2.addActionListener(this);
		}		
		
		// Camera Model String Page2
		w = findWidgetVariable(MODEL_CAM_PAGE2);
		if ( w != null && w.isValid() )
		{
			m_camModelLabel_Page2 = (PLabel) w.getComponent();
	        
			// Page 2 takes its camera from "rs232cameracontrol3" instead of "rs232cameracontrol".
			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( ms_configMgr.getConfigVar("rs232cameracontrol3") );
			if ( modelFileName != null )
			{
				modelValue = CamUtil.getModelValue( modelFileName  );
				
		        m_camModelLabel_Page2.setText(modelValue);
		        m_camModelLabel_Page2.repaint();
			}
		}
		
		// Camera Label String Page2
		w = findWidgetVariable(LABEL_CAM_PAGE2);
		if ( w != null && w.isValid() )
		{
			m_camLabel_Page2 = (PLabel) w.getComponent();
			
			if ( modelFileName != null )
			{
				cameraNumbering = CamUtil.getCameraNumberingFromModelFileName( modelFileName );
	        	m_camLabel_Page2.setText( getCameraNumberingTranslatedString( cameraNumbering ) );
	        	m_camLabel_Page2.repaint();
			}
		}
	}

	/**
	 * Dispatch camera and configuration update messages.
	 * @param aMessage(in) - The message for the update
	 */
	public void update (Message aMessage)
	{
		// The identifier picks the handler: 0 goes to camera detection handling, 19 to
		// configuration handling, and any other identifier is ignored.
		switch(aMessage.getIdentifier())
		{
			case 0:
			{
				processCameraUpdate(aMessage);
			}
			break;
			
			case 19:
			{
				processConfigurationUpdate(aMessage);
			}			

			default:
			{
			}
		}
	}
	
	/* ---------------------------------------------------------------------- */
	/**
	 * Process the Updates to Configuration Manager
	 * @param aMessage(in) - The message for the update
	 */
	private void processConfigurationUpdate(Message aMessage)
	{
		// A configuration update needs at least the variable name and its new value; shorter
		// messages are dropped.
		if ( aMessage.parameterCount() >= 2 )
		{
			String strVariable = aMessage.parameterAt(0);
			
			if ( strVariable == null )
				return;
			
			// Only the three rs232 camera variables affect this screen; other configuration
			// changes are ignored.
			if ( strVariable.equals("rs232cameracontrol2") ||
				 strVariable.equals("rs232cameracontrol3") ||
				 strVariable.equals("rs232cameracontrol")       )
			{
				handleRS232SerialPortCameraControl(aMessage);
			}
		}	
	}	
	
	/**
	 * Process the update message from Config Manager
	 * @param aMessage(in) - The message for the update configuration
	 */
	private void handleRS232SerialPortCameraControl(Message aMessage)
	{
		// The new value comes from the message itself rather than a fresh configuration read.
		String strVariable    = aMessage.parameterAt(0);
		String strNewValue    = aMessage.parameterAt(1);

		String modelFileName = null;
		String cameraNumbering = null;
		String modelValue = null;
		
		// Camera Model String 1
		if ((strVariable.equals("rs232cameracontrol2")))
		{
			// Camera Model Page1
			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( strNewValue );
			// If the new value maps to no model file, both labels keep their previous text.
			if ( modelFileName != null )
			{
				// Camera Label Page1
		        cameraNumbering = CamUtil.getCameraNumberingFromModelFileName( modelFileName );
	        	m_camLabel_Page1.setText( getCameraNumberingTranslatedString( cameraNumbering ) );
	        	m_camLabel_Page1.repaint();
				
				modelValue = CamUtil.getModelValue( modelFileName   );
	        
			    // Add Label based on the Camera Model
	    	    m_camModelLabel_Page1.setText(modelValue);
	    	    m_camModelLabel_Page1.repaint();
			}
		}
		else if ((strVariable.equals("rs232cameracontrol3")))
		{
			// Camera Model Page2
			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( strNewValue );
			if ( modelFileName != null )
			{
				// Camera Label Page2
		        cameraNumbering = CamUtil.getCameraNumberingFromModelFileName( modelFileName );
	        	m_camLabel_Page2.setText( getCameraNumberingTranslatedString( cameraNumbering ) );
	        	m_camLabel_Page2.repaint();
				
				modelValue = CamUtil.getModelValue( modelFileName   );
	        
			    // Add Label based on the Camera Model
	    	    m_camModelLabel_Page2.setText(modelValue);
	    	    m_camModelLabel_Page2.repaint();
			}
		} 
		else if ((strVariable.equals("rs232cameracontrol")))
		{
			// Camera Model Page1
			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( strNewValue );
			if ( modelFileName != null )
			{
				// Camera Label Page1
		        cameraNumbering = CamUtil.getCameraNumberingFromModelFileName( modelFileName );
	        	m_camLabel_Page1.setText( getCameraNumberingTranslatedString( cameraNumbering ) );
	        	m_camLabel_Page1.repaint();
				
				modelValue = CamUtil.getModelValue( modelFileName   );
	        
			    // Add Label based on the Camera Model
	    	    m_camModelLabel_Page1.setText(modelValue);
	    	    m_camModelLabel_Page1.repaint();
			}
		}		
			
	}

	/**
	 * Process the Detecting and Detected camera messages
	 * @param aMessage(in) - The message for the detection
	 */
	protected void processCameraUpdate(Message aMessage)
	{	
		String strFirstCmd     = aMessage.parameterAt(0);
		String strSubCommand   = aMessage.parameterAt(1);
		
		// Accepted shapes are three parameters "info", "detecting", camera number, or two
		// parameters "info", "detected"; any other count or wording does nothing.
		if (aMessage.parameterCount() == 3)
		{
			if(strFirstCmd.equals("info") &&
			   strSubCommand.equals("detecting"))
			{
				handleVidCameraDetectingMsg(aMessage);
			}			
		} 
		else if (aMessage.parameterCount() == 2)
        	{
        		if(strFirstCmd.equals("info") &&
			   strSubCommand.equals("detected"))
			{
				handleVidCameraDetectedMsg(aMessage);
			}     		
	        }

	}
	
	/**
	 * Process the Detecting camera message
	 * @param aMessage(in) - The message for the detection
	 */
	private void handleVidCameraDetectingMsg(Message aMessage)
	{
		Trace.traceDebug(this,"handleVidCameraDetectingMsg: aMessage = " + aMessage);
	
	     	// The third parameter is the camera number as text, converted to an int before it is
	     	// compared with the camera constants.
	     	int cameraNumber = rallavex.util.Math.atoi(aMessage.parameterAt(2));
	     	
	     	// On HDX7000 and HDX7000HD the incoming number is shifted down: for example a
	     	// detecting message for camera 4 becomes 3 and camera 3 becomes 2, before the
	     	// comparisons below.
	     	if ( SystemType.getType() == SystemType.HDX7000 ||
	     		 SystemType.getType() == SystemType.HDX7000HD )
	     	{
				if ( cameraNumber == 3 )
				{
		     		cameraNumber = 2;
				}
				else if ( cameraNumber == 4 )
				{
		     		cameraNumber = 3;					
				}  	     		
	     	}
	 
	    	// Main and document cameras are only traced; no label changes for them.
	    	if (cameraNumber == CameraControl.MAIN_CAMERA)
	    	{
	    		// main camera detecting
	    		Trace.traceDebug(this, "detecting main camera");
	    	}
	     	else if (cameraNumber == CameraControl.getDOC_CAMERA())
	    	{
	    		// doc camera detecting
	    		Trace.traceDebug(this, "detecting doc camera");
	    	}
	     	else if (cameraNumber == CameraControl.getVCR_CAMERA())
		{
    			// VCR camera detecting, show message at proper location  
	    		Trace.traceDebug(this, "detecting VCR camera");
	    		
	    		// Page 1 is updated when its model label exists and is valid, otherwise page 2; in
	    		// both cases the number label is set and the model label shows the detecting text
	    		// until the detected message replaces it.
	    		if ( m_camModelLabel_Page1 != null && m_camModelLabel_Page1.isValid() )
	    		{	    			
	    			// For a VCR camera, page 1 shows CAMERA2 on HDX7000/HDX7000HD and CAMERA3 on
	    			// other systems; page 2 always shows CAMERA3.
	    			if ( SystemType.getType() != SystemType.HDX7000 &&
	    				 SystemType.getType() != SystemType.HDX7000HD )
	    			{
		        		m_camLabel_Page1.setText( LanguageBuilder.translateTag("CAMERA3") );
		        		      			
	    			}
	    			else
	    			{
		        		m_camLabel_Page1.setText( LanguageBuilder.translateTag("CAMERA2") );	    				
	    			}
		        	m_camLabel_Page1.repaint();
		        	
	    			m_camModelLabel_Page1.setText( DETECT_MSG );
	    			m_camModelLabel_Page1.repaint();    			
	    		}
	    		else if ( m_camModelLabel_Page2 != null && m_camModelLabel_Page2.isValid() )
	    		{	    			    			
	        		m_camLabel_Page2.setText( LanguageBuilder.translateTag("CAMERA3") );
	        		m_camLabel_Page2.repaint();
		        		
	    			m_camModelLabel_Page2.setText( DETECT_MSG );
	    			m_camModelLabel_Page2.repaint();    			
	    		}
	    	}
	    	else if (cameraNumber == CameraControl.getAUX_CAMERA())
		{
    			// AUX1 camera detecting, show message at proper location  
	    		Trace.traceDebug(this, "detecting AUX1 camera");
	    		
	    		if ( m_camModelLabel_Page1 != null && m_camModelLabel_Page1.isValid() )
	    		{
		    		// For AUX, page 1 shows CAMERA3 on HuangHe or HDX7000/HDX7000HD systems and
		    		// CAMERA4 otherwise; page 2 always shows CAMERA4.
		    		if ( SystemType.isHuangHe() ||
		    			 SystemType.getType() == SystemType.HDX7000 ||
		    			 SystemType.getType() == SystemType.HDX7000HD )
		    		{		
		        		m_camLabel_Page1.setText( LanguageBuilder.translateTag("CAMERA3") );
		    		}
	    			else
	    			{
		        		m_camLabel_Page1.setText( LanguageBuilder.translateTag("CAMERA4") );	    				
	    			}
		        	m_camLabel_Page1.repaint();
		        		
	    			m_camModelLabel_Page1.setText( DETECT_MSG );
	    			m_camModelLabel_Page1.repaint();    			
	    		}
	    		else if ( m_camModelLabel_Page2 != null && m_camModelLabel_Page2.isValid() )
	    		{	    			    			
	        		m_camLabel_Page2.setText( LanguageBuilder.translateTag("CAMERA4") );
	        		m_camLabel_Page2.repaint();
		        		
	    			m_camModelLabel_Page2.setText( DETECT_MSG );
	    			m_camModelLabel_Page2.repaint();    			
	    		}
		}   	
	     	else if (cameraNumber == CameraControl.getAUX_CAMERA2())
	    	{
	    		// AUX2 camera detecting, show message at proper location  
	    		Trace.traceDebug(this, "detecting AUX2 camera");
	    		
	    		if ( m_camModelLabel_Page1 != null && m_camModelLabel_Page1.isValid() )
	    		{
	        		// AUX2 shows CAMERA5 on whichever page is chosen.
	        		m_camLabel_Page1.setText( LanguageBuilder.translateTag("CAMERA5") );
	            		m_camLabel_Page1.repaint();
		        		
	    			m_camModelLabel_Page1.setText( DETECT_MSG );
	    			m_camModelLabel_Page1.repaint();    			
	    		}
	    		else if ( m_camModelLabel_Page2 != null && m_camModelLabel_Page2.isValid() )
	    		{	
	        		m_camLabel_Page2.setText( LanguageBuilder.translateTag("CAMERA5") );
	        		m_camLabel_Page2.repaint();
		        		
	    			m_camModelLabel_Page2.setText( DETECT_MSG );
	    			m_camModelLabel_Page2.repaint();    			
	    		}
	    	}    		
	}
	
	/**
	 * Process the Detected camera message
	 * @param aMessage(in) - The message for the detection
	 */
	private void handleVidCameraDetectedMsg(Message aMessage)
	{	
		Trace.traceDebug(this,"handleVidCameraDetectedMsg: aMessage = " + aMessage);

	    	String cameraControlValue = null;
	    	String modelFileName      = null;		    	
	    	String modelValue         = null;
	    	
		// The detected message carries no camera number, so the model is read again from
		// configuration: "rs232cameracontrol" for page 1, "rs232cameracontrol3" for page 2, with
		// page 1 taking precedence as in the detecting handler.
		if ( m_camModelLabel_Page1 != null && m_camModelLabel_Page1.isValid() )
		{
			cameraControlValue = ms_configMgr.getConfigVar("rs232cameracontrol");
    			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( cameraControlValue );
    			modelValue = CamUtil.getModelValue( modelFileName  );
        	
		    	// Add Label based on the Camera Model
		    	m_camModelLabel_Page1.setText(modelValue);
		    	m_camModelLabel_Page1.repaint();
		}
		else if ( m_camModelLabel_Page2 != null && m_camModelLabel_Page2.isValid() )
		{
			cameraControlValue = ms_configMgr.getConfigVar("rs232cameracontrol3");
    			modelFileName = CamUtil.getCameraModelFileBasedOnDetectName( cameraControlValue );
    			modelValue = CamUtil.getModelValue( modelFileName  );
        	
		    	// Add Label based on the Camera Model
		    	m_camModelLabel_Page2.setText(modelValue);
		    	m_camModelLabel_Page2.repaint();
		}
	}
	
	/**
	 * This method handles the actionPerformed event
	 * 
	 * @param ActionEvent(in)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Matches by reference against the cached buttons; events from any other source are
		// ignored.
		if ( e.getSource() == m_detectCamButton_Page1 )
		{
			onDetectCamButtonOnPage1(e);
		}
		else if ( e.getSource() == m_detectCamButton_Page2 )
		{
			onDetectCamButtonOnPage2(e);
		} 
	}
	
	/**
	 * Handles the detect camera button on page 1
	 * 
	 * @param ActionEvent(in)
	 */
	public void onDetectCamButtonOnPage1(ActionEvent e)
	{
		// Focus is dropped on the button before the detect commands are sent and restored after
		// them.
		PButton button = (PButton)e.getSource();
		button.focusLost(null);
		Trace.traceDebug(this,"onDetectCamButtonOnPage1");
		
        // Send the detect command for each serial port configured for camera PTZ.
		String camera = "";
				
		// Port 2 is checked before port 1, and both may send a command; each port needs the
		// "CAMERA_PTZ" setting and a non-empty camera name.
		if ((ms_configMgr.getConfigVar("rs232controlpass2")).equals("CAMERA_PTZ"))
		{
			camera = ms_configMgr.getConfigVar("rs232cameracontrol2");
			
			if (!"".equals(camera))
			{
                		CamUtil.sendCmdToDetectCamera(camera);
			}
		}
		
		if ((ms_configMgr.getConfigVar("rs232controlpass")).equals("CAMERA_PTZ"))
		{
			camera = ms_configMgr.getConfigVar("rs232cameracontrol");
			
			if (!"".equals(camera))
			{
                		CamUtil.sendCmdToDetectCamera(camera);		
			}
		}				
		
		button.focusGained(null);
	}
	
	/**
	 * Handles the detect camera button on page 2
	 * 
	 * @param ActionEvent(in)
	 */
	public void onDetectCamButtonOnPage2(ActionEvent e)
	{
		PButton button = (PButton)e.getSource();
		button.focusLost(null);
		Trace.traceDebug(this,"onDetectCamButtonOnPage2");
		
        // Send the detect command if the serial port is configured for camera PTZ.
		String camera = "";
		
		// Page 2 covers only the third serial port, with the same CAMERA_PTZ and non-empty checks.
		if ((ms_configMgr.getConfigVar("rs232controlpass3")).equals("CAMERA_PTZ"))
		{
			camera = ms_configMgr.getConfigVar("rs232cameracontrol3");
			
			if (!"".equals(camera))
			{
                		CamUtil.sendCmdToDetectCamera(camera);
			}
		}
		
		button.focusGained(null);
	}
	
	/**
	 * Translates the camera numbering into the displayed camera label.
	 * 
	 * @param cameraNumbering(in)
	 */	
	private String getCameraNumberingTranslatedString(String cameraNumbering)
	{
		// Stays null when the numbering matches none of the five cases, so the caller sets a null
		// label text.
		String strRC = null;
		
		if (cameraNumbering.equals("CAMERA1A"))
		{
			strRC = LanguageBuilder.translateTag("CAMERA1");
		} 
		else if (cameraNumbering.equals("CAMERA2A"))
		{
			// Example: "CAMERA2A" becomes CAMERA3 on a HuangHe system and CAMERA2 on others.
			if ( SystemType.isHuangHe()             )
			{
			    strRC = LanguageBuilder.translateTag("CAMERA3");				
			}
			else
			{
				strRC = LanguageBuilder.translateTag("CAMERA2");				
			}
		}
		else if (cameraNumbering.equals("CAMERA3A"))
		{
			// Example: "CAMERA3A" becomes CAMERA2 on HDX7000/HDX7000HD, matching the camera-number
			// shift in the detecting handler, and CAMERA3 elsewhere.
			if ( SystemType.getType() != SystemType.HDX7000 &&
				 SystemType.getType() != SystemType.HDX7000HD )
			{
				strRC = LanguageBuilder.translateTag("CAMERA3");		
			}
			else
			{
				strRC = LanguageBuilder.translateTag("CAMERA2");	    				
			}
		}
		else if (cameraNumbering.equals("CAMERA4A"))
		{
			// "CAMERA4A" likewise drops one number to CAMERA3 on HDX7000/HDX7000HD.
			if ( SystemType.getType() != SystemType.HDX7000 &&
				 SystemType.getType() != SystemType.HDX7000HD )			
			{
				strRC = LanguageBuilder.translateTag("CAMERA4");					
			}
			else
			{
				strRC = LanguageBuilder.translateTag("CAMERA3");	    				
			}			
        	}
		else if (cameraNumbering.equals("CAMERA5A"))
		{
			strRC = LanguageBuilder.translateTag("CAMERA5");				
		}
		
		return strRC;
	}	
}
