package rallavex.constants;

import java.util.Vector;

/**
 * The SystemType class acts as an enumeration class.
 */
public final class SystemType extends Constant
{
	/**
	 * Constants : index into SYSTEM_INFO for each system model.
	 */
	public static final int VSX7000         = 0;
	public static final int VSX9000         = 1;
	public static final int V500            = 2;
	public static final int VSX3000         = 3;
	public static final int VSX8000         = 4;
	public static final int EUCLID          = 5;
	public static final int VSX5000         = 6;
        public static final int VSX7000e	    = 7;
        public static final int VSX8000A	    = 8;
        public static final int VSX6000	    = 9;
        public static final int VSX6000A	    = 10;
        public static final int VSX7000S	    = 11;
        public static final int VSX3000A	    = 12;
        public static final int NAPOLEAN        = 13;
        public static final int LINCOLN         = 14;
        public static final int HDX9006         = 15;
        public static final int HDX9004         = 16;
        public static final int HDX9003         = 17;
        public static final int HDX9002         = 18;
        public static final int HDX9001         = 19;
        public static final int CAESAR         = 20;
        public static final int HDX8000HD	    = 21;
        public static final int HDX4000HD	    = 22;
        public static final int HDX8000	    	= 23;
        public static final int HDX4000	    	= 24;
        public static final int HDX7000 	= 25;
        public static final int HDX7000HD 	= 26;
        public static final int K80 	        = 27;
		public static final int QDX6000 	   	= 28;
		public static final int HDX6000HD		= 29;
        public static final int LASTONE 	= 30;


	/**
	 * Column indexes into SYSTEM_INFO. The row order must match the
	 * constants above.
	 */
	private static final int INDEX_CODENAME           = 0;
	private static final int INDEX_NAME               = 1;
	private static final int INDEX_SUFFIXES           = 2;

	/**
	 * Rows must follow the constants' order, and there must be LASTONE (30) rows. asConstant scans
	 * only the first LASTONE rows, and getSuffix indexes this table by type constant.
	 */
	private static final String[][] SYSTEM_INFO = 		
	{
		{ "SABRE-NG",         "VSX 7000",   	   	   	 		"Sabre" },
		{ "SABREPLUS-NG",     "VSX 9000",  	   	 			"Plus" },
		{ "TAHOE-NG",         "V500",   	   	  	 			"Tahoe" },
		{ "RENO-NG",          "VSX 3000",  	  	 			"Reno" },
		{ "ANGLEFIRE-NG",     "VSX 8000",  	  	 			"Angel" },
		{ "EUCLID-NG",        "Euclid",     	 			"Euclid" },
		{ "MARLEY-NG",        "VSX 5000",  	  	 			"Marley" },
		{ "ANGELMINUS-NG",    "VSX 7000e",  		 		"AMinus" },
		{ "ANGELPLUS-NG",     "VSX 8000A",     	 		"APlus" },
		{ "SABREMINUS-NG",    "VSX 6000",     	 		"SMinus" },
		{ "VSX 6000A",        "VSX 6000A",     	 		"sminusa" },
		{ "VSX 7000A",        "VSX 7000S",     	 		"sabrea" },
		{ "VSX 3000A",        "VSX 3000A",     	 		"renoa" },
		{ "NAPOLEAN",         "NAPOLEAN",    	 		"Napolean" },
		{ "LINCOLN",          "LINCOLN",    	 			"Lincoln" },
		{ "ROOSEVELT",        "HDX 9006",   	 			"Roosevelt" },
		{ "ROOSEVELT",        "HDX 9004",   	 			"Roosevelt" },
		{ "ROOSEVELT",        "HDX 9003",  	  			"Roosevelt" },
		{ "TRUMAN",           "HDX 9002",   	   	 		"Truman" },
		{ "TRUMAN",           "HDX 9001",   	 			"Truman" },
		{ "CAESAR",           "CAESAR",    	 			"Caesar" },
		{ "IKE",           	  "HDX 8000 HD",		    "Ike" },
		{ "REAGAN",           "HDX 4000 HD",		    "Reagan" },
		{ "IKE",           	  "HDX 8000",				"Ike" },
		{ "REAGAN",           "HDX 4000",				"Reagan" },
		{ "CHURCHILL",        "HDX 7000",				"Churchill" },
		{ "CHURCHILL",        "HDX 7000 HD",			"Churchill" },
		{ "HUANGHE",          "K80",					"Huanghe" },
		{ "HUANGHE",          "QDX 6000",				"Huanghe" },
		{ "JFK",           	  "HDX 6000 HD",			"jfk" }

    };

	/** Current System Type, whether only Chinese is allowed, and the encryption status.
	*/
	private static int ms_type = VSX7000;	
	private static boolean ms_chineseOnly = false;
	private static boolean ms_encryptionStatus = true;

    /** Reduced UI flag. */
    private static boolean ms_reducedUI = false;

    /** indicate if reduced web ui mode as been set */
    private static boolean ms_UI_Pending = false;
	
	/** If the system is Chinese only
	*/
	public static boolean isChineseOnly()
	{
		return ms_chineseOnly;
	}


        /** is Huanghe*/
	public static boolean isHuangHe ()
	{
        	return (K80 == getType() || QDX6000 == getType());
	}


