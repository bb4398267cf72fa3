package rallavex.configuration;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;

/**
 * Public/standard interface.
 */
public final class SecurityFIPSConfigUserFeedback implements IConfigUserFeedback
{
	private static SecurityFIPSConfigUserFeedback
				ms_instance = null;

	/** Default feedback singleton, used to show modal messages. **/
	private static IConfigUserFeedback
				ms_instanceDefaultConfig = null;

	/** True if we need to collect reboot events into a batch. **/
	private boolean		m_bGroupReboots = false;

	private String 		m_sMsgTag = null;

	/** Record, 1st time user is prompted. **/
	private boolean		m_bUserPrompted = false;
	/** Record result to be re-used during batched processing **/
	private int			m_nResult = 0;

	public SecurityFIPSConfigUserFeedback()
	{
		// Each new instance replaces this static default, so every instance sends its modal
		// prompts to the most recently fetched ConfigUserFeedback.
		ms_instanceDefaultConfig = rallavex.configuration.ConfigUserFeedback.getInstance();
		return;
	}

	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout)
	{ return ConfigDefaultItem.showMessage(sMsgTag ,nTimeout); }

	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout, boolean bDontTranslateTag)
	{ return ConfigDefaultItem.showMessage(sMsgTag, nTimeout, bDontTranslateTag); }

	public void hideMessage(PopupPanel panel)
	{ ConfigDefaultItem.hideMessage(panel); }

	public void showMessage(String sVarName, String sVarValue, String sMsgTag)
	{ ConfigDefaultItem.showMessageBox(sMsgTag); }

	public void showMessage(String sVarName, String sVarValue, String[] arrTag, boolean bTranslateTag)
	{
		// A null or empty tag array shows the fixed fallback message instead.
		if (arrTag != null && arrTag.length >0)
		{
			// A single tag uses the plain message box. Two or more tags get one label per tag in
			// one popup.
			if (arrTag.length == 1)
			{
				String tempText = bTranslateTag ? LanguageBuilder.translateTag(arrTag[0]) : arrTag[0];
				ConfigDefaultItem.showMessageBox(tempText);
			}
			else
			{
				PPanel mainPanel = new PPanel();
				mainPanel.setLayout(new BorderLayout());
				mainPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

				PPanel southPanel = new PPanel();
				southPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

				String line = null;
				int totalRemainingLines = arrTag.length;
				// The grid has one row per tag and a single column. For example, three tags give a
				// 3x1 grid.
				southPanel.setLayout(new GridLayout(totalRemainingLines, 1));

				for(int index = 0 ; index < totalRemainingLines ; index++)
				{
					line = bTranslateTag ? LanguageBuilder.translateTag(arrTag[index]) : arrTag[index];
					PLabel tempLabel = new PLabel(line.trim());
					tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
					southPanel.add(tempLabel);
				}

				mainPanel.add(southPanel, BorderLayout.CENTER);

				String[] buttonText = { LanguageBuilder.translateTag("OK_PROMPT") };
				// The popup has only an OK button and stays up three times the usual help timeout.
				PopupFrame.getInstance().showMessageBox(
					mainPanel,
					buttonText, 
					null,
					PopupFrame.getInstance().getHelpTimeout() * 3); 
			}
		}
		else ConfigDefaultItem.showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
	}

	/**
	 * Prompts the user only once, not counting single-button prompts; later calls return the
	 * first answer.
	 */
	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags, boolean bTranslateTag)
	{
		// Until a prompt with a choice has been answered, a prompt with a single button is shown
		// and its answer is not kept. Of the other modal requests only the first is shown, and
		// every later call returns that first answer, whatever message or buttons it asks for, so
		// one answer covers a whole batch of changes.
		if (!m_bUserPrompted)
		{
			if (sBtnTags != null && sBtnTags.length == 1)
				return ms_instanceDefaultConfig.showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, bTranslateTag);
			// The flag is set before the prompt is shown, so any call made while the prompt is
			// still open returns the default result of 0.
			m_bUserPrompted = true;
			m_nResult = ms_instanceDefaultConfig.showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, bTranslateTag);
		}
		return m_nResult;
	}

	/**
	 * Prompts the user only once, translating the tags; later calls return the first answer.
	 */
	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags)
	{  return showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, true); }

	/**
	 * Reboot grouping and group events go to the ConfigUserFeedback singleton, not to fields of
	 * this object.
	 */
	public boolean groupReboots(boolean bGroup)
	{ return ConfigUserFeedback.getInstance().groupReboots(bGroup); }

	public boolean areRebootsGrouped()
	{ return ConfigUserFeedback.getInstance().areRebootsGrouped(); }

	public boolean isEmbeddedUI()
	{ return true; }

	public boolean isProvsioningUpdater()
	{ return false; }

	public boolean isAPIConfiguration()
	{ return false; }

	public boolean onGroupEntering(String sGroupName)
	{ return ConfigUserFeedback.getInstance().onGroupEntering(sGroupName); }

	public boolean onGroupLeaving(String sGroupName)
	{ return ConfigUserFeedback.getInstance().onGroupLeaving(sGroupName); }

	// Return true, if the feedback has overriden the default behavior, ie, performed the reboot itself.
	public boolean overrideReboot(String configVar)
	{
		// This never performs the reboot itself, so the caller's default reboot handling always
		// applies.
		return false;
	}

	public boolean isUserPrompted()
	{	return m_bUserPrompted; }

	/** Retrieve the message. */
	public String getCurrentMessage()
	{ return null; }

}
