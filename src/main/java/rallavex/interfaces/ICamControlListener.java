package rallavex.interfaces;

/**
 * Marks a listener of camera control.
 */
public interface ICamControlListener
{
}
