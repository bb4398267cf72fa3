/*
 * Maps integer call-type codes to short protocol names, localisation tags and display labels, and
 * back again, using Integer-keyed Hashtables filled once in static initialisers. asText and
 * asConstant work on the short names. asDisplayText translates the tags through LanguageBuilder
 * and falls back to the display labels, while asConstantDisplay matches raw tags. The ISDN code is
 * checked against interface 0 on every call: when SystemSetting reports that interface as V.35,
 * ISDN is treated as V35. The predicates sort codes by transport and media, and two getters expose
 * the video and voice subsets.
 */
package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

public final class CallType extends Constant {

	// call types
	public static final int
	H323 = 0,
	SIP = 1,
	ISDN = 2,
	V35 = 3,
	GATEWAY_H323 = 4,
	GATEWAY_H320 = 5,
	ISDN_PHONE = 6,
	POTS = 7,
	VTX = 8,
	SPEAKERPHONE = 9,
	SIP_SPEAKERPHONE = 10,
	POTS_SPEAKERPHONE = 11;

	/**
	 * Sentinel codes outside the 0–11 range. The reverse lookups return UNSPECIFIED when nothing
	 * matches, and it maps to an empty string in every name table.
	 */
	public static final int
	UNSPECIFIED = 100,
	INACTIVE = 101;

	public static final String
	STR_H323 = "h323",
	STR_SIP = "sip",
	STR_ISDN = "isdn",
	STR_V35 = "v35",
	STR_GATEWAY_H323 = "gateway323",
	STR_GATEWAY_H320 = "gateway320",
	STR_ISDN_PHONE = "isdn_phone",
	STR_POTS = "pots",
	STR_VTX = "vtx",
	STR_SIP_SPEAKERPHONE = "sip_speakerphone",
	STR_POTS_SPEAKERPHONE = "pots_speakerphone";

	/**
	 * SPEAKERPHONE (9) and INACTIVE have no entry here or in the other name tables, so asText and
	 * asDisplayText return null for them.
	 */
	private static final Hashtable STR_CALL_TYPE_NAMES = new Hashtable();
	static {
		STR_CALL_TYPE_NAMES.put(new Integer(H323), STR_H323);
		STR_CALL_TYPE_NAMES.put(new Integer(SIP), STR_SIP);
		STR_CALL_TYPE_NAMES.put(new Integer(ISDN), STR_ISDN);
		STR_CALL_TYPE_NAMES.put(new Integer(V35), STR_V35);
		STR_CALL_TYPE_NAMES.put(new Integer(GATEWAY_H323), STR_GATEWAY_H323);
		STR_CALL_TYPE_NAMES.put(new Integer(GATEWAY_H320), STR_GATEWAY_H320);
		STR_CALL_TYPE_NAMES.put(new Integer(ISDN_PHONE), STR_ISDN_PHONE);
		STR_CALL_TYPE_NAMES.put(new Integer(POTS), STR_POTS);
		STR_CALL_TYPE_NAMES.put(new Integer(VTX), STR_VTX);
		STR_CALL_TYPE_NAMES.put(new Integer(SIP_SPEAKERPHONE), STR_SIP_SPEAKERPHONE);
		STR_CALL_TYPE_NAMES.put(new Integer(POTS_SPEAKERPHONE), STR_POTS_SPEAKERPHONE);
		STR_CALL_TYPE_NAMES.put(new Integer(UNSPECIFIED), "");
	}

