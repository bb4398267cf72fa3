package rallavex.constants;

import ceej.awt.CEEJColor;

import java.awt.Color;

/**
 * Holds the named GUI color slots and the per-template color tables. Lookups go by position: the
 * name at index i in STR_COLOR_NAMES selects element i of the active table, so every COLOR_ARRAY_*
 * table must list the same 14 slots in the same order.
 */
public final class GUIColor extends Constant
{
    /**
     * True once the video bleed slot of the active table has been replaced. setTemplate clears it
     * so the next setupCustomColor runs again.
     */
    private static boolean ms_bSetup = false;
    /**
     * Holds the index last passed to setTemplate exactly as given, even when it was out of range
     * and table 0 was applied instead.
     */
    private static int ms_templateId = 0;

	// Colors
    public static final String NULL           = "null";
    public static final String INPUT_TEXT     = "InputText";
    public static final String INPUT_TEXTBK   = "InputTextBk";
    public static final String TITLE_TEXT     = "TitleText";
    public static final String LABEL_TEXT     = "LabelText";
    public static final String SELECTED_TEXT  = "SelectedLabelText";
    public static final String VIDEOBLEED     = "VideoBleed";
    public static final String NOVIDEOBLEED   = "NoVideoBleed";
    public static final String FOCUS_TEXT     = "FocusText";
    public static final String CALLTYPE_INFO_TEXT     = "CallTypeInfoText";
    public static final String COMBO_FOCUS_ARROWBK   = "ComboFocusArrowBK";
    public static final String EDIT_NOFOCUS_INNER_BK   = "EditNoFocusInnerBK";
	public static final String BUTTON_TEXT = "ButtonText";
	public static final String TIME_IN_CALL_TEXT = "TimeInCallText";

	/**
	 * This order defines the slot indices for all six tables. A new name needs a color at the same
	 * position in each table. Slot 0 pairs the NULL name with a null color, and asConstant(Color)
	 * also falls back to it.
	 */
	private static final String[] STR_COLOR_NAMES = {NULL,
			                                         INPUT_TEXT,
			                                         INPUT_TEXTBK,
			                                         TITLE_TEXT,
			                                         LABEL_TEXT,
			                                         SELECTED_TEXT,
			                                         VIDEOBLEED,
			                                         NOVIDEOBLEED,
			                                         FOCUS_TEXT, 
													 CALLTYPE_INFO_TEXT, 
													 COMBO_FOCUS_ARROWBK,
													 EDIT_NOFOCUS_INNER_BK,
													 BUTTON_TEXT,
													 TIME_IN_CALL_TEXT};

// ---------------------------------------------------------------------------------------------------------------
    private static final Color[] COLOR_ARRAY_BASE  = { null,                      // NULL,
                                                            new Color( 50, 50, 50), // INPUT_TEXT
					                                  Color.gray,                 // INPUT_TEXT_BK
                                                            new Color(230,230,230), // TITLE_TEXT
                                                            new Color( 0, 60,100),  // LABEL_TEXT
                                                            new Color(210,156, 47), // SELECTED_TEXT
                                                    										  new Color( 0, 0, 0 ),       // VIDEOBLEED
                                                    										  new Color( 0, 0, 0 ),       // NOVIDEOBLEED
                                                                  new Color( 0, 40, 80),  // FOCUS_TEXT
                                                            new Color( 0,180,230),  // CALLTYPE_INFO_TEXT
                                                            new Color(90,120,165),  // COMBO_FOCUS_ARROWBK
                                                            new Color( 0, 75,135),  // EDIT_NOFOCUS_INNER_BK
                                                            new Color( 0, 60,100),  // BUTTON_TEXT
                                                            new Color( 0,150,0 )    // TIME_IN_CALL_TEXT
													};
													                                                                                                                      
													                                                                                                                      
    /**
     * VIDEOBLEED and NOVIDEOBLEED start as the same black in every table. setupCustomColor later
     * replaces only the VIDEOBLEED entry of the active table.
     */
    private static final Color[] COLOR_ARRAY_BU    = { null,                      // NULL,
                                                            new Color(195,185,155), // INPUT_TEXT
					                                  Color.gray,                 // INPUT_TEXT_BK
                                                            new Color(200,200,200), // TITLE_TEXT
                                                            new Color(200,170,100), // LABEL_TEXT
                                                            new Color(210,156, 47), // SELECTED_TEXT
                                                            new Color( 0, 0, 0 ),   // VIDEOBLEED
                                                            new Color( 0, 0, 0 ),   // NOVIDEOBLEED
                                                            new Color(40,40,40),    // FOCUS_TEXT
                                                            new Color( 0,180,230),  // CALLTYPE_INFO_TEXT
                                                            new Color(125, 80, 80), // COMBO_FOCUS_ARROWBK
                                                            new Color( 90, 28, 33), // EDIT_NOFOCUS_INNER_BK
                                                            new Color(180,180,180), // BUTTON_TEXT
                                                            new Color( 0,150,0 )    // TIME_IN_CALL_TEXT
															};
															
															
    /**
     * Several slots here share a color: LABEL_TEXT, FOCUS_TEXT and BUTTON_TEXT are all (40,40,40).
     * A reverse lookup by color can only report the first of them, LabelText.
     */
    private static final Color[] COLOR_ARRAY_LG    = { null,					  // NULL,
														    new Color(80,80,80),  // INPUT_TEXT
					                                  Color.gray,                 // INPUT_TEXT_BK
                                                            new Color(230,230,230),// TITLE_TEXT
                                                            new Color(40,40,40),  // LABEL_TEXT
                                                            new Color(210,156, 47), // SELECTED_TEXT
                                                            new Color( 0, 0, 0 ),   // VIDEOBLEED
                                                            new Color( 0, 0, 0 ),   // NOVIDEOBLEED
                                                            new Color(40,40,40),    // FOCUS_TEXT
                                                            new Color( 0,180,230),  // CALLTYPE_INFO_TEXT
                                                            new Color(120,120,120), // COMBO_FOCUS_ARROWBK 
                                                            new Color(80,80,80),    // EDIT_NOFOCUS_INNER_BK
                                                            new Color(40,40,40),    // BUTTON_TEXT
                                                            new Color( 0,150,0 )    // TIME_IN_CALL_TEXT
													};													
													
