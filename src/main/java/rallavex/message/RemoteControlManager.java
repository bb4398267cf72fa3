package rallavex.message;

import ceej.cwt.Robot;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import rallavex.constants.SystemConstraint;
import rallavex.interfaces.IAPIButton;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * The native interface manager, used to communicate
 * with the Platform's remote control.  Most messages
 * are processed here. Requires abstraction for
 * non-remote control devices (HTTP, telnet).
 */

public class RemoteControlManager {

    private static final boolean DEBUG_OUTPUT = false;

    /** the remote control manager instance handle */
    private static RemoteControlManager ms_instance = null;

    /**
     * One listener per button key. A second subscribe for the same button replaces the first.
     */
    private PHashtable m_hashListeners = new PHashtable();
    /**
     * When set, this listener receives every button press in place of the per-button listeners.
     */
    private IMessageListener m_listenerAnyMessage = null;
    /**
     * Refreshed for every press reaching onButtonPressed, forwarded or not. It is kept separately
     * from the registrar's stamp.
     */
    private long m_lastMessageTimeStamp = System.currentTimeMillis();

    private RemoteControlThread m_threadDispatcher;
    /**
     * Until enable(true) is called, presses are still stamped and telnet presses still
     * acknowledged, but dispatchButtonMessage delivers nothing.
     */
    private boolean m_sendEvents = false;
    /**
     * constructor
     */

    private RemoteControlManager() {
        // Presses are handed to this thread, so processNativeEvent returns without running any
        // listener.
        m_threadDispatcher = new RemoteControlThread(this);
    }

    /**
     * Retrieve the singleton instance of this manager
     */

    public static RemoteControlManager getInstance() {
        if (ms_instance == null) {
            ms_instance = new RemoteControlManager();
        }

        return (ms_instance);
    }

    /**
     * Enable the event sending
     * @param b true to enable the sending of events to message listeners
     */
    public void enable(boolean b) {
        m_sendEvents = b;
    }

    /**
     * Debugging output - walks the state of listeners.
     */

    public synchronized void dumpStats() {

        // Walk the entire list of registered and stored message listeners.

        Enumeration enumKeys = m_hashListeners.keys();

        while (enumKeys.hasMoreElements()) {

            Object key = enumKeys.nextElement();
            IMessageListener listener = (IMessageListener) m_hashListeners.get(key);
        }
    }

    // Build a button press for the given button text.
    public ButtonPressed getButtonPressed(String buttonText) {
        String strRawText = "SYS button down " + buttonText + " source norepeat ";
        // Encoded with the platform default charset. The bytes are the only parameter given to
        // ButtonPressed.
        byte[] strCommand = strRawText.getBytes();

        // Command is first field, paramaters are packed next.
        Object[] params = new Object[1];
        params[0] = strCommand;
        return new ButtonPressed(params);
    }

    /** Native events come in here and get processed. Valid button presses
        are queued to the dispatcher thread, if it is idle.
     */

    public void processNativeEvent(int command, Object[] data, long eventTime) {
        ButtonPressed button = null;
        // data[0] must be a ButtonPressed or null; an empty array or another type throws here.
        button = (ButtonPressed) data[0];

        // Releases are ignored. A press arriving while the thread still holds a queued event is
        // dropped, so at most one press waits at a time. Only accepted presses refresh the
        // registrar's stamp.
        if (button != null && !button.isReleased() && m_threadDispatcher.size() == 0) {
            MessageRegistrar.getInstance().updateLastMessageTimeStamp(button.toString());
            // Process asynchronously.
            m_threadDispatcher.add(button);
        }
    }

    public long getLastMessageTimeStamp() {
        return (m_lastMessageTimeStamp);
    }

    public void setLastMessageTimeStamp() {
        m_lastMessageTimeStamp = System.currentTimeMillis();
    }

