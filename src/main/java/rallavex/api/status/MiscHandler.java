package rallavex.api.status;

import rallavex.constants.FeatureSet;

/**
 * nummonitors: how many monitors the system drives; chcomma, chpipe, chdollar: the characters
 * the command table cannot hold literally.
 */
final class MiscHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sKey = sVarName.toLowerCase();
        if (sKey.equals("nummonitors"))
        {
            return String.valueOf(FeatureSet.getMaxNumberOfMonitors());
        }
        if (sKey.equals("chcomma"))
        {
            return ",";
        }
        if (sKey.equals("chpipe"))
        {
            return "|";
        }
        if (sKey.equals("chdollar"))
        {
            return "$";
        }
        return "";
    }
}
