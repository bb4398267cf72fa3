/*
 * Tracks the registration state of an LDAP server from system notifications. A notification with
 * identifier 94 whose first parameter is "state" and whose second is "registered" or
 * "unregistered" updates the status. When that status changes, an API update is sent, and the
 * optional reason code and authentication protocol details are saved. All other notifications and
 * all config updates are ignored.
 */
package rallavex.stats;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

// ----------------------------------------------------------------------------
public class LDAPServerStatus extends SystemStatsData {

	/**
	 * These defaults are the literal text "null", which is also restored when a notification
	 * carries fewer than five parameters.
	 */
	String m_authProtocol = "null";
	String m_authProtocolVersion = "null";
	String m_failureReasonCode = "null";

	public LDAPServerStatus() {
		super();
		m_statsType = LDAP_SERVER_TYPE;
		initDefault();
	}

	/**
	 * Starting at "unknown" means the first registered or unregistered notification always differs
	 * and triggers sendAPIUpdate.
	 */
	public void initDefault() {
		m_status = "unknown";
	}

	/**
	 * A null value is ignored and the previous protocol is kept; the same holds for the two
	 * setters below.
	 */
	private void setAuthProtocol(String protocol) {
		if (protocol != null) {
			m_authProtocol = protocol;
		}
	}

	public String getAuthProtocol() {
		return m_authProtocol;
	}

	private void setAuthProtocolVersion(String protocolVersion) {
		if (protocolVersion != null) {
			m_authProtocolVersion = protocolVersion;
		}
	}

	public String getAuthProtocolVersion() {
		return m_authProtocolVersion;
	}

	private void setLDAPFailureReasonCode(String reasonCode) {
		if (reasonCode != null) {
			m_failureReasonCode = reasonCode;
		}
	}

	public String getLDAPFailureReasonCode() {
		return m_failureReasonCode;
	}

	/**
	 * Needs at least two parameters. The status compare ignores case, so "Registered" after
	 * "registered" sends no update but is still stored as received.
	 */
	protected void processNotification(Message message) {

		String messageType = new String();
		String nicState = new String();

		if (message == null) {
			return;
		}

		int tempMsgIdentifier = message.getIdentifier();
		int tempMsgParamCount = message.parameterCount();

		switch (tempMsgIdentifier) {
			case 94: // LDAP status notification
				if (tempMsgParamCount > 1) {
					Trace.traceDebug("#### GOT LDAP_STAT NOTIFICATION = " + message.toString());
					messageType = message.parameterAt(0);
					nicState = message.parameterAt(1);

					if (messageType.equalsIgnoreCase("state")
							&& (nicState.equalsIgnoreCase("registered") || nicState
									.equalsIgnoreCase("unregistered"))) {
						// if previous value exist and is different from current
						if (((m_status != null) && (!m_status.equalsIgnoreCase(nicState)))) {
							// update other registered models
							sendAPIUpdate("ldapserver", nicState);
						}
						// save new value
						m_status = nicState;
						// The reason code changes only when a third parameter is present;
						// otherwise the previous code is kept.
						if (tempMsgParamCount > 2) {
							setLDAPFailureReasonCode(message.parameterAt(2));
						}
						// The protocol and version need five parameters. With three or four, both
						// fall back to "null".
						if (tempMsgParamCount > 4) {
							setAuthProtocol(message.parameterAt(3));
							setAuthProtocolVersion(message.parameterAt(4));
						} else {
							setAuthProtocol("null");
							setAuthProtocolVersion("null");
						}

					}
					// Runs for every identifier-94 notification with more than one parameter, even
					// when it is not a recognized state message.
					refreshSystemStatusUpdater();

				}
				break;

			default:/* Do nothing */
				break;

		}
	}

	protected void processConfigUpdate(String configVarName, String newConfigVal) {
		return;
	}

}
