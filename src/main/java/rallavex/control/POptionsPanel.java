package rallavex.control;

import java.awt.Graphics;
import java.awt.Image;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUSBSoftupdate;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/** This class represents a panel with a list of option buttons
 *  (logout or sleep, weatherman, calendar, call history, system information,
 *  touch tones, soft update and camera tracking).
 */
public class POptionsPanel extends PImagePanel implements IMessageListener
{
	private static final String BACKGROUND_IMAGE = "Messagepad_SM.png";
	private static final boolean DEBUG_OUTPUT	= true;

	/**
	 * Option codes are stored in m_OptionButtonsFunc, where 0 marks an unused slot, so every code
	 * must stay above zero.
	 */
	private static final int OPTION_LOGOUT   			= 1;
	private static final int OPTION_WEATHERMAN 			= 2;
	private static final int OPTION_CALENDAR 			= 3;
	private static final int OPTION_RECENTCALLS 		= 4;
	private static final int OPTION_SYSINFO 			= 5;
	private static final int OPTION_DTMF    			= 6;
	private static final int OPTION_SOFTUPDATE			= 7;
	private static final int OPTION_CAM_TRACKING		= 8;

	/**
	 * Selection n (1 to 8) refers to the button in slot n - 1, that is, in the order the buttons
	 * were added.
	 */
	public static final int OPTION_SELECTION_1 			= 1;
	public static final int OPTION_SELECTION_2 			= 2;
	public static final int OPTION_SELECTION_3 			= 3;
	public static final int OPTION_SELECTION_4 			= 4;
	public static final int OPTION_SELECTION_5 			= 5;
	public static final int OPTION_SELECTION_6 			= 6;
	public static final int OPTION_SELECTION_7 			= 7;
	public static final int OPTION_SELECTION_8 			= 8;

	/**
	 * setupOptionsforVideoScreen can add up to eight buttons, which fills the arrays exactly. One
	 * more option would overflow them in addOptionButton.
	 */
	private static final int MAX_OPTION_BUTTONS = 8;
	private int m_numOptionButtons = 0;
	private PButton[] m_OptionButtons;
	private int[]  m_OptionButtonsFunc;

	/**
	 * These initializers run before the constructor body, so the interfaces are fetched before
	 * init() uses them.
	 */
	private ISystemStatusUpdater 	m_statsUpdaterInterface      = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
	private IConfigManager         	m_configMgrInterface		 = (IConfigManager)InterfaceStore.getInstance().get("IConfigManager");
	private IConferenceStats		m_confStatsInterface      = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");

	private Image             		m_backgroundImage;
	private Image             		m_backgroundImageFocus;

	private int xLocation = 0;
    private int yLocation = 0;
    private int yIncrement = 0;

	/**
	 * Constructs a <I>POptionsPanel</I> object. The position and spacing of
	 * the option buttons depend on the current video screen format.
	 */
	public POptionsPanel()
	{
		super(BACKGROUND_IMAGE);

		//SET FONT
		setFont(GUIFont.getFontLarge());
		setLayout(null);
		setEnabled(true);


		// The start point and step set the column of buttons. For example, formats 4, 6, 9, 10 and
		// 11 place eight buttons at x 20, y 35 to 455 in steps of 60.
		switch (ScreenSetting.getCurrentVideoScreenFormat())
        {
            case ScreenSetting.SCREEN_VGA1024X768:
            case ScreenSetting.SCREEN_HDTV_720P:
            case ScreenSetting.SCREEN_VGA1680X1050:
            case ScreenSetting.SCREEN_HDTV_1080:
            case ScreenSetting.SCREEN_VGA1400X1050:
            	xLocation = 20;
            	yLocation = 35;
            	yIncrement = 60;
                break;
            case ScreenSetting.SCREEN_VGA800X600:
            	xLocation = 10;
            	yLocation = 0;
            	yIncrement = 40;
                break;

            default:
            	xLocation = 60;
            	yLocation = 10;
            	yIncrement = 45;
                break;
        }

		// init must come after the switch, because addOptionButton reads xLocation, yLocation and
		// yIncrement.
		init();
		setDoNotRepaintParent(false);
		setVisible(true);
	}

	/**
	 * This method loads the button images and creates the option buttons.
	 */
	public void init()
	{
		//Get Images
		m_backgroundImage = ImageManager.getImage("Navigation_Nofocus.png", this);
		// Both images must be loaded before the buttons are created, because each button takes its
		// size from the no-focus image.
		m_backgroundImageFocus = ImageManager.getImage("Navigation_focus.png", this);

		m_OptionButtons     = new PButton[MAX_OPTION_BUTTONS];
		m_OptionButtonsFunc = new int[MAX_OPTION_BUTTONS];
		// Setup options corresponding to various modes.
		setupOptionsforVideoScreen();
	}

