/*
 * Registers SSI handler objects by name with the shared SSIExecHandler, at most once per process.
 * Before any registration, it hands SSIExecHandler the configuration manager and the status
 * variable manager. The SoftupdateManager names are registered in every mode. As in CGIRegistrar,
 * the rallavex.launchmode property then picks either the upload-mode check-package status or the
 * setup wizard getters and updater status. The synchronized method keeps concurrent first calls
 * from registering twice.
 */
package rallavex.softupdate;

import rallavex.web.SSIExecHandler;

/** Handy little utility class to facilitate the registration of SSI handlers
 *  that will be used by this web application.
 */
public final class SSIRegistrar
{
	/** Application-wide status variable storage object. */
	protected static StatusVarManager ms_statusMgr = StatusVarManager.getInstance();

	/**
	 * Becomes true only after the last registration, so an exception part way through leaves it
	 * false and the next call starts over.
	 */
	private static boolean	ms_bInitialized = false;

	/** Registers the SSI handlers for the current launch mode; later calls do nothing.
	 */
	public static synchronized void registerHandlers()
	{
		if( ms_bInitialized ) return;

		// set managers for future use
		SSIExecHandler.setSystemManagers( ConfigurationManager.getInstance(), ms_statusMgr );

		SSIExecHandler		instance = SSIExecHandler.getInstance();
		SoftupdateManager	objSwuMgr = SoftupdateManager.getInstance();

		instance.register( "a_getCallType.cgi", objSwuMgr );
		instance.register( "a_getNumberOfCalls.cgi", objSwuMgr );
		instance.register( "a_isPathNavigator.cgi", objSwuMgr );

		instance.register( "swu_getcurrentpage.cgi", objSwuMgr );
		instance.register( "swu_getlasterr.cgi", objSwuMgr );

		instance.register( "getwebserverstatus.cgi", objSwuMgr );

		// If the property is unset, getProperty returns null and this call throws. By then the
		// system managers and the common names are already registered, and the guard flag is still
		// false.
		if( System.getProperty( "rallavex.launchmode" ).equalsIgnoreCase( "upload" ) )
		{
			PupFileHandler objPupFileHdlr = PupFileHandler.getInstance();

			// This name matches the only one that PupFileHandler.evalSSI answers. For any other
			// name it returns an empty string.
			instance.register( "swu_getcheckpkgstatus.cgi", objPupFileHdlr );
		}
		else
		{
			// Every wizard getter name below goes to this one SetupWizard instance.
			SetupWizard objSetupWizard = SetupWizard.getInstance();

			instance.register( "swu_getisdnvideonumber.cgi", objSetupWizard );
			instance.register( "swu_getupdatetype.cgi", objSetupWizard );
			instance.register( "swu_getdevbuild.cgi", objSetupWizard );
			instance.register( "swu_getupdaterestoreimg.cgi", objSetupWizard );
			instance.register( "swu_getdevconvert.cgi", objSetupWizard );

			instance.register( "swu_getnfsserver.cgi", objSetupWizard );

			instance.register( "swu_getipaddress.cgi", objSetupWizard );
			instance.register( "swu_getserialnumber.cgi", objSetupWizard );

			instance.register( "swu_getupdateversion.cgi", objSetupWizard );
			instance.register( "swu_getupdatebuilddate.cgi", objSetupWizard );
			instance.register( "swu_getupdatetasks.cgi", objSetupWizard );

			instance.register( "swu_getoptionskey.cgi", objSetupWizard );
			instance.register( "swu_getsoftwarekey.cgi", objSetupWizard );
			instance.register( "swu_getretentionsettings.cgi", objSetupWizard );
			instance.register( "swu_getcustomsettings.cgi", objSetupWizard );

			instance.register( "swu_ischangeableprimarydisplay.cgi", objSetupWizard );

			instance.register( "swu_getusedhcp.cgi", objSetupWizard );
			instance.register( "swu_getsubnetmask.cgi", objSetupWizard );
			instance.register( "swu_getgateway.cgi", objSetupWizard );

			instance.register( "swu_getvideooutputcaps.cgi", objSetupWizard );
			instance.register( "swu_getvideooutput.cgi", objSetupWizard );
			instance.register( "swu_getaspectratio.cgi", objSetupWizard );
			instance.register( "swu_getresolution.cgi", objSetupWizard );
			instance.register( "swu_getcameratype.cgi", objSetupWizard );

			instance.register( "swu_getcomponentresolutioncaps.cgi", objSetupWizard );
			instance.register( "swu_getdviresolutioncaps.cgi", objSetupWizard );
			instance.register( "swu_gethdmiresolutioncaps.cgi", objSetupWizard );
			instance.register( "swu_getvgaresolutioncaps.cgi", objSetupWizard );

			instance.register( "swu_getupdatesummary.cgi", objSetupWizard );

			instance.register( "swu_getipchanged.cgi", objSetupWizard );
			instance.register( "swu_getipunknown.cgi", objSetupWizard );

			Updater objUpdater = Updater.getInstance();
			// The updater's progress status is served under its own name, alongside the
			// swu_progress.cgi CGI that CGIRegistrar registers in the same mode.
			instance.register( "swu_getupdatestatus.cgi", objUpdater );
		}
		// Set last so that only a call that reaches the end of registration blocks further calls.
		ms_bInitialized = true;
	}
}
