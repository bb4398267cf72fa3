package rallavex.screens;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

public class LAN8021XHandler
{
    private final String PASSWORD = "eappasswordText";
    private final String PASSWORD_LABEL = "eappasswordlabel";
    private final String CONFIRM_PASSWORD = "eapconfirmpasswordText";
    private final String CONFIRM_LABEL = "eapconfirmpasswordlabel";
    private final String EAP_INDENTITY_LABEL = "eapidentitylabel";
    private final String EAP_INDENTITY_TEXT = "eapidentityText";

    // Variables continue to keep track of data between states
    private String m_currentFocusWidget = null;
    private WidgetEditBox m_widgetPassword = null; // the widget holding password text field
    private PTextField m_textPasswordField = null; // the password text field
    private WidgetEditBox m_widgetConfirm = null; // the widget holding confirm text field
    private WidgetEditBox m_widgeteapid = null;
    private PTextField m_textConfirmField = null; // the confirm text field

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    private boolean m_bDisplayConfirmPassword = false; // flag indicating display confirm password or not.
    private boolean m_bInPasswordField = false; // flag indicating focus is in password field or not.
    private boolean m_bEAPEnabled = false; // flag indicating whether EAP is enabled via config: 802.1x

    public void init(ContentPanel screen)
    {
        REGISTRAR.subscribeConfigUpdate("dot1xenabled", screen);
        REGISTRAR.subscribeConfigUpdate("dot1xpwd", screen);
        RemoteControlManager.getInstance().subscribe(15, screen);
        m_bEAPEnabled = getConfigVarBoolean("dot1xenabled");

        Widget w = findWidgetVariable(PASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textPasswordField = (PTextField) w.getComponent();
            m_widgetPassword = (WidgetEditBox) w;

            String strPassword = getConfigVar("dot1xpwd");
            if (strPassword != null && strPassword.length() > 0)
            {
                m_textPasswordField.setText(strPassword);
                m_widgetPassword.setPasswordField(true);
            }
            else
            {
                m_textPasswordField.setText("*");
                m_widgetPassword.setPasswordField(true);
                m_textPasswordField.setText("");
            }

            m_widgetPassword.setHelpLanguageTag("SW_HELP");
            m_textPasswordField.addFocusListener(screen);
            m_textPasswordField.addKeyListener((KeyListener)screen);
        }

        w = findWidgetVariable(CONFIRM_PASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textConfirmField = (PTextField) w.getComponent();
            m_widgetConfirm = (WidgetEditBox) w;
            // clear out field
            m_textConfirmField.setText("*");
            m_widgetConfirm.setPasswordField(true);
            m_textConfirmField.setText("");
            m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
        }

        w = findWidgetVariable(EAP_INDENTITY_TEXT);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_widgeteapid = (WidgetEditBox) w;
        }

