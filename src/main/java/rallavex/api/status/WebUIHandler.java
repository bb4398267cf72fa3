/*
 * Answers two families of names. config.<name> returns the raw configuration value, but shows a
 * non-empty protected or password value as "*". sconfig.<name> returns "True" or "False", either
 * from six named enable checks or from the general feature check. Because "sconfig" does not start
 * with "config", the two branches never overlap, and any other name gives an empty string.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;

/**
 * Returns values for config.* related API APIs
 */
final class WebUIHandler extends DefaultHandler
{
public String getValue(String sVarName)
    {
    String sResult = "";

    if (sVarName.toLowerCase().startsWith("config"))
        {
        // Component 1 is the configuration name after "config"; when it is null the result stays
        // empty.
        sVarName = getComponent(sVarName, 1);
        if (null != sVarName)
            {
            sVarName = sVarName.toLowerCase();
            sResult = ConfigurationManager.getInstance().getConfigVar(sVarName);

            // Is this a protected or password var
            if (ConfigNames.isProtectedOrPasswordVar(sVarName) && sResult.length() != 0)
                {
                sResult = "*";
                }
            }
        }
    else if (sVarName.toLowerCase().startsWith("sconfig"))
        {
        ConfigurationManager myMgr = ConfigurationManager.getInstance();

        int nIndex = sVarName.indexOf('.');
        boolean bResult = false;

        // The text after the first dot is lowercased, so "SConfig.VGAINEnabled" becomes
        // "vgainenabled" and is answered by isVGAINEnabled.
        sVarName = sVarName.substring(nIndex + 1).toLowerCase();
        // other than the normal check, there is some alias look ups here
        if (sVarName.equals("mpenabled"))
            {
            bResult = ConfigurationManager.isMPEnabled();
            }
        else if (sVarName.equals("vgainenabled"))
            {
            bResult = ConfigurationManager.isVGAINEnabled();
            }
        else if (sVarName.equals("secondmonitorenabled"))
            {
            bResult = ConfigurationManager.isSecondMonitorEnabled();
            }
        else if (sVarName.equals("vcpclanvsxenabled"))
            {
            bResult = ConfigurationManager.isVCPCLanEnabled();
            }
        else if (sVarName.equals("hdvideoioenabled"))
            {
            bResult = ConfigurationManager.isHDVideoIOEnabled();
            }
        else if (sVarName.equals("ppcipcontentenabled"))
            {
            bResult = ConfigurationManager.isPPCIPContentEnabled();
            }
        else
            {
            // Any name other than the six aliases is treated as a feature name.
            bResult = myMgr.isFeatureEnabled(sVarName);
            }

        if (bResult)
            {
            sResult = "True";
            }
        else
            {
            sResult = "False";
            }
        }
    return sResult;
    }
}
//=======================================================================================