	/**
	 * Fills the next free slot, records the option code at the same index and moves the next
	 * button down by yIncrement.
	 */
	private void addOptionButton(String tag, int option)
    {
            int height = m_backgroundImage.getHeight(this);
            int width = m_backgroundImage.getWidth(this);

            m_OptionButtons[m_numOptionButtons] = new PButton();
            m_OptionButtons[m_numOptionButtons].setImage(m_backgroundImage,
                                                m_backgroundImageFocus);
            m_OptionButtons[m_numOptionButtons].setSize(width, height);
            m_OptionButtons[m_numOptionButtons].setText(LanguageBuilder.translateTag(tag));
            m_OptionButtons[m_numOptionButtons].setForeground(GUIColor.asConstant("TitleText"));
            m_OptionButtons[m_numOptionButtons].setLocation(xLocation, yLocation);
            m_OptionButtons[m_numOptionButtons].setEnabled(true);
			m_OptionButtons[m_numOptionButtons].setFocusTraversabled(true);
            m_OptionButtons[m_numOptionButtons].setDoNotRepaintParent(false);
            m_OptionButtonsFunc[m_numOptionButtons] = option;

            add(m_OptionButtons[m_numOptionButtons]);
            m_numOptionButtons++;

            yLocation += yIncrement;
    }


	// Setup options corresponding to various modes
	// set based on the capabilities of the installed system
	private void setupOptionsforVideoScreen() {

		// Logout or sleep is offered only when amIConference() returns 0. Both labels use
		// OPTION_LOGOUT.
		if (m_confStatsInterface.amIConference() == 0) // not in a conference
		{
			if (m_configMgrInterface.getConfigVarBoolean("userlogin"))
			{
				addOptionButton("LOGOUT", OPTION_LOGOUT);
			}
			else
			{
                addOptionButton("GOTO_SLEEP", OPTION_LOGOUT);
			}
		}

		IWeathermanManager iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
		if (iWeathermanManager.isWeathermanOptionInstalled())
		{
			addOptionButton("WEATHERMAN_TITLE", OPTION_WEATHERMAN);
		}

		addOptionButton("CALENDAR", OPTION_CALENDAR);


		String securityProfile = m_configMgrInterface.getConfigVar("enablesecureprofile");
		// Call history is hidden under the same security profile value that makes logout reset the
		// conference state.
		if (!securityProfile.equals("DoD DSN"))
		{
			addOptionButton("CALLHISTORY_TITLE", OPTION_RECENTCALLS);
		}

		addOptionButton("SYSINFMN", OPTION_SYSINFO);

		addOptionButton("TOUCH_TONES", OPTION_DTMF);

        // Soft update from USB
		IUSBSoftupdate softupdate = (IUSBSoftupdate)InterfaceStore.getInstance().get("IUSBSoftupdate");
		// The same availability check is repeated when the option is pressed.
		if(softupdate != null && softupdate.isLocalAvailable()) {
		  addOptionButton("SWU_SOFTUPDATE", OPTION_SOFTUPDATE);
		}

		String cameraTrackingMode = m_configMgrInterface.getConfigVar("cameratrackingmode");
		// Any mode other than "off", in any letter case, adds the tracking button.
		if (!cameraTrackingMode.equalsIgnoreCase("off"))
		{
			// camera tracking is configured
			addOptionButton("CAMERA_TRACKING", OPTION_CAM_TRACKING);
		}

		// Calendar, system information and touch tones are always added, so slot 0 always holds a
		// button.
		m_OptionButtons[0].requestFocus();

	}



	/**
	 * @see java.awt.Container
	 */
	public void removeAll()
	{
		super.removeAll();

	}

	/**
	 * @see java.awt.Component
	 */
	public void update(Graphics g)
	{
		super.update(g);
	}

	/**
	 * This method is used to exit the panel by hiding the popup frame.
	 */
	protected void done()
	{
		Trace.traceDebug(DEBUG_OUTPUT, "POptionsPanel:done entered");
		PopupFrame.getInstance().hide(true);
	}

	/**
	 * Sets focus on the component.
	 */
	public void setInitialFocus()
	{
		m_OptionButtons[0].requestFocus();
	}

