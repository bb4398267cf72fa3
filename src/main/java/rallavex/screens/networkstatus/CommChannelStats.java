package rallavex.screens.networkstatus;

import java.util.Enumeration;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PTitle;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.StatsData;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Call statistics screen whose labels each show one communication channel statistic of the site shown.
 * Labels are found by their position in the screen's variable names, as on NetworkStats. Each value is
 * read from the channel snapshot by channel type and column, or from the conference statistics by stat
 * code (channel type's first code plus the statistic).
 */
public abstract class CommChannelStats extends BaseStats
{
	/** label position, channel type, snapshot column, stat code */
	private final Object[][] m_channelValues;
	/** the screen's label variable names, by position */
	private final String[] m_varNames;

	protected CommChannelStats(Object[][] channelValues, String[] varNames)
	{
		m_channelValues = channelValues;
		m_varNames = varNames;
	}

	protected void updateAllLabels(String tempCxnType, int totalCxns, int totalCalls, int totalCommChannels, StatsData tempStatsData)
	{
		updateFarSiteLabels(getConnectionTypeDisplay(tempCxnType, tempStatsData.getCurrentCallInfoSnapshot()));
		for (int i = 0; i < m_channelValues.length; i++)
		{
			String value = null;
			try
			{
				value = tempStatsData.findCommChanValue((String) m_channelValues[i][1], ((Integer) m_channelValues[i][2]).intValue());
			}
			catch (Exception e)
			{
				value = null;
			}
			updateLabel(((Integer) m_channelValues[i][0]).intValue(), value);
		}
	}

	protected void updateAllLabels(String tempCxnID, String tempCxnType, int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData)
	{
		if (tempCxnID == null || tempConfStatsData == null)
		{
			return;
		}
		updateFarSiteLabels(getConnectionTypeDisplay(tempConfStatsData, tempCxnID));
		for (int i = 0; i < m_channelValues.length; i++)
		{
			updateLabel(((Integer) m_channelValues[i][0]).intValue(),
				tempConfStatsData.getStat(tempCxnID, ((Integer) m_channelValues[i][3]).intValue()));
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
				&& getVarNamesArrayPosition(tempWidget.getVariable(), m_varNames) > 0)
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
		Widget w = findWidgetVariable(m_varNames[position]);
		if (w != null && w.getType() == 1)
		{
			updateStatusText((WidgetLabel) w, text, "---");
		}
	}
}
