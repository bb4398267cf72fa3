package rallavex.interfaces;

/**
 * Lets the button handling tell the API that a button it asked for has been processed.
 * Registered as "IAPIButton".
 */
public interface IAPIButton
{
    void signalButtonProcessingDone(String sButton);
}