	/**
	 * Gets called from onButtonPress() when the select button is pressed;
	 * processes the option of the focused button.
	 */
	private void onButtonPressedSelect()
	{
		// Every button that reports focus has its option processed.
		for (int i = 0; i < m_numOptionButtons; i++)
		{
			if ((m_OptionButtons[i] != null) && (m_OptionButtons[i].hasFocus()))
			{
				ProcessOption(m_OptionButtonsFunc[i]);
			}
		}
	}

	/**
	 * Performs the action of the selected option.
	 * @param command the option of the button that was just pressed
	 * @return true
	 */
	private boolean ProcessOption(int command)
	{
		boolean rc = true;

		switch (command)
		{

			case OPTION_WEATHERMAN:
			{
				IWeathermanManager iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
				if (iWeathermanManager.isWeathermanEnabled())
				{
					iWeathermanManager.DisableWeatherman();
				}
				else
				{
					iWeathermanManager.EnableWeatherman(true);
				}
				done();
				break;
			}

			case OPTION_CALENDAR:
			{
				// Calendar, recent calls, system information and logout only post a message and do
				// not call done() here.
				Message msg = MessageFactory.getInstance().getMessage(8, 39, "calendar");
				MessageRegistrar.getInstance().post(msg);
				break;
			}

			case OPTION_RECENTCALLS:
			{
				Message msg = MessageFactory.getInstance().getMessage(8, 39, "recentcalls");
				MessageRegistrar.getInstance().post(msg);
				break;
			}

			case OPTION_SYSINFO:
			{
				Message msg = MessageFactory.getInstance().getMessage(8, 39, "systeminformation");
				MessageRegistrar.getInstance().post(msg);
				break;
			}

			case OPTION_CAM_TRACKING:
			{
				// This works as a toggle: running tracking is turned off, otherwise the configured
				// mode is started if one is set.
				if(SystemSetting.getCameraTrackingStarted()) {
					m_statsUpdaterInterface.setCameraTracking("near", "off", true, false, false);
				} else {
					String cameraTrackingMode = m_configMgrInterface.getConfigVar("cameratrackingmode");
					if (cameraTrackingMode != null && cameraTrackingMode.length() > 0 && m_statsUpdaterInterface != null)
					{
						m_statsUpdaterInterface.setCameraTracking("near", cameraTrackingMode, true, false, false);
					}
				}
				done();
				break;
			}

			case OPTION_DTMF:
			{
				String variableName = "";

				variableName= "DTMFKeypad:show";

				Message msg = MessageFactory.getInstance().getMessage(2, 9, variableName);
				MessageRegistrar.getInstance().send(msg);
				done();
				break;
			}

			case OPTION_LOGOUT:
			{
				Message msg = MessageFactory.getInstance().getMessage(8, 39,"logout");
				MessageRegistrar.getInstance().post(msg);

				String securityProfileType = m_configMgrInterface.getConfigVar("enablesecureprofile");
				// Under this security profile a logout also resets the conference state data.
				if (securityProfileType != null && securityProfileType.equals("DoD DSN")) {
					IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
					confStats.resetConferenceStateData();
				}
				// With user login off, the button was labelled GOTO_SLEEP, so the press is logged
				// as sleep.
				if (!m_configMgrInterface.getConfigVarBoolean("userlogin"))
					Trace.logSecurityInfoMsg("System sent to sleep. ");
				break;
			}

			case OPTION_SOFTUPDATE: {
				// external source for softupdate
				IUSBSoftupdate softupdate = (IUSBSoftupdate)InterfaceStore.getInstance().get("IUSBSoftupdate");
				if(softupdate != null && softupdate.isLocalAvailable()) {
					Trace.traceDebug(DEBUG_OUTPUT, this, "process OPTION_SOFTUPDATE");
					// The update is started from an AsyncEvent after BigBadMama.sleep(200), and
					// done() below runs either way.
					new AsyncEvent(this) {
					  private IUSBSoftupdate softupdate = (IUSBSoftupdate)InterfaceStore.getInstance().get("IUSBSoftupdate");

					  public void processAsynchEvent() {
						BigBadMama.sleep(200);
						softupdate.onAvailable();
					  }
					};
				}
				done();
				break;
			}

		}
		return rc;
	}

	/**
	 * Handles button-press messages for this panel.
	 * @see rallavex.message.Message
	 * @param msg the received message
	 */
	public  void update(Message msg)
	{
		if (msg == null)
		{
			Trace.traceDebug(this, "POptionsPanel:  update : msg = null.");
			return;
		}

		Trace.traceDebug(DEBUG_OUTPUT, "POptionsPanel: update : msg = " + msg.toString());

		String[] para = msg.getParameters();
		// The payload is cast before the message type is checked, so every message arriving here
		// must carry a ButtonPressed payload.
		ButtonPressed button = (ButtonPressed)msg.getPayload();

		if(button == null)
		{
			Trace.traceDebug(this, "POptionsPanel: update: msg.getPayload() failed to return a valid ButtonPressed object.");
			return;
		}

		// Only messages matching 9, 43 are acted on.
		if(msg.isMatch(9, 43))
		{
			onButtonPress(button, para);
		}
	}

