/*
 * Drives which screen the user interface shows: one shared instance receives screen requests,
 * button presses, content and configuration messages from the message registrar, plus timer ticks
 * and one native event, and turns them into screen changes on the background panel that start()
 * installs. Every change passes through allowScreenChange and then handleScreenChange, which
 * resolves home and back, keeps a back stack and a saved focus per screen, builds the new content
 * panel, swaps it in under a screen lock and then trims the back stack. Three timers poll for the
 * idle screensaver, for the camera to select outside a call, and for leaving the near screen after
 * maxtimeincall. The home screen follows the theme, buddy-list and out-of-box settings through
 * setDefault, which also clears the back stack when home changes.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.configuration.ProvisionInfo;
import rallavex.configuration.USBOOBInfo;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.constants.WidgetType;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.framework.VolumePanel;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.videoscreen.VScreenUtil;
import rallavex.screens.videoscreen.VideoScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.PerfStats;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Singleton: the private constructor and getInstance keep one instance. It registers itself in the
 * InterfaceStore under IScreenManager and receives message callbacks through update(Message) and
 * timer callbacks through update(int).
 */
public final class ScreenManager implements IMessageListener, ITimerListener, IScreenManager {
  public static final boolean DEBUG_OUTPUT = false;
  private static ScreenManager ms_instance = null;

  /**
   * Shared singletons captured when the class loads. SECURITY_MGR supplies the return admin screen
   * for login handling, while the security checks in allowScreenChange and handleScreenChange call
   * SecurityManager.getInstance() directly.
   */
  public static final ScreenBuilder SCREEN_BUILDER = ScreenBuilder.getInstance();
  public static final ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();
  public static final SecurityManager SECURITY_MGR = SecurityManager.getInstance();

  /**
   * Static, so camera detection is requested at most once per process, the first time
   * setHomeScreenDuringOOB runs during out-of-box setup.
   */
  private static boolean ms_isCamDetectionInitiated = false;

  // name of the home screen definition; changed through setDefault()
  private String m_homeScreen = "makeacall";

  /**
   * Lower-case name of the shown screen. It is null before the first change and after shutdown,
   * and empty while onScreenReload rebuilds; several handlers call equals on it directly, so they
   * expect a screen to be shown already.
   */
  private String m_strCurrentScreen = null;

  private BackgroundDBPanel m_panelBackground = null;

  /**
   * Back stack of screen names with the top as the last element. It holds no duplicates, because
   * addToBackScreen truncates to an existing entry instead of adding it again, and reaching the
   * home screen empties it.
   */
  private PVector m_stackBackScreen = new PVector();
  /**
   * Saved focus per screen name, stored as PreviousSelected and restored by handleScreenChange
   * after the new panel is shown.
   */
  private PHashtable m_hashPrevSelected = new PHashtable();
  private ScreenPerformance m_performance = new ScreenPerformance();
  /**
   * True once start() has subscribed with a panel, so repeated start calls do not subscribe twice
   * and shutdown only unsubscribes what was subscribed.
   */
  private boolean m_bSubscribed;
  public static final int PC_AUDIO_TIMEOUT = 2000;
  /**
   * Set by the home button on the login screen when a return admin screen exists; read through
   * getAllowHomeIRButton.
   */
  private static boolean m_bAllowHomeIRButtonFromLoginScreen = false;

  /**
   * Timer ids returned by ThreadTimer.subscribe; update(int) compares each tick id against them to
   * choose the handler. m_nearScreenTimeOutId is 0 while no near-screen timer is active.
   */
  private long m_checkScreenTimeOutId;
  private long m_outOfCallTimeOutId;
  private int m_nearScreenTimeOutId;

  private static boolean COLLECT_PERF_DATA = false;

  /**
   * Idle limits in whole minutes, parsed by onConfigUpdate from sleeptime and maxtimeincall. A
   * value of 0 or less turns off the matching timeout in checkForScreenTimeout.
   */
  private long m_configValueForScreenTimeoutMin = 0;
  private long m_configValueForContentTimeoutMin = 0;

  /**
   * Monitor and power key listeners, created and started once by start() and kept across shutdown.
   */
  private MonitorOverride m_monKeyHandler = null;
  private PowerOverride m_powerKeyHandler = null;

  /**
   * Guards first-digit dialing from the buddy list home screen. It is set when a digit is taken
   * and cleared whenever allowScreenChange approves a change, so only the first digit after
   * arriving there starts dialing.
   */
  private boolean m_bMACRequested = false;
  /**
   * Set by wake() when the current screen is screensaver or logout, and cleared after the home
   * request is sent.
   */
  private boolean ms_bIsAsleep = false;

  /**
   * getInstance
   *
   * @return ScreenManager
   */
  public static synchronized ScreenManager getInstance() {
    // Lazy creation under the class lock. The constructor subscribes to messages and starts
    // timers, so the first call carries those side effects.
    if (ms_instance == null) {
      ms_instance = new ScreenManager();
    }
    return ms_instance;
  }

  /**
   * Passes the DTMF digits straight to the video screen utility; no state of this class is
   * involved.
   */
  public static void sendDTMFTone(byte[] no) {
    VScreenUtil.sendDTMFTone(no);
  }

