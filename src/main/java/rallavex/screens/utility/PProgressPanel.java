/*
 * Lays out an image panel listing progress steps, one row per step with a text label and a
 * status-image button, plus a Cancel button underneath. init builds the rows and stores each
 * button in accessTable under its ProgressState object. setProgress later uses that same object to
 * find the button and swap its image. Cancel hides and empties the panel, then passes the event to
 * the listener given to the constructor. A second group of members turns the panel size and a
 * column grid into cell sizes, which drawGrid uses.
 */
package rallavex.screens.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.KeyboardNavigation;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupButton;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetBuilder;

public class PProgressPanel extends PImagePanel implements IMessageListener, ActionListener{

	private static final String BACKGROUND_IMAGE = "Messagepad_Lg.png";

	PVector messages = null;
	
	String[] indexes = null;
	
	String infoMsg = "";
	
	/**
	 * Maps each ProgressState to its row's WidgetActionButton. ProgressState does not override
	 * equals or hashCode, so a lookup matches only the very instance that was put in.
	 */
	Hashtable accessTable = new Hashtable();
	
	private Component m_defaultFocus = null;
	
	PopupButton cancelButton = null;
	
	ActionListener mainScreen = null;

	/**
	 * init runs from here, so messages and infoMsg are assigned before it. The font is set first
	 * too, because init measures the info label's line count with getFont().
	 */
	public PProgressPanel(String infoMsg, PVector msgs, ActionListener mainScreen) {
		super(BACKGROUND_IMAGE);
	
		
		this.messages = msgs;
		this.mainScreen = mainScreen;

		this.infoMsg = infoMsg;
		setFont(GUIFont.getFontMedium());
		setForeground(Color.black);
		
		setLayout(new BorderLayout());
		setEnabled(true);
		init();
		setDoNotRepaintParent(false);
		setVisible(true);
	}

