package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * The generate tone screens.
 * <p/>
 * This screens handles the "Audio Diagnostics" functionality. It assumes that the screen has three buttons named
 * "generatetoneleft", "GenerateToneButton" and "generatetoneright", and will make all three audio diagnostic options available
 * 
 * @see rallavex.framework.ContentPanel
 */
public class GenerateTone extends ContentPanel implements ActionListener
{
    // Variables
    private static final String[] AUDIO_BASE_NAMES = { "AudioLeft", "AudioBoth", "Audio" };
    private static final int[] AUDIO_ANIMATION_MAX_INDEXES = { 5, 5, 5 };
    private static final int DEFAULT_FOCUS_INDEX = 1;

    private PAnimButton[] m_animButtons = new PAnimButton[3];

    private String[] m_sButtonNames =
    { "generatetoneleft", "GenerateToneButton", "generatetoneright" };

    private String[] m_sStartCmds =
    { "tone on left", "tone on", "tone on right" };

    private String[] m_sStopCmds =
    { "tone off left", "tone off", "tone off right" };

    private int m_nMasterButtonIndex = -1;

    public GenerateTone()
    {
        super();
    }

    public void init()
    {
        super.init();
        String prevScreen = ScreenManager.getInstance().getBackScreen(false);
        WidgetLabel pageLabelWidget = (WidgetLabel) findWidgetVariable("pagelabel");
        if (pageLabelWidget != null && prevScreen != null && prevScreen.equals("audiodiagnostics"))
        {
            pageLabelWidget.setVisible(false);
        }
        else if (pageLabelWidget != null)
        {
            pageLabelWidget.setVisible(true);
        }

        if (m_sButtonNames != null)
        {
            int nSize = m_sButtonNames.length;

            for (int i = 0; i < nSize; i++)
            {
                Widget w = findWidgetVariable(m_sButtonNames[i]);
                if (w != null && w.getType() == WidgetType.ACTIONBTN)
                {
                    PButton btnCurrent = (PButton) w.getComponent();
                    String sBaseName = AUDIO_BASE_NAMES[i];
                    int nMaxFrame = AUDIO_ANIMATION_MAX_INDEXES[i];
                    if (i == 1 && m_animButtons[0] == null)
                    {
                        sBaseName = AUDIO_BASE_NAMES[1];
                        nMaxFrame = AUDIO_ANIMATION_MAX_INDEXES[1];
                    }
                    m_animButtons[i] = new PAnimButton(btnCurrent, sBaseName, 0, nMaxFrame, 500);
                    if (btnCurrent != null)
                    {
                        btnCurrent.addActionListener(this);
                        btnCurrent.setFocusTraversabled(true);
                    }
                }
                else
                {
                    m_animButtons[i] = null;
                }
            }
            subscribe(9, 43);
        }
    }

    public boolean setSelected(int nSelectedIndex)
    {
        boolean bSelected = false;

        // Set focus to the Speaker middle button if possible
        if (m_animButtons[DEFAULT_FOCUS_INDEX] != null)
        {
            m_animButtons[DEFAULT_FOCUS_INDEX].getButton().requestFocus();
            bSelected = true;
        }

        // Otherwise set focus to the other buttons, in order: left, middle, right.
        // Don't break until you succeed in putting focus on one of the buttons
        for (short i = 0; !bSelected && i < m_animButtons.length; i++)
        {
            if (null != m_animButtons[i])
            {
                PButton btnTemp = m_animButtons[i].getButton();
                if (null != btnTemp)
                {
                    btnTemp.requestFocus();
                    bSelected = true;
                }
            }
        }
        if (!bSelected)
        {
            bSelected = super.setSelected(nSelectedIndex);
        }
        return bSelected;
    }

    /**
     * Respond to remote control messages...
     * 
     * @category message
     * @param aMessage
     * @return void
     */
    public void update(Message aMessage)
    {
        if (aMessage.isMatch(9, 43, 1))
        {
            ButtonPressed button = (ButtonPressed) (aMessage.getPayload());
            switch (button.getButtonFunction())
            {
            // these buttons leave the tone playing
            case 6:
            case 13:
            case 19:
            case 22:
            case 24:
            case 25:
                break;
            default:
                stopAll();
            }
        }
    }

    /**
     * Stop all of the animation.
     * 
     * @return void
     */
    public void stopAll()
    {
        for (short i = 0; i < m_animButtons.length; i++)
        {
            // If the following condition is true, the tone was probably playing
            if (null != m_animButtons[i] && m_animButtons[i].isPlaying())
            {
                m_animButtons[i].stopAnim();
                NativeAccess.getInstance();

                NativeAccess.sendMessage(m_sStopCmds[i]);
            }
        }

        // write to the security log as soon as we leave the page (or turn it off)
        Trace.logSecurityInfoMsg("Audio Diagnostics: Speaker test finished", true);
    }

