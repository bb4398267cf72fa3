package rallavex.util;

/**
 * Checks the account code a call needs before it may be dialed.
 */
public interface IAccountCodeValidator
{
    /**
     * Forget the result of the last validation.
     */
    void resetValidFlag();

    /**
     * @return true when dialing may go on
     */
    boolean validateAccountCode();
}