	/** based on the code name, get the special all related model ( name )
	 * @param  code_Name code name, such as HUANGHE
	 * @return the related model names
	*/
	public static Vector getSpecialModel (String code_Name)
	{
		Vector ret = new Vector ();
		for (int i = 0; i < SYSTEM_INFO.length; ++i)
		{
			// Unlike getIndexByName and asConstant, this match ignores case. "ike" gives "HDX 8000
			// HD" and "HDX 8000" in table order. Null or no match gives an empty Vector.
			if (SYSTEM_INFO[i][INDEX_CODENAME].equalsIgnoreCase (code_Name))
				ret.add (SYSTEM_INFO[i][INDEX_NAME]);
		}
		return ret;
	}

	/** based on model name get the index
	 * @param  name model name, such as K80
	 * @return -1 is invalied model name,
	*/
	public static int getIndexByName (String name)
	{
		int index = -1;
		if (null == name || 0 >= name.length ())
			return index;

		for (int i = 0; i < SYSTEM_INFO.length; ++i)
		{
			// Only readable names are matched, case-sensitively, so code names give -1.
			if (name.equals (SYSTEM_INFO[i][INDEX_NAME]))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/** Sets the status of the encryption status
	*/
	public static void setEncryptionStatus (boolean bStatus)
	{
		ms_encryptionStatus = bStatus;
	}
	
	/**
	* @return the encryption status
	*/
	public static boolean getEncryptionStatus()
	{
		return ms_encryptionStatus;
	}

	/** Sets the reduced UI flag
	*/
	public static void setReducedUI(boolean bReducedUI)
	{
		ms_reducedUI = bReducedUI;
	}

	public static boolean getReducedUI()
	{
		return ms_reducedUI;
	}

	/** Sets the UI pending flag
	*/
	public static void setUIPending(boolean bUIPending)
	{
		ms_UI_Pending = bUIPending;
	}

	public static boolean getUIPending()
	{
		return ms_UI_Pending;
	}

	/** Set the type of the system. A "c" in a string that is not itself a model name marks a Chinese only unit.
	* @param type The string representing the system type.
	*/
	public static void setType(String type)
	{
		if (type != null && type.indexOf ("c") != -1 && getIndexByName (type) == -1)
		{
			ms_chineseOnly = true;
			// Everything from the first lowercase "c" onward is dropped, so "HDX 9002c" looks up
			// "HDX 9002". ms_chineseOnly is only ever set true here, never cleared.
			ms_type = asConstant(type.substring (0, type.indexOf ("c")));
		}
		else
			ms_type = asConstant(type);
	}


	/**
	* Set the type of the system.
	* @param type The constant representing the system type.
	*/
	public static void setType(int type)
	{
		ms_type = type;
		
		// asText gives null for an out-of-range value, which prints as "null".
		System.out.println("SystemType = " + asText(ms_type));
	}

	/**
	* Get the current type of the system
	* @return SystemType; the VSX Model this app is running on. <BR>
	*/
	public static int getType()
	{
		return ms_type;
	}
	
	/**
	* Return a String of the system.
	* @param nIndex The constant representing the system type.
	*/
	public static String asText (int nIndex)
	{
		if (nIndex >= 0 && nIndex < SYSTEM_INFO.length)
		{
			return SYSTEM_INFO[nIndex][INDEX_NAME];
		}
		return null;
	}
		
	/**
	* Return the constant representing the code name or readable name of the system type.
	* @param strLookingFor The string of the code name or readable name.
	* @return int; The constant value that corresponds. HDX9004 for invalid.
	*/
	public static int asConstant (String strLookingFor)
	{
		// Matching is exact and case-sensitive, on readable name or code name. Code names repeat,
		// so "ROOSEVELT" resolves to its first row, 15 (HDX9006). Null, empty or unknown input
		// falls back to HDX9004, so the result is always a valid row.
		int rc = -1;
		if (strLookingFor != null  &&  strLookingFor.length() > 0)
		{
			// Search through the list of names, and return the first
			// match found in the array for the index found.
			for (int index = 0;  index < LASTONE  &&  rc == -1;  index++)
			{
                                if (strLookingFor.equals(SYSTEM_INFO[index][INDEX_NAME]))
                                   rc = index;
                                else if (strLookingFor.equals(SYSTEM_INFO[index][INDEX_CODENAME]))
                                   rc = index;
			}
		}

		// If we were unable to come up with type, default to HDX 9004
		if (rc == -1)
		{
			 rc = SystemType.HDX9004;
		}

		return rc;
	}

	/*
	 * Return the current SystemType's suffix string
	 */
	public static String getSuffix()
	{
		// ms_type must be a valid row index. setType(int) stores any value without checking it.
		return SYSTEM_INFO[ms_type][INDEX_SUFFIXES];
	}

	/*
	 * Return the given SystemType's suffix string
	 */
	public static String getSuffix(int nModel)
	{
		String sSuffix = SYSTEM_INFO[0][INDEX_SUFFIXES];
		// nModel must not be negative. Values at or above the table length fall back to row 0's
		// suffix.
		if (nModel < SYSTEM_INFO.length)
		{
			sSuffix = SYSTEM_INFO[nModel][INDEX_SUFFIXES];
		}
		return sSuffix;
	}
};
