/*
 * Handles connection messages for far-end cameras and keeps CameraManager's list of
 * RemoteConnection objects up to date. processCommConnectionMsg routes on the first parameter.
 * "msg" carries camera text, which updates the far camera's name or icon. "commChanAdded" records
 * the FECC transmit channel ID on the connection. "state" adds a connection when it is connecting
 * and removes it when it is disconnected. In every message parameter 1 is the connection ID, and
 * the handlers look up the connection through findFarConnection before changing anything.
 */
package rallavex.presentation.camera;

import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.VideoSource;
import rallavex.util.trace.Trace;

/**
 *
 *  FILENAME:  CommConnectionHelper.java
 */

public
class CommConnectionHelper
{
    //
    // private 'constants'
    //
    private static final boolean  DEBUG_OUTPUT = false;

    //
    // protected methods
    //
    protected
    CommConnectionHelper()
    {
    } // end of protected constructor: CommConnectionHelper

    private static
    void handleCommConnectionMsgCameraNameMsg( Message  aMessage )
    {
        // Payload layout is keyword, one separator, a single-digit camera number, one separator,
        // then the name text.
        String  strProprietaryMsg = aMessage.parameterAt( 2 );

        int    camNumber;
        // Malformed payloads are dropped silently by the two catch blocks: a non-digit camera
        // number, a non-numeric connection ID, or a string too short to slice.
        try
        {
            // Get camera number (single digit after the keyword)
            int    cameraNumIndex = 1 + "cameraName".length();
            // "cameraName" is 10 characters, so the digit is read at index 11; only one digit is
            // read, so cameras 0 to 9 can be addressed.
            camNumber = Integer.parseInt( strProprietaryMsg.substring( cameraNumIndex, cameraNumIndex + 1 ) );

            // The name starts two positions after the digit, e.g. "cameraName 2 Lobby" gives
            // camera 2 and the name "Lobby".
            String  name = strProprietaryMsg.substring( cameraNumIndex + 2 );

            // The name is translated before it is stored, so setName receives the display form.
            String  nameTranslated = CamUtil.getTranslatedCameraName( name, camNumber );

            int    connID = Integer.parseInt( aMessage.parameterAt( 1 ) );
            RemoteConnection farConnection = CameraManager.getInstance().findFarConnection(connID);

            if (farConnection != null)
            {
                CamSourceInfo  farCamera = farConnection.getFarCamSource( camNumber );
                farCamera.setName( nameTranslated );
            }
        }
        catch( NumberFormatException e )
        {
        }
        catch( IndexOutOfBoundsException e )
        {
        }
    } // end of private method: handleCommConnectionMsgCameraNameMsg

    private static
    void handleCommConnectionMsgCameraIconMsg( Message  aMessage )
    {
        String  strProprietaryMsg = aMessage.parameterAt( 2 );

        int    camNumber;
        try
        {
            // Get camera number (single digit after the keyword)
            int    cameraNumIndex = 1 + "cameraIcon".length();
            // "cameraIcon" is also 10 characters, so the same offsets apply: the digit is at 11
            // and the icon text starts at 13.
            camNumber = Integer.parseInt( strProprietaryMsg.substring( cameraNumIndex, cameraNumIndex + 1 ) );

            int    connID = Integer.parseInt( aMessage.parameterAt( 1 ) );
            RemoteConnection farConnection = CameraManager.getInstance().findFarConnection(connID);

            if (farConnection != null)
            {
                CamSourceInfo  farCamera = farConnection.getFarCamSource( camNumber );
                farCamera.setIcon( strProprietaryMsg.substring( cameraNumIndex + 2 ) );
            }
        }
        catch( NumberFormatException e )
        {
        }
        catch( IndexOutOfBoundsException e )
        {
        }
    } // end of private method: handleCommConnectionMsgCameraIconMsg

