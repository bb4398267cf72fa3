package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;

/**************************************************************
 * 
 * This class provides functionality and methods that are common
 * to multiple networkpreference screens.
 * 
 */
public final class ScreenUtility {

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Looks at slots 0 and 1 and adds one entry per active slot whose interface type is listed
	 * below. Other types add nothing, and no active slot gives an empty list. Two active slots of
	 * the same kind give two equal entries.
	 */
	public static ListSource getDisplayInterfaceType() {

		int eType = -1;

		//
		// SystemSetting.isSlotActive( i )
		// call the static method of class SystemSetting to
		// see if the interface card in slot i is active
		//
		ListSource rc = new ListSource();
		rc.translatedText(true);

		int i;
		for (i = 0; i < 2; i++) {
			if (SystemSetting.isSlotActive(i)) {

				eType = SystemSetting.getInterfaceEnum(i);
				switch (eType) {
				case SystemSetting.INTERFACE_TYPE_UNKNOWN:
					rc.addData("UNKNOWN", LanguageBuilder.translateTag("INTERFACETYPE_UNKNOWN"));
					break;
				// These four interface types share the same ISDN entry.
				case SystemSetting.INTERFACE_TYPE_QBRI:
				case SystemSetting.INTERFACE_TYPE_T1:
				case SystemSetting.INTERFACE_TYPE_E1:
				case SystemSetting.INTERFACE_TYPE_SBRI: 
					rc.addData(ConnectionType.asDisplayText(ConnectionType.H320), LanguageBuilder.translateTag("ISDN"));
					break;
				case SystemSetting.INTERFACE_TYPE_V35:
					rc.addData(ConnectionType.asDisplayText(ConnectionType.H320), CallType.asDisplayText(CallType.V35));
					break;
				case SystemSetting.INTERFACE_TYPE_NONE:
					rc.addData(ConnectionType.asDisplayText(ConnectionType.NONE), LanguageBuilder.translateTag("NONE_STR"));
					break;
				}
			}
		}

		return rc;

	}

	/**
	 * Adds one entry per "macconnectiontype" choice, in order. The stored value is always the raw
	 * choice. Only the source of the label depends on whether "dialingmethod" is Manual, compared
	 * without case.
	 */
	public static final ListSource getConnectionTypeListSource() {

		PVector vectorTypes = ConfigurationChoice.getChoices("macconnectiontype");
		ListSource rc = new ListSource();

	    int index = 0;
	    String value = null;
	    String langValue = null;
	    rc.translatedText(true);
	    int type = -1;
	    
	    boolean dialingMethodManual = false;
	    if (ConfigurationManager.getInstance().getConfigVar ("dialingmethod").equalsIgnoreCase("Manual")) {
	    	dialingMethodManual = true;
	    }

	    for (index = 0; index < vectorTypes.size(); index++) {

			value = vectorTypes.toString(index);
			if (dialingMethodManual) {
				type = CallType.asConstant( value);
				langValue = CallType.asDisplayText( type);
			} else {
				type = ConnectionType.asConstant( value);
				langValue = NetworkPreferenceConfig.translateConnectionType( type);				
			}
			
			rc.addData(value, langValue);
	    }
		return rc;
	}
	
	/**
	 * Turning DND on backs up both answer modes and overwrites them. Turning it off puts the
	 * backups back.
	 */
	public static final void userSettingSystemDND(boolean setDND) {
		final String PREV = "prev";
		
		ConfigurationManager configMng = ConfigurationManager.getInstance();
		
		// The backup must happen before the overwrite, or it would hold Do_Not_Disturb. A mode
		// that already holds Do_Not_Disturb is not backed up, so turning DND on twice in a row
		// keeps the earlier backup.
		if (setDND) {
			// Backup answersinglecall and answermultipoint (ignore all other states)
			if (!"Do_Not_Disturb".equals(configMng.getConfigVar("answersinglecall"))) {
				configMng.setConfigVar("answersinglecall" + PREV, configMng.getConfigVar("answersinglecall"), true);
			}
			if (!"Do_Not_Disturb".equals(configMng.getConfigVar("answermultipointcall"))) {
				configMng.setConfigVar("answermultipointcall" + PREV, configMng.getConfigVar("answermultipointcall"), true);
			}
			
			// Set answer mode to "Do Not Disturb"
			configMng.setConfigVar("answersinglecall", "Do_Not_Disturb", true);
			configMng.setConfigVar("answermultipointcall", "Do_Not_Disturb", true);
		} else {
			// Check previous value of "answersinglecall" and restore it if it exists
			String value = configMng.getConfigVar("answersinglecall" + PREV);
			// A missing or empty backup restores "Yes". The backup is left in place after
			// restoring.
			if (value == null || value.length() == 0) {
				value = "Yes";
			}
			configMng.setConfigVar("answersinglecall", value, true);
		    
		    // Check previous value of "answermultipointcall" and restore it if it exists
		    value = configMng.getConfigVar("answermultipointcall" + PREV);
		    if (value == null || value.length() == 0) {
		    	value = "Yes";
		    }
		    configMng.setConfigVar("answermultipointcall", value, true);
		}
	}
	
	/**
	 * The compare ignores case, so a presence that differs only in case is not written.
	 * currentPresence must not be null.
	 */
	public static final void setPresenceValue(String currentPresence, String newPresence) {
		// Add check to see if The current presence differs from the previous presence.
		// If it does, update the presence, otherwise, do nothing.
		if (!currentPresence.equalsIgnoreCase(newPresence)) {
			ConfigurationManager.getInstance().setConfigVar("presence", newPresence, true);
	    }
	}
	
