package rallavex.web;

public final class FCGIConstants 
{
  	// Constants used for describing the request
	public static final String KEY_BASENAME = "SCRIPT_NAME"; //$NON-NLS-1$
	public static final String KEY_REQTYPE  = "REQUEST_METHOD"; //$NON-NLS-1$
	public static final String KEY_PATH     = "SCRIPT_FILENAME"; //$NON-NLS-1$
	public static final String KEY_QUERYSTR = "QUERY_STRING"; //$NON-NLS-1$
	public static final String KEY_DOCROOT  = "DOCUMENT_ROOT"; //$NON-NLS-1$
	public static final String KEY_CONTENTTYPE = "CONTENT_TYPE"; //$NON-NLS-1$
	public static final String KEY_REMOTEADDRESS = "REMOTE_ADDR"; //$NON-NLS-1$
  
	// Request types
	public static final String REQUEST_UNKNOWN = "unknown"; //$NON-NLS-1$
	public static final String REQUEST_GET = "GET"; //$NON-NLS-1$
	public static final String REQUEST_POST = "POST"; //$NON-NLS-1$


	// Constants used for dealing with requests
	public static final String URL_ENCODED  = "application/x-www-form-urlencoded"; //$NON-NLS-1$
	public static final String MULTIPART_FORM_DATA = "multipart/form-data;"; //$NON-NLS-1$
	
	// Response types
	public static final int RESPONSE_OK = 200;
	public static final int RESPONSE_NOT_MODIFIED = 304;
	public static final int RESPONSE_BAD_REQUEST = 400;
	public static final int RESPONSE_FORBIDDEN = 403;
	public static final int RESPONSE_NOT_FOUND = 404;
	public static final int RESPONSE_NOT_SUPPORTED = 501;
	public static final int RESPONSE_INTERNAL_ERROR = 500;

	// Error Message Formats
	public static final String ERR_TYPE_NOT_SUPPORTED = "Unsupported http request:{0}"; //$NON-NLS-1$
	public static final String ERR_NOT_FOUND = "Resource is not found. Resource: {0}"; //$NON-NLS-1$

	public static final String FAILED = "failed"; //$NON-NLS-1$
	public static final String SUCCESS = "success"; //$NON-NLS-1$
}
