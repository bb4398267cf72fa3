/*
 * Answers status.<item> names from live system state held by the stream, conference, camera,
 * content and screen managers. Most yes/no items come back as "True" or "False", and counts and
 * camera numbers come back as text from String.valueOf. An unknown item, or a name not starting
 * with "status", gives an empty string.
 */
package rallavex.api.status;

import java.io.File;

import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LocalCDRConstants;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;

/**
 * Returns values for status.* related API APIs
 */
public final class WebStatusHandler extends DefaultHandler
{
    /**
     * Item names are lowercase because the item is lowercased before it is compared with them.
     */
    public final String IS_WEB_STREAMING = "iswebstreaming";
    public final String VCONCERT_IN_SYSINFO = "vconcertsysinfo";
    public final String MIC_COUNT = "miccount";
    public final String HAS_SPEAKERPHONE = "hasspeakerphone";
    public final String HAS_HEADSET = "hasheadset";
    public final String PEOPLE_CAMERA = "getpeoplecamera";
    public final String CONTENT_CAMERA = "getcontentcamera";
    public final String IS_PREVIEWING = "ispreviewing";
    public final String ARCHIVE_EXISTS = "archiveexists";
    public final String IS_INSUFFICIENT_BANDWIDTH = "isinsufficientbandwidth";
    public final String GET_SCREEN = "getcurrentscreen";
    public final String VOICE_CALL_COUNT = "voicecallcount";
    public final String IS_COD = "iscodconf";
	public final String CAMERA_STATE = "camerastate";

	//-----------------------------------------------------------------------------------
    public String getValue(String sVarName)
        {
        String sResult = "";

        // Matching "status" here ignores case. For "status.miccount", stripping "status"
        // leaves ".miccount" and cutting after the first dot gives "miccount". With no dot the
        // whole remainder is kept. A deeper name such as "status.a.b" becomes "a.b" and matches
        // nothing.
        if (sVarName.regionMatches(true, 0, "status", 0, "status".length()))
            {
            sVarName = sVarName.substring("status".length());

            int nIndex = sVarName.indexOf('.');
            sVarName = sVarName.substring(nIndex + 1).toLowerCase();
            if (sVarName.equals(IS_WEB_STREAMING) ) // whether streaming on the web
                {
                sResult = StreamManager.getInstance().isWebStreaming()
                    ? "True" : "False";
                }
            else if (sVarName.equals(HAS_SPEAKERPHONE))
                {
                sResult = SystemSetting.isSpeakerphoneAttached() ? "True" : "False";
                }
            else if (sVarName.equals(HAS_HEADSET))
                {
                sResult = SystemSetting.isHeadsetPresent() ? "True" : "False";
                }
            else if (sVarName.equals(MIC_COUNT))
                {
                sResult = String.valueOf(SystemSetting.getTotalMicCount());
                }
            else if (sVarName.equals(PEOPLE_CAMERA))
                {
                // The people camera number comes from ContentDirector, while the content camera
                // below comes from ContentManager.
                sResult = String.valueOf(ContentDirector.getInstance().getCurrentCamera());
                }
            else if (sVarName.equals(ARCHIVE_EXISTS))
                {
                // Reports whether the archive file exists at its fixed path, checking the file
                // system on every call.
                sResult = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE).exists() ? "True" : "False";
                }
            else if (sVarName.equals(IS_INSUFFICIENT_BANDWIDTH))
                {
                sResult = ConferenceManager.getInstance().isInsufficientBandwidth() ? "True" : "False";
                }
            else if (sVarName.equals(CONTENT_CAMERA))
                {
                sResult = String.valueOf(ContentManager.getInstance().getCurrentContentRunningCameraNumber());
                }
            else if (sVarName.equals(IS_PREVIEWING))
                {
                // String.valueOf of a boolean gives "true" or "false" in lowercase, unlike the
                // "True" and "False" used by most other items.
                sResult = String.valueOf(ContentManager.getInstance().isPreviewing());
                }
            else if (sVarName.equals(VCONCERT_IN_SYSINFO))
                {
                // Stays "False" unless the visualconcertenabled configuration value converts to
                // true.
                sResult = "False";

                // is vconcert plugged in
                String sPluggedIn = ConfigurationManager.getInstance().getConfigVar("visualconcertenabled");
                if (rallavex.util.Math.atoiBoolean(sPluggedIn))
                    {
                    // For the listed system types, visualconcertenabled alone is not enough: VGA
                    // input must also be enabled. Any other type reports "True" as soon as
                    // visualconcertenabled is set.
                    if ( SystemType.getType() == SystemType.VSX9000
                      || SystemType.getType() == SystemType.VSX8000
                      || SystemType.getType() == SystemType.VSX7000e
 					  || SystemType.getType() == SystemType.VSX8000A
 					  || SystemType.getType() == SystemType.HDX9006
 					  || SystemType.getType() == SystemType.HDX9004
 					  || SystemType.getType() == SystemType.HDX9003
 					  || SystemType.getType() == SystemType.HDX9002
 					  || SystemType.getType() == SystemType.HDX9001
 					  || SystemType.getType() == SystemType.HDX8000HD
 					  || SystemType.getType() == SystemType.HDX4000HD
					  || SystemType.getType() == SystemType.HDX8000
					  || SystemType.getType() == SystemType.HDX4000
					  || SystemType.getType() == SystemType.HDX7000
					  || SystemType.getType() == SystemType.HDX7000HD
					  || SystemType.getType() == SystemType.HDX6000HD )
						{
                        // only shown if vga-in enabled
                        if (ConfigurationManager.isVGAINEnabled() )
                            {
                            sResult = "True";
                            }
                        }
                    else
                        {
                        sResult = "True";
                        }
                    }
                }
            else if (sVarName.equals(GET_SCREEN))
                {
                // The screen name is returned as given; if it is null, getVar replaces it with an
                // empty string.
                sResult = ScreenManager.getInstance().currentScreen();
                }
            else if (sVarName.equals(IS_COD))
                {
                sResult = ConferenceStats.getInstance().isConferenceCOD() ? "True" : "False";
                }
            else if (sVarName.equals(VOICE_CALL_COUNT))
                {
                sResult = String.valueOf(ConferenceStats.getInstance().amIAudioConference());
                }
			else if (sVarName.equals(CAMERA_STATE))
				{
				// Camera states are passed through in whatever text form CameraManager produces.
				sResult = CameraManager.getInstance().getCameraStates();
				}
            }
        return sResult;
        }
}
//=======================================================================================
