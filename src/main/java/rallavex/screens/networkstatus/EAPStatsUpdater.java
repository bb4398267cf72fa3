package rallavex.screens.networkstatus;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.interfaces.IEAPStatsUpdater;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.ScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * EAPStatsUpdater is an event listener that listens for updates about the
 * status of EAP, which can result from authentication, or other status changes
 * in the EAP framework. It also shows a popup to the user when EAP
 * authentication fails.
 */
public class EAPStatsUpdater implements IMessageListener, IEAPStatsUpdater
{

    /** debug constants */
    protected static final boolean DEBUG_OUTPUT = false;

    /** this flag will be turned on when the new platform stats command comes in */
    protected static final boolean NEW_STATS_ON = false;

    /** debug flag used to set performance timers */
    protected static final boolean DEBUG_PERFORMANCE = false;

    /** a constant used for receiving eap status messages */
    private static final String EAP_STATUS_MSG = "eap status";

    /** message factory constant */
    private static final MessageFactory MSGFACTORY = MessageFactory.getInstance();

    /** message registrar constant */
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    /** configuration manager constant */
    private static final ConfigurationManager CONFIGMGR = ConfigurationManager.getInstance();

    /** provides synchronized access to eap status values */
    private Object m_lockEAPStatusUpdate = new Object();

    /** the singleton instance */
    private static EAPStatsUpdater ms_instance = null;

    /**
     * prevous state of the EAP status, starts at empty string and will be
     * overwritten by the first valid response
     */
    private String sPrevEAPState = "";

    /**
     * This contains the current state of EAP status as a language tag
     */
    private String sCurrEAPStatusLangTag = "";

    /** the current EAP state returned from the EAP message receiver */
    private String sCurrEAPState = "";

    /** the total EAP failure counter */
    private static int nTotalFailureCount = 0;

    /** the current failure popup counter */
    private static int nTotalFailurePopupCount = 0;

    /**
     * The privately declared constructor
     */
    private EAPStatsUpdater()
    {
        // builds the public messages that show the state of EAP
        createLangTagMsg();

        // register this class to listen for eap status messages that come from
        // the native stats command
        Trace.traceInfo("EAPStatsUpdater register for status message");
        // Message group 3, id 91 is the 0x3/0x5b id named in update(); shutdown() must unsubscribe
        // with the same pair.
        REGISTRAR.subscribe(3, 91, this);

        // then tell the stats command to start sending messages that are
        // compatible with the eventsubsystem
        Trace.traceInfo("EAPStatsUpdater tell subsystem to start sending messages");
        // Subscribing first means the first status reply this request triggers already has a
        // listener.
        NativeAccess.sendMessage(EAP_STATUS_MSG);
    }

    /**
     * Access to singleton instance.
     * 
     * @return the instance of this class.
     */
    public static synchronized EAPStatsUpdater getInstance()
    {
        // Creation happens under the class lock, so the constructor's subscribe and status request
        // run only once.
        if (ms_instance == null)
        {
            ms_instance = new EAPStatsUpdater();
            Trace.traceInfo("EAPStatsUpdater created");
        }
        return ms_instance;
    }

    /**
     * Receives updates about EAP status, this only happens if the following
     * conditions are met. First theEAPStatsUpdater object needs to be
     * instantiated, then in the constructor it needs to register for the
     * previously declared message. Once it has done all of this then it will
     * correctly broadcast if EAP status changes after startup of the device. (
     * device boot )
     * <p>
     * Message ID: 0x3/0x5b
     * <p>
     * Handled parameter values: [Detected, Enabled, Disabled, Authenticating,
     * Authenticated, Failure]
     * 
     * @param message
     *            Message to be updated.
     **/
    public void update(Message message)
    {
        Trace.traceInfo("####### RAW MESSAGE RECEIVED BY EAPStatsUpdater = "
                + message.toString());
        Trace.traceInfo("Number of Parameters =" + message.parameterCount());

        // prefix the parameters with "eap" so the state is the second word
        String sMsg = "eap ";

        // With no parameters the message stays "eap " and trims to "eap", which carries no state
        // word.
        if (message.parameterCount() > 0)
        {
            // start with the first element, and concatenate the additional
            // elements
            sMsg += message.parameterAt(0);

            // Parameters are joined with single spaces after the "eap " prefix, e.g.
            // ["Authenticated"] becomes "eap Authenticated", whose second word is the state.
            for (int i = 1; i < message.parameterCount(); i++)
            {
                sMsg += " " + message.parameterAt(i);
            }
        }

        // The trace that follows is also the only call to refreshEAPStats here, so removing that
        // trace line would stop the state from ever updating.
        Trace.traceInfo("COOKED MESSAGE = '" + sMsg.trim() + "'");

        // now update the refresh stats with the message object
        Trace.traceInfo("EAPStatsUpdater: EAPSTATSMSG=" + refreshEAPStats(sMsg.trim()));

        // if we arent running as OOB, and EAP has newly failed, display the
        // error to the end user
        if (!isRunningOOB() && sCurrEAPState.equals("failure")
                && !sPrevEAPState.equals("failure"))
        {
            // display for 30 seconds. The user can cancel it.
            showEAPAuthFailurePopup(30);
        }
    }

