package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/*===========================================================================
PURPOSE: This is the 'help' command handler class.  This is called by onCommand
method of CommandProcessor object.

PROVIDES: CmdHelp object.
DEPENDENCIES: Implements IAPICmdHandler.
*============================================================================
*/
final class CmdHelp implements IAPICmdHandler {

   /** Second column offset of help text. */
   static final int n2NDCOLOFFSET = 35;
   /** Largest display line length of help. */
   static final int nMAXLINEAMT = 65;
   /** Key word to inference the return of all the help info. */
   static final String ALL = "all";
   /** Info for 'help mode' for current help mode. */
   static final String CURRENT_HELP_MODE_IS = "current help mode is: ";
   /** The help text file name and path. */
   static final String HELP_FILE = "rallavex/api/CommandData/".toLowerCase() + "legacyapihelp.txt";
   static final String MSG_FORMAT_ERROR = "help format error \"";

  /**
  * Check if the sParams is help. If yes, the <em>help</em> usage is printed out.
  * Otherwise the parameter is checked and the matching help or mode
  * change is performed.
  *
  * @return boolean signifying if the event should be propagated or not.
*/
public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
  {
    boolean bResult = true;
    String[] sParams = cmdInfo.getParamsArray();
    Trace.traceDebug("help onCommand dispatched... sParams len:" + sParams.length );


    // sParams must hold at least one element, and the final else also reads sParams[1]. "help" and
    // "syntax" match case-sensitively; the others ignore case.
    if( sParams[0].equals( "help" )  ) {
       objClient.writeResponse(cmdInfo, "type 'help all' to see detailed help for all commands");
       objClient.writeResponse(cmdInfo, "type 'help {str}' to see detailed help for commands beginning with 'str'");
       objClient.writeResponse(cmdInfo, "type 'help apropos {str}' to see detailed help for commands or description containing 'str'");
       objClient.writeResponse(cmdInfo, "type 'help syntax' to display the help syntax table.");
       objClient.writeResponse(cmdInfo, "type 'help terse' to set terse mode (show only help for commands, no syntax)");
       objClient.writeResponse(cmdInfo, "type 'help verbose' to set verbose mode (show syntax and help for commands)");
       objClient.writeResponse(cmdInfo, "type 'help help' to show this help");
       PrintHelpMode(cmdInfo, objClient);
    }
    else if( sParams[0].equalsIgnoreCase( "all" )) {
       printHelpFile(cmdInfo, objClient, "all", null);
    }
    else if( sParams[0].equals( "syntax" )) {
       printHelpFile(cmdInfo, objClient, "syntax", null);
    }
    else if(sParams[0].equalsIgnoreCase("verbose")) {
        setHelpMode(sParams[0]);
        PrintHelpMode(cmdInfo, objClient);
    }
    else if(sParams[0].equalsIgnoreCase("terse")) {
        setHelpMode(sParams[0]);
        PrintHelpMode(cmdInfo, objClient);
    }
    else if(sParams[0].length() < 1)
    {
        // An empty first parameter gives the short command list.
        printHelpFile(cmdInfo, objClient, null, null);
    }
    else {
        // A prefix query needs sParams[1] to be empty; with "apropos" as the first word,
        // sParams[1] is the text searched for.
        printHelpFile(cmdInfo, objClient, sParams[0], sParams[1]);
    }



    return bResult;

  }

  /**
  * @brief       Parse and print out the help information from the preset path.
  * @param
  * @return      Always 0.
  *
*/
public int printHelpFile(CommandInfo cmdInfo, IAPIClient objClient, String sArg1, String sArg2) {
    int nResult  = 0;
    FileAccess fileAccess = FileAccess.getInstance();

    // A missing or invalid help file prints nothing at all, not even "[none]"; the return value is
    // always 0.
    if (fileAccess.isValidFile(HELP_FILE)) {
        readAndPrint(cmdInfo, objClient, sArg1, sArg2);
    }
 return nResult;
}

