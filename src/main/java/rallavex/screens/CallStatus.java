/*
 * Builds a call status screen with one button ("ball") per call channel for H320, H323 and SIP,
 * fills those balls from conference statistics and shows the focused ball's number and cause code
 * in three labels. init() calls initThread, which first runs buildBalls: it loads one screen
 * definition per enabled protocol while m_currentBalls points at that protocol's array, so add()
 * collects each action button the definition adds. The collected CallStats are then copied into
 * arrays that run index for index beside the button arrays. Focus changes, ball presses and remote
 * button messages all look up a ball's CallStats through findCallStatus.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import rallavex.conference.Call;
import rallavex.conference.CallStats;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * <code>CallStatus</code> object for call status screen.
 * This unified view of generic call status works for both for H320, H323 and SIP.
 *
 */

public final class CallStatus extends ContentPanel implements ActionListener {


    /**
     * Screen definition names chosen in buildBalls: the H320 one by interface type and ball count,
     * the H323 one by whether H320 balls exist too, and the SIP one by which of the other two
     * protocols are present.
     */
    private static final String SCREEN_DEF_SBRI      = "callstatussbrionly";
    private static final String SCREEN_DEF_BRI       = "callstatusbrionly";
    private static final String SCREEN_DEF_PRI       = "callstatusprionly";
    private static final String SCREEN_DEF_V35       = "callstatusv35only";
    private static final String SCREEN_DEF_H323      = "callstatush323";
    private static final String SCREEN_DEF_H323ONLY  = "callstatush323only";
    private static final String SCREEN_DEF_SIPINBOTTOM = "callstatussipinbottom";
    private static final String SCREEN_DEF_SIPINMID    = "callstatussipinmid";
    private static final String SCREEN_DEF_SIPONLY     = "callstatussiponly";

    /**
     * Per-protocol base names handed to updateBallInfo, alongside the matching stats and button
     * arrays.
     */
    public static final String H320_BALL_BASE        = "CallStatusBall";
    public static final String H323_BALL_BASE        = "CallStatusBallIP";
    public static final String SIP_BALL_BASE        = "CallStatusBallSIP";
    /**
     * Widget variable names resolved with findWidgetVariable; the three label names are cached in
     * initThread, and the background name is used in buildBalls.
     */
    public static final String STATUS_NUMBER        = "CallStatusNumberDialed";
    public static final String STATUS_CODE          = "CallStatusStatusCode";
    public static final String STATUS_TEXT          = "CallStatusStatusText";
    public static final String IMAGE_BACKGROUND     = "CallStatusImageBackground";

    /**
     * Definition strings passed to createWidget; this one requests the "back" screen.
     */
    public static final String BACK_BUTTON_DEF =
        ",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down" +
        ",ButtonText,null,1,_,12,False,null,";

    /**
     * Used for NEXT_BUTTON when m_connectionCount is zero; otherwise the call summary definition
     * below is used.
     */
    public static final String ACTIONBTN_DEF_GOTO_NETWORK_STAT =
        ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request networkstats,null,Down" +
        ",ButtonText,null,1,_,12,False,null,";

    public static final String ACTIONBTN_DEF_GOTO_CALL_SUMMARY =
        ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request callsummarypage5,null,Down" +
        ",ButtonText,null,1,_,12,False,null,";

    /**
     * Constructor
     */
    public CallStatus(int slotNumber, boolean overRideFocus) {
        // slotNumber selects which interface slot's settings size the H320 balls; overRideFocus
        // makes setSelected ignore the index it is given and prefer the first ball.
        super();
        setDoNotRepaintParent(true);
        m_slotNumber = slotNumber;
        m_overideFocus = overRideFocus;
    }


    /**
     * NEXT_BUTTON and BACK_BUTTON are built here through createWidget, and null is returned for
     * them; any other variable is resolved by the superclass.
     */
    public ICustom getCustomControl(String strVariable, Point gridLocation) {

        ICustom comp = null;

        if ("NEXT_BUTTON".equals(strVariable)) {
            if (m_connectionCount == 0) {
                createWidget(gridLocation, ACTIONBTN_DEF_GOTO_NETWORK_STAT);
            } else {
                createWidget(gridLocation, ACTIONBTN_DEF_GOTO_CALL_SUMMARY);
            }
        } else if ("BACK_BUTTON".equals(strVariable)) {
            createWidget(gridLocation, BACK_BUTTON_DEF);
        }
        else {
            comp = super.getCustomControl(strVariable, gridLocation);
        }
        return comp;
    }


