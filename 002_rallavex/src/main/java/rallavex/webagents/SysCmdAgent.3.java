package rallavex.webagents;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.DeviceManager;
import rallavex.device.SIPRegistrarDevice;
import rallavex.directory.DirectoryConstList;
import rallavex.message.IMessageListener;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.util.trace.Trace;

/**
 * Builds the XML status text served to the web interface. It also implements IMessageListener.
 */
public class SysCmdAgent implements IMessageListener
{
	private WebSystemStatus    m_webStats       = null;
	private String             m_strSystemStatusXML;
	private long               m_systemStatusTimeStamp = 0L;
	private boolean            m_bSystemStatusReq = false;
	
    /**
     * Builds the system status page as an XML string with a SYSTEMSTATUS root. Each child section
     * holds a translated LABEL, zero or more translated HELPLINE entries and raw STATE values
     * copied from the status array. The layout and number of STATE elements differ by section, so
     * a client reading STATE by position depends on the exact order below. With debug true it
     * returns only filler DEBUGTAG elements.
     */
    public String getSystemStatusXML(boolean debug, int testRepCount)
    {
        int totalSystemMicCount = SystemSetting.getTotalMicCount();
        
        // The cached string is served only while m_bSystemStatusReq is set and fewer than 2000 ms
        // have passed since m_systemStatusTimeStamp. The flag is cleared on that return, so one
        // set serves one call, and the next call rebuilds. This check comes before the debug
        // branch, so a debug request inside the window also gets the cached string.
        if ((true == m_bSystemStatusReq) && (System.currentTimeMillis() - m_systemStatusTimeStamp < 2000)) {
            m_bSystemStatusReq = false;
            return m_strSystemStatusXML;
        }

        // Created For Debugging Only!!!
        // return one DEBUGTAG per index, at most 1000 of them
        if (true == debug) {
            String debugStr = "";
            debugStr += "<SYSTEMSTATUS>";

            // Both over-limit and negative counts become 1000. A value of -5 therefore yields 1000
            // tags, not zero. A count of 0 gives an empty SYSTEMSTATUS element, and 3 gives tags
            // numbered 0, 1 and 2.
            if ((testRepCount > 1000) || (testRepCount < 0)) {
                testRepCount = 1000;
            }
            for (int i=0; i<testRepCount; i++) {
                debugStr += "<DEBUGTAG> Debug text ";
                debugStr += Integer.toString(i);
                debugStr += "</DEBUGTAG>";
            }

            debugStr += "</SYSTEMSTATUS>";
            
            return debugStr;
        }

        String  strSystemStatus = "";
        try{
            // Every section below reads fixed positions of this array, up to index 154, so it must
            // hold at least 155 entries. A null m_webStats, a short array or a null entry compared
            // with equals() throws. The outer catch then swaps the whole result for the empty
            // fallback, not just the failing section.
            String[] strArrStatus = m_webStats.toStringArray();

            strSystemStatus = "<SYSTEMSTATUS>";

            // IN-CALL
            strSystemStatus += "<INACALL>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[0]);
            strSystemStatus += "</LABEL>";
            // "encrypted" adds a secure line between the two in-call lines. STATE carries the raw
            // value, so a client can tell it apart from "up".
            if (strArrStatus[1].equals("up"))
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_1") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_2") + "</HELPLINE>";
            }
            else if (strArrStatus[1].equals("encrypted"))
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_1") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("ENCRYPTION_SECURE_YES") + "</HELPLINE>";
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_YES_MSG_2") + "</HELPLINE>";
            }
            else
            {
                strSystemStatus += "<HELPLINE>" + webTranslateTag("INACALL_NO_MSG")  + "</HELPLINE>";
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[1];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</INACALL>";

            // DO Not Disturb / Auto Answer
            strSystemStatus += "<AUTOANSWER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[36]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // "warning" means do-not-disturb is on. "off" and any unlisted value both show the
            // DND-off, auto-answer-off text.
            if (strArrStatus[37].equals("up"))
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_ON");
            }
            else if (strArrStatus[37].equals("off"))
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_OFF");
            }
            else if (strArrStatus[37].equals("warning"))
            {
                strSystemStatus += webTranslateTag("DND_ON");
            }
            else
            {
                strSystemStatus += webTranslateTag("DND_OFF_AA_OFF");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[37];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</AUTOANSWER>";

            // Battery
            strSystemStatus += "<REMOTEBATTERY>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[26]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // Any state other than "up", including an empty one, is reported as low battery.
            if (strArrStatus[27].equals("up"))
            {
                strSystemStatus += webTranslateTag("BATTERY_GOOD_MSG");
            }
            else
            {
                strSystemStatus += webTranslateTag("BATTERY_LOW_MSG");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[27];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</REMOTEBATTERY>";

            // MICROPHONES
            if ((!SystemType.isHuangHe())   &&
                (SystemType.getType() != 3) &&
                (SystemType.getType() != 12) &&
                (SystemType.getType() != 2))
            {

                // The microphone section is skipped on HuangHe and on system types 3, 12 and 2.
                strSystemStatus += "<MICROPHONES>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[28]);
                strSystemStatus += "</LABEL>";

                // SysCmdAgent needs to compose a string that indicates the mic and version
                // count as well as if a speaker phone is attached
                String currentMicCount = strArrStatus[29];

                // Text after the first colon, if any, holds the audio mixer state.
                String audioMixerStatus = "None";
                // audioMixerStatus keeps the sentinel "None" when there is no colon, and the STATE
                // section below tests for that sentinel. Example: "speakerphoneattached:
                // audiomixererror" gives "audiomixererror" after the trim.
                int firstColonIndex = -1;
                firstColonIndex = currentMicCount.indexOf(":");
                if (firstColonIndex > -1)
                {
                    audioMixerStatus = currentMicCount.substring(firstColonIndex+1).trim();
                }

                // The order of these tests decides which branch a value lands in. Exact "0" and
                // "-1" come first, then the vtx prefixes, then the audiomixer suffixes, then the
                // speakerphone prefixes. A value such as "speakerphoneattached:audiomixerattached"
                // ends with the mixer suffix, so the mixer branch below takes it ahead of the
                // speakerphone branches. A value matching none of them falls to the last branch as
                // a plain mic count.
                if (currentMicCount.equals("0"))
                {
                    // On types 22 and 24 a headset takes priority, then built-in mics if enabled.
                    // Every other type, or 22/24 with neither, shows the no-microphones text.
                    strSystemStatus += "<HELPLINE>";
                    // Show No Microphones Attached unless the system type has a headset or builtin mics in use
                    if (((SystemType.getType() != 22) &&
                         (SystemType.getType() != 24)) ||
                        (!SystemSetting.isHeadsetPresent()))
                    {
                        if(((SystemType.getType() == 22) ||
                            (SystemType.getType() == 24)) &&
                           (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            // not headset, but builtin microphones.
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                        }
                        else
                        {
                            strSystemStatus += webTranslateTag("MIC_COUNT_0_MSG");
                        }
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                    }
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.equals("-1"))
                {                                               	 
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("CURMICCOUNTINVALID");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.startsWith("vtxattached"))
                { // The VoiceTrix is attached!
                	// Each device branch starts with the same 22/24 check. A headset takes
                	// priority over built-in mics, and with neither nothing is added before the
                	// device line.
                	if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                	
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("VTX_ATTACHED_MSG");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.equals("vtxerror"))
                { // The VoiceTrix reports an error
                	if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                	
                    strSystemStatus += "<HELPLINE>";
                    strSystemStatus += webTranslateTag("VTX_ERROR_MSG");
                    strSystemStatus += "</HELPLINE>";
                }
                else if (currentMicCount.endsWith("audiomixerattached"))
                { // The AudioMixer is attached!
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    
                    // With no system mics only the mixer message is shown. Otherwise the mixer is
                    // listed as item one, and getMicDisplayInfo adds a further line for the
                    // counted mics.
                    if(totalSystemMicCount == 0)
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("AUDIOMIXER_ATTACHED_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                        strSystemStatus += "</HELPLINE>";
                        strSystemStatus += "<HELPLINE>";
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else if (currentMicCount.endsWith("audiomixererror"))
                { // The AudioMixer reports an error
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    
                    // The error case uses the same layout as the attached case, with the error
                    // text in place of the mixer name.
                    if(totalSystemMicCount == 0)
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("AUDIOMIXER_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                        strSystemStatus += "<HELPLINE>";
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount <= 1))
                { // The speaker phone is attached! and we have 0 or 1 number of mic/speaker units in the system
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    int firstColonIndex2 = -1;
                    firstColonIndex2 = currentMicCount.indexOf(":");
                    if(firstColonIndex2 > -1)
                    {
                        // Unlike the first parse, this one does not trim. The text after the colon
                        // must equal the mixer keyword exactly, or neither sub-branch adds a line.
                        // It also overwrites audioMixerStatus, which the STATE section reads
                        // later.
                        audioMixerStatus = currentMicCount.substring(firstColonIndex2+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("SOUNDSTATION_IPC");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("SPEAKERPHONE_ATTACHED_MSG");
                        strSystemStatus += "</HELPLINE>";

                        // The dial-in line is added only when this config value is present and
                        // non-empty.
                        String tempDialNum1 = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
                        if ((tempDialNum1 != null) && (tempDialNum1.length() > 0))
                        {
                            // "Conference phone Dial-in number:"
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("SPEAKERPHONE_NUMBER") + " " + tempDialNum1;
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount > 1))
                { // The SoundStation is attached! and we have more than 1 mic in the system
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    int firstColonIndex3 = -1;
                    firstColonIndex3 = currentMicCount.indexOf(":");
                    if(firstColonIndex3 > -1)
                    {
                        audioMixerStatus = currentMicCount.substring(firstColonIndex3+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                        
                        strSystemStatus += "<HELPLINE>";
                        strSystemStatus += getMicDisplayInfo(totalSystemMicCount);
                        strSystemStatus += "</HELPLINE>";
                    }
                    else
                    {
                        // The loop runs over every system mic, but the switch has cases only for 0
                        // to 4. Mics after the fifth add nothing.
                        for (int i = 0; i < totalSystemMicCount; i++)
                        {
                        	String tempMicType = MicMeterArbitrary.getMicType(i);
                        	
                            String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));

                            String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                            // The version is hidden for mics with no type and for the "extension"
                            // and "auxiliary" types.
                            boolean showVersion = (tempMicType != null) &&
                            	 !tempMicType.equals("extension") && !tempMicType.equals("auxiliary");
                            
                            switch ( i ) {
                                case 0:
                                    strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 1:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 2:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 3:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                                case 4:
                                	strSystemStatus += "<HELPLINE>";
                                    if (showVersion)
                                    {
                                        strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                    }
                                    else
                                    {
                                        strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText;
                                    }
                                    strSystemStatus += "</HELPLINE>";
                                    break;
                            }
                        }
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneerror"))
                { // The speaker phone reports an error
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    int firstColonIndex4 = -1;
                    firstColonIndex4 = currentMicCount.indexOf(":");
                    if(firstColonIndex4 > -1)
                    {
                        audioMixerStatus = currentMicCount.substring(firstColonIndex4+1);
                        if(audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("SOUNDSTRUCTURE");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if(audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("ONEC") + " " + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("TWOC") + " " + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>";
                        strSystemStatus += webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                        strSystemStatus += "</HELPLINE>";
                    }
                }
                else
                { // One or more mics attached
                    if ((SystemType.getType() == 22) ||
                        (SystemType.getType() == 24))
                    {
                        if(SystemSetting.isHeadsetPresent())
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("AUDIO_HEADPHWMIC");
                            strSystemStatus += "</HELPLINE>";
                        }
                        else if((ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")))
                        {
                            strSystemStatus += "<HELPLINE>";
                            strSystemStatus += webTranslateTag("BUILTIN_MICROPHONES");
                            strSystemStatus += "</HELPLINE>";
                        }
                    }
                    // The same five-entry limit applies here. A mic string that is a plain count
                    // is listed from totalSystemMicCount, not from the parsed string.
                    for (int i = 0; i < totalSystemMicCount; i++)
                    {
                    	String tempMicType = MicMeterArbitrary.getMicType(i);
                    	
                        String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));

                        String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
                        boolean showVersion = (tempMicType != null) &&
                        	 !tempMicType.equals("extension") && !tempMicType.equals("auxiliary");
                        
                        switch ( i ) {
                            case 0:
                                strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("ONEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 1:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("TWOC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 2:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("THREEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 3:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("FOURC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                            case 4:
                            	strSystemStatus += "<HELPLINE>";
                                if (showVersion)
                                {
                                    strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion;
                                }
                                else
                                {
                                    strSystemStatus += webTranslateTag("FIVEC") + " " + tempMicDisplayText;
                                }
                                strSystemStatus += "</HELPLINE>";
                                break;
                        }
                    }
                }

                boolean isVTXOffHook = false;
                boolean isSpeakerphoneOffHook = false;
                // Only the exact on-hook and off-hook spellings, or "vtxerror", get the single VTX
                // state here. Any other value starting with "vtxattached" fails the integer parse
                // in the last branch and also ends with one STATE from index 30.
                if (currentMicCount.equals("vtxattachedoffhook"))
                { // The VoiceTrix is attached!
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                    isVTXOffHook = true;
                }
                else if (currentMicCount.equals("vtxattachedonhook") ||
                         currentMicCount.equals("vtxerror"))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                    isVTXOffHook = false;
                }
                else if(currentMicCount.endsWith("audiomixerattached") && (totalSystemMicCount == 0))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                }
                else if(currentMicCount.equals("audiomixererror") && (totalSystemMicCount == 0))
                {
                	strSystemStatus += "<STATE>";
                	strSystemStatus += strArrStatus[30];
                	strSystemStatus += "</STATE>";
                }
                else if (currentMicCount.startsWith("speakerphoneattached") &&
                         (totalSystemMicCount <= 1))
                {
                    // In this branch audioMixerStatus comes from the untrimmed re-parse above, or
                    // stays "None" without a colon. The attached and error statuses both add index
                    // 31 after 30, and anything else gives 30 alone.
                    if (!audioMixerStatus.equals("None"))
                    {
                        if (audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else if (audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                }
                else if (currentMicCount.startsWith("speakerphoneerror") && (totalSystemMicCount <= 1))
                {
                    if (!audioMixerStatus.equals("None"))
                    {
                        if (audioMixerStatus.equals("audiomixerattached"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else if (audioMixerStatus.equals("audiomixererror"))
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[31];
                        	strSystemStatus += "</STATE>";
                        }
                        else
                        {
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                }
                else
                {
                    // This is the generic path. Speakerphone and mixer strings that reach it take
                    // their count from totalSystemMicCount, and anything else must parse as an
                    // integer. A count outside 0..5 or a non-numeric string becomes -1, which
                    // emits a single STATE from index 30. Example: "speakerphoneerror" with 7
                    // system mics gives one STATE, not seven.
                    int tempMicCountInt = 0;
                    try
                    {
                        if (currentMicCount.startsWith("speakerphoneattached") ||
                            currentMicCount.startsWith("speakerphoneerror") ||
                            currentMicCount.endsWith("audiomixerattached") ||
                            currentMicCount.endsWith("audiomixererror"))
                        {
                            tempMicCountInt = totalSystemMicCount;
                        }
                        else
                        {
                            tempMicCountInt = Integer.parseInt(currentMicCount);
                        }
                        if ((tempMicCountInt < 0) ||
                            (tempMicCountInt > 5))
                        {
                            tempMicCountInt = -1;
                            currentMicCount = "-1";
                        }
                    }
                    catch(NumberFormatException e)
                    {
                        tempMicCountInt = -1;
                        currentMicCount = "-1";
                    }

                    if (tempMicCountInt == -1)
                    {
                    	strSystemStatus += "<STATE>";
                    	strSystemStatus += strArrStatus[30];
                    	strSystemStatus += "</STATE>";
                    }
                    else
                    {
                        // The number of STATE elements follows the mic count. A count n from 1 to
                        // 5 gives n states, or n+1 when a mixer is attached or in error, and a
                        // count of 0 always gives one. The indexes run 30, 31, 32, 33 and then
                        // jump to 134 and 135. Example: count 4 with a mixer attached emits 30,
                        // 31, 32, 33 and 134.
                        switch (tempMicCountInt){
                        case 0:
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                            break;

                        case 1:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 2:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 3:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 4:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	// The fifth and sixth mic state slots are at 134 and 135, not at
                            	// 34 and 35. Those lower positions hold the VISUALCONCERT label
                            	// and state.
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        case 5:
                            if (audioMixerStatus.equals("audiomixerattached"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[135];
                            	strSystemStatus += "</STATE>";
                            }
                            else if (audioMixerStatus.equals("audiomixererror"))
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[135];
                            	strSystemStatus += "</STATE>";
                            }
                            else
                            {
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[30];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[31];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[32];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[33];
                            	strSystemStatus += "</STATE>";
                            	strSystemStatus += "<STATE>";
                            	strSystemStatus += strArrStatus[134];
                            	strSystemStatus += "</STATE>";
                            }
                            break;
                        default:
                        	strSystemStatus += "<STATE>";
                        	strSystemStatus += strArrStatus[30];
                        	strSystemStatus += "</STATE>";
                            break;
                        }
                    }
                }

                strSystemStatus += "</MICROPHONES>";
            }
            
            // VISUALCONCERT is written only on systems without media ports. Anything but "up"
            // gives the down message.
            if (!FeatureSet.hasMediaPorts())
            {
                // VideoConcert
                strSystemStatus += "<VISUALCONCERT>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[34]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // check for videoconcert trigger for description & state
                if (strArrStatus[35].equals("up"))
                {
                    strSystemStatus += webTranslateTag("VISUAL_CONCERT_UP_MSG");
                }
                else
                {
                    strSystemStatus += webTranslateTag("VISUAL_CONCERT_DOWN_MSG");
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[35];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</VISUALCONCERT>";
            }

            // TIMESERVER
            strSystemStatus += "<TIMESERVER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[38]);
            strSystemStatus += "</LABEL>";

            strSystemStatus += "<HELPLINE>";
            // States other than up, down or off leave the HELPLINE empty, while STATE still echoes
            // the raw value.
            if (strArrStatus[39].equals("up"))
            {
                strSystemStatus += webTranslateTag("TIME_SERVER_ON_MSG");
            }
            else if(strArrStatus[39].equals("down"))
            {
                strSystemStatus +=  webTranslateTag("TIME_SERVER_DOWN_MSG");
            }
            else if(strArrStatus[39].equals("off"))
            {
                strSystemStatus += webTranslateTag("TIME_SERVER_OFF_MSG");
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[39];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</TIMESERVER>";
            
            // The serial number section appears only on HuangHe.
            if (SystemType.isHuangHe())
            {
            	// SYSTEM SERIAL NUMBER INFORMATION
                strSystemStatus += "<SERIALNUMBER>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[147]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Only "up" and "down" add text, each with the serial from index 149 in
                // parentheses. Other states leave the HELPLINE empty.
                if (strArrStatus[148].equals("up"))
                {
                    strSystemStatus += webTranslateTag("SYSSERNUM_VALID") + "(" + strArrStatus[149] + ")";
                }
                else if(strArrStatus[148].equals("down"))
                {
                    strSystemStatus +=  webTranslateTag("SYSSERNUM_INVALID") + "(" + strArrStatus[149] + ")";
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[148];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</SERIALNUMBER>";
            }

            // GLOBAL DIRECTORY
            strSystemStatus += "<GLOBALDIRECTORY>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[41]);
            strSystemStatus += "</LABEL>";

            // Index pairs 42/43, 44/45, 46/47, 48/49 and 50/51 each give a status and a display
            // value. Every state other than "up" or "off" is shown as down. The five STATE
            // elements below follow the same pair order.
            if (strArrStatus[42].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            else if (strArrStatus[42].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[43] + "</HELPLINE>";
            }
            if (strArrStatus[44].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            else if (strArrStatus[44].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[45] + "</HELPLINE>";
            }
            if (strArrStatus[46].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            else if (strArrStatus[46].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[47] + "</HELPLINE>";
            }
            if (strArrStatus[48].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            else if (strArrStatus[48].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[49] + "</HELPLINE>";
            }
            if (strArrStatus[50].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("UP_TAG") + " " + strArrStatus[51] + "</HELPLINE>";
            }
            else if (strArrStatus[50].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DISABLEDSTR") + " " + strArrStatus[51] + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("DOWN_TAG") + " " + strArrStatus[51] + "</HELPLINE>";
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[42];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[44];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[46];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[48];
            strSystemStatus += "</STATE>";
            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[50];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</GLOBALDIRECTORY>";

            // IP NETWORK
            strSystemStatus += "<IPNETWORK>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[16]);   //IP network value translate
            strSystemStatus += "</LABEL>";

            if(ConfigurationManager.getInstance().getConfigVarBoolean("dot1xenabled"))
            {
                String EAPstatsMsg = EAPStatsUpdater.getInstance().getEAPCurrStatsLangTag();
                // Only a tag longer than one character is shown, so an empty or one-character tag
                // adds no HELPLINE.
                if(EAPstatsMsg.length() > 1)
                {
                    strSystemStatus += "<HELPLINE>" + webTranslateTag(EAPstatsMsg) + "</HELPLINE>";
                }
                Trace.traceDebug("#### EAPstatsMsgt = \"" + EAPstatsMsg + "\"");
            }
            
            strSystemStatus += "<HELPLINE>";
            if (strArrStatus[17].equals("up")) //if link is up
            {
            	// "---" in all three IPv6 slots (131 to 133) gives the IPv4 one-line message. A
            	// value in any one slot switches to the multi-line layout, which lists all three.
            	if(strArrStatus[131].equals("---") && strArrStatus[132].equals("---") && strArrStatus[133].equals("---"))
            	{
    		        strSystemStatus += webTranslateTag("IP_NETWORK_CONNECTED") + strArrStatus[18];
            	}
            	else
            	{
            		// Line breaks are written as the two characters "\n"
                	strSystemStatus += webTranslateTag("IP_NETWORK_CONNECTED_V6") + "\\n" +
                			           webTranslateTag("IPV6_IPADDRV4") + "\\n" +
                			           "    " + strArrStatus[18] + "\\n" +
                			           webTranslateTag("IPV6_IPADDRV6") + "\\n" + 
                			           "    " + webTranslateTag("IPV6_LINKLOCAL") + " " + strArrStatus[132] + "\\n" +
                			           "    " + webTranslateTag("IPV6_SITELOCAL") + " " + strArrStatus[133] + "\\n" +
            			               "    " + webTranslateTag("IPV6_GLOBALADDR") + " " + strArrStatus[131];
            	}
            } 
            else // link is down or ip address is in conflict
            {
            	// When the link is not up, an IP conflict takes priority over the plain
            	// not-connected text. The conflicting MAC is appended as read from configuration.
            	if(ConfigurationManager.getInstance().isIPConflict())
            	{
            		String conflictmac = ConfigurationManager.getInstance().getConfigVar("conflictmac");
            		strSystemStatus += webTranslateTag("ARP_MAC_USINGIP") + " " + conflictmac;
            	}
            	else
            	{
            		strSystemStatus += webTranslateTag("IP_NETWORK_NOT_CONNECTED");
            	}
            }
            strSystemStatus += "</HELPLINE>";

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[17];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</IPNETWORK>";

            // GATEKEEPER
            strSystemStatus += "<GATEKEEPER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[19]);
            strSystemStatus += "</LABEL>";

            // "up" shows the address and a version line chosen by the version prefix and vendor.
            // "warning" adds lines only for avaya. "off" shows the down message. Any other state
            // shows the address and index 22, which is passed on as a translation tag.
            if (strArrStatus[20].equals("up"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPER_UP_MSG_1")  + "</HELPLINE>";
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPERIPADDRESS") + strArrStatus[21] + "</HELPLINE>";
                if(strArrStatus[23].equals("pathnavigator"))
                {
                    // The version prefixes "7.0", "3.0" and "4.0" pick the version label. Any
                    // other prefix uses PN_VERSION, the same as "7.0".
                    if (strArrStatus[24].startsWith("7.0"))
                    {
                        strSystemStatus += "<HELPLINE>" + webTranslateTag("PN_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else if (strArrStatus[24].startsWith("3.0"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SE200_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else if (strArrStatus[24].startsWith("4.0"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("CMA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("PN_VERSION") + strArrStatus[24] + "</HELPLINE>";
                    }
                }
                else if(strArrStatus[23].equals("avaya"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("AVAYA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                }
            }
            else if(strArrStatus[20].equals("warning"))
            {
                if(strArrStatus[23].equals("avaya"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("AVAYA_VERSION") + strArrStatus[24] + "</HELPLINE>";
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("VIDEO_PERMISSIONS_OFF") + "</HELPLINE>";
                }
            }
            else if(strArrStatus[20].equals("off"))
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPER_DOWN_MSG") + "</HELPLINE>";
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("GATEKEEPERIPADDRESS") + strArrStatus[21] + "</HELPLINE>";
            	strSystemStatus += "<HELPLINE>" + webTranslateTag(strArrStatus[22]) + "</HELPLINE>" ;
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[20];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</GATEKEEPER>";

            // SIP Registrar
            strSystemStatus += "<SIP_REGISTER>";

            strSystemStatus += "<LABEL>";
            strSystemStatus += webTranslateTag(strArrStatus[125]);
            strSystemStatus += "</LABEL>";

            // When SIP is not enabled only one HELPLINE is written, but STATE still echoes index
            // 126.
            if(SIPRegistrarStatus.isSIPEnabled())
            {
                if(strArrStatus[126].equals("up"))
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_UP_MSG_1") + "</HELPLINE>";
                    // The vendor name in index 128 is matched without regard to case, but the
                    // output always uses the fixed spelling. Other vendors add no server line.
                    if(strArrStatus[128].equalsIgnoreCase("Nortel"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") + " " + "Nortel" + "</HELPLINE>";
                    }
                    else if(strArrStatus[128].equalsIgnoreCase("Microsoft"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") + " " + "Microsoft" + "</HELPLINE>";
                    }
                }
                else
                {
                    // Device 6 is cast to SIPRegistrarDevice. Any other type there throws
                    // ClassCastException, which ends in the whole-output fallback.
                    SIPRegistrarDevice sipDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(6);
                    if (sipDevice != null)
                    {
                        String sState = sipDevice.getSIPRegistrarState();
                        String sipRegistrarRejectReasonTag = null;
                        if(null != sState)
                        {
                            // A reason tag is looked up only for a non-null registrar state. A
                            // null or empty tag falls back to the generic down message, and the
                            // address line is written in every case.
                            sipRegistrarRejectReasonTag = SIPRegistrarDevice.getReasonCodeLanguageTag(sState);
                        }
                        if((sipRegistrarRejectReasonTag != null)&&(sipRegistrarRejectReasonTag.length() > 0))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                            strSystemStatus += "<HELPLINE>" + webTranslateTag(sipRegistrarRejectReasonTag) + "</HELPLINE>";
                        }
                        else
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_DOWN_MSG_1") + "</HELPLINE>";
                        }
                    }
                    else
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRARIPADDRESS") + strArrStatus[127] + "</HELPLINE>";
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("REGISTRAR_DOWN_MSG_1") + "</HELPLINE>";
                    }
                }
            }
            else
            {
            	strSystemStatus += "<HELPLINE>" + webTranslateTag("SIP_NOT_ENABLED") + "</HELPLINE>";
            }

            strSystemStatus += "<STATE>";
            strSystemStatus += strArrStatus[126];
            strSystemStatus += "</STATE>";

            strSystemStatus += "</SIP_REGISTER>";
            
            // LDAP Server
            if(!strArrStatus[150].equals("unknown"))
            {
	            // The LDAP section is left out entirely when index 150 is "unknown". States other
	            // than up or down show the in-progress text.
	            strSystemStatus += "<LDAPSERVER>";
	            
	            strSystemStatus += "<LABEL>";
	            strSystemStatus += webTranslateTag(strArrStatus[151]);
	            strSystemStatus += "</LABEL>";
	            
	            strSystemStatus += "<HELPLINE>";
	            if(strArrStatus[150].equals("up"))
	            {
	            	strSystemStatus += webTranslateTag("LDAP_SUCCEED");
	            	String authProtocol = strArrStatus[152];
	            	String authProtocolVersion = strArrStatus[153];
	            	// The protocol and version are matched without regard to case. Only NTLM V1 or
	            	// V2 adds a version line, and other values add nothing after the success text.
	            	if(authProtocol.equalsIgnoreCase("NTLM"))
	            	{
	            		if(authProtocolVersion.equalsIgnoreCase("V1"))
		            	{
		            		// The open HELPLINE is closed and a new one opened, so the NTLM
		            		// version appears as a separate line. The shared close after the
		            		// if/else then balances the tags. Any edit here must keep one close
		            		// for every open.
		            		strSystemStatus += "</HELPLINE>";
		            		strSystemStatus += "<HELPLINE>";
		            		strSystemStatus += webTranslateTag("NTLM_VERSION") + " " + webTranslateTag("NTLMV1"); 
		            	}
		            	else if(authProtocolVersion.equalsIgnoreCase("V2"))
		            	{
		            		strSystemStatus += "</HELPLINE>";
		            		strSystemStatus += "<HELPLINE>";
		            		strSystemStatus += webTranslateTag("NTLM_VERSION") + " " + webTranslateTag("NTLMV2"); 
		            	}
	            	}
	            }
	            else if(strArrStatus[150].equals("down"))
	            {
	            	int reasonCode = rallavex.util.Math.atoi(strArrStatus[154]);
	            	if(reasonCode != 0)
	            	{
	            		// A non-zero reason code leaves an empty HELPLINE before the one holding
	            		// the reason text. A zero code, including what atoi returns for unparsable
	            		// text, leaves just the one empty HELPLINE.
	            		strSystemStatus += "</HELPLINE>";
	            		strSystemStatus += "<HELPLINE>";
	            		// result codes that have their own message text
	            		switch(reasonCode)
	            		{
	            		    // Only these result codes get their own text from
	            		    // getLDAPResultCodeString(code, 1), and every other non-zero code
	            		    // shows the generic failure. To give a new code its own text, add it
	            		    // to this list.
	            		    case -1:
	            		    case 1:
	            		    case 2:
	            		    case 7:
	            		    case 8:
	            		    case 13:
	            		    case 32:
	            		    case 34:
	            		    case 48:
	            		    case 49:
	            		    case 51:
	            		    case 52:
	            		    case 53:
	            		    case 100:
	            		    case 101:
	            		    case 102:
	            		    case 103:
	            		    	strSystemStatus += webTranslateTag(DirectoryConstList.getLDAPResultCodeString(reasonCode, 1)); 
	            		    	break;
	            		    default:
	            		    	strSystemStatus += webTranslateTag("LDAP_DEFAULT_FAILURE");
	            		    	break; 
	            		}
	            	}
	            } 
	            else
	            {
	            	strSystemStatus += webTranslateTag("LDAP_IN_PROGRESS"); 
	            }
	            strSystemStatus += "</HELPLINE>";
	            
	            strSystemStatus += "<STATE>";
	            strSystemStatus += strArrStatus[150];
	            strSystemStatus += "</STATE>";
	            
	            strSystemStatus += "</LDAPSERVER>";
            }
            
            // These sections are left out on HuangHe: log threshold, meeting password,
            // provisioning and XMPP.
            if (!SystemType.isHuangHe())   // Not for HuangHe
            {
                strSystemStatus += "<LOGTHRESHOLD>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[140]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Storage states other than these two leave this first HELPLINE empty, and the
                // same holds for other log states below.
                if(strArrStatus[144].equals("log_storage_space_exceeded"))
                {
                    strSystemStatus += webTranslateTag("JITC_INSUFFSPACE");        //"JITC_INSUFFSPACE"
                }
                else if(strArrStatus[144].equals("log_storage_space_not_available"))
                {
                    strSystemStatus += webTranslateTag("JITC_NOUSBSTORAGEC");        //"JITC_NOUSBSTORAGEC"
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                if(strArrStatus[141].equals("up"))
                {
                    strSystemStatus += webTranslateTag("JITC_LOGBELOWTHRES");        //"JITC_LOGBELOWTHRES"
                }
                else if(strArrStatus[141].equals("warning"))
                {
                    strSystemStatus += webTranslateTag("JITC_WARNINGSYSLOGEX");        //"JITC_WARNINGSYSLOGEX"
                }
                else if(strArrStatus[141].equals("down"))
                {
                    strSystemStatus += webTranslateTag("JITC_LOGFULL");        //"JITC_LOGFULL"
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                strSystemStatus += webTranslateTag("JITC_FILLTHRESC") + " "+ strArrStatus[142] ;
                strSystemStatus += "</HELPLINE>";
                strSystemStatus += "<HELPLINE>";
                strSystemStatus += webTranslateTag("JITC_LOGFILLEDPERCENTC") + " "+ strArrStatus[143] ;
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[141];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</LOGTHRESHOLD>";

                strSystemStatus += "<MEETINGPW>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[145]);
                strSystemStatus += "</LABEL>";
                strSystemStatus += "<HELPLINE>";

                String currentMeetingPW = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                // A missing or empty meeting password shows the invalid message whatever the
                // expiry state is. STATE still echoes index 146 either way.
                if((currentMeetingPW != null)&&(currentMeetingPW.length() != 0))
                {
                    if(strArrStatus[146].equals("warning"))
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSEXPIREDAYS");        //"JITC_PASSEXPIREDAYS"
                    }
                    else if(strArrStatus[146].equals("down"))
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSEXPIRED");        //"JITC_PASSEXPIRED"
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("JITC_PASSWORDAGEVALID");        // "JITC_PASSWORDAGEVALID"
                    }
                }
                else
                {
                    strSystemStatus += webTranslateTag("JITC_MEETINGPASSINVALID");
                }
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[146];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</MEETINGPW>";

                String enableProvisioningServer = ConfigurationManager.getInstance().getConfigVar("enableprovisioning");

                // The provisioning and XMPP sections appear only when enableprovisioning equals
                // "True" in any case. A missing value or any other text leaves both out.
                if(enableProvisioningServer != null && enableProvisioningServer.equalsIgnoreCase("True"))
                {
                    String provServerAuth = ConfigurationManager.getInstance().getConfigVar("provisionserverauth");

                    strSystemStatus += "<PROVISIONINGSERVER>";

                    strSystemStatus += "<LABEL>";
                    strSystemStatus += webTranslateTag("VC2_PROVISIONING_SERVICEC");  //"VC2_PROVISIONING_SERVICEC"
                    strSystemStatus += "</LABEL>";
                    strSystemStatus += "<HELPLINE>";

                    // The first test needs both an "up" state and a "success" auth. A "down" state
                    // and a "failure" auth both show the bad status. Any other mix, such as "up"
                    // with another auth value, shows REG_PROV_SRVC.
                    if(strArrStatus[136].equals("up") && provServerAuth.equalsIgnoreCase("success") )
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_GOOD");        //"VC2_STATUS_INFO_GOOD"
                    }
                    else if(strArrStatus[136].equals("down"))
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_BAD");        // "VC2_STATUS_INFO_BAD"
                    }
                    else if(provServerAuth.equalsIgnoreCase("failure"))
                    {
                        strSystemStatus += webTranslateTag("VC2_STATUS_INFO_BAD");
                    }
                    else
                    {
                        strSystemStatus += webTranslateTag("REG_PROV_SRVC");
                    }
                    strSystemStatus += "</HELPLINE>";

                    strSystemStatus += "<STATE>";
                    strSystemStatus += strArrStatus[136];
                    strSystemStatus += "</STATE>";

                    strSystemStatus += "</PROVISIONINGSERVER>";

                    // XMPP is nested under provisioning. It shows only when provisioning is
                    // enabled and index 138 is not "unknown".
                    if(!strArrStatus[138].equals("unknown"))
                    {
                        //Xmpp server status
                        strSystemStatus += "<XMPPSERVER>";

                        strSystemStatus += "<LABEL>";
                        strSystemStatus += webTranslateTag(strArrStatus[139]);
                        strSystemStatus += "</LABEL>";
                        strSystemStatus += "<HELPLINE>";

                        if(strArrStatus[138].equals("up"))
                        {
                            strSystemStatus += webTranslateTag("PRESENCE_SERVICE_STATUS_GOOD");        //"PRESENCE_SERVICE_STATUS_GOOD"
                        }
                        else if(strArrStatus[138].equals("down"))
                        {
                            strSystemStatus += webTranslateTag("PRESENCE_SERVICE_STATUS_BAD");
                        }
                        else
                        {
                            strSystemStatus += webTranslateTag("REG_PROV_SRVC");
                        }
                        strSystemStatus += "</HELPLINE>";

                        strSystemStatus += "<STATE>";
                        strSystemStatus += strArrStatus[138];
                        strSystemStatus += "</STATE>";

                        strSystemStatus += "</XMPPSERVER>";
                    }
                }
            } // if (!SystemType.isHuangHe())   // Not for HuangHe

            if(FeatureSet.isUNPNSupported())
            {
                // UPnP Setting
                strSystemStatus += "<UPNP>";
                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[120]);
                strSystemStatus += "</LABEL>";

                strSystemStatus += "<HELPLINE>";
                // Three fields from 122 to 124 are joined with "/" and end with a trailing "/".
                strSystemStatus += webTranslateTag("MODEL") + strArrStatus[122] + "/" + strArrStatus[123] + "/" + strArrStatus[124] + "/";
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<HELPLINE>";
                strSystemStatus += webTranslateTag("STATUS_CODE") + strArrStatus[121];
                strSystemStatus += "</HELPLINE>";

                strSystemStatus += "<STATE>";
                strSystemStatus += strArrStatus[121];
                strSystemStatus += "</STATE>";

                strSystemStatus += "</UPNP>";
            }

            // The NIC section is left out when the slot type is null or "NONE" in any case. Index
            // 4 must hold the number of NIC lines, and indexes 5 to 8 hold the state of each line.
            if ((strArrStatus[3] != null)&&(!strArrStatus[3].equalsIgnoreCase("NONE")))
            {
                int  nSlot1Lines = -1;
                // NIC
                strSystemStatus += "<NICSLOT>";

                strSystemStatus += "<LABEL>";
                strSystemStatus += webTranslateTag(strArrStatus[2]);
                strSystemStatus += "</LABEL>";

                // For an empty or UNKNOWN card type, all four slot lines show "---" placeholders.
                // The STATE elements below are still driven separately by index 4.
                if(strArrStatus[3].equalsIgnoreCase("") || strArrStatus[3].equalsIgnoreCase("UNKNOWN")) // default string.
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT1_MSG_1") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + "---" + "</HELPLINE>";
                    strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + "---" + "</HELPLINE>";
                }
                else
                {
                	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT1_MSG_1") + strArrStatus[3] + "</HELPLINE>";

                    if(strArrStatus[5].equalsIgnoreCase("up"))  // status of NIC 1
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                    }
                    else if(strArrStatus[5].equalsIgnoreCase("off"))
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";

                    }
                    else // status is down
                    {
                    	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_1") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                    }

                    // Only the exact text "1" limits the display to NIC 1. Any other value,
                    // including "2" or "3", adds the lines for NIC 2 to 4.
                    if(!strArrStatus[4].equalsIgnoreCase("1")) // more than one NIC line
                    {
                        if(strArrStatus[6].equalsIgnoreCase("up"))  // status of NIC 2
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[6].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_2") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }

                        if(strArrStatus[7].equalsIgnoreCase("up"))  // status of NIC 3
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[7].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_3") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }

                        if(strArrStatus[8].equalsIgnoreCase("up"))  // status of NIC 4
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("UP_TAG") + "</HELPLINE>";
                        }
                        else if(strArrStatus[8].equalsIgnoreCase("off"))
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("DISABLEDSTR") + "</HELPLINE>";
                        }
                        else // status is down
                        {
                        	strSystemStatus += "<HELPLINE>" + webTranslateTag("SLOT_MSG_4") + webTranslateTag("DOWN_TAG") + "</HELPLINE>";
                        }
                    }
                }
                
                // This is true only when the line count cannot be parsed. It switches the states
                // to four fixed "off" values.
                boolean bAllNicsOff = false;
                try {
                    // Parsing the NIC line count may throw on empty or non-numeric text, and
                    // Throwable catches that. In that case four "off" states are written whatever
                    // the slot lines above showed. Example: an empty count string yields four off
                    // STATE elements.
                    nSlot1Lines = new Integer(strArrStatus[4]);
                } 
                catch(Throwable t)   // we might get garbage.
                {
                	t.printStackTrace();
                	nSlot1Lines = 4;   // for this case assume 4 nics present
                	bAllNicsOff   = true;
                }
                
                if (bAllNicsOff) {
                	for (int i=0; i<nSlot1Lines; i++)
                		strSystemStatus += "<STATE>off</STATE>";
                }
                else
                for (int i=1; i<=nSlot1Lines; i++)
                {
                	strSystemStatus += "<STATE>";
                    // The STATE count always equals the parsed line count. Lines past 4 hit
                    // default and produce empty STATE elements, and a count of 0 or below produces
                    // none.
                    switch ( i ) {
                        case 1:
                        	strSystemStatus += strArrStatus[5];
                            break;
                        case 2:
                        	strSystemStatus += strArrStatus[6];
                            break;
                        case 3:
                        	strSystemStatus += strArrStatus[7];
                            break;
                        case 4:
                        	strSystemStatus += strArrStatus[8];
                            break;
                        default:
                            break;
                    }
                    strSystemStatus += "</STATE>";
                }

                strSystemStatus += "</NICSLOT>";
            }

            // The camera section is left out when its state is "off". A help line is added only
            // for "down".
            if (!strArrStatus[119].equals("off"))
            {
	            // CAMERA available
	            strSystemStatus += "<CAMERA>";
	
	            strSystemStatus += "<LABEL>";
	            strSystemStatus += webTranslateTag(strArrStatus[118]);
	            strSystemStatus += "</LABEL>";
	            if(strArrStatus[119].equals("down"))
	            {
	            	strSystemStatus += "<HELPLINE>" + webTranslateTag("CAMERANOTDETECTED") + "</HELPLINE>";
	            }
	            strSystemStatus += "<STATE>";
	            strSystemStatus += strArrStatus[119];
	            strSystemStatus += "</STATE>";
	
	            strSystemStatus += "</CAMERA>";
            }

            // Close SystemStatus
            strSystemStatus += "</SYSTEMSTATUS>";
        } catch (Throwable t) {
            // Any Throwable throws away everything built so far, including sections that were
            // already complete. The method then returns an element holding only one space. This
            // result is returned directly and is not stored in m_strSystemStatusXML.
            t.printStackTrace();
            strSystemStatus = "<SYSTEMSTATUS> </SYSTEMSTATUS>";
        }

        return strSystemStatus;
    }
}
