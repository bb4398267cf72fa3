/*
 * A drop-down selection control that shows the entry at m_nSelectedIndex of a ListSource and, when
 * activated, opens a PListBox in the shared PopupFrame. The control listens to its own actions. An
 * event whose source is the control opens the list through showListBox. An event from the open
 * list box copies the chosen text back, hides the popup and forwards the command to every other
 * registered listener. m_listBox is set only while a list is open, and is cleared on a selection
 * or in componentHidden. setValue and getValue switch the source's translation off around their
 * lookup, while setText and getText use the current mode.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.SystemPath;
import rallavex.util.ListSource;

public class PComboListBox extends PComponent implements ActionListener, ComponentListener
{
	protected static final int	IMAGE_BACK_SET = 5;
	/**
	 * Caps the popup's preferred row count: a source with 12 entries opens a list sized for 5
	 * rows, and one with 3 entries for 3.
	 */
	protected static final int	MAX_LISTBOX_ROW_COUNT = 5;

	private ListSource m_listSource = null;
	/**
	 * Index into the list source of the shown entry; setText falls back to 0 when a value is not
	 * found, but setSelectedIndex stores its argument as given.
	 */
	protected int m_nSelectedIndex = 0;
	protected Image 	     m_imageDownArrow;
	protected PListBox	     m_listBox = null;
	protected Color		     m_listBoxForeground = null;
	protected Color		     m_listBoxBackground = null;

	public PComboListBox()
	{
		// The cast selects the ListSource constructor, since a bare null would match both
		// single-argument constructors.
		this( (ListSource) null );
	}

	public PComboListBox( String listSource )
	{
		// The string is resolved by SystemPath and wrapped in a new ListSource whose first
		// argument is null.
		this( new ListSource( null, SystemPath.resolveChoicePath( listSource ) ) );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public PComboListBox( ListSource src )
	{
		// Loaded first because getPreferredSize and painting read this image's width and height.
		m_imageDownArrow = ImageManager.getImage( "MoreArrow_down.png", this );
		
		// Selects the first entry and runs setReadOnly(false), which leaves the control disabled
		// when the source has fewer than two entries.
		setListDataSource( src );

		setFocusTraversabled( true );
		// Both registrations are undone in removeAll.
		PopupFrame.getInstance().addListener( this );
		addActionListener( this );
		setDoNotRepaintParent( true );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void setEnabled( boolean b )
	{
		super.setEnabled( b );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public int getSelectedIndex()
	{
		return m_nSelectedIndex;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public ListSource getListDataSource()
	{
		return m_listSource;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void setListDataSource( ListSource listSource )
	{
		this.m_listSource = listSource;

		// A null or empty source keeps the previous index; otherwise entry 0 is taken and looked
		// up again by setText, so duplicate entries resolve to the first match.
		if( m_listSource != null && m_listSource.getDataCount() > 0 )
		{
			String strCurrentValue = null;
			m_nSelectedIndex = 0;
			strCurrentValue = (String)m_listSource.getData( m_nSelectedIndex );

			setText( strCurrentValue );
		}

		setReadOnly( false );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void setReadOnly( boolean bReadOnly )
	{
		// A list with zero or one entry offers no choice, so it is forced read-only whatever the
		// caller passed; for example, a one-entry source always ends disabled.
		if( m_listSource == null || m_listSource.getDataCount() <= 1 )
		{
			bReadOnly = true;
		}

		if( bReadOnly )
		{
			setEnabled( false );
		}
		else
		{
			setEnabled( true );
		}

		repaint();
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void removeAll()
	{
		// Both registrations made in the constructor are removed before the children are cleared.
		removeActionListener( this );
		PopupFrame.getInstance().removeListener( this );
		super.removeAll();
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void setListForeground( Color color )
	{
		m_listBoxForeground = color;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void setListBackground( Color color )
	{
		m_listBoxBackground = color;
	}
	
	public void setText( String strValue )
	{
		ListSource list = getListDataSource();

		if( list != null )
		{
			// A value not found (-1) falls back to entry 0, so an unknown string silently shows
			// the first entry; no repaint is requested here.
			m_nSelectedIndex = list.indexOf( strValue );
			
			if ( m_nSelectedIndex == -1 )
			{
				m_nSelectedIndex = 0;
			}
		}
		else
		{
			m_nSelectedIndex = 0;
		}
	}
	
	public void setValue( String value )
	{
		if ( m_listSource != null )
		{
			// Translation is switched off so the value is matched against untranslated entries,
			// then switched back on; an untranslated source is searched as is.
			if ( m_listSource.isTranslated() )
			{
				m_listSource.translatedText( false );
				setText( value );
				m_listSource.translatedText( true );
			}
			else
			{
				setText( value );
			}
		}
	}
	
	public String getValue()
	{
		String rc = null;
		
		// Without a source the result is null; otherwise the entry is read in untranslated form,
		// mirroring setValue.
		if ( m_listSource != null )
		{
			if ( m_listSource.isTranslated() )
			{
				m_listSource.translatedText( false );
				rc = (String) m_listSource.getData( m_nSelectedIndex );
				m_listSource.translatedText( true );
			}
			else
			{
				rc = (String) m_listSource.getData( m_nSelectedIndex );
			}
		}
		
		return rc;
	}

	public void setSelectedIndex( int index )
	{
		m_nSelectedIndex = index;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public String getText()
	{
		String rc = null;

		if( m_listSource != null )
		{
			// Reads in whatever translation mode the source is in, unlike getValue.
			rc = (String)m_listSource.getData( m_nSelectedIndex );
		}

		return rc;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected String getLongestData()
	{
		// Requires a non-null source; getPreferredSize calls this only after checking.
		return m_listSource.getLongestData( );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public Dimension getPreferredSize()
	{
		Dimension dimRC = null;

		if ( m_listSource != null )
		{
			String strLongestValue = getLongestData();
			
			dimRC = getTextDim( getFont(), strLongestValue );
		}
		else
		{
			dimRC = super.getPreferredSize();
		}

		// Adds padding for the gap, arrow and margins: text 80 wide with a 12-wide arrow gives 80
		// + 6 + 12 + 10 + 5 = 113.
		dimRC.width += 6 + m_imageDownArrow.getWidth( this ) + 10 + 5;
		dimRC.height = Math.max( m_imageDownArrow.getHeight( this ), dimRC.height );
		
		return dimRC;
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected void paintBackground( Graphics g )
	{
		Dimension dim = getSize();

		// A disabled combo paints no background or arrow; paintForeground still draws its text.
		if( isEnabled() )
		{
			if( hasFocus() )
			{
				outlineBackground( g, 0, 0, dim.width, dim.height, GUIColor.getCOMBO_FOCUS_BACKGROUND( ), GUIColor.getCOMBO_FOCUS_BACKGROUND( ) );
			}
			else
			{
				outlineBackground( g, 0, 0, dim.width, dim.height, GUIColor.getCOMBO_NOFOCUS_BACKGROUND(), GUIColor.getCOMBO_NOFOCUS_BACKGROUND() );
			}

			// The arrow sits 5 px from the right edge, centred vertically: height 30 with a
			// 12-high arrow gives y = 15 - 6 = 9.
			paintListArrow( g, dim.width - m_imageDownArrow.getWidth( this ) - 5, dim.height / 2 - m_imageDownArrow.getHeight( this ) / 2, dim, GUIColor.getCOMBO_FOCUS_ARROW_BACKGROUND(), hasFocus() ? GUIColor.getCOMBO_FOCUS_BACKGROUND() : GUIColor.getCOMBO_NOFOCUS_BACKGROUND() );
		}
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected void paintForeground( Graphics g )
	{
        Dimension dim = getSize();
        String text = getText();
        
        if( text != null && text.length() > 0 )
        {
            int textHeight = getTextHeight( g.getFont() , text );

            // Baseline from half the height plus half the text height minus max descent: height
            // 30, text 16, descent 4 gives 15 + 8 - 4 = 19.
            int y = ( dim.height / 2 ) + textHeight / 2 - g.getFontMetrics().getMaxDescent();

            if( isEnabled() )
			{
                drawText( g, text, 8, y, hasFocus() ? GUIColor.getCOMBO_FOCUS_TEXT() : GUIColor.getCOMBO_NOFOCUS_TEXT() );
			}
			else
			{
                drawText( g, text, 8, y, GUIColor.asConstant( "InputText" ) );
			}
        }

		// While the combo is focused and its list is open, each paint calls focusGained(null) on
		// the list box.
		if( hasFocus() && m_listBox != null )
		{
			m_listBox.focusGained( null );
		}
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected void paintListArrow( Graphics g, int x, int y, Dimension parentSize, Color arrowBackground, Color restBackground )
	{
		// save off first
		Color colorPrev = g.getColor();
		
		if ( arrowBackground != null )
		{
			g.setColor( arrowBackground );
			// The strip runs from one pixel left of the arrow to two pixels short of the right
			// edge, where the line below is drawn in the rest colour.
			g.fillRect( x - 1, 2, parentSize.width - ( x + 1 ), parentSize.height - 4 );
		}
		
		if ( restBackground != null )
		{
			g.setColor( restBackground );
			g.drawLine( parentSize.width - 2, 2, parentSize.width - 2, parentSize.height - 4 );
		}

		drawImageAlpha( g, m_imageDownArrow, x, y );

		g.setColor( colorPrev );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void paint( Graphics g )
	{
		paintBackground( g );
		paintForeground( g );
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
// ComponentListener
	public void componentResized( ComponentEvent e )
	{
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void componentMoved( ComponentEvent e )
	{
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void componentShown( ComponentEvent e )
	{
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void componentHidden( ComponentEvent e )
	{
		if( m_listBox != null )
		{
			// Drops the reference so the next activation opens a new list instead of being
			// ignored.
			m_listBox = null;
		}
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected void onAction( String text )
	{
		// Delivers a synthetic event straight to this control's own handler, so an enabled combo
		// opens its list.
		if( isEnabled() )
		{
			ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, text );
			actionPerformed( event );
		}
		else
		{
			trace( "onAction() disabled" );
		}
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
// ActionListener
	public void actionPerformed( ActionEvent e )
	{
		// event from list box
		if( m_listBox != null && e.getSource() == m_listBox )
		{
			String text = m_listBox.getText();
			setText( text );

			// Cleared before hiding the popup so the combo is in its closed state when the other
			// listeners are notified below.
			m_listBox = null;

			PopupFrame.getInstance().hide( false );

			requestFocus();
			// The command from the list box is passed on in a new event whose source is this
			// combo.
			updateActionListenersButMe( e.getActionCommand() );
		}
		// iff event from Me
		else if( this == e.getSource() )
		{
			// A second activation while the list is open does nothing.
			if( m_listBox == null )
			{
				showListBox();
			}
			else
			{
				trace( "PComboListBox.onAction() drop down is already showing" );
			}
		}
	}

// //////////////////////////////////////////////////////////////////////////////////////////////
	protected void updateActionListenersButMe( String text )
    {
	    // Skips this control because an event whose source is this combo would reach its own
	    // actionPerformed and reopen the list.
	    Enumeration  e = m_hashActionListener.elements();
		ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, text );

	    while( e.hasMoreElements() )
	    {
		    ActionListener l = (ActionListener)e.nextElement();
            
			if( l != null && l != this )
			{
				l.actionPerformed( event );
			}
	    }
    }

// //////////////////////////////////////////////////////////////////////////////////////////////
	public void showListBox()
	{
		Dimension dim          = getSize();
		Dimension dimParent    = PopupFrame.getInstance().getMaxSize();
		Dimension dimListBox   = null;
		// getLocationOnScreen needs the component to be showing; AWT throws otherwise.
		Point     pointWindow  = getLocationOnScreen();
		int       nHeightBottom = 0;
		
		// create it!
		m_listBox = new PListBox( m_listSource );
		m_listBox.setFont( getFont() );
		// Shows at most MAX_LISTBOX_ROW_COUNT rows at a time.
		m_listBox.setPreferredRowCount( Math.min( m_listSource.getDataCount(), MAX_LISTBOX_ROW_COUNT ) );
		m_listBox.setForeground( GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT() );
		m_listBox.setBackground( GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND() ); 
		m_listBox.addActionListener( this );
		// Preselects the entry the combo currently shows.
		m_listBox.setText( getText() );

		dimListBox = m_listBox.getPreferredSize();

		// decide whether to show listbox above or below combo list
		nHeightBottom = dimParent.height - ( pointWindow.y + dim.height  );
		if( nHeightBottom > dimListBox.height )
		{
			pointWindow.x += 0;
			pointWindow.y += dim.height;
		}
		else
		{
			pointWindow.x += 0;
			pointWindow.y -= dimListBox.height;
		}

		// Width is matched to the combo after the placement, which depends only on height.
		dimListBox.width = getWidth();

		m_listBox.setForceDrawSelected( true );

		PopupFrame.getInstance().showPopup( m_listBox, pointWindow, dimListBox, false, 10000L );
	}
}
