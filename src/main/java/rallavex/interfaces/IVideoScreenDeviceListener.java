package rallavex.interfaces;

/**
 * Told of the status of a device shown on the video screen.
 */
public interface IVideoScreenDeviceListener
{
    void deviceStatusNotification(int deviceType, int status);
}
