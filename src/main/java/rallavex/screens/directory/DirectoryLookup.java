package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Locale;

import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.CallType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.EntryInfo;
import rallavex.directory.GroupHandler;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.SiteInfoList;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.XMPPGlobalDirectory;
import rallavex.directory.global.XMPPServer;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.directory.EmbeddedKeyboard.DirectoryKeyboardPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

// NOTE: This panel supports both the directory and the contacts screen.
// Code added here should apply to both screens.
public final class DirectoryLookup extends ContentPanel implements ActionListener, KeyListener, FocusListener, TextListener, IMessageListener, ITimerListener
{
	/**
	 * Layout variable names: getCustomControl matches them against the variable it is asked to
	 * build, and updateControls looks the others up with findWidgetVariable, so they must equal
	 * the names used in the screen layout.
	 */
	private static final String ENTRY_LIST				= "EntryList";
	private static final String INFO_LABEL1				= "Info1";
	private static final String INFO_LABEL2				= "Info2";
	private static final String SEARCH_FIELD			= "SearchField";
	private static final String BUTTON_OPTION			= "OptionButton";
	private static final String GROUPS_BUTTON			= "GroupsButton";
	private static final String COUNT_LABEL				= "CountLabel";
	private static final String DIRECTORY_LABEL			= "DirectoryLabel";
	private static final String DIR_MAIN_LOGO_BUTTON	= "LogoButton";
	private static final String SEARCH_INSTRUCTION		= "SearchInstruction";
	private static final String ENTRIES_LABEL 			= "EntriesLabel";
	private static final String KEYBOARD 				= "Keyboard";
	private static final String CALL_INSTRUCTION		= "InstructionLabel";
	private static final String MANUALCALL_BUTTON 		= "ManualCallButton";
	private static final String SEARCH_BUTTON			= "SearchButton";
	/**
	 * Image names for the search button; the plain icon is used when automatic search is on, and
	 * the no-focus/focus pair when the button is a focusable control that starts the search.
	 */
	private static final String SEARCH_IMAGE 			= "searchimage.png";
	private static final String SEARCH_BUTTON_NOFOCUS_IMAGE = "searchbutton_nofocus.png";
	private static final String SEARCH_BUTTON_FOCUS_IMAGE = "searchbutton_focus.png";

	/**
	 * Delay in milliseconds before a deferred info refresh; showInfo schedules it when a call
	 * arrives less than 400 ms after the previous one, so the refresh lands after the 400 ms gap
	 * has passed.
	 */
	private static final int INFO_UPDATE_TIMER 			= 450;
	/**
	 * Marks which screen the user came from; -1 means none. dialSelectedItem branches on 0, 1 and
	 * 2 instead of dialing, and allowScreenChange puts it back to -1 when the user leaves for a
	 * screen that does not match the marker.
	 */
	private static 		 int ms_iSetFromWhichScreen 	= -1;
	/**
	 * Static search text, kept between panel instances; performSearch fills it from the field and
	 * setList, doNonLDAPSearch, doLDAPSearch and getDefaultLDAPGroupMembers read it as the filter.
	 */
	private static 		 String ms_strSearch			= "";

	/**
	 * Time of the previous showInfo call, compared against the current time to throttle info-line
	 * updates while the selection moves quickly.
	 */
	private static long ms_infoTime = System.currentTimeMillis();
	private static final Runtime RUNTIME = Runtime.getRuntime();

	/**
	 * Extra type codes that setDisplayNumber accepts next to the CallType codes; each prints a
	 * fixed prefix in front of the number instead of a translated call type.
	 */
	private static final int SIP_EMAIL			= 1000;	
	private static final int YAHOO 				= 1001;	
	private static final int MICROSOFTLCS 		= 1002;
	static int ms_stat = 0;

	/**
	 * Created only once, in setEntryListData; most methods check it for null because layouts
	 * without an entry list leave it unset.
	 */
	private  DirectoryList		m_entryList 		= null;
	private	 PLabel				m_lInfoLabel1		= null;
	private  PLabel				m_lInfoLabel2		= null;
	private	 PLabel				m_lCountLabel		= null;
	private	 PLabel				m_lEntriesLabel		= null;	
	private  PLabel				m_lSearchInstructionLabel = null;
	private  PLabel				m_lCallInstructionLabel	= null;
	private  PLabel				m_lDSDirLabel		= null;
	private  PButton				m_optionButton		= null;
	private	 PButton				m_manualCallButton	= null;
	private  PButton				m_groupsButton		= null;
	private  PButton				m_titleButton		= null;
	private PButton				m_searchButton		= null;	
	private  DirectorySearchField	m_tfSearch 			= null;
	private  PListBox				m_optionListBox		= null;
	private  PListBox				m_groupsListBox		= null;
	/**
	 * Entry waiting for deletion: onDeleteSelect stores it, and the confirmation box in
	 * showPopupMessage(1) passes it to onDeleteContinue when the user picks yes.
	 */
	private  DirectoryEntry			m_selectedEntry		= null;
	private DirectoryKeyboardPanel	m_keyBoardPanel  	= null;
	/**
	 * ThreadTimer subscription for the deferred info refresh; -1 means none is pending.
	 * update(int) compares the firing ID against this field to tell it apart from the search
	 * timer.
	 */
	private  int					m_updateInfoID		= -1;
	/**
	 * ThreadTimer subscription for the delayed automatic search; -1 means none is pending, and
	 * search only starts a new timer while it is -1.
	 */
	private int						m_searchTimerID		= -1;
	/**
	 * Chooses between the directory and the add-contacts behaviour: the option button's role,
	 * instruction tags, row counts, positions and title prefix all depend on it.
	 */
	protected Integer				m_screenType		= DirectoryConstList.DIRECTORY_SCREEN;
	/**
	 * Set by resetSearchTimer before each typed key; while true, search cancels the pending search
	 * timer before starting a fresh one, and update(int) ignores a search timer that fires.
	 */
	private boolean 				m_bResetTimer		= false;
	/**
	 * Decides in addContact whether the entry is stored in the local directory; cleared when the
	 * entry went to the XMPP directory or the user declined the local add in popup 39.
	 */
	private boolean					m_bAddToLocalDirectory = true;
	// lastSelectedEntryUniqueID keeps track of between screens 
    // since we want selection to remain for this list...
    private static String ms_lastSelectedEntrysUniqueID = null;
	// -1 as value of ms_iSelectedIndex refers to null node.
	private static int ms_iSelectedIndex  = 0;
	/**
	 * True until the first setSelected finishes; until then resetEntryList keeps the last selected
	 * unique ID, and setSelected uses it to draw the initial instructions once.
	 */
	private boolean m_bFirstTime = true;
	private static final boolean DEBUG_OUTPUT = false; 
	private static final boolean ENABLE_LDAP = true;
	private static boolean even = false;
	private static int count = 0;
	/**
	 * Construction time, traced as the elapsed time in setSelected; setSelected sets it to 0
	 * afterwards.
	 */
	private static long ms_time = 0L;
	/**
	 * Gates the simulated LDAP entry in addContact; with false that block never runs.
	 */
	private static final boolean TEST_MODULE_ON = false;

	/**
	 * Opens as the directory screen; the panel itself does not repaint its parent, and
	 * setRepaintParentAttribute later enables that for the list only.
	 */
	public DirectoryLookup()   			
	{  
		ms_time = System.currentTimeMillis();
		m_screenType = DirectoryConstList.DIRECTORY_SCREEN;
		setDoNotRepaintParent(true);
	}

	/**
	 * Same as the default constructor but with a caller-chosen screen type, such as the
	 * add-contacts screen.
	 */
	public DirectoryLookup(Integer type) 
	{  
		ms_time = System.currentTimeMillis();
		m_screenType = type;
		setDoNotRepaintParent(true);
	}
	
	/**
	 * Called by the layout for each custom variable and returns a wrapper for the list, search
	 * field or keyboard, or null for any other name. The keyboard branch only changes the
	 * native-input flag of a search field that already exists; if the keyboard is built first, the
	 * field keeps the true value its constructor sets.
	 */
	public ICustom getCustomControl(String variable, Point loc)
	{
		ICustom rc = null;

		if (ENTRY_LIST.equals(variable))
		{
			// Each request for the list also clears the search text and refills it, so rebuilding
			// the layout starts from an unfiltered list.
			setEntryListData();
			if (null != m_entryList)
			{
				rc = new CustomAdapter(m_entryList);
			}
		}
		else if (SEARCH_FIELD.equals(variable))
		{
			// The panel listens for text changes, which drive automatic search, and for key
			// releases, which drive typing and navigation.
			m_tfSearch = new DirectorySearchField(this);
			m_tfSearch.setFocusTraversabled(true);
			m_tfSearch.addTextListener(this);
			m_tfSearch.addKeyListener(this);
			m_tfSearch.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_tfSearch.useCellPhoneModel(true);
			m_tfSearch.setCellPhoneModel(2);
			m_tfSearch.setDoNotRepaintParent(true);
			m_tfSearch.setModeDefaultOnFocusGained(PTextField.MODE_LEFT_DELETE);
			rc = new CustomAdapter(m_tfSearch);
		}
		else if (KEYBOARD.equals(variable))
		{
			// With a Chinese default locale the keyboard is built with the extra true flag and the
			// field's popup keyboard uses native input; all other languages use the plain keyboard
			// and non-native input.
			String language = Locale.getDefault().getLanguage();
			if (language.equals("zh"))
			{
				m_keyBoardPanel = new DirectoryKeyboardPanel(null, true);
				if (m_tfSearch != null)
				{
					m_tfSearch.setNativeInput(true);
				}
			}
			else
			{
				m_keyBoardPanel = new DirectoryKeyboardPanel(null);
				if (m_tfSearch != null)
				{
					m_tfSearch.setNativeInput(false);
				}
			}
			rc = new CustomAdapter(m_keyBoardPanel);
		}
		else
		{
			rc = null;
		}

		return rc;
	}

	/**
	 * The superclass builds the widgets first; subscriptions, widget lookup, help tags and repaint
	 * flags all need those widgets to exist.
	 */
	public void init()
	{
		super.init();		

		doSubscribe();
		updateControls();
		setupHelpTags();
		setRepaintParentAttribute();
	}

	/**
	 * Every resize re-applies all hard-coded positions; for the search field, setCompSize then
	 * shrinks it relative to the size the superclass just assigned.
	 */
	protected void updateCompPostionSize( Component comp, Point point, Dimension dim )
	{
		super.updateCompPostionSize(comp, point, dim);
		setControlLocation();

		if( comp.equals( m_tfSearch ) )
			m_tfSearch.setCompSize();
	}

	/**
	 * The constructors keep the panel from repainting its parent; the list and its data panel are
	 * switched back so their updates redraw what lies beneath.
	 */
	private void setRepaintParentAttribute()
	{
		if (m_entryList != null)
		{
			m_entryList.setDoNotRepaintParent(false);
			m_entryList.getDataPanel().setDoNotRepaintParent(false);
		}
	}

	/**
	 * Builds the list once, with a row count chosen by screen format and screen type, then clears
	 * the search and fills it. For example, format 4 gives 14 rows, an Arabic locale lowers that
	 * to 10, and the add-contacts screen takes one more row off, leaving 9.
	 */
	private void setEntryListData()
	{
		if (m_entryList == null)
		{
			int nRows = 9;
			switch (ScreenSetting.getCurrentScreenFormat())
			{
			case 0:
			case 1:
				if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
					nRows = 8; 
				else
					nRows = 9;
				break;

			case 3:
				nRows = 10;
				break;

			case 4:
			{
				// The add-contacts screen shows one row fewer than the directory in formats 0, 1,
				// 4, 6, 9, 10 and 11; formats 3 and the default keep the same count for both.
				nRows = 14;
				if (ScreenSetting.getCurrentScreenFormat() == 4)
				{
					Locale locale = LanguageBuilder.getCurrentLocale(); 
					String sLangCode = locale.getLanguage();
					String sArabicCode = "ar";
					if(sLangCode.equalsIgnoreCase(sArabicCode))
						nRows = 10;
					
					if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
						nRows--;
				}
			}
			break;

			case 6:
			case 9:
			case 10:
			case 11:
				nRows = 11;
				if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
					nRows--;
				break;

			default:
				nRows = 9;
				break;
			}
			m_entryList = new DirectoryList(nRows, 0, 10, 0);
		}

		if (m_entryList != null)
		{
			m_entryList.setCurrentPanel(this);
			m_entryList.setAlwaysShowSelection(true);
			
			// Clear the search text.
			clearSearch();

			// false asks setList for a fresh search with the current group rather than a plain
			// repopulation.
			setList(false, null);
		}
	}

	/**
	 * Writes "n OF_STR total" with a one-based position. For total 3: selected 1 gives "2 of 3";
	 * selected 3 is out of range, so both it and the static selected index go back to 0 and the
	 * label reads "1 of 3". A total of 0 always reads "0 of 0".
	 */
	public void setCountLabel(int total, int selected)
	{
		if (m_lCountLabel != null)
		{
			if (total == 0)
			{
				selected = 0;
			}
			else
			{
				if (selected >= total)
				{
					selected = 0;
					ms_iSelectedIndex = 0;
				}
				// needs to be one based (1 of 3).
				selected++;
			}

			m_lCountLabel.setText(new StringBuffer().append(selected).append(" ").append(
					LanguageBuilder.translateTag("OF_STR")).append(" ").append(total).toString());
			m_lCountLabel.repaint();
		}
	}

