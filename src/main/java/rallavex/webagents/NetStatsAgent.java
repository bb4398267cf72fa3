/*
 * Serves network statistics, advanced statistics and call status, as XML and as delimited strings,
 * from the IGMSAgent interface registered in InterfaceStore. Each kind comes as a pair: a
 * getSizeof method and a get method. The getSizeof method fetches the data, caches it, stamps the
 * time, sets a flag and returns the length. A get call within 2000 ms after that returns the
 * cached copy once and clears the flag; any other get call fetches fresh data. One shared instance
 * comes from getInstance, and its constructor registers a NetStatsHandler with NativeAccess.
 */
package rallavex.webagents;

import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;

public class NetStatsAgent
{
	/**
	 * Created lazily by getInstance and never reset here, so the constructor and its handler
	 * registration run at most once.
	 */
	private static NetStatsAgent ms_instance = null;

	/**
	 * Command codes 1 to 12. testXML only acts on codes 6, 7, 8, 11 and 12; any other code makes
	 * it do nothing.
	 */
	protected static final int NETSTATS_COMMAND_GETNETWORKSTATS					= 1;
	protected static final int NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS			= 2;
	protected static final int NETSTATS_COMMAND_GETCALLSTATUS					= 3;
	protected static final int NETSTATS_COMMAND_GETSIZE							= 4;
	protected static final int NETSTATS_COMMAND_TESTXML							= 5;
	protected static final int NETSTATS_COMMAND_TESTXML_GMSSTATICSTRING			= 6;
	protected static final int NETSTATS_COMMAND_TESTXML_LOOPCONFSTATUS			= 7;
	protected static final int NETSTATS_COMMAND_TESTXML_GMSLOOPCONFSTATUS		= 8;
	protected static final int NETSTATS_COMMAND_GETNETWORKSTATS_STRING			= 9;
	protected static final int NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS_STRING	= 10;
	protected static final int NETSTATS_COMMAND_TESTXML_LOOPNETSTATS_STRING		= 11;
	protected static final int NETSTATS_COMMAND_TESTXML_LOOPADVANCEDNETSTATS_STRING	= 12;

	private NetStatsHandler		m_netStatsHandler = null;

	// Cache variables: the data fetched by a size request is handed back
	// by the following get request if it comes within 2 seconds.
	private String				m_strNetStatsXML;
	private String				m_strAdvNetStatsXML;
	private String				m_strCallStatusXML;
	private String				m_strNetStatsString;
	private String				m_strAdvNetStatsString;

	// Time stamps for Network statistics
	private long				m_netStatsTimeStamp = 0;
	private long				m_advNetStatsTimeStamp = 0;
	private long				m_callStatusTimeStamp = 0;
	private long				m_netStatsStringTimeStamp = 0;
	private long				m_advNetStatsStringTimeStamp = 0;

	// Flags to indicate whether we need to call the interface in-order to get the data we need
	// or if we can return the cached data
	private boolean				m_bNetStatsReq = false;
	private boolean				m_bAdvNetStatsReq = false;
	private boolean				m_bCallStatusReq = false;
	private boolean				m_bNetStatsStringReq = false;
	private boolean				m_bAdvNetStatsStringReq = false;


	/**
	 * Private, so instances come only from getInstance. Building the agent also registers its
	 * handler with NativeAccess under the NC_WEB_NETSTATS_COMMAND code.
	 */
	private NetStatsAgent()
	{
		// Create the command handler class
		m_netStatsHandler = new NetStatsHandler( NativeAccess.NC_WEB_NETSTATS_COMMAND );

		// Register this commmand handler with the NativeAccess class
		NativeAccess.addCommandHandler( m_netStatsHandler );
	}

	public static synchronized NetStatsAgent getInstance()
	{
		if (ms_instance == null) {
			ms_instance = new NetStatsAgent();
		}

		return ms_instance;
	}

