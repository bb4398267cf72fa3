package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.stats.LoginHistoryHelper;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Lockout state lives in static fields, so every instance sees the same admin and user lockout.
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener {

	private static final ConfigurationManager CONFIG_MANAGER =
		ConfigurationManager.getInstance();
	/**
	 * A null timer means no lockout is running for that account. It is set only while locked and
	 * is cleared whenever the lockout ends.
	 */
	private static TaskPreformace m_accountLockoutTimerAdmin = null;	
	private static TaskPreformace m_accountLockoutTimerUser0 = null;
	private static String m_lockoutStatusAdmin = "Off";
	private static String m_lockoutStatusUser0 = "Off";
	
	/*
	 * Re-evaluates the account lockout state.
	 * If the failed login count has reached the max setting and the max setting is
	 * not "Off", the age of the lockout is compared with the lockout time: once it has
	 * expired the lockout is cleared and the login count since lockout is reset,
	 * otherwise the account is locked and the lockout timer is started or stored.
	 * Else the lockout is cleared.
	 * @param String userType - "adminlogin", "userlogin", or anything else for both
	 */
	public void resetAccountLockout (String userType) {
		
		// A null or empty type returns before anything is read or changed, and
		// toggleSecurityUpdater is not called.
		if (null == userType || userType.length() == 0 ) {
			return;
		}
		
		boolean resetLockoutAdmin = false;
		boolean resetLockoutUser0 = false;
		
		String currentMaxLockoutAttemptsAdmin = CONFIG_MANAGER.getConfigVar( "lockoutattemptsadmin" );
		String currentMaxLockoutAttemptsUser0 = CONFIG_MANAGER.getConfigVar( "lockoutattemptsuser0" );
		// A missing or non-numeric attempts setting leaves the max at 0.
		int currentMaxLockoutAttemptsAdminInt = 0;
		int currentMaxLockoutAttemptsUser0Int = 0;
		
		try {
			currentMaxLockoutAttemptsAdminInt = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "lockoutattemptsadmin" ) );
		} catch ( NumberFormatException e ) {}
		try {
			currentMaxLockoutAttemptsUser0Int = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "lockoutattemptsuser0" ) );
		} catch ( NumberFormatException e ) {}
			
		String currentLockoutAgeAdmin = CONFIG_MANAGER.getConfigVar( "lockoutcreatetimeadmin" );
		String currentLockoutAgeUser0 = CONFIG_MANAGER.getConfigVar( "lockoutcreatetimeuser0" );

		String currentLockoutTimeAdmin = CONFIG_MANAGER.getConfigVar( "lockouttimeadmin" );
		String currentLockoutTimeUser0 = CONFIG_MANAGER.getConfigVar( "lockouttimeuser0" );
		
		long currentLockoutAgeAdminLong = 0;
		long currentLockoutAgeUser0Long = 0;
		int currentLockoutTimeAdminInt = 0;
		int currentLockoutTimeUser0Int = 0;
		int tempAgeAdmin = 0;
		int tempAgeUser0 = 0;
		long elapsedTimeAdmin;
		long elapsedTimeUser0;
		
		if (currentLockoutTimeAdmin != null && currentLockoutTimeAdmin.length() > 0 
				&& currentLockoutAgeAdmin != null && currentLockoutAgeAdmin.length() > 0) {
			currentLockoutAgeAdminLong = Long.parseLong(currentLockoutAgeAdmin);
			elapsedTimeAdmin = 0;
			// A create time of 0 means no lockout has been recorded. Elapsed time stays 0 rather
			// than becoming the whole clock value, so an unset lockout never counts as expired by
			// age alone.
			if (currentLockoutAgeAdminLong > 0 ) {
				elapsedTimeAdmin = System.currentTimeMillis() - currentLockoutAgeAdminLong;
			} 

			// If the lockout time is "Off" or not a number it stays 0, so any non-negative age
			// counts as expired in the check below.
			try {
				currentLockoutTimeAdminInt = Integer.parseInt( 
				currentLockoutTimeAdmin);
			} catch ( NumberFormatException e ) {}
			// The unit literals compare equal only in the "minutes" branch, so the lockout age is
			// always whole minutes, and the lockout time setting is compared in minutes.
			if("minutes".equals("days"))
		
	    	tempAgeAdmin = convertMillisToDays(elapsedTimeAdmin);
	    else if("minutes".equals("minutes"))
	    	tempAgeAdmin = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeAdmin); // age is in minutes
	    else if("minutes".equals("seconds"))
	    	tempAgeAdmin = (int)(elapsedTimeAdmin / 1000);
	    else
	    	tempAgeAdmin = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeAdmin); 
				
		}

		if (currentLockoutTimeUser0 != null && currentLockoutTimeUser0.length() > 0 
				&& currentLockoutAgeUser0 != null && currentLockoutAgeUser0.length() > 0) {
			currentLockoutAgeUser0Long = Long.parseLong(currentLockoutAgeUser0);
			elapsedTimeUser0 = 0;
			if (currentLockoutAgeUser0Long > 0 ) {
				elapsedTimeUser0 = System.currentTimeMillis() - currentLockoutAgeUser0Long;
			} 

			try {
				currentLockoutTimeUser0Int = Integer.parseInt( 
				currentLockoutTimeUser0);
			} catch ( NumberFormatException e ) {}
			if("minutes".equals("days"))
		
	    	tempAgeUser0 = convertMillisToDays(elapsedTimeUser0);
	    else if("minutes".equals("minutes"))
	    	tempAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeUser0); // age is in minutes
	    else if("minutes".equals("seconds"))
	    	tempAgeUser0 = (int)(elapsedTimeUser0 / 1000);
	    else
	    	tempAgeUser0 = (int)rallavex.util.Math.convertMillisToMin(elapsedTimeUser0); 
				
		}
			
		int currentFailedLoginCountAdmin = 0;
		int currentFailedLoginCountUser0 = 0;

		
		// A missing or non-numeric failed count is treated as 0 failures.
		try {
			currentFailedLoginCountAdmin = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "failedpostlockoutadmin" ) );
		} catch ( NumberFormatException e ) {}
		
		try {
			currentFailedLoginCountUser0 = Integer.parseInt( 
				CONFIG_MANAGER.getConfigVar( "failedpostlockoutuser" ) );
		} catch ( NumberFormatException e ) {}
		
		// Any value other than "adminlogin" or "userlogin" re-evaluates both accounts.
		if ( userType.equals( "adminlogin" ) ) {
			resetLockoutAdmin = true;
		} else if ( userType.equals( "userlogin" ) ) {
			resetLockoutUser0 = true;
		} else { // reset both
			resetLockoutAdmin = true;
			resetLockoutUser0 = true;
		}
		
		
		
		//
		// Admin account
		//
		if ( resetLockoutAdmin ) {
			long initTimeAdmin = 0;
			long newTimeAdmin = 0;
		
			// An empty create time is normalised to "0", both locally and in the configuration.
			// The parse and the equals("0") checks further down depend on this.
			if ((null == currentLockoutAgeAdmin) || (currentLockoutAgeAdmin.length() == 0)) {
				currentLockoutAgeAdmin = "0";
				CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
			}
			// "Off" does not parse, which leaves the max at 0. That is why the raw string is also
			// checked here: without it, every failed count would be treated as having reached the
			// max.
			if ( 	(currentFailedLoginCountAdmin >= currentMaxLockoutAttemptsAdminInt ) &&
					(!currentMaxLockoutAttemptsAdmin.equals( "Off" ) ) ) {
				//
				// Do check on the timeout here
				//
				if (tempAgeAdmin >= currentLockoutTimeAdminInt) {
					m_lockoutStatusAdmin = "Off";
					m_accountLockoutTimerAdmin = null;
					currentLockoutAgeAdmin = "0";
					LoginHistoryHelper.getInstance().resetLoginCountSinceLockoutExpired( 0 );
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
				} else {
					Trace.logSecurityInfoMsg( "Failed login attempts exceeded. Now locking admin account." );
					if ( null == m_accountLockoutTimerAdmin ) {
						m_lockoutStatusAdmin = "lockout";
						try {
							initTimeAdmin = Long.parseLong( currentLockoutAgeAdmin );
						} catch (NumberFormatException e) {
							
						}
						// When the static timer is null but a create time is stored, the timer
						// starts from that stored time. The lockout age keeps counting from the
						// original lock rather than from this call.
						if (initTimeAdmin > 0 ) {
							m_accountLockoutTimerAdmin = new TaskPreformace( initTimeAdmin );
						} else {
							// On the first lock, the current time becomes the create time and is
							// persisted, so later calls can measure the lockout age from it.
							newTimeAdmin = System.currentTimeMillis();
							m_accountLockoutTimerAdmin = new TaskPreformace( newTimeAdmin );
							CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", Long.toString( newTimeAdmin ), true );
						}
					} else {
						m_accountLockoutTimerAdmin.getTimeDifference();		
						// While the timer exists, its base time is written back on every call,
						// which keeps the persisted create time matched to the running lockout.
						long baseTimeAdmin = m_accountLockoutTimerAdmin.getBaseTime();
						CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", Long.toString(baseTimeAdmin), true );
					}
				}
			} else {
				m_lockoutStatusAdmin = "Off";
				m_accountLockoutTimerAdmin = null;
				// The create time is cleared only when no lockout time is configured and it is not
				// already "0", which avoids rewriting an unchanged value.
				if ( (null == currentLockoutTimeAdmin ||
						currentLockoutTimeAdmin.length() == 0 ||
						currentLockoutTimeAdmin.equals( "Off" )) &&
					!currentLockoutAgeAdmin.equals( "0" ) ) {
					currentLockoutAgeAdmin = "0";
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeadmin", "0", true );
				}
			}
		}


		//
		// User account
		//
		if ( resetLockoutUser0 ) {
			long initTimeUser0 = 0;
			long newTimeUser0 = 0;
			if ((null == currentLockoutAgeUser0) || (currentLockoutAgeUser0.length() == 0)) {
				currentLockoutAgeUser0 = "0";
				CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
			}
			if ( 	(currentFailedLoginCountUser0 >= currentMaxLockoutAttemptsUser0Int ) &&
					(!currentMaxLockoutAttemptsUser0.equals( "Off" ) )) {
				//
				// Do check on the timeout here
				//
				if (tempAgeUser0 >= currentLockoutTimeUser0Int) {
					m_lockoutStatusUser0 = "Off";
					m_accountLockoutTimerUser0 = null;
					currentLockoutAgeUser0 = "0";
					LoginHistoryHelper.getInstance().resetLoginCountSinceLockoutExpired( 1 );
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
					
				} else {
					Trace.logSecurityInfoMsg( "Failed login attempts exceeded. Now locking user account." );
					if ( null == m_accountLockoutTimerUser0 ) {
						m_lockoutStatusUser0 = "lockout";
						try {
							initTimeUser0 = Long.parseLong( currentLockoutAgeUser0 );
						} catch (NumberFormatException e) {
							
						}
						if (initTimeUser0 > 0 ) {
							m_accountLockoutTimerUser0 = new TaskPreformace( initTimeUser0 );
						} else {
							newTimeUser0 = System.currentTimeMillis();
							m_accountLockoutTimerUser0 = new TaskPreformace( newTimeUser0 );
							CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", Long.toString( newTimeUser0 ), true );
						}
					} else {
						m_accountLockoutTimerUser0.getTimeDifference();		
						long baseTimeUser0 = m_accountLockoutTimerUser0.getBaseTime();
						CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", Long.toString(baseTimeUser0), true );
					}
				}
			} else {
				m_accountLockoutTimerUser0 = null;
				m_lockoutStatusUser0 = "Off";
				if ( (null == currentLockoutTimeUser0 ||
						currentLockoutTimeUser0.length() == 0 ||
						currentLockoutTimeUser0.equals( "Off" )) &&
					!currentLockoutAgeUser0.equals( "0" ) ) {
					currentLockoutAgeUser0 = "0";
					CONFIG_MANAGER.setConfigVar( "lockoutcreatetimeuser0", "0", true );
				}
			}
		}

		// This runs after both accounts have been evaluated, for every non-empty type.
		toggleSecurityUpdater();
	}
	
	/*
	 * Obtain the stored account lockout status, whether admin or user.
	 * 
	 * @param String userType - "adminlogin" or "userlogin"
	 * @return String "Off" if not locked out, "lockout" if locked out
	 */
	public String getAccountLockoutStatus (String userType) {
		// Unknown types also report "Off", the same as an unlocked account.
		String rc = "Off";
		if (null == userType || userType.length() == 0 ) {
			return rc;
		}
		
		if ( userType.equals( "adminlogin" ) ) {
			rc = m_lockoutStatusAdmin;
				
		} else if ( userType.equals( "userlogin" ) ) {
			rc = m_lockoutStatusUser0;
		}
		
		return rc;
	}
	
	
	/*
	 * Process the password validation codes for a password type in config_saved.
	 * At most the first three codes are processed.
	 * 
	 * @param PVector validationCodeVector - the vector of validation code strings
	 * telling which password rules were not met
	 * @param String pwFileName - the config_saved field that corresponds to the type of
	 * password being entered
	 * @param boolean bIsEmbedded - whether to show the invalid password popup
	 * @return the list of text tags (with their setting values) for the failed rules,
	 * or null for an unknown password type
	 */
	public final PVector processPasswordValidationCode (PVector validationCodeVector, String pwFileName, boolean bIsEmbedded) {
		PVector validationText = new PVector();
		PVector vecReturn = new PVector();
		
		String pwType = null;
		if (null ==pwFileName || pwFileName.length() <= 0)
			return null;
		if ( !(pwFileName.equals("sw") || pwFileName.equals("roomsw") || pwFileName.equals("meetingpassword") ||
			pwFileName.equals("userpassword0"))) {
			return null;
		}
		else if (pwFileName.equals("roomsw") )
			pwType = "room";
		else if (pwFileName.equals("sw")) {//System password
			// The system password is checked against the room rules or the remote rules, depending
			// on the useroompassword setting.
			if (CONFIG_MANAGER.getConfigVarBoolean("useroompassword"))
				pwType = "room";
			else
				pwType = "remote";
		}
		else if (pwFileName.equals("meetingpassword"))
			pwType = "meeting";
		else if (pwFileName.equals("userpassword0"))
			pwType = "user0";
		else
			return null;
	
		String pwTypeText = null;
		// The criteria header is always the first entry, ahead of any per-rule message.
		if (pwType != null && pwType.length() > 0) {
			if (pwType.equalsIgnoreCase("room")) {
				validationText.add(LanguageBuilder.translateTag("JITC_ROOMPASSCRITERIAC"));
				vecReturn.add("JITC_ROOMPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("meeting")) {
				validationText.add(LanguageBuilder.translateTag("JITC_MEETINGPASSCRITERIAC"));
				vecReturn.add("JITC_MEETINGPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("remote")) {
				validationText.add(LanguageBuilder.translateTag("JITC_REMOTEPASSCRITERIAC"));
				vecReturn.add("JITC_REMOTEPASSCRITERIAC");
			}
			else if (pwType.equalsIgnoreCase("user0")) {
				validationText.add(LanguageBuilder.translateTag("SWU_ERR_INVALIDUSERPASSWORD"));
				vecReturn.add("SWU_ERR_INVALIDUSERPASSWORD");
			}
		}
		else
			pwType = "room";
		// values are read but not used
		CONFIG_MANAGER.getConfigVarBoolean("enablepwcontainsuserid" + pwType);
		CONFIG_MANAGER.getConfigVar("pwminlength" + pwType);
		CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType );
		CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType );
		CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType);
		CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType);
		String pwReuseCount = CONFIG_MANAGER.getConfigVar("pwreusecount" + pwType );
		// With no codes at all, only the generic secure-password message follows the header.
		if ((validationCodeVector == null) || (validationCodeVector.size() == 0)) {
			
			validationText.add(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
			vecReturn.add("ADMIN_PASSWORD_SECURE_3");
		} else {
			//internationalize the error messages here
			int iValidationCodes = 0;
			// At most three codes are reported; a fourth or later failed rule is dropped.
			if (validationCodeVector.size() > 3) {
				iValidationCodes = 3;
			} else {
				iValidationCodes = validationCodeVector.size();
			}
			for (int x = 0; x < iValidationCodes; x++) {
				// A code that is not a number stays -1 and falls to the default case, adding
				// nothing.
				int validationCode = -1;
				try {
					validationCode = Integer.parseInt(
						(String)validationCodeVector.get(x));
				} catch (NumberFormatException e) {
				}
				switch (validationCode) {
					case 1 : {  // character classes
						validationText.add(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
						vecReturn.add("ADMIN_PASSWORD_SECURE_3");
							break;
						}
					case 2 : {  // invalid characters
						validationText.add(LanguageBuilder.translateTag("PLEENTVALIDCHARS"));
						vecReturn.add("PLEENTVALIDCHARS");
						break;
						}
					case 3 : {  // minimum length
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINLENGTHC") + " "; 
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwminlength" + pwType));
						// Returned entries are the untranslated tag, a space and the raw setting
						// value; for example, "JITC_MINLENGTHC 8" when pwminlength for this type
						// is "8". The popup text uses the translation instead.
						vecReturn.add("JITC_MINLENGTHC " + CONFIG_MANAGER.getConfigVar("pwminlength" + pwType));
						break;
						}
					case 4 : {  // minimum changed characters
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINCHARCHANGEC") + " "; 
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType));
						vecReturn.add("JITC_MINCHARCHANGEC " + CONFIG_MANAGER.getConfigVar("pwminchangedchars" + pwType));
						break;
						}
					case 5 : {  // lowercase count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQLOWERCASEC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType));
						vecReturn.add("JITC_REQLOWERCASEC " + CONFIG_MANAGER.getConfigVar("pwlowercasecount" + pwType));
						break;
						}
					case 6 : {  // uppercase count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQUPPERCASEC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType));
						vecReturn.add("JITC_REQUPPERCASEC " + CONFIG_MANAGER.getConfigVar("pwuppercasecount" + pwType));
						break;
						}
					case 7 : {  // number count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQNUMBERSC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType));
						vecReturn.add("JITC_REQNUMBERSC " + CONFIG_MANAGER.getConfigVar("pwnumbercount" + pwType));
						break;
						}
					case 8 : {  // special character count
						String validationTextStr = LanguageBuilder.translateTag("JITC_REQSPECIALCHARC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType));
						vecReturn.add("JITC_REQSPECIALCHARC " + CONFIG_MANAGER.getConfigVar("pwspecialcharcount" + pwType));
						break;
						}
					case 9 : {  // contains the user id
						validationText.add(LanguageBuilder.translateTag("JITC_CANNOTCONTAINID"));
						vecReturn.add("JITC_CANNOTCONTAINID");
						break;
						}
					case 10: {  // repeated consecutive characters
						String validationTextStr = LanguageBuilder.translateTag("JITC_MINCONSECCHARC") + " ";
						validationText.add(validationTextStr + CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType));
						vecReturn.add("JITC_MINCONSECCHARC " + CONFIG_MANAGER.getConfigVar("pwmaxrepeatedchars" + pwType));
						break;
						}
					case 11: {  // password reused
						String validationTextStr = LanguageBuilder.translateTag("JITC_PASSREUSEC") + " ";
						// The reuse count is the one read before the loop, not a fresh read.
						validationText.add(validationTextStr + pwReuseCount);
						vecReturn.add("JITC_PASSREUSEC " + pwReuseCount);
						break;
						}
					case 12: {  // login failed
						validationText.add(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
						vecReturn.add("JITC_LOGINFAIL");
						break;
						}
					case 13: {  // contains IP or ISDN address
						validationText.add(LanguageBuilder.translateTag("JITC_CANNOTCONTAIN_IP_ISDN"));
						vecReturn.add("JITC_CANNOTCONTAIN_IP_ISDN");
						break;
						}
					default:
						break;
				}
			}
		}
		// The popup receives the translated text, while the caller always receives the tag list.
		if (bIsEmbedded) {
			showInvalidPasswordPopup(validationText);
		}
		return vecReturn;	
	}
	
}
