/*
 * Turns the caption settings held by the ConfigurationManager into videocaption command strings
 * and passes them to NativeAccess.sendMessage. getNumber maps stored color and position values to
 * numeric codes. sendCaptionMessage(boolean) assembles one meeting or rolling command from those
 * codes and the on/off flag, and the no-argument form sends one command per enabled caption.
 */
package rallavex.configuration;

import rallavex.nativeaccess.NativeAccess;

/**
 * CaptionUtil provides utility methods to help
 * configuration for captions
 */
public class CaptionUtil
{
	private static final String WHITE = "White";
	private static final String GRAY = "Gray";
	private static final String BLUE = "Blue";
	private static final String TOP = "top";
	private static final String MIDDLE = "middle";
	private static final String BOTTOM = "bottom";
	private static final String LT = "1";
	private static final String RT = "2";
	private static final String LB = "3";
	private static final String RB = "4";
	private static final String CAPTION_CMD = "videocaption";
	private static final String MEETING_CMD = "0";
	private static final String MEETING_SPEED_CMD = "0";
	private static final String ROLLING_CMD = "1";
	private static final String CAPTION_ON_CMD = "1";
	private static final String CAPTION_OFF_CMD = "0";
	private static ConfigurationManager ConfigMgr = ConfigurationManager.getInstance();

	/**
	* Return the cmd-related number for one kind of caption
	*/	
	static public String getNumber(String sVarName)
	{
		// Stays empty for an unrecognised variable name or stored value, which leaves a blank
		// field in the command.
		String number = "";
		if (sVarName.equalsIgnoreCase("msubtitleposition"))
		{
			String value = ConfigMgr.getConfigVar("msubtitleposition");
			// Meeting positions are stored as "1" to "4" and shifted down by one, so "3" becomes
			// "2"; all matches here ignore case.
			if (value.equalsIgnoreCase(LT))
				number="0";
			else if (value.equalsIgnoreCase(RT))
				number="1";
			else if (value.equalsIgnoreCase(LB))
				number="2";
			else if (value.equalsIgnoreCase(RB))
				number="3";
		}
		else if (sVarName.equalsIgnoreCase("rsubtitleposition"))
		{
			String value = ConfigMgr.getConfigVar("rsubtitleposition");
			if (value.equalsIgnoreCase(TOP))
				number="0";
			else if (value.equalsIgnoreCase(MIDDLE))
				number="1";
			else if (value.equalsIgnoreCase(BOTTOM))
				number="2";
		}
		else if (sVarName.equalsIgnoreCase("colrsubtitle") || 
			sVarName.equalsIgnoreCase("colmsubtitle"))
		{
			String value = ConfigMgr.getConfigVar(sVarName);
			if (value.equalsIgnoreCase(WHITE))
				number="0";
			else if (value.equalsIgnoreCase(GRAY))
				number="1";
			else if (value.equalsIgnoreCase(BLUE))
				number="2";
		}
		return number;
	}

	/**
	* Send a caption message for each enabled caption
	*/	
	static public void sendCaptionMessage()
	{
		if (ConfigMgr.getConfigVarBoolean("enablemsubtitle"))
			sendCaptionMessage(true);

		if (ConfigMgr.getConfigVarBoolean("enablersubtitle"))
			sendCaptionMessage(false);
	}

	/**
	* Send the meeting or rolling caption message
	*/	
	static public void sendCaptionMessage(boolean bemeeting)
	{
		String cmd = "";
		if (bemeeting)
		{
			/*fields: type (0 meeting), on/off, speed, color, position*/
			cmd = CAPTION_CMD + " " +
				  MEETING_CMD + " ";
			// The flag is read again here, so a call made while the caption is disabled sends an
			// off command rather than nothing.
			if (ConfigMgr.getConfigVarBoolean("enablemsubtitle"))
				cmd += CAPTION_ON_CMD + " ";
			else
				cmd += CAPTION_OFF_CMD + " ";
			/*speed is no use, be a blank holder*/
			cmd += MEETING_SPEED_CMD + " ";
			/*color*/
			cmd += getNumber("colmsubtitle") + " ";
			/*position*/
			cmd += getNumber("msubtitleposition");
			// With the meeting caption on, color Blue and position "4", the command is
			// "videocaption 0 1 0 2 3".
			NativeAccess.sendMessage(cmd); 
		}
		else
		{
			/*fields: type (1 rolling), on/off, speed, color, position*/
			cmd = CAPTION_CMD + " " +
				  ROLLING_CMD + " "; 
			if (ConfigMgr.getConfigVarBoolean("enablersubtitle"))
				cmd += CAPTION_ON_CMD + " ";
			else
				cmd += CAPTION_OFF_CMD + " ";
			// Rolling speed goes in as the raw config string, not through getNumber.
			cmd += ConfigMgr.getConfigVar("rollingspeed") + " ";
			cmd += getNumber("colrsubtitle") + " ";
			cmd += getNumber("rsubtitleposition");
			NativeAccess.sendMessage(cmd); 
		}
	}

}
