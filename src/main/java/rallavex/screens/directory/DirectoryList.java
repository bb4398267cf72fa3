/*
 * A scrolling directory list control that shows a window of DirectoryEntry rows as a grid of
 * custom labels between up and down arrow buttons, inside either a DirectoryLookup panel or a
 * HomeScreenBuddyList panel. setList stores the entries and setupListData fills the visible labels
 * starting at m_topIndex. updateIndex, setText and setFocus move that window and the highlighted
 * row, then push the chosen entry back to the owning panel. Selecting a row routes the entry, once
 * it is shown to have a dialable address, to the sites, multi-site or scheduler screen and posts a
 * navigation message. Presence updates arrive through the message registrar and recolor the
 * matching label, and Arabic names are reshaped into presentation forms before display.
 */
package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PListCtrl;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.Sites;
import rallavex.screens.makeacall.HomeScreenBuddyList;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Works on state inherited from PListCtrl: m_rows holds every entry, m_topIndex is the m_rows
 * index shown in label 0, m_currentIndex indexes m_rows, and m_currentDisplayIndex indexes the
 * visible labels in m_displayLabels, of which m_displayRow are shown at once.
 */
public class DirectoryList extends PListCtrl {
    private static final boolean DEBUG_OUTPUT = false;

    private static long ms_time = 0;

    /**
     * True while a row label holds keyboard focus. focusGained sets it, while focusLost and
     * setList clear it. setFocus reads it to decide whether to re-scroll and re-highlight through
     * setText and whether a repaint is needed.
     */
    protected boolean m_focusIsOnList = false;

    public static final int ENTRY_LIST_ROW_VGA_10X7 = 14;

    public static final int ENTRY_LIST_ROW_VGA_8X6 = 10;

    public static final int ENTRY_LIST_ROW_VGA_720P = 11;

    public static final int ENTRY_LIST_ROW_DEFAULT = 9;
    
    /** 
     * @param rows
     * @param imageSize
     * @param padding
     */
    public DirectoryList(int rows, int imageSize, int padding,int screen) {
        super(rows, imageSize, padding,screen);
        // Enabled at construction so the list takes input without a further call.
        setEnabled(true);
    }

    /**
     * 
     * 
     * @param rows
     * @param cols
     * @param colWidthArr
     * @param imageSize
     * @param bgColor
     * @param customLabelUnselectedTextColor
     * @param customLabelSelectedTextColor
     */
    public DirectoryList(int rows, int cols, int[] colWidthArr, int imageSize, 
            Color bgColor, Color customLabelUnselectedTextColor, 
            Color customLabelSelectedTextColor, int screen) {
        super(rows, cols, colWidthArr, imageSize, bgColor, customLabelUnselectedTextColor, 
                customLabelSelectedTextColor,screen);
        // Enabled at construction, as in the shorter constructor.
        setEnabled(true);
    }

    /**
     * Creates the scroll arrows and the data panel, and subscribes to the
     * messages this list listens to.
     */
    protected void setupControls() {
        // Builds the arrows and the row grid, then subscribes to messages; sizes and positions
        // come later from setComponentSizeLocation, which setCurrentPanel calls.
        createDisplayLabels();
        m_imageUpArrow = ImageManager.getImage("MoreArrow_up.png",this);
        m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png",this);
        
        m_upArrow = new PButton();
        m_upArrow.setImage(m_imageUpArrow);
        // The arrows cannot take focus, so keyboard traversal stays on the row labels.
        m_upArrow.setFocusTraversabled(false);
        m_upArrow.setVisible(true);
        
        m_downArrow = new PButton();
        m_downArrow.setImage(m_imageDownArrow);
        // Same setup as the up arrow: visible but kept out of focus traversal.
        m_downArrow.setFocusTraversabled(false);
        m_downArrow.setVisible(true);

        m_dataPanel = new PPanel();
        // One column with m_displayRow equal cells; each visible row occupies one cell, filled in
        // row order as labels are added.
        GridLayout layout = new GridLayout(m_displayRow,1);
        m_dataPanel.setLayout(layout);

        // setup layout
        setLayout(null);
       
        // With the null layout, the arrows and the data panel sit exactly where
        // setComponentSizeLocation places them. They are added as top arrow, rows, then bottom
        // arrow.
        add(m_upArrow);

        add(m_dataPanel);

        add(m_downArrow);

        // subscribe to messages
        doSubscribe();
    }

    /**
     * Set the size and location of all the components inside this container.
     * 
     */
    public void setComponentSizeLocation() {
        // Width and height are two thirds of the full screen, and the data panel is three quarters
        // of that height, all by integer division. For a 1024x768 screen that gives 683 wide, 512
        // high and a 384-pixel data panel, before the per-format adjustments below.
        Dimension size = ScreenSetting.getFullScreenSize();
        int width = size.width - (size.width / 3);
        int height = size.height - (size.height / 3);
        int dataPanelHeight = height - (height / 4);

        // Formats not listed keep the base sizes. In each listed format, an add-contacts
        // DirectoryLookup shrinks the data panel further, so this method must run again whenever
        // the current panel changes.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case 0:
            height += 20;
            dataPanelHeight -= 4;
            if ((getCurrentPanel() != null) && 
                (getCurrentPanel() instanceof DirectoryLookup) && 
                (((DirectoryLookup)getCurrentPanel()).m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)) {
                dataPanelHeight -= 34;
            }
            break;
        case 1:
            height -= 40;
            dataPanelHeight -= 50;
            if ((getCurrentPanel() != null) && 
                (getCurrentPanel() instanceof DirectoryLookup) && 
                (((DirectoryLookup)getCurrentPanel()).m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)) {
                dataPanelHeight -= 34;
            }
            break;
        case 4:
            height += 80;
            dataPanelHeight += 60;
            if ((getCurrentPanel() != null) && 
                    (getCurrentPanel() instanceof DirectoryLookup) && 
                    (((DirectoryLookup)getCurrentPanel()).m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)) {
                    dataPanelHeight -= 30;
            }
            break;
        case 6:
        case 9:
        case 11:
            height += 60;
            dataPanelHeight += 40;
            if ((getCurrentPanel() != null) && 
                    (getCurrentPanel() instanceof DirectoryLookup) && 
                    (((DirectoryLookup)getCurrentPanel()).m_screenType == DirectoryConstList.ADD_CONTACTS_SCREEN)) {
                    dataPanelHeight -= 28;
            }
            break;
        }

        // The data panel starts 10 pixels below the up-arrow image. The down arrow's y equals the
        // up-arrow height plus the panel height plus that gap, so it sits right at the panel's
        // bottom edge. Both arrows are placed at a third of the width and take their size from the
        // up-arrow image.
        setSize(width, height);
        m_dataPanel.setSize(width, dataPanelHeight);
        m_upArrow.setSize(m_imageUpArrow.getWidth(this), m_imageUpArrow
                .getHeight(this));
        m_downArrow.setSize(m_imageUpArrow.getWidth(this), m_imageUpArrow
                .getHeight(this));

