package rallavex.screens;

import com.rallavex.system.Display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.conference.KeypadManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PVideoComponent;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeUtil;
import rallavex.presentation.content.ContentManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Displays a fullscreen image as soon as JVM starts up,
 * then requests the change to the first real screen.
 */

public class SplashScreen extends ContentPanel implements ITimerListener
{
    /** Used to turn on DEBUG_OUTPUT, however trace should be enabled when running. */
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Base of the frame file names; a three-digit index and ".png" are appended, as in
     * logo001.png.
     */
    private static final String IMAGE_NAME_BASE = "logo";
    /** Time the splash screen stays up before moving on. */
    private static final long SPLASH_WAV_MILLIS = 15000;
    /**
     * Period passed to the timer subscription: 16 when the system type is 2, 20 for every other
     * type.
     */
    private static final int ANIM_TIME = SystemType.getType() == SystemType.V500
                                                                  ? 16 : 20;
    /**
     * Frames are drawn only while m_animIndex is at most this value. Past it, update() just waits
     * for SPLASH_WAV_MILLIS.
     */
    private static final int ANIM_LAST_IMAGE = 2;
    /**
     * Each row is {image index, millis}. Image 1 is held back until 2000 ms have passed since
     * m_lastImageUpdate.
     */
    private static final int ANIM_PAUSE[][] = {{1, 2000}};

    /** First int is image number to start loop, ie 2 = logo002.png (logo + 002) */
    /** 2nd int is go back to image number, ie 2 = logo002.png */
    /** 3rd int is loops, ie 3 means loop to image number 3 times, */
    /** the 4th value is current loop info (zero means first loop). */
    private final int m_animLoopInfo[][] = {{1, 1, 0, 0}};

    /**
     * Duration that the start screen has been up
     */
    private TaskPreformace m_startScreenPref = new TaskPreformace();

    /** timer identifier used as key */
    private int m_timerUpdateId = -1;

    /** used to count how many times this was invoked */
    private int m_updateCount = 0;
    /**
     * Index of the next frame to draw. It starts at 1, the first logo file, and both drawing paths
     * advance it.
     */
    private int m_animIndex = 1;
    /**
     * Baseline for the ANIM_PAUSE check. It is set here at construction, so the first pause counts
     * from when the screen was created.
     */
    private long m_lastImageUpdate = System.currentTimeMillis();

    /**
     * Cleared on the first identifier 43 message, so stopSound and the unsubscribe run only once.
     */
    private boolean m_playingWave = true;
    /**
     * When this is non-null, this single image is drawn in place of the numbered frame files.
     */
    private Image m_myLogoImage = null;
    private boolean m_bDone ;

    public SplashScreen()
    {
        // The native call throws UnsatisfiedLinkError when the native library is not loaded. The
        // frame buffer is then left off and construction carries on.
        try
        {
            // call a native method to find out if the subsystem is there
            // if so, then we can do frame buffer display
            if (NativeAccess.getInstance().HasSubSystem() == true)
            {
                Display.enableFrameBuffer(true);
            }
        }
        catch (UnsatisfiedLinkError e)
        {
            Trace.traceDebug("If simulator is runing attached to target, this is ok!");
        }

        m_bDone=false;
    }

    /**
     * Returns true if we are asking the ScreenManager to let us occupy the screen
     * instead of pushing us to the bottom of the queue when switching to another screen.
     *
     * splash screen should return false...
     */
    public boolean addToBack()
    {
        return false;
    }

    public void init()
    {
        super.init();
        // Only logo001 is tried here; a usable result switches drawSplashLogo to its single-image
        // path.
        m_myLogoImage = FileAccess.getInstance().getImage(SystemPath.getMiscPath(ImageManager.convertImageName(IMAGE_NAME_BASE+"001.png")), this);
        // Let's not show the myLogoImage when the query to get the image failed
        // due to size of image is not correct ie.temporary.
        if ((m_myLogoImage != null) && (m_myLogoImage.getWidth(this) <= 10))
        {
            // AWT reports -1 for a width that is not known yet, so a width of 10 or less falls
            // back to loading the numbered frames.
            m_myLogoImage = null;
        }
        NativeUtil.light(0, "blink ", "ledGreen ", 1000);

        // Enable, then subscribe to the remote control manager.
        RemoteControlManager.getInstance().enable(true);
        // Lets update(Message) receive identifier 43. The subscription is dropped there or in
        // allowScreenChange, whichever comes first.
        RemoteControlManager.getInstance().subscribe(this);
    }

