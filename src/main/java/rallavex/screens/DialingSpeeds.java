package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.RemoteControlManager;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

public class DialingSpeeds extends ContentPanel
{      
    //=== Member Fields ==========================================================================
    private static final String SCROLLING_SPEEDS_VAR   = "ScrollingSpeeds";           // custom group var
    
    private static final int NUMBER_ROW = 5;
    private static final int NUMBER_COLUMN = 6;
      
    
    private PScrollingCheckBoxesPanel m_speedPanel = null;
    protected String m_lastSelectedSpeed = null;
    
    //=== Implementation BaseScreen ==============================================================
    public ICustom       getCustomControl ( String customVar, Point gridLocation )
    {
        ICustom comp;
        if ( customVar.equals( SCROLLING_SPEEDS_VAR ) )
        {
            m_speedPanel = setupSpeedsPanel();
            comp = new CustomAdapter( m_speedPanel );
        }
        else
            comp = super.getCustomControl( customVar, gridLocation );
        return comp;
    }
    public void init()
    {
        super.init();
        // m_speedPanel is assigned only in getCustomControl and must be set before init and
        // removeAll run.
        addFocusListener( this, m_speedPanel.getComponents() );
    }
    public boolean       allowScreenChange( String screen )
    {
        boolean rc = false;
        rc = super.allowScreenChange( screen );
        // saveSpeeds always returns true, so a screen change is allowed exactly when the
        // superclass allows it. The speeds are saved as a side effect.
        if ( rc && m_speedPanel != null )
           rc = saveSpeeds();
        
        return rc;
    }
    public void          removeAll()
    {
        removeFocusListener( this, m_speedPanel.getComponents() );
        super.removeAll();
    }
    private boolean      saveSpeeds()
    {
        if ( m_speedPanel != null )
        {
            // Every checked speed across all stored rows is saved, including rows scrolled out of
            // view.
            PVector values = m_speedPanel.getTrueText();
            ConfigurationManager.getInstance().handleSpeedChoice( values );
            
        }
        
        // The "speeds" variable is written only after a box has been turned on during this visit.
        if ( m_lastSelectedSpeed != null )
            setConfigVar( "speeds", m_lastSelectedSpeed );
        return true;
    }

    //=== Public Methods =========================================================================
    public PScrollingCheckBoxesPanel setupSpeedsPanel()
    {
        String [] speedSupported = ConfigurationManager.getInstance().getSpeedSupported();
        PVector selectedSpeeds = ConfigurationChoice.getChoices( "speeds" );
        
        // Rows shown are the full rows that fit, capped at NUMBER_ROW, while every partial row is
        // still added below. For example, 20 speeds give 20 / 6 = 3 shown rows out of 4 stored
        // rows, so the list scrolls by one. Fewer than 6 speeds give 0 here, which the panel
        // constructor raises to 1.
        int numRow = Math.min( NUMBER_ROW, speedSupported.length / NUMBER_COLUMN );
        
        int index = 0;
        PScrollingCheckBoxesPanel panel = new PScrollingCheckBoxesPanel( this, NUMBER_COLUMN, numRow );    
        
        // index moves forward only inside the column loop, so each pass takes up to NUMBER_COLUMN
        // speeds and always adds one full row.
        for ( index = 0; index < speedSupported.length; )
        {
            String [] rowText = new String [ NUMBER_COLUMN ];
            boolean [] rowValue = new boolean [ NUMBER_COLUMN ];
            
            for ( int column = 0; column < NUMBER_COLUMN; column++ )
            {
                if ( index < speedSupported.length )
                {
                    rowText [ column ] = speedSupported[ index++ ];
                    rowValue [ column ] = isSelected( rowText [ column ], selectedSpeeds );
                }
                else
                {
                    // Unused cells of the last row get an empty string. ScrollCheckBox.setText
                    // hides a box with empty text, and isSelected never reports one as selected.
                    rowText [ column ] = "";
                    rowValue [ column ] = false;                    
                }
            }
            panel.addRow( rowText, rowValue );
            
            rowText = null;
            rowValue = null;
        }
        
        panel.updateIndex( 0 );
        
        return panel;
    }
    
    private boolean      isSelected ( String speed, PVector selected )
    {
        boolean rc = false;
        if ( selected != null && speed != null && speed.length() > 0 )
        {
            int count = selected.size();
            for ( int index = 0; index < count && !rc; index++ )
            {
                // A null or empty speed never matches. The loop stops at the first equal entry.
                rc = speed.equals( (String)selected.get( index ) );
            }
        }
        return rc;
    }
    
