package rallavex.web;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Executes various CGI's
 * 
 */
public final class CGIExecHandler 
{
	/**
	 * static instance of the handler
	 */
	private	static CGIExecHandler ms_instance = null;
	/**
	 * Debug output
	 */
	private static boolean DEBUG_OUTPUT = true;
	/**
	 * Hashtable of registerd CGI handlers
	 */
	private PHashtable m_hashCGIHandlers;
	/**
	 * Default hash table
	 */
	private final PHashtable EMPTY_HASH;
	
	{
	  m_hashCGIHandlers = new PHashtable(50);
	  EMPTY_HASH = new PHashtable(1);
	}
	
	/**
	 * Register CGI handler with the cgihandles
	 * @param sName - name of the cgi
	 * @param handler - handler object
	 */
	public void register(String sName, CGIHandler handler) 
	{
	  m_hashCGIHandlers.put(sName.toLowerCase(), handler);
	}
	
	/**
	 * Return handler for cgi
	 * @param sName - name of the cgi
	 * @return CGIHandler
	 */
	private CGIHandler getHandler(String sName)
	{
	  return (CGIHandler)m_hashCGIHandlers.get(sName.toLowerCase());
	}
	
	/**
	 * Execute the CGI
	 * @param sName - name of the cgi
	 * @param sParams - string array params
	 * @param hashParamValues - hashtable of params
	 * 
	 * @param out - output stream
	 * @return boolean
	 */
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	  throws FileNotFoundException, IOException
	{
		
		if (null == sName || sName.length() <= 0 || null == out)
		{
			return false;
		}
		
		// get the base name of the file
		sName = BigBadMama.getBaseNameOf(sName);
		
		boolean bResult = true;
		
		// get handler
		final CGIHandler handler = getHandler(sName);
		if (null == handler)
		{
		  Trace.traceWarning("WEBUI:CGI:Unknown cgi: " + sName); //$NON-NLS-1$
	      throw new FileNotFoundException(sName);
		}
		
		// have a default hash
		if (null == hashParamValues)
		{
		  hashParamValues = EMPTY_HASH;
		}
		
		bResult = handler.execCGI(sName, sParams, hashParamValues, out);
		
		return bResult;
	}
	
	/**
	 * Return singleton of CGI Handler
	 * @return CGIExecHandler
	 */
	public static synchronized CGIExecHandler getInstance()
	{
	  if (null == ms_instance)
	  {
		  ms_instance = new CGIExecHandler();
	  }
	  return ms_instance;
	}
	
	/**
	 * Is this name a CGI
	 * @param sName - name of the file
	 * @return boolean
	 */
	public static boolean isCGI(String sName)
	{
		boolean bResult = false;
		CGIExecHandler objCGIExecHandler = getInstance();
		
		if (null != objCGIExecHandler.getHandler(sName))
		{
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * Handle a CGI request
	 * @param objRequest - web request
	 * @return void
	 */
	public static void onCGI(WebRequest objRequest) throws IOException
	{
	  if (null == objRequest)
	  {
	    return;
	  }
	  
	  // get ref to cgi exec handler
	  CGIExecHandler instance = CGIExecHandler.getInstance();
	  String sName = objRequest.getBaseName();
	  String[] sParams = objRequest.getParams();
	  PHashtable hashParamValues = objRequest.getParamValues();
	  PrintStream out = objRequest.getOutputStream();
	  
	  // debug dump
	  dumpData(sName, sParams, hashParamValues);
	  
	  // call the CGI
	  instance.execCGI(sName, sParams, hashParamValues, out);
	}
	
	/**
	 * Dump debug data
	 */
	public static void dumpData(String sName, String[] sParams, PHashtable hashParamValues)
	{
	  if (!DEBUG_OUTPUT)
	  {
	    return;
	  }
	  
	 int nCount = ((null != sParams) ? sParams.length : 0);
	
	  // look up each request param
	  for (int i = 0; i < nCount; i++)
	  {
		  String sParam = sParams[i];
		  String sValue = (String)hashParamValues.get(sParam);
	  } // end for
	  
	}
	  
}
