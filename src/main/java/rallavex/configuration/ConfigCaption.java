/*
 * Reacts to caption variable changes by resending the meeting or rolling caption command through
 * CaptionUtil, and it never rejects a change.
 */
package rallavex.configuration;

/**
* Sends caption messages when caption settings change.
*/
public class ConfigCaption extends ConfigDefaultItem
{
	/**
	* Resends the meeting or rolling caption message for a changed caption var.
	*/
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean enablerollcaption = ConfigurationManager.getInstance().getConfigVarBoolean("enablersubtitle");
		boolean enablemeetingcaption = ConfigurationManager.getInstance().getConfigVarBoolean("enablemsubtitle");
		// Because && binds tighter than ||, enablemsubtitle and enablemadjust trigger the meeting
		// command even while the meeting caption is off; enablersubtitle and enableradjust act the
		// same way in the rolling branch.
		if (enablemeetingcaption &&
			(sVarName.equalsIgnoreCase("msubtitleposition") ||
			 sVarName.equalsIgnoreCase("colmsubtitle") ||
			 sVarName.equalsIgnoreCase("meetingnametext") ||
			 sVarName.equalsIgnoreCase("meetingnametextutf8")) ||
			 sVarName.equalsIgnoreCase("enablemsubtitle") ||
			 sVarName.equalsIgnoreCase("enablemadjust"))
		{
			CaptionUtil.sendCaptionMessage(true);
		}
		else if (enablerollcaption &&
			(sVarName.equalsIgnoreCase("rsubtitleposition") ||
			 sVarName.equalsIgnoreCase("colrsubtitle") ||
			 sVarName.equalsIgnoreCase("rollingcontenttext") ||
			 sVarName.equalsIgnoreCase("rollingspeed") ||
			 sVarName.equalsIgnoreCase("rollingcontenttextutf8")) ||
			 sVarName.equalsIgnoreCase("enablersubtitle") ||
			 sVarName.equalsIgnoreCase("enableradjust"))
		{
			CaptionUtil.sendCaptionMessage(false);
		}
		return true;
	}
} // class ConfigCaption
