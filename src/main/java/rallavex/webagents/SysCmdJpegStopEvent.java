package rallavex.webagents;

import rallavex.message.WorkerEvent;
import rallavex.presentation.director.ContentDirector;

/**
 * Worker event that stops the JPEG encoder chains.
 */
class SysCmdJpegStopEvent extends WorkerEvent
{
	/** The owner. */
	private final SysCmdAgent owner;

	/**
	 * Instantiates a new sys cmd jpeg stop event.
	 */
	SysCmdJpegStopEvent(SysCmdAgent _owner, Object _source)
	{
		super(_source);
		owner = _owner;
	}

	/**
	 * Stops the JPEG encoder chains.
	 */
	public void processWorkerEvent()
	{
        // Acts on the ContentDirector singleton; the owner given to the constructor plays no part.
        ContentDirector.getInstance().stopJPEGEncoderChains();
	}
}
