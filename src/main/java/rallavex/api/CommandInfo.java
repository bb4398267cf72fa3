package rallavex.api;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Representation of a command that can be processed by the CommandProcessor
 * object.
 * <P>
 *
 */

public final class CommandInfo {

	/**
	 * The command sent to the CommandProcessor is invalid.
	 */
    public static final int INVALID_COMMAND = 200;
    
	/**
	 * The command sent to the CommandProcessor is a "getconfig" command.
	 */
    public static final int GET_CONFIG		= 201;
    
	/**
	 * The command sent to the CommandProcessor is a "setconfig" command.
	 */
    public static final int SET_CONFIG 		= 202;
    
	/**
	 * The command sent to the CommandProcessor is a "sendcommand" command.
	 */
    public static final int SEND_COMMAND 	= 203;
    
	/**
	 * The command sent to the CommandProcessor is a "getstatus" command.
	 */
    public static final int GET_STATUS 		= 204;
    
	/**
	 * The command sent to the CommandProcessor is a "setstatus" command.
	 */
    public static final int SET_STATUS 		= 205;
    
	/**
	 * The command sent to the CommandProcessor is a "senduimsg" command.
	 */
    public static final int SEND_UI_MSG 		= 206;
    
	/**
	 * The command sent to the CommandProcessor is a custom command.
	 */
	public static final int CUSTOM_COMMAND = 207;

	/**
	 * String version of the GET_CONFIG constant value.
	 */
    public static final String STR_GET_CONFIG		= "getconfig";
    
	/**
	 * String version of the SET_CONFIG constant value.
	 */
    public static final String STR_SET_CONFIG 	= "setconfig";
    
	/**
	 * String version of the SEND_COMMAND constant value.
	 */
    public static final String STR_SEND_COMMAND  = "sendcommand";
    
	/**
	 * String version of the GET_STATUS constant value.
	 */
    public static final String STR_GET_STATUS 	= "getstatus";
    
	/**
	 * String version of the SET_STATUS constant value.
	 */
    public static final String STR_SET_STATUS 	= "setstatus";
    
	/**
	 * String version of the SEND_UI_MSG constant value.
	 */
    public static final String STR_SEND_UI_MSG 	= "senduimsg";

    /**
     * Default upper bound on the parameter count when the command info gives no maximum; toString
     * also uses it as the initial buffer capacity.
     */
    private static final int MAX_NUM_PARAMS = 500;
	/**
	 * Zero-length array shared by every instance, so m_arrParams starts as an empty array rather
	 * than null.
	 */
	private static final String[] EMPTY_ARRAY = new String[0];

	// basic properties
    private int 	m_nCmdType			= INVALID_COMMAND;
	private String	m_sCmdType			= "";

	private boolean	m_bTranslateParams	= false;
	private boolean	m_bTranslateResults	= false;

	/**
	 * The command information references a command that only accessible via the
	 * local UI.
	 */
	private boolean	m_bInternalOnly		= false;

	// the minimum number of parameters required, or 0 (zero) if there is no
	//	minimum
    private int		m_nMinParams		= 0; // default, no minimum
    
	// the maximum number of parameters allowed
    private int		m_nMaxParams		= MAX_NUM_PARAMS; 

	// ---- replacable values ----
	// value to be substituted for in m_sResponse
	private String	m_sResponse			= ""; 	
	// value to be substituted for in m_sAction	
	private String	m_sAction	   		= ""; 

	// example: "getconfig 1 2 3 4"
	private String	m_sCommand	   		= ""; 
	/**
	 * Stays null unless a parameter vector reaches the constructor, even though m_arrParams is
	 * then an empty array.
	 */
	private String	m_sParams			= null; // example: "1 2 3 4"
	private String[] m_arrParams		= EMPTY_ARRAY; // example: { "1", "2", "3", "4" }

	// first word from GUI command string (MUST be null if nothing found)
	// if the command contains a main command, this value will be set to that
	//	command
	private String	m_sMainCmd			= null;

	// the expanded abbreviation, if this command came from AbbrevExpander,
	//  null otherwise
	private String  m_sExpandedAbbrev = null;

	// to determine if a command should be silenced in logging and writing
	// back response
	private boolean m_bIsSilent = false;
	
	// to determine if the response of a command should be propagated to the
	//	framework entries
	private boolean m_bPropageResponseDown = false;
	
