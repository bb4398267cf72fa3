package rallavex.screens.audio;

/**
 * Microphone identity screen: the left and right meters of the microphone pods; pressing
 * MicIdentify makes the pods identify themselves.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class MicMeter extends MicPodMeter
{
	/**
	 * The "MicIdentify" button sends "mic identify" to the host, then the meters flash so the user sees which pair changed.
	 */
	public MicMeter()
	{
		super("MicIdentify", "mic identify");
	}

	protected void flashMeters(Object source)
	{
		new MicMeterFlashEvent(this, source);
	}
}
