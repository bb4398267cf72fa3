package rallavex.api;

import rallavex.nativeaccess.NativeAccess;

/**
 * The client of a Pointmaker on the serial port whose rs232controlpass is POINTMAKER
 * (NC_API_FROM_POINTMAKER).
 */
class PointmakerClient extends APIClient
{
    private int m_nPort = -1;

    PointmakerClient(String sName)
    {
        super(sName, sName);
    }

    void setPort(int nPort)
    {
        m_nPort = nPort;
    }

    int getPort()
    {
        return m_nPort;
    }

    protected void send(String sText)
    {
        NativeAccess.sendMessage(NativeAccess.NC_API_FROM_POINTMAKER, new Object[] { sText.getBytes() });
    }
}
