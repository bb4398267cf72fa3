/*
 * Keeps loaded AWT images in a static cache keyed by full path, and decides which image file a
 * short lower-case name such as "back.png" really means. Each lookup runs the name through
 * convertImageName in a fixed order. First it may add a screen-format suffix from
 * ScreenSetting.SCREEN_EXTRA_TEXT before the extension. Then it may swap in a template variant
 * from the map setTemplate builds. Last, depending on SystemConstraint flags, it may change .png
 * to .gif. The swap rules only test name sets that init fills, so until init has run every name
 * converts to itself, and removeAll parks the cache in a snapshot that the next preLoadImage with
 * the cache available partly restores and partly flushes.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Every member is static, so the caches and sets below are shared by every caller. Only removeAll,
 * shutDown and dumpStats are synchronized on the class; getImage, getCacheImage, init, setTemplate
 * and the conversion methods take no lock.
 */
public class ImageManager {
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Bytes counted per pixel in the cache estimate. For example, an image 100 pixels wide and 50
	 * high adds 100*50*4 = 20000 to ms_currentImageCache.
	 */
	private static final int IMAGE_DEPTH = 4; //used for image size calculations
	private static final long MAX_IMAGE_CACHE_SIZE = 15*1024*1024;
	/**
	 * Running estimate, in bytes, of the images held in ms_hashImages. Two places add to it:
	 * getCacheImage and the restore step of clearUnusedImages. removeAll sets it back to 0. Images
	 * that getImage stores on a cache miss do not add to this total.
	 */
	private static long ms_currentImageCache = 0;

	/**
	 * Loaded images keyed by full path: SystemPath.IMAGE followed by the lower-cased, converted
	 * file name. Because the key uses the converted name, the same short name maps to a different
	 * entry after the screen format or the template changes.
	 */
	private static Hashtable ms_hashImages = new PHashtable();
	/**
	 * Snapshot of the cache that removeAll takes just before clearing it, or null when no snapshot
	 * is pending. clearUnusedImages moves the preload-list entries back into ms_hashImages,
	 * flushes the others and then sets this back to null.
	 */
	private static Hashtable ms_hashOldCache = null;
	/**
	 * Names, each mapped to an empty string, that have a variant for the current screen format. It
	 * is read only when the reduced UI size is off. init fills it from the list chosen by
	 * ScreenSetting.getCurrentScreenFormat() at the time init runs.
	 */
	private static Hashtable ms_hashScreenFormatSwapImages = new PHashtable();
	/**
	 * Maps a plain lower-case name such as "back.png" to its variant for the active template.
	 * setTemplate fills it. It stays empty when no template is set, and then
	 * getCorrectTemplateImage returns names unchanged.
	 */
	private static Hashtable ms_hashTemplateImages = new PHashtable();
	/**
	 * This and the sets after it hold the names of one fixed list each, stored as keys with
	 * empty-string values. Only whether a name is present is ever read; the values never are. init
	 * clears and refills them in a fixed order every time it runs.
	 */
	private static Hashtable ms_hashScreenFormatSwapImages1080 = new PHashtable();
	private static Hashtable ms_hashScreenFormatSwapImages720p = new PHashtable();
	private static Hashtable ms_hashScreenFormatSwapImages16x10 = new PHashtable();
	private static Hashtable ms_hashScreenFormatSwapImages10x7 = new PHashtable();
	/**
	 * Consulted only when the reduced UI size is on and the system type is neither of the two
	 * types tested in getCorrectScreenImage. Even then it matters only for a 1080 or 1400x1050
	 * video screen format.
	 */
	private static Hashtable ms_hashScreenFormatSwapImagesIke = new PHashtable();
	/**
	 * Consulted only when the reduced UI size is on and the system type is one of those two types.
	 * A name found here gets the 1680x1050 suffix when it is also in the 16x10 set, and otherwise
	 * falls back to the 720p rule.
	 */
	private static Hashtable ms_hashScreenFormatSwapImagesReagan = new PHashtable();
	private static Hashtable ms_hashScreenFormatSwapImages14x10 = new PHashtable();

	/* Names of the images requested while recording is on */
	private static Hashtable ms_hashAccessList = new Hashtable(50);

	/* These settings are used for image testing only */
	private static boolean ms_bRecordImageGets = false;

