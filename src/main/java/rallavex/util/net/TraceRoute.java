package rallavex.util.net;

import java.net.InetAddress;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * 
 * TraceRoute class operates slightly different than ping or netstat. TraceRoute sends an initial message to the network
 * to ask for the traceroute to perform and then async responses are handled by updates from the message registrar. The
 * data is attached to an internal data list which may be updated and manually read. A traceroute is started via
 * doTraceRoute(). If no maximum number of hops is given 30 is used. see final int m_defaultMaxHops = 30;
 */
public final class TraceRoute implements IMessageListener
{
   private static TraceRoute ms_instance;

   private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

   private static final String TRACEROUTE_MSG = "traceroute";

   /** IP address of the destination */
   private InetAddress m_ip = null;

   /** Host name of the destination */
   private String m_hostname = "";

   /** The maximum number of hops to use when pinging the address */
   private int m_hops;

   /** Hold information about the current hop */
   private TraceRouteData m_trdat[];

   /**
    * Number of table entries allocated so far, counted when an entry gets its first field.
    */
   private int m_trdatTotalEntries;

   /**
    * Index of the entry being filled. It advances on a TIME line or a "*".
    */
   private int m_trdatCurrentEntry;

   /** Signifies if the TraceRoute is completed */
   private boolean m_isDone;

   /** Maximum hop entries no have been reached */
   private boolean m_maximumHopReached;

   /**
    * 30 hops times 3 probes gives a 90-entry table.
    */
   final int m_defaultMaxHops = 30;

   final int m_hopIterations = 3;

   final boolean m_debug = false;

   /**
    * Counts destination-IP lines; reaching m_hopIterations ends the run and resets it to 0.
    */
   private int m_repeat_ip = 0;

