package rallavex.presentation.content;

import rallavex.message.AsyncEvent;

class DelayedPlayEvent extends AsyncEvent {

	private final ContentManager manager;

	/**
	* Calls the super constructor for the AsyncEvent.
	*/
	DelayedPlayEvent(ContentManager manager, Object source) {
		super(source);
		this.manager = manager;
	}

	/**
	* Plays the delayed content source on the manager that is the event source.
	*/
	public void processAsynchEvent() {
		// The event source must be the ContentManager. delayContentStart's timer passes the
		// manager as the source.
		ContentManager mgr = (ContentManager) getSource();
		// The source name is read now, not when the event was created.
		mgr.onPlay(mgr.m_delayContentSource);
	}
}
