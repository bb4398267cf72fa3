package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;

/**
 * Encapsulates the functionality of a speakerphone (EagleEye, 100/200)
 * detached device connected to the system.
 * This includes both IP & POTS speakerphone operation
 */
public class SpeakerphoneDevice extends Device implements IMessageListener
{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Static, so every instance shares one attach state. It stays "speakerphonedetached" until
     * something assigns it, and initDefault puts it back to that value.
     */
    protected static String ms_attachedState = "speakerphonedetached";
    /**
     * Static and shared. -1 matches no hook state constant, so until it is set, getOffHookState
     * returns false and getHookStateText returns the UNKNOWN text.
     */
    protected static int ms_hookState = -1;

    protected String m_version = null;

    protected boolean m_speakerPhoneSendingHangupVideoCommand = false;

    // Eagle Eye Notification messages
    public static final int COMM_UICMD_DIAL_NOTIF_LEN = 6;
    public static final int COMM_UICMD_HOLD_NOTIF_LEN = 5;
    public static final int COMM_UICMD_UNHOLD_NOTIF_LEN = 5;
    public static final int COMM_UICMD_ANSWER_NOTIF_LEN = 2;
    public static final int COMM_UICMD_IGNORE_NOTIF_LEN = 2;
    public static final int COMM_UICMD_HANGUP_NOTIF_LEN = 4;
    public static final int COMM_UICMD_REDIAL_NOTIF_LEN = 2;
    public static final int COMM_UICMD_KEYPRESS_NOTIF_LEN = 3;

    public static final String COMM_UICMD_TYPE_DIAL = "dial";
    public static final String COMM_UICMD_TYPE_CONTENT = "content";
    public static final String COMM_UICMD_TYPE_ANSWER = "answer";
    public static final String COMM_UICMD_TYPE_IGNORE = "ignore";
    public static final String COMM_UICMD_TYPE_HANGUP = "hangup";
    public static final String COMM_UICMD_TYPE_REDIAL = "redial";
    public static final String COMM_UICMD_TYPE_HOLD = "hold";
    public static final String COMM_UICMD_TYPE_UNHOLD = "unhold";
    public static final String COMM_UICMD_TYPE_KEYPRESS = "keypress";

    public static final int SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK = 0;
    public static final int SPEAKERPHONE_HOOK_STATE_OFFHOOK = 1;
    public static final int SPEAKERPHONE_HOOK_STATE_DIALING_OUT = 2;
    public static final int SPEAKERPHONE_HOOK_STATE_RINGING_IN = 3;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY = 4;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED = 5;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY = 6;
    public static final int SPEAKERPHONE_HOOK_STATE_VORTEX_MODE = 7;

    public static final String SPEAKERPHONE_DEVICE_ID = "speakerphone0";
    public static final String SPEAKERPHONE_TOKEN_FOR_H320 = "isdn:";
    public static final String SPEAKERPHONE_TOKEN_FOR_H323 = "ip:";
    public static final String SPEAKERPHONE_TOKEN_FOR_SIP = "sip:";
    public static final String SPEAKERPHONE_TOKEN_FOR_POTS = "pots:";

    protected ISystemStatusUpdater m_statsUpdaterInterface = null;
    protected IConferenceStats m_conferenceStatsInterface = null;

    public SpeakerphoneDevice()
    {
        // The lookup may return null if the interface is not registered yet.
        // refreshSystemStatusUpdater repeats the lookup for the updater; the conference stats
        // interface is looked up only here.
        m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
        m_conferenceStatsInterface = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
        m_deviceType = 7;
    }

    /**
     * Initialize the default unil for the speakerphone attach state
     */
    public static void initDefault()
    {
        // Resets only the attach state; the hook state keeps its last value.
        ms_attachedState = "speakerphonedetached";
    }

    /**
     * Return a string format of the speakerphone state
     *
     * @return Current speakerphone version, attach state and hook state converted to string
     */
    public String toString()
    {
        String rc = "SpeakerphoneDevice\n";
        rc = rc + "  Version = " + m_version + "\n";
        rc = rc + "  Attached  = " + ms_attachedState + "\n";
        rc = rc + "  Hookstate = " + getHookStateText() + "\n";
        return rc;
    }