	private static String[] ms_preLoadImageList3 = new String[]{
	    "accountvalidation.png",
	    "action_focus_tp_md.png",
	    "action_lg_focus.png",
	    "action_lg_nofocus.png",
	    "action_md_focus.png",
	    "action_md_nofocus.png",
	    "action_nofocus_tp_md.png",
	    "action_sm_focus.png",
	    "action_sm_nofocus.png",
	    "add.png",
	    "addcall.png",
	    "addvideocal.png",
	    "addvideocall.png",
	    "adminpassword.png",
	    "adminsetup.png",
	    "alphatab_focus.png",
	    "alphatab_nofocus.png",
	    "analogphone.png",
	    "audio0.png",
	    "audio1.png",
	    "audio2.png",
	    "audio3.png",
	    "audio4.png",
	    "audio5.png",
	    "audioboth0.png",
	    "audioboth1.png",
	    "audioboth2.png",
	    "audioboth3.png",
	    "audioboth4.png",
	    "audioboth5.png",
	    "audioboth.png",
	    "audiodiagnostics.png",
	    "audioleft0.png",
	    "audioleft1.png",
	    "audioleft2.png",
	    "audioleft3.png",
	    "audioleft4.png",
	    "audioleft5.png",
	    "audiometer.png",
	    "audiomute.png",
	    "audiosettings.png",
	    "audiotracking.png",
	    "back.png",
	    "back_focus.png",
	    "back_tp_md.png",
	    "briadvanceddialing.png",
	    "brinetwork.png",
	    "broadcastmodesetup.png",
	    "buddylist_bg.png",
	    "buddylist_bottom.png",
	    "buddylistcall_focus.png",
	    "buddylistcall_nofocus.png",
	    "calendar.png",
	    "calendarback_focus.png",
	    "calendarback_nofocus.png",
	    "calendar_focus.png",
	    "calendarnext_focus.png",
	    "calendarnext_nofocus.png",
	    "calendar_nofocus.png",
	    "calendar_stored.png",
	    "call.png",
	    "calladmin.png",
	    "calladministrator.png",
	    "calldiagnostics.png",
	    "callfeatureh323.png",
	    "callfeaturesh323.png",
	    "callfeaturessip.png",
	    "callforwardh323.png",
	    "callforwardsip.png",
	    "callhistory.png",
	    "calloptions.png",
	    "callpreference.png",
	    "callquality.png",
	    "callsettings.png",
	    "callstatistics.png",
	    "callstatus.png",
	    "callsummary.png",
	    "call_tp_md.png",
	    "camera.png",
	    "camerafar.png",
	    "camerafartrackpreset1.png",
	    "camerafartrackpreset2.png",
	    "camerafartrackpreset3.png",
	    "camerafartrackpreset4.png",
	    "camerafartrackpreset5.png",
	    "camerafartrack1.png",
	    "camerafartrack2.png",
	    "camerafartrack3.png",
	    "camerafartrack4.png",
	    "camerafartrack5.png",
	    "cameraneartrackpreset1.png",
	    "cameraneartrackpreset2.png",
	    "cameraneartrackpreset3.png",
	    "cameraneartrackpreset4.png",
	    "cameraneartrackpreset5.png",
	    "cameraneartrack1.png",
	    "cameraneartrack2.png",
	    "cameraneartrack3.png",
	    "cameraneartrack4.png",
	    "cameraneartrack5.png",
	    "cameras.png",
	    "cameraselection_aux1lg.png",
	    "cameraselection_aux1sm.png",
	    "cameraselection_doclg.png",
	    "cameraselection_docsm.png",
	    "cameraselection_dvdlg.png",
	    "cameraselection_dvdsm.png",
	    "cameraselection_edlaptoplg.png",
	    "cameraselection_edlaptopsm.png",
	    "cameraselection_edstudentlg.png",
	    "cameraselection_edstudentsm.png",
	    "cameraselection_edteacherlg.png",
	    "cameraselection_edteachersm.png",
	    "cameraselection_farptzlg.png",
	    "cameraselection_farptzsm.png",
	    "cameraselection_legjudgelg.png",
	    "cameraselection_legjudgesm.png",
	    "cameraselection_legprisonerlg.png",
	    "cameraselection_legprisonersm.png",
	    "cameraselection_legscaleslg.png",
	    "cameraselection_legscalessm.png",
	    "cameraselection_mainlg.png",
	    "cameraselection_mainsm.png",
	    "cameraselection_manassemblylg.png",
	    "cameraselection_manassemblysm.png",
	    "cameraselection_mancircuitboardlg.png",
	    "cameraselection_mancircuitboardsm.png",
	    "cameraselection_meddoctorlg.png",
	    "cameraselection_meddoctorsm.png",
	    "cameraselection_medpatientlg.png",
	    "cameraselection_medpatientsm.png",
	    "cameraselection_medstethoscopelg.png",
	    "cameraselection_medstethoscopesm.png",
	    "cameraselection_medxraylg.png",
	    "cameraselection_medxraysm.png",
	    "cameraselection_nearptzlg.png",
	    "cameraselection_nearptzsm.png",
	    "cameraselection_off.png",
	    "cameraselection_vcrlg.png",
	    "cameraselection_vcrsm.png",
	    "cameraselection_whiteboardlg.png",
	    "cameraselection_whiteboardsm.png",
	    "camselbg_bottom.png",
	    "camselbg_bottomleft.png",
	    "camselbg_bottomright.png",
	    "camselbg_left.png",
	    "camselbg_middle.png",
	    "camselbg_top.png",
	    "camselbg_topleft.png",
	    "camselbg_topright.png",
	    "camsel_focus.png",
	    "camsel_nofocus.png",
	    "camsel_spheres01_focus.png",
	    "camsel_spheres01_nofocus.png",
	    "camsel_spheres02_focus.png",
	    "camsel_spheres02_nofocus.png",
	    "camsel_spheres03_focus.png",
	    "camsel_spheres03_nofocus.png",
	    "camsel_spheres04_focus.png",
	    "camsel_spheres04_nofocus.png",
	    "camsel_spheres05_focus.png",
	    "camsel_spheres05_nofocus.png",
	    "camsel_spheres06_focus.png",
	    "camsel_spheres06_nofocus.png",
	    "cam_tp_md.png",
	    "category.png",
	    "categorylist.png",
	    "checkboxfalse.png",
	    "checkboxfalseselected.png",
	    "checkboxtrue0_.png",
	    "checkboxtrue1.png",
	    "checkboxtrue2.png",
	    "checkboxtrue3.png",
	    "checkboxtrue.png",
	    "checkboxtrueselected.png",
	    "colorbar.png",
	    "colorbartestgo.png",
	    "configbackground.png",
	    "contacts.png",
	    "cpfill_nonetwork.png",
	    "cpfill_nonetworkleg.png",
	    "cpfill_sm0.png",
	    "cpfill_sm0legend.png",
	    "cpfill_sm1.png",
	    "cpfill_sm1legend.png",
	    "cpfill_sm2.png",
	    "cpfill_sm2legend.png",
	    "cpfill_sm3.png",
	    "cpfill_sm3legend.png",
	    "cpfill_sm4.png",
	    "cpfill_sm4legend.png",
	    "delete.png",
	    "diagnostics.png",
	    "dialingspeeds.png",
	    "directory.png",
	    "directoryserver_lcs.png",
	    "directoryserver_nortel.png",
	    "directoryservices.png",
	    "dir-registered-generic-off_focus.png",
	    "dir-registered-generic-off_nofocus.png",
	    "dir-registered-generic-on_focus.png",
	    "dir-registered-generic-on_nofocus.png",
	    "dir-registered-lcs-off_focus.png",
	    "dir-registered-lcs-off_nofocus.png",
	    "dir-registered-lcs-on_focus.png",
	    "dir-registered-lcs-on_nofocus.png",
	    "dir-registered-nortel-off_focus.png",
	    "dir-registered-nortel-off_nofocus.png",
	    "dir-registered-nortel-on_focus.png",
	    "dir-registered-nortel-on_nofocus.png",
	    "dir-registered-plcm-off_focus.png",
	    "dir-registered-plcm-off_nofocus.png",
	    "dir-registered-plcm-on_focus.png",
	    "dir-registered-plcm-on_nofocus.png",
	    "dir-registered-yahoo-off_focus.png",
	    "dir-registered-yahoo-off_nofocus.png",
	    "dir-registered-yahoo-on_focus.png",
	    "dir-registered-yahoo-on_nofocus.png",
	    "dir-status-alert.png",
	    "dir-status-busy.png",
	    "dir-status-offline.png",
	    "dir-status-online.png",
	    "dir-status-incall_mp.png",
	    "dir-status-nopresence.png",
	    "dnd_active_focus.png",
	    "dnd_active_nofocus.png",
	    "dnd_inacall_focus.png",
	    "dnd_inacall_nofocus.png",
	    "dnd_inactive_focus.png",
	    "dnd_inactive_nofocus.png",
	    "edit.png",
	    "encryption.png",
	    "encryption_off.png",
	    "eventbarbottom.png",
	    "eventbartop.png",
	    "exit_tp_md.png",
	    "farcamera.png",
	    "far_tp_md.png",
	    "feetdownbar2.png",
	    "feetdownbar2_top.png",
	    "feetdownbar.png",
	    "feetdownbartop.png",
	    "firewall.png",
	    "gatewaykeeper.png",
	    "gatewaynumber.png",
	    "gatewaysetup.png",
	    "generalsetup.png",
	    "globaladdress.png",
	    "globaladdressdialingrules.png",
	    "globaladdressprivatenet.png",
	    "globalmanagersurls.png",
	    "globalservices.png",
	    "gmsinfo.png",
	    "graphics.png",
	    "group.png",
	    "hangup.png",
	    "hangupspeakerphone.png",
	    "hangup_tp_md.png",
	    "hangupvideocall.png",
	    "home.png",
	    "home_tp_md.png",
	    "ipnetwork.png",
	    "ipsetup.png",
	    "invisible.png",
	    "key_alt_focus.png",
	    "key_alt_nofocus.png",
	    "key_backspace_focus.png",
	    "key_backspace_nofocus.png",
	    "keyboard_frame.png",
	    "key_caps_focus.png",
	    "key_caps_nofocus.png",
	    "key_cell_focus.png",
	    "key_cell_nofocus.png",
	    "key_enter_focus.png",
	    "key_enter_nofocus.png",
	    "key_focus.png",
	    "key_leftarrow_focus.png",
	    "key_leftarrow_nofocus.png",
	    "key_lowercase_focus.png",
	    "key_lowercase_nofocus.png",
	    "key_nofocus.png",
	    "key_rightarrow_focus.png",
	    "key_rightarrow_nofocus.png",
	    "key_shift_focus.png",
	    "key_shift_nofocus.png",
	    "key_space_focus.png",
	    "key_space_nofocus.png",
	    "language.png",
	    "lansettings.png",
	    "ledlit.png",
	    "lednotlit.png",
	    "location.png",
	    "makeacall_bg_dirmultipoint.png",
	    "makeacall_bg_nofields.png",
	    "makeacall_navimagefocus.png",
	    "makeacall_navimagenofocus.png",
	    "makeacall_numberfield.png",
	    "makeacall_numberfield_callquality_ne.png",
	    "makeacall_numberfield_callquality.png",
	    "makeacall_numberfield_extension.png",
	    "makeacall_numberfield_2x.png",
	    "makeacall_numberfield_2x_callquality.png",
	    "makeacall_systeminfo_focus.png",
	    "makeacall_systeminfo_nofocus.png",
	    "media.png",
	    "message_focus.png",
	    "message_nofocus.png",
	    "messagepad.png",
	    "messagepad_lg.png",
	    "messagepad_sm.png",
	    "messagepad_tp_md.png",
	    "messagepad_tp_sd.png",
	    "messagepad_focus_left.png",
	    "messagepad_focus_middle.png",
	    "messagepad_focus_right.png",
	    "messagepad_nofocus_left.png",
	    "messagepad_nofocus_middle.png",
	    "messagepad_nofocus_right.png",
	    "micidentity.png",
	    "micswop1.png",
	    "micswop2.png",
	    "monitors.png",
	    "morearrow_down.png",
	    "morearrow_up.png",
	    "multipoint.png",
	    "multipointsetup.png",
	    "multipointsetupauto.png",
	    "multipointsetupdiscussion.png",
	    "multipointsetupfullscreen.png",
	    "multipointsetuppresentation.png",
	    "mute.png",
	    "mute_tp_md.png",
	    "my_logo.png",
	    "navigation_focus.png",
	    "navigation_nofocus.png",
	    "nearcamera.png",
	    "nearendloop.png",
	    "near_tp_md.png",
	    "networkdiagnostics.png",
	    "networkselection.png",
	    "new.png",
	    "newcallscheduler.png",
	    "next.png",
	    "next_focus.png",
	    "no.png",
	    "onscreenkeypad.png",
	    "onvideolaptop.png",
	    "onvideomute.png",
	    "oobdirectoryservices.png",
	    "oobglobe.png",
	    "oobl_arabic_focus.png",
	    "oobl_arabic_nofocus.png",
	    "oobl_chinesesimplified_focus.png",
	    "oobl_chinesesimplified_nofocus.png",
	    "oobl_chinesetraditional_focus.png",
	    "oobl_chinesetraditional_nofocus.png",
	    "oobl_deutsche_focus.png",
	    "oobl_deutsche_nofocus.png",
	    "oobl_englishamerican_focus.png",
	    "oobl_englishamerican_nofocus.png",
	    "oobl_englishbritish_focus.png",
	    "oobl_englishbritish_nofocus.png",
	    "oobl_espanol_focus.png",
	    "oobl_espanol_nofocus.png",
	    "oobl_francais_focus.png",
	    "oobl_francais_nofocus.png",
	    "oobl_hungarian_focus.png",
	    "oobl_hungarian_nofocus.png",
	    "oobl_italiano_focus.png",
	    "oobl_italiano_nofocus.png",
	    "oobl_japanese_focus.png",
	    "oobl_japanese_nofocus.png",
	    "oobl_korean_focus.png",
	    "oobl_korean_nofocus.png",
	    "oobl_norwegian_focus.png",
	    "oobl_norwegian_nofocus.png",
	    "oobl_polski_focus.png",
	    "oobl_polski_nofocus.png",
	    "oobl_portuguese_focus.png",
	    "oobl_portuguese_nofocus.png",
	    "oobl_russian_focus.png",
	    "oobl_russian_nofocus.png",
	    "oobl_languageone_focus.png",
	    "oobl_languageone_nofocus.png",
	    "oobl_languagetwo_focus.png",
	    "oobl_languagetwo_nofocus.png",
	    "oobl_languagethree_focus.png",
	    "oobl_languagethree_nofocus.png",
	    "options.png",
	    "optionkey_disabled.png",
	    "optionkey_enabled.png",
	    "pacbackground.png",
	    "phone.png",
	    "ping.png",
	    "pipswap.png",
	    "pinggo.png",
	    "pip_tp_md.png",
	    "polycomlogo.png",
	    "preset_empty.png",
	    "preset_stored.png",
	    "preset_stored_far.png",
	    "presets_tp_md.png",
	    "pri.png",
	    "prinetworkslot1.png",
	    "prinetworkslot2.png",
	    "pristatus.png",
	    "qos.png",
	    "registration.png",
	    "resetsystem.png",
	    "resetsystemgo.png",
	    "rs232.png",
	    "save.png",
	    "save_focus.png",
	    "save_nofocus.png",
	    "scheduler.png",
	    "security.png",
	    "sites.png",
	    "siteslist.png",
	    "snmp.png",
	    "sourceiconbg.png",
	    "speakertestgo.png",
	    "speeddial.png",
	    "spfill_0.png",
	    "spfill_1.png",
	    "splash.png",
	    "start.png",
	    "statistics.png",
	    "stayinacall.png",
	    "streaming.png",
	    "streamingstop.png",
	    "system.png",
	    "systemdefault.png",
	    "systemname.png",
	    "systemsettings.png",
	    "systemstatus.png",
	    "tcpip.png",
	    "time.png",
	    "traceroute.png",
	    "userresponsemessage.png",
	    "usersettings.png",
	    "usingtheremote.png",
	    "utilities.png",
	    "v35449network.png",
	    "v35449networkslot1.png",
	    "v35449networkslot2.png",
	    "v35.png",
	    "v35signal.png",
	    "vcr.png",
	    "vgaadjust.png",
	    "vgainput.png",
	    "vgaphase.png",
	    "vgashiftdown-icon.png",
	    "vgashifth.png",
	    "vgashiftleft-icon.png",
	    "vgashiftright-icon.png",
	    "vgashiftup-icon.png",
	    "vgashiftv.png",
	    "video.png",
	    "videoandcamera.png",
	    "videodiagnostics.png",
	    "videonetwork.png",
	    "vidscreen_dialingpad.png",
	    "vidscreen_pipframe.png",
	    "viewcallscheduler.png",
	    "volume_dot.png",
	    "volume_down.png",
	    "volume_frame.png",
	    "volume_line.png",
	    "volume_tp_md.png",
	    "volume_up.png",
	    "weatherman.png",
	    "welcome.png",
	    "makeacall_bg_callfields.png",
	    "contacts_bg.png",
	    "directory_bg.png",
	    "directorysearchoptionsds.png",
	    "directory_options.png",
	    "directory_options_focus.png",
	    "directory_options_nofocus.png",
	    "directorylist.png",
	    "options_button_focus.png",
	    "options_button_nofocus.png",
	    "singlesiteentry_bg.png",
	    "multisiteentry_bg.png",
	    "searchbutton_nofocus.png",
	    "searchbutton_focus.png",
	    "searchimage.png",
	    "key_sm_directory_focus.png",
	    "key_sm_directory_nofocus.png",
	    "key_space_directory_focus.png",
	    "key_space_directory_nofocus.png",
	    "key_space_fr_directory_focus.png",
	    "key_space_fr_directory_nofocus.png",
	    "key_space_sp_directory_focus.png",
	    "key_space_sp_directory_nofocus.png",
	    "key_alt_directory_focus.png",
	    "key_alt_directory_nofocus.png",
	    "key_backspace_directory_focus.png",
	    "key_backspace_directory_nofocus.png",
	    "key_arrowright_directory_nofocus.png",
	    "key_arrowright_directory_focus.png",
	    "key_arrowleft_directory_nofocus.png",
	    "key_arrowleft_directory_focus.png",
	    "key_cell_directory_focus.png",
	    "key_cell_directory_nofocus.png",
	    "rec-status-inbound.png",
	    "rec-status-outbound.png",
	    "rec-status-missed.png"};

