/*
 * Builds and edits a multi-site directory entry, one entry holding a list of sites, each with its
 * own address and call type. The entry being edited and the edit-mode flags are static, so they
 * carry over when the panel is rebuilt, for example after a trip to the directory lookup screen to
 * pick a site, until reset() clears them. init() binds the screen's widgets by variable name and
 * then wires visibility and navigation. Sites are added from typed fields (updateEntryValues) or
 * from a picked directory entry (setSelectedEntry), shown as numbered rows in the site list, and
 * written to the local directory by updateLocalMSABKFile. allowScreenChange decides whether
 * leaving the screen first prompts to save, discards an unsaved default-named entry, or clears the
 * static state.
 */
package rallavex.screens.directory;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PListCtrl;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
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
 * The panel registers itself as focus, key and action listener on several of its own widgets;
 * actionPerformed is only reached from the option popup list and the site list rows, while the
 * buttons and combos use anonymous listeners set up in updateControls.
 */
public final class MultiSiteDirectoryEntryPanel extends rallavex.framework.ContentPanel implements FocusListener, KeyListener,java.awt.event.ActionListener
{
	/**
	 * Widget variable names looked up with findWidgetVariable; they must match the variables
	 * defined in the screen layout, or the matching field stays null.
	 */
	private static final String BUTTON_BACK			    		= "DirectoryServiceBack";
	private static final String BUTTON_SAVE			    		= "DirectoryServiceSave";
	private static final String EDIT_NAME					    = "dirEntryName";
	private static final String SCREEN_TITLE			    	= "newEntryTitle";
	private static final String USERNAME_INFO					= "userName";
	private static final String 	CC_INFO						= "CCInfo";
	private static final String 	AC_INFO						= "ACInfo";
	private static final String 	NUM_INFO					= "NumberInfo";
	private static final String 	DIRECTORY_ENTRY_CALLTYPE	= "callType";
	private static final String 	EDIT_IP_ADDRESS			    = "DS_Entry_IPH323";
	private static final String 	EDIT_EXTENSION		    	= "DS_Entry_IPExt";

	private static final String		COMBO_MEETING_SPEED			= "callSpeed";
	private static final String     CALL_SPEED_LABEL            = "callSpeedLabel";
	private static final String 	EDIT_ISDN_CC_A			    = "ISDNCC_A";
	private static final String 	EDIT_ISDN_AC_A			    = "ISDNAC_A";
	private static final String 	EDIT_ISDN_NUMBER_A		    = "ISDNNumber_A";
	private static final String 	EDIT_ISDN_CC_B			    = "ISDNCC_B";
	private static final String 	EDIT_ISDN_AC_B			    = "ISDNAC_B";
	private static final String 	EDIT_ISDN_NUMBER_B		    = "ISDNNumber_B";
	private static final String 	EDIT_ISDN_MINUS_1		    = "ISDNAC_AHyphen";
	private static final String 	EDIT_ISDN_MINUS_2		    = "ISDNNumber_AHyphen";
	private static final String 	EDIT_PHONE_CC			    = "POTS_CC";
	private static final String 	EDIT_PHONE_AC			    = "POTS_AC";
	private static final String 	EDIT_PHONE_NUMBER		    = "POTS_Number";
	protected static final String 	LABEL_CATEGORY				= "categoryLabel";
	protected static final String 	COMBO_CATEGORY				= "category";
	protected static final String	SAVE_BUTTON					= "saveButton";
	protected static final String	MULTI_ENTRY_OPTIONS	        = "multiEntryOptions";
	private static String	ISDNAC_BHYPHEN	= "ISDNAC_BHyphen";//Present only in n*64
	private static String	ISDNNUM_BHYPHEN	= "ISDNNumber_BHyphen";//Present only in n*64
	private static final String LABEL_CALLTYPE				= "callTypeLabel";
	private static String DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON = "DirectoryServiceEditScrnLogoButton";
	private static String DS_ENTRY_SIP				= "DS_Entry_SIP";
	private static String ENTRY_INFO				= "EntryInfoPanel";
	private static String UPDATE_INFO				= "updateInfo";
	/**
	 * Appearance arguments passed to the site list constructor in getCustomControl.
	 */
	public static final int NO_BORDER_IMAGE 						= 1;
	public static final java.awt.Color NO_BACKGROUND_COLOR 			= GUIColor.asConstant("null");
	private static java.awt.Color ms_uNSELECTED_LIST_ENTRY_COLOR 	= null;
	private static java.awt.Color ms_sELECTED_LIST_ENTRY_COLOR    	= java.awt.Color.blue;
	/**
	 * Row and column counts passed to the site list; the three column right edges below give one
	 * width per column.
	 */
	public static final int 	TOTAL_VISIBLE_ROWS			        = 5;
    public static final int 	TOTAL_VISIBLE_COLS          		= 3;
	private static final int	SNO_COL_RIGHT_MARGIN				= 70;
	private static final int	ADDRESS_COL_RIGHT_MARGIN			= 750;
	private static final int 	CALL_TYPE_COL_RIGHT_MARGIN			= 830;
	/**
	 * Passed as the timeout of the keyboard popup that asks for a meeting name in onShowKeyboard.
	 */
	private static final long	MULTI_SITE_NAME_TIMEOUT		        = 10000;

	private static final boolean DEBUG_OUTPUT					    = false;

	/**
	 * The static fields below hold the entry being built and the edit-mode flags; they outlive any
	 * one panel instance and reset() restores most of them to the values shown here.
	 */
	private static	      	String	ms_entryName                    = "";
	private static	      	String	ms_meetingName                  = "";
	private static			String	ms_meetingSpeed                 = "Auto";
	private static			int		ms_currentNumberOfSites			= 0;
	/**
	 * The multi-site entry being edited; getLocalMSEntry creates or finds it on demand, so code
	 * that needs it non-null calls that method first.
	 */
	private static			LocalMultiSiteDirectoryEntry	m_localMSEntry	= null;
	/**
	 * The last directory entry handed to setSelectedEntry; getPreferredCallType() uses it to work
	 * out a call type when none was supplied.
	 */
	private static			DirectoryEntry	m_addedABKEntry	    = null;
	private static			boolean ms_bExist                       = false;
	/**
	 * Exactly one of the new and edit flags is meant to be set: setMultiSiteEntry switches to edit
	 * mode and reset() switches back to new.
	 */
	private static			boolean ms_bNewItem                     = true;
	private static			boolean ms_bEditItem                    = false;
	private static			boolean ms_bAddingEntry                 = false;
	/**
	 * Set by onSaveSelect and consumed (cleared) by allowScreenChange; while set,
	 * allowScreenChange skips its save prompt.
	 */
	static					boolean ms_bSavePressed                 = false;
	private static			boolean ms_bCallPressed                 = false;
	/**
	 * Set while the meeting-name keyboard is up or closed empty; allowScreenChange then refuses
	 * one screen change and clears it.
	 */
	static					boolean ms_bKeyBoardUpExpiredWithNoUserInput = false;
	private static			boolean ms_bDone                        = false;

	/**
	 * Singletons cached once for the static methods that need them.
	 */
	static  DirectoryServiceManager dirSvcMgr						= DirectoryServiceManager.getInstance();
	static  DirectoryDialing 		dirDialing 					    = DirectoryDialing.getInstance();

	private PButton				m_dirLogo			                = null;
	private PButton				m_optionButton		                = null;
	private PListBox			m_optionListBox		                = null;
	private PComboListBox		m_lbMeetingSpeed	                = null;
	private PTextField			m_tfManualEntry1	                = null;
	private PTextField			m_tfManualEntry2	                = null;
	private PLabel				m_multiSiteTitleLabel	            = null;
	private PLabel				m_meetingPartsLabel               	= null;
	private PLabel				m_dirSpeedLabel                 	= null;
	private PLabel				m_manualLabel		                = null;
	/**
	 * Created by getCustomControl; populateSiteList, onDeleteSelect and setPreferredNavigation use
	 * it without a null check, so the custom widget must have been built by then.
	 */
	private MultiSiteEntryInfoList	m_siteListBox		            = null;
	private PVector				m_siteListData                 		= null;
	/**
	 * Outcome of the last meeting-name keyboard prompt, read by updateLocalMSABKFile to abort the
	 * write when the name was rejected.
	 */
	private boolean				m_bValidName		                = false;

	/**
	 * Results of canAddConnection: VIDEO allows any call type, AUDIO only voice, NO_CONNECTION
	 * none.
	 */
	private static final int NO_CONNECTION   =1;
	private static final int VIDEO_CONNECTION=2;
	private static final int AUDIO_CONNECTION=3;

	protected PLabel   		m_screenTitle 					        = null;
	protected PLabel   		m_userNameInfoLabel				        = null;
	protected PLabel   		m_isdnMinus1					        = null;
	protected PLabel   		m_isdnMinus2					        = null;
	protected PLabel   		m_ISDNAC_BHyphen				        = null;
	protected PLabel   		m_ISDNNumber_BHyphen 			        = null;
	protected PTextField	m_tfEntryName	  		                = null;
	protected PTextField	m_isdnCC_A	  	  		                = null;
	protected PTextField	m_isdnAC_A	  	  		                = null;
	protected PTextField	m_isdnCC_B	  	  		                = null;
	protected PTextField	m_isdnAC_B	  	  		                = null;
	protected PTextField	m_isdnNumber_A	  		                = null;
	protected PTextField	m_isdnNumber_B	  	 	                = null;
	protected PComboListBox	m_category	  	  		                = null;
	protected PTextField	m_ipAddress								= null;
    protected PTextField    m_ipExtension                           = null;
    protected PTextField	m_phoneCC								= null;
    protected PTextField	m_phoneAC								= null;
    protected PTextField	m_phoneNumber							= null;
	protected PTextField	m_mobileCC								= null;
	protected PTextField	m_DSEdit_SIP							= null;
    private PLabel          m_CCLabel                               = null;
    private PLabel          m_ACLabel                               = null;
    private PLabel          m_NumLabel                              = null;
    private PLabel          m_callSpeedLabel                        = null;
	protected PLabel        m_phoneCCLabel                          = null;
	protected PLabel        m_phoneACLabel                          = null;
	protected PLabel        m_phoneNumLabel                         = null;
	protected PButton   	m_backButton 					        = null;
	protected PButton   	m_prevButton 			     	        = null;
	protected PButton   	m_saveButton 					        = null;
	protected PButton   	m_logoButton 					        = null;
	protected PButton   	m_updateInfo 					        = null;
	protected PLabel   		m_callTypeLabel					        = null;
	protected PTextField	m_DSEdit_Email							= null;
	protected PComboListBox m_directoryentrycalltype               	= null;
	protected PLabel   		m_entryHeader					        = null;
	protected PLabel   		m_entryISDN						        = null;
	/**
	 * Index in the entry's site list of the site being edited, or -1 when the input fields
	 * describe a new site; updateEntryValues edits in place or appends based on it.
	 */
	protected int			editingIndex							= -1;
	protected PButton		m_singleEntryOptions					= null;

	public MultiSiteDirectoryEntryPanel()
	{
	}

	public MultiSiteDirectoryEntryPanel(Object payload)
	{
		this();
		// Only a LocalMultiSiteDirectoryEntry payload is adopted; any other payload leaves the
		// static entry as it was.
		if((payload!=null)&&(payload instanceof LocalMultiSiteDirectoryEntry))
			m_localMSEntry=(LocalMultiSiteDirectoryEntry)payload;
	}

    /**
     * Called for custom widgets in the layout; only the ENTRY_INFO variable gets a control, the
     * site list, and every other variable gets null.
     */
    public ICustom getCustomControl(String variable, Point loc)
	{
		ICustom rc=null;
		if(ENTRY_INFO.equals(variable))
		{
			// Right edges of the number, address and call-type columns: 70, 750 and 830.
			int[] columnWidths={SNO_COL_RIGHT_MARGIN, ADDRESS_COL_RIGHT_MARGIN, CALL_TYPE_COL_RIGHT_MARGIN};
			m_siteListBox = new MultiSiteEntryInfoList(TOTAL_VISIBLE_ROWS, TOTAL_VISIBLE_COLS, columnWidths, NO_BORDER_IMAGE,
										 NO_BACKGROUND_COLOR, ms_uNSELECTED_LIST_ENTRY_COLOR,
										 ms_sELECTED_LIST_ENTRY_COLOR);
			if(m_siteListBox!=null)
			{
			m_siteListBox.setVisible(true);
			m_siteListBox.setCurrentPanel(this);
			m_siteListBox.addActionListener(this);
			// A failure while filling the list is printed and swallowed so that the adapter is
			// still returned and the screen can be built.
			try
			{
				// initialize the list
				refreshList();
			}
			catch(Exception e)
			{
					e.printStackTrace();
			}
			rc=new CustomAdapter(m_siteListBox);
		}
		}
		return rc;
	}

