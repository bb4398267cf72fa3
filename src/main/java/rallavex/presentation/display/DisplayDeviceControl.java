package rallavex.presentation.display;

/**
 * Control of the display devices (monitors). DisplayManager implements it.
 */
public interface DisplayDeviceControl
{
}
