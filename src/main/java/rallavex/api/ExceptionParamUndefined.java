package rallavex.api;

/**
 * A status variable was asked for with a parameter it does not know.
 */
public class ExceptionParamUndefined extends RuntimeException
{
    public ExceptionParamUndefined(String sVarName, String sParam)
    {
        super(sVarName + ": " + sParam);
    }
}