	// flag to determine if we should substitute omitted parameters with their
	//	default values
	private boolean m_bAllowDefaultArgs = false;

	/**
	 * CommandInfo.substituteParamRefs function for producing dynamic response strings.
	 * <P>
	 * @param sData - Input string to manipulate.
	 * <P>
	 * @return Manipulated string with parameterized arguments translated. 
	 */
	protected  String substituteParamRefs( String sData ) {
		// Tokens are replaced in this order, and each check runs on the already substituted
		// string, so text inserted by an earlier token is searched again for the later ones. For
		// example, with main command "_pip" and one parameter, "$^=$#" becomes "pip=1".
		if ( sData.indexOf( "$*" ) >= 0 ) {
			sData = BigBadMama.replaceString( sData, "$*", m_sParams );
		}
		if ( sData.indexOf( "$^" ) >= 0 ) {
			sData = BigBadMama.replaceString( sData, "$^", getLogicalCmd(m_sMainCmd)  );
		}
		if ( sData.indexOf( "$@" ) >= 0 ) {
			sData = BigBadMama.replaceString( sData, "$@", getLogicalCmd(m_sCommand)  );
		}
		if ( sData.indexOf( "$#" ) >= 0 ) {
			// Counts array entries, including empty strings added by expandToMaxParams, not just
			// the parameters that were supplied.
			String sCount = new Integer( m_arrParams.length ).toString();
			sData = BigBadMama.replaceString( sData, "$#", sCount );
		}
		return sData;
	}

	/**
	 * Creates a CommandInfo object with an empty command and no parameters.
	 * <P>
	 * @param sCmdInfo - Formal string containing all associated command info.
	 */
	public CommandInfo( String sCmdInfo ) {
		// A null parameter vector leaves m_arrParams empty and m_sParams null. When sCmdInfo has
		// at least six fields, the empty command also makes the main command "".
		this( "", null, sCmdInfo );
	}

	/**
	 * Returns a minimal String representation of this CommandInfo object.
	 * <P>
	 * @return	A string representation of the current CommandInfo object.
	 */
	public String toString() {
		StringBuffer sRepr = new StringBuffer( MAX_NUM_PARAMS );
		sRepr.append( m_sMainCmd );
		sRepr.append( ':' );
		sRepr.append( ( m_bInternalOnly ? "T:" : "F:" ) );
		sRepr.append( ':' );
		sRepr.append( ( m_bTranslateParams ? "T:" : "F:" ) );
		sRepr.append( ':' );
		sRepr.append( ( m_bTranslateResults ? "T:" : "F:" ) );
		sRepr.append( ':' );
		sRepr.append( m_sParams );
		sRepr.append( ':' );
		sRepr.append( m_sResponse );
		sRepr.append( ':' );
		sRepr.append( m_sAction );
		return sRepr.toString();
		}

