package rallavex.message;

import rallavex.util.EventThread;

/**
 * Asynchronously process button events in this thread.
 */

final class RemoteControlThread extends EventThread {
    /**
     * default reference to the remote control manager.
     */

    private RemoteControlManager m_remoteManager;

    /**
     * Constructor, requires a button manager for callback purposes.
     *
     * @param remote the button manager to handle this button.
     */

    public RemoteControlThread(RemoteControlManager remote) {
        super("RemoteControlThread");
        m_remoteManager = remote;
    }

    /**
     * Override to handle the asynchronous events that come in from the platform remote
     */

    public void processEvent(Object event) {
        // Runs on this thread, not in the caller of processNativeEvent. The manager only queues
        // ButtonPressed objects.
        ButtonPressed button = (ButtonPressed) event;
        m_remoteManager.onButtonPressed(button);
    }
} // RemoteControlThread
