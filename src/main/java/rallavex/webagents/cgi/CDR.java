/*
 * Writes the local call history from LocalCDRManager as an XML document for a_getcdr.cgi, after an
 * .xml response header and an XML declaration.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.conference.LocalCDRManager;
import rallavex.util.PHashtable;

/**
 * Handle a_getcdr.cgi, which returns the local call history as XML.
 *
 */
final class CDR extends BaseCGIHandler {

    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out) {
        boolean bResult = true;

        if ( sName.equalsIgnoreCase("a_getcdr.cgi") ) {
            getLocalCDRData(hashParamValues, out);
        }
        // Returns true for every name, including names this handler does not serve.
        return bResult;
    }

    public void getLocalCDRData(PHashtable hashParamValues, PrintStream out){
        String sCallHistory = LocalCDRManager.getInstance().getXMLFormattedCallHistoryData();
        final String START = "<?xml version='1.0' standalone='yes'?>\n";
        printResponseHeader(".xml", out, null);
        out.print(START);
        out.print(sCallHistory);
    }
}
