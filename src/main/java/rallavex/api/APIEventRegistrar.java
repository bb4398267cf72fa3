package rallavex.api;

import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Keeps, per event key (e.g. "registercallstate"), the listeners registered for it and the event
 * sources that must be started while it has listeners. APIEvent.dispatch hands an event's text to
 * every listener of its key.
 */
final class APIEventRegistrar
{
    private static final APIEventRegistrar ms_instance = new APIEventRegistrar();

    /** key -> PVector of IAPIEventListener */
    private PHashtable m_hashListeners = new PHashtable(24);
    /** key -> PVector of APIEvent */
    private PHashtable m_hashSources = new PHashtable(24);

    static APIEventRegistrar getInstance()
    {
        return ms_instance;
    }

    /**
     * Adds an event source for a key; its init(boolean) is told when the key gets its first
     * listener and when it loses them.
     */
    void addEventSource(String sKey, APIEvent source)
    {
        getList(m_hashSources, sKey, true).add(source);
    }

    /**
     * Returns false when the listener was already registered for the key.
     */
    boolean registerForEvent(String sKey, IAPIEventListener listener)
    {
        boolean bResult = false;
        PVector vecListeners;
        synchronized (this)
        {
            vecListeners = getList(m_hashListeners, sKey, true);
            if (!vecListeners.contains(listener))
            {
                vecListeners.add(listener);
                bResult = true;
            }
        }
        if (bResult)
        {
            initSources(sKey, true);
        }
        return bResult;
    }

    /**
     * Returns false when the listener was not registered for the key.
     */
    boolean unregisterForEvent(String sKey, IAPIEventListener listener)
    {
        boolean bResult = false;
        synchronized (this)
        {
            PVector vecListeners = getList(m_hashListeners, sKey, false);
            if (null != vecListeners)
            {
                bResult = vecListeners.removeElement(listener);
                if (vecListeners.size() == 0)
                {
                    m_hashListeners.remove(sKey);
                }
            }
        }
        if (bResult)
        {
            initSources(sKey, false);
        }
        return bResult;
    }

    synchronized boolean isRegistered(String sKey, IAPIEventListener listener)
    {
        PVector vecListeners = getList(m_hashListeners, sKey, false);
        return null != vecListeners && vecListeners.contains(listener);
    }

    synchronized int getListenerCount(String sKey)
    {
        PVector vecListeners = getList(m_hashListeners, sKey, false);
        return (null == vecListeners) ? 0 : vecListeners.size();
    }

    /**
     * Hands the text to every listener of the key, in registration order.
     */
    void dispatch(String sKey, String sText)
    {
        Object[] listeners;
        synchronized (this)
        {
            PVector vecListeners = getList(m_hashListeners, sKey, false);
            if (null == vecListeners || vecListeners.size() == 0)
            {
                return;
            }
            listeners = new Object[vecListeners.size()];
            vecListeners.copyInto(listeners);
        }
        for (int i = 0; i < listeners.length; i++)
        {
            ((IAPIEventListener) listeners[i]).onEvent(sText);
        }
    }

    private void initSources(String sKey, boolean bHasListeners)
    {
        PVector vecSources = getList(m_hashSources, sKey, false);
        if (null != vecSources)
        {
            for (int i = 0; i < vecSources.size(); i++)
            {
                ((APIEvent) vecSources.elementAt(i)).init(bHasListeners);
            }
        }
    }

    private PVector getList(PHashtable table, String sKey, boolean bCreate)
    {
        String sLowerKey = sKey.toLowerCase();
        PVector vecResult = (PVector) table.get(sLowerKey);
        if (null == vecResult && bCreate)
        {
            vecResult = new PVector();
            table.put(sLowerKey, vecResult);
        }
        return vecResult;
    }
}