    /**
     * Give the splash sceen a change to check animation parameters.
     * @return boolean if true pause, false continue animation
     */
    public boolean doPause(int imageIndex)
    {
        // The loop stops at the first matching row that is still inside its time, so later rows
        // for the same index are not checked.
        boolean rc = false;

        // containing all the pause values, check each to determine if need pause
        for (int index = 0; (index < ANIM_PAUSE.length) && (rc != true); index++)
        {
            if (ANIM_PAUSE[index][0] == imageIndex)
            {
                long diffTime = System.currentTimeMillis() - m_lastImageUpdate;
                // The bound is inclusive: at exactly 2000 ms image 1 is still paused.
                if (diffTime <= ANIM_PAUSE[index][1])
                {
                    rc = true;
                }
            }
        }
        return rc;
    }

    /**
     * Update screen with most current data contained in the message's payload
     */
    public void update(Message msg)
    {
        // Just incase we received null object...
        if (msg == null)
            return;

        // Only identifier 43 is acted on; every other message is ignored.
        switch (msg.getIdentifier())
        {
            case 43:
                if (m_playingWave == true)
                {
                    NativeAccess.stopSound();
                    m_playingWave = false;
                    RemoteControlManager.getInstance().unsubscribe(this);
                }
                break;
        }
    }

    /** Look thur the table and if the loop limit is ok, loop back */
    protected void checkForLoops()
    {
        // With the table {1, 1, 0, 0} the allowed loop count is 0, so the "less than" test fails
        // and no frame ever loops back.
        for (int index = 0; index < m_animLoopInfo.length; index++)
        {
            // if index which is looking for is the same, and loop amount is less than allowed
            if ((m_animIndex == m_animLoopInfo[index][0]) && // current index needs to loop back?
                (m_animLoopInfo[index][3] < m_animLoopInfo[index][2]))  // loop not complete
            {
                // set index from table
                m_animIndex = m_animLoopInfo[index][1];
                // The counter is never reset, so each row's loops are used up once per
                // SplashScreen instance.
                m_animLoopInfo[index][3]++;
            }
        }
    }

    /**
     * Alert callback object that alarm has occured.
     *
     * Draws the next splash logo frame and moves on to the next screen
     * once the animation and the splash time are over.
     */
    public boolean update(int timerID)
    {
        boolean rc = false;

        // Ticks from any other subscription, including ones after m_timerUpdateId is reset to -1,
        // return here without drawing.
        if (m_timerUpdateId != timerID)
        {
            return false;
        }

        // There is images with increasing values of h and w up to full size of actual
        if (m_animIndex <= ANIM_LAST_IMAGE)  // (currently only 2 images)
        {
            // Loops are resolved before the pause check, so the pause applies to the index after
            // any jump back.
            checkForLoops();
            // While paused nothing is drawn and m_animIndex does not move, so the same frame is
            // tried again on the next tick.
            if (doPause(m_animIndex) == false)
                drawSplashLogo();
            
			// m_updateCount is 1 only on the second tick, so the countdown text is drawn at most
			// once.
			if(m_updateCount==1 && DateCountdown.isDateCountdownEnabled())
			{
                drawBetaCountDown();
			}
            rc = true;
        }
        else if (m_startScreenPref.getElapsedTime() >= SPLASH_WAV_MILLIS)
        {
            // Returning false is traced below as unregistering from the timer thread.
            m_timerUpdateId = -1;
            rc = false;
            done();
        }
        else
        {
            rc = true;
        }

        m_updateCount++;
        // After 10 ticks without the native subsystem, the index is pushed past the last frame and
        // the screen change is requested at once.
        if (m_updateCount > 10)
        {
            // Without the subsystem (simulator) skip the rest of the animation
            if (NativeAccess.getInstance().HasSubSystem() == false)
            {
                m_animIndex = ANIM_LAST_IMAGE+1;
                done();
                rc = false;
            }
        }

        if (rc == false)
        {
            Trace.traceInfo(this, "Unregistering from timer thread");
        }
        return rc;
    }

