/*
 * Without an address, echoes the entry's response as a liveness check. With one, sends "ping
 * <address>" to the host through NativeAccess, waits for the answer, and replies with the main
 * command, the address and the host's result text.
 */
package rallavex.api;

import rallavex.nativeaccess.NativeAccess;

/**
 * "ping" answers the entry's response (the API is alive); "ping <address>" has the host ping the
 * address and answers with its result.
 */
final class PingCmdHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String[] sParams = cmdInfo.getParamsArray();
        if (sParams.length == 0 || sParams[0].length() == 0)
        {
            objClient.writeResponse(cmdInfo, APIUtils.substituteVars(cmdInfo.getResponse()));
            return true;
        }

        StringBuffer sbResult = new StringBuffer();
        // A nonzero return means the host reported failure: the reply is "<main command>" with
        // FAILED, and the result text is not shown.
        if (0 != NativeAccess.sendMsgWithResponse("ping " + sParams[0], sbResult))
        {
            objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_ERR_2_PARAMS_SPACE_DELIM,
                                    cmdInfo.getMainCommand(), APIConstants.FAILED));
            return false;
        }
        objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_INFO_3_PARAMS,
                                new String[] { cmdInfo.getMainCommand(), sParams[0], sbResult.toString() }));
        return true;
    }
}
