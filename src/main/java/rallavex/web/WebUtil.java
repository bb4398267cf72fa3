package rallavex.web;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;

import org.bumblescript.jfast.JFastRequest;

import rallavex.constants.SystemConstraint;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * A class that encapsulates some of the common functionality required to service web requests using fast cgi.
 *
 */
public final class WebUtil
{
    /**
     * A flag to decide whether to continue processing data requests from socket
     * for reading form upload data. If true, the callback funciton will signal that
     * records returned from socket stream are not required and can be discarded rather
     * than tying up buffers to collate it.
     */
    private static boolean m_bAbortMultiPartDataProcessing = false;

    /**
     * The function writes a custom error msg to the socket and ends the response.
     *
     * @param nCode - the error code being returned, e.g if 500 is passed in,
     * the callee will return status: 500 Server Error to the client
     *
     * @param sMsg - the msg content to be spit out from the callee
     * @param request - reference to the JFAST Request
     */
    public static void onError(int nCode, final String sMsg, JFastRequest request)
    {
        // The status text is always "Server Error" whatever the code, e.g. nCode 404 gives
        // "Status: 404 Server Error".
        final String ERR_TEMPLATE = "Status: {0} Server Error\nContent-Type: text/html\n\n" +
            "<html><title>Error</title>\n<body>\n<pre>{1}</pre>\n</body>\n</html>\n";
        String sData = null;
        String sContent = sMsg != null ? sMsg : "Error";

        sData = formatMsg(ERR_TEMPLATE, String.valueOf(nCode), sContent);
        try
        {
            // Write failures are swallowed, so callers get no sign that the page was not
            // delivered.
            request.out.print(sData);
            request.end();
        }
        catch (IOException expIgnored) { }
    }

    /**
     * The function writes a 302 redirect response to the socket and
     * ends the response;
     *
     * @param sFileNameRaw - the location to redirect to, notfound.htm if null
     * @param request - reference to the JFAST Request
     */
    public static void redirectURL(final String sFileNameRaw, JFastRequest request)
    {
        // {0} appears twice, once as the Location header and once in the page body.
        final String REDIRECT_TEMPLATE = "Status: 302 Found\r\nLocation: {0}\r\nContent-Type: text/html\r\n\r\n" +
            "<html><title>Redirect</title>\r\n<body>\n<pre>{0}</pre>\n</body>\n</html>\r\n";
        String sData = null;
        // Only null falls back to notfound.htm; an empty string is used as given.
        String sFileName = sFileNameRaw != null ? sFileNameRaw : "notfound.htm";

        sData = formatMsg(REDIRECT_TEMPLATE, sFileName);
        try
        {
            request.out.print(sData);
            request.end();
        }
        catch (IOException expIgnored) { }
    }

    /**
     * The function asks the web server to send a file (via the X-LIGHTTPD-send-file
     * header) and ends the response;
     *
     * @param request - reference to the JFAST Request
     */
    public static void serveFromFile(final String sPath, JFastRequest request, PVector vecDirectives)
    {
        // A null request returns without writing anything.
        if (null == request)
            return;

        final String REWRITE_TEMPLATE = "X-LIGHTTPD-send-file: {0}\n";
        // Unlike redirectURL, an empty path also falls back to notfound.htm.
        String sFileName = sPath != null && sPath.length() > 0 ? sPath : "notfound.htm";

        //resolve to absolute path
        final String sAbsolutePath = BigBadMama.getAbsolutePath(sFileName);

        String sData = formatMsg(REWRITE_TEMPLATE, sAbsolutePath);
        int nSize = (null != vecDirectives ? vecDirectives.size() : 0);

        boolean bAddContentDirective = true;
        try
        {
            // Header lines here end in "\n" only, while printResponseHeader uses "\r\n".
            request.out.print(sData);

            //add additional directives, e.g connection close, character encoding for the return data
            for (int i = 0; i < nSize; ++i)
            {
                String sDirective = vecDirectives.toString(i);
                // The match is case-sensitive, so a directive spelled "content-type:" does not
                // stop the automatic type from being added.
                if (sDirective.startsWith("Content-Type:"))
                {
                    bAddContentDirective = false;
                }

                if (sDirective.endsWith("\n"))
                    request.out.print(sDirective);
                else
                    request.out.println(sDirective);
            }

            //add the content type to the response, if no content type directive was passed in the
            //directive list already
            if (bAddContentDirective)
            {
                String sContentType = getContentType(sAbsolutePath, null);
                final String CONTENT_TEMPLATE = "Content-Type: {0}\n";
                // An extension missing from the map gives null, and then no Content-Type line is
                // sent at all.
                if (null != sContentType)
                {
                    sData = formatMsg(CONTENT_TEMPLATE, sContentType);
                    request.out.print(sData);
                }
            }

            // The blank line closes the header block. No body is written here because the file
            // itself is sent by the web server through the send-file header.
            request.out.println();
            request.end();
        }
        catch (IOException expIgnored) { }
    }