    /**
     * determines if the screen is changing. If so, stops all of the animation.
     * 
     * @category validate
     * @param newScreen name of the screen we are switching to
     * @see rallavex.framework.ContentPanel#allowScreenChange(String)
     * @return true if screen is allowed to change, otherwise false
     */
    public boolean allowScreenChange(String newScreen)
    {
        boolean rc = super.allowScreenChange(newScreen);
        if (rc)
        {
            stopAll();
        }
        return rc;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object objSource = e.getSource();
        boolean bMessageLogged = false;

        // sanity check
        if (objSource instanceof PButton)
        {
            PAnimButton btnAnimation = null;
            boolean bIsMiddleBtn = false;

            // stops the tone if playing for some reason
            NativeAccess.getInstance();
            NativeAccess.sendMessage("tone off");

            // must determine, which button caused our function to be invoked
            for (int i = 0; i < m_animButtons.length; i++)
            {
                // check to make sure the button isn't null
                // and compare it to the object we saved
                if (m_animButtons[i] != null && m_animButtons[i].getButton() == (PButton) objSource)
                {
                    toggleAnimation(i, false);

                    if (m_animButtons[i].isPlaying())
                    {
                        m_animButtons[i].stopAnim();
                    }
                    else
                    {
                        m_animButtons[i].startAnim();

                        NativeAccess.getInstance();
                        NativeAccess.sendMessage(m_sStartCmds[i]);

                        // Add an entry to the security log when the speaker
                        // test has started.
                        if (!bMessageLogged)
                        {
                            bMessageLogged = true;
                            Trace.logSecurityInfoMsg("Audio Diagnostics: Speaker test started", true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the animations of all buttons other than the one passed in on or off.
     * 
     * @param nIgnoredBtn Button index of animation.
     * @param bStartAnimation Whether to turn on or turn off animation of other buttons than the one being pressed.
     * @return void
     */
    protected void toggleAnimation(int nIgnoredBtn, boolean bStartAnimation)
    {
        for (int i = 0; i < m_animButtons.length; i++)
        {
            if (i != nIgnoredBtn && m_animButtons[i] != null)
            {
                if (bStartAnimation)
                {
                    m_animButtons[i].startAnim();
                }
                else
                {
                    m_animButtons[i].stopAnim();
                }
            }
        }
    }

    /**
     * Animated Buttons
     */
    public class PAnimButton implements ITimerListener
    {
        private PButton m_button = null;
        private boolean m_changeImage = false;

        private int m_threadTimerID = -1;

        private String m_baseFileName = null;
        private int m_startIndex = 0;
        private int m_endIndex = 0;
        private int m_currentIndex = 0;
        private int m_interval = 0;
        private boolean m_bPlaying = false;

        public PAnimButton(PButton button, String baseFileName, int startIndex, int endIndex, int interval)
        {
            m_button = button;
            m_baseFileName = baseFileName;
            m_startIndex = startIndex;
            m_endIndex = endIndex;
            m_currentIndex = m_startIndex;
            m_interval = interval;
        }

        /**
         * Start animation. will remove any previously running Animation
         */
        public void startAnim()
        {
            startAnim(m_baseFileName, m_startIndex, m_endIndex, m_interval);
        }

        /**
         * Start running an animation. Will remove any previously running animation.
         * 
         * @param baseFileName path/prefix for the animation; the frame number and ".png" are appended
         * @param startIndex start number of the animation
         * @param endIndex end number of the animation
         * @param interval speed of animation in ms
         */
        public void startAnim(String baseFileName, int startIndex, int endIndex, int interval)
        {
            stopAnim();

            m_baseFileName = baseFileName;
            m_startIndex = startIndex;
            m_endIndex = endIndex;
            m_currentIndex = m_startIndex;

            nextImage();
            // ...and subscribe for the every "interval" ms.
            m_threadTimerID = ThreadTimer.getInstance().subscribe(this, interval, true);
            m_bPlaying = true;
        }

        /**
         * Stop the animation and show its first frame.
         */
        public void stopAnim()
        {
            m_threadTimerID = -1;
            nextImage(m_startIndex);
            m_bPlaying = false;
        }

        /**
         * Display next animation image, based on internal current index.
         */
        public void nextImage()
        {
            nextImage(m_currentIndex);
        }

        /**
         * Display next animation image, based on passed index.
         * 
         * @param index index of the animation frame
         */
        public void nextImage(int index)
        {
            String imageName = new StringBuffer().append(m_baseFileName).append(index).append(".png").toString();
            if (m_changeImage)
            {
                m_button.setImage(imageName);
            }
            else
            {
                m_button.setIcon(imageName);
            }
            m_button.repaint();
        }

        /**
         * Display images of animation...
         * 
         * @see rallavex.util.ITimerListener#update(int)
         * @param id id of the callback thread
         * @return true if message was handled, false otherwise
         */
        public boolean update(int id)
        {
            boolean rc = false;
            if (id == m_threadTimerID)
            {
                nextImage(m_currentIndex);
                if (m_currentIndex < m_endIndex)
                {
                    m_currentIndex++;
                }
                else
                {
                    m_currentIndex = m_startIndex;
                }
                rc = true;
            }
            return rc;
        }

        public boolean isPlaying()
        {
            return m_bPlaying;
        }

        public PButton getButton()
        {
            return m_button;
        }
    } // END OF CLASS PAnimButton
}
