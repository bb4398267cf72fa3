package rallavex.softupdate;

import com.rallavex.system.swupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;

/** Concrete implementation of CGI handler that performs a complete software
 * 	update in one request: verifies the uploaded package, validates the key
 * 	and launches the update, answering with an XML status.
 */
public final class SoftupdateCGIHandler extends CGIHandler
{
	/** Singleton static instance */
	private static SoftupdateCGIHandler m_instance = null;

	private Vector	vecResponseMsgs = new Vector();

	/** Singleton private constructor */
	private SoftupdateCGIHandler()
	{
		// response messages, indexed by update error code
		vecResponseMsgs.insertElementAt( "Package received.", 0 );
		vecResponseMsgs.insertElementAt( "Could not verify software package due to a problem with the .pup file.  Please verify the software update package or obtain a new software update package, and then try again.", 1 );
		vecResponseMsgs.insertElementAt( "Invalid software update package. Please verify the software update package or obtain a new software update package, and then try again.", 2 );
		vecResponseMsgs.insertElementAt( "The update installer could not be launched. Please restart the system and try again.", 3 );
		vecResponseMsgs.insertElementAt( "The software key is invalid. Please verify the software key or obtain a new one, and then try again.", 4 );
		vecResponseMsgs.insertElementAt( "No software key or software key file received.  Please provide a software key or software key file with the software update package upload request.", 5 );
		vecResponseMsgs.insertElementAt( "An internal error has occurred. Software Update cannot continue. Please restart the system, and then try again.", 6 );
		vecResponseMsgs.insertElementAt( "The format of the software key file contents is invalid. Please format the contents correctly, and then upload it again with the software update package.", 7 );
		vecResponseMsgs.insertElementAt( "Could not access the software key file. Please verify the software key file or obtain a new one, and then upload it again with the software update package.", 8 );
		vecResponseMsgs.insertElementAt( "Could not find the serial number for this system in the software key file. Please verify that the software key file contains" +
					" the serial number for this system and a corresponding software key, and then try again.", 9 );
		vecResponseMsgs.insertElementAt( "The software update package is not compatible with this hardware model.  Please obtain a compatible" +
					" software update package, and then try again.", 10 );
		vecResponseMsgs.insertElementAt( "You must disable Security Mode in order to downgrade to software versions earlier than 2.0.5." +
					" Please disable Security Mode and try again.", 11 );
	}

	/** Singleton public static instance getter */
	public static synchronized SoftupdateCGIHandler getInstance()
	{
		if( null == m_instance )
		{
			m_instance = new SoftupdateCGIHandler();
		}

		return(m_instance);
	}

	/** Handles the softupdate CGI: saves the unattended install arguments,
		verifies the uploaded package and key, launches the update and prints
		an XML status response.
		@param sName The name of the CGI handler to run.
		@param sParams An array of the names of arguments for this CGI program
		@param hashParamValues the hashtable containing names and their values of
		parameters that we have received so far.
		@param outSock Print stream for the caller's thread, used for the response.
		@return false if the CGI name is not handled here.
	 */
	public boolean execCGI( String sName, String[] sParams, PHashtable hashParamValues,
			PrintStream outSock )
	{
		boolean bReturn = true;
		Trace.traceInfo( this, "execCGI: " + sName );

		if( sName.equalsIgnoreCase( "softupdate.cgi" ) )
		{
			String sKey = null;
			String sKeyFile = null;
			int nSwupErr = 0;

			File dirSUConfig = new File( "/tmp/suconfig" );
			dirSUConfig.mkdir();

			// Save the unattended install arguments.
			File fileArgs = null;
			if( null != sParams && sParams.length > 0 )
			{
				PrintStream psArgsFile = null;
				try
				{
					fileArgs = new File( "/tmp/suconfig/unattended_args" );
					psArgsFile = new PrintStream( new FileOutputStream( fileArgs ) );

					for( int i = 0; i < sParams.length; i++ )
					{
						String sParam = sParams[i];
						String sValue = hashParamValues.getString( sParam );
						// keep the software key out of the log
						String sLoggedValue = sParam.equalsIgnoreCase( "SUKEY" ) ? "***" : sValue;
						Trace.traceInfo( this, "softupdate.cgi param " + i + ": " + sParam + " = " + sLoggedValue );

						if( !sParam.equalsIgnoreCase( "file" ) )
						{
							if( sParam.equalsIgnoreCase( "SUKEYFILE" ) )
							{
								sParam = "SUKEYFILE";
								sKeyFile = "\"" + sValue + "\"";
								sValue = sKeyFile;
							}
							else if( sParam.equalsIgnoreCase( "SUKEY" ) )
							{
								sKey = sValue;
							}

							psArgsFile.println( sParam + "=" + String.valueOf( sValue ).replaceAll( "[\r\n]", "" ) );

						}
					}
				}
				catch( IOException e )
				{
					Trace.traceError( this, "failed to create unattended args file" );
				}
				finally
				{
					if( null != psArgsFile )
					{
						psArgsFile.close();
						psArgsFile = null;
					}
				}
			}

			String sPupFile = hashParamValues.getString( "file" );
			File fPupFile = new File( sPupFile );
			Trace.traceInfo( this, "File was uploaded to " + sPupFile + ", length: " + fPupFile.length() + ", time stamp: " + new Date( fPupFile.lastModified() ) );		

			// check the signature
			if( 0 != nSwupErr )
			{
				if( null != fileArgs ) fileArgs.delete();
			}
			else if( 0 == ( nSwupErr = swupdate.VerifyPupFile( sPupFile ) ) )
			{
				String sVer = swupdate.GetPupSoftwareVersion( sPupFile, true );

				if( null == sVer )
				{
					Trace.traceError( this, "Can't get software version from pup file: " + sPupFile );
					nSwupErr = 6;
				}
				else
				{
					Trace.traceInfo( this, "pup software version: " + sVer );

					// check key
					nSwupErr = swupdate.ValidateKey( sVer, sKey, sKeyFile, "." );

					if( 0 == nSwupErr )
					{
						nSwupErr = swupdate.LaunchSoftupdate( sPupFile, false, true );
					}
				}
			}

			String sMsg = null;

			try
			{
				sMsg = (String)vecResponseMsgs.elementAt( nSwupErr );
			}
			catch( ArrayIndexOutOfBoundsException e )
			{
				nSwupErr = 255;
				sMsg = "Unknown Error.  Software update cannot continue.";
			}

			if( 0 != nSwupErr )
			{
				Trace.traceError( this, sMsg );
				fPupFile.delete();
				if( null != fileArgs ) fileArgs.delete();

				// Schedule a reboot after a failed update.
				SoftupdateManager.getInstance().scheduleReboot();
			}

			printResponseHeader( ".xml", outSock, null );

			// Create the response message.
			// Status code: 0 = OK, otherwise the error code (255 = unknown error)

			String sData =
				"<?xml version='1.0' standalone='yes'?>\n" +
				"	<softupdate>\n" +
				"		<status>\n" +
				"			<code>" + nSwupErr + "</code>\n" +
				"			<msg>" + sMsg + "</msg>\n" +
				"		</status>\n" +
				"	</softupdate>\n";

			outSock.print( sData );
		}
		else
		{
			bReturn = false;
		}

		return( bReturn );
	}
}
