package rallavex.interfaces;

/**
 * Reads status variables. Registered as "IStatusVarManager".
 */
public interface IStatusVarManager
{
    String getVar(String sVarName);
    boolean getVarBoolean(String sVarName);
}
