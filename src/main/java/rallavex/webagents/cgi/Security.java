/*
 * Serves two web UI CGI requests, a security-settings update and a password change, checking
 * submitted parameters against current config vars and the security manager's password-age rules.
 * Accepted values are collected in a local PHashtable and written only after the Response still
 * reports success, so one failing check blocks every write. Failures are added to the Response
 * directly or by throwing SecurityException, whose message becomes the failure text. The helpers
 * comparePassword, isSecurePassword and validatePWMinChangedChars read per-type config vars whose
 * names end in "room", "remote", "meeting" or "user0".
 */
package rallavex.webagents.cgi;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;

import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

final class Security extends BaseCGIHandler
{
	/**
	 * These are request parameter names; several, such as securemode, useroompassword,
	 * adminuserid, userid0 and the enable flags, double as the config var names they update.
	 */
	final String PARAM_SECUREMODE                = "securemode";
	final String PARAM_VALIDATE_ROOM_PASSWORD    = "validateroompassword";
	final String PARAM_VALIDATE_REMOTE_PASSWORD  = "validateremotepassword";	
    final String PARAM_VALIDATE_MEETING_PASSWORD = "validatemeetingpassword";
    final String PARAM_VALIDATE_USER_PASSWORD     = "validateuserpassword0";
	final String PARAM_USE_ROOM_PASSWORD         = "useroompassword";
	
	final String PARAM_ADMIN_USER_ID          = "adminuserid";
    final String PARAM_USER_ID0              = "userid0";	
	final String PARAM_CHANGE_USER_PASSWORD0   = "changeuser0password";
	final String PARAM_CURRENT_USER_PASSWORD0   = "currentuser0password";
	final String PARAM_NEW_USER_PASSWORD0       = "newuser0password";
	
	final String PARAM_CHANGE_ROOM_PASSWORD    = "changeroompassword";	
	final String PARAM_CURRENT_ROOM_PASSWORD   = "currentroompassword";
	final String PARAM_NEW_ROOM_PASSWORD       = "newroompassword";
	final String PARAM_CONFIRM_ROOM_PASSWORD   = "confirmroompassword";
	
	final String PARAM_CHANGE_REMOTE_PASSWORD    = "changeremotepassword";	
	final String PARAM_CURRENT_REMOTE_PASSWORD   = "currentremotepassword";
	final String PARAM_NEW_REMOTE_PASSWORD       = "newremotepassword";
	final String PARAM_CONFIRM_REMOTE_PASSWORD   = "confirmremotepassword";
    
    final String PARAM_CHANGE_MEETING_PASSWORD    = "changemeetingpassword";
    final String PARAM_CURRENT_MEETING_PASSWORD   = "currentmeetingpassword";
    final String PARAM_NEW_MEETING_PASSWORD       = "newmeetingpassword";
    final String PARAM_CONFIRM_MEETING_PASSWORD   = "confirmmeetingpassword";
	
	final String PARAM_AES_ENCRYPTION         = "encryptionenable";
	final String PARAM_ALLOW_USER_SETUP       = "allowusersetup";
	final String PARAM_WEB_ENABLED            = "webenabled";
	
	final String PARAM_TELNET_ENABLED	      = "telnetenabled";
	final String PARAM_SNMP_ENABLED           = "snmpenabled";
	final String PARAM_WEB_ACCESS_PORT 	      = "webaccessport";
	
	/**
	 * Looked up by name from InterfaceStore when each Security object is constructed; every
	 * password-age and min-changed-chars check goes through it.
	 */
	private ISecurityManager SECURITY_MGR = 
		(ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");
		
	/**
	 * Name matching ignores case. Returns false only for names it does not handle; a handled
	 * request returns true even when its Response reports failure.
	 */
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues,PrintStream out ) throws IOException
	{
		boolean bResult = true;
		if (sName.equalsIgnoreCase("a_changepassword.cgi"))
		{
			changePassword(hashParamValues,out);		}
		else if (sName.equalsIgnoreCase("a_security.cgi"))
		{
			updateSecurity(hashParamValues,out);
		}
		else
		{		
			bResult  = false;
		}
		return bResult;
	}
	
