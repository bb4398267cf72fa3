/*
 * Provides an on-screen keyboard panel for directory search that edits a hidden text field and
 * mirrors its contents into a caller-supplied original field. The constructor picks a
 * locale-specific key panel, registers itself as that panel's key listener and lays the hidden
 * field above the keys. All key events from the panel go through addKeyEvent. Until
 * setEnterPressed(true) is called, only digit characters are handed to the parent DirectoryLookup;
 * after that, each event edits the hidden field and is copied to the original field.
 * updateHiddenTextField loads the original field into the hidden one, and updateOrginalTextField
 * pushes edits back.
 */
package rallavex.screens.directory.EmbeddedKeyboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.screens.directory.DirectoryLookup;
import rallavex.util.ThreadTimer;

/**
 * @noinspection MagicNumber
 */
public class DirectoryKeyboardPanel extends PPanel implements KeyListener, IMessageListener {

    private static final boolean DEBUG_OUTPUT = false;

    protected static final int SPACING = 5;

    private static final String CELL = "cell";

    /**
     * Compared with Locale.getDefault().getLanguage(), so only a default locale whose language
     * code is exactly this string selects the ZH key panel in native-input mode.
     */
    private static final String ZH_TAG = "zh";

    private PTextField m_textFieldOrg;// the field before edit
    private PTextField m_textFieldKeyboard;// the field edited by keyboard
    private Component m_defaultFocus;
    private DirectoryPKeyPanel m_keyPanel;
    private boolean m_bCapslocks = false;
    private boolean m_bEmbedded = false;
    private boolean m_bNativeInput = false;
    /**
     * Switches addKeyEvent between digit forwarding (false) and text editing (true); it is changed
     * only through setEnterPressed.
     */
    private boolean m_bEnterPressed = false;

	public DirectoryKeyboardPanel(PTextField textField)
    {
        this(textField, false);
    }

    public DirectoryKeyboardPanel(PTextField textField, boolean bNativeInput)
    {
        m_bNativeInput = bNativeInput;

        if (bNativeInput)
        {
            // Native input can yield DirectoryPKeyPanel_ZH, which getKeyPanel and
            // setupPreferredNav unwrap to its English panel.
            m_keyPanel = getNativeInputKeyboard();
        }
        else
        {
            m_keyPanel = getCurrentKeyPanel();
        }

        // The key panel's font is shared by this panel and the hidden field, so typed text matches
        // the key labels.
        Font font = m_keyPanel.getFont();

        setFont(font);
	
	m_textFieldOrg = textField;

		m_textFieldKeyboard = new KeyboardTextField(this);
		m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
		
        m_textFieldKeyboard.setBackground(null);

        m_textFieldKeyboard.setFont(font);

        m_textFieldKeyboard.setText("");

        m_textFieldKeyboard.setMaxChar(256);

        m_textFieldKeyboard.setCaretPosition(0);

		m_textFieldKeyboard.setFocusTraversabled(false);
		
		m_textFieldKeyboard.useCellPhoneModel(false);
		
		// The hidden field is added to the layout but stays invisible; it only buffers edits,
		// which updateOrginalTextField copies to the original field.
		m_textFieldKeyboard.setVisible(false);
        // Registering this panel as the key listener routes every key panel event into keyTyped,
        // keyPressed and keyReleased, and so into addKeyEvent.
        m_keyPanel.setKeyListener(this);
        m_defaultFocus = m_keyPanel;

		setLayout(new BorderLayout());
        // Must run after m_keyPanel is assigned, since it sizes the key panel.
        setComponentSize();

        m_keyPanel.setupKeys();

        add(m_textFieldKeyboard, BorderLayout.NORTH);
		add(m_keyPanel, BorderLayout.CENTER);
        // The hidden field was just set to an empty string, so this branch is taken at
        // construction and auto-capitalization is requested.
        if (m_textFieldKeyboard.getText().length() == 0)
        {
            m_keyPanel.setAutoCap();
        }
    }

