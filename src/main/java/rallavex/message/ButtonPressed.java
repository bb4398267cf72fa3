package rallavex.message;

import java.awt.event.KeyEvent;

import rallavex.util.NotificationToParse;

/**
 * A remote control, keypad or keyboard button event, parsed from the notification
 * "SYS button down|up &lt;name&gt; &lt;source&gt; [repeat|norepeat]" (a release may leave out
 * the name: "SYS button up telnet"). The source device is e.g. "ir" (the infrared remote),
 * "telnet", "VGADevice", "speakerphone" or "vtx".
 * <p>
 * The button function is the index of the name in IRButtons; a one-character name is a
 * keyboard character (function 43).
 */
public class ButtonPressed {

    /**
     * Thrown when the ASCII or numeric value of a button that has none is asked for.
     */
    public static class ASCIIKeyAccessException extends RuntimeException {
        public ASCIIKeyAccessException(String message) {
            super(message);
        }
    }

    /**
     * The button names; the index is the button function.
     */
    public static final byte[][] IRButtons = {
        /*  0 */ "select".getBytes(),
        /*  1 */ "up".getBytes(),
        /*  2 */ "down".getBytes(),
        /*  3 */ "left".getBytes(),
        /*  4 */ "right".getBytes(),
        /*  5 */ "auto".getBytes(),
        /*  6 */ "back".getBytes(),
        /*  7 */ "callhangup".getBytes(),
        /*  8 */ "directory".getBytes(),
        /*  9 */ "delete".getBytes(),
        /* 10 */ "camera".getBytes(),
        /* 11 */ "far".getBytes(),
        /* 12 */ "graphics".getBytes(),
        /* 13 */ "home".getBytes(),
        /* 14 */ "help".getBytes(),
        /* 15 */ "keyboard".getBytes(),
        /* 16 */ "pip".getBytes(),
        /* 17 */ "mute".getBytes(),
        /* 18 */ "near".getBytes(),
        /* 19 */ "layout".getBytes(),
        /* 20 */ "display".getBytes(),
        /* 21 */ "preset".getBytes(),
        /* 22 */ "record".getBytes(),
        /* 23 */ "snapshot".getBytes(),
        /* 24 */ "volumeup".getBytes(),
        /* 25 */ "volumedown".getBytes(),
        /* 26 */ "zoomin".getBytes(),
        /* 27 */ "zoomout".getBytes(),
        /* 28 */ "play".getBytes(),
        /* 29 */ "stop".getBytes(),
        /* 30 */ "call".getBytes(),
        /* 31 */ "hangup".getBytes(),
        /* 32 */ "power".getBytes(),
        /* 33 */ "f1".getBytes(),
        /* 34 */ "f2".getBytes(),
        /* 35 */ "f3".getBytes(),
        /* 36 */ "f4".getBytes(),
        /* 37 */ "f5".getBytes(),
        /* 38 */ "f6".getBytes(),
        /* 39 */ "answer".getBytes(),
        /* 40 */ "reject".getBytes(),
        /* 41 */ "viewpc".getBytes(),
        /* 42 */ "sendpc".getBytes(),
    };

    /** function of a single keyboard character */
    private static final int ASCII_FUNCTION = 43;

    private static final String DOWN = "down";
    private static final String UP = "up";
    private static final String REPEAT = "repeat";
    private static final String SOURCE_IR = "ir";

    private String m_text = null;
    private String m_source = "";
    private int m_function = -1;
    private boolean m_bValid = false;
    private boolean m_bReleased = false;
    private boolean m_bRepeated = false;
    private long m_time;
    private String m_notification = "";

    /**
     * @param params params[0] holds the notification text as a byte[]; anything else gives an
     * invalid button
     */
    public ButtonPressed(Object[] params) {
        m_time = System.currentTimeMillis();
        try {
            byte[] notification = (byte[]) params[0];
            m_notification = new String(notification);
            parse(new NotificationToParse(notification).getArray());
        }
        catch (RuntimeException e) {
            // not a button notification
            m_bValid = false;
        }
    }