	void updateSecurity(PHashtable hashParamValues, PrintStream out) throws IOException
	{
		PHashtable hashUpdate = new PHashtable();
		
		Response response = new Response("SUCCESS",out);
		
		boolean bCurrentSecureMode = getConfigVarBoolean(PARAM_SECUREMODE);
		// A missing securemode parameter falls back to the current value, so omitting it means no
		// mode change.
		boolean bParamSecureMode = hashParamValues.getBoolean(PARAM_SECUREMODE, bCurrentSecureMode);
		
		boolean bCurrentUseRoomPassword = getConfigVarBoolean(PARAM_USE_ROOM_PASSWORD);
		// Unlike securemode, a missing useroompassword counts as true, not as the current value,
		// so the write near the end can switch it on.
		boolean bParamUseRoomPassword = hashParamValues.getBoolean(PARAM_USE_ROOM_PASSWORD,true);		
		
		boolean bParamChangeRoomPassword = hashParamValues.getBoolean(PARAM_CHANGE_ROOM_PASSWORD,false);
		boolean bParamChangeRemotePassword = hashParamValues.getBoolean(PARAM_CHANGE_REMOTE_PASSWORD,false);	
        boolean bParamChangeMeetingPassword = hashParamValues.getBoolean(PARAM_CHANGE_MEETING_PASSWORD,false);	
        boolean bParamChangeUserPassword0 = hashParamValues.getBoolean(PARAM_CHANGE_USER_PASSWORD0,false);	
		
		// Stored values as held in config; with a pwencryptiontype of SHA-1 or MD5 these are
		// digests, not plain text.
		String sCurrentRoomPassword   = getConfigVar("roomsw");
		String sCurrentRemotePassword = getConfigVar("sw");
        String sCurrentMeetingPassword = getConfigVar("meetingpassword");
        String sCurrentUserPassword0   = getConfigVar("userpassword0");
		
		try 
		{
			// first ensure that the password is not expired and we can change it
			SECURITY_MGR.validatePasswordAge();			
			/*
			 * See if secure mode is being enabled or disabled.  If it is
			 * currently enabled and being disabled, then we are enabling
			 * insecure mode.
			 */
			if (bCurrentSecureMode != bParamSecureMode)
			{	
				// Enabling secure mode needs both room and remote passwords past their minimum
				// age, and a room password change in the same request.
				if (bParamSecureMode)
				{	
					/*
					 * Secure mode can only be enabled once both the room and
					 * remote passwords have reached their minimum age.
					 */
                    
					String currentPWAgeStatusRemote = SECURITY_MGR.getMinAgeStatus("remote");
					String currentPWAgeStatusRoom = SECURITY_MGR.getMinAgeStatus("room");
					if(currentPWAgeStatusRoom.startsWith("PW_AGE_VALID") && currentPWAgeStatusRemote.startsWith("PW_AGE_VALID"))
					{
						/*
						 * Make sure that we only allow the password to be used if the client
						 * validated it.  Do not allow someone to "sneak" the insecure password
						 * on the go to enable secure mode.
						 */
                        if(bParamChangeRoomPassword && (bParamUseRoomPassword || bParamChangeRemotePassword))
                        {
                            // Meeting and user0 passwords are re-queued with their current values
                            // so they are written again through setConfigVar after securemode
                            // changes.
                            hashUpdate.put("meetingpassword",getConfigVar("meetingpassword"));
                            hashUpdate.put("userpassword0",getConfigVar("userpassword0"));
                        }
                        else
                            throw new SecurityException(this,"ROOM_REMOTE_PSWD_CHANGE");
					}
										
					else
					{
						throw new SecurityException(this,"JITC_MINPASSAGE_POPUP");
					}
				}			
				else
				{					
					// see if the passwords they transmitted match the current ones on the system
					String sParamValidateRoomPassword   = hashParamValues.getString(PARAM_VALIDATE_ROOM_PASSWORD);
					// Disabling secure mode requires re-entering the passwords; meeting and user0
					// default to "" while room and remote have no default.
					String sParamValidateRemotePassword = hashParamValues.getString(PARAM_VALIDATE_REMOTE_PASSWORD);
                    String sParamValidateMeetingPassword = hashParamValues.getString(PARAM_VALIDATE_MEETING_PASSWORD,"");
                    String sParamValidateUserPassword0 = hashParamValues.getString(PARAM_VALIDATE_USER_PASSWORD,"");
					// The remote password is checked only when the room password is not in use;
					// for example, with useroompassword true any validateremotepassword value is
					// ignored.
					if (comparePassword("room",sParamValidateRoomPassword)
                            &&  comparePassword("meeting",sParamValidateMeetingPassword)
                            && comparePassword("user0",sParamValidateUserPassword0)
                            && (bParamUseRoomPassword || comparePassword("remote",sParamValidateRemotePassword)))
					{						
						// roomsw is queued without isValid because it is later written with
						// validation disabled; the others pass isValid, which also receives the
						// Response.
						hashUpdate.put("roomsw",sParamValidateRoomPassword);
                        if(isValid("meetingpassword",sParamValidateMeetingPassword, response))
                            hashUpdate.put("meetingpassword",sParamValidateMeetingPassword);
                        if(isValid("userpassword0",sParamValidateUserPassword0, response))
                            hashUpdate.put("userpassword0",sParamValidateUserPassword0);
						
						if (!bParamUseRoomPassword && isValid("sw",sParamValidateRemotePassword, response))
							hashUpdate.put("sw",sParamValidateRemotePassword);
					}
					else
					{						
						response.addData("FAILURE","PSWD_INVALID_REENTER");						
					}
				}
			}
			if (bParamChangeRoomPassword)
			{
				if(!isOOBRunning())
				{
					String currentPWAgeStatusRemote = SECURITY_MGR.getMinAgeStatus("remote");
					String currentPWAgeStatusRoom = SECURITY_MGR.getMinAgeStatus("room");
					// The room age must be valid; the remote age matters only when useroompassword
					// is false. Example: useroompassword false with remote not yet valid throws
					// JITC_WAITTOCHANGEPASS.
					if(!(currentPWAgeStatusRoom.startsWith("PW_AGE_VALID") && (bParamUseRoomPassword || ((!bParamUseRoomPassword) && currentPWAgeStatusRemote.startsWith("PW_AGE_VALID")))))
					{
						throw new SecurityException(this, "JITC_WAITTOCHANGEPASS");
					}
					
				}
				String sCurrentPassword = "";
				
				String sParamCurrentRoomPassword = hashParamValues.getString(PARAM_CURRENT_ROOM_PASSWORD,"");
				// the current password must match unless OOB is running
				if (!isOOBRunning())
				{
					// During OOB the current room password is not required.
					if(!(comparePassword("room",sParamCurrentRoomPassword)))
					{
						throw new SecurityException(this,"PSWD_INVALID_REENTER");					
					}
				}
				
				
				
		        String sParamNewRoomPassword      = hashParamValues.getString(PARAM_NEW_ROOM_PASSWORD);
				String sParamConfirmRoomPassword  = hashParamValues.getString(PARAM_CONFIRM_ROOM_PASSWORD,"");
				
				// A missing confirm field becomes "", so it matches only a new password that is
				// also "".
				if (!sParamConfirmRoomPassword.equals(sParamNewRoomPassword))
				{
					throw new SecurityException(this, "ADMIN_PASSWORD_SECURE_MATCH");
				}

				/*
				 * If we go from insecure to secure mode and the new room password is the same as
				 * the normal remote password, then we have to choke.
				 */
				if (!bCurrentSecureMode && bParamSecureMode && 
					!bCurrentUseRoomPassword && bParamUseRoomPassword && 
					sParamNewRoomPassword.equals(getConfigVar("sw")))
				{
					// This adds a failure without throwing, so later checks still run, but the
					// failure stops all writes at the finally block.
					response.addData("FAILURE","ROOM_REMOTE_PSWD_CHANGE");
				}
					
				// Baseline for the min-changed-chars check: the typed current password in secure
				// mode, otherwise the stored config value.
				sCurrentPassword = bParamSecureMode?sParamCurrentRoomPassword:sCurrentRoomPassword;
				
				// The extra secure-password checks apply only when the requested mode is secure.
				if(!bParamSecureMode || (bParamSecureMode  && isSecurePassword("room",sParamNewRoomPassword,response)))
					
				{
					// check if the new password entered is valid and set it.
					if (isValid("roomsw",sParamNewRoomPassword, response))
					{
						// check if PWMINChanged characters requirement is fulfilled
						if(validatePWMinChangedChars("room",sCurrentPassword, sParamNewRoomPassword, response))
							hashUpdate.put("roomsw",sParamNewRoomPassword);
					}
				}	
			}
			
			// The admin id is trimmed and compared ignoring case, so only a real change is queued.
			String sParamAdminID = hashParamValues.getString(PARAM_ADMIN_USER_ID).trim();
			if (!sParamAdminID.equalsIgnoreCase(getConfigVar(PARAM_ADMIN_USER_ID)))
				// check if the adminid entered is valid and set it.
				if (isValid(PARAM_ADMIN_USER_ID,sParamAdminID, response))
					hashUpdate.put(PARAM_ADMIN_USER_ID,sParamAdminID);
			
			/*
			 * These values are not changed while OOB is running.
			 */
			if (!isOOBRunning())
			{
				// The remote password is changed only while the room password is not in use.
				if (!bParamUseRoomPassword && bParamChangeRemotePassword)
				{
					String currentPWAgeStatusRemote = SECURITY_MGR.getMinAgeStatus("remote");
					if(currentPWAgeStatusRemote.startsWith("PW_AGE_VALID"))
					{

					    String sParamCurrentRemotePassword = hashParamValues.getString(PARAM_CURRENT_REMOTE_PASSWORD,"");
					    // A mismatch adds a failure instead of throwing, so the remaining checks
					    // still run and may add more failures.
					    if (!comparePassword("remote",sParamCurrentRemotePassword))
					    {
					    	response.addData("FAILURE","PSWD_INVALID_REENTER");					
					    }
					    String sParamNewRemotePassword      = hashParamValues.getString(PARAM_NEW_REMOTE_PASSWORD);

					    String sCurrentPassword = bParamSecureMode?sParamCurrentRemotePassword:sCurrentRemotePassword;
					    if(!bParamSecureMode || (bParamSecureMode && isSecurePassword("remote",sParamNewRemotePassword,response)))
					    {
					    	if (isValid("sw",sParamNewRemotePassword, response))
					    	{	// check if PWMINChanged characters requirement is fullfilled	
						  		if(validatePWMinChangedChars("remote",sCurrentPassword, sParamNewRemotePassword, response))
						   	    	hashUpdate.put("sw",sParamNewRemotePassword);
					    	}
					    }
					}
					else
					{
						throw new SecurityException(this, "JITC_WAITTOCHANGEPASS");
					}
				}
                
                if (bParamChangeMeetingPassword )
                {
					String currentPWAgeStatusMeeting = SECURITY_MGR.getMinAgeStatus("meeting");
					if(currentPWAgeStatusMeeting.startsWith("PW_AGE_VALID"))
					{
						
						// Check if we require current password
						// This is required only in case secure mode is enabled and
						// minchangedcharacter config is ON
						
						boolean bValidate = true;
						String sCurrentPassword = "";
						
						
						String requireMinChangedChars = getConfigVar("pwminchangedcharsmeeting");
						String sParamCurrentMeetingPassword = hashParamValues.getString(PARAM_CURRENT_MEETING_PASSWORD, "");
						String sParamNewMeetingPassword      = hashParamValues.getString(PARAM_NEW_MEETING_PASSWORD);;
						
						// The current meeting password is demanded only when secure mode is
						// already on and pwminchangedcharsmeeting is not "Off"; a mismatch skips
						// the change but lets other checks continue.
						if(bCurrentSecureMode && !(requireMinChangedChars.equalsIgnoreCase("Off")))
						{
							if (!comparePassword("meeting",sParamCurrentMeetingPassword))
							{	
								response.addData("FAILURE","PSWD_INVALID_REENTER");	
								bValidate = false;				
							}

						}
						
						if(bValidate)
						{
							// Same baseline rule as for the room password: typed value in secure
							// mode, stored value otherwise.
							sCurrentPassword = bParamSecureMode?sParamCurrentMeetingPassword:sCurrentMeetingPassword;
							if (isValid("meetingpassword",sParamNewMeetingPassword, response))	
							{
								if(validatePWMinChangedChars("meeting",sCurrentPassword, sParamNewMeetingPassword, response))
									hashUpdate.put("meetingpassword",sParamNewMeetingPassword);
							}
						}
                    }
                    else 
                    {                   
                        throw new SecurityException(this, "JITC_WAITTOCHANGEPASS");
                        
                    }
                }
                
                String sParamUserID0 = hashParamValues.getString(PARAM_USER_ID0).trim();               
				// Queued only when the trimmed user id differs, ignoring case, from the stored
				// one.
				if (!sParamUserID0.equalsIgnoreCase(getConfigVar(PARAM_USER_ID0)))
					// check if the userid0 entered is valid and set it.
					if (isValid(PARAM_USER_ID0,sParamUserID0, response))
						hashUpdate.put(PARAM_USER_ID0,sParamUserID0);
					
				if (bParamChangeUserPassword0)
				{

					String currentPWAgeStatusUser0 = SECURITY_MGR.getMinAgeStatus("user0");
					if(currentPWAgeStatusUser0.startsWith("PW_AGE_VALID"))
					{
						String sCurrentPassword = "";

						// If system is in secure mode and user is trying to change password
						// we should check following...
						
						String requireMinChangedChars = getConfigVar("pwminchangedcharsuser0");
						String sParamCurrentUser0Password = hashParamValues.getString(PARAM_CURRENT_USER_PASSWORD0, "");
						String sParamNewUser0Password      = hashParamValues.getString(PARAM_NEW_USER_PASSWORD0);
						
						// Same condition as for the meeting password, but here a mismatch throws
						// and ends the checks at once.
						if(bCurrentSecureMode && !(requireMinChangedChars.equalsIgnoreCase("Off")))
						{							
							if (!comparePassword("user0",sParamCurrentUser0Password))
							{
								throw new SecurityException(this,"PSWD_INVALID_REENTER");						
							}
								
						}
						
						sCurrentPassword = bParamSecureMode?sParamCurrentUser0Password:sCurrentUserPassword0;
						if (isValid("userpassword0",sParamNewUser0Password, response))	
						{
							if(validatePWMinChangedChars("user0",sCurrentPassword, sParamNewUser0Password, response))
								hashUpdate.put("userpassword0",sParamNewUser0Password);
						}
					}
					else
					{						
						throw new SecurityException(this, "JITC_WAITTOCHANGEPASS");
					}

				}				
				
				// These three settings are compared and queued whenever OOB is not running, in
				// either mode.
				String sParamUserSettingsEnabled = hashParamValues.getString(PARAM_ALLOW_USER_SETUP);
				if (!sParamUserSettingsEnabled.equalsIgnoreCase(getConfigVar(PARAM_ALLOW_USER_SETUP)))
				// check if the value passed is valid and set it	
					if (isValid(PARAM_ALLOW_USER_SETUP,sParamUserSettingsEnabled, response))				
						hashUpdate.put(PARAM_ALLOW_USER_SETUP,sParamUserSettingsEnabled);
					
				String sParamWebEnabled = hashParamValues.getString(PARAM_WEB_ENABLED);
				if (!sParamWebEnabled.equalsIgnoreCase(getConfigVar(PARAM_WEB_ENABLED)))			
					if (isValid(PARAM_WEB_ENABLED,sParamWebEnabled, response))
						hashUpdate.put(PARAM_WEB_ENABLED,sParamWebEnabled);						
				
				String sParamEncryption = hashParamValues.getString(PARAM_AES_ENCRYPTION);
				if (!sParamEncryption.equalsIgnoreCase(getConfigVar(PARAM_AES_ENCRYPTION)))
					// check if the value entered is valid and set it.
					if (isValid(PARAM_AES_ENCRYPTION,sParamEncryption, response))
						hashUpdate.put(PARAM_AES_ENCRYPTION,sParamEncryption);
					
				// Telnet, SNMP and web port are updated only when the requested mode is not
				// secure; in secure mode their submitted values are ignored.
				if (!bParamSecureMode)
				{
					String sParamTelnetEnabled = hashParamValues.getString(PARAM_TELNET_ENABLED);
					if (!sParamTelnetEnabled.equalsIgnoreCase(getConfigVar(PARAM_TELNET_ENABLED)))
                    if (isValid(PARAM_TELNET_ENABLED,sParamTelnetEnabled, response))
                            hashUpdate.put(PARAM_TELNET_ENABLED,sParamTelnetEnabled);
					
				    String sParamSnmpEnabled   = hashParamValues.getString(PARAM_SNMP_ENABLED);					    
					if (!sParamSnmpEnabled.equalsIgnoreCase(getConfigVar(PARAM_SNMP_ENABLED)))
						// check if the passed value is valid and set it.
						if (isValid(PARAM_SNMP_ENABLED,sParamSnmpEnabled, response))
							hashUpdate.put(PARAM_SNMP_ENABLED,sParamSnmpEnabled);
					
					// for access port
					String sParamWebPort   = hashParamValues.getString(PARAM_WEB_ACCESS_PORT);					    
					if (!sParamWebPort.equalsIgnoreCase(getConfigVar(PARAM_WEB_ACCESS_PORT)))
						// check if the passed value is valid and set it.
						if (isValid(PARAM_WEB_ACCESS_PORT,sParamWebPort, response))
							hashUpdate.put(PARAM_WEB_ACCESS_PORT,sParamWebPort);
				}	
			}
		}	
		catch ( SecurityException exSecurity)
		{
			// The exception message is a failure key such as JITC_WAITTOCHANGEPASS or
			// PSWD_INVALID_REENTER.
			response.addData("FAILURE",exSecurity.getMessage());
		}
		catch (Exception ex)
		{   
		   response.addData("FAILURE","Invalid parameters, Please try again with right parameters.");		   		    
		}
		finally 
		{
			// Any failure from the checks, thrown or added, flushes the Response and returns
			// before any config var is written.
			if (!response.isSuccess()) {response.flush(); return;}
		}

		/*
		 * Now group reboots until we are done.
		 */
		boolean bContinue = true;
		// groupReboots(true) returns the previous setting, which is restored after the Response is
		// flushed.
		boolean bGroupRebootsOld = ms_objUI.groupReboots(true);
		if (bCurrentSecureMode != bParamSecureMode)
		{
			// securemode is written first; if that write fails, neither useroompassword nor the
			// queued values are written.
			bContinue = setConfigVar("securemode",bParamSecureMode?"True":"False",false);
		}
		
		if (bContinue)
		{	
			if (bParamUseRoomPassword != bCurrentUseRoomPassword)
			{
				// The result of this write is not checked, so it does not stop the queued writes.
				setConfigVar("useroompassword",bParamUseRoomPassword?"True":"False",false);
			}
			
			String sVarName;
			String sValue;
			// Hashtable order is not defined; the first failed write stops the loop, and vars
			// written before it stay changed.
			Enumeration e = hashUpdate.keys();
			while (e.hasMoreElements())
			{
				sVarName = (String)e.nextElement();
				sValue = (String)hashUpdate.get(sVarName);
				// disable validation for roomsw
				if (sVarName.equals("roomsw"))
				{
					// roomsw goes straight to the config manager with validation disabled; every
					// other var goes through setConfigVar.
					bContinue = ms_cfgMgr.setConfigVarWithoutValidation(sVarName, sValue, false, null);
				}
				else
				{
					bContinue = setConfigVar(sVarName, sValue, false);
				}
				if (!bContinue)
				{
					break;
				}
			}
		}
		// Reported even when a write failed, so the client learns about reboots needed by writes
		// that did succeed.
		response.setReboot(ms_cfgMgr.isRebootNeeded());
		
		if (bContinue)
			response.addData("UPDATED_SUCCESSFULLY");
		else
			response.addData("FAILURE","Invalid parameters, Please try again with right parameters.");
		
		response.flush();
		
		// go back to old setting of rebooting.
		ms_objUI.groupReboots(bGroupRebootsOld);
	}
	
