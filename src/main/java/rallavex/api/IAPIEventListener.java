package rallavex.api;

/**
 * Receives the text of an event it registered for with APIEventRegistrar.
 */
interface IAPIEventListener
{
    void onEvent(String sEvent);
}
