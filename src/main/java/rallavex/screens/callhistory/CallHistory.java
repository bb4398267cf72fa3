/*
 * Shows the call history as a list and lets the user filter, reverse, group, inspect, dial or save
 * its entries. LocalCDRManager supplies two parallel vectors: raw String[] records and ready
 * display lines. Every view builds a filtered pair from them in matching order, so a list index
 * from CallHistoryList addresses the raw record behind the visible line. Keys and popup buttons
 * arrive as registrar messages that update routes to filtering, dialing, detail popups or the
 * manual-call path. getCustomControl builds and fills the list during layout, init wires
 * navigation and subscribes, setSelected reveals the list, and removeAll drops the subscriptions.
 */
package rallavex.screens.callhistory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.conference.ErrorHandler;
import rallavex.conference.LocalCDRManager;
import rallavex.conference.LocalCallLogManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.SiteInfoList;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.BaseStats;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * The panel is its own listener for several sources. Action events come from the option popup list
 * box and the entry list, item events from selection changes in the entry list, and focus events
 * from the side buttons, which it recolours. It also receives the registrar messages subscribed in
 * doSubscribe.
 */
public final class CallHistory extends ContentPanel implements ActionListener, KeyListener, FocusListener, ItemListener, IMessageListener
{

    /**
     * on/off flag for debugging memory related performance issues.
     */
    private static final boolean DEBUG_PERFORMANCE = false;

    /**
     * on/off flag for debugging data retrieval, population, and handling in
     * this panel.
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Layout variable name checked in getCustomControl. When the layout asks for this name, the
     * panel supplies its own CallHistoryList instead of a stock control; every other name gets
     * null.
     */
    private final static String ENTRY_LIST = "CallHistoryList";

    /**
     * Layout variable names for the fixed labels. updateControls resolves each to a component, and
     * the two count names are looked up again every time the bottom labels are refreshed.
     */
    private final static String TOTAL_TIME_LABEL = "totalTimeLabel";

    private final static String TOTAL_TIME_COUNT_LABEL = "totalTimeCountLabel";

    private final static String LIST_LABEL = "callHistoryLabel";

    private final static String LIST_COUNT_LABEL = "callHistoryCountLabel";

    /**
     * Layout variable names for the three side buttons. updateControls takes each only when the
     * widget has type 3, and setControlLocation and setupPreferredNavigation act only on the
     * buttons found this way.
     */
    private final static String DIRECTORY_BUTTON = "DirectoryButton";

    private final static String INSTRUCTION = "InstructionLabel";

    private final static String MANUAL_CALL_BUTTON = "ManualCallButton";

    private final static String CONTACTS_BUTTON = "ContactsButton";

    public final static int NO_BORDER_IMAGE = 1;

    public final static Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");

    /**
     * These are static but assigned in the constructor, so creating any CallHistory resets the
     * shared value for all instances.
     */
    private static Color ms_uNSELECTED_LIST_ENTRY_COLOR = null;

    private static Color ms_sELECTED_LIST_ENTRY_COLOR = null;

    private static final int SITE_COL_RIGHT_MARGIN = 510;

    private static final int DATE_COL_RIGHT_MARGIN = 735;

    private static final int TIME_COL_RIGHT_MARGIN = 910;

    private static final int DIRECTION_COL_RIGHT_MARGIN = 1000;

    /**
     * Filter codes that double as keypad digits in handleASCIISelection, so the digit pressed is
     * the code applied; for example key 2 shows dialed calls. Values must stay within 0..9,
     * because getFilteredEntries and handleASCIISelection reject anything outside that range.
     */
    public static final int MISSED_ENTRIES_SELECTION = 0;

    public static final int ALL_ENTRIES_SELECTION = 1;

    public static final int DIALED_ENTRIES_SELECTION = 2;

    public static final int RECEIVED_ENTRIES_SELECTION = 3;

    public final static int FAILED_ENTRIES_SELECTION = 4;

    public final static int H323_ENTRIES_SELECTION = 5;

    public final static int H320_ENTRIES_SELECTION = 6;

    /**
     * Codes 7 to 9 are actions rather than field matches. Code 7 reverses the list order, code 8
     * groups by the selected entry's site, and code 9 posts the selected entry for saving to the
     * directory.
     */
    public final static int FLIP_DATE_TIME_SELECTION = 7;

    public final static int SITE_GROUPING_SELECTION = 8;

    public final static int DIRECTORY_SAVE_SELECTION = 9;

    /**
     * Shared configuration singleton. It is read for the contacts-button, sip and h323 settings
     * and written with the numbers for a manual call.
     */
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    /**
     * Passes the raw speed field through stripTrailingFormatting with the "Kbps" suffix before the
     * value is stored in a directory entry.
     */
    private final static StatsHelper STATS_HELP = new StatsHelper();

    /**
     * Last filter code applied by refreshFormattedCallHistoryData. It starts at -1, so the first
     * request can never equal it. Codes 8 and 9 never write it, which lets refreshPreviousFilter
     * rebuild the view those actions started from.
     */
    private int m_previousFilter = -1;

    /**
     * True after a site grouping. It forces the next request through even when the code equals
     * m_previousFilter, so the user can leave a grouped view by choosing the filter that was
     * already active.
     */
    private boolean m_previousSiteGroupingFilter = false;

    /**
     * Created in getCustomControl. Most methods below use it directly and so depend on the layout
     * having requested ENTRY_LIST before any key, message or popup reaches this panel.
     */
    private CallHistoryList m_entryList = null;

    /**
     * Replaced each time onOptionButtonPress opens the option popup. actionPerformed compares the
     * event source with it to tell an option pick from other action events.
     */
    private PListBox m_selectListBox = null;

    private PButton m_directoryButton = null;

    private PButton m_contactsButton = null;

    private PButton m_manualCallButton = null;

    private PLabel m_instruction = null;

    /**
     * TOTAL_TIME_LABEL resolves to m_timeInCallLabel and TOTAL_TIME_COUNT_LABEL to
     * m_totalTimeInCallLabel. LIST_LABEL resolves to m_callCounterLabel and LIST_COUNT_LABEL to
     * m_totalCallCounterLabel, so the "total" fields are the ones holding values.
     */
    private PLabel m_timeInCallLabel = null;

    private PLabel m_totalTimeInCallLabel = null;

    private PLabel m_callCounterLabel = null;

    private PLabel m_totalCallCounterLabel = null;

    /**
     * Display lines currently in the list. Element i pairs with element i of
     * m_filteredRawListData, and every filter adds to both vectors in the same step to keep that
     * pairing, so list indexes can be used on the raw vector directly.
     */
    private PVector m_filteredFormattedListData = null;

    /**
     * Lines as last fetched from LocalCDRManager, kept parallel to m_unfilteredRawListData.
     * Grouping scans these unfiltered vectors rather than the filtered ones, so a grouped view can
     * contain entries the active filter had hidden.
     */
    private PVector m_unfilteredFormattedListData = null;

    // m_filteredRawListData is not the same data that is displayed on the
    // entry labels. Instead, it holds one array of CDR fields per item
    private PVector m_filteredRawListData = null;

    // m_unfilteredRawListData is not the same data that is displayed on the
    // entry labels. Instead, it holds one array of CDR fields per item
    private PVector m_unfilteredRawListData = null;

    private int m_iSelectedTab = 0;

    /**
     * Title chosen by whichever view builder ran last. refreshTitleBar copies it to the title bar
     * after each accepted filter request.
     */
    private String m_titleText = null;

    /**
     * Looked up once when the panel is created. dialCallHistoryItem repeats the lookup if the
     * store had no handler at that time.
     */
    private ICallHandler m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");

    /**
     * Only sets the shared colour constants. Widgets, data and message subscriptions are set up
     * later by getCustomControl and init.
     */
    public CallHistory()
    {
        ms_uNSELECTED_LIST_ENTRY_COLOR = GUIColor.asConstant("LabelText");
        ms_sELECTED_LIST_ENTRY_COLOR = GUIColor.asConstant("NoVideoBleed");

    }

    /**
     * Runs the base initialisation first, then fills the bottom labels, wires arrow-key navigation
     * and subscribes to messages. Each init must be paired with removeAll, which releases exactly
     * the subscriptions made here.
     */
    public void init()
    {
        super.init();

        // Labels are filled here only when the list already holds entries. Empty and call-log-off
        // views have their labels set by refreshList.
        if (m_entryList != null && (m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0))
        {
            updateBottomLabels();
        }

        // Navigation is rebuilt here and again after every list change, because the links point at
        // the list's current display label, which changes as the list is refilled.
        setupPreferredNavigation();

        doSubscribe();

    }

    /**
     * Places the custom controls for the current screen format before the base class applies the
     * given position and size.
     */
    protected void updateCompPostionSize(Component comp, Point point, Dimension dim)
    {
        setControlLocation();

        super.updateCompPostionSize(comp, point, dim);

    }

    /**
     * Registers the same local pairs and remote identifiers that doUnsubscribe releases, so both
     * lists must be edited together. The second number of each local pair is one of the
     * identifiers update switches on. The remote identifiers are the same numbers as the button
     * functions switched on in onButtonPressed.
     */
    private void doSubscribe()
    {
        // This pair delivers the ButtonPressed payloads handled by onButtonPressed.
        MessageRegistrar.getInstance().subscribe(9, 43, this);

        // Remote subscriptions for the button functions that page, dial, open details or prepare a
        // manual call.
        MessageRegistrar.getInstance().subscribeRemote(27, this);
        MessageRegistrar.getInstance().subscribeRemote(26, this);

        MessageRegistrar.getInstance().subscribeRemote(30, this);
        MessageRegistrar.getInstance().subscribeRemote(7, this);
        MessageRegistrar.getInstance().subscribeRemote(14, this);
        MessageRegistrar.getInstance().subscribeRemote(5, this);

        MessageRegistrar.getInstance().subscribe(11, 49, this);

        MessageRegistrar.getInstance().subscribe(2, 9, this);

    }

    /**
     * Mirror of doSubscribe; any identifier missing here would keep sending messages to a panel
     * that has been torn down.
     */
    private void doUnsubscribe()
    {
        MessageRegistrar.getInstance().unsubscribe(9, 43, this);

        MessageRegistrar.getInstance().unsubscribeRemote(27, this);
        MessageRegistrar.getInstance().unsubscribeRemote(26, this);

        MessageRegistrar.getInstance().unsubscribeRemote(30, this);
        MessageRegistrar.getInstance().unsubscribeRemote(7, this);
        MessageRegistrar.getInstance().unsubscribeRemote(14, this);
        MessageRegistrar.getInstance().unsubscribeRemote(5, this);

        MessageRegistrar.getInstance().unsubscribe(11, 49, this);

        MessageRegistrar.getInstance().unsubscribe(2, 9, this);

    }

