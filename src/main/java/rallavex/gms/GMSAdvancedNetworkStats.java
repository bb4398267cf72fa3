/*
 * Collects one set of advanced network statistics per connection into a 31-slot string array, then
 * renders that array as XML and as a pipe-delimited string. getXML and getDelimitedString fetch a
 * fresh list of String[] records from the updater interface, pass each record to processStatsData,
 * and then read the m_xml_Output or m_delim_Output buffer. generateXML fills every slot for one
 * connection from a StatsData snapshot and the far-site and encryption fields, then calls writeXML
 * and writeDelimitedString, which append to those buffers. The array is shared state that is
 * reused for each connection, and the writers select slots by fixed index. Slots 0 to 3 hold
 * identity values, 4 to 19 alternate between transmit (even) and receive (odd), 20 to 27 hold
 * H.320 data fields, and 28, 29 and 30 hold FEC errors, encryption and connection status.
 */
package rallavex.gms;

import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;

/* class: GMSAdvancedNetworkStats
 * description: This class gathers the Advanced Network Stats
 *  and outputs them in an XML or Delimited string format.
 */

public final class GMSAdvancedNetworkStats extends GMSBaseStats {
   // stats values, indexed positionally
   private String[] m_advancedNetworkStatsValues = new String[31];

   // INetworkStatsUpdater Interface
   private INetworkStatsUpdater m_networkStatsUpdaterInterface =
      (INetworkStatsUpdater)InterfaceStore.getInstance().get("INetworkStatsUpdater");

