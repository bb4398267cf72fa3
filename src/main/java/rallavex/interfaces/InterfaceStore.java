package rallavex.interfaces;

import java.util.Hashtable;

/**
 * Registry of the implementations by interface name. Each implementation registers itself under
 * the name of its interface (e.g. "IConfigManager"); callers look it up there, so the parts need
 * not know each other's classes. A later set() under the same name replaces the earlier one.
 */
public final class InterfaceStore
{
    private static InterfaceStore ms_instance = null;

    private Hashtable m_interfaces = new Hashtable();

    private InterfaceStore()
    {
    }

    public static synchronized InterfaceStore getInstance()
    {
        if( ms_instance == null )
        {
            ms_instance = new InterfaceStore();
        }
        return ms_instance;
    }

    /**
     * @return the implementation registered under sName, or null when none is registered yet.
     */
    public Object get( String sName )
    {
        return m_interfaces.get( sName );
    }

    /**
     * Registers objImpl under sName. A null implementation removes the entry.
     */
    public void set( String sName, Object objImpl )
    {
        if( objImpl == null )
        {
            m_interfaces.remove( sName );
        }
        else
        {
            m_interfaces.put( sName, objImpl );
        }
    }
}
