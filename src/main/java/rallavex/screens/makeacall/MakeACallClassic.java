package rallavex.screens.makeacall;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.screens.ScreenManager;
import rallavex.screens.ScreenUtility;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 *        Make a Call Classic screen - shows the local video preview in a 
 *        Picture-in-Picture (PIP) frame together with the alert and DND indicators
 *        and the My Information lines.
 */
public final class MakeACallClassic extends ContentPanel implements ITimerListener
{
    /** 
     * The widget variable for the PIP frame.
     */
    private static final String VAR_PIPFRAME = "ClassicPIPFrame";
    
    /** 
     * The widget variable for the first line of My Information.
     */
    private static final String VAR_MYINFO_0 = "ClassicMyInformation0";
    
    /** 
     * The widget variable for the second line of My Information.
     */
    private static final String VAR_MYINFO_1 = "ClassicMyInformation1";
    
    /** 
     * The widget variable for the alert button on the menu.
     */
    private static final String VAR_ALERT = "ClassicAlertVar";
    
    /** 
     * The widget variable for the DND button on the menu.
     */
    private static final String VAR_DND = "ClassicDNDVar";
    
    /** 
     * The delay time for the status check.
     */
    private static final int DELAY_ALERT = 1;
    
    /**
     * Period passed to the repeating status timer subscribed in init.
     */
    private static final int TIMER_ALERT = 30000;

    /**
     * Static, so shared by every instance: true only until the first init finishes. The first
     * visit skips the immediate status check; later visits run it at once.
     */
    private static boolean ms_firstTimerHere = true;

    private PButton m_alertButton = null;

    private PButton m_dndButton = null;

    /**
     * Stays -1 until init subscribes the timer, so update(int) matches no timer id before then.
     */
    private int m_timerCheckSystemStatus = -1;

    /**
     * Counts timer ticks. It is a long, so it does not overflow while the screen stays up.
     */
    private long m_countCheckCount = 0;

    /**
     * 
     * @param variable      the custom control varaible to create for this panel
     * @param gridLocation  the location in the panel that this panel will be added at
     * @return              the graphical component that was created for this panel.
     */
    public ICustom getCustomControl(String variable, Point gridLocation)
    {
        // Adds no controls of its own; every variable goes to the superclass.
        ICustom comp = null;

        comp = super.getCustomControl(variable, gridLocation);

        //
        // Return the created component.
        //
        return comp;
    }

    /**
     * @return           false, this panel is never added to the navigation stack.
     */
    public boolean addToBack()
    {
        return false;
    }

    /**
     * This method will be called after the components created in the constructor
     * and the formatter loading, this allows you to change elements too early to be
     * possible in the constructor.
     */
    public void init()
    {
        //
        // Find some areas that we want to manipulate during runtime
        // - the alert icon
        // - the DND icon
        // - the PIP box
        //
        Widget w = null;

        //
        // Super Call
        //
        super.init();

        //
        // Check for the NULL fields
        //
        w = findWidgetVariable(VAR_ALERT);
        // A type-3 widget is the only one cast to PButton. Otherwise the field stays null and
        // updateSystemStatus does nothing. The alert starts hidden until the first status check
        // finds errors.
        if (w != null && w.getType() == 3)
        {
            m_alertButton = (PButton) w.getComponent();
            m_alertButton.setVisible(false);
        }

        w = findWidgetVariable(VAR_DND);
        if (w != null && w.getType() == 3)
        {
            m_dndButton = (PButton) w.getComponent();
            // Runs only after m_dndButton is set, so the DND icon matches the config from the
            // start.
            updateDND();
        }

        w = findWidgetVariable(VAR_PIPFRAME);
        if (w != null && w.getType() == 3)
        {
        	PButton button = (PButton) w.getComponent();
        	button.setDoNotRepaintParent(false);
        }

        // 
        // Blank out the My Info on startup
        //
        Widget label = findWidgetVariable(VAR_MYINFO_0);
        if (label != null && label.getType() == 1)
            ((WidgetLabel) label).setText(""); /*$NON-NLS-0$*/
        label = findWidgetVariable(VAR_MYINFO_1);
        if (label != null && label.getType() == 1)
            ((WidgetLabel) label).setText(""); /*$NON-NLS-0$*/

        //
        // Post a command to update the my information
        //
        new AsyncEvent(this)
        {
            public void processAsynchEvent()
            {
                updateMyInfo();
            }
        };

        //
        // Register for the timer to check the status
        //
    	if (!ms_firstTimerHere)
    	{
    		updateSystemStatusThread(); // skipped on the very first visit
    		// One equals DELAY_ALERT, so the first timer tick on a revisit already runs the check.
    		// On the first visit the count stays 0 and the first tick is skipped.
    		m_countCheckCount = 1;
    	}

        // Delivers the identifier-19 messages that update(Message) uses to react to config
        // changes.
        MessageRegistrar.getInstance().subscribe(4, 19, this);

        // The timer repeats, and its id is kept so update(int) can tell its ticks from other
        // timers.
        m_timerCheckSystemStatus = ThreadTimer.getInstance().subscribe(this, TIMER_ALERT, true);

        //
        // Discard all pending remote control events.
        //
        RemoteControlManager.getInstance().clearEvents();
        // Subscribes after the clear, so only remote events that arrive from now on reach this
        // screen.
        MessageRegistrar.getInstance().subscribeRemote(7, this);

        // Cleared last, so only this first init skipped the immediate check.
        ms_firstTimerHere = false;
    }

