package rallavex.interfaces;

/**
 * Chair control requests sent to the host for a multipoint conference. Registered as "IChairControl".
 */
public interface IChairControl
{
    void cancelSelectBroadcaster(String confID);
    void mcuCancelSelectSiteToView();
    void mcuSelectSiteToView(int connectionId);
    void releaseChair();
    void requestFloor(String confID);
    void selectBroadcaster(String confID, String termNumber);
}
