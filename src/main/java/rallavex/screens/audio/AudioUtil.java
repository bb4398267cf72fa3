/*
 * Collects the shared meter range, thresholds, source names and native command strings for the
 * audio screens, and polls one level into a PAudioMeter. queryLevel sends the source string itself
 * as the command through NativeAccess, strips the echoed command from the first reply and passes
 * the parsed number to meter.setLevel. Without a subsystem it feeds a random level instead, so the
 * meters still move.
 */
package rallavex.screens.audio;

import java.util.StringTokenizer;

import rallavex.control.PAudioMeter;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

public class AudioUtil {
	/**
	 * Meter scale in dB: levels run from -20 to 20 with 0 in the middle, yellow starts at 0 and
	 * red at 10.
	 */
	public static final int RANGE_MIN = -20;
	public static final int RANGE_MAX = 20;
	public static final int RANGE_MIDDLE = 0;
	public static final int YELLOW_THRESHOLD = 0;
	public static final int RED_THRESHOLD = 10;
	public static final int TIMEOUT = 100;

	// Strings
	public static final String MIC_SWAP_BUTTON_VAR = "StereoMicSwap";

	public static final String LINE_IN_LEFT = "lineinleft";
	public static final String LINE_IN_RIGHT = "lineinright";
	public static final String MEDIA_IN_LEFT = "mediainleft";
	public static final String MEDIA_IN_RIGHT = "mediainright";
	public static final String MIC_POD_LEFT = "micpodleft";
	public static final String MIC_POD_RIGHT = "micpodright";
	public static final String AEC_LEFT = "aecleft";
	public static final String AEC_RIGHT = "aecright";
	public static final String LINE_OUT_LEFT = "lineoutleft";
	public static final String LINE_OUT_RIGHT = "lineoutright";
	public static final String VCR_IN_LEFT = "vcrinleft";
	public static final String VCR_IN_RIGHT = "vcrinright";
	public static final String VCR_OUT_LEFT = "vcroutleft";
	public static final String VCR_OUT_RIGHT = "vcroutright";
	public static final String FAR_END_LEFT = "farendleft";
	public static final String FAR_END_RIGHT = "farendright";
	public static final String FAR_LEFT_LABEL = "farleftlabel";
	public static final String FAR_RIGHT_LABEL = "farrightlabel";

	public static final String MICLEFT0 = "micleft0";
	public static final String MICRIGHT0 = "micright0";

	public static final String MICLEFT1 = "micleft1";
	public static final String MICRIGHT1 = "micright1";

	public static final String MICLEFT2 = "micleft2";
	public static final String MICRIGHT2 = "micright2";

	public static final String MICLEFT3 = "micleft3";
	public static final String MICRIGHT3 = "micright3";

	public static final String MICLEFT4 = "micleft4";
	public static final String MICRIGHT4 = "micright4";

	// Native Commands
	public static final String MIC = "mic";
	public static final String MIC_LEVEL = "mic level";
	public static final String MIC_METER = "mic meter";

	/**
	 * Level commands take the form mic level <index> <name>, with the left and right channels of
	 * each source on consecutive indices from 0 to 15; these strings are passed whole to
	 * queryLevel as its source.
	 */
	public static final String MIC_LEFT_CMD = "mic level 0 micleft";
	public static final String MIC_RIGHT_CMD = "mic level 1 micright";

	public static final String LINE_IN_LEFT_CMD = "mic level 2 " + LINE_IN_LEFT;
	public static final String LINE_IN_RIGHT_CMD = "mic level 3 " + LINE_IN_RIGHT;

	public static final String LINE_OUT_LEFT_CMD = "mic level 4 " + LINE_OUT_LEFT;
	public static final String LINE_OUT_RIGHT_CMD = "mic level 5 " + LINE_OUT_RIGHT;

	public static final String MEDIA_IN_LEFT_CMD = "mic level 6 " + MEDIA_IN_LEFT;
	public static final String MEDIA_IN_RIGHT_CMD = "mic level 7 " + MEDIA_IN_RIGHT;

