/*
 * Builds a popup panel with ten preset buttons above a status label. A short click activates a
 * camera preset, and a press held until the hold timer fires stores one; both go through the
 * ContentDirector singleton, using the near/far string given at construction. The constructor lays
 * out the padding, a zero-size focus button, the icon row and the label, and the two static show
 * methods place the panel through PopupFrame. Each action first updates m_text and m_iconNames,
 * then repaintText and repaintIcons/repaintAllIcons push those fields to the label and buttons.
 * Remote-control button messages reach the panel through update(Message).
 */
package rallavex.screens.videoscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PSpacer;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IPreset;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonSequenceHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;

/**
 * Panel that displays the camera preset icons and a status text
 * 
 */
public class PresetIconPanel extends PPanel implements IMessageListener, IPreset {

    /**
     * DEBUG_OUTPUT is a switch for turning on/off the debug print statements in this file if set to true, will
     * turn on info level debugging messages if set to false, will turn off info level debugging messages
     */
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Passed to the label's setPreferredNumberLines, so the status text is laid out for up to
     * three lines.
     */
    private static final int MAX_NUMBER_LINES = 3;

    /**
     * Bounds every loop over m_icons and m_iconNames, which each hold exactly ten entries, so a
     * larger value would overrun both arrays.
     */
    private static final int MAX_NUMBER_PRESETS_DISPLAYED = 10;
    private static final String BACKGROUND_STR = "background.png";

    private Component m_focusComponent = null;
    private static ButtonSequenceHandler ms_buttonSequenceHandler = ButtonSequenceHandler.getInstance();
    private static ContentDirector ms_presentationMgr = ContentDirector.getInstance();
    /**
     * Hold time in milliseconds passed to ThreadTimer.subscribe in PresetButton.mousePressed; if
     * the timer callback fires before release, the slot is stored instead of activated.
     */
    private static final int MOUSE_PRESSED_PRESET_STORAGE_TIME = 3000;

    /**
     * Sent as the first argument of every ContentDirector preset call; the default "near" is
     * always replaced by the constructor argument.
     */
    private String m_nearFarString = "near";
    private PLabel m_label = null;
    /**
     * Slot index equals preset ID: each button's text is its index string, which
     * onTouchButtonPressedSelect parses back into the ID.
     */
    private PresetButton[] m_icons = { null, null, null, null, null, null, null, null, null, null };
    private String m_text = null;

    /**
     * All ten defaults are overwritten by setPresetIconName before any button is built;
     * storePreset and deletePresets later change single slots or all of them.
     */
    private String[] m_iconNames = { "Preset_Stored.png", "Preset_Stored.png", "Preset_Stored.png",
            "Preset_Stored.png", "Preset_Empty.png", "Preset_Stored.png", "Preset_Empty.png", "Preset_Stored.png",
            "Preset_Stored.png", "Preset_Stored.png" };

    /**
     * Main Entry into this panel
     * 
     * @param iconNames
     *            - list of preset icons
     * @param text
     *            - text to display to the current swapped camera
     * @param nearFarStr
     *            - near/far string
     */
    public PresetIconPanel(String[] iconNames, String text, String nearFarStr) {
        super();
        m_nearFarString = nearFarStr;
        m_text = text;
        // Must run before setupPresetIcons, which builds the buttons from m_iconNames; iconNames
        // needs at least ten entries or the copy throws.
        setPresetIconName(iconNames);

        // create panel
        setFont(GUIFont.getFontLarge());
        setLayout(new BorderLayout());
        setEnabled(true);

        setupPadding();
        // invisible component that holds the panel's focus
        m_focusComponent = new PButton("True");
        m_focusComponent.setLocation(0, 0);
        m_focusComponent.setSize(0, 0);
        this.add(m_focusComponent);
        setupPresetIcons();
        setupPresetText();

        // use the constant video bleed color as background
        setBackground(GUIColor.asConstant("VideoBleed"));
    } // end PresetIconPanel()

    private void setupPadding() {
        // Two-pixel spacers pad the north, east and west edges; the south edge is taken by the
        // status label.
        int sideWidth = 2;
        int topHeight = 2;
        add(new PSpacer(sideWidth, topHeight), BorderLayout.NORTH);
        add(new PSpacer(sideWidth, topHeight), BorderLayout.EAST);
        add(new PSpacer(sideWidth, topHeight), BorderLayout.WEST);
    }

