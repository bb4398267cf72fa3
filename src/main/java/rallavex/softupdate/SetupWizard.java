/*
 * Drives a multi-page software update wizard: each CGI request from a page stores that page's
 * choices in the single shared SetupWizard instance, picks the next or previous page and ends by
 * throwing FileRedirectException to send the browser there. The main path is update type, update
 * tasks, software key when one is required, retention when flash is not erased, option key, custom
 * settings, LAN, display, then summary. Each handler's back branch returns along the same path.
 * SSI lookups read the same fields back into the pages. init, run once from getInstance, loads
 * current network, display and board settings so later pages start from the unit's present values.
 * The final start request writes the chosen settings under /tmp/suconfig and starts Updater.
 */
package rallavex.softupdate;

import com.rallavex.system.swupdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.web.ISSIExprHandler;

/**
 * The SetupWizard class runs the softwareupdate wizard web pages
 */
public final class SetupWizard extends CGIHandler implements ISSIExprHandler {
	/**
	 * Created lazily by getInstance and shared by every request, so wizard choices persist from
	 * one page to the next.
	 */
	private static SetupWizard m_instance = null;
	private SoftupdateManager m_swupMgr = null;
	private ConfigurationManager m_cfgMgr = null;

	/**
	 * Built once in init and shown through the version SSI and the startup banner.
	 */
	private String m_sBuildVersion = "";
	private String m_sNFSServer = "";
	private String m_sIPAddress = "";
	/**
	 * Address read at startup. The ipchanged SSI compares it with the address the user enters.
	 */
	private String m_sOldIPAddress = "";
	private String m_sSubnetMask = "";
	private String m_sGateway = "";
	private String m_sHostName = "";
	private String m_sIPv6Address = "";
	private String m_sSerialNumber = "";
	private String m_sBoardID = "";
	private String m_sBoardRev = "";
	private String m_sMACAddress = "";
	private String m_sOptionsKey = "";
	private String m_sSoftwareKey = "";
	private String m_sISDNVideoNumber = "";
	private String m_sCameraType = "";
	/**
	 * Either "typical" or "custom", as set by cgiUpdateType. Typical forbids custom settings and
	 * erasing flash, and forces CDR and keys to be retained.
	 */
	private String m_sUpdateType = "typical";

	private boolean m_bDevBuild = false;
	private boolean m_bDevConvert = false;
	private boolean m_bNFSSystem = false;
	private boolean m_bUseDHCP = true;
	/**
	 * DHCP state read at startup. The ipchanged and ipunknown SSIs compare it with m_bUseDHCP.
	 */
	private boolean m_bOldDHCPFlag = true;

	private boolean m_bSoftwareKeyRequired = false;
	/**
	 * Set true in init when no key is needed, or by cgiSoftwareKey when validation returns 0.
	 */
	private boolean m_bSoftwareKeyValidated = false;
	private boolean m_bUpdateRestoreImage = false;
	/**
	 * Once the restore-image CGI sets this, cgiUpdateType no longer lets the page clear
	 * m_bUpdateRestoreImage.
	 */
	private boolean m_bForceUpdateRestoreImage = false;
	private boolean m_bEnableSystemOptions = false;
	private boolean m_bChangeSystemSettings = false;
	private boolean m_bEraseFlash = false;

	/**
	 * All five retention flags start true. cgiRetain overwrites them, and cgiStartUpdate writes
	 * them to the retention file.
	 */
	private boolean m_bRetainSettings = true;
	private boolean m_bRetainDirectoryEntries = true;
	private boolean m_bRetainSampleSites = true;
	private boolean m_bRetainCDR = true;
	private boolean m_bRetainKeys = true;

	/**
	 * Both flags are cleared by cgiUpdateTasks whenever custom system settings are not chosen.
	 */
	private boolean m_bChangeLANSettings = false;
	private boolean m_bChangePrimaryDisplay = false;

	private int m_nVideoOutput = SoftupdateConstants.DISPLAY_COMPONENT; // component
	private int m_nAspectRatio = SoftupdateConstants.DISPLAY_16X9; // 16:9
	/**
	 * Holds a DISPLAY_* resolution constant whose meaning depends on m_nVideoOutput. It stays 0
	 * for S-Video and composite, which use the aspect ratio instead.
	 */
	private int m_nMonitorResolution = 0x00;
	/**
	 * The capability masks are filled in by init from the board ID and the video standard, and are
	 * only reported to pages through SSIs.
	 */
	private int m_nVideoOutputCaps = 0x00;
	private int m_nComponentResolutionCaps = 0x00;
	private int m_nDVIResolutionCaps = 0x00;
	private int m_nVGAResolutionCaps = 0x00;
	private int m_nHDMIResolutionCaps = 0x00;

	/**
	 * Private so that getInstance is the only way to create the wizard. The manager singletons are
	 * fetched before init needs them.
	 */
	private SetupWizard() {

		m_swupMgr = SoftupdateManager.getInstance();
		m_cfgMgr = ConfigurationManager.getInstance();
	}

	/**
	 * Gets the instance of the singleton
	 *
	 * @return	The instance of the singleton
	 */
	public static synchronized SetupWizard getInstance() {

		// init runs only on first creation, inside the synchronized method, so the startup probing
		// and the banner happen once.
		if (null == m_instance) {
			m_instance = new SetupWizard();
			m_instance.init();
		}

		return m_instance;
	}

