/*
 * Drives the keypad and camera LEDs from call, conference, mute, near/far and sleep events by
 * sending text commands through NativeAccess. A single, lazily created instance keeps the current
 * call-bar pattern in m_callLEDState. callLEDStateChange is the one place that moves it and skips
 * requests for the pattern already shown. Events that can end a call ask
 * ConferenceStats.amIConference for the active connection count to choose between the in-call and
 * idle patterns. The two static senders emit a message only on the system types they check, and
 * their return value reports whether they did.
 */
package rallavex.conference;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public final class KeypadManager
{
    private static KeypadManager ms_keypadManager = null;

    private static final boolean DEBUG_OUTPUT = false;

    public  static final String STATE_CONNECTED = "connected";

    public  static final String RINGING   = "ringing";

    public  static final String STATE_RINGINGIN = "ringingin";

    /**
     * Connection state codes 0 to 6; updateConferenceState and updateConnectionState act only on
     * CONNECTED and DISCONNECTED and ignore the rest.
     */
    public static final int INACTIVE       = 0;

    public static final int CONNECTING     = 1;

    public static final int CONNECTED      = 2;

    public static final int DOWNSPEEDING   = 3;

    public static final int DISCONNECTING  = 4;

    public static final int DISCONNECTED   = 5;

    public static final int INCOMING   = 6;

    public int m_nConnections = 0;

    public static final int CALL_LED_IDLE    = 0;

    public static final int CALL_LED_RINGING = 1;

    public static final int CALL_LED_INCALL  = 2;

    public static final int CALL_LED_SLEEP   = 3;
    
    /**
     * Starts at 0 (CALL_LED_IDLE), so a first request for idle sends nothing.
     */
    private int m_callLEDState;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static KeypadManager getInstance()
    {
        if (null == ms_keypadManager)
        {
            ms_keypadManager = new KeypadManager();
        }

        return ms_keypadManager;
    }

    /**
     * Only "near" and "far" change anything, and other strings are ignored; nearFar must not be
     * null because equals is called on it. For example, "near" turns bluenear on and bluefar off.
     */
    public void setNearFarLEDState(String nearFar)
    {
        if (nearFar.equals("near"))
        {
            setReaganLEDstate("bluenear", "on ");
            setReaganLEDstate("bluefar", "off ");
        }
        else if (nearFar.equals("far"))
        {
            setReaganLEDstate("bluefar", "on ");
            setReaganLEDstate("bluenear", "off ");
        }
    }
    
    public void setMuteLEDState(boolean b_mute)
    {
        // turn the LED on
        if (b_mute)
        {
            setReaganLEDstate("redmute", "on ");
        }
        else
        {
           // turn off           
            setReaganLEDstate("redmute", "off ");
        }          
    }

    public void setCallRinging(boolean bRinging)
    {
        // If the call is ringing or not, then call LEDState Change
        if(bRinging)
        {
            callLEDStateChange(CALL_LED_RINGING);
        }
        else
        {
            // The result is used as a count of active connections: above 0 selects the in-call
            // pattern, otherwise idle.
            int nActiveConnections = ConferenceStats.getInstance().amIConference();

            if(nActiveConnections > 0)
            {
                callLEDStateChange(CALL_LED_INCALL);
            }
            else
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    public void setCallRefuse()
    {
        int nActiveConnections = ConferenceStats.getInstance().amIConference();
        
        if(nActiveConnections > 0)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else
        {
            callLEDStateChange(CALL_LED_IDLE);
        }
    }

    public void updateConferenceState(int state)
    {
        if (state == CONNECTED)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else if (state == DISCONNECTED)
        {
            int nActiveConnections = ConferenceStats.getInstance().amIConference();

            if ( nActiveConnections > 0)
            {
                callLEDStateChange(CALL_LED_INCALL);
            }
            else
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    public void updateConnectionState(int state)
    {
        if (state == CONNECTED)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else if (state == DISCONNECTED)
        {
            // Unlike updateConferenceState, a disconnect that leaves connections active changes
            // nothing here rather than forcing the in-call pattern.
            int nActiveConnections = ConferenceStats.getInstance().amIConference();

            if (nActiveConnections < 1)
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    public void callLEDStateChange(int newState)
    {
        // A request for the current pattern sends no message, so repeated events do not resend
        // commands.
        if(m_callLEDState == newState)
        {
            // Do nothing!
        }
        else if(newState == CALL_LED_IDLE)
        {
            m_callLEDState = CALL_LED_IDLE;
            // Idle also turns the camera LED off and resets the near/far LEDs to near.
            setReaganLEDstate("greencall", "greencalloff");
            setReaganCameraLEDstate("off ");
            setNearFarLEDState("near");
        }
        else if(newState == CALL_LED_RINGING)
        {
            m_callLEDState = CALL_LED_RINGING;
            setReaganLEDstate("greencall", "greencallblinkfast");
        }
        else if(newState == CALL_LED_INCALL)
        {
            //Turn on the green call bar

            m_callLEDState = CALL_LED_INCALL;
            setReaganLEDstate("greencall", "greencallon");

            // When SystemSetting.getReaganShutter is true, the camera LED is steady on; when it is
            // false, the LED blinks.
            if(SystemSetting.getReaganShutter())
            {
                setReaganCameraLEDstate("on ");
            }
            else
            {
                setReaganCameraLEDstate("blink ");
            }
        }
        else if(newState == CALL_LED_SLEEP)
        {
            //Put the green call bar into its sleep pattern
            setReaganLEDstate("greencall", "greencalllava");
            // Sleep leaves the camera and near/far LEDs as they were.
            m_callLEDState = CALL_LED_SLEEP;
        }
        else
        {
            // Do nothing, I do not understand the state request!
        }
    }

    /**
     * Waking returns to idle from any state except ringing, including the in-call state.
     */
    public void updateSleepState(boolean b_sleep)
    {
        if ( b_sleep)
        {
            callLEDStateChange(CALL_LED_SLEEP);
        }
        else
        {
            // if ringing then sleep was entered while ringing, do not change state
            if (m_callLEDState != CALL_LED_RINGING)
                callLEDStateChange(CALL_LED_IDLE);
        }
    }

    public static final boolean setReaganLEDstate(String sLED, String sState)
    {
        if(SystemType.getType() == SystemType.HDX4000HD ||
           SystemType.getType() == SystemType.HDX4000 ||
           SystemType.isHuangHe())
        {
            // For example, ("redmute", "on ") yields "reagan reagankeypad redmute on ", because
            // the state strings carry their own trailing space.
            String ledmsg = "reagan reagankeypad "+sLED+" "+sState;
            NativeAccess.getInstance().sendMessage(ledmsg);

            Trace.traceDebug("setReaganLEDstate::NativeAccess.sendMessage() = " + ledmsg);

            return true;
        }

        return false;
    }

    public static final boolean setReaganCameraLEDstate(String sState)
    {
        // A narrower check than setReaganLEDstate: isHuangHe is not tested, so those systems get
        // keypad messages but no camera LED messages, and this sender writes no trace.
        if(SystemType.getType() == SystemType.HDX4000HD ||
           SystemType.getType() == SystemType.HDX4000)
        {
            String ledmsg = "reagan camledddc cameraled "+sState;
            NativeAccess.getInstance().sendMessage(ledmsg);

            return true;
        }

        return false;
    }
}
