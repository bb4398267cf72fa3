/*
 * Lists the configuration screen group names and converts between a group's name and its position
 * in ALL_GROUPS, using the lookups inherited from Constant.
 */
package rallavex.constants;

public final class ScreenGroupNames extends Constant
{
	// System names
	public static final String GROUP_NONE = "null";

	public static final String GROUP_BRI = "bri";
	public static final String GROUP_LAN = "lan";
	public static final String GROUP_PRI = "pri";
	public static final String GROUP_V35 = "v35";
	public static final String GROUP_SECURITYIP = "securityip";
	public static final String GROUP_DATETIME = "datetime";
	public static final String GROUP_HOMESCREEN1 = "homescreen1";
	public static final String GROUP_SNMP = "snmp";
	public static final String GROUP_WEBOOB = "weboob";
	public static final String GROUP_WEBOOB_START = "web-oob-start";
	public static final String GROUP_WEBOOB_END = "web-oob-end";
	public static final String GROUP_SIP = "sip";
    public static final String GROUP_CALLPREF = "callpref";
	public static final String GROUP_PASSWORDS = "passwords";
	public static final String GROUP_WEBSECURITY = "websecurity";
	public static final String GROUP_WEATHERMAN = "weathermanconfig";
	public static final String GROUP_PROVISION = "provision";
	/**
	 * Each name's array position is its numeric constant, so asText and asConstant depend on this
	 * order. The array has 16 entries and lists GROUP_WEATHERMAN before GROUP_WEBSECURITY. It
	 * leaves out GROUP_WEBOOB_START and GROUP_WEBOOB_END, so those two names have no number.
	 */
	public static final String[] ALL_GROUPS = new String [] {
		    GROUP_NONE,
			GROUP_BRI, 
			GROUP_LAN, 
			GROUP_PRI, 
			GROUP_V35, 
			GROUP_SECURITYIP, 
			GROUP_DATETIME, 
			GROUP_HOMESCREEN1, 
			GROUP_SNMP ,
			GROUP_WEBOOB,
			GROUP_SIP,
            GROUP_CALLPREF,
			GROUP_PASSWORDS,
			GROUP_WEATHERMAN,
			GROUP_WEBSECURITY,
			GROUP_PROVISION
	};

	public static final int DEFAULT_VALUE = 0;
	/**
	 * Evaluates to GROUP_NONE, which is the text "null", not a null reference.
	 */
	public static final String STR_DEFAULT_VALUE = ALL_GROUPS[DEFAULT_VALUE];

	public static final String asText(int value)
	{
		return get(ALL_GROUPS, value);
	}

	public static final int asConstant(String strLookingForText)
	{
		return get(ALL_GROUPS, strLookingForText);
	}

	public static final int size()
	{
		// Returns 16, the number of entries in ALL_GROUPS.
		return ALL_GROUPS.length;
	}
}
// End of ScreenGroupNames.java