	private void init() {

		// The wizard always starts at the update type page.
		m_swupMgr.setCurrentWebPage("a_updatetype.htm");

        // have to set these explicitly
        if ("Release".equalsIgnoreCase("Alpha")){
            m_sBuildVersion = "QDX" ;  // alpha build
        }
        // The result has the form "Release - " followed by the build number.
        m_sBuildVersion = m_sBuildVersion + "Release - " + "4.0.1-3040";


		Trace.traceDebug(this, "Build version: " + m_sBuildVersion);

		// A non-empty devboot property marks a development boot. It preselects conversion, and its
		// value is taken as the NFS server. cgiUpdateType can later overwrite both.
		String sDevBoot = System.getProperty("rallavex.devboot");
		if ((null != sDevBoot) && (sDevBoot.length() > 0)) {
			m_bDevBuild = true;
			m_bDevConvert = true;
			m_sNFSServer = sDevBoot;
		}

		StringBuffer sBuf = new StringBuffer(128);
		sBuf.append("startup mode: ");
		if (m_bDevBuild == true) {
			sBuf.append("devbuild ");
		}
		if (m_bDevConvert == true) {
			sBuf.append("devconvert ");
		}
		sBuf.append(m_sNFSServer);

		Trace.traceInfo(this, sBuf.toString());

		// Must run before the capability block below, which branches on m_sBoardID, and before the
		// banner, which prints the loaded values.
		initializeConfig();

		// Read before the board checks. Each branch except the first chooses its resolution masks
		// from whether this equals "NTSC".
		String sVideoStandard = System.getProperty("rallavex.videostandard");

		// Make sure we populate our various video-related capabilities
		// based on the current hardware

		if (m_sBoardID.equals("BUSH")) {

			// This board only gets an output mask. Its resolution masks keep their initial 0.
			m_nVideoOutputCaps = 8; // DVI

		} else if (m_sBoardID.equals("IKE") ||
			m_sBoardID.equals("CHURCHILL")) {

			// Component, DVI and VGA all start from a base of 7, and the NTSC or other-standard
			// bits are ORed on top.
			m_nVideoOutputCaps = 25; // component, DVI, VGA

			m_nComponentResolutionCaps = 7;

			m_nDVIResolutionCaps = 7;

			m_nVGAResolutionCaps = 7;

			if (sVideoStandard.equals("NTSC")) {
				// For example, NTSC gives 7 | 0x68 = 0x6F for DVI, and any other standard gives 7
				// | 0x190 = 0x197.
				m_nDVIResolutionCaps |= 0x68;

				m_nVGAResolutionCaps |= 0x28;
			} else {
				m_nDVIResolutionCaps |= 0x190;

				m_nVGAResolutionCaps |= 0x50;
			}
		} else if (m_sBoardID.equals("JFK")) {

			// Only the HDMI and DVI masks are set here. Component and VGA stay 0.
			m_nVideoOutputCaps = 40; // DVI, HDMI

			m_nHDMIResolutionCaps = 7;

			m_nDVIResolutionCaps = 7;

			if (sVideoStandard.equals("NTSC")) {
				m_nDVIResolutionCaps |= 0x68;
			} else {
				m_nDVIResolutionCaps |= 0x190;
			}

		} else {

			// Used for any board ID not matched above. For example, NTSC gives DVI and VGA masks
			// of 7 | 8 = 15, and other standards give 7 | 0x10 = 23.
			m_nVideoOutputCaps = 31; // component, S-Video, composite, DVI, VGA

			m_nComponentResolutionCaps = 1;

			m_nDVIResolutionCaps = 7;

			m_nVGAResolutionCaps = 7;

			if (sVideoStandard.equals("NTSC")) {
				m_nDVIResolutionCaps |= 8;
				m_nVGAResolutionCaps |= 8;
			} else {
				m_nDVIResolutionCaps |= 0x10;
				m_nVGAResolutionCaps |= 0x10;
			}
        }


        // banner

		Trace.traceInfo(this, "Rallavex Software Update Server");
		Trace.traceInfo(this, "---------------------------------------------------------");
		Trace.traceInfo(this, "Build version:    " + m_sBuildVersion);
        Trace.traceInfo(this, "Build date:       " + "2010-06-02" + " " + "01:13:44" + "+0800");
        Trace.traceInfo(this, "Built by:         " + "k80build");
        Trace.traceInfo(this, "Build stream:     " + "unknown");
		Trace.traceInfo(this, "Board ID:         " + m_sBoardID);
		Trace.traceInfo(this, "Serial#:          " + m_sSerialNumber);
		Trace.traceInfo(this, "MAC address:      " + m_sMACAddress);
		Trace.traceInfo(this, "Host name:        " + m_sHostName);
		Trace.traceInfo(this, "IPv4 address:     " + m_sIPAddress);
		Trace.traceInfo(this, "IPv4 net mask:    " + m_sSubnetMask);
		Trace.traceInfo(this, "IPv6 address:     " + m_sIPv6Address);
		Trace.traceInfo(this, "Default gateway:  " + m_sGateway);
		Trace.traceInfo(this, "CameraType:       " + m_sCameraType);
		// Logs the address of the wizard's first page, built from the IPv4 address loaded by
		// initializeConfig.
		Trace.traceInfo(this, "Softupdate URL:   http://" + m_sIPAddress + "/a_softupdate.htm");

		// check if we require a key...
        if (0 == swupdate.IsKeyRequired("4.0.1", "/tmp/softupdate_unpack/rallavex_swupdate")) {
			m_bSoftwareKeyRequired = false;
			Trace.traceInfo(this, "A software key IS NOT required.");
			m_bSoftwareKeyValidated = true;

		} else {
			m_bSoftwareKeyRequired = true;
			Trace.traceInfo(this, "A software key IS required.");
		}

		// m_bNFSSystem comes from bIsNFS in initializeConfig.
		if (m_bNFSSystem) {
			Trace.traceInfo(this, "* Converting NFS system");
		}
		Trace.traceInfo(this, "---------------------------------------------------------");
	}

	/**
	 * Tests whether the current flash is an NFS flash, typically used for
	 * development systems
	 *
	 * @return	true if this is an NFS system, false if not
	 */
	public boolean bIsNFSSystem() {

		return m_bNFSSystem;
	}

	/**
	 * Tests whether the update will erase the user settings
	 *
	 * @return	true if user settings are erased, while false if not
	 */
	public boolean bEraseFlash() {

		return m_bEraseFlash;
	}

	/**
	 * Tests whether the restore image will also be updated, either as chosen on the update type
	 * page or as forced by the restore-image CGI.
	 */
	public boolean bUpdateRestoreImage() {

		return m_bUpdateRestoreImage;
	}

	/**
	 * Tests whether we are converting a development system
	 *
	 * @return	true if we are converting a development system, false if
	 * 			not
	 */
	public boolean bDevConvert() {

		return m_bDevConvert;
	}

	/**
	 * Determines if the software key has been validated
	 *
	 * @return	true if the software key is not required
	 * 			or the software key has been successfully validated
	 */
	public boolean bSoftwareKeyValidated() {

		return m_bSoftwareKeyValidated;
	}

	/**
	 * Gets the NFS server we are converting from
	 *
	 * @return	The NFS server
	 */
	public String getNFSServer() {

		return m_sNFSServer;
	}

