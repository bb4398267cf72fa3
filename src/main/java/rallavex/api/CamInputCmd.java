package rallavex.api;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;

/**
 * camerainput <n> get reads camerainputsignal for camera n. camerainput <n> <value> sets it.
 */
final class CamInputCmd implements IAPICmdHandler
{
	public boolean onCommand
		(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
	{
		boolean bResult = true;

		String[] sParams = cmdInfo.getParamsArray();
		int nCam = rallavex.util.Math.atoi(sParams[0]);

		// is get.
		boolean bGet = false;

		// Need at least two params to qualify as get.
		if (2 <= sParams.length &&
			sParams[1].equalsIgnoreCase("get"))
		{
			bGet = true;
		}

        // Camera numbers are 1-based and capped by FeatureSet.getMaxNumberOfCameras().
        if (0 < nCam && nCam <=
                FeatureSet.getMaxNumberOfCameras())
        {
            if (SystemType.getType() == SystemType.HDX7000
			||  SystemType.getType() == SystemType.HDX7000HD)
            {
                // shift camera map so that
                // near normal and far video IN are associated with camera 3 & 4
                // respectively
                // this allows calls on these machines to get the same camera source
                // as calls on a viewstation
                switch (nCam)
                {
                    case 2:
                    {
                        // fall through
                    }
                    case 3:
                    {
                        ++nCam;
                        break;
                    }
                }
            }

            // Configuration instances are 0-based, so camera 1 is instance 0.
            int nInstance = nCam - 1;

            String sVarName =
				Configuration.getNormalizedVarName
		            ("camerainputsignal", nInstance);

		    // Get: read the config value and respond with its translation.
            if (bGet)
            {
				String sValue =
					ConfigurationManager.getInstance().getConfigVar(sVarName);
				sValue = processor.translateResult
					(cmdInfo.getMainCommand(), sValue);

                // The reply echoes the camera number as sent, not the shifted one.
                final String TEMPLATE = "camerainput {0} {1}";
				String sResponse =
					APIFormatter.format
						(TEMPLATE,
						sParams[0], sValue);
			    objClient.writeResponse(cmdInfo, sResponse);
		    }
            else if (sParams.length < 2)
            {
				objClient.writeResponse
					(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            }
            // Set: translates the parameter, writes it to the system
            // configuration and sends the response
            else
            {
				String sValue =
					processor.translateParam
					(cmdInfo.getMainCommand(),
					sParams[1]);

                // Write the config an then respond
                if (ConfigurationManager.getInstance().setConfigVar
					(sVarName, sValue, false, objClient.getConfigFeedbackObject()))
                {
                    final String TEMPLATE = "camerainput {0} {1}";
					String sResponse =
						APIFormatter.format
							(TEMPLATE,
							 sParams[0],
							 sParams[1]);
					objClient.writeResponse(cmdInfo, sResponse);
                }
                else
                {
					// Parse the illegal parameters results.

					String sResults =
						processor.getMsgForIllegalParams(cmdInfo);

					objClient.writeResponse(cmdInfo, sResults);
                }
            }
        }
        else
        {
	        objClient.writeResponse
				(cmdInfo, "error: this command is not supported on this model");
        }

        return bResult;
	}
}