  protected boolean readAndPrint( CommandInfo cmdInfo, IAPIClient objClient, String sArg1, String sArg2) {

      /**
        * Variable to store the text data during building up to print out.
        */
       final StringBuffer sbPrintLine = new StringBuffer(80);
       boolean bResult = true;

       boolean bIsVerbose = isHelpModeVerbose();

       boolean bIsSyntaxOnly = false;
       if (sArg1 != null && sArg1.equals("syntax"))
               bIsSyntaxOnly = true;

       PVector vecMappings = FileAccess.getInstance().readTextFile(HELP_FILE);
       // An empty file also returns before "[none]" can be written.
       if ( (null == vecMappings) || (vecMappings.size()<=0) ) {
               // do nothing and return
               return bResult;
       }

          /**
          * Total number of items in the vector.
          */
         final int nSize = vecMappings.size();

         /**
          * Variable to retain the previous command in the previous loop.
          */
         String sPrevCmd = "";
         /**
          * a position inside print line.
          */
         int nBlankPos = 0;
         int nLinesPrinted = 0;

         sbPrintLine.setLength(0);
         for (int i = 0; i < nSize; i++)
         {
          final String helpLine = (String)vecMappings.elementAt(i);
          final int iHelpLine1End = helpLine.indexOf("::"); // end of cmd info

          // comments at beginning of file start w/ #; they are the syntax table, shown by
          // 'help syntax' and, in verbose mode, ahead of the help
          if ('#' == helpLine.charAt(0)) {
            if (bIsSyntaxOnly || bIsVerbose) objClient.writeResponse(cmdInfo, helpLine);
            continue;
          }

          // In syntax mode, stop at the first non-comment line.
          if (bIsSyntaxOnly) break;

          // "::" must sit at index 2 or later, so a line without it (index -1) or with a
          // one-character command is reported as a format error and skipped.
          if (iHelpLine1End < 2) {
            internalMsgCmdHelp(cmdInfo, objClient,
                                MSG_FORMAT_ERROR + helpLine.toString() + "\"");
            continue;
          }

          // printing small command only help.
          if (null == sArg1) {
            // The stem is the text before the first space, or before "::" when the line has no
            // space.
            String stem;
            if ((helpLine.indexOf(' ') != -1)) stem = helpLine.substring(0, helpLine.indexOf(' '));
            else stem = helpLine.substring(0, iHelpLine1End);

            // print out the accumulation of what's been seen while next
            // line format changes description lines and command lines.
            if ((0 != sbPrintLine.length()) &&
                ((helpLine.charAt(0) != sbPrintLine.charAt(0)) ||
                (sbPrintLine.length() > n2NDCOLOFFSET)))
            {
              // Flushes when the first character changes or the line is past column 35. Because
              // the first stem is padded to column 35, a line holds at most two stems, the second
              // only if it shares the first character, e.g. "dial" padded, then "display".
              objClient.writeResponse(cmdInfo, sbPrintLine.toString());
              sbPrintLine.setLength(0);
           }

            // have we already seen this entry
            if (!sPrevCmd.equals(stem))
            {
              // Only consecutive repeats of a stem are suppressed; a stem seen earlier is printed
              // again.
              sPrevCmd = stem; // save for comparison against next

              // append the command stem to the line.
              nBlankPos = sbPrintLine.length();
              // Padding applies only to a stem starting a line; a stem of 35 or more characters
              // gets none and forces a flush on the next help line.
              if (0 == nBlankPos) { // at start of line
                sbPrintLine.append(stem);
                fillColumnOne(sbPrintLine);
              }
              else sbPrintLine.append(stem);
            }
         } // end print small help
         // print "all" help
         else if (sArg1.equals(ALL))
            nLinesPrinted += printCmdHelpBuffer(cmdInfo, objClient, helpLine, iHelpLine1End);
         // print all commands beginning with arg1
         else if ((sArg2.length() < 1) && (helpLine.indexOf(sArg1) == 0))
            nLinesPrinted += printCmdHelpBuffer(cmdInfo, objClient, helpLine, iHelpLine1End);
            // print all commands w/ apropos
         else if (sArg1.equalsIgnoreCase("apropos"))
            if (helpLine.indexOf(sArg2) > -1)
               nLinesPrinted += printCmdHelpBuffer(cmdInfo, objClient, helpLine, iHelpLine1End);
      }

         // print out contents of last line in small format
         if ((null == sArg1) && (sbPrintLine.length() > 0)) {
            objClient.writeResponse(cmdInfo, sbPrintLine.toString());
            // Only this final flush is counted in short mode; the count just needs to be nonzero
            // to suppress "[none]".
            nLinesPrinted++;
         }

         // report when nothing matched
         if ((nLinesPrinted < 1) && !bIsSyntaxOnly) {
             // Also reached when a prefix or apropos search matches no line.
             objClient.writeResponse(cmdInfo, "[none]");
         }
          Trace.traceInfo(this, nLinesPrinted + " total lines of help info printed.");


   return bResult;
}



/**
 * Prints the command part, then wraps the description at up to 65 characters per line, the first
 * indented "    -", later ones by five spaces. Returns lines written including the command line;
 * at most 9 description lines follow. Example: a 100-character description with a space at offset
 * 60 prints offsets 0-59, then the remaining 39 characters whole.
 */
private int printCmdHelpBuffer(CommandInfo cmdInfo, IAPIClient objClient, String sCmdHelpInfo, int nEndCmd) {
      objClient.writeResponse(cmdInfo, sCmdHelpInfo.substring(0,  nEndCmd));

      /** Skip the 2 ":"s. */
      int nBegin = nEndCmd+2;
      int nEnd = nBegin+1;
      final int nSize = sCmdHelpInfo.length();
      int nNext=0;
      int nLines=1;
      String sIndent = "    -";

      while ((nLines < 10) && (nBegin < nSize)) {
         // find nearest space without going over MAX
         while ((((nEnd - nBegin) < nMAXLINEAMT) && (nEnd < nSize))) {
            // nNext keeps its value from the previous pass; the test below against nBegin treats a
            // stale value as no space found and cuts hard at 65 characters.
            if (sCmdHelpInfo.charAt(nEnd) == ' ')
               nNext = nEnd;
            nEnd++;
         }

         // still single word is longer than max
         if (nNext <= nBegin) nNext = nBegin + nMAXLINEAMT;
         // At end of the message.
         if ((nNext > nSize) || (nEnd == nSize)) nNext = nSize;
         objClient.writeResponse(cmdInfo, sIndent + sCmdHelpInfo.substring(nBegin, nNext));
         nLines++;
         sIndent = "     ";
         if (nNext == nSize) break;

         // move to start of next nonblank word
         for (nBegin = nNext;
                 ((nBegin < nSize) && (sCmdHelpInfo.charAt(nBegin) == ' ')); nBegin++);

          nEnd = nBegin+1;
       }

       return nLines;
    }

