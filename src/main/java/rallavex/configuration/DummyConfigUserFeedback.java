/*
 * Provides a silent implementation of IConfigUserFeedback: every message and modal call does
 * nothing and returns null or 0, every capability query returns false, and the only state kept is
 * the reboot-grouping flag. Group entry and exit are the exception: they look up the handler
 * registered for the group in ConfigurationManager's config hash and let it act, passing this
 * object as its feedback.
 */
package rallavex.configuration;

import rallavex.control.PopupPanel;

public class DummyConfigUserFeedback implements IConfigUserFeedback
{

	/**
	 * Read and written only through groupReboots and areRebootsGrouped; it starts false, so
	 * reboots are not grouped until a caller asks.
	 */
	private boolean	m_bGroupReboots = false;
	private boolean m_bUserPrompted = false;

	public DummyConfigUserFeedback()
	{
	}

	/********************************************************************/

	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout)
	{
		return null;
	}

	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout, boolean bDontTranslateTag)
	{
		return null;
	}

	public void hideMessage ( final PopupPanel panel )
	{
	}

	/********************************************************************/

	public void showMessage(String sVarName, String sVarValue, String sMsgTag)
	{
	}

	/********************************************************************/

	public void showMessage(String sVarName, String sVarValue, String[] arrTag, boolean bTranslateTag)
	{
	}

	/********************************************************************/

	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags, boolean bTranslateTag)
	{
		return 0;
	}

	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags)
	{
		// Defaults the translate flag to true, so both overloads answer 0.
		return showModalMessage(sVarName,sVarValue,sMsgTag,sBtnTags,true);
	}

	/********************************************************************/

	/**
	 *	Defer reboot for configuration
	 *	@param	boolean	bGroup	-	true to defer, false otherwise
	 *	@return	boolean			-	true if b4 call has already set defer, false otherwise
	 */
	public boolean groupReboots(boolean bGroup)
	{
		// Returns the old flag before storing the new one, so a caller can put it back:
		// groupReboots(true) on a fresh object returns false, and a later groupReboots(false)
		// returns true.
		boolean bResult = m_bGroupReboots;
		m_bGroupReboots = bGroup;
		return bResult;
	}	//	groupReboots

	public boolean areRebootsGrouped()
	{
		return m_bGroupReboots;
	}

	public boolean onGroupEntering(final String sGroupName)
	{
		ConfigurationManager myMgr = ConfigurationManager.getInstance();
		ConfigHashBuilder builder = myMgr.getConfigHash();
		IConfigSpecialItem handler = builder.getOnGroupEntryHandler(sGroupName);
		// The handler gets this object as its feedback, so any message it shows through that
		// feedback is dropped; its answer is returned unchanged.
		return handler.onGroupEntering(sGroupName, this);
	}	//	onGroupEntering

	public boolean onGroupLeaving(final String sGroupName)
	{
		ConfigurationManager myMgr = ConfigurationManager.ms_instance;
		ConfigHashBuilder builder = myMgr.getConfigHash();
		IConfigSpecialItem handler = builder.getOnGroupLeaveHandler(sGroupName);
		return handler.onGroupLeaving(sGroupName, this);
	}	//	onGroupLeaving

	public boolean isEmbeddedUI()
	{
		return false;
	}

	public boolean isProvsioningUpdater()
	{
		return false;
	}

	public boolean isAPIConfiguration()
	{
		return false;
	}

	public String getCurrentMessage()
	{
		return null;
	}

	public boolean overrideReboot(String configVar)
	{
		return false;
	}
	/********************************************************************/
	/*** End of Class */
	/********************************************************************/
}
