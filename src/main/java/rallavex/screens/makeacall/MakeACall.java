/*
 * Builds and runs the main dialing screen. Its top area holds a number entry field, a scrolling
 * marquee, or nothing. Below that, up to six navigation slots hold configured shortcut buttons and
 * site speed-dial buttons, or a site combo box when the sites do not fit, and a tray holds the
 * system-info, alert and presence buttons beside clock and system-identity labels. The constructor
 * fixes font sizes and fills the slot table, getCustomControl then uses up one slot per layout
 * cell, and init wires widgets, timers and message subscriptions that removeAll later undoes. A
 * repeating 30000 ms timer refreshes the alert count and clock on a background thread, and a
 * one-shot 500 ms timer reveals the marquee after the first paint. Remote-control key presses
 * arrive through update(Message), which checks connection limits and then dials the typed number
 * or a site, or opens another screen.
 */
package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Locale;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.DialInfo;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PImage;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PNavigationButton;
import rallavex.control.PPIPPanel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.SiteInfo;
import rallavex.directory.SiteInfoList;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.DateCountdown;
import rallavex.screens.ScreenManager;
import rallavex.screens.ScreenUtility;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.WebPageData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetNavigation;

/**
 * This is the Make a call screen.
 */
public final class MakeACall extends ContentPanel implements ITimerListener, ActionListener {
    /**
     * The order of the variables we are expecting from the
     * buildstamp.dat file, one per line.
     */
    private final static String[] BUILD_STAMP_ORDER = {
        "Version", "TimeStamp", "User", "Location", "FPGA", "Processor" };
    /** if we are using the media video pip window. */
    private static final String VIDEO_PIP_VARIABLE = "MakeACallVideoPip";
    /** The Logo variable. */
    private static final String LOGO_VARIABLE = "MakeACallLogo";
    /** The Number field variable. */
    private static final String NUMBER_FIELD_VARIABLE = "MakeACallNumberField";
    /** The Navigation variable. */
    private static final String NAVIGATION_VARIABLE = "MakeACallNavigation";
    /** The alert variable. */
    private static final String ALERT_VARIABLE = "MakeACallAlert";
    /** The time variable. */
    private static final String TIME_VARIABLE = "MakeACallTime";
    /** The system info variable. */
    private static final String SYSTEMINFO_VARIABLE = "MakeACallSystemInfo";
    /** The presence variable. */
    private static final String PRESENCE_BUTTON = "MakeACallPresence";
    /** The logo image used when no customised logo is found. */
    private static final String MY_LOGO_IMAGE = "my_logo.png";
    /** The Navigation back ground image when it is not on focus */
    protected static final String NAVIGATION_BACK_NOFOCUS = "MakeACall_NavimageNoFocus.png";
    /** The Navigation back ground image when it is on focus */
    protected static final String NAVIGATION_BACK_FOCUS = "MakeACall_NavimageFocus.png";
    /** The system info button image when it is not on focus */
    protected static final String SYSTEMINFO_IMAGE = "MakeACall_SystemInfo_NoFocus.png";
    /** The system info button image when it is on focus */
    protected static final String SYSTEMINFO_IMAGE_FOCUS = "MakeACall_SystemInfo_Focus.png";
    /** The alert button ground image when it is not on focus */
    protected static final String ALERT_IMAGE = "message_nofocus.png";
    /** The alert button ground image when it is on focus */
    protected static final String ALERT_IMAGE_FOCUS = "message_focus.png";
    /**
     * presence button strings
     */
    protected static final String PRESENCE_IMAGE_ACTIVE_FOCUS = "dnd_active_focus.png";
    
    /**
     * Presence images come in focus/no-focus pairs: updatePresenceButtonImage picks the in-call
     * pair when a further call can still be answered, the active pair when it reports busy, and
     * the inactive pair when idle and available.
     */
    protected static final String PRESENCE_IMAGE_ACTIVE_NOFOCUS = "dnd_active_nofocus.png";
    
    protected static final String PRESENCE_IMAGE_INACTIVE_FOCUS = "dnd_inactive_focus.png";
    
    protected static final String PRESENCE_IMAGE_INACTIVE_NOFOCUS = "dnd_inactive_nofocus.png";
    
    protected static final String PRESENCE_IMAGE_INACALL_FOCUS = "dnd_inaCall_focus.png";
    
    protected static final String PRESENCE_IMAGE_INACALL_NOFOCUS = "dnd_inaCall_nofocus.png";
    
    /**
     * Command word that addSite writes into each site button's action message; update(Message)
     * dials only when the first parameter of an identifier-8 message equals it, so both sides must
     * use this same constant.
     */
    private static final String SITE_DIAL = "MACSiteDial";
    
    /**
     * Help tag attached to the alert button in init.
     */
    private static final String MAC_HELP_STATUS = "MAC_HELP_STATUS";
    
    /**
     * Widget variable of the label that init fills with system name, addresses and extension.
     */
    private static final String SYSINFO_VARIABLE = "SystemInfo";
    
    /**
     * Widget variable of the background picture panel, which gets KIOSK_BG only when neither the
     * entry field nor the marquee is shown.
     */
    private static final String BACKGROUND_PIP = "BgPIP";
    
    private static final String KIOSK_BG = "MakeACall_BG_NoFields.png";
    
    /**
     * The three values of the displayiph320information setting that init compares with equals; any
     * other value adds no address text, and visableSysNameLength treats anything but
     * MAC_DISPLAY_INFO_BOTH as the roomier 36-character case when the extension is shown.
     */
    public static final String MAC_DISPLAY_INFO_BOTH = "Both";
    
    public static final String MAC_DISPLAY_INFO_START_IP = "IP_only";
    
    public static final String MAC_DISPLAY_INFO_START_ISDN = "ISDN_only";
    
    /**
     * Configuration keys of the optional shortcut buttons in display order; index i here pairs
     * with index i of NAVIGATION_BUTTON_ORDER_VECTOR, so both arrays must keep the same length and
     * order.
     */
    private static final String[] NAVIGATION_BUTTON_ORDER_CONFIG = {
        "mainscreendirectory",
        "mainscreencallhistory",
        "mainscreenmultipoint" };
    
    /**
     * Widget definitions for the three shortcut buttons, built in the constructor because they
     * embed NAV_FONT_SIZE, and needed before setupNavigation reads them.
     */
    private String[] NAVIGATION_BUTTON_ORDER_VECTOR = null;
    
    /**
     * Maps a navigation widget's language tag to the tag of its help text; showHelp scans the
     * pairs in order and stops at the first match, and the trailing pair of empty strings matches
     * a widget whose language tag is empty.
     */
    private static final String[][] NAVIGATION_HELP_TEXT = { { "DIRECTORY", "MAC_HELP_DIRECTORY" },
        { "CALLHISTORY_TITLE", "MAC_HELP_REC_CALLS" },
        { "MULTIPOINT", "MAC_HELP_MULTISITE" },
        { "SYSTEM", "MAC_HELP_SYSTEM" }, { "", "" } };
    
    /** flag to tell us if this is the first time coming to the make a call
     * screen
     */
    private static boolean ms_justBooted = true;
    
    /**
     * Definition shared by every site button; its screen request and label fields hold "null", and
     * addSite sets the button text and action message after the widget exists.
     */
    private String SITE_NAV_DEFINITION = null;
    
    /** if we are showing the number field. */
    private boolean m_showNumberField;
    
    /** if we are to be showing the marquee. */
    private boolean m_showingMarque = false;
    
    /** The status message value. */
    private int m_statusUpdateCount = 1;
    
    /** Holding the status messages. */
    private PVector m_statusMessage = new PVector();
    
    /** the current index in the status message. */
    private int m_statusIndex = 0;
    
    /** the update status timer ID */
    private int m_updateStatusTimerID = -1;
    
    /** the vector of navigation options. */
    private String[] m_navigationToShow = { null, null, null, null, null, null };
    
    /** what navigation index we are at. */
    private int m_navigationToShowIndex;
    
    /**
     * Connection count taken once when the screen is built and never refreshed, so a screen opened
     * during a call keeps acting as in-call until update(Message) sees the live count reach zero
     * and reloads.
     */
    private final int m_beginningConnectionCount = ConferenceStats.getInstance()
        .amIConference();
    
    /** if I have sent a dial command to the connection manager. */
    protected boolean m_dialCommandSend = false;
    
    /** if the sites are shown in a combo box instead of navigation buttons */
    private boolean m_showingNavigation = false;
    
    /**
     * Sites read during setup; in button mode addSite removes the head of this list for each site
     * cell, while in combo mode it stays whole so a combo selection index maps straight onto it.
     */
    private PVector m_sitesVector = null;
    
    /**
     * Running number shown on site buttons, starting at 1, only when there is no entry field.
     */
    private int m_currentSiteNumber = 0;
    
    /**
     * Created once, on the first null slot reached in combo mode.
     */
    private SitesComboBox m_comboSites = null;
    
    /**
     * Last navigation component built, set for both site or shortcut buttons and the combo.
     */
    private PComponent m_lastNavigationComp = null;
    
    private PButton m_buttonSystemInfo = null;
    
    private PButton m_buttonAlert = null;
    
    private PLabel m_timeLabel = null;
    
    private PButton m_presenceButton = null;
    
    /**
     * Rebuilt on each presence button press; actionPerformed recognises its events by identity.
     */
    private PListBox m_presenceListBox = null;
    
    private PPIPPanel m_bgPIP = null;
    
    /**
     * Logo image created in getCustomControl; updateHomeLogo and updateCompPostionSize both work
     * on this instance.
     */
    private PImage m_logo = null;
    
    private PLabel m_sysInfo = null;
    
    /**
     * Entry-field or marquee widget; the paint-delay tick in update(int) makes it visible.
     */
    private Widget m_MarqueeWidget = null;
    
    /**
     * Flips on each getTimeStamp call while the countdown is enabled, so the clock alternates
     * between a deadline string and the calendar string.
     */
    private boolean m_bShowingDateCountdown = false;
    
    /**
     * Which deadline was shown last, so the next countdown turn shows the other one.
     */
    private boolean m_bShowingFirstDeadline = false;
    
    /**
     * Chosen per screen format in the constructor and used for the clock and system-info labels.
     */
    private int TIME_FONT_SIZE;
    
    /**
     * Chosen per screen format; embedded in every navigation definition and used for the site
     * combo font.
     */
    private int NAV_FONT_SIZE;
    
    private static final boolean DEBUG_OUTPUT = false;
    
    // /////////////////////////////////////
    // class WebDataText
    // /////////////////////////////////////
    public static class WebDataText extends PScrollingText {
        /**
         * Drawn after each item and counted in the x advance, so items are spaced by one space
         * width.
         */
        protected final static String PAD_STRING = " ";
        
        /**
         * Parsed feed description; element 0 is read as a String[] of per-item option commands. It
         * stays non-null only when parsing gave more than one element.
         */
        protected PVector m_dataVector;
        
        /**
         * Latest fetched strings, one per item, assigned whole by the fetch thread and read by
         * paintText.
         */
        protected String[] m_textDisplay;
        
        /**
         * Refresh timer id, -1 when no refresh timer is subscribed.
         */
        protected int m_updateQuoteIndex;
        
        /**
         * Refresh interval in minutes passed through rallavex.util.Math.minToMillisSec to the
         * repeating timer.
         */
        protected int m_updateTimeMin;
        
        private boolean m_bPaintVis;
        
        /**
         * Keeps the owning screen so paint can read its post-paint flag, since a static nested
         * class has no outer instance.
         */
        public WebDataText(MakeACall makeACall) {
            super();
            this.makeACall = makeACall;
            m_dataVector = null;
            m_textDisplay = null;
            m_updateQuoteIndex = -1;
            m_updateTimeMin = 5;
            m_bPaintVis = true;
        }
        
        /**
         * Draws nothing until the owning screen's paint-delay tick has set m_bpostpaintcomplete.
         */
        public void paint(Graphics g) {
            if (makeACall.m_bpostpaintcomplete) {
                super.paint(g);
            }
        }
        