	/**
	 * Called to forward a CGI request to the handler
	 *
	 * @param sName The name of the CGI
	 * @param sParams	The parameter names
	 * @param hashParamValues	The parameter values
	 * @param out The stream to the client
	 */
	public boolean execCGI(String sName, String[] sParams,
		PHashtable hashParamValues, PrintStream out) {

		// Names are matched case-insensitively. Each handler called below ends by throwing
		// FileRedirectException, so the caller gets the redirect to the chosen page rather than
		// the return value.
		Trace.traceInfo(this, "execCGI: " + sName);

		if (sName.equalsIgnoreCase("swu_updaterestoreimage.cgi")) {
			// Forces the restore-image update on and redirects back to whatever page is current,
			// without moving the wizard forward.
			m_bUpdateRestoreImage = true;
			m_bForceUpdateRestoreImage = true; // so that the user cant change it
			throw new FileRedirectException(m_swupMgr.getCurrentWebPage());

		} else if (sName.equalsIgnoreCase("swu_updatetype.cgi")) {
			cgiUpdateType(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_updatetasks.cgi")) {
			cgiUpdateTasks(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_softwarekey.cgi")) {
			cgiSoftwareKey(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_retain.cgi")) {
			cgiRetain(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_optionkey.cgi")) {
			cgiOptionKey(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_custom.cgi")) {
			cgiCustom(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_lan.cgi")) {
			cgiLAN(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_display.cgi")) {
			cgiDisplay(hashParamValues);

		} else if (sName.equalsIgnoreCase("swu_startupdate.cgi")) {
			cgiStartUpdate(hashParamValues);

		} else {
			// Lets the caller try other handlers for names this wizard does not know.
			return false; // not a cgi we can handle
		}

		return true;
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiStartUpdate(PHashtable hashParamValues) {

		// Back from the summary returns to the last page the forward path would have shown,
		// checked in reverse order of that path.
		if (hashParamValues.getString("backflag", "").equals("back")) {

			// Typical updates never visit custom, LAN or display, and never erase flash, so only
			// the option key and retain pages can come before the summary.
			if (m_sUpdateType.equals("typical")) {
				if (m_bEnableSystemOptions) {
					m_swupMgr.setCurrentWebPage("a_optionskey.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_retain.htm");
				}
			} else {
				if (m_bChangePrimaryDisplay) {
					m_swupMgr.setCurrentWebPage("a_display.htm");
				} else if (m_bChangeLANSettings) {
					m_swupMgr.setCurrentWebPage("a_lan.htm");
				} else if (m_bChangeSystemSettings) {
					m_swupMgr.setCurrentWebPage("a_custom.htm");
				} else if (m_bEnableSystemOptions) {
					m_swupMgr.setCurrentWebPage("a_optionskey.htm");
				} else if (!m_bEraseFlash) {
					m_swupMgr.setCurrentWebPage("a_retain.htm");
				} else if (m_bSoftwareKeyRequired) {
					m_swupMgr.setCurrentWebPage("a_softwarekey.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
				}
			}

		} else {

			// Collects "name,value" pairs only for display settings that were written
			// successfully. It becomes swpostconfig.dat below.
			PVector vecCfgCsv = new PVector();

			Trace.traceInfo(this, "writing config settings");

			// set configuration variables
			new File("/tmp/suconfig").mkdir();

			// The option key is written on every start but is not added to the CSV list.
			setConfigVar("/tmp/suconfig", "mpenabled", m_sOptionsKey, null);

			// LAN values are written only when the user chose to change them. With DHCP, only the
			// flag is written and the stored static address is left out.
			if (m_bChangeLANSettings) {
				if (m_bUseDHCP) {
					setConfigVar("/tmp/suconfig", "dhcp_flg", "Client", null);
				} else {
					setConfigVar("/tmp/suconfig", "dhcp_flg", "Off", null);
					setConfigVar("/tmp/suconfig", "ipaddress", m_sIPAddress, null);
					setConfigVar("/tmp/suconfig", "defaultgateway", m_sGateway, null);
					setConfigVar("/tmp/suconfig", "subnetmask", m_sSubnetMask, null);
				}
			}

			// Writes the output signal and then either a resolution or an aspect ratio, depending
			// on the output. A resolution value not listed for the chosen output writes only the
			// signal name.
			if (m_bChangePrimaryDisplay) {

				switch (m_nVideoOutput) {
					case SoftupdateConstants.DISPLAY_COMPONENT: // component
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "Component_YPbPr", vecCfgCsv);

						switch (m_nMonitorResolution) {
							case SoftupdateConstants.DISPLAY_COMPONENT_720P:
								setConfigVar("/tmp/suconfig",
									"componentresolution", "720p", vecCfgCsv);
								break;

							case SoftupdateConstants.DISPLAY_COMPONENT_1080I:
								setConfigVar("/tmp/suconfig",
									"componentresolution", "1080i", vecCfgCsv);
								break;

							case SoftupdateConstants.DISPLAY_COMPONENT_1080P:
								setConfigVar("/tmp/suconfig",
									"componentresolution", "1080p", vecCfgCsv);
								break;

							default:
								break;
						}
						break;

					case SoftupdateConstants.DISPLAY_SVIDEO: // S-Video
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "S_Video", vecCfgCsv);

						// S-Video and composite take an aspect ratio instead of a resolution.
						// Anything other than 16:9 is written as 4:3.
						if (m_nAspectRatio == SoftupdateConstants.DISPLAY_16X9) {
							setConfigVar("/tmp/suconfig",
								"monitor1display", "16:9", vecCfgCsv);
						} else {
							setConfigVar("/tmp/suconfig",
								"monitor1display", "4:3", vecCfgCsv);
						}
						break;

					case SoftupdateConstants.DISPLAY_COMPOSITE: // composite
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "Composite", vecCfgCsv);

						if (m_nAspectRatio == SoftupdateConstants.DISPLAY_16X9) {
							setConfigVar("/tmp/suconfig",
								"monitor1display", "16:9", vecCfgCsv);
						} else {
							setConfigVar("/tmp/suconfig",
								"monitor1display", "4:3", vecCfgCsv);
						}
						break;

					case SoftupdateConstants.DISPLAY_DVI: // DVI
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "DVI", vecCfgCsv);

						switch (m_nMonitorResolution) {
							case SoftupdateConstants.DISPLAY_DVI_1024X768_60HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "60HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1024X768_70HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "70HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1024X768_75HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "75HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1280X720_60HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "60HZ1280x720", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1280X720_50HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "50HZ1280x720", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1920X1080I_60HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "60HZ1920x1080I", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1920X1080P_60HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "60HZ1920x1080P", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1920X1080I_50HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "50HZ1920x1080I", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_DVI_1920X1080P_50HZ:
								setConfigVar("/tmp/suconfig",
									"dviresolution", "50HZ1920x1080P", vecCfgCsv);
								break;
							default:
								break;
						}
						break;

					case SoftupdateConstants.DISPLAY_VGA: // VGA
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "VGA", vecCfgCsv);
						switch (m_nMonitorResolution) {
							case SoftupdateConstants.DISPLAY_VGA_1024X768_60HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "60HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1024X768_70HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "70HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1024X768_75HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "75HZ1024x768", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1280X720_60HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "60HZ1280x720", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1280X720_50HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "50HZ1280x720", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1920X1080P_60HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "60HZ1920x1080P", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_VGA_1920X1080P_50HZ:
								setConfigVar("/tmp/suconfig",
									"vgaresolution", "50HZ1920x1080P", vecCfgCsv);
								break;
							default:
								break;
						}
						break;

					case SoftupdateConstants.DISPLAY_HDMI: // HDMI
						setConfigVar("/tmp/suconfig",
							"monitoroutputsignal", "HDMI", vecCfgCsv);

						switch (m_nMonitorResolution) {
							case SoftupdateConstants.DISPLAY_HDMI_720P:
								setConfigVar("/tmp/suconfig",
									"hdmiresolution", "720p", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_HDMI_1080I:
								setConfigVar("/tmp/suconfig",
									"hdmiresolution", "1080i", vecCfgCsv);
								break;
							case SoftupdateConstants.DISPLAY_HDMI_1080P:
								setConfigVar("/tmp/suconfig",
									"hdmiresolution", "1080p", vecCfgCsv);
								break;
							default:
								break;
						}
						break;

					default:
						break;

				} // end switch

			} // end if

			// The post-config file is generated only when at least one display setting was
			// written. Without a display change, no such file is produced here.
			if (!vecCfgCsv.isEmpty()) {

				BigBadMama.generateFile("/tmp/suconfig/swpostconfig.dat",
					vecCfgCsv);
			}

			PrintStream out = null;

			try {

				// Writes five KEY=TRUE/FALSE lines, one per retention flag, in a fixed order:
				// settings, directory, sample sites, CDR, keys.
				File retentionFile = new File("/tmp/suconfig/retention_settings");

                 out = new PrintStream(new FileOutputStream(retentionFile));

				String s = null;

				if (m_bRetainSettings) {
				   s = "RETAIN_SETTINGS=TRUE";
			   } else {
				   s = "RETAIN_SETTINGS=FALSE";
			   }

				out.println(s);

			   if (m_bRetainDirectoryEntries) {
				   s = "RETAIN_DIRECTORY=TRUE";
			   } else {
				   s = "RETAIN_DIRECTORY=FALSE";
			   }

				out.println(s);

			   if (m_bRetainSampleSites) {
				   s = "RETAIN_SAMPLESITES=TRUE";
			   } else {
				   s = "RETAIN_SAMPLESITES=FALSE";
			   }

			   out.println(s);

			   if (m_bRetainCDR) {
				   s = "RETAIN_CDR=TRUE";
			   } else {
				   s = "RETAIN_CDR=FALSE";
			   }

			   out.println(s);

			   if (m_bRetainKeys) {
				   s = "RETAIN_KEYS=TRUE";
			   } else {
				   s = "RETAIN_KEYS=FALSE";
			   }

			    out.println(s);

            } catch (IOException e) {
			   // A failure to open the file is only logged. The update still starts below.
			   Trace.traceError(this, "failed to create retention settings file");
            } finally {

				// Closes the stream whether or not writing succeeded.
				if (null != out) {
					out.close();
					out = null;
                }
			}

		    // now start the update/conversion process...

	    	m_swupMgr.setCurrentWebPage("a_progress.htm");

			// Runs only after all files under /tmp/suconfig are written, so they are complete when
			// the update begins.
			Updater.getInstance().start();
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiDisplay(PHashtable hashParamValues) {

		// A missing parameter keeps the earlier value. A present, non-numeric value makes parseInt
		// throw NumberFormatException out of the handler.
		String s = hashParamValues.getString("videooutput");

		if (null != s) {
			m_nVideoOutput = Integer.parseInt(s.trim());
		}

		s = hashParamValues.getString("aspectratio");

		if (null != s) {
			m_nAspectRatio = Integer.parseInt(s.trim());
		}

		s = hashParamValues.getString("resolution");

		if (null != s) {
			m_nMonitorResolution = Integer.parseInt(s.trim());
		}

		if (hashParamValues.getString("backflag", "").equals("back")) {
			// Back goes to LAN only if the LAN page was part of the path. Otherwise it goes to
			// custom settings, which always precedes display.
			if (m_bChangeLANSettings) {
				m_swupMgr.setCurrentWebPage("a_lan.htm");
			} else {
				m_swupMgr.setCurrentWebPage("a_custom.htm");
			}
		} else {
			// go to update summary
			m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiLAN(PHashtable hashParamValues) {

		boolean bInfoValid = false;
       	// Any value other than "usedhcp", including a missing parameter, means manual addressing.
       	boolean bUseDHCP = hashParamValues.getString("obtainip", "").equals("usedhcp");

		if (bUseDHCP) {
			bInfoValid = true;
		} else {

			// validate...

			String sIPAddress = hashParamValues.getString("ipaddress");
			String sSubnetMask = hashParamValues.getString("subnetmask");
			String sGateway = hashParamValues.getString("gateway");

			// Checks stop at the first bad field, so only one error code is set per request.
			if (!BigBadMama.validIPAddress(sIPAddress)) {
				m_swupMgr.setCurrentError("SWU_ERR_INVALIDIP");

			} else if (!BigBadMama.validIPAddress(sSubnetMask)) {
				m_swupMgr.setCurrentError("SWU_ERR_INVALIDSUBNETMASK");

			} else if (!BigBadMama.validIPAddress(sGateway)) {
				m_swupMgr.setCurrentError("SWU_ERR_INVALIDGATEWAY");

			} else {
				// The three fields are stored only when all of them pass, so a partly valid entry
				// never replaces the previous address.
				m_sIPAddress = sIPAddress;
				m_sSubnetMask = sSubnetMask;
				m_sGateway = sGateway;
				bInfoValid = true;
			}
		}

		// On error the LAN page is shown again with the error set, and m_bUseDHCP keeps its old
		// value.
		if (!bInfoValid) {

			m_swupMgr.setCurrentWebPage("a_lan.htm");

		} else {

			m_bUseDHCP = bUseDHCP;

			if (hashParamValues.getString("backflag", "").equals("back")) {
				m_swupMgr.setCurrentWebPage("a_custom.htm");
			} else {
				if (m_bChangePrimaryDisplay) {
					// go to display page
					m_swupMgr.setCurrentWebPage("a_display.htm");
				} else {
					// go to update summary
					m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
				}
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiCustom(PHashtable hashParamValues) {
		// A checkbox that is not submitted defaults to "0", so unchecked means false.
		m_bChangeLANSettings = hashParamValues.getString("changelan", "0")
			.equals("1");

		m_bChangePrimaryDisplay =
			hashParamValues.getString("changedisplay", "0").equals("1");

		// Back goes to the nearest earlier page that was shown: option key, then retain when flash
		// is kept, then software key when one is needed, else the task page.
		if (hashParamValues.getString("backflag", "").equals("back")) {
			if (m_bEnableSystemOptions) {
				m_swupMgr.setCurrentWebPage("a_optionskey.htm");
			} else {
				if (m_bEraseFlash) {
					if (m_bSoftwareKeyRequired) {
						m_swupMgr.setCurrentWebPage("a_softwarekey.htm");
					} else {
						m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
					}
				} else {
					m_swupMgr.setCurrentWebPage("a_retain.htm");
				}
			}

		} else {

			// LAN comes first, then display, then the summary. cgiLAN continues to display when
			// that was also chosen.
			if (m_bChangeLANSettings) {

				m_swupMgr.setCurrentWebPage("a_lan.htm");

			} else if (m_bChangePrimaryDisplay) {

				// go to display page
				m_swupMgr.setCurrentWebPage("a_display.htm");

			} else {
				// go to update summary page
				m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * Accepts exactly 24 characters that start with 'K' and have dashes at indexes 4, 9, 14 and
	 * 19. Every other character must be '-', 0-9 or A-Z. For example, "K123-4567-89AB-CDEF-GHIJ"
	 * passes, and the same key in lowercase fails.
	 */
	private boolean bIsValidOptionKey(String sKey) {
		// check if key is valid
		boolean bIsValid = false;
		Trace.traceInfo(this, "validating option key: " + sKey);
		if ((sKey.length() == 24) && (sKey.charAt(0) == 'K') &&
			(sKey.charAt(4) == '-') && (sKey.charAt(9) == '-') &&
			(sKey.charAt(14) == '-') && (sKey.charAt(19) == '-')) {

			for (int i = 0; i < sKey.length(); i++) {
				char c = sKey.charAt(i);
				// A dash is accepted at any index here. Only the fixed positions above are
				// required to hold one.
				if ((c != '-') && ((c < '0') || (c > '9')) && ((c < 'A') || (c > 'Z'))) {
					Trace.traceError(this, "invalid character in option key");
					return false;
				}
			}
			bIsValid = true;
		} else {
			Trace.traceError(this, "invalid option key format");
		}
		return bIsValid;
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiOptionKey(PHashtable hashParamValues) {
		// Stays empty unless a typed key or a matching line from the uploaded file is found.
		String sOptionsKey = "";
		// input can be either from a file upload or by user input
		String sOptionsKeyFile = hashParamValues.getString("filename");
		// An uploaded file takes precedence over a typed key.
		if (null == sOptionsKeyFile) { // no key file has been uploaded
			sOptionsKey = hashParamValues.getString("optionkey", "");
		} else { // scan file for the option key
			File keyFile = new File(sOptionsKeyFile);
			Trace.traceInfo(this, "Options Key File uploaded to " + sOptionsKeyFile + ", length: " +
			  keyFile.length());
			Trace.traceInfo(this, "Scanning Options Key File for serial#:" + m_sSerialNumber);
			// read file, one line at a time & search for matching serial#
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(keyFile));
				String line = null;
				while ((line = reader.readLine()) != null) {
					// check if line is valid line...
					line = line.trim();
					// valid lines are longer than 40 chars and start with 'K'
					if ((line.length() > 40) && (line.charAt(0) == 'K')) {
						// now check to see if serial# matches
						if (line.regionMatches(2, m_sSerialNumber, 0, m_sSerialNumber.length())) {
							// strip away serial# and "_" to get the real option key.
							if ((line.length() - 17) == 24) {
								sOptionsKey = line.substring(17);
								Trace.traceInfo(this, "found optionkey " + sOptionsKey);
								break;
							}
							Trace.traceWarning(this, "serial number found, but option key invalid length");
							break; // break out and keep optionKey = "" so we issue invalid key err msg.
						}
					} else {
						// invalid line, ignore it....
						Trace.traceWarning(this, "invalid line ignored");
					}
				} // end while
			} catch (Throwable e) {
				// Any error while reading, including a missing file, is only logged and leaves the
				// key empty, which leads to the invalid-key error below.
				Trace.traceError(this, "cgiOptionKey: Exception occurred - " + e.toString());
			} finally {
				try {
					if (reader != null) {
							reader.close();
					}
				} catch (IOException eio) {
					eio.printStackTrace();
				}
			}

			// check if we found the optionskey.
			if (sOptionsKey == "") {
				// didn't find the skey.
				Trace.traceError(this, "no option key for this serial number found in file");
				// A file with no usable key returns straight to the option key page, even on a
				// back request.
				m_swupMgr.setCurrentError("SWU_ERR_INVALIDOPTIONKEY");
				m_swupMgr.setCurrentWebPage("a_optionskey.htm");
				throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
			}
		}
		// Uppercasing comes before validation, so a key typed in lowercase still passes
		// bIsValidOptionKey.
		sOptionsKey = sOptionsKey.toUpperCase(); // make it uppercase!!!

		// determine where to go next - depending on whether erase flash is true
		if (hashParamValues.getString("backflag", "").equals("back")) {
			// Back is allowed without validating the key, and m_sOptionsKey is left unchanged.
			if (m_bEraseFlash) {
				if (m_bSoftwareKeyRequired) {
					m_swupMgr.setCurrentWebPage("a_softwarekey.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
				}
			} else {
				m_swupMgr.setCurrentWebPage("a_retain.htm");
			}
		} else { // next
			// check if key is valid
			if (bIsValidOptionKey(sOptionsKey)) {
				// Only a valid key is stored. cgiStartUpdate writes it as the mpenabled setting.
				m_sOptionsKey = sOptionsKey;
				if (m_bChangeSystemSettings) {
					m_swupMgr.setCurrentWebPage("a_custom.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
				}
			} else {
				m_swupMgr.setCurrentError("SWU_ERR_INVALIDOPTIONKEY");
				m_swupMgr.setCurrentWebPage("a_optionskey.htm");
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiRetain(PHashtable hashParamValues) {

		// Unchecked boxes are not submitted and default to "0", so they mean do not retain.
		m_bRetainSettings = hashParamValues.getString("retainsettings", "0").equals("1");
		m_bRetainDirectoryEntries = hashParamValues.getString("retaindirectory", "0").equals("1");
		m_bRetainSampleSites = hashParamValues.getString("retainsamplesites", "0").equals("1");

		// The typical update always keeps CDR and keys, whatever the page sent.
		if (m_sUpdateType.equals("typical")) {
			m_bRetainCDR = true;
			m_bRetainKeys = true;

		} else {
			m_bRetainCDR = hashParamValues.getString("retaincdr", "0").equals("1");
			m_bRetainKeys = hashParamValues.getString("retainkeys", "0").equals("1");
		}

		if (hashParamValues.getString("backflag", "").equals("back")) {
			// Back skips the software key page when no key is required, going straight to the task
			// page.
			if (m_bSoftwareKeyRequired) {
				m_swupMgr.setCurrentWebPage("a_softwarekey.htm");
			} else {
				m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
			}
		} else {
			if (m_bEnableSystemOptions) {
				m_swupMgr.setCurrentWebPage("a_optionskey.htm");
			} else if (m_bChangeSystemSettings) {
				m_swupMgr.setCurrentWebPage("a_custom.htm");
			} else {
				m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}


	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiSoftwareKey(PHashtable hashParamValues) {
		// user can either enter sw-key in web page or upload a file.

		String sSoftwareKeyFile = hashParamValues.getString("filename");
		String sSoftwareKey = null;
		// Starts at 5 so that a request with neither a file nor a typed key is treated like a
		// failed key check and reports SWU_ERR_KEY_CHECK.
		int nKeyStatus = 5;

		if (null != sSoftwareKeyFile) { // see if file is uploaded
			// The uploaded path is made absolute and passed inside double quotes. The typed key
			// argument is null in this case.
			sSoftwareKeyFile = BigBadMama.getAbsolutePath(sSoftwareKeyFile);
			nKeyStatus = swupdate.ValidateKey("4.0.1", null,
				"\"" + sSoftwareKeyFile + "\"", "/tmp/softupdate_unpack/rallavex_swupdate");
		} else { // check if key was input
			sSoftwareKey = hashParamValues.getString("softwarekey");
			if (null != sSoftwareKey) {
				sSoftwareKey = sSoftwareKey.toUpperCase(); // make the key uppercase!
				nKeyStatus = swupdate.ValidateKey("4.0.1", sSoftwareKey,
						null,
						"/tmp/softupdate_unpack/rallavex_swupdate");
			}
		}

		if (0 == nKeyStatus) {
			m_bSoftwareKeyValidated = true;
			// Only a typed key is kept for the software key SSI. A key validated from a file
			// leaves m_sSoftwareKey as it was.
			if (null != sSoftwareKey) {
				m_sSoftwareKey = sSoftwareKey;
			}
			if (hashParamValues.getString("backflag", "").equals("back")) {
				m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
			} else {
				// After a valid key, the next page follows the same order as in cgiUpdateTasks:
				// retain when flash is kept, then option key, custom or summary.
				if (!m_bEraseFlash) {
					m_swupMgr.setCurrentWebPage("a_retain.htm");
				} else if (m_bEnableSystemOptions) {
					m_swupMgr.setCurrentWebPage("a_optionskey.htm");
				} else if (m_bChangeSystemSettings) {
					m_swupMgr.setCurrentWebPage("a_custom.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
				}
			}

		} else {
			// return to softwarekey page...
			if (hashParamValues.getString("backflag", "").equals("back")) {
				m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
			} else {
				m_swupMgr.setCurrentWebPage("a_softwarekey.htm");

				// Maps the status codes shown to wizard error codes. Any other non-zero status
				// becomes SWU_ERR_INTERNALERROR.
				switch (nKeyStatus) {
				  case 4:
					  m_swupMgr.setCurrentError("SWU_ERR_INVALIDSOFTWAREKEY");
					break;
				  case 5:
				  case 7:
				  case 8:
					  m_swupMgr.setCurrentError("SWU_ERR_KEY_CHECK");
					 break;
				   case 9:
					  m_swupMgr.setCurrentError("SWU_ERR_SNNOTFNDINKEYFILE");
					 break;
				   default:
					m_swupMgr.setCurrentError("SWU_ERR_INTERNALERROR");
					break;
				}
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiUpdateTasks(PHashtable hashParamValues) {

		// Options can be enabled for both update types. Only the other two tasks are limited by
		// the type.
		m_bEnableSystemOptions = hashParamValues.getString("enableoptions", "0").equals("1");

		// if Typical updateType then don't allow custom settings or erase flash
		if (m_sUpdateType.equals("typical")) {
			m_bChangeSystemSettings = false;
			m_bEraseFlash = false;
		} else {
			m_bChangeSystemSettings = hashParamValues.getString("changesettings", "0").equals("1");
			m_bEraseFlash = hashParamValues.getString("eraseflash", "0").equals("1");
		}

		// Clearing custom settings also clears its LAN and display choices, so a later back or
		// summary does not act on stale flags.
		if (!m_bChangeSystemSettings) {
			m_bChangeLANSettings = false;
			m_bChangePrimaryDisplay = false;
		}

		if (hashParamValues.getString("backflag", "").equals("back")) {
			m_swupMgr.setCurrentWebPage("a_updatetype.htm");
		} else {

			// A required key always comes next. cgiSoftwareKey then makes the same retain, option
			// key, custom or summary choice made below.
			if (m_bSoftwareKeyRequired) {
				m_swupMgr.setCurrentWebPage("a_softwarekey.htm");

			} else {
				if (!m_bEraseFlash) {
					m_swupMgr.setCurrentWebPage("a_retain.htm");
				} else if (m_bEnableSystemOptions) {
					m_swupMgr.setCurrentWebPage("a_optionskey.htm");
				} else if (m_bChangeSystemSettings) {
					m_swupMgr.setCurrentWebPage("a_custom.htm");
				} else {
					m_swupMgr.setCurrentWebPage("a_updatesummary.htm");
				}
			}
		}

		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * CGI handler
	 *
	 * @param hashParamValues	The parameter values
	 */
	private void cgiUpdateType(PHashtable hashParamValues) {

		// A missing parameter means typical, and any value other than "update_custom" also means
		// typical.
		String sUpdateType = hashParamValues.getString("updatetype", "update_typical");
		if (sUpdateType.equals("update_custom")) {
			m_sUpdateType = "custom";
		} else {
			m_sUpdateType = "typical";
		}

		/*
		 * If swu_updaterestoreimage.cgi has forced the restore image update,
		 * the value is kept.
		 */
		if (!m_bForceUpdateRestoreImage) {
			// otherwise we set it to whatever value was specified on the web page...
			String sUpdateRestoreImage = hashParamValues.getString("updaterestoreimg", "0");
			if (sUpdateRestoreImage.equals("1")) {
				m_bUpdateRestoreImage = true;
			} else {
				m_bUpdateRestoreImage = false;
			}
		}

		// The page value overrides any conversion preset from the devboot property. The NFS server
		// changes only when conversion is chosen.
		String sDevConvert = hashParamValues.getString("devconvert", "0");
		if (sDevConvert.equals("1")) {
			m_sNFSServer = hashParamValues.getString("nfsserver", "");
			m_bDevConvert = true;
		} else {
			m_bDevConvert = false;
		}

		// This page has no back branch. It always moves on to the task page.
		m_swupMgr.setCurrentWebPage("a_updatetasks.htm");
		throw new FileRedirectException(m_swupMgr.getCurrentWebPage());
	}

	/**
	 * Called to evaluate an SSI
	 *
	 * @param sName	The name of the SSI
	 * @param sParams	The parameter names
	 * @param sValues	The parameter values
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {

		// Names that match no branch produce an empty string.
		String sResult = "";
		StringBuffer sbuf = new StringBuffer(64);

		Trace.traceInfo(this, "evalSSI: " + sName);

		if (sName.equalsIgnoreCase("swu_getisdnvideonumber.cgi")) {

			sResult = m_sISDNVideoNumber;

		} else if (sName.equalsIgnoreCase("swu_getupdatetype.cgi")) {

			sResult = m_sUpdateType;

		}
		else if (sName.equalsIgnoreCase("swu_getdevbuild.cgi")) {

			// Reports a development system when either the devboot property was set or root is
			// mounted over NFS.
			sResult = (m_bDevBuild || m_bNFSSystem ? "True" : "False");

		} else if (sName.equalsIgnoreCase("swu_getupdaterestoreimg.cgi")) {

			sResult = (m_bUpdateRestoreImage ? "True" : "False");

		} else if (sName.equalsIgnoreCase("swu_getdevconvert.cgi")) {

			sResult = (m_bDevConvert ? "True" : "False");

		} else if (sName.equalsIgnoreCase("swu_getnfsserver.cgi")) {

			sResult = m_sNFSServer;

		} else if (sName.equalsIgnoreCase("swu_getipaddress.cgi")) {

			sResult = m_sIPAddress;

		} else if (sName.equalsIgnoreCase("swu_getserialnumber.cgi")) {

			sResult = m_sSerialNumber;

		} else if (sName.equalsIgnoreCase("swu_getupdateversion.cgi")) {

			sResult = m_sBuildVersion;

		} else if (sName.equalsIgnoreCase("swu_getupdatebuilddate.cgi")) {

			sResult = "2010-06-02 01:13:44+0800";

		} else if (sName.equalsIgnoreCase("swu_getupdatetasks.cgi")) {

			// List SSIs return each selected item followed by a comma, for example
			// "enableoptions,eraseflash," when both are set.
			if (m_bEnableSystemOptions) {
				sbuf.append("enableoptions,");
			}
			if (m_bChangeSystemSettings) {
				sbuf.append("changesettings,");
			}
			if (m_bEraseFlash) {
				sbuf.append("eraseflash,");
			}
			sResult = sbuf.toString();

		} else if (sName.equalsIgnoreCase("swu_getoptionskey.cgi")) {
			sResult = m_sOptionsKey;

		} else if (sName.equalsIgnoreCase("swu_getsoftwarekey.cgi")) {
			sResult = m_sSoftwareKey;

		} else if (sName.equalsIgnoreCase("swu_getretentionsettings.cgi")) {

			if (m_bRetainSettings) {
				sbuf.append("settings,");
			}
			if (m_bRetainDirectoryEntries) {
				sbuf.append("directoryentries,");
			}
			if (m_bRetainSampleSites) {
				sbuf.append("samplesites,");
			}
			if (m_bRetainCDR) {
				sbuf.append("cdr,");
			}
			if (m_bRetainKeys) {
				sbuf.append("keys,");
			}
			sResult = sbuf.toString();

		} else if (sName.equalsIgnoreCase("swu_getcustomsettings.cgi")) {

			if (m_bChangeLANSettings) {
				sbuf.append("changelan,");
			}
			if (m_bChangePrimaryDisplay) {
				sbuf.append("changedisplay");
			}
			sResult = sbuf.toString();

		} else if (sName.equalsIgnoreCase("swu_ischangeableprimarydisplay.cgi")) {

			// Always reports "0", whatever the board or settings.
			sResult = "0";

		} else if (sName.equalsIgnoreCase("swu_getusedhcp.cgi")) {

			sResult = (m_bUseDHCP ? "usedhcp" : "manual");

		} else if (sName.equalsIgnoreCase("swu_getsubnetmask.cgi")) {

			sResult = m_sSubnetMask;

		} else if (sName.equalsIgnoreCase("swu_getgateway.cgi")) {

			sResult = m_sGateway;

		} else if (sName.equalsIgnoreCase("swu_getvideooutputcaps.cgi")) {

			sResult = String.valueOf(m_nVideoOutputCaps);

		} else if (sName.equalsIgnoreCase("swu_getvideooutput.cgi")) {

			sResult = String.valueOf(m_nVideoOutput);

		} else if (sName.equalsIgnoreCase("swu_getaspectratio.cgi")) {

			sResult = String.valueOf(m_nAspectRatio);

		} else if (sName.equalsIgnoreCase("swu_getresolution.cgi")) {

			sResult = String.valueOf(m_nMonitorResolution);

		} else if (sName.equalsIgnoreCase("swu_getcameratype.cgi")) {

			sResult = m_sCameraType;

		} else if (sName.equalsIgnoreCase("swu_getcomponentresolutioncaps.cgi")) {

			sResult = String.valueOf(m_nComponentResolutionCaps);

		} else if (sName.equalsIgnoreCase("swu_getdviresolutioncaps.cgi")) {

			sResult = String.valueOf(m_nDVIResolutionCaps);

		} else if (sName.equalsIgnoreCase("swu_gethdmiresolutioncaps.cgi")) {

			sResult = String.valueOf(m_nHDMIResolutionCaps);

		} else if (sName.equalsIgnoreCase("swu_getvgaresolutioncaps.cgi")) {

			sResult = String.valueOf(m_nVGAResolutionCaps);

		} else if (sName.equalsIgnoreCase("swu_getupdatesummary.cgi")) {
			if (m_bEnableSystemOptions) {
				sbuf.append("enableoptions,");
			}
			if (m_bChangeSystemSettings) {
				sbuf.append("changesettings,");
			}
			if (m_bChangeLANSettings) {
				sbuf.append("changelan,");
			}
			if (m_bChangePrimaryDisplay) {
				sbuf.append("changedisplay,");
			}
			if (m_bEraseFlash) {
				sbuf.append("eraseflash,");
			}
			sResult = sbuf.toString();
		} else if (sName.equalsIgnoreCase("swu_getipchanged.cgi")) {
			// True when the DHCP choice differs from the startup value, or when static addressing
			// is kept but the address differs from the startup one. For example, switching from
			// DHCP to manual gives "true" whatever address is entered.
			if (m_bOldDHCPFlag != m_bUseDHCP) {
				sResult = "true";
			} else if (!m_bUseDHCP && !m_sIPAddress.equals(m_sOldIPAddress)) {
				sResult = "true";
			} else {
				sResult = "false";
			}
		} else if (sName.equalsIgnoreCase("swu_getipunknown.cgi")) {
			// True only when switching from static to DHCP, the one case in which the wizard
			// cannot know the address the unit will get.
			if ((!m_bOldDHCPFlag) && m_bUseDHCP) {
				sResult = "true";
			} else {
				sResult = "false";
			}
		}

		return sResult;
	}

	private void initializeConfig() {
		m_bNFSSystem = bIsNFS();

		// The chained assignments record the startup values that the ipchanged and ipunknown SSIs
		// later compare against.
		m_sIPAddress = m_sOldIPAddress = m_cfgMgr.getConfigVar("ipaddress");
		m_sSubnetMask = m_cfgMgr.getConfigVar("subnetmask");
		m_sGateway = m_cfgMgr.getConfigVar("defaultgateway");
		m_sCameraType = m_cfgMgr.getConfigVar("cameratype");

		m_sHostName = m_cfgMgr.getConfigVar("hostname");
		// DHCP is on only when the stored flag equals "Client", ignoring case.
		m_bUseDHCP = m_bOldDHCPFlag = m_cfgMgr.getConfigVar("dhcp_flg").equalsIgnoreCase("Client");
		m_sIPv6Address = BigBadMama.execDirect("getipv6addr eth0");
		// Serial number, board ID, revision and MAC come from system properties rather than the
		// config manager. The board ID selects the capability masks in init.
		m_sSerialNumber = System.getProperty("rallavex.serialnum");
		m_sBoardID = System.getProperty("rallavex.boardid");
		m_sBoardRev = System.getProperty("rallavex.boardrev");
		m_sMACAddress = System.getProperty("rallavex.ethaddr");
		m_sOptionsKey = m_cfgMgr.getConfigVar("mpenabled");

		// Maps the stored signal name to a DISPLAY_* constant. Any unrecognised name falls back to
		// component.
		String s = m_cfgMgr.getConfigVar("monitoroutputsignal");

		if (s.equals("Component_YPbPr")) {
		   m_nVideoOutput = SoftupdateConstants.DISPLAY_COMPONENT;

		} else if (s.equals("S_Video")) {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_SVIDEO;

		} else if (s.equals("Composite")) {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_COMPOSITE;

		} else if (s.equals("DVI")) {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_DVI;

		} else if (s.equals("HDMI")) {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_HDMI;

		} else if (s.equals("VGA")) {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_VGA;
		} else {
			m_nVideoOutput = SoftupdateConstants.DISPLAY_COMPONENT;
		}

		// S-Video and composite load only the aspect ratio. Any value other than "16:9" means 4:3,
		// and the resolution stays at its initial 0.
		if ((SoftupdateConstants.DISPLAY_SVIDEO == m_nVideoOutput) ||
			(SoftupdateConstants.DISPLAY_COMPOSITE == m_nVideoOutput)) {
			// S-Video or composite: only the aspect ratio applies
			if (m_cfgMgr.getConfigVar("monitor1display").equals("16:9")) {
				m_nAspectRatio = SoftupdateConstants.DISPLAY_16X9;
			} else {
				m_nAspectRatio = SoftupdateConstants.DISPLAY_4X3;
			}

		} else if (SoftupdateConstants.DISPLAY_VGA == m_nVideoOutput) {

			// Each resolution lookup falls back to a default for unknown values: VGA and DVI use
			// 1024x768 at 60 Hz, HDMI uses 1080i and component uses 720p.
			s = m_cfgMgr.getConfigVar("vgaresolution");

			if (s.equals("70HZ1024x768")) {
			    m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1024X768_70HZ;
			} else if (s.equals("75HZ1024x768")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1024X768_75HZ;
			} else if (s.equals("50HZ1280x720")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1280X720_50HZ;
			} else if (s.equals("60HZ1280x720")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1280X720_60HZ;
			} else if (s.equals("60HZ1920x1080P")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1920X1080P_60HZ;
			} else if (s.equals("50HZ1920x1080P")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1920X1080P_50HZ;
			} else {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_VGA_1024X768_60HZ;
			}
		} else if (SoftupdateConstants.DISPLAY_DVI == m_nVideoOutput) {

			s = m_cfgMgr.getConfigVar("dviresolution");

			if (s.equals("70HZ1024x768")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1024X768_70HZ;
			} else if (s.equals("75HZ1024x768")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1024X768_75HZ;
			} else if (s.equals("60HZ1280x720")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1280X720_60HZ;
			} else if (s.equals("50HZ1280x720")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1280X720_50HZ;
			} else if (s.equals("60HZ1920x1080I")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1920X1080I_60HZ;
			} else if (s.equals("60HZ1920x1080P")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1920X1080P_60HZ;
			} else if (s.equals("50HZ1920x1080I")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1920X1080I_50HZ;
			} else if (s.equals("50HZ1920x1080P")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1920X1080P_50HZ;
			} else {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_DVI_1024X768_60HZ;
			}
		} else if (SoftupdateConstants.DISPLAY_HDMI == m_nVideoOutput) {

			s = m_cfgMgr.getConfigVar("hdmiresolution");

			if (s.equals("720p")) {
			    m_nMonitorResolution = SoftupdateConstants.DISPLAY_HDMI_720P;

			} else if (s.equals("1080p")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_HDMI_1080P;

			} else {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_HDMI_1080I;
			}

		} else if (SoftupdateConstants.DISPLAY_COMPONENT == m_nVideoOutput) {

			s = m_cfgMgr.getConfigVar("componentresolution");
			if (s.equals("1080p")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_COMPONENT_1080P;
			} else if (s.equals("1080i")) {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_COMPONENT_1080I;
			} else {
				m_nMonitorResolution = SoftupdateConstants.DISPLAY_COMPONENT_720P;
			}
		}

		// The ISDN video number is passed as three fields:
		//  CountryCode.AreaCode.VideoNumber

		if (!m_cfgMgr.getConfigVar("interface").equals("NONE")) {
			StringBuffer sBuf = new StringBuffer(m_cfgMgr.getConfigVar("countrycode"));

			sBuf.append(".");
			sBuf.append(m_cfgMgr.getConfigVar("areacode0_0"));
			sBuf.append(".");
			sBuf.append(m_cfgMgr.getConfigVar("directorynum0_0_0"));

			m_sISDNVideoNumber = sBuf.toString();
		}
	}

	private boolean bIsNFS() {
		boolean bIsNfs = false;
		// Searches the mount output for root ("/") mounted with type nfs.
		String s = BigBadMama.execDirect("mount");

		if (s.indexOf("on / type nfs") != -1) {
			bIsNfs = true;
		}
		return bIsNfs;
	}

	/**
	 * Sets a config variable through the config manager and, on success,
	 * adds "name,value" to vecCfgCsv if one is passed in
	 *
	 * @param sDir	The directory the config variable is written to
	 * @param sVarName	The name of the config variable
	 * @param sVarValue	The value of the config variable
	 * @param vecCfgCsv	The list of set variables, or null
	 * @return	true if the variable was set
	 */
	public boolean setConfigVar(String sDir, String sVarName,
		String sVarValue, PVector vecCfgCsv) {

		// Only a successful write is recorded in vecCfgCsv, so the post-config file lists only
		// settings that were actually set.
		boolean bSuccess = m_cfgMgr.setConfigVar(sDir, sVarName, sVarValue);

		if ((null != vecCfgCsv) && (bSuccess)) {
			vecCfgCsv.add(sVarName + "," + sVarValue);
		}

		return bSuccess;
	}
}