    //=== Inner Classes ==========================================================================
    public static class ScrollCheckBox extends PButton
    {
        private static final String IMAGE_BASE = "checkbox";
        protected boolean m_value;
        private final DialingSpeeds owner;
        private KeyListener m_scollManager;
                
        public ScrollCheckBox ( DialingSpeeds owner, String speed, boolean checked )
        {
            super( null, speed, 1 );
            this.owner = owner;

            m_scollManager = null;            
            m_value = false;
            
            setPreferredNumberLines ( 1 );
            drawFocusState(false);
             
            setValue( checked );
        }
        
        /**
         * This implementation is to override the double click becomming a 
         * select of the speed.
         */
        public void mouseClicked( MouseEvent e )
        {
            if ( e != null && !e.isConsumed() )
            {
                // With no image area, the click is handled as a normal button click. Otherwise a
                // click inside the image fires the action. A click outside it is passed to the
                // parent panel, which checks it against the scroll arrows.
                if ( m_imageRect.width == 0 )
                    super.mouseClicked( e );
                else
                {
                    if ( m_imageRect.contains(  e.getPoint() ) )
                    {
                        if ( e.getClickCount() > 0 )
                        {
                            onAction ( "Mouse Double Click" );
                            e.consume();
                        }
                    }
                    if ( !e.isConsumed() )
                    {
                        ( (MouseListener)getParent() ).mouseClicked( e );
                    }
                }
            }
        }
        
        public void removeAll()
        {
            m_scollManager = null;
            super.removeAll();
        }
        /**
         * Registers a KeyListener to be notified when a key is pressed
         * that triggers a scroll up or scroll down. For example, this
         * would be the up arrow on the top check boox and the down arrow
         * on the bottom one.
         * 
         * @param listener KeyListener interested in notification.
         */
        public void setScrollManager( KeyListener listener )
        {
            m_scollManager = listener;
        }
        
        protected void processKeyEvent(KeyEvent e)
        {
            // Scroll Up or Scroll Down key event?
            if( e.getID() == KeyEvent.KEY_RELEASED )
            { 
                // Manager registered?
                if( m_scollManager != null )
                {
                    m_scollManager.keyReleased(e);
                }
            }
            
            // Always pass event up the inheritance chain
            super.processKeyEvent(e);
        }
        
        public void setValue ( boolean b )
        {
           String image = IMAGE_BASE;

           if ( b) 
              image += "True";
           else
              image += "False";
              
           // The image name is built from the value and the focus state, for example
           // "checkboxTrueselected.png" when focused or "checkboxFalse.png" when not.
           if ( hasFocus() )
              image += "selected";              
              
           m_value = b;
           image += ".png";
           setImage( image );              
        }
        public boolean getValue( )
        {
            return m_value;
        }
        public void setText( String text )
        {
            /*
             * Display the check box only if text exist which
             * implies this check box is valid.
             */
            if ( text == null || text.length() == 0 )
                setVisible( false );
            else
                setVisible( true );            
            
            super.setText( text );
        }
        /**
         * The focus handlers call setValue with the unchanged value only to switch between the
         * focused and unfocused image. Hidden boxes skip the focused image.
         */
        public void focusGained( FocusEvent e )
        {
            if ( isVisible() )
            {
                super.focusGained(e);
                
                setValue( m_value );
            }
        }        
        public void focusLost( FocusEvent e )
        {
            super.focusLost(e);
            setValue( m_value );
        }            
    }
       
    public static class PScrollingCheckBoxesPanel extends PPanel implements KeyListener, ActionListener, MouseListener
    {
        private PVector   m_rows;            // holds each Row of text
        /**
         * Values are keyed by the speed text and stored as "True" or "False". Equal texts in
         * different cells share one value.
         */
        private PHashtable m_valuesHash;     // keeps track the truevalues of the strings selected
        private ScrollCheckBox [][] m_displayButtons;
        private int m_topIndex;
        private int m_displayRow;
        private int m_displayColumn;
        
        private Image m_imageUpArrow;
        private Image m_imageDownArrow;
        private Dimension m_dimArrow;
        private Rectangle m_rectUpArrow;
        private Rectangle m_rectDownArrow;
        
        private final DialingSpeeds owner;
        
