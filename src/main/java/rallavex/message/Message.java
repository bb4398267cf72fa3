package rallavex.message;

import java.util.NoSuchElementException;

import rallavex.util.NotificationToParse;

/**
 * A message of the message bus: a category, an identifier, String parameters and an optional
 * payload object. The numbers and their names are in MessageConstants.
 * <p>
 * The text form is "&lt;CATEGORY&gt; &lt;identifier&gt; p1 p2 ...", parameters separated by
 * blanks, a parameter holding blanks (or an empty one) written in double quotes.
 */
public class Message {

    private static final String[] NO_PARAMETERS = new String[0];

    private int m_category;
    private int m_identifier;
    /**
     * Never null; a message without parameters holds an empty array.
     */
    private String[] m_parameters;
    private Object m_payload;

    /**
     * Messages are made by MessageFactory and by the text parsers.
     */
    Message(int category, int identifier, String[] parameters, Object payload) {
        m_category = category;
        m_identifier = identifier;
        m_parameters = (parameters != null) ? parameters : NO_PARAMETERS;
        m_payload = payload;
    }

    /**
     * Build a message from its text form, e.g. a host notification
     * "COMM connection state 0 connecting".
     *
     * @param notification the text, in the platform charset
     * @return the message, or null if the text does not start with a category and an identifier
     * of that category
     */
    public static Message buildMessage(byte[] notification) {
        Message rc = null;
        if (notification != null) {
            NotificationToParse parser = new NotificationToParse(notification);
            try {
                int category = MessageConstants.getCategory(parser.nextItemString());
                int identifier = MessageConstants.getIdentifier(category, parser.nextItemString());
                if (identifier >= 0) {
                    rc = new Message(category, identifier, parser.getArray(), null);
                }
            }
            catch (NoSuchElementException e) {
                // fewer than two items
            }
        }
        return (rc);
    }

    public int getCategory() {
        return (m_category);
    }

    public int getIdentifier() {
        return (m_identifier);
    }

    public int parameterCount() {
        return (m_parameters.length);
    }

    /**
     * @return parameter i, or null when there is no such parameter
     */
    public String parameterAt(int i) {
        return ((i >= 0 && i < m_parameters.length) ? m_parameters[i] : null);
    }

    /**
     * @return a copy of the parameters; empty when there are none
     */
    public String[] getParameters() {
        return (m_parameters.clone());
    }

    /**
     * @return a copy of the parameters from index 'from' on; empty when there are none
     */
    public String[] getParameters(int from) {
        if (from < 0) {
            from = 0;
        }
        int count = m_parameters.length - from;
        String[] rc = new String[count > 0 ? count : 0];
        if (rc.length > 0) {
            System.arraycopy(m_parameters, from, rc, 0, rc.length);
        }
        return (rc);
    }

    /**
     * The parameters in text form, each preceded by a blank: " p1 p2 ...". A parameter that is
     * empty or holds blanks is quoted.
     */
    public String getParametersString() {
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < m_parameters.length; index++) {
            String p = m_parameters[index];
            sb.append(' ');
            if (p == null || p.length() == 0 || needsQuotes(p)) {
                sb.append('"').append(p == null ? "" : p).append('"');
            } else {
                sb.append(p);
            }
        }
        return (sb.toString());
    }

    private static boolean needsQuotes(String p) {
        for (int index = 0; index < p.length(); index++) {
            switch (p.charAt(index)) {
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    return (true);
                default:
                    break;
            }
        }
        return (false);
    }

    public Object getPayload() {
        return (m_payload);
    }

    public void setPayload(Object payload) {
        m_payload = payload;
    }

    public boolean isMatch(int category, int identifier) {
        return (m_category == category && m_identifier == identifier);
    }

    /**
     * @param count the least number of parameters the message must have
     */
    public boolean isMatch(int category, int identifier, int count) {
        return (isMatch(category, identifier) && m_parameters.length >= count);
    }

    /**
     * The text form, e.g. "SCREEN request home".
     */
    public String toString() {
        return (MessageConstants.getCategoryString(m_category) + " "
                + MessageConstants.getIdentifierString(m_identifier)
                + getParametersString());
    }

} // Message
