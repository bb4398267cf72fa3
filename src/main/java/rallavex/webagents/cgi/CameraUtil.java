/*
 * Handles two camera requests. Detection asks SysCmdAgent to start detecting the named camera,
 * waits three seconds and then ends the request by throwing a FileRedirectException. The settings
 * download asks SysCmdAgent to write a settings file, sends a download-prompt header, and streams
 * the file back line by line. Any other name returns false.
 */
package rallavex.webagents.cgi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.FileRedirectException;
import rallavex.webagents.SysCmdAgent;

/**
 Provides camera default setting download and manual camera detection
*/
final class CameraUtil extends BaseCGIHandler
{
    public boolean execCGI(String sName, String sParams[], PHashtable hashParamValues, PrintStream out) throws IOException
    {
        boolean bResult = true;
        // Names match case-insensitively, so "A_DetectCamera.cgi" selects this branch too.
        if (sName.equalsIgnoreCase("a_detectcamera.cgi"))
        {
            doCameraDetection(hashParamValues);
        } else if (sName.equalsIgnoreCase("a_downloadpanasonicsettings.cgi")) {
            downloadPanasonicCameraSettings(hashParamValues, out);
        } else {
            bResult = false;
        }
        return bResult;
    }
    void doCameraDetection(PHashtable hashParamValues)
    {
        final String PARAM_CAMNUM = "camera";
        final String DEFAULT_RESPONSE = "a_main.htm";
        String
            sCamera = hashParamValues.getString(PARAM_CAMNUM),
            sResponse = hashParamValues.getString("htmfile", DEFAULT_RESPONSE);
        // A failed start is only logged, and the wait and redirect still happen.
        if (!isTrue(SysCmdAgent.getInstance().startCameraDetect(sCamera))) {
            printError("Unable to detect camera: " + sCamera);
        }
        // give the detection 3 seconds before redirecting
        BigBadMama.sleep(3000);
        // The response page comes from the "htmfile" parameter, or "a_main.htm" when it is absent.
        throw new FileRedirectException(sResponse);
    }
    void downloadPanasonicCameraSettings(PHashtable hashParamValues, PrintStream out) throws IOException
    {
        final String PARAM_INSTANCE = "instance";
        int nInstance = rallavex.util.Math.atoi(hashParamValues.getString(PARAM_INSTANCE));
        String sFileName = SystemPath.getWebDataPath("PanasonicCameraSettings.txt");
        if (isTrue(SysCmdAgent.getInstance().getPanasonicCameraSettings(nInstance, sFileName))) {
            PVector vecHdrs = new PVector(1);
            vecHdrs.add(getHdrForDownloadPrompt("PanasonicCameraSettings.txt"));
            // The header goes out before any file content, with the one prompt header collected in
            // vecHdrs.
            printResponseHeader(".txt", out, vecHdrs);
            BufferedReader buf = null;
            buf = new BufferedReader(new FileReader(sFileName));
            String sLine = null;
            // readLine strips line terminators, so every line, the last one included, is re-ended
            // with "\r\n".
            while ((sLine = buf.readLine()) != null) {
                out.print(sLine + "\r\n");
            }
            buf.close();
        } else {
            printError("Unable to generate panasoniccamerasettings.txt");
        }
    }
}
