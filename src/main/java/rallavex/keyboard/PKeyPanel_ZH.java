/*
 * Implements a Chinese on-screen keyboard that stacks a pinyin edit field over an English key
 * panel and a row of nine keys used to pick characters. Key events from the English panel come in
 * through the KeyListener methods: letters edit the pinyin, and each edit looks up the matching
 * characters and shows them six per page on the candidate keys. Digits, '*', '#' and backspace on
 * empty pinyin are passed on to m_keyListener, and Enter hides the popup. Clicks on the row's keys
 * page through candidates, switch Chinese mode, or pass to the superclass and clear the pinyin.
 * setupKeys must run before any input, because the candidate code indexes slots 1 to 8 of
 * m_zhKeys.
 */
package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.locale.ChineseSimplified;
import rallavex.locale.PinyinInput;
import rallavex.message.IMessageListener;
import rallavex.message.Message;

/**
 * Listens twice over: as KeyListener of the English panel for typed keys, and as ActionListener of
 * its own candidate row; the inherited m_keyListener is where keys not used for pinyin are sent
 * on.
 */
public class PKeyPanel_ZH extends PKeyPanel implements KeyListener, IMessageListener
{
    //indicate the number of chinese characters to be displayed in the lines for a page
    private static final int NUMBER_OF_CHARS_PER_PAGE = 6;

    private static final int PAGE_LEFT_KEY_INDEX = 0;
    /** Slot 0 pages left, slots 1 to 6 hold candidates, slot 7 pages right. */
    private static final int PAGE_RIGHT_KEY_INDEX = NUMBER_OF_CHARS_PER_PAGE + 1;

    static final int MAX_NUM_ZH_CHAR = 10;
    
    private static final int HELP_EDIT_SPACING = 5;
    
    private static final String BACKGROUND_IMAGE = "keyboard_frame.png";

    private PTextField m_textFieldOrg;

    private PTextField m_textFieldKeyboard;

    private Component m_defaultFocus;

    private PKeyPanel m_keyPanel;
    private boolean m_bCapslocks=false;
    
    /**
     * Nine keys: index 8 (ROW_ZH.length-1) is the mode key, and the letters at indexes 1 to 6 are
     * never used as key codes because setupKeys builds those keys from the hint text instead.
     */
    static final int[] ROW_ZH = {KeyEvent.VK_LEFT, 'A', 'B', 'C', 'D', 'E', 'F',
            KeyEvent.VK_RIGHT, KeyEvent.VK_MODECHANGE };

    //chinese characters that represent the pinyin
    private String m_zhChars = null;

    /**
     * A one-element array, not null, so the guard in setupKeys passes; any candidate update before
     * setupKeys replaces it would index past its end.
     */
    private PKey[] m_zhKeys = {null};

    //To tell which page the user is reading
    private int m_pageNumber = 0;
    /**
     * Page count for m_zhChars, rounded up; 0 when there are no matches or no pinyin.
     */
    private int m_numberOfPages = 0;

    /**
     * When false, every key event from the English panel is forwarded unchanged instead of editing
     * pinyin.
     */
    private boolean m_bChineseMode = true;
    
    /**
     * Edit field that holds the pinyin being typed; its foreground is fixed regardless of
     * setForeground.
     */
    public static class KeyboardTextField extends PTextField{
        private final PKeyPanel_ZH panel;
        public KeyboardTextField(PKeyPanel_ZH panel) {
            this.panel = panel;
            setDoNotRepaintParent(false);
            setModeDefaultOnFocusGained(MODE_LEFT_DELETE);
        }
        
        public Color getForeground() {
            return GUIColor.asConstant("TitleText");
        }
        
        /**
         * Fills the field's area inset one pixel at top and bottom, using the same colour for
         * outline and fill.
         */
        protected void paintBackround(Graphics g) {
            final int yOffset = 1;
            final int yOffset_x2 = 2;

            Dimension dim = getSize();
            Color outerColor = GUIColor.asConstant("NoVideoBleed");
            Color innerColor = GUIColor.asConstant("NoVideoBleed");
            PComponent.outlineBackground(g, 0, yOffset, dim.width, dim.height - yOffset_x2, outerColor, innerColor);
        }
    }