    private static final Color[] COLOR_ARRAY_BK    = { null,                      // NULL,             
                                                            new Color(230,230,230), // INPUT_TEXT
					                                  Color.gray,                 // INPUT_TEXT_BK
                                                            new Color(210,210,210), // TITLE_TEXT
                                                            new Color(160,160,160), // LABEL_TEXT
                                                            new Color(210,156, 47), // SELECTED_TEXT
                                                            new Color( 0, 0, 0 ),   // VIDEOBLEED
                                                            new Color( 0, 0, 0 ),   // NOVIDEOBLEED
                                                            new Color(20,20,20),    // FOCUS_TEXT
                                                            new Color( 0,180,230),  // CALLTYPE_INFO_TEXT
                                                            new Color(105,105,105), // COMBO_FOCUS_ARROWBK
                                                            new Color(60,60,60),    // EDIT_NOFOCUS_INNER_BK
                                                            new Color(150,150,150), // BUTTON_TEXT
                                                            new Color( 0,150,0 )    // TIME_IN_CALL_TEXT
													};																	
																									
    private static final Color[] COLOR_ARRAY_DG    = { null,                      // NULL,
                                                            new Color(200,200,220),  // INPUT_TEXT
					                                  Color.gray,                  // INPUT_TEXT_BK
                                                            new Color(230,230,230),  // TITLE_TEXT
                                                            new Color(230,230,230),  // LABEL_TEXT
                                                            new Color(210,156, 47),  // SELECTED_TEXT
                                                            new Color( 0, 0, 0 ),    // VIDEOBLEED
                                                            new Color( 0, 0, 0 ),    // NOVIDEOBLEED
                                                            new Color(40,40,40),     // FOCUS_TEXT
                                                            new Color( 0,180,230),   // CALLTYPE_INFO_TEXT
                                                            new Color(120,120,135),  // COMBO_FOCUS_ARROWBK
                                                            new Color( 65, 70, 90),  // EDIT_NOFOCUS_INNER_BK
                                                            new Color(150,150,170),  // BUTTON_TEXT
                                                            new Color( 0,150,0 )	 // TIME_IN_CALL_TEXT
														};														
														
