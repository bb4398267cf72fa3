package rallavex.screens.directory;

import rallavex.message.AsyncEvent;

/**
 * Asynchronous save for a single directory entry; it saves and leaves only when the keyboard did
 * not expire without input.
 */
class SingleDirectoryEntryPanelSaveEvent extends AsyncEvent
{
	/** A reference to the owning panel. */
	private final SingleDirectoryEntryPanel panel; 

    /**
     * Constructor.
     * 
     * @param panel SingleDirectoryEntryPanel
     * @param source the source/sender of the event.
     */
	SingleDirectoryEntryPanelSaveEvent(SingleDirectoryEntryPanel panel, Object source) 
	{
		super(source);
		this.panel = panel;
	}

	/* (non-Javadoc)
     * @see rallavex.message.AsyncEvent#processAsynchEvent()
     */
	public void processAsynchEvent()
	{
	    // Runs before the expiry check, so it happens even when nothing is saved.
	    panel.onShowKeyboard();
	    
        if( false == SingleDirectoryEntryPanel.ms_bKeyBoardUpExpiredWithNoUserInput )
        {
            panel.save();
    		panel.goToOriginationScreen();
		}	    
	}
}
