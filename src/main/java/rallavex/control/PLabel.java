/*
 * A non-focusable text label drawn with PComponent helpers, storing text, justification, vertical
 * position and a preferred line count. getPreferredSize spreads the text width over the preferred
 * lines. paint draws the background, then the text inset by 3 px. Text is cut to one line only
 * when a single line is preferred and the label is too short to hold two. getNumberOfLines
 * measures wrapping against an image's width, not the label's.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;

public class PLabel extends PComponent
{
	public static final String	DEFAULT_STRING_VALUE = "";

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected String  m_text;
	protected int	  m_justification;
	protected int 	  m_position;
	protected int 	  m_preferredLines;

	//////////////////////////////////////////////////////////////////////////////////////////////
	public PLabel()
	{
		// The shorter constructors all delegate here with justification 0 and position 2.
		this( DEFAULT_STRING_VALUE, 0, 2 );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public PLabel( String text )
	{
		this( text, 0, 2 );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public PLabel( String text, int just )
	{
		this( text, just, 2 );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public PLabel( String text, int just, int pos )
	{
		setText( text );
		setAlignment( just );

		setPosition( pos );
		setFocusTraversabled( false );
		// Every label starts with one preferred line regardless of constructor.
		setPreferredNumberLines( 1 );

		setForeground( GUIColor.asConstant( "LabelText" ) );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String getText()
	{
		return m_text;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void setText( String text )
	{
		m_text = text;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void makeTextFitSingleLine()
	{
		String currentText = getText();
		
		// Stores the fitted text permanently, whereas paint fits a copy on each call and keeps the
		// full text.
		setText( makeTextFitSingleLine( currentText ) );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public int getJustification()
	{
		return m_justification;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void setJustification( int just )
	{
		m_justification = just;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void setAlignment( int just )
	{
		setJustification( just );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public int getPosition()
	{
		return m_position;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void setPosition( int position )
	{
		this.m_position = position;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void setPreferredNumberLines( int lines )
	{
		// Clamped to at least 1, so getPreferredSize never divides by zero: 0 or -3 become 1.
		m_preferredLines = Math.max( 1, lines );
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	public int getPreferredNumberLines()
	{
		return m_preferredLines;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	public Dimension getPreferredSize()
	{
		Dimension dimText = getTextDim( getFont(), m_text );
		Dimension dimRC = new Dimension();

		// Text 200x14 with 2 preferred lines gives width 100 + 9 = 109 and height (14 + 3) * 2 =
		// 34.
		dimRC.width = dimText.width / m_preferredLines;
		dimRC.height =  ( dimText.height + 3 ) * m_preferredLines;
		dimRC.width = dimRC.width + 9;

		return dimRC;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void paintBackground( Graphics g )
	{
		Dimension dim = getSize();

		if( hasFocus() )
		{
			outlineBackground( g, 0, 0,
							   dim.width, dim.height,
							   GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
							   GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND() );
		}
		else 
		{
			// When unfocused, a skin takes precedence over the plain background colour.
			if ( m_skinBackground != null )
			{
				m_skinBackground.fillBackground( g, dim );
			}
			else
			{
				fillBackground( g, dim.width, dim.height, getBackground() );
			}
		}
	}

	public Color getForeground()
	{
		// Returns the stored field directly.
		return m_foreground;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	public void paint( Graphics g )
	{
		try
		{
			if ( !isVisible() )
			{
				return;
			}

			Color color = getForeground();
			Dimension dim = getSize();
			// Text area is inset 3 px on every side.
			Rectangle rect = new Rectangle( 3,
											3,
											dim.width - 6,
											dim.height - 6 );
	
			// A zero-width label paints nothing at all.
			if( dim.width != 0 )
			{
				paintBackground( g );
	
				// The background is painted even when there is no text.
				if( m_text == null || m_text.length() < 1 )
				{
					return;
				}

				if ( m_preferredLines <= 1 )
				{
					String tempStr = m_text;
					
					//Only make the text a single line if we can't display multiple lines.
					if ( !canHoldMultipleLines() )
					{
						tempStr = makeTextFitSingleLine( m_text );
					}
					// A single-line label passes -1 as the line count; multi-line labels pass
					// m_preferredLines.
					drawText( g, rect, tempStr, m_justification, m_position, color, -1 );
				}
				else
				{
					drawText( g, rect, m_text, m_justification, m_position, color, m_preferredLines );
				}
			}
		}
		catch(Exception e)
		{
			// Errors are printed, not rethrown, so a paint failure stops only this label's
			// drawing.
			e.printStackTrace();
		}

	}

   
	/**
	 * Method canHoldMultipleLines.
	 * Check and see if we have room to display two lines.
	 * @return boolean - True if we can display two lines.
	 */
	private boolean canHoldMultipleLines()
	{
		boolean bRC = false;
		Dimension dim = this.getSize();
		Font fontComp = this.getFont();
		FontMetrics fm = getFontMetrics( fontComp );
        int textHeight = fm.getHeight();
        
        // Needs strictly more than two line heights: font height 15 in a 30-high label gives
        // false, so the text is cut to one line.
        if ( (textHeight * 2) < dim.height )
        {
        	bRC = true;
        }
		
		return bRC;
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
// FOCUS LISTENER
	//////////////////////////////////////////////////////////////////////////////////////////////
	public void focusGained( FocusEvent e )
	{
		super.focusGained( e );
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void focusLost( FocusEvent e )
	{
		super.focusLost( e );
	}

	public int getNumberOfLines(Font font)
	{
		String[] m_lines;
		int numberOfLines;

		Image mImage = ImageManager.getImage("Messagepad_Lg.png", this);

		// Width comes from the image width minus 66, so a 300-wide image wraps at 234 px.
		int width = mImage.getWidth(this) - 66;
			
		FontMetrics fm = getFontMetrics(font);

		m_lines = parseTextToLineArray(fm, m_text, width, 6);

		numberOfLines = m_lines.length;
	
		return numberOfLines;
	}

	
}
