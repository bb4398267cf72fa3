/*
 * Runs the semicolon-separated API commands from the apicommand parameter through APIManager and
 * reports the results. Each non-empty command runs under one shared lock with one shared
 * WebAPIClient that collects its result, and failures are logged and marked as failed. If htmfile
 * is given, the request redirects there once all commands have run. Otherwise the results are
 * written as an XML list of command and result pairs.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.api.APIManager;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.CGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.web.WebUtil;

/**
 * CGI handler to handle a_apicommand.cgi calls
 */
final class APICmdHandler extends CGIHandler {

    /**
     * One client is shared by every request, and ms_lock serializes the reset, the command and the
     * result read, so concurrent requests cannot read each other's results.
     */
    static final WebAPIClient ms_apiClient = new WebAPIClient();
    static final Object ms_lock = new Object();

    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out) {
        boolean bResult = true;

        if ( sName.equalsIgnoreCase("a_apicommand.cgi") ) {
            final String KEY_APICMD = "apicommand";
            String[] sCmds = BigBadMama.split(hashParamValues.getString(KEY_APICMD), ';');

            // A null from split counts as zero commands, which yields an empty apicommands
            // document.
            int nLen = null != sCmds?sCmds.length:0;
            String sResponseFile = hashParamValues.getString("htmfile");
            PHashtable hashResults = new PHashtable(12);

            for ( int i=0; i<nLen; i++ ) {
                sCmds[i]=sCmds[i].trim();
                if ( sCmds[i].length() > 0 ) {
                    String sResponse = execAPICommand(sCmds[i]);
                    if ( null == sResponse ) {
                        bResult = false;
                        Trace.traceWarning(new StringBuffer().append("WEBUI:CGI:API Command:Unable to execute api command: ").append(sCmds[i]).toString());
                        sResponse = "failed";
                    }
                    // Results are keyed by command text, so a repeated command keeps only its last
                    // response, and both occurrences print that response.
                    hashResults.put(sCmds[i], sResponse);
                }
            }

            // The redirect comes after every command has run, and bResult is not reported in that
            // case.
            if ( null != sResponseFile && sResponseFile.length() > 0 ) {
                throw new FileRedirectException(sResponseFile);
            }

            final String TOP_TEMPLATE = "<?xml version='1.0' standalone='yes'?>\n";
            final String COMMAND_BEGIN = "<apicommands>\n";
            final String COMMAND_END = "</apicommands>\n";
            final String RESULT_SUCCESS_TEMPLATE =
                "\t<apicommand>\n" +
                "\t\t<command status=\"success\">{0}</command>\n" +
                "\t\t<result>{1}</result>\n" +
                "\t</apicommand>\n";
            final String RESULT_FAILED_TEMPLATE =
                "\t<apicommand>\n" +
                "\t\t<command status=\"failed\">{0}</command>\n" +
                "\t\t<result></result>\n" +
                "\t</apicommand>\n";


            String sStatus = bResult?"success":"failed";

            printResponseHeader(".xml", out, null);
            out.print(TOP_TEMPLATE);
            out.print(WebUtil.formatMsg(COMMAND_BEGIN,sStatus));

            for ( int i=0; i<nLen; i++ ) {
                if ( sCmds[i].length() > 0 ) {
                    String sResponse = hashResults.getString(sCmds[i]);
                    // identity check against the "failed" marker stored above
                    if ( "failed" == sResponse ) {
                        out.print(WebUtil.formatMsg(RESULT_FAILED_TEMPLATE,escapeXml(sCmds[i])));
                    } else {
                        // Only the command text is escaped; sResponse goes into the result element
                        // unchanged.
                        out.print(WebUtil.formatMsg(RESULT_SUCCESS_TEMPLATE,escapeXml(sCmds[i]),sResponse));
                    }
                }
            }
            out.print(COMMAND_END);
        } else {
            bResult = false;
        }

        return bResult;
    }

    /**
     * Escapes the five XML special characters, e.g. a<b becomes a&lt;b. The input must not be
     * null.
     */
    private static String escapeXml(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for ( int i=0; i<s.length(); i++ ) {
            char c = s.charAt(i);
            switch ( c ) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty input and when processCommand returns false; execCGI turns
     * that null into a failed entry.
     */
    public static String execAPICommand(String sCmd) {
        if ( null != sCmd && sCmd.length() > 0 ) {
            String sResult = null;
            synchronized(ms_lock) {
                // Resetting first ensures that a result left from a previous command cannot be
                // returned for this one.
                ms_apiClient.resetResult();
                if ( APIManager.getInstance().processCommand(sCmd, ms_apiClient, 0)) {
                    sResult = ms_apiClient.getLastCmdResult();
                }
            }
            return sResult;
        }
        return null;
    }
}