	/**
	 * Order matters: updateControls binds the fields that onEditInfo, refreshList and
	 * setPreferredNavigation dereference, so it must run first.
	 */
	public void init()
	{
		super.init();
		doSubscribe();
		updateControls();
		onEditInfo();
		refreshList();

		setupHelpTags();
		// When editing, the form is seeded from the stored entry and the site counter starts at
		// its current number of sites; a new entry starts at zero.
		if(m_localMSEntry!=null)
		{
			ms_currentNumberOfSites = m_localMSEntry.getNumberOfEntries();
			String name=m_localMSEntry.getDisplayName(true);
			// An entry without a display name shows its meeting name instead.
			if(name==null || name.length()==0)
			{
				name=m_localMSEntry.getMeetingName();
			}

			m_tfEntryName.setText(name);
			m_userNameInfoLabel.setText(name);
			m_category.setText(m_localMSEntry.getCategory());
			m_lbMeetingSpeed.setText(m_localMSEntry.getMeetingSpeed());
            m_localMSEntry.resolveMultiSiteEntries();
		}
		else
		{
			ms_currentNumberOfSites = 0;
		}
		setPreferredNavigation();
		// The speed list is not rebuilt here directly: an UPDATE_SPEED message is posted on the
		// channel subscribed in doSubscribe, and update() later calls updateSpeed.
		String[] strData = {"UPDATE_SPEED"};
        Message msg = null;
        msg = MessageFactory.getInstance().getMessage(2, 9, strData);
        MessageRegistrar reg = MessageRegistrar.getInstance();
        reg.post(msg);
	}
	/**
	* focus the option button if present
	*
	*/
	public boolean setSelected(int nSelectedIndex)
	{
	   // Focus goes to the option button when it exists, otherwise to the framework's default
	   // selection.
	   if(m_optionButton != null)
	   {
		   m_optionButton.requestFocus();
	   }
	   else
		   super.setSelected(nSelectedIndex);

	   // The unlock is in finally so the screen is released even if repaint throws; the method
	   // always reports success.
	   try
	   {
	      lockScreen(true);
		  repaint();
	   }
	   finally
	   {
	      lockScreen(false);
	   }

	   return true;
	}



	/**
	 * Each subscription here has a matching removal in doUnsubscribe, which removeAll calls; the
	 * three remote ones carry the button functions handled in onButtonPressed.
	 */
	private void doSubscribe()
	{
		MessageRegistrar.getInstance().subscribe(9, 43, this);
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeRemote(7, this);
        MessageRegistrar.getInstance().subscribeRemote(30, this);
		MessageRegistrar.getInstance().subscribeRemote(23, this);
	}
    /**
     * unsubscribes the messages
     **/
	private void doUnsubscribe()
	{
        // Must mirror doSubscribe exactly, or the registrar keeps delivering messages to a removed
        // panel.
        MessageRegistrar reg = MessageRegistrar.getInstance();
		reg.unsubscribe(9, 43, this);
		reg.unsubscribe(2, 9, this);
        reg.unsubscribeRemote(7, this);
        reg.unsubscribeRemote(30, this);
		reg.unsubscribeRemote(23, this);
	}

