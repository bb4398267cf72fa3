/*
 * Keeps event registrations per client. Each client gets one ClientListener, held in a static
 * table keyed by client; APIEventRegistrar passes event text to it, and it records the keys it is
 * registered for. onCommand parses a verb and a key, loops over the legacy events for "all", and
 * serves the sleep event through an APIAsyncSessionHandler rather than the registrar. When nothing
 * changes, the client gets a duplicate or no-registration info line. unregisterAll uses the
 * recorded keys to drop everything for a client.
 */
package rallavex.api;

import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * "registration" entries: the action is "<register|unregister|notify|nonotify> <event key>"
 * (e.g. "register registercallstate", or "register all" for every legacy event). A registered
 * client gets each event's text as it happens. The sleep event (registersleep) is served by an
 * APIAsyncSleepEvent kept for the client.
 */
final class NotificationCmd implements IAPICmdHandler
{
    /**
     * The key, after lowercasing, that selects every entry of ALL_EVENTS.
     */
    private static final String ALL = "all";

    /** The legacy events "register all" covers. */
    private static final String[] ALL_EVENTS = {
        APIConstants.LEGACY_CALLSTATE_NOTIFICATION, APIConstants.LEGACY_CAMERA_NOTIFICATION,
        APIConstants.LEGACY_CHAIRCONTROL_NOTIFICATION, APIConstants.CONFIGCHANGE_NOTIFICATION,
        APIConstants.LEGACY_ENCRYPTION_NOTIFICATION, APIConstants.POPUP_NOTIFICATION,
        APIConstants.POPUP_STATE_NOTIFICATION, APIConstants.LEGACY_PRESET_NOTIFICATION,
        APIConstants.LEGACY_SYSINFO_NOTIFICATION, APIConstants.LEGACY_VIDEO_NOTIFICATION,
        APIConstants.LEGACY_VOLUME_NOTIFICATION };

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static NotificationCmd ms_instance = null;

    /** IAPIClient -> its ClientListener */
    private static PHashtable ms_hashListeners = new PHashtable(16);

    static synchronized NotificationCmd getInstance()
    {
        if (null == ms_instance)
        {
            ms_instance = new NotificationCmd();
        }
        return ms_instance;
    }

    /**
     * Passes each event's text to its client.
     */
    private static final class ClientListener implements IAPIEventListener
    {
        /**
         * The client that receives this listener's events.
         */
        private final IAPIClient m_client;
        /**
         * The keys this listener is registered for, added and removed only when the registrar
         * reports success; getRegistrations and unregisterAll read them.
         */
        private PVector m_vecKeys = new PVector();

        ClientListener(IAPIClient client)
        {
            m_client = client;
        }

        public void onEvent(String sEvent)
        {
            // cmdInfo is null because an event answers no command; the text is written and flushed
            // at once.
            m_client.flush(null, sEvent);
        }
    }

