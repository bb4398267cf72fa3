package rallavex.interfaces;

/**
 * Software update from USB storage. Registered as "IUSBSoftupdate".
 */
public interface IUSBSoftupdate
{
    boolean isLocalAvailable();
    void onAvailable();
}