    private void updateDND()
    {
        if (m_dndButton != null)
        {
            // Matched without regard to case. Any other value, including null, hides the icon.
            String value = getConfigVar("answersinglecall");
            if ("Do_Not_Disturb".equalsIgnoreCase(value))
            {
                m_dndButton.setVisible(true);
            }
            else
            {
                m_dndButton.setVisible(false);
            }
            
            //
            // Refresh the screen
            //
            if (isVisible())
            {
                // Repaints only while shown; a hidden screen picks up the new visibility when it
                // is next painted.
                m_dndButton.repaint();
            }
        }
    }

    /**
     * Updates the My Information so that it will be displayed properly.<br><br>
     * 
     * If the VAR_MYINFO_* widget variables are found within the panel, this
     * method will set the IP address and ISDN for the machine depending upon
     * the configured display setting.
     */
    protected void updateMyInfo()
    {
        Widget w0 = findWidgetVariable(VAR_MYINFO_0);
        Widget w1 = findWidgetVariable(VAR_MYINFO_1);
        if (w0 != null && w0.getType() == 1 && w1 != null
            && w1.getType() == 1)
        {
            //
            // Pull up the IP Address.
            //
            ConfigurationManager configMng = ConfigurationManager.getInstance();
            final String myIP = ScreenUtility.getMyIP(configMng);
            final String myISDN = ScreenUtility.getMyISDN(configMng);
            final String displayInfo = configMng
                .getConfigVar("displayiph320information");

            //
            // Set up the text in the right place based on the configuration.
            //
            PLabel label0 = (PLabel) w0.getComponent();
            PLabel label1 = (PLabel) w1.getComponent();
            
            // Null, empty or exactly "Both" shows both lines. Otherwise the value is searched as a
            // substring, with "IP" tested first. So "ISDN_IP" shows the IP alone, and "ISDN" alone
            // moves the ISDN up to the first line.
            if (displayInfo == null || displayInfo.length() == 0 || displayInfo.equals("Both"))
            {
                label0.setText(myIP);
                label1.setText(myISDN);
            }
            else if (displayInfo.indexOf("IP") != -1)
            {
                label0.setText(myIP);
                label1.setText("");
            }
            else if (displayInfo.indexOf("ISDN") != -1)
            {
                label0.setText(myISDN);
                label1.setText("");
            }
            else
            {
                label0.setText("");
                label1.setText("");
            }

            //
            // Make sure that the label data is realigned before the repaint.
            //
            if (label0.isValid())
            {
                // Only fitted once the label is valid; both lines are fitted together.
                label0.makeTextFitSingleLine();
                label1.makeTextFitSingleLine();
            }
            repaint(1);
        }
    }

    /**
     * Changing from this screen to the home screen is not allowed.
     * 
     * @param strNewScreen The screen that we are trying to exit to.
     * @return             true if the screen can be exited, false otherwise.
     */
    public boolean allowScreenChange(String strNewScreen)
    {
        // strNewScreen must not be null. The literal "home" and the current home screen name are
        // both refused.
        if (strNewScreen.equals("home") || strNewScreen.equals(ScreenManager.getInstance().getCurrentHomeScreen()))
        {
            return false;
        }
        return super.allowScreenChange(strNewScreen);
    }

