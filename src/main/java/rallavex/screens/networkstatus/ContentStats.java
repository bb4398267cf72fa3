package rallavex.screens.networkstatus;

import rallavex.constants.StatsConstants;

/**
 * Content (people+content video) call statistics: protocol, annex, format, rate, rate used, frame
 * rate and packet loss of the content channels of the site shown.
 * Labels are found by their position in StatsConstants.CONTENT_STATS_VAR_NAMES, as on NetworkStats. Each value is one
 * communication channel statistic: read from the channel snapshot by channel type and column, or
 * from the conference statistics by stat code (channel type's first code plus the statistic).
 */
public final class ContentStats extends CommChannelStats
{
	/** label position, channel type, snapshot column, stat code */
	private static final Object[][] CHANNEL_VALUES = {
		{ new Integer(5), "videoDataTx", new Integer(3), new Integer(132) },
		{ new Integer(6), "videoDataRx", new Integer(3), new Integer(149) },
		{ new Integer(7), "videoDataTx", new Integer(5), new Integer(134) },
		{ new Integer(8), "videoDataRx", new Integer(5), new Integer(151) },
		{ new Integer(9), "videoDataTx", new Integer(4), new Integer(133) },
		{ new Integer(10), "videoDataRx", new Integer(4), new Integer(150) },
		{ new Integer(11), "videoDataTx", new Integer(6), new Integer(135) },
		{ new Integer(12), "videoDataRx", new Integer(6), new Integer(152) },
		{ new Integer(13), "videoDataTx", new Integer(7), new Integer(136) },
		{ new Integer(14), "videoDataRx", new Integer(7), new Integer(153) },
		{ new Integer(15), "videoDataTx", new Integer(8), new Integer(137) },
		{ new Integer(16), "videoDataRx", new Integer(8), new Integer(154) },
		{ new Integer(17), "videoDataTx", new Integer(11), new Integer(141) },
		{ new Integer(18), "videoDataRx", new Integer(11), new Integer(158) }
	};

	public ContentStats()
	{
		super(CHANNEL_VALUES, StatsConstants.CONTENT_STATS_VAR_NAMES);
	}
}