    public void onButtonPressed(ButtonPressed button) {
        boolean bSendMessage = false;
        byte[] keybyte = null;
        int keyCode =0;
        // Fetched for every press but used only for the telnet acknowledgement.
        IAPIButton iAPIButton = (IAPIButton) InterfaceStore.getInstance().get("IAPIButton");
        setLastMessageTimeStamp();
        // The listed function codes are always forwarded. Any other code is forwarded only when a
        // private listener exists.
        switch (button.getButtonFunction()) {
            case 5:
                bSendMessage = true;
                break;
            case 6:
                bSendMessage = true;
                break;
            case 7:
            case 30:
            case 31:
                bSendMessage = true;
                break;
            case 8:
                bSendMessage = true;
                break;
            case 9:
                bSendMessage = true;
                break;
            case 10:
                bSendMessage = true;
                break;
            case 11:
                bSendMessage = true;
                break;
            case 12:
                bSendMessage = true;
                break;
            case 13:
                bSendMessage = true;
                break;
            case 14:
                bSendMessage = true;
                break;
            case 15:
                bSendMessage = true;
                break;
            case 17:
                bSendMessage = true;
                break;
            case 18:
                bSendMessage = true;
                break;
            case 19:
                bSendMessage = true;
                break;
            case 20:
                bSendMessage = true;
                break;
            case 21:
                bSendMessage = true;
                break;
            case 22:
                bSendMessage = true;
                break;
            case 23:
                bSendMessage = true;
                break;
            case 24:
                bSendMessage = true;
                break;
            case 25:
                bSendMessage = true;
                break;
            case 32:
                bSendMessage = true;
                break;
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                bSendMessage = true;
                break;
            case 41:
            case 42:
                bSendMessage = true;
                break;
            case 43:
                keybyte = button.getButtonText().getBytes();
                if (keybyte.length == 1) {
                    keyCode = keybyte[0];
                    int number = keyCode - 48;
                }
                bSendMessage = true;
                break;
            default:
                break;
        }

        // Now send the message to interested parties, if interested.
        if (bSendMessage || getPrivateListener(button) != null) {
            dispatchButtonMessage(button);
        }
        // Telnet presses are acknowledged whether or not anything was dispatched, and a null
        // button text is sent as an empty string. The source comparison ignores case.
        if (button.getSourceDevice().equalsIgnoreCase("telnet")) {
            String sButton = button.getButtonText();
            if (null == sButton) sButton = "";
            iAPIButton.signalButtonProcessingDone(sButton);
        }
    }


    // Return the private listener, if it exists.
    // 1. the universal (debugging) listener takes precedence
    // 2. otherwise the specific button listener, if
    //    one was installed.
    private IMessageListener getPrivateListener(ButtonPressed button) {
        IMessageListener l;
        // Universal debugging listener?
        if (m_listenerAnyMessage != null) {
            // The universal listener takes precedence even over a listener registered for this
            // exact button.
            l = m_listenerAnyMessage;
        }
        else {
            int nButtonCode = button.getButtonFunction();

            Object oButtonKey = getButtonKey(nButtonCode);
            synchronized (m_hashListeners) {
                l = (IMessageListener) m_hashListeners.get(oButtonKey);
            }
        }
        return (l);
    }

    // When event sending is enabled, dispatch a valid button press to the
    // private listener if there is one, otherwise to all registrar subscribers.

