package rallavex.api;

/**
 * "execwithoutecho" entries: runs the parameters as a command whose replies are not written.
 */
final class CmdWithNoResponse implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        cmdInfo.setSilenceFlag(true);
        String sCmd = cmdInfo.getParamString();
        return null != sCmd && processor.processCommand(sCmd, objClient, cmdInfo);
    }
}
