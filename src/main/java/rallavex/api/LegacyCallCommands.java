/*
 * Carries out the text API's call commands (flash, hangup, phone clear and flash, answer, and
 * dial) by reading conference state through the shared IConferenceStats and then asking the call
 * handler, the command agent, the directory service or the video subsystem to act. onCommand is
 * the entry point: it picks a handler from the main command, and before a dial it checks the
 * account code. Hangup and flash finish asynchronously. The handler writes an opening line, then a
 * listener object (HangupResponseHandler or FlashResponse) waits for later hangup events or flash
 * messages and writes the final result. The conference stats field is static and shared by every
 * instance, and onCommand looks it up again if it was still null.
 */
package rallavex.api;

import rallavex.conference.Connection;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.IErrorHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.screens.videoscreen.VScreenUtil;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * One instance keeps the call and error handlers it looked up, so later commands reuse them.
 */
public class LegacyCallCommands implements IAPICmdHandler
{

    /**
     * {0} is the call type word and {1} is PASSED or ERR_FAILED; both start with a space, giving
     * for example "answer incoming phone call failed".
     */
    static final String FMT_ANSWER_OUTPUT            = "answer incoming {0} call{1}";
    public static final String CALL_HANGUP           = "hangup";
    public static final String CALL_DIAL             = "dial";
    static final String FMT_AMBIGUOUS_CMD             = "error: ambiguous command! Specify which call to {0}.";
    static final String FMT_NOT_ACTIONABLE_ID         = "error: call \"{0}\" cannot be {1}ed.";
    static final String FMT_ERR_NOTHING_TO_ACTION    = "error: no calls exist that can be {0}ed.";
    /**
     * These three strings are formatted once at class load; FMT_NO_NUMBER becomes "dial: phone
     * number is missing" followed by a newline.
     */
    static final String FMT_NO_NUMBER              = APIFormatter.format("{0}: {1}", CALL_DIAL, "phone number is missing\n");
    static final String POTS_NOT_ENABLED           = APIFormatter.format("info: {0}","analog line (POTS) not enabled");
    static final String AUTO_DISABLED              = APIFormatter.format("info: {0}","dial auto disabled. analog line (POTS) not enabled");
    static final String ERR_NO_MATCHING_CALL         = "no call of the appropriate type exists";
    static final String NEED_ACCT_NUM                = "please enter account number using `setaccountnumber' command";
    static final String NOT_IN_A_CALL                = "system is not in a call";
    static final String NOT_IN_A_TYPE_CALL        = "error: no {0} calls to hang up";
    static final String ID_NOT_A_TYPE_CALL        = "error: connection {0} is not a {1} call. Ignored";
    static final String ERROR_NOT_ACTIVE_CONNECTION     = "error: connection {0} is not active";
    static final String ERROR_INVALID_SPEED            = APIFormatter.format("error: {0}", "invalid speed specified");

    static final String DO_HANGING_UP                = "hanging up {0}";
    static final String DO_PHONE_HANGUP                = "hanging up phone";
    static final String ERR_FAILED                   = " failed";
    static final String PASSED                       = " passed";

    /**
     * Type codes that onHangup derives from the hangup type word and that getApplicableCalls uses
     * to filter connections; TYPE_UNKNOWN stays only when the word matches none of the four type
     * words.
     */
    static final int TYPE_ALL                        = 100;
    static final int TYPE_PHONE                      = 101;
    static public final int TYPE_VIDEO               = 102;
    static public final int TYPE_CONNECTION_ANY   = 103; // applies to either A or V.
    static public final int TYPE_UNKNOWN            = -1;

    static final boolean DEBUG_OUTPUT                = false;
    /**
     * Looked up when the class loads; if InterfaceStore has no such entry yet this is null, and
     * onCommand repeats the lookup before each command until it succeeds.
     */
    private static IConferenceStats m_confStats    = (IConferenceStats)InterfaceStore.getInstance()
                                                    .get("IConferenceStats");

    /**
     * Both handler fields are looked up lazily on the first dial in onDial, not in a constructor.
     */
    private ICallHandler m_callHandler;
    private IErrorHandler m_errHandler;
    /**
     * Type words for the hangup command, matched case-insensitively against the second token of
     * the action string.
     */
    static final String ALL                        = "all";
    static final String PHONE                        = "phone";
    static final String VIDEO                        = "video";
    static final String CONNECTION               = "connection";

