package rallavex.api;

import rallavex.util.PVector;

/**
 * A list of session handlers that receive an event source's texts.
 */
final class APIListener
{
    private PVector m_vecHandlers = new PVector();

    synchronized boolean link(APIAsyncSessionHandler aSession)
    {
        if (null == aSession || m_vecHandlers.contains(aSession))
        {
            return false;
        }
        m_vecHandlers.add(aSession);
        return true;
    }

    synchronized boolean unlink(APIAsyncSessionHandler aSession)
    {
        return m_vecHandlers.removeElement(aSession);
    }

    /**
     * The handler registered under the key made by APIAsyncSessionHandler.makeKey, or null.
     */
    synchronized APIAsyncSessionHandler find(String sKey)
    {
        for (int i = 0; i < m_vecHandlers.size(); i++)
        {
            APIAsyncSessionHandler handler = (APIAsyncSessionHandler) m_vecHandlers.elementAt(i);
            if (handler.getKey().equals(sKey))
            {
                return handler;
            }
        }
        return null;
    }

    /**
     * Writes the text to every active handler; removed ones are dropped.
     */
    void update(String sText)
    {
        Object[] handlers;
        synchronized (this)
        {
            handlers = new Object[m_vecHandlers.size()];
            m_vecHandlers.copyInto(handlers);
        }
        for (int i = 0; i < handlers.length; i++)
        {
            APIAsyncSessionHandler handler = (APIAsyncSessionHandler) handlers[i];
            if (handler.isActive())
            {
                handler.write(sText);
            }
            else
            {
                unlink(handler);
            }
        }
    }

    synchronized int getListenerCount()
    {
        return m_vecHandlers.size();
    }
}
