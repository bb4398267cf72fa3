/*
 * Runs a settings screen for an admin user ID, a room password (config var "roomsw") and a remote
 * password (config var "sw"), plus a checkbox choosing whether the room password is used in place
 * of the remote one. init loads the saved config values into the edit boxes and registers this
 * class as focus, key and checkbox listener. Those listeners set display flags, and redraw turns
 * the flags into widget visibility, so a confirm box appears once a password is edited. The
 * checkbox state is kept only in m_strUseRoomPassword until checkAndUpdateValues, reached through
 * allowScreenChange, validates the entries and writes them through ConfigurationManager. Config
 * update messages handled in update keep the checkbox and password boxes in step with outside
 * changes.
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
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

/**
 * Acts as its own ActionListener, KeyListener and FocusListener; each handler tells its sources
 * apart by comparing the event source with a widget's component, and ignores any other source.
 */
public class SecurityNoFIPS extends ContentPanel implements ActionListener, KeyListener, FocusListener
{
    /**
     * Widget variable names looked up with findWidgetVariable; ADMIN_NAME and USE_ROOMPASSWORD
     * double as config var names, while the password values themselves are read from "roomsw" and
     * "sw".
     */
    private final String PASSWORD             = "password";
    private final String ADMIN_NAME         = "adminuserid";
    private final String CONFIRM_PASSWORD     = "confirmpassword";
    /**
     * Label widgets whose visibility follows the same rules as their matching confirm and remote
     * edit boxes.
     */
    private final String CONFIRM_LABEL         = "confirmlabel";
    private final String REMOTELABEL        = "remotelabel";
    private final String REMOTEPASSWORD        = "remotepassword";
    private final String CONFIRM_REMOTEPASSWORD = "confirmremotepassword";
    private final String CONFIRM_REMOTELABEL = "confirmremotelabel";
    private final String USE_ROOMPASSWORD   = "useroompassword";
    /**
     * Shared singletons; the direct config reads and writes in this class go through
     * CONFIG_MANAGER.
     */
    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();


    /**
     * Each edit box is kept both as its Widget wrapper, for visibility, value and help tag, and as
     * its PTextField component, for text and listeners; both stay null if init finds no widget of
     * that name with type EDITBOX.
     */
    private WidgetEditBox                     m_widgetPassword            = null;
    private PTextField                        m_textPasswordField            = null;

    private WidgetEditBox                     m_widgetConfirm                = null;
    private PTextField                        m_textConfirmField            = null;

    private WidgetEditBox                     m_widgetAdminUserID         = null;
    private PTextField                        m_textAdminUserIDField        = null;

    private WidgetEditBox                   m_widgetRemotePassword        = null;
    private PTextField                      m_textRemotePasswordField   = null;

    private WidgetEditBox                   m_widgetRemoteConfirm       = null;
    private PTextField                      m_textRemoteConfirmField    = null;

    private PCheckBox                        m_checkUseRoomPassword        = null;
    private WidgetCheckBox                  m_widgetUseRoomPassword     = null;


    /**
     * Pending checkbox state as text; only a case-insensitive "True" counts as checked, so null or
     * any other value reads as unchecked. It can differ from the saved config until
     * checkAndUpdateValues writes it.
     */
    private String                          m_strUseRoomPassword        = "False";

    /**
     * Drive the visibility of the confirm boxes in redraw; set by the focus and key handlers when
     * a password is edited, and cleared only in focusLost when the text matches the saved value
     * again.
     */
    private boolean                            m_bDisplayConfirmPassword    = false;
    private boolean                            m_bDisplayConfirmRemotePassword    = false;
    /**
     * True while the user is working in the matching password box; keyPressed uses it so an
     * ordinary key triggers a redraw only on the first press of a visit, and focusLost resets it.
     */
    private boolean                            m_bInPasswordField            = false;
    private boolean                            m_bInRemotePasswordField    = false;

    public SecurityNoFIPS()
    {
        // Registers for config updates; update acts on messages about useroompassword, "roomsw"
        // and "sw".
        REGISTRAR.subscribeConfigUpdate(USE_ROOMPASSWORD, this);

        REGISTRAR.subscribeConfigUpdate("roomsw", this);
        REGISTRAR.subscribeConfigUpdate("sw", this);
        REGISTRAR.subscribeConfigUpdate(ADMIN_NAME, this);

    }