    private static final Color[] COLOR_ARRAY_GR    = { null,                      // NULL,
														    new Color(95,95,85),    // INPUT_TEXT
					                                  Color.gray,                   // INPUT_TEXT_BK
                                                            new Color(230,230,230), // TITLE_TEXT
                                                            new Color(30,70,45),    // LABEL_TEXT
                                                            new Color(210,156,47),  // SELECTED_TEXT
                                                            new Color( 0, 0, 0 ),   // VIDEOBLEED
                                                            new Color( 0, 0, 0 ),   // NOVIDEOBLEED
                                                            new Color(40,40,40),    // FOCUS_TEXT
                                                            new Color( 0,180,230),  // CALLTYPE_INFO_TEXT
                                                            new Color(100,130,110), // COMBO_FOCUS_ARROWBK
                                                            new Color(35,80,50),    // EDIT_NOFOCUS_INNER_BK
                                                            new Color(15,45,25),    // BUTTON_TEXT
                                                            new Color( 0,150,0 )	// TIME_IN_CALL_TEXT
														  };
														  
    /**
     * The active table starts as BASE. The derived ms_color_* fields stay null, and the video
     * bleed slot stays unchanged, until setTemplate is first called.
     */
    private static Color[] ms_colorArray = COLOR_ARRAY_BASE;
    /**
     * Template index to table: 0, 1 and 7 to 18 use BASE; 2 uses BU, 3 LG, 4 BK, 5 DG, 6 GR and 19
     * BK again. That gives 20 entries, so valid indices run from 0 to 19. Tables are shared by
     * reference, so a write through ms_colorArray shows under every index mapped to the same
     * table.
     */
    private static Color[][] ms_templateArray = { 
    	COLOR_ARRAY_BASE, 
    	COLOR_ARRAY_BASE, 
    	COLOR_ARRAY_BU,
	    COLOR_ARRAY_LG, 
	    COLOR_ARRAY_BK, 
	    COLOR_ARRAY_DG, 
	    COLOR_ARRAY_GR,
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE,
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE,
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE,
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BASE, 
	    COLOR_ARRAY_BK
		};	
    
	public static final String DEFAULT_TEXT = LABEL_TEXT;
	public static final String DEFAULT_BKGROUND = NULL;

