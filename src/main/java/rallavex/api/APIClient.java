package rallavex.api;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * An API client fed with command lines by the host. The replies written while a line is processed
 * are gathered and returned by getResults(); replies written at other times (events, deferred
 * commands) go out through send() when flushed.
 */
public abstract class APIClient implements IAPIClient
{
    /** Auto-exec commands per client name; kept when a session is deleted and created again. */
    private static PHashtable ms_hashAutoExec = new PHashtable(8);

    private final String m_sName;
    private final String m_sType;
    private StringBuffer m_sbOutput = new StringBuffer(256);
    private int m_nCommandDepth = 0;
    private String m_sLastCmdRequest = null;
    private APIClientUI m_feedback = new APIClientUI();

    protected APIClient(String sName, String sType)
    {
        m_sName = sName;
        m_sType = sType;
    }

    public String getName()
    {
        return m_sName;
    }

    /** The session type: api, api-serial, telnet, api-mem, or the client's name. */
    String getType()
    {
        return m_sType;
    }

    public void init()
    {
        reset();
    }

    /** Sends text that no command is waiting for. */
    protected abstract void send(String sText);

    public void reset()
    {
        synchronized (m_sbOutput)
        {
            m_sbOutput.setLength(0);
        }
        m_sLastCmdRequest = null;
    }

    /**
     * Runs each of the client's auto-exec commands without echo.
     */
    public void runAutoExecCommands()
    {
        PVector vecCmds = getAutoExecList(false);
        if (null != vecCmds)
        {
            Object[] cmds = vecCmds.toArray();
            for (int i = 0; i < cmds.length; i++)
            {
                execute(BigBadMama.replaceString(APIConstants.AUTOEXEC_COMMAND, "$@", (String) cmds[i]));
            }
            flush(null);
        }
    }

    /**
     * Processes the command line(s) in the first text parameter, one per line.
     */
    public void processNativeCmd(Object[] parms, long time)
    {
        String sLine = null;
        for (int i = 0; null != parms && i < parms.length && null == sLine; i++)
        {
            if (parms[i] instanceof byte[])
            {
                sLine = new String((byte[]) parms[i]);
            }
            else if (parms[i] instanceof String)
            {
                sLine = (String) parms[i];
            }
        }
        if (null != sLine)
        {
            String[] sLines = BigBadMama.split(sLine, APIConstants.CHAR_CMD_DELIMITER);
            for (int i = 0; i < sLines.length; i++)
            {
                String sCmd = sLines[i].trim();
                if (sCmd.length() > 0)
                {
                    execute(sCmd);
                }
            }
        }
    }

    /**
     * Runs one command line; its replies stay gathered for getResults().
     */
    void execute(String sCmd)
    {
        synchronized (m_sbOutput)
        {
            m_nCommandDepth++;
        }
        try
        {
            m_sLastCmdRequest = sCmd;
            APIManager.getInstance().processCommand(sCmd, this, 0);
        }
        finally
        {
            synchronized (m_sbOutput)
            {
                m_nCommandDepth--;
            }
        }
    }

    /**
     * The replies gathered since the last call, as one byte[] of lines.
     */
    public Object[] getResults()
    {
        return new Object[] { takeOutput().getBytes() };
    }

    private String takeOutput()
    {
        synchronized (m_sbOutput)
        {
            String sResult = m_sbOutput.toString();
            m_sbOutput.setLength(0);
            return sResult;
        }
    }

    public void writeResponse(CommandInfo cmdInfo, String sResponse)
    {
        if (null == sResponse || (null != cmdInfo && cmdInfo.isSilent()))
        {
            return;
        }
        synchronized (m_sbOutput)
        {
            if (m_sbOutput.length() > 0)
            {
                m_sbOutput.append(APIConstants.CHAR_CMD_DELIMITER);
            }
            m_sbOutput.append(sResponse);
        }
    }

    public void flush(CommandInfo cmdInfo)
    {
        String sText = null;
        synchronized (m_sbOutput)
        {
            if (0 == m_nCommandDepth)
            {
                sText = takeOutput();
            }
        }
        if (null != sText && sText.length() > 0)
        {
            send(sText);
        }
    }

    public void flush(CommandInfo cmdInfo, String sResponse)
    {
        writeResponse(cmdInfo, sResponse);
        flush(cmdInfo);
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
        if (APIConstants.ADD_COMMAND_TO_AUTOEXEC.equals(sClientCmd))
        {
            PVector vecCmds = getAutoExecList(true);
            synchronized (vecCmds)
            {
                if (!vecCmds.contains(sCmd))
                {
                    vecCmds.add(sCmd);
                }
            }
        }
        else if (APIConstants.REMOVE_COMMAND_FROM_AUTOEXEC.equals(sClientCmd))
        {
            PVector vecCmds = getAutoExecList(false);
            if (null != vecCmds)
            {
                vecCmds.removeElement(sCmd);
            }
        }
        else if (APIConstants.CLEAR_AUTOEXEC_LIST.equals(sClientCmd))
        {
            ms_hashAutoExec.remove(m_sName);
        }
    }

    private PVector getAutoExecList(boolean bCreate)
    {
        synchronized (ms_hashAutoExec)
        {
            PVector vecCmds = (PVector) ms_hashAutoExec.get(m_sName);
            if (null == vecCmds && bCreate)
            {
                vecCmds = new PVector();
                ms_hashAutoExec.put(m_sName, vecCmds);
            }
            return vecCmds;
        }
    }
}
