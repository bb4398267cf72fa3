package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Static helpers for expanding $[name] config variables and %[name] status variables, quoting and
 * unquoting parameters, and inverting toggle values.
 */
public final class APIUtils
{
    private static final int N_STARTING_LEN = 20;
    private static final int N_STARTING_ARG_VEC_SIZE = 6;

    public APIUtils()
    {
        // nothing to init
    }

    /* Static versions of substituteVars
     * to be called by any class that needs to work
     * with config and status vars.
     */
    public static String substituteVars(final String sData)
    {
    	return substituteVars(sData,false,null,null);
    }
    
    
    /**
     * Config variables are expanded first, then status variables are expanded in that result. A
     * config value that contains %[x] therefore has x filled in from status. Without a translator,
     * values are substituted as read.
     */
    public static String substituteVars(final String sData, boolean bTranslate,
    									final String sMainCmd, final IValueTranslator translator) {
        String sResult = sData;

        if (null == sData) {
        	return null;
        }
        
        if (null==translator){
        	//does not have a translator
        	//override translate flag
        	bTranslate = false;
        }
        char chPercent= 0x25;//chPercent='%'
        char chLBracket =0x5b;//chLBracket='['
        char chRBracket =0x5d;//chRBracket=']'
        char chDollar =0x24;//chDollar='$'

        ////////////////////////////////////////////////
        // config vars have form $[varname]           //
        ////////////////////////////////////////////////
        if (sData.indexOf("$[") >= 0) {
            // Names come back distinct, and each replaceString call replaces every occurrence, so
            // a variable used twice is looked up once.
            String[] sCfgVarList = getVarList(sData, "$[");
            if ( (null!=sCfgVarList) && (sCfgVarList.length>0)) {
                ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

                // got some config vars
                for (int i = 0; i < sCfgVarList.length; i++) {
                    String sVarName = sCfgVarList[i];
                    // Nested variables inside a name are resolved before lookup. For "$[line$[n]]"
                    // with n set to 2, the lookup key is "line2".
                    String sVarEvaled = substituteVars(sVarName,false,sMainCmd,translator);

                    String sValue = cfgMgr.getConfigVar(sVarEvaled);
                    String sTemp = sValue;
                    // Empty values are never passed to the translator.
                    if (bTranslate && sValue.length()>0) {
                    	sValue = translator.translateResult(sMainCmd, sValue);

                    	//translation fail, retrieve orig value
                    	if (null==sValue) {
                    		// A null from the translator keeps the untranslated value instead of
                    		// substituting null.
                    		sValue = sTemp;
                    	}
                    }
                    StringBuffer sbToken = new StringBuffer();
                    sbToken.append(chDollar);
                    sbToken.append(chLBracket);
                    // The token is built from the raw name, not the evaluated one, because the raw
                    // form is what appears in the text.
                    sbToken.append(sVarName);
                    sbToken.append(chRBracket);

                    // replace every occurence of $[varname] with current value
                    sResult = BigBadMama.replaceString(sResult, sbToken.toString(), sValue);
                }
            }
        }

        /////////////////////////////////////////////
        // status vars have form %[varname]        //
        /////////////////////////////////////////////
        if (sResult.indexOf("%[") >= 0) {
            // Scans sResult rather than sData so that %[...] brought in by config values is also
            // expanded.
            String[] sStatusVarList = getVarList(sResult, "%[");
            if ( (null != sStatusVarList) && ( sStatusVarList.length > 0)) {
                StatusVarManager statusMgr = StatusVarManager.getInstance();

                // got some status vars
                for (int i = 0; i < sStatusVarList.length; i++) {
                    String sVarName = sStatusVarList[i];
                    String sValue;
                    try{
                    	String sVarEvaled = substituteVars(sVarName,false,sMainCmd,translator);
                        sValue = statusMgr.getVar(sVarEvaled);
                    	String sTemp = sValue;
                        if (bTranslate && sValue.length()>0) {
                        	sValue = translator.translateResult(sMainCmd, sValue);

                        	//translation fail, retrieve orig value
                        	if (null==sValue) {
                        		sValue = sTemp;
                        	}
                        }
                    } catch(ExceptionTranslateValueExtension expTranslate){
                    	// at least need to display something 
	 				    sValue = expTranslate.getTranslatedValue(sMainCmd, translator);
	 				    if (null == sValue) { // just in case
	 					    sValue = "null";
	 				    }    	
                    }
                    StringBuffer sbToken = new StringBuffer();
                    sbToken.append(chPercent);
                    sbToken.append(chLBracket);
                    sbToken.append(sVarName);
                    sbToken.append(chRBracket);

                    sResult = BigBadMama.replaceString(sResult,sbToken.toString(), sValue);
                }
            }
        }
        return sResult;
    }