    private void drawSplashLogo()
    {
        if (m_myLogoImage == null)
        {
            Image image = getNextImage();
            // A width of 0 or less means the frame is missing or not loaded yet, so nothing is
            // drawn on this tick.
            if ((image != null) && (image.getWidth(this) > 0))
            {
                Graphics g = getGraphics();

                if (g != null)
                {
                    // draw new image over background
                    Dimension dimSize = getSize();

                    int w = image.getWidth(this);
                    int h = image.getHeight(this);
                    // Centres the image. For example, with a 1280 wide panel and a 400 wide image,
                    // x = 640 - 200 = 440. The result is negative when the image is wider than the
                    // panel.
                    int x = ((dimSize.width / 2) - (w / 2));
                    int y = ((dimSize.height / 2) - (h / 2));

                    ScreenManager.getInstance().getContentPanel();
                    // Note: usually size of screen is less than the image, so window is not used
                    g.drawImage(image, x, y, w, h, this);

                    // getGraphics hands out a new context on every call, so each drawing path
                    // disposes its own.
                    g.dispose();  // done with graphics context
                    // Each frame is loaded only once, so its pixel data can be released after this
                    // single draw.
                    image.flush(); // give hint
                }
            }
        }
        else
        {
            int customLastImage = -48;

            Graphics g = getGraphics();
            // The index advances even when there is no graphics context, so the animation still
            // reaches its end.
            m_animIndex++;

            if (g != null)
            {
                // draw new image over background
                Dimension dimSize = getSize();
                // Width and height below are scaled by percent; at 100 the logo is drawn at its
                // own size.
                int percent = (m_animIndex < customLastImage) ? (m_updateCount*100/customLastImage) : 100;

                // Note: usually size of screen is less than the image, so window is not used
                int w = m_myLogoImage.getWidth(this) * percent / 100;
                int h = m_myLogoImage.getHeight(this) * percent / 100;
                int x = ((dimSize.width / 2) - (w / 2));
                int y = ((dimSize.height / 2) - (h / 2));

                g.drawImage(m_myLogoImage, x, y, w, h, this);
                g.dispose();  // done with graphics context
            }
        }
    }

    /**
     * Draws the first deadline string in yellow, centred at the top of the panel. The baseline
     * sits one text height below the top edge.
     */
    private void drawBetaCountDown()
    {
        Graphics g = getGraphics();

        if (g != null)
        {
            // draw new image over background
            Dimension dimSize = getSize();

            String text = DateCountdown.getFirstDeadlineString();

            // Note: usually size of screen is less than the image, so window is not used
            Color prevColor = g.getColor();
            Dimension dimText = null;
            g.setFont(GUIFont.getFontLarge());
            dimText = PComponent.getTextDim(GUIFont.getFontLarge(), text);

            int x = ((dimSize.width / 2) - (dimText.width / 2));
            int y = dimText.height;

            g.setColor(Color.yellow);
            g.drawString(text, x, y);
            g.setColor(prevColor);

            g.dispose();  // done with graphics context
        }
    }

    private String getTimeLeftString()     // just hardcode for now..
    {
        String rc = "1 month";
        return rc;
    }

    /**
     * Get next image in animation.
     */
    private Image getNextImage()
    {
        Image imageRC;
        String imageName;

        // Pads the index to three digits: 7 gives logo007.png, 42 gives logo042.png, and 123 gives
        // logo123.png.
        if (m_animIndex < 10)
        {
            imageName = SystemPath.IMAGE+IMAGE_NAME_BASE+"00"+m_animIndex+".png";
        }
        else if ((m_animIndex >= 10) && (m_animIndex < 100))
        {
            imageName = SystemPath.IMAGE+IMAGE_NAME_BASE+"0"+m_animIndex+".png";
        }
        else
        {
            imageName = SystemPath.IMAGE+IMAGE_NAME_BASE+m_animIndex+".png";
        }

        imageRC = FileAccess.getInstance().getImage(imageName, this);
        // Each load restarts the ANIM_PAUSE timing for the frame that follows.
        m_lastImageUpdate = System.currentTimeMillis();

        m_animIndex++;

        return imageRC;
    }