	/**
 	 * Creates an initialized CommandInfo object.
	 * <P>
	 * @param sCommand - Command name associated with this CommandInfo object.
	 * @param vecParams - Vector list of expected parameter arguments.
	 * @param sCmdInfo - Formal string containing all associated command info.
	 */
	public CommandInfo( String sCommand, PVector vecParams, String sCmdInfo ) {
		// Check to ensure that the specified command info was valid.

        if ( null == sCmdInfo ) {
            // A null info string leaves every field at its default: INVALID_COMMAND, no parameters
            // and a null main command. m_sCommand stays "" rather than sCommand.
            return;
        }
            
		// save the full command (including main command and parameters)
		m_sCommand = sCommand;

        // split the string at the comma delimiters into string array
        String[] sParts = BigBadMama.split( sCmdInfo, ',' );

        // Fields in order are: type, internal-only, translate params, translate results,
        // "min/max", response, and then the action. An abbreviation may come first. The action is
        // the rest of sCmdInfo after the response field, so it may itself contain commas.
        if ( sParts.length >= 6 ) { // legacy framework support

            // address the array index that will contain the command type
            int nField = 0;

            // check to see if the command information contains a Abbrev component: then the second
            // field is the type, not the internal-only flag (the count can't tell, as the action
            // may hold commas)
            if ( sParts.length >= 8 && !sParts[1].trim().equalsIgnoreCase( "true" ) && !sParts[1].trim().equalsIgnoreCase( "false" ) ) {
                // Every later field index shifts by one past this leading abbreviation.
                m_sExpandedAbbrev = sParts[nField++];
            }

        	// look for a space (e.g. "getstate 1 2")
			// we're expecting the main command to end at the first space we find, if a
			//	space is NOT found then the main command/action is the whole string
			// m_sCommand is the full command string (including the parameters - if any)
			// m_sMainCmd is the main command and/or action portion of the full command
			int nIndex = m_sCommand.indexOf( ' ' );
			// The test is > 0, not >= 0, so a leading space makes the whole string the main
			// command.
			if ( nIndex > 0 ) {
				m_sMainCmd = m_sCommand.substring( 0, nIndex );
			} else {
				m_sMainCmd = m_sCommand;
			}

	        // get the valid command type and case sensitive info
    	    //	based on bi-directional translation information by querying the string-command type table
	        m_nCmdType = getCmdType( sParts[nField] );
	        // The type is matched ignoring case, while the text itself is kept lowercased for
	        // getCustomCommand.
	        m_sCmdType = sParts[nField++].toLowerCase();
	        
	        // get flag for internal only command
	        m_bInternalOnly = rallavex.util.Math.atoiBoolean( sParts[nField++] );

	        // get flag for translate params (requires translator interface)
	        m_bTranslateParams = rallavex.util.Math.atoiBoolean( sParts[nField++] );

	        // get flag for translate results (requires translator interface)
	        m_bTranslateResults = rallavex.util.Math.atoiBoolean( sParts[nField++] );
	        
	
	        // get minimum and maximum number of allowed parameters
	        String[] sMinMax = BigBadMama.split( sParts[nField++], '/' );
	        // "1/3" gives min 1 and max 3. A lone "2" sets only the minimum and leaves the maximum
	        // at MAX_NUM_PARAMS.
	        m_nMinParams = rallavex.util.Math.atoi( sMinMax[0] );
	        if ( 2 == sMinMax.length ) {
	            m_nMaxParams = rallavex.util.Math.atoi( sMinMax[1] );
	        }
        	
			
			// The supplied parameters are copied before any padding, so they keep the first
			// positions.
			if ( null != vecParams ) {
				m_arrParams = new String[vecParams.size()];
				vecParams.copyInto( m_arrParams );
				m_sParams = vecParams.toListString( ' ' );
			}

			// all parameters are optional, pad up to the defined maximum
			if ( m_nMinParams == 0  &&  sMinMax.length == 2 ) {
				// Padding happens only for an explicit "0/y" range: with "0/3", {"a"} becomes
				// {"a","",""}. m_sParams keeps the unpadded text.
				expandToMaxParams();
			}
        
	        // obtain the response format translation string and store
	        m_sResponse = substituteParamRefs( sParts[nField] );
			
			// skip past above terms in the command info line of text: the action starts after the
			// comma that ends the response field
			int nRest = 0;
			for ( int i = 0; i <= nField; i++ ) {
				int nComma = sCmdInfo.indexOf( ',', nRest );
				nRest = ( nComma < 0 ) ? sCmdInfo.length() : nComma + 1;
			}
			m_sAction = sCmdInfo.substring( nRest );
			// The response and the action are substituted once, here. Later changes to the
			// parameters or the main command do not update them.
			m_sAction = substituteParamRefs( m_sAction );

		} else { // this is an unsupported legacy framework entry
		    // With fewer than six fields only a warning is traced. The type stays INVALID_COMMAND,
		    // and the main command is still null when the warning is built.
		    reportUnsupportedFrameworkEntry();
		}
	}

	/**
	 * Retrieves the type of command represented by this object.
	 * The types are:
	 *		GET_CONFIG      (getconfig)
	 *		SET_CONFIG      (setconfig)
	 *		SEND_COMMAND    (sendcommand)
	 *		GET_STATUS      (getstatus)
	 *		SET_STATUS      (setstatus)
	 *		SEND_UI_MSG     (senduimsg)
	 *		CUSTOM_COMMAND  (any other command)
	 *		INVALID_COMMAND (invalid command)
	 * <P>
	 * @return Type of command represented by this object.
	 */
	public int getType() {
		return m_nCmdType;
	}

	/**
	 * Retrieves the custom command str representation 
	 * 
     * @return custom command str representation.
     */
	public String getCustomCommand(){
		return m_sCmdType;
	}
	
	/**
	 * Determines if the command is for internal device use only.
	 * <P>
	 * @return Returns true if the CommandInfo object references an internal
	 * only command, otherwise false.
	 */
	public boolean isInternalOnly() {
		return m_bInternalOnly;
	}