    static final String FLASH                        = "flash";
    public static final String SPEAKERPHONE = "speakerphone";

    static final String ANSWER = "answer";
    static final String ABK = "abk";

    static final String CLEAR = "clear";
    /**
     * Maps a type code to the matching conference count from m_confStats; it returns 0 when the
     * stats are missing or the type is anything other than ALL, PHONE or VIDEO, so
     * TYPE_CONNECTION_ANY also gives 0.
     */
    private int getConnectionCount(int nType)
    {
        int nResult = 0;
        if (null != m_confStats)
        {
            switch (nType)
            {
            case TYPE_ALL:
                nResult = m_confStats.amIConference();
                break;
            case TYPE_PHONE:
                nResult = m_confStats.amIAudioConference();
                break;
            case TYPE_VIDEO:
                nResult = m_confStats.amIVideoConference();
                break;
            default:
                break;

            }
        }
        return nResult;
    }

    /**
     * Handles the hangup command for all calls, calls of a type,
     * or a single connection given by id.
     */
    protected boolean onHangup(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient, String sType)
    {
        boolean              bResult      = true;
        String[]             sParams      = cmdInfo.getParamsArray();
        String               sResponse    = null;
        String               sDoingResponse = null;
        int                  nType        = TYPE_UNKNOWN;
        // onCommand passes only one of these four words, so from that path nType always ends up
        // with a known code.
        if (sType.equalsIgnoreCase(ALL))
        {
            nType = TYPE_ALL;
        }
        else if (sType.equalsIgnoreCase(PHONE))
        {
            nType = TYPE_PHONE;
        }
        else if (sType.equalsIgnoreCase(VIDEO))
        {
            nType = TYPE_VIDEO;
        }
        else if (sType.equalsIgnoreCase(CONNECTION)) {
            nType = TYPE_CONNECTION_ANY;
        }
        sDoingResponse = APIFormatter.format(DO_HANGING_UP, sType);
        // Every matching call is targeted when the type is all or when no id was given, as in
        // "hangup video". Otherwise the first parameter is read as a connection id.
        if ( ( nType == TYPE_ALL) || (sParams[0].equals(""))) 
        {
            //verify that there are calls to hang up
            String[]         sConnIDs = m_confStats.getAllActiveConnectionIDs();
            // A null id array means no active connections at all and gives "system is not in a
            // call" with a false result. An array whose filtered list is empty instead gives the
            // "no call of the appropriate type" error while bResult stays true.
            if (null != sConnIDs)
            {
                // find connections that match appropriate criteria.
                PVector targetIds = getApplicableCalls(nType, null);
                int nSize = targetIds.size();
                if (nSize > 0) {
                    if (TYPE_PHONE == nType)
                    {
                        sDoingResponse = DO_PHONE_HANGUP;
                    }
                    // The "hanging up ..." line is flushed now; the "success" line comes later
                    // from HangupResponseHandler, once every targeted id has reported its hangup.
                    objClient.flush(cmdInfo,sDoingResponse);
                    // The handler registers for hangup events in its constructor, so registration
                    // happens before hangupCall asks for any hangup.
                    HangupResponseHandler asyncCmd = new HangupResponseHandler(processor, 
                                                                               cmdInfo, 
                                                                               objClient, 
                                                                               targetIds,
                                                                               (ICallHandler)InterfaceStore
                                                                               .getInstance().get("ICallHandler"));

                    if (null != asyncCmd)
                    {
                        asyncCmd.hangupCall();
                    }
                    bResult = true;
                }
                else {
                    objClient.writeResponse(cmdInfo,APIFormatter.format("error: {0}", ERR_NO_MATCHING_CALL));
                }
            }
            else
            {
                objClient.writeResponse(cmdInfo,NOT_IN_A_CALL);
                bResult = false;
            }
        }
        // they're only hanging up a specific connection by id.
        else if (sParams.length < 2) 
        {
            String sId = sParams[0];
            bResult = false;
            IConnectionStats connStats = null;
            // Stats are fetched only for an id in an active state, so an unknown or inactive id
            // leaves connStats null and gets the "is not active" error.
            if (ConnectionStatus.isActiveState(m_confStats.getConnectionState(sId)))
            {
                connStats = m_confStats.getConnectionStats(sId);
            }
            if (null == connStats)
            {
                String[] sArgs = {sType, sId};
                sResponse = APIFormatter.format(ERROR_NOT_ACTIVE_CONNECTION, sId);
                objClient.writeResponse(cmdInfo,sResponse);
                bResult = false;
            }
            else 
            {
                // With an id, getApplicableCalls returns at most that single id, and only if its
                // voice-only flag fits the type. For example, "hangup phone 3" where 3 is a video
                // connection yields an empty list and "error: connection 3 is not a phone call.
                // Ignored".
                PVector targetIds = getApplicableCalls(nType, sId);
                int nSize = targetIds.size();
                if (nSize == 1)
                {
                    if (TYPE_PHONE == nType)
                    {
                        sDoingResponse = DO_PHONE_HANGUP;
                    }
                    objClient.writeResponse(cmdInfo,sDoingResponse);
                    objClient.flush(cmdInfo);
                    HangupResponseHandler asyncCmd = new HangupResponseHandler(processor, 
                                                                               cmdInfo, 
                                                                               objClient, 
                                                                               targetIds,
                                                                               (ICallHandler)InterfaceStore
                                                                               .getInstance().get("ICallHandler"));

                    if (null != asyncCmd)
                    {
                        asyncCmd.hangupCall();
                    }
                    bResult = true;
                }
                else {
                    String[] sArgs = {sId, sType};
                    sResponse = APIFormatter.format(ID_NOT_A_TYPE_CALL, sArgs);
                    objClient.writeResponse(cmdInfo,sResponse);
                    bResult = false;
                }
            }
        }
        else
        {
            objClient.writeResponse
            (cmdInfo,processor.getMsgForMoreParams(cmdInfo));
        }
        return bResult;
    }