    private static
    void handleCommConnectionMsgCameraAspectRatioMsg( Message  aMessage )
    {
        String  strProprietaryMsg = aMessage.parameterAt( 2 );

        int    camNumber;
        try
        {
            // Get camera number (single digit after the keyword)
            int    cameraNumIndex = 1 + "cameraAspectRatio".length();
            // "cameraAspectRatio" is 17 characters, so the digit is at index 18.
            camNumber = Integer.parseInt( strProprietaryMsg.substring( cameraNumIndex, cameraNumIndex + 1 ) );

            int    connID = Integer.parseInt( aMessage.parameterAt( 1 ) );
            RemoteConnection farConnection = CameraManager.getInstance().findFarConnection(connID);

            if (farConnection != null)
            {
                // 0 = 4:3, 1 = 16:9
                int    aspectRatio = 0;
                // The ratio text is taken from three positions after the digit; anything other
                // than exactly "16:9" there leaves the value at 0 (4:3).
                if ( strProprietaryMsg.substring( cameraNumIndex + 3 ).equals( "16:9" ) )
                {
                    aspectRatio = 1;
                }

                CamSourceInfo  farCamera = farConnection.getFarCamSource( camNumber );
                if (farCamera != null)
                {
                    farCamera.setAspectRatio( aspectRatio );

                    // notify the content director when the current far camera's aspect ratio changes
                    if (farConnection.getCurrentFarCamera() == camNumber)
                    {
                        ContentDirector.getInstance().updateAspectRatio( VideoSource.FAR, connID, aspectRatio );
                    }
                }
            }
        }
        catch( NumberFormatException e )
        {
        }
        catch( IndexOutOfBoundsException e )
        {
        }
    } // end of private method: handleCommConnectionMsgCameraAspectRatioMsg


    private static
    void handleCommConnectionChanAddedMsg( Message  aMessage )
    {
        // for this message type, # params is known, so we can "get" params by numeric index

        if (aMessage.parameterCount() < 4)
        {
            // Parameters are 1 = connection ID, 2 = channel ID and 3 = channel type; only a
            // "feccTx" type (any case) is recorded.
            Trace.traceDebug("Expected at least 4 parameters to \"COMM connection\" message" );
            return;
        }

        String  commChanType         = aMessage.parameterAt(3);
        if (commChanType.equalsIgnoreCase("feccTx"))
        {
            String  connID       = aMessage.parameterAt(1);
            String  commChanID   = aMessage.parameterAt(2);

            RemoteConnection farConnection =
                CameraManager.getInstance().findFarConnection( Integer.parseInt( connID ) );

            if (farConnection != null)
            {
                // A non-numeric connection or channel ID throws NumberFormatException out of this
                // method.
                farConnection.setFeccChanID( Integer.parseInt( commChanID ) );
            }
        }
    } // end of private method: handleCommConnectionChanAddedMsg

    private static
    void handleCommConnectionStateMsg(Message aMessage)
    {
        String  strConnectionState = aMessage.parameterAt( 2 );

        CameraManager cameraManager = CameraManager.getInstance();

        // State names are compared case-sensitively, and any state other than these two is
        // ignored.
        if (strConnectionState.equals("connecting"))
        {
            int connID = Integer.parseInt( aMessage.parameterAt(1) );
            // The list is not searched first, so a second "connecting" message for the same ID
            // adds another RemoteConnection entry.
            cameraManager.getRemoteConnectionVector().add(
                new RemoteConnection(connID) );
        }
        else if (strConnectionState.equals("disconnected"))
        {
            int    connID = Integer.parseInt( aMessage.parameterAt( 1 ) );
            RemoteConnection farConnection = cameraManager.findFarConnection(connID);
            if (farConnection != null)
            {
                // Only the entry that findFarConnection returns is removed.
                cameraManager.getRemoteConnectionVector().removeElement(farConnection);
            }
        }
    } // end of private method: handleCommConnectionStateMsg

    private static
    void handleCommConnectionMsgCameraMsg( Message  aMessage )
    {
        // For messages from the remote side containing source caps
        if (aMessage.parameterAt(2).startsWith("cameraName"))
        {
            handleCommConnectionMsgCameraNameMsg(aMessage);
        }
        else if (aMessage.parameterAt(2).startsWith("cameraIcon"))
        {
            handleCommConnectionMsgCameraIconMsg(aMessage);
        }
        else if (aMessage.parameterAt(2).startsWith("cameraAspectRatio"))
        {
        }
    } // end of private method: handleCommConnectionMsgCameraMsg


    protected static
    void processCommConnectionMsg(Message aMessage)
    {
        // Every handler reads parameters 1 and 2, so messages with fewer than three parameters are
        // rejected here.
        if (aMessage.parameterCount() < 3)
        {
            // don't bother to pass the msg because msg format requires at least 3 params
            return;
        }

        // "msg" and "state" must match exactly, while "commChanAdded" is matched ignoring case.
        if (aMessage.parameterAt(0).equals( "msg" ))
        {
            handleCommConnectionMsgCameraMsg(aMessage);
        }
        else if ( aMessage.parameterAt(0).equalsIgnoreCase("commChanAdded") )
        {
            handleCommConnectionChanAddedMsg( aMessage );
        }
        else if (aMessage.parameterAt(0).equals("state"))
        {
            handleCommConnectionStateMsg( aMessage );
        }
    } // end of: CommConnectionHelper.processCommConnectionMsg
}