	/* Images that have a variant for the IKE video screen formats */
	static final String [] IKE_VIDEOSCREEN_IMAGES = new String[] {
		"eventbarbottom.png",
		"eventbartop.png",
		
		"mute.png",
		"camera.png",
		"media.png",
		"analogphone.png",
		
		"video.png",
		"encryption.png",
		"encryption_off.png",
		
		"cameraneartrackpreset2.png",
		"cameraneartrackpreset4.png",
		"camerafartrackpreset2.png",
		"camerafartrackpreset4.png",
		"camerafar.png", 
		
		"feetdownbar.png",
		"feetdownbartop.png",
		
		"onvideomute.png",
		
		"feetdownbar2.png",
		"feetdownbar3_top.png",
		
		"sourceiconbg.png",
		"camsel_spheres01_focus.png",
		"camsel_spheres01_nofocus.png",
		"camsel_spheres02_focus.png",
		"camsel_spheres02_nofocus.png",
		"camsel_spheres03_focus.png",
		"camsel_spheres03_nofocus.png",
		"camsel_spheres04_focus.png",
		"camsel_spheres04_nofocus.png",
		"camsel_spheres05_focus.png",
		"camsel_spheres05_nofocus.png",
		"camsel_spheres06_focus.png",
		"camsel_spheres06_nofocus.png",
		"camselbg_bottom.png",
		"camselbg_bottomleft.png",
		"camselbg_bottomright.png",
		"camselbg_left.png",
		"camselbg_middle.png",
		"camselbg_top.png",
		"camselbg_topleft.png",
		"camselbg_topright.png",	    
		"camsel_focus.png",
		"camsel_nofocus.png",
		"preset_stored.png",
		"preset_empty.png",
		"messagepad_sm.png",
		
		"vidscreen_pipframe.png",
		
		"display_align_left.png",
		"display_align_center.png",
		"display_align_right.png",
		
		"tpx_cam_align_left.png",
		"tpx_cam_align_center.png",
		"tpx_cam_align_right.png",
		
		"rpx_cam_align_left.png",
		"rpx_cam_align_right.png",
		
		"rpx_test_pattern_left.png",
		"rpx_test_pattern_center.png",
		"rpx_test_pattern_right.png",
		"gray_field_half.png",
	};

	/* Images that have a 16x10 variant on reduced UI systems */
	static final String [] REAGAN_VIDEOSCREEN_IMAGES = new String[] {
		"eventbarbottom.png",
		"eventbartop.png",
		
		"mute.png",
		"camera.png",
		"media.png",
		"analogphone.png",
		
		"video.png",
		"encryption.png",
		"encryption_off.png",
		
		"cameraneartrackpreset2.png",
		"cameraneartrackpreset4.png",
		"camerafartrackpreset2.png",
		"camerafartrackpreset4.png",
		"camerafar.png", 
		
		"feetdownbar.png",
		"feetdownbartop.png",
		
		"onvideomute.png",
		
		"feetdownbar2.png",
		"feetdownbar3_top.png",
		
		"sourceiconbg.png",
		"camsel_spheres01_focus.png",
		"camsel_spheres01_nofocus.png",
		"camsel_spheres02_focus.png",
		"camsel_spheres02_nofocus.png",
		"camsel_spheres03_focus.png",
		"camsel_spheres03_nofocus.png",
		"camsel_spheres04_focus.png",
		"camsel_spheres04_nofocus.png",
		"camsel_spheres05_focus.png",
		"camsel_spheres05_nofocus.png",
		"camsel_spheres06_focus.png",
		"camsel_spheres06_nofocus.png",
		"camselbg_bottom.png",
		"camselbg_bottomleft.png",
		"camselbg_bottomright.png",
		"camselbg_left.png",
		"camselbg_middle.png",
		"camselbg_top.png",
		"camselbg_topleft.png",
		"camselbg_topright.png",	    
		"camsel_focus.png",
		"camsel_nofocus.png",
		"preset_stored.png",
		"preset_empty.png",
		"messagepad_sm.png",

		"makeacall_bg_callfields.png",		
	};

	/**
	 * Default swap list. init uses it for any current screen format other than 800x600, 1024x768,
	 * 1280x1024, 1080 and 720p, the formats its switch names.
	 */
	static final String [] SCREEN_SWAP_IMAGES = new String[] {
		"calendar_focus.png",
		"calendar_nofocus.png",
		"calendarbg.png",

		"categorylist.png",

		"configbackground.png",
		"contacts_bg.png",
		"directorylist.png",

		"directory_bg.png",

		"singlesiteentry_bg.png",

		"eventbarbottom.png",
		"eventbartop.png",		

		"feetdownbar.png",
		"feetdownbar2_top.png",
		"feetdownbar2.png",
		"feetdownbartop.png",

		"makeacall_pipframe.png",
		"oob_frame.png",
		"oobglobe.png",
		"pipframe.png",

		"siteslist.png",

		"vidscreen_pipframe.png",
		
		"pacbackground.png",
		"makeacall_bg_callfields.png",
		"makeacall_bg_dirmultipoint.png",	
		"makeacall_bg_nofields.png",

		"searchbutton_nofocus.png",
		"searchbutton_focus.png",
		"searchimage.png",
		
		//Directory keys
		"key_sm_directory_focus.png",
		"key_sm_directory_nofocus.png",
		"key_space_directory_focus.png",
		"key_space_directory_nofocus.png",
		"key_space_fr_directory_focus.png",
		"key_space_fr_directory_nofocus.png",
		"key_space_sp_directory_focus.png",
		"key_space_sp_directory_nofocus.png",
		"key_alt_directory_focus.png",
		"key_alt_directory_nofocus.png",
		"key_backspace_directory_focus.png",
		"key_backspace_directory_nofocus.png",
		"key_arrowright_directory_nofocus.png",
		"key_arrowright_directory_focus.png",
		"key_arrowleft_directory_nofocus.png",
		"key_arrowleft_directory_focus.png",
		"key_cell_directory_focus.png",
		"key_cell_directory_nofocus.png",
	};

	/**
	 * Swap list for an 800x600 VGA screen. It goes only into ms_hashScreenFormatSwapImages, so it
	 * matters only while the reduced UI size is off.
	 */
	static final String [] SCREEN_SWAP_8X6_IMAGES = new String[] {
		"alphatab_focus.png",
		"alphatab_nofocus.png",
		"buddylist_bg.png",
		"categorylist.png",
		"configbackground.png",
		"directorylist.png",
		"eventbarbottom.png",
		"eventbartop.png",
		"feetdownbar.png",
		"messagepad.png",
		"pacbackground.png",
	};
	
	/**
	 * Swap list for both 1024x768 and 1280x1024 screens. Several names are listed twice; the
	 * repeats collapse into one key when init loads them into a Hashtable, so order and repetition
	 * here have no effect.
	 */
	static final String [] SCREEN_SWAP_10X7_IMAGES = new String[] {
		"call.png",
		"contacts.png",
		"globalmanagersurls.png",
		"gmsinfo.png",
		"hangupspeakerphone_.png",
		"hangupvideocall.png",
		"hangup.png",
		"home.png",
		"ipnetwork.png",
		"ipsetup.png",
		"language.png",
		"lansettings_.png",
		"location.png",		
		"monitors.png",
		"multipoint.png",
		"nearendloop.png",
		"networkdiagnostics.png",
		"networkselection.png",
		"newcallscheduler.png",
		"oobdirectoryservices.png",
		"options.png",
		"ping.png",
		"prinetworkslot1.png",
		"prinetworkslot2.png",
		"pristatus.png",		
		"pri.png",
		"qos.png",
		"registration.png",
		"resetsystem.png",
		"rs232.png", 
		"scheduler.png",
		"security.png",
		"sites.png",
		"snmp.png",
		"speeddial.png",
		"statistics.png",
		"stayinacal.png",
		"streamingstop.png",
		"streaming.png",
		"systemdefault.png",
		"systemname.png",
		"systemsettings.png",
		"systemstatus.png",
		"system.png",
		"tcpip.png",
		"time.png",		
		"traceroute.png",
		"userresponsemessage.png",
		"usersettings.png",
		"usingtheremote.png",
		"utilities.png",
		"v35449networkslot1.png",
		"v35449networkslot2.png",
		"v35449network.png",
		"v35signal.png",
		"v35.png",
		"vcr.png",
		"vgaadjust.png",
		"videodiagnostics.png",
		"videonetwork.png",
		"viewcallscheduler.png",
		"weatherman.png",		
		"welcome.png",
		
		"alphatab_focus.png",
		"alphatab_nofocus.png",
		"buddylist_bg.png",
		"buddylist_bottom.png",
		"buddylistcall_focus.png",
		"buddylistcall_nofocus.png",
		"calendar_nofocus.png",
		"categorylist.png",
		"configbackground.png",
		"dir-registered-generic-off_focus.png",
		"dir-registered-generic-off_nofocus.png",
		"dir-registered-generic-on_focus.png",
		"dir-registered-generic-on_nofocus.png",
		"dir-registered-lcs-off_focus.png",
		"dir-registered-lcs-off_nofocus.png",
		"dir-registered-lcs-on_focus.png",
		"dir-registered-lcs-on_nofocus.png",
		"dir-registered-nortel-off_focus.png",
		"dir-registered-nortel-off_nofocus.png",
		"dir-registered-nortel-on_focus.png",
		"dir-registered-nortel-on_nofocus.png",
		"dir-registered-plcm-off_focus.png",
		"dir-registered-plcm-off_nofocus.png",
		"dir-registered-plcm-on_focus.png",
		"dir-registered-plcm-on_nofocus.png",
		"dir-registered-yahoo-off_focus.png",
		"dir-registered-yahoo-off_nofocus.png",
		"dir-registered-yahoo-on_focus.png",
		"dir-registered-yahoo-on_nofocus.png",
		"dir-status-alert.png",		
		"dir-status-busy.png",		
		"dir-status-offline.png",
		"dir-status-online.png",
		"dir-status-incall_mp.png",
		"dir-status-nopresence.png",
		"dnd_active_focus.png",
		"dnd_active_nofocus.png",
		"dnd_inacall_focus.png",                 
		"dnd_inacall_nofocus.png",
		"dnd_inactive_focus.png",
		"dnd_inactive_nofocus.png",    		
		"eventbarbottom.png",
		"eventbartop.png",
		"feetdownbar.png",		
		"feetdownbar2_top.png",
		"feetdownbar2.png",
		"feetdownbartop.png",
		"makeacall_bg_dirmultipoint.png",	
		"makeacall_bg_nofields.png",
		"makeacall_numberfield.png",
		"makeacall_numberfield_callquality_ne.png",
		"makeacall_numberfield_callquality.png",
		"makeacall_numberfield_ext.png",
		"makeacall_numberfield_extension.png",	   
		"makeacall_numberfield_2x.png",
		"makeacall_numberfield_2x_callquality.png",
		"makeacall_systeminfo_focus.png",
		"makeacall_systeminfo_nofocus.png",
		"message_focus.png",
		"message_nofocus.png",
		"messagepad.png",
		"multisiteentry_bg.png",
		"morearrow_down.png",
		"morearrow_up.png",
		"oobglobe.png",
		"pacbackground.png",
		"pipframe.png",
		"progress.png",
		"save_focus.png",
		"save_nofocus.png",
		"siteslist.png",
		"vidscreen_pipframe.png",
		"vgaphase-icon.png",
		"no.png",
		"ok.png", 
		"makeacall_bg_callfields.png",
				
		"directorysearchoptionsds.png",
		"directory_options.png",                    
		"directory_options_focus.png",
		"directory_options_nofocus.png",
		"directorylist.png",	    
		"options_button_focus.png",
		"options_button_nofocus.png",
		"contacts_bg.png",	
		"directory_bg.png",	
		
		"searchbutton_nofocus.png",		
		"searchbutton_focus.png",		
		"searchimage.png",
		
		//Directory keys
		"key_sm_directory_focus.png",
		"key_sm_directory_nofocus.png",
		"key_space_directory_focus.png",
		"key_space_directory_nofocus.png",
		"key_space_fr_directory_focus.png",
		"key_space_fr_directory_nofocus.png",
		"key_space_sp_directory_focus.png",
		"key_space_sp_directory_nofocus.png",
		"key_alt_directory_focus.png",
		"key_alt_directory_nofocus.png",
		"key_backspace_directory_focus.png",
		"key_backspace_directory_nofocus.png",
		"key_arrowright_directory_nofocus.png",
		"key_arrowright_directory_focus.png",
		"key_arrowleft_directory_nofocus.png",	    
		"key_arrowleft_directory_focus.png",
		"progress.png",
		"rec-status-inbound.png",
		"rec-status-outbound.png",
		"rec-status-missed.png",
		
		"optionsmd_button_nofocus.png",
		"optionsmd_button_focus.png",
		"singlesiteentry_bg.png",
		
		"rpx_cam_align_left.png",
		"rpx_cam_align_right.png",
		
		"rpx_test_pattern_left.png",
		"rpx_test_pattern_center.png",
		"rpx_test_pattern_right.png",
		"gray_field_half.png",
	};


