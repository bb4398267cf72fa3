package rallavex.web;

/**
 * Base implementation of the <code>ISSIExprHandler</code> interface. Classes 
 * responsible for servicing SSI expressions can extend this class and 
 * override its <code>.evalSSI</code> method.
 */
public class SSIBaseHandler implements ISSIExprHandler
{
	//interface implementation
	public String evalSSI(String sName, String[] sParams, String[] sValues)
	{
		// Returns an empty string, so a subclass that doesn't override this renders nothing.
		return "";
	}
	
	/**
	 * Helper method for extracting a parameter value from the parameters of an
	 * SSI expression. The name comparison is NOT case sensitive.
	 * 
	 * @param sName Name of the parameter whose value is to be extracted
	 * @param arrParams Parameter names of the SSI expression
	 * @param arrValues Parameter values of the SSI expression
	 * @return The value of the first matching parameter, or "" if the parameter
	 * is not found or has no value.
	 */
	public static String getValue(String sName, String[] arrParams,
			String[] arrValues)
	{
		String sReturn = "";
		if (null == sName || null == arrParams
				|| null == arrValues)
			return sReturn;
		
		for (int i = 0; i < arrParams.length; i++)
		{
			if (sName.equalsIgnoreCase(arrParams[i]))
			{
				// A name beyond the end of arrValues keeps "" instead of throwing.
				if (i < arrValues.length)
					sReturn = arrValues[i];
				break;
			}
		}
		return sReturn;
	}	//end of .getValue
}
