/*
 * Single-line text entry component that takes key events and remote-control button messages, and
 * draws a caret, horizontally scrolled text, an optional echo character and optional multi-tap
 * phone keypad input through CellPhoneNumberText. Focus events pick the edit mode. setMode starts
 * or stops a repeating blink timer on the shared ThreadTimer, and that timer calls back into
 * update(int) to toggle the caret and commit pending multi-tap characters. Key releases go through
 * processKeyEvent to handleAsciiKey for printable characters or to handleControlKey for navigation
 * and deletion. Both rewrite m_textCurrentValue through updateText, which keeps the multi-tap
 * model split at the caret and notifies TextListeners when the value changes. m_caretPosition and
 * m_textOffset index into that text and are kept consistent by setCaretPosition and
 * updateTextOffset.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.CellPhoneNumberText;
import rallavex.util.ITimerListener;
import rallavex.util.PFocusEvent;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;

/**
 * Implements ITimerListener so that ThreadTimer can call update(int) for the caret blink and
 * navigation-repeat timers, and IMessageListener so that remote button messages arrive in
 * update(Message) while the field is subscribed.
 */
public class PTextField extends PComponent implements ITimerListener, IMessageListener
{
	private static final boolean    DEBUG_OUTPUT                      = false;
	
    /**
     * The number of milli seconds that are used in between caret blinks.
     */
    private static final int        CARET_BLINK_TIMER_VALUE           = 500;
    /**
     * The characters that are followed automatically with a right arrow key press.
     */
    private static final String     POSSIBLE_RIGHT_ARROW_CHARS          = ":.";
    /**
     * The width of the caret or cursor in pixels.
     */
    protected static final int      CARET_WIDTH                         = 3;

    /**
     * The valid characters that should not be filtered.
     */
    protected static final char VALID_CHARS[] =
    { '`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '_',
      '=', '+', '{', '}', '[', ']', ';', ',', ',', '<', '>', '/', '?', '.',
      ':', '\'', '"', '\\', '|' };

    /**
     * The component is not showing a caret.
     */
    public static final int         MODE_NOFOCUS                      = 0;
    /**
     * The component is using the keypad to navigate up/down/right/left.
     */
    public static final int         MODE_FOCUS_NAVIGATE               = 1;
    /**
     * The component is in edit mode where the left arrow key acts as a backspace.
     */
    public static final int         MODE_LEFT_DELETE                  = 2;
    /**
     * The component is in edit mode where the left arrow key acts as a left button.
     */
    public static final int         MODE_LEFT_NAVIGATE                = 3;

    /**
     * Sample string measured in getCaretRect to give the underscore caret the width of one
     * character.
     */
    private static final String     BASE_CHAR_WIDTH                     = "a";
    private static final String     LEFT                                = "left";
    private static final String     DELETE                              = "delete";
    private static final String     REPEAT                              = "repeat";

    /**
     * The actual value of the string contained withing the component.
     */
    protected String                m_textCurrentValue                = "";
    /**
     * Indicates what character to "echo" to the user.
     */
    protected char                  m_echoChar                        = 0;
    /**
     * Allows this text field to only have a specific number of characters.
     */
    protected int                   m_maxChars                        = 10 * 37;

    /**
     * If pressing the right arrow when the caret is at the end of the line, the component
     * can be set to automatically add the '.' character to the string.
     */
    protected boolean               m_autoAddPeriod                   = false;

    /**
     * Key code of the previous KEY_RELEASED event, stored at the end of processKeyEvent;
     * handleControlKey compares it with the current code to tell a held, repeating key from a
     * fresh press.
     */
    protected int                   m_keyCodeLast                     = 0;

    /**
     * Blink phase of the caret. paint draws the caret only while this is true, and the arrow keys
     * force it on so the caret shows at once after a move.
     */
    protected boolean               m_caretShowing                    = true;

    /**
     * ThreadTimer subscription id of the repeating caret blink, -1 when none; the -1 check in
     * startBlinkingCursor keeps it from being subscribed twice.
     */
    protected int                   m_blinkTimerId                    = -1;
    /**
     * Index of the first character drawn; characters before it are scrolled off the left edge.
     * updateTextOffset recomputes it on every caret move.
     */
    protected int                   m_textOffset                      = 0;
    /**
     * Id of the one-shot 500 ms timer scheduled by focusGained, -1 when none is pending; focusLost
     * cancels it.
     */
    protected int                   m_navTimerId                      = -1;

    /**
     * Insertion index into m_textCurrentValue, from 0 to the text length; typed characters go
     * before it and backspace removes the character just before it.
     */
    protected int                   m_caretPosition                   = 0;

    /**
     * Determines if all characters are converted to upper case.
     */
    private final boolean           m_autoCapitize                    = false;

    /**
     * Each listener is stored as both key and value, so adding the same listener twice keeps one
     * entry.
     */
    protected PHashtable            m_hashTextListener                = new PHashtable(
                                                                      4);

    /**
     * Multi-tap input model, or null when it is disabled or an echo character is set. updateText
     * keeps it split into a base part (before the caret) and a post part.
     */
    protected CellPhoneNumberText   m_cellNumber                      = null;

    /**
     * Guards subscribeAll and unsubscribeAll so each remote channel is registered and released
     * once.
     */
    protected boolean               m_subscribeRemote                 = false;

    /**
     * The current edit mode for the text field.
     */
    protected int                   m_editMode                        = MODE_NOFOCUS;
    
    /**
     * The default mode value to set when the focusGained event is fired.
     */
    protected int                   m_editModeDefaultFocusGained      = MODE_FOCUS_NAVIGATE;

    /**
     * Time recorded for the quick-delete sequence, 0 when none is running; focus changes,
     * backspace and checkForQuickDelete clear it.
     */
    protected long                  m_timeStampQuickDelete            = 0;
    /**
     * Number of repeated delete messages counted before onButtonRepeat begins timing a quick
     * delete.
     */
    private int                     m_repeatCount                     = 0;
    /**
     * Set by onButtonRepeat for any repeated button. The next backspace release on non-empty text
     * then skips deleting a character and clears the flag.
     */
    private boolean                 m_brepeated                       = false;
	
	/**
	 * When true, focusGained schedules m_navTimerId; the constructor sets it.
	 */
	protected boolean               m_quickDeleteRequired             = false;

    public PTextField()
    {
        this(null, 1);
    }