    public PKeyPanel_ZH()
    {
        super();
        // The English panel supplies both the visible letter keys and the font shared by this
        // panel and the pinyin field.
        m_keyPanel = new PKeyPanel_EN();
        Font f = m_keyPanel.getFont();
        setFont(f);
        m_textFieldOrg = null;
        m_textFieldKeyboard = new KeyboardTextField(this);
        m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
        m_textFieldKeyboard.setBackground(null);
        m_textFieldKeyboard.setFont(f);
        m_textFieldKeyboard.setText(null);
        m_textFieldKeyboard.setMaxChar(370);
        m_textFieldKeyboard.setFocusTraversabled(false);
        m_textFieldKeyboard.setCaretPosition(0);
        // Routes the English panel's key events into keyTyped, keyPressed and keyReleased here
        // instead of straight to the target.
        m_keyPanel.setKeyListener(this);
        m_defaultFocus = m_keyPanel;
        Dimension editSize = m_textFieldKeyboard.getPreferredSize();
        
        setLayout(null);
        Dimension dim = getPreferredSize();
        int nOffsetX1=0, nOffsetY1=0;
        nOffsetY1 = 0;

        m_textFieldKeyboard.setLocation(0, nOffsetY1);
        m_textFieldKeyboard.setSize(100,editSize.height);
        
        // With the three listed screen sizes the key panel is 800 wide and sits 40 pixels lower;
        // e.g. edit height 30 and preferred height 300 at 1024x768 give offset 30+5+40=75 and
        // height 300-(75+5)+30=250. Other screens get width 500 and offset 40.
        if(ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768)
        {
	        nOffsetY1 = editSize.height + HELP_EDIT_SPACING +  40;
	        m_keyPanel.setSize(800, dim.height - (nOffsetY1 + HELP_EDIT_SPACING) + 30);
        }
        else if(ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_720P)
        {
	        nOffsetY1 = editSize.height + HELP_EDIT_SPACING +  40;
	        m_keyPanel.setSize(800, dim.height - (nOffsetY1 + HELP_EDIT_SPACING) + 40);
        } 
        else if(ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_1080)
        {
	        nOffsetY1 = editSize.height + HELP_EDIT_SPACING +  40;
	        m_keyPanel.setSize(800, dim.height - (nOffsetY1 + HELP_EDIT_SPACING) + 40);
        } 
        else
        {
	        nOffsetY1 = editSize.height + HELP_EDIT_SPACING +  5;
	        m_keyPanel.setSize(500, dim.height - (nOffsetY1 + HELP_EDIT_SPACING));
        }
                
        m_keyPanel.setLocation(0,nOffsetY1);
        m_keyPanel.setupKeys();

        add(m_textFieldKeyboard);
        add(m_keyPanel);
            
        // The pinyin field was just cleared, so auto-capitalisation is applied to the English
        // panel here.
        if (m_textFieldKeyboard.getText().length() == 0)
            m_keyPanel.setAutoCap();

        m_keyPanel.setModifiers(0);
    }

    public void setSize(Dimension dim)
    {
        super.setSize(dim);
    }

    public void requestFocus()
    {
        // focusGained is called by hand with no event so the field runs its focus handling, while
        // real input focus goes to the English panel whose keys feed this panel.
        m_textFieldKeyboard.focusGained(null);  // manual focus
        m_defaultFocus.requestFocus();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    /**
     * Keeps the popup's height but uses the popup frame's maximum width.
     */
    public static final Dimension getPopupPreferredSize()
    {
        Dimension rc = PopupFrame.getInstance().getPopupDim();
        rc.width = PopupFrame.getInstance().getMaxSize().width;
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
        updateOrginalTextField();
        super.removeAll();
    }

    public void updateOrginalTextField() {

    }

    public void update(Message msg)
    {
    }

    /**
     * All three key callbacks share one handler, so a key is handled once for each callback that
     * fires for it.
     */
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
        // Outside Chinese mode every event is passed on as a release, whatever its real type.
        if (m_bChineseMode == false)
        {
            if (m_keyListener != null)
                m_keyListener.keyReleased(e);
            return;
        }

        switch (e.getKeyCode())
        {
            case KeyEvent.VK_BACK_SPACE :
            {
                handleBackSpacePressed(e);
                break;
            }
            case KeyEvent.VK_ENTER :
            {
                done();
                break;
            }
            // Digits, '*' and '#' never enter the pinyin; they go straight to the outward
            // listener.
            case KeyEvent.VK_0 :
            case KeyEvent.VK_1 :
            case KeyEvent.VK_2 :
            case KeyEvent.VK_3 :
            case KeyEvent.VK_4 :
            case KeyEvent.VK_5 :
            case KeyEvent.VK_6 :
            case KeyEvent.VK_7 :
            case KeyEvent.VK_8 :
            case KeyEvent.VK_9 :
            case '*' :
            case '#' :
            {
                if (m_keyListener != null)
                    m_keyListener.keyReleased(e);
                break;
            }
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'g':
                case 'h':
                case 'i':
                case 'j':
                case 'k':
                case 'l':
                case 'm':
                case 'n':
                case 'o':
                case 'p':
                case 'q':
                case 'r':
                case 's':
                case 't':
                case 'u':
                case 'v':
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                case 'I':
                case 'J':
                case 'K':
                case 'L':
                case 'M':
                case 'N':
                case 'O':
                case 'P':
                case 'Q':
                case 'R':
                case 'S':
                case 'T':
                case KeyEvent.VK_U:
                case KeyEvent.VK_V:
                case KeyEvent.VK_W:
                case KeyEvent.VK_X:
                case 'Y':
                case 'Z' :
                // The letter cases all fall through to default, so any key code not matched above
                // edits the pinyin field and refreshes the candidates from its new text.
                default :
                {
                        m_textFieldKeyboard.handleKeyPressed(e);
                        updateChineseKeys(m_textFieldKeyboard.getText());
                    break;
                }
            }
        }

