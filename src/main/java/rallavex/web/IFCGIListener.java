package rallavex.web;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Calls come in this order: onServerInit once, then for each request shouldAuthenticate,
 * authenticate only when that returned true, and isCGI to pick the listener. For each served file,
 * onURLOpen runs before handleCGI, which may then run several times for that one file.
 * onServerShutdown runs last. The Properties headers are passed to each per-request method.
 */
public interface IFCGIListener
{
	/**
	 * This method is called before any call to <code>.handleCGI</code> when the
	 * web server starts.
	 */
	void onServerInit();
	
	/**
	 * This method is called each time a file is to be handed over to 
	 * <code>IFCGIListener</code> when its <code>.handleCGI</code> method is 
	 * called.
	 * <p>
	 * This is a good time for the IFCGIListener to do some initialization work 
	 * as <code>.handleCGI</code> may be called for multiple times for 
	 * generating just a single dynamically generated HTML file.
	 * 
	 * @param sUrl The url of the file to be served
	 * @param oHeaders The request headers associated with the request for the 
	 * to be served file
	 */
	void onURLOpen(String sUrl, Properties oHeaders) throws IOException;
	
	/**
	 * This method is called each time a file is requested to the web server 
	 * before trying to serve the file.
	 * 
	 * @param sUrl The requested file url
	 * @param oHeaders The request headers associated with the file request
	 * @return true if user authentication is required for this file, false 
	 * otherwise
	 */
	boolean shouldAuthenticate(String sUrl, Properties oHeaders);
	
	/**
	 * This method is called each time a file is requested to the web server to 
	 * do user authentication only if <code>.shouldAuthenticate</code> method 
	 * returns true.
	 * 
	 * @param sUrl The requested file url
	 * @param oHeaders The request headers associated with the file request
	 * @param oOut The PrintStream to print the response
	 * @return true if user is authenticated and should be allowed to access the
	 * file, false otherwise
	 */
	boolean authenticate(String sUrl, Properties oHeaders, PrintStream oOut);
	
	/**
	 * This method is called each time a file request is handed over to the 
	 * <code>IFCGIListener</code> to determine whether the request is intended 
	 * for this <code>IFCGIListener</code>.
	 * 
	 * @param oHeaders The request headers associated with the file request
	 * @return true if this request is meant for this <code>IFCGIListener</code>
	 */
	boolean isCGI(Properties oHeaders);
	
	/**
	 * This method is called each time a request to a CGI is received which is 
	 * to be served by this <code>IFCGIListener</code>.
	 * 
	 * @param oRequest The WebRequest object representing the current HTTP 
	 * request
	 */
	void handleCGI(WebRequest oRequest) throws IOException;
	
	/**
	 * This method should decide if the HTML file should be parsed for SSI
	 * statements.
	 * 
	 * @return true if the file is to be parsed, false otherwise.
	 */
	boolean shouldScanForSSI(String sUrl);
	
	/**
	 * This method is called to handle SSI expressions found inside a HTML page.
	 * 
	 * @param oRequest The WebRequest object representing the current HTTP 
	 * request
	 */
	boolean handleSSI(WebRequest oRequest) throws IOException;
	
	/**
	 * This method is called before the web server exits. The
	 * <code>IFCGIListener</code> should perform any required cleanup work in 
	 * this method.
	 */
	void onServerShutdown();
}
