package rallavex.interfaces;

/**
 * Marks the control of the content device.
 */
public interface IVisualConcertControl
{
}
