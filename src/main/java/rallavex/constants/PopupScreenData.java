package rallavex.constants;

/**
 * Container class to hold display data for alert message popups. Includes
 * the button text and button messages to send, and the timeout as per the alert.
 *
 */
public final class PopupScreenData
{
    /**
     * Timeouts are in milliseconds: 10000 matches the ten seconds named by DEFAULT_TIMEOUT_10SEC,
     * so 5000 is five seconds and 20000 twenty.
     */
    public static final int DEFAULT_TIMEOUT = 5000;
    public static final int DEFAULT_HELPTIMEOUT = 20000;
    public static final int DEFAULT_TIMEOUT_10SEC = 10000;

    // Postcondition:  button_text[i] contains true button text corresponding to button_msg[i]
    private String[] m_buttonText;
    /**
     * Kept parallel to m_buttonText, entry i going with button i, so both arrays need the same
     * length.
     */
    private Object[] m_buttonMsg;
    private int     m_timeout = DEFAULT_TIMEOUT;

    public String[] getButtonText() { return m_buttonText; }
    public Object[] getButtonMsg()  { return m_buttonMsg; }
    public int getTimeout()         { return m_timeout; }

    /**
     * Setters keep the caller's array itself, so later changes to it show through the getters.
     */
    public void setButtonText(String[] newButtonText) { m_buttonText = newButtonText; }
    public void setButtonMsg(Object[] newButtonMsg) { m_buttonMsg = newButtonMsg; }
    public void setTimeout(int newTimeout) { m_timeout = newTimeout; }
  
   
}