    /**
     * Lookup and creation share the table lock, so one client never gets two listeners. With
     * bCreate false a missing listener stays null, so queries and unregistering add no entries.
     */
    private static ClientListener getListener(IAPIClient client, boolean bCreate)
    {
        synchronized (ms_hashListeners)
        {
            ClientListener listener = (ClientListener) ms_hashListeners.get(client);
            if (null == listener && bCreate)
            {
                listener = new ClientListener(client);
                ms_hashListeners.put(client, listener);
            }
            return listener;
        }
    }

    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sAction = APIUtils.substituteVars(cmdInfo.getActionString());
        // Variables are substituted and the text lowercased before tokenizing; exactly two tokens,
        // a verb and a key, are accepted.
        PVector vecTokens = (null == sAction) ? null : APICommandTable.tokenizeInput(sAction.trim().toLowerCase());
        if (null == vecTokens || vecTokens.size() != 2)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }
        String sVerb = (String) vecTokens.elementAt(0);
        String sKey = (String) vecTokens.elementAt(1);
        // notify and nonotify are synonyms for register and unregister.
        boolean bRegister = sVerb.equals(APIConstants.REGISTER) || sVerb.equals(APIConstants.NOTIFY);
        if (!bRegister && !sVerb.equals(APIConstants.UNREGISTER) && !sVerb.equals(APIConstants.NONOTIFY))
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }

        APIEventRegistrar registrar = processor.getEventRegistrar();
        boolean bChanged;
        // "|=" does not short-circuit, so every event is tried; a client already registered for
        // one event still gets the other ten, and the command succeeds.
        if (sKey.equals(ALL))
        {
            bChanged = false;
            for (int i = 0; i < ALL_EVENTS.length; i++)
            {
                bChanged |= setRegistered(registrar, objClient, ALL_EVENTS[i], bRegister);
            }
        }
        else if (sKey.equals(APIConstants.LEGACY_SLEEP_NOTIFICATION))
        {
            // The sleep registration exists exactly when a handler is found under the main command
            // and client name. A change means registering with none present or unregistering with
            // one present; registering creates an APIAsyncSleepEvent, and unregistering destroys
            // the handler.
            String sHandlerKey = APIAsyncSessionHandler.makeKey(cmdInfo.getMainCommand(), objClient.getName());
            APIAsyncSessionHandler handler = APIAsyncSessionHandler.find(sHandlerKey);
            bChanged = bRegister ? (null == handler) : (null != handler);
            if (bChanged && bRegister)
            {
                new APIAsyncSleepEvent(objClient, cmdInfo, APIConstants.LEGACY_SLEEP_NOTIFICATION);
            }
            else if (bChanged)
            {
                handler.destroy(sHandlerKey);
            }
        }
        else
        {
            bChanged = setRegistered(registrar, objClient, sKey, bRegister);
        }

        // Nothing changed: registering again gets the duplicate-registration info line, and
        // unregistering an absent key gets the no-registration line; both return false.
        if (!bChanged)
        {
            objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_API_INFO_1,
                bRegister ? APIConstants.API_ERR_DUPE_REGISTATION_REQ : APIConstants.API_ERR_NO_REGISTRATION_ACTIVE));
            return false;
        }
        objClient.writeResponse(cmdInfo, APIUtils.substituteVars(cmdInfo.getResponse()));
        return true;
    }

    private static boolean setRegistered(APIEventRegistrar registrar, IAPIClient client, String sKey, boolean bRegister)
    {
        boolean bResult;
        // Registering creates the listener if needed; unregistering does not, so a client with no
        // listener returns false without touching the registrar.
        ClientListener listener = getListener(client, bRegister);
        if (bRegister)
        {
            bResult = registrar.registerForEvent(sKey, listener);
            if (bResult)
            {
                // The key is recorded only when the registrar accepted it, keeping m_vecKeys in
                // step with the registrar.
                listener.m_vecKeys.add(sKey);
            }
        }
        else
        {
            bResult = null != listener && registrar.unregisterForEvent(sKey, listener);
            if (bResult)
            {
                listener.m_vecKeys.removeElement(sKey);
            }
        }
        return bResult;
    }

    /**
     * Whether the client is registered for the event sAction + sEvent (e.g. "register" +
     * "chaircontrol").
     */
    static boolean isCurrentlyRegistered(IAPIClient client, APIEventRegistrar registrar, CommandInfo cmdInfo,
                                         String sAction, String sEvent)
    {
        // Queries never create a listener; a client without one is not registered.
        ClientListener listener = getListener(client, false);
        return null != listener && registrar.isRegistered(sAction + sEvent, listener);
    }

    /**
     * The event keys the client is registered for.
     */
    PVector getRegistrations(IAPIClient client)
    {
        // A new vector, so NotificationListCmd can append the sleep key without changing the
        // listener's list.
        PVector vecResult = new PVector();
        ClientListener listener = getListener(client, false);
        if (null != listener)
        {
            vecResult.addAll(listener.m_vecKeys);
        }
        return vecResult;
    }

    /**
     * Drops every event registration of the client.
     */
    void unregisterAll(APIEventRegistrar registrar, IAPIClient client)
    {
        ClientListener listener;
        synchronized (ms_hashListeners)
        {
            // The listener leaves the table under the lock before its keys are unregistered, using
            // a snapshot array of them.
            listener = (ClientListener) ms_hashListeners.remove(client);
        }
        if (null != listener)
        {
            Object[] keys = listener.m_vecKeys.toArray();
            for (int i = 0; i < keys.length; i++)
            {
                registrar.unregisterForEvent((String) keys[i], listener);
            }
        }
    }

    /**
     * Ends the client's pending asynchronous replies (sleep events and the like).
     */
    static void cleanupAnyAsyncHandlers(APIClient client)
    {
        APIAsyncSessionHandler.destroyAll(client);
    }
}