        /**
         * Constructor which takes a row count and a column count and
         * creates the check boxes and all the rows. All of the check boxes
         * by default will be unselected. The layout management is set onto 
         * the panel.
         * 
         * @param columnCount
         * @param rowCount
         */
        public PScrollingCheckBoxesPanel ( DialingSpeeds owner, int columnCount, int rowCount )
        {
            super(); 
            this.owner = owner;
            
            m_rows = new PVector();
            m_valuesHash = new PHashtable();
            m_displayButtons = null;            
            m_topIndex = -1;
            m_rectUpArrow = new Rectangle( 0, 0, 0, 0 );
            m_rectDownArrow = new Rectangle( 0, 0, 0, 0 );

            m_displayRow = Math.max( 1, rowCount );
            m_displayColumn = Math.max( 1, columnCount );
            
            // Get the Up and Down arrow images
            m_imageUpArrow = ImageManager.getImage( "MoreArrow_up.png", this );
            m_imageDownArrow = ImageManager.getImage( "MoreArrow_down.png", this );
            
            // Get the dimension of the arrow
            m_dimArrow = new Dimension( m_imageDownArrow.getWidth( this ), 
                                        m_imageDownArrow.getHeight( this ) ); 
            
            m_displayButtons = new ScrollCheckBox [ m_displayRow ][ m_displayColumn ];
            
            m_rectUpArrow.width  = m_dimArrow.width;
            m_rectUpArrow.height = m_dimArrow.height;
            
            m_rectDownArrow.width  = m_dimArrow.width;
            m_rectDownArrow.height = m_dimArrow.height;
            
            GridLayout layout = new GridLayout( m_displayRow, m_displayColumn );
            
            layout.setHgap( layout.getHgap() * 2 );
            layout.setVgap( layout.getVgap() * 2 );

            setLayout( layout );
            
            // Create the check boxes and setup rows
            int lastRow = m_displayRow - 1;
            Color color = GUIColor.asConstant( "LabelText" );
            for ( int row = 0; row < m_displayRow; row++ )
            {
                for ( int column = 0; column < m_displayColumn; column++ )
                {
                    String label = "" + row + "x" + column;
                    m_displayButtons[ row ][ column ] = new ScrollCheckBox( owner, label, false );
                    m_displayButtons[ row ][ column ].setForeground( color );
                    m_displayButtons[ row ][ column ].setDropShadow( false );
                    
                    // Are we on the top or bottom rows? Register to hear the key events.
                    if ( row == 0 || row == lastRow )
                    {
                        m_displayButtons[ row ][ column ].setScrollManager( this );
                    }
                    
                    m_displayButtons[row][column].addActionListener( this);
                    
                    // Add the check box onto the panel
                    add( m_displayButtons[ row ][ column ] );
                }
            }
            
            addMouseListener( this );
        }
        