    public DirectoryPKeyPanel getKeyPanel()
    {
    	// For a Chinese native-input panel, callers get its English sub-panel instead of the
    	// wrapper; in every other case they get the panel itself.
    	if(m_bNativeInput && (m_keyPanel instanceof DirectoryPKeyPanel_ZH))
    	{
    		return ((DirectoryPKeyPanel_ZH) m_keyPanel).getEnglishKeyPanel();
    	}

        return m_keyPanel;
    }

    public void setupPreferredNav()
    {
        if(m_bNativeInput && (m_keyPanel instanceof DirectoryPKeyPanel_ZH))
        {
        	((DirectoryPKeyPanel_ZH) m_keyPanel).getEnglishKeyPanel().setupPreferredNavigation(m_bNativeInput);
        }
        else
        {
        	m_keyPanel.setupPreferredNavigation(m_bNativeInput);
        }
    }
     
    private void setComponentSize()
    {
        m_textFieldKeyboard.getPreferredSize();

		// larger key panel for these screen formats
		switch (ScreenSetting.getCurrentScreenFormat())
		{
			// Screen formats 4, 6, 9, 10 and 11 get a 300x240 key panel; any other format, e.g. 5,
			// falls to default and gets 260x240.
			case 4:
			case 6:
			case 9:
			case 10:
			case 11:
			{
				m_keyPanel.setSize(300, 240);
				break;
			}
			default:
			{
				m_keyPanel.setSize(260, 240);
				break;
			}
		}
    }

    /** Updates the m_textFieldOrg with the m_textFieldKeyboard string value.
     */
    public void updateOrginalTextField()
    {
		String strOrgValue = m_textFieldOrg.getText();

        // Skipped when the original field reports null text. The copy also happens only when the
        // text differs: "ab" against "abc" triggers setText("abc"), while equal strings leave the
        // original untouched.
        if((strOrgValue != null) && (m_textFieldKeyboard != null ))
        {
			// need to push the new text back into the original text field
			String strNewValue = m_textFieldKeyboard.getText();
			
            if(strOrgValue.equals(strNewValue) == false)
            {
				m_textFieldOrg.setText(strNewValue);
            }
        }
    }
	
    /** updates the m_textFieldKeyboard (hidden keyboard TextField) with the m_textFieldOrg value.
     */ 
	public void updateHiddenTextField()
	{
		m_textFieldKeyboard.setText(m_textFieldOrg.getText());
		// Also carries over the length limit, replacing the 256 set in the constructor.
		m_textFieldKeyboard.setMaxChar(m_textFieldOrg.getMaxChar());
		
		// The echo char is copied only when the original has one, so a masked field stays masked;
		// an echo char set earlier is not cleared here.
		if (m_textFieldOrg.echoCharIsSet())
		{
			m_textFieldKeyboard.setEchoChar(m_textFieldOrg.getEchoChar());
		}
		
        // The direction matters: the original field's caret is moved to the hidden field's caret,
        // not the other way round.
        m_textFieldOrg.setCaretPosition(m_textFieldKeyboard.getCaretPosition());
	}

    public void setOriginalTextField(PTextField originalTextField)
    {
        m_textFieldOrg = originalTextField;
    }

    public void setSize(Dimension dim)
    {
        super.setSize(dim);
    }
    
    public static final DirectoryPKeyPanel getCurrentKeyPanel()
    {
        DirectoryPKeyPanel panel;

        String language = Locale.getDefault().getLanguage();

        // Chooses the layout from the default locale's language: "de", "es" and "fr" get their own
        // panels, and any other code, including the ZH tag, gets the English panel.
        if (language.equals("de"))
        {
            panel = new DirectoryPKeyPanel_DE();
        }
        else if (language.equals("es"))
        {
            panel = new DirectoryPKeyPanel_ES();
        }
        else if (language.equals("fr"))
        {
            panel = new DirectoryPKeyPanel_FR();
        }
        else
        {
            panel = new DirectoryPKeyPanel_EN();
        }

        return panel;
    }

