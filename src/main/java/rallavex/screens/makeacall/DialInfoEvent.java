package rallavex.screens.makeacall;

import rallavex.conference.DialInfo;
import rallavex.message.AsyncEvent;
import rallavex.util.trace.Trace;

/**
 *  Clears the dial command flag when the dial info has no connection id.
 */
class DialInfoEvent extends AsyncEvent
{
    /**
     * The owning MakeACall.
     */
    private final MakeACall owner;
    
    
    /**
     * Constructor.
     * @param owner the owner instance
     * @param source the source
     */
    DialInfoEvent(MakeACall owner, Object source)
    { 
        super(source);
        this.owner = owner;
    }
    
    /**
     * Processes the asynchronous events.
     */
    public void processAsynchEvent()
    {
        // The source must be a DialInfo. Only a null connection id clears the owner's dial command
        // flag; any other id leaves the flag as it was.
        DialInfo entry = (DialInfo)getSource();
        Trace.traceDebug(this,"Connection id = " + entry.getConnectionID());
        if(entry.getConnectionID() == null)
        {
            owner.m_dialCommandSend = false;
        }
    }
}
