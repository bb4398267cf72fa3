package rallavex.screens.outofbox;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.keyboard.KeyboardPanel;
import rallavex.keyboard.PKeyPanel;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageFactory;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;

/**
 * Out-of-box screen for the system name. Keypad keys come through this class so Enter can be held
 * back until the name is accepted, and everything else is passed to the text field.
 */
public class OOBSystemName
	extends OOBBaseContentPanel
	implements KeyListener
    {

    private static final String NEXT_BUTTON_VAR = "OOBSystemNameNext";

    private PButton m_nextButton = null;

    private PKeyPanel m_keyPanel = null;

    private WidgetEditBox m_textWidget = null;

    private PTextField m_textField = null;

    private String m_nextMessage = null;

    //this control has a keypad.
    //we need an instance of our keypad and we need to intercept certain
    //fuctions (such as key released) so we can take care of
    //field validation.
    public ICustom getCustomControl(
    	String variable,
    	Point gridPoint)
        {
        ICustom rc = null;
        if (variable.equals("keyboard"))
            {
            // The shared keypad panel is used and its key listener is set to this screen, so every
            // key it produces reaches addKeyEvent.
            m_keyPanel = KeyboardPanel.getCurrentKeyPanel();
            m_keyPanel.setKeyListener(this);
            rc = new CustomAdapter(m_keyPanel);
            }
        else
            {
            rc = super.getCustomControl(variable, gridPoint);
            }
        return rc;
        }

    //here we do most of the keypad relate initialization
    public void init()
        {
        //if the KeyPanel was created then 
        //find the widget for the editbox so we can do validation when appropriate
        // finally, save the control because we will need reference it all the time
        if (m_keyPanel != null)
            {
        	// This only runs when getCustomControl built the "keyboard" control first; otherwise
        	// m_textField stays null and keys other than Enter are dropped.
        	Widget w = findWidgetConfiguration("sysname");
            if (w != null && w.getType() == 2 && w.isValid())
                {
            	m_textWidget = (WidgetEditBox)w;
            	m_textField = (PTextField)w.getComponent();
            	// The field is kept out of focus traversal and sent a synthetic focus-gained event
            	// so it takes the keypad's keys without ever holding real focus.
            	m_textField.setFocusTraversabled(false);
            	m_textField.focusGained(new FocusEvent(m_textField, FocusEvent.FOCUS_GAINED, true));
            	m_textField.useCellPhoneModel(false);
                }
            }
        //this is for the legacy next button
        Widget w = findWidgetVariable(NEXT_BUTTON_VAR);
        if(w != null &&  w.getType() == 3)
            {
            // Type 3 is taken here as a button widget.
            m_nextButton = (PButton)w.getComponent();
            m_nextButton.setFocusTraversabled(true);
            m_nextButton.addActionListener
                (
                new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        onNextButton(e);
                        }
                    }
                );
            }
        //get the base class to do something...
        super.init();
        }
    
    /**
     * Control event handler for the legacy nextButton in this class
     * @param e the action event - not used.
     */
    private void onNextButton(ActionEvent e)
        {
        //if we have one and the system name is valid
        if (m_nextButton != null && validSystemName())
            {
            //move to next screen
            Message msg = MessageFactory.getInstance().getMessage
              (
              8,
              39,
              "ooblanproperties"
              );
            // Posted only when validSystemName has written the name to configuration.
            post(msg); 
            }
        
        }
	
	
    /**
     * Overridden functionality.  Make all other controls look at our next button
     */
    protected void configureNextButton(WidgetActionButton widget)
        {
        super.configureNextButton(widget);

        //if we have one...
        if(m_widgetNextScreen != null && m_widgetNextScreen.isValid())
            {
            PButton button = (PButton)m_widgetNextScreen.getComponent();
            // The widget's message is saved and then cleared so the button carries no message of
            // its own. doNext posts the saved one, but only after the name validates.
            m_nextMessage = m_widgetNextScreen.getActionMessage();
            m_widgetNextScreen.setActionMessage("");
            button.addActionListener(this);
            button.setFocusTraversabled(true);
            }
        }
    
    public void requestFocus()
        {
        if (m_keyPanel != null)
            {
            // Focus goes to the keypad, not the field, so keys keep arriving through this
            // listener.
            m_keyPanel.requestFocus();
            }
        else
            {

            super.requestFocus();
            }
        }

    public boolean setSelected(int index)
        {
        if(m_keyPanel != null)
            {
            // The index is ignored while a keypad exists. Selection always lands on the keypad.
            m_keyPanel.requestFocus();
            return true;
            }
        else
            {
            return super.setSelected(index);
            }
        }

    public void actionPerformed(ActionEvent e)
        {
        //do we have a control and was it the one that was pressed
        if (m_widgetNextScreen != null
            && m_widgetNextScreen.getComponent().equals(e.getSource()))
            {
            // Only the next-screen button counts. Events from any other source are ignored.
            doNext();
            }
        }

    private void doNext()
        {
        //validate the text in the field
        if (validSystemName() && m_nextMessage != null)
            {
            //if we do, then create the post message and sent it.
            //doing it this way will prevent invalid text from
            //ever going to the next screen
            Message msg = MessageBuilder.parseMessage(m_nextMessage);
            // If m_nextMessage is null, because no valid next widget was configured, Enter and the
            // button do nothing.
            post(msg);
            }
        }

    /**
     * This has a side effect: it stores the current value as "sysname". The result is what
     * setConfigVar returns, and a null value gives false.
     */
    public final boolean validSystemName()
        {
        boolean rc = false;
        //get the current value
        String currentValue = getConfigValue("sysname");

       	//if this is not null
        if (currentValue != null)
            {
            //set it into the configuration
        	ConfigurationManager cm =
        		ConfigurationManager.getInstance();
            rc = cm.setConfigVar("sysname", currentValue, true);
            }
        else
            {
            rc = false;
            }
        return rc;
        }

    /**
     * Intercepted from the KeyboardPanel
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e)
        {
        // Typed, pressed and released events all take the same route.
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
        //the enter key moves on, everything else goes to the text field
        switch (e.getKeyCode())
            {
            // 10 is the Enter key code (VK_ENTER).
            case 10 :
                doNext();
                break;
            default :
                if (m_textField != null)
                    {
                    // Every other event is handed over as a key press, whatever its type.
                    m_textField.handleKeyPressed(e);
                    }
            }

        }

    /**
     * Messages are ignored by this screen.
     */
    public void update(Message aMessage)
        {
        }


    private void updateTextFieldWidget()
        {
        //PTextField cares about focus
        //if the dialog is switched we need to remove the text field's focus so it doesn't do
        //key events when being driven by another widget.
    	if (m_textWidget != null)
        {
        // A synthetic focus-lost event stops the field from reacting to keys once another widget
        // drives input.
        FocusEvent event = new FocusEvent(m_textWidget.getComponent(), FocusEvent.FOCUS_LOST, true);
        m_textWidget.focusLost(event);
        }
        }

    /**
     * The next-screen listener is removed and field focus dropped before the base class clears its
     * components.
     */
    public void removeAll()
        {
        //detach from the next button and drop the text field's focus
        if (m_widgetNextScreen != null)
            {
            ((PButton) m_widgetNextScreen.getComponent())
                .removeActionListener(this);
            }
        updateTextFieldWidget();
        super.removeAll();
        }

    }
