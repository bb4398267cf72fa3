package ceej.awt;

import ceej.lang.VMSupport;

import java.awt.event.KeyEvent;

/**
 * Sees every key event before it is posted to a window. The filter is the class named by the
 * property ceej.awt.keyeventfilter; without it keys pass unchanged.
 */
public abstract class KeyEventFilter {

    private static KeyEventFilter sInstance;
    private static boolean sLookedUp;

    /**
     * Returns the installed filter, or null when none is set or it cannot be created.
     */
    public static synchronized KeyEventFilter getInstance() {
        if (!sLookedUp) {
            sLookedUp = true;
            String className = VMSupport.getSystemProperty("ceej.awt.keyeventfilter");
            if (className != null) {
                try {
                    sInstance = (KeyEventFilter) Class.forName(className).newInstance();
                } catch (Throwable t) {
                    System.out.println("cannot create key event filter " + className);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the event to post, which may be another one, or null to drop the key.
     */
    public abstract KeyEvent filterKey(KeyEvent keyEvent);
}
