/*
 * Runs a calibration screen for the weatherman chroma-key feature on the near camera. init pauses
 * camera tracking (saving its mode in a static field), enables near-camera PTZ and records whether
 * weatherman was on; removeAllThread undoes each of these. The calibrate button works in two
 * steps. Unless focus is already saved or the camera has fixed focus, a press sends a camera focus
 * calibration command. Otherwise it stores preset 100, turns weatherman on if needed, sends the
 * chroma calibrate command and starts a ten-second timer. An identifier 82 calibration reply
 * cancels the timer and reports success, while the timer firing first reports failure.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class WeathermanCalibration extends ContentPanel implements IMessageListener, FocusListener, ITimerListener
{

	private final static String BUTTON_CALIBRATE = "weathermancalibrateButton";
	private final static String CHROMA = "videochromakey";
	private static final String CALIBRATE = "calibrate";
	private static final String CALIBRATION = "calibration";
	private static final String CAMERA_CALIBRATION_MSG = "camera near poc calibrate ";

	private static final String ENABLE = "enable";
	private static final String DISABLE = "disable";
	/**
	 * Static, so the button wired by the latest updateControls call is the one that setSelected
	 * focuses.
	 */
	private static PButton ms_barsButton = null;
	/**
	 * Used both as the failure timer period and as the timeout of the error popups.
	 */
	private final static int ERROR_TIMER_VALUE = 10000; //in milliseconds 10 seconds

	protected static final boolean DEBUG_OUTPUT = false;
	/**
	 * Tracking mode saved by init when it turned tracking off; null means there is nothing to
	 * restore. Being static, it is shared by all instances.
	 */
	private static String m_szCurrentTrackingMode;

	/**
	 * -1 means no failure timer is pending; each path that cancels or fires the timer sets it back
	 * to -1.
	 */
	private int m_timerUpdateId = -1;
	private boolean m_bCalibrationState = false;
	private static final ContentDirector ms_presentationDir = ContentDirector.getInstance();
	/**
	 * Weatherman state at init; when false, a weatherman enabled for calibration is turned off
	 * again on removal.
	 */
	private boolean m_bPreviousWeathermanState = false;
	private IWeathermanManager iWeathermanManager;
	/**
	 * Set by the focus step of the button; the success reply clears it, so the next calibration
	 * starts again from the focus step.
	 */
	private boolean m_bIsFocusSaved = false;

	public WeathermanCalibration()
	{
	}
	public static final String WEATHERMAN_CAMERA1 = "CAMERA1A";

	public void init()
	{
		super.init();
		updateControls();

		// Identifier 9 carries the failure notices and 82 the calibration reply, both handled in
		// update.
		subscribe(9);
		subscribeRemoteControl(0);
		subscribe(0, 82);
		subscribe(2);

		// Turn off camera tracking while calibrating, without changing the stored setting.
		boolean myrc = FeatureSet.isCameraTrackingCapable();
		// Tracking is paused only when the system supports it and it has started; removeAllThread
		// restores it with the same trailing arguments.
		if (myrc && SystemSetting.getCameraTrackingStarted())
		{
			Trace.traceDebug("#### Now turning off tracking but not changing dat");
			m_szCurrentTrackingMode = ms_presentationDir.getCameraTrackingMode("near");
			ms_presentationDir.setCameraTracking("near", "off", true, false, false);
		}
		ContentDirector.getInstance().enableCameraPTZ("near");

		iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
		// Read before any button press can enable weatherman.
		m_bPreviousWeathermanState = iWeathermanManager.isWeathermanEnabled();
	}
    /**
     * The index is ignored; focus goes to the calibrate button.
     */
    public boolean setSelected(int nSelectedIndex)
    {
        ms_barsButton.requestFocus();
        return true;
    }

	protected void updateControls()
	{
		Widget w = this.findWidgetVariable(BUTTON_CALIBRATE);
		if (w != null)
		{
			// Only an ACTIONBTN widget is wired; each press goes to onNewButton.
			if (w.getType() == WidgetType.ACTIONBTN)
			{

				ms_barsButton = (PButton) w.getComponent();
				ms_barsButton.setFocusTraversabled(true);
				ms_barsButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						onNewButton(e);
					}
				}
				);
			}
		}
	}

	public void update(Message aMessage)
	{
		int tempMsgParamCount = aMessage.parameterCount();

		switch (aMessage.getIdentifier())
		{
			case 9:
				// Only parameter 0 is read. Each of the two failure names posts a popup request
				// with identifiers 8 and 39, holding the translated text and a single OK button
				// that closes after ERROR_TIMER_VALUE.
				if (tempMsgParamCount >= 1)
				{
					String strVarName =  aMessage.parameterAt(0);
            		if (strVarName.equals("Weatherman:bgfail"))
            		{

			            String messageTag = rallavex.constants.LanguageBuilder.translateTag("POC_BACKGROUND_CONTENT");
			            String[] popupMessage = new String[] {"showpopup",messageTag};

		            	PopupScreenData data = new PopupScreenData();
		            	data.setButtonText(new String[]{ rallavex.constants.LanguageBuilder.translateTag("OK_PROMPT")});
		            	data.setTimeout(ERROR_TIMER_VALUE);

		            	Message msg = MessageFactory.getInstance().getMessage(8,39,popupMessage);
		            	msg.setPayload(data);
		            	MessageRegistrar.getInstance().post(msg);


            		}
            		else if (strVarName.equals("Weatherman:presetfail"))
            		{
			            String messageTag = rallavex.constants.LanguageBuilder.translateTag("POC_CALIBRATE_CAMERA");
			            String[] popupMessage = new String[] {"showpopup",messageTag};

		            	PopupScreenData data = new PopupScreenData();
		            	data.setButtonText(new String[]{ rallavex.constants.LanguageBuilder.translateTag("OK_PROMPT")});
		            	data.setTimeout(ERROR_TIMER_VALUE);

		            	Message msg = MessageFactory.getInstance().getMessage(8,39,popupMessage);
		            	msg.setPayload(data);
		            	MessageRegistrar.getInstance().post(msg);

            		}



				}

			break;
			case 43:
				aMessage.getParameters();
						// Remote button presses are only screened for null and repeats; nothing
						// further is done with them.
						ButtonPressed button = (ButtonPressed) aMessage.getPayload();
			if (button == null) return;
			if (button.isRepeated()) return;
				break;

			case 82:
				// Needs three non-empty parameters; only the calibration type is acted on, and the
				// id and done values are not examined further.
				if (tempMsgParamCount < 3) return;
				String messageType = aMessage.parameterAt(0);
				String strid = aMessage.parameterAt(1);
				String strdone = aMessage.parameterAt(2);
				if (messageType == null || messageType.length() == 0 || strid == null || strid.length() == 0 || strdone == null || strdone.length() == 0)
				{
					return;           // ignore it
				}

				if (messageType.equalsIgnoreCase(CALIBRATION))
				{
					m_bCalibrationState = true;
					// Cancelling the timer here keeps the failure message from following the
					// success message.
					if (m_timerUpdateId != -1)
					{
						ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
						m_timerUpdateId = -1;
					}
					ContentDirector.getInstance().enableCameraPTZ("near");
					m_bIsFocusSaved = false;

					PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CALIBRATE_SUCCESS"));

				}
				break;

		default:
		break;
		}
	}

	/**
	 Called when the screen is removed; releases the near camera PTZ and restores the weatherman state
	 **/
	public void removeAllThread()
	{
		// Each step undoes something that init or onNewButton set up.
		ContentDirector.getInstance().disableCameraPTZ("near");

		if (m_timerUpdateId != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
			m_timerUpdateId = -1;
		}

		// Tracking turned off in init, without changing the stored setting, is turned back on in the
		// mode it had.
		if (m_szCurrentTrackingMode != null)
		{
			ms_presentationDir.setCameraTracking("near", m_szCurrentTrackingMode, true, false, false);
			m_szCurrentTrackingMode = null;
		}

		// A weatherman enabled by the button is disabled only if it was off when the screen
		// opened.
		if( m_bPreviousWeathermanState == false )
		{
			iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
			iWeathermanManager.DisableWeatherman();
		}

		// call the base class
		super.removeAllThread();
	}

	public boolean update(int timerID)
	{
		// Returning false stops the failure timer; other timer ids return true.
		if (timerID == m_timerUpdateId)
		{
			m_timerUpdateId = -1;
			PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CALIBRATE_FAIL"));
			return false; //return false so to stop repeating
		}
		return true;
	}

	public void onNewButton(ActionEvent e)
	{
		// When weatherman is not enabled in configuration, a press only shows a not-supported
		// message and plays an alert tone.
		if( ConfigurationManager.isWeathermanEnabled() )
		{
			String strCalibrateMsg = "";
			if (!m_bIsFocusSaved && !rallavex.constants.FeatureSet.hasFixedFocusCamera())
			{
				// Sends "camera near poc calibrate CAMERA1A"; the next press then goes to the
				// chroma step.
				strCalibrateMsg = CAMERA_CALIBRATION_MSG + "CAMERA1A";
				NativeAccess.sendMessage(strCalibrateMsg);
				m_bIsFocusSaved = true;
				PopupFrame.getInstance().showMessageBox(rallavex.constants.LanguageBuilder.translateTag("POC_PRESET_STORED"));

			}
			else
			{
				// A failed preset store is only traced, and calibration goes on.
				if (ms_presentationDir.setPreset("near",100))
				{
				}
				else
				{
					Trace.traceDebug("#### WEATHERMAN Preset store failed ####");
				}
				String camStream = "cam1";

				if( m_bPreviousWeathermanState == false)
				{
					iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
					iWeathermanManager.EnableWeatherman(false);
				}
				// Builds "videochromakey calibrate cam1".
				strCalibrateMsg = CHROMA + " " + CALIBRATE + " " + camStream;
				NativeAccess.sendMessage(strCalibrateMsg);
				// A press while a timer is pending sends the command again but does not start a
				// second timer.
				if (m_timerUpdateId == -1)
				{
					m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, ERROR_TIMER_VALUE, true);
				}
			}
		}
		else
		{
			PopupFrame.getInstance().showMessageBox(rallavex.constants.LanguageBuilder.translateTag("FEATURE_NOT_SUPPORTED"));
			NativeAccess.playUserAlertTone();
		}

	}

}
