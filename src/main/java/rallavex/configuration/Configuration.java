package rallavex.configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
*	The base class that can get/set the configuration
*	The difference between Configuration and ConfigurationManager is that
*	Configuration simpy gets/sets variables directly whereas ConfigurationManager
*	provides variable translation, constraint checking, validation and reboot
*	coordination.  In general only platform/system/operating specific code and
*	the Configuration Engine should be in this class.  All other classes should
*	use ConfigurationManager.
*/
public final class Configuration
{
	public static final boolean	DEBUG_OUTPUT	= false;

	/**
	*	Cache the config var to avoid unneeded getting from embedded config system
	*/
	public static final boolean	CACHE_ENABLED	= rallavex.util.Math.atoiBoolean	(System.getProperty ("rallavex.config.enablecache", "True")); 
	/**
	 * Entries written by set keep any quotes it added. get strips surrounding quotes on every
	 * read, cached or not, so both forms come out the same.
	 */
	public static final PHashtable	ms_cfgVars		= new PHashtable 	( 1000 );

	public static final String	CONFIGGET = "config";
	public static final String	CONFIGSET = "config";
	public static final String	CONFIGDELETE = "configdelete";
	public static final String	SCONFIGGET = "sconfig";
	public static final String	SCONFIGSET = "sconfig";
	public static final String	PREV = "_prev";
	public static final String	CONFIG_PATH = "/opt/rallavex/dat/";

	/**
	 * Stores only when caching is on and the embedded subsystem is present. A null name is
	 * ignored.
	 */
	public static void updateCache(String sVarName, String sVarValue) 
	{
		if( CACHE_ENABLED ) {
			final NativeAccess system = NativeAccess.getInstance();
			if( system.HasSubSystem() ) {
				if( null != sVarName )
				{
					ms_cfgVars.put(sVarName, sVarValue);
				}
			}
		}
	}

	/********************************************************************/

	/**
	*	Returns whether the value is one of the choices of the given config choice.
	*	@param	String	strChoiceVarName	-	config choice name
	*	@param	String	newValue			-	variable value
	*/
	protected static boolean isValid(String strChoiceVarName, String newValue)
	{
		boolean bRC = false;
		// A null value is rejected before the choice list is built.
		if (newValue != null)
		{
			ConfigurationChoice choices = new ConfigurationChoice(strChoiceVarName);
			if(choices.getNumChoices() <= 1)
			{
				// always return true for choices with only one value or none - This will save much time for lots of checking.
				bRC = true;
			}
			else
			{
				String strChoiceValue = choices.getFirst();
				while(strChoiceValue != null && false == bRC)
				{
					// The match ignores case, so "ON" matches a choice "on".
					if( strChoiceValue.equalsIgnoreCase( newValue ) )
					{
						bRC = true;
					}
					else
					{
						strChoiceValue = choices.getNext();
					}
				}
			}
		}
		return bRC;
	}

	/**
	 * The first choice is the default. Returns "" when there are no choices or the first one is
	 * null.
	 */
	protected static String getDefault(String sVarName)
	{
		String rc = "";
		ConfigurationChoice choices = new ConfigurationChoice( sVarName );
		if (choices.getNumChoices() < 1)
		{
			return rc;
		}
		String strChoiceValue = choices.getFirst();
		if (null != strChoiceValue)
		{
			rc = strChoiceValue;
		}
		return rc;
	}

	/********************************************************************/