	/**
	 * The cache is used only when a size call set the flag less than 2000 ms ago. Serving it
	 * clears the flag, so a second get fetches fresh data. Example: size at t=10000, then get at
	 * 11999 returns the cache (1999 < 2000), and get at 12000 fetches anew. When the window has
	 * passed, the flag stays set, but the old time stamp keeps the test failing until the next
	 * size call.
	 */
	public String getNetworkStatsXML()
	{
		// Check if we already have the cached data
		if ( ((true == m_bNetStatsReq) && 
			  (System.currentTimeMillis() - m_netStatsTimeStamp < 2000)))
		{
			m_bNetStatsReq = false;
			return m_strNetStatsXML;
		}

		// The agent is looked up by name on every fresh fetch. If no IGMSAgent is registered, the
		// result is null.
		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		if (gmsAgentInterface != null)
		{
			return gmsAgentInterface.getNetworkStatsXML();
		}
		return null;
	}

	/**
	 * The data is fetched through getNetworkStatsXML, so the cache rules apply here too. Example:
	 * size calls at t=0 and t=500. The second call finds the flag set, clears it and reuses the
	 * cached data, then sets the flag again with stamp 500.
	 */
	public String getSizeofNetworkStatsXML()
	{
		m_strNetStatsXML = getNetworkStatsXML();
		m_bNetStatsReq = true;											//We've got the network stats data
		m_netStatsTimeStamp = System.currentTimeMillis();

		// Null is stored as "", so the matching get call returns "" rather than null inside the
		// window.
		if (null == m_strNetStatsXML)
		{
			m_strNetStatsXML ="";
		}
		// length() counts UTF-16 chars, not encoded bytes; for example, 1523 chars give "1523".
		return new Integer(m_strNetStatsXML.length()).toString();
	}

	/**
	 * Uses the same scheme for advanced statistics XML, with its own flag and time stamp, so this
	 * cache and the others never affect each other.
	 */
	public String getAdvancedNetworkStatsXML()
	{
		// Check if we already have the cached data
		if ( ((true == m_bAdvNetStatsReq) && 
			  (System.currentTimeMillis() - m_advNetStatsTimeStamp < 2000)))
		{
			m_bAdvNetStatsReq = false;
			return m_strAdvNetStatsXML;
		}

		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		if (gmsAgentInterface != null)
		{
			return gmsAgentInterface.getAdvancedNetworkStatsXML();
		}

		return null;
	}

	public String getSizeofAdvancedNetworkStatsXML()
	{
		m_strAdvNetStatsXML = getAdvancedNetworkStatsXML();
		m_bAdvNetStatsReq = true;									// We've got the advanced network stats data
		m_advNetStatsTimeStamp = System.currentTimeMillis();


		if (null == m_strAdvNetStatsXML)
		{
			m_strAdvNetStatsXML ="";
		}
		return new Integer(m_strAdvNetStatsXML.length()).toString();
	}

	public String getCallStatusXML()
	{
		// Check if we already have the cached data
		if ( ((true == m_bCallStatusReq) && 
			  (System.currentTimeMillis() - m_callStatusTimeStamp < 2000)))
		{
			m_bCallStatusReq = false;
			return m_strCallStatusXML;
		}

		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		if (gmsAgentInterface != null)
		{
			return gmsAgentInterface.getConferenceStatusXML();
		}

		return null;
	}

	/**
	 * Unlike the other size methods, a null result is kept as null. The method reports "0", and
	 * the matching get call then returns null from the cache.
	 */
	public String getSizeofCallStatusXML()
	{
		m_strCallStatusXML = getCallStatusXML();
		m_bCallStatusReq = true;										  // We've got the call status data
		m_callStatusTimeStamp = System.currentTimeMillis();

		if (null != m_strCallStatusXML)
		{
			return new Integer(m_strCallStatusXML.length()).toString();
		}

		return "0";
	}

