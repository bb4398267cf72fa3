package rallavex.presentation.display;

import rallavex.message.IMessageListener;
import rallavex.message.MessageRegistrar;
import rallavex.message.WorkerEvent;

/**
 * Worker event that unsubscribes its source from the message registrar.
 */
class DisplayManager$3 extends WorkerEvent {
	private final DisplayManager displayManager;

	DisplayManager$3(DisplayManager displayManager, Object x0) {
		super(x0);
		this.displayManager = displayManager;
	}

	public void processWorkerEvent() {
		// The event source must be an IMessageListener, or the cast throws ClassCastException.
		IMessageListener ilistener = (IMessageListener) this.getSource();
		MessageRegistrar.getInstance().unsubscribe(0, 3, ilistener);
	}
}
