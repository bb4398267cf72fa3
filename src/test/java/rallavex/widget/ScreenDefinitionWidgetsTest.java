/*
 * These tests build screens from definition files written to a temporary folder and check the
 * widgets the program creates. setUp() writes one definition with a label, an edit box, a check
 * box and a back button and a second definition with a page number. It also points the
 * configuration folder there by setting rallavex.datdir and calling SystemPath.initPaths(). The
 * tests create a ContentPanel from a definition, find widgets by variable name, drive them with
 * messages and AWT events, and use Catcher to wait for the messages the widgets post. tearDown()
 * waits for queued asynchronous events before it restores the paths and deletes the folder.
 */
package rallavex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.constants.SystemPath;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * A screen built from a definition file: label, edit box bound to a configuration variable,
 * check box and a "SCREEN Request back" button.
 */
public class ScreenDefinitionWidgetsTest
{
    /**
     * The configuration variable the edit box binds to; its definition line names it, and the edit
     * box test checks it.
     */
    private static final String VAR = "systemname";

    private static File ms_dir;
    private static String ms_definition;
    private static String ms_pagedDefinition;
    private static String ms_savedDat;

    /** Keeps the last message of each kind it hears. */
    private static class Catcher implements IMessageListener
    {
        /**
         * Null until the first message arrives. It is never cleared, so each Catcher serves one
         * wait.
         */
        private Message m_message = null;

        public synchronized void update(Message aMessage)
        {
            m_message = aMessage;
            notifyAll();
        }

        /**
         * Loops because wait can wake early or spuriously. It recomputes the time left on each
         * pass and returns null if nothing arrived before the deadline.
         */
        synchronized Message await(long millis) throws InterruptedException
        {
            long end = System.currentTimeMillis() + millis;
            while (m_message == null && System.currentTimeMillis() < end)
            {
                wait(end - System.currentTimeMillis());
            }
            return m_message;
        }
    }

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dir = Files.createTempDirectory("screendeftest").toFile();
        File dat = new File(ms_dir, "dat");
        dat.mkdirs();
        // configuration writes go to the temp folder, not to the work tree
        ms_savedDat = SystemPath.DAT;
        // The folder is given through the system property before initPaths() runs, and the old DAT
        // value is kept so tearDown() can restore it.
        System.setProperty("rallavex.datdir", dat.getPath());
        SystemPath.initPaths();

        File def = new File(ms_dir, "widgetscreen.txt");
        Writer out = new OutputStreamWriter(new FileOutputStream(def), "UTF-8");
        out.write("80x82,Panel,_x_,null,null,null,\n");
        // In each widget line the fourth field is the variable name that findWidgetVariable looks
        // up later, such as nameLabel, nameField, autoAnswer or backButton.
        out.write("2x2,Label,20x5,nameLabel,null,Left,LabelText,null,_,+0,\n");
        out.write("2x10,EditBox," + "30x6,nameField," + VAR + ",\n");
        out.write("2x20,CheckBox,4x4,autoAnswer,autoanswerp2p,\n");
        // The sixth field, "SCREEN Request back", is the action message the test reads back from
        // the button.
        out.write("3x70,ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,\n");
        out.close();
        ms_definition = def.getPath();

