/*
 * Collects star codes typed on the keypad and runs a command for each finished code, and also
 * holds a few image and native-command memory tests. Button presses arrive as 9/43 messages; a '*'
 * or '.' opens a code, later digits and low characters are appended, and the next '*' or '.'
 * parses and dispatches it through onStarCommand. While a code is open the screen listens through
 * the remote control manager instead of the registrar, and the closing key swaps back. Any text
 * result is posted as a "showpopup" screen message.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.TaskPreformace;
import rallavex.control.ImageManager;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Handles star codes entered on the keypad and a few memory tests.
 */

public final class SystemSetup extends ContentPanel implements ITimerListener
{
    private static final boolean ALLOW_STAR_COMMAND = true;

   // Dev shortcuts for system commands
    private static final String COMMANDS[] =
        new String[] {
                "date server status", 
                // speeds and some dial in numbers
                "sconfig speeds 0 128", "sconfig speeds 0 256", "sconfig speeds 0 384", 
                "sconfig speeds 0 512", "sconfig speeds 0 768", "sconfig speeds 0 832",
                "sconfig speeds 0 1024", "sconfig speeds 0 1232", "sconfig speeds 0 1280", 
                "sconfig speeds 0 1288",
                "sconfig speeds 0 128", "sconfig speeds 0 256", "sconfig speeds 0 384", 
                "sconfig speeds 0 512", "sconfig speeds 0 768", "sconfig speeds 0 832",
                "sconfig speeds 0 1024", "sconfig speeds 0 1232", "sconfig speeds 0 1280", 
                "sconfig speeds 0 1288",
                "sconfig dialnumber 0 203.0.113.0", "sconfig dialnumber 0 203.0.113.1",
                "sconfig dialnumber 0 203.0.113.2", "sconfig dialnumber 0 203.0.113.3",
                "sconfig dialnumber 0 203.0.113.4", "sconfig dialnumber 0 203.0.113.5",
                "sconfig dialnumber 0 203.0.113.6", "sconfig dialnumber 0 203.0.113.7",
                "sconfig dialnumber 0 203.0.113.8", "sconfig dialnumber 0 203.0.113.9",
                "sconfig dialnumber 0 203.0.113.0", "sconfig dialnumber 0 203.0.113.1",
                "sconfig dialnumber 0 203.0.113.2", "sconfig dialnumber 0 203.0.113.3",
                "sconfig dialnumber 0 203.0.113.4", "sconfig dialnumber 0 203.0.113.5",
                "sconfig dialnumber 0 203.0.113.6", "sconfig dialnumber 0 203.0.113.7",
                "sconfig dialnumber 0 203.0.113.8", "sconfig dialnumber 0 203.0.113.9"
                };

    /**
     * Image names drawn by testMemoryImages; each is lower-cased before the ImageManager lookup.
     */
    public static final String[] IMAGE_TEST = new String[]{
                                                            "logo0019.png",
                                                            "logo0020.png",
                                                            "logo0021.png",
                                                            "logo0022.png",
                                                            "logo0024.png",
                                                            "logo0023.png",
                                                            "cpfill_sm0.png",
                                                            "cpfill_sm1.png",
                                                            "cpfill_sm2.png",
                                                            "cpfill_sm3.png",
                                                            "cpfill_sm4.png",
                                                            "cpfill_sm0Legend.png",
                                                            "cpfill_sm1Legend.png",
                                                            "cpfill_sm2Legend.png",
                                                            "cpfill_sm3Legend.png",
                                                            "cpfill_sm4Legend.png",
                                                            "righttopnav1.png",
                                                            "Globe.png",
                                                            "topnav.png",
                                                            "CameraSelection_EdStudent.png",
                                                            "Navigation_frame_PAL.png",
                                                            "NavBackground.png",
                                                            "OOB_flag_frame.png",
                                                            "OOB_language_frame.png" };

    public static final String[] IMAGE_TEST_BAD = new String[]{
                                                            "cpfillsm0.png",
                                                            "cpfillsm1.png",
                                                            "cpfillsm2.png",
                                                            "cpfillsm3.png",
                                                            "cpfillsm4.png",
                                                            "cpfillsm0Legend.png",
                                                            "cpfillsm1Legend.png",
                                                            "cpfillsm2Legend.png",
                                                            "cpfillsm3Legend.png",
                                                            "cpfillsm4Legend.png",
                                                            "righttpnav1.png",
                                                            "Globe.ng",
                                                            "topna.png",
                                                            "CamerSelection_EdStudent.png",
                                                            "Navigtion_frame_PAL.png",
                                                            "NavBakground.png",
                                                            "OOB_fag_frame.png",
                                                            "OOB_lnguage_frame.png",
                                                            "badimage.png" };

