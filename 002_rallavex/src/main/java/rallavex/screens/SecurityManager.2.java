package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;

/**
 * The Class SecurityManager.
 */
public class SecurityManager implements IMessageListener, ISecurityManager, ITimerListener {

	/** The Constant CONFIG_MANAGER. */
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

    private String m_adminUserID = "admin";

	/** The m_b max age alarm enabled remote. */
	private static boolean m_bMaxAgeAlarmEnabledRemote = false;
	
	/** The m_ age alam status room. */
	private static String m_AgeAlarmStatusRoom = "Off";

	/** The m_ age alam status meeting. */
	private static String m_AgeAlarmStatusMeeting = "Off";

	/** The m_ age alam status remote. */
	private static String m_AgeAlarmStatusRemote = "Off";

	/** The m_ age alarm status user0. */
	private static String m_AgeAlarmStatusUser0 = "Off";
    
	/** The m_reentered password. */
	public static String m_reenteredPassword = null;
	
	/** The m_reentered meeting password. */
	public static String m_reenteredMeetingPassword = null;
	
	/** The m_reentered remote password. */
	public static String m_reenteredRemotePassword = null;
	
    /**
     * Check for admin room password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForAdminRoomPassword(int securityLevel,int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	String debugEnteredPW = null;
    	String debugSavedPW = null;
    	boolean rc = true;

    	int index = 0;
	        
    	String[] passwords = getPossiblePassword(securityLevel);
        
        boolean askForPassword = false;
        int newLevel = -1;
        
		Trace.traceDebug(false, this, "Entered");

    	Trace.traceDebug(false, this, "passwords.length = " + passwords.length);
        
    	while(!askForPassword && (index < passwords.length)) {
	        if ((passwords[index] == null) || (passwords[index].length() <= 0)) {
	        	// continue
	        } else {
	    		askForPassword = true;
	        }
	        index++;
        }
	        
        if (bFIPSSecureScreen) {
        	if (askForPassword == true) {
            	askForPassword = true;
	        }
        }
	        
	    if (askForPassword == true) {
			// prompt to see if password has been entered
			m_reenteredPassword = reenterPasswordPrompt("room", pwChangeReprompt);
		    String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredPassword);
		        
		    if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsroom");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredPassword = null;
                }
            }
            
			rc = false;
			
	        if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
		        String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		        if (pwChangeReprompt == null) {
			        sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		        } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
		        }
				if (showSuccessFailedPopup) {
					if (bUseModal) {
						if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
						}
			        } else {
				        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
			        }
		        }
	        } else {
		        String encryptTypeRoom = CONFIG_MANAGER.getConfigVar("pwencryptiontyperoom");
		        
				for (index = 0; index < passwords.length && !rc; index++) {
					String compareVal = null;
					
		            if (encryptTypeRoom.equals("Clear")) {
		            	compareVal = generateDigest("SHA-1", passwords[index]);
    	        	} else {
                		compareVal = passwords[index];
		            }
		            
			    	if (enteredPasswordEncrypted.equals(compareVal)) {
			    			newLevel = index;
    		       		   	rc = true;

			    	} else {
				    	debugEnteredPW = enteredPasswordEncrypted;
	    		       	debugSavedPW = compareVal;				    	
			    	}
		        }
	
		        if (securityLevelUserID < 0) {
		        	newLevel = -1;
				    rc = false;
		    	}
		    	
				if (rc == false) {
		        	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
	            
			        if (pwChangeReprompt == null) {
			        	sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		            } else {
        				Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
			        }                
					if (showSuccessFailedPopup) {
						if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
						}
			        }
			        
		        } else {
		        	if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Admin room password reprompt entry succeeded.");
            		}      
		        	///////////////////////////////////////////////////////////////////////////////////                
		        	// warn the user if their room, meeting, remote, or user0 password
		        	// is about to expire or already expired
		        	/////////////////////////////////////////////////////////////////////////////////////
                
		        	validateMaxPasswordAge();                
                
		        	String szMessageRoom = null;
		        	String szMessageMeeting = null;
		        	String szMessageRemote = null;
		        	String szMessageUser0 = null;
                
		        	String[] arrBtnNames = {LanguageBuilder.translateTag("CONTINUE_STR"), LanguageBuilder.translateTag("CANCEL_STR")};
		        	
                    boolean useRoomAsRemotePW = CONFIG_MANAGER.getConfigVarBoolean("useroompassword");
                    
                    ///////////////////////////////////////////////////////////////////////////
				    // Check room Password age
				    //////////////////////////////////////////////////////////////////////////
				    
		        	String currentPWMaxAgeRoom = CONFIG_MANAGER.getConfigVar("pwmaxageroom");
		        	                
		        	if (((currentPWMaxAgeRoom != null) && (currentPWMaxAgeRoom.equalsIgnoreCase("Off") == false))) {
		        		if ((m_AgeAlarmStatusRoom != null) && (m_AgeAlarmStatusRoom.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageRoom = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
						} else if ((m_AgeAlarmStatusRoom != null) && (m_AgeAlarmStatusRoom.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageRoom = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }

					///////////////////////////////////////////////////////////////////////////
					// Check meeting Password age
					//////////////////////////////////////////////////////////////////////////
	        		String currentPWMaxAgeMeeting = CONFIG_MANAGER.getConfigVar("pwmaxagemeeting");

                    if (((currentPWMaxAgeMeeting != null) && (currentPWMaxAgeMeeting.equalsIgnoreCase("Off") == false))) {
		        		if ((m_AgeAlarmStatusMeeting != null) && (m_AgeAlarmStatusMeeting.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageMeeting = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusMeeting != null) && (m_AgeAlarmStatusMeeting.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageMeeting = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }

					///////////////////////////////////////////////////////////////////////////
					// Check remote Password age
					//////////////////////////////////////////////////////////////////////////
	       			String currentPWMaxAgeRemote = CONFIG_MANAGER.getConfigVar("pwmaxageremote");

                    if ((useRoomAsRemotePW == false) &&
                    	(currentPWMaxAgeRemote != null) && 
                    	(currentPWMaxAgeRemote.equalsIgnoreCase("Off") == false)) {
		        		if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }
                    
					///////////////////////////////////////////////////////////////////////////
					// Check user0 Password age
					//////////////////////////////////////////////////////////////////////////                    
					String currentPWMaxAgeUser0 = CONFIG_MANAGER.getConfigVar("pwmaxageuser0");

	    	    	if ((currentPWMaxAgeUser0 != null) && (currentPWMaxAgeUser0.equalsIgnoreCase("Off") == false)) {
		        		if ((m_AgeAlarmStatusUser0 != null) && (m_AgeAlarmStatusUser0.startsWith("PW_AGE_EXPIRED") == true)) {
		                	arrBtnNames = null;
		                	szMessageUser0 = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
					    } else if ((m_AgeAlarmStatusUser0 != null) && (m_AgeAlarmStatusUser0.startsWith("PW_AGE_WARNING") == true)) {
					    	szMessageUser0 = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    }
                    }
					
					///////////////////////////////////////////////////////////////////
					// Now Prepare Message to user
					///////////////////////////////////////////////////////////////////
					
					String szMessageFinal = "";
					
					if (szMessageRoom != null ) {
						szMessageFinal += szMessageRoom;
					} else if (szMessageMeeting != null) {
						szMessageFinal += szMessageMeeting;
					} else if (szMessageUser0 != null) {
						szMessageFinal += szMessageUser0;
					}
					
					String tempCurrentScreen = ScreenManager.getInstance().currentScreen();
					
					if ((tempCurrentScreen != null) &&
						(tempCurrentScreen.length() > 0) &&
						((tempCurrentScreen.equalsIgnoreCase("loginscreen") == true) ||
						 (tempCurrentScreen.equalsIgnoreCase("passwords") == true)) &&	
						(pwChangeReprompt == null) &&
						(szMessageFinal.equals("") == false)) {
						if (PopupFrame.getInstance().showModalMessageBox(szMessageFinal, arrBtnNames, 60000L) == 0) {
							Message msg = MessageFactory.getInstance().getMessage(8, 39, "passwords");
							MessageRegistrar.getInstance().post(msg);
						} else {
						    newLevel = securityLevel;
						}
			        }
		    	}
		  	}
	    } else {
		    if (securityLevelUserID < 0) {
		    	newLevel = -1;
		    } else {
		    	newLevel = securityLevel;
		    }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		            
				if (pwChangeReprompt == null) {
                	sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
			    } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry failed.");
			    }
			} else  {
				if (pwChangeReprompt == null) {
		                sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
		        } else {
        			Trace.logSecurityInfoMsg("Admin room password reprompt entry succeeded.");
		        }
			}
		}

        return newLevel;
    }

    /**
     * Check for remote password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForRemotePassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	boolean rc = true;
        String currentRemotePassword = ConfigurationManager.getInstance().getConfigVar("sw");
                    
        boolean askForPassword = false;
        int newLevel = -1;

        if ((currentRemotePassword == null) || (currentRemotePassword.length() <= 0)) {
        } else {
    		askForPassword = true;
        }

   	    if (askForPassword == true) {
        	m_reenteredRemotePassword = reenterPasswordPrompt("remote", pwChangeReprompt);
            String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredRemotePassword);
        
            if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsremote");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredRemotePassword = null;
                }
            }
                
            rc = false;
            
            if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
                String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
        		} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
        		}
                if (showSuccessFailedPopup) {
				if (bUseModal) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
				} else {
			        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
				}
                }
            } else {
            	String encryptTypeRemote = CONFIG_MANAGER.getConfigVar("pwencryptiontyperemote");
				String compareVal = null;
				
	            if (encryptTypeRemote.equals("Clear")) {
            		compareVal = generateDigest("SHA-1", currentRemotePassword);
    	        } else {
            		compareVal = currentRemotePassword;
		        }
		        
                if (enteredPasswordEncrypted.equals(compareVal)) {
            	    rc = true;
    	        	newLevel = 3;
                }
                
                if (securityLevelUserID < 0) {
                	newLevel = -1;
                	rc = false;
                }
            	
                if (rc == false) {
                	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
			    	} else {
        				Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
			    	}                
                    if (showSuccessFailedPopup) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
                    }
                } else {
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("remote", "success", "Login is valid.", "remote", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Admin remote password reprompt entry succeeded.");
            		}      
			        ///////////////////////////////////////////////////////////////////////////////////                
			        	// warn the user if their remote password
			        	// is about to expire or already expired
			        	/////////////////////////////////////////////////////////////////////////////////////
        	        
			        	validateMaxPasswordAge();                
        	        
			        	String szMessageRemote = null;
        		        
			        	/////////////////////////////////
			        	// Check remote MaxAge
			        	////////////////////////////////                    

				    	if (m_bMaxAgeAlarmEnabledRemote == true) {
						    if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_EXPIRED") == true)) {
			                	szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIRED");
	    		    		} else if ((m_AgeAlarmStatusRemote != null) && (m_AgeAlarmStatusRemote.startsWith("PW_AGE_WARNING") == true)) {
	    			    		szMessageRemote = LanguageBuilder.translateTag("JITC_PASSEXPIREDAYS");
					    	} 
			        	} 
			        	
			        	String szMessageFinal = "";
						if (szMessageRemote != null ) {
							szMessageFinal += szMessageRemote;
			        	}
						
			        	if ((pwChangeReprompt == null) &&
					    	(szMessageFinal.equals("") == false)) {
				    	}
		    		}
		  	}
   	    } else {
		    if (securityLevelUserID < 0) {
		    	newLevel = -1;
		    } else {
		    	newLevel = securityLevel;
		    }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
		            
				if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("remote", "failed", "Login is invalid.", "remote", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry failed.");
		    	}
				if (showSuccessFailedPopup) {
				    PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns);
        	    }
			} else {
				if (pwChangeReprompt == null) {
		    		sendSecurityLoginUpdate("remote", "success", "Login is valid.", "remote", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Admin remote password reprompt entry succeeded.");
		    	}
			}
    	}

    	return newLevel;
    }

    
    /**
     * Check for meeting password.
     * 
     * @param securityLevel
     *            the security level
     * @param securityLevelUserID
     *            the security level user id
     * @param bFIPSSecureScreen
     *            the b fips secure screen
     * @param bUseModal
     *            the b use modal
     * @param pwChangeReprompt
     *            the pw change reprompt
     * @param showSuccessFailedPopup
     *            the show success failed popup
     * @return the int
     */
    private int checkForMeetingPassword(int securityLevel, int securityLevelUserID, boolean bFIPSSecureScreen, boolean bUseModal, String pwChangeReprompt, boolean showSuccessFailedPopup) {
    	boolean rc = true;
        String currentMeetingPassword = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
                    
        boolean askForPassword = false;
        int newLevel = -1;

        if ((currentMeetingPassword == null) || (currentMeetingPassword.length() <= 0)) {
        } else {
    		askForPassword = true;
        }

   	    if (askForPassword == true) {
        	m_reenteredMeetingPassword = reenterPasswordPrompt("meeting", pwChangeReprompt);
            String enteredPasswordEncrypted = generateDigest("SHA-1", m_reenteredMeetingPassword);
        
            if (pwChangeReprompt != null && pwChangeReprompt.equals("PW_CHANGE_REPROMPT")) {
                String temp = CONFIG_MANAGER.getConfigVar("pwminchangedcharsmeeting");
                
                if ((temp == null) || (temp.equalsIgnoreCase("Off") == true)) {
                	m_reenteredMeetingPassword = null;
                }
            }
                
            rc = false;
                
            if ((enteredPasswordEncrypted == null) || (enteredPasswordEncrypted.length() <= 0)) {
                newLevel = -1;
                String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                if (pwChangeReprompt == null) {
	                sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
        		} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
        		}
                if (showSuccessFailedPopup) {
				if (bUseModal) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
			    } else {
	                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"));
			    }
                }
            } else {
            	String encryptTypeMeeting = CONFIG_MANAGER.getConfigVar("pwencryptiontypemeeting");
				String compareVal = null;
				
	            if (encryptTypeMeeting.equals("Clear")) {
            		compareVal = generateDigest("SHA-1", currentMeetingPassword);
    	        } else {
            		compareVal = currentMeetingPassword;
		        }
		        
                if (enteredPasswordEncrypted.equals(compareVal)) {
            	    rc = true;
	        	    newLevel = 3;
                }
                
                if (securityLevelUserID < 0) {
                	newLevel = -1;
                	rc = false;
                }
            	
                if (rc == false) {
                	String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
			    	} else {
        				Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
			    	}                
                    if (showSuccessFailedPopup) {
					if (PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns) == 0) {
					}
                    }
                } else {
                    if (pwChangeReprompt == null) {
                		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
            		} else {
        				Trace.logSecurityInfoMsg("Meeting password reprompt entry succeeded.");
            		}                
		    	}
		  	}
   	    } else {
            if (securityLevelUserID < 0) {
                newLevel = -1;
            } else {
                newLevel = securityLevel;
            }

			if (newLevel < 0) {
				String[] btns = {LanguageBuilder.translateTag("OK_PROMPT")};
	            
				if (pwChangeReprompt == null) {
	        		sendSecurityLoginUpdate("local", "failed", "Login is invalid.", "local", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry failed.");
		    	}
                if (showSuccessFailedPopup) {
				    PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("JITC_LOGINFAIL"), btns);
	        	}
			} else  {
				if (pwChangeReprompt == null) {
		    		sendSecurityLoginUpdate("local", "success", "Login is valid.", "local", m_adminUserID, "adminlogin");
		    	} else {
        			Trace.logSecurityInfoMsg("Meeting password reprompt entry succeeded.");
		    	}
			}
    	}

    	return newLevel;
    }

}
