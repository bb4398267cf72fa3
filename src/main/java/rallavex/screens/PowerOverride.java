package rallavex.screens;

import rallavex.interfaces.IIRInterceptor;
import rallavex.message.ButtonPressed;
import rallavex.nativeaccess.IRProcessor;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * Class to handle the case where someone powers off the system
 * using the Power button of the remote.
 * 
 */

public final class PowerOverride implements IIRInterceptor
{
    //the timestamp used to determine when power off has been requested
    private long m_nTimeStamp = 0;
    
    //whether power down sequence has been initiated
    private boolean m_bPowerDown = false;

    /**
     * Perform button intercept
     */
    public boolean preprocessButton(ButtonPressed button)
    {
        // Never changed, so every button is passed on, including the power button.
        boolean bResult = true;

        int code = button.getButtonFunction();
        int keycode = button.getKeyCode();

        //trap the power button (button function 32)
        // see if we get a long push
        if (button.getButtonFunction() == 32)
        {
            // A long press is measured from the first repeated event. For example, if the first
            // repeat is at time 1000, power off is sent on the first later repeat after 2800.
            // m_bPowerDown makes it fire only once per hold. A non-repeated press resets both
            // fields for the next hold.
            if (button.isRepeated())
            {
                // first time we are getting called
                // so retrieve timestamp
                if (m_nTimeStamp == 0)
                    m_nTimeStamp = button.getButtonTime();
                else //got at least two repeated button events
                {
                    //determine how much time elapsed
                    long diff = button.getButtonTime() - m_nTimeStamp;

                    if (diff > 1800 && !m_bPowerDown)
                    {
                        Trace.traceInfo("PowerOverride: TIME FOR POWER DOWN!");
                        m_bPowerDown = true;

                        // initiate the power down sequence
                        NativeAccess.getInstance().sendMessage("power off");

                    }
                }
            }
            else
            {
                // non repeated button event
                m_nTimeStamp = 0;
                m_bPowerDown = false;
            }
        }

        return bResult;
    }
    
    /**
     * Listen to button push at secondary level
     */
    public boolean listen()
    {
        // Registers this object as secondary interceptor 1 and returns whether registration
        // succeeded.
        return IRProcessor.getInstance().setSecondaryInterceptor(this, 1);
    }

}
