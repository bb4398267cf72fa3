package rallavex.constants;

import java.util.Enumeration;
import java.util.Properties;

/**
 * This class defines the various system constraints, along with static
 * helpers for querying the JVM and the system properties.
 */
public final class SystemConstraint
{
	//---------------------------------------------------------------------------
	// Define the Constants.
	//---------------------------------------------------------------------------
	public static final int MAX_CONFIG_NAME		=  31;	// Without null byte
	public static final int MAX_CONFIG_VALUE	= 370;

	public static final int CHANNELS_MAX_PRI_T1		= 23;					// Channels max T1
	public static final int CHANNELS_MAX_PRI_E1		= 30;					// Channels max E1

  // Define min and max volume range.
  // Allowing spread of 50 positions from 0-50.
  //
	public static final int		MIN_VOLUME_LEVEL	= 0;
	public static final int		MAX_VOLUME_LEVEL	= 50;
  
  //---------------------------------------------------------------------------
  // Define sub system exists flag to allow to be set true or false
  // depending if there is a link or not.
  //---------------------------------------------------------------------------
  static public boolean m_bHasSubSystem = true;

	// Check if we have CEEJ here. Only check once and update local flag.
	public static boolean m_bUsingCEEJ_JVM = checkCEEJVM();
	/**
	 * These flags are computed once when the class is initialized, so changing system properties
	 * later does not update them. They stay public and non-final, so code can still overwrite
	 * them.
	 */
	public static boolean m_bUsingJVM_1_3 = checkJVMVersion1_3();
	/**
	 * RUNNING_EMBEDDED is set while ms_os_NAME is still unassigned. ms_os_NAME's own initializer
	 * comes later in the file, so it resets the cache to null after this runs, and the next
	 * checkRunningEmbedded call reads os.name again.
	 */
	private static final boolean RUNNING_EMBEDDED = checkRunningEmbedded();
	//---------------------------------------------------------------------------
	// Method Area: The static methods which provide the constants.
	//---------------------------------------------------------------------------

	/**
	 * Minimum speed.
	 * @return baseBPS Minimum speed.
	 */
	public static final int getMinSpeed()
	{
		return 56;
	}

	/** 
	 * Print the current constraint status.
	 */
	public static final void dumpStat()
	{
		String padding = "  ";
		System.out.println("SystemConstraint status");
		System.out.println(padding + "Sub-System    = " + m_bHasSubSystem);		
		System.out.println(padding + "CEEJ JVM      = " + m_bUsingCEEJ_JVM);		
		System.out.println(padding + "JVM 1.3+      = " + m_bUsingJVM_1_3);		
		System.out.println(padding + "Embedded      = " + RUNNING_EMBEDDED);		
		System.out.println(padding + "ScreenFormat  = " + ScreenSetting.getCurrentScreenFormat());		
	}

	/** 
	 * Look if we have CEEJ here
	 */
	public static final boolean checkCEEJVM()
	{
		String key = "java.vendor";
		String vendorSkelmir = "Skelmir";

		String vendor = getProperties(key);

		// An unset vendor property gives false. Any vendor string starting with the prefix gives
		// true.
		if (vendor != null  &&  vendor.startsWith(vendorSkelmir))
		{
			return true;
		}

		return false;
	}

	/** 
	 * Look at the JVM version. If at 1.1 then we return false. The assumption
	 * here is that we are using a JVM in the 1.x range. 
	 */
	public static final boolean checkJVMVersion1_3()
	{
		String key = "java.version";
		String oneDotOne = "1.1";

		String version = getProperties(key);

		// This is a plain prefix test, so "1.10" also starts with "1.1" and returns false. An
		// unset property or any other version returns true.
		if (version != null  &&  version.startsWith(oneDotOne))
		{
			return false;
		}

		return true;
	}

	/**
	* Convert ASCII to Float.
	*
	* @param value string to convert to a float value
	* @return value as float, 0 if it cannot be parsed.
	*/
	static final float atof(String value)
	{
		// Only NumberFormatException is caught. A null argument makes Float.valueOf throw
		// NullPointerException, which propagates. Unparseable text gives 0.0, the same as "0".
		float fRC = 0.0f;

		try
		{
			Float f = Float.valueOf(value);
			fRC = f.floatValue();	
		}
		catch (NumberFormatException e)
		{
			fRC = 0.0f;
		}
		return fRC;
	}