    /** This color is used for the currently selected item (the Directory list, either the Directory List combo box, the digit case, or the group case) */
	private static Color ms_color_SELECTED = null;
	/** This is the text color for what has been entered on the left side of the input caret for the delete mode */
	private static Color ms_color_EDITFIELD_TEXT_LEFT_DELETE = null;
	/** This is the text color for what has been entered on the left side of the input caret for the navigation mode */
	private static Color ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION = null;
	/** This is the text color what has been entered on the right side of the input caret for the delete mode */
	private static Color ms_color_EDITFIELD_CARET_LEFT_DELETE = null;
	/** This is the text color  what has been entered on the right side of the input caret for the navigation mode */
	private static Color ms_color_EDITFIELD_CARET_LEFT_NAVIGATION = null;
	/** This is the input field interior color used when the field has focus */
	private static Color ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND = null;
	/** This is the input field exterior color used when the field has focus */
	private static Color ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND = null;
	/** This is the text color used for entered text when the caret is not in the field */
	private static Color ms_color_EDITFIELD_NOFOCUS_TEXT = null;
	/** This is the input field interior color used when the field has no focus */
	private static Color ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND = null;
	/** This is the input field exterior color used when the field has no focus */
	private static Color ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND = null;
	/** This is the text color use for the combo box when it has focus (so also, the color used for the selected combobox item in its dropdown) */
	private static Color ms_color_COMBO_FOCUS_TEXT = null;
	/** This is the background color use for the combo box when it has focus (so also, the background color for the selected combobox item in its dropdown) */
	private static Color ms_color_COMBO_FOCUS_BACKGROUND = null;
	/** This is the color used behind the arrow when the combo box has focus */
	private static Color ms_color_COMBO_FOCUS_ARROW_BACKGROUND = null;
	/** This is the text color use for the combo box when it does not have focus */
	private static Color ms_color_COMBO_NOFOCUS_TEXT = null;
	/** This is the background color use for the combo box when it does not have focus */
	private static Color ms_color_COMBO_NOFOCUS_BACKGROUND = null;
	/** This is the color used behind the arrow when the combo box does not have focus */
	private static Color ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND = null;
	/** This is the color used for text in the combo's dropdown list when the combo has focus */
	private static Color ms_color_COMBO_LISTBOX_FOCUS_TEXT = null;
	/** This is the color used for non-selected text in the combo's dropdown list when the combo has focus */
	private static Color ms_color_COMBO_LISTBOX_NOFOCUS_TEXT = null;
	/** This is the color used for text in the background parts of the combo's dropdown list when the combo has focus */
	private static Color ms_color_COMBO_LISTBOX_OUTER_BACKGROUND = null;
	/** This is the color used background parts of  the combo's dropdown list when the combo has focus */
	private static Color ms_color_COMBO_LISTBOX_INNER_BACKGROUND = null;
	/** This is the background color of the selected item in the combo's dropdown list when the combo has focus */
	private static Color ms_color_COMBO_LISTBOX_SELECTED_ITEM = null;
	/** This is the color used for the text in a pathnavigator entry which has focus */
	private static Color ms_color_NAVIGATION_FOCUS_TEXT = null;
	/** This is the color used for the text in a pathnavigator entry which does not have focus */
	private static Color ms_color_NAVIGATION_NOFOCUS_TEXT = null;

	
	/**
	 * All these getters return values copied by updateConstants. Each is null until setTemplate
	 * has run once, and they stay as copied until the next setTemplate.
	 */
	public static Color getEDITFIELD_TEXT_LEFT_DELETE()
	{
		return ms_color_EDITFIELD_TEXT_LEFT_DELETE;
	}
	public static Color getEDITFIELD_TEXT_LEFT_NAVIGATION()
	{
		return ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION;
	}
	public static Color getEDITFIELD_CARET_LEFT_DELETE()
	{
		return ms_color_EDITFIELD_CARET_LEFT_DELETE;
	}
	public static Color getEDITFIELD_CARET_LEFT_NAVIGATION()
	{
		return ms_color_EDITFIELD_CARET_LEFT_NAVIGATION;
	}
	public static Color getEDITFIELD_FOCUS_INNER_BACKGROUND()
	{
		return ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND;
	}
	public static Color getEDITFIELD_FOCUS_OUTER_BACKGROUND()
	{
		return ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND;
	}
	public static Color getEDITFIELD_NOFOCUS_TEXT()
	{
		return ms_color_EDITFIELD_NOFOCUS_TEXT;
	}
	public static Color getEDITFIELD_NOFOCUS_INNER_BACKGROUND()
	{
		return ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND;
	}
	public static Color getEDITFIELD_NOFOCUS_OUTER_BACKGROUND()
	{
		return ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND;
	}
	public static Color getCOMBO_FOCUS_TEXT()
	{
		return ms_color_COMBO_FOCUS_TEXT;
	}
	public static Color getCOMBO_FOCUS_BACKGROUND()
	{
		return ms_color_COMBO_FOCUS_BACKGROUND;
	}
	public static Color getCOMBO_FOCUS_ARROW_BACKGROUND()
	{
		return ms_color_COMBO_FOCUS_ARROW_BACKGROUND;
	}
	public static Color getCOMBO_NOFOCUS_TEXT()
	{
		return ms_color_COMBO_NOFOCUS_TEXT;
	}
	public static Color getCOMBO_NOFOCUS_BACKGROUND()
	{
		return ms_color_COMBO_NOFOCUS_BACKGROUND;
	}
	public static Color getCOMBO_NOFOCUS_ARROW_BACKGROUND()
	{
		return ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND;
	}
	public static Color getCOMBO_LISTBOX_FOCUS_TEXT()
	{
		return ms_color_COMBO_LISTBOX_FOCUS_TEXT;
	}
	public static Color getCOMBO_LISTBOX_NOFOCUS_TEXT()
	{
		return ms_color_COMBO_LISTBOX_NOFOCUS_TEXT;
	}
	public static Color getCOMBO_LISTBOX_OUTER_BACKGROUND()
	{
		return ms_color_COMBO_LISTBOX_OUTER_BACKGROUND;
	}
	public static Color getCOMBO_LISTBOX_INNER_BACKGROUND()
	{
		return ms_color_COMBO_LISTBOX_INNER_BACKGROUND;
	}
	public static Color getCOMBO_LISTBOX_SELECTED_ITEM()
	{
		return ms_color_COMBO_LISTBOX_SELECTED_ITEM;
	}
	public static Color getNAVIGATION_FOCUS_TEXT()
	{
		return ms_color_NAVIGATION_FOCUS_TEXT;
	}
	public static Color getNAVIGATION_NOFOCUS_TEXT()
	{
		return ms_color_NAVIGATION_NOFOCUS_TEXT;
	}
	
	
	/** Size of the constant */
	public static final int size ()
	   {
		 // Taking the minimum keeps lookups from indexing past the shorter of the name list and
		 // the active table. With the tables as listed, both hold 14 entries.
		 return Math.min(ms_colorArray.length, STR_COLOR_NAMES.length);
	   }
	  
	  
	/** Converts the constant into a string */   
    public static String asText(int nIndex)
      {               
        // nIndex is a slot position as in STR_COLOR_NAMES; for example, 6 names VideoBleed.
        return get(STR_COLOR_NAMES,nIndex);
      }
    
