package rallavex.interfaces;

/**
 * Checks of call parameters. Registered as "IErrorHandler".
 */
public interface IErrorHandler
{
    boolean isValidSpeed(String speed);
}
