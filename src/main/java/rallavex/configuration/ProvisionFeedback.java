package rallavex.configuration;

import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupPanel;

/**
 * The IConfigUserFeedback interface implementation which will be used
 * for provisioning updater. 
 */
class ProvisionFeedback implements IConfigUserFeedback {

	//Defines if the messages should be hidden in provisioning UI.	
	private boolean m_bHideMsgs = true;
	/**
	 * Tags of the last message shown. They are recorded even when messages are hidden, so
	 * getCurrentMessage still reports them.
	 */
	private String[] m_arrTag = null;
	ConfigUserFeedback m_objUI = null;

	/**
	 * Constructor
	 * @param bHideConfigMsgs Set if the messages should be hidden in UI or not.
	 */
	public ProvisionFeedback(boolean bHideConfigMsgs) {
		m_bHideMsgs = bHideConfigMsgs;
		m_objUI = new ConfigUserFeedback();
	}

	/**
	 * Shows the popup panel message with the given message tag.
	 * @param sVarName
	 * @param sVarValue
	 * @param sMsgTag
	 * @param nTimeout
	 */
	public PopupPanel showMessage(
		String sVarName,
		String sVarValue,
		String sMsgTag,
		int nTimeout) {
		return showMessage(sVarName, sVarValue, sMsgTag, nTimeout,true);
	}

	/**
	 * Shows the popup panel message with the given message tag.
	 * @param sVarName The variable name.
	 * @param sVarValue The variable value.
	 * @param sMsgTag the message tag.
	 * @param nTimeout
	 * @return PopupPanel the popup panel instance.
	 */
	public PopupPanel showMessage(
		String sVarName,
		String sVarValue,
		String sMsgTag,
		int nTimeout,
		boolean bDontTranslateTag) {
		PopupPanel msgPanel = null;
		// When hidden, nothing is displayed and null is returned.
		if (!m_bHideMsgs) {
			msgPanel =
				m_objUI.showMessage(
					sVarName,
					sVarValue,
					sMsgTag,
					nTimeout,
					bDontTranslateTag);
		}
		// store the current message tag.
		m_arrTag = new String[1];
		m_arrTag[0] = sMsgTag;
		return msgPanel;
	}

	/**
	 * Hide the message panel.
	 * @param msgPanel
	 */
	public void hideMessage(PopupPanel msgPanel) {
		if (!m_bHideMsgs) {
			m_objUI.hideMessage(msgPanel);
		}
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#showMessage(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void showMessage(String sVarName, String sVarValue, String sMsgTag) {
		if (!m_bHideMsgs) {
			m_objUI.showMessage(sVarName, sVarValue, sMsgTag);
		}
		m_arrTag = new String[1];
		m_arrTag[0] = sMsgTag;
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#showMessage(java.lang.String, java.lang.String, java.lang.String[], boolean)
	 */
	public void showMessage(
		String sVarName,
		String sVarValue,
		String[] arrTag,
		boolean bTranslateTag) {
		if (!m_bHideMsgs) {
			m_objUI.showMessage(sVarName, sVarValue, arrTag, bTranslateTag);
		}
		// store the current valid message tag.
		m_arrTag = new String[arrTag.length];
		System.arraycopy(arrTag, 0, m_arrTag, 0, arrTag.length);
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#showModalMessage(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], boolean)
	 */
	public int showModalMessage(
		String sVarName,
		String sVarValue,
		String sMsgTag,
		String[] sBtnTags,
		boolean bTranslateTag) {
		// When hidden, no dialog appears and 0 is returned.
		int nResult = 0;
		if (!m_bHideMsgs) {
			nResult =
				m_objUI.showModalMessage(
					sVarName,
					sVarValue,
					sMsgTag,
					sBtnTags,
					bTranslateTag);
		}
		m_arrTag = new String[1];
		m_arrTag[0] = sMsgTag;
		return nResult;
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#showModalMessage(java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
	 */
	public int showModalMessage(
		String sVarName,
		String sVarValue,
		String sMsgTag,
		String[] sBtnTags) {
		return showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, true);
	}

	/**
	 * Set group reboot or not.
	 * @param bGroup
	 * @return the result.
	 */
	public boolean groupReboots(boolean bGroup) {
		// The argument is ignored and reboots stay grouped, matching areRebootsGrouped.
		return true;
	}

	/**
	 * Reboots are always grouped.
	 * @return true.
	 */
	public boolean areRebootsGrouped() {
		return true;
	}

	/**
	 * Group entering action.
	 */
	public boolean onGroupEntering(String sGroupName) {
		// Group callbacks are forwarded even when messages are hidden.
		return m_objUI.onGroupEntering(sGroupName);
	}

	/**
	 * Group leaving action.
	 * @see rallavex.configuration.IConfigUserFeedback#onGroupLeaving(java.lang.String)
	 */
	public boolean onGroupLeaving(String sGroupName) {
		return m_objUI.onGroupLeaving(sGroupName);
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#isEmbeddedUI()
	 */
	public boolean isEmbeddedUI() {
		return false;
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#isProvsioningUpdater()
	 */
	public boolean isProvsioningUpdater() {
		return true;
	}

	/**
	 * Whether this is for API configuration.
	 * @see rallavex.configuration.IConfigUserFeedback#isAPIConfiguration()
	 */
	public boolean isAPIConfiguration() {
		return false;
	}

	/**
	 * @see rallavex.configuration.IConfigUserFeedback#getCurrentMessage()
	 */
	public String getCurrentMessage() {
		// English translations are joined with no separator. The result is empty when no message
		// was shown since the last resetSession.
		String sResult = "";
		if (null != m_arrTag) {
			for (int n = 0; n < m_arrTag.length; n++) {
				sResult += LanguageBuilder.translateTag(m_arrTag[n],Locale.ENGLISH);
			}
		}
		return sResult;
	}

	/**
	 * Reset session messages.
	 * @see rallavex.configuration.IConfigUserFeedback#resetSession()
	 */
	public void resetSession() {
		m_arrTag = null;
	}

	public boolean overrideReboot(String configVar) {
		return false;
	}

}
