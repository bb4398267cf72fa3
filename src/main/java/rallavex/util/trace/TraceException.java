package rallavex.util.trace;

/**
 * Failure while setting up trace output (log files).
 */
public class TraceException extends Exception
{
    public TraceException(String sMessage)
    {
        super(sMessage);
    }
}
