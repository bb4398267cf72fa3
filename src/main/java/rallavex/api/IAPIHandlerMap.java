package rallavex.api;

/**
 * Gives the handler for a command's type.
 */
interface IAPIHandlerMap
{
    void init(CommandProcessor processor);

    IAPICmdHandler getHandler(CommandInfo cmdInfo);
}
