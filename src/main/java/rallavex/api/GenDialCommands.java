/*
 * Handles the gendial and gendialtonepots API commands, each of which takes a single DTMF digit.
 * onCommand chooses the handler by main command. Both handlers check the first parameter and then
 * write either an error or an echo of the command and digit. On success they pass the digit to
 * DoDTMFDigit, which sends it to the native VTX layer during a VTX conference and to the
 * sub-system otherwise.
 */
package rallavex.api;

import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.videoscreen.VScreenUtil;

/**
 *
 * This class is used to send out tones for DTMF generation.
 *
 */


final class GenDialCommands
    implements
        IAPICmdHandler
{
    // ========
    // = Data =
    // ========
	private static final String CMD_GENDIAL         = "gendial";
	private static final String CMD_GENDIALPOTS     = "gendialtonepots";
	private static final String DTMF_COMMAND        = "DTMF ";
	/**
	 * Prefix for the native message; the digit is appended, e.g. "vtx dial 0 5".
	 */
	private static final String VTX_DTMF_CMD        = "vtx dial 0 ";
           
    /**
     * The allowed digits; IsValidDTMFDigit accepts exactly one of these characters.
     */
    private static final String VALID_CHOICES       = "1234567890#*";
    /**
     * The error names the rejected input, e.g. command "55" not found.
     */
    private static final String	OUTPUT_ERR_INVALID_DIGIT = "command \"{0}\" not found.";
    private static final String OUTPUT_SUCCESS = "{0} {1}"; 

    /**
     * @see rallavex.api.IAPICmdHandler#onCommand(CommandProcessor, CommandInfo, IAPIClient)
     */
    public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean     bResult         = true ;
        processor.getEventRegistrar();

        // Any main command other than these two leaves bResult true and writes nothing.
        String sPrefix          =   cmdInfo.getMainCommand();

        if ( sPrefix.equals(CMD_GENDIAL) )
        {
            bResult = OnGenDial(cmdInfo, objClient);
        }
        else if ( sPrefix.equals(CMD_GENDIALPOTS) )
        {
            bResult = OnGenDialPOTS(cmdInfo, objClient);
        }

        return bResult;
    }
//--------------------------------------------------------------------------
//  GenDial Commands
//--------------------------------------------------------------------------

    private boolean OnGenDial(CommandInfo cmdInfo, IAPIClient objClient)
    {
        boolean	bResult		= true;

        // A missing parameter becomes "", which fails validation and gives the reply command ""
        // not found.
        String sDigit 	= cmdInfo.getParamsArray().length > 0 ? cmdInfo.getParamsArray()[0] : "";

        if ( !IsValidDTMFDigit ( sDigit ) )
        {
            String sResponse = APIFormatter.format(OUTPUT_ERR_INVALID_DIGIT,
                                                   new String[] { sDigit });
            objClient.writeResponse ( cmdInfo, sResponse );
            bResult = false;
        }
        else
        {
            DoDTMFDigit ( sDigit );
           	// The reply echoes the command and digit, e.g. "gendial 5".
           	String sResponse = APIFormatter.format(OUTPUT_SUCCESS,
                                                   new String[] { cmdInfo.getMainCommand(), sDigit });
            objClient.writeResponse( cmdInfo, sResponse );
        }

        return bResult;
    }

    /**
     * Same validation, routing and replies as OnGenDial; only the echoed command name differs.
     */
    private boolean OnGenDialPOTS( CommandInfo cmdInfo, IAPIClient objClient )
    {
        boolean	bResult		= true;

        String sDigit 	= cmdInfo.getParamsArray().length > 0 ? cmdInfo.getParamsArray()[0] : "";

        if ( !IsValidDTMFDigit ( sDigit ) )
        {
            String sResponse = APIFormatter.format( OUTPUT_ERR_INVALID_DIGIT,
                                                   new String[] { sDigit } );
            objClient.writeResponse ( cmdInfo, sResponse );
            bResult = false;
        }
        else
        {
            DoDTMFDigit ( sDigit );
            String sResponse = APIFormatter.format( OUTPUT_SUCCESS,
                                                   new String[] { cmdInfo.getMainCommand(), sDigit } );
            objClient.writeResponse( cmdInfo, sResponse );
        }

        return bResult;
    }

    private boolean IsValidDTMFDigit( String sDigit )
    {
        // The length check comes first because indexOf also finds longer strings such as "12" or
        // "90" in VALID_CHOICES; without it those would pass.
        return ( sDigit.length() == 1 && VALID_CHOICES.indexOf( sDigit ) != -1 );
    }

    /*
     * Route command to vtx subsystem or ui through sub
     */

    private void DoDTMFDigit ( String sDigit )
    {
        IConferenceStats confStats = (IConferenceStats)InterfaceStore.getInstance().get ( "IConferenceStats" );

        // The VTX path needs both conditions: amIConference equal to 1 and a positive
        // amIVTXConference result.
        if ( confStats.amIConference() == 1 && confStats.amIVTXConference() > 0)
        {
            NativeAccess inst = NativeAccess.getInstance();
            inst.sendMessage( VTX_DTMF_CMD + sDigit );
        }
        else // route to sub
        {
            // Outside a VTX conference, the digit's bytes go to the sub-system.
            VScreenUtil.sendDTMFToneToSubSystem(sDigit.getBytes());
        }

    }

}