    private void internalMsgCmdHelp(CommandInfo cmdInfo, IAPIClient objClient, String sMsgText) {
           objClient.writeResponse(cmdInfo, "internal: " + sMsgText);
     }

    /**
     * Pads to column 35 so a second stem on the line starts in the second column.
     */
    private void fillColumnOne(StringBuffer sbResult) {
  for (int i = sbResult.length(); i < n2NDCOLOFFSET; i++)
     sbResult.append(' ');
}

// Print the help mode setting.
private void PrintHelpMode(CommandInfo cmdInfo, IAPIClient objClient) {

    if(isHelpModeVerbose())
        objClient.writeResponse(cmdInfo, CURRENT_HELP_MODE_IS +
                                "verbose".toLowerCase());
    else
        objClient.writeResponse(cmdInfo, CURRENT_HELP_MODE_IS +
                                "terse".toLowerCase());
}

// Returns true is api-helpmode is set to verbose, else false.
private boolean isHelpModeVerbose() {

    // Any api-helpmode value other than "verbose", in any case, counts as terse.
    ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
    if (mCfgMgr.getConfigVar("api-helpmode").
        equalsIgnoreCase("verbose"))

        return true;
    else
        return false;
 }

/**
 * null and "verbose" select verbose; any other value selects terse. The setConfigVar result is
 * returned, but onCommand ignores it.
 */
private boolean setHelpMode(String sMode) {

    ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
    if ( null == sMode) { // Set verbose
        return mCfgMgr.setConfigVar("api-helpmode", "verbose", false);
    }
    else {
        if ( sMode.equalsIgnoreCase("verbose"))  {
            return mCfgMgr.setConfigVar("api-helpmode", "verbose", false);
        }
        else { // set terse.
            return mCfgMgr.setConfigVar("api-helpmode", "terse", false);
        }
    }
 }


}
