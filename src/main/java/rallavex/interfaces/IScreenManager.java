package rallavex.interfaces;

/**
 * The screen manager. Registered as "IScreenManager".
 */
public interface IScreenManager
{
    String currentScreen();
    void forceWakeUpHome();
    String getBackScreen(boolean bPopit);
    boolean isPopupAllowed();
    void setMainMonitorNoSignal(boolean bNoSignal);
    void wake();
}
