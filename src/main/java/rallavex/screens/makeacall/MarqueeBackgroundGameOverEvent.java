package rallavex.screens.makeacall;

import rallavex.message.AsyncEvent;

/**
 * An AsyncEvent to update the GamePanel that the game has ended.
 */
class MarqueeBackgroundGameOverEvent extends AsyncEvent
{
    /** The gaming panel that is calling me. */
    private final MarqueeBackground.GamePanel panel;

    /**
     * Constructs an event with the given game panel as the source.
     * 
     * @param panel   the game panel that created this event
     * @param source  the panel to go as the source of the event notification
     */
    MarqueeBackgroundGameOverEvent(MarqueeBackground.GamePanel panel, Object source)
    {
        super(source);
        this.panel = panel;
    }

    /**
     * Tells the source game panel that the game is over.
     */
    public void processAsynchEvent()
    {
        // Uses the event source, not the constructor's panel argument. The source must be a
        // GamePanel or the cast throws.
        final MarqueeBackground.GamePanel pThis = (MarqueeBackground.GamePanel) getSource();
        pThis.gameOver(-1);
    }
}
