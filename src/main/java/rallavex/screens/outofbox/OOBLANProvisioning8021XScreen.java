/*
 * Runs 802.1X registration during the wizard. init wires the next and cancel buttons and binds a
 * LAN8021XHandler. If an 802.1X ID is already configured, it shows a progress popup straight away.
 * Pressing next sends "eap restart" to native code and shows the same popup. While the popup is
 * up, two ThreadTimer subscriptions drive update(int): a 50 ms poll of EAPStatsUpdater and a 90 s
 * timeout. Either one ends the single progress step as complete or failed, drops the timers and
 * lets the popup close two seconds later. Success also posts an "oobprovisioning" message.
 */
package rallavex.screens.outofbox;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.LAN8021XHandler;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.utility.PProgressPanel;
import rallavex.screens.utility.ProgressState;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public class OOBLANProvisioning8021XScreen extends OOBBaseContentPanel implements KeyListener,
             FocusListener, ActionListener, ITimerListener {

    private LAN8021XHandler m_LAN8021XHandler = new LAN8021XHandler();
    private static String NEXT_BUTTON = "nextButton";
    private static String CANCEL_BUTTON = "cancelButton";

    private static String REG_INFO_8021X = "Registering with 802.1x might take about 90 seconds";
    private static String REG_STEP_8021X = "Registering with 802.1X server";
    private static String EAP_RESTART_MSG = "eap restart";
    /**
     * The single step shown in the popup. endProgress changes its state, so it must follow a
     * showProgressScreen call.
     */
    ProgressState reg802 = null;

    ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
    private PProgressPanel progressPanel = null;

    /**
     * Ids returned by ThreadTimer; they stay -1 until a progress popup has been shown.
     */
    int timerId = -1;
    int timeoutTimerId = -1;

    private PButton m_nextButton = null;
    private PButton m_cancelButton = null;

    public void init() {
        super.init();
        updateControls();
        m_LAN8021XHandler.init(this);
        String userId = cfgMgr.getConfigVar("dot1xid");
        if (userId != null && userId.trim().length() > 0) {
            // an 802.1X ID is already configured: show the in-progress
            // popup and poll the EAP status with timers.
            showProgressScreen();
        }
    }

    /**
     * Looks both buttons up by widget variable name and makes this panel their listener, so
     * presses arrive at actionPerformed. The next button also has its action message cleared.
     */
    private void updateControls() {
        Widget w = findWidgetVariable(NEXT_BUTTON);
        // type 3 is an action button
        if (w != null && w.getType() == 3) {
            ((WidgetActionButton) w).setActionMessage("");
            m_nextButton = (PButton) w.getComponent();
            m_nextButton.addActionListener(this);
            m_nextButton.setFocusTraversabled(true);
        }

        w = findWidgetVariable(CANCEL_BUTTON);
        if (w !=null && w.getType() == 3) {
            m_cancelButton = (PButton) w.getComponent();
            m_cancelButton.addActionListener(this);
            m_cancelButton.setFocusTraversabled(true);
        }
    }

    public void postPaintInit() {
        super.postPaintInit();
        m_LAN8021XHandler.redraw(false, false);
    }

    public boolean allowScreenChange(String strNewScreen) {
        return super.allowScreenChange(strNewScreen)
                && m_LAN8021XHandler.checkAndUpdateValues();
    }

    public void update(Message aMessage) {
        m_LAN8021XHandler.update(aMessage);
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        m_LAN8021XHandler.focusGained(e);

    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        m_LAN8021XHandler.focusLost(e);
    }

    public void keyTyped(KeyEvent e) {
        m_LAN8021XHandler.keyTyped(e);
    }

    public void keyPressed(KeyEvent e) {
        m_LAN8021XHandler.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
    }



    private void closeProgressScreen() {
        PopupFrame.getInstance().hide(true);
        ThreadTimer.getInstance().unsubscribe(this);
    }


    private void showProgressScreen() {
        // Both timers use this listener, and update(int) tells them apart by id. One polls EAP
        // status every 50 ms; the other fails the step after 90 s (90*1000 ms).
        timerId = ThreadTimer.getInstance().subscribe(this, 50, true);
        timeoutTimerId = ThreadTimer.getInstance().subscribe(this, 90*1000, true);

        // The step starts in state 1; endProgress later moves it to 2 or 3.
        PVector progressStates = new PVector();
        reg802 = new ProgressState(REG_STEP_8021X);
        reg802.setState(1);
        progressStates.add(reg802);

        progressPanel = new PProgressPanel(REG_INFO_8021X, progressStates, this);
        Point point = new Point(0,0);

        //calculate the offset from the top left of the screen to put the popup at
        Dimension dimScreen = ScreenSetting.getFullScreenSize();
        Dimension dimPanel = progressPanel.getSize();

        // Centres the popup. For example, a 1280x720 screen and a 400x300 panel give (440, 210). x
        // is clamped at 0 but y is not, so a panel taller than the screen gets a negative y.
        point.x += (dimScreen.width - dimPanel.width) / 2;
        if (point.x < 0) {
            point.x = 0;
        }

        point.y += (dimScreen.height - dimPanel.height) / 2;
        PPopupWindow.setPassAllRemoteControlMessage(progressPanel);
        // The popup's own two-minute timeout (120000 ms) is longer than the 90 s registration
        // timeout, so the timeout timer fires first.
        PopupFrame.getInstance().showPopup(progressPanel, point, progressPanel.getSize(), false, 2*60*1000L);
    }


    /**
     * Next restarts EAP and reopens the progress popup. Events from any source other than the two
     * buttons close the popup and unsubscribe this listener from ThreadTimer.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_nextButton) {
            NativeAccess.sendMessage(EAP_RESTART_MSG);
            showProgressScreen();
        }
        else if (e.getSource() == m_cancelButton) {
        }
        else {
            closeProgressScreen();
        }
    }

   /**
    * Unsubscribing this listener stops both timers at once. The popup then gets 2000 ms so the
    * final state stays visible before it closes.
    */
   private void endProgress(int state) {
        reg802.setState(state);
        ThreadTimer.getInstance().unsubscribe(this);
        PopupFrame.getInstance().getPopupWindow().setTimeout(2000L, this.progressPanel);
    }


    @Override
    public boolean update(int nTimerID) {
        // Failure is checked first, so if EAPStatsUpdater reports both failure and success, the
        // step ends as failed. Until either is reported, each tick does nothing.
        if (nTimerID == timerId) {
            // state 3 is failed, state 2 is complete
            if (EAPStatsUpdater.getInstance().isEAPAuthFailed()) {
                endProgress(3);
            }
            else if (EAPStatsUpdater.getInstance().isEAPAuthenticated()) {
                endProgress(2);
                // Only on success, a message built with ids 8 and 39 and the argument
                // "oobprovisioning" is posted through the registrar.
                Message msg = MessageFactory.getInstance().getMessage(8, 39, "oobprovisioning");
                MessageRegistrar.getInstance().post(msg);
            }


         } else if (nTimerID == timeoutTimerId) {
             endProgress(3);

         }
        // Always true, whichever timer fired.
        return true;
    }

}
