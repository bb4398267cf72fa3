package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * This class implements the "get" and "set" subcommands of the "ipdialspeed" and 
 * "isdndialspeed" commands.
 * <p>
 * <b>Syntax:</b>
 * 		<p>(i)   ipdialspeed get &lt;ipSpeed&gt;
 * 		<p>(ii)  ipdialspeed set &lt;ipSpeed&gt; &lt;on/off&gt;
 * 		<p>(iii) isdndialspeed get &lt;isdnSpeed&gt;
 * 		<p>(iv)  isdndialspeed set &lt;isdnSpeed&gt; &lt;on/off&gt;
 * 
 */
final class DialSpeedCommands implements IAPICmdHandler {
	
	private static final String IP_DIAL_SPEED_CMD = "ipdialspeed";
	private static final String ISDN_DIAL_SPEED_CMD = "isdndialspeed";
	
	//messages
	private static final String OUTPUT_GET_SUCCEED = "{0} {1} {2}";
	private static final String OUTPUT_SET_SUCCEED = "{0} {1} {2} {3}";
	private static final String OUTPUT_POSSIBLE_SPEEDS = "{0}";
	private static final String OUTPUT_ERR = "command \"{0}\" not found.";
	private static final String OUTPUT_VALID_SUBCOMMANDS = "Valid subcommands:\n \t set, get";
	private static final String OUTPUT_VALID_ON_OFF_SUBCOMMANDS = "Valid subcommands:\n \t on, off";
	private static final String OUTPUT_VALID_SPEEDS = "Valid subcommands:\n ";			
	