	/**
	 * Receive and parse Options button events.
	 * @param button information concerning which button was pressed
	 * @param para message parameters; the first one holds the key for ASCII key presses
	 */
	protected void onButtonPress(ButtonPressed button, String[] para)
	{
		Trace.traceDebug(DEBUG_OUTPUT, "POptionsPanel:onButtonPressed entered");

		if((button == null) || (button.isValid() == false))
		{
			return;
		}

		// Function 0 selects the focused option, 1 to 4 are ignored, 43 is a character key, and
		// any other function closes the panel.
		switch(button.getButtonFunction())
		{
			case 0: onButtonPressedSelect();  break;
			case 1:      break;
			case 2:      break;
			case 3:     break;
			case 4:   break;
			case 43:
					onButtonPressedAsciikey(button, para);
					break;

			default: done(); break;
		}


	}

	/**
	 * Is called from <I>onButtonPress(f)</I> in order to handle an alphanumeric key event.
	 * If the key is a digit <I>processAsciiKey (f)</I> will be called.
	 * @param button contains information regarding the button that was pressed.
	 * @param para message parameters; the first one holds the key
	 */
	private void onButtonPressedAsciikey(ButtonPressed button, String[] para)
	{
		// Only the first byte of the first parameter counts. The digits '0' to '9' (0x30 to 0x39)
		// become 0 to 9, for example "3" becomes 3.
		byte no[] = para[0].getBytes();
		if(!((no[0] < 0x30) || (no[0] > 0x39)))
		{
			processAsciiKey(no[0] - 0x30, button);
		}

	}

	/**
	 * Is called from <I>onButtonPressedAsciikey (f)</I>. <I>processAsciiKey (f)</I> calls <I>processOptionIcons</I>.
	 * @param key key that was pressed
	 * @param button object containing information concerning the button that was pressed
	 */
	private void processAsciiKey(int key, ButtonPressed button)
	{
		// 0 and 9 select no button. Only 1 to 8 do.
		if ((key > 0) && (key <= MAX_OPTION_BUTTONS))
		{
			processOptionIcons(key);
		}
	}

	/**
	 * <I>processOptionIcons (f)</I> processes the user input generated
	 * from alphanumeric keys used to directly activate a selected button.
	 * @param key key that was pressed
	 * @return false if the key does not select a button position, otherwise true
	 */
	private boolean processOptionIcons(int key)
	{
		Trace.traceDebug(DEBUG_OUTPUT, "processSourceIcons: key = " + key);
		boolean rc = true;



		// A key whose slot is empty (code 0) does nothing. For example, with no logout and no
		// weatherman button, key 1 opens the calendar.
		switch (key)
		{
			case OPTION_SELECTION_1:


				if ((m_OptionButtonsFunc[0] > 0))
				{
					ProcessOption(m_OptionButtonsFunc[0]);
				}
				break;

			case OPTION_SELECTION_2:


				if ((m_OptionButtonsFunc[1] > 0))
				{
					ProcessOption(m_OptionButtonsFunc[1]);
				}
				break;

			case OPTION_SELECTION_3:


				if ((m_OptionButtonsFunc[2] > 0))
				{
				   ProcessOption(m_OptionButtonsFunc[2]);
				}
				break;

			case OPTION_SELECTION_4:


				if ((m_OptionButtonsFunc[3] > 0))
				{
				   ProcessOption(m_OptionButtonsFunc[3]);
				}
				break;
			case OPTION_SELECTION_5:


				if ((m_OptionButtonsFunc[4] > 0))
				{
				   ProcessOption(m_OptionButtonsFunc[4]);
				}
				break;
			case OPTION_SELECTION_6:


				if ((m_OptionButtonsFunc[5] > 0))
				{
				   ProcessOption(m_OptionButtonsFunc[5]);
				}
				break;
			case OPTION_SELECTION_7:


				if ((m_OptionButtonsFunc[6] > 0))
				{
				  ProcessOption(m_OptionButtonsFunc[6]);
				}
				break;
			case OPTION_SELECTION_8:


				if ((m_OptionButtonsFunc[7] > 0))
				{
				  ProcessOption(m_OptionButtonsFunc[7]);
				}
				break;

			default: rc = false; break;
		}

		return rc;
	}

}
