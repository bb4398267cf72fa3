package rallavex.nativeaccess;

/**
 * Handles one command id sent to the UI by the subsystem (an XCOM "C" line), registered with
 * NativeAccess.addCommandHandler(). NativeAccess locks the handler, runs processDefaultEvent(),
 * which leaves the answer with setResults(), and the caller reads it with GetResults() and then
 * calls ReleaseResults(), which frees the handler for the next command.
 */
public abstract class CommandHandler implements DefaultListener
{
    private final Integer m_key;
    private Object[]      m_results   = null;
    private Thread        m_lockOwner = null;

    public CommandHandler(int cmdID)
    {
        m_key = new Integer(cmdID);
    }

    /**
     * @return the command id this handler is registered under.
     */
    public final Integer hash_key()
    {
        return m_key;
    }

    protected void setResults(Object[] results)
    {
        m_results = results;
    }

    public Object[] GetResults()
    {
        return m_results;
    }

    /**
     * Clears the results and ends the lock taken by LockThisCommand().
     */
    public synchronized void ReleaseResults()
    {
        m_results = null;
        m_lockOwner = null;
        notifyAll();
    }

    /**
     * Waits until no other thread is between LockThisCommand() and ReleaseResults() on this
     * handler, so the results of one command are not overwritten by another. A thread that locks
     * again without releasing keeps its lock.
     */
    public synchronized void LockThisCommand()
    {
        Thread current = Thread.currentThread();
        while (m_lockOwner != null && m_lockOwner != current)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // keep waiting for the lock
            }
        }
        m_lockOwner = current;
    }
}
