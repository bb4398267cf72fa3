package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * A month calendar (Custom CalendarView) with today marked and a selected day, starting at today:
 * left and right move it a day, up and down a week, and the month shown follows it. setFrom names
 * the screen that opened it (2 the scheduler, -1 none) so that only the scheduler's visit leaves
 * the scheduler's choices in place; there select hands the day to the scheduler
 * (SchedulerEdit.setSelectedDate) and goes back to it. Select is taken as the Enter key it also
 * sends to the focused calendar, not as a remote button: that Enter comes after the remote button
 * and would act again on the screen gone back to.
 */
public class CalendarScreen extends ContentPanel
{
	private static final String CALENDAR_VAR = "CalendarView";
	private static final String MONTH_VAR = "calendarmonth";

	private static int ms_nFrom = -1;

	private Calendar m_month = PCalendar.getCalendar();
	private Calendar m_selected = PCalendar.getCalendar();
	private MonthView m_view = null;

	public static void setFrom(int from)
	{
		ms_nFrom = from;
	}

	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		if (CALENDAR_VAR.equals(strVariable))
		{
			m_view = new MonthView();
			return new CustomAdapter(m_view);
		}
		return super.getCustomControl(strVariable, gridLocation);
	}

	public void init()
	{
		super.init();
		m_month.set(Calendar.DATE, 1);
		subscribeRemoteControl(1);
		subscribeRemoteControl(2);
		subscribeRemoteControl(3);
		subscribeRemoteControl(4);
		showMonth();
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 43)
		{
			ButtonPressed button = (ButtonPressed) aMessage.getPayload();
			if (button != null && button.isValid())
			{
				switch (button.getButtonFunction())
				{
				case 1: // up
					moveSelection(-7);
					return;
				case 2: // down
					moveSelection(7);
					return;
				case 3: // left
					moveSelection(-1);
					return;
				case 4: // right
					moveSelection(1);
					return;
				default:
					break;
				}
			}
		}
		super.update(aMessage);
	}

	public boolean addToBack()
	{
		// the scheduler's visit is a sub-screen of the scheduler: back returns there
		return ms_nFrom != 2;
	}

	private void moveSelection(int days)
	{
		m_selected.add(Calendar.DATE, days);
		m_month = (Calendar) m_selected.clone();
		m_month.set(Calendar.DATE, 1);
		showMonth();
	}

	/** The scheduler takes the selected day unless it is past; other visits have nothing to take it. */
	private void onSelect()
	{
		if (ms_nFrom == 2 && SchedulerEdit.setSelectedDate((Calendar) m_selected.clone()))
		{
			post(MessageFactory.getInstance().getMessage(8, 39, "back"));
		}
		else
		{
			NativeAccess.playUserAlertTone();
		}
	}

	private void showMonth()
	{
		Widget w = findWidgetVariable(MONTH_VAR);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			((WidgetLabel) w).setText(LanguageBuilder.translateTag(BigBadMama.formatMonth(m_month.get(Calendar.MONTH), false))
				+ " " + m_month.get(Calendar.YEAR));
		}
		if (m_view != null)
		{
			m_view.repaint();
		}
	}

	/** Seven columns, Sunday first, one row per week of the month shown. */
	private class MonthView extends Component
	{
		MonthView()
		{
			addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
					{
						onSelect();
					}
				}
			});
		}

		public void paint(Graphics g)
		{
			Dimension size = getSize();
			int cellW = size.width / 7;
			int cellH = size.height / 7;
			Calendar today = PCalendar.getCalendar();
			Calendar day = (Calendar) m_month.clone();
			int month = day.get(Calendar.MONTH);
			g.setFont(GUIFont.getFontSmall());
			FontMetrics fm = g.getFontMetrics();

			g.setColor(GUIColor.asConstant("LabelText"));
			for (int col = 0; col < 7; col++)
			{
				String name = LanguageBuilder.translateTag(BigBadMama.formatDay(col + 1, false));
				g.drawString(name, col * cellW + (cellW - fm.stringWidth(name)) / 2, cellH - fm.getDescent());
			}
			int row = 1;
			while (day.get(Calendar.MONTH) == month)
			{
				int col = day.get(Calendar.DAY_OF_WEEK) - 1;
				String text = String.valueOf(day.get(Calendar.DATE));
				boolean bToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
				if (day.get(Calendar.YEAR) == m_selected.get(Calendar.YEAR)
					&& day.get(Calendar.DAY_OF_YEAR) == m_selected.get(Calendar.DAY_OF_YEAR))
				{
					g.setColor(GUIColor.asConstant("InputTextBk"));
					g.fillRect(col * cellW + 2, row * cellH + 2, cellW - 3, cellH - 3);
				}
				if (bToday)
				{
					g.setColor(Color.yellow);
					g.drawRect(col * cellW + 1, row * cellH + 1, cellW - 2, cellH - 2);
				}
				g.setColor(GUIColor.asConstant(bToday ? "SelectedLabelText" : "LabelText"));
				g.drawString(text, col * cellW + (cellW - fm.stringWidth(text)) / 2, (row + 1) * cellH - fm.getDescent());
				if (col == 6)
				{
					row++;
				}
				day.add(Calendar.DATE, 1);
			}
		}
	}
}
