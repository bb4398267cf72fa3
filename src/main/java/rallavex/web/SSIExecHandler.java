package rallavex.web;

import rallavex.constants.ConfigNames;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.IStatusVarManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Singleton registry of exec expressions keyed by lower-case name. Each value is either a handler
 * or an alias String.
 */
public final class SSIExecHandler
{
	private static SSIExecHandler ms_instance = null;
	/**
	 * Looked up when the class loads. setSystemManagers only fills in a manager this lookup left
	 * null.
	 */
	private static IConfigManager ms_cfgMgr = 
		(IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
	private static IStatusVarManager ms_statusMgr = 
		(IStatusVarManager) InterfaceStore.getInstance().get("IStatusVarManager");

	private PHashtable m_hashSSIMap = new PHashtable(60);
	
	private SSIExecHandler()
	{
	}

	/**
	 * Sets the <code>ConfigManager</code> and the <code>StatusVarManager</code> to be 
	 * used by this class, if they are not already set.
	 * @param cfgMgr The reference over which <code>.getConfigVar</code> method on 
	 * <code>ConfigManager</code> class can be invoked to get hold of a
	 * configuration variable
	 * @param statusMgr The reference over which <code>.getVar</code> method on 
	 * <code>StatusVarManager</code> class can be invoked to get hold of a
	 * dynamic (status) variable
	 */
	public static void setSystemManagers(IConfigManager cfgMgr, IStatusVarManager statusMgr)
	{
		if (null == ms_cfgMgr)
			ms_cfgMgr = cfgMgr;
		if (null == ms_statusMgr)
			ms_statusMgr = statusMgr;
	}
	
	/**
	 * Get hold of the singleton instance of this class
	 * @return singleton instance of this class
	 */
	public static synchronized SSIExecHandler getInstance()
	{
		if (null == ms_instance)
			ms_instance = new SSIExecHandler();
		return ms_instance;
	}
	
	/**
	 * Registers a handler or an alias for an SSI exec expression name. The name
	 * is stored in lower case.
	 * <p>
	 * If <code>handler</code> is an instance of <code>String</code>, it is taken
	 * as an alias: the registered name then refers to the expression named by
	 * the string. Otherwise the handler is used when the expression is
	 * evaluated; only <code>ISSIExprHandler</code> instances are called.
	 * 
	 * @param sName Name of the expression
	 * @param handler <code>ISSIExprHandler</code> object or <code>String</code>
	 * naming another expression
	 */
	public void register(String sName, Object handler)
	{
		// A null sName throws NullPointerException.
		sName = sName.toLowerCase();
		m_hashSSIMap.put(sName, handler);
	}
	
	/**
	 * Follows one level only: after register("a", "b"), getAlias("A") returns "b", but an alias of
	 * "b" is not followed. With no String mapping, the same sName object comes back.
	 */
	String getAlias(String sName)
	{
		Object sResult = sName;
		if (null != sName)
		{
			sResult = m_hashSSIMap.get(sName.toLowerCase());
		}
		if (null != sResult && sResult instanceof String)
			return (String) sResult;
		else
			return sName;
	}
	
	private ISSIExprHandler getHandler(String sName)
	{
		Object handler = BigBadMama.getCommonHandler(m_hashSSIMap, getAlias(sName));
		if (null != handler && handler instanceof ISSIExprHandler)
			return (ISSIExprHandler) handler;
		return null;
	}
	
	private String eval(String sName, String[] sParams, String[] sValues)
	{
		if (sName == null || sName.length() <= 0)
		{
			return "";
		}
		else
		{
			String sResult = "";
			ISSIExprHandler objHandler = getHandler(sName);
			if (null == objHandler)
				Trace.traceWarning(this, "Unknown ssi expression: " + sName);
			else
			{
				// The handler gets the alias-resolved name, so one handler can serve several
				// registered names.
				sResult = objHandler.evalSSI(getAlias(sName), sParams, sValues);
			}
			return sResult;
		}
	}
	
	public static String evalExecExpression(String sExpression)
	{
		if (null == sExpression)
		{
			return "";
		}

		String sName = sExpression;
		String[] sParams = null;
		String[] sValues = null;
		
		int nIndex = sExpression.indexOf('?');
		// A leading '?' is rejected. With no '?', the whole text is the name and both arrays stay
		// null.
		if (nIndex > 0)
		{
			sName = sExpression.substring(0, nIndex);
			String[] sPairs = BigBadMama.split(sExpression.substring(nIndex + 1), '&');
			if (null != sPairs && sPairs.length > 0)
			{
				sParams = new String[sPairs.length];
				sValues = new String[sPairs.length];
				String[] sCurPair = null;
				
				for (int i = 0; i < sPairs.length; i++)
				{
					sCurPair = BigBadMama.split(sPairs[i], '=');
					// A pair without '=' becomes "" in both arrays, so each pair keeps its slot.
					// For example, "x?a=1&b" gives params {"a", ""} and values {"1", ""}. Only the
					// first two split parts are used.
					if (null != sCurPair && sCurPair.length >= 2)
					{
						sParams[i] = sCurPair[0];
						sValues[i] = sCurPair[1];
					}
					else
					{
						sParams[i] = "";
						sValues[i] = "";
					}
				}
			}
		}
		else if (nIndex == 0)
		{
			Trace.traceWarning("Invalid ssi expression: " + sExpression);
			return "";
		}

		SSIExecHandler execMgr = SSIExecHandler.getInstance();
		try
		{
			// The alias is looked up on the full text, query included. The reference check passes
			// only when getAlias returned a mapped String, and then the parameters parsed above
			// are kept.
			String sAlias = execMgr.getAlias(sExpression);
			if (sExpression != sAlias)
				sName = sAlias;
			return execMgr.eval(sName, sParams, sValues);
		}
		catch (Throwable expIgnored)
		{
			Trace.traceError("Exception while evaluating ssi expression: " +
				sExpression);
			expIgnored.printStackTrace();
		}
		return "";
	}

	/**
	 * "session." reads a status variable with its case kept. "unescape." evaluates the rest
	 * without JS escaping. Anything else is a lower-cased config variable. Prefixes are
	 * case-sensitive, and a bare prefix yields "".
	 */
	public static String evalVariable(String sVarName, boolean bEscapeResult)
	{
		String sVarValue = "";
		final String SESSION_PREFIX = "session.";
		final String CONFIG_PREFIX = "config.";
		final String UNESCAPE_PREFIX = "unescape.";

		if (null == sVarName)
			return "";
		
		if (sVarName.startsWith(SESSION_PREFIX))
		{
			if (sVarName.length() > SESSION_PREFIX.length())
			{
				String sStatusVar = sVarName.substring(SESSION_PREFIX.length()); 
				sVarValue = ms_statusMgr.getVar(sStatusVar);
			}
		}
		else if (sVarName.startsWith(UNESCAPE_PREFIX))
		{
			if (sVarName.length() > UNESCAPE_PREFIX.length())
			{
				// Cleared here too, so neither the inner nor the outer call escapes.
				bEscapeResult = false;
				String sSubVar = sVarName.substring(UNESCAPE_PREFIX.length());
				sVarValue = evalVariable(sSubVar, false);
			}
		}
		else
		{
			sVarName = sVarName.toLowerCase();
			sVarValue = ms_cfgMgr.getConfigVar(sVarName);
			// Conversion runs before masking. A masked value becomes "*" only when non-empty, so
			// an unset one stays "".
			if (AmIConvertUnicode2UTF8(sVarName)) 
				sVarValue = BigBadMama.getUTF8ConvertedString(sVarValue);	
			// protected and password values are masked
			if (ConfigNames.isProtectedOrPasswordVar(sVarName) && sVarValue.length() != 0)
				sVarValue = "*";
		}
		
		if (bEscapeResult)
			sVarValue = BigBadMama.escapeForJS(sVarValue);
		
		return sVarValue;
	}
	
	/**
	 * For choices {a, b} with b current, the script form gives "a?b|selected". The HTML form gives
	 * an <option> per choice, with selected on the one for b. The current value matches regardless
	 * of case.
	 */
	public static String evalChoice(String sVarName)
	{
		final String SCRIPT_VALUE_SELECTED = "{0}|selected";
		final String SCRIPT_VALUE = "{0}";
		final String HTML_VALUE_SELECTED = "<option selected value=\"{0}\">{0}</option>";
		final String HTML_VALUE = "<option value=\"{0}\">{0}</option>";
		final String SCRIPT_PREFIX = "__script__.";

		boolean bExpandForJS = false;

		if (null == sVarName)
			return "";
		
		if (sVarName.startsWith(SCRIPT_PREFIX))
		{
			bExpandForJS = true;
			if (sVarName.length() > SCRIPT_PREFIX.length())
				sVarName = sVarName.substring(SCRIPT_PREFIX.length());
			else
				sVarName = "";
		}
		
		if (sVarName.length() <= 0)
			return "";

		sVarName = sVarName.toLowerCase();
		PVector vecValues = ConfigurationChoice.getChoices(sVarName);
		if (null == vecValues || vecValues.size() <= 0)
			return "";
		
		String sCurValue = ms_cfgMgr.getConfigVar(sVarName);
		
		int nLines = vecValues.size();
		StringBuffer bufResult = new StringBuffer(256);
		boolean bSelected = false;
				
		for (int i = 0; i < nLines; i++)
		{
			if (sCurValue.equalsIgnoreCase(vecValues.toString(i)))
				bSelected = true;
			else
				bSelected = false;

			String sTemplate = SCRIPT_VALUE;
			if (bExpandForJS)
			{
				if (bSelected)
					sTemplate = SCRIPT_VALUE_SELECTED;
			}
			else
			{
				if (bSelected)
					sTemplate = HTML_VALUE_SELECTED;
				else
					sTemplate = HTML_VALUE;
			}
			String sLine = BigBadMama.replaceString(sTemplate, "{0}", vecValues.toString(i));
			// The '?' separator is used only in the script form. HTML options are joined directly.
			if (i > 0 && bExpandForJS)
				bufResult.append('?');
			bufResult.append(sLine);
		}

		return bufResult.toString();
	}
	
	private static boolean AmIConvertUnicode2UTF8(String sVarName)
	{
		// config variables whose values get converted to UTF-8
		String[] sConfigvar = {"rollingcontenttext", "meetingnametext"};		
		// The match ignores case, though the caller has already lower-cased the name.
		for(int i = 0; i<sConfigvar.length; i++){
			if (sConfigvar[i].equalsIgnoreCase(sVarName)) 
				return true;
		}
		return false;
	}

}