    public PTextField(String text)
    {
        this(text, 1);
    }

    public PTextField(int columns)
    {
        this(null, columns);
    }

    /**
     * The columns argument is not stored; the field's size comes from getPreferredSize.
     */
    public PTextField(String text, int columns)
    {
        super();
        if (text != null)
        {
            // No multi-tap model or listener exists yet, so this only stores the initial value.
            updateText(text);
        }
        setEnabled(true);
        setFocusTraversabled(true);
        setDoNotRepaintParent(true);
		m_quickDeleteRequired = true; 
    }

    public void addTextListener(TextListener l)
    {
        if (l != null)
        {
            m_hashTextListener.put(l, l);
        }
    }

    public void removeTextListener(TextListener l)
    {
        if (l != null)
        {
            m_hashTextListener.remove(l);
        }
    }

    /**
     * Returns null, not an empty array, when no listener is registered, so callers must check for
     * null. Because a new array is filled, a listener removed during notification does not disturb
     * the loop in updateTextListeners.
     */
    public TextListener[] getTextListeners()
    {
        TextListener rc[] = null;
        Enumeration e;
        int size = m_hashTextListener.size();
        int index = 0;
        if (size > 0)
        {
            e = m_hashTextListener.elements();
            rc = new TextListener[size];
            while (index < size)
            {
                rc[index] = (TextListener) e.nextElement();
                index++;
            }
        }
        return rc;
    }

    /**
     * Sends one TEXT_VALUE_CHANGED event, with this field as its source, to each listener in the
     * hashtable's enumeration order.
     */
    protected void updateTextListeners()
    {
        TextListener listeners[] = getTextListeners();
        if (listeners != null)
        {
            TextEvent e = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
            for (int index = 0; index < listeners.length; index++)
            {
                listeners[index].textValueChanged(e);
            }
        }
    }

    /**
     * true selects cycle mode 3 and false removes the multi-tap model.
     */
    public void useCellPhoneModel(boolean b)
    {
        setCellPhoneModel(b ? 3 : 0);
    }


    /**
     * Modes 1 to 4 enable multi-tap input with that cycle mode, and any other value drops the
     * model. An existing model is kept and only its cycle mode changes. A new one starts from the
     * current text with an empty post part. While an echo character is set, the model is cleared
     * even for modes 1 to 4.
     */
    public void setCellPhoneModel(int mode)
    {
    	switch (mode)
    	{
    		case 1:
    		case 2:
    		case 3:
    		case 4:
		        if (m_echoChar == '\0')
		        {
		            if (m_cellNumber == null)
		            {
		                m_cellNumber = new CellPhoneNumberText(getText(), "");
		            }
		        }
		        else
		        {
		            m_cellNumber = null;
		        }
		        if (m_cellNumber != null)
		        {
		            m_cellNumber.setCycleMode(mode);
		        }    			
    			break;
    		
    		default:
    	        m_cellNumber = null;
    	        break;
    	}
    }
    
    
    /**
     * Reports 0 when no multi-tap model exists.
     */
    public int getCellPhoneModel()
    {
    	int rc = 0;
    	
    	if (m_cellNumber != null)
    	{
    		return m_cellNumber.getCycleMode();
    	}
    	return rc;
    }


    /**
     * Commits a pending multi-tap character when the model has a post part. The caret first steps
     * past it if it lies inside the text, and the model's value becomes the text. The caret is
     * then set, without repainting, to the text length measured before the commit.
     */
    public void resetCellPhoneInput()
    {
        int length = getText().length();
        if ((m_cellNumber != null) && (m_cellNumber.getCurrentPost() != null))
        {
            if ((length > 0) && (m_caretPosition < length))
            {
                m_caretPosition++;
            }            
            updateText(m_cellNumber.getValue());
            m_cellNumber.forceChange();
            
            
        }
        setCaretPosition(length, false);
    }

    public void autoAddPeriod(boolean b)
    {
        m_autoAddPeriod = b;
    }

    /**
     * Return the maxium number of chars allowed in this text box
     * 
     * @return Maximum number characters allowed in the text box
     */
    public int getMaxChar()
    {
        return m_maxChars;
    }

    /**
     * Set the maximum number charactes allowed in the text box
     */
    public void setMaxChar(int size)
    {
        // Clamps to the range 1 to 370, the same bound as the default 10 * 37; for example 0
        // becomes 1 and 500 becomes 370.
        m_maxChars = Math.max(1, size);
        m_maxChars = Math.min(m_maxChars, 370);
    }


    public Dimension minimumSize()
    {
        return super.minimumSize();
    }

    public Dimension getMaximumSize()
    {
        return super.getMaximumSize();
    }


    public Dimension preferredSize()
    {
        return super.preferredSize();
    }

    /**
     * Text extent plus 6 px of width, matching the left margin paintForeground draws at; a 40x12
     * text gives 46x12. The height adds nothing, so any border must fit inside the text height.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = new Dimension(6, 0);
        Dimension dimText = getDisplayTextDim(getText());
        dim.width += dimText.width;
        dim.height += dimText.height;
        return dim;
    }

	/**
	 * Takes effect the next time focusGained runs; the current mode is unchanged.
	 */
	public void setModeDefaultOnFocusGained(int mode)
	{
		m_editModeDefaultFocusGained = mode;
	}
	
    public int getMode()
    {
        return m_editMode;
    }

    /**
     * Acts only when the mode changes. The two edit modes start the blink timer, MODE_NOFOCUS
     * stops it, and MODE_FOCUS_NAVIGATE leaves it as it was. Any unknown value is turned into
     * MODE_LEFT_DELETE, which is why callers pass -1 to enter that mode. The repaint applies the
     * mode's colours and caret shape.
     */
    public void setMode(int mode)
    {
        if (m_editMode != mode)
        {
            m_editMode = mode;
            switch (m_editMode)
            {
                case MODE_NOFOCUS:
                    startBlinkingCursor(false);
                    break;
                case MODE_FOCUS_NAVIGATE:
                    break;
                case MODE_LEFT_DELETE:
                    startBlinkingCursor(true);
                    break;
                case MODE_LEFT_NAVIGATE:
                    startBlinkingCursor(true);
                    break;
                default:
                    m_editMode = MODE_LEFT_DELETE;
                    startBlinkingCursor(true);
                    break;
            }
            repaint();
        }
    }

