/*
 * Writes a room-password policy into the program's configuration before ConfigurationManager
 * starts. It then asks SecurityManager.validateStrongPassword to rate candidate passwords for
 * roomsw. The result is a vector of codes: a pass gives 0 alone, and each other code marks a
 * broken rule.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.util.PVector;

/**
 * The strong-password rules of the room password: minimum length, a lower case letter, an upper
 * case letter, a digit, and not the admin ID.
 */
public class SecurityManagerPasswordTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_program = new ProgramInProcess("securitytest");

        // Only the minimum length of 8 and at least one lower case letter, one upper case letter
        // and one digit are on. Repeats, special characters, reuse and user-ID checks are Off or
        // False, so a failure below comes from these counts or from the admin ID admin.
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
            ms_program.write(settings[i][0], settings[i][1]);
        }
        ConfigurationManager.getInstance();
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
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
        // A failing result never also carries the pass code 0.
        assertTrue(weak.toString(), !weak.contains("0"));

        // Abcdefg1 is exactly the minimum length of 8, with upper case A, lower case bcdefg and
        // digit 1, so it passes with the single code 0.
        PVector strong = security.validateStrongPassword("roomsw", "Abcdefg1");
        assertEquals(1, strong.size());
        assertEquals("0", strong.elementAt(0));
    }

    @Test
    public void passwordHoldingTheAdminIdRefused()
    {
        // meets every count, but holds the admin ID reversed
        PVector result = SecurityManager.getInstance().validateStrongPassword("roomsw", "Xnimda12");
        // Xnimda12 has 8 characters, upper case X, lower case nimda and digits 1 and 2, so 9 is
        // the only code and the admin-ID rule is reported on its own.
        assertEquals(1, result.size());
        assertEquals("9", result.elementAt(0));
    }
}
