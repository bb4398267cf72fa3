/*
 * Serves two address book CGI endpoints. a_abkcommand.cgi reads a numeric command and an xml
 * parameter, calls the matching WebDirectoryAgent operation and writes its string result as an XML
 * response. a_updateselectedsites.cgi saves the sitesbuttonname setting, asks SysCmdAgent to
 * update the selected sites and redirects to a result page. Any other name does nothing and still
 * returns true.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;
import rallavex.webagents.WebDirectoryAgent;

/**
 * Handle a_abkcommand.cgi, which tweaks address book, and a_updateselectedsites.cgi.
 */
public final class ABKHandler extends BaseCGIHandler {

    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, final PrintStream outSock) {
        boolean bResult = true;
        final boolean DEBUG = true;
        final String SITES = "selectedsite";

        if ( sName.equalsIgnoreCase("a_abkcommand.cgi") ) {
            WebDirectoryAgent agent = WebDirectoryAgent.getInstance();

            // A command value that matches no case leaves sResult as the empty string, so an XML
            // header with an empty body is still sent.
            int nCommand = rallavex.util.Math.atoi(hashParamValues.getString("command"));
            String sXMLData = hashParamValues.getString("xml");
            String sResult = "";

            Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Enter command = " + nCommand);

            switch ( nCommand ) {
                case WebDirectoryAgent.TASK_TYPE_DIAL_ENTRY: // dial entry
                    Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Enter command = TASK_TYPE_DIAL_ENTRY");
                    agent.dialEntry(sXMLData);
                    // Dialing produces no data, but the empty result still gets an .xml header
                    // below.
                    sResult = "";
                    break;
                case WebDirectoryAgent.TASK_TYPE_GET_ENTRY: // get entry
                    Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Enter command = TASK_TYPE_GET_ENTRY");
                    sResult = agent.getEntry(sXMLData);
                    Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Exit command = TASK_TYPE_GET_ENTRY");
                    break;
                case WebDirectoryAgent.TASK_TYPE_GET_ENTRIES: // get entries
                    Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Enter command = TASK_TYPE_GET_ENTRIES");
                    sResult = agent.getEntries(sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_GET_BATCH_ENTRIES: // get batch of entries
                    Trace.traceDebug(DEBUG, "WEBUI:CGI:ABKHandler:execCGI:Enter command = TASK_TYPE_GET_BATCH_ENTRIES");
                    // arg0 is the first entry index and arg1 the batch size, both given to the
                    // paged getEntries overload together with the xml filter.
                    int nBeginIndex = rallavex.util.Math.atoi(hashParamValues.getString("arg0"));
                    int nBatchSize = rallavex.util.Math.atoi(hashParamValues.getString("arg1"));
                    sResult = agent.getEntries(nBeginIndex, nBatchSize, sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_ADD_ENTRY: // add entry
                    sResult = agent.addEntry(sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_EDIT_ENTRY: // edit entry
                    sResult = agent.editEntry(sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_DELETE_ENTRY: // delete entry
                    sResult = agent.deleteEntry(sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_GET_GROUP_SUBGROUPS: // get groups and subgroups
                    sResult = agent.getGroupSubGroups();
                    break;
                case WebDirectoryAgent.TASK_TYPE_ADD_GROUP_SUBGROUPS: // add group/subgroup
                    sResult = agent.addGroupSubGroup(sXMLData);
                    break;
                case WebDirectoryAgent.TASK_TYPE_DELETE_GROUP_SUBGROUPS: // delete group/subgroup
                    sResult = agent.deleteGroupSubGroup(sXMLData);
                    break;
            }
            // Only a null result from the agent suppresses output; an empty string still writes
            // the header.
            if ( sResult != null ) {
                CGIHandler.printResponseHeader(".xml", outSock, null);
                outSock.print(sResult);
            }
        } else if ( sName.equalsIgnoreCase("a_updateselectedsites.cgi") ) {
            String sSelectedSites = hashParamValues.getString(SITES);

            String [] saveList = { "sitesbuttonname" } ;
            // Only the sitesbuttonname field is saved, and it is taken from a clone of the request
            // parameters.
            PHashtable hashSaveFields = (PHashtable)hashParamValues.clone();
            ConfigSystem.saveSettings(sName, saveList, hashSaveFields, null);

            String results = SysCmdAgent.getInstance().updateSites(sSelectedSites);
            String responseFile = "htmfile";

            // Failure is signalled only by the exact string False; any other string redirects to
            // the page named by htmfile.
            if (results.equals("False")) {
                responseFile = "errorhtmfile";
            }
            // The redirect is thrown, so this branch never reaches the return below.
            throw new FileRedirectException(hashParamValues.getString(responseFile));
        }
        // Returns true even for names that neither branch handles.
        return bResult;
    }
}