    /**
     * Return the translated EAPStatus
     * 
     * @return the current translated EAP stats
     **/
    public String getEAPCurrStats()
    {
        // Guards against translating an empty tag when the state is unknown or not yet received.
        if (sCurrEAPStatusLangTag.length() > 1)
        {
            return LanguageBuilder.translateTag(sCurrEAPStatusLangTag);
        }
        else
        {
            return "";
        }
    }

    /**
     * Return the EAPStatus as languagetag
     * 
     * @return the low level language tag
     **/
    public String getEAPCurrStatsLangTag()
    {
        return sCurrEAPStatusLangTag;
    }

    /**
     * Parses a space-delimited EAP status message, whose second word is the
     * EAP state, and updates the current and previous state.
     * 
     * @param sReceivedMsg
     *            the EAP status message.
     * @return the received message, or an empty string if it was null.
     **/
    public String refreshEAPStats(String sReceivedMsg)
    {
        // A null message is treated as empty, so this method never returns null.
        String sEAPstats = (null != sReceivedMsg ? sReceivedMsg : "");
        synchronized (m_lockEAPStatusUpdate)
        {
            // parse into individual values
            String[] sParts = BigBadMama.split(sEAPstats, ' ');

            Trace.traceDebug("sEAPstats=" + sEAPstats);

            // save the prev status message from the current one, the common
            // version
            sPrevEAPState = sCurrEAPState;

            
            // Cleared before parsing so a message without a state word leaves an empty state
            // instead of the previous one.
            sCurrEAPState = "";

            // if there is an eap state, make it lowercase and save
            if (sParts.length > 1)
            {
                // Lowercased because the incoming values are capitalized (e.g. "Failure") while
                // every comparison in this class uses lowercase.
                sCurrEAPState = sParts[1].toLowerCase();
            }

            Trace.traceDebug("sCurrEAPState=" + sCurrEAPState);

            // rebuild the public language messages
            createLangTagMsg();

            // if there is a failure keep track of the total number by
            // incrementing the counter
            if (sCurrEAPState.equals("failure"))
            {
                // Counts every failure message, including repeats; update() only shows a popup on
                // the change into failure, so this can exceed the popup count.
                nTotalFailureCount++;
            }
        }

        return sEAPstats;
    }

    /**
     * Checks the current EAP implementation to determine if it is
     * configured/enabled or authenticated
     * 
     * @return true if configured/supported and authenticated false otherwise
     **/
    public boolean isEAPAuthenticated()
    {
        // is it enabled?
        boolean bIsEapEnabled = CONFIGMGR.getConfigVarBoolean("dot1xenabled");

        // is it authenticated?
        boolean bHasEapPassed = sCurrEAPState.equals("authenticated");

        Trace.traceDebug("isEAPAuthenticated (): " + "bIsEapEnabled = " + bIsEapEnabled
                + ";" + "bHasEapPassed = " + bHasEapPassed);

        // Both conditions are needed: a stale "authenticated" state does not count once
        // dot1xenabled is turned off.
        return (bIsEapEnabled && bHasEapPassed);
    }

    /**
     * Checks the current EAP implementation to determine if it is configured but
     * FAILED to authenticate
     * 
     * @return true if configured/enabled and failed to authenticate false
     *         otherwise
     **/
    public boolean isEAPAuthFailed()
    {
        boolean bIsEapEnabled = CONFIGMGR.getConfigVarBoolean("dot1xenabled");
        boolean bHasEapFailed = sCurrEAPState.equals("failure");

        Trace.traceDebug("isEAPAuthFailed (): " + "bIsEapEnabled = "
                + bIsEapEnabled + ";" + "bHasEapFailed = " + bHasEapFailed);

        // Same rule as isEAPAuthenticated(): a failure only counts while dot1xenabled is set.
        return (bIsEapEnabled && bHasEapFailed);
    }

