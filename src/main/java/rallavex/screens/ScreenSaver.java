/*
 * Shows a sleep screen and drives the system's sleep and wake sequence. After the first paint,
 * putSubsystemToSleep runs asynchronously: it sleeps the ContentDirector subsystems, mutes audio,
 * saves and disables near camera tracking, and starts a 15-second clear timer. paint() steps
 * through drawing the logo, clearing the screen, and then showing a scrolling WebPanel of marquee
 * and RSS text. Remote keys, mouse clicks, config updates and two ThreadTimer callbacks all reach
 * update(), which can post the shared leave message. allowScreenChange then reverses the sleep
 * steps and returns true when another screen is accepted.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;

import rallavex.conference.KeypadManager;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelPosition;
import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.control.ScrollPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NativeUtil;
import rallavex.presentation.camera.WeathermanManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.WebPageData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Description: This class creates and manages the the screen saver display.
 *              It also manages the sleep state of the system and triggers 
 *              the appropriate actions, including putting the DSP into a 
 *              sleep state, turning off the displays, camera, etc.
 **/
public class ScreenSaver extends ContentPanel
    implements ITimerListener
{
    /**
     * Every message built from this factory is guarded by a null check, so without a factory the
     * screen posts no leave, login or reload messages.
     */
    private MessageFactory MESSAGE_FACTORY = MessageFactory.getInstance();
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_THREAD = false;
    /**
     * Passed to WebPanel.setLineText as the number of label lines the scroll panel holds.
     */
    private static final int MAX_LABEL_SCROLL = 12;
    private static final String MARQUEE_TEXT_VAR = "ScreenSaverMarqueeText";
    private static final String DEFAULT_IMAGE = "polycomlogo.png";
    /**
     * Milliseconds before a pending key press turns into a leave; the timer starts on the first
     * counted key press.
     */
    private static final int LEAVE_SCREEN_TIMER = 5000;
    /**
     * Milliseconds after sleeping before display 0 is put to sleep too; it is skipped when a sleep
     * override is set.
     */
    private static final int CLEAR_SCREEN_TIMER = 15000;
    private static final int IMAGE_MAX_WIDTH = 1280;
    private static final int IMAGE_MAX_HEIGHT = 720;
    private static final String R2D2_SLEEP = "r2d2 sleep";
    /**
     * The ACTION_ values form the state machine in paint(): LOGO draws the logo then moves to
     * CLEAR, CLEAR blanks the frame then moves to NONE, and NONE shows or starts the scrolling
     * data.
     */
    private static final int ACTION_NONE = 100;
    private static final int ACTION_LOGO = 101;
    private static final int ACTION_CLEAR = 102;

    private Image m_imageLogo = null;
    /**
     * Counts key presses that are not special-cased; update(Message) starts the leave timer when
     * it reaches 1 and leaves when it goes past 1.
     */
    private int m_buttonCount = 0;

    private int m_timerLeaveScreen = -1;
    private int m_timerClearScreen = -1;
    /**
     * Stays non-null while the saver is active; it is set to null once a leave or screen change
     * has started, and update(Message) then ignores every message.
     */
    private Message m_leaveMessage = null;

    private PLabel m_marqueeLabel = null;
    private WebPanel m_scrollPanel = null;

    /**
     * Toggled by button functions 9 and 11; showScrollingData uses it only when no content source
     * is active.
     */
    private boolean m_manualShowScrollData = true;
    
	/** Camera tracking mode of the "near" channel saved before going to sleep */
	private String m_cameratrackingmode = "off"; 
	/** Flag to indicate whether the camera tracking mode needs to be restored */
	private boolean m_bNeedtoRestoreTrackingMode = false;
	
    /**
     * Starts at ACTION_LOGO so the first paint draws the logo.
     */
    private int m_nNextAction = ACTION_LOGO;

    /*
     * Initializes the screen saver.
     */
    public void init()
    {
    	super.init();
        setFont(GUIFont.getFontLarge());

        if (null != MESSAGE_FACTORY)
        {
            // Built once and reused for mouse clicks, the second key press, the leave timer and
            // monitor 1 config changes.
            m_leaveMessage = 
                MESSAGE_FACTORY.getMessage(8,
                                           39, 
                                           "home");
        }
        setDoNotRepaintParent(true);

        // A readable custom logo file takes priority over the bundled default image.
        m_imageLogo = getLogo();
        if (null == m_imageLogo)
        {
            m_imageLogo = ImageManager.getImage(DEFAULT_IMAGE, this);
        }

        Widget w = findWidgetVariable(MARQUEE_TEXT_VAR);

        // The marquee is only used when the variable's widget is a label; otherwise m_marqueeLabel
        // stays null and every later use is skipped.
        if ((null != w) && 
            (w.getType() == WidgetType.LABEL))
        {
            m_marqueeLabel = (PLabel)w.getComponent();
            m_marqueeLabel.setPosition(LabelPosition.DOWN);
            m_marqueeLabel.setForeground(new Color(100, 100, 100));
        }

        // These subscriptions are undone in removeAll, so a new config name must be added in both
        // places.
        RemoteControlManager.getInstance().subscribe(this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("screensavermarquee", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("sleepmarquee", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("rsswebaddress", this);

        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1screensaveroutput", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2screensaveroutput", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor4screensaveroutput", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor3screensaveroutput", this);
 
        addMouseListener(new MouseAdapter()
        {
            /**
             * Invoked when the mouse button has been clicked (pressed
             * and released) on a component.
             */
            public void mouseClicked(MouseEvent e)
            {
                // Any click on the saver leaves it, using the shared leave message.
                post(m_leaveMessage);
            }
        });
    }

    public boolean addToBack()
    {
        return(false);
    }

    /*
     * Put the subsystems to sleep in an async event that runs
     * after the first paint.
     */
    public void postPaintInit()
    {
        super.postPaintInit();

        new AsyncEvent(this)
        {
            public void processAsynchEvent()
            {
                // The source is the saver passed to the AsyncEvent constructor, so the sleep work
                // runs on that same instance.
                ScreenSaver saver = (ScreenSaver)getSource();
                saver.putSubsystemToSleep();
            }
        };
    }

    /*
     * Performs the actions required to put a subsystem to sleep.
     */
    public void putSubsystemToSleep()
    {
        ConfigurationManager cfgManager= ConfigurationManager.getInstance();

        WeathermanManager.getInstance().DisableWeatherman();

        if (!(ContentDirector.getInstance().getSleepOverride()))
        {
            // With a sleep override, display 0 is slept at the end of this method instead of
            // waiting for the clear timer.
            m_timerClearScreen = ThreadTimer.getInstance().subscribe(
                    this, CLEAR_SCREEN_TIMER, false);
        }

        NativeUtil.light(0, "blink ", "ledGreen ", 2000);
        // Subsystems 1 and 3 always sleep, while 2 sleeps only in full-function VCR output state;
        // allowScreenChange wakes them under the same condition.
        ContentDirector.getInstance().systemSleep(1, 
                                                  true);
        if (ConfigSet.getVCROutputStates() ==PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
        {
        	ContentDirector.getInstance().systemSleep(
        		      2, true);
        }
        ContentDirector.getInstance().systemSleep(
                3, true);

        // The guard limits the security reset and the native sleep message to the first transition
        // into sleep.
        if (!SystemSetting.isSystemAsleep())
        {
            ContentDirector.getInstance().setSystemToSleep(true);
            SecurityManager.getInstance().resetSecurityLevel(null);
            NativeAccess.sendMessage(R2D2_SLEEP);
        }

        // Autosecure the system after going to sleep.
        if (cfgManager.getConfigVarBoolean("securemode"))
        {
            // Set the security to the active state.
            cfgManager.setConfigVarBoolean("securityactive", true);
        }

        // Mute the near site before the display is shut off manually.
        cfgManager.setConfigVarBoolean("audioinputmute",  true);
        
		// Store off the tracking mode for "near" channel in case it has to be restored on wake
		m_cameratrackingmode = ContentDirector.getInstance().getCameraTrackingMode("near");
		// Tracking is turned off only when it was on, and the flag makes allowScreenChange restore
		// exactly the saved mode once.
		if (!"off".equals(m_cameratrackingmode)) 
		{		
			// turn off tracking for near
			ContentDirector.getInstance().setCameraTracking("near", "off");
			m_bNeedtoRestoreTrackingMode = true;
		}
		
		// Tell the keypad manager the system is asleep.
        KeypadManager.getInstance().updateSleepState(true);        
        // Sleeps display 0 at once because no clear timer was started in this case.
        if (ContentDirector.getInstance().getSleepOverride())
        {
            ContentDirector.getInstance().systemSleep(
                    0, true);
        }

    }

    public boolean allowScreenChange(String newScreen)
    {
        // Stays false unless the wake path runs, so the OOB and login redirects both refuse the
        // change after posting their own message.
        boolean rc = false;

        if ((null == newScreen) || 
            (0 == newScreen.length()))
        {
            return(rc);
        }

        // When running OOB, a request for home is answered by posting a back navigation and the
        // saver stays.
        if (ConfigurationManager.isRunningOOB() && 
            newScreen.equals("home") && (null != MESSAGE_FACTORY))
        {
               Message tempMessage = MESSAGE_FACTORY.getMessage(
                   8, 39, "back"); 
               post(tempMessage);
        }
        else if ((newScreen.startsWith("callprogress") || 
            newScreen.equalsIgnoreCase("near")) &&
            (SystemSetting.getLoginScreenEnabled() ||
		    SystemSetting.getSecurityBannerEnabled()) &&
		    (null != MESSAGE_FACTORY))
        {
            Message tempMessage = MESSAGE_FACTORY.getMessage(
                8, 39, "loginscreen"); 
            post(tempMessage);
        }
        else
        {
            // Asking for the current screen returns false without waking anything.
            if (!(isSameScreen(newScreen)))
            {
                /*
                 * We are leaving the screen saver, so drop the leave
                 * message and the logo.
                 */
                m_leaveMessage = null;

                if (null != m_imageLogo)
                {
                    m_imageLogo = null;
                }
                
                // restore the camera tracking mode to what it was
    			if (m_bNeedtoRestoreTrackingMode)
    			{
    		        ContentDirector.getInstance().setCameraTracking("near", m_cameratrackingmode);
    		        m_bNeedtoRestoreTrackingMode = false;
    			}				
 
                // Stop listening for remote keys and wake up the subsystems.
                RemoteControlManager.getInstance().unsubscribe(this);
                // Wakes the same subsystems in the same order that putSubsystemToSleep slept them,
                // including the VCR condition for subsystem 2.
                ContentDirector.getInstance().setSystemToSleep(false);
                ContentDirector.getInstance().systemSleep(1, false);
                if (ConfigSet.getVCROutputStates() ==PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
                {
                	ContentDirector.getInstance().systemSleep(2, false);
                }
                ContentDirector.getInstance().systemSleep(3, false);

                // When display 0 reports no device, the clear timer id is forgotten and display 0
                // is woken here.
                if (!(ContentDirector.getInstance().getDisplayDevice(
                    0).isDeviceAvailable()))
                {
                    /*
                     * Disable the clear screen timer, we should be on
                     * a real device now.
                     */
                    m_timerClearScreen = -1;
                    ContentDirector.getInstance().systemSleep(0, false);
                }

                // The change is accepted once the wake sequence has run.
                rc = true;
                // Turn the green light back on.
                NativeUtil.lightGreen(0);
                
                //Wake up KeypadManager after sleep
                KeypadManager.getInstance().updateSleepState(false);
            }
            
            if (rc)
            {
                // Security stays active when a login screen will be shown, so that screen can
                // clear it.
                if (ConfigurationManager.getInstance().getConfigVarBoolean("securemode") && !SystemSetting.getShowLoginScreen())
                {
                    // Clear the active security state.
                    ConfigurationManager.getInstance().setConfigVarBoolean("securityactive", false);
                }

                // Audio stays muted while the login screen is pending.
                if (!SystemSetting.getShowLoginScreen())
                {
                    // Unmute the near site after security is taken care of.
                    ConfigurationManager.getInstance().setConfigVarBoolean("audioinputmute", false);
                }
                
                // Force a repaint of this frame with the video bleed color.
                Graphics g = getGraphics();
                // AWT returns null from getGraphics when the component is not displayable, and the
                // repaint is then skipped.
                if (null != g)
                {
                    Dimension dimSize = getSize();
                    Color prevColor = g.getColor();

                    // Paint out our frame area with the video bleed color
                    // so that we layout the next screen the way we should.
                    PVideoComponent.setVideoBleed(g);
                    g.setColor(GUIColor.asConstant("VideoBleed"));
                    g.fillRect(0, 0, dimSize.width, dimSize.height);
                    g.setColor(prevColor);

                    super.paint(g);

                    g.dispose();
                }
            }
        }

        return(rc);
    }

    /**
     * Notifies the screen of the specified message.
     *
     * @param msg     the Message object that defines the message
     *                to be delivered to the screen.
     **/
    public void update(Message msg)
    {
        if (msg == null)
        {
            return;
        }
        // Once leaving has started, config updates and key presses are dropped.
        if (null == m_leaveMessage)
        {
            return;
        }
        
        // Parameter 0 of this message holds the config variable name, which matches the names
        // subscribed in init.
        if (msg.isMatch(4, 19, 2))
        {
            String config = msg.parameterAt(0);
            if ("screensavermarquee".equals(config) 
                || "rsswebaddress".equals(config))
            {
                Message reload = null;

                // Asks for a reload when the marquee text or RSS address changes; the message is
                // only built and posted when the factory exists.
                if (null != MESSAGE_FACTORY)
                {
                    reload = MESSAGE_FACTORY.getMessage(
                        8, 42, null, null);
                    post(reload);
                }
            }
            
            else if (("monitor1screensaveroutput".equals(config)) || 
            		 ("monitor2screensaveroutput".equals(config)) || 
            		 ("monitor4screensaveroutput".equals(config)) || 
            		 ("monitor3screensaveroutput".equals(config)))
            {
              	// We do not allow monitor1 to be disabled, leave the screen saver instead
              	if ((msg.parameterAt(0).indexOf("1")) >= 0) 
              	{
              		int device = 0;
              	    if (m_leaveMessage != null)
              			post(m_leaveMessage);
              		return;
              	}
              	// update the corresponding devices
              	int device;
              	// Maps the monitor number in the name to a device index: monitor 2 to 1, monitor 4
              	// to 3, and otherwise monitor 3 to 2.
              	if ((msg.parameterAt(0).indexOf("2")) >= 0)
              	{
              		device = 1;
              	}
              	else if ((msg.parameterAt(0).indexOf("4")) >= 0)
              	{
              		device = 3;
              	}
              	else
              	{
              		device = 2;
              	}
              	
          		// Reset the display device; monitor 3 only when no VCR output state is set
              	if ((device != 2) || (device == 2) &&
              		(ConfigSet.getVCROutputStates() ==PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION))
              	{
            		// Enables and then disables the device again with true, matching the
            		// systemSleep(…, true) calls used while asleep.
            		ContentDirector.getInstance().enableDisplayDevice(device);
            		ContentDirector.getInstance().disableDisplayDevice(device, true);

           		}
            }
        }
        // Key presses carry a ButtonPressed payload whose button function selects the case below.
        if (msg.getIdentifier() == 43)
        {
            boolean showLoginScreen = false;
            Message loginMsg = null;

            if (MESSAGE_FACTORY != null)
            {
                loginMsg = MESSAGE_FACTORY.getMessage(
                    8, 39, "loginscreen");
            }
            
            // Login redirection needs a built login message plus either the login screen or the
            // security banner enabled.
            if ((SystemSetting.getLoginScreenEnabled() ||
                 SystemSetting.getSecurityBannerEnabled()) &&
                 (null != loginMsg))
            {
				showLoginScreen = true;
			}
			
            ButtonPressed button = (ButtonPressed)msg.getPayload();
            
            switch(button.getButtonFunction())
            {
                case 6:
                case 7:
                case 13:
                case 18:
                    // These functions leave right away, either through the login screen or by
                    // reposting the key, and then drop the leave message.
                    if (showLoginScreen)
                    {
                        post(loginMsg);
                    }
                    else
                    {                
                        post(msg);
                    }

                    m_leaveMessage = null;
                    return;

                case 11:
                    // If sleep has not yet blanked display 0, this fires the clear timer at once
                    // through update(int) instead of waiting 15 seconds.
                    if (m_timerClearScreen != -1)
                    {
                        /*                            
                         * Fire the clear screen timer right away.
                         */
                        update(m_timerClearScreen);
                        return;
                    }
                    // fall through here to address the scrolling data
                    // fire-up

                case 9:
                    // With a scroll panel shown, the key only toggles the scrolling data; without
                    // one it falls through and is reposted like function 39.
                    if (m_scrollPanel != null)
                    {
                        m_manualShowScrollData = !m_manualShowScrollData;
                        return;
                    }
                    // fall through here to allow mute button to act
                    // as any other key until scrolling data is in place.

                case 39:
                    // These presses are forwarded unchanged and do not touch the button count.
                    post(msg);
                    return;

                case 19:
                    // Counts as one press, but only from zero; a second 19 keeps the count at 1,
                    // so it never triggers the leave path by itself.
                    if (m_buttonCount == 0)
                    {
                        // The first detect key press is consumed.
                        m_buttonCount = 1;
                    }
                    break;

                case 22:
                    // Resets the count so the next counted key shows the logo again rather than
                    // leaving.
                    m_buttonCount = 0;
                    return;

                case 28:
                case 29:
                    if (showLoginScreen)
                    {
                        post(loginMsg);
                    }
                    else
                    {
                        post(msg);
                    }
                    return;

                case 40:
                    post(msg);
                    return;

                // Example: the first ordinary key moves the count from 0 to 1 and redraws the
                // logo, and the next one moves it to 2 and posts the leave message.
                default:
                    m_buttonCount++;
                    break;
            }

            // On the first counted press the saver starts the leave timer, tears down the scroll
            // panel, shows the marquee and goes back to ACTION_LOGO.
            if (m_buttonCount == 1)
            {
                if (m_timerLeaveScreen == -1)
                {
                    m_timerLeaveScreen = 
                        ThreadTimer.getInstance().subscribe(
                            this, LEAVE_SCREEN_TIMER, false);
                }

                // The panel is detached and emptied before the reference is dropped, so the next
                // ACTION_NONE paint builds a new one.
                if (null != m_scrollPanel)
                {
                    remove(m_scrollPanel);
                    m_scrollPanel.removeAll();
                    m_scrollPanel.setVisible(false);
                }
                
                m_scrollPanel = null;

                if (null != m_marqueeLabel)
                {
                    m_marqueeLabel.setVisible(true);
                }

                m_nNextAction = ACTION_LOGO;

                repaint(50);
            }
            else if (null != m_leaveMessage)
            {
                // This is the logic for the second key press of a key
                // press trigger to get out of screen saver mode because
                // the first key press was consumed.
                post(m_leaveMessage);
                m_leaveMessage = null;
            }
        }
    }

    /*
     * callback for screen saver timer.
     */
    public boolean update(int nIndex)
    {
        // A return of true is reached only when the clear timer fires while a popup is showing;
        // every other path returns false.
        boolean rc = true;

        if (m_timerLeaveScreen == nIndex)
        {
            // The leave timer fires once: it unsubscribes and posts the leave message if no other
            // leave has started.
            ThreadTimer.getInstance().unsubscribe(this, m_timerLeaveScreen);
            m_timerLeaveScreen = -1;

            rc = false;

            if (null != m_leaveMessage)
            {
                post(m_leaveMessage);
                m_leaveMessage = null;
            }
        }
        else if (m_timerClearScreen == nIndex)
        {
            // While a popup is visible the clear is deferred: the method returns true and the
            // timer stays subscribed.
            if (PopupFrame.getInstance().isShowing())
            {
                return(rc);
            }

            ThreadTimer.getInstance().unsubscribe(this, m_timerClearScreen);
            m_timerClearScreen = -1;
            rc = false;

            try
            {
                // Turn off the display so that we really
                // enter sleep mode.
                ContentDirector.getInstance().systemSleep(0, true);
               
                // The next paint fills the frame with NoVideoBleed.
                m_nNextAction = ACTION_CLEAR;
                

                repaint(1);
            }
            catch(Throwable e)
            {
                String error = "ScreenSaver() error = " + e;
                Trace.traceDebug(this, error);
            }
        }
        else
        {
            rc = false;
        }

        return(rc);
    }

    private boolean showScrollingData()
    {
        // Active content always hides the scrolling data, whatever the user last chose.
        boolean rc = true;

        if (ContentManager.getInstance().getActiveSource() != null)
        {
            // If content is active, then don't show scrolling data
            rc = false;
        }
        else
        {
            // If no content is active, do what ever the user did last
            // from the "MUTE" button perspective.
            rc = m_manualShowScrollData;
        }

        return(rc);
    }

    public void paint(Graphics g)
    {
        Dimension dim = getSize();
        // Each paint handles one state and sets the next one, so the logo, the clear and the
        // scroll panel appear on successive repaints.
        if (m_nNextAction == ACTION_LOGO)
        {
            super.paint(g);

            if (null != m_imageLogo)
            {
                m_imageLogo.getWidth(this);
                m_imageLogo.getHeight(this);

                // The logo is centered, then raised 20 pixels; for example, a 200x100 logo on
                // 1280x720 lands at x=540, y=290.
                int x = (dim.width / 2) - (m_imageLogo.getWidth(this) / 2);
                int y = ((dim.height / 2) - (m_imageLogo.getHeight(this) / 2)) - 20;

                PComponent.drawImageAlpha(this, g, m_imageLogo, x, y, -1, -1);

                // Clear the screen on the next redraw.
                m_nNextAction = ACTION_CLEAR;
                // Schedules the clear three seconds after the logo is drawn.
                repaint(3000);
            }
            else
            {
                // Without a logo, the next paint goes straight to the scrolling data path.
                m_nNextAction = ACTION_NONE;
            }
        }
        else if (m_nNextAction == ACTION_CLEAR)
        {
            super.paint(g);

            Color prevColor = g.getColor();
            g.setColor(GUIColor.asConstant("NoVideoBleed"));
            g.fillRect(0, 0, dim.width, dim.height);
            g.setColor(prevColor);
            m_nNextAction = ACTION_NONE;
            // Repaints soon into the scroll data state unless a leave timer is pending.
            if (m_timerLeaveScreen == -1)
            {
                repaint(100);
            }
        }
        else if (null != m_scrollPanel) 
        {
            // Determine if we can show the scrolling data yet.
            m_scrollPanel.setVisible(showScrollingData());
            super.paint(g);                  
        }
        else
        {
            if (null != m_marqueeLabel)
            {
                m_marqueeLabel.setVisible(false);
            }
            // Hides the marquee and builds the scroll panel on a worker thread, because updateData
            // fetches web and RSS data.
            new WorkerEvent(this)
            {
                public void processWorkerEvent()
                {
                    ScreenSaver screen = (ScreenSaver)getSource();
                    screen.startScrollingData();
                }
            };
        }
    }
    
    protected String getScrollingData()
    {
    	String configName;
    	String textAdd;
    	String text = "";
    	boolean done = false;
    	
    	// Reads screensavermarquee and then screensavermarquee1 to screensavermarquee4, stopping
    	// at the first missing or empty value; for example, "Hi " and "All" followed by an empty
    	// third value give "Hi\nAll\n".
    	for (int index=0; (index < 5) && (done == false); index++)
    	{
    		if (index == 0)
    		{
    			configName = "screensavermarquee";
    		}
    		else
    		{
    			configName = "screensavermarquee" + index;
    		}
    		
    		textAdd = getConfigValue(configName);
    		if ((textAdd != null) && (textAdd.length() > 0))
    		{
    			text += textAdd.trim() + "\n";
    		}
    		else
    		{
    			done = true;
    		}    			
    	}
    	 	
        return(text);
    }

    private String[] paddedScrollData(String[] orgData)
    {
        // Returns a new array of the same length with the same elements in the same order.
        String[] paddedData = new String[orgData.length];

        for (int index = 0; index < paddedData.length; index++)
        {
            if (index < orgData.length)
            {
                paddedData[index] = orgData[index];
            }
            else
            {
                paddedData[index] = "";
            }
        }

        return(paddedData);
    }

    private PVector paddedScrollData(PVector orgData)
    {
        PVector rc = null;

        // A null or empty input gives null, which WebPanel treats as having no command data.
        if ((orgData != null) && (orgData.size() > 0))
        {
            int size = orgData.size();
            rc = new PVector(size);

            for (int index = 0; index < size; index++)
            {
                rc.add(paddedScrollData((String[])orgData.elementAt(index)));
            }
        }

        return(rc);
    }

    protected void startScrollingData()
    {
        // Runs only when no panel exists, so repeated paints do not stack panels.
        if (null == m_scrollPanel)
        {
            // create the scroll panel and start running it
            String text = getScrollingData();
            PVector dataVector = 
                paddedScrollData(WebPageData.parseWebData(text));

            // A panel is created when there is parsed web data, marquee text, or a non-empty RSS
            // address.
            if (((dataVector != null) && (dataVector.size() > 0)) ||
                ((text != null) && (text.length() > 0)) ||
                (ConfigurationManager.getInstance().getConfigVar("rsswebaddress").length() > 0))
            {
                m_scrollPanel = new WebPanel(this, dataVector, text);
            }
            
            if (null != m_scrollPanel)
            {
                Dimension dim = new Dimension();
                Dimension dimParent = getSize();
                // Width is 7/8 of the parent; for example, 1280 gives 160*7=1120.
                dim.width = (dimParent.width / 8) * 7; 
    
                m_scrollPanel.setBackground(Color.black);
                m_scrollPanel.setForeground(Color.white);
                m_scrollPanel.setscroll(100, 2);
                // Set the font to the baseline font 
                // plus some number of pixels
                m_scrollPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 3));
                // Height is twice the preferred height but never taller than the parent;
                // WebPanel.setSize may then round it up.
                dim.height = Math.min(dimParent.height, (m_scrollPanel.getPreferredSize().height * 2));
                m_scrollPanel.setSize(dim);
                // Centers the panel within the saver.
                m_scrollPanel.setLocation((dimParent.width / 2) - (dim.width / 2),
                                          (dimParent.height / 2) - (dim.height / 2));
                m_scrollPanel.setVisible(true);
                add(m_scrollPanel);
                m_scrollPanel.validate();
                m_scrollPanel.repaint();
                // Loads the text before scrollFinish, which then feeds the first line.
                m_scrollPanel.updateData();
                m_scrollPanel.scrollFinish();
            }
        }
    }

    /**
     * A scrolling panel that feeds one line at a time from web data, custom text and RSS items,
     * and refills itself after each pass.
     */
    public static class WebPanel
    extends ScrollPanel
    {
        /**
         * Cached RSS items are refetched only after this many milliseconds or when the cache is
         * empty.
         */
        private static final long RSS_TIME_UPDATE = 30 * 60 * 1000; // 30 minutes

        private PVector   m_vectorData;
        /**
         * Element 0 of the data vector; the first character of each entry chooses the color for
         * the line with the same index.
         */
        private String[]  m_commands;
        /**
         * The lines built by updateData; m_labelTextIndex is the next one to add.
         */
        private PVector   m_labelTextVector;
        private PVector   m_rssVector;

        private String    m_normalText;
        private int       m_labelTextIndex;
        private long      m_lastUpdate;
        /**
         * Package-private so the worker event in scrollFinish can clear it; while set,
         * scrollFinish adds no lines.
         */
        boolean           m_fetchInProcess;
        /**
         * Holds the color alternation for lines without a command across calls.
         */
        private boolean   m_lastColorWasDefault;
        private long      m_lastRSSTimeStamp;

        private final ScreenSaver saver;
        
        public WebPanel(ScreenSaver saver, PVector data, String normalText)
        {
        	this.saver = saver;
        	
            m_vectorData = null;
            m_commands = null;
            m_labelTextVector = null;
            m_rssVector = new PVector();
            m_normalText = null;
            m_labelTextIndex = 0;
            m_lastUpdate = 0;
            m_fetchInProcess = false;
            m_lastColorWasDefault = true;
            m_lastRSSTimeStamp = 0;

            m_vectorData = data;
            if ((m_vectorData != null) &&
                (m_vectorData.size() > 0))
            {
                // Custom text is kept only when there is no web data, so it is never combined with
                // command-driven web lines.
                m_commands = (String[])data.get(0);
            }
            else if ((normalText != null) &&
            		 (normalText.length() > 0))
            {
                m_normalText = normalText;
            }
            // Set the size of the label array.
            setLineText(ScreenSaver.MAX_LABEL_SCROLL);
        }

        public void setSize(Dimension dim)
        {
            // Rounds the height up to a multiple of m_scrollOffset, changing the caller's
            // Dimension; for example, offset 2 and height 45 give 46. An offset of zero would
            // throw ArithmeticException.
            while ((dim.height % m_scrollOffset) != 0)
            {
                dim.height++;
            }

            super.setSize(dim);
        }

        public void scrollFinish()
        {
            // A hidden saver stops the feed, and a later call resumes it from the same index.
            if ((getParent() != null) &&
                (!getParent().isVisible()))
            {
                // if the scroll panel is not visible, don't scroll.
                return;
            }

            super.scrollFinish();

            if ((null != m_labelTextVector) &&
                (m_labelTextVector.size() > 0) &&
                (m_fetchInProcess == false))
            {
                int length = m_labelTextVector.size();
                String text;

                if (m_labelTextIndex < length)
                {
                    // we have more text to add
                    text = m_labelTextVector.toString(m_labelTextIndex);
                    Color color = WebPageData.getDefaultColor(0);
                    
                    if ((m_commands != null) && 
                        (m_labelTextIndex < m_commands.length) &&
                        (m_commands[m_labelTextIndex] != null) && 
                        (m_commands[m_labelTextIndex].length() > 0))
                    {
	                    // An 'S' command colors the line with WebPageData.getStockColor for its
	                    // text; any other command uses the default color for the line index.
	                    switch (m_commands[m_labelTextIndex].charAt(0))
	                    {
	                    case 'S':
	                        color = WebPageData.getStockColor(text);
	                        break;
	                        
	                    default:
	                    	color = WebPageData.getDefaultColor(m_labelTextIndex);
	                        break;
	                    }
                    }
                    else
                    {
                    	// Lines without a command alternate between the two default
                        // colors, switching at each single-character line.
                        if (text != null && text.length() == 1) {
                            m_lastColorWasDefault = !m_lastColorWasDefault;                            
                        }
                        color = (m_lastColorWasDefault) ? WebPageData.getDefaultColor(0) : WebPageData.getDefaultColor(1);
                    }
                    
                    addText(text, color);
                    m_labelTextIndex++;
                }
                else if (m_labelTextIndex >= length)
                {
                    addText("");
                    if (m_labelTextIndex <= length)
                    {
                        m_labelTextIndex++;
                    }
                    else
                    {
                        // we are done adding text, refresh the data once more
                        // than a minute has passed since the last update.
                        long diffMin = rallavex.util.Math.convertMillisToMin(System.currentTimeMillis() - m_lastUpdate);

                        // A refresh runs only when the converted minute count since the last
                        // update is over 1 and no fetch is running.
                        if ((diffMin > 1L) &&
                            (!m_fetchInProcess))
                        {
                            m_fetchInProcess = true;
                            
                            new WorkerEvent(this)
                            {
                                public void processWorkerEvent()
                                {    
                                	WebPanel pThis = (WebPanel)getSource();
                                	// Skips the fetch if the panel was removed from its parent in
                                	// the meantime, but the flag is always cleared.
                                	if (pThis.getParent() != null)
                                	{
                                		updateData();
                                	}
                                	pThis.m_fetchInProcess = false;
                                }
                            };  
                        }

                        // Restarts the feed from the first line whether or not a refresh was
                        // started.
                        m_labelTextIndex = 0;
                    }
                }
                
                // Takes the same lock as the line rebuild in updateData before asking for a
                // repaint.
                synchronized(this)
                {
                    threadRepaint();
                }
            }
        }

        public void updateData()
        {
            WebPageData web = new WebPageData();

            /*
            ** Pull out all the data from the pages.
            */
            String[] data = null;
            
            // Fetches on every call, while RSS is fetched only when the cache is empty or older
            // than RSS_TIME_UPDATE.
            data = WebPageData.fetchWebData(m_vectorData);
            
            String[] parseLine;
            String currentLine;
            
            if ((0 == m_rssVector.size()) || 
                ((System.currentTimeMillis() - m_lastRSSTimeStamp) >
                 RSS_TIME_UPDATE))
            {
                PVector rssData = 
                     web.getRSSData(ConfigurationManager.getInstance().getConfigVar("rsswebaddress"));
            
                // Limit the amount of text in case of a buffer overrun.
                web.limitText(rssData, 10240);
                
                m_rssVector.removeAllElements();            
                m_rssVector.addCollection(rssData);
                m_lastRSSTimeStamp = System.currentTimeMillis();
            }

            Graphics g = getGraphics();
            // Without graphics or a first label, the fetched data is not applied and m_lastUpdate
            // keeps its old value.
            if ((null != g) && (null != m_labels) && (null != m_labels[0]))
            {
                // Wrap width is 7/8 of the first label's width.
                int width = (m_labels[0].getWidth() / 8) * 7;
    
                /*
                ** We got data lets display it.
                */
                synchronized (this)
                {
                    // Rebuilt under the lock so scrollFinish never reads a half-built vector.
                    m_labelTextVector = new PVector(data);
                    
                    // Go through the rest lines of the custom text.
                    if (null != m_normalText)
                    {
                        StringTokenizer st = new StringTokenizer(m_normalText, "\n");
                        // Holds five lines, which matches the at most five lines getScrollingData
                        // produces; a sixth newline-separated token would overflow the array.
                        String[] normalTextData = new String[5];
                        int index = 0;
                        
                        while (st.hasMoreTokens())
                        {
                            normalTextData[index] = st.nextToken();
                            index++;
                        }
                        
                        for (int i = 0; i < normalTextData.length; i++)
                        {
                            if ((null != normalTextData[i]) && 
                                (normalTextData[i].length() > 0))
                            {
                                // Each custom line is word-wrapped to the label width and followed
                                // by a " " spacer line; RSS items below use the same layout.
                                parseLine = 
                                    PComponent.parseTextToLineArrayAutoBreak(
                                        g.getFontMetrics(), normalTextData[i], width, 20);
                                
                                if ((null != parseLine) && (0 < parseLine.length))
                                {
                                    m_labelTextVector.addCollection(parseLine);
                                    m_labelTextVector.add(" ");
                                }
                            }
                        }
                    }

                    // Go through the rest lines of the result.
                    for (int i = 0; i < m_rssVector.size(); i++)
                    {
                        currentLine = m_rssVector.toString(i);
                        
                        parseLine = 
                            PComponent.parseTextToLineArrayAutoBreak(
                                g.getFontMetrics(), currentLine, width, 20);
                        
                        if ((null != parseLine) && (0 < parseLine.length))
                        {
                            m_labelTextVector.addCollection(parseLine);
                            m_labelTextVector.add(" ");
                        }
                    }
    
                    // The graphics came from getGraphics and are only used here for font metrics,
                    // so they are disposed once wrapping is done.
                    g.dispose();

                    m_lastUpdate = System.currentTimeMillis();

                    SystemConstraint.memStatus();

                    // New data restarts the feed at its first line.
                    m_labelTextIndex = 0;
                }
            }
        }
        
        public void removeAll()
        {
            // Empties and nulls each vector before detaching the children, so updateData must not
            // run after this call.
            if (null != m_vectorData)
            {
                m_vectorData.removeAllElements();
                m_vectorData = null;
            }

            if (null != m_rssVector)
            {
                m_rssVector.removeAllElements();
                m_rssVector = null;
            }

            
            if (null != m_labelTextVector)
            {
                m_labelTextVector.removeAllElements();
                m_labelTextVector = null;
            }
            
            super.removeAll();
        }
    }

    /**
     * getLogo
     * Loads the custom logo image from the misc path. Returns null if
     * no logo is found else the logo Image object.
     */
    private Image getLogo()
    {
        Image imgResult = null;
        // The custom logo is read from the misc path; a missing file returns null and init falls
        // back to the default image.
        String sLogoPath = SystemPath.getMiscPath("mylogo.png");
        File fileLogo = new File(sLogoPath);
        if (! fileLogo.exists())
        {
            // Do nothing.
        }
        else
        {
            BufferedInputStream in = null;
            try
            {
                int nSize = (int)fileLogo.length();
                byte[] bytImg = new byte[nSize];
                int nRead = 0;
                in = new BufferedInputStream(new FileInputStream(sLogoPath));
                // A single read must return the whole file; a short read is traced and no logo is
                // used.
                if ((nRead = in.read(bytImg)) == nSize)
                {
                    // Create the image.
                    Toolkit tk = Toolkit.getDefaultToolkit();
                    imgResult = tk.createImage(bytImg);
                    // An image that fails validation is flushed and dropped, so the default logo
                    // is used instead.
                    if (! FileAccess.getInstance().isValidImage(imgResult, this))
                    {
                        imgResult.flush(); // No need for this invalid image from system memory.
                        imgResult = null;  // Invalid, no logo!
                        Trace.traceError("Error creating logo image");
                    }
                }
                else
                {
                    bytImg = null;
                    Trace.traceError("Error reading logo image. Read only " + nRead + "bytes out of " + nSize);
                }
                in.close();
                in = null;
            }
            catch (Exception exp)
            {
                // On any exception, any image made so far is flushed and the stream is closed
                // quietly, giving null.
                if (null != imgResult)
                {
                    imgResult.flush(); // No need for this invalid image from system memory.
                    imgResult = null;  // Invalid, no logo!
                }
                if (null != in)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception expClose)
                    {
                    }
                    in = null;
                }
            }
        }
        return imgResult;
    }

    public void removeAll()
    {
        // Undoes every subscription made in init so the removed screen gets no more key or config
        // messages.
        RemoteControlManager.getInstance().unsubscribe(this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("screensavermarquee", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("sleepmarquee", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("rsswebaddress", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("monitor1screensaveroutput", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("monitor2screensaveroutput", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("monitor4screensaveroutput", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("monitor3screensaveroutput", this);
        
        // Also releases each timer by id and resets the ids, so a late call to update(int) matches
        // neither timer.
        ThreadTimer.getInstance().unsubscribe(this);

        if (m_timerLeaveScreen != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_timerLeaveScreen);
            m_timerLeaveScreen = -1;
        }
            
        if (m_timerClearScreen != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_timerClearScreen);
            m_timerClearScreen = -1;
        }

        super.removeAll();
    }
}
