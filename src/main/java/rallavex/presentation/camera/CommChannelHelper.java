package rallavex.presentation.camera;

import rallavex.message.Message;

/**
 *
 *  FILENAME:  CommChannelHelper.java
 */


public
class  CommChannelHelper
{
    //
    // private 'enums'
    //
    private static final boolean  DEBUG_OUTPUT = false;

    //
    // private data members
    //
    private static int ms_cameraInfoTimerState = -1;

    //
    // protected methods
    //

    protected
    CommChannelHelper()
    {
    } // end of protected constructor: CommChannelHelper

    /**
     * Handles only "state" messages whose third parameter is "opened". All other messages are
     * ignored.
     */
    protected static
    void processCommChannelMsg(Message aMessage)
    {
        // for this message type, # params are known and fixed
        // so we can "get" params by index rather than parsing
        String  subType         = aMessage.parameterAt(0);

        if (subType.equalsIgnoreCase("state"))
        {
            // format will be:  state, <chan #>, <state>

            // if there are not enough params, ignore the msg
            if (aMessage.parameterCount() < 3)
            {
                return;
            }

            String commChanState = aMessage.parameterAt(2);
            if (commChanState.equalsIgnoreCase("opened"))
            {
                // A chan has been opened. Check if it is a FECC chan.
                int    chanID          = Integer.parseInt( aMessage.parameterAt(1) );
                CameraManager cameraManager = CameraManager.getInstance();
                // Only a channel ID that matches a known far FECC channel triggers the indicate
                // messages.
                RemoteConnection farConnection = cameraManager.findFarFeccChan(chanID);
                if (farConnection != null)
                {
                    // Send off necessary indicate msgs over the FECC channel
                    cameraManager.sendSourceIndicate();
                    cameraManager.sendIndicatePresets();
                    cameraManager.sendIndicateTracking();
                    cameraManager.sendCameraFarIndicateSource();

                    // Put the far connection in a list of new remote connections
                    cameraManager.getNewRemoteConnectionVector().add( farConnection );

                    // -1 means the camera info wait timer is not running. The state becomes 1 if
                    // no timer is running yet and 2 if one already is.
                    if ( cameraManager.getCameraInfoWaitTimerID() == -1 )
                    {
                        // The camera info timer hasn't started yet
                        ms_cameraInfoTimerState = 1;
                    }
                    else
                    {
                        // The camera info timer has already been started
                        ms_cameraInfoTimerState = 2;
                    }
                }
            }
        }
    } // end of: CommChannelHelper.processCommChannelMsg

    /**
     * -1 until the first FECC channel opens, and after that 1 or 2 unless changed through the
     * setter.
     */
    public static int getCameraInfoTimerState()
    {
        return ms_cameraInfoTimerState;
    }

    public static void setCameraInfoTimerState( int cameraInfoTimerState )
    {
        ms_cameraInfoTimerState = cameraInfoTimerState;
    }
}
