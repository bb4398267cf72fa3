package rallavex.webagents.cgi;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.FileRedirectException;
import rallavex.web.URLRewriteException;
import rallavex.webagents.SysCmdAgent;

/**
 Provides CGI support for saving changes made in bulk form
  to system and persistent settings.
*/
public final class ConfigSystem extends BaseCGIHandler
{
    final static String
        GROUP = "_groupname",
        GROUP_ENTER = "_groupenter",
        GROUP_LEAVE = "_groupleave",
        INCLUDE_ONLY = "_includeonly",
        EXCLUDE = "_exclude",
        RESPONSE_FILE = "htmfile";

    final static String
        FIELD_ORDER = "_fieldorder";

    // boolean flag requesting that the values be set even if unchanged
    final static String FORCE_SET = "_forceset";
    // PAUSE allows for a pause in the rest of the processing of this input.
    final static String PAUSE = "_pause";

    public boolean execCGI(String sName, String sParams[], PHashtable hashParamValues, PrintStream outSock)
      throws IOException
    {
        boolean bResult = true;
        if (sName.equalsIgnoreCase("savesettings.cgi"))
        {
            bResult = saveSettings(sName, sParams, hashParamValues, outSock);
        } else if (sName.equalsIgnoreCase("updatetime.cgi")) {
            final String TIME_FIELD_ORDER[] = new String[] {"timeserver", "year", "month", "day", "hour", "minute"};
            hashParamValues.put(FIELD_ORDER, BigBadMama.join(TIME_FIELD_ORDER, ','));
            bResult = saveSettings(sName, sParams, hashParamValues, outSock);
        } else if (sName.equalsIgnoreCase("a_convertcsvtodatfiles.cgi")) {
            bResult = applyProfile(hashParamValues, outSock);
        } else if (sName.equalsIgnoreCase("a_createdatfilecsv.cgi")) {
            createProfile(hashParamValues, outSock);
        } else if (sName.equalsIgnoreCase("a_resetsystem.cgi")) {
            resetSystem(hashParamValues);
        } else if (sName.equalsIgnoreCase("a_validate.cgi")) {
            validate(hashParamValues, outSock);
        } else {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Validate and send results via AJAX.
     * @param hashParamValues parameters.
     */
    public void validate(PHashtable hashParamValues, PrintStream out) throws IOException
    {
      Response response = new Response("SUCCESS", out);
      for (Enumeration e = hashParamValues.keys(); e.hasMoreElements();) {
        String sVarName = (String) e.nextElement();
        String sValue = (String) hashParamValues.get(sVarName);
        isValid(sVarName, sValue, response);
      }
      response.flush();
   }

    /**
     Processes a Save Settings CGI request. This method
      will save settings to system properties and to the
      persistent system settings.
     @param sName the name of the CGI request
     @param sParams the name of all parameters to set
     (these are keys in hashParamValues)
     @param hashParamValues a Hashtable to traverse looking for
     variables to save. Note that if a parameter where
     {@link #GROUP} is the name exists, EnterGroup and
     LeaveGroup functions are called before and after the
     parameters are set. There is also an override parameter
        <ul>
          <li>FIELD_ORDER=list, where list is a comma-delimited list
            of fields to write before the other fields.</li>
      </ul>
     Parameters whose value equals the current setting are skipped.
     <p>This method will send a response listing the
      fields which failed to update. <B>Note:</B>
      if the RESPONSE_FILE parameter is set, it
      _throws_ a FileRedirectException, and doesn't send a
      response.
     @throw FileRedirectException if RESPONSE_FILE is
      specified in hashParamValues. If thrown, this exception
      contains the name of the response file.
    */
    public static boolean saveSettings(String sName, String sParams[],
        PHashtable hashParamValues, PrintStream out)
    {
        boolean bResult = true;
        boolean bForceSet = false;
        String sResponseFile = (String) hashParamValues.remove(RESPONSE_FILE);
        String sGroup = (String) hashParamValues.remove(GROUP);
        String sGroupEnter = (String) hashParamValues.remove(GROUP_ENTER);
        String sGroupLeave = (String) hashParamValues.remove(GROUP_LEAVE);
        String sIncludeList = (String) hashParamValues.remove(INCLUDE_ONLY);
        String sExcludeList = (String) hashParamValues.remove(EXCLUDE);

        String sFieldOrder = (String) hashParamValues.remove(FIELD_ORDER);
        String sForceSet = (String) hashParamValues.remove(FORCE_SET);
        // Save the reboot flag value
        boolean bGroupRebootsOld = ms_objUI.groupReboots(true);
        PHashtable hashFailedVars = new PHashtable(10);
        String sVarName;
        try
        {
            if (null == sGroupEnter) {
                sGroupEnter = sGroup;
            }
            if (null != sGroupEnter) {
                ms_objUI.onGroupEntering(sGroupEnter);
            }

            String sFieldsOnly[];
            sFieldsOnly = BigBadMama.split(sIncludeList, ',');
            if (null != sFieldsOnly)
            {
                // if no fields were flagged, don't set anything
                if (0 == sFieldsOnly.length) {
                    sParams = null;
                } else {
                    sExcludeList = null;
                    sParams = sFieldsOnly;
                }
            }

            // remove all items to be excluded
            String sExcludedFields[] = BigBadMama.split(sExcludeList, ',');
            if (null != sExcludedFields && sExcludedFields.length > 0) {
              for (int i=0; i<sExcludedFields.length; i++) {
                hashParamValues.remove(sExcludedFields[i]);
              }
            }

            if (null != sForceSet) {
                bForceSet = isTrue(sForceSet);
            }

            if (!bForceSet && null != sParams) {
                for (int i = 0; i<sParams.length; i++) {
                    String sParam = sParams[i];
                    String sValue = hashParamValues.getString(sParam);
                    if (sParam != null && sValue != null) {
                        sValue = LanguageBuilder.getAsciiString(sValue, false);
                        if (sValue.equals(
                          ms_cfgMgr.getConfigVar(sParam))) {
                            hashParamValues.remove(sParam);
                        }
                    }
                }
            }

            String sSetSequence[] = BigBadMama.split(sFieldOrder, ',');
            if (null != sSetSequence && sSetSequence.length > 0)
            {
                if (null == sParams) {
                    sParams = sSetSequence;
                } else {
                    String sNewParams[] = new String[sParams.length+sSetSequence.length];
                    System.arraycopy(sSetSequence, 0, sNewParams, 0, sSetSequence.length);
                    System.arraycopy(sParams, 0, sNewParams, sSetSequence.length, sParams.length);
                    sParams = sNewParams;
                }
            }
            if (null != sParams && sParams.length > 0)
            {
                String sValue;
                String sParam;
                int nSize = sParams.length;
                for (int i = 0; i < nSize; i++)
                {
                    sParam = sParams[i];
                    sValue = (String) hashParamValues.remove(sParam);
                    // Skip params (i.e. checkboxes) that have zero length or are not present in form
                    if ((sParam.length() <= 0) || sParam.endsWith("checkbox") || (null == sValue)) continue;
                    if (sParam.equalsIgnoreCase(PAUSE)) {
                        BigBadMama.sleep(100);
                    } else if (!BigBadMama.isValidVarName(sParam)) {
                          printInfo("Ignoring invalid config parameter name: " + sParam);
                          hashFailedVars.put(sParam, "NAME_INVALID");
                    } else if (ConfigNames.isProtectedVar(sParam)) {
                        printWarning(sParam + " is protected field. It can't be changed using this cgi");
                        hashFailedVars.put(sParam, "SECURITY_VIOLATION");
                    } else {
                        sValue = LanguageBuilder.getAsciiString(sValue, false);
                        ms_objUI.resetData();
                        if (!ms_cfgMgr.setConfigVar(sParam, sValue,
                                                         false, ms_objUI)) {
                            printWarning("ConfigSystem: Unable to set "
                                + sParam + " to \"" + sValue + '\"');
                            String sTag = ms_objUI.getLastMsgTag();
                            if (null == sTag) {
                                sTag = "";
                            }
                            hashFailedVars.put(sParam, sTag);
                        }
                    }
                }
            }
            if (null == sGroupLeave) {
                sGroupLeave = sGroup;
            }
            if (null != sGroupLeave) {
                ms_objUI.onGroupLeaving(sGroupLeave);
            }
            if (null != out)
            {
                if (null != sResponseFile && sResponseFile.length() > 0) {
                    throw new FileRedirectException(sResponseFile);
                } else {
                    Response response = new Response("SUCCESS", out);
                    for (Enumeration e = hashFailedVars.keys(); e.hasMoreElements();) {
                      sVarName = (String) e.nextElement();
                      String sValue = (String) hashFailedVars.get(sVarName);
                      response.addData("FAILURE", sValue);
                    }
                    response.flush();
                }
            }
        } catch (IOException ex) {
        } finally {
            ms_objUI.groupReboots(bGroupRebootsOld);
        }
        return bResult;
    }

    /**
     Apply the system configuration from the uploaded profile file.
     The name of the file is specified in the request and looked up in
     the upload folder /tmp/; the file is deleted afterwards.
     @param hashParamValues hashtable of request parameters.
     @throw FileRedirectException with the response file when a file was given.
     @throw MalformedURLException if no file was given.
    */
    public synchronized boolean applyProfile(PHashtable hashParamValues, PrintStream out)
      throws MalformedURLException
    {
      boolean bResult = true;
      String sCSVFile = hashParamValues.getString("file");

      String sResponseFile = hashParamValues.getString("htmfile");
      final int PROFILE_LIMIT = 1024*1024*2;
      if (sCSVFile != null && sCSVFile.length() > 0)
      {
        sCSVFile = new File("/tmp/", BigBadMama.getBaseNameOf(sCSVFile)).getPath();
        try {
            File fileProfile = new File(sCSVFile);
            long length = fileProfile.length();
            if (!sCSVFile.endsWith(".profile") || length >= PROFILE_LIMIT) {
                printWarning("Uploaded file doesn't look like a profile file. Ignoring...");
                sResponseFile = hashParamValues.getString("errorhtmfile");
            } else {
                SysCmdAgent.getInstance().provisionSystemFromCSV(sCSVFile);
            }
        } finally {
            File objFile = new File(sCSVFile);
            objFile.delete();
        }
        throw new FileRedirectException(sResponseFile);
      } else {
        throw new MalformedURLException("Profile upload was invoked without a profile file");
      }
    }

    /**
     Have the system create a profile file and
     set up the request to download the file.
     @param hashParamValues hashtable of request parameters.
     @param outSock output stream for the request.
    */
    public void createProfile(PHashtable hashParamValues, PrintStream outSock)
    {
        String sResponseFile = suggestProfileName();
        String sResult = SysCmdAgent.getInstance().createProfileCenterFile(sResponseFile);

        if (isTrue(sResult)) {
          PVector vecHdrs;
          String sPromptHeader = getHdrForDownloadPrompt(sResponseFile);
          vecHdrs = new PVector(1);
          vecHdrs.add(sPromptHeader);
          throw new URLRewriteException(sResponseFile, vecHdrs);
        } else {
          printWarning("Failed to create system profile");
          sResponseFile = hashParamValues.getString("htmfile");
          throw new FileRedirectException(sResponseFile);
        }
    }

/**
 * Performs a system reset (i.e. reboot).
 * @param hashParamValues parameters passed with this request
 */
    public void resetSystem(PHashtable hashParamValues) {
        final String sResponseFile = hashParamValues.getString("htmfile");
        WorkerEvent objWE = new WorkerEvent(this)
        {
            public void processWorkerEvent()
            {
                BigBadMama.sleep(2000);
                ConfigurationManager.getInstance().initiateReboot();
            }
        };
        throw new FileRedirectException(sResponseFile);
    }

    /**
     * Use system name as the name of profile.
     * If sysName not defined, use hostname.
     * @return Meaningful file name.
     */
    public String suggestProfileName() {
        String sName = getConfigVar("sysname");
        if (null == sName || sName.length() <= 0) {
            sName = getConfigVar("hostname");
        }

        if (null != sName && sName.length() > 0) {
            StringBuffer sbName = new StringBuffer(sName.length());
            for (int i=0; i<sName.length(); i++) {
                char ch = sName.charAt(i);
                if ((ch >= 'a' && ch <= 'z') ||
                    (ch >= 'A' && ch <= 'Z') ||
                    (ch >= '0' && ch <= '9') ||
                    ch == '-' || ch == '_' || ch == '&') {
                  sbName.append(ch);
                }
            }
            sbName.append(".profile");
            return SystemPath.getWebDataPath(sbName.toString());
        }
        return SystemPath.getWebDataPath("systemsettings.profile");
    }
}