	public static final String VCR_IN_LEFT_CMD = "mic level 8 " + VCR_IN_LEFT;
	public static final String VCR_IN_RIGHT_CMD = "mic level 9 " + VCR_IN_RIGHT;

	public static final String VCR_OUT_LEFT_CMD = "mic level 10 " + VCR_OUT_LEFT;
	public static final String VCR_OUT_RIGHT_CMD = "mic level 11 " + VCR_OUT_RIGHT;

	public static final String FAR_END_LEFT_CMD = "mic level 12 " + FAR_END_LEFT;
	public static final String FAR_END_RIGHT_CMD = "mic level 13 " + FAR_END_RIGHT;

	public static final String AEC_LEFT_CMD = "mic level 14 " + AEC_LEFT;
	public static final String AEC_RIGHT_CMD = "mic level 15 " + AEC_RIGHT;

	/**
	 * Meter commands number the five mic pods in pairs, with the left channel on the even index
	 * and the right on the odd one, so pod 2 uses 4 and 5.
	 */
	public static final String MIC_METER_LEFT_0_CMD = "mic meter 0";
	public static final String MIC_METER_RIGHT_0_CMD = "mic meter 1";
	public static final String MIC_METER_LEFT_1_CMD = "mic meter 2";
	public static final String MIC_METER_RIGHT_1_CMD = "mic meter 3";
	public static final String MIC_METER_LEFT_2_CMD = "mic meter 4";
	public static final String MIC_METER_RIGHT_2_CMD = "mic meter 5";
	public static final String MIC_METER_LEFT_3_CMD = "mic meter 6";
	public static final String MIC_METER_RIGHT_3_CMD = "mic meter 7";
	public static final String MIC_METER_LEFT_4_CMD = "mic meter 8";
	public static final String MIC_METER_RIGHT_4_CMD = "mic meter 9";

	/**
	 * Query the current audio level from the subsystem.
	 */
	public static void queryLevel(String source, PAudioMeter meter) {
		if (NativeAccess.getInstance().HasSubSystem()) {
			// Sources that do not start with mic are ignored, so the meter keeps its previous
			// level.
			if (source.startsWith(MIC)) {
				CmdResult result = new CmdResult();
				
				String query = source;
				int resultInt = NativeAccess.sendMessage(query, result);
				// A failed send, a nonzero result code or a null result also leaves the meter
				// untouched.
				if (resultInt == 0 && result.resultCode() == 0 && result.result() != null) {
					Object[] queryResults = result.result();	
					
					int nLen = queryResults.length;
					if (nLen > 0)
					{
						// Only the first reply element is read, and its bytes are decoded with the
						// platform default charset.
						String strRC = new String((byte[])queryResults[0]);
						// Toss the query string and assign the level.
						if(strRC.length() > (query.length() + 1))
						{
							// The reply must be longer than the echoed command plus its separating
							// space, so the substring below is never empty or out of bounds.
							String strValue = null;

							if(source.startsWith(AudioUtil.MIC_METER)){
								// The level is the last space-separated token of the reply, after the
								// three-token command it echoes
								String[] reply = BigBadMama.getTokens(strRC, " ");
								strValue = reply[reply.length - 1].trim();
								
								int level = rallavex.util.Math.atoi(strValue);
								meter.setLevel(level);
							}
							else
							{
								// Skips the echoed command and its space: for the 22-character
								// query mic level 2 lineinleft, the reply mic level 2 lineinleft
								// -7 is cut at index 23, which leaves -7.
								strValue = strRC.substring(query.length() + 1, strRC.length());
								StringTokenizer st = new StringTokenizer(strValue);
								
								if (st.countTokens() >= 1) 
								{
									int level = rallavex.util.Math.atoi(st.nextToken());
									meter.setLevel(level);
								}
							}
						}
					}
				}
			}
		} else {
			
			// Math.random()*40 cast to int gives 0 to 39, so after subtracting 20 the level lands
			// between -20 and 19.
			meter.setLevel((int) (Math.random() * 40) - Math.abs(RANGE_MIN));
		}
	}
}
