/*
 * Hands a panel to the asynchronous event path so its children are removed later; any exception
 * from removeAll is caught and only traced.
 */
package rallavex.framework;

import rallavex.message.AsyncEvent;
import rallavex.util.trace.Trace;

class RemoveAllEvent extends AsyncEvent
{
    RemoveAllEvent(final TouchUIPanel thisPanel)
    {
        super(thisPanel);
    }

    public void processAsynchEvent()
    {
        TouchUIPanel thisPanel = (TouchUIPanel)getSource();
        try
        {
            thisPanel.removeAll();
        }
        catch (Exception ex)
        {
            Trace.traceInfo("Exception..caught");
        }
    }
}
