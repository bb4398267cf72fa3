/*
 * Drives a setup screen for editing the meeting password in a password edit box. A confirm box and
 * its label are shown or hidden by m_bDisplayConfirmMeetingPassword, and redraw() copies that flag
 * onto both widgets. Focus and key listeners on the password field switch the flag and clear the
 * confirm text. Change requests arrive either as identifier 9 messages carrying
 * CHANGE_MEETING_PASSWORD, which this class posts from its own key handlers, or directly from
 * remote button function 15. changePassword then applies the minimum-age check, secure mode and an
 * optional reprompt to set m_bChangeMeetingPasswordAllowed, which focusLost clears again.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * The key and focus listeners are attached only to the password text field in init;
 * actionPerformed and keyReleased have empty bodies.
 */
public class UserSetup extends ContentPanel implements ActionListener, KeyListener, FocusListener
{
    /**
     * Widget variable names resolved through findWidgetVariable; the confirm label is looked up
     * again on each redraw rather than kept in a field.
     */
    private final String MEETINGPASSWORD = "meetingpassword";
    private final String CONFIRM_MEETINGPASSWORD = "confirmmeetingpassword";
    private final String CONFIRM_MEETINGLABEL = "confirmmeetinglabel";
    /**
     * Serves both as the parameter of the self-posted change request and as the pwType that
     * changePassword acts on; both comparisons are case-sensitive.
     */
    private final String CHANGE_MEETING_PASSWORD = "CHANGE_MEETING_PASSWORD";
    private final int POPUP_WAIT_SECS = 60;

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private final SecurityManager SECURITY_MGR = SecurityManager.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    /**
     * Holds MEETINGPASSWORD or CONFIRM_MEETINGPASSWORD while one of those fields has focus, and is
     * cleared on every focusLost; remote button 15 acts on it, so with neither field focused the
     * button does nothing.
     */
    private String m_currentFocusWidget = null;
    private WidgetEditBox m_widgetMeetingPassword = null;
    private PTextField m_textMeetingPasswordField = null;
    private WidgetEditBox m_widgetMeetingConfirm = null;
    private PTextField m_textMeetingConfirmField = null;

    /**
     * Read once from the securemode config variable when the screen is built, then replaced by
     * each config update message for that variable.
     */
    private boolean m_bSecureMode = CONFIG_MANAGER.getConfigVarBoolean("securemode");
    /**
     * Starts false, so init leaves the confirm box and its label hidden.
     */
    private boolean m_bDisplayConfirmMeetingPassword = false;
    /**
     * Set by Enter, Backspace, the first non-action key, remote button 15 or a focus gain with
     * changed text; keyTyped and focusLost reset it. While it is set, Left arrow and the next
     * typed character clear the confirm text.
     */
    private boolean m_bInMeetingPasswordField = false;
    /**
     * Set only by changePassword; focusLost resets it, so each visit to the field has to pass the
     * checks again. Backspace in secure mode and remote button 15 read it.
     */
    private boolean m_bChangeMeetingPasswordAllowed = false;

    public UserSetup()
    {
        // The identifier 19 branch of update acts on exactly these two variable names.
        REGISTRAR.subscribeConfigUpdate("securemode", this);
        REGISTRAR.subscribeConfigUpdate("meetingpassword", this);

        // Receives the change requests that keyTyped and keyPressed post with the same 2 and 9
        // arguments, so a keystroke reaches changePassword by way of the message registrar.
        REGISTRAR.subscribe(2, 9, this);

        // Button function 15 is the one acted on in the identifier 43 branch of update.
        subscribeRemoteControl(15);
    }

