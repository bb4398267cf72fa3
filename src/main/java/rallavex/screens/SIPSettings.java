/*
 * A settings screen that hands all of its password and confirm-password handling to one
 * ConfirmPasswordHelper, built along with the panel's fields. The base init runs before the
 * helper's init, and the helper redraws once the first paint is done. Leaving the screen is
 * allowed only when the helper's checkAndUpdateValues succeeds, and the helper's OnClose is then
 * called.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageRegistrar;
import rallavex.widget.WidgetEditBox;

public class SIPSettings extends ContentPanel implements ActionListener {

    private static final String NEXT_BUTTON = "next";
    private static final String BACK_BUTTON = "back";

    private final String SIP_PASSWORD = "sippassword";
    private final String CONFIRM_PASSWORD = "confirmsippassword";
    private final String LABEL_CONFIRM = "confirmlabel";

    public final String EDITBOX_SIP_ACCOUNT_NAME = "sipaccountnameeditbox";
    public final String EDITBOX_SIP_USER_NAME = "sipusernameeditbox";
    public final String EDITBOX_SIP_REGISTRAR_SERVER = "sipregistrarservereditbox";
    public final String EDITBOX_SIP_PROXY_SERVER = "sipproxyservereditbox";

    private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    private String m_currentFocusWidget = null;

    private WidgetEditBox m_widgetAccountName = null;
    private PTextField m_textAccountName = null;

    private WidgetEditBox m_widgetUserName = null;
    private PTextField m_textUserName = null;

    private WidgetEditBox m_widgetRegistrarServer = null;
    private PTextField m_textRegistrarServer = null;

    private WidgetEditBox m_widgetProxyServer = null;
    private PTextField m_textProxyServer = null;

    private WidgetEditBox m_widgetPassword = null;
    private PTextField m_textPasswordField = null;
    private WidgetEditBox m_widgetConfirm = null;
    private PTextField m_textConfirmField = null;
    private boolean m_bDisplayConfirmPassword = false;
    private boolean m_bInPasswordField = false;
    private boolean m_bChangePasswordAllowed = false;
     /**
      * The helper gets this panel and the string keys declared above, with the same SIP_PASSWORD
      * key as both the second and third argument; it exists before init is called.
      */
     private ConfirmPasswordHelper m_passwordHelper = new ConfirmPasswordHelper(this, SIP_PASSWORD, SIP_PASSWORD, null, CONFIRM_PASSWORD, LABEL_CONFIRM);

    public SIPSettings() {
     }

    public void init() {
        // Call the base class to handle the initialization
        super.init();
        // The helper's init runs only after the base class setup has finished.
        m_passwordHelper.init();
    }

    public void postPaintInit() {
        super.postPaintInit();
        m_passwordHelper.redraw(false,false);
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void redraw() {
        m_passwordHelper.redraw();
    }

    public boolean allowScreenChange(String strNewScreen) {
        // The base result is ignored, so the answer depends only on the helper's check below.
        super.allowScreenChange(strNewScreen);

        if (m_passwordHelper.checkAndUpdateValues() == false)
        {
            return false;
        }
        // OnClose is reached only after the values pass the check; a failed check keeps the screen
        // and skips it.
        m_passwordHelper.OnClose();

        return true;
    }

    private void changePassword(String pwType) {
        if (pwType == null || pwType.length() == 0) {
            return;
        }

        // Any other non-empty type leaves m_bChangePasswordAllowed as it was; nothing here resets
        // it to false.
        if (pwType.equals(CHANGE_PASSWORD)) {
           m_bChangePasswordAllowed = true;
        }

        return;
    }
}