    /**
     * The superclass must be initialised before initThread loads screen definitions into the
     * panel; remote subscriptions use the same two numbers that onButtonPressed handles as button
     * functions.
     */
    public void init() {
        super.init();
        initThread();
        // start message subscription
        MessageRegistrar.getInstance().subscribeRemote(30, this);
        MessageRegistrar.getInstance().subscribeRemote(7, this);
    }

    /**
     * With the override set, the first H320 ball is tried, then the first H323 ball. A ball only
     * qualifies if it is focus traversable, which updateBall turns on once the ball gets stats. If
     * neither qualifies, null is passed to the superclass.
     */
    public boolean setSelected(int nSelectedIndex) {

        // overriding the passed in focus index.
        Widget focusW = getWidget(nSelectedIndex);

        if (m_overideFocus) {

            focusW = null;

            if (m_ballComponentH320 != null && m_ballComponentH320.length > 0 && m_ballComponentH320[0] != null) {
                focusW = getWidget(m_ballComponentH320[0]);
                if (focusW != null && !((PComponent)focusW.getComponent()).isFocusTraversable())
                    focusW = null;
            }
            if (focusW == null && m_ballComponentH323 != null && m_ballComponentH323.length > 0 && m_ballComponentH323[0] != null) {
                focusW = getWidget(m_ballComponentH323[0]);
                if (focusW != null && !((PComponent)focusW.getComponent()).isFocusTraversable())
                    focusW = null;
            }
        }
        return super.setSelected(focusW);
    }


    /**
     * A successfully added action button is captured only while m_currentBalls is set, which
     * happens only inside buildBalls. Each one fills the next slot and gets this screen as its
     * action listener. Action buttons beyond the array length are hidden: with MP off, the H323
     * array holds one ball, so a second H323 ball from the definition is hidden.
     */
    public boolean add (Widget w) {
        boolean rc = super.add(w);
        if (m_currentBalls != null && rc && w.getType() == WidgetType.ACTIONBTN) {
            if (m_currentBalls.length > m_currentBallIndex) {
                m_currentBalls[m_currentBallIndex] = (PComponent)w.getComponent();
                m_currentBalls[m_currentBallIndex].setDoNotRepaintParent(false);
                m_currentBalls[m_currentBallIndex].addActionListener(this);
                m_currentBallIndex++;
            }
            else {
                ((PComponent)w.getComponent()).setVisible(false);
            }
        }
        return rc;
    }