    /** Converts the Color into a string constant name by looking for a match in the current template. */   
    public static String asConstant(Color color)
      {
    	// Returns the name of the first slot whose color is equal under Color.equals, so shared
    	// colors resolve to the lower index. In COLOR_ARRAY_BASE, (0,60,100) gives LabelText and
    	// never ButtonText. A null argument or no match gives the NULL name "null", not a Java
    	// null.
    	String strRC = null;
    	if ( color != null )
    	{
            int nIndex = 0;
            int nCount = size();
            // The loop ends on the first match because strRC is then non-null.
            for ( nIndex = 0; ( nIndex < nCount ) && ( strRC == null ); ++nIndex )
            {
              if (color.equals(ms_colorArray[nIndex]))
              {
            	strRC = asText(nIndex);
              }
			}
    	}
    	if ( strRC == null )
    	{
          // if the color has NO text then we will associate it to NULL
    	  strRC = asText(0);
    	}
		return strRC;
      }    

    /** Converts the string constant name into an Color */  
	public static Color asConstant(String strLookingForText)
	  {
		Color colorRC = null;
	    // A null or empty name returns null. So does an unknown name, and so does the NULL slot
	    // itself, so callers cannot tell these cases apart.
	    if (( strLookingForText != null ) && ( strLookingForText.length() > 0 ))
	    {
	      int nIndex = 0;
	      String strCurrentColor = null;
	      for ( nIndex = 0; (nIndex < STR_COLOR_NAMES.length) && (colorRC == null); ++nIndex )
	      {
             strCurrentColor = STR_COLOR_NAMES[nIndex];
             if (( strCurrentColor != null ) && ( strCurrentColor.equals(strLookingForText) ))
             {
            	colorRC = ms_colorArray[nIndex];
             }
	      }
	    }    
	    
	    return colorRC;
	  }
	
