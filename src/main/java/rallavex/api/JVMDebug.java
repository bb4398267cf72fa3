/*
 * Serves two diagnostic API actions. jvmtask dumps all thread call stacks when the system is
 * running embedded and otherwise replies that it is unsupported. imageutil, outside release
 * builds, lists, clears or toggles the ImageManager record of accessed images, and it can also
 * list cached image names. Any other action returns false without writing a reply.
 */
package rallavex.api;

import com.rallavex.system.SystemInformation;

import java.util.Enumeration;

import rallavex.constants.SystemConstraint;
import rallavex.control.ImageManager;

final class JVMDebug
    implements
        IAPICmdHandler

{
	// ========
	// = Data =
	// ========

	// public commands
	public static final String          JVMTASK		= "jvmtask";
	public static final String          IMGUTIL		= "imageutil";
	
	/**
	 * @see rallavex.api.IAPICmdHandler#onCommand(CommandProcessor, CommandInfo, IAPIClient)
	 */
     public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
	{
		boolean		bResult		= true;
		// The action string, not the main command, selects the branch.
		String      sCmd        = cmdInfo.getActionString();
        String      sResponse   = null;

        // jvmtask command
        if ( sCmd.equals( JVMTASK ) )
		{
			// The stack dump is only attempted when running embedded; on other platforms only a
			// notice is written.
			if (SystemConstraint.getRunningEmbedded())
			{
				SystemInformation.dumpThreadStackInfo();
				objClient.writeResponse(cmdInfo, "jvmtask dumped all thread call stacks");
			}
			else
			{
				// let him know that it is unsupported function
				objClient.writeResponse( cmdInfo, "jvmtask is not supported on this platform" );
			}
		}
        // image utility command
        else if ( sCmd.equals( IMGUTIL ) )
        {
            String[] sParams = cmdInfo.getParamsArray();
            // The first parameter names the imageutil subcommand, which is matched
            // case-insensitively below.
            String   sArg    = sParams[ 0 ];

// DEBUG BUILD ONLY
            if ( APIUtils.isReleaseBuild() )
            {
                sResponse = processor.getMsgForUnknownCmd();
                objClient.writeResponse( cmdInfo, sResponse );
                return bResult;
            }
// DEBUG BUILD ONLY

            // display image names accessed since recording was turned on
            else if ( sArg.equalsIgnoreCase( "accesslist" ) )
            {
                Enumeration list = ImageManager.getImageNames();
                objClient.writeResponse( cmdInfo, "imageutil begin accesslist" );
                // A null enumeration is tolerated, and the reply is then just the begin and end
                // lines.
                while ( null != list && list.hasMoreElements() )
                {
                    objClient.writeResponse( cmdInfo,
                        "imageutil accesslist " + list.nextElement() );
                }
                objClient.writeResponse( cmdInfo, "imageutil end accesslist" );
            }
            // clear the list of accessed image names
            else if ( sArg.equalsIgnoreCase( "resetaccesslist" ) )
            {
            	ImageManager.resetAccessList();
                objClient.writeResponse( cmdInfo, "imageutil resetaccesslist success" );
            }
            // turn recording of image access on or off
            else if ( sArg.equalsIgnoreCase( "recordaccess" ) )
            {
                // recordaccess needs a second parameter that carries the on/off flag; without it
                // the client gets the not-enough-parameters message.
                if ( sParams.length >= 2 )
                {
                    boolean bRecord = rallavex.util.Math.atoiBoolean( sParams[1] );
                    ImageManager.recordImageAccess( bRecord );
                    objClient.writeResponse( cmdInfo, "imageutil recordaccess success" );
                }
                else
                {
                    sResponse = processor.getMsgForNotEnoughParams( cmdInfo );
                    objClient.writeResponse( cmdInfo, sResponse );
                }
            }
            // display image names cached by ImageManager
            else if ( sArg.equalsIgnoreCase( "cachelist" ) )
            {
                // Same begin, item and end framing as accesslist, using the cached names instead.
                Enumeration list = ImageManager.getCachedImageNames();
                objClient.writeResponse( cmdInfo, "imageutil begin cachelist" );
                while ( null != list && list.hasMoreElements() )
                {
                    objClient.writeResponse( cmdInfo,
                        "imageutil cachelist " + list.nextElement() );
                }
                objClient.writeResponse( cmdInfo, "imageutil end cachelist" );
            }
            // bad command for this sub command of imageutil API command
            else
            {
                // Any other subcommand gets the processor's illegal-parameters message, and the
                // method still returns true.
                sResponse = processor.getMsgForIllegalParams( cmdInfo );
                objClient.writeResponse( cmdInfo, sResponse );
            }
        }
		else
		{
			// Only an unrecognized action yields false.
			bResult = false;
		}
		return bResult;
	}
}
