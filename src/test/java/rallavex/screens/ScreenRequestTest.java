package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import rallavex.control.PTextField;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.presentation.director.ContentDirector;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * A screen requested with (8,39) is built from its definition file and shown on the background
 * panel; "back" returns to the screen before it.
 */
public class ScreenRequestTest
{
    private static File ms_dir;
    private static String ms_savedScreenDef;
    private static String ms_savedDat;

    /** Waits for the (13,75) ScreenManager posts once a request is done. */
    private static class ScreenChanged implements IMessageListener
    {
        private int m_count = 0;

        public synchronized void update(Message aMessage)
        {
            m_count++;
            notifyAll();
        }

        synchronized void await(int count, long millis) throws InterruptedException
        {
            long end = System.currentTimeMillis() + millis;
            while (m_count < count && System.currentTimeMillis() < end)
            {
                wait(end - System.currentTimeMillis());
            }
        }
    }

    @BeforeClass
    public static void setUp() throws Exception
    {
        ms_dir = Files.createTempDirectory("screenrequesttest").toFile();
        File screendef = new File(ms_dir, "screendef");
        File dat = new File(ms_dir, "dat");
        screendef.mkdirs();
        dat.mkdirs();
        ms_savedScreenDef = SystemPath.SCREEN_DEF;
        ms_savedDat = SystemPath.DAT;
        System.setProperty("rallavex.screendir", screendef.getPath());
        System.setProperty("rallavex.datdir", dat.getPath());
        SystemPath.initPaths();
        // settings the video and screen services read while a screen changes (no host, no defaults)
        write(new File(dat, "numberofmonitors.dat"), "1\n");
        // the number dialled last (kept), which the ping screen offers
        write(new File(dat, "displaylastnumberdialed.dat"), "True\n");
        write(new File(dat, "dialnumber.dat"), "localhost\n");
        // as at startup, the configuration is up (it registers IConfigManager) before the screens
        ConfigurationManager.getInstance();
        try
        {
            // Without a host the near camera has no stream, and the display set-up the director
            // starts stops part way (presentation area). The director itself is made, as at start.
            ContentDirector.getInstance();
        }
        catch (RuntimeException e)
        {
            // the set-up's fault without a host; screen changes only need the director to exist
        }

        write(new File(screendef, "firstscreen.txt"),
            "80x82,Panel,_x_,null,null,null,\n"
            + "2x2,Label,20x5,titleLabel,null,Left,LabelText,null,_,+0,\n"
            + "3x70,ActionBtn,6x10,nextButton,Next.png,SCREEN Request ping,null,Down,ButtonText,null,1,_,12,False,null,\n");
        write(new File(screendef, "ping.txt"),
            "80x82,Panel,_x_,null,null,null,\n"
            + "2x10,EditBox,30x6,ping_address,dialnumber,\n"
            + "2x20,ActionBtn,10x6,ping_start,null,null,null,Down,ButtonText,null,1,_,12,False,null,\n"
            + "3x70,ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,\n");
    }

    private static void write(File file, String text) throws Exception
    {
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        out.write(text);
        out.close();
    }

    @AfterClass
    public static void tearDown()
    {
        ScreenManager.getInstance().shutdown();
        System.clearProperty("rallavex.screendir");
        System.clearProperty("rallavex.datdir");
        SystemPath.SCREEN_DEF = ms_savedScreenDef;
        SystemPath.DAT = ms_savedDat;
        deleteTree(ms_dir);
    }

    private static void deleteTree(File file)
    {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            deleteTree(children[i]);
        }
        file.delete();
    }

    private static void request(String screen)
    {
        MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(8, 39, screen));
    }

    @Test
    public void requestedScreenIsShownAndBackReturns() throws Exception
    {
        BackgroundDBPanel background = new BackgroundDBPanel();
        ScreenManager manager = ScreenManager.getInstance();
        manager.start(background);

        ScreenChanged changed = new ScreenChanged();
        MessageRegistrar.getInstance().subscribe(13, 75, changed);
        try
        {
            request("firstscreen");
            changed.await(1, 10000);
            assertEquals("firstscreen", manager.currentScreen());
            ContentPanel first = manager.getContentPanel();
            assertNotNull(first.findWidgetVariable("titleLabel"));

            // a screen with its own class: the ping screen, its address prefilled with the number
            // dialled last
            request("ping");
            changed.await(2, 10000);
            assertEquals("ping", manager.currentScreen());
            ContentPanel ping = manager.getContentPanel();
            assertTrue(ping instanceof PingPanel);
            Widget address = ping.findWidgetVariable("ping_address");
            assertEquals("localhost", ((PTextField) address.getComponent()).getText());

            request("back");
            changed.await(3, 10000);
            assertEquals("firstscreen", manager.currentScreen());
            assertEquals("firstscreen", manager.getContentPanel().getDefName());
        }
        finally
        {
            MessageRegistrar.getInstance().unsubscribe(changed);
        }
    }
}
