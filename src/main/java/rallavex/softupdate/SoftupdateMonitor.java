/*
 * Reads update progress from a named pipe and forwards it to the update screen. The singleton
 * creates its SoftupdateFrame when it is first made, so the screen appears on the first
 * getInstance call. run, which SoftupdateManager starts on its own thread, reads one integer per
 * line and passes each one to setProgress.
 */
package rallavex.softupdate;

import java.io.BufferedReader;
import java.io.FileReader;

import rallavex.util.trace.Trace;

public final class SoftupdateMonitor
    implements Runnable
{
    private static SoftupdateMonitor m_monitor = null;
    private SoftupdateFrame m_mainFrame = new SoftupdateFrame();
    
    private SoftupdateMonitor()
    {
    
    }
    
    public static synchronized SoftupdateMonitor getInstance()
    {
        if (null == m_monitor) {
            m_monitor = new SoftupdateMonitor();
        }
        return m_monitor;
    }
    
    public void run()
    {
        Trace.traceInfo(this, "Softupdate Monitor starting");

        try {
            // At end of file the pipe is opened again for the next writer. A line that is not a
            // number, or a failure to open the pipe, ends the loop and the thread.
            while (true) { // if the script outputs EOF, then restart
                BufferedReader fifo = new BufferedReader(new FileReader("/tmp/softupdate/monitor.fifo")); 
                try {
                String line;
                // read from the fifo
                while ((line = fifo.readLine()) != null) {
                    int val = Integer.parseInt(line);
                    m_mainFrame.setProgress(val);
                }
                }
                finally {
                    fifo.close();
                }
            }
        }
        catch (Exception e) {
            Trace.traceCritical(this, "Error reading status pipe: " + e.toString());
        }
    }



}
