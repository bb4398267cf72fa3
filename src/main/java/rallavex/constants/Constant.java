package rallavex.constants;

/**
 * Helpers for index and value lookups in string arrays.
 */
public class Constant
{
	/**
	 Get string from array at index
	 @param strArray Array of strings.
	 @param nIndex Index into array
	 @return Target string, empty if the index is out of range.
	 */
	public static String get( String[] strArray, int nIndex )                    // Gets string from array using index
	{
		// Returns "" for a null array or an index outside 0..length-1. An element that is itself
		// null is returned as is.
		String strRC = "";

		// Does the array exist and is the index legal index in length
		if (strArray != null)
		{
			if (nIndex > -1 && nIndex < strArray.length)
			{
				strRC = strArray[nIndex];
			}
		}

		return strRC;
	}

	/**
	 Get index of a string in an array
	 @param strArray The array.
	 @param strLookingFor The string to try and find.
	 @return Index into the array, -1 if not found.	 
	 */
	public static int get( String[] strArray, String strLookingFor )             // Get index from string value
	{
		int nRC = -1;

		// Does the array exist and is the target string non-empty
		if (
				strArray != null  && strArray.length > 0         &&
				strLookingFor != null && strLookingFor.length() > 0
			)
		{
			int nIndex = 0;
			// Stops at the first match, ignoring case, so duplicates resolve to the lowest index.
			for (nIndex = 0; nIndex < strArray.length && nRC == -1; ++nIndex)	// Scan the array till we find the target string
			{
				if (strArray[nIndex].equalsIgnoreCase(strLookingFor))
				{
					nRC = nIndex;
				}
			}
		}

		return nRC;
	}
}
