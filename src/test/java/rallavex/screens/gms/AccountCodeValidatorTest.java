/*
 * Runs the account-code check against a management server URL that points at a local socket nobody
 * accepts, so the check's post gets no answer. A listener records every showpopup screen request.
 * The first test runs validateAccountCode on its own thread and answers the account prompt with
 * 9999 through the popup frame. It expects false and exactly one recorded popup. The second test
 * sets an earlier acceptance on GMSListener and expects validateAccountCodeWeb to refuse a new
 * code anyway. Settings are written and the LAN is marked up before the configuration and the GMS
 * agent start.
 */
package rallavex.screens.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.gms.GMSAgent;
import rallavex.gms.GMSListener;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * Account codes checked by a management server that takes the post but has not answered
 * (a socket that is never accepted): the wait for its answer ends in one popup, and an earlier
 * code's acceptance does not pass the code.
 */
public class AccountCodeValidatorTest
{
    private static ProgramInProcess ms_program;
    private static ServerSocket ms_silentServer;
    private static final List ms_popups = new ArrayList();

    @BeforeClass
    public static void start() throws Exception
    {
        // Port 0 takes a free port and a null host gives the loopback address. The socket is never
        // accepted, so connections wait in its backlog of 50 and get no reply.
        ms_silentServer = new ServerSocket(0, 50, InetAddress.getByName(null));
        ms_program = new ProgramInProcess("acctcode");
        ms_program.write("globalmanurl", "http://localhost:" + ms_silentServer.getLocalPort() + "/gms");
        ms_program.write("requireaccountnumber", "True");
        ms_program.write("validateaccountnumber", "True");
        ProgramInProcess.answerHostCommands(null);
        SystemSetting.connectToLAN(true);
        SystemSetting.setLANPortActiveStatus(true);
        ConfigurationManager.getInstance();
        GMSAgent.getInstance();
        // Waits up to 100 × 50 ms, about 5 s, for registration, and carries on even if it never
        // comes.
        for (int i = 0; i < 100 && !SystemSetting.isGMSRegistered(); i++)
        {
            Thread.sleep(50);
        }
        // Records the second parameter of each showpopup screen request so the tests can count
        // popups.
        MessageRegistrar.getInstance().subscribe(8, 39, new IMessageListener()
        {
            public void update(Message message)
            {
                if ("showpopup".equals(message.parameterAt(0)))
                {
                    // Updates come from other threads, so the list is guarded by its own lock here
                    // and wherever it is read.
                    synchronized (ms_popups)
                    {
                        ms_popups.add(message.parameterAt(1));
                    }
                }
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        GMSAgent.getInstance().quitWorking();
        ms_silentServer.close();
        ms_program.tearDown();
    }

    /**
     * Searches the component tree depth first and returns the first PTextField found, or null if
     * there is none.
     */
    private static PTextField findField(Component comp)
    {
        if (comp instanceof PTextField)
        {
            return (PTextField) comp;
        }
        // A component that is not a container has no children, so the search ends there.
        Component[] children = (comp instanceof Container) ? ((Container) comp).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++)
        {
            PTextField field = findField(children[i]);
            if (field != null)
            {
                return field;
            }
        }
        return null;
    }

    @Test
    public void unansweredCodeEndsInOnePopup() throws Exception
    {
        Frame frame = new Frame("account code test");
        frame.setBounds(0, 0, 800, 600);
        frame.setVisible(true);
        final PopupFrame popups = PopupFrame.getInstance();
        popups.setFrame(frame);
        // Starts true, so false can only come from the validator; if the thread has not finished
        // after the join, the value stays true and the check fails.
        final boolean[] result = { true };
        Thread dial = new Thread()
        {
            public void run()
            {
                // Runs on its own thread because the call waits on the prompt and the server while
                // the test answers the prompt.
                result[0] = AccountCodeValidator.getInstance().validateAccountCode();
            }
        };
        try
        {
            AccountCodeValidator.getInstance().resetValidFlag();
            dial.start();
            // Waits up to 200 × 50 ms, about 10 s, for the account prompt to appear.
            for (int i = 0; i < 200 && !popups.isShowingModalMessage(); i++)
            {
                Thread.sleep(50);
            }
            assertTrue("no account prompt", popups.isShowingModalMessage());
            Thread.sleep(500);
            // Types 9999 into the first text field found in the popup window.
            findField(popups.getPopupWindow()).setText("9999");
            popups.answer(0);
            // Waits at most 20 s for the check to give up on the silent server.
            dial.join(20000);
            // the popups are posted as async events
            Thread.sleep(500);
            assertFalse(result[0]);
            synchronized (ms_popups)
            {
                // the end of the wait tells the user, not a failure popup at each poll
                assertEquals("popups " + ms_popups, 1, ms_popups.size());
            }
        }
        finally
        {
            // In finally, so the popup and the frame go away even when an assertion fails.
            popups.hide(false);
            frame.dispose();
        }
    }

    /** A code accepted for an earlier call does not pass the next code the server has yet to answer. */
    @Test
    public void earlierAcceptanceDoesNotPassTheNextCode() throws Exception
    {
        AccountCodeValidator.getInstance().resetValidFlag();
        // Marks an earlier code as accepted.
        GMSListener.setAccountCodeValid(true);
        try
        {
            ConfigurationManager.getInstance().setConfigVar("dialaccountnumber", "9999", true);
            // With the valid flag reset above, the new code 9999 must be refused even though the
            // earlier acceptance still stands.
            assertFalse(AccountCodeValidator.getInstance().validateAccountCodeWeb());
        }
        finally
        {
            // Set back to false so that the forced acceptance does not reach other tests.
            GMSListener.setAccountCodeValid(false);
        }
    }
}