    private boolean validatePWMinChangedChars(String sType, 
    		String sCurrentPassword, String sNewPassword,Response response)
    {
        // The setting is per type; for example "room" reads "pwminchangedcharsroom". "Off", in any
        // case, skips the check and returns true.
        String requireMinChangedChars = getConfigVar("pwminchangedchars"+sType);
    	if((!requireMinChangedChars.equalsIgnoreCase("Off")) &&
    			(!SECURITY_MGR.validPWMinChangedChars(requireMinChangedChars, sCurrentPassword, sNewPassword)))
    	{
    		// The failure text carries the setting's value after the key so the page can show the
    		// required count.
    		response.addData("FAILURE", "JITC_MINCHARCHANGEC "+ getConfigVar("pwminchangedchars"+sType));
    		return false;
    	}
    	return true;
    }

	/**
	 * Every check runs even after one fails, so a single password can add several failures to the
	 * Response.
	 */
	private boolean isSecurePassword(String sType, String sPassword,Response response)
	{
		boolean bReturn = true;
		String sSerial = getConfigVar("serialnumber");
		
		if (sPassword.length() == 0)
		{
			if(sType.equalsIgnoreCase("room"))
				response.addData("FAILURE","JITC_ADMIN_ROOM_PW_CHANGE");
			else
				response.addData("FAILURE","REMOTE_PSWD_CHANGE");	
				
			bReturn = false;
		}

		// The serial number is compared ignoring case, so a password differing from it only in
		// case is still rejected.
		if (sPassword.equalsIgnoreCase(sSerial))
		{
			response.addData("FAILURE","ADMIN_PASSWORD_SECURE_1");			
			bReturn = false;
		}			

		String sConfigVar = "";
		// Any type other than "room" is compared with sw; the comparison is exact against the
		// stored value.
		if(sType.equalsIgnoreCase("room"))
			sConfigVar = "roomsw";
		else
			sConfigVar = "sw";
		
		if (sPassword.equals(getConfigVar(sConfigVar)))
		{
			response.addData("FAILURE","ROOM_REMOTE_PSWD_CHANGE");
			bReturn = false;
		}
		return bReturn;
	}