	private static final Hashtable STR_CALL_TYPE_NAMES_DISPLAY = new Hashtable();
	static {
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(H323), "IP H.323");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(SIP), "IP SIP");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(ISDN), "ISDN");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(V35), "V.35");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H323), "IP Gateway");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H320), "ISDN Gateway");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(ISDN_PHONE), "ISDN Phone");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(POTS), "Analog Phone");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(VTX), "VTX");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(SIP_SPEAKERPHONE), "Conference Phone");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(POTS_SPEAKERPHONE), "Conference Phone");
		STR_CALL_TYPE_NAMES_DISPLAY.put(new Integer(UNSPECIFIED), "");
	}


	private static final Hashtable STR_CALL_TYPE_NAMES_LANG_TAGS = new Hashtable();
	static {
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(H323), "MACCONNECTIONTYPE_IP_H323");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(SIP), "MACCONNECTIONTYPE_SIP");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(ISDN), "MACCONNECTIONTYPE_ISDN");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(V35), "MACCONNECTIONTYPE_V35");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H323), "MACCONNECTIONTYPE_IP_GATEWAY");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H320), "MACCONNECTIONTYPE_GATEWAY320");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(ISDN_PHONE), "MACCONNECTIONTYPE_ISDN_PHONE");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(POTS), "MACCONNECTIONTYPE_POTS");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(VTX), "MACCONNECTIONTYPE_VTX");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(SIP_SPEAKERPHONE), "MACCONNECTIONTYPE_SPEAKERPHONE");
		// Codes 10 and 11 share one tag, so a reverse lookup of that tag through asConstantDisplay
		// can yield either code, depending on enumeration order.
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(POTS_SPEAKERPHONE), "MACCONNECTIONTYPE_SPEAKERPHONE");
		STR_CALL_TYPE_NAMES_LANG_TAGS.put(new Integer(UNSPECIFIED), "");
	}

	private static final Hashtable VALID_VIDEO_CALL_TYPES = new Hashtable();
	static {
		VALID_VIDEO_CALL_TYPES.put(new Integer(H323), STR_H323);
		VALID_VIDEO_CALL_TYPES.put(new Integer(SIP), STR_SIP);
		VALID_VIDEO_CALL_TYPES.put(new Integer(ISDN), STR_ISDN);
		VALID_VIDEO_CALL_TYPES.put(new Integer(V35), STR_V35);
		VALID_VIDEO_CALL_TYPES.put(new Integer(GATEWAY_H323), STR_GATEWAY_H323);
		VALID_VIDEO_CALL_TYPES.put(new Integer(GATEWAY_H320), STR_GATEWAY_H320);
	}

	private static final Hashtable VALID_VOICE_CALL_TYPES = new Hashtable();
	static {
		VALID_VOICE_CALL_TYPES.put(new Integer(ISDN_PHONE), STR_ISDN_PHONE);
		VALID_VOICE_CALL_TYPES.put(new Integer(POTS), STR_POTS);
		VALID_VOICE_CALL_TYPES.put(new Integer(VTX), STR_VTX);
		// V35 is listed in both the video and the voice subsets.
		VALID_VOICE_CALL_TYPES.put(new Integer(V35), STR_V35);
		VALID_VOICE_CALL_TYPES.put(new Integer(SIP_SPEAKERPHONE), STR_SIP_SPEAKERPHONE);
		VALID_VOICE_CALL_TYPES.put(new Integer(POTS_SPEAKERPHONE), STR_POTS_SPEAKERPHONE);
	}

	// SPECIAL FLAGS
	public static final String STR_DIRECT = "direct";

	public CallType() {
	}

	/**
	 * Returns the short name, or null for a code not in the table. Because of the interface check
	 * for ISDN, the result depends on live system settings and is not a pure table lookup.
	 */
	public static String asText(int nIndex) {
		String rc = null;
		boolean bDone = false;

		if (nIndex == ISDN) {
			// ISDN is reported as V.35 when interface 0 is of type 105
			if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35) {
				rc = (String) STR_CALL_TYPE_NAMES.get(new Integer(V35));
				bDone = true;
			} else {
				rc = (String) STR_CALL_TYPE_NAMES.get(new Integer(nIndex));
				bDone = true;
			}
		}

		if (!bDone) {
			rc = (String) STR_CALL_TYPE_NAMES.get(new Integer(nIndex));
		}

		return rc;
	}

	/**
	 * Case-insensitive reverse of asText. For example, "SIP" yields 1 and "isdn" yields 2 or 3
	 * depending on interface 0. Null, empty or unknown strings yield UNSPECIFIED.
	 */
	public static int asConstant(String strLookingFor) {


		int rc = UNSPECIFIED;
		boolean bFound = false;

		if (strLookingFor != null && strLookingFor.length() > 0) {
			String content = null;

			if (strLookingFor.equalsIgnoreCase(STR_ISDN)) {
				if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35) {
					rc = V35;
				} else {
					rc = ISDN;
				}
			} else {
				// Walks keys and elements side by side, relying on a Hashtable enumerating both in
				// the same order while it is unmodified.
				Enumeration keys = STR_CALL_TYPE_NAMES.keys();
				Enumeration values = STR_CALL_TYPE_NAMES.elements();
				while (values.hasMoreElements()) {
					rc = ((Integer) keys.nextElement()).intValue();
					content = (String) values.nextElement();

					// Skips the empty UNSPECIFIED entry so that it can never be matched.
					if (content != null && content.length() > 0) {
						if (content.equalsIgnoreCase(strLookingFor)) {
							bFound = true;
							break;
						}
					}
				}

				// After a full loop with no match, rc holds the last key visited, so it must be
				// reset here.
				if (!bFound) {
					rc = UNSPECIFIED;
				}
			}
		}

		return rc;
	}

	/**
	 * Returns the translated label. For ISDN on a V.35 interface, the V35 tag is used instead.
	 */
	public static String asDisplayText(int nIndex) {
		boolean bDone = false;
		String rc = null;

		if (nIndex == ISDN) {
			if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35) {
				rc = (String) STR_CALL_TYPE_NAMES_LANG_TAGS.get(new Integer(V35));
				bDone = true;
			} else {
				rc = (String) STR_CALL_TYPE_NAMES_LANG_TAGS.get(new Integer(nIndex));
				bDone = true;
			}
		}

		if (!bDone) {
			rc = (String) STR_CALL_TYPE_NAMES_LANG_TAGS.get(new Integer(nIndex));
		}

		if (rc != null) {			
			rc = LanguageBuilder.translateTag(rc);
			//if the translation returned is UNKNOWN, then use the ascii
			// text instead
			if (rc == null || rc.equals("-unknown-")) {
				// The fallback looks up the original nIndex, not the substituted V35, so an ISDN
				// code on a V.35 interface falls back to "ISDN" rather than "V.35".
				rc = (String) STR_CALL_TYPE_NAMES_DISPLAY.get(new Integer(nIndex));
			}
		}

		return rc;
	}

	/**
	 * Matches the raw tag string case-insensitively, not a translated or display label. For
	 * example, "MACCONNECTIONTYPE_POTS" yields 7, while "Analog Phone" yields UNSPECIFIED. Unlike
	 * asConstant, it makes no ISDN-to-V35 substitution.
	 */
	public static int asConstantDisplay(String strLookingFor) {

		int rc = -1;
		boolean bFound = false;

		if (strLookingFor != null && strLookingFor.length() > 0) {
			String content = null;
			Enumeration keys = STR_CALL_TYPE_NAMES_LANG_TAGS.keys();
			Enumeration values = STR_CALL_TYPE_NAMES_LANG_TAGS.elements();
			while (values.hasMoreElements()) {
				rc = ((Integer) keys.nextElement()).intValue();
				content = (String) values.nextElement();

				if (content != null && content.length() > 0) {
					if (content.equalsIgnoreCase(strLookingFor)) {
						bFound = true;
						break;
					}
				}
			}

		}

		// This also replaces the -1 start value, so the method returns UNSPECIFIED, not -1, when
		// nothing matches.
		if (!bFound) {
			rc = UNSPECIFIED;
		}

		return rc;
	}

	/**
	 * Both gateway codes, including GATEWAY_H320, count as IP-based. ISDN and V35 do not.
	 */
	public static boolean isIPBased(int type) {
		boolean rc = false;

		switch (type) {
			case H323:
			case SIP:
			case GATEWAY_H323:
			case GATEWAY_H320:
				rc = true;
				break;
		}

		return rc;
	}

	/**
	 * -1 counts as audio-only. SPEAKERPHONE (9) does not, although SIP_SPEAKERPHONE and
	 * POTS_SPEAKERPHONE do.
	 */
	public static boolean isAudioOnly(int type) {
		boolean rc = false;

		switch (type) {
			case -1:
			case ISDN_PHONE:
			case POTS:
			case VTX:
			case SIP_SPEAKERPHONE:
			case POTS_SPEAKERPHONE:
				rc = true;
				break;
		}

		return rc;
	}

	/**
	 * Tries the short name first, then the tag. For example, "pots" gives 7 and true.
	 * "MACCONNECTIONTYPE_VTX" falls through to asConstantDisplay and gives 8 and true. An unknown
	 * string ends as UNSPECIFIED and false.
	 */
	public static boolean isAudioOnly(String sType) {
		boolean rc = false;
		int type = CallType.asConstant(sType);
		if (type == UNSPECIFIED) {
			type = CallType.asConstantDisplay(sType);
		}
		return CallType.isAudioOnly(type);
	}

	/**
	 * Accepts codes 0–11 except SPEAKERPHONE (9). UNSPECIFIED and INACTIVE are rejected.
	 */
	public static boolean isValid(int type) {
		boolean rc = false;
		switch (type) {
			case H323:
			case SIP:
			case ISDN:
			case V35:
			case GATEWAY_H323:
			case GATEWAY_H320:
			case ISDN_PHONE:
			case POTS:
			case VTX:
			case SIP_SPEAKERPHONE:
			case POTS_SPEAKERPHONE:
				rc = true;
				break;
		}

		return rc;
	}

	/**
	 * Returns the shared static table itself, so any change a caller makes is seen by every later
	 * caller.
	 */
	public static Hashtable getValidVideoCallTypes() {
		return VALID_VIDEO_CALL_TYPES;
	}

	public static Hashtable getValidVoiceCallTypes() {
		return VALID_VOICE_CALL_TYPES;
	}
}
