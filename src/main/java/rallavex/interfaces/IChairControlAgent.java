package rallavex.interfaces;

/**
 * Chair control as offered to the API and the web; each call returns the response text.
 * Registered as "IChairControlAgent".
 */
public interface IChairControlAgent
{
    String acquireChair();
    String cancelBroadcasting(String termNum);
    String disconnectRemoteTerminal(String termNum);
    String endAConference();
    String getList();
    String getTermName(String termNum);
    String makeMeBroadcaster();
    String releaseChair();
    String selectTerminalToBroadcast(String termNum);
    String selectTerminalToView(String termNum);
    String stopViewingATerminal(String termNum);
}
