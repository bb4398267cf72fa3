package rallavex.keyboard;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * Small virtual keypad class, for CELL.
 * A phone style keypad of digits, '*', '#', backspace and enter.
 */
public class PKeyPanel_CELL extends PKeyPanel
    {
    static final int[] ROW_0 = { KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3 };
    static final int[] ROW_1 = { KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6 };
    static final int[] ROW_2 = { KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9 };
    /**
     * '*' and '#' are char values used as key codes, and forceFocus matches them the same way.
     */
    static final int[] ROW_3 = { KeyEvent.VK_BACK_SPACE, '*', KeyEvent.VK_0, '#', KeyEvent.VK_ENTER };

    /**
     * sets up the keypad rows and font
     */
    public PKeyPanel_CELL()
        {
        // forceFocus depends on these rows keeping this order and these positions.
        m_rows = new int[ 4 ][];
        m_rows[ 0 ] = ROW_0;
        m_rows[ 1 ] = ROW_1;
        m_rows[ 2 ] = ROW_2;
        m_rows[ 3 ] = ROW_3;

        m_font = GUIFont.getFont( GUIFont.getBaselineSize() );

        setFont( m_font );
        // No layout manager is set, because setupKeys places each key itself with setLocation.
        setLayout( null );
        }
    
    /**
     * forces the custom keypad to focus on a certain key
     */
    public void forceFocus(KeyEvent keyEvent)
    	{	    
	    // Indexes must follow ROW_0 to ROW_3. The keys must be built first, since the unbuilt
	    // m_allKeys has only two null rows. ENTER and unlisted codes keep the current default
	    // focus and only refocus it.
	    switch ( keyEvent.getKeyCode() )
	        {
	    case KeyEvent.VK_1:         m_defaultFocusComp = m_allKeys[ 0 ][ 0 ]; break;
        case KeyEvent.VK_2:         m_defaultFocusComp = m_allKeys[ 0 ][ 1 ]; break;
        case KeyEvent.VK_3:         m_defaultFocusComp = m_allKeys[ 0 ][ 2 ]; break;
        case KeyEvent.VK_4:         m_defaultFocusComp = m_allKeys[ 1 ][ 0 ]; break;
        case KeyEvent.VK_5:         m_defaultFocusComp = m_allKeys[ 1 ][ 1 ]; break;
        case KeyEvent.VK_6:         m_defaultFocusComp = m_allKeys[ 1 ][ 2 ]; break;
        case KeyEvent.VK_7:         m_defaultFocusComp = m_allKeys[ 2 ][ 0 ]; break;
        case KeyEvent.VK_8:         m_defaultFocusComp = m_allKeys[ 2 ][ 1 ]; break;
        case KeyEvent.VK_9:         m_defaultFocusComp = m_allKeys[ 2 ][ 2 ]; break;
	    case KeyEvent.VK_BACK_SPACE:        m_defaultFocusComp = m_allKeys[ 3 ][ 0 ]; break;
	    case '*':           m_defaultFocusComp = m_allKeys[ 3 ][ 1 ]; break;
	    case KeyEvent.VK_0:         m_defaultFocusComp = m_allKeys[ 3 ][ 2 ]; break;
	    case '#':           m_defaultFocusComp = m_allKeys[ 3 ][ 3 ]; break;
	    }
	    
	    requestFocus();
    	}
    
    /**
     * creates all the keys given the current row data and current size
     */
    protected void setupKeys( int[][] rows )
        {
        if ( m_allKeys != null
        &&   m_allKeys[ 0 ] == null )
            {
            Dimension dim = getSize();
            int x = 0;
            int y = 0;
    
            // This is a PCellKey array, so each row stored in it must really be a PCellKey[], or
            // the store throws ArrayStoreException. getPKeyRow here creates one.
            m_allKeys = new PCellKey[ rows.length ][];
            
            Dimension defaultDim = getRowDimension();
            // Rows start half a key down instead of being centred vertically as in the base panel.
            y = defaultDim.height / 2;
            
            for ( int row = 0; row < rows.length; row ++ )
                {
                PKey[] keysRow = getPKeyRow( rows[ row ], defaultDim );
                m_allKeys[ row ] = keysRow;
                int rowWidth = getWidth( keysRow );
                x = ( dim.width / 2 - ( rowWidth / 2 ) );
    
                for ( int column = 0; column < keysRow.length; column ++ )
                    {
                    add( keysRow[ column ] );
                    keysRow[ column ].setLocation( x, y );
                    x += getKeyOffset( keysRow[ column ] );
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
     * Get the size of a single key for layout purposes
     */
    protected Dimension getRowDimension()
        {
        PKey key = new PKey( KeyEvent.VK_Q );
        return key.getPreferredSize();
        }
        
    /**
     * creates one row worth of keys and places them and assigns events
     * @param row the key constant values
     * @param defaultDim the default size for a key
     * @return the array of key objects
     */
    protected PKey[] getPKeyRow( int[] row, Dimension defaultDim )
        {
        // This override never sets m_shiftKey, so actionPerformed skips its shift reset for this
        // keypad.
        PKey[] keys = new PCellKey[ row.length ];
        for ( int i = 0; i < row.length; i ++ )
            {
            keys[ i ] = new PCellKey( row[ i ] );
            keys[ i ].setFont( m_font );
            keys[ i ].addActionListener( this );
            keys[ i ].setSize( getKeySize( keys[ i ], defaultDim ) );
            }
        return keys;
        }
    }
