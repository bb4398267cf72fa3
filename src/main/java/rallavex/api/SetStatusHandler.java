/*
 * Applies a batch of assignments through the shared StatusVarManager and answers with the assigned
 * values. The processor supplies the action or rejects the entry itself, and each "|"-separated
 * assignment is split at "=" and set in order.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.util.BigBadMama;

/**
 * Handles "setstatus" entries: the action sets status variables ("var=value|var2=value"); the
 * new values fill {0}, {1}, ... of the response.
 */
class SetStatusHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sAction = processor.getActionOrReject(cmdInfo, objClient);
        if (null == sAction)
        {
            return false;
        }

        StatusVarManager statusMgr = StatusVarManager.getInstance();
        String[] sSets = BigBadMama.split(sAction, '|');
        String[] sValues = new String[sSets.length];
        for (int i = 0; i < sSets.length; i++)
        {
            String[] sExpression = ConfigSetHandler.splitEquals(sSets[i]);
            sValues[i] = sExpression[1];
            // The first refused assignment ends with the illegal-params message, but assignments
            // made before it stay in effect, because nothing is rolled back.
            if (!statusMgr.setVar(sExpression[0].trim(), sValues[i]))
            {
                objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                return false;
            }
        }
        // Quoting happens only after every set has succeeded, so setVar always received the raw
        // values.
        APIUtils.quoteStrings(sValues);
        return processor.writeResponse(cmdInfo, objClient, sValues);
    }
}
