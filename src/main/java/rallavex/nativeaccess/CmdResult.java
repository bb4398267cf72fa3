package rallavex.nativeaccess;

/**
 * Result of a synchronous command sent to the subsystem. The sender calls Wait(); the reply is
 * handed in with setResult(), from another thread, possibly before Wait() is called. Wait() gives
 * up after WAIT_TIMEOUT ms and then leaves result() null. One object may be used for one command
 * after another.
 */
public class CmdResult
{
    /** Longest time Wait() waits for a reply, in ms. */
    public static final long WAIT_TIMEOUT = 10000;

    /** Command id and parameters, filled in when there is no connection to the subsystem. */
    public int      cmdID   = 0;
    public Object[] command = null;

    private int      m_nResultCode = 0;
    private Object[] m_result      = null;
    private boolean  m_bReplied    = false;

    public CmdResult()
    {
    }

    /**
     * Stores the reply and wakes the thread in Wait().
     * @param nResultCode 0 on success
     * @param result      the reply; result[0] is a byte[] holding the reply text
     */
    public synchronized void setResult(int nResultCode, Object[] result)
    {
        m_nResultCode = nResultCode;
        m_result = result;
        m_bReplied = true;
        notifyAll();
    }

    /**
     * Waits until setResult() was called since the last Wait(), or WAIT_TIMEOUT ms have passed.
     * On timeout result() is null.
     */
    public synchronized void Wait()
    {
        long nEnd = System.currentTimeMillis() + WAIT_TIMEOUT;
        long nLeft = WAIT_TIMEOUT;

        while (!m_bReplied && nLeft > 0)
        {
            try
            {
                wait(nLeft);
            }
            catch (InterruptedException e)
            {
                break;
            }
            nLeft = nEnd - System.currentTimeMillis();
        }

        if (!m_bReplied)
        {
            m_result = null;
        }
        // consumed: the next Wait() waits for the next reply
        m_bReplied = false;
    }

    public synchronized Object[] result()
    {
        return m_result;
    }

    public synchronized int resultCode()
    {
        return m_nResultCode;
    }

    /**
     * @return the first result as text, or null when there is none.
     */
    public synchronized String resultString()
    {
        if (m_result == null || m_result.length == 0 || m_result[0] == null)
        {
            return null;
        }
        if (m_result[0] instanceof byte[])
        {
            return new String((byte[]) m_result[0]);
        }
        return m_result[0].toString();
    }
}
