package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import rallavex.control.PComponent;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * One line of text that scrolls from right to left when it is wider than the component (the
 * marquee). The text is drawn once into m_imageSlide by paintText, which subclasses override to
 * draw it their way, and the strip is then moved a step each timer tick (run).
 */
public class PScrollingText extends PComponent implements ITimerListener, Runnable
{
	/** Milliseconds between two scroll steps. */
	private static final int SCROLL_INTERVAL = 40;
	/** Pixels per scroll step. */
	private static final int SCROLL_STEP = 2;

	/** The text drawn into a strip; null until it is drawn again. */
	protected Image m_imageSlide = null;

	private String m_text = "";
	private int m_nStripWidth = 0;
	private int m_nOffset = 0;
	private int m_scrollTimerID = -1;

	public PScrollingText()
	{
		super();
		setFocusTraversabled(false);
	}

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		m_text = (text == null) ? "" : text;
		m_imageSlide = null;
		setupScroll();
	}

	/**
	 * Starts scrolling from the beginning when the text does not fit, stops it when it does.
	 */
	public void setupScroll()
	{
		m_nOffset = 0;
		Font font = getFont();
		updateScroll((font == null) ? 0 : getTextWidth(font, m_text), getSize().width);
	}

	/**
	 * Runs the scroll timer while the text is wider than the component.
	 */
	private void updateScroll(int textWidth, int width)
	{
		boolean bScroll = textWidth > width;
		if (bScroll && m_scrollTimerID == -1)
		{
			m_scrollTimerID = ThreadTimer.getInstance().subscribe(this, SCROLL_INTERVAL, true);
		}
		else if (!bScroll && m_scrollTimerID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_scrollTimerID);
			m_scrollTimerID = -1;
		}
	}

	public boolean update(int index)
	{
		if (index == m_scrollTimerID)
		{
			run();
			return true;
		}
		return false;
	}

	/**
	 * One scroll step.
	 */
	public void run()
	{
		if (m_nStripWidth > 0)
		{
			m_nOffset = (m_nOffset + SCROLL_STEP) % m_nStripWidth;
			repaint();
		}
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		if (size.width <= 0 || size.height <= 0)
		{
			return;
		}
		Font font = getFont();
		if (font != null)
		{
			g.setFont(font);
		}
		FontMetrics fm = g.getFontMetrics();
		int baseline = (size.height + fm.getAscent() - fm.getDescent()) / 2;
		Color background = getBackground();
		if (background != null)
		{
			g.setColor(background);
			g.fillRect(0, 0, size.width, size.height);
		}
		g.setColor(getForeground());
		// the font and size are known for sure only once the component is shown
		updateScroll(getTextWidth(fm.getFont(), m_text), size.width);

		if (m_scrollTimerID == -1)
		{
			// fits: drawn in place
			paintText(g, m_text, 0, baseline);
			return;
		}
		if (m_imageSlide == null)
		{
			// the text and a gap of one component width before it comes round again
			m_nStripWidth = getTextWidth(fm.getFont(), m_text) + size.width;
			m_imageSlide = new BufferedImage(m_nStripWidth, size.height, BufferedImage.TYPE_INT_ARGB);
			Graphics strip = m_imageSlide.getGraphics();
			strip.setFont(fm.getFont());
			strip.setColor(getForeground());
			paintText(strip, m_text, 0, baseline);
			strip.dispose();
		}
		g.drawImage(m_imageSlide, -m_nOffset, 0, null);
		g.drawImage(m_imageSlide, m_nStripWidth - m_nOffset, 0, null);
	}

	/**
	 * Draws the text with its left end at x and its baseline at y.
	 */
	protected void paintText(Graphics g, String text, int x, int y)
	{
		g.drawString(text, x, y);
	}

	public void removeAll()
	{
		if (m_scrollTimerID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_scrollTimerID);
		}
		m_scrollTimerID = -1;
		m_imageSlide = null;
		super.removeAll();
	}
}