   /**
    * Counts lines for hop m_hops - 1; reaching m_hopIterations ends the run and resets it to 0.
    */
   private int m_repeat_hop = 0;
   
private void init()
{
	m_ip = null;
	m_hostname = "";
	m_hops = m_defaultMaxHops;
	m_trdat = new TraceRouteData[m_hopIterations * m_hops];
	m_trdatTotalEntries = 0;
	m_trdatCurrentEntry = 0;
	// Done means idle, so doTraceRoute() may start a new run.
	m_isDone = true;
	m_maximumHopReached = false;
}

private TraceRoute()
{
}

public void init(String destination){
	init();
	setAddress(destination);
	
}

public void init(String destination, int maxhops){
	init();
	setAddress(destination);
	m_hops = maxhops;
}

public void init(InetAddress destinationIP){
	init();
	m_ip = destinationIP;
}

public void init(InetAddress destinationIP, int maxhops){
	init();
	m_ip = destinationIP;
	m_hops = maxhops;
}

/**
 * Clears the table before each run. The destination is kept.
 */
private void reset()
{
	m_trdat = new TraceRouteData[m_hopIterations * m_hops];
	m_trdatTotalEntries = 0;
	m_trdatCurrentEntry = 0;
	m_repeat_ip = 0;
	m_repeat_hop = 0;
}

public boolean shutdown()
{
	// The stop message is sent only while a run is in progress. The method always returns true.
	if (!m_isDone)
	{
		NativeAccess.sendMessage("lan traceroute stop");
		m_isDone = true;
	}
	return true;
}

public TraceRouteData[] getTRdat()
{
	return m_trdat;
}

public TraceRouteData getTRdat(int index)
{
	return m_trdat[index];
}

public boolean setAddress(String address)
{
	m_ip = null;
	m_hostname = address;
	try
	{
		// May perform a DNS lookup and block. On failure m_ip is null and false is returned, but
		// the hostname keeps the given text.
		m_ip = InetAddress.getByName(address);
	}
	catch (Exception e)
	{
		m_ip = null;
	}
	return m_ip != null;
}

public static TraceRoute getInstance()
{
	if (ms_instance == null)
	{
		ms_instance = new TraceRoute();
		ms_instance.init();
	}
	
	return ms_instance;
}

public static TraceRoute getInstance(String address)
{
	if (ms_instance == null)
	{
		ms_instance = new TraceRoute();
		ms_instance.init(address);
	}
	
	return ms_instance;
}

public static TraceRoute getInstance(String address, int maxhops)
{
	if (ms_instance == null)
	{
		ms_instance = new TraceRoute();
		ms_instance.init(address, maxhops);
	}
	
	return ms_instance;
}

public static TraceRoute getInstance(InetAddress address)
{
	if (ms_instance == null)
	{
		ms_instance = new TraceRoute();
		ms_instance.init(address);
	}
	
	return ms_instance;
}

public static TraceRoute getInstance(InetAddress address, int maxhops)
{
	if (ms_instance == null)
	{
		ms_instance = new TraceRoute();
		ms_instance.init(address, maxhops);
	}
	
	return ms_instance;
}

/**
 * Method requests TraceRoute method to gather data from destination.
 * 
 * @return True if TraceRoute request was sent in, False if no destination is set or a traceroute is currently in progress.
 */
public String doTraceRoute()
{
	// Returns the strings "True"/"False" rather than a boolean.
	if (null == m_ip)
	return "False"; 
	
	if (m_isDone)
	{
		reset();
		m_isDone = false;
		m_maximumHopReached = false;
		// The message has the form "lan traceroute <address> <hops>".
		String msg = "lan traceroute " + m_ip.getHostAddress() + " " + m_hops;
		if (m_debug)
			Trace.traceInfo(msg);
		NativeAccess.sendMessage(msg);
		return "True";
	}
	else
	return "False";
}

/**
 * @return The count of the number of TraceRoute Table entries
 */
public int getTraceRouteTotalEntries()
{
	return m_trdatTotalEntries;
}

/**
 * Returns the status of the TraceRoute.
 * 
 * @return true if TraceRoute operation is complete.
 * @return false if TraceRoute operation is in progress.
 */
public boolean getTraceRouteCompleteStatus()
{
	return m_isDone;
}

/*
 * Provide the current hop# count of current TraceRoute. Returns -1 if no hops found
 */
public int getCurrentHopNumber()
{
	int currentHop = -1;
	if (m_trdatTotalEntries > 0)
	{
		// This is the last allocated entry, which may still be only partly filled.
		currentHop = m_trdat[m_trdatTotalEntries - 1].m_hopNumber;
	}
	return currentHop;
}

/*
 * Provide current TraceRoute hop entry
 */
public TraceRouteData getCurrentTraceRouteEntry()
{
	TraceRouteData trdata = null;
	if (m_trdatTotalEntries > 0)
		trdata = m_trdat[m_trdatTotalEntries - 1];
	return trdata;
}

private TraceRouteData getCurrentTraceRouteEntry(int index)
{
	return m_trdat[index];
}

/*
 * Get TraceRouteData - IP of current TraceRoute entry
 */
public String getIP(int index)
{
	// Requires 0 <= index < getTraceRouteTotalEntries(); otherwise the entry is null or out of
	// range.
	return getCurrentTraceRouteEntry(index).ip();
}

/*
 * Get TraceRouteData - Host name of current TraceRoute entry
 */
public String getHostName(int index)
{
	return getCurrentTraceRouteEntry(index).hostName();
}

/*
 * Get TraceRouteData - Hop Number of current TraceRoute entry
 */
public int getHopNumber(int index)
{
	return getCurrentTraceRouteEntry(index).hopNumber();
}

/*
 * Get TraceRouteData - Hop Time of current TraceRoute entry
 */
public float getHopTime(int index)
{
	return getCurrentTraceRouteEntry(index).hopTime();
}

/*
 * Get status of the TraceRouteMaximumHopReached.
 */
public boolean getMaximumHopReached()
{
	return m_maximumHopReached;
}

/**
 * Each response string carries one field of the current entry. A TIME line or a "*" completes the
 * entry.
 */
private void parseTraceRouteResponse(String rsp)
{
	// Table full: the run ends and the maximum-hop flag is set.
	if (m_trdatCurrentEntry >= m_hops * m_hopIterations)
	{
		Trace.traceInfo("Traceroute: Exceeding maximum number of hop table entries (" + m_trdatCurrentEntry + ")");
		m_isDone = true;
		m_maximumHopReached = true;
		return;
	}

	if (m_trdat[m_trdatCurrentEntry] == null)
	{
		m_trdat[m_trdatCurrentEntry] = new TraceRouteData();
		m_trdatTotalEntries++;
	}

	rsp = rsp.trim();
	if (rsp.startsWith("HOP:"))
	{
		m_trdat[m_trdatCurrentEntry].m_hopNumber = rallavex.util.Math.atoi(rsp.substring("HOP:".length()));
		// With 30 hops, seeing hop 29 three times (once per probe) ends the run.
		if (rallavex.util.Math.atoi(rsp.substring("HOP:".length())) == m_hops - 1)
		{
			m_repeat_hop++;
			if (m_repeat_hop == m_hopIterations)
			{
				m_isDone = true;
				m_repeat_hop = 0;
			}
		}

	}
	else if (rsp.startsWith("HOST:"))
	{
		m_trdat[m_trdatCurrentEntry].m_hostName = rsp.substring("HOST:".length());
	}
	else if (rsp.startsWith("IP:"))
	{
		m_trdat[m_trdatCurrentEntry].m_ip = rsp.substring("IP:".length());

		// The destination answering all three probes ends the run.
		if (m_ip.getHostAddress().equals(rsp.substring("IP:".length())))
		{
			m_repeat_ip++;
			if (m_repeat_ip == m_hopIterations)
			{
				m_isDone = true;
				m_repeat_ip = 0;
			}
		}
	}
	else if (rsp.startsWith("Error:") || rsp.startsWith("Done"))
	{
		m_isDone = true;
	}
	else if (rsp.startsWith("TIME"))
	{
		m_trdat[m_trdatCurrentEntry].m_hopTime = rallavex.util.Math.atof(rsp.substring("TIME:".length()));
		m_trdatCurrentEntry++;
	}
	else if (rsp.equalsIgnoreCase("*"))
	{
		m_trdat[m_trdatCurrentEntry].m_ip = "*";
		m_trdat[m_trdatCurrentEntry].m_hostName = "*";
		m_trdat[m_trdatCurrentEntry].m_hopTime = Float.NaN;
		m_trdatCurrentEntry++;
	}
}

/*
 * Debug utility to dump out raw table entries
 */
public void dumpTableEntries()
{
	for (int i = 0; i < m_trdatTotalEntries; i++)
	{
		String line = m_trdat[i].m_hopNumber + " " + m_trdat[i].m_hostName + " (" + m_trdat[i].m_ip + " ) "
				+ m_trdat[i].m_hopTime;
		if (m_debug)
			Trace.traceInfo(line);
	}
}

/*
 * Prints a simple user friendly version of the data.
 */
public void printTraceRouteData()
{
	// Requires at least one entry; m_trdat[0] must be non-null.
	int current_hop = m_trdat[0].m_hopNumber;
	String Currentdst = m_trdat[0].m_hostName;
	String CurrentdstIP = m_trdat[0].m_ip;
	String line = "";

	line = m_trdat[0].m_hopNumber + " " + m_trdat[0].m_hostName + " (" + m_trdat[0].m_ip + " ) ";

	for (int i = 0; i < m_trdatTotalEntries; i++)
	{
		if (m_trdat[i] == null)
			continue;

		// Times of one hop are appended to the same line. A different host or IP within that hop
		// adds a new line.
		if (current_hop == m_trdat[i].m_hopNumber)
		{
			line += " " + m_trdat[i].m_hopTime;
			if (!Currentdst.equals(m_trdat[i].m_hostName) || !CurrentdstIP.equals(m_trdat[i].m_ip))
			{
				line += "\n" + m_trdat[i].m_hopNumber + " " + m_trdat[i].m_hostName + " (" + m_trdat[i].m_ip + " ) "
						+ m_trdat[i].m_hopTime;
			}
		}
		else
		{
			current_hop = m_trdat[i].m_hopNumber;
			Currentdst = m_trdat[i].m_hostName;
			CurrentdstIP = m_trdat[i].m_ip;
			// The text is replaced, so the final trace shows only the last hop.
			line = m_trdat[i].m_hopNumber + " " + m_trdat[i].m_hostName + " (" + m_trdat[i].m_ip + " ) "
					+ m_trdat[i].m_hopTime;
		}

	}
	if (m_debug)

		Trace.traceInfo(line);
}

/**
 * Update the status of TraceRoute by parsing the received messages.
 * 
 * @param message
 *            TraceRoute responses.
 */
public void update(Message message)
{
	int tempMsgIdentifier = message.getIdentifier();
	int tempMsgParamCount = message.parameterCount();

	if (m_isDone)
	{
	}

	// Only identifier 15 whose first parameter is "traceroute" is handled. The remaining
	// parameters are parsed in order.
	switch (tempMsgIdentifier)
	{
		case 15:
			if (tempMsgParamCount < 1)
				return;
			String messageType3 = message.parameterAt(0);
			int messageCount = message.parameterCount();
			if (!TRACEROUTE_MSG.equals(messageType3))
				break;

			for (int i = 1; i < messageCount; i++)
			{
				parseTraceRouteResponse(message.parameterAt(i));
			}
			break;

	}

	if (m_isDone)
	{
		if (m_debug)
		{
			dumpTableEntries();
			printTraceRouteData();
		}
	}
}

/**
 * An inner class, so each entry is tied to a TraceRoute. The outer class sets its private fields
 * directly.
 */
public final class TraceRouteData
{
	private String m_ip;

	private String m_hostName;

	private int m_hopNumber;

	private float m_hopTime;

	public TraceRouteData()
	{
		// -1 and "" mean the field has not been reported yet. A NaN time means the probe timed
		// out.
		m_hopNumber = -1;
		m_hopTime = -1;
		m_hostName = "";
		m_ip = "";
	}

	public String ip()
	{
		return m_ip;
	}

	public String hostName()
	{
		return m_hostName;
	}

	public int hopNumber()
	{
		return m_hopNumber;
	}

	public float hopTime()
	{
		return m_hopTime;
	}
}

}