        /**
         * Parses the current text only while m_dataVector is null; once a feed is stored, later
         * calls return false without parsing. A result with more than one element counts as web
         * text and starts a repeating refresh every m_updateTimeMin minutes; a shorter result is
         * dropped so the label scrolls its plain text, and the next call parses again.
         */
        public boolean isWebText() {
            String text = getText();
            boolean rc = false;
            if (m_dataVector == null) {
                m_dataVector = WebPageData.parseWebData(text);
                if (m_dataVector != null && m_dataVector.size() > 1) {
                    rc = true;
                    m_updateQuoteIndex =
                        ThreadTimer.getInstance().subscribe(
                            this,
                            rallavex.util.Math.minToMillisSec(m_updateTimeMin),
                            true);
                } else {
                    m_dataVector = null;
                }
            }
            return rc;
        }
        
        /**
         * Cancels the refresh timer before the label is torn down so update stops receiving its
         * ticks.
         */
        public void removeAll() {
            if (m_updateQuoteIndex != -1) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateQuoteIndex);
            }
            m_updateQuoteIndex = -1;
            super.removeAll();
        }
        
        /**
         * Does nothing until web text was found; otherwise it fetches every item on a new thread
         * so the caller does not wait on the fetch, and m_textDisplay is replaced in one
         * assignment when it finishes.
         */
        public void updateTextArea() {
            if (m_dataVector == null || m_dataVector.size() == 0) {
            } else {
                new Thread(this) {
                    public void run() {
                        m_textDisplay = WebPageData.fetchWebData(m_dataVector);
                    }
                }.start();
            }
        }
        
        /**
         * Draws fetched items side by side starting at x. An item whose command starts with 'S'
         * gets the stock colour for rising (no '-' in its text) or falling; others take successive
         * default colours counted over non-stock items only. Null items are skipped without moving
         * x, the previous colour is restored at the end, and without fetched data the plain
         * scrolling text is drawn instead.
         */
        protected void paintText(Graphics g, String text, int x, int y) {
            if (m_textDisplay != null) {
                // The option command array must have at least as many entries as m_textDisplay,
                // since it is indexed by the same position.
                String[] optionCommand = (String[]) m_dataVector.get(0);
                int length = m_textDisplay.length;
                
                Font font = getFont();
                
                int padWidth = getTextWidth(font, PAD_STRING);
                Color prevColor = g.getColor();
                int lastColorCount = 0;
                for (int index = 0; index < length; index++) {
                    if (m_textDisplay[index] == null) {
                    } else {
                        switch (optionCommand[index].charAt(0)) {
                        case 'S':
                            boolean up = m_textDisplay[index].indexOf('-') == -1;
                            g.setColor(WebPageData.getStockColor(up));
                            break;
                        
                        default:
                            g.setColor(WebPageData.getDefaultColor(lastColorCount++));
                            break;
                        }
                        g.drawString(m_textDisplay[index] + PAD_STRING, x, y);
                        // Advances by item width plus pad width; e.g. a 60 px item with a 4 px pad
                        // moves the next item 64 px right.
                        x += getTextWidth(font, m_textDisplay[index]) + padWidth;
                    }
                }
                g.setColor(prevColor);
            } else {
                super.paintText(g, text, x, y);
            }
        }
        
        /**
         * Handles this label's own refresh tick and hands any other timer id to the scrolling base
         * class.
         */
        public boolean update(int index) {
            boolean rc = false;
            
            if (index == m_updateQuoteIndex) {
                updateTextArea();
                rc = true;
            } else {
                rc = super.update(index);
            }
            return rc;
        }
        
		private final MakeACall makeACall;
    }
    
    /**
     * Records construction time for the timing trace in setSelected, picks font sizes for the
     * screen format, then builds the definitions that embed NAV_FONT_SIZE before setupNavigation
     * reads them; building the definitions before the switch would embed the field's initial zero.
     */
    public MakeACall() {
        super();
        ms_time = System.currentTimeMillis();
        m_navigationToShowIndex = 0;

        // Format 10 gets the largest sizes, 30 and 42; unlisted formats fall back to 14 and 20.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case 3:
            TIME_FONT_SIZE = 14;
            NAV_FONT_SIZE = 20;
            break;
        case 4:
        case 5:
            TIME_FONT_SIZE = 20;
            NAV_FONT_SIZE = 20;
            break;
        case 6:
        case 9:
        case 11:
            TIME_FONT_SIZE = 20;
            NAV_FONT_SIZE = 28;
            break;
        case 10:
            TIME_FONT_SIZE = 30;
            NAV_FONT_SIZE = 42;
            break;
        default:
            TIME_FONT_SIZE = 14;
            NAV_FONT_SIZE = 20;
            break;
        }
        // Comma-separated widget descriptions; addNavigation parses each one and inserts the grid
        // cell as the first field before creating the widget.
        NAVIGATION_BUTTON_ORDER_VECTOR = new String[] {
            "Navigation,1x1,null,SCREEN Request directorylookup"
                + ",null,null,DIRECTORY,Left,TitleText,_," + NAV_FONT_SIZE + ",",
            "Navigation,1x1,null,SCREEN Request recentcalls"
                + ",null,null,CALLHISTORY_TITLE,Left,TitleText,_," + NAV_FONT_SIZE
                + ",",
            "Navigation,1x1,null,SCREEN Request multisitedirectoryentrypanel"
                + ",null,null,MULTIPOINT,Left,TitleText,_," + NAV_FONT_SIZE + ",", };
        
        SITE_NAV_DEFINITION = "Navigation,1x1,null,null,null,null,null,Left,TitleText,_,"
            + NAV_FONT_SIZE + ",";
        
        setupNavigation();
    }
    
    /**
     * Fills the six-slot table that getCustomControl reads in order: a non-empty string is a
     * button definition, an empty string is a deliberately blank cell, and null marks a cell for a
     * site button or the site combo.
     */
    private void setupNavigation() {
        int order = 0;
        int navIndex = 0;
        // dialingdisplay picks the top area: entry field, marquee, or neither; any other value
        // behaves like neither.
        String dialFieldMarqueeNone = getConfigVar("dialingdisplay");
        if ("Dialing_Entry_Field".equalsIgnoreCase(dialFieldMarqueeNone)) {
            m_showNumberField = true;
        } else if ("Display_Marquee".equalsIgnoreCase(dialFieldMarqueeNone)) {
            m_showNumberField = false;
            m_showingMarque = true;
        } else {
            m_showNumberField = false;
        }
        m_sitesVector = getSiteVector();
        // The entry field also needs allowdialing; without it the top slots are not reserved and
        // no marquee is shown either.
        if (m_showNumberField) {
            m_showNumberField = getConfigValBoolean("allowdialing");
        }
        // the number field or marquee takes the first two slots
        if (m_showNumberField) {
            m_navigationToShow[navIndex++] = "";
            m_navigationToShow[navIndex++] = "";
        } else if (m_showingMarque) {
            m_navigationToShow[navIndex++] = "";
            m_navigationToShow[navIndex++] = "";
        }
        // Enabled shortcuts fill the next slots in fixed order, and disabled ones leave no gap;
        // multipoint also needs multipoint enabled or a path navigator available.
        for (order = 0; order < NAVIGATION_BUTTON_ORDER_CONFIG.length; order++) {
            if (navIndex < m_navigationToShow.length) {
                if (getConfigValBoolean(NAVIGATION_BUTTON_ORDER_CONFIG[order])) {
                    if ("mainscreenmultipoint".equals(NAVIGATION_BUTTON_ORDER_CONFIG[order])) {
                        if (ConfigurationManager.getInstance().isMPEnabled()
                            || GatekeeperStatus.isPathNavigatorAvailable()) {
                            m_navigationToShow[navIndex++] = NAVIGATION_BUTTON_ORDER_VECTOR[order];
                        }
                    } else {
                        m_navigationToShow[navIndex++] = NAVIGATION_BUTTON_ORDER_VECTOR[order];
                    }
                }
            }
        }
        // Sites that outnumber the remaining slots switch to combo mode; e.g. entry field plus
        // three shortcuts use five slots, leaving one, so two or more sites go into the combo.
        if (m_sitesVector != null) {
            int slotsLeft = m_navigationToShow.length - navIndex;
            if (!m_showingNavigation && m_sitesVector.size() > slotsLeft) {
                m_showingNavigation = true;
            }
            // In button mode with nothing else in the table, blank slots push the sites down to
            // centre them: spacedDownIndex is 3 minus half the site count, so two sites get two
            // blanks and land in slots 2 and 3, and five sites get one blank.
            if (false == m_showingNavigation) {
                if (navIndex == 0) {
                    int numberSites = m_sitesVector.size() / 2;
                    int numberButtons = m_navigationToShow.length / 2;
                    int spacedDownIndex = (m_navigationToShow.length / 2) - (m_sitesVector.size() / 2);
                    while (navIndex < spacedDownIndex) {
                        m_navigationToShow[navIndex++] = "";
                    }
                }
            }
        }
    }
    
    /**
     * Places the tray buttons before the base class finishes its post-paint work, then starts a
     * one-shot 500 ms timer, only when none is pending, whose tick in update(int) marks painting
     * complete and reveals the marquee.
     */
    public void postPaintInit() {
        Trace.traceDebug(this, "MAC: postPaintInit()");
        setControlLocation();
        
        super.postPaintInit();
        
        if (m_paintdelayTimerID == -1) {
            m_paintdelayTimerID = ThreadTimer.getInstance().subscribe(this, 500, false);
        }
        
        ContentDirector.getInstance().freezeVideoDisplayNew(false);
    }
    
    /**
     * Overloaded to allow us to display non text information.
     * 
     * @return the object to put in the component location.
     * @param variable
     *            the variable to look up
     * @param gridLocation
     *            where in the grid to put the object.
     */
    public ICustom getCustomControl(String variable, Point gridLocation) {
        ICustom comp = null;
        
        // Each variable kind gets its own control; unrecognised variables fall through to the base
        // class.
        if (variable.equals(VIDEO_PIP_VARIABLE)) {
            comp = new MakeACallPIP();
        } else if (variable.equals(LOGO_VARIABLE)) {
            // Chooses the 4:3 or 720p logo name from monitor1display and uses the customised copy
            // when hasCustomiseLogo finds one, otherwise MY_LOGO_IMAGE; updateHomeLogo repeats the
            // same choice after an upload.
            boolean b4x3 = ConfigurationManager.getInstance().getConfigVar(
                "monitor1display").equalsIgnoreCase("4:3");
            String imageName = (b4x3) ? "logotv.png" : "logotv_720p.png";
            
            String fullImageName = ConfigurationManager.getInstance().hasCustomiseLogo(imageName);
            if (fullImageName == null) {
                m_logo = new PImage(MY_LOGO_IMAGE);
            } else {
                m_logo = new PImage(FileAccess.getInstance().getImage(fullImageName, this));
            }
            comp = new CustomAdapter(m_logo);
        } else if (variable.equals(NUMBER_FIELD_VARIABLE)) {
            // With neither entry field nor marquee configured, comp stays null and no control is
            // placed in that cell.
            if (m_showNumberField) {
                MakeACallEditField field = new MakeACallEditField();
                field.init();
                comp = field;
            } else if ("Display_Marquee".equalsIgnoreCase(getConfigVar("dialingdisplay"))) {
                comp = getScrollingText();
            }
        } else if (variable.startsWith(NAVIGATION_VARIABLE)) {
            // Every navigation cell advances m_navigationToShowIndex once, so cells match slots in
            // the order the layout asks for them: a non-null slot builds its definition, a null
            // slot builds the next site button in button mode, or the combo in combo mode.
            Widget w = null;
            comp = null;
            if (m_navigationToShow[m_navigationToShowIndex] != null) {
                w = addNavigation(gridLocation);
            } else if (!m_showingNavigation) {
                w = addSite(gridLocation);
            } else {
                // Only the first null slot reached in combo mode creates the combo; later null
                // slots return null and stay empty.
                if (m_comboSites == null && m_sitesVector != null) {
                    m_comboSites = getSiteCombo();
                    m_comboSites.setEnabled(true);
                    m_comboSites.addActionListener(this);
                    m_comboSites.setDoNotRepaintParent(false);
                    
                    // Offset the location for the screen format
                    switch (ScreenSetting.getCurrentScreenFormat()) {
                    // Same per-format shifts as addNavigation so the combo lines up with the
                    // buttons; the caller's Point is changed in place.
                    case 1:
                        gridLocation.y += 2;
                        break;
                    case 4:
                        gridLocation.x -= 2;
                        gridLocation.y -= 1;
                        break;
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                        gridLocation.x += 2;
                        break;
                    default:
                    }
                    m_comboSites.setLocation(gridLocation.x, gridLocation.y);
                    m_lastNavigationComp = m_comboSites;
                    comp = new CustomAdapter(m_comboSites);
                }
            }
            if (w != null) {
                m_lastNavigationComp = (PComponent) w.getComponent();
            }
            m_navigationToShowIndex++;
        } else {
            comp = super.getCustomControl(variable, gridLocation);
        }
        return comp;
    }
    
    /**
     * Null when the sites setting is off, which setupNavigation treats as having no sites.
     */
    private PVector getSiteVector() {
        if (!getConfigVarBoolean("mainscreensites")) {
            return null;
        }
        
        PVector sites = SiteInfoList.getInstance().getSiteList();
        return sites;
    }
    
    /**
     * Lists site names in m_sitesVector order, so combo index i is site i and dialSite can map the
     * selected index back to its SiteInfo.
     */
    private SitesComboBox getSiteCombo() {
        SitesComboBox rc = new SitesComboBox();
        
        PVector siteList = new PVector(m_sitesVector.size());
        String nativeString = null;
        for (int i = 0; i < m_sitesVector.size(); i++) {
            SiteInfo siteInfo = (SiteInfo) m_sitesVector.get(i);
            String strName = siteInfo.getName();
            
            siteList.add(strName);
        }
        ListSource list = new ListSource(siteList);
        rc.setListDataSource(list);
        
        rc.setFont(GUIFont.getFont(NAV_FONT_SIZE));
        rc.setForeground(GUIColor.asConstant("TitleText"));
        return rc;
    }
    
    /**
     * This is the scrolling text that we use for the marquee.
     * 
     * @return the marquee panel.
     */
    private ICustom getScrollingText() {
        // Builds the marquee: a background panel holding a WebDataText label sized and placed per
        // screen format. The panel starts hidden and is revealed through the marquee widget when
        // the paint-delay tick arrives.
        PImagePanel panel = new PImagePanel("MakeACall_Numberfield.png");
        
        // Get the text here
        String text = ConfigurationManager.getInstance().getConfigVar(
        		"marqueedisplaytext");
        WebDataText label = new WebDataText(this);
        
        Dimension dimPanel = panel.getPreferredSize();
        
        Point pointLabel = null;
        Point pointPanel = null;
        
        // don't show the panel until the paint delay is over
        panel.setVisible(false);
        
        // Missing or empty marqueedisplaytext shows the translated WELCOME tag; other text goes
        // through BigBadMama.getNativeString first.
        if (text == null || text.length() == 0) {
            text = LanguageBuilder.translateTag("WELCOME");
        } else {
            text = (BigBadMama.getNativeString(text));
        }
        label.setForeground(GUIColor.asConstant("TitleText"));
        label.setBackground(GUIColor.asConstant("null"));
        label.setText(text);
        // Web text gets an immediate fetch as well as the repeating refresh, so content appears
        // without waiting a full interval.
        if (label.isWebText()) {
            label.updateTextArea();
        }
        
        Dimension dimLabel = new Dimension();
        
        // Label inset per format; e.g. format 4 with a 600x100 panel gives a 544x70 label at
        // (28,5). Unlisted formats keep a 0x0 label at its default place.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case 0:
        case 1:
        case 7:
        case 8:
            pointLabel = new Point(40, 30);
            dimLabel.setSize(dimPanel.width - 80, dimPanel.height - 75);
            break;
        case 4:
            pointLabel = new Point(28, 5);
            dimLabel.setSize(dimPanel.width - 56, dimPanel.height - 30);
            break;
        case 6:
        case 9:
        case 10:
        case 11:
            pointPanel = new Point(83, -25);
            pointLabel = new Point(40, 10);
            dimLabel.setSize(dimPanel.width - 90, dimPanel.height - 40);
            break;
        default:
            break;
        }
        if (pointLabel != null) {
            label.setLocation(pointLabel);
        }
        
        label.setSize(dimLabel);
        panel.setLayout(null);
        panel.add(label);

        // Only this path subscribes to marqueedisplaytext; removeAll unsubscribes it, and a change
        // reloads the screen through update(Message).
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "marqueedisplaytext", this);
        return new CustomAdapter(panel);
    }
    
    /**
     * Does not hold things to go through the back button.
     * 
     * @return false
     */
    public boolean addToBack() {
        return false;
    }
    
    /**
     * This initialization happens after all the screen image settings but
     * before it is active so we can add other static items here, such as
     * Widgets.
     */
    public void init() {
        // Every widget is looked up first; each may be null when the layout lacks it, and each
        // block below checks before use.
        Widget widgetSystemInfo = findWidgetVariable(SYSTEMINFO_VARIABLE);
        Widget widgetAlert = findWidgetVariable(ALERT_VARIABLE);
        Widget widgetTime = findWidgetVariable(TIME_VARIABLE);
        Widget widgetInfo = findWidgetVariable(SYSINFO_VARIABLE);
        Widget widgetBgPIP = findWidgetVariable(BACKGROUND_PIP);
        
        m_MarqueeWidget = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        
        // With mainscreensysteminfo off, the button is hidden and its reference dropped, so focus
        // and tray-navigation code treat it as absent.
        if (widgetSystemInfo != null && widgetSystemInfo.isValid()) {
            m_buttonSystemInfo = (PButton) widgetSystemInfo.getComponent();
            if (!getConfigValBoolean("mainscreensysteminfo")) {
                m_buttonSystemInfo.setVisible(false);
                m_buttonSystemInfo = null;
            }
        }
        
        // The kiosk background applies only when the top area holds neither entry field nor
        // marquee.
        if (widgetBgPIP != null && (m_showNumberField == false && m_showingMarque == false)) {
            m_bgPIP = (PPIPPanel) widgetBgPIP.getComponent();
            m_bgPIP.setImage(KIOSK_BG);
        }
        
        // Type 1 must match before the cast to PLabel. The clock and alert button share
        // m_updateStatusTimerID, and the -1 check keeps a single repeating 30000 ms subscription
        // between them.
        if (widgetTime != null && widgetTime.getType() == 1) {
            if (getConfigValBoolean("displaylocaltime")) {
                m_timeLabel = (PLabel) widgetTime.getComponent();
                m_timeLabel.setText(getTimeStamp());
                m_timeLabel.setFont(GUIFont.getFont(TIME_FONT_SIZE));
                
                if (m_updateStatusTimerID == -1) {
                    m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(
                        this,
                        30000,
                        true);
                }
            }
        }
        
        // Builds the identity line: system name, cut on formats 0 and 1 to visableSysNameLength
        // characters plus "..." (a 30-character name with cutoff 27 keeps 27 and adds the dots),
        // then address parts per displayiph320information, separated by three spaces.
        if (widgetInfo != null && widgetInfo.getType() == 1) {
            String txtStr = "";
            m_sysInfo = (PLabel) widgetInfo.getComponent();
            m_sysInfo.setFont(GUIFont.getFont(TIME_FONT_SIZE));
            m_sysInfo.setJustification(1);

            if (getConfigValBoolean("displaysysname")
                && getSystemName() != null) {
                // shorten the system name to fit, depending on the language
                String sysname = getSystemName();
                if (ScreenSetting.getCurrentScreenFormat() == 0
                    || ScreenSetting.getCurrentScreenFormat() == 1) {
                    int cutoff = visableSysNameLength();
                    if (sysname.length() > cutoff) {
                        sysname = sysname.substring(0, cutoff) + "...";
                    }
                }
                txtStr = sysname + "   ";
            }
            // ISDN_only adds the ISDN number; IP_only adds the IP and, when enabled, the
            // extension; Both adds IP, extension, then ISDN. Null parts are skipped.
            if (getConfigVar("displayiph320information").equals(
                MAC_DISPLAY_INFO_START_ISDN)) {
                if (getISDNNumber() != null) {
                    txtStr += getISDNNumber() + "   ";
                }
            }
            if (getConfigVar("displayiph320information").equals(
                MAC_DISPLAY_INFO_START_IP)) {
                if (getIPAddress() != null) {
                    txtStr += getIPAddress();
                }
                if (getConfigVarBoolean("displayh323extension")) {
                    String ext = getH323extension();
                    if (ext != null) {
                        txtStr += " " + ext;
                    }
                }
            }
            if (getConfigVar("displayiph320information").equals(
                MAC_DISPLAY_INFO_BOTH)) {
                if (getIPAddress() != null) {
                    txtStr += getIPAddress();
                }
                if (getConfigVarBoolean("displayh323extension")) {
                    String ext = getH323extension();
                    if (ext != null) {
                        txtStr += " " + ext;
                    }
                }
                if (getISDNNumber() != null) {
                    txtStr += "   " + getISDNNumber();
                }
            }
            
            m_sysInfo.setText(txtStr);
        }

        setupPresenceButton();
        
        // Type 3 must match before the cast to PButton. The alert button starts hidden and out of
        // focus traversal until updateSystemStatusText finds errors or alerts.
        if (widgetAlert != null && widgetAlert.getType() == 3) {
            m_buttonAlert = (PButton) widgetAlert.getComponent();
            widgetAlert.setHelpLanguageTag(MAC_HELP_STATUS);
            m_buttonAlert.setVisible(false);
            m_buttonAlert.setFocusTraversabled(false);
            m_buttonAlert.addActionListener(this);
            
            if (m_updateStatusTimerID == -1) {
                m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(
                    this,
                    30000,
                    true);
            }
            
            // we don't want to update the alerts button on start up.
            if (!ms_justBooted) {
                updateSystemStatusThread();
            }
        }
        
        // Runs only when the marquee is configured; the point depends on screen format.
        if (m_MarqueeWidget != null && "Display_Marquee".equalsIgnoreCase(getConfigVar("dialingdisplay"))) {
            Point marqueeLoc = null;
            switch (ScreenSetting.getCurrentScreenFormat()) {
            case 0:
            case 7:
                marqueeLoc = new Point(8, 14);
                break;
            case 1:
            case 8:
                marqueeLoc = new Point(8, 18);
                break;
            case 4:
                marqueeLoc = new Point(6, 14);
                break;
            case 6:
            case 9:
            case 10:
            case 11:
                marqueeLoc = new Point(13, 14);
                break;
            default:
                break;
            }
            m_MarqueeWidget.setLocation(marqueeLoc);
        }
        
        // Base initialisation runs after the widgets above are configured and before any
        // subscriptions are made.
        super.init();
        
        // subscribe
        subscribeRemoteControl(11);
        // These four remote-control functions are the ones handled in update(Message) case 43;
        // removeAll unsubscribes the same four.
        subscribeRemoteControl(7);
        subscribeRemoteControl(30);
        subscribeRemoteControl(13);
        
        // Config keys whose changes reach update(Message) as identifier 19; each has a matching
        // unsubscribe in removeAll.
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "answersinglecall", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "answermultipointcall", this);
        MessageRegistrar.getInstance()
            .subscribeConfigUpdate("gabipaddress", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "dialingdisplay", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "displaysysname", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "sysname", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "sysnameutf8", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "displayiph320information", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "keypadaudioconf", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "h323extension", this);
        // The (category, identifier) pairs (2,8), (4,19), (5,23) and (2,9); update(Message)
        // switches on the identifier alone, and removeAll drops the same four.
        MessageRegistrar.getInstance().subscribe(
            2,
            8,
            this);
        MessageRegistrar.getInstance().subscribe(
            4,
            19,
            this);
        MessageRegistrar.getInstance().subscribe(
            5,
            23,
            this);
        MessageRegistrar.getInstance()
            .subscribe(
                2,
                9,
                this);
        
        // show the microcode upload notification
        if (ms_justBooted && SystemSetting.isH320Enabled()
            && getConfigVarBoolean("nicupload")) {
            // Shown only on the first init after startup with H.320 enabled and nicupload set; the
            // static ms_justBooted is cleared just below, for every later instance too.
            String[] data = { "showpopup",
                ":INFO_UPLOADING_MICROCODE" };
            Message msg = MessageFactory.getInstance().getMessage(
                8,
                39,
                data);
            post(msg);
        }
        ms_justBooted = false;
        // Keypad audio confirmation follows keypadaudioconf while this screen is up;
        // allowScreenChange turns it off when an exit is accepted.
        SystemSetting.setAudioConfirmationState(getConfigValBoolean("keypadaudioconf"));
        
        // clear some RCU up.
        RemoteControlManager.getInstance().clearEvents();
        
        //Setup the logo png image
        setupLogo();

        //Link the up navigation of the number field to the system info button
        if (m_showNumberField) {
        	// Key 38 (up) from the first number-field sub-widget is pointed at the system-info
        	// widget's component.
        	Widget numberField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        	if (numberField != null && widgetSystemInfo != null) {
        		MakeACallEditField editFieldComponent = (MakeACallEditField) numberField.getComponent();
        		if ( editFieldComponent.m_numberFieldWidget0 != null ) {
        			((PComponent) editFieldComponent.m_numberFieldWidget0.getComponent()).setPreferredNavigation(38, widgetSystemInfo.getComponent());
        		}
        	}
        }
    }
    
    /**
     * Maximum system-name characters before truncation. It is 27 unless the extension is shown,
     * and 36 when the extension is shown without Both. With Both it depends on
     * Locale.getDefault(): zh, ct, ja, ko, ru and ar give 10 only when the localized sysname
     * setting is non-empty, else 27; de, it and no give 20, fr 22, hu 18, pl 16, pt 24, and others
     * 27.
     */
    private int visableSysNameLength() {
        int length = 27;

        if (!getConfigVarBoolean("displayh323extension")) {
            return length;
        }
        if (!getConfigVar("displayiph320information").equals(MAC_DISPLAY_INFO_BOTH)) {
            return 36;
        }
        
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else if (language.equals("ct")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else if (language.equals("ja")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else if (language.equals("ko")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else if (language.equals("ru")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else if (language.equals("ar")) {
        	String realVarName = ConfigurationManager.getInstance().getConfigVar(LanguageBuilder.getLocaleFileName("sysname"));
        	if(realVarName.length()>0){
        		length=10;
        	}
        } else {
            if (language.equals("de")) {
                length = 20;
            } else if (language.equals("fr")) {
                length = 22;
            } else if (language.equals("it")) {
                length = 20;
            } else if (language.equals("hu")) {
                length = 18;
            } else if (language.equals("no")) {
                length = 20;
            } else if (language.equals("pl")) {
                length = 16;
            } else if (language.equals("pt")) {
                length = 24;
            }
        }
        return length;
    }
    
    /**
     * Adds the logo panel, using the OEM logo if one of the right size exists.
     */
    private void setupLogo() {
        // Prefers myoemlogo.png inside the makeacall_logo.png frame; otherwise only the frame is
        // shown, at a default position.
        Image imageFr = null;
        Point loc = new Point();
        PImagePanel logoPanel = new PImagePanel();
        
        imageFr = ImageManager.getImage("myoemlogo.png", this);
        // A missing image, or one whose height is not yet positive, is released and treated as
        // absent.
        if (imageFr == null || imageFr.getHeight(this) <= 0) {
            if (imageFr != null) {
                imageFr.flush();
                imageFr = null;
            }
        } else {
            PImage comp = new PImage(imageFr);
            Dimension dim = comp.getPreferredSize();
            
            Dimension dimMax = new Dimension(134, 30);
            
            // An image wider than 134 or taller than 30 is released and both OEM files are
            // deleted, so later loads find no OEM logo and use the default frame.
            if (dim.width > dimMax.width || dim.height > dimMax.height) {
                imageFr.flush();
                imageFr = null;
                Trace.traceDebug(this, "myoemlogo.png" + " is the wrong size "
                    + dim);
                // Delete the logo if it is bigger than the maximum size
                BigBadMama.deleteFile("myoemlogo.png");
                BigBadMama.deleteFile("myoemlogo.dat");
            } else {
                Point logoPoint = new Point(32, 12);
                logoPanel.setImage("makeacall_logo.png");
                
                // Centres a smaller image in the 134x30 box that starts at (32,12); e.g. a 100x20
                // image lands at (49,17).
                if (dim.width != dimMax.width) {
                    logoPoint.x += ((dimMax.width - dim.width) / 2);
                }
                if (dim.height != dimMax.height) {
                    logoPoint.y += ((dimMax.height - dim.height) / 2);
                }
                comp.setLocation(logoPoint);
                comp.setSize(dim);
                
                logoPanel.setLayout(null);
                logoPanel.add(comp);
                // x depends on the full screen size and y is 0 in every case.
                if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768) {
                    loc.x = 652;
                } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.CONTENT_DIM_720P_SAFE) {
                    loc.x = 852;
                } else {
                    loc.x = 421;
                }
                loc.y = 0;
            }
        }
        // Default positions differ from the OEM branch: the 720p, 1080 and 1400x1050 sizes place
        // the frame at x 1002.
        if (imageFr == null) {
            logoPanel.setImage("makeacall_logo.png");
            if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768) {
                loc.x = 652;
            } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_720P) {
                loc.x = 1002;
            } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_1080) {
                loc.x = 1002;
            } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1400X1050) {
                loc.x = 1002;
            } else {
                loc.x = 421;
            }
            loc.y = 0;
        }
        
        logoPanel.setLocation(loc);
        logoPanel.setSize(logoPanel.getPreferredSize());
        add(logoPanel);
    }
    
    /**
     * Shows the presence button only when mainscreendnd is on, wiring its press to
     * onPresenceButton and drawing its current state; update(Message) runs this again when
     * mainscreendnd changes.
     */
    protected void setupPresenceButton() {
        Widget widgetPresence = findWidgetVariable(PRESENCE_BUTTON);
        if (widgetPresence != null && widgetPresence.getType() == 3) {
            widgetPresence.setHelpLanguageTag("MAC_HELP_AVAILABILITY");
            m_presenceButton = (PButton)widgetPresence.getComponent();
            if (getConfigValBoolean("mainscreendnd")) {
                m_presenceButton.setFocusTraversabled(true);
                m_presenceButton.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
                m_presenceButton.setDoNotRepaintParent(false);
                m_presenceButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        onPresenceButton(e);
                    }
                });
                widgetPresence.getComponent().setVisible(true);
                updatePresenceButtonImage();
            } else {
                widgetPresence.getComponent().setVisible(false);
            }
        }
    }

    /**
     * Sets button text, images and the stored presence from call state. In a call it shows
     * AVAILABLE with in-call images, unless multipoint answering is Do_Not_Disturb or the 104
     * connection limit is reached, which gives BUSY with active images. Idle, it shows BUSY and
     * active images when point-to-point answering is Do_Not_Disturb, else AVAILABLE and inactive
     * images.
     */
    protected void updatePresenceButtonImage() {
        String sPtoP = getConfigVar("answersinglecall");
        String sMP = getConfigVar("answermultipointcall");
        String sPresence = getConfigVar("presence");
        if (m_presenceButton != null) {
            //System is in call
            if (ConferenceStats.getInstance().amIConference() > 0) {
                if (!sMP.equalsIgnoreCase("Do_Not_Disturb")
                    && !ErrorHandler.getInstance().reachedMaximumConnection(104,false)) {
                    m_presenceButton.setText(LanguageBuilder.translateTag("AVAILABLE"));
                    m_presenceButton.setImage(PRESENCE_IMAGE_INACALL_NOFOCUS, PRESENCE_IMAGE_INACALL_FOCUS);
                    ScreenUtility.setPresenceValue(sPresence, "AVAILABLE");
                } 
                else {
                    m_presenceButton.setText(LanguageBuilder.translateTag("BUSY"));
                    m_presenceButton.setImage(PRESENCE_IMAGE_ACTIVE_NOFOCUS,PRESENCE_IMAGE_ACTIVE_FOCUS);
                    ScreenUtility.setPresenceValue(sPresence, "BUSY");
                }
            }
            //System is in NON-call
            else {
                //Not in call and point to point calls are set to do not disturb
                if (sPtoP.equalsIgnoreCase("Do_Not_Disturb")) {
                    m_presenceButton.setText(LanguageBuilder.translateTag("BUSY"));
                    m_presenceButton.setImage(PRESENCE_IMAGE_ACTIVE_NOFOCUS,PRESENCE_IMAGE_ACTIVE_FOCUS);
                    ScreenUtility.setPresenceValue(sPresence, "BUSY");

                } else {
                    m_presenceButton.setText(LanguageBuilder.translateTag("AVAILABLE"));
                    m_presenceButton.setImage(PRESENCE_IMAGE_INACTIVE_NOFOCUS,PRESENCE_IMAGE_INACTIVE_FOCUS);
                    ScreenUtility.setPresenceValue(sPresence, "AVAILABLE");
                }
            }
            m_presenceButton.repaint(1);
        }
    }

    /**
     * Repositions the clock, logo and system-info labels as percentages of the panel size; other
     * components keep the given point. Integer math multiplies before dividing, so the default
     * clock on a 1280x720 panel lands at x 1280*71/100 = 908, y 720*18/100 = 129. Format 3 instead
     * lifts the clock 38 px plus its height from the bottom, and shifts system info by (50,32).
     */
    protected void updateCompPostionSize(Component comp, Point point, Dimension dim) {
       if(m_timeLabel != null && m_timeLabel.equals(comp))
       {
          Dimension dimSize = getSize();
          switch (ScreenSetting.getCurrentScreenFormat()) {
          case 1:
          case 8:
             point.y = dimSize.height * 21/100;
             point.x = dimSize.width  * 77/100;
             break;
          case 3:
             point.y = dimSize.height-(comp.getPreferredSize().height+38);
             break;
          case 4:
          case 5:
              point.y = dimSize.height * 16/100;
              point.x = dimSize.width  * 73/100;
              break;
          case 6:
          case 9:
          case 10:
          case 11:
              point.y = dimSize.height * 16/100;
              point.x = dimSize.width  * 68/100;
              break;
          default:
             point.y = dimSize.height * 18/100;
             point.x = dimSize.width  * 71/100;
             break;
          }
       }
       // Logo and system info share one if/else chain, while the clock check above is separate.
       if(m_logo != null && m_logo.equals(comp))
       {
          Dimension dimSize = getSize();
          switch (ScreenSetting.getCurrentScreenFormat()) {
          case 4:
              point.y = dimSize.height * 4/100;
              point.x = dimSize.width  * 71/100;
              break;
          case 6:
          case 9:
          case 10:
          case 11:
            point.y = dimSize.height * 4/100;
            point.x = dimSize.width  * 72/100;
            break;
          default:
             break;
          }

       }
       else if(m_sysInfo != null && m_sysInfo.equals(comp))
       {
          Dimension dimSize = getSize();
          switch (ScreenSetting.getCurrentScreenFormat()) {
          case 1:
          case 8:
              point.y = dimSize.height * 90/100;
              point.x = dimSize.width  * 8/100;
              break;
          case 3:
              point.y += 32;
              point.x += 50;
              break;
          case 4:
          case 5:
              point.y = dimSize.height * 93/100;
              point.x = dimSize.width  * 5/100;
              break;
          case 6:
          case 9:
          case 10:
          case 11:
              point.y = dimSize.height * 93/100;
              point.x = dimSize.width  * 5/100;
              break;
          default:
             point.y = dimSize.height * 88/100;
             point.x = dimSize.width  * 5/100;
             break;
          }

       }
       super.updateCompPostionSize(comp, point, dim);
    }
    
    /**
     * Takes the next site from the site list and adds it as a navigation
     * button that dials the site.
     * 
     * @param gridLocation
     *            the location of the site
     * @return the widget created, or null.
     */
    private Widget addSite(Point gridLocation) {
        Widget w = null;
        
        if (m_sitesVector != null && m_sitesVector.size() > 0){
            // The head site is removed even when its name is empty, so an empty name leaves its
            // cell blank instead of shifting later sites up.
            SiteInfo siteInfo = (SiteInfo) m_sitesVector.get(0);
            String site = siteInfo.getName();
            String strUniqueId = siteInfo.m_strUniqueId;
            
            m_sitesVector.removeElementAt(0);
            if (site != null && site.length() > 0) {
                w = addNavigation(gridLocation, SITE_NAV_DEFINITION);
                
                // Type 7 is the navigation widget kind the two casts below need.
                if (w != null && w.getType() == 7) {
                    WidgetNavigation widgetButton = (WidgetNavigation) w;
                    PNavigationButton button = (PNavigationButton) w.getComponent();
                    
                    // The action message is category 2, identifier 8, SITE_DIAL and the quoted
                    // unique id, matching the (2,8) subscription made in init, whose handler
                    // passes the id to dialSite.
                    String message = MessageConstants.getCategoryString(2)
                        + " "
                        + MessageConstants.getIdentifierString(8)
                        + " "
                        + SITE_DIAL + " "
                        + "\"" + strUniqueId + "\"";
                    
                    // The name goes through UTF-8 conversion and then native conversion before it
                    // is shown.
                    site = BigBadMama.getUTF8ConvertedString(site);
                    String nativeString = BigBadMama.getNativeString(site);
                    button.setText(nativeString);
                    
                    widgetButton.setActionMessage(message);
                    widgetButton.setHelpLanguageTag("MAC_HELP_SITE_NAVIGATION");
                    
                    // Numbers count up from 1 and are shown only when there is no entry field.
                    if (!m_showNumberField) {
                        widgetButton.setNumber(String.valueOf(++m_currentSiteNumber));
                    }
                }
            }
        }
        return w;
    }
    
    /**
     * Adds the navigation button for the current navigation index.
     * 
     * @param gridLocation
     *            the location of the navigation
     * @return the widget created, or null.
     */
    private Widget addNavigation(Point gridLocation) {
        // An empty definition returns null and leaves the cell blank; the current slot must be
        // non-null, which getCustomControl checks before calling.
        if (m_navigationToShow != null
            && m_navigationToShow[m_navigationToShowIndex].length() > 0) {
            if (m_navigationToShowIndex < m_navigationToShow.length) {
                String defination = m_navigationToShow[m_navigationToShowIndex];
                if (defination != null) {
                    return addNavigation(gridLocation, defination);
                }
            }
        }
        return null;
    }
    
    /**
     * Parses the definition, shifts the cell per screen format (changing the caller's Point), and
     * inserts "XxY" as the first field; e.g. cell (3,4) on format 4 becomes "1x3".
     */
    private Widget addNavigation(Point gridLocation, String defination) {
        PVector vector = parseDefination(defination);
        
        Widget w = null;
        if (vector != null) {
            //Set the display location base on different screen format
            switch (ScreenSetting.getCurrentScreenFormat()) {
            case 1:
                gridLocation.y += 2;
                break;
            case 4:
                gridLocation.x -= 2;
                gridLocation.y -= 1;
                break;
            case 6:
            case 9:
            case 10:
            case 11:
                gridLocation.x += 2;
                break;
            default:
                break;
            }
            String gridLocationStr = gridLocation.x + "x" + gridLocation.y;
            vector.insertElementAt(gridLocationStr, 0);
            w = createWidget(vector);
        }
        return w;
    }
    
    /**
     * overloaded so we have a current widget to play with on the add.
     * 
     * @return if the widget was actually added. We pass through to
     *         ContentPanel
     * @param widget
     *            the widget that has been added.
     */
    public boolean add(Widget widget) {
        // After a successful add, navigation buttons (type 7) get focus backgrounds, and video
        // widgets (type 8) get a tag for hold, transfer, or a screen built during a call;
        // otherwise their tag stays as defined.
        boolean rc = super.add(widget);
        
        if (rc && widget != null && widget.isValid()) {
            switch (widget.getType()) {
            case 7:
                PNavigationButton comp = (PNavigationButton) widget.getComponent();
                comp.setBackgroundImage(NAVIGATION_BACK_FOCUS, NAVIGATION_BACK_NOFOCUS);
                break;
            case 8:
                //Set string for video widgets
                if (ConferenceStats.getInstance().isOnHold()) {
                    widget.setLanguageTag("HOLD_PLACED");
                } else if (ConferenceStats.getInstance().isTransferring()) {
                    widget.setLanguageTag("CALLTRANSFER");
                } else if (m_beginningConnectionCount > 0) {
                    widget.setLanguageTag("ADDVIDEOCALL");
                }
                break;
            default:
                break;
            }
        }
        return rc;
    }
    
    /**
     * @param strNewScreen
     *            the future screen
     * @return false if we are at the default screen on cetaim so we do not
     *         switch off the home screen
     */
    public boolean allowScreenChange(String strNewScreen) {
        // Template 20 refuses a switch to the current home screen and other templates refuse
        // "home", so this screen stays up.
        if (GUIColor.getTemplate() == 20) {
            if (strNewScreen.equals(ScreenManager.getInstance().getCurrentHomeScreen())) {
                return false;
            }
        } else {
            if (strNewScreen.equals("home")) {
                return false;
            }
        }
        // Audio confirmation is turned off only for an accepted change; init sets it again from
        // keypadaudioconf.
        boolean rc = super.allowScreenChange(strNewScreen);
        if (rc) {
            SystemSetting.setAudioConfirmationState(false);
        }
        return rc;
    }
    
    /**
     * Overloaded to update the presence button and give the number field the
     * focus.
     * 
     * @return true if succeeded.
     * @param nSelectedIndex
     *            the selection of the screen.
     */
    public boolean setSelected(int nSelectedIndex) {
        // Presence is refreshed first. If the number field can take focus it gets it, and the
        // method returns true without calling the base class or logging the timing.
        updatePresenceButtonImage();
        
        Widget w = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        if (w != null && w.isValid()) {
            Component comp = w.getComponent();
            if (comp.isFocusTraversable()) {
                comp.requestFocus();
                return true;
            }
        }
        
        boolean rc = super.setSelected(nSelectedIndex);
        
        Trace.traceDebug(this, "setSelected() : elapsed time = "
            + (System.currentTimeMillis() - ms_time) + " ms");
        ms_time = 0;
        
        return rc;
    }
    
    private boolean displayNavigation(WidgetNavigation widget) {
        return true;
    }
    
    /**
     * The time has come to update the alert area.
     * 
     * @param id
     *            the id of the observer calling this method
     * @return true if we are finished. False if another update period is
     *         needed, we return that we are not finished.
     */
    public boolean update(int id) {
        // Status tick: refresh on a new thread and return true. Paint-delay tick: mark painting
        // done so WebDataText draws, show the marquee, unsubscribe, and return false. Any other id
        // returns false.
        boolean rc = false;
        if (m_updateStatusTimerID == id) {
            updateSystemStatusThread();
            return true;
        }
        if (m_paintdelayTimerID == id) {
            m_bpostpaintcomplete = true;
            if (m_MarqueeWidget != null) {
                m_MarqueeWidget.setVisible(true);
            }
            if (m_paintdelayTimerID != -1) {
                ThreadTimer.getInstance().unsubscribe(this, m_paintdelayTimerID);
            }
            m_paintdelayTimerID = -1;
            return false;
        }
        return rc;
    }
    
    /**
     * A new thread per tick runs the refresh, so the timer's call returns at once.
     */
    private void updateSystemStatusThread() {
        new Thread() {
            public void run() {
                updateSystemStatusText();
            }
        }.start();
    }
    
    /**
     * Handles the messages this screen is subscribed to.
     */
    public void update(Message aMessage) {
        // Dispatches on the identifier alone; the category is not checked.
        switch (aMessage.getIdentifier()) {
           case 8:
              // Needs a command and a site id, and dials only for SITE_DIAL commands.
              if (aMessage.parameterCount() >= 2) {
                 String command = aMessage.parameterAt(0);
                 String site = aMessage.parameterAt(1);
                 if (SITE_DIAL.equals(command))
                 {
                    dialSite(site);    
                 }
              }
              break;
              
           case 9:
              String messageParam1 = null;
              String messageParam = aMessage.parameterAt(0);
              if (messageParam != null) {
                 // Both REFRESH_SITE_LIST and the logo-upload notice are checked, so one parameter
                 // value acts on at most the matching branch.
                 if (messageParam.equals("REFRESH_SITE_LIST")) {
                    Message reload = MessageFactory.getInstance().getMessage(
                          8,
                          42,
                          null,
                          null);
                    post(reload);
                 }
                 if(messageParam.equals(TVLOGOUPLOADED))
                 {
                    updateHomeLogo();
                 }
              }
              break;
              
           case 19:
              // Config messages carry the key first and need more than one parameter. Presence
              // settings redraw the button, and mainscreendnd reruns the presence setup. Every
              // other listed key posts the (8,42) reload; dialingdisplay and marqueedisplaytext
              // pass getDefName(), while the rest pass nulls.
              if (aMessage.parameterCount() > 1) {
                 String config = aMessage.parameterAt(0);
                 if ("answersinglecall".equals(config)
                    || "answermultipointcall".equals(config)) {
                    updatePresenceButtonImage();

                 } else if ("mainscreendnd".equals(config)) {
                    setupPresenceButton();
                 } else if ("gabipaddress".equals(config)
                    || "sysname".equals(config)
                    || "sysnameutf8".equals(config)) {
                    Message reload = MessageFactory.getInstance().getMessage(
                    8,
                    42,
                    null,
                    null);
                    post(reload);
                 }//How we present the number field, marquee or none
                 else if ("dialingdisplay".equals(config)) {
                    Message msg = MessageFactory.getInstance().getMessage(
                       8,
                       42,
                       getDefName());
                    post(msg);
                 } 
                 else if ("keypadaudioconf".equals(config)) {
                    SystemSetting.setAudioConfirmationState(getConfigValBoolean("keypadaudioconf"));

                 }
                 else if ("marqueedisplaytext".equals(config)) {
                    Message msg = MessageFactory.getInstance().getMessage(
                    8,
                    42,
                    getDefName());
                    post(msg);
                 }
                 else if("mainscreencallquality".equals(config) ||
                       "mainscreendirectory".equals(config) ||
                       "mainscreensysteminfo".equals(config) ||
                       "displayh323extension".equals(config) ||
                       "mainscreenmultipoint".equals(config) ||
                       "displaylocaltime".equals(config) ||
                       "mainscreencallhistory".equals(config) ||
                       "usecalllog".equals(config) ||
                       "mainscreensites".equals(config) ||
                       "displaysysname".equals(config) ||
                       "displayiph320information".equals(config) ||
                       "h323extension".equals(config))
                 {
                    Message reload = MessageFactory.getInstance().getMessage(
                          8,
                          42,
                          null,
                          null);
                    post(reload);
                 }
              }
              break;
              
           case 23:
              Trace.traceDebug(this, "PAC got a conference Message");
              // Reloads only when the screen was built during a call and the live count has since
              // fallen to zero, handing the message straight to ScreenManager instead of posting
              // it.
              if (m_beginningConnectionCount > 0
                 && ConferenceStats.getInstance().amIConference() == 0) {
                 Message msg = MessageFactory.getInstance().getMessage(
                       8,
                       42,
                       null,
                       null);
                 Trace.traceDebug(this, "PAC reloading, connection count when to 0");
                 ScreenManager.getInstance().update(msg);
              }
              break;
              
           case 43:
              // The payload must be a ButtonPressed.
              ButtonPressed button = (ButtonPressed) aMessage.getPayload();
                 
              switch (button.getButtonFunction()) {
                 // Call keys. The connection type comes from the entry field, or 102 without one,
                 // and 102 may become 105 when the 104 limit is reached but 105 is not. The final
                 // permission comes from allowedToAddConnection with that type. A refusal stops
                 // the press only on a screen built during a call, shows the last error tag once
                 // and then clears it. Otherwise a focused site button runs its action, the
                 // focused combo opens its list, and anything else dials the current number.
                 case 7: case 30:
                    Component selected = getCurrentComponent();
                    Widget numberField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
                    int selectedConnectionType = ConnectionType.asConstant(ConfigurationManager.getInstance()
                       .getConfigVar("macconnectiontype"));

                    if(numberField==null || !(numberField.getComponent() instanceof MakeACallEditField))
                    {
                       selectedConnectionType = 102;
                    }
                    else
                    {
                       MakeACallEditField comp =
                          (MakeACallEditField) numberField
                             .getComponent();
                       selectedConnectionType = comp.getNetworkConnectionType();
                    }
                    
                    boolean allowedToAddConnection = false;
                    switch(selectedConnectionType)
                    {
                       case 102:
                          if(!ErrorHandler.getInstance().reachedMaximumConnection(104,false))
                          {
                             allowedToAddConnection = true;
                          }
                          else if(!ErrorHandler.getInstance().reachedMaximumConnection(105,false))
                          {
                             allowedToAddConnection = true;
                             selectedConnectionType = 105;
                          }
                          break;
                       case 104:                                                            
                          if(!ErrorHandler.getInstance().reachedMaximumConnection(104,false))
                          {
                             allowedToAddConnection = true;
                          }
                          break;
                       case 105:                                                            
                          if(!ErrorHandler.getInstance().reachedMaximumConnection(105,false))
                          {
                             allowedToAddConnection = true;
                          }
                          break;
                       default:
                          allowedToAddConnection = true;
                          break;
                       
                    }
                    allowedToAddConnection = ErrorHandler.getInstance().allowedToAddConnection(selectedConnectionType);
                    if ((allowedToAddConnection == false)
                       && m_beginningConnectionCount > 0) {
                       String error = ErrorHandler.getInstance().getLastErrorLangTag();
                       if (error != null && error.length() > 0) {
                          String[] data = { "showpopup",
                             LanguageBuilder.translateTag(error) };
                          Message errorMsg = MessageFactory.getInstance()
                             .getMessage(
                                8,
                                39,
                                data);
                          ErrorHandler.getInstance().setLastErrorLangTag(null);
                          MessageRegistrar.getInstance().post(errorMsg);
                       }
                       return;
                    }
                    // execute calling action
                    if (isSiteNavigation(selected)) {
                       WidgetNavigation widget = (WidgetNavigation) getWidget(selected);
                       widget.onAction();
                    }
                    //If its the site combo box, show the box instead of call
                    else if (m_comboSites != null && m_comboSites.equals(selected)) {
                       m_comboSites.showListBox();
                    }
                    else {
                       String dialNumber = getCurrentNumber();
                       
                       // Compared case-insensitively; this entry posts a "marquee" screen request
                       // and a (4,18) message carrying a dialnumber pair instead of dialing.
                       if (dialNumber.equalsIgnoreCase("iwanttorock")) {
                          
                          String[] configData = {
                             "dialnumber", "" };
                          
                          Message screenMsg = MessageFactory.getInstance()
                             .getMessage(
                                8,
                                39,
                                "marquee");
                          
                          Message dialNumberMsg = MessageFactory
                             .getInstance()
                             .getMessage(
                                4,
                                18,
                                configData);
                          
                          post(screenMsg);
                          
                          post(dialNumberMsg);
                          
                       } else {
                          
                          onCallHangup(dialNumber);
                       }
                       
                    }
                    
                    break;
                 // On a screen built during a call it posts the "far" screen request; otherwise it
                 // plays the user alert tone.
                 case 11:
                    if (m_beginningConnectionCount > 0) {
                       post(MessageFactory.getInstance().getMessage(
                          8,
                          39,
                          "far"));
                    } else {
                       NativeAccess.playUserAlertTone();
                    }
                    break;
                 
                 // On system types other than the two listed, posts the buddy-list home request
                 // only when buddylistashomescreen is set; on those two types it posts "near".
                 case 13:
                    if (SystemType.getType() != SystemType.HDX4000
                       && SystemType.getType() != SystemType.HDX4000HD) {
                       boolean bHomeScreenIsBuddyList = ConfigurationManager
                          .getInstance().getConfigVarBoolean(
                             "buddylistashomescreen");
                       
                       if (bHomeScreenIsBuddyList) {
                          post(MessageFactory.getInstance().getMessage(
                             8,
                             39,
                             "homescreenbuddylist"));
                       }
                       
                    } else {
                       post(MessageFactory.getInstance().getMessage(
                          8,
                          39,
                          "near"));
                    }
                    break;
                 
                 default:
                    break;
              }
              break;
              
           default:
              break;
        }
    }
    
    // / TV LOGO UPLOADED METHOD ///////////////////////////
    private void updateHomeLogo() {
        // Makes the same name choice as getCustomControl and updates the m_logo instance created
        // there, then repaints the whole screen.
        boolean b4x3 = ConfigurationManager.getInstance().getConfigVar(
            "monitor1display").equalsIgnoreCase("4:3");
        
        String imageName = (b4x3) ? "logotv.png" : "logotv_720p.png";
        String fullImageName = ConfigurationManager.getInstance().hasCustomiseLogo(imageName);
        
        if (fullImageName == null) {
            // no logo found, use oem logo!!
            m_logo.setImage(MY_LOGO_IMAGE);
        } else {
            m_logo.setImage(FileAccess.getInstance().getImage(fullImageName, this));
        }
        repaint();
    }
    
    /**
     * A navigation button counts as a site button when its action message is present and not the
     * text "null", which the buttons built by addSite satisfy.
     */
    private boolean isSiteNavigation(Component source) {
        boolean rc = false;
        if (source != null
            && source instanceof PNavigationButton) {
            WidgetNavigation w = (WidgetNavigation) getWidget(source);
            String action = w.getActionMessage();
            if (action != null && !action.equals("null")) {
                rc = true;
            }
        }
        return rc;
    }
    
    /**
     * Help text comes from the first available of: the widget's own help, the number field's
     * composite help, the combo tag, the NAVIGATION_HELP_TEXT table, the site-navigation tag, and
     * HELP_GENERAL. The popup reserves 5 lines unless number-field help sets the count, and the
     * method returns true.
     */
    public boolean showHelp() {
        String helpText = null;
        int lines = 5;
        Widget w = getCurrentWidget();
        Component compFocus = getCurrentComponent();
        int fontSize = GUIFont.getBaselineSize() + 2;
        
        if (w != null && compFocus != null) {
            helpText = w.getHelpText();
            if (helpText == null) {
                // Only type 6 widgets take this path; other types use the language-tag table
                // below.
                if (w.getType() == 6) {
                    if (NUMBER_FIELD_VARIABLE.equals(w.getVariable())) {
                        MakeACallEditField editFieldComponent = (MakeACallEditField) w.getComponent();
                        helpText = editFieldComponent.getHelp(compFocus);
                        
                        // With isVTXAttached or isSpeakerphoneAttached, audio and telephone
                        // sections are added and the font drops to baseline minus 1 instead of
                        // plus 2.
                        if (SystemSetting.isVTXAttached()
                            || SystemSetting.isSpeakerphoneAttached()) {
                            String newHelpText = LanguageBuilder.translateTag("FOR_VIDEO_HELP_TEXT")
                                + "\n";
                            newHelpText += helpText + "\n";
                            newHelpText += " " + "\n";
                            newHelpText += LanguageBuilder.translateTag("FOR_AUDIO_HELP_TEXT")
                                + "\n";
                            newHelpText += LanguageBuilder.translateTag("TELEPHONE_HELP") + "\n";
                            fontSize = GUIFont.getBaselineSize() - 1;
                            helpText = newHelpText;
                        }
                        
                        // The line count is the number of newline-separated tokens, so the label
                        // reserves one row per help line.
                        String[] helpLines = BigBadMama.getTokens(helpText, "\n");
                        lines = helpLines.length;
                    } else if (m_comboSites != null && compFocus.equals(m_comboSites)) {
                        helpText = LanguageBuilder.translateTag("MAC_HELP_SITE_COMBO");
                    }
                } else {
                    String langTag = w.getLanguageTag();
                    helpText = null;
                    for (int index = 0; index < NAVIGATION_HELP_TEXT.length && helpText == null; index++) {
                        if (NAVIGATION_HELP_TEXT[index][0].equals(langTag)) {
                            helpText = LanguageBuilder.translateTag(NAVIGATION_HELP_TEXT[index][1]);
                        }
                    }
                    
                    if (helpText == null || helpText.length() == 0) {
                        if (isSiteNavigation(compFocus)) {
                            helpText = LanguageBuilder.translateTag("MAC_HELP_SITE_NAVIGATION");
                        } else {
                            helpText = null;
                        }
                    }
                }
            }
        }
        if (helpText == null || helpText.length() == 0) {
            helpText = LanguageBuilder.translateTag("HELP_GENERAL");
        }
        
        PLabel label = new PLabel(helpText, 0, 0);
        label.setPreferredNumberLines(lines);
        label.setFont(GUIFont.getFont(fontSize));
        label.setForeground(PopupPanel.getDefaultPopupTextColor());
        
        showHelpPopup(label, true);
        
        return true;
    }
    
    /**
     * We were asked to attempt to call. Launch it then pass off the dialCommand
     * to the call control.
     */
    private void onCallHangup(String currentNumber) {
        // HuangHe systems on a screen built during a call get a 5000 ms popup instead of dialing.
        // m_dialCommandSend is set before dialing, and a press while it is still set goes to
        // errorOnCallHangup, which clears it so the next press can dial. Without an entry field
        // and without a call, nothing is posted.
        Message msg = null;
        int numConnections = m_beginningConnectionCount;
        
        if (SystemType.isHuangHe() && numConnections > 0) {
            String message = LanguageBuilder.translateTag("MPNOKEY_HH");
            
            String[] popupMessage = { "showpopup", message };
            PopupScreenData popupData = new PopupScreenData();
            popupData.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
            popupData.setTimeout(5000);
            
            msg = MessageFactory.getInstance().getMessage(
                8,
                39,
                popupMessage);
            msg.setPayload(popupData);
            
            MessageRegistrar.getInstance().post(msg);
            return;
        }
        
        if (!m_dialCommandSend) {
            m_dialCommandSend = true;
            
            if (m_showNumberField) {
                dialCurrentNumber();
            }
            else if (numConnections > 0) {
                msg = MessageFactory.getInstance().getMessage(
                    8,
                    39,
                    "connectionchoice");
                MessageRegistrar.getInstance().post(msg);
            }
        } else {
            errorOnCallHangup();
        }
    }
    
    /**
     * Logs the dial state and clears the guard.
     */
    private final void errorOnCallHangup() {
        Trace.traceDebug(this, "errorOnCallHangup() : not sure what to do");
        Trace.traceDebug(this, "errorOnCallHangup() : currentNumber     = "
            + getConfigValue("dialnumber"));
        Trace.traceDebug(this, "errorOnCallHangup() : numConnections    = "
            + m_beginningConnectionCount);
        Trace.traceDebug(this, "errorOnCallHangup() : m_dialCommandSend = "
            + m_dialCommandSend);
        Trace.traceDebug(this, "errorOnCallHangup() : m_showNumberField = "
            + m_showNumberField);
        
        m_dialCommandSend = false;
    }
    
    /**
     * Test helper that dials a fixed set of sites.
     */
    private void dialTest() {
        // Posts one dial request for three fixed entries (speed, call type text, number), all with
        // connection type 106 and one numbers list shared by every entry, then sets the dial
        // guard.
        Message msg = null;
        
        String[][] entires = {
            { "768", "isdn", "555.1111" },
            { "192", "h323", "203.0.113.11" },
            { "64", "pots", "555.2222" }
        };
        
        int index = 0;
        DialInfo[] dialInfo = new DialInfo[3];
        PVector numbers = new PVector(2);
        
        for (; index < entires.length; index++) {
            numbers.add(entires[index][2]);
            dialInfo[index] = (DialInfo) CallHandler.getInstance().createDialInfo("Site " + index, null,
                null, 0, 0);
            CallHandler.getInstance().addDialInfo(
                dialInfo[index],
                entires[index][0],
                106,
                CallType.asConstant(entires[index][1]),
                numbers,
                null,
                false);
        }
        
        msg = MessageFactory.getInstance().getMessage(
            10,
            45,
            (String[]) null,
            dialInfo);
        
        MessageRegistrar.getInstance().post(msg);
        
        m_dialCommandSend = true;
    }
    
    /**
     * if we can get the MakeACallWindow then we can go through it to get the
     * text part contained within.
     * 
     * @return the currently entered string, or the configured dial number if
     *         there is no number field.
     */
    private String getCurrentNumber() {
        // Entered first number, or the dialnumber setting when no MakeACallEditField widget is
        // present.
        String rc;
        Widget numberField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        if (numberField == null || !(numberField.getComponent() instanceof MakeACallEditField)) {
            rc = getConfigValue("dialnumber");
        } else {
            MakeACallEditField comp = (MakeACallEditField) numberField.getComponent();
            rc = comp.getNumber(true);
        }
        return rc;
    }
    
    /**
     * "connectionType:callType" text; without a number-field widget it is "106:100" when
     * dialingmethod is Manual, else "102:100".
     */
    private String getCurrentNetworkType() {
        String rc;
        Widget numberField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        if (numberField == null) {
            if (ConfigurationManager.getInstance().getConfigVar(
                "dialingmethod").equalsIgnoreCase("Manual")) {
                rc = "106:100";
            } else {
                rc = "102:100";
            }
        } else {
            MakeACallEditField comp = (MakeACallEditField) numberField.getComponent();
            rc = comp.getNetworkType();
        }
        return rc;
    }
    
    /**
     * Push out the numbers in a simple number format.
     */
    private void dialCurrentNumber() {
        // Stops before reading anything when the 105 limit is reached, showing popup 10 and
        // clearing the error tag and the guard.
        if (ErrorHandler.getInstance().reachedMaximumConnection(105,false))
        {
            m_dialCommandSend = false;
            DirectoryServiceManager.getInstance().showPopupMessage(10, null);
            ErrorHandler.getInstance().setLastErrorLangTag(null);
            return;
        }
        Widget numberField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        
        String type = getCurrentNetworkType();
        String number1 = getCurrentNumber();
        String number2 = null;
        String ext = null;
        String speed = null;
        int connectionType = 102;
        int callType = 100;
        
        // the network type is "connectionType:callType"
        if (type != null && type.indexOf(":") > 0) {
            // Splits at the first colon; e.g. "106:100" gives connection 106 and call 100. An
            // empty side keeps the defaults, a colon at position 0 skips parsing, and non-numeric
            // text throws NumberFormatException.
            int pos = type.indexOf(":");
            
            String strConnectionType = type.substring(0, pos);
            if (strConnectionType != null && strConnectionType.length() > 0) {
                connectionType = Integer.parseInt(strConnectionType);
            }
            
            String strCallType = type.substring(pos + 1, type.length());
            if (strCallType != null && strCallType.length() > 0) {
                callType = Integer.parseInt(strCallType);
            }
            
            // Call type 7 must pass canAddPOTSCall; a refusal shows a popup and clears the guard
            // and error tag.
            if (callType == 7 && !ErrorHandler.getInstance().canAddPOTSCall()) {
                m_dialCommandSend = false;
                String[] data = { "showpopup",
                    ":CAUSE2SHORT" };
                Message msg = MessageFactory.getInstance().getMessage(
                    8,
                    39,
                    data);
                MessageRegistrar.getInstance().post(msg);
                ErrorHandler.getInstance().setLastErrorLangTag(null);
                return;
            }
        }
        
        // Without a valid field, speed comes from the speeds setting; with one, speed, extension
        // and, when shown, a second number come from it, and an empty second number copies the
        // first.
        if (numberField == null || !numberField.isValid()) {
            speed = getConfigValue("speeds");
        } else {
            MakeACallEditField comp = (MakeACallEditField) numberField.getComponent();
            speed = comp.getQuality();
            if (comp.m_show2byCall) {
                number2 = comp.getNumber(false);
                if (number2 == null || number2.length() == 0) {
                    number2 = number1;
                }
            }
            ext = comp.getExtension();
        }
        
        // For a V.35 direct connection with no number, a single space is dialed with connection
        // 106 and call type 3, so the empty check below passes.
        if (ErrorHandler.getInstance().isV35DirectConnect(
            number1,
            connectionType,
            callType)
            && (number1 == null || number1.length() == 0)) {
            number1 = " ";
            type = CallType.asText(3);
            connectionType = 106;
            callType = 3;
        }
        
        // Needs a number or an extension; with neither it plays the tone, shows a message box and
        // clears the guard.
        if ((number1 == null || number1.length() == 0) && (ext == null || ext.length() == 0)) {
            Trace.traceDebug(this, "Need a number to dial");
            NativeAccess.playUserAlertTone();
            m_dialCommandSend = false;
            PopupFrame.getInstance().showMessageBox(
                LanguageBuilder.translateTag("PLEASE_ENTER_TO_CALL"));
        } else {
            DialInfo dialInfo = (DialInfo) CallHandler.getInstance().createDialInfo(null, null, null, 0, 0);
            if (dialInfo != null) {
                PVector numbers = new PVector(2);
                
                // Empty numbers become "" so the list holds exactly two entries.
                if (number1 == null || number1.length() == 0) {
                    number1 = "";
                }
                if (number2 == null || number2.length() == 0) {
                    number2 = "";
                }

                numbers.add(number1);
                numbers.add(number2);
                
                CallHandler.getInstance().addDialInfo(dialInfo, speed, connectionType, callType,
                    numbers, ext, false);
                
                // Posts the dial request carrying dialInfo, then clears the guard from a new
                // thread.
                Message msg = MessageFactory.getInstance().getMessage(
                    10,
                    45,
                    (String[]) null,
                    dialInfo);
                post(msg);
                new Thread() {
                    public void run() {
                        m_dialCommandSend = false;
                    }
                }.start();
            } else {
                // When createDialInfo gives null, the guard is cleared and nothing is dialed.
                m_dialCommandSend = false;
            }
        }
    }
    
    /**
     * Static popup of build details: the first row is the subsystem status, then one row per
     * buildstamp.dat line labelled from BUILD_STAMP_ORDER, so the file may hold at most six lines.
     * OK carries a null message and NEXT posts the systemstatus request; the result is
     * showMessageBox's return value.
     */
    public static final boolean showSystemStatus() {
        boolean bRC = true;
        
        PPanel panel = new PPanel();
        String strStatus;
        
        if (SystemConstraint.m_bHasSubSystem) {
            strStatus = "Sub system is working";
        } else {
            strStatus = "Sub system is NOT working";
        }
        
        PVector buildInfo = getBuildStamp();
        if (buildInfo != null) {
            // Rows are lines plus one in two columns; e.g. six lines give a 7x2 grid.
            panel.setLayout(new GridLayout(buildInfo.size() + 1, 2));
            panel.add(new PLabel("System Status"));
            panel.add(new PLabel(strStatus));
            String line;
            for (int index = 0; index < buildInfo.size(); index++) {
                line = (String) buildInfo.get(index);
                panel.add(new PLabel(BUILD_STAMP_ORDER[index]));
                panel.add(new PLabel(line.trim()));
            }
        } else {
            panel.setLayout(new GridLayout(1, 1));
            panel.add(new PLabel(strStatus));
        }
        
        String[] buttonText = {
            LanguageBuilder.translateTag("OK_STR"),
            LanguageBuilder.translateTag("NEXT_STR") };
        Message[] msgs = new Message[2];
        msgs[0] = null;
        
        msgs[1] = MessageFactory.getInstance().getMessage(
            8,
            39,
            "systemstatus");
        
        bRC = PopupFrame.getInstance().showMessageBox(panel, buttonText, msgs);
        return bRC;
    }
    
    /**
     * Routes by source: combo selection dials, the alert button opens status, the clock posts the
     * calendar request, and a presence list choice may change DND.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        
        if (m_comboSites != null && m_comboSites.equals(source)) {
            dialSite(m_comboSites.getText());
        } else if (m_buttonAlert != null && m_buttonAlert.equals(source)) {
            onAlertButton();
        } else if (m_timeLabel != null && m_timeLabel.equals(source)) {
            Message msg = MessageFactory.getInstance().getMessage(
                    8,
                    39,
                    "calendar");
            post(msg);
        } else if (e.getSource() == m_presenceListBox) {
                m_presenceListBox.getList().translatedText(false);
                String item = m_presenceListBox.getText();
                m_presenceListBox.getList().translatedText(true);
            if (item != null) {
                                                                    
                PopupFrame.getInstance().hide(true);
                String currentPresence = getConfigVar("presence");
                if (!currentPresence.equalsIgnoreCase(item)) {
                    if (item.equals("AVAILABLE")) {
                        ScreenUtility.userSettingSystemDND(false);
                    } else if (item.equals("BUSY")) {
                        ScreenUtility.userSettingSystemDND(true);
                    }
                }
            }
        }
    }
    
    /**
     * Alerts on page 1 open systemstatus_alert, alerts only on page 2 open systemstatusb_alert,
     * and no alerts open systemstatus_alert; msg is set on every path.
     */
    protected void onAlertButton() {
        Message msg = null;
        int alertsPage1 = SystemSetting.getSystemAlerts(1);
        int alertsPage2 = SystemSetting.getSystemAlerts(2);

        
        if (alertsPage1 > 0 ) {
            msg = MessageFactory.getInstance().getMessage(
                   8,
                   39,
                   "systemstatus_alert");
        } else if (alertsPage1==0 && alertsPage2 > 0 ) {
                msg = MessageFactory.getInstance().getMessage(
                   8,
                   39,
                   "systemstatusb_alert");
        }
        else {
                msg = MessageFactory.getInstance().getMessage(
                   8,
                   39,
                   "systemstatus_alert");
             }   
        
        if (msg != null) {
            MessageRegistrar.getInstance().post(msg);
        }
    }
    /**
     * Opens a new three-row list above the button, moved right a quarter of its width and up 1.5
     * heights. The compound assignment narrows to int, so height 45 at y 600 gives 532.5, stored
     * as 532. The current presence, uppercased and translated, is preselected.
     */
    public void onPresenceButton(ActionEvent e){
        
       if(m_presenceButton != null)
       { 
          Point location = m_presenceButton.getLocationOnScreen();
          Dimension dim = m_presenceButton.getSize();
          location.x += dim.width/4;
          location.y -= (dim.height * 1.5);
          
          m_presenceListBox = new PListBox();
          m_presenceListBox.setPreferredRowCount(3);
          m_presenceListBox.addActionListener(this);
          
          ListSource list = new ListSource();
          
          list.addData("AVAILABLE", LanguageBuilder.translateTag("AVAILABLE"));
          list.addData("BUSY", LanguageBuilder.translateTag("BUSY"));
          list.translatedText(true);
          m_presenceListBox.setList(list);
          
          String selectedCategory = 
          LanguageBuilder.translateTag(getConfigVar("presence").toUpperCase());
        m_presenceListBox.setText(selectedCategory);
          
          m_presenceListBox.setFont(GUIFont.getFontMedium());
          m_presenceListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
          m_presenceListBox.setForeground(GUIColor.asConstant("TitleText"));
          
          PopupFrame.getInstance().showPopup(m_presenceListBox, location,
          m_presenceListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
       }
    }
    
    /**
     * After base handling, the tray button or clock that lost focus gets the no-focus text colour
     * back.
     */
    public void focusLost(FocusEvent event) {
        super.focusLost(event);
        if (m_presenceButton != null && m_presenceButton.equals(event.getSource())) {
            m_presenceButton.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_presenceButton.repaint();
        } else if (m_buttonAlert != null && m_buttonAlert.equals(event.getSource())) {
            m_buttonAlert.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_buttonAlert.repaint();
        } else if (m_buttonSystemInfo != null && m_buttonSystemInfo.equals(event.getSource())) {
            m_buttonSystemInfo.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_buttonSystemInfo.repaint();
        } else if (m_timeLabel != null && m_timeLabel.equals(event.getSource())) {
            m_timeLabel.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_timeLabel.repaint();
        }
    }

    /**
     * The focused tray button gets the focus colour, and its left and right navigation are pointed
     * among the other two.
     */
    public void focusGained(FocusEvent event) {
        Object source = event.getSource();
        super.focusGained(event);
        if (m_presenceButton != null && m_presenceButton.equals(source)) {
            Component[] preferedNavRight = {m_buttonSystemInfo, m_buttonAlert};
            m_presenceButton.setForeground(GUIColor.getNAVIGATION_FOCUS_TEXT());
            m_presenceButton.repaint();
            updateTrayNavigation(m_presenceButton, 39, preferedNavRight);
            updateTrayNavigation(m_presenceButton, 37, preferedNavRight);
        } else if (m_buttonAlert != null && m_buttonAlert.equals(source)) {
            Component[] preferedNavRight = {m_presenceButton, m_buttonSystemInfo};
            m_buttonAlert.setForeground(GUIColor.getNAVIGATION_FOCUS_TEXT());
            m_buttonAlert.repaint();
            updateTrayNavigation(m_buttonAlert, 39, preferedNavRight);
            updateTrayNavigation(m_buttonAlert, 37, preferedNavRight);
        } else if (m_buttonSystemInfo != null && m_buttonSystemInfo.equals(source)) {
            Component[] preferedNavRight = {m_buttonAlert, m_presenceButton};
            m_buttonSystemInfo.setForeground(GUIColor.getNAVIGATION_FOCUS_TEXT());
            m_buttonSystemInfo.repaint();
            updateTrayNavigation(m_buttonSystemInfo, 39, preferedNavRight);
            updateTrayNavigation(m_buttonSystemInfo, 37, preferedNavRight);
        }
    }
    
    // Points the left (37) or right (39) navigation at the first visible tray button
    private void updateTrayNavigation(PComponent baseComp, int direction, Component[] preferedRightNav) {
        int index = 0;
        Component navComp= null;
        
        // Right (39) takes the first visible entry scanning from the start, and left (37) the
        // first visible scanning from the end. E.g. with presence focused and the alert hidden,
        // both point to system info. With none visible, or for other directions, null is set.
        switch(direction) {
            case 37:
                index = preferedRightNav.length - 1;
                while (index >= 0 && navComp == null) {
                    if (preferedRightNav[index] != null) {
                        if (preferedRightNav[index].isVisible()) {
                            navComp = preferedRightNav[index];
                        }
                    }
                    index--;
                }
                break;
            case 39: 
                index = 0;
                while (index < preferedRightNav.length && navComp == null) {
                    if (preferedRightNav[index] != null) {
                        if (preferedRightNav[index].isVisible()) {
                            navComp = preferedRightNav[index];
                        }
                    }
                    index++;
                }
                break;
            default:
        }
        baseComp.setPreferredNavigation(direction, navComp);
    }
    
    /**
     * Empty ids are ignored. Without a combo, a linear search matches the unique id, and no match
     * leaves siteInfo null so nothing dials. With a combo, the selected index picks from
     * m_sitesVector and the text is ignored. The site's speed-dial entry is then dialed.
     */
    private void dialSite(String site) {
        if (site != null && site.length() > 0) {
            SiteInfo siteInfo = null;
            DirectoryEntry de = null;
            
            if (m_comboSites == null) {
                PVector vSites = SiteInfoList.getInstance().getSiteList();
                
                for (int i = 0; i < vSites.size(); i++) {
                    siteInfo = (SiteInfo) vSites.get(i);
                    
                    if (siteInfo.m_strUniqueId.equals(site)) {
                        break;
                    }
                    siteInfo = null;
                }
            } else {
                int selectedIndex = m_comboSites.getSelectedIndex();
                siteInfo = (SiteInfo) m_sitesVector.get(selectedIndex);
            }
            
            if (siteInfo != null) {
                de = DirectoryServiceManager.getInstance().getSpeedDialEntryToDial(siteInfo);
                
                if (de != null) {
                    DirectoryDialing.getInstance().dialItem(de, 0, 0, null);
                }
            }
        }
    }
    
    /**
     * Reads sysnameutf8, not sysname.
     */
    private String getSystemName() {
        String rc = ConfigurationManager.getInstance().getConfigVar(
            "sysnameutf8");
        return rc;
    }
    
    private String getIPAddress() {
        return ScreenUtility.getMyIP(ConfigurationManager.getInstance());
    }
    
    private String getH323extension() {
        return ScreenUtility.getMyH323Extension(ConfigurationManager.getInstance());
    }
    
    private String getISDNNumber() {
        return ScreenUtility.getMyISDN(ConfigurationManager.getInstance());
    }
    
    /**
     * Runs on a background thread. One alert shows ALERT_TAG_2, and n alerts show it with " (n)",
     * e.g. "(3)". Zero alerts hide the button and remove it from traversal, and presence is
     * refreshed in both cases. The clock then shows getTimeStamp's text, or a deadline fallback
     * when that is null.
     */
    final boolean updateSystemStatusText() {
        int size = 0;
        String text = null;
        
        if (m_buttonAlert != null) {
            size = SystemSetting.getSystemErrorsAndAlerts();
            if (size > 0) {
                if (size == 1) {
                    text = LanguageBuilder.translateTag("ALERT_TAG_2");
                } else {
                    text = LanguageBuilder.translateTag("ALERT_TAG_2") + " " + "("
                        + Integer.toString(size) + ")";
                }
                m_buttonAlert.setVisible(true);
                m_buttonAlert.setFocusTraversabled(true);
                updatePresenceButtonImage();
                
            } else {
                text = "";
                m_buttonAlert.setVisible(false);
                m_buttonAlert.setFocusTraversabled(false);
                updatePresenceButtonImage();
            }
            
            m_buttonAlert.setText(text);
            m_buttonAlert.repaint();
        }
        
        if (m_timeLabel != null) {
            text = getTimeStamp();
            
            // When getTimeStamp gave null with the countdown on, tries the other deadline, then
            // the first one.
            if (text == null && DateCountdown.isDateCountdownEnabled()) {
                if (m_bShowingFirstDeadline) {
                    text = DateCountdown.getSecondDeadlineString();
                    m_bShowingFirstDeadline = false;
                }
                if (text == null) {
                    text = DateCountdown.getFirstDeadlineString();
                    m_bShowingFirstDeadline = true;
                }
            }
            m_timeLabel.setText(text);
            m_timeLabel.repaint();
        }
        return true;
    }
    
    /**
     * With the countdown enabled, calls alternate: first call shows the first deadline, next the
     * calendar, third the second deadline, fourth the calendar, and so on. A null second deadline
     * falls back to the first.
     */
    private final String getTimeStamp() {
        String text = null;
        ConfigurationManager.getInstance().getConfigVar("ipaddress");
        
        if (DateCountdown.isDateCountdownEnabled() && m_bShowingDateCountdown == false) {
            m_bShowingDateCountdown = true;
            if (m_bShowingFirstDeadline) {
                text = DateCountdown.getSecondDeadlineString();
                m_bShowingFirstDeadline = false;
            }
            if (text == null) {
                text = DateCountdown.getFirstDeadlineString();
                m_bShowingFirstDeadline = true;
            }
        } else {
            m_bShowingDateCountdown = false;
            text = PCalendar.getCalendarString();
        }
        return text;
    }
    
    /**
     * Lines of buildstamp.dat in the DAT directory; showSystemStatus handles a null result.
     */
    public static final PVector getBuildStamp() {
        String fullPath = SystemPath.DAT + "buildstamp" + ".dat";
        return FileAccess.getInstance().readTextFile(fullPath);
    }
    
    /**
     * Undoes init: the status timer, the four remote functions, every config key including
     * marqueedisplaytext, and the four message pairs, then base removal.
     */
    public void removeAll() {
        if (m_updateStatusTimerID != -1) {
            ThreadTimer.getInstance().unsubscribe(this, m_updateStatusTimerID);
        }
        m_updateStatusTimerID = -1;
        unsubscribeRemoteControl(11);
        unsubscribeRemoteControl(7);
        unsubscribeRemoteControl(30);
        unsubscribeRemoteControl(13);
        
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "answersinglecall", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "answermultipointcall", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "gabipaddress", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "dialingdisplay", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "displaysysname", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "sysname", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "sysnameutf8", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "displayiph320information", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "keypadaudioconf", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "h323extension", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate(
            "marqueedisplaytext", this);
        MessageRegistrar.getInstance().unsubscribe(
            2,
            8,
            this);
        MessageRegistrar.getInstance().unsubscribe(
            4,
            19,
            this);
        MessageRegistrar.getInstance().unsubscribe(
            5,
            23,
            this);
        MessageRegistrar.getInstance().unsubscribe(
            2,
            9,
            this);
        
        super.removeAll();
    }
    
    /**
     * Set by the first paint-delay tick; WebDataText.paint draws nothing until it is true.
     */
    private boolean m_bpostpaintcomplete = false;
    
    /**
     * -1 when no paint-delay timer is pending; postPaintInit subscribes only then.
     */
    private int m_paintdelayTimerID = -1;
    
    /**
     * Static; set in the constructor and reported as elapsed time by setSelected.
     */
    private static long ms_time = 0;
    
    /**
     * Parameter value of identifier-9 messages that triggers updateHomeLogo.
     */
    private final String TVLOGOUPLOADED = "tvlogouploaded";

    // set the location of the tray buttons
    private void setControlLocation() {
        Point locSystemButton = null;
        Point locAlertButton = null;
        Point locPresenceButton = null;

        // Fixed pixel spots for formats 0, 1 and 4, spaced 216 px apart in formats 0 and 1 and 340
        // px in format 4; other formats keep layout positions, and absent buttons are skipped.
        switch (ScreenSetting.getCurrentScreenFormat()) {
            case 0:
                locSystemButton = new Point(34, 395);
                locAlertButton = new Point(250, 395);
                locPresenceButton = new Point(466, 395);
                break;
            case 1:
                locSystemButton = new Point(34, 495);
                locAlertButton = new Point(250, 495);
                locPresenceButton = new Point(466, 495);
                break;
            case 4:
                locSystemButton = new Point(40, 675);
                locAlertButton = new Point(380, 675);
                locPresenceButton = new Point(720, 675);
                break;
            default:
        }

        if (m_buttonSystemInfo != null && locSystemButton != null) {
            m_buttonSystemInfo.setLocation(locSystemButton);
        }
        if (m_buttonAlert != null && locAlertButton != null) {
            m_buttonAlert.setLocation(locAlertButton);
        }
        if (m_presenceButton != null && locPresenceButton != null) {
            m_presenceButton.setLocation(locPresenceButton);
        }
    }
}
