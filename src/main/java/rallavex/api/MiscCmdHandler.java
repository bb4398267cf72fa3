/*
 * Serves two custom commands chosen by getCustomCommand. pauseapi blocks the calling thread before
 * echoing the formatted response, so this client's next command waits. dump writes a text file's
 * lines between multiline begin and end markers. Any other custom command writes nothing and
 * returns true.
 */
package rallavex.api;

import rallavex.util.FileAccess;
import rallavex.util.PVector;

/**
 * "pauseapi <seconds>": holds this client's command stream for that long, then answers;
 * "dump <file>": writes the lines of a text file.
 */
final class MiscCmdHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        String sCmd = cmdInfo.getCustomCommand();
        String[] sParams = cmdInfo.getParamsArray();
        // The response is substituted up front, but only pauseapi uses it.
        String sResponse = APIUtils.substituteVars(cmdInfo.getResponse());

        if (sCmd.equals(APIConstants.PAUSE_API))
        {
            // With no parameter the pause is zero seconds; a negative count is rejected before
            // sleeping.
            int nSeconds = (sParams.length > 0) ? rallavex.util.Math.atoi(sParams[0]) : 0;
            if (nSeconds < 0)
            {
                objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                return false;
            }
            try
            {
                // The long multiplier keeps large counts from overflowing int: 3000000 seconds
                // gives 3000000000 milliseconds, beyond int's range.
                Thread.sleep(nSeconds * 1000L);
            }
            catch (InterruptedException e)
            {
                // answer now
            }
            objClient.writeResponse(cmdInfo, APIFormatter.format(sResponse, sParams));
        }
        else if (sCmd.equals(APIConstants.DUMP_FILE))
        {
            // A missing or empty file name gives null without touching the file system; a file
            // that cannot be read gives null as well, and both get illegal params.
            PVector vecLines = (sParams.length > 0 && sParams[0].length() > 0)
                ? FileAccess.getInstance().readTextFile(sParams[0]) : null;
            if (null == vecLines)
            {
                objClient.writeResponse(cmdInfo, processor.getMsgForIllegalParams(cmdInfo));
                return false;
            }
            // The markers carry the main command so a client can tell where the dump ends, and
            // each file line is sent as its own reply line.
            objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.MULTILINE_RESPONSE_BEGIN, cmdInfo.getMainCommand()));
            for (int i = 0; i < vecLines.size(); i++)
            {
                objClient.writeResponse(cmdInfo, (String) vecLines.elementAt(i));
            }
            objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.MULTILINE_RESPONSE_END, cmdInfo.getMainCommand()));
        }
        return true;
    }
}
