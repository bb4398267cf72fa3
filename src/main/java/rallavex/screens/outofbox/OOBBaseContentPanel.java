/*
 * Base panel for the out-of-box wizard screens. As widgets are added it keeps the action buttons
 * tagged NEXT_STR and BACK_STR, and init subscribes the panel to updates of the "outofbox"
 * configuration variable. When that variable changes, setOutOfBox passes the new value to
 * onOOBChange, which sets the static running flag, switches reboot grouping and refreshes the
 * template home screen. While the flag is set, allowScreenChange limits navigation to the wizard's
 * own screens. The flag and the last seen setting are static, so every instance of every subclass
 * shares them.
 */
package rallavex.screens.outofbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.control.ImageManager;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public class OOBBaseContentPanel extends ContentPanel implements ActionListener {

	private static final String NEXT_STR = "NEXT_STR";
	private static final String BACK_STR = "BACK_STR";

	private static boolean ms_runningOOB = false;
	private static String ms_sOldOOBSetting = "";
	 
	// name of the screen definition last loaded
    protected String m_currentScreenName = null;

	// next and back buttons found while adding widgets
	protected WidgetActionButton m_widgetNextScreen = null;
	protected WidgetActionButton m_widgetBackScreen = null;


	/**
	 * Stores the file name before delegating, so m_currentScreenName names the definition being
	 * loaded.
	 */
	public PVector loadScreenDefination(String strFileName)
	{
		m_currentScreenName = strFileName;
		return super.loadScreenDefination(strFileName);
	}


	/**
	 * Hands next and back buttons to the overridable configure hooks; every widget, null included,
	 * is still passed on to super.add.
	 */
	public boolean add(Widget w) {
		// type 3 is an action button
		if (null != w && w.getType() == 3)
	    {
	    	String tag = w.getLanguageTag();
	        if (null != tag && tag.equals(NEXT_STR))
	        {
	        	configureNextButton((WidgetActionButton) w);
	        }
	        else if (null != tag && tag.equals(BACK_STR))	{	        	
	        	configureBackButton((WidgetActionButton)w);
	        }
	    }
	    return super.add(w);
	}


	protected void configureNextButton(WidgetActionButton widget)
	{
		m_widgetNextScreen = widget;
	}

	protected void configureBackButton(WidgetActionButton widget)
	{
		m_widgetBackScreen = widget;
	}

	
	public void init() {
		super.init();
		MessageRegistrar.getInstance().subscribeConfigUpdate("outofbox" , this);
	}


	/**
	 * This is a callback for menu commands.
	 *
	 * @param e the application command event to be processed
	 */
	public void actionPerformed(ActionEvent e)
	{
	}




	/**
	 * Case-insensitive matching applies only to "back" and "startcapture". For example, with the
	 * wizard running "Back" and "oobwelcome" pass, but "Screensaver" and "settings" are refused.
	 */
	public boolean allowScreenChange(String screenName) {

		// while the out of box wizard is running
		// only the allowed screens are accessible
		boolean rc = super.allowScreenChange(screenName);
		// This can only narrow the result: a refusal by the superclass always stands.
		if (ms_runningOOB && rc)
		{
			if (screenName.equalsIgnoreCase("back") || screenName.equalsIgnoreCase("startcapture"))
			{
				rc = true;
			}
			else if (screenName.equals("screensaver") || screenName.startsWith("oob"))
			{
				rc = true;
			}
			else
			{
				rc = false;
			}
		}
		return rc;
	}
	
	
	public void update(Message aMessage) {
		switch (aMessage.getIdentifier())
		{
			// configuration variable update
			case 19:
			{				
				// Parameter 0 holds the variable name. Other id-19 messages are consumed here and
				// never reach the superclass.
				String sVarName = aMessage.parameterAt(0);
				String sValue = aMessage.parameterAt(1);
			
		
				if (sVarName.equalsIgnoreCase("outofbox"))
				{
					setOutOfBox();
				}
			}
			break;

				
			default:
				super.update(aMessage);
				break;	
		}		
	}

	public void removeAll() {		
		super.removeAll();
	}


	/**
	 * Reads "outofbox" and acts only when its text differs, ignoring case, from the last value
	 * seen. It returns the new running state on a change and false otherwise.
	 */
	public static boolean setOutOfBox()
	{		
		String sOOB = getConfigVar("outofbox");
		boolean bResult = false;
		if (!sOOB.equalsIgnoreCase(ms_sOldOOBSetting))
		{
			boolean oob = rallavex.util.Math.atoiBoolean(sOOB);
			bResult = onOOBChange (oob);
			// Stored after the change is applied, so a repeat of the same text later does nothing.
			ms_sOldOOBSetting = sOOB;
		}
		return bResult;
	}


	/**
	 * Entering the wizard turns on reboot grouping and sets the theme to the first "screentheme"
	 * choice. Leaving clears ImageManager and turns grouping off. Both paths refresh the template
	 * home screen and return the value passed in.
	 */
	private static boolean onOOBChange (boolean value)
	{		
		ms_runningOOB = value;
		if (value)
		{
			// don't show ApplyChanges but do reboot
			ConfigUserFeedback.getInstance().groupReboots(true);
 			//
 			// set theme
 			//
 			ConfigurationChoice themeChoice = new ConfigurationChoice("screentheme");
 			ConfigurationManager.getInstance().setConfigVar ("screentheme", themeChoice.getFirst(), true);
		}
		else
		{
			ImageManager.removeAll();
			ConfigUserFeedback.getInstance().groupReboots(false);
		}
		ScreenManager.getInstance().updateTemplateHomeScreen();
		return ms_runningOOB;
	}


}
