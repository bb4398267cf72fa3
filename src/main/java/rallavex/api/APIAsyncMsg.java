package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;

/**
 * A message for one listener, delivered on the worker thread (APIAsyncMsgWorkerEvent) so the
 * sender returns at once.
 */
final class APIAsyncMsg
{
    private final Message m_message;
    private final IMessageListener m_handler;

    APIAsyncMsg(Message message, IMessageListener handler)
    {
        m_message = message;
        m_handler = handler;
        new APIAsyncMsgWorkerEvent(this, this);
    }

    Message getMessage()
    {
        return m_message;
    }

    IMessageListener getHandler()
    {
        return m_handler;
    }
}
