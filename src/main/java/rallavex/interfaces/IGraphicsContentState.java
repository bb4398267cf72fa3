package rallavex.interfaces;

/**
 * Content state as the graphics need it. Registered as "IGraphicsContentState".
 */
public interface IGraphicsContentState
{
    void addContentListener(IContentListener listener);
    boolean allowGraphicsDisplayChange();
    void removeContentListener(IContentListener listener);
    void startTrackingVideoCommands();
    void stopTrackingVideoCommands();
}
