package rallavex.constants;

/**
 * The WidgetType class acts as an enumeration class.
 */
public final class WidgetType extends Constant
{
	// Define the various WidgetTypes -------------------------
	public static final int NULL				= -1;
	public static final int PANEL				= 0;
	public static final int LABEL				= 1;
	public static final int EDITBOX				= 2;
	public static final int ACTIONBTN			= 3;
	public static final int CHECKBOX			= 4;
	public static final int CHOICEBOX			= 5;
	public static final int CUSTOM				= 6;
	public static final int NAVIGATION			= 7;
	public static final int TITLE				= 8;
	public static final int VIDEO				= 9;
	public static final int SYSTEMBTN			= 10;	
	public static final int PAGENUMBER			= 11;
	/**
	 * Both string arrays hold LASTONE (12) entries, one per constant from PANEL up. NULL (-1) has
	 * no entry.
	 */
	public static final int LASTONE				= 12;
	// End definition ----------------------------------------

	public static final String[] STR_WIDGET_TEXT =
		{  
			"Panel",
			"Label",
			"EditBox",
			"ActionBtn",
			"CheckBox",
			"ComboBox",			
			"Custom",
			"Navigation",
			"Title",
			"VideoPIP",
			"SystemBtn",
			"PageNumber"
		};

	/**
	 * Index-aligned with STR_WIDGET_TEXT, but the PANEL entry is null because panels have no
	 * display text.
	 */
	public static final String[] STR_DISPLAY_WIDGET_TEXT =
		{  
			null,
			"Label",
			"Edit Box",
			"Image/Action Button",
			"Check Box",
			"Combo Box",			
			"Custom",
			"Navigation",
			"Title",
			"Video Window",
			"System Button",
			"Page Number"
		};

	// Define the Panel Plus special values for certain ops -------------------
	public static final int UI_PIP_PANEL			= 6;
	public static final int MAIN_PIP_PANEL			= 3;
	// End definition ----------------------------------------
	
	

	/**
	 * Return a String corresponding to the code Integer.
	 * @param nIndex The constant to lookup.
	 * @return String; The code string that corresponds. null for invalid.
	 */
	public static String asText (int nIndex)
	{
		return get (STR_WIDGET_TEXT, nIndex);
	}

	/**
	 * Return a display String corresponding to the code Integer.
	 * @param nIndex The constant to lookup.
	 * @return String; The display string that corresponds. null for invalid.
	 */
	public static String asDisplayText (int nIndex)
	{
		return get (STR_DISPLAY_WIDGET_TEXT, nIndex);
	}

	/**
	 * Return the constant representing the codeString.
	 * @param strLookingFor The string to find.
	 * @return int; The constant value that corresponds. -1 for invalid.
	 */
	public static int asConstant (String strLookingFor)
	{
		// The code string for CHOICEBOX is "ComboBox", not "ChoiceBox", so that is what asConstant
		// must be given for it.
		return get (STR_WIDGET_TEXT, strLookingFor);
	}

};
