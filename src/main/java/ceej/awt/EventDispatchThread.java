package ceej.awt;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * Takes events from the queue and hands each to its source. A thread started for a window ends
 * after that window's WINDOW_CLOSED event; one without a window runs for the life of the VM.
 */
public class EventDispatchThread extends Thread {

    EventQueue queue;
    Window window;

    public EventDispatchThread(EventQueue queue, Window window) {
        super("AWT-EventQueue" + (window != null ? "-" + window.getName() : ""));
        this.queue = queue;
        this.window = window;
        setDaemon(window == null);
    }

    public void run() {
        while (true) {
            AWTEvent event;
            try {
                event = queue.getNextEvent();
            } catch (InterruptedException e) {
                return;
            }
            // A failing handler is reported and does not stop the dispatching.
            try {
                Object source = event.getSource();
                if (event instanceof ActiveEvent) {
                    ((ActiveEvent) event).dispatch();
                } else if (source instanceof Component) {
                    ((Component) source).dispatchEvent(event);
                } else if (source instanceof MenuComponent) {
                    ((MenuComponent) source).dispatchEvent(event);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (window != null && event.getID() == WindowEvent.WINDOW_CLOSED && event.getSource() == window) {
                return;
            }
        }
    }
}
