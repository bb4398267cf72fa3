/*
 * Answers a translation query through the processor's tables, choosing the parameter or result
 * lookup by which custom command arrived. On success it writes the main command and the quoted
 * translation as a status-style response and returns true.
 */
package rallavex.api;

/**
 * "translateparam <command> <value>" and "translateresult <command> <value>": the translation of
 * the value for the command, from the processor's translation table.
 */
final class TranslateCmd implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String[] sParams = cmdInfo.getParamsArray();
        String sResult = null;
        // With fewer than two parameters, sResult stays null and the illegal-params reply follows.
        // Parameters past the second are ignored.
        if (sParams.length >= 2)
        {
            // Any custom command other than TRANSLATE_PARAM is treated as translateresult.
            if (cmdInfo.getCustomCommand().equals(APIConstants.TRANSLATE_PARAM))
            {
                sResult = processor.translateParam(sParams[0], sParams[1]);
            }
            else
            {
                sResult = processor.translateResult(sParams[0], sParams[1]);
            }
        }
        if (null == sResult)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }
        objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_API_CMD_AND_STATUS,
                                cmdInfo.getMainCommand(), APIUtils.quoteString(sResult)));
        return true;
    }
}
