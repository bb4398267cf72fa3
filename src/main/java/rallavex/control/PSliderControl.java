/*
 * Draws a horizontal slider of tic images over a background image, with step-up and step-down
 * image buttons and an optional number above it, and changes its level from mouse presses and
 * remote-control buttons. All geometry is derived once in the constructor from the background's
 * preferred size. The level lives in m_currentDisplayLevel within 0..range and is scaled onto
 * NUMBER_TIC tics for painting. setValue clamps and stores the level, then repaintSection
 * invalidates only the tics between the old and new positions. init registers the slider as
 * PPopupWindow's pass-all listener, so button messages arrive in update(Message): some step the
 * level, a held down-button can post a mute, a few are ignored and any other function closes the
 * popup.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * A reusable Volume Control. This is a utility class which can be shown by any
 * component.
 */
public class PSliderControl extends PImagePanel implements IMessageListener
{

    private static final boolean DEBUG_OUTPUT = false;
    private static final String BACKGROUND_STR = "volume_frame_no_top.png";
    private static final String LINE_STR = "volume_line.png";
    private static final String DOT_STR = "volume_dot.png";

    /**
     * Although named like constants, these layout values are per instance and are set once in the
     * constructor.
     */
    private Rectangle PANEL_RECT;
    private Rectangle NUMBER_LEVEL_RECT;
    private int PANEL_START_X;
    private int PANEL_AREA_WIDTH;
    private int PANEL_START_Y;
    private int PANEL_HEIGHT;
    private int PANEL_START_MIDDLE_Y;
    private int TIC_WIDTH;
    /**
     * Number of tics painted, public and shared; TIC_WIDTH is computed from it at construction, so
     * changing it later makes the tic spacing and scaling disagree.
     */
    public static int NUMBER_TIC = 50;

    /**
     * Static, so each init reloads them and every slider draws the images loaded most recently.
     */
    private static Image ms_imageLine = null;
    private static Image ms_imageDot = null;
    /**
     * True while an up or down image is held; any remote button press clears it.
     */
    protected static boolean ms_mouseMessage = false;
    /**
     * Upper bound of the level; setRange keeps it at zero or above.
     */
    private int m_range = NUMBER_TIC;
    /**
     * When true only the tic at the level is drawn as a line, instead of a filled bar from the
     * left.
     */
    private boolean m_singleBar = false;
    private boolean m_showLevel = true;
    /**
     * Current level, kept within 0..range by setValue.
     */
    private int m_currentDisplayLevel = 0;
    /**
     * Zero-sized button that receives focus for the slider in requestFocus.
     */
    private Component m_focusComponent = null;
    private static boolean speaker_mute = false;
    /**
     * Count of early repeats of function 25, used with the timestamp below for hold-to-mute.
     */
    private int m_repeatCount = 0;
    protected long m_timeStampQuickSpeakerMute = 0;

    public PSliderControl(int currentValue, String downIcon, String upIcon)
    {
        this(currentValue, downIcon, upIcon, NUMBER_TIC);
    }

    public PSliderControl(int currentValue, String downIcon, String upIcon, int range)
    {
        this(currentValue, downIcon, upIcon, range, BACKGROUND_STR, false);
    }