   /**
    * Handles two sources: the popup list shown by the option buttons, and a click on a row label
    * of the site list.
    */
   public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if(e.getSource() == m_optionListBox)
		{
			// get the text variable and run the method corresponding to it
			m_optionListBox.getList().translatedText(false);
			// Translation is switched off for the moment of reading so the untranslated key, such
			// as "CALL", is compared rather than the displayed text, and then switched back on.
			String item= m_optionListBox.getText();
			// restore the translated text
			m_optionListBox.getList().translatedText(true);

			if(item != null)
			{
				if(item.equals("ADDSTR"))
				{
					onEditInfo();
				}
				else if(item.equals("DELETE_STR"))
				{
					onDeleteSelect();
				}
				else if(item.equals("DIRECTORY"))
				{
					onDirectorySelect();
				}
				else if(item.equals("CALL"))
				{
					onCallSelect();
				}
			}
		}
		else if(e.getSource() instanceof rallavex.control.PListCtrl.PCustomLabel)
		{
			// Get site
			MultiSiteEntryInfo selectedEntry = getLocalMSEntry().getLocalMultiSiteEntryInfoListValue(m_siteListBox.getCurrentTopIndex() + m_siteListBox.getCurrentDisplayIndex());
			// If the site is a local entry
			if(selectedEntry.getMeetingSiteType() == 2)
			{
				// Only an unsaved site that wraps a single entry is opened for editing; saved
				// sites and other local sites are ignored without a message.
				if(!selectedEntry.isSaved() && selectedEntry.getSingleEntry() != null)
				{
					// set current editing site
					setEditingIndex(m_siteListBox.getCurrentTopIndex() + m_siteListBox.getCurrentDisplayIndex());
					// The row's absolute index is the list's top index plus the row on screen;
					// with top index 3 and display row 1 the site at index 4 becomes the editing
					// index, so the next update changes it instead of adding a new one.
					showSelectedEntry(selectedEntry);

				}
			}
			else  // global site
			{
				// Sites whose type is not 2 cannot be edited here and only produce a message.
				String sMsg = LanguageBuilder.translateTag("CANNOT_EDIT_GLOBAL_ENTRY");
				PopupFrame.getInstance().showModalMessageBox(sMsg, null, PopupFrame.getInstance().getDefaultTimeout());
			}
		}
    }
   /**
    * Copies a site's stored address into the fields of its preferred call type and selects the
    * matching call-type index (0 H.323, 1 SIP, 2 ISDN, 3 voice); a call type that matches none
    * leaves fields and selection unchanged, but onEditInfo still refreshes visibility.
    */
   public void showSelectedEntry(MultiSiteEntryInfo selectedEntry)
	{
		if(selectedEntry.getMeetingSitePreferredCallType().equalsIgnoreCase("h323"))
		{
			m_ipAddress.setText(selectedEntry.getIPAddress());
			m_ipExtension.setText(selectedEntry.getIPExtension(0));
			m_directoryentrycalltype.setSelectedIndex(0);
		}
		else if(selectedEntry.getMeetingSitePreferredCallType().equalsIgnoreCase("sip"))
		{
			m_DSEdit_SIP.setText(selectedEntry.getSIPAddress(0));
			m_directoryentrycalltype.setSelectedIndex(1);
		}
		else if(selectedEntry.getMeetingSitePreferredCallType().equalsIgnoreCase("isdn"))
		{
			m_isdnNumber_A.setText(selectedEntry.getISDNNumberA());
			m_isdnAC_A.setText(selectedEntry.getISDNAreaCode());
			m_isdnCC_A.setText(selectedEntry.getISDNCountryCode());
			m_directoryentrycalltype.setSelectedIndex(2);
		}
		else if(selectedEntry.getMeetingSitePreferredCallType().equalsIgnoreCase("voice"))
		{
			m_phoneNumber.setText(selectedEntry.getPhoneNumber());
			m_phoneAC.setText(selectedEntry.getPhoneAreaCode());
			m_phoneCC.setText(selectedEntry.getPhoneCountryCode());
			m_directoryentrycalltype.setSelectedIndex(3);
		}
		onEditInfo();
		this.repaint();
	}
	/**
	 * Action of the update button: applies the typed site and then redraws the rows.
	 */
	public void onUpdateInfo(java.awt.event.ActionEvent e)
	{
		updateEntryValues();
		populateSiteList();
	}
	/**
	 * Turns the typed fields for the selected call type into a site and either appends it to the
	 * entry or, when editingIndex is set, writes the values into that existing site.
	 */
	public void updateEntryValues()
	{
	   lockScreen(true);
        String number = "";
        // A new site is refused once the entry holds the maximum number of sites; an edit is still
        // allowed at the limit.
        if (this.getEditingIndex() < 0 && getLocalMSEntry().getNumberOfEntries() >= dirDialing.getMaxNumEntryPermitted())
        {
            showPopupMessage(10, null);
        }
        else
        {
            MultiSiteEntryInfo msei = null;
            switch (m_directoryentrycalltype.getSelectedIndex())
            {
                case 0: //h.323
	                    // Accepted when there is a non-blank address that passes the IP check, or
	                    // any non-blank extension.
	                    if((!m_ipAddress.getText().trim().equals("")&&DirectoryDialing.getInstance().isValidIPAddress(m_ipAddress.getText()))||!m_ipExtension.getText().trim().equals(""))
	                    {
		                        String address = m_ipAddress.getText();

		                        String ext = m_ipExtension.getText();

		                    	// With only an extension "22" the site address is "22"; with
		                    	// address "host" and extension "22" it becomes "host:22".
		                    	if(address.equals("")&&!ext.equals(""))
		                    	{
		                    		address=ext;
		                    	}
		                    	else if(!ext.equals(""))
		                    	{
		                    		address = address + ":" + ext;
		                    	}
		                        // When editing, the composed address is not used; the existing
		                        // site object is changed through the setters below.
		                        if(this.getEditingIndex() >= 0)
		                        			msei = ((LocalMultiSiteDirectoryEntry)(getCurrentMSEntry())).getLocalMultiSiteEntryInfoListValue(
		                        			                getEditingIndex());
		                        else  msei = new MultiSiteEntryInfo("h323", address, null, 1000);
		                        msei.setIPAddress(m_ipAddress.getText());
		                        msei.setIPExtension(0,m_ipExtension.getText());
		                        // Only the address field is cleared; the extension keeps its text
		                        // for the next entry.
		                        m_ipAddress.setText("");
	                    }

	                    break;

                case 1: //sip
	                    // SIP needs only a non-blank URI; the stored object is changed in place
	                    // when editing.
	                    if(((m_DSEdit_SIP.getText() != null) && (!m_DSEdit_SIP.getText().trim().equals("")))){
		                    if(this.getEditingIndex() >= 0)
		                       msei = ((LocalMultiSiteDirectoryEntry)(getCurrentMSEntry())).getLocalMultiSiteEntryInfoListValue(getEditingIndex());
		                    else  msei = new MultiSiteEntryInfo("sip", m_DSEdit_SIP.getText(), null, 1000);
		                    msei.setSIPAddress(0,m_DSEdit_SIP.getText());
		                    m_DSEdit_SIP.setText("");
	                    }
	                    break;
                case 2: //isdn
	                    if((m_isdnNumber_A.getText() != null)&&(!m_isdnNumber_A.getText().trim().equals(""))){
		                    // The three ISDN fields are trimmed and joined with dots; country "1",
		                    // area "555" and number "1234" give "1.555.1234", and empty country
		                    // and area give "..1234".
		                    String isdnNum = m_isdnCC_A.getText().trim() + "." + m_isdnAC_A.getText().trim() + "." + m_isdnNumber_A.getText().trim();
	                    	if(this.getEditingIndex() >= 0)
	                    	  msei = ((LocalMultiSiteDirectoryEntry)(getCurrentMSEntry())).getLocalMultiSiteEntryInfoListValue(getEditingIndex());
	                    	else msei = new MultiSiteEntryInfo("isdn", isdnNum, null, 1000);
	                    	// The untrimmed field texts are stored on the site even though the
	                    	// composed number used trimmed ones.
	                    	msei.setISDNAreaCode(m_isdnAC_A.getText());
	                    	msei.setISDNCountryCode(m_isdnCC_A.getText());
	                    	msei.setISDNNumberA(m_isdnNumber_A.getText());
	                    	m_isdnCC_A.setText("");
	                    	m_isdnAC_A.setText("");
	                    	m_isdnNumber_A.setText("");
	                    }
	                    break;
                case 3: //POTS
	                    if((m_phoneNumber.getText() != null)&&(!m_phoneNumber.getText().trim().equals(""))){
	                    	// Voice numbers are composed the same dotted way as ISDN numbers.
	                    	String phoneNum = m_phoneCC.getText().trim() + "." + m_phoneAC.getText().trim() + "." + m_phoneNumber.getText().trim();
	                    	if(this.getEditingIndex() >= 0)
	                    		msei = ((LocalMultiSiteDirectoryEntry)(getCurrentMSEntry())).getLocalMultiSiteEntryInfoListValue(getEditingIndex());
	                    	else  msei = new MultiSiteEntryInfo("voice", phoneNum, null, 1000);
	                    	msei.setPhoneAreaCode(m_phoneAC.getText());
	                    	msei.setPhoneCountryCode(m_phoneCC.getText());
	                    	msei.setPhoneNumber(m_phoneNumber.getText());
	                    	m_phoneCC.setText("");
	                    	m_phoneAC.setText("");
	                    	m_phoneNumber.setText("");
	                    }
                    	break;
            }

            // msei stays null when the fields failed their checks or the call-type index is
            // outside 0 to 3, and then nothing changes.
            if (msei != null)
            {
                // A new site is appended only when the entry does not already hold a duplicate; an
                // edit has already been applied in place, so only the editing index is cleared.
                if ((this.getEditingIndex() < 0 &&
                	!getLocalMSEntry().isDuplicateEntry(msei)) ||
                	(this.getEditingIndex()>=0) )
                {
                if(this.getEditingIndex()<0&&!getLocalMSEntry().isDuplicateEntry(msei))
                    {
                        getLocalMSEntry().setLocalMultiSiteEntryInfoListValue(msei);
                        // The site counter is kept beside the entry's own count; onDirectorySelect
                        // limits additions by it and updateSpeed uses the larger of the two.
                        ms_currentNumberOfSites++;
                        checkForMaxVideoCalls();
                        updateSpeed();
                    }
                    if (this.getEditingIndex() >= 0)
                    {
                        this.setEditingIndex(-1);
                    }
                }
                else if (getLocalMSEntry().isDuplicateEntry(msei))
                {
                    // A duplicate new site is rejected with the same-site message.
                    showPopupMessage(11, null);
                }
            }
        }
        lockScreen(false);
    }
    public void checkForMaxVideoCalls()
	{
    }

    /**
     * Changing the call type only swaps which input fields are shown.
     */
    public void onCallTypeSelection(ActionEvent e)
	{
		onEditInfo();
	}
	public void makeSIPInvisible()
	{
		m_DSEdit_SIP.setVisible(false);
	}
	/**
	 * Also hides the speed combo and its label, which are shared by several call types;
	 * showIPH323, showSIP and showISDN turn them back on.
	 */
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
		  m_ISDNAC_BHyphen .setVisible(false);
		  m_ISDNNumber_BHyphen.setVisible(false);
		  m_lbMeetingSpeed.setVisible(false);
		  m_callSpeedLabel.setVisible(false);
	}
	public void makeIPH323Invisible()
	{
		m_ipAddress.setVisible(false);
        m_ipExtension.setVisible(false);
		m_lbMeetingSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
	}
	/**
	 * The hyphen labels hidden here are shared with the ISDN fields.
	 */
	public void makePOTSInvisible()
	{
		m_phoneCC.setVisible(false);
		m_phoneAC.setVisible(false);
		m_phoneNumber.setVisible(false);
		m_lbMeetingSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(false);
		m_isdnMinus2.setVisible(false);
	}
	public void showIPH323()
	{
		m_ipAddress.setVisible(true);
        m_ipExtension.setVisible(true);
		m_lbMeetingSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);

		setNavigationForIP();
	}
	protected void setNavigationForIP()
	{
        // add navigation support
		m_lbMeetingSpeed.setPreferredNavigation(40, m_ipAddress);
		m_directoryentrycalltype.setPreferredNavigation(40, m_ipAddress);

	}

	/**
	 * Shows the ISDN fields; a speed starting with "2x" also needs the second (B) number.
	 */
	public void showISDN()
	{
		m_isdnCC_A.setVisible(true);
		m_isdnAC_A.setVisible(true);
		m_isdnNumber_A.setVisible(true);
		// Reads the speed combo's current value, so this must run after the speed list has been
		// set up.
		if(m_lbMeetingSpeed.getValue().startsWith("2x"))
		{
			//If its n*64 have the B values
			m_isdnCC_B.setVisible(true);
			m_isdnAC_B.setVisible(true);
			m_isdnNumber_B.setVisible(true);
			m_ISDNAC_BHyphen.setVisible(true);
			m_ISDNNumber_BHyphen.setVisible(true);
		}else{
			//If its 1x64,make them invisible and also clear them
			m_isdnCC_B.setVisible(false);
			m_isdnAC_B.setVisible(false);
			m_isdnNumber_B.setVisible(false);
			m_ISDNAC_BHyphen.setVisible(false);
			m_ISDNNumber_BHyphen.setVisible(false);
			//Clear
			m_isdnCC_B.setText("");
			// The hidden B fields are also emptied so that no stale second number stays behind
			// when the speed drops to a single channel.
			m_isdnAC_B.setText("");
			m_isdnNumber_B.setText("");

		}

		m_isdnMinus1.setVisible(true);
		m_isdnMinus2.setVisible(true);
		m_lbMeetingSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);

		setNavigationForISDN();
	}

	/**
	 * Links focus from the call-type combo to the speed combo and from the speed combo to the ISDN
	 * number, so keypad navigation reaches the visible fields.
	 */
	protected void setNavigationForISDN()
	{
		m_directoryentrycalltype.setPreferredNavigation(39, m_lbMeetingSpeed);
		m_lbMeetingSpeed.setPreferredNavigation(40, m_isdnNumber_A);

	}
	public void showSIP()
	{
		m_DSEdit_SIP.setVisible(true);
		m_lbMeetingSpeed.setVisible(true);
		m_callSpeedLabel.setVisible(true);
		setNavigationForSIP();
	}
	protected void setNavigationForSIP()
	{
        // add navigation support
		m_directoryentrycalltype.setPreferredNavigation(39, m_lbMeetingSpeed);
		m_lbMeetingSpeed.setPreferredNavigation(40, m_DSEdit_SIP);
	}

	/**
	 * Voice calls do not use the speed combo, so it stays hidden; the hyphen labels are reused
	 * between the phone fields.
	 */
	public void showPOTS()
	{
		//  initialize POTS
		m_phoneCC.setVisible(true);
		m_phoneAC.setVisible(true);
		m_phoneNumber.setVisible(true);
		// Hiding the speed combo changes the branch setPreferredNavigation takes in onEditInfo.
		m_lbMeetingSpeed.setVisible(false);
		m_callSpeedLabel.setVisible(false);
		m_isdnMinus1.setVisible(true);
		m_isdnMinus2.setVisible(true);
		setNavigationForPOTS();
	}
	protected void setNavigationForPOTS()
	{
        // add navigation support
		m_directoryentrycalltype.setPreferredNavigation(40, m_phoneCC);
	}
	/**
	 * Hides the fields of every other call type before showing the selected ones; the order
	 * matters because the hide methods also hide shared controls that the show method then turns
	 * back on.
	 */
	public void onEditInfo()
	{
		// An index outside 0 to 3 leaves all field visibility unchanged.
		switch (m_directoryentrycalltype.getSelectedIndex())
		{
			case 0: //h.323
					makeSIPInvisible();
					makeISDNInvisible();
					makePOTSInvisible();
					showIPH323();
					break;
			case 1: //sip
					makeISDNInvisible();
					makePOTSInvisible();
					makeIPH323Invisible();
					showSIP();
					break;
			case 2: //isdn
					makePOTSInvisible();
					makeIPH323Invisible();
					makeSIPInvisible();
					showISDN();
					break;
		    case 3: //POTS
					makeISDNInvisible();
					makeIPH323Invisible();
					makeSIPInvisible();
					showPOTS();
					break;
		}
		// Must follow the show/hide calls because the navigation it sets depends on whether the
		// speed combo is visible.
		setPreferredNavigation();
	}

	/**
	 * Opens a popup list under the options button; the chosen item comes back through
	 * actionPerformed because the panel is the list's action listener.
	 */
	public void onSelectionOfOptions(ActionEvent e)
    {
		// Without the options button widget nothing is shown.
		if((m_singleEntryOptions !=null)){
		Point location = m_singleEntryOptions.getLocationOnScreen();
		Dimension dim = m_singleEntryOptions.getSize();

		// Moving down by the button's height places the popup just below it.
		location.y+=dim.height;
		m_optionListBox = new PListBox();
		m_optionListBox.setPreferredRowCount(4);
		m_optionListBox.addActionListener(this);

		ListSource list = new ListSource();
		list.addData("DELETE_STR", LanguageBuilder.translateTag("DELETE_STR"));
		list.addData("DIRECTORY",LanguageBuilder.translateTag("DIRECTORY"));
		list.addData("CALL",LanguageBuilder.translateTag("CALL"));
		list.translatedText(true);
		m_optionListBox.setList(list);
		// display current selection
		String selectedCategory = LanguageBuilder.translateTag((COMBO_CATEGORY.toUpperCase() + "_" + getConfigValue(COMBO_CATEGORY)));
		// The list's text is set to the translated tag "CATEGORY_" followed by the configured
		// category value, for example "CATEGORY_Work" for a configured value of "Work".
		m_optionListBox.setText(selectedCategory);
		m_optionListBox.setFont(GUIFont.getFontMedium());
		m_optionListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
		m_optionListBox.setForeground(GUIColor.asConstant("TitleText"));

		PopupFrame.getInstance().showPopup(m_optionListBox, location, m_optionListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
		}
	}
	/**
	 * refreshes the ISDN fields and the site list when the call speed changes
	 * and ISDN is the selected call type.
	 */
	public void onCallSpeedSelection()
	{
		// Reacts to a speed change only while the call-type combo shows ISDN, because only the
		// ISDN layout depends on the speed.
		if(m_directoryentrycalltype.getValue().equals("ISDN"))
		{
			showISDN();
			populateSiteList();
		}
	}
	/**
	 * Closes whatever popup is open; onDeleteSelect uses it to dismiss the options list first.
	 */
	public void onCancelSelect()
	{
		PopupFrame.getInstance().hide(true);
	}

    /**
     * Attaches the help tags that showHelp translates for the focused widget.
     */
    private void setupHelpTags()
    {
        Widget w = findWidgetVariable(MULTI_ENTRY_OPTIONS);
        if (w != null)
        {
            w.setHelpLanguageTag("DIR_HELP_SAVE");
        }

        w = findWidgetVariable(COMBO_MEETING_SPEED);
        if (w != null)
        {
            w.setHelpLanguageTag("MAC_HELP_CALL_QUAL");
        }
    }
	/**
	 * Binds each field to its widget when the widget exists and has the expected type; the casts
	 * show the type codes used here: 1 for labels, 2 for edit fields, 3 for buttons and 5 for
	 * combos. A missing or mistyped widget leaves the field null.
	 */
	protected void updateControls()
	{
		Widget w = findWidgetVariable(EDIT_NAME);
		if(w != null)
		{
			// The name field gets focus and key listeners so focusLost can push the name into the
			// entry and keyReleased can post UPDATE_NAME.
			if(w.getType() == 2)
			{
				m_tfEntryName = (PTextField)w.getComponent();
				m_tfEntryName.addFocusListener(this);
				m_tfEntryName.addKeyListener(this);
				((WidgetEditBox)w).setKeyboardLanguageTag("ENTRY_NAME_HELP");
			}
		}
		w = findWidgetVariable(USERNAME_INFO);
		if(w!=null)
		{
			if(w.getType()==1)
			{
				m_userNameInfoLabel=(PLabel)w.getComponent();
				m_userNameInfoLabel.setForeground(GUIColor.asConstant("TitleText"));
			}
		}
		w = findWidgetVariable(SCREEN_TITLE);
		if(w != null)
		{
			if(w.getType() == 1)
			{
				m_screenTitle = (PLabel)w.getComponent();
				// In edit mode the new-entry title is hidden.
				if(ms_bEditItem)
				   m_screenTitle.setVisible(false);
			}
		}

		// The call-type combo drives onEditInfo through onCallTypeSelection.
		w = findWidgetVariable(DIRECTORY_ENTRY_CALLTYPE);
		if(w != null)
		{
			if(w.getType() == 5)
			{
				m_directoryentrycalltype = (PComboListBox)w.getComponent();
				m_directoryentrycalltype.setFocusTraversabled(true);
				m_directoryentrycalltype.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					onCallTypeSelection(e);
					}
				});
			}
		}
		// Categories come from the group handler's list of editable local categories.
		w = findWidgetVariable(COMBO_CATEGORY);
		if(w != null)
		{
			if(w.getType() == 5)
		    {
				m_category = (PComboListBox)w.getComponent();
				GroupHandler groupHandler=GroupHandler.getInstance();
				m_category.setListDataSource(groupHandler.getEditableLocalCategoryList(true));
				m_category.setFocusTraversabled(true);
		    }
		}
		// These bind the IP, ISDN and speed controls; they run before the button bindings so those
		// fields exist when later steps use them.
		updateIPInfo();
		updateISDNInfo();
		setupCallSpeed();
		w = findWidgetVariable(BUTTON_BACK);
		if(w != null)
		{
		    if(w.getType() == 3)
			{   m_backButton = (PButton)w.getComponent();
				m_backButton.setFocusTraversabled(true);
				m_backButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						onBackButton(e);
					}
				});

			}
		}
		w = findWidgetVariable(DS_ENTRY_SIP );
		if(w != null)
		{   if(w.getType() == 2)
			{
			   m_DSEdit_SIP = (PTextField)w.getComponent();
				m_DSEdit_SIP.setFocusTraversabled(true);

			}
		}

		w = findWidgetVariable(MULTI_ENTRY_OPTIONS);
		if(w != null)
		{   if(w.getType() == 3)
			{
			   m_singleEntryOptions = (PButton)w.getComponent();
			   m_singleEntryOptions.setFocusTraversabled(true);
			   m_singleEntryOptions.addKeyListener(this);
			   m_singleEntryOptions.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						onSelectionOfOptions(e);
					}
				});


			}

		}
		w = findWidgetVariable(UPDATE_INFO);
		if(w != null)
		{   if(w.getType() == 3)
			{
			   m_updateInfo = (PButton)w.getComponent();
			   m_updateInfo.setFocusTraversabled(true);
			   m_updateInfo.addKeyListener(this);
			   m_updateInfo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						onUpdateInfo(e);
					}
				});


			}

		}
			// The save button is hidden and skipped by focus when the local directory is full and
			// a new entry is being made; its listener is only attached when it is shown.
			w = findWidgetVariable(SAVE_BUTTON);
		if(w != null)
		{
			if(w.getType() == 3)
			{
				m_saveButton = (PButton)w.getComponent();
				if(DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) && !ms_bEditItem)
				{
					m_saveButton.setFocusTraversabled(false);
					m_saveButton.setVisible(false);
				}
				else
				{
					m_saveButton.setFocusTraversabled(true);
					m_saveButton.setVisible(true);
					m_saveButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							onSaveSelect();
						}
					});
				}
			}
		}
		w=findWidgetVariable(ISDNAC_BHYPHEN);
		if(w != null)
		{
			if(w.getType() == 1)
			{
				m_ISDNAC_BHyphen=(PLabel)w.getComponent();
				m_ISDNAC_BHyphen.setFocusTraversabled(false);
			}

		}
		w=findWidgetVariable(DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON);
	    if(w != null)
	    {
	    	if(w.getType() == 3)
	    	{
		    	m_logoButton = (PButton)w.getComponent();
		    	// The logo button is kept for layout but disabled.
		    	w.getComponent().setEnabled(false);
	    	}
	    }
	    w=findWidgetVariable(ISDNNUM_BHYPHEN);
		if(w != null)
		{
			if(w.getType() == 1)
			{
				m_ISDNNumber_BHyphen=(PLabel)w.getComponent();
				m_ISDNNumber_BHyphen.setFocusTraversabled(false);
			}

		}
		// The phone fields are bound by literal names that equal the POTS constants declared
		// above.
		w=findWidgetVariable("POTS_CC");
		if(w != null)
		{
			if(w.getType() == 2)
			{
				m_phoneCC=(PTextField)w.getComponent();
				m_phoneCC.setFocusTraversabled(true);
			}

		}
		w=findWidgetVariable("POTS_AC");
		if(w != null)
		{
			if(w.getType() == 2)
			{
				m_phoneAC=(PTextField)w.getComponent();
				m_phoneAC.setFocusTraversabled(true);
			}

		}
		w=findWidgetVariable("POTS_Number");
		if(w != null)
		{
			if(w.getType() == 2)
			{
				m_phoneNumber=(PTextField)w.getComponent();
				m_phoneNumber.setFocusTraversabled(true);
			}
		}

		w=findWidgetVariable("CCInfo");
		 if (w != null)
		    {

		        if (w.getType() == 1)
		        {
		        	m_CCLabel = (PLabel) w.getComponent();
		        	m_CCLabel.setFocusTraversabled(false);
		        }
		    }
		 w=findWidgetVariable("ACInfo");
		 if (w != null)
		    {

		        if (w.getType() == 1)
		        {
		        	m_ACLabel = (PLabel) w.getComponent();
		        	m_ACLabel.setFocusTraversabled(false);
		        }
		    }
		 w=findWidgetVariable("NumberInfo");
		 if (w != null)
		    {

		        if (w.getType() == 1)
		        {
		        	m_NumLabel = (PLabel) w.getComponent();
		        	m_NumLabel.setFocusTraversabled(false);
		        }
		    }
		 w = findWidgetVariable(CALL_SPEED_LABEL);
		if (w != null)
        {
            if (w.getType() == 1)
            {
            	m_callSpeedLabel =(PLabel) w.getComponent();
            	m_callSpeedLabel.setFocusTraversabled(false);
            }
        }
		 // Rebinds the speed combo after setupCallSpeed has already bound and filled it; this only
		 // makes it focusable.
		 w = findWidgetVariable(COMBO_MEETING_SPEED);
		if (w != null)
        {
            if (w.getType() == 5)
            {
            	m_lbMeetingSpeed = (PComboListBox) w.getComponent();
            	m_lbMeetingSpeed.setFocusTraversabled(true);
            }
        }
	}


	/**
	 * Back button action; its body is empty.
	 */
	private void onBackButton(ActionEvent ae)
	{
	}

	/**
	 * Fills the speed combo from the configured "speeds" choices and subscribes to speed changes.
	 */
	private void setupCallSpeed()
	{
		Widget w = findWidgetVariable(COMBO_MEETING_SPEED );
		if (w != null)
		{
			if (w.getType() == 5)
			{
				String item=null;
				m_lbMeetingSpeed= (PComboListBox)w.getComponent();
				ListSource list = new ListSource();
				// "Auto" gets a translated label; every other configured value is shown as is.
				ConfigurationChoice speeds = new ConfigurationChoice("speeds");
				list.translatedText(true);
				list.writeBegin();
				for (item = speeds.getFirst(); item != null; item = speeds.getNext())
				{
					if (item.equals("Auto"))
						list.addData(item,LanguageBuilder.translateTag("AUTO_STR"));
					else
						list.addData(item);
				}
				list.writeFinish();
				boolean bFoundSpeed = false;
				// The getLocalMSEntry call in this guard also makes sure m_localMSEntry is
				// non-null before it is read below.
				if (ms_bEditItem && getLocalMSEntry()!=null && m_localMSEntry.getISDNSpeed()!= null)
				{
					for(int i = 0 ; i< list.getDataCount() && !bFoundSpeed;i++)
					{
						if((m_localMSEntry.getISDNSpeed()).equals(list.getData(i)))
						{
							bFoundSpeed=true;
						}
					}
					// When editing, a stored speed missing from the configured list is appended so
					// the combo can still hold it; a stored "Auto" or empty speed is appended as
					// the translated "Auto" item.
					if(!bFoundSpeed)
					{
						if(m_localMSEntry.getISDNSpeed().equals("Auto") || m_localMSEntry.getISDNSpeed().length() == 0)
						   list.addData("Auto",LanguageBuilder.translateTag("AUTO_STR"));
						else
						   list.addData(m_localMSEntry.getISDNSpeed());
					}
				}
				m_lbMeetingSpeed.setListDataSource(list);
				m_lbMeetingSpeed.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
				m_lbMeetingSpeed.setListBackground(GUIColor.asConstant("InputTextBk"));
				m_lbMeetingSpeed.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onCallSpeedSelection();
				}
			});
	      }
		}
    }

	//add ip address

	private void updateIPInfo()
	{
		// Binds the IP address and extension fields and gives the address field its keyboard help
		// tag.
		boolean bFoundSpeed = true;
		Widget w = findWidgetVariable(EDIT_IP_ADDRESS );


		if(w != null)
		{   if(w.getType() == 2)
			{
			   m_ipAddress = (PTextField)w.getComponent();
			   ((WidgetEditBox)w).setKeyboardLanguageTag("ENTRY_IP_HELP");
			}
		}

		 w = findWidgetVariable(EDIT_EXTENSION );

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_ipExtension = (PTextField)w.getComponent();
			}
		}
		 w = findWidgetVariable(COMBO_MEETING_SPEED);
		 if( w != null && w.getType() == 5 ){
				 WidgetChoiceBox choice = (WidgetChoiceBox)w;
				 PComboListBox comp = (PComboListBox )w.getComponent();
			    // populate speed list.........
			   ListSource list = new ListSource();
				ConfigurationChoice speeds = new ConfigurationChoice("speeds");
		       	String item;
				list.translatedText(true);

		       	list.writeBegin();
		       	for (item = speeds.getFirst(); item != null;
					item = speeds.getNext()) {
						 if (item.equals("Auto"))
				             list.addData(item,LanguageBuilder.translateTag("AUTO_STR"));
				         else
				             list.addData(item);
		       	}
		       	list.writeFinish();

		 }

		}


	private void updateISDNInfo()
	{
		// Binds the ISDN fields, hyphen labels and call-type label, then sets the initial
		// visibility of the second-channel fields from the stored entry's speed.
		GUIColor.asConstant("LabelText");
		Widget w = null;
		boolean bFoundSpeed = true;
		w = findWidgetVariable(EDIT_ISDN_CC_A);
		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnCC_A = (PTextField)w.getComponent();
			   m_isdnCC_A.addKeyListener(this);
			   m_isdnCC_A.autoAddPeriod(false);
			}
		}

		 w = findWidgetVariable(EDIT_ISDN_AC_A);

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnAC_A = (PTextField)w.getComponent();
			   m_isdnAC_A.addKeyListener(this);
			   m_isdnAC_A.autoAddPeriod(false);
			}
		}
		 w = findWidgetVariable(EDIT_ISDN_NUMBER_A);

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnNumber_A = (PTextField)w.getComponent();
			   m_isdnNumber_A.autoAddPeriod(false);
			}
		}
		 w = findWidgetVariable(EDIT_ISDN_CC_B);

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnCC_B = (PTextField)w.getComponent();
                m_isdnCC_B.addKeyListener(this);
			   m_isdnCC_B.autoAddPeriod(false);
			}
		}
		w = findWidgetVariable(EDIT_ISDN_AC_B);

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnAC_B = (PTextField)w.getComponent();
			   m_isdnAC_B.addKeyListener(this);
				   m_isdnAC_B.autoAddPeriod(false);
			}
		}
		 w = findWidgetVariable(EDIT_ISDN_NUMBER_B);

		 if(w != null)
		{   if(w.getType() == 2)
			{
			   m_isdnNumber_B = (PTextField)w.getComponent();
			   m_isdnNumber_B.autoAddPeriod(false);
			}
		}
		w = findWidgetVariable(EDIT_ISDN_MINUS_1);

		 if(w != null)
		{   if(w.getType() == 1)
			{
			   m_isdnMinus1 = (PLabel)w.getComponent();

			}
		}
		w = findWidgetVariable(EDIT_ISDN_MINUS_2);

		 if(w != null)
		{   if(w.getType() == 1)
			{
			   m_isdnMinus2 = (PLabel)w.getComponent();

			}
		}
		w = findWidgetVariable(LABEL_CALLTYPE);
		 if (w != null)
		    {

		        if (w.getType() == 1)
		        {
		        	m_callTypeLabel = (PLabel) w.getComponent();
		        }
		    }
		// A stored speed starting with "2x" shows the B fields and both hyphen labels and hides
		// the call-type label; any other speed, or no entry, hides the B fields and hyphens. Each
		// field is null-checked because its widget may be absent.
		if (m_localMSEntry != null && m_localMSEntry.getISDNSpeed()!= null )
		{
			if((m_localMSEntry.getISDNSpeed()).startsWith("2x"))
		    {

				if (m_isdnCC_B!= null)
				m_isdnCC_B.setVisible(true);
				if (m_isdnAC_B!= null)
				m_isdnAC_B.setVisible(true);
				if (m_isdnNumber_B!= null)
				m_isdnNumber_B.setVisible(true);

				if (m_isdnMinus1!= null)
				m_isdnMinus1.setVisible(true);
				if (m_isdnMinus2!= null)
				m_isdnMinus2.setVisible(true);
				if(m_callTypeLabel != null)
				   m_callTypeLabel.setVisible(false);
		    }
		else
		    {
			    if(m_isdnCC_B != null)
				  m_isdnCC_B.setVisible(false);
			    if (m_isdnAC_B!= null)
				  m_isdnAC_B.setVisible(false);
			    if (m_isdnNumber_B!= null)
				  m_isdnNumber_B.setVisible(false);

		        if (m_isdnMinus1!= null)
		    	  m_isdnMinus1.setVisible(false);
		        if (m_isdnMinus2!= null)
		          m_isdnMinus2.setVisible(false);
		    }
		}
		else
		{
			if(m_isdnCC_B != null)
			  m_isdnCC_B.setVisible(false);
		    if (m_isdnAC_B!= null)
			  m_isdnAC_B.setVisible(false);
		    if (m_isdnNumber_B!= null)
			  m_isdnNumber_B.setVisible(false);

		    if (m_isdnMinus1!= null)
		    	m_isdnMinus1.setVisible(false);
		    if (m_isdnMinus2!= null)
		    	m_isdnMinus2.setVisible(false);
		}
	}

	/**
	 * Rebuilds the speed choices from the sites in the entry and keeps the current speed only if
	 * it is still offered, otherwise it falls back to the configured speed.
	 */
	private void updateSpeed()
	{
		ListSource list = null;
		boolean bUpdateSpeed=true;
		boolean bMeetingSpeedExist = false;

		/*Speed Matching*/
		boolean bPathNavAvailable = GatekeeperStatus.isPathNavigatorAvailable();
    	String currentlySelectedSpeed = null;
    	// With the path navigator available and its setting "Always", the site-based list is
    	// skipped and the full list (all counts zero) is shown.
    	String pathNavValue = getConfigVar("usepathnavigator");

    	if (bPathNavAvailable && pathNavValue!=null&&pathNavValue.equals("Always"))
		{
			bUpdateSpeed = false;
		}
		Widget w = findWidgetVariable(COMBO_MEETING_SPEED);
		if(w != null)
	    {
	        if(w.getType() == 5)
	        {
		    	WidgetChoiceBox choice = (WidgetChoiceBox)w;
		    	//Treat it as a listbox
			    m_lbMeetingSpeed = (PComboListBox )w.getComponent();

			    // The combo's text is read before its list is replaced; without text the last
			    // remembered meeting speed is used.
			    currentlySelectedSpeed = m_lbMeetingSpeed.getText();
			    if(currentlySelectedSpeed==null)
				    currentlySelectedSpeed=ms_meetingSpeed;
		       // populate speed list.........
			    int numOfEntries= getLocalMSEntry().getNumberOfEntries();
			    // getLocalMSEntry guarantees an entry, so this count is zero for a fresh one and
			    // the full list is shown.
			    if(numOfEntries > 0 && bUpdateSpeed)
			    {
			    	int nIPSites=0;
			    	int nVoiceSites=0;
				if (bPathNavAvailable && pathNavValue!=null&&pathNavValue.equals("Dynamic")&&
					(numOfEntries>ConfigSet.getMaxAudioEndpointsPerConference(null)))
				{
					list = SpeedData.getInstance().getSpeedList(0,0,0);
				}
				else
				if (m_localMSEntry != null && numOfEntries > 0)
				{
					// Sites with call type IP, h323 or sip count as IP and voice sites as voice;
					// for sites h323, sip and voice that gives 2 IP and 1 voice out of 3.
					String strCallType=null;
					for (int i=0; i< numOfEntries;i++)
					{
						strCallType = m_localMSEntry.getMeetingSitePreferredCallType(i);
						if (strCallType.equalsIgnoreCase("IP") || strCallType.equalsIgnoreCase("h323") ||
							strCallType.equalsIgnoreCase("sip"))
							nIPSites++;
						if (strCallType.equalsIgnoreCase("voice"))
							nVoiceSites++;
					}
					/*Speed Matching*/
					list = SpeedData.getInstance().getSpeedList(Math.max(ms_currentNumberOfSites, numOfEntries),nIPSites,nVoiceSites);
					// Only in this branch can the current speed be found in the new list; after
					// the full-list branches the configured "speeds" value replaces it.
					for(int i = 0; i < list.getDataCount(); i++)
					{
						if (currentlySelectedSpeed.equals((String)list.getData(i)))
							bMeetingSpeedExist = true;

					}
				}//if there is at least one site
			    }//there is at least one site to populatelist
				else // no sites, so show all the meeting speeds
				{
				    // The full list is produced by passing zero sites, zero IP and zero voice.
				    list = SpeedData.getInstance().getSpeedList(0,0,0);
				}
			    m_lbMeetingSpeed.setListDataSource(list);
	   		    // The current selection survives only if it appears in the rebuilt list.
	   		    if(bMeetingSpeedExist)
	   		       m_lbMeetingSpeed.setText(currentlySelectedSpeed);
			    else
				   m_lbMeetingSpeed.setText(getConfigValue("speeds"));

			    m_lbMeetingSpeed.repaint();
	        }
    	}
	}

	/**
	 * Picks positions for the layout controls by the current screen format; formats not listed
	 * leave every position null, and only controls and positions that are both non-null are moved.
	 */
	private void setControlLocation()
	{
		Point locTitleLabel = null;
		Point locMeetingPLabel = null;
		Point locMultiSiteCountLabel = null;
		Point locSiteListData = null;
		Point locSpeedLabel= null;
		Point locSpeedCombo= null;
		Point locOptionButton = null;
		Point locLogo = null;
		Point locManualLabel = null;
		Point locManualEntry1 = null;
		Point locManualEntry2 = null;
		 switch(ScreenSetting.getCurrentScreenFormat())
    	{
			case 0:
				locLogo = new Point(50,10);
				locTitleLabel = new Point(110,15);
				locManualLabel = new Point(60, 400);
			    locManualEntry1 = new Point(280, 407);
			    locManualEntry2 = new Point(280, 427);
				break;
			case 1:
				locOptionButton = new Point(30,200);
				locTitleLabel=new Point(103,12);
				locMeetingPLabel=new Point(35,125);
				locSpeedLabel= new Point(580,190);
				locSpeedCombo= new Point(580,230);
				locLogo = new Point(47,6);

		        break;

			case 4:
				locOptionButton = new Point(60,250);
				locTitleLabel = new Point(190,35);
				locMeetingPLabel = new Point(90,140);
				locSpeedLabel = new Point(800,200);
				locSpeedCombo = new Point(800,250);
				locLogo = new Point(69,8);
				locManualLabel = new Point(70, 660);
			    locManualEntry1 = new Point(400, 665);
			    locManualEntry2 = new Point(400, 690);

           		break;

			case 6:
			case 9:
			case 10:
			case 11:
				locOptionButton = new Point(170,200);
				locTitleLabel = new Point(210,28);
				locMeetingPLabel = new Point(220,130);
				locMultiSiteCountLabel = new Point(660,130);
				locSiteListData = new Point(450,200);
				locSpeedLabel = new Point(920,200);
				locSpeedCombo = new Point(920,250);
				locLogo = new Point(88,8);
				locManualLabel = new Point(70, 610);
			    locManualEntry1 = new Point(500, 620);
			    locManualEntry2 = new Point(500, 645);
          		break;
			default:
				break;
		 }
		 // Each move is guarded because a control may not exist and a format may leave its
		 // position unset.
		 if ((m_multiSiteTitleLabel != null) && (locTitleLabel != null))
	        m_multiSiteTitleLabel.setLocation(locTitleLabel);
		 if ((m_meetingPartsLabel != null)&&(locMeetingPLabel != null))
	        m_meetingPartsLabel.setLocation(locMeetingPLabel);
		 if((m_dirSpeedLabel != null )&&(locSpeedLabel!= null))
		    m_dirSpeedLabel.setLocation(locSpeedLabel);
		 if((m_lbMeetingSpeed != null)&&(locSpeedCombo != null))
		 {
		 }
		 if((m_dirLogo !=null )&&(locLogo != null))
			 m_dirLogo.setLocation(locLogo);
		 if((m_manualLabel != null )&&(locManualLabel!= null))
			    m_manualLabel.setLocation(locManualLabel);
			 if((m_tfManualEntry1 != null)&&(locManualEntry1 != null))
			    m_tfManualEntry1.setLocation(locManualEntry1);
			 if((m_tfManualEntry2 != null)&&(locManualEntry2 != null))
			    m_tfManualEntry2.setLocation(locManualEntry2);
	}

    /**
     * Applies this panel's own positions before the framework's sizing.
     */
    protected void updateCompPostionSize(java.awt.Component comp, java.awt.Point point,
										 java.awt.Dimension dim)
	{
		setControlLocation();
		super.updateCompPostionSize(comp, point, dim);
	}

	/**
	 * Clears the static edit state; the entry's name is kept in ms_entryName first so onCallSelect
	 * can look the entry up again after the reset.
	 */
	public static void reset()
	{
		// The call-pressed and keyboard flags are not touched here; allowScreenChange clears them
		// itself.
		if(m_localMSEntry != null)
		   ms_entryName = m_localMSEntry.getName();
		ms_meetingName = "";
		ms_meetingSpeed = "Auto";
		ms_currentNumberOfSites = 0;
		m_localMSEntry = null;
		ms_bExist = false;

		ms_bEditItem = false;
		ms_bAddingEntry = false;
		ms_bNewItem = true;
		ms_bDone = false;
		ms_bSavePressed = false;
	}
	/**
	 * Unsubscribes before the framework tears the panel down so no messages arrive afterwards.
	 */
	public void removeAll()
	{
	    doUnsubscribe();
		super.removeAll();
	}
	/**
	 * Decides whether the screen may change and clears the edit state when it does.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
        boolean rc = false;
		// A keyboard that closed without input vetoes exactly one screen change and then clears
		// the flags it set.
		if(ms_bKeyBoardUpExpiredWithNoUserInput)
		{
		  ms_bKeyBoardUpExpiredWithNoUserInput = false;
		  ms_bDone = false;
		  ms_bSavePressed = false;
		  return rc;
		}

	   // The prompt is only considered for an entry not yet saved, called or left for a site
	   // lookup, and either new or changed while editing.
	   if(!ms_bDone && !ms_bSavePressed && !ms_bCallPressed && !ms_bAddingEntry && (ms_bNewItem ||
	     (ms_bEditItem && hasChanged())) && m_localMSEntry != null)
	   {
	   	 // With room in the local directory the user is asked whether to save; a full directory
	   	 // lets the framework decide and discards the interim entry.
	   	 if(!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false))
	   	 {
	     	// ms_bDone is set right after so the prompt is not shown again for the same entry.
	     	rc = showPopupMessage(3, strNewScreen);
	   	 	ms_bDone = true;
	     	if(ms_bKeyBoardUpExpiredWithNoUserInput)
	           return false;
	     	// A true result means the user saved, and the screen change is then refused.
	     	if(rc)
		       return false;
	   	 	rc = false;
	   	 		// On "No" the popup has already navigated away, so the state is cleared, the
	   	 		// default-named interim entry is removed and the current group's list is
	   	 		// refreshed.
	   	 		reset();
	   	 		deleteInterimMSEntry();
	   	 		DirectoryServiceManager.getInstance().populateEntryList(GroupHandler.getInstance().getCurrentGroupStr(), true);
	   	 }
	   	 else
	   	 {
	   	 	rc=super.allowScreenChange(strNewScreen);
	   	 	deleteInterimMSEntry();
	   	 	DirectoryServiceManager.getInstance().populateEntryList(GroupHandler.getInstance().getCurrentGroupStr(), true);
	   	 }
	   }
	   else
	   {
	      rc = super.allowScreenChange(strNewScreen);
	   }

       // A screen change made while adding a site keeps the state, because the user returns here
       // after picking the site.
       if(rc && !ms_bAddingEntry)
       {
           reset();
       }
       // The one-shot flags are cleared on every call so they apply to a single screen change.
       ms_bAddingEntry = false;
       ms_bSavePressed = false;
       ms_bCallPressed = false;
       return rc;
	}

	/**
	 * Reports whether the entry differs from its stored copy in meeting speed or in any site's
	 * name or call type; with no stored copy it reports no change.
	 */
	private boolean hasChanged()
	{
       boolean rc=false;
	   LocalDirectoryEntry de = null;
	   // When no entry is set, getLocalMSEntry finds or creates one, which also makes
	   // m_localMSEntry non-null for the code below.
	   if(m_localMSEntry==null)
	   {
		 de = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(getLocalMSEntry().getName());
	   }
	   else
	   {
		 de = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(m_localMSEntry.getName());
	   }

	   if(de != null)
	   {
	   	    // The speed in the combo is written into the entry before comparing, so this check
	   	    // also updates the entry.
	   	    ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
	   	    m_localMSEntry.setMeetingSpeed(ms_meetingSpeed);
	   	    if(!((LocalMultiSiteDirectoryEntry)de).getMeetingSpeed().equals(m_localMSEntry.getMeetingSpeed()))
	   	    {
	   	       return true;
	   	 	}
	   	 	// Compares every position up to the maximum number of sites, not just the sites
	   	 	// present.
	   	 	for(int i = 0; i < DirectoryDialing.getInstance().getMaxNumEntryPermitted(); i++)
	   	    {
	   	       if(!de.getMeetingSitesName(i).equals(m_localMSEntry.getMeetingSitesName(i)))
	   	       {
       	          return true;
	   	       }
	   	       if(!de.getMeetingSitePreferredCallType(i).equals(m_localMSEntry.getMeetingSitePreferredCallType(i)))
	   	       {
       	          return true;
	   	       }
	   	    }
	   }
	   return rc;
	}

	/**
	 * Dials the whole entry; it first recovers the entry by the name that reset() kept when the
	 * static entry was cleared.
	 */
	public synchronized void onCallSelect()
	{
		setEditingIndex(-1);
		if(m_localMSEntry == null)
		{
		  if(ms_entryName.length() > 0)
		  {
		      m_localMSEntry = (LocalMultiSiteDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(ms_entryName);
		      ms_entryName = "";
		  }
		}
        if(m_localMSEntry != null)
        {
		   // An unsaved entry is dialed without being stored: the speed is taken from the combo
		   // and any interim default-named copy is removed from the local directory.
		   if(!ms_bDone && !ms_bSavePressed && !ms_bAddingEntry && (ms_bNewItem ||
		     (ms_bEditItem && hasChanged())) && m_localMSEntry != null)
		   {
		   	  ms_bDone = true;
		   	  m_localMSEntry.setMeetingSpeed(m_lbMeetingSpeed.getValue());
		   	  deleteInterimMSEntry();
		   }
           // Marks the call so allowScreenChange does not ask to save when the call screen takes
           // over.
           ms_bCallPressed = true;

           DirectoryDialing.getInstance().dialItem(m_localMSEntry, 0, 3, null);
        }
        else
		{
		   // Without an entry there is nothing to dial, so the screen goes back.
		   goToOriginationScreen(null);
        }
   }
   /**
    * Dispatches registrar messages by identifier: 43 is a button press and 9 carries a text
    * parameter; only the UPDATE_SPEED parameter is acted on, so the name and ISDN tags posted by
    * keyReleased are ignored here.
    */
   public void update(Message msg)
   {
       if (null != msg)
       {
           switch (msg.getIdentifier())
           {
               case 43:
                   onButtonPressed(msg);
                   break;

               case 9:
                   String messageParam = msg.parameterAt(0);
                   if (messageParam != null && messageParam.equals("UPDATE_SPEED"))
                   {
               		   updateSpeed();
                   }
                   break;
           }
       }
   }


	/**
	 * Handles the remote buttons subscribed in doSubscribe.
	 */
	public void onButtonPressed(Message msg)
	{
		Widget w = null;
		int selectedItem = -1;

		ButtonPressed button = (ButtonPressed)msg.getPayload();
		// A missing or invalid payload and a repeated press are ignored, so holding a button does
		// not dial twice.
		if(button == null || button.isValid() == false)
		{
			return;
		}

		if(button.isRepeated())
		{
			return;
		}
		// Functions 7 and 30 both dial the entry and function 23 opens the option list.
		switch(button.getButtonFunction())
		{
		    case 7:
		    case 30:
		    	onCallSelect();
                break;

            case 23:
            	onOptionButton(null);
            	break;

        }
	}

    /**
     * Opens the option list to the right of the option button, or does nothing without that
     * button.
     */
    public void onOptionButton(ActionEvent e)
    {
    	if((m_optionButton != null) ){
    	Point location = m_optionButton.getLocationOnScreen();
		Dimension dim = m_optionButton.getSize();

		// Moving right by the button's width places the popup beside it.
		location.x += dim.width;
		m_optionListBox = new PListBox();
		m_optionListBox.setPreferredRowCount(4);
		m_optionListBox.addActionListener(this);

		ListSource list = new ListSource();
		list.addData("CALL", LanguageBuilder.translateTag("CALL"));
		list.addData("DIRECTORY",LanguageBuilder.translateTag("DIRECTORY"));
		list.addData("DIR_CONTACTLIST_DELETE", LanguageBuilder.translateTag("DIR_CONTACTLIST_DELETE"));
		// Save is offered only while the local directory has room or an existing entry is being
		// edited, matching the save button rule in updateControls.
		if(!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) || ms_bEditItem)
		   list.addData("SAVE", LanguageBuilder.translateTag("SAVE"));
        list.addData("CANCEL_STR", LanguageBuilder.translateTag("CANCEL_STR"));
		list.translatedText(true);
		m_optionListBox.setList(list);
		// display current selection
		String selectedCategory = LanguageBuilder.translateTag(("group".toUpperCase() + "_" + getConfigValue("group")));
		m_optionListBox.setText(selectedCategory);
		m_optionListBox.setFont(GUIFont.getFontMedium());
		m_optionListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
		m_optionListBox.setForeground(GUIColor.asConstant("TitleText"));

		PopupFrame.getInstance().showPopup(m_optionListBox, location, m_optionListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
		}
    }

   /**
    * adds the given directory entry as a site of the current multi-site entry
    * @param name	Name of the site to be added.
    * @param de	de is the directory entry of the site to be added.
    * @param selectedCallType	the preferred callType for the added site.
    */
   public static void setSelectedEntry(String name, DirectoryEntry de, String selectedCallType)
   {

       // Calling getLocalMSEntry() in this guard makes m_localMSEntry non-null before the site is
       // appended below. The site count must be below the maximum for the site to be accepted. No
       // duplicate check is made on this path.
       if (de != null && name != null && name.length() > 0 &&
           getLocalMSEntry().getNumberOfEntries()< dirDialing.getMaxNumEntryPermitted())
       {
	   		// nSelection is not used.
	   		int nSelection = 0;
	   		String callTypeStr = "";

	   		// Kept so getPreferredCallType() can work out a call type from this entry when none
	   		// was given.
	   		m_addedABKEntry=de;

           	// set preferred connection type string according to dialing parameters
	   		if (selectedCallType != null && selectedCallType.length() > 0)
	   		{
	       		// The given call type is first read as a CallType; the values -1 and 100 send it
	       		// on to ConnectionType, whose text form is then used.
	       		int callType = CallType.asConstant(selectedCallType);
	       		if (callType == -1 || callType == 100)
	       		{
	       			callType = ConnectionType.asConstant(selectedCallType);
	       			callTypeStr = ConnectionType.asText(callType);
	       		}
	       		else
	       		{
	           		callTypeStr = CallType.asText(callType);
	       		}
	   		}
	   		else
	   		{
	       		// With no call type given, the one worked out for the entry is used, which may ask
	       		// the user to choose or be null when nothing can be dialed.
	       		callTypeStr = getPreferredCallType();
	   		}
	   		// The new site is appended to the static entry that the guard above made sure exists.
	   		MultiSiteEntryInfo msei = new MultiSiteEntryInfo(de, callTypeStr);
       		m_localMSEntry.setLocalMultiSiteEntryInfoListValue(msei);
       }
   }
   /**
    * initialize this panel with LocalMultiSiteDirectoryEntry
    * for editing a directory entry.
    * @param localDirectoryEntry	the multi-site entry to be edited.
    */
   public static void setMultiSiteEntry(LocalMultiSiteDirectoryEntry localDirectoryEntry)
   {

       // A null entry leaves the panel in its current mode.
       if (localDirectoryEntry != null)
       {
	   		int cnt = 0;

       		// it is an edit
	   		ms_bEditItem = true;
	   		ms_bNewItem = false;

			m_localMSEntry = localDirectoryEntry;
			ms_meetingName = localDirectoryEntry.getMeetingName();
			ms_meetingSpeed = localDirectoryEntry.getMeetingSpeed();
			ms_bExist = true;
       }
   }

   /**
    * Returns the static entry as it is, which may be null; unlike getLocalMSEntry it never creates
    * or looks one up.
    */
   public static LocalDirectoryEntry getCurrentMSEntry()
   {
      return m_localMSEntry;
   }
   public static String getDefaultName()
   {
      return(DirectoryConstList.getDefaultMPEntryName());
   }
    /**
     * Leaves for the directory lookup screen to pick a site to add.
     */
    public void onDirectorySelect()
	{
		setEditingIndex(-1);
		// Adding is blocked once the count reaches the maximum.
		if(ms_currentNumberOfSites >= dirDialing.getMaxNumEntryPermitted())
		{
			showPopupMessage(10, null);
		}
		else
		{
			// An entry not yet stored is written to the local directory first, so it exists while
			// the user is away.
			if(!ms_bExist)
			{
		      updateLocalMSABKFile();
			}
			int cnt = 0;
			// Set before leaving so allowScreenChange neither prompts nor resets, keeping the
			// entry for the return trip.
			ms_bAddingEntry = true;
			// keep current new meeting name and speed
			if(ms_meetingName == null || ms_meetingName.length() == 0)
			   ms_meetingName = getDefaultName();
		    ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
			// The lookup screen's mode is set before the screen change message is posted.
			DirectoryLookup.setFrom(1);
			// Posts the same kind of screen change message that goToOriginationScreen posts with
			// "back", here naming the lookup screen.
			Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
			post(msg);

		}
	}
	/**
	 * Removes the site on the selected row from the entry.
	 */
	public void onDeleteSelect()
	{
		// hide popup
		onCancelSelect();

		String deletedEntryName="";
		// Rows built by populateSiteList look like 1 "Name" "Type", with the site's display name
		// between the first pair of double quotes.
		String deletedName=m_siteListBox.getText();
		String[] splits=BigBadMama.split(deletedName, '"');
		// Element 1 of the split on the quote character is used as the name; a row that gives
		// fewer than three pieces, such as a padding row, deletes nothing.
		if((splits!=null)&&(splits.length>=3))
		{
			m_siteListBox.getTextIndex();
			String utf8 = BigBadMama.getUTF8ConvertedString(splits[1]);
			// Deletion works by stored name, so the shown display name is mapped back to its
			// English name, falling back to the quoted text as shown.
			String englishName = dirSvcMgr.getEntryNameBasedOnDisplayName(utf8);
			if(englishName != null && englishName.length() > 0)
			{
				deletedEntryName = englishName;
			}
			else
				deletedEntryName = splits[1];

			// The site counter is decremented before the deletion, which matches by name.
			ms_currentNumberOfSites--;
			m_localMSEntry.deleteEntryByName (deletedEntryName);
			updateSpeed();

			// The speed list is rebuilt for the smaller site set before the row selection and list
			// are refreshed.
			m_siteListBox.setSelected(1);
			//Reset the editing index so that a later edit applies to the right site
			setEditingIndex(-1);
			refreshList();
		}
	}
	/**
	 * Asks the entry to store its single-site entries before the entry itself is written.
	 */
	public void saveSingleSiteEntries()
	{
		getLocalMSEntry().saveSingleSiteEntries();
	}
	/**
	 * Saves the entry and returns to the previous screen.
	 */
	public void onSaveSelect()
	{
		// Marking save pressed makes updateLocalMSABKFile ask for a name while the entry still has
		// the default name, and stops allowScreenChange from prompting again.
		ms_bAddingEntry = false;
		ms_bSavePressed = true;
		// check to see if all entries are saved
		saveSingleSiteEntries();

		// A new entry without sites is not written, while an edited one is written even if empty.
		if(ms_bEditItem || (m_localMSEntry != null && (m_localMSEntry.getNumberOfEntries() > 0)))
	                updateLocalMSABKFile();
		// When the name keyboard closed without input the screen stays, and allowScreenChange
		// consumes that flag on the next change.
		if(!ms_bKeyBoardUpExpiredWithNoUserInput)
		{
          reset();
		  goToOriginationScreen(null);
		}

	}
    /**
	 * this method delete the interim multi site entry if local entry list has it.
	 */
	public void deleteInterimMSEntry()
	{
		// The local directory service is looked up with type 2 and its type is checked again
		// before deleting.
		LocalDirectory localSource = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);
			// Only a new entry can be interim; an edited entry is never deleted here.
			if(ms_bNewItem && localSource != null && (localSource.getServiceType() == 2))
			{
				// An entry that was given its own name is kept; only one still carrying the
				// default name is removed.
				if(m_localMSEntry != null && m_localMSEntry.getName().equals(getDefaultName()))
				{
				   localSource.deleteEntry(m_localMSEntry);
				}
			}
	}
	/**
	    * Called when a key has been pressed. See the class description for
	    * {@link KeyEvent} for a definition of a key pressed event.
	    */
	   public void keyPressed(KeyEvent e)
	   {
	   }

	   /**
	    * Called when a key has been typed.
	    * See the class description for {@link KeyEvent} for a definition of
	    * a key typed event.
	    */
	   public void keyTyped(KeyEvent e)
	   {
	   }

	   /**
	    * Called when a key has been released. See the class description for
	    * {@link KeyEvent} for a definition of a key released event.
	    */
	   public void keyReleased(KeyEvent e)
	   {
		    // Posts a notification on the (2, 9) channel after a key is released in an edit field.
		    String data=null;
		    Widget w=getWidget(e.getComponent());
		    if(w != null)
		    {
		    	switch(w.getType())
		    	{
		    		case 2:
		    			// With ISDN selected at a "2x" speed, an edit field posts a tag naming
		    			// which country or area code field changed; for other fields the posted
		    			// data stays null.
		    			if((m_directoryentrycalltype.getSelectedIndex()== 2) && m_lbMeetingSpeed.getValue().startsWith("2x"))
		    			{
		    			   if(w.getVariable().equals(EDIT_ISDN_CC_A))
		    			   {
		    			    	data = "EDIT_ISDN_CC_A";
		    			   }
		    			   else if(w.getVariable().equals(EDIT_ISDN_CC_B))
		    			   {
		    			     data = "EDIT_ISDN_CC_B";
		    			   }
		    			   else if(w.getVariable().equals(EDIT_ISDN_AC_A))
		    			   {
		    			     data = "EDIT_ISDN_AC_A";
		    			   }
		    			   else if(w.getVariable().equals(EDIT_ISDN_AC_B))
		    			   {
		    			     data = "EDIT_ISDN_AC_B";
		    			   }

		    			   Message messageNew =null;
		    			   messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
        				  MessageRegistrar reg = MessageRegistrar.getInstance();

        					reg.post(messageNew);

		    			}
		    			else if(w.getVariable().equals(EDIT_NAME))
		    			{
			    			// Otherwise, a key in the name field posts UPDATE_NAME.
			    			data = "UPDATE_NAME";
			    			Message messageNew =null;
			    			messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
	        				MessageRegistrar reg = MessageRegistrar.getInstance();

	        				reg.post(messageNew);
		    			}
		    			break;

		    		default:
		    		   break;
		    	}
		    }
	   }
   /**
    * When the name field loses focus, its text becomes the entry's display name and the header
    * label; an empty field gives the default name.
    */
   public void focusLost(FocusEvent e)
	{
        super.focusLost(e);
		Widget w = getWidget(e.getComponent());
		if(w != null)
		{
			switch(w.getType())
			{
				case 2:
					String dirEntryName=null;
					if(w.getVariable().equals(EDIT_NAME))
					{
					   // The check happens on focus loss rather than on each key, so the header
					   // follows the name only once the user leaves the field.
					   String text = m_tfEntryName.getText();
					   if((text != null) && (text.length() != 0))
					   {
					     dirEntryName =  text;
					   }
					   else
					   {
					     dirEntryName=getDefaultName();
					   }
					   if(getLocalMSEntry() != null)
					   {
						  getLocalMSEntry().setDisplayName(dirEntryName);
						  m_userNameInfoLabel.setText(dirEntryName);
						  m_userNameInfoLabel.repaint();
					   }
					}
					break;

				default:
					break;
			}
		}
		return;
	}

	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);
		Widget w = getWidget(e.getComponent());
		if(w != null)
		{
			switch(w.getType())
			{
			    // A button that gains focus requests it again; other widget types are left to the
			    // framework.
			    case 3:
				   e.getComponent().requestFocus();
					break;

				default:
					break;
			}
		}
		return;
	}

	/**
	 * Shows one of several messages or prompts by code and returns true unless the save prompt
	 * (code 3) navigated away after discarding the entry.
	 */
	private boolean showPopupMessage(int msgConst, String data)
	{
		boolean rc = true;
		String sMsg = null;
		int nSelection = 0;

		switch (msgConst)
		{
			// Code 9 opens the meeting-name keyboard instead of a message.
			case 9:
			    onShowKeyboard();
            	break;

			case 12:
				{
				// show popup message
					String[] arrBtnNames = {LanguageBuilder.translateTag("OK_PROMPT")};
					sMsg = LanguageBuilder.translateTag("MANUAL_ENTRY_INSTRUCT");
					PopupFrame.getInstance().showModalMessageBox(sMsg, arrBtnNames);
					break;
				   }
			// Code 3 is the save prompt used when leaving the screen.
			case 3:

				// An entry with no sites and no edits is discarded without asking and the screen
				// changes at once.
				if(getLocalMSEntry().getNumberOfEntries() <= 0 &&
				   !(ms_bEditItem && hasChanged()))
				{
					deleteInterimMSEntry();
					reset();
				    goToOriginationScreen(data);
					rc=false;
				}
				else
				{
					String[] arrBtnNames = {LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO")};
					String sMessage = LanguageBuilder.translateTag("SAVE_QUESTION");
					nSelection = PopupFrame.getInstance().showModalMessageBox(sMessage, arrBtnNames);
					// Index 0 of the buttons is "Yes"; saving then returns true, which
					// allowScreenChange reads as "stay on this screen".
					if(nSelection == 0)  // YES
					{
					   saveSingleSiteEntries();
                        // write back to local service
						updateLocalMSABKFile();
						return true;
					}
					else // NO
					{
	 					// On "No" the interim entry is discarded, the state is reset and the
	 					// screen changes; a "back" target is sent to the directory screen instead.
	 					deleteInterimMSEntry();
						reset();
						if(data!=null&&data.length() > 0 && (data.equalsIgnoreCase("back")))
						{
							goToOriginationScreen("directory");
						}
						else
							goToOriginationScreen(data);
						rc=false;
					}
				}
				break;

			// Code 10, the maximum-sites message, is shown by the directory service manager.
			case 10:
				DirectoryServiceManager.getInstance().showPopupMessage(10, null);
				break;

			// Code 11 is shown when a new site duplicates one already in the entry.
			case 11:
			    {
 				// show popup message
				String[] arrBtnNames = {LanguageBuilder.translateTag("OK_PROMPT")};
				sMsg = LanguageBuilder.translateTag("CANNOT_ADD_SAME_SITE");
				PopupFrame.getInstance().showModalMessageBox(sMsg, arrBtnNames, PopupFrame.getInstance().getDefaultTimeout());
				break;
				}

            // Codes 21 and 32 show single messages with the default timeout.
            case 21:
				// show popup message
				sMsg = LanguageBuilder.translateTag("NAME_FIRST_CHAR");
				PopupFrame.getInstance().showModalMessageBox(sMsg, null, PopupFrame.getInstance().getDefaultTimeout());
				break;

            case 32:
				// show popup message
				sMsg = LanguageBuilder.translateTag("CAUSE2SHORT");
				PopupFrame.getInstance().showModalMessageBox(sMsg, null, PopupFrame.getInstance().getDefaultTimeout());
				break;

		}
		return rc;
	}

	/**
	 * Returns to the previous screen by posting a "back" message; the previous screen is first
	 * told which entry to reselect.
	 */
	final void goToOriginationScreen(String screenName)
	{
	  // Only an entry with its own name is reselected, since a default-named entry may be removed.
	  if(m_localMSEntry != null && !m_localMSEntry.getName().equals(getDefaultName()))
      {
         String originalScreen = ScreenManager.getInstance().getBackScreen(false);
         if(originalScreen != null)
         {
            // Directory and lookup screens share one way of being told the entry, and the home
            // buddy list has its own.
            if(originalScreen.equalsIgnoreCase("directory") || originalScreen.equalsIgnoreCase("directorylookup"))
               DirectoryLookup.setLastSelectedEntrysUniqueID(m_localMSEntry.getUniqueID());
            else if(originalScreen.equalsIgnoreCase("homescreenbuddylist"))
               HomeScreenBuddyList.setLastSelectedEntrysUniqueID(m_localMSEntry.getUniqueID());
         }
      }
      Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
      MessageRegistrar.getInstance().post(msg);
	}

	/**
	 * Asks for a meeting name with an on-screen keyboard of at most 36 characters and applies it
	 * when the name is valid.
	 */
	private void onShowKeyboard()
	{
      // The flag is set before the popup opens, so a keyboard that ends without a usable name
      // leaves it set and allowScreenChange then refuses one change.
      ms_bKeyBoardUpExpiredWithNoUserInput=true;
      PTextField text = new PTextField();
      text.setMaxChar(36);
      String help = LanguageBuilder.translateTag("MEETING_NAME_ENTER");
      KeyboardPanel keyboard = new KeyboardPanel(text, help, true);

      // The name is read from the text field right after showPopup returns.
      PopupFrame.getInstance().showPopup(keyboard, null, keyboard.getPreferredSize(), true, MULTI_SITE_NAME_TIMEOUT);
      String inputName = text.getText();
      if(inputName == null || inputName.length() == 0)
      {
         ms_bKeyBoardUpExpiredWithNoUserInput=true;
      }
      else if(!DirectoryServiceManager.getInstance().isValidName(inputName))
      {
	    // An invalid name is rejected with the first-character message, and updateLocalMSABKFile
	    // then aborts its write.
	    m_bValidName = false;
	    ms_bKeyBoardUpExpiredWithNoUserInput=true;
        showPopupMessage(21,null);
      }
      else
      {
	   	 // Only a valid name clears the flag and becomes the entry's name through setNames.
	   	 m_bValidName = true;
	   	 setNames(inputName);
       ms_bKeyBoardUpExpiredWithNoUserInput = false;
      }
	}

	/**
	 * Clears the cached row data and redraws the site list from the entry.
	 */
	private void refreshList()
	{
	    if (m_siteListData == null)
		{
		    m_siteListData = new PVector();
		}
		else
		{
		    m_siteListData.removeAllElements();
		}

		populateSiteList();
	}

   /**
    * this method adds the entry to the Local abk file, or updates the existing one.
    */
	private void addAbkFile(LocalDirectoryEntry de)
	{
		// Adds the entry when the local directory has none with the same name, compared without
		// case, and otherwise updates the stored entry it found.
		LocalDirectoryEntry lde = null;
		LocalDirectory localSource = (LocalDirectory)DirectoryServiceManager.getInstance().
								   getService(2);
	    lde = isLocalDirectoryEntryExist(de.getName());

		if (localSource != null && de != null )
		{
			if (lde == null)
			    localSource.addEntry(de);
			else
			    localSource.updateEntry(lde);
		}
	}

	/**
	 * Lists every call type that can reach the given number, then returns the only one in upper
	 * case, lets the user choose when there are several, or returns null when there are none.
	 */
	public String getPreferredCallType(String number)
	{
		String rc = null;
		PVector callTypes = new PVector();

		if(number != null)
		{
			boolean validH320Number=BigBadMama.isValidH320Number(number);
			boolean isDotIPAddress=BigBadMama.isDotIPAddress(number);
			boolean validIPAddress= BigBadMama.validIPAddress(number);
			// Whether another site may be video or only voice is decided from the sites already in
			// the entry.
			int addConnection=canAddConnection();

			// With NO_CONNECTION nothing is offered and the result is null.
			switch(addConnection)
		    {
		    	case VIDEO_CONNECTION:
		    		if (SystemSetting.canDialH323() &&
		    			(validIPAddress ||
		    			(validH320Number && GatekeeperStatus.isGatekeeperDetected()&& GatekeeperStatus.gatekeeperEnabled())))
					{
		    			callTypes.add("h323");
					}
			        if (SystemSetting.canDialSIP() && validIPAddress)
					{
			        	callTypes.add("sip");
					}

					// An ISDN-style number may go through an H.320 gateway when it is not a dotted
					// IP address, and natively as "isdn" unless interface 0 is type 105, which
					// offers "v35" instead.
					if (BigBadMama.isValidH320Number(number))
					{
					  if (SystemSetting.canDialH320Gateway() && !isDotIPAddress)
					    {
			    	        callTypes.add("gateway320");
			    	    }
			            if(SystemSetting.getInterfaceEnum(0)==105)
			    	    {
				            callTypes.add("v35");
				        }
			            else
				        {
				           if (SystemSetting.canDialH320Natively())
				        	   callTypes.add("isdn");
				        }
				     }

			        // With a valid IP address and both H.323 and SIP allowed, the list already has
			        // two types, so the user is asked to choose.
			        if(SystemSetting.canDialIPGateway() &&
			        		(validIPAddress || validH320Number))
					{
			        	callTypes.add("gateway323");
					}

			        if(validH320Number && SystemSetting.canDialVoice())
					{
			           callTypes.add("voice");
					}


		    		break;
		    	// When only audio may be added, voice is the sole candidate.
		    	case AUDIO_CONNECTION:
					if(validH320Number && SystemSetting.canDialVoice())
					{
				       callTypes.add("voice");
					}
		            break;
		    	default:
		    		break;
		    }
		}
		// The single candidate is upper-cased, so "sip" becomes "SIP"; with several, the popup's
		// choice is returned as the popup gives it.
		switch (callTypes.size())
		{
			case 0:
				break;
			case 1:
				rc = ((String)callTypes.get(0)).toUpperCase();
				break;
			default:
				rc = DirectoryServiceManager.getInstance().showCallTypeSelectionPopup(callTypes);
				break;

		}
		return rc;
	}

	/**
	 * Same selection as the number version, but works from an entry's stored addresses instead of
	 * one number.
	 */
	public static String getPreferredCallType(DirectoryEntry entry)
	{
		String rc = null;
		PVector callTypes = new PVector();

		if(entry != null)
		{
	        // make sure that dial information is available
	        if(!entry.isAnyDialInfoAvailable())
	        {
	            // Dial information is fetched first when the entry carries none, so the checks
	            // below have data to test.
	            DirectoryServiceManager.getInstance().updateLDAPDialingInformation(
	                entry, null, false, 2, -1);
	        }
			// An IP extension counts for H.323 only when a gatekeeper is detected and enabled.
			boolean hasValidIPNumber=DirectoryDialing.getInstance().hasValidIPNumber(entry);
			int addConnection=canAddConnection();
			switch(addConnection)
		    {
		    	case VIDEO_CONNECTION:
		    		if (SystemSetting.canDialH323() &&
		    			(hasValidIPNumber ||
		    			(DirectoryDialing.getInstance().hasValidIPExtension(entry)&& GatekeeperStatus.isGatekeeperDetected()&&GatekeeperStatus.gatekeeperEnabled())))
					{
		    			callTypes.add("h323");
					}
			        if (SystemSetting.canDialSIP() && DirectoryDialing.getInstance().hasValidSIPNumber(entry))
					{
			        	callTypes.add("sip");
					}
					if (DirectoryDialing.getInstance().hasValidISDNNumber(entry))
					{
					  if (SystemSetting.canDialH320Gateway())
			    	    {
			    	        callTypes.add("gateway320");

			    	    }
			            if(SystemSetting.getInterfaceEnum(0)==105)
			    	    {
				            callTypes.add("v35");
				        }
			            else
				        {
				           if (SystemSetting.canDialH320Natively())
				        	   callTypes.add("isdn");
				        }



				    }
					String ext = entry.getIPExtension(0);

					// The H.323 gateway needs a non-empty extension plus a valid ISDN or IP
					// number.
					if(SystemSetting.canDialIPGateway() &&  ext != null && ext.length() > 0 && (DirectoryDialing.getInstance().hasValidISDNNumber(entry) || hasValidIPNumber))
					{
						callTypes.add("gateway323");
					}

			        // Voice is checked with type 101 in the voice-number test.
			        if(SystemSetting.canDialVoice() && DirectoryDialing.getInstance().hasValidVoiceNumber(entry, 101))
					{
			           callTypes.add("voice");
					}


		    		break;
		    	case AUDIO_CONNECTION:
					if(SystemSetting.canDialVoice() && DirectoryDialing.getInstance().hasValidVoiceNumber(entry, 101))
					{
				       callTypes.add("voice");
					}
		            break;
		    	default:
		    		break;
		    }
		}
		switch (callTypes.size())
		{
			case 0:
				break;
			case 1:
				rc = ((String)callTypes.get(0)).toUpperCase();
				break;
			default:
				rc = DirectoryServiceManager.getInstance().showCallTypeSelectionPopup(callTypes);
				break;

		}
		return rc;
	}

	/**
	 * Decides from the entry's sites whether another site may be video, only voice, or none at
	 * all.
	 */
	private static int canAddConnection()
	{
		int rc=VIDEO_CONNECTION;
		if(m_localMSEntry!=null)
		{
			int videoEntry=0;
			String preferredCallType=null;
			// Sites with call type IP, isdn, h323, sip, gateway320 or gateway323 count as video;
			// voice sites do not.
			for (int i=0; i< m_localMSEntry.getNumberOfEntries();i++)
			{
				preferredCallType = m_localMSEntry.getMeetingSitePreferredCallType(i);
				if (preferredCallType!=null &&
					(preferredCallType.equalsIgnoreCase("IP")
					|| preferredCallType.equalsIgnoreCase("isdn")
					|| preferredCallType.equalsIgnoreCase("h323")
					|| preferredCallType.equalsIgnoreCase("sip")
					|| preferredCallType.equalsIgnoreCase("gateway320")
					|| preferredCallType.equalsIgnoreCase("gateway323")))
					videoEntry++;
				preferredCallType=null;
			}
			// With no video site yet, or with fewer video sites than the video limit, video is
			// allowed.
			if(videoEntry==0)
				return rc;
			String usePathNavValue = null ;
			if (GatekeeperStatus.isPathNavigatorAvailable())
			   usePathNavValue= ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
			// The limits depend on the path navigator setting only when the path navigator is
			// available.
			int maxVideoConnection=ConfigSet.getMaxVideoEndpointsPerConference(usePathNavValue);
			if(maxVideoConnection > videoEntry)
				return rc;
			// At the video limit, audio is still allowed while the total limit holds: with a video
			// limit of 4, a total limit of 6 and 4 video sites the result is AUDIO, and with 7
			// video sites it is NO_CONNECTION.
			int maxConnection=ConfigSet.getMaxEndpointsPerConference(usePathNavValue);
			if(maxConnection >= videoEntry)
				rc=AUDIO_CONNECTION;
			else
				rc=NO_CONNECTION;
		}
		return rc;
	}
	public static String getPreferredCallType()
	{
		String strCallType = null;
	    int callType = -1;
	    // Null until setSelectedEntry has stored a directory entry.
	    if(m_addedABKEntry != null)
		   strCallType = getPreferredCallType(m_addedABKEntry);

		return strCallType;

	}

   /**
    * this method returns the Local entry if found.
    * otherwise returns the interim multi-site entry.
    */

   private static LocalMultiSiteDirectoryEntry getLocalMSEntry()
	{
		// Returns the static entry, first filling it when it is null: a stored multi-site entry
		// whose name equals the meeting name is used, otherwise a new default-named entry that is
		// not yet in the local directory.
		boolean bFound = false;
		DirectoryEntry de = null;
		LocalDirectoryEntry lde = null;
        LocalDirectory localSource = (LocalDirectory)DirectoryServiceManager.getInstance().
								   getService(2);

        // All local entries are fetched on every call, even when the static entry is already set.
        PVector directoryListData = localSource.getAllLocalDirectoryEntries(0, null);

        if(m_localMSEntry == null)
		{
		   for (int i = 0; i < directoryListData.size(); i++)
		   {
	          de = (DirectoryEntry) directoryListData.elementAt(i);
			  if(de != null)
			  {
	               if (de.getName().equals(ms_meetingName) && de.isMultiSiteEntry())
	               {
				      m_localMSEntry = (LocalMultiSiteDirectoryEntry)de;
	                  bFound = true;
	                  break;
	               }
			   }
		   }
		   // The new entry gets the default name, which deleteInterimMSEntry and
		   // goToOriginationScreen use to recognise an entry not yet named.
		   if(!bFound)
		   {
		   	  m_localMSEntry = new LocalMultiSiteDirectoryEntry(getDefaultName());
		   }
		}
		return m_localMSEntry;
	}


/**
    * returns the configuration value of the widget bound to the given variable.
    */
    protected String getVariableValue(String variable)
    {
        // Returns null when the layout has no widget with that variable.
        Widget widget = findWidgetVariable(variable);
        String rc = null;
        if(widget != null)
          rc=widget.getConfigValue();
        return rc;
    }

    /**
    * this method updates the Local abk file.
    */
	final void updateLocalMSABKFile()
	{
		// Writes the entry to the local directory, asking for a meeting name first when none is
		// set or when saving with the default name still in place.
		boolean bFound = false;
		String strName = null;
        LocalDirectory localSource = (LocalDirectory)DirectoryServiceManager.getInstance().
								   getService(2);
								   // The name field's text is pushed into the entry before the
								   // name checks below.
								   setNames(m_tfEntryName.getText());

		// After the keyboard, an invalid or empty name aborts the write; a valid name that matches
		// an entry already stored is noted, so the entry is added rather than updated.
		if(ms_meetingName == null || ms_meetingName.length() == 0 ||
		   (ms_bSavePressed && ms_meetingName.equals((getDefaultName()))) )
		{
		    showPopupMessage(9, null);
		    if(!m_bValidName || ms_meetingName.length() == 0)
		       return ;

			DirectoryEntry de = null;
			if (localSource != null)
			{
				de = localSource.getEntry(ms_meetingName, null);
				if(de != null)
				{
					bFound = true;
				}
			}
        }
		else if(!ms_bSavePressed && ms_meetingName.length() == 0)
		{
			ms_meetingName = getDefaultName();
		}

		// Speed and category are read from their widgets on each write.
		ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
        String category = getVariableValue(COMBO_CATEGORY);
		Trace.traceInfo(this, "updateLocalMSABKFile : ms_meetingSpeed = " + ms_meetingSpeed);
		if(getLocalMSEntry() != null)
		{
			m_localMSEntry.setMeetingSpeed(ms_meetingSpeed);

			m_localMSEntry.setCategory(category);
		}
		// The first write adds the entry and marks it as existing, so later writes update it;
		// after a name collision it is added again.
		if (localSource != null)
		{
			if(ms_bExist && !bFound)
			    localSource.updateEntry(m_localMSEntry);
		    else
		    {
		    	ms_bExist = true;
				localSource.addEntry(m_localMSEntry);
		    }
		}
	}

	private boolean isAlreadyExist(String site)
	{
	    if (site != null && site.length() > 0)
	    {
		   if(m_localMSEntry == null)
		   {
		      return false;
		   }
		   for(int i = 0; i < dirDialing.getMaxNumEntryPermitted(); i++)
			{
			   if(site.equals(m_localMSEntry.getMeetingSitesName(i)))
			   {
				   return true;
				}
			}
	    }
		return false;
	 }

   /**
    * Shows a help popup for the focused widget when it has a help tag whose translation exists,
    * and reports whether one was shown.
    */
   public boolean showHelp()
   {
   		int index = -1;
		boolean bRC = false;
		String helpText = null;

		Widget w = getCurrentWidget();
        if (w != null)
        {
            String helpTag = w.getHelpLanguageTag();
            if(helpTag != null)
            {
                helpText = LanguageBuilder.translateTag(helpTag);
                if (helpText != null)
                {
                    PLabel label = new PLabel(helpText, 0, 0);
                    label.setPreferredNumberLines(5);
                    // The call-quality help is drawn two sizes above the baseline font.
                    if (helpTag.equals("MAC_HELP_CALL_QUAL"))
                        label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2));
                    else
                        label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
                    label.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    showHelpPopup(label);
                    bRC = true;
                }
            }
        }
		return bRC;
	}
	/**
	 * Builds one text row per named site, numbered from 1, with the translated name and call type
	 * in double quotes.
	 */
	private void populateSiteList()
	{
		PVector siteList = new PVector();

	   if(m_localMSEntry != null)
	   {
	  	 String callType=null;
	  	 String nativeCallType=null;
	  	 String utf8CallType=null;
	  	 String nativeStringName=null;
	  	 int count=1;
	  	 for(int i = 0; i < m_localMSEntry.getNumberOfEntries(); i++)
	     {
			 // Sites with an empty name are skipped without using a number: names "Alpha", "" and
			 // "Beta" give rows 1 and 2.
			 if((m_localMSEntry.getMeetingSitesName(i) != null) && (m_localMSEntry.getMeetingSitesName(i).length() > 0))
			 {
			  // A display name is shown when one exists for the English name, otherwise the stored
			  // name.
			  String translatedEntryName=dirSvcMgr.getDisplayNameBasedOnEnglishName(m_localMSEntry.getMeetingSitesName(i));
			  if(translatedEntryName == null )
			      translatedEntryName=m_localMSEntry.getMeetingSitesName(i);
			  else
			    translatedEntryName=BigBadMama.getUTF8ConvertedString(translatedEntryName);
			  callType=m_localMSEntry.getMeetingSitePreferredCallType(i);

			  nativeCallType=getTranslatedCallType(callType);

			  if(nativeCallType!=null)
				utf8CallType=BigBadMama.getUTF8ConvertedString(nativeCallType);
			  else
				utf8CallType=null;

			  // A null call type is appended by StringBuffer as the text "null" inside the quotes.
			  nativeStringName=new StringBuffer("")
					  						.append(count)
					  						.append(" ")
					  						.append("\"")
					  						.append(translatedEntryName)
					  						.append("\"")
					  						.append(" ")
					  						.append("\"")
					  						.append(utf8CallType)
					  						.append("\"").toString();
			  siteList.add(nativeStringName);
			  count++;
			 }
	     }
	   }
	   // pad the list with empty rows
	   int c = siteList.size();
	   // Padding starts at one below the row count, so the list ends up with at least six rows:
	   // none give six empty rows, and three sites get three empty ones.
	   for(int i = c - 1; i < 5; i++)
	   {
	      siteList.add("");
	   }
	   m_siteListBox.setList(siteList);
	   m_siteListBox.repaint();

	}

	/**
	 * Maps a stored call type to display text: CallType 0, 1 and 2 use the H.323, SIP and ISDN
	 * tags, 4 and 5 their own display text, ConnectionType 105 its display text, and "IP" the
	 * H.323 tag; anything else gives null, and a null or empty input is returned as is.
	 */
	private String getTranslatedCallType(String callType)
	{

		String rc = null;
	if(callType != null && callType.length() > 0)
	{
		int type = CallType.asConstant(callType);
		switch(type)
		{
			case 0:
				rc = LanguageBuilder.translateTag("CALLTYPE_H323");
				break;
			case 1:
				rc = LanguageBuilder.translateTag("CALLTYPE_SIP");
				break;
			case 2:
				rc = LanguageBuilder.translateTag("CALLTYPE_ISDN");
				break;
			case 4:
			case 5:
				rc = CallType.asDisplayText(type);
				break;
			default:
				// The fallback retries the text as a ConnectionType only when it is not a handled
				// CallType.
				type = ConnectionType.asConstant(callType);
				if (type == 105)
					rc = ConnectionType.asDisplayText(105);
			    else if (callType.equalsIgnoreCase("IP"))
					rc = LanguageBuilder.translateTag("CALLTYPE_H323");
				break;
		}

	}
	else
		rc = callType;
	return rc;
	}

   private LocalDirectoryEntry isLocalDirectoryEntryExist(String name)
   {
   		LocalDirectoryEntry lde = null;
   		LocalDirectory localSource = (LocalDirectory)DirectoryServiceManager.getInstance().
									   getService(2);
        PVector directoryListData = localSource.getAllLocalDirectoryEntries(0, null);
		// Returns the first local entry whose name matches without case; lde is cleared after each
		// miss, so no match gives null.
		for(int i = 0; i < directoryListData.size(); i++)
		{
		   lde = (LocalDirectoryEntry)directoryListData.elementAt(i);
		   if(name.equalsIgnoreCase(lde.getName()))
	       {
		       break;
		   }
		   lde = null;
		}
		return lde;
   }
   /**
    * Wires directional focus links between the visible controls; every field used here must
    * already be bound, because none of them is null-checked except the speed combo.
    */
   private void setPreferredNavigation()
   {
   	   // add navigation support
	   m_tfEntryName.setPreferredNavigation(40, m_category);
	   // The two direction codes on the name field send focus down to the category and the other
	   // way to the save button.
	   m_tfEntryName.setPreferredNavigation(38,m_saveButton);
	   m_category.setPreferredNavigation(38, m_tfEntryName);
	   m_category.setPreferredNavigation(40, m_directoryentrycalltype);
	   m_directoryentrycalltype.setPreferredNavigation(38, m_category);

	   // The link to the speed combo is set only while it is visible, so this depends on the
	   // show/hide calls made before it.
	   if((m_lbMeetingSpeed !=null) &&m_lbMeetingSpeed.isVisible())
	   {
	      m_directoryentrycalltype.setPreferredNavigation(39,m_lbMeetingSpeed);
	      m_lbMeetingSpeed.setPreferredNavigation(37,m_directoryentrycalltype);
	   }

	   // Links are set for the IP, SIP and phone fields whether or not they are shown.
	   m_ipAddress.setPreferredNavigation(40, m_ipExtension);
	   m_ipAddress.setPreferredNavigation(37, m_updateInfo);
	   m_ipAddress.setPreferredNavigation(38, m_directoryentrycalltype);

	   m_ipExtension.setPreferredNavigation(40, m_updateInfo);
	   m_ipExtension.setPreferredNavigation(37, m_updateInfo);
	   m_ipExtension.setPreferredNavigation(38, m_ipAddress);

	   m_DSEdit_SIP.setPreferredNavigation(40, m_updateInfo);
	   m_DSEdit_SIP.setPreferredNavigation(38,m_directoryentrycalltype );

	   m_phoneCC.setPreferredNavigation(40, m_updateInfo);
	   m_phoneCC.setPreferredNavigation(37, m_updateInfo);
	   m_phoneCC.setPreferredNavigation(38, m_directoryentrycalltype);

	   m_singleEntryOptions.setPreferredNavigation(40, m_backButton);
	   m_singleEntryOptions.setPreferredNavigation(37, m_siteListBox.getCurrentDisplayLabel());

	   m_backButton.setPreferredNavigation(37, m_saveButton);
	   m_saveButton.setPreferredNavigation(38, m_siteListBox.getCurrentDisplayLabel());
	   // Every visible site row links the same way to the option button.
	   PListCtrl.PCustomLabel[] pcl=m_siteListBox.getCurrentDisplayLabels();
	   if(pcl!=null)
	   {
		   for(int i=0;i<pcl.length;i++)
		   {
			   if(pcl[i]!=null)
			   pcl[i].setPreferredNavigation(39, m_optionButton);
		   }
	   }

   }
    public int getEditingIndex()
    {
        return editingIndex;
    }

    /**
     * -1 marks a new site; any other value must be a valid site index in the entry.
     */
    public void setEditingIndex(int editingIndex)
    {
        this.editingIndex = editingIndex;
    }
   /**
    * Reconciles the entry's name and meeting name after the user supplies one; the given name also
    * becomes the display name when it is non-empty.
    */
   private void setNames(String name)
   {
   	  if(getLocalMSEntry() != null)
   	  {
   	  	  String strName = m_localMSEntry.getName();
   	  	  String strMeetingName = m_localMSEntry.getMeetingName();
   	  	  if(name != null && name.length() > 0)
   	  	  	 m_localMSEntry.setDisplayName(name);

   	  	  // A meeting name that is not the default wins and is copied into the name; otherwise a
   	  	  // non-default name is copied into the meeting name.
   	  	  if( strMeetingName != null && strMeetingName.length() > 0 &&
   	  	  	!strMeetingName.equals((getDefaultName())))
   	  	  {
   	  	  	m_localMSEntry.setName(strMeetingName);
   	  	  }
   	  	  else if( strName != null && strName.length() > 0 &&
   	  					!strName.equals((getDefaultName())))
   	  	  {
   	  	  	m_localMSEntry.setMeetingName(strName);
   	  	  }
   	  	  else
   	  	  {
   	  	  	// When both are still the default, the given name becomes both; for a new entry typed
   	  	  	// as "Team", name and meeting name both become "Team".
   	  	  	m_localMSEntry.setName(name);
   	  	  	m_localMSEntry.setMeetingName(name);
   	  	  }
   	  	  // The static meeting name follows the entry so getLocalMSEntry and updateLocalMSABKFile
   	  	  // see the new name.
   	  	  ms_meetingName = m_localMSEntry.getMeetingName();
   	  }
   }
}