    public void init()
    {
        super.init();

        // A widget is used only if it is found and has the expected type; otherwise its two fields
        // stay null.
        Widget w = findWidgetVariable(MEETINGPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textMeetingPasswordField = (PTextField) w.getComponent();
            m_widgetMeetingPassword = (WidgetEditBox) w;

            // A stored password is placed in the box in password mode. With none stored, the box
            // is given one character before password mode is switched on and is then emptied.
            String strPassword = CONFIG_MANAGER.getConfigVar(MEETINGPASSWORD);
            if (strPassword != null && strPassword.length() > 0){
                m_textMeetingPasswordField.setText(strPassword);
                m_widgetMeetingPassword.setPasswordField(true);
            }
            else {
                m_textMeetingPasswordField.setText("*");
                m_widgetMeetingPassword.setPasswordField(true);
                m_textMeetingPasswordField.setText("");
            }

            m_widgetMeetingPassword.setHelpLanguageTag("SW_HELP");
            // Focus and key events from this field drive the confirm-box logic below; input is
            // capped at 32 characters.
            m_textMeetingPasswordField.addFocusListener(this);
            m_textMeetingPasswordField.addKeyListener(this);
            m_textMeetingPasswordField.setMaxChar(32);
        }

        w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textMeetingConfirmField = (PTextField) w.getComponent();
            m_widgetMeetingConfirm = (WidgetEditBox) w;

            m_textMeetingConfirmField.setText("*");
            m_widgetMeetingConfirm.setPasswordField(true);
            m_textMeetingConfirmField.setText("");
            m_widgetMeetingConfirm.setHelpLanguageTag("CONFIRM_PSWD");
            m_textMeetingConfirmField.setMaxChar(32);
        }

        // Applies the initial false flag with the same checks that redraw(true, ...) uses.
        w = findWidgetVariable(CONFIRM_MEETINGLABEL);
        if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
        {
            w.setVisible(m_bDisplayConfirmMeetingPassword);
        }
        w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
        if(w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
        {
            w.setVisible(m_bDisplayConfirmMeetingPassword);
        }
    }

