package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.PHashtable;

/**
 * A command whose reply comes later, from a message: it writes the reply to its client when the
 * message arrives. Each handler is kept under makeKey(main command, client name) until destroyed.
 */
public abstract class APIAsyncSessionHandler implements IMessageListener
{
    private static PHashtable ms_hashHandlers = new PHashtable(16);

    protected IAPIClient  m_client;
    protected CommandInfo m_cmdInfo;
    protected Object      m_userData;
    protected boolean     m_bRemoved = false;
    private String        m_sKey;

    public APIAsyncSessionHandler(IAPIClient client, CommandInfo cmdInfo, Object userData)
    {
        m_client = client;
        m_cmdInfo = cmdInfo;
        m_userData = userData;
        m_sKey = makeKey(null == cmdInfo ? null : cmdInfo.getMainCommand(),
                         null == client ? null : client.getName());
        ms_hashHandlers.put(m_sKey, this);
    }

    public static String makeKey(String sMainCmd, String sClientName)
    {
        return sMainCmd + ":" + sClientName;
    }

    /**
     * The active handler kept under the key, or null.
     */
    static APIAsyncSessionHandler find(String sKey)
    {
        APIAsyncSessionHandler handler = (APIAsyncSessionHandler) ms_hashHandlers.get(sKey);
        return (null != handler && handler.isActive()) ? handler : null;
    }

    String getKey()
    {
        return m_sKey;
    }

    public void update(Message aMsg)
    {
    }

    public void remove()
    {
        m_bRemoved = true;
    }

    public boolean isActive()
    {
        return !m_bRemoved;
    }

    public Object getUserData()
    {
        return m_userData;
    }

    /**
     * Writes the text to the client and sends it.
     */
    public void write(String sText)
    {
        m_client.writeResponse(m_cmdInfo, sText);
        m_client.flush(m_cmdInfo);
    }

    /**
     * Removes the handler kept under the key (this one or another) and forgets it.
     */
    public void destroy(String sKey)
    {
        APIAsyncSessionHandler handler = (APIAsyncSessionHandler) ms_hashHandlers.remove(sKey);
        if (null != handler && handler.isActive())
        {
            handler.remove();
        }
    }

    /**
     * Removes every handler of the client.
     */
    static void destroyAll(IAPIClient client)
    {
        Object[] handlers = ms_hashHandlers.values().toArray();
        for (int i = 0; i < handlers.length; i++)
        {
            APIAsyncSessionHandler handler = (APIAsyncSessionHandler) handlers[i];
            if (handler.m_client == client)
            {
                handler.destroy(handler.m_sKey);
            }
        }
    }

    public abstract boolean doAction(Message aMsg);

    protected abstract void init();
}
