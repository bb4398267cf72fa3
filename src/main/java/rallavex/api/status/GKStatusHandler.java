package rallavex.api.status;

import rallavex.constants.GatekeeperStatus;

/**
 * Handles commands for gatekeeper status information.  See
 * DefaultHandler for detailed API documentation.
 * 
 * @see DefaultHandler
 */
public final class GKStatusHandler extends DefaultHandler
{
    //---------------------------------------------------------------------
    //  Operations
    //---------------------------------------------------------------------
    
    public String getValue( String sVarName )
    {
        String sResult = "";

        // Exact match, ignoring case. Any other name returns an empty string.
        if( sVarName.equalsIgnoreCase( "status.gatekeeper.ispathnavavailable" ) )
        {   
            sResult = "False";
            if( GatekeeperStatus.isPathNavigatorAvailable() ) sResult = "True";
        }

        return( sResult );
    } // END getValue()
    
} // END CLASS GKStatusHandler