    /**
     * Find the connections that match the specified type,
     * enqueue the connection IDs and return the list.
     * @param nType
     * @param sId
     * @return PVector
     */
    PVector getApplicableCalls(int nType, String sId) {
        IConnectionStats connStats = null;
        PVector targetIds = new PVector();
        String []        sConnIDs     = null;
        // check to see if they just want one id or all of them.
        if (null == sId)
        {
            sConnIDs = m_confStats.getAllActiveConnectionIDs();
        }
        else if (ConnectionStatus.isActiveState(m_confStats.getConnectionState(sId)))
        {
            sConnIDs = new String[]{sId};
        }
        // Each candidate is checked again for an active state and for available stats, and ids
        // failing either check are skipped rather than reported.
        for (int j = 0; j < sConnIDs.length; ++j)
        {
            if (ConnectionStatus.isActiveState(m_confStats.getConnectionState(sConnIDs[j])))
            {
                // store off this connection's group stats
                connStats = m_confStats.getConnectionStats(sConnIDs[j]);
                if (null != connStats) {
                    boolean bAdd = false;
                    switch (nType) {
                    case TYPE_CONNECTION_ANY:
                    case TYPE_ALL:
                        // add no matter what type it is.
                        bAdd = true;
                        break;
                    case TYPE_PHONE:
                        if (connStats.isVoiceOnly())
                        {
                            bAdd = true;
                        }
                        break;
                    case TYPE_VIDEO:
                        if (false == connStats.isVoiceOnly())
                        {
                            bAdd = true;
                        }
                        break;
                    default:
                        break;
                    }
                    if (bAdd)
                    {
                        targetIds.add(sConnIDs[j]);
                    }
                }
            }
        }
        return targetIds;
    }