	/**
	 * Retrieves the minimum number of command arguments required for this
	 * CommandInfo object. 
	 * <P>
	 * @return Minimum number of arguments required.
	 */
	public int getMinParams() {
		return m_nMinParams;
	}

	/**
	 * Obtains the command string object's action value.
	 * NOTE: the action string is what also known as the left hand side
     * right hand side of the expression
	 *
	 * The left side of an assignment operator ('=') represent the action.
	 * This value represents the hardware configuration variable that is
	 * to be set.
			Examples:
				dmtv=$^ 0==0 ->	$*
				dmtv=$^ 0!=0 ->	Disable
				dmtv=$^ 1==0 ->	Disable
				dmtv=$^ 1!=0 ->	$*
				e2_h221_num=$0 ->		A7
				pip=$^ on=1 ->		called.set(_pip 1)
				farend=$^ get=1 ->	_get_farend
	 *
	 * <P>
	 * @return Current value of CommandInfo object's action string.
	 */
	public String getActionString() {
		return m_sAction;
	}

	/**
	 * Retrieves the full command associated with current CommandInfo object,
	 * without a leading underscore.
	 * <P>
	 * @return Command string.
	 */
	public String getCommand() {
		// Strips one leading underscore from the full command, parameters included.
		return getLogicalCmd(m_sCommand) ; 
	}
	
	/**
	 * Retrieves the main command raw string associated with the CommandInfo object.
	 * <P>
	 * @return Actual CommandInfo internal command string.
	 */
	public String getRawCommand() {
		return m_sCommand;
	}

	/**
	 * Retrieves an array of all the stored parameters, or an empty array of
	 * type String if no parameters are present.
	 * <P>
	 * @return String array of parameters.
	 */
	public String[] getParamsArray() {
		// Returns the internal array itself, so changes made by a caller alter this object's
		// parameters.
		return m_arrParams;
	}

	/**
	 * Retrieves a string representation of the CommandInfo parameters, or null
	 * if no parameters are present.
	 * <P>
	 * @return String representation of the CommandInfo parameters.
	 */
	public String getParamString() {
		return m_sParams;
	}

	/**
	 * Retrieves the response string of the current CommandInfo object.
	 * <P>
	 * @return Response format string.
	 */
	public String getResponse() {
		return m_sResponse;
	}
	
	/**
	 * Returns flag for silent logging and responses
	 * @return true or false
	 */
	public boolean isSilent(){
		return m_bIsSilent;
	}
	
	/**
	 * Gets flag if params should be translated
	 * @return true or false
	 */
	public boolean shouldTranslateParams(){
		return m_bTranslateParams;
	}
	
	/**
	 * Checks if the return value should be translated from one string value to another
	 * @return true or false
	 */
	public boolean shouldTranslateResults(){
		return m_bTranslateResults;
	}

	/**
	 * Set how the object responds to internal messages.
	 * <P>
	 * @param bFlag - respond silently(true)/respond normally(false)
	 */
	public void setSilenceFlag( boolean bFlag ) {
		m_bIsSilent = bFlag;
	}
	
	/**
	 * Set how the results should be translated.
	 * <P>
	 * @param bTranslate - translate results(true)/do not translate results(false)
	 */
	public void setResultTranslationFlag( boolean bTranslate ) {
		m_bTranslateResults = bTranslate;
	}
	
	/**
	 * Sets the main command associated with this object.
	 * <P>
	 * @param sMainCmd - Main command name string object.
	 */
	public void setMainCommand(String sMainCmd) {
		// Does not recompute m_sResponse or m_sAction, whose "$^" was already replaced in the
		// constructor.
		m_sMainCmd = sMainCmd;
	}

	/**
	 * Obtains main command associated with this CommandInfo object.
	 * @return Main command name string object.
	 */
	public String getMainCommand() {
		return getLogicalCmd(m_sMainCmd);
	}
	
