package rallavex.screens.makeacall;

import rallavex.message.AsyncEvent;

/**
 * Refreshes the system status text of a visible MakeACall screen.
 */
class UpdateStatusTextEvent extends AsyncEvent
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
    UpdateStatusTextEvent(MakeACall owner, Object source)
    { 
        super(source);
        this.owner = owner;
    }
    
    /**
     * Processes the asynchronous events.
     */
    public void processAsynchEvent()
    { 
       // The source, not the owner, is cast, so this event must be posted with a MakeACall as
       // source. A hidden screen is left unchanged.
       MakeACall parent = (MakeACall)getSource();
       if(parent.isVisible())
          {
             parent.updateSystemStatusText();
          }
    }
}
