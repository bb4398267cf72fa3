package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

/*
 * This <code>PTitle</code> component acts as an icon and/or text
 * sensitive title.
 *
 * The layout of the text and icon may be controlled by specifying
 * an image and a text value
 *
 */
public class PTitle extends PLabel {
	// X Position to display text for icon - 0 - n.
	private static final int LEFT_EDGE_0 = 10;
	/**
	 * Not final: the no-argument constructor rewrites this shared value for the current screen
	 * format, so every PTitle paints its text after the icon at the offset set by the latest such
	 * construction, or 130 if none has run yet.
	 */
	private static int LEFT_EDGE_1 = 130;

	private String       m_strRightText     = null;
	private int          m_nJustification   = 0;

	// Icon managed by this component, if any.
	private Image  m_imageIcon     	  	= null;
	private String m_strIcon			= null;

	// This title's default width/height given current screen format.
	public static final int Width() {
		int nWidth = 0;
		switch( ScreenSetting.getCurrentScreenFormat() ) {
			case ScreenSetting.SCREEN_VGA1024X768:
			case ScreenSetting.SCREEN_VGA1280X1024:
				nWidth = 600;
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				nWidth = 600;
				break;
			case ScreenSetting.SCREEN_HDTV_1080:
				nWidth = 900;
				break;
			default:
				nWidth = 445;
				break;
		}
		return nWidth;
	}
	public static final int Height() {
		int nHeight = 0;
		switch( ScreenSetting.getCurrentScreenFormat() ) {
			case ScreenSetting.SCREEN_VGA1024X768:
			case ScreenSetting.SCREEN_VGA1280X1024:
			case ScreenSetting.SCREEN_VGA1400X1050:
				nHeight = 110;
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				nHeight = 110;
				break;
			case ScreenSetting.SCREEN_HDTV_1080:
				nHeight = 165;
				break;
			default:
				nHeight = 60;
				break;
		}
		return nHeight;
	}
	
	/*
	 * Constructs a <code>PTitle</code>. The text value and image is set to
	 * an initial null value.
	 */
	public PTitle() {
		// The delegated constructor runs first, so setIcon and the other setters finish before the
		// icon offset is chosen; paint reads it later.
		this(null, null, 0, null );

		// Configure the button sensitive area offset for any icon.
		switch( ScreenSetting.getCurrentScreenFormat() ) {
			case ScreenSetting.SCREEN_VGA1024X768:
			case ScreenSetting.SCREEN_VGA1280X1024:
				LEFT_EDGE_1 = 110; 
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				LEFT_EDGE_1 = 130; 
				break;
			case ScreenSetting.SCREEN_HDTV_1080:
				LEFT_EDGE_1 = 190; 
				break;
			default:
				LEFT_EDGE_1 = 73; 
				break;
		}
	}
	
	/*
	 * Constructs a <code>PTitle</code> with the specified icon, text,
	 * justification and right aligned text.
	 * @param strIcon  the name of the image to be displayed
	 * @param strText  the text to be displayed
	 * @param nLeftRight  the justification of the text
	 * @param strRight  the text to be displayed at the right edge
	 */
	public PTitle(String strIcon, String strText, int nLeftRight, String strRight) {
		setIcon(strIcon);
		setText(strText);
		setJustification(nLeftRight);
		setRightText(strRight);
		setEnabled(false);
	}

	/*
	 * Returns the name of the icon image being used by this Component. 
	 * @return the icon name associated with this title
	 */
	public String getIcon() {
		return m_strIcon;
	}

	/*
	 * Sets the icon image to be displayed on the title.
	 * @param strImage the name of the image to be displayed
	 */
	public void setIcon( String strImage ) {
		if ( m_strIcon != null && strImage != null && m_strIcon.equals( strImage ) ) {
			return; // no change
		}
		m_strIcon = strImage;
		if ( m_strIcon != null && m_strIcon.length() > 0 ) {
			m_imageIcon = ImageManager.getImage( m_strIcon, this );
		} else {
			m_imageIcon = null;
		}
	}


	/*
	 * Sets the string to print at the right aligned edge of the title.
	 */
	public void setRightText( String strText ) {
		m_strRightText = strText; 
	}


	public int getJustification() {
		return m_nJustification;
	}

	public void setJustification( int nJustification ) {
		m_nJustification = nJustification;
	}



	/*
	 * Resize this object to be a preferable size, irrespective of the requested size.
	 */
	public void setSize( Dimension dim ) {
		// The requested size is always ignored; the size depends only on the screen format.
		super.setSize( getPreferredSize() );
	}

	/**
	 * @see java.awt.Component#minimumSize()
	 */
	public Dimension minimumSize() {
		// Minimum, maximum and preferred sizes all resolve to the same Dimension, so layout
		// managers cannot stretch or shrink the title.
		return getMaximumSize();
	}

