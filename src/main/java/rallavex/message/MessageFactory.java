package rallavex.message;

/**
 * Makes the messages the code sends.
 */
public class MessageFactory {

    /** the singleton instance of the factory */
    private static MessageFactory ms_instance = null;

    private MessageFactory() {
    }

    public synchronized static MessageFactory getInstance() {
        if (ms_instance == null) {
            ms_instance = new MessageFactory();
        }
        return (ms_instance);
    }

    /**
     * shortcut to access the singleton instance
     */
    public static MessageFactory instance() {
        return (getInstance());
    }

    /**
     * @param parameter the only parameter, or null for none
     */
    public Message getMessage(int category, int identifier, String parameter) {
        return (getMessage(category, identifier,
                parameter == null ? null : new String[] {parameter}, null));
    }

    /**
     * @param parameters the parameters, or null for none
     */
    public Message getMessage(int category, int identifier, String[] parameters) {
        return (getMessage(category, identifier, parameters, null));
    }

    /**
     * @param parameters the parameters, or null for none; the array is copied
     * @param payload an object carried along with the message, may be null
     */
    public Message getMessage(int category, int identifier, String[] parameters, Object payload) {
        return (new Message(category, identifier,
                parameters == null ? null : parameters.clone(), payload));
    }

} // MessageFactory
