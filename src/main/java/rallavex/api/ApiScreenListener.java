package rallavex.api;

import java.lang.reflect.Field;

import rallavex.constants.ScreenNames;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.util.PHashtable;

/**
 * Tracks whether the screen is in the screensaver or logout state and notifies sleep listeners on
 * each transition.
 */
class ApiScreenListener implements IMessageListener, IAPIEventNotifier {
    protected static ApiScreenListener ms_instance = null;

    private static final boolean DEBUG_OUTPUT = false;

    // Strings used in dispatched information.
    public static final String STR_EVT_SLEEP = "listen going to sleep";

    public static final String STR_EVT_WAKE = "listen waking up";

    private static final String NO_STRING = "";

    protected String m_gSave_dialstr[][];

    private static boolean ms_bIsAsleep = false;

    private static String ms_sScreenInfo = "";

    /**
     * Popup tags with a fixed readable text; any other tag is converted by mapPopupTagToString.
     */
    private static PHashtable ms_popupTranslations = new PHashtable(5);

    private static APIListener ms_sleepListeners = new APIListener();

    /**
     * Supposed to reduce redundant API queries while in asleep state.
     * 
     * @return true for sleep, else false.
     */
    public static boolean isAsleep() {
        return ms_bIsAsleep;
    }

    /**
     * Screen change messages report sleep, and the key presses let a listener see the system
     * waking from the screen saver.
     */
    private ApiScreenListener() {
        MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
        // register with interested categories and the changeScreen message
        mRegistrar.subscribe(13, 75, this);
        // also include a few key presses, to get out of the screen saver
        mRegistrar.subscribe(9, this);
    }

    public static synchronized ApiScreenListener getInstance() {
        if (ms_instance == null) {
            ms_instance = new ApiScreenListener();
            // Filled once, together with the first instance.
            ms_popupTranslations.put("VGA_SIGNAL_NONE",
                    "no vga input signal detected");
        }
        return ms_instance;
    }

    /**
     * update(): receives screen change and button messages subscribed to in
     * the constructor and tracks the sleep state.
     */
    public void update(Message aMessage) {
        if ((null == aMessage) || (aMessage.parameterCount() <= 0)
                || (aMessage.parameterAt(0) == null))
            return;

        String param0 = aMessage.parameterAt(0);

        if (null != param0) {

            if (messageFilter(aMessage)) {

                // Events are sent only on a transition. Any other accepted screen change or listed
                // key press counts as waking.
                if (param0.equals("screensaver") || param0.equals("logout")) {
                    if (!ms_bIsAsleep) {
                        ms_bIsAsleep = true;
                        ms_sleepListeners.update(STR_EVT_SLEEP);
                    }
                } else if (ms_bIsAsleep) {
                    ms_bIsAsleep = false;
                    ms_sleepListeners.update(STR_EVT_WAKE);
                }
            }
        }
    }

    /**
     * Sends a change to the home screen when asleep.
     */
    public static void wake() {
        // A screensaver or logout screen shown while the flag is false still counts as asleep
        // here, so home is still requested.
        if (!ms_bIsAsleep
                && ("screensaver".equals(ScreenManager.getInstance()
                        .currentScreen()) || "logout".equals(ScreenManager
                        .getInstance().currentScreen()))) {
            ms_bIsAsleep = true;
        }

        if (ms_bIsAsleep) {
            String dataScreenChange = "home";
            Message msg = MessageFactory.getInstance().getMessage(
                    8,
                    39,
                    dataScreenChange);
            MessageRegistrar.getInstance().send(msg);
        }
    }

    /**
     * Posts a change to the screensaver screen when awake.
     */
    public static void sleep() {
        if (!ms_bIsAsleep) {
            String dataScreenChange = "screensaver";
            MessageRegistrar
                    .getInstance()
                    .post(
                            MessageFactory
                                    .getInstance()
                                    .getMessage(
                                            8,
                                            39,
                                            dataScreenChange));
        }
    }

