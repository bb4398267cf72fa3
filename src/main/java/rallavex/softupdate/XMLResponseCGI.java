package rallavex.softupdate;

import java.io.PrintStream;

import rallavex.util.PHashtable;
import rallavex.web.CGIHandler;

/**
 * getstatus.cgi: the state of the software update program as an XML document (the page the
 * update is on and, once an update was started, its state).
 */
public final class XMLResponseCGI
    extends CGIHandler
{
    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
    {
        if (!sName.equalsIgnoreCase("getstatus.cgi"))
        {
            return false;
        }
        printResponseHeader(".xml", out, null);
        StringBuffer sData = new StringBuffer(256);
        sData.append("<?xml version='1.0' standalone='yes'?>\n");
        sData.append("<softupdate>\n");
        sData.append("\t<currentpage>").append(SoftupdateManager.getInstance().getCurrentWebPage()).append("</currentpage>\n");
        if (!"upload".equalsIgnoreCase(System.getProperty("rallavex.launchmode")))
        {
            sData.append(Updater.getInstance().evalSSI(SoftupdateConstants.SSI_UPDATESTATUS, null, null));
        }
        sData.append("</softupdate>\n");
        out.print(sData.toString());
        return true;
    }
}