    public PSliderControl(int currentValue, String downIcon, String upIcon, int range, String bgIcon, boolean showLevel)
    {
        super(bgIcon);
        Dimension dim = getPreferredSize();

        // Initialize the rectangle area for the slider control.
        PANEL_START_X = (dim.width / 8);
        // Example with a 400x80 background: start x 50, start y 40, width 300, height 80-40-8 =
        // 32; the number box is 50 wide at x 175, y 1, height 80-1-16-32 = 31; TIC_WIDTH is 300/50
        // = 6.
        PANEL_START_Y = (dim.height / 2);
        PANEL_AREA_WIDTH = dim.width - (2 * PANEL_START_X);
        PANEL_HEIGHT = dim.height - PANEL_START_Y - (dim.height / 10);
        PANEL_RECT = new Rectangle(PANEL_START_X, PANEL_START_Y, PANEL_AREA_WIDTH, PANEL_HEIGHT);

        // Initialize the number rectangle. This is used to show the numerical value of the volume.
        int nNumberRectWidth = (dim.width / 8);
        int nNumberRectX = (dim.width - nNumberRectWidth) / 2;
        int nNumberRectY = 1;
        int nNumberRectHeight = dim.height - nNumberRectY - (dim.height / 5) - PANEL_HEIGHT;
        NUMBER_LEVEL_RECT = new Rectangle(nNumberRectX, nNumberRectY, nNumberRectWidth, nNumberRectHeight);

        PANEL_START_MIDDLE_Y = PANEL_RECT.y + (PANEL_RECT.height / 2);
        // Integer division, so spare pixels stay at the right: a width of 310 still gives 6 with
        // 10 pixels unused.
        TIC_WIDTH = PANEL_AREA_WIDTH / NUMBER_TIC;

        // The range must be set before init, because the setValue call there clamps against it.
        setRange(range);
        setShowLevel(showLevel);
        SystemSetting.setMaxSliderTics(NUMBER_TIC);

        init(currentValue, downIcon, upIcon);
    }

    public void showSingleBar(boolean value)
    {
        m_singleBar = value;
    }

