/*
 * Answers call status queries as strings, using the IConferenceStats service and the
 * ConferenceManager's active conference. Unknown names give False.
 */
package rallavex.api.status;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;

/**
 * Handles command related to calls and conference calls.  See
 * DefaultHandler for API documentation.
 * 
 * @see DefaultHandler
 */
final class CallHandler extends DefaultHandler
{
    public String getValue( String sVarName )
    {
        String sResult = "";

        if( sVarName.equals( "isinacall" ) )
        {
            IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
            sResult = "False";
            // Any positive amIConference value counts as being in a call.
            if( null != confStats && confStats.amIConference() > 0 ) sResult = "True";
        }
        else if( sVarName.equals( "numconnections" ) )
        {
            IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get( "IConferenceStats" );
            int nConnections = 0;
            // Reports 0 when no IConferenceStats service is registered.
            if( null != confStats ) nConnections = confStats.amIConference();
            sResult = String.valueOf( nConnections );
        }
        else if( sVarName.toLowerCase().startsWith("call.ischair") )
        {        
            sResult = "False";
            Conference conf = ConferenceManager.getInstance().getActiveConf();
            if( (conf != null) && (conf.getChairAquired()) )
                sResult = "True";
        }
        else
        {
            // Unknown names give False here, not an empty string.
            sResult = "False";
        }

        return( sResult );
    } // END getValue()
}
