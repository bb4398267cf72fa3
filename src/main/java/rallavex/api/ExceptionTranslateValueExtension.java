package rallavex.api;

/**
 * Thrown by the translation status variables (transparam.x, transresult.x, ...), which need the
 * command processor's tables: the caller translates with its own translator and main command.
 */
public class ExceptionTranslateValueExtension extends RuntimeException
{
    private final String m_sCmd;
    private final boolean m_bParam;
    private final boolean m_bIfExist;
    private final String m_sValue;

    /**
     * @param sCmd the command whose table is used, or null for the caller's main command
     * @param bParam translate as a parameter (else as a result)
     * @param bIfExist give the value itself when there is no translation (else null)
     * @param sValue the value to translate
     */
    public ExceptionTranslateValueExtension(String sCmd, boolean bParam, boolean bIfExist, String sValue)
    {
        super(sValue);
        m_sCmd = sCmd;
        m_bParam = bParam;
        m_bIfExist = bIfExist;
        m_sValue = sValue;
    }

    public String getTranslatedValue(String sMainCmd, IValueTranslator translator)
    {
        String sCmd = (null == m_sCmd) ? sMainCmd : m_sCmd;
        String sResult = null;
        if (null != translator)
        {
            if (m_bParam)
            {
                String[] sResults = translator.translateParams(sCmd, new String[] { m_sValue });
                if (null != sResults && sResults.length > 0)
                {
                    sResult = sResults[0];
                }
            }
            else
            {
                sResult = translator.translateResult(sCmd, m_sValue);
            }
        }
        if (null == sResult && m_bIfExist)
        {
            sResult = m_sValue;
        }
        return sResult;
    }
}
