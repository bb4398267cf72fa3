/*
 * Checks that applying a system profile whose path lies outside the upload folder leaves that file
 * in place. The test writes a one-line profile in the working directory and calls applyProfile
 * with both response pages set. It expects a FileRedirectException, which is the response page,
 * and then confirms the file still exists.
 */
package rallavex.webagents.cgi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;

/**
 * Loading a system profile (a_convertcsvtodatfiles.cgi) reads and deletes only the upload, which
 * the web server saves in /tmp/.
 */
public class ConfigSystemTest
{
    @Test
    public void aFileOutsideTheUploadFolderIsKept() throws IOException
    {
        // An absolute path in the working directory, which is outside the upload folder.
        File file = new File("configsystemtest.txt").getAbsoluteFile();
        FileWriter writer = new FileWriter(file);
        writer.write("sysname,Lobby\n");
        writer.close();
        // Without this the kept file would stay in the working directory after the run.
        file.deleteOnExit();
        PHashtable hashParams = new PHashtable();
        hashParams.put("file", file.getPath());
        hashParams.put("htmfile", "a_utilities.htm");
        hashParams.put("errorhtmfile", "a_utilities.htm");
        try
        {
            new ConfigSystem().applyProfile(hashParams, null);
            // applyProfile must end by throwing FileRedirectException; a normal return means no
            // page was produced.
            fail("no response page");
        }
        catch (FileRedirectException expected)
        {
        }
        assertTrue(file.exists());
    }
}
