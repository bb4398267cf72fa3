package rallavex.softupdate;

import com.rallavex.system.swupdate;

import java.io.File;
import java.io.PrintStream;
import java.util.Date;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FastCGIManager;
import rallavex.web.FileRedirectException;
import rallavex.web.ISSIExprHandler;

/** Concrete implementation of CGI/SSI handler to process uploaded Rallavex
 *  update files [.pup extn] and make sure they are legitimate. Asynchronously
 *  performs analysis.
 */
public final class PupFileHandler extends CGIHandler implements ISSIExprHandler
{
	/** Singleton static instance */
	private static PupFileHandler m_instance = null;

	/** Path and file name of the pup file uploaded by the user */
	private String m_sPupFile = "";

	/** Result of swupdate.VerifyPupFile() operation, -1 while pending */
	private int m_nAnalyzerResult = -1;

	/** True once the update launcher has been started for the current result */
	private boolean m_bLauncherStarted = false;

	/** Softupdate manager instance */
	private SoftupdateManager	m_objSwupMgr = SoftupdateManager.getInstance();

	/** Singleton private constructor */
	private PupFileHandler()
	{
	}

	/** Singleton public static instance getter */
	public static synchronized PupFileHandler getInstance()
	{
		if( null == m_instance )
		{
			m_instance = new PupFileHandler();
		}

		return(m_instance);
	}

	/** Returns result of the pup analyzer operation (asynchronous) */
	public synchronized int getAnalyzerResult()
	{
		return(m_nAnalyzerResult);
	}

	/** Sets analyzer result */
	public synchronized void setAnalyzerResult( int nResult )
	{
		if( -1 == nResult )
			m_bLauncherStarted = false;
		m_nAnalyzerResult = nResult;
	}

	/** Returns the uploaded file name */
	public String getPupFile()
	{
		return(m_sPupFile);
	}

	/** Analyzes the uploaded file */
	public void analyzeFile( boolean bSeparateThread )
	{
		setAnalyzerResult( -1 );

		if( m_sPupFile.length() == 0 )
		{
			Trace.traceError( this, "No update package received." );
			m_objSwupMgr.setCurrentWebPage( "a_softupdaterealupload.htm" );
			m_objSwupMgr.setCurrentError( "SWU_ERR_SELECTPACKAGE" );
		}
		else
		{
			m_objSwupMgr.setCurrentWebPage( "a_softupdatecheckpackage.htm" );

			if( bSeparateThread )
			{
				Thread analyzerThread = new Thread()
				{
					public void run()
					{
						PupFileHandler	objPupHndlr = PupFileHandler.getInstance();
						int	nResult = swupdate.VerifyPupFile( objPupHndlr.getPupFile() );
						objPupHndlr.processAnalyzerResult( nResult );
					}
				};

				analyzerThread.start();
			}
			else
			{
				processAnalyzerResult( swupdate.VerifyPupFile( getPupFile() ));
			}
		}
	}

	/** Processes the analysis of the pup file that determines its success.
	 * @param	nAnalyzerResult		Returned verification result */
	public void processAnalyzerResult( int nAnalyzerResult )
	{
		switch( nAnalyzerResult )
		{
			case -1: // waiting for result
			case 0: // verification succeeded
				// Nothing to do.
				break;

			case 1:
				m_objSwupMgr.setCurrentError( "SWU_ERR_CHKPKGFAILED" );
				break;

			case 6:
				m_objSwupMgr.setCurrentError( "SWU_ERR_INTERNALERROR" );
				break;

			case 10:
				m_objSwupMgr.setCurrentError( "SWU_ERR_INCOMPATIBLE_SW_HW" );
				break;

			case 11:
				m_objSwupMgr.setCurrentError( "SWU_ERR_CANT_DWNGRADE_N_SECUREMODE" );
				break;

			default:
				m_objSwupMgr.setCurrentError( "SWU_ERR_INVALID_SIG" );
				break;
		}

		if( 0 != nAnalyzerResult && -1 != nAnalyzerResult )
		{
			File objFile = new File( m_sPupFile );
			objFile.delete();
			m_objSwupMgr.setCurrentWebPage( "a_softupdaterealupload.htm" );
		}

		setAnalyzerResult( nAnalyzerResult );
	}