    /**
     * Each enabled protocol's arrays are allocated before its definition loads, so add() can fill
     * them in definition order; the H320, H323, SIP order fixes which definition variant each
     * later protocol picks.
     */
    protected void buildBalls() {
        boolean buildH320 = SystemSetting.canDialH320Natively();
        boolean buildH323 = SystemSetting.canDialH323();
        boolean buildSIP = SIPRegistrarStatus.isSIPEnabled();
        String screenDefName = null;

        // Off the embedded target, the H320 decision comes from the enabled setting rather than
        // from native dialing capability.
        if (!SystemConstraint.getRunningEmbedded()) {
            buildH320 = SystemSetting.isH320Enabled();
        }

        if (buildH320) {

            int h320Ball = 0;

            if (SystemSetting.getInterfaceEnum(m_slotNumber) == SystemSetting.INTERFACE_TYPE_V35)
                h320Ball = 2;
            else {
                // Ball count is the native maximum divided by 64 with integer division, e.g. 384 /
                // 64 gives 6 balls and 100 / 64 gives 1.
                h320Ball = SystemSetting.getMaxH320Natively(m_slotNumber) / 64;

                // When the division gives zero off the embedded target, a fixed count is used per
                // interface type; an interface not listed keeps zero balls.
                if (h320Ball == 0 && !SystemConstraint.getRunningEmbedded()) {
                    switch (SystemSetting.getInterfaceEnum(m_slotNumber)) {
                        case SystemSetting.INTERFACE_TYPE_QBRI:
                            h320Ball = 8;
                            break;
                        case SystemSetting.INTERFACE_TYPE_T1:
                            h320Ball = 30;
                            break;
                        case SystemSetting.INTERFACE_TYPE_E1:
                            h320Ball = 27;
                            break;
                        case SystemSetting.INTERFACE_TYPE_SBRI:
                            h320Ball = 2;
                            break;
                    }
                }
            }

            m_ballComponentH320 = new PButton[h320Ball];
            m_callStatsH320 = new CallStats[h320Ball];
            m_currentBalls = m_ballComponentH320;
            m_currentBallIndex = 0;
            // Worked choices: V35 always takes its own definition, 2 balls give SBRI, 6 or 8 give
            // BRI, and 27 or 30 give PRI.
            if (SystemSetting.getInterfaceEnum(m_slotNumber) == SystemSetting.INTERFACE_TYPE_V35)
                screenDefName = SCREEN_DEF_V35;
            else if (h320Ball < 3)
                screenDefName = SCREEN_DEF_SBRI;
            else if (h320Ball < 9)
                screenDefName = SCREEN_DEF_BRI;
            else
                screenDefName = SCREEN_DEF_PRI;
            if (screenDefName != null)
                loadScreenDefination(ScreenBuilder.getFullPath(screenDefName));
            // reset build flags
            screenDefName = null;
        }
        if (buildH323) {
            
        	ConfigurationManager.getInstance();
            
        	// With MP enabled there are seven H323 balls, otherwise one.
        	int h323Ball = ConfigurationManager.isMPEnabled() ? MAX_H323_BALL_LENGTH: 1;// with MP mode, the max ball number can be 7, else 1.

            // The H323 definition variant depends on whether H320 balls were built first.
            screenDefName = (buildH320) ? SCREEN_DEF_H323 : SCREEN_DEF_H323ONLY;
            m_ballComponentH323 = new PButton[h323Ball];
            m_callStatsH323 = new CallStats[h323Ball];
            m_currentBalls = m_ballComponentH323;
            m_currentBallIndex = 0;
            Trace.traceInfo("Loading " + screenDefName + " defination for " + h323Ball + " h323 channels");
            loadScreenDefination(ScreenBuilder.getFullPath(screenDefName));
            // reset build flags
            screenDefName = null;
        }

        if (buildSIP) {
            
            ConfigurationManager.getInstance();

            int sipBall = ConfigurationManager.isMPEnabled() ? MAX_SIP_BALL_LENGTH : 1;
           
            // SIP goes at the bottom when both other protocols are present, alone when neither is,
            // and in the middle when exactly one is.
            if (buildH320 && buildH323)
                 screenDefName = SCREEN_DEF_SIPINBOTTOM;
            else if (!buildH320 && !buildH323)
                 screenDefName = SCREEN_DEF_SIPONLY;
            else
                 screenDefName = SCREEN_DEF_SIPINMID;

            m_ballComponentSIP = new PButton[sipBall];
            m_callStatsSIP = new CallStats[sipBall];
            m_currentBalls = m_ballComponentSIP;
            m_currentBallIndex = 0;
            Trace.traceInfo("tracetrace Loading " + screenDefName + " defination for " + sipBall + " sip channels");
            loadScreenDefination(ScreenBuilder.getFullPath(screenDefName));
        }

        // Traces an error whenever neither H320 nor H323 balls were built, whatever the SIP
        // setting.
        if (!buildH320 && !buildH323) {
            Trace.traceError(this, "What am I doing!!!!");
            Trace.traceError(this, "buildH320 == " + buildH320);
            Trace.traceError(this, "buildH323 == " + buildH323);
        }
        // Clearing m_currentBalls stops add() from capturing action buttons added after the balls
        // are built.
        m_currentBalls = null;
        m_currentBallIndex = 0;

        // The background image is sent behind the balls, and left/right navigation between H320
        // balls is set only when that background widget exists.
        Widget w = findWidgetVariable(IMAGE_BACKGROUND);
        if (w != null) {
            bringToBackground(w);
            setPreferredNavigation();
        }
    }