	/**
	 * Inserts non-main arguments as actual command arguments.
	 * <P>
	 * @return True if arguments inserted successfully, otherwise false.
	 */
	public boolean insertNonMainCommandsAsArgs() {
		// Words after the first in the full command are placed in front of the existing
		// parameters: "pip on 2" with {"x"} gives {"on","2","x"}. With no such words this returns
		// false and changes nothing. m_sParams, the response and the action are left as they were.
		boolean bResult = false;
		String[] sCmdParts = BigBadMama.split(m_sCommand,' ');
	 	int nCmdParts = sCmdParts.length-1;
	 	if (nCmdParts > 0 ) {
	 		String[] oldParams = m_arrParams;
	 		int nOldParams = m_arrParams.length;
			m_arrParams = new String[oldParams.length+nCmdParts];
			for (int i=0;i<nCmdParts;++i) {
				m_arrParams[i] = sCmdParts[i+1];
			}			
			for (int i=0;i<nOldParams;++i) {
				m_arrParams[nCmdParts+i] = oldParams[i];
			}
			oldParams = null;
			bResult = true;
	 	}
	 	return bResult;
	}
	
	/**
	 * Retrieves raw main command string object associated with current 
	 * CommandInfo object.
	 * <P>
	 * @return Raw main command name string object.
	 */
	public String getRawMainCommand() {
		return m_sMainCmd;
	}

	/**
	 * Determines the type of command represented is based on sCmd string
	 * object.
	 * <P>
	 * @param sCmd - Command string.
	 * <P>
	 * @return Type of command represented by this object string.
	 */
	public static int getCmdType( String sCmd ) {
		
		// Null or empty text is INVALID_COMMAND. Any other text that matches no known name is
		// CUSTOM_COMMAND, so every non-empty string has a valid type.
		int nResult = INVALID_COMMAND;
        if ( null == sCmd  ||  sCmd.length() <= 0 ) {
			nResult = INVALID_COMMAND;
        } else if ( sCmd.equalsIgnoreCase(STR_GET_CONFIG) ) {
			nResult = GET_CONFIG;
        } else if ( sCmd.equalsIgnoreCase(STR_SET_CONFIG) ) {
			nResult = SET_CONFIG;
        } else if ( sCmd.equalsIgnoreCase(STR_SEND_COMMAND) ) {
			nResult = SEND_COMMAND;
        } else if ( sCmd.equalsIgnoreCase(STR_GET_STATUS) ) {
			nResult = GET_STATUS;
        } else if ( sCmd.equalsIgnoreCase(STR_SET_STATUS ) ) {
			nResult = SET_STATUS;
        } else if ( sCmd.equalsIgnoreCase(STR_SEND_UI_MSG ) ) {
			nResult = SEND_UI_MSG;
        } else {
			// all other command types are considered custom
			nResult = CUSTOM_COMMAND;
		}
		return nResult;
	}

	/**
	 * Returns a string-translated action string.
	 * <P>
	 * @param translator
	 *            the translator to use to translate the parameters
	 * @param bReplaceNullsWithSource
	 *            if true, untranslated parameters are replaced with their
	 *            source values, otherwise null is returned for them
	 * @return The translated string. If the translation cannot be performed
	 *         because no translator is present, the string is returned 
	 */
	public String getTranslatedAction(  IValueTranslator translator, boolean bReplaceNullsWithSource ) {
		return getTranslatedActionEx( translator, bReplaceNullsWithSource, m_sAction );
	}
	
	/**
	 * Retrieves a string-translated action string from a 
	 * CommandInfo object based on the IValueTranslator object.
	 * <P>
	 * @param translator - Value translator that will transform value.
	 * @param bReplaceNullsWithSource - false = return null if any null entries. 
	 * true means to replace nulls with source values.
	 * @param sToTranslate -  Key to use in dynamic string creation.
	 * <P>
	 * @return Dynamically created string based on the argument parameterization
	 * specified.
	 */
	public String getTranslatedActionEx( IValueTranslator translator, boolean bReplaceNullsWithSource, String sToTranslate) {
		
		// Without the translate flag or a translator, the raw parameters are formatted in. With no
		// parameters, or when translation returns null or an empty array, the string comes back
		// untouched.
		String sResult = sToTranslate;
		
		String[] params = getParamsArray();
		if ( m_bTranslateParams  &&  null != translator ) {
			
			String[] paramsTranslated = translator.translateParams( getMainCommand(),params);
			if ( null != paramsTranslated  &&  paramsTranslated.length > 0 )  {
			
				boolean bContinue = true;
				for (int i=0;i<paramsTranslated.length;++i) {
					if (null == paramsTranslated[i]) {
						if (!bReplaceNullsWithSource) {
							// One untranslated entry makes the whole result null rather than a
							// partly translated string.
							sResult = null;
							bContinue = false;
							break;
						} 
						// Falls back to the source value at the same index, which must exist in
						// params.
						paramsTranslated[i]=params[i];
					}
				}
				if (bContinue) sResult = APIFormatter.format( sToTranslate, paramsTranslated );
			}
		} else {
			if ( null != params  &&  params.length > 0 ) {
				sResult = APIFormatter.format( sToTranslate, params );
			}
		}
		return sResult;
	}