    /**
     * @param nSelectedIndex The index of the item we want to select.
     * @return true  item is selected.
     */
    public boolean setSelected(int nSelectedIndex)
    {
        return super.setSelected(nSelectedIndex);
    }

    /**
     * Updates a command (timer) that was posted to the ScreenManager.
     * @param id  the command to parse
     * @return    true if the command was handled, false otherwise
     */
    public boolean update(int id)
    {
        boolean rc = false;

        //
        // Timer to check our status
        //
        if (m_timerCheckSystemStatus == id)
        {
            // With DELAY_ALERT 1 and a start count of 0, tick 1 is skipped (0 < 1) and tick 2 runs
            // the check.
            if (m_countCheckCount >= DELAY_ALERT)
            {
                // The actual check runs in an AsyncEvent, not in the timer.
                updateSystemStatusThread();
            }
            m_countCheckCount++;
            // The tick is reported as handled even when the check is skipped.
            return true;
        }
        return rc;
    }
    
    private void updateSystemStatusThread()
    {
        new AsyncEvent(this)
        {
            public void processAsynchEvent()
            {
                // The source is the MakeACallClassic passed to the AsyncEvent constructor.
                MakeACallClassic parent = (MakeACallClassic) getSource();
                
                //
                // Only update the system status while the screen is visible.
                //
                if (parent.isVisible())
                {
                    // Visibility is tested when the event runs, not when it was posted.
                    parent.updateSystemStatus();
                }
            }
        };
    }

    final void updateSystemStatus()
    {
        if (m_alertButton != null)
        {
            int errMsgs = SystemSetting.getSystemErrorsAndAlerts();
            if (errMsgs > 0)
            {
                // If the alert is already showing, nothing changes and no repaint happens.
                if (m_alertButton.isVisible())
                {
                    return;
                }
                m_alertButton.setVisible(true);
            }
            else
            {
                // A count of zero or less hides the alert.
                m_alertButton.setVisible(false);
            }
            
            // 
            // Refresh the screen
            //
            if (isVisible())
            {
                m_alertButton.repaint();
            }
        }
    }

    /**
     * Component level message handler for all messages.
     * 
     * @param aMessage The message from the Message Queue sent to this screen.
     */
    public void update(Message aMessage)
    {
        switch (aMessage.getIdentifier())
        {
            case 19:
                // At least two parameters are required, though only the first one, the config
                // name, is read.
                if (aMessage.parameterCount() > 1)
                {
                    //
                    // Pull apart the parameter to see who changed
                    //
                    String config = aMessage.parameterAt(0);
                    // These config names feed the IP and ISDN lines, so only they trigger a My
                    // Info refresh.
                    if ("ipaddress".equals(config)
                        || "usenataddress".equals(config)
                        || "directorynum0_0_0".equals(config)
                        || "natoutside".equals(config))
                    {
                        updateMyInfo();
                    }
                    else if ("answersinglecall".equals(config))
                    {
                        updateDND();
                    }
                }
                break;

            case 43:
                ButtonPressed button = (ButtonPressed) aMessage.getPayload();
                switch (button.getButtonFunction())
                {
                    case 7:
                        // A result of 0 sends this key to makeacall; any other result sends it to
                        // connectionchoice.
                        if (ConferenceStats.getInstance().amIConference() == 0)
                        {
                            post(MessageFactory.getInstance().getMessage(
                                8, 39, "makeacall")); /*$NON-NLS-0$*/
                        }
                        else
                        {
                            post(MessageFactory.getInstance().getMessage(
                                8, 39, 
                                "connectionchoice")); /*$NON-NLS-0$*/
                        }
                        break;
                    case 11:
                        // A result of 0 shows screensaver; any other result shows far.
                        if (ConferenceStats.getInstance().amIConference() == 0)
                        {
                            post(MessageFactory.getInstance().getMessage(
                                8, 39, "screensaver")); /*$NON-NLS-0$*/
                        }
                        else
                        {
                            post(MessageFactory.getInstance().getMessage(
                                8, 39, "far")); /*$NON-NLS-0$*/
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
        	break;
        }
    }
}
