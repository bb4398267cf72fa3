/*
 * Runs an async API message on the worker: when the event source is an APIAsyncMsg, its message is
 * handed to its handler's update. Other sources, and messages with no handler, are ignored.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.WorkerEvent;

class APIAsyncMsgWorkerEvent extends WorkerEvent
{
   private final APIAsyncMsg outer;
    APIAsyncMsgWorkerEvent(APIAsyncMsg outer, Object source)
    {
        super(source);
        this.outer = outer;
    }

    public void processWorkerEvent()
    {
        Object thisEvent = getSource();
        if (thisEvent instanceof APIAsyncMsg)
        {
            APIAsyncMsg async = (APIAsyncMsg)thisEvent;
            Message msg = async.getMessage();
            IMessageListener handler = async.getHandler();
            if (null != handler)
            {
                handler.update(msg);
            }
        }
    }
}
