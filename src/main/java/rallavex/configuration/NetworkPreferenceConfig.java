package rallavex.configuration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Network Preference Handler.  This handles the video and voice network dial
 * preference settings.
 */

final public class NetworkPreferenceConfig extends ConfigDefaultItem {

private final static boolean DEBUG_OUTPUT = false;

public boolean onChange(String varName, String varValue, IConfigUserFeedback objUI) {
	if ("networkvideodialpreference".equalsIgnoreCase(varName)) {
		updateUserNetworkPreference("networkvideodialpreference", objUI);
	}
	else if ("networkvoicedialpreference".equalsIgnoreCase(varName)) {
		updateUserNetworkPreference("networkvoicedialpreference", objUI);
	}

	// A dialingmethod change refreshes both lists. Each refresh ends by rebuilding the Mac
	// connection type choices, which depend on dialingmethod.
	if ("dialingmethod".equalsIgnoreCase(varName)) {
		updateUserNetworkPreference("networkvideodialpreference", objUI);
		updateUserNetworkPreference("networkvoicedialpreference", objUI);
	}

	return true;
}

public boolean isValid(String varName, String varValue, IConfigUserFeedback objUI) {
	boolean rc = true;
	String  trimValue = varValue.trim();

	// A blank or whitespace-only value is accepted without the parent check.
	if (trimValue.length() > 0){
		rc = super.isValid(varName,varValue,objUI);
	}

	return rc;
} // isValid

/**
 * Update the network list of videoNetwork preference and voice network
 * preference according to the user preference.
 */
public static int updateNetworkList(ListSource list, String config) {
	PVector vector = new PVector();
	int     index  = 0;
	String  value  = null;
	String  langValue = null;

	// The list is rebuilt from scratch. Each entry's data is the call type text, and its display
	// is the translated text.
	list.removeAll();
	list.translatedText(true);
	updateNetworkList(vector, config);
	for (index = 0; index < vector.size(); index++) {
		value = vector.toString(index);
		langValue = CallType.asDisplayText(CallType.asConstant(value));
		list.addData(value, langValue);
	}
	vector.removeAllElements();

	return list.getDataCount();
} // updateNetworkList

/**
 * Translate the connectionType using ConnectionType.asDisplayText().  For
 * connection type 109 on an interface of type 105, the display text of call
 * type 3 is returned instead.
 */
public final static String translateConnectionType(int connectionType) {
	String rc = null;

	rc = ConnectionType.asDisplayText(connectionType);

	if ((connectionType == ConnectionType.H320) &&
		(SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)) {
		rc = CallType.asDisplayText(CallType.V35);
	}

	return rc;
}


/** update the vector according to user preference and configuration setting. */
public static int updateNetworkList(PVector vector, String config) {
	// The result keeps the order of the default choice file. Video keeps call types 0 to 5 and
	// voice keeps 6, 7, 8 and 10, each only while its feature is enabled. Unknown types are
	// dropped.
	PVector defaultChoices = ConfigurationChoice.getChoices(config);
	int     callType = 0;
	boolean bAdd     = false;
	int     index    = 0;

	vector.removeAllElements();

	// remove the connection type which is disabled or the Brick is not installed.
	String type = null;
	if (config.equals("networkvideodialpreference")) {
		for (index = 0; index < defaultChoices.size(); index++) {
			type = defaultChoices.toString(index);
			callType = CallType.asConstant(type);

			bAdd = false;
			switch (callType) {
				case CallType.H323:
					bAdd = SystemSetting.isH323Enabled();
					break;

				case CallType.SIP:
					bAdd = SIPRegistrarStatus.isSIPEnabled();
					break;

				case CallType.ISDN:
				case CallType.V35:
					bAdd = SystemSetting.isH320Enabled();
					break;

				case CallType.GATEWAY_H323:
					bAdd = SystemSetting.canDialIPGateway();
					break;

				case CallType.GATEWAY_H320:
					bAdd = SystemSetting.canDialH320Gateway();
					break;

				default:
					// Non-video connection types are added below
					bAdd = false;
					break;
			}

			if (bAdd) {
				String value = CallType.asText(callType);
				// A call type with empty text is skipped.
				if (value != null && value.length() > 0)
					vector.add(value);
			}
		}
	}
	else {  // Voice Case
		for (index = 0; index < defaultChoices.size(); index++) {
			type = defaultChoices.toString(index);
			callType = CallType.asConstant(type);

			bAdd = false;
			switch (callType) {
				case CallType.ISDN_PHONE:
					bAdd = SystemSetting.canDialH320Voice();
					break;

				case CallType.POTS:
					bAdd = SystemSetting.canDialPOTS();
					break;

				case CallType.VTX:
					bAdd = ConfigurationManager.getInstance().
						getConfigVarBoolean("vtxvoiceenable");
					break;

				case CallType.SIP_SPEAKERPHONE:
					bAdd = ConfigurationManager.getInstance().
						getConfigVarBoolean("speakerphonevoiceenable");
					break;

				default:
					bAdd = false;
					break;
			}

			if (bAdd) {
				String value = CallType.asText(callType);
				if (value != null && value.length() > 0)
					vector.add(value);
			}
		}
	}

	return vector.size();
} // updateNetworkList


/**
 * Compares the user's network preference with the available connection
 * types, dropping unavailable ones and appending missing ones.
 */
public static void updateUserNetworkPreference(String config, IConfigUserFeedback objUI) {
	PVector rc = new PVector();
	PVector validOptions = new PVector();
	PVector currentChoices = ConfigurationChoice.getChoiceFromDat(config);
	int index = 0;
	boolean writeOutDatFile = false;

	updateNetworkList(validOptions, config);

	String strCurrentType = null;
	int nCurrentType = 0;
	int indexValidType = -1;

	// Valid entries keep the user's order. Each match is removed from validOptions, so a repeated
	// entry is dropped the second time. For example, user [A, X, B] with valid [B, A, C] gives [A,
	// B, C], and the list is rewritten.
	for (index = 0; index < currentChoices.size(); index++) {
		strCurrentType = currentChoices.toString(index);
		indexValidType = validOptions.indexOf(strCurrentType);
		if (indexValidType == -1) {
			Trace.traceDebug(strCurrentType + " is not a valid connection type");
			writeOutDatFile = true;
		}
		else {
			Trace.traceDebug(strCurrentType + " is a valid connectionType");
			rc.add(strCurrentType);
			validOptions.removeElementAt(indexValidType);
		}
	}

	if (validOptions.size() > 0) {
		writeOutDatFile = true;
		// The connection types listed in the default choice file
		// but not listed in the user specified configuration
		// are added at the end of the existing connection types.
		for (index = 0; index < validOptions.size(); index++) {
			rc.add(validOptions.toString(index));
		}
	}

	// The list is written only when an entry was dropped or appended.
	if (writeOutDatFile) {
		getManager().setMultiConfigVar(config, rc, objUI);
	}

	// Update the mac connection type choice.
	updateMacConnectionType(objUI);

}

/**
 * Update the connection types for the Mac button.
 */
public static boolean updateMacConnectionType(IConfigUserFeedback objUI) {
  boolean rc = false;
  PVector macType = null;
  PVector currentChoice = ConfigurationChoice.getChoices("macconnectiontype");

  // Dialing Method is 'Manual',
  // then will allow the choice depends on what everthing in the
  // networkvideodialprefence and networkvoicedialpreference

	if (ConfigurationManager.getInstance().getConfigVar("dialingmethod").equalsIgnoreCase("Manual")) {
		PVector videoMacType = null;
		PVector voiceMacType = null;
		int index = 0;

		// Entries of call type 100 or -1 are removed. index-- keeps the element that shifts into
		// the removed slot from being skipped.
		videoMacType = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
		int callType = -1;
		String strCallType = null;
		for (index = 0; index < videoMacType.size(); index++) {
			strCallType = videoMacType.toString(index);
			callType = CallType.asConstant(strCallType);

			if (callType == CallType.UNSPECIFIED) {
				videoMacType.removeElementAt(index);
				index--;
			}
		}

		voiceMacType = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");

		for (index = 0; index < voiceMacType.size(); index++) {
			strCallType = voiceMacType.toString(index);
			callType = CallType.asConstant(strCallType);

			if (callType == CallType.UNSPECIFIED) {
				voiceMacType.removeElementAt(index);
				index--;
			}
		}

		// The result is the video entries followed by the voice entries.
		macType = videoMacType;
		macType.addCollection(voiceMacType);

		// The choices are saved only when they differ from the current ones, and true means they
		// were saved.
		rc = !macType.equalTo(currentChoice);

		if (rc) {
			ConfigurationChoice.saveChoices("macconnectiontype", macType);
		}
	}
	else {
		if (SystemSetting.canDialVoice()) {
			macType= new PVector(3);
			macType.add("Auto");
			macType.add("Video");
			macType.add("Voice");
		}
		else {
			macType= new PVector(1);
			macType.add("Video");
		}

		rc = !macType.equalTo(currentChoice);

		if (rc) {
			ConfigurationChoice.saveChoices("macconnectiontype", macType);
		}
	}

	return rc;

}

/**
 * User change the network preference order.  We need to remove the previous selection
 * and to update the new network preference order.
 */
public static boolean moveNetworkPerference(String type, int indexNew, String config, IConfigUserFeedback objUI) {
	PVector userPrefence = ConfigurationChoice.getChoiceFromDat(config);
	boolean rc = false;

	if ((userPrefence != null) && (userPrefence.size() > 1) &&
		(type != null) && (type.length() > 0) &&
		(indexNew >= 0)) {
		// Requires at least two entries, a non-empty type already present, and indexNew >= 0.
		// indexNew counts after the removal. For example, [A, B, C] with A moved to 1 gives [B, A,
		// C], and to 5 appends, giving [B, C, A].
		int indexPrev = userPrefence.indexOf(type);
		if (indexPrev != -1 && (indexPrev != indexNew)) {
			userPrefence.removeElementAt(indexPrev);

			if (indexNew >= userPrefence.size()) {
				userPrefence.add(type);
			}
			else {
				userPrefence.insertElementAt(type,indexNew);
			}

			getManager().setMultiConfigVar(config, userPrefence, objUI);


			// Update the mac connection type choice.
			updateMacConnectionType(objUI);
			rc = true;
		}
	}

	return rc;
} // moveNetworkPerference


/**
 * Returns true if the gatekeeper is enabled and either H320 can't be dialed
 * natively or the first video dial preference is IP based; otherwise returns
 * false.
 */
public final static boolean preferGatekeeperConnectionFirst() {
	boolean rc = false;

	if (GatekeeperStatus.gatekeeperEnabled()) {
		if (SystemSetting.canDialH320Natively()) {
			PVector preference = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
			int size = preference.size();
			int firstConnectionType = ConnectionType.NONE;
			int index = 0;

			// The first pass always changes the value from 101, so only the first entry decides.
			// An empty list leaves 101 and yields false.
			for (index = 0; (index < size)
					&& (firstConnectionType == ConnectionType.NONE); index++) {
				if (ConnectionType.isIPBased(ConnectionType.asConstant(preference.toString(index)))) {
					firstConnectionType = ConnectionType.H323;
				} else {
					firstConnectionType = ConnectionType.H320;
				}
			}
			rc = (firstConnectionType == ConnectionType.H323);
		} else {
			// When H320 can't be dialed natively, an enabled gatekeeper is enough.
			rc = true;
		}
	}

	return rc;
} //preferGatekeeperConnectionFirst

} // NetworkPreferenceConfig
