package rallavex.api;

import java.util.Enumeration;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Turns a command line into a CommandInfo from the command table, checks its parameters and runs
 * the handler of its type. Also translates parameters and results with the translation table,
 * whose lines are "param.<main command>.<value>,<translation>" and
 * "result.<main command>.<value>,<translation>"; a main command of "*" serves every command.
 */
public class CommandProcessor implements IValueTranslator
{
    static final String MSG_UNKNOWN_CMD = "error: command not found";
    static final String MSG_NOT_ENOUGH_PARAMS = "error: command needs more parameters to execute successfully";
    static final String FMT_OPEN_QUOTE = "error: unmatched quote \"{0}";

    private static final String PARAM = "param.";
    private static final String RESULT = "result.";
    private static final String ANY_CMD = "*.";

    private final APICommandTable m_table;
    private final IAPIHandlerMap m_handlerMap;
    private PHashtable m_hashTranslations = new PHashtable(64);

    /** Time at which the last paced command ran (or is to run when deferred). */
    private long m_lLastPacedTime = 0;
    private int m_nDeferred = 0;
    /** Deferred commands, run from their own thread; they are processed at once when their turn comes. */
    private PVector m_vecDueCommands = new PVector();

    CommandProcessor(APICommandTable table, IAPIHandlerMap handlerMap, String sTranslationFile)
    {
        m_table = table;
        m_handlerMap = handlerMap;
        loadTranslations(sTranslationFile);
    }

    private void loadTranslations(String sFile)
    {
        if (null == sFile)
        {
            return;
        }
        PHashtable table = APICommandTable.buildHashFromFile(APICommandTable.API_PATH + sFile, ',', false, null);
        if (null != table)
        {
            Enumeration keys = table.keys();
            while (keys.hasMoreElements())
            {
                String sKey = (String) keys.nextElement();
                m_hashTranslations.put(sKey.toLowerCase(), table.get(sKey));
            }
        }
    }

    APIEventRegistrar getEventRegistrar()
    {
        return APIEventRegistrar.getInstance();
    }

    /**
     * The table entry for the command line (words plus parameters), or null when none matches.
     */
    CommandInfo getCommand(String sCmd)
    {
        return m_table.getCommandData(APICommandTable.normalizeParams(sCmd).trim());
    }

    /**
     * Runs a command line for the client. A parent command (one handler running another) lets
     * internal-only commands run and passes its silence on.
     */
    public boolean processCommand(String sCmd, IAPIClient client, CommandInfo parent)
    {
        String sLine = (null == sCmd) ? "" : APICommandTable.normalizeParams(sCmd).trim();
        if (sLine.length() == 0)
        {
            return true;
        }

        CommandInfo cmdInfo = null;
        try
        {
            cmdInfo = m_table.getCommandData(sLine);
        }
        catch (ExceptionOpenQuotedString e)
        {
            client.writeResponse(parent, APIFormatter.format(FMT_OPEN_QUOTE, e.getMessage()));
            return false;
        }

        if (null == cmdInfo || CommandInfo.INVALID_COMMAND == cmdInfo.getType()
            || (cmdInfo.isInternalOnly() && null == parent))
        {
            client.writeResponse(parent, getMsgForUnknownCmd());
            return false;
        }

        if (null != parent && parent.isSilent())
        {
            cmdInfo.setSilenceFlag(true);
        }
        return processCommand(cmdInfo, client);
    }

