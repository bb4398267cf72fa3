package rallavex.api;

/**
 * A source of events delivered to linked session handlers.
 */
interface IAPIEventNotifier
{
    void updateListeners(String msg);

    APIAsyncSessionHandler findListener(String sKey);

    boolean linkListener(APIAsyncSessionHandler aSession);

    boolean unlinkListener(APIAsyncSessionHandler aSession);
}
