package rallavex.api;

/**
 * "apiforward" entries: runs the action (with the parameters and variables filled in) as another
 * command for the same client.
 */
final class CmdForward implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sAction = processor.getActionOrReject(cmdInfo, objClient);
        if (null == sAction)
        {
            return false;
        }
        return processor.processCommand(sAction, objClient, cmdInfo);
    }
}
