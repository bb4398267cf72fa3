package rallavex.util;

import java.net.InetAddress;

/**
 * Checks whether an address answers (ICMP echo where allowed, else a TCP echo probe).
 */
public class Ping
{
    private static final int TIMEOUT = 3000; // ms

    private String m_sAddress;

    public Ping(String sAddress)
    {
        m_sAddress = sAddress;
    }

    /**
     * Ping the address once.
     *
     * @param bShowTime true to add the round trip time to the answer
     * @return the result as text
     */
    public String doPing(boolean bShowTime)
    {
        if (m_sAddress == null || m_sAddress.trim().length() == 0)
        {
            return "ping: no address";
        }
        String sAddress = m_sAddress.trim();
        try
        {
            InetAddress address = InetAddress.getByName(sAddress);
            long lStart = System.currentTimeMillis();
            boolean bAlive = address.isReachable(TIMEOUT);
            long lTime = System.currentTimeMillis() - lStart;
            if (bAlive)
            {
                String sResult = sAddress + " is alive";
                if (bShowTime)
                {
                    sResult += " (time=" + lTime + " ms)";
                }
                return sResult;
            }
            return "no answer from " + sAddress;
        }
        catch (Exception e)
        {
            return "ping: unknown host " + sAddress;
        }
    }
}