   /**
    * Rebuilds the whole slot array for one connection and then emits it in both output formats.
    * tempCxnType is compared ignoring case with h323, sip and h320, and that choice decides which
    * of slots 12 to 27 carry data.
    */
   protected void generateXML (String tempCxnType,
                                int totalCxns,
                                int totalCalls,
                                int totalCommChannels,
                                StatsData tempStatsData)
   {
      String currentConnectionID;

      // extract data from StatsData container
      String[] tempCxnInfo = tempStatsData.getCurrentConnectionInfoSnapshot();
      // The call-info snapshot is only read by case 3, where it goes into the connection type
      // display.
      String[][] tempCallInfo = tempStatsData.getCurrentCallInfoSnapshot();
      tempStatsData.getCurrentCommChannelInfoSnapshot();

      // Element 0 of the connection snapshot is the connection ID that writeXML maps to the id
      // attribute. This read sits outside the per-slot try, so a null or empty snapshot throws out
      // of generateXML instead of being absorbed per slot.
      currentConnectionID = tempCxnInfo[0];

      // Advanced Stats Section
      // iterate positionally thru advanced data array
      for (int i=0; i<m_advancedNetworkStatsValues.length; i++) {
         // newVal is declared inside the loop, so it is null at the start of every slot. Any case
         // that finds no data therefore stores nullCheck(null).
         String newVal = null;
         // Each slot has its own try, so a parse failure or a null tempCxnType affects only slot i
         // through the catch, and the loop moves on to the next index.
         try {
            // The switch has no cases 20 to 27, so those iterations change nothing. The values
            // that cases 12 to 19 wrote into slots 20 to 27 earlier in the same pass therefore
            // survive, because indexes are visited in increasing order.
            switch (i) {
               case 0: // far site name
                  m_advancedNetworkStatsValues[0] =
                     BigBadMama.nullCheck(m_farSiteName);
                  break;
               case 1: // far site number
                  m_advancedNetworkStatsValues[1] =
                     BigBadMama.nullCheck(m_farSiteNumber);
                  break;
               case 2: // far site system type
                  m_advancedNetworkStatsValues[2] =
                     BigBadMama.nullCheck(m_farSiteSystemType);
                  break;
               case 3: // connection type
                  m_advancedNetworkStatsValues[3] =
                     BigBadMama.nullCheck(
                        getConnectionTypeDisplay(tempCxnType, tempCallInfo));
                  break;

               case 4: // transmit audio rate
               {
                  // findCommChanValue takes a channel name and a column number; column 6 is read
                  // here for the audio and video rates in cases 4 to 7.
                  String audioTxRate = tempStatsData.findCommChanValue("audioTx", 6);
                  // A null or empty value skips formatting, so the slot gets nullCheck(null)
                  // rather than a bare " K".
                  if (audioTxRate != null && audioTxRate.length() > 0) {
                     newVal = audioTxRate;
                     // The helper is given the "k" suffix before " K" is appended, so every stored
                     // rate ends with a space and a capital K.
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[4] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 5: // receive audio rate
               {
                  // Same steps as case 4, but on the audioRx channel, feeding the receive slot.
                  String audioRxRate = tempStatsData.findCommChanValue("audioRx", 6);
                  if (audioRxRate != null && audioRxRate.length() > 0) {
                     newVal = audioRxRate;
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[5] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 6: // transmit video rate
               {
                  // Same as the audio rates, but on the videoTx channel.
                  String videoTxRate = tempStatsData.findCommChanValue("videoTx", 6);
                  if (videoTxRate != null && videoTxRate.length() > 0) {
                     newVal = videoTxRate;
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[6] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 7: // receive video rate
               {
                  String videoRxRate = tempStatsData.findCommChanValue("videoRx", 6);
                  if (videoRxRate != null && videoRxRate.length() > 0) {
                     newVal = videoRxRate;
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[7] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 8: // transmit video rate used
               {
                  // Column 7 holds the rate used, while column 6 in case 6 holds the rate on the
                  // same channel.
                  String videoTxRateUsed = tempStatsData.findCommChanValue("videoTx", 7);
                  if (videoTxRateUsed != null && videoTxRateUsed.length() > 0) {
                     newVal = videoTxRateUsed;
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[8] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 9: // receive video rate used
               {
                  // Receive counterpart of case 8, reading column 7 of videoRx.
                  String videoRxRateUsed = tempStatsData.findCommChanValue("videoRx", 7);
                  if (videoRxRateUsed != null && videoRxRateUsed.length() > 0) {
                     newVal = videoRxRateUsed;
                     newVal = m_statsHelp.stripTrailingFormatting(newVal, "k");
                     newVal = newVal + " K";
                  }
                  m_advancedNetworkStatsValues[9] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 10: // transmit video frame rate
               {
                  String videoTxFrameRate = tempStatsData.findCommChanValue("videoTx", 8);
                  if (videoTxFrameRate != null && videoTxFrameRate.length() > 0) {
                     // The value is parsed as a double and formatted with ONE_DECIMAL_PLACE. A
                     // non-numeric string throws NumberFormatException, and the catch then resets
                     // slot 10.
                     newVal = BigBadMama.ONE_DECIMAL_PLACE.format(Double.valueOf(videoTxFrameRate).doubleValue());
                  }
                  m_advancedNetworkStatsValues[10] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 11: // receive video frame rate
               {
                  String videoRxFrameRate = tempStatsData.findCommChanValue("videoRx", 8);
                  if (videoRxFrameRate != null && videoRxFrameRate.length() > 0) {
                     // Same parse and format as case 10. A value that does not parse leaves slot
                     // 11 to the catch.
                     newVal = BigBadMama.ONE_DECIMAL_PLACE.format(Double.valueOf(videoRxFrameRate).doubleValue());
                  }
                  m_advancedNetworkStatsValues[11] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 12: // transmit video packet loss
               {
                  // Cases 12 to 19 each write two slots: their own and the one eight higher (here
                  // 12 and 20). For h323 or sip the higher slot gets nullCheck(null). For h320
                  // with the sim flag set, the own slot gets nullCheck(null) and the higher slot
                  // gets a fixed label.
                  String newTxLSDProtocol = null;

                  // A null tempCxnType throws here, and the catch then resets only slot 12.
                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     String videoTxPktLoss = tempStatsData.findCommChanValue("videoTx", 11);
                     // Packet loss is stored exactly as returned from column 11, with no suffix
                     // handling, unlike the rates and jitter.
                     newVal = videoTxPktLoss;
                  } else {
                     // m_includeDataConfFieldsSim gates the H.320 labels. When it is false, or the
                     // type matches none of h323, sip and h320, both slots get nullCheck(null).
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           // This is a fixed label string, not a value read from tempStatsData.
                           newTxLSDProtocol = "TxLSDProtocol";
                        }
                     }
                  }

                  // Both assignments come after the branch, so a normal pass always sets slot 12
                  // and slot 20.
                  m_advancedNetworkStatsValues[12] =
                     BigBadMama.nullCheck(newVal);
                  // new transmit low speed data protocol (LSDProtocol)
                  m_advancedNetworkStatsValues[20] =
                     BigBadMama.nullCheck(newTxLSDProtocol);
               }
               break;

               case 13: // receive video packet loss
               {
                  String newRxLSDProtocol = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     String videoRxPktLoss = tempStatsData.findCommChanValue("videoRx", 11);
                     // Receive packet loss for h323 or sip, read from column 11 of videoRx.
                     newVal = videoRxPktLoss;
                  } else {
                     // re-use this new field for H.320 to determine if this connection
                     // is configured to receive Data on the far end
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newRxLSDProtocol = "RxLSDProtocol";
                        }
                     }
                  }

                  // Slot 21 is the receive LSD protocol slot that only the RECEIVE pass of
                  // writeXML prints.
                  m_advancedNetworkStatsValues[13] =
                     BigBadMama.nullCheck(newVal);
                  // new receive low speed data protocol (LSDProtocol)
                  m_advancedNetworkStatsValues[21] =
                     BigBadMama.nullCheck(newRxLSDProtocol);
               }
               break;

               case 14: // transmit video jitter
               {
                  String newTxLSDRate = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Jitter comes from column 13. When it is present, it is normalized with the
                     // "ms" suffix below.
                     String videoTxJitter = tempStatsData.findCommChanValue("videoTx", 13);
                     if (videoTxJitter != null && videoTxJitter.length() > 0) {
                        newVal = videoTxJitter;
                        // As with the rates, the helper gets the suffix and then " ms" is
                        // appended, so stored jitter ends with a space and ms.
                        newVal = m_statsHelp.stripTrailingFormatting(newVal, "ms");
                        newVal = newVal + " ms";
                     }
                  } else {
                     // re-use this new field for H.320 to contain the Tx LSD rate (LSDRate)
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newTxLSDRate = "TxLSDRate";
                        }
                     }
                  }

                  // Slot 22 pairs with slot 14. Only one of the two can hold data for a given
                  // connection type.
                  m_advancedNetworkStatsValues[14] =
                     BigBadMama.nullCheck(newVal);
                  // new transmit low speed data rate field (LSDRate)
                  m_advancedNetworkStatsValues[22] =
                     BigBadMama.nullCheck(newTxLSDRate);
               }
               break;

               case 15: // receive video jitter
               {
                  String newRxLSDRate = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Receive video jitter from column 13 of videoRx. The H.320 branch below
                     // fills slot 23 instead.
                     String videoRxJitter = tempStatsData.findCommChanValue("videoRx", 13);
                     if (videoRxJitter != null && videoRxJitter.length() > 0) {
                        newVal = videoRxJitter;
                        newVal = m_statsHelp.stripTrailingFormatting(newVal, "ms");
                        newVal = newVal + " ms";
                     }
                  } else {
                     // re-use this new field for H.320 to contain the Rx LSD rate (LSDRate)
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newRxLSDRate = "RxLSDRate";
                        }
                     }
                  }

                  m_advancedNetworkStatsValues[15] =
                     BigBadMama.nullCheck(newVal);
                  // new receive low speed data rate field (LSDRate)
                  m_advancedNetworkStatsValues[23] =
                     BigBadMama.nullCheck(newRxLSDRate);
               }
               break;

               case 16: // transmit audio packet loss
               {
                  String newTxMLPProtocol = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Audio packet loss uses the same column 11 as video packet loss, but on the
                     // audioTx channel.
                     String audioTxPktLoss = tempStatsData.findCommChanValue("audioTx", 11);
                     newVal = audioTxPktLoss;
                  } else {
                     // re-use this new field for H.320 to determine if this connection
                     // is configured to transmit Data on the far end
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newTxMLPProtocol = "TxMLPProtocol";
                        }
                     }
                  }

                  // Slot 24 takes the transmit MLP protocol label on the H.320 path and
                  // nullCheck(null) otherwise.
                  m_advancedNetworkStatsValues[16] =
                     BigBadMama.nullCheck(newVal);
                  // new transmit multi-link procedure protocol (MLPProtocol)
                  m_advancedNetworkStatsValues[24] =
                     BigBadMama.nullCheck(newTxMLPProtocol);
               }
               break;

               case 17: // receive audio packet loss
               {
                  String newRxMLPProtocol = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Receive audio packet loss from column 11 of audioRx, stored without suffix
                     // handling.
                     String audioRxPktLoss = tempStatsData.findCommChanValue("audioRx", 11);
                     newVal = audioRxPktLoss;
                  } else {
                     // re-use this new field for H.320 to determine if this connection
                     // is configured to receive Data on the far end
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newRxMLPProtocol = "RxMLPProtocol";
                        }
                     }
                  }