        def = new File(ms_dir, "pagedscreen.txt");
        out = new OutputStreamWriter(new FileOutputStream(def), "UTF-8");
        // The panel line names sysstatus, the same sequence name the page number test sets.
        out.write("80x82,Panel,_x_,null,null,sysstatus,\n");
        out.write("60x75,PageNumber,10x4,pagenumber,null,Right,\n");
        out.close();
        ms_pagedDefinition = def.getPath();
    }

    @AfterClass
    public static void tearDown() throws InterruptedException
    {
        // let the configuration manager finish with the posted (4,18) before the paths go back
        ProgramInProcess.awaitQueuedAsyncEvents(5000);
        // Cleared so that later tests, such as WebAPIClientTest, which sets this property only
        // when it is absent, do not pick up this folder.
        System.clearProperty("rallavex.datdir");
        SystemPath.DAT = ms_savedDat;
        deleteTree(ms_dir);
    }

    /**
     * Deletes children first because File.delete cannot remove a non-empty directory; listFiles
     * returns null for a plain file, which ends the recursion.
     */
    private static void deleteTree(File file)
    {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            deleteTree(children[i]);
        }
        file.delete();
    }

    @Test
    public void widgetsFromDefinitionBindAndPost() throws Exception
    {
        ContentPanel panel = new ContentPanel(ms_definition);
        try
        {
            Widget label = panel.findWidgetVariable("nameLabel");
            assertTrue(label instanceof WidgetLabel);
            assertTrue(label.getComponent() instanceof PLabel);
            assertTrue(panel.findWidgetVariable("autoAnswer") instanceof WidgetCheckBox);

            // the edit box follows (4,19) of its variable
            WidgetEditBox edit = (WidgetEditBox) panel.findWidgetVariable("nameField");
            assertNotNull(edit);
            assertEquals(VAR, edit.getConfiguration());
            PTextField field = (PTextField) edit.getComponent();
            // The field text is checked right after send(), with no wait in between.
            MessageRegistrar.getInstance().send(MessageFactory.getInstance().getMessage(4, 19, new String[] {VAR, "Lobby"}));
            assertEquals("Lobby", field.getText());

            // input is posted as (4,18) when the field loses the focus
            Catcher configSet = new Catcher();
            // Subscribed before the focus change so that a (4,18) posted at once is not missed.
            MessageRegistrar.getInstance().subscribe(4, 18, configSet);
            try
            {
                field.setText("Room 1");
                // Calls focusLost directly with a synthetic event, so no real window focus is
                // needed.
                edit.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                Message msg = configSet.await(5000);
                assertNotNull("no (4,18) posted", msg);
                assertEquals(VAR, msg.parameterAt(0));
                assertEquals("Room 1", msg.parameterAt(1));
            }
            finally
            {
                // Unsubscribed in finally so the Catcher never outlives the test, whether the
                // assertions pass or not.
                MessageRegistrar.getInstance().unsubscribe(configSet);
            }

            // the back button posts its action: SCREEN Request back = (8,39,"back")
            WidgetActionButton back = (WidgetActionButton) panel.findWidgetVariable("backButton");
            assertEquals("SCREEN Request back", back.getActionMessage());
            // The panel reports this button as a back button with the value 1.
            assertEquals(1, panel.isBackOrNextButton(back));
            Catcher screenRequest = new Catcher();
            MessageRegistrar.getInstance().subscribe(8, 39, screenRequest);
            try
            {
                PButton button = (PButton) back.getComponent();
                // Enter is sent straight to the button's key handler, which needs no window or
                // event queue.
                button.handleKeyPressed(new KeyEvent(button, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
                Message msg = screenRequest.await(5000);
                assertNotNull("no (8,39) posted", msg);
                assertEquals("back", msg.parameterAt(0));
            }
            finally
            {
                MessageRegistrar.getInstance().unsubscribe(screenRequest);
            }
        }
        finally
        {
            // Clearing the panel in finally lets each test build its own screen from a clean
            // state.
            panel.removeAll();
        }
    }

    /**
     * The page count of a page sequence comes from the dynamic UI handler of that sequence name.
     */
    @Test
    public void pageNumberCountsPagesOfItsSequence()
    {
        ContentPanel panel = new ContentPanel(ms_pagedDefinition);
        try
        {
            panel.setPageSequence("sysstatus", "sysstatus");
            // The page number is refreshed after the sequence is set, so its text shows the count
            // for sysstatus.
            panel.updatePageNumberInfo("null", 0);
            WidgetPageNumber pageNumber = (WidgetPageNumber) panel.findWidgetVariable("pagenumber");
            // Only the leading "1 " and the trailing " 3" are checked, so the wording between them
            // can vary.
            String text = pageNumber.getText();
            // "1 <of> 3": the system status sequence has three pages
            assertTrue(text, text.startsWith("1 ") && text.endsWith(" 3"));
        }
        finally
        {
            panel.removeAll();
        }
    }
}
