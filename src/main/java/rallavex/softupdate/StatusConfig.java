/*
 * Status-variable handler backed by configuration: getVar splits the name on dots and looks up the
 * token at index 1 in ConfigurationManager.
 */
package rallavex.softupdate;

import rallavex.util.BigBadMama;

class StatusConfig
    implements IStatusVarHandler
{
    public static final String CONFIG = "config";

    public String getVar(String sVarName)
    {
        String sCfgVar = BigBadMama.getToken(sVarName, ".", 1);
        return ConfigurationManager.getInstance().getConfigVar(sCfgVar);
    }

    public boolean setVar(String sVarName, String sVarValue)
    {
        boolean bSuccess = true;
        return bSuccess;
    }
}
