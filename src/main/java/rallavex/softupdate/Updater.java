/*
 * Runs a shell script as a single background update and turns its output into a status that web
 * requests can read. The script's merged output is read line by line to update the percent done,
 * the progress text and the error text. When the script ends, the final status is fixed and the
 * manager's current page is set to the complete or the failed page. The worker thread and the
 * request handlers share these fields through methods that lock this instance.
 */
package rallavex.softupdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.web.ISSIExprHandler;

/**
 * Runs the update: the updater script of the unpacked package (UPDATER_SCRIPT, reading its
 * settings from UPDATE_CFG_DIR) and follows its output lines "progress: [text]",
 * "percentdone: [n]" and "CRITICAL ERROR: text". When the script ends the update page becomes
 * the complete or the failed page. swu_progress.cgi sends the browser to the current page;
 * swu_getupdatestatus.cgi gives the state as XML.
 */
public final class Updater
    extends CGIHandler
    implements ISSIExprHandler
{
    /**
     * evalSSI indexes this array by m_nStatus, so the status constants are taken to be 0 to 3 in
     * this order.
     */
    private static final String[] STATUS_TEXT = { "STARTING", "RUNNING", "ERROR", "COMPLETE" };

    private static Updater ms_instance = null;

    private int m_nStatus = SoftupdateConstants.UPDATE_STATUS_STARTING;
    private int m_nPercentDone = 0;
    private String m_sProgressMsg = "";
    private String m_sErrorMsg = "";
    private Thread m_thread = null;

    private Updater()
    {
    }

    public static synchronized Updater getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new Updater();
        }
        return ms_instance;
    }

    /**
     * Start the updater script on a thread of its own; later calls do nothing.
     */
    public synchronized void start()
    {
        // m_thread is never cleared, so only one update can run for the life of the process.
        if (null != m_thread)
        {
            return;
        }
        m_thread = new Thread("Updater")
        {
            public void run()
            {
                runUpdater();
            }
        };
        m_thread.start();
    }

    private void runUpdater()
    {
        // Stays -1 when any exception is thrown, which forces the ERROR branch below.
        int nExitVal = -1;
        try
        {
            File script = new File(SoftupdateConstants.UPDATER_SCRIPT);
            if (!script.isFile())
            {
                throw new IOException("no updater script " + script.getPath());
            }
            ProcessBuilder builder = new ProcessBuilder(new String[] { "sh", script.getAbsolutePath() });
            builder.directory(new File(SoftupdateConstants.UPDATE_CFG_DIR));
            // Merging stderr into stdout lets one reader drain both, so a full stderr pipe cannot
            // block the script.
            builder.redirectErrorStream(true);
            Process process = builder.start();
            // Closing stdin makes a script that reads input get end-of-file instead of waiting
            // forever.
            process.getOutputStream().close();
            // Set only once the process has started; setStatus will not overwrite an ERROR already
            // recorded.
            setStatus(SoftupdateConstants.UPDATE_STATUS_RUNNING);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String sLine;
            while ((sLine = reader.readLine()) != null)
            {
                processLine(sLine);
            }
            reader.close();
            // Called only after the output reaches end-of-file, so the exit code is read after
            // every line has been processed.
            nExitVal = process.waitFor();
        }
        catch (Exception e)
        {
            synchronized (this)
            {
                m_sErrorMsg = e.toString();
            }
            Trace.traceError(this, "Update failed: " + e.toString());
        }

        SoftupdateManager swupMgr = SoftupdateManager.getInstance();
        synchronized (this)
        {
            // COMPLETE needs both a zero exit code and no CRITICAL ERROR line; a script that
            // prints a critical error but exits 0 still ends in ERROR.
            if (0 == nExitVal && SoftupdateConstants.UPDATE_STATUS_ERROR != m_nStatus)
            {
                m_nStatus = SoftupdateConstants.UPDATE_STATUS_COMPLETE;
                m_nPercentDone = 100;
            }
            else
            {
                m_nStatus = SoftupdateConstants.UPDATE_STATUS_ERROR;
            }
        }
        // The page is set after the lock is released, with the status read again through
        // getStatus.
        swupMgr.setCurrentWebPage(getStatus() == SoftupdateConstants.UPDATE_STATUS_COMPLETE
            ? SoftupdateConstants.PAGE_UPDATECOMPLETE : SoftupdateConstants.PAGE_UPDATEFAILED);
    }

    /**
     * Take in one output line of the script.
     */
    private synchronized void processLine(String sLine)
    {
        Trace.traceInfo(this, "updater: " + sLine);
        int nIndex;
        // Each line matches at most one marker, checked in this order, so a line holding both the
        // percent and progress markers only updates the percent.
        if ((nIndex = sLine.indexOf(SoftupdateConstants.UPDATER_PERCENTDONE_MSG)) >= 0)
        {
            String sValue = getBracketed(sLine, nIndex + SoftupdateConstants.UPDATER_PERCENTDONE_MSG.length());
            // The value is clamped to 0 to 100, so "[150]" is stored as 100.
            m_nPercentDone = Math.max(0, Math.min(100, rallavex.util.Math.atoi(sValue)));
        }
        else if ((nIndex = sLine.indexOf(SoftupdateConstants.UPDATER_PROGRESS_MSG)) >= 0)
        {
            m_sProgressMsg = getBracketed(sLine, nIndex + SoftupdateConstants.UPDATER_PROGRESS_MSG.length());
        }
        else if ((nIndex = sLine.indexOf(SoftupdateConstants.UPDATER_ERROR_MSG)) >= 0)
        {
            // The error text is the rest of the line after the marker, trimmed, with no brackets
            // removed.
            m_sErrorMsg = sLine.substring(nIndex + SoftupdateConstants.UPDATER_ERROR_MSG.length()).trim();
            m_nStatus = SoftupdateConstants.UPDATE_STATUS_ERROR;
        }
    }

    /**
     * The text from nStart up to the closing ']' (or the end of the line).
     */
    private static String getBracketed(String sLine, int nStart)
    {
        // The search starts at nStart, so a ']' earlier in the line is ignored; the result is
        // trimmed either way.
        int nEnd = sLine.indexOf(']', nStart);
        return ((nEnd < 0) ? sLine.substring(nStart) : sLine.substring(nStart, nEnd)).trim();
    }

    private synchronized void setStatus(int nStatus)
    {
        // ERROR is final: once set, later status changes through this method are dropped.
        if (SoftupdateConstants.UPDATE_STATUS_ERROR != m_nStatus)
        {
            m_nStatus = nStatus;
        }
    }

    /**
     * One of SoftupdateConstants.UPDATE_STATUS_*.
     */
    public synchronized int getStatus()
    {
        return m_nStatus;
    }

    /**
     * swu_progress.cgi: send the browser to the current update page.
     */
    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
    {
        if (!sName.equalsIgnoreCase(SoftupdateConstants.CGI_PROGRESS))
        {
            // Returning false for other names lets other handlers answer them.
            return false;
        }
        // The redirect is signalled by throwing, not by writing to out.
        throw new FileRedirectException(SoftupdateManager.getInstance().getCurrentWebPage());
    }

    /**
     * swu_getupdatestatus.cgi: the state of the update as XML.
     */
    public synchronized String evalSSI(String sName, String[] sParams, String[] sValues)
    {
        if (!sName.equalsIgnoreCase(SoftupdateConstants.SSI_UPDATESTATUS))
        {
            return "";
        }
        // Built under the lock, so all four values come from one moment; the texts are escaped for
        // XML.
        return "\t<updatestatus>\n" +
               "\t\t<status>" + STATUS_TEXT[m_nStatus] + "</status>\n" +
               "\t\t<percentdone>" + m_nPercentDone + "</percentdone>\n" +
               "\t\t<progress>" + BigBadMama.replaceTextWithXMLEntity(m_sProgressMsg) + "</progress>\n" +
               "\t\t<error>" + BigBadMama.replaceTextWithXMLEntity(m_sErrorMsg) + "</error>\n" +
               "\t</updatestatus>\n";
    }
}
