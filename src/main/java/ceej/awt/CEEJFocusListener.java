/*
 * Callback told when focus moves from one component to another.
 */
package ceej.awt;

import java.awt.Component;

public interface CEEJFocusListener {
    public void focusGranted(Component oldFocus, Component newFocus);
}
