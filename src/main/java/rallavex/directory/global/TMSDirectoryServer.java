/*
 * Fetches phone-book entries from a remote directory server over SOAP and loads them into the
 * global directory list. A caller invokes getTMSEntries, which only posts a message; update
 * receives that message through the registrar subscription made in the constructor and runs the
 * fetch. The fetch first sends one full search. Any catalog ids collected while parsing that reply
 * are then searched one at a time, and the catalog's display name is held in a static field so
 * that parsed entries get that category. Each reply is read as text, joined into one string and
 * parsed by the inner XmlLoader handler, which builds GlobalDirectoryEntry objects and fills the
 * shared catalog id and name lists.
 */
package rallavex.directory.global;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class TMSDirectoryServer extends GlobalDirectoryServer implements IMessageListener
{

	/**
	 * Carries its own single quotes because it is concatenated directly after xmlns= in the
	 * envelope, where it must form a quoted attribute value.
	 */
	private final static String TANDBERG_NAMESPACE = "'http://www.tandberg.net/2004/06/PhoneBookSearch/'";
	private final static String SOAP_ACTION = "http://www.tandberg.net/2004/06/PhoneBookSearch/Search";
	private final static int SCOPE_SINGLE_LEVEL = 0;
	private final static int SCOPE_SUB_TREE = 1;
	/**
	 * Indexed by the SCOPE_ constants; commonSOAPEnvironmentString sends only SubTree.
	 */
	private final static String SEARCH_SCOPE[] = {
		"SingleLevel",
		"SubTree" };
	private final static int SEARCH_TYPE_FROM_START = 0;
	private final static int SEARCH_TYPE_ENDING = 1;
	private final static int SEARCH_TYPE_FREE = 2;
	/**
	 * Indexed by the SEARCH_TYPE_ constants; every request builder sends Free.
	 */
	private final static String TYPE_OF_SEARCH[] = {
		"FromStart",
		"Ending",
		"Free" };
	private final static int MAX_RESULT = 400;
	private final static boolean CASE_SENSITIVE_SEARCH = false;
	private static String XML_FILE_REQUEST_SEARCH =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Request_Search.xml")
		.toString();
	private static String XML_FILE_REQUEST_CATALOG_SEARCH =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Request_CatalogSearch.xml")
		.toString();
	private static String XML_FILE_REQUEST_SEARCH_BY_NAME =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Request_SearchByName.xml")
		.toString();
	private static final String XML_FILE_RESPONSE_SEARCH =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Response_Search.xml")
		.toString();
	/**
	 * Unlike the other response paths, this one has no ".xml" suffix. postWebServiceRequest
	 * appends the catalog id and then ".xml", giving one name per catalog; for example, id "7"
	 * yields Response_CatalogSearch7.xml under the system path.
	 */
	private static final String XML_FILE_RESPONSE_CATALOG_SEARCH =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Response_CatalogSearch")
		.toString();
	private static final String XML_FILE_RESPONSE_SEARCH_BY_NAME =
	new StringBuffer().append(SystemPath.ADDRESS)
		.append("Response_SearchByName.xml")
		.toString();
	/**
	 * Values for the searchType argument of postWebServiceRequest; any other value builds no
	 * request and sends nothing.
	 */
	private final static int SEARCH = 0;
	private final static int SEARCH_CATALOG = 1;
	private final static int SEARCH_BY_NAME = 2;
	/**
	 * XmlLoader fills these while parsing and keeps them index-aligned by padding the name list at
	 * each Catalog end. retrieveEntriesFromTMSServer consumes them head-first and sets them to
	 * null after its loop; the parser then recreates them lazily.
	 */
	private PVector m_vCatalogNameList = new PVector();
	private PVector m_vCatalogIdList = new PVector();
	/**
	 * Static, so it is shared by every instance. While a catalog search runs it holds "TMS
	 * (<name>)" and XmlLoader uses it as the category of parsed entries; otherwise it is null.
	 */
	private static String m_currentlyServedCatalog = null;
	private static TMSDirectoryServer ms_theInstance = null;

	private String m_serverAddress = null;
	protected String m_wsdlURI = null;

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * static factory method to get an instance
	 * 
	 * @return an instance of a TMSDirectoryServer
	 */
	public static synchronized TMSDirectoryServer getInstance()
	{
		// Lazily creates the shared instance; synchronized so that concurrent first calls make
		// only one. The constructor is public, so other instances can still be made, and each of
		// them subscribes itself.
		if (ms_theInstance == null)
		{
			ms_theInstance = new TMSDirectoryServer();
		}
		return ms_theInstance;
	}

	/**
	 * TMSDirectoryServer constructor comment.
	 */
	public TMSDirectoryServer()
	{
		super();
		// Subscribing here means this instance receives the (2, 9) messages that getTMSEntries
		// posts, which is how update ends up running the fetch.
		doSubscribe();
	}

	public void doSubscribe()
	{
		MessageRegistrar.getInstance().subscribe(
			2,
			9,
			this);
	}

	public void doUnsubscribe()
	{
		// Removes the same (2, 9) subscription made by doSubscribe, so messages posted by
		// getTMSEntries no longer reach this instance's update.
		MessageRegistrar.getInstance().unsubscribe(
			2,
			9,
			this);
	}

	/**
	 * TMSDirectoryServer::getTMSEntries()
	 * @description	post a request message to get the TMS entries
	 */
	public void getTMSEntries()
	{
		getServerAddress();
		getWsdlUri();
		// Nothing is posted unless the service is enabled, a server id is assigned, and both the
		// address and the WSDL URI are non-empty, so a missing setting makes this call do nothing.
		if (isEnabled()
			&& getServerId() != -1
			&& m_serverAddress != null
			&& m_serverAddress.length() > 0
			&& m_wsdlURI != null
			&& m_wsdlURI.length() > 0)
		{
			// The fetch runs in update when the registrar delivers this message with this text as
			// its first parameter; this method itself does no network work.
			String data = "RETRIEVE_TMS_ENTRIES";
			Message messageNew =
				MessageFactory.getInstance().getMessage(
					2,
					9,
					data);
			MessageRegistrar.getInstance().post(messageNew);
		}
	}

	/**
	 * TMSDirectoryServer::retrieveEntriesFromTMSServer()
	 * 1.Get all the entries using search
	 * 2.If catalog is returned,search for each catalog , with catalog id.
	 * 3.Parse the received data
	 * 4.put those entry in the global list
	 */
	private void retrieveEntriesFromTMSServer()
	{
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(9);
		// The global list is cleared first, then the full search is sent. Parsing its reply fills
		// m_vCatalogIdList and m_vCatalogNameList as a side effect, and that decides which branch
		// below runs.
		resetGlobalList(true);

		postWebServiceRequest(
			SEARCH,
			null);

		// Each catalog is served from the head of both lists and removed only after its search
		// returns, so while a reply is parsed the lists still include the current catalog. Ids
		// found inside a catalog reply are appended and also served by this loop. Example: ids [A,
		// B] with names [Sales, ""] send one catalog search for A under "TMS (Sales)" and skip B
		// because its name is empty.
		if (m_vCatalogIdList != null && m_vCatalogIdList.size() > 0)
		{
			GroupHandler.getInstance().addTMSGroupSubGroups(null, null, true, true);
			String catalogId = null;
			while (m_vCatalogIdList.size() > 0)
			{
				catalogId = (String) m_vCatalogIdList.elementAt(0);
				m_currentlyServedCatalog = (String) m_vCatalogNameList.elementAt(0);
				if (m_currentlyServedCatalog != null && m_currentlyServedCatalog.length() > 0)
				{
					GroupHandler.getInstance().addTMSGroupSubGroups(null, null, true, true);
					m_currentlyServedCatalog = new StringBuffer().append("TMS (").append(m_currentlyServedCatalog).append(")").toString();
					postWebServiceRequest(SEARCH_CATALOG, catalogId);
				}
				m_vCatalogIdList.removeElementAt(0);
				m_vCatalogNameList.removeElementAt(0);
			}
			// Resetting to null lets the next parse start fresh lists, and makes later entries
			// fall back to the default TMS group name.
			m_currentlyServedCatalog = null;
			m_vCatalogIdList = null;
			m_vCatalogNameList = null;

		}
		else if (ds != null)
		{
			// No catalogs were found, so the current TMS category is deleted and the TMS groups
			// are rebuilt. The cast assumes the service registered under 9 is a
			// TMSGlobalDirectory.
			GroupHandler.getInstance().deleteCategory(
				9,
				((TMSGlobalDirectory) ds).getCurrentGroupName("grouptms"),
				true);
			GroupHandler.getInstance().addTMSGroupSubGroups(null, null, true, true);
		}
	}

	/**
	 * TMSDirectoryServer::commonSOAPEnvironmentString()
	 * @return	String which is common in all requests
	 */

	private String commonSOAPEnvironmentString()
	{
		// Builds the opening shared by every request: the XML declaration, the SOAP envelope and
		// body, and the Search element with this device's MAC and IP address, a SubTree scope and
		// a limit of 400 results. Search is left open, so each caller must append its own search
		// fields and then close Search, Body and Envelope in that order.
		String macAddress =
			ConfigurationManager.getInstance().getConfigVar("macaddress");
		String ipAddress = ConfigurationManager.getInstance().getConfigVar("gabipaddress");
		macAddress =
			BigBadMama.replaceString(macAddress, ".", ":");
		String request = "<?xml version='1.0' encoding='utf-8'?>";
		request = request.concat("<SOAP-ENV:Envelope ");
		request = request.concat("xmlns:SOAP-ENV=");
		request = request.concat("'http://schemas.xmlsoap.org/soap/envelope/' ");
		request = request.concat("xmlns=" + TANDBERG_NAMESPACE + ">");
		request = request.concat(
			"<SOAP-ENV:Body xmlns=" + TANDBERG_NAMESPACE + ">");
		request = request.concat("<Search>");
		request = request.concat("<Identification>");
		request = request.concat("<MACAddress>" + macAddress + "</MACAddress>");
		request = request.concat("<IPAddress>" + ipAddress + "</IPAddress>");
		request = request.concat("</Identification>");
		request = request.concat(
			"<Scope>" + SEARCH_SCOPE[SCOPE_SUB_TREE] + "</Scope>");
		request = request.concat("<MaxResult>" + MAX_RESULT + "</MaxResult>");
		return request;
	}

	/**
	 * TMSDirectoryServer::createCompleteSearchRequestXML()
	 * @return String which has to be posted to the server as request
	 */
	private String createCompleteSearchRequestXML()
	{
		// Empty SearchString and SearchPath with a Free search type form the request behind
		// SEARCH, which asks for the whole list.
		String request = commonSOAPEnvironmentString();
		request = request.concat("<SearchString></SearchString>");
		request = request.concat("<SearchPath></SearchPath>");
		request = request.concat("<CaseSensitiveSearch>false</CaseSensitiveSearch>");
		request = request.concat(
			"<SearchType>" + TYPE_OF_SEARCH[SEARCH_TYPE_FREE] + "</SearchType>");
		request = request.concat("</Search>");
		request = request.concat("</SOAP-ENV:Body>");
		request = request.concat("</SOAP-ENV:Envelope>");
		return request;
	}

	/**
	 * TMSDirectoryServer::createCatalogSearchRequestXML()
	 * @param aCatalogId
	 * @return	String which has to be posted to the server as request to get the catalog entry
	 */
	private String createCatalogSearchRequestXML(String aCatalogId)
	{
		// Differs from the full search only in placing the catalog id in SearchPath.
		String request = commonSOAPEnvironmentString();
		request = request.concat("<SearchString></SearchString>");
		request =
			request.concat("<SearchPath>" + aCatalogId + "</SearchPath>");
		request = request.concat(
			"<CaseSensitiveSearch>false</CaseSensitiveSearch>");
		request = request.concat(
			"<SearchType>" + TYPE_OF_SEARCH[SEARCH_TYPE_FREE] + "</SearchType>");
		request = request.concat("</Search>");
		request = request.concat("</SOAP-ENV:Body>");
		request = request.concat("</SOAP-ENV:Envelope>");
		return request;
	}

	/**
	 * TMSDirectoryServer::createSpecificEntrySearchRequestXML()
	 * @param aSearchString	Name of the person who is searched
	 * @return	String which has to be posted to the server as request to get entry
	 */
	private String createSpecificEntrySearchRequestXML(String aSearchString)
	{
		// Differs from the full search only in placing the given text in SearchString.
		String request = commonSOAPEnvironmentString();
		request =
			request.concat("<SearchString>" + aSearchString + "</SearchString>");
		request = request.concat("<SearchPath></SearchPath>");
		request = request.concat("<CaseSensitiveSearch>false</CaseSensitiveSearch>");
		request = request.concat(
			"<SearchType>" + TYPE_OF_SEARCH[SEARCH_TYPE_FREE] + "</SearchType>");
		request = request.concat("</Search>");
		request = request.concat("</SOAP-ENV:Body>");
		request = request.concat("</SOAP-ENV:Envelope>");
		return request;
	}

	/**
	 * TMSDirectoryServer::postWebServiceRequest()
	 * @param searchType	get the whole list , catalog entry of specific person
	 * @param searchString	a string containing the entry which need to be searched
	 */
	private void postWebServiceRequest(int searchType, String searchString)
	{
		// Selects the request builder for searchType and sends the request. The reply is parsed
		// inside postRequest, so results arrive through XmlLoader's side effects rather than
		// through a return value.
		Trace.traceInfo(
			this,
			new StringBuffer().append("#### postWebServiceRequest() : searchType = ").append(
				searchType).append(
				" searchString = ").append(
				searchString).toString());
		String requestFilePath = null;
		String responseFilePath = null;
		String soapRequestInXML = null;
		PVector pvResponse = null;
		switch (searchType)
		{
			case SEARCH :
				requestFilePath = XML_FILE_REQUEST_SEARCH;
				responseFilePath = XML_FILE_RESPONSE_SEARCH;
				soapRequestInXML = createCompleteSearchRequestXML();
				break;
			case SEARCH_CATALOG :
				requestFilePath = XML_FILE_REQUEST_CATALOG_SEARCH;
				responseFilePath =
					new StringBuffer().append(XML_FILE_RESPONSE_CATALOG_SEARCH).append(searchString).append(".xml").toString();
				soapRequestInXML = createCatalogSearchRequestXML(searchString);
				break;
			case SEARCH_BY_NAME :
				requestFilePath = XML_FILE_REQUEST_SEARCH_BY_NAME;
				responseFilePath = XML_FILE_RESPONSE_SEARCH_BY_NAME;
				soapRequestInXML = createSpecificEntrySearchRequestXML(searchString);
				break;
		}
		// An unknown searchType leaves the request null, so nothing is sent.
		if (soapRequestInXML != null && soapRequestInXML.length() > 0)
			pvResponse = postRequest(soapRequestInXML);
	}

	/**
	 * TMSDirectoryServer::formatXML()
	 * @param pvResponse	the response received from the server
	 * @return				formatted response received from the server
	 */
	private PVector formatXML(PVector pvResponse)
	{
		// Splits the first string of a response into tag and text pieces. Each chunk runs from one
		// '<' to just before the next, and is cut after its first '>' into the tag and any text
		// that follows. Example: "<a>x</a>" first yields the chunk "<a>x", which is added as "<a>"
		// and "x", leaving "</a>".
		int pos = -1;
		String line = null;
		PVector formattedXML = new PVector();
		if (pvResponse != null && pvResponse.size() > 0)
		{
			String response = (String) pvResponse.get(0);
			while (response.length() > 0)
			{
				// Searching from index 1 skips the '<' that starts the current chunk; pos is
				// relative to that substring, so pos + 1 is the next '<' in the full string.
				pos = response.substring(1, response.length()).indexOf("<");
				if (pos > 0)
				{
					line = response.substring(0, (pos + 1));
					response = response.substring((pos + 1), response.length());
					pos = line.indexOf(">");
					if (pos > 0 && pos < line.length())
					{
						formattedXML.add(line.substring(0, (pos + 1)));
						line = line.substring((pos + 1), line.length());
					}
					formattedXML.add(line);
				}
				// The loop exits through this break when the remainder, compared ignoring case, is
				// exactly the closing soap:Envelope tag; that remainder is then added as the last
				// piece.
				if (response.equalsIgnoreCase("</soap:Envelope>"))
				{
					break;
				}
			}
			formattedXML.add(response);
		}
		return formattedXML;
	}

	/**
	 * TMSDirectoryServer::postRequest()
	 * @param requestXML		the request posted to the server
	 * @return					response lines from the server
	 */
	private PVector postRequest(String requestXML)
	{
		// Returns null for an empty request; otherwise returns a vector of the raw reply lines,
		// which is empty or partial if the request fails. The reply is also parsed here, so
		// catalog lists and directory entries are updated before this returns.
		PVector pvResponse = null;
		if (requestXML != null && requestXML.length() > 0)
		{
			URL url = null;
			HttpURLConnection httpURLConnection = null;
			pvResponse = new PVector();
			try
			{
				String wsdlAddress =
					new StringBuffer().append("http://").append(m_serverAddress).append("//").append(
						m_wsdlURI).toString();
				url = new URL(wsdlAddress);
				URLConnection connection = url.openConnection();
				httpURLConnection = (HttpURLConnection) connection;
				byte[] b = requestXML.getBytes();
				// Headers and the POST method must be set before getOutputStream connects the
				// request, because HttpURLConnection rejects header changes after connecting.
				setHTTPHeader(httpURLConnection, b);
				OutputStream out = httpURLConnection.getOutputStream();
				out.write(b);
				out.close();

				InputStream inputStream = httpURLConnection.getInputStream();
				if (inputStream != null)
				{
					// Lines are joined without separators for parsing, so text split across lines
					// is run together; the per-line copies go into the returned vector.
					InputStreamReader isr = new InputStreamReader(inputStream);
					BufferedReader in = new BufferedReader(isr);
					String response = "";
					String inputLine = "";
					while ((inputLine = in.readLine()) != null)
					{
						response = response.concat(inputLine);
						pvResponse.add(inputLine);
					}
					in.close();
					parseResponse(response);
				}
			}
			catch (Exception e)
			{
				Trace.traceError(
					this,
					new StringBuffer().append("#### postSearchRequest() : throws an exception - ").append(
						e.toString()).toString());
			}
			finally
			{
				// Disconnecting in finally releases the connection even when writing, reading or
				// parsing fails.
				if (httpURLConnection != null)
				{
					httpURLConnection.disconnect();
					httpURLConnection = null;
					url = null;
				}
			}
		}
		return pvResponse;
	}

	/**
	 * TMSDirectoryServer::setHTTPHeader()
	 * @param httpConn		actual connection header
	 * @param b				request xml bytes, whose length is sent as content length
	 */
	private void setHTTPHeader(HttpURLConnection httpConn, byte[] b)
	{
		// Content-length is the byte count of the same array that postRequest writes.
		// setDoOutput(true) is what allows getOutputStream at all. A failure here is only logged,
		// so postRequest carries on and its own handler reports any error that follows.
		if (httpConn != null)
		{
			try
			{
				httpConn.setRequestProperty("Content-length", String.valueOf(b.length));
				httpConn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
				httpConn.setRequestProperty("SOAPAction", SOAP_ACTION);
				httpConn.setRequestMethod("POST");
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
			}
			catch (Exception e)
			{
				Trace.traceError(
					this,
					new StringBuffer().append("#### setHTTPHeader() : throws an exception - ").append(
						e.toString()).toString());
			}
		}
	}

	/**
	 * TMSDirectoryServer::parseResponse()
	 * @param response		actaul response from the Server which needs to be parsed
	 */
	private void parseResponse(String response)
	{
		// A new XmlLoader is made for each reply, so its per-entry state starts empty every time,
		// while the catalog lists it fills belong to the outer instance and persist across
		// replies. Parse errors are logged, and anything added before the error stays.
		try
		{
			if (response != null && response.length() > 0)
			{
				XmlParser parser = new XmlParser();
				parser.setHandler(new XmlLoader());
				parser.parse(null, null, new StringReader(response));
			}
		}
		catch (Exception e)
		{
			Trace.traceError(
				this,
				new StringBuffer().append("#### parseResponse() : throws an exception - ").append(
					e.toString()).toString());
		}
	}

	/**
	 * Runs the fetch on whichever thread calls update, and only for identifier 9 with the first
	 * parameter RETRIEVE_TMS_ENTRIES; a null message and other messages are ignored.
	 */
	public void update(Message msg)
	{
		Enumeration e = null;
		String messageType = null;
		String messageParam1 = null;
		DirectoryService service = null;
		GlobalDirectoryThread.getInstance();
		if (null != msg)
		{
			switch (msg.getIdentifier())
			{
				case 9 :
					if (msg.parameterCount() > 0)
						messageParam1 = msg.parameterAt(0);
					if (messageParam1 != null)
					{
						if (messageParam1.equals("RETRIEVE_TMS_ENTRIES"))
							retrieveEntriesFromTMSServer();
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 *  XmlLoader is a custom class for parsing the TMS entries.
	 */
	private class XmlLoader extends HandlerBase
	{
		/** WSDL tags*/
		private static final int DIR_TMS_INVALID_ELEMENT = 0;
		/**
		 * Element states stored in m_nElementname. Values 14 and 15 only mark a Name or Id read
		 * inside a Catalog; WSDL_TAGS has entries for indices 0 to 13 only, so these two are never
		 * used as tag indices.
		 */
		private static final int DIR_TMS_SEARCH_RESPONSE_ELEMENT = 1;
		private static final int DIR_TMS_SEARCH_RESULT_ELEMENT = 2;
		private static final int DIR_TMS_CATALOG_ELEMENT = 3;
		private static final int DIR_TMS_ID_ELEMENT = 4;
		private static final int DIR_TMS_ENTRY_ELEMENT = 5;
		private static final int DIR_TMS_NAME_ELEMENT = 6;
		private static final int DIR_TMS_ROUTE_ELEMENT = 7;
		private static final int DIR_TMS_CALLTYPE_ELEMENT = 8;
		private static final int DIR_TMS_PROTOCOL_ELEMENT = 9;
		private static final int DIR_TMS_RESTRICT_ELEMENT = 10;
		private static final int DIR_TMS_DIAL_STRING_ELEMENT = 11;
		private static final int DIR_TMS_IS_LAST_ELEMENT = 12;
		private static final int DIR_TMS_IS_FIRST_ELEMENT = 13;
		private static final int DIR_TMS_CATALOG_NAME_ELEMENT = 14;
		private static final int DIR_TMS_CATALOG_ID_ELEMENT = 15;
		/**
		 * Looked up by the element constants: startElement matches Entry and Catalog
		 * case-sensitively, and the child tags ignoring case.
		 */
		private final String[] WSDL_TAGS =
			{
				"Invalid",
				"SearchResponse",
				"SearchResult",
				"Catalog",
				"Id",
				"Entry",
				"Name",
				"Route",
				"CallType",
				"Protocol",
				"Restrict",
				"DialString",
				"IsLast",
				"IsFirst" };

		/** types of supported protocol*/
		private static final int DIR_TMS_CALL_PROTOCOL_UNKNOWN = 0;
		private static final int DIR_TMS_CALL_PROTOCOL_AUTO = 1;
		private static final int DIR_TMS_CALL_PROTOCOL_H320 = 2;
		private static final int DIR_TMS_CALL_PROTOCOL_H323 = 3;
		private static final int DIR_TMS_CALL_PROTOCOL_SIP = 4;
		private static final int DIR_TMS_CALL_PROTOCOL_SKINNY = 5;
		private static final int DIR_TMS_CALL_PROTOCOL_IP = 6;
		private static final int DIR_TMS_CALL_PROTOCOL_TLPH = 7;
		private static final int DIR_TMS_CALL_PROTOCOL_H221 = 8;
		private static final int DIR_TMS_CALL_PROTOCOL_V35 = 9;
		private static final int DIR_TMS_CALL_PROTOCOL_H323ID = 10;
		/**
		 * Indexed by the protocol constants; charData compares Protocol and CallType text against
		 * these ignoring case.
		 */
		private final String[] CALL_PROTOCOL =
			{
				"Unknown",
				"Auto",
				"H320",
				"H323",
				"SIP",
				"Skinny",
				"IP",
				"TLPH",
				"H221",
				"V35",
				"H323Id" };

		/** All tags can have some attributes associated with them */
		private Hashtable m_attributes;
		/**
		 * m_protocol, m_callType and both speeds are not cleared when a new Entry starts, so
		 * within one reply an entry lacking those elements keeps the previous entry's values.
		 */
		private String m_protocol = null;
		private String m_entryId = null;
		private boolean m_createEntry = false;
		private boolean m_createCatalog = false;
		private String m_callType = null;
		private String m_ipSpeed = null;
		private String m_isdnSpeed = null;
		/** Valid elementname only , while parsing */
		private int m_nElementname = 0;
		/**
		 * The entry being filled: created at each Entry start and handed to addGlobalElement at
		 * each non-empty DialString.
		 */
		private GlobalDirectoryEntry m_newTMSEntry = null;

		/**
		 * XmlLoader constructor comment.
		 */
		public XmlLoader()
		{
			m_attributes = new Hashtable();
		}

		/**
		 * External entities are never fetched; they resolve to empty text.
		 */
		public Object resolveEntity(String publicId, String systemId)
		{
			return new StringReader("");
		}

		public void attribute(String name, String value, boolean isSpecified)
		{
			// Values are stored by name, so a repeated attribute name overwrites the earlier
			// value.
			m_attributes.put(name, value);
		}

		public void startElement(String name)
		{
			// Depending on the start element take appropriate action
			if (name.equals(WSDL_TAGS[DIR_TMS_ENTRY_ELEMENT]))
			{
				// m_createEntry is never cleared at an Entry end, only at a SearchResult end, so
				// Name and Id inside a later Catalog are also read as entry fields.
				m_createEntry = true;
				m_newTMSEntry = new GlobalDirectoryEntry(9);
			}
			if (name.equals(WSDL_TAGS[DIR_TMS_CATALOG_ELEMENT]))
				m_createCatalog = true;
			// Restrict, IsLast and IsFirst select the invalid state, so their text is ignored;
			// tags not listed, such as Route, leave the state unchanged.
			if (m_createEntry)
			{
				if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_ID_ELEMENT]))
					m_nElementname = DIR_TMS_ID_ELEMENT;
				if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_NAME_ELEMENT]))
					m_nElementname = DIR_TMS_NAME_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_CALLTYPE_ELEMENT]))
					m_nElementname = DIR_TMS_CALLTYPE_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_PROTOCOL_ELEMENT]))
					m_nElementname = DIR_TMS_PROTOCOL_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_RESTRICT_ELEMENT]))
					m_nElementname = DIR_TMS_INVALID_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_DIAL_STRING_ELEMENT]))
					m_nElementname = DIR_TMS_DIAL_STRING_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_IS_LAST_ELEMENT]))
					m_nElementname = DIR_TMS_INVALID_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_IS_FIRST_ELEMENT]))
					m_nElementname = DIR_TMS_INVALID_ELEMENT;
			}
			else if (m_createCatalog)
			{
				if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_NAME_ELEMENT]))
					m_nElementname = DIR_TMS_CATALOG_NAME_ELEMENT;
				else if (name.equalsIgnoreCase(WSDL_TAGS[DIR_TMS_ID_ELEMENT]))
					m_nElementname = DIR_TMS_CATALOG_ID_ELEMENT;
			}
		}

		public void endElement(String elname)
		{
			// Pads the name list with empty strings up to the id list's size, so a catalog without
			// a Name keeps both lists aligned; retrieveEntriesFromTMSServer then skips that
			// catalog because its name is empty.
			if (elname.equals(WSDL_TAGS[DIR_TMS_CATALOG_ELEMENT]) && m_vCatalogIdList != null)
			{
				if (m_vCatalogNameList == null)
					m_vCatalogNameList = new PVector();
				while (m_vCatalogNameList.size() < m_vCatalogIdList.size())
					m_vCatalogNameList.add("");
			}
			if (elname.equals(WSDL_TAGS[DIR_TMS_SEARCH_RESULT_ELEMENT]))
			{
				if (m_createEntry)
				{
					// The entry list is refreshed only when at most one catalog id is pending.
					// During the catalog loop the head id stays until its search returns, so a
					// size of 1 means the last catalog's reply is being parsed. With two or more
					// ids pending, nothing happens here and m_createEntry stays set.
					if (m_vCatalogIdList == null
						|| (m_vCatalogIdList != null
							&& (m_vCatalogIdList.size() == 0 || m_vCatalogIdList.size() == 1)))
					{
						setRegistrationStatus(1);
						String category = GroupHandler.getInstance().getCurrentGroupStr();
						DirectoryServiceManager.getInstance().populateEntryList(category, true);
						m_createEntry = false;
					}
				}
				else if (m_createCatalog)
				{
					m_createCatalog = false;
				}
				else
				{
					// A SearchResult with neither entries nor catalogs sets registration status 0;
					// one with entries sets status 1 above.
					setRegistrationStatus(0);
				}
			} //case  SEARCH_RESULT_ELEMENT:
		}

		public void charData(char[] ch, int start, int length)
		{
			try
			{
				// Only the first text chunk after a start tag is used, because the state is reset
				// after every call. escape rewrites tabs, form feeds, backslashes and carriage
				// returns as two-character sequences.
				String szData = escape(new String(ch, start, length).toCharArray(), length);
				if (szData != null)
				{
					switch (m_nElementname)
					{
						case DIR_TMS_ID_ELEMENT :
							if (szData != null && szData.length() > 0)
							{
								// Math.random() * 1E08 truncated gives 0 to 99999999, so Id "42"
								// becomes, for example, TMS_42_12345678, and repeated fetches
								// produce different unique ids for the same server entry.
								String randomNumber =
									Integer.toString((int) (Math.random() * 1E08));
								m_entryId = new StringBuffer("TMS_").append(szData).append("_").append(randomNumber).toString();
							}
							else
								m_entryId = "";
							m_newTMSEntry.setUniqueID(m_entryId);
							break;
						case DIR_TMS_NAME_ELEMENT :
							if (szData != null && szData.length() > 0)
								m_newTMSEntry.setName(szData);
							else
								m_newTMSEntry.setName("");
							break;
						case DIR_TMS_PROTOCOL_ELEMENT :
							// A preceding CallType of TLPH consumes the next Protocol. H320 is
							// then stored as TLPH, so the dial string becomes a phone number; any
							// other protocol text is dropped and m_protocol keeps its previous
							// value.
							if (m_callType != null)
							{
								if (m_callType.equalsIgnoreCase(CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_TLPH]))
								{
									m_callType = null;
									if (szData.equalsIgnoreCase(
										CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_H320]))
										m_protocol = CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_TLPH];
									break;
								}
							}
							if (szData != null && szData.length() > 0)
								m_protocol = szData;
							else
								m_protocol = null;
							break;
						case DIR_TMS_CALLTYPE_ELEMENT :
							// TLPH is remembered for the following Protocol; any other non-empty
							// text becomes both the IP and the ISDN speed, and empty text means
							// auto.
							if (szData.equalsIgnoreCase(
								CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_TLPH]))
							{
								m_callType = CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_TLPH];
							}
							else
							{
								if (szData != null && szData.length() > 0)
								{
									m_ipSpeed = szData;
									m_isdnSpeed = szData;
								}
								else
								{
									m_ipSpeed = "auto";
									m_isdnSpeed = "auto";
								}
							}
							break;
						case DIR_TMS_DIAL_STRING_ELEMENT :
							if (szData != null && szData.length() > 0)
							{
								// The protocol decides which field the dial string fills. SIP goes
								// to the email field when an IP address is already set, otherwise
								// to the IP address; an empty or unlisted protocol fills no
								// address, but the entry is still added.
								if (m_protocol != null && m_protocol.length() > 0)
								{
									if (m_protocol.equalsIgnoreCase(
										CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_IP])
										|| m_protocol.equalsIgnoreCase(
											CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_H323])
										|| m_protocol.equalsIgnoreCase(
											CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_H323ID]))
									{
										m_newTMSEntry.setIPAddress(szData);
										m_newTMSEntry.setIPSpeed(m_ipSpeed);
									}
									else if (
										m_protocol.equalsIgnoreCase(
											CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_SIP]))
									{
										if (m_newTMSEntry.getIPAddress() != null
											&& m_newTMSEntry.getIPAddress().length() > 0)
											m_newTMSEntry.setEmail(szData);
										else
											m_newTMSEntry.setIPAddress(szData);
										m_newTMSEntry.setIPSpeed(m_ipSpeed);
									}
									else if (
										m_protocol.equalsIgnoreCase(
											CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_H320])
											|| m_protocol.equalsIgnoreCase(
												CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_V35]))
									{
										m_newTMSEntry.setISDNNumberA(szData);
										m_newTMSEntry.setISDNSpeed(m_isdnSpeed);
									}
									else if (
										m_protocol.equalsIgnoreCase(
											CALL_PROTOCOL[DIR_TMS_CALL_PROTOCOL_TLPH]))
									{
										m_newTMSEntry.setPhoneNumber(szData);
									}
								}
								// Each non-empty DialString adds the same entry object again
								// through the directory service's TMS server, after setting its
								// category to the current catalog or to the default TMS group. TMS
								// groups are rebuilt here only when no catalog id is pending.
								m_newTMSEntry.setLineNumber(-1);
								DirectoryService ds =
									DirectoryServiceManager.getInstance().getService(9);
								if (ds != null)
								{
									TMSDirectoryServer tmsServer = ((TMSGlobalDirectory) ds).getTMSServer();
									if (tmsServer != null)
									{
										if (ds != null
											&& (m_vCatalogIdList == null || m_vCatalogIdList.size() == 0))
											GroupHandler.getInstance().addTMSGroupSubGroups(
												null,
												null,
												true,
												true);
										if (m_currentlyServedCatalog != null
											&& m_currentlyServedCatalog.length() > 0)
											m_newTMSEntry.setCategory(m_currentlyServedCatalog);
										else
											m_newTMSEntry.setCategory(
												GroupHandler.getInstance().getTMSGroupName());
										m_newTMSEntry.setPresence(
											DirectoryConstList.STR_PRESENCES[9]);
										tmsServer.addGlobalElement(m_newTMSEntry, -1);
										m_nElementname = DIR_TMS_INVALID_ELEMENT;
									}
								}
							}
							break;
						case DIR_TMS_CATALOG_NAME_ELEMENT :
							if (szData != null && szData.length() > 0)
							{
								// Recreated here because retrieveEntriesFromTMSServer sets the
								// list to null after serving it.
								if (m_vCatalogNameList == null)
								{
									m_vCatalogNameList = new PVector();
								}
								m_vCatalogNameList.add(szData);
							}
							break;
						case DIR_TMS_CATALOG_ID_ELEMENT :
							if (szData != null && szData.length() > 0)
							{
								if (m_vCatalogIdList == null)
								{
									m_vCatalogIdList = new PVector();
								}
								m_vCatalogIdList.add(szData);
							}
							break;
					}
					m_nElementname = DIR_TMS_INVALID_ELEMENT;
				} //if(szData != null)
			}
			catch (Exception e)
			{
				// Any exception while handling one text chunk is logged, and parsing continues
				// with the next event.
				Trace.traceError(
					this,
					new StringBuffer().append("#### charData() : Exception occured: ").append(
						e.toString()).toString());
			}
		}

		public String escape(char[] ch, int length)
		{
			// Reads the first length chars and returns an empty string, never null, for length 0.
			// Example: a, tab, b gives the text a\tb with a literal backslash.
			StringBuffer out = new StringBuffer ();

			for (int i = 0; i < length; i++)
			{

				switch (ch[i])
				{

					case '\t' :
						out.append ("\\t");
						break;
					case '\f' :
						out.append ("\\f");
						break;
					case '\\' :
						out.append ("\\\\");
						break;
					case '\r' :
						out.append ("\\r");
						break;
					case '\n' :
						// line feeds are dropped
						break;
					default :
						out.append (ch[i]);
				} // switch
				
			} // for

			return out.toString();
		}
	} // end if XmlLoader

	public void setServerAddress(String address)
	{
		m_serverAddress = address;
	}

	public String getServerAddress()
	{
		return m_serverAddress;
	}

	public String getWsdlUri()
	{
		return m_wsdlURI;
	}

	public void setWSDLURI(String uri)
	{
		m_wsdlURI = uri;
	}
}
