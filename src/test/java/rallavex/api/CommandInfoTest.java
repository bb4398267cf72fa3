/*
 * Writes a two-line command table to a temporary file, loads it with APICommandTable and checks
 * the type, response and action of each entry. The action is the last field and keeps its commas,
 * and a name with a bracketed tail ("ec[ho]") is found by a shorter form ("ech").
 */
package rallavex.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * Entries of a command table file, as the command processor gets them.
 */
public class CommandInfoTest
{
    @Test
    public void actionWithACommaWithOrWithoutAnAbbreviation() throws Exception
    {
        File file = File.createTempFile("apicommands", ".txt");
        try
        {
            FileWriter writer = new FileWriter(file);
            // The eighth field onward is the action, so "send a,b" must come back whole despite
            // its comma.
            writer.write("relay,sendcommand,False,False,False,0,relay,send a,b\n");
            writer.write("ec[ho],senduimsg,False,False,False,0,echo,show x,y,z\n");
            writer.close();
            APICommandTable table = new APICommandTable(file.getPath());

            CommandInfo info = table.getCommandData("relay");
            assertEquals(CommandInfo.SEND_COMMAND, info.getType());
            assertEquals("relay", info.getResponse());
            assertEquals("send a,b", info.getActionString());

            info = table.getCommandData("ech");
            assertEquals(CommandInfo.SEND_UI_MSG, info.getType());
            assertEquals("echo", info.getResponse());
            assertEquals("show x,y,z", info.getActionString());
        }
        finally
        {
            // Removed in finally, so the file goes even when an assertion fails.
            file.delete();
        }
    }
}
