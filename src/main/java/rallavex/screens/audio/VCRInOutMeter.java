package rallavex.screens.audio;

/**
 * Audio page with the VCR/audio mixer: the VCR input and output level meters, left and right.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class VCRInOutMeter extends AudioLevelMeter
{
	public VCRInOutMeter()
	{
		super(new String[] { AudioUtil.VCR_IN_LEFT, AudioUtil.VCR_IN_RIGHT, AudioUtil.VCR_OUT_LEFT, AudioUtil.VCR_OUT_RIGHT },
			new String[] { AudioUtil.VCR_IN_LEFT_CMD, AudioUtil.VCR_IN_RIGHT_CMD, AudioUtil.VCR_OUT_LEFT_CMD, AudioUtil.VCR_OUT_RIGHT_CMD });
	}
}