	/**
	*	This method is not aware of secured variables.  Use getSecureVar for that.
	*	@param	String	strConfig	-	The config variable name
	*	@return	String				-	The config value
	*/
	protected static String get(String strConfig, boolean bIsUTF8)
	{
		String strRC = null;
		boolean bFoundInCache = true;
		// Spaces become underscores, so "a b" is cached and queried as "a_b". From here
		// embeddedGet therefore always appends " 0".
		if( strConfig.indexOf(' ') >= 0 ) strConfig = strConfig.replace(' ', '_');
		if (NativeAccess.getInstance().HasSubSystem())
		{
			// UTF-8 reads bypass the cache in both directions, because cached entries hold the
			// default-charset decoding.
			if( CACHE_ENABLED && !bIsUTF8 ) strRC = (String)ms_cfgVars.get(strConfig);
			if( null == strRC )
			{
				strRC  = embeddedGet( strConfig, false, bIsUTF8 );
				bFoundInCache = false;
			}
		}
		else
		{
			strRC = winget( strConfig );
		}
		// Neither the cache hit, embeddedGet nor winget yields null here. A failed read gives "".
		int nResLen = strRC.length();
		if (nResLen > 0)
		{
			int nStartIndex = 0;
			int nEndIndex = nResLen - 1;
			// trim off surrounding double quotes
			while( nStartIndex < nEndIndex && nEndIndex >= 0 && '"' == strRC.charAt( nStartIndex ) && '"' == strRC.charAt( nEndIndex ) )
			{
				// Only matched pairs are stripped: "\"\"x\"\"" becomes "x", while "\"x" keeps its
				// quote because both ends must be quotes.
				nStartIndex++;
				nEndIndex--;
			}
			//If nEndIndex is invalid or nEndIndex < nStartindex, the string just composed of " chars, then the string should be empty.
			if( (nEndIndex < 0) || (nStartIndex > nEndIndex) )
			{
				strRC = "";
			}
			else
			{
				strRC = strRC.substring( nStartIndex, nEndIndex + 1 );
			}
		}
		// A failed embedded read caches "" as well. Later reads return that until set or
		// updateCache replaces it.
		if( CACHE_ENABLED && !bIsUTF8 && !bFoundInCache ) ms_cfgVars.put( strConfig, strRC );
		return strRC;
	}

	protected static String get(String strConfig)
	{
		return get(strConfig, false );
	}
	/**
	*	Get the value for secure variables only.  Without the embedded subsystem
	*	this method "lies" and returns 1 if the stored value is longer than
	*	10 characters and 0 otherwise.
	*	@param	String strConfig	-	The config variable name
	*	@return	String				-	The config value for the specified config variable
	*/
	public static String getSecureVar(String strConfig)
	{
		String strRC;

		if (NativeAccess.getInstance().HasSubSystem())
		{
			// Secure values are neither cached nor quote-trimmed.
			strRC = embeddedGet(strConfig, true);
		}
		else
		{
			String value = get(strConfig);
			if( value != null && value.length() > 10 )
			{
				strRC = "1";
			}
			else
			{
				strRC = "0";
			}
		}
		return strRC;
	}

	/********************************************************************/

	/**
	*	This method is not aware of secured variables.
	*	@param	String	strConfig	-	The config variable name
	*	@param	String	newValue	-	The new config variable value
	*	@return	boolean				-	Failed or Succeeded
	*/
	protected static boolean set(String strConfig, String newValue)
	{
		boolean bResult = false;

		// Null or empty is sent as a literal pair of quotes, which get trims back to "".
		if (null != newValue && newValue.length() > 0)
		{
			//Put in double quotes if the value contains spaces
			if (newValue.indexOf(' ') >= 0 && newValue.charAt(0) != '"')
			{
				// A value that already starts with a quote is sent unchanged, even if it does not
				// end with one.
				newValue = "\"" + newValue + "\"";
			}
		}
		else
		{
			newValue = "\"\"";
		}
		// The name is normalised the same way as in get, so cache keys match.
		if( strConfig.indexOf(' ') >= 0 ) strConfig = strConfig.replace(' ', '_');

		//Values that are too long (including the surrounding double quotes) are not set.
		if (newValue.length() > 370)
		{
			Trace.traceError("Configuration.set(): Value is too long, failing the set of " + strConfig);
			Trace.traceError("Configuration.set():" + strConfig + "["+newValue.length()+"]=" + newValue);
			return false;
		}

		if (NativeAccess.getInstance().HasSubSystem())
		{
			bResult = embeddedSet( strConfig, newValue, false );
			// The cache changes only after a successful embedded set. A failed set leaves the old
			// cached value.
			if( CACHE_ENABLED && bResult ) ms_cfgVars.put( strConfig, newValue );
		}
		else
		{
			// This path does not touch the cache.
			bResult = winset( strConfig, newValue );
		}
		return bResult;
	}