    public static final DirectoryPKeyPanel getNativeInputKeyboard()
    {
        DirectoryPKeyPanel panel;

        String language = Locale.getDefault().getLanguage();

        IConfigManager configMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");

        String cellTrue = "";

        if(configMgr != null)
        {
            cellTrue = configMgr.getConfigVar("cellphonemode");
        }

        if (language.equals(ZH_TAG))
        {
            panel = new DirectoryPKeyPanel_ZH();
        }
        else
        {
            panel = getCurrentKeyPanel();
        }

        return panel;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public static final Dimension getPopupPreferredSize()
    {
        // The height comes from getPopupDim, and the width is replaced with the popup frame's
        // maximum width.
        Dimension rc = PopupFrame.getInstance().getPopupDim();

        rc.width = (PopupFrame.getInstance().getMaxSize()).width;

        return rc;

    }

    public Dimension getPreferredSize()
    {
        Dimension rc = null;
        rc = super.getPreferredSize();

        return rc;
    }

    public void removeAll()
    {
        super.removeAll();
    }

    //----------------------------------------------------
    // Implements IMessageListener
    //----------------------------------------------------
    public void update(Message msg)
    {
    }


    //----------------------------------------------------
    // Implements KeyListener
    //----------------------------------------------------
    public void keyTyped(KeyEvent e)
    {
        addKeyEvent(e);
    }


	
    public void keyPressed(KeyEvent e)
    {
        addKeyEvent(e);
    }

    public void keyReleased(KeyEvent e)
    {
        addKeyEvent(e);
    }

    private void addKeyEvent(KeyEvent e)
    {
        // The parent must be a DirectoryLookup or null, since any other parent type makes this
        // cast throw ClassCastException. With a null parent, digit-mode events are dropped and
        // edit mode only changes the fields.
        DirectoryLookup directoryLookup = (DirectoryLookup)getParent();

		if (m_bEnterPressed == false)
		{
			// Before Enter, non-digit characters are ignored. For pressed and released events of
			// keys without a character, getKeyChar returns CHAR_UNDEFINED, which is not a digit.
			if( Character.isDigit(e.getKeyChar()))
			{
				if( directoryLookup != null )
				{
					directoryLookup.handleKeyEvent(e);
                }
			}
			
		}		
		else
		{
			if( directoryLookup != null )
			{
				// Each edit event restarts the parent's search timer before the hidden field
				// changes.
				directoryLookup.resetSearchTimer();
			}
	        m_textFieldKeyboard.handleKeyPressed(e);
			// Pushes each edit straight to the original field so that it keeps showing the hidden
			// field's text.
			updateOrginalTextField();
		}
    }
	
	public void setEnterPressed(boolean val)
	{
		m_bEnterPressed = val;
	}

	public PTextField getOriginalSearchField()
	{
		return (m_textFieldOrg);
	}

    //---------------------------------------
    // Hidden text field edited by the keyboard
    //---------------------------------------
    public static class KeyboardTextField extends PTextField
    {
        private final DirectoryKeyboardPanel keyboardPanel;

        public KeyboardTextField(DirectoryKeyboardPanel keyboardPanel)
        {
            this.keyboardPanel = keyboardPanel;
            setName("KeyboardTextField");
            setDoNotRepaintParent(false);
            setQuickDeleteRequired(false);
        }

        public Color getForeground()
        {
            // Always returns the TitleText color, so setForeground calls, including the outer
            // constructor's, do not change what this getter reports.
            return (GUIColor.asConstant("TitleText"));
        }

        protected void paintBackround(Graphics g)
        {
            // The outline starts 1 pixel down and is 2 pixels shorter than the field, leaving a
            // 1-pixel gap at top and bottom; e.g. a 30-pixel field gets a 28-pixel outline from
            // y=1 to y=29.
            int yOffset = 1;
            int yOffset_x2 = 2;
            Dimension dim = getSize();
			Color outerColor = GUIColor.asConstant("NoVideoBleed");
			Color innerColor = GUIColor.asConstant("NoVideoBleed");
		
			PComponent.outlineBackground(g, 0, yOffset, dim.width, dim.height - yOffset_x2, outerColor, innerColor);
        }

        public synchronized void removeAll()
        {
            // -1 means no blink timer is held; an active one is unsubscribed first so the timer
            // stops calling into a field that is being removed.
            if (m_blinkTimerId != -1)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_blinkTimerId);
            }

            super.removeAll();

        }
    }
}