	/**
	 * Names that have a 720p variant. For a 720p screen it is the normal swap list. Its set is
	 * also the last check in every reduced-UI path and for a 1024x768 screen: a name missing from
	 * it keeps its plain name there.
	 */
	static final String [] SCREEN_SWAP_720P_IMAGES = new String[] {	
	    "accountvalidation.png",
	    "action_focus_tp_md.png",
	    "action_lg_focus.png",
	    "action_lg_nofocus.png",
	    "action_md_focus.png",
	    "action_md_nofocus.png",
	    "action_nofocus_tp_md.png",
	    "action_sm_focus.png",
	    "action_sm_nofocus.png",
	    "add.png",
	    "addcall.png",
	    "addvideocal.png",
	    "addvideocall.png",
	    "adminpassword.png",
	    "adminsetup.png",
	    "alphatab_focus.png",
	    "alphatab_nofocus.png",
	    "analogphone.png",
	    "audio0.png",
	    "audio1.png",
	    "audio2.png",
	    "audio3.png",
	    "audio4.png",
	    "audio5.png",
	    "audioboth0.png",
	    "audioboth1.png",
	    "audioboth2.png",
	    "audioboth3.png",
	    "audioboth4.png",
	    "audioboth5.png",
	    "audioboth.png",
	    "audiodiagnostics.png",
	    "audioleft0.png",
	    "audioleft1.png",
	    "audioleft2.png",
	    "audioleft3.png",
	    "audioleft4.png",
	    "audioleft5.png",
	    "audiometer.png",
	    "audiomute.png",
	    "audiosettings.png",
	    "audiotracking.png",
	    "back.png",
	    "back_focus.png",
	    "back_tp_md.png",
	    "briadvanceddialing.png",
	    "brinetwork.png",
	    "broadcastmodesetup.png",
	    "buddylist_bg.png",
	    "buddylist_bottom.png",
	    "buddylistcall_focus.png",
	    "buddylistcall_nofocus.png",
	    "calendar.png",
	    "calendarback_focus.png",
	    "calendarback_nofocus.png",
	    "calendar_focus.png",
	    "calendarnext_focus.png",
	    "calendarnext_nofocus.png",
	    "calendar_nofocus.png",
	    "calendar_stored.png",
	    "call.png",
	    "calladmin.png",
	    "calladministrator.png",
	    "calldiagnostics.png",
	    "callfeatureh323.png",
	    "callfeaturesh323.png",
	    "callfeaturessip.png",
	    "callforwardh323.png",
	    "callforwardsip.png",
	    "callhistory.png",
	    "calloptions.png",
	    "callpreference.png",
	    "callquality.png",
	    "callsettings.png",
	    "callstatistics.png",
	    "callstatus.png",
	    "callsummary.png",
	    "call_tp_md.png",
	    "camera.png",
	    "camerafar.png",
	    "camerafartrackpreset1.png",
	    "camerafartrackpreset2.png",
	    "camerafartrackpreset3.png",
	    "camerafartrackpreset4.png",
	    "camerafartrackpreset5.png",
	    "camerafartrack1.png",
	    "camerafartrack2.png",
	    "camerafartrack3.png",
	    "camerafartrack4.png",
	    "camerafartrack5.png",
	    "cameraneartrackpreset1.png",
	    "cameraneartrackpreset2.png",
	    "cameraneartrackpreset3.png",
	    "cameraneartrackpreset4.png",
	    "cameraneartrackpreset5.png",
	    "cameraneartrack1.png",
	    "cameraneartrack2.png",
	    "cameraneartrack3.png",
	    "cameraneartrack4.png",
	    "cameraneartrack5.png",
	    "cameras.png",
	    "cameraselection_aux1lg.png",
	    "cameraselection_aux1sm.png",
	    "cameraselection_doclg.png",
	    "cameraselection_docsm.png",
	    "cameraselection_dvdlg.png",
	    "cameraselection_dvdsm.png",
	    "cameraselection_edlaptoplg.png",
	    "cameraselection_edlaptopsm.png",
	    "cameraselection_edstudentlg.png",
	    "cameraselection_edstudentsm.png",
	    "cameraselection_edteacherlg.png",
	    "cameraselection_edteachersm.png",
	    "cameraselection_farptzlg.png",
	    "cameraselection_farptzsm.png",
	    "cameraselection_legjudgelg.png",
	    "cameraselection_legjudgesm.png",
	    "cameraselection_legprisonerlg.png",
	    "cameraselection_legprisonersm.png",
	    "cameraselection_legscaleslg.png",
	    "cameraselection_legscalessm.png",
	    "cameraselection_mainlg.png",
	    "cameraselection_mainsm.png",
	    "cameraselection_manassemblylg.png",
	    "cameraselection_manassemblysm.png",
	    "cameraselection_mancircuitboardlg.png",
	    "cameraselection_mancircuitboardsm.png",
	    "cameraselection_meddoctorlg.png",
	    "cameraselection_meddoctorsm.png",
	    "cameraselection_medpatientlg.png",
	    "cameraselection_medpatientsm.png",
	    "cameraselection_medstethoscopelg.png",
	    "cameraselection_medstethoscopesm.png",
	    "cameraselection_medxraylg.png",
	    "cameraselection_medxraysm.png",
	    "cameraselection_nearptzlg.png",
	    "cameraselection_nearptzsm.png",
	    "cameraselection_off.png",
	    "cameraselection_vcrlg.png",
	    "cameraselection_vcrsm.png",
	    "cameraselection_whiteboardlg.png",
	    "cameraselection_whiteboardsm.png",
	    "camselbg_bottom.png",
	    "camselbg_bottomleft.png",
	    "camselbg_bottomright.png",
	    "camselbg_left.png",
	    "camselbg_middle.png",
	    "camselbg_right.png",
	    "camselbg_top.png",
	    "camselbg_topleft.png",
	    "camselbg_topright.png",
	    "camsel_focus.png",
	    "camsel_nofocus.png",
	    "camsel_spheres01_focus.png",
	    "camsel_spheres01_nofocus.png",
	    "camsel_spheres02_focus.png",
	    "camsel_spheres02_nofocus.png",
	    "camsel_spheres03_focus.png",
	    "camsel_spheres03_nofocus.png",
	    "camsel_spheres04_focus.png",
	    "camsel_spheres04_nofocus.png",
	    "camsel_spheres05_focus.png",
	    "camsel_spheres05_nofocus.png",
	    "camsel_spheres06_focus.png",
	    "camsel_spheres06_nofocus.png",
	    "cam_tp_md.png",
	    "category.png",
	    "categorylist.png",
	    "checkboxfalse.png",
	    "checkboxfalseselected.png",
	    "checkboxtrue0_.png",
	    "checkboxtrue1.png",
	    "checkboxtrue2.png",
	    "checkboxtrue3.png",
	    "checkboxtrue.png",
	    "checkboxtrueselected.png",
	    "colorbar.png",
	    "colorbartestgo.png",
	    "configbackground.png",
	    "contacts.png",
	    "cpfill_nonetwork.png",
	    "cpfill_nonetworkleg.png",
	    "cpfill_sm0.png",
	    "cpfill_sm0legend.png",
	    "cpfill_sm1.png",
	    "cpfill_sm1legend.png",
	    "cpfill_sm2.png",
	    "cpfill_sm2legend.png",
	    "cpfill_sm3.png",
	    "cpfill_sm3legend.png",
	    "cpfill_sm4.png",
	    "cpfill_sm4legend.png",
	    "delete.png",
	    "diagnostics.png",
	    "dialingspeeds.png",
	    "directory.png",
	    "directoryserver_lcs.png",
	    "directoryserver_nortel.png",
	    "directoryservices.png",
	    "dir-registered-generic-off_focus.png",
	    "dir-registered-generic-off_nofocus.png",
	    "dir-registered-generic-on_focus.png",
	    "dir-registered-generic-on_nofocus.png",
	    "dir-registered-lcs-off_focus.png",
	    "dir-registered-lcs-off_nofocus.png",
	    "dir-registered-lcs-on_focus.png",
	    "dir-registered-lcs-on_nofocus.png",
	    "dir-registered-nortel-off_focus.png",
	    "dir-registered-nortel-off_nofocus.png",
	    "dir-registered-nortel-on_focus.png",
	    "dir-registered-nortel-on_nofocus.png",
	    "dir-registered-plcm-off_focus.png",
	    "dir-registered-plcm-off_nofocus.png",
	    "dir-registered-plcm-on_focus.png",
	    "dir-registered-plcm-on_nofocus.png",
	    "dir-registered-yahoo-off_focus.png",
	    "dir-registered-yahoo-off_nofocus.png",
	    "dir-registered-yahoo-on_focus.png",
	    "dir-registered-yahoo-on_nofocus.png",
	    "dir-status-alert.png",
	    "dir-status-busy.png",
	    "dir-status-offline.png",
	    "dir-status-online.png",
	    "dir-status-incall_mp.png",
	    "dir-status-nopresence.png",
	    "dnd_active_focus.png",
	    "dnd_active_nofocus.png",
	    "dnd_inacall_focus.png",
	    "dnd_inacall_nofocus.png",
	    "dnd_inactive_focus.png",
	    "dnd_inactive_nofocus.png",
	    "edit.png",
	    "encryption.png",
	    "encryption_off.png",
	    "eventbarbottom.png",
	    "eventbartop.png",
	    "exit_tp_md.png",
	    "farcamera.png",
	    "far_tp_md.png",
	    "feetdownbar2.png",
	    "feetdownbar2_top.png",
	    "feetdownbar.png",
	    "feetdownbartop.png",
	    "firewall.png",
	    "gatewaykeeper.png",
	    "gatewaynumber.png",
	    "gatewaysetup.png",
	    "generalsetup.png",
	    "globaladdress.png",
	    "globaladdressdialingrules.png",
	    "globaladdressprivatenet.png",
	    "globalmanagersurls.png",
	    "globalservices.png",
	    "gmsinfo.png",
	    "graphics.png",
	    "group.png",
	    "hangup.png",
	    "hangupspeakerphone.png",
	    "hangup_tp_md.png",
	    "hangupvideocall.png",
	    "home.png",
	    "home_tp_md.png",
	    "ipnetwork.png",
	    "ipsetup.png",
	    "invisible.png",
	    "key_alt_focus.png",
	    "key_alt_nofocus.png",
	    "key_backspace_focus.png",
	    "key_backspace_nofocus.png",
	    "keyboard_frame.png",
	    "key_caps_focus.png",
	    "key_caps_nofocus.png",
	    "key_cell_focus.png",
	    "key_cell_nofocus.png",
	    "key_enter_focus.png",
	    "key_enter_nofocus.png",
	    "key_focus.png",
	    "key_leftarrow_focus.png",
	    "key_leftarrow_nofocus.png",
	    "key_lowercase_focus.png",
	    "key_lowercase_nofocus.png",
	    "key_nofocus.png",
	    "key_rightarrow_focus.png",
	    "key_rightarrow_nofocus.png",
	    "key_shift_focus.png",
	    "key_shift_nofocus.png",
	    "key_space_focus.png",
	    "key_space_nofocus.png",
	    "language.png",
	    "lansettings.png",
	    "ledlit.png",
	    "lednotlit.png",
	    "location.png",
	    "makeacall_bg_dirmultipoint.png",
	    "makeacall_bg_nofields.png",
	    "makeacall_navimagefocus.png",
	    "makeacall_navimagenofocus.png",
	    "makeacall_numberfield.png",
	    "makeacall_numberfield_callquality_ne.png",
	    "makeacall_numberfield_callquality.png",
	    "makeacall_numberfield_extension.png",
	    "makeacall_numberfield_2x.png",
	    "makeacall_numberfield_2x_callquality.png",
	    "makeacall_systeminfo_focus.png",
	    "makeacall_systeminfo_nofocus.png",
	    "makeacall_numberfield_callquality.png",
	    "media.png",
	    "message_focus.png",
	    "message_nofocus.png",
	    "messagepad.png",
	    "messagepad_lg.png",
	    "messagepad_sm.png",
	    "messagepad_tp_md.png",
	    "messagepad_tp_sd.png",
	    "messagepad_focus_left.png",
	    "messagepad_focus_middle.png",
	    "messagepad_focus_right.png",
	    "messagepad_nofocus_left.png",
	    "messagepad_nofocus_middle.png",
	    "messagepad_nofocus_right.png",
	    "micidentity.png",
	    "micswop1.png",
	    "micswop2.png",
	    "monitors.png",
	    "morearrow_down.png",
	    "morearrow_up.png",
	    "multipoint.png",
	    "multipointsetup.png",
	    "multipointsetupauto.png",
	    "multipointsetupdiscussion.png",
	    "multipointsetupfullscreen.png",
	    "multipointsetuppresentation.png",
	    "multisiteentry_bg.png",
	    "mute.png",
	    "mute_tp_md.png",
	    "my_logo.png",
	    "navigation_focus.png",
	    "navigation_nofocus.png",
	    "nearcamera.png",
	    "nearendloop.png",
	    "near_tp_md.png",
	    "networkdiagnostics.png",
	    "networkselection.png",
	    "new.png",
	    "newcallscheduler.png",
	    "next.png",
	    "next_focus.png",
	    "no.png",
	    "onscreenkeypad.png",
	    "ok.png", 
	    "onvideolaptop.png",
	    "onvideomute.png",
	    "onaudiomute.png",
	    "oobdirectoryservices.png",
	    "oobglobe.png",
	    "oobl_arabic_focus.png",
	    "oobl_arabic_nofocus.png",
	    "oobl_chinesesimplified_focus.png",
	    "oobl_chinesesimplified_nofocus.png",
	    "oobl_chinesetraditional_focus.png",
	    "oobl_chinesetraditional_nofocus.png",
	    "oobl_deutsche_focus.png",
	    "oobl_deutsche_nofocus.png",
	    "oobl_englishamerican_focus.png",
	    "oobl_englishamerican_nofocus.png",
	    "oobl_englishbritish_focus.png",
	    "oobl_englishbritish_nofocus.png",
	    "oobl_espanol_focus.png",
	    "oobl_espanol_nofocus.png",
	    "oobl_francais_focus.png",
	    "oobl_francais_nofocus.png",
	    "oobl_hungarian_focus.png",
	    "oobl_hungarian_nofocus.png",
	    "oobl_italiano_focus.png",
	    "oobl_italiano_nofocus.png",
	    "oobl_japanese_focus.png",
	    "oobl_japanese_nofocus.png",
	    "oobl_korean_focus.png",
	    "oobl_korean_nofocus.png",
	    "oobl_norwegian_focus.png",
	    "oobl_norwegian_nofocus.png",
	    "oobl_polski_focus.png",
	    "oobl_polski_nofocus.png",
	    "oobl_portuguese_focus.png",
	    "oobl_portuguese_nofocus.png",
	    "oobl_russian_focus.png",
	    "oobl_russian_nofocus.png",
	    "oobl_languageone_focus.png",
	    "oobl_languageone_nofocus.png",
	    "oobl_languagetwo_focus.png",
	    "oobl_languagetwo_nofocus.png",
	    "oobl_languagethree_focus.png",
	    "oobl_languagethree_nofocus.png",
	    "options.png",
	    "optionkey_disabled.png",
	    "optionkey_enabled.png",
	    "pacbackground.png",
	    "phone.png",
	    "ping.png",
	    "pipswap.png",
	    "pinggo.png",
	    "pip_tp_md.png",
	    "polycomlogo.png",
	    "preset_empty.png",
	    "preset_stored.png",
	    "preset_stored_far.png",
	    "presets_tp_md.png",
	    "pri.png",
	    "prinetworkslot1.png",
	    "prinetworkslot2.png",
	    "pristatus.png",
	    "progress.png",
	    "qos.png",
	    "registration.png",
	    "resetsystem.png",
	    "resetsystemgo.png",
	    "rs232.png", 
	    "save.png",
	    "save_focus.png",
	    "save_nofocus.png",
	    "scheduler.png",
	    "searchbutton_nofocus.png",
	    "searchbutton_focus.png",
	    "searchimage.png",
	    "security.png",
	    "sites.png",
	    "siteslist.png",
	    "snmp.png",
	    "sourceiconbg.png",
	    "speakertestgo.png",
	    "speeddial.png",
	    "spfill_0.png",
	    "spfill_1.png",
	    "splash.png",
	    "start.png",
	    "statistics.png",
	    "stayinacall.png",
	    "streaming.png",
	    "streamingstop.png",
	    "system.png",
	    "systemdefault.png",
	    "systemname.png",
	    "systemsettings.png",
	    "systemstatus.png",
	    "tcpip.png",
	    "time.png",
	    "traceroute.png",
	    "userresponsemessage.png",
	    "usersettings.png",
	    "usingtheremote.png",
	    "utilities.png",
	    "v35449network.png",
	    "v35449networkslot1.png",
	    "v35449networkslot2.png",
	    "v35.png",
	    "v35signal.png",
	    "vcr.png",
	    "vgaadjust.png",
	    "vgainput.png",
	    "vgaphase.png",
	    "vgashiftdown-icon.png",
	    "vgashifth.png",
	    "vgashiftleft-icon.png",
	    "vgashiftright-icon.png",
	    "vgashiftup-icon.png",
	    "vgashiftv.png",
	    "video.png",
	    "videoandcamera.png",
	    "videodiagnostics.png",
	    "videonetwork.png",
	    "vidscreen_dialingpad.png",
	    "vidscreen_pipframe.png",
	    "viewcallscheduler.png",
	    "volume_dot.png",
	    "volume_down.png",
	    "volume_frame.png",
	    "volume_frame_no_top.png",
	    "volume_line.png",
	    "volume_tp_md.png",
	    "volume_up.png",
	    "weatherman.png",
	    "welcome.png",
	    "makeacall_bg_callfields.png",
	    "directorysearchoptionsds.png",
	    "directory_options.png",
	    "directory_options_focus.png",
	    "directory_options_nofocus.png",
	    "directorylist.png",
	    "options_button_focus.png",
	    "options_button_nofocus.png",
	    "contacts_bg.png",
	    "directory_bg.png",
	    
	    "optionsmd_button_nofocus.png",
	    "optionsmd_button_focus.png",
	    "singlesiteentry_bg.png",

	    "key_sm_directory_focus.png",
	    "key_sm_directory_nofocus.png",
	    "key_space_directory_focus.png",
	    "key_space_directory_nofocus.png",
	    "key_space_fr_directory_focus.png",
	    "key_space_fr_directory_nofocus.png",
	    "key_space_sp_directory_focus.png",
	    "key_space_sp_directory_nofocus.png",
	    "key_alt_directory_focus.png",
	    "key_alt_directory_nofocus.png",
	    "key_backspace_directory_focus.png",
	    "key_backspace_directory_nofocus.png",
	    "key_arrowright_directory_nofocus.png",
	    "key_arrowright_directory_focus.png",
	    "key_arrowleft_directory_nofocus.png",
	    "key_arrowleft_directory_focus.png",

	    "rec-status-inbound.png",
	    "rec-status-outbound.png",
	    "rec-status-missed.png",
	    "display_align_left.png",
	    "display_align_center.png",
	    "display_align_right.png",
	    "tpx_cam_align_left.png",
	    "tpx_cam_align_center.png",
	    "tpx_cam_align_right.png",
	};

	
	/**
	 * Names with a 1080 variant. With the reduced UI size off it is the swap list for a 1080
	 * screen. With it on, an Ike-list name absent from this list falls back to the 720p rule when
	 * the video screen format is 1080.
	 */
	static final String [] SCREEN_SWAP_1080_IMAGES = new String[] {
		"eventbarbottom.png",
		"eventbartop.png",
		
		"mute.png",
		"camera.png",
		"media.png",
		"analogphone.png",
		
		"video.png",
		"encryption.png",
		"encryption_off.png",
		
		"cameraneartrackpreset2.png",
		"cameraneartrackpreset4.png",
		"camerafartrackpreset2.png",
		"camerafartrackpreset4.png",
		"camerafar.png", 
		
		"feetdownbar.png",
		"feetdownbartop.png",
		
		"onvideomute.png",
		
		"feetdownbar2.png",
		"feetdownbar2_top.png",
		
		"sourceiconbg.png",
		"camsel_spheres01_focus.png",
		"camsel_spheres01_nofocus.png",
		"camsel_spheres02_focus.png",
		"camsel_spheres02_nofocus.png",
		"camsel_spheres03_focus.png",
		"camsel_spheres03_nofocus.png",
		"camsel_spheres04_focus.png",
		"camsel_spheres04_nofocus.png",
		"camsel_spheres05_focus.png",
		"camsel_spheres05_nofocus.png",
		"camsel_spheres06_focus.png",
		"camsel_spheres06_nofocus.png",
		"camselbg_bottom.png",
		"camselbg_bottomleft.png",
		"camselbg_bottomright.png",
		"camselbg_left.png",
		"camselbg_middle.png",
		"camselbg_top.png",
		"camselbg_topleft.png",
		"camselbg_topright.png",	    
		"camsel_focus.png",
		"camsel_nofocus.png",
		"preset_stored.png",
		"preset_empty.png",
		
		"vidscreen_pipframe.png",
		
		"display_align_left.png",
		"display_align_center.png",
		"display_align_right.png",
		
		"tpx_cam_align_left.png",
		"tpx_cam_align_center.png",
		"tpx_cam_align_right.png",
	};

