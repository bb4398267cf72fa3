package rallavex.interfaces;

/**
 * The global management agent: its server list and the status texts it builds.
 * Registered as "IGMSAgent".
 */
public interface IGMSAgent
{
    boolean addGMSURL(String tempURLString);
    String getAdvancedNetworkStatsDelimString();
    String getAdvancedNetworkStatsXML();
    String getConferenceStatusXML();
    String getInterfaceXML();
    String getNetworkStatsDelimString();
    String getNetworkStatsXML();
    String getStaticString();
    String getSystemXML();
    void loopConfStatus(int loopCount);
    void removeAllSubscribers();
    boolean removeGMSURL(String tempURLString);
}
