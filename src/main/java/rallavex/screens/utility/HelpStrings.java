package rallavex.screens.utility;

import java.util.Hashtable;

	/**
	 * Maps a control name plus a screen name to the language tag of its help text.
	 */
	public class HelpStrings {
		
		/**
		 * Filled once in the constructor. Keys and values are Strings.
		 */
		private Hashtable m_table;
		
		//the keys that are needed to be put into a hash table
		//the first string is the name of the control
		//the second parm is the screen name
		//the third part is the tag for the help text
		private static String[][] needToHash = {
			//general
			{"userlogin", "passwordsuser", "JITC_HELP_SECSETP2_SYSACCESS"},
			{"userid0", "passwordsuser", "JITC_HELP_SECSETP2_UID"},
			{"userpassword0", "passwordsuser", "JITC_HELP_SECSETP2_UPWD"},
			{"comboboxenablesecuritybanner", "passwords3", "JITC_HELP_SECSETP4_SECBANNER"},
			//admin
			{"combolockoutattemptsadmin", "adminaccountconfig", "JITC_HELP_ACCTMNG_FAIL_LOGINS"},
			{"combolockouttimeadmin", "adminaccountconfig", "JITC_HELP_ACCTMNG_LOCK_DUR"},
			//final user
			{"combolockoutattemptsuser0", "useraccountconfig", "JITC_HELP_ACCTMNG_FAIL_LOGINS"},
			{"combolockouttimeuser0", "useraccountconfig", "JITC_HELP_ACCTMNG_LOCK_DUR"},
			//room
			{"combopwminlengthroom", "roompasswordconfig", "JITC_HELP_PWDSET_MIN_LENG"},
			{"checkboxpwcontainsuseridroom", "roompasswordconfig", "JITC_HELP_PWDSET_ID_REVERSE"},
			{"combopwlowercasecountroom", "roompasswordconfig", "JITC_HELP_PWDSET_LOWERCASE"},
			{"combopwuppercasecountroom", "roompasswordconfig", "JITC_HELP_PWDSET_UPPERCASE"},
			{"combopwnumbercountroom", "roompasswordconfig", "JITC_HELP_PWDSET_NUMBERS"},
			{"combopwspecialcharcountroom", "roompasswordconfig", "JITC_HELP_PWDSET_SPEC_CHARS"},
			{"combopwreusecountroom", "roompasswordconfig2", "JITC_HELP_PWDSET_PREVPWDS"},
			{"combopwminwaitbeforechangeroom", "roompasswordconfig2", "JITC_HELP_PWDSET_MINPASS_AGE"},
			{"combopwmaxageroom", "roompasswordconfig2", "JITC_HELP_PWDSET_MAXPASS_AGE"},
			{"combopwagealarmtimeroom", "roompasswordconfig2", "JITC_HELP_PWDSET_EXPIRE_WARN"},
			{"combopwminchangedcharsroom", "roompasswordconfig2", "JITC_HELP_PWDSET_MINCHNG_CHARS"},
			{"combopwmaxrepeatedcharsroom", "roompasswordconfig2", "JITC_HELP_PWDSET_MAX_REPCHARS"},
			//final user
			{"combopwminlengthuser0", "userpasswordconfig", "JITC_HELP_PWDSET_MIN_LENG"},
			{"checkboxpwcontainsuseriduser0", "userpasswordconfig", "JITC_HELP_PWDSET_ID_REVERSE"},
			{"combopwlowercasecountuser0", "userpasswordconfig", "JITC_HELP_PWDSET_LOWERCASE"},
			{"combopwuppercasecountuser0", "userpasswordconfig", "JITC_HELP_PWDSET_UPPERCASE"},
			{"combopwnumbercountuser0", "userpasswordconfig", "JITC_HELP_PWDSET_NUMBERS"},
			{"combopwspecialcharcountuser0", "userpasswordconfig", "JITC_HELP_PWDSET_SPEC_CHARS"},
			{"combopwreusecountuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_PREVPWDS"},
			{"combopwminwaitbeforechangeuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_MINPASS_AGE"},
			{"combopwmaxageuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_MAXPASS_AGE"},
			{"combopwagealarmtimeuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_EXPIRE_WARN"},
			{"combopwminchangedcharsuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_MINCHNG_CHARS"},
			{"combopwmaxrepeatedcharsuser0", "userpasswordconfig2", "JITC_HELP_PWDSET_MAX_REPCHARS"},
			//meeting
			{"combopwminlengthmeeting", "meetingpasswordconfig", "JITC_HELP_PWDSET_MIN_LENG"},
			{"combopwlowercasecountmeeting", "meetingpasswordconfig", "JITC_HELP_PWDSET_LOWERCASE"},
			{"combopwuppercasecountmeeting", "meetingpasswordconfig", "JITC_HELP_PWDSET_UPPERCASE"},
			{"combopwnumbercountmeeting", "meetingpasswordconfig", "JITC_HELP_PWDSET_NUMBERS"},
			{"combopwspecialcharcountmeeting", "meetingpasswordconfig", "JITC_HELP_PWDSET_SPEC_CHARS"},
			{"combopwreusecountmeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_PREVPWDS"},
			{"combopwminwaitbeforechangemeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_MINPASS_AGE"},
			{"combopwmaxagemeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_MAXPASS_AGE"},
			{"combopwagealarmtimemeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_EXPIRE_WARN"},
			{"combopwminchangedcharsmeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_MINCHNG_CHARS"},
			{"combopwmaxrepeatedcharsmeeting", "meetingpasswordconfig2", "JITC_HELP_PWDSET_MAX_REPCHARS"},
			//add log stuff
			{"labellogpercentfilled", "log", "JITC_HELP_LOGMNG_CUR_FILLED"},
			{"logthreshold", "log", "JITC_HELP_LOGMNG_PER_FILL"},
			{"logname", "log", "JITC_HELP_LOGMNG_FOLDERNAME"},
			{"logupload", "log", "JITC_HELP_LOGMNG_STORTYPE"},
			{"loguploadfrequency", "log", "JITC_HELP_LOGMNG_TFREQ"},
			{"uploadlog", "log", "JITC_HELP_LOGMNG_TRASFER"},
			};
			
			//call and hash of the items that need to be put in the hash table
			public HelpStrings() {
				// Rows with the same name and screen overwrite each other, so the last one wins.
				// Different keys may share a help tag.
				m_table = new Hashtable();
				//loop through the list puting each entry into the hash table
				for (int lp = 0; lp < needToHash.length; lp++) {
					//note name + screen name is the key to the hashtable
					//help tag is the value mapped to the key
					String currentRow[] = needToHash[lp];
					// Every row must have at least three entries, or the constructor throws
					// ArrayIndexOutOfBoundsException.
					String name = currentRow[0];
					String screen = currentRow[1];
					String help = currentRow[2];
					//set the data into the hash
					//the hash key is the name plus the screen name
					m_table.put(name + screen, help);
				}//next row
			}//end constructor
			
			/**
			 * The caller must build the key the same way, with the name first and then the screen.
			 * The result is null when no row matches. A null key throws, because Hashtable rejects
			 * null keys.
			 */
			public String getValueForKey(String currKey) {
				//if we can get to the table
				String help = null;
				// The constructor always fills the table from the non-empty array, so this check
				// only guards against a null or empty table.
				if ((m_table != null) && (!m_table.isEmpty())) {
					help = (String) m_table.get(currKey);
				}//table retrived
				//return no matter what
				return help;
			}//end get value for key
				
		}//end
