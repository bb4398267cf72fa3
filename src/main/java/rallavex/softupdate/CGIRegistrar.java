/*
 * Registers CGI handler objects by name with the shared CGIExecHandler, at most once per process.
 * The ping, cancel and status names are registered in every mode. The rallavex.launchmode property
 * then picks between the upload-mode handlers and the setup wizard plus updater handlers. The
 * synchronized method makes the check and set of the guard flag atomic.
 */
package rallavex.softupdate;

import rallavex.web.CGIExecHandler;

/** Handy little utility class to facilitate the registration of CGI handlers that will be used by this web application.
 */
public final class CGIRegistrar
{
	/**
	 * Set only after every registration has run, so if an earlier step throws, a later call
	 * repeats the whole registration.
	 */
	private static boolean	ms_bInitialized = false;
	
	/** Registers the CGI handlers for the current launch mode; later calls do nothing.
	 */
	public static synchronized void registerHandlers()
	{
		if( ms_bInitialized ) return;
		
		CGIExecHandler		instance = CGIExecHandler.getInstance();
		SoftupdateManager	objSwuMgr = SoftupdateManager.getInstance();

		instance.register( "swu_ping.cgi", objSwuMgr );
		instance.register( "swu_cancel.cgi", objSwuMgr );

		XMLResponseCGI objXML = new XMLResponseCGI();
		instance.register( "getstatus.cgi", objXML );

		// The property must be set, since getProperty returns null otherwise and equalsIgnoreCase
		// then throws. The match ignores case, so "UPLOAD" counts as upload mode, and any other
		// value takes the wizard branch.
		if( System.getProperty( "rallavex.launchmode" ).equalsIgnoreCase( "upload" ) )
		{
			PupFileHandler objPupFileHdlr = PupFileHandler.getInstance();
			instance.register( "swu_upload.cgi", objPupFileHdlr );
			
			SoftupdateCGIHandler objSwupCGIHdlr = SoftupdateCGIHandler.getInstance();
			instance.register( "softupdate.cgi", objSwupCGIHdlr );
		}
		else
		{
			// A single SetupWizard instance is registered under every wizard page name, so that
			// one object receives all of those requests.
			SetupWizard objSetupWizard = SetupWizard.getInstance();

			instance.register( "swu_updaterestoreimage.cgi", objSetupWizard );
			instance.register( "swu_updatetype.cgi", objSetupWizard );
			instance.register( "swu_updatetasks.cgi", objSetupWizard );

			instance.register( "swu_softwarekey.cgi", objSetupWizard );
			instance.register( "swu_retain.cgi", objSetupWizard );
			instance.register( "swu_optionkey.cgi", objSetupWizard );

			instance.register( "swu_custom.cgi", objSetupWizard );

			instance.register( "swu_lan.cgi", objSetupWizard );
			instance.register( "swu_display.cgi", objSetupWizard );

			instance.register( "swu_startupdate.cgi", objSetupWizard );

			Updater objUpdater = Updater.getInstance();
			instance.register( "swu_progress.cgi", objUpdater );
		}
		
		ms_bInitialized = true;
	}
}
