package rallavex.screens.networkstatus;

import java.util.Enumeration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
import rallavex.control.PTitle;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.StatsData;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Advanced call statistics: audio and video rates, video rate used, frame rates, packet loss, jitter
 * and video FEC errors of the site shown.
 * Labels are found by their position in StatsConstants.ADV_NETWORK_STATS_VAR_NAMES, as on NetworkStats. Each value is one
 * communication channel statistic: read from the channel snapshot by channel type and column, or
 * from the conference statistics by stat code (channel type's first code plus the statistic).
 */
public final class AdvancedNetworkStats extends BaseStats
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

	protected void updateAllLabels(String tempCxnType, int totalCxns, int totalCalls, int totalCommChannels, StatsData tempStatsData)
	{
		updateFarSiteLabels(getConnectionTypeDisplay(tempCxnType, tempStatsData.getCurrentCallInfoSnapshot()));
		for (int i = 0; i < CHANNEL_VALUES.length; i++)
		{
			String value = null;
			try
			{
				value = tempStatsData.findCommChanValue((String) CHANNEL_VALUES[i][1], ((Integer) CHANNEL_VALUES[i][2]).intValue());
			}
			catch (Exception e)
			{
				value = null;
			}
			updateLabel(((Integer) CHANNEL_VALUES[i][0]).intValue(), value);
		}
	}

	protected void updateAllLabels(String tempCxnID, String tempCxnType, int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData)
	{
		if (tempCxnID == null || tempConfStatsData == null)
		{
			return;
		}
		updateFarSiteLabels(getConnectionTypeDisplay(tempConfStatsData, tempCxnID));
		for (int i = 0; i < CHANNEL_VALUES.length; i++)
		{
			updateLabel(((Integer) CHANNEL_VALUES[i][0]).intValue(),
				tempConfStatsData.getStat(tempCxnID, ((Integer) CHANNEL_VALUES[i][3]).intValue()));
		}
	}

	protected void customizeScreenByCallType(String tempCxnType, int totalCxns, int totalCalls, String[][] tempCallInfo)
	{
		customizeScreen(totalCxns);
	}

	protected void customizeScreenByCallType(String tempCxnID, String tempCxnType, int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData)
	{
		customizeScreen(totalCxns);
	}

	protected void resetAllFields()
	{
		if (m_currentMPSiteNum != null && !m_currentMPSiteNum.equals("1"))
		{
			setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, "1");
		}
		Widget mpSiteComboWidget = findWidgetVariable("mpSiteCombo");
		if (mpSiteComboWidget != null)
		{
			mpSiteComboWidget.getComponent().setVisible(false);
		}
		Enumeration tempEnum = m_vectorWidget.elements();
		while (tempEnum.hasMoreElements())
		{
			Widget tempWidget = (Widget) tempEnum.nextElement();
			if (tempWidget != null && tempWidget.getType() == 1
				&& getVarNamesArrayPosition(tempWidget.getVariable(), StatsConstants.ADV_NETWORK_STATS_VAR_NAMES) > 0)
			{
				updateStatusText((WidgetLabel) tempWidget, null, "---");
			}
		}
	}

	/** Title, and the site list with more than one connection. */
	private void customizeScreen(int totalCxns)
	{
		Widget titleBarWidget = findWidgetVariable("titleBar");
		if (titleBarWidget instanceof WidgetTitle)
		{
			PTitle titleControl = (PTitle) titleBarWidget.getComponent();
			titleControl.setText(LanguageBuilder.translateTag("CALLSTATS"));
			titleControl.repaint();
		}
		Widget mpSiteComboWidget = findWidgetVariable("mpSiteCombo");
		if (totalCxns > 1)
		{
			setComboList(m_firstMPUpdate, mpSiteComboWidget, totalCxns, m_mpSiteNumToDisplay);
			m_firstMPUpdate = false;
		}
		else if (mpSiteComboWidget != null)
		{
			mpSiteComboWidget.getComponent().setVisible(false);
		}
	}

	private void updateFarSiteLabels(String connectionType)
	{
		updateLabel(1, m_farSiteName);
		updateLabel(2, m_farSiteNumber);
		updateLabel(3, m_farSiteSystemType);
		updateLabel(4, connectionType);
	}

	private void updateLabel(int position, String text)
	{
		Widget w = findWidgetVariable(StatsConstants.ADV_NETWORK_STATS_VAR_NAMES[position]);
		if (w != null && w.getType() == 1)
		{
			updateStatusText((WidgetLabel) w, text, "---");
		}
	}
}