    public void init()
    {
        super.init();
        Widget w = null;
        // Each widget is looked up by name and used only if its type matches, so a missing or
        // differently typed widget leaves the matching fields null.
        w = findWidgetVariable(USE_ROOMPASSWORD);
        if (w != null && w.getType() == WidgetType.CHECKBOX)
        {
            m_checkUseRoomPassword = (PCheckBox) w.getComponent();
            // This screen takes the checkbox clicks itself and detaches the widget's own listener,
            // so a click is handled by actionPerformed, which toggles only the pending
            // m_strUseRoomPassword.
            m_checkUseRoomPassword.addActionListener(this);
            m_strUseRoomPassword = CONFIG_MANAGER.getConfigVar(USE_ROOMPASSWORD);
            m_widgetUseRoomPassword = (WidgetCheckBox) w;
            m_checkUseRoomPassword.removeActionListener(m_widgetUseRoomPassword);
        }

        w = findWidgetVariable(PASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textPasswordField = (PTextField)w.getComponent();
            m_widgetPassword = (WidgetEditBox) w;

            // The local password box starts from the saved "roomsw" value, so the focus handlers
            // can spot an edit by comparing the text with that value.
            String strPassword = CONFIG_MANAGER.getConfigVar("roomsw");

            if (strPassword != null && strPassword.length() > 0)
            {
                m_textPasswordField.setText(strPassword);
                m_widgetPassword.setPasswordField(true);
            }
            else
            {
                // With no saved password the box is switched to password mode while holding a
                // placeholder and then emptied, so it ends empty and masked.
                m_textPasswordField.setText("*");
                m_widgetPassword.setPasswordField(true);
                m_textPasswordField.setText("");
            }
            m_widgetPassword.setHelpLanguageTag("SW_HELP");
            m_textPasswordField.addFocusListener(this);
            m_textPasswordField.addKeyListener(this);
        }


        w = findWidgetVariable(ADMIN_NAME);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textAdminUserIDField = (PTextField)w.getComponent();
            m_widgetAdminUserID = (WidgetEditBox) w;
            // The admin ID box shows the saved adminuserid value as plain text, without password
            // mode.
            String strAdminUserID =
              CONFIG_MANAGER.getConfigVar(ADMIN_NAME);
            m_textAdminUserIDField.setText(strAdminUserID);
            m_widgetAdminUserID.setHelpLanguageTag("JITC_ENTERADMINUSER");
            m_textAdminUserIDField.addFocusListener(this);
            m_textAdminUserIDField.addKeyListener(this);
        }


        w = findWidgetVariable(CONFIRM_PASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textConfirmField = (PTextField)w.getComponent();
            m_widgetConfirm = (WidgetEditBox) w;
            // Confirm boxes always start empty and masked; they get text only from the user.
            m_textConfirmField.setText("*");
            m_widgetConfirm.setPasswordField(true);
            m_textConfirmField.setText("");
            m_widgetConfirm.setHelpLanguageTag("CONFIRM_PSWD");
        }

        // The remote box is filled from "roomsw" when the room password is in use and from "sw"
        // otherwise; for example, with useroompassword "True" and "roomsw" "1234", the hidden
        // remote box holds "1234".
        String strConfigVarToUse = null;
        boolean bUseRoomPassword =
          "True".equalsIgnoreCase(m_strUseRoomPassword);
        if (bUseRoomPassword == true)
        {
            strConfigVarToUse = "roomsw";
        }
        else
        {
            strConfigVarToUse = "sw";
        }
        
        w = findWidgetVariable(REMOTEPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textRemotePasswordField = (PTextField)w.getComponent();
            m_widgetRemotePassword = (WidgetEditBox) w;
        
            String strPassword = CONFIG_MANAGER.getConfigVar(strConfigVarToUse);

            if (strPassword != null && strPassword.length() > 0)
            {
                m_textRemotePasswordField.setText(strPassword);
                m_widgetRemotePassword.setPasswordField(true);
            }
            else
            {
                m_textRemotePasswordField.setText("*");
                m_widgetRemotePassword.setPasswordField(true);
                m_textRemotePasswordField.setText("");
            }
            m_widgetRemotePassword.setHelpLanguageTag("SW_HELP");
            m_textRemotePasswordField.addFocusListener(this);
            m_textRemotePasswordField.addKeyListener(this);
        }

