package rallavex.snmp;

import static org.junit.Assert.assertFalse;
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
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * With snmpenabled set (and a console address), a call that connects (host notifications) makes
 * the agent send the host its "callup" trap; once snmpenabled is cleared, no trap is sent.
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
}
