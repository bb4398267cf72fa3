package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageRegistrar;
import rallavex.widget.WidgetEditBox;

/**
 * Handle adding setting gatekeeper PIN
 */
public class GKPINSetting extends ContentPanel implements ActionListener
{
    private static final String NEXT_BUTTON = "next";
    private static final String BACK_BUTTON = "back";
    private final String GATEKEEPER_PASSWORD = "gatekeeperpin";
    private final String CONFIRM_PASSWORD = "confirmgkpin";
    private final String LABEL_CONFIRM = "confirmlabel";
    private final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    // Variables continue to keep track of data between states
    private String m_currentFocusWidget = null;

    private WidgetEditBox m_widgetAccountName = null; // the widget holding
                                                      // NAME text field
    private PTextField m_textAccountName = null; // the NAME text field
    private WidgetEditBox m_widgetUserName = null; // the widget holding USER
                                                   // NAME text field
    private PTextField m_textUserName = null; // the USER NAME text field
    private WidgetEditBox m_widgetRegistrarServer = null; // the widget holding
                                                          // REGISTRAR SERVER
                                                          // text field
    private PTextField m_textRegistrarServer = null; // the REGISTRAR SERVER
                                                     // text field
    private WidgetEditBox m_widgetProxyServer = null; // the widget holding
                                                      // PROXY SERVER text field
    private PTextField m_textProxyServer = null; // the PROXY SERVER text field
    private WidgetEditBox m_widgetPassword = null; // the widget holding password
                                                   // text field
    private PTextField m_textPasswordField = null; // the password text field
    private WidgetEditBox m_widgetConfirm = null; // the widget holding confirm
                                                  // text field
    private PTextField m_textConfirmField = null; // the confirm text field
    private boolean m_bDisplayConfirmPassword = false; // flag indicating display
                                                       // confirm password or
                                                       // not.
    private boolean m_bInPasswordField = false; // flag indicating focus is in
                                                // password field or not.
    private boolean m_bChangePasswordAllowed = false; // flag indicating whether
                                                      // to allow to change
                                                      // password or not.

    private ConfirmPasswordHelper m_passwordHelper = new ConfirmPasswordHelper(this, GATEKEEPER_PASSWORD, GATEKEEPER_PASSWORD,
            null, CONFIRM_PASSWORD, LABEL_CONFIRM);

    public GKPINSetting()
    {
        super();
    }

    public void init()
    {
        super.init();
        m_passwordHelper.init();
    }

    public void postPaintInit()
    {
        super.postPaintInit();
        m_passwordHelper.redraw(false, false);
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * called on each paint to ensure that the form is in the right state
     *
     * @category instance
     * @return void
     */
    public void redraw()
    {
        m_passwordHelper.redraw();
    }

    public boolean allowScreenChange(String strNewScreen)
    {
        if (!m_passwordHelper.checkAndUpdateValues())
        {
            return false;
        }

        m_passwordHelper.OnClose();
        return true;
    }

    /**
     * Initiate the "change password" process.
     * 
     * @param pwType Password type.
     * @return void
     */
    private void changePassword(String pwType)
    {
        if (pwType == null || pwType.length() == 0)
        {
            return;
        }

        if (pwType.equals(CHANGE_PASSWORD))
        {
            m_bChangePasswordAllowed = true;
        }
    }
}
