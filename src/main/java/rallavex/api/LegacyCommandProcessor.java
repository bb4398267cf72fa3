package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.MessageFactory;

/**
 * Helpers of the legacy command handlers.
 */
final class LegacyCommandProcessor
{
    /**
     * Delivers a (13,74) message with the data, e.g. {"chaircontrol", action}, to the listener's
     * state machine on the worker thread.
     */
    static void postFSMKick(String[] data, IMessageListener listener)
    {
        new APIAsyncMsg(MessageFactory.getInstance().getMessage(13, 74, data), listener);
    }
}
