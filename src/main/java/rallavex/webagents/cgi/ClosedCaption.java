/*
 * Sends caption text to SysCmdAgent in pieces of at most 32 characters, cutting at a space where
 * it can. Every piece except the last carries the "<^>" marker, then the request redirects.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;

/**
 Sends closed captioning remote far text event.
*/
final class ClosedCaption extends BaseCGIHandler
{
    final static String CC_CONT_DELIM = "<^>";
    final static int MAX_CC_LEN = 32;
    final static String PARAM_CAPTION = "closedcaption";
    public boolean execCGI(String sName, String sParams[], PHashtable hashParamValues, PrintStream out)
    {
        boolean bResult = true;
        if (sName.equalsIgnoreCase("writeclosedcaption.cgi"))
        {
            final String DEFAULT_RESPONSE = "a_closedcap.htm";
            String
                sResponse = hashParamValues.getString("htmfile", DEFAULT_RESPONSE),
                sCaption = hashParamValues.getString(PARAM_CAPTION, "");
            // An empty or missing caption gives nLength 0, so nothing is sent and only the
            // redirect happens.
            int nEnd, nIndex, nStart = 0, nLength = sCaption.length();
            // loop so that no string is >32 characters, and
            // split so that no strings end in the middle of a word
            while (nLength - nStart > 0)
            {
                nEnd = nStart + MAX_CC_LEN;
                if (nEnd >= nLength) {
                    nEnd = nLength;
                } else {
                    // The search includes index nEnd itself. For a 40-character caption with a
                    // space at index 30, the first piece is characters 0 to 30 plus "<^>", and the
                    // second is characters 30 to 40.
                    nIndex = sCaption.lastIndexOf(' ', nEnd);
                    // With no space after nStart, the text is cut hard at 32 characters, even
                    // mid-word.
                    if (nIndex > nStart) {
                        nEnd = nIndex;
                    }
                }
                String sCurrentText = sCaption.substring(nStart, nEnd);
                if (nEnd < nLength) {
                    sCurrentText += CC_CONT_DELIM;
                }
                if (!isTrue(SysCmdAgent.getInstance().writeClosedCaption(sCurrentText))) {
                    printError("Unable to send closed caption string: " + sCurrentText);
                }
                // The next piece starts at the space, so pieces after the first can begin with a
                // space.
                nStart = nEnd;
            }
            throw new FileRedirectException(sResponse);
        } else {
            bResult = false;
        }
        return bResult;
    }
}
