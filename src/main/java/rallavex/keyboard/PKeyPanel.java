package rallavex.keyboard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIFont;
import rallavex.control.PPanel;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;

/**
 * Small virtual keypad class.  Designed to a single set of keys that make
 * up a keyboard, numberpad or letterpad.  Intended to be a subclass, with
 * overrides for various specific panels.
 */
public abstract class PKeyPanel extends PPanel
	implements ActionListener
	{
	/**
	 * the current key selected by default
	 */
	protected static final int DEFAULT_FOCUS = KeyEvent.VK_ENTER;

	/**
	 * Row that setupNumberRow puts first on a touchscreen. The array is shared by every panel that
	 * uses it, so changing an element changes them all.
	 */
	static final int[] ROW_NUMBER_KEYS =
		{
		KeyEvent.VK_NUMPAD1,
		KeyEvent.VK_NUMPAD2,
		KeyEvent.VK_NUMPAD3,
		KeyEvent.VK_NUMPAD4,
		KeyEvent.VK_NUMPAD5,
		KeyEvent.VK_NUMPAD6,
		KeyEvent.VK_NUMPAD7,
		KeyEvent.VK_NUMPAD8,
		KeyEvent.VK_NUMPAD9,
		KeyEvent.VK_NUMPAD0,
		KeyEvent.VK_8,
		KeyEvent.VK_3
		};
	/**
	 * current key interface
	 */
	protected KeyListener m_keyListener = null;
	/**
	 * current default focus component
	 */
	protected Component m_defaultFocusComp = null;
	/**
	 * normal panel font
	 */
	protected Font m_font = GUIFont.getFont( GUIFont.getBaselineSize() );
	/**
	 * all the keys
	 */
	protected int[][] m_rows = new int[][] { null, null };
	/**
	 * the visible keys
	 */
	protected PKey[][] m_allKeys = new PKey[][] { null, null };
	/**
	 * current shift key setting
	 */
	private int m_shiftStatus = 0;
	/**
	 * current shift key display
	 */
	protected PKey m_shiftKey = null;
	/**
	 * current alt key setting
	 */
	private boolean m_bAltMode = false;
	/**
	 * allow action from a key
	 * @param l the action listener implementation to call
	 */
	public void setKeyListener( KeyListener l )
		{
		m_keyListener = l;
		}

	/**
	 * return preferred size
	 * @return the preferred size for the instance
	 */
	public Dimension getPreferredSize()
		{
		Dimension rc = new Dimension();
		rc = getRowDimension();
		if ( m_rows != null && m_rows.length > 0 )
			{
			int maxRowLength = 0;
			for ( int index = 0; index < m_rows.length; index ++ )
				{
				if ( m_rows[ index ] != null )
					{
					maxRowLength = Math.max( maxRowLength, m_rows[ index ].length );
					}
				}
			// Width allows one and a half key widths per key of the longest row, and height allows
			// one extra row. With 40x30 keys, 4 rows and a longest row of 5, width is 40 * 7 = 280
			// and height is 30 * 5 = 150.
			rc.width *= ( maxRowLength + maxRowLength / 2 );
			rc.height *= ( m_rows.length + 1 );
			}
		// Both dimensions then grow by half, and height gets 30 more: 280 becomes 420, and 150
		// becomes 255. With no rows, the result is one key's size scaled this way.
		rc.width += rc.width / 2;
		rc.height += rc.height / 2 + 30;
		return rc;
		}

	/**
	 * remove all
	 */
	public void removeAll()
		{
		if ( m_allKeys != null
		&&   m_allKeys.length > 0 )
			{
			for ( int row = 0; row < m_allKeys.length; row ++ )
				{
				if ( m_allKeys[ row ] != null )
					{
					for ( int column = 0; column < m_allKeys[ row ].length; column ++ )
						{
						if ( m_allKeys[ row ][ column ] != null )
							{
							m_allKeys[ row ][ column ].removeAll();
							}
						m_allKeys[ row ][ column ] = null;
						}
					}
				}
			}
		// While this is null, setupKeys builds nothing, and setModifiers needs it non-null.
		m_allKeys = null;
		m_shiftKey = null;
		m_bAltMode = false;
		
		super.removeAll();
		}

	/**
	 * return size of a single key for layout purposes
	 * @return the preferred size of a single key
	 */
	protected Dimension getRowDimension()
		{
		PKey key = new PKey( KeyEvent.VK_Q );
		return key.getPreferredSize();
		}

	/**
	 * sets this component to the given size
	 * @param dim the new size
	 */
	public void setSize( Dimension dim )
		{
		super.setSize( dim );
		// Every resize asks for keys, but setupKeys builds only once, so later size changes leave
		// the existing keys where they are.
		setupKeys();
		}

	/**
	 * creates all the keys given the current row data and current size
	 */
	public void setupKeys()
		{
		setupKeys( m_rows );
		}

	/**
	 * creates all the keys given the current row data and current size
	 */
	protected void setupKeys( int[][] rows )
		{
		// A null first row (the initial { null, null }) marks the keys as not built yet. Once
		// built, this check fails, so keys are created only once.
		if ( m_allKeys != null
		&&   m_allKeys[ 0 ] == null )
			{
			Dimension dim = getSize();
			int x = 0;
			int y = 0;
			m_allKeys = new PKey[ rows.length ][];
			Dimension defaultDim = getRowDimension();
			// Centres the block of rows vertically, each row taking key height plus a 1 pixel gap,
			// and never starts above 5. A panel 200 high with 30-high keys and 4 rows gives (200 -
			// 124) / 2 = 38.
			y = Math.max( ( dim.height - ( ( defaultDim.height + 1 ) * rows.length ) ) / 2, 5 );
			for ( int row = 0; row < rows.length; row ++ )
				{
				PKey[] keysRow = getPKeyRow( rows[ row ], defaultDim );
				m_allKeys[ row ] = keysRow;
				int rowWidth = getWidth( keysRow );
				// Each row is centred on its own width, so shorter rows are indented.
				x = ( dim.width / 2 - ( rowWidth / 2 ) );
	
				for ( int column = 0; column < keysRow.length; column ++ )
					{
					add( keysRow[ column ] );
					keysRow[ column ].setLocation( x, y );
					x += getKeyOffset( keysRow[ column ] );
					// If several keys are ENTER, the last one placed becomes the default focus.
					if ( DEFAULT_FOCUS == rows[ row ][ column ] )
						{
						m_defaultFocusComp = keysRow[ column ];
						}
					}
				y += defaultDim.height + 1;
				}
	
			setupPreferredNavigation( m_allKeys );
			requestFocus();
			}
		}

	/**
	 * creates one row worth of keys and places them and assigns events
	 * @param row the key constant values
	 * @param defaultDim the default size for a key
	 * @return the array of key objects
	 */
	protected PKey[] getPKeyRow( int[] row, Dimension defaultDim )
		{
		PKey[] keys = new PKey[ row.length ];
		for ( int i = 0; i < row.length; i ++ )
			{
			keys[ i ] = new PKey( row[ i ] );
			keys[ i ].setFont( m_font );
			keys[ i ].addActionListener( this );
			keys[ i ].setSize( getKeySize( keys[ i ], defaultDim ) );
			switch ( row[ i ] )
				{
				case KeyEvent.VK_SHIFT:
					// The last shift key in the rows is the one used by the shift cycling and the
					// one-shot reset in actionPerformed.
					m_shiftKey = keys[ i ];
					break;
				}
			}
		return keys;
		}

	/**
	 * converts each row of keys into a left/right navigation loop
	 * @param allKeys the key objects arrayed for navigation
	 */
	protected void setupPreferredNavigation( PKey[][] allKeys )
		{
		if ( allKeys != null
		&&   allKeys.length > 0 )
			{
			for ( int row = 0; row < allKeys.length; row ++ )
				{
				// Every row must be non-null here. A row with a single key points left and right
				// at itself.
				for ( int column = 0; column < allKeys[ row ].length; column ++ )
					{
					PKey current = allKeys[ row ][ column ];
					
					PKey left = null;
					if ( column == 0 )
						{
						left = allKeys[ row ][ allKeys[ row ].length - 1 ];
						}
					else
						{
						left = allKeys[ row ][ column - 1 ];
						}
					PKey right = null;
					if ( column == ( allKeys[ row ].length - 1 ) )
						{
						right = allKeys[ row ][ 0 ];
						}
					else
						{
						right = allKeys[ row ][ column + 1 ];
						}
					
					current.setPreferredNavigation( KeyEvent.VK_LEFT, left );
					current.setPreferredNavigation( KeyEvent.VK_RIGHT, right );
					}
				}
			}
		}

	/**
	 * inform the keys to adjust their display and poss outgoing keycode
	 * @param mod the current modifier(s) used in key display
	 */
	public void setModifiers( int mod )
		{
		int i = 0;
		int j = 0;
		// The keys must already be built, with every row of m_allKeys non-null.
		for ( i =0; i < m_allKeys.length; i ++ )
			{
			for ( j = 0; j < m_allKeys[ i ].length; j ++ )
				{
				m_allKeys[ i ][ j ].setModifiers( mod, false );
				}
			}
		}

	/**
	 * inform the keys to adjust their display and poss outgoing keycode
	 * @param mod the current modifier(s) used in key display
	 * @param bAlt if true, show as alttized
	 */
	public void setModifiers( int mod, boolean bAlt )
		{
		int i = 0;
		int j = 0;
		for ( i =0; i < m_allKeys.length; i ++ )
			{
			for ( j = 0; j < m_allKeys[ i ].length; j ++ )
				{
				m_allKeys[ i ][ j ].setModifiers( mod, bAlt );
				}
			}
		}

	/**
	 * handle keyevents from one of our keys
	 * @param actionEvent the actionevent to execute
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed( ActionEvent actionEvent )
		{
		PKey pKey = (PKey)actionEvent.getSource();
		KeyEvent keyEvent = pKey.getEvent();
		int keyCode = keyEvent.getKeyCode();
		switch ( keyCode )
			{
			// Only the shift key itself advances the cycle. This includes the replayed events
			// below, which use m_shiftKey as their source.
			case KeyEvent.VK_SHIFT:
				// cycle lowercase -> shift -> caps lock -> lowercase
				if ( pKey.m_keyCode == KeyEvent.VK_SHIFT )
					{
					int modifier = 0;
					
					m_shiftStatus ++;
					
					// Status stays within 0 to 2. The reset code below relies on this wrap when it
					// sets 3, so that the replay lands on 0.
					if ( m_shiftStatus > 2 )
						{
						m_shiftStatus = 0;
						}
					switch ( m_shiftStatus )
						{
						case 1:
							pKey.setBackground( "key_shift" );
							modifier = KeyEvent.VK_SHIFT;
							setModifiers( modifier );
							break;
						case 2:
							pKey.setBackground( "key_caps" );
							modifier = KeyEvent.VK_CAPS_LOCK;
							setModifiers( modifier );
							break;
						default:
							pKey.setBackground( "key_lowercase" );
							modifier = 0;
							setModifiers( modifier );
							break;
						}
					pKey.repaint();
					}
				break;
			case KeyEvent.VK_ALT:
				{
				int modifier = 0;
				// Toggling alt keeps the current shift or caps display and only switches the alt
				// look.
				if ( m_shiftStatus == 1 )
					{
					modifier = KeyEvent.VK_SHIFT;
					}
				else if ( m_shiftStatus == 2 )
					{
					modifier = KeyEvent.VK_CAPS_LOCK;
					}
				else
					{
					modifier = 0;
					}
				if ( m_bAltMode == false )
					{
					m_bAltMode = true;
					}
				else
					{
					m_bAltMode = false;
					}
				
				setModifiers( modifier, m_bAltMode );
				pKey.repaint();
				}
				break;
			// After an auto-cap the space is sent here; otherwise it falls through to the default branch.
			case KeyEvent.VK_SPACE:
				if ( setAutoCap() )
					{
					if ( m_keyListener != null )
						{
						m_keyListener.keyReleased( keyEvent );
						}
					// Reporting the key as shift stops the reset below from undoing the shift that
					// setAutoCap just turned on.
					keyCode = KeyEvent.VK_SHIFT;
					break;
					}
			default:
				if ( m_keyListener != null )
					{
					m_keyListener.keyReleased( keyEvent );
					}
				break;
			}
		
		// is it the shift key we need to turn off
		if ( m_shiftKey != null && keyCode != KeyEvent.VK_SHIFT && keyCode != KeyEvent.VK_ALT )
			{
			// Shift and alt presses never get here. Nested replays report VK_SHIFT, so the
			// recursion stops after one level.
			if ( m_bAltMode == false )
				{
				// yes? set back to lower case
				if ( m_shiftStatus == 1 )
					{
					// 1001 is ActionEvent.ACTION_PERFORMED. Setting 3 makes the replayed shift
					// step go to 4, which wraps to 0, ending the one-shot shift. Caps lock (2) is
					// left on.
					ActionEvent event = new ActionEvent( m_shiftKey, 1001, "" );
					m_shiftStatus = 3;
					actionPerformed( event );
					}
				}
			else
				{
				m_bAltMode = false;
				/* turn off the extra alt mode */
				ActionEvent event = new ActionEvent( m_shiftKey, 1001, "" );
				// The replay increments again, so the shift state comes back with alt off: 1
				// becomes 0 then 1, 2 becomes 1 then 2, and 0 becomes -1 then 0.
				m_shiftStatus --;
				actionPerformed( event );
				}
			}
		}

	/**
	 * auto activates the shift key if appropriate
	 * @return true if shift was off beforehand and has been activated
	 */
	public boolean setAutoCap()
		{
		// Acts only from lowercase. If shift or caps is already on, it returns false and changes
		// nothing.
		if ( m_shiftStatus == 0 )
			{
			// m_shiftKey must be set, because an ActionEvent with a null source throws
			// IllegalArgumentException.
			ActionEvent event = new ActionEvent( m_shiftKey, 1001, "" );
			actionPerformed( event );
			return true;
			}
		return false;
		}

	/**
	 * give our preferred keyboard control to our designated default.
	 */
	public void requestFocus()
		{
		// Does not call the component's own requestFocus. Without an ENTER key, nothing gets
		// focus.
		if ( m_defaultFocusComp != null )
			{
			m_defaultFocusComp.requestFocus();
			}
		}

	/**
	 * Repaint keys
	 * @param g the graphics context to use
	 */
	public void paint( Graphics g )
		{
		super.paint( g );
		}

	/**
	 * return the width covered by a set of keys
	 * @param key keys to check
	 * @return the width covered
	 */
	protected static int getWidth( PKey[] key )
		{
		int width = 0;
		for ( int i = 0; i < key.length; i ++ )
			{
			// Includes the 1 pixel gap after the last key too, so three 40-wide keys give 123.
			width += getKeyOffset( key[ i ] );
			}
		return width;
		}

	/**
	 * return a display-ready default key size
	 * @param key the key to check
	 * @param defaultDim the suggested/nominal display size
	 * @return the given size to use
	 */
	protected static Dimension getKeySize( PKey key, Dimension defaultDim )
		{
		Dimension rc = new Dimension();
		Dimension dimSize = key.getPreferredSize();
		// A key is never smaller than the nominal size in either direction, but it may be larger.
		rc.width = Math.max( defaultDim.width, dimSize.width );
		rc.height = Math.max( defaultDim.height, dimSize.height );
		return rc;
		}

	/**
	 * return the allocated space for a key for layout purposes
	 * @param key the key in question
	 * @return the width of this key plus a one pixel gap
	 */
	protected static int getKeyOffset( PKey key )
		{
		return ( key.getSize().width + 1 );
		}
	
	/**
	 * Helper that adds a leading row of number keys when a touchscreen is used.
	 * Computes amount succeeding that indexes should be incremented
	 * @param rows the nominal number of rows desired
	 * @return the amount the actual rows should be offset
	 */
	protected int setupNumberRow( int rows )
		{
		int totalRows = rows;
		IConfigManager configMgr = (IConfigManager)InterfaceStore.getInstance().get( "IConfigManager" );
		if ( configMgr.isUsingTouchscreen() )
			{
			totalRows ++;
			// Replaces m_rows, so any rows set earlier are dropped.
			m_rows = new int[ totalRows ][];
			m_rows[ 0 ] = ROW_NUMBER_KEYS;
			}
		else
			{
			m_rows = new int[ totalRows ][];
			}
		// Returns 1 with a touchscreen, otherwise 0. Callers add it to their row indexes so their
		// rows follow the number row.
		return totalRows - rows;
		}
	}