	/** Returns the status in XML format for the check package CGI */
	private synchronized String getAnalyzerStatusXML()
	{
		String sChkPkgStatus = "";

		switch( getAnalyzerResult() )
		{
			case -1: // waiting for result
				sChkPkgStatus = "CHECKINGPKG";
				break;

			case 0: // verification succeeded
			{
				sChkPkgStatus = "PASSED";

				if( m_bLauncherStarted )
					break;
				m_bLauncherStarted = true;

				Thread swupLauncher = new Thread()
				{
					public void run()
					{
						// Give the web server a chance to serve the PASSED status,
						// then stop serving so the update can proceed.
						BigBadMama.sleep( 3000 );

						FastCGIManager.getInstance().stopServing();

						PupFileHandler	objPupHndlr = PupFileHandler.getInstance();
						String sPupFile = objPupHndlr.getPupFile();

						boolean bInteractive = ( System.getProperty( "rallavex.interactivemode" ).equalsIgnoreCase( "true" ) );

						if( swupdate.LaunchSoftupdate( sPupFile, bInteractive, false ) != 0 )
						{
							File objFile = new File( sPupFile );
							objFile.delete();

							SoftupdateManager objSwuMgr = SoftupdateManager.getInstance();
							objSwuMgr.setCurrentWebPage( "a_softupdaterealupload.htm" );
							objSwuMgr.setCurrentError( "SWU_ERR_LAUNCH" );
						}
					}
				};

				swupLauncher.start();
				break;
			}

			default:
				sChkPkgStatus = "FAILED";
				break;
		}

		return( "\t<checkpackage>\n" +
				"\t\t<status>" + sChkPkgStatus + "</status>\n" +
				"\t</checkpackage>\n" );
	}

	/** Handles the upload CGI: records the uploaded pup file, starts its
		analysis and redirects to the current web page.
		@param sName The name of the CGI handler to run.
		@param sParams An array of the names of arguments for this CGI program
		@param hashParamValues the hashtable containing names and their values of
		parameters that we have received so far.
		@param outSock Print stream for the caller's thread.
		@return false if the CGI name is not handled here.
	 */
	public boolean execCGI( String sName, String[] sParams, PHashtable hashParamValues,
			PrintStream outSock )
	{
		boolean bReturn = true;

		if( sName.equalsIgnoreCase( "swu_upload.cgi" )  )
		{
			// get the file name
			m_sPupFile = hashParamValues.getString( "file", "" );
		
			// print out some useful info
			File objFile = new File( m_sPupFile );
			Trace.traceInfo( this, "File was uploaded to " + m_sPupFile + ", length: " + objFile.length() + ", time stamp: " + new Date( objFile.lastModified() ) );		

			analyzeFile( true );

			// redirect to the page chosen by the analysis
			throw new FileRedirectException( m_objSwupMgr.getCurrentWebPage() );
		}
		else
		{
			bReturn = false;
		}

		return( bReturn );
	}

	/** Evaluates an SSI tag for the purposes of filling its contents with data.
	 *  @param	sName		SSI handler name
	 *  @param	sParams		Array of parameter names
	 *  @param	sValues		Array of parameter values
	 *  @return	String		Results of the operation
	 */
	public String evalSSI( String sName, String[] sParams, String[] sValues )
	{
		String sResult = "";

		Trace.traceInfo( this, "evalSSI: " + sName );

		if( sName.equalsIgnoreCase( "swu_getcheckpkgstatus.cgi" ) )
		{
			sResult = getAnalyzerStatusXML();
		}

		return( sResult );
	}
}
