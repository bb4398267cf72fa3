/*
 * A PListBox variant that paints its rows itself, sized to its longest entry rather than the full
 * component width. It repaints its parent on each focus change. A one-shot flag set in focusLost
 * makes the next unfocused paint draw the selected row with drawFocusOutline instead of a plain
 * outline, and paint clears the flag. updateSelectedIndex lets the owner keep the selection in
 * step after an entry is deleted. Scroll arrows and their hit rectangles are set when not all rows
 * fit.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

public class PListBoxForTransparentBG extends PListBox
{
	private static final boolean DEBUG_OUTPUT = false;
	
	//  These constants allow the listbox to remove an old entry and add a new one
	public static final int ENTRY_ADDED = 0;
	/**
	 * Codes passed to updateSelectedIndex.
	 */
	public static final int ENTRY_DELETED = 1;
	
	/**
	 * One-shot flag: set on focus loss, cleared by the next paint that draws the selected row
	 * unfocused.
	 */
	private boolean m_bCurrentlySelected = false;

	
	//////////////////////////////////////////////////////////////////////////////////////////////
// FOCUS LISTENER (OVERRIDE)
	//////////////////////////////////////////////////////////////////////////////////////////////
	public void focusLost( FocusEvent e )
	{
		// Set before super.focusLost runs, so a repaint from that point on draws the outline once.
		setCurrentlySelected( true );
		super.focusLost( e );

		// redraw the entire parent
		if( getParent() != null )
		{
			PComponent.lockScreen( true, this );
			// The parent repaint is bracketed by lockScreen(true) and lockScreen(false) for this
			// component.
			getParent( ).repaint( );  // go up a level
			PComponent.lockScreen( false, this );
		}
		else
		{
			Trace.traceInfo( this, "focusLost() : no parent" );
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void focusGained( FocusEvent e )
	{
		super.focusGained( e );

		if( getParent() != null )
		{
			PComponent.lockScreen( true, this );
			getParent( ).repaint( );  // go up a level
			PComponent.lockScreen( false, this );
		}
		else
		{
			Trace.traceInfo( this, "focusGained() : no parent" );
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void setCurrentlySelected( boolean val )
	{
		m_bCurrentlySelected = val;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	public void updateSelectedIndex( int newIndex )
	{
		switch( newIndex )
		{
			case ENTRY_DELETED:
				// Deleting moves the selection up one but never below 0: 3 becomes 2, 0 stays 0;
				// ENTRY_ADDED and any other code leave it unchanged.
				if ( m_selectedIndex > 0 )
				{
					m_selectedIndex--;
				}
				break;
			case ENTRY_ADDED: //  do nothing
			default:
				break;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	protected boolean currentlySelected( )
	{
		return m_bCurrentlySelected;
	}
		
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	public final void focusBackground( Graphics g, int x, int y, int w, int h, Color colorOuter, Color colorInner, int arcW, int arcH )
	{
		if( colorOuter != null && colorInner != null )
		{
			final int OFFSET_XY = 2;
			final int OFFSET_WH = OFFSET_XY*2;

			Color colorPrev = g.getColor();

			if( arcW == -1 )
			{
				// Arcs default from the height: h = 27 gives arcW 3 and arcH 9.
				arcW = h / 9;
			}

			if( arcH == -1 )
			{
				arcH = h / 3;
			}

			g.setColor( colorOuter );
			
			// The outer fill uses the longest-entry width, while the inner fill uses w.
			g.fillRoundRect( x, y, findPreferredWidth(), h, arcW, arcH );

			// if colors differ, then draw inner color as well
			if( colorOuter != colorInner )
			{
				g.setColor( colorInner );
				g.fillRoundRect( x + OFFSET_XY, y + OFFSET_XY, w - OFFSET_WH, h - OFFSET_WH, arcW, arcH );
			}

			g.setColor( colorPrev );
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void currentlySelectedBackground( Graphics g, int x, int y, int w, int h, Color colorOuter, Color colorInner, int arcW, int arcH )
	{
		//  only draw the outline if the background color is different from the outline color
        if( colorOuter != colorInner )
        {
			drawFocusOutline( g, x, y, findPreferredWidth(), h, 3 );
        }
	}
//	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public final void drawFocusOutline( Graphics g, int x, int y, int w, int h, int nSelectionWidth )
	{
		Color colorPrev = g.getColor();
		Color colorWithAlpa = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();
		
		g.setColor( COLOR_SELECTED );
		g.fillRoundRect( x, y, w, h, nSelectionWidth, nSelectionWidth );

		setAttributeMode( g, 1, 255 );		
		
		g.setColor( colorWithAlpa );

		// The 2 px inset leaves a ring of COLOR_SELECTED around the inner fill.
		g.fillRoundRect( x+2, y+2, w-4, h-4, nSelectionWidth, nSelectionWidth );
		g.setColor( colorPrev );
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public void paint( Graphics g )
	{
		Dimension dim = getSize();
		// Width is replaced by the longest-entry width, so selection backgrounds and text fitting
		// follow the widest entry.
		dim.width = findPreferredWidth();
		Color colorOuter = hasFocus() ? GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND() : getBackground();
		Color colorInner = getBackground();

		if( m_listSource != null )
		{
			int dataCount = m_listSource.getDataCount( );
			String text = getText( );
			Dimension dimText = getTextDim( g.getFont( ), text );
			int yOffset = g.getFontMetrics( ).getMaxDescent( );

			// default case
			// number of rows that can fit in the preferred dimensions
			int lines = Math.max( 1, dim.height / dimText.height );

			Color colorPrev = g.getColor( );

			boolean bSelectedText = false;

			int x = 3;
			int y = 0;

			lines = Math.min( lines, dataCount );

			if( m_visibleRowCount > lines )
			{
				m_visibleRowCount = lines;
				updateTopIndex( );
			}
			else if( m_visibleRowCount != lines )
			{
				// Grows the visible count to at least the preferred row count and recomputes the
				// top index.
				m_visibleRowCount = Math.max( m_preferredRowCount, lines );
				updateTopIndex( );
			}
			m_textHeight = dimText.height;

			// First baseline: one text height down, raised by the max descent.
			y = dimText.height - yOffset;
			for( int index = 0 ; index < lines ; index++ )
			{
				String textLine = (String)m_listSource.getData( index + m_topIndex );

				// draw the background of the selected item
				if( index + m_topIndex == m_selectedIndex )
				{
				    // A solid box when focused or always-show is set; otherwise an outline drawn
				    // once after focus loss, and a plain outline background after that.
				    if( hasFocus() || m_showSelectionAlways  )
                    {
                        //always show solid selection box
					    focusBackground( g, 0, y + yOffset - dimText.height, dim.width, dimText.height, GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND( ), GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND( ), -1, -1 );
                    }
					else
					{
						//  otherwise use only an outline
						if( currentlySelected() )
						{
							setCurrentlySelected( false );
							currentlySelectedBackground( g, 0, y + yOffset - dimText.height, dim.width, dimText.height, null, GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND( ), -1, -1 );
						}
						else
						{
							//  if not currently selected draw as normal
							outlineBackground( g, 0, y + yOffset - dimText.height, dim.width, dimText.height, null, null );						
						}
					}
				}

				if( textLine != null )
				{
					g.getColor( );

					if( index + m_topIndex == m_selectedIndex && hasFocus() )
					{
						g.setColor( GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT( )  );
					}
					else
					{
						g.setColor( GUIColor.getCOMBO_LISTBOX_NOFOCUS_TEXT( ) );
					}
					// make sure the text fits
					String nativeText;
					int realWidth= dim.width - x;
					// Fitted to the width left after the x margin, then drawn 20 px further right.
					String tempStr = makeTextFitSingleLine( textLine, realWidth );
					
					// Strings detected as UTF-8 are converted by BigBadMama before drawing.
					if ( BigBadMama.isUTF8( tempStr ) )
					{
						nativeText = BigBadMama.getNativeString( tempStr );
					}
					else
					{
						nativeText = tempStr;
					}
					g.drawString( nativeText, x + 20, y );
					g.setColor( colorPrev );
				}
				y += dimText.height;
			}

			g.setColor( colorPrev );

			// Arrows are drawn only when some entries are off screen.
			if( lines < dataCount )
			{
				int imageX = dim.width - m_imageDownArrow.getWidth( this ) - 3;

				// enable the up arrow?
				if( m_topIndex != 0 )
				{
					// The hit rectangle is updated along with the drawn up arrow.
					m_upArrowRect.x = imageX;
					m_upArrowRect.y = 3;
					m_upArrowRect.width = m_imageUpArrow.getWidth( this );
					m_upArrowRect.height = m_imageUpArrow.getHeight( this );

					drawImageAlpha( g, m_imageUpArrow, imageX, 3 );
				}

				// enable the down arrow?
				if( m_topIndex + lines < dataCount )
				{
					m_downArrowRect.x = imageX;
					// Bottom of the down arrow sits on the last drawn row's baseline.
					m_downArrowRect.y = y - dimText.height - m_imageDownArrow.getHeight( this );
					m_downArrowRect.width = m_imageDownArrow.getWidth( this );
					m_downArrowRect.height = m_imageDownArrow.getHeight( this );

					drawImageAlpha( g, m_imageDownArrow, imageX, y - dimText.height - m_imageDownArrow.getHeight( this ) );
				}
			}
		}
	}
	
	public int findPreferredWidth( )
	{
		// Ten pixels is the minimum, an empty source gives 0, and otherwise the longest entry plus
		// 45: 120 becomes 165.
		int preferredWidth = 10;  //  set the minimum width

		if( m_listSource != null )
		{
			String displayName = null;
			if( m_listSource.getDataCount() == 0 )
			{
				return 0;
			}

			int width = 0;
			Dimension dim = null;

			displayName = m_listSource.getLongestData( );
			dim = getTextDim( getFont(), displayName );
			width = dim.width + 45;
			if ( width > preferredWidth )
			{
				preferredWidth = width;
			}
		}

		return preferredWidth;
	}

}
