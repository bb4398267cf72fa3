package rallavex.api;

/**
 * Thrown by status variables (client.*, processor.*) that only the command processor can answer,
 * because it knows the client and itself.
 */
public class ExceptionNeedsMoreInfo extends RuntimeException
{
    public ExceptionNeedsMoreInfo(String sVarName)
    {
        super(sVarName);
    }

    /** The status variable asked for. */
    public String getVarName()
    {
        return getMessage();
    }
}