    /**
     * Handles the phone clear and phone flash commands.
     */
    protected boolean onPhone(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient client)
    {
        boolean bResult = false;
        String[] sParams = cmdInfo.getParamsArray();
        String sResult = cmdInfo.getRawCommand();

        if (sParams[0].equals(CLEAR)) 
        {
            // sResult starts as the echoed raw command, and any agent reply other than exactly
            // "True" appends " failed" to it.
            if (!APICmdAgent.getInstance().phoneClear().equals("True"))
            {
                sResult = sResult + ERR_FAILED;
            }
            bResult = true;
        }
        else if (sParams[0].equals(FLASH))
        {
            // A conference count of zero or less means nothing can be flashed.
            if (m_confStats.amIConference() <= 0)
            {
                sResult = "error: no calls active";
            }
            else
            {
                PVector conns = m_confStats.getAllFlashableConnections();
                int nCount = conns.size();
                // Exactly one flashable connection is flashed at once, and sResult is cleared
                // because doFlash writes its own error or leaves the result to FlashResponse. Two
                // or more give the ambiguous error, and none gives "no calls exist that can be
                // flashed".
                if (nCount == 1)
                {
                    Connection conn = (Connection) conns.elementAt(0);
                    doFlash(cmdInfo, client, conn.getID(), null);
                    sResult = null;
                }
                else if (nCount > 1)
                {
                    sResult = APIFormatter.format(FMT_AMBIGUOUS_CMD, FLASH);
                }
                else
                {
                    sResult = APIFormatter.format(FMT_ERR_NOTHING_TO_ACTION, FLASH);
                }
            }

            bResult = true;
            if (sResult != null)
            {
                client.writeResponse(cmdInfo, sResult);
            }
        }
        return (bResult);
    }

    /***
     * processes the answer command for a voice call
     * - when there is just one voice call in setup
     * - when there are multiple voice calls in setup
     */
    protected boolean onAnswer(CommandProcessor processor, CommandInfo cmdInfo,
                               IAPIClient client)
    {
        String[] sParams = cmdInfo.getParamsArray();
        APICmdAgent agent = APICmdAgent.getInstance();
        String sAgentResponse = "False";
        String sResult = null;
        // sValues[0] keeps the type word typed by the user; sValues[1] is overwritten with PASSED
        // or ERR_FAILED in the video path.
        String[] sValues = { sParams[0], PASSED };

        trace("onAnswer(): Entered " + " sParams[0]=" + sParams[0]);

        if (sParams[0].equals(PHONE))
        {
            /* check for calls of voiceonly type */
            PVector conns = m_confStats.getAllVoiceConnections();

            if (null != conns)
            {
                Trace.traceDebug(this, "conns: " + conns.toString());

                int nCount = conns.size();

                if (nCount == 1)
                {
                    // there is only one call, answer it.
                    Connection conn = (Connection) conns.elementAt(0);

                    // A single voice connection that is not answerable is reported as nothing to
                    // answer rather than as an error from answer().
                    if (conn.isAnswerable())
                    {
                        conn.answer();
                    }
                    else
                    {
                        sResult = APIFormatter.format(FMT_ERR_NOTHING_TO_ACTION,
                                                      ANSWER);
                    }
                }
                else
                {
                    // These messages are written only when the type word is the sole parameter:
                    // more than one voice call is ambiguous, and zero calls means nothing to
                    // answer. With an extra parameter and a count other than one, nothing is
                    // answered or written.
                    if (sParams.length == 1)
                    {
                        if (nCount > 1)
                        {
                            sResult = APIFormatter.format(FMT_AMBIGUOUS_CMD,
                                                          ANSWER);
                        }
                        else
                        {
                            sResult = APIFormatter.format(FMT_ERR_NOTHING_TO_ACTION,
                                                          ANSWER);
                        }
                    }
                }
            }
            else
            {
                // A null voice connection list is reported as "answer incoming phone call failed".
                String[] parms = { PHONE, ERR_FAILED };
                sResult = APIFormatter.format(FMT_ANSWER_OUTPUT, parms);
            }
        }
        else
        {
            // We are dealing with Video
            String strConnID = null;
            // The second parameter is the connection id for the video answer.
            if ((sParams[1] == null) || (sParams[1].length() == 0))
            {
                // ERROR ... no conn id
                strConnID = null;
            }
            else
            {
                strConnID = sParams[1];
            }

            // send answer cmd with the conn id appended
            sAgentResponse = agent.answerVideo(sParams[1]);
            trace(
                  "onAnswer():    'sAgentResponse = agent.answerVideo()' sAgentResponse="
                  + sAgentResponse);

            // Only the exact agent reply "True" counts as success, giving for example "answer
            // incoming video call passed".
            if (sAgentResponse.equals("True"))
            {
                sValues[1] = PASSED;
            }
            else
            {
                sValues[1] = ERR_FAILED;
            }
            sResult = APIFormatter.format(FMT_ANSWER_OUTPUT, sValues);
        }
        if (sResult != null)
        {
            client.writeResponse(cmdInfo, sResult);
        }
        return (true);
    }

