/*
 * Drives the API command interpreter end to end through a simulated native layer. The class setup
 * writes configuration values into a temporary dat folder and installs a simulator that records
 * what the program sends and answers every query at once. It then starts the API subsystem and
 * creates telnet session 7. Each test types a line through hostCommand, which raises an
 * NC_SESSION_MANAGER notification and decodes the first result, then checks the reply or the
 * recorded traffic. The recording vectors are shared by all tests, so a test that checks one
 * clears it first, and tests that change configuration restore it in a finally block.
 */
package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;
import rallavex.nativeaccess.SessionHandler;

/**
 * Command lines typed in a telnet session, as the host hands them over: the session is created
 * and fed through NC_SESSION_MANAGER (SessionHandler -> ClientManager -> TelnetClient), and the
 * reply is what the host would send back as the X line.
 */
public class APISessionTest
{
    /**
     * Session id used for create, route and delete, and also the "7 " prefix the simulator strips
     * from host output before storing it in ms_sessionOutput.
     */
    private static final Integer SESSION = new Integer(7);
    private static File ms_datDir;
    /** What the UI sent the host for the session on its own (event texts). */
    private static final Vector ms_sessionOutput = new Vector();
    /** Everything the UI sent the host for any session. */
    private static final Vector ms_hostOutput = new Vector();
    /** The button presses the UI passed on to the subsystem. */
    private static final Vector ms_subsystemButtons = new Vector();
    /** The microphone commands the UI sent the subsystem. */
    private static final Vector ms_micCommands = new Vector();