    /**
     * This routine handles getting to the next screen.
     */
    private void done()
    {
        Trace.traceInfo(this, "done() invoked");
 
        Message msg;
		
        // The first matching case wins: previewing on system types 24 or 22, then the login screen
        // setting, then the current home screen.
        if((ContentManager.getInstance().isPreviewing() == true)&&((SystemType.getType() == SystemType.HDX4000)||(SystemType.getType() == SystemType.HDX4000HD)))
		{
			msg = MessageFactory.getInstance().getMessage
				(8, 39, "near");
		}
		else if (SystemSetting.getShowLoginScreen() == true)
        {
        	msg = MessageFactory.getInstance().getMessage
            	(8, 39, "loginscreen");
        }
        else
        {
            // The home screen template is refreshed before the current home screen name is read
            // for the request.
            ScreenManager.getInstance().updateTemplateHomeScreen();
            String data[] = new String[] {ScreenManager.getInstance().getCurrentHomeScreen()};
            msg = MessageFactory.getInstance().getMessage
            	(8, 39, data);
        }

		m_bDone = true;
		BackgroundDBPanel backPanel = ScreenManager.getInstance().getBackPanel();;
		// The background is cleared and repainted before the change request is posted.
		backPanel.setBackground(null,false);
		backPanel.repaint();
		Trace.traceInfo(this, "Cleared background");
		// Post screen change request, informing which screen we need to switch to 
        MessageRegistrar.getInstance().post(msg);
        // Log message
        Trace.traceInfo(this, "Posted screen request message: " + msg);
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        String homeScreen = ScreenManager.getInstance().getCurrentHomeScreen();
        boolean rc = false;
        
        // Once the UI is ready and the system is not running OOB, an enabled login screen replaces
        // whatever screen was requested.
        if (SystemSetting.getShowLoginScreen() == true &&
            ConfigurationManager.isRunningOOB() != true && SystemSetting.isUIReady() == true)
        {
            strNewScreen = "loginscreen";
        }

        // see if this is the correct screen to allow and
        if (strNewScreen.equals(homeScreen) || (strNewScreen.equals("loginscreen")) ||
            strNewScreen.equals("selftestresults") || (strNewScreen.equals("near")) )
        {
            // Everything in this block runs again on every accepted call.
            rc = true;
			NativeUtil.lightGreen(0);

            // Should be one of the first things...  unsubscribe
            // at the home screen level.
            RemoteControlManager.getInstance().unsubscribe(this);

            // The screen change is being selected
            SystemSetting.setUIReadyState(true);

            // Allow the configuration to be referenced
            ConfigurationManager.getInstance().doConfigAfterUIReady(true);
			
			// Goto near LED mode - waiting for user input
			KeypadManager.getInstance().setNearFarLEDState("near");
        }

        // Every accepted screen except "near" gets the panel filled with the video bleed colour
        // before the switch.
        if ((rc == true) && (strNewScreen.equals("near") == false))
        {
            Graphics g = getGraphics();
            if (g != null)
            {
                // draw new image over background
                Dimension dimSize = getSize();
                Color prevColor = g.getColor();

                PVideoComponent.setVideoBleed(g);
                g.setColor(GUIColor.asConstant("VideoBleed"));
                g.fillRect(0, 0, dimSize.width, dimSize.height);
                g.setColor(prevColor);

                // keep my defaults
                super.paint(g);
                g.dispose();  // done with graphics context
            }
        }

        // Sent on every call, whether or not the change is allowed.
        String cmd = "videodisplay on ";
        NativeAccess.sendMessage(cmd);

        return rc;
    }

    /**
     * Intentionally empty: all drawing happens from the timer through getGraphics, so a repaint
     * leaves the frames already drawn in place.
     */
    public void paint(Graphics g)
    {
    }

    /**
     * Starts the animation timer and the video route after the first paint.
     */
    public void postPaintInit()
    {
        super.postPaintInit();

        // Subscribes only once: when no timer is held and no tick has arrived yet.
        if ((m_timerUpdateId == -1) && (m_updateCount == 0))
        {
            m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, ANIM_TIME, true);
            if (m_timerUpdateId == -1)
            {
                Trace.traceError(this, "Unable to register for timer events. You might have to keep pressing HOME button to get to pac screen...");
            }
        }
        Trace.traceInfo(this, "postPaintInit() is leaving with timer id: "+m_timerUpdateId);

        // This is intended to allow the JVM to change the code flow to other
        // tasks. The painting of the splash screen is priority for the UI.
        BigBadMama.sleep(500);

        // Now after painting, get the video route going
        String cmd = "videoroute start";
        NativeAccess.sendMessage(cmd);

        // No tick arrived during the sleep, so the timer statistics are dumped and the timer
        // thread is woken.
        if (m_updateCount == 0)
        {
            Trace.traceError(this, "Failed to get timer event. System may be stuck on splash screen");
            ThreadTimer.getInstance().dumpStats();
            ThreadTimer.getInstance().wakeUp();
        }
    }

    public void removeAll()
    {
        // Resetting the id makes any later tick take the early return in update(int) instead of
        // drawing on a removed panel.
        m_timerUpdateId = -1;
        super.removeAll();
        if (m_myLogoImage != null)
            m_myLogoImage = null;
    }
}
