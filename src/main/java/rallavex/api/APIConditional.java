package rallavex.api;

import rallavex.util.PVector;

/**
 * "apiif" entries: the action is "<condition> <command...>". The condition ($config, %status,
 * !toggle or a literal, after variable substitution) is tested as a boolean; when true the
 * command runs, otherwise the entry's response is written.
 */
final class APIConditional implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sMainCmd = cmdInfo.getMainCommand();
        String sAction = cmdInfo.getTranslatedAction(processor, true);
        sAction = APIUtils.substituteVars(sAction, false, sMainCmd, processor);
        PVector vecTokens = (null == sAction) ? null : APICommandTable.tokenizeInput(sAction.trim());
        if (null == vecTokens || vecTokens.size() < 2)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }

        String sCondition = APIUtils.evalExpression((String) vecTokens.elementAt(0));
        if (rallavex.util.Math.atoiBoolean(sCondition))
        {
            vecTokens.removeElementAt(0);
            return processor.processCommand(vecTokens.toListString(' '), objClient, cmdInfo);
        }
        String sResponse = APIUtils.substituteVars(cmdInfo.getResponse(), false, sMainCmd, processor);
        objClient.writeResponse(cmdInfo, APIFormatter.format(sResponse, cmdInfo.getParamsArray()));
        return true;
    }
}