    /**
     * Obtain a listing of screens.
     * 
     * @return String representing list of String constants of each screen as
     *         stand-alone key word.
     */
    public String listScreens() {
        Field[] fields = ScreenNames.class.getFields();
        int j = 0;
        j = fields.length;
        StringBuffer list = new StringBuffer("start ");

        for (int i = 0; i < j; ++i) {
            if (fields[i].getType() == String.class) {
                try {
                    list.append(fields[i].get(null));
                } catch (IllegalAccessException e) {
                    // the screen names are public constants
                }
                list.append(" ");
            }
        }

        return list.toString();
    }

    /**
     * messageFilter() - accepts screen change messages (saving the screen
     * info) and a set of button presses.
     * 
     * @param aMessage is the message to check
     * @return a true indicating a sleep reset event from a listener perspective
     */
    private boolean messageFilter(Message aMessage) {
        // The saved screen info is replaced under a lock because getScreenInfo can read it from
        // other threads.
        if ((aMessage.getCategory() == 13)
                && (aMessage.getIdentifier() == 75)) {
            synchronized (ApiScreenListener.class) {
                ms_sScreenInfo = saveScreenInfo(aMessage);
            }
            return true;
        } else if ((aMessage.getCategory() == 9)
                && (aMessage.parameterCount() > 0)) {
            String button = aMessage.parameterAt(0);
            // Button names match ignoring case; any other button, or a message from another
            // category, returns false.
            if (button.equalsIgnoreCase("home")
                    || button.equalsIgnoreCase("back")
                    || button.equalsIgnoreCase("directory")
                    || button.equalsIgnoreCase("graphics")
                    || button.equalsIgnoreCase("auto")
                    || button.equalsIgnoreCase("camera")
                    || button.equalsIgnoreCase("near")
                    || button.equalsIgnoreCase("far")
                    || button.equalsIgnoreCase("preset")
                    || button.equalsIgnoreCase("snapshot")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the screen info string from a screen change message: the screen
     * name followed by its argument, or by the translated popup tag for
     * "showpopup".
     * 
     * @param aMsg is the argument to extract API string info from.
     * @return the screen info string.
     */
    public static String saveScreenInfo(Message aMsg) {
        // Examples: {"home", "x"} gives "home x", and {"showpopup", "a", "VGA_SIGNAL_NONE"} gives
        // "showpopup no vga input signal detected". A showpopup message without exactly three
        // parameters gives "showpopup", and an empty message gives "".
        String sResult = NO_STRING;

        String[] parms = aMsg.getParameters();
        int nCount = parms.length;

        if (nCount > 0) {
            sResult = parms[0];
            if (nCount >= 2)
                if (sResult.equals("showpopup")) {
                    if (parms.length == 3)
                        sResult += " " + mapPopupTagToString(parms[2]);
                } else
                    sResult += " " + parms[1];
        }
        return sResult;
    }

    /**
     * Access to the last saved screen information.
     * 
     * @return is the non-null, possibly zero length String containing the value
     *         of class field ms_sScreenInfo.
     */
    public static String getScreenInfo() {
        synchronized (ApiScreenListener.class) {
            return ms_sScreenInfo;
        }
    }

    private static String mapPopupTagToString(String langTag) {
        // Without a translation the tag itself is shown in readable form.
        String sReturn = (String) ms_popupTranslations.get(langTag);
        if (null == sReturn) {
            sReturn = langTag.replace('_', ' ');
            sReturn = sReturn.toLowerCase();
        }

        return sReturn;
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param msg message to distribute to listeners.
     */
    public void updateListeners(String msg) {
        ms_sleepListeners.update(msg);
    }

    /**
     * Need to get registered listeners by session and handlerKey.
     * 
     * @param sKey is the key name used for where the handler is registered.
     * @return found APIHandler if any, else null.
     */
    public APIAsyncSessionHandler findListener(String sKey) {
        return ms_sleepListeners.find(sKey);
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param aSession instance of receiver to register.
     * @return true indicating it could be linked
     */
    public boolean linkListener(APIAsyncSessionHandler aSession) {
        return ms_sleepListeners.link(aSession);
    }

    /**
     * IAPIEventNotifier method.
     * 
     * @param aSession non null.
     * @return true indicating it could be unlinked
     */
    public boolean unlinkListener(APIAsyncSessionHandler aSession) {
        return ms_sleepListeners.unlink(aSession);
    }
}
