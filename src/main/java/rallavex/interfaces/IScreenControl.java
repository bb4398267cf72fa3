package rallavex.interfaces;

/**
 * Decides whether a screen may be built.
 */
public interface IScreenControl
{
    boolean isAllowed(String sScreen);
}
