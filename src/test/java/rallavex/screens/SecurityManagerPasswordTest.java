package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.util.PVector;

/**
 * The strong-password rules of the room password: minimum length, a lower case letter, an upper
 * case letter, a digit, and not the admin ID.
 */
public class SecurityManagerPasswordTest
{
    private static File ms_dir;
    private static String ms_savedDat;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dir = Files.createTempDirectory("securitytest").toFile();
        ms_savedDat = SystemPath.DAT;
        System.setProperty("rallavex.datdir", ms_dir.getPath());
        SystemPath.initPaths();

        String[][] settings = {
            { "useroompassword", "True" }, { "securemode", "False" }, { "userlogin", "False" },
            { "enablesecureprofile", "Off" }, { "serialnumber", "SN1234" },
            { "adminuserid", "admin" }, { "userid0", "user" },
            { "enablepwcontainsuseridroom", "False" }, { "pwreusecountroom", "Off" },
            { "pwminlengthroom", "8" }, { "pwmaxrepeatedcharsroom", "Off" },
            { "pwlowercasecountroom", "1" }, { "pwuppercasecountroom", "1" },
            { "pwnumbercountroom", "1" }, { "pwspecialcharcountroom", "Off" } };
        for (int i = 0; i < settings.length; i++)
        {
            Writer out = new OutputStreamWriter(new FileOutputStream(new File(ms_dir, settings[i][0] + ".dat")), "UTF-8");
            out.write(settings[i][1] + "\n");
            out.close();
        }
        ConfigurationManager.getInstance();
    }

    @AfterClass
    public static void tearDown()
    {
        System.clearProperty("rallavex.datdir");
        SystemPath.DAT = ms_savedDat;
        File[] files = ms_dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_dir.delete();
    }

    @Test
    public void weakPasswordRefusedStrongOneAccepted()
    {
        SecurityManager security = SecurityManager.getInstance();

        PVector weak = security.validateStrongPassword("roomsw", "abc");
        // too short (3), no upper case letter (6), no digit (7)
        assertTrue(weak.toString(), weak.contains("3"));
        assertTrue(weak.toString(), weak.contains("6"));
        assertTrue(weak.toString(), weak.contains("7"));
        assertTrue(weak.toString(), !weak.contains("0"));

        PVector strong = security.validateStrongPassword("roomsw", "Abcdefg1");
        assertEquals(1, strong.size());
        assertEquals("0", strong.elementAt(0));
    }

    @Test
    public void passwordHoldingTheAdminIdRefused()
    {
        // meets every count, but holds the admin ID reversed
        PVector result = SecurityManager.getInstance().validateStrongPassword("roomsw", "Xnimda12");
        assertEquals(1, result.size());
        assertEquals("9", result.elementAt(0));
    }
}
