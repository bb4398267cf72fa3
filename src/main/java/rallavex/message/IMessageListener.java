package rallavex.message;

/**
 * A receiver of messages from the message bus (MessageRegistrar).
 */
public interface IMessageListener {

    /**
     * Category of announcements between applications (screens).
     */
    public static final int APPLICATIONS = 16;

    /**
     * Identifier (category APPLICATIONS): an application took the focus; parameter 0 names it.
     */
    public static final int GET_FOCUS = 96;

    /**
     * Called with each message the listener subscribed to.
     *
     * @param aMessage the message
     */
    public void update(Message aMessage);
}