	public void init() {
		
		PPanel messagePanel = new PPanel(new GridBagLayout());
				
		PLabel InfoLabel = new PLabel(infoMsg + "                ", 0 );
		InfoLabel.setForeground( Color.black );		
		messagePanel.getLayout().minimumLayoutSize(this);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 2;
		c.gridheight = 1;
		c.weightx    = 0.0;
		c.weighty    = 0.0;
		c.anchor     = c.WEST;
		c.fill       = c.NONE;
		c.insets     = new Insets(1, 0, 10, 0);
		c.ipadx      = 0;
		c.ipady      = 0;
		messagePanel.add(InfoLabel, c);
		
		InfoLabel.setPreferredNumberLines(InfoLabel.getNumberOfLines(getFont()));
		
		// Each step takes one row: its label goes in column 1 and its button in column 3, leaving
		// column 2 empty. Row 0 holds the info label across columns 0 and 1. For the second step
		// yPos is 2, so the label lands at (1, 2) and the button at (3, 2).
		int xPos = 1;
		int yPos = 1;

		for(int i=0; i<messages.size(); i++) {

			ProgressState progressState = (ProgressState)messages.elementAt(i);
			PLabel aLabel = new PLabel(progressState.getProgressInfo() + "                   ", 0 );
			PVector aVector = new PVector();
			aLabel.setForeground(Color.black);
			WidgetActionButton aButton = (WidgetActionButton) WidgetBuilder.build(3, aVector);
			aButton.create(aVector);
			((PButton) aButton.getComponent()).setFocusTraversabled(false);
			aButton.setImage(progressState.getImage());
			aButton.setVisible( true );

			c = new GridBagConstraints();
			c.gridx      = xPos;
			c.gridy      = yPos;
			c.gridwidth  = 1;
			c.gridheight = 1;
			c.weightx    = 0.0;
			c.weighty    = 0.0;
			c.anchor     = c.WEST;
			c.fill       = c.NONE;
			c.insets     = new Insets(0, 0, 1, 0);
			c.ipadx      = 0;
			c.ipady      = 0;
			messagePanel.add(aLabel, c);

			xPos += 2;
			
			c = new GridBagConstraints();
			c.gridx      = xPos;
			c.gridy      = yPos;
			c.gridwidth  = 1;
			c.gridheight = 1;
			c.weightx    = 0.0;
			c.weighty    = 0.0;
			c.anchor     = c.CENTER;
			c.fill       = c.NONE;
			c.insets     = new Insets(1, 0, 1, 0);
			c.ipadx      = 0;
			c.ipady      = 0;
			aButton.setSize( new Dimension(5, 5) );
			messagePanel.add(aButton.getComponent(), c);
			
			xPos = 1;
			yPos++;
			
			// If the same ProgressState instance appears twice in messages, the later button
			// replaces the earlier one here, so setProgress updates only the last of those rows.
			accessTable.put(progressState, aButton);
		}
		

		// this is to hold the 'Cancel' button
		PPanel buttonPanel = new PPanel( new GridBagLayout() );

		// TODO: Need to store the tag for the 'Cancel' button somewhere
		cancelButton = new PopupButton( LanguageBuilder.translateTag("CANCEL_STR"), null, 0);
		
		cancelButton.addActionListener(this);
		cancelButton.setFocusTraversabled(true);
		cancelButton.setEnabled(true);
		setDefaultFocus(cancelButton);
		
		add(messagePanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// place the button in the middle
		c = new GridBagConstraints();
		c.fill       = c.NONE;
		c.ipady      = 0;         //reset to default
		c.weighty    = 1.0;       //request any extra vertical space
		c.anchor     = c.CENTER;
		c.insets     = new Insets(0, 0, 27, 0);  //bottom padding
		c.gridx      = 2;
		c.gridwidth  = 1;
		c.gridy      = 1;
		buttonPanel.add(cancelButton, c);		
	}

	public void removeAll() {
		super.removeAll();
	}

	
	public void update(Graphics g) {
		super.update(g);
	}

	protected void done() {
		PopupFrame.getInstance().hide(true);
	}

	public void setInitialFocus() {
		
	}

	public void update(Message msg) {
		
	}
	
	
	/**
	 * Expects the same ProgressState instance that was in the constructor's vector, after its
	 * state has changed. An object not in the table only causes a repaint. Example: a step set to
	 * FAILED and passed here gets FAILED_IMAGE on its button.
	 */
	public void setProgress (final ProgressState progress) {

		WidgetActionButton aProgress = (WidgetActionButton) accessTable.get(progress);
		if (aProgress != null) {
			aProgress.setImage (progress.getImage() );
		}
		
		repaint();
	}

	/**
	 * Only the Cancel button has this panel as listener. The panel is hidden and its children
	 * removed before forwarding, so the main screen receives the original event after the panel is
	 * already emptied.
	 */
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		this.removeAll();
		mainScreen.actionPerformed(e);
	}
	
    public void requestFocus()
    {
      if (m_defaultFocus != null)
        m_defaultFocus.requestFocus();
      else
         super.requestFocus();
    }
  
    public void enableCancel () {
    	cancelButton.setEnabled(true);
    }
    
    /**
     * Disabling also hides the button. enableCancel changes only the enabled flag, so it does not
     * make the button visible again.
     */
    public void disableCancel () {
    	cancelButton.setEnabled(false);
    	cancelButton.setVisible(false);
    }
    
  	
    public void setDefaultFocus(Component comp)
    {
      m_defaultFocus = comp;
    }

    
  
    /**
     * Scans in array order and stops at the first component KeyboardNavigation reports focusable.
     * It returns null for a null or empty array, or when no component qualifies.
     */
    protected Component findFirstFocusComp (Component comps [])
    {
       Component focus = null;

       if (comps != null && comps.length > 0)
       {
      	for (int index = 0; index < comps.length && focus == null; index++)
      	{
      	   if (KeyboardNavigation.isFocusable(comps [index]))
      	         focus = comps [index];
      	}
       }

       return focus;
    }
	
   protected
	   int m_nColumnWidth = 80;
	
	protected
	   int m_nColumnHeight = 82;

	protected
	   Point m_overscanZoomPoint = new Point (0, 0);

	protected
	   Dimension m_overscanZoomDim = new Dimension (m_nColumnWidth, m_nColumnHeight);	

	private String
	   m_strBackground = null;
	
	private Component
	   m_componentFocus = null;
	