	/**
	 * @see java.awt.Component#getMaximumSize()
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 *
	 * @see java.awt.Component#preferredSize()
	 */
	public Dimension preferredSize()
	{
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		return new Dimension( Width(), Height() );
	}


	/**
	 * Sets the foreground color, falling back to the label text color
	 * when none is given.
	 * @param color
	 */
	public void setForeground( Color color ) {
		if ( color == null ) 
			color = GUIColor.asConstant( "LabelText" );
		super.setForeground( color );

	}


	/**
	 * The component is asked to paint itself.
	 * @param g is the graphics context for painting
	 */
	public void paint( Graphics g ) {
		String strText       = getText();
		Color  colorText     = getForeground();
		Dimension dim = getSize();

		Font font = g.getFont();
		int nFontHeight = getTextDim( font, strText ).height;
		
		int nMiddleY = dim.height/2;
		int nX = 0, nY = 0;	
		nX = LEFT_EDGE_0;

		int yOffset = g.getFontMetrics().getMaxDescent();
		// Baseline that centres the text vertically, e.g. height 60, font height 20, max descent 4
		// gives 30 + 10 - 4 = 36.
		int nTextY = nMiddleY + (nFontHeight / 2) - yOffset;

		// Draw the title's icon if it's not -1, which means the image is invalid
		if ( m_imageIcon != null && m_imageIcon.getWidth( this ) != -1 ) {
			// An image reports width -1 while its size is still unknown, so nothing is drawn until
			// it is known.
			nY = nMiddleY - m_imageIcon.getHeight( this )/2;
			drawImageAlpha( g, m_imageIcon, nX, nY );

			nX = LEFT_EDGE_1;
		}

		// Draw text if necessary.
		if ( strText != null && strText.length() > 0 ) { 
			// Determine right alighnment string width.
			Dimension dimRight = getTextDim( font, m_strRightText );

			// Allow non-right aligned text to run up to the area where
			// the right aligned string will begin.
			int nStringWidth    = getTextDim( font, strText ).width;
			// With width 445, nX 73 and right text 100 wide: 445 - 73 - 5 = 367, then 367 - 100 -
			// 5 = 262 for the main text.
			int nMaxNoRight 	= dim.width - nX - 5; /* ENDPAD */
			int nMaxTextLength	= (dimRight == null)
					? nMaxNoRight
							: nMaxNoRight - dimRight.width - 5; // PAD since we're allowing "our" text to touch the right aligned text.

			// Adjust the string to be drawn to match our justification.
			int nTextX = nX;
			switch( m_nJustification ) {
			case 0:
				nTextX = nX;
				break;
			case 1:
				// Centres within the usable span; a 100-wide string with the numbers above starts
				// at 73 + 131 - 50 = 154.
				nTextX = nX + nMaxTextLength/2 - nStringWidth/2;
				break;
			case 2:
				// Justification 2 aligns to the component's right edge; any value other than 0, 1
				// or 2 keeps the left position.
				nTextX = dim.width - nStringWidth - LEFT_EDGE_0;
				break;
			}

			// If string to print runs into the area where the right aligned text is,
			// ignore the justification and "just draw the text".
			if ( nStringWidth > nMaxTextLength ) {
				// Text too wide for its span always falls back to left alignment.
				nTextX = nX;
			}

			// Draw primary string
			printText( g, strText, nTextX, nTextY, colorText );

			// Print any right aligned text we might be responsible for.
			if ( dimRight != null ) {

				// Starts just past the main text span, e.g. 73 + 262 + 5 = 340, so 100-wide text
				// ends 5 short of the edge.
				printText( g, m_strRightText, nX+nMaxTextLength+5, nTextY, colorText );			

			}
		}

		if ( hasFocus() ) {
			// Painted last so the focus outline lies on top of the icon and text.
			drawSelected( g, 0, 0, dim.width, dim.height);
		}
	}

	private int printText( Graphics g, String strText, int nX, int nY, Color color ) {
		int nRC = 0;
		if ( g == null || strText == null || color == null )
			return nRC;

		drawTextDropShadow( g, strText, nX, nY, color );

		return nRC;
	}


	/**
	 * The component is asked to set the dimensions in which it is to
	 * be displayed. Once the title has a parent, the vertical position
	 * is shifted down for some screen formats.
	 * <p>
	 * @param x - the x position of the object
	 * @param y - the y position of the object
	 * @param width - the width of the object
	 * @param height - the height of the object
	 */
	public void setBounds(int x, int y, int width, int height) {
		// The vertical shift is applied to the given y, not the current position, so repeated
		// calls do not accumulate it.
		Component parent = this.getParent();
		Dimension parentSize = null;
		Point loc = new Point( x, y );
		if (  parent != null ) {
			parentSize = parent.getSize();
		
			switch( ScreenSetting.getCurrentScreenFormat() ) {
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_COMPONENT_480:
					loc.y += 10;
					break;
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_576:
					loc.y += 15;
					break;
				default:
					break;
			}
		}
		super.setBounds( loc.x, loc.y, width, height );
	}
}
