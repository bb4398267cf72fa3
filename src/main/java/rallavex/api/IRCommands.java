/*
 * Turns an ircommand entry's action into calls on one APIIRHandler. The constructor registers that
 * handler as the source of button notifications, so intercepted and journalled presses reach the
 * registered clients. Bulk operations ignore parameters, and per-button operations apply to each
 * non-empty parameter. Status lists the current state. A change answers with the entry's response
 * and a succeeded status, and an unknown operation gets the illegal-params message.
 */
package rallavex.api;

import rallavex.util.PVector;

/**
 * "ircommand" entries drive which remote control buttons are disabled, enabled, intercepted or
 * journalled (APIIRHandler). The action is the operation: disableall, enableall, interceptall,
 * releaseall, journal, nojournal (no parameters); disable, enable, intercept, release (button
 * names as parameters); status. Intercepted and journalled buttons are reported to clients
 * registered for "interceptedbutton".
 */
final class IRCommands implements IAPICmdHandler
{
    /**
     * One handler for this instance keeps the button state across commands.
     */
    private final APIIRHandler m_irHandler = new APIIRHandler();

    IRCommands()
    {
        APIEventRegistrar.getInstance().addEventSource(APIConstants.BUTTON_NOTIFICATION, m_irHandler);
    }

    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        // Trimmed and lowercased, so "DisableAll " matches.
        String sOp = cmdInfo.getActionString().trim().toLowerCase();
        String[] sButtons = cmdInfo.getParamsArray();

        // Each pair shares one call and the boolean picks the direction, e.g. "enableall" calls
        // disableAll(false).
        if (sOp.equals("disableall") || sOp.equals("enableall"))
        {
            m_irHandler.disableAll(sOp.equals("disableall"));
        }
        else if (sOp.equals("interceptall") || sOp.equals("releaseall"))
        {
            m_irHandler.interceptAll(sOp.equals("interceptall"));
        }
        else if (sOp.equals("journal") || sOp.equals("nojournal"))
        {
            m_irHandler.journalAll(sOp.equals("journal"));
        }
        else if (sOp.equals("disable") || sOp.equals("enable")
                 || sOp.equals("intercept") || sOp.equals("release"))
        {
            // Counts the named buttons, skipping empty parameters; with none, nothing has changed
            // and the client gets the not-enough-params message.
            int nButtons = 0;
            for (int i = 0; i < sButtons.length; i++)
            {
                if (sButtons[i].length() == 0)
                {
                    continue;
                }
                nButtons++;
                // disable/enable go to disableButton and intercept/release to interceptButton,
                // with true for disable and intercept.
                if (sOp.equals("disable") || sOp.equals("enable"))
                {
                    m_irHandler.disableButton(sOp.equals("disable"), sButtons[i]);
                }
                else
                {
                    m_irHandler.interceptButton(sOp.equals("intercept"), sButtons[i]);
                }
            }
            if (0 == nButtons)
            {
                objClient.writeResponse(cmdInfo, processor.getMsgForNotEnoughParams(cmdInfo));
                return false;
            }
        }
        else if (sOp.equals("status"))
        {
            // Status writes the two summary lines ("on" or OFF), then one line per button type. It
            // returns without the succeeded line.
            objClient.writeResponse(cmdInfo, cmdInfo.getMainCommand() + " disableall "
                + (m_irHandler.areAllDisabled() ? "on" : APIConstants.OFF));
            objClient.writeResponse(cmdInfo, cmdInfo.getMainCommand() + " interceptall "
                + (m_irHandler.areAllIntercepted() ? "on" : APIConstants.OFF));
            writeButtons(cmdInfo, objClient, APIIRHandler.DISABLED);
            writeButtons(cmdInfo, objClient, APIIRHandler.ENABLED);
            writeButtons(cmdInfo, objClient, APIIRHandler.INTERCEPTED);
            return true;
        }
        else
        {
            objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
            return false;
        }

        // Reached only after a state-changing operation.
        objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_API_CMD_AND_STATUS,
                                APIUtils.substituteVars(cmdInfo.getResponse()), APIConstants.SUCCEEDED));
        return true;
    }

    /**
     * Writes "<main command> <type> <buttons separated by spaces>", skipping types that have no
     * buttons.
     */
    private void writeButtons(CommandInfo cmdInfo, IAPIClient objClient, String sType)
    {
        PVector vecButtons = m_irHandler.getButtonsOfType(sType);
        if (null != vecButtons && vecButtons.size() > 0)
        {
            objClient.writeResponse(cmdInfo, cmdInfo.getMainCommand() + " " + sType + " " + vecButtons.toListString(' '));
        }
    }
}
