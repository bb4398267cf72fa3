/*
 * A lazily created singleton that selects the content splash source, sends show and remove splash
 * commands to the native layer, and runs a no-content sleep timer. getInstance builds the object
 * and calls init, which selects the static splash source and subscribes with the message
 * registrar; messages with identifier 9 are treated as variable updates. A splashstart update
 * starts or restarts a one-shot timer, and splashend cancels it. When the timer fires, update(int)
 * clears the timer ID and asks the display manager to sleep displays according to the monitor
 * configuration.
 */
package rallavex.presentation.display;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * <p>Title: ContentSplashManager</p>
 * <p>Description: This class shows and removes the content splash and puts
 *                 the monitors to sleep when no content has been displayed
 *                 for the time out.
 */

public class ContentSplashManager implements ITimerListener,IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;
    
    private static final String VIDEO_SET_SPLASH = "videosetsplash";
    private static final String VIDEO_SHOW_SPLASH = "videoshowsplash";
    private static final String VIDEO_REMOVE_SPLASH = "videoremovesplash";

    private static final String CONTENT_SPLASH_IMAGE = "contentsplash.jpg";
    private static final String SPLASH_IMAGE_NAME = 
        SystemPath.getVideoImagePath(CONTENT_SPLASH_IMAGE);
    private static final String CONTENT_SPLASH_STRING = "static";
    
    /**
     * This period is passed to ThreadTimer both on subscribe and on reset, so a repeated
     * splashstart restarts the full wait.
     */
    private static final int NO_CONTENT_DISPLAY_TIME_OUT = 1800000;
    
    public static final String SPLASH_START = "splashstart";
    public static final String SPLASH_END = "splashend";
    
    private static ContentSplashManager ms_instance = null;
    private static DisplayManager ms_displayMgr = DisplayManager.getInstance();

    private String m_streamID = null;
    private int m_width = 640;
    private int m_height = 480;
    private int m_bgR = 0; 
    private int m_bgG = 0;
    private int m_bgB = 0;
    /**
     * A value of -1 means no timer is pending; the timer callback and splashend both return it to
     * -1.
     */
    private int m_timerID = -1;
    
    /**
     * The first call constructs the object and runs init, which also subscribes for messages;
     * later calls return the same object.
     */
    public static ContentSplashManager getInstance() 
    {
        if (ms_instance == null) 
        {
            ms_instance = new ContentSplashManager();
            ms_instance.init();
        }
        return ms_instance;
    }
    
    public void init()
    {
        // setup the source we are going to use for content splashing
        m_streamID = null;
            
        setupSplash();
        
        MessageRegistrar.getInstance().subscribe(2, 9, this);
    }
    
    public String getStreamID()
    {
        return m_streamID;
    }
    
    /**
     * Selects the static content splash source and returns its stream ID.
     */
    public String setupSplash()
    {
        m_streamID = CONTENT_SPLASH_STRING;
        
        return m_streamID;
    }
    
    public void addSplash(String destID, String srcID)
    {
        String cmd = VIDEO_SHOW_SPLASH + " " + destID + " " + srcID;
        
        NativeAccess.sendMessage(cmd);
    }
    
    public void removeSplash(int destID, String srcID)
    {
        String cmd = VIDEO_REMOVE_SPLASH + " " + destID + " " + srcID;
        
        NativeAccess.sendMessage(cmd);
    }
    
    /**
     * Timer callback: for its own timer ID it clears m_timerID first, so a later splashstart
     * subscribes again, then sends the sleep requests and returns false. Any other ID returns true
     * and changes nothing.
     */
    public boolean update(int nTimerID)
    {
        if (nTimerID == m_timerID)
        {
            m_timerID = -1;

            // Display 1 is put to sleep only when monitor 2 is reserved for content display.
            if (ms_displayMgr.isMon2ForContentDisplayOnly()) 
                ms_displayMgr.systemSleep(1, true);
            
            // also put monitor 2 to sleep unless monitor2display is Off
            String strMonitor2 = ConfigurationManager.getInstance().getConfigVar("monitor2display");
            // Any value except the exact string Off triggers the second sleep request;
            // getConfigVar must return a non-null value here.
            if (!strMonitor2.equals("Off"))
                ms_displayMgr.systemSleep(3, true);

            return false;
        }
        
        return true;
    }
    
    public void update(Message aMessage)
    {
        switch (aMessage.getIdentifier())
        {
        case 9:
            processVariableUpdateMsg(aMessage);
            break;
        default:
            break;
        }
    }

    private void processVariableUpdateMsg(Message aMessage)
    {
        int nCount = aMessage.parameterCount();
                                                                                                                                                                             
        if (nCount >= 1)
        {
            // Only the first parameter is read; messages with no parameters or with other variable
            // names are ignored.
            String strVarName = aMessage.parameterAt(0);
                                                                                                                                                                             
            if (strVarName.equals(SPLASH_START))
            {
                // A timer that is already running is reset rather than subscribed again, so at
                // most one timer ID is held.
                if (m_timerID == -1)
                {
                    m_timerID = ThreadTimer.getInstance().subscribe(this,NO_CONTENT_DISPLAY_TIME_OUT,false);
                }
                else
                {
                    ThreadTimer.getInstance().resetTimer(m_timerID,NO_CONTENT_DISPLAY_TIME_OUT);
                }
            }
            else if (strVarName.equals(SPLASH_END))
            {
                if (m_timerID != -1)
                {
                    ThreadTimer.getInstance().unsubscribe(this,m_timerID);
                    m_timerID = -1;
                }
            }
        }
    }
}
