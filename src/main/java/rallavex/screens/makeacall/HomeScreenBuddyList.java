/*
 * Home screen panel that shows the contact list beside buttons for recent calls, manual dialing,
 * the directory, presence, system alerts and adding contacts, plus labels for the system name,
 * call details and the clock. The framework asks getCustomControl for the entry list and the logo.
 * init then subscribes to messages, binds the layout's widgets in updateControls, sets up the
 * presence button and wires arrow-key navigation, which is rebuilt when the alert or presence
 * button changes visibility. After that, work arrives as button and popup-list actions in
 * actionPerformed, as bus messages in update(Message) that refresh the list, call details, clock
 * or presence, and as timer ticks in update(int) that refresh the clock and alert count. Delete,
 * edit and dial act on the entry at the list's current index, removeAll drops the subscriptions
 * and timers, and static fields carry the last selected entry's unique ID, a startup timestamp and
 * a one-shot LDAP flag across instances.
 */
package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionUpdater;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.XMPPGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenUtility;
import rallavex.screens.directory.DirectoryList;
import rallavex.screens.directory.MultiSiteDirectoryEntryPanel;
import rallavex.util.ConfigurationChoice;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * The four interfaces feed one panel: ActionListener receives button, date-label and popup list
 * box actions, FocusListener recolours buttons as focus moves, IMessageListener receives the bus
 * messages subscribed in doSubscribe, and ITimerListener receives the clock and alert-status timer
 * ticks registered in updateControls and updateMyInfo.
 */
