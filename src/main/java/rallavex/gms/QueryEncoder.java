/*
 * Collects name/value pairs with add and joins them into one string in toString, each side
 * percent-encoded as UTF-8 by encode; clear empties the list so the object can be reused.
 */
package rallavex.gms;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rallavex.util.PVector;

/**
 * Builds the body of a form-encoded HTTP POST ("application/x-www-form-urlencoded"):
 * name=value pairs, in the order they were added, joined with '&', both URL-encoded.
 */
public class QueryEncoder {

    /**
     * Each element is a two-element String array, name then value, kept in insertion order; adding
     * the same name twice keeps both pairs.
     */
    private PVector m_pairs = new PVector();

    public void add(String name, String value) {
        m_pairs.addElement(new String[] { name, value });
    }

    public void clear() {
        m_pairs.removeAllElements();
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < m_pairs.size(); i++) {
            String[] pair = (String[]) m_pairs.elementAt(i);
            // The separator goes before every pair but the first, so pairs (a,1),(b,2) give
            // "a=1&b=2" and an empty list gives "".
            if (i > 0) {
                buff.append('&');
            }
            buff.append(encode(pair[0])).append('=').append(encode(pair[1]));
        }
        return buff.toString();
    }

    private static String encode(String text) {
        // A null name or value becomes empty text, so add("a", null) yields "a=".
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
