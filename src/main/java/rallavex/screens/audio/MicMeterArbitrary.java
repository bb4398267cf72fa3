/*
 * Shows input levels for up to five microphones, each with a label, a left and right meter and,
 * when stereo applies, a mode box and an auto-rotate checkbox. init reads the mic count and the
 * stereo flag, loads mic stats, subscribes to messages, resets the meters and lays out the
 * widgets. postPaintInit then starts timer polling, which runs through update(int) into
 * updateMeters. The mic count and the per-mic stats rows are static, are shared with the static
 * type and display-text lookups, and are refreshed by every getMicType call. update(Message) shows
 * a mic info popup on label presses and re-runs processMicWidgets on type, stereo and count
 * changes.
 */
package rallavex.screens.audio;

import java.awt.GridLayout;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetTitle;

/**
 * Screen listing up to five mic inputs, each with a left and right level meter (ten meters in
 * all). Stereo pan, auto-rotate and mode controls are added when stereo is on and no mixer is
 * attached. Meters are polled through the ITimerListener callback.
 */
public class MicMeterArbitrary extends ContentPanel implements ITimerListener 
{
	/**
	 * Singleton handle used to fetch the MicrophoneStatsData object. init fetches it
	 * unconditionally, and updateMicStatsData uses it only while no stats object is cached.
	 */
	private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER = SystemStatusDataManager.getInstance();
    /**
     * Used only to read the boolean "stereoenable", once in init and again on each stereoenable
     * update. The micversion lookups in update(Message) go through
     * ConfigurationManager.getInstance() directly instead of this field.
     */
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    /**
     * These fields are static so the static helpers (getMicType, getMicVersion, getMicDisplayText)
     * can use them without an instance. The stats object is kept once non-null, and the rows hold
     * one String[] per mic.
     */
    private static MicrophoneStatsData m_micStatsData = null;
    /**
     * Row for mic 0. Index 3 is read as the type and index 4 as the version, so getMicVersion
     * needs at least five entries in the row. It is filled only when the mic count is at least 1.
     */
    private static String[] micStatsData0 = null;
    /**
     * Row for mic 1. It is refreshed only when the count is at least 2, so with a count of 1 it
     * keeps whatever an earlier refresh stored.
     */
    private static String[] micStatsData1 = null;
    /**
     * Row for mic 2. It is refreshed only when the count is at least 3.
     */
    private static String[] micStatsData2 = null;
    /**
     * Row for mic 3. It is refreshed only when the count is at least 4.
     */
    private static String[] micStatsData3 = null;
    /**
     * Row for mic 4. It is refreshed only when the count is 5 or more, and it is the last row any
     * refresh can fill.
     */
    private static String[] micStatsData4 = null;

    /**
     * The current mic count. Only 0..5 give a distinct layout and meter set; other values fall to
     * the default cases.
     */
    private static int m_totalMics = 0;

    /**
     * Mirrors config var "stereoenable". It is refreshed when that variable's update message
     * arrives.
     */
    private boolean m_bStereoEnabled = false;

    /**
     * -1 means no timer ID is matched, so ticks do not update the meters.
     */
    private int m_updateTimerID = -1;

    /**
     * Left meter of mic 0. updateMeters feeds it from "mic meter 0", and getCustomControl hands it
     * to the layout under the name micleft0.
     */
    private PAudioMeter m_micMeterLeft0 = null;
    private PAudioMeter m_micMeterRight0 = null;
    /**
     * Meters for mic 1, polled from "mic meter 2" and "mic meter 3" and exposed to the layout as
     * micleft1 and micright1.
     */
    private PAudioMeter m_micMeterLeft1 = null;
    private PAudioMeter m_micMeterRight1 = null;
    /**
     * Meters for mic 2, polled from "mic meter 4" and "mic meter 5" and exposed as micleft2 and
     * micright2.
     */
    private PAudioMeter m_micMeterLeft2 = null;
    private PAudioMeter m_micMeterRight2 = null;
    /**
     * Meters for mic 3, polled from "mic meter 6" and "mic meter 7" and exposed as micleft3 and
     * micright3.
     */
    private PAudioMeter m_micMeterLeft3 = null;
    private PAudioMeter m_micMeterRight3 = null;
    /**
     * Meters for mic 4, polled from "mic meter 8" and "mic meter 9" and exposed as micleft4 and
     * micright4. They are shown only when the count is exactly 5.
     */
    private PAudioMeter m_micMeterLeft4 = null;
    private PAudioMeter m_micMeterRight4 = null;

    /**
     * All ten meters are created and configured once here. init only resets their levels.
     */
    public MicMeterArbitrary() 
    {
        // The meters are built once per screen object rather than in init. If init runs again, the
        // same ten objects are reused, and every CustomAdapter returned by getCustomControl wraps
        // one of these instances.
        m_micMeterLeft0 = new PAudioMeter();
        m_micMeterRight0 = new PAudioMeter();
        m_micMeterLeft1 = new PAudioMeter(); 
        m_micMeterRight1 = new PAudioMeter();
        m_micMeterLeft2 = new PAudioMeter();
        m_micMeterRight2 = new PAudioMeter();
        m_micMeterLeft3 = new PAudioMeter();
        m_micMeterRight3 = new PAudioMeter();
        m_micMeterLeft4 = new PAudioMeter();
        m_micMeterRight4 = new PAudioMeter();

        // A range of -20..20 with thresholds at 0 and 10 matches the -20, -10, 0, +10, +20 dB
        // labels on the screen.
        m_micMeterLeft0.setRange(-20, 20);
        m_micMeterLeft0.setThresholds(0,10);

        // Each of the ten meters gets the same range and thresholds. The dB scale labels are
        // shared by every row, so a meter configured differently would no longer line up with
        // them.
        m_micMeterRight0.setRange(-20, 20);
        m_micMeterRight0.setThresholds(0,10);

        m_micMeterLeft1.setRange(-20, 20);
        m_micMeterLeft1.setThresholds(0,10);

        m_micMeterRight1.setRange(-20, 20);
        m_micMeterRight1.setThresholds(0,10);

        m_micMeterLeft2.setRange(-20, 20);
        m_micMeterLeft2.setThresholds(0,10);

        m_micMeterRight2.setRange(-20, 20);
        m_micMeterRight2.setThresholds(0,10);

        m_micMeterLeft3.setRange(-20, 20);
        m_micMeterLeft3.setThresholds(0,10);

        m_micMeterRight3.setRange(-20, 20);
        m_micMeterRight3.setThresholds(0,10);

        m_micMeterLeft4.setRange(-20, 20);
        m_micMeterLeft4.setThresholds(0,10);

        m_micMeterRight4.setRange(-20, 20);
        m_micMeterRight4.setThresholds(0,10);
    }