    /**
     * True from the opening '*' or '.' until the closing one; it decides whether update(Message)
     * appends keys or only watches for the opening key.
     */
    private boolean m_gotStarButton = false;
    /**
     * Keys typed since the opening star, parsed to an int when the code closes; its first
     * character also picks the '#' path in onStarCommand.
     */
    private String m_starCode = "";

    // timer id that triggers the image memory test
    private int m_testSubSystemTimerID = -1;

    /**
     * Counts the native commands sent by testMemorySubSystem across every call.
     */
    private int m_count = 0;

    /**
    * Initialize class with modifiers etc.
    */
    public void init()
    {
        // Base setup runs before the keypad subscription so the panel is ready when the first
        // button message comes in.
        super.init();
        // interested in keypad buttons
        MessageRegistrar.getInstance().subscribe(
            9,
            43,
            this);
    }

    /**
     * Callback to alert object that alarm has occurred.
     */
    public boolean update(int timerID)
    {
        // Only the timer id stored for the image memory test runs it; returning true keeps this
        // listener subscribed, whereas SplashScreen returns false when it wants to leave the
        // timer.
        if (timerID == m_testSubSystemTimerID)
        {
            testMemoryImages();
        }

        return true;
    }

    /**
     * Update screen with most current data contained in the message's payload
     */
    public void update(Message msg)
    {
        switch (msg.getIdentifier())
        {
            // button pressed
            case 43 :
                // For identifier 43 the payload is a ButtonPressed, which carries the key text
                // used below.
                ButtonPressed button = (ButtonPressed) msg.getPayload();
                if (m_gotStarButton == true)
                {
                   onASCIIButton(button, msg);
                }
                else
                {
                    // Before a code is opened, only a first character of '*' or '.' matters; every
                    // other key is ignored here.
                    String text = button.getButtonText();
                    if ((text.charAt(0) == '*') || (text.charAt(0) == '.'))
                    {
                        m_gotStarButton = true;
                        // Listening moves from the registrar's 9/43 messages to the remote control
                        // manager for the length of the code; onASCIIButton undoes both steps when
                        // the code closes.
                        RemoteControlManager.getInstance().subscribe(this);
                        MessageRegistrar.getInstance().unsubscribe(9,
                            43, this);
                    }
                }
            break;
        }
    }

    /** appened string when numbers are pressed */
    private void onASCIIButton(ButtonPressed button,
                               Message msg)
    {
        String text = button.getButtonText();
        int code;
        int charAt0 = text.charAt(0);

        // Auto-repeat events from a held key are dropped, so holding '1' adds a single '1' to the
        // code.
        if (button.isRepeated())
        {
            return;
        }

        // 0 thru 9 //  ' '       //    '#'...
        if (((charAt0 >= 48) && (charAt0 <= 57)) || (charAt0 <= 35))
        {
            m_starCode += text;
        }
        else if ((charAt0 == '*') || (charAt0 == '.'))
        {
            // The code is parsed before the length check. An empty code such as "**" dispatches
            // nothing but still resets the state and subscriptions below.
            code = rallavex.util.Math.atoi(m_starCode);
            if (m_starCode.length() > 0)
            {
                onStarCommand(code);
            }
            // Reset code for next time user will press code
            m_gotStarButton = false;
            m_starCode = "";
            RemoteControlManager.getInstance().unsubscribe(this);
            MessageRegistrar.getInstance().subscribe(9,
            43, this);
        }
        else // NEAR or FAR
        {
            // Keys that are neither code characters nor a closing star are passed on through post.
            post(msg);
        }
    }

