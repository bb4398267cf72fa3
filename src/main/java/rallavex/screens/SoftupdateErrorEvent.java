/*
 * Asynchronous event that, after a short pause, passes a soft-update error number to its owner's
 * m_softupdate.
 */
package rallavex.screens;

import rallavex.message.AsyncEvent;
import rallavex.util.BigBadMama;

class SoftupdateErrorEvent extends AsyncEvent
{
    private final SoftupdateInit owner;
    private final String         errorNumber;

    /**
     * The owner supplies the object that gets the error, and source goes to AsyncEvent.
     */
    SoftupdateErrorEvent(SoftupdateInit proc, Object source, String errorNumber)
    {
        super(source);
        this.owner       = proc;
        this.errorNumber = errorNumber;
    }


    @Override
    public void processAsynchEvent()
    {
        // short pause before reporting the error
        BigBadMama.sleep(200);
        // The stored error number is passed on unchanged.
        owner.m_softupdate.onError(errorNumber);
    }
}
