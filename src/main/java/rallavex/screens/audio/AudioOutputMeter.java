package rallavex.screens.audio;

/**
 * Audio page 3: the line output level meters, left and right.
 * The meters are refreshed from a repeating timer while the screen is showing, as on AllAudioMeter.
 */
public class AudioOutputMeter extends AudioLevelMeter
{
	public AudioOutputMeter()
	{
		super(new String[] { AudioUtil.LINE_OUT_LEFT, AudioUtil.LINE_OUT_RIGHT },
			new String[] { AudioUtil.LINE_OUT_LEFT_CMD, AudioUtil.LINE_OUT_RIGHT_CMD });
	}
}
