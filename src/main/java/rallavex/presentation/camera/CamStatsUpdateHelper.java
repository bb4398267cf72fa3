package rallavex.presentation.camera;

import rallavex.constants.CameraControl;
import rallavex.message.Message;

/**
 *  Helper class for CameraManager that handles the media stats update messages.
 */
public
class  CamStatsUpdateHelper
{
    protected
    CamStatsUpdateHelper()
    {
    }

    /**
     * Handles only "videorateused <rate>" (posted by the call log as the video rate in use
     * changes): the rate is kept by CameraManager. All other messages are ignored.
     */
    protected static
    void processStatsUpdateMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 2
            && CameraControl.VIDEORATEUSED.equals(aMessage.parameterAt(0)))
        {
            CameraManager.getInstance().setVideoRateUsed(
                rallavex.util.Math.atoi(aMessage.parameterAt(1)));
        }
    }
}
