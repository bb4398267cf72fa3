/*
 * Builds six name-to-handler lookup tables for configuration variables and groups: validation,
 * on-change, on-get and on-set hooks keyed by variable name, plus enter and leave hooks keyed by
 * group name. initHashes fills the tables by creating one handler object per concern and putting
 * it under many names and often into several tables, so a single instance serves every name and
 * hook it is registered for. The lookup methods return the registered handler or, for an unknown
 * name, the one shared default handler, so callers never receive null from them. initHashes has to
 * run before lookups, because the tables start empty and until then every lookup falls back to the
 * default. Only the on-get table can be changed afterwards, through setOnGetHandler; the group key
 * enumerations let callers walk the groups that have hooks.
 */
package rallavex.configuration;

import java.util.Enumeration;

import rallavex.util.PHashtable;

/**
 * Package-private registry. The four variable tables and the two group tables are independent, so
 * one name can have a different handler, or none, in each of them.
 */
class ConfigHashBuilder {

    private static final boolean DEBUG_OUTPUT = false;

    // Validation hash table consists of variable names (key, String object)
    // and validation handlers (value, IConfigSpecialItem object)
    private PHashtable m_tblValidationHandlers = new PHashtable();

    // OnChange hash table consists of variable names (key, String object)
    // and on change handlers (value, IConfigSpecialItem object)
    private PHashtable m_tblOnChangeHandlers = new PHashtable();

    // OnGet hash table consists of variable names (key, String object)
    // and OnGet handlers (value, IConfigSpecialItem object)
    private PHashtable m_tblOnGetHandlers = new PHashtable();

    // OnSet hash table consists of variable names (key, String object)
    // and OnSet handlers (value, IConfigSpecialItem object)
    private PHashtable m_tblOnSetHandlers = new PHashtable();

    // Group handlers hash table consists of var. group names (key, String object)
    // and group leave/enter handlers (value, IConfigSpecialItem object)
    private PHashtable m_tblGroupEnterHandlers = new PHashtable();  // <String, IConfigSpecialItem>
    /**
     * Kept apart from the enter table so a group can have an enter hook, a leave hook or both. For
     * example, "pri" has the ISDN handler in both tables, "sip" only on leave and "web-oob-start"
     * only on enter.
     */
    private PHashtable m_tblGroupLeaveHandlers = new PHashtable();  // <String, IConfigSpecialItem>

    // Default handler for names without a registered handler.
    private ConfigDefaultItem m_defaultHandler = new ConfigDefaultItem();

    /**
     * One shared instance that registerCacheVars puts under every cache name in both the on-get
     * and on-set tables; it is never put into the validation or on-change tables.
     */
    private ConfigCachedItem m_cachedVarHandler = new ConfigCachedItem();

    /**
     * Each call creates new handler objects and puts them again, and through registerCacheVars it
     * calls Configuration.delete for each cache name. Order matters where a name is put twice into
     * the same table: if PHashtable replaces an existing key as a hashtable does, the later put
     * decides which handler the lookup returns.
     */
    public final void initHashes() {
        // The same sysname object is also put further down as the on-change handler for "sysname"
        // and "model".
        IConfigSpecialItem objSysNameHandler = new ConfigSysName();
        m_tblValidationHandlers.put("sysname", objSysNameHandler);

        IConfigSpecialItem objTCPIPHandler = new ConfigTCPIP();
        // This TCP/IP object is reused later for on-change of a partly overlapping list and as the
        // leave hook of group "lan". So "connecttomylan" and "webaccessport" have it for both
        // hooks, while "lanportspeed" is validated by the reboot-confirm handler and gets only its
        // on-change from here.
        String[] sVarCollection = { "hostname", "dhcp_flg", "ipv6dhcp_flg", "connecttomylan", "webaccessport", };
        registerHandler(m_tblValidationHandlers, sVarCollection, objTCPIPHandler);

        IConfigSpecialItem objCamTrackingHandler = new ConfigCameraTracking();
        sVarCollection = new String[] { "cameratrackingmode" };
        registerHandler(m_tblValidationHandlers, sVarCollection, objCamTrackingHandler);

        // Registered in the validation table only. The on-change hooks for some of these names go
        // elsewhere, e.g. "ipaddress" to the NAT handler and "lanportspeed" to the TCP/IP handler.
        IConfigSpecialItem objRebootRequired = new ConfigConfirmReboot();
        sVarCollection = new String[] {"winsresolution", "ipaddress", "dnsserver", "dnsserver1", "dnsserver2",
            "dnsserver3", "ipv6sitelocal", "ipv6sitelocal", "ipv6globaladdress", "ipv6defaultgateway",
            "defaultgateway", "subnetmask", "winsserver", "lanportspeed", "landuplexmode", "pcduplexmode", "domainname"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objRebootRequired);

        IConfigSpecialItem objLogHandler = new ConfigLog();
        sVarCollection = new String[] { "logformat", "showfilter", "showfilter1", "showfilter2", "showfilter3", "showfilter4", "showfilter5", "showfilter6",
                "showfilter7", "showfilter8", "showfilter9", "cullfilter", "cullfilter1", "cullfilter2", "cullfilter3", "cullfilter4", "cullfilter5",
                "cullfilter6", "cullfilter7", "cullfilter8", "cullfilter9", "sysloglevel", "uimsgtrace", "uploadlog", "logpercentfilled",
                "loguploadfrequency", "logthreshold"
        };
        // The log object covers on-change for every listed name, but validation only for
        // "uimsgtrace", which the next registration adds.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objLogHandler);

        sVarCollection = new String[] { "uimsgtrace" };
        registerHandler(m_tblValidationHandlers, sVarCollection, objLogHandler);

        IConfigSpecialItem objWeathermanHandler = new ConfigWeatherman();
        sVarCollection = new String[] { "weathermanmediasource" };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objWeathermanHandler);

        // Declared as the concrete type so its flag setter can be called. The flag is set once on
        // this instance before registration, so both password names listed below get the same
        // configured object.
        ConfigConfirmSave objPromptForSave = new ConfigConfirmSave();
        objPromptForSave.setDontPromptDuringOOBFlag(true);
        sVarCollection = new String[] { "softwareupdatepassword", "mppassword"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objPromptForSave);

