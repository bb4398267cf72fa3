/*
 * Reorders the video or voice dial-preference lists. onCommand reads a protocol and a 1-based slot
 * from the parameters, and validateCallType checks that protocol against the main command. A valid
 * pair is passed to NetworkPreferenceConfig.moveNetworkPerference together with the matching
 * preference name. With no parameters the client gets the list of accepted protocols instead, and
 * a bad protocol or a missing or zero slot gets an error text.
 */
package rallavex.api;

import rallavex.configuration.NetworkPreferenceConfig;

final class CallOrderCmds implements IAPICmdHandler
{

  // Command Strings

  private static final String VIDEO_CMD = "videocallorder";
  private static final String VOICE_CMD = "voicecallorder";

  private static final String VIDEO_ISDN = "isdn";
  private static final String VIDEO_H323 = "h323";
  private static final String VIDEO_SIP = "sip";           //rallavex sip specific
  private static final String VIDEO_IP_GATEWAY = "gateway323";
  private static final String VIDEO_ISDN_GATEWAY = "gateway320";

  private static final String VOICE_POTS = "pots";
  private static final String VOICE_VTX = "vtx";
  private static final String VOICE_ISDN = "isdn_phone";
  private static final String VOICE_SIP = "sip_speakerphone";

  // Text Strings

  private static final String OUTPUT_ERR_INVALID_DIGIT =
    "command \"{0}\" not found.";

  private static final String OUTPUT_SUCCESS =
    "{0} {1}";

  private static final String VALID_SUBCOMMANDS =
    "Valid subcommands:\n";

  private static final String OUTPUT_MISSING_SLOT =
    "{0} missing slot number";

  /**
   * True only when sProtocol is one of the names accepted for sCmd: h323, sip or gateway320 for
   * videocallorder, and pots, vtx, isdn_phone or sip_speakerphone for voicecallorder; any other
   * main command gives false. All comparisons are case-sensitive.
   */
  private boolean validateCallType(String sCmd, String sProtocol)
  {
    boolean bFound = false;

    // Video protocols
    if (sCmd.equals(VIDEO_CMD))
    {
      if (sProtocol.equals(VIDEO_H323) ||
          sProtocol.equals(VIDEO_SIP) ||
          sProtocol.equals(VIDEO_ISDN_GATEWAY))
      {
        bFound = true;
      }
    }
    // Voice protocols
    else if (sCmd.equals(VOICE_CMD))
    {
      if (sProtocol.equals(VOICE_POTS) ||
          sProtocol.equals(VOICE_VTX) ||
          sProtocol.equals(VOICE_ISDN) ||
          sProtocol.equals(VOICE_SIP))
      {
        bFound = true;
      }

    }

    return bFound;
  }

  /**
   * Returns the result of the move, so it is false whenever no move is attempted, even though a
   * response line was written.
   */
  public boolean onCommand
    (CommandProcessor objCommand, CommandInfo cmdInfo, IAPIClient objClient)
  {
    boolean bResult = false;

    String sCmd = cmdInfo.getMainCommand();
    String [] sParams = cmdInfo.getParamsArray();

    String sProtocol = (0 < sParams.length) ? sParams[0] : null;
    // A missing or non-numeric slot becomes 0 here, which the check below reports as a missing
    // slot.
    int nSlot = (1 < sParams.length) ? rallavex.util.Math.atoi(sParams[1]) : 0;

    if (0 != sParams.length && null != sProtocol
        && 0 != sProtocol.length())
    {
      boolean bValedSubCmd = validateCallType(sCmd, sProtocol);

      // subcommand not correct.
      if (!bValedSubCmd)
      {
        String sResponse = APIFormatter.format
          (OUTPUT_ERR_INVALID_DIGIT,
           sProtocol);

        objClient.writeResponse(cmdInfo, sResponse);
      }
      // else no slot number
      else if (1 == sParams.length ||
               0 == nSlot)
      {
        // else the slot number is not included or zero.
        String sResponse = APIFormatter.format
          (OUTPUT_MISSING_SLOT,
           sCmd);

        objClient.writeResponse(cmdInfo, sResponse);
      }
      else
      {
        // WE HAVE A MOVE!

        // Supports slot nums 1 based.
        nSlot -= 1;

        // The slot was shifted from 1-based to 0-based just above, so for "videocallorder h323 2"
        // the protocol is moved to index 1.
        if (sCmd.equals(VIDEO_CMD))
        {
          bResult = NetworkPreferenceConfig.moveNetworkPerference
            (sProtocol, nSlot, "networkvideodialpreference", null);
        }
        else if (sCmd.equals(VOICE_CMD))
        {
          bResult = NetworkPreferenceConfig.moveNetworkPerference
            (sProtocol, nSlot, "networkvoicedialpreference", null);
        }

        // The reply echoes the command and its raw parameters, for example "videocallorder h323
        // 2", whatever the move returned.
        String sResponse = APIFormatter.format
          (OUTPUT_SUCCESS,
          sCmd, cmdInfo.getParamString());

        objClient.writeResponse(cmdInfo, sResponse);
      }
    }
    else
    {
      // Send Available Protocols
      String sResponse = VALID_SUBCOMMANDS;

      // The names listed here are the ones validateCallType accepts for each command, each
      // followed by a comma.
      if (sCmd.equals(VIDEO_CMD))
      {
        sResponse += (VIDEO_H323 + ", " + VIDEO_SIP + ", " +
            VIDEO_ISDN_GATEWAY + ",");
      }
      else if (sCmd.equals(VOICE_CMD))
      {
        sResponse += (VOICE_POTS + ", " +  VOICE_VTX + ", " +
            VOICE_ISDN + ", " + VOICE_SIP + ",");
      }

      objClient.writeResponse(cmdInfo, sResponse);
    }

    return bResult;
  }
}
