package rallavex.api;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/**
 * Handles "sendcommand" entries: the action is one or more host commands ("cmd|cmd2"), sent in
 * order; then the response is written. A command the host refuses ends with an error.
 */
class SendCmdHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sAction = processor.getActionOrReject(cmdInfo, objClient);
        if (null == sAction)
        {
            return false;
        }

        String[] sCmds = BigBadMama.split(sAction, '|');
        for (int i = 0; i < sCmds.length; i++)
        {
            String sCmd = sCmds[i].trim();
            if (sCmd.length() > 0 && 0 != NativeAccess.sendMessage(sCmd))
            {
                objClient.writeResponse(cmdInfo, APIConstants.API_ERR_COMMAND_EXEC_FAILED);
                return false;
            }
        }
        return processor.writeResponse(cmdInfo, objClient, cmdInfo.getParamsArray());
    }
}