        ConfigPassword objValidatePassword = new ConfigPassword();
        sVarCollection = new String[] { "encryptionenable", "securemode", "enablesecureprofile", "adminuserid", "userid0", "sw", "roomsw", "useroompassword",
                "meetingpassword", "dummyldappassword", "userpassword0", "userlogin", "enablesecuritybanner", "allowwebmonitoring", "mainscreendnd",
                "displaylastnumberdialed"
        };
        // The password object serves validation and on-change for this list and is also the enter
        // and leave hook for groups "passwords" and "websecurity". "encryptionenable" is put into
        // the validation table again later with the encryption handler, and "securemode" into
        // on-change again with this same object.
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePassword);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePassword);

        // One settings object serves four parallel name sets (room, meeting, remote, user0) plus
        // the lockout names. Each set is put into both validation and on-change, so every name
        // here reaches the same instance for both hooks.
        ConfigPasswordSettings objValidatePasswordSettings = new ConfigPasswordSettings();

        // room system password settings
        sVarCollection = new String[] {"enablepwcontainsuseridroom", "pwminlengthroom", "pwminchangedcharsroom",
            "pwmaxrepeatedcharsroom", "pwlowercasecountroom", "pwuppercasecountroom", "pwnumbercountroom",
            "pwspecialcharcountroom", "pwreusecountroom", "enablepwagealarmroom", "pwminageroom", "pwmaxageroom",
            "pwagealarmtimeroom", "enablekeyboardforpwentry"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePasswordSettings);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePasswordSettings);

        // meeting system password settings
        sVarCollection = new String[] {"enablepwcontainsuseridmeeting", "pwminlengthmeeting",
            "pwminchangedcharsmeeting", "pwmaxrepeatedcharsmeeting", "pwlowercasecountmeeting",
            "pwuppercasecountmeeting", "pwnumbercountmeeting", "pwspecialcharcountmeeting", "pwreusecountmeeting",
            "enablepwagealarmmeeting", "pwminagemeeting", "pwmaxagemeeting", "pwagealarmtimemeeting"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePasswordSettings);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePasswordSettings);

        // remote
        sVarCollection = new String[] {"enablepwcontainsuseridremote", "pwminlengthremote", "pwminchangedcharsremote",
            "pwmaxrepeatedcharsremote", "pwlowercasecountremote", "pwuppercasecountremote", "pwnumbercountremote",
            "pwspecialcharcountremote", "pwreusecountremote", "enablepwagealarmremote", "pwminageremote",
            "pwmaxageremote", "pwagealarmtimeremote"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePasswordSettings);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePasswordSettings);

        // user0
        sVarCollection = new String[] {"enablepwcontainsuseriduser0", "pwminlengthuser0", "pwminchangedcharsuser0",
            "pwmaxrepeatedcharsuser0", "pwlowercasecountuser0", "pwuppercasecountuser0", "pwnumbercountuser0",
            "pwspecialcharcountuser0", "pwreusecountuser0", "enablepwagealarmuser0", "pwminageuser0",
            "pwmaxageuser0", "pwagealarmtimeuser0"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePasswordSettings);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePasswordSettings);


        sVarCollection = new String[] {"lockoutattemptsadmin", "lockoutattemptsuser0", "lockouttimeadmin",
                "lockouttimeuser0"};
        registerHandler(m_tblValidationHandlers, sVarCollection, objValidatePasswordSettings);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePasswordSettings);

        // Validation covers only the two fixed-port names. The on-change registration further down
        // covers these two plus four more, including "ipaddress".
        IConfigSpecialItem objNATHandler = new ConfigNAT();
        sVarCollection = new String[] { "fixedh323portstcp", "fixedh323portsudp"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objNATHandler);

        // The most widely used object: validation here and again below, on-change, on-get, on-set
        // for "datetimeutc", and the enter and leave hooks of group "datetime". The later
        // validation list repeats several of these names with the same object, so the repeat gives
        // the same result.
        IConfigSpecialItem objDateTimeHandler = new ConfigTime();
        sVarCollection = new String[] { "datetimeutc", "timeserver", "timezone", "year", "month", "date", "day", "hour", "minute", "timeampm" };
        registerHandler(m_tblValidationHandlers, sVarCollection, objDateTimeHandler);

        IConfigSpecialItem objQOSHandler = new ConfigQOS();
        sVarCollection = new String[] {"tosvideo", "tosaudio", "tosfecc", "mtusize" };
        registerHandler(m_tblValidationHandlers, sVarCollection, objQOSHandler);

        IConfigSpecialItem objStreamingSetupHandler = new ConfigStreamingSetup();
        sVarCollection = new String[] { "numberofrouterhops" };
        // Put directly for its single name.
        m_tblValidationHandlers.put("numberofrouterhops", objStreamingSetupHandler);

        IConfigSpecialItem objH323Handler = new ConfigH323();
        // Validates only "gkipaddress"; the same object is the on-change handler for
        // "gatekeeperenable" and "h323traceenabled" below.
        m_tblValidationHandlers.put("gkipaddress", objH323Handler);

        IConfigSpecialItem objAudioHandler = new ConfigAudio();
        sVarCollection = new String[] { "speakervolume", "speakervolume1", "bass", "treble", "stereoenable", "lineoutredandwhite", "lineinredechocanceller",
                "echocanceller", "lineinechocanceller"
        };
        // The audio on-change list further down differs from this validation list and shares only
        // the stereo and echo-canceller names with it.
        registerHandler(m_tblValidationHandlers, sVarCollection, objAudioHandler);

        // Declared as ConfigISDN rather than the interface because getMappedVarTable and the
        // ConfigISDNExtra constructor below need the concrete type.
        ConfigISDN objISDNHandler = new ConfigISDN();
        sVarCollection = new String[] { "autospids", "brilineenable0_0", "brilineenable0_1", "brilineenable0_2", "brilineenable0_3", "pricallbycall",
                "pricallbycall1", "dialparallel", "dialparallel1", "timebetweenpulses", "pulsewidth"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objISDNHandler);

        // Language var setting handler
        ConfigLanguage objLangHandler = new ConfigLanguage();
        // The four validation entries share one object. On-change for "language" and
        // "langwithcntry" is added later, so the wildcard names have a validation hook only.
        m_tblValidationHandlers.put("language", objLangHandler);
        m_tblValidationHandlers.put("wildcard1", objLangHandler);
        m_tblValidationHandlers.put("wildcard2", objLangHandler);
        m_tblValidationHandlers.put("wildcard3", objLangHandler);

        ConfigTranscoding objTranscodingConfigHandler = new ConfigTranscoding();
        // Validation and on-change use different names here, so "transcodingenabled" has no
        // on-change hook of its own and "hdaccelerator" no validation hook.
        m_tblValidationHandlers.put("transcodingenabled", objTranscodingConfigHandler);
        m_tblOnChangeHandlers.put("hdaccelerator", objTranscodingConfigHandler);

        IConfigSpecialItem objDisplayHandler = new ConfigDisplay();
        sVarCollection = new String[] { "monitor1display", "monitor2display", "monitor3display", "monitor4display", "monitoroutputsignal",
                "vgaresolution", "dviresolution", "componentresolution", "hdmiresolution", "monitoroutputsignal1", "vgaresolution1", "dviresolution1",
                "componentresolution1", "monitoroutputsignal2", "vgaresolution2", "dviresolution2", "componentresolution2", "monitoroutputsignal3",
                "vgaresolution3", "dviresolution3", "componentresolution3", "monitor1content", "monitor2content", "monitorvcrnear", "monitorvcrfar",
                "monitorvcrcontent", "monitor2far", "dme3wayenable"
        };
        // The display object is put into validation here and into on-change in two separate lists;
        // "monitor1display", "monitor2display" and "dme3wayenable" appear in both tables.
        registerHandler(m_tblValidationHandlers, sVarCollection, objDisplayHandler);

        sVarCollection = new String[] { "monitor1display", "monitor2display", "monitor1screensaveroutput", "monitor2screensaveroutput", "monitor3copy",
                "dme3wayenable", "numberofmonitors"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objDisplayHandler);

        IConfigSpecialItem objDialHandler = new ConfigDial();
        sVarCollection = new String[] { "validateaccountnumber", "h239enable"
        };
        // "h239enable" is put into the validation table again later with the call-preference
        // object. If puts replace existing keys, that later handler is the one returned for it.
        registerHandler(m_tblValidationHandlers, sVarCollection, objDialHandler);

        // Serial port handler
        IConfigSpecialItem objSerialPortHandler = new ConfigRS232();
        sVarCollection = new String[] { "rs232baudrate", "rs232flowcontrol",
                "rs232parity", "rs232stopbit", "rs232databit", "rs232cameracontrol", "rs232controlpass", "rs232consoleenabled"
        };
        // The serial-port object handles on-change for all eight names but on-set only for
        // "rs232controlpass".
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objSerialPortHandler);

        sVarCollection = new String[] { "rs232controlpass"
        };
        registerHandler(m_tblOnSetHandlers, sVarCollection, objSerialPortHandler);

        // Variables that can't be set
        DummyNotValid objNoSetter = new DummyNotValid();
        sVarCollection = new String[] { "rs232flowcontrol", "rs232flowcontrol1"
        };
        // The validation lookup for "rs232flowcontrol" returns this object while its on-change
        // lookup returns the serial-port handler; "rs232flowcontrol1" has only this validation
        // entry.
        registerHandler(m_tblValidationHandlers, sVarCollection, objNoSetter);

        ConfigCountry objCountry = new ConfigCountry();
        // The country object is also the on-change handler for "country", added a few steps below.
        m_tblValidationHandlers.put("country", objCountry);

        m_tblOnChangeHandlers.put("language", objLangHandler);
        m_tblOnChangeHandlers.put("langwithcntry", objLangHandler);
        m_tblOnChangeHandlers.put("country", objCountry);

        m_tblOnChangeHandlers.put("sysname", objSysNameHandler);
        m_tblOnChangeHandlers.put("model", objSysNameHandler);

        sVarCollection = new String[] { "usenataddress", "fixedh323portstcp", "fixedh323portsudp", "gabaddressdisplayed", "natoutside", "ipaddress"
        };
        // "ipaddress" gets NAT for on-change, while its validation goes to the reboot-confirm
        // handler.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objNATHandler);

        IConfigSpecialItem objCameraHandler = new ConfigCamera();
        sVarCollection = new String[] { "backcomp", "farfecc", "cameratype",
                "camerainputsignal1", "camerainputsignal3", "camerainputsignal4", "camera1type", "camera2type", "modelcamera1", "modelcamera2",
                "modelcamera3", "modelcamera4", "modelcamera5", "cameracontent1", "cameracontent2", "cameracontent3", "cameracontent4"
        };
        // The camera validation list below only partly matches this on-change list.
        // "camerainputsignal" and "primarycamera" are only validated here, and on-change for
        // "primarycamera" is given to the telepresence handler later.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objCameraHandler);

        sVarCollection = new String[] { "cameracontent1", "cameracontent2", "cameracontent3", "camerainputsignal", "camerainputsignal1", "primarycamera"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objCameraHandler);

        sVarCollection = new String[] { "time1224", "hour", "minute", "timeampm", "day", "month", "year", "timezone", "daylightsavingstime", "date", "time",
                "datetime", "timeserver", "timeserverurl"
        };
        // Registers the same names in both tables with one object. "timeserverurl" is validated
        // and change-tracked here, but its get and set go to the IPv6 time-server object.
        registerHandler(m_tblValidationHandlers, sVarCollection, objDateTimeHandler);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objDateTimeHandler);

        sVarCollection = new String[] {"tosfield", "tosvideo", "tosaudio", "tosfecc", "mtumode", "diffservvideo",
            "diffservaudio", "diffservfecc" };
        // "mtusize" is only validated by QoS, while "tosfield", "mtumode" and the diffserv names
        // are only change-tracked.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objQOSHandler);

        sVarCollection = new String[] { "gatekeeperenable", "h323traceenabled"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objH323Handler);

        sVarCollection = new String[] { "piptimer", "monitoroutputsignal", "monitoroutputsignal1", "monitoroutputsignal3", "vgaresolution",
                "componentresolution", "dviresolution", "hdmiresolution", "vgaresolution1", "componentresolution1", "dviresolution1", "vgaresolution3",
                "componentresolution3", "dviresolution3", "monitor1content", "monitor2content"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objDisplayHandler);

        sVarCollection = new String[] { "soundeffectsvolume", "stereoenable", "lineinred", "lineinwhite", "lineintype",
                "checkstereo", "lineinredechocanceller", "echocanceller", "lineinechocanceller", "linein1mode"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objAudioHandler);

        IConfigSpecialItem objToneHandler = new ConfigTone();
        sVarCollection = new String[] { "alertvideotone", "alerttelephonetone", "alertusertone" };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objToneHandler);

        // Created inline, so no other table entry refers to this instance.
        m_tblOnChangeHandlers.put("outofbox", new ConfigOutOfBox());

        sVarCollection = new String[] { "directorynum0_1_0", "directorynum0_1_1", "directorynum0_2_0", "directorynum0_2_1", "directorynum0_3_0",
                "directorynum0_3_1", "interface", "interface1", "autospids", "restorepripage3", "isdntraceenabled"
        };
        // "autospids" now has the ISDN object for both validation and on-change.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objISDNHandler);

        // The extra handler is built around the same ISDN instance that is registered elsewhere,
        // so both work with one shared ISDN object.
        ConfigISDNExtra objISDNExtra = new ConfigISDNExtra(objISDNHandler);
        sVarCollection = new String[] { "pri_csu", "prilinebuildout"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objISDNExtra);

        // Every variable mapped by the ISDN handler also gets the extra handler
        PHashtable hashMap = objISDNHandler.getMappedVarTable(0);
        if (null != hashMap) {
            Enumeration varList = hashMap.keys();
            while (varList.hasMoreElements()) {
                String sVar = (String) varList.nextElement();
                m_tblOnChangeHandlers.put(sVar, objISDNExtra);
            }
        }// if

        sVarCollection = new String[] { "lanportspeed", "landuplexmode", "connecttomylan", "webaccessport",
                "dummyipaddress"
        };
        // The TCP/IP on-change list includes "dummyipaddress", which registerCacheVars also gives
        // the cached handler for get and set.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objTCPIPHandler);

        m_tblOnChangeHandlers.put("dateformat", new DateFormat());

        m_tblOnChangeHandlers.put("resetsystem", new ConfigResetSystem());

        sVarCollection = new String[] { "usecalllog", "mainscreencallhistory", "requireaccountnumber", "enablempdemo"
        };
        // The dial object validates "validateaccountnumber" and "h239enable" above and handles
        // on-change for this separate list.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objDialHandler);

        ConfigOptions objOptionsHandler = new ConfigOptions();
        sVarCollection = new String[] { "mpenabled"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objOptionsHandler);

        // Gateway prefix/postfix settings
        ConfigGateWay objGatewaySettings = new ConfigGateWay();
        // Both gateway names get on-change and on-set, but only the translated name gets an on-get
        // hook.
        m_tblOnChangeHandlers.put("gatewayprepostfix", objGatewaySettings);
        m_tblOnChangeHandlers.put("gwprepostfixtranslated", objGatewaySettings);
        m_tblOnSetHandlers.put("gatewayprepostfix", objGatewaySettings);
        m_tblOnSetHandlers.put("gwprepostfixtranslated", objGatewaySettings);
        m_tblOnGetHandlers.put("gwprepostfixtranslated", objGatewaySettings);

        // Multiple lines settings
        ConfigMultiLineHandler objMultiLineHandler = new ConfigMultiLineHandler();
        sVarCollection = new String[] { "speedstranslated", "schedulestranslated", "autoexecforserial_translated", "autoexecfor24port_translated",
                "autoexecfor23port_translated", "schedulertask"
        };
        // The multi-line object covers set, get and change for the same six names, so all three
        // lookups for any of them return this instance.
        registerHandler(m_tblOnSetHandlers, sVarCollection, objMultiLineHandler);
        registerHandler(m_tblOnGetHandlers, sVarCollection, objMultiLineHandler);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objMultiLineHandler);

        // Global directory service
        ConfigGlobalDirectoryService objGlobalService = new ConfigGlobalDirectoryService();
        sVarCollection = new String[] { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2", "globaldirectoryurl3", "globaldirectoryurl4",
                "globaldirectoryurlsp", "globaldirectoryurlsp1", "globaldirectoryurlsp2", "globaldirectoryurlsp3", "globaldirectoryurlsp4",
                "globaldirectoryenabled", "globaldirectoryenabled1", "globaldirectoryenabled2", "globaldirectoryenabled3", "globaldirectoryenabled4"
        };
        // Change-tracking covers the URL and enable names, and validation covers only
        // "enablelcsdirectory".
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objGlobalService);

        sVarCollection = new String[] { "enablelcsdirectory"
        };
        registerHandler(m_tblValidationHandlers, sVarCollection, objGlobalService);

        m_tblOnChangeHandlers.put("doprovision", new ConfigProvision());

        sVarCollection = new String[] { "softupdated", "generatespeeds"
        };
        // "generatespeeds" also gets the cached handler for get and set later on.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, new ConfigValidater());

        ConfigJITC objJITC = new ConfigJITC();
        sVarCollection = new String[] { "dojitcupgradechecks"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objJITC);

        m_tblOnChangeHandlers.put("mainscreencallquality", new ConfigMACquality());

        ConfigPOTS configPOTS = new ConfigPOTS();
        // One object handles on-change for the country, area and number parts of both telephone
        // numbers.
        m_tblOnChangeHandlers.put("systemtelephonenumbercc", configPOTS);
        m_tblOnChangeHandlers.put("systemtelephonenumberac", configPOTS);
        m_tblOnChangeHandlers.put("systemtelephonenumberdn", configPOTS);
        m_tblOnChangeHandlers.put("phoneinroomcc", configPOTS);
        m_tblOnChangeHandlers.put("phoneinroomac", configPOTS);
        m_tblOnChangeHandlers.put("phoneinroomdn", configPOTS);

        ConfigConnection configConnection = new ConfigConnection();
        // Only validation is registered for "maxtimeincall"; its other lookups fall back to the
        // default.
        m_tblValidationHandlers.put("maxtimeincall", configConnection);
        // Call preference
        ConfigEnableH320H323 h32xEnable = new ConfigEnableH320H323();
        // The call-preference object gets both validation and on-change for each protocol enable
        // name and is also the leave hook of group "callpref".
        m_tblValidationHandlers.put("isdnh320enable", h32xEnable);
        m_tblOnChangeHandlers.put("isdnh320enable", h32xEnable);
        m_tblValidationHandlers.put("iph323enable", h32xEnable);
        m_tblOnChangeHandlers.put("iph323enable", h32xEnable);
        m_tblValidationHandlers.put("sipenable", h32xEnable);
        m_tblOnChangeHandlers.put("sipenable", h32xEnable);
        m_tblValidationHandlers.put("320gatewayenable", h32xEnable);
        m_tblOnChangeHandlers.put("320gatewayenable", h32xEnable);
        m_tblValidationHandlers.put("323gatewayenable", h32xEnable);
        m_tblOnChangeHandlers.put("323gatewayenable", h32xEnable);
        sVarCollection = new String[] { "h239enable", "h264enable", "h264inh239enable", "rfc2833enable"
        };
        // These four names get validation only from the call-preference object.
        registerHandler(m_tblValidationHandlers, sVarCollection, h32xEnable);
        m_tblValidationHandlers.put("potsenable", h32xEnable);
        m_tblOnChangeHandlers.put("potsenable", h32xEnable);
        // Enable ordinary telephony
        m_tblValidationHandlers.put("vtxvoiceenable", h32xEnable);
        m_tblOnChangeHandlers.put("vtxvoiceenable", h32xEnable);
        m_tblValidationHandlers.put("speakerphonevoiceenable", h32xEnable);
        m_tblOnChangeHandlers.put("speakerphonevoiceenable", h32xEnable);
        m_tblValidationHandlers.put("voiceenable", h32xEnable);
        m_tblOnChangeHandlers.put("voiceenable", h32xEnable);

        m_tblOnChangeHandlers.put("screentheme", new ConfigUITemplage());

        // Variable names eligible for SIP validation
        IConfigSpecialItem objSIPHandler = new SIPHandler();
        sVarCollection = new String[] { "sipregistrarserver", "sipproxyserver"
        };
        // SIP validation covers the registrar and proxy servers only; on-change covers six names,
        // and group "sip" uses this object as its leave hook.
        registerHandler(m_tblValidationHandlers, sVarCollection, objSIPHandler);
        sVarCollection = new String[] { "siptransportprotocol", "sipaccountname", "sipusername", "sippassword", "sipregistrarserver", "sipproxyserver" };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objSIPHandler);

        // Provision server settings
        IConfigSpecialItem objProvisionHandler = new ProvisionHandler();
        sVarCollection = new String[] { "ldapuserid", "ldappassword", "provisionserveraddress"
        };

        // The provision object also serves as the leave hook of group "provision".
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objProvisionHandler);
        // 'setter' section.
        // Last dialed numbers are reset to their default when saving isn't allowed
        ConfigSaveValue lastNumberSaved = new ConfigSaveValue("displaylastnumberdialed", "");
        String[] lastNumberConfig = { "dialnumber", "dialnumber1", "dialnumberext" };
        // Runs once per initHashes call. When allowSave() is false, the loop calls set on
        // "dialnumber", "dialnumber1" and "dialnumberext" (index 0 to 2) with the default value,
        // before the handler is registered. When allowSave() is true, nothing is reset.
        if (!lastNumberSaved.allowSave()) {
            for (int index = 0; index < lastNumberConfig.length; index++) {
                lastNumberSaved.set(lastNumberConfig[index], lastNumberSaved.getDefaultValue());
            }
        }// if
        // Registered for on-set whatever allowSave() returned above.
        registerHandler(m_tblOnSetHandlers, lastNumberConfig, lastNumberSaved);

        // LAN port 802.1x
        sVarCollection = new String[] { "dot1xenabled", "dot1xid", "dot1xpwd",
                // Security
                // IP configuration
                "ftpenabled", "webenabled", "telnetenabled", "snmpenabled", "snmpcommunity", "snmpsetcommunity", "snmptrapversion", "snmpcontactname",
                "snmplocationname", "snmpsystemdescription", "snmpconsoleipaddress",
                // VLAN
                "vlanmode", "vlanid", "cosvideo", "cosaudio", "coscontrol",
                // Embedded switch
                "embeddedswitchenable" };
        SecurityIP objSecurityIP = new SecurityIP();
        // The SecurityIP object takes validation and on-change for all these names and is the
        // enter and leave hook of groups "securityip" and "snmp".
        registerHandler(m_tblValidationHandlers, sVarCollection, objSecurityIP);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objSecurityIP);

        sVarCollection = new String[] { "securemode" };
        // Puts the same password object that "securemode" already has in on-change, so the lookup
        // result does not change.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objValidatePassword);

        // 'getter' section.
        sVarCollection = new String[] { "day", "month", "year", "hour", "minute", "timeampm", "date", "time", "datetime", "datetimeutc" };
        // Only the get path is registered for these names; "time" and "datetime" are read through
        // the date/time object while "timeserverurl" is not in this list.
        registerHandler(m_tblOnGetHandlers, sVarCollection, objDateTimeHandler);

        // 'setter' section.
        sVarCollection = new String[] { "datetimeutc"
        };
        // Among the date/time names, only "datetimeutc" has an on-set hook; the other names set
        // through the default.
        registerHandler(m_tblOnSetHandlers, sVarCollection, objDateTimeHandler);

        // Delegator
        ConfigDelegator objDelegator = new ConfigDelegator();
        sVarCollection = new String[] { "u_cameraname", "u_cameraname1", "u_cameraname2", "u_cameraname3", "u_cameraname4", "u_sleepmarquee",
                "u_screensavermarquee", "u_screensavermarquee1", "u_screensavermarquee2" };
        // The delegator covers both get and set for the "u_" names.
        registerHandler(m_tblOnGetHandlers, sVarCollection, objDelegator);
        registerHandler(m_tblOnSetHandlers, sVarCollection, objDelegator);

        // GMT time difference conversion
        ConfigGMTTimeDifference objGMTTimeDifference = new ConfigGMTTimeDifference();
        // The same object converts in both directions for one name.
        m_tblOnGetHandlers.put("gmttimedifference", objGMTTimeDifference);
        m_tblOnSetHandlers.put("gmttimedifference", objGMTTimeDifference);

        // IPv6 link local time server: stored with its interface (%eth0)
        ConfigIPv6TimeServerItem objIPv6TimeServer = new ConfigIPv6TimeServerItem();
        // Get and set for "timeserverurl" use this object, while its validation and on-change use
        // the date/time object.
        m_tblOnGetHandlers.put("timeserverurl", objIPv6TimeServer);
        m_tblOnSetHandlers.put("timeserverurl", objIPv6TimeServer);

        // Live music mode
        ConfigLiveMusic objLiveMusic = new ConfigLiveMusic();
        sVarCollection = new String[] { "enablelivemusicmode", "enabletapsuppression", "enableagc", "enableaec", "enablenoisesuppression", "enablenoisefill",
                "enableechosuppression", "enablemaxaudiorate"
        };
        // All eight audio flags are validated by live music, but only the first two get its
        // on-change hook below.
        registerHandler(m_tblValidationHandlers, sVarCollection, objLiveMusic);

        sVarCollection = new String[] { "enablelivemusicmode", "enabletapsuppression"
        };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objLiveMusic);

        // Ping diagnostics
        m_tblOnGetHandlers.put("pingipaddress", new ConfigPingDiag());

        // UTF-8 string for query
        ConfigScreenSaverMarqueeUTF8 objScreenSaverUTF8Settings = new ConfigScreenSaverMarqueeUTF8();
        // These four marquee names get an on-get hook only, so setting them goes to the default
        // handler.
        m_tblOnGetHandlers.put("screensavermarquee", objScreenSaverUTF8Settings);
        m_tblOnGetHandlers.put("screensavermarquee1", objScreenSaverUTF8Settings);
        m_tblOnGetHandlers.put("screensavermarquee2", objScreenSaverUTF8Settings);
        m_tblOnGetHandlers.put("sleepmarquee", objScreenSaverUTF8Settings);

        // UTF-8 and MBCS for query
        ConfigMakeACallMarqueeUTF8 objMakeACallMarquee = new ConfigMakeACallMarqueeUTF8();
        // "marqueedisplaytext" uses this object for both get and set.
        m_tblOnGetHandlers.put("marqueedisplaytext", objMakeACallMarquee);
        m_tblOnSetHandlers.put("marqueedisplaytext", objMakeACallMarquee);

        ConfigUTF8 objUTF8Settings = new ConfigUTF8();
        // "sysnameutf8" has its own get and set object, separate from the sysname validation and
        // on-change object.
        m_tblOnGetHandlers.put("sysnameutf8", objUTF8Settings);
        m_tblOnSetHandlers.put("sysnameutf8", objUTF8Settings);

        // Color system
        ConfigColorSystem objColorSystem = new ConfigColorSystem();
        // "colorsystem" gets validation and set from this object but no get hook.
        m_tblValidationHandlers.put("colorsystem", objColorSystem);
        m_tblOnSetHandlers.put("colorsystem", objColorSystem);

        // Caption settings
        ConfigCaption configCaption = new ConfigCaption();
        sVarCollection = new String[] { "rollingcontenttext", "msubtitleposition", "rsubtitleposition", "colmsubtitle", "colrsubtitle", "rollingspeed",
                "enablersubtitle", "enablemsubtitle", "enablemadjust", "enableradjust", "meetingnametext", "meetingnametextutf8", "rollingcontenttextutf8"
        };
        // Change-tracking covers all caption names, while the UTF-8 get and set object below
        // covers only the four text names.
        registerHandler(m_tblOnChangeHandlers, sVarCollection, configCaption);

        // Caption string
        ConfigUTF8Caption objUTF8CaptionSettings = new ConfigUTF8Caption();
        sVarCollection = new String[] { "rollingcontenttext", "meetingnametext", "meetingnametextutf8", "rollingcontenttextutf8"
        };

        registerHandler(m_tblOnGetHandlers, sVarCollection, objUTF8CaptionSettings);
        registerHandler(m_tblOnSetHandlers, sVarCollection, objUTF8CaptionSettings);

        /*********************************
         * Group handler section
         *********************************/
        // Group 'entry' handlers
        m_tblGroupEnterHandlers.put("securityip", objSecurityIP);
        // The enter table holds fewer groups than the leave table; a group missing from it, such
        // as "callpref", gets the default handler on entry.
        m_tblGroupEnterHandlers.put("snmp", objSecurityIP);
        m_tblGroupEnterHandlers.put("datetime", objDateTimeHandler);
        m_tblGroupEnterHandlers.put("pri", objISDNHandler);
        // The weatherman object serves "weathermanmediasource" on-change and both hooks of group
        // "weathermanconfig".
        m_tblGroupEnterHandlers.put("weathermanconfig", objWeathermanHandler);
        // web out-of-box setup
        ConfigWebOOB objWebOOBHandler = new ConfigWebOOB();
        // "weboob" has this object for both hooks, while "web-oob-start" has only an enter hook
        // and "web-oob-end" only a leave hook.
        m_tblGroupEnterHandlers.put("weboob", objWebOOBHandler);
        m_tblGroupEnterHandlers.put("web-oob-start", objWebOOBHandler);

        // password
        m_tblGroupEnterHandlers.put("passwords", objValidatePassword);
        m_tblGroupEnterHandlers.put("websecurity", objValidatePassword);
        // Group 'leave' handlers
        m_tblGroupLeaveHandlers.put("sip", objSIPHandler);
        // The ISDN object is the leave hook for "bri", "pri" and "v35"; "pri" also has it on
        // enter.
        m_tblGroupLeaveHandlers.put("bri", objISDNHandler);
        m_tblGroupLeaveHandlers.put("pri", objISDNHandler);
        m_tblGroupLeaveHandlers.put("v35", objISDNHandler);
        m_tblGroupLeaveHandlers.put("lan", objTCPIPHandler);
        m_tblGroupLeaveHandlers.put("securityip", objSecurityIP);
        m_tblGroupLeaveHandlers.put("snmp", objSecurityIP);
        m_tblGroupLeaveHandlers.put("datetime", objDateTimeHandler);
        m_tblGroupLeaveHandlers.put("callpref", h32xEnable);
        // web out-of-box setup
        m_tblGroupLeaveHandlers.put("weboob", objWebOOBHandler);
        m_tblGroupLeaveHandlers.put("web-oob-end", objWebOOBHandler);

        // password
        m_tblGroupLeaveHandlers.put("passwords", objValidatePassword);
        m_tblGroupLeaveHandlers.put("websecurity", objValidatePassword);

        m_tblGroupLeaveHandlers.put("weathermanconfig", objWeathermanHandler);

        // Provision handler
        m_tblGroupLeaveHandlers.put("provision", objProvisionHandler);

        // Variables handled by the cache handler
        sVarCollection = new String[] { "pipstate", "pathnavenabled", "startwebstreaming",

                "vtxvoiceenable",

                "generatespeeds", "selftestresult", "dummyipaddress", "dojitcupgradechecks", "cdrdialedaccountnumber", "isdntraceenabled",
                "h323traceenabled", "pingresults", "web_client",

                "dummyldapbasedn", "dummyldapuserid", "dummyldappassword",

                "dojitcupgradechecks" };
        // Each name here gets the cached handler for get and set. Names that also appear elsewhere
        // keep their validation and on-change hooks, e.g. "generatespeeds" (validater),
        // "dojitcupgradechecks" (JITC) and "dummyldapuserid" (LDAP).
        registerCacheVars(sVarCollection);

        // Validation is the only hook registered for this name.
        m_tblValidationHandlers.put("snapbuttonoption", new ConfigSnapButtonOption());

        /* Dial preference setting */
        NetworkPreferenceConfig networkConfig = new NetworkPreferenceConfig();
        // Both dial-preference names get validation and on-change, and "dialingmethod" gets
        // on-change only.
        m_tblValidationHandlers.put("networkvideodialpreference", networkConfig);
        m_tblValidationHandlers.put("networkvoicedialpreference", networkConfig);
        m_tblOnChangeHandlers.put("networkvideodialpreference", networkConfig);
        m_tblOnChangeHandlers.put("networkvoicedialpreference", networkConfig);
        m_tblOnChangeHandlers.put("dialingmethod", networkConfig);
        /* RTP streaming port setting */
        RTPStreamConfig rtp = new RTPStreamConfig();
        // Only the two port names are validated, with no other hooks.
        m_tblValidationHandlers.put("audioport", rtp);
        m_tblValidationHandlers.put("videoport", rtp);

        /* Telephone feature section */
        ConfigTelephoneFeature configTele = new ConfigTelephoneFeature();
        sVarCollection = new String[] { "enableh323forwardallcalls", "enableh323forwardonnoanswer", "enableh323forwardwhenbusy", "enableh323coverage",
                "h323forwardallcallsnumber", "h323forwardwhenbusynumber", "h323forwardonnoanswernumber", "h323coveragenumber", "h323coveragenumber1",
                "h323forwardallcallsaccess", "h323forwardwhenbusyaccess", "h323forwardonnoansweraccess", "h323conferenceaccess", "h323coverageaccess",
                "h323dropaccess", "h323transferaccess", "h323holdaccess" };

        // H.323 and SIP forwarding names are registered in two steps, each into both validation
        // and on-change with one shared object.
        registerHandler(m_tblValidationHandlers, sVarCollection, configTele);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, configTele);

        sVarCollection = new String[] { "enablesipforwardallcalls", "enablesipforwardonnoanswer", "enablesipforwardwhenbusy", "sipforwardallcallsnumber",
                "sipforwardwhenbusynumber", "sipforwardonnoanswernumber" };
        registerHandler(m_tblValidationHandlers, sVarCollection, configTele);
        registerHandler(m_tblOnChangeHandlers, sVarCollection, configTele);

        /* V.35 Prefix/Suffix digits handling */
        ConfigV35 configV35 = new ConfigV35();
        // The two V.35 prefix/suffix command names have on-set hooks only.
        m_tblOnSetHandlers.put("apiv35addprepost", configV35);
        m_tblOnSetHandlers.put("apiv35delprepost", configV35);

        ConfigV35Profiles v35PfxSfxHandler = new ConfigV35Profiles();
        // One object handles both get and set for "v35pfxsfx".
        m_tblOnSetHandlers.put("v35pfxsfx", v35PfxSfxHandler);
        m_tblOnGetHandlers.put("v35pfxsfx", v35PfxSfxHandler);

        /* Encryption */
        sVarCollection = new String[] { "encryptionenable", "securemode" };
        ConfigEncryption objEncryption = new ConfigEncryption();
        // Reads of "encryptionenable" and "securemode" go through this object even though their
        // validation and change use the password object.
        registerHandler(m_tblOnGetHandlers, sVarCollection, objEncryption);

        sVarCollection = new String[] { "encryptionenable" };
        // Puts "encryptionenable" into the validation table a second time, after the password
        // object; if PHashtable replaces values, this encryption object is what validation
        // returns.
        registerHandler(m_tblValidationHandlers, sVarCollection, objEncryption);

        /* LDAP */
        ConfigLDAP objLDAP = new ConfigLDAP();
        sVarCollection = new String[] { "ldapserveraddress", "userdomain" };
        // The LDAP object validates the server and domain; its on-change names are the two dummy
        // LDAP names, which the cache list also maps for get and set.
        registerHandler(m_tblValidationHandlers, sVarCollection, objLDAP);
        sVarCollection = new String[] { "dummyldapuserid", "dummyldapbasedn" };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, objLDAP);

        /* Enable provisioning server addr */
        EnableProvisioningServer enableProvServer = new EnableProvisioningServer();
        // Only on-set is registered for "enableprovisioning".
        m_tblOnSetHandlers.put("enableprovisioning", enableProvServer);

        /* Telepresence */
        ConfigTelepresence telepresenceHandler = new ConfigTelepresence();
        // "primarycamera" gets this object for on-change while the camera object validates it.
        m_tblOnChangeHandlers.put("telepresence", telepresenceHandler);
        m_tblOnChangeHandlers.put("primarycamera", telepresenceHandler);

        /* Multicast processing */
        sVarCollection = new String[] { "multicastaddress", "multicastaport", "multicastvport" };
        ConfigMulticast multicastHandler = new ConfigMulticast();
        // Validation and get cover all three multicast address and port names, on-change covers
        // the three source names, and set only the audio port.
        registerHandler(m_tblValidationHandlers, sVarCollection, multicastHandler);
        registerHandler(m_tblOnGetHandlers, sVarCollection, multicastHandler);

        sVarCollection = new String[] { "multicastcontentsource", "multicastfarsource", "multicastnearsource" };
        registerHandler(m_tblOnChangeHandlers, sVarCollection, multicastHandler);

        sVarCollection = new String[] { "multicastaport" };
        registerHandler(m_tblOnSetHandlers, sVarCollection, multicastHandler);

        /* Directory configuration */
        ConfigDirectory sonfigDirectory = new ConfigDirectory();
        sVarCollection = new String[] { "addressbookaddconfirm", "addressbookdeleteconfirm" };
        // Validation covers the two confirm names, and on-change covers only "allowaddrebkedit".
        registerHandler(m_tblValidationHandlers, sVarCollection, sonfigDirectory);
        m_tblOnChangeHandlers.put("allowaddrebkedit", sonfigDirectory);
    }

    /**
     * @param hashMother
     *            Hash table to register into
     * @param sVarNames
     *            Variable name list
     * @param handler
     *            IConfigSpecialItem object or its derived class
     */
    protected final void registerHandler(PHashtable hashMother, String[] sVarNames, IConfigSpecialItem handler) {
        // Puts the same handler instance under each name in array order, so all names share it. An
        // empty array registers nothing, and a null array throws NullPointerException when its
        // length is read.
        int nLength = sVarNames.length;
        for (int i = 0; i < nLength; i++) {
            hashMother.put(sVarNames[i], handler);
        }
    }

    /**
     * A null array returns before any table changes.
     */
    protected final void registerCacheVars(String[] sVarNames) {
        if (null == sVarNames) {
            return;
        }

        int nLength = sVarNames.length;
        for (int i = 0; i < nLength; i++) {
            // Clean-up
            Configuration.delete(sVarNames[i]);

            // Only the on-get and on-set tables are touched, so a name keeps any validation or
            // on-change handler registered for it elsewhere.
            m_tblOnGetHandlers.put(sVarNames[i], m_cachedVarHandler);
            m_tblOnSetHandlers.put(sVarNames[i], m_cachedVarHandler);
        }
    }

    /**
     * Look up the validation handler of a variable
     *
     * @param sVarName
     *            Variable name
     * @return
     *         <ul>
     *         <li>Registered <code>IConfigSpecialItem</code> object for the
     *         variable, if any.
     *         <li>The default handler, otherwise.
     *         </ul>
     */
    public final IConfigSpecialItem getValidationHandler(String sVarName) {
        // Never returns null while m_defaultHandler holds its field value. E.g. "gkipaddress"
        // yields the H.323 object, and a name with no entry yields the shared default, which
        // callers can tell apart only by identity.
        Object objResult = m_tblValidationHandlers.get(sVarName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * Same fallback rule. E.g. "hdaccelerator" yields the transcoding object, but
     * "transcodingenabled", which is only in the validation table, yields the default.
     */
    public final IConfigSpecialItem getOnChangeHandler(String sVarName) {
        Object objResult = m_tblOnChangeHandlers.get(sVarName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * E.g. "sysnameutf8" yields its UTF-8 object, while "sysname", which has no on-get entry,
     * yields the default.
     */
    public final IConfigSpecialItem getOnGetHandler(String sVarName) {
        Object objResult = m_tblOnGetHandlers.get(sVarName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * E.g. "rs232controlpass" yields the serial-port object and "rs232baudrate", which is only
     * change-tracked, yields the default.
     */
    public final IConfigSpecialItem getOnSetHandler(String sVarName) {
        Object objResult = m_tblOnSetHandlers.get(sVarName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * Set an on-get handler
     *
     * @param sVarName
     *            Variable name whose handler is to be set
     * @param handler
     *            New handler object, <code>null</code> removes the handler
     * @return Previous handler, <code>null</code> if not found
     */
    public final IConfigSpecialItem setOnGetHandler(String sVarName, IConfigSpecialItem handler) {
        // The old value is read raw, so an unregistered name returns null here rather than the
        // default handler.
        IConfigSpecialItem handlerOld = (IConfigSpecialItem) m_tblOnGetHandlers.get(sVarName);
        // A null handler removes the entry, after which getOnGetHandler returns the default for
        // that name. E.g. clearing "pingipaddress" returns the ping object and leaves no entry
        // behind.
        if (null != handler) {
            m_tblOnGetHandlers.put(sVarName, handler);
        } else {
            m_tblOnGetHandlers.remove(sVarName);
        }

        return handlerOld;
    }

    /**
     * @param sGroupName
     *            Group name
     */
    public final IConfigSpecialItem getOnGroupEntryHandler(String sGroupName) {
        // E.g. "datetime" yields the date/time object, while "callpref", which has only a leave
        // hook, yields the default.
        Object objResult = m_tblGroupEnterHandlers.get(sGroupName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * @param sGroupName
     *            Group name
     */
    public final IConfigSpecialItem getOnGroupLeaveHandler(String sGroupName) {
        // E.g. "callpref" yields the call-preference object and "web-oob-start", which has only an
        // enter hook, yields the default.
        Object objResult = m_tblGroupLeaveHandlers.get(sGroupName);
        if (null == objResult) {
            objResult = m_defaultHandler;
        }// if

        return (IConfigSpecialItem) objResult;
    }

    /**
     * Get an enumeration of groups with entry handlers
     */
    public final Enumeration getGroupsWithEntryHandlers() {
        // Lists only groups with their own enter entry; groups that would fall back to the default
        // are not included.
        return m_tblGroupEnterHandlers.keys();
    }

    /**
     * Get an enumeration of groups with leave handlers
     */
    public final Enumeration getGroupsWithLeaveHandlers() {
        // The leave keys differ from the enter keys, so callers that need both hooks have to walk
        // both enumerations.
        return m_tblGroupLeaveHandlers.keys();
    }
}
