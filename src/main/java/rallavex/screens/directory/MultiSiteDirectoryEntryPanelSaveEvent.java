package rallavex.screens.directory;

import rallavex.message.AsyncEvent;

/** 
 * Saves the multi site entry and, unless the keyboard expired without user input,
 * returns to the origination screen.
 */
class MultiSiteDirectoryEntryPanelSaveEvent extends AsyncEvent
{
	/** A reference to the owning panel. */
	private final MultiSiteDirectoryEntryPanel panel; 
	
	/** Data to pass to the origination events. */
	private final String data;

    /**
     * Constructor.
     * 
     * @param panel the multi site directory entry panel.
     * @param source the source/sender of the event.
     * @param data the data to provide to origination events.
     */
	MultiSiteDirectoryEntryPanelSaveEvent(MultiSiteDirectoryEntryPanel panel, Object source, String data) 
	{
		super(source); 
		
		this.panel = panel;
		this.data = data;
	}

	/* (non-Javadoc)
     * @see rallavex.message.AsyncEvent#processAsynchEvent()
     */
	public void processAsynchEvent()
	{ 
		// Raised before the file update and before reset(), so anything reading it during those
		// calls already sees the save.
		MultiSiteDirectoryEntryPanel.ms_bSavePressed = true;
		
		panel.updateLocalMSABKFile();
        
        // When the keyboard timed out with no input, the entry is still written, but the panel is
        // neither reset nor left.
        if(! MultiSiteDirectoryEntryPanel.ms_bKeyBoardUpExpiredWithNoUserInput
        )
        {
        	// Reset runs before navigating, so the origination screen is reached with the static
        	// panel state already reset.
        	MultiSiteDirectoryEntryPanel.reset();
        	panel.goToOriginationScreen(data);
        }
	}
}