public final class HomeScreenBuddyList extends ContentPanel  implements ActionListener,
                                                             FocusListener,
                                                             IMessageListener,
                                                             ITimerListener
{
    private static final boolean DEBUG_OUTPUT = false;
	
    /**
     * Widget variable names that getCustomControl and findWidgetVariable compare against to find
     * this screen's logo, instruction label and entry list; a name that no widget carries leaves
     * the matching field null.
     */
    private static final String LOGO_VARIABLE = "MakeACallLogo";
    /**
     * Fallback logo used by getCustomControl and updateHomeLogo when hasCustomiseLogo finds no
     * customised image.
     */
    private static final String MY_LOGO_IMAGE = "my_logo.png";
    private static final String INSTRUCTION   = "InstructionLabel";
    private static final String ENTRY_PANEL   = "EntryList";

    /**
     * Variable names looked up in updateControls; each lookup also checks the widget type before
     * casting, so a renamed or retyped widget is silently left unbound.
     */
    private static final String RECENT_CALLS_BUTTON = "RecentCallsButton";
    private static final String DIRECTORY_BUTTON    = "DirectoryButton";
    private static final String MANUAL_CALL_BUTTON  = "ManualCallButton";
    private static final String ALERT_BUTTON        = "MakeACallAlert";
    private static final String SYSTEM_BUTTON       = "MakeACallSystemInfo";
    private static final String SYSTEM_NAME         = "SystemName";
    private static final String DATE_LABEL          = "DateLabel";
    private static final String CALLINFO_LABEL      = "CallInfoLabel";
    /**
     * Unlike its neighbours this is a help language tag, not a widget variable; updateControls
     * attaches it to the alert button's widget.
     */
    private static final String MAC_HELP_STATUS     = "MAC_HELP_STATUS";
    private static final String PRESENCE_BUTTON     = "MakeACallPresence";
	private static final String ADD_CONTACT         = "AddAContact";
    
    /**
     * Image pairs passed as (no focus, focus) by updatePresenceButtonImage: the ACTIVE pair marks
     * BUSY, the INACALL pair marks AVAILABLE during a conference, and the INACTIVE pair marks
     * AVAILABLE with no conference.
     */
    protected static final String PRESENCE_IMAGE_ACTIVE_FOCUS    = "dnd_active_focus.png";
    protected static final String PRESENCE_IMAGE_ACTIVE_NOFOCUS  = "dnd_active_nofocus.png";
    protected static final String PRESENCE_IMAGE_INACTIVE_FOCUS  = "dnd_inactive_focus.png";
    protected static final String PRESENCE_IMAGE_INACTIVE_NOFOCUS = "dnd_inactive_nofocus.png";
    protected static final String PRESENCE_IMAGE_INACALL_FOCUS    = "dnd_inaCall_focus.png";
    protected static final String PRESENCE_IMAGE_INACALL_NOFOCUS  = "dnd_inaCall_nofocus.png";

    /**
     * Components taken from the layout's widgets in updateControls; each stays null when its
     * widget is absent or of another type, and the code that dereferences them checks for null
     * first.
     */
    private PButton         m_recentCallsButton = null;
    private PButton         m_directoryButton = null;
    private PButton         m_manualCallButton = null;
    private PButton         m_presenceButton = null;
    private PButton         m_alertButton = null;
	private PButton         m_addContactButton = null;
    private PButton         m_logoButton = null;
    /**
     * Recreated on each presence button press; actionPerformed tells it apart from the options
     * popup by comparing the event source with this reference.
     */
    private PListBox        m_presenceListBox = null;
    /**
     * Clock label that is also focusable and clickable; its action posts the calendar screen
     * message in actionPerformed.
     */
    private PLabel          m_lDateTime   = null;
    private PLabel    		m_instruction = null;
    private PLabel          m_lSystemName = null;
    private PLabel    		m_lCallInfoLabel = null;
    private PImage          m_logo        = null;

    /**
     * Holds the entry picked in onDeleteSelect while the confirmation box is open, so
     * onDeleteContinue deletes that entry even if the list selection moves meanwhile.
     */
    private DirectoryEntry  m_selectedEntry = null;
    /**
     * Created once in setEntryListData and reused; setupEntryList only replaces its data.
     */
    public DirectoryList      m_entryList = null;
    /**
     * Cached choices of the "presence" configuration, built lazily by getPresenceList.
     */
    private ListSource      m_presenceList = null;
    
    /**
     * Set only by updateMyInfo(TIME_INFO) when the clock label exists; setupPreferredNavigation
     * reads it to link the date label into left/right navigation.
     */
    private boolean         m_bDateTimeDisplayed = false;
    /**
     * Timer subscription ID, with -1 meaning no subscription; update(int) compares incoming IDs
     * against it, and updateMyInfo uses -1 to avoid subscribing twice.
     */
    private int             m_updateTimeTimerID   = -1;
    /**
     * Options popup built in onOptionButton; actionPerformed maps its chosen key to dial, new,
     * edit, delete or cancel.
     */
    private PListBox        m_selectListBox = null;
    
    private final ConfigurationManager m_config = ConfigurationManager.getInstance();
    private String m_currentlySelectedPresence = null;
    
    /**
     * Static, so the unique ID picked during a delete is shared by every instance and outlives the
     * panel that set it; written through the synchronized setter.
     */
    private static String   ms_lastSelectedEntrysUniqueID = null;

    /**
     * Selectors for updateMyInfo; each one refreshes a different label or button.
     */
    private static final int CALL_INFO = 0; 
    private static final int TIME_INFO = 1;
    private static final int ALERT_INFO = 2;
	
    //--------- stuff for system status button ------------//
	private int             m_updateStatusTimerID   = -1;

    /**
     * Stamped in the constructor and read by setSelected to trace how long the screen took to
     * become selectable, then cleared.
     */
    private static long     ms_time =  0;
    /**
     * Makes setSelected repaint the entry list's labels only on the first selection after
     * construction.
     */
    private boolean         m_bFirstTimeRepaint = true;
    
    /**
     * Static one-shot flag: the first setupEntryList call that asks for an LDAP operation only
     * clears it, and later calls, from any instance, do the LDAP refresh.
     */
    private static boolean	ms_bFirstTime = true;

	/**
	 * Parameter value of a refresh message that makes update(Message) reload the logo through
	 * updateHomeLogo.
	 */
	private final String TVLOGOUPLOADED = "tvlogouploaded";
	
    /**
     * Records the construction time for setSelected's trace; m_entryList is still null here, so
     * setRepaintParentAttribute has no effect until setEntryListData calls it after creating the
     * list.
     */
    public HomeScreenBuddyList()
    {
    	ms_time = System.currentTimeMillis();
        setName("HomeScreenBuddyList");
        setDoNotRepaintParent(true);
        setRepaintParentAttribute();
    }
    
    /**
     * Called with a layout variable name; builds the entry list or the logo and wraps it in a
     * CustomAdapter, and returns null for any other name or when building throws, the exception
     * only being traced.
     */
    public ICustom getCustomControl(String variable
                                    ,Point loc)
    {
        ICustom rc = null;
        
        try
        {
            if (ENTRY_PANEL.equals(variable))
            {
                // Creates and fills the list with update false, so the shared list data is reset
                // first, and with the LDAP flag set, which is skipped on the very first call by
                // ms_bFirstTime.
                setEntryListData(false, true);
                
                rc = new CustomAdapter(m_entryList);
            }
            else if (LOGO_VARIABLE.equals(variable))
            {
            	// The "monitor1display" value "4:3" picks logotv.png, any other value the 720p
            	// file; hasCustomiseLogo returns a full image name or null, and null falls back to
            	// MY_LOGO_IMAGE. updateHomeLogo repeats this choice later.
            	boolean b4x3 = ConfigurationManager.getInstance().getConfigVar("monitor1display").equalsIgnoreCase("4:3");
            	String imageName = b4x3 ? "logotv.png" : "logotv_720p.png";
            	String fullImageName =ConfigurationManager.getInstance().hasCustomiseLogo(imageName);
            	if(fullImageName == null)
                    m_logo = new PImage(MY_LOGO_IMAGE);
            	else
            		m_logo = new PImage(FileAccess.getInstance().getImage(fullImageName,this));
                
                rc = new CustomAdapter(m_logo);
            }
            else
            {
                rc = null; 
            }
        }
        catch (Exception e)
        {
            Trace.traceError(this, "getCustomControl() : exception = " + e.toString());
        }
        return rc;
    }

    /**
     * Binds the presence button again and shows it only when "mainscreendnd" is true; then it
     * listens to this panel, takes navigation focus and gets its image and text from
     * updatePresenceButtonImage, and otherwise it is hidden. Runs from init and again whenever the
     * "mainscreendnd" configuration changes.
     */
    protected void setupPresenceButton()
    {
        Widget widgetPresence = findWidgetVariable(PRESENCE_BUTTON);

        if (widgetPresence != null && widgetPresence.getType() == 3 )
        {
            m_presenceButton = (PButton)widgetPresence.getComponent();
            widgetPresence.setHelpLanguageTag("MAC_HELP_AVAILABILITY");
            if (getConfigValBoolean("mainscreendnd"))
            {
                m_presenceButton.addActionListener(this);
                m_presenceButton.setFocusTraversabled(true);
                m_presenceButton.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
                m_presenceButton.setDoNotRepaintParent(false);
                widgetPresence.getComponent().setVisible(true);
                updatePresenceButtonImage();
            }
            else
            {
                widgetPresence.getComponent().setVisible(false);
            }
        }
    }
    /**
     * Derives the presence text and image from the call state and answer modes, and writes the
     * matching BUSY or AVAILABLE value back through ScreenUtility.setPresenceValue with the
     * current "presence" setting.
     */
    protected void updatePresenceButtonImage()
    {
        String sPtoP = getConfigVar("answersinglecall");
        String sMP = getConfigVar("answermultipointcall");
        String sPresence = getConfigVar("presence");
        
        if (m_presenceButton != null)
        {
            // During a conference the multipoint answer mode decides, and so does the
            // reachedMaximumConnection check; for example with two connections and
            // "answermultipointcall" set to "Do_Not_Disturb", the button reads BUSY with the
            // active images, while the same mode outside a call has no effect because
            // "answersinglecall" is checked instead.
            if (ConferenceStats.getInstance().amIConference() > 0 )
            {
                if (sMP.equalsIgnoreCase("Do_Not_Disturb")
                    || ErrorHandler.getInstance().reachedMaximumConnection(104, false))
                {
                    m_presenceButton.setText(LanguageBuilder.translateTag("BUSY")); 
                    m_presenceButton.setImage(PRESENCE_IMAGE_ACTIVE_NOFOCUS, PRESENCE_IMAGE_ACTIVE_FOCUS); 
                    ScreenUtility.setPresenceValue(sPresence, "BUSY");
                }
                else
                {
                    m_presenceButton.setText(LanguageBuilder.translateTag("AVAILABLE")); 
                    m_presenceButton.setImage(PRESENCE_IMAGE_INACALL_NOFOCUS, PRESENCE_IMAGE_INACALL_FOCUS); 
                    ScreenUtility.setPresenceValue(sPresence, "AVAILABLE");
                }
            }
            else
            {
                if (sPtoP.equalsIgnoreCase("Do_Not_Disturb") )
                {
                    m_presenceButton.setText(LanguageBuilder.translateTag("BUSY")); 
                    m_presenceButton.setImage(PRESENCE_IMAGE_ACTIVE_NOFOCUS, PRESENCE_IMAGE_ACTIVE_FOCUS); 
                    ScreenUtility.setPresenceValue(sPresence, "BUSY");
                }
                else
                {
                    m_presenceButton.setText(LanguageBuilder.translateTag("AVAILABLE")); 
                    m_presenceButton.setImage(PRESENCE_IMAGE_INACTIVE_NOFOCUS, PRESENCE_IMAGE_INACTIVE_FOCUS); 
                    ScreenUtility.setPresenceValue(sPresence, "AVAILABLE");
                }
            }
            
            m_presenceButton.repaint(1); 
        }
    }

    
    /**
     * Order matters: updateControls binds the fields that setupPresenceButton and
     * setupPreferredNavigation read, and navigation is built last so it sees each button's final
     * visibility.
     */
    public void init()
    {
        super.init();
        doSubscribe();
        updateControls();
        setupHelpTags();
        setupPresenceButton();
        setupPreferredNavigation();
    }

    /**
     * After the base class places a component, setControlLocation re-applies this screen's fixed
     * coordinates, so they win over the layout's positions for the current screen format.
     */
    protected void updateCompPostionSize(Component comp
                                         ,Point       point
                                         ,Dimension   dim)
    {
        super.updateCompPostionSize(comp, point, dim);
        setControlLocation();
    }

    /*
    This is called after all components are initialized.
     */
    public boolean setSelected(int  nSelectedIndex)
    {
        // The base class does the selection; the repaint of the entry labels follows it only once,
        // and any exception is traced with rc left false.
        boolean rc = false;

        try
        {
            rc = super.setSelected(nSelectedIndex);

            if (m_bFirstTimeRepaint)
            {
                m_bFirstTimeRepaint = false;
                if (m_entryList != null)
                {
                    m_entryList.repaintLabels();
                }
            }
        }
        catch (Exception ex)
        {
            Trace.traceError(this,  "setSelected() : exception = " + ex.toString());
        }
        // Elapsed time is measured from the constructor's timestamp, then ms_time is cleared.
        Trace.traceDebug( this, "setSelected() : elapsed time = " + (System.currentTimeMillis() - ms_time) + " ms");
        ms_time = 0;
        return rc;
    }

    /**
     * Lets the entry list and its data panel repaint their parent; does nothing before the list
     * exists.
     */
    private  void setRepaintParentAttribute()
    {
        if (m_entryList != null)
        {
            m_entryList.setDoNotRepaintParent(false);
            m_entryList.getDataPanel().setDoNotRepaintParent(false);
        }
    } 
    
    /**
     * Picks coordinates by screen format and applies only those set for that format; a component
     * whose point stays null keeps its layout position. For example format 8 moves only the date,
     * call info and instruction labels, and formats 6, 9, 10 and 11 leave the buttons and entry
     * list in place.
     */
    private void setControlLocation()
    {
        Point            entryLoc = null;
        Point            callInfoLoc = null;
        Point            datetimeLoc = null;
        Point            instructLoc = null;
        Point            logoLoc = null;
        Point            presenceLoc = null;
        Point            locRecentCallsButton = null;
        Point            locDirectoryButton = null;
        Point            locManualCallButton = null;
        Point            locAlertButton = null;
        Point            locSystemName = null;
        Point            locAddContactButton = null;
        
        switch(ScreenSetting.getCurrentScreenFormat())
        {
        case 1:
            //Home Screen
            instructLoc = new Point (300, 70);
            entryLoc = new Point (300, 84);
            callInfoLoc = new Point (300, 510);
            logoLoc = new Point (520, 35);
            datetimeLoc = new Point (515, 490);
            locSystemName = new Point (300, 485);
            locRecentCallsButton = new Point (50, 100);
            locManualCallButton = new Point (50, 140);
            locDirectoryButton = new Point (50, 180);
            presenceLoc = new Point (50, 220);
            locAlertButton = new Point (50, 370);
            locAddContactButton = new Point(50, 490);

            break;

        case 4:
            // Home Screen
            logoLoc = new Point(728, 30);

            locRecentCallsButton = new Point (20, 100);
            locManualCallButton = new Point (20, 150);
            locDirectoryButton = new Point (20, 200);
            presenceLoc = new Point (20, 250);
            instructLoc = new Point (340, 100);
            locAlertButton = new Point (20, 616);
            locAddContactButton = new Point(20, 666);
            locSystemName = new Point (340, 660);
            datetimeLoc = new Point (710, 665);
            callInfoLoc = new Point (340, 690);

            break;
        case 6:
        case 9:
        case 10:
        case 11:
            logoLoc = new Point (921, 28);
            instructLoc = new Point (450, 89);
            locSystemName = new Point (450, 600);
            callInfoLoc   = new Point (450, 630);
            datetimeLoc   = new Point (920, 600);
            break;
        case 8:
            datetimeLoc   = new Point (490, 510);
            callInfoLoc   = new Point (490, 530);
            instructLoc = new Point (204, 130);
            break;
        default:
            instructLoc = new Point(300, 54);
            entryLoc = new Point(300, 94);
            logoLoc = new Point(520, 29);
            locSystemName = new Point(252, 400);
            callInfoLoc   = new Point(252, 425);
            datetimeLoc   = new Point(515, 400);
            locRecentCallsButton = new Point(50, 100);
            locManualCallButton = new Point(50, 140);
            locDirectoryButton = new Point(50, 180);
            presenceLoc = new Point(50, 220);
            locAlertButton = new Point(50, 368);
    		locAddContactButton = new Point(50, 410);

            break;
        }
        
        // Each placement needs both the component and a point for this format.
        if (m_entryList != null && entryLoc != null)
            m_entryList.setLocation(entryLoc);

        if (m_recentCallsButton != null && locRecentCallsButton != null)
            m_recentCallsButton.setLocation(locRecentCallsButton);

        if (m_directoryButton != null && locDirectoryButton != null)
            m_directoryButton.setLocation(locDirectoryButton);
        
        if (m_manualCallButton != null && locManualCallButton != null)
            m_manualCallButton.setLocation(locManualCallButton);

        if (m_alertButton != null && locAlertButton != null)
            m_alertButton.setLocation(locAlertButton);
        
        if (m_instruction != null && instructLoc != null)
            m_instruction.setLocation(instructLoc);
        
        if (m_lSystemName != null && locSystemName != null)
            m_lSystemName.setLocation(locSystemName);
        
        if (m_lCallInfoLabel != null && callInfoLoc != null)
            m_lCallInfoLabel.setLocation(callInfoLoc);
        
        if (m_lDateTime != null && datetimeLoc != null)
            m_lDateTime.setLocation(datetimeLoc);

        if (m_logo != null && logoLoc != null)
            m_logo.setLocation(logoLoc);
        
        if (m_presenceButton != null && presenceLoc != null)
            m_presenceButton.setLocation(presenceLoc);
		
        if (m_addContactButton != null && locAddContactButton != null)
            m_addContactButton.setLocation(locAddContactButton);
    }
    
    /**
     * Creates the list once with a row count chosen by screen format, then fills it through
     * setupEntryList; format 4 gets 14 rows, format 3 gets 10, formats 6, 9, 10 and 11 get 11, and
     * all others 9. Exceptions are traced, not rethrown.
     */
    private void setEntryListData(boolean update
                                 ,boolean performLDAPOperation)
    {
        try
        {
            if (m_entryList == null)
            {
                int            nRows = 9;
                
                switch(ScreenSetting.getCurrentScreenFormat())
                {
                case 0:
                case 1:
                    nRows = 9;
                    break;
                case 3:
                    nRows = 10;
                    break;
                case 4: 
                    nRows = 14;
                    break;
                case 6:
                case 9:
                case 10:
                case 11:
                    nRows = 11;
                    break;
                default:
                    nRows = 9;
                    break;
                }
                
                m_entryList = new DirectoryList(nRows, 0, 10, 4);
                setRepaintParentAttribute();
            }
            
            if (m_entryList != null)
            {
                setupEntryList(update, performLDAPOperation);
            }
        }
        catch (Exception e)
        {
            Trace.traceError(this, "setEntryListData() : Exception e = " + e.toString());
        }
    }

    /**
     * Binds the layout's widgets to fields: type 1 widgets are cast to PLabel and type 3 widgets
     * to PButton, and a widget with another type is skipped. Ends by refreshing the clock, call
     * details and alert button.
     */
    protected void updateControls()
    {   
        //---------- Look up the screen's widgets -----------//
        
        Widget w = findWidgetVariable(INSTRUCTION);
        if (w != null && w.getType() == 1)
        {
            m_instruction = (PLabel)w.getComponent();
            m_instruction.setFocusTraversabled(false);
        }

        w = findWidgetVariable(SYSTEM_NAME);
        if (w != null && w.getType() == 1)
        {
            m_lSystemName = (PLabel)w.getComponent();
            m_lSystemName.setText(m_lSystemName.getText());
            m_lSystemName.setFocusTraversabled(false);
            m_lSystemName.setForeground(new Color(182,213,244));
        }

        w = findWidgetVariable(DATE_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_lDateTime = (PLabel)w.getComponent();
            m_lDateTime.setEnabled(true);
            m_lDateTime.addActionListener(this);
            m_lDateTime.setFocusTraversabled(true);
        }
        
        w = findWidgetVariable(RECENT_CALLS_BUTTON);
        if (w != null && w.getType() == 3)
        {
            m_recentCallsButton = (PButton)w.getComponent();
            // A "enablesecureprofile" value of exactly "DoD DSN" hides and disables recent calls;
            // setupPreferredNavigation then leaves the invisible button out of the arrow-key
            // chain.
            String securityProfileType = getConfigVar("enablesecureprofile");
            if(securityProfileType != null && securityProfileType.equals("DoD DSN"))
            {
            	m_recentCallsButton.setFocusTraversabled(false);
                m_recentCallsButton.setEnabled(false);
                m_recentCallsButton.setVisible(false);
            }
            else
            {
            	m_recentCallsButton.setFocusTraversabled(true);
                m_recentCallsButton.setEnabled(true);
                m_recentCallsButton.setVisible(true);
            }
        }
        
        w = findWidgetVariable(DIRECTORY_BUTTON);
        if (w != null && w.getType() == 3)
        {
            m_directoryButton = (PButton)w.getComponent();
            w.setHelpLanguageTag("MAC_HELP_DIRECTORY");
            m_directoryButton.setFocusTraversabled(true);
            m_directoryButton.setEnabled(true);
            // The directory, presence and add-contact buttons use their own anonymous listeners,
            // so their presses never reach actionPerformed.
            m_directoryButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onDirectoryButton();
                }
            });
        }
        
        w = findWidgetVariable(MANUAL_CALL_BUTTON);
        if (w != null && w.getType() == 3)
        {
            m_manualCallButton = (PButton)w.getComponent();
            w.setHelpLanguageTag("HELP_CONTACTS_MAN_CALL");
            m_manualCallButton.setFocusTraversabled(true);
            m_manualCallButton.setEnabled(true);
        }
        
        w = findWidgetVariable(CALLINFO_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_lCallInfoLabel = (PLabel)w.getComponent();
            m_lCallInfoLabel.setFocusTraversabled(false);
        }
        
        // The alert button starts hidden and unfocusable until updateMyInfo(ALERT_INFO) finds
        // alerts; the repeating 30 second (1000*30 ms) status timer is registered only while its
        // ID is -1, so a second updateControls call does not add another one.
        w = findWidgetVariable(ALERT_BUTTON);
        if( w != null && w.getType() == 3 )
        {
            m_alertButton = (PButton)w.getComponent();
            w.setHelpLanguageTag(MAC_HELP_STATUS);
            m_alertButton.setText("");
            m_alertButton.setVisible(false);
            m_alertButton.setFocusTraversabled(false);
            m_alertButton.addActionListener(this);
            
            if (m_updateStatusTimerID == -1)
            	m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this, 1000*30, true);
        }
        
        // The listener added here opens the presence popup; setupPresenceButton, which init calls
        // next, decides whether the button is visible.
        w = findWidgetVariable(PRESENCE_BUTTON);
        if( w != null && w.getType() == 3 )
        {
            m_presenceButton = (PButton)w.getComponent();
            m_presenceButton.setFocusTraversabled(true);
            m_presenceButton.setEnabled(true);
            m_presenceButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onPresenceButton(e);
                }
            });
            
        }
		
        w = findWidgetVariable(ADD_CONTACT);
        if (w != null && w.getType() == 3)
        {
            m_addContactButton = (PButton)w.getComponent();
            w.setHelpLanguageTag("HELP_CONTACTS_ADD_CONTACT");
            m_addContactButton.setFocusTraversabled(true);
            m_addContactButton.setEnabled(true);
            m_addContactButton.addActionListener(new ActionListener()
            {
				public void actionPerformed(ActionEvent e)
				{
					onAddContactsButton();
				}
            });
			// Add-contact is shown only when address book edits are allowed.
			if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
			{
				m_addContactButton.setVisible(true);
			}
			else
			{
				m_addContactButton.setVisible(false);
			}
        }
        	
        // The clock goes first because it sets m_bDateTimeDisplayed, which the
        // setupPreferredNavigation calls made for the alert button read.
        updateMyInfo(TIME_INFO);
        updateMyInfo(CALL_INFO);
        updateMyInfo(ALERT_INFO);
    }
    
    /**
     * Fills the cached list from the "presence" configuration choices when it is missing or empty,
     * and marks it for translated display on each call.
     */
    public ListSource getPresenceList()
    {
        if (m_presenceList == null || m_presenceList.getDataCount() == 0)
        {
            String item = null;
            if(m_presenceList == null)
                m_presenceList = new ListSource();
            
            ConfigurationChoice presence = new ConfigurationChoice( "presence" );

            for (item = presence.getFirst(); item != null; item = presence.getNext())
            {
                m_presenceList.addData(item);
            }
        }
        //translate text tags, aka I18lN.
        m_presenceList.translatedText(true);
        return m_presenceList;
    }
    
    /**
     * Links the visible buttons, in the fixed order recent calls, manual call, directory,
     * presence, alert and add contact, then the date label if visible and focusable, into an
     * up/down chain with no wrap-around. When the entry list shows entries, left and right from
     * each link go to the list's current label, whose own left and right return to the first link.
     */
    public void setupPreferredNavigation()
    {
        Component compFrom = null;
        Component compTo = null;
        PVector comps = new PVector();
        if (m_recentCallsButton != null && m_recentCallsButton.isVisible())
            comps.add(m_recentCallsButton);
        if (m_manualCallButton != null && m_manualCallButton.isVisible())                    
            comps.add(m_manualCallButton);
        if (m_directoryButton != null && m_directoryButton.isVisible())
            comps.add(m_directoryButton);
        if (m_presenceButton != null && m_presenceButton.isVisible())
            comps.add(m_presenceButton);
        if (m_alertButton != null && m_alertButton.isVisible())
            comps.add(m_alertButton);         
        if (m_addContactButton != null && m_addContactButton.isVisible())
            comps.add(m_addContactButton);
        
        if (m_lDateTime != null && m_lDateTime.isVisible() && m_lDateTime.isFocusTraversable())
            comps.add(m_lDateTime);  
        
        int i = 0;
        int size = comps.size();
        
        boolean bDone = false;
        
        int numberOfVisibleEntries = 0;
        if (m_entryList != null)
            numberOfVisibleEntries = m_entryList.getNumVisibleEntries();

        for (i = 0; i<size; i++ )
        {
            compFrom = (Component)comps.get(i);
            if (numberOfVisibleEntries > 0 && m_entryList.getCurrentDisplayLabel() != null)
            {
                // The link just before the last one sends right to the date label; for example
                // with recent, manual, directory and presence visible plus the date label (size
                // 5), presence at index 3 gets right to the date label, and the date label's left
                // comes back to presence.
                if (m_bDateTimeDisplayed && i == (size-2) )
                {
                    // right key of this component goes to the date/time label
                    ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_RIGHT, m_lDateTime);
                    // left key of the date/time label comes back to this component.
                    m_lDateTime.setPreferredNavigation(KeyEvent.VK_LEFT, compFrom);
                }
                else
                {
                    // The date label keeps the left target set for it earlier instead of pointing
                    // at the list label.
                    if ((PComponent)compFrom != m_lDateTime)
                        ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_LEFT, m_entryList.getCurrentDisplayLabel());
                    ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_RIGHT, m_entryList.getCurrentDisplayLabel());
                }
                
                // Only the first link in the chain becomes the list label's left/right target.
                if( bDone == false)
                {
                    // the entry list's current label navigates back to the first component.
                    bDone = true;
                    m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, compFrom);
                    m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, compFrom);
                }
            }
            else 
            {
                if (m_bDateTimeDisplayed && i == (size-2) )
                {
                    // right key of this component goes to the date/time label
                    ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_RIGHT, m_lDateTime);
                    // left key of the date/time label comes back to this component.
                    m_lDateTime.setPreferredNavigation(KeyEvent.VK_LEFT, compFrom);
                }
            }
            // Down goes to the next link; the last link gets no down target.
            if ( size > (i+1) )                
            {
                compTo = (Component)comps.get(i+1); 
                ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_DOWN, compTo);
            }
        }
        
        i = 0;
        // Second pass, from the end, gives each link an up target to the one before it; the first
        // link gets none.
        for (i = size - 1 ; i>=0; i--)
        {
            compFrom = (Component)comps.get(i);
            if ((i-1) >= 0)
            {
                compTo = (Component)comps.get(i-1);
                ((PComponent)compFrom).setPreferredNavigation(KeyEvent.VK_UP, compTo);
            }
        }
    }

    /**
     * Attaches the entry list help tag that showHelp relies on when the base class shows widget
     * help.
     */
    private void setupHelpTags()
    {
        Widget w = findWidgetVariable(ENTRY_PANEL);
        if (w != null)
        {
            w.setHelpLanguageTag("DIR_HELP_ENTRYLIST");
        }
    }
    
    /**
     * Each (group, identifier) pair subscribed here is removed by doUnsubscribe, which removeAll
     * calls; a new subscription needs a matching removal there, and update(Message) needs a case
     * for its identifier.
     */
    private void doSubscribe()
    {
        MessageRegistrar.getInstance().subscribe(4, 19, this);
        MessageRegistrar.getInstance().subscribe(4, 22, this);
        MessageRegistrar.getInstance().subscribe(9, 43, this);
        MessageRegistrar.getInstance().subscribe(2, 9, this);
        
        MessageRegistrar.getInstance().subscribe(5, 23, this);
	}
	
	private void doUnsubscribe()
	{
        MessageRegistrar.getInstance().unsubscribe(4, 19, this);
        MessageRegistrar.getInstance().unsubscribe(4, 22, this);
        MessageRegistrar.getInstance().unsubscribe(9, 43, this);
        MessageRegistrar.getInstance().unsubscribe(2, 9, this);
        
        MessageRegistrar.getInstance().unsubscribe(5, 23, this);
	}
    
    /**
     * Shows one of three modal boxes by tag constant; any other value does nothing. For the delete
     * confirmation the buttons are NO then YES, so selection 1 means YES and runs
     * onDeleteContinue, and any other answer returns focus to the list when it shows entries.
     */
    public void showPopupMessage(int messageTagConst)
    {   
        int nSelection = 0;
        Enumeration e = null;
        DirectoryService ds = null;
        switch(messageTagConst)
        {
            case 1:
            {
                String[] arrBtnNames = {LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES")};
                nSelection = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DIRECTORY_DELETE_CONFIRM") , arrBtnNames);
                if( nSelection == 1 )
                    onDeleteContinue(m_selectedEntry);
                else
                {
                    if(m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
                        m_entryList.requestFocus();
                }
                break;
            }
            case 13:
            {
                PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("CANNOT_DELETE_GLOBAL") , null, PopupFrame.getInstance().getDefaultTimeout());
                if(m_entryList != null && m_entryList.getNumVisibleEntries() > 0)
                   m_entryList.requestFocus(); 
                break;
            }
            case 41:
            {
                PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DENIED"), null, PopupFrame.getInstance().getDefaultTimeout());
                break;
            }
			
            default:
			break;
        }
    }
    
    /**
        This will place a call to the given entry.
    */
    private void dialItem(DirectoryEntry de)
    {
        // Dialing is handed to DirectoryServiceManager with fixed arguments; this screen does no
        // dialing of its own.
        DirectoryServiceManager.getInstance().dialItem(de, 0, 9);
    }

    /**
     * Does nothing when no entry is selected.
     */
    private void dialSelectedItem()
    {
        DirectoryEntry de = getSelectedEntry();

        if (de != null)
        {
            dialItem(de);
        }       
    }

    /**
     * Blocks deletion with the denied box when edits are not allowed, and with the cannot-delete
     * box for sub-entry type 6, or for sub-entry type 4 outside category 2 while provisioning is
     * enabled. Otherwise it remembers the entry and asks for confirmation only when
     * "addressbookdeleteconfirm" is exactly "True", a case-sensitive match.
     */
    public void onDeleteSelect()
    {
        if (false == DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
        {
            showPopupMessage(41);           
            return;
        }

        if (m_entryList != null)
        {
            DirectoryEntry de = getSelectedEntry();
            if (de != null)
            {
                if ( de.getSubEntryType() == 6 || 
                    ( ProvisionUpdater.getInstance().isProvisioningEnabled() && de.getSubEntryType() == 4 && de.getCategoryId() != 2))
                {
                    showPopupMessage(13);
                }
                else
                {
                    m_selectedEntry = de;
                    if( getConfigVar("addressbookdeleteconfirm").equals("True") )
                        showPopupMessage(1);
                    else
                        onDeleteContinue(m_selectedEntry);
                }
            }
            else
            {
                Trace.traceDebug(this, "onDelete() : Failed to delete directory entry. Either local/global directory and/or entry were null.");
            }
        }
    }
    
    /**
     * Before deleting, stores the unique ID of the entry that should be selected next, then
     * dispatches the delete by entry type; entry types other than 1 and 2 are not deleted here.
     * Sub-entry type 6 skips the next-selection step.
     */
    public void onDeleteContinue(DirectoryEntry de)
    {
        if (de != null && m_entryList != null)
        {
            boolean setFocus = false;
            if (de.getSubEntryType() != 6)
            {
                PVector list = m_entryList.getList();
                if (list != null)
                {
                    // Next index: the last of several entries moves back one, any earlier index
                    // moves forward one. For example with 5 entries index 4 becomes 3 and index 1
                    // becomes 2, while an empty list with index -1 stays -1 and clears the stored
                    // ID.
                    int currentIndex = m_entryList.getTextIndex();
                    if(((list.size() - 1) == currentIndex))
                    {
                        if (list.size() > 1)
                            currentIndex = list.size() -2 ;
                    }
                    else if(((list.size() - 1) > currentIndex))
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

                    if (currentIndex<0)
                    {
                        setLastSelectedEntrysUniqueID(null);
                    }
                    else
                    {
                        DirectoryEntry entry = (DirectoryEntry)list.get(currentIndex);
                        if (entry != null)
                        {
                            String uid = entry.getUniqueID();
                            setLastSelectedEntrysUniqueID(uid);
                            setFocus = true;
                        }
                    }
                }
            }
       
            switch (de.getEntryType())
            {
            // Entry type 1 with sub-entry type 10 is removed through the service registered as 10,
            // cast to XMPPGlobalDirectory; other type 1 entries go through the local directory
            // service (2) as speed-dial entries, and type 2 entries are deleted from that local
            // service directly. A missing service skips the delete.
            case 1:
                {
                    int subEntryType = de.getSubEntryType();
                    DirectoryService ds;
                    Trace.traceInfo(this, "onDeleteContinue() : subEntryType = " + subEntryType );
                    switch(subEntryType)
                    {
                    case 10:
                        ds = DirectoryServiceManager.getInstance().getService(10);
                        if (ds != null)
                            ((XMPPGlobalDirectory)ds).deleteEntry(de);
                        break;
                    default:
                        ds = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
                        if (ds != null)
                            ((LocalDirectory)ds).deleteSpeedDialListEntry(de, true);
                        break;
                    }
                    break;
                }
            case 2:
                {
                    LocalDirectory ds;
                    ds = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
                    if (ds != null)
                        ds.deleteEntry(de);
                    break;
                }
            }
        }
    }
    
    /**
     * Closes the options popup when Cancel is chosen.
     */
    public void onCancelSelect()
    {
        //Hide the popup
        PopupFrame.getInstance().hide(true);
    }
    
    /**
     * Dials the current list entry, as the dial keys in update(Message) do.
     */
    public void onSelectButton()
    {
        dialSelectedItem();
    }

    /***************************************************************************
        FocusListener
    ****************************************************************************/
    public void focusLost(FocusEvent e)
    {
        // Resets the text of the button losing focus to the "TitleText" colour; focusGained sets
        // "NoVideoBleed" on the one gaining focus, so only the focused button stands out. The base
        // handler runs afterwards.
        Component comp = e.getComponent();
        Widget    w    = getWidget(comp);
        
        if (w != null)
        {
            switch (w.getType())
            {
                case 3:
                    if (e.getSource() == m_recentCallsButton)
                        m_recentCallsButton.setForeground(GUIColor.asConstant("TitleText"));
                    else if (e.getSource() == m_directoryButton)
                        m_directoryButton.setForeground(GUIColor.asConstant("TitleText"));
                    else if (e.getSource() == m_manualCallButton)
                        m_manualCallButton.setForeground(GUIColor.asConstant("TitleText"));
                    else if (e.getSource() == m_alertButton)
                        m_alertButton.setForeground(GUIColor.asConstant("TitleText"));
                    else if (e.getSource() == m_presenceButton )
                        m_presenceButton.setForeground(GUIColor.asConstant("TitleText"));
					else if (e.getSource() == m_addContactButton )
                        m_addContactButton.setForeground(GUIColor.asConstant("TitleText"));
                    break;
                default:
                    break;
            }
        }
        super.focusLost(e);        
    }

    public void focusGained(FocusEvent e)
    {
        // The base handler runs first; when focus lands anywhere but the list's current label, or
        // the list has no current label, the list is told it no longer has focus.
        super.focusGained(e);
        Component comp = e.getComponent();
        
        Widget    w    = getWidget(comp);
        if (comp != null && m_entryList != null)
        {
            if (m_entryList.getCurrentDisplayLabel() != null)
            {
                if (!comp.equals(m_entryList.getCurrentDisplayLabel()))
                {
                    m_entryList.focusIsOnList(false);
                }
            }
            else
                m_entryList.focusIsOnList(false);   
        }        
        if (w != null)
        {
            switch (w.getType())
            {
                case 3:
                {
                    if (e.getSource() == m_recentCallsButton)
                        m_recentCallsButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    else if(e.getSource() == m_directoryButton)
                        m_directoryButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    else if (e.getSource() == m_manualCallButton)
                        m_manualCallButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    else if (e.getSource() == m_alertButton)
                        m_alertButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    else if (e.getSource() == m_presenceButton)
                        m_presenceButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
					else if (e.getSource() == m_addContactButton )
                        m_addContactButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                    break;   
                }
                default:
                    break;
            }
        }
    }

    /**
     * Picks which status page opens: for example with no first-page alerts and 3 second-page
     * alerts, the second page "systemstatusb_alert" opens, and every other combination opens the
     * first page.
     */
    protected void onAlertButton()
    {
        Message msg = null;
        int alertsPage1 = SystemSetting.getSystemAlerts(1);
        int alertsPage2 = SystemSetting.getSystemAlerts(2);

        if ( alertsPage1 > 0)
            msg = MessageFactory.getInstance().getMessage(8, 39, "systemstatus_alert");
        else if (alertsPage1 == 0 && alertsPage2 > 0)
            msg = MessageFactory.getInstance().getMessage(8, 39, "systemstatusb_alert");
        else
            msg = MessageFactory.getInstance().getMessage(8, 39, "systemstatus_alert");
        
        if (msg != null)
            MessageRegistrar.getInstance().post(msg);
    }
    
    /**
     * Builds the options popup at a null location; keys are tag names with translated display
     * text, so actionPerformed can match the untranslated key. New and delete are added only when
     * address book edits are allowed. The event argument is not read, which is why update(Message)
     * can pass null.
     */
    public void onOptionButton(ActionEvent e)
    {
        Point location = null;
        DirectoryEntry      de = getSelectedEntry();
        
        m_selectListBox = new PListBox();
        m_selectListBox.setPreferredRowCount(5);
        m_selectListBox.addActionListener(this);
        ListSource list = new ListSource();
        
        list.addData("CALL",LanguageBuilder.translateTag("CALL"));
        if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit())
        {
            list.addData("CALLSCHED_NEW_ENTRY",LanguageBuilder.translateTag("CALLSCHED_NEW_ENTRY"));
            // edit is offered only for a selected entry that is not an XMPP entry.
            if (de != null && !de.isXMPPEntry())
                list.addData("CALLSCHED_EDIT_ENTRY", LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY"));
            list.addData("DIR_CONTACTLIST_DELETE", LanguageBuilder.translateTag("DIR_CONTACTLIST_DELETE"));
        }
        list.addData("CANCEL_STR",LanguageBuilder.translateTag("CANCEL_STR"));
        
        list.translatedText(true);
        m_selectListBox.setList(list);

        // The popup opens on its first item, CALL.
        m_selectListBox.setText((String)list.getData(0));
        m_selectListBox.setFont(GUIFont.getFontMedium());
        m_selectListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
        m_selectListBox.setForeground(GUIColor.asConstant("TitleText"));
        PopupFrame.getInstance().showPopup(m_selectListBox, location
                                ,m_selectListBox.getPreferredSize()
                                ,false, PopupFrame.getInstance().getDefaultTimeout());
    }
    
    /**
     * Opens the two-choice presence popup just right of the button, at its screen x plus its
     * width, starting on the translated tag of the uppercased current "presence" value.
     */
    public void onPresenceButton(ActionEvent e)
    {
        if (m_presenceButton != null)
        {
            Point location = m_presenceButton.getLocationOnScreen();
            Dimension dim = m_presenceButton.getSize();
            
            location.x += dim.width;

            m_presenceListBox = new PListBox();
            m_presenceListBox.setPreferredRowCount(3);
            m_presenceListBox.addActionListener(this);
            ListSource list = new ListSource();

            list.addData("AVAILABLE" ,LanguageBuilder.translateTag("AVAILABLE"));
            list.addData("BUSY" ,LanguageBuilder.translateTag("BUSY"));

            list.translatedText(true);
            m_presenceListBox.setList(list);

            // The initial text is the translated tag of the current value of config
            // "presence".
            String selectedCategory = LanguageBuilder.translateTag(getConfigVar("presence").toUpperCase());
            m_presenceListBox.setText(selectedCategory);
            m_presenceListBox.setFont(GUIFont.getFontMedium());
            m_presenceListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
            m_presenceListBox.setForeground(GUIColor.asConstant("TitleText"));
            PopupFrame.getInstance().showPopup(m_presenceListBox, location
                                               ,m_presenceListBox.getPreferredSize(), false,  PopupFrame.getInstance().getDefaultTimeout());
        }
    }

    /**
     * Handles the options popup, the date label, the alert button and the presence popup by
     * comparing the event source with each reference; the options branch is separate from the
     * others, which share one else-if chain.
     */
    public void actionPerformed(ActionEvent e)
    {
        boolean bExist = false;
        
        if ( e.getSource() == m_selectListBox  )
        {
            // Turning translation off while reading gets the stored key, such as "CALL", instead
            // of the localized text, and it is turned back on for display.
            m_selectListBox.getList().translatedText(false);
            String item = m_selectListBox.getText();
            m_selectListBox.getList().translatedText(true);
            
            if (item != null)
            {
                if (item.equals("CALL"))
                {
                    dialSelectedItem();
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
                else
                {
                    onCancelSelect();
                }
            }
        }
        
        if( m_lDateTime != null && m_lDateTime == e.getSource() )
        {
        	Message msg = MessageFactory.getInstance().getMessage(8, 39, "calendar");
            post(msg);
        }
        else if(m_alertButton != null && m_alertButton == e.getSource() )
        {
            onAlertButton();
        }
        else if( e.getSource() == m_presenceListBox  )
        {
            m_presenceListBox.getList().translatedText(false);
            String item = m_presenceListBox.getText();
            m_presenceListBox.getList().translatedText(true);
            
            if ( item != null)
            {
                PopupFrame.getInstance().hide(true);

                String currentPresence = getConfigVar("presence");
                // The DND setting changes only when the chosen key differs, ignoring case, from
                // the current "presence" value; for example a stored "busy" matches the key "BUSY"
                // and nothing changes.
                if( !currentPresence.equalsIgnoreCase(item))
                {
                    if(item.equals("AVAILABLE"))
                    {
                        ScreenUtility.userSettingSystemDND(false); 
                    }
                    else if (item.equals("BUSY"))
                    {
                        ScreenUtility.userSettingSystemDND(true);
                    }
                }
            }
        }        
    }
    
    /**
     * Posts the single-entry screen with no payload, where onEditSelect attaches the selected
     * entry.
     */
    private void onNewSelect()
    {
        Message msg = MessageFactory.getInstance().getMessage(8,
                                                              39,
                                                              "directorysingleentry"); 

        MessageRegistrar.getInstance().post(msg);
    }
    
    /**
     * A local single-site entry opens the single-entry screen with itself as payload; a local
     * multi-site entry is handed to MultiSiteDirectoryEntryPanel first, and the screen's payload
     * is just this screen's name. A non-local entry opens the single-entry screen only if
     * reachedMaxLocalEntries(true) is false.
     */
    public void onEditSelect()
    {
        String data = "homescreenbuddylist";
        DirectoryEntry selectedEntry = getSelectedEntry();       
        if (selectedEntry != null)
        {
            if (selectedEntry.isLocal())
            {
                if (!selectedEntry.isMultiSiteEntry())
                {
                    Message msg = MessageFactory.getInstance().getMessage
                        (8
                         ,39
                         ,"directorysingleentry");
                    msg.setPayload(selectedEntry);

                    MessageRegistrar.getInstance().post(msg);
                }
                else
                {
                    MultiSiteDirectoryEntryPanel.setMultiSiteEntry((LocalMultiSiteDirectoryEntry) selectedEntry);
                    Message msg = MessageFactory.getInstance().getMessage
                        (8
                         ,39
                         ,"multisitedirectoryentrypanel");
                    msg.setPayload(data);
                    MessageRegistrar.getInstance().post(msg);
                }
            }
            else if (!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(true))
            {
                Message msg = MessageFactory.getInstance().getMessage(8,
                                                                      39,
                                                                      "directorysingleentry"); 
                msg.setPayload(selectedEntry);
                MessageRegistrar.getInstance().post(msg);
            }  
        }
    }
    
    /**
     * Timer callback: the clock ID refreshes the date text, the status ID starts an asynchronous
     * alert refresh, and either returns true; any other ID returns false.
     */
    public boolean update(int id)
    {
        boolean      rc = false;
       
        if (m_updateTimeTimerID == id)
        {
            if ( m_lDateTime != null )
            {
                String text = PCalendar.getCalendarString();
                m_lDateTime.setText(text);
                m_lDateTime.repaint();
            }
            return true;
        }
		
        if (m_updateStatusTimerID == id)
        {
            updateSystemStatusThread();
            return true;
        }
        
        return rc;
    }
    
    /**
     * Thin delegates to ScreenUtility with the configuration singleton; updateMyInfo treats a null
     * result as nothing to show.
     */
    private String getIPAddress()
    {
        return ScreenUtility.getMyIP(ConfigurationManager.getInstance());
    }

    private String  getH323extension(){
        return ScreenUtility.getMyH323Extension(ConfigurationManager.getInstance());
    }
    
    private String getISDNNumber()
    {
        return ScreenUtility.getMyISDN(ConfigurationManager.getInstance());
    }
    
    /**
     * Refreshes one part of the screen chosen by the selector; an unknown selector does nothing.
     */
    final void updateMyInfo(int info)
    {
        switch (info)
        {
            case CALL_INFO:
            {
                String txtStr = "";
                
                // "ISDN_only" shows the ISDN number followed by three spaces, "IP_only" shows the
                // IP address and, when "displayh323extension" is true, a space and the extension,
                // and "Both" adds three spaces and the ISDN number after that; any other value
                // hides the label. Missing parts are left out, so "Both" with no ISDN number reads
                // like "IP_only".
                String showCallInfo = getConfigVar("displayiph320information");
                if (showCallInfo.equals("ISDN_only"))
                {
                    if (getISDNNumber() != null)
                    {
                        txtStr = txtStr +  getISDNNumber() + "   ";
                    }
                    
                    if (m_lCallInfoLabel != null)
                    {
                        m_lCallInfoLabel.setVisible(true);
                        m_lCallInfoLabel.setText(txtStr);
                        m_lCallInfoLabel.repaint();
                    }
                }
                else if (showCallInfo.equals("IP_only") )
                {    
                    if (getIPAddress() != null)
                    {
                        txtStr = txtStr + getIPAddress() ;
                    }

                    if (getConfigVarBoolean("displayh323extension"))
                    {
                        String ext = getH323extension();
                        if (ext!= null)
                        {
                            txtStr = txtStr +  " " + ext;
                        }
                    }
                    if (m_lCallInfoLabel != null)
                    {
                        m_lCallInfoLabel.setVisible(true);
                        m_lCallInfoLabel.setText(txtStr);
                        m_lCallInfoLabel.repaint();
                    }              
                }
                else if (showCallInfo.equals("Both"))
                {
                    if (getIPAddress() != null)
                    {
                        txtStr = txtStr + getIPAddress() ;
                    }

                    if (getConfigVarBoolean("displayh323extension"))
                    {
                        String ext = getH323extension();
                        if (ext!= null)
                        {
                            txtStr = txtStr +  " " + ext;
                        }
                    }

                    if (getISDNNumber() != null)
                    {
                        txtStr = txtStr + "   " + getISDNNumber();
                    }
                    
                    if (m_lCallInfoLabel != null)
                    {
                        m_lCallInfoLabel.setVisible(true);
                        m_lCallInfoLabel.setText(txtStr);
                        m_lCallInfoLabel.repaint();
                    }
                }  
                else
                    if (m_lCallInfoLabel != null)
                {
                    m_lCallInfoLabel.setVisible(false);
                }
                break;
            }
            case TIME_INFO:
            {
                // Showing the time sets the text at once and registers a repeating 60000 ms timer
                // only if none exists; hiding unsubscribes and resets the ID to -1. Both branches
                // need the label, so without it m_bDateTimeDisplayed is unchanged.
                boolean	bShowTime = getConfigVarBoolean("displaylocaltime");           
                if (bShowTime)
                {
                    if( m_lDateTime != null )
                    {
                        m_lDateTime.setText(PCalendar.getCalendarString());
                        if( m_updateTimeTimerID == -1 )
                        {
                            m_updateTimeTimerID = ThreadTimer.getInstance().subscribe(this, 60000, true);
                        }
                        m_lDateTime.setVisible(true);
                        m_bDateTimeDisplayed = true;
                    }
                }
                else if( m_lDateTime != null )
                {
                    if( m_updateTimeTimerID != -1 )
                    {
                        ThreadTimer.getInstance().unsubscribe(this, m_updateTimeTimerID);
                        m_updateTimeTimerID = -1;
                    }
                    m_lDateTime.setVisible(false);
                    m_bDateTimeDisplayed = false;
                }
                break;
            }
            case ALERT_INFO:
            {
                if ( m_alertButton != null )
                {
                    int size = 0;
                    String              text = null;
                    
                    // One alert shows the plain tag, more add the count, for example 3 gives the
                    // tag followed by " (3)"; zero hides the button. Navigation is rebuilt after
                    // each visibility change because setupPreferredNavigation skips hidden
                    // buttons.
                    size = SystemSetting.getSystemErrorsAndAlerts();
                    
                    if (size > 0)
                    {
                        if (size == 1)
                        {
                        	text = LanguageBuilder.translateTag("ALERT_TAG_2");
						}
                        else
                            text = LanguageBuilder.translateTag("ALERT_TAG_2") + " " + "(" + Integer.toString(size) + ")" ;
                            
                        m_alertButton.setVisible(true);
                        setupPreferredNavigation();
                        m_alertButton.setEnabled(true);
                        m_alertButton.setFocusTraversabled(true);
                    }
                    else
                    {
                        text = "";
                        m_alertButton.setVisible(false);
        				setupPreferredNavigation();
                        m_alertButton.setFocusTraversabled(false);
                    }
                    
                    m_alertButton.setText(text);
                    setupPreferredNavigation();
                }
                break;
            }
        }
    }
	    
    /**
     * Runs the alert refresh in an AsyncEvent's processAsynchEvent rather than in the timer
     * callback itself, and skips it while the panel is not visible.
     */
    private void updateSystemStatusThread()
    {
        new AsyncEvent(this)
        {
            public void processAsynchEvent()
            {
                HomeScreenBuddyList parent = (HomeScreenBuddyList) getSource();
                if(parent.isVisible())
                {
                    parent.updateMyInfo(ALERT_INFO);
                }
            }
        };
    }
    
    /**
     * Dispatches on the message identifier; a null message or an identifier with no case is
     * ignored.
     */
    public void update(Message msg)
    {
        if( msg != null )
        {
            switch(msg.getIdentifier())
            {
                case 9:
                {
                    String messageParam1 = null;
                    // Identifier 9 carries a command string in its first parameter; unrecognized
                    // commands are ignored.
                    String messageParam = msg.parameterAt(0);
                    if( messageParam != null )
                    {
                        if( messageParam.equals("REFRESH_DISPLAYED_LIST") )
                        {
                            // Repopulates the list without any LDAP operation.
                            refreshList(false);
                        }
						else if( messageParam.equals("REFRESH_SITE_LIST"))
						{
							// Posts a reload message with no parameters instead of changing this
							// screen.
							Message reload = MessageFactory.getInstance().getMessage(8, 42, null, null);
							post(reload);
						}
                        else if (messageParam.equals("ON_UPDATE"))
                        {
                            // The current popup is hidden before the options popup opens, so the
                            // two are not stacked.
                            PopupFrame.getInstance().hide(true);
                            onOptionButton(null);
                        }
                        else if (messageParam.equals("ON_DIAL"))
                        {
                            PopupFrame.getInstance().hide(true);
                            dialSelectedItem();
                        }
                        else if (messageParam.equals("SHOW_LDAP_ENTRY_INFO"))
                        {
                            DirectoryEntry selectedEntry = getSelectedEntry();
                            
                            if (selectedEntry != null)
                            {
                                DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
                            }
                        }
                        else if( messageParam.equals("UPDATE_DEFAULT_GROUP_MEMBERS"))
                        {
                            DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
                            if (ds != null)
                            {
                                ((LDAPGlobalDirectory)ds).getDefaultLDAPGroupMembers( null, 0);
                            }
                        }
                        else if( messageParam.equals(TVLOGOUPLOADED))
                        {
                            updateHomeLogo();
                        }
						
                    }
                } break;
                case 19:
                {
                    try
                    {
                        // Configuration change messages are handled only with at least two
                        // parameters, though only the first, the setting name, is read; exceptions
                        // are traced.
                        if( msg.parameterCount() > 1 )
                        {
                            String config = msg.parameterAt(0);
                            if( "displayiph320information".equals(config) ||
                                "ipaddress".equals(config) ||
                                "usenataddress".equals(config) ||
                                "directorynum0_0_0".equals(config) ||
                                "natoutside".equals(config) )
                            {
                                updateMyInfo(CALL_INFO);
                            }
                            else if("displaylocaltime".equals(config) )
                            {
                                updateMyInfo(TIME_INFO);
                            }
                            else if("answersinglecall".equals(config) ||
                                    "answermultipointcall".equals(config) )
                            {
                                updatePresenceButtonImage();
                            }
                            else if("mainscreendnd".equals(config))
                            {
                                // The presence button may have been shown or hidden, so the
                                // navigation chain is rebuilt.
                                setupPresenceButton();
                                setupPreferredNavigation();
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        Trace.traceError(this, "update() : msg = " + msg.toString() + ", ex = " + ex.toString());
                    }
                } break;
                case 23:
                {
                    if (msg.parameterCount() > 0)
                    {
                        String strAction = msg.parameterAt(0);
                        // A connection added or removed can switch the conference state, which
                        // updatePresenceButtonImage reads.
                        if (strAction.equals("connAdded") ||
                            strAction.equals("connDeleted"))
                        {
                            updatePresenceButtonImage();
                        }
                    }
                } break;
                case 43:
				{
                    // The payload must be a ButtonPressed; function 11 posts "far" when there are
                    // connections and "near" otherwise, 13 posts the make-a-call screen, 9 starts
                    // a delete, 7 and 30 dial, and other functions are ignored.
                    ButtonPressed button = (ButtonPressed)msg.getPayload();
                    switch (button.getButtonFunction())
                    {
                        case 11:
                        {
                            int numberConnections = ConferenceStats.getInstance().amIConference();
                            if (numberConnections > 0)
                                post( MessageFactory.getInstance().getMessage(8,
                                                                              39,
                                                                              "far"));
                            else
                                post( MessageFactory.getInstance().getMessage(8,
                                                                              39,
                                                                              "near"));
                            break;
                        }
                        case 13:
                        {
                            post( MessageFactory.getInstance().getMessage(8, 39, "makeacall"));
                            break;
                        }
                        case 9:
                            onDeleteSelect();
                            break;
                        case 7:
                        case 30:
                                dialSelectedItem();
                            break;
                    }
                } break;
            }
        }
    }
	
    private void updateHomeLogo()
    {   
    	String fullImageName;
		// This repeats the logo choice made in getCustomControl and replaces the image in place.
		// Nothing is done when m_logo was not created there.
		if (m_logo == null)
			return;
		boolean b4x3 = ConfigurationManager.getInstance().getConfigVar("monitor1display").equalsIgnoreCase("4:3");
    	String imageName = b4x3 ? "logotv.png" : "logotv_720p.png";
        fullImageName = ConfigurationManager.getInstance().hasCustomiseLogo(imageName);
    	if(fullImageName!=null)
            m_logo.setImage(FileAccess.getInstance().getImage(fullImageName,this));
    	else
            m_logo.setImage(MY_LOGO_IMAGE);
    	// The whole panel is repainted so the replaced image shows.
    	repaint();
    }
	
    /**
     * Without a list, it is created and filled with update true, so the shared list data is not
     * reset; with a list, setupEntryList(false) resets the data before repopulating.
     */
    private void refreshList(boolean performLDAPOperation)
    {
        if (m_entryList == null)
        {
            setEntryListData(true, performLDAPOperation);
        }
        else
        {
            setupEntryList(false, performLDAPOperation);
        }
    }

    /**
     * Fills the list from DirectoryServiceManager's contact data, sets the instruction prompt
     * according to whether entries exist, and optionally refreshes LDAP group members. The
     * instruction label is fetched here when m_instruction is still null.
     */
    private void setupEntryList(boolean bUpdate, boolean performLDAPOperation)
    {
        if (m_instruction == null)
        {
            Widget w = findWidgetVariable(INSTRUCTION);
            if (w != null && w.getType() == 1)
            {
                m_instruction = (PLabel)w.getComponent();
                m_instruction.setFocusTraversabled(false);
            }
        }
        
        if (m_entryList != null)
        {
            DirectoryListData listData = DirectoryServiceManager.getInstance().getEntryListData();
            // A fresh fill (bUpdate false) resets the shared list data first.
            if (!bUpdate && listData != null)
            {
                listData.reset();
            }

            m_entryList.setEnabled(true);
            m_entryList.setCurrentPanel(this);
            m_entryList.setAlwaysShowSelection(true);
            // The populated contacts data replaces the list's data; its arguments are passed
            // unchanged to DirectoryServiceManager.
            listData = DirectoryServiceManager.getInstance().populateListData(0, 9, false , "CONTACTS",null, -1, -1, null);
            m_entryList.setList(listData);
            
            // An empty or missing result shows the add-contacts prompt and moves focus to recent
            // calls, since the list has nothing to focus.
            if( listData != null && listData.size() != 0 )
            {
                if(m_instruction != null )
                    m_instruction.setText(LanguageBuilder.translateTag("PLEASE_SELECT_TO_CALL"));
            }
            else
            {
                if(m_instruction != null )
                    m_instruction.setText(LanguageBuilder.translateTag("PLEASE_ADD_CONTACTS"));
                if( m_recentCallsButton != null )
                    m_recentCallsButton.requestFocus();
            }

            // The LDAP service (4) is cast to LDAPGlobalDirectory. After the first time, it clears
            // entries from the server list and fetches the default group's members only when a
            // group name exists and the UI is ready, the LAN port is active and the LAN is
            // connected.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
            if (performLDAPOperation && ds != null)
            {
                // the first call skips the LDAP refresh
                if (ms_bFirstTime)
                    ms_bFirstTime = false;
                else
                {
                    ((LDAPGlobalDirectory)ds).clearEntriesFromLDAPServerList(false);
                    String defaultLDAPContactGroup = GroupHandler.getInstance().getDefaultLDAPGroupName();
                    if( defaultLDAPContactGroup != null &&
                        defaultLDAPContactGroup.length() > 0 &&
                        SystemSetting.isUIReady() &&
                        SystemSetting.isLANPortActive() &&
                        SystemSetting.isConnectedToLAN() )
                    {
                        ((LDAPGlobalDirectory)ds).getDefaultLDAPGroupMembers( null, 0);
                    }
                }
            }
            m_entryList.repaint();
        }
        else
        {
            if(m_instruction != null )
                m_instruction.setText(LanguageBuilder.translateTag("PLEASE_ADD_CONTACTS"));
            if( m_recentCallsButton != null )
                m_recentCallsButton.requestFocus();
        }
        if(m_instruction != null )
            m_instruction.repaint();
    }

    public void removeAll()
    {
        // Detaches this panel from the focus listener, messages and timers before the base
        // class removes the children.
        if (m_entryList != null)
            m_entryList.removeFocusListener(this);
        doUnsubscribe();
        // IDs are reset to -1 so that updateControls and updateMyInfo subscribe again if the panel
        // is initialized anew.
        ThreadTimer.getInstance().unsubscribe(this, m_updateTimeTimerID);
        m_updateTimeTimerID = -1;
        ThreadTimer.getInstance().unsubscribe(this, m_updateStatusTimerID);
        m_updateStatusTimerID = -1;
        super.removeAll();
    }

    /**
     * With a widget focused the base class shows that widget's help; otherwise focus is on the
     * list and the selected entry's info is shown.
     */
    public boolean showHelp()
    {
        boolean bRC = false;
        Widget w = getCurrentWidget();
        
        if (w != null)
            bRC = super.showHelp();
        else
            bRC = showEntryInfoHelp();

        return bRC;
    }
  
    /**
     * Returns true with no selection. Multi-site entries use the multi-site help; entry type 1
     * with sub-entry type 4 or 10 asks for LDAP dialing information tagged "SHOW_LDAP_ENTRY_INFO",
     * the same command update(Message) answers with single-site help. Other entry types are cast
     * to LocalSingleSiteDirectoryEntry, and with H.350 info the current LDAP info is requested,
     * falling back to single-site help when that returns false.
     */
    private boolean showEntryInfoHelp()
    {
        boolean bRC = true;
        DirectoryEntry selectedEntry = getSelectedEntry();

        if (selectedEntry != null)
        {
            if (selectedEntry.isMultiSiteEntry())
            {
                bRC = DirectoryServiceManager.getInstance().showMultiSiteEntryInfoHelp(selectedEntry);
            }
            else if (selectedEntry.getEntryType() == 1 )
            {
                if ( selectedEntry.getSubEntryType() == 4 ||
                     selectedEntry.getSubEntryType() == 10 )
                {
                    bRC = DirectoryServiceManager.getInstance().updateLDAPDialingInformation(selectedEntry
                        ,"SHOW_LDAP_ENTRY_INFO"
                        , true
                        ,2
                        , -1);
                }
                else
                {
                    bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
                }
            }
            else if( ((LocalSingleSiteDirectoryEntry)selectedEntry).isH350InfoAvailable())
            {
                boolean allow = true;
                allow = DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(selectedEntry
                                                                                        ,null
                                                                                        ,null
                                                                                        ,null
                                                                                        ,1
                                                                                        ,null
                                                                                        ,0
                                                                                        ,2
                                                                                        ,"SHOW_LDAP_ENTRY_INFO", true);
                if (!allow)
                    bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
            }
            else
            {
                bRC = DirectoryServiceManager.getInstance().showSingleSiteEntryInfoHelp(selectedEntry);
            }
        }                                 
        return bRC;
    }
    
    public DirectoryList getEntryList()
    {
        return m_entryList;
    }
	
    /**
     * Both buttons open the same directory lookup screen and differ only in the payload constant.
     */
    private void onAddContactsButton()
    {
        Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
        msg.setPayload(DirectoryConstList.ADD_CONTACTS_SCREEN);
        MessageRegistrar.getInstance().post(msg);
    }
    
    private void onDirectoryButton()
    {
        Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
        msg.setPayload(DirectoryConstList.DIRECTORY_SCREEN);
        MessageRegistrar.getInstance().post(msg);
    }
    /**
     * Synchronized on the class because the stored ID is static and shared by all instances.
     */
    public synchronized static void setLastSelectedEntrysUniqueID(String uid)
    {
        ms_lastSelectedEntrysUniqueID = uid;
    }
    
    public String getLastSelectedEntrysUniqueID()
    {
        return ms_lastSelectedEntrysUniqueID;
    }
    
    /**
     * Returns the entry at the list's current text index, or null when there is no list, the index
     * is -1, the list has no data or the index is past its end.
     */
    private DirectoryEntry getSelectedEntry()
    {
        DirectoryEntry de = null;
        if (m_entryList != null)
        {
            int selectedItem = m_entryList.getTextIndex();
            if (selectedItem != -1)
            {
                PVector vector = m_entryList.getList();
                if (vector != null)
                {
                    if (selectedItem < vector.size())
                    {
                        de = (DirectoryEntry)vector.elementAt(selectedItem);
                    }
                }
            }
        }   
        return de;
    }
}
