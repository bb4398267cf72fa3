/*
 * Answers names that start with speeds.supported, in any case, with the supported speeds joined by
 * the delimiter in the name's third dot-separated component; any other name, or a missing speed
 * list, gives an empty string.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.PVector;

/**
 * Returns simple values for speeds
 */

final class SpeedsHandler extends DefaultHandler
{
	public String getValue(String sVarName)
		{
		String sResult = "";

		if (sVarName.toLowerCase().startsWith("speeds.supported"))
            {
            getComponent(sVarName, 1);
            String sDelimitter = getComponent(sVarName, 2);

            PVector vecSpeeds = 
                ConfigurationManager.getInstance().getSpeedSupportedVector();

            // With no speed vector the answer stays empty rather than failing.
            if (null != vecSpeeds)
                {
                sResult = vecSpeeds.toListString(sDelimitter);
                }
            }

        return sResult;
        }
    }
