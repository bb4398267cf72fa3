/*
 * Shows a speaker-volume slider popup that reads and writes the volume of whichever loudspeaker
 * SystemSetting reports as active: "speakervolume" for the local one and "speakervolume1"
 * otherwise. Each instance subscribes to ThreadTimer when it is built, and update(int) counts
 * ticks down until it dismisses the panel with done(). A message matching (9, 43) or a
 * mouse-driven setValue restarts that countdown. removeAll unsubscribes using the timer id saved
 * at construction.
 */
package rallavex.framework;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.PSliderControl;
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

public class VolumePanel extends PSliderControl implements ITimerListener
{
    private static final boolean DEBUG_OUTPUT                  = false;
    private static final int     GOAWAY_TIMER_VALUE            = 1000;
    private static final int     GOAWAY_COUNT_AFTER_LAST_MESSAGE = 2;          // # of goaway timer values before window is auto-dismissed

    private final int m_connectionCount                           = ConferenceStats.getInstance().amIConference();

    private int                  m_updateTimerID                  = -1;
    private int                  m_goawayTimerCountDown           = GOAWAY_COUNT_AFTER_LAST_MESSAGE;
    private Component            m_focusComponent;

    /**
     * VolumePanel - Calls super() which initializes a slider
     * NUMBER_TIC = # of volume levels
     */
    public VolumePanel()
    {
        // Starts the slider at the stored volume of the active loudspeaker, parsed with atoi. The
        // subscription id is kept in m_updateTimerID so that removeAll can unsubscribe.
        super(rallavex.util.Math.atoi(SystemSetting.isActiveLoudspeakerLocal() ? ConfigurationManager.getInstance().getConfigVar("speakervolume") : ConfigurationManager.getInstance().getConfigVar("speakervolume1")), "volume_down.png", "volume_up.png", NUMBER_TIC, "volume_frame_no_top.png", false);
        m_updateTimerID = ThreadTimer.getInstance().subscribe(this, GOAWAY_TIMER_VALUE, true);
        setEnabled(true);
        setDoNotRepaintParent(false);
    }

    public VolumePanel(int initValue)
    {
        // Works like the no-argument constructor but starts at initValue instead of the stored
        // volume; showBlankVolumePopup passes 0.
        super(initValue, "volume_down.png", "volume_up.png", NUMBER_TIC, "volume_frame_no_top.png", false);
        m_updateTimerID = ThreadTimer.getInstance().subscribe(this, GOAWAY_TIMER_VALUE, true);
        setEnabled(true);
        setDoNotRepaintParent(false);
    }

    public static void showVolumePopup(boolean bAdjustPosition)
    {
        VolumePanel panel = new VolumePanel();
        Dimension dim = panel.getPreferredSize();
        Point loc = getPreferredLocation(dim);
        if (bAdjustPosition)
        {
            // Lifts the popup 200 above its usual spot, so a y of 557 becomes 357.
            loc.y -= 200;
        }
        panel.requestFocus();
        PopupFrame.getInstance().showPopup(panel, loc, dim, false);
    }

    public static void showBlankVolumePopup()
    {
        VolumePanel panel = new VolumePanel(0);
        Dimension dim = panel.getPreferredSize();
        Point loc = getPreferredLocation(dim);
        panel.requestFocus();
        PopupFrame.getInstance().showPopup(panel, loc, dim, false);
    }

    public static void showVolumePopup()
    {
        showVolumePopup(false);
    }

    public static Point getPreferredLocation(Dimension myDim)
    {
        Dimension dimScreen = ScreenSetting.getFullScreenVideoSize();

        Point point = new Point();
        // Centres the panel horizontally and places it near the bottom. For a 1280x720 screen and
        // a 400x100 panel, x = 440, and y = 720 - 98 - 65 = 557 in formats 0, 1, 7 and 8, or 547
        // with the 75 margin that every other format uses.
        point.x = (dimScreen.width - myDim.width) / 2;

        switch (ScreenSetting.getCurrentVideoScreenFormat())
        {
        case 0:
        case 1:
        case 7:
        case 8:
            point.y = dimScreen.height - (myDim.height - 2) - 65;
            break;
        default:
            point.y = dimScreen.height - (myDim.height - 2) - 75;
            break;
        }

        return point;
    }

