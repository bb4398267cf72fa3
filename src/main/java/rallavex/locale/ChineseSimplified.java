package rallavex.locale;

import rallavex.constants.SystemPath;

/**
 * Simplified Chinese input support: holds the pinyin table, read once at startup from
 * SystemPath.LANGUAGE + "pinyin.txt".
 */
public final class ChineseSimplified
{
    private static final String PINYIN_FILE = "pinyin.txt";

    private static ChineseSimplified ms_instance = null;

    private final PinyinInput m_pinyinInput;

    private ChineseSimplified()
    {
        m_pinyinInput = new PinyinInput(SystemPath.LANGUAGE + PINYIN_FILE);
    }

    public static synchronized ChineseSimplified getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new ChineseSimplified();
        }
        return ms_instance;
    }

    public PinyinInput getPinyinInput()
    {
        return m_pinyinInput;
    }
}
