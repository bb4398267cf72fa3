package rallavex.webagents.cgi;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.web.CGIHandler;

/**
 * Base class for CGI handlers. It shares the config, status and feedback singletons across all
 * subclasses. The static helpers forward to them unchanged.
 */
public abstract class BaseCGIHandler extends CGIHandler {
    protected static final ConfigurationManager ms_cfgMgr = ConfigurationManager.getInstance();
    protected static final StatusVarManager ms_statusMgr = StatusVarManager.getInstance();
    protected static final WebConfigUserFeedback ms_objUI = WebConfigUserFeedback.getInstance();

    public static String getConfigVar(String sVarName){
        return ms_cfgMgr.getConfigVar(sVarName);
    }

    public static boolean getConfigVarBoolean(String sVarName){
        return ms_cfgMgr.getConfigVarBoolean(sVarName);
    }

    public static String getStatusVar(String sVarName){
        return ms_statusMgr.getVar(sVarName);
    }

    /**
     * bNotifyOnFailure is passed through to the config manager as is.
     */
    public static boolean setConfigVar(String sVarName, String sVarValue, boolean bNotifyOnFailure){
        return ms_cfgMgr.setConfigVar(sVarName, sVarValue, bNotifyOnFailure);
    }

    public static boolean setConfigVar(String sVarName, String sVarValue, boolean bNotifyOnFailure, IConfigUserFeedback objUI){
        return ms_cfgMgr.setConfigVar(sVarName, sVarValue, bNotifyOnFailure, objUI);
    }

    /**
     * If the passed variable name and value is valid, this returns TRUE, otherwise FALSE. If UI is non-null, an error message will
     * be sent via this interface, showing why the value was not valid.
     *
     * @param sVarName name of the var to validate
     * @param sVarValue the value we want to check the validity of
     * @param objUI an IConfigUserFeedback we can send error messages to, or null if we don't want error messages.
     * @return TRUE if the variable value is valid, or false if it is not.
     */
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI){
        return ms_cfgMgr.isValid(sVarName, sVarValue, objUI);
    }


    /**
     * If the passed variable name and value is valid, this returns TRUE, otherwise FALSE.
     * @param sVarName name of the var to validate
     * @param sVarValue the value we want to check the validity of
     * @param response response to hold the CGI Response
     * @return TRUE if the variable value is valid
     */

    protected boolean isValid(String sVarName, String sVarValue, Response response){
        // A fresh feedback object is used for each call, so message tags from earlier validations
        // cannot appear in this response.
        boolean bReturn = true;
        WebConfigUserFeedback feedBack = new WebConfigUserFeedback();
        if ( !isValid(sVarName, sVarValue, feedBack) ) {
            String[] arrTag = feedBack.getLastMsgTags();
            // On failure the status becomes FAILURE and each message tag is appended. A null tag
            // array adds no data. On success the response is left untouched.
            response.setStatus("FAILURE");
            for ( int nIndex = 0; arrTag != null && nIndex < arrTag.length; nIndex++ ){
                response.addData(arrTag[nIndex]);
            }
            bReturn = false;
        }
        return bReturn;
    }

    /**
     * Instance wrapper for the static OOB check.
     */
    public boolean isOOBRunning(){
        return ConfigurationManager.isRunningOOB();
    }
}
