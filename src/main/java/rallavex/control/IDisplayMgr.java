package rallavex.control;

/**
 * The display manager as the PIP panel sees it.
 */
public interface IDisplayMgr
{
    public void registerPIP(PPIPPanel thePIP);

    public void unregisterPIP(PPIPPanel thePIP);
}