        m_upArrow.setLocation(width / 3, 0);
        m_dataPanel.setLocation(0, m_imageUpArrow.getHeight(this) + 10);
        m_downArrow.setLocation(width / 3, m_imageUpArrow.getHeight(this)
                + m_dataPanel.getSize().height + 10);
    }
    
    /**
     * Subscribe to all the message we need to listen
     */
    public void doSubscribe() {
        // These two subscriptions must stay paired with the ones in doUnsubscribe; removeAll calls
        // doUnsubscribe before removing the components.
        MessageRegistrar.getInstance().subscribe(9, 43, this);
        MessageRegistrar.getInstance().subscribe(2, 9, this);
    }
    
    /**
     * Unsubscribe to all the message we registered for
     */
    public void doUnsubscribe() {
        // Mirrors doSubscribe pair for pair.
        MessageRegistrar.getInstance().unsubscribe(9, 43, this);
        MessageRegistrar.getInstance().unsubscribe(2, 9, this);
    }

    /**
     * @param panel -
     */
    public void setCurrentPanel(PPanel panel) {
        // Stored before resizing because setComponentSizeLocation checks whether this panel is an
        // add-contacts DirectoryLookup.
        m_currentPanel = panel;
        setComponentSizeLocation();
    }
    
    /**
     * Reshapes Arabic letters into contextual presentation forms with shaping_table, then returns
     * the shaped characters in reverse order. Code points are first copied into UCS, and the work
     * uses fixed 255-slot int buffers. The slot after the last character is still zero, so the
     * last letter always sees a non-Arabic neighbour after it.
     */
    private String getArabicGlyphedString(String sourceStr)
    {
    	int []UCS=new int [255];
		int PresentationForm[] =new int[255];
		
    	boolean Previous=false;
        boolean Next=false;
        int length = 0;
        int counter=0;
        int PresentationForm_counter=0;

        int strLength = sourceStr.length();
        
        for (int r = 0; r < strLength; r++)
        {
            UCS[length] = sourceStr.charAt(r);
            length++;
        }


        /*-------------------------------------------------------------------------
         * This for loop does the actual glyphing
         */
        for(counter=0;counter<length;counter++)
        {
          // Each character starts out assuming it joins on both sides; the checks below clear
          // Previous or Next when a neighbour cannot join.
          Previous=true;
          Next=true;

          // Only code points from 0x0621 to 0x064A are looked up. The table index is the code
          // point minus 0x0621, so 0x0621 maps to entry 0 and 0x064A to entry 41, the last of the
          // table's 42 entries. Everything else is copied unchanged.
          if (UCS[counter]>=0x0621&&UCS[counter]<=0x064A)
          {
		// Entries with a nonzero junk field have no shaped forms and pass through as the raw code
		// point.
		if (shaping_table[UCS[counter]-0x0621].junk >= 1)
	{
		/* for free standing marks: do nothing */
		PresentationForm[PresentationForm_counter++]=UCS[counter];
	}
	else
	{
		/* check whether we have a previous or next character */
		if (counter==0)
		{
		   // The first character has nothing before it to join with.
		   Previous=false;
		}
		else
		{
		   if (UCS[counter-1]>=0x0621&&UCS[counter-1]<=0x064A)
		   {
			 // A preceding Arabic letter links forward only if it has an initial or a medial form.
			 // Letters with neither join on one side only, so the current letter is treated as not
			 // joined before.
			 if (shaping_table[UCS[counter-1]-0x0621].initial >= 1 ||
			     shaping_table[UCS[counter-1]-0x0621].medial >= 1
			    )
			 {
			   ; /* do nothing; Previous=true; */
			 }
			 else
			 {
			   Previous=false; /* 1-way connector or normal letter */
			 }

		   }
		   else /* foreign character */
		     Previous=false;
		}


		// The next letter must be in range and have a medial or final form, or be 0x0640, to join
		// back. The zero slot after the string fails the range test, so the final letter always
		// gets Next false.
		if(UCS[counter+1]>=0x0621&&UCS[counter+1]<=0x064A)
		{
			/* the next character must connect from the right */
				if(shaping_table[UCS[counter+1]-0x0621].medial >= 1 ||
				   shaping_table[UCS[counter+1]-0x0621].final1 >= 1
				   || UCS[counter+1]==0x0640
				   )
				  ; /* Next=true;  */
				else
				  Next=false; /* 1-way connector or normal letter */
		}
		else
			Next=false; /* foreign letter */

		/* Check for Lam-Alef Ligature first */
		if(Next)
		  if(UCS[counter]==0x0644)
		     if(UCS[counter+1]==0x0622||
			UCS[counter+1]==0x0623||
			UCS[counter+1]==0x0625||
			UCS[counter+1]==0x0627)
			{
		     // The two letters collapse into one ligature whose form depends on Previous. For
		     // example, 0x0644 followed by 0x0627 at the very start of a string has Previous false
		     // and emits a single 0xFEFB.
		     if(Previous)
		        if(UCS[counter+1]==0x0622)
				  PresentationForm[PresentationForm_counter++]=0xFEF6;
			    else if(UCS[counter+1]==0x0623)
				  PresentationForm[PresentationForm_counter++]=0xFEF8;
			    else if(UCS[counter+1]==0x0625)
				  PresentationForm[PresentationForm_counter++]=0xFEFA;
			    else
				  PresentationForm[PresentationForm_counter++]=0xFEFC;
			  else
			     if(UCS[counter+1]==0x0622)
				  PresentationForm[PresentationForm_counter++]=0xFEF5;
			     else if(UCS[counter+1]==0x0623)
				  PresentationForm[PresentationForm_counter++]=0xFEF7;
			     else if(UCS[counter+1]==0x0625)
				  PresentationForm[PresentationForm_counter++]=0xFEF9;
			     else
				  PresentationForm[PresentationForm_counter++]=0xFEFB;
			     // Skips the second letter, which the ligature already covers; the loop increment
			     // then moves past it.
			     counter++;

			  continue; /* continue the for loop */
				 }

		// Forms are chosen in priority order: joined on both sides with a medial form gives
		// medial; else joined before with a final form gives final; else joined after with an
		// initial form gives initial; else the isolated form; else the raw code point. A zero
		// table slot means that form does not exist.
		if(Previous==true&&Next==true&&shaping_table[UCS[counter]-0x0621].medial >= 1) /* initial and final form */
	     PresentationForm[PresentationForm_counter++]=
				  shaping_table[UCS[counter]-0x0621].medial;
		else if(Previous==true&&shaping_table[UCS[counter]-0x0621].final1 >= 1)
	     PresentationForm[PresentationForm_counter++]=
				  shaping_table[UCS[counter]-0x0621].final1;
		else if(Next==true&&shaping_table[UCS[counter]-0x0621].initial >= 1)
	      PresentationForm[PresentationForm_counter++]=
				  shaping_table[UCS[counter]-0x0621].initial;
		else if(shaping_table[UCS[counter]-0x0621].isolated >= 1)
	      PresentationForm[PresentationForm_counter++]=
				  shaping_table[UCS[counter]-0x0621].isolated;
		else
	      PresentationForm[PresentationForm_counter++]=UCS[counter];
	}

    }
	else /* copy non-Arabic letters */
		PresentationForm[PresentationForm_counter++]=UCS[counter];


      }


      /* zero terminate the string: */
      PresentationForm[PresentationForm_counter]=0;

      // The output is read from the last shaped character back to the first, so the returned
      // string reverses the shaped order. Because reading starts at PresentationForm_counter - 1,
      // the zero terminator itself is never read.
      char c1new = 'a';
      String label = "";
      // build the string in reverse order; a zero becomes a space followed by the last character
      for(int c1 = PresentationForm_counter - 1; c1 >= 0; c1--)
      {
      	int nForm = PresentationForm[c1];
      	if ((nForm == 0 ) )
      	{
      		label = label + " ";
      	}
      	else
      	{
      		c1new = (char)nForm;
    	}    	
    		label = label + c1new;
      	
      }

  		return label;
}

    /**
     * @param row -
     * @param label -
     *            use it for display
     * @param obj -
     *            attach to the list
     * @param bAddToPanel -
     */
    private void setDisplayLabel(int row, String label, Object obj,
            boolean bAddToPanel) {
        // Updates an existing label in place. It does nothing when row is negative or the label
        // has not been created yet, so labels must first exist through createCustomLabel. A
        // non-null obj must be a DirectoryEntry.
        if ((row >= 0) && (m_displayLabels[row] != null)) {
            m_displayLabels[row].setParent(this);
            
            DirectoryEntry de = (DirectoryEntry) obj;
           
            if ((de != null)) 
            {
            	String languageId = de.getLanguageId ();
            	String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");         
            	
            	// Both comparisons ignore case. A label is reshaped only when the entry's language
            	// and the configured UI language are both Arabic.
            	if ((languageId.equalsIgnoreCase("Arabic"))&& (sCurrentLanguage.equalsIgnoreCase("arabic"))) 
            	{
                    label = this.getArabicGlyphedString(label);
                }
            }	
            // A null or empty label turns the row into a blank placeholder: no entry, type -1, not
            // focus traversable, and the blank status image. setSelected later refuses such a row
            // because its text is empty.
            if ((label == null) || (label.length() == 0)) 
            {
            	m_displayLabels[row].setText("");
                m_displayLabels[row].setObject(null);
                m_displayLabels[row].setType(-1);
                m_displayLabels[row].setFocusTraversabled(false);
                
                // Update the status image
                m_displayLabels[row].setDrawTextWithImage(true);
                m_displayLabels[row].setImage("dir-status-blank.png", null);

            } else {

                m_displayLabels[row].setText(label);
                m_displayLabels[row].setObject(de);
                int type = de.getEntryType();
                m_displayLabels[row].setType(type);
                m_displayLabels[row].setFocusTraversabled(true);
                
                // Check for Buddy status, which is specified by Presence field
                String presence = de.getPresence();
                // An entry whose presence matches the first STR_PRESENCES value is drawn gray; any
                // other presence, or none, clears the color override.
                if ((presence != null) && presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[0])) {
                    m_displayLabels[row].setDifferentLabelColor(Color.gray);
                } else {
                    m_displayLabels[row].setDifferentLabelColor(null);    
                }
                
                // Add status image
                m_displayLabels[row].setDrawTextWithImage(true);
                m_displayLabels[row].setImage(DirectoryServiceManager.getInstance().getPresenceImage(de.getPresence()), null);
                
                m_displayLabels[row].addActionListener(this);
            }

            // The label is sized to the preferred width and the row height, but it is added to the
            // grid only while the grid holds fewer than m_displayRow children. Repeated refreshes
            // with bAddToPanel set therefore never grow the grid past the visible row count.
            if ((m_dataPanel != null) && (bAddToPanel)) 
            {
    
                Dimension dim = new Dimension(m_preferredLabelWidth,
                        m_displayLabelHeight);
                m_displayLabels[row].setSize(dim);                
                
                if (m_dataPanel.getComponentCount() < m_displayRow) 
                {  
                    m_dataPanel.add(m_displayLabels[row]);
                }
             

            }
        }
    }

    /**
     * @param row -
     * @param obj -
     *            Attache to the list
     * @param bAddToPanel -
     */
    protected void createCustomLabel(int row, Object obj, boolean bAddToPanel,
            int rowCount) {
    	    // Replaces the label at row with a fresh one from getCustomLabel; negative rows are
    	    // ignored.
    	    if (row >= 0) {
            createDisplayLabels();

            m_displayLabels[row] = getCustomLabel(obj);            
            if ((m_dataPanel != null) && (m_displayLabels[row] != null)
                    && (bAddToPanel)) {

                if (m_dataPanel.getComponentCount() < m_displayRow) {
                    m_dataPanel.add(m_displayLabels[row]);
                }
               
                // The first label added fixes m_displayLabelHeight at its height plus one, so a
                // 26-pixel label gives a 27-pixel row pitch that every later row reuses.
                if (m_displayLabelHeight == 0) {
                    m_displayLabelHeight = m_displayLabels[row].getSize().height + 1;
                   
                }                
                // A non-negative rowCount places label rowCount at rowCount times the row height;
                // for example, row 3 with 27-pixel rows lands at y=81. Passing -1 leaves the
                // position untouched.
                if (rowCount >= 0) {
                    m_displayLabels[rowCount].setLocation(0,
                            rowCount * m_displayLabelHeight);               
                }
            }
        }
    }
    
    /**
     * @return a custom label based on the base class.
     * @param obj -
     */
    protected rallavex.control.PListCtrl.PCustomLabel getCustomLabel(Object obj) {
        // Builds a row label for an entry, or a blank placeholder when obj is null. A non-null obj
        // must be a DirectoryEntry.
        PListCtrl.PCustomLabel rc = null;        
        DirectoryEntry de = (DirectoryEntry) obj;
        if ((de != null)) 
        {

            // The text is the display name in the same form, with true passed, that getText,
            // setText and setupListData use.
            rc = new PListCtrl.PCustomLabel(this, this, de.getDisplayName(true), 0);           
            rc.setObject(de);
                              
            int type = de.getEntryType();

            rc.setType(type);
            rc.setFocusTraversabled(true);
            
            // Check for Buddy status, which is specified by Presence field
            String presence = de.getPresence();
            if ((presence != null) && presence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[0])) {
                rc.setDifferentLabelColor(Color.gray);
            } else {
                rc.setDifferentLabelColor(null);    
            }
            
            // Add status image
            rc.setDrawTextWithImage(true);
            rc.setImage(DirectoryServiceManager.getInstance().getPresenceImage(de.getPresence()), null);
            
        } 
        
        else 
        {
        	
            // Blank rows get type -1, no object and no focus traversal, matching what
            // setDisplayLabel writes for an empty label.
            rc = new PListCtrl.PCustomLabel(this, this, "", 0);
            rc.setObject(null);
            rc.setType(-1);
            rc.setFocusTraversabled(false);
            
            // Update the status image
            rc.setDrawTextWithImage(true);
            rc.setImage("dir-status-blank.png", null);

        }

        if (rc != null) {
            // give various initial values
             int width = m_preferredLabelWidth;
            // Height is the preferred text height plus 6, with 6 more for format 4 and 8 more for
            // formats 6, 9, 10 and 11. A 20-pixel preferred height on format 9 gives 34; width is
            // m_preferredLabelWidth, which findPreferredWidth sets.
            int height = rc.getPreferredSize().height + 6;
            
            switch (ScreenSetting.getCurrentScreenFormat()) 
            {
            case 4:
            	height += 6;
            	break;
            case 6:
            case 9:
            case 10:
            case 11:
            	height += 8;
            	break;
            }


            Dimension dim = new Dimension(width, height);
            rc.setSize(dim);

            rc.setForeground(GUIColor.asConstant("TitleText"));
            // Screens 0 and 4 get no background color; every other screen uses the NoVideoBleed
            // color.
            switch (m_screen) 
            {
          case 0:
          case 4:
        	  rc.setBackground(null);
        	  break;
          default: 
        	  rc.setBackground(GUIColor.asConstant("NoVideoBleed"));
        	  break;
        	  
            }

            // This list registers as the focus, action and key listener of each row, so
            // focusGained, focusLost and actionPerformed here see the events of every row.
            rc.addFocusListener(this);
            rc.addActionListener(this);
            rc.addKeyListener(this);
            rc.setFont(getFont());
            
            rc.setVisible(true);
        }

        return rc;
    }
    
    /**
     * Sets the list data only; focus handling is left to setFocus.
     * 
     * @param list -
     */
    public void setList(PVector list) {
        // Locks the current panel's screen while the rows are rebuilt and unlocks it before focus
        // handling. Any exception is only traced.
        try {
            // use this screen's panel for lockScreen
            PComponent.lockScreen(true,getCurrentPanel());
            createDisplayLabels();

            // An empty list is stored as null here, so the code below and other methods only need
            // to test m_rows for null.
            if ((list != null) && (list.size() > 0)) {
                m_rows = list;
            } else {
                m_rows = null;
            }

            if (m_rows != null) {
                // The existing top index is kept, clamped at zero, so replacing the data does not
                // scroll back to the first row.
                m_preferredLabelWidth = findPreferredWidth();
                if (m_topIndex < 0) {
                    m_topIndex = 0;
                }
                setupListData(m_topIndex);
            } else {
                m_preferredLabelWidth = 0;
                // A null label 0 means no labels exist yet, so every row is created; otherwise the
                // existing rows are blanked.
                if (m_displayLabels[0] == null) {
                    for (int i = 0; i < m_displayRow; i++) {
                        createCustomLabel(i, (Object) null, true, -1);
                    }
                } else {
                    for (int i = 0; i < m_displayRow; i++) {
                        setDisplayLabel(i, "", null, true);
                    }
                }
            }

            // setVariables is told whether any entry is visible after the rebuild.
            if (getNumVisibleEntries() == 0) {
                setVariables(false);
            } else {
                setVariables(true);
            }
            
            PComponent.lockScreen(false,getCurrentPanel());
            // Focus is marked as off the list before setFocus(false). setFocus then re-highlights
            // the last selected entry through setText and repaints the labels.
            focusIsOnList(false);
            setFocus(false);
        } catch (Exception ex) {
            Trace.traceError(this,
                    "Exception occured:" + ex.toString());
        }

    }

    /**
     * @return -
     */
    public String getText() {
        // Returns the display name of the entry at m_currentIndex, or an empty string when there
        // is no list or the index falls outside it.
        String rtrnStr = "";
        DirectoryEntry de = null;

        if ((m_rows != null) && (m_currentIndex > -1)
                && (m_currentIndex < m_rows.size())) {
            de = (DirectoryEntry) m_rows.get(m_currentIndex);

            if (de != null) {
                rtrnStr = de.getDisplayName(true);
            }
        }

        return rtrnStr;
    }
    
   /**
     * Scrolls the list to the given item and highlights it.
     * 
     * @param obj -
     *            list item
     * @param focus -
     *            set to focus or not.
     */
    public void setText(Object obj, boolean focus) {
    	// Scrolls so that obj is visible, refreshes the labels and highlights its row. obj must be
    	// a non-null DirectoryEntry, since its unique ID is read before the null test.
    	int listIndex = -1;
        int rowCount = 0;
        int entryType = 1;
        int comparingEntryType = 1;
        String label = null;
        String rowText = null;
        String comparingEntryUniqueId = null;
        DirectoryEntry de = null;

        DirectoryEntry listItem = (DirectoryEntry) obj;
        String listItemUniqueID = listItem.getUniqueID();

        // if obj does not exist in this list, make the first item high-lited.
        if ((m_rows != null) && (listItem != null)) {
        	
            // Entries match on unique ID, ignoring case, and on entry type, so the same ID under
            // two types stays distinct. rowCount limits the refresh to the rows actually filled.
            entryType = listItem.getEntryType();
            rowCount = Math.min(m_rows.size(), m_displayRow);   

            // search for the list index that contains the display label
            // specified
            for (int i = 0; i < m_rows.size(); i++) {
                de = (DirectoryEntry) m_rows.get(i);
                label = de.getUniqueID();
                comparingEntryType = de.getEntryType();

                if ((label.equalsIgnoreCase(listItemUniqueID)) && 
                    (comparingEntryType == entryType)) {
                    listIndex = i;

                    break;
                }
            }

            // With 30 rows and 9 visible: index 5 fits the first page, so the top is 0. Index 25
            // has only 5 rows from it to the end, so the top is 21 and the last page stays full.
            // Index 12 becomes the top row itself.
            if (listIndex >= 0) {
                if (listIndex < m_displayRow) {
                	
                    m_topIndex = 0;
              
                }
                
                else if ((m_rows.size() - listIndex) < m_displayRow) 
                {
                	
                    m_topIndex = m_rows.size() - m_displayRow;
                 
                } 
                
                else 
                {
            		
                    m_topIndex = listIndex;
                }
                   
                m_currentIndex = listIndex;
                
              
            } else {
             	
                // An entry not found in the list falls back to the first row.
                m_topIndex = 0;
                m_currentIndex = 0;
               
            }   
            
            boolean found = false;            
            // Labels are refreshed with bAddToPanel false because they are already in the grid.
            // Only the first visible row matching both ID and type is passed to setSelected; found
            // stops any later match.
            for (int row = 0; row < rowCount; row++) 
            {            	
            	
                if ((row + m_topIndex) < m_rows.size()) {
                	                	
                    de = (DirectoryEntry) m_rows.get(row + m_topIndex);

                    if (de != null) {
                    	
                        rowText = de.getDisplayName(true);

                        if (m_displayLabels[row] != null) {
        
                            setDisplayLabel(row, rowText, de, false);
                            
                            if (!found) 
                            {
                                // do not need to check the topIndex. The
                                // purpose is to set highlight cursor for
                                // the data that is being passed in. Also
                                // we want to make sure Homescreen list has
                                // only one cursor.
                                comparingEntryType = de.getEntryType();
                                comparingEntryUniqueId = de.getUniqueID();
                                
                                
                                if (listItemUniqueID
                                        .equalsIgnoreCase(comparingEntryUniqueId) && 
                                    (entryType == comparingEntryType)) 
                                {
   		
                                    setSelected(row, focus);                                    
                                    found = true;
                                }
                            }
                        }
                    } else if (m_displayLabels[row] != null) {                 
                        setDisplayLabel(row, "", (Object) null, false);
                        
                    }
                } else if (m_displayLabels[row] != null) 
                {                
                    setDisplayLabel(row, "", (Object) null, false);
                } 


            }   
        }
    }
    
    /**
     * @param text -
     *            will be set to the display label
     */
    public void setText(String text) {
         super.setText(text);
    }

    /**
     * by default, set focus to be true
     * 
     * @param obj -
     *            list Item
     */
    public void setText(Object obj) {
        // Defaults focus to true, so the highlighted row also requests keyboard focus.
        setText(obj, true);
    }
    
    /**
     * Event handling
     * 
     * @param row -
     * 
     *            a selected event at a row, when a custom label from the list
     *            is selected, set the highlight to the row and also update the
     *            current index, i.e. m_currentIndex
     */
    public boolean setSelected(int row) {
        // Same as setSelected(row, true): the list requests focus after the row is selected.
        return setSelected(row, true);
    }

    /**
     * handle selections and set focus when desired.
     * 
     * @param row -
     * @param focus -
     * @return -
     */
    public boolean setSelected(int row, boolean focus) {
        // Only a visible row that holds text, with a current panel set, becomes
        // m_currentDisplayIndex. Blank placeholders leave the selection unchanged, but the arrows
        // are still refreshed and true is returned in every case.
        if ((row < m_displayRow) && (m_displayLabels[row] != null)
                && (m_displayLabels[row].getText().length() > 0)
                && (getCurrentPanel() != null)) {
            m_currentDisplayIndex = row;
            // do not call focusGained, set focus will trigger real focusGained
            if (focus) {
                requestFocus();
            }
        }
        displayArrows();
        return true;
    }     

    /**
     * Key event handler
     * 
     * @param e -
     */
    public void keyEventHandler(KeyEvent e) 
    {
        boolean defaultEvent = false;       
       
        // Key presses are ignored; each key acts once, when it is released.
        if (e.getID() == KeyEvent.KEY_RELEASED) {
            boolean consumeEvent = false;

            Component source = (Component) e.getSource();

            switch (e.getKeyCode()) 
            {               
            case KeyEvent.VK_BACK_SPACE:
            	
                // Backspace posts DELETE_ENTRY under the same pair this list subscribes to in
                // doSubscribe. update here acts only on UPDATE_PRESENCE_IMAGE, so this list
                // ignores that message.
                String data = "DELETE_ENTRY";

                Message messageNew = MessageFactory.getInstance().
                    getMessage(2, 9, data);
                MessageRegistrar.getInstance().post(messageNew);
        
                break;
            case KeyEvent.VK_RIGHT: // ignored
            case KeyEvent.VK_LEFT:
                // prevent the control move to other controls, also we do not 
                // want focus listener to request focus            	
                break;
            // Up and down go to the base class's scrolling; they are not routed through
            // updateIndex here.
            case KeyEvent.VK_UP:
                scrollUp(e);
                break;
            case KeyEvent.VK_DOWN:
                scrollDown(e);
                break;

            // Any other key goes to the handleKeyEvent of a DirectoryLookup owner; a
            // HomeScreenBuddyList owner receives nothing.
            default:
                // pass other keys on to the directory lookup panel
                if (getCurrentPanel() != null) {
                    String search = "";
                    // panel only can be HomeScreenBuddyList or DirectoryLookup
                    if (getCurrentPanel() instanceof DirectoryLookup) {

                    	((DirectoryLookup) getCurrentPanel())
                                .handleKeyEvent(e);
                    } 
                }

                break;
            }
        }
    }

     /**
     * 
     * @param change - indicate direction to change
     */
    public void updateIndex(int change) {
        // Moves the visible window and the selection for one of the base class's paging codes. It
        // does nothing without rows, a selected visible row, or any visible entry.
        if ((m_rows == null) || (m_currentDisplayIndex == -1) 
                || (getNumVisibleEntries() <= 0)) {
            return;
        }
        try {
        	int numRowsTest = Math.min(m_rows.size(), m_displayRow);
            DirectoryEntry newFocussedObj;
            int topIndex = m_topIndex;
            // Plain paging stops at the ends: page up from top 0, or page down when the last row
            // is already visible, returns at once without redrawing.
            switch (change) {
            case PAGE_UP:
                if (topIndex == 0) 
                {
                    return;
                }
                break;
            case PAGE_DOWN:
                if (((topIndex + m_displayRow) >= m_rows.size())) 
                {
                	return;
                }
                break;
            }       
            newFocussedObj = null;            
            switch (change) {           
            case PAGE_UP:
            {           	
            	// Steps back from the current row by its display position plus one page less one
            	// row. With m_currentIndex 20, m_currentDisplayIndex 3 and 10 labels, the new top
            	// is 20 - 12 = 8; a negative result falls back to 0. The selection moves to the
            	// new top.
            	int newIndex = m_currentIndex - (m_currentDisplayIndex
                    + m_displayLabels.length - 1);            	

                if ((newIndex >= 0) && (newIndex < m_rows.size())) 
                {
                	// We have enough rows above to scroll up again
                	m_topIndex = newIndex;
                } 
                else 
                {
                	// Not enough rows above; return to the top of the list
                	m_topIndex = 0;
                }
                m_currentIndex = m_topIndex;
            }
                break;
            case PAGE_DOWN:
                // Advances by one page less one row, so the old last row becomes the new first.
                // With 9 rows, top 0 moves to top 8, and the selection follows to that top row.
                if (m_rows.size() <= (m_topIndex + m_displayRow)) 
                {
                	break;                	
                }
                else
                {
	                m_topIndex += (m_displayRow - 1);
	                m_currentIndex = m_topIndex;   
                }	                                
                break;
                
            case PAGE_UP_WITH_ARROW:
                
                // Arrow-driven paging remembers the entry under the highlight so that it can be
                // reselected wherever it lands after the window moves.
                if (getCurrentDisplayLabel() != null) 
                {
                     newFocussedObj = (DirectoryEntry) getCurrentDisplayLabel().getObject();
                }
                
                // handle page up here
                if (m_currentIndex > m_displayRow) 
                {                	
                    m_topIndex = Math.max(0, m_topIndex - (m_displayRow - 1));
                }
                else if (m_currentIndex < m_displayRow)
                {
                	m_topIndex = 0;
                }
                else
                {
                	m_topIndex = 1;
                }

                break;
            case PAGE_DOWN_WITH_ARROW:
                // As for paging up, the highlighted entry is remembered for reselection.
                if (getCurrentDisplayLabel() != null) 
                {
                     newFocussedObj = (DirectoryEntry) getCurrentDisplayLabel().getObject();
                }
                
                // handle page down here                
                if ((m_currentIndex + m_displayRow) <= (m_rows.size() - 1)) 
                {                	
                    m_topIndex = m_currentIndex;
                }
                else
                {
                	m_topIndex += (m_rows.size() - 1) - m_currentIndex;
                }

                break;
            // scroll to the end of the list
            case WRAP_TO_BOTTOM:
            {            	
                // With 20 rows and 9 visible the top becomes 11, so rows 11 to 19 fill the window.
                // Lists that fit in one page take top 0.
                if (m_rows.size() > m_displayRow) 
                {
                    m_topIndex = m_rows.size() - m_displayRow;
                }
                else
                {
                	m_topIndex = 0;
                }
            }
                break;
            case WRAP_TO_TOP:
            {
                m_topIndex = 0;
            }
            	break;               
            }            
            // A top index outside 0 to size-1 is never displayed. Instead it is clamped to the
            // nearest end and an error is traced, and the labels stay as they were.
            if ((m_topIndex >= 0) && 
                (m_topIndex <= (m_rows.size() - 1))) 
            {
                // display the list    	
                setupListData(m_topIndex);
                
                switch (change) {
                case PAGE_UP:
                case PAGE_DOWN:
                {
                    // Plain paging highlights the first visible row, which is also where
                    // m_currentIndex was moved.
                    setSelected(0);
                }
                	break;
                case PAGE_DOWN_WITH_ARROW:
                case PAGE_UP_WITH_ARROW:
                    if (newFocussedObj != null) 
                    {
                        int displayLabelsLength = m_displayLabels.length;
                        // Reselects the remembered entry by equals against each label's object; if
                        // it scrolled out of view, no row is reselected.
                        for (int i = 0; i < displayLabelsLength; i++) 
                        {
                            if (newFocussedObj.equals(m_displayLabels[i].getObject())) 
                            {
                                setSelected(i);
                                break;
                            }
                        }
                    }
                    break;
                case WRAP_TO_BOTTOM:               
                	// Set selection to bottom or top-most item, depending on list size         	
                	if (m_rows.size() > m_displayRow) 
                	{
                		// With 20 rows and 9 visible, label row 8 shows entry 19; with 5 rows,
                		// label row 4 is selected instead.
                		setSelected(m_displayRow - 1);
                	}
                	else
                	{
                		setSelected(m_rows.size() - 1);
                	}
                    
                    break;
                case WRAP_TO_TOP:
                    setSelected(0);
                    break;
                }

                // After the window moves, the owning panel rebuilds its preferred navigation for
                // the new rows.
                if (getCurrentPanel() != null) {
                    if (getCurrentPanel() instanceof HomeScreenBuddyList) {
                        // add navigation
                        ((HomeScreenBuddyList) getCurrentPanel()).setupPreferredNavigation();
                    } else if (getCurrentPanel() instanceof DirectoryLookup) {
                        ((DirectoryLookup) getCurrentPanel()).setPreferredNav();
                    }
                }
            } else {
                if (m_topIndex < 0) {
                    m_topIndex = 0;
                } else {
                    m_topIndex = m_rows.size() - 1;
                }

                Trace.traceError(this,
                        "updateIndex(" + m_topIndex
                        + ") Can not set top index, returning");
            }
        } catch (Exception ex) {
            Trace.traceError(this,
                    "updateIndex() : exception = " + ex.toString());
        }
    }   

    /**
     * @param e -
     */
    public void focusGained(FocusEvent e) {
        // Focus changes raised on threads named AsyncEvent, asyn or RemoteControlThread are
        // ignored; names are compared without case.
        String sThreadName = Thread.currentThread().getName();
        // we do not want to make the buddy list painted when a refresh list
        // message is set.
        if (sThreadName.equalsIgnoreCase("AsyncEvent") ||
                sThreadName.equalsIgnoreCase("asyn") || 
                sThreadName.equalsIgnoreCase("RemoteControlThread")) {
            return;
        }

        // Forwards the event to the label that raised it. It then marks focus as on the list
        // before calling setFocus(true), so setFocus keeps the current highlight and only exports
        // the entry and repaints.
        if (m_displayLabels != null) {
            for (int i = 0; i < m_displayLabels.length; i++) {
                if (e.getSource() == m_displayLabels[i]) {
                    PListCtrl.PCustomLabel but = m_displayLabels[i];
                    but.focusGained(e);
                    break;
                }
            }

            // when focusGained
            focusIsOnList(true);
            setFocus(true);
				
        }
        // Navigation key repeat is allowed while the list has focus; focusLost turns it off again.
        NativeAccess.setAllowNavigationRepeat(true);
    }

    /**
     * @param e -
     */
    public void focusLost(FocusEvent e) {
        String sThreadName = Thread.currentThread().getName();

        if (sThreadName.equalsIgnoreCase("AsyncEvent") ||
                sThreadName.equalsIgnoreCase("asyn") || 
                sThreadName.equalsIgnoreCase("RemoteControlThread")) {
            return;
        }

        if (m_displayLabels != null) {
            for (int i = 0; i < m_displayLabels.length; i++) {
                if (e.getSource() == m_displayLabels[i]) {
                    // Only a focus loss from one of the row labels counts. The entry index is
                    // still exported, but with showInfo false, so the lookup updates its selection
                    // and count without calling showInfoThread.
                    focusIsOnList(false);
                    PListCtrl.PCustomLabel but = m_displayLabels[i];
                    but.focusLost(e);

                    // Need to clear out this variable
                    if (m_cellNumber != null) {
                        m_cellNumber.setValue("", "");
                    }

                    // export the current entry index to the screen without
                    // showing the info
                    setNewEntryIndexToScreen(false);

                    break;
                }
            }
        }
        NativeAccess.setAllowNavigationRepeat(false);
    }

 
    /**
     * @param e -
     */
    public void actionPerformed(ActionEvent e) {
        // An action with no owning panel does nothing.
        if (getCurrentPanel() != null) {
            int selectedItem = -1;

            if (getCurrentPanel() instanceof DirectoryLookup) {
                // handle the selected entry based on the screen the
                // directory was opened from
                DirectoryLookup currentPanel = (DirectoryLookup) getCurrentPanel();
                // The value from setFromWhichScreen picks the target: 0 goes to the sites list, 1
                // to the multi-site list, 2 to the scheduler, and any other value to the lookup's
                // own onSelectButton.
                int fromWhichScreen = DirectoryLookup.setFromWhichScreen();                
                switch (fromWhichScreen) {
                case 0:
                    setEntryToSitesList();
                    break;
                case 1:
                    setEntryToMultisiteList();
                    break;
                case 2:
                    setEntryToSchedulerScreen();
                    break;
                default: 
                {
	                // Both sub-entry branches call onSelectButton. m_rows must be non-null and
	                // m_currentIndex inside it, since elementAt is called without a check.
	                DirectoryEntry de = (DirectoryEntry) m_rows.elementAt(m_currentIndex);
	
	                if (de != null) 
	                {
	                	int subEntryType = de.getSubEntryType();
	                	
		                if (subEntryType == 4) 
		                {
		                	// Target screen is the active screen
		                    ((DirectoryLookup) getCurrentPanel()).onSelectButton();                  
		                }
	                	else
	                	{
	                        // Target screen is the active screen
	                        ((DirectoryLookup) getCurrentPanel()).onSelectButton(); 
	                    }
	                }
                }
                	break;
                }// end switch
            } 
            else if (getCurrentPanel() instanceof HomeScreenBuddyList) 
            {
                // On the home screen, a selection with a current entry calls the buddy list's
                // onSelectButton.
                DirectoryEntry de = (DirectoryEntry) m_rows.elementAt(m_currentIndex);

                if (de != null) 
                {
                	Trace.traceDebug(this,"actionPerformed: showing popup options");                      
                	((HomeScreenBuddyList) getCurrentPanel()).onSelectButton();
                }               
            }
        }
    }
    
    /**
     * Set selected entry from movable list to multi site list
     */
    public void setEntryToMultisiteList() {
        boolean bExist = false;
        // The owning panel must be a DirectoryLookup, since it is cast without a check, and the
        // lookup must have been opened from screen 1.
        if (getCurrentPanel() != null) {
            DirectoryLookup currentPanel = (DirectoryLookup) getCurrentPanel();
            if (DirectoryLookup.setFromWhichScreen() == 1) {

                boolean bMultiSite = false;
                boolean bNetworkResourceUnavailable = false;
                DirectoryEntry selectedEntry = null;
                int selectedItem = -1;
                String siteName = null;
                String preferredCallType = null;

                // The target site name is the current text of the lookup's entry list.
                siteName = ((DirectoryLookup) getCurrentPanel()).
                    getEntryList().getText();
                if (m_rows != null) {
                    selectedEntry = (DirectoryEntry) m_rows.elementAt(m_currentIndex);
                    if (selectedEntry != null) 
                    {                          	
                        // A local multi-site entry cannot be added as a site. The user sees a
                        // modal message and the row is reselected; no duplicate check or hand-over
                        // follows.
                        if (selectedEntry.isLocal()) 
                        {
                            boolean isMultiSiteEntry = selectedEntry.isMultiSiteEntry();

                            if (isMultiSiteEntry) {
                                PopupFrame.getInstance().showModalMessageBox(
                                    LanguageBuilder.
                                    translateTag("MULTISITE_ADD_MULTISITE"),
                                    null);
                                setSelected(getCurrentDisplayIndex());
                                bMultiSite = true;
                            }
                            if (!bMultiSite) {
                                // entryExists compares against the multi-site entry being edited
                                // and shows its own popup when it finds a duplicate.
                                bExist = entryExists(selectedEntry, 0);
                            }

                            if (!bExist && !bMultiSite) {

                                preferredCallType = MultiSiteDirectoryEntryPanel.
                                    getPreferredCallType(selectedEntry);
                                // Without a preferred call type the entry has no route. The popup
                                // for screen reference 2 shows the CAUSE2SHORT text, and nothing
                                // is stored.
                                if ((preferredCallType == null) || (preferredCallType.length() == 0)
                                ) {
                                    bNetworkResourceUnavailable = true;
                                    showPopupBox(2, "CAUSE2SHORT");
                                } else {
                                    MultiSiteDirectoryEntryPanel.setSelectedEntry(siteName, selectedEntry, preferredCallType);
                                }
                            }
                        } else {                      
                            // Non-local entries are handed over cast to GlobalDirectoryEntry, so
                            // any non-local entry reaching here must be of that type.
                            bMultiSite = false;
                            bExist = entryExists(selectedEntry, 0);
                            if (!bExist) {
                                preferredCallType = MultiSiteDirectoryEntryPanel.
                                    getPreferredCallType(selectedEntry);

                                if ((preferredCallType == null) ||
                                    (preferredCallType.length() == 0)) {
                                    bNetworkResourceUnavailable = true;
                                    showPopupBox(2, "CAUSE2SHORT");
                                } else {
                                    MultiSiteDirectoryEntryPanel.setSelectedEntry(siteName, 
                                            (GlobalDirectoryEntry) selectedEntry, 
                                            preferredCallType);
                                }
                            }
                        }

                        // Only a stored entry navigates. The lookup's origin is reset with
                        // setFrom(-1), and a message naming the multi-site entry panel is posted.
                        if ((!bExist) && (!bMultiSite) &&
                            (!bNetworkResourceUnavailable)) {
                            DirectoryLookup currentPanel1 = (DirectoryLookup)
                                getCurrentPanel();
                            DirectoryLookup.setFrom( -1);
                            Message msg = MessageFactory.
                                getInstance().
                                getMessage(8, 39, "multisitedirectoryentrypanel");
                            MessageRegistrar.getInstance().post(msg);
                        }
                    }
                }
            }
        }
    }

  

    /**
     * Set selected entry from movable list to the sites list
     */
    public void setEntryToSitesList() 
    {
        boolean bExist = false;
        boolean bNumberExists = false;
        DirectoryEntry selectedEntry = null;
       
        if ((getCurrentPanel() != null)) 
        {
            DirectoryLookup currentPanel = (DirectoryLookup) getCurrentPanel();

            // Acts only when the lookup was opened from screen 0 and a list exists. The owning
            // panel is cast to DirectoryLookup without a check.
            if ((DirectoryLookup.setFromWhichScreen() == 0) && (m_rows != null)) 
            {
                selectedEntry = (DirectoryEntry) m_rows.elementAt(m_currentIndex);
                
                if (selectedEntry != null) 
                {
                    // A multi-site entry counts as dialable when it holds at least one site.
                    if (selectedEntry.isMultiSiteEntry()) 
                    {
                        if (((LocalMultiSiteDirectoryEntry) 
                             selectedEntry).getNumberOfEntries() > 0) 
                        {
                        	
                            bNumberExists = true;
                        }
                    }
                    else
                    {
                    	int subEntryType = selectedEntry.getSubEntryType();
                        // Sub-entry type 4 first asks the service manager to update the entry's
                        // dialing information; the address checks then run on the same entry
                        // object.
                        if (subEntryType == 4) 
                        {
                        	// Need to request specific information from the server
                        	// not in the default string provided at scroll time
                        	DirectoryServiceManager.getInstance().updateLDAPDialingInformation(selectedEntry,
                                null, false, 2, -1);
                        }
                        else if (subEntryType == 10) 
                        {
                        	// Show a popup and do not add the entry
		                 	DirectoryServiceManager.getInstance().showPopupMessage(40, null);
		                 	return;
		                }
                    	// Verify that there is an address present
                        String isdnNumber = selectedEntry.getISDNNumberA();
                        if ((isdnNumber != null) && (isdnNumber.length() != 0)) {
                        	bNumberExists = true;
                        }
                        else 
                        {
                        	String ipAddress = selectedEntry.getIPAddress();
                            if ((ipAddress != null) && (ipAddress.length() != 0)) 
                            {
                                bNumberExists = true;
                            }
                            else
                            {
                            	String ipExtension = selectedEntry.getIPExtension(0);
                                if ((ipExtension != null) && (ipExtension.length() != 0)) 
                                {
                                    bNumberExists = true;
                                }                             
                                else
                                {                               		
	                            	String phone = selectedEntry.getPhoneNumber();
	                                if ((phone != null) && (phone.length() != 0)) 
	                                {
	                                    bNumberExists = true;
	                                }
	                                else 
	                                {
                                		String mobile = selectedEntry.getMobileNumber();
		                                if ((mobile != null) && (mobile.length() != 0)) 
		                                {
		                                    bNumberExists = true;
		                                }
		                                else
		                                {
					                    	String sip0 = selectedEntry.getSIPAddress(0);
					                    	String sip1 = selectedEntry.getSIPAddress(1);
					                        String sip0_Speed = selectedEntry.getSIPSpeed(0);
					                        String sip1_Speed = selectedEntry.getSIPSpeed(1);
					                        
					                        if (((sip0 != null) && (sip0.length() != 0)) ||
					                        	((sip0_Speed != null) && (sip0_Speed.length() != 0)) ||
					                        	((sip1 != null) && (sip1.length() != 0)) ||
					                        	((sip1_Speed != null) && (sip1_Speed.length() != 0)))
					                        {
		                                		bNumberExists = true;			                        	
					                        }
					                        else
					                        {
					                        	bNumberExists = false;
					                        }	                                    
		                                }		                            
	                                }                          	
	                            }
		                    }                      
		                }
                    } // end else
                                                   

                    // A site that already exists shows SITE_ADD_SITE2 through screen reference 1,
                    // and any choice but OK there posts navigation to the sites screen. Otherwise
                    // the entry goes to Sites.setSelectedEntry and navigation is posted here.
                    if (bNumberExists) 
                    {
                        if (Sites.siteExists(selectedEntry)) 
                        {
                            bExist = true;
                            showPopupBox(1, "SITE_ADD_SITE2");
                        } 
                        else 
                        {
                           Sites.setSelectedEntry(selectedEntry);                          
                        }

                        if (!bExist) {
                            DirectoryLookup currentPanel1 = (DirectoryLookup)
                                getCurrentPanel();
                            DirectoryLookup.setFrom( -1);
                            Message msg = MessageFactory.getInstance().
                                getMessage(8, 39, "sites");
                            MessageRegistrar.getInstance().post(msg);
                        }
                    } 
                    else 
                    {
                        // If there is no number or IP address for the entry,
                        // show a popup dialog and remain on the contact screen.
                    	DirectoryServiceManager.getInstance().showPopupMessage(23, null);
                    }   
                    
                } // end if (selectedEntry != null)
            }
        }     
      
    } // end set entry to sites list
    
    /**
     * Called when a user selects a contact while in the scheduler.
     */
    private void setEntryToSchedulerScreen() {
        // Accepts the entry for the scheduler only if it has an address the system can dial. Each
        // address family is tested only when SystemSetting allows that kind of call, and the first
        // match stops the later checks.
        boolean bExist = false;
        boolean bNumberExists = false;
        DirectoryEntry selectedEntry = null;
        
		if ((getCurrentPanel() != null)) 
		{
			DirectoryLookup currentPanel = (DirectoryLookup) getCurrentPanel();
			if ((DirectoryLookup.setFromWhichScreen() == 2) && 
					(m_rows != null)) 
			{
				selectedEntry = (DirectoryEntry) m_rows.elementAt(m_currentIndex);
				
				if (selectedEntry != null) 
				{
					if (selectedEntry.isMultiSiteEntry()) 
					{                                            
						if (((LocalMultiSiteDirectoryEntry) selectedEntry).getNumberOfEntries() > 0) 
						{
							bNumberExists = true;
						}
					}
					else 	// non-multisite entry
					{
						// Check for IP number (H323)
					    if ( SystemSetting.canDialH323() )
					    {
							String ipAddress = selectedEntry.getIPAddress();
	                        if (ipAddress != null && ipAddress.length() > 0)
	                        {
	                        	bNumberExists = true;
	                        }
							else
	                        {	                       		
	                           	String ipExtension = selectedEntry.getIPExtension(0);
	                            if (ipExtension != null && ipExtension.length() > 0)
	                            {
	                                bNumberExists = true;
	                            } 
	                        }
					    }
                    
						// Check for SIP when the IP and extension addresses don't exist
						if ( !bNumberExists && SystemSetting.canDialSIP() )
						{
                        	String sipAddress = selectedEntry.getSIPAddress(0);
                            if (sipAddress != null && sipAddress.length() > 0)
                            {
                            	bNumberExists = true;
                            }
                        	else
                            {	                       		
                               	String email = selectedEntry.getEmail();
	                            if (email != null && email.length() > 0)
                                {
                                	bNumberExists = true;
                                }                             
                            }
						}
                    
						// Determine whether there is an ISDN (gateway H320) number
						if ( !bNumberExists && SystemSetting.canDialH320() )
						{
							String isdnNumber = selectedEntry.getISDNNumberA();
							if (isdnNumber != null && isdnNumber.length() > 0)
							{
								bNumberExists = true;
							}
						}
						
						// Determine whether there is a Voice number
						if ( !bNumberExists && SystemSetting.canDialVoice() )
						{
							String phoneNumber = selectedEntry.getPhoneNumber();
							if (phoneNumber != null && phoneNumber.length() > 0) 
							{
								bNumberExists = true;
							}	
							if (!bNumberExists) 
							{
								String mobileNumber = selectedEntry.getMobileNumber();
								if (mobileNumber != null && mobileNumber.length() > 0) 
								{
									bNumberExists = true;
								}                                	
							}        								
						}				                    
					} // end else			
					
					// A dialable entry is passed to SchedulerEdit with its name, and navigation to
					// the scheduler is posted. Otherwise popup 23 is shown, the same one the sites
					// path uses for entries without an address.
					if (bNumberExists)
					{
                        SchedulerEdit.setSelectedEntry(selectedEntry, selectedEntry.getName());
						if (!bExist) 
						{
							DirectoryLookup currentPanel1 = (DirectoryLookup) getCurrentPanel();
							DirectoryLookup.setFrom(-1);
							Message msg = MessageFactory
							.getInstance()
							.getMessage(8, 39, "scheduleredit");
							MessageRegistrar.getInstance().post(msg);
						}
					} 
                    else 
                    {
                        DirectoryServiceManager.getInstance().showPopupMessage(23, null);
                    }	                                               
				}			            
			}            
		}                
    } // end set entry to scheduler        

    /**
     * Reports whether de is already a site of the multi-site entry being edited, and shows the
     * duplicate popup itself when it is. Without a current multi-site entry it returns false.
     */
    private boolean entryExists(DirectoryEntry de, int screenRef) {
        boolean bExist = false;
        String number = null;

        if ((de != null)) {
            if (MultiSiteDirectoryEntryPanel.getCurrentMSEntry() != null) 
            {
                LocalDirectoryEntry lde = 
                    MultiSiteDirectoryEntryPanel.getCurrentMSEntry();
                if (lde!= null) {
                String displayName = de.getDisplayName(false);
                // Scans each slot up to the permitted maximum. A slot matches when its site name
                // equals the entry's display name (false form, ignoring case), its type equals the
                // entry type, and its preferred number equals the entry's number for that slot's
                // call type.
                for (int i = 0;
                         i < DirectoryDialing.getInstance().getMaxNumEntryPermitted();
                         i++) 
                {
                    if ((lde.getMeetingSitesName(i) != null) && 
                         lde.getMeetingSitesName(i).equalsIgnoreCase(displayName) &&                           
                        (lde.getMeetingSiteType(i) == de.getEntryType())) {

                     
                        // IP and h323 slots compare against the IP address, and sip slots against
                        // the first SIP address, all with exact equals.
                        if (lde.getMeetingSitePreferredCallType(i).equalsIgnoreCase("IP")) 
                        {
                            if (lde.getMeetingSitePreferredNumber(i).equals(de.getIPAddress())) 
                            {
                                bExist = true;
                                break;
                            }
                        }
                        
                       else if (lde.getMeetingSitePreferredCallType(i).equalsIgnoreCase("h323")) 
                       {
                           if (lde.getMeetingSitePreferredNumber(i).equals(de.getIPAddress())) 
                           {
                               bExist = true;
                               break;
                           }
                       }

                        else if (lde.
                                getMeetingSitePreferredCallType(i).
                                equalsIgnoreCase("sip")) {
                            if (lde.
                                    getMeetingSitePreferredNumber(i).
                                    equals(de.
                                    getSIPAddress(0))) 
                            {
                                bExist = true;
                                break;
                            }
                        }
                                              
                        // ISDN entries use C+A number only
                        else if (lde.
                                getMeetingSitePreferredCallType(i).
                                equalsIgnoreCase("isdn") ||
                            lde.getMeetingSitePreferredCallType(i).
                                equalsIgnoreCase("gateway320")) {
                            // ISDN and gateway320 slots compare against a number normalized from
                            // the network prefix, ISDN country code, area code and number A.
                            number = 
                                    NumberNormalizationClass.getInstance().
                                    normalizeNumberToCall(de.getNetworkPrefix(), 
                                                          de.getISDNCountryCode(),
                                                          de.getISDNAreaCode(),
                                                          de.getISDNNumberA());

                            if (lde.getMeetingSitePreferredNumber(i).equals(number)) {
                                bExist = true;
                                break;
                            }  
                        } else if (lde.getMeetingSitePreferredCallType(i).
                            equalsIgnoreCase("VOICE")) {
                            // compare against both the phone and the mobile number
                            number = 
                                    NumberNormalizationClass.getInstance().
                                    normalizeNumberToCall(null, 
                                                          de.getPhoneCountryCode(),
                                                          de.getPhoneAreaCode(),
                                                          de.getPhoneNumber());
                            // VOICE slots try the phone number normalized with no network prefix
                            // first.
                            if (lde.getMeetingSitePreferredNumber(i).equals(number)) {
                                bExist = true;
                                break;
                            } else {
                                // The mobile number is normalized the same way, from its own
                                // country and area codes with a null prefix.
                                number = 
                                        NumberNormalizationClass.getInstance().
                                        normalizeNumberToCall(null, 
                                                              de.getMobileCountryCode(),
                                                              de.getMobileAreaCode(),
                                                              de.getMobileNumber());
                                if (lde.getMeetingSitePreferredNumber(i).equals(number)) {
                                    bExist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (bExist) {                 

                    // showPopupBox picks its text from the reference alone, so the tag passed here
                    // matches what it would choose anyway.
                    switch (screenRef) {
                    case 0:
                        showPopupBox(screenRef, "SITE_ADD_SITE");
                        break;
                    default:
                        showPopupBox(screenRef, "SITE_ADD_SITE2");                      
                    }
                }
                }
            }             
        }
        return bExist;
    }

    private void showPopupBox(int screenRef, String tag) {
        Message msg = null;
        String sMsg = null;
        // The modal box offers OK and Cancel and uses the popup's default timeout; index 0 of the
        // result is OK.
        String[] arrBtnNames = { LanguageBuilder.
                translateTag("OK_PROMPT"),
                LanguageBuilder.translateTag("CANCEL_STR") };

        // The tag argument is used only for screen reference 2. Reference 0 always shows
        // SITE_ADD_SITE and any other reference shows SITE_ADD_SITE2.
        switch (screenRef) 
        {
        case 0:
            sMsg = LanguageBuilder.translateTag("SITE_ADD_SITE");
            break;
        case 2:
            sMsg = LanguageBuilder.translateTag(tag);
            break;
        default:
        	sMsg = LanguageBuilder.translateTag("SITE_ADD_SITE2");
        	break;
        }

        int nSelection = PopupFrame.getInstance().showModalMessageBox(
            sMsg, arrBtnNames,
            PopupFrame.getInstance().getDefaultTimeout());

        // OK only reselects the current row, which keeps the user on the lookup. Cancel and any
        // other result fall through to navigation.
        switch (nSelection) 
        {
        case 0: // Invoke the OK call-back
            setSelected(getCurrentDisplayIndex());            
            break;
        case 1: // Invoke the Cancel call-back
        default:
            // Reference 0 returns to the multi-site entry panel. For reference 1 the message is
            // rebuilt naming sites, so sites is what gets posted. Reference 2 posts nothing.
            switch (screenRef) {
            case 0:
                if (getCurrentPanel() != null) {
                    DirectoryLookup currentPanel = (DirectoryLookup)
                        getCurrentPanel();
                    DirectoryLookup.setFrom( -1);
                    msg = MessageFactory.getInstance().
                        getMessage(8, 39, "multisitedirectoryentrypanel");
                }
                break;
            case 1:
                if (getCurrentPanel() != null) {
                    DirectoryLookup currentPanel = (DirectoryLookup)
                        getCurrentPanel();
                    DirectoryLookup.setFrom(-1);
                    msg = MessageFactory.getInstance().
                        getMessage(8, 39, "multisitedirectoryentrypanel");
                }
                msg = 
                        MessageFactory.getInstance().
                        getMessage(8, 39, "sites");
                break;
            }

            if (msg != null) {
                MessageRegistrar.getInstance().post(msg);
            }
        }
    }

    /** 
     */
    public void removeAll() {
        // Unsubscribes first so that no message reaches a list whose components are being removed.
        doUnsubscribe();
        super.removeAll();
    }
    
    /**
     * 
     * Update the image for the specified uniqueId
     * 
     * @param uniqueId -
     */
    private void updatePresenceImage(String uniqueId) {
        // A null or empty unique ID is ignored.
        if ((uniqueId != null) && (uniqueId.length() > 0)) 
        {        	
            // Update the Image for the specified user only
            String id = null;
            DirectoryEntry gde = null;

            if (m_displayLabels != null) {
                boolean bFound = false;

                // Only the first visible label whose entry ID matches, compared without case, is
                // updated. Entries that are not currently shown are left alone.
                for (int j = 0; j < m_displayLabels.length; j++) {
                	if (m_displayLabels[j] != null) {
                        gde = (DirectoryEntry)
                            m_displayLabels[j].getObject();
                        if (gde != null) {
                            id = gde.getUniqueID();
                            if (id.equalsIgnoreCase(uniqueId)) {
                                bFound = true;
                                changeBuddyDisplayBasedOnPresence(gde, j);
                                break;
                            }
                        }
                    }
                    
                }
                

                // After a match, every sub-entry type except 3 also posts REFRESH_DISPLAYED_LIST.
                if (bFound && (gde != null)) {
                	int subEntryType = gde.getSubEntryType(); 
                    if (subEntryType != 3) {                        
                        Message msg = MessageFactory.getInstance().getMessage(
                            2, 9, "REFRESH_DISPLAYED_LIST");
                    	MessageRegistrar.getInstance().post(msg);
                    }
                }
            }
        }
    }
    
    /**
     * Show different color for the buddy label.
     * 
     * @param de -
     * @param displayLabelIndex -
     */
    private void changeBuddyDisplayBasedOnPresence(DirectoryEntry de, int displayLabelIndex) {
        // Handles sub-entry types 5, 6 and 9, each through the directory service of the same
        // number; any other type, or a missing service, leaves the label untouched. On these paths
        // de.getPresence must not return null.
        if ((de != null) && (displayLabelIndex <= m_displayLabels.length)) 
        {
            int entryType = de.getSubEntryType();
            boolean showOffLineBuddies = true;
            
            DirectoryService ds = null;
                        
            switch (entryType) 
            {	            
            // For type 5, an offline presence (the first STR_PRESENCES value) is drawn gray only
            // when that service shows offline buddies. Otherwise a list refresh is posted and the
            // label is left as it is.
            case 5:
                ds = DirectoryServiceManager.getInstance().getService(5);
                if (ds != null) 
                {                   
                	String presence = de.getPresence();
                	showOffLineBuddies = ((YahooGlobalDirectory)ds).showOfflineBuddyConfigVal();
                	
                     if (presence.equals(DirectoryConstList.STR_PRESENCES[0])) {
                         if (showOffLineBuddies) {
                             m_displayLabels[displayLabelIndex].setDifferentLabelColor(Color.gray);
                             m_displayLabels[displayLabelIndex].setImage(DirectoryServiceManager.getInstance().getPresenceImage(presence), null);
                             m_displayLabels[displayLabelIndex].repaint();
                         }
                         else {
                             // If the buddy sign-off, remove entry from display list
                             Message msg = MessageFactory.getInstance().getMessage(
                                 2, 9, "REFRESH_DISPLAYED_LIST");
                             MessageRegistrar.getInstance().post(msg);                               
                         }
                     }
                     else {
                         m_displayLabels[displayLabelIndex].setDifferentLabelColor(null);
                         m_displayLabels[displayLabelIndex].setImage(DirectoryServiceManager.getInstance().getPresenceImage(presence), null);
                         m_displayLabels[displayLabelIndex].repaint();
                     }	
                }                       
                break;
                
            // Type 6 follows the type 5 rules, but reads the offline setting from its own service
            // class.
            case 6:
                ds = DirectoryServiceManager.getInstance().getService(6);
                if (ds != null) 
                {
                	String presence = de.getPresence();
                	
                	showOffLineBuddies = ((MicrosoftLCSGlobalDirectory)ds).showOfflineBuddyConfigVal();
                     if (presence.equals(DirectoryConstList.STR_PRESENCES[0])) {
                         if (showOffLineBuddies) {
                             m_displayLabels[displayLabelIndex].setDifferentLabelColor(Color.gray);
                             m_displayLabels[displayLabelIndex].setImage(DirectoryServiceManager.getInstance().getPresenceImage(presence), null);
                             m_displayLabels[displayLabelIndex].repaint();
                         }
                         else {
                             // If the buddy sign-off, remove entry from display list
                             Message msg = MessageFactory.getInstance().getMessage(
                                 2, 9, "REFRESH_DISPLAYED_LIST");
                             MessageRegistrar.getInstance().post(msg);                               
                         }
                     }
                     else { // Otherwise show the status color as normal
                         m_displayLabels[displayLabelIndex].setDifferentLabelColor(null);
                         m_displayLabels[displayLabelIndex].setImage(DirectoryServiceManager.getInstance().getPresenceImage(presence), null);
                         m_displayLabels[displayLabelIndex].repaint();
                     }	
                } 
                
                break;
                
            // Type 9 has no offline setting: an offline entry is always grayed, and the image is
            // always updated.
            case 9:
                ds = DirectoryServiceManager.getInstance().getService(9);
                if (ds != null)
                {
                    String presence = de.getPresence();
                    if (presence.equals(DirectoryConstList.STR_PRESENCES[0])) 
                    {
                        m_displayLabels[displayLabelIndex].setDifferentLabelColor(Color.gray);
                    }
                    else {
                        m_displayLabels[displayLabelIndex].setDifferentLabelColor(null);    
                    }            
                    
                    m_displayLabels[displayLabelIndex].setImage(DirectoryServiceManager.getInstance().getPresenceImage(presence), null);

                    // Have the current label object repainted, using the new color
                    m_displayLabels[displayLabelIndex].repaint();
                }
                break;

            default: 
               break;
            }
        }
    }
    
    
    /**
     * Fills the display labels with the rows starting at topIndex.
     *@param topIndex - 0 is the topIndex
     */
    protected void setupListData(int topIndex) {
        DirectoryEntry de = null;
        String label = null;
        // rowCount starts at m_displayRow, so a null list skips both loops and leaves the labels
        // untouched.
        int rowCount = m_displayRow;
               
        if (m_rows != null) 
        {
            rowCount = Math.min(m_rows.size(), m_displayRow);

            // A top index below 0 or above the size resets to 0. A top equal to the size is kept
            // and shows only blank rows.
            if ((topIndex < 0) || (topIndex > m_rows.size())) 
            {
                topIndex = 0;
            }

            // Each visible row reuses its label through setDisplayLabel when one exists, and
            // otherwise createCustomLabel makes one. Rows past the end of the data, or holding
            // null entries, become blanks.
            for (int row = 0; row < rowCount; row++) 
            {                	
                if ((row + topIndex) < m_rows.size()) 
                {
                    de = (DirectoryEntry) m_rows.get(row + topIndex);

                    if (de != null) {                    	
                        label = de.getDisplayName(true);
                        if (m_displayLabels[row] != null) 
                        {
                            setDisplayLabel(row, label, de, true);
                                                       
                        }   
                        else 
                        {
                            createCustomLabel(row, de, true, -1);                      
                        }                     
                    } else if (m_displayLabels[row] != null) {
                        setDisplayLabel(row, "", (Object) null, true);                      
                    } else {
                        createCustomLabel(row, (Object) null, true, -1);   
                     
                    }
                } else if (m_displayLabels[row] != null) {
                    setDisplayLabel(row, "", (Object) null, true);                   
                } else {
                	
                    createCustomLabel(row, (Object) null, true, -1);
                    
                }

            }
        }

        // remaining label has to reset its state.
        while (rowCount != m_displayRow) {
            // When there are fewer entries than rows, the remaining rows are blanked, and any
            // newly created label is positioned at its own row. With 4 entries and 9 rows, rows 4
            // to 8 are padded.
            if (rowCount < m_displayRow) {
                if (m_displayLabels[rowCount] == null) {
                    createCustomLabel(rowCount, (Object) null, true, rowCount);
                } else {
                    setDisplayLabel(rowCount, "", (Object) null, true);
                }

                rowCount++;
            }
        }
       
    }

    /**
     * this message is for export the current panel's selected contact pointer.
     * 
     * @param showInfo -
     *            the current entry is used to show in info screen
     */
    private synchronized void setNewEntryIndexToScreen(boolean showInfo) {
        // Exports the highlighted entry to the owning panel. The unique ID comes from the entry on
        // the current display label, while the index passed is m_currentIndex.
        PPanel panel = getCurrentPanel();

        if ((panel != null)) 
        {
        	
            DirectoryEntry de = null;
            String uniqueId = null;

            if (getCurrentDisplayLabel() != null) {
                de = (DirectoryEntry) getCurrentDisplayLabel().getObject();
               
            }
               
            uniqueId = (de == null) ? null : de.getUniqueID();
                

            // A DirectoryLookup receives the index, the last selected ID, optionally
            // showInfoThread, the count label (0, 0 when there are no rows) and a navigation
            // refresh. A HomeScreenBuddyList gets only the ID and its own navigation refresh.
            if (panel instanceof DirectoryLookup) {              
                ((DirectoryLookup) panel).setSelectedEntryIndex(m_currentIndex);                   
                
                DirectoryLookup
                        .setLastSelectedEntrysUniqueID(uniqueId);
               
                if (showInfo) 
                {
                	((DirectoryLookup) panel).showInfoThread(m_currentIndex);                	
                }
                if (m_rows != null) {
                    ((DirectoryLookup) panel).setCountLabel(m_rows.size(), 
                                                            m_currentIndex);
                } else {
                    ((DirectoryLookup) panel).setCountLabel(0, 0);
                }
              
                ((DirectoryLookup) panel).setPreferredNav();
              
            } else if (panel instanceof HomeScreenBuddyList) {                              
                HomeScreenBuddyList
                        .setLastSelectedEntrysUniqueID(uniqueId);
                
                ((HomeScreenBuddyList) panel).setupPreferredNavigation();                
            }
        }
    }

    /**
     * The generic update method
     * 
     * @param msg -
     */

    public void update(Message msg) {
        String messageType = null;
        String messageParam1 = null;
        String messageParam2 = null;

        // Only identifier 9 with at least two parameters, the first being UPDATE_PRESENCE_IMAGE,
        // has an effect; its second parameter is the unique ID whose label is refreshed.
        if (null != msg) {
            switch (msg.getIdentifier()) {
            case 9:
            	if (msg.parameterCount() > 1) 
            	{
            		messageParam1 = msg.parameterAt(0);	
            		if(messageParam1 != null &&  messageParam1.equals("UPDATE_PRESENCE_IMAGE"))
            		{
            			updatePresenceImage(msg.parameterAt(1));
            		}

            	}
            	break;              
            default: // do nothing
                break;
            }
        }
    }

    /**
     * @return the displayLabelHeight.
     */
    public int getDisplayLabelHeight() {
        return m_displayLabelHeight;
    }

    /**
     * @return the preferred label width.
     */
    public int getPreferredLabelWidth() {
        return m_preferredLabelWidth;
    }

    /**
     * @return the maximum length of the preferred length of all items in this
     *         list
     */
    public int findPreferredWidth() {
      
        // Starts from a 258-pixel minimum. Each non-empty display name can raise it to its text
        // width in the list font plus 40.
        int preferredWidth =  258;
        String displayName = null;
        String text = null;
        DirectoryEntry de = null;
       
        if ((m_rows != null) && (m_rows.size() > 0)) 
        {
            int width = 0;

            for (int i = 0; i < m_rows.size(); i++) 
            {
                de = (DirectoryEntry) m_rows.get(i);

                if (de != null) {
                    text = de.getDisplayName(true);

                    if (text.length() > 0) {
                        width = PLabel.getTextDim(getFont(), text).width + 40;

                        if (width > preferredWidth) {
                            preferredWidth = width;                         
                        }
                    }
                }
            }
        }       

        // For example, a widest name of 300 pixels gives 340, and format 4 then makes it 375;
        // formats 6, 9, 10 and 11 add 70 instead.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case 4:       
        	preferredWidth += 35;
            break;
        case 6:
        case 9:
        case 10:
        case 11:
        	preferredWidth += 70;
        	break;
        }

        return preferredWidth;
    }
    
    /**
     * Certain actions are needed before setting focus and after setting focus.
     * Note setting focus will trigger focusGained message
     */
    public synchronized void setFocus(boolean bForce) {
        // Negative indices are clamped to 0 first so the label and row lookups below stay in
        // range.
        if (m_topIndex < 0) {
            m_topIndex = 0;
        }

        if (m_currentIndex < 0) {
            m_currentIndex = 0;
        }

        if (m_currentDisplayIndex < 0) {
            m_currentDisplayIndex = 0;
        }

        if ((m_rows != null) && (m_rows.size() > 0)) 
        {
            PPanel panel = getCurrentPanel();

            if ((panel != null)) 
            {
                String uniqueId = null;
                boolean moveFocusToList = true;
                // With automatic directory search enabled and focus not yet on the list, the entry
                // is highlighted without requesting focus. A non-DirectoryLookup panel is cast to
                // HomeScreenBuddyList.
                if (panel instanceof DirectoryLookup) {
                    uniqueId = ((DirectoryLookup) panel).getLastSelectedEntrysUniqueID();
                    // automatic directory search shall be considered
                    if (!m_focusIsOnList && 
                         DirectoryServiceManager.getInstance().isAutomaticDirectorySearchEnabled()) 
                    {
                        moveFocusToList = false;
                    }
                } else {
                    uniqueId = ((HomeScreenBuddyList) panel).
                        getLastSelectedEntrysUniqueID();
                }

                boolean bFound = false;
                DirectoryEntry de = null;

                // The remembered unique ID is looked for among the visible labels first and then
                // in all rows. Without a remembered ID, the entry in label 0 is highlighted.
                if ((uniqueId != null) && (uniqueId.length() > 0)) {
                    if (m_displayLabels != null) {
                        String id = null;

                        for (int i = 0; i < m_displayLabels.length; i++) 
                        {                                                 
                            de = (DirectoryEntry) m_displayLabels[i].getObject();
                           
	                        if (de != null) 
	                        {    	                          
	                                id = de.getUniqueID();
	                           
		                        if ((id != null) && (id.length() > 0) && id.equalsIgnoreCase(uniqueId)) 
		                        {	                
		                            bFound = true;
		                    
		                            m_currentDisplayIndex = i;
		
		                            // setText re-scrolls and re-highlights only while focus is off
		                            // the list.
		                            if (!m_focusIsOnList) 
		                            {                	
		                                setText(de, moveFocusToList);		                                                    	
		                            }
		
		                            break;
		                        }
	                        }
	                           
                        }

                        if (!bFound) {                       
                            de = null;

                            for (int i = 0; i < m_rows.size(); i++) {
                                de = (DirectoryEntry) m_rows.get(i);

                                if (de != null) {
                                    id = de.getUniqueID();

                                    if ((id != null) && (id.length() > 0) && id.equalsIgnoreCase(uniqueId)) {
                                    	   
                                        bFound = true;
                                        m_currentIndex = i;
                                                       
                                        if (!m_focusIsOnList) {    
                                            setText(de, moveFocusToList);		                                                    	
                                        }

                                        break;
                                    }
                                }
                            }

                            if (!bFound) {
                                de = null;
                            }
                        }
                    }
                } else if (m_displayLabels[0] != null) {
               
	            	de = (DirectoryEntry) m_displayLabels[0].getObject();
	                
	                if (de != null) 
	                {                	
	                    setText(de, moveFocusToList);                	
	                }                               
                }                

                // m_currentIndex is recomputed from the entry found. When nothing matched, de is
                // null, indexOf gives -1, and the index becomes 0.
                m_currentIndex = m_rows.indexOf(de);
               
                
                if (m_currentIndex < 0) 
                {
                    m_currentIndex = 0;
                }
                
                // should send the current panel's current entry
                setNewEntryIndexToScreen(true);				  
            }
        }
        
        // Repaints the labels and arrows when focus is off the list or the caller forces it;
        // focusGained always forces it.
        if ((!m_focusIsOnList || bForce) && m_dataPanel != null) {
            repaintLabels();
            displayArrows();
        }
                

    }

    /**
     * @param val -
     */
    public synchronized void focusIsOnList(boolean val) {
        m_focusIsOnList = val;
    }

    /**
     * Overrides the selection state used for the text and icon of a label.
     * 
     * @param label -
     * @return -
     */
    public boolean currentlySelected(PCustomLabel label) {
        // A selected label is drawn as selected while the current label has focus. On screen 0 it
        // also stays selected when the lookup asks for a second focus display; that branch casts
        // the panel to DirectoryLookup.
        boolean rc = false;

        if ((getCurrentDisplayLabel() != null) && isSelected(label)) {
            rc = getCurrentDisplayLabel().hasFocus();

            if (!rc) {
                switch (m_screen) {
                case 0:
                    if (getCurrentPanel() != null) {
                        if (((DirectoryLookup) getCurrentPanel()).shouldDisplaySecondFocus()) {
                            rc = true;
                        }
                    }
                    break;
               
                }
            }
        }

        return rc;
    }

    

   
    // Arabic presentation forms for U+0621..U+064A
    private char_node shaping_table [] ={
		new char_node( 0 ,0xFE80,0,0,0),
		new char_node(0,0xFE81,0,0,0xFE82),
		new char_node(0,0xFE83,0,0,0xFE84),
		new char_node(0,0xFE85,0,0,0xFE86),
		new char_node(0,0xFE87,0,0,0xFE88),
		new char_node(0,0xFE89,0xFE8B,0xFE8C,0xFE8A),
		new char_node(0,0xFE8D,0,0,0xFE8E),
		new char_node(0,0xFE8F,0xFE91,0xFE92,0xFE90),
		new char_node(0,0xFE93,0,0,0xFE94),
		new char_node(0,0xFE95,0xFE97,0xFE98,0xFE96),
		new char_node(0,0xFE99,0xFE9B,0xFE9C,0xFE9A),
		new char_node(0,0xFE9D,0xFE9F,0xFEA0,0xFE9E),
		new char_node(0,0xFEA1,0xFEA3,0xFEA4,0xFEA2),
		new char_node(0,0xFEA5,0xFEA7,0xFEA8,0xFEA6),
		new char_node(0,0xFEA9,0,0,0xFEAA),
		new char_node(0,0xFEAB,0,0,0xFEAC),
		new char_node(0,0xFEAD,0,0,0xFEAE),
		new char_node(0,0xFEAF,0,0,0xFEB0),
		new char_node(0,0xFEB1,0xFEB3,0xFEB4,0xFEB2),
		new char_node(0,0xFEB5,0xFEB7,0xFEB8,0xFEB6),
		new char_node(0,0xFEB9,0xFEBB,0xFEBC,0xFEBA),
		new char_node(0,0xFEBD,0xFEBF,0xFEC0,0xFEBE),
		new char_node(0,0xFEC1,0xFEC3,0xFEC4,0xFEC2),
		new char_node(0,0xFEC5,0xFEC7,0xFEC8,0xFEC6),
		new char_node(0,0xFEC9,0xFECB,0xFECC,0xFECA),
		new char_node(0,0xFECD,0xFECF,0xFED0,0xFECE),
		new char_node(1,0,0,0,0),
		new char_node(1,0,0,0,0),
		new char_node(1,0,0,0,0),
		new char_node(1,0,0,0,0),
		new char_node(1,0,0,0,0),
		new char_node(0,0x0640,0,0,0),
		new char_node(0,0xFED1,0xFED3,0xFED4,0xFED2),
		new char_node(0,0xFED5,0xFED7,0xFED8,0xFED6),
		new char_node(0,0xFED9,0xFEDB,0xFEDC,0xFEDA),
		new char_node(0,0xFEDD,0xFEDF,0xFEE0,0xFEDE),
		new char_node(0,0xFEE1,0xFEE3,0xFEE4,0xFEE2),
		new char_node(0,0xFEE5,0xFEE7,0xFEE8,0xFEE6),
		new char_node(0,0xFEE9,0xFEEB,0xFEEC,0xFEEA),
		new char_node(0,0xFEED,0,0,0xFEEE),
		new char_node(0,0xFEEF,0,0,0xFEF0),
		new char_node(0,0xFEF1,0xFEF3,0xFEF4,0xFEF2)
	};

}
