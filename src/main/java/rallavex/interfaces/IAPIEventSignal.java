package rallavex.interfaces;

/**
 * Passes an event with its notification text to the API listeners. Registered as "IAPIEventSignal".
 */
public interface IAPIEventSignal
{
    boolean SignalEvent(String event, String notification);
}
