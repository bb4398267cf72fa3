/*
 * Checks APICmdHandler.execAPICommand as used by the web page's API command. Before any test runs,
 * noHost() points the configuration folder at a temporary directory unless one is already set,
 * seeds three .dat values and installs a NativeAccess simulator that answers every system message
 * itself. The test then checks that a set and a get return their reply lines, that an unknown
 * command returns null, and that the old sysname is put back.
 */
package rallavex.webagents.cgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.configuration.ConfigurationManager;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeAccessSimulator;

/**
 * API commands from the web page (a_apicommand.cgi): each command's reply lines are its result;
 * a command that fails has none.
 */
public class WebAPIClientTest
{
    @BeforeClass
    public static void noHost() throws IOException
    {
        // configuration values go to a temporary folder (set before the program reads it)
        if (null == System.getProperty("rallavex.datdir"))
        {
            // A temp file is created and then deleted only to get a unique name, which is then
            // used as a folder.
            File datDir = File.createTempFile("webapidat", "");
            datDir.delete();
            System.setProperty("rallavex.datdir", datDir.getPath() + File.separator);
        }
        // Read back from the property so a folder set earlier, by another test or on the command
        // line, is used as it is.
        File datDir = new File(System.getProperty("rallavex.datdir"));
        datDir.mkdirs();
        // deleteOnExit runs in reverse order of registration, so the files registered below are
        // deleted before this folder, which is then empty.
        datDir.deleteOnExit();
        String[][] values = { { "numberofmonitors", "1" }, { "primarycamera", "1" }, { "camerainputsignal", "S_Video" } };
        for (int i = 0; i < values.length; i++)
        {
            File file = new File(datDir, values[i][0] + ".dat");
            file.deleteOnExit();
            FileWriter writer = new FileWriter(file);
            writer.write(values[i][1] + "\n");
            writer.close();
        }
        // The simulator stands in for the native side: every call reports result 1 when a result
        // holder is given and returns 0.
        NativeAccess.setSimulator(new NativeAccessSimulator()
        {
            public int sendSysMessage(int cmdID, Object[] parms, CmdResult results)
            {
                if (null != results)
                {
                    results.setResult(1, null);
                }
                return 0;
            }
        });
    }

    @Test
    public void commandsFromTheWebPage()
    {
        // The old sysname is saved here and written back in the finally block, so setting it to
        // Lobby does not carry over into other tests.
        String sOld = ConfigurationManager.getInstance().getConfigVar("sysname");
        try
        {
            assertEquals("systemname Lobby", APICmdHandler.execAPICommand("systemname set Lobby"));
            assertEquals("sysname Lobby", APICmdHandler.execAPICommand("getconfig sysname"));
            // An unknown command fails and therefore has no reply at all.
            assertNull(APICmdHandler.execAPICommand("frobnicate"));
        }
        finally
        {
            ConfigurationManager.getInstance().setConfigVar("sysname", sOld, false);
        }
    }
}
