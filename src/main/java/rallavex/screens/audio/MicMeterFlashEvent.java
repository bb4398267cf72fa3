package rallavex.screens.audio;

import rallavex.control.PComponent;
import rallavex.message.AsyncEvent;
import rallavex.util.BigBadMama;

/**
 * Briefly hides and reshows the mic pod meters of the panel.
 * 
 */
class MicMeterFlashEvent extends AsyncEvent {

	private final MicMeter owner;
	
	/**
	 * Construct the event with the panel.
	 */
	MicMeterFlashEvent(MicMeter owner, Object source) {
		super(source);
		
		this.owner = owner;
	}
	
	/**
	 * Make the meters flash and give the source component focus again.
	 */
	public void processAsynchEvent() 
	{
            PComponent comp = (PComponent) getSource();

            owner.m_micPodMeterLeft.setVisible(false);
            owner.m_micPodMeterRight.setVisible(false);

            owner.repaint(1);
            // Repainting before the 300 ms sleep lets the hidden state be drawn. The sleep blocks
            // the thread that processes this event.
            BigBadMama.sleep(300);
            owner.m_micPodMeterLeft.setVisible(true);
            owner.m_micPodMeterRight.setVisible(true);

      // Focus is restored only after both meters are shown again. A null event is passed.
      comp.focusGained(null);
            owner.repaint(1);
	}
}
