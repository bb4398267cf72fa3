package ceej.lang;

/**
 * Told when the clock is set (see VMSupport.setCurrentTimeMillis).
 */
public interface TimeChangedListener {
	/**
	 * @param delta new time minus old time, in milliseconds
	 */
	public void timeChanged(long delta);
}
