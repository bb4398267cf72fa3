/*
 * Runs the wizard's last screen through a microcode upload in an in-process program. With the
 * subsystem flag on and nicupload cached as 1, checkForNICUpload runs on the async event thread. A
 * host notification then reports nicupload as 0, and the test waits for that thread to signal
 * through the shared done array that the check has returned. The finally block resets the static
 * flag and tears the program down so later tests do not inherit them.
 */
package rallavex.screens.outofbox;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemConstraint;
import rallavex.message.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;

/**
 * Finishing the setup wizard while the host still uploads the network interface's microcode.
 */
public class OOBLastScreenTest
{
    @Test
    public void theUploadWaitEndsWhenTheHostReportsTheUploadDone() throws Exception
    {
        ProgramInProcess program = new ProgramInProcess("ooblast");
        try
        {
            ConfigurationManager.getInstance();
            NativeAccess.getInstance();
            ProgramInProcess.answerHostCommands(null);
            SystemConstraint.m_bHasSubSystem = true;
            Configuration.updateCache("nicupload", "1");
            NativeAccess.allowNotifications();
            final OOBLastScreen screen = new OOBLastScreen();
            final boolean[] done = { false };
            // the finish button's action runs on the async event thread
            new AsyncEvent()
            {
                public void processAsynchEvent()
                {
                    screen.checkForNICUpload();
                    synchronized (done)
                    {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            };
            // Gives the event thread time to enter the check before the done report arrives;
            // otherwise the report could come first and the wait would never be exercised.
            Thread.sleep(1500);
            NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR,
                new Object[] { "SYS config nicupload 0 0".getBytes() });
            synchronized (done)
            {
                // Reading the flag under the lock before waiting keeps a notifyAll that already
                // happened from being missed.
                if (!done[0])
                {
                    // The wait is bounded to 10 s, so a check that never returns fails the
                    // assertion instead of hanging the run.
                    done.wait(10000);
                }
            }
            assertTrue(done[0]);
        }
        finally
        {
            SystemConstraint.m_bHasSubSystem = false;
            program.tearDown();
        }
    }
}
