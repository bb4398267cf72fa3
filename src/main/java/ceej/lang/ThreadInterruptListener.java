package ceej.lang;

/**
 * Registered for a thread through VMSupport.setThreadInterruptListener; the virtual machine
 * reports the thread's interruption to it.
 */
public interface ThreadInterruptListener {
}