    //removeAll() - removes volume slider
    public void removeAll()
    {
        // Unsubscribes before removing children, so the timer stops calling update(int) on a panel
        // that is being torn down.
        ThreadTimer.getInstance().unsubscribe(this, m_updateTimerID);
        super.removeAll();
    }

    /**
     * update() - ITimerListener callback for the goaway timer
     */
    public boolean update(int timerID)
    {
        //goaway timer has ticked - decrement the countdown register
        m_goawayTimerCountDown--;

        //if the countdown has expired, dismiss the volume panel
        // note m_goawayTimerCountDown must be decremented before this,
        // so that it is negative when this comparison is made
        if (m_goawayTimerCountDown < 0)
        {
            // After a reset to 2, the first two ticks leave 1 and 0 with the panel still open, and
            // the third tick makes it -1 and closes the panel. The panel therefore lasts three
            // GOAWAY_TIMER_VALUE periods after the last activity.
            m_updateTimerID = -1;
            done();
            return false;
        }
        return true;
    }

    /**
     * update(Message msg) - handles message passing
     */
    public void update(Message msg)
    {
        super.update(msg);
        // a matching message restarts the goaway countdown
        if (msg.isMatch(9, 43))
            m_goawayTimerCountDown = GOAWAY_COUNT_AFTER_LAST_MESSAGE;
    }

    /**
     * Reads the stored value for the active loudspeaker, not the slider's own value.
     * Integer.parseInt throws NumberFormatException if that entry is null or not a number.
     */
    public int getValue()
    {
        int normalizedCurrentVolume = 0;

        if (SystemSetting.isActiveLoudspeakerLocal())
        {
            normalizedCurrentVolume = Integer.parseInt(ConfigurationManager.getInstance().getConfigVar("speakervolume"));
        }
        else
        {
            normalizedCurrentVolume = Integer.parseInt(ConfigurationManager.getInstance().getConfigVar("speakervolume1"));
        }
        return normalizedCurrentVolume;
    }

    /**
     * Makes the same choice of loudspeaker as getValue but reads the raw keys "speakervolumeraw0"
     * and "speakervolumeraw1".
     */
    public int getRawValue()
    {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
        int currentVolume = 0;

        if (SystemSetting.isActiveLoudspeakerLocal())
        {
            currentVolume = Integer.parseInt(ConfigurationManager.getInstance().getConfigVar("speakervolumeraw0"));
        }
        else
        {
            currentVolume = Integer.parseInt(ConfigurationManager.getInstance().getConfigVar("speakervolumeraw1"));
        }

        return currentVolume;
    }

    public void setValue(int displayValue)
    {
        // Mouse-driven changes restart the goaway countdown even when the value is then rejected
        // or ignored below.
        if (ms_mouseMessage)
            m_goawayTimerCountDown = GOAWAY_COUNT_AFTER_LAST_MESSAGE;
        //assign volume to speaker volume or alternate speaker volume
        if (SystemSetting.isActiveLoudspeakerLocal())
        {
            // Values of -1 and above are accepted, and the config entry is written before the
            // slider moves; for example, 5 stores "5" under "speakervolume". Anything lower is
            // only traced.
            if (displayValue >= -1)
            {
                // ignore a zero or lower volume while the far end is muted
                if (ConferenceManager.getInstance().getFarMute() && displayValue <= 0)
                    return;

                ConfigurationManager.getInstance().setConfigVar("speakervolume", Integer.toString(displayValue), true);
                super.setValue(displayValue);
            }
            else
            {
                Trace.traceDebug(new StringBuffer().append("#### VolumePanel.setValue(): Failed. Display vals same at ").append(displayValue).toString());
            }
        }
        else
        {
            // The other loudspeaker has no far-mute check, so 0 and -1 are stored here even while
            // the far end is muted.
            if (displayValue >= -1)
            {
                ConfigurationManager.getInstance().setConfigVar("speakervolume1", Integer.toString(displayValue), true);
                super.setValue(displayValue);
            }
            else
            {
                Trace.traceDebug(new StringBuffer().append("#### VolumePanel.setValue(): Failed. Display vals same at ").append(displayValue).toString());
            }
        }
    }
}
