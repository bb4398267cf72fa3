/*
 * Loads every screen definition that definitions() lists: each .txt file in the screen directory
 * whose name does not start with screenmappings. Both tests run over this same list. The first
 * test reads each file's raw lines through FileAccess and checks the opening screen line. It then
 * builds the file on a fresh ContentPanel and expects one valid widget for each remaining line.
 * The second test builds each file again and follows every action button whose action parses to
 * the (8,39) message that requests a screen, expecting a matching .txt file unless the name is in
 * NO_FILE_NEEDED. Both tests collect every failure and fail once with the whole list.
 */
package rallavex.screens;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.constants.SystemPath;
import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Every screen definition shipped in run/ui/resource/screendef reads through FileAccess and builds
 * with the program's own widgets, and every screen its buttons request can be built.
 */
public class ScreenDefinitionsTest
{
    /** The definitions, relative to the program's working directory (run/). */
    private static File ms_screenDir;

    /** Names that a builder resolves to another definition, or that the screen manager handles. */
    private static final Set<String> NO_FILE_NEEDED = new HashSet<String>(Arrays.asList(new String[] {
        "back", "home", "help", "pip", "showpopup", "directory", "serversetup", "callstatistics", "logout",
        "far", "near", "camera", "graphicsbutton", "speakerphone_content", "sendpcbutton", "preset", "viewpc",
        "auto", "snapshot", "nearloopback", "farloopback", "cameraicon1select", "cameraicon2select",
        "cameraicon3select", "cameraicon4select", "cameraicon5select", "softupdateusbnotify",
        "slot1cfgisdnafteroob", "slot2cfgisdnafteroob", "startcapture", "callprogress", "systemstatuslastpage",
        "callsummarypage5", "callsummary_sysinfo"}));

    /**
     * One in-process program for the whole class, made before either test and torn down after
     * both.
     */
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // resources from the working directory run/, configuration writes to a temp folder
        ms_program = new ProgramInProcess("screendefs");
        // Taken only after the program is set up; if SCREEN_DEF is a relative path it resolves
        // against the working directory, so the tests must run from the directory that holds the
        // definitions.
        ms_screenDir = new File(SystemPath.SCREEN_DEF);
    }

    @AfterClass
    public static void tearDown()
    {
        ms_program.tearDown();
    }

    /**
     * The list is in the order listFiles returns, which is unspecified.
     */
    private static File[] definitions()
    {
        File[] files = ms_screenDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable, so this stops both
        // tests at once instead of letting them pass over zero files.
        assertTrue("no screen definitions in " + ms_screenDir, files != null && files.length > 0);
        List<File> result = new ArrayList<File>();
        for (int i = 0; i < files.length; i++)
        {
            String name = files[i].getName();
            // For example ping.txt is kept, while screenmappings.txt and any file with another
            // extension are left out.
            if (name.endsWith(".txt") && !name.startsWith("screenmappings"))
            {
                result.add(files[i]);
            }
        }
        return result.toArray(new File[result.size()]);
    }

    @Test
    public void everyDefinitionBuildsItsWidgets()
    {
        List<String> failures = new ArrayList<String>();
        File[] files = definitions();
        for (int i = 0; i < files.length; i++)
        {
            String path = files[i].getPath();
            PVector lines = FileAccess.getInstance().readScreenDefinition(path);
            // A file with no lines has no screen line to check and nothing to build, so it is
            // recorded and the rest of the checks are skipped for it.
            if (lines.size() == 0)
            {
                failures.add(files[i].getName() + ": empty");
                continue;
            }
            PVector screenLine = (PVector) lines.elementAt(0);
            // The size test runs first, so elementAt(1) is read only from a line with at least six
            // fields; the type in that field must map to constant 0. A bad screen line is
            // recorded, but the file is still built.
            if (screenLine.size() < 6 || WidgetType.asConstant((String) screenLine.elementAt(1)) != 0)
            {
                failures.add(files[i].getName() + ": first line is not a screen line");
            }
            // A fresh panel per file, so widgets from one definition never count toward the next.
            ContentPanel panel = new ContentPanel();
            try
            {
                // Reads the same path again and returns the widgets it built, which are counted
                // against the raw lines read above.
                PVector widgets = panel.loadDefination(path);
                // the screen line gives no widget; every other line must give a valid one
                if (widgets.size() != lines.size() - 1)
                {
                    // For example, a file of four lines must give three widgets; a line that
                    // yields no widget shows up here as a shortfall.
                    failures.add(files[i].getName() + ": " + (lines.size() - 1) + " lines but " + widgets.size() + " widgets");
                }
                for (int w = 0; w < widgets.size(); w++)
                {
                    Widget widget = (Widget) widgets.elementAt(w);
                    // A widget can be returned yet not be valid, so the count above alone does not
                    // prove that each line built.
                    if (!widget.isValid())
                    {
                        failures.add(files[i].getName() + ": widget " + widget.getVariable() + " did not build");
                    }
                }
            }
            finally
            {
                // In finally, so the panel's widgets are removed even when building a definition
                // throws.
                panel.removeAll();
            }
        }
        if (!failures.isEmpty())
        {
            // Failures are gathered across all files so that one run reports every broken
            // definition, not just the first.
            fail(failures.toString());
        }
    }

    /**
     * A button's action must parse to a message, and a screen it requests must have a definition
     * (or be one a builder resolves to another).
     */
    @Test
    public void everyRequestedScreenHasADefinition()
    {
        List<String> failures = new ArrayList<String>();
        File[] files = definitions();
        for (int i = 0; i < files.length; i++)
        {
            String path = files[i].getPath();
            ContentPanel panel = new ContentPanel();
            try
            {
                PVector widgets = panel.loadDefination(path);
                for (int w = 0; w < widgets.size(); w++)
                {
                    if (!(widgets.elementAt(w) instanceof WidgetActionButton))
                    {
                        continue;
                    }
                    String action = ((WidgetActionButton) widgets.elementAt(w)).getActionMessage();
                    // Buttons with no action, an empty one or the literal text null request
                    // nothing and are skipped.
                    if (action == null || action.length() == 0 || action.equals("null"))
                    {
                        continue;
                    }
                    // An action that parseMessage cannot turn into a message is a failure on its
                    // own, and it has no target to check.
                    Message msg = MessageBuilder.parseMessage(action);
                    if (msg == null)
                    {
                        failures.add(files[i].getName() + ": action '" + action + "' is no message");
                        continue;
                    }
                    // Only the (8,39) screen request is followed, and its first parameter is the
                    // screen name; other messages pass unchecked.
                    if (msg.getCategory() == 8 && msg.getIdentifier() == 39)
                    {
                        String target = msg.parameterAt(0);
                        // The name maps straight to a file name: a request for ping needs ping.txt
                        // in the screen directory, while back or home pass without a file because
                        // they are in NO_FILE_NEEDED.
                        if (!NO_FILE_NEEDED.contains(target) && !new File(ms_screenDir, target + ".txt").exists())
                        {
                            failures.add(files[i].getName() + ": requests " + target + " which has no definition");
                        }
                    }
                }
            }
            finally
            {
                panel.removeAll();
            }
        }
        if (!failures.isEmpty())
        {
            fail(failures.toString());
        }
    }
}
