/*
 * Keeps track of which multicast video source is active and writes it to the "multicastsource"
 * setting. determineMulticastVideoSource picks Content, Remote or Local from two config flags and
 * a shared content-available flag. A plain option change writes the result at once. A content
 * change instead queues it and starts a 1500 ms timer, and update writes the queued value when
 * that timer fires.
 */
package rallavex.configuration;

import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/**
 * Provides a class that is reponsible for keeping track of which multicast
 * source is currently active in the system.
 * 
 */
public class ConfigMulticastHelper implements rallavex.util.ITimerListener
{
	/**
	 * Static, and changed only when bchangeContent is true, so other calls reuse the last reported
	 * content state.
	 */
	private static boolean m_bContentAvail = false;	
	private static ConfigMulticastHelper m_instance = null;

	private ConfigurationManager m_configmgr = null;
	private PVector	m_videoSourceType		 = new PVector();

	private static int DELAY_TIME = 1500;
	/**
	 * -1 means no delay timer is pending; otherwise it holds the ID returned by
	 * ThreadTimer.subscribe.
	 */
	private int m_delayTimer				 = -1;
	
	/**
	 * Constructor for class
	 */
	public ConfigMulticastHelper()
	{
	}
	
	/**
	 * Add member variable init here
	 */
	private void Init()
	{
		m_configmgr = ConfigurationManager.getInstance();
	}
	
	/**
	 * Implement singleton
	 */
	static public synchronized ConfigMulticastHelper getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new ConfigMulticastHelper();
			// Init runs before the instance is returned, so m_configmgr is set for every caller.
			m_instance.Init();
		}
		
		return m_instance;
	}

	public void determineMulticastVideoSource(boolean getContent, boolean bsendingContent, boolean bchangeContent)
	{
		boolean contentenabled		 = m_configmgr.getConfigVarBoolean("multicastcontentsource");
		boolean farenabled			 = m_configmgr.getConfigVarBoolean("multicastfarsource");
		String videoSourceType		 = "Local";
		
		// Content wins only if it is both enabled and available. For example, content enabled with
		// no content and far enabled gives Remote.
		if (bchangeContent) m_bContentAvail = getContent;
		if (contentenabled)
		{
			if (m_bContentAvail)
			{
				videoSourceType      = "Content";
				if (bchangeContent)
				{
					if (bsendingContent)
						m_configmgr.setConfigVar("multicastsendingcontent", "True", true);
					else
						m_configmgr.setConfigVar("multicastsendingcontent", "False", true);
				}
			}
			else if (farenabled)
			{
				videoSourceType      = "Remote";
			}
			else
			{
				videoSourceType      = "Local";
			}            
		}
		else if (farenabled)
		{
			videoSourceType      = "Remote";
		}
		else
		{
			videoSourceType      = "Local";
		}
		if (!bchangeContent)
			m_configmgr.setConfigVar("multicastsource", videoSourceType, true);
		else
		{
			// content changes are applied after a delay
			if (m_delayTimer == -1)
				m_delayTimer = ThreadTimer.getInstance().subscribe(
					getInstance(), DELAY_TIME, false);
			// The newest choice goes to index 0, the entry update writes.
			m_videoSourceType.add(0, videoSourceType);
		}
	}

	/**
	 * Called when timers fire
	 * @param nTimerID		The ID of the Timer being reported
	 */
	public boolean update(int nTimerID)
	{
		boolean rt = true;
		if (m_delayTimer == nTimerID)
		{
			if (m_videoSourceType.get(0) != null)
			{
			    m_configmgr.setConfigVar(
			    	"multicastsource", m_videoSourceType.get(0).toString(), true);
			    m_videoSourceType.removeElementAt(0);
			}
			// Clearing the ID lets the next content change subscribe a new timer.
			m_delayTimer = -1;
			rt = false;
		}
		return rt;
	}
}