    /**
     * Suported Commands:
     * dial phone <number>
     * dial Any <address>
     * dial Any <speed> <address>
     * dial abk <nameOnAbk>
     */
    protected boolean onDial(CommandProcessor processor, CommandInfo cmdInfo,
        IAPIClient client)
    {
        String   sSpeed;
        String   sDialNum;
        if (null == m_callHandler)
        {
            m_callHandler    =
                (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");
        }
        if (null == m_errHandler)
        {
            m_errHandler    =
                (IErrorHandler)InterfaceStore.getInstance().get("IErrorHandler");
        }
        // Get the action (including parameters) as it exists
        // in the API, then get everything after the word 'dial'
        String cmd = cmdInfo.getTranslatedAction(processor, true);
        // Split the lowercased string by spaces for the individual
        // params to the 'dial' command.
        String[] sParams = BigBadMama.split(cmd, ' ');

        // Phone mode dials the third token, but only when the "potsenable" configuration flag is
        // true; an empty third token gets the missing-number message first.
        if (sParams[1].equals(PHONE))
        {
            if (sParams[2].equals(""))
            {
                client.writeResponse(cmdInfo, FMT_NO_NUMBER);
            }
            else
            {
                if  (ConfigurationManager.getInstance().
                    	getConfigVarBoolean("potsenable"))
                {
                    PVector numbers    = new PVector(2);
                    if (null != numbers)
                    {
                        // The dial list always carries two entries: the number first, then an
                        // empty type entry.
                        numbers.add(sParams[2]);
                        numbers.add(""); // this entry is for type
                        client.writeResponse(cmdInfo,"dialing phone\n");
                        m_callHandler.sendDialInfo(2,
                                                   -1,
                                                   null, 106,
                                                   7, numbers,
                                                   null, null);
                    }
                }
                else
                {
                    client.writeResponse(cmdInfo,POTS_NOT_ENABLED);
                }
            }
        }
        // This is  addressbook dial.
        else if (sParams[1].equalsIgnoreCase("addressbook") ||
                 sParams[1].equalsIgnoreCase(ABK))
        {
            // The name is taken from the user's own parameters, not from the split action, and is
            // unquoted and trimmed before the address book lookup.
            String[] sUserParams    = cmdInfo.getParamsArray();
            PVector des =
                ABKCommands.getEntry(APIUtils.unquoteString(sUserParams[0]).trim(), 0);
            // A single match is dialed directly. With several matches, the first entry whose name
            // equals the parameter, ignoring case, is dialed. The comparison uses the parameter as
            // typed, not the unquoted form.
            if ( 1 == des.size() )
            { 
                client.writeResponse(cmdInfo, "dialing addressbook " +
                                     sUserParams[0] + "\n");
                DirectoryServiceManager.getInstance().dialItem((DirectoryEntry)des.elementAt(0), 
                                                               2, -1);
            } else {
                if ( 0 == des.size() ) {
                    client.writeResponse(cmdInfo, APIFormatter.format(
                                                "info: {0}", "no match(s) found"));
                } else {
                    boolean entryDialed = false;
                    for (int i = 0; i < des.size(); i++) {
                        DirectoryEntry entry = (DirectoryEntry)des.elementAt(i);

                        if (entry.getName().equalsIgnoreCase(sUserParams[0])) {
                            client.writeResponse(cmdInfo, "dialing addressbook " +
                                                 sUserParams[0] + "\n");
                            DirectoryServiceManager.getInstance().dialItem(entry, 
                                                                           2, -1);
                            entryDialed = true;
                            break;
                        }
                    }
                    // When several entries matched but none by exact name, the count is reported,
                    // for example "info: ambiguous specification 3 possible matches".
                    if (!entryDialed) {
                        String[] sValues = new String[] { "ambiguous specification",
                                Integer.toString(des.size()),
                                "possible matches" };
                        client.writeResponse(cmdInfo, APIFormatter.format(
                                "info: {0} {1} {2}", sValues));
                    }
                }
            }
        }
        else if (sParams[1].equalsIgnoreCase("Any"))
        {
            // Four tokens mean "dial any <speed> <address>", and the speed must pass the error
            // handler's check. Three tokens mean "dial any <address>", and the speed defaults to
            // "auto".
            if (sParams.length == 4 && !m_errHandler.isValidSpeed(sParams[2]))
            {
                client.writeResponse(cmdInfo, ERROR_INVALID_SPEED);
            }
            else
            {
                PVector numbers = new PVector(2);
                // if only 3 params to command, there is no speed given
                if (sParams.length == 4)
                {
                    sSpeed = sParams[2];
                    sDialNum = sParams[3];
                }
                else
                {
                    // "Auto".toLowerCase() yields "auto", the default speed passed to
                    // sendDialInfo.
                    sSpeed = "Auto".toLowerCase();
                    sDialNum = sParams[2];
                }
                numbers.add(sDialNum);
                numbers.add("");
                // output this response before starting the dial.
                client.writeResponse(cmdInfo, "dialing manual");
                m_callHandler.sendDialInfo(2,
                                           -1,
                                           sSpeed,
                                           102,
                                           100,
                                           numbers,
                                           null,
                                           null);
            }
        }
        // Always reports success to the processor, even when the mode was unknown or dialing was
        // refused.
        return (true);
    }

    /**
     * Handles the flash command: flash <connection id> [duration].
     */
    protected boolean onFlash(CommandProcessor processor, CommandInfo cmdInfo,
        IAPIClient client)
    {
        boolean bResult = true;
        String[] sParams = cmdInfo.getParamsArray();
        int nCount = sParams.length;

        if ((nCount != 1) && (nCount != 2))
        {
            bResult = false;
        }

        else
        {
            String sDuration = null;

            if (nCount == 2)
            {
                sDuration = sParams[1];
            }
            doFlash(cmdInfo, client, sParams[0], sDuration);
        }

        // This gives the same result as bResult for every count: 1 or 2 give true, and 0 or 3 and
        // more give false.
        return ((nCount > 0) && (nCount <= 2));
    }

    /**
     * This gets called by the command processor. It dispatches
     * the flash, hangup, phone, answer and dial commands to
     * their handlers.
     */
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo,
                             IAPIClient objClient)
    {
        boolean bResult = true;
        // Repeats the static lookup so that a stats interface registered after class loading is
        // picked up.
        if (null == m_confStats)
        {
            m_confStats    =
                (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
        }

        // Get the main command to know which handler applies.
        String sCmd = cmdInfo.getMainCommand();

        trace("onCommand(): Entered " + " sCmd=" + sCmd);
        
        if (sCmd.equals(FLASH))
        {
            bResult = onFlash(processor, cmdInfo, objClient);
        }
        else if (sCmd.equals(CALL_HANGUP))
        {
            // The hangup type is the second token of the trimmed action string; for example,
            // "hangup video 3" gives "video", and any word other than the four type words gets the
            // illegal-parameters message.
            String []sCmdTokens = BigBadMama.split(cmdInfo.getActionString().trim(), ' ');
            String sType = sCmdTokens[1];
            if (sType.equalsIgnoreCase(PHONE) ||
                sType.equalsIgnoreCase(VIDEO) ||
                sType.equalsIgnoreCase(ALL) ||
                sType.equalsIgnoreCase(CONNECTION) ) {
                bResult = onHangup(processor, cmdInfo, objClient,sType);
            } else {
                String sResponse =
                    processor.getMsgForIllegalParams(cmdInfo);
                objClient.writeResponse(cmdInfo, sResponse);
                bResult = false;
            }
        }
        else if (sCmd.equals(PHONE))
        {
            // This will insert the odd-ball ":flash" into an arg.
            cmdInfo.insertNonMainCommandsAsArgs();
            // After the insert, sParams[0] in onPhone holds the sub-command word such as "clear"
            // or "flash".
            bResult = onPhone(processor, cmdInfo, objClient);
        }
        else if (sCmd.equals(ANSWER))
        {
            cmdInfo.insertNonMainCommandsAsArgs();
            bResult = onAnswer(processor, cmdInfo, objClient);
        }
        // We are checking the account code before dialing
        else if (sCmd.equals(CALL_DIAL))
        {
            // Dialing goes ahead only when the account code validator accepts; otherwise the user
            // is asked to set an account number, and the result stays true.
            if(!shouldAbortSinceMissingAccountNumber())
            {
            bResult = onDial(processor, cmdInfo, objClient);  
            }
            else
            {
               objClient.writeResponse(cmdInfo,NEED_ACCT_NUM);
            }
        }
        return bResult;
    }

    /**
     * Has an empty body, so every trace(...) call in this class produces no output.
     */
    private void trace(String sTraceMsg)
    {
    }

    /**
     * Reports an error at once when the stats are missing or the id is not an active connection.
     * For an active id, it leaves the outcome to a FlashResponse and writes nothing itself.
     */
    private void doFlash(CommandInfo cmdInfo, IAPIClient client, String sConn,
                         String sDuration)
    {
        String sResult = null;

        // make sure we have a conference running
        if (null == m_confStats)
        {
            sResult = "error: command execution failed";
        }
        else if
        (m_confStats.isActiveConnection(sConn))
        {
            StringBuffer sMsg = new StringBuffer("connection flash ");

            sMsg.append(sConn);

            if (null != sDuration)
            {
                sMsg.append(" ");
                sMsg.append(sDuration);
            }

            // FlashResponse subscribes in its constructor, before the tone is sent, so the
            // subsystem's flash reply can be received. Its user data holds the main command, which
            // chooses "phone flash" or "flash" wording, and the connection id, which is matched
            // against the reply.
            new FlashResponse(this, client, cmdInfo, new String[]{ cmdInfo.getMainCommand(), sConn });
            VScreenUtil.sendDTMFToneToSubSystem('!');
        }

        else
        {
            sResult = APIFormatter.format("error: call \"{0}\" does not exist", sConn);
        }

        if (null != sResult)
        {
            client.writeResponse(cmdInfo, sResult);
        }
    }

    /**
     * Returns the native result string only when the result code is 0, and null otherwise. If the
     * native library is not linked, the UnsatisfiedLinkError is caught, traced, and null is
     * returned.
     */
    private String sendMessage(String sCommand)
    {
        String     rc = null;

        try
        {
            CmdResult  results = new CmdResult();
            NativeAccess.sendMessage(sCommand, results);
            if (null != results && results.resultCode() == 0)
                rc = results.resultString();
        }
        catch (UnsatisfiedLinkError e)
        {
            Trace.traceDebug(this, "Error: sendMessage: " + sCommand);
        }

        return rc;
    }

    /**
     * Tracks the connection ids still waiting for a hangup event. Each hangup event naming a
     * pending id removes it, and when the last is gone the handler unregisters and writes
     * "<action> success". Events for ids not in the list are ignored.
     */
    private class HangupResponseHandler extends APIEvent implements IAPIEventListener
    {
        private PVector   m_callIDs;
        // If the call needs to get killed, use the callhandler.
        private       ICallHandler   m_callHandler;
        private final IAPIClient     m_client;        
        private final CommandInfo    m_cmdInfo;
        private final APIEventRegistrar m_registrar;
        
        HangupResponseHandler(CommandProcessor proc, 
                              CommandInfo  cmdInfo, 
                              IAPIClient client,
                              PVector conns, 
                              ICallHandler handler) {
            m_callIDs        = conns;
            m_client        = client; 
            m_cmdInfo        = cmdInfo;
            m_registrar    = proc.getEventRegistrar();
            m_registrar.registerForEvent(CALL_HANGUP, this);
            m_callHandler   = handler;
        }
        
        public void onEvent (String sEvent) {
            // The event string is compared with the stored ids, so it is expected to be a
            // connection id.
            int id = m_callIDs.indexOf(sEvent);
            if (-1 != id) {
                m_callIDs.removeElementAt(id);
                // The success line is written once, only after every targeted connection has
                // reported; a partial set of events writes nothing.
                if (0==m_callIDs.size()) {
                    m_registrar.unregisterForEvent(CALL_HANGUP, this);
                    m_client.writeResponse(m_cmdInfo, APIFormatter.format("{0} {1}",m_cmdInfo.getActionString(), "success" ));
                    m_client.flush(m_cmdInfo);
                }
            }
        }
    
        public void hangupCall () {
            if (null != m_callHandler) {
                // The hangups are issued from an array taken from the pending list, while onEvent
                // removes entries from m_callIDs itself.
                String[] sIds = m_callIDs.toStringArray();
                for (int i = 0; i < sIds.length; i++) {
                    m_callHandler.hangup(sIds[i]);
                }
            } else {
                Trace.traceDebug(this,"no ICallHandler interface found, aborted!");
            }
        }
    }

    // Check the account code before dialing
    private boolean shouldAbortSinceMissingAccountNumber()
    {
        boolean bResult = false;
        AccountCodeValidator validator = AccountCodeValidator.getInstance();
        if( validator.validateAccountCodeWeb() )
        {
           bResult = false;
        }
        else
        {
           bResult = true;
        }
        return bResult;
    }
    
    /**
     * Handles flash responses to the client.
     */
    private static class FlashResponse extends APIAsyncSessionHandler 
    {
        private final LegacyCallCommands owner;
        String m_command;
        String m_id;
        private static final String STARTED = "started";
    
        public FlashResponse(LegacyCallCommands owner, 
                             IAPIClient client, 
                             CommandInfo   cmdInfo, 
                             Object userSupplied) 
        {
            super(client, cmdInfo, userSupplied);
            this.owner = owner;
            init();
        }
        
        public boolean doAction(Message aMsg) 
        {
            boolean bRc = false;
            int     nParams = aMsg.parameterCount();
    
            // Only flash messages with at least three parameters are handled.
            if ((3 <= nParams) && (aMsg.parameterAt(0).equals(FLASH)))
            {
                // compare id in the message to one we sent out.  If they're
                // equal, return result else ignore.
                String[] sData = (String[])getUserData();
                // User data must be the two-element array built in doFlash: the main command, then
                // the connection id.
                if (sData.length == 2)
                {
                    String sConnId = aMsg.parameterAt (1);
                    if (sConnId.equals(sData[1]))
                    {
                        // sData[0] equals command executed
                        String sCmd = (sData[0].equals(PHONE) ? PHONE + " " + FLASH : FLASH);
                        String sStatus = aMsg.parameterAt(2);
                        String sResponse   = null;
                        // For example, a message "flash 3 complete" for id 3 writes "flash
                        // succeeded" and removes the session. "flash 3 started" writes nothing and
                        // keeps listening.
                        if (sStatus.equals("complete"))
                        {
                            sResponse = APIFormatter.format("{0} {1}", new String[] {sCmd, "succeeded"});
                        }
                        else if (!sStatus.equals(STARTED))
                        {
                            if (sStatus.equals("error") && (4 == nParams))
                            {
                                sStatus = aMsg.parameterAt(3);
                                if (sStatus.equals("unsupported"))
                                {
                                    sResponse = APIFormatter.format("error: {0} {1}", new String[] {sCmd, "failed"});
                                }
                                else
                                {
                                    Trace.traceError (this, "Unexpected response from COMM");
                                    remove();
                                }
                            }
                            else
                            {
                                Trace.traceError (this, "Unexpected response from COMM");
                                remove();
                            }    
                        }
                        if (null != sResponse)
                        {
                            write(sResponse);
                            remove();
                        }
                    }
                    // Returns true for any flash message with valid user data, even when its id
                    // belongs to another connection and is ignored.
                    bRc = true;
                }
            }
            return bRc;
        }
    
        /**
         * Besides the base cleanup, this unsubscribes from message class 5, the same class init
         * subscribed to, so no further updates reach this session.
         */
        public void remove() 
        {
            super.remove();
            
            MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
        
            mRegistrar.unsubscribe(5, this);
        }
    
        public void update(Message aMsg) 
        {
            super.update(aMsg);
            
            // Handle matching messages while the session is active
            if (isActive() && aMsg.isMatch(5, 24))
            {
                // Matching messages reach doAction only while the session is still active, so
                // messages that arrive after remove() are not handled.
                doAction(aMsg);
            }
            
        }
    
        protected void init() 
        {        
            // Called from the constructor; the matching unsubscribe is in remove().
            MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
        
            mRegistrar.subscribe(5, this);        
        }
    }

}
