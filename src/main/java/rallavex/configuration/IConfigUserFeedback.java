package rallavex.configuration;

import rallavex.control.PopupPanel;

/**
 * Callback through which configuration handlers show messages, prompt the user and coordinate
 * reboots. DummyConfigUserFeedback implements it without visible output.
 */
public interface IConfigUserFeedback
{
	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout);

	/**
	 * With bDontTranslateTag true, sMsgTag is shown as given rather than translated.
	 */
	public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout, boolean bDontTranslateTag);

	public void hideMessage(PopupPanel panel);

	public void showMessage(String sVarName, String sVarValue, String sMsgTag);

	/**
	*	Show list of messages
	*	@param	String	sVarName	-	name of variable
	*	@param	String	sVarValue	-	value of variable
	*	@param	String	arrTag		-	array of tag of message
	*	@param	boolean	bTranslateTag	-	tag will be translated when true, or appended if false
	*/
	public void showMessage(String sVarName, String sVarValue, String[] arrTag, boolean bTranslateTag);

	/**
	*	Show message as a popup with OK and Cancel button, with default OK button first.
	*	@param	String	sVarName	-	name of variable
	*	@param	String	sVarValue	-	value of variable
	*	@param	String	sMsgTag 	- 	Tag for message
	*	@param	String	sBtnTags[]	-	tags for each Button, OK hould come first.
	*	If this array is null, a yes/ no pair will show up.
	*	@return int	-	0 or IDYES for OK or IDNO for Cancel
	*/
	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags);

	public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags, boolean bTranslateTag);

	/**
	 * DummyConfigUserFeedback returns the previous setting here.
	 */
	public boolean groupReboots(boolean bGroup);

	public boolean areRebootsGrouped();

	public boolean onGroupEntering(final String sGroupName);

	public boolean onGroupLeaving(final String sGroupName);

	public boolean isEmbeddedUI();

	public boolean isProvsioningUpdater();

	public boolean isAPIConfiguration();

	public String getCurrentMessage();

	public boolean overrideReboot(String sVarName);
}	//	IConfigUserFeedback
