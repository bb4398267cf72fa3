/*
 * Worker event whose processing asks the ConfigurationManager instance to start a reboot, so
 * APIClientUI.groupReboots can trigger one through an event.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.WorkerEvent;

class APIClientUIRebootEvent extends WorkerEvent
{
    private final APIClientUI outer;

    APIClientUIRebootEvent(APIClientUI outer, Object source)
    {
        super(source);
        this.outer = outer;
    }

    public void processWorkerEvent()
    {
        ConfigurationManager.getInstance().initiateReboot();
    }
}