    private void init(int currentValue, String downIcon, String upIcon)
    {
        ms_imageLine = ImageManager.getImage(LINE_STR, this);
        ms_imageDot = ImageManager.getImage(DOT_STR, this);

        // The level is zeroed first so setValue compares against 0; a starting value of 0
        // therefore triggers no repaint.
        setDisplayValue(0);
        setValue(currentValue);

        setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 5));
        // Null layout: every child is placed by explicit location and size.
        setLayout(null);

        m_focusComponent = new PButton("True");
        m_focusComponent.setLocation(0, 0);
        m_focusComponent.setSize(0, 0);
        add(m_focusComponent);

        Dimension dim = getPreferredSize();
        PImage imageUpDown = new PImage(upIcon);

        // Centres the up icon vertically on the panel, raised by 5 pixels; the same baseY is
        // reused for the down icon.
        int baseY = PANEL_RECT.y + ((PANEL_RECT.height - imageUpDown.getSize().height) / 2) - 5;

        imageUpDown.setHasAlpha(true);
        // Centres the up image horizontally in the strip to the right of the panel.
        imageUpDown.setLocation(PANEL_RECT.x + PANEL_RECT.width + ((dim.width - PANEL_RECT.x - PANEL_RECT.width - imageUpDown.getSize().width) / 2), baseY);
        imageUpDown.setSize(imageUpDown.getPreferredSize());
        imageUpDown.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                ms_mouseMessage = true;
                // Steps up by one, capped at the range; setValue then repaints the changed
                // section.
                int nNewDisplayValue = getDisplayValue() + 1;
                if (nNewDisplayValue > getRange())
                    nNewDisplayValue = getRange();

                // set speaker mute OFF when volume is increased
                IConfigManager configMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
                boolean speakermutestate = configMgr.getConfigVarBoolean("speakermute");
                // If the configuration reports the speaker muted, a message with "false" is posted
                // before the level rises.
                if (speakermutestate)
                {
                    Message msg = MessageFactory.getInstance().getMessage(5, 95, "false");
                    MessageRegistrar.getInstance().post(msg);
                }

                repaintSection(nNewDisplayValue - 1);
                setValue(nNewDisplayValue);

            }
            public void mouseReleased(MouseEvent e)
            {
                ms_mouseMessage = false;
            }
        });
        add(imageUpDown);

        imageUpDown = new PImage(downIcon);
        imageUpDown.setHasAlpha(true);
        // Centres the down image horizontally in the strip to the left of the panel.
        imageUpDown.setLocation((PANEL_RECT.x - imageUpDown.getSize().width) / 2, baseY);
        imageUpDown.setSize(imageUpDown.getPreferredSize());
        imageUpDown.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                ms_mouseMessage = true;
                int nNewDisplayValue = getDisplayValue() - 1;
                if (nNewDisplayValue < 0)
                    nNewDisplayValue = 0;

                repaintSection(nNewDisplayValue + 1);
                setValue(nNewDisplayValue);
            }
            public void mouseReleased(MouseEvent e)
            {
                ms_mouseMessage = false;
            }
        });
        add(imageUpDown);

        // From here PPopupWindow forwards every button message to this slider until a popup's
        // removeAll clears the static listener.
        PPopupWindow.setPassAllRemoteControlMessage(this);
    }

    public void removeAll()
    {
        super.removeAll();
    }

    public void paint(Graphics g)
    {
        if (!isVisible() || g == null)
        {
            return;
        }
        // The background image is painted first, then the tics and the number over it.
        super.paint(g);

        paintBars(g);
        if (m_showLevel)
        {
            paintNumberLevel(g);
        }
    }
    /**
    * paint the slider for the level
    */
    private void paintBars(Graphics g)
    {
        int index = 0;
        int x = PANEL_START_X;

        // Example: range 100 and level 37 give 37*50/100 = 18, so tics 0..17 are lines and 18..49
        // dots; at level 100 the value is 50 and every tic is a line. A range of 0 would divide by
        // zero here.
        int normalizeValue = (m_currentDisplayLevel * NUMBER_TIC) / getRange();
        for (index = 0; index < NUMBER_TIC; index++)
        {
            if (m_singleBar)
            {
                // In single-bar mode a level equal to the range scales to NUMBER_TIC, which no tic
                // index reaches, so every tic is drawn as a dot.
                if (normalizeValue == index)
                {
                    g.drawImage(ms_imageLine, x, PANEL_START_Y, this);
                }
                else
                {
                    g.drawImage(ms_imageDot, x, PANEL_START_Y, this);
                }
            }
            else
            {
                if ((index >= normalizeValue && normalizeValue != NUMBER_TIC))
                {
                    g.drawImage(ms_imageDot, x, PANEL_START_Y, this);
                }
                else
                {
                    g.drawImage(ms_imageLine, x, PANEL_START_Y, this);
                }
            }
            // Tics are laid out TIC_WIDTH apart starting at PANEL_START_X, all at PANEL_START_Y.
            x += TIC_WIDTH;
        }
    }

    /**
     * paint the number level
     */
    protected void paintNumberLevel(Graphics g)
    {
        String level = ""+m_currentDisplayLevel;
        paintNumberLevel(g, level);
    }

    /**
     * paint the given text in the number level area
     */
    protected void paintNumberLevel(Graphics g, String level)
    {
        // Draws the text inside NUMBER_LEVEL_RECT in the TitleText colour.
        PComponent.drawText(g, NUMBER_LEVEL_RECT, level, 1, 0, GUIColor.asConstant("TitleText"), false, 1);
    }

    /**
     * repaint the number level area and the bar section of the slider
     * @param prevValue = the old value of the slider
     */
    protected void repaintSection(int prevValue)
    {
        int currentValue = getDisplayValue();

        // Equal levels need no repaint; callers also rely on this to make a stale previous value
        // harmless.
        if (prevValue == currentValue)
            return;

        int x = 0;
        if (m_showLevel)
            repaint(NUMBER_LEVEL_RECT.x, NUMBER_LEVEL_RECT.y, NUMBER_LEVEL_RECT.width, NUMBER_LEVEL_RECT.height);

        // Bars are drawn per tic, so the values are scaled onto the tics as in paintBars.
        prevValue = (prevValue * NUMBER_TIC) / getRange();
        // Integer scaling can map two nearby levels onto the same tic, in which case only that
        // tic's rectangle is repainted.
        currentValue = (currentValue * NUMBER_TIC) / getRange();

        if (m_singleBar)
            repaint(PANEL_START_X, PANEL_START_Y, PANEL_AREA_WIDTH, PANEL_HEIGHT + 2);
        else
        {
            // paint the lower slider section - used for slider like the volume, audio gain...
            int ticGap = 0;
            boolean increasingVolume = true;
            if (currentValue > prevValue)
            {
                ticGap = currentValue - prevValue;
            }
            else
            {
                increasingVolume = false;
                ticGap = prevValue - currentValue;
            }

            // Each repaint rectangle is two tics wide and starts half a tic before the tic.
            // Example: TIC_WIDTH 6, start 50, going from tic 3 to 7 repaints x 65 and 71 for index
            // 3, through x 83 and 89 for index 6.
            if (ticGap > 1) // repaint every tic between the old and the new value
            {
                if (increasingVolume)
                {
                    for (int index = prevValue; index < currentValue; ++index)
                    {
                        // Math.max is applied before subtracting half a tic, so tic 0's rectangle
                        // starts at PANEL_START_X - TIC_WIDTH/2, e.g. 47.
                        x = Math.max(PANEL_START_X, PANEL_START_X + (index * TIC_WIDTH)) - (TIC_WIDTH / 2);
                        repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
                        x = Math.max(PANEL_START_X, PANEL_START_X + ((index + 1) * TIC_WIDTH)) - (TIC_WIDTH / 2);
                        repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
                    }
                }
                else
                {
                    for (int index = prevValue; index > currentValue; --index)
                    {
                        x = Math.max(PANEL_START_X, PANEL_START_X + (index * TIC_WIDTH)) - (TIC_WIDTH / 2);
                        repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
                        x = Math.max(PANEL_START_X, PANEL_START_X + ((index - 1) * TIC_WIDTH)) - (TIC_WIDTH / 2);
                        repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
                    }
                }
            }
            else
            {
                // A gap of 0 or 1 only needs the previous tic; the current tic is repainted just
                // below in every case.
                x = Math.max(PANEL_START_X, PANEL_START_X + (prevValue * TIC_WIDTH)) - (TIC_WIDTH / 2);
                repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
            }
            x = Math.max(PANEL_START_X, PANEL_START_X + (currentValue * TIC_WIDTH)) - (TIC_WIDTH / 2);
            repaint(x, PANEL_START_Y, (TIC_WIDTH * 2), PANEL_HEIGHT + 2);
        }
    }

    public void requestFocus()
    {
        m_focusComponent.requestFocus();
    }

    public void setValue(int newValue)
    {
        // Clamping: a value in 0..range is stored as given, a negative becomes 0, and one above
        // the range keeps the previous level, or range/2 if that was also out of range. Example:
        // range 50, previous 20, new 60 stays at 20 with no repaint.
        int prevValue = getDisplayValue();

        if ((newValue >= 0) && ((newValue <= getRange())))
        {
            setDisplayValue(newValue);
        }
        else if (newValue < 0)
        {
            setDisplayValue(0);
        }
        else
        {
            Trace.traceDebug("PSlider value is greater than range.");
            if (prevValue <= getRange())
            {
                setDisplayValue(prevValue);
            }
            else
            {
                setDisplayValue(getRange() / 2);
            }
        }

        if (prevValue != getDisplayValue())
        {
            // The old level is passed so repaintSection can cover every tic between the two
            // positions.
            repaintSection(prevValue);
        }
        else
        {
            Trace.traceInfo("#### PSliderControl.setValue: values are SAME. NO REPAINT.");
        }
    }

    public int getDisplayValue()
    {
        return m_currentDisplayLevel;
    }

    private void setDisplayValue(int newVal)
    {
        m_currentDisplayLevel = newVal;
    }

    /**
     * Get the volume level for the slider
     */
    public int getRawValue()
    {
        // The volume cached in SystemSetting is used for the active loudspeaker; -1 means nothing
        // is cached yet, so the matching configuration variable is parsed and stored back.
        // Integer.parseInt throws NumberFormatException if that value is not numeric.
        IConfigManager m_configMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
        int currentVolume = 0;

        if (SystemSetting.isActiveLoudspeakerLocal())
        {
            currentVolume = SystemSetting.getCurrentVolumeLocalRaw();
            if (currentVolume == -1)
            {
                currentVolume = Integer.parseInt(m_configMgr.getConfigVar("speakervolume"));
                SystemSetting.setCurrentVolumeLocalRaw(Integer.toString(currentVolume));
            }
        }
        else
        {
            currentVolume = SystemSetting.getCurrentVolumeRemoteRaw();
            if (currentVolume == -1)
            {
                currentVolume = Integer.parseInt(m_configMgr.getConfigVar("speakervolume1"));
                SystemSetting.setCurrentVolumeRemoteRaw(Integer.toString(currentVolume));
            }
        }

        return currentVolume;
    }

    /**
     * all callback messages
     * @param msg
     */
    public void update(Message msg)
    {
        if (msg != null)
        {
            // Only messages matching 9 and 43 are handled, and their payload is cast to
            // ButtonPressed.
            if (msg.isMatch(9, 43))
            {
                onButtonPress((ButtonPressed) msg.getPayload());
            }
        }
    }

    /**
     * all slider events
     * @param button
     */
    protected void onButtonPress(ButtonPressed button)
    {
        // Captured before any change; each step is plus or minus one on it, with setValue doing
        // the clamping.
        int prevValue = getDisplayValue();
        IConfigManager m_configMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");

        ms_mouseMessage = false;
        // A null or invalid button is ignored, so it neither steps the level nor closes the
        // slider.
        if (button != null && button.isValid())
        {
            switch (button.getButtonFunction())
            {
                // These functions are swallowed without closing the slider.
                case 0:
                case 19:
                case 22:
                    break;

                case 1:
                case 4:
                case 24:
                {
                    // For function 24 the level rises by one in both branches; with mute on, the
                    // "false" message is posted first.
                    if (button.getButtonFunction() == 24)
                    {
                        boolean speakermutestate = m_configMgr.getConfigVarBoolean("speakermute");
                        if (speakermutestate == false) // if speaker mute is off, increase volume
                        {
                            setValue(prevValue + 1);
                            break;
                        }
                        else
                        { // speaker mute is on - turn it off
                            Message msg = MessageFactory.getInstance().getMessage(5, 95, "false");
                            MessageRegistrar.getInstance().post(msg);
                        }
                    }
                    setValue(prevValue + 1);
                }
                    break;

                case 2:
                case 3:
                case 25:
                {

                    // Hold-to-mute for function 25: a fresh press resets the state; repeats one
                    // and two each record the time and raise the count; from the third repeat on,
                    // once more than 2000 ms have passed since the second repeat, "true" is posted
                    // and the state reset without stepping. Until then every repeat still steps
                    // down.
                    if (button.getButtonFunction() == 25)
                    {
                        if (button.isRepeated())
                        {
                            boolean speakermutestate = m_configMgr.getConfigVarBoolean("speakermute");
                            // Once muted, further repeats leave the level unchanged.
                            if (speakermutestate == true) // already muted, leave the volume as it is
                                break;
                            if (m_repeatCount > 1)
                            {
                                long currenttime = System.currentTimeMillis();
                                long diff = currenttime - m_timeStampQuickSpeakerMute;
                                if (diff > 2000 && m_timeStampQuickSpeakerMute != 0)
                                { // key held for more than two seconds - mute the speaker
                                    Message msg = MessageFactory.getInstance().getMessage(5, 95, "true");
                                    MessageRegistrar.getInstance().post(msg);
                                    m_repeatCount = 0; // reinitialize repeat count
                                    m_timeStampQuickSpeakerMute = 0; // reinitialize timestamp
                                    break;
                                }
                            }
                            else
                            { // early repeats of the key - remember when they happened
                                m_timeStampQuickSpeakerMute = System.currentTimeMillis();
                                m_repeatCount++;
                            }
                        }
                        else
                        { // a new press starts a new count
                            m_repeatCount = 0;
                            m_timeStampQuickSpeakerMute = 0;
                        }
                    }
                    setValue(prevValue - 1);
                    break;
                }

                default:
                // any other button closes the slider
                {
                    // Any function not listed above hides the popup through PopupFrame.
                    done();
                }
                    break;
            }
        }
    }

    protected void done()
    {
        PopupFrame.getInstance().hide(true);
    }

    protected int getRange()
    {
        return m_range;
    }

    protected void setRange(int tempRange)
    {
        // A negative range becomes 0; paintBars and repaintSection divide by the range, so a range
        // of 0 cannot be painted.
        if (tempRange < 0)
        {
            m_range = 0;
        }
        else
        {
            m_range = tempRange;
        }
    }


    protected boolean getShowLevel()
    {
        return m_showLevel;
    }

    protected void setShowLevel(boolean tempShowLevel)
    {
        m_showLevel = tempShowLevel;
    }
}