    /**
     * Does nothing to mode, caret or subscriptions while hidden. Otherwise it applies the default
     * mode and refreshes the multi-tap state, then places the caret. When both the caret and the
     * scroll offset are 0 and there is text, the caret jumps to the end. Otherwise the current
     * position is set again to recompute the offset and repaint.
     */
    public synchronized void focusGained(FocusEvent e)
    {
		if (isVisible())
		{
			setMode(m_editModeDefaultFocusGained);
			
			super.focusGained(e);
			if (m_cellNumber != null)
			{
				m_cellNumber.forceChange();
			}
	
			if ((m_textOffset == m_caretPosition) && (m_textOffset == 0) && (getText().length() > 0))
			{
				setCaretPosition(getText().length());
			}
			else
			{
				setCaretPosition(m_caretPosition);
			}
	
			// Temporary focus changes skip the remote subscriptions; a null event counts as
			// permanent.
			if ((e == null) || (!e.isTemporary()))
			{
				subscribeAll();
			}
			m_timeStampQuickDelete = 0;
		}
        // Runs whether or not the field is visible, so navigation repeat is switched on and the
        // one-shot timer is scheduled even for a hidden field.
        NativeAccess.setAllowNavigationRepeat(true);
        if ((m_quickDeleteRequired) && (m_navTimerId == -1))
        {
            // start a timer to reset the nav repeatrate
            m_navTimerId = ThreadTimer.getInstance().subscribe(this, 500, false);
        }
    }

