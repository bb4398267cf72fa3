package rallavex.web;

import java.io.IOException;
import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Base class for CGI Handlers
 * 
 */
public abstract class CGIHandler
{
  	/**
  	 * Prefix for CGI error/debug messages
  	 */
  	 static final String CGI_PREFIX  = "WEBUI:CGI:";
  
	/**
	 * Execute the CGI
	 * @param sName - name of CGI
	 * @param sParams - string array of request params
	 * @param hashParamValues - hashtable of all params
	 * @param out 
	 * @return true on success
	 */
	public abstract boolean execCGI(String sName, String[] sParams,
			PHashtable hashParamValues,
			PrintStream out) throws IOException;
	
	/**
	 * Returns the boolean value of the string
	 * @param sValue - string to test
	 * @return boolean
	 */
	public static boolean isTrue(String sValue) 
	{
	  return rallavex.util.Math.atoiBoolean(sValue);
	}
	
	/**
	 * Return a response header forcing the download of the file
	 * @param sFileName - name of the file to save as  	 
	 * @return String
	 */
	public static String getHdrForDownloadPrompt(String sFileName)
  	{
  	  final String DOWNLOAD_PROMPT = "Content-Disposition: attachment; filename=\"{0}\"\r\n"; //$NON-NLS-1$
	  
  	  // strip the path, if it exists
  	  sFileName = BigBadMama.getBaseNameOf(sFileName);
  		  
  	  return BigBadMama.replaceString(DOWNLOAD_PROMPT, "{0}", sFileName);  
  	}

	
	/**
	 * Return a fully formated CGI Message
	 * @param String - message to prefix
	 * @return String
	 */
	public static String getCGIMsg(String sMsg)
	  {
	    if (null == sMsg)
	    {
	      return null;
	    }
	    sMsg = CGI_PREFIX + sMsg;
	    return sMsg;
	  }
	
	/**
	 * Handy helper to print warnings 
	 * @param sMsg - warning msg
	 * @return void
	 */
	public static void printWarning(String sMsg)
	{
	  Trace.traceWarning(getCGIMsg(sMsg));
	}
	
	/**
	 * Handy helper to print errors 
	 * @param sMsg - error msg
	 * @return void
	 */
	public static void printError(String sMsg)
	{
	  Trace.traceError(getCGIMsg(sMsg));
	}
	
	/**
	 * Handy helper to print debug 
	 * @param sMsg - debug msg
	 * @return void
	 */
	public static void printDebug(String sMsg)
	{
	  Trace.traceDebug(getCGIMsg(sMsg));
	}
	  
	/**
	 * Handy helper to print info 
	 * @param sMsg - info msg
	 * @return void
	 */
	public static void printInfo(String sMsg)
	{
	  Trace.traceInfo(getCGIMsg(sMsg));
	}

	/**
	 * Response Header
	 * @param sExtension - extension of the file request
	 * @param out - output stream
	 * @param vecExtraHeaders - extra headers
	 */
	public static void printResponseHeader(String sExtension, PrintStream out, PVector vecExtraHeaders) 
	{
	  WebUtil.printResponseHeader(sExtension, out, vecExtraHeaders);
	}

}
