package rallavex.message;

import java.net.URLDecoder;
import java.util.StringTokenizer;

/**
 * A command or notification for the default listeners: its id and its parameters.
 * <p>
 * A host command line ("C: &lt;cmdId&gt; &lt;params&gt;") carries its parameters as
 * blank-separated items, each with a type prefix:
 * <ul>
 * <li>"i:&lt;decimal&gt;" an Integer,</li>
 * <li>"b:true" or "b:false" a Boolean,</li>
 * <li>"s:&lt;URL-encoded text&gt;" the text as a byte[] (platform charset).</li>
 * </ul>
 * An item without a prefix is URL-encoded text, as "s:". Example: "50200 i:0 s:95550100 s:
 * s: s: b:false s:384 s:h323" gives {Integer 0, "95550100", "", "", "", Boolean false, "384",
 * "h323"}, text items as byte[].
 */
public class DispatchDefaultData {

    private static final String TYPE_INTEGER = "i:";
    private static final String TYPE_BOOLEAN = "b:";
    private static final String TYPE_STRING = "s:";

    public int m_nID;
    public Object[] m_parameters;

    public DispatchDefaultData(int nID, Object[] parameters) {
        m_nID = nID;
        m_parameters = parameters;
    }

    /**
     * Parse a host command "&lt;cmdId&gt; &lt;params&gt;".
     *
     * @param command the command without its line header
     * @throws InstantiationException when the id is not a number or a parameter is malformed
     */
    public DispatchDefaultData(String command) throws InstantiationException {
        StringTokenizer tokens = new StringTokenizer(command == null ? "" : command, " ");
        if (!tokens.hasMoreTokens()) {
            throw new InstantiationException("empty command");
        }
        String item = tokens.nextToken();
        try {
            m_nID = Integer.parseInt(item);
        }
        catch (NumberFormatException e) {
            throw new InstantiationException("bad command id: " + item);
        }
        m_parameters = new Object[tokens.countTokens()];
        for (int index = 0; index < m_parameters.length; index++) {
            item = tokens.nextToken();
            if (item.startsWith(TYPE_INTEGER)) {
                try {
                    m_parameters[index] = new Integer(item.substring(TYPE_INTEGER.length()));
                }
                catch (NumberFormatException e) {
                    throw new InstantiationException("bad integer parameter: " + item);
                }
            } else if (item.startsWith(TYPE_BOOLEAN)) {
                String value = item.substring(TYPE_BOOLEAN.length());
                if (!value.equals("true") && !value.equals("false")) {
                    throw new InstantiationException("bad boolean parameter: " + item);
                }
                m_parameters[index] = Boolean.valueOf(value);
            } else {
                if (item.startsWith(TYPE_STRING)) {
                    item = item.substring(TYPE_STRING.length());
                }
                m_parameters[index] = decodeData(item).getBytes();
            }
        }
    }

    /**
     * Undo XCOMConnection.encodeData (URL encoding). Text that is not validly encoded is
     * returned as it is.
     */
    public static String decodeData(String data) {
        try {
            return (URLDecoder.decode(data));
        }
        catch (IllegalArgumentException e) {
            return (data);
        }
    }

} // DispatchDefaultData