	/**
	 * Sets the response string for the CommandInfo object.
	 * <P>
	 * @param sResponse - Response format string.
	 */
	public void setResponse( String sResponse ) {
	    // Null is ignored, so this setter never makes the response null.
	    if ( null != sResponse ) {
    		m_sResponse = sResponse;
	    }
	}

	/**
	 * Determines if object has enough parameters to complete the command.
	 * <P>
	 * @return True if command contains enough parameters, otherwise returns false.
	 */
	public boolean hasEnoughParams() {
		boolean bResult = true;
		// A minimum of 0 means no minimum, and then any count, even an empty array, is enough.
		if ( m_nMinParams > 0 ) {
			String[] sParams = getParamsArray();
			if ( null == sParams  || m_nMinParams > sParams.length ) {
				bResult = false;
			}
		}
		return bResult;
	}

	/**
	 * Determines if command being processed has more than maximum number of
	 * allowed parameters.
	 * <P>
	 * @return True if command contains more than the maximum number of
	 * allowed parameters, otherwise false.
	 */
	public boolean hasMoreParams() {
		int nParamCount = ( null == m_arrParams ? 0 : m_arrParams.length );
		// Strictly greater, so exactly m_nMaxParams entries is allowed.
		return nParamCount > m_nMaxParams;
	}

	/**
	 * Padds out any command so it has the maximum number of parameters
	 * 
	 * @return Returns true if command was made longer, returns 
	 * false if the command did not need to be made longer.
	 */
	public boolean expandToMaxParams() {
		boolean bResult = false;
		// Pads with empty strings up to m_nMaxParams: max 4 turns {"a"} into {"a","","",""}.
		// Nothing changes when the array is already long enough or when min equals max. With the
		// default maximum the array grows to 500 entries.
		if ( m_nMaxParams > m_arrParams.length && m_nMinParams != m_nMaxParams ) {
			PVector tmp = new PVector(m_nMaxParams);
			for (int i=0;i<m_nMaxParams;++i)	{
				if ( i < m_arrParams.length ) {
					tmp.add(m_arrParams[i]);	
				} else { 
					tmp.add(new String(""));
				}
			}
			if (tmp.size() > m_arrParams.length) {
				String[] newParams = new String[tmp.size()];
				tmp.copyInto(newParams);
				m_arrParams = newParams;
				bResult = true;
			}
		} 
		return bResult;
	}
	
	
	/**
	 * Flags and determines whether expanded command response value should
	 * be propagated to subsequent command entries.
	 * <P>
	 * @param bPropagate - if set to true, propagate current response values down.
	 */
	public void propagateResponseDown(boolean bPropagate) {
		m_bPropageResponseDown=bPropagate;
	}
	
	/**
	 * Checks flag to determine whether expanded command response value should
	 * be propagated to subsequent command entries.
	 * <P>
	 * @return True if current response values should be propagated down.
	 */
	public boolean shouldPropagateResponse() {
		return m_bPropageResponseDown;
	}

	/**
	 * Reports that a framework watchlist entry is unsupported and requires
	 * attention.
	 */
	public void reportUnsupportedFrameworkEntry() {
		Trace.traceWarning( "internal: please update legacyparams.txt for command \"" + this.getMainCommand() + "\"" );
	}
	
	/**
	 * Returns a logical command from a given command token.
	 * <P>
	 * @param sCmdToken - command string.
	 * <P>
	 * @return Logical command extracted from token if present, or command token otherwise.
	 */
	private String getLogicalCmd( String sCmdToken ) {
		String sResponse = sCmdToken;
		// Only one underscore is removed, so "__x" gives "_x". Null and "" come back unchanged.
		if (null != sResponse && sResponse.length() > 0 && sResponse.charAt(0) == '_') {
			sResponse = sResponse.substring(1);
		}
		return sResponse;
	}
	
	
	/**
	 * Non-null only when the command info began with an abbreviation.
	 */
	String getUnabbreviatedCmd() {
		return m_sExpandedAbbrev;
	}
}
