package rallavex.interfaces;

/**
 * Status of one call (ball) of a connection.
 */
public interface ICallStats
{
    int getBallIndex();
    String getBallState();
    String getCauseCode();
    String getFarSiteAddress();
    String getLocalSiteAddress();
}
