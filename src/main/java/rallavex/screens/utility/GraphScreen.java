/*
 * Draws the left microphone level over time as a line graph. postPaintInit subscribes the screen
 * to the shared ThreadTimer with AudioUtil.TIMEOUT as its period. On each tick with the matching
 * id, update passes m_graph to AudioUtil.queryLevel, and the graph is fed through setLevel.
 * LevelGraph keeps the last 200 levels and repaints after each one.
 */
package rallavex.screens.utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.screens.audio.AudioUtil;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Audio graph ("audiograph"): the microphone level (left pod) drawn over time, one point per
 * 100 ms, in the Custom AudioGraph area.
 */
public class GraphScreen extends ContentPanel implements ITimerListener
{
	private static final String GRAPH_VAR = "AudioGraph";

	private LevelGraph m_graph = new LevelGraph();
	private int m_updateTimerID = -1;

	public ICustom getCustomControl(String strVariable, Point point)
	{
		if (GRAPH_VAR.equals(strVariable))
		{
			return new CustomAdapter(m_graph);
		}
		return super.getCustomControl(strVariable, point);
	}

	public void postPaintInit()
	{
		super.postPaintInit();
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, AudioUtil.TIMEOUT, true);
	}

	public boolean update(int index)
	{
		if (index == m_updateTimerID)
		{
			AudioUtil.queryLevel(AudioUtil.MIC_LEFT_CMD, m_graph);
		}
		return true;
	}

	public void removeAll()
	{
		// With the id reset, later ticks carrying the old id no longer start a level query.
		m_updateTimerID = -1;
		super.removeAll();
	}

	/** Keeps the levels it is given and draws them as a line, the newest on the right. */
	private static class LevelGraph extends PAudioMeter
	{
		private static final int HISTORY = 200;

		private int[] m_levels = new int[HISTORY];
		private int m_count = 0;

		LevelGraph()
		{
			setRange(AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX);
		}

		public void setLevel(int level)
		{
			// setLevel and paint lock the same array, so paint never sees a history that is only
			// half shifted.
			synchronized (m_levels)
			{
				// When the history is full, every level moves one place left and the oldest is
				// lost, so the new level goes in at index 199.
				if (m_count == HISTORY)
				{
					System.arraycopy(m_levels, 1, m_levels, 0, HISTORY - 1);
					m_count--;
				}
				m_levels[m_count++] = level;
			}
			repaint();
		}

		public void paint(Graphics g)
		{
			Dimension size = getSize();
			int range = AudioUtil.RANGE_MAX - AudioUtil.RANGE_MIN;
			g.setColor(Color.black);
			g.fillRect(0, 0, size.width, size.height);
			g.setColor(Color.darkGray);
			// Levels are scaled so RANGE_MIN sits at the bottom edge and RANGE_MAX at the top. For
			// example, with a height of 100 and a range of 60, a level 30 above RANGE_MIN lands at
			// y 50. zeroY marks level 0.
			int zeroY = size.height - (0 - AudioUtil.RANGE_MIN) * size.height / range;
			g.drawLine(0, zeroY, size.width, zeroY);
			g.setColor(Color.green);
			synchronized (m_levels)
			{
				// Each segment joins a level to the one before it, so fewer than two levels draw
				// nothing.
				for (int i = 1; i < m_count; i++)
				{
					// Each level takes width/HISTORY pixels from the left edge, so a partial
					// history reaches the right edge only once 200 levels are held.
					int x0 = (i - 1) * size.width / HISTORY;
					int x1 = i * size.width / HISTORY;
					int y0 = size.height - (m_levels[i - 1] - AudioUtil.RANGE_MIN) * size.height / range;
					int y1 = size.height - (m_levels[i] - AudioUtil.RANGE_MIN) * size.height / range;
					g.drawLine(x0, y0, x1, y1);
				}
			}
		}
	}
}
