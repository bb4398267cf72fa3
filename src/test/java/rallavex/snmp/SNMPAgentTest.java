package rallavex.snmp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * With snmpenabled set (and a console address), a call that connects (host notifications) makes
 * the agent send the host its "callup" trap; once snmpenabled is cleared, no trap is sent. The
 * system status the agent's start refreshes while other threads refresh it is never half built.
 */
public class SNMPAgentTest
{
    private static File ms_datDir;
    private static final Vector ms_sent = new Vector();

    private static void writeDat(String sName, String sValue) throws Exception
    {
        FileWriter dat = new FileWriter(new File(ms_datDir, sName + ".dat"));
        dat.write(sValue + "\n");
        dat.close();
    }

    @BeforeClass
    public static void startAgent() throws Exception
    {
        ms_datDir = File.createTempFile("snmpdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        writeDat("snmpenabled", "True");
        writeDat("snmpconsoleipaddress", "127.0.0.1");

        ProgramInProcess.answerHostCommands(ms_sent);
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();
        ConferenceStats.getInstance();
        SystemSetting.setUIReadyState(true);
        SNMPAgent.getInstance();
        NativeAccess.allowNotifications();
    }

    @AfterClass
    public static void stop()
    {
        SNMPAgent.getInstance().quitWorking();
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    /** Connects a call on a connection and says whether a callup trap for it was sent. */
    private static boolean connectAndWaitForTrap(String sConnID, String sNumber) throws Exception
    {
        String[] script = {
            "COMM conference connAdded 0 " + sConnID + " h323",
            "COMM connection address " + sConnID + " \"" + sNumber + "\" \"\"",
            "COMM connection rate " + sConnID + " 384",
            "COMM connection state " + sConnID + " connected",
        };
        for (int i = 0; i < script.length; i++)
        {
            NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { script[i].getBytes() });
        }
        String sTrap = "snmp 0 trap callup " + sNumber;
        for (int i = 0; i < 40; i++)
        {
            if (ms_sent.contains(sTrap))
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void connectedCallSendsTrap() throws Exception
    {
        boolean bTrap = connectAndWaitForTrap("4", "5551234");
        assertTrue("sent " + ms_sent, bTrap);
    }

    @Test
    public void noTrapOnceSnmpIsDisabled() throws Exception
    {
        // the change of the setting, as the configuration announces it
        ConfigurationManager.getInstance().postVarChangedMsg("snmpenabled", "False");
        boolean bTrap = connectAndWaitForTrap("5", "5559876");
        ConfigurationManager.getInstance().postVarChangedMsg("snmpenabled", "True");
        assertFalse("sent " + ms_sent, bTrap);
    }

    /**
     * Two threads refresh the system status at once, as the agent's start and the message thread
     * do: neither meets an array still being set up (the start died of a NullPointerException),
     * and the status a query returns has every slot.
     */
    @Test
    public void concurrentStatusRefreshesSeeWholeArrays() throws Exception
    {
        final SystemStatusUpdater updater = SystemStatusUpdater.getInstance();
        final Throwable[] failure = new Throwable[1];
        Thread other = new Thread("status refresh")
        {
            public void run()
            {
                try
                {
                    for (int i = 0; i < 10000; i++)
                    {
                        // as a status data object refreshes it for a change
                        updater.refreshSystemStatus(1);
                    }
                }
                catch (Throwable e)
                {
                    failure[0] = e;
                }
            }
        };
        other.start();
        while (other.isAlive())
        {
            // as the web status page asks for it
            Message status = updater.querySystemStatus();
            for (int i = 0; i < status.parameterCount(); i++)
            {
                assertNotNull("slot " + i, status.parameterAt(i));
            }
        }
        other.join();
        assertNull(String.valueOf(failure[0]), failure[0]);
    }
}