	/**
	*	This method is not aware of secured variables.
	*	@param	String	strConfig	-	The config variable name
	*	@param	String	newValue	-	The new config variable value
	*	@return	boolean				-	Failed or Succeeded
	*/
	protected static boolean setBigData(String strConfig, String newValue)
	{
		boolean bResult = false;

		if (null != newValue && newValue.length() > 0)
		{
			newValue = BigBadMama.removeEnter(newValue);
		}
		else
		{
			newValue = "";
		}
		if (strConfig.indexOf(' ') >= 0)
		{
			strConfig = strConfig.replace(' ', '_');
		}
		if (NativeAccess.getInstance().HasSubSystem())
		{
			// The config entry holds only "~". The value itself goes to <name>.dat under
			// CONFIG_PATH, and bResult comes from that file write.
			bResult = embeddedSet( strConfig, "~", false );
			String path = CONFIG_PATH + strConfig + ".dat";
			bResult = BigBadMama.writeFile(path, newValue);

			if( bResult && CACHE_ENABLED ) ms_cfgVars.put( strConfig, newValue );
		}
		else
		{
			bResult = winset( strConfig, newValue );
		}
		return bResult;
	}

	protected static String getBigData(String strConfig)
	{
		String result = null;
		String path = null;

		if (strConfig.indexOf(' ') >= 0)
		{
			strConfig = strConfig.replace(' ', '_');
		}
		path = CONFIG_PATH + strConfig + ".dat";
		if (NativeAccess.getInstance().HasSubSystem())
		{
			// Reads the file directly, not the cache. A null result is returned as is.
			result = BigBadMama.readFile(path);
		}
		else
		{
			result = winget(strConfig);
		}

		//Remove the surrounding double quotes
		if (result != null && result.length() > 0)
		{
			int nStartIndex = 0;
			int nEndIndex = result.length() - 1;
			// trim off surrounding double quotes
			while (nStartIndex < nEndIndex && nEndIndex >= 0 && '"' == result.charAt(nStartIndex) && '"' == result.charAt(nEndIndex))
			{
				nStartIndex++;
				nEndIndex--;
			}
			//If nEndIndex is invalid or nEndIndex < nStartindex, the string just composed of " chars, then the string should be empty.
			if ((nEndIndex < 0) || (nStartIndex > nEndIndex))
			{
				result = "";
			}
			else
			{
				result = result.substring(nStartIndex, nEndIndex + 1);
			}
		}

		return result;
	}

	/********************************************************************/

	/**
	*	Returns the config variable value in embedded linux.
	*	Returns an empty string if the query failed.
	*	@param	String	strConfig			-	The config variable name
	*	@param	boolean	bIsSecureVar		-	True if the variable is secured.
	*	@return	String						-	The config vallue
	*/
	private static String embeddedGet(String strConfig, boolean bIsSecureVar, boolean bIsUTF8 )
	{
		// embedded linux
		// get the result
		String strRC = "";
		CmdResult resultObj = new CmdResult();
		String strConfigWithSuffix = strConfig;
		// A name without a space gets instance " 0": "foo" is queried as "config foo 0".
		if (0 > strConfigWithSuffix.indexOf(' '))
		{
			strConfigWithSuffix += " 0";
		}
		String strQueryMsg = bIsSecureVar ? SCONFIGGET : CONFIGGET;
		strQueryMsg += " " + strConfigWithSuffix;
		int queryResultInt = NativeAccess.sendMessage( strQueryMsg, resultObj );
		if( queryResultInt == 0 && resultObj.resultCode() == 0 && null != resultObj.result() )
		{
			Object[] queryResults = resultObj.result();
			int nLen = queryResults.length;
			if( nLen > 0 )
			{
				if( !bIsUTF8 )
				{
					// Decodes with the platform default charset.
					strRC = new String( (byte[])queryResults[0] );
				}
				else
				{
					try {
						strRC = new String( (byte[])queryResults[0], "UTF-8" );
					} catch( IOException e ) {
						strRC = "";
					}
				}
				if( strRC.length() > 0 )
				{
					int nCmdLen = bIsSecureVar ? SCONFIGGET.length() : CONFIGGET.length();
					// skip the echoed command and variable name with their separating spaces
					strRC = strRC.substring( nCmdLen + strConfigWithSuffix.length() + 2 );
				}
			}
		}
		return strRC;
	}

