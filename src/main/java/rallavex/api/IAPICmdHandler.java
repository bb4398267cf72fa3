package rallavex.api;

/**
 * Handles the commands of one table type; writes its replies to the client.
 */
public interface IAPICmdHandler
{
    boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient);
}
