package rallavex.api;

/**
 * Gives (and for some names sets) the value of status variables under one or more keys.
 */
public interface IAPIStatusVarHandler
{
    String getValue(String sVarName);

    boolean setValue(String sVarName, String sVarValue);
}
