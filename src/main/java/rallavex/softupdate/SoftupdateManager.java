/*
 * Runs the software-update service as a singleton: main creates it, and init chooses the start-up
 * path from rallavex.launchmode. In monitoronly mode only the progress monitor thread starts.
 * Otherwise a thread either sets the upload page, or starts the monitor and the setup wizard, and
 * then serves FastCGI requests through a SoftupdateHandler. As a CGI and SSI handler it answers
 * ping and cancel requests and SSI tokens for the current page and the last error, which are kept
 * in synchronized fields. A cancel schedules a reboot three seconds later and redirects to a
 * cancelled page.
 */
package rallavex.softupdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FastCGIManager;
import rallavex.web.FileRedirectException;
import rallavex.web.IFCGIListener;
import rallavex.web.ISSIExprHandler;
import rallavex.web.WebUtil;

public final class SoftupdateManager extends CGIHandler
                                     implements ISSIExprHandler
{
    /**
     * Created once by getInstance. init runs inside that synchronized method, so a concurrent
     * caller waits until the start-up threads have been launched.
     */
    private static SoftupdateManager m_instance = null;
    private ConfigurationManager m_cfgMgr = null;
    /**
     * The page and error fields are read and written under the instance lock because several
     * threads share them.
     */
    private String m_sCurWebPage = "a_softupdaterealupload.htm";
    private String m_sCurrentError = "SWU_ERR_NONE";

    private SoftupdateManager()
    {
        // Paths are initialised before the configuration and status manager singletons are
        // created.
        SystemPath.initPaths();
        m_cfgMgr = ConfigurationManager.getInstance();
        StatusVarManager.getInstance();
    }

    public static synchronized SoftupdateManager getInstance()
    {
        if (null == m_instance) {
            m_instance = new SoftupdateManager();
            m_instance.init();
        }
        return m_instance;
    }
    
    private void init()
    {
        final String sLaunchMode = System.getProperty("rallavex.launchmode");
        // rallavex.launchmode must be set. It is read here and read again in the listener thread,
        // and compared ignoring case both times.
        if (sLaunchMode.equalsIgnoreCase("monitoronly")) {
            new Thread(SoftupdateMonitor.getInstance()).start();
        }
        else {
        
            Thread fcgiListener = new Thread() {
                public void run() {

                    // Upload mode starts neither the monitor nor the wizard; it only fixes the
                    // current page.
                    if (System.getProperty("rallavex.launchmode").equalsIgnoreCase("upload")) {
                        SoftupdateManager.this.setCurrentWebPage("a_softupdaterealupload.htm");
                    }
                    else {
                        new Thread(SoftupdateMonitor.getInstance()).start();
                        // Pauses one second after starting the monitor thread before the wizard is
                        // created.
                        BigBadMama.sleep(1000);
                        SetupWizard.getInstance();
                    }
                    
                    // Port comes from rallavex.web.fcgiport, default 7070.
                    int FCGI_PORT = rallavex.util.Math.atoi(System.getProperty("rallavex.web.fcgiport", "7070"));
                    IFCGIListener listener = new SoftupdateHandler();
                    FastCGIManager cgiManager = FastCGIManager.getInstance();
                    cgiManager.startServing(FCGI_PORT, 2, listener);
                }
            };
        
            // Serving runs on this thread, so init and getInstance return without waiting for it.
            fcgiListener.start();
        }
    }

    public void scheduleReboot()
    {
        final int REBOOT_DELAY = 3000;
        // Multipart processing is aborted first, so any upload in progress stops before the
        // reboot.
        WebUtil.AbortMultiPartDataProcessing();        
        new WorkerEvent(this) { // reboot after a delay
            public void processWorkerEvent()
            {
                // REBOOT_DELAY is 3000 ms, so the reboot command runs three seconds after
                // processWorkerEvent starts.
                BigBadMama.sleep(REBOOT_DELAY);
                SoftupdateManager.getInstance().execCmd("reboot");
            }
        };        
    }
    
    public synchronized void setCurrentWebPage(String sCurPage)
    {
        m_sCurWebPage = sCurPage;
    }
    
    public synchronized String getCurrentWebPage()
    {
        return m_sCurWebPage;
    }
    
    public synchronized void setCurrentError(String sError)
    {
        m_sCurrentError = sError;
    }
    
    /**
     * Read-and-clear: each stored error is returned once and the field is reset, so a second
     * swu_getlasterr.cgi query right after the first gets SWU_ERR_NONE.
     */
    private synchronized String getCurrentError()
    {
        String sCurrentError = m_sCurrentError;
        m_sCurrentError = "SWU_ERR_NONE";
        return sCurrentError;
    }
    

    /**
     * Returns true only for the two names it handles, compared ignoring case, and false for any
     * other name.
     */
    public boolean execCGI(String sName,
                           String sParams[],
                           PHashtable hashParamValues,
                           PrintStream out)
    {
        Trace.traceInfo(this, "execCGI: " + sName);
                
        if (sName.equalsIgnoreCase("swu_ping.cgi")) {
            cgiPing(out);
        }
        else if (sName.equalsIgnoreCase("swu_cancel.cgi")) {
            // cgiCancel always ends by throwing FileRedirectException, so the return true below is
            // not reached for a cancel.
            cgiCancel();
        }
        else
            return false;
        
        return true;
    }
        
    private void cgiCancel()
    {
        scheduleReboot();
        String sLaunchMode = System.getProperty("rallavex.launchmode");
        if (sLaunchMode.equalsIgnoreCase("upload"))
            setCurrentWebPage("a_softupdatecancelled.htm");
        else
            setCurrentWebPage("a_updatecancelled.htm");
        // The redirect target is the page just stored, so later swu_getcurrentpage.cgi queries
        // return the same cancelled page.
        throw new FileRedirectException(getCurrentWebPage());
    }
    
    
    private void cgiPing(PrintStream out)
    {
        printResponseHeader(".xml", out, null);
        final String TEMPLATE = 
                "<?xml version='1.0' standalone='yes'?>\n" +
                "\t<softupdate>\n" +
                "\t\t<status>\n" +
                "\t\t\t<code>{0}</code>\n" +
                "\t\t\t<msg>I'm Alive.</msg>\n" +
                "\t\t</status>\n" +
                "\t</softupdate>\n";
        // formatMsg fills {0} with "0", so the ping reply always carries status code 0.
        String sData = WebUtil.formatMsg(TEMPLATE, String.valueOf(0));
        out.print(sData);
    }
    

    /**
     * Unknown tokens yield an empty string. The call-type, call-count and path-navigator tokens
     * get fixed answers.
     */
    public String evalSSI(String sTokenName,
                          String sParams[],
                          String sValues[])
    {
        String sResult = "";
        StringBuffer buffer = new StringBuffer(64);

        Trace.traceInfo(this, "evalSSI: " + sTokenName);
        
    	if (sTokenName.equalsIgnoreCase("a_getCallType.cgi") ||
    	    sTokenName.equalsIgnoreCase("a_getNumberOfCalls.cgi")) {
    		sResult = "0";
    	}
        else if (sTokenName.equalsIgnoreCase("a_isPathNavigator.cgi")) {
            sResult = "False";
        }
        else if (sTokenName.equalsIgnoreCase("swu_getcurrentpage.cgi")) {
            sResult = getCurrentWebPage();
        }
        else if (sTokenName.equalsIgnoreCase("swu_getlasterr.cgi")) {
            sResult = getCurrentError();
        }
        else if (sTokenName.equalsIgnoreCase("getwebserverstatus.cgi")) {
        	sResult += 
        		"\t<webserver>\n" +
        		"\t\t<name>swumgr</name>\n" +
        		"\t\t<status>READY</status>\n" +
        		"\t</webserver>\n";
        }
        
        return sResult;   
    }
    
    /**
     * Scans the numeric entries under /proc and returns true when the first line of any process's
     * stat file contains the given name as a substring. Entries that cannot be read are skipped
     * without notice.
     */
    private boolean bIsProcessRunning(String sProcessName)
    {
        boolean bIsRunning = false;
        String sProcDirList[] = null;
        String sProcDir = File.separator + "proc";
        File f = new File(sProcDir);
        if (f.exists() && f.isDirectory()) {
            sProcDirList = f.list();
        }
        for (int i = 0;
             !bIsRunning && sProcDirList != null && i < sProcDirList.length;
             i++) {
            char c = sProcDirList[i].charAt(0);
            if (c >= '0' && c <= '9') {
                String sProcIdDir = sProcDir + File.separator + sProcDirList[i];
                f = new File(sProcIdDir);
                if (f.isDirectory()) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new FileReader(sProcIdDir + File.separator + "stat"));
                        String sLine = reader.readLine();
                        if (sLine != null && sLine.indexOf(sProcessName) != -1)
                            bIsRunning = true;
                        reader.close();
                    }
                    catch (Exception e) { }
                }
            }
        }
        
        return bIsRunning;
    }

    /**
     * Runs the command, blocks until it exits and returns its exit status. Any error, including an
     * interrupt while waiting, is traced and gives -255.
     */
    public int execCmd(String sCmd)
    {
        int nExitVal = 0;

        try {
            Trace.traceInfo(this, "Executing command: " + sCmd);
            Process proc = Runtime.getRuntime().exec(sCmd);
            proc.waitFor();
            nExitVal = proc.exitValue();
        }
        catch (Throwable exp) {
            nExitVal = -255;
            Trace.traceError(this, exp.toString());
        }
        return nExitVal;
    }

    public static void main(String[] argv)
    {
        SoftupdateManager.getInstance();
    }

}
