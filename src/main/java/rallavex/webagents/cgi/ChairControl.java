/*
 * Handles one request name. It hands the chosen chair control function and terminal number to
 * ChairControlAgent, then redirects to the "htmfile" page or "a_ccmain.htm".
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;
import rallavex.webagents.ChairControlAgent;

/**
 Provides chair control operations
*/
final class ChairControl extends BaseCGIHandler
{
    final static String
        PARAM_FUNCTION = "chaircontrolfunction",
        PARAM_TERMNUM = "chaircontroltermnum";
    final static String DEFAULT_RESPONSE = "a_ccmain.htm";
    public boolean execCGI(String sName, String sParams[], PHashtable hashParamValues, PrintStream out)
    {
        boolean bResult = true;
        if (sName.equalsIgnoreCase("a_setchaircontrolfunction.cgi")) {
            // doChairControlOp ends by throwing FileRedirectException, so this branch never
            // reaches the return below.
            doChairControlOp(sParams, hashParamValues, out);
        } else {
            bResult = false;
        }
        return bResult;
    }
    void doChairControlOp(String sParams[], PHashtable hashParamValues, PrintStream out) {
        String  sFunction = hashParamValues.getString(PARAM_FUNCTION),
                sTermNum = hashParamValues.getString(PARAM_TERMNUM),
                sResponse = hashParamValues.getString("htmfile", DEFAULT_RESPONSE);
        ChairControlAgent.getInstance().setFunction(sFunction, sTermNum);
        throw new FileRedirectException(sResponse);
    }
}
