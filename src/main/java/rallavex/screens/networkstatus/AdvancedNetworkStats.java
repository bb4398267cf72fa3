package rallavex.screens.networkstatus;

import rallavex.constants.StatsConstants;

/**
 * Advanced call statistics: audio and video rates, video rate used, frame rates, packet loss, jitter
 * and video FEC errors of the site shown.
 * Labels are found by their position in StatsConstants.ADV_NETWORK_STATS_VAR_NAMES, as on NetworkStats. Each value is one
 * communication channel statistic: read from the channel snapshot by channel type and column, or
 * from the conference statistics by stat code (channel type's first code plus the statistic).
 */
public final class AdvancedNetworkStats extends CommChannelStats
{
	/** label position, channel type, snapshot column, stat code */
	private static final Object[][] CHANNEL_VALUES = {
		{ new Integer(5), "audioTx", new Integer(6), new Integer(70) },
		{ new Integer(6), "audioRx", new Integer(6), new Integer(85) },
		{ new Integer(7), "videoTx", new Integer(6), new Integer(37) },
		{ new Integer(8), "videoRx", new Integer(6), new Integer(54) },
		{ new Integer(9), "videoTx", new Integer(7), new Integer(38) },
		{ new Integer(10), "videoRx", new Integer(7), new Integer(55) },
		{ new Integer(11), "videoTx", new Integer(8), new Integer(39) },
		{ new Integer(12), "videoRx", new Integer(8), new Integer(56) },
		{ new Integer(13), "videoTx", new Integer(11), new Integer(43) },
		{ new Integer(14), "videoRx", new Integer(11), new Integer(60) },
		{ new Integer(15), "videoTx", new Integer(13), new Integer(45) },
		{ new Integer(16), "videoRx", new Integer(13), new Integer(62) },
		{ new Integer(17), "audioTx", new Integer(11), new Integer(75) },
		{ new Integer(18), "audioRx", new Integer(11), new Integer(90) },
		{ new Integer(19), "audioTx", new Integer(13), new Integer(77) },
		{ new Integer(20), "audioRx", new Integer(13), new Integer(92) },
		{ new Integer(21), "videoRx", new Integer(9), new Integer(57) }
	};

	public AdvancedNetworkStats()
	{
		super(CHANNEL_VALUES, StatsConstants.ADV_NETWORK_STATS_VAR_NAMES);
	}
}
