package rallavex.screens.networkstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * The alerts a status refresh raises, as the System Status screen and the API receive them
 * ((13,58) updates).
 */
public class SystemStatusUpdaterTest
{
    private static ProgramInProcess ms_program;
    /** The alert updates posted, as "subtype status". */
    private static final Vector ms_alerts = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        ms_program = new ProgramInProcess("statusupdater");
        ms_program.write("snvalid", "True");
        ProgramInProcess.answerHostCommands(null);
        // a model whose serial number is checked
        SystemType.setType(SystemType.K80);
        ConfigurationManager.getInstance();
        MessageRegistrar.getInstance().subscribe(13, 58, new IMessageListener()
        {
            public void update(Message aMessage)
            {
                synchronized (ms_alerts)
                {
                    ms_alerts.add(aMessage.parameterAt(0) + " " + aMessage.parameterAt(1));
                    ms_alerts.notifyAll();
                }
            }
        });
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    /** Waits up to the time for an alert update of the subtype. */
    private static boolean waitForAlert(String subType, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        synchronized (ms_alerts)
        {
            for (;;)
            {
                for (int i = 0; i < ms_alerts.size(); i++)
                {
                    if (((String) ms_alerts.get(i)).startsWith(subType + " "))
                    {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                {
                    return false;
                }
                ms_alerts.wait(left);
            }
        }
    }

    /** A valid serial number raises no alert; once the system reports it invalid, the alert is raised. */
    @Test
    public void invalidSerialNumberRaisesAlert() throws Exception
    {
        SystemStatusUpdater.getInstance().refreshSystemStatus(1);
        assertFalse("alerts " + ms_alerts, waitForAlert("sninvalid", 1000));

        ConfigurationManager.getInstance().setConfigVar("snvalid", "False", false);
        SystemStatusUpdater.getInstance().refreshSystemStatus(1);
        assertTrue("alerts " + ms_alerts, waitForAlert("sninvalid", 5000));
    }
}