    /**
     * Show an informational popup about EAP Authentication failure
     * autocancels after specified wait time (sec). If wait time is 0 or more
     * than 30s wait time will be set to 8s. The popup is for information only.
     * 
     * @return always false
     **/
    public boolean showEAPAuthFailurePopup(int nSec)
    {
        boolean bRC = false;

        Message msgDisconnect = null;
        // get the translation.
        String errorText = LanguageBuilder.translateTag("EAP_FAILED");
        String[] popupMessage = new String[] { 
            "showpopup", errorText };

        // support cancelling the window in any and every screen.
        String okScreen = getCurrentScreen();

        PopupScreenData data = new PopupScreenData();

        // The timeout is in milliseconds: 30 s becomes 30000, while 0, a negative value or 31
        // falls back to 8000.
        if (nSec > 0 && nSec <= 30)
        {
            data.setTimeout(nSec * 1000);
        }
        else
        {
            data.setTimeout(8000);
        }

        data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
        // The OK button posts the same message ids as the popup, carrying the current screen name,
        // so the popup can be closed from whatever screen is showing.
        data.setButtonMsg(new Message[] { MSGFACTORY.getMessage(8, 39, okScreen) });

        msgDisconnect = MSGFACTORY.getMessage(8, 39, popupMessage);
        msgDisconnect.setPayload(data);

        if (msgDisconnect != null)
        {
            REGISTRAR.post(msgDisconnect);
        } // END if: Successfully created a popup message

        // Static like the failure count, so both totals cover every instance and are only traced,
        // never reset.
        nTotalFailurePopupCount++;
        Trace.traceDebug("TotalPopups=" + nTotalFailurePopupCount
                + "  TotalFailures=" + nTotalFailureCount);

        // bRC is never changed, so callers always get false whether or not the popup was posted.
        return bRC;
    }

    /**
     * This frees any resources associated with this class. This should be
     * called whenever this class is no longer needed.
     */
    public void shutdown()
    {
        // remove the class message listener for the specified message
        REGISTRAR.unsubscribe(3, 91, this);
    }

    /**
     * Checks if we are running in OOB mode.
     * 
     * @return true or false
     */
    private boolean isRunningOOB()
    {
        return ConfigurationManager.isRunningOOB();
    }

    /**
     * build the message for the eap status, convert into a language tag and
     * store it as the current status tag.
     */
    private void createLangTagMsg()
    {
        // Reset first so any state not listed below leaves the tag empty, which makes
        // getEAPCurrStats() return "".
        sCurrEAPStatusLangTag = "";

        if (sCurrEAPState.equals("failure"))
        {
            sCurrEAPStatusLangTag = "EAP_FAILED";
        }

        if (sCurrEAPState.equals("authenticated"))
        {
            sCurrEAPStatusLangTag = "EAP_AUTHENTICATED";
        }

        if (sCurrEAPState.equals("authenticating"))
        {
            sCurrEAPStatusLangTag = "EAP_AUTHENTICATING";
        }

        if (sCurrEAPState.equals("disabled"))
        {
            sCurrEAPStatusLangTag = "EAP_DISABLED";
        }

        if (sCurrEAPState.equals("enabled"))
        {
            sCurrEAPStatusLangTag = "EAP_ENABLED";
        }

        if (sCurrEAPState.equals("detected"))
        {
            sCurrEAPStatusLangTag = "EAP_ENABLED";
        }
    }

    /**
     * Return the name of the current screen, which should be an established
     * command group. There are a few exceptions where home screen is the
     * best choice.
     * 
     * @return the string containing the current screen name.
     */
    public String getCurrentScreen()
    {
        // this returns the current screen.
        String sScreen = ScreenManager.getInstance().currentScreen();

        // but if that is null, then we use near|home.
        if (null != sScreen)
        {
            // currently, these screen names are the names of the command groups
            // that we will close upon ok.
            sScreen = sScreen.toLowerCase();
        }
        else
        {
            // With no current screen, "home" is used when amIConference() returns 0 and "near" for
            // any other value.
            sScreen = (ConferenceStats.getInstance().amIConference() == 0)
                    ? "home"
                    : "near";
        }

        return sScreen;
    }
}
