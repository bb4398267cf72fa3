package rallavex.api;

import rallavex.nativeaccess.NativeAccess;

/**
 * The client of command lines the host sends on one of its NC_API_FROM_* ids rather than for a
 * session ("miscclient" for NC_API_FROM_MISC_SESSION, the shell and the JVM); replies no command
 * waits for go back on that id.
 */
class MiscClient extends APIClient
{
    private final int m_nCmdID;

    MiscClient(String sName)
    {
        this(sName, sName, NativeAccess.NC_API_FROM_MISC_SESSION);
    }

    MiscClient(String sName, String sType, int nCmdID)
    {
        super(sName, sType);
        m_nCmdID = nCmdID;
    }

    protected void send(String sText)
    {
        NativeAccess.sendMessage(m_nCmdID, new Object[] { sText.getBytes() });
    }
}
