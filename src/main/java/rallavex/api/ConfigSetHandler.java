package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * ConfigSetHandler class
 * accepts commands to update the framework with settings.  This hard codes the
 * internal "setconfig" framework.  The "setconfig" command manipulates the framework such
 * that dynamic configuration of the framework can be performed.
 * <P>
 *
 */
class ConfigSetHandler extends ConfigHandler {
	
	/**
	 * Handles the "setconfig" command in general. This particular command
	 * auto-magically handles the configuration commands of the framework without
	 * much "typing" (no source code modifications required).
	 * <P>
	 * This command allows "manual" type commands to be formulated against
	 * the framework. This is a direct call to change the hardware or
	 * configuration or operation of the device. Note: while these commands
	 * are normally reserved for the "getconfig" command, this is a complete
	 * override and will force setting of a configuration via a reference
	 * to variables. When a reply is formed, the reply can be based on this
	 * same set of commands if additional configuration parameters are required
	 * to be obtained in conjunction with setting the values.
	 * <P>
	 * @param processor - Current implemented processor class object.
	 * @param cmdInfo - Command processor state information (e.g. current
	 * received command information).
	 * @param objClient - IAPIClient implementation interface class object.
	 * <P>
	 * @return True if implementation was processed successfully, otherwise false.
	 */
	public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient) {

		// Applies each "var=value" of the '|'-separated action in order. If a step fails, the
		// variables already set are restored from values read just before each set.
		boolean bReportGeneralFailure = false;
		boolean bResult = false;

		String sMainCmd = cmdInfo.getMainCommand();

		// expand the current command object so that the number of parameters
		//	includes all defined parameters
		cmdInfo.expandToMaxParams();
		
		// first translate entire string if specified
		String sAction = cmdInfo.getTranslatedAction( processor, true );

		// then substitute values into that translated string
		sAction = APIUtils.substituteVars( sAction, false, sMainCmd, processor );
		
		// if Action is null then we didn't want it translated, we will reply with proper error
		if ( null != sAction ) {

			// "a=1|b=2" gives two expressions. All three arrays are sized to the expression count
			// so one index lines up across them.
			String[] sDoSets = BigBadMama.split( sAction, '|' );
			int nCount = sDoSets.length;

			ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

	        String[] sConfigVars = new String[nCount];;
    	    String[] sConfigCurrentValues = new String[nCount];;
        	String[] sConfigNewValues = new String[nCount];;

        	// iterate through the set expressions of the action
    		int nPos = 0;
    		while ( nPos < nCount ) {
                // get next expression to evaluate, then save current value
        	    //	in case we fail and have to rollback the set operations
                String[] sExpression = splitEquals( sDoSets[nPos] );
                if ( 2 != sExpression.length ) {
                    bReportGeneralFailure = true;
                    break;
                }
                if ( null == sExpression[0] ) {
                	bReportGeneralFailure = true;
                    break;
                }

                // Read before the set so rollback can restore it. This is also read for the
                // failing expression, but rollback starts below nPos.
                sConfigCurrentValues[nPos] = cfgMgr.getConfigVar( sExpression[0] );
                
                if ( null == sExpression[1] ) {
                	bReportGeneralFailure = true;
                    break;
                }
                // set the configuration settings
                sConfigVars[nPos] = sExpression[0];
                sConfigNewValues[nPos] = translateValueToken(sExpression[1], sMainCmd, processor);
                if ( cfgMgr.setConfigVar( sConfigVars[nPos], sConfigNewValues[nPos], false, objClient.getConfigFeedbackObject() ) ) {
						
						// The translated text replaces the value only for the reply; the variable
						// keeps the untranslated value.
						if (cmdInfo.shouldTranslateResults()) {
							String sTemp= processor.translateResult(sMainCmd, sConfigNewValues[nPos]);
							if (null != sTemp) {
								sConfigNewValues[nPos] = sTemp;
							}					
							sExpression = null;
						}
						
						// nPos advances only after a successful set, so on leaving the loop it
						// counts the expressions applied.
						nPos++;
                } else {
						
					
					// If Configuration Beam Feedback has a custom reply we will use that
					String sResults = objClient.getConfigFeedbackObject().getCurrentMessage();
					
					// Otherwise we'll use the command's default error message
					if ("".equals(sResults)) {
						// An empty feedback message falls back to the illegal-params reply. This
						// is the only reply written for a failed set.
						sResults = processor.getMsgForIllegalParams(cmdInfo);
					}					
					
					// Set the Reply to the Client
					objClient.writeResponse(cmdInfo,sResults);
					break;
                }
            }
    		
    		// Any break leaves nPos short of nCount. Entries nPos-1 down to 0 are restored, newest
    		// first.
    		if ( nPos != nCount) {

            	// Set back things as they were:
            	//
            	for ( int j = nPos-1; j >= 0; j-- ) {
                	if ( null != sConfigVars[j] ) {
	                    if ( !cfgMgr.setConfigVar( sConfigVars[j], sConfigCurrentValues[j], false, objClient.getConfigFeedbackObject() ) ) {
    	                    Trace.traceWarning( "Failed to restore previous config variable values in setconfig, command:" + cmdInfo.getMainCommand() );
        	            }
            	    }
            	}
        	} else {
        		// quote the newly set values, if set attempt succeeded
				APIUtils.quoteStrings( sConfigNewValues ); 
				// The quoted new values fill the response placeholders in expression order: {0} is
				// the first value set.
				String sResponse = APIUtils.substituteVars( cmdInfo.getResponse(), cmdInfo.shouldTranslateResults(), sMainCmd, processor );
				sResponse = APIFormatter.format( sResponse, sConfigNewValues );
            	// With a null formatted response nothing is written and false is returned, yet the
            	// new values stay set.
            	if ( null != sResponse ) {
            		objClient.writeResponse( cmdInfo,sResponse );
            		bResult = true;
            	}
        	}
		} else {
			// we couldn't translate our action string, we must have had mismatch input count
			objClient.writeResponse(cmdInfo,processor.getMsgForIllegalParams(cmdInfo));
    		
		}
		// A malformed expression is reported only after the earlier sets have been rolled back.
		if (bReportGeneralFailure) reportGeneralFailure(cmdInfo,CommandInfo.STR_SET_CONFIG);
		return bResult;
	}

	/**
	 * Splits string by equals character.
	 * <P>
	 * @param sData - String to process.
	 * <P>
	 * @return String array containing split string.
	 */
	public static String[] splitEquals( String sData ) {
		// Splits at the first '=' only: "a=b=c" gives {"a","b=c"}, and no '=' gives {whole, ""}.
		// Null input returns null.
		if ( null == sData ) {
			return null;
		}
	    char EQUALS = '=';
    	int nLength = sData.length();
    	String[] sDataArray = new String[2];
    	int nNewPos = sData.indexOf( '=' );
		if ( nNewPos >= 0 ) {
			sDataArray[0] = sData.substring( 0, nNewPos );
			sDataArray[1] = sData.substring( nNewPos+1, nLength ); 
		} else {
			sDataArray[0] = sData.substring( 0, nLength );
			sDataArray[1] = "";
		}
        return sDataArray;
	}	
	
}