	private boolean comparePassword(String sType, String sPassword)
	{
		boolean bReturn = false;
		String sCurrentPassword = "";
		// Read as "pwencryptiontype" plus the type, for example "pwencryptiontypeuser0"; SHA-1 and
		// MD5 hash the input first, and any other value compares plain text.
		String sEncryptionType = getConfigVar("pwencryptiontype"+sType);
		String sHashedPassword = sPassword;
		if (sEncryptionType.equalsIgnoreCase("SHA-1"))
			sHashedPassword = BigBadMama.getSHA1Digest(sPassword);
		else if (sEncryptionType.equalsIgnoreCase("MD5"))
			sHashedPassword = BigBadMama.getMD5Digest(sPassword);



		// Any type not matched here, such as "meeting", reads meetingpassword.
		if (sType.equalsIgnoreCase("room"))
			sCurrentPassword = getConfigVar("roomsw");	
		else if(sType.equalsIgnoreCase("remote"))
			sCurrentPassword = getConfigVar("sw");
		else if(sType.equalsIgnoreCase("user0"))
			sCurrentPassword = getConfigVar("userpassword0");
		else
			sCurrentPassword = getConfigVar("meetingpassword");
			
		// Digests compare ignoring case, so upper- and lower-case hex forms match; plain passwords
		// must match exactly.
		if ((sEncryptionType.equalsIgnoreCase("SHA-1") || sEncryptionType.equalsIgnoreCase("MD5"))
				? sHashedPassword.equalsIgnoreCase(sCurrentPassword)
				: sHashedPassword.equals(sCurrentPassword))
			bReturn = true;
		
		return bReturn;		
	}

