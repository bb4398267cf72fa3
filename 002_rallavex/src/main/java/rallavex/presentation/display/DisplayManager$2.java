package rallavex.presentation.display;

import rallavex.control.ImageManager;
import rallavex.message.WorkerEvent;

/**
 * Worker event whose only job is to reset the image preload.
 */
class DisplayManager$2 extends WorkerEvent {
	private final DisplayManager displayManager;

	DisplayManager$2(DisplayManager displayManager, Object x0) {
		super(x0);
		this.displayManager = displayManager;
	}

	public void processWorkerEvent() {
		// Clears preloaded images first, then preloads again with no image name and caching on.
		ImageManager.clearPreLoadImage();
		boolean bCache = true;
		ImageManager.preLoadImage((String) null, bCache);
	}
}