        w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            m_textRemoteConfirmField = (PTextField)w.getComponent();
            m_widgetRemoteConfirm = (WidgetEditBox) w;
            m_textRemoteConfirmField.setText("*");
            m_widgetRemoteConfirm.setPasswordField(true);
            m_textRemoteConfirmField.setText("");
            m_widgetRemoteConfirm.setHelpLanguageTag("CONFIRM_PSWD");
        }

        // Applies the same visibility rules as redraw: the confirm boxes follow their display
        // flags, which start false, and the remote label, box and confirm pair show only while the
        // room password is not in use.
        w = findWidgetVariable(CONFIRM_PASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
        {
            w.setVisible(m_bDisplayConfirmPassword);
        }

        w = findWidgetVariable(CONFIRM_LABEL);
        if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
        {
            w.setVisible(m_bDisplayConfirmPassword);
        }

        w = findWidgetVariable(REMOTELABEL);
        if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
        {
            w.setVisible(!bUseRoomPassword);
        }

        w = findWidgetVariable(REMOTEPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
        {
            w.setVisible(!bUseRoomPassword);
        }

        w = findWidgetVariable(CONFIRM_REMOTELABEL);
        if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
        {
            w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
        }

        w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
        if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
        {
            w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
        }
    }
    
    /**
     * Syncs the checkbox to m_strUseRoomPassword without animation and leaves widget visibility as
     * init set it.
     */
    public void postPaintInit() {
        super.postPaintInit();
        redraw(false, false);
    }

    /**
     * Toggles only the pending flag between "True" and "False", so "true" becomes "False" and
     * anything else becomes "True", then redraws so the remote widgets show or hide and returns
     * focus to the checkbox.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object objSource = e.getSource();
        if (objSource instanceof PCheckBox &&
            m_widgetUseRoomPassword != null &&
            (m_widgetUseRoomPassword.getComponent()).equals(e.getSource()) == true)
        {
            boolean bUseRoomPassword =
              "True".equalsIgnoreCase(m_strUseRoomPassword);
            m_strUseRoomPassword = (bUseRoomPassword == true) ?
              "False" : "True";
            redraw();
            m_checkUseRoomPassword.requestFocus();
        }
    }

    /**
     * Full redraw with visibility changes and an animated checkbox update; this is the form the
     * event handlers and checkAndUpdateValues call after changing a flag.
     */
    public void redraw()
    {
        redraw(true, true);
    }

    /**
     * m_widgetUseRoomPassword is used without a null check, so init must have found the
     * useroompassword checkbox before any redraw. The confirm box and label follow
     * m_bDisplayConfirmPassword; the remote label and box show only with the room password off;
     * the remote confirm pair needs both the room password off and m_bDisplayConfirmRemotePassword
     * set.
     */
    public void redraw(boolean bSetVisibility, boolean bAnimation)
    {
        boolean bUseRoomPassword =
          "True".equalsIgnoreCase(m_strUseRoomPassword);
        if (bAnimation)
        {
        m_widgetUseRoomPassword.updateControl(m_strUseRoomPassword);
        }
        else
        {
            m_widgetUseRoomPassword.updateControlNoAnim(m_strUseRoomPassword);  
        }

        if (bSetVisibility)
        {
            Widget w = findWidgetVariable(CONFIRM_PASSWORD);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(m_bDisplayConfirmPassword);
            }

            w = findWidgetVariable(CONFIRM_LABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(m_bDisplayConfirmPassword);
            }

            w = findWidgetVariable(REMOTELABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(!bUseRoomPassword);
            }

            w = findWidgetVariable(REMOTEPASSWORD);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(!bUseRoomPassword);
            }

            w = findWidgetVariable(CONFIRM_REMOTELABEL);
            if (w != null && w.getType() == WidgetType.LABEL && w.isValid())
            {
                w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
            }

            w = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
            if (w != null && w.getType() == WidgetType.EDITBOX && w.isValid())
            {
                w.setVisible(!bUseRoomPassword && m_bDisplayConfirmRemotePassword);
            }
        }
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        // Changing to the screensaver or logging out skips validation
        if (strNewScreen.equalsIgnoreCase("screensaver") == true ||
            strNewScreen.equalsIgnoreCase("logout") == true)
        {
            return true;
        }

        // Any other target screen gets the result of checkAndUpdateValues, which validates and
        // saves the entries.
        return (checkAndUpdateValues() == true);
    }

    /**
     * Validates and saves in a fixed order, returning false at the first failure: admin ID
     * non-empty and written, room password confirmation, remote password confirmation, then the
     * config writes. The admin ID is written before any password check, so a later mismatch still
     * leaves a changed ID saved.
     */
    public final boolean checkAndUpdateValues()
    {
        boolean rc = true;

        boolean newUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);

        // Compares the pending checkbox state with the saved one so useroompassword is written
        // only when it changed.
        boolean currentUseRoomPassword = getConfigVarBoolean(USE_ROOMPASSWORD);

        // In provisioned mode the checks still run but only the admin ID can be written; the
        // method then returns true without saving the checkbox or either password.
        boolean provisionedMode    = getConfigVarBoolean("enableprovisioning");

        String szCurrentPassword = getConfigValue("roomsw");
        String szNewPassword = m_textPasswordField.getText().trim();

        String szCurrentRemotePassword = getConfigValue("sw");
        String szNewRemotePassword = m_textRemotePasswordField.getText().trim();

        String szCurrentAdminUserID = getConfigValue(ADMIN_NAME);
        String szNewAdminUserID = m_textAdminUserIDField.getText().trim();

        PopupFrame pFrame    = PopupFrame.getInstance();
        // An empty or all-space admin ID shows a message and stops before anything is written.
        if (szNewAdminUserID == null || szNewAdminUserID.length() == 0)
        {
            pFrame.showMessageBox(LanguageBuilder.translateTag("JITC_MUSTASSIGNADMINID"), null, null, 20000L);
            return false;
        }

        if (!szNewAdminUserID.equals(szCurrentAdminUserID))
        {
            // Written at once, without waiting for the password checks; a failed write ends
            // validation with false.
            boolean tempRC = CONFIG_MANAGER.setConfigVar(ADMIN_NAME, szNewAdminUserID, false, null);
            if (tempRC == false)
            {
                return false;
            }
        }


        // Changed passwords must match their confirmation when the confirm field is shown
        
        String szConfirmPassword = m_textConfirmField.getText().trim();
        String szConfirmRemotePassword = m_textRemoteConfirmField.getText().trim();

        // An unchanged password passes, and a changed one also passes while its confirm box is
        // hidden, since rc stays true. Example: saved "abc", typed "abd", confirm visible holding
        // "abx" gives a message, an emptied confirm box and false.
        if (szNewPassword.equals(szCurrentPassword) == true)
        {
            rc = true;
        }
        else if (m_widgetConfirm.isVisible() == true)
        {
            if (szNewPassword.equals(szConfirmPassword) == true)
            {
                rc = true;
            }
            else
            {
                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);
                m_textConfirmField.setText("");
                redraw();
                rc = false;
            }
        }

        // The remote password is checked only while the pending state has the room password off;
        // with it on, the remote box is hidden and its text skips confirmation.
        if (rc && newUseRoomPassword == false)
        {
            if (szNewRemotePassword.equals(szCurrentRemotePassword) == true)
            {
                rc = true;
            }
            else if (m_widgetRemoteConfirm.isVisible() == true)
            {
                if (szNewRemotePassword.equals(szConfirmRemotePassword) == true)
                {
                    rc = true;
                }
                else
                {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"), null, null, 20000L);
                    m_textRemoteConfirmField.setText("");
                    redraw();
                    rc = false;
                }
            }
        }

        // Each write runs only if the earlier ones succeeded, so a failure leaves later values
        // unsaved. Both passwords are written whenever validation passed, changed or not, and "sw"
        // is written even while the room password is in use.
        if (rc == true && provisionedMode == false)
        {
            if (rc == true && newUseRoomPassword != currentUseRoomPassword)
            {
                rc = CONFIG_MANAGER.setConfigVar(USE_ROOMPASSWORD, m_strUseRoomPassword, true);
            }

            if (rc == true && szNewPassword != null)
            {
                rc = CONFIG_MANAGER.setConfigVar("roomsw",
                                              szNewPassword,
                                              true);
            }

            if (rc == true && szNewRemotePassword != null)
            {
                rc = CONFIG_MANAGER.setConfigVar("sw",
                                              szNewRemotePassword,
                                              true);
            }


            szNewPassword = null;
            szNewRemotePassword = null;
        }
        
        return rc;
    }

    /**
     * Acts on messages with identifier 19, whose first parameter names a config variable and whose
     * second gives its new value; a null or empty name or a null value is ignored.
     */
    public void update(Message aMessage)
    {
        switch(aMessage.getIdentifier())
        {
            case 19:
            {
                String messageType = aMessage.parameterAt(0);
                String newConfigVal = aMessage.parameterAt(1);
                if (messageType == null || messageType.length() == 0 
                || newConfigVal == null)
                {
                    break;
                }

                boolean bRedraw = false;
                if (messageType.equalsIgnoreCase(USE_ROOMPASSWORD) == true)
                {
                    // An empty checkbox value is ignored; a non-empty one replaces the pending
                    // state, dropping any unsaved toggle, and triggers a redraw.
                    if (newConfigVal.length() != 0)
                    {
                        m_strUseRoomPassword = newConfigVal;
                        bRedraw = true;
                    }
                }
                else if (messageType.equalsIgnoreCase("roomsw") == true)
                {
                    // Password updates refresh the box through its widget, with no redraw and no
                    // change to the confirm flags.
                    m_widgetPassword.setValue(newConfigVal);
                }
                else if (messageType.equalsIgnoreCase("sw") 
                           == true)
                {
                    m_widgetRemotePassword.setValue(newConfigVal);
                }

                if (bRedraw == true)
                {
                    redraw();
                }
            }
            break;

        }
    }

    /**
     * For a password box, gaining focus while its text differs from the saved value shows an empty
     * confirm box if it is hidden. Example: saved "abc", box still holding "abcd" from an earlier
     * edit, so the confirm box reappears empty and must be typed again.
     */
    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);
        Object objSource = e.getSource();
        if (objSource instanceof PTextField &&
            m_widgetPassword != null &&
            (m_widgetPassword.getComponent()).equals(e.getSource()) == true)
        {
            String szCurrentPassword = getConfigValue("roomsw");
            String szNewPassword = m_textPasswordField.getText();

            // Show the confirm password field
            if (szCurrentPassword.equals(szNewPassword) == false)
            {
                if (m_widgetConfirm.isVisible() == false)
                {
                    m_bDisplayConfirmPassword = true;
                    m_textConfirmField.setText("");
                    m_bInPasswordField = true;
                    redraw();
                }
            }
        }
        else if (objSource instanceof PTextField &&
                 m_widgetRemotePassword != null &&
                 (m_widgetRemotePassword.getComponent()).equals(e.getSource()) == true)
        {
            String szCurrentRemotePassword = getConfigValue("sw");
            String szNewRemotePassword = m_textRemotePasswordField.getText();

            // Show the confirm password field
            if (szCurrentRemotePassword.equals(szNewRemotePassword) == false)
            {
                if (m_widgetRemoteConfirm.isVisible() == false)
                {
                    m_bDisplayConfirmRemotePassword = true;
                    m_textRemoteConfirmField.setText("");
                    m_bInRemotePasswordField = true;
                    redraw();
                }
            }
        }
        else if (objSource instanceof PTextField &&
                 m_widgetConfirm != null &&
                 (m_widgetConfirm.getComponent()).equals(e.getSource()) == true)
        {
            // A hidden confirm box hands the selection on to the remote password widget; a hidden
            // remote confirm box passes -1 to setSelected.
            if (m_widgetConfirm.isVisible() == false)
            {
                setSelected(m_widgetRemotePassword);
            }
        }
        else if (objSource instanceof PTextField &&
                m_widgetRemoteConfirm != null &&
                (m_widgetRemoteConfirm.getComponent()).equals(e.getSource()) == true)
        {
           if (m_widgetRemoteConfirm.isVisible() == false)
           {
              setSelected(-1);
           }
        }
    }

    /**
     * If the text matches the saved value again when focus leaves, the confirm box is hidden and
     * cleared; either way the in-field flag resets, so the next visit's first ordinary key
     * triggers a redraw again.
     */
    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);
        Object objSource = e.getSource();
        if (objSource instanceof PTextField &&
            m_widgetPassword != null &&
            (m_widgetPassword.getComponent()).equals(e.getSource()) == true)
        {

            String szCurrentPassword = getConfigValue("roomsw");
            String szNewPassword = m_textPasswordField.getText();
            if (szCurrentPassword.equals(szNewPassword) == true)
            {
                m_bDisplayConfirmPassword = false;
                m_textConfirmField.setText("");
                redraw();
            }
            m_bInPasswordField = false;
        }
        else if (objSource instanceof PTextField &&
                 m_widgetRemotePassword != null &&
                 (m_widgetRemotePassword.getComponent()).equals(e.getSource()) == true)
        {
            String szCurrentPassword = getConfigValue("sw");
            String szNewPassword = m_textRemotePasswordField.getText();
            if (szCurrentPassword.equals(szNewPassword) == true)
            {
                m_bDisplayConfirmRemotePassword = false;
                m_textRemoteConfirmField.setText("");
                redraw();
            }
            m_bInRemotePasswordField = false;
        }
    }

    /**
     * The first typed character in a password box shows an empty confirm box; later characters
     * find the flag already set and do nothing here.
     */
    public void keyTyped(KeyEvent e)
    {
        
        Object objSource = e.getSource();
        if (objSource instanceof PTextField &&
            m_widgetPassword != null &&
            (m_widgetPassword.getComponent()).equals(e.getSource()) == true)
        {
            if (m_bDisplayConfirmPassword == false)
            {
                m_textConfirmField.setText("");
                m_bDisplayConfirmPassword = true;
                redraw();
            }
        }
        else if (objSource instanceof PTextField &&
                 m_widgetRemotePassword != null &&
                 (m_widgetRemotePassword.getComponent()).equals(e.getSource()) == true)
        {
            if (m_bDisplayConfirmRemotePassword == false)
            {
                m_textRemoteConfirmField.setText("");
                m_bDisplayConfirmRemotePassword = true;
                redraw();
            }
        }
       
    }

    /**
     * Enter and Backspace always set the display and in-field flags and redraw; any other
     * non-action key does so only once per visit, and action keys such as arrows or function keys
     * never do.
     */
    public void keyPressed(KeyEvent e)
    {
        Object objSource = e.getSource();

        if(objSource instanceof PTextField &&
           m_widgetPassword != null &&
           (m_widgetPassword.getComponent()).equals(e.getSource())== true)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                m_bDisplayConfirmPassword = true;
                m_bInPasswordField = true;
                redraw();
            }
            
          else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
          {
            m_bDisplayConfirmPassword = true;
            m_bInPasswordField = true;
            redraw();
          }
                 

            else if (e.isActionKey() == false && m_bInPasswordField == false)
            {
                m_bDisplayConfirmPassword = true;
                m_bInPasswordField = true;
                redraw();
            }

        }
        else if(objSource instanceof PTextField &&
                m_widgetRemotePassword != null &&
                (m_widgetRemotePassword.getComponent()).equals(e.getSource()) == true)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                m_bDisplayConfirmRemotePassword = true;
                m_bInRemotePasswordField = true;
                redraw();
            }
          else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
          {
            m_bDisplayConfirmRemotePassword = true;
            m_bInRemotePasswordField = true;
            redraw();
          }
            else if (e.isActionKey() == false && m_bInRemotePasswordField == false)
            {
                m_bDisplayConfirmRemotePassword = true;
                m_bInRemotePasswordField = true;
                redraw();
            }
        }

    }

    /**
     * Required by KeyListener; key releases need no handling here.
     */
    public void keyReleased(KeyEvent e)
    {
    }
 }
