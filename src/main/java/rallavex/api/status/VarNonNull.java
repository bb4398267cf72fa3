package rallavex.api.status;

/**
 * varnonnull.<value>: True when the value is not empty.
 */
final class VarNonNull extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        return toBoolean(getArgument(sVarName).trim().length() > 0);
    }
}