    /**
     * A PFocusEvent is ignored entirely, so the field keeps its mode and subscriptions. Any other
     * loss commits the text and leaves editing. It also clears the focus flag and the quick-delete
     * state, switches navigation repeat off and cancels the pending nav timer.
     */
    public synchronized void focusLost(FocusEvent e)
    {
        if ((e != null) && (e instanceof PFocusEvent))
        {
            return;
        }
        int length = getText().length();
        // checkLastChar runs before trim, so only a separator that is the very last character
        // goes: "10.0." becomes "10.0", but "10.0. " only loses the space.
        updateText(checkLastChar(getText()).trim());
        if (m_textOffset != 0)
        {
            setCaretPosition(0);
        }
        setMode(MODE_NOFOCUS);
        unsubscribeAll();
        // The focus flag is cleared before the repaint so paint draws the unfocused colours and no
        // caret.
        if (hasFocus())
        {
            final boolean threadRepaint = false;
            m_hasFocus = false;
            repaint();
        }

        m_hasFocus = false;
		m_timeStampQuickDelete = 0;
        NativeAccess.setAllowNavigationRepeat(false);
        if (m_navTimerId != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_navTimerId);
            m_navTimerId = -1;
        }
    }

    /**
     * Starting does nothing when a blink timer already exists. Stopping is skipped while the
     * inherited m_forceSelected flag is set, so the caret keeps blinking then.
     */
    protected void startBlinkingCursor(boolean b)
    {
        if (b)
        {
            if (m_blinkTimerId == -1)
            {
                m_blinkTimerId = ThreadTimer.getInstance().subscribe(this, CARET_BLINK_TIMER_VALUE, true);
            }
        }
        else if ((m_blinkTimerId != -1) && (!m_forceSelected))
        {
            ThreadTimer.getInstance().unsubscribe(this, m_blinkTimerId);
            m_blinkTimerId = -1;
        }
    }

    /**
     * Returns the text without one trailing ':' or '.' and moves the caret to the shortened
     * length. For "192.168." of length 8 it returns "192.168" and sets the caret to 7. It does not
     * store the text; the caller must pass the result to updateText.
     */
    protected final String checkLastChar(String text)
    {
        String rc = text;
        if (text != null)
        {
            int len = text.length();
            if (len > 0)
            {
                char lastChar = text.charAt(len - 1);
                if (POSSIBLE_RIGHT_ARROW_CHARS.indexOf(lastChar) != -1)
                {
                    rc = text.substring(0, len - 1);
                    setCaretPosition(len - 1);
                }
            }
        }
        return rc;
    }

    /**
     * Forgets the blink timer id, the multi-tap model, the remote subscriptions and all text
     * listeners before the superclass removes the children.
     */
    public synchronized void removeAll()
    {
        m_blinkTimerId = -1;
        m_cellNumber = null;
        unsubscribeAll();
        m_hashTextListener.clear();
        super.removeAll();
    }


    /**
     * Registers for three remote message channels, only while visible and not already subscribed;
     * update(Message) receives what they deliver.
     */
    protected void subscribeAll()
    {
        if ((isVisible()) && (!m_subscribeRemote))
        {
            m_subscribeRemote = true;
            final RemoteControlManager remoteMgr = RemoteControlManager.getInstance();
            remoteMgr.subscribe(6, this);
            remoteMgr.subscribe(3, this);
            remoteMgr.subscribe(9, this);
        }
    }


    /**
     * Releases the same three channels that subscribeAll registered, once, guarded by
     * m_subscribeRemote.
     */
    protected void unsubscribeAll()
    {
        if (m_subscribeRemote)
        {
            m_subscribeRemote = false;
            final RemoteControlManager remoteMgr = RemoteControlManager.getInstance();
            remoteMgr.unsubscribe(6, this);
            remoteMgr.unsubscribe(3, this);
            remoteMgr.unsubscribe(9, this);
        }
    }

    /**
     * Returns false while hidden, and also for any timer id that does not match an active timer or
     * arrives without focus. A blink tick without a multi-tap model just toggles the caret. With a
     * model, a false changeChar() hides the caret on the first tick, and later ticks return true
     * without repainting. A true changeChar() toggles the caret when no character is pending. When
     * one is pending, the caret steps past it and the model's value is committed before toggling.
     * A nav-timer tick switches navigation repeat back on.
     */
    public boolean update(int timerID)
    {
    	if (!isVisible())
    	{
    		return false;
    	}
    	
        boolean rc = false;
        if ((m_blinkTimerId != -1) && (m_blinkTimerId == timerID) && hasFocus())
        {
            Rectangle rect = getCaretRect();
            if (m_cellNumber != null)
            {
                if (!m_cellNumber.changeChar())
                {
                    if (m_caretShowing)
                    {
                        m_caretShowing = false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    if (m_cellNumber.getCurrentChar() == null)
                    {
                        m_caretShowing = !m_caretShowing;
                    }
                    else
                    {
                        int length = getText().length();
                        if ((length > 0) && (m_caretPosition < length))
                        {
                            m_caretPosition++;
                            // The old caret area is repainted before the rectangle is recomputed,
                            // so the caret at its old position is erased as well as drawn at the
                            // new one.
                            repaint(rect.x, rect.y, rect.width, rect.height);
                            rect = getCaretRect();
                        }
                        updateText(m_cellNumber.getValue());
                        m_cellNumber.forceChange();
                        m_caretShowing = !m_caretShowing;
                    }
                }
            }
            else
            {
                m_caretShowing = !m_caretShowing;
            }
            repaint(rect.x, rect.y, rect.width, rect.height);
            rc = true;
        }
        else if ((m_navTimerId != -1) && (m_navTimerId == timerID) && hasFocus())
        {
            NativeAccess.setAllowNavigationRepeat(true);
            rc = true;
        }
        else
        {
            rc = false;
        }

        return rc;
    }

    /**
     * While focused the colour depends on the edit mode. An unfocused field that is not
     * focus-traversable keeps its inherited colour, and any other unfocused field uses the
     * no-focus text colour.
     */
    public Color getForeground()
    {
        Color rc;
        if (hasFocus())
        {
            switch( m_editMode )
            {
                case MODE_FOCUS_NAVIGATE:
                    rc = GUIColor.getCOMBO_FOCUS_TEXT();
                    break;
                case MODE_LEFT_NAVIGATE:
                    rc = GUIColor.getEDITFIELD_TEXT_LEFT_DELETE();
                    break;
                case MODE_LEFT_DELETE:
                default:
                    rc = GUIColor.getEDITFIELD_TEXT_LEFT_NAVIGATION();
                    break;
                    
            }
        }
        else if (!isFocusTraversable())
        {
            rc = super.getForeground();
        }
        else
        {
            rc = GUIColor.getEDITFIELD_NOFOCUS_TEXT();
        }
        return rc;
    }

    /**
     * In MODE_FOCUS_NAVIGATE the outer colour is also used for the inner fill, so only the edit
     * modes show a distinct inner area. The outline starts 1 px down and is 2 px shorter than the
     * component.
     */
    protected void paintBackround(Graphics g)
    {
        Color outerColor;
        Color innerColor;
        final int yOffset = 1;
        final int yOffset_x2 = 2;

        final Dimension dim = getSize();
        
        if (hasFocus())
        {
            switch( m_editMode )
            {
                case MODE_FOCUS_NAVIGATE:
                    outerColor = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    innerColor = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    break;
                case MODE_LEFT_NAVIGATE:
                    outerColor = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    innerColor = GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND();
                    break;
                case MODE_LEFT_DELETE:
                default:
                    outerColor = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    innerColor = GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND();
                    break;
                    
            }
        }
        else
        {
            outerColor = GUIColor.getEDITFIELD_NOFOCUS_OUTER_BACKGROUND();
            innerColor = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();
        }
        
        outlineBackground(g, 0, 1, dim.width, dim.height - 2, outerColor, innerColor);
    }

    /**
     * Draws the text from m_textOffset to the end at x = 6, with the baseline centred: y =
     * height/2 + textHeight/2 - maxDescent. For a height of 30, a text height of 14 and a descent
     * of 3, y = 15 + 7 - 3 = 19. With an echo character, one echo character is drawn per visible
     * character.
     */
    protected void paintForeground(Graphics g)
    {
        int x, y;

        Dimension dim = getSize();
        if (m_textCurrentValue != null)
        {
            Dimension dimText = getDisplayTextDim(m_textCurrentValue);
            x = 6;
            y = (dim.height / 2 + dimText.height / 2 - g.getFontMetrics().getMaxDescent());
            Color color = getForeground();
            String displayText;
            if (m_textOffset > 0)
            {
                displayText = m_textCurrentValue.substring(m_textOffset);
            }
            else
            {
                displayText = m_textCurrentValue;
            }
            if (m_echoChar == '\0')
            {
                drawText(g, displayText, x, y, color);
            }
            else
            {
                String text = "";
                while (text.length() < displayText.length())
                {
                    text += m_echoChar;
                }
                drawText(g, text, x, y, color);
            }
        }
    }

    /**
     * The background is drawn only when enabled. The caret is drawn only while focused, in its
     * visible blink phase, and in one of the two edit modes, whose values are greater than
     * MODE_FOCUS_NAVIGATE.
     */
    public void paint(Graphics g)
    {
        if (isEnabled())
        {
            paintBackround(g);
        }
        paintForeground(g);
        if (hasFocus() && m_caretShowing && m_editMode > MODE_FOCUS_NAVIGATE)
        {
            drawCaret(g, caretColor());
        }
    }

    protected Color caretColor()
    {
        Color rc;
        
        switch( m_editMode )
        {
            case MODE_LEFT_DELETE:
                rc = GUIColor.getEDITFIELD_CARET_LEFT_DELETE();
                break;
            case MODE_LEFT_NAVIGATE:
                rc = GUIColor.getEDITFIELD_CARET_LEFT_NAVIGATION();
                break;
            case MODE_FOCUS_NAVIGATE:
            default:
                rc = getForeground();
                break;
                
        }


        return rc;
    }

    /**
     * Restores the Graphics colour afterwards so later drawing with the same context is not
     * tinted.
     */
    protected void drawCaret(Graphics g, Color color)
    {
        Rectangle rect = getCaretRect();
        Color colorPrev = g.getColor();
        g.setColor(color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        g.setColor(colorPrev);
    }

    /**
     * With an echo character the width is the width of one echo character times the length, so
     * masked text does not reveal character widths. With a 7 px '*', 5 characters measure 35 px.
     */
    protected Dimension getDisplayTextDim(String text)
    {
        Dimension rc;
        if (m_echoChar == '\0')
        {
            rc = super.getTextDim(text);
        }
        else
        {
            rc = getTextDim("" + m_echoChar);
            rc.width *= text.length();
        }
        return rc;
    }

    /**
     * x is the width of the visible text between m_textOffset and the caret, plus 5.
     * MODE_LEFT_NAVIGATE gives a bar 3 px wide and two thirds of the text height, centred and
     * raised 2 px. Every other mode gives an underscore as wide as "a" and 3 px tall, below the
     * centre line. A text height of 18 gives a bar 12 px tall. The caret index is clamped to the
     * text length, but m_textOffset must not exceed it.
     */
    protected Rectangle getCaretRect()
    {
        Dimension dim = getSize();
        int lastPos = Math.min(m_textCurrentValue.length(), m_caretPosition);
        Dimension dimText = getDisplayTextDim(m_textCurrentValue.substring(m_textOffset, lastPos));
        int height = (dimText.height - (dimText.height / 3));

        Rectangle rect = null;
        switch (m_editMode)
        {
            case MODE_LEFT_NAVIGATE: // Paint a cursor
            {
                rect = new Rectangle(0, 0, CARET_WIDTH, height);
                rect.x = dimText.width + 5;
                rect.y = dim.height / 2 - height / 2 - 2;
                break;
            }
            default: // Paint an underscore
            {
                int width = getTextDim(BASE_CHAR_WIDTH).width;
                rect = new Rectangle(0, 0, width, CARET_WIDTH);
                rect.x = dimText.width + 5;
                rect.y = dim.height / 2 + (height / 2 - CARET_WIDTH);
                break;
             
            }
        }
        return rect;
    }

    public int getCaretPosition()
    {
        return m_caretPosition;
    }

    public void setCaretPosition(int pos)
    {
        setCaretPosition(pos, true);
    }

    /**
     * A position outside 0 to the text length is ignored, leaving the caret where it was. The
     * offset is still recomputed, and a repaint is still done when requested. If the offset is
     * unchanged and the caret ends at the text end, only a strip is repainted, from two caret
     * widths left of the old caret to two widths right of the new one; otherwise the whole field.
     * Passing false lets the caller repaint its own region.
     */
    public void setCaretPosition(int pos, boolean repaint)
    {
        int length = m_textCurrentValue.length();
        int startOffset = m_textOffset;
        Rectangle rectStart;

        // The old caret rectangle is taken only while the stored caret index still fits the
        // current text; otherwise the full repaint path is used.
        if (m_caretPosition <= length && repaint)
        {
            rectStart = getCaretRect();
        }
        else
        {
            rectStart = null;
        }

        if (pos >= 0 && pos <= length)
        {
            m_caretPosition = pos;
        }

        updateTextOffset();

        if (repaint)
        {
            if (rectStart != null && startOffset == m_textOffset && m_caretPosition == length)
            {
                Dimension size = getSize();
                Rectangle endRect = getCaretRect();
                int x = rectStart.x - endRect.width * 2;
                int w = endRect.x + endRect.width * 2 - x;
                repaint(x, 0, w, size.height);
            }
            else
            {
                repaint();
            }
        }
    }

    /**
     * Resets the offset to 0. If the text is wider than the usable width, the component width
     * minus two average character widths and two caret widths, characters are dropped from the
     * left until the text before the caret fits. For a 100 px field and 20 characters of 8 px
     * each, the usable width is 78 px and a caret at 20 gives offset 11 (9 characters, 72 px). The
     * offset is kept at least one below the caret, and the caret is clamped to the text length.
     */
    protected boolean updateTextOffset()
    {
        Dimension dim = getSize();
        int textLength = m_textCurrentValue.length();
        Dimension dimText = getDisplayTextDim(m_textCurrentValue);
        boolean rc = false;
        m_textOffset = 0;
        if (dim.width != 0 && textLength != 0)
        {
            // Average width from the whole string; integer division means very narrow text can
            // give 0.
            int avgCharWidth = (dimText.width / textLength);
            int dimWidth = getSize().width - (2 * avgCharWidth + 2 * CARET_WIDTH);
            if (dimWidth < dimText.width)
            {
                if (m_caretPosition == 0)
                {
                    m_textOffset = 0;
                }
                else
                {
                    m_textOffset = 0;

                    m_caretPosition = Math.min(m_textCurrentValue.length(), m_caretPosition);
                    String visibleText = m_textCurrentValue.substring(m_textOffset, m_caretPosition);
                    dimText = getDisplayTextDim(visibleText);

                    while (dimWidth < dimText.width && m_textOffset < m_caretPosition)
                    {
                        m_textOffset++;
                        visibleText = m_textCurrentValue.substring(m_textOffset, m_caretPosition);
                        dimText = getDisplayTextDim(visibleText);
                    }
                    // Leaves one character before the caret visible even when a single character
                    // is wider than the usable width.
                    if (m_textOffset >= m_caretPosition)
                    {
                        m_textOffset = Math.max(0, m_caretPosition - 1);
                    }
                }
                rc = true;
            }
            else
            {
                rc = false;
            }
        }
        else
        {
            rc = true;
        }
        return rc;
    }

    public String getText()
    {
        return m_textCurrentValue;
    }

    /**
     * null becomes the empty string. Text equal to the current value returns at once without
     * events. The value is stored before the caret moves, so the caret goes to the new end. The
     * following updateText sees no change, so it only re-splits the multi-tap model, and listeners
     * get exactly one event from the explicit call.
     */
    public void setText(String text)
    {
        if (text == null)
        {
            text = "";
        }
        else if (m_textCurrentValue.equals(text))
        {
            return;
        }
        m_textCurrentValue = text;
        setCaretPosition(m_textCurrentValue.length());
        updateText(m_textCurrentValue);
        updateTextListeners();
    }

    /**
     * Stores the value without moving the caret; callers move it themselves. With a multi-tap
     * model, the text is split at the caret: "hello" with caret 2 gives base "he" and post "llo".
     * A caret at or past the end, or empty text, puts everything in the base. Listeners are
     * notified only when the value actually differs from the previous one.
     */
    public void updateText(String updateValue)
    {
        String orgValue = m_textCurrentValue;
        m_textCurrentValue = updateValue;
        if (m_cellNumber != null)
        {
            int length = m_textCurrentValue.length();
            if ((length > 0) && (m_caretPosition < length))
            {
                String base = m_textCurrentValue.substring(0, m_caretPosition);
                String post = m_textCurrentValue.substring(m_caretPosition);
                m_cellNumber.setValue(base, post);
            }
            else
            {
                m_cellNumber.setValue(m_textCurrentValue, "");
            }
            m_cellNumber.forceChange();
        }
        if (!orgValue.equals(m_textCurrentValue))
        {
            updateTextListeners();
        }
    }

    //Return true if an echo char is set
    public boolean echoCharIsSet()
    {
        if (m_echoChar == '\0')
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public char getEchoChar()
    {
        return m_echoChar;
    }

    // Setting an echo char turns off the cell phone input model
    public void setEchoChar(char echo)
    {
        // Clearing the echo character with '\0' does not restore the multi-tap model;
        // setCellPhoneModel must be called again.
        m_echoChar = echo;
        repaint();
        if (echo != '\0')
        {
            m_cellNumber = null;
        }
    }

    /**
     * Editing happens only on KEY_RELEASED; other event types go straight to the superclass. For a
     * valid character the superclass sees the event first, and if it consumes it nothing is
     * inserted. Otherwise, in MODE_FOCUS_NAVIGATE typing switches to MODE_LEFT_DELETE and inserts
     * the character. Other keys reach handleControlKey only in the edit modes and go to the
     * superclass afterwards. Space counts as valid only for echo fields; elsewhere it reaches
     * handleControlKey's VK_SPACE case.
     */
    protected synchronized void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_RELEASED)
        {
            boolean isPasswordField = false;
            if ( m_echoChar != '\0')
            {
                isPasswordField = true;
            }
            if (isValidChar(e,isPasswordField))
            {
                super.processKeyEvent(e);
                if (e.isConsumed())
                {

                }
                else if(m_editMode == MODE_FOCUS_NAVIGATE)
                {
					setMode(MODE_LEFT_DELETE);
                	handleAsciiKey(e);
                }
                else
                {
                    handleAsciiKey(e);
                }
            }
            else
            {
                boolean overRideKey = false;
                // In MODE_LEFT_DELETE an unmodified left arrow is rewritten to backspace for
                // handleControlKey. It is restored to VK_LEFT before the superclass and
                // m_keyCodeLast see it.
                if (e.getKeyCode() == KeyEvent.VK_LEFT && e.getModifiers() == 0 && m_editMode == MODE_LEFT_DELETE)
                {
                    e.setKeyCode(KeyEvent.VK_BACK_SPACE);
					overRideKey = true;
                }
                if (m_editMode == MODE_FOCUS_NAVIGATE && e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                {
                    // an invalid mode falls back to MODE_LEFT_DELETE
                    setMode(-1);
                }
				if (m_editMode != MODE_FOCUS_NAVIGATE)
                {
                    handleControlKey(e);
                    if (overRideKey)
                    {
                        e.setKeyCode(KeyEvent.VK_LEFT);
                    }
                }
                super.processKeyEvent(e);
            }
            m_keyCodeLast = e.getKeyCode();
        }
        else
        {
            super.processKeyEvent(e);
        }
    }

    /**
     * Switches between the two edit modes. From MODE_FOCUS_NAVIGATE it enters MODE_LEFT_DELETE,
     * and in MODE_NOFOCUS the mode is unchanged. The superclass then handles the action in every
     * case.
     */
    protected void onAction(String text)
    {
        switch (m_editMode)
        {
            case MODE_FOCUS_NAVIGATE:
                // an invalid mode falls back to MODE_LEFT_DELETE
                setMode(-1);
                break;
            case MODE_LEFT_DELETE:
                setMode(MODE_LEFT_NAVIGATE);
                break;
            case MODE_LEFT_NAVIGATE:
                setMode(MODE_LEFT_DELETE);
                break;
            case MODE_NOFOCUS:
            default:
                break;
        }
        super.onAction(text);
    }


    /**
     * Handles messages with identifier 43 only, and only when they carry a ButtonPressed payload.
     * A held button is offered first to onButtonRepeat. If that does not handle it and the button
     * function is 6, handleBackButton runs.
     */
    public void update(Message msg)
    {
        // Add the dispatching for events. At this point, we only process
        // buttonPressed events
        switch (msg.getIdentifier())
        {
            case 43:
            {
                // A button has been pressed. A payload should be included. Grab it.
                final ButtonPressed button = (ButtonPressed) msg.getPayload();
                if (button != null)
                {
                    boolean handled = false;
                    if (button.isRepeated())
                    {
                        // A keypad key has been pressed and held down
                        handled = onButtonRepeat(button);
                    }
                    if (!handled && button.getButtonFunction() == 6)
                    {
                        handleBackButton(msg);
                    }
                }
            }
            default:
            {
                break;
            }
        }
    }


    /**
     * Outside the edit modes the message is posted again through MessageRegistrar so other
     * listeners can act on it. In an edit mode it only returns the field to MODE_FOCUS_NAVIGATE,
     * and the message is not posted on.
     */
    protected void handleBackButton(Message msg)
    {
        switch (m_editMode)
        {
            case MODE_NOFOCUS:
                // descendents may not pass the remote event up the chain
            case MODE_FOCUS_NAVIGATE:
                MessageRegistrar.getInstance().post(msg);
                break;
            default:
                setMode(MODE_FOCUS_NAVIGATE);
                break;
        }
    }
    

    /**
     * Left repeats count only in MODE_LEFT_DELETE; in other modes they leave the counter
     * untouched. In that mode they fall into the delete case. The first two repeats record the
     * time and count to 2. Later repeats return true, and one arriving more than 1600 ms after the
     * last recorded time clears the text. For repeats at 0 and 100 ms, the text is cleared at the
     * first repeat after 1700 ms. Any other key resets the count.
     */
    protected boolean onButtonRepeat(ButtonPressed button)
    {
        boolean rc = false;
        m_brepeated = true;

        switch (button.getKeyCode())
        {
            case KeyEvent.VK_LEFT:
                // only do if we are in LEFT_DELETE mode
                if (m_editMode != MODE_LEFT_DELETE)
                {
                    break;
                }
            case KeyEvent.VK_DELETE:
                if (m_repeatCount > 1)
                {
                    doNotRepaintParent();
                    long currenttime = System.currentTimeMillis();
                    long diff = currenttime - m_timeStampQuickDelete;
                    if ((diff > 1600) && (m_timeStampQuickDelete != 0))
                    {
                        lockScreen(true);
                        setText("");
                        repaint();
                        lockScreen(false);
                        m_repeatCount = 0;
                        m_timeStampQuickDelete = 0;                        
                    }

                    rc = true;
                }
                else
                {
                    m_timeStampQuickDelete = System.currentTimeMillis();
                    m_repeatCount++;
                }
                break;
            default:
                m_repeatCount = 0;
                break;
        }
        return rc;
    }

    public static final boolean isValidChar(KeyEvent e)
    {
        return isValidChar(e, false);
    }

    /**
     * Letters and digits pass, and so does any character listed in VALID_CHARS. Space (32) passes
     * only when password is true, because that test sits inside the loop over VALID_CHARS.
     */
    public static final boolean isValidChar(KeyEvent e, boolean password)
    {
        boolean bRC = false;
        final char ch = e.getKeyChar();
        final int key = e.getKeyCode();
        if (e.isActionKey())
        {
            bRC = false;
        }
        if (Character.isLetterOrDigit(ch))
        {
            bRC = true;
        }
        else
        {
            for (int i = 0; i < VALID_CHARS.length && !bRC; i++)
            {
                if (ch == VALID_CHARS[i] || (password && ch == 32))
                {
                    bRC = true;
                }
            }
        }
        return bRC;
    }

    // Can come here on an ASCII digit
    public void handleAsciiKey(KeyEvent e)
    {
        boolean allowChar = false;

        int currentLength = m_textCurrentValue.length();
        if (currentLength >= m_maxChars)
        {
            if (m_cellNumber == null)
            {
                allowChar = false;
            }
            else if ((currentLength >= m_maxChars) && (!m_cellNumber.changeChar()))
            {
                allowChar = true;
            }
        }
        else
        {
            allowChar = true;
        }
        if (allowChar)
        {
            char newChar = e.getKeyChar();

            int cellPhoneLookup = (m_cellNumber == null) ? -1 : CellPhoneNumberText.getLookupIndex(newChar);

            if (cellPhoneLookup != -1)
            {
                int digit = (cellPhoneLookup);
                String newValue = m_cellNumber.handleDigit(digit);
                int newLength = newValue.length();
                if (newLength > m_maxChars)
                {
                    m_cellNumber.setValue(m_textCurrentValue, "");
                    m_cellNumber.forceChange();
                }
                else
                {
                    // Stored directly rather than through updateText, so the model is not re-split
                    // here; listeners are notified explicitly.
                    m_textCurrentValue = newValue;
                    updateTextListeners();
                }
                // The caret follows the length of the model's base part, and lockScreen wraps the
                // move so the caret change and repaint happen together.
                int cellLength = m_cellNumber.getBase().length();
                lockScreen(true);
                setCaretPosition(cellLength);
                lockScreen(false);
                e.consume();
            }
            else
            {
                String newValue = "";
                if (m_cellNumber != null)
                {
                    String post = m_cellNumber.getCurrentPost();
                    if ((post == null) || (post.length() == 0))
                    {
                        // With nothing after the pending character, the caret first steps past it
                        // so the new character goes after the committed one.
                        setCaretPosition(m_caretPosition + 1);
                    }
                    updateText(m_cellNumber.getValue());
                    m_cellNumber.forceChange();
                }

                // Guards the substring when the caret lies past the text end; the new character is
                // then simply appended.
                if (m_textCurrentValue.length() >= m_caretPosition)
                {
                    newValue = m_textCurrentValue.substring(0, m_caretPosition);
                }
                newValue += newChar;
                if (m_caretPosition < m_textCurrentValue.length())
                {
                    newValue += m_textCurrentValue.substring(m_caretPosition);
                }
                updateText(newValue);
                setCaretPosition(m_caretPosition + 1);
                // let the caret reposition before updating the text again
                updateText(m_textCurrentValue);
                e.consume();
            }

        }
    }

    // Handle control keys that are not ASCII Characters, such as:
    // KeyEvent.VK_BACKSPACE
    // KeyEvent.VK_LEFT
    // KeyEvent.VK_RIGHT
    // KeyEvent.VK_HOME
    // KeyEvent.VK_END
    // KeyEvent.VK_DELETE
    protected void handleControlKey(KeyEvent e)
    {
        boolean bConsume = false;
        int pos = getCaretPosition();
        final int len = getText().length();
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_HOME:
            {
                setCaretPosition(0);
                if (m_cellNumber != null)
                {
                    m_cellNumber.forceChange();
                    updateText(m_textCurrentValue);
                }
                break;
            }
            case KeyEvent.VK_END:
            {
                if (m_caretPosition < m_textCurrentValue.length())
                {
	                setCaretPosition(m_textCurrentValue.length());
					if (m_cellNumber != null)
					{
						m_cellNumber.forceChange();
						updateText(m_textCurrentValue);
					}
                }
                break;
            }

            // A period or space is inserted as text only when it is not a repeat of the same key,
            // so holding the key adds one character.
            case KeyEvent.VK_PERIOD:
            case KeyEvent.VK_SPACE:
            {
                if (m_keyCodeLast != e.getKeyCode())
                {
                    handleAsciiKey(e);
                }
                break;
            }

            // On empty text this only resets quick-delete state. Otherwise it deletes unless a
            // repeat message came first, and then clears that flag. The event is consumed in every
            // case, because bConsume is set to true after checkForQuickDelete.
            case KeyEvent.VK_BACK_SPACE:
            {
                if (len == 0)
                {
                    bConsume = checkForQuickDelete();                
                }
                else if(!m_brepeated)
                {
                    handleBackspace(e);
                }

                if (m_cellNumber != null)
                {
                    m_cellNumber.forceChange();
                }
                m_brepeated = false;
                bConsume = true;
                break;
            }
            case KeyEvent.VK_LEFT:
            {
                // Do nothing if there are no characters in the string
                if (len == 0)
                {
                    break;
                }

                // At the start of the text a fresh left press is consumed, but a held left (same
                // key as before) passes unconsumed to the superclass.
                if (pos == 0)
                {
                    // If we are already at the home position, then just eat the
                    // event. The exception takes place when
                    // the user is holding down the left arrow key.
                    if (m_keyCodeLast != KeyEvent.VK_LEFT)
                    {
                        bConsume = true;
                    }
                    break;
                }

                int startOffset = m_textOffset;
                Rectangle startRect = getCaretRect();

                bConsume = true;
                m_caretShowing = true;
                setCaretPosition(m_caretPosition - 1, false);
                if (startOffset == m_textOffset)
                {
                    Rectangle endRect = getCaretRect();
                    // Repaints from one caret width left of the new caret to the right edge of the
                    // old caret, which covers both positions.
                    int x = endRect.x - endRect.width;
                    int w = (startRect.x + startRect.width - x);
                    repaint(x, 0, w, getSize().height);
                }
                else
                {
                    repaint();
                }

                if (m_cellNumber != null)
                {
                    updateText(m_cellNumber.getValue());
                    m_cellNumber.forceChange();
                }
                break;
            }

            case KeyEvent.VK_RIGHT:
            {
                if (len == 0)
                {
                    break;
                }
                // At the end with auto period on and room left, a missing separator is typed for
                // the user. A synthetic KEY_RELEASED carrying '.' is built, or ':' when
                // BigBadMama.isDotIPAddress accepts the text. It is fed through processKeyEvent,
                // so it is inserted like a typed key: "abc" becomes "abc.". If the last character
                // is already a separator, a fresh press is consumed and held repeats pass on.
                if (pos == len && m_autoAddPeriod)
                {
                    if (len == m_maxChars)
                    {
                        break;
                    }

                    if (len > 0)
                    {
                        char lastChar = m_textCurrentValue.charAt(len - 1);
                        if (!POSSIBLE_RIGHT_ARROW_CHARS.substring(1).equals(
                            String.valueOf(lastChar))
                            && !POSSIBLE_RIGHT_ARROW_CHARS.substring(0, 1).equals(
                                String.valueOf(lastChar)))
                        {
                            String stringToAdd = POSSIBLE_RIGHT_ARROW_CHARS.substring(1);
                            int keyCode = KeyEvent.VK_PERIOD;
                            int mod = 0;
                            // In the case that we are dealing with a IP
                            // Address.
                            if (BigBadMama.isDotIPAddress(m_textCurrentValue))
                            {
                                keyCode = KeyEvent.VK_SEMICOLON;
                                stringToAdd = POSSIBLE_RIGHT_ARROW_CHARS.substring(0, 1);
                                mod = 16;
                            }
                            final KeyEvent extraChar = new KeyEvent(this,
                                KeyEvent.KEY_RELEASED,
                                System.currentTimeMillis(),
                                mod,
                                keyCode,
                                stringToAdd.charAt(0));
                            processKeyEvent(extraChar);
                            e.consume();
                        }
                    }
                    // Eat extra long right arrow presses.
                    else
                    {
                        if (m_keyCodeLast != KeyEvent.VK_RIGHT)
                        {
                            e.consume();
                        }
                    }
                    break;
                }

                // At the end without auto period the key does nothing and stays unconsumed.
                if (pos == len)
                {
                    break;
                }
                bConsume = true;
                m_caretShowing = true;
                int startOffset = m_textOffset;
                Rectangle startRect = getCaretRect();
                setCaretPosition(m_caretPosition + 1, false);
                // Only repaint the shifted location when the text offset
                // did not change
                if (startOffset == m_textOffset)
                {
                    Rectangle endRect = getCaretRect();
                    // Repaints from one caret width left of the old caret to the right edge of the
                    // new one.
                    int x = startRect.x - startRect.width;
                    int w = (endRect.x + endRect.width - x);
                    repaint(x, 0, w, getSize().height);
                }
                else
                {
                    repaint();
                }

                if (m_cellNumber != null)
                {
                    updateText(m_cellNumber.getValue());
                }

                break;
            }

            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            {
                break;
            }
            // On empty text during a quick-delete sequence this resets its state. Otherwise it
            // removes the character after the caret, which does nothing at the end. Delete is not
            // consumed here.
            case KeyEvent.VK_DELETE:
            {
                if (len == 0 && m_timeStampQuickDelete > 0)
                {
                    bConsume = checkForQuickDelete();
                }
                else
                {
                    handleDelete();
                }
                if (m_cellNumber != null)
                {
                    m_cellNumber.forceChange();
                }
                break;
            }
            default:
            {
                bConsume = true;
                break;
            }
        }
        if (bConsume)
        {
            e.consume();
        }
    }

    // Resets the quick delete state. Always returns false.
    protected boolean checkForQuickDelete()
    {
		long diff = System.currentTimeMillis() - m_timeStampQuickDelete;
        boolean rc = false;
        m_timeStampQuickDelete = 0;
        m_repeatCount = 0;
        return rc;
    }

    /**
     * The caret stays where it is while the following text shifts left; listeners are notified
     * through updateText.
     */
    public void handleDelete()
    {
        // Remove the character to the right of the caret, if there is one
        if (m_caretPosition < m_textCurrentValue.length())
        {
            String newValue = m_textCurrentValue.substring(0, m_caretPosition);
            newValue += m_textCurrentValue.substring(m_caretPosition + 1);
            updateText(newValue);
            repaint();
        }
    }

    /**
     * Every backspace resets the quick-delete counters. The caret moves back before updateText, so
     * the multi-tap model is split at the new caret: "abc" with caret 3 becomes "ab" with caret 2.
     * With the caret at the end and no scrolling, only a strip is repainted. It runs from one
     * caret width left of the new caret to the old caret's right edge plus 4 px.
     */
    private void handleBackspace(KeyEvent e)
    {
        m_timeStampQuickDelete = 0;
        m_repeatCount = 0;
        int textLength = m_textCurrentValue.length();
        if (m_caretPosition > 0 && m_caretPosition <= textLength)
        {
            String newValue = m_textCurrentValue.substring(0, m_caretPosition - 1);
            if (m_caretPosition < m_textCurrentValue.length())
            {
                newValue += m_textCurrentValue.substring(m_caretPosition);
            }

            e.consume();

            // Only repaint the shifted location when the caret is at the end
            // and the text is not scrolled
            if (m_caretPosition == textLength && m_textOffset == 0)
            {
                Rectangle startRect = getCaretRect();

                setCaretPosition(m_caretPosition - 1, false);

                updateText(newValue);
                Rectangle endRect = getCaretRect();
                int x = endRect.x - endRect.width;
                int w = (startRect.x + startRect.width - x + 4);

                doNotRepaintParent();
                lockScreen(true);
                repaint(x, 0, w, getSize().height);
                lockScreen(false);
            }
            else
            {
                setCaretPosition(m_caretPosition - 1, false);
                updateText(newValue);
                repaint();
            }
        }        
    }

    /**
     * Decides whether focusGained schedules the one-shot timer that switches navigation repeat
     * back on.
     */
    public void setQuickDeleteRequired(boolean val)
    {
        m_quickDeleteRequired = val;
    }

	/**
	 * Returns -1 when no blink timer is active.
	 */
	public int getBlinkTimerId()
	{
		return m_blinkTimerId;
	}
}
