/*
 * Lists the event keys NotificationCmd holds for the client, plus the sleep event when a sleep
 * session handler exists for the client's name. With neither, one no-registration info line is
 * written; the command succeeds either way.
 */
package rallavex.api;

import rallavex.util.PVector;

/**
 * "getregistrations": the events the client is registered for, one per line.
 */
final class NotificationListCmd implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        PVector vecKeys = NotificationCmd.getInstance().getRegistrations(objClient);
        String sSleepKey = APIAsyncSessionHandler.makeKey(APIConstants.SLEEP, objClient.getName());
        if (null != APIAsyncSessionHandler.find(sSleepKey))
        {
            vecKeys.add(APIConstants.LEGACY_SLEEP_NOTIFICATION);
        }
        // No registrations is not an error, so this path still returns true.
        if (vecKeys.size() == 0)
        {
            objClient.writeResponse(cmdInfo, APIFormatter.format(APIConstants.FMT_API_INFO_1,
                                    APIConstants.API_ERR_NO_REGISTRATION_ACTIVE));
            return true;
        }
        for (int i = 0; i < vecKeys.size(); i++)
        {
            objClient.writeResponse(cmdInfo, (String) vecKeys.elementAt(i));
        }
        return true;
    }
}