	protected void updateControls()
	{
		Widget w = findWidgetVariable(BUTTON_OPTION);
		
		// Widgets of type 3 are cast to PButton and those of type 1 to PLabel, so a variable whose
		// widget has another type is skipped.
		if ((w != null) && (w.getType() == 3))
		{
			m_optionButton = (PButton)w.getComponent();
			m_optionButton.setFocusTraversabled(true);

			// The option button has three roles: on the directory with address book editing
			// allowed it opens the options popup, on the directory without editing it becomes a
			// Call button that dials, and on the add-contacts screen it becomes New entry.
			if (m_screenType == DirectoryConstList.DIRECTORY_SCREEN)
			{
				if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
				{
					w.setHelpLanguageTag("HELP_DIRECTORY_OPTIONS");
					m_optionButton.addKeyListener(this);
					m_optionButton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							onOptionButton(e);
						}
					});
				}
				else
				{
					m_optionButton.setText(LanguageBuilder.translateTag("CALL"));
					w.setHelpLanguageTag("DIR_HELP_CALL");
					m_optionButton.addKeyListener(this);
					m_optionButton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e ){
							dialSelectedItem();
						}
					});
				}
			}
			else
			{
				m_optionButton.setText(LanguageBuilder.translateTag("NEW_ENTRY"));
				w.setHelpLanguageTag("HELP_ADDACONTACT_NEWENTRY");
				m_optionButton.addKeyListener(this);
				m_optionButton.addActionListener(new ActionListener(){
					public void actionPerformed( ActionEvent e ){
							onNewSelect();
					}
				});
			}
		}

		// The groups button opens the group popup next to itself; onGroupsButton uses a non-null
		// event to decide where to place it.
		w = findWidgetVariable(GROUPS_BUTTON);
		if ((w != null) && (w.getType() == 3))
		{
			m_groupsButton = (PButton)w.getComponent();
			w.setHelpLanguageTag("HELP_DIRECTORY_GROUP");
			m_groupsButton.setFocusTraversabled(true);
			m_groupsButton.addKeyListener(this);
			m_groupsButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onGroupsButton(e, false);
				}
			});
		}

		w = findWidgetVariable(SEARCH_FIELD);

		w = findWidgetVariable(INFO_LABEL1);
		if ((w != null) && (w.getType() == 1))
		{
			m_lInfoLabel1 = (PLabel)w.getComponent();
			if (!m_lInfoLabel1.isVisible())
			{
				m_lInfoLabel1.setVisible(true);
			}
		}

		w = findWidgetVariable(INFO_LABEL2);
		if ((w != null) && (w.getType() == 1))
		{
			m_lInfoLabel2 = (PLabel)w.getComponent();
			if (!m_lInfoLabel2.isVisible())
			{
				m_lInfoLabel2.setVisible(true);
			}
		}

		// The title is set as soon as the label is found, so it shows the current group before any
		// change.
		w = findWidgetVariable(DIRECTORY_LABEL);
		if ((w != null) && (w.getType() == 1))
		{
			m_lDSDirLabel = (PLabel)w.getComponent();
			setDirectoryTitleLabel();
		}

		w = findWidgetVariable(COUNT_LABEL);
		if ((w != null) && (w.getType() == 1))
		{
			m_lCountLabel = (PLabel)w.getComponent();
			m_lCountLabel.setText("");
			m_lCountLabel.setForeground(GUIColor.asConstant("TitleText"));
			m_lCountLabel.setFocusTraversabled(false);
		}

		w = findWidgetVariable(ENTRIES_LABEL);
		if ((w != null) && (w.getType() == 1))
		{
			m_lEntriesLabel = (PLabel)w.getComponent();
		}

		// The logo button is shown but disabled, so it cannot be pressed.
		w = findWidgetVariable(DIR_MAIN_LOGO_BUTTON);
		if ((w != null) && (w.getType() == 3))
		{
			m_titleButton = (PButton)w.getComponent();
			w.getComponent().setEnabled(false);
		}

		// Set on focus gained listener for each control.
		int ncomponents = this.getComponentCount();
		Component comp = null;
		Component component[] = this.getComponents();		
		// The listener goes only to buttons and the search field that are visible now; a control
		// hidden at this point gets no focus colouring from focusGained and focusLost.
		for (int i = ncomponents - 1; i >= 0; i--) 
		{
			comp = component[i];
			if ((comp instanceof PButton || comp instanceof DirectorySearchField)
				&& ((PComponent)comp).isVisible())
			{
				((PComponent)comp).addFocusListener(this);
			}
		}

		// The search instruction starts hidden and only becomes visible when
		// showSearchResult_Instruction decides to show it.
		w = findWidgetVariable(SEARCH_INSTRUCTION);
		if ((w != null) && (w.getType() == 1))
		{
			m_lSearchInstructionLabel = (PLabel)w.getComponent();
			m_lSearchInstructionLabel.setFocusTraversabled(false);
			if (m_lSearchInstructionLabel.isVisible())
			{
				m_lSearchInstructionLabel.setVisible(false);
			}
			m_lSearchInstructionLabel.setForeground(new Color(182,213,244));
		}

		// Links the on-screen keyboard to the search field, which getCustomControl must already
		// have created, and copies the field's text into the keyboard's hidden field.
		if (m_keyBoardPanel != null)
		{
			m_keyBoardPanel.setOriginalTextField(m_tfSearch);
			m_keyBoardPanel.updateHiddenTextField();
		}

		w = findWidgetVariable(CALL_INSTRUCTION);
		if ((w != null) && (w.getType() == 1))
		{
			m_lCallInstructionLabel = (PLabel)w.getComponent();
			m_lCallInstructionLabel.setFocusTraversabled(false);
			if (m_lCallInstructionLabel.isVisible())
			{
				m_lCallInstructionLabel.setVisible(false);
			}
		}

		// The manual call button gets only the key listener here, so pressing right on it can move
		// focus into the list.
		w = findWidgetVariable(MANUALCALL_BUTTON);
		if ((w != null) && (w.getType() == 3))
		{
			w.setHelpLanguageTag("HELP_CONTACTS_MAN_CALL");
			m_manualCallButton = (PButton)w.getComponent();
			m_manualCallButton.setFocusTraversabled(true);
			m_manualCallButton.addKeyListener(this);
		}

		// Run last so the search button's role is set after all other controls are known;
		// update(Message) runs it again when the directorysearch configuration changes.
		setupSearchButton();
	}
	
	/**
	 * Configures the search button for the current automatic-search setting, as the comment below
	 * describes; a layout without a type 3 SEARCH_BUTTON widget leaves m_searchButton null.
	 */
	private void setupSearchButton() {
		Widget w = findWidgetVariable(SEARCH_BUTTON);
		if ((w != null) && (w.getType() == 3))
		{
			w.setHelpLanguageTag("DIR_HELP_SEARCH_V2");
			m_searchButton = (PButton)w.getComponent();			
			// With automatic search the button is only an icon and cannot take
			// focus; otherwise it is a navigable button that starts the search.
			if (DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {				
				m_searchButton.setImage(SEARCH_IMAGE,null);
				m_searchButton.setFocusTraversabled(false);
				
			} else {
				m_searchButton.setImage(SEARCH_BUTTON_NOFOCUS_IMAGE, SEARCH_BUTTON_FOCUS_IMAGE);
				m_searchButton.setFocusTraversabled(true);
				// Add the keylistener and the actionlistener
				m_searchButton.addKeyListener(this);
				m_searchButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e ){
						performDirectorySearch();
					}
				});
			}
			m_searchButton.repaint();
		}
	}

	/**
	 * Moves controls to hard-coded pixel positions for the current screen format. Any format not
	 * listed, such as 3, leaves every point null, so nothing moves, and a control only moves when
	 * both it and its point are non-null.
	 */
	private void setControlLocation()
	{
		Point locBuddies = null;
		Point locSearchField = null;
		Point locOptionButton = null;
		Point locTitleButton = null;
        Point locInfoLabel1	= null;
        Point locInfoLabel2	= null;
		Point	locSearchInstructionLabel = null;
		Point locDirLabel = null;
		Point	locCountLabel = null;
		Point	locEntriesLabel = null;
		Point locGroupsButton = null;		
		Point locManualCallButton = null;
		Point	locKeyboard = null;
		Point	instructLoc = null;
		Point locSearchButton = null;

		// Formats 6, 9 and 11 share one set of positions; format 10 sets no list position, so the
		// list keeps its layout position there.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 0:
			locTitleButton		= new Point(50,10);
			locDirLabel					= new Point(100,20);
			instructLoc	= new Point(324,60);
		   if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
		   {
				locSearchInstructionLabel = new Point(310,164);
				locBuddies	= new Point(330,140);
			}
		   else
		   {
				locSearchInstructionLabel = new Point(310,218);
				locBuddies	= new Point(330,100);
		   }
			locSearchField = new Point(74,86);
			locSearchButton = new Point(74+142,84);
			locInfoLabel1	= new Point(250,415);
			locInfoLabel2	= new Point(250,432);
			locEntriesLabel = new Point(480,433);
			locCountLabel = new Point(568,433);
			locKeyboard = new Point(34,110);
			locGroupsButton = new Point(64,308);
			locOptionButton = new Point(64,338);
			locManualCallButton = new Point(64,368);
			break;

		case 1:
				if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
				{
					locBuddies	= new Point(330,140);
					locSearchInstructionLabel = new Point(310,180);
				}
				else
				{
					locBuddies	= new Point(330,100);
					locSearchInstructionLabel = new Point(310,230);
				}
			locDirLabel = new Point(100,26);

			instructLoc	= new Point(324,60);
			locTitleButton = new Point(45,15);
			locSearchField = new Point(70,106);
			locInfoLabel1	= new Point(250,415);
			locInfoLabel2	= new Point(250,432);
			locEntriesLabel = new Point(480,513);
			locCountLabel = new Point(568,493);
			locGroupsButton = new Point(64,350);
			locOptionButton = new Point(64,390);
			locManualCallButton = new Point(64,430);
			locKeyboard = new Point(24,140);
			locGroupsButton = new Point(64,378);
			locOptionButton = new Point(64,408);
			locManualCallButton = new Point(64,438);
			locSearchButton = new Point(64+156, 104);
			break;		

		case 4:
			instructLoc 			= new Point(350,100);
		   locBuddies 	= new Point(350,144);
		   if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
			{
				locBuddies	= new Point(350,170);
			}
			locSearchButton = new Point(350-100, 150);
			locSearchField = new Point(36,154);	
			locInfoLabel1	= new Point(260,670);
			locInfoLabel2	= new Point(260,710);
			locEntriesLabel = new Point(730,690);
			locCountLabel = new Point(788,690);
			locSearchInstructionLabel = new Point(390,340);
			locKeyboard = new Point(16,190);
			locGroupsButton = new Point(13,500);
			locOptionButton = new Point(13,550);
			locManualCallButton = new Point(13,600);
			break;

		case 6:
		case 9:
		case 11:
			instructLoc 			= new Point(450,89);
			locBuddies	= new Point(450,134);
		   if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
			{
				locBuddies	= new Point(450,164);
			}

			locSearchButton = new Point(450 - 126, 136);
			locSearchField 			= new Point(48,143);	
			locInfoLabel1					= new Point(475,605);
			locInfoLabel2					= new Point(475,630);
			locEntriesLabel 				= new Point(930,640);
			locCountLabel 					= new Point(1030,640);
			locSearchInstructionLabel 	= new Point(490,320);
			locKeyboard = new Point(50,186);
			locGroupsButton 			= new Point(46,420);
			locOptionButton 			= new Point(46,480);
			locManualCallButton 		= new Point(46,540);
			break;           
            
		case 10:
			instructLoc 			= new Point(675,134);

			locSearchButton = new Point(675 - 135,217);
			locSearchField 			= new Point(53,224);	
			locInfoLabel1					= new Point(713,908);
			locInfoLabel2					= new Point(713,945);
			locEntriesLabel 				= new Point(1430,960);
			locCountLabel 					= new Point(1590,960);
			locSearchInstructionLabel 	= new Point(705,480);
			locKeyboard = new Point(10,110);
			locGroupsButton 			= new Point(62,445);
			locOptionButton 			= new Point(62,550);
			locManualCallButton 		= new Point(62,655);
			break;                                  

		default:
			break;
		}

		// The search button is only moved while visible, which keeps a hidden button out of the
		// computed layout.
		if (m_searchButton != null && m_searchButton.isVisible() && locSearchButton != null) {
			m_searchButton.setLocation(locSearchButton); 
		}
		if (m_lDSDirLabel != null && locDirLabel != null)
			m_lDSDirLabel.setLocation(locDirLabel);

		if (m_lDSDirLabel != null && locDirLabel != null)
			m_lDSDirLabel.setLocation(locDirLabel);

		if (m_entryList != null && locBuddies != null)
			m_entryList.setLocation(locBuddies);

		if (m_tfSearch != null && locSearchField != null)
			m_tfSearch.setLocation(locSearchField);

		if (m_optionButton != null && locOptionButton != null)
			m_optionButton.setLocation(locOptionButton);

		if (m_titleButton != null && locTitleButton != null)
			m_titleButton.setLocation(locTitleButton);

		if (m_lInfoLabel1 != null && locInfoLabel1 != null)
			m_lInfoLabel1.setLocation(locInfoLabel1);

		if (m_lInfoLabel2 != null && locInfoLabel2 != null)
			m_lInfoLabel2.setLocation(locInfoLabel2);

		if (m_lSearchInstructionLabel != null && locSearchInstructionLabel != null)
			m_lSearchInstructionLabel.setLocation(locSearchInstructionLabel);

		if (m_lCallInstructionLabel != null && instructLoc != null)
			m_lCallInstructionLabel.setLocation(instructLoc);

		if (m_lCountLabel != null && locCountLabel != null)
			m_lCountLabel.setLocation(locCountLabel);

		if (m_lEntriesLabel != null && locEntriesLabel != null)
			m_lEntriesLabel.setLocation(locEntriesLabel);

		if (m_groupsButton != null && locGroupsButton != null)
			m_groupsButton.setLocation(locGroupsButton);

		if (m_manualCallButton != null && locManualCallButton != null)
			m_manualCallButton.setLocation(locManualCallButton);

		if (m_keyBoardPanel != null && locKeyboard != null)
			m_keyBoardPanel.setLocation(locKeyboard);
	}

	/**
	 * Listeners and timers are released before the children are removed, so no message or timer
	 * reaches a panel that is being dismantled.
	 */
	public void removeAll()
	{
		if (m_entryList != null)
		{
			m_entryList.removeFocusListener(this);
		}

		doUnsubscribe();
		super.removeAll();
	}

	// Sets up left, right, up and down navigation within the panel.
	public void setPreferredNav()
	{
		// Cleared when a visible search button exists; the search field and button then take over
		// the left/right links with the list, and the loop below sets no list links.
		boolean setPreferredListControlNav = true;
		Component compFrom = null;
		Component compTo   = null;
		Component firstFocusKeyBoardKey = null;
		Component lastFocusKeyBoardKey = null;

		if (m_keyBoardPanel != null) {
			firstFocusKeyBoardKey = m_keyBoardPanel.getKeyPanel().getFirstFocusKeyboardKey();
			lastFocusKeyBoardKey = m_keyBoardPanel.getKeyPanel().getLastFocusKeyboardKey();
		}

		PVector comps = new PVector();
		int numberOfVisibleEntries = 0;
		if (m_entryList != null) {
			numberOfVisibleEntries = m_entryList.getNumVisibleEntries();
		}

		// With a visible search button the field and button point at each other horizontally, and
		// when entries are visible the field's left goes to the list label while the label's left
		// goes to the button. The search field then stays out of the vertical chain.
		if (m_searchButton != null && m_searchButton.isVisible())
		{
			setPreferredListControlNav = false;
			m_tfSearch.setPreferredNavigation(KeyEvent.VK_RIGHT, m_searchButton);
			// If we have visible entries then
			if (numberOfVisibleEntries > 0) {
				m_tfSearch.setPreferredNavigation( KeyEvent.VK_LEFT, m_entryList.getCurrentDisplayLabel());
				m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, m_searchButton);
			}
			m_searchButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_tfSearch);
			if (firstFocusKeyBoardKey != null && firstFocusKeyBoardKey.isVisible()) 
				m_searchButton.setPreferredNavigation(KeyEvent.VK_DOWN, firstFocusKeyBoardKey);
		} 
		else if (m_tfSearch != null && m_tfSearch.isVisible())
		{
			comps.add(m_tfSearch);
		}

		// The chain order is search field (without a search button), first keyboard key, last
		// keyboard key, groups, option and manual call buttons, each added only if present and
		// visible.
		if (firstFocusKeyBoardKey != null && firstFocusKeyBoardKey.isVisible()) 
			comps.add(firstFocusKeyBoardKey);

		if (lastFocusKeyBoardKey != null && lastFocusKeyBoardKey.isVisible()) 
			comps.add(lastFocusKeyBoardKey);

		if (m_groupsButton != null && m_groupsButton.isVisible()) 
			comps.add(m_groupsButton);

		if (m_optionButton != null && m_optionButton.isVisible())
			comps.add(m_optionButton);

		if (m_manualCallButton != null && m_manualCallButton.isVisible()) 
			comps.add(m_manualCallButton);

		// Move Down or right
		int i = 0;
		int size = comps.size();
		boolean bDone = false;
		// Down links each element to the next, except from the first keyboard key, because the
		// keyboard handles its own inner navigation. For [field, firstKey, lastKey, groups,
		// option] this gives field to firstKey, lastKey to groups and groups to option.
		for (i = 0; i < size; i++)
		{
			compFrom = (Component)comps.get(i);
			if (compFrom != firstFocusKeyBoardKey)
			{
				// Every element except the first keyboard key points left and right at the list's
				// current label, but only the first of them gets the label's links back, so
				// leaving the list always returns to the top of the chain.
				if (numberOfVisibleEntries > 0 && m_entryList.getCurrentDisplayLabel() != null && setPreferredListControlNav)
				{
					((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_RIGHT, m_entryList.getCurrentDisplayLabel());
					((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_LEFT, m_entryList.getCurrentDisplayLabel());
					if (!bDone) 
					{
						bDone = true;
						m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, compFrom);
						m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, compFrom);
					}
				}
				 
				if (size > (i + 1)) 
				{
					compTo = (Component)comps.get(i + 1);
					((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_DOWN, compTo);
				}
			}
		}

		// Move up or left.
		i = 0;
		// Up links go to the previous element, and both keyboard keys are skipped as sources; in
		// the example above option goes up to groups and groups up to lastKey.
		for (i = comps.size() - 1; i >= 0; i--)
		{
			compFrom = (Component)comps.get(i);
			if (compFrom != firstFocusKeyBoardKey && compFrom != lastFocusKeyBoardKey)
			{
				if ((i - 1) >= 0) 
				{
					compTo = (Component)comps.get(i - 1);
					((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_UP, compTo);
				}
			}
		}

		// The keyboard panel sets its own inner links after the outer chain is in place.
		if (m_keyBoardPanel != null) 
		{
			m_keyBoardPanel.setupPreferredNav();
		}
	}

	/**
	 * Attaches help tags to the search field and list, which showHelp translates when one of them
	 * is the current widget.
	 */
	private void setupHelpTags()
	{
		Widget w = findWidgetVariable(SEARCH_FIELD);
		if (w != null)
		{
			w.setHelpLanguageTag("DIR_HELP_SEARCH_V2");
		}

		w = findWidgetVariable(ENTRY_LIST);
		if (w != null)
		{
			w.setHelpLanguageTag("DIR_HELP_ENTRYLIST");
		}
	}

	/**
	 * Registers this panel as a listener for the messages handled in update(Message), including
	 * the directorysearch configuration update and the remote buttons. Each subscription here has
	 * a matching unsubscription in doUnsubscribe, and the two must be kept in step.
	 */
	private void doSubscribe()
	{
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("directorysearch", this);

		MessageRegistrar.getInstance().subscribeRemote(30, this);

		MessageRegistrar.getInstance().subscribeRemote(7, this);
		MessageRegistrar.getInstance().subscribeRemote(15, this);
		MessageRegistrar.getInstance().subscribeRemote(23, this);

		subscribeRemoteControl(26);
		subscribeRemoteControl(27);
		MessageRegistrar.getInstance().subscribeRemote(9, this);
	}

	/**
	 * Mirrors doSubscribe one for one and also cancels both timers; removeAll calls it before the
	 * children go away.
	 */
	private void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("directorysearch", this);
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);

		MessageRegistrar.getInstance().unsubscribeRemote(30, this);

		MessageRegistrar.getInstance().unsubscribeRemote(7, this);
		MessageRegistrar.getInstance().unsubscribeRemote(15, this);

		MessageRegistrar.getInstance().unsubscribeRemote(23, this);

		unsubscribeRemoteControl(26);
		unsubscribeRemoteControl(27);
		MessageRegistrar.getInstance().unsubscribeRemote(9, this);

		// The info and search timers are cancelled so they cannot call back into a panel that was removed.
		if (m_updateInfoID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_updateInfoID);
			m_updateInfoID = -1;
		}
		if (m_searchTimerID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_searchTimerID);
			m_searchTimerID = -1;
		}
	}

	/**
	 * Gives other screen classes the panel's list; it is null until the layout requests
	 * ENTRY_LIST.
	 */
	public DirectoryList getEntryList()
	{
		return m_entryList;
	}

	/**
	 * Updates counts, focus and instructions after the list data changed; a true argument first
	 * recalculates which instruction and list are visible.
	 */
	private void setItems(boolean showSearchInstruction)
	{
		try
		{
			if (showSearchInstruction) 
			{
				showSearchResult_Instruction(null, null);
			}

			if (m_entryList != null)
			{
				// With entries visible the count uses the static selected index, so a selection
				// kept from an earlier visit is counted; with 5 entries and an index of -1 the
				// label reads "1 of 5".
				if (m_entryList.getNumVisibleEntries() > 0)
				{
					PVector listData = m_entryList.getList();
					if (listData != null && listData.size() > 0) 
					{
						// if current selected entry is -1, set it as 0.
						if (ms_iSelectedIndex == -1) 
						{
							ms_iSelectedIndex = 0;
						}
						
						setCountLabel(listData.size(), ms_iSelectedIndex);

						// Only move the focus to the list when automatic search is off.
						if (!DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled())
						{
							m_entryList.requestFocus();
						}
					}
					else
					{
						// Visible entries but empty data: focus returns to the search field and
						// the count reads 0 of 0.
						m_tfSearch.requestFocus();
						setCountLabel(0, -1);
					}
				}
				else
				{
					// No visible entries: both info lines are blanked with the unknown type -1,
					// which always yields empty text.
					setCountLabel(0, -1);
					setDisplayNumber(null, -1, 1, null);
					setDisplayNumber(null, -1, 2, null);
				}
				m_entryList.setAlwaysShowSelection(true);
			}
		}
		catch(Exception e)
		{
			Trace.traceError(this, "setItems() : Exception occured. " + e.toString());
		}
	}

	/**
	 * Decides which of the call instruction, search instruction and list is visible. Results
	 * always win: with entries the list shows with a select prompt. Search text without results
	 * shows a given instruction tag in the call label, or a result tag in the search label,
	 * LDAP_NO_MATCH by default. Without text and with LDAP off everything is hidden; otherwise a
	 * given result tag or instruction tag is shown, or a default help tag.
	 */
	private synchronized void showSearchResult_Instruction(String searchResultTag, String instructionTag)
	{
		boolean showCallInstruction = false;
		boolean showSearchInstruction = false;
		boolean showentryList = false;
		String currentSearchString = null;

		if (m_tfSearch != null)
		{
			currentSearchString = m_tfSearch.getText();
		}

		// Reads the manager's shared list data, not the panel's list, so results an LDAP search
		// added since the last refresh count as well.
		DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();	
		if (listData != null && listData.size() > 0)
		{
			// Any caller's instruction tag is replaced here, so the searching status from search()
			// disappears as soon as results exist.
			if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
			{
				instructionTag = "DIRECTORY_SELECT_CONTACT";
			}
			else
			{
				instructionTag = "PLEASE_SELECT_TO_CALL";
			}
			showCallInstruction = true;
			showentryList = true;
		}
		else if (currentSearchString != null && currentSearchString.length() > 0)
		{
			// A search without results shows the search instruction, unless
			// an instruction tag was given; then the call instruction is shown.

			if (instructionTag != null && instructionTag.length() > 0)
			{
				// search() passes DIRECTORY_SEARCH_STATUS here, so a running search shows the
				// searching status rather than a no-match message.
				showCallInstruction = true;
			}
			else
			{
				showSearchInstruction = true;
				if (searchResultTag == null)
				{
					searchResultTag = "LDAP_NO_MATCH";
				}
			}
		}
		else
		{
			if (DirectoryServiceManager.getInstance().isLDAPEnabled() == false)
			{
				// LDAP is turned off, show nothing.
				searchResultTag = null;
				instructionTag = null;
			}
			else
			{
				// The add-contacts screen swaps the general search help for its own select-contact
				// prompt.
				if (searchResultTag != null)
				{
					if (searchResultTag.equals("DIR_SEARCH_HELP") && m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
					{
						searchResultTag = "DIRECTORY_SELECT_CONTACT";
					}
					showSearchInstruction = true;
				}
				else if (instructionTag != null)
				{
					showCallInstruction = true;
				}
				else
				{
					// No tags and LDAP on: the default help tag depends on the screen type.
					if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
					{
						searchResultTag = "DIRECTORY_SELECT_CONTACT";
					}
					else
					{
						searchResultTag = "DIR_SEARCH_HELP";
					}

					showSearchInstruction = true;
				}
			}
		}


		// Update whether the call instruction should be set visible or not.
		if (m_lCallInstructionLabel != null)
		{
			// Each label's text is set before it is shown, and a label is hidden only when it is
			// visible, which avoids needless visibility changes.
			if (showCallInstruction == true)
			{
				m_lCallInstructionLabel.setText(LanguageBuilder.translateTag(instructionTag));
				if (!m_lCallInstructionLabel.isVisible())
				{
					m_lCallInstructionLabel.setVisible(true);
				}
			}
			else if(m_lCallInstructionLabel.isVisible())
			{
				m_lCallInstructionLabel.setVisible(false);
			}
			m_lCallInstructionLabel.repaint();
		}

		// Update whether the search instruction should be set visible or not.
		if (m_lSearchInstructionLabel != null)
		{
			if (showSearchInstruction == true)
			{
				m_lSearchInstructionLabel.setText(LanguageBuilder.translateTag(searchResultTag));
				if (!m_lSearchInstructionLabel.isVisible())
				{
					m_lSearchInstructionLabel.setVisible(true);
				}
			}
			else if (m_lSearchInstructionLabel.isVisible())
			{
				m_lSearchInstructionLabel.setVisible(false);
			}
			m_lSearchInstructionLabel.repaint();
		}

		// Update whether the entry list should be set visible or not.
		if (m_entryList != null)
		{
			// The list is visible only when entries exist, so an empty result leaves room for the
			// instruction labels.
			if (showentryList == true)
			{
				if (!m_entryList.isVisible())
				{
					m_entryList.setVisible(true);
				}
			}
			else if (m_entryList.isVisible())
			{
				m_entryList.setVisible(false);
			}
		}
	}

	/**
	 * Called when the panel becomes active: the screen is locked while navigation and focus are
	 * set so the change draws once. Focus goes to the list if entries are visible, otherwise to
	 * the search field.
	 */
	public boolean setSelected(int nSelectedIndex)
	{
		boolean rc = false;

		try
		{
			lockScreen(true);

			rc = super.setSelected(nSelectedIndex);		
			setPreferredNav();

			if (m_entryList != null) 
			{   
				if(m_entryList.getNumVisibleEntries() == 0)
				{
					m_tfSearch.requestFocus();
				}
				else
				{
					m_entryList.requestFocus();
				}
			}
		}
		finally
		{			
			// Runs in finally so the first activation always sets up instructions and unlocks the
			// screen, even if selection throws.
			if (m_bFirstTime) 
			{
				// Set up the initial instructions and redraw the list.
				m_bFirstTime = false;
				showSearchResult_Instruction(null, null); 
				m_entryList.repaint();
			}
			lockScreen(false);

			Trace.traceDebug(this, "setSelected() : elapsed time = " + (System.currentTimeMillis() - ms_time) + " ms");
			ms_time = 0;
		}
		return rc;
	}

	/**
	 * Stores the position that setItems and setCountLabel later use, shared by all instances.
	 */
	protected void setSelectedEntryIndex(int lastEntryIndex)
	{
		ms_iSelectedIndex = lastEntryIndex;
	}

	/**
	 * Records which screen opened this panel; see dialSelectedItem for what each value does.
	 */
	public static void setFrom(int screenVal)
	{
		ms_iSetFromWhichScreen = screenVal;
	}

	public static int setFromWhichScreen()
	{
		return ms_iSetFromWhichScreen;
	}

	/**
	 * Message 8/39 with a screen name is the form every screen switch in this panel uses; here it
	 * opens the category editor.
	 */
	protected void showEditCategory()
	{
		Message msg= MessageFactory.getInstance().getMessage(
				8,
				39,
				"category");
		MessageRegistrar.getInstance().post(msg);	
	}

	public boolean allowScreenChange(String strNewScreen)
	{
		boolean rc = false;

		try
		{
			if (strNewScreen != null)
			{
				// Each marker is tied to one screen: 1 to multisitedirectoryentrypanel, 0 to
				// directorylookup and 2 to scheduleredit. Going to any other screen resets the
				// marker, so with marker 1, a change to directorylookup sets it to -1 and Call
				// dials again.
				if ((strNewScreen.equals("multisitedirectoryentrypanel") == false && ms_iSetFromWhichScreen == 1)
						|| (strNewScreen.equals("directorylookup") == false && ms_iSetFromWhichScreen == 0)
						|| (strNewScreen.equals("scheduleredit") == false && ms_iSetFromWhichScreen == 2))
				{
					// if user, after viewing multi site entry, presses left arrow key
					// reset the value of set from which screen
					ms_iSetFromWhichScreen = -1;
				}
			}
			rc = super.allowScreenChange(strNewScreen);
		}
		catch (Exception ex)
		{
			Trace.traceError(this, "allowScreenChange() : exception - " + ex.toString());
		}

		return rc;
	}

	/**
	 * Only a non-empty search is cleared, and the field is only reset if it exists, so clearing
	 * before the field is created still empties the static text.
	 */
	private void clearSearch()
	{
		// Clear the search text
		if  (ms_strSearch != null && ms_strSearch.length() > 0)
		{
			Trace.traceInfo(this, "clearSearch() : ms_strSearch = " + ms_strSearch);
			ms_strSearch = "";
			if (m_tfSearch != null)
			{
				m_tfSearch.setText(ms_strSearch);
			}
		}
	}

	public void performSearch()
	{
		DirectoryServiceManager.getInstance().getService(4);		
		try
		{
			DirectoryListData listData = null;

			// Get the search text.
			ms_strSearch = m_tfSearch.getText(); 
			// Re-runs the list query with the new static text; if m_tfSearch is null, the
			// exception is caught and traced and nothing changes.
			setList(false, null);
		}
		catch(Exception e)
		{
			Trace.traceError(this, "performSearch() : throws an exception");
		}
	}

	/**
	 * Empties the current results, then starts a search either now or after a delay, depending on
	 * the automatic-search setting.
	 */
	public void search(String searchString)
	{	
		// Old results are cleared first so the count and list never mix entries from two queries.
		resetEntryList();

		// An empty query clears the static text immediately, so the delayed search that follows
		// lists entries without a filter.
		if (searchString != null && searchString.length() > 0)
		{
			showSearchResult_Instruction(null, "DIRECTORY_SEARCH_STATUS");
		}
		else
		{
			ms_strSearch = "";
		}

		if (DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {

			// A pending timer is only cancelled when a key press asked for it, so a new key
			// restarts the wait while other text changes keep the pending one.
			if (m_bResetTimer)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_searchTimerID);
				m_searchTimerID = -1;
			}

			// LDAP searches wait 2000 ms and local ones 700 ms after the last restart. For
			// example, keys typed 500 ms apart with LDAP on run one search 2000 ms after the last
			// key.
			if (m_searchTimerID == -1)
			{
				if (DirectoryServiceManager.getInstance().isLDAPEnabled())
				{
					m_searchTimerID = ThreadTimer.getInstance().subscribe(this, 2000, false);
				}
				else
				{
					m_searchTimerID = ThreadTimer.getInstance().subscribe(this, 700, false);
				}

				m_bResetTimer = false;
			}

		} else {
			// Without automatic search this path only runs when the user confirms the search, so
			// the query runs at once.
			performSearch();
		}

	}

	/**
	 * Restores the title colour of the button that lost focus; the option button also redraws the
	 * list's current label, whose look may depend on the option button's focus.
	 */
	public void focusLost(FocusEvent e)
	{
		if (e != null)
		{
			if (e.getSource() == m_groupsButton)
			{
				m_groupsButton.setForeground(GUIColor.asConstant("TitleText"));
			}
			else if (e.getSource() == m_optionButton)
			{
				m_optionButton.setForeground(GUIColor.asConstant("TitleText"));
				if (m_entryList.getCurrentDisplayLabel() != null)
				{
					m_entryList.getCurrentDisplayLabel().repaint();  
				}
			}
			else if (e.getSource() == m_manualCallButton)
			{
				m_manualCallButton.setForeground(GUIColor.asConstant("TitleText"));
			}

			super.focusLost(e);
		}
	}

	/**
	 * Keeps the search field's editing mode and the buttons' highlight in line with where focus
	 * went. Focus on the list, its label, or any control when no list exists, takes the field out
	 * of editing mode; otherwise the list is told it lost focus and the focused widget's type
	 * picks the highlight.
	 */
	public void focusGained(FocusEvent e)
	{
		if(e != null)
		{
			super.focusGained(e);
			Component comp = e.getComponent();
			Widget w = this.getWidget(comp); 
			boolean setMode = false;
			// focusIsOnList(false) is also called when the list has no current label, so the list
			// never stays marked as focused while something else has the focus.
			if (m_entryList != null)
			{
				if (m_entryList.getCurrentDisplayLabel() != null)
				{
					if(comp.equals(m_entryList) || comp.equals(m_entryList.getCurrentDisplayLabel()))
					{
						setMode = true;
					}
					else
					{
						m_entryList.focusIsOnList(false);
					}
				}
				else
				{
					m_entryList.focusIsOnList(false);
				}
			}
			else
			{
				setMode = true;
			}

			if (setMode)
			{
				if (m_tfSearch != null)
				{
					if (!comp.equals(m_tfSearch))
					{
						m_tfSearch.setMode(PTextField.MODE_NOFOCUS);
					}
				}
			}
			else
			{			
				if (w != null)
				{
					switch (w.getType())
					{
					case 3:
						// Highlight the groups, option or manual call button that got the focus.
						if (comp.equals(m_groupsButton) || comp.equals(m_optionButton) || comp.equals(m_manualCallButton))
						{
							if (comp == m_groupsButton)
							{
								m_groupsButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
							}
							else if (comp == m_optionButton)
							{
								m_optionButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
								if (m_entryList.getCurrentDisplayLabel() != null)
								{
									m_entryList.getCurrentDisplayLabel().repaint();  
								}
							}
							else if (comp == m_manualCallButton)
							{
								m_manualCallButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
							}

							if (m_tfSearch != null)
							{
								m_tfSearch.setMode(PTextField.MODE_NOFOCUS);
							}
						}
						break;

					// Widget type 6 is the search field here; it goes back into editing mode with
					// left delete when it regains focus.
					case 6:
						// Search field got the focus: switch it to text input mode.
						if(comp.equals(m_tfSearch))
						{
							m_tfSearch.setMode(PTextField.MODE_LEFT_DELETE);
						}
						
						break;
                        
                    default:
                            break;
					}
				}
			}
		}
	}

	/**
	 * The search field built by getCustomControl, or null before the layout asks for it.
	 */
	public DirectorySearchField getDirSearchField()
	{
		return m_tfSearch;
	}

	/**
	 * Cancel only closes the popup; the list keeps its state.
	 */
	public void onCancelSelect()
	{
		PopupFrame.getInstance().hide(true);
	}

	/**
	 * Starts creating a new entry. System types 2, 6 and 9 use the popup only if the gatekeeper's
	 * path navigator is available; otherwise the single-entry editor opens directly with this
	 * screen's name as payload.
	 */
	public void onNewSelect()
	{
		boolean bShowPopup = true;
        String data = "directorylookup";
        
		switch (SystemType.getType())
		{
			case 2:
			case 6:
			case 9:
				bShowPopup = GatekeeperStatus.isPathNavigatorAvailable();
				break;

			default:
				break;
		}
 
        // Show the new entry popup, unless the system type uses the path
        // navigator and it is not available; then launch the single entry
        // screen directly.
		if (bShowPopup)
		{
            // A full local directory first shows the max-entries box, whose OK still leads on to
            // the new-entry box.
            if (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false))
            {
                showPopupMessage(31);
            }
            else
            {
                showPopupMessage(0);
            }
		}
		else
		{
			Message msg= MessageFactory.getInstance().getMessage(
					8,
					39,
					"directorysingleentry");
			
			msg.setPayload(data);
			
			MessageRegistrar.getInstance().post(msg);
		}
	}

	/**
	 * Deletes the selected entry if editing is allowed and the entry type permits it, after an
	 * optional confirmation.
	 */
	public void onDeleteSelect()
	{		
		if (!DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
		{
			showPopupMessage(41);
		}
		else
		{
			// if currently selected entry is null, popup a msgbox
			if (m_entryList != null)
			{
				DirectoryEntry de = getSelectedEntry();

				if (de != null)
				{
					String group = GroupHandler.getInstance().getCurrentGroupStr();

					// With provisioning on, LDAP entries outside of category 2 are
					// default contacts and cannot be deleted.
					int nSubEntryType = de.getSubEntryType();
					// With provisioning enabled, LDAP entries of sub-type 4 outside category 2 are
					// default contacts and always get the cannot-delete message.
					boolean bDefaultLDAPContact = ProvisionUpdater.getInstance().isProvisioningEnabled() && 
					nSubEntryType == 4 && de.getCategoryId() != 2;

					// Deletable entries are local, XMPP, or of sub-type 3 or 4 while the current
					// group is CONTACTS, compared without case; any other entry shows message 13.
					if (!bDefaultLDAPContact && (de.isLocal() || de.isXMPPEntry() || ((nSubEntryType == 3 || nSubEntryType == 4) && group != null && group.equalsIgnoreCase("CONTACTS"))))
					{              
						m_selectedEntry = de;
						// check config var for confirmation popup
						if (getConfigVar("addressbookdeleteconfirm").equals("True") == true)
						{					
							// The config value must equal "True" exactly, with that case; any
							// other value deletes without asking.
							showPopupMessage(1);
						}
						else
						{
							onDeleteContinue(m_selectedEntry);
						}
					}
					else
					{
						// if neither, display error message and exit
						showPopupMessage(13);
					}
				}
				else
				{
					Trace.traceDebug(this, "onDelete() : Failed to delete directory entry. Either local/global directory and/or entry were null.");
				}
			}
		}
	}

	/**
	 * Picks the entry to reselect, then removes the entry from the service that owns it. The
	 * neighbour is chosen before deleting because afterwards the list no longer holds the same
	 * positions.
	 */
	public void onDeleteContinue(DirectoryEntry de)
	{
		if (de != null && m_entryList != null)
		{
			int entryType = de.getEntryType();
			int subEntryType = de.getSubEntryType();

			// Only local entries and sub-types 10, 3 and 4 store a neighbour to reselect; other
			// entries leave the last-selected ID unchanged.
			if(entryType == 2 ||
					subEntryType == 10 || 
					subEntryType == 3 || 
					subEntryType == 4)
			{
				// Store new selected index.
				PVector list = m_entryList.getList();
				if (list != null)
				{
					// Get current index
					int currentIndex = m_entryList.getTextIndex();
					// Last node
					if ((list.size() - 1) == currentIndex)
					{
						// With 5 entries, deleting index 4, the last, selects index 3, and
						// deleting index 1 selects index 2. A one-entry list keeps index 0, and an
						// index of -1 on an empty list clears the stored ID.
						if (list.size() > 1)
						{
							currentIndex = list.size() - 2;						
						}
					}
					//Any other nodes
					else if ((list.size() - 1) > currentIndex)	
					{						
						currentIndex++;						
					}
					else if (currentIndex > 0)
					{
						currentIndex--;
					}
					else
					{
						currentIndex = -1;
					}

					// Get new index
					if (currentIndex < 0)
					{
						// A null ID means the list has no entry to restore when it is rebuilt.
						setLastSelectedEntrysUniqueID(null);
					}
					else
					{
						DirectoryEntry entry = (DirectoryEntry)list.get(currentIndex);
						if (entry != null)
						{
							String uid = entry.getUniqueID();
							setLastSelectedEntrysUniqueID(uid);		 
						}
					}
				}							
			}

			// Entry type 1 with sub-type 10 is deleted from the XMPP directory, any other type 1
			// from the local speed-dial list, and type 2 from the local directory; other types are
			// not deleted here.
			switch (entryType)
			{
				case 1:
				{
					if (subEntryType == 10)
					{
						DirectoryService ds = DirectoryServiceManager.getInstance().getService(10);
						if (ds != null)
						{
							((XMPPGlobalDirectory)ds).deleteEntry(de);
						}											
					}
					else
					{
						LocalDirectory ds = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
						if (ds != null)
						{
							ds.deleteSpeedDialListEntry(de, true);
						}						
					}
				}
				break;

				case 2:
				{
					LocalDirectory ds = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
					if (ds != null)
					{
						ds.deleteEntry(de);
					}
				}
				break;

				default:
					break;
			}
		}
	}

	/**
	 * Opens the editor that matches the selected entry; nothing happens when no entry is selected.
	 */
	public void onEditSelect()
	{
		String data = "directorylookup";
		DirectoryEntry selectedEntry = getSelectedEntry();
		if (selectedEntry != null)
		{
			if (selectedEntry.isLocal())
			{
				if (selectedEntry.isMultiSiteEntry() == false)
				{
					Message msg = MessageFactory.getInstance().getMessage(
							8,
							39,
					"directorysingleentry");

					msg.setPayload(selectedEntry);
					MessageRegistrar.getInstance().post(msg);
				}
				else
				{
					// Multi-site entries are copied into a new local entry, handed to the
					// multi-site panel statically, and edited on that copy.
					LocalMultiSiteDirectoryEntry lmEntry = ((LocalMultiSiteDirectoryEntry)selectedEntry).createLocalDirectoryEntry();
					MultiSiteDirectoryEntryPanel.setMultiSiteEntry(lmEntry);
					Message msg = MessageFactory.getInstance().getMessage(
							8,
							39,
					"multisitedirectoryentrypanel");

					msg.setPayload(data);
					MessageRegistrar.getInstance().post(msg);
				}
			}
			else
			{
				// Non-local entries open in the single-entry editor only while the local directory
				// still has room, since editing can save them locally.
				if (!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(true))
				{
					// Update the H350 information for this entry before going to the viewer.
					if (selectedEntry.getSubEntryType() == 4 && !((LDAPGlobalDirectoryEntry)selectedEntry).isH350DataAvailable())
					{
						// LDAP entries of sub-type 4 without H350 data get their dialing
						// information updated first, so the editor has numbers to show.
						DirectoryServiceManager.getInstance().updateLDAPDialingInformation(selectedEntry, null, false, 0, 1);
					}

					Message msg = MessageFactory.getInstance().getMessage(
							8,
							39,
					"directorysingleentry");

					msg.setPayload(selectedEntry);
					MessageRegistrar.getInstance().post(msg);
				}
			}
		}
	}

	/**
	 * Builds and shows the group list popup; choosing a group ends in actionPerformed, which
	 * changes the group and refills the list.
	 */
	public void onGroupsButton(ActionEvent e, boolean fromHelpPopup)
	{
		if (m_groupsButton != null)
		{
			Point location = m_groupsButton.getLocationOnScreen();
			Dimension dim = m_groupsButton.getSize();
			// The popup opens 30 pixels below the button's top edge when opened from the button.
			location.y += 30;

			m_groupsListBox = new PListBox();
			m_groupsListBox.setEnabled(true);
			m_groupsListBox.setPreferredRowCount(5);
			m_groupsListBox.addActionListener(this);

			ListSource list = GroupHandler.getInstance().getCategoryList();

			// The add-contacts screen removes the category-editing entry, found by its translated
			// text, so only real groups can be chosen there.
			if (list != null && list.getDataCount() > 0 && m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
			{
				int index = -1;
				if ((index = list.indexOf(LanguageBuilder.translateTag("GROUP_EDIT_CAT1"))) != -1)
				{
					list.removeData(index);
				}
			}

			m_groupsListBox.setList(list);

			String currentCategory = GroupHandler.getInstance().getGroupSubGroupNameWithType(GroupHandler.getInstance().getCurrentGroupStr());
			// The group is preselected by its key, so switching to key lookup is needed for
			// setText to find it; without a current group the first row is preselected.
			if (currentCategory != null && currentCategory.length() > 0)
			{  
				// The current group is a key ("CONTACTS", "Sales|~2"): find it among the keys, as
				// the selection is read back, not among the shown names.
				list.translatedText(false);
				m_groupsListBox.setText(currentCategory);
				list.translatedText(true);
			}
			else
			{
				m_groupsListBox.setText((String)list.getData(0));
			}

			m_groupsListBox.setFont(GUIFont.getFontMedium());
			m_groupsListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_groupsListBox.setForeground(GUIColor.asConstant("TitleText"));
			// A null event, as used from help popups, opens the list at the popup frame's default
			// position rather than under the button.
			if (e == null)
				PopupFrame.getInstance().showPopup(m_groupsListBox, null, m_groupsListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
			else
				PopupFrame.getInstance().showPopup(m_groupsListBox, location, m_groupsListBox.getPreferredSize(), false,  PopupFrame.getInstance().getDefaultTimeout());

		}
	}

	/**
	 * Builds the options menu from the entries, group type and edit permission. Each item stores a
	 * key with translated text, and actionPerformed reads the key back. For example, group type 0
	 * with visible entries, editing allowed and a non-XMPP selection gives CALL, add to contacts,
	 * new entry, delete, edit and cancel.
	 */
	public void onOptionButton(ActionEvent e)
	{
		DirectoryEntry de = getSelectedEntry();

		if (m_optionButton != null)
		{
			int numberOfVisibleEntries = m_entryList.getNumVisibleEntries();
			Point location = m_optionButton.getLocationOnScreen();
			Dimension dim = m_optionButton.getSize();

			m_optionListBox = new PListBox();
			m_optionListBox.setPreferredRowCount(5);
			// Add a listener
			m_optionListBox.addActionListener(this);

			ListSource list = new ListSource();
			if (numberOfVisibleEntries > 0)
				list.addData("CALL", LanguageBuilder.translateTag("CALL"));

			String group = GroupHandler.getInstance().getCurrentGroupStr();
			Trace.traceInfo(this,"onOptionButton() : group = " + group);
			if (group == null || group.length() == 0)
				group = "ALL";
			// An empty or missing group is looked up as ALL.
			int directoryServiceType = GroupHandler.getInstance().findMainGroupType(group);

			switch (directoryServiceType)
			{
				// Type 3 falls through to types 0 and 4, so it gets refresh (when GDS is enabled)
				// and then add-to-contacts as well.
				case 3:
					if (DirectoryServiceManager.getInstance().isGDSEnabled()) {
						list.addData("REFRESH_STR", LanguageBuilder.translateTag("REFRESH_STR"));
					}
				case 0:
				case 4:
				{
					if (numberOfVisibleEntries > 0)
					{
						list.addData("DIR_ADD_TO_CONTACTS", LanguageBuilder.translateTag("DIR_ADD_TO_CONTACTS"));
					}
				}
				break;

				default:
					break;
			}

			if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
			{
				list.addData("CALLSCHED_NEW_ENTRY", LanguageBuilder.translateTag("CALLSCHED_NEW_ENTRY"));
				if (numberOfVisibleEntries > 0)
				{
					switch (directoryServiceType)
					{
						// Types 0, 2 and 10 fall through into the edit case, so they get delete
						// and then edit, while types 3, 4 and 6 get only edit.
						case 0:
						case 2:
						case 10:
						{
							list.addData("DIR_CONTACTLIST_DELETE", LanguageBuilder.translateTag("DIR_CONTACTLIST_DELETE"));
						}
						case 3:
						case 4:
						case 6:
						{
							// For XMPP entries, we do not allow editting.
							if (de != null && !de.isXMPPEntry())
							{
								list.addData("CALLSCHED_EDIT_ENTRY", LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY"));
							}
						}
						break;

						default:
							break;
					}
				}
			}

			// Finally always add the cancel button.
			list.addData("CANCEL_STR", LanguageBuilder.translateTag("CANCEL_STR"));

			list.translatedText(true);
			m_optionListBox.setList(list);
			// The first row, CALL when entries exist and otherwise NEW_ENTRY or CANCEL, is
			// preselected.
			m_optionListBox.setText((String)list.getData(0));


			m_optionListBox.setFont(GUIFont.getFontMedium());
			m_optionListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_optionListBox.setForeground(GUIColor.asConstant("TitleText"));

			// As in onGroupsButton, a null event (used by the ON_UPDATE message) opens the menu at
			// the default position.
			if (e == null){
			 PopupFrame.getInstance().showPopup(m_optionListBox, null, m_optionListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
			}else {
			 PopupFrame.getInstance().showPopup(m_optionListBox, location, m_optionListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
			}
		}
	}

	/**
	 * Dials through the directory manager with fixed arguments 0 and 1.
	 */
	private void dialItem(DirectoryEntry de)
	{
		DirectoryServiceManager.getInstance().dialItem(de, 0, 1);
	}

	private void dialSelectedItem()
	{
		int selectedItem = -1;
		// When another screen set a marker, Call hands the list back to that screen instead of
		// dialing: 0 fills the sites list, 1 the multi-site list, and 2 does nothing. Only -1 or
		// an unknown marker dials the selected entry.
		switch(ms_iSetFromWhichScreen)
		{
			case 0: // from calling screen (single screen)					
			{
				m_entryList.setEntryToSitesList();
			}
			break;

			case 1: // from multi site screen						
			{
				m_entryList.setEntryToMultisiteList();
			}
			break;
            
            case 2: // From schedule screen.
            {
                // Intentionally blank since we are going back to the sites list from 
                // the Schedule Edit screen.
            }
            break;

			default:
			{
				DirectoryEntry de = getSelectedEntry();
				if (de != null)
				{
					Trace.traceDebug(this, "onButtonPressed() : is calling dialItem");
					dialItem(de);
				}
			}
		}
	}

	/**
	 * Adds the selected entry to the contacts, first fetching its H.350 data when needed; entries
	 * of other types do nothing.
	 */
	private void addToContacts()
	{		
		DirectoryEntry de = null;
		EntryInfo info = null;

		String data = null;
		Trace.traceDebug(this, "addToContacts() : adding entry to contacts.");
		// Get currently selected entry. 
		int selectedEntryIndex = -1;
		if (m_entryList != null)
		{
			selectedEntryIndex = m_entryList.getTextIndex();
			DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();
			if (listData != null && listData.size() >= selectedEntryIndex)
			{
				de = getSelectedEntry();
				if (de != null)
				{
					String category = de.getCategory();
					// If the LDAP entry lacks H.350 data, the fetch runs with the ADD_LDAP_CONTACT
					// callback, and update(Message) calls addContact when it arrives; otherwise
					// the contact is added now.
					if (de.getSubEntryType() == 4)
					{
						// Get H.350 information and go from there...
						if (!((LDAPGlobalDirectoryEntry)de).isH350DataAvailable())
						{
							// could have a delay, so set up a callback
							DirectoryServiceManager.getInstance().updateLDAPDialingInformation(de, "ADD_LDAP_CONTACT", true, 0, 1);
						}
						else
						{
							addContact();
						}
					}
					else if (de.getSubEntryType() == 3 || de.getEntryType() == 2)
					{		
						// Sub-type 3 and local entries need no extra data and are added directly.
						addContact();
					}
				}
			}
		}
	}

	/**
	 * Select dials on the directory screen and adds to contacts on the add-contacts screen.
	 */
	public void onSelectButton()
	{
		if (m_screenType == DirectoryConstList.DIRECTORY_SCREEN)
		{
			dialSelectedItem();
		}
		else
		{
			addToContacts();
		}
	}

	/**
	 * Every text change updates the keyboard's hidden copy of the field and, with automatic search
	 * on, searches for the new text.
	 */
	public void textValueChanged(TextEvent e)
	{
		if (m_keyBoardPanel != null)
		{
			m_keyBoardPanel.updateHiddenTextField();
		}

		if (DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {
			performDirectorySearch();
		}
	}
	
	/**
	 * Passes the field's text, or an empty string when no field exists, to search; used by the
	 * search button, text changes and the popup keyboard's done.
	 */
	private void performDirectorySearch() 
	{ 
		String search = "";
		if (m_tfSearch != null) {
			search = m_tfSearch.getText();
		}
		search(search);
	}


	/**
	 * Routes a typed key into the search field. Focus moves there first so the field takes the
	 * key, and the reset flag makes the next search restart the delay timer.
	 */
	public void handleKeyEvent(KeyEvent e)
	{
		try
		{
			m_tfSearch.requestFocus();
			resetSearchTimer();
			m_tfSearch.handleAsciiKey(e);
			if (m_keyBoardPanel != null)
			{
				m_keyBoardPanel.updateHiddenTextField();
			}
			// In automatic mode a second search call can follow the one from textValueChanged; the
			// reset flag has been cleared by then, so it keeps the timer already started.
			if (DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {
				search(m_tfSearch.getText());
			}
		}
		catch (Exception ex)
		{
			Trace.traceError(this, "handleKeyEvent() : Exception occured - " + ex.toString());
		}
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		// Only key releases are handled; keyPressed and keyTyped do nothing, so each key acts
		// once.
		if(e.getID() == KeyEvent.KEY_RELEASED)
		{
			if(e.getSource() == m_tfSearch)
			{
				// Right from the search field either selects the list's current row (automatic
				// search with entries), stays in the field when the list is empty, or moves to the
				// search button in manual mode.
				if(e.getKeyCode() ==  KeyEvent.VK_RIGHT)
				{				
					/* With automatic search on, moving right goes to the list as
					 * before; with it off, the search button has to be selected.
					 */
					if (DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {
						if(m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
						{
							m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
							e.consume();
						}
						else
						{
							// Keep the focus on the search field.
							m_tfSearch.requestFocus();
							m_tfSearch.setMode(PTextField.MODE_LEFT_DELETE);
						}
					}
					else if (m_searchButton != null && m_searchButton.isVisible()) {
						// 1. Clear mode for the search field.
						m_tfSearch.setMode(PTextField.MODE_NOFOCUS);
						// 2. Set the focus to the search button
						m_searchButton.requestFocus();
					}
				}
				else if(e.getKeyCode() ==  KeyEvent.VK_BACK_SPACE || e.getKeyCode() ==  KeyEvent.VK_LEFT || e.getKeyCode() ==  KeyEvent.VK_ENTER || e.getKeyCode() ==  KeyEvent.VK_UP || e.getKeyCode() ==  KeyEvent.VK_DOWN || e.getKeyCode() ==  KeyEvent.VK_SHIFT)
				{
				}
				else
				{
					// Every key except the navigation, editing and shift keys listed above is
					// typed into the field.
					handleKeyEvent(e);
				}
			}
			else if(e.getSource() == m_optionButton || e.getSource() == m_groupsButton || e.getSource() == m_manualCallButton || e.getSource() == m_searchButton)
			{
				// Right from any of the four buttons enters the list at its current row, or
				// returns to the search field when nothing is visible.
				if(e.getKeyCode() ==  KeyEvent.VK_RIGHT)
				{
					if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
					{
						m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
						e.consume();
					}
					else
					{
						// Keep the focus on the search field.
						m_tfSearch.requestFocus();
						m_tfSearch.setMode(PTextField.MODE_LEFT_DELETE);
					}
				}
			}
			else if (e.getSource() == m_entryList && e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Enter on the list dials the selected entry directly, without the origin-marker
				// check that dialSelectedItem makes.
				DirectoryEntry de = getSelectedEntry();
				if (de != null)
				{
					Trace.traceDebug(this, "keyReleased() : is calling dialItem");
					DirectoryDialing.getInstance().dialItem(de, 0, 1, null);
				}
			}		
		}	
	}

	public void actionPerformed(ActionEvent e)
	{
		boolean bExist = false;

		// Handles the choices from the options and groups popups; the key is read instead of the
		// shown text, so the comparisons below do not depend on the language.
		if(e.getSource() == m_optionListBox)
		{
			m_optionListBox.getList().translatedText(false);
			String item = m_optionListBox.getText();
			m_optionListBox.getList().translatedText(true);
			// The list closes on its choice: a delete without confirmation shows nothing that
			// would replace it.
			PopupFrame.getInstance().hide(true);
			if (item != null)
			{
				// An unknown key, including CANCEL_STR, falls through to onCancelSelect, which
				// closes the popup.
				if (item.equals("CALL"))
				{
					dialSelectedItem();
				}	
				else if (item.equals("DIR_ADD_TO_CONTACTS"))
				{
					addToContacts();
				}
				else if (item.equals("CALLSCHED_NEW_ENTRY"))
				{
					onNewSelect();
				}
				else if (item.equals("CALLSCHED_EDIT_ENTRY"))
				{
					onEditSelect();
				}
				else if (item.equals("DIR_CONTACTLIST_DELETE"))
				{
					onDeleteSelect();
				}
				else if (item.equals("REFRESH_STR")) {
					refreshGDSList();
				}
				else if (item.equals("HOME")) {
					// No option adds a HOME key to this menu, but a list holding one opens the
					// home buddy list screen.
					Message msg = MessageFactory.getInstance().getMessage(8, 39, "homescreenbuddylist");
					post(msg);
				}
				else
				{
					onCancelSelect();
				}
			}
		}
		else if(e.getSource() == m_groupsListBox)
		{
			try
			{
				String item = null;
				// The selection is hidden while the group changes, so no stale row is shown
				// highlighted.
				m_entryList.setAlwaysShowSelection(false);
				// Always set the title label.
				setDirectoryTitleLabel();

				// setDirectoryTitleLabel above reads the group list box text, so the title already
				// shows the chosen group's translated name.
				m_groupsListBox.getList().translatedText(false);
				item = m_groupsListBox.getText();
				m_groupsListBox.getList().translatedText(true);

				PopupFrame.getInstance().hide(true);

				boolean proceed = true;

				if(item != null)
				{
					// The category-editing row opens the editor instead of changing the group.
					if(item.equalsIgnoreCase("EDIT_CAT1"))
					{
						showEditCategory();
					}
					else
					{
						// trim any spaces that may cause issues
						item = item.trim();
						// The group is stored before setList so the new search and title use it.
						GroupHandler.getInstance().setCurrentGroupStr(item);

						// With a search active the searching status is shown while the results are
						// rebuilt.
						if (ms_strSearch != null && ms_strSearch.length() > 0)
						{
							showSearchResult_Instruction(null, "DIRECTORY_SEARCH_STATUS");
						}

						// Passing the group explicitly lets setList skip the GroupHandler lookup.
						setList(false, item);

						// Put the selection back at the top after changing the group.
						if (item != null && !item.equalsIgnoreCase("EDIT_CAT1"))
						{
							if (m_entryList != null)
							{
								m_entryList.setCurrentTopIndex(0);	
							}						
						}
					}		
				}
			}catch(Exception error)
			{
				Trace.traceError(this, "actionPerformed() : exception = " + error.toString());
				error.printStackTrace();
			}
		} 
	}

	/**
	 * Shows one of the panel's message boxes, chosen by a local code, and acts on the answer; any
	 * exception, including one from a missing message, is caught and ignored.
	 */
	public void showPopupMessage(int messageTagConst)
	{
		try
		{
			int nSelection = 0;
			Enumeration e = null;
			DirectoryService ds = null;

			switch (messageTagConst)
			{
				// 42 tells that the site list could not take the new site; addContact shows it
				// when SiteInfoList returns 1.
				case 42:
				{
					String message = LanguageBuilder.translateTag("SITE_ADD_SITE3");
					String[] buttonText = new String[]
					                                 {
							LanguageBuilder.translateTag("OK_PROMPT"),
					                                 };
					PopupFrame.getInstance().showMessageBox(message, buttonText, null, PopupFrame.getInstance().getDefaultTimeout());
				}
				break;

				case 13:
				{
					PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("CANNOT_DELETE_GLOBAL"), null, PopupFrame.getInstance().getDefaultTimeout());
					if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
					{
						m_entryList.requestFocus();
					}
				}                
				break;

				// Buttons are NO then YES, so index 1 means yes and the stored entry is deleted.
				case 1:
				{		
					String[] arrBtnNames = { LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES") };
					nSelection = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DIRECTORY_DELETE_CONFIRM"), arrBtnNames);
					if (nSelection == 1)
					{
						// proceed to delete contact
						onDeleteContinue(m_selectedEntry);
					}
					else
					{
						// else, set focus to list, IF LIST HAS ENTRIES
						if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
						{
							m_entryList.requestFocus();
						}
					}								
				}
				break;

				// New-entry box: index 0 cancels, 1 opens the single-site editor and 2 the
				// multi-site editor. On systems where isHuangHe is true the single-site editor is
				// chosen without asking.
				case 0:
				{
					Message msg = null;

					// display the "New Contact" message box
					String[] buttons = new String[]
					                              {
							LanguageBuilder.translateTag("CANCEL_STR"),
							LanguageBuilder.translateTag("ONESITE"),
							LanguageBuilder.translateTag("MULTISITE_ENTRY")
					                              };

					if  (SystemType.isHuangHe())
					{
						nSelection = 1;
					} 
					else
					{
						nSelection = PopupFrame.getInstance().showModalMessageBox(
								LanguageBuilder.translateTag("DIRECTORY_NEW"),
								buttons,
								PopupFrame.getInstance().getDefaultTimeout());
						
					}

					// Remove any leftover default single site and multipoint entries.
					ds = DirectoryServiceManager.getInstance().getService(2);
					// Leftover default single-site and multipoint entries are removed and the
					// multi-site panel reset before the editor opens, so each new entry starts
					// empty.
					if (ds != null)
					{
						LocalDirectoryEntry lde = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(DirectoryConstList.getDefaultSingleEntryName());
						if (lde != null)
						{
							((LocalDirectory)ds).deleteEntry(lde);
						}

						lde = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(DirectoryConstList.getDefaultMPEntryName());
						if (lde != null)
						{
							((LocalDirectory)ds).deleteEntry(lde);
						}

						String data = "directorylookup";
						
						// Check the selection and launch the correct entry panel.	
						// Reset multisite panel.
						MultiSiteDirectoryEntryPanel.reset();

						// Enter menu will launch either single of multi site entry panel.
						switch (nSelection)
						{
							// Cancel
							case 0:
							{
								msg = null;
							}
							break;

							// Single site (option 1 in the message box).
							case 1:
							{
								msg = MessageFactory.getInstance().getMessage(
										8,
										39,
								"directorysingleentry");
							}
							break;

							// Multi site (option 2 in the message box).
							case 2:
							{
								msg = MessageFactory.getInstance().getMessage(
										8,
										39,
								"multisitedirectoryentrypanel");
							}
							break;
                            
                        default:
                                break;
							}

						msg.setPayload( data );
						MessageRegistrar.getInstance().post( msg );
					}
				}
				break;

				case 41:
				{
					PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DENIED"), null, PopupFrame.getInstance().getDefaultTimeout());
				}
				break;                
				// 31 warns that the local directory is full; OK continues to the new-entry box,
				// Cancel returns focus to the list.
				case 31:
				{
					String[] arrBtnNames = { LanguageBuilder.translateTag("CANCEL_STR"), LanguageBuilder.translateTag("OK_PROMPT") };
					nSelection = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("MAX_LOCAL_ENTRIES"), arrBtnNames, PopupFrame.getInstance().getDefaultTimeout());
					if (nSelection == 1)
					{
						showPopupMessage(0);
					}
					else
					{
						if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
						{
							m_entryList.requestFocus();
						}
					}
				}
				break;

				// 39 asks whether to add to the local directory after the XMPP directory is full;
				// YES comes first, so index 0 sets the flag that addContact reads right after.
				case 39:
				{
					String[] arrBtnNames = { LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO") };
					nSelection = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("MAX_NUM_CONTACTS_POPUP"), arrBtnNames);
					if (nSelection == 0)
					{
						// Add entry to the local directory.
						m_bAddToLocalDirectory = true;
					}
					else
					{
						m_bAddToLocalDirectory = false;
						// else, set focus to list, IF LIST HAS ENTRIES
						if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
						{
							m_entryList.requestFocus();
						}
					}				
				}
				break;

                // 23 is delegated to the directory manager's own message box.
                case 23:
                {
                    DirectoryServiceManager.getInstance().showPopupMessage(23, null);                        
                }
                break;

                default:
                    break;
			}
		}
		catch(Exception ex)
		{
			// Don't want anything to happen, just catch the exception
		}
	}

	/**
	 * ThreadTimer callback for both timers. The info timer clears its ID and shows info for the
	 * list's current row on a new thread, returning false. A search timer that fires while no
	 * reset is pending clears its ID and runs the search; every other case returns true.
	 */
	public boolean update(int nIndex)
	{
		if (nIndex == m_updateInfoID)
		{
			m_updateInfoID = -1;
			showInfoThread(m_entryList.getTextIndex());
			return false;
		}
		else if(nIndex == m_searchTimerID && !m_bResetTimer)
		{	
			m_searchTimerID = -1;
			Trace.traceDebug(this,"**************** SEARCHING ... **************");
			performSearch();
		}

		return true;
	}

	/**
	 * Handles registrar messages: identifier 9 carries a command string, 19 a configuration change
	 * and 43 a remote button press.
	 */
	public void update(Message msg) 
	{
		if (null != msg)
		{
			switch (msg.getIdentifier())
			{
			case 9:
			{
				String messageParam1 = null;
				String messageParam = msg.parameterAt(0);

				if (messageParam != null)
				{
					// Refills the list with the current search and group, without starting a new
					// LDAP search.
					if (messageParam.equals("REFRESH_DISPLAYED_LIST") == true)
					{
						// Reset the list.
						setList(true, null);
					}
					else if (messageParam.equals("REFRESH_SITE_LIST") == true)
					{
						// Asks for the site list to be reloaded with message 8/42, carrying this
						// panel's screen type.
						Message reload = MessageFactory.getInstance().getMessage(8, 42, null, m_screenType);
						post(reload);
					}						
					else if (messageParam.equals("ON_UPDATE") == true)
					{
						// Closes any open popup and reopens the options menu at its default
						// position.
						PopupFrame.getInstance().hide(true);
						onOptionButton(null);
					}
					else if (messageParam.equals("ADD_LDAP_CONTACT") == true)
					{
						// Callback from the H.350 fetch started by addToContacts; the entry's data
						// is now there, so it is added.
						addContact();
					}
					else if (messageParam.equals("SHOW_SEARCH_INSTRUCTION") == true)
					{
						// The second parameter is shown as the search result tag, for example
						// after an LDAP search finished.
						showSearchResult_Instruction(msg.parameterAt(1), null);
					}
					else if (messageParam.equals("ON_DIAL") == true)
					{
						PopupFrame.getInstance().hide(true);
						dialSelectedItem();
					}
					else if (messageParam.equals("SHOW_LDAP_ENTRY_INFO") == true)
					{
						// Callback from showEntryInfoHelp once the H.350 data is available.
						DirectoryEntry selectedEntry = getSelectedEntry();
						if (selectedEntry != null)
						{
							DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
						}
					}
					else if (messageParam.equals("DELETE_ENTRY") ==true)
					{
						int numberOfEntries = 0;
						if (m_entryList != null)
						{
							numberOfEntries = m_entryList.getNumVisibleEntries();
						}	

						// Delete only acts while a row in the list has the focus, so the delete
						// command does nothing from the buttons or search field.
						if (numberOfEntries > 0 && m_entryList.getCurrentDisplayLabel() != null && m_entryList.getCurrentDisplayLabel().hasFocus())
						{
							onDeleteSelect();
						}
					}
					else if (messageParam.equals("UPDATE_DEFAULT_GROUP_MEMBERS") == true)
					{
						// The default LDAP group members are fetched asynchronously for the
						// current group.
						getDefaultLDAPGroupMembers(null, true);
					}
				}	
			}
			break;

			case 19:
			{					
				String messageType = "";
				String changedValue = "";
				// Only the directorysearch setting matters: the search button is set up again for
				// the new mode, and navigation is rebuilt around it.
				if (msg.parameterCount() > 1)
				{
					messageType = msg.parameterAt(0);
					changedValue = msg.parameterAt(1);
					if(messageType.equalsIgnoreCase("directorysearch"))
					{
						setupSearchButton();  // Setup search button on config update.
						setPreferredNav();						
					}
				}
			}
			break;
			
			case 43:
			{
				onButtonPressed(msg);
			}
			break;
            
            default:
                break;
			}
		}
	}
	
	/**
	 * Acts on a remote button press carried as the message payload; repeated and invalid presses
	 * are ignored.
	 */
	public void onButtonPressed(Message msg)
	{
	   int selectedItem = -1;
	   if(msg.parameterCount() > 0)
	   {
	      ButtonPressed button = (ButtonPressed)msg.getPayload();
	      if ((button != null) && (button.isValid() == true))
	      {
	         if (button.isRepeated() == true)
	            return;
	         
	            switch (button.getButtonFunction())
	            {
	               // Functions 7 and 30 both dial, going through the origin-marker check in
	               // dialSelectedItem.
	               case 7:
	               case 30:
	               {
	                  dialSelectedItem();						
	               }
	               break;

	               // Function 15 opens the popup keyboard for the search field.
	               case 15:
	               {
	                  m_tfSearch.onShowKeyboard();
	               }
	               break;
	               // Functions 26 and 27 page the list up and down and redraw its labels.
	               case 26:
	               {
	                  if (m_entryList != null)
	                  {
	                     m_entryList.updateIndex(DirectoryList.PAGE_UP);
	                     m_entryList.repaintLabels();
	                  }
	               }
	               break;

	               case 27:
	               {
	                  if (m_entryList != null)
	                  {
	                     m_entryList.updateIndex(DirectoryList.PAGE_DOWN);
	                     m_entryList.repaintLabels();
	                  }
	               }
	               break;
                  
                  default:
                    break;
	            }
	      }
	   }
	}

	/**
	 * Shows an entry's info on a new thread; the anonymous thread starts itself in its
	 * initializer. showInfo is synchronized, so overlapping threads run one after another.
	 */
	public void showInfoThread(int selectedEntry)
	{
		final ShowInfoData data = new ShowInfoData(this, selectedEntry);

		// Shows the info of the selected entry on its own thread.
		new Thread(){
			{
				start();
			}

			public void run()	{
				data.m_panel.showInfo(data.m_index); 
			}			
		};
	}

	/**
	 * Writes an address on the first info line with the translated IP prefix; the second line is
	 * left as it was.
	 */
	private void setIP(String ipAddress)
	{
		if (ipAddress != null & ipAddress.length() > 0 && m_lInfoLabel1 != null)
		{
			m_lInfoLabel1.setText(LanguageBuilder.translateTag("MACCONNECTIONTYPE_IP_H323") + ": " + ipAddress);
		}
	}

	/**
	 * Like setIP, but with the translated SIP prefix.
	 */
	private void setSIP(String sipAddress)
	{
		if (sipAddress != null & sipAddress.length() > 0 && m_lInfoLabel1 != null)
		{
			m_lInfoLabel1.setText(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SIP") + ": " + sipAddress);
		}
	}

	// Shows the number with a prefix for its type on the given info line;
	// an unknown type or an empty number shows an empty line.
	private void setDisplayNumber(String number, int type, int displayLine, String presence)
	{
		// Stays empty for a missing number, for an unknown type, and for SIP_EMAIL when SIP
		// dialing is not allowed, so the chosen line is blanked then.
		String displayText = "";
		if (number != null && number.length() > 0)
		{	
			switch (type)
			{
				case 1:				
				{
					displayText = CallType.asDisplayText(1) + ": " + number;
				}
				break;

				case 2:	
				case 109:	
				{
					displayText  =  CallType.asDisplayText(2) + ": " + number;
				}
				break;

				case 3:				
				{
					displayText = CallType.asDisplayText(3) + ": " + number;
				}
				break;

				case 7:
				{
					displayText = LanguageBuilder.translateTag("PHONE") + ": " + number;
				}
				break;

				case 8:				
				{
					displayText = CallType.asDisplayText(8) + ": " + number;
				}
				break;

				case 10:				
				{
					displayText = CallType.asDisplayText(10) + ": " + number;
				}
				break;

				case 105:				
				{
					displayText = LanguageBuilder.translateTag("MOBILE") + ": " + number;		 
				}
				break;

				case SIP_EMAIL:
				{
					if (SystemSetting.canDialSIP())
					{
						displayText = "SIP/EMAIL: " + number;
					}
				}
				break;

				case YAHOO:
				{
					displayText = "YAHOO: " + number;
				}
				break;

				case MICROSOFTLCS:
				{
					displayText = "MICROSOFTLCS: " + number;
				}
				break;

                default:
                    break;
			}
		}

		switch (displayLine)
		{
			case 1:
			{
				if (m_lInfoLabel1 != null)
				{
					m_lInfoLabel1.setText(displayText);
				}

				if (m_lInfoLabel2 != null)
				{
					m_lInfoLabel2.setText("");
				}
			}
			break;

			case 2:
			{	
				if (m_lInfoLabel2 != null)
				{
					m_lInfoLabel2.setText(displayText);
				}
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Fills the two info lines with the entry's first two non-empty numbers and then shows or
	 * hides them by the info setting. An empty visible list returns before anything changes.
	 */
	public void showCallInfo(DirectoryEntry selectedEntry)
	{
		if (m_entryList != null && m_entryList.getNumVisibleEntries() <= 0)
		{
			return;
		}

		if (selectedEntry != null)
		{
			// The LDAP dialing information is refreshed first so the normalized numbers below
			// reflect it.
			DirectoryServiceManager.getInstance().updateLDAPDialingInformation(selectedEntry, null, false, 2, -1);

			PVector normalizedNumbers = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(selectedEntry);
			if (normalizedNumbers != null && normalizedNumbers.size() >= 4)
			{
				if (((String)normalizedNumbers.get(0)).length() > 0)
				{
					setIP((String)normalizedNumbers.get(0));
					if (((String)normalizedNumbers.get(1)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(1), 1, 2, selectedEntry.getPresence());
					}
					else if (((String)normalizedNumbers.get(2)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(2), 2, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(3)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(3), 7, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(4)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(4), 105, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(5)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 2, selectedEntry.getPresence());
					}
					else
					{
						setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
					}
				}
				else if (((String)normalizedNumbers.get(1)).length() > 0)
				{
					setSIP((String)normalizedNumbers.get(1));
					if (((String)normalizedNumbers.get(2)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(2), 2, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(3)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(3), 7, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(4)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(4), 105, 2, selectedEntry.getPresence());
					} 
					else if (((String)normalizedNumbers.get(5)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 2, selectedEntry.getPresence());
					} 
					else
					{
						setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
					}
				}
				else if (((String)normalizedNumbers.get(2)).length() > 0)
				{
					setDisplayNumber((String)normalizedNumbers.get(2), 2, 1, selectedEntry.getPresence());
					if (((String)normalizedNumbers.get(3)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(3), 7, 2, selectedEntry.getPresence());
					}
					else if (((String)normalizedNumbers.get(4)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(4), 105, 2, selectedEntry.getPresence());
					}
					else if (((String)normalizedNumbers.get(5)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 2, selectedEntry.getPresence());
					}
					else
					{
						setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
					}	
				}
				else if (((String)normalizedNumbers.get(3)).length() > 0)
				{
					setDisplayNumber((String)normalizedNumbers.get(3), 7, 1, selectedEntry.getPresence());
					if (((String)normalizedNumbers.get(4)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(4), 105, 2, selectedEntry.getPresence());
					}
					else if (((String)normalizedNumbers.get(5)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 2, selectedEntry.getPresence());
					}
					else
					{
						setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
					}
				}
				else if (((String)normalizedNumbers.get(4)).length() > 0)
				{
					setDisplayNumber((String)normalizedNumbers.get(4), 105, 1, selectedEntry.getPresence());
					if (((String)normalizedNumbers.get(5)).length() > 0)
					{
						setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 2, selectedEntry.getPresence());
					}
					else
					{
						setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
					}
				}
				else if (((String)normalizedNumbers.get(5)).length() > 0)
				{
					setDisplayNumber((String)normalizedNumbers.get(5), SIP_EMAIL, 1, selectedEntry.getPresence());
					setDisplayNumber(null, -1, 2, selectedEntry.getPresence());
				}
				else
				{
					// All slots empty: both lines are blanked directly.
					if (m_lInfoLabel1 != null)
					{
						m_lInfoLabel1.setText("");
					}
					if (m_lInfoLabel2 != null)
					{
						m_lInfoLabel2.setText("");
					}
				}
			}
		}
	
		// Set the Information visible or not visible.
		if (DirectoryServiceManager.getInstance().showDirectoryInfo())
		{
			if (m_lInfoLabel1 != null)
			{
				if (!m_lInfoLabel1.isVisible())
				{
					m_lInfoLabel1.setVisible(true);
				}
				m_lInfoLabel1.repaint();
			}

			if (m_lInfoLabel2 != null)
			{
				if (!m_lInfoLabel2.isVisible())
				{
					m_lInfoLabel2.setVisible(true);
				}
				m_lInfoLabel2.repaint();
			}
		}
		else
		{
			if (m_lInfoLabel1 != null && m_lInfoLabel1.isVisible())
			{
				m_lInfoLabel1.setVisible(false);
			}
			
			if (m_lInfoLabel2 != null && m_lInfoLabel2.isVisible())
			{
				m_lInfoLabel2.setVisible(false);
			}
		}
	}

	/**
	 * Shows info for the given list position, but throttles quick repeats. A call less than 400 ms
	 * after the previous one blanks the lines and schedules one refresh after INFO_UPDATE_TIMER.
	 * With calls at 0 and 100 ms, the refresh comes at 550 ms, 450 ms after the last call, so it
	 * shows.
	 */
	public synchronized void showInfo(int selectedEntry)
	{
		if (DirectoryServiceManager.getInstance().showDirectoryInfo())
		{
			long clock = System.currentTimeMillis();
			long nDiff = 0;
			
			// The time of each call is stored at the end, so the 400 ms gap is measured from the
			// latest call, not from the latest display.
			nDiff = System.currentTimeMillis() - ms_infoTime;
			if (nDiff >= 400)
			{
				String str = null;
				String strIsdnNumber = null;

				// A negative position, such as no selection, blanks both lines.
				if(selectedEntry < 0) 
				{
					if(m_lInfoLabel1 != null)
					{
						m_lInfoLabel1.setText("");
					}

					if(m_lInfoLabel2 != null)
					{
						m_lInfoLabel2.setText("");
					}
				}	
				else
				{
					DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();
					if (list != null && list.size() > 0)
					{
						DirectoryEntry directoryEntry = (DirectoryEntry)list.elementAt(selectedEntry);
						if (directoryEntry != null)
						{
							// Single-site entries show their numbers; multi-site entries show a
							// fixed multi-site caption, as they have more than one number.
							if (directoryEntry.isMultiSiteEntry() == false)
							{
								showCallInfo(directoryEntry);
							}
							else
							{
								m_lInfoLabel1.setText(LanguageBuilder.translateTag("MULTISITE_ENTRY"));
								m_lInfoLabel2.setText("");
							}
						}
					}
					else
					{
						m_lInfoLabel1.setText("");
						m_lInfoLabel2.setText("");
					}
				}
				
			}
			else if (m_updateInfoID == -1)
			{
				// Too soon after the last update: clear the info and update it later.
				if(m_lInfoLabel1 != null)
					m_lInfoLabel1.setText("");
 				if(m_lInfoLabel2 != null)
					m_lInfoLabel2.setText("");
 				
				// Only one deferred refresh is pending at a time; later quick calls reuse it.
				m_updateInfoID = ThreadTimer.getInstance().subscribe(this, INFO_UPDATE_TIMER, false);
			}

			ms_infoTime = System.currentTimeMillis();
		}

	}

	/**
	 * Shows the current widget's help tag as a seven-line popup and returns true; with no current
	 * widget it shows help for the selected entry instead.
	 */
	public boolean showHelp()
	{
		boolean bRC = false;

		String helpText = null;
		Widget w = getCurrentWidget();
		if (w != null)
		{
			Component comp = w.getComponent();
			String helpTag = w.getHelpLanguageTag();
			if (helpTag != null)
			{
				helpText = LanguageBuilder.translateTag(helpTag);
				if (helpText != null)
				{
					PLabel label = new PLabel(helpText, 0, 0);
					label.setPreferredNumberLines(7);
					label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
					label.setForeground(GUIColor.asConstant("NoVideoBleed"));
					showHelpPopup(label);

					bRC = true;
				}
			}
		}
		else
		{
			// No focused widget means the list row is current, so the entry's details are shown as
			// help.
			bRC = showEntryInfoHelp();
		}

		return bRC;
	}

	/**
	 * Shows the selected entry's details, fetching H.350 data first when it is missing. Returns
	 * true when there is no selection, or the result of the manager call.
	 */
	private boolean showEntryInfoHelp()
	{
		// If none of the controls were selected, then we will show the 
		// help for the currently selected entry.
		boolean bRC = true;

		DirectoryEntry selectedEntry = getSelectedEntry();
		if (selectedEntry != null)
		{			
			if (selectedEntry.isMultiSiteEntry())
			{
				bRC = DirectoryServiceManager.getInstance().showMultiSiteEntryInfoHelp(selectedEntry);
			}
			else
			{
				if (selectedEntry.getEntryType() == 1)
				{
					// LDAP (4) and XMPP (10) global entries without H.350 data start a fetch with
					// the SHOW_LDAP_ENTRY_INFO callback, which update(Message) turns into the help
					// popup.
					switch (selectedEntry.getSubEntryType())
					{
						case 4:
						case 10:
						{
							// Check to see that we parsed the H350 information.
							if (!((LDAPGlobalDirectoryEntry)selectedEntry).isH350DataAvailable())
							{	
								// could have a delay, so set up a callback
								bRC = DirectoryServiceManager.getInstance().updateLDAPDialingInformation(selectedEntry, "SHOW_LDAP_ENTRY_INFO", true, 2, -1);					
							}
							else
							{
								// go ahead and popup H350 info.
								bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
							}
						}
						break;

						default:
						{
							bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
						}
						break;
					}
				}
				// Local
				else
				{
					// Any entry whose type is not 1 is treated as a local single-site entry here.
					LocalSingleSiteDirectoryEntry localEntry = ((LocalSingleSiteDirectoryEntry)selectedEntry);

					if (localEntry.isH350InfoAvailable())
					{
						// Check to see the entry has been updated yet.
						boolean allow = true;
						// If the manager refuses a new lookup, the entry's information is shown as
						// it is; otherwise the callback shows it once the lookup finishes.
						allow = DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(selectedEntry, null, null, null, 1, null, 0, 2, "SHOW_LDAP_ENTRY_INFO", true);			
						if (!allow)
						{	
							bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
						}
					}
					else
					{
						// Just show the normal help for the entry since it is a 
						// LOCAL member of our directory.
						bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
					}
				}
			}
		}

		return bRC;
	}

	/**
	 * True only when SIP is enabled and the registrar reports the directory server as available.
	 */
	private boolean showSIPDirectoryServerAccessButton()
	{
		boolean rtrn = false;

		if(SIPRegistrarStatus.isSIPEnabled())
		{
			if(SIPRegistrarStatus.isMicrosoftLCSAvailable())
			{
				rtrn = true;
			}
		}

		return rtrn;
	}


	/**
	 * Starts an LDAP query through the manager with fixed extra arguments and returns whether it
	 * was allowed; a false result makes doLDAPSearch fall back to a plain repopulation.
	 */
	private boolean searchLDAP(DirectoryEntry de, String searchString, String enterpriseUid, String groupName, int searchType, int searchEvent, String callBack, boolean separateThread)
	{    	
		boolean rc = true;
		Trace.traceInfo(this, "searchLDAP(" + searchString + ") : searchEvent = " + searchEvent);
		rc = DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(de, searchString, enterpriseUid, null, searchType, groupName, searchEvent, 0, callBack, separateThread);
		return rc;           
	}    

	/**
	 * Adds the selected entry to the contacts. An LDAP entry with an XMPP JID goes to an enabled
	 * XMPP directory when it has room; otherwise, or after the user agrees in popup 39, it goes
	 * into the local directory through SiteInfoList.
	 */
	private void addContact()
	{
		DirectoryEntry de = null;
		EntryInfo info = null;

		String data = null;
		
		// Reset on each call, so an earlier decline or XMPP add does not carry over to this entry.
		m_bAddToLocalDirectory = true;

		Trace.traceDebug(this, "addContact() : adding entry to contacts.");
		// Get currently selected entry. 
		if (m_entryList != null)
		{
			PVector listData = (DirectoryListData)m_entryList.getList();
			if (listData != null)
			{
				de = getSelectedEntry();
				// Test code: simulate a selected entry.
				if (de == null && TEST_MODULE_ON)
				{
					de = new LDAPGlobalDirectoryEntry(null, 4);
					de.setName("pop");
					info = new LDAPEntryInfo("ldapserver.example");
					info.setSIPAddress(0, "user@test.example");
					info.setGlobalDeviceUniqueId("123456");	
					info.setCommURIBaseDN("dc=com");
					info.setGlobalServerAddress("203.0.113.7");		
					info.setCommURIServerPort("389");
					info.setCommURIFilter("cn=*");
					((LDAPGlobalDirectoryEntry)de).setLDAPEntryInfoValue((LDAPEntryInfo)info);
				}

				if (de != null)
				{
					// Only global LDAP entries of sub-type 4 can go to the XMPP directory.
					if ((de.getEntryType() == 1) && (de.getSubEntryType() == 4))
					{
						LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry)de).getLDAPEntryInfoValue(0);
						if (ldapEntryInfo != null && ldapEntryInfo.getXMPPJID() != null && ldapEntryInfo.getXMPPJID().length() > 0)
						{
							// Check to see if the XMPP directory is available.
							XMPPGlobalDirectory ds = (XMPPGlobalDirectory)DirectoryServiceManager.getInstance().getService(10);	
							if (ds != null)
							{		
								XMPPServer xds = ds.getXMPPServer();
								if (xds != null && xds.isEnabled()) 
								{
									// Need to check to see if the directory is already full.
									if (ds.getEntries(null, null).size() >= 200)
									{
										// At 200 or more XMPP entries the user is asked whether to
										// add the entry locally instead.
										Trace.traceDebug(this, "addToContacts() : reached max XMPP entries; adding to local directory.");
										showPopupMessage(39);
									}
									else
									{	
										Trace.traceDebug(this, "addToContacts() : adding LDAP entry to the XMPP directory.");			
										// After a successful XMPP add the local add is skipped and
										// the popup closes.
										ds.addEntry(ldapEntryInfo.getXMPPJID(), de.getOriginalName());
										m_bAddToLocalDirectory = false;
										// Go back to sites list.
										onCancelSelect();
									}
								}
							}
						}
					}

					if (m_bAddToLocalDirectory)
					{
						DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
						if (ds != null)
						{
							Trace.traceDebug(this, "addContact() : adding LDAP entry to the local directory.");
							// A full local directory adds nothing here and shows no message.
							if (!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(true))
							{
								// The add result picks the message: 1 shows popup 42, 2 and 3 show
								// popup 23, and anything else updates the site list and shows the
								// success box.
								int rc = SiteInfoList.getInstance().addEntry(de);			
								switch(rc) 
								{
									case 1:	
									{
										showPopupMessage(42);
									}
									break;

									case 2:
									case 3:
									{
										showPopupMessage(23);
									}
									break;

									default:
									{
										SiteInfoList.getInstance().update();

										PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("CONTACT_ADDED_SUCCESS_POPUP"), null, PopupFrame.getInstance().getDefaultTimeout());	
									}
									break;
								}
							}	
						}
					}
				}		
			}
		}
	}

	/**
	 * Refills the list. false runs a new search, an LDAP search when LDAP is enabled and the code
	 * runs embedded, otherwise a local one. true only repopulates from the manager with the
	 * current search text and group. In both cases the keyboard's navigation is rebuilt
	 * afterwards, even after an exception.
	 */
	private void setList(boolean refreshList, String group)
	{
		try
		{
			if(m_entryList != null)
			{
				boolean isLDAPEnabled = DirectoryServiceManager.getInstance().isLDAPEnabled();	
				DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();
				// A missing group falls back to the group GroupHandler holds.
				if (group == null || group.length() == 0)
				{
					group = GroupHandler.getInstance().getCurrentGroupStr();
				}
				
				if (refreshList == false)
				{
					if (listData != null)
					{
						// Before a new search, the count and info lines are cleared and the old
						// results dropped.
						setCountLabel(0, -1);
						setDisplayNumber(null, -1, 1, null);
						setDisplayNumber(null, -1, 2, null);					
						resetEntryList();
					}					

					// The LDAP path shows the current data at once; doLDAPSearch's results arrive
					// through later messages such as REFRESH_DISPLAYED_LIST.
					if (isLDAPEnabled && SystemConstraint.checkRunningEmbedded())
					{
						m_entryList.setList(listData);
						doLDAPSearch(group);
					}
					else
					{
						// The local path has its results at once, so setItems can set counts and
						// focus straight away.
						listData = doNonLDAPSearch(group);
						m_entryList.setList(listData);	
						setItems(true);
					}
				}
				else
				{						
					// Also the fallback that doLDAPSearch uses when a search is not allowed.
					listData = DirectoryServiceManager.getInstance().populateListData(0, 1, false, group, ms_strSearch, -1, -1, null);
					m_entryList.setList(listData);
					setItems(true);
				}
			}
		}
		catch (Exception e)
		{
			Trace.traceError(this, "setList() : Exception occured. " + e.toString());
		}
		finally
		{
			if (m_keyBoardPanel != null)
			{
				m_keyBoardPanel.setupPreferredNav();
			}
		}
	}

	/**
	 * Returns local list data for the group and the current search text, filling the manager's
	 * shared list or replacing it.
	 */
	private DirectoryListData doNonLDAPSearch(String group)
	{
		DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();

		// The group's main type picks the query below; types 0 and 4 are treated together as the
		// general directory.
		int categoryType = GroupHandler.getInstance().findMainGroupType(group);
		// Without search text, group type 0 and LDAP off, populate everything.
		if (!(ms_strSearch != null && ms_strSearch.length() != 0) && categoryType == 0 && !DirectoryServiceManager.getInstance().isLDAPEnabled())
		{
			// No search text, type 0 and LDAP off: every entry of the ALL group is loaded.
			listData = DirectoryServiceManager.getInstance().populateEntryList("ALL", false);
		}
		else if (categoryType != 0 && categoryType != 4)
		{
			// Other types: the CONTACTS group is repopulated with the search text, while other
			// groups filter the shared data in place.
			if (group != null && group.length() > 0 && group.equalsIgnoreCase("CONTACTS"))
			{
				listData = DirectoryServiceManager.getInstance().populateListData(0, 1, false, group, ms_strSearch, -1, -1, null);	
			}
			else
			{
				Trace.traceInfo(this, "doNonLDAPSearch(2) : calling getSearchedEntries(" + ms_strSearch + ")");
				listData.getSearchedEntries(ms_strSearch, group, false);				
			}
		}
		else if (ms_strSearch != null && ms_strSearch.length() > 0)
		{
			Trace.traceInfo(this, "doNonLDAPSearch(1) : calling getSearchedEntries(" + ms_strSearch + ")");
			// Types 0 and 4 with search text filter the shared data in place; without text the
			// data is returned unchanged.
			listData.getSearchedEntries(ms_strSearch, group, false);
		}
		return listData;
	}

	/**
	 * Starts the LDAP query that fits the group and search text, or falls back to a plain
	 * repopulation when the manager refuses it.
	 */
	private void doLDAPSearch(String group)
	{
		try
		{
			boolean isLDAPEnabled = DirectoryServiceManager.getInstance().isLDAPEnabled();
			if (isLDAPEnabled)
			{
				boolean searchAllowed = true;
				boolean separateThread = true;
				boolean ldapDefaultGroupAvailable = false;
				// Without an LDAP service object nothing happens, not even the fallback.
				DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);	
				if (ds != null)
				{
					String defaultLDAPGroupName = GroupHandler.getInstance().getDefaultLDAPGroupName(); 
					if (defaultLDAPGroupName != null && defaultLDAPGroupName.length() > 0)
					{
						ldapDefaultGroupAvailable = true;
					}

					DirectoryListData proprietaryEntries = DirectoryServiceManager.getInstance().getEntryListData();
					
					if (group == null || group.length() == 0)
					{
						group = GroupHandler.getInstance().getCurrentGroupStr();
					}

					int categoryType = GroupHandler.getInstance().findMainGroupType(group);
					// LDAP sub-groups are searched within the group with search event 2.
					if (GroupHandler.getInstance().isLDAPSubGroup(group))
					{
						searchAllowed = searchLDAP(null, ms_strSearch, null, group, 1, 2, null, separateThread);
					}
					else if (categoryType != 0 && categoryType != 4)
					{
						// Category 2 only searches the CONTACTS group when a default LDAP group is
						// configured; other category 2 groups repopulate instead. Other categories
						// besides 0 and 4 start no search and keep the list as it is.
						if (categoryType == 2)
						{
							if (ldapDefaultGroupAvailable && group != null && group.equalsIgnoreCase("CONTACTS"))
							{
								searchAllowed = getDefaultLDAPGroupMembers(group, separateThread);
							}
							else
							{
								searchAllowed = false;
							}
						}
					}
					else if (ms_strSearch != null && ms_strSearch.length() > 0)
					{
						searchAllowed = searchLDAP(null, ms_strSearch, null, null, 1, 0, null, separateThread); 
					}
					else
					{
						// General directory with no search text: no query runs and the search help
						// is shown.
						showSearchResult_Instruction("DIR_SEARCH_HELP", null);
					}

					// A refused or impossible search repopulates the list from local data through
					// setList(true).
					if (searchAllowed == false)
					{
						// just populate
						setList(true, group);
					}
				}
			}
		}	
		catch (Exception e)
		{
			Trace.traceError(this, "doLDAPSearch() : Exception occured. " + e.toString());		
		}
	}

	/**
	 * Sets the title to the screen prefix plus the group name; the group popup's shown text, when
	 * present and non-empty, takes the place of the stored translated group name.
	 */
	private void setDirectoryTitleLabel()
	{
		String group = GroupHandler.getInstance().getCurrentTranslatedGroupStr();

		if (m_groupsListBox != null)
		{
			String grp = m_groupsListBox.getText();
			if (grp != null && grp.length() > 0)
			{
				group = grp;	
			}		
		}

		if (m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)
		{
			group = LanguageBuilder.translateTag("VC2_ADDCONTACT") + " - " + group;
		}
		else
		{
			group = LanguageBuilder.translateTag("DIRECTORY") + " - " + group;
		}

		// Set the new title of the Directory or Add Contacts label.
		if (m_lDSDirLabel != null)
		{
			m_lDSDirLabel.setText(group);
		}
	}
	
	/**
	 * Asks for the global directory list to be refreshed with message 7/77 carrying a fixed name.
	 */
	private void refreshGDSList() {
		String data = "Rallavex GDS";
	    Message msg;
	    msg = MessageFactory.getInstance().getMessage( 7,
	    											   77, 
	    											   data );
	    MessageRegistrar.getInstance().post( msg );	
	}

	/**
	 * Makes the next search restart its delay timer and keeps a search timer that fires meanwhile
	 * from running.
	 */
	public void resetSearchTimer()
	{
		m_bResetTimer = true;
	}

    /**
     * Drops the previous results: the LDAP server's result list and the manager's shared list data
     * are both cleared.
     */
    private void resetEntryList()
    {
		boolean isLDAPEnabled = DirectoryServiceManager.getInstance().isLDAPEnabled();	
		if (isLDAPEnabled)
		{
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);	
			if (ds != null)
			{
				((LDAPGlobalDirectory)ds).clearEntriesFromLDAPServerList(false);
			}
		}

		if (m_entryList != null)
		{		
			// Clear the last selected entry.
			if (!m_bFirstTime)
			{
				// Before the first setSelected the last selection is kept so it can be restored;
				// after that every reset forgets it.
				setLastSelectedEntrysUniqueID(null);
			}

			DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();
			listData.reset();			
		}
    }


	/**
	 * Static and synchronized on the class, so it also serves screens that have no panel instance.
	 */
	public static synchronized void setLastSelectedEntrysUniqueID(String uid)
	{
		ms_lastSelectedEntrysUniqueID = uid;
	}   
	
	/**
	 * Carries the panel and list position into showInfoThread's thread.
	 */
	public class ShowInfoData
	{
		DirectoryLookup m_panel = null;	   

		// Data
		int m_index = -1;
		
		public ShowInfoData(DirectoryLookup panel, int index)
		{
			m_panel = panel;
			m_index = index;
		}
	}

	/**
	 * True only while the option button has focus and it opens the options menu (editing allowed)
	 * or acts as Call; the New entry button never counts.
	 */
	public boolean shouldDisplaySecondFocus()
	{
		boolean rc = false;

		if (m_optionButton != null && 
				(!m_optionButton.getText().equalsIgnoreCase(LanguageBuilder.translateTag("NEW_ENTRY")) && 
						(DirectoryServiceManager.getInstance().getAllowAddrBookEdit() || m_optionButton.getText().equalsIgnoreCase(LanguageBuilder.translateTag("CALL")))))
		{
			rc = m_optionButton.hasFocus();
		}	   	   

		return rc;
	}
    
    // Returns the unique ID for the last selected entry.    
    public String getLastSelectedEntrysUniqueID()
    {
		return ms_lastSelectedEntrysUniqueID;
    }

	/**
	 * Returns the entry at the list's current position, or null when there is no list, no
	 * selection (-1) or the position is past the end.
	 */
	private DirectoryEntry getSelectedEntry() 
	{
		DirectoryEntry de = null;				
		if (m_entryList !=null) 
		{
			int selectedItem = m_entryList.getTextIndex();
			if(selectedItem != -1)
			{
				PVector vector = m_entryList.getList();
				if (vector != null && selectedItem < vector.size())
				{
					de = (DirectoryEntry)vector.elementAt(selectedItem);
				}
			}
		}
		return de;
	}

	/**
	 * Loads members for the CONTACTS group from the default LDAP group: all members when no search
	 * text is set, otherwise an LDAP search within that group. Any other group returns false,
	 * which tells doLDAPSearch to repopulate.
	 */
	private boolean getDefaultLDAPGroupMembers(String group, boolean async)
	{
		boolean searchAllowed = true;

		if (group == null || group.length() == 0)
		{
			group = GroupHandler.getInstance().getCurrentGroupStr();
		}
		
		if (group != null && group.equalsIgnoreCase("CONTACTS"))
		{
			if (ms_strSearch == null || ms_strSearch.length() == 0)
			{
				DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);	
				if (ds != null)
				{
					searchAllowed = ((LDAPGlobalDirectory)ds).getDefaultLDAPGroupMembers(null, 0);
				}
			}
			else
			{
				searchAllowed = searchLDAP(null, ms_strSearch, null, GroupHandler.getInstance().getDefaultLDAPGroupName(), 1, 2, null, async);
			}
		}
		else
		{
			searchAllowed = false;
		}
		return searchAllowed;
	}

	/**
	 * Search field that owns the screen's popup keyboard and keeps a flag saying whether that
	 * keyboard uses native input.
	 */
	public static class DirectorySearchField extends PTextField
	{
		/**
		 * Defaults to native input in the constructor; getCustomControl's keyboard branch can
		 * change it.
		 */
		private boolean m_bNativeInput = false;
		private final DirectoryLookup lookup;
		
		public DirectorySearchField(DirectoryLookup lookup)
		{
			this.lookup = lookup;
			m_bNativeInput = false;
			setName( "DirectorySearchField" );
			setNativeInput(true);
			setDoNotRepaintParent(true);
		}

		/**
		 * Shrinks the field from its current size by a per-format amount; for example format 4
		 * turns 300x50 into 220x34, and unlisted formats take 50 by 3 off.
		 */
		private void setCompSize() 
		{
			Dimension dim = getSize();
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case 1:
					setSize(dim.width - 50, dim.height - 10);
					break;
				case 4:
					setSize(dim.width - 80, dim.height - 16);
					break;
				case 6:
				case 9:				 
				case 11:
					setSize(dim.width - 94, dim.height - 6);
					break;
				case 10:
					setSize(dim.width - 74, dim.height - 8);
					break;					
				default:
					setSize(dim.width - 50, dim.height - 3);
					break;
			}
		}

		public synchronized void focusGained(FocusEvent e)
		{
			super.focusGained(e);
		}
		
		/**
		 * Focus loss does nothing; the panel's focusGained puts the field out of editing mode
		 * instead.
		 */
		public synchronized void focusLost(FocusEvent e)
		{
		}
	
		/**
		 * Outlines the background one pixel in from the top and bottom edges.
		 */
		protected void paintBackround(Graphics g)
		{
			int yOffset = 1;
			int yOffset_x2 = 2;
			Dimension dim = getSize();

			Color outerColor =  null;
			Color innerColor = null;
			
			PComponent.outlineBackground(g, 0, yOffset, dim.width, dim.height - yOffset_x2, outerColor, innerColor);
		}
	
		/**
		 * Every edit mode posts the back message unchanged.
		 */
		protected void handleBackButton(Message msg)
		{
			switch (m_editMode)
			{
				case 0:
				case 1:
					MessageRegistrar.getInstance().post( msg );
					break;

				default:
					MessageRegistrar.getInstance().post( msg );
					break;
			}
		}

		/**
		 * The blink and navigation timers are cancelled first so they cannot fire on a removed
		 * field.
		 */
		public synchronized void removeAll()
		{
			if (m_blinkTimerId != -1) 
			{
				ThreadTimer.getInstance().unsubscribe(this, m_blinkTimerId);
				m_blinkTimerId = -1;
			}
	
			if (m_navTimerId != -1) 
			{
				ThreadTimer.getInstance().unsubscribe(this, m_navTimerId);
				m_navTimerId = -1;
			}
	
			super.removeAll();
		}

		/**
		 * Opens the popup keyboard for this field with the search help text and a 10000 ms
		 * timeout; pending cell phone input is reset first.
		 */
		public void onShowKeyboard()
		{	
			PTextField text = this;
			String help = null;
			text.resetCellPhoneInput();

			help = LanguageBuilder.translateTag("DIR_SEARCH_HELP");
			KeyboardPanel keyboard = new MyKeyboardPanel(this.lookup, text, help, m_bNativeInput);

			PopupFrame.getInstance().showPopup( keyboard, null, keyboard.getPreferredSize(), false, 10000L );
		}

		public void setNativeInput(boolean val){
			m_bNativeInput = val;
		}
	}

	/**
	 * Popup keyboard that, on done, also starts the search when automatic search is off.
	 */
	public static class MyKeyboardPanel extends KeyboardPanel
	{
		private final DirectoryLookup lookup;
      
		public MyKeyboardPanel( DirectoryLookup lookup, PTextField textField, String strHelp, boolean bNativeInput )
		{
			super(textField, strHelp, bNativeInput);
			this.lookup = lookup;
		}


		/**
		 * The field gets the keyboard's text and the popup closes; in automatic mode no search is
		 * started here.
		 */
		protected void done()
		{
			updateOrginalTextField();
			PopupFrame.getInstance().hide(true);
			if (!DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) {
				lookup.performDirectorySearch();
			}
		}
	}
}
