package rallavex.locale;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.util.trace.Trace;

/**
 * Pinyin input of simplified Chinese characters. The table is a text file with one line per
 * syllable, "pinyin TAB characters", the characters most used first; the syllable is written
 * without tones and with v for u umlaut.
 * Full pinyin gives the characters of that syllable; phone pad digits give every syllable
 * spelled by those keys.
 */
public class PinyinInput
{
    /**
     * Letters of each phone pad digit; 0 types a space and 1 the syllable separator.
     */
    public static final String[] phonePadTable =
    {
        " ",
        "'",
        "abc",
        "def",
        "ghi",
        "jkl",
        "mno",
        "pqrs",
        "tuv",
        "wxyz"
    };

    /**
     * One syllable that the digits spell, with its characters.
     */
    public static class MatchResult
    {
        public String match;
        public String pinyin;

        public MatchResult(String match, String pinyin)
        {
            this.match = match;
            this.pinyin = pinyin;
        }
    }

    /** pinyin -> characters */
    private final Hashtable m_table = new Hashtable();

    /** syllables in file order (alphabetical) */
    private final Vector m_syllables = new Vector();

    /**
     * Reads the table from the file; a missing file leaves it empty.
     */
    public PinyinInput(String fileName)
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                int tab = line.indexOf('\t');
                if (tab > 0)
                {
                    String pinyin = line.substring(0, tab).trim().toLowerCase();
                    String chars = line.substring(tab + 1).trim();
                    if (pinyin.length() > 0 && chars.length() > 0 && !m_table.containsKey(pinyin))
                    {
                        m_table.put(pinyin, chars);
                        m_syllables.addElement(pinyin);
                    }
                }
            }
        }
        catch (IOException e)
        {
            Trace.traceError("PinyinInput: cannot read " + fileName + ": " + e.getMessage());
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * @return the characters of the syllable, "" when there are none
     */
    public String getFullPinyinMatches(String pinyin)
    {
        String rc = null;
        if (pinyin != null)
        {
            rc = (String) m_table.get(pinyin.toLowerCase());
        }
        return (rc == null) ? "" : rc;
    }

    /**
     * The syllables whose phone pad spelling is the digits, then those that start with it.
     * @return a Vector of MatchResult, empty when nothing matches
     */
    public Vector getTouchTonePinyinMatches(String digits)
    {
        Vector exact = new Vector();
        Vector longer = new Vector();
        if (digits != null && digits.length() > 0)
        {
            for (Enumeration e = m_syllables.elements(); e.hasMoreElements();)
            {
                String pinyin = (String) e.nextElement();
                String keys = toDigits(pinyin);
                if (keys.equals(digits))
                {
                    exact.addElement(new MatchResult((String) m_table.get(pinyin), pinyin));
                }
                else if (keys.startsWith(digits))
                {
                    longer.addElement(new MatchResult((String) m_table.get(pinyin), pinyin));
                }
            }
        }
        for (int index = 0; index < longer.size(); index++)
        {
            exact.addElement(longer.elementAt(index));
        }
        return exact;
    }

    /** the phone pad digits that spell the pinyin */
    private static String toDigits(String pinyin)
    {
        StringBuffer rc = new StringBuffer(pinyin.length());
        for (int index = 0; index < pinyin.length(); index++)
        {
            char c = pinyin.charAt(index);
            for (int digit = 0; digit < phonePadTable.length; digit++)
            {
                if (phonePadTable[digit].indexOf(c) >= 0)
                {
                    rc.append((char) ('0' + digit));
                    break;
                }
            }
        }
        return rc.toString();
    }
}
