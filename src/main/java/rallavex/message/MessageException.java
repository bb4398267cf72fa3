package rallavex.message;

/**
 * A failure reported through the message system.
 */
public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }

} // MessageException