	private String
	   m_strGroupName = "null",
	   m_strPageSequence = "null";
	
	protected
	   String m_sDefName = null;
	
	/**
	 * Static, so all instances share it, and the panel resized last sets the cell size that every
	 * instance reads.
	 */
	private static Dimension ms_cellDimension =
	   new Dimension ();
	
	private static Dimension ms_cellDimensionX16 =
	   new Dimension ();
	
	/**
	 * Only this overload recomputes the cells. The size is read back after super.setSize, so the
	 * cells follow the size actually applied. Integer division drops remainders: width 810 over 80
	 * columns gives a cell width of 10, while the X16 value is 12960 / 80 = 162, which is 10.125
	 * pixels counted in sixteenths.
	 */
	public void setSize (Dimension d)
	{
	   super.setSize (d);
	  	    
	   Dimension size = getSize ();

	   ms_cellDimension.width =
	      size.width / m_overscanZoomDim.width;

	   ms_cellDimension.height =
	      size.height / m_overscanZoomDim.height;
	   
	   ms_cellDimensionX16.width =
		  (size.width << 4) / m_overscanZoomDim.width;

	   ms_cellDimensionX16.height =
	      (size.height << 4) / m_overscanZoomDim.height;
	}
   
		
	final public int getCellWidth ()
	{
	   return ms_cellDimension.width;
	}
	
	final public int getCellHeight ()
	{
	   return ms_cellDimension.height;
	}
	
	final public int getCellWidthX16 ()
	{
	   return ms_cellDimensionX16.width;
	}

	
	
	/**
	 * Draws white lines at every second cell boundary, then restores the previous colour. With
	 * width 800 and cell width 10, vertical lines fall at x = 0, 20, ..., 780. Horizontal lines
	 * follow the cell height the same way.
	 */
	private void drawGrid (Graphics g)
	{
	   if (g != null)
	   {
	      Dimension
	         dim = getSize();
	      
	      int
	         nWidth = dim.width,
	         nHeight = dim.height,
	         nXOffset,
	         nYOffset,
	         nX  = 0,
	         nY  = 0;

	      Color colorOld = g.getColor ();
	      g.setColor (Color.white);

	      if (m_nColumnWidth == 0 || m_nColumnHeight == 0)
	      {
	         setColumn (m_nColumnWidth, m_nColumnHeight);
	      }

	      if (m_nColumnWidth > 0)
	      {
	   	   nXOffset = getCellWidth ();
	   	   int lineCount = 0 ;

	   	   for (nX  = 0; nX < nWidth; nX += nXOffset)
	   	   {
	   	      // draw only every other grid line
	   	      if (lineCount%2==0)
	   	      {
	   	         g.drawLine (nX, 0, nX, nHeight);
	   	      }
	   	      lineCount++;
	   	   }
	      }

	      if (m_nColumnHeight > 0)
	      {
	     	nYOffset = getCellHeight ();
	     	int lineCount = 0;
	     	
	     	for (nY  = 0; nY < nHeight; nY += nYOffset)
	     	{
	     	   // draw only every other grid line
	     	   if (lineCount%2==0)
	     	   {
		     		g.drawLine (0, nY, nWidth, nY);
	     	   }
	     	   lineCount++;
	     	}
	      }
	      
  	  	g.setColor (colorOld);
	  }
   }
	
	public boolean setColumn (Dimension dim)
	{
	   return setColumn (dim.width, dim.height);
	}

	/**
	 * Changes the counts only when both are positive and at least one differs, and returns whether
	 * anything changed. Cell sizes are not recomputed here; they keep the old grid until the next
	 * setSize(Dimension).
	 */
	public boolean setColumn (int nXCount, int nYCount) {
		boolean
			bRC = false;

		if ((nXCount > 0 && nYCount > 0) && (m_nColumnWidth != nXCount
				|| m_nColumnHeight != nYCount)) {
			m_nColumnWidth = nXCount;
			m_nColumnHeight = nYCount;
			bRC = true;
			m_overscanZoomDim = new Dimension(m_nColumnWidth,
					m_nColumnHeight);
		}

		return bRC;
	}
	

	
}
