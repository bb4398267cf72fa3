package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PTextField;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.LDAPServer;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.screens.makeacall.HomeScreenBuddyList;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * Provides a user interface to add/edit a single directory entry <br>
 */
public class SingleDirectoryEntryPanel extends ContentPanel implements KeyListener,
		FocusListener, ActionListener
{
	protected static final String BUTTON_BACK = "DirectoryServiceBack";

	protected static final String BUTTON_PREV = "DirectoryServicePrev";

	private static final String EDIT_NAME = "dirEntryName";

	protected static final String SCREEN_TITLE = "newEntryTitle";

	protected static final String USERNAME_INFO = "userName";

	protected static final String CC_INFO = "CCInfo";

	protected static final String AC_INFO = "ACInfo";

	protected static final String NUM_INFO = "NumberInfo";

	private static String DIRECTORY_ENTRY_CALLTYPE = "callType";

	private static String ENTRY_INFO_HEADER = "Address      Call Type         Selected Speed";

	private static final String EDIT_IP_ADDRESS = "DS_Entry_IPH323";

	private static final String EDIT_EXTENSION = "DS_Entry_IPExt";

	private static final String CALL_SPEED = "callSpeed";

	private static final String CALL_SPEED_LABEL = "callSpeedLabel";

	private static final String EDIT_ISDN_CC_A = "ISDNCC_A";

	private static final String EDIT_ISDN_AC_A = "ISDNAC_A";

	private static final String EDIT_ISDN_NUMBER_A = "ISDNNumber_A";

	private static final String EDIT_ISDN_CC_B = "ISDNCC_B";

	private static final String EDIT_ISDN_AC_B = "ISDNAC_B";

	private static final String EDIT_ISDN_NUMBER_B = "ISDNNumber_B";

	private static final String EDIT_ISDN_MINUS_1 = "ISDNAC_AHyphen";

	private static final String EDIT_ISDN_MINUS_2 = "ISDNNumber_AHyphen";

	protected static final String EDIT_PHONE_CC = "POTS_CC";

	protected static final String EDIT_PHONE_AC = "POTS_AC";

	protected static final String EDIT_PHONE_NUMBER = "POTS_Number";

	protected static final String EDIT_MOBILE_CC = "Mobile_CC";

	protected static final String EDIT_MOBILE_AC = "Mobile_AC";

	protected static final String EDIT_MOBILE_NUMBER = "Mobile_Number";

	protected static final String EDIT_EMAIL = "Email";

	protected static final String LABEL_CATEGORY = "categoryLabel";

	protected static final String COMBO_CATEGORY = "category";

	protected static final String SAVE_BUTTON = "saveButton";

	protected static final String CLEAR_BUTTON = "clear";

	private static String ISDNAC_BHYPHEN = "ISDNAC_BHyphen";

	private static String ISDNNUM_BHYPHEN = "ISDNNumber_BHyphen";

	private static final String LABEL_CALLTYPE = "callTypeLabel";

	private static String DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON = "DirectoryServiceEditScrnLogoButton";

	private static String DS_ENTRY_SIP = "DS_Entry_SIP";

	private static String ENTRY_INFO = "EntryInfoPanel";

	private static String UPDATE_INFO = "updateInfo";

	public static final int NO_BORDER_IMAGE = 1;

	public static final Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");

	// GUI color used by the EntryInfoList component.
	private static Color ms_uNSELECTED_LIST_ENTRY_COLOR = null;

	private static Color ms_sELECTED_LIST_ENTRY_COLOR = null;

	// Number of rows used by the panel that displays the entries added thus far
	// Number of columns displayed in it
	public static final int TOTAL_VISIBLE_ROWS = 7;

	public static final int TOTAL_VISIBLE_COLS = 4;

	// Right margin for the various columns in the panel that displays the
	// entries added so far
	private static final int SNO_COL_RIGHT_MARGIN = 70;

	private static final int ADDRESS_COL_RIGHT_MARGIN = 550;

	private static final int CALL_TYPE_COL_RIGHT_MARGIN = 850;

	private static final int SPEEDS_COL_RIGHT_MARGIN = 1100;

	protected static PVector ms_pvSingleLocation = null;

	protected static PVector ms_pvDoubleLocation = null;

	// Type of the entry that is being edited
	protected static int ms_entryType = 2;

	// Reference to the entry that is currently being edited
	protected LocalSingleSiteDirectoryEntry m_localEntry = null;

	// The name of the new entry that we want to create
	protected String m_entryName = "";

	// The call type for the new entry to be saved
	protected String ms_callType = null;

	/**
	 * Name of a stored local entry that is restored when a call is placed
	 * while no entry is being edited
	 **/
	protected static String ms_backupEntryName = "";

	// Determine if we are in edit mode
	protected static boolean ms_bEditItem = false;

	// Flag to determine if the entry already exists
	private boolean m_bExist = false;

	// Flag to determine if the prev button was clicked and so should
	// populate the entry with values from the local entry that was being edited
	protected static boolean ms_bFromNextEditScreen = false;

	// Set when a change to another screen is requested
	protected static boolean ms_bGotoNextEditScreen = false;

	// Flag indicating whether we are selecting a global entry or a local entry
	protected static boolean ms_bGlobal = false;

	// Flag indicating whether we need to display the user name
	private static boolean ms_bTitleHidden = false;

	// Flag indicating whether we need to display the two by two group
	private static boolean ms_bSecondNumber = false;

	protected static boolean ms_bfirstTime = true;

	private static boolean ms_bFirstTime = true;

	// Flag indicating the panel was opened with an existing entry (caller ID)
	private static boolean ms_bCallerID = false;

	private static boolean ms_bSavePressed = false;

	protected static boolean ms_bCallPressed = false;

	// Flag indicating the keyboard was closed without a valid name being entered
	static boolean ms_bKeyBoardUpExpiredWithNoUserInput = false;

	// Flag indicating the call speed is 2x64
	private static boolean ms_bIsTwoBy = false;

	// Timeout for entering the site name
	private static final long ENTRY_SITE_NAME_TIMEOUT = 10000;

	protected PTextField m_tfEntryName = null;

	protected PLabel m_screenTitle = null;

	protected PLabel m_userNameInfoLabel = null;

	protected PLabel m_isdnMinus1 = null;

	protected PLabel m_isdnMinus2 = null;

	protected PLabel m_ISDNAC_BHyphen = null;

	protected PLabel m_ISDNNumber_BHyphen = null;

	protected PTextField m_isdnCC_A = null;

	protected PTextField m_isdnAC_A = null;

	protected PTextField m_isdnCC_B = null;

	protected PTextField m_isdnAC_B = null;

	protected PTextField m_isdnNumber_A = null;

	protected PTextField m_isdnNumber_B = null;

	protected PComboListBox m_callSpeed = null;

	protected PTextField m_ipAddress = null;

	protected PTextField m_ipExtension = null;

	protected PTextField m_phoneCC = null;

	protected PTextField m_phoneAC = null;

	protected PTextField m_phoneNumber = null;

	protected PTextField m_mobileCC = null;

	protected PTextField m_DSEdit_SIP = null;

	protected PTextField m_mobileAC = null;

	protected PTextField m_mobileNumber = null;

	private PLabel m_CCLabel = null;

	private PLabel m_ACLabel = null;

	private PLabel m_NumLabel = null;

	private PLabel m_callSpeedLabel = null;

	protected PLabel m_phoneCCLabel = null;

	protected PLabel m_phoneACLabel = null;

	protected PLabel m_phoneNumLabel = null;

	protected PLabel m_mobileCCLabel = null;

	protected PLabel m_mobileACLabel = null;

	protected PLabel m_mobileNumLabel = null;

	protected PLabel m_isdnCQ = null;

	protected PButton m_backButton = null;

	protected PButton m_prevButton = null;

	protected PButton m_saveButton = null;

	protected PButton m_logoButton = null;

	protected PButton m_updateInfo = null;

	protected PComboListBox m_callTypeComboBox = null;

	protected PLabel m_callTypeLabel = null;

	protected PTextField m_DSEdit_Email = null;

	protected PComboListBox m_directoryentrycalltype = null;

	protected PComboListBox m_category = null;

	protected PLabel m_entryHeader = null;

	protected PLabel m_entryISDN = null;

	private EntryInfoList m_entryList = null;

	protected PButton m_clearButton = null;

	protected PListBox m_optionListBox = null;

	/*
     * This keeps the initial screen that we should be returned to if the user
     * decides to cancel out of viewing the entries.
     */
	private static String ms_strOriginationScreen = "home";

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Indexes in the call type combo box. onClearButton, updateEntryValues and onEditInfo switch
	 * on getSelectedIndex with them, and createInfoString uses the same values.
	 */
	private final int H323 = 0;

	private final int SIP = 1;

	private final int ISDN = 2;

	private final int POTS = 3;

	private final int MOBILE = 4;

	private final int EMAIL = 5;

	/**
	 * Default constructor for SingleDirectoryEntryPanel class
	 *  
	 */
	public SingleDirectoryEntryPanel()
	{
	}

	/**
	 * Overloaded constructor for SingleDirectoryEntryPanel class
	 * @param payload
	 */
	public SingleDirectoryEntryPanel(Object payload)
	{
		// The payload decides how the panel opens. A DirectoryEntry is loaded as an existing
		// entry, a String is remembered as the screen to return to, and null or any other type
		// leaves the static state unchanged.
		this();
		if (payload != null)
		{
			if (payload instanceof DirectoryEntry)
			{
				// setSelected reads this flag and clears it, so only the first selection after
				// opening with an entry sends focus to the save button.
				ms_bCallerID = true;
				setCurrentEntry((DirectoryEntry) payload, false);
				// Set after loading, only when the given entry is used as is, so that the first
				// save updates the stored entry instead of adding a new one.
				m_bExist = (m_localEntry == payload);
			}
			else if (payload instanceof String)
			{
				// Static, so the origination screen survives across panel instances until another
				// String payload replaces it.
				ms_strOriginationScreen = (String) payload;
			}
		}
	}

	/**
	 * This method overrides the init() in class  ContentPanel
	 */
	public void init()
	{
		super.init();

		// The first-time flags are reset only for a fresh add. While editing or returning from the
		// next edit screen they keep their values.
		if (ms_bEditItem == false && ms_bFromNextEditScreen == false)
		{
			ms_bFirstTime = true;
			ms_bfirstTime = true;
		}

		// Order matters here. Controls are looked up before the entry is displayed and before
		// navigation and visibility are set, because those later steps dereference the fields
		// bound here.
		doSubscribe();
		updateControls();
		setUpHelpTags();
		setCurrentEntryOnScreen();
		setPreferredNavigation();
		// onEditInfo runs after setPreferredNavigation, so the per-call-type navigation set by the
		// show methods replaces parts of the general mapping.
		onEditInfo();
		// m_tfEntryName is bound only when the name widget exists with type 2, so a layout without
		// it fails at this call.
		m_tfEntryName.requestFocus();

		/*
         * Dynamic controls are set up once the screen has been parsed, so a
         * SETUP_DYNAMIC_CONTROLS message is posted to the MessageRegistrar.
         */

		String strData = "SETUP_DYNAMIC_CONTROLS";
		Message msg = null;
		// doSubscribe registers this panel for the same pair, 2 and 9, so the message comes back
		// to update(), which matches the SETUP_DYNAMIC_CONTROLS parameter.
		msg = MessageFactory.getInstance().getMessage(2, 9, strData);
		MessageRegistrar.getInstance().post(msg);
	}

	/**
	 * This method implements the actionPerformed() of 
	 * ActionListener
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Does nothing.
	 */
	public void onAddInfo()
	{

	}

	/**
	 * This method handles the Clear button event and clears the fields
	 * as per the selected entry type
	 * @param none
	 * @return none
	 */
	public void onClearButton()
	{
		// Only the fields of the selected call type are cleared, on screen and in the entry. Other
		// call types keep their values.
		switch (m_directoryentrycalltype.getSelectedIndex())
		{
		case H323:

			// clear Entry objects
			m_ipAddress.setText("");
			m_ipExtension.setText("");
			// clear Local objects
			getCurrentEntry().setIPAddress("");
			getCurrentEntry().setIPExtension(0, "");
			break;
		case SIP:

			// Entry Object
			m_DSEdit_SIP.setText("");

			// clear Local objects
			getCurrentEntry().setSIPAddress(0, "");
			getCurrentEntry().setSIPSpeed(0, "");
			break;

		case ISDN:

			// clear entry objects
			m_isdnAC_A.setText("");
			getCurrentEntry().setISDNAreaCode("");

			m_isdnCC_A.setText("");
			getCurrentEntry().setISDNCountryCode("");

			m_isdnNumber_A.setText("");
			getCurrentEntry().setISDNNumberA("");

			// The B country and area codes exist only on screen. The entry keeps one ISDN country
			// and area code, cleared above.
			m_isdnAC_B.setText("");

			m_isdnCC_B.setText("");

			m_isdnNumber_B.setText("");
			getCurrentEntry().setISDNNumberB("");

			break;

		case POTS:
			// clear Entry objects
			m_phoneAC.setText("");
			getCurrentEntry().setPhoneAreaCode("");

			m_phoneCC.setText("");
			getCurrentEntry().setPhoneCountryCode("");

			m_phoneNumber.setText("");
			getCurrentEntry().setPhoneNumber("");
			break;

		case MOBILE:
			// clear Entry objects
			m_mobileAC.setText("");
			getCurrentEntry().setMobileAreaCode("");

			m_mobileCC.setText("");
			getCurrentEntry().setMobileCountryCode("");

			m_mobileNumber.setText("");
			getCurrentEntry().setMobileNumber("");
			break;

		case EMAIL:

			// clear entry objects
			m_DSEdit_Email.setText("");

			// clear local objects
			getCurrentEntry().setEmail("");
			break;

		}// end of switch

		// Rebuilt so the cleared address disappears from the list.
		populateEntryInfoList();
	}

	/**
	 * This method handles the Update button event and updates the entry 
	 * list with the latest entry values
	 * @param none
	 * @return none
	 */

	public void onUpdateInfo(ActionEvent e)
	{
		// Screen values are copied first, so the list shows what was just typed.
		updateEntryValues();
		populateEntryInfoList();
	}

	/**
	 * This method handles the CallType combo box selection.
	 * @param none
	 * @return none
	 */
	public void onCallTypeSelection(ActionEvent e)
	{
		onEditInfo();
	}

	/**
	 * Option selection is not handled.
	 */
	public void onSelectionOfOptions(ActionEvent e)
	{
	}

	/**
	 * Refreshes the ISDN fields and the entry list when the call speed
	 * changes while ISDN is selected
	 */
	public void onCallSpeedSelection()
	{
		// Only ISDN reacts, because whether the second ISDN number is shown depends on the speed
		// starting with "2x".
		if (m_directoryentrycalltype.getValue().equalsIgnoreCase("isdn"))
		{
			showISDN();
			populateEntryInfoList();
		}
	}

	/**
	 * Handles the SETUP_DYNAMIC_CONTROLS message; currently does nothing.
	 */
	private void setupDynamicControls()
	{

	}

	/**
	 * Stores the original locations of the call type label, the call type
	 * combo box and the ISDN call quality label
	 * 
	 * @param val -
	 *            0 is for single site, 1 is for multi-site
	 */
	private void setISDNLocation(int val)
	{
		Point loc = null;
		switch (val)
		{

		case 0: // this is a single site entry

			// Positions are captured once into static vectors, so later instances reuse the layout
			// found by the first one.
			if (ms_pvSingleLocation == null)
			{
				// Three points are stored, at indexes 0 to 2: call type label, call type combo
				// box, ISDN call quality label.
				ms_pvSingleLocation = new PVector(4);

				loc = new Point(m_callTypeLabel.getLocation());
				ms_pvSingleLocation.add(loc);
				loc = new Point(m_callTypeComboBox.getLocation());
				ms_pvSingleLocation.add(loc);
				loc = new Point(m_isdnCQ.getLocation());
				ms_pvSingleLocation.add(loc);

			}
			break;

		case 1: // this is a dual site entry

			// While editing, the dual site case fills the single site positions instead of the
			// dual site ones.
			if (ms_bEditItem)
			{

				if (ms_pvSingleLocation == null)
				{

					ms_pvSingleLocation = new PVector(4);
					loc = new Point(m_callTypeLabel.getLocation());
					ms_pvSingleLocation.add(loc);
					loc = new Point(m_callTypeComboBox.getLocation());
					ms_pvSingleLocation.add(loc);
					loc = new Point(m_isdnCQ.getLocation());
					ms_pvSingleLocation.add(loc);
				}
			}
			else
			{
				if (ms_pvDoubleLocation == null)
				{
					ms_pvDoubleLocation = new PVector(4);
					loc = new Point(m_callTypeLabel.getLocation());
					ms_pvDoubleLocation.add(loc);
					loc = new Point(m_callTypeComboBox.getLocation());
					ms_pvDoubleLocation.add(loc);
					loc = new Point(m_isdnCQ.getLocation());
					ms_pvDoubleLocation.add(loc);
				}
			}
			break;

		}// end of switch
	}

	/**
	 * This method is called when initialization of the controls is to occur.
	 */
	protected void updateControls()
	{
		Widget w = null;

		/*
         * Edit box for the entry name
         */
		w = findWidgetVariable(EDIT_NAME);

		// Each control is bound only when its widget exists with the type its cast expects: 1
		// label, 2 text field, 3 button, 5 combo list box, 8 title. Otherwise the field stays
		// null.
		if (w != null && w.getType() == 2)
		{
			m_tfEntryName = (PTextField) w.getComponent();
			m_tfEntryName.addFocusListener(this);
			m_tfEntryName.addKeyListener(this);

			((WidgetEditBox) w).setKeyboardLanguageTag("ENTRY_NAME_HELP");
		}
		/*
         * USERNAME_INFO - this label is initially blank but will be set to the
         * updated dirEntryName upon exiting the keyboard
         */

		w = findWidgetVariable(USERNAME_INFO);

		if (w != null && w.getType() == 1)
		{
			m_userNameInfoLabel = (PLabel) w.getComponent();
			m_userNameInfoLabel.setForeground(GUIColor.asConstant("TitleText"));
		}

		w = findWidgetVariable(SCREEN_TITLE);

		if (w != null && w.getType() == 8)
			m_screenTitle = (PTitle) w.getComponent();

		w = findWidgetVariable(DIRECTORY_ENTRY_CALLTYPE);
		if (w != null && w.getType() == 5)
		{
			m_directoryentrycalltype = (PComboListBox) w.getComponent();
			m_directoryentrycalltype.setFocusTraversabled(true);
			m_directoryentrycalltype
					.addActionListener(new java.awt.event.ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							onCallTypeSelection(e);
						}
					});
		}

		// updateIPInfo and setupCallSpeed both build a list for the call speed box. setupCallSpeed
		// runs last, so its list is the one left in place.
		updateIPInfo();

		updateISDNInfo();

		setupCallSpeed();

		w = findWidgetVariable(BUTTON_BACK);
		if (w != null && w.getType() == 3)
		{
			m_backButton = (PButton) w.getComponent();
			m_backButton.setFocusTraversabled(true); 
			m_backButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onBackButton(e);
				}
			});
		}

		w = findWidgetVariable(CLEAR_BUTTON);

		if (w != null && w.getType() == 3)
		{
			m_clearButton = (PButton) w.getComponent();
			m_clearButton.setFocusTraversabled(true);
			m_clearButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onClearButton();
				}
			});
		}

		/*
         * SIP fields
         */
		w = findWidgetVariable(DS_ENTRY_SIP);
		if (w != null && w.getType() == 2)
		{
			m_DSEdit_SIP = (PTextField) w.getComponent();
			m_DSEdit_SIP.setFocusTraversabled(true);
			m_DSEdit_SIP.useCellPhoneModel(true);
			((WidgetEditBox) w).setKeyboardLanguageTag("SIP");
		}

		w = findWidgetVariable(UPDATE_INFO);

		if (w != null && w.getType() == 3)
		{
			m_updateInfo = (PButton) w.getComponent();
			m_updateInfo.setFocusTraversabled(true);
			m_updateInfo.addKeyListener(this);
			m_updateInfo.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onUpdateInfo(e);
				}
			});
		}

		/*
         * The save button is hidden when no more local entries can be added
         */
		w = findWidgetVariable(SAVE_BUTTON);
		if (w != null && w.getType() == 3)
		{

			m_saveButton = (PButton) w.getComponent();

			// When the local directory is full, a new entry gets no visible save button and no
			// save listener. An entry being edited always keeps the button.
			if (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(
					false)
					&& ms_bEditItem == false)
			{
				m_saveButton.setFocusTraversabled(false);
				m_saveButton.setVisible(false);
			}
			else
			{
				m_saveButton.setFocusTraversabled(true);
				m_saveButton.setVisible(true);
				m_saveButton
						.addActionListener(new java.awt.event.ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								onSaveInfo();
							}
						});
			}
		}

		w = findWidgetVariable(ISDNAC_BHYPHEN);

		if (w != null && w.getType() == 1)
		{
			m_ISDNAC_BHyphen = (PLabel) w.getComponent();
			m_ISDNAC_BHyphen.setFocusTraversabled(false);
		}

		w = findWidgetVariable(DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON);
		if (w != null && w.getType() == 3)
		{
			m_logoButton = (PButton) w.getComponent();
			(w.getComponent()).setEnabled(false);
		}

		w = findWidgetVariable(ISDNNUM_BHYPHEN);

		if (w != null && w.getType() == 1)
		{
			m_ISDNNumber_BHyphen = (PLabel) w.getComponent();
			m_ISDNNumber_BHyphen.setFocusTraversabled(false);
		}

		w = findWidgetVariable(EDIT_EMAIL);
		if (w != null && w.getType() == 2)
		{
			m_DSEdit_Email = (PTextField) w.getComponent();
			m_DSEdit_Email.setFocusTraversabled(true);

			((WidgetEditBox) w).setKeyboardLanguageTag("ENTRY_EMAIL_HELP");
		}

		w = findWidgetVariable(EDIT_PHONE_CC);

		if (w != null && w.getType() == 2)
		{
			m_phoneCC = (PTextField) w.getComponent();
			m_phoneCC.setFocusTraversabled(true);
		}

		w = findWidgetVariable(EDIT_PHONE_AC);
		if (w != null && w.getType() == 2)
		{
			m_phoneAC = (PTextField) w.getComponent();
			m_phoneAC.setFocusTraversabled(true);
		}

		w = findWidgetVariable(EDIT_PHONE_NUMBER);
		if (w != null && w.getType() == 2)
		{
			m_phoneNumber = (PTextField) w.getComponent();
			m_phoneNumber.setFocusTraversabled(true);
		}

		w = findWidgetVariable(EDIT_MOBILE_CC);
		if (w != null && w.getType() == 2)
		{
			m_mobileCC = (PTextField) w.getComponent();
			m_mobileCC.setFocusTraversabled(true);
		}

		w = findWidgetVariable(EDIT_MOBILE_AC);
		if (w != null && w.getType() == 2)
		{
			m_mobileAC = (PTextField) w.getComponent();
			m_mobileAC.setFocusTraversabled(true);
		}

		w = findWidgetVariable(EDIT_MOBILE_NUMBER);
		if (w != null && w.getType() == 2)
		{
			m_mobileNumber = (PTextField) w.getComponent();
			m_mobileNumber.setFocusTraversabled(true);
		}
		w = findWidgetVariable(CC_INFO);
		if (w != null && w.getType() == 1)
		{
			m_CCLabel = (PLabel) w.getComponent();
			m_CCLabel.setFocusTraversabled(false);
		}
		w = findWidgetVariable(AC_INFO);
		if (w != null && w.getType() == 1)
		{
			m_ACLabel = (PLabel) w.getComponent();
			m_ACLabel.setFocusTraversabled(false);
		}
		w = findWidgetVariable(NUM_INFO);
		if (w != null && w.getType() == 1)
		{
			m_NumLabel = (PLabel) w.getComponent();
			m_NumLabel.setFocusTraversabled(false);
		}

		w = findWidgetVariable(CALL_SPEED_LABEL);

		if (w != null && w.getType() == 1)
		{
			m_callSpeedLabel = (PLabel) w.getComponent();
			m_callSpeedLabel.setFocusTraversabled(false);
		}

		w = findWidgetVariable(COMBO_CATEGORY);
		if (w != null && w.getType() == 5)
		{
			m_category = (PComboListBox) w.getComponent();
			// The category list comes from GroupHandler's editable local categories.
			m_category.setListDataSource(GroupHandler.getInstance()
					.getEditableLocalCategoryList(true, true));
			m_category.setFocusTraversabled(true);

		}

		w = findWidgetVariable(CALL_SPEED);
		if (w != null && w.getType() == 5)
		{
			m_callSpeed = (PComboListBox) w.getComponent();
			m_callSpeed.setFocusTraversabled(true);

		}
	}

	protected void updateCompPostionSize(Component comp, Point point,
			Dimension dim)
	{
		Point locTitleLabel = null;
		Point locUserLabel = null;
		Point locSaveButton = null;
		Point locLogoButton = null;

		// Screen formats not listed leave the save button where the layout put it.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 0:
			locSaveButton = new Point(100, 420);

			break;
		case 1:
			locSaveButton = new Point(80, 500);
			locTitleLabel = new Point(103, 12);

			break;

		case 4:
			locSaveButton = new Point(120, 670);
			break;
		case 6:
		case 9:
		case 10:
		case 11:

			locSaveButton = new Point(160, 622);
			break;
		}// end of switch

		if (m_saveButton != null && locSaveButton != null)
		{
			m_saveButton.setLocation(locSaveButton);
		}

		// The parent runs after the save button has been placed.
		super.updateCompPostionSize(comp, point, dim);
	}

	/**
	 * This method looks up the IP widget fields and fills the call speed
	 * list with the configured speeds.
	 */
	private void updateIPInfo()
	{
		boolean bFoundSpeed = true;
		Widget w = findWidgetVariable(EDIT_IP_ADDRESS);
		if (w != null && w.getType() == 2)
		{
			m_ipAddress = (PTextField) w.getComponent();
			m_ipAddress.useCellPhoneModel(true);
			((WidgetEditBox) w).setKeyboardLanguageTag("ENTRY_IP_HELP");
		}

		w = findWidgetVariable(EDIT_EXTENSION);
		if (w != null && w.getType() == 2)
		{
			m_ipExtension = (PTextField) w.getComponent();
		}

		w = findWidgetVariable(CALL_SPEED);
		if (w != null && w.getType() == 5)
		{
			WidgetChoiceBox choice = (WidgetChoiceBox) w;
			PComboListBox comp = (PComboListBox) w.getComponent();
			ListSource list = new ListSource();
			ConfigurationChoice speeds = new ConfigurationChoice("speeds");
			String item = null;
			list.translatedText(true);
			list.writeBegin();

			// "Auto" keeps its untranslated value with a translated label, so the entry stores
			// "Auto" whatever the display language.
			for (item = speeds.getFirst(); item != null; item = speeds
					.getNext())
			if (item.equals("Auto"))
				list.addData(item,LanguageBuilder.translateTag("AUTO_STR"));
			else
				list.addData(item);

			list.writeFinish();

			if (ms_bEditItem && getCurrentEntry() != null)
			{
				for (int i = 0; i < list.getDataCount(); i++)
				{
					if (m_localEntry.getIPSpeed().equals(list.getData(i)) == false)
						bFoundSpeed = false;
				}
				if (!bFoundSpeed)
				{
					if (m_localEntry.getIPSpeed().equals("Auto")
							|| m_localEntry.getIPSpeed().length() == 0)
						list.addData("Auto", LanguageBuilder
								.translateTag("AUTO_STR"));
					else
						list.addData(m_localEntry.getIPSpeed());

				}
			}
			comp.setListDataSource(list);
			// The shown speed comes from the configured "speeds" value, not from the entry.
			comp.setText(getConfigValue("speeds"));
			comp.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
			comp.setListBackground(GUIColor.asConstant("InputTextBk"));
		}

	}

	private void updateISDNInfo()
	{

		GUIColor.asConstant("LabelText");

		Widget w = null;
		boolean bFoundSpeed = true;

		/*
         * isdnCC_A data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_CC_A);
		if (w != null && w.getType() == 2)
		{
			m_isdnCC_A = (PTextField) w.getComponent();
			m_isdnCC_A.addKeyListener(this);
			m_isdnCC_A.autoAddPeriod(false);
		}

		/*
         * isdnAC_A data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_AC_A);
		if (w != null && w.getType() == 2)
		{
			m_isdnAC_A = (PTextField) w.getComponent();
			m_isdnAC_A.addKeyListener(this);
			m_isdnAC_A.autoAddPeriod(false);
		}

		/*
         * isdnNumber_A data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_NUMBER_A);
		if (w != null && w.getType() == 2)
		{
			m_isdnNumber_A = (PTextField) w.getComponent();
			m_isdnNumber_A.autoAddPeriod(false);
		}

		/*
         * isdnCC_B data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_CC_B);
		if (w != null && w.getType() == 2)
		{
			m_isdnCC_B = (PTextField) w.getComponent();
			m_isdnCC_B.addKeyListener(this);
			m_isdnCC_B.autoAddPeriod(false);
		}

		/*
         * isdnAC_B data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_AC_B);
		if (w != null && w.getType() == 2)
		{
			m_isdnAC_B = (PTextField) w.getComponent();
			m_isdnAC_B.addKeyListener(this);
			m_isdnAC_B.autoAddPeriod(false);
		}

		/*
         * isdnNumber_B data input and display fields
         */
		w = findWidgetVariable(EDIT_ISDN_NUMBER_B);
		if (w != null && w.getType() == 2)
		{
			m_isdnNumber_B = (PTextField) w.getComponent();
			m_isdnNumber_B.autoAddPeriod(false);
		}
		/*
         * minus sign between the AC and Number fields
         */

		w = findWidgetVariable(EDIT_ISDN_MINUS_1);
		if (w != null && w.getType() == 1)
			m_isdnMinus1 = (PLabel) w.getComponent();

		/*
         * minus sign between the AC and Number fields
         */
		w = findWidgetVariable(EDIT_ISDN_MINUS_2);
		if (w != null && w.getType() == 1)
			m_isdnMinus2 = (PLabel) w.getComponent();

		/*
         * Call type label
         */

		w = findWidgetVariable(LABEL_CALLTYPE);

		if (w != null && w.getType() == 1)
		{
			m_callTypeLabel = (PLabel) w.getComponent();
		}

		// A speed starting with "2x" means two ISDN numbers, so the B fields and hyphens are
		// shown. Any other speed, or no entry, hides them.
		if (m_localEntry != null
				&& m_localEntry.getISDNSpeed() != null
				&& m_localEntry.getISDNSpeed().startsWith("2x"))
		{
			if (m_isdnCC_B != null)
				m_isdnCC_B.setVisible(true);
			if (m_isdnAC_B != null)
				m_isdnAC_B.setVisible(true);
			if (m_isdnNumber_B != null)
				m_isdnNumber_B.setVisible(true);
			if (m_isdnMinus1 != null)
				m_isdnMinus1.setVisible(true);
			if (m_isdnMinus2 != null)
				m_isdnMinus2.setVisible(true);

			if (m_isdnCQ != null)
				m_isdnCQ.setVisible(false);
		}
		else
		{
			if (m_isdnCC_B != null)
				m_isdnCC_B.setVisible(false);
			if (m_isdnAC_B != null)
				m_isdnAC_B.setVisible(false);
			if (m_isdnNumber_B != null)
				m_isdnNumber_B.setVisible(false);
			if (m_isdnMinus1 != null)
				m_isdnMinus1.setVisible(false);
			if (m_isdnMinus2 != null)
				m_isdnMinus2.setVisible(false);
		}
	}

	/**
	 * Unsubscribes from the message registrar before removing all components
	 */
	public void removeAll()
	{
		// Unsubscribing first keeps messages from reaching the panel while its components are
		// being removed.
		doUnsubscribe();
		super.removeAll();
	}

	/**
	 * This method is called to display call speeds saved from Setup
	 */
	public void setupCallSpeed()
	{
		Widget w = findWidgetVariable(CALL_SPEED);
		if (w != null && w.getType() == 5)
		{
			String item = null;
			m_callSpeed = (PComboListBox) w.getComponent();
			ListSource list = new ListSource();
			ConfigurationChoice speeds = new ConfigurationChoice("speeds");

			list.translatedText(true);
			list.writeBegin();

			for (item = speeds.getFirst(); item != null; item = speeds
					.getNext())
			{
				// Unlike updateIPInfo, "Auto" is matched here in any letter case.
				if (item.equalsIgnoreCase("Auto"))
					list.addData(item, LanguageBuilder
							.translateTag("AUTO_STR"));
				else
					list.addData(item);
			}

			list.writeFinish();

			// When editing, a stored ISDN speed that is not in the configured list is appended so
			// the box can still show it. An empty stored speed appends "Auto" instead.
			if (ms_bEditItem && getCurrentEntry() != null)
			{
				boolean bFoundSpeed = false;
				for (int i = 0; i < list.getDataCount() && !bFoundSpeed; i++)
				{
					if (m_localEntry.getISDNSpeed().equals(list.getData(i)))
						bFoundSpeed = true;
				}
				if (!bFoundSpeed)
				{
					if (m_localEntry.getISDNSpeed().equals("Auto")
							|| m_localEntry.getISDNSpeed().length() == 0)
					{
						list.addData("Auto", LanguageBuilder
								.translateTag("AUTO_STR"));
					}
					else
					{
						list.addData(m_localEntry.getISDNSpeed());
					}
				}
			}
			m_callSpeed.setListDataSource(list);
			m_callSpeed.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
			m_callSpeed.setListBackground(GUIColor.asConstant("InputTextBk"));
			m_callSpeed
					.addActionListener(new java.awt.event.ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							onCallSpeedSelection();
						}
					});
		}
	}

	/**
	 * Sets the help tags of the controls on the edit directory screen.
	 */
	private void setUpHelpTags()
	{
		Widget w = null;

		w = findWidgetVariable(SAVE_BUTTON);
		if (w != null)
		{
			w.setHelpLanguageTag("DIR_HELP_SAVE");
		}

		/*Help tag for call quality*/
		w = findWidgetVariable(CALL_SPEED);
		if (w != null)
		{
			w.setHelpLanguageTag("MAC_HELP_CALL_QUAL");
		}

		w = findWidgetVariable(DIRECTORY_ENTRY_CALLTYPE);
		if (w != null)
		{
			w.setHelpLanguageTag("MAC_HELP_CALL_NETWORK");
		}

	}

	private void setUpPreferredNavigation()
	{

	}

	/**
	 * Subscribes to button presses, business logic updates and the remote
	 * send and dial buttons
	 */
	public void doSubscribe()
	{
		// update() routes identifier 43 to onButtonPressed and 9 to the name and ISDN handling.
		// The remote subscriptions, 7 and 30, match the button functions that onButtonPressed
		// dials on.
		MessageRegistrar.getInstance().subscribe(9, 43, this);
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeRemote(7, this);
		MessageRegistrar.getInstance().subscribeRemote(30, this);
	}

	/**
	 * This will unsubscribe the business logic component from the message
	 * registrar and no longer will be notified of button presses, message
	 * arrival and more
	 */
	public void doUnsubscribe()
	{
		// Must mirror doSubscribe pair for pair. A pair left subscribed keeps delivering messages
		// to a panel whose components are gone.
		MessageRegistrar.getInstance().unsubscribe(9, 43, this);
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);
		MessageRegistrar.getInstance().unsubscribeRemote(7, this);
		MessageRegistrar.getInstance().unsubscribeRemote(30, this);
	}

	/**
	 * Moves the focus to the save button when the panel was opened with an
	 * existing entry, otherwise to the name field
	 * 
	 * @return boolean - true - success false - failure
	 */
	public boolean setSelected(int nSelectedIndex)
	{
		if (ms_bCallerID == true)
		{
			Widget w = findWidgetVariable(SAVE_BUTTON);
			if (w != null)
			{
				w.getComponent().requestFocus();
			}

			ms_bCallerID = false;
		}
		else
		{
			Widget w = findWidgetVariable(EDIT_NAME);
			if (w != null)
			{
				w.getComponent().requestFocus();
			}
		}

		repaint();

		return true;
	}

	/**
	 * Loads the given entry for editing
	 */
	public void setSelectedEntry(LocalSingleSiteDirectoryEntry de)
	{
		if (de != null)
		{
			// Edit mode is static and nothing in this class clears it, so it carries over to later
			// instances of the panel.
			ms_bEditItem = true;
			ms_entryType = de.getEntryType();

			// A local entry is edited in place and later updated. Any other entry is copied into a
			// new local entry, and m_bExist stays false so the save adds it.
			if (de.isLocal())
			{
				// the entry is local
				this.m_localEntry = de;
				m_entryName = de.getDisplayName(true);

				this.m_localEntry.setName(de.getName());
				this.m_localEntry.setDisplayName(m_entryName);

				// set flag to indicate that the entry exist
				m_bExist = true;
			}
			else
			{
				/*
                 * Copy the data of the given entry into the current entry.
                 */

				m_entryName = de.getDisplayName(true);

				this.m_localEntry = getCurrentEntry();

				this.m_localEntry.setName(de.getName());
				this.m_localEntry.setDisplayName(m_entryName);
				this.m_localEntry.setIPAddress(de.getIPAddress());
				this.m_localEntry.setIPExtension(0, de.getIPExtension(0));
				this.m_localEntry.setIPSpeed(de.getIPSpeed());
				this.m_localEntry.setNetworkPrefix(de.getNetworkPrefix());
				// The country code is stored after DirectoryDialing.removeIntlPrefix, in the same
				// form setCurrentEntryOnScreen puts on the screen.
				m_localEntry.setISDNCountryCode(DirectoryDialing
						.getInstance().removeIntlPrefix(
								de.getISDNCountryCode()));
				this.m_localEntry.setISDNAreaCode(de.getISDNAreaCode());

				this.m_localEntry.setISDNNumberA(de.getISDNNumberA());
				this.m_localEntry.setISDNNumberB(de.getISDNNumberB());

				this.m_localEntry.setISDNSpeed(de.getISDNSpeed());

				this.m_localEntry.setPhoneCountryCode(de.getPhoneCountryCode());
				this.m_localEntry.setPhoneAreaCode(de.getPhoneAreaCode());
				this.m_localEntry.setPhoneNumber(de.getPhoneNumber());

				this.m_localEntry.setMobileCountryCode(de
						.getMobileCountryCode());
				this.m_localEntry.setMobileAreaCode(de.getMobileAreaCode());
				this.m_localEntry.setMobileNumber(de.getMobileNumber());

				this.m_localEntry.setEmail(de.getEmail());
				this.m_localEntry.setCategory(de.getCategory());

				// do not set the flag to indicate that the entry already exists
			}
		}
	}

	/**
	 * When the view is being displayed from the caller ID screen, then the
	 * entry is already filled in. This merely sets the flag and the current
	 * entry being saved
	 */
	private void setCallerIdEntry(LocalDirectoryEntry de)
	{
		m_bExist = true;
		ms_bGlobal = false;
		ms_bEditItem = true;
		// 2 is the entry type that setCurrentEntry treats as already local, so the entry is used
		// as is rather than copied.
		ms_entryType = 2;
		setCurrentEntry(de, true);

	}

	/**
	 * Add this screen manager implementation to prompt for the saving on an
	 * entity instance.
	 * 
	 * @param strNewScreen
	 *                        the new screen id
	 * 
	 * @return true if allowed, false if the transition is not to occur
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
		boolean rc = false;

		// for almost all screens the request is granted
		rc = super.allowScreenChange(strNewScreen);

		// Any non-null target grants the change even if the parent refused it, so only the save
		// prompt below can still block it.
		if (strNewScreen != null)
		{
			ms_bGotoNextEditScreen = true;
			rc = true;

		}// end if

		/*
         * If its not already denied, then ask and deny if it is appropriate.
         */
		if (rc == true && ms_bSavePressed == false && ms_bCallPressed == false)
		{
			// Skipped right after a save or a call, so the user is not asked about an entry that
			// was just saved or dialled.
			rc = promptToSave();
		}

		// Both flags are single-use. They are cleared on every request, whatever the outcome.
		ms_bSavePressed = false;
		ms_bCallPressed = false;

		return rc;
	}

	/**
	 * Updates the current entry from the screen and dials it
	 */
	public void onCallButton(ActionEvent e)
	{
		if (getCurrentEntry() != null)
		{
			updateEntryValues();
			// Marks the call so that the screen change it causes does not prompt to save.
			ms_bCallPressed = true;
			updateEntryValues();
			dialItem();
		}
	}

	/**
	 * This method displays the keyboard popup for entering the entry name
	 */
	final void onShowKeyboard()
	{
		/*
         * If the keyboard is cancelled out then this flag indicates whether the
         * popup has expired on its own and also indicates that no user input
         * has been entered.
         */

		ms_bKeyBoardUpExpiredWithNoUserInput = true;

		/*
         * This instantiates a PTextField without initializing it. This is used
         * for brining up the keyboard, allowing the user to input a name, then
         * we are left with the ability to access this PTextField with the name
         * that the user entered.
         */
		PTextField text = new PTextField();
		// Names are limited to 36 characters.
		text.setMaxChar(36);
		String help = LanguageBuilder.translateTag("ENTRY_NAME_HELP");
		KeyboardPanel keyboard = new KeyboardPanel(text, help, true);

		/*
         * The keyboard is shown with a timeout so that it goes away on its own.
         */

		PopupFrame.getInstance().showPopup(keyboard, null,
				keyboard.getPreferredSize(), true, ENTRY_SITE_NAME_TIMEOUT);

		/*
         * Store the results of the user input and ensure that it is not null in
         * the PTextField
         */
		String inputName = text.getText();

		// The text is read once showPopup returns; ENTRY_SITE_NAME_TIMEOUT, 10000, makes the popup
		// go away on its own. Empty input leaves the flag set, which tells onSaveInfo not to save.
		if (inputName != null && inputName.length() != 0)
		{
			/*
             * Check that the entered name is valid
             */
			if (!DirectoryServiceManager.getInstance().isValidName(inputName))
			{
				/*
                 * Do not clear the m_entryName, just notify the user that
                 * the name is not valid
                 */
				ms_bKeyBoardUpExpiredWithNoUserInput = true;

				showPopupMessage(21);
			}

			else
			{

				m_entryName = inputName;
				// Callers reach here after getCurrentEntry has run, so m_localEntry is set.
				setNames(m_entryName);

				/*
				 * Show the new name in the title and the user name label.
				 */

				ms_bTitleHidden = true;
				m_screenTitle.repaint();

				m_userNameInfoLabel.setText(m_entryName);
				m_tfEntryName.setText(m_entryName);
				m_userNameInfoLabel.repaint();
				/*
                 * Reset the flag indicating that the keyboard was displayed,
                 * but then was expired without the user inputing anything.
                 */
				ms_bKeyBoardUpExpiredWithNoUserInput = false;

			}// end of else

		}// end if

		else
		{
			ms_bKeyBoardUpExpiredWithNoUserInput = true;
		}// end of else
	}

	/**
	 * Saves the entry and returns to the previous screen. If no name has
	 * been entered, the keyboard is shown first and the entry is only saved
	 * when a valid name was entered.
	 */
	public void onSaveInfo()
	{
		String displayName = null;
		// Screen values go into the entry before the name is checked, so a name typed in the text
		// field counts.
		updateEntryValues();

		if (m_localEntry != null)
			displayName = m_localEntry.getDisplayName(true);

		if (isEntryNameEmpty())
		{
			/*
             * Whenever the name is not entered, prompt the user for the name
             */
			onShowKeyboard();

			/*
             * Save only if a valid name was entered on the keyboard
             */
			if (ms_bKeyBoardUpExpiredWithNoUserInput == false)
			{
				// save sets ms_bSavePressed, so the screen change from goToOriginationScreen does
				// not prompt again.
				save();
				goToOriginationScreen();

			}// end of if
		}// end of if
		else
		{
			if (m_localEntry != null)
			{
				Trace.traceDebug(this, "onSaveButton()- name = " + displayName
						+ " m_entryName = " + m_entryName);
				/*
                 * The name has been entered, although not via the keyboard
                 * panel, but through the PTextField entry on the main directory
                 * service screen
                 */
				if (m_entryName.length() == 0 && displayName.length() > 0)
				{
					m_entryName = displayName;
				}

				// The display name is what gets validated. An invalid name shows the
				// NAME_FIRST_CHAR message and the panel stays open.
				if (!DirectoryServiceManager.getInstance()
						.isValidName(displayName))
				{
					showPopupMessage(21);
				}
				else
				{
					save();
					goToOriginationScreen();
				}
			}
		}
	}

	/**
	 * Updates the entry and checks its name, showing the keyboard if no name
	 * has been entered
	 */
	public void onNextButton(ActionEvent e)
	{
		String displayName = null;

		if (getCurrentEntry() != null)
		{
			updateEntryValues();
		}

		// Only prompts or warns; nothing is saved and no screen change is requested here.
		if (isEntryNameEmpty())
			onShowKeyboard();
		else if (m_localEntry != null)
		{
			displayName = m_localEntry.getDisplayName(true);
			Trace.traceDebug(this, "onNextButton()- name = " + displayName
					+ " m_entryName = " + m_entryName);

			if (!DirectoryServiceManager.getInstance()
					.isValidName(displayName))
			{
				showPopupMessage(21);
			}
		}
	}

	/**
	 * Back button handler; does nothing
	 */
	public void onBackButton(ActionEvent e)
	{
	}

	/**
	 * If the entry is new or has changed, asks whether it should be saved
	 * and saves it if the user chooses yes
	 */
	public boolean promptToSave()
	{
		boolean rc = true;
		String displayName;
		String[] arrBtnNames;
		String sMsg;
		int nSelection;

		// With the local directory full, no question is asked. The panel returns to the
		// origination screen and the change is allowed.
		if (!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(
				false))
		{
			displayName = m_localEntry.getDisplayName(true);
			// Asks only when something was entered, and only when the entry is new, comes from a
			// global directory, has no name, or differs from the stored copy.
			if ((isEntryNameEmpty()
					|| ms_bGlobal
					|| !ms_bEditItem
					|| (ms_bGlobal == false && hasChanged(displayName) == true)) && !isEmpty())
			{
				arrBtnNames = new String[] { LanguageBuilder.translateTag("YES"),
						LanguageBuilder.translateTag("NO") };

				sMsg = LanguageBuilder.translateTag("SAVE_QUESTION");
				nSelection = PopupFrame.getInstance().showModalMessageBox(
						sMsg, arrBtnNames);

				// Index 0 is the first entry of arrBtnNames, the YES button. Any other result
				// allows the change without saving.
				if (nSelection == 0)
				{
					if (isEntryNameEmpty())
					{
						requestForName();
						// An unnamed entry is not saved, and the change is refused so a name can
						// be entered first.
						rc = false;
					}
					else
					{
						if (!DirectoryServiceManager.getInstance()
								.isValidName(displayName))
						{
							showPopupMessage(21);
							// An invalid name also refuses the change, after the NAME_FIRST_CHAR
							// message.
							rc = false;
						}
						else
						{
							// Screen values are copied into the entry again just before saving, so
							// the stored entry matches what is shown.
							updateEntryValues();
							save();
						}
					}
				}
			}
		}
		else
		{
			goToOriginationScreen();
		}

		return rc;
	}

	/**
	 * Returns to the previous screen, remembering the saved entry for the
	 * directory or buddy list screen
	 */
	protected void goToOriginationScreen()
	{

		if (m_localEntry != null)
		{
			// An entry still carrying the default name is not remembered as the last selection.
			if (!m_localEntry.getName().equals(getDefaultName()))
			{
				String originalScreen = ScreenManager.getInstance()
						.getBackScreen(false);
				if (originalScreen != null)
				{
					// Only the directory, directory lookup and home screen buddy list screens get
					// the saved entry preselected. Screen names are compared ignoring case.
					if (originalScreen.equalsIgnoreCase("directory")
							|| originalScreen.equalsIgnoreCase("directorylookup"))
					{
						DirectoryLookup.setLastSelectedEntrysUniqueID(m_localEntry
								.getUniqueID());
					}
					else if (originalScreen.equalsIgnoreCase("homescreenbuddylist"))
					{
						HomeScreenBuddyList
								.setLastSelectedEntrysUniqueID(m_localEntry
										.getUniqueID());
					}
				}
			}

		}

		// The back message is posted even when there is no entry.
		Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
		MessageRegistrar.getInstance().post(msg);
	}

	/**
	 * Moves the focus to the name field if the entry has no name other than
	 * the default one
	 */
	protected void requestForName()
	{
		String name;

		name = m_localEntry.getName();
		// Null, empty and the default name all count as unnamed.
		if (name == null || name.length() == 0
				|| name.equals(getDefaultName()))
		{
			Widget w = findWidgetVariable(EDIT_NAME);
			if (w != null)
			{
				w.getComponent().requestFocus();
			}
		}
	}

	/**
	 * Checks whether the current entry differs from the stored local entry
	 * with the given name
	 * 
	 * @param name
	 *                        the name of the stored entry
	 * @return true if the entry has changed
	 */
	private boolean hasChanged(String name)
	{
		boolean rc = false;

		LocalDirectoryEntry lde = null;

		// Looked up by the given display name. No stored entry with that name, or no entry being
		// edited, gives false.
		lde = (LocalDirectoryEntry) DirectoryServiceManager.getInstance()
				.getLocalEntry(name);
		String entryName;

		if (lde != null && this.m_localEntry != null)
		{
			entryName = lde.getDisplayName(false);
			if (m_localEntry.getDisplayName(false).equals(entryName) == false)
				rc = true;

			if (this.m_localEntry.getIPAddress().equals(lde.getIPAddress()) == false)
				rc = true;

			if (this.m_localEntry.getSIPAddress(0).equals(
					lde.getSIPAddress(0)) == false)
				rc = true;

			if (this.m_localEntry.getIPExtension(0).equals(
					lde.getIPExtension(0)) == false)
				rc = true;

			// The IP speed counts only when the stored entry has an IP address, so a speed change
			// on an entry without one is not a change.
			if (lde.getIPAddress().length() > 0)
				if (this.m_localEntry.getIPSpeed().equals(lde.getIPSpeed()) == false)
					rc = true;

			if (this.m_localEntry.getISDNCountryCode().equals(
					lde.getISDNCountryCode()) == false)
				rc = true;

			if (this.m_localEntry.getISDNAreaCode().equals(
					lde.getISDNAreaCode()) == false)
				rc = true;

			if (this.m_localEntry.getISDNNumberA().equals(
					lde.getISDNNumberA()) == false)
				rc = true;
			if (this.m_localEntry.getISDNNumberB().equals(
					lde.getISDNNumberB()) == false)
				rc = true;
			// Likewise, the ISDN speed counts only when the stored entry has an ISDN number.
			if (lde.getISDNNumberA().length() > 0
					|| lde.getISDNNumberB().length() > 0)
			{
				if (this.m_localEntry.getISDNSpeed().equals(
						lde.getISDNSpeed()) == false)
					rc = true;
			}

			if (this.m_localEntry.getPhoneCountryCode().equals(
					lde.getPhoneCountryCode()) == false)
				rc = true;
			if (this.m_localEntry.getPhoneAreaCode().equals(
					lde.getPhoneAreaCode()) == false)
				rc = true;
			if (this.m_localEntry.getPhoneNumber().equals(
					lde.getPhoneNumber()) == false)
				rc = true;

			if (this.m_localEntry.getMobileCountryCode().equals(
					lde.getMobileCountryCode()) == false)
				rc = true;

			if (this.m_localEntry.getMobileAreaCode().equals(
					lde.getMobileAreaCode()) == false)
				rc = true;

			if (this.m_localEntry.getMobileNumber().equals(
					lde.getMobileNumber()) == false)
				return true;
			if (this.m_localEntry.getEmail().equals(lde.getEmail()) == false)
				rc = true;

			// Categories are compared ignoring case.
			if (this.m_localEntry.getCategory().equalsIgnoreCase(
					lde.getCategory()) == false)
				rc = true;

		}

		return rc;
	}

	/**
	 * Handles business logic updates and button presses
	 */
	public void update(Message msg)
	{
		switch (msg.getIdentifier())
		{
		case 9:
			String messageType = msg.parameterAt(0);
			if (messageType != null && messageType.equals("UPDATE_NAME"))
			{
				ms_bTitleHidden = true;
				Widget w = findWidgetVariable(EDIT_NAME);
				// Assumes the EDIT_NAME widget exists; the cast and getComponent are not guarded.
				PTextField comp = (PTextField) w.getComponent();
				m_userNameInfoLabel.setText(comp.getText());
				m_userNameInfoLabel.repaint();
			}
			else if (messageType != null
					&& messageType.equals("SETUP_DYNAMIC_CONTROLS"))
			{
				setupDynamicControls();
			}
			else
				updateSecondNumber(msg);

			break;
		case 43:
			onButtonPressed(msg);
			break;
		}
	}

	/**
	 * This method handles the button press type from message and forwards
	 * appropriate instruction cycle to proceed
	 */
	public void onButtonPressed(Message msg)
	{
		Widget w = null;
		int selectedItem = -1;
		ButtonPressed button = (ButtonPressed) msg.getPayload();

		switch (button.getButtonFunction())
		{
		case 7:
		case 30:
			/*
             * Restore the backed up entry if no entry is being edited
             */
			if (m_localEntry == null && ms_backupEntryName.length() > 0)
			{
				m_localEntry = (LocalSingleSiteDirectoryEntry) DirectoryServiceManager
						.getInstance().getLocalEntry(ms_backupEntryName);
				ms_backupEntryName = "";
			}

			if (getCurrentEntry() != null)
			{
				updateEntryValues();
				w = getCurrentWidget();
				// The focused field picks the call type. An ISDN field dials ISDN, the IP address
				// or extension field dials H.323, and any other field dials the entry through
				// onCallButton with no type.
				if (w == findWidgetVariable(EDIT_ISDN_CC_A)
						|| w == findWidgetVariable(EDIT_ISDN_AC_A)
						|| w == findWidgetVariable(EDIT_ISDN_NUMBER_A)
						|| w == findWidgetVariable(EDIT_ISDN_CC_B)
						|| w == findWidgetVariable(EDIT_ISDN_AC_B)
						|| w == findWidgetVariable(EDIT_ISDN_NUMBER_B))
				{
					updateEntryValues();

					// The number must pass BigBadMama.isValidH320Number and must differ from the
					// country code, so a number holding only the country code is not dialled.
					if (m_localEntry.getISDNNumberA() != null
							&& BigBadMama.isValidH320Number(m_localEntry
									.getISDNNumberA())
							&& !NumberNormalizationClass
									.getInstance()
									.isNumEqualsCountryCode(
											m_localEntry.getISDNCountryCode(),
											m_localEntry.getISDNNumberA()))
					{
						// ms_bCallPressed is set only when a call is actually placed. An invalid
						// number leaves the save prompt active for the next screen change.
						ms_bCallPressed = true;
						DirectoryDialing.getInstance()
								.dialItem(m_localEntry, 0, 2, "isdn");
					}
				}
				else if (w == findWidgetVariable(EDIT_IP_ADDRESS))
				{
					updateEntryValues();
					if (DirectoryDialing
							.getInstance()
							.isValidIPAddress(m_localEntry.getIPAddress()))
					{
						ms_bCallPressed = true;
						DirectoryDialing.getInstance().dialItem(m_localEntry,
								0, 2, "h323");
					}
				}
				else if (w == findWidgetVariable(EDIT_EXTENSION))
				{
					updateEntryValues();
					if (DirectoryDialing
							.getInstance()
							.isValidIPAddress(
									m_localEntry.getIPExtension(0)))
					{
						ms_bCallPressed = true;
						DirectoryDialing.getInstance().dialItem(m_localEntry,
								0, 2, "h323");
					}
				}
				else
					onCallButton(null);
				break;

			}

			break;
		}// end of select
	}

	/**
	 * Not used
	 */
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Not used
	 */
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Posts an update message when the name or the ISDN code fields change
	 */
	public void keyReleased(KeyEvent e)
	{
		String data = null;

		Widget w = getWidget(e.getComponent());
		if (w != null)
		{
			switch (w.getType())
			{
			case 2:
				// While the second ISDN number is shown, a key released in a country or area code
				// field posts that field's tag, and update() copies the value to the matching
				// field of the other number. In this state the name field does not post
				// UPDATE_NAME.
				if (ms_bSecondNumber)
				{
					if (w.getVariable().equals(EDIT_ISDN_CC_A))
					{
						data = "EDIT_ISDN_CC_A";
					}
					else if (w.getVariable().equals(EDIT_ISDN_CC_B))
					{
						data = "EDIT_ISDN_CC_B";
					}
					else if (w.getVariable().equals(EDIT_ISDN_AC_A))
					{
						data = "EDIT_ISDN_AC_A";
					}
					else if (w.getVariable().equals(EDIT_ISDN_AC_B))
					{
						data = "EDIT_ISDN_AC_B";
					}
					Message messageNew = MessageFactory.getInstance()
							.getMessage(2, 9, data);
					MessageRegistrar.getInstance().post(messageNew);
				}
				else
				{
					if (w.getVariable().equals(EDIT_NAME))
					{
						// update() answers this by copying the typed name into the user name
						// label, so the label follows each key release.
						data = "UPDATE_NAME";
						Message messageNew = MessageFactory.getInstance()
								.getMessage(2, 9, data);
						MessageRegistrar.getInstance().post(messageNew);
					}
				}
				break;
			}
		}
	}

	/** Called when a component has lost focus. */
	public void focusLost(FocusEvent e)
	{
		super.focusLost(e);

		Widget w = getWidget(e.getComponent());
		if (w != null)
		{
			switch (w.getType())
			{
			case 2:
				if (w.getVariable().equals(EDIT_NAME))
				{
					String text = m_tfEntryName.getText();
					// Leaving the name field empty sets m_entryName back to the default name.
					if (text != null && text.length() != 0)
						m_entryName = text;
					else
						m_entryName = getDefaultName();

					if (m_localEntry != null)
					{
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/** Called when a component has gained focus. */
	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);

		Widget w = getWidget(e.getComponent());

		if (w != null)
		{
			switch (w.getType())
			{
			case 3:
				e.getComponent().requestFocus();
				break;
			}
		}
	}

	/**
	 * Dials the current entry
	 */
	protected void dialItem()
	{
		if (getCurrentEntry() != null)
		{
			DirectoryDialing.getInstance()
					.dialItem(getCurrentEntry(), 0, 2, null);
		}
	}

	/**
	 * Saves this entry to the local directory, assigning a category from the
	 * current group if the entry has none
	 */
	final void save()
	{

		// Set before anything else so that the screen change that follows the save does not prompt
		// to save again.
		ms_bSavePressed = true;

		int categoryId;
		String strCategory;
		String subGroupName;

		if (m_localEntry != null)
		{
			categoryId = m_localEntry.getCategoryId();
			subGroupName = m_localEntry.getSubGroupName();

			// Only entries with no sub group and one of these category ids take their category
			// from the current group; every other entry keeps the category it already has.
			if ((subGroupName == null || subGroupName.length() == 0)
					&& (categoryId == 2
							|| categoryId == 1
							|| categoryId == 3
							|| categoryId == 7
							|| categoryId == 5
							|| categoryId == 6 || categoryId == 8))
			{

				strCategory = GroupHandler.getInstance().getCurrentGroupStr();
				// The aggregate groups and the global directory server groups named by
				// GroupHandler all map to CONTACTS; any other current group name becomes the
				// entry's category as it stands.
				if (strCategory.equalsIgnoreCase("ALL")
						|| strCategory.equalsIgnoreCase("CONTACTS")
						|| strCategory.equalsIgnoreCase("LOCAL")
						|| strCategory.equalsIgnoreCase(
								GroupHandler.getInstance()
										.getLDAPGroupName())
						|| strCategory.equalsIgnoreCase(
								GroupHandler.getInstance()
										.getGDSGroupName())
						|| strCategory.equalsIgnoreCase(
								GroupHandler.getInstance()
										.getYahooGroupName())
						|| strCategory.equalsIgnoreCase(
								GroupHandler.getInstance()
										.getMicrosoftLCSGroupName())
						|| strCategory.equalsIgnoreCase(GroupHandler
								.getInstance().getNortelGroupName())
						|| strCategory.equalsIgnoreCase(GroupHandler
								.getInstance().getTMSGroupName()))
				{
					m_localEntry.setCategory("CONTACTS");
				}
				else
				{
					m_localEntry.setCategory(strCategory);
				}

			}
		}
		// This runs even when m_localEntry is null; updateLocalABKFile then goes through
		// getCurrentEntry, which supplies an entry with the default name.
		updateLocalABKFile();
	}

	/**
	 * This method returns the defaults used when an entry is being created but
	 * not filled
	 * 
	 * @return String name - default name
	 */
	public String getDefaultName()
	{
		return DirectoryConstList.getDefaultSingleEntryName();
	}

	/**
	 * Set the displayed value from the items found in local directory entry to
	 * associate these keys with the corresponding user interface data
	 */
	private void setCurrentEntryOnScreen()
	{
		Widget w = null;
		PTextField comp = null;

		if (getCurrentEntry() != null)
		{
			w = findWidgetVariable(EDIT_NAME);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.useCellPhoneModel(true);
                String displayName = m_localEntry.getDisplayName(true);
				if (m_localEntry.getName() != getDefaultName())
				{
					comp.setText(displayName);
					if (m_userNameInfoLabel != null)
					{
						m_userNameInfoLabel.setText(displayName);
						m_userNameInfoLabel.repaint();
					}
				}
			}
			/*Set up IP*/
			w = findWidgetVariable(EDIT_IP_ADDRESS);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.useCellPhoneModel(true);
				comp.setText(m_localEntry.getIPAddress());
			}

			w = findWidgetVariable(EDIT_EXTENSION);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getIPExtension(0));
			}

			w = findWidgetVariable(CALL_SPEED);
			if (w != null && w.getType() == 5)
			{
				PComboListBox callSpeed = (PComboListBox)w.getComponent();
				callSpeed.setText(m_localEntry.getIPSpeed());
				callSpeed.setForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
			}
			/*
			 * Use the sub group name for the category
			 */
			w = findWidgetVariable(COMBO_CATEGORY);
			if (w != null && w.getType() == 5)
			{
				PComboListBox category = (PComboListBox)w.getComponent();
				// The category list briefly switches to untranslated, case-insensitive matching so
				// the stored sub group name selects its row, then translation is turned back on
				// for display.
				category.getListDataSource().setIgnoreCase(true);
				category.getListDataSource().translatedText(false);
				category.setText(m_localEntry.getSubGroupName());
				category.getListDataSource().translatedText(true);
				category.setForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
			}

			w = findWidgetVariable(EDIT_ISDN_CC_A);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp
						.setText(DirectoryDialing.getInstance()
								.removeIntlPrefix(
										m_localEntry.getISDNCountryCode()));
			}

			w = findWidgetVariable(EDIT_ISDN_AC_A);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getISDNAreaCode());
			}

			w = findWidgetVariable(EDIT_ISDN_NUMBER_A);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getISDNNumberA());
			}

			w = findWidgetVariable(EDIT_ISDN_CC_B);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				// The B fields show the same country and area code as A, because the entry holds
				// one country and area code for both numbers.
				comp
						.setText(DirectoryDialing.getInstance()
								.removeIntlPrefix(
										m_localEntry.getISDNCountryCode()));
			}

			w = findWidgetVariable(EDIT_ISDN_AC_B);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getISDNAreaCode());
			}

			w = findWidgetVariable(EDIT_ISDN_NUMBER_B);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getISDNNumberB());
			}

			w = findWidgetVariable(EDIT_PHONE_CC);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getPhoneCountryCode());
			}

			w = findWidgetVariable(EDIT_PHONE_AC);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getPhoneAreaCode());
			}

			w = findWidgetVariable(EDIT_PHONE_NUMBER);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getPhoneNumber());
			}

			w = findWidgetVariable(EDIT_MOBILE_CC);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getMobileCountryCode());
			}

			w = findWidgetVariable(EDIT_MOBILE_AC);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getMobileAreaCode());
			}

			w = findWidgetVariable(EDIT_MOBILE_NUMBER);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getMobileNumber());
			}

			w = findWidgetVariable(EDIT_EMAIL);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getEmail());
			}

			/*SIP*/
			w = findWidgetVariable(DS_ENTRY_SIP);
			if (w != null && w.getType() == 2)
			{
				comp = (PTextField) w.getComponent();
				comp.setText(m_localEntry.getSIPAddress(0));
			}
		}
		else
		{
			Trace.traceDebug(
					this,
					"setCurrentEntryOnScreen() : Encountered a null local directory "
							+ "entry while attempting to display localEntry data.");
		}
	}

	/**
	 * Gets the entry which is currently in use so it can be filled in the
	 * dialog
	 * 
	 * @return LocalSingleSiteDirectoryEntry
	 */
	protected LocalSingleSiteDirectoryEntry getCurrentEntry()
	{
		// Lazily creates an entry named m_entryName, or the default name when that is empty. The
		// result is never null, so the null checks on it in callers always pass.
		if (m_localEntry == null)
		{
			if (this.m_entryName == null || m_entryName.length() == 0)
				this.m_entryName = DirectoryConstList
						.getDefaultSingleEntryName();
			m_localEntry = new LocalSingleSiteDirectoryEntry(m_entryName);

			LocalEntryInfo localEntryInfo = m_localEntry
					.getLocalSingleSiteEntryInfo();
			// A new entry without single site info gets an empty one, so the h.350 data copied in
			// setCurrentEntry has a place to go.
			if (localEntryInfo == null)
			{
				localEntryInfo = new LocalEntryInfo();
				m_localEntry.setLocalSingleSiteEntryInfoValue(localEntryInfo);
			}
		}

		return m_localEntry;
	}

	/**
	 * Copies the edited ISDN country or area code into the matching field of
	 * the other number
	 * 
	 * @param the
	 *                        {@link Message} with the new value
	 */
	public void updateSecondNumber(Message msg)
	{
		String[] data = msg.getParameters();
		if (data != null && data.length > 0)
		{
			// Country and area code are tested separately, but each message carries one tag, so at
			// most one field is copied per message.
			if ("EDIT_ISDN_CC_A".equals(data[0]))
			{
				m_isdnCC_B.setText(m_isdnCC_A.getText());
			}
			else if ("EDIT_ISDN_CC_B".equals(data[0]))
			{
				m_isdnCC_A.setText(m_isdnCC_B.getText());
			}
			if ("EDIT_ISDN_AC_A".equals(data[0]))
			{
				m_isdnAC_B.setText(m_isdnAC_A.getText());
			}
			else if ("EDIT_ISDN_AC_B".equals(data[0]))
			{
				m_isdnAC_A.setText(m_isdnAC_B.getText());
			}
		}
	}

	/**
	 * This method displays the second ISDN number based on the value of the
	 * CallQualityField field and true (the call quality string
	 * value begins with "2x").
	 * 
	 * @param boolean
	 *                        bUserSelects - true if user selects an already
	 *                        built entry
	 */
	public boolean displaySecondNumber(boolean bUserSelects)
	{
		int labelX = 0;
		int labelY = 0;
		Widget w = null;
		Point loc = null;
		boolean bDisplay = false;
		boolean bSetDouble = false;
		boolean bSetSingle = false;
		String strPrefH320;

		if (m_callSpeed != null)
		{
			if (m_callSpeed.getValue().startsWith("2x")
					&& (ms_bIsTwoBy == false || ms_bFromNextEditScreen))
			{
				// we are switching from a single isdn entry to a two by.
				ms_bIsTwoBy = true;
			}
			else
			{
				ms_bIsTwoBy = false;
			}

		}

		/*
         * The two number fields are displayed when the call quality is 2x,
         * or Auto with a maximum H.320 speed of 2x.
         */
		if (ms_bEditItem == false)
		{
			// Only for a new entry: shown when the speed starts with "2x", or is "Auto" while
			// globaladdrmaxh320 starts with "2x". While editing, bDisplay stays false.
			strPrefH320 = getConfigVar("globaladdrmaxh320");
			if ((m_callSpeed.getValue().startsWith("2x"))
					|| (m_callSpeed.getValue().equals("Auto") && strPrefH320
							.startsWith("2x")))
				bDisplay = true;
		}

		w = findWidgetVariable(EDIT_ISDN_NUMBER_B);
		if (w != null && w.getType() == 2)
		{
			if (bDisplay)
			{
				if (ms_bIsTwoBy)
				{
					if (ms_pvDoubleLocation != null)
					{
						Dimension dim = m_isdnAC_B.getSize();
						loc = (Point) ms_pvDoubleLocation.get(2);
						loc = (Point) ms_pvDoubleLocation.get(3);
					}
					else
					{
						bSetDouble = true;
						Dimension dim = m_isdnAC_B.getSize();

						if (ms_pvSingleLocation != null)
						{
							loc = (Point) ms_pvSingleLocation.get(2);
						}
						m_isdnCQ.setLocation(loc.x, loc.y + dim.height + 6);

						if (ms_pvSingleLocation != null)
						{
							loc = (Point) ms_pvSingleLocation.get(3);
						}
						m_callSpeed.setLocation(loc.x, loc.y + dim.height + 6);
					}
				}
				// else - no reason to worry about layout when its only a
				// single site
			}
			else if (bUserSelects)
			{
				if (ms_pvSingleLocation != null)
				{
					m_isdnCQ.setLocation((Point) ms_pvSingleLocation.get(2));
					m_callSpeed
							.setLocation((Point) ms_pvSingleLocation.get(3));
				}
				else
				{
					bSetSingle = true;
					if (m_isdnCC_A != null)
					{
						loc = m_isdnCC_A.getLocation();
						labelY = loc.y + m_isdnCC_A.getSize().height;
					}

					if (ms_pvDoubleLocation != null)
					{
						m_isdnCQ.setLocation(new Point(((Point) ms_pvDoubleLocation
								.get(2)).x, labelY + 3));
						m_callSpeed.setLocation(new Point(
								((Point) ms_pvDoubleLocation.get(3)).x,
								labelY + 8));
					}
				}
			}
			if (bDisplay)
			{
				m_isdnCC_B.setVisible(true);
				m_isdnAC_B.setVisible(true);
				m_isdnNumber_B.setVisible(true);
				m_isdnMinus1.setVisible(true);
				m_isdnMinus2.setVisible(true);
				ms_bSecondNumber = true;
			}
			else
			{
				m_isdnCC_B.setVisible(false);
				m_isdnAC_B.setVisible(false);
				m_isdnNumber_B.setVisible(false);
				m_isdnMinus1.setVisible(false);
				m_isdnMinus2.setVisible(false);
				ms_bSecondNumber = false;
			}

			if (bSetSingle)
				setISDNLocation(0);
			if (bSetDouble)
				setISDNLocation(1);
		}

		return bDisplay;
	}

	/**
	 * Updates the local .abk file with the updated information from the local
	 * directory entry.
	 *  
	 */
	protected void updateLocalABKFile()
	{
		// Handle in the local ABK file
		LocalDirectory localSource = (LocalDirectory) DirectoryServiceManager
				.getInstance().getService(2);
		// Check to make sure the local source is indeed initialized
		if (localSource != null
				&& localSource.getServiceType() == 2)
		{
			// m_bExist decides between updating and adding. After an add it is set, so a second
			// save of the same panel updates that entry instead of adding a duplicate.
			if (m_bExist)
				localSource.updateEntry(getCurrentEntry());
			else
			{
				localSource.addEntry(getCurrentEntry());
				m_bExist = true;
			}
		}// end of outermost if
	}

	/**
	 * Stores the NIC slot number taken from the selected call type
	 */
	private void setSlotNumber()
	{
		if (m_callTypeComboBox != null)
		{
			ms_callType = m_directoryentrycalltype.getText();
			// A call type text with ':' carries the slot as its last character, so text ending
			// ":3" stores "3". Only one character is taken, so a two-digit slot keeps its last
			// digit.
			if (ms_callType != null && ms_callType.length() > 0
					&& ms_callType.indexOf(":") != -1)
			{
				if (m_localEntry != null)
				{
					m_localEntry.setNICSlotNumber(m_localEntry.getCategoryId(), ms_callType
							.substring(ms_callType.length() - 1));
				}
			}
		}
	}

	private void updateCategory(String category)
	{
		int categoryId;

		if (category != null && category.length() > 0)
		{
			// The main group type found by GroupHandler becomes the category id, and the chosen
			// text the sub group name. Null or empty input changes nothing.
			categoryId = GroupHandler.getInstance().findMainGroupType(
					category);

			m_localEntry.setCategoryId(categoryId);
			m_localEntry.setSubGroupName(category);
		}
	}

	/**
	 * Transfers the values of the variables on the user interface to the
	 * corresponding entry names
	 */
	public void updateEntryValues()
	{
		if (getCurrentEntry() != null)
		{
			/*names*/
			if (getVariableValue(EDIT_NAME) != null)
				this.setNames(getVariableValue(EDIT_NAME));
			if (getVariableValue(COMBO_CATEGORY) != null)
			{
				String category = getVariableValue(COMBO_CATEGORY);
				updateCategory(category);
			}

			// Only the selected call type's fields are copied. Fields of other types keep their
			// earlier entry values, even though they may still hold text on screen.
			switch (m_directoryentrycalltype.getSelectedIndex())
			{
			case H323:
				// H.323 fields are copied only when the call speed has a value.
				if (getVariableValue(CALL_SPEED) != null)
				{
					if (getVariableValue(EDIT_IP_ADDRESS) != null)
						m_localEntry
								.setIPAddress(getVariableValue(EDIT_IP_ADDRESS));
					if (getVariableValue(EDIT_EXTENSION) != null)
						m_localEntry.setIPExtension(0,
								getVariableValue(EDIT_EXTENSION));
					m_localEntry.setIPSpeed(getVariableValue(CALL_SPEED));
				}
				break;
			case SIP:
				if (getVariableValue(DS_ENTRY_SIP) != null)
					m_localEntry
							.setSIPAddress(0, getVariableValue(DS_ENTRY_SIP));
				m_localEntry.setSIPSpeed(0, getVariableValue(CALL_SPEED));
				break;

			case ISDN:
				if (getVariableValue(CALL_SPEED) != null)
					m_localEntry.setISDNSpeed(getVariableValue(CALL_SPEED));

				// Only the A country and area code are stored; the entry has one pair for both
				// numbers.
				if (getVariableValue(EDIT_ISDN_CC_A) != null)
					m_localEntry
							.setISDNCountryCode(getVariableValue(EDIT_ISDN_CC_A));

				if (getVariableValue(EDIT_ISDN_AC_A) != null)
					m_localEntry
							.setISDNAreaCode(getVariableValue(EDIT_ISDN_AC_A));

				if (getVariableValue(EDIT_ISDN_NUMBER_A) != null)
					m_localEntry
							.setISDNNumberA(getVariableValue(EDIT_ISDN_NUMBER_A));

				if (getVariableValue(EDIT_ISDN_NUMBER_B) != null)
					m_localEntry
							.setISDNNumberB(getVariableValue(EDIT_ISDN_NUMBER_B));

				break;
			case POTS:

				if (getVariableValue(EDIT_PHONE_CC) != null)
					m_localEntry.setPhoneCountryCode(getVariableValue(EDIT_PHONE_CC));

				if (getVariableValue(EDIT_PHONE_AC) != null)
					m_localEntry.setPhoneAreaCode(getVariableValue(EDIT_PHONE_AC));

				if (getVariableValue(EDIT_PHONE_NUMBER) != null)
					m_localEntry.setPhoneNumber(getVariableValue(EDIT_PHONE_NUMBER));
				break;
			case MOBILE:
				if (getVariableValue(EDIT_MOBILE_CC) != null)
					m_localEntry.setMobileCountryCode(getVariableValue(EDIT_MOBILE_CC));

				if (getVariableValue(EDIT_MOBILE_AC) != null)
					m_localEntry.setMobileAreaCode(getVariableValue(EDIT_MOBILE_AC));

				if (getVariableValue(EDIT_MOBILE_NUMBER) != null)
					m_localEntry.setMobileNumber(getVariableValue(EDIT_MOBILE_NUMBER));
				break;

			case EMAIL:
				if (getVariableValue(EDIT_EMAIL) != null)
					m_localEntry.setEmail(getVariableValue(EDIT_EMAIL));
				break;

			}// end of switch

			if (m_callTypeComboBox != null)
				setSlotNumber();

		}
	}

	/**
	 * This method returns true if the name and all address fields are empty.
	 * 
	 * @return boolean true if all fields are empty
	 */
	private boolean isEmpty()
	{
		// Country and area codes are not checked, so an entry holding only those counts as empty.
		boolean rc = true;
		String displayName = null;

		if (getCurrentEntry() != null)
		{
			displayName = m_localEntry.getDisplayName(true);

			/*Name*/
			if (displayName != null && displayName.length() > 0)
				rc = false;

			else if (m_localEntry.getIPAddress().length() > 0)
				rc = false;

			else if (m_localEntry.getIPExtension(0).length() > 0)
				rc = false;

			else if (m_localEntry.getSIPAddress(0).length() > 0)
				rc = false;

			else if (m_localEntry.getISDNNumberA().length() > 0)
				rc = false;

			else if (m_localEntry.getISDNNumberB().length() > 0)
				rc = false;

			else if (m_localEntry.getPhoneNumber().length() > 0)
				rc = false;

			else if (m_localEntry.getMobileNumber().length() > 0)
				rc = false;

			else if (m_localEntry.getEmail().length() > 0)
				rc = false;

		}

		return rc;
	}

	/**
	 * This method returns true if the entry has no name other than the
	 * default one
	 * 
	 * @return true if name of the entry is empty.
	 */
	public boolean isEntryNameEmpty()
	{
		String name;
		boolean rc = true;

		if (getCurrentEntry() != null)
		{
			if (m_localEntry == null)
			{
				rc = true;
			}
			else
			{
				/*Name*/
				name = m_localEntry.getName();

				// The stored name is checked, not the display name, and the default name counts as
				// empty.
				if (name != null && name.length() > 0
						&& !name.equals(getDefaultName()))
					rc = false;
			}
		}

		return rc;
	}

	/**
	 * This method returns true if all fields except the name field
	 * are empty
	 * 
	 * @return true if all other fields are empty
	 */
	public boolean isOtherInputEmpty()
	{
		boolean rc = true;

		if (getCurrentEntry() != null)
		{
			if (m_localEntry == null)
			{
				rc = true;
			}
			else
			{
				/*IP address and extension*/
				if (m_localEntry.getIPAddress().length() > 0)
					rc = false;

				else if (m_localEntry.getIPExtension(0).length() > 0)
					rc = false;

				/*ISDN address*/
				else if (m_localEntry.getISDNNumberA().length() > 0)
					rc = false;

				else if (m_localEntry.getISDNNumberB().length() > 0)
					rc = false;

				/*POTS*/
				else if (m_localEntry.getPhoneNumber().length() > 0)
					rc = false;

				/*Mobile*/
				else if (m_localEntry.getMobileNumber().length() > 0)
					rc = false;

				/*Email*/
				else if (m_localEntry.getEmail().length() > 0)
					rc = false;
			}
		}

		return rc;
	}

	/**
	 * This method returns true if no IP or ISDN information has been entered.
	 * 
	 * @return true if the IP and ISDN entries are empty
	 */
	public boolean isIPISDNInputEmpty()
	{
		boolean rc = true;

		if (getCurrentEntry() != null)
		{

			/*IP address and extension*/
			if (m_localEntry.getIPAddress().length() > 0)
				rc = false;

			else if (m_localEntry.getIPExtension(0).length() > 0)
				rc = false;

			/*ISDN address*/
			else if (m_localEntry.getISDNNumberA().length() > 0)
				rc = false;

			else if (m_localEntry.getISDNNumberB().length() > 0)
				rc = false;

		}

		return rc;
	}

	/**
	 * Help is not handled by this panel.
	 * 
	 * @return boolean - always false
	 */
	public boolean showHelp()
	{
		int index = -1;
		boolean bRC = false;
		String helpText = null;
		return bRC;
	}

	/**
	 * Will display the warning message given the appropriate input
	 */
	private void showPopupMessage(int msgConst)
	{
		String sMsg = null;

		switch (msgConst)
		{
		case 21:
			sMsg = LanguageBuilder.translateTag("NAME_FIRST_CHAR");

			PopupFrame.getInstance().showModalMessageBox(sMsg, null,
					PopupFrame.getInstance().getDefaultTimeout());
			break;
		} // end of switch
	}

	public void makeSIPInvisible()
	{
		m_DSEdit_SIP.setVisible(false);
	}

	public void makeISDNInvisible()
	{
		m_isdnCC_A.setVisible(false);
		m_isdnAC_A.setVisible(false);
		m_isdnNumber_A.setVisible(false);
		m_isdnCC_B.setVisible(false);
		m_isdnAC_B.setVisible(false);
		m_isdnNumber_B.setVisible(false);
		m_isdnMinus1.setVisible(false);
		m_isdnMinus2.setVisible(false);
		m_ISDNAC_BHyphen.setVisible(false);
		m_ISDNNumber_BHyphen.setVisible(false);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
	}

	public void makeIPH323Invisible()
	{
		m_ipAddress.setVisible(false);
		m_ipExtension.setVisible(false);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
	}

	public void makePOTSInvisible()
	{
		m_phoneCC.setVisible(false);
		m_phoneAC.setVisible(false);
		m_phoneNumber.setVisible(false);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(false);
		m_isdnMinus2.setVisible(false);
	}

	public void makeMobileInvisible()
	{
		m_mobileCC.setVisible(false);
		m_mobileAC.setVisible(false);
		m_mobileNumber.setVisible(false);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(false);
		m_isdnMinus2.setVisible(false);
	}

	public void makeEmailInvisible()
	{
		m_DSEdit_Email.setVisible(false);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
	}

	public void showIPH323()
	{

		m_ipAddress.setVisible(true);
		m_ipExtension.setVisible(true);
		m_callSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);
		m_callSpeed.setValue(getCurrentEntry().getIPSpeed());
		setNavigationForIP();
	}

	/*
	 * Resets the navigation for the IP fields.
	 * */

	protected void setNavigationForIP()
	{
		m_callSpeed.setPreferredNavigation(KeyEvent.VK_DOWN, m_ipAddress);
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_DOWN,
				m_ipAddress);
	}

	public void showISDN()
	{
		m_isdnCC_A.setVisible(true);
		m_isdnAC_A.setVisible(true);
		m_isdnNumber_A.setVisible(true);

		if (m_callSpeed.getValue().startsWith("2x"))
		{
			m_isdnCC_B.setVisible(true);
			m_isdnAC_B.setVisible(true);
			m_isdnNumber_B.setVisible(true);

			m_ISDNAC_BHyphen.setVisible(true);
			m_ISDNNumber_BHyphen.setVisible(true);

			// The B fields show the shared country and area code with number B. Otherwise they are
			// hidden and cleared.
			m_isdnCC_B.setText(getCurrentEntry().getISDNCountryCode());
			m_isdnAC_B.setText(getCurrentEntry().getISDNAreaCode());
			m_isdnNumber_B.setText(getCurrentEntry().getISDNNumberB());
		}
		else
		{
			m_isdnCC_B.setVisible(false);
			m_isdnAC_B.setVisible(false);
			m_isdnNumber_B.setVisible(false);

			m_ISDNAC_BHyphen.setVisible(false);
			m_ISDNNumber_BHyphen.setVisible(false);

			m_isdnCC_B.setText("");
			m_isdnAC_B.setText("");
			m_isdnNumber_B.setText("");
		}

		m_isdnMinus1.setVisible(true);
		m_isdnMinus2.setVisible(true);
		m_callSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);

		setNavigationForISDN();

	}
	
	/*
	 * Resets the navigation for the ISDN fields.
	 * */

	protected void setNavigationForISDN()
	{
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_RIGHT,
				m_callSpeed);
		m_callSpeed.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnNumber_A);
	}

	public void showSIP()
	{
		m_DSEdit_SIP.setVisible(true);
		m_callSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);

		setNavigationForSIP();

	}

	/*
	 * Resets the navigation for the SIP field.
	 * */

	protected void setNavigationForSIP()
	{
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_RIGHT,
				m_callSpeed);
		m_callSpeed.setPreferredNavigation(KeyEvent.VK_DOWN, m_DSEdit_SIP);
	}

	public void showPOTS()
	{
		m_phoneCC.setVisible(true);
		m_phoneAC.setVisible(true);
		m_phoneNumber.setVisible(true);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(true);
		m_isdnMinus2.setVisible(true);

		setNavigationForPOTS();

	}

	protected void setNavigationForPOTS()
	{
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_DOWN,
				m_phoneCC);
		m_phoneCC.setPreferredNavigation(KeyEvent.VK_RIGHT, m_phoneAC);
	}

	public void showMobile()
	{
		m_mobileCC.setVisible(true);
		m_mobileAC.setVisible(true);
		m_mobileNumber.setVisible(true);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(true);
		m_isdnMinus2.setVisible(true);

		setNavigationForMobile();

	}

	protected void setNavigationForMobile()
	{
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_RIGHT,
				m_callSpeed);
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_DOWN,
				m_mobileCC);
	}

	public void showEmail()
	{
		m_DSEdit_Email.setVisible(true);
		m_callSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);

		setNavigationForEmail();

	}

	protected void setNavigationForEmail()
	{
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_RIGHT,
				m_callSpeed);
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_DOWN,
				m_DSEdit_Email);

		m_mobileCC.setPreferredNavigation(KeyEvent.VK_RIGHT, m_mobileAC);
	}

	public void onEditInfo()
	{
		// All other call types are hidden before the selected one is shown. The hide methods also
		// hide the shared speed box, its label and the hyphens, which the show methods turn back
		// on as needed.
		switch (m_directoryentrycalltype.getSelectedIndex())
		{
		case H323:
			makeSIPInvisible();
			makeISDNInvisible();
			makePOTSInvisible();
			makeMobileInvisible();
			makeEmailInvisible();
			// The speed box shows the entry's speed for this call type. POTS, mobile and email
			// have no speed box.
			m_callSpeed.setText(getCurrentEntry().getIPSpeed());
			showIPH323();
			break;
		case SIP:
			makeISDNInvisible();
			makePOTSInvisible();
			makeMobileInvisible();
			makeEmailInvisible();
			makeIPH323Invisible();
			m_callSpeed.setText(getCurrentEntry().getSIPSpeed(0));
			showSIP();
			break;
		case ISDN:
			makePOTSInvisible();
			makeMobileInvisible();
			makeEmailInvisible();
			makeIPH323Invisible();
			makeSIPInvisible();
			m_callSpeed.setText(getCurrentEntry().getISDNSpeed());
			showISDN();
			break;
		case POTS:
			makeISDNInvisible();
			makeMobileInvisible();
			makeEmailInvisible();
			makeIPH323Invisible();
			makeSIPInvisible();
			showPOTS();
			break;

		case MOBILE:
			makeISDNInvisible();
			makePOTSInvisible();
			makeEmailInvisible();
			makeIPH323Invisible();
			makeSIPInvisible();
			showMobile();
			break;
		case EMAIL:
			makeISDNInvisible();
			makePOTSInvisible();
			makeMobileInvisible();
			makeSIPInvisible();
			makeIPH323Invisible();
			showEmail();
			break;
		}

	}

	public ICustom getCustomControl(String variable, Point loc)
	{
		ICustom rc = null;
		int[] columnWidths = null;

		if (ENTRY_INFO.equals(variable))
		{
			/*
             * Right margins of the entry list columns
             */
			columnWidths = new int[TOTAL_VISIBLE_COLS];
			// Right edges of the four columns, left to right: 70, 550, 850, 1100. Their number
			// must equal TOTAL_VISIBLE_COLS.
			columnWidths[0] = SNO_COL_RIGHT_MARGIN;
			columnWidths[1] = ADDRESS_COL_RIGHT_MARGIN;
			columnWidths[2] = CALL_TYPE_COL_RIGHT_MARGIN;
			columnWidths[3] = SPEEDS_COL_RIGHT_MARGIN;

			// create an object of the EntryInfoList that implements ICustom
			m_entryList = new EntryInfoList(TOTAL_VISIBLE_ROWS,
					TOTAL_VISIBLE_COLS, columnWidths, 1,
					NO_BACKGROUND_COLOR, ms_uNSELECTED_LIST_ENTRY_COLOR,
					ms_sELECTED_LIST_ENTRY_COLOR);

			if (m_entryList != null)
			{

				// set the entry info list component visible
				m_entryList.setVisible(true);
				m_entryList.setCurrentPanel(this);
				m_entryList.addActionListener(this);
				try
				{
					// Any exception while filling is ignored, so the control is still returned,
					// possibly empty.
					populateEntryInfoList();
				}
				catch (Exception ex)
				{
				}

				// wrap a ICustom on the entry info list
				rc = new CustomAdapter(m_entryList);

			}// end of if
		}// end of if
		else
		{
			rc = null;
		}

		return rc;

	}

	/**
	 * This method formats the previously added entries and displays on the
	 * m_entryInfoList
	 */
	private void populateEntryInfoList()
	{
		int serialNo;
		String nativeCallType = null;
		String utf8CallType = null;
		String entryInfo = null;

		PVector entryData = new PVector();

		if (m_localEntry != null)
		{
			serialNo = 1;

			// One row per call type that has an address, numbered from 1 in the fixed order H.323,
			// SIP, ISDN, POTS, mobile, email. An entry with an IP address and an email gets rows 1
			// and 2.
			if ((m_localEntry.getIPAddress() != null && m_localEntry
					.getIPAddress().length() > 0)
					|| (m_localEntry.getIPExtension(0) != null && m_localEntry
							.getIPExtension(0).length() > 0))
			{
				entryInfo = createInfoString(H323, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}
			if (m_localEntry.getSIPAddress(0) != null
					&& m_localEntry.getSIPAddress(0).length() != 0)
			{
				entryInfo = createInfoString(SIP, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}

			// The ISDN row appears only when number A is set; number B alone gives no row.
			if (m_localEntry.getISDNNumberA() != null
					&& m_localEntry.getISDNNumberA().length() != 0)
			{
				entryInfo = createInfoString(ISDN, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}

			if (m_localEntry.getPhoneNumber() != null
					&& m_localEntry.getPhoneNumber().length() != 0)
			{
				entryInfo = createInfoString(POTS, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}

			if (m_localEntry.getMobileNumber() != null
					&& m_localEntry.getMobileNumber().length() != 0)
			{
				entryInfo = createInfoString(MOBILE, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}

			if (m_localEntry.getEmail() != null
					&& m_localEntry.getEmail().length() != 0)
			{
				entryInfo = createInfoString(EMAIL, serialNo);
				entryData.add(entryInfo);
				serialNo++;
			}

		}

		int c = entryData.size();
		// Pads with empty strings so the list always has at least TOTAL_VISIBLE_ROWS rows.
		for (int i = c; i < TOTAL_VISIBLE_ROWS; i++)
		{
			entryData.add("");
		}

		// Relies on getCustomControl having created m_entryList.
		m_entryList.setList(entryData);
		m_entryList.repaint();

	}

	/**
	 * This method returns the given values joined with tabs
	 * 
	 * @param count the serial number
	 * @param address the address
	 * @param callType the call type
	 * @param selectedSpeed the selected speed
	 * @return String - the formatted string to be returned
	 */
	public String formatEntry(String count, String address, String callType,
			String selectedSpeed)
	{
		// For example, ("1", "a", "b", "c") gives "1\ta\t\tb\t\tc".
		String formattedEntry = count + "\t" + address + "\t\t" + callType
				+ "\t\t" + selectedSpeed;
		return formattedEntry;
	}

	/**
	 * This method will set/reset the current entry for add/edit based on
	 * whether we are storing a global entry to the local address book, editing
	 * an existing local entry, or adding a local entry to local address book.
	 */
	private void setCurrentEntry(DirectoryEntry de, boolean addToContact)
	{
		LocalEntryInfo localEntryInfo;
		String uid;
		String ComURIServerAddress;
		String ComURIServerPort;
		String ComURIBaseDN;
		String commUniqueId;
		String ComURIFilter;
		LDAPEntryInfo ldapEntryInfo;
		LDAPServer ldap;
		PVector pvTemp;

		if (de != null)
		{
			/*
             * Copy the data of the given entry into a local directory entry
             */
			Trace.traceDebug("Entry type: " + de.getEntryType()
					+ " subtype: " + de.getSubEntryType());
			switch (de.getEntryType())
			{
			// Type 1 is copied field by field into a new local entry placed under CONTACTS. Type 2
			// is used directly as the local entry.
			case 1:
				m_localEntry = getCurrentEntry();

				// Set the name information for the local entry

				this.m_localEntry.setName(de.getName());

				this.m_localEntry.setDisplayName(de.getDisplayName(false));
				this.m_localEntry.setIPAddress(de.getIPAddress());
				this.m_localEntry.setIPExtension(0, de.getIPExtension(0));
				this.m_localEntry.setIPSpeed(de.getIPSpeed());

				this.m_localEntry.setSIPAddress(0, de.getSIPAddress(0));
				this.m_localEntry.setSIPSpeed(0, de.getSIPSpeed(0));

				this.m_localEntry.setNetworkPrefix(de.getNetworkPrefix());

				m_localEntry.setISDNCountryCode(DirectoryDialing
						.getInstance().removeIntlPrefix(
								de.getISDNCountryCode()));

				this.m_localEntry.setISDNAreaCode(de.getISDNAreaCode());

				this.m_localEntry.setISDNNumberA(de.getISDNNumberA());

				this.m_localEntry.setISDNNumberB(de.getISDNNumberB());

				this.m_localEntry.setISDNSpeed(de.getISDNSpeed());

				this.m_localEntry.setPhoneCountryCode(de.getPhoneCountryCode());
				this.m_localEntry.setPhoneAreaCode(de.getPhoneAreaCode());
				this.m_localEntry.setPhoneNumber(de.getPhoneNumber());

				this.m_localEntry.setMobileCountryCode(de
						.getMobileCountryCode());
				this.m_localEntry.setMobileAreaCode(de.getMobileAreaCode());
				this.m_localEntry.setMobileNumber(de.getMobileNumber());

				this.m_localEntry.setEmail(de.getEmail());

				this.m_localEntry.setCategory("CONTACTS");

				localEntryInfo = m_localEntry.getLocalSingleSiteEntryInfo();

				// For sub entry types 4 and 10, each h.350 value present on the global entry is
				// used, and the first configured LDAP server, index 0, fills any value that is
				// empty.
				if (de.getSubEntryType() == 4
						|| de.getSubEntryType() == 10)
				{
					// The global entry under consideration originates from an LDAP server
					m_localEntry
							.setGlobalDirectoryServerType(4);
					// There is h.350 data available on this global entry
					m_localEntry.setH350InfoAvailable(true);

					// Populate the h.350 specific data on to the local entry
					LDAPGlobalDirectoryEntry ldapGlobalEntry = (LDAPGlobalDirectoryEntry) de;
					ldapEntryInfo = ldapGlobalEntry
							.getLDAPEntryInfoValue(0);

					// Check to make sure none of the valid information is missing
					if (ldapEntryInfo != null && localEntryInfo != null)
					{
						// Extract the OWNER's UID, Com URI Unique ID, Com URI Server Address and Port, Com URI Base DN and Filter info for this entry
						uid = de.getUniqueID();
						commUniqueId = ldapEntryInfo.getGlobalDeviceId();
						ComURIServerAddress = ldapEntryInfo
								.getGlobalServerAddress();
						ComURIServerPort = ldapEntryInfo.getCommURIServerPort();
						ComURIBaseDN = ldapEntryInfo.getCommURIBaseDN();
						ComURIFilter = ldapEntryInfo.getCommURIFilter();

						//Set h.350 owner's unique id information
						if (uid != null && uid.length() > 0)
						{
							// A non-empty uid is converted through getEnterpriseUniqueId for its
							// sub entry type. An empty one is stored as getUniqueID returns it.
							uid = DirectoryServiceManager.getInstance()
									.getEnterpriseUniqueId(uid,								
											de.getSubEntryType());
							localEntryInfo.setH350OwnerUniqueId(uid);
						}
						else
							localEntryInfo.setH350OwnerUniqueId(de
									.getUniqueID());

						if (commUniqueId != null && commUniqueId.length() > 0)
							localEntryInfo
									.setGlobalDeviceUniqueId(commUniqueId);

						ldap = DirectoryServiceManager
								.getInstance().getLDAPServer(0);

						if (ComURIServerAddress != null
								&& ComURIServerAddress.length() > 0)
							localEntryInfo
									.setGlobalServerAddress(ComURIServerAddress);
						else if (ldap != null)
							localEntryInfo.setGlobalServerAddress(ldap
									.getServerAddress());

						if (ComURIServerPort != null
								&& ComURIServerPort.length() > 0)
							localEntryInfo
									.setCommURIServerPort(ComURIServerPort);
						else if (ldap != null)
							localEntryInfo.setCommURIServerPort(String
									.valueOf(ldap.getServerPort()));

						if (ComURIBaseDN != null && ComURIBaseDN.length() > 0)
							localEntryInfo.setCommURIBaseDN(ComURIBaseDN);
						else if (ldap != null)
							localEntryInfo.setCommURIBaseDN(ldap
									.getBaseDN());						

						// The filter from the server is used if present,
						// otherwise it is constructed from the unique id.
						if(ComURIFilter != null && ComURIFilter.length() > 0)	
						{
							localEntryInfo.setCommURIFilter(ComURIFilter);
						}
						else
						{
							// Without a server filter, two filters are built from the unique id.
							// For example, id abc gives "(uid=abc)" and "(sAMAccountName=abc)".
							uid = de.getUniqueID();
							pvTemp = new PVector();
							pvTemp.add("(uid=" + uid + ")");
							pvTemp.add("(sAMAccountName=" + uid + ")");
							localEntryInfo.setCommURIFilter(pvTemp);
						}
					}// end if
				}// end if
				else if (de.getSubEntryType() == 3)
				{
					// Sub entry type 3 keeps only presence plus the first device id and server
					// address.
					m_localEntry.setPresence(de.getPresence());
					m_localEntry.setGlobalDirectoryServerType(3);
					m_localEntry.setGlobalDeviceUniqueId(0,
							de.getGlobalDeviceId(0));
					m_localEntry.setGlobalServerAddress(0,
							de.getGlobalServerAddress(0));
				}// end if
				break;

			case 2:
				// A type 2 entry must be a LocalSingleSiteDirectoryEntry, or this cast throws
				// ClassCastException.
				m_localEntry = (LocalSingleSiteDirectoryEntry) de;
				// Set the m_localEntry to the current category
				if (addToContact)
				{
					m_localEntry.setCategory("CONTACTS");
					m_localEntry.setSubGroupName("CONTACTS");
				}
				break;
			} // end of switch

		}

	}

	/**
	 * This method will set up the navigation controls for the various widget
	 * fields
	 */
	public void setPreferredNavigation()
	{
		m_tfEntryName.setPreferredNavigation(KeyEvent.VK_DOWN, m_category);

		m_tfEntryName.setPreferredNavigation(KeyEvent.VK_UP, m_saveButton);
		
		m_category.setPreferredNavigation(KeyEvent.VK_UP, m_tfEntryName);
		m_category.setPreferredNavigation(KeyEvent.VK_DOWN, m_directoryentrycalltype);
		m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_UP, m_category);

		// The left and right links to the speed box are set only if it is visible at this moment.
		if ( (m_callSpeed != null) && m_callSpeed.isVisible())
		{
			m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_RIGHT, m_callSpeed);
			m_directoryentrycalltype.setPreferredNavigation(KeyEvent.VK_LEFT, m_callSpeed);
			m_callSpeed.setPreferredNavigation(KeyEvent.VK_LEFT,  m_directoryentrycalltype);
		}

		m_ipAddress.setPreferredNavigation(KeyEvent.VK_DOWN, m_ipExtension);
		m_ipAddress.setPreferredNavigation(KeyEvent.VK_RIGHT, m_updateInfo);
		m_ipAddress.setPreferredNavigation(KeyEvent.VK_UP, m_directoryentrycalltype);

		m_ipExtension.setPreferredNavigation(KeyEvent.VK_DOWN, m_updateInfo);
		// Left and right on the extension lead back to itself, keeping focus there; the update and
		// clear buttons do the same.
		m_ipExtension.setPreferredNavigation(KeyEvent.VK_RIGHT, m_ipExtension);

		m_ipExtension.setPreferredNavigation(KeyEvent.VK_LEFT, m_ipExtension);
		m_ipExtension.setPreferredNavigation(KeyEvent.VK_UP, m_ipAddress);

		m_DSEdit_SIP.setPreferredNavigation(KeyEvent.VK_DOWN, m_updateInfo);
		m_DSEdit_SIP.setPreferredNavigation(KeyEvent.VK_UP, m_directoryentrycalltype);
		

		m_phoneCC.setPreferredNavigation(KeyEvent.VK_DOWN, m_updateInfo);
		m_phoneCC.setPreferredNavigation(KeyEvent.VK_RIGHT, m_phoneAC);
		m_phoneCC.setPreferredNavigation(KeyEvent.VK_UP, m_directoryentrycalltype);

		m_mobileCC.setPreferredNavigation(KeyEvent.VK_DOWN, m_updateInfo);
		m_mobileCC.setPreferredNavigation(KeyEvent.VK_RIGHT, m_mobileAC);
		m_mobileCC.setPreferredNavigation(KeyEvent.VK_UP, m_directoryentrycalltype);

		m_DSEdit_Email.setPreferredNavigation(KeyEvent.VK_DOWN, m_updateInfo);
		m_DSEdit_Email.setPreferredNavigation(KeyEvent.VK_RIGHT, m_updateInfo);
		m_DSEdit_Email.setPreferredNavigation(KeyEvent.VK_UP, m_directoryentrycalltype);

		m_saveButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_backButton);
		m_saveButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);

		m_backButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
		m_backButton.setPreferredNavigation(KeyEvent.VK_DOWN, m_tfEntryName);
		
		m_updateInfo.setPreferredNavigation(KeyEvent.VK_LEFT, m_updateInfo);
		m_updateInfo.setPreferredNavigation(KeyEvent.VK_RIGHT, m_updateInfo);

		
		m_clearButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_clearButton);
		m_clearButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_clearButton);

	}

	private String createInfoString(int callType, int serialNo)
	{
		String rc = null;
		String nativeCallType = null;
		String utf8CallType = null;

		if (m_localEntry != null)
		{
			String ipAddress;
			String ipExtension;

			switch (callType)
			{
			case 0: /*H323*/
				ipAddress = m_localEntry.getIPAddress();
				ipExtension = m_localEntry.getIPExtension(0);
				if (ipAddress == null)
					ipAddress = "";
				// An empty address falls back to the extension alone. When both are present they
				// are joined by ':', so address "a" with extension "12" gives "a:12".
				if (ipAddress.length() == 0)
					ipAddress = ipExtension;
				else if (ipExtension != null && ipExtension.length() > 0)
					ipAddress = ipAddress + ":" + ipExtension;

				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_H323");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				rc = new StringBuffer()
						.append(
								""
										+ serialNo
										+ " "
										+ ipAddress
										+ " "
										+ "\""
										+ utf8CallType
										+ "\""
										+ " "

								).toString();
				rc = rc + "\"" + m_localEntry.getIPSpeed() + "\"";

				break;

			case 1: /*SIP*/
				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_SIP");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				rc = new StringBuffer()
						.append(
								""
										+ serialNo
										+ " "
										+ m_localEntry.getSIPAddress(0)
										+ " "
										+ "\""
										+ utf8CallType
										+ "\""
										+ " "

								).toString();
				rc = rc + "\"" + m_localEntry.getSIPSpeed(0) + "\"";
				break;

			case 2: /*ISDN*/
				String isdnNum = m_localEntry.getISDNNumberA();
				String isdnPrefix = null;
				if (m_localEntry.getISDNCountryCode() != null
						&& m_localEntry.getISDNAreaCode() != null)
				{
					// The prefix is country and area code, each followed by '.'. Country "1", area
					// "2" and number "3456" give "1.2.3456".
					isdnPrefix = m_localEntry.getISDNCountryCode() + "."
							+ m_localEntry.getISDNAreaCode() + ".";
				}

				if (isdnPrefix != null)
					isdnNum = isdnPrefix + isdnNum;

				String numB = m_localEntry.getISDNNumberB();

				if (numB != null && numB.length() != 0)
				{
					// With a number B, both numbers share the prefix, are joined by '/' and
					// quoted, as in "1.2.3456/1.2.7890" inside quotes.
					isdnNum = "\"" + isdnNum + "/" + isdnPrefix + numB + "\"";
				}

				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_ISDN");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				rc = new StringBuffer().append(
						"" + serialNo + " " + isdnNum + " " + "\""
								+ utf8CallType + "\"" + " "

						).toString();
				rc = rc + "\"" + m_localEntry.getISDNSpeed() + "\"";
				break;

			case 3: /*POTS*/
				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_PHONE");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				// The '.' after an empty code is left out, so no country code with area "2" and
				// number "3456" gives "2.3456". The speed column always reads 64.
				rc = new StringBuffer().append(
						"" + serialNo + " "
								+ m_localEntry.getPhoneCountryCode()
								+ (m_localEntry.getPhoneCountryCode().equals("") ? "" : ".")
								+ m_localEntry.getPhoneAreaCode()
								+ (m_localEntry.getPhoneAreaCode().equals("") ? "" : ".")
								+ m_localEntry.getPhoneNumber() + " " + "\""
								+ utf8CallType + "\"" + " " + "64").toString();
				break;

			case 4: /*MOBILE*/
				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_MOBILE");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				rc = new StringBuffer().append(
						"" + serialNo + " "
								+ m_localEntry.getMobileCountryCode()
								+ (m_localEntry.getMobileCountryCode().equals("") ? "" : ".")
								+ m_localEntry.getMobileAreaCode()
								+ (m_localEntry.getMobileAreaCode().equals("") ? "" : ".")
								+ m_localEntry.getMobileNumber() + " " + "\""
								+ utf8CallType + "\"" + " " + "64").toString();
				break;

			case 5: /*EMAIL*/
				nativeCallType = LanguageBuilder.translateTag("CALLTYPE_EMAIL");
				utf8CallType = BigBadMama.getUTF8ConvertedString(nativeCallType);

				// The email row has a quoted blank in the speed column.
				rc = new StringBuffer().append(
						"" + serialNo + " " + m_localEntry.getEmail() + " "
								+ "\"" + utf8CallType + "\"" + " " + "\""
								+ " " + "\"").toString();

				break;
			}/*end of switch*/
		}

		return rc;

	}

	/**
	 * Set the name of the entry being created or edited
	 * 
	 * @param the
	 *                        name to be set
	 */
	private void setNames(String name)
	{
		String strName;
		if (m_localEntry != null)
		{
			strName = m_localEntry.getName();
			// The display name follows any non-empty name. The stored name changes only while it
			// is unset or the default, so a named entry keeps its stored name when renamed.
			if (name != null && name.length() > 0)
				m_localEntry.setDisplayName(name);
			if (strName == null
					|| strName.length() == 0
					|| strName
							.equalsIgnoreCase(getDefaultName()))
			{
				m_entryName = name;
				m_localEntry.setName(m_entryName);
			}
		}
	}

}// end of class