    /**
     * Checks the parameter count and runs the handler of the command's type.
     */
    public boolean processCommand(CommandInfo cmdInfo, IAPIClient client)
    {
        if (!cmdInfo.hasEnoughParams())
        {
            client.writeResponse(cmdInfo, getMsgForNotEnoughParams(cmdInfo));
            return false;
        }
        if (cmdInfo.hasMoreParams())
        {
            client.writeResponse(cmdInfo, getMsgForMoreParams(cmdInfo));
            return false;
        }

        IAPICmdHandler handler = m_handlerMap.getHandler(cmdInfo);
        if (null == handler)
        {
            Trace.traceWarning("no API handler for " + cmdInfo.getCustomCommand());
            client.writeResponse(cmdInfo, getMsgForUnknownCmd());
            return false;
        }

        // Status variables only the processor can answer are filled into the response and the
        // command is run again, once per such variable.
        for (int nTries = 0; ; nTries++)
        {
            try
            {
                return handler.onCommand(this, cmdInfo, client);
            }
            catch (ExceptionNeedsMoreInfo e)
            {
                String sVar = e.getVarName();
                String sResponse = cmdInfo.getResponse();
                String sToken = "%[" + sVar + "]";
                if (nTries > 8 || sResponse.indexOf(sToken) < 0)
                {
                    client.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_ERR_1_PARAM, APIConstants.API_ERR_INTERNAL_EXCEPTION));
                    return false;
                }
                cmdInfo.setResponse(BigBadMama.replaceString(sResponse, sToken, getVarFor(sVar, client)));
            }
            catch (ExceptionParamUndefined e)
            {
                client.writeResponse(cmdInfo, getMsgForIllegalParams(cmdInfo));
                return false;
            }
            catch (RuntimeException e)
            {
                Trace.traceError("API command failed: " + cmdInfo.getCommand() + ": " + e);
                e.printStackTrace();
                client.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_ERR_1_PARAM, APIConstants.API_ERR_INTERNAL_EXCEPTION));
                return false;
            }
        }
    }

    /**
     * Values of the client.* and processor.* status variables.
     */
    String getVarFor(String sVar, IAPIClient client)
    {
        String sName = sVar.toLowerCase();
        String sType = (client instanceof APIClient) ? ((APIClient) client).getType() : client.getName();
        if (sName.equals(APIConstants.IS_SERIAL_CLIENT))
        {
            return APIConstants.API_SERIAL_SESSION.equals(sType) ? "True" : "False";
        }
        if (sName.equals(APIConstants.IS_TELNET_CLIENT))
        {
            return (APIConstants.API_DEV_SESSION.equals(sType) || APIConstants.API_SESSION.equals(sType)) ? "True" : "False";
        }
        if (sName.equals(APIConstants.IS_POINTMAKER_CLIENT))
        {
            return (client instanceof PointmakerClient) ? "True" : "False";
        }
        if (sName.equals("client.name"))
        {
            return client.getName();
        }
        if (sName.startsWith(APIConstants.PROCESSOR_SPECIFIC + ".hascommand."))
        {
            String sCmd = sVar.substring((APIConstants.PROCESSOR_SPECIFIC + ".hascommand.").length());
            CommandInfo info = getCommand(sCmd);
            return (null != info && CommandInfo.INVALID_COMMAND != info.getType()) ? "True" : "False";
        }
        return "";
    }

    /**
     * Runs a paced command now (false) or, when the last one ran less than nPaceMs ago, reports it
     * as enqueued and runs it later from another thread (true).
     */
    boolean processNowOrDefer(IAPIClient client, CommandInfo cmdInfo, int nPaceMs)
    {
        long lDelay;
        int nPosition;
        synchronized (this)
        {
            long lNow = System.currentTimeMillis();
            if (m_vecDueCommands.removeElement(cmdInfo) || lNow >= m_lLastPacedTime + nPaceMs)
            {
                m_lLastPacedTime = Math.max(lNow, m_lLastPacedTime);
                return false;
            }
            m_lLastPacedTime += nPaceMs;
            lDelay = m_lLastPacedTime - lNow;
            nPosition = ++m_nDeferred;
        }
        client.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_CMD_DEFFERED,
                             cmdInfo.getMainCommand(), String.valueOf(nPosition)));
        new DeferredCommand(cmdInfo, client, lDelay).start();
        return true;
    }

    private final class DeferredCommand extends Thread
    {
        private final CommandInfo m_cmdInfo;
        private final IAPIClient m_client;
        private final long m_lDelay;

        DeferredCommand(CommandInfo cmdInfo, IAPIClient client, long lDelay)
        {
            super("api-deferred");
            setDaemon(true);
            m_cmdInfo = cmdInfo;
            m_client = client;
            m_lDelay = lDelay;
        }

        public void run()
        {
            try
            {
                Thread.sleep(m_lDelay);
            }
            catch (InterruptedException e)
            {
                // run it now
            }
            synchronized (CommandProcessor.this)
            {
                m_nDeferred--;
                m_vecDueCommands.add(m_cmdInfo);
            }
            processCommand(m_cmdInfo, m_client);
            m_client.flush(m_cmdInfo);
        }
    }

    /**
     * The entry's action with the command's variables filled in; null, and the client told of
     * illegal parameters, when they don't fill it.
     */
    String getActionOrReject(CommandInfo cmdInfo, IAPIClient client)
    {
        String sAction = cmdInfo.getTranslatedAction(this, false);
        sAction = APIUtils.substituteVars(sAction, false, cmdInfo.getMainCommand(), this);
        if (null == sAction)
        {
            client.writeResponse(cmdInfo, getMsgForIllegalParams(cmdInfo));
        }
        return sAction;
    }

    /**
     * Writes the entry's response with the values filling {0}, {1}, ...
     */
    boolean writeResponse(CommandInfo cmdInfo, IAPIClient client, String[] sValues)
    {
        String sResponse = APIUtils.substituteVars(cmdInfo.getResponse(), cmdInfo.shouldTranslateResults(), cmdInfo.getMainCommand(), this);
        client.writeResponse(cmdInfo, APIFormatter.format(sResponse, sValues));
        return true;
    }

    String getMsgForIllegalParams(CommandInfo cmdInfo)
    {
        return APIFormatter.format(APIConstants.FMT_ERR_1_PARAM, APIConstants.API_ERR_ILLEGAL_PARAMS);
    }

    String getMsgForMoreParams(CommandInfo cmdInfo)
    {
        return APIFormatter.format(APIConstants.FMT_ERR_1_PARAM, APIConstants.API_ERR_TOO_MANY_PARAMS);
    }

    String getMsgForNotEnoughParams(CommandInfo cmdInfo)
    {
        return MSG_NOT_ENOUGH_PARAMS;
    }

    String getMsgForUnknownCmd()
    {
        return MSG_UNKNOWN_CMD;
    }

    void reportCmdNotValidOnThisScreen(CommandInfo cmdInfo, IAPIClient client)
    {
        client.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_ERR_1_PARAM, APIConstants.API_ERR_CMD_NOT_VALID_ON_SCREEN));
    }

    /**
     * The translation of a parameter of the main command, or null when there is none.
     */
    String translateParam(String sMainCmd, String sValue)
    {
        return lookup(PARAM, sMainCmd, sValue);
    }

    public String translateResult(String sMainCmd, String sValue)
    {
        return lookup(RESULT, sMainCmd, sValue);
    }

    public String[] translateParams(String sMainCmd, String[] sParams)
    {
        String[] sResults = null;
        if (null != sParams)
        {
            sResults = new String[sParams.length];
            for (int i = 0; i < sParams.length; i++)
            {
                sResults[i] = translateParam(sMainCmd, sParams[i]);
            }
        }
        return sResults;
    }

    private String lookup(String sKind, String sMainCmd, String sValue)
    {
        if (null == sValue)
        {
            return null;
        }
        String sLowerValue = sValue.toLowerCase();
        String sResult = null;
        if (null != sMainCmd)
        {
            sResult = (String) m_hashTranslations.get(sKind + sMainCmd.toLowerCase() + "." + sLowerValue);
        }
        if (null == sResult)
        {
            sResult = (String) m_hashTranslations.get(sKind + ANY_CMD + sLowerValue);
        }
        return sResult;
    }
}