    /**
     * buildBalls must run first because it allocates the arrays that the stats loop fills and the
     * hiding loops read.
     */
    private void initThread() {

        ConferenceStats stats = ConferenceStats.getInstance();
        ConnectionStats tempCxnStats = null;
        PVector confernceStatis = null;

        buildBalls();

        // A non-zero connection count reads all conference data; zero asks for the "-1" entry.
        if (m_connectionCount > 0) {
            confernceStatis = stats.getConferenceStateData();
        } else {
            confernceStatis = stats.getConferenceStateData("-1");
        }
        try {
            if (confernceStatis != null) {
                int count = confernceStatis.size();
                int type;
                for (int index = 0 ; index < count; index++) {
                    tempCxnStats = (ConnectionStats)confernceStatis.get(index);
                    if (tempCxnStats != null) {
                        // VOICE, H320 and GATEWAY_H323 connections fill the H320 balls, H323 and
                        // GATEWAY_H320 fill the H323 balls, and SIP fills the SIP balls; any other
                        // type is skipped.
                        type = ConnectionType.asConstant(tempCxnStats.getType());
                        Trace.traceInfo(this, "#### initThread() : tempCxnStats.getType() = " + tempCxnStats.getType() + ", type = " + type);
                        switch (type) {

                            case ConnectionType.VOICE:
                            case ConnectionType.H320:
                            case ConnectionType.GATEWAY_H323:
                               updateBallInfo(m_callStatsH320, m_ballComponentH320, tempCxnStats.getCallStatsVector(), H320_BALL_BASE);
                               break;
                            case ConnectionType.H323:
                            case ConnectionType.GATEWAY_H320:
                               updateBallInfo(m_callStatsH323, m_ballComponentH323, tempCxnStats.getCallStatsVector(), H323_BALL_BASE);
                               break;
                            case ConnectionType.SIP:
                               updateBallInfo(m_callStatsSIP, m_ballComponentSIP, tempCxnStats.getCallStatsVector(), SIP_BALL_BASE);
                               break;
                       }
                    }
                }
                // The returned vector is emptied after its entries are copied into the stats
                // arrays.
                confernceStatis.removeAllElements();

            }
        } catch (Exception ignored) {
            // ignore exceptions while updating the balls.
            Trace.traceDebug(this, "#### initThread(): Exception while updating the balls" + ignored.getMessage());
        }

        // H323 balls from index 1 on are hidden when they have no stats or their ball state parses
        // to zero; the first ball always stays visible. With MP on and three H323 entries, indexes
        // 3 to 6 are hidden.
        if (m_callStatsH323 != null && m_callStatsH323.length > 0) {
            int count = m_callStatsH323.length;
            int percent;
            for (int index = 1; index < count; index ++) {
                if (m_callStatsH323[index] == null)
                    percent = 0;
                else
                    percent = rallavex.util.Math.atoi(m_callStatsH323[index].getBallState());
                if (percent == 0) {
                    m_ballComponentH323[index].setVisible(false);
                    m_ballComponentH323[index].repaint();
                }
            }
        }

        // Same rule for SIP balls: index 0 stays visible and later balls without a non-zero state
        // are hidden.
        if (m_callStatsSIP != null && m_callStatsSIP.length > 0) {
            int count = m_callStatsSIP.length;
            int percent;
            for (int index = 1; index < count; index ++) {
                if (m_callStatsSIP[index] == null)
                    percent = 0;
                else
                    percent = rallavex.util.Math.atoi(m_callStatsSIP[index].getBallState());
                if (percent == 0) {
                    m_ballComponentSIP[index].setVisible(false);
                    m_ballComponentSIP[index].repaint();
                }
            }
        }


        // Each label is cached only if its variable exists and is a label; otherwise the field
        // stays null.
        Widget widget = findWidgetVariable(STATUS_NUMBER);
        if (widget != null && widget.getType() == WidgetType.LABEL)
            m_labelNumber = (WidgetLabel)widget;

        widget = findWidgetVariable(STATUS_CODE);
        if (widget != null && widget.getType() == WidgetType.LABEL)
            m_labelCode = (WidgetLabel)widget;

        widget = findWidgetVariable(STATUS_TEXT);
        if (widget != null && widget.getType() == WidgetType.LABEL)
            m_labelText = (WidgetLabel)widget;

    }

