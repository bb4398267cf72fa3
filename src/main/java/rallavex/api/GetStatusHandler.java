/*
 * Answers a getstatus entry by reading each '|'-separated status variable named in the action and
 * passing the values to the processor, which fills the response. Two kinds of variable are
 * resolved through exceptions from the status manager. Translation variables go to the processor's
 * translator with this entry's main command. Variables about the client or processor go to
 * processor.getVarFor.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.util.BigBadMama;

/**
 * Handles "getstatus" entries: the response with its $[..] and %[..] variables filled in, and
 * {0}, {1}, ... filled with the status variables the action names ("var|var2"; "nop" for none).
 */
class GetStatusHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sMainCmd = cmdInfo.getMainCommand();
        boolean bTranslate = cmdInfo.shouldTranslateResults();
        String sAction = processor.getActionOrReject(cmdInfo, objClient);
        if (null == sAction)
        {
            return false;
        }

        // The array stays null for an empty or "nop" action, so the response is written without
        // values.
        String[] sValues = null;
        sAction = sAction.trim();
        if (sAction.length() > 0 && !sAction.equals(APIConstants.NOP))
        {
            StatusVarManager statusMgr = StatusVarManager.getInstance();
            String[] sVars = BigBadMama.split(sAction, '|');
            sValues = new String[sVars.length];
            for (int i = 0; i < sVars.length; i++)
            {
                try
                {
                    sValues[i] = statusMgr.getVar(sVars[i].trim());
                }
                catch (ExceptionTranslateValueExtension expTranslate)
                {
                    // An untranslatable value becomes empty rather than null, so the length check
                    // below has a string to test.
                    sValues[i] = expTranslate.getTranslatedValue(sMainCmd, processor);
                    if (null == sValues[i])
                    {
                        sValues[i] = "";
                    }
                }
                catch (ExceptionNeedsMoreInfo expMoreInfo)
                {
                    sValues[i] = processor.getVarFor(expMoreInfo.getVarName(), objClient);
                }
                // Only non-empty values are translated as results, and a null translation keeps
                // the raw value.
                if (bTranslate && sValues[i].length() > 0)
                {
                    String sTemp = processor.translateResult(sMainCmd, sValues[i]);
                    if (null != sTemp)
                    {
                        sValues[i] = sTemp;
                    }
                }
            }
        }
        return processor.writeResponse(cmdInfo, objClient, sValues);
    }
}