	/**
	 * Handles the onCommand() method.
	 * <P>
	 * @param processor - Current implemented processor class object.
	 * @param cmdInfo - Command processor state information (e.g. current
	 * received command information).
	 * @param objClient - IAPIClient implementation interface class object.
	 * <P>
	 * @return True if successfully handled command.
	 */
	public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient) {

		// Main commands other than the two dial-speed names return true without writing any reply.
		boolean bResult = true; 

		processor.getEventRegistrar();
		String sPrefix = cmdInfo.getMainCommand();
		// The comparison is case-sensitive against the main command with its leading underscore
		// already stripped.
		if (sPrefix.equals(IP_DIAL_SPEED_CMD) || sPrefix.equals(ISDN_DIAL_SPEED_CMD)) {
			bResult =onDialingSpeeds(cmdInfo, objClient);
		}
		
		return bResult;
	}
	
	/**
	 * Handler for the dialspeed commands.
	 * @param cmdInfo Command processor state information (e.g. current
	 * recieved command info).
	 * @param objClient - IAPI Client to obtain response from.
	 * @return True if successfully handled command.
	 */
	public boolean onDialingSpeeds(CommandInfo cmdInfo, IAPIClient objClient) {
		
		// Always returns true; invalid input is reported to the client inside commandValidation,
		// not through this value.
		boolean bSuccess = true;
		//first check the validation of command.
		boolean bValid = commandValidation(cmdInfo, objClient);
		
		if(bValid) {	
			cmdInfo.getParamsArray();
			
			// NOTE: the validation above assures that the number of parameters in the array will be greater
			//	than 1 (the 1st parameter is the subcommand and the second parameter is the dialing speed)
			
			String subCommand = cmdInfo.getParamsArray()[0];
			// Index 1 exists because validation fails when only a subcommand is given.
			String selectedDialingSpeed = cmdInfo.getParamsArray()[1];
			
			// After validation the subcommand is "get" or "set", in any case.
			if ( subCommand.equalsIgnoreCase( "get" ) ) {
				// > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > >
				// H A N D L E   ( i ) & ( iii )  "ipdialspeed get <ipSpeed>" and 
				//								  "isdndialspeed get <isdnSpeed>"
				// > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > >
				getDialingSpeed(cmdInfo, objClient, selectedDialingSpeed);
			} else if ( subCommand.equalsIgnoreCase( "set" ) ) {
				// > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > >
				// H A N D L E   ( ii ) & ( iv )  "ipdialspeed set <ipSpeed> <on/off>" and 
				//								  "isdndialspeed set <isdnSpeed> <on/off>"
				// > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > > >
				setDialingSpeed(cmdInfo, objClient, subCommand,selectedDialingSpeed);
			}
			
		}
		
		return bSuccess;
		
	}
	
	/**
	 * reports whether the specified speed value is in the current list of
	 * selected speeds
	 * @param cmdInfo
	 * @param objClient
	 * @param selectedDialingSpeed
	 */
	private void getDialingSpeed(CommandInfo cmdInfo, IAPIClient objClient, 
			String selectedDialingSpeed) {


		// Replies "on" when the speed is in the "speeds" choice list and "off" otherwise, for
		// example "ipdialspeed 384 off".
		String sResponse = null;

		//check to see in the speed is avaliable in the config token table
		//if it is available we will respond on with the speed param
		if (ConfigurationChoice.getChoices("speeds").contains(selectedDialingSpeed)) {
			sResponse = APIFormatter.format(OUTPUT_GET_SUCCEED,
					new String[] { cmdInfo.getMainCommand(),
							selectedDialingSpeed, "on" });
			objClient.writeResponse(cmdInfo, sResponse);
		} else {
			//if it is not available, we will put "off" in the reply
			sResponse = APIFormatter.format(OUTPUT_GET_SUCCEED,
					new String[] { cmdInfo.getMainCommand(),
							selectedDialingSpeed, "off" });
			objClient.writeResponse(cmdInfo, sResponse);
		}
	}
	
	/**
	 * adds the specified speed value to, or removes it from, the current list of speeds
	 * and puts the updated list back to the config api document
	 * @param cmdInfo
	 * @param objClient
	 * @param subCommand
	 * @param selectedDialingSpeed
	 */
	private void setDialingSpeed(CommandInfo cmdInfo, IAPIClient objClient,  String subCommand,
			String selectedDialingSpeed) {
		
		String sResponse = null;
		// Index 2 exists because validation requires a non-empty third parameter for "set".
		String onOff = cmdInfo.getParamsArray()[2];//on or off
		
		//if the third parameter is on or off only
		if (onOff != null && onOff.length()>0) {
	
			//get the current speed in the configToken table
			PVector vecSelectedSpeeds = ConfigurationChoice.getChoices("speeds");
	
			// With a null list nothing is added or removed, and null is passed on to
			// handleSpeedChoice.
			if (vecSelectedSpeeds != null) {
				
				// Any value other than "on", in any case, removes the speed. Validation only
				// checks that the value is non-empty.
				if (onOff.equalsIgnoreCase("on")) {
				//add only if it does not exist there and put it back
					if (vecSelectedSpeeds.indexOf(selectedDialingSpeed) < 0) {						
						// Added only when absent, so the list gains no duplicates.
						vecSelectedSpeeds.add(selectedDialingSpeed);
					}
				} else {
				//remove the said speeds and put it back
					if (vecSelectedSpeeds.indexOf(selectedDialingSpeed) >= 0) {					
						vecSelectedSpeeds.remove(selectedDialingSpeed);
					}
				}
			}
			
			
			
		boolean bSuccess = false;

			bSuccess = ConfigurationManager.getInstance().handleSpeedChoice(vecSelectedSpeeds);
			
			if (bSuccess) {
				sResponse = APIFormatter.format(OUTPUT_SET_SUCCEED,
					new String[] {cmdInfo.getMainCommand(), subCommand, 
							selectedDialingSpeed, onOff});
				objClient.writeResponse(cmdInfo, sResponse);
			} else {
				showErrorResponse(cmdInfo, objClient, OUTPUT_VALID_SPEEDS);
			}
		}
	}
	/**
	 * Errorhelper command that will send back an error based on the errorformat
	 * passed into the function
	 * @param cmdInfo
	 * @param objClient
	 * @param errorFormat
	 */
	private void showErrorResponse(
			CommandInfo cmdInfo,
			IAPIClient objClient,
			String errorFormat) {
		String sResponse;
		//puting together a string consisting of all possible dial speeds
		PVector dialingSpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector();
		String strDialingSpeeds="";
        String delim=", ";
        strDialingSpeeds += '\t';
        // Every entry, the last included, is followed by ", ". A newline and a tab follow every
        // sixth entry, so seven speeds fill one line of six and one of one.
        for (int i=0;i<dialingSpeeds.size();++i) {
             strDialingSpeeds += dialingSpeeds.elementAt(i)+delim;
             if ((i+1)%6==0) strDialingSpeeds += "\n \t";              
        }
        
        // The speed list is appended to every format except the two subcommand hints, that is, to
        // the not-found and speed messages.
        if (!errorFormat.equals(OUTPUT_VALID_SUBCOMMANDS) && 
        	!errorFormat.equals(OUTPUT_VALID_ON_OFF_SUBCOMMANDS)) {
        	errorFormat += strDialingSpeeds;
		}
		sResponse = APIFormatter.format(errorFormat,
				new String[] { cmdInfo.getMainCommand() } );
		objClient.writeResponse(cmdInfo, sResponse);
	}
	
	/**
	 * returns false if the command does not pass all the validation test
	 * @param cmdInfo
	 * @param objClient
	 */
	private boolean commandValidation(CommandInfo cmdInfo, IAPIClient objClient) {
		// On failure exactly one error reply is written here, chosen by the first check that
		// fails.
		boolean bValid = true;
		
		//assume the command is not valid
		String errorFormat=OUTPUT_ERR;
		
		
		//<--check the length of parameter-->
		//the length should to be at least larger than 1
		String[] paramArray = cmdInfo.getParamsArray();
		
		// Missing or empty parameters prompt for "set" or "get".
		if ( paramArray == null || !(paramArray.length>0)) {			
			errorFormat=OUTPUT_VALID_SUBCOMMANDS;
			bValid=false;
		} else {
			
			//<--check subcommand get or set-->		
			String subCommand = cmdInfo.getParamsArray()[0];
			if (subCommand == null || !(subCommand.length() > 0)) {			
				errorFormat=OUTPUT_VALID_SUBCOMMANDS;
				bValid=false;		
			} else {
				
				//<--check dialing speed-->
				if (paramArray.length>1) {
					String selectedDialingSpeed = cmdInfo.getParamsArray()[1];
					if (selectedDialingSpeed == null || !(selectedDialingSpeed.length() > 0))	{
						errorFormat=OUTPUT_VALID_SPEEDS;
						bValid=false;
					} else 
					// The command is get
					if (subCommand.equalsIgnoreCase("get"))	{
						
					} else 
					// The command is set
					if (subCommand.equalsIgnoreCase("set")) {
						//<--check on or off-->
						if (paramArray.length>2) {
							String onOff = cmdInfo.getParamsArray()[2];
								if (onOff == null || !(onOff.length() > 0)) {
									errorFormat=OUTPUT_VALID_ON_OFF_SUBCOMMANDS;
									bValid=false;
								}
						} else {
							errorFormat=OUTPUT_VALID_ON_OFF_SUBCOMMANDS;
							bValid=false;	
						}				
					} else {
						errorFormat=OUTPUT_VALID_SUBCOMMANDS;
						bValid=false;
					}
				} else {
					// A subcommand without a speed keeps OUTPUT_ERR, so the reply is "command
					// "<main>" not found." followed by the speed list.
					bValid = false;
				}
			}
		}
		//<--If the command is not valid respond with the specified error-->
		if (!bValid) showErrorResponse(cmdInfo, objClient, errorFormat);
		return bValid;
	}
	
	
} // end of class DialSpeedCommands
