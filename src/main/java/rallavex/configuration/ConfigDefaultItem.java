package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;

/**
  * This class implements an empty IConfigSpecial type so that all
  * other special item types can be constructed smartly by deriving 
  * from this. While constructing a non-default class, the only methods
  * that needs to be implemented are the ones that are overriding the
  * methods in this class.
  */
class ConfigDefaultItem implements IConfigSpecialItem
{

	/**
	 * One week in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int.
	 */
	public static final int WAIT_INFINITE = (7 * 24 * 60 * 60 * 1000);
	/**
	 * This stays true once the UI-ready monitor thread has been started, so later registrations
	 * reuse that thread.
	 */
	protected static boolean ms_bUIReadyThreadStarted = false;

	/**
	 * Default implementation. Just calls isValid of Configuration class
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		return Configuration.isValid(sVarName, sVarValue);
	}
	
	/**
	 * Default implementation. Does no post-processing
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{ 
		return true; 
	}
	
	/**
	 * Default implementation. Just calls 'get' method of Configuration class
	 */
	public String get(String sVarName, boolean bDoChecks)
	{ 
		return Configuration.get(sVarName);
	}
	
	/**
	 * Default implementation. Just calls 'set' method of Configuration class
	 */
	public boolean set(String sVarName, String sVarValue)
	{ 
		return Configuration.set(sVarName, sVarValue);
	}
	
	/**
	 * Default implementation. Does no pre-action
	 */
	public boolean onGroupEntering(String sGroupName, IConfigUserFeedback objUI) 
	{ 
		return true; 
	}

	/**
	 * Default implementation. Does no post-action
	 */
	public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
	{
		return true;
	}

	/**
	 * Default implementation. Does nothing
	 */
	public void onUIReady()
	{
		// Do nothing
	}
	

	// ---------------------------------------------------
	// Helper methods 

	protected static final ConfigurationManager getManager()
	{
		return ConfigurationManager.getInstance();
	}

	protected static final boolean setConfigVar(String sVarName, String sVarValue, boolean bPostUpdateMsg, IConfigUserFeedback objUI)
	{
		return getManager().setConfigVar(sVarName, sVarValue, bPostUpdateMsg, objUI);
	}

	protected static final String getConfigVar(String sVarName)
	{
		return getManager().getConfigVar(sVarName, false);
	}

	protected static final boolean getConfigVarBoolean(String sVarName)
	{
		return getManager().getConfigVarBoolean(sVarName);
	}

	protected static final int getConfigVarInt(String sVarName)
	{
		return getManager().getConfigVarInt(sVarName);
	}

	protected static final PopupPanel showMessage(String sMsgTag, int nTimeoutMillis)
	{
		return showMessage(sMsgTag, nTimeoutMillis, false);
	}

	/**
	 * Returns null without showing anything until startup configuration is done, or when there is
	 * no popup frame.
	 */
	protected static final PopupPanel showMessage(String sMsgTag, int nTimeoutMillis, boolean bDontTranslate)
	{
		PopupPanel msgPanel = null;
		if (getManager().isStartupConfigDone())
		{
			PopupFrame pFrame = PopupFrame.getInstance();
			if (null != pFrame)
			{
				String sMsg = (bDontTranslate) ? sMsgTag : LanguageBuilder.translateTag(sMsgTag);
				msgPanel = pFrame.showMessage(sMsg, nTimeoutMillis);
			}
		}
		return msgPanel;
	}

	protected static final void hideMessage(PopupPanel msgPanel)
	{
		PopupFrame.getInstance().hideMessage(msgPanel);
	}

	/**
	 * Returns true when the box can't be shown, so before startup configuration is done callers
	 * proceed as if confirmed.
	 */
	protected static final boolean showMessageBox(String sMsgTag)
	{
		boolean bResult = true;
		if (getManager().isStartupConfigDone())
		{
			PopupFrame pFrame = PopupFrame.getInstance();
			if (null != pFrame)
			{
				String sMsg = LanguageBuilder.translateTag(sMsgTag);
				bResult = pFrame.showMessageBox(sMsg);
			}
		}
		return bResult;
	}

	protected static final int showModalMessageBox(String sMsgTag, String[] sBtnTags)
	{
		return showModalMessageBox(sMsgTag, sBtnTags, true);
	}

	/**
	 * Returns -1 when nothing is shown. Button tags are always translated, even when bTranslateTag
	 * is false. A null tag array passes null button names.
	 */
	protected static final int showModalMessageBox(String sMsgTag, String[] sBtnTags, boolean bTranslateTag)
	{
		int nResult = -1;
		if (getManager().isStartupConfigDone())
		{
			PopupFrame pFrame = PopupFrame.getInstance();
			if (null != pFrame)
			{
				String sMsg = (bTranslateTag) ? LanguageBuilder.translateTag(sMsgTag) : sMsgTag;
				String[] sBtnNames = null;
				if (null != sBtnTags)
				{
					sBtnNames = new String[sBtnTags.length];
					for (int i = 0; i < sBtnNames.length; i++)
					{
						sBtnNames[i] = LanguageBuilder.translateTag(sBtnTags[i]);
					}
				}

				nResult = pFrame.showModalMessageBox(sMsg, sBtnNames);
			}
		}
		return nResult;
	}


	/**
	 * Returns true if the given value represents 'true'.
	 * Useful for boolean keywords. 
	 */
	public static final boolean isTrue(String sValue)
	{
		return rallavex.util.Math.atoiBoolean(sValue);
	}

	/**
	 * Registers a UI-ready handler object. Object's onUIReady method will
	 * be called when UI is available.
	 * Note: Method will be called from a separate thread and all chagesin this
	 * objects should be thread-proof.
	 */
	public static final void registerUIReadyHandler(IConfigSpecialItem item)
	{
		// The handler is added before the thread check, so late registrations still reach the
		// monitor that is already running.
		UIReadyMonitor monitor = UIReadyMonitor.getInstance();
		monitor.addUIReadyHandler(item);
		// Only the first registration starts the monitor thread. Clearing the flag through
		// setUIReadyFlag lets the next registration start another thread.
		if (!ms_bUIReadyThreadStarted)
		{
			Thread monitorThd = new Thread(monitor, "UIRM");
			monitorThd.start();
			ms_bUIReadyThreadStarted = true;
		}
	}

	/**
	 * This resets or sets the flag that controls whether registerUIReadyHandler spawns a new
	 * monitor thread.
	 */
	public static final void setUIReadyFlag(boolean bIsSpawned)
	{
		ms_bUIReadyThreadStarted = bIsSpawned;
	}

	
}
