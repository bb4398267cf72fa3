package rallavex.interfaces;

/**
 * Told when the registration status with a server changes.
 */
public interface IServerRegisterStatus
{
    void onStatusChange(int status);
    void onStatusChange(int status, int serverIndex);
}
