/*
 * Each test runs against its own temporary dat directory, where the singleton ConfigurationManager
 * keeps one .dat file per variable. A listener for (4,19) turns each announcement into a
 * "name=value" string on a blocking queue. nextChange drains that queue until the wanted variable
 * shows up, because other variables may be announced in between. Most tests check the flag
 * setConfigVar returns, the stored first line, and what getConfigVar reads back.
 */
package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * Configuration variables set through ConfigurationManager without a host: stored in dat/,
 * checked by the handlers ConfigHashBuilder registers, announced as (4,19).
 */
public class ConfigVariableTest
{
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private String m_oldDat;
    /**
     * poll on this queue can wait for an announcement delivered on another thread.
     */
    private final BlockingQueue<String> m_changes = new LinkedBlockingQueue<String>();
    private final IMessageListener m_listener = new IMessageListener()
    {
        public void update(Message msg)
        {
            // Parameters 0 and 1 are joined, for example into "numberofrouterhops=64".
            if (msg.isMatch(4, 19))
            {
                m_changes.add(msg.parameterAt(0) + "=" + msg.parameterAt(1));
            }
        }
    };

    @Before
    public void setUp() throws Exception
    {
        m_oldDat = SystemPath.DAT;
        SystemPath.DAT = m_tmp.newFolder("dat").getPath() + File.separator;
        // Subscribed for each test and unsubscribed after it, so listeners do not pile up on the
        // registrar singleton.
        MessageRegistrar.getInstance().subscribe(4, 19, m_listener);
    }

    @After
    public void tearDown()
    {
        MessageRegistrar.getInstance().unsubscribe(4, 19, m_listener);
        SystemPath.DAT = m_oldDat;
    }

    private String readDat(String name) throws Exception
    {
        return Files.readAllLines(new File(SystemPath.DAT, name + ".dat").toPath(), StandardCharsets.UTF_8).get(0);
    }

    /** The next change announced for the variable; changes of others (start-up's own) are passed over. */
    private String nextChange(String name) throws Exception
    {
        String change;
        do
        {
            // Each poll waits up to five seconds. On a timeout it returns null, which ends the
            // loop and makes the caller's assertEquals fail. The "=" in the prefix keeps a name
            // from matching a longer name that starts with it.
            change = m_changes.poll(5, TimeUnit.SECONDS);
        }
        while (change != null && !change.startsWith(name + "="));
        return change;
    }

    @Test
    public void validatedVariableIsRefusedThenStoredAndAnnounced() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // the streaming TTL allows 1..127
        assertFalse(cm.setConfigVar("numberofrouterhops", "500", false, ui));
        // A refused value leaves no file behind.
        assertFalse(new File(SystemPath.DAT, "numberofrouterhops.dat").exists());

        assertTrue(cm.setConfigVar("numberofrouterhops", "64", false, ui));
        assertEquals("numberofrouterhops=64", nextChange("numberofrouterhops"));
        assertEquals("64", readDat("numberofrouterhops"));
        assertEquals("64", cm.getConfigVar("numberofrouterhops"));
    }

    @Test
    public void lastNumberDialedIsNotKeptWhileDisplayIsOff() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // The display flag is written straight to its file before each set. With False the number
        // reads back empty, and with True it is stored.
        Files.write(new File(SystemPath.DAT, "displaylastnumberdialed.dat").toPath(), "False\n".getBytes());
        assertTrue(cm.setConfigVar("dialnumber", "5551234", false, ui));
        assertEquals("", cm.getConfigVar("dialnumber"));

        Files.write(new File(SystemPath.DAT, "displaylastnumberdialed.dat").toPath(), "True\n".getBytes());
        assertTrue(cm.setConfigVar("dialnumber", "5551234", false, ui));
        assertEquals("5551234", readDat("dialnumber"));
    }

    @Test
    public void phoneNumberPartsRebuildTheFullNumber() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // The three parts are concatenated in order: 44, then 20, then 5551234, giving
        // 44205551234.
        assertTrue(cm.setConfigVar("phoneinroomcc", "44", false, ui));
        assertTrue(cm.setConfigVar("phoneinroomac", "20", false, ui));
        assertTrue(cm.setConfigVar("phoneinroomdn", "5551234", false, ui));
        assertEquals("44205551234", cm.getConfigVar("phoneinroom"));
    }

    @Test
    public void v35PrefixChangesOnlyTheEntryOfItsSpeed() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // one "speed, , " entry for each supported speed; the first prefix then holds the second speed
        String[] speeds = cm.getSpeedSupported();
        StringBuilder profile = new StringBuilder();
        for (int i = 0; i < speeds.length; i++)
        {
            // With speeds {s0, s1}, the profile reads "s0, , " then "s1, , ", one entry per line.
            profile.append(speeds[i]).append(", , \n");
        }
        Files.write(new File(SystemPath.DAT, "profiles.dat").toPath(), "v35profile\n".getBytes());
        Files.write(new File(SystemPath.DAT, "v35profile.dat").toPath(), profile.toString().getBytes());
        // The first entry's value is s0,9s1,8, so its text contains the second speed.
        cm.setConfigVar("apiv35addprepost", speeds[0] + ",9" + speeds[1] + ",8", false, ui);

        cm.setConfigVar("apiv35addprepost", speeds[1] + ",7,6", false, ui);
        List<String> lines = Files.readAllLines(new File(SystemPath.DAT, "v35profile.dat").toPath(), StandardCharsets.UTF_8);
        assertEquals(speeds[0] + ",9" + speeds[1] + ",8", lines.get(0));
        assertEquals(speeds[1] + ",7,6", lines.get(1));
    }

    @Test
    public void minimumChangedCharactersCanBeOffWhileMinimumLengthIsOff() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // With the minimum length Off, 0 changed characters is accepted and 3 is refused.
        Files.write(new File(SystemPath.DAT, "pwminlengthroom.dat").toPath(), "Off\n".getBytes());
        assertTrue(cm.setConfigVar("pwminchangedcharsroom", "0", false, ui));
        assertFalse(cm.setConfigVar("pwminchangedcharsroom", "3", false, ui));
    }

    @Test
    public void systemNameWithBackslashUReadsBackAsTyped() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // The literal holds one backslash followed by "upstairs", which must read back unchanged.
        cm.setConfigVar("sysnameutf8", "Lab\\upstairs", false, ui);
        assertEquals("Lab\\upstairs", cm.getConfigVar("sysnameutf8"));
    }

    @Test
    public void euclidModelIsAEuclidNotAChineseOnlyUnit() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        IConfigUserFeedback ui = new DummyConfigUserFeedback();

        // Setting the model also changes the global SystemType that the asserts read.
        cm.setConfigVar("model", "Euclid", false, ui);
        assertEquals(SystemType.EUCLID, SystemType.getType());
        assertFalse(SystemType.isChineseOnly());
    }

    @Test
    public void sipIsRestartedOnlyOnTheGroupExitAfterAChange() throws Exception
    {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        final List<String> shown = new ArrayList<String>();
        // Records only the message tags the manager shows.
        IConfigUserFeedback ui = new DummyConfigUserFeedback()
        {
            public void showMessage(String sVarName, String sVarValue, String sMsgTag)
            {
                shown.add(sMsgTag);
            }
        };

        cm.setConfigVar("sipusername", "alice", false, ui);
        // Leaving the group twice after one change must show the tag only once.
        cm.leaveGroup("sip", ui);
        cm.leaveGroup("sip", ui);
        assertEquals("[SIP_SETTINGS_UPDATE]", shown.toString());
    }
}