  private ScreenManager() {
    // The perf flag is read now and kept in step with later collectuiperf changes through
    // onConfigUpdate.
    COLLECT_PERF_DATA =
        CONFIG_MGR.getConfigVarBoolean("collectuiperf");
    MessageRegistrar.getInstance().subscribeConfigUpdate("collectuiperf", this);
    m_bSubscribed = false;
    // Registered before start(), so other components can reach this manager before a background
    // panel exists. Until then allowScreenChange returns false and getContentPanel returns null.
    InterfaceStore.getInstance().set("IScreenManager", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("sleeptime", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("screentheme", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("buddylistashomescreen", this);
    if ((SystemType.getType() == SystemType.HDX4000)
        || (SystemType.getType() == SystemType.HDX4000HD)) {
      // Only on the two system types tested here is identifier 88 received, which update handles
      // as the enterstandby request.
      MessageRegistrar.getInstance().subscribe(3, 88, this);
    }

    // Seeds the screen timeout from the current sleeptime value. Without this call
    // m_configValueForScreenTimeoutMin stays 0 and the idle screensaver stays off until the next
    // sleeptime update.
    onConfigUpdate("sleeptime", ConfigurationManager.getInstance().getConfigVar("sleeptime"));

    // Two polling timers: the one with 30000 drives doScreenTimeout and the one with 2000 drives
    // doOutOfCallTimeOut. Their ids are kept so update(int) can tell the ticks apart.
    m_checkScreenTimeOutId = ThreadTimer.getInstance().subscribe(this, 30000, true);
    m_outOfCallTimeOutId = ThreadTimer.getInstance().subscribe(this, 2000, true);

    // Native event 15020 carries text in parms[0]. On the home screen that text is shown as a
    // popup with one OK button and timeout 5000; on any other screen only an alert tone is played.
    NativeAccess.addListener(new DefaultListener() {
      public void processDefaultEvent(int cmdID, Object[] parms, long time) {
        switch (cmdID) {
          case 15020:
          {
            String currentScreen = currentScreen();

            if ((currentScreen != null) && currentScreen.equals(getCurrentHomeScreen())) {
              String dataPopup[] = new String[2];
              dataPopup[0] = "showpopup";
              dataPopup[1] = (String) parms[0];

              PopupScreenData sd = new PopupScreenData();
              sd.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
              sd.setTimeout(5000);
              // Popups travel as a screen request whose first parameter is showpopup.
              // allowScreenChange intercepts it, shows the text with the PopupScreenData payload
              // and refuses the actual screen change.
              Message msg = MessageFactory.getInstance().getMessage(8, 39, dataPopup);
              msg.setPayload(sd);
              MessageRegistrar.getInstance().post(msg);
            } else {
              NativeAccess.sendMessage("wav " + "alertusertone1.wav");
            }
            break;
          }
          default:
            break;
        }
      }
    });

  }

  /**
   * shutdown
   */
  public void shutdown() {
    // Mirrors the subscriptions made in start(); skipped when start never subscribed.
    if (m_bSubscribed) {
      MessageRegistrar.instance().unsubscribe(8, this);
      MessageRegistrar.instance().unsubscribe(9, this);
      MessageRegistrar.instance().unsubscribe(
          2,
          9,
          this);
      MessageRegistrar.instance().unsubscribe(5, 23, this);
      MessageRegistrar.instance().unsubscribe(5, 95, this);
    }
    if (m_panelBackground != null) {
      m_panelBackground.setContentPanel(null);
    }

    // Clears saved selections, the back stack and the current screen, so a later start() begins
    // with no history. setCurrentScreen(null) also passes null to the config manager.
    dumpStat();
    resetPrevSelected();
    resetBackScreen();
    setCurrentScreen(null);
    m_bSubscribed = false;
    m_panelBackground = null;
  }

  /**
   * start screen manager
   *
   * @param panel BackgroundDBPanel
   */
  public void start(BackgroundDBPanel panel) {
    // A null panel is stored but nothing else happens. The manager then cannot change screens
    // until start is called with a real panel.
    m_panelBackground = panel;

    if (m_panelBackground != null) {
      if (!m_bSubscribed) {
        // Categories 8 and 9 are taken whole, plus single identifiers: 9 from category 2, and 23
        // and 95 from category 5. update(Message) handles all of them by identifier.
        MessageRegistrar.instance().subscribe(8, this);
        MessageRegistrar.instance().subscribe(9, this);
        MessageRegistrar.instance().subscribe(
            2,
            9,
            this);
        MessageRegistrar.instance().subscribe(5, 23, this);
        MessageRegistrar.instance().subscribe(5, 95, this);
      }

      // Key handlers are created and started only on the first start with a panel; later starts
      // reuse them.
      if (null == m_monKeyHandler) {
        m_monKeyHandler = new MonitorOverride();
        m_monKeyHandler.listen();
      }
      if (null == m_powerKeyHandler) {
        m_powerKeyHandler = new PowerOverride();
        m_powerKeyHandler.listen();
      }
      m_bSubscribed = true;
    }
  }

  public void wake() {
    // The screen name is checked before the flag, so waking also works when the screensaver was
    // reached by a route that never set ms_bIsAsleep, such as the request posted by sleep().
    // currentScreen() must be non-null here.
    if (!ms_bIsAsleep) {
      if (getInstance().currentScreen().equals("screensaver")
          || getInstance().currentScreen().equals("logout"))
        ms_bIsAsleep = true;
    }

    if (ms_bIsAsleep) {
      String dataScreenChange = "home";
      Message msg =
          MessageFactory.getInstance().getMessage(
              8,
              39,
              dataScreenChange);
      // Uses send for the home request, then clears the flag, so a second wake does nothing until
      // the screensaver or logout screen is shown again.
      MessageRegistrar.getInstance().send(msg);
      ms_bIsAsleep = false;
    }
  }

  public void sleep() {
    // Posts a screensaver request unless wake has marked the system as asleep. The flag is not set
    // here; the next wake() derives it from the screen name.
    if (!ms_bIsAsleep) {
      String dataScreenChange = "screensaver";
      MessageRegistrar.getInstance().post(
          MessageFactory.getInstance().getMessage(
              8,
              39,
              dataScreenChange));
    }
  }

  /**
   * currentScreen
   *
   * @return String
   */
  public String currentScreen() {
    return m_strCurrentScreen;
  }

  /**
   * currentWidget
   *
   * @return Widget
   */
  public Widget currentWidget() {
    // Returns the widget that owns the focused component of the current panel, or null when no
    // panel is installed.
    Widget p;

    p = null;
    ContentPanel panel = getContentPanel();
    if (panel != null) {
      Component c = panel.getCurrentComponent();
      p = panel.getWidget(c);
    }
    return p;
  }

  /**
   * setHomeScreen
   *
   * @param newHome java.lang.String
   */
  public void setHomeScreen(String newHome) {
    // Null or empty names are ignored. Names are stored in lower case, matching the lower-casing
    // in handleScreenChange, so comparisons with currentScreen() line up.
    if ((newHome != null) && (newHome.length() > 0)) {
      m_homeScreen = newHome.toLowerCase();
    }
  }

  /**
   * setDefault
   *
   * @param newHome String
   */
  public void setDefault(String newHome) {
    // Clears the back stack only when the lower-cased home name changes. For example,
    // setDefault("MakeACall") while home is makeacall keeps the stack.
    String prevHome = m_homeScreen;
    setHomeScreen(newHome);
    if (prevHome.equals(m_homeScreen) == false) {
      resetBackScreen();
    }
  }

  public void dumpStat() {
    int nIndex = 0;
    int nSize = m_stackBackScreen.size();
    for (nIndex = nSize - 1; 0 <= nIndex; nIndex--) {
    }
  }

  /**
   * getBackPanel
   *
   * @return BackgroundDBPanel
   */
  public BackgroundDBPanel getBackPanel() {
    return m_panelBackground;
  }

  /**
   * getContentPanel
   *
   * @return ContentPanel
   */
  public ContentPanel getContentPanel() {
    // Null until start() has installed a background panel, and again after shutdown.
    if (m_panelBackground != null) {
      return m_panelBackground.getContentPanel();
    }
    return null;
  }

  /**
   * @param strArray the next screen, optionally followed by the popup text
   * @param msg the requesting message, used for popups
   * @return boolean true if screen change allowed
   */
  public boolean allowScreenChange(String strArray[], Message msg) {
    // Only the first element is used as the screen name, so callers pass at least one non-null
    // element. The second element and msg matter only for showpopup.
    String strNewScreen = strArray[0].toLowerCase();
    boolean bRC = true;

    if (m_panelBackground == null) {
      return false;
    }

    ContentPanel panel = m_panelBackground.getContentPanel();

    // These names are checked only once a screen is shown. help, pip and callhangup are refused,
    // far is allowed only while amIConference reports connections, and showpopup shows the popup
    // and then refuses the change.
    if (m_strCurrentScreen != null) {
      if (strNewScreen.equals("help")) {
        panel.getCurrentWidget();
        bRC = false;
      } else if (strNewScreen.equals("far")) {
        // the far screen is only available in a conference
        if (ConferenceStats.getInstance().amIConference() > 0) bRC = true;
        else bRC = false;
      } else if (strNewScreen.equals("pip")) {
        bRC = false;
      } else if (strNewScreen.equals("callhangup")) {
        bRC = false;
      } else if (strNewScreen.equals("showpopup")) {
        onShowPopup(msg);
        bRC = false;
      }
    }

    // An approved change first closes any open popup. The panel and then the security manager can
    // still refuse it, and each later check runs only while the result is still true.
    if (bRC && PopupFrame.getInstance().isShowing()) {
      PopupFrame.getInstance().hide(true);
    }

    if (bRC && (panel != null)) {
      bRC = panel.allowScreenChange(strNewScreen);
    }

    if (bRC) {
      bRC = SecurityManager.getInstance().changeScreens(strNewScreen);
    }

    // Approval re-arms first-digit dialing from the buddy list home screen, which update handles
    // under button function 43.
    if (bRC) m_bMACRequested = false;
    return bRC;
  }

  // text starting with ':' is a language tag to translate; no text hides the popup
  private void onShowPopup(Message msg) {
    // Parameters are [0] showpopup and [1] the text. With only one parameter the popup is hidden
    // instead.
    String[] array = msg.getParameters();
    if (array.length > 1) {
      String param1 = array[1];
      Object payload = msg.getPayload();
      String[] buttonText = null;
      Message[] buttonMsg = null;
      int timeout = 15000;

      String text;
      // A leading colon marks a language tag, so ":ok_prompt" becomes translateTag("OK_PROMPT"). A
      // lone ":" is too short to count and is shown as it is.
      if ((param1.length() > 1) && (param1.charAt(0) == ":".charAt(0))) {
        text = LanguageBuilder.translateTag(param1.substring(1).toUpperCase());
      } else {
        text = param1;
      }

      // Without a payload the popup has no button text or button messages and a 15000 timeout. A
      // payload has to be a PopupScreenData, or the cast throws ClassCastException.
      if (payload != null) {
        PopupScreenData data = (PopupScreenData) payload;
        buttonText = data.getButtonText();
        buttonMsg = (Message[]) data.getButtonMsg();
        timeout = data.getTimeout();
      }
      PopupFrame.getInstance().showMessageBox(text, buttonText, buttonMsg, timeout);
    } else {
      PopupFrame.getInstance().hide(true);
    }
  }

  /**
   * getCurrentHomeScreen
   *
   * @return String
   */
  public String getCurrentHomeScreen() {
    return m_homeScreen;
  }

  public void forceWakeUpHome() {
    String currentScreen = currentScreen();
    // Acts only when popups are allowed and the screensaver or logout screen is shown. The target
    // is loginscreen when the login screen setting is on, otherwise home.
    if ((currentScreen != null) && isPopupAllowed()) {
      if (currentScreen.equals("screensaver")
          || currentScreen.equals("logout")) {
        if (SystemSetting.getShowLoginScreen()) {
          onScreenRequest("loginscreen", null);
        } else {
          onScreenRequest("home", null);
        }
      }
    }
  }

  /**
   * May the user see a popup now?
   *
   * @return boolean true if allowed
   */
  public boolean isPopupAllowed() {
    String currentScreen = currentScreen();

    // Returns false before the first screen change.
    if (currentScreen == null) return false;

    // otherwise allow popups anywhere
    // but
    // if conferencing, not on the near, far and video screens
    if (ConfigurationManager.getInstance().getConfigVarBoolean("displayiconsincall")) return true;

    // Without displayiconsincall, popups are blocked on the videoscreen, near and far screens
    // while any connection is up. Names are compared ignoring case.
    if (currentScreen.equalsIgnoreCase("videoscreen")
        || currentScreen.equalsIgnoreCase("near")
        || currentScreen.equalsIgnoreCase("far")) {
      if (ConferenceStats.getInstance().amIConference() > 0) {
        return false;
      }
    }
    return true;
  }

  private boolean isScreenSizeChange(String strNewDef) {
    final int FULLSCREEN = 0;
    final int REDUCEDSCREEN = 1;

    int currentScreenSize = 0;
    int newScreenSize = 0;

    if ((m_strCurrentScreen == null) || (m_strCurrentScreen == "")) return true;
    else if (isFullSizeScreen(m_strCurrentScreen)) currentScreenSize = FULLSCREEN;
    else currentScreenSize = REDUCEDSCREEN;


    // Screens are grouped into full and reduced size, and the result is true only when the group
    // differs. For example, makeacall to near goes from reduced to full and returns true, while
    // near to far returns false.
    if (isFullSizeScreen(strNewDef)) newScreenSize = FULLSCREEN;
    else newScreenSize = REDUCEDSCREEN;

    if (currentScreenSize == newScreenSize) return false;
    return true;
  }

  private boolean isFullSizeScreen(String strDef) {
    boolean ret = false;
    String[] arrayFullScreens = {
        "near",
        "far",
        "videoscreen",
        "splashscreen",
        "screensaver",
        "logout",
        "camera",
        "graphicsbutton",
        "speakerphone_content",
        "snapshot",
        "auto",
        "preset",
        "viewpc",
        "sendpcbutton",
        "callprogress",
        "display_align",
        "tpx_cam_align",
        "rpx_cam_align",
        "rpx_test_pattern",
        "gray_field"};

    // "back" is resolved by peeking at the back stack without popping, so the check applies to the
    // screen that would be returned to.
    if (strDef.equalsIgnoreCase("back")) {
      strDef = getBackScreen(false).toLowerCase();
    }

    for (int i = 0; i < arrayFullScreens.length; i++) {
      if (strDef.equalsIgnoreCase(arrayFullScreens[i])) ret = true;
    }
    return ret;
  }

  private void correctScreenSize(String strNewDef) {
    // Runs only with a reduced UI size or a pending UI change, and only when the size group
    // changes.
    if ((SystemSetting.isReducedUISize()) || (SystemSetting.isUIPending())) {
      // check if screen size is changing
      if (!isScreenSizeChange(strNewDef)) return;

      if (!isFullSizeScreen(strNewDef)) {
        // Reduced screens on the three largest listed formats use the 720p special format. Any
        // other format, and every full-size screen, keeps the current video format; for example, a
        // reduced screen on 1080 output gets 720p.
        switch (ScreenSetting.getCurrentVideoScreenFormat()) {
          case ScreenSetting.SCREEN_VGA1680X1050:
          case ScreenSetting.SCREEN_HDTV_1080:
          case ScreenSetting.SCREEN_VGA1400X1050:
            ScreenSetting.setScreenFormatSpecial(ScreenSetting.SCREEN_HDTV_720P);
            break;
          default:
            ScreenSetting.setScreenFormatSpecial(ScreenSetting.getCurrentVideoScreenFormat());
            break;
        }
      } else {
        ScreenSetting.setScreenFormatSpecial(ScreenSetting.getCurrentVideoScreenFormat());
      }
      // Clears the pending flag after the format is set, so later changes are gated by the
      // reduced-size setting and the size-group test.
      SystemType.setUIPending(false);
    }
  }

  /**
   * Handles screen change requests.
   *
   * @param strNewDef java.lang.String
   * @return boolean true if successful
   */

  public synchronized boolean handleScreenChange(String strNewDef, Object payload) {
    // Snapshot of the perf flag, so a collectuiperf update during this change cannot switch
    // profiling on or off partway through.
    final boolean DEBUG_PERFORMANCE = COLLECT_PERF_DATA;
    Object objPerfStats = null;
    Object objPerfStart = null;
    Object objPerfSyslog = null;
    Object objPerfAvcThreads = null;
    if (strNewDef != null) {
      TaskPreformace preformance = new TaskPreformace();
      long lStartTime = System.currentTimeMillis();
      String strNewDefLowerCase = strNewDef.toLowerCase();
      ContentPanel panel = null;
      // m_panelBackground must be non-null here; both onScreenRequest overloads and onScreenReload
      // check it before calling.
      ContentPanel currentPanel = m_panelBackground.getContentPanel();
      // Page increment is 1 for forward moves; back sets -1 and a panel that reports the same
      // screen sets 0. The value is later handed to updatePageNumberInfo.
      short nPageIncrement = 1;
      if (DEBUG_PERFORMANCE) {
        Trace.traceDebug(
            "PERF Screen Change Start " + strNewDefLowerCase);
        objPerfStart = objPerfStats = PerfStats.startProfile("screen", 0);
        PerfStats.collectFrameBufferStats(true);
      }
      // determine navigation path
      if (strNewDefLowerCase.equals("home")
          || strNewDefLowerCase.equals(getCurrentHomeScreen())) {
        // Home, or the home name itself, becomes the home name and empties the back stack through
        // addToBackScreen. back pops the top entry. Any other target pushes the current screen
        // when its panel allows it.
        strNewDefLowerCase = getCurrentHomeScreen();
        addToBackScreen(strNewDefLowerCase);
      } else if (strNewDefLowerCase.equals("back")) {
        strNewDefLowerCase = getBackScreen(true).toLowerCase();
        nPageIncrement = -1;
      } else if (m_strCurrentScreen != null) {
        if ((currentPanel != null) && currentPanel.addToBack())
          addToBackScreen(m_strCurrentScreen);
      }

      // On one system type, during a video conference, a near request is turned into far.
      if (strNewDefLowerCase.equals("near")) {
        if ((SystemType.getType() == SystemType.V500)
            && (ConferenceStats.getInstance().amIVideoConference() > 0))
          strNewDefLowerCase = "far";
        else strNewDefLowerCase = "near";
      }

      // A panel that reports the target as its own screen keeps the page number unchanged.
      if ((null != currentPanel)
          && currentPanel.isSameScreen(strNewDefLowerCase)) {
        // same screen
        nPageIncrement = 0;
      }

      // save current selected widget index
      saveCurrentSelected(m_strCurrentScreen, strNewDef);

      if (DEBUG_PERFORMANCE) {
        Trace.traceDebug(
            "PERF Screen Change A " + preformance.getTimeDifference());
        objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".A", objPerfStats);
      }

      // The focus was saved just above, even for a request for the screen already shown. That
      // screen is not rebuilt; focus is requested again and false is returned.
      if (strNewDefLowerCase.equals(m_strCurrentScreen)) {
        if (currentPanel.getCurrentComponent() != null)
          currentPanel.getCurrentComponent().requestFocus();
        if (DEBUG_PERFORMANCE) {
          PerfStats.dumpProfile("screen." + m_strCurrentScreen + ".complete", objPerfStart);
          PerfStats.dumpFrameBufferStats("screen." + m_strCurrentScreen);
          PerfStats.collectFrameBufferStats(false);
          PerfStats.dumpProfile("screen.syslogd." + m_strCurrentScreen, objPerfSyslog);
          PerfStats.dumpAll("screen.avc.threads." + m_strCurrentScreen, objPerfAvcThreads);
        }
        return false;
      }

      if (DEBUG_PERFORMANCE) {
        Trace.traceDebug(
            "PERF Screen Change B " + preformance.getTimeDifference());
        objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".B", objPerfStats);
      }

      correctScreenSize(strNewDefLowerCase);

      // A null panel, or the panel already installed, leaves nothing to switch. Both return false
      // after the back stack and saved selection above have already been updated.
      panel = SCREEN_BUILDER.getContentPanel(strNewDefLowerCase, payload);
      if (panel == null) {
        return false;
      }
      if (panel == currentPanel) {
        return false;
      }

      // out of a call, leave the near screen for home after maxtimeincall minutes
      if (strNewDefLowerCase.equals("near")) {
        // Outside a conference, each arrival on near restarts the timer; for example,
        // maxtimeincall 5 gives 5 * 60 * 1000 = 300000. Moving to any other screen cancels it.
        if (ConferenceStats.getInstance().amIConference() == 0) {
          int n = ConfigurationManager.getInstance().getConfigVarInt("maxtimeincall");
          if (n > 0) {
            // maxtimeincall is in minutes, convert to milliseconds
            if (m_nearScreenTimeOutId > 0) {
              ThreadTimer.getInstance().unsubscribe(this, m_nearScreenTimeOutId);
            }
            m_nearScreenTimeOutId =
                ThreadTimer.getInstance().subscribe(this, n * 60 * 1000, true);
          }
        }
      } else if (m_nearScreenTimeOutId > 0) {
        ThreadTimer.getInstance().unsubscribe(this, m_nearScreenTimeOutId);
        m_nearScreenTimeOutId = 0;
      }

      // disable widgets whose values are provisioned
      handleProvisionedFields(panel);

      if (DEBUG_PERFORMANCE) {
        Trace.traceDebug(
            "PERF Screen Change C " + preformance.getTimeDifference());
        objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".C", objPerfStats);
      }
      // Everything up to the unlock runs inside try, so finally always releases the screen lock
      // even when a panel throws. Errors are printed, and the change still returns true.
      try {
        if (null != currentPanel) {
          String strCurrentGroup = currentPanel.getGroupName();
          String strNewGroup = panel.getGroupName();
          // Group callbacks fire only when the group changes, and a group named with the string
          // "null" is skipped on its side.
          if (strCurrentGroup.equals(strNewGroup) == false) {
            // notify leaving and entering of screen groups
            IConfigUserFeedback objUI = ConfigUserFeedback.getInstance();
            if (strCurrentGroup.equals("null") == false) objUI.onGroupLeaving(strCurrentGroup);
            if (strNewGroup.equals("null") == false) objUI.onGroupEntering(strNewGroup);
          }
          // Update paging data from the previous screen.
          panel.updatePageNumberInfo(
              currentPanel.getPageSequence(),
              nPageIncrement);
        }
        ContentDirector.getInstance().setNearFarVideoSwap(false);

        // The lock covers the name change, panel swap, repaint and selection restore; finally
        // always releases it.
        screenLock(true);

        // switch to new screen
        setCurrentScreen(strNewDefLowerCase);
        m_panelBackground.setContentPanel(panel);

        if (DEBUG_PERFORMANCE) {
          Trace.traceDebug(
              "PERF Screen Change D " + preformance.getTimeDifference());
          objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".D", objPerfStats);
        }

        // The repaint comes before postPaintInit, so the panel's post-paint setup runs after a
        // forced repaint.
        m_panelBackground.forceRepaint();
        panel.postPaintInit();

        if (DEBUG_PERFORMANCE) {
          Trace.traceDebug(
              "PERF Screen Change E " + preformance.getTimeDifference());
          objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".E", objPerfStats);
        }

        // m_strCurrentScreen already holds the new name, so this restores the focus saved for the
        // target screen, or passes -1 when none was saved.
        int nSelected = getCurrentSelected(m_strCurrentScreen);
        panel.setSelected(nSelected);

        if (DEBUG_PERFORMANCE) {
          Trace.traceDebug(
              "PERF Screen Change F " + preformance.getTimeDifference());
          objPerfStats = PerfStats.dumpProfile("screen." + strNewDef + ".F", objPerfStats);
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      } finally {
        screenLock(false);
      }

      // The elapsed time includes the lock and the repaint. It is logged and fed into
      // ScreenPerformance.
      long nDifference = System.currentTimeMillis() - lStartTime;
      Trace.traceDebug(
          this,
          "PERF "
              + nDifference
              + " Complete "
              + m_strCurrentScreen
              + "["
              + panel.getDefName()
              + ".txt]");
      SystemConstraint.memStatus();
      m_performance.addScreenChange(m_strCurrentScreen, nDifference);

      if (DEBUG_PERFORMANCE) {
        PerfStats.dumpProfile("screen." + m_strCurrentScreen + ".complete", objPerfStart);
        PerfStats.dumpFrameBufferStats("screen." + m_strCurrentScreen);
        PerfStats.collectFrameBufferStats(false);
        PerfStats.dumpProfile("screen.syslogd." + m_strCurrentScreen, objPerfSyslog);
        PerfStats.dumpAll("screen.avc.threads." + m_strCurrentScreen, objPerfAvcThreads);
      }

      // When the login screen is enabled, the security level is reset on reaching loginscreen.
      // Otherwise it is reset on home, systemsetup or diagnostics, which also call dumpStatus.
      boolean loginScreenEnabled = SystemSetting.getLoginScreenEnabled();
      if (loginScreenEnabled) {
        if (m_strCurrentScreen.equals("loginscreen")) {
          SecurityManager.getInstance().resetSecurityLevel();
        }
      } else {
        if (m_strCurrentScreen.equals(getCurrentHomeScreen())
            || m_strCurrentScreen.equals("systemsetup")
            || m_strCurrentScreen.equals("diagnostics")) {
          SecurityManager.getInstance().resetSecurityLevel();
          m_performance.dumpStatus();
        }
      }
      // Trims the back stack to the new screen if that screen is already on it, so moving forward
      // to an earlier screen drops the entries pushed after it.
      updateBackScreen(m_strCurrentScreen);
    }
    return true;
  }

  private void setCurrentScreen(String strNewDefLowerCase) {
    // The config manager is told first and then the local name changes, so both hold the same
    // value.
    CONFIG_MGR.setCurrentScreen(strNewDefLowerCase);
    m_strCurrentScreen = strNewDefLowerCase;
  }

  public void handleProvisionedFields(ContentPanel nextScreen) {
    // Skipped while out-of-box setup runs. Only edit, check and choice boxes are disabled, and
    // only when their configuration key is in the provisioned table; the null check matters
    // because java.util.Hashtable.get throws NullPointerException on a null key.
    if (!ConfigurationManager.isRunningOOB() && (null != nextScreen)) {
      PVector widgets = nextScreen.getWidgetVector();
      if (null != widgets) {
        if (widgets.size() > 0) {
          Hashtable provisionedInfo =
              ProvisionInfo.getInstance().getProvisionedInfo();
          for (int i = 0; i < widgets.size(); i++) {
            Widget aWidget = (Widget) widgets.get(i);
            switch (aWidget.getType()) {
              case WidgetType.EDITBOX:
              case WidgetType.CHECKBOX:
              case WidgetType.CHOICEBOX:
                {
                  String provision = null;
                  String config = aWidget.getConfiguration();
                  if (null != config)
                    provision = (String) provisionedInfo.get(aWidget.getConfiguration());
                  if ((null != aWidget.getConfiguration())
                      && (null != provisionedInfo.get(aWidget.getConfiguration()))) {
                    aWidget.getComponent().setEnabled(false);
                  }
                  break;
                }
              default:
                break;
            }
          }
        }
      }
    }
  }

  public void screenLock(boolean b) {
    // Both calls take the same flag: true disables unlocking and locks the background panel, and
    // false reverses both.
    PComponent.disableUnlocking(b);
    PComponent.lockScreen(b, m_panelBackground);
  }

  /**
   * Saved focus for one screen: the widget index and whether that widget was a next or back
   * button. resetBackScreen removes the entries that have the flag set.
   */
  public final class PreviousSelected {
    private int m_index = -1;
    private boolean m_nextOrBack = false;

    public PreviousSelected(int index, boolean nextOrBack) {
      m_index = index;
      m_nextOrBack = nextOrBack;
    }
  }

  private int getCurrentSelected(String strScreenName) {
    // Returns -1 for a null or empty name, or when nothing was saved for it.
    int nRC = -1;
    if ((strScreenName != null) && (strScreenName.length() > 0)) {
      Object object = m_hashPrevSelected.get(strScreenName);
      if (object != null) {
        PreviousSelected prev = (PreviousSelected) object;
        nRC = prev.m_index;
      }
    }

    return nRC;
  }

  /**
   * Asks the current panel which index to save, given the requested next screen. When the panel
   * answers -1 nothing is stored, and any older entry for the screen stays.
   */
  private void saveCurrentSelected(String strScreenName, String requestNextScreen) {
    if ((strScreenName != null)
        && (strScreenName.length() > 0)
        && (m_panelBackground != null)
        && (m_panelBackground.getContentPanel() != null)) {
      int nCurrentIndex = -1;
      ContentPanel panel = m_panelBackground.getContentPanel();
      nCurrentIndex = panel.getSaveCurrentFocusIndex(requestNextScreen);

      if (nCurrentIndex != -1) {
        Widget w = panel.getWidget(nCurrentIndex);
        boolean isNextOrBack = (panel.isBackOrNextButton(w) != 0);

        m_hashPrevSelected.put(strScreenName, new PreviousSelected(nCurrentIndex, isNextOrBack));
      }
    }
  }

  public boolean isNextOrBack(Widget w) {
    boolean rc = false;

    return rc;
  }

  /**
   * Drop the back stack entries after the given screen; clear it if the screen is the first entry.
   */
  private void updateBackScreen(String currentScreen) {
    // Example: with stack [a, b, c] and screen b, location is 1 and then 2, and elements at index
    // 2 are removed until the size is 2, leaving [a, b]. Screen a at index 0 empties the whole
    // stack, its own entry included.
    int location = m_stackBackScreen.indexOf(currentScreen);
    if (location == -1) {
      return; //not in the current stack
    } else if (location == 0) {
      resetBackScreen();
    } else if (location > 0) {
      location++;
      while (location < m_stackBackScreen.size()) {
        m_stackBackScreen.removeElementAt(location);
      }
    }
  }

  /**
   * @param strScreenDef String
   */
  private void addToBackScreen(String strScreenDef) {
    // Ignores null or empty names. Home empties the stack, a new name is appended, and a name
    // already present truncates the stack after it instead of adding a duplicate.
    if ((strScreenDef != null) && (strScreenDef.length() > 0)) {
      if (strScreenDef.equalsIgnoreCase(getCurrentHomeScreen())) {
        resetBackScreen();
      } else if (m_stackBackScreen.indexOf(strScreenDef) == -1) {
        m_stackBackScreen.addElement(strScreenDef);
      } else {
        updateBackScreen(strScreenDef);
      }
    }
  }

  /**
   * Retrieve and possibly pop last screen entry.
   *
   * @param bPopit boolean flag to pop or not
   * @return String screen definition of retrieved entry
   */

  public String getBackScreen(boolean bPopit) {
    // With an empty stack the home screen is returned. If home is makeacall or makeacall_classic
    // and is also the shown screen, near is returned when there is no connection and far during a
    // conference.
    String rc = getCurrentHomeScreen();
    int nLastScreen = m_stackBackScreen.size() - 1;
    if (nLastScreen >= 0) {
      rc = (String) m_stackBackScreen.elementAt(nLastScreen);
      if (bPopit) {
        m_stackBackScreen.removeElementAt(nLastScreen);
      }
    } else {
      if (("makeacall".equals(m_strCurrentScreen)
              || "makeacall_classic".equals(m_strCurrentScreen))
          && rc.equals(m_strCurrentScreen)) {
        if (ConferenceStats.getInstance().amIConference() == 0)
          rc = "near";
        else
          rc = "far";
      }
    }

    return rc;
  }

  public void update(Message aMessage) {
    // Category 5, identifier 95 with "true" shows the blank volume popup and stops. Other values
    // fall through to the identifier switch.
    if ((aMessage.getCategory() == 5)
        && (aMessage.getIdentifier() == 95)
        && (aMessage.parameterAt(0).equals("true"))) {
      showBlankVolume();
      return;
    }

    // The switch looks only at the identifier, so the same identifier from any subscribed category
    // takes the same branch.
    switch (aMessage.getIdentifier()) {
      // A screen request needs at least one parameter, the target screen name.
      case 39:
        if (aMessage.parameterCount() > 0) {
          onScreenRequest(aMessage);
        }
        break;

      case 41:
        onClearEditFields();
        break;

      // viewpcstopped returns to home outside a conference unless the screensaver is shown. WAKEUP
      // calls systemSleep(0, false), the same call setMainMonitorNoSignal makes with false.
      case 9:
        if (aMessage.parameterCount() >= 1) {
          String strVarName = aMessage.parameterAt(0);
          ContentPanel currentScreen = getContentPanel();
          if (strVarName.equals("viewpcstopped")) {
            // back to home if not in conference and not in the screensaver
            if (ConferenceStats.getInstance().amIConference() == 0
                && !(currentScreen instanceof ScreenSaver))
            {
              Message msg =
                  MessageFactory.getInstance().getMessage(
                      8,
                      39,
                      "home");
              MessageRegistrar.getInstance().post(msg);
            }
          } else if (strVarName.equals("WAKEUP")) {
            ContentDirector.getInstance().systemSleep(0, false);
          }
        }
        break;

      // Needs both the config name and its value.
      case 19:
        if (aMessage.parameterCount() > 1) {
          String config = aMessage.parameterAt(0);
          String value = aMessage.parameterAt(1);
          onConfigUpdate(config, value);
        }
        break;

      case 23:
        // Parameters read are [0] content, [1] near or far, [3] play or stop and [4] granted; [2]
        // is not used.
        if (aMessage.parameterCount() >= 5) {
          // content near 0 play vclan0 granted
          String content = aMessage.parameterAt(0);
          String nearfar;
          String playstop;
          if (content.equals("content")) {
            nearfar = aMessage.parameterAt(1);
            playstop = aMessage.parameterAt(3);
            String granted = aMessage.parameterAt(4);
            ContentPanel currentScreen = getContentPanel();
            if (nearfar.equals("near")
                && playstop.equals("play")
                && granted.equals("granted")) {
              // When content starts and the video screen is not shown, a near request is posted
              // only if monitor1content is set. Otherwise data[0] stays null and nothing is
              // posted.
              if (!(currentScreen instanceof VideoScreenManager)) {
                String[] data = new String[1];
                boolean bContentOnMonitor1 =
                    ConfigurationManager.getInstance().getConfigVarBoolean("monitor1content");
                if (bContentOnMonitor1) data[0] = "near";
                else if (currentScreen instanceof ScreenSaver) // do nothing if in screen saver
                  data[0] = null;
                if (data[0] != null) {
                  Message msg =
                      MessageFactory.getInstance().getMessage(
                          8,
                          39,
                          data);
                  MessageRegistrar.getInstance().post(msg);
                }
              }
            } else if ((nearfar.equals("near")
                && playstop.equals("stop"))
                && granted.equals("granted")) {
              // On the two system types tested here, a content stop starts previewing the next
              // previewable source, but only if a selected source exists whose name does not start
              // with vclan. Other types go home outside a conference unless the screensaver is
              // shown.
              if ((SystemType.getType() == SystemType.HDX4000)
                  || (SystemType.getType() == SystemType.HDX4000HD)) {
                ContentSource nextSource =
                    ContentManager.getInstance().getNextPreviewableSource();
                ContentSource selectedSource =
                    ContentManager.getInstance().getSelectedSourceToPlay();
                if (selectedSource != null
                    && !selectedSource.getSourceName().startsWith("vclan")
                    && nextSource != null)
                  ContentManager.getInstance().startPreview(nextSource);
              } else {
                // returning to home screen, if you are not in conference and
                // you are not in screen saver
                if (ConferenceStats.getInstance().amIConference() == 0
                    && !(currentScreen instanceof ScreenSaver))
                {
                  Message msg =
                      MessageFactory.getInstance().getMessage(
                          8,
                          39,
                          "home");
                  MessageRegistrar.getInstance().post(msg);
                }
              }
            }
          }
        }
        break;

      case 88:
        // Standby moves to the screensaver with the sleep override only outside a conference and
        // when neither screensaver nor logout is shown. m_strCurrentScreen must be non-null here.
        if ((aMessage.parameterAt(0).equalsIgnoreCase("enterstandby"))
            && (!m_strCurrentScreen.equalsIgnoreCase("screensaver"))
            && (!m_strCurrentScreen.equalsIgnoreCase("logout"))
            && (ConferenceStats.getInstance().amIConference() == 0)) {
          ContentDirector.getInstance().setSleepOverride(true);
          Message msg =
              MessageFactory.getInstance().getMessage(
                  8,
                  39,
                  "screensaver");
          MessageRegistrar.getInstance().post(msg);
        }
        break;

      // Reload requests go to onScreenReload, which uses parameter 0 as an optional screen filter.
      case 42:
        onScreenReload(aMessage);
        break;

      case 43:
        if (aMessage.parameterCount() > 0) {
          // The payload must be a ButtonPressed, and null or invalid buttons are ignored.
          // configMgr is used only by the mute button below.
          ButtonPressed button = (ButtonPressed) aMessage.getPayload();
          IConfigManager configMgr =
              (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
          if ((button != null) && button.isValid()) {
            boolean onLoginScreen = false;
            boolean hasReturnAdminScreen = false;

            // currentScreen() must already be set when a button arrives.
            if (currentScreen().equals("loginscreen")) {
              onLoginScreen = true;
            }
            String returnAdminScr = SECURITY_MGR.getReturnAdminScreen();
            if ((returnAdminScr != null) && (returnAdminScr.length() > 0)) {
              hasReturnAdminScreen = true;
            }

            switch (button.getButtonFunction()) {
              // These screen buttons are blocked on the login screen and during out-of-box setup;
              // otherwise the button message is forwarded as a screen request.
              case 5:
              case 8:
              case 10:
              case 11:
              case 18:
              case 21:
              case 23:
                if ((onLoginScreen == false)
                    && (ConfigurationManager.isRunningOOB() == false)) {
                  onScreenRequest(aMessage);
                }
                break;
              case 30:
                if ((onLoginScreen == false)
                    && (ConfigurationManager.isRunningOOB() == false)) {
                  onCallButton();
                }
                break;
              case 42:
                if (onLoginScreen == false) {
                  onButtonSendPC(aMessage);
                }
                break;
              case 41:
                if (onLoginScreen == false) {
                  onButtonViewPC(aMessage);
                }
                break;
              case 31:
                if (onLoginScreen == false) {
                  onHangupButton();
                }
                break;
              case 12:
                if (onLoginScreen == false) {
                  onButtonGraphics(aMessage);
                }
                break;
              case 14:
                if (onLoginScreen == false) {
                  onHelp();
                }
                break;
              // Example: a first digit 5 on homescreenbuddylist sets dialnumber to "5", empties
              // dialnumber1 and dialnumberext and posts makeacall. A second digit before any
              // approved screen change finds m_bMACRequested set and is dropped; on other screens
              // digits are dropped without setting the flag.
              case 43:
                {
                  // a digit pressed on the buddy list home screen starts dialing
                  final String strDialNumberFieldName = "dialnumber";
                  final String strDialNumberFieldExtName = "dialnumberext";
                  final String strDialNumber1FieldName = "dialnumber1";
                  if (m_bMACRequested == false) {
                    if (currentScreen().equals("homescreenbuddylist")) {
                      m_bMACRequested = true;
                    } else {
                      break;
                    }
                  } else {
                    break;
                  }
                  int asciiKey = -1;
                  try {
                    // The numeric value is tried first. If it throws, the ASCII value is used, and
                    // if that also throws asciiKey stays -1 and nothing is dialed; only 0 to 9
                    // dial.
                    asciiKey = button.getButtonNumeric();
                  } catch (Exception e) {
                    try {
                      asciiKey = button.getButtonASCII();
                    } catch (Exception e2) {
                      asciiKey = -1;
                    }
                  }

                  if ((asciiKey >= 0) && (asciiKey <= 9)) {
                    ConfigurationManager.getInstance().setConfigVar(
                        strDialNumberFieldName,
                        String.valueOf(new Integer(asciiKey)),
                        false);
                    ConfigurationManager.getInstance().setConfigVar(
                        strDialNumber1FieldName,
                        "",
                        false);
                    ConfigurationManager.getInstance().setConfigVar(
                        strDialNumberFieldExtName,
                        "",
                        false);

                    Message msg =
                        MessageFactory.getInstance().getMessage(
                            8,
                            39,
                            "makeacall");
                    MessageRegistrar.getInstance().post(msg);
                  }
                  break;
                }
              // The keyboard button goes to the focused widget even on the login screen.
              case 15:
                showKeyBoard(aMessage);
                break;
              case 24:
                if (onLoginScreen == false) {
                  showVolume();
                }
                break;
              // With speakermute set, the blank volume popup is shown instead of the level.
              case 25:
                {
                  // hide volume icon when speaker is muted
                  boolean speakermutestate =
                      configMgr.getConfigVarBoolean("speakermute");

                  if (speakermutestate && (onLoginScreen == false)) {
                    showBlankVolume();
                  } else {
                    if (onLoginScreen == false) {
                      showVolume();
                    }
                  }
                  break;
                }
              // The focus buttons post a synthetic focus gained or lost event for the focused
              // component, also on the login screen.
              case 19:
                showSelectedComponent(true);
                break;
              case 22:
                showSelectedComponent(false);
                break;
              // On the login screen the home button works only when a return admin screen exists,
              // and it sets the allow flag first. On any other screen it always requests home.
              case 13:
                if (onLoginScreen) {
                  if (hasReturnAdminScreen) {
                    setAllowHomeIRButton(true);
                    onScreenRequest(getCurrentHomeScreen(), null);
                  }
                } else {
                  onScreenRequest(getCurrentHomeScreen(), null);
                }
                break;

              // On the home screen this button acts only during a video conference. On the login
              // screen it acts only when a return admin screen exists.
              case 6:
                if (onLoginScreen) {
                  if (hasReturnAdminScreen) {
                    onScreenRequest(aMessage);
                  }
                } else {
                  if (getCurrentHomeScreen().equals(currentScreen()) == false) {
                    onScreenRequest(aMessage);
                  } else if (ConferenceStats.getInstance().amIVideoConference()
                      > 0) { //on home in a video call
                    onScreenRequest(aMessage);
                  }
                }
                break;
              // The call-hangup button ends no call directly; it goes home or to connectionchoice.
              case 7:
                if (onLoginScreen == false) {
                  onCallHangupButton();
                }
                break;
              default:
                break;
            }
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * The tick id picks the handler, and ids that match none are ignored. Always returns true.
   */
  public boolean update(int id) {
    if (m_checkScreenTimeOutId == id) {
      doScreenTimeout();
    } else if (m_outOfCallTimeOutId == id) {
      doOutOfCallTimeOut();
    } else if (m_nearScreenTimeOutId == id) {
      doNearScreenTimeOut();
    }

    return true;
  }

  private void doNearScreenTimeOut() {
    // If the timer fires while near is still shown outside a call, home is posted and the timer
    // keeps running. If the screen or call state has changed, the timer is cancelled instead.
    if ((m_strCurrentScreen.equalsIgnoreCase("near"))
        && (ConferenceStats.getInstance().amIConference() == 0)) {
      Message msg =
          MessageFactory.getInstance().getMessage(
              8,
              39,
              "home");
      MessageRegistrar.getInstance().post(msg);
    } else {
      ThreadTimer.getInstance().unsubscribe(this, m_nearScreenTimeOutId);
      m_nearScreenTimeOutId = 0;
    }
  }

  /**
   * @param config java.lang.String
   */
  private void onConfigUpdate(String config, String value) {
    // Process for updating sleeptime
    if ("sleeptime".equals(config)) {
      // Values are parsed with atoi, so only whole minutes count. collectuiperf is matched
      // ignoring case, the other names exactly.
      m_configValueForScreenTimeoutMin = rallavex.util.Math.atoi(value);
    } else if ("maxtimeincall".equals(config)) {
      m_configValueForContentTimeoutMin = rallavex.util.Math.atoi(value);
    } else if ("screentheme".equals(config)
        || "buddylistashomescreen".equals(config)) {
      // Theme and buddy-list changes recompute the home screen, which clears the back stack if the
      // home screen changes.
      updateTemplateHomeScreen();
    } else if ("collectuiperf".equalsIgnoreCase(config)) {
      COLLECT_PERF_DATA = rallavex.util.Math.atoiBoolean(value);
    }
  }

  /**
   * Picks the first out-of-box page. It is oobprovisioning when the server status is success or
   * any of the LDAP user, password, server address or domain values is non-empty; otherwise
   * oobwelcome when SystemType.isChineseOnly() is true, else ooblanguage.
   */
  public final String getNon8021XStartPage() {
    String rc = null;
    String provServStatus =
        CONFIG_MGR.getConfigVar("provisionserverstatus");
    String provServAddr =
        CONFIG_MGR.getConfigVar("provisionserveraddress");
    String ldapUserId = CONFIG_MGR.getConfigVar("ldapuserid");
    String ldapPaswd = CONFIG_MGR.getConfigVar("ldappassword");
    String userDomain = CONFIG_MGR.getConfigVar("userdomain");
    Trace.traceDebug("* * * * * * * * * * * * Prov Server Status {" + provServStatus + "} * * * * *");

    if (provServStatus.equalsIgnoreCase("success")
        || (((ldapUserId != null) && (ldapUserId.length() > 0))
            || ((ldapPaswd != null) && (ldapPaswd.length() > 0)) || ((provServAddr != null)
            && (provServAddr.length() > 0)) || ((userDomain != null) && (userDomain.length() > 0)))) {
      rc = "oobprovisioning";
    } else if (SystemType.isChineseOnly())
      rc = "oobwelcome";
    else rc = "ooblanguage";

    return rc;
  }

  /**
   * Does nothing outside out-of-box setup. ooblanprovisioning8021x is chosen only when USBOOBInfo
   * reports both provisioning and 802.1X info and EAP is not yet authenticated.
   */
  public final void setHomeScreenDuringOOB() {
    if (ConfigurationManager.isRunningOOB()) {
      String rc = null;
      USBOOBInfo usbInfo = USBOOBInfo.getInstance();
      EAPStatsUpdater eapStatus = EAPStatsUpdater.getInstance();
      if (usbInfo.foundProvisioningInfo()
          && (usbInfo.found8021XInfo() && (eapStatus.isEAPAuthenticated() == false))) {
        rc = "ooblanprovisioning8021x";
      } else if (SystemType.isChineseOnly()) {
        rc = "oobwelcome";
      } else {
        rc = "ooblanguage";
      }
      setDefault(rc);
      // Detection of all cameras is requested only on the first out-of-box home selection.
      if (ms_isCamDetectionInitiated == false) {
        CamUtil.sendCmdToDetectCamera("ALL");
        ms_isCamDetectionInitiated = true;
      }
    }
  }

  public final void updateTemplateHomeScreen() {
    // During out-of-box setup the out-of-box page wins. Otherwise template 20 selects
    // makeacall_classic before the buddy-list setting is looked at, and makeacall is the fallback.
    String rc = "makeacall";
    if (ConfigurationManager.isRunningOOB()) {
      setHomeScreenDuringOOB();
    } else {
      if (GUIColor.getTemplate() == 20) {
        rc = "makeacall_classic";
      } else if (ConfigurationManager.getInstance().getConfigVarBoolean("buddylistashomescreen")) {
        rc = "homescreenbuddylist";
      } else {
        rc = "makeacall";
      }

      setDefault(rc);
    }
  }

  /**
   * Instruct user for completing task.
   */
  private void onHelp() {
    // Help is tried from the narrowest level outward: focused widget, then panel, then a screen
    // help tag. The general help popup appears only when none of them reports success.
    if (widgetHelp()) {
      // something was done at the widget level
    } else if (panelHelp()) {
      // here to process what happens at the content panel level
    } else if (screenHelp()) {
      // help text for the screen exists in the "_HELP" tag
    } else {
      showGeneralHelp();
    }
  }

  private boolean panelHelp() {
    if (m_panelBackground != null) {
      ContentPanel panel = m_panelBackground.getContentPanel();

      if (panel != null) {
        if (panel.showHelp()) return true;
      }
    }
    return false;
  }

  private boolean widgetHelp() {
    if (m_panelBackground != null) {
      ContentPanel panel = m_panelBackground.getContentPanel();

      if (panel != null) {
        Widget w = panel.getWidget();

        if (w != null) {
          if (w.showHelp()) return true;
        }
      }
    }
    return false;
  }

  private boolean screenHelp() {
    // A screen counts as having its own help when the tag formed from its name plus _HELP gives
    // non-empty text other than -unknown-.
    String helptext = LanguageBuilder.getConfigHelp(m_strCurrentScreen + "_HELP");
    if ((helptext != null) && (helptext.length() > 0) && (!helptext.equals("-unknown-"))) return true;
    return false;
  }

  private boolean showGeneralHelp() {
    // getContentPanel() must be non-null here. The label uses a font two sizes above the baseline
    // and the popup text color.
    String text = LanguageBuilder.translateTag("HELP_GENERAL");
    PLabel label = new PLabel(text, 1, 0);

    label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2));
    label.setForeground(PopupPanel.getDefaultPopupTextColor());
    getContentPanel().showHelpPopup(label);
    return true;
  }

  /**
   * Help popup for developers with the current screen, widget and configuration.
   */
  private boolean showDevelopmentHelp() {
    PPanel panel = new PPanel();
    ContentPanel content = m_panelBackground.getContentPanel();
    Widget widget = content.getWidget();

    panel.setLayout(new GridLayout(5, 1));
    panel.add(new PLabel("Help - English only", 1));
    panel.add(new PLabel("Current Screen = " + m_strCurrentScreen));
    if (widget == null) {
      panel.add(new PLabel("Current Widget = null"));
    } else {
      panel.add(new PLabel("Current Widget = " + WidgetType.asText(widget.getType())));
      panel.add(new PLabel("Current Config = " + widget.getConfiguration()));
    }

    getContentPanel().showHelpPopup(panel);
    return true;
  }

  private void onCallHangup() {
    // The connection count decides: 0 goes home, 1 hangs up the single call, and more open
    // connectionchoice.
    int connCount = ConferenceStats.getInstance().amIConference();

    Trace.traceInfo(this, "onCallHangup: connCount = " + connCount);
    switch (connCount) {
      case 0: // not in conference - go to home screen
        onScreenRequest("home", null);
        break;
      case 1: // single connection - tear it down
        CallHandler.getInstance().hangup();
        break;
      default: // conference call - go to connection manager screen
        onScreenRequest("connectionchoice", null);
        break;
    }
  }

  private void onCallButton() {
    onScreenRequest("home", null);
  }

  private void onCallHangupButton() {
    // Unlike onCallHangup, a single connection is not hung up here; any count above 0 opens
    // connectionchoice.
    int connCount = ConferenceStats.getInstance().amIConference();

    Trace.traceDebug(this, "onCallHangupButton() : connCount = " + connCount);
    switch (connCount) {
      case 0: // not in conference - go to home screen
        onScreenRequest("home", null);
        break;
      default: // conference call - go to connection manager screen
        onScreenRequest("connectionchoice", null);
        break;
    }
  }

  private void onButtonOptions(Message aMessage) {
    String strScreen = aMessage.parameterAt(0);

    strScreen = "near";
    onScreenRequest(strScreen, aMessage.getPayload());
  }

  private void onButtonGraphics(Message aMessage) {
    // Ignored on the two system types tested here. Parameter 1 names the source and defaults to
    // ir: VGADevice opens near, speakerphone opens speakerphone_content and anything else opens
    // graphicsbutton, so parameter 0 is overwritten.
    if ((SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD))
      return;

    String strScreen = aMessage.parameterAt(0);
    final String REMOTEIR = "ir";
    final String VGADEVICE = "VGADevice";
    String strButtonSrc = REMOTEIR;

    // try to determine what button was touched
    if (aMessage.parameterCount() > 1) strButtonSrc = aMessage.parameterAt(1);

    if (strButtonSrc.equals(VGADEVICE)) strScreen = "near";
    else if (strButtonSrc.equals("speakerphone"))
      strScreen = "speakerphone_content";
    else strScreen = "graphicsbutton";
    onScreenRequest(strScreen, aMessage.getPayload());
  }

  /**
   * @param currentScreen the screen being shown
   * @return true if the screen is not one of the video or content screens
   */
  private boolean isViewPCtoNear(String currentScreen) {
    // Returns false for the video and content screens listed, compared ignoring case, and true for
    // any other screen. currentScreen must be non-null.
    boolean ret = true;

    String[] arrayScreens = {
        "near",
        "far",
        "videoscreen",
        "camera",
        "graphicsbutton",
        "speakerphone_content",
        "snapshot",
        "auto",
        "preset",
        "viewpc",
        "sendpcbutton",
        "callprogress"};

    for (int i = 0; i < arrayScreens.length; i++) {
      if (currentScreen.equalsIgnoreCase(arrayScreens[i])) {
        ret = false;
      }
    }
    return ret;
  }

  private void onButtonViewPC(Message aMessage) {
    // Acts only on the two system types tested here. From a non-video screen while content is
    // being previewed, near is posted instead of the requested screen; otherwise the message is
    // forwarded unchanged.
    if ((SystemType.getType() == SystemType.HDX4000)
        || (SystemType.getType() == SystemType.HDX4000HD)) {
      if (isViewPCtoNear(m_strCurrentScreen)) {
        if (ContentDirector.getInstance().isPreviewingContent()) {
          Message msg =
              MessageFactory.getInstance().getMessage(
                  8,
                  39,
                  "near");
          MessageRegistrar.getInstance().post(msg);
        } else {
          onScreenRequest(aMessage);
        }
      } else {
        onScreenRequest(aMessage);
      }
    }
  }

  private void onButtonSendPC(Message aMessage) {
    // Parameter 1 names the source and defaults to ir. ir or speakerphone opens sendpcbutton,
    // VGADevice opens near, and any other source keeps the screen named in parameter 0.
    String strScreen = aMessage.parameterAt(0);
    final String REMOTEIR = "ir";
    final String VGADEVICE = "VGADevice";
    String strButtonSrc = REMOTEIR;

    // try to determine what button was touched
    if (aMessage.parameterCount() > 1) strButtonSrc = aMessage.parameterAt(1);

    if (strButtonSrc.equals(REMOTEIR) || strButtonSrc.equals("speakerphone")) {
      strScreen = "sendpcbutton";
    } else if (strButtonSrc.equals(VGADEVICE)) {
      strScreen = "near";
    }
    onScreenRequest(strScreen, aMessage.getPayload());
  }

  /**
   * Devices 2 and 7 are read as speakerphones, and the first one present and reported attached
   * decides. If it flags a hangup-video command, each non-voice connection of the active
   * conference is hung up, voice calls stay up, and the flag is cleared; without the flag, or with
   * no attached device, onCallHangup runs.
   */
  private void onHangupButton() {
    ConferenceStats stats = ConferenceStats.getInstance();
    String conferenceID = stats.getActiveConference();
    String[] connectionIDs = stats.getAllConnectionIDs(conferenceID);
    int connCount = ConferenceStats.getInstance().amIConference();
    Trace.traceInfo(this, "onHangupButton() : connCount() = " + connCount);
    SpeakerphoneDevice vtxDevice =
        (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(2);
    SpeakerphoneDevice speakerPhoneDevice =
        (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(7);

    if ((vtxDevice != null) && SystemSetting.isVTXAttached()) {
      if (vtxDevice.isSpeakerPhoneSendingHangupVideoCommand()) {
        // The flag is cleared only when at least one connection ID exists; with none it stays set
        // for the next press.
        if (null != connectionIDs)
          if (connectionIDs.length > 0) {
            for (int index = 0; index < connectionIDs.length; index++) {
              Trace.traceDebug(
                  this,
                  "onHangupButton() : connectionType = "
                      + ConnectionType.asText(
                      stats.getConnectionType(connectionIDs[index])));

              if (ConnectionType.VOICE != stats.getConnectionType(connectionIDs[index])) {
                CallHandler.getInstance().hangup(connectionIDs[index]);
              }
            }
            vtxDevice.setSpeakerPhoneSendingHangupVideoCommand(false);
          }
      } else {
        onCallHangup();
      }
    } else if ((speakerPhoneDevice != null) && SystemSetting.isSpeakerphoneAttached()) {
      if (speakerPhoneDevice.isSpeakerPhoneSendingHangupVideoCommand()) {
        if (null != connectionIDs)
          if (connectionIDs.length > 0) {
            for (int index = 0; index < connectionIDs.length; index++) {
              Trace.traceDebug(
                  this,
                  "onHangupButton() : connectionType = "
                      + ConnectionType.asText(
                      stats.getConnectionType(connectionIDs[index])));

              if (ConnectionType.VOICE != stats.getConnectionType(connectionIDs[index])) {
                CallHandler.getInstance().hangup(connectionIDs[index]);
              }
            }
            speakerPhoneDevice.setSpeakerPhoneSendingHangupVideoCommand(false);
          }
      } else {
        onCallHangup();
      }
    } else {
      onCallHangup();
    }
  }

  /**
   * Shows a popup that the feature is not supported.
   */
  public static void onAutoButton() {
    // Posts a showpopup request with the translated not-supported text, one OK button and timeout
    // 10000, then plays the alert tone.
    String messageTag = null;
    messageTag = LanguageBuilder.translateTag("FEATURE_NOT_SUPPORTED");

    String[] popupMessage = {"showpopup", messageTag};

    PopupScreenData data = new PopupScreenData();
    data.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
    data.setTimeout(10000);
    Message msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
    msg.setPayload(data);
    MessageRegistrar.getInstance().post(msg);
    NativeAccess.playUserAlertTone();
  }

  private void doOutOfCallTimeOut() {
    ConferenceStats confStats = ConferenceStats.getInstance();

    // Runs on each 2000 tick but acts only on the two system types, outside a conference, when
    // cameracontent1 is People and camera 1 is not selected. It then selects camera 1, sends two
    // native keypad messages and posts a reload filtered to near, which rebuilds only if near is
    // shown.
    if ((SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD)) {
      // out of a call with the near source set to people, switch back to the people camera
      if (ConfigurationManager.getInstance().getConfigVar("cameracontent1")
          .equals("People")
          && confStats.amIConference() == 0
          && ContentDirector.getInstance().getCurrentCameraNumber()
          != 1) {
        ContentDirector.getInstance().selectNearCamera(1);
        NativeAccess.sendMessage("reagan reagankeypad bluesend off");
        NativeAccess.sendMessage("reagan reagankeypad blueview off");

        Message reload =
            MessageFactory.getInstance().getMessage(
                8,
                42,
                "near");
        MessageRegistrar.getInstance().post(reload);
      }
    }
  }

  public static void setAllowHomeIRButton(boolean setVal) {
    m_bAllowHomeIRButtonFromLoginScreen = setVal;
  }

  public static boolean getAllowHomeIRButton() {
    return m_bAllowHomeIRButtonFromLoginScreen;
  }

  /**
   * doScreenTimeout
   */
  private void doScreenTimeout() {
    // This timer never leaves or re-enters the screensaver or logout screen.
    ConferenceStats confStats = ConferenceStats.getInstance();
    // determine if should go to a new screen
    if (("screensaver".equals(m_strCurrentScreen) == false) &&
        ("logout".equals(m_strCurrentScreen) == false)) {
      // checkForScreenTimeout decides whether the idle limit is reached. Pending connections then
      // cancel the move entirely.
      if (checkForScreenTimeout()) {
        String[] data = new String[1];
        long nDiff = System.currentTimeMillis() - MessageRegistrar.getInstance()
                                                                  .getLastMessageTimeStamp();

        if (confStats.connectionsPending()) {
          return;
        }
        // Outside a conference the target is the screensaver. In a conference the idle timestamp
        // is refreshed so the next check counts from now, near stays shown, and the screensaver is
        // used only when all connections are audio: 2 connections with 2 audio go to screensaver,
        // 2 with 1 audio go to near.
        if (confStats.amIConference() == 0) {
          data[0] = "screensaver";
        } else {
          MessageRegistrar.getInstance().updateLastMessageTimeStamp("");
          if ("near".equals(m_strCurrentScreen)) {
            return;
          }
          // screensaver only for an audio-only call
          if (confStats.amIConference() == confStats.amIAudioConference()) {
            data[0] = "screensaver";
          } else // otherwise go to video
          {
            data[0] = "near";
          }
        }

        if ("screensaver".equals(data[0])) {
          Trace.traceInfo(
              "Going to screensaver. Time diff since last IR activity: " + (nDiff / 1000)
                  + "secs");
        }
        Message msg =
            MessageFactory.getInstance().getMessage(
                8,
                39,
                data);

        MessageRegistrar.getInstance().post(msg);
      } else if ((confStats.amIConference() > 0)
          && (confStats.amIConference() != confStats.amIAudioConference())) {
        // keep the timestamp fresh during a video call
        MessageRegistrar.getInstance().updateLastMessageTimeStamp("");
      }
    }
  }

  /**
   * resetPrevSelected
   */
  public void resetPrevSelected() {
    // Drops every saved selection, whether next/back or not, unlike resetBackScreen.
    m_hashPrevSelected.removeAllElements();
  }

  /**
   * Clears the back stack and the selections saved on next/back buttons.
   */
  public void resetBackScreen() {
    // Also removes the saved selections whose widget was a next or back button; other saved
    // selections survive.
    m_stackBackScreen.removeAllElements();

    if (m_hashPrevSelected.size() > 0) {
      Enumeration keys = m_hashPrevSelected.keys();

      PreviousSelected prevSelected = null;
      Object key = null;

      while (keys.hasMoreElements()) {
        key = keys.nextElement();
        prevSelected = (PreviousSelected) m_hashPrevSelected.get(key);
        if (prevSelected != null) {
          if (prevSelected.m_nextOrBack) {
            m_hashPrevSelected.remove(key);
          }
        }
      }
    }
  }

  /**
   * While graphics content is available only the content limit applies. Once it is reached, a
   * content stop message is posted and true is returned, so doScreenTimeout then also moves on;
   * otherwise the screen limit applies, and it never triggers while near is shown.
   */
  private boolean checkForScreenTimeout() {
    // while graphics content is available the content timeout applies
    boolean rc = false;
    String tempCurrentScreen = currentScreen();

    if (ContentDirector.getInstance().isGraphicsContentAvailable()) {
      if ((tempCurrentScreen != null) && (m_configValueForContentTimeoutMin > 0)) {
        //compute time needed to reach content timeout.
        long timeGoToContentScreenSaverMill =
            rallavex.util.Math.minToMillisSec(m_configValueForContentTimeoutMin);
        long timeSinceLastMessage =
            System.currentTimeMillis() - MessageRegistrar.getInstance().getLastMessageTimeStamp();
        // Example with a limit of 600000 and 700000 since the last message: 600000 - 700000 is
        // negative, Math.max clamps it to 0 and the timeout fires. At 500000 the result is 100000
        // and nothing happens.
        long millisLeftTillScreenTimeout1 =
            Math.max(0, timeGoToContentScreenSaverMill - timeSinceLastMessage);

        if (millisLeftTillScreenTimeout1 == 0) {
          String[] data = new String[1];
          data[0] = "content near 0 stop vclan0";
          Message stopContentMsg =
              MessageFactory.getInstance().getMessage(
                  5,
                  23,
                  data);
          MessageRegistrar.getInstance().post(stopContentMsg);
          rc = true;
        }
      }
    } else {
      //if we are on a screen that is not null and
      //if the screen timeout is >0, then go to screen saver.
      if ((tempCurrentScreen != null) && (m_configValueForScreenTimeoutMin > 0)) {
        //compute time needed to reach Screen timeout.
        long timeGoToScreenSaverMill =
            rallavex.util.Math.minToMillisSec(m_configValueForScreenTimeoutMin);
        long timeSinceLastMessage =
            System.currentTimeMillis() - MessageRegistrar.getInstance().getLastMessageTimeStamp();
        long millisLeftTillScreenTimeout = Math.max(0, timeGoToScreenSaverMill - timeSinceLastMessage);

        if (millisLeftTillScreenTimeout == 0) {
          rc = !tempCurrentScreen.equalsIgnoreCase("near");
        }
      } else {
        Trace.traceDebug(false, this, "#### m_configValueForScreenTimeoutMin <= 0");
      }
    }

    return rc;
  }

  private void onClearEditFields() {
    ContentPanel panelCurrent = getContentPanel();

    if (null != panelCurrent) {
      panelCurrent.clearEditFields();
    }

  }

  /**
   * Approval uses the message's own parameters. After the change attempt two notifications are
   * posted: identifier 60 with the current screen and its panel definition name, and identifier 75
   * with the requested name, even when handleScreenChange returned false; getContentPanel() must
   * be non-null at that point.
   */
  private synchronized void onScreenRequest(Message aMessage) {
    if (allowScreenChange(aMessage.getParameters(), aMessage)) {
      String strScreen = aMessage.parameterAt(0);
      if ((m_panelBackground != null)) {
        if (!handleScreenChange(strScreen, aMessage.getPayload())) {
        }

        String[] sParams = new String[2];
        sParams[0] = m_strCurrentScreen;
        sParams[1] = getContentPanel().getDefName();
        Message msg =
            MessageFactory.getInstance().getMessage(
                13,
                60,
                sParams);
        MessageRegistrar.getInstance().post(msg);


        Message msg2 = MessageFactory.getInstance().getMessage(
            13,
            75,
            strScreen);

        MessageRegistrar.getInstance().post(msg2);
      }
    }
  }

  /**
   * onScreenRequest
   */

  private synchronized void onScreenRequest(String strScreen, Object payload) {
    // Same flow as the message version, with the parameter array padded to two elements and no
    // message passed for popups.
    String[] strArray = {strScreen, null};
    if (allowScreenChange(strArray, null)) {
      if (m_panelBackground != null) {
        handleScreenChange(strScreen, payload);
        String[] sParams = new String[2];
        sParams[0] = m_strCurrentScreen;
        sParams[1] = getContentPanel().getDefName();
        Message msg =
            MessageFactory.getInstance().getMessage(
                13,
                60,
                sParams);
        MessageRegistrar.getInstance().post(msg);

        Message msg2 = MessageFactory.getInstance().getMessage(
            13,
            75,
            strScreen);

        MessageRegistrar.getInstance().post(msg2);

      }
    }
  }

  /**
   * The lock covers the synthetic focus event and the repaint. A ClassCastException while reading
   * the focused component is swallowed.
   */
  private void showSelectedComponent(boolean b) {
    if (getContentPanel() != null) {
      Component comp = null;
      try {
        comp = getContentPanel().getCurrentComponent();
        if (comp != null) {
          screenLock(true);
          showSelectedComponent(comp, b);
          comp.repaint();
          screenLock(false);
        }
      } catch (ClassCastException ex) {
        comp = null;
      }
    }
  }

  /**
   * Posts a temporary FOCUS_GAINED or FOCUS_LOST event to the AWT system event queue, so it is
   * delivered later on the event dispatch thread rather than inside this call.
   */
  public static final void showSelectedComponent(Component comp, boolean focus) {
    if (comp != null) {
      FocusEvent event;

      if (focus)
        event = new FocusEvent(comp, FocusEvent.FOCUS_GAINED, true);
      else event = new FocusEvent(comp, FocusEvent.FOCUS_LOST, true);

      comp.getToolkit().getSystemEventQueue().postEvent(event);
    }
  }

  private void showVolume() {
    // On the two system types tested here, screens that are not full size use the variant with the
    // true argument; every other case uses the default popup.
    if ((!isFullSizeScreen(m_strCurrentScreen))
        && ((SystemType.getType() == SystemType.HDX4000)
        || (SystemType.getType() == SystemType.HDX4000HD)))
      VolumePanel.showVolumePopup(true);
    else VolumePanel.showVolumePopup();
  }

  private void showBlankVolume() {
    VolumePanel.showBlankVolumePopup();
  }

  /**
   * Forwards the keyboard button message to the focused widget, if there is one.
   */
  private void showKeyBoard(Message msg) {
    ContentPanel panel = getContentPanel();
    if (panel != null) {
      Widget w = panel.getCurrentWidget();
      if (w != null) w.update(msg);
    }
  }

  private void onScreenReload(Message msg) {
    // Parameter 0 filters the reload: when it is given and differs from the current screen,
    // nothing happens. The name is cleared first so handleScreenChange rebuilds the same screen
    // and restores the focus just saved; if the panel is hidden, the name is simply put back.
    if (m_strCurrentScreen != null) {
      String screenName = m_strCurrentScreen;
      String screenFilter = null;

      if (msg.parameterCount() > 0) screenFilter = msg.parameterAt(0);

      if ((screenFilter != null)
          && (screenFilter.length() > 0)
          && (m_strCurrentScreen.equals(screenFilter) == false)) {
        return;
      }
      saveCurrentSelected(m_strCurrentScreen, m_strCurrentScreen);
      setCurrentScreen("");

      if ((m_panelBackground != null) && (m_panelBackground.isVisible())) {
        if (PopupFrame.getInstance().isShowing()) {
          PopupFrame.getInstance().hide(true);
        }

        Object payload = msg.getPayload();

        handleScreenChange(screenName, payload);
      } else {
        setCurrentScreen(screenName);
      }
    }
  }

  /**
   * setMainMonitorNoSignal
   *
   * @param bNoSignal boolean
   */

  public void setMainMonitorNoSignal(final boolean bNoSignal) {
    // Passes the no-signal flag to systemSleep with 0 as the first argument.
    ContentDirector.getInstance().systemSleep(0, bNoSignal);
  }

  /**
   * Screen change statistics fed by handleScreenChange. Times are stored in milliseconds and
   * converted to seconds by the getters.
   */
  public final class ScreenPerformance {
    private int m_nTotalScreenChanges = 0;
    private long m_lAverageScreenChange = 0;

    private long m_lMaxTime = 0;
    private long m_lMinTime = 0;
    private String m_strMaxScreenName = "";
    private String m_strMinScreenName = "";

    /**
     * Reset
     */
    public void reset() {
      // Sets every statistic back to zero, so the next addScreenChange is treated as the first
      // sample.
      m_nTotalScreenChanges = 0;
      m_lAverageScreenChange = 0;
      m_lMaxTime = 0;
      m_lMinTime = 0;
      m_strMaxScreenName = "";
      m_strMinScreenName = "";
    }

    /**
     * Add a screen change to the stats.
     *
     * @param strName String
     * @param lScreenTime long
     */
    public void addScreenChange(String strName, long lScreenTime) {
      // calculate average
      long lTotal = m_lAverageScreenChange + lScreenTime;
      // Example: samples 100, 300 and 500 give averages of 100, then (100 + 300) / 2 = 200, then
      // (200 + 500) / 2 = 350, while the true mean is 300. The first sample also seeds min and
      // max.
      if (m_nTotalScreenChanges == 0) {
        m_lAverageScreenChange = lTotal;
        m_lMinTime = lScreenTime;
        m_strMinScreenName = strName;
        m_lMaxTime = lScreenTime;
        m_strMaxScreenName = strName;
      } else m_lAverageScreenChange =
          lTotal / 2L; // running approximation, not the true mean

      // Min and max keep the names of the screens with the fastest and slowest changes. The
      // comparisons are strict, so a tie keeps the earlier name.
      m_nTotalScreenChanges++;

      // calculate min max
      if (lScreenTime < m_lMinTime) {
        m_lMinTime = lScreenTime;
        m_strMinScreenName = strName;
      }

      if (lScreenTime > m_lMaxTime) {
        m_lMaxTime = lScreenTime;
        m_strMaxScreenName = strName;
      }
    }

    /**
     * Return the number of total screen changes
     *
     * @return int
     */
    public int getNumberChanges() {
      return m_nTotalScreenChanges;
    }

    /**
     * Return the average time in seconds to change screens
     *
     * @return double
     */
    public double getAverageTime() {
      return rallavex.util.Math.convertMillisToSec(m_lAverageScreenChange);
    }

    /**
     * Return the max time in seconds to change screens
     *
     * @return double
     */
    public double getMaxTime() {
      return rallavex.util.Math.convertMillisToSec(m_lMaxTime);
    }

    /**
     * Return the fastest time in seconds to change screens
     *
     * @return double
     */
    public double getMinTime() {
      return rallavex.util.Math.convertMillisToSec(m_lMinTime);
    }

    /**
     * Return the screen with the fastest screen change
     *
     * @return String
     */
    public String getMinScreen() {
      return m_strMinScreenName;
    }

    /**
     * Return the screen with the slowest screen change
     *
     * @return String
     */
    public String getMaxScreen() {
      return m_strMaxScreenName;
    }

    public void dumpStatus() {
    }
  }
}