	private void changePassword(PHashtable hashParamValues,PrintStream out) throws IOException
	{
		PHashtable hashUpdate = new PHashtable();
		
		Response response = new Response("SUCCESS",out);
		
		boolean bUseRoomPW = getConfigVarBoolean(PARAM_USE_ROOM_PASSWORD);		
		boolean bSecureMode = getConfigVarBoolean(PARAM_SECUREMODE);
		
		// now validate the current password.		
		String sParamCurrentRemotePassword = hashParamValues.getString(PARAM_CURRENT_REMOTE_PASSWORD);
		// Which password is verified and replaced depends on useroompassword: roomsw when it is
		// on, sw otherwise.
		if (!comparePassword(bUseRoomPW?"room":"remote", sParamCurrentRemotePassword))
		{	     		
			response.addData("FAILURE", "PSWD_INVALID_REENTER");								
		}
		String sPasswordConfigName = bUseRoomPW?"roomsw":"sw";
		
		String sParamNewRemotePassword = hashParamValues.getString(PARAM_NEW_REMOTE_PASSWORD);
		
		// isSecurePassword is always called with type "remote" here, so its repeat check compares
		// against sw even when roomsw is the target.
		if (isValid(sPasswordConfigName,sParamNewRemotePassword, response) && 
				(!bSecureMode || (bSecureMode && isSecurePassword("remote",sParamNewRemotePassword,response))))
		{	
			hashUpdate.put(sPasswordConfigName,sParamNewRemotePassword); 
			// A successful change also resets pwexpiredremote to False.
			hashUpdate.put("pwexpiredremote","False");
		}
		
		// A current-password mismatch still lets the new password be checked, but stops the writes
		// here.
		if (!response.isSuccess()) {response.flush(); return;}
		
		String sVarName;
		String sValue;
		Enumeration e = hashUpdate.keys();
		while (e.hasMoreElements())
		{
			sVarName = (String)e.nextElement();
			sValue = (String)hashUpdate.get(sVarName);			
			// Write results are not checked, so UPDATED_SUCCESSFULLY follows once this point is
			// reached.
			setConfigVar(sVarName, sValue, false);										
		}
		
		response.addData("UPDATED_SUCCESSFULLY");
		
		response.flush();
	}
	
	/**
	 * Carries a failure key as its message; updateSecurity's catch adds that key to the Response.
	 */
	static class SecurityException extends Exception
	{
		private final Security owner;
		
		public SecurityException(Security owner,String sMessage)
		{
			super(sMessage);
			this.owner = owner;
		}
	}
}
