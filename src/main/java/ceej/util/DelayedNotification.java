package ceej.util;

/**
 * Receives the notifications scheduled with DelayedNotifier.
 */
public interface DelayedNotification {
	/**
	 * @param obj the object given when the notification was scheduled
	 * @param when the time it was due, in milliseconds
	 */
	public void handleNotification(Object obj, long when);
}
