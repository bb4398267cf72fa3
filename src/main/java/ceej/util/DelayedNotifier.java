package ceej.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls DelayedNotification.handleNotification after a delay, on one shared daemon thread, so
 * notifications run one after the other in the order they fall due.
 */
public class DelayedNotifier {

	private static Timer sTimer;

	/**
	 * Schedules target.handleNotification(obj, when) for delay milliseconds from now; a delay of 0
	 * or less means as soon as possible.
	 */
	public static void doNotification(final DelayedNotification target, final Object obj, long delay) {
		if (delay < 0) {
			delay = 0;
		}
		final long when = System.currentTimeMillis() + delay;
		synchronized (DelayedNotifier.class) {
			if (sTimer == null) {
				sTimer = new Timer("DelayedNotifier", true);
			}
			sTimer.schedule(new TimerTask() {
				public void run() {
					try {
						target.handleNotification(obj, when);
					} catch (RuntimeException e) {
						// keep the shared timer thread alive for later notifications
						e.printStackTrace();
					}
				}
			}, delay);
		}
	}
}
