/*
 * Answers audio status queries, and sets one mute state, by looking up the IConferenceStats
 * service in the InterfaceStore on each call. getValue maps a variable name to a True or False
 * string and returns an empty string for names it does not recognise. setValue changes only the
 * near-end mute state.
 */
package rallavex.api.status;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;

/**
 * Audio status query handler.  See DefaultHandler for detailed API
 * documentation.
 * 
 * @see DefaultHandler
 */
final class AudioHandler extends DefaultHandler
{
    //---------------------------------------------------------------------
    //  Operations
    //---------------------------------------------------------------------
    
    public String getValue( String sVarName )
    {
        String sResult = "";

        // The dotted names are matched ignoring case. The others are case-sensitive.
        if( sVarName.equalsIgnoreCase( ISLOUDSPEAKER_NEAR ) )
        {
            sResult = this.getIsLoudspeakerLocal();
        }
        else if( sVarName.equals( "nearmutestatus" ) ||
                 sVarName.equalsIgnoreCase( MUTESTATUS_NEAR ) )
        {
            IConferenceStats audioStats = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
            // Reports False when no IConferenceStats service is registered.
            sResult = "False";
            if( null != audioStats && audioStats.getMuteStatus() ) sResult = "True";
        }
        else if( sVarName.equals( "farmutestatus" ) ||
                 sVarName.equalsIgnoreCase( MUTESTATUS_FAR ) )
        {
            IConferenceStats audioStats = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
            sResult = "False";
            // Far mute is True only while amIConference reports a positive value and the first
            // connection ID of the active conference is muted. The other connections are not
            // checked.
            if( audioStats != null && (audioStats.amIConference()>0) )
            {
                String[] id = audioStats.getAllConnectionIDs(audioStats.getActiveConference());

                if( (id != null) && (id.length > 0) && audioStats.areTheyMuted(id[0]) ) 
                    sResult = "True";
            }
        }
        else if( sVarName.equals( "hassubwoofer" ) )
        {
            if (FeatureSet.isSubwooferCapable())
                sResult = "True";
            else
                sResult = "False";
        }

        return( sResult );
    } // END getValue()

    
    public boolean setValue( String sVarName, String sVarValue )
    {
        // Names other than the near-mute ones make no change and still return true.
        boolean bResult = true;

        // Here the dotted name is compared with equals, so unlike in getValue it must match case
        // exactly.
        if( sVarName.equals( "nearmutestatus" ) || sVarName.equals( MUTESTATUS_NEAR ) )
        { // Set local mute status
            boolean bMute = rallavex.util.Math.atoiBoolean( sVarValue );
            IConferenceStats audioStats = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
            
            if( null != audioStats )
            {
                audioStats.muteNear( bMute );
            }
            else
            {
                // With no registered IConferenceStats service the mute cannot be applied, so false
                // is returned.
                bResult = false;
            } // END IF-ELSE:
        } // END IF:

        return bResult;
    } // END setValue()

    /**
     * Returns the string True or False rather than a boolean, so getValue can pass the result
     * straight through.
     */
    public String getIsLoudspeakerLocal()
    {
        if ( SystemSetting.isActiveLoudspeakerLocal() )
        {
            return "True";
        }
        else
        {
            return "False";
        }
    } // END getIsLoudspeakerLocal()
    
    //---------------------------------------------------------------------
    //  Attributes
    //---------------------------------------------------------------------

    private final String MUTESTATUS_NEAR = "audio.mutestatus.near";
    private final String MUTESTATUS_FAR  = "audio.mutestatus.far";
    private final String ISLOUDSPEAKER_NEAR = "audio.isloudspeaker.near";
    
} // END CLASS AudioHandler
