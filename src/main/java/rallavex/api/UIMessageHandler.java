/*
 * Turns an entry's action into a UI message. The action is translated, its variables are
 * substituted and it is tokenised. The first two tokens become the numeric category and
 * identifier, and the rest become string parameters. After the message is posted, the response
 * template, with its own variables substituted, is filled with the command's parameters.
 */
package rallavex.api;

import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * Handles "senduimsg" entries: the action is "<category> <identifier> [params...]" (quotes group
 * words); the message is posted to the UI and the response written.
 */
class UIMessageHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sMainCmd = cmdInfo.getMainCommand();
        String sAction = cmdInfo.getTranslatedAction(processor, false);
        sAction = APIUtils.substituteVars(sAction, false, sMainCmd, processor);
        // A null action after substitution, or fewer than two tokens, is answered with the
        // illegal-params message.
        PVector vecTokens = (null == sAction) ? null : APICommandTable.tokenizeInput(sAction.trim());
        if (null == vecTokens || vecTokens.size() < 2)
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }

        int nCategory = rallavex.util.Math.atoi((String) vecTokens.elementAt(0));
        int nIdentifier = rallavex.util.Math.atoi((String) vecTokens.elementAt(1));
        // With exactly two tokens the parameter array is empty. For example, tokens 3, 7, x, y
        // give category 3, identifier 7 and parameters {x, y}.
        String[] sParams = new String[vecTokens.size() - 2];
        for (int i = 0; i < sParams.length; i++)
        {
            sParams[i] = (String) vecTokens.elementAt(i + 2);
        }
        MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(nCategory, nIdentifier, sParams));

        // The response is written only after the post and always reports true. Nothing here checks
        // how the UI handled the message.
        String sResponse = APIUtils.substituteVars(cmdInfo.getResponse(), cmdInfo.shouldTranslateResults(), sMainCmd, processor);
        objClient.writeResponse(cmdInfo, APIFormatter.format(sResponse, cmdInfo.getParamsArray()));
        return true;
    }
}