    /**
     * Refreshes the mic count and the per-mic stats rows used by the static helpers.
     */
    private static void updateMicStatsData()
    {
        // m_totalMics is rewritten from SystemSetting on every call, and getMicType calls this
        // method. A count stored from a "max" message at line 1397 is therefore replaced at the
        // next mic-type lookup, including the lookups processMicWidgets makes after it has already
        // picked its case.
        m_totalMics = SystemSetting.getTotalMicCount();

        if(m_micStatsData == null)
        {
            // The stats object is fetched only when none is cached. If the manager returns null,
            // the rows keep their previous values.
            m_micStatsData =
                (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        }

        if(m_micStatsData != null)
        {
            // Only rows for indexes below the current count are refreshed. Rows for higher indexes
            // keep the values from an earlier call, or stay null if they were never filled.
            // Indexes past 4 fall to default and are ignored.
            for(int index = 0; index < m_totalMics; index++)
            {
                // Example: with a count of 7, indexes 0 to 4 fill the five rows and indexes 5 and
                // 6 hit default, so at most five rows are ever filled.
                switch(index)
                {
                    case 0:
                        micStatsData0 = m_micStatsData.getMicStatsData(index);
                        break;

                    case 1:
                        micStatsData1 = m_micStatsData.getMicStatsData(index);
                        break;

                    case 2:
                        micStatsData2 = m_micStatsData.getMicStatsData(index);
                        break;

                    case 3:
                        micStatsData3 = m_micStatsData.getMicStatsData(index);
                        break;

                    case 4:
                        micStatsData4 = m_micStatsData.getMicStatsData(index);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Prepares the screen each time it is entered. Base setup runs first, then the count and
     * stereo state are read, stats are loaded, subscriptions are made and the meters are reset.
     * Widget layout comes last, because it reads the state set before it.
     */
    public void init() 
    {
        super.init();

        // Read directly from SystemSetting. updateMicStatsData, called a few lines below, reads
        // the same setting again, so both values agree unless the setting changes between the two
        // calls.
        m_totalMics = SystemSetting.getTotalMicCount();

        // After this read, only a stereoenable config update arriving in update(Message) changes
        // the flag.
        m_bStereoEnabled = CONFIG_MANAGER.getConfigVarBoolean("stereoenable");

        // init always re-fetches the stats object, replacing any cached one, unlike
        // updateMicStatsData.
        m_micStatsData =
            (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        // Fills the rows for indexes below the count from the stats object just fetched. If that
        // fetch returned null, updateMicStatsData tries the manager once more, and the rows keep
        // their earlier contents if the second try is also null.
        updateMicStatsData();

        // Config updates for stereoenable and mictype through mictype4 arrive as messages handled
        // in update(Message).
        subscribe(2);
        // Identifier 6 is subscribed through the registrar, while identifier 2 uses the panel's
        // own subscribe helper. Both register this screen as the listener.
        MessageRegistrar.getInstance().subscribe(6, this);

        // A new watched config variable needs a subscription line here and a matching name check
        // in the config branch of update(Message). Otherwise its updates never cause a relayout.
        MessageRegistrar.getInstance().subscribeConfigUpdate("stereoenable", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype1", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype2", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype3", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("mictype4", this);

        // Meters start at the bottom of their range (-20) until the first timer tick.
        m_micMeterLeft0.setLevels(-20, -20);
        // All ten meters are reset, including those of absent mics. A meter that becomes visible
        // later after a count change therefore starts from -20 instead of from its last polled
        // value.
        m_micMeterRight0.setLevels(-20, -20);
        m_micMeterLeft1.setLevels(-20, -20);
        m_micMeterRight1.setLevels(-20, -20);
        m_micMeterLeft2.setLevels(-20, -20);
        m_micMeterRight2.setLevels(-20, -20);
        m_micMeterLeft3.setLevels(-20, -20);
        m_micMeterRight3.setLevels(-20, -20);
        m_micMeterLeft4.setLevels(-20, -20);
        m_micMeterRight4.setLevels(-20, -20);

        // Widget setup runs last because it depends on m_totalMics and m_bStereoEnabled, which are
        // set above.
        initAllWidgets();
    }

    /**
     * Applies one-time styling, puts every widget into the no-mic state, and then applies the real
     * count through processMicWidgets.
     */
    private void initAllWidgets()
    {
        // The casts assume the layout binds titleBar to a WidgetTitle and the other names to the
        // types cast below. A missing or differently typed variable throws here, outside any
        // catch, unlike the layout pass in processMicWidgets.
        WidgetTitle titleBarWidget = (WidgetTitle)findWidgetVariable("titleBar");
        // The title comes from the STEREOSETTINGS tag. It is set once per init, and later layout
        // passes never change it.
        String titleText = LanguageBuilder.translateTag("STEREOSETTINGS");

        PTitle titleControl = (PTitle)titleBarWidget.getComponent();
        titleControl.setText(titleText);
        titleControl.repaint();

        // Each mic label gets a NONE_STR placeholder. Mic 0's is replaced at once by the no-mic
        // text at line 250.
        WidgetActionButton mic0LabelWidget = (WidgetActionButton)findWidgetVariable("mic0label");
        ((PButton)mic0LabelWidget.getComponent()).setTextJustification(0);
        ((PButton)mic0LabelWidget.getComponent()).setDropShadow(false);
        mic0LabelWidget.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton mic1LabelWidget = (WidgetActionButton)findWidgetVariable("mic1label");
        ((PButton)mic1LabelWidget.getComponent()).setTextJustification(0);
        ((PButton)mic1LabelWidget.getComponent()).setDropShadow(false);
        mic1LabelWidget.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton mic2LabelWidget = (WidgetActionButton)findWidgetVariable("mic2label");
        ((PButton)mic2LabelWidget.getComponent()).setTextJustification(0);
        ((PButton)mic2LabelWidget.getComponent()).setDropShadow(false);
        mic2LabelWidget.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton mic3LabelWidget = (WidgetActionButton)findWidgetVariable("mic3label");
        ((PButton)mic3LabelWidget.getComponent()).setTextJustification(0);
        ((PButton)mic3LabelWidget.getComponent()).setDropShadow(false);
        mic3LabelWidget.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        WidgetActionButton mic4LabelWidget = (WidgetActionButton)findWidgetVariable("mic4label");
        ((PButton)mic4LabelWidget.getComponent()).setTextJustification(0);
        ((PButton)mic4LabelWidget.getComponent()).setDropShadow(false);
        mic4LabelWidget.setLabel(LanguageBuilder.translateTag("NONE_STR"));

        // The type header gets only the justification setting and keeps its drop shadow, unlike
        // the five mic labels above.
        WidgetActionButton typeLabelWidget = (WidgetActionButton)findWidgetVariable("typelabel");
        ((PButton)typeLabelWidget.getComponent()).setTextJustification(0);

        // These references serve only the hide-everything pass below. processMicWidgets looks
        // every widget up again by name.
        WidgetActionButton panLabelWidget = (WidgetActionButton)findWidgetVariable("panlabel");
        WidgetActionButton autoRotateLabelWidget = (WidgetActionButton)findWidgetVariable("autorotatelabel");
        WidgetActionButton dbLabelWidget = (WidgetActionButton)findWidgetVariable("dblabel");
        WidgetActionButton dbMinus20LabelWidget = (WidgetActionButton)findWidgetVariable("dbminus20label");
        WidgetActionButton dbMinus10LabelWidget = (WidgetActionButton)findWidgetVariable("dbminus10label");
        WidgetActionButton db0LabelWidget = (WidgetActionButton)findWidgetVariable("db0label");
        WidgetActionButton dbPlus10LabelWidget = (WidgetActionButton)findWidgetVariable("dbplus10label");
        WidgetActionButton dbPlus20LabelWidget = (WidgetActionButton)findWidgetVariable("dbplus20label");

        // There is one auto-rotate checkbox per mic index. This class only shows or hides them and
        // never reads their checked state.
        WidgetCheckBox autoRotate0CheckBoxWidget = (WidgetCheckBox)findWidgetVariable("autorotate0checkbox");
        WidgetCheckBox autoRotate1CheckBoxWidget = (WidgetCheckBox)findWidgetVariable("autorotate1checkbox");
        WidgetCheckBox autoRotate2CheckBoxWidget = (WidgetCheckBox)findWidgetVariable("autorotate2checkbox");
        WidgetCheckBox autoRotate3CheckBoxWidget = (WidgetCheckBox)findWidgetVariable("autorotate3checkbox");
        WidgetCheckBox autoRotate4CheckBoxWidget = (WidgetCheckBox)findWidgetVariable("autorotate4checkbox");

        // Start from the no-mic state; processMicWidgets at the end sets the layout for the actual
        // count.
        dbLabelWidget.getComponent().setVisible(false);
        dbMinus20LabelWidget.getComponent().setVisible(false);
        dbMinus10LabelWidget.getComponent().setVisible(false);
        db0LabelWidget.getComponent().setVisible(false);
        dbPlus10LabelWidget.getComponent().setVisible(false);
        dbPlus20LabelWidget.getComponent().setVisible(false);

        // Mic 0's label is the one kept visible in the empty state, because it carries the no-mic
        // text. processMicWidgets may hide it again when the count is 0 and SystemType.isHuangHe()
        // is true.
        mic0LabelWidget.getComponent().setVisible(true);
        // Id -1 takes getMicType's default path, which still calls updateMicStatsData first. This
        // call therefore also refreshes the count and rows.
        mic0LabelWidget.setLabel(getMicDisplayText(-1));

        mic1LabelWidget.getComponent().setVisible(false);
        mic2LabelWidget.getComponent().setVisible(false);
        mic3LabelWidget.getComponent().setVisible(false);
        mic4LabelWidget.getComponent().setVisible(false);

        // Every label starts disabled. Only processMicWidgets enables labels, and only for mics
        // that are present.
        mic0LabelWidget.getComponent().setEnabled(false);
        mic1LabelWidget.getComponent().setEnabled(false);
        mic2LabelWidget.getComponent().setEnabled(false);
        mic3LabelWidget.getComponent().setEnabled(false);
        mic4LabelWidget.getComponent().setEnabled(false);

        // Visibility is cleared here even though init already reset the levels. processMicWidgets
        // restores visibility per count.
        m_micMeterLeft0.setVisible(false);
        m_micMeterRight0.setVisible(false);
        m_micMeterLeft1.setVisible(false);
        m_micMeterRight1.setVisible(false);
        m_micMeterLeft2.setVisible(false);
        m_micMeterRight2.setVisible(false);
        m_micMeterLeft3.setVisible(false);
        m_micMeterRight3.setVisible(false);
        m_micMeterLeft4.setVisible(false);
        m_micMeterRight4.setVisible(false);

        autoRotateLabelWidget.getComponent().setVisible(false);
        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

        typeLabelWidget.getComponent().setVisible(false);
        panLabelWidget.getComponent().setVisible(false);

        // The mode boxes are looked up after the other widgets but follow the same rule: they
        // start hidden and are shown only by the stereo branch of processMicWidgets.
        WidgetChoiceBox micMode0ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode0combobox");
        WidgetChoiceBox micMode1ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode1combobox");
        WidgetChoiceBox micMode2ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode2combobox");
        WidgetChoiceBox micMode3ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode3combobox");
        WidgetChoiceBox micMode4ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode4combobox");

        micMode0ComboBoxWidget.getComponent().setVisible(false);
        micMode1ComboBoxWidget.getComponent().setVisible(false);
        micMode2ComboBoxWidget.getComponent().setVisible(false);
        micMode3ComboBoxWidget.getComponent().setVisible(false);
        micMode4ComboBoxWidget.getComponent().setVisible(false);

        // The final layout comes from this call. The hide pass above makes sure that widgets the
        // layout pass does not reach, if it stops on an exception, are left hidden and disabled.
        processMicWidgets();
    }

    /**
     * Lays out the screen for m_totalMics mics (0..5) by toggling visibility and enabled state of
     * widgets looked up by variable name on each call. Every case sets every widget, so the result
     * does not depend on the previous layout. Mic labels are enabled only for mics that are
     * present.
     */
    private void processMicWidgets()
    {
        // Every widget is fetched by name on each call, so the method can run from message
        // handlers without references kept from initAllWidgets.
        WidgetActionButton typeLabelWidget =
            (WidgetActionButton)findWidgetVariable("typelabel");

        WidgetActionButton panLabelWidget =
            (WidgetActionButton)findWidgetVariable("panlabel");

        WidgetActionButton autoRotateLabelWidget =
            (WidgetActionButton)findWidgetVariable("autorotatelabel");

        WidgetActionButton dbLabelWidget =
            (WidgetActionButton)findWidgetVariable("dblabel");
        WidgetActionButton dbMinus20LabelWidget =
            (WidgetActionButton)findWidgetVariable("dbminus20label");
        WidgetActionButton dbMinus10LabelWidget =
            (WidgetActionButton)findWidgetVariable("dbminus10label");
        WidgetActionButton db0LabelWidget =
            (WidgetActionButton)findWidgetVariable("db0label");
        WidgetActionButton dbPlus10LabelWidget =
            (WidgetActionButton)findWidgetVariable("dbplus10label");
        WidgetActionButton dbPlus20LabelWidget =
            (WidgetActionButton)findWidgetVariable("dbplus20label");

        WidgetActionButton mic0LabelWidget =
            (WidgetActionButton)findWidgetVariable("mic0label");
        WidgetActionButton mic1LabelWidget =
            (WidgetActionButton)findWidgetVariable("mic1label");
        WidgetActionButton mic2LabelWidget =
            (WidgetActionButton)findWidgetVariable("mic2label");
        WidgetActionButton mic3LabelWidget =
            (WidgetActionButton)findWidgetVariable("mic3label");
        WidgetActionButton mic4LabelWidget =
            (WidgetActionButton)findWidgetVariable("mic4label");

        WidgetCheckBox autoRotate0CheckBoxWidget =
            (WidgetCheckBox)findWidgetVariable("autorotate0checkbox");
        WidgetCheckBox autoRotate1CheckBoxWidget =
            (WidgetCheckBox)findWidgetVariable("autorotate1checkbox");
        WidgetCheckBox autoRotate2CheckBoxWidget =
            (WidgetCheckBox)findWidgetVariable("autorotate2checkbox");
        WidgetCheckBox autoRotate3CheckBoxWidget =
            (WidgetCheckBox)findWidgetVariable("autorotate3checkbox");
        WidgetCheckBox autoRotate4CheckBoxWidget =
            (WidgetCheckBox)findWidgetVariable("autorotate4checkbox");

        WidgetChoiceBox micMode0ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode0combobox");
        WidgetChoiceBox micMode1ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode1combobox");
        WidgetChoiceBox micMode2ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode2combobox");
        WidgetChoiceBox micMode3ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode3combobox");
        WidgetChoiceBox micMode4ComboBoxWidget = (WidgetChoiceBox)findWidgetVariable("micmode4combobox");

        // The types are fetched only inside the stereo branches. Outside them these locals stay
        // null and are not read.
        String micType0 = null;
        String micType1 = null;
        String micType2 = null;
        String micType3 = null;
        String micType4 = null;

        // Any exception, such as one from calling equalsIgnoreCase on a null mic type, ends the
        // layout at that point and is traced by the catch. Widgets already changed keep
        // their new state, and the rest keep their old one.
        try
        {
            // Example: a count of 3 shows labels, meters and, when stereo applies, checkboxes and
            // mode boxes for mics 0 to 2, and hides those for mics 3 and 4.
            switch(m_totalMics)
            {
                // With no mics, the scale, meters, type header and every stereo control are
                // hidden. Only mic 0's label can remain, depending on the system type.
                case 0:

                    dbLabelWidget.getComponent().setVisible(false);
                    dbMinus20LabelWidget.getComponent().setVisible(false);
                    dbMinus10LabelWidget.getComponent().setVisible(false);
                    db0LabelWidget.getComponent().setVisible(false);
                    dbPlus10LabelWidget.getComponent().setVisible(false);
                    dbPlus20LabelWidget.getComponent().setVisible(false);

                    // On HuangHe systems the no-mic label is hidden. Elsewhere it shows the
                    // MIC_COUNT_0_MSG text through id -1.
                    if(SystemType.isHuangHe())
                    {
                        // The label also stays disabled below, so on these systems no mic label
                        // shows at all.
                        mic0LabelWidget.getComponent().setVisible(false);
                    }
                    else
                    {
                        mic0LabelWidget.getComponent().setVisible(true);
                        // The text is set on every pass, because an earlier layout may have left a
                        // mic type name on this label.
                        mic0LabelWidget.setLabel(getMicDisplayText(-1));
                    }

                    mic1LabelWidget.getComponent().setVisible(false);
                    mic2LabelWidget.getComponent().setVisible(false);
                    mic3LabelWidget.getComponent().setVisible(false);
                    mic4LabelWidget.getComponent().setVisible(false);

                    // Every label is disabled in both branches of the system type check.
                    mic0LabelWidget.getComponent().setEnabled(false);
                    mic1LabelWidget.getComponent().setEnabled(false);
                    mic2LabelWidget.getComponent().setEnabled(false);
                    mic3LabelWidget.getComponent().setEnabled(false);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    // All meters are hidden, which matches updateMeters, whose switch polls
                    // nothing for a count of 0.
                    m_micMeterLeft0.setVisible(false);
                    m_micMeterRight0.setVisible(false);
                    m_micMeterLeft1.setVisible(false);
                    m_micMeterRight1.setVisible(false);
                    m_micMeterLeft2.setVisible(false);
                    m_micMeterRight2.setVisible(false);
                    m_micMeterLeft3.setVisible(false);
                    m_micMeterRight3.setVisible(false);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    // Every stereo control is hidden without checking m_bStereoEnabled, since with
                    // no mics there is nothing to control.
                    autoRotateLabelWidget.getComponent().setVisible(false);
                    autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                    // The type header and pan label share the no-mic state of the other headers.
                    typeLabelWidget.getComponent().setVisible(false);
                    panLabelWidget.getComponent().setVisible(false);

                    micMode0ComboBoxWidget.getComponent().setVisible(false);
                    micMode1ComboBoxWidget.getComponent().setVisible(false);
                    micMode2ComboBoxWidget.getComponent().setVisible(false);
                    micMode3ComboBoxWidget.getComponent().setVisible(false);
                    micMode4ComboBoxWidget.getComponent().setVisible(false);

                    break;

                case 1:
                    // The dB scale labels are shown only when at least one pair of meters is.
                    dbLabelWidget.getComponent().setVisible(true);
                    dbMinus20LabelWidget.getComponent().setVisible(true);
                    dbMinus10LabelWidget.getComponent().setVisible(true);
                    db0LabelWidget.getComponent().setVisible(true);
                    dbPlus10LabelWidget.getComponent().setVisible(true);
                    dbPlus20LabelWidget.getComponent().setVisible(true);

                    // The label text is recomputed from the current stats on every pass. A new mic
                    // type therefore shows as soon as a mictype update triggers this method.
                    mic0LabelWidget.getComponent().setVisible(true);
                    mic0LabelWidget.setLabel(getMicDisplayText(0));
                    mic1LabelWidget.getComponent().setVisible(false);
                    mic2LabelWidget.getComponent().setVisible(false);
                    mic3LabelWidget.getComponent().setVisible(false);
                    mic4LabelWidget.getComponent().setVisible(false);

                    // Only present mics get enabled labels. A press on one of these labels is what
                    // opens the type and version popup in update(Message).
                    mic0LabelWidget.getComponent().setEnabled(true);
                    mic1LabelWidget.getComponent().setEnabled(false);
                    mic2LabelWidget.getComponent().setEnabled(false);
                    mic3LabelWidget.getComponent().setEnabled(false);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    // This visibility matches updateMeters: for a count of 1, both show and poll
                    // only mic 0's pair.
                    m_micMeterLeft0.setVisible(true);
                    m_micMeterRight0.setVisible(true);
                    m_micMeterLeft1.setVisible(false);
                    m_micMeterRight1.setVisible(false);
                    m_micMeterLeft2.setVisible(false);
                    m_micMeterRight2.setVisible(false);
                    m_micMeterLeft3.setVisible(false);
                    m_micMeterRight3.setVisible(false);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    // The type header is shown for any count from 1 to 5, whether or not the
                    // stereo controls follow.
                    typeLabelWidget.getComponent().setVisible(true);
                    
                    // Pan, auto-rotate and mode controls appear only when stereo is enabled and no
                    // audio mixer is attached. Otherwise all of them are hidden, whatever the mic
                    // types are.
                    if(m_bStereoEnabled == true &&
                            SystemSetting.isAudioMixerAttached() == false)
                    {
                        micType0 = getMicType(0);

                        // Writes the micmode0 choice file before micmode0combobox is shown: mono
                        // choices for extension or auxiliary, stereo choices otherwise.
                        getMicModeChoices(0, micType0);

                        // Extension and auxiliary inputs get no auto-rotate checkbox. With one
                        // mic, the auto-rotate label follows mic 0's checkbox. With two or more
                        // mics, the label is shown whenever the stereo controls are.
                        if(micType0.equalsIgnoreCase("extension") ||
                                micType0.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotateLabelWidget.getComponent().setVisible(false);
                            autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotateLabelWidget.getComponent().setVisible(true);
                            autoRotate0CheckBoxWidget.getComponent().setVisible(true);
                        }

                        // In the stereo branch, checkboxes for absent mics are always hidden.
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        // The pan label depends only on the stereo branch, not on any mic type. It
                        // shows even when mic 0 is an extension or auxiliary input.
                        panLabelWidget.getComponent().setVisible(true);

                        // The mode box is shown for every present mic, including extension and
                        // auxiliary inputs, which get the mono choice list written just above.
                        micMode0ComboBoxWidget.getComponent().setVisible(true);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    else
                    {
                        // With stereo off or a mixer attached, all five of each stereo control are
                        // hidden. Turning stereo off through a config update therefore clears
                        // controls left over from a stereo layout.
                        autoRotateLabelWidget.getComponent().setVisible(false);
                        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        panLabelWidget.getComponent().setVisible(false);

                        micMode0ComboBoxWidget.getComponent().setVisible(false);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    break;

                // Two mics follow the one-mic pattern, widened to indexes 0 and 1.
                case 2:
                    dbLabelWidget.getComponent().setVisible(true);
                    dbMinus20LabelWidget.getComponent().setVisible(true);
                    dbMinus10LabelWidget.getComponent().setVisible(true);
                    db0LabelWidget.getComponent().setVisible(true);
                    dbPlus10LabelWidget.getComponent().setVisible(true);
                    dbPlus20LabelWidget.getComponent().setVisible(true);

                    mic0LabelWidget.getComponent().setVisible(true);
                    mic0LabelWidget.setLabel(getMicDisplayText(0));
                    mic1LabelWidget.getComponent().setVisible(true);
                    mic1LabelWidget.setLabel(getMicDisplayText(1));
                    mic2LabelWidget.getComponent().setVisible(false);
                    mic3LabelWidget.getComponent().setVisible(false);
                    mic4LabelWidget.getComponent().setVisible(false);

                    mic0LabelWidget.getComponent().setEnabled(true);
                    mic1LabelWidget.getComponent().setEnabled(true);
                    mic2LabelWidget.getComponent().setEnabled(false);
                    mic3LabelWidget.getComponent().setEnabled(false);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    m_micMeterLeft0.setVisible(true);
                    m_micMeterRight0.setVisible(true);
                    m_micMeterLeft1.setVisible(true);
                    m_micMeterRight1.setVisible(true);
                    m_micMeterLeft2.setVisible(false);
                    m_micMeterRight2.setVisible(false);
                    m_micMeterLeft3.setVisible(false);
                    m_micMeterRight3.setVisible(false);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    typeLabelWidget.getComponent().setVisible(true);
                    
                    // The same two-part condition guards the stereo controls for every count from
                    // 1 to 5. It is re-evaluated on each pass, so attaching or detaching a mixer
                    // takes effect at the next relayout.
                    if(m_bStereoEnabled == true &&
                            SystemSetting.isAudioMixerAttached() == false)
                    {
                        micType0 = getMicType(0);
                        micType1 = getMicType(1);

                        // The return values are ignored. A failed write is only traced inside
                        // getMicModeChoices, and the mode box is still shown with whatever its
                        // choice file already holds.
                        getMicModeChoices(0, micType0);
                        getMicModeChoices(1, micType1);

                        if(micType0.equalsIgnoreCase("extension") ||
                                micType0.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType1.equalsIgnoreCase("extension") ||
                                micType1.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(true);
                        }

                        // Indexes 2 to 4 are absent at this count, so their checkboxes are hidden
                        // whatever their rows hold.
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        // The label is shown even if every present mic is extension or auxiliary
                        // and no checkbox is visible.
                        autoRotateLabelWidget.getComponent().setVisible(true);
                        // As in the one-mic case, the pan label is tied only to the stereo branch.
                        panLabelWidget.getComponent().setVisible(true);

                        // Mode boxes are shown for exactly the present indexes, 0 and 1 here.
                        micMode0ComboBoxWidget.getComponent().setVisible(true);
                        micMode1ComboBoxWidget.getComponent().setVisible(true);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    else
                    {
                        autoRotateLabelWidget.getComponent().setVisible(false);
                        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        panLabelWidget.getComponent().setVisible(false);

                        micMode0ComboBoxWidget.getComponent().setVisible(false);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    break;

                // Three mics: the type header is set before the meters here, an order with no
                // effect, because every case sets every widget.
                case 3:
                    dbLabelWidget.getComponent().setVisible(true);
                    dbMinus20LabelWidget.getComponent().setVisible(true);
                    dbMinus10LabelWidget.getComponent().setVisible(true);
                    db0LabelWidget.getComponent().setVisible(true);
                    dbPlus10LabelWidget.getComponent().setVisible(true);
                    dbPlus20LabelWidget.getComponent().setVisible(true);

                    mic0LabelWidget.getComponent().setVisible(true);
                    mic0LabelWidget.setLabel(getMicDisplayText(0));
                    mic1LabelWidget.getComponent().setVisible(true);
                    mic1LabelWidget.setLabel(getMicDisplayText(1));
                    mic2LabelWidget.getComponent().setVisible(true);
                    mic2LabelWidget.setLabel(getMicDisplayText(2));
                    mic3LabelWidget.getComponent().setVisible(false);
                    mic4LabelWidget.getComponent().setVisible(false);

                    mic0LabelWidget.getComponent().setEnabled(true);
                    mic1LabelWidget.getComponent().setEnabled(true);
                    mic2LabelWidget.getComponent().setEnabled(true);
                    mic3LabelWidget.getComponent().setEnabled(false);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    // The type header is shown for this count in both the stereo and non-stereo
                    // branches.
                    typeLabelWidget.getComponent().setVisible(true);

                    m_micMeterLeft0.setVisible(true);
                    m_micMeterRight0.setVisible(true);
                    m_micMeterLeft1.setVisible(true);
                    m_micMeterRight1.setVisible(true);
                    m_micMeterLeft2.setVisible(true);
                    m_micMeterRight2.setVisible(true);
                    m_micMeterLeft3.setVisible(false);
                    m_micMeterRight3.setVisible(false);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    if(m_bStereoEnabled == true &&
                            SystemSetting.isAudioMixerAttached() == false)
                    {
                        micType0 = getMicType(0);
                        micType1 = getMicType(1);
                        micType2 = getMicType(2);

                        getMicModeChoices(0, micType0);
                        getMicModeChoices(1, micType1);
                        getMicModeChoices(2, micType2);

                        if(micType0.equalsIgnoreCase("extension") ||
                                micType0.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType1.equalsIgnoreCase("extension") ||
                                micType1.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType2.equalsIgnoreCase("extension") ||
                                micType2.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(true);
                        }

                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        autoRotateLabelWidget.getComponent().setVisible(true);
                        panLabelWidget.getComponent().setVisible(true);

                        micMode0ComboBoxWidget.getComponent().setVisible(true);
                        micMode1ComboBoxWidget.getComponent().setVisible(true);
                        micMode2ComboBoxWidget.getComponent().setVisible(true);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    else
                    {
                        autoRotateLabelWidget.getComponent().setVisible(false);
                        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        panLabelWidget.getComponent().setVisible(false);

                        micMode0ComboBoxWidget.getComponent().setVisible(false);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    break;

                // Four mics: mic 4's label, meters, checkbox and mode box are the only per-mic
                // widgets left hidden.
                case 4:
                    dbLabelWidget.getComponent().setVisible(true);
                    dbMinus20LabelWidget.getComponent().setVisible(true);
                    dbMinus10LabelWidget.getComponent().setVisible(true);
                    db0LabelWidget.getComponent().setVisible(true);
                    dbPlus10LabelWidget.getComponent().setVisible(true);
                    dbPlus20LabelWidget.getComponent().setVisible(true);

                    mic0LabelWidget.getComponent().setVisible(true);
                    mic0LabelWidget.setLabel(getMicDisplayText(0));
                    mic1LabelWidget.getComponent().setVisible(true);
                    mic1LabelWidget.setLabel(getMicDisplayText(1));
                    mic2LabelWidget.getComponent().setVisible(true);
                    mic2LabelWidget.setLabel(getMicDisplayText(2));
                    mic3LabelWidget.getComponent().setVisible(true);
                    mic3LabelWidget.setLabel(getMicDisplayText(3));
                    mic4LabelWidget.getComponent().setVisible(false);

                    mic0LabelWidget.getComponent().setEnabled(true);
                    mic1LabelWidget.getComponent().setEnabled(true);
                    mic2LabelWidget.getComponent().setEnabled(true);
                    mic3LabelWidget.getComponent().setEnabled(true);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    m_micMeterLeft0.setVisible(true);
                    m_micMeterRight0.setVisible(true);
                    m_micMeterLeft1.setVisible(true);
                    m_micMeterRight1.setVisible(true);
                    m_micMeterLeft2.setVisible(true);
                    m_micMeterRight2.setVisible(true);
                    m_micMeterLeft3.setVisible(true);
                    m_micMeterRight3.setVisible(true);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    typeLabelWidget.getComponent().setVisible(true);

                    // The stereo branch now fetches four types and writes four choice files,
                    // micmode0 to micmode3.
                    if(m_bStereoEnabled == true &&
                            SystemSetting.isAudioMixerAttached() == false)
                    {
                        micType0 = getMicType(0);
                        micType1 = getMicType(1);
                        micType2 = getMicType(2);
                        micType3 = getMicType(3);

                        getMicModeChoices(0, micType0);
                        getMicModeChoices(1, micType1);
                        getMicModeChoices(2, micType2);
                        getMicModeChoices(3, micType3);

                        if(micType0.equalsIgnoreCase("extension") ||
                                micType0.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType1.equalsIgnoreCase("extension") ||
                                micType1.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType2.equalsIgnoreCase("extension") ||
                                micType2.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType3.equalsIgnoreCase("extension") ||
                                micType3.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate3CheckBoxWidget.getComponent().setVisible(true);
                        }
                        // Mic 4 is absent at this count, so its checkbox is hidden regardless of
                        // its row.
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        autoRotateLabelWidget.getComponent().setVisible(true);
                        panLabelWidget.getComponent().setVisible(true);

                        micMode0ComboBoxWidget.getComponent().setVisible(true);
                        micMode1ComboBoxWidget.getComponent().setVisible(true);
                        micMode2ComboBoxWidget.getComponent().setVisible(true);
                        micMode3ComboBoxWidget.getComponent().setVisible(true);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    else
                    {
                        autoRotateLabelWidget.getComponent().setVisible(false);
                        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        panLabelWidget.getComponent().setVisible(false);

                        micMode0ComboBoxWidget.getComponent().setVisible(false);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    break;

                // Five mics: every per-mic label and meter is shown. Only the per-type check in
                // the stereo branch can still hide individual checkboxes.
                case 5:
                    dbLabelWidget.getComponent().setVisible(true);
                    dbMinus20LabelWidget.getComponent().setVisible(true);
                    dbMinus10LabelWidget.getComponent().setVisible(true);
                    db0LabelWidget.getComponent().setVisible(true);
                    dbPlus10LabelWidget.getComponent().setVisible(true);
                    dbPlus20LabelWidget.getComponent().setVisible(true);

                    mic0LabelWidget.getComponent().setVisible(true);
                    mic0LabelWidget.setLabel(getMicDisplayText(0));
                    mic1LabelWidget.getComponent().setVisible(true);
                    mic1LabelWidget.setLabel(getMicDisplayText(1));
                    mic2LabelWidget.getComponent().setVisible(true);
                    mic2LabelWidget.setLabel(getMicDisplayText(2));
                    mic3LabelWidget.getComponent().setVisible(true);
                    mic3LabelWidget.setLabel(getMicDisplayText(3));
                    mic4LabelWidget.getComponent().setVisible(true);
                    mic4LabelWidget.setLabel(getMicDisplayText(4));

                    mic0LabelWidget.getComponent().setEnabled(true);
                    mic1LabelWidget.getComponent().setEnabled(true);
                    mic2LabelWidget.getComponent().setEnabled(true);
                    mic3LabelWidget.getComponent().setEnabled(true);
                    mic4LabelWidget.getComponent().setEnabled(true);

                    m_micMeterLeft0.setVisible(true);
                    m_micMeterRight0.setVisible(true);
                    m_micMeterLeft1.setVisible(true);
                    m_micMeterRight1.setVisible(true);
                    m_micMeterLeft2.setVisible(true);
                    m_micMeterRight2.setVisible(true);
                    m_micMeterLeft3.setVisible(true);
                    m_micMeterRight3.setVisible(true);
                    m_micMeterLeft4.setVisible(true);
                    m_micMeterRight4.setVisible(true);

                    // This is the last count with a distinct layout. Any higher count falls to the
                    // default case below.
                    typeLabelWidget.getComponent().setVisible(true);

                    if(m_bStereoEnabled == true &&
                            SystemSetting.isAudioMixerAttached() == false)
                    {
                        micType0 = getMicType(0);
                        micType1 = getMicType(1);
                        micType2 = getMicType(2);
                        micType3 = getMicType(3);
                        micType4 = getMicType(4);

                        getMicModeChoices(0, micType0);
                        getMicModeChoices(1, micType1);
                        getMicModeChoices(2, micType2);
                        getMicModeChoices(3, micType3);
                        getMicModeChoices(4, micType4);

                        if(micType0.equalsIgnoreCase("extension") ||
                                micType0.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate0CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType1.equalsIgnoreCase("extension") ||
                                micType1.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate1CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType2.equalsIgnoreCase("extension") ||
                                micType2.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate2CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType3.equalsIgnoreCase("extension") ||
                                micType3.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate3CheckBoxWidget.getComponent().setVisible(true);
                        }

                        if(micType4.equalsIgnoreCase("extension") ||
                                micType4.equalsIgnoreCase("auxiliary"))
                        {
                            autoRotate4CheckBoxWidget.getComponent().setVisible(false);
                        }
                        else
                        {
                            autoRotate4CheckBoxWidget.getComponent().setVisible(true);
                        }

                        autoRotateLabelWidget.getComponent().setVisible(true);
                        panLabelWidget.getComponent().setVisible(true);

                        micMode0ComboBoxWidget.getComponent().setVisible(true);
                        micMode1ComboBoxWidget.getComponent().setVisible(true);
                        micMode2ComboBoxWidget.getComponent().setVisible(true);
                        micMode3ComboBoxWidget.getComponent().setVisible(true);
                        micMode4ComboBoxWidget.getComponent().setVisible(true);
                    }
                    else
                    {
                        autoRotateLabelWidget.getComponent().setVisible(false);
                        autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                        autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                        panLabelWidget.getComponent().setVisible(false);

                        micMode0ComboBoxWidget.getComponent().setVisible(false);
                        micMode1ComboBoxWidget.getComponent().setVisible(false);
                        micMode2ComboBoxWidget.getComponent().setVisible(false);
                        micMode3ComboBoxWidget.getComponent().setVisible(false);
                        micMode4ComboBoxWidget.getComponent().setVisible(false);
                    }
                    break;

                // Counts below 0 or above 5 get the no-mic layout with the message shown, without
                // the HuangHe check that case 0 makes.
                default:
                    dbLabelWidget.getComponent().setVisible(false);
                    dbMinus20LabelWidget.getComponent().setVisible(false);
                    dbMinus10LabelWidget.getComponent().setVisible(false);
                    db0LabelWidget.getComponent().setVisible(false);
                    dbPlus10LabelWidget.getComponent().setVisible(false);
                    dbPlus20LabelWidget.getComponent().setVisible(false);

                    mic0LabelWidget.getComponent().setVisible(true);
                    // Example: a count of 6 or -1 lands here and shows the no-mic text on an
                    // enabled-off label, even though a count of 6 would mean mics are attached.
                    mic0LabelWidget.setLabel(getMicDisplayText(-1));
                    mic1LabelWidget.getComponent().setVisible(false);
                    mic2LabelWidget.getComponent().setVisible(false);
                    mic3LabelWidget.getComponent().setVisible(false);
                    mic4LabelWidget.getComponent().setVisible(false);

                    mic0LabelWidget.getComponent().setEnabled(false);
                    mic1LabelWidget.getComponent().setEnabled(false);
                    mic2LabelWidget.getComponent().setEnabled(false);
                    mic3LabelWidget.getComponent().setEnabled(false);
                    mic4LabelWidget.getComponent().setEnabled(false);

                    m_micMeterLeft0.setVisible(false);
                    m_micMeterRight0.setVisible(false);
                    m_micMeterLeft1.setVisible(false);
                    m_micMeterRight1.setVisible(false);
                    m_micMeterLeft2.setVisible(false);
                    m_micMeterRight2.setVisible(false);
                    m_micMeterLeft3.setVisible(false);
                    m_micMeterRight3.setVisible(false);
                    m_micMeterLeft4.setVisible(false);
                    m_micMeterRight4.setVisible(false);

                    autoRotateLabelWidget.getComponent().setVisible(false);
                    autoRotate0CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate1CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate2CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate3CheckBoxWidget.getComponent().setVisible(false);
                    autoRotate4CheckBoxWidget.getComponent().setVisible(false);

                    typeLabelWidget.getComponent().setVisible(false);
                    panLabelWidget.getComponent().setVisible(false);

                    micMode0ComboBoxWidget.getComponent().setVisible(false);
                    micMode1ComboBoxWidget.getComponent().setVisible(false);
                    micMode2ComboBoxWidget.getComponent().setVisible(false);
                    micMode3ComboBoxWidget.getComponent().setVisible(false);
                    micMode4ComboBoxWidget.getComponent().setVisible(false);
                    break;
            }
        }
        catch(Exception e)
        {
            // Only the exception's string form is traced. The method then returns normally, so
            // callers such as update(Message) carry on with a partly applied layout.
            Trace.traceError("Error laying out mic widgets: " + e);
        }
    }

    /**
     * Returns the type string for mic 0..4 from the cached stats row, refreshing the stats first.
     * Any other id returns null. The row for the id must already have been filled, which means the
     * id was below the mic count at some refresh.
     */
    public static String getMicType(int tempMicID)
    {
        // Because of this refresh, getMicVersion and getMicDisplayText, which call this method,
        // update the stats more than once per call. Every lookup sees the latest rows for indexes
        // below the count.
        updateMicStatsData();

        // Stays null for ids outside 0..4.
        String rc = null;

        // Column 3 of a mic stats row holds the mic type
        switch(tempMicID)
        {
            case 0:
                // Example: if micStatsData0[3] is "Ceiling", "Ceiling" is returned unchanged. Case
                // is normalized only by the equalsIgnoreCase checks in the callers.
                rc = micStatsData0[3];
                break;
            case 1:
                rc = micStatsData1[3];
                break;
            case 2:
                rc = micStatsData2[3];
                break;
            case 3:
                rc = micStatsData3[3];
                break;
            case 4:
                rc = micStatsData4[3];
                break;
            default:
                break;
        }

        return rc;
    }

    /**
     * Returns column 4 of the mic's stats row. For a speakerphone it returns the translated
     * SOUNDSTATION_IP instead. The id must be 0..4 and its row filled, because the type from
     * getMicType is dereferenced directly.
     */
    public static String getMicVersion(int tempMicID)
    {
        updateMicStatsData();

        // Holds the version text, and each path through the checks below overwrites it.
        String rc = "";
        String tempMicType = getMicType(tempMicID);

        if(!tempMicType.equalsIgnoreCase("speakerphone"))
        {
            // Column 4 of a mic stats row holds the mic version
            switch(tempMicID)
            {
                case 0:
                    rc = micStatsData0[4];
                    break;
                case 1:
                    rc = micStatsData1[4];
                    break;
                case 2:
                    rc = micStatsData2[4];
                    break;
                case 3:
                    rc = micStatsData3[4];
                    break;
                case 4:
                    rc = micStatsData4[4];
                    break;
                default:
                    break;
            }
        }
        else
        {
            rc = LanguageBuilder.translateTag("SOUNDSTATION_IP");
        }

        return rc;
    }

    /**
     * Same as the two-argument form, with translation on.
     */
    public static String getMicDisplayText(int tempMicID)
    {
        // Every on-screen mic label in this class is produced through this one-argument form.
        return getMicDisplayText(tempMicID, true);
    }

    /**
     * Maps the mic type, case-insensitively, to a language tag. For example, "Ceiling" maps to
     * CEILING_MICROPHONE, and any other non-empty type falls to LINEINTYPE_MICROPHONE. With
     * bTranslate false, the tag name itself is returned.
     */
    public static String getMicDisplayText(int tempMicID, boolean bTranslate)
    {
        // Each path below assigns the text before returning it.
        String displayText = "";
        // The no-mic tag. Any non-empty type overwrites it through the chain below.
        String tempLangTag = "MIC_COUNT_0_MSG";

        String tempMicType = getMicType(tempMicID);
        // A null or empty type means no mic. initAllWidgets passes -1, which reaches getMicType's
        // default and returns null, so the label shows the translation of MIC_COUNT_0_MSG, or the
        // tag name itself when bTranslate is false.
        if(tempMicType == null || tempMicType.length() == 0)
        {
            return (bTranslate ?
                    LanguageBuilder.translateTag(tempLangTag) :
                    tempLangTag);
        }

        // After the early return above, this condition always holds. The chain is first-match,
        // with the case-insensitive comparisons in the order shown.
        if(tempMicType != null && tempMicType.length() > 0)
        {
            // Example: "TableTop" matches here and yields TABLE_MICROPHONE, and "HEADSET" further
            // down yields AUDIO_HEADPHWMIC.
            if(tempMicType.equalsIgnoreCase("tabletop"))
            {
                tempLangTag = "TABLE_MICROPHONE";
            }
            else if(tempMicType.equalsIgnoreCase("ceiling"))
            {
                tempLangTag = "CEILING_MICROPHONE";
            }
            else if(tempMicType.equalsIgnoreCase("speakerphone"))
            {
                tempLangTag = "PHONE1";
            }
            else if(tempMicType.equalsIgnoreCase("extension"))
            {
                tempLangTag = "EXTENSION_MICROPHONE";
            }
            else if(tempMicType.equalsIgnoreCase("auxiliary"))
            {
                tempLangTag = "AUXILIARY_INPUT";
            }
            else if(tempMicType.equalsIgnoreCase("internal"))
            {
                tempLangTag = "BUILTIN_MICROPHONES";
            }
            else if(tempMicType.equalsIgnoreCase("headset"))
            {
                tempLangTag = "AUDIO_HEADPHWMIC";
            }
            else if(tempMicType.equalsIgnoreCase("None"))
            {
                // A type spelled "None" maps to NONE_STR, which is distinct from an empty type,
                // which maps to MIC_COUNT_0_MSG.
                tempLangTag = "NONE_STR";
            }
            else
            {
                // Example: any type not listed above, such as "wireless", falls here and maps to
                // LINEINTYPE_MICROPHONE.
                tempLangTag = "LINEINTYPE_MICROPHONE";
            }
        }

        if(bTranslate)
        {
            if(tempMicType != null &&
                    (tempMicType.equalsIgnoreCase("extension") ||
                    tempMicType.equalsIgnoreCase("auxiliary")))
            {
                // The two leading spaces indent extension and auxiliary entries, but only in
                // translated text. Multi-line popups trim every line (line 1459), so the indent
                // does not show there.
                displayText = "  " + LanguageBuilder.translateTag(tempLangTag);
            }
            else
            {
                displayText = LanguageBuilder.translateTag(tempLangTag);
            }
        }
        else
        {
            displayText = tempLangTag;
        }

        return displayText;
    }

    /**
     * Writes the mode choice list for one mic to the choice file "micmodeN", with N from 0 to 4.
     * Returns false and traces for an id outside 0..4, a null or empty type, fewer than 3 choices,
     * or a failed save.
     */
    public boolean getMicModeChoices(int tempMicID, String tempMicType)
    {
        // Checked first, so no choices are loaded for a bad id or a missing type. The same warning
        // text is used at both rejection points, so the trace does not show which check failed.
        if(tempMicID < 0 || tempMicID > 4 ||
                tempMicType == null || tempMicType.length() == 0)
        {
            Trace.traceWarning("Error generating mono mic mode choice file.");
            return false;
        }

        PVector micModeChoices = null;
        String tempChoiceFile = null;

        // Example: "Auxiliary" loads the "micmodemono" list, while "tabletop" or any unlisted type
        // loads "micmodestereo".
        if(tempMicType.equalsIgnoreCase("extension") ||
           tempMicType.equalsIgnoreCase("auxiliary"))
            micModeChoices =
                ConfigurationChoice.getChoices("micmodemono");
        else
            micModeChoices =
                ConfigurationChoice.getChoices("micmodestereo");

        // The default case cannot be reached here, because the id was range-checked above. For ids
        // 0 to 4, tempChoiceFile is therefore set.
        switch(tempMicID)
        {
            case 0:
                tempChoiceFile = "micmode0";
                break;
            case 1:
                tempChoiceFile = "micmode1";
                break;
            case 2:
                tempChoiceFile = "micmode2";
                break;
            case 3:
                tempChoiceFile = "micmode3";
                break;
            case 4:
                tempChoiceFile = "micmode4";
                break;
            default:
                break;
        }
        
        // A choice list with fewer than 3 entries is rejected and no file is written.
        if(tempChoiceFile == null ||
                micModeChoices == null || micModeChoices.size() < 3)
        {
            Trace.traceWarning("Error generating mono mic mode choice file.");
            return false;
        }

        // Each mic has its own file, so two mics can offer different lists. The file is rewritten
        // on every layout pass that takes the stereo branch.
        if(!ConfigurationChoice.saveChoices(tempChoiceFile, micModeChoices))
        {
            Trace.traceError("Error generating mic mode choice file for mic type = " +
                    tempMicType);
            return false;
        }

        return true;
    }

    /**
     * Polls levels for the meters of the mics that are present.
     */
    public void updateMeters()
    {
        // Each mic feeds a left and a right meter
        switch(m_totalMics)
        {
            case 1:
                // Mic k reads meter "mic meter 2k" into its left meter and "mic meter 2k+1" into
                // its right. For example, mic 3 uses "mic meter 6" and "mic meter 7". A count
                // outside 1..5 queries nothing, so only the meters processMicWidgets shows are
                // polled.
                AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
                AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
                break;

            // Each case repeats the previous one's queries and adds one pair. A count change takes
            // effect on the next tick, because the switch reads m_totalMics each time.
            case 2:
                AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
                AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
                AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
                AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
                break;

            case 3:
                AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
                AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
                AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
                AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
                AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
                AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
                break;

            case 4:
                AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
                AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
                AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
                AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
                AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
                AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
                AudioUtil.queryLevel("mic meter 6", m_micMeterLeft3);
                AudioUtil.queryLevel("mic meter 7", m_micMeterRight3);
                break;

            case 5:
                AudioUtil.queryLevel("mic meter 0", m_micMeterLeft0);
                AudioUtil.queryLevel("mic meter 1", m_micMeterRight0);
                AudioUtil.queryLevel("mic meter 2", m_micMeterLeft1);
                AudioUtil.queryLevel("mic meter 3", m_micMeterRight1);
                AudioUtil.queryLevel("mic meter 4", m_micMeterLeft2);
                AudioUtil.queryLevel("mic meter 5", m_micMeterRight2);
                AudioUtil.queryLevel("mic meter 6", m_micMeterLeft3);
                AudioUtil.queryLevel("mic meter 7", m_micMeterRight3);
                AudioUtil.queryLevel("mic meter 8", m_micMeterLeft4);
                AudioUtil.queryLevel("mic meter 9", m_micMeterRight4);
                break;

            default:
                break;
        }
    }

    /**
     * Handles mic label presses with a type and version popup, watched config updates, and mic
     * count changes.
     */
    public void update(Message aMessage) 
    {
        // The identifier picks the branch. Each branch checks the parameter count before calling
        // parameterAt.
        final int tempMsgIdentifier = aMessage.getIdentifier();
        final int tempMsgParamCount = aMessage.parameterCount();

        // Only identifiers 9, 19 and 31 are acted on. Every other identifier reaches default and
        // is ignored.
        switch(tempMsgIdentifier)
        {
            // This identifier carries a label name as its first parameter.
            case 9:
                // With too few parameters the handler returns before refreshing anything.
                if(tempMsgParamCount < 1)
                    return;

                // The label name is lowercased so that it matches the lowercased constants below;
                // "MIC_UPDATE" therefore compares as "mic_update".
                final String labelName =
                    aMessage.parameterAt(0).toLowerCase();
                
                updateMicStatsData();
                
                // Collects the popup lines: one input-type line, plus a version line when
                // showVersion holds.
                PVector displayInfo = new PVector();
                String tempMicType = null;
                boolean showVersion = true;

                // The constant side is already lowercase, so toLowerCase leaves it unchanged.
                // Example: a parameter "Mic0Label" lowercases to "mic0label" and matches here.
                if(labelName.equals("mic0label".toLowerCase()))
                {
                    tempMicType = getMicType(0);
                    // The version line is left out when the type is null, "extension" or
                    // "auxiliary"; only the input-type line is added then.
                    showVersion = (tempMicType == null || tempMicType.equalsIgnoreCase("extension") || tempMicType.equalsIgnoreCase("auxiliary")) ? false : true;

                    // Example: an extension mic yields only this line, so showPopupMessage posts a
                    // single popup message. A tabletop mic also gets a version line, and the two
                    // lines go into a message box.
                    displayInfo.add(LanguageBuilder.translateTag("INPUT_TYPE") + " " + getMicDisplayText(0));
                    // Mic 0 reads config var "micversion" with no suffix. Mics 1 to 4 use
                    // "micversion1" through "micversion4".
                    if(showVersion)
                        displayInfo.add(LanguageBuilder.translateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion"));
                }
                else if(labelName.equals("mic1label".toLowerCase()))
                {
                    // This branch follows the mic 0 branch, with index 1 and config var
                    // micversion1. The next three branches do the same for indexes 2 to 4.
                    tempMicType = getMicType(1);
                    showVersion = (tempMicType == null || tempMicType.equalsIgnoreCase("extension") || tempMicType.equalsIgnoreCase("auxiliary")) ? false : true;

                    displayInfo.add(LanguageBuilder.translateTag("INPUT_TYPE") + " " + getMicDisplayText(1));
                    if(showVersion)
                        displayInfo.add(LanguageBuilder.translateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion1"));
                }
                else if(labelName.equals("mic2label".toLowerCase()))
                {
                    tempMicType = getMicType(2);
                    showVersion = (tempMicType == null || tempMicType.equalsIgnoreCase("extension") || tempMicType.equalsIgnoreCase("auxiliary")) ? false : true;

                    displayInfo.add(LanguageBuilder.translateTag("INPUT_TYPE") + " " + getMicDisplayText(2));
                    if(showVersion)
                        displayInfo.add(LanguageBuilder.translateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion2"));
                }
                else if(labelName.equals("mic3label".toLowerCase()))
                {
                    tempMicType = getMicType(3);
                    showVersion = (tempMicType == null || tempMicType.equalsIgnoreCase("extension") || tempMicType.equalsIgnoreCase("auxiliary")) ? false : true;

                    displayInfo.add(LanguageBuilder.translateTag("INPUT_TYPE") + " " + getMicDisplayText(3));
                    if(showVersion)
                        displayInfo.add(LanguageBuilder.translateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion3"));
                }
                else if(labelName.equals("mic4label".toLowerCase()))
                {
                    tempMicType = getMicType(4);
                    showVersion = (tempMicType == null || tempMicType.equalsIgnoreCase("extension") || tempMicType.equalsIgnoreCase("auxiliary")) ? false : true;

                    displayInfo.add(LanguageBuilder.translateTag("INPUT_TYPE") + " " + getMicDisplayText(4));
                    if(showVersion)
                        displayInfo.add(LanguageBuilder.translateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion4"));
                }
                else if(labelName.equals("MIC_UPDATE".toLowerCase()))
                {
                    // MIC_UPDATE refreshes stats and rebuilds the layout. It adds nothing to
                    // displayInfo, so no popup follows.
                    updateMicStatsData();
                    // The layout runs with the count that updateMicStatsData just read from
                    // SystemSetting.
                    processMicWidgets();
                }

                // A popup appears only when one of the five mic labels matched. Other names get
                // just the stats refresh at line 1289.
                if(displayInfo.size() > 0)
                    showPopupMessage(displayInfo);
                
                break;

            // This identifier carries a config name and its new value.
            case 19:
                // A config update needs both the name and the value. With fewer parameters the
                // handler returns.
                if(tempMsgParamCount < 2)
                    return;

                // Only the name is lowercased, so "MicType2" matches "mictype2". The value keeps
                // its case.
                String configName = aMessage.parameterAt(0).toLowerCase();
                String newConfigVal = aMessage.parameterAt(1);

                // An empty new value drops the update, even for the watched names.
                if(configName == null || configName.length() == 0 ||
                        newConfigVal == null || newConfigVal.length() == 0)
                    return;

                // A type change only triggers a relayout. The new type is read back from the stats
                // through getMicType, not from newConfigVal.
                if(configName.equals("mictype") ||
                        configName.equals("mictype1") ||
                        configName.equals("mictype2") ||
                        configName.equals("mictype3") ||
                        configName.equals("mictype4"))
                {
                    processMicWidgets();
                }
                else if(configName.equals("stereoenable"))
                {
                    // The flag is re-read from the configuration manager, not taken from
                    // newConfigVal. The message value only has to be non-empty to get this far.
                    m_bStereoEnabled =
                        CONFIG_MANAGER.getConfigVarBoolean("stereoenable");

                    processMicWidgets();
                }
                break;
                
            // This identifier carries a key and a count. Only the key "max", matched
            // case-insensitively, is handled.
            case 31:
                int previousMicCount;
                String countKey;
                String tempMicCount;

                if(tempMsgParamCount < 2)
                    return;

                countKey = aMessage.parameterAt(0);
                if(countKey.equalsIgnoreCase("max"))
                {
                    // Kept so the relayout below can be skipped when the count is unchanged.
                    previousMicCount = m_totalMics;

                    tempMicCount = aMessage.parameterAt(1);
                    if(tempMicCount != null && tempMicCount.length() > 0)
                    {
                        // Example: "3" gives 3, and "three" gives 0. A value past the int range,
                        // such as "99999999999", also throws NumberFormatException and so also
                        // gives 0.
                        try
                        {
                            // An unparsable count becomes 0, which selects the no-mic layout. A
                            // null or empty count leaves m_totalMics unchanged.
                            m_totalMics = Integer.parseInt(tempMicCount);
                        }
                        catch(NumberFormatException e)
                        {
                            m_totalMics = 0;
                        }
                    }

                    // The layout is rebuilt only when the count actually differs from the previous
                    // one.
                    if(m_totalMics != previousMicCount)
                    {
                        // updateMeters reads m_totalMics directly, so polling switches to the new
                        // count at the next tick, even if this layout pass stops early.
                        processMicWidgets();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Timer callback. Only ticks carrying the ID from postPaintInit refresh the meters. Any other
     * tick returns false, which ends that subscription.
     */
    public boolean update(int index)
    {
        // Example: with m_updateTimerID 7, a tick for 7 polls the meters and returns true. Once
        // allowScreenChange or removeAll has set -1, the same tick returns false.
        boolean rc = (index == m_updateTimerID);

        if(index == m_updateTimerID)
        {
            updateMeters();
        }

        return rc;
    }

    /**
     * Shows the mic info lines. A single line is posted as a popup message with an OK button and
     * the default timeout. Several lines go into a message box with one row per line. A null or
     * empty list shows a box containing "---".
     */
    private void showPopupMessage(PVector displayInfo)
    {
        if(displayInfo != null && displayInfo.size() > 0)
        {
            // One line is what an extension or auxiliary mic produces, since neither gets a
            // version line.
            if(displayInfo.size() == 1)
            {
                String text = (String)displayInfo.elementAt(0);
                // The first element names the popup action; the second is the text to show.
                String[] popupMessage = { "showpopup", text };

                PopupScreenData data = new PopupScreenData();

                data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
                data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });

                // The payload set next carries the timeout and the OK button text for the popup.
                Message msg =
                    MessageFactory.getInstance().getMessage(8, 39, popupMessage);
                msg.setPayload(data);

                // Unlike the multi-line path, this path posts a message through the registrar
                // instead of calling PopupFrame directly.
                MessageRegistrar.getInstance().post(msg);
            }
            else
            {
                PPanel panel = new PPanel();
                // Popup text is drawn one step above the baseline font size.
                panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

                // One row per line. Example: two lines give a grid of 2 rows and 1 column.
                panel.setLayout(new GridLayout(displayInfo.size(), 1));

                for(int index = 0; index < displayInfo.size(); index++)
                {
                    String line = (String)displayInfo.get(index);
                    // trim removes the two-space indent that getMicDisplayText adds for extension
                    // and auxiliary inputs.
                    PLabel tempLabel = new PLabel(line.trim());
                    // Every line uses the same named foreground colour.
                    tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));

                    panel.add(tempLabel);
                }

                final String[] buttonText = new String[] 
                    { LanguageBuilder.translateTag("OK_PROMPT") };

                PopupFrame.getInstance().showMessageBox(panel, buttonText, null,
                        PopupFrame.getInstance().getDefaultTimeout());
            }
        }
        else
        {
            // Reached only through a null or empty list. update(Message) calls this method only
            // when displayInfo has entries.
            PPanel panel = new PPanel();
            panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

            panel.setLayout(new GridLayout(1, 1));
            panel.add(new PLabel("---"));

            final String[] buttonText = new String[] 
                { LanguageBuilder.translateTag("OK_PROMPT") };

            PopupFrame.getInstance().showMessageBox(panel, buttonText, null,
                    PopupFrame.getInstance().getDefaultTimeout());
        }
    }

    /**
     * Each call subscribes again and overwrites m_updateTimerID, so only the latest ID drives
     * updateMeters.
     */
    public void postPaintInit()
    {
        super.postPaintInit();

        // Meter polling starts only after the first paint. The returned ID is what update(int)
        // matches against.
        m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);
    }

    /**
     * When the base class allows the change, the ID is cleared, so the next tick returns false
     * from update(int).
     */
    public boolean allowScreenChange(String newScreen)
    {
        boolean rc = super.allowScreenChange(newScreen);

        // Polling stops only when the screen change is allowed. A refused change leaves the meters
        // updating.
        if(rc)
        {
            m_updateTimerID = -1;
        }

        return rc;
    }

    /**
     * Maps layout variables micleft0..micright4 to the ten meters, wrapping each in a new
     * CustomAdapter per call. Other names go to the superclass.
     */
    public ICustom getCustomControl(String variable, Point point) 
    { 
        // Names are matched exactly and with case, unlike the lowercased label names in
        // update(Message). "MicLeft0", for example, goes to the superclass.
        if(variable.equals("micleft0"))
            return new CustomAdapter(m_micMeterLeft0);
        else if(variable.equals("micright0"))
            return new CustomAdapter(m_micMeterRight0);
        else if(variable.equals("micleft1"))
            return new CustomAdapter(m_micMeterLeft1);
        else if(variable.equals("micright1"))
            return new CustomAdapter(m_micMeterRight1);
        else if(variable.equals("micleft2"))
            return new CustomAdapter(m_micMeterLeft2);
        else if(variable.equals("micright2"))
            return new CustomAdapter(m_micMeterRight2);
        else if(variable.equals("micleft3"))
            return new CustomAdapter(m_micMeterLeft3);
        else if(variable.equals("micright3"))
            return new CustomAdapter(m_micMeterRight3);
        else if(variable.equals("micleft4"))
            return new CustomAdapter(m_micMeterLeft4);
        else if(variable.equals("micright4"))
            return new CustomAdapter(m_micMeterRight4);
        else
            return super.getCustomControl(variable, point);
    }

    /**
     * Clears timer matching first, then lets the superclass remove the components.
     */
    public void removeAll()
    {
        // The ID is reset before teardown, so later timer ticks no longer call updateMeters.
        m_updateTimerID = -1;

        super.removeAll();
    }
}