    private void parse(String[] items) {
        // SYS button <state> ...
        if (items.length < 4
                || MessageConstants.getCategory(items[0]) != 3
                || MessageConstants.getIdentifier(3, items[1]) != 10) {
            return;
        }
        String state = items[2];
        if (UP.equals(state)) {
            m_bReleased = true;
        } else if (REPEAT.equals(state)) {
            m_bRepeated = true;
        } else if (!DOWN.equals(state)) {
            return;
        }

        int next = 3;
        if (m_bReleased && items.length == 4) {
            // "SYS button up <source>"
            m_source = items[next++];
        } else {
            m_text = items[next++];
            if (next < items.length) {
                m_source = items[next++];
            }
        }
        for (; next < items.length; next++) {
            if (REPEAT.equals(items[next])) {
                m_bRepeated = true;
            }
        }

        if (m_text != null) {
            m_function = findFunction(m_text);
        }
        // A release needs no known name; a press does.
        m_bValid = m_bReleased || m_function >= 0;
    }

    private static int findFunction(String text) {
        for (int index = 0; index < IRButtons.length; index++) {
            if (text.equals(new String(IRButtons[index]))) {
                return (index);
            }
        }
        return (text.length() == 1 ? ASCII_FUNCTION : -1);
    }

    /**
     * @return true when the select button is posted as the Enter key
     */
    public static boolean getMappingSelect() {
        return (true);
    }

    /**
     * @return the button function (index into IRButtons, 43 for a keyboard character), -1 if
     * unknown
     */
    public int getButtonFunction() {
        return (m_function);
    }

    /**
     * @return the button name or keyboard character, null for a release without a name
     */
    public String getButtonText() {
        return (m_text);
    }

    public String getSourceDevice() {
        return (m_source);
    }

    /**
     * @return the time the event was received, in milliseconds
     */
    public long getButtonTime() {
        return (m_time);
    }

    /**
     * @return the KeyEvent key code of the button: the arrows, Enter for select, Delete for
     * delete, the character for a keyboard character, VK_UNDEFINED otherwise
     */
    public int getKeyCode() {
        switch (m_function) {
            case 0:
                return (KeyEvent.VK_ENTER);
            case 1:
                return (KeyEvent.VK_UP);
            case 2:
                return (KeyEvent.VK_DOWN);
            case 3:
                return (KeyEvent.VK_LEFT);
            case 4:
                return (KeyEvent.VK_RIGHT);
            case 9:
                return (KeyEvent.VK_DELETE);
            case ASCII_FUNCTION:
                return (m_text.charAt(0));
            default:
                return (KeyEvent.VK_UNDEFINED);
        }
    }

    /**
     * @return the character code of a keyboard character
     * @throws ASCIIKeyAccessException for any other button
     */
    public int getButtonASCII() {
        if (m_function != ASCII_FUNCTION) {
            throw new ASCIIKeyAccessException("not a keyboard character: " + m_text);
        }
        return (m_text.charAt(0));
    }

    /**
     * @return the value 0 to 9 of a digit key
     * @throws ASCIIKeyAccessException for any other button
     */
    public int getButtonNumeric() {
        if (m_function != ASCII_FUNCTION || !Character.isDigit(m_text.charAt(0))) {
            throw new ASCIIKeyAccessException("not a digit: " + m_text);
        }
        return (Character.digit(m_text.charAt(0), 10));
    }

    public boolean isValid() {
        return (m_bValid);
    }

    public boolean isReleased() {
        return (m_bReleased);
    }

    public boolean isRepeated() {
        return (m_bRepeated);
    }

    /**
     * @return true when the button came from the infrared remote
     */
    public boolean isFromIR() {
        return (SOURCE_IR.equalsIgnoreCase(m_source));
    }

    /**
     * @return the notification text
     */
    public String toString() {
        return (m_notification);
    }

} // ButtonPressed