    /**
     * The function writes all the request info into the socket, this function is used for debug
     * purposes only.
     *
     * @param request - the request to be echoed back
     */
    public static void echoRequest(JFastRequest request)
    {
        final String HTML_HEADER = "<html>\n    <head> <title> Fast CGI request data </title> </head>\n" +
        "    <body>\n        <h1> Fast CGI request details </h1>\n        <pre>\n";

        final String HTML_FOOTER = "        </pre>\n    </body>\n</html>\n";

        try
        {
            final String RESPONSE = "HTTP/1.0 200 OK\nContent-Type: text/html\n\n";
            request.out.print(RESPONSE);
            request.out.print(HTML_HEADER);

            // Properties.save writes the comment line and a timestamp line before the entries,
            // with keys and values escaped in properties-file form.
            request.properties.save(request.out, "Request param list");

            //get the post data and if there was some put that on the socket as well
            byte[] bytPostData = request.getPostData();
            if (null != bytPostData && bytPostData.length > 0)
            {
                //is this a multipart request (post - to upload file or post - to set some properties)
                //can't do much about this right now
                request.out.print("Any data that came through http post\n");
                request.out.write(bytPostData);
            }

            request.out.println();
            request.out.print(HTML_FOOTER);
            request.end();
        }
        catch (IOException exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * The functions writes the reponse 200 header, the main purpose of this
     * function is to support serving multiple file content back to a single client
     * as one http response.
     *
     * @param sPath  - the file name to servce, this is used mostly to figure out
     * the content type by looking up the extension
     *
     * @param out - the output stream to write to
     * @param vecExtraHeaders - additional header lines to write, may be null
     */
    public static void printResponseHeader(final String sPath, PrintStream out, PVector vecExtraHeaders)
    {
        final String OK_STATUS = "Status: 200 OK\r\n";
        final String CONTENT_TYPE_DIRECTIVE = "Content-Type: {0}\r\n";

        //see if we can find the content type
        String sContentType = getContentType(sPath, null);

        // Order is fixed: the status line first, then the content type when the extension is
        // known, then the extra headers, then the blank line ending the block.
        out.print(OK_STATUS);

        //send the content type to tell browser what to do with the content
        if (null != sContentType)
            out.print(formatMsg(CONTENT_TYPE_DIRECTIVE, sContentType));

        for (int i = 0; null != vecExtraHeaders && i < vecExtraHeaders.size(); ++i)
        {
            String sHeader = vecExtraHeaders.toString(i);
            // A header that already ends in "\n" is written as is, so one ending in a bare "\n"
            // keeps it instead of "\r\n".
            if (sHeader.endsWith("\n"))
                out.print(sHeader);
            else
                out.print(sHeader + "\r\n");
        }

        out.print("\r\n"); //terminate the header block
        // Flushing pushes the header block out before the caller writes content. The response is
        // not ended here, so several file contents can follow.
        out.flush();
    }

    /**
     * Apply the template for error/redirect page by substituting the required parameters.
     *
     * @param sTemplate - the template to be applied
     * @param sParam - the param to be substituted for replacement
     *
     * @return String - the formatted string
     */
    public static String formatMsg(String sTemplate, String sParam)
    {
        return BigBadMama.replaceString(sTemplate, "{0}", sParam);
    }

    /**
     * Apply the template for error/redirect page by substituting the required parameters.
     *
     * @param sTemplate - the template to be applied
     * @param sParam1 - the param to be substituted for {0}
     * @param sParam2 - the param to be substituted for {1}
     * @param sParam3 - the param to be substituted for {2}
     *
     * @return String - the formatted string
     */
    public static String formatMsg(String sTemplate, String sParam1, String sParam2, String sParam3)
    {
        // Substitution runs in order {0}, {1}, {2} over the whole result. A placeholder appearing
        // inside an earlier parameter's text is therefore replaced by a later parameter too.
        String s1 = BigBadMama.replaceString(sTemplate, "{0}", sParam1);
        s1 = BigBadMama.replaceString(s1, "{1}", sParam2);
        return BigBadMama.replaceString(s1, "{2}", sParam3);
    }

    /**
     * Apply the template for error/redirect page by substituting the required parameters.
     *
     * @param sTemplate - the template to be applied
     * @param sParam1 - the param to be substituted for {0}
     * @param sParam2 - the param to be substituted for {1}
     *
     * @return String - the formatted string
     */
    public static String formatMsg(String sTemplate, String sParam1, String sParam2)
    {
        // Same ordered substitution: "{1}" inside sParam1 is replaced by sParam2.
        String s1 = BigBadMama.replaceString(sTemplate, "{0}", sParam1);
        return BigBadMama.replaceString(s1, "{1}", sParam2);
    }

    /**
     * The function returns the content type for a file name or extension.
     * e.g. if the string passed in is page.htm or .htm - text/html will be returned.
     * If the extension is not known, sDefault is returned.
     */
    public static String getContentType(final String sExtension, final String sDefault)
    {
        final String TYPE_HTML = "text/html";
        final String TYPE_XML = "application/xml";
        final String TYPE_PNG = "image/png";
        final String TYPE_JPEG = "image/jpeg";
        final String TYPE_PLAIN = "text/plain";
        final String TYPE_BINARY = "application/octet-stream";

        final String[][] sContentMap = {{".htm", TYPE_HTML},
                                            {".xml", TYPE_XML},
                                            {".png", TYPE_PNG},
                                            {".jpg", TYPE_JPEG},
                                            {".jpeg", TYPE_JPEG},
                                            {".shtm", TYPE_HTML},
                                            {".html", TYPE_HTML},
                                            {".shtml", TYPE_HTML},
                                            {".txt", TYPE_PLAIN},
                                            {".profile", TYPE_BINARY} //add more as required
                                            };

        if (null == sExtension || sExtension.length() <= 0) return sDefault;

        // A string whose only '.' is its first character is taken as a bare extension. Anything
        // else is reduced to the text from its last '.'. Example: "page.HTM" gives ".HTM", which
        // matches ".htm" ignoring case, so text/html is returned. A name without '.' gives "",
        // which matches nothing and falls to sDefault.
        String sFileName = sExtension.lastIndexOf('.') == 0 ? sExtension : getExtension(sExtension);

        //search for the content type in the map
        for (int i = 0; i < sContentMap.length; ++i)
            if (sFileName.equalsIgnoreCase(sContentMap[i][0]))
                return sContentMap[i][1];

        return sDefault;
    }

    /**
     * The function extracts the extension from the file path. If the input
     * is any path name with a file name in it - .jpg, .mp3 will be returned.
     * if the extension cannot be deciphered, "" is returned.
     *
     * @param sPath - the path component which may be only the name/path, the 
     * directory separator in the path must be that representative of the underlying os
     *
     * @return String the extension part of the string starting from "."
     */
    public static String getExtension(final String sPath)
    {
        // Null in gives null out, while a path without '.' gives "".
        if (null == sPath) return null;

        String sExt = "";
        int nIndex = sPath.lastIndexOf('.');
        if (nIndex >= 0)
            sExt = sPath.substring(nIndex);
            
        return sExt;
    }

    /**
     * The function parses a multi part HTML Form Data to extract the parameters.
     * Currently this is done as below
     * 1. Get to know the boundary string, this is specified in request header,
     * 2. Parse the input buffer into multiple parts,
     * 3. Return an array of param, value pairs.
     *
     * When using the multi part boundary protocol we have very specific rules for parsing,
     * further it possible that the data may come in multiple fast cgi records, so the parsing
     * logic has to handle that too.
     *
     * sBoundary - the boundary string
     * request - the request object
     */
    public static String[][] parseMultiPartData(final String sBoundary, JFastRequest request)
        throws IOException
    {
        byte[] bytPostData = request.getPostData();
        // Stays null when there is no post data or no boundary, as well as on abort. getCGIInfo
        // cannot tell these cases apart and returns null for all of them.
        String[][] sResult = null;

        if (null != bytPostData && bytPostData.length > 0 &&
            sBoundary != null && sBoundary.length() > 0)
        {
            //work with a multi part parser
            MultipartParser objParser = new MultipartParser();

            int nEnd = bytPostData.length; //keep track of how much data we have in the bytPostData buffer
            do
            {
                //check if someone explicitly asked to interrupt the operation
                if (m_bAbortMultiPartDataProcessing)
                    break;

                objParser.process(bytPostData, 0, nEnd, sBoundary);

                int nUnprocessedIndex = objParser.getUnprocessedIndex();

                // The parser stops at the start of any part it cannot finish yet. Those trailing
                // bytes are moved to the front, so the next process call always starts at offset
                // 0. Example: nEnd 100 and unprocessed index 70 leave 30 bytes, which are copied
                // to 0..29, and nEnd becomes 30.
                if (nUnprocessedIndex < nEnd) // i.e. we have unprocessed data at the end of the buffer
                {
                    //copy the unprocessed portion to the beginning of the buffer
                    System.arraycopy(bytPostData, nUnprocessedIndex,
                                    bytPostData, 0,
                                    (nEnd - nUnprocessedIndex));
                    nEnd = nEnd -  nUnprocessedIndex; //this is where the unprocessed data has been copied to
                }
                else
                    nEnd = 0; //else buffer all processed we are fine to read fresh data

                //while the scenario above can be true, let not the parser request for more data
                //in hope that more data will come
                if (!objParser.isExpectingMoreData())
                    break;

                request.resetData();
                byte[] bytNewData = request.readMoreData();
                // A null or empty read ends the loop. Whether that was a clean finish is decided
                // after the loop from isExpectingMoreData.
                if (bytNewData == null || bytNewData.length <= 0)
                    break; //we are done
                
                // With nothing carried over, the new record replaces the buffer outright. The
                // buffer size then follows the last record read rather than the original post
                // data.
                if (nEnd == 0)
                {      
                    //we can start from scratch and re-use the buffer
                    //whatever is in bytPostData is no use to us
                    bytPostData = bytNewData;
                    nEnd = bytPostData.length;
                }
                else
                {                    
                    //we have some unprocessed data in the bytPostData buffer
                    if ((nEnd + bytNewData.length) > bytPostData.length)
                    {
                        //we have to get a bigger new buffer
                        byte[] bytOldData = bytPostData;
                        // The grown buffer is sized exactly to the carried bytes plus the new
                        // record. Example: 30 carried bytes plus a 90-byte read do not fit a
                        // 100-byte buffer, so a 120-byte buffer is made. When they fit, the record
                        // is appended in place after nEnd.
                        bytPostData = new byte[(nEnd + bytNewData.length)];
                        System.arraycopy(bytOldData, 0, bytPostData, 0, nEnd);
                        System.arraycopy(bytNewData, 0, bytPostData, nEnd, bytNewData.length);
                        nEnd = bytPostData.length; 
                    }
                    else
                    {
                        //we have enough space
                        System.arraycopy(bytNewData, 0, bytPostData, nEnd, bytNewData.length);
                        nEnd += bytNewData.length;
                    }
                }
            } while (nEnd > 0 && bytPostData != null && bytPostData.length > 0); // multi part rq

            // The abort flag is static and shared by every request. It is checked only once per
            // loop pass, before the parser runs, and is cleared only here. A call to
            // AbortMultiPartDataProcessing made while no upload is being parsed therefore cancels
            // the next one. An aborted parse returns null, which getCGIInfo passes on as a null
            // result.
            if (m_bAbortMultiPartDataProcessing)
            {
                objParser.reset(); //this will delete the files that we have created on the server
                m_bAbortMultiPartDataProcessing = false;
            }
            else
            {
                //if some parms were malformed bail out
                //e.g. I might get 5 good param and one bad param - if some params were bad
                //we will try to delete all the files that we might have written
                if (objParser.isExpectingMoreData() || objParser.getMalformedParamCount() > 0)
                {
                    // Reaching here with the parser still expecting data means the input ended
                    // before the final boundary. That is handled like a malformed parameter: every
                    // file the parser wrote is deleted, even for parts that parsed correctly, and
                    // the call throws.
                    String sError = "Malformed multipart parameters when processing the cgi: " +
                        request.getProperty("SCRIPT_NAME");
                    Trace.traceWarning("WEBUI:CGI: " + sError);

                    PVector vecFiles = objParser.getFilePaths();
                    int nSize = (null != vecFiles ? vecFiles.size() : 0);

                    for (int i = 0; i < nSize; ++i)
                    {
                        File objFile = new File(vecFiles.toString(i));
                        objFile.delete();
                    }

                    throw new MalformedURLException(sError);
                }
                else
                    sResult = objParser.getResults();
            }
        }

        return sResult;
    }

    /**
     * The function parses all the parameters required by the cgi and returns back
     * a data structure reflecting those -
     * The parameters are extracted as below:
     * 1. Query string - the command line params
     * 2. Overriden by post data - if we have post data, the post data is "appended" to the query str
     * 3. if post data came in through multipart handle that too - extract stuff from there.
     *
     * @param request - fast cgi request
     */
    public static WebRequest getCGIInfo(JFastRequest request) throws IOException
    {
        if (null == request) return null;

        final Properties attribs = request.getProperties();

        //	Parse QUERY_STRING, this data will be attached to http header/ either via POST transaction or GET
        //i.e. if some one did a POST and passed in some params, the params are "appended" to this list
        String sQueryStr = attribs.getProperty("QUERY_STRING");
        String[][] sParsedRes = BigBadMama.parseHttpQueryString(sQueryStr, true);
        String[] sParams = sParsedRes[0];
        String[] sValues = sParsedRes[1];

        //the post data can be in any format like CONTENT_TYPE=application/x-www-form-urlencoded or
        //text encoded etc - that part is upto encoder, but we try to deal with host
        //of other formats

        //check if we have some posted data, if so and only if they handle them
        //if not they will be appended to the variables that were passed in through http-header
        byte[] bytPostData = request.getPostData();
        if (null != bytPostData && bytPostData.length > 0)
        {
            // A missing CONTENT_TYPE becomes "", which matches neither branch below.
            String sContentType = attribs.getProperty("CONTENT_TYPE", "");
            sParsedRes = null;

            //only deal with url encoded posted data for now
            if (sContentType.startsWith("application/x-www-form-urlencoded"))
            {
                //create a string out of this data, allow us to look att the uppercase part
                //we might get some strange characters we don't care coz we assume we will get
                //a query string in the post
                String sPostData = new String(bytPostData);

                //params are stored as <param>=value& in the query str, slit at these
                //locations to get the rest of the parts
                sParsedRes = BigBadMama.parseHttpQueryString(sPostData, true);
            }
            else if (sContentType.startsWith("multipart/form-data;"))
            {
                //pull out the boundary string
                String sBoundary  = BigBadMama.getToken(sContentType, "=", 1);
                Trace.traceInfo("Processing multipart upload with boundary string: " + sBoundary);
                sParsedRes = parseMultiPartData(sBoundary, request);
                // Null also comes back when the multipart content type yields an empty boundary,
                // not only on abort.
                if (null == sParsedRes)
                    return null; //multiPartParsing was aborted
            }

            //and then add the params to the list that was obtained from query string
            if (null != sParsedRes && sParsedRes[0] != null && sParsedRes[0].length > 0)
            {
                //since array copy is made difficult by lack of template support in java
                //we will create the array ourselves!!!
                if (null != sParams)
                {
                    // Query-string params come first and posted params follow, keeping both arrays
                    // index-aligned with their values.
                    String[] sNewParams = new String[(sParams.length + sParsedRes[0].length)];
                    String[] sNewValues = new String[(sParams.length + sParsedRes[0].length)];

                    System.arraycopy(sParams, 0, sNewParams, 0, sParams.length);
                    System.arraycopy(sParsedRes[0], 0, sNewParams, sParams.length, sParsedRes[0].length);

                    System.arraycopy(sValues, 0, sNewValues, 0, sValues.length);
                    System.arraycopy(sParsedRes[1], 0, sNewValues, sValues.length, sParsedRes[1].length);

                    sParams = sNewParams;
                    sValues = sNewValues;
                }
                else //initialize the stuff for the first time
                {
                    sParams = sParsedRes[0];
                    sValues = sParsedRes[1];
                }
            }
        }

        //put params and their corr values into a hash
        PHashtable hashParamValues = null;
        if (null != sParams)
        {
            //store in a hash for faster access
            hashParamValues = new PHashtable(1 + sParams.length);
            // Filling the hash from the last entry down means that, if put replaces an existing
            // key, the first occurrence of a repeated name is kept. So a query-string value wins
            // over a posted one of the same name. The arrays still hold every value, and only the
            // hashed values are trimmed.
            for (int i = sParams.length - 1; i >= 0; --i)
                hashParamValues.put(sParams[i], sValues[i].trim());
        }

        //get the script name being executed
        String sBaseName = attribs.getProperty("SCRIPT_NAME");

        WebRequest objResult = new WebRequest(sBaseName, sParams, sValues, hashParamValues, attribs,
         request.getOutStream());

        return objResult;
    }

    /**
     * The function dumps all the information received from the client into
     * the print stream specified.
     *
     * @param request - the request to be dumpted
     * @param out - the print stream to dump info to
     */
    public static void dumpRequest(JFastRequest request, PrintStream out)
    {
        Trace.traceInfo("WEBUI:Web Request: " + request.getProperty("SCRIPT_NAME"));

        //write out remaining params as appropriate
        Enumeration keys = request.properties.keys();

        out.println("Request param list");
        while (null != keys && keys.hasMoreElements())
        {
            String sKey = (String)keys.nextElement();
            out.println(sKey + ":" + request.getProperty(sKey));
        }

        //get the post data and if there was some put that on the socket as well
        byte[] bytPostData = request.getPostData();
        if (null != bytPostData && bytPostData.length > 0)
        {
            //is this a multipart request (post - to upload file or post - to set some properties)
            //the first part of the data will contain all the attributes until a file boundary is reached
            //write out the first 1024 bytes so we can trace what we got (this is chiefly usefull in a upload session)
            out.println("Data that came through http post (first 1024 chars)");
            // Caps the dump at 1024 bytes, e.g. a 5000-byte upload shows only its first 1024
            // bytes.
            out.write(bytPostData, 0, Math.min(1024, bytPostData.length));
            out.println();
        }
    }

    /**
     * The function sets a flag to tell the callback used by the JFast Library
     * to continue abort the fact that it has received some data from socket
     * and we are not expecting the data anymore
     */
    public static void AbortMultiPartDataProcessing()
    {
        // Consumed by parseMultiPartData, which checks it once per parse pass and clears it only
        // when a parse observes it.
        m_bAbortMultiPartDataProcessing = true;
    }

    /**
     * The function coverts a path which uses either a "//" or "\\" to use
     * the os specific separator, e.g. if / comes in on windows files system
     * it is replaced with a \\ or if \\ comes in on unix system it is replaced
     * by a /. If the path starts with a /cygdrive on windows machines it is replaced
     * with the normal drive name e.g. / - applies only to windows with cygnut
     *
     * @param sPath - the path to be cleaned
     * @return - the cleaned path
     */
    public static String normalizePath(String sPath)
    {
        char sOtherSeparatorChar = (File.separatorChar == '/' ? '\\' : '/');

        if (null != sPath)
        {
            final String CYG = "/cygdrive/";
            // The cygdrive rewrite happens only when not running embedded, while the separator
            // swap applies in every case.
            if (!SystemConstraint.getRunningEmbedded() && sPath.startsWith(CYG))
            {
            // on cygwin server we can have /cygdrive/ prefixed paths right
            // now, hack to get the env going

                    sPath = sPath.substring(CYG.length());
                    // Example: "/cygdrive/c/dir/file" becomes "c/dir/file", then "c:\dir/file".
                    // The separator swap below then turns it into "c:\dir\file" on a backslash
                    // system. With no '/' after the drive letter, as in "/cygdrive/c", only "c"
                    // remains.
                    int nIndex = sPath.indexOf('/');
                    if (nIndex > 0)
                        sPath = sPath.substring(0, nIndex) + ":\\" + sPath.substring(nIndex + 1);
            }

            sPath = sPath.replace(sOtherSeparatorChar, File.separatorChar);
        }

        return sPath;
    }
}