    /**
     * Preset Icon Text
     */
    private void setupPresetText() {
        m_label = new PLabel(m_text, 1);
        Font font = GUIFont.getFont(20, Font.BOLD);
        m_label.setFont(font);
        m_label.setAlignment(1);
        m_label.setPreferredNumberLines(MAX_NUMBER_LINES);
        m_label.setDropShadow(true);
        m_label.setForeground(Color.white);
        m_label.setDoNotRepaintParent(false);
        // The label's text is later replaced only through repaintText.
        add(m_label, BorderLayout.SOUTH);
    }

    /**
     * Setup Preset Icons
     */
    private void setupPresetIcons() {
        PPanel iconPanel = new PPanel();
        iconPanel.setDoNotRepaintParent(false);
        FlowLayout layout = new FlowLayout();
        // FlowLayout starts with 5-pixel gaps, so the vertical gap becomes 30 and the horizontal
        // gap 25.
        layout.setVgap(6 * layout.getVgap());
        layout.setHgap(5 * layout.getHgap());
        iconPanel.setLayout(layout);

        for (int index = 0; index < MAX_NUMBER_PRESETS_DISPLAYED; index++) {
            m_icons[index] = new PresetButton(this, m_iconNames[index], String.valueOf(index));
            m_icons[index].enable(true);
            m_icons[index].setEnabled(true);
            iconPanel.add(m_icons[index]);
            // Both normal clicks and the long-press timer action arrive here, so one handler
            // decides between storing and activating.
            m_icons[index].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onTouchButtonPressedSelect(e);
                }
            });
        }
        add(iconPanel, BorderLayout.CENTER);
    } // setupPresetIcons()

    private void onTouchButtonPressedSelect(ActionEvent e) {
        if (e != null) {
            // The cast holds because this listener is registered only on PresetButtons.
            PresetButton button = (PresetButton) e.getSource();
            String tempStrIndex = button.getText();
            int presetID = rallavex.util.Math.atoi(tempStrIndex);

            // A long-press command stores the slot, and any other command activates it; for
            // example, holding button "3" for 3000 ms stores preset 3.
            if (e.getActionCommand().equals(PresetButton.MOUSE_PRESSED_TIMER_EXPIRED) == true) {
                storePreset(presetID);
            } else {
                activatePreset(presetID);
            }
            // Returns focus to the hidden focus button after either action.
            requestFocus();
        }
    } // onTouchButtonPressedSelect()

    /**
     * Remove all components and post a camera message.
     */
    public void removeAll() {
        // After clearing the children, posts the message that MessageFactory builds for (1, 81,
        // "camera") through MessageRegistrar.
        super.removeAll();

        Message msg = MessageFactory.getInstance().getMessage(1, 81, "camera");
        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * repaint the component
     */
    public void update(Graphics g) {
        super.update(g);
    }

    /**
     * Override to handle PPanel.requestFocusImpl
     */
    public void requestFocus() {
        // Focus goes to the hidden button instead of the panel itself.
        m_focusComponent.requestFocus();
    } // requestFocus()

    public void update(Message msg) {
        // Only messages matching (9, 43) are handled, and their payload is treated as a
        // ButtonPressed; all other messages are ignored.
        if ((msg != null) && (msg.isMatch(9, 43))) {
            onButtonPress((ButtonPressed) msg.getPayload());
        }
    }

    /**
     * Handles the Button.
     */
    protected void onButtonPress(ButtonPressed button) {
        if (button != null && button.isValid()) {
            // Functions 9 and 43 both start a PresetButtonSequenceListener for this panel; any
            // other valid function closes the popup, and a null or invalid button is ignored.
            switch ((button.getButtonFunction())) {
            case 9:
                onButtonPressedDelete();
                break;
            case 43:
                onButtonPressedAsciikey();
                break;
            default:
                done();
            }
        }
    } // end onButtonPress()

    protected void done() {
        rallavex.control.PopupFrame.getInstance().hide(true);
    } // end done()

    private void setPresetIconName(String[] iconName) {
        for (int index = 0; index < MAX_NUMBER_PRESETS_DISPLAYED; index++) {
            // Copies element by element, so later edits to m_iconNames do not write into the
            // caller's array.
            m_iconNames[index] = iconName[index];
        }
    }

    private void onButtonPressedDelete() {
        new PresetButtonSequenceListener(this);
    }

    private void onButtonPressedAsciikey() {
        new PresetButtonSequenceListener(this);
    }

    public void storePreset(int presetID) {
        // The preset is stored first; the status text then comes from the translated PRESETSTORED
        // pattern formatted with the ID.
        ms_presentationMgr.setPreset(m_nearFarString, presetID);// call to API
        String translatedText = LanguageBuilder.translateTag("PRESETSTORED");
        PrintfFormat pFormat = new PrintfFormat(translatedText);
        m_text = pFormat.sprintf(presetID);
        // Only IDs 0 to 9 change an icon name.
        if ((presetID >= 0) && (presetID < MAX_NUMBER_PRESETS_DISPLAYED)) {
            m_iconNames[presetID] = "Preset_Stored.png";
        }
        repaintText();
        repaintIcons(presetID);
    } // storePreset()

    public void activatePreset(int presetID) {
        // If the index is invalid, m_text keeps its previous value but the label is still
        // refreshed below. An unstored slot shows PRESET_NOT_STORED and is not activated.
        if (ms_presentationMgr.isCameraPresetIndexValid(m_nearFarString, presetID)) {
            if (ms_presentationMgr.isPresetStored(m_nearFarString, presetID) == false) {
                // update the message
                String translatedText = LanguageBuilder.translateTag("PRESET_NOT_STORED");
                PrintfFormat pFormat = new PrintfFormat(translatedText);
                m_text = pFormat.sprintf(presetID);
            } else {
                ms_presentationMgr.activatePreset(m_nearFarString, presetID);
                // update the message
                String translatedText = LanguageBuilder.translateTag("PRESET");
                PrintfFormat pFormat = new PrintfFormat(translatedText);
                m_text = pFormat.sprintf(presetID);
            } // else
        }
        repaintText();
    } // activatePreset()

    public void deletePresets(boolean bLongPressed) {
        // The icons and text change only when clearAllPresets reports success; on false, the
        // display is left as it was.
        boolean bRc = ms_presentationMgr.clearAllPresets(m_nearFarString);
        if (bRc) {
            // delete icons and text
            m_text = LanguageBuilder.translateTag("PRESETS_REMOVED");
            for (int index = 0; index < MAX_NUMBER_PRESETS_DISPLAYED; index++) {
                m_iconNames[index] = "Preset_Empty.png";
            }
            repaintText();
            repaintAllIcons();
        }
    } // deletePresets()

    private void repaintText() {
        // The lockScreen true/false pair brackets each display update, and the icon repaint
        // methods follow the same pattern.
        PComponent.lockScreen(true, m_label);
        m_label.setText(m_text);
        m_label.repaint();
        PComponent.lockScreen(false, m_label);
    } // repaintText()

    private void repaintIcons(int index) {
        PComponent.lockScreen(true, this);
        m_icons[index].setImage(m_iconNames[index]);
        // The parent icon panel is repainted, not just the button whose image changed.
        m_icons[index].getParent().repaint();
        PComponent.lockScreen(false, this);
    } // repaintIcons()

    private void repaintAllIcons() {
        // Sets all ten images under one lock before a single repaint of the icon row.
        PComponent.lockScreen(true, PresetIconPanel.this);
        for (int index = 0; index < MAX_NUMBER_PRESETS_DISPLAYED; index++) {
            // update each icon's image
            m_icons[index].setImage(m_iconNames[index]);
        }
        // have to repaint the icon panel. Otherwise, the icons are not painted
        m_icons[0].getParent().repaint();
        PComponent.lockScreen(false, PresetIconPanel.this);
    } // repaintAllIcons()

    public static void showPresetPopup(String[] iconNames, String text, String nearFarStr) {
        PresetIconPanel panel = new PresetIconPanel(iconNames, text, nearFarStr);
        PPopupWindow.setPassAllRemoteControlMessage(panel);

        Dimension dimScreen = ScreenManager.getInstance().getContentPanel().getSize();
        Dimension dimPanel = panel.getPreferredSize();
        Point point = new Point(0, 0);
        // Without the subsystem, the position is offset by the content panel's on-screen origin;
        // otherwise it starts at (0,0).
        if (NativeAccess.getInstance().HasSubSystem() == false) {
            point = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
        }
        // Centres horizontally, clamps to 0, and sits 35 pixels above the bottom. For example, a
        // 1280x720 content area, a 600x200 panel and origin (0,0) give x = 340 and y = 485.
        point.x += (dimScreen.width - dimPanel.width) / 2;
        if (point.x < 0)
            point.x = 0;
        point.y += dimScreen.height - dimPanel.height - 35;
        // the panel sits at (0,0); the popup itself is placed at point
        panel.setLocation(new Point(0, 0));
        // The popup is shown at point with the panel's preferred size, false and 8000L.
        PopupFrame.getInstance().showPopup(panel, point, panel.getPreferredSize(), false, 8000L);
    } // showPresetPopup()

    public static void showCameraTrackingToPresetPopup(String[] iconNames, String text, String nearFarStr) {
        // Unlike showPresetPopup, this skips setPassAllRemoteControlMessage and positions through
        // getPreferredLocation.
        PresetIconPanel panel = new PresetIconPanel(iconNames, text, nearFarStr);
        Dimension dim = panel.getPreferredSize();
        Point loc = PresetIconPanel.getPreferredLocation(dim);
        PopupFrame.getInstance().showPopup(panel, loc, dim, false, 8000L);
    }

    public static Point getPreferredLocation(Dimension myDim) {
        Dimension dimMax = PopupFrame.getInstance().getPopupDim();
        PopupFrame.getInstance().getPopupLocation(dimMax);
        Dimension screenDim = ScreenSetting.getContentSize();
        Point point = new Point();
        Point location = PopupFrame.getInstance().getPopupLocation(myDim);
        // x is PopupFrame's location for this size shifted right by 90; for example, a location x
        // of 200 gives 290.
        point.x = location.x + 90;
        // This works out to y = screenHeight - panelHeight - 65. For example, 720 - 200 - 65 =
        // 455.
        point.y = screenDim.height - (myDim.height + 65);
        return point;
    }

    /**
     * Tells a tap from a hold: a press subscribes a one-off ThreadTimer, and a release before it
     * fires cancels it.
     */
    public static final class PresetButton extends PButton implements ITimerListener {
        /**
         * -1 means no timer is pending; otherwise it holds the id that subscribe returned.
         */
        private int m_timerUpdateId;
        public static final String MOUSE_PRESSED_TIMER_EXPIRED = "mouse press timer expired";
        public long m_mousePressedTime;
        public long m_mouseReleasedTime;
        private final PresetIconPanel parentPanel;

        public PresetButton(PresetIconPanel parentPanel, String image, String text) {
            super(image, text);
            this.parentPanel = parentPanel;
            m_timerUpdateId = -1;
        }

        /**
         * Timer callback: ids other than this button's own are ignored with false, and the
         * button's own id fires the long-press action and returns true.
         */
        public boolean update(int timerID) {
            boolean rc = false;
            if (m_timerUpdateId != timerID) {
                return rc;
            }
            m_mouseReleasedTime = System.currentTimeMillis();
            // The action command MOUSE_PRESSED_TIMER_EXPIRED is what onTouchButtonPressedSelect
            // checks to store rather than activate.
            onAction(MOUSE_PRESSED_TIMER_EXPIRED);
            rc = true;
            return rc;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            m_mousePressedTime = System.currentTimeMillis();
            requestFocus();
            // call buttonBase to execute its method
            super.mousePressed(e);
            // a long press stores the preset when the timer expires
            if (m_timerUpdateId == -1) {
                m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, MOUSE_PRESSED_PRESET_STORAGE_TIME, false);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            m_mouseReleasedTime = System.currentTimeMillis();
            super.mouseReleased(e);
            // cancel the timer if it presents
            if (m_timerUpdateId != -1) {
                // Unsubscribing and resetting to -1 lets the next press start a new timer.
                ThreadTimer.getInstance().unsubscribe(this);
                m_timerUpdateId = -1;
            }
        }

        public long getButtonPressedTime() {
            // Milliseconds from the press to the release or timer expiry; for example, a press at
            // 1000 and a release at 2200 give 1200.
            return m_mouseReleasedTime - m_mousePressedTime;
        }
    };

    /**
     * Paint the floating panel with the video bleed color.
     * 
     * @param g
     *            the Graphics context.
     */
    public void paint(Graphics g) {
        // Fills the whole panel with the VideoBleed colour after PVideoComponent.setVideoBleed,
        // restores the caller's colour, then lets super.paint draw the children.
        Dimension dim = this.getSize();
        Color prevColor = g.getColor();
        PVideoComponent.setVideoBleed(g);
        g.setColor(GUIColor.asConstant("VideoBleed"));
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(prevColor);
        super.paint(g);
    } // end paint()
} // end PresetIconPanel