	/** 
	 * Cached operating system name.
	 */
	private static String ms_os_NAME = null;
	private static final String OS_RALLAVEX = "Rallavex"; 	
	
	/**
	 * Are we running embedded (not on Windows)
	 */
	public static final boolean checkRunningEmbedded()
	{
		if (ms_os_NAME == null)
			ms_os_NAME = getProperties("os.name");
		
		// The match is case-sensitive. A missing os.name counts as embedded, and only a name
		// containing "Windows" counts as not embedded.
		if (ms_os_NAME != null  &&  ms_os_NAME.indexOf("Windows") >= 0)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get property given key.
	 * @param key is the property we wish to query against.
	 */
	public static final String getProperties(String key)
	{
		Properties prop = System.getProperties();
		return prop.getProperty(key);
	}

	/**
	 * Iterate through the System Properties and dump results.
	 */
	public static final void dumpSystemProperties()
	{
		// Get the system properties.
		Properties prop = System.getProperties();

		String offset = "  ";
		System.out.println("SystemConstraints.dumpSystemProperties() ");

		if (prop != null)
		{
			// Start iterating through the properties.
			Enumeration e = prop.propertyNames();
			String key = null;
			String value = null;
			while (e.hasMoreElements())
			{
				key = (String) e.nextElement();
				value = prop.getProperty(key);
				System.out.println(offset + key + " = " + value);
			}
		}
	}
	
	// Keep a memory reference count
	private static long ms_memReferenceCount = 0;

	/**
	 * Display the memory status. The goals here is to show how much memory an op
	 * uses.
	 */
	public static final void memStatus()
	{
		// Get the memory figures
		long nTotalMem = Runtime.getRuntime().totalMemory();
		// Both figures are read before gc() runs, so the printed numbers describe the heap before
		// collection. The collection only shows up in the next call's figures.
		long nFreeMem = Runtime.getRuntime().freeMemory();

		// Force garbage collection. 
		Runtime.getRuntime().gc();

		// Print out the data. We will use a comma delimited format. 
		// Column 1 Line number.
		// Column 2 free memory
		// Column 3 used memory
		// Column 4 total memory
		System.out.println("JVM Memory,"+ ms_memReferenceCount++ + "," + nFreeMem + "," + (nTotalMem - nFreeMem) + "," + nTotalMem);
	}

	/**
	 * Display the memory status. The goals here is to show how much memory an op
	 * uses.
	 * @param sPrefix message
	 */
	public static final void memStatus(String sPrefix)
	{
		// Get the memory figures
		long nTotalMem = Runtime.getRuntime().totalMemory();
		long nFreeMem = Runtime.getRuntime().freeMemory();

		// Force garbage collection.
		Runtime.getRuntime().gc();

		// Print out the data. We will use a comma delimited format.
		// Column 2 free memory
		// Column 3 used memory
		// Column 4 total memory
		System.out.println("JVM Memstats:" + sPrefix + ":"+ nFreeMem + "," + (nTotalMem - nFreeMem) + "," + nTotalMem);
	}

	/**
	 * Return if we are running embedded.
	 */
	public static final boolean getRunningEmbedded()
	{
		return RUNNING_EMBEDDED;
	}

	/**
	* Default volume - value of 25
	* @return default volume
	*/
	public static final String getDefaultVolume()
	{
		// These are separate string literals. Changing MIN_VOLUME_LEVEL or MAX_VOLUME_LEVEL does
		// not change the "0" and "50" returned below, so keep them in step.
		return "25";
	}

	/**
	* Default min volume - value of 0
	* @return default min volume
	*/
	public static final String getDefaultMinVolumeLocal()
	{
		return "0";
	}

	/**
	* Default max volume - value of 50
	* @return default max volume
	*/
	public static final String getDefaultMaxVolumeLocal()
	{
		return "50";
	}	

	/**
	* @return true if the system has a sub-system 
	*/
	static public boolean hasSubsystem()
	{
		return m_bHasSubSystem;

	}

	/**
	* Set the flag if the system has a sub-system 
	* @param bEnable flag to set
	* @return previous sub system enabled state.
	*/
	static public boolean setSubsystemFlag(boolean bEnable)
	{
		// The previous value is returned so a caller can restore it afterwards.
		boolean bResult = m_bHasSubSystem;
		m_bHasSubSystem = bEnable;
		return bResult;
	}
}