    /**
     * Returns the Speakerphone Version
     * 
     * @return Eagle Eye firmware version
     */
    public String getVersion()
    {
        String rc = null;
        // A null version is shown as "---", so this method never returns null.
        if(m_version == null)
        {
          rc = "---";
        }
        else
        {
          rc = m_version;
        }
        return rc;
    }

    /**
     * Store the speakerphone number into the
     * config variables for use by the rest of the system.
     *
     * @param newNumber Speakerphone number that is to be used.
     */
    protected void updateSpeakerphoneNumber(String newNumber)
    {
        String speakerphoneNumber = null;
        // Null and empty input become "(null)". That value and the literal "null" are both stored
        // as "---". For example, "" and "null" both store "---", while "5551234" is stored
        // unchanged.
        if (newNumber == null || newNumber.length() == 0) newNumber = "(null)";
        if (newNumber != null && newNumber.length() > 0)
        {
            if (!newNumber.equals("(null)") && !newNumber.equals("null"))
                speakerphoneNumber = newNumber;
            else
                speakerphoneNumber = "---";
        }
        // The system telephone number is only set on systems without POTS capability
        if (!FeatureSet.isPOTSCapable())
            ConfigurationManager.getInstance().setConfigVar("systemtelephonenumberdn", speakerphoneNumber, true);
        // This variable is written on every call, whether or not the system is POTS capable.
        ConfigurationManager.getInstance().setConfigVar("polycomconferencephonedn", speakerphoneNumber, true);
    }

    /**
     * Send the onhook command down to the speakerphone service
     */
    public void onHook()
    {
        NativeAccess.sendMessage("speakerphone onhook");
    }

    /**
     * Send the offhook command down to the speakerphone service
     */
    public void offHook()
    {
        NativeAccess.sendMessage("speakerphone offhook");
    }

    /**
     * Get the offhook state of the speakerphone
     */
    public static boolean getOffHookState()
    {
        boolean rc = false;
        // Off hook, dialing out, audio-only, bridged and vortex count as off hook. Ringing in,
        // idle, video-only, -1 and any other value count as on hook.
        switch (ms_hookState)
        {
          case SPEAKERPHONE_HOOK_STATE_OFFHOOK:
          case SPEAKERPHONE_HOOK_STATE_DIALING_OUT:
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY:
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED:
          case SPEAKERPHONE_HOOK_STATE_VORTEX_MODE: rc = true; break;

          case SPEAKERPHONE_HOOK_STATE_RINGING_IN:
          case SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK:
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY:
          default: rc = false; break;
        }
        return rc;
    }

    /**
     * Convert the hook state to text
     */
    public static String getHookStateText()
    {
        String rc = null;
        // Each of the eight hook state constants, 0 to 7, maps to its own name. Any other value,
        // including the initial -1, maps to UNKNOWN.
        switch (ms_hookState)
        {
          case SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK:                rc = "SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK"; break;
          case SPEAKERPHONE_HOOK_STATE_OFFHOOK:                    rc = "SPEAKERPHONE_HOOK_STATE_OFFHOOK"; break;
          case SPEAKERPHONE_HOOK_STATE_DIALING_OUT:                rc = "SPEAKERPHONE_HOOK_STATE_DIALING_OUT"; break;
          case SPEAKERPHONE_HOOK_STATE_RINGING_IN:                 rc = "SPEAKERPHONE_HOOK_STATE_RINGING_IN"; break;
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY:      rc = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY"; break;
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED:         rc = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED"; break;
          case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY:      rc = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY"; break;
          case SPEAKERPHONE_HOOK_STATE_VORTEX_MODE:                rc = "SPEAKERPHONE_HOOK_STATE_VORTEX_MODE"; break;
          default:
            rc = "SPEAKERPHONE_HOOK_STATE_UNKNOWN";
            break;
        }
        return rc;
    }

