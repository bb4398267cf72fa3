/*
 * Tracks the password-age state of four password kinds, room, meeting, remote and user0. Each
 * state is held as Off, PW_AGE_VALID, PW_AGE_WARNING or PW_AGE_EXPIRED. The constructor fetches
 * the security manager from the interface store before running initDefault, which asks it to
 * validate maximum ages and seeds each state from configuration. Identifier-9 notifications then
 * move a state by the prefix and ending of their first parameter, and pwmaxage config changes
 * switch a state between Off and PW_AGE_VALID. Those paths end in refreshSystemStatusUpdater, and
 * getAgeStatus reads a state back by suffix.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

public class PasswordStatsData extends SystemStatsData {

    /**
     * Null when the interface store holds no ISecurityManager; queryMaxAgeStatus then does
     * nothing.
     */
    private ISecurityManager                    SECURITY_MANAGER                = null;
    /**
     * Static, so inside this class it hides the inherited instance field of the same name.
     */
    private static final ConfigurationManager   m_configMgr                     = ConfigurationManager.getInstance();

    private String m_passwordAgeStatusRoom        = "Off";
    private String m_passwordAgeStatusMeeting     = "Off";
    private String m_passwordAgeStatusRemote      = "Off";
    private String m_passwordAgeStatusUser0       = "Off";

    public PasswordStatsData() {
        super();

        // Must be assigned before initDefault runs, since initDefault reaches it through
        // queryMaxAgeStatus.
        SECURITY_MANAGER = (ISecurityManager)InterfaceStore.getInstance().get("ISecurityManager");

        m_statsType = SystemStatsData.PASSWORD_TYPE;
        initDefault();
    }


    /**
     * Validation is requested first, then each state is seeded from configuration: a missing or
     * Off max age gives Off, and any other value is taken as a valid password.
     */
    public void initDefault() {
        queryMaxAgeStatus();

        String maxAgeRoom = m_configMgr.getConfigVar("pwmaxageroom");
        String maxAgeMeeting = m_configMgr.getConfigVar("pwmaxagemeeting");
        String maxAgeRemote = m_configMgr.getConfigVar("pwmaxageremote");
        String maxAgeUser0 = m_configMgr.getConfigVar("pwmaxageuser0");

        if (maxAgeRoom != null && !maxAgeRoom.equalsIgnoreCase("Off")) {
            m_passwordAgeStatusRoom = "PW_AGE_VALID"; // Assume valid password, if maxage is set to a value
        } else {
            m_passwordAgeStatusRoom = "Off";
        }

        // Meeting is always set to PW_AGE_VALID here, whatever its config value holds.
        m_passwordAgeStatusMeeting = "PW_AGE_VALID";

        if (maxAgeRemote != null && !maxAgeRemote.equalsIgnoreCase("Off")) {
            m_passwordAgeStatusRemote = "PW_AGE_VALID"; // Assume valid password, if maxage is set to a value
        } else {
            m_passwordAgeStatusRemote = "Off";
        }
        
        if (maxAgeUser0 != null && !maxAgeUser0.equalsIgnoreCase("Off")) {
            m_passwordAgeStatusUser0 = "PW_AGE_VALID"; // Assume valid password, if maxage is set to a value
        } else {
            m_passwordAgeStatusUser0 = "Off";
        }

        refreshSystemStatusUpdater();
    }
    
    /**
     * Chooses by the ending of pwType, so pwmaxageremote or any name ending in remote returns the
     * remote state. An unmatched name returns null, and pwType must not be null.
     */
    public String getAgeStatus(String pwType) {
        String bResult = null;
        
        if(pwType.endsWith("room")) {
            bResult = m_passwordAgeStatusRoom;
        } else if(pwType.endsWith("meeting")) {
            bResult = m_passwordAgeStatusMeeting;
        } else if(pwType.endsWith("remote")) {
            bResult = m_passwordAgeStatusRemote;
        } else if(pwType.endsWith("user0")) {
            bResult = m_passwordAgeStatusUser0;
        }
        
        return(bResult);
    }
    
    private void queryMaxAgeStatus() {
        if (SECURITY_MANAGER != null) {
            SECURITY_MANAGER.validateMaxPasswordAge();
        }
    }

    
    protected void processNotification(Message message) {
        if (message == null) {
            return;
        }
        final int tempMsgIdentifier = message.getIdentifier();
        final int tempMsgParamCount = message.parameterCount();

        switch(tempMsgIdentifier) {
            // The prefix of the first parameter picks the new state and its ending picks the
            // password kind. For example, a value starting with PW_AGE_EXPIRED and ending in user0
            // sets the user0 state to PW_AGE_EXPIRED.
            case 9: {
                String messageType = message.parameterAt(0);
                if (messageType.startsWith("PW_AGE_WARNING")) {
                    if(messageType.endsWith("room")) {
                        m_passwordAgeStatusRoom = "PW_AGE_WARNING";
                    } else if(messageType.endsWith("meeting")) {
                        m_passwordAgeStatusMeeting = "PW_AGE_WARNING";
                    } else if(messageType.endsWith("remote")) {
                        m_passwordAgeStatusRemote = "PW_AGE_WARNING";
                    } else if(messageType.endsWith("user0")) {
                        m_passwordAgeStatusUser0 = "PW_AGE_WARNING";
                    }
                } else if (messageType.startsWith("PW_AGE_EXPIRED")) {
                    if(messageType.endsWith("room")) {
                        m_passwordAgeStatusRoom = "PW_AGE_EXPIRED";
                    } else if(messageType.endsWith("meeting")) {
                        m_passwordAgeStatusMeeting = "PW_AGE_EXPIRED";
                    } else if(messageType.endsWith("remote")) {
                        m_passwordAgeStatusRemote = "PW_AGE_EXPIRED";
                    } else if(messageType.endsWith("user0")) {
                        m_passwordAgeStatusUser0 = "PW_AGE_EXPIRED";
                    }
                } else if (messageType.startsWith("PW_AGE_VALID")) {
                    if(messageType.endsWith("room")) {
                        m_passwordAgeStatusRoom = "PW_AGE_VALID";
                    } else if(messageType.endsWith("meeting")) {
                        m_passwordAgeStatusMeeting = "PW_AGE_VALID";
                    } else if(messageType.endsWith("remote")) {
                        m_passwordAgeStatusRemote = "PW_AGE_VALID";
                    } else if(messageType.endsWith("user0")) {
                        m_passwordAgeStatusUser0 = "PW_AGE_VALID";
                    }
                } else if (messageType.startsWith("Off")) {
                    if(messageType.endsWith("room")) {
                        m_passwordAgeStatusRoom = "Off";
                    } else if(messageType.endsWith("meeting")) {
                        // Do NOTHING with meeting
                    } else if(messageType.endsWith("remote")) {
                        m_passwordAgeStatusRemote = "Off";
                    } else if(messageType.endsWith("user0")) {
                        m_passwordAgeStatusUser0 = "Off";
                    }
                }

                // Runs for every identifier-9 message, even one that matched no prefix; other
                // identifiers change nothing and skip the refresh.
                refreshSystemStatusUpdater();
            }
            break;
        }
    }

    
    /**
     * configVarName must not be null. Only names starting with pwmaxage with a non-empty value
     * change state.
     */
    protected void processConfigUpdate(String configVarName, String newConfigVal) {
        if (configVarName.startsWith("pwmaxage")) {
            if (newConfigVal != null && newConfigVal.length() > 0) {

                // Off, in any letter case, turns the kind off; any other value resets it to
                // PW_AGE_VALID, clearing an earlier warning or expiry.
                if (newConfigVal.equalsIgnoreCase("Off")) {
                    if(configVarName.equals("pwmaxageroom")) {
                        m_passwordAgeStatusRoom = "Off";
                    } else if(configVarName.equals("pwmaxagemeeting")) {
                        // Do NOTHING with meeting
                    } else if(configVarName.equals("pwmaxageremote")) {
                        m_passwordAgeStatusRemote = "Off";
                        // Turning remote ageing off also sets pwexpiredremote to False in
                        // configuration.
                        m_configMgr.setConfigVar("pwexpiredremote", "False", false, null);
                    } else if(configVarName.equals("pwmaxageuser0")) {
                        m_passwordAgeStatusUser0 = "Off";
                    }
                } else {
                    if(configVarName.equals("pwmaxageroom")) {
                        m_passwordAgeStatusRoom = "PW_AGE_VALID";
                    } else if(configVarName.equals("pwmaxagemeeting")) {
                        m_passwordAgeStatusMeeting = "PW_AGE_VALID";
                    } else if(configVarName.equals("pwmaxageremote")) {
                        m_passwordAgeStatusRemote = "PW_AGE_VALID";
                    } else if(configVarName.equals("pwmaxageuser0")) {
                        m_passwordAgeStatusUser0 = "PW_AGE_VALID";
                    }
                }
            }
        }
        // Refreshes for every config update, matched or not.
        refreshSystemStatusUpdater();
    }


    public void dumpStats() {
        Trace.traceDebug("#### PasswordStatsData.dumpStats() ####");
        Trace.traceDebug("#### m_passwordAgeStatusRoom = "+ m_passwordAgeStatusRoom);
        Trace.traceDebug("#### m_passwordAgeStatusMeeting = "+ m_passwordAgeStatusMeeting);
        Trace.traceDebug("#### m_passwordAgeStatusRemote = "+ m_passwordAgeStatusRemote);
        Trace.traceDebug("#### m_passwordAgeStatusUser0 = "+ m_passwordAgeStatusUser0);
    }
}
