package rallavex.conference;

import rallavex.interfaces.ICallStats;

/**
 * A snapshot of one call (a "ball" on the call status screen), taken when the stats are asked
 * for, so screens, the API and GMS read values that do not change under them.
 */
public class CallStats implements ICallStats
{
	private int		m_ballIndex;
	private String	m_ballState;
	private String	m_causeCode;
	private String	m_farSiteAddress;
	private String	m_localSiteAddress;

	public CallStats(Call call)
	{
		m_ballIndex        = call.getBallIndex();
		m_ballState        = call.getPercent();
		// A call without a cause code has not failed: it is reported as null.
		String cause       = call.getCauseCode();
		m_causeCode        = ((cause == null) || (cause.length() == 0)) ? null : cause;
		m_farSiteAddress   = call.getFarSiteAddress();
		m_localSiteAddress = call.getLocalSiteAddress();
	}

	public int getBallIndex()
	{
		return(m_ballIndex);
	}

	/** The percent of the call's progress: "0", "25", "50", "75" or "100". */
	public String getBallState()
	{
		return(m_ballState);
	}

	public String getCauseCode()
	{
		return(m_causeCode);
	}

	public String getCauseCodeText()
	{
		return(Call.getCauseCodeText(m_causeCode));
	}

	public String getCauseCodeTextShort()
	{
		return(Call.getCauseCodeTextShort(m_causeCode));
	}

	public String getFarSiteAddress()
	{
		return(m_farSiteAddress);
	}

	public String getLocalSiteAddress()
	{
		return(m_localSiteAddress);
	}
}
