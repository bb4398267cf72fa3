package rallavex.webagents.cgi;

import rallavex.api.APIClientUI;
import rallavex.api.CommandInfo;
import rallavex.api.IAPIClient;

/**
 * The API client of a_apicommand.cgi: gathers the reply lines of one command for the page.
 * Replies that come after the request has been answered (events, deferred commands) have no
 * page to go to and are dropped.
 */
final class WebAPIClient implements IAPIClient
{
    private static final String NAME = "webapiclient";
    private static final String REQUEST = "a_apicommand.cgi";

    private StringBuffer m_sbResult = new StringBuffer(256);
    private APIClientUI m_feedback = new APIClientUI();
    private String m_sLastCmdRequest = null;

    /**
     * Starts a new command: the previous result is dropped.
     */
    void resetResult()
    {
        synchronized (m_sbResult)
        {
            m_sbResult.setLength(0);
        }
        m_sLastCmdRequest = REQUEST;
    }

    /**
     * The reply lines written since resetResult, joined by newlines.
     */
    String getLastCmdResult()
    {
        synchronized (m_sbResult)
        {
            return m_sbResult.toString();
        }
    }

    public void writeResponse(CommandInfo cmdInfo, String sResponse)
    {
        if (null == sResponse || (null != cmdInfo && cmdInfo.isSilent()))
        {
            return;
        }
        synchronized (m_sbResult)
        {
            if (m_sbResult.length() > 0)
            {
                m_sbResult.append('\n');
            }
            m_sbResult.append(sResponse);
        }
    }

    public void flush(CommandInfo cmdInfo)
    {
    }

    public void flush(CommandInfo cmdInfo, String sResponse)
    {
        writeResponse(cmdInfo, sResponse);
    }

    public APIClientUI getConfigFeedbackObject()
    {
        return m_feedback;
    }

    public String getLastCmdRequest()
    {
        return m_sLastCmdRequest;
    }

    public void onClientCommand(String sClientCmd, String sCmd)
    {
    }

    public String getName()
    {
        return NAME;
    }
}