                  m_advancedNetworkStatsValues[17] =
                     BigBadMama.nullCheck(newVal);
                  // new receive multi-link procedure protocol (MLPProtocol)
                  m_advancedNetworkStatsValues[25] =
                     BigBadMama.nullCheck(newRxMLPProtocol);
               }
               break;

               case 18: // transmit audio jitter
               {
                  String newTxMLPRate = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Audio jitter reads column 13 of audioTx and gets the same "ms"
                     // normalization as video jitter.
                     String audioTxJitter = tempStatsData.findCommChanValue("audioTx", 13);
                     if (audioTxJitter != null && audioTxJitter.length() > 0) {
                        newVal = audioTxJitter;
                        newVal = m_statsHelp.stripTrailingFormatting(newVal, "ms");
                        newVal = newVal + " ms";
                     }
                  } else {
                     // re-use this new field for H.320 to contain the Tx MLP rate (MLPRate)
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newTxMLPRate = "TxMLPRate";
                        }
                     }
                  }

                  // Slots 18 and 26 close the transmit group. Cases 19 and 27 are their receive
                  // counterparts.
                  m_advancedNetworkStatsValues[18] =
                     BigBadMama.nullCheck(newVal);
                  // new transmit multi-link procedure rate field (MLPRate)
                  m_advancedNetworkStatsValues[26] =
                     BigBadMama.nullCheck(newTxMLPRate);
               }
               break;

               case 19: // receive audio jitter
               {
                  String newRxMLPRate = null;

                  if (tempCxnType.equalsIgnoreCase("h323") || tempCxnType.equalsIgnoreCase("sip")) {
                     // Receive audio jitter from column 13 of audioRx.
                     String audioRxJitter = tempStatsData.findCommChanValue("audioRx", 13);
                     if (audioRxJitter != null && audioRxJitter.length() > 0) {
                        newVal = audioRxJitter;
                        newVal = m_statsHelp.stripTrailingFormatting(newVal, "ms");
                        newVal = newVal + " ms";
                     }
                  } else {
                     // re-use this new field for H.320 to contain the Rx MLP rate (MLPRate)
                     if (m_includeDataConfFieldsSim) {
                        // H.320 + SIM:
                        if (tempCxnType.equalsIgnoreCase("h320")) {
                           newRxMLPRate = "RxMLPRate";
                        }
                     }
                  }

                  // Slot 27 is the last slot filled through the eight-higher pairing.
                  m_advancedNetworkStatsValues[19] =
                     BigBadMama.nullCheck(newVal);
                  // new receive multi-link procedure rate field (MLPRate)
                  m_advancedNetworkStatsValues[27] =
                     BigBadMama.nullCheck(newRxMLPRate);
               }
               break;

               case 28: // video FEC errors (transmit + receive)
               {
                  // Column 9 of the video channels holds FEC error counts for each direction, and
                  // the two are summed into one slot.
                  String fecTxErrors = tempStatsData.findCommChanValue("videoTx", 9);
                  String fecRxErrors = tempStatsData.findCommChanValue("videoRx", 9);
                  int totalFecErrors = 0;
                  int fecTxErrorsInt = 0;
                  int fecRxErrorsInt = 0;

                  // "---", null and empty all count as zero. For example, "4" and "---" give "4",
                  // "4" and "7" give "11", and two missing values give "0". A value such as "4.5"
                  // throws, and the catch resets slot 28.
                  if (fecTxErrors != null && fecTxErrors.length() > 0 && !fecTxErrors.equals("---")) {
                     fecTxErrorsInt = Integer.parseInt(fecTxErrors);
                  }
                  if (fecRxErrors != null && fecRxErrors.length() > 0 && !fecRxErrors.equals("---")) {
                     fecRxErrorsInt = Integer.parseInt(fecRxErrors);
                  }
                  // This is plain int addition, so the two counts must fit in an int together.
                  totalFecErrors = fecTxErrorsInt + fecRxErrorsInt;
                  newVal = Integer.toString(totalFecErrors);
                  m_advancedNetworkStatsValues[28] =
                     BigBadMama.nullCheck(newVal);
               }
               break;

               case 29: // encryption
                  // Disabled encryption gives "Disabled", enabled but not secure gives "Off", and
                  // secure gives the formatted algorithm text, or "---" when that text is null or
                  // empty.
                  if (m_encryptionEnabled) {
                     if (m_conferenceSecure) {
                        String displayEncryptString = formatEncryptionData();
                        if (displayEncryptString != null && displayEncryptString.length() > 0) {
                           newVal = displayEncryptString;
                        } else {
                           newVal = "---";
                        }
                     } else {
                        newVal = "Off";
                     }
                  } else {
                     newVal = "Disabled";
                  }
                  m_advancedNetworkStatsValues[29] =
                     BigBadMama.nullCheck(newVal);
                  break;

               case 30: // connection status
                  // Unlike the other slots, this value is stored without nullCheck. A null element
                  // stays null and both writers skip it. A snapshot shorter than 13 elements
                  // throws and falls to the catch.
                  m_advancedNetworkStatsValues[30] =
                     tempCxnInfo[12];
            } // end of switch
         }  // end of try
         catch (Exception e) {
            // The reset writes only slot i. A paired slot above 19 keeps whatever it held before.
            m_advancedNetworkStatsValues[i] = BigBadMama.nullCheck(null);
         }
      }  // end of For-Loop

      // kick-off the output of the gathered stats data
      m_totalUpdates++;
      // Both writers read the array just filled, so they must run after the loop and before the
      // next connection overwrites it.
      writeXML(currentConnectionID);
      writeDelimitedString();
   }

   // helper function used by generateXML()
   private String formatEncryptionData()
   {
      // Builds the encryption display text from the encryption algorithm, key exchange algorithm
      // and checkcode. It returns null, and case 29 then shows "---", unless both algorithms are
      // present.
      String rc = null;
      String tempEncryptionAlg;
      String tempKeyExchangeAlg;
      String tempKeyExchangeCheckcode;

      // Default to "---" if one of these is null
      tempEncryptionAlg = BigBadMama.nullCheck(m_encryptionAlg, "---");
      tempKeyExchangeAlg = BigBadMama.nullCheck(m_keyExchangeAlg, "---");
      tempKeyExchangeCheckcode = BigBadMama.nullCheck(m_keyExchangeCheckcode, "---");

      // A field whose value is literally "---" counts as missing, just like a null one.
      if (tempEncryptionAlg.equals("---") || tempKeyExchangeAlg.equals("---")) {
         ; // rc = null
      } else {
         // Example: "aes", "dh" and "1234" give "AES  |  DH  |  1234", with two spaces on each
         // side of every bar.
         rc = tempEncryptionAlg.toUpperCase() +
             " " + " " + "|" + " " + " ";
         rc += tempKeyExchangeAlg.toUpperCase() +
             " " + " " + "|" + " " + " ";
         // The checkcode is not upper-cased and is not checked, so it may appear as "---".
         rc += tempKeyExchangeCheckcode;
      }
      return rc;
   }

   // escapes text for use as XML character data
   private static String escapeXml(String s)
   {
      // s must not be null, since s.length() is called at once. Callers pass only slots already
      // checked as non-empty. Example: "A&B" becomes "A&amp;B".
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            // Only these five characters are replaced; every other character, control characters
            // included, is copied unchanged.
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /* Output these stats into an XML string */
   protected void writeXML (String currentCxnID) {
      // Appends one CONNECTION element to m_xml_Output in four passes over the array: identity,
      // TRANSMIT, RECEIVE, then extra. Within each pass, tags follow slot order. An exception is
      // swallowed and leaves whatever was already appended, possibly without the closing tag.
      try {
         // Start Connection Element
         m_xml_Output.append("<CONNECTION id=\""
               + BigBadMama.nullCheck(
                     GMSAgent.getInstance().getGMSConnectionID(currentCxnID))
               + "\">");

         //  output advanced stats
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++){
            String tempDataVal = m_advancedNetworkStatsValues[i];
            // Null or empty slots produce no tag at all, so a missing value leaves no trace in the
            // XML.
            if (tempDataVal != null && tempDataVal.length() > 0){
               String tempLine = null;

               switch (i) {
                  case 0:
                     // Only slots 0 to 3 and slot 29 go through escapeXml; the measurement values
                     // are appended as they are.
                     tempLine = "<FARSITENAME>"+escapeXml(tempDataVal)+"</FARSITENAME>";
                  break;
                  case 1:
                     tempLine = "<FARSITENUMBER>"+escapeXml(tempDataVal)+"</FARSITENUMBER>";
                  break;
                  case 2:
                     tempLine = "<FARSITESYSTEM>"+escapeXml(tempDataVal)+"</FARSITESYSTEM>";
                  break;
                  case 3:
                     tempLine = "<CALLTYPE>"+escapeXml(tempDataVal)+"</CALLTYPE>";
                  break;
               }  // end of switch

               if (tempLine != null) {
                  m_xml_Output.append(tempLine);
               }
            }
         }  // end of for loop


         // TRANSMIT and RECEIVE are always written, so a connection with no transmit data still
         // gets an empty TRANSMIT element.
         m_xml_Output.append("<TRANSMIT>");
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++)
         {
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0)
            {
               String tempLine = null;
               switch (i)
               {
                  // -- TRANSMIT --
                  case 4:
                     // The transmit pass takes the even slots 4 to 18 plus 20, 22, 24 and 26.
                     tempLine = "<AUDIORATE>"+tempDataVal+"</AUDIORATE>";
                  break;
                  case 6:
                     tempLine = "<VIDEORATE>"+tempDataVal+"</VIDEORATE>";
                  break;
                  case 8:
                     tempLine = "<VIDEORATEUSED>"+tempDataVal+"</VIDEORATEUSED>";
                  break;
                  case 10:
                     tempLine = "<VIDEOFRAMERATE>"+tempDataVal+"</VIDEOFRAMERATE>";
                  break;
                  case 12:
                     tempLine = "<VIDEOPACKETLOSS>"+tempDataVal+"</VIDEOPACKETLOSS>";
                  break;
                  case 14:
                     tempLine = "<VIDEOJITTER>"+tempDataVal+"</VIDEOJITTER>";
                  break;
                  case 16:
                     tempLine = "<AUDIOPACKETLOSS>"+tempDataVal+"</AUDIOPACKETLOSS>";
                  break;
                  case 18:
                     tempLine = "<AUDIOJITTER>"+tempDataVal+"</AUDIOJITTER>";
                  break;
                  case 20:
                     // The LSD and MLP tags only carry data on the H.320 path, because slots 20 to
                     // 27 are otherwise nullCheck(null).
                     tempLine = "<LSDPROTOCOL>"+tempDataVal+"</LSDPROTOCOL>";
                  break;
                  case 22:
                     tempLine = "<LSDRATE>"+tempDataVal+"</LSDRATE>";
                  break;
                  case 24:
                     tempLine = "<MLPPROTOCOL>"+tempDataVal+"</MLPPROTOCOL>";
                  break;
                  case 26:
                     tempLine = "<MLPRATE>"+tempDataVal+"</MLPRATE>";
                  break;
               }  // end of transmit switch
               if (tempLine != null) {
                  m_xml_Output.append(tempLine);
               }
            }
         }  // end of for-loop
         m_xml_Output.append("</TRANSMIT>");


         m_xml_Output.append("<RECEIVE>");
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++)
         {
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0)
            {
               String tempLine = null;
               switch (i)
               {
                  // -- RECEIVE --
                  case 5:
                     // The receive pass mirrors the transmit one with the odd slots, reusing the
                     // same tag names inside RECEIVE.
                     tempLine = "<AUDIORATE>"+tempDataVal+"</AUDIORATE>";
                  break;
                  case 7:
                     tempLine = "<VIDEORATE>"+tempDataVal+"</VIDEORATE>";
                  break;
                  case 9:
                     tempLine = "<VIDEORATEUSED>"+tempDataVal+"</VIDEORATEUSED>";
                  break;
                  case 11:
                     tempLine = "<VIDEOFRAMERATE>"+tempDataVal+"</VIDEOFRAMERATE>";
                  break;
                  case 13:
                     tempLine = "<VIDEOPACKETLOSS>"+tempDataVal+"</VIDEOPACKETLOSS>";
                  break;
                  case 15:
                     tempLine = "<VIDEOJITTER>"+tempDataVal+"</VIDEOJITTER>";
                  break;
                  case 17:
                     tempLine = "<AUDIOPACKETLOSS>"+tempDataVal+"</AUDIOPACKETLOSS>";
                  break;
                  case 19:
                     tempLine = "<AUDIOJITTER>"+tempDataVal+"</AUDIOJITTER>";
                  break;
                  case 21:
                     tempLine = "<LSDPROTOCOL>"+tempDataVal+"</LSDPROTOCOL>";
                  break;
                  case 23:
                     tempLine = "<LSDRATE>"+tempDataVal+"</LSDRATE>";
                  break;
                  case 25:
                     tempLine = "<MLPPROTOCOL>"+tempDataVal+"</MLPPROTOCOL>";
                  break;
                  case 27:
                     tempLine = "<MLPRATE>"+tempDataVal+"</MLPRATE>";
                  break;
               }  // end of receive switch
               if (tempLine != null) {
                  m_xml_Output.append(tempLine);
               }
            }
         }
         m_xml_Output.append("</RECEIVE>");

         // The extra pass covers only slots 28 and 29. Slot 30, the connection status, is written
         // only to the delimited output.
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++)
         {
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0)
            {
               String tempLine = null;

               switch (i)
               {
                  // -- EXTRA --
                  case 28:
                     tempLine = "<VIDEOFECERRORS>"+tempDataVal+"</VIDEOFECERRORS>";
                  break;
                  case 29:
                     // Encryption text is escaped, unlike the numeric FEC count above.
                     tempLine = "<ENCRYPTION>"+escapeXml(tempDataVal)+"</ENCRYPTION>";
                  break;
               }  // end of extra switch
               if (tempLine != null) {
                  m_xml_Output.append(tempLine);
               }
            }
         }


         // End Connection Element
         m_xml_Output.append("</CONNECTION>");
      }
      catch (Exception e){}
   }

   /* Output these stats into an Delimited String */
   protected void writeDelimitedString () {
      // Writes the same slots as writeXML in the same group order, plus slot 30, each followed by
      // "|", so the result ends with a bar. Null or empty slots add nothing, not even a bar, so
      // field positions shift when values are missing. An exception is swallowed and leaves the
      // partial output.
      try {
         // output advanced stats
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++){
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0) {
               String tempLine = null;

               switch (i) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                     tempLine = tempDataVal;
                  break;
               }  // end of switch

               if (tempLine != null) {
                  // The value goes through addQuotesForEmbeddedDelimChar with the same "|"
                  // delimiter that is appended after it.
                  String workingTempLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
                  m_delim_Output.append(workingTempLine + "|");
               }
            }
         }  // end of for-loop (output advanced stats)

         // output "transmit" stats of advanced stats
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++){
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0) {
               String tempLine = null;

               switch (i) {
                  // -- TRANSMIT --
                  case 4:
                  case 6:
                  case 8:
                  case 10:
                  case 12:
                  case 14:
                  case 16:
                  case 18:
                  case 20:
                  case 22:
                  case 24:
                  case 26:
                     // Transmit fields come out in slot order: rates, frame rate, packet loss,
                     // jitter, then the H.320 LSD and MLP fields.
                     tempLine = tempDataVal;
                  break;
               }  // end of switch

               if (tempLine != null){
                  String workingTxLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
                  m_delim_Output.append(workingTxLine + "|");
               }
            }
         }  // end of for-loop (output "transmit" advanced stats)

         // output "receive" stats of advanced stats
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++){
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0) {
               String tempLine = null;

               switch (i) {
                  // -- RECEIVE --
                  case 5:
                  case 7:
                  case 9:
                  case 11:
                  case 13:
                  case 15:
                  case 17:
                  case 19:
                  case 21:
                  case 23:
                  case 25:
                  case 27:
                     // Receive fields follow the transmit ones, in the same relative order.
                     tempLine = tempDataVal;
                  break;
               }  // end of switch

               if (tempLine != null) {
                  String workingRxLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
                  m_delim_Output.append(workingRxLine + "|");
               }
            }
         }  // end of for-loop (output "receive" advanced stats)

         // output "extra" advanced stats
         for (int i = 0; i < m_advancedNetworkStatsValues.length; i++) {
            String tempDataVal = m_advancedNetworkStatsValues[i];
            if (tempDataVal != null && tempDataVal.length() > 0) {
               String tempLine = null;

               switch (i) {
                  // -- EXTRA --
                  case 28:
                  case 29:
                  // Connection status is emitted last, only here, and without the nullCheck the
                  // other slots get.
                  case 30:
                     tempLine = tempDataVal;
                  break;
               }  // end of switch

               if (tempLine != null) {
                  String workingExtraLine = addQuotesForEmbeddedDelimChar(tempLine, "|");
                  m_delim_Output.append(workingExtraLine + "|");
               }
            }
         }  // end of for-loop (output "extra" advanced stats)
      }
      catch (Exception e){}
   }

   public String getXML() {
      // Wraps the accumulated XML in ADVANCED. Empty data or any exception still yields at least
      // "<ADVANCED></ADVANCED>", because the closing tag is appended after the catch.
      StringBuffer xmlResult = new StringBuffer();

      // start stats
      xmlResult.append("<ADVANCED>");

      try {
         // The updater interface comes from InterfaceStore when the object is built. If that
         // lookup gave null, this call throws and the catch leaves only the wrapper.
         PVector statsDataArray = m_networkStatsUpdaterInterface.refreshNetworkStats();

         if(statsDataArray != null && statsDataArray.size() > 0) {
            // CONFERENCE is a self-closing element placed before the per-connection CONNECTION
            // elements, not around them.
            xmlResult.append("<CONFERENCE id=\""
                  + BigBadMama.nullCheck(
                        GMSAgent.getInstance().getGMSConferenceID())
                  + "\"/>");

            for(int i = 0; i < statsDataArray.size(); i++) {
               // Each element must be a String[]; any other type throws ClassCastException and
               // abandons the remaining records.
               processStatsData((String[])statsDataArray.elementAt(i));
            }

          // The buffer is read only after every record has been processed, so it holds the output
          // for all of them.
          xmlResult.append(m_xml_Output.toString());
         }
      }
      catch (Exception e) {
      }

      // end stats
      xmlResult.append("</ADVANCED>");

      return xmlResult.toString();
   }

   public String getDelimitedString() {
      StringBuffer delimResult = new StringBuffer();

      try {
         // This fetches its own fresh list, independent of getXML, so calling both runs the
         // updater twice.
         PVector statsDataArray = m_networkStatsUpdaterInterface.refreshNetworkStats();

         if(statsDataArray != null && statsDataArray.size() > 0) {
            for(int i = 0; i < statsDataArray.size(); i++) {
               // Same per-record processing as getXML. A failing record stops the loop, and the
               // catch leaves delimResult empty.
               processStatsData((String[])statsDataArray.elementAt(i));
            }

            delimResult.append(m_delim_Output.toString());
         }
      }
      catch (Exception delimError) {
      }

      // Returns "" when there is no data or an exception occurred.
      return delimResult.toString();
   }
}
/* end -- class GMSAdvancedNetworkStats */
