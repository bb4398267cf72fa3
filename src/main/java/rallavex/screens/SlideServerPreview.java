/*
 * Pages through slides that a slide server exports one at a time. init asks the shared client for
 * the root directory and starts an export of its first entry, passing this screen as the callback.
 * handleResponse counts each exported slide and shows the first one as soon as it arrives. The
 * left and right remote buttons call showSlide, which moves only within the slides counted so far
 * and updates both the image component and the number label.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.util.ISlideResponse;
import rallavex.util.SlideServerClient;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Views the slides of the slide server logged in to on SlideServerLogin: the server exports the
 * first show of its root directory at the size of the slide area, each slide is fetched as it is
 * exported, and left/right page through them. Leaving the screen ends the session.
 */
public class SlideServerPreview extends ContentPanel implements ISlideResponse
{
	private static final String SLIDE_VAR = "SlideView";
	private static final String SLIDE_NUMBER_VAR = "slidenumber";

	private SlideServerClient m_client = SlideServerClient.getInstance();
	private SlideView m_slideView = null;
	private int m_nCurrentSlide = -1;
	/**
	 * Counts every response except "done". showSlide accepts indexes 0 to this value minus 1.
	 */
	private int m_nSlidesReady = 0;

	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		if (SLIDE_VAR.equals(strVariable))
		{
			m_slideView = new SlideView();
			return new CustomAdapter(m_slideView);
		}
		return super.getCustomControl(strVariable, gridLocation);
	}

	public void init()
	{
		super.init();
		subscribeRemoteControl(3);
		subscribeRemoteControl(4);
		if (m_client.isConnected())
		{
			String[] dir = m_client.directory("/");
			if (dir != null && dir.length > 0)
			{
				// If the layout has no SlideView variable, the export is sized 800x600.
				Dimension size = (m_slideView != null) ? m_slideView.getSize() : new Dimension(800, 600);
				m_client.startSlideShowThread(dir[0], size.width, size.height, this);
			}
		}
		else
		{
			Trace.traceInfo(this, "SlideServerPreview: not logged in");
		}
	}

	/**
	 * One slide exported (its index), or "done".
	 */
	public void handleResponse(String sResponse)
	{
		if (!"done".equals(sResponse))
		{
			m_nSlidesReady++;
			// Only the first exported slide is shown automatically. Later slides wait for a right
			// press.
			if (m_nCurrentSlide < 0)
			{
				showSlide(0);
			}
		}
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
				case 3: // left
					showSlide(m_nCurrentSlide - 1);
					// Returning here keeps super.update from also handling left and right.
					return;
				case 4: // right
					showSlide(m_nCurrentSlide + 1);
					return;
				default:
					break;
				}
			}
		}
		super.update(aMessage);
	}

	private void showSlide(int nIndex)
	{
		// The bound is the number of slides reported, not slideCount. For example, with 3 ready,
		// pressing right at index 2 asks for 3 and is ignored.
		if (nIndex < 0 || nIndex >= m_nSlidesReady)
		{
			return;
		}
		String file = m_client.getSlide(nIndex);
		// A null file or a missing view leaves the current index unchanged.
		if (file != null && m_slideView != null)
		{
			m_nCurrentSlide = nIndex;
			m_slideView.setImage(Toolkit.getDefaultToolkit().createImage(file));
			// The label shows a 1-based position over the client's total, so index 0 of 5 gives "1
			// / 5".
			Widget w = findWidgetVariable(SLIDE_NUMBER_VAR);
			if (w != null && w.getType() == WidgetType.LABEL)
			{
				((WidgetLabel) w).setText((nIndex + 1) + " / " + m_client.slideCount());
			}
		}
	}

	public void removeAll()
	{
		m_client.shutDown();
		super.removeAll();
	}

	/** Draws the current slide scaled to its area. */
	private static class SlideView extends Component
	{
		private Image m_image = null;

		void setImage(Image image)
		{
			m_image = image;
			repaint();
		}

		public void paint(Graphics g)
		{
			if (m_image != null)
			{
				Dimension size = getSize();
				// The image is stretched to fill the component. Passing this as the observer
				// repaints the component as the image loads.
				g.drawImage(m_image, 0, 0, size.width, size.height, this);
			}
		}
	}
}
