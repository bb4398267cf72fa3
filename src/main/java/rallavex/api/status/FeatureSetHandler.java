/*
 * Reports hardware and licence capabilities as strings for feature queries. It asks FeatureSet,
 * SystemSetting, ConfigurationManager, ConfigSet or SpeedData and turns each answer into True,
 * False or a number. getValue tests the name against each case in order and returns the first
 * match, or an empty string when none matches. The camera PTZ, auxiliary camera and LAN camera
 * names are matched by lower-cased prefix, so a trailing digit can follow them. The others are
 * matched by case-sensitive suffix, so any text before the feature part is ignored.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SystemSetting;

/**
 * Featureset handler.  See DefaultHandler.java for detailed
 * documentation.
 * 
 * @see DefaultHandler
 */
final class FeatureSetHandler extends DefaultHandler
{
    public String getValue( String sVarName )
    {
        String sResult = "";

        if ( sVarName.toLowerCase().startsWith( "feature.iscameraptz" ) )
        {   
            // The last character selects the camera: 1 to 4 map to camera indexes 2 to 5, and any
            // other ending maps to index 1. For example, feature.iscameraptz3 checks index 4.
            char chLast = sVarName.charAt( sVarName.length()- 1);
            ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
            // All eight serial control values are read on every such query, although each branch
            // passes only four of them.
            String strPTZ = cfgMgr.getConfigVar( "rs232controlpass");
            String strPTZ1 = cfgMgr.getConfigVar( "rs232controlpass1");
            String strPTZ2 = cfgMgr.getConfigVar( "rs232controlpass2");
            String strPTZ3 = cfgMgr.getConfigVar( "rs232controlpass3");
            String strCamera = cfgMgr.getConfigVar( "rs232cameracontrol");
            String strCamera1 = cfgMgr.getConfigVar( "rs232cameracontrol1");
            String strCamera2 = cfgMgr.getConfigVar( "rs232cameracontrol2");
            String strCamera3 = cfgMgr.getConfigVar( "rs232cameracontrol3");
            boolean isPTZ = false;
			
            if ( chLast == '1' )
            {
                isPTZ = FeatureSet.isCameraPTZCapable( 2, strPTZ, strCamera, strPTZ1, strCamera1 );
            }
            else if ( chLast == '2' )
            {
                isPTZ = FeatureSet.isCameraPTZCapable( 3, strPTZ2, strCamera2, strPTZ3, strCamera3 );
            }
            else if ( chLast == '3' )
            {
                isPTZ = FeatureSet.isCameraPTZCapable( 4, strPTZ2, strCamera2, strPTZ3, strCamera3 );
            }
            else if ( chLast == '4' )
            {
                isPTZ = FeatureSet.isCameraPTZCapable( 5, strPTZ2, strCamera2, strPTZ3, strCamera3 );
            }
			else
			{
				isPTZ = FeatureSet.isCameraPTZCapable( 1, strPTZ, strCamera, strPTZ1, strCamera1 );
			}
            
			// Converted to the True and False strings that every boolean case here returns.
			sResult = isPTZ ? "True" : "False";
		}
        else if( sVarName.endsWith( "feature.getendpointsperconf" ) )
        {
            String strPNValue = null;
            // The path navigator setting is passed only when a path navigator is available;
            // otherwise ConfigSet receives null.
            if( GatekeeperStatus.isPathNavigatorAvailable() )
            {
                strPNValue = ConfigurationManager.getInstance().getConfigVar( "usepathnavigator" );
            } // END IF:
            sResult = String.valueOf( ConfigSet.getMaxEndpointsPerConference( strPNValue ) );
        }
        else if( sVarName.endsWith( "feature.getvideoendpointsperconf" ) )
        {
            String strPNValue = null;
            if( GatekeeperStatus.isPathNavigatorAvailable() )
            {
                strPNValue = ConfigurationManager.getInstance().getConfigVar( "usepathnavigator" );
            } // END IF:
            sResult = String.valueOf( ConfigSet.getMaxVideoEndpointsPerConference( strPNValue ) );
        }
        else if( sVarName.endsWith( "feature.getaudioendpointsperconf" ) )
        {
            String strPNValue = null;
            if( GatekeeperStatus.isPathNavigatorAvailable() )
            {
                strPNValue = ConfigurationManager.getInstance().getConfigVar( "usepathnavigator" );
            } // END IF:
            sResult = String.valueOf( ConfigSet.getMaxAudioEndpointsPerConference( strPNValue ) );
        }
        else if( sVarName.endsWith( "feature.doccamid" ) )
        {
            // Camera IDs come back from FeatureSet as numbers and are sent as decimal text.
            sResult = String.valueOf( FeatureSet.getDocCameraID() );
        }
        else if( sVarName.endsWith( "feature.vcrcamid" ) )
        {
            sResult = String.valueOf( FeatureSet.getVCRCameraID() );
        }
        else if( sVarName.toLowerCase().startsWith( "feature.auxcamid" ) )
        {
            // A name ending in 1 reports the second auxiliary camera ID; any other ending reports
            // the first.
            char chLast = sVarName.charAt( sVarName.length() - 1 );
            
            if( chLast == '1' )
            {
                sResult = String.valueOf( FeatureSet.getAUX2CameraID() );
            }
            else
            {
                sResult = String.valueOf( FeatureSet.getAUXCameraID() );
            } // END IF-ELSE:

        }
        else if( sVarName.toLowerCase().startsWith( "feature.lancamid" ) )
        {
            // Matched by prefix, so a trailing digit is accepted but does not change the result.
            sResult = String.valueOf( FeatureSet.getLANCameraID() );
        }
        else if( sVarName.endsWith( "feature.numcameras" ) )
        {
            sResult = String.valueOf( FeatureSet.getMaxNumberOfCameras() );
        }
        else if( sVarName.endsWith( "feature.numserialports" ) )
        {
            sResult = String.valueOf( FeatureSet.getNumSerialPorts() );
        }
        else if( sVarName.endsWith( "feature.hasvcrout" ) )
        {
            sResult = FeatureSet.isVCROutputAvailable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.issmonvgacapable" ) )
        {
            sResult = FeatureSet.isSingleMonitorVGACapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hassubwoofer" ) )
        {
            // AudioHandler's hassubwoofer query calls the same FeatureSet check, so both give the
            // same answer.
            sResult = FeatureSet.isSubwooferCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.potscapable" ) )
        {
            sResult = FeatureSet.isPOTSCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hasbuiltinvconcert" ) )
        {
            sResult = FeatureSet.isSystemEmbeddedVisualConcertCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hasconflink" ) )
        {
            sResult = FeatureSet.isConferenceLinkCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.iscamfixed" ) )
        {
            sResult = FeatureSet.isUsingFixedCamera() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.ismpcapable" ) )
        {
            sResult = FeatureSet.isMultiPointCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isstereocapable" ) )
        {
            sResult = FeatureSet.isStereoCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.canusepathnav" ) )
        {
            sResult = FeatureSet.isPathNavigatorCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hasfullrangespeaker" ) )
        {
            sResult = FeatureSet.isOuputSpeakerCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hasmidrange" ) )
        {
            sResult = FeatureSet.hasMidRangeSpeakers() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.maxspeed" ) )
        {
            // The instance is fetched and discarded before the static getMaxSpeed call, so
            // whatever getInstance sets up happens first.
            SpeedData.getInstance();
            sResult = String.valueOf( SpeedData.getMaxSpeed() );
        }
        else if( sVarName.endsWith( "feature.camtrackcapable" ) )
        {
            sResult = FeatureSet.isCameraTrackingCapable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isfipssupported" ) )
        {
            sResult = SystemSetting.IsFIPSSupported() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isvgaoutconfigurable" ) )
        {
            sResult = FeatureSet.isVGAOutputConfigurable() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.needtomonvcaudio" ) )
        {
            sResult = FeatureSet.needToMonitorVisualConcertAudioInputOption() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.getmaxconf" ) )
        {
            sResult = String.valueOf( FeatureSet.getMaxConference() );
        }
        else if( sVarName.endsWith( "feature.getecfieldname" ) )
        {
            // Returned as FeatureSet gives it, with no True or False conversion.
            sResult = FeatureSet.getEchoCancellerFieldName();
        }
        else if( sVarName.endsWith( "feature.need2ndmonkey" ) )
        {
            sResult = FeatureSet.shouldSecondMonitorRequireOptionKey() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.needppcipkey" ) )
        {
            sResult = FeatureSet.isOptionKeyRequiredForPPCIP() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.hasorioncamera" ) )
        {
            sResult = FeatureSet.hasOrionCamera() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isweathermancapable" ) )
        {
            // This case and the next two read static checks on ConfigurationManager rather than
            // FeatureSet.
            sResult = ConfigurationManager.isWeathermanEnabled() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isppcipcontentcapable" ) )
        {
            sResult = ConfigurationManager.isPPCIPContentEnabled() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isvideoioenabled"))
        {
            sResult = ConfigurationManager.isHDVideoIOEnabled() ? "True" : "False";
        }
        else if( sVarName.endsWith( "feature.isaudiomixerattached"))
        {
            sResult = SystemSetting.isAudioMixerAttached() ? "True" : "False";
        }

        // Names matching no case return an empty string.
        return( sResult );
    } // END getValue()
    
} // END CLASS FeatureSetHandler
