/*
 * Answers a getconfig entry by reading each '|'-separated configuration variable named in the
 * action from the ConfigurationManager singleton. Set protected or password values are masked, and
 * the others are translated when the entry asks for it. The values are then quoted and handed to
 * the processor, which fills the response.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.util.BigBadMama;

/**
 * Handles "getconfig" entries: the action names the configuration variables ("var|var2"), whose
 * quoted values fill {0}, {1}, ... of the response.
 */
class ConfigGetHandler extends ConfigHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sMainCmd = cmdInfo.getMainCommand();
        // A null action means the processor has already rejected the command, so nothing more is
        // written here.
        String sAction = processor.getActionOrReject(cmdInfo, objClient);
        if (null == sAction)
        {
            return false;
        }

        ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
        String[] sVars = BigBadMama.split(sAction, '|');
        String[] sValues = new String[sVars.length];
        for (int i = 0; i < sVars.length; i++)
        {
            String sVar = sVars[i].trim();
            // A blank name, such as the middle one in "a| |b", makes the whole entry malformed: it
            // is traced, the client gets the illegal-params message, and values already read are
            // dropped.
            if (sVar.length() == 0)
            {
                reportGeneralFailure(cmdInfo, CommandInfo.STR_GET_CONFIG);
                objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                return false;
            }
            sValues[i] = cfgMgr.getConfigVar(sVar);
            // A set protected value is replaced by "*" and is never translated; an empty one stays
            // empty, which shows only that it is unset.
            if (ConfigNames.isProtectedOrPasswordVar(sVar) && sValues[i].length() != 0)
            {
                sValues[i] = "*";
            }
            else if (cmdInfo.shouldTranslateResults())
            {
                String sTemp = processor.translateResult(sMainCmd, sValues[i]);
                // A null translation means there is no mapping, so the raw value is kept.
                if (null != sTemp)
                {
                    sValues[i] = sTemp;
                }
            }
        }
        // Quoting comes after masking and translation, so the quotes wrap the final text.
        APIUtils.quoteStrings(sValues);
        return processor.writeResponse(cmdInfo, objClient, sValues);
    }
}
