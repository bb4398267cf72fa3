package rallavex.nativeaccess;

/**
 * Receives the events NativeAccess dispatches: notifications from the subsystem, button presses
 * and commands no CommandHandler is registered for.
 */
public interface DefaultListener
{
    /**
     * @param cmdID one of the NativeAccess.NC_* ids
     * @param parms the parameters of the event (for NC_NOTIFY_STR a byte[] with the text)
     * @param time  time of the event in milliseconds
     */
    void processDefaultEvent(int cmdID, Object [] parms, long time);
}
