package rallavex.interfaces;

/**
 * Creates, removes and serves API sessions opened by the host (telnet, serial, memory).
 * Registered as "IAPISessionManager".
 */
public interface IAPISessionManager
{
    boolean createSession(String type, Integer session);
    boolean createSession(String type, Integer session, String fixedName);
    boolean deleteSession(Integer session);
    boolean deleteSession(String fixedName);
    Object[] routeToSession(Integer session, Object[] parms, long time);
}
