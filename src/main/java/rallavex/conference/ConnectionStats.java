/*
 * Holds one connection's state in public fields that are written directly and read back through
 * the IConnectionStats getters, which return them as they are, null included; nothing here
 * computes or checks a value.
 */
package rallavex.conference;

import rallavex.interfaces.IConnectionStats;
import rallavex.util.PVector;

/**
 * The state of one connection as ConferenceStats fills it in (see asConnectionStats), with the
 * CallStats of its calls.
 */
public class ConnectionStats implements IConnectionStats
{
	public String	m_id;
	public String	m_rate;
	public String	m_direction;
	public String	m_number;
	public String	m_displayName;
	public String	m_type;
	public boolean	m_videoMuted;
	/**
	 * getCallStatsVector returns this vector itself, so a caller that changes it changes this
	 * object too.
	 */
	public PVector	m_callStatsVector;
	public boolean	m_muted;
	public boolean	m_voiceOnly;

	public String getID()
	{
		return(m_id);
	}

	public String getRate()
	{
		return(m_rate);
	}

	public String getDirection()
	{
		return(m_direction);
	}

	public String getNumber()
	{
		return(m_number);
	}

	public String getDisplayName()
	{
		return(m_displayName);
	}

	public String getType()
	{
		return(m_type);
	}

	public PVector getCallStatsVector()
	{
		return(m_callStatsVector);
	}

	public boolean isMuted()
	{
		return(m_muted);
	}

	public boolean isVoiceOnly()
	{
		return(m_voiceOnly);
	}
}
