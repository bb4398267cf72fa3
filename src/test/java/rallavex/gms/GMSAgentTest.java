/*
 * Starts a GMS server on a free port that accepts account code 4711. It writes the management URL,
 * serial number and IP address into a new temporary dat folder, and installs a native-layer
 * simulator before any singleton starts. The configuration, status updater, conference statistics
 * and agent are then created once for the whole class. The tests read the events the server
 * recorded, polling because the agent posts them on its own thread. stop ends the agent and the
 * server and deletes the folder.
 */
package rallavex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import standin.GMSServer;

/**
 * The GMS agent, pointed (globalmanurl) at a stand-in management server, posts the system's start
 * once the system reports itself up, and has account codes checked by the server.
 */
public class GMSAgentTest
{
    private static File ms_datDir;
    private static GMSServer ms_server;

    private static void writeDat(String sName, String sValue) throws Exception
    {
        FileWriter dat = new FileWriter(new File(ms_datDir, sName + ".dat"));
        dat.write(sValue + "\n");
        dat.close();
    }

    @BeforeClass
    public static void startAgent() throws Exception
    {
        ms_server = new GMSServer(0, new String[] { "4711" });
        ms_server.start();

        // createTempFile reserves a unique name, and deleting that file and making a directory in
        // its place gives a new empty folder.
        ms_datDir = File.createTempFile("gmsdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        writeDat("globalmanurl", "http://localhost:" + ms_server.getPort() + "/gms");
        writeDat("serialnumber", "SN123");
        writeDat("ipaddress", "127.0.0.1");

        // The simulator answers "system info" with a reply saying the system is up and result 0.
        // Any other command gets an empty reply and result 1, and null parameters count as an
        // empty command.
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                String sText = (null == parms) ? "" : new String((byte[]) parms[0]);
                if (results != null)
                {
                    String sReply = sText.equals("system info") ? "system info up 0" : "";
                    results.setResult(sReply.length() > 0 ? 0 : 1, new Object[] { sReply.getBytes() });
                }
                return 0;
            }
        });
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        GMSAgent.getInstance();
    }

    @AfterClass
    public static void stop()
    {
        GMSAgent.getInstance().quitWorking();
        ms_server.stop();
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds. It returns the first recorded event
     * whose event field matches, or null on timeout.
     */
    private static Map waitForEvent(String sEvent) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            List events = ms_server.getEvents();
            for (int j = 0; j < events.size(); j++)
            {
                Map fields = (Map) events.get(j);
                if (sEvent.equals(fields.get("event")))
                {
                    return fields;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void systemStartIsPostedToTheServer() throws Exception
    {
        Map boot = waitForEvent("sa_boot");
        assertTrue("events " + ms_server.getEvents(), boot != null);
        assertEquals("SN123", boot.get("serial"));
        assertEquals("127.0.0.1", boot.get("ip_addr"));
    }

    @Test
    public void accountCodeIsCheckedByTheServer() throws Exception
    {
        GMSListener listener = GMSAgent.getInstance().getGMSListener(0);
        assertTrue("no listener", listener != null);
        // 4711 is on the server's list. The wait for the event and the short sleep give the agent
        // time to record the server's answer before the static flag is read.
        GMSAgent.updateGMSListener(listener, 1000, new String[] { "4711" });
        waitForEvent("sa_acct_code");
        Thread.sleep(200);
        assertTrue("valid code refused, events " + ms_server.getEvents(), GMSListener.getAccountCodeValid());

        GMSAgent.updateGMSListener(listener, 1000, new String[] { "9999" });
        // 9999 is not on the server's list, so the flag is polled up to 40 times at 50 ms until it
        // drops.
        for (int i = 0; i < 40 && GMSListener.getAccountCodeValid(); i++)
        {
            Thread.sleep(50);
        }
        assertFalse(GMSListener.getAccountCodeValid());
    }
}
