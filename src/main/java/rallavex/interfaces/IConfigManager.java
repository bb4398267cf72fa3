package rallavex.interfaces;

/**
 * Reads and writes configuration variables. Registered as "IConfigManager".
 */
public interface IConfigManager
{
    String getConfigVar(String sVarName);
    boolean getConfigVarBoolean(String sVarName);
    boolean isUsingTouchscreen();
    boolean setConfigVar(String sVarName, String sVarValue, boolean bNotifyOnFailure);
}
