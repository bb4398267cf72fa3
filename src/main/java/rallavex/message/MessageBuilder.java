package rallavex.message;

/**
 * Builds messages from the text the UI writes: widget actions in screen definitions
 * ("SCREEN Request back"), strings built by the code and test scripts.
 */
public class MessageBuilder {

    /**
     * Parse a message from its text form "&lt;CATEGORY&gt; &lt;identifier&gt; p1 p2 ...".
     * Category and identifier names are matched ignoring case; "quoted items" stay one
     * parameter.
     *
     * @param text the text of the message
     * @return the message, or null when the text is null or does not start with a known category
     * and identifier (scripts mix such lines, e.g. "pause 1", among their messages)
     */
    public static Message parseMessage(String text) {
        return (text == null ? null : Message.buildMessage(text.getBytes()));
    }

} // MessageBuilder
