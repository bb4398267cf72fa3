package rallavex.presentation.display;

/**
 * Control of the video panels shown on the monitors. DisplayManager implements it.
 */
public interface VideoPanelControl
{
}
