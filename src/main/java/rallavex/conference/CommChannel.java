package rallavex.conference;

import rallavex.util.trace.Trace;

/**
 * One communication channel (audio, video, content or far-end camera control, each way) of a
 * connection, as the host reports it with commChanAdded and the commChannel notifications.
 */
public class CommChannel
{
	//--------------------------------------------------------------
	protected String			m_strCommChannelID             = "";
	protected String			m_strConnectionID              = "";
	protected String			m_strType;
	protected String			m_strState;
	protected String			m_strEncryptAlg;
	protected String			m_strEncryptMode;

	//--------------------------------------------------------------------------------------------
	/** CommChannel
	 *  Constructor for CommChannel.  Sets fields to reasonable default values.
	 */
	//--------------------------------------------------------------------------------------------
	public CommChannel(String strID)
	{
		m_strCommChannelID = strID;
		init();
	}

	//--------------------------------------------------------------------------------------------
	/** init
	 *  Initialize this CommChannel with typical values.
	 */
	//--------------------------------------------------------------------------------------------
	public void init()
	{
		// The channel detaches from its old connection before the ID is cleared, as Call.init
		// does, so it does not stay in that connection's channel list.
		if (m_strConnectionID.length() > 0)
		{
			Connection conn = ConferenceManager.getInstance().findConnection(m_strConnectionID);
			if (conn != null)
				conn.delete(this);
		}

		m_strConnectionID        = "";
		m_strType                = "";
		m_strState               = "";
		m_strEncryptAlg          = "";
		m_strEncryptMode         = "";
	}

	//--------------------------------------------------------------------------------------------
	/** dumpStats
	 *  This method will dump the fields of this CommChannel to the trace facility.
	 */
	//--------------------------------------------------------------------------------------------
	public void dumpStats(String strLineHeader)
	{
		Trace.traceDebug(strLineHeader+"CommChannel  ["+m_strCommChannelID+"]");
		Trace.traceDebug(strLineHeader+"Connection   ["+m_strConnectionID+"]");

		strLineHeader += "  ";

		Trace.traceDebug(strLineHeader+"Type         = "+m_strType);
		Trace.traceDebug(strLineHeader+"State        = "+m_strState);
		Trace.traceDebug(strLineHeader+"EncryptAlg   = "+m_strEncryptAlg);
		Trace.traceDebug(strLineHeader+"EncryptMode  = "+m_strEncryptMode);
	}

	public String getID()
	{
		return(m_strCommChannelID);
	}

	public String getConnectionID()
	{
		return(m_strConnectionID);
	}

	public void setConnectionID(String strID)
	{
		m_strConnectionID = (strID == null) ? "" : strID;
	}

	public String getType()
	{
		return(m_strType);
	}

	public void setType(String strType)
	{
		if (strType != null)
			m_strType = strType;
	}

	public String getState()
	{
		return(m_strState);
	}

	public void setState(String strState)
	{
		if (strState != null)
			m_strState = strState;
	}

	public String getEncryptAlg()
	{
		return(m_strEncryptAlg);
	}

	public void setEncryptAlg(String strAlg)
	{
		m_strEncryptAlg = strAlg;
	}

	public void setEncryptMode(String strMode)
	{
		m_strEncryptMode = strMode;
	}
}
