package rallavex.util;

/**
 * Subscriber of ThreadTimer.
 */
public interface ITimerListener
{
    /**
     * Called on the timer thread when the timer fires.
     *
     * @param timerId the id subscribe() gave
     * @return false to end the subscription
     */
    boolean update(int timerId);
}