    /**
     * Stats are appended after the first empty slot, so several connections of the same kind fill
     * consecutive balls. In a seven-slot array, a connection with 2 entries fills 0 and 1, and a
     * next one with 3 fills 2 to 4. Entries beyond the array length are dropped. A slot stores its
     * stats even when it has no button.
     */
    private void updateBallInfo(CallStats[] ballInfo, PButton[] compBall, PVector callInfoVector, String variableBase) {
        if (ballInfo != null && compBall != null && callInfoVector != null) {
            int length = callInfoVector.size();
            int ballIndoIndex;
            // skip the slots already filled by an earlier connection
            for (ballIndoIndex = 0; ballIndoIndex < ballInfo.length && ballInfo[ballIndoIndex] != null; ballIndoIndex++)
                ;
            for (int index = 0; index < length && ballIndoIndex < ballInfo.length; ballIndoIndex++, index++) {
                ballInfo[ballIndoIndex] = (CallStats)callInfoVector.get(index);
                if (compBall[ballIndoIndex] != null) {
                    int precent = rallavex.util.Math.atoi(ballInfo[ballIndoIndex].getBallState());
                    String imageName = "cpfill_sm";
                    // The image suffix is the ball state divided by 25: 0 to 49 give 1, 50 to 74
                    // give 2, 75 to 99 give 3, 100 to 124 give 4, and anything else falls back to
                    // 1. A state of 60 yields cpfill_sm2.png.
                    switch (precent / 25) {
                        case 1:
                            imageName += "1.png";
                            break;
                        case 2:
                            imageName += "2.png";
                            break;
                        case 3:
                            imageName += "3.png";
                            break;
                        case 4:
                            imageName += "4.png";
                            break;
                        default:
                            imageName += "1.png";
                    }
                    updateBall(compBall[ballIndoIndex], imageName, ballInfo[ballIndoIndex].getCauseCodeText());
                }
            }
        }
    }

    /**
     * The help tag is replaced only by non-empty cause text. The ball is then made focus
     * traversable with a focus rectangle, which is what lets setSelected and keyboard focus reach
     * it.
     */
    private void updateBall(PButton button, String image, String causeCode) {
        WidgetActionButton widget = (WidgetActionButton)getWidget(button);
        if (widget != null && causeCode != null && causeCode.length() > 0) {
            widget.setHelpLanguageTag(causeCode);
        }
        button.setImage(image);
        button.setFocusTraversabled(true);
        button.setFocusRect(true);
        button.repaint();
    }



    /**
     * The popup text is chosen in order: the pressed ball's stats, where a null cause code gives
     * the translated "CALL CONNECTED"; then the cause text for the code label's current text; then
     * the text for code "127" if still null. It is posted as message 8/39 with "showpopup".
     */
    public void actionPerformed(ActionEvent e) {
        Component focus = (Component)e.getSource();
        CallStats stats;
        if (focus != null) {
            stats = findCallStatus(focus);
            String[] data = new String[2];
            data[0] = "showpopup";
            data[1] = null;
            if (stats != null) {
                if (stats.getCauseCode() == null) {
                    data[1] = LanguageBuilder.translateTag("CALL") + " " + LanguageBuilder.translateTag("CONNECTED");
                } else {
                    data[1] = stats.getCauseCodeText();
                }
            }
            else  if (m_labelCode != null) {
                String causeCode = m_labelCode.getText();
                data[1] = Call.getCauseCodeText(causeCode);
            }
            if (data[1] == null) {
                data[1] = Call.getCauseCodeText("127");
            }
            post(MessageFactory.getInstance().getMessage(8, 39, data));
        }
    }


    /**
     * The superclass handles focus first; the labels change only when the focused component is a
     * ball with stats.
     */
    public void focusGained(FocusEvent e) {

        CallStats stats;
        Component comp = e.getComponent();
        super.focusGained(e);

        stats = findCallStatus(comp);
        if (stats != null)
            updateStatusText(stats);
    }

    /**
     * Searches H323, then SIP, then H320 balls and returns the stats at the matching index. This
     * may be null for a ball that received no stats.
     */
    private CallStats findCallStatus(Component comp) {
        if (comp != null) {
            if (m_ballComponentH323 != null) {
                for (int index = 0; index < m_ballComponentH323.length; index ++) {
                    if (m_ballComponentH323[index] != null && comp.equals(m_ballComponentH323[index])) {
                        return m_callStatsH323[index];
                    }
                }
            }

            if (m_ballComponentSIP != null) {
                for (int index = 0; index < m_ballComponentSIP.length; index ++) {
                    if (m_ballComponentSIP[index] != null && comp.equals(m_ballComponentSIP[index])) {
                        return m_callStatsSIP[index];
                    }
                }
            }


            if (m_ballComponentH320 != null) {
                for (int index = 0; index < m_ballComponentH320.length; index ++) {
                    if (m_ballComponentH320[index] != null && comp.equals(m_ballComponentH320[index])) {
                        return m_callStatsH320[index];
                    }
                }
            }
        }
        return null;
    }