    /**
     * Toggles Chinese mode and relabels the mode key at index 8: leaving Chinese mode blanks the
     * candidates and labels it "CH", entering it restores the hint text and labels it "EN".
     */
    private void handleModeChange()
    {
        if (m_bChineseMode)
        {
            m_bChineseMode = false;

            // Each of the eight passes clears the candidates again, leaving the six slots blank.
            for(int i = 0; i < ROW_ZH.length - 1; i ++)
            {
                updateChineseKeys(null);
            }

            m_zhKeys[ROW_ZH.length-1].setBackground(PKey.CELL_PHONE_KEY, "CH", "CH");
            m_zhKeys[ROW_ZH.length-1].repaint();

        }
        else
        {
            m_bChineseMode = true;

            for(int i = 0; i < ROW_ZH.length - 1; i ++)
            {
                String inputHint = "用拼音输中文";
                // Writes hint characters 0 to 5 into slots 1 to 6, skipping the two paging keys
                // and the mode key; the outer loop repeats the same writes eight times.
                for (int idx=0;idx<ROW_ZH.length; idx++)
                {
                    if ((idx!=PAGE_LEFT_KEY_INDEX) && (idx!=PAGE_RIGHT_KEY_INDEX) && (idx!=ROW_ZH.length-1))
                        m_zhKeys[idx].setKeyCode(inputHint.charAt(idx-1));
                }
            }

            m_zhKeys[ROW_ZH.length-1].setBackground(PKey.CELL_PHONE_KEY, "EN", "EN");
            m_zhKeys[ROW_ZH.length-1].repaint();
        }
    }
    
    /**
     * Backspace deletes from the pinyin while there is any; once it is empty the backspace goes
     * outward so it can delete from the target text.
     */
    private void handleBackSpacePressed(KeyEvent e)
    {
        if (m_textFieldKeyboard.getText().length() != 0)
        {
            m_textFieldKeyboard.handleKeyPressed(e);
            updateChineseKeys(m_textFieldKeyboard.getText());
        }
        else if (m_keyListener != null)
            m_keyListener.keyReleased(e);
    }
       
       /**
        * Handles clicks on the candidate row built by setupKeys.
        */
       public void actionPerformed(ActionEvent actionEvent)
    {
        PKey pKey = (PKey)actionEvent.getSource(); 

        KeyEvent keyEvent = pKey.getEvent();
        int keyCode = keyEvent.getKeyCode();
        switch(keyCode)
        {
            case KeyEvent.VK_LEFT:
                {
                    charsPageLeft();
                    break;
                }
            case KeyEvent.VK_RIGHT:
                {
                    charsPageRight();
                    break;
                }
            case KeyEvent.VK_MODECHANGE:
                {
                    handleModeChange();
                    break;
                }
            // Digit, '*' and '#' clicks are ignored here.
            case '#':
            case '*':
            case KeyEvent.VK_0:
            case KeyEvent.VK_1:
            case KeyEvent.VK_2:
            case KeyEvent.VK_3:
            case KeyEvent.VK_4:
            case KeyEvent.VK_5:
            case KeyEvent.VK_6:
            case KeyEvent.VK_7:
            case KeyEvent.VK_8:
            case KeyEvent.VK_9:
                {
                    break;
                }
            default:
                {
                    // A candidate or hint key is handed to the superclass, then the pinyin and
                    // candidates are reset for the next word.
                    super.actionPerformed(actionEvent);
                    m_textFieldKeyboard.setText("");
                    updateChineseKeys(null);
                    break;
                }
        }
    }
     
    /**
     * Looks up the characters matching the given pinyin and shows the first page.
     * @param pinyin the typed pinyin, or null to clear the keys
     */
    private void updateChineseKeys(String pinyin)
    {                
        
        String param = null;

        // Null or empty pinyin clears the candidates; otherwise the lookup uses the lower-case
        // form.
        if((pinyin != null) && (pinyin.length() != 0))
        {
            param = pinyin.toLowerCase();
            
            PinyinInput pinyinInput = ChineseSimplified.getInstance().getPinyinInput();
            m_zhChars = pinyinInput.getFullPinyinMatches(param);

            if(m_zhChars != null) 
            {
                int length = m_zhChars.length();
                // Pages are rounded up: 14 matches give 14/6=2 plus one for the remainder of 2, so
                // 3 pages; any new lookup returns to page 0.
                m_numberOfPages = length / NUMBER_OF_CHARS_PER_PAGE;
    
                if((length % NUMBER_OF_CHARS_PER_PAGE) >= 1)
                    m_numberOfPages++;
                m_pageNumber = 0;
            } 
            else
            {
                m_pageNumber = 0;
                m_numberOfPages = 0;
            }
        }
        else
        {
            m_zhChars = null;
            m_pageNumber = 0;
            m_numberOfPages = 0;
        }
        
       showCharsPage();

    }