    @BeforeClass
    public static void startApi() throws Exception
    {
        // createTempFile reserves a unique name; deleting the file and making a directory under
        // that name leaves an empty private folder.
        ms_datDir = File.createTempFile("apidat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        // Set before the subsystem is started below, with a trailing separator, so the .dat values
        // written next sit in the folder the program is pointed at.
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        writeValue("numberofmonitors", "1");
        writeValue("primarycamera", "1");
        writeValue("camerainputsignal", "S_Video");

        // Every message the program sends to the native side passes through this override, which
        // sorts it into the vectors below.
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                String sPrefix = SESSION + " ";
                // The message text is taken from parms[0] as bytes; a call with no parameters
                // counts as empty text, so it matches none of the prefixes.
                String sText = (null == parms) ? "" : new String((byte[]) parms[0]);
                if (NativeAccess.NC_SESSION_MANAGER == cmdID)
                {
                    // Kept for every session, so a test can check that nothing at all was sent.
                    ms_hostOutput.add(sText);
                }
                // Only host output for session 7 counts as this session's; the prefix is removed,
                // e.g. "7 cs: call[3] ..." is stored as "cs: call[3] ...".
                if (NativeAccess.NC_SESSION_MANAGER == cmdID && sText.startsWith(sPrefix))
                {
                    ms_sessionOutput.add(sText.substring(sPrefix.length()));
                }
                // Subsystem commands are kept only when their first word is the one a test checks.
                if (NativeAccess.NC_COMMAND_STR == cmdID && sText.startsWith("sh_button "))
                {
                    ms_subsystemButtons.add(sText);
                }
                if (NativeAccess.NC_COMMAND_STR == cmdID && sText.startsWith("mic "))
                {
                    ms_micCommands.add(sText);
                }
                if (null != results)
                {
                    // no host here: a query gets no reply, at once rather than after the timeout
                    results.setResult(1, null);
                }
                return 0;
            }
        });
        // Started only after the simulator is installed, so startup traffic already goes to it.
        APIManager.InitializeSubsystem();
        // Creating the session must answer "true"; every test that types a line depends on this
        // session.
        assertEquals("true", hostCommand(new Object[] {
            new Integer(SessionHandler.SESSION_CREATE), "telnet".getBytes(), SESSION }));
    }

    @AfterClass
    public static void endSession()
    {
        // The reply to the delete is not checked; the folder is removed even if the session is
        // already gone.
        hostCommand(new Object[] { new Integer(SessionHandler.SESSION_DELETE), SESSION });
        // listFiles returns null when the path is no directory or cannot be read, which the loop
        // condition allows for; only files directly inside are deleted.
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    /** A configuration value as the program keeps it (dat/<name>.dat). */
    private static void writeValue(String sName, String sValue) throws IOException
    {
        // One value per file, ending in a newline; e.g. ("numberofmonitors", "1") writes "1\n" to
        // numberofmonitors.dat.
        FileWriter writer = new FileWriter(new File(ms_datDir, sName + ".dat"));
        writer.write(sValue + "\n");
        writer.close();
    }

    private static String hostCommand(Object[] parms)
    {
        // The reply is read from the handler and the handler released before decoding; the reply
        // must be a byte array in the first slot, and a session that answers nothing decodes to
        // "".
        CommandHandler handler = NativeAccess.System_Notification(NativeAccess.NC_SESSION_MANAGER, parms);
        Object[] results = handler.GetResults();
        handler.ReleaseResults();
        return new String((byte[]) results[0]);
    }

    /** Types a line in the session and returns the reply. */
    private static String type(String sLine)
    {
        // A route carries the command code, the session id and the typed line as bytes, in that
        // order.
        return hostCommand(new Object[] { new Integer(SessionHandler.SESSION_ROUTE), SESSION, sLine.getBytes() });
    }

    @Test
    public void whoamiDescribesTheSystem()
    {
        String sReply = type("whoami");
        assertTrue(sReply, sReply.indexOf("Here is what I know about myself:") >= 0);
        assertTrue(sReply, sReply.indexOf("Local Time is:") >= 0);
    }

    @Test
    public void setconfigThenGetconfig()
    {
        // The current name is saved so the finally block can put it back for later tests.
        String sOld = ConfigurationManager.getInstance().getConfigVar("sysname");
        try
        {
            assertEquals("systemname \"Room 12\"", type("systemname set \"Room 12\""));
            // getconfig answers with the configuration variable name sysname, while systemname
            // answers with its own command word.
            assertEquals("sysname \"Room 12\"", type("getconfig sysname"));
            assertEquals("systemname \"Room 12\"", type("systemname get"));
            // an entry whose response is its type word still finds its action after the response
            assertEquals("systemname \"Room 12\"", type("apiforward systemname get"));
        }
        finally
        {
            ConfigurationManager.getInstance().setConfigVar("sysname", sOld, false);
        }
    }

    @Test
    public void helpForOneCommand()
    {
        String sReply = type("help whoami");
        // The exact reply is the command, a space, a newline and the indented description.
        assertEquals("whoami \n    -returns information about the system", sReply);
    }

    @Test
    public void helpSyntaxPrintsTheSyntaxTable()
    {
        String sReply = type("help syntax");
        assertTrue(sReply, sReply.indexOf("# Syntax: {a|b} choose one") >= 0);
        // Every line of the syntax table must start with "#", not just the heading line.
        String[] lines = sReply.split("\n");
        for (int i = 0; i < lines.length; i++)
        {
            assertTrue(sReply, lines[i].startsWith("#"));
        }
    }

    @Test
    public void volumeRangeAnswersTheSpeakerVolumeBounds()
    {
        assertEquals("volume 0..50", type("volume range"));
    }

    @Test
    public void sessionCreatedWithANameIsDeletedByIt()
    {
        // Session 9 is created with the name "MyName", routed to by its id and deleted by its
        // name.
        Integer named = new Integer(9);
        Object[] route = { new Integer(SessionHandler.SESSION_ROUTE), named, "whoami".getBytes() };
        Object[] delete = { new Integer(SessionHandler.SESSION_DELETE), "MyName".getBytes() };
        assertEquals("true", hostCommand(new Object[] {
            new Integer(SessionHandler.SESSION_CREATE), "telnet".getBytes(), named, "MyName".getBytes() }));
        assertTrue(hostCommand(route).indexOf("Here is what I know about myself:") >= 0);

        assertEquals("true", hostCommand(delete));
        // an unknown session answers nothing
        assertEquals("", hostCommand(route));
        // A second delete of the same name answers "false", since the session is already gone.
        assertEquals("false", hostCommand(delete));
    }

    @Test
    public void unknownCommand()
    {
        assertEquals("error: command not found", type("frobnicate now"));
    }

    @Test
    public void dialWithTooFewParameters()
    {
        String sNotEnough = "error: command needs more parameters to execute successfully";
        // "dial phone" names the call type but gives no number, so it falls short of the
        // parameters the entry needs.
        assertEquals(sNotEnough, type("dial phone"));
        // "dial" alone only matches the root the table adds for the two-word commands
        assertEquals(sNotEnough, type("dial"));
    }

    @Test
    public void lineFromASerialPort()
    {
        // The same query arrives from serial port 0 instead of a session; it reports True there
        // and False when typed in the telnet session.
        CommandHandler handler = NativeAccess.System_Notification(NativeAccess.NC_API_FROM_RS232_PORT0,
                                                                  new Object[] { "getstatus client.fromserial".getBytes() });
        Object[] results = handler.GetResults();
        handler.ReleaseResults();
        assertEquals("client.fromserial True", new String((byte[]) results[0]));
        assertEquals("client.fromserial False", type("getstatus client.fromserial"));
    }

    @Test(timeout = 10000)
    public void quotedParameterWhoseFirstWordIsASubcommand()
    {
        // "systemname get" is in the table, so the prefix match ends inside the quoted parameter;
        // the session still answers
        String sReply = type("systemname \"get lost\"");
        // Only the reply's command word is checked; the timeout fails the test if the reply never
        // comes.
        assertTrue(sReply, sReply.startsWith("systemname "));
    }

    @Test
    public void buttonPassedToTheSubsystemIsReleasedThere()
    {
        // Cleared so only this press is counted; one typed press yields a down and then an up for
        // the same button.
        ms_subsystemButtons.clear();
        assertEquals("button up", type("button up"));
        assertEquals("[sh_button up down, sh_button up up]", ms_subsystemButtons.toString());
    }

    @Test
    public void muteOnAndOffFromTheHost()
    {
        // The agent is created before its commands are sent, and the mic log is cleared so only
        // these two commands appear, in order.
        APICmdAgent.getInstance();
        ms_micCommands.clear();
        assertEquals("True", agentCommand(APICmdAgent.APICMD_COMMAND_MUTEON));
        assertEquals("True", agentCommand(APICmdAgent.APICMD_COMMAND_MUTEOFF));
        assertEquals("[mic near mute 0 on, mic near mute 0 off]", ms_micCommands.toString());
    }

    /** A numbered command the host sends the API agent, and its reply. */
    private static String agentCommand(int nCmd)
    {
        // The command number is passed as an Integer, and the reply comes back as bytes in the
        // first result slot.
        CommandHandler handler = NativeAccess.System_Notification(NativeAccess.NC_API_SYSCMD_COMMAND,
                                                                  new Object[] { new Integer(nCmd) });
        Object[] results = handler.GetResults();
        handler.ReleaseResults();
        return new String((byte[]) results[0]);
    }

    @Test
    public void unclosedQuote()
    {
        // The error quotes the text from the opening quote to the end of the line.
        assertEquals("error: unmatched quote \"Room 12", type("systemname set \"Room 12"));
    }

    @Test
    public void commandRunWithoutEcho()
    {
        // Both a known and an unknown command give an empty reply when run without echo.
        assertEquals("", type("_execwithoutecho whoami"));
        assertEquals("", type("_execwithoutecho frobnicate"));
    }

    @Test
    public void screenControlCommandsActOnTheirAction()
    {
        // the response of these entries is their type word too; the action still comes after it
        assertEquals("screendisableall success", type("screendisableall"));
        assertEquals("screencontrolstatus all", type("screencontrolstatus"));
        // After disableall the "home" screen is not allowed; disablenone allows it again, so the
        // test ends in the state it started from.
        assertFalse(APIScreenControl.getInstance().isAllowed("home"));
        assertEquals("screendisablenone success", type("screendisablenone"));
        assertEquals("screencontrolstatus none", type("screencontrolstatus"));
        assertTrue(APIScreenControl.getInstance().isAllowed("home"));
    }

    @Test
    public void callStateEventsReachARegisteredSession()
    {
        assertEquals("callstate registered", type("callstate register"));
        // Registering twice is reported, not repeated.
        assertEquals("info: event/notification already active", type("callstate register"));
        // Cleared after registration so only event text reaches the assertion.
        ms_sessionOutput.clear();

        String[] data = { "0", "3", "12", "0", "1", "5551212", "50", "connected" };
        MessageRegistrar.getInstance().send(MessageFactory.getInstance().getMessage(13, 52, data));
        // The event text carries the call, channel and dial string from the message data, and the
        // state in upper case.
        assertEquals("[cs: call[3] chan[1] dialstr[5551212] state[CONNECTED]]", ms_sessionOutput.toString());

        assertEquals("callstate unregistered", type("callstate unregister"));
        // After unregistering, a changed message must add nothing, so the count stays at the one
        // event from before.
        data[6] = "100";
        MessageRegistrar.getInstance().send(MessageFactory.getInstance().getMessage(13, 52, data));
        assertEquals(1, ms_sessionOutput.size());
    }

    @Test
    public void closedSessionLosesItsRegistrations()
    {
        // Session 8 registers for call state and is then deleted; host output is cleared only
        // after the delete, so the delete's own traffic is not counted.
        Integer other = new Integer(8);
        hostCommand(new Object[] { new Integer(SessionHandler.SESSION_CREATE), "telnet".getBytes(), other });
        assertEquals("callstate registered",
            hostCommand(new Object[] { new Integer(SessionHandler.SESSION_ROUTE), other, "callstate register".getBytes() }));
        hostCommand(new Object[] { new Integer(SessionHandler.SESSION_DELETE), other });
        ms_hostOutput.clear();

        String[] data = { "0", "4", "14", "0", "1", "5551313", "25", "ringing" };
        MessageRegistrar.getInstance().send(MessageFactory.getInstance().getMessage(13, 52, data));
        // No session at all may receive the event once its only registered session is closed.
        assertEquals("[]", ms_hostOutput.toString());
    }

    @Test
    public void nearCameraTrackingGetReportsTheMode()
    {
        // Tracking starts off, is set and read back, and is set off again so later tests see the
        // starting mode.
        assertEquals("camera near tracking off", type("camera near tracking get"));
        assertEquals("camera near tracking to_presets", type("camera near tracking to_presets"));
        assertEquals("camera near tracking to_presets", type("camera near tracking get"));
        assertEquals("camera near tracking off", type("camera near tracking off"));
    }

    @Test
    public void screenListHoldsTheScreenNames()
    {
        // The list is space separated and begins with "start"; the inner names are checked with
        // spaces around them so parts of longer names do not count.
        String sList = ApiScreenListener.getInstance().listScreens();
        assertTrue(sList, sList.startsWith("start "));
        assertTrue(sList, sList.indexOf(" cameras ") > 0 && sList.indexOf(" directory ") > 0);
    }

    @Test
    public void verboseHelpShowsTheSyntaxTableTerseHelpDoesNot()
    {
        // The help mode is saved and restored in finally, since verbose mode changes every later
        // help reply.
        String sOld = ConfigurationManager.getInstance().getConfigVar("api-helpmode");
        String sHelp = "whoami \n    -returns information about the system";
        try
        {
            assertEquals("current help mode is: verbose", type("help verbose"));
            String sReply = type("help whoami");
            // Verbose help puts the "#" syntax table first and ends with the same text that terse
            // help gives on its own.
            assertTrue(sReply, sReply.startsWith("#") && sReply.indexOf("# Syntax: ") > 0);
            assertTrue(sReply, sReply.endsWith("\n" + sHelp));
            assertEquals("current help mode is: terse", type("help terse"));
            assertEquals(sHelp, type("help whoami"));
        }
        finally
        {
            ConfigurationManager.getInstance().setConfigVar("api-helpmode", sOld, false);
        }
    }
}