    /**
     * This method handles commands from the keypad starting with *
     * Status on handling of this command will result in a popup.
     *
     */
    private void onStarCommand(int command)
    {
        String rc = null;  // popup response

        Trace.traceDebug(this, "onStarCommand("+command+")");

        // 78287 dumps statistics to trace with no popup, since its return value is dropped. 46243
        // times an image load and reports it. 3323 flips the deadline countdown.
        switch (command)
        {
            case 78287 : // da show da status
                dumpStatus();
                break;
            case 46243 : // da show da images
                rc=imageTest(this);
                break;

            case 3323: // toggle deadline countdown
			{
				// The stored setting is read and its opposite is applied, so the popup names the
				// new state: a stored true calls enableDateCountdown(false) and shows "Deadline
				// countdown off".
				boolean showDeadline = ConfigurationManager.getInstance().getConfigVarBoolean("showdeadline");
				DateCountdown.enableDateCountdown(!showDeadline);
				if(showDeadline)
				{
					rc = "Deadline countdown off";
				}
				else
				{
					rc = "Deadline countdown on";
				}
				break;
         	}
                
            default:
                // A code typed with a leading '#' goes to ConferenceStats with the '#' removed and
                // the rest trimmed, so "#12" sends "12" and no popup follows. Any other unknown
                // number is handed to ConfigurationManager, whose return value becomes the popup
                // text or null.
                if (m_starCode.charAt(0) == '#')
                {
                    ConferenceStats.getInstance().sendStarCommand(m_starCode.substring(1).trim());
                }
                else
                {
                    rc = ConfigurationManager.getInstance().onStarCommand(command);
                }
                break;
        }

        // A popup appears only when a case set rc; the message is type 8, id 39 with data
        // {"showpopup", text}.
        if (rc != null)
        {
            // Need to send popup window message, so it is shown...
            String data[] = new String [] {"showpopup", rc};
            Message msg = MessageFactory.getInstance().getMessage
                (8, 39, data);
            // Post message to MsgRegistrar
            post(msg);
        }
    }

    public void removeAll()
    {
        super.removeAll();
        // Leaving the screen also drops the remote control subscription that an open star code
        // holds.
        RemoteControlManager.getInstance().unsubscribe(this);
    }

      /**
     * Test loading a bunch of images
     */
    public static String imageTest(Component comp)
    {
        // The loop runs index 0 through count inclusive, loading logo10 up to logo40 from the
        // image path. It uses .png when running embedded and .gif otherwise.
        int count = 30;
        int base = 10;

        String rc = null;
        Graphics g = comp.getGraphics();

        // Created before the loop so getTimeDifference covers only the image loads; the loaded
        // images are discarded and only the elapsed time is reported.
        TaskPreformace pref = new TaskPreformace();

        for (int index = 0; index <= count; index++)
        {
            String imageName = SystemPath.IMAGE+"logo"+(index+base);
            if (SystemConstraint.getRunningEmbedded() == true)
            {
                FileAccess.getInstance().getImage(imageName+".png", comp);
            }
            else
            {
                FileAccess.getInstance().getImage(imageName+".gif", comp);
            }
        }

        g.dispose();  // clean up!

        // dump statistics
        long time = pref.getTimeDifference();
        rc = "Loaded "+count+" image in "+time+" millis";
        return rc;
    }

    /**
    * Dump statistics about running app to trace output.
    */
    public static String dumpStatus()
    {
        // Writes statistics from the conference, image, message, remote control and timer managers
        // to trace output, then returns a fixed popup text.
        ConferenceStats.getInstance().dumpStats();

        ImageManager.dumpStats();
        MessageRegistrar.getInstance().dumpStats();

        RemoteControlManager.getInstance().dumpStats();
        ThreadTimer.getInstance().dumpStats();

        return "Status dumped to telnet";
    }

    /**
     * Sends each entry of COMMANDS to the native layer one at a time, each with a fresh CmdResult,
     * then reports memory status. Because the list repeats its speed and dial number entries, each
     * of those commands is sent twice per call.
     */
    public void testMemorySubSystem()
    {
        CmdResult results;

        // put messages in
        // test one at a time
        for (int index = 0; index < COMMANDS.length; index++)
        {
            results = new CmdResult();
            NativeAccess.sendMessage(COMMANDS[index], results);

            synchronized (this)
            {
                // Yields after each command so other threads can run before the next one is sent;
                // any exception from the yield is ignored.
                try { Thread.yield(); } catch (Exception e) {}
            }

            m_count++;
        }

        SystemConstraint.memStatus();
    }

    /**
     * Load images, make sure they are in corret dir, and size is valid
     */
    public void testMemoryImages()
    {
        // Loads every IMAGE_TEST name through ImageManager and draws the ones with a positive
        // width at the panel origin. It then clears ImageManager and reports memory status, so
        // memory use can be compared before and after.
        Image image = null;

        Graphics g = getGraphics();

        // create, redraw and delete images from our screen
        // test one at a time
        for (int index = 0; index < IMAGE_TEST.length; index++)
        {
            image = ImageManager.getImage(IMAGE_TEST[index].toLowerCase(), this);

            if ((image != null) && (image.getWidth(this) > 0))
            {
                g.drawImage(image, 0, 0, this);
            }
        }

        g.dispose();  // clean up!
        ImageManager.removeAll();  // this call should also dispose of images

        SystemConstraint.memStatus();
    }
}