	/**
	 * Delimited-string form of the network statistics, cached like the XML form but in separate
	 * fields.
	 */
	public String getNetworkStatsString()
	{	
		// Check if we already have the cached data
		if ( ((true == m_bNetStatsStringReq) && 
			  (System.currentTimeMillis() - m_netStatsStringTimeStamp < 2000)))
		{
			m_bNetStatsStringReq = false;
			return m_strNetStatsString;
		}

		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		if (gmsAgentInterface != null)
		{
			return gmsAgentInterface.getNetworkStatsDelimString();
		}
		return null;
	}

	public String getSizeofNetworkStatsString()
	{
		m_strNetStatsString = getNetworkStatsString();
		m_bNetStatsStringReq = true;
		m_netStatsStringTimeStamp = System.currentTimeMillis();

		if (null == m_strNetStatsString)
		{
			m_strNetStatsString = "";
		}
		return new Integer(m_strNetStatsString.length()).toString();
	}

	public String getAdvancedNetworkStatsString()
	{
		// Check if we already have the cached data
		if ( ((true == m_bAdvNetStatsStringReq) && 
			  (System.currentTimeMillis() - m_advNetStatsStringTimeStamp < 2000)))
		{
			m_bAdvNetStatsStringReq = false;
			return m_strAdvNetStatsString;
		}

		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		if (gmsAgentInterface != null)
		{
			return gmsAgentInterface.getAdvancedNetworkStatsDelimString();
		}

		return null;
	}

	public String getSizeofAdvancedNetworkStatsString()
	{
		m_strAdvNetStatsString = getAdvancedNetworkStatsString();
		m_bAdvNetStatsStringReq = true;
		m_advNetStatsStringTimeStamp = System.currentTimeMillis();

		if (null == m_strAdvNetStatsString)
		{
			m_strAdvNetStatsString = "";
		}
		return new Integer(m_strAdvNetStatsString.length()).toString();
	}

	/**
	 * A test hook: each supported code calls one IGMSAgent method 500 times and returns a message
	 * describing the run. The value fetched last is kept in lastValue. When the interface is
	 * missing, or the code is not supported, the method returns "Did no testing".
	 */
	public String testXML(int cmdType)
	{
		IGMSAgent gmsAgentInterface = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		String results = "";
		String lastValue = "";

		if (gmsAgentInterface == null)
		{
			return "Did no testing";
		}

		if (NETSTATS_COMMAND_TESTXML_GMSSTATICSTRING == cmdType)
		{
			// i is declared outside the loop, so the message reports its final value, 500.
			int i = 0;
			for (i = 0; i < 500; i++)
				lastValue = gmsAgentInterface.getStaticString();

			results = "Received a static string from GMSAgent " + i + " of 500 times";
		}
		else if (NETSTATS_COMMAND_TESTXML_LOOPCONFSTATUS == cmdType)
		{
			int i = 0;
			for (i = 0; i < 500; i++)
				lastValue = gmsAgentInterface.getConferenceStatusXML();

			results = "Looped through GMSAgent.getConfStatus " + i + " of 500 times";
		}
		else if (NETSTATS_COMMAND_TESTXML_LOOPNETSTATS_STRING == cmdType)
		{
			int i = 0;
			for (i = 0; i < 500; i++)
				lastValue = gmsAgentInterface.getNetworkStatsDelimString();

			results = "Looped through GMSAgent.getNetworkStatsDelimString " + i + " of 500 times";
		}
		else if (NETSTATS_COMMAND_TESTXML_LOOPADVANCEDNETSTATS_STRING == cmdType)
		{
			int i = 0;
			for (i = 0; i < 500; i++)
				lastValue = gmsAgentInterface.getAdvancedNetworkStatsDelimString();

			results = "Looped through GMSAgent.getAdvancedNetworkStatsDelimString " + i + " of 500 times";
		}
		else if (NETSTATS_COMMAND_TESTXML_GMSLOOPCONFSTATUS == cmdType)
		{
			// For code 8 the 500 iterations run inside the agent's loopConfStatus, and the message
			// states the count instead of counting.
			gmsAgentInterface.loopConfStatus(500);
			results = "Returned from GMSAgent.loopConfStatus with a count of 500";
		}
		else
		{
			results = "Did no testing";
		}
		
		return results;
	}
}