	private static String embeddedGet(String strConfig, boolean bIsSecureVar)
	{
		return embeddedGet( strConfig, bIsSecureVar, false );
	}

	/**
	*	set the secured or regular config variable in embedded linux.
	*	@param	String	strConfig			-	The config variable name
	*	@param	String	newValue			-	The new config vallue
	*	@param	boolean	bIsSecureVar		-	True if the variable is secured.
	*	@return	boolean						-	Failed or Succeeded
	*/
	private static boolean embeddedSet(String strConfig,String newValue, boolean bIsSecureVar)
	{
		boolean bRC = false;
		CmdResult resultObj = new CmdResult();
		if (0 > strConfig.indexOf(' '))
		{
			strConfig += " 0";
		}
		String strQueryMsg = bIsSecureVar ? SCONFIGSET : CONFIGSET;
		strQueryMsg += " " + strConfig;
		// The value is appended raw, so a value with spaces relies on the quotes added by set.
		strQueryMsg += " " + newValue;
		int queryResultInt = NativeAccess.sendMessage( strQueryMsg, resultObj );
		if( queryResultInt == 0 && resultObj.resultCode() == 0 )
		{
			bRC = true;
		}
		return bRC;
	}


	/********************************************************************/

	/**
	*	Takes a passed in string and if there is an instance number it returns the variable without any
	*	index such that "EMCON 0" -> EMCON and "EMCON 2" -> EMCON2
	*	@param	String	 strVarName		-	the variable that is passed here
	*	@return String					-	non index value for not index related file
	*/
	protected static String getVarWithoutIndex(String strVarName)
	{
		//figure out if variable has an index;
		int nIndex = strVarName.lastIndexOf(' ');
		if (0 <= nIndex)
		{
			// A nonzero instance is folded into the name ("EMCON 2" becomes "EMCON2"). Otherwise
			// the suffix is dropped.
			int nInstance = rallavex.util.Math.atoi(strVarName.substring(nIndex+1));

			if (0 < nInstance) //if instance number is non zero then reform var name
			{
				strVarName = strVarName.substring(0,nIndex) + nInstance;
			}
			else //if instance number is zero then file is just the simple version
			{
				strVarName = strVarName.substring(0,nIndex);
			}
		}

		return strVarName;
	}


	protected static String winget(String strVarName)
	{
		String strRC = null;

		// fold the instance number into the file name
		strVarName = getVarWithoutIndex(strVarName);

		// The first entry of <name>.dat under SystemPath.DAT is the value.
		ListSource list = new ListSource(SystemPath.DAT, strVarName + ".dat");
		list.translatedText(false);
		if (list.getDataCount() > 0)
		{
			strRC = (String)list.getData(0);
		}
		else
		{
			// Without a file, the first configuration choice serves as the default, as in
			// getDefault.
			ConfigurationChoice choice = new ConfigurationChoice(strVarName);
			strRC = choice.getFirst();
		}
		if(strRC == null)
		{
			// Never returns null.
			strRC = "";
		}
		return strRC;
	}

	/********************************************************************/

	protected static boolean winset(String strVarName, String strVarValue)
	{
		boolean bRC = false;

		// fold the instance number into the file name
		strVarName = getVarWithoutIndex(strVarName);

		String strFileName = SystemPath.DAT + strVarName + ".dat";
		FileOutputStream clStream;
		PrintStream streamOutData;
		try
		{
			// false truncates the file, so it holds only the latest value plus the line separator
			// from println.
			clStream = new FileOutputStream(strFileName, false);
			streamOutData = new PrintStream(clStream);
			streamOutData.println(strVarValue);
			streamOutData.close();
			bRC = true;
		}
		catch (IOException e)
		{
			streamOutData = null;
			bRC = false;
		}
		return bRC;
	}

	/********************************************************************/