        /**
         * @param g - Graphics primitive
         */
        public void paint( Graphics g )
        {
            Dimension dim = getSize();            
            boolean paintUp = m_topIndex > 0;
            // Each arrow appears only when there is more to scroll to in that direction. The arrow
            // rectangles are refreshed on every paint, so mouse hits follow the current size.
            boolean paintDown = m_topIndex < getMaxTopIndex();
            int x = dim.width / 2 - m_dimArrow.width / 2;            
            int yUp = 0;
            int yDown = dim.height - ( m_dimArrow.height + yUp );
            
            // The buttons are painted first so the arrows draw on top of them.
            super.paint(g);
                    
            // Store arrow location
            m_rectUpArrow.x = x;
            m_rectUpArrow.y = yUp;
            m_rectDownArrow.x = x;
            m_rectDownArrow.y = yDown;
            // Paint the scroll up/down arrows
            if ( paintUp )
            {
               PComponent.drawImageAlpha ( this, g, m_imageUpArrow,
                                            x, yUp, -1, -1 );
            }
            if ( paintDown )
            {
               PComponent.drawImageAlpha ( this, g, m_imageDownArrow, 
                                           x, yDown, -1, -1 );
            }         
        }
        /**
         * This implementation is to remove all the check boxes and
         * their listeners.
         */
        public void removeAll()
        {
            for ( int row = 0; row < m_displayRow; row++ )
            {
                for ( int column = 0; column < m_displayColumn; column++ )
                {
                    m_displayButtons[ row ][ column ].setScrollManager( null );
                    m_displayButtons[row][column].removeActionListener( this);
                    
                    // Remove the check box from the panel
                    remove( m_displayButtons[ row ][ column ] );
                }
            }
            
            super.removeAll();
        }
        /**
         * @return int - row count.
         */
        public int getRowCount()
        {
            return m_displayRow;
        }
        /**
         * @return int - column count.
         */
        public int getColumnCount()
        {
            return m_displayColumn;
        }
        /**
         * @param text - Text for each display button
         * @param values - True or False value for corresponding button
         */
        public void addRow( String [] text, boolean [] values )
        {
            // Rows whose arrays are null or not exactly one column count long are dropped without
            // being stored.
            if ( text != null && values != null 
                 && text.length == m_displayColumn 
                 && values.length == m_displayColumn )
            {
                m_rows.add( text );
                
                for ( int column = 0; column < m_displayColumn; column++ )
                {
                    if ( values[column] )
                        setValue( text[column], true );
                    else
                        setValue( text[column], false );                        
                }
            }
        }
        // Highest top index that still fills the displayed rows
        private int getMaxTopIndex()
        {
            // For example, 7 stored rows with 5 shown give a maximum top index of 2. Fewer stored
            // rows than shown rows give 0.
            return Math.max( 0, m_rows.size() - m_displayRow );
        }
        /**
         * Each time there is an update that is needed, this method is 
         * called. It determines which row from the vector should be displayed 
         * given the top index specified. This method also updates the 
         * displayed info on each button and the value.
         * 
         * @param newTop
         */
        public void updateIndex ( int newTop )
        {
            int maxTopIndex = getMaxTopIndex();

            // Out-of-range requests are ignored and leave m_topIndex unchanged. m_topIndex stays
            // -1 until the first valid call.
            if ( newTop < 0 || newTop > maxTopIndex )
                return;
            
            // When fewer rows are stored than shown, only the stored rows are rewritten.
            int rowCount = Math.min( m_rows.size(), m_displayRow );
            m_topIndex = newTop;
            
            for ( int row = 0; row < rowCount; row++ )
            {
                String [] rowText = (String [])m_rows.get( row + m_topIndex );
                
                for ( int column = 0; column < m_displayColumn; column++ )
                {
                    m_displayButtons[ row ][ column ].setText( rowText[ column ] );
                    // Each box takes its value from the hash by text, so a check survives
                    // scrolling out of view and back.
                    m_displayButtons[ row ][ column ].setValue( getValue( rowText[ column ] ) );
                }
            }
            repaint();
        }
        
        public PVector getTrueText()
        {
            PVector rc = new PVector();
            int rowCount = m_rows.size();
            
            for ( int row = 0; row < rowCount; row++ )
            {
                String [] rowText = (String [])m_rows.get( row );
                for ( int column = 0; column < m_displayColumn; column++ )
                {
                    
                    if ( getValue( rowText[ column ] ) )
                        rc.add( rowText[ column ] );
                }                
            }
            
            return rc;
        }
        /**
         * A text never stored reads as false.
         */
        public boolean getValue ( String text )
        {
            boolean rc = false;
            String value = (String)m_valuesHash.get( text );
            
            if ( value != null )
            {
                rc = rallavex.util.Math.atoiBoolean(value);
            }
            
            return rc;
        }
        public void setValue ( String text, boolean newValue )
        {
            String value = (String)m_valuesHash.get( text );
            
            if ( newValue )
                m_valuesHash.put( text, "True" );
            else
                m_valuesHash.put( text, "False" );
        }
        
        public void keyTyped( KeyEvent e )
        {
            // Not used for anything
        }
        public void keyPressed( KeyEvent e )
        {
            // Not used for anything
        }
        public void keyReleased( KeyEvent e )
        {         
            checkScrollUpDown( e );
        }
        
