/*
 * Looks up a gateway dialing prefix or suffix for a speed. It builds a status variable name from
 * the first parameter and the speed, then replies with the main command, the lowercased kind plus
 * the speed, and the quoted value.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;

/**
 * "gatewayaffix prefix|suffix <speed>": the gateway dialing prefix or suffix of the dialing
 * profile for the speed (status variables v35getprefix.<speed> and v35getsuffix.<speed>).
 */
final class GatewayAffixCmd implements IAPICmdHandler
{
    private static final String PREFIX = "prefix";
    private static final String SUFFIX = "suffix";

    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String[] sParams = cmdInfo.getParamsArray();
        String sVar = null;
        // Both a kind and a non-empty speed are needed; otherwise sVar stays null and the command
        // is rejected.
        if (sParams.length >= 2 && sParams[1].length() > 0)
        {
            if (sParams[0].equalsIgnoreCase(PREFIX))
            {
                sVar = APIConstants.V35_GET_PREFIX;
            }
            else if (sParams[0].equalsIgnoreCase(SUFFIX))
            {
                sVar = APIConstants.V35_GET_SUFFIX;
            }
        }
        String sValue = null;
        if (null != sVar)
        {
            try
            {
                // For example, "suffix 384" reads V35_GET_SUFFIX + ".384"; an unknown speed throws
                // ExceptionParamUndefined and is treated like a bad kind.
                sValue = StatusVarManager.getInstance().getVar(sVar + "." + sParams[1]);
            }
            catch (ExceptionParamUndefined e)
            {
                sValue = null;
            }
        }
        // Null here covers missing or bad parameters, an unknown speed and a variable with no
        // value.
        if (null == sValue)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }
        objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_INFO_3_PARAMS,
                                new String[] { cmdInfo.getMainCommand(), sParams[0].toLowerCase() + " " + sParams[1], APIUtils.quoteString(sValue) }));
        return true;
    }
}