    /**
     * Detaches the panel before the base class removes its children: the entry list's action
     * listener and all message subscriptions are dropped first.
     */
    public void removeAll()
    {
        if (m_entryList != null)
        {
            m_entryList.removeActionListener(this);
        }

        // Unsubscribing before super.removeAll keeps messages from being handled while the
        // children are being removed.
        doUnsubscribe();

        super.removeAll();
    }

    /**
     * Binds layout widgets to typed fields. A widget is taken only when found with the expected
     * type (1 for labels, 3 for buttons), so a missing or differently typed widget leaves its
     * field null, and later code that checks for null skips it.
     */
    protected void updateControls()
    {
        // Labels are marked not focus-traversable so arrow-key navigation moves only between the
        // buttons and the list.
        Widget w = findWidgetVariable(INSTRUCTION);
        if (w != null && w.getType() == 1)
        {
            m_instruction = (PLabel) w.getComponent();
            m_instruction.setFocusTraversabled(false);
        }

        w = findWidgetVariable(TOTAL_TIME_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_timeInCallLabel = (PLabel) w.getComponent();
            m_timeInCallLabel.setFocusTraversabled(false);
        }

        w = findWidgetVariable(TOTAL_TIME_COUNT_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_totalTimeInCallLabel = (PLabel) w.getComponent();
            m_totalTimeInCallLabel.setFocusTraversabled(false);
        }

        w = findWidgetVariable(LIST_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_callCounterLabel = (PLabel) w.getComponent();
            m_callCounterLabel.setFocusTraversabled(false);
        }

        w = findWidgetVariable(LIST_COUNT_LABEL);
        if (w != null && w.getType() == 1)
        {
            m_totalCallCounterLabel = (PLabel) w.getComponent();
            m_totalCallCounterLabel.setFocusTraversabled(false);
        }

        w = findWidgetVariable(CONTACTS_BUTTON);
        // The contacts button is resolved whenever the widget exists, but it is shown only when
        // buddylistashomescreen is true. Its visibility then decides both the button slots in
        // setControlLocation and whether it joins the navigation chain.
        if (w != null && w.getType() == 3)
        {
            m_contactsButton = (PButton) w.getComponent();
            m_contactsButton.setFocusTraversabled(true);
            if (CONFIG_MANAGER.getConfigVarBoolean("buddylistashomescreen") == true)
            {
                m_contactsButton.setVisible(true);
            }
            else
            {
                m_contactsButton.setVisible(false);
            }
        }

        w = findWidgetVariable(MANUAL_CALL_BUTTON);
        if (w != null && w.getType() == 3)
        {
            // The manual call button gets no action listener here; its presses are not handled by
            // this method.
            m_manualCallButton = (PButton) w.getComponent();
            m_manualCallButton.setFocusTraversabled(true);
            m_manualCallButton.setEnabled(true);
        }

        w = findWidgetVariable(DIRECTORY_BUTTON);
        if (w != null && w.getType() == 3)
        {
            m_directoryButton = (PButton) w.getComponent();
            m_directoryButton.setFocusTraversabled(true);
            m_directoryButton.setEnabled(true);
            // The directory button gets its own listener instead of going through actionPerformed,
            // so its presses go straight to onDirectoryButton. Each call of updateControls adds
            // one more listener to the button it finds.
            m_directoryButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onDirectoryButton();
                }

            });

        }

    }

    /**
     * Supplies the custom list for the ENTRY_LIST variable and null for every other variable, so
     * the base class builds those controls itself. Control lookup and the first data load happen
     * here, during layout. Any exception while loading is caught and turned into a single message
     * line instead of propagating.
     */
    public ICustom getCustomControl(String variable, Point loc)
    {
        ICustom rc = null;

        if (ENTRY_LIST.equals(variable))
        {
            // The row count comes from the screen format, for example 14 rows for format 4 and 9
            // for formats not listed in getVisibleRowCount.
            m_entryList = new CallHistoryList(getVisibleRowCount(), 0, 10, 6);
            if (m_entryList != null)
            {
                // The list starts hidden; setSelected makes it visible once the panel is selected.
                m_entryList.setVisible(false);

                m_entryList.setCurrentPanel(this);

                m_entryList.addItemListener(this);

                m_entryList.addActionListener(this);

                try
                {
                    updateControls();

                    // Loads with the all-entries code. Because m_previousFilter starts at -1, this
                    // first request always passes the same-filter check instead of playing the
                    // alert tone.
                    refreshFormattedCallHistoryData(CallHistory.ALL_ENTRIES_SELECTION);
                } catch (Exception e)
                {
                    // The call log flag is compared as text, ignoring case. When it reads false,
                    // the list shows getCallLogOffMessage as its one line; otherwise it shows the
                    // NO_ENTRIES_AVAILABLE text.
                    if ((LocalCallLogManager.getCallLogOn() != null) && (LocalCallLogManager.getCallLogOn().equalsIgnoreCase("false")))
                    {
                        m_filteredFormattedListData = new PVector();
                        String offMessage = getCallLogOffMessage();
                        m_filteredFormattedListData.addElement(offMessage);
                        m_entryList.setList(m_filteredFormattedListData);
                    } else
                    {
                        // show the error message as the only list entry
                        m_filteredFormattedListData = new PVector();
                        String errorMessage = getCallHistoryErrorMessage();
                        m_filteredFormattedListData.addElement(errorMessage);
                        m_entryList.setList(m_filteredFormattedListData);
                    }
                }

                // Wraps the list so the base layout can treat it like any other ICustom control.
                rc = new CustomAdapter(m_entryList);
            }
        } else
        {
            rc = null;
        }

        return rc;
    }

    /**
     * Builds arrow-key focus links among the visible side buttons, in the order contacts, manual
     * call, directory, and the list. Down and up chain the buttons. Right from each button goes to
     * the list's current label, and both left and right from that label return to the first
     * visible button. Example with only manual call and directory visible: manual call down goes
     * to directory, directory up to manual call, both right to the label, and the label left or
     * right to manual call.
     */
    public void setupPreferredNavigation()
    {
        boolean bDone = false;

        Component compFrom = null;
        Component compTo = null;

        PVector comps = new PVector();

        // Only visible buttons are collected, so a hidden contacts button is skipped and the chain
        // starts at manual call.
        if (m_contactsButton != null && m_contactsButton.isVisible())
        {
            comps.add(m_contactsButton);
        }

        if (m_manualCallButton != null && m_manualCallButton.isVisible())
        {
            comps.add(m_manualCallButton);
        }

        if (m_directoryButton != null && m_directoryButton.isVisible())
        {
            comps.add(m_directoryButton);
        }

        int i = 0;
        int size = comps.size();

        // Stays 0 when the list does not exist, which disables every link to the list below.
        int numberOfVisibleEntries = 0;
        if (m_entryList != null)
        {
            numberOfVisibleEntries = m_entryList.getNumVisibleEntries();
        }

        // navigation right (39)
        for (i = 0; i < size; i++)
        {
            compFrom = (Component) comps.get(i);

            // Links to the list are made only when it shows at least one entry and has a current
            // label. With an empty list the buttons link only to each other.
            if (numberOfVisibleEntries > 0 && m_entryList.getCurrentDisplayLabel() != null)
            {
                ((PComponent) compFrom).setPreferredNavigation(KeyEvent.VK_RIGHT, m_entryList.getCurrentDisplayLabel());

                // bDone limits the return links from the label to the first button processed,
                // which is the topmost visible one.
                if (bDone == false)
                {
                    bDone = true;

                    m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, compFrom);

                    // navigation left (37)
                    m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, compFrom);
                }
            }

            // The last button gets no down link, so pressing down on it does not follow a
            // preferred link.
            if (size > i + 1)
            {
                compTo = (Component) comps.get(i + 1);

                // navigation down (40)
                ((PComponent) compFrom).setPreferredNavigation(KeyEvent.VK_DOWN, compTo);
            }
        }

        // navigation up (38)
        for (i = size - 1; i >= 0; i--)
        {
            compFrom = (Component) comps.get(i);
            // The first button gets no up link; the loop runs from the bottom so each button
            // points to the one above it.
            if (i - 1 >= 0)
            {
                compTo = (Component) comps.get(i - 1);

                // navigation up (38)
                ((PComponent) compFrom).setPreferredNavigation(KeyEvent.VK_UP, compTo);
            }
        }

    }

    /**
     * Moves the instruction label, list and buttons to fixed points chosen by the current screen
     * format. Formats not named in the switch leave every point null, so nothing moves for them.
     * The button slots move up one step when the contacts button is hidden; for example format 0
     * puts manual call at (50,100) instead of (50,140).
     */
    private void setControlLocation()
    {
        Point locInstructionLabel = null;
        Point locEntryList = null;
        Point locContactsButton = null;
        Point locManualCallButton = null;
        Point locDirectoryButton = null;
        Point locTimeInCallLabel = null;
        Point locTotalTimeInCallLabel = null;
        Point locCallCounterLabel = null;
        Point locTotalCallCounterLabel = null;

        // Formats 0 and 1 share one layout, and so do formats 6, 9, 10 and 11.
        switch (ScreenSetting.getCurrentScreenFormat())
        {
        case 0:
        case 1:
            locInstructionLabel = new Point(290, 55);
            locEntryList = new Point(290, 94);

            // Contacts visibility must already be settled by updateControls, otherwise the slot
            // choice here is made for the wrong button set.
            if (m_contactsButton != null && m_contactsButton.isVisible())
            {
                locContactsButton = new Point(50, 100);
                locManualCallButton = new Point(50, 140);
                locDirectoryButton = new Point(50, 180);
            } else
            {
                locManualCallButton = new Point(50, 100);
                locDirectoryButton = new Point(50, 140);
            }

            break;

        case 4:
            locInstructionLabel = new Point(350, 100);
            locEntryList = new Point(350, 144);

            if (m_contactsButton != null && m_contactsButton.isVisible())
            {
                locContactsButton = new Point(20, 150);
                locManualCallButton = new Point(20, 200);
                locDirectoryButton = new Point(20, 250);
            } else
            {
                locManualCallButton = new Point(20, 150);
                locDirectoryButton = new Point(20, 200);
            }

            break;
        case 6:
        case 9:
        case 10:
        case 11:
            locInstructionLabel = new Point(450, 80);
            locEntryList = new Point(450, 134);

            if (m_contactsButton != null && m_contactsButton.isVisible())
            {
                locContactsButton = new Point(50, 110);
                locManualCallButton = new Point(50, 170);
                locDirectoryButton = new Point(50, 230);
            } else
            {
                locManualCallButton = new Point(50, 110);
                locDirectoryButton = new Point(50, 170);
            }

            break;

        default:
            break;
        }

        // Each control moves only when it exists and its format produced a point, so a null point
        // leaves the layout's own position in place.
        if (m_instruction != null && locInstructionLabel != null)
        {
            m_instruction.setLocation(locInstructionLabel);
        }

        if (m_entryList != null && locEntryList != null)
        {
            m_entryList.setLocation(locEntryList);
        }

        if (m_contactsButton != null && locContactsButton != null)
        {
            m_contactsButton.setLocation(locContactsButton);
        }

        if (m_manualCallButton != null && locManualCallButton != null)
        {
            m_manualCallButton.setLocation(locManualCallButton);
        }

        if (m_directoryButton != null && locDirectoryButton != null)
        {
            m_directoryButton.setLocation(locDirectoryButton);
        }

        if (m_timeInCallLabel != null && locTimeInCallLabel != null)
        {
            m_timeInCallLabel.setLocation(locTimeInCallLabel);
        }

        if (m_totalTimeInCallLabel != null && locTotalTimeInCallLabel != null)
        {
            m_totalTimeInCallLabel.setLocation(locTotalTimeInCallLabel);
        }

        if (m_callCounterLabel != null && locCallCounterLabel != null)
        {
            m_callCounterLabel.setLocation(locCallCounterLabel);
        }

        if (m_totalCallCounterLabel != null && locTotalCallCounterLabel != null)
        {
            m_totalCallCounterLabel.setLocation(locTotalCallCounterLabel);
        }
    }

    /**
     * Reloads the unfiltered raw and formatted call history data and applies
     * the given filter. Each raw CDR entry is a string array of at least 39
     * fields, among them: 1 - call date, 2 - call start time, 5 - call
     * duration (H:MM:SS), 7 - site name, 8 - call number 1, 9 - call number 2,
     * 10 - call type, 11 - call rate, 13 - call direction ("In" or "Out").
     * 
     * the m_filteredFormattedListData holds only the line data to be
     * displayed on the formatted call history labels. Selecting the same
     * filter again (other than after site grouping) plays the alert tone.
     */
    private void refreshFormattedCallHistoryData(int tempFilterType)
    {

        // Codes 8 and 9 never become m_previousFilter, so a grouping or save request always passes
        // this check. Example: after filter 2, pressing 8 groups, and pressing 2 afterwards
        // reloads because the grouping flag is set.
        if (tempFilterType != m_previousFilter || m_previousSiteGroupingFilter == true)
        {
            TaskPreformace taskTimer = null;

            // remove all the last information in the existing
            // vectors...
            if (m_unfilteredRawListData == null)
            {
                m_unfilteredRawListData = new PVector();
            } else
            {
                m_unfilteredRawListData.removeAllElements();
            }

            // remove all the last information in the existing
            // vectors...
            if (m_unfilteredFormattedListData == null)
            {
                m_unfilteredFormattedListData = new PVector();
            } else
            {
                m_unfilteredFormattedListData.removeAllElements();
            }

            // remove all the last information in the existing
            // vectors...
            if (m_filteredRawListData == null)
            {
                m_filteredRawListData = new PVector();
            } else
            {
                m_filteredRawListData.removeAllElements();
            }

            // remove all the last information in the existing
            // vectors...
            if (m_filteredFormattedListData == null)
            {
                // After getAllEntries the filtered fields refer to the same vector objects as the
                // unfiltered ones, so these clears act on shared objects before the fields are
                // reassigned below.
                m_filteredFormattedListData = new PVector();
            } else
            {
                m_filteredFormattedListData.removeAllElements();
            }

            // retrieve the raw cdr data as string entries...
            // structure is documented in the method comment...
            // the formatted data is used for the list entries and the
            // raw data for the individual field values

            m_unfilteredRawListData = LocalCDRManager.getInstance().getRawCallHistoryData();

            // The raw and formatted vectors come from two separate calls. Index pairing between
            // them holds only if both reflect the same set of records in the same order.
            m_unfilteredFormattedListData = LocalCDRManager.getInstance().getFormattedCallHistoryData();

            // now, based on selector type, populate. The switch statement
            // will find the proper case...
            switch (tempFilterType)
            {
            // Each branch rebuilds the filtered pair from the freshly loaded unfiltered pair.
            // Codes 8 and 9 first call refreshPreviousFilter, so they read the selected index from
            // the view the user was looking at.
            case CallHistory.DIALED_ENTRIES_SELECTION:
            case CallHistory.RECEIVED_ENTRIES_SELECTION:
            case CallHistory.FAILED_ENTRIES_SELECTION:
            case CallHistory.H323_ENTRIES_SELECTION:
            case CallHistory.H320_ENTRIES_SELECTION:
                getFilteredEntries(tempFilterType);
                m_previousFilter = tempFilterType;
                m_previousSiteGroupingFilter = false;
                break;
            case CallHistory.FLIP_DATE_TIME_SELECTION:
                flipDateTimeEntries();
                m_previousFilter = tempFilterType;
                m_previousSiteGroupingFilter = false;
                break;
            // Grouping keeps m_previousFilter, so a later grouping or save restores the filter
            // that was active before the first grouping.
            case CallHistory.SITE_GROUPING_SELECTION:
                groupBySelectedSiteName();
                m_previousSiteGroupingFilter = true;
                break;
            // The save branch posts a message and then shows the restored previous view, so the
            // visible list does not change after saving.
            case CallHistory.DIRECTORY_SAVE_SELECTION:
                saveSelectedEntryToDirectory();
                m_previousSiteGroupingFilter = false;
                break;
            case CallHistory.ALL_ENTRIES_SELECTION:
            default:
                getAllEntries();
                m_previousFilter = tempFilterType;
                m_previousSiteGroupingFilter = false;
                break;
            }

            // now put it all into the label display
            refreshList();

            // refresh the title bar...
            refreshTitleBar();
        } else
        {
            // A repeated request reloads nothing; the list, title and labels stay as they were.
            NativeAccess.playUserAlertTone();
        }

    }

    /**
     * Copies m_titleText into the layout's titleBar widget, which is expected to exist and to be a
     * WidgetTitle.
     */
    private void refreshTitleBar()
    {
        WidgetTitle titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");

        PTitle titleControl = (PTitle) titleBarWidget.getComponent();

        titleControl.setText(m_titleText);

        titleControl.repaint();

    }

    /**
     * Chooses one of three states: call log off, entries present, or no entries. The off and empty
     * states install an empty list and then refresh the bottom labels and navigation. The
     * populated state only updates the instruction and hands the data to the list. In every state,
     * focus goes to the list at the end.
     */
    private void refreshList()
    {
        // Checked first, so a disabled call log shows no entries even when records were just
        // loaded.
        if ((LocalCallLogManager.getCallLogOn() != null) && (LocalCallLogManager.getCallLogOn().equalsIgnoreCase("False")))
        {
            // create the zero entry...
            if (m_instruction != null)
            {
                m_instruction.setVisible(true);
                m_instruction.setText(LanguageBuilder.translateTag("RECENT_CALLS_OFF"));
                m_instruction.repaint();
            }
            // create the zero entry...
            m_filteredFormattedListData = new PVector();

            // Only the display vector is emptied here; the raw filtered vector keeps whatever the
            // last filter produced.
            m_entryList.setList(m_filteredFormattedListData);
            updateBottomLabels();
            setupPreferredNavigation();
        }
        // have entries...populate...
        else if (m_filteredFormattedListData != null && (m_filteredFormattedListData.size() > 0))
        {
            if (m_instruction != null)
            {
                m_instruction.setVisible(true);
                m_instruction.setText(LanguageBuilder.translateTag("PLEASE_SELECT_TO_CALL"));
                m_instruction.repaint();
            }
            // The list receives the filtered vector object itself, so later changes to that vector
            // also affect what the list holds.
            m_entryList.setList(m_filteredFormattedListData);
        }
        // no entries available....update...
        else
        {
            // create the zero entry...
            if (m_instruction != null)
            {
                m_instruction.setVisible(true);
                m_instruction.setText(LanguageBuilder.translateTag("RECENT_CALLS_EMPTY"));
                m_instruction.repaint();
            }

            // create the zero entry...
            m_filteredFormattedListData = new PVector();

            m_entryList.setList(m_filteredFormattedListData);

            updateBottomLabels();

            setupPreferredNavigation();
        }

        // Focus moves to the list in all three cases, including when it is empty.
        m_entryList.requestFocus();
    }

    /**
     * Both labels are derived from the current filtered vectors, so they must be refreshed after
     * any change to those vectors.
     */
    private void updateBottomLabels()
    {
        updateEntryCountLabel();
        updateTotalTimeCountLabel();
    }

    /**
     * Rebuilds the filtered pair for m_previousFilter without reloading data and without the
     * same-filter check. It sets m_titleText but does not push it to the title bar. An
     * m_previousFilter of -1 or any unlisted code falls back to all entries.
     */
    private void refreshPreviousFilter()
    {
        switch (m_previousFilter)
        {
        case CallHistory.DIALED_ENTRIES_SELECTION:
        case CallHistory.RECEIVED_ENTRIES_SELECTION:
        case CallHistory.FAILED_ENTRIES_SELECTION:
        case CallHistory.H323_ENTRIES_SELECTION:
        case CallHistory.H320_ENTRIES_SELECTION:
            getFilteredEntries(m_previousFilter);
            break;
        case CallHistory.FLIP_DATE_TIME_SELECTION:
            flipDateTimeEntries();
            break;
        case CallHistory.ALL_ENTRIES_SELECTION:
        default:
            getAllEntries();
            break;
        }
    }

    /**
     * No copy is made: the filtered fields point at the unfiltered vector objects, so the two
     * views share their elements and their storage.
     */
    private void getAllEntries()
    {
        // populate the working lists...
        m_filteredRawListData = m_unfilteredRawListData;
        // Code 1 is passed to getTitleText even when this method is reached from another code
        // through the default branch, so such a view always gets the all-entries title.
        m_filteredFormattedListData = m_unfilteredFormattedListData;

        // set the list label title...
        m_titleText = getTitleText(ALL_ENTRIES_SELECTION);

    }

    /**
     * Keeps each raw record whose field at getFilterIndex equals getFilterText, ignoring case, and
     * adds the raw and formatted elements of the same index together. Null records and records
     * shorter than 39 fields are dropped. Code 6 also accepts "v35"; code 5 accepts "sip" when sip
     * is enabled and drops "h323" when only sip is on. A code with no index or text yields empty
     * vectors but still sets the title.
     */
    private void getFilteredEntries(int tempFilterType)
    {
        // verify type exists
        if (tempFilterType >= 0 && tempFilterType <= 9)
        {
            // ensure that the unfiltered lists exist...
            if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null)
            {
                // Results are built in new vectors, so the unfiltered vectors are only read.
                PVector workingRawListData = new PVector();
                PVector workingListData = new PVector();

                // loop through all the raw data and populate working vector
                // based upon the
                // active field data matches filter data.
                for (int i = 0; i < m_unfilteredRawListData.size(); i++)
                {
                    // check the raw entry item data...it must be valid
                    // ( Not Null and at least 39 fields deep )
                    String[] rawItemData = (String[]) m_unfilteredRawListData.elementAt(i);
                    // The 39-field minimum guards every fixed index read below, up to field 13.
                    if (rawItemData != null && rawItemData.length >= 39)
                    {
                        // Index and text depend only on the filter code, so they are the same on
                        // every pass through the loop.
                        int tempFilterIndex = getFilterIndex(tempFilterType);
                        String tempFilterText = getFilterText(tempFilterType);

                        // make sure valid query
                        if (tempFilterIndex > -1 && tempFilterText != null && tempFilterText.length() > 0)
                        {
                            String tempCompareValue = rawItemData[tempFilterIndex];

                            // for the isdn call type the raw items list
                            // both H320 and V35 calls
                            if (tempFilterType == CallHistory.H320_ENTRIES_SELECTION)
                            {
                                // match either the filter text or v35 in
                                // the call type field (index 10)
                                if (tempCompareValue != null && (tempCompareValue.equalsIgnoreCase(tempFilterText) || tempCompareValue
                                        .equalsIgnoreCase("v35")))
                                {
                                    workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                    workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                }
                            }
                            // for the ip call type the raw items list
                            // both H323 and sip calls
                            else if (tempFilterType == CallHistory.H323_ENTRIES_SELECTION)
                            {
                                // which ip call types match depends on
                                // whether h323 and / or sip are enabled
                                boolean sipEnabled = CONFIG_MANAGER.getConfigVarBoolean("sipenable");
                                boolean h323Enabled = CONFIG_MANAGER.getConfigVarBoolean("iph323enable");

                                // Both tests run in turn, but a single value cannot equal both
                                // "h323" and "sip", so no record is added twice.
                                if (h323Enabled && sipEnabled)
                                {
                                    if (tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText))
                                    {
                                        workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                        workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                    }
                                    if (tempCompareValue != null && tempCompareValue.equalsIgnoreCase("sip"))
                                    {
                                        workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                        workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                    }
                                }

                                else if (!h323Enabled && sipEnabled)
                                {
                                    if (tempCompareValue != null && tempCompareValue.equalsIgnoreCase("sip"))
                                    {
                                        workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                        workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                    }
                                }

                                else
                                {
                                    // Reached when sip is disabled. Only the filter text "h323"
                                    // matches here, whatever the h323 setting is.
                                    if (tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText))
                                    {
                                        workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                        workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                    }
                                }
                            } else
                            {
                                // check to see if this contains the filter
                                // text to check against...
                                if (tempCompareValue != null && tempCompareValue.equalsIgnoreCase(tempFilterText))
                                {
                                    workingRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                    workingListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                                }
                            }
                        }
                    }
                }

                // now, populate the entry display lists from the
                // working vectors
                m_filteredRawListData = workingRawListData;
                // Replacing the fields with the new vectors, rather than filling the old ones,
                // leaves the unfiltered vectors intact even when they were shared through
                // getAllEntries.
                m_filteredFormattedListData = workingListData;

                // set the list label title...
                m_titleText = getTitleText(tempFilterType);
            }
        }
    }

    /**
     * Maps a filter code to the raw field it tests: direction (13) for dialed and received,
     * duration (5) for failed, and call type (10) for codes 5 and 6. Other codes get -1, which
     * getFilteredEntries treats as no query.
     */
    private int getFilterIndex(int tempFilterType)
    {
        int rc = -1;

        switch (tempFilterType)
        {
        case CallHistory.DIALED_ENTRIES_SELECTION:
        case CallHistory.RECEIVED_ENTRIES_SELECTION:
            rc = 13;
            break;
        case CallHistory.FAILED_ENTRIES_SELECTION:
            rc = 5;
            break;
        case CallHistory.H323_ENTRIES_SELECTION:
        case CallHistory.H320_ENTRIES_SELECTION:
            rc = 10;
            break;
        }

        return rc;
    }

    /**
     * Failed calls are records whose duration is exactly 0:00:00. A record with "0:00:00" passes
     * code 4, while "0:00:01" does not. Directions compare as "Out" and "In", ignoring case.
     */
    private String getFilterText(int tempFilterType)
    {
        String rc = null;

        switch (tempFilterType)
        {
        case CallHistory.DIALED_ENTRIES_SELECTION:
            rc = "Out";
            break;
        case CallHistory.RECEIVED_ENTRIES_SELECTION:
            rc = "In";
            break;
        case CallHistory.FAILED_ENTRIES_SELECTION:
            // The match is on text, so a zero duration written in another format, such as
            // "00:00:00", would not count as failed.
            rc = "0:00:00";
            break;
        case CallHistory.H323_ENTRIES_SELECTION:
            rc = "h323";
            break;
        case CallHistory.H320_ENTRIES_SELECTION:
            rc = "h320";
            break;
        }

        return rc;
    }

    /**
     * Starts from the translated CALLHISTORY_TITLE followed by " - ". Code 7 and the default
     * append the RECENTCALLSFILTER_ALL text to that prefix. Codes 2 to 6 and 8 replace the prefix
     * with a standalone caption; for example code 3 yields only the RECENTCALLSFILTER_RECEIVED
     * text.
     */
    private String getTitleText(int tempFilterType)
    {
        String rc = new StringBuffer().append(LanguageBuilder.translateTag("CALLHISTORY_TITLE")).append(" ").append("-").append(" ").toString();

        switch (tempFilterType)
        {
        case CallHistory.DIALED_ENTRIES_SELECTION:
            rc = LanguageBuilder.translateTag("RECENTCALLSFILTER_DIALED");
            break;
        case CallHistory.RECEIVED_ENTRIES_SELECTION:
            rc = LanguageBuilder.translateTag("RECENTCALLSFILTER_RECEIVED");
            break;
        case CallHistory.FAILED_ENTRIES_SELECTION:
            rc = LanguageBuilder.translateTag("RECENTCALLSFILTER_FAILED");
            break;
        case CallHistory.H323_ENTRIES_SELECTION:
            rc = LanguageBuilder.translateTag("IP");
            break;
        case CallHistory.H320_ENTRIES_SELECTION:
            rc = LanguageBuilder.translateTag("ISDN");
            break;
        case CallHistory.FLIP_DATE_TIME_SELECTION:
            // Reversed order keeps the same title as the full list, so the title alone does not
            // show which order is on screen.
            rc = new StringBuffer().append(rc).append(LanguageBuilder.translateTag("RECENTCALLSFILTER_ALL")).toString();
            break;
        case CallHistory.SITE_GROUPING_SELECTION:
            rc = LanguageBuilder.translateTag("SITE_SUBTITLE");
            break;
        default:
            rc = new StringBuffer().append(rc).append(LanguageBuilder.translateTag("RECENTCALLSFILTER_ALL")).toString();
            break;
        }

        return rc;
    }

    /**
     * Builds new vectors in reverse index order, so the last fetched record comes first; records
     * A, B, C become C, B, A in both vectors. No date or time field is parsed; only the order
     * changes, and the result always covers every record, whatever filter was active before.
     */
    private void flipDateTimeEntries()
    {
        if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null)
        {
            PVector flippedRawListData = new PVector();
            PVector flippedListData = new PVector();

            // Walking both vectors with the same index keeps the raw and formatted elements paired
            // after reversal.
            for (int i = m_unfilteredRawListData.size() - 1; i >= 0; i--)
            {
                flippedRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                flippedListData.addElement(m_unfilteredFormattedListData.elementAt(i));
            }

            m_filteredRawListData = flippedRawListData;
            m_filteredFormattedListData = flippedListData;

            // set the list label title...
            m_titleText = getTitleText(FLIP_DATE_TIME_SELECTION);
        }
    }

    /**
     * Restores the previous view so the list's selected index refers to an element of
     * m_filteredRawListData, then reads that record's site name from field 7. It keeps every
     * unfiltered record with exactly the same name, with case counting. If the selected record has
     * no usable name, the restored view stays but the title still becomes the site caption.
     */
    private void groupBySelectedSiteName()
    {
        // verify that the raw lists have data
        if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null)
        {
            // return to previously filtered data
            this.refreshPreviousFilter();

            // get the site name from the selected item / get the selected item
            // index
            int selectedItem = -1;
            // The index is read only after refreshPreviousFilter, because the restored vector is
            // the one the list was showing when the user chose to group.
            selectedItem = m_entryList.getTextIndex();
            String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
            if (rawItemData != null && rawItemData.length >= 39)
            {
                // get the site info from the current data entry individual
                // field data...
                String tempSysName = rawItemData[7];

                // An empty name would match every other empty name, so blank sites are not
                // grouped.
                if (tempSysName != null && tempSysName.length() > 0)
                {
                    PVector groupedRawListData = new PVector();
                    PVector groupedListData = new PVector();

                    // loop through all the raw data and populate working vector
                    // based upon the
                    // active field data matches filter data.
                    for (int i = 0; i < m_unfilteredRawListData.size(); i++)
                    {
                        // check the raw entry item data...it must be valid
                        // ( Not Null and at least 39 fields deep )
                        String[] comparisonItemData = (String[]) m_unfilteredRawListData.elementAt(i);
                        if (comparisonItemData != null && comparisonItemData.length >= 39)
                        {
                            // get the site info from the current data entry
                            // individual field data...
                            String tempCompareName = comparisonItemData[7];

                            // if the comparison names are useable and they
                            // actually compare, inject the entry into the new
                            // vectors
                            if (tempCompareName != null && tempCompareName.length() > 0 && tempCompareName.equals(tempSysName))
                            {
                                // Matches come from the unfiltered pair, so grouping after a
                                // filter shows all calls to that site, not only those the filter
                                // had kept.
                                groupedRawListData.addElement(m_unfilteredRawListData.elementAt(i));
                                groupedListData.addElement(m_unfilteredFormattedListData.elementAt(i));
                            }
                        }
                    }

                    // now, populate the entry display lists from the grouped
                    // vectors
                    m_filteredRawListData = groupedRawListData;
                    m_filteredFormattedListData = groupedListData;
                }
            }

            // set the new list label title...
            m_titleText = getTitleText(SITE_GROUPING_SELECTION);
        }
    }

    /**
     * Restores the previous view, converts the selected record into a DirectoryEntryInfo and posts
     * it with the "RecentCallsSave" parameter. This method only posts the request; it does not
     * store the entry itself.
     */
    private void saveSelectedEntryToDirectory()
    {
        // verify that the filtered lists exist
        if (m_filteredRawListData != null && m_filteredFormattedListData != null)
        {
            // Restoring first makes the list index point at the record the user selected in that
            // view.
            this.refreshPreviousFilter();

            // get the selected item index
            int selectedItem = -1;
            selectedItem = m_entryList.getTextIndex();
            String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
            if (rawItemData != null && rawItemData.length >= 39)
            {
                String[] data =
                {
                    "RecentCallsSave"
                };
                // The DirectoryEntryInfo built from the raw record is passed in the message along
                // with the "RecentCallsSave" parameter.
                Message saveEntry = MessageFactory.getInstance().getMessage(7, 38, data,
                        getDirectoryInfoFromEntry(rawItemData));
                MessageRegistrar.getInstance().post(saveEntry);
            }
        }
    }

    /**
     * Builds a local directory entry in the CONTACTS category from a raw record. The string "---"
     * marks an empty field and is never copied. The connection-type code selects the setters: 107
     * uses the IP setters, 108 the SIP setters at slot 0, and 109 the ISDN setters. Any other code
     * keeps only the name. Returns null for records shorter than 39 fields.
     */
    private LocalSingleSiteDirectoryEntry getLocalDirectoryEntryFromCDR(String[] rawItemData)
    {
        LocalSingleSiteDirectoryEntry localEntry = null;
        if (rawItemData != null && rawItemData.length >= 39)
        {
            // since the call type is not immediately available as a
            // standard call type const, we will have to perform
            // matches individually against the list values..
            localEntry = new LocalSingleSiteDirectoryEntry(1000);

            LocalEntryInfo localEntryInfo = new LocalEntryInfo();
            localEntry.setLocalSingleSiteEntryInfoValue(localEntryInfo);

            // Entries built here are always put in the CONTACTS category, which is the category
            // addToContacts adds to the local directory.
            localEntry.setCategory("CONTACTS");

            String rawName = rawItemData[7];
            String rawType = rawItemData[10];
            String rawCallNumber1 = rawItemData[8];
            String rawCallNumber2 = rawItemData[9];
            // Fields 7 to 11 hold the name, the two numbers, the call type and the speed; the
            // speed is stored with its "Kbps" suffix passed to stripTrailingFormatting.
            String rawCallSpeed = STATS_HELP.stripTrailingFormatting(rawItemData[11], "Kbps");

            // 1.) add the name to the internal entry
            if (rawName != null && rawName.length() > 0 && !rawName.equals("---"))
            {
                localEntry.setName(rawName);
            }

            // 2.) add the type to the internal entry
            if (rawType.equals("---"))
            {
                // no call type...nothing more to set
            } else
            {
                // now switch on the directory type and add the
                // speed and or number values, if they exists...
                switch (ConnectionType.asConstant(rawType))
                {
                // The switch uses ConnectionType.asConstant on the raw type text, so an
                // unrecognised text falls through every case and the entry keeps only its name.
                case 107:
                    // 3).1 add the ip speed to the internal entry
                    if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                    {
                        localEntry.setIPSpeed(rawCallSpeed);
                    }

                    // 4).1 add the ip address to the internal entry
                    if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                    {
                        localEntry.setIPAddress(rawCallNumber1);
                    }
                    break;
                case 108:
                    // 3).1 add the sip speed to the internal entry
                    if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                    {
                        // SIP speed and address are written to slot 0, the only slot filled from a
                        // call record.
                        localEntry.setSIPSpeed(0, rawCallSpeed);
                    }

                    // 4).1 add the sip address to the internal entry
                    if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                    {
                        localEntry.setSIPAddress(0, rawCallNumber1);
                    }
                	
                	break;

                case 109:
                    // 3).2 add the isdn speed to the internal entry
                    if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                    {
                        localEntry.setISDNSpeed(rawCallSpeed);
                    }

                    // 4).2 add the isdn number to the internal entry
                    if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                    {
                        localEntry.setISDNNumberA(rawCallNumber1);
                    }

                    // 5).2 add the isdn number2 to the internal entry
                    if (rawCallNumber2 != null && rawCallNumber2.length() > 0 && !rawCallNumber2.equals("---") && !rawCallNumber2
                            .equals(rawCallNumber1))
                    {
                        // The second number is kept only when it differs from the first; for
                        // example numbers "1234" and "1234" give only number A.
                        localEntry.setISDNNumberB(rawCallNumber2);
                    }
                    break;
                }
            }
        }

        return localEntry;
    }

    /**
     * Uses the same field mapping as getLocalDirectoryEntryFromCDR, but fills a DirectoryEntryInfo
     * and switches on the type stored in it. When the type text is "---", setType is never called
     * and the switch sees whatever type the new object already had.
     */
    private DirectoryEntryInfo getDirectoryInfoFromEntry(String[] rawItemData)
    {
        DirectoryEntryInfo tempDirectoryEntryInfo = null;
        if (rawItemData != null && rawItemData.length >= 39)
        {
            // since the call type is not immediately available as a
            // standard call type const, we will have to perform
            // matches individually against the list values..
            tempDirectoryEntryInfo = new DirectoryEntryInfo();

            String rawName = rawItemData[7];
            String rawType = rawItemData[10];
            String rawCallNumber1 = rawItemData[8];
            String rawCallNumber2 = rawItemData[9];
            String rawCallSpeed = STATS_HELP.stripTrailingFormatting(rawItemData[11], "Kbps");

            // 1.) add the name to the internal entry
            if (rawName != null && rawName.length() > 0 && !rawName.equals("---"))
            {
                tempDirectoryEntryInfo.setName(rawName);
            }

            // 2.) add the type to the internal entry
            if (rawType.equals("---"))
            {
                // no call type...leave the type unset
            } else
            {
                // The type is stored before the switch so that the switch below and the receiver
                // of the saved entry see the same code.
                tempDirectoryEntryInfo.setType(ConnectionType.asConstant(rawType));
            }

            // now switch on the directory type and add the
            // speed and or number values, if they exists...
            switch (tempDirectoryEntryInfo.getType())
            {
            case 107:
                // 3).1 add the ip speed to the internal entry
                if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                {
                    tempDirectoryEntryInfo.setIPSpeed(rawCallSpeed);
                }

                // 4).1 add the ip address to the internal entry
                if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                {
                    tempDirectoryEntryInfo.setIPAddress(rawCallNumber1);
                }
                break;
            case 108:
                // 3).1 add the sip speed to the internal entry
                if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                {
                    tempDirectoryEntryInfo.setSIPSpeed(rawCallSpeed);
                }

                // 4).1 add the sip address to the internal entry
                if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                {
                    tempDirectoryEntryInfo.setSIPAddress(rawCallNumber1);
                }
            	
            	break;

            // Codes 2 and 3 take the same ISDN path as 109, so records of those types also get
            // ISDN speed and numbers here, unlike in getLocalDirectoryEntryFromCDR.
            case 2:
            case 3:
            case 109:
                // 3).2 add the isdn speed to the internal entry
                if (rawCallSpeed != null && rawCallSpeed.length() > 0 && !rawCallSpeed.equals("---"))
                {
                    tempDirectoryEntryInfo.setISDNSpeed(rawCallSpeed);
                }

                // 4).2 add the isdn number to the internal entry
                if (rawCallNumber1 != null && rawCallNumber1.length() > 0 && !rawCallNumber1.equals("---"))
                {
                    tempDirectoryEntryInfo.setISDNNumberA(rawCallNumber1);
                }

                // 5).2 add the isdn number2 to the internal entry
                if (rawCallNumber2 != null && rawCallNumber2.length() > 0 && !rawCallNumber2.equals("---") && !rawCallNumber2.equals(rawCallNumber1))
                {
                    tempDirectoryEntryInfo.setISDNNumberB(rawCallNumber2);
                }
                break;

            }
        }

        return tempDirectoryEntryInfo;
    }

    /**
     * Expects a message whose single parameter is a decimal index into m_filteredRawListData; a
     * non-numeric parameter makes Integer.parseInt throw. It reads numbers, speed and type from
     * that record and asks the call handler to dial. The call goes out only when number 1 is
     * neither "COD" nor "---" and the type is set.
     */
    private void dialCallHistoryItem(Message tempMessage)
    {
        // ensure that a valid message is sent...
        if (tempMessage != null && tempMessage.parameterCount() == 1)
        {
            // grab the first parameter which will be the
            // selected index number
            String tempSelectedIndex = tempMessage.parameterAt(0);

            if (tempSelectedIndex != null)
            {
                // get the selected item number and raw item data
                int tempSelectedIndexInt = Integer.parseInt(tempSelectedIndex);
                // The index addresses the filtered raw vector, so it must come from the list as it
                // currently stands.
                String[] rawItemData = (String[]) m_filteredRawListData.elementAt(tempSelectedIndexInt);
                if (rawItemData != null && rawItemData.length >= 39)
                {
                    // get the raw item data for which to dial.
                    String tempSysName = rawItemData[7];
                    String tempCallNumber1 = rawItemData[8];
                    String tempCallNumber2 = rawItemData[9];
                    String tempCallSpeed = rawItemData[11];
                    String tempCallType = rawItemData[10];

                    // a missing speed is dialed as Auto
                    if (tempCallSpeed == null || tempCallSpeed.equalsIgnoreCase("---"))
                    {
                        // A missing or "---" speed becomes "Auto", so the speed test in the next
                        // condition can no longer fail.
                        tempCallSpeed = "Auto";
                    }

                    // perform a check to see if a valid call can be made
                    if (!tempCallNumber1.equals("COD") && !tempCallNumber1.equalsIgnoreCase("---") && tempCallSpeed != null && !tempCallSpeed
                            .equalsIgnoreCase("---") && tempCallType != null && !tempCallType.equalsIgnoreCase("---"))
                    {
                        // strip the Kbps text from the end of the speed string
                        if (tempCallSpeed.endsWith("Kbps"))
                        {
                            // Removes exactly the four characters of "Kbps"; for example "384Kbps"
                            // becomes "384".
                            tempCallSpeed = tempCallSpeed.substring(0, tempCallSpeed.length() - 4);
                        }

                        // convert the call type string into the manual
                        // dial coded type text
                        Trace.traceInfo(this, new StringBuffer().append("#### dialCallHistoryItem() : tempCallType = ").append(tempCallType).toString());
                        // Checks are case-sensitive and run in order. "H323" ends in "323" and so
                        // becomes "h323", while "SIP" matches no branch and passes through
                        // unchanged, as do values such as "voice".
                        if (tempCallType.endsWith("323"))
                        {
                            tempCallType = "h323";
                        } else if (tempCallType.endsWith("sip"))
                        {
                            tempCallType = "sip";
                        } else if (tempCallType.endsWith("320"))
                        {
                            tempCallType = "isdn";
                        } else if (tempCallType.equals("serial"))
                        {
                            tempCallType = "v35";
                        }

                        // now place the call with a vector of the numbers
                        if (tempCallNumber1 != null && tempCallNumber1.length() > 0)
                        {
                            // Number 1 always goes first, so the handler receives one or two
                            // numbers in that order.
                            PVector numbers = new PVector(2);
                            numbers.add(tempCallNumber1);
                            // Number 2 is added whenever it is not null, even if it is "---" or
                            // empty.
                            if (tempCallNumber2 != null && tempCallNumber1.length() > 0)
                            {
                                numbers.add(tempCallNumber2);
                            }

                            // fetch the call handler if it was not available yet
                            if (this.m_callHandlerInterface == null)
                            {
                                // A late lookup covers a handler registered after this panel was
                                // created.
                                this.m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");
                            }

                            // Voice calls pass 105 and a fixed 6 for the type argument; all other
                            // calls pass 106 and CallType.asConstant of the mapped type text.
                            if (tempCallType.equalsIgnoreCase("voice"))
                            {
                                this.m_callHandlerInterface.sendDialInfo(0, 6,
                                        tempCallSpeed, 105, 6, numbers, null, null);
                            } else
                            {
                                this.m_callHandlerInterface.sendDialInfo(0, 6,
                                        tempCallSpeed, 106, CallType.asConstant(tempCallType), numbers, null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches registrar messages by identifier. 9 carries the help-popup choices ON_UPDATE and
     * ON_DIAL, 43 carries a ButtonPressed payload, and 49 asks for the filter menu. A null message
     * and any other identifier are ignored.
     */
    public void update(Message msg)
    {
        if (null != msg)
        {
            switch (msg.getIdentifier())
            {
            case 9:
                // Both popup choices hide the popup frame before acting, so the option list or the
                // dial starts with no help popup on screen. Other parameters on identifier 9 are
                // ignored.
                if (msg.parameterAt(0).equals("ON_UPDATE"))
                {
                    PopupFrame.getInstance().hide(true);

                    onOptionButtonPress();
                } else if (msg.parameterAt(0).equals("ON_DIAL"))
                {
                    // hide / remove the popup frame from the screen...
                    PopupFrame.getInstance().hide(true);

                    dialSelectedItem();
                }
                break;

            // Keypad and remote button presses both reach onButtonPressed through this case.
            case 43:
                onButtonPressed(msg);
                break;

            case 49:
                onFilterMenuRequest(msg);
                break;

            }
        }
    }

    /**
     * Makes the list visible and, when it has entries, reselects its current display row and
     * returns true without calling the base class. An empty list falls back to super.setSelected.
     * Navigation is rebuilt afterwards because the list's current label may have changed.
     */
    public boolean setSelected(int nSelectedIndex)
    {
        boolean rc = false;

        // The arrows are set up before the list becomes visible, so they are in place when it
        // first appears.
        m_entryList.displayArrows();

        m_entryList.setVisible(true);

        if (m_entryList != null && (m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0))
        {
            if (m_entryList.getCurrentDisplayIndex() >= 0)
            {
                // A negative display index means no row to restore, and the list keeps its present
                // selection.
                m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
            }

            // only return true after the list is already populated...
            rc = true;
        } else
        {
            rc = super.setSelected(nSelectedIndex);
        }

        // since setSelected is called last, we can assume it is ok to
        // setup preferred navigation...
        setupPreferredNavigation();

        return rc;
    }

    /**
     * Builds "current OF total" from the 1-based list position; text index 4 of 12 entries gives
     * "5", the OF_STR text, then "12". With no list both numbers are "0"; with a list but no
     * entries the current number is still getTextIndex() + 1.
     */
    protected void updateEntryCountLabel()
    {
        // create the string that will be injected into the call history
        // entry count label...
        String newLabelText = null;
        String currentSelectedIndexStr = null;
        String totalEntryCountStr = null;
        if (m_entryList != null)
        {
            // getTextIndex is 0-based, hence the +1 for the label.
            currentSelectedIndexStr = Integer.toString(m_entryList.getTextIndex() + 1);
            if (m_filteredFormattedListData != null && (m_filteredFormattedListData.size() > 0))
            {
                totalEntryCountStr = Integer.toString(m_filteredFormattedListData.size());
            } else
            {
                totalEntryCountStr = "0";
            }
        } else
        {
            currentSelectedIndexStr = "0";
            totalEntryCountStr = "0";
        }

        Widget callHistoryCountLabel = findWidgetVariable(LIST_COUNT_LABEL);

        String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");
        // The language setting is compared ignoring case, and only "korean" swaps the order,
        // giving for example "12", OF_STR, "5".
        if (!sCurrentLanguage.equalsIgnoreCase("korean"))
        {
            newLabelText = new StringBuffer().append(currentSelectedIndexStr).append(" ").append(LanguageBuilder.translateTag("OF_STR")).append(" ")
                    .append(totalEntryCountStr).toString();
        } else
        {
            // Korean shows the total entry count before the current entry
            newLabelText = new StringBuffer().append(totalEntryCountStr).append(" ").append(LanguageBuilder.translateTag("OF_STR")).append(" ").append(currentSelectedIndexStr).toString();
        }

        // then refresh the list entry count label...

        BaseStats.updateStatusText((WidgetLabel) callHistoryCountLabel, newLabelText, "---");
    }

    /**
     * Collects the non-empty duration strings (field 5) of every filtered raw record of at least
     * 39 fields and lets LocalCDRManager.getTotalTime add them up. With no list or no records the
     * label shows 0:00:00.
     */
    protected void updateTotalTimeCountLabel()
    {
        // create the string that will be injected into the total time spent in
        // calls label...
        String totalTimeCountStr = "0:00:00";
        // The total follows the filtered view, so after filter 4 it covers only failed calls,
        // whose durations are all 0:00:00.
        if (m_entryList != null && (m_filteredRawListData != null && m_filteredRawListData.size() > 0))
        {
            // create a temporary vector of the filtered call durations...
            PVector workingCallDurationData = new PVector();

            // loop through all of the filtered entries and total their duration
            // times
            for (int i = 0; i < m_filteredRawListData.size(); i++)
            {
                // check the raw entry item data...it must be valid
                // ( Not Null and at least 39 fields deep )
                String[] rawItemData = (String[]) m_filteredRawListData.elementAt(i);
                if (rawItemData != null && rawItemData.length >= 39)
                {
                    // get the call duration from the current data entry
                    // individual field data...
                    String m_tempCallDuration = rawItemData[5];

                    // Empty durations are skipped rather than passed on, so getTotalTime receives
                    // only non-empty strings.
                    if (m_tempCallDuration != null && m_tempCallDuration.length() > 0)
                    {
                        // add the duration string to the temporary vector
                        workingCallDurationData.addElement(m_tempCallDuration);
                    }
                }
            }

            // set the temporary value
            totalTimeCountStr = LocalCDRManager.getTotalTime(workingCallDurationData);
        }

        // grab the label
        Widget totalTimeCountLabel = findWidgetVariable(TOTAL_TIME_COUNT_LABEL);

        BaseStats.updateStatusText((WidgetLabel) totalTimeCountLabel, totalTimeCountStr, "0:00:00");

    }

    /**
     * Asks ErrorHandler whether a connection of the selected record's type may be added, then
     * dials through dialCallHistoryItem. The index is packed into a message that is passed to that
     * method directly, not posted. On refusal, isHuangHe systems get a popup with one OK button
     * and a 5000 timeout, and other systems post a "connectionchoice" request.
     */
    private void dialSelectedItem()
    {
        int selectedItem = -1;
        String listItem = null;

        // get the connection type for the selected item's raw data
        // reference prior to calling the error handler dial
        // feasibility check
        int connectionType = -1;
        String tempConnectionType = null;

        selectedItem = m_entryList.getTextIndex();
        listItem = m_entryList.getText();
        String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
        if (rawItemData != null && rawItemData.length >= 39)
        {
            tempConnectionType = rawItemData[10];

            // A record shorter than 39 fields leaves connectionType at -1, and that value is what
            // gets checked.
            connectionType = ConnectionType.asConstant(tempConnectionType);
        }

        Trace.traceInfo(this, new StringBuffer().append("dialSelectedItem() : calling allowedtoaddconnection() connectionType = ").append(
                tempConnectionType).toString());
        // query the error handler for option and connection feasibility
        if (ErrorHandler.getInstance().allowedToAddConnection(connectionType) == true)
        {
            // The index is read again just before dialing, and dialCallHistoryItem uses only this
            // index.
            selectedItem = m_entryList.getTextIndex();
            listItem = m_entryList.getText();
            Message dialMessage = null;
            dialMessage = MessageFactory.getInstance().getMessage(2, 9, Integer
                    .toString(selectedItem));
            dialCallHistoryItem(dialMessage);

        }
        // the connection is not allowed...advise and return...
        else
        {
            // The early return ends the method on isHuangHe systems after the popup; the else
            // branch does the same work by ending there naturally.
            if (SystemType.isHuangHe())
            {
                Message msg = null;

                String message = LanguageBuilder.translateTag("MPNOKEY_HH");
                String[] popupMessage =
                {
                    "showpopup", message
                };
                PopupScreenData popupData = new PopupScreenData();
                popupData.setButtonText(new String[]
                {
                    LanguageBuilder.translateTag("OK_PROMPT")
                });
                // The popup closes on its own after this timeout if OK is not pressed.
                popupData.setTimeout(5000);
                msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
                msg.setPayload(popupData);
                MessageRegistrar.getInstance().post(msg);

                return;
            } else
            {
                // The request carries only the "connectionchoice" parameter; no data about the
                // refused entry goes with it.
                Message hangupMsg = MessageFactory.getInstance().getMessage(8, 39,
                        "connectionchoice");
                MessageRegistrar.getInstance().post(hangupMsg);
            }

        } // done connection feasibility check
    }

    public CallHistoryList getEntryList()
    {
        return m_entryList;
    }

    /**
     * Public hook for the select action; it behaves exactly like the Call choice in the option
     * popup.
     */
    public void onSelectButton()
    {
        dialSelectedItem();
    }

    /**
     * Builds the detail lines of the selected record (name, date, time, direction, number 1, type,
     * speed and duration) and shows them in the help popup. That popup's buttons can dial, open
     * options or open the filter menu.
     */
    private void handleEntryHelpSelection()
    {
        int selectedItem = -1;

        selectedItem = m_entryList.getTextIndex();
        String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
        PVector displayInfo = new PVector();

        // placeholder data for the conversion from the current list selection
        String tempSysName = null;
        String startDate = null;
        String startTime = null;
        String callDirection = null;
        String m_tempCallNum1 = null;
        String m_tempCallNum2 = null;
        String tempCallType = null;
        String tempCallSpeed = null;
        String m_tempCallDuration = null;

        // A short record yields five "---" lines instead; either way there are more than one line,
        // which showHelpPopupMessage requires.
        if (rawItemData != null && rawItemData.length >= 39)
        {
            tempSysName = rawItemData[7];
            startDate = rawItemData[1];
            startTime = rawItemData[2];
            callDirection = rawItemData[13];
            m_tempCallNum1 = rawItemData[8];
            m_tempCallNum2 = rawItemData[9];
            tempCallType = rawItemData[10];
            tempCallSpeed = rawItemData[11];
            m_tempCallDuration = rawItemData[5];

            // name
            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("NAMEC")).append(" ").append(tempSysName).toString());
            // date
            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("DATE")).append(" ").append(startDate).toString());
            // time
            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("TIME")).append(" ").append(startTime).toString());
            // direction
            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("CALLC")).append(" ").append(callDirection).toString());
            // num1
            displayInfo.add(new StringBuffer().append(LanguageBuilder.translateTag("NUMBERC")).append(" ").append(m_tempCallNum1).toString());
            // calltype: voice, h320 1x, h320 2x, h323, sip
            if (tempCallType.equalsIgnoreCase("h320") && tempCallSpeed.startsWith("2x"))
            {
                // num2
                displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("NUMBERC")).append(" ").append(m_tempCallNum2)).toString());
                // then type
                displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALLTYPE")).append(" ")).append(LanguageBuilder.translateTag("H320")).toString());
            } else
            {
                // calltype
                displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALLTYPE")).append(" ")).append(
                        CallType.asDisplayText(CallType.asConstant(tempCallType))).toString());
            }

            // callspeed
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).append(" ")).append(tempCallSpeed).toString());

            // calldur
            if (m_tempCallDuration.equals("0:00:00"))
            {
                // A duration of exactly 0:00:00 is shown as the translated CALL_FAILED text
                // instead of the zero time, matching the failed-call filter.
                displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALL_DURATIONC")).append(" ")).append(LanguageBuilder.translateTag("CALL_FAILED")).toString());
            } else
            {
                displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALL_DURATIONC")).append(" ")).append(m_tempCallDuration)
                        .toString());
            }
        } else
        {
            // The fallback shows name, number, type, speed and duration only; date, time and
            // direction lines are left out.
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("NAMEC")).append(" ")).append("---").toString());
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("NUMBERC")).append(" ")).append("---").toString());
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALLTYPE")).append(" ")).append("---").toString());
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALL_SPEED_ENTRY")).append(" ")).append("---").toString());
            displayInfo.add((new StringBuffer().append(LanguageBuilder.translateTag("CALL_DURATIONC")).append(" ")).append("---").toString());
        }

        // present the popup screen
        showHelpPopupMessage(displayInfo);
    }

    /**
     * Reads the key as a numeric button, falling back to its ASCII value, and uses -1 if both
     * throw. Only 0..9 is accepted. Key 0 (missed) does nothing, and keys 1..9 go to
     * refreshFormattedCallHistoryData as filter codes.
     */
    private void handleASCIISelection(ButtonPressed button)
    {
        int asciiKey = -1;

        try
        {
            // The numeric reading takes priority; the ASCII value is used only when
            // getButtonNumeric throws.
            asciiKey = button.getButtonNumeric();
        } catch (Exception e)
        {
            try
            {
                asciiKey = button.getButtonASCII();
            } catch (Exception e2)
            {
                asciiKey = -1;
            }
        }

        // Values outside 0..9, including the -1 failure value, are dropped here without an alert
        // tone.
        if (asciiKey >= 0 && asciiKey <= 9)
        {
            // some ascii keys are valid for the switch...but
            // do nothing. check the ones that do something
            switch (asciiKey)
            {
            case CallHistory.DIALED_ENTRIES_SELECTION:
            case CallHistory.RECEIVED_ENTRIES_SELECTION:
            case CallHistory.FAILED_ENTRIES_SELECTION:
            case CallHistory.H323_ENTRIES_SELECTION:
            case CallHistory.H320_ENTRIES_SELECTION:
            case CallHistory.FLIP_DATE_TIME_SELECTION:
            case CallHistory.SITE_GROUPING_SELECTION:
            case CallHistory.DIRECTORY_SAVE_SELECTION:
            case CallHistory.ALL_ENTRIES_SELECTION:

                // on huang he key 6 selects the date / time flip
                if (SystemType.isHuangHe())
                {
                    // On isHuangHe systems key 6 becomes code 7, so that key reverses the order
                    // instead of showing ISDN calls.
                    if (CallHistory.H320_ENTRIES_SELECTION == asciiKey)
                    {
                        asciiKey = CallHistory.FLIP_DATE_TIME_SELECTION;
                    }
                }

                // The same-filter check in refreshFormattedCallHistoryData still applies, so
                // pressing the active filter's key again beeps.
                refreshFormattedCallHistoryData(asciiKey);

                break;
            case CallHistory.MISSED_ENTRIES_SELECTION:
            default:
                // do nothing
                break;

            }
        }

    }

    /**
     * Writes the selected record's numbers to the dialnumber and dialnumber1 settings and posts a
     * "makeacall" request. Nothing happens when number 1 is empty or "---".
     */
    private void handleAutoButtonSelection()
    {
        int selectedItem = -1;

        selectedItem = m_entryList.getTextIndex();
        String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
        if (rawItemData != null && rawItemData.length >= 39)
        {
            String m_tempCallNum1 = rawItemData[8];
            String m_tempCallNum2 = rawItemData[9];

            // Without a usable number 1, neither setting is written and no request is posted.
            if (m_tempCallNum1 != null && m_tempCallNum1.length() > 0 && !m_tempCallNum1.equals("---"))
            {
                // set the \"dialnumber\" config var
                CONFIG_MANAGER.setConfigVar("dialnumber", m_tempCallNum1, true);

                // set the \"dialnumber1\" config var
                if (m_tempCallNum2 != null && m_tempCallNum2.length() > 0 && !m_tempCallNum2.equals("---"))
                {
                    // Number 2 is written only when usable, so otherwise the dialnumber1 setting
                    // keeps its earlier value.
                    CONFIG_MANAGER.setConfigVar("dialnumber1", m_tempCallNum2, true);
                }

                // The request is posted only after both settings are written, so the numbers are
                // already stored when it is posted.
                Message msg = MessageFactory.getInstance().getMessage(8, 39,
                        "makeacall");
                MessageRegistrar.getInstance().post(msg);
            }

        }

    }

    /**
     * Opens a three-item popup list (call, add to contacts, cancel) whose items are keyed by
     * untranslated tags. A new list box with this panel as listener is created on every call.
     */
    public void onOptionButtonPress()
    {
        // allocate the list box
        m_selectListBox = new PListBox();

        // set the preferred visible row count
        m_selectListBox.setPreferredRowCount(3);

        // add listener
        m_selectListBox.addActionListener(this);

        // build filter list source
        ListSource list = new ListSource();

        list.addData("CALL", LanguageBuilder.translateTag("CALL"));
        list.addData("DIR_ADD_TO_CONTACTS", (LanguageBuilder.translateTag("DIR_ADD_TO_CONTACTS")));
        list.addData("CANCEL_STR", (LanguageBuilder.translateTag("CANCEL_STR")));
        // Display uses the translated text, while actionPerformed switches translation off briefly
        // to read the tag key of the picked item.
        list.translatedText(true);

        m_selectListBox.setList(list);
        // Presets the list text to the first item, the call choice.
        m_selectListBox.setText((String) list.getData(0));

        m_selectListBox.setFont(GUIFont.getFontMedium());
        m_selectListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
        m_selectListBox.setForeground(GUIColor.asConstant("TitleText"));

        // display popup list box
        PopupFrame.getInstance().showPopup(m_selectListBox, null, m_selectListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
    }

    /**
     * One line goes out as a showpopup request with an OK button and the default timeout. Several
     * lines go to showHelpPopupMessage, and a null or empty vector shows a "---" message box.
     */
    private void showPopupMessage(PVector displayInfo)
    {
        if (displayInfo != null && displayInfo.size() > 0)
        {
            // need different methods for showing several items vs.
            // single...showmessagebox expects a panel, so this
            // template may be re-used.
            if (displayInfo.size() == 1)
            {
                // A single line fits the plain showpopup request, which takes text rather than a
                // panel.
                String text = (String) displayInfo.elementAt(0);
                String[] popupMessage =
                {
                    "showpopup", text
                };
                PopupScreenData data = new PopupScreenData();
                data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
                data.setButtonText(new String[]
                {
                    LanguageBuilder.translateTag("OK_PROMPT")
                });

                Message msg = MessageFactory.getInstance().getMessage(8, 39,
                        popupMessage);
                msg.setPayload(data);

                // post the popup request
                MessageRegistrar.getInstance().post(msg);

            } else
            {
                showHelpPopupMessage(displayInfo);
            }

        }
        // empty or invalid value case...
        else
        {
            // set up panel and unique font
            PPanel panel = new PPanel();
            // The fallback box uses a font one size above the baseline, unlike the smaller help
            // and filter popups.
            panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
            panel.setLayout(new GridLayout(1, 1));

            // add the label to the panel
            panel.add(new PLabel("---"));

            // set up the button number and text
            String[] buttonText =
            {
                LanguageBuilder.translateTag("OK_PROMPT")
            };

            // show the screen
            PopupFrame.getInstance().showMessageBox(panel, buttonText, null, PopupFrame.getInstance().getDefaultTimeout());

        }
    }

    /**
     * Shows one label per line in a grid with four buttons. Buttons and messages pair by position:
     * Cancel has no message, Call sends ON_DIAL, the options button sends ON_UPDATE and Help sends
     * FilterMenuRequest. These use the same local pairs subscribed in doSubscribe, so update
     * receives them. A null vector or one with fewer than two lines shows nothing.
     */
    private void showHelpPopupMessage(PVector displayInfo)
    {
        // only show the help popup for more than one line.
        if (displayInfo != null && displayInfo.size() > 1)
        {
            // set up panel and unique font
            PPanel panel = new PPanel();
            panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 2));
            // One grid row per line means the popup height grows with the number of lines passed
            // in.
            panel.setLayout(new GridLayout(displayInfo.size(), 1));
            PLabel tempLabel = null;
            String line = null;

            // with gridlayout set up, each newline will
            // get added to the container...
            for (int index = 0; index < displayInfo.size(); index++)
            {
                // get string from vector
                line = (String) displayInfo.get(index);

                // add trimmed padding
                tempLabel = new PLabel(line.trim());
                tempLabel.setForeground(GUIColor.asConstant("LabelText"));
                panel.add(tempLabel);
            }

            // set up the menu...
            String[] buttonText =
            {
                LanguageBuilder.translateTag("CANCEL_STR"), LanguageBuilder.translateTag("CALL"), LanguageBuilder.translateTag("OPTIONSTR"),
                        LanguageBuilder.translateTag("HELP_STR")
            };
            // The order of this array must follow buttonText, since the popup pairs them by index.
            Message[] buttonMsg =
            {
                null, MessageFactory.getInstance().getMessage(2, 9, "ON_DIAL"),
                MessageFactory.getInstance().getMessage(2, 9, "ON_UPDATE"),
                MessageFactory.getInstance().getMessage(11, 49,
                        "FilterMenuRequest")
            };

            // show the screen
            PopupFrame.getInstance().showMessageBox(panel, buttonText, buttonMsg, 20000L);

        }
    }

    /**
     * Shows the filter captions in an information box with a single OK button that carries no
     * message. isHuangHe systems get eight captions without the ISDN item, and other systems get
     * nine. The 5x2 grid fills left to right, top down, so nine captions leave the last cell
     * empty.
     */
    private void showFilterMenuPopupMessage()
    {
        // build the menu vector
        PVector displayInfo = new PVector();

        // the two models have different numbers of menu items...
        if (SystemType.isHuangHe())
        {
            // Caption order is the fill order of the grid, so reordering these lines changes where
            // each caption appears on screen.
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_ALL"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_IP"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_DIALED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_DATETIME_HH"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_RECEIVED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_SITEGROUP"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_FAILED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_SAVE"));
        } else
        {
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_ALL"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_ISDN"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_DIALED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_DATETIME"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_RECEIVED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_SITEGROUP"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_FAILED"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_SAVE"));
            displayInfo.add(LanguageBuilder.translateTag("RECENTCALLS_IP"));
        }

        // set up panel and unique font
        PPanel panel = new PPanel();
        // Font four sizes below baseline so up to ten captions fit in the 5x2 grid.
        panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 4));
        panel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        // this will autofill, left to right, top down.
        panel.setLayout(new GridLayout(5, 2));
        PLabel tempLabel = null;
        String line = null;

        // with gridlayout set up, each newline will
        // get added to the container...
        for (int index = 0; index < displayInfo.size(); index++)
        {
            // get string from vector
            line = (String) displayInfo.get(index);

            // add trimmed padding
            tempLabel = new PLabel(line.trim());
            tempLabel.setForeground(GUIColor.asConstant("LabelText"));
            panel.add(tempLabel);
        }

        // set up the menu...
        String[] buttonText =
        {
            LanguageBuilder.translateTag("OK_PROMPT")
        };

        // show the screen
        PopupFrame.getInstance().showMessageBox(panel, buttonText, null, PopupFrame.getInstance().getDefaultTimeout() * 2);

    }

    /**
     * Handles a ButtonPressed payload by its function code. Handling is wrapped in
     * lockScreen(true) and lockScreen(false), and an invalid or null payload is ignored without
     * locking.
     */
    private void onButtonPressed(Message msg)
    {
        // the button that was pressed while the popup
        // message screen was displayed
        ButtonPressed button = (ButtonPressed) msg.getPayload();

        if (button != null && button.isValid())
        {
            // The lock is taken only after validation, so ignored presses never lock the screen.
            lockScreen(true);

            // Function codes without a case are accepted but do nothing between the lock and
            // unlock.
            switch (button.getButtonFunction())
            {
            // 14 opens the entry details, 7 and 30 dial, 26 and 27 page up and down, 43
            // is a keypad digit and 5 stores the numbers for a manual call.
            case 14:
                handleEntryHelpSelection();
                break;
            case 7:
            case 30:
                dialSelectedItem();
                break;
            case 26:
                if (this.m_entryList != null)
                {
                    // The index moves first, then the labels are repainted to show the new page.
                    this.m_entryList.updateIndex(CallHistoryList.PAGE_UP);

                    // do the repaint
                    this.m_entryList.repaintLabels();
                }
                break;

            case 27:
                if (this.m_entryList != null)
                {
                    this.m_entryList.updateIndex(CallHistoryList.PAGE_DOWN);

                    // do the repaint
                    this.m_entryList.repaintLabels();
                }
                break;
            case 43:
                handleASCIISelection(button);
                break;
            case 5:
                handleAutoButtonSelection();
                break;
            }

            // Reached after every handled code, which releases the lock taken above.
            lockScreen(false);
        }
    }

    /**
     * Shows the filter menu only for the exact "FilterMenuRequest" parameter, which the Help
     * button of the detail popup sends.
     */
    private void onFilterMenuRequest(Message msg)
    {
        String tempParam = msg.parameterAt(0);
        if (tempParam != null && tempParam.equals("FilterMenuRequest"))
        {
            showFilterMenuPopupMessage();
        }
    }

    /**
     * Thin wrapper over LanguageBuilder.translateTag for callers outside this class.
     */
    public String getLanguageTag(String searchTag)
    {
        String tagText = null;

        tagText = LanguageBuilder.translateTag(searchTag);

        return tagText;
    }

    /**
     * Trimmed translated text used as the single list line when loading in getCustomControl fails.
     */
    public String getCallHistoryErrorMessage()
    {
        StringBuffer tempEntryBuff = new StringBuffer();
        tempEntryBuff.append(LanguageBuilder.translateTag("NO_ENTRIES_AVAILABLE"));
        return tempEntryBuff.toString().trim();
    }

    /**
     * Placeholder line shown as the only list entry when loading fails while the call log is off.
     */
    public String getCallLogOffMessage()
    {
        StringBuffer tempEntryBuff = new StringBuffer();
        tempEntryBuff.append("---");
        return tempEntryBuff.toString().trim();
    }

    /**
     * Updates the entry count label when a list entry gets selected.
     * 
     * @param e
     *            ItemEvent
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (null != e)
        {
            // Deselection events are ignored, so the count label follows only the newly selected
            // row.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                updateEntryCountLabel();
            }
        }
    }

    // KeyListener
    public void keyPressed(KeyEvent e)
    {

    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Only events from the option list box are handled; events from the entry list, to which this
     * panel is also registered, do nothing here.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_selectListBox) // touch operation
        {

            // Translation is switched off around getText so the comparison uses the tag keys
            // rather than language-dependent text, then switched back on so the list keeps showing
            // translated text.
            m_selectListBox.getList().translatedText(false);

            String item = m_selectListBox.getText();

            m_selectListBox.getList().translatedText(true);

            // A null text means no item, and nothing happens.
            if (item != null)
            {
                if (item.equals("CALL"))
                {
                    dialSelectedItem();
                } else if (item.equals("DIR_ADD_TO_CONTACTS"))
                {
                    addToContacts();
                } else
                {
                    // Any other key, for example CANCEL_STR, closes the popup; the call and
                    // contacts choices do not close it here.
                    onCancelSelect();
                }
            }
        }
    }

    /**
     * Converts the selected record with getLocalDirectoryEntryFromCDR and adds it to directory
     * service 2, which is cast to LocalDirectory, then shows popup 38. Nothing is added when the
     * record is short, the service is missing or the local entry limit has been reached.
     */
    private void addToContacts()
    {
        int selectedItem = -1;

        LocalSingleSiteDirectoryEntry lsde = null;
        SiteInfoList siteList = null;
        LocalEntryInfo deInfo = null;

        selectedItem = m_entryList.getTextIndex();
        String[] rawItemData = (String[]) m_filteredRawListData.elementAt(selectedItem);
        if (rawItemData != null && rawItemData.length >= 39)
        {
            lsde = getLocalDirectoryEntryFromCDR(rawItemData);
        }

        if (lsde != null)
        {
            Trace.traceDebug(this, "addToContacts() : adding entry to contacts.");

            // Service 2 is assumed to be a LocalDirectory; the cast below depends on that.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);

            if (ds != null)
            {
                Trace.traceDebug(this, "addToContacts() : adding LDAP entry to the local directory.");

                // The limit is checked before adding, so a full directory leaves it unchanged and
                // shows no success popup.
                if (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(true) == false)
                {
                    ((LocalDirectory) ds).addEntry(lsde, true);

                    // send a message to the popup to advise the user that the
                    // entry was successfully added.
                    DirectoryServiceManager.getInstance().showPopupMessage(38, null);
                }
            }
        }

    }

    /**
     * Closes the option popup without acting on any entry.
     */
    public void onCancelSelect()
    {
        PopupFrame.getInstance().hide(true);
    }

    /**
     * Posts a "directorylookup" request with DIRECTORY_SCREEN as its payload.
     */
    private void onDirectoryButton()
    {
        Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
        msg.setPayload(DirectoryConstList.DIRECTORY_SCREEN);
        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * Row count per screen format, used when the list is built; formats not listed default to 9,
     * for example 11 rows for formats 6, 9, 10 and 11.
     */
    private int getVisibleRowCount()
    {
        int rowCount = 9;

        switch (ScreenSetting.getCurrentScreenFormat())
        {
        case 0:
        case 1:
            rowCount = 9;
            break;
        case 3:
            rowCount = 10;
            break;
        case 4:
            rowCount = 14;
            break;
        case 6:
        case 9:
        case 10:
        case 11:
            rowCount = 11;
            break;
        default:
            rowCount = 9;
        }
        return rowCount;
    }

    /**
     * Resets the text colour of a side button that loses focus to TitleText after the base class
     * handles the event. Only widgets of type 3 that are one of the three side buttons are
     * recoloured.
     */
    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);

        Component comp = e.getComponent();
        Widget w = getWidget(comp);

        if (w != null)
        {
            switch (w.getType())
            {
            // Button focus toggles between TitleText and NoVideoBleed, the same colour stored as
            // the selected-entry constant.
            case 3:
                if (e.getSource() == m_contactsButton)
                {
                    m_contactsButton.setForeground(GUIColor.asConstant("TitleText"));
                } else if (e.getSource() == m_manualCallButton)
                {
                    m_manualCallButton.setForeground(GUIColor.asConstant("TitleText"));
                } else if (e.getSource() == m_directoryButton)
                {
                    m_directoryButton.setForeground(GUIColor.asConstant("TitleText"));
                }
                break;
            }
        }
    }

    /**
     * Colours the focused side button NoVideoBleed after the base class handles the event, the
     * counterpart of focusLost.
     */
    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);

        Component comp = e.getComponent();
        Widget w = getWidget(comp);

        if (w != null)
        {
            switch (w.getType())
            {
            case 3:
                if (e.getSource() == m_contactsButton)
                {
                    m_contactsButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                } else if (e.getSource() == m_directoryButton)
                {
                    m_directoryButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                } else if (e.getSource() == m_manualCallButton)
                {
                    m_manualCallButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
                }
                break;

            default:
                if (m_entryList != null)
                {
                    // the first entry does not have to be selected explicitly
                }
                break;
            }
        }
    }

}