    /**
     * Add hangup button to the speakerphone pane
     *
     * @param value <code>true</code> - Display the hangup button<br>
     *              <code>false</code> - Hide the hangup button.
     */
    public void addHangupButton(boolean value)
    {
        // Both branches address the same button slot 0, so the add and delete commands act on the
        // same hangup button.
        if (value == true)
           NativeAccess.sendMessage("speakerphone addbutton 0 hangup");
        else
           NativeAccess.sendMessage("speakerphone deletebutton 0 hangup");
    }

    /**
     * Call device specific on attach routine.
     * This currently does nothing.
     *
     * @param deviceAttachedMessage Attached message to process
     */
    public void onDeviceAttached(Message deviceAttachedMessage)
    {
    }

    /**
     * Call device specific on detach routine.
     * This currently does nothing.
     */
    public void onDeviceDetached()
    {
    }

    /**
     * Call device specific on error routine.
     * This currently does nothing.
     *
     * @param deviceErrorMessage Error message to process
     */
    public void onDeviceError(Message deviceErrorMessage)
    {
    }

    /**
     * Called with a new speakerphone status. This currently does nothing.
     *
     * @param strStatusType New status type for the speakerphone
     */
    public void onDeviceStatus(String strStatusType)
    {
    }

    /**
     * Look up the system status updater interface if necessary and refresh the system status
     */
    protected void refreshSystemStatusUpdater()
    {
        // Retries the lookup because the one in the constructor may have returned null. If it is
        // still null, the refresh is skipped.
        if (m_statsUpdaterInterface == null)
            m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
        if (m_statsUpdaterInterface != null)
            m_statsUpdaterInterface.refreshSystemStatus(1);
    }

    /**
     * Process the speakerphone update message. This currently does nothing.
     *
     * @param message Message to process
     */
    protected void processSpeakerphoneUpdate(Message message)
    {
    }

    /**
     * Handle speakerphone messages. This currently does nothing.
     *
     * @param message Message to process
     */
    public void update(Message message)
    {
    }

    /**
     * Is the speakerphone sending a hangup video command?
     *
     * @return <code>true</code> - Speakerphone is sending a hangup video command<br>
     *         <code>false</code> - Speakerphone is not sending a hangup video command
     */
    public boolean isSpeakerPhoneSendingHangupVideoCommand()
    {
        return this.m_speakerPhoneSendingHangupVideoCommand;
    }

    /**
     * Set the hangup video command state
     *
     * @param val Value to set the command state
     */
    public void setSpeakerPhoneSendingHangupVideoCommand(boolean val)
    {
        this.m_speakerPhoneSendingHangupVideoCommand = val;
    }

    /**
     * Gets the device attach state
     *
     * @return the attach state text
     */
    public String getAttachedState()
    {
        return ms_attachedState;
    }

    /**
     * Check to see if device is attached
     *
     * @return <code>true</code> - Speakerphone is connected and working<br>
     *         <code>false</code> - The speakerphone is disconnected or not working
     */
    public boolean isAttached()
    {
        // Only the exact string "speakerphoneattached" counts as attached. Because the state is
        // static, this gives the same answer for every instance.
        return (ms_attachedState.equals("speakerphoneattached"));
    }

    /**
     * Show an popup message to the user
     */
    protected void showPopupMessage(PVector displayInfo)
    {
        // Only a vector with exactly one element shows a popup. A null vector or any other size is
        // ignored without a message.
        if (displayInfo != null && displayInfo.size() == 1)
        {
            // The single element must be a String, or the cast throws ClassCastException.
            String text = (String)displayInfo.elementAt(0);
            String[] popupMessage = { "showpopup", text };
            PopupScreenData data = new PopupScreenData();
            // The timeout and button are set on the payload before posting, so the popup gets the
            // frame's default timeout and one translated OK button.
            data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
            data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
            Message msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
            msg.setPayload(data);
            MessageRegistrar.getInstance().post(msg);
        }
    }

}
