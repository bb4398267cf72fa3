/*
 * Builds the camera settings screen. It looks up widgets by name, gives them icons, keyboard
 * navigation and detect buttons, and fills the per-camera model labels and up to four detect-all
 * lines from configuration. init must run first, because it fills the button and label arrays that
 * actionPerformed and the message handlers read, and those handlers skip any slot still null.
 * Detection messages switch labels to a detecting text, then refresh them from the stored model
 * files. Variable messages open a VGAInputSlider popup that writes each value back to its
 * configuration variable. Detect buttons send their commands through CamUtil, and camera numbering
 * is remapped for two system types in the icon setup, the line titles and the detecting handler.
 */
package rallavex.screens;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PSliderControl;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.presentation.camera.CamUtil;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Acts as its own ActionListener, so every detect button registered in init reports to
 * actionPerformed, which tells them apart by source identity.
 */
public class CamerasSetting extends ContentPanel implements ActionListener
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Widget variable names of the five camera icon buttons. For the two system types it tests,
	 * initCameraNameButtons uses only widgets 1, 3 and 4, so widgets 2 and 5 are never touched
	 * there.
	 */
	private static final String CAMERA_ICON_1_WIDGET = "cameraiconwidget";
	private static final String CAMERA_ICON_2_WIDGET = "cameraicon2widget";
	private static final String CAMERA_ICON_3_WIDGET = "cameraicon3widget";
	private static final String CAMERA_ICON_4_WIDGET = "cameraicon4widget";
	private static final String CAMERA_ICON_5_WIDGET = "cameraicon5widget";

	// VGA input setting names
	private static final String REQUEST_MESSAGE = "vgainput";
	/**
	 * Substrings searched for in the lowercased second parameter of a variable message. They are
	 * tested in the order vertical, phase, horizontal, so the first one present picks the slider
	 * kind.
	 */
	private static final String VERTICAL = "vertical";
	private static final String PHASE = "phase";
	private static final String HORIZONTAL = "horizontal";

	/**
	 * Exact numbered names. Each maps to the configuration variable "vgainput" plus the same name,
	 * for example "horizontal3" to "vgainputhorizontal3".
	 */
	private static final String VERTICAL_1 = "vertical1"; 
	private static final String PHASE_1 = "phase1";
	private static final String HORIZONTAL_1 = "horizontal1";
	private static final String VERTICAL_2 = "vertical2";
	private static final String PHASE_2 = "phase2";
	private static final String HORIZONTAL_2 = "horizontal2";
	private static final String VERTICAL_3 = "vertical3";
	private static final String PHASE_3 = "phase3";
	private static final String HORIZONTAL_3 = "horizontal3";
	private static final String VERTICAL_4 = "vertical4";
	private static final String PHASE_4 = "phase4";
	private static final String HORIZONTAL_4 = "horizontal4";

	/**
	 * Slider spans: vertical and horizontal sliders get 255, phase sliders get 63.
	 */
	private static final int RANGE_255 = 255;
	private static final int RANGE_63 = 63;
	
	/**
	 * Translated once, when the class is initialized, so every later use shows that same string.
	 */
	private static final String DETECT_MSG     = LanguageBuilder.translateTag("DETECTING_CAMERA");
	private static final String DETECT_CAM1_BUTTON  = "DetectCam1";
	private static final String DETECT_CAM2_BUTTON  = "DetectCam2";
	private static final String DETECT_CAM3_BUTTON  = "DetectCam3";
	private static final String DETECT_CAM4_BUTTON  = "DetectCam4";
	private static final String DETECT_CAM5_BUTTON  = "DetectCam5";
	private static final String DETECT_ALL_BUTTON  = "DetectCamAll";

	private static final String LABEL_LINE_1 = "CamLabelLine1";
	private static final String LABEL_LINE_2 = "CamLabelLine2";
	private static final String LABEL_LINE_3 = "CamLabelLine3";
	private static final String LABEL_LINE_4 = "CamLabelLine4";
	private static final String MODEL_LINE_1 = "CamModelLabelLine1";
	private static final String MODEL_LINE_2 = "CamModelLabelLine2";
	private static final String MODEL_LINE_3 = "CamModelLabelLine3";
	private static final String MODEL_LINE_4 = "CamModelLabelLine4";

	private static final String MODEL_CAM1  = "CamModel1Label";
	private static final String MODEL_CAM2  = "CamModel2Label";
	private static final String MODEL_CAM3  = "CamModel3Label";
	private static final String MODEL_CAM4  = "CamModel4Label";
	private static final String MODEL_CAM5  = "CamModel5Label";

	/**
	 * Parallel arrays indexed by camera slot 0 to 4. The same index names one camera's detect
	 * button, model label, model file and camera control, and actionPerformed and the handlers
	 * rely on that alignment.
	 */
	String[] cameraDetectButtonWidgets       = { DETECT_CAM1_BUTTON, DETECT_CAM2_BUTTON,
												 DETECT_CAM3_BUTTON, DETECT_CAM4_BUTTON,
												 DETECT_CAM5_BUTTON };
	String[] cameraModelWidgets              = { MODEL_CAM1, MODEL_CAM2, MODEL_CAM3, MODEL_CAM4,
												 MODEL_CAM5 };
	String[] cameraModelFileNames             = { "modelcamera1", "modelcamera2", "modelcamera3",
											     "modelcamera4", "modelcamera5"};
	String[] cameraControlNames              = { "CAMERA1A", "CAMERA2A", "CAMERA3A",
												 "CAMERA4A", "CAMERA5A" };
	/**
	 * The four detect-all lines are indexed by position in
	 * ConfigurationManager.getDetectableCameraVector(), not by camera slot.
	 */
	String[] cameraDetectAllLabelWidgets     = { LABEL_LINE_1, LABEL_LINE_2, 
												 LABEL_LINE_3, LABEL_LINE_4 };		
	String[] cameraDetectAllModelWidgets     = { MODEL_LINE_1, MODEL_LINE_2, MODEL_LINE_3, MODEL_LINE_4 };

	/**
	 * Of the per-camera fields, only m_detectCam1Button is assigned, by the navigation setup; the
	 * detection loop stores components in the arrays below instead.
	 */
	private PButton m_detectCam1Button  = null;
	private PLabel m_cam1ModelLabel     = null;

	private PButton m_detectCam2Button  = null;
	private PLabel m_cam2ModelLabel     = null;

	private PButton m_detectCam3Button  = null;
	private PLabel m_cam3ModelLabel     = null;

	private PButton m_detectCam4Button  = null;
	private PLabel m_cam4ModelLabel     = null;

	private PButton m_detectCam5Button  = null;
	private PLabel m_cam5ModelLabel     = null;
	
	private PButton m_detectCamAllButton  = null;
	private PLabel  m_camLabelLine1       = null;
	private PLabel  m_camLabelLine2       = null;
	private PLabel  m_camModelLabelLine1  = null;
	private PLabel  m_camModelLabelLine2  = null;
	private PLabel  m_camLabelLine3       = null;
	private PLabel  m_camLabelLine4       = null;
	private PLabel  m_camModelLabelLine3  = null;
	private PLabel  m_camModelLabelLine4  = null;
 
	private String m_labelLine1Value    = null;
	private String m_modelLine1Value    = null;    
	private String m_labelLine2Value    = null;
	private String m_modelLine2Value    = null;    
	private String m_labelLine3Value    = null;
	private String m_modelLine3Value    = null;    
	private String m_labelLine4Value    = null;
	private String m_modelLine4Value    = null;    

	/**
	 * Slots start null, because the fields they copy are still null when the array is built.
	 * initCameraDetectionButtonsAndLabels writes the found components into the slots themselves.
	 */
	private PButton[] m_cameraDetectButtonVars = { m_detectCam1Button, m_detectCam2Button,
												   m_detectCam3Button, m_detectCam4Button,
												   m_detectCam5Button };
	private PLabel[]  m_cameraModelVars        = { m_cam1ModelLabel, m_cam2ModelLabel,
		                                           m_cam3ModelLabel, m_cam4ModelLabel,
		                                           m_cam5ModelLabel };

	/**
	 * Same pattern for the four detect-all lines: filled by init and read by the detecting and
	 * detected handlers.
	 */
	private PLabel[]  m_labelVars              = { m_camLabelLine1, m_camLabelLine2, 
			                                       m_camLabelLine3, m_camLabelLine4 };
	private PLabel[]  m_modelVars              = { m_camModelLabelLine1, m_camModelLabelLine2,
			                                       m_camModelLabelLine3, m_camModelLabelLine4 };

	/**
	 * Fetched once, when the class is initialized, and shared by every instance of this screen.
	 */
	private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();

	/**
	 * The icon setup cuts the configured icon path at the first LARGE_ICON_NAME and appends
	 * SMALL_ICON_NAME in its place.
	 */
	private static final String SMALL_ICON_NAME = "sm.png";
	private static final String LARGE_ICON_NAME = "lg.png";
	
	/* (non-Javadoc)
	 * @see rallavex.framework.ContentPanel#init()
	 */
	public final void init()
	{
		super.init();
		// Subscriptions are made before the widget arrays are filled. A detection message handled
		// in between finds null slots, which its handlers skip.
		subscribe(2, 8);
		subscribe(0, 0);
		// The aspect-ratio setup and the detection setup both give NameEdit a preferred target, Up
		// and Left respectively, so neither overwrites the other.
		initCameraNameButtons();
		initCameraAspectRatioCombos();
		initCameraDetectionButtonsAndLabels();
	}

	/**
	 * <code>init</code> of camera name buttons
	 * <p>
	 */
	private void initCameraNameButtons()
	{
		// Only IndexOutOfBoundsException is caught. It ends the whole loop at once, so icons after
		// the failing slot keep whatever they had.
		try {
			String widgetName = null;
			String cameraIconVar = null;
			WidgetActionButton cameraWidget = null;
			String largeIcon = null;
			int iconNameSuffixIndex = 0;
			String cameraIcon = null;
			
			// System types 25 and 26 have only three cameras, so their icon
			// widgets are mapped differently
			for (int index = 1; index <= 5; index++)
			{
				// For these two system types, slots 1 to 3 use icon widgets 1, 3 and 4. Slots 4
				// and 5 fall to default and keep the values from slot 3, so widget 4 is looked up
				// and set a second time.
				if ((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
				{
					switch (index)
					{
						case 1:
							widgetName   =  CAMERA_ICON_1_WIDGET;
							cameraIconVar = "cameraicon";
							break;
						case 2:
							widgetName   =  CAMERA_ICON_3_WIDGET;
							cameraIconVar = "cameraicon2";
							break;
						case 3:
							widgetName   =  CAMERA_ICON_4_WIDGET;
							cameraIconVar = "cameraicon3";
							break;
						default:
							break;
					}
				}
				else
				{
					// Other systems map slot n to icon widget n and icon variable "cameraicon"
					// plus n-1, with the first one unsuffixed; slot 2 reads "cameraicon1".
					switch (index)
					{
						case 1:
							widgetName   =  CAMERA_ICON_1_WIDGET;
							cameraIconVar = "cameraicon";
							break;
						case 2:
							widgetName   =  CAMERA_ICON_2_WIDGET;
							cameraIconVar = "cameraicon1";
							break;
						case 3:
							widgetName   =  CAMERA_ICON_3_WIDGET;
							cameraIconVar = "cameraicon2";
							break;
						case 4:
							widgetName   =  CAMERA_ICON_4_WIDGET;
							cameraIconVar = "cameraicon3";
							break;
						case 5:
							widgetName   =  CAMERA_ICON_5_WIDGET;
							cameraIconVar = "cameraicon4";
							break;
						default:
							break;
					}
				}	
				// The cast assumes any widget under this name is a WidgetActionButton. A name with
				// no widget gives null, and that slot is skipped.
				cameraWidget = (WidgetActionButton )findWidgetVariable(widgetName);
				
				// now work with the cameraWidget to set the correct icon name
				if (cameraWidget != null)
				{
					largeIcon = getConfigVar(cameraIconVar);
					// Example: for the value "cam/main-lg.png" the suffix is found at 9, giving
					// "cam/main-sm.png". A value without "lg.png" leaves the button's icon
					// unchanged.
					iconNameSuffixIndex = largeIcon.indexOf(LARGE_ICON_NAME);
					if (iconNameSuffixIndex >= 0)
					{
						cameraIcon = largeIcon.substring(0, iconNameSuffixIndex) + SMALL_ICON_NAME;
						// set the icon
						((PButton)cameraWidget.getComponent()).setIcon(cameraIcon);
					}
				}
			}
		} // end try
		catch (java.lang.IndexOutOfBoundsException exc)
		{
		}
		
	}
	
	/**
     * Sets the preferred navigation from the input signal combo and the name
     * edit field to the aspect ratio combo of each camera.
     * <p>
     */
	private void initCameraAspectRatioCombos()
   {
       Widget w = null;
       PComboListBox aspectCombo = null;
       // Five identical blocks, one per camera, selected by the suffixes "" and 2 to 5. The input
       // combo and name field are only wired when that camera's aspect combo exists as a
       // CHOICEBOX.
       w = findWidgetVariable("AspectCombo");
       if (w != null && w.getType() == WidgetType.CHOICEBOX)
       {
           aspectCombo = (PComboListBox)w.getComponent();

           w = findWidgetVariable("InputSignalCombo");
           if (w != null && w.getType() == WidgetType.CHOICEBOX)
           {
               PComboListBox inputCombo = (PComboListBox)w.getComponent();
               // The aspect combo becomes the preferred Left target of the input signal combo, and
               // below, the preferred Up target of the name field.
               inputCombo.setPreferredNavigation(KeyEvent.VK_LEFT, aspectCombo);
           }

           w = findWidgetVariable("NameEdit");
           if (w != null && w.getType() == WidgetType.EDITBOX)
           {
               PTextField cameraName = (PTextField)w.getComponent();
               cameraName.setPreferredNavigation(KeyEvent.VK_UP, aspectCombo);
           }

       }

       // w and aspectCombo are reassigned here, and nothing from the previous camera's block is
       // read again.
       w = findWidgetVariable("AspectCombo2");
       if (w != null && w.getType() == WidgetType.CHOICEBOX)
       {
           aspectCombo = (PComboListBox)w.getComponent();

           w = findWidgetVariable("InputSignalCombo2");
           if (w != null && w.getType() == WidgetType.CHOICEBOX)
           {
               PComboListBox inputCombo = (PComboListBox)w.getComponent();
               inputCombo.setPreferredNavigation(KeyEvent.VK_LEFT, aspectCombo);
           }

           w = findWidgetVariable("NameEdit2");
           if (w != null && w.getType() == WidgetType.EDITBOX)
           {
               PTextField cameraName = (PTextField)w.getComponent();
               cameraName.setPreferredNavigation(KeyEvent.VK_UP, aspectCombo);
           }

       }

       w = findWidgetVariable("AspectCombo3");
       if (w != null && w.getType() == WidgetType.CHOICEBOX)
       {
           aspectCombo = (PComboListBox)w.getComponent();

           w = findWidgetVariable("InputSignalCombo3");
           if (w != null && w.getType() == WidgetType.CHOICEBOX)
           {
               PComboListBox inputCombo = (PComboListBox)w.getComponent();
               inputCombo.setPreferredNavigation(KeyEvent.VK_LEFT, aspectCombo);
           }

           w = findWidgetVariable("NameEdit3");
           if (w != null && w.getType() == WidgetType.EDITBOX)
           {
               PTextField cameraName = (PTextField)w.getComponent();
               cameraName.setPreferredNavigation(KeyEvent.VK_UP, aspectCombo);
           }

       }

       w = findWidgetVariable("AspectCombo4");
       if (w != null && w.getType() == WidgetType.CHOICEBOX)
       {
           aspectCombo = (PComboListBox)w.getComponent();

           w = findWidgetVariable("InputSignalCombo4");
           if (w != null && w.getType() == WidgetType.CHOICEBOX)
           {
               PComboListBox inputCombo = (PComboListBox)w.getComponent();
               inputCombo.setPreferredNavigation(KeyEvent.VK_LEFT, aspectCombo);
           }

           w = findWidgetVariable("NameEdit4");
           if (w != null && w.getType() == WidgetType.EDITBOX)
           {
               PTextField cameraName = (PTextField)w.getComponent();
               cameraName.setPreferredNavigation(KeyEvent.VK_UP, aspectCombo);
           }

       }

       w = findWidgetVariable("AspectCombo5");
       if (w != null && w.getType() == WidgetType.CHOICEBOX)
       {
           aspectCombo = (PComboListBox)w.getComponent();

           w = findWidgetVariable("InputSignalCombo5");
           if (w != null && w.getType() == WidgetType.CHOICEBOX)
           {
               PComboListBox inputCombo = (PComboListBox)w.getComponent();
               inputCombo.setPreferredNavigation(KeyEvent.VK_LEFT, aspectCombo);
           }

           w = findWidgetVariable("NameEdit5");
           if (w != null && w.getType() == WidgetType.EDITBOX)
           {
               PTextField cameraName = (PTextField)w.getComponent();
               cameraName.setPreferredNavigation(KeyEvent.VK_UP, aspectCombo);
           }

       }
   }	
	
	/**
	 * <code>init</code> of the camera detection buttons and labels
	 * <p>
	 */
	private void initCameraDetectionButtonsAndLabels()
	{
		Widget w = null;
		Widget buttonWidget = null;
		Widget modelWidget = null;
		Widget labelWidget = null;
		String modelValue = null;
		
		/** Setup Navigation */
		w = findWidgetVariable(DETECT_CAM1_BUTTON);
		// Only camera 1's name field gets a Left target, and only when DetectCam1 is an action
		// button; that button is also kept in m_detectCam1Button.
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{ 
			m_detectCam1Button = (PButton)w.getComponent();
			w = findWidgetVariable("NameEdit");
			if (w != null && w.getType() == WidgetType.EDITBOX)
			{
				PTextField cameraName = (PTextField)w.getComponent();
				cameraName.setPreferredNavigation(KeyEvent.VK_LEFT, m_detectCam1Button);
			}
		}
		/** Setup Button Control */
		//Preset Setting Buttons
		for (int index = 0; index < cameraDetectButtonWidgets.length; ++index)
		{
			buttonWidget = findWidgetVariable(cameraDetectButtonWidgets[index]);
			// A widget that is missing or fails isValid leaves its slot null. actionPerformed then
			// never matches it, and the message handlers skip it.
			if ((buttonWidget != null) && (buttonWidget.isValid()))
			{
				// add menu button to array of PButtons
				m_cameraDetectButtonVars[index] = (PButton )buttonWidget.getComponent();
				// set up to listen to our custom buttons
				m_cameraDetectButtonVars[index].addActionListener(this);
				
				// Adjust if not configured
				if (ms_configMgr.isCameraControlConfigured(cameraControlNames[index]))
				{
					m_cameraDetectButtonVars[index].setVisible(true);		
				}
				else
				{
					m_cameraDetectButtonVars[index].setVisible(false);
				}
			}
			
			modelWidget = findWidgetVariable(cameraModelWidgets[index]);
			if ((modelWidget != null) && (modelWidget.isValid()))
			{
				// add label to array of PLabels
				m_cameraModelVars[index] = (PLabel )modelWidget.getComponent();
				// The label text is whatever CamUtil reads from this slot's model file, for
				// example "modelcamera3" for slot 2.
				modelValue = CamUtil.getModelValue(cameraModelFileNames[index]);
				m_cameraModelVars[index].setText(modelValue);
				m_cameraModelVars[index].repaint();
				
				// Adjust if not configured
				if (ms_configMgr.isCameraControlConfigured(cameraControlNames[index]))
				{
					m_cameraModelVars[index].setVisible(true);		
				}
				else
				{
					m_cameraModelVars[index].setVisible(false);
				}
				
			}
		}

		/** Setting Detect All */
		//Preset Setting Buttons
		buttonWidget = findWidgetVariable(DETECT_ALL_BUTTON);
		if ((buttonWidget != null) && (buttonWidget.isValid()))
		{
			// Kept outside the slot arrays; actionPerformed tests it after the five slot buttons.
			m_detectCamAllButton = (PButton )buttonWidget.getComponent();
			// set up to listen to our custom buttons
			m_detectCamAllButton.addActionListener(this);
		}
		
		/** Setting Detection Labels and Models */
		Vector detectableVector = ConfigurationManager.getDetectableCameraVector();
		// Preset Setting Labels and models
		for (int index = 0; index < cameraDetectAllLabelWidgets.length; ++index)
		{
			labelWidget = findWidgetVariable(cameraDetectAllLabelWidgets[index]);
			if ((labelWidget != null) && (labelWidget.isValid()))
			{
				// add label to array of PLabels
				m_labelVars[index] = (PLabel )labelWidget.getComponent();
				m_labelVars[index].setText(getLineValue(detectableVector, index));
				m_labelVars[index].repaint();
				
				// Adjust if not configured
				if (detectableVector.size() > index)
				{
					m_labelVars[index].setVisible(true);		
				}
				else
				{
					m_labelVars[index].setVisible(false);
				}
				
			}
			
			modelWidget = findWidgetVariable(cameraDetectAllModelWidgets[index]);
			if ((modelWidget != null) && (modelWidget.isValid()))
			{
				// add label to array of PLabels
				m_modelVars[index] = (PLabel )modelWidget.getComponent();
				m_modelVars[index].setText(getModelValue(detectableVector, index));
				m_modelVars[index].repaint();
				
				// Adjust if not configured
				if (detectableVector.size() > index)
				{
					m_modelVars[index].setVisible(true);		
				}
				else
				{
					m_modelVars[index].setVisible(false);
				}
				
			}
		}

	}

	/**
	 * Turns the control name at position index into a translated camera title. An index past the
	 * end, a null entry or an unrecognized name all give null.
	 */
	private String getLineValue(Vector detectableVector, int index)
	{
		String cameraControlName = null;
		String lineValue  = null;
		
		if (detectableVector.size() > index)
		{
			cameraControlName = (String)detectableVector.elementAt(index);
			if (cameraControlName != null)
			{
				if (cameraControlName.equals("CAMERA1A"))
				{
					lineValue = LanguageBuilder.translateTag("CAMERA1");
				}	
				else if (cameraControlName.equals("CAMERA2A"))
				{
					// When isHuangHe is true, CAMERA2A is titled camera 3. This matches
					// onDetectCam3Button, which detects CAMERA2A on those systems.
					if (SystemType.isHuangHe())
					{
						lineValue = LanguageBuilder.translateTag("CAMERA3");
					}
					else
					{
						lineValue = LanguageBuilder.translateTag("CAMERA2");
					}
				}
				else if (cameraControlName.equals("CAMERA3A"))
				{
					// On the two tested system types, CAMERA3A and CAMERA4A are titled one number
					// lower, as cameras 2 and 3, matching the icon remap in initCameraNameButtons.
					if ((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
					{
						lineValue = LanguageBuilder.translateTag("CAMERA2");
					}
					else
					{
						lineValue = LanguageBuilder.translateTag("CAMERA3");
					}

				}
				else if (cameraControlName.equals("CAMERA4A"))
				{
					if ((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD))
					{
						lineValue = LanguageBuilder.translateTag("CAMERA3");
					}
					else
					{
						lineValue = LanguageBuilder.translateTag("CAMERA4");
					}

				}
				else if (cameraControlName.equals("CAMERA5A"))
				{
					lineValue = LanguageBuilder.translateTag("CAMERA5");
				}
			}
		}
		return lineValue;
	}
	
    /**
     * A two-step lookup: CamUtil turns the detect name into a model file name, then reads the
     * model from that file. An index past the end or a null entry gives null, and no file is read.
     */
    private String getModelValue(Vector detectableVector, int index)
    {
       String cameraControlName = null;
       String modelFileName = null;
       String modelValue  = null;
       
       if (detectableVector.size() > index)
       {
       	cameraControlName = (String)detectableVector.elementAt(index);
       	if (cameraControlName != null)
       	{
       		modelFileName = CamUtil.getCameraModelFileBasedOnDetectName(cameraControlName);
       		modelValue = CamUtil.getModelValue(modelFileName);
       	}
       }
       return modelValue;

    }
    /** 
     * Generalized method to update when an <code>msg</code> is received from the core
     * @param msg <code>Message</code> the received message
     */
    public void update(Message msg)
    {
        // Routes identifier 0 to the detection handler and 8 to the VGA variable handler, and
        // ignores any other. Each handler does its own parameter checks.
        switch (msg.getIdentifier())
        {
            case 0:
                processCameraUpdate(msg);
                break;
            case 8:
                processVariableUpdate(msg);
                break;
            default:
                break;
        }
    }
	
    
	/**
	 * Handles camera detection info messages.
	 */
	protected void processCameraUpdate(Message aMessage)
	{
		// Both parameters are read before the count is checked. A three-parameter "info detecting"
		// message carries the camera number third, while a two-parameter "info detected" message
		// carries none and triggers a full refresh.
		String strFirstCmd = aMessage.parameterAt(0);
		String strSubCommand = aMessage.parameterAt(1);

		if (aMessage.parameterCount() == 3)
		{
			if (strFirstCmd.equals("info") && strSubCommand.equals("detecting"))
			{
				handleVidCameraDetectingMsg(aMessage);
			}
		}
		else if (aMessage.parameterCount() == 2)
		{
			if (strFirstCmd.equals("info") && strSubCommand.equals("detected"))
			{
				handleVidCameraDetectedMsg(aMessage);
			}
		}

	}

	
    private void handleVidCameraDetectingMsg(Message aMessage)
    {
    	Trace.traceDebug(this, "handleVidCameraDetectingMsg: aMessage = "+aMessage);
    	Vector detectableVector = ConfigurationManager.getDetectableCameraVector();
    	
    	// atoi parses the number. On the two tested system types, 3 becomes 2 and 4 becomes 3
    	// before any comparison, so "info detecting 4" is handled as camera 3.
    	int cameraNumber = rallavex.util.Math.atoi(aMessage.parameterAt(2));
    	// three-camera systems number their cameras differently
    	if ( SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD) {
    	  if ( cameraNumber == 3)
    	    cameraNumber = 2;
    	  else if ( cameraNumber == 4 )
    	    cameraNumber = 3;
    	}
                   
    	// Branches are tried in order, and the first whose number matches and whose control is
    	// configured wins; otherwise nothing changes. Each branch sets its slot label, then the
    	// detect-all line found by the control's position in the vector.
    	if(cameraNumber == CameraControl.MAIN_CAMERA && ConfigurationManager.isCameraControlConfigured("CAMERA1A"))
    	{
        	Trace.traceDebug(this, "detecting main camera");
        	if(m_cameraModelVars[0] != null && m_cameraModelVars[0].isValid()){
        		m_cameraModelVars[0].setText(DETECT_MSG);
        		m_cameraModelVars[0].repaint();
        	}
        	
        	setupDetectingModelLabel(getLineIndexFromCameraControl(detectableVector, "CAMERA1A"));
    	}
    	else if (cameraNumber == CameraControl.getDOC_CAMERA() && ConfigurationManager.isCameraControlConfigured("CAMERA2A"))
    	{
    		Trace.traceDebug(this, "detecting doc camera");
    		if(m_cameraModelVars[1] != null && m_cameraModelVars[1].isValid()){
            	m_cameraModelVars[1].setText(DETECT_MSG);
            	m_cameraModelVars[1].repaint();
            }
    		setupDetectingModelLabel(getLineIndexFromCameraControl(detectableVector, "CAMERA2A"));
        }
    	else if(cameraNumber == CameraControl.getVCR_CAMERA() && ConfigurationManager.isCameraControlConfigured("CAMERA3A"))
    	{
    		Trace.traceDebug(this, "detecting VCR camera");
    		if(m_cameraModelVars[2] != null &&  m_cameraModelVars[2].isValid())
    		{
    			m_cameraModelVars[2].setText(DETECT_MSG);
    			m_cameraModelVars[2].repaint();
    		}
    		
    		setupDetectingModelLabel(getLineIndexFromCameraControl(detectableVector, "CAMERA3A"));
    	}   
    	else if (cameraNumber == CameraControl.getAUX_CAMERA() && ConfigurationManager.isCameraControlConfigured("CAMERA2A"))
    	{
    		Trace.traceDebug(this, "detecting AUX1 camera");
            if(m_cameraModelVars[1] != null && m_cameraModelVars[1].isValid()){
            	m_cameraModelVars[1].setText(DETECT_MSG);
            	m_cameraModelVars[1].repaint();
            }
            setupDetectingModelLabel(getLineIndexFromCameraControl(detectableVector, "CAMERA2A"));
        } 
    	else if (cameraNumber == CameraControl.getAUX_CAMERA2() && ConfigurationManager.isCameraControlConfigured("CAMERA5A"))
    	{
    		Trace.traceDebug(this, "detecting AUX2 camera");
            if(m_cameraModelVars[4] != null && m_cameraModelVars[4].isValid()){
            	m_cameraModelVars[4].setText(DETECT_MSG);
            	m_cameraModelVars[4].repaint();
            }
            setupDetectingModelLabel(getLineIndexFromCameraControl(detectableVector, "CAMERA5A"));
        }
    }
	
    /**
     * indexOf compares with equals and returns the first position, so a duplicated name maps to
     * its earlier line.
     */
    private int getLineIndexFromCameraControl(Vector detectableVector, String cameraControl)
    {
    	// -1 when no entry matches, including for an empty vector.
    	return detectableVector.indexOf(cameraControl);
    }
    
    /**
     * Shows the detecting text on one detect-all line. Only 0 to 3 are lines, so the -1 from a
     * control that is not in the vector, or any larger index, only writes a trace.
     */
    private void setupDetectingModelLabel(int index)
    {
    	Trace.traceDebug(this, "setupDetectingModelLabel: index = "+index);
    	
    	if (index == 0)
    	{
    		if(m_modelVars[0] != null && m_modelVars[0].isValid()){
    			m_modelVars[0].setText(DETECT_MSG);
    			m_modelVars[0].repaint();
    		}
    	}	
    	else if (index == 1)
    	{
    		if(m_modelVars[1] != null && m_modelVars[1].isValid()){
    			m_modelVars[1].setText(DETECT_MSG);
    			m_modelVars[1].repaint();
    		}    		
    	}
    	else if (index == 2)
    	{
    		if(m_modelVars[2] != null && m_modelVars[2].isValid()){
    			m_modelVars[2].setText(DETECT_MSG);
    			m_modelVars[2].repaint();
    		}    		
    	}
    	else if (index == 3)
    	{
    		if(m_modelVars[3] != null && m_modelVars[3].isValid()){
    			m_modelVars[3].setText(DETECT_MSG);
    			m_modelVars[3].repaint();
    		}    		
    	}
    	else
    	{
    		Trace.traceDebug(this, "setupDetectingModelLabel: do nothing");
    	}

    }
    
    
    
    /**
     * Ignores the message content apart from what processCameraUpdate checked, and rereads all
     * five model files into the slot labels. Line titles and visibility set in init are not
     * updated, so a line hidden then stays hidden.
     */
    private void handleVidCameraDetectedMsg(Message aMessage)
    {
    	Trace.traceDebug(this, "handleVidCameraDetectedMsg: aMessage = "+aMessage);
    	String modelValue = null;
    	
    	for (int index = 0; index < cameraModelFileNames.length; index++)
    	{
    		modelValue = CamUtil.getModelValue(cameraModelFileNames[index]);
        	if(m_cameraModelVars[index] != null &&  m_cameraModelVars[index].isValid())
        	{
        		m_cameraModelVars[index].setText(modelValue);
        		m_cameraModelVars[index].repaint();
        	}		
    	}

    	// The vector is read again here, so line models follow its current contents; a line past
    	// its end gets null from getModelValue.
    	Vector detectableVector = ConfigurationManager.getDetectableCameraVector();
    	for (int index = 0; index < m_modelVars.length; index++)
    	{

        	if(m_modelVars[index] != null &&  m_modelVars[index].isValid())
        	{
        		m_modelVars[index].setText(getModelValue(detectableVector, index));
        		m_modelVars[index].repaint();
        	}		
    	}
    }
    
    /**
     * This is for the processing of the different messages from <code>Variables</code>
     * VGAInput dialog events
     * @param msg <code>Message</code>
     */
	protected void processVariableUpdate(Message msg)
	{
		Trace.traceDebug(this,"processVariableUpdate: entered");
		// Only messages passing isMatch(2, 8, 2) open a slider. The second parameter names the
		// setting and is lowercased, so "Vertical2" and "vertical2" act alike.
		if (msg.isMatch(2, 8, 2))
		{
			String whatChange = msg.parameterAt(1).toLowerCase();
			VGAInputSlider comp = null;
			
			// indexOf, not equals, decides the kind, so any name containing "vertical" opens a
			// vertical slider. An unlisted one such as "vertical9" falls back to
			// "vgainputvertical".
			if (whatChange.indexOf(VERTICAL) >= 0)
			{
				String verticalDat = "vgainputvertical";
				if (VERTICAL.equals(whatChange)) {
					verticalDat = "vgainputvertical";
				} else if (VERTICAL_1.equals(whatChange)) {
					verticalDat = "vgainputvertical1";
				} else if (VERTICAL_2.equals(whatChange)) {
					verticalDat = "vgainputvertical2";
				} else if (VERTICAL_3.equals(whatChange)) {
					verticalDat = "vgainputvertical3";
				} else if (VERTICAL_4.equals(whatChange)) {
					verticalDat = "vgainputvertical4";
				}
		
				comp = new VGAInputSlider(this, verticalDat, "VGAShiftDown-icon.png", "VGAShiftup-icon.png", RANGE_255);
			}
			else if (whatChange.indexOf(PHASE) >= 0)
			{
				String phaselDat = "vgainputphase";
				if (PHASE.equals(whatChange)) {
					phaselDat = "vgainputphase";
				} else if (PHASE_1.equals(whatChange)) {
					phaselDat = "vgainputphase1";
				} else if (PHASE_2.equals(whatChange)) {
					phaselDat = "vgainputphase2";
				} else if (PHASE_3.equals(whatChange)) {
					phaselDat = "vgainputphase3";
				} else if (PHASE_4.equals(whatChange)) {
					phaselDat = "vgainputphase4";
				}
				
				// Phase sliders reuse the left and right icons of the horizontal slider but span
				// only 63.
				comp = new VGAInputSlider(this, phaselDat, "VGAShiftLeft-icon.png", "VGAShiftRight-icon.png", RANGE_63);
			}
			else if (whatChange.indexOf(HORIZONTAL) >= 0)
			{
				String horizontalDat = "vgainputhorizontal";
				if (HORIZONTAL.equals(whatChange)) {
					horizontalDat = "vgainputhorizontal";
				} else if (HORIZONTAL_1.equals(whatChange)) {
					horizontalDat = "vgainputhorizontal1";
				} else if (HORIZONTAL_2.equals(whatChange)) {
					horizontalDat = "vgainputhorizontal2";
				} else if (HORIZONTAL_3.equals(whatChange)) {
					horizontalDat = "vgainputhorizontal3";
				} else if (HORIZONTAL_4.equals(whatChange)) {
					horizontalDat = "vgainputhorizontal4";
				}

				comp = new VGAInputSlider(this, horizontalDat, "VGAShiftLeft-icon.png", "VGAShiftRight-icon.png", RANGE_255);
			}
			// A name containing none of the three words leaves comp null and opens nothing.
			// Otherwise the popup takes the slider's preferred size and the location computed from
			// it.
			if (comp != null)
			{
				Dimension dim = comp.getPreferredSize();
				Point loc = comp.getPreferredLocation(dim);
				PopupFrame.getInstance().showPopup(comp, loc, dim, false);
			}
		}
	}
	
    /* 
     * <code>actionPerformed</code> for handling button clicks
     */
    public void actionPerformed(ActionEvent e)
    {	
        // Sources are compared by identity with the slot components. A slot left null at init
        // never matches, and the detect-all button is tested last.
        if (e.getSource() == m_cameraDetectButtonVars[0]) {
            onDetectCam1Button(e);
        }
        else if (e.getSource() == m_cameraDetectButtonVars[1]) {
        	onDetectCam2Button(e);
        }
        else if (e.getSource() == m_cameraDetectButtonVars[2]) {
        	onDetectCam3Button(e);
        }
        else if (e.getSource() == m_cameraDetectButtonVars[3]) {
        	onDetectCam4Button(e);
        }
        else if (e.getSource() == m_cameraDetectButtonVars[4]) {
        	onDetectCam5Button(e);
        }
        else if (e.getSource() == m_detectCamAllButton) {
        	onDetectCamAllButton(e);
        }
    }

    /**
     * Sends the detect command for camera 1
     */
    public void onDetectCam1Button(ActionEvent e)
    {
    	// The cast assumes the source is a PButton. focusLost and focusGained are called with null
    	// around the command, and focusGained runs whether or not the command was sent.
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCam1Button");
        if (ms_configMgr.isCameraControlConfigured("CAMERA1A")){
        	CamUtil.sendCmdToDetectCamera("CAMERA1A");
        }
        button.focusGained(null);
    }
    
    /**
     * Sends the detect command for camera 2
     */
    public void onDetectCam2Button(ActionEvent e)
    {
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCam2Button");
        if (ms_configMgr.isCameraControlConfigured("CAMERA2A")){
    	    CamUtil.sendCmdToDetectCamera("CAMERA2A");
        }
        button.focusGained(null);
    }
    
    /**
     * Sends the detect command for camera 3
     */
    public void onDetectCam3Button(ActionEvent e)
    {
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCam3Button");
        // With isHuangHe true, the third button detects CAMERA2A, matching getLineValue titling
        // CAMERA2A as camera 3; CAMERA3A is not checked in that case.
        if (SystemType.isHuangHe()) {
            if (ms_configMgr.isCameraControlConfigured("CAMERA2A")){
        	    CamUtil.sendCmdToDetectCamera("CAMERA2A");
            }
        }else {
        	if (ms_configMgr.isCameraControlConfigured("CAMERA3A")){
        		CamUtil.sendCmdToDetectCamera("CAMERA3A");
        	} else {
        		Trace.traceDebug(this, "not sending command because camera 3 is not configured via rs232 camera PTZ");
        	}
        }
        button.focusGained(null);
    }
    
    /**
     * Sends the detect command for camera 4
     */
    public void onDetectCam4Button(ActionEvent e)
    {
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCam4Button");
        // Like the other single-camera handlers, it sends nothing for an unconfigured camera and
        // only leaves a trace.
        if (ms_configMgr.isCameraControlConfigured("CAMERA4A")){
        	CamUtil.sendCmdToDetectCamera("CAMERA4A");
        }else {
    		Trace.traceDebug(this, "not sending command because camera 4 is not configured via rs232 camera PTZ");
    	}
        button.focusGained(null);
    }
    
    /**
     * Sends the detect command for camera 5
     */
    public void onDetectCam5Button(ActionEvent e)
    {
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCam5Button");
        if (ms_configMgr.isCameraControlConfigured("CAMERA5A")){
        	CamUtil.sendCmdToDetectCamera("CAMERA5A");
        }else {
    		Trace.traceDebug(this, "not sending command because camera 5 is not configured via rs232 camera PTZ");
    	}
        button.focusGained(null);
    }
    
    /**
     * Handles all detect button 
     */
    public void onDetectCamAllButton(ActionEvent e)
    {
    	PButton button = (PButton) e.getSource();
    	button.focusLost(null);
        Trace.traceDebug(this, "onDetectCamAllButton");
    	// Sends "ALL" without any configuration check, unlike the single-camera handlers.
    	CamUtil.sendCmdToDetectCamera("ALL");
        button.focusGained(null);
    }
    
    /**
     * <code>VGAInputSlider</code> will respond to a user interactions
     */
    public static class VGAInputSlider extends PSliderControl
    {
		public VGAInputSlider(CamerasSetting owner, String configVar, String downIcon, String upIcon, int range) {
			// The starting value is the configuration variable's current text parsed by atoi, and
			// range is the span passed in, 255 or 63 from processVariableUpdate.
			super(rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar(configVar)), downIcon, upIcon, range);
			this.owner = owner;
			m_configVar = null;
			m_configVar = configVar;
			showSingleBar(true);
		}
        /**
         * Sets the value and stores it into the configuration variable
         *
         * @param value <code>int</code> the value of the variable
         */
        public void setValue(int value)
        {
            super.setValue(value);
            // If the PSliderControl constructor calls setValue, m_configVar is still null at that
            // point, so this guard skips the write-back during construction.
            if (m_configVar != null)
            {
            	// Stores getDisplayValue as decimal text, not the raw argument, and only after
            	// super.setValue has run.
            	String strValue = "" + getDisplayValue();
            	ConfigurationManager.getInstance().setConfigVar(m_configVar, strValue, true);
            }
        }

		/**
		 * x centres the popup in the whole frame, while y is taken from the content area. Example:
		 * frame width 800 and popup 400x100 give x 200; content height 500 on 800x600 gives y =
		 * 500 - 98 - 10 = 392.
		 */
		public Point getPreferredLocation(Dimension myDim)
		{
			Dimension dimScreen = ScreenSetting.getFrameSize();
			Dimension dimContent = ScreenSetting.getContentSize();
			Point point = new Point();
			
			
			point.x = (dimScreen.width - myDim.width) / 2;
			// The bottom edge lands 2 pixels below the content height, raised by 10 on 800x600 and
			// by 50 on the three larger formats listed.
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case ScreenSetting.SCREEN_VGA800X600: 
            		point.y = dimContent.height - (myDim.height - 2) - 10;
            		break;
            	
				case ScreenSetting.SCREEN_HDTV_720P:
           		case ScreenSetting.SCREEN_HDTV_1080:
           		case ScreenSetting.SCREEN_VGA1400X1050:
            		point.y = dimContent.height - (myDim.height - 2) - 50;
            		break;

				default:
					point.y = dimContent.height - (myDim.height - 2);
					break;
			}
			
			return point;
		}
		
		/**
		 * Name of the configuration variable this slider writes; it is null only until the
		 * constructor assigns it after super returns.
		 */
		private String m_configVar;
		@SuppressWarnings("unused")
		private final CamerasSetting owner;
    }
}
