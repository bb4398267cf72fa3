package rallavex.web;

import rallavex.util.trace.Trace;

/**
 * A class that makes the decision if a file should be deleted from the fast cgi manager
 */

final class FileToDelete
{
    private String m_sFile;
    private long   m_lTime = 0;
    private static final int DELETE_AFTER = 3*60*1000; // 3 minutes
    
    public FileToDelete(String sFile)
    {
        m_sFile = sFile;
        m_lTime = System.currentTimeMillis();
    }
    
    public boolean isReadyForDeletion()
    {
    	long lCurrentTime = System.currentTimeMillis();
    	boolean bReturn = false;
    	// If the clock jumped, restart the waiting period
    	if ((lCurrentTime - m_lTime <= 9*60*1000) && 
    			(m_lTime - lCurrentTime <= 5000))
    	{
    		if (lCurrentTime - m_lTime > DELETE_AFTER)
    			bReturn = true;
    	}
    	else
    	{
    		m_lTime = System.currentTimeMillis();
    	}
    	Trace.traceDebug(this, "Deleting file " + m_sFile + ": " + m_lTime + "-" + lCurrentTime + (bReturn ? "True" : "False"));
    	return bReturn;
    }
    
    public String getFile()
    {
    	return m_sFile;
    }
}