        /**
         * This method is to check if there is key event that affect the
         * display. The actual scrolling is done in updateIndex(). For
         * example, if the bottom row of check boxes is focused and the down
         * arrow is pushed, the top index into the rows is incremented
         * resulting in new speeds to display. Likewise, if the top row is
         * focused and the up arrow is pushed, the index is decremented.
         * 
         * @param e
         */
        public void checkScrollUpDown ( KeyEvent e )
        {
            // The source must be a ScrollCheckBox. Only the top and bottom rows register this
            // panel as their scroll manager, and inRow decides which edge the key applies to.
            ScrollCheckBox source = (ScrollCheckBox)e.getSource();
            int prevTopIndex = m_topIndex;
            int row = -1;
            
            switch ( e.getKeyCode() )
            {
                case KeyEvent.VK_UP:
                    if ( inRow ( 0, source ) && m_topIndex > 0 )
                    {
                    	e.consume();
                        updateIndex( m_topIndex - 1 );
                    }
                    break;
                    
                case KeyEvent.VK_DOWN:
                    if ( inRow ( m_displayRow - 1, source ) && m_topIndex < getMaxTopIndex() )
                    {
                    	e.consume();
                        updateIndex( m_topIndex + 1 );
                    }
                    break;
            }
            
            /*
             * Only if the top index changed and the component calling
             * the key event is now hidden or disabled, move focus to the
             * last valid component in the last row.
             */
            if ( ( prevTopIndex == m_topIndex ) ||
                 ( source.isVisible() && source.isEnabled() ) )
            {
                return;
            }
            
            // Try to find a valid component to send focus and start 
            // at the end of the last row and work from the back
            ScrollCheckBox nextFocus = null;
            // The search starts at the rightmost box of the bottom row and walks left until it
            // finds a visible, enabled box.
            int currentRow = m_displayRow - 1;
            int moveOffset = -1;
            int column = getColumnCount() - 1;

            // Check remaining buttons in the last row
            while ( nextFocus == null )
            {
                nextFocus = m_displayButtons [ currentRow ] [ column ];
                
                column--;
                
                // Are we currently in posistion for valid check boxes? Is it
                // visible and enabled?
                if ( nextFocus.isVisible() && nextFocus.isEnabled() )
                {
                    // Found one, we are done searching
                }
                else
                {
                    // Reset
                    nextFocus = null;
                }
            }
            // Did we find one to set focus upon?
            if ( nextFocus != null )
            {
                // Set focus to this new component
                nextFocus.requestFocus();
            }
            
            // Need to manually get rid of my current component
            source.focusLost( null );
        }
        
        private boolean inRow ( int row, Component compare )
        {
            boolean rc = false;
            int column = 0;
            
            while ( column < m_displayColumn && !rc )
            {
                rc = m_displayButtons[row][column].equals( compare );
                column++;
            }
            
            return rc;
        }
                
        
        /**
         * This implementation is for when one of the buttons on the panel
         * has been selected. If the value was true, the it will be set to
         * false, and vice versa.
         */
        public void actionPerformed ( ActionEvent e )
        {
            ScrollCheckBox comp = (ScrollCheckBox)e.getSource();
            String text = comp.getText();
            boolean value = comp.getValue();
            boolean oldLogicalValue = getValue( text );
                        
            comp.setValue( !value );
            comp.repaint();
            setValue( text, comp.getValue() );
            
            // current selected speed changed
            if ( ! value )
            {
                owner.m_lastSelectedSpeed = text;
            }
        }
        /*************************************************************
         * 
         * Mouse events
         * 
         ************************************************************/
        /**
        * Check for a mouse click on the up or down scroll arrow.
        */
        public void mouseClicked( MouseEvent e )
        {
            if ( e != null && !e.isConsumed() )
            {
                Component comp = e.getComponent();
                Point mousePoint = e.getPoint();
                int event = -1;
                                
                // Adjust to component's location
                if ( comp != this )
                {
                    mousePoint.x += comp.getLocation().x;
                    mousePoint.y += comp.getLocation().y;
                }
                
                // Is the mouse over an up or down arrow?
                if ( m_rectUpArrow.contains( mousePoint ) )
                {
                    event = KeyEvent.VK_UP;
                }
                else if ( m_rectDownArrow.contains( mousePoint ) )
                {
                    event = KeyEvent.VK_DOWN;
                }
                
                // Simulate a key up or down event?
                if ( event != -1 )
                {
                    // A click on an arrow becomes a synthetic KEY_RELEASED up or down event. The
                    // mouse then scrolls under the same edge-row and bounds checks as the
                    // keyboard.
                    // A click on the panel itself is handled as if it came from the edge row of
                    // the arrow that was hit.
                    if ( !( comp instanceof ScrollCheckBox ) )
                        comp = m_displayButtons[ event == KeyEvent.VK_UP ? 0 : m_displayRow - 1 ][ 0 ];
                    checkScrollUpDown ( new KeyEvent ( comp, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, event ) );
                    e.consume();
                }
            }
            // The remote-control timestamp is refreshed on every click, whether or not it hit an
            // arrow.
            RemoteControlManager.getInstance().setLastMessageTimeStamp(); 
        }
        /**
        * Mouse button pressed.
        */
        public void mousePressed( MouseEvent e ){}

        /**
        * Mouse button released.
        */
        public void mouseReleased( MouseEvent e )
        {
            if ( e != null && !e.isConsumed() )
            {
                // A click released on the panel that was not consumed pulls focus to the panel.
                requestFocus();
            }
        }

        /**
        * Mouse pointer enters panel's working area.
        */
        public void mouseEntered( MouseEvent e ){}

        /**
        * Mouse pointer leaves panel's working area.
        */
        public void mouseExited( MouseEvent e ){}
    }
}
