package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;

/**
 * A call placed the way screens, web and API place one (CallHandler.sendDialInfo) reaches the host
 * as a "dial manual" command, and the connection the host answers with is created.
 */
public class CallHandlerDialTest
{
    private static File ms_datDir;
    private static final Vector ms_sent = new Vector();

    @BeforeClass
    public static void setUpHost() throws Exception
    {
        ms_datDir = File.createTempFile("dialdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        // the calls go as dialed (no preference lists), H.323 on an active LAN: the status updater
        // takes the LAN port as active only with a valid "ipaddress" (here the loopback address)
        // and the host's "lan state ... up" (sent below)
        FileWriter dat = new FileWriter(new File(ms_datDir, "dialingmethod.dat"));
        dat.write("Manual\n");
        dat.close();
        dat = new FileWriter(new File(ms_datDir, "ipaddress.dat"));
        dat.write(InetAddress.getLoopbackAddress().getHostAddress() + "\n");
        dat.close();
        SystemSetting.enableH323(true);
        // started before the call log, GMS and SNMP agents, as at system start
        ConfigurationManager.getInstance();
        SystemStatusUpdater.getInstance();

        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                String sText = (null == parms) ? "" : new String((byte[]) parms[0]);
                ms_sent.add(sText);
                if (results != null)
                {
                    // a dial answers with the id of the new connection
                    String sReply = sText.startsWith("dial manual") ? "dial manual 0 5" : sText;
                    results.setResult(0, new Object[] { sReply.getBytes() });
                }
                return 0;
            }
        });
        NativeAccess.allowNotifications();
        NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { "SYS lan state 0 up".getBytes() });
    }

    @AfterClass
    public static void removeDatDir()
    {
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    private static String waitForCommand(String sPrefix) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            synchronized (ms_sent)
            {
                for (int j = 0; j < ms_sent.size(); j++)
                {
                    String s = (String) ms_sent.get(j);
                    if (s.startsWith(sPrefix))
                    {
                        return s;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void dialInfoSendsDialManualAndCreatesTheConnection() throws Exception
    {
        PVector numbers = new PVector();
        numbers.add("5551234");
        CallHandler.getInstance().sendDialInfo(1, -1, "384", 106, 0, numbers, null, null);

        String sDial = waitForCommand("dial manual ");
        assertTrue("no dial command in " + ms_sent, sDial != null);
        assertTrue(sDial, sDial.endsWith(" 384 h323:5551234"));
        for (int i = 0; i < 40 && ConferenceManager.getInstance().findConnection("5") == null; i++)
        {
            Thread.sleep(50);
        }
        assertEquals("5", ConferenceManager.getInstance().findConnection("5").getID());
    }
}
