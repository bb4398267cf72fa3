package rallavex.presentation.display;

/**
 * Control of the multipoint (continuous presence) display. DisplayManager implements it.
 */
public interface MultiPointControl
{
}
