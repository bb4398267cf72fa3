package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;
import rallavex.control.PListCtrl;

/** Used for displaying information on MS. 
 */
public final class MultiSiteEntryInfoList extends PListCtrl
{
	private static long ms_time = 0;

    /** action listener that action events are forwarded to. */
    private ActionListener m_actionListener = null; 

	/**
	 * Constructor.
	 * 
	 * @param rows the number of row entries. 
	 * @param cols the number of columns represented within a row. 
	 * @param colWidthArr an array of the column widths. 
	 * @param imageSize the size of the select and cursor images. 
	 * @param bgColor the background color. 
	 * @param customLabelUnselectedTextColor the unselected text color.
	 * @param customLabelSelectedTextColor the selected text color.
	 */
	public MultiSiteEntryInfoList(int rows, int cols, int[] colWidthArr, int imageSize, Color bgColor,
		                  Color customLabelUnselectedTextColor, Color customLabelSelectedTextColor)
	{
		super(rows, cols, colWidthArr, imageSize, bgColor, customLabelUnselectedTextColor, 
			customLabelSelectedTextColor, -1);
		
		// Four sizes below the GUIFont baseline, so the list font follows any change to the
		// baseline.
		setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 4)); // smaller font
		
		setupPadding(1,1);
		
		// synchronize the select to the cursor. This way the select image will always
		// appear over current row.
		showSelectedAlways(true);
		
		// Assigned after super(), so it overrides whatever the base constructor stored.
		m_screen = 2;
	}
	
	/* (non-Javadoc)
     * @see rallavex.control.ListCtrl#keyEventHandler(java.awt.event.KeyEvent)
     */
    public void keyEventHandler(KeyEvent e)
    {
        boolean defaultEvent = false;
        
        // Only key releases are acted on; presses and typed events pass through untouched.
        if (e.getID() == KeyEvent.KEY_RELEASED)
        {
            boolean consumeEvent = false;
            
            Component source = (Component)(e.getSource());
    
            switch (e.getKeyCode())
            {
                // Down, left and right go to the base list unchanged.
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                {
                    super.keyEventHandler(e); 
                    break; 
                }
                
                // Top index plus display index is the absolute row; for example, top 3 with
                // display 0 is row 3 and still moves up.
                case KeyEvent.VK_UP:                                     
                {
        	        // only allow a up keyboard event to occur if the current
        	        // index is not zero.
                	if((getCurrentTopIndex() + getCurrentDisplayIndex()) != 0)
        	        {
                		super.keyEventHandler(e);
        	        }        	    
        			
        	        break;
        	    }
                
                // Every other key goes to the shortcut hook and is then consumed, so the base list
                // never sees it; the hook's result is ignored.
                default:
                {
        			// disable default eventing
                	
                	handleKeyboardShortCut(e.getKeyChar());
        			
                    e.consume();
                	
                	break; 
                }
            }
        }
    }

    /** Adds the provided action listener to this list control. Only one action listener can be
     * used at a time.
     * 
     * @param l the action listener to add.
     */
    public void addActionListener(ActionListener l)
    {
    	// Replaces any earlier listener rather than adding to it.
    	m_actionListener = l;
    }

    /** Removes the provided action listener from this list control. 
     * 
     * @param l the action listener to remove.
     */
    public void removeActionListener(ActionListener l)
    {
    	// Compared by identity, so removing a listener that is not the current one changes
    	// nothing.
    	if(m_actionListener == l)
    	{
    		m_actionListener = null;
    	}
    }

    /** Forwards the event to the registered action listener.
     * 
     * @param e the action event to forward.
     */
    public void actionPerformed(ActionEvent e)
    {
    	// Events that arrive while no listener is registered are dropped.
    	if(m_actionListener != null)
        {
    		m_actionListener.actionPerformed(e);
        }
    }
    
    /** Handles a keyboard shortcut. This list handles no shortcuts.
     * 
     * @param keyChar - the key character.
     * @return boolean - always false.
     */
    protected boolean handleKeyboardShortCut(char keyChar)
    {
    	return false; 
    }

    /** Sets the label text of the given row and makes this list the label's parent.
     * 
     * @param row - the row of the display label.
     * @param label - the text to set on the label.
     * @param bAddToPanel - a flag that when true will add the PDisplayLabel to the panel.
     */
    protected void setDisplayLabel(int row, String label, boolean bAddToPanel)
    {
    	// The base call runs first so the label at row exists before its parent is set; row must
    	// index into m_displayLabels.
    	super.setDisplayLabel(row, label, bAddToPanel);
    	// so the panel will be available when the layout manager needs it.
    	m_displayLabels[row].setParent(this);
    }
}
