package rallavex.api;

import rallavex.interfaces.IScreenControl;
import rallavex.screens.ScreenBuilder;
import rallavex.util.PVector;

/**
 * Which screens the API lets the UI show: all screens, or none, each with a list of exceptions.
 * Installed as the ScreenBuilder's screen controller.
 */
final class APIScreenControl implements IScreenControl
{
    private static APIScreenControl ms_instance = null;

    private boolean m_bAllDisabled = false;
    /** Disabled screens, or, while all are disabled, the enabled ones. */
    private PVector m_vecExceptions = new PVector();

    static synchronized APIScreenControl getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new APIScreenControl();
        }
        return ms_instance;
    }

    public synchronized boolean isAllowed(String sScreen)
    {
        return m_bAllDisabled == m_vecExceptions.contains(sScreen);
    }

    synchronized void disableAll(boolean bDisable)
    {
        m_bAllDisabled = bDisable;
        m_vecExceptions.removeAllElements();
    }

    boolean isValidScreenName(String sScreen)
    {
        return null != sScreen && sScreen.length() > 0 && ScreenBuilder.getInstance().isValidScreen(sScreen);
    }

    synchronized void disableScreen(boolean bDisable, String sScreen)
    {
        m_vecExceptions.removeElement(sScreen);
        if (bDisable != m_bAllDisabled)
        {
            m_vecExceptions.add(sScreen);
        }
    }

    synchronized boolean areAllDisabled()
    {
        return m_bAllDisabled;
    }

    /**
     * The screens that are disabled (true) or enabled (false) by exception.
     */
    synchronized String[] getScreens(boolean bDisabled)
    {
        String[] sResult = new String[0];
        if (bDisabled != m_bAllDisabled)
        {
            sResult = new String[m_vecExceptions.size()];
            m_vecExceptions.copyInto(sResult);
        }
        return sResult;
    }
}
