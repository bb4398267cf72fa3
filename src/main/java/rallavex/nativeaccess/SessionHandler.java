package rallavex.nativeaccess;

import rallavex.interfaces.IAPISessionManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

/**
 * Handles NC_SESSION_MANAGER: the subsystem opens, closes and feeds API sessions (telnet, serial)
 * through the IAPISessionManager registered in InterfaceStore.
 *
 * parms[0] is the Integer sub-command:
 *   SESSION_CREATE  parms[1] type (byte[]: api, api-serial, telnet, api-mem), parms[2] Integer
 *                   session id, optional parms[3] fixed name (byte[]); answers "true" or "false"
 *   SESSION_DELETE  parms[1] Integer session id, or the fixed name (byte[]); answers "true" or
 *                   "false"
 *   SESSION_ROUTE   parms[1] Integer session id, parms[2..] the parameters for the session
 *                   (parms[2] is the command line as byte[]); answers what the session returns,
 *                   or an empty text for an unknown session
 * Anything else, or no session manager yet, answers an empty text.
 */
public class SessionHandler extends CommandHandler
{
    public static final int SESSION_CREATE = 1;
    public static final int SESSION_DELETE = 2;
    public static final int SESSION_ROUTE  = 3;

    public SessionHandler(int cmdID)
    {
        super(cmdID);
    }

    public void processDefaultEvent(int cmdID, Object [] parms, long time)
    {
        Object[] results = null;

        try
        {
            IAPISessionManager sessionMgr =
                (IAPISessionManager) InterfaceStore.getInstance().get("IAPISessionManager");

            if (sessionMgr != null)
            {
                int subcmd = ((Integer) parms[0]).intValue();

                switch (subcmd)
                {
                    case SESSION_CREATE:
                    {
                        String type = new String((byte[]) parms[1]);
                        Integer session = (Integer) parms[2];
                        boolean bCreated;
                        if (parms.length > 3)
                        {
                            bCreated = sessionMgr.createSession(type, session, new String((byte[]) parms[3]));
                        }
                        else
                        {
                            bCreated = sessionMgr.createSession(type, session);
                        }
                        results = new Object[] { String.valueOf(bCreated).getBytes() };
                        break;
                    }

                    case SESSION_DELETE:
                    {
                        boolean bDeleted;
                        if (parms[1] instanceof Integer)
                        {
                            bDeleted = sessionMgr.deleteSession((Integer) parms[1]);
                        }
                        else
                        {
                            bDeleted = sessionMgr.deleteSession(new String((byte[]) parms[1]));
                        }
                        results = new Object[] { String.valueOf(bDeleted).getBytes() };
                        break;
                    }

                    case SESSION_ROUTE:
                    {
                        Object[] sessionParms = new Object[parms.length - 2];
                        System.arraycopy(parms, 2, sessionParms, 0, sessionParms.length);
                        results = sessionMgr.routeToSession((Integer) parms[1], sessionParms, time);
                        break;
                    }

                    default:
                        Trace.traceError(this, "unknown session command " + subcmd);
                        break;
                }
            }
        }
        catch (Throwable t)
        {
            // bad or missing parameters
            Trace.traceError(this, "session command failed: " + t.toString());
            results = null;
        }

        if (results == null || results.length == 0)
        {
            results = new Object[] { "".getBytes() };
        }
        setResults(results);
    }
}