    /**
     * The cause code is parsed and written back as a plain decimal, so "016" is shown as "16".
     * Code 0 shows the literal "connected". The number falls back to the local address when the
     * far address is null or empty. All three labels must have been found in initThread before
     * this is called.
     */
    private void updateStatusText(CallStats stats) {
        int causeCode;
        String causeCodeText = stats.getCauseCode();
        String text = null;
        causeCode = rallavex.util.Math.atoi(causeCodeText);
        causeCodeText = "" + causeCode;

        if (causeCode == 0) {
            text = "connected";
        } else {
           text = stats.getCauseCodeTextShort();
        }

        String number = stats.getFarSiteAddress();
        if (number == null || number.length() == 0) {
            number = stats.getLocalSiteAddress();
        }
        if (number != null && number.length() == 0) {
        }
        m_labelNumber.setText(number);
        m_labelCode.setText(causeCodeText);
        m_labelText.setText(text);
    }


    public void removeAll() {
        super.removeAll();
    }

    /**
     * Only message 43 is handled; every other identifier is ignored.
     */
    public void update(Message aMessage) {
        if (aMessage != null) {
            switch (aMessage.getIdentifier()) {
                case 43:
                    onButtonPressed(aMessage);
                    break;
            }
        }
    }


    /**
     * For button functions 7 and 30, outside a conference, a focused ball with a far address posts
     * a dial message for that address and then a "home" message, and the original message is not
     * reposted. In every other case for those two functions, the message is posted on unchanged.
     * Other functions do nothing.
     */
    protected void onButtonPressed(Message msg) {
        ButtonPressed button = (ButtonPressed) msg.getPayload();
        if (button != null) {
            switch(button.getButtonFunction()) {
                case 7:
                case 30:
                    if (m_connectionCount == 0) {
                        CallStats stats = findCallStatus(getCurrentComponent());
                        if (stats != null && stats.getFarSiteAddress() != null && stats.getFarSiteAddress().length() > 0) {
                            String[] dialingNumber = new String[2];
                            dialingNumber[0] = "dialnumber";
                            dialingNumber[1] = stats.getFarSiteAddress();
                            post(MessageFactory.getInstance().getMessage(4,
                                                                     18,
                                                                     dialingNumber));
                            post(MessageFactory.getInstance().getMessage(8,
                                                                     39,
                                                                     "home"));
                            break;
                        }
                    }
                    post(msg);
                    break;
            }
        }
    }

    /**
     * Right and left arrows move two places in the H320 ball array, e.g. index 0 goes right to 2
     * and index 3 goes left to 1.
     */
    private void setPreferredNavigation() {
        if (m_ballComponentH320 != null) {
            for (int index = 0; index < m_ballComponentH320.length; ++index) {
                if (index + 2 < m_ballComponentH320.length)
                    m_ballComponentH320[index].setPreferredNavigation(KeyEvent.VK_RIGHT, m_ballComponentH320[index + 2]);
                if (index - 2 >= 0)
                    m_ballComponentH320[index].setPreferredNavigation(KeyEvent.VK_LEFT, m_ballComponentH320[index - 2]);
            }
        }
    }



    //
    // instance variables
    //
    private static final int MAX_H323_BALL_LENGTH = 7 ;
    /**
     * Ball count per protocol when MP is enabled, for both H323 and SIP.
     */
    private static final int MAX_SIP_BALL_LENGTH = 7 ;
    /**
     * Read once at construction. Zero selects the network stats Next button, the "-1" conference
     * query, and redialing from a ball.
     */
    private final int m_connectionCount = ConferenceStats.getInstance().amIConference();
    /**
     * Each stats array runs beside the button array of the same protocol, index for index; both
     * are null when that protocol was not built.
     */
    private CallStats[] m_callStatsH320 = null;
    private CallStats[] m_callStatsH323 = null;
    private CallStats[] m_callStatsSIP = null;
    private PButton[] m_ballComponentH320 = null;
    private PButton[] m_ballComponentH323 = null;
    private PButton[] m_ballComponentSIP = null;
    private WidgetLabel m_labelNumber = null;
    private WidgetLabel m_labelCode = null;
    private WidgetLabel m_labelText = null;
    /**
     * Target array for add() while a definition loads; m_currentBallIndex is the next slot it
     * fills.
     */
    private PComponent[] m_currentBalls = null;
    private int m_currentBallIndex = 0;
    private int m_slotNumber = 0;
    private boolean m_overideFocus = false;

}