	protected static boolean delete (String sVarName, int nIndex)
	{
		boolean bResult = false;
		if( NativeAccess.getInstance().HasSubSystem() )
		{
			CmdResult resultObj = new CmdResult();
			// The embedded subsystem gets name and instance separately. The cache entry is removed
			// by the plain name.
			String sCmd = CONFIGDELETE + " " + sVarName + " " + nIndex;
			int nResult = NativeAccess.sendMessage( sCmd, resultObj );
			bResult = ( nResult == 0 && resultObj.resultCode() == 0 );
			if( CACHE_ENABLED && bResult ) ms_cfgVars.remove( sVarName );
		}
		else
		{
			// The instance folds into the file name: ("EMCON", 2) gives EMCON2.dat, and 0 gives
			// EMCON.dat.
			sVarName = getNormalizedVarName( sVarName, nIndex );
			File file = new File( SystemPath.DAT, sVarName + ".dat" );
			if (file.exists())
			{
				bResult = file.delete ();
			}
		}
		return bResult;
	}	//	delete

	/********************************************************************/

	protected static boolean delete(String sVarName)
	{
		return delete(sVarName, 0);
	}

	/********************************************************************/

	/**
	*	Normalize the variable name with its instance number
	*	@param	String	sVarName	-	variable name not include instance number
	*	@param	int		nIndex		-	instance number, will be ignored if 0
	*	@return	String				-	variable name append with instance number
	*/
	public static String getNormalizedVarName(String sVarName, int nIndex)
	{
		String sResultVar = sVarName;
		if (nIndex > 0)
		{
			// A negative index is ignored, like 0.
			sResultVar = sVarName + nIndex;
		}
		return sResultVar;
	}	//	getNormalizedVarName

	/********************************************************************/

	public static final boolean isConfigFileExist(String sVarName)
	{
		//i assume the var name does not include the instance number
		String sFileName = sVarName + ".dat";
		File configDatFile = new File(SystemPath.DAT, sFileName);
		return configDatFile.exists();
	}

	/********************************************************************/

	public static final String getBackupVarName(String sVarName) { return sVarName + PREV; }

	/********************************************************************/

	public static final boolean backupVar(String sVarName)
	{
		String sBackupVar = getBackupVarName(sVarName);
		// The backup is an ordinary variable named <name>_prev. An empty value is stored as a pair
		// of quotes by set.
		String sValue = get(sVarName);
		return set (sBackupVar, sValue);
	}

	/********************************************************************/

	public static final String getBackupValue(String sVarName)
	{
		String sResult = null;
		String sBackupVar = getBackupVarName(sVarName);
		// The backup is looked for where set put it: the .dat file, or with the embedded subsystem
		// a non-empty value in its store (one never set or deleted reads empty). Without it, null
		// is returned.
		if (NativeAccess.getInstance().HasSubSystem() ? get(sBackupVar).length() > 0 : isConfigFileExist(sBackupVar))
		{
			sResult = Configuration.get(sBackupVar);
		}
		return sResult;
	}	//	getBackupValue

	/********************************************************************/

	public static final boolean restoreVar(String sVarName)
	{
		boolean bResult = true;
		String sBackupValue = getBackupValue(sVarName);
		// With no backup nothing is written, and true is reported.
		if (sBackupValue != null)
		{
			bResult = Configuration.set (sVarName, sBackupValue);
		}
		return bResult;
	}	//	restoreVar

	/********************************************************************/

	public static final int getVarIndex(String sVarName)
	{
		// Trailing digits form the index: "EMCON12" gives 12, "EMCON" gives 0, and an all-digit
		// name is parsed whole.
		int nResult = 0;
		int nIndex = sVarName.length() - 1;
		while (nIndex >= 0 && Character.isDigit(sVarName.charAt(nIndex)))
		{
			nIndex--;
		}
		if (nIndex == sVarName.length() - 1)
		{
			return 0;
		}
		if (nIndex == sVarName.length() - 2)
		{
			return rallavex.util.Math.atoi(sVarName.charAt(nIndex + 1));
		}
		if (nIndex >= 0)
		{
			nResult = rallavex.util.Math.atoi(sVarName.substring(nIndex + 1));
		}
		else
		{
			nResult = rallavex.util.Math.atoi(sVarName);
		}
		return nResult;
	}	//	getVarIndex


	/********************************************************************/
	/*** End of Class */
	/********************************************************************/

}
/********************************************************************/
/*** End of Configuration.java */
/********************************************************************/
