package rallavex.util;

import rallavex.constants.CellPhoneCycleMode;

/**
 * Multi-tap text entry with the digit keys of the remote, as on a cell phone: pressing a key
 * again within CYCLE_TIMEOUT changes the pending character to the key's next character; another
 * key, a timeout or forceChange() commits it. The text is kept as the part before the pending
 * character (base), the pending character and the part after it (post). The characters of each
 * key depend on the cycle mode (CellPhoneCycleMode).
 */
public class CellPhoneNumberText
{
    /** Time in ms within which the same key changes the pending character. */
    public static final int CYCLE_TIMEOUT = 1000;

    private static final String[] KEY_LETTERS = {
        " ", ".-_@", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };

    private String m_base;
    private String m_post;
    private String m_currentChar = null;
    private int m_nLastDigit = -1;
    private int m_nCharIndex = 0;
    private long m_lLastTime = 0;
    private int m_nCycleMode = CellPhoneCycleMode.DEFAULT;

    /**
     * @param base the text before the caret
     * @param post the text after the caret
     */
    public CellPhoneNumberText(String base, String post)
    {
        setValue(base, post);
    }

    /**
     * The digit a key stands for (0-9), -1 for a character that is no digit key.
     */
    public static int getLookupIndex(char c)
    {
        return (c >= '0' && c <= '9') ? (c - '0') : -1;
    }

    public int getCycleMode()
    {
        return m_nCycleMode;
    }

    public void setCycleMode(int nMode)
    {
        m_nCycleMode = nMode;
    }

    /**
     * Set the text around the caret; a pending character is dropped.
     */
    public void setValue(String base, String post)
    {
        m_base = (base == null) ? "" : base;
        m_post = (post == null) ? "" : post;
        m_currentChar = null;
        m_nLastDigit = -1;
    }

    /**
     * The whole text: base, pending character and post.
     */
    public String getValue()
    {
        return m_base + ((m_currentChar == null) ? "" : m_currentChar) + m_post;
    }

    /**
     * The text before the pending character.
     */
    public String getBase()
    {
        return m_base;
    }

    /**
     * The pending character, null when there is none.
     */
    public String getCurrentChar()
    {
        return m_currentChar;
    }

    /**
     * The text after the caret.
     */
    public String getCurrentPost()
    {
        return m_post;
    }

    /**
     * False while a pending character may still change (its key was pressed less than
     * CYCLE_TIMEOUT ago); true otherwise.
     */
    public boolean changeChar()
    {
        return m_currentChar == null || System.currentTimeMillis() - m_lLastTime >= CYCLE_TIMEOUT;
    }

    /**
     * Commit the pending character: the next key press starts a new character.
     */
    public void forceChange()
    {
        if (m_currentChar != null)
        {
            m_base += m_currentChar;
            m_currentChar = null;
        }
        m_nLastDigit = -1;
    }

    /**
     * A key press: the same key again within the timeout changes the pending character, else
     * the pending character is committed and the key's first character becomes pending.
     *
     * @return the whole text
     */
    public String handleDigit(int nDigit)
    {
        String sChars = getKeyChars(nDigit);
        if (sChars.length() == 0)
        {
            return getValue();
        }
        if (nDigit == m_nLastDigit && m_currentChar != null && !changeChar())
        {
            m_nCharIndex = (m_nCharIndex + 1) % sChars.length();
        }
        else
        {
            forceChange();
            m_nCharIndex = 0;
        }
        m_currentChar = sChars.substring(m_nCharIndex, m_nCharIndex + 1);
        m_nLastDigit = nDigit;
        m_lLastTime = System.currentTimeMillis();
        if (sChars.length() == 1)
        {
            forceChange(); // nothing to cycle through
        }
        return getValue();
    }

    /**
     * The character a key press stands for without changing the text: the same key again
     * within the timeout gives the key's next character (used to jump in lists).
     */
    public char next(int nDigit)
    {
        String sChars = getKeyChars(nDigit);
        if (sChars.length() == 0)
        {
            return (char) ('0' + nDigit);
        }
        long lNow = System.currentTimeMillis();
        if (nDigit == m_nLastDigit && lNow - m_lLastTime < CYCLE_TIMEOUT)
        {
            m_nCharIndex = (m_nCharIndex + 1) % sChars.length();
        }
        else
        {
            m_nCharIndex = 0;
        }
        m_nLastDigit = nDigit;
        m_lLastTime = lNow;
        return sChars.charAt(m_nCharIndex);
    }

    /**
     * The characters of a key in the order of the cycle mode.
     */
    private String getKeyChars(int nDigit)
    {
        if (nDigit < 0 || nDigit > 9)
        {
            return "";
        }
        String sDigit = String.valueOf((char) ('0' + nDigit));
        String sLetters = KEY_LETTERS[nDigit];
        switch (m_nCycleMode)
        {
            case CellPhoneCycleMode.LETTER_NUMBER:
                return sLetters + sDigit;
            case CellPhoneCycleMode.NUMBER_LETTER:
                return sDigit + sLetters;
            case CellPhoneCycleMode.IP_ADDRESS:
                return (nDigit == 1) ? "1." : sDigit;
            case CellPhoneCycleMode.DEFAULT:
            default:
                // lower case, the digit, then upper case (keys with letters only)
                String sUpper = sLetters.toUpperCase();
                return sLetters + sDigit + (sUpper.equals(sLetters) ? "" : sUpper);
        }
    }
}