	/**
	 * Returns true only when running on the CEEJ JVM and the color is a CEEJColor whose getAlpha()
	 * is non-zero. Any other Color gives false here.
	 */
	public static final boolean hasAlpha( Color colorToCheck )
	{
		boolean rc = false;
		if ( colorToCheck != null )
		{
			if ( SystemConstraint.m_bUsingCEEJ_JVM )
			{
				// check to see if the color is a CEEJColor and thus will have an alpha value that needs to be ignored
				try
				{
					// If the CEEJColor class cannot be loaded, the NoClassDefFoundError is
					// swallowed and the result stays false.
					if ( colorToCheck instanceof CEEJColor )
					{
						CEEJColor color = (CEEJColor)colorToCheck;
						if ( color.getAlpha() != 0 )
						{
							rc = true;
						}
					}
				}
				catch( NoClassDefFoundError noclass )
				{
				}
				catch( Exception e )
				{
				}
			}
		}
		return rc;
	}	
	
	/** Makes the video bleed color of the current template transparent */
	public static final boolean setupCustomColor()
	{
		// done only once until the template changes
		if ( !ms_bSetup )
		{
			try
			{
			  // Set the videobleed as transparent
			  int nVideoBleedIndex = -1;
			  
			  int nIndex = 0;
			  // The VIDEOBLEED slot is found by name rather than a fixed index, so it survives
			  // reordering of STR_COLOR_NAMES. No entry in that list is null, which the equals
			  // call relies on.
			  for ( nIndex = 0; (nIndex < STR_COLOR_NAMES.length) && (nVideoBleedIndex==-1); ++nIndex )
			  {
			    if ( STR_COLOR_NAMES[nIndex].equals(VIDEOBLEED) )
			    {
			      nVideoBleedIndex = nIndex;
			    }
	          }

			  if ( nVideoBleedIndex != -1 )
			  {
				Color prevValue = ms_colorArray[ nVideoBleedIndex ];
				Color colorWithAlpa;
				// The replacement keeps the previous red, green and blue values; a null slot
				// becomes a CEEJColor built from all zeros.
				if ( prevValue != null )
				{
			      colorWithAlpa = new CEEJColor( 0, prevValue.getRed(), prevValue.getGreen(), prevValue.getBlue() );
				}
				else
				{
				  colorWithAlpa = new CEEJColor( 0, 0, 0, 0 );
				}
				// This writes into the shared table itself. The replacement persists after
				// switching templates and back, and every template index mapped to this table sees
				// it. A later run rebuilds from the already replaced color's RGB, so those values
				// do not drift.
				ms_colorArray[ nVideoBleedIndex ] = colorWithAlpa;
			  }
			}
			catch( NoClassDefFoundError noclass )
			{
				// When CEEJColor is missing, the slot keeps its plain Color and the failure is
				// only logged.
				System.err.println( "GUIColor.setupCustomColor() failed : " + noclass.getMessage() );
			}
			catch( Exception e )
			{
				System.err.println( "GUIColor.setupCustomColor() failed : " + e.getMessage() );
			}
			// The flag is set even after a failure, so there is no retry until setTemplate clears
			// it.
			ms_bSetup = true;
		}
		// Returns true whether or not the replacement succeeded.
		return true;
	}
	
	
	public static final void setTemplate( int index )
	{
		// A negative index, or one of 20 or more, falls back to table 0, which is BASE.
		if ( ( index >= 0 ) && ( index < ms_templateArray.length ) )
		{
			ms_colorArray = ms_templateArray[ index ];
		}
		else
		{
			ms_colorArray = ms_templateArray[ 0 ];
		}
		// The steps run in this order: select the table, redo its video bleed slot, then refresh
		// the derived colors from that table.
		ms_bSetup = false;
		GUIColor.setupCustomColor();
		// updateConstants copies colors by slot name into the ms_color_* fields. The edit field
		// no-focus inner background is a fixed (48,53,63) for every template. The combo list-box
		// text colors copy the already assigned combo focus and no-focus text fields, so those two
		// must be set first.
		GUIColor.updateConstants();
		// The index is stored as passed, so getTemplate can report an index that was not applied,
		// for example 25 while table 0 is active.
		ms_templateId = index;
	}
	
	
	public static final int getTemplate()
	{
		return ms_templateId;
	}
	
	
	/** Update/change any constants that reference the GUI colors */
	private static final void updateConstants()
	{
		// used for the currently selected item: Directory list, either the Directory List combo box, digit case, or group case
		ms_color_SELECTED = GUIColor.asConstant( GUIColor.SELECTED_TEXT );
		// this is the text color for what has been entered on the left side of the input caret for the delete mode
		ms_color_EDITFIELD_TEXT_LEFT_DELETE   = GUIColor.asConstant(GUIColor.TITLE_TEXT);
		// this is the text color for what has been entered on the left side of the input caret for the navigation mode
		ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION = GUIColor.asConstant(GUIColor.TITLE_TEXT);
		// this is the text color what has been entered on the right side of the input caret for the delete mode
		ms_color_EDITFIELD_CARET_LEFT_DELETE     = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the text color  what has been entered on the right side of the input caret for the navigation mode
		ms_color_EDITFIELD_CARET_LEFT_NAVIGATION = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the input field interior color used when the field has focus
		ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND =  GUIColor.asConstant(GUIColor.NOVIDEOBLEED);
		// this is the input field exterior color used when the field has focus
		ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the text color used for entered text when the caret is not in the field
		ms_color_EDITFIELD_NOFOCUS_TEXT =  GUIColor.asConstant(GUIColor.TITLE_TEXT);
		// this is the input field interior color used when the field has no focus
		ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND = new Color(48,53,63); // darker grey/blue color background
		// this is the input field exterior color used when the field has no focus
		ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND = GUIColor.asConstant(GUIColor.EDIT_NOFOCUS_INNER_BK);
		// this is the text color use for the combo box when it has focus (so also, the color used for the selected combobox item in its dropdown)
		ms_color_COMBO_FOCUS_TEXT = GUIColor.asConstant(GUIColor.NOVIDEOBLEED);
		// this is the background color use for the combo box when it has focus (so also, the background color for the selected combobox item in its dropdown)
		ms_color_COMBO_FOCUS_BACKGROUND = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the color used behind the arrow when the combo box has focus
		ms_color_COMBO_FOCUS_ARROW_BACKGROUND = GUIColor.asConstant(GUIColor.COMBO_FOCUS_ARROWBK);
		// this is the text color use for the combo box when it does not have focus
		ms_color_COMBO_NOFOCUS_TEXT = GUIColor.asConstant(GUIColor.TITLE_TEXT);
		// this is the background color use for the combo box when it does not have focus
		ms_color_COMBO_NOFOCUS_BACKGROUND = GUIColor.asConstant(GUIColor.EDIT_NOFOCUS_INNER_BK);
		// this is the color used behind the arrow when the combo box does not have focus
		ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND = GUIColor.asConstant(GUIColor.COMBO_FOCUS_ARROWBK);
		// this is the color used for text in the combo's dropdown list when the combo has focus
		ms_color_COMBO_LISTBOX_FOCUS_TEXT = ms_color_COMBO_FOCUS_TEXT;
		// this is the color used for non-selected text in the combo's dropdown list when the combo has focus
		ms_color_COMBO_LISTBOX_NOFOCUS_TEXT = ms_color_COMBO_NOFOCUS_TEXT;
		// this is the color used for text in the background parts of the combo's dropdown list when the combo has focus
		ms_color_COMBO_LISTBOX_OUTER_BACKGROUND = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the color used background parts of  the combo's dropdown list when the combo has focus
		ms_color_COMBO_LISTBOX_INNER_BACKGROUND = GUIColor.asConstant(GUIColor.NOVIDEOBLEED);
		// this is the background color of the selected item in the combo's dropdown list when the combo has focus
		ms_color_COMBO_LISTBOX_SELECTED_ITEM = GUIColor.asConstant(GUIColor.SELECTED_TEXT);
		// this is the color used for the text in a pathnavigator entry which has focus
		ms_color_NAVIGATION_FOCUS_TEXT = GUIColor.asConstant(GUIColor.NOVIDEOBLEED);
		// this is the color used for the text in a pathnavigator entry which does not have focus
		ms_color_NAVIGATION_NOFOCUS_TEXT = GUIColor.asConstant(GUIColor.TITLE_TEXT);
		
	}

}
