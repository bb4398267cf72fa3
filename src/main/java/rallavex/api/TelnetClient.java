package rallavex.api;

import rallavex.nativeaccess.NativeAccess;

/**
 * A session the host opened for a telnet connection or a serial port (NC_SESSION_MANAGER).
 * Replies no command waits for are sent to the host on NC_SESSION_MANAGER as one text,
 * "<session id> <text>".
 */
class TelnetClient extends APIClient
{
    private final Integer m_session;

    TelnetClient(String sType, Integer session)
    {
        super(sType + ClientManager.getNormalizedSessionString(session.intValue()), sType);
        m_session = session;
    }

    protected void send(String sText)
    {
        NativeAccess.sendMessage(NativeAccess.NC_SESSION_MANAGER,
                                 new Object[] { (m_session + " " + sText).getBytes() });
    }
}