    public void postPaintInit()
    {
        super.postPaintInit();

        // With bSetVisibility false, redraw changes no widget, so the visibility set in init stays
        // after the first paint.
        redraw(false, false);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     **/
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Every state change in this class calls this form, which brings the confirm widgets back in
     * line with the flag.
     */
    public void redraw()
    {
        redraw(true, true);
    }

    /**
     * Only bSetVisibility has an effect. When it is true, the confirm label and box are shown or
     * hidden together, each only if it is found, of the right type and valid.
     */
    public void redraw(boolean bSetVisibility, boolean bAnimation)
    {
        if(bSetVisibility)
        {
            Widget w = findWidgetVariable(CONFIRM_MEETINGLABEL);
            if(w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(m_bDisplayConfirmMeetingPassword);
            }
            w = findWidgetVariable(CONFIRM_MEETINGPASSWORD);
            if(w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(m_bDisplayConfirmMeetingPassword);
            }
        }
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        Message msg = null;

        // Switching to screensaver or logout, in any letter case, skips the checks. For any other
        // target checkAndUpdateValues decides, and since it returns true the change is allowed.
        if(!strNewScreen.equalsIgnoreCase("screensaver") && !strNewScreen.equalsIgnoreCase("logout"))
        {
            // check values and reset requirements
            if (!checkAndUpdateValues())
            {
                return false;
            }
        }

        return true;
    }

    private String getMeetingConfirmFieldText()
    {
        String szNewMeetingConfirm = "";

        // On systems where SystemType.isHuangHe() is true, the confirm field is not read and the
        // empty string is returned.
        if (!SystemType.isHuangHe())
        {
            szNewMeetingConfirm = m_textMeetingConfirmField.getText();
        }

        return szNewMeetingConfirm;
    }

    private void setMeetingConfirmFieldText(String text)
    {
        // Does nothing on systems where SystemType.isHuangHe() is true.
        if (!SystemType.isHuangHe())
        {
            m_textMeetingConfirmField.setText(text);
        }
    }

    /**
     * Runs the SecurityManager maximum-age check for its side effects; rc is never changed, so the
     * result is true.
     */
    public final boolean checkAndUpdateValues()
    {
        boolean rc = true;

        // check values and reset requirements
        // First, check maxminage parameter and see if passwords
        // needs to expire.
        SECURITY_MGR.validateMaxPasswordAge();

        return rc;
    }

    /**
     * Works out m_bChangeMeetingPasswordAllowed for a meeting password change; any other non-empty
     * pwType triggers only the minimum-age validation.
     */
    private void changePassword(String pwType)
    {
        if (pwType == null || pwType.length() == 0)
        {
            return;
        }

        // Runs before getMinAgeStatus so that the status read below reflects the current minimum
        // age.
        SECURITY_MGR.validateMinPasswordAge();

        if (pwType.equals(CHANGE_MEETING_PASSWORD))
        {
            String strMeetingPassword = CONFIG_MANAGER.getConfigVar("meetingpassword");
            // With no stored password there is nothing to re-check, and the change is allowed at
            // once by the final else.
            if (strMeetingPassword != null && strMeetingPassword.length() > 0){
                String currentPWAgeStatusMeeting = SECURITY_MGR.getMinAgeStatus("meeting");
                // The status is matched by prefix, so any value that begins with PW_AGE_VALID
                // passes.
                if (currentPWAgeStatusMeeting.startsWith("PW_AGE_VALID"))
                {
                    // Secure Mode
                    if (m_bSecureMode)
                    {
                        // Once the change is allowed in secure mode, the checks are skipped until
                        // focusLost resets the flag.
                        if (!m_bChangeMeetingPasswordAllowed)
                        {
                            String tempMinChangedMeeting = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");

                            // A missing pwminchangedcharsmeeting value, or Off, means no reprompt
                            // is required.
                            if (tempMinChangedMeeting == null || tempMinChangedMeeting.equalsIgnoreCase("Off"))
                            {
                                m_bChangeMeetingPasswordAllowed = true;
                                m_textMeetingPasswordField.setText(strMeetingPassword);
                                setSelected(m_widgetMeetingPassword);

                            }
                            else
                            {
                                // On success and on failure alike, the field is reset to the
                                // stored password and reselected, which discards what was typed;
                                // only failure shows the invalid-password message.
                                if (SECURITY_MGR.securityReprompt(false, "PW_CHANGE_REPROMPT", "meeting", false))
                                {
                                    m_bChangeMeetingPasswordAllowed = true;
                                    m_textMeetingPasswordField.setText(strMeetingPassword);
                                    setSelected(m_widgetMeetingPassword);
                                }
                                else
                                {
                                    m_bChangeMeetingPasswordAllowed = false;
                                    m_textMeetingPasswordField.setText(strMeetingPassword);
                                    setSelected(m_widgetMeetingPassword);
                                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PSWD_INVALID_REENTER"));
                                }
                                return;
                            }
                        }
                    }
                    // Limited mode
                    else
                    {
                        // Outside secure mode a valid age is enough.
                        m_bChangeMeetingPasswordAllowed = true;
                    }
                }
                else
                {
                    m_bChangeMeetingPasswordAllowed = false;
                    m_textMeetingPasswordField.setText(strMeetingPassword);
                    setSelected(m_widgetMeetingPassword);
                    // The message is the translated JITC_MINWAITC text, a space, then the raw
                    // pwminagemeeting value; with a value of 1 it ends in " 1".
                    PopupFrame.getInstance().showMessageBox(new StringBuffer().append(LanguageBuilder.translateTag("JITC_MINWAITC")).append(" ").append(CONFIG_MANAGER.getConfigVar("pwminagemeeting")).toString());
                    return;
                }
            }
            else{
                m_bChangeMeetingPasswordAllowed = true;
            }
        }
    }

    /**
     * @see rallavex.message.IMessageListener#update(Message)
     */
    public void update(Message aMessage)
    {
        // Dispatches on the message identifier; 9, 19 and 43 are handled and all others are
        // ignored.
        switch(aMessage.getIdentifier())
        {
        case 9:
            {
                String messageType2 = null;
                // A change request without parameters is ignored.
                if (aMessage.parameterCount() > 0)
                {
                    messageType2 = aMessage.parameterAt(0);
                }

                if (messageType2 != null && messageType2.equals(CHANGE_MEETING_PASSWORD))
                {
                    changePassword(CHANGE_MEETING_PASSWORD);
                }
            }
            break;
        case 19:
            {
                // make sure the variable name is valid
                String messageType = aMessage.parameterAt(0);
                // For identifier 19, parameter 0 is the variable name and parameter 1 its new
                // value; a missing name or value drops the message.
                String newConfigVal = aMessage.parameterAt(1);

                if(messageType == null || messageType.length() == 0 || newConfigVal == null)
                {
                    return;
                }

                boolean bRedraw = false;

                if (messageType.equalsIgnoreCase("securemode"))
                {
                    // atoiBoolean turns the config string into the flag read by changePassword and
                    // the Backspace handling; the redraw only brings the confirm widgets back in
                    // line.
                    m_bSecureMode = rallavex.util.Math.atoiBoolean(newConfigVal);
                    bRedraw = true;
                }
                else if (messageType.equalsIgnoreCase(MEETINGPASSWORD))
                {
                    // The new stored password goes straight into the widget without touching the
                    // confirm state.
                    m_widgetMeetingPassword.setValue(newConfigVal);
                }

                if (bRedraw)
                {
                    redraw();
                }
            }
            break;
        case 43:
            {
                // A null payload is ignored.
                ButtonPressed button = (ButtonPressed) aMessage.getPayload();
                if(button != null) // just validating the message
                {
                    int buttonType = button.getButtonFunction();

                    if(buttonType == 15)
                    {
                        boolean showFullKeyboard = true;
	                    if (m_currentFocusWidget != null) {
	                        if(m_currentFocusWidget.equals(MEETINGPASSWORD))
	                        {
                                // On the password field, the remote button shows the confirm box
                                // and runs the change checks synchronously rather than through a
                                // message. It opens the on-screen keyboard only if those checks
                                // allowed the change.
                                m_bDisplayConfirmMeetingPassword = true;
                                m_bInMeetingPasswordField = true;
                                redraw();
                                changePassword(CHANGE_MEETING_PASSWORD);
                                if (m_bChangeMeetingPasswordAllowed)
                                {
                                    m_widgetMeetingPassword.onShowKeyboard();
                                }
	                        }
	                        else if(m_currentFocusWidget.equals(CONFIRM_MEETINGPASSWORD))
	                        {
	                            // The keyboard for the confirm field opens with no checks.
	                            m_widgetMeetingConfirm.onShowKeyboard();
	                        }
	                    }
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);

        Object objSource = e.getSource();
        // The source is compared with the password widget's component; the PTextField test only
        // screens out other kinds of source.
        if(objSource instanceof PTextField && (m_widgetMeetingPassword != null) && (m_widgetMeetingPassword.getComponent().equals(e.getSource())))
        {
            m_currentFocusWidget = MEETINGPASSWORD;

            String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
            String szNewMeetingPassword = m_textMeetingPasswordField.getText();

            // Text that differs from the stored password means an edit is pending, so a hidden
            // confirm box is shown empty; if the box is already visible, its text is kept.
            if( !szCurrentMeetingPassword.equals(szNewMeetingPassword)  && (m_widgetMeetingConfirm != null) && (!m_widgetMeetingConfirm.isVisible()) )
            {
                m_bDisplayConfirmMeetingPassword = true;
                m_textMeetingConfirmField.setText("");
                m_bInMeetingPasswordField = true;
                redraw();
            }
        }
        else if(objSource instanceof PTextField && (m_widgetMeetingConfirm != null) && (m_widgetMeetingConfirm.getComponent().equals(e.getSource())))
        {
            // Focus on a hidden confirm box is sent back to the password widget, so the confirm
            // box can be entered only once it is shown.
            if(!m_widgetMeetingConfirm.isVisible())
            {
                setSelected(m_widgetMeetingPassword);
            }
            else
            {
                m_currentFocusWidget = CONFIRM_MEETINGPASSWORD;
            }
        }
    }

    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);

        Object objSource = e.getSource();
        if(objSource instanceof PTextField && (m_widgetMeetingPassword != null) && (m_widgetMeetingPassword.getComponent().equals(e.getSource())))
        {
            String szCurrentMeetingPassword = getConfigValue(MEETINGPASSWORD);
            String szNewMeetingPassword = m_textMeetingPasswordField.getText();

            // Leaving with the stored password unchanged hides and clears the confirm box; a
            // changed password leaves the box visible for confirmation.
            if(szCurrentMeetingPassword.equals(szNewMeetingPassword))
            {
                m_bDisplayConfirmMeetingPassword = false;
                if (m_textMeetingConfirmField != null)
                {
                    m_textMeetingConfirmField.setText("");
                }
                redraw();
            }

            // Both flags reset on any focus loss from the password field, so the next visit starts
            // a new check.
            m_bInMeetingPasswordField = false;
            m_bChangeMeetingPasswordAllowed = false;
        }

        // Cleared for every source, including fields this screen does not track.
        m_currentFocusWidget = null;
    }

    /**
     * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
     */
    public void keyTyped(KeyEvent e)
    {
        // AWT delivers keyTyped after keyPressed for a character key. Take typing 'a': the last
        // branch of keyPressed sets m_bInMeetingPasswordField and shows the confirm box. This
        // method then posts a change request and, finding the flag set, clears the confirm text
        // and resets the flag. So each character typed empties the confirm box.
        Object objSource = e.getSource();
        if(objSource instanceof PTextField && (m_widgetMeetingPassword != null) && (m_widgetMeetingPassword.getComponent().equals(e.getSource())))
        {
            String data = CHANGE_MEETING_PASSWORD;
            // The request comes back through the identifier 9 branch of update to changePassword,
            // once per typed character.
            Message messageNew = MessageFactory.getInstance().getMessage(2,
                                                                      9, data);
            MessageRegistrar.getInstance().post(messageNew);

            if (m_bInMeetingPasswordField)
            {
                if (m_textMeetingConfirmField != null)
                {
                    m_textMeetingConfirmField.setText("");
                }
                m_bInMeetingPasswordField = false;
                redraw();
            }
        }
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
        Object objSource = e.getSource();
        if(objSource instanceof PTextField && (m_widgetMeetingPassword != null) && (m_widgetMeetingPassword.getComponent().equals(e.getSource())))
        {
            // Enter shows the confirm box and marks editing as begun, without a permission check.
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                m_bDisplayConfirmMeetingPassword = true;
                m_bInMeetingPasswordField = true;
                redraw();
            }
            else if (e.getKeyCode() == KeyEvent.VK_LEFT )
            {
                // Left arrow clears the confirm text only while editing is marked as begun, and
                // leaves the flag set.
                if (m_bInMeetingPasswordField)
                {
                    if (m_textMeetingConfirmField != null)
                    {
                        m_textMeetingConfirmField.setText("");
                    }
                    redraw();
                }
            }
            else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
            {
                // Backspace shows the confirm box. In secure mode without permission, it also
                // posts the same change request that keyTyped posts.
                m_bDisplayConfirmMeetingPassword = true;
                m_bInMeetingPasswordField = true;
                redraw();

                // Secure mode
                if (m_bSecureMode)
                {
                    if (!m_bChangeMeetingPasswordAllowed)
                    {
                        String data = CHANGE_MEETING_PASSWORD;
                        Message messageNew = MessageFactory.getInstance().getMessage(2,
                                                                        9, data);
                        MessageRegistrar.getInstance().post(messageNew);
                    }
                }
            }
            else if(!e.isActionKey())
            {
                // Any other non-action key shows the confirm box only on the first press after the
                // flag was reset; action keys such as arrows and function keys change nothing.
                if (!m_bInMeetingPasswordField)
                {
                    m_bDisplayConfirmMeetingPassword = true;
                    m_bInMeetingPasswordField = true;
                    redraw();
                }
            }
        }
    }

    /** @see java.awt.event.KeyListener#keyReleased(KeyEvent) */
    public void keyReleased(KeyEvent e)
    {
    }
}