    private void dispatchButtonMessage(ButtonPressed button) {
        // Presses are dropped silently while sending is disabled, or when the press is null or not
        // valid.
        if (m_sendEvents && button != null && button.isValid()) {
            String[] data = {button.getButtonText(), button.getSourceDevice()};
            // A private listener is the sole receiver; registrar subscribers never see this press.
            IMessageListener listener = getPrivateListener(button);
            // The data holds the button text, then the source device; the press itself is passed
            // along too.
            Message msg = MessageFactory.getInstance().getMessage(9,
                    43,
                    data, button);
            if (listener != null) {
                // Exceptions from the private listener are printed and swallowed, so
                // onButtonPressed goes on to the telnet acknowledgement.
                try {
                    listener.update(msg);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MessageRegistrar.getInstance().send(msg);
            }
        }
    }

    /**
     * Set the listener that receives every button press.
     *
     * @param listener the new universal listener, may be null
     * @return the previous universal listener, may be null
     */
    public IMessageListener subscribe(IMessageListener listener) {
        // The previous listener is returned so a caller can restore it later.
        IMessageListener lastListener = m_listenerAnyMessage;
        m_listenerAnyMessage = listener;
        return (lastListener);
    }

    /**
     * Subscribe for a particular remote button press.
     *
     * @param nButtonId the remote button.
     * @param listener the IMessageListener to send messages to, or null to remove
     * @return the button key, or null if the button is unknown
     */

    public Object subscribe(int nButtonId, IMessageListener listener) {
        Object key = null;
        // Translate button id to button key.
        synchronized (m_hashListeners) {
            key = getButtonKey(nButtonId);
            if (key != null) {
                // A null listener removes the button's subscription instead of storing null.
                // Unknown ids change nothing and return null.
                if (listener != null) {
                    m_hashListeners.put(key, listener);
                } else {
                    m_hashListeners.remove(key);
                }
            }
        }
        return (key);
    }

    /**
     * Unsubscribe from an event listener. This removes all subscriptions this listener
     * might have for any buttons that it is listening for.
     *
     * @param remove the listener that is being unsubscribed.
     */

    public void unsubscribe(IMessageListener remove) {
        if (remove != null && m_hashListeners.size() > 0) {
            synchronized (m_hashListeners) {
                m_hashListeners.removeAll(remove);
            }
        }
        // Cleared only when the same instance is being removed.
        if (remove == m_listenerAnyMessage) m_listenerAnyMessage = null;
    }

    public void unsubscribe(int nButtonId) {

        // Removes whatever listener holds this button, not only one caller's.
        subscribe(nButtonId, null);
    }

    /**
     * A specific button unsubscribe, that only unsubscribes the
     * listener if it is a listener for this button, and that
     * matched the incoming listener.   This allows subscribers to
     * avoid inadvertently removing each others' subscriptions.
     *
     * @param nButtonId the button id for the button being unsubscribed
     * @param remove the listener that is being unsubscribed, or null for any
     */

    public void unsubscribe(int nButtonId, IMessageListener remove) {
        synchronized (m_hashListeners) {
            // First get the listener for this button category from the Hashtable.
            Object key = getButtonKey(nButtonId);
            if (key != null) {
                IMessageListener listener =
                        (IMessageListener) m_hashListeners.get(key);

                // If we don't care about the listener or the listener matches,
                // remove it from the table.

                if (remove == null || listener == remove) {
                    // The comparison is by identity; a different listener on this button is left
                    // in place.
                    m_hashListeners.remove(key);
                } else {
                    String s = getButtonKeyText(getButtonKey(nButtonId));
                }
            }
        }
    }

    /**
     * Get the key for a button Id/matching name
     *
     * @param nButtonID the button id
     * @return the button key, or null if the id is unknown
     */

    public Object getButtonKey(int nButtonID) {
        // Ids inside IRButtons map to that entry. Ids beyond it get the 'ascii' key when 43 or
        // more, and null otherwise, negative ids included.
        Object o = null;
        if (nButtonID >= 0 && nButtonID < ButtonPressed.IRButtons.length)
            o = ButtonPressed.IRButtons[nButtonID];
        else if (nButtonID >= 43) {
            o = "ascii".getBytes();
        }
        return (o);
    }

    public String getButtonKeyText(Object o) {
        String rc = null;
        if (o != null) {
            try {
                // Keys that are not byte arrays yield null instead of throwing, and a null key
                // yields null.
                rc = new String((byte[]) o);
            }
            catch (Exception e) {
            }
        }
        return (rc);
    }

    public void clearEvents() {
        m_threadDispatcher.clearEvents();
    }

    /**
     * Post a key press event, natively when running embedded with a
     * subsystem, otherwise via the system event queue.
     */
    public static void sendKeyEvent(Component source, int id) {
        // Sent natively only when running embedded with a subsystem; otherwise posted on the AWT
        // system event queue. The id argument is used as the key code, not as the event type.
        boolean bSendViaNativeAccess =
                SystemConstraint.getRunningEmbedded()
                        && SystemConstraint.hasSubsystem();
        KeyEvent event = new KeyEvent(source, java.awt.event.KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, id);
        if (bSendViaNativeAccess) {
            generateSyntheticKeyPress(id, event.getKeyChar(), false);
        } else {
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    /**
     * generate the key press functionality
     * @param keyCode int the key code that represents the event
     * @param charCode int the character code that represents the event
     * @param bRepeat boolean true if the key is repeated
     */
    private static final void generateSyntheticKeyPress(int keyCode, int charCode, boolean bRepeat) {
        try {
            // The native path acts only on the CEEJ JVM; elsewhere no key press is generated.
            if (SystemConstraint.m_bUsingCEEJ_JVM) {

                // '#' and '*' are sent as shifted 3 and 8
                if ((keyCode == 35) || (keyCode == 42)) {

                    // Shift is pressed first and released last, so the digit is read as shifted.
                    Robot.keyPress(KeyEvent.VK_SHIFT);
                    int code = ((keyCode == 35) ? KeyEvent.VK_3 : KeyEvent.VK_8);
                    Robot.keyPress(code);
                    Robot.keyRelease(code);
                    Robot.keyRelease(KeyEvent.VK_SHIFT);
                } else {
                    Robot.keyPress(keyCode);
                    Robot.keyRelease(keyCode);
                }
            }
        }
        catch (Throwable e) {
            // Any Throwable from the robot is traced and swallowed, so the caller always
            // continues.
            Trace.traceError("Could not generate key press event: " + e.toString());
        }
    }

} // RemoteControlManager