    /**
     * show the current page of matched chinese characters on the keys
     */
    private void showCharsPage() 
    {        
       // Slots 1 to 6 are filled from the current page; slots past the end of the matches get a
       // space key code.
       if(m_zhChars == null)
       {
           for(int i = 0; i < NUMBER_OF_CHARS_PER_PAGE; i ++)
           {
               m_zhKeys[ i+1 ].setKeyCode(' ');
           }
       }
       else
       {
           for(int i = 0; i < NUMBER_OF_CHARS_PER_PAGE; i ++)
           {
               // For 14 matches on page 2, slots 1 and 2 show characters 12 and 13, and slots 3 to
               // 6 get spaces.
               int index = (m_pageNumber * NUMBER_OF_CHARS_PER_PAGE) + i;
               if(index < m_zhChars.length())
               {
                   m_zhKeys[ i+1 ].setKeyCode(m_zhChars.charAt(index));
               }
               else
               {
                   m_zhKeys[ i+1 ].setKeyCode(' ');
               }
           }
       }

       if(m_pageNumber == 0)
       {   
       }
       if(m_pageNumber == (m_numberOfPages - 1))
       {
       }
    }

    /**
     * Moves back one page, stopping at page 0.
     */
    private void charsPageLeft()
    {
        m_pageNumber --;
        if(m_pageNumber < 0)
        {
            m_pageNumber = 0; 
        }
        
        showCharsPage();
    }
    
    /**
     * Turn to the next page of displayed keys
     */
    private void charsPageRight()
    {
        m_pageNumber ++;
        // Stops at the last page when moving forward.
        if(m_pageNumber >= m_numberOfPages)
        {
            m_pageNumber = m_numberOfPages - 1; 
        }
        
        showCharsPage();
    }
    
    /**
     * Enter in Chinese mode calls updateOrginalTextField and then hides the popup frame.
     */
    private void done()
    {
        updateOrginalTextField();
        PopupFrame.getInstance().hide(true);
    }


    /**
     * Row key size is the preferred size of a PKey built with width 81.
     */
    protected Dimension getRowDimension()
    {
    	final int KEY_WIDTH_LARGE = 81;
        return new PKey(KEY_WIDTH_LARGE).getPreferredSize();
    }

    /**
     * Builds the nine-key candidate row left to right from x=115, each key sized by getKeySize and
     * spaced by getKeyOffset, with this panel as every key's action listener.
     */
    public void setupKeys()
    {
        if (m_zhKeys != null)
        {
            Dimension dim = this.getSize();
            int nOffsetX=115, nOffsetY=0;
            int x = nOffsetX;
            int y = nOffsetY;

            // Replaces the placeholder array; from here on, slots 1 to 8 exist for the candidate
            // and mode code.
            m_zhKeys = new PKey[ROW_ZH.length];

            Dimension defaultDim = getRowDimension();
            x = 115;
            // Vertical position is half the default key height less 21 pixels.
            y = ((defaultDim.height / 2) )- 21;

            String inputHint = "用拼音输中文";
            for (int idx=0;idx<ROW_ZH.length; idx++)
            {
                if ((idx==PAGE_LEFT_KEY_INDEX) || (idx==PAGE_RIGHT_KEY_INDEX))
                {
                    m_zhKeys[idx] = new PKey(ROW_ZH[idx]);
                }
                else if (idx==ROW_ZH.length-1)
                    m_zhKeys[idx] = new PKey(ROW_ZH[idx]);
                else
                    m_zhKeys[idx] = new PKey(inputHint.charAt(idx - 1));
            
                add(m_zhKeys[idx]);
                m_zhKeys[idx].setLocation(x,y);
                m_zhKeys[idx].addActionListener(this);
                Dimension d = getKeySize(m_zhKeys[idx], defaultDim);
                m_zhKeys[idx].setSize(d);
                
                x += getKeyOffset(m_zhKeys[idx]);
            }
        }
    }

    /**
     * Always returns false and changes nothing, unlike the English panel's auto-capitalisation
     * used in the constructor.
     */
    public boolean setAutoCap()
    {
        // autoCap is not set
        return false;
    }
}
