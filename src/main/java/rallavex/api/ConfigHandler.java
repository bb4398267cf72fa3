package rallavex.api;

import rallavex.util.trace.Trace;

/**
 * Base of the configuration command handlers.
 */
abstract class ConfigHandler implements IAPICmdHandler
{
    /**
     * The value of one "var=value" token of an action: a $config, %status or !toggle expression
     * is evaluated, a translation variable is translated for the main command, anything else is
     * taken as it is.
     */
    protected String translateValueToken(String sToken, String sMainCmd, CommandProcessor processor)
    {
        String sValue;
        try
        {
            sValue = APIUtils.evalExpression(sToken);
        }
        catch (ExceptionTranslateValueExtension expTranslate)
        {
            sValue = expTranslate.getTranslatedValue(sMainCmd, processor);
        }
        return (null == sValue) ? sToken : sValue;
    }

    /**
     * A table entry of this type could not be carried out as written.
     */
    protected void reportGeneralFailure(CommandInfo cmdInfo, String sType)
    {
        Trace.traceError("internal: malformed " + sType + " action \"" + cmdInfo.getActionString()
                         + "\" for command \"" + cmdInfo.getCommand() + "\"");
    }
}
