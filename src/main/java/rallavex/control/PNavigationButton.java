package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

/**
 * A navigation button painted with a focus or no-focus background image,
 * an optional number, an optional icon and a text.
 */
public class PNavigationButton extends PButton
{
	/**
	 * The name of the image to use with this component when a component gains focus.
	 */
	private final static String FOCUS_BACKGROUND = "navigation_focus.png";

	/**
     * The name of the image to use with this component when a component does not have focus.
     */
	private final static String NO_FOCUS_BACKGROUND = "navigation_nofocus.png";

	/**
	 * The amount of spacing between the left-hand edge of the button and the
	 * number that is to be displayed.
	 */
	public static int LEFT_EDGE_OFFSET = 15;


	/**
	 * The amount of spacing between the number and the image that is to be
	 * used to represent this component.
	 */
	public final static int NUMBER_OFFSET = 20;

	/**
	 * The amount of spacing between the image and the text that is to be
	 * displayed on the button face.
	 */
	public final static int IMAGE_OFFSET = 60;

	/**
	 * The constructor for this class.
	 * It creates an empty button and sets the left edge offset
	 * according to the current screen format.
	 */
	public PNavigationButton()
	{
		// LEFT_EDGE_OFFSET is static, so the value chosen here applies to every PNavigationButton
		// painted afterwards, including ones built with the three-argument constructor, which
		// never sets it.
		this(null, null, null);


		// Screen formats 4, 5, 6 and 10 get a 25 pixel left edge; every other format gets 15.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case ScreenSetting.SCREEN_VGA1024X768:
				// fall through
			case ScreenSetting.SCREEN_VGA1280X1024:
				LEFT_EDGE_OFFSET = 25;
				break;

			case ScreenSetting.SCREEN_HDTV_720P:
				// fall through
			case ScreenSetting.SCREEN_HDTV_1080:
				LEFT_EDGE_OFFSET = 25;
				break;



			default:
				LEFT_EDGE_OFFSET = 15;
				break;
		}
	}

	/**
	 * Creates a button showing the given number, icon and text.
	 * It loads the default background images and then invokes <I>focusLost</I>.
	 * @param number the number to display
	 * @param image the name of the icon image
	 * @param text the text to display
	 */
	public PNavigationButton(String number, String image, String text)
	{
		setBackgroundImage(FOCUS_BACKGROUND, NO_FOCUS_BACKGROUND);
		// Instance field initializers have already run at this point, so m_colorNoFocus is set and
		// the button starts in the no-focus text color.
		focusLost(null);
		setNumber(number);
		setIcon(image);
		setText(text);
		setDoNotRepaintParent(false);
	}

	/**
	 *	sets the color when there is no focus
	 */
	private final Color m_colorNoFocus = GUIColor.getNAVIGATION_NOFOCUS_TEXT();

	/**
	 *	sets the color when there is focus
	 */
	private final Color m_colorFocus = GUIColor.getNAVIGATION_FOCUS_TEXT();

	/**
	 *	represents the navagation focus background
	 */
	protected Image m_imageBackgroundFocus;

	/**
	 *	represents the navagation with no focus background image
	 */
	protected Image m_imageBackgroundNoFocus;


	private String m_number;
	/**
	 * The filename of the image that is to be painted on the front
	 * of this component.
	 */
	private String m_iconName;
	/**
	 * Represents the side of the component that the text is to be justified to.
	 */
	private int m_justification = 0;

	/**
	 * Represents the image that is to be painted on the face of this button.
	 */
	private Image m_imageIcon = null;
	/**
	 * Represents the color of the text that is to be painted on the face of this button.
	 */
	private Color m_colorText = null;




	/**
	 * Sets the focus and no-focus background images by name.
	 */
	public void setBackgroundImage(String strBackgroundFocus, String strBackgroundNoFocus)
	{
		// Both images are loaded with this component as observer; whether they are kept is decided
		// by the overload below.
		setBackgroundImage(ImageManager.getImage(strBackgroundFocus, this), ImageManager.getImage(strBackgroundNoFocus, this));
	}

	/**
	 * Sets the focus and no-focus background images. Nothing changes
	 * unless both images are loaded.
	 */
	public void setBackgroundImage(Image imageBackgroundFocus, Image imageBackgroundNoFocus)
	{
		// Image.getWidth returns -1 while the width is not yet known, so an image that is still
		// loading is rejected just like a null one. Unless both images pass, both fields keep
		// their previous values.
		if ((imageBackgroundFocus != null) && (imageBackgroundFocus.getWidth(this) > 0))
		{
			if ((imageBackgroundNoFocus != null) && (imageBackgroundNoFocus.getWidth(this) > 0))
			{
				m_imageBackgroundFocus = imageBackgroundFocus;
				m_imageBackgroundNoFocus = imageBackgroundNoFocus;
			}
			else
			{
				trace("PNavigationButton.setBackgroundImage() not updating");
			}
		}
		else
		{
			trace("PNavigationButton.setBackgroundImage() not updating");
		}
	}

	/**
	 *	returns the #
	 * @return #
	 */
	public String getNumber()
	{
	   return m_number;
	}

	/**
	 *	sets the number
	 * @param number string
	 */
	public void setNumber(String number)
	{
	   m_number = number ;
	}

	/**
	 * Get the name of the icon image corresponding to this navigation button component.
	 */
	public String getIcon()
	{
	   return m_iconName;
	}
	/**
	 * Set the image for this component. This will change the name of the image
	 * to be used by this component. In addition, it will call ImageManager.getImage()
	 * and retrieve an Image object corresponding to that filename.
	 * @param strImage The name of the image to retrieve.
	 */
	public void setIcon(String strImage)
	{
		// Setting the same name again returns without reloading the image.
		if ((m_iconName != null) && (m_iconName != null) &&
			(m_iconName.equals(strImage)))
		{
			return;
		}

		m_iconName = strImage;

		// Only a non-empty name other than the text "null" loads an image; otherwise the icon image
		// is cleared.
		if ((m_iconName != null) && (m_iconName.length() > 0) &&
			(!m_iconName.equals("null")))
		{
			m_imageIcon = ImageManager.getImage(m_iconName, this);
		}
		else
		{
			m_imageIcon = null;
		}
	}
	/**
	 * Returns the m_justification member: 0 for left, 1 for center,
	 * 2 for right.
	 */
	public int getJustification()
	{
		return m_justification;
	}

	/**
	 * This will modify the m_justification member. The choices are
	 * 0 for left, 1 for center and 2 for right; any other value justifies left.
	 */
	public void setJustification(int just)
	{
		m_justification = just;
	}

	/**
	 * @see java.awt.Component
	 */
	public void setSize(Dimension dim)
	{
		// The requested size is ignored, so the button always takes its preferred size.
		super.setSize(getPreferredSize());
	}

	/**
	 * @see java.awt.Component
	 */
	public Dimension minimumSize ()
	{
		// Minimum, maximum and preferred size are all the same, so layouts cannot stretch or
		// shrink the button.
		return getMaximumSize();
	}

	/**
	 * @see java.awt.Component
	 */
	public Dimension getMaximumSize ()
	{
		return getPreferredSize();
	}

	/**
	 * @see java.awt.Component
	 */
	public  Dimension preferredSize()
	{
		return getPreferredSize();
	}

	/**
	 * @see java.awt.Component
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = null;
			// The size follows the focus background. While that image is still loading its width
			// and height are -1, and with no image at all the size is 12 by 200.
			if (m_imageBackgroundFocus != null)
			{
				dim = new Dimension(m_imageBackgroundFocus.getWidth(this),
					m_imageBackgroundFocus.getHeight(this));
			}
			else
			{
				dim = new Dimension(12, 200);
			}
		return dim;
	}

	/**
	 * @see java.awt.event.FocusListener
	 */
	public void focusGained(FocusEvent e)
	{
	   // paint reads getForeground, so switching the color here is what makes the text change with
	   // focus.
	   super.setForeground(m_colorFocus);

	   super.focusGained(e);
	}

	/**
	 * @see java.awt.event.FocusListener
	 */
	public void focusLost(FocusEvent e)
	{
	   super.setForeground(m_colorNoFocus);

	   super.focusLost(e);
	}

	/**
	 * @see java.awt.Component
	 */
	public void setForeground(Color c)
	{
	  super.setForeground(c);
	}

	/**
	 * @see java.awt.Component
	 */
	public void paint(Graphics g)
	{
		String strText = m_text;
	    Color colorText = getForeground();

		Dimension dim = getSize();
		int x = 0;
		int yMiddle = dim.height / 2;
		// The baseline centers the text vertically. For example, with height 60, text height 20
		// and max descent 4 it is 30 + 10 - 4 = 36.
		int yText = yMiddle + getTextHeight(g.getFont(), strText)/2 - g.getFontMetrics().getMaxDescent();


		Image backgroundImage;
		if (hasFocus())
			backgroundImage = m_imageBackgroundFocus;
		else
			backgroundImage = m_imageBackgroundNoFocus;
		drawImageCenter(g, backgroundImage, this);
		x = LEFT_EDGE_OFFSET;

		if ((m_number != null) && (m_number.length() > 0))
		   {
			  Font fontPrev = g.getFont();
			  // The number is drawn bold and two points smaller than the current font, for example
			  // 18 point bold under a 20 point font.
			  Font fontNew = new Font(fontPrev.getFamily(), (fontPrev.getStyle() | Font.BOLD),  fontPrev.getSize()-2);
			  // numberY is measured with the previous font, before the smaller font is set.
			  int numberY = yMiddle + getTextHeight(g.getFont(), m_number)/2 - g.getFontMetrics().getMaxDescent();
			  g.setFont(fontNew);
			  if (hasFocus())
			  {
				 drawText(g, m_number, x, numberY, colorText);
			  }
			  else
			  {
				 // Without focus the number uses the "LabelText" color and not the foreground
				 // color.
				 drawTextDropShadow(g, m_number, x, numberY, GUIColor.asConstant("LabelText"));
			  }
			  // x advances from the left edge past each optional part. For example, 15 + 20 = 35
			  // after a number, then 35 + 60 = 95 after an icon.
			  x += NUMBER_OFFSET;
			  g.setFont(fontPrev);
		   }


		// An icon whose width is still -1 is not drawn, and no space is reserved for it.
		if ((m_imageIcon != null) && (m_imageIcon.getWidth(this) != -1))
		{
			int nImageY = yMiddle - (m_imageIcon.getHeight(this)/2);
			drawImageAlpha(g, m_imageIcon, x, nImageY);
			x += IMAGE_OFFSET;
		}


		if ((strText != null) && (strText.length() > 0))
		{
			int xText = 0;
			int nMaxTextLength = 0;
			int nStringWidth = getTextWidth(g.getFont(), strText);

			// Leave a five-pixel allowance at the right edge.
			nMaxTextLength = dim.width - x - 5;


			// Unknown justification values fall to left. For example, with width 300 and x 95 the
			// free space is 200, and a 100 pixel string starts at 95 (left), 145 (center) or 190
			// (right, 300 - 100 - 10).
			switch (m_justification)
			{
				case 0: // left
				default:
					xText = x;
					break;
				case 1: // center
					// Add the amount of clear space we have to work with divided by
					// two so that we can be in the center. Then remove half the
					// length of the string in order to be centered within that.
					xText = x + (nMaxTextLength / 2) - (nStringWidth / 2);
					break;
				case 2: // right
					// Align to the right edge, keeping a ten pixel margin.
					xText = dim.width - nStringWidth - 10;
					break;
			}
			// The clip is taken from the justified start and is not recomputed when the check
			// below moves xText back to x.
			g.setClip(xText, 0, (dim.width - (xText + 11)), dim.height);
			// Text wider than the free space always starts at x, whatever the justification.
			if (nStringWidth > nMaxTextLength)
			{
				xText = x;
			}


			// The width passed on runs from xText to the right edge, without the five-pixel
			// allowance.
			int realWidth = dim.width - xText;
			String tempStr = makeTextFitSingleLine(strText,realWidth);
			if (hasFocus())
			{
				drawText(g, tempStr, xText, yText, colorText);
			}
			else
			{
				drawTextDropShadow(g, tempStr, xText, yText, colorText);
			}
		}
   }

}
