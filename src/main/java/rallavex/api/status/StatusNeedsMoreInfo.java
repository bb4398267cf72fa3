package rallavex.api.status;

import rallavex.api.ExceptionNeedsMoreInfo;

/**
 * client.* and processor.*: only the command processor knows the client and itself, so it is
 * asked to fill these in.
 */
final class StatusNeedsMoreInfo extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        throw new ExceptionNeedsMoreInfo(sVarName);
    }
}