        redraw(true, true);
    }

    public void redraw()
    {
        redraw(true, true);
    }

    /**
     * called on each paint to ensure that the form is in the right state
     * 
     * @param bSetVisibility Whether to update visibility or not.
     * @param bAnimation Whether to do animation or not.
     * @return void
     */
    public void redraw(boolean bSetVisibility, boolean bAnimation)
    {
        Widget w;
        if (bSetVisibility)
        {
            w = findWidgetVariable(EAP_INDENTITY_LABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(m_bEAPEnabled);
            }

            w = findWidgetVariable(EAP_INDENTITY_TEXT);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(m_bEAPEnabled);
            }

            w = findWidgetVariable(PASSWORD_LABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(m_bEAPEnabled);
            }

            w = findWidgetVariable(PASSWORD);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(m_bEAPEnabled);
            }

            w = findWidgetVariable(CONFIRM_LABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(m_bEAPEnabled && m_bDisplayConfirmPassword);
            }

            w = findWidgetVariable(CONFIRM_PASSWORD);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(m_bEAPEnabled && m_bDisplayConfirmPassword);
            }
        }
    }


    /**
     * Validate 802.1X settings, save modified password if needed.
     * 
     * @return Whether page handling finished successfully or not.
     */
    public final boolean checkAndUpdateValues()
    {
        String szCurrentPassword = getConfigVar("dot1xpwd");
        boolean bIsEAPEnabled = getConfigVarBoolean("dot1xenabled");
        boolean rc = true;


        // Only check the password when EAP is enabled.
        if (bIsEAPEnabled)
        {
            // Ignore leading and trailing whitespace when comparing.
            String szNewPassword = m_textPasswordField.getText().trim();
            SecurityFIPSConfigUserFeedback objUI = new SecurityFIPSConfigUserFeedback();

            // If password unchanged, no need to do further change.
            if (szCurrentPassword.equals(szNewPassword))
            {
                return true;
            }

            String szConfirmPassword = m_textConfirmField.getText().trim();

            // if Confirm Password is visible, then proceed with changing password
            if (m_widgetConfirm.isVisible())
            {
                // If new password mismatches confirmed password, fail.
                if (!szNewPassword.equals(szConfirmPassword))
                {
                    // If password does not match, show popup, and exit.
                    PopupFrame.getInstance().showMessageBox(
                            LanguageBuilder.translateTag("SWU_ADMIN_PASSWORD_SECURE_MATCH"),
                            null,
                            null,
                            20000L);

                    // Clear the confirm password field.
                    m_textConfirmField.setText("");
                    redraw();
                    rc = false;
                }
                else
                {
                    // Change the 802.1X password, it's legal.
                    String newPasswordClearText = m_textPasswordField.getText();
                    setConfigVar("dot1xpwd", newPasswordClearText, true, objUI);
                    newPasswordClearText = null;
                }// Pwd mismatch
            }

        }// EAP enabled check.


        return rc;
    }

    /**
     * Monitors incoming messages to this page and redraws the page when necessary.
     * 
     * @param aMessage The incoming message.
     * @return void
     */
    public void update(Message aMessage)
    {
        switch (aMessage.getIdentifier())
        {

        case 19:
        {
            String messageType = aMessage.parameterAt(0);
            String newConfigVal = aMessage.parameterAt(1);

            if ((messageType == null) || (messageType.length() == 0) || (newConfigVal == null))
            {
                return;
            }

            if (messageType.equalsIgnoreCase("dot1xpwd"))
            {
                m_widgetPassword.setValue(newConfigVal);
                redraw();
            }
            else if (messageType.equalsIgnoreCase("dot1xenabled"))
            {
                // Track whether EAP is enabled or not, for the next time when focus is on the password field.
                m_bEAPEnabled = newConfigVal.equals("True");
                redraw();
            }
            break;
        }
        case 43:
        {
            ButtonPressed button = (ButtonPressed) (aMessage.getPayload());

            if (button != null)
            {
                int buttonType = button.getButtonFunction();
                if (buttonType == 15)
                {
                    if (m_currentFocusWidget != null)
                    {
                        if (m_currentFocusWidget.equals(PASSWORD))
                        {
                            // Set flag m_bInPasswordField back to true.
                            m_bInPasswordField = true;
                            redraw();

                            m_widgetPassword.onShowKeyboard();
                        }
                        else if (m_currentFocusWidget.equals(CONFIRM_PASSWORD))
                        {
                            m_widgetConfirm.onShowKeyboard();
                        }
                        else if (m_currentFocusWidget.equals(EAP_INDENTITY_TEXT))
                        {
                            m_widgeteapid.onShowKeyboard();
                        }
                    }
                }
            }
            break;
        }
        }// switch
    }

    /**
     * Handler for the focus component
     * 
     * @param e the focus event
     * @return void
     */
    public void focusGained(FocusEvent e)
    {
        Component comp = (Component) e.getSource();
        if (null != comp)
        {
            Widget widget = getWidget(comp);
            if (null != widget)
            {
                focusGained(widget);
            }
        }
    }

    /**
     * Handler for the focus component
     * 
     * @param e the focus event
     * @return void
     */
    public void focusLost(FocusEvent e)
    {
        if (e.isTemporary())
        {
            // Temporary focus change is not interested
            return;
        }
        // Get focus leaving widget
        Component comp = (Component) e.getSource();
        if (null != comp)
        {
            Widget fieldLeft = getWidget(comp);
            if (null != fieldLeft)
            {
                focusLost(fieldLeft);
            }
        }

    }

    /**
     * Handle focus gained events for focusable components.
     * 
     * @param fieldEntered widget that gained focus
     */
    public void focusGained(Widget fieldEntered)
    {
        String sVarName = fieldEntered.getVariable();

        // track field that gained focus
        m_currentFocusWidget = sVarName;

        // special handling for Password field
        if (sVarName.equals(PASSWORD))
        {
            String szCurrentPassword = getConfigVar("dot1xpwd");
            String szNewPassword = m_textPasswordField.getText();

            if (!szCurrentPassword.equals(szNewPassword))
            {
                if (!m_widgetConfirm.isVisible())
                {
                    // Dynamically adding confirm password label and textfield if the current password and the new password are not the same.
                    m_bDisplayConfirmPassword = true;
                    // Clear the confirm password field.
                    m_textConfirmField.setText("");

                    // flag that focus is in password text field.
                    m_bInPasswordField = true;
                    redraw();
                }
            }
        }
        else if (sVarName.equals(CONFIRM_PASSWORD))
        {
            if (!m_widgetConfirm.isVisible())
            {
                // force focus back to the password field if the user is trying to enter the confirm password field when it's not yet showing.
                setSelected(-1);
            }
            else
            {
                // track field that gained focus
                m_currentFocusWidget = CONFIRM_PASSWORD;
            }
        }
    }

    /**
     * Handle focus lost events for focusable components.
     * 
     * @param fieldLeft widget that lost focus
     */
    public void focusLost(Widget fieldLeft)
    {
        String sVarName = fieldLeft.getVariable();

        if (sVarName.equals(PASSWORD))
        {
            String szCurrentPassword = getConfigVar("dot1xpwd");
            String szNewPassword = m_textPasswordField.getText();
            if (szCurrentPassword.equals(szNewPassword))
            {
                // Confirm password label and textfield are not needed if the current password and the new password are the
                // same.
                m_bDisplayConfirmPassword = false;
                // Clear the confirm password field.
                m_textConfirmField.setText("");
                redraw();

            }

            // Set back
            m_bInPasswordField = false;
        }
        else if (sVarName.equals(CONFIRM_PASSWORD))
        {
        }

        // track field that lost focus
        m_currentFocusWidget = null;
    }

    /**
     * Handle key typed events for password fields.
     * 
     * @param e key typed event for key
     */
    public void keyTyped(KeyEvent e)
    {
        Object objSource = e.getSource();
        if (objSource instanceof PTextField
                && m_widgetPassword != null
                && m_widgetPassword.getComponent().equals(e.getSource()))
        {

            if (m_bInPasswordField)
            {
                m_textConfirmField.setText("");
                m_bInPasswordField = false;
                redraw();
            }
        }
    }

    /**
     * Handle key pressed events for text fields.
     * 
     * @param e Key pressed event for key
     */
    public void keyPressed(KeyEvent e)
    {
        Object objSource = e.getSource();

        if (objSource instanceof PTextField
                && m_widgetPassword != null
                && m_widgetPassword.getComponent().equals(e.getSource()))
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // Support if the Password is the same as Confirm Password, or not.
                m_bDisplayConfirmPassword = true;
                // flag that focus is in password text field.
                m_bInPasswordField = true;
                redraw();
            }
            else if (e.getKeyCode() == KeyEvent.VK_LEFT)
            {
                if (m_bInPasswordField)
                {
                    // Set the Confirm Password text field to empty "" string.
                    m_textConfirmField.setText("");
                    redraw();
                }

            }
            else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
            {
                // Support if the Password is the same as Confirm Password, or not.
                m_bDisplayConfirmPassword = true;
                // flag that focus is in password text field.
                m_bInPasswordField = true;
                redraw();
            }
            else if (!e.isActionKey())
            {
                if (!m_bInPasswordField)
                {
                    // Support if the Password is the same as Confirm Password, or not.
                    m_bDisplayConfirmPassword = true;
                    // flag that focus is in password text field.
                    m_bInPasswordField = true;
                    redraw();
                }
            }
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Selects an item of the current content panel by index.
     * 
     * @param nSelectedIndex item index
     * @return true if successful otherwise false
     */
    public boolean setSelected(int nSelectedIndex)
    {
        return ScreenManager.getInstance().getContentPanel().setSelected(nSelectedIndex);
    }

    /**
     * Returns a Widget object that represents the parameter object Return null if no widget is found
     * 
     * @param comp the component to retrieve the widget for
     * @return Widget, or null if it is not found
     */
    public Widget getWidget(Component comp)
    {
        return ScreenManager.getInstance().getContentPanel().getWidget(comp);
    }

    /**
     * Retrieves a boolean variable from MachineConfig.
     * 
     * @param sVarName Name of the variable which we want to retrieve from MachineConfig.
     * @return the boolean value of the variable.
     */
    public static final boolean getConfigVarBoolean(String sVarName)
    {
        return ConfigurationManager.getInstance().getConfigVarBoolean(sVarName);
    }

    /**
     * Retrieves a variable from MachineConfig.
     * 
     * @param config Name of the variable which we want to retrieve from MachineConfig.
     * @return string representing the variable value.
     */
    public static final String getConfigVar(String config)
    {
        return ConfigurationManager.getInstance().getConfigVar(config);
    }

    /**
     * Sets value to an MachineConfig variable.
     * 
     * @param sVarName Name of the variable which we want to set its value.
     * @param sVarValue Value of the variable which we want to set.
     * @param bNotifyOnFailure If true, notify user on failure through messagebox.
     * @param objUI Optional object to receive UI feedback.
     * @return Whether set successfully or not.
     */
    public boolean setConfigVar(String sVarName, String sVarValue, boolean bNotifyOnFailure, IConfigUserFeedback objUI)
    {
        return ConfigurationManager.getInstance().setConfigVar(sVarName, sVarValue, bNotifyOnFailure, objUI);
    }

    /**
     * Finds a widget called strVariableName
     * 
     * @param strVariableName String representing the variable to retrieve
     * @return Widget
     */
    public Widget findWidgetVariable(String strVariableName)
    {
        return ScreenManager.getInstance().getContentPanel().findWidgetVariable(strVariableName);
    }
}
