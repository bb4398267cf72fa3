package rallavex.api;

/**
 * "apiforward" entries: runs the action (with the parameters and variables filled in) as another
 * command for the same client.
 */
final class CmdForward implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sMainCmd = cmdInfo.getMainCommand();
        String sAction = cmdInfo.getTranslatedAction(processor, false);
        sAction = APIUtils.substituteVars(sAction, false, sMainCmd, processor);
        if (null == sAction)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }
        return processor.processCommand(sAction, objClient, cmdInfo);
    }
}