    /**
     * Internal method to find the proper start of a token
     * indicating the sub-token [ within the term.
     *
     * Examples:
     *    term[sub]
     *    term[$[sub]]
     *
     * @param sExpr the expression to check
     *
     * @return always -1
     */
    private int findStart(String sExpr)
    {
        final char BRACKET = 0x5b; // '['

        int rc = -1;
        int pos = sExpr.indexOf(BRACKET);

        if (pos > 0) {
            char ch = sExpr.charAt(pos - 1);

        }
        sExpr.indexOf("%[");
        sExpr.indexOf("$[");
        return rc;
    }

    /**
     * Internal method to get list of any variables
     * within the string. The result list will be all found
     * vars with no leading token ($[ or %[).
     * Duplicate variables will be removed, so list is distinct.
     *
     * @param sData if the string to be checked for vars
     * @param chPrefix the leading '$[' or '%[' for var search.
     *
     * @return a string array containing each variable, or null if none found
     */
    public static String[] getVarList(final String sData, final String chPrefix)
    {
        // Collects the names found after each prefix. For each name, the scan starts past the
        // two-character prefix and stops at its matching ']'.
        String[] sVarList = null;
        PVector vecVars = new PVector(N_STARTING_ARG_VEC_SIZE);

        if (null != sData) {
            // check for first var indicator
            int nIndex = sData.indexOf(chPrefix);
            String sVarName;
            int nEndIndex;
            int nIndexNestedStart;
            int nLen = sData.length();

            while (nIndex >= 0) {
                try {
                    // find end of variable and isolate
                    nEndIndex = sData.indexOf("]", nIndex + 2);
                    if (nEndIndex >= 0) {
                        // check for nested [..]
                        nIndexNestedStart = sData.indexOf("[", nIndex + 2);
                        // Each '[' that opens before the current ']' pushes the end to the next
                        // ']'. For "$[a$[b]]", the first ']' is at 6 and the '[' at 4 lies before
                        // it, so the end moves to 7 and the name is "a$[b]".
                        while (nIndexNestedStart > 0 && nIndexNestedStart < nEndIndex) {
                            // When the current ']' is the last character, no later ']' can close
                            // the nesting. The name is then treated as unterminated.
                            if (nEndIndex >= nLen - 1) {
                                nEndIndex = -1;
                                break;
                            }
                            nEndIndex = sData.indexOf("]", nEndIndex + 1);
                            nIndexNestedStart = sData.indexOf("[", nIndexNestedStart + 1);
                        }
                        // An unterminated name takes the rest of the string.
                        if (nEndIndex<0) {
                            // no ending ], store rest of thing
                            sVarName = sData.substring(nIndex + 2);
                        } else {
                            sVarName = sData.substring(nIndex + 2, nEndIndex);
                        }
                    } else {
                        // no ending ], store rest of thing
                        sVarName = sData.substring(nIndex + 2);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    sVarName = null;
                    nEndIndex = -1;
                }

                // store any found var
                if (null != sVarName) {
                    // "$[]" gives an empty name and is skipped. Repeated names are stored once.
                    if ( (sVarName.length() > 0) && (vecVars.indexOf(sVarName) < 0)) {
                        // won't store any empty var names or duplicates
                        vecVars.add(sVarName);
                    }
                }

                // see if there are any more
                if (nEndIndex >= 0 && (nEndIndex < nLen - 1)) {
                    nIndex = sData.indexOf(chPrefix, nEndIndex + 1);
                } else {
                    nIndex = -1;
                }
            }

            // store found vars in array
            if( vecVars.size()>0 ) {
                // Returns null rather than an empty array when nothing is found, so callers check
                // for null.
                sVarList = new String[vecVars.size()];
                vecVars.toArray(sVarList);
            }
            vecVars = null;
        }

        return sVarList;
    }

    /**
     * Return a quoted version of the specified value.
     * This includes the param delimiters around the string if needed.
     *
     * @param sValue               string input value
     *
     * @return a possibly quoted version (if nec.) of the string value.
     */
    public static String quoteString(final String sValue)
    {
        String sResult = sValue;
        if (null == sValue) {
            return null;
        }

        // quotes around the string if there are spaces in it
        if (sValue.length() <= 0) {
            // empty string is quoted
            sResult = "\"\"";
        } else {
            // maybe a potential params - need quotes?
            char chStart = sValue.charAt(0);
            // Only values with a space are wrapped. A value that starts with ' or " counts as
            // already quoted and is left as is. Embedded quotes are not escaped.
            if ( (sValue.indexOf(' ') >= 0) &&
                 (chStart != '\"') && (chStart != '\'')) {
                StringBuffer sbValueOut = new StringBuffer();
                sbValueOut.append('\"');
                sbValueOut.append(sValue);
                sbValueOut.append('\"');
                sResult = sbValueOut.toString();
            }
        }
        return sResult;
    }

    /**
     * Returns suitable (quoted) params.
     *
     * @param params               array of string params to check
     *
     * @return a possibly quoted array of string values.
     */
    public static String[] quoteStrings(String[] params)
    {
       // The array is changed in place, and the same array is returned.
       String[] sResult = params;

        if (null != params) {
            for (int i = 0; i < params.length; i++) {
                params[i] = quoteString(params[i]);
            }
        }
        return sResult;
    }

    public static boolean modifyAutoExecList(IAPIClient objClient, final String sCmd, boolean bAdd)
    {
        // Returns false only for a null client or an empty command. True means the request was
        // passed on to the client.
        boolean bResult = true;
        String sClientCmd;

        if ( (null != objClient) && ( (sCmd != null) && (sCmd.length() > 0))) {

            if (bAdd) {
                sClientCmd = "addcmdtoautoexec";
            } else {
                sClientCmd = "removecmdfromautoexec";
            }

            objClient.onClientCommand(sClientCmd, sCmd);
        } else {
            bResult = false;
        }

        return bResult;
    }

    /**
     * Internal method to get variable's value
     * within the string.
     *
     * @param sExpr the expression to evaluate
     *
     * @return either the var (for status/conf)
     *         or the expr itself if not var
     */
    public static String evalExpression(String sExpr) throws ExceptionTranslateValueExtension
    {
        String sResult = sExpr;
        if ( (null != sExpr) && (sExpr.length() > 0)) {
            char chFirst = sExpr.charAt(0);

            // The first character picks the source, and the rest of the string is the variable
            // name. Other input is returned unchanged.
            if ('$' == chFirst) {
                // config var
                ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
                sResult = cfgMgr.getConfigVar(sExpr.substring(1));
            } else {
                if ('%' == chFirst) {
                    // status var
                    StatusVarManager statusMgr = StatusVarManager.getInstance();
                    sResult = statusMgr.getVar(sExpr.substring(1));
                } else if ('!' == chFirst) { 
                	
                	// toggle expression: the result is the inverse
                	// of the (possibly evaluated) value
                	
                	char nextChar = sExpr.charAt(1);
                	
                	// "!$name" or "!%name" first reads the variable, then inverts its value. For
                	// example, "!%mute" with mute set to "on" gives "!on" and then "Off".
                	if ( ('%' == nextChar) || ('$' == nextChar)) {
                		sExpr= evalExpression(sExpr.substring(1));
                		//recursive
                	}
                	String sExpr2 ;
                	sExpr2= new StringBuffer().append('!').append(sExpr).toString();
                    sResult = evalToggleExpr(sExpr2);
      		
                }
            }
        }
        return sResult;
    }

    
    /**
     * Internal method to invert a toggle expression.
     *
     * @param sExpr the expression to evaluate,
     *		      sExpr  is like !var
     *
     * @return the opposite of var (e.g. !On gives Off),
     *         or the expression itself if not known
     **/
    public static String evalToggleExpr(final String sExpr) 
    {
        String sResult = sExpr;
        final String CHAR_STR_EMPT = "";

        // Each pair maps a value to its opposite. Matching ignores case, and the result uses the
        // capitalisation shown here.
        String[][] sPairs
            = {{"True", "False"}, {"False", "True"},
               {"On", "Off"}, {"Off", "On"}, {"Yes", "No"}, {"No", "Yes"}};

        if ('!' != sExpr.charAt(0)) // not toggle expr, and quit function
        { return sResult; }

        String sAfterRemove = sExpr.substring(1); //remove !, sExpr[1]
        String sCurValue = CHAR_STR_EMPT; 
        int nLen = sPairs.length;

		for (int i = 0; i < nLen; i++) {
            sCurValue = sPairs[i][0];
            if (sCurValue.equalsIgnoreCase(sAfterRemove)) {
				// A value not in the table is returned unchanged, with its leading '!'.
				sResult = sPairs[i][1];
				break;
            }
        }
  
        return sResult;
    }
	

	/**
     * Return an unquoted version of the quoted string
     *
     * @param sInput               input string possibly w/quotes
     *
     * @return an unquoted version of the string
     */
    public static String unquoteString(String sInput)
    {
        String rc = sInput;
        if (null != sInput) {
            int nLength = sInput.length();
            // Only a pair of double quotes is removed. Single quotes and a lone '"' are left, so a
            // value that quoteString leaves as 'a b' comes back with its single quotes.
            if (nLength >= 2) {
                if ( ( ('\"' == sInput.charAt(0)) &&
                       ('\"' == sInput.charAt(nLength - 1)))) {
                    // remove quotes
                    rc = sInput.substring(1, nLength - 1);
                }
            }
        }
        return rc;
    }

    /**
     * Returns whether current build is a release or hf build
     * based on the system software version.
     */
    public static boolean isReleaseBuild()
    {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

        String sVersion = cfgMgr.getConfigVar("systemsoftwareversion");
        if( (sVersion==null) || (sVersion.length()==0) ) {
            return false;
        }
        else {
            // Both checks are case-sensitive substring matches anywhere in the version text.
            int nReleasePos = sVersion.indexOf("Release");
  	    int nHFPos = sVersion.indexOf("HF");    
            boolean bResult = false;
            if (nReleasePos >= 0 || nHFPos >= 0) {
                bResult = true;
            }
            return bResult;
        }
    }

}
