package rallavex.configuration;

import java.util.StringTokenizer;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
  * Handle the country setting.
  */
final class ConfigCountry extends ConfigDefaultItem
{
	// Country dialing codes that select a specific switch protocol
	public static final int CNTRY_CODE_USA    = 1;
	public static final int CNTRY_CODE_MEXICO = 52;
	public static final int CNTRY_CODE_JAPAN  = 81;
	public static final int CNTRY_CODE_AUSTRALIA = 61;
	/**
	 * Validate 'country'.
	 */ 
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);
		boolean bInOOB = ConfigurationManager.isRunningOOB();

		// Shouldn't allow change country while in call
		if (bResult) 
		{
			if (getManager().isSystemInCall())
			{
				objUI.showMessage(sVarName, sVarValue, "WARNING_CNTRYCHANGE_NOT_ALLOWED");
				bResult = false;
			}
		}

		// Reboot confirmation is asked only outside out-of-box setup, and only when the main
		// monitor can't switch NTSC/PAL. It is asked only if the value has not already been
		// rejected.
		if (bResult && !bInOOB && !FeatureSet.isNTSCPALSupportedOnMainMon())
		{
			if (!ConfigConfirmReboot.confirmReboot(sVarName, sVarValue, objUI)) 
			{
				bResult = false;
			}
		}

		return bResult;
	}

	/**
	 * Handle change of 'country'.
	 */
	public boolean onChange(String sVarName, String sNewCountry, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		// Each 'cntrydialing' entry is parsed as comma-separated fields: name, country code,
		// area-code-required flag, ISDN access code, phone access code, then an optional time
		// zone.
		ConfigurationChoice countryData = new ConfigurationChoice("cntrydialing");
		String sData = countryData.getFirst();
		// We are always adding a ',' char so that we can find exact country
		// matches from a given set. Example: Consider below two strings
		// 1) "United States"
		// 2) "United States Virgin Islands"
		// If the user selects the first one, the application will blindly search
		// for a string that starts with "United States". In this case, this means
		// the large part of second string also. To avoid this, ',' is added to the 
		// string so that it becomes "United States,". This avoids the confusion
		 String sTempCountry = new StringBuffer().append(sNewCountry).append(",").toString(); 
		String sMatchedCountryInfo = null;
		// First find the country string that the user selected
		while (null != sData)
		{
			if (sData.startsWith(sTempCountry))
			{
				sMatchedCountryInfo = sData;
				break;
			}
			sData = countryData.getNext();
		}

		if (null == sMatchedCountryInfo)
		{
			// Can't find country selected -- absurd!
			Trace.traceWarning("User selected a country that doesn't exist. Absurd!!");
			return false;
		}

		// Parse tokens
		StringTokenizer sTokenizer = new StringTokenizer(sMatchedCountryInfo, ",");
		// StringTokenizer skips empty fields, so a blank field shifts every later value into the
		// wrong setting. A record with fewer than five fields makes nextToken throw
		// NoSuchElementException.
		sTokenizer.nextToken(); // country name

		// Get and save country code
		String sCountryCode = sTokenizer.nextToken();
		sCountryCode = sCountryCode.trim();
		// An empty country code returns false after the country name has matched. Values already
		// saved are kept, and nothing after this point is written.
		if (sCountryCode.length() <= 0) { return false; }
		setConfigVar("countrycode", sCountryCode, true, objUI);

		// Save isAreaCodeRequired
		String sIsAreaCodeRequired = sTokenizer.nextToken();
		sIsAreaCodeRequired = sIsAreaCodeRequired.trim();
		setConfigVar("areacoderequired", sIsAreaCodeRequired, true, objUI);

		// Save ISDN Internatl Access
		String sISDNInternatlAccessCode = sTokenizer.nextToken();
		sISDNInternatlAccessCode = sISDNInternatlAccessCode.trim();
		setConfigVar("isdninternalaccess", sISDNInternatlAccessCode, true, objUI);

		// Save Phone Internatl Access
		String sPhoneInternatlAccessCode = sTokenizer.nextToken();
		sPhoneInternatlAccessCode = sPhoneInternatlAccessCode.trim();
		setConfigVar("phoneinternalaccess", sPhoneInternatlAccessCode, true, objUI);

		// The time zone is the only optional field. When it is absent, the current time zone
		// setting is left untouched.
		if (sTokenizer.hasMoreTokens()) {
			String sTimeZone = sTokenizer.nextToken();
			if (sTimeZone != null) {
				sTimeZone = sTimeZone.trim();
				setConfigVar("timezone", sTimeZone, true, objUI);
			}
		}

		//----------------------------------------------------
		// Get the value for the switch protocol
		boolean[] reconfigISDN = new boolean[] { false, false };
		boolean bInOOB = ConfigurationManager.isRunningOOB();
		// Slots 0 and 1 both get switch choices regenerated from the new country code, whether or
		// not setup is out-of-box.
		for (int i = 0; i < 2; i++) 
		{
			String sInterface = SystemSetting.getInterfaceInSlot(i);

			if (getManager().generateSwitchChoices(i, sInterface, sCountryCode) == 1) 
			{
				reconfigISDN[i] = true;
			}

			if (bInOOB && SystemSetting.getInterfaceEnum(i) == SystemSetting.INTERFACE_TYPE_QBRI)
			{
				// In out-of-box setup, pick a default switch protocol by country code
				int nCntryCode = rallavex.util.Math.atoi(sCountryCode);
				String sProtocol = "Standard ETSI Euro-ISDN";
				switch (nCntryCode)
				{
				case CNTRY_CODE_USA:
				case CNTRY_CODE_MEXICO:
					sProtocol = "NI-1";
					break;
				case CNTRY_CODE_AUSTRALIA:
					sProtocol = "TS-031";
					break;
				case CNTRY_CODE_JAPAN:
					sProtocol = "NTT INS-64";
					break;
				default:
					break;
				}

				// Finally save the switch protocol value (Default)
				String sSwitchVarName = Configuration.getNormalizedVarName("switchprotocol", i);
				setConfigVar(sSwitchVarName, sProtocol, true, objUI);
			}
		} // end of for

		//-----------------------------------------------------
		// Set date format and time 24|12
		if (sNewCountry.equalsIgnoreCase("United States")) {
			setConfigVar("dateformat", "mm_dd_yyyy", true, objUI);
			setConfigVar("time1224", "12_Hour", true, objUI);
		}
		// Date Format for china/Japan should be yyyy_mm_dd
		else if (sNewCountry.equalsIgnoreCase("China") || sNewCountry.equalsIgnoreCase("Japan")){
			setConfigVar("dateformat", "yyyy_mm_dd", true, objUI);
			setConfigVar("time1224", "24_Hour", true, objUI);
		}
		else 
		{
			setConfigVar("dateformat", "dd_mm_yyyy", true, objUI);
			setConfigVar("time1224", "24_Hour", true, objUI);
		}

		int nInterface = SystemSetting.getInterfaceEnum(0);
		// Only the interface in slot 0 decides the dial and audio encoder settings below.
		if (sNewCountry.equalsIgnoreCase("Japan")
			&& (nInterface == SystemSetting.INTERFACE_TYPE_E1
			|| nInterface == SystemSetting.INTERFACE_TYPE_T1
			|| nInterface == SystemSetting.INTERFACE_TYPE_QBRI
			|| nInterface == SystemSetting.INTERFACE_TYPE_SBRI)) 
		{
			setConfigVar("dialparallel", String.valueOf(3), true, objUI);
		}

		// not for interface types 100 and 101
		if (nInterface != SystemSetting.INTERFACE_TYPE_NONE && nInterface != SystemSetting.INTERFACE_TYPE_UNKNOWN)
		{
			PVector vecMulawCountries = ConfigurationChoice.getChoices("mulawcountries");
			if (null != vecMulawCountries && vecMulawCountries.indexOf(sNewCountry) >= 0)
			{
				setConfigVar("audioencoderforisdntel", "uLaw", true, objUI);
			}
			else
			{
				setConfigVar("audioencoderforisdntel", "aLaw", true, objUI);
			}
		}

		// Set video format
		if (!FeatureSet.isNTSCPALSupportedOnMainMon())
		{
			String sPath = SystemPath.resolveChoicePath("countryvideoformat");
			// This maps country names to camera video formats. If the file or the country is
			// missing, cameratype is left unchanged and no reboot is flagged.
			PHashtable hashVidFormat = BigBadMama.buildHashFromFile(sPath, ',', false, null);
			String sVidFormat = null;
			if (null != hashVidFormat) { sVidFormat = (String)hashVidFormat.get(sNewCountry); }
			if (null != sVidFormat)
			{
				setConfigVar("cameratype", sVidFormat, true, objUI); 
				// This pairs with the reboot confirmation in isValid, which runs under the same
				// feature check.
				getManager().setRebootFlag(true);
			}
			else
			{
				Trace.traceError(this, new StringBuffer().append("Unable to find video format for country ")
					.append(sNewCountry).append(", this system is probably left with wrong video format in cameratype.dat. ").toString());
			}
		}

		//----------------------------------------------------
		// Reconfigure ISDN for interface 0
		if (!bInOOB)
		{
			ConfigHashBuilder builderConfig = getManager().getConfigHash();
			ConfigISDN handler = (ConfigISDN)builderConfig.getOnChangeHandler("interface");
			if (handler.isNICResetRequired())
			{
				handler.reconfigNIC(0, objUI);
			}
		}

		return bResult;
	}

}
