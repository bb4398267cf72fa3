package rallavex.screens.audio;

/**
 * Stereo settings page 2: the left and right microphone meters; the StereoMicSwap button swaps
 * the left and right microphones.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class StereoMeter extends MicPodMeter
{
	/**
	 * The MIC_SWAP_BUTTON_VAR button sends "mic swap" to the host, then the meters flash so the user sees which pair changed.
	 */
	public StereoMeter()
	{
		super(AudioUtil.MIC_SWAP_BUTTON_VAR, "mic swap");
	}

	protected void flashMeters(Object source)
	{
		new StereoMeterFlashEvent(this, source);
	}
}