	/**
	 * Names with a 1680x1050 variant. It is read only in the reduced-UI path for the two system
	 * types tested there, and only after a name has matched the Reagan list.
	 */
	static final String [] SCREEN_SWAP_16X10_IMAGES = new String[] {
		"eventbartop.png",
		"eventbarbottom.png",
		"feetdownbar2.png",
		"feetdownbar2_top.png",
		"feetdownbartop.png",
		"feetdownbar.png",

	};	

	/**
	 * Names with a 1400x1050 variant, read when the reduced UI size is on, the video format is
	 * 1400x1050 and the name is on the Ike list. For example, gray_field_half.png is listed here
	 * and gets the 1400x1050 suffix. mute.png is not listed, so it is tried against the 720p set
	 * instead.
	 */
	static final String [] SCREEN_SWAP_14X10_IMAGES = new String[] {
		"eventbartop.png",
		"eventbarbottom.png",
		"feetdownbar2.png",
		"feetdownbar2_top.png",
		"feetdownbartop.png",
		"feetdownbar.png",
		
		"rpx_cam_align_left.png",
		"rpx_cam_align_right.png",
		
		"rpx_test_pattern_left.png",
		"rpx_test_pattern_center.png",
		"rpx_test_pattern_right.png",
		"gray_field_half.png",
		
	};

