/*
 * Declares ending calls, whether all at once, by connection type or by ID, and starting one from
 * dial info.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Places and ends calls. Registered as "ICallHandler".
 */
public interface ICallHandler
{
    void hangup();
    void hangup(int connType);
    void hangup(String id);
    void sendDialInfo(int sourceType, int subSourceType, String speed, int connectionType, int callType, PVector numbers, String extension, String password);
}
