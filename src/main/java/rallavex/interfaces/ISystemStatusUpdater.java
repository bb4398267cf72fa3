/*
 * Declares refreshing and querying system status, NIC checks, camera tracking setup and listener
 * subscription.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * System status. Registered as "ISystemStatusUpdater".
 */
public interface ISystemStatusUpdater
{
    PVector queryNicStatus();
    void refreshSystemStatus(int requireUpdates);
    String[] sendToSystem(String queryString);
    void setCameraTracking(String strNearFar, String mode, boolean sendNativeMsgs, boolean showCalibrationPopup, boolean writeToDat);
    /**
     * Listeners are plain Objects, and both calls declare IllegalArgumentException.
     */
    void subscribe(Object listener) throws IllegalArgumentException;
    void unsubscribe(Object listener) throws IllegalArgumentException;
    boolean validNicType(String nicType);
}