	/* List of images that have templates */
	private static final String [] TEMPLATE_IMAGES = new String[] {
		"action_lg_focus",
		"action_lg_nofocus",
	    "action_md_focus",
	    "action_md_nofocus",
	    "action_sm_focus",
	    "action_sm_nofocus",
	    "alphatab_focus",
	    "alphatab_nofocus",
	    "back",
		"back_focus",
		"buddylist_bg_8x6",	    
		"buddylist_bg",
		"buddylist_bottom",
		"buddylistcall_focus",
		"buddylistcall_nofocus",
		"calendarback_focus",
		"calendarback_nofocus",
		"calendar_focus",
		"calendarnext_focus",
		"calendarnext_nofocus",
		"calendar_nofocus",
		"call_forward_focus",
		"call_forward_nofocus",
		"camsel_nofocus",
		"categorylist",
		"checkboxfalse",
		"checkboxfalseselected",
		"checkboxtrue0",
		"checkboxtrue1",
		"checkboxtrue2",
		"checkboxtrue3",
		"checkboxtrue",
		"checkboxtrueselected",		
		"configbackground",
		"directory_infopanel",
		"dnd_active_focus",
		"dnd_active_nofocus",
		"dnd_inacall_focus",                 
		"dnd_inacall_nofocus",
		"dnd_inactive_focus",
		"dnd_inactive_nofocus",
		"key_alt_focus",
		"key_alt_nofocus",
		"key_backspace_focus",
		"key_backspace_nofocus",
		"keyboard_frame"	,
		"key_caps_focus",
		"key_caps_nofocus",
		"key_cell_focus",
		"key_cell_nofocus",
		"key_enter_focus",
		"key_enter_nofocus",
		"key_focus",
		"key_leftarrow_focus",
		"key_leftarrow_nofocus",
		"key_lowercase_focus",
		"key_lowercase_nofocus",
	    "key_nofocus",
		"key_rightarrow_focus",
		"key_rightarrow_nofocus",
		"key_shift_focus",
		"key_shift_nofocus",
		"key_space_focus",
		"key_space_nofocus",
		"makeacall_navimagefocus",
		"makeacall_navimagenofocus",
		"makeacall_numberfield_2x_callquality",
	    "makeacall_numberfield_2x",
		"makeacall_numberfield_callquality",
		"makeacall_numberfield_callquality_ne",
		"makeacall_numberfield",
		"makeacall_numberfield_ext",
		"makeacall_numberfield_extension",	    
		"makeacall_systeminfo_focus",
		"makeacall_systeminfo_nofocus",
		"message_focus",
		"message_nofocus",
		"messagepad2",
		"messagepad",
		"messagepad_focus_left",
		"messagepad_focus_middle",
		"messagepad_focus_right",
		"messagepad_lg",
		"messagepad_sm",
		"messagepad_nofocus_left",
		"messagepad_nofocus_middle",
		"messagepad_nofocus_right",
		"navigation_focus",
		"navigation_nofocus",
		"next",
		"next_focus",
		
		"oobcheckboxfalse",
		"oobcheckboxfalseselected",
		"oobcheckboxtrue0",
		"oobcheckboxtrue1",
		"oobcheckboxtrue2",
		"oobcheckboxtrue3",
		"oobcheckboxtrue",
		"oobcheckboxtrueselected",
				
		"oob_frame",
		"oobglobe",
		"oobl_arabic_focus",
		"oobl_arabic_nofocus",
		"oobl_chinesesimplified_focus",
		"oobl_chinesesimplified_nofocus",
		"oobl_chinesetraditional_focus",
		"oobl_chinesetraditional_nofocus",
		"oobl_deutsche_focus",
		"oobl_deutsche_nofocus",
		"oobl_englishamerican_focus",
		"oobl_englishamerican_nofocus",
		"oobl_englishbritish_focus",
		"oobl_englishbritish_nofocus",
		"oobl_espanol_focus",
		"oobl_espanol_nofocus",
		"oobl_francais_focus",
		"oobl_francais_nofocus",
		"oobl_hungarian_focus",
		"oobl_hungarian_nofocus",
		"oobl_italiano_focus",
		"oobl_italiano_nofocus",
		"oobl_japanese_focus",
		"oobl_japanese_nofocus",
		"oobl_korean_focus",
		"oobl_korean_nofocus",
		"oobl_norwegian_focus",
		"oobl_norwegian_nofocus",
		"oob_logo",
		"oobl_polski_focus",
		"oobl_polski_nofocus",
		"oobl_portuguese_focus",
		"oobl_portuguese_nofocus",
		"oobl_russian_focus",
		"oobl_russian_nofocus",
		"oobl_languageone_focus",
		"oobl_languageone_nofocus",
		"oobl_languagetwo_focus",
		"oobl_languagetwo_nofocus",
		"oobl_languagethree_focus",
		"oobl_languagethree_nofocus",
		
		"optionkey_disabled",
		"optionkey_enabled",
				
		"pacbackground",
		"pipframe",
		"siteslist",
		"vidscreen_pipframe",
		"volume_frame",
		"volume_frame_no_top",
		
		"directorysearchoptionsds",
		"directory_options",                    
		"directory_options_focus",
		"directory_options_nofocus",
		"directorylist",	    
		"options_button_focus",
		"options_button_nofocus",
		"multisiteentry_bg",
		"searchbutton_nofocus",		
		"searchbutton_focus",		
		"searchimage",
	};

	/* Images loaded into the cache by preLoadImage() */
	private static String [] ms_preLoadImageList4 = new String[] {
	"back.png",
	"back_focus.png",	
	
	"call.png",	
	
	"cameraselection_aux1lg.png",
	"cameraselection_doclg.png",
	"cameraselection_dvdlg.png",
	"cameraselection_edlaptoplg.png",
	"cameraselection_mainlg.png",
	"camsel_nofocus.png",
	"camsel_focus.png",
	
	"checkboxtrueselected.png",
	"checkboxfalse.png",
	"checkboxtrue.png",
	"checkboxtrue1.png",
	"checkboxtrue2.png",
	"checkboxtrue3.png",
	
	"configbackground.png",	

	"contacts_bg.png",
	
	"cpfill_sm0.png",

	"directory_bg.png",
	
	"dir-status-offline.png",
	"dir-status-online.png",
	"dir-status-nopresence.png",
	
	"dnd_active_focus.png",
	"dnd_active_nofocus.png",                
	"dnd_inactive_focus.png",
	"dnd_inactive_nofocus.png",
	"key_focus.png",
	"key_nofocus.png",


	"key_sm_directory_focus.png",
    "key_sm_directory_nofocus.png",
    
	"keyboard_frame.png",

	"makeacall_bg_nofields.png",

	"makeacall_navimagefocus.png",
	"makeacall_navimagenofocus.png",

	"makeacall_numberfield_callquality.png",
	"makeacall_numberfield.png",
	"makeacall_numberfield_extension.png",
	
	"makeacall_systeminfo_focus.png",
	"makeacall_systeminfo_nofocus.png",
	
	"messagepad.png",

	"messagepad_focus_left.png",
	"messagepad_focus_middle.png",
	"messagepad_focus_right.png",
	"messagepad_lg.png",

	"messagepad_nofocus_left.png",
	"messagepad_nofocus_middle.png",
	"messagepad_nofocus_right.png",

	"my_logo.png",

	"navigation_focus.png",
	"navigation_nofocus.png",

	"next.png",
	"next_focus.png",
	
	"options_button_focus.png",
	
	"options_button_nofocus.png"
	};

	/**
	 * Empties the cache through removeAll without releasing any image. The images wait in the
	 * snapshot until the next preLoadImage call with the cache available restores or flushes them.
	 */
	public static void clearPreLoadImage()
	{
		// Written before the cache is parked, so the trace marks the start of the clear.
		Trace.traceDebug("ImageManager: Clearing Cache");

		ImageManager.removeAll();
	}


	/**
	 * Moves the preloaded images back from the old cache and flushes the rest.
	 */
	private static void clearUnusedImages(Component comp) 
	{
		// Acts only on a pending, non-empty snapshot. With a null snapshot nothing happens. With
		// an empty one nothing is restored or flushed, and the field keeps its value rather than
		// becoming null.
		if (null!=ms_hashOldCache && ms_hashOldCache.size()>0)
		{
			// Preload names are converted with the current screen and template state. An entry
			// comes back only if its path still matches that conversion. After a format or
			// template change that renames it, the old image stays in the snapshot and is flushed
			// below.
			for(int index = 0; index < ms_preLoadImageList4.length; index++)
			{
				// Lower-cased first so the key has the same form getCacheImage builds for this
				// name. Otherwise a restored entry would never be found by the later preload.
				String sFullPath = ImageManager.ms_preLoadImageList4[index].toLowerCase();
				// Full path built exactly as getCacheImage and getImage build it, so a restored
				// image is a cache hit for them.
				sFullPath = new StringBuffer().append(SystemPath.IMAGE)
				.append(ImageManager.convertImageName(sFullPath)).toString();
								
				Image imgCached;
				// remove both looks up the entry and takes it out of the snapshot. That keeps a
				// restored image from also being flushed by the loop that follows.
				if (null!=(imgCached=(Image)ms_hashOldCache.remove(sFullPath)))
				{
					//is being used from preload list, then restore
					ImageManager.ms_hashImages.put(sFullPath, imgCached);
					// Restored images are counted again because removeAll reset the total to 0.
					// The product is int arithmetic, the same estimate getCacheImage uses.
					ms_currentImageCache += imgCached.getWidth(comp)*imgCached.getHeight(comp)*IMAGE_DEPTH;
				}
			}
			
			//release all the rest
			for (Enumeration values=ms_hashOldCache.elements();
				null!=values&&values.hasMoreElements();){
				// Everything left is either not on the preload list or no longer matches its
				// converted path.
				Image imgCached = (Image)values.nextElement();
				// flush releases the pixel resources AWT holds for the image. The Image object
				// itself is simply dropped with the snapshot below.
				imgCached.flush();
			}
			// Clearing and then nulling the snapshot means another call does nothing until
			// removeAll takes a new one.
			ms_hashOldCache.clear();
			ms_hashOldCache = null;
			}	
	}
		
