package rallavex.constants;

/**
 * The TaskPreformace class is used to test how long certain loops take to run.
 */
public final class TaskPreformace
{

	/** Constructor
	 */
	public TaskPreformace()
	{
		// The base time starts at construction, so the first getTimeDifference measures from here.
		m_baseTime = System.currentTimeMillis();
	}


	/** Constructor
	 */
	public TaskPreformace( long startTime )
	{
		m_baseTime = startTime;
	}


	/**The difference since the base time; resets the base time to now.
	 * @return rc The time in milliseconds since last called
	 */
	public final long getTimeDifference()
	{
		// The clock is read twice, so time passing between the reads belongs to neither interval.
		// A wall-clock adjustment can make the difference negative.
		long rc = System.currentTimeMillis() - m_baseTime;
		m_baseTime = System.currentTimeMillis();
		return rc;
	}


	/** Get the time elapsed since the base time.
	 * @return rc the time difference
	 */
	public final long getElapsedTime()
	{
		return System.currentTimeMillis() - m_baseTime;
	}


	/** return the basetime given in milliseconds
	 *@return m_baseTime the current base time in milliseconds.
	 */
	public final long getBaseTime()
	{
		return m_baseTime;
	}

	// Member Variables -----------------------------------------------------------
	private long m_baseTime = 0;
}
