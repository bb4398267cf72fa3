/*
 * Shows a directory server's registration status as an enabled or disabled image on a button,
 * binds a group-name edit box, and passes the refresh-timer choice on to the directory. init
 * subscribes to the message registrar and installs this panel as the registration status listener
 * on the server held by directory service 9. It then binds the three widgets and pushes the stored
 * status and the combo's current text. Status can arrive either through a direct onStatusChange
 * call or as an update message whose first parameter is "TMS_REGISTRATION_STATUS_UPDATE".
 * removeAll undoes the subscription and the listener before the base teardown.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.TMSGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Provides the view for TMS Server registration
 * 
 */
public class TMSServerRegistration extends ContentPanel implements
        IServerRegisterStatus, IMessageListener, ActionListener
{
    protected static final boolean DEBUG_OUTPUT = true;

    // custom widget names - see meta file
    private static final String BUTTON_STATUS = "DirectorySeviceRegStatus";
    private static final String EDIT_GROUP_NAME = "DirectoryServerGroupName";
    private static final String COMBO_REFRESH_TIMER = "TMSRefreshCombo";
    private static final String LABEL_TMS_REFRESH_UPON_DIRECTORY_ACCESS =
                                     "TMSRefresUponDirectoryAccessLabel";

    // images
    public static final String STATUS_ENABLED_IMG = "optionkey_enabled.png";
    public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";

    private PButton m_statusBtn = null;
    private PTextField m_tfGroupName = null;
    private PComboListBox m_comboRefreshTimer = null;

    /**
     * Uses the same two arguments as doUnsubscribe; changing one without the other would leave the
     * panel subscribed after removeAll.
     */
    private void doSubscribe()
    {
        MessageRegistrar.getInstance().subscribe(2, 9, this);
    }

    private void doUnsubscribe()
    {
        MessageRegistrar.getInstance().unsubscribe(2, 9, this);
    }

    public void init()
    {
        super.init();

        Trace.traceDebug(this, "init()");

        doSubscribe();
        // register for callbacks with the dir service to show registration
        // status
        DirectoryService ds = DirectoryServiceManager.getInstance().getService(9);

        // cast ds to TMSGLobalDirectory for further use
        if (ds != null)
        {
            // The casts assume service 9 is a TMSGlobalDirectory; any other type would throw
            // ClassCastException here. The listener is set only when the server exists, so without
            // one the button keeps the stored status until a message arrives.
            if (((TMSGlobalDirectory) ds).getTMSServer() != null)
            {
                ((TMSGlobalDirectory) ds).getTMSServer()
                    .setRegistrationStatusListener(this);
            }
        }

        // setup widgets
        Widget w = findWidgetVariable(BUTTON_STATUS);
        if (w != null && w.getType() == WidgetType.ACTIONBTN)
        {
            m_statusBtn = (PButton) w.getComponent();
            m_statusBtn.setFocusTraversabled(false);
            m_statusBtn.setEnabled(true);
            // Called only after m_statusBtn is assigned, because onStatusChange draws on it; this
            // shows the stored status at once instead of waiting for the first update.
            onStatusChange(SystemSetting.getTMSDirectoryRegistrationStatus());
        }

        // edit box for group name
        w = findWidgetVariable(EDIT_GROUP_NAME);
        if (w != null && w.getType() == WidgetType.EDITBOX)
        {
            @SuppressWarnings("unused")
            WidgetEditBox edit = (WidgetEditBox) w;
            m_tfGroupName = (PTextField) w.getComponent();
            m_tfGroupName.setFocusTraversabled(true);
            m_tfGroupName.useCellPhoneModel(true);
            m_tfGroupName.setCellPhoneModel(2);
        }

        w = findWidgetVariable(COMBO_REFRESH_TIMER);
        if (w != null && w.getType() == WidgetType.CHOICEBOX
                && w.getComponent() != null)
        {
            m_comboRefreshTimer = (PComboListBox) w.getComponent();

            m_comboRefreshTimer.addActionListener(this);

            // Pushes the combo's initial text so the directory's refresh timer matches what the
            // screen shows before the user picks anything; later picks go through actionPerformed.
            if (ds != null)
            {
                ((TMSGlobalDirectory) ds).onRefreshTimerChange(m_comboRefreshTimer.getText());
            }
        }

    }

    /**
     * @see rallavex.interfaces.IServerRegisterStatus#onStatusChange(int, int)
     */
    public void onStatusChange(int status, int serverIndex)
    {
    }

    /**
     * onStatusChange()
     * 
     * @param status
     *            Status of the server
     */
    public void onStatusChange(int status)
    {
        // Status 0 selects the disabled image and 1 the enabled image; any other value keeps the
        // current image but still repaints the button.
        switch (status)
        {
        case 0:
            Trace.traceDebug(this, "onStatusChange() is setting disabled image");
            m_statusBtn.setImage(STATUS_DISABLED_IMG);
            break;
        case 1:
            Trace.traceDebug(this, "onStatusChange() is setting enabled image");
            m_statusBtn.setImage(STATUS_ENABLED_IMG);
            break;
        default:
            break;
        }
        m_statusBtn.repaint();
    }

    public void removeAll()
    {
        doUnsubscribe();

        // Clearing the listener with null means the server no longer holds this panel for status
        // callbacks once the screen is removed.
        DirectoryService ds = DirectoryServiceManager.getInstance().getService(9);
        if (ds != null && ((TMSGlobalDirectory) ds).getTMSServer() != null)
        {
            ((TMSGlobalDirectory) ds).getTMSServer()
                .setRegistrationStatusListener(null);
        }

        super.removeAll();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only selections in the refresh-timer combo are handled, and the combo's text at that
        // moment is what the directory receives.
        if (e.getSource() == m_comboRefreshTimer)
        {
            DirectoryService ds = (TMSGlobalDirectory) DirectoryServiceManager.getInstance()
                .getService(9);

            if (ds != null)
            {
                ((TMSGlobalDirectory) ds).onRefreshTimerChange(m_comboRefreshTimer.getText());
            }
        }
    }

    public void update(Message msg)
    {
        String messageType = null;
        String messageParam1 = null;
        if (null != msg)
        {
            switch (msg.getIdentifier())
            {
            case 9:
                messageType = msg.parameterAt(0);
                if (messageType != null)
                {
                    if (messageType.equals("TMS_REGISTRATION_STATUS_UPDATE"))
                    {
                        messageParam1 = msg.parameterAt(1);
                        if (messageParam1 != null && messageParam1.length() > 0)
                        {
                            // Integer.parseInt throws NumberFormatException for non-numeric text;
                            // null and empty parameters are skipped by the check above. For
                            // example a parameter of "1" sets the enabled image.
                            onStatusChange(Integer.parseInt(messageParam1));
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

}