	/**
	 * Passing false for bCacheAvailable loads nothing and leaves any pending snapshot untouched;
	 * only the timing and size traces are written. Passing true runs the restore-and-flush step
	 * and then makes sure every name in ms_preLoadImageList4 is cached.
	 */
	public static void preLoadImage(Component comp, boolean bCacheAvailable)
	{
		Trace.traceDebug("preLoadImage() : Entered");

		// Start time for the delay trace. It covers the restore, the flush and every load.
		long nStarttime = System.currentTimeMillis();

		int index = 0;

		if( bCacheAvailable )
		{
			// Must come before the loads. Restoring matching images from the snapshot first lets
			// getCacheImage find them in ms_hashImages instead of reading the files again.
			clearUnusedImages(comp);

			for(index = 0; index < ms_preLoadImageList4.length; index++)
			{
				// getCacheImage returns at once for names already cached. Restored images cost
				// only a lookup, and each newly read file adds its estimate to
				// ms_currentImageCache.
				getCacheImage(ms_preLoadImageList4[index], comp);
			}
		}

		// Elapsed milliseconds since entry, whether or not anything was loaded.
		Trace.traceDebug(new StringBuffer().append("ImageManager: PRELOAD LOAD DELAY = ") 
					 .append(System.currentTimeMillis() - nStarttime).toString());

		// Estimate in bytes after the preload. It includes restored and newly loaded images, but
		// not ones getImage stored on its own.
		Trace.traceDebug(new StringBuffer().append("ImageManager: Cache size = ").append(ms_currentImageCache).toString());
	}

	/**
	 * Runs the full preload with a null image observer, then also caches the one named image. With
	 * bCacheAvailable false neither step loads anything.
	 */
	public static void preLoadImage(String strImageName, boolean bCacheAvailable)
	{
		// The cast selects the Component overload. A bare null would match both versions of
		// preLoadImage and not compile.
		preLoadImage((Component) null, bCacheAvailable);
		// Added after the list, so this image is cached even when it is not on the preload list. A
		// failed load leaves nothing cached.
		if( bCacheAvailable ) getCacheImage(strImageName, null);
	}

	/**
	 * Builds every name set that getCorrectScreenImage tests. Before the first call all sets are
	 * empty and each name converts to itself. The current-format set reflects the format at the
	 * time of the call, so after a format change it keeps the old list until init runs again.
	 */
	public static void init()
	{
		// Default when the current format is none of the cases below.
		String [] swap_images = SCREEN_SWAP_IMAGES;

		// Only this first set depends on the current screen format. The blocks after the switch
		// always load the same fixed lists.
		switch( ScreenSetting.getCurrentScreenFormat() )
		{
		case ScreenSetting.SCREEN_VGA800X600:
			swap_images = SCREEN_SWAP_8X6_IMAGES;
			break;
		// 1024x768 and 1280x1024 share one list. Only 1024x768, though, reaches the 720p fallback
		// in getCorrectScreenImage.
		case ScreenSetting.SCREEN_VGA1024X768:
		case ScreenSetting.SCREEN_VGA1280X1024:
			swap_images = SCREEN_SWAP_10X7_IMAGES;
			break;
		case ScreenSetting.SCREEN_HDTV_1080:
			swap_images = SCREEN_SWAP_1080_IMAGES;
			break;
		// This case has no break and falls into default, which only breaks, so the 720p list stays
		// chosen.
		case ScreenSetting.SCREEN_HDTV_720P:
			swap_images = SCREEN_SWAP_720P_IMAGES;
		default:
			break;
		}

		// Cleared first so that a second call replaces the previous format's names rather than
		// adding to them.
		ms_hashScreenFormatSwapImages.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			// Only the key matters; the empty-string value marks presence. A name listed twice
			// ends up as a single key.
			ms_hashScreenFormatSwapImages.put( swap_images[i], "" );
		}