	public static String getMyIP(ConfigurationManager m_config) {

		String useNat = m_config.getConfigVar("usenataddress");
		String rc = LanguageBuilder.translateTag("MY_IP") + " ";
		
		if (useNat.equals("Off")){
			rc = rc + m_config.getConfigVar("gabipaddress");
			
		} else {
			// An empty G.A.B. ip address is shown as 0.0.0.0.
			String szGABIPAddress = m_config.getConfigVar("gabipaddress");
			if (szGABIPAddress.length() > 0){
				rc = rc + m_config.getConfigVar("gabipaddress");
			} else {
				rc = rc + "0.0.0.0";
			}
		}
		
		return rc;
	}

	/**
	 * Returns null when H.323 is off, no gatekeeper is enabled, or no extension applies. Otherwise
	 * it returns "x" plus the extension, e.g. "x1234". Without native H.320 dialing, the extension
	 * is used only while "gatewaydirectorynumber" is empty.
	 */
	public static String getMyH323Extension(ConfigurationManager m_config) {

		String rc = null;

		if (!SystemSetting.isH323Enabled()) {
			return rc;
		}

		if (GatekeeperStatus.gatekeeperEnabled()) {

			String ext = null;
			if ( SystemSetting.canDialH320Natively()){
				ext = m_config.getConfigVar("h323extension");
			}
			else {
				String gatewayNumber = m_config.getConfigVar("gatewaydirectorynumber");
				if (gatewayNumber == null || gatewayNumber.length() == 0){
					ext = m_config.getConfigVar("h323extension");
				}
			}
			
			if (ext != null && ext.length() > 0) {
				rc = "x" + ext;
			}
		}
		return rc;
	}
	
	
	/**
	 * Matches the literal 2 that bounds the slot loop in getDisplayInterfaceType, so change both
	 * together.
	 */
	private static final int TOTAL_NIC_SLOTS = 2;
	

	/*
	 * With an active H.320 line: "My ISDN" followed by the first number of
	 * the line. If the second number has the same length but differs, the
	 * digits of the second number from the first difference on are appended
	 * after a "/".
	 * 
	 * Else if there is a Gatekeeper: the gateway number, with " x" and the
	 * "h323extension" appended if it is set.
	 */
	public static String getMyISDN(ConfigurationManager m_config) {

		String rc = LanguageBuilder.translateTag("MY_ISDN") + " ";

		int slotNumber = m_config.getFirstActiveSlot();
		int lineNumber = -1;
		
		if (slotNumber != -1) {
			switch( SystemSetting.getInterfaceEnum(slotNumber) ){
			case SystemSetting.INTERFACE_TYPE_NONE:
			case SystemSetting.INTERFACE_TYPE_UNKNOWN:
				// Interface types 100 and 101 carry no H.320 line, so the gatekeeper branch
				// decides.
				slotNumber = -1; //No H.320
				break;
			default:
				// With H.320 disabled, lineNumber stays -1, so the gatekeeper branch decides here
				// as well.
				if( SystemSetting.isH320Enabled() )
					lineNumber = m_config.getFirstActiveLine(slotNumber); //Active H.320
				break;
			}
		}

		// H.320
		if (slotNumber != -1 && lineNumber != -1) {

			String num0 = m_config.getSlotNumber(slotNumber, lineNumber, true);
			String num1 = m_config.getSlotNumber(slotNumber, lineNumber, false);
			String extra = "";

			// Example: num0 is "5551234" and num1 is "5551299". The first difference is at index
			// 5, but the loop has already stepped past it, so index-- brings it back and extra
			// becomes "/99". Equal numbers, numbers of different length, or a num0 of length 1 or
			// less give no extra.
			if (!num0.equals(num1) && num0.length() > 1 && num0.length() == num1.length()) {
				
				int length = num0.length();
				
				int index = 0;
				boolean found = false;
				
				while (index < length && !found) {
					if (num0.charAt(index) != num1.charAt(index)) {
						found = true;
					}
					index++;
				}
				index--;
				extra = "/" + num1.substring(index, length);
			}

			// These interface types show only the first number.
			short nInterface = SystemSetting.getInterfaceEnum(slotNumber);
			// The interface of the slot that supplied the numbers decides here.
			if (nInterface == SystemSetting.INTERFACE_TYPE_T1 || nInterface == SystemSetting.INTERFACE_TYPE_E1) {

				rc = rc + num0;
			} else {
				rc = rc + num0 + extra;
			}

		} else if (GatekeeperStatus.gatekeeperEnabled()) {

			String gwExt = m_config.getConfigVar("h323extension");

			// Without an active H.320 line, show the gateway number
			String number = m_config.getConfigVar("gatewaynumbercountrycode") + "." + m_config.getConfigVar("gatewaynumberareacode") + "." + m_config.getConfigVar("gatewaydirectorynumber");

			// Both dots are always present, so more than 4 characters means the three parts hold
			// at least 3 characters together. All parts empty gives "..". The extension needs at
			// least 2 characters. An empty string, not null, means there is nothing to show.
			if (number.length() > 4) {
				rc = rc + number;
				if (gwExt != null && gwExt.length() > 1) {
					rc += " x" + gwExt;
				}
			} else {
				rc = "";
			}
		} else {
			rc = "";
		}

		return rc;
	}
}
