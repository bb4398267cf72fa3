/*
 * Validates edits to password-policy and lockout settings, and switches off settings that a new
 * value would leave in conflict. isValid first defers to the parent check. It then builds the
 * names of related settings in the same group by copying the edited name's suffix (room, meeting,
 * remote or user0), reads their current values with getConfigVar, and rejects conflicting
 * combinations with a modal message keyed by a message ID. Values that fail to parse count as 0,
 * which the checks treat as the setting being off. A stricter profile, active when
 * enablesecureprofile is "DoD DSN" and SystemSetting.isRunningOOB() is false, adds minimum values
 * and forbids switching some settings off. onChange writes "Off" into dependent settings, and can
 * itself refuse switching lockout attempts off under that profile.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;

final class ConfigPasswordSettings extends ConfigDefaultItem
{
	/**
	 * Catch invalid settings.
	 * @param sVarName The name of the variable.
	 * @param sVarValue The value of the variable.
	 * @param objUI User feedback interface.
	 * @return False if the value is not allowed, true otherwise.
	 */
	@Override
	public final boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// The parent's checks run first; if they reject the value, none of the cross-setting
		// checks below are reached.
		if (!super.isValid(sVarName, sVarValue, objUI))
		{
			return false;
		}

		boolean bResult = true;

		boolean isSecurityProfileDoDDSN = false;
		// The strict profile needs the exact, case-sensitive text "DoD DSN" and a false result
		// from isRunningOOB(); the null check covers a missing setting.
		String securityProfileType = getConfigVar("enablesecureprofile");
		if (securityProfileType != null && securityProfileType.equals("DoD DSN") && !SystemSetting.isRunningOOB())
		{
			isSecurityProfileDoDDSN = true;
		}

		// Single button key passed to every modal message shown by this method.
		String[] arrBtnNames = { "OK_PROMPT" };

		// Base names of related settings. The block below appends the edited setting's group
		// suffix so that lookups stay in one group, e.g. editing "pwmaxageroom" reads
		// "pwminageroom" and "pwagealarmtimeroom".
		String minLengthStr = "pwminlength";
		String minChangedStr = "pwminchangedchars";
		String lowerCaseStr = "pwlowercasecount";
		String upperCaseStr = "pwuppercasecount";
		String numberCaseStr = "pwnumbercount";
		String specialCharCaseStr = "pwspecialcharcount";
		String minAgeStr = "pwminage";
		String maxAgeStr = "pwmaxage";
		String ageAlarmTimeStr = "pwagealarmtime";
		String pwReuseStr = "pwreusecount";
		String containsIDStr = "enablepwcontainsuserid";

		// Suffixes are tested in this order and only the first match applies; a name ending in
		// none of them keeps the base names.
		if (sVarName.endsWith("room"))
		{
			minLengthStr = minLengthStr + "room";
			minChangedStr = minChangedStr + "room";
			lowerCaseStr = lowerCaseStr + "room";
			upperCaseStr = upperCaseStr + "room";
			numberCaseStr = numberCaseStr + "room";
			specialCharCaseStr = specialCharCaseStr + "room";
			minAgeStr = minAgeStr + "room";
			maxAgeStr = maxAgeStr + "room";
			ageAlarmTimeStr = ageAlarmTimeStr + "room";
			pwReuseStr = pwReuseStr + "room";
			containsIDStr = containsIDStr + "room";
		}
		else if (sVarName.endsWith("meeting"))
		{
			// In the meeting group the contains-user-ID name keeps no suffix, unlike the other
			// three groups.
			minLengthStr = minLengthStr + "meeting";
			minChangedStr = minChangedStr + "meeting";
			lowerCaseStr = lowerCaseStr + "meeting";
			upperCaseStr = upperCaseStr + "meeting";
			numberCaseStr = numberCaseStr + "meeting";
			specialCharCaseStr = specialCharCaseStr + "meeting";
			minAgeStr = minAgeStr + "meeting";
			maxAgeStr = maxAgeStr + "meeting";
			ageAlarmTimeStr = ageAlarmTimeStr + "meeting";
			pwReuseStr = pwReuseStr + "meeting";
		}
		else if (sVarName.endsWith("remote"))
		{
			minLengthStr = minLengthStr + "remote";
			minChangedStr = minChangedStr + "remote";
			lowerCaseStr = lowerCaseStr + "remote";
			upperCaseStr = upperCaseStr + "remote";
			numberCaseStr = numberCaseStr + "remote";
			specialCharCaseStr = specialCharCaseStr + "remote";
			minAgeStr = minAgeStr + "remote";
			maxAgeStr = maxAgeStr + "remote";
			ageAlarmTimeStr = ageAlarmTimeStr + "remote";
			pwReuseStr = pwReuseStr + "remote";
			containsIDStr = containsIDStr + "remote";
		}
		else if (sVarName.endsWith("user0"))
		{
			minLengthStr = minLengthStr + "user0";
			minChangedStr = minChangedStr + "user0";
			lowerCaseStr = lowerCaseStr + "user0";
			upperCaseStr = upperCaseStr + "user0";
			numberCaseStr = numberCaseStr + "user0";
			specialCharCaseStr = specialCharCaseStr + "user0";
			minAgeStr = minAgeStr + "user0";
			maxAgeStr = maxAgeStr + "user0";
			ageAlarmTimeStr = ageAlarmTimeStr + "user0";
			pwReuseStr = pwReuseStr + "user0";
			containsIDStr = containsIDStr + "user0";
		}

		// The branch is chosen by the prefix of the edited name, so one branch serves every group;
		// the first matching prefix wins.
		if (sVarName.startsWith("pwmaxage"))
		{
			if (isSecurityProfileDoDDSN)
			{
				// Under the strict profile the maximum age cannot be switched off; only the exact
				// text "Off" is refused here.
				if (sVarValue.equals("Off"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}

			// Each value starts at 0 and stays 0 when parsing fails, so "Off", empty text or a
			// missing setting (parseInt throws NumberFormatException for null) all count as
			// disabled.
			int maxAge = 0;
			int minAge = 0;
			int ageAlarmTime = 0;

			try
			{
				maxAge = Integer.parseInt(sVarValue);
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				minAge = Integer.parseInt(getConfigVar(minAgeStr));
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				ageAlarmTime = Integer.parseInt(getConfigVar(ageAlarmTimeStr));
			}
			catch (NumberFormatException e)
			{
			}

			// Must be greater than 0 and greater than the age alarm time and minimum age
			if (maxAge > 0 && ((maxAge <= ageAlarmTime) || (minAge > 0 && minAge >= maxAge)))
			{
				// Worked cases: maxAge 30 with alarm time 30 fails because 30 <= 30; maxAge 90
				// with minAge 90 fails; maxAge 90, alarm 14, minAge 1 passes. A maxAge of 0 skips
				// the whole check.
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);

				return false;
			}
		}
		else if (sVarName.startsWith("pwminage"))
		{
			int maxAge = 0;
			int minAge = 0;

			try
			{
				minAge = Integer.parseInt(sVarValue);
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				maxAge = Integer.parseInt(getConfigVar(maxAgeStr));
			}
			catch (NumberFormatException e)
			{
			}

			// Both ages must be set for a conflict: minAge 5 with maxAge Off (0) passes, while
			// minAge 60 with maxAge 60 is rejected.
			if (minAge > 0 && maxAge > 0 && minAge >= maxAge)
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);

				return false;
			}
		}
		else if (sVarName.startsWith("pwagealarmtime"))
		{
			if (isSecurityProfileDoDDSN)
			{
				// As for the maximum age, the strict profile refuses the exact value "Off".
				if (sVarValue.equals("Off"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}

			int maxAge = 0;
			int ageAlarmTime = 0;

			try
			{
				maxAge = Integer.parseInt(getConfigVar(maxAgeStr));
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				ageAlarmTime = Integer.parseInt(sVarValue);
			}
			catch (NumberFormatException e)
			{
			}

			// A maximum age of 0 does not exempt this check, so any positive alarm time is
			// rejected while the maximum age is off: alarm 7 with max 0 fails (0 <= 7), and alarm
			// 7 with max 90 passes.
			if (ageAlarmTime > 0 && maxAge <= ageAlarmTime)
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);

				return false;
			}
		}
		else if (sVarName.startsWith("pwminlength"))
		{
			// These two flags are read by their plain names, without a group suffix.
			boolean bSecure = getConfigVarBoolean("securemode");
			boolean bUseRoomAsRemotePW = getConfigVarBoolean("useroompassword");

			int minLength = 0;
			int minChangedCount = 0;

			try
			{
				minLength = Integer.parseInt(sVarValue);
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				minChangedCount = Integer.parseInt(getConfigVar(minChangedStr));
			}
			catch (NumberFormatException e)
			{
			}

			if (isSecurityProfileDoDDSN)
			{
				// Strict-profile minimums: the meeting group allows 0 or at least 9 (8 is
				// rejected, 0 accepted); every other group needs at least 6, so 0 is rejected
				// there too.
				if (sVarName.endsWith("meeting"))
				{
					if (minLength != 0 && minLength < 9)
					{
						objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
						return false;
					}
				}
				else if (minLength < 6)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}

			// In secure mode the room password (and the remote password, unless it uses the room one) may not be empty
			if (bSecure && minLength == 0)
			{
				// Only the room and remote groups are checked here; meeting and user0 may still
				// have a minimum length of 0 in secure mode.
				if (sVarName.endsWith("room"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "ADMIN_PASSWORD_SECURE_3", arrBtnNames);
					return false;
				}
				else if (!bUseRoomAsRemotePW && sVarName.endsWith("remote"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "ADMIN_PASSWORD_SECURE_3", arrBtnNames);
					return false;
				}
			}

			// If minchanged is greater than minLength then fail
			if (minChangedCount > 0 && minChangedCount > minLength)
			{
				// E.g. minLength 8 with minChanged 10 is rejected; a minChanged of Off (0) never
				// conflicts.
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);

				return false;
			}

			// The required counts of the four character classes must fit within the minimum
			// length. A class set to "all" or Off parses to 0 here, e.g. 2+2+2+3 = 9 is rejected
			// when minLength is 8 and passes when it is 9.
			int totalSettingsCount = 0;
			int lowerCaseCount = 0;
			int upperCaseCount = 0;
			int numberCount = 0;
			int specialCharCount = 0;

			try
			{
				lowerCaseCount = Integer.parseInt(getConfigVar(lowerCaseStr));
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				upperCaseCount = Integer.parseInt(getConfigVar(upperCaseStr));
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				numberCount = Integer.parseInt(getConfigVar(numberCaseStr));
			}
			catch (NumberFormatException e)
			{
			}

			try
			{
				specialCharCount = Integer.parseInt(getConfigVar(specialCharCaseStr));
			}
			catch (NumberFormatException e)
			{
			}

			totalSettingsCount = lowerCaseCount + upperCaseCount + numberCount + specialCharCount;

			if (totalSettingsCount > minLength)
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
				// Unlike the earlier failures, this one clears the result and falls through to the
				// final return, which gives the same outcome.
				bResult = false;
			}
		}
		else if (sVarName.startsWith("pwminchangedchars"))
		{
			if (isSecurityProfileDoDDSN)
			{
				// Under the strict profile every group except meeting refuses the exact value
				// "Off".
				if (!sVarName.endsWith("meeting"))
				{
					if (sVarValue.equals("Off"))
					{
						objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
						return false;
					}
				}
			}

			// "Off" and "all", in any letter case, skip the length comparison entirely.
			if ((!sVarValue.equalsIgnoreCase("Off")) && (!sVarValue.equalsIgnoreCase("all")))
			{
				int minLength = 0;
				int minChangedCount = 0;

				try
				{
					minLength = Integer.parseInt(getConfigVar(minLengthStr));
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					minChangedCount = Integer.parseInt(sVarValue);
				}
				catch (NumberFormatException e)
				{
				}

				if (isSecurityProfileDoDDSN)
				{
					if (!sVarName.endsWith("meeting"))
					{
						// Below 4 is refused here; a non-numeric value other than Off or all
						// parses to 0 and is refused as well.
						if (minChangedCount < 4)
						{
							objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
							return false;
						}
					}
				}

				// If minchanged is greater than minLength then fail
				// We treat minchanged=0 as off, so if minlength=0
				// then minchanged must also be 0 or we fail
				if ((minLength == 0 && minChangedCount > 0) || (minChangedCount > 0 && minChangedCount > minLength))
				{
					// E.g. minLength 0 with minChanged 3 is rejected, and minLength 12 with
					// minChanged 8 passes.
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					bResult = false;
				}
			}
		}
		else if (sVarName.startsWith("pwlowercasecount"))
		{
			// The four class-count branches mirror one another: each parses the edited value as
			// its own class and reads the other three from the same group.
			if (!sVarValue.equalsIgnoreCase("Off"))
			{
				String upperCaseCountStr = getConfigVar(upperCaseStr);
				String numberCountStr = getConfigVar(numberCaseStr);
				String specialCharCountStr = getConfigVar(specialCharCaseStr);

				// While another class is "all", this class may only be Off; this matches onChange,
				// which switches the other classes off when one becomes "all".
				if (upperCaseCountStr.equalsIgnoreCase("all") || numberCountStr.equalsIgnoreCase("all") || specialCharCountStr.equalsIgnoreCase("all"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					return false;
				}

				int minLength = 0;
				int totalSettingsCount = 0;
				int lowerCaseCount = 0;
				int upperCaseCount = 0;
				int numberCount = 0;
				int specialCharCount = 0;

				try
				{
					minLength = Integer.parseInt(getConfigVar(minLengthStr));
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					lowerCaseCount = Integer.parseInt(sVarValue);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					upperCaseCount = Integer.parseInt(upperCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					numberCount = Integer.parseInt(numberCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					specialCharCount = Integer.parseInt(specialCharCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				totalSettingsCount = lowerCaseCount + upperCaseCount + numberCount + specialCharCount;

				// E.g. lower 3 (the new value), upper 2, number 2 and special Off give 7, which
				// minLength 6 rejects. A minimum length of Off parses to 0, so any positive total
				// is rejected.
				if (totalSettingsCount > minLength)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					bResult = false;
				}
			}
		}
		else if (sVarName.startsWith("pwuppercasecount"))
		{
			// Same rule as the lowercase branch, with the uppercase count taken from the edited
			// value.
			if (!sVarValue.equalsIgnoreCase("Off"))
			{
				String lowerCaseCountStr = getConfigVar(lowerCaseStr);
				String numberCountStr = getConfigVar(numberCaseStr);
				String specialCharCountStr = getConfigVar(specialCharCaseStr);

				if (lowerCaseCountStr.equalsIgnoreCase("all") || numberCountStr.equalsIgnoreCase("all") || specialCharCountStr.equalsIgnoreCase("all"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					return false;
				}

				int minLength = 0;
				int totalSettingsCount = 0;
				int lowerCaseCount = 0;
				int upperCaseCount = 0;
				int numberCount = 0;
				int specialCharCount = 0;

				try
				{
					minLength = Integer.parseInt(getConfigVar(minLengthStr));
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					lowerCaseCount = Integer.parseInt(lowerCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					upperCaseCount = Integer.parseInt(sVarValue);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					numberCount = Integer.parseInt(numberCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					specialCharCount = Integer.parseInt(specialCharCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				totalSettingsCount = lowerCaseCount + upperCaseCount + numberCount + specialCharCount;

				if (totalSettingsCount > minLength)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					bResult = false;
				}
			}
		}
		else if (sVarName.startsWith("pwnumbercount"))
		{
			// Same rule as the lowercase branch, with the number count taken from the edited
			// value.
			if (!sVarValue.equalsIgnoreCase("Off"))
			{
				String lowerCaseCountStr = getConfigVar(lowerCaseStr);
				String upperCaseCountStr = getConfigVar(upperCaseStr);
				String specialCharCountStr = getConfigVar(specialCharCaseStr);

				if (lowerCaseCountStr.equalsIgnoreCase("all") || upperCaseCountStr.equalsIgnoreCase("all") || specialCharCountStr.equalsIgnoreCase("all"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					return false;
				}

				int minLength = 0;
				int totalSettingsCount = 0;
				int lowerCaseCount = 0;
				int upperCaseCount = 0;
				int numberCount = 0;
				int specialCharCount = 0;

				try
				{
					minLength = Integer.parseInt(getConfigVar(minLengthStr));
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					lowerCaseCount = Integer.parseInt(lowerCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					upperCaseCount = Integer.parseInt(upperCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					numberCount = Integer.parseInt(sVarValue);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					specialCharCount = Integer.parseInt(specialCharCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				totalSettingsCount = lowerCaseCount + upperCaseCount + numberCount + specialCharCount;

				if (totalSettingsCount > minLength)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					bResult = false;
				}
			}
		}
		else if (sVarName.startsWith("pwspecialcharcount"))
		{
			// Same rule as the lowercase branch, with the special-character count taken from the
			// edited value.
			if (!sVarValue.equalsIgnoreCase("Off"))
			{
				String lowerCaseCountStr = getConfigVar(lowerCaseStr);
				String upperCaseCountStr = getConfigVar(upperCaseStr);
				String numberCountStr = getConfigVar(numberCaseStr);

				if (lowerCaseCountStr.equalsIgnoreCase("all") || upperCaseCountStr.equalsIgnoreCase("all") || numberCountStr.equalsIgnoreCase("all"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					return false;
				}

				int minLength = 0;
				int totalSettingsCount = 0;
				int lowerCaseCount = 0;
				int upperCaseCount = 0;
				int numberCount = 0;
				int specialCharCount = 0;

				try
				{
					minLength = Integer.parseInt(getConfigVar(minLengthStr));
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					lowerCaseCount = Integer.parseInt(lowerCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					upperCaseCount = Integer.parseInt(upperCaseCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					numberCount = Integer.parseInt(numberCountStr);
				}
				catch (NumberFormatException e)
				{
				}

				try
				{
					specialCharCount = Integer.parseInt(sVarValue);
				}
				catch (NumberFormatException e)
				{
				}

				totalSettingsCount = lowerCaseCount + upperCaseCount + numberCount + specialCharCount;

				if (totalSettingsCount > minLength)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
					bResult = false;
				}
			}
		}
		else if (sVarName.equals("lockouttimeadmin"))
		{
			// A lockout time for admin is accepted only while the admin lockout attempts hold a
			// value other than null, empty or the exact text "Off". The name is matched exactly,
			// with no group suffix.
			String currentMaxAttemptsAdmin = getConfigVar("lockoutattemptsadmin");
			if (currentMaxAttemptsAdmin == null || currentMaxAttemptsAdmin.length() == 0 || currentMaxAttemptsAdmin.equals("Off"))
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
				bResult = false;
			}
		}
		else if (sVarName.equals("lockouttimeuser0"))
		{
			// Same rule as for admin, applied to the user0 lockout attempts.
			String currentMaxAttemptsUser0 = getConfigVar("lockoutattemptsuser0");
			if (currentMaxAttemptsUser0 == null || currentMaxAttemptsUser0.length() == 0 || currentMaxAttemptsUser0.equals("Off"))
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_PASSCONFLICT", arrBtnNames);
				bResult = false;
			}
		}
		else if (sVarName.startsWith("enablepwcontainsuserid"))
		{
			// Under the strict profile any change to this setting is refused, whatever the new
			// value.
			if (isSecurityProfileDoDDSN)
			{
				objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
				return false;
			}
		}
		else if (sVarName.startsWith("pwreusecount"))
		{
			int pwReuse = 0;

			try
			{
				// Off or any non-numeric value leaves the reuse count at 0.
				pwReuse = Integer.parseInt(sVarValue);
			}
			catch (NumberFormatException e)
			{
			}

			if (isSecurityProfileDoDDSN)
			{
				// The strict profile needs at least 5, so 4, 0 or Off are all refused.
				if (pwReuse < 5)
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}
		}

		// True unless a branch cleared the result; names matching no branch pass once the parent
		// check has passed.
		return bResult;
	}

	/**
	 * Catch invalid settings and alter interdependent settings.
	 * @param sVarName The name of the variable.
	 * @param sVarValue The value of the variable.
	 * @param objUI User feedback interface.
	 * @return False if the value is not allowed, true otherwise.
	 */
	@Override
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		// Only the two lockout-attempt branches below can refuse a value; the others just switch
		// dependent settings off.
		String[] arrBtnNames = { "OK_PROMPT" };

		// Same suffix derivation as in isValid, limited to the names this method may switch off.
		String minLengthStr = "pwminlength";
		String minChangedStr = "pwminchangedchars";
		String lowerCaseStr = "pwlowercasecount";
		String upperCaseStr = "pwuppercasecount";
		String numberCaseStr = "pwnumbercount";
		String specialCharCaseStr = "pwspecialcharcount";
		String ageAlarmTimeStr = "pwagealarmtime";

		if (sVarName.endsWith("room"))
		{
			minLengthStr = minLengthStr + "room";
			minChangedStr = minChangedStr + "room";
			lowerCaseStr = lowerCaseStr + "room";
			upperCaseStr = upperCaseStr + "room";
			numberCaseStr = numberCaseStr + "room";
			specialCharCaseStr = specialCharCaseStr + "room";
			ageAlarmTimeStr = ageAlarmTimeStr + "room";
		}
		else if (sVarName.endsWith("meeting"))
		{
			minLengthStr = minLengthStr + "meeting";
			minChangedStr = minChangedStr + "meeting";
			lowerCaseStr = lowerCaseStr + "meeting";
			upperCaseStr = upperCaseStr + "meeting";
			numberCaseStr = numberCaseStr + "meeting";
			specialCharCaseStr = specialCharCaseStr + "meeting";
			ageAlarmTimeStr = ageAlarmTimeStr + "meeting";
		}
		else if (sVarName.endsWith("remote"))
		{
			minLengthStr = minLengthStr + "remote";
			minChangedStr = minChangedStr + "remote";
			lowerCaseStr = lowerCaseStr + "remote";
			upperCaseStr = upperCaseStr + "remote";
			numberCaseStr = numberCaseStr + "remote";
			specialCharCaseStr = specialCharCaseStr + "remote";
			ageAlarmTimeStr = ageAlarmTimeStr + "remote";
		}
		else if (sVarName.endsWith("user0"))
		{
			minLengthStr = minLengthStr + "user0";
			minChangedStr = minChangedStr + "user0";
			lowerCaseStr = lowerCaseStr + "user0";
			upperCaseStr = upperCaseStr + "user0";
			numberCaseStr = numberCaseStr + "user0";
			specialCharCaseStr = specialCharCaseStr + "user0";
			ageAlarmTimeStr = ageAlarmTimeStr + "user0";
		}

		if (sVarName.startsWith("pwmaxage"))
		{
			// Switching the maximum age off also switches the same group's alarm time off, because
			// isValid rejects any positive alarm time while the maximum age is 0.
			if (sVarValue.equalsIgnoreCase("Off"))
			{
				setConfigVar(ageAlarmTimeStr, "Off", true, objUI);
			}
		}
		else if (sVarName.startsWith("pwlowercasecount"))
		{
			// A class set to "all" switches the other three classes in the group to "Off", the
			// only values isValid accepts for them alongside "all".
			if (sVarValue.equalsIgnoreCase("all"))
			{
				setConfigVar(upperCaseStr, "Off", true, objUI);
				setConfigVar(numberCaseStr, "Off", true, objUI);
				setConfigVar(specialCharCaseStr, "Off", true, objUI);
			}
		}
		else if (sVarName.startsWith("pwuppercasecount"))
		{
			if (sVarValue.equalsIgnoreCase("all"))
			{
				// Same pattern as the lowercase branch, switching off the three classes other than
				// uppercase.
				setConfigVar(lowerCaseStr, "Off", true, objUI);
				setConfigVar(numberCaseStr, "Off", true, objUI);
				setConfigVar(specialCharCaseStr, "Off", true, objUI);
			}
		}
		else if (sVarName.startsWith("pwnumbercount"))
		{
			if (sVarValue.equalsIgnoreCase("all"))
			{
				// Same pattern as the lowercase branch, switching off the three classes other than
				// numbers.
				setConfigVar(lowerCaseStr, "Off", true, objUI);
				setConfigVar(upperCaseStr, "Off", true, objUI);
				setConfigVar(specialCharCaseStr, "Off", true, objUI);
			}
		}
		else if (sVarName.startsWith("pwspecialcharcount"))
		{
			if (sVarValue.equalsIgnoreCase("all"))
			{
				// Same pattern as the lowercase branch, switching off the three classes other than
				// special characters.
				setConfigVar(lowerCaseStr, "Off", true, objUI);
				setConfigVar(upperCaseStr, "Off", true, objUI);
				setConfigVar(numberCaseStr, "Off", true, objUI);
			}
		}
		else if (sVarName.startsWith("lockoutattemptsadmin"))
		{
			String securityProfile = getConfigVar("enablesecureprofile");
			// The strict-profile test is repeated here in the same form as in isValid; under it
			// the exact value "Off" for admin lockout attempts is refused.
			if (securityProfile != null && securityProfile.equals("DoD DSN") && !SystemSetting.isRunningOOB())
			{
				if (sVarValue.equals("Off"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}
		}
		else if (sVarName.startsWith("lockoutattemptsuser0"))
		{
			String securityProfile = getConfigVar("enablesecureprofile");
			// Same strict-profile refusal of "Off" for the user0 lockout attempts.
			if (securityProfile != null && securityProfile.equals("DoD DSN") && !SystemSetting.isRunningOOB())
			{
				if (sVarValue.equals("Off"))
				{
					objUI.showModalMessage(sVarName, sVarValue, "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
					return false;
				}
			}
		}

		// Every other change is accepted, with at most the dependent settings above switched off.
		return true;
	}
}
