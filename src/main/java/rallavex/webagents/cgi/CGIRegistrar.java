/*
 * Registers handler objects with the shared CGIExecHandler. Each handler class gets one instance,
 * filed under one or more request names, mostly ".cgi" names. One object can serve several names,
 * and its execCGI tells them apart by the name it receives. The method is synchronized and guarded
 * by a static flag, so only the first call that completes does any registering.
 */
package rallavex.webagents.cgi;

import rallavex.web.CGIExecHandler;

/**
 Initializes the CGI dispatcher
*/
public final class CGIRegistrar
{
    /**
     * Read and written only inside the synchronized registerHandlers. It becomes true only after
     * every registration has run, so if a register call throws partway, a later call starts again
     * from the first name.
     */
    private static boolean ms_bInitialized = false;
    /**
     Creates all Handlers and registers them with a CGIExecHandler
     . This MUST be called before receiving a CGI request.
    */
    public static synchronized void registerHandlers() {
        // Repeat calls return here without creating new handler instances.
        if (ms_bInitialized) {
            // already initialized
            return;
        }
        CGIExecHandler instance = CGIExecHandler.getInstance();

        // This one ConfigSystem instance answers six request names, and its execCGI picks the
        // operation by comparing the name case-insensitively.
        ConfigSystem objConfig = new ConfigSystem();
        instance.register("savesettings.cgi",objConfig);
        instance.register("a_resetsystem.cgi",objConfig);
        instance.register("updatetime.cgi",objConfig);
        instance.register("a_convertcsvtodatfiles.cgi",objConfig);
        instance.register("a_createdatfilecsv.cgi",objConfig);
        instance.register("a_validate.cgi",objConfig);

        DialHandler objDial = new DialHandler();
        instance.register("a_manualdial.cgi",objDial);
        instance.register("a_callhangup.cgi",objDial);

        APICmdHandler objAPI = new APICmdHandler();
        instance.register("a_apicommand.cgi",objAPI);
        LegacyABK objABK = new LegacyABK();
        instance.register("categorylist.cgi",objABK);
        instance.register("addrbooklist.cgi",objABK);
        instance.register("a_exportdirectoryasabk.cgi",objABK);
        instance.register("a_importdirectoryascsv.cgi",objABK);
        instance.register("getmaxmeetingspeed.cgi",objABK);
        instance.register("a_getentrycount.cgi",objABK);
        SystemLogo objLogo = new SystemLogo();
        instance.register("a_uploadlogo.cgi",objLogo);
        instance.register("a_removelogo.cgi",objLogo);

        // Handlers with a single name still get their own instance, so each class is constructed
        // exactly once per registration pass.
        QueryStatus objStatus = new QueryStatus();
        instance.register("querystatus.cgi", objStatus);

        CDR objCDR = new CDR();
        instance.register("a_getcdr.cgi",objCDR);
        GetValue objGetValue = new GetValue();
        instance.register("a_getvalue.cgi",objGetValue);

        UtilityHandler objUtility = new UtilityHandler();
        instance.register("a_colorbar.cgi",objUtility);

        AudioHandler objAudio = new AudioHandler();
        instance.register("a_speakertest.cgi",objAudio);

        Softupdate objSoftupdate = new Softupdate();
        instance.register("isserverready.cgi",objSoftupdate);
        instance.register("a_iscallconnected.cgi",objSoftupdate);
        instance.register("swu_switchmode.cgi",objSoftupdate);
        instance.register("softupdate.cgi",objSoftupdate);

        ManageSys objManagementAPI = new ManageSys();
        instance.register("addgmsurl.cgi",objManagementAPI);
        instance.register("deletegmsurl.cgi",objManagementAPI);
        instance.register("a_sendmessage.cgi",objManagementAPI);
        instance.register("sendmessage.cgi",objManagementAPI);
        instance.register("a_provisionsystem.cgi",objManagementAPI);
        instance.register("a_getprovisionstatus.cgi",objManagementAPI);

        VideoOverWeb objVOW = new VideoOverWeb();
        // Registry keys are not limited to ".cgi" names, so these two image names are dispatched
        // to a handler just like CGI requests.
        instance.register("near_image_1.jpg", objVOW);
        instance.register("far_image_1.jpg", objVOW);

        ABKHandler objNewABK = new ABKHandler();
        instance.register("a_abkcommand.cgi", objNewABK);
        instance.register("a_updateselectedsites.cgi", objNewABK);

        ChairControl objChairCtl = new ChairControl();
        instance.register("a_setchaircontrolfunction.cgi", objChairCtl);

        SysLogHandler objLog = new SysLogHandler();
        instance.register("a_downloadlogpkg.cgi",objLog);
        instance.register("a_getlog.cgi",objLog);
        instance.register("a_getcurrentlog.cgi",objLog);
        instance.register("a_getloglist.cgi",objLog);

        CameraUtil objCamUtil = new CameraUtil();
        instance.register("a_detectcamera.cgi",objCamUtil);
        instance.register("a_downloadpanasonicsettings.cgi",objCamUtil);

        ClosedCaption objCaption = new ClosedCaption();
        instance.register("writeclosedcaption.cgi",objCaption);

        Security objSecurity = new Security();
        instance.register("a_changepassword.cgi",objSecurity);
        instance.register("a_security.cgi", objSecurity);

        NetworkHandler objNetwork = new NetworkHandler();
        instance.register("a_ping.cgi", objNetwork);
        instance.register("a_traceroute.cgi", objNetwork);
        instance.register("a_nearendloop.cgi", objNetwork);

        ToolsHandler objTools = new ToolsHandler();
        instance.register("a_installpkg.cgi",objTools);
        instance.register("a_screencapture.cgi",objTools);
        instance.register("currentscreen.cgi", objTools);

        ProvisioningHandler objProv = new ProvisioningHandler();
        instance.register("a_authprovisioning.cgi", objProv);

        DirectoryServerStatus objdss = new DirectoryServerStatus();
        instance.register("a_getDirectoryServiceStatus.cgi", objdss);

        // Set last so the flag only reports a registration pass that ran to the end.
        ms_bInitialized = true;
    }
}