		// Each block from here on clears one fixed set and fills it from its list in the same way,
		// whatever the current format.
		swap_images = SCREEN_SWAP_16X10_IMAGES;
		ms_hashScreenFormatSwapImages16x10.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImages16x10.put( swap_images[i], "" );
		}

		// The 720p set is rebuilt here even if the switch also chose the 720p list. The two sets
		// are separate tables with the same keys.
		swap_images = SCREEN_SWAP_720P_IMAGES ;
		ms_hashScreenFormatSwapImages720p.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImages720p.put( swap_images[i], "" );
		}

		swap_images = SCREEN_SWAP_1080_IMAGES;
		ms_hashScreenFormatSwapImages1080.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImages1080.put( swap_images[i], "" );
		}

		swap_images = SCREEN_SWAP_10X7_IMAGES;
		ms_hashScreenFormatSwapImages10x7.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImages10x7.put( swap_images[i], "" );
		}
		
		// The Ike and Reagan sets are read only while the reduced UI size is on.
		swap_images = IKE_VIDEOSCREEN_IMAGES;
		ms_hashScreenFormatSwapImagesIke.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImagesIke.put( swap_images[i], "" );
		}		

		swap_images = REAGAN_VIDEOSCREEN_IMAGES;
		ms_hashScreenFormatSwapImagesReagan.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImagesReagan.put( swap_images[i], "" );
		}		

		swap_images = SCREEN_SWAP_14X10_IMAGES;
		ms_hashScreenFormatSwapImages14x10.clear();
		for( int i=0; i<swap_images.length; i++ )
		{
			ms_hashScreenFormatSwapImages14x10.put( swap_images[i], "" );
		}				

	}

	/**
	 * Clears the caches and maps the template images to their variants for the given template.
	 */
	public static void setTemplate( String template )
	{		
		// removeAll parks the current images in the snapshot, so the next preLoadImage can restore
		// or flush them. Images whose names the new template maps differently get new paths, so
		// they are loaded again rather than restored.
		removeAll();
		// Cleared before refilling, so an empty or null template removes every mapping the
		// previous template made.
		ms_hashTemplateImages.clear();
		ms_hashImages.clear();

		// Reset together with the caches, so PopupPanel's static image field keeps nothing from
		// before the template change.
		PopupPanel.ms_imageMessagaPad = null;
		
		// A null or empty template leaves the map empty, which turns template mapping off.
		if( template != null && template.length() > 0 )
		{
			for( int index=0; index<TEMPLATE_IMAGES.length; index++ )
			{
				String baseImage = TEMPLATE_IMAGES[index];

				// Entries of one character or less are skipped. Every entry currently listed is
				// longer, so each one gets a mapping.
				if( baseImage != null && baseImage.length() > 1  )
				{
					// The template text is used as given, with no lower-casing. For example, base
					// "back" with template "dark" gives "back_dark.png".
					String newImageName = new StringBuffer().append(baseImage).append("_").append(template).append(".png").toString();

					// The key is the plain base plus ".png", which matches the lower-case names
					// the lookups pass to getCorrectTemplateImage.
					ms_hashTemplateImages.put( new StringBuffer().append(TEMPLATE_IMAGES[index]).append(".png").toString(), newImageName );
				}
			}			
		}
	}
	
	/**
	 * Cache-filling lookup used by the preload code. Unlike getImage, it caches every image it
	 * loads regardless of free memory, counts each one in ms_currentImageCache, and writes no
	 * trace. It returns null for a null or empty name and for a file that cannot be loaded.
	 */
	private static Image getCacheImage(String strImageName, Component comp)
	{
		Image imageRC = null;
		// A null or empty name skips everything and returns the initial null.
		if( strImageName != null && strImageName.length() > 0 )
		{
			// Lower-cased before converting, because the swap sets and template keys hold
			// lower-case names.
			strImageName = convertImageName(strImageName.toLowerCase());

			// Same key form as getImage and clearUnusedImages, so all three share cache entries.
			String strFullPath = new StringBuffer().append(SystemPath.IMAGE).append(strImageName).toString();

			// A hit returns at once and leaves the size estimate alone, so an image is counted
			// only when it enters the cache.
			if (null != (imageRC = (Image)ms_hashImages.get(strFullPath)))
				return imageRC;

			// load the image
			imageRC = FileAccess.getInstance().getImage(strFullPath, comp);
			// A failed load is not cached, so a later call tries the file again.
			if (null == imageRC)
				return null;
			// IMAGE_DEPTH bytes per pixel, computed in int. AWT reports -1 for a width or height
			// it does not know yet, and the product is then used as it comes out.
			int addSize = imageRC.getWidth(comp)*imageRC.getHeight(comp)*IMAGE_DEPTH;

			// Stored and counted together, so the estimate and the table stay in step for images
			// added here.
			ms_hashImages.put(strFullPath, imageRC);
			ImageManager.ms_currentImageCache += addSize;
		}
		// Null only when the name was null or empty. The other outcomes returned above.
		return imageRC;
	}

	/**
	 * Main lookup for callers. It converts the name and serves the image from the cache; on a miss
	 * it loads the file and caches it only while more than 30 MB of heap is free. It returns null
	 * for a null or empty name or a file that cannot be loaded, and it logs the load failure.
	 */
	public static Image getImage( String strImageNameAsGiven, Component comp )
	{
		Image imageRC = null;

		if( strImageNameAsGiven != null && strImageNameAsGiven.length() > 0 )
		{
			// The parameter is reassigned to the converted name. The miss trace, the error trace
			// and the access list therefore show the converted name, not the one the caller
			// passed.
			strImageNameAsGiven = convertImageName(strImageNameAsGiven.toLowerCase());

			String strFullPath = new StringBuffer().append(SystemPath.IMAGE).append(strImageNameAsGiven).toString();

			imageRC = (Image)ms_hashImages.get(strFullPath);
			if( imageRC == null )
			{
				// Threshold of 30*1024*1024 = 31457280 bytes of free heap.
				final int DONT_CACHE_MEM_SIZE = 30*1024*1024; //30M
				
				// Read before the load, so the check reflects the heap before this image is
				// decoded. freeMemory counts only the free space in the heap as currently sized.
				long memorySize = Runtime.getRuntime().freeMemory();
				// Free memory is shown in whole megabytes. For example, 47185920 bytes prints as
				// 45M after the two integer divisions.
				Trace.traceInfo( false, new StringBuffer().append("ImageManager: image not found in cache: ").append(strImageNameAsGiven)
								 .append(", free memory: ").append(memorySize/1024/1024).append("M.").toString()  );
				
				// Loaded even when memory is tight. The image is returned to the caller in either
				// case; only caching is skipped.
				imageRC = FileAccess.getInstance().getImage( strFullPath, comp );
				
				// don't cache this image when memory is tight
				if (null!=imageRC && memorySize>DONT_CACHE_MEM_SIZE)
					ms_hashImages.put( strFullPath, imageRC );
			}
			// Null here always means the file load failed, because a Hashtable cannot hold null,
			// so a cache hit is never null.
			if( imageRC == null )
			{
				Trace.traceError( new StringBuffer().append("ImageManager: image not found: ").append(strImageNameAsGiven).toString() );
			}

			// Records every non-empty name, hit or miss, found or not, while
			// recordImageAccess(true) is in effect.
			if( ms_bRecordImageGets )
			{
				ImageManager.onImageAccess( strImageNameAsGiven );
			}
		}

		// Null for a null or empty name, or for a file that could not be loaded.
		return imageRC;
	}

	public static synchronized void dumpStats()
	{
		Enumeration enumKey = ms_hashImages.keys();
		while( enumKey.hasMoreElements() )
		{
			String strKey = (String)enumKey.nextElement();
		}
	}

	/**
	 * Names recorded while recording was on, in converted lower-case form. The enumeration walks
	 * the live table.
	 */
	public static Enumeration getImageNames()
	{
		return ms_hashAccessList.keys();
	}

	/**
	 * Keys are full paths beginning with SystemPath.IMAGE, not the short names callers pass.
	 */
	public static Enumeration getCachedImageNames()
	{
		return ms_hashImages.keys();
	}

	/**
	 * Returns the previous setting so a caller can turn recording on for a test run and restore
	 * the old state afterwards.
	 */
	public static boolean recordImageAccess( boolean bRecord )
	{
		boolean bOld = ms_bRecordImageGets;
		ms_bRecordImageGets = bRecord;
		return bOld;
	}

	/**
	 * Empties the recorded names but leaves recording on or off as it was.
	 */
	public static void resetAccessList()
	{
		ms_hashAccessList.clear();
	}

	/**
	 * Called only from getImage while recording is on.
	 */
	private static void onImageAccess(String sImageName)
	{
		if( null != sImageName )
		{
			// The table is used as a set, so an image fetched many times is listed once. A null
			// name is ignored.
			ms_hashAccessList.put( sImageName, "" );
		}
	}

	// Moves the cached images to the old cache and empties the cache
	public static synchronized void removeAll()
	{	
		// The clone is shallow, so the same Image objects stay reachable through the snapshot
		// until clearUnusedImages restores or flushes them. Any earlier snapshot is replaced; two
		// calls in a row leave an empty snapshot, since the first call already emptied the cache.
		ms_hashOldCache = (Hashtable)ms_hashImages.clone();
		// After this every lookup misses until images are reloaded or restored.
		ms_hashImages.clear();

		// Reset to match the now empty cache. The restore step adds back the images it moves.
		ms_currentImageCache = 0;
		
		Trace.traceDebug("ImageManager: removeAll() exiting");
	}
	
	/**
	 * Same as removeAll: the cached images move into the snapshot, and this call flushes none of
	 * them.
	 */
	public static synchronized void shutDown()
	{	
		removeAll();
	}

	/**
	 * Convert the image string name into a different image file for example based on various
	 * screen sizes and the correct format.
	 */
	public static String convertImageName( String strImageNameOrg )
	{
		// Order matters here. The screen swap runs first, and the template lookup then sees the
		// swapped name. A name renamed for the screen format therefore no longer matches the
		// template keys, which are plain names.
		String rc = strImageNameOrg;

		// Returns the input itself when no screen rule applies.
		rc = getCorrectScreenImage( rc );
		rc = getCorrectTemplateImage( rc );

		// The .gif step is skipped when any of the three SystemConstraint flags is set. Otherwise
		// a .png name becomes the matching .gif name; for example, back.png becomes back.gif.
		if ( !SystemConstraint.m_bUsingJVM_1_3 && !SystemConstraint.getRunningEmbedded() && !SystemConstraint.m_bUsingCEEJ_JVM)
		{
			// The name is split at the first dot. "a.b.png" therefore has extension "b.png", which
			// fails the test below and is left unchanged.
			String rawNameExt[] = parseImageName( rc );

			// The test asks whether the extension is a tail of ".png": "png" passes and "gif"
			// fails. A name with no dot gives a null extension and is kept as it is.
			if ( rawNameExt[1]!=null && ".png".endsWith(rawNameExt[1]))
				rc = new StringBuffer().append( rawNameExt[0] ).append( ".gif" ).toString();
		}

		return rc;
	}

	/**
	 * Maps the given image name to its variant for the current screen format,
	 * appending the screen's extra text to the base name where such a variant exists.
	 */
	private static String getCorrectScreenImage( String image )
	{
		// Returns the input unchanged when no rule applies. Every branch builds base + suffix +
		// "." + extension, where the suffix is SCREEN_EXTRA_TEXT indexed by a screen-format
		// constant, so those constants must be valid indexes into that array.
		String rc = image;

		String extraText;
		int screenFormat;

		// Reduced UI size: the choice depends on the system type and the video screen format, with
		// the 720p variant as the common fallback.
		if ( SystemSetting.isReducedUISize() ) 
		{
			// For system types other than these two, the Ike list and the video format decide. For
			// these two the Reagan list does.
			if ( SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000 )
			{
				// Uses the video screen format, whereas the non-reduced path uses the current
				// screen format.
				screenFormat = ScreenSetting.getCurrentVideoScreenFormat();
			
				// Requires both a name on the Ike list and a 1080 or 1400x1050 video format. Every
				// other case goes to the 720p rule in the else below.
				if ( ms_hashScreenFormatSwapImagesIke.get( image ) != null && ( screenFormat==ScreenSetting.SCREEN_HDTV_1080 || screenFormat==ScreenSetting.SCREEN_VGA1400X1050) )
				{
					// Parsed from the original name, so each attempt below starts from the plain
					// base.
					String[] rawNameFormat = parseImageName( image );

					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

					// With a null or empty suffix the base is left alone, and a name with one dot
					// is rebuilt unchanged.
					if( extraText != null && extraText.length() > 0 )
					{	
						extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];
						rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
					}

					// Tentative result. It stands only if the name is on that format's own list,
					// checked next.
					rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
					
					// no variant for this format, fall back to the 720p image
					if (	(  screenFormat == ScreenSetting.SCREEN_HDTV_1080 && ms_hashScreenFormatSwapImages1080.get( image ) == null )
								||
						 	(  screenFormat == ScreenSetting.SCREEN_VGA1400X1050 && ms_hashScreenFormatSwapImages14x10.get( image ) == null )  )
					{
						// Example: messagepad_sm.png at 1080 is on the Ike list but not the 1080
						// list. It is rebuilt from the original name with the 720p suffix, and
						// that result stands because the name is in the 720p set.
						rawNameFormat = parseImageName( image );

						// From here the 720p suffix replaces the format suffix tried above.
						screenFormat = ScreenSetting.SCREEN_HDTV_720P;

						extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

						if( extraText != null && extraText.length() > 0 )
						{	
							extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];
							rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
						}

						rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
						
						// With no 720p variant either, the original name is used. For example,
						// gray_field_half.png at 1080 ends up unchanged.
						if ( ms_hashScreenFormatSwapImages720p.get( image ) == null ) {
							rc = image;
						}
					}		
				}
				else
				{
					// Names not on the Ike list, and Ike names under any other video format, use
					// the 720p variant when one exists.
					String[] rawNameFormat = parseImageName( image );

					screenFormat = ScreenSetting.SCREEN_HDTV_720P;

					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

					if( extraText != null && extraText.length() > 0 )
					{	
						extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];
						rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
					}

					rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
					
					// The result is kept only for names in the 720p set; all others revert to the
					// input.
					if ( ms_hashScreenFormatSwapImages720p.get( image ) == null ) {
						rc = image;
					}
				}
			}
			else if ( ms_hashScreenFormatSwapImagesReagan.get( image ) != null )
			{
				// Reagan path: the 1680x1050 suffix is tried first, whatever the current video
				// format is.
				String[] rawNameFormat = parseImageName( image );

				screenFormat = ScreenSetting.SCREEN_VGA1680X1050;

				extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

				if( extraText != null && extraText.length() > 0 )
				{	
					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_VGA1680X1050];
					rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
				}

				// Tentative result, kept only if the name is also in the 16x10 set.
				rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();

				// no 16x10 variant, fall back to the 720p image
				if ( ms_hashScreenFormatSwapImages16x10.get( image ) == null )
				{
					// Example: mute.png is on the Reagan list but not the 16x10 list, so it gets
					// the 720p suffix. eventbartop.png is on both lists and keeps the 1680x1050
					// suffix.
					rawNameFormat = parseImageName( image );

					screenFormat = ScreenSetting.SCREEN_HDTV_720P;

					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

					if( extraText != null && extraText.length() > 0 )
					{	
						extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];
						rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
					}

					rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
					
					// Same last check as the other reduced-UI branches: no 720p variant means the
					// plain name.
					if ( ms_hashScreenFormatSwapImages720p.get( image ) == null ) {
						rc = image;
					}
				}
			}
			else
			{
				// For the two system types, names not on the Reagan list still get a 720p variant
				// when they have one.
				String[] rawNameFormat = parseImageName( image );

				screenFormat = ScreenSetting.SCREEN_HDTV_720P;

				extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];

				if( extraText != null && extraText.length() > 0 )
				{	
					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];
					rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
				}

				rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
				
				// The result is kept only for names in the 720p set; all others revert to the
				// input.
				if ( ms_hashScreenFormatSwapImages720p.get( image ) == null ) {
					rc = image;
				}
			}
		}
		else 
		{
			// Reduced UI size off: the set init built for the current screen format decides. Its
			// suffix is added with no further list check.
			if ( ms_hashScreenFormatSwapImages.get( image ) != null )
			{
				String[] rawNameFormat = parseImageName( image );
				// This format must be the one init used. If the format changed without init
				// running again, the set and the suffix come from different formats.
				screenFormat = ScreenSetting.getCurrentScreenFormat();

				extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

				// With a null or empty suffix the name is rebuilt as given, so such a format
				// effectively has no variants.
				if( extraText != null && extraText.length() > 0 )
				{	
					rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
				}

				rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
			}
			else if (ScreenSetting.getCurrentScreenFormat() == ScreenSetting.SCREEN_VGA1024X768) {
				
				// A 1024x768 name not on its own swap list may still take the 720p variant. For
				// example, add.png, absent from the 10x7 list, becomes add plus the 720p suffix.
				// 1280x1024 screens do not reach this branch.
				String[] rawNameFormat = parseImageName( image );
				screenFormat = ScreenSetting.getCurrentScreenFormat();

				extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];

				if( extraText != null && extraText.length() > 0 )
				{	
					// The 720p suffix is applied only when the 1024x768 suffix itself is
					// non-empty. An empty 1024x768 suffix leaves the base as it is.
					extraText = ScreenSetting.SCREEN_EXTRA_TEXT[ScreenSetting.SCREEN_HDTV_720P];
					rawNameFormat[0] = new StringBuffer().append(rawNameFormat[0]).append( extraText ).toString();
				}

				rc = new StringBuffer().append(rawNameFormat[0]).append(".").append(rawNameFormat[1]).toString();
			
				// The result is kept only for names in the 720p set; any other name keeps its
				// original form.
				if ( ms_hashScreenFormatSwapImages720p.get( image ) == null ) {
					rc = image;
				}
			}
		}

		return rc;
	}


	/**
	 * Exact-match lookup, so only names still in the plain lower-case ".png" form that setTemplate
	 * stores can match. With an empty map the lookup is skipped entirely.
	 */
	private static String getCorrectTemplateImage( String image )
	{
		String rc = image;

		// Get the templates for this image
		if ( ms_hashTemplateImages.size() > 0 )
		{			
			String templateImage = (String) ms_hashTemplateImages.get( rc );

			// A missing or empty mapping leaves the name unchanged.
			if( templateImage != null && templateImage.length() > 0 )
			{
				rc = templateImage;
			}
		}

		return rc;
	}	

	/**
	 * Returns {base, extension} split at the first dot, with the dot dropped; for example,
	 * "key_focus.png" gives {"key_focus", "png"}. raw must be non-null. Without a dot both entries
	 * stay null.
	 */
	private static String[] parseImageName( String raw )
	{
		String rc[] = new String[2];

		final char dotChar = ".".charAt(0);
		// indexOf finds the first dot, so a base name can never contain one.
		int period = raw.indexOf(dotChar);

		if( period != -1 )
		{
			rc[0] = raw.substring( 0, period );
			// Everything after the first dot, so an extension can itself contain further dots.
			rc[1] = raw.substring( period+1 );
		}

		return rc;
	}

}
