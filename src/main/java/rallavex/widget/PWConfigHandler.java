/*
 * Maps each widget variable name to visibility attributes computed from configuration values, and
 * ties each name to the configuration variable its widget should monitor. get and register test
 * the same name groups, and a group's monitored variable is usually the one get reads for its
 * visibility, so a change to one method's group should be mirrored in the other. The login group
 * also consults the screen manager fetched from InterfaceStore. Names outside every group get
 * default attributes from get and no monitor from register.
 */
package rallavex.widget;

import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;

//decides visibility of security and password widgets from the current configuration values
final class PWConfigHandler extends DefaultVarHandler
{
	/**
	 * Builds a new attributes object on every call and sets visibility only inside the matched
	 * branch, so an unknown name or the secure-profile pair comes back with default attributes.
	 */
	public WidgetVarAttributes get(String varName)
	{
		WidgetVarAttributes result = new WidgetVarAttributes();

        if (varName.equals("labelcustomsecuritytext") ||
                varName.equals("labelcustomsecuritytext1") ||
                varName.equals("labelcustomsecuritytext2") ||
                varName.equals("labelcustomsecuritytext3") ||
                varName.equals("labelcustomsecuritytext4") ||
                varName.equals("labelcustomsecuritytext5") ||
                varName.equals("labelcustomsecuritytext6") ||
                varName.equals("labelcustomsecuritytext7") ||
                varName.equals("labelcustomsecuritytext8") ||
                varName.equals("labelcustomsecuritytext9") ||
                varName.equals("labelcustomsecuritytext10") ||
                varName.equals("editboxcustomsecuritytext") ||
                varName.equals("editboxcustomsecuritytext2") ||
                varName.equals("editboxcustomsecuritytext3") ||
                varName.equals("editboxcustomsecuritytext4") ||
                varName.equals("editboxcustomsecuritytext5") ||
                varName.equals("editboxcustomsecuritytext6") ||
                varName.equals("editboxcustomsecuritytext7") ||
                varName.equals("editboxcustomsecuritytext8") ||
                varName.equals("editboxcustomsecuritytext9") ||
                varName.equals("editboxcustomsecuritytext10"))
        {
            // Custom-text labels and edit boxes show only when the banner setting equals "Custom"
            // ignoring case, so "custom" shows them and "Off" or any other value hides them.
            boolean bShow = false;
            String currentEnableSecurityBanner = getConfigVar("enablesecuritybanner");
            if (currentEnableSecurityBanner.equalsIgnoreCase("Custom"))
            {
                bShow = true;
            }
            result.setVisible(bShow);
        }

        else if (varName.equals("bannerlabel"))
        {
            boolean bShow = false;
            String currentEnableSecurityBanner = getConfigVar("enablesecuritybanner");
            // Unlike the custom-text fields, the banner label shows for every banner setting
            // except "Off" in any case, so "Custom" shows both the label and the custom fields.
            if (!currentEnableSecurityBanner.equalsIgnoreCase("Off"))
            {
                bShow = true;
            }
            result.setVisible(bShow);
        }

        else if (varName.equals("secureprofilelabel") ||
                 varName.equals("comboboxenablesecureprofile"))
        {
            // attributes left at their defaults
        }

        else if (varName.equals("loginidlabel") ||
                 varName.equals("loginpasswordlabel") ||
                 varName.equals("userpasswordlabel") ||
                 varName.equals("useridlabel") ||
                 varName.equals("userpassword0") ||
                 varName.equals("userid0") ||
                 varName.equals("confirmuserpassword") ||
                 varName.equals("userpasswordconfirmlabel"))
        {
            // Login fields start visible and are hidden only when user login is disabled, a screen
            // manager is registered, and the current screen is an oob-prefixed screen or
            // passwordsuser.
            boolean bShow = true;
            boolean currentEnableLoginScreen = getConfigVarBoolean("userlogin");
            IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
            // With no screen manager in the store the current screen cannot be checked, so the
            // fields stay visible.
            if (iScreenManager != null && !currentEnableLoginScreen)
            {
                // Lowercasing first makes the oob prefix test case-insensitive, so a screen name
                // beginning "OOB" also hides the fields.
                String szCurrentScreen = iScreenManager.currentScreen().toLowerCase();
                if (szCurrentScreen.startsWith("oob") || szCurrentScreen.equalsIgnoreCase("passwordsuser"))
                {
                    bShow = false;
                }
            }
            result.setVisible(bShow);
        }

        else if (varName.equals("labelpwagealarmtimeroom") ||
                 varName.equals("labelpwagealarmtimemeeting") ||
                 varName.equals("labelpwagealarmtimeremote") ||
                 varName.equals("labelpwagealarmtimeuser0") ||
                 varName.equals("combopwagealarmtimeroom") ||
                 varName.equals("combopwagealarmtimemeeting") ||
                 varName.equals("combopwagealarmtimeremote") ||
                 varName.equals("combopwagealarmtimeuser0"))

        {
            boolean bShow = true;
            String currentPWMaxAge = null;
            // The name's suffix picks its max-age variable, and every name in this group ends in
            // exactly one of the four suffixes, so a value is always looked up; for example
            // combopwagealarmtimemeeting reads pwmaxagemeeting.
            if (varName.endsWith("room"))
            {
                currentPWMaxAge = getConfigVar("pwmaxageroom");
            }
            else if (varName.endsWith("meeting"))
            {
                currentPWMaxAge = getConfigVar("pwmaxagemeeting");
            }
            else if (varName.endsWith("remote"))
            {
                currentPWMaxAge = getConfigVar("pwmaxageremote");
            }
            else if (varName.endsWith("user0"))
            {
                currentPWMaxAge = getConfigVar("pwmaxageuser0");
            }
            
            // An alarm-time widget hides when its max-age setting is "Off" in any case and shows
            // for any other value.
            if (currentPWMaxAge.equalsIgnoreCase("Off"))
            {
                bShow = false;
            }
            result.setVisible(bShow);
        }

        else if (varName.equals("labellogpercentfilled"))
        {
            // get never reads logpercentfilled, so this label stays visible whatever that
            // monitored value holds.
            result.setVisible(true);
        }

        else if (varName.equals("labellockouttimeadmin") ||
                 varName.equals("combolockouttimeadmin"))
        {
            boolean bShow = true;
            String currentMaxAttemptsAdmin = getConfigVar("lockoutattemptsadmin");
            // A null attempts value keeps the admin lockout-time widgets visible; only "Off" in
            // any case hides them.
            if (currentMaxAttemptsAdmin != null)
            {
                if (currentMaxAttemptsAdmin.equalsIgnoreCase("Off"))
                {
                    bShow = false;
                }
            }
            result.setVisible(bShow);
        }

        else if (varName.equals("labellockouttimeuser0") ||
                 varName.equals("combolockouttimeuser0"))
        {
            boolean bShow = true;
            String currentMaxAttemptsUser0 = getConfigVar("lockoutattemptsuser0");
            // Same rule as the admin lockout pair, keyed on the user0 attempts value.
            if (currentMaxAttemptsUser0 != null)
            {
                if (currentMaxAttemptsUser0.equalsIgnoreCase("Off"))
                {
                    bShow = false;
                }
            }
            result.setVisible(bShow);
        }
        return result;
	}

    /**
     * Ties the widget to the configuration variable behind its state and returns true for every
     * name, including names that register nothing.
     */
    public boolean register(Widget ctrlOwner, String varName)
    {
        if (varName.equals("labelcustomsecuritytext") ||
                varName.equals("labelcustomsecuritytext1") ||
                varName.equals("labelcustomsecuritytext2") ||
                varName.equals("labelcustomsecuritytext3") ||
                varName.equals("labelcustomsecuritytext4") ||
                varName.equals("labelcustomsecuritytext5") ||
                varName.equals("labelcustomsecuritytext6") ||
                varName.equals("labelcustomsecuritytext7") ||
                varName.equals("labelcustomsecuritytext8") ||
                varName.equals("labelcustomsecuritytext9") ||
                varName.equals("labelcustomsecuritytext10") ||
                varName.equals("editboxcustomsecuritytext") ||
                varName.equals("editboxcustomsecuritytext2") ||
                varName.equals("editboxcustomsecuritytext3") ||
                varName.equals("editboxcustomsecuritytext4") ||
                varName.equals("editboxcustomsecuritytext5") ||
                varName.equals("editboxcustomsecuritytext6") ||
                varName.equals("editboxcustomsecuritytext7") ||
                varName.equals("editboxcustomsecuritytext8") ||
                varName.equals("editboxcustomsecuritytext9") ||
                varName.equals("editboxcustomsecuritytext10"))
        {
            ctrlOwner.monitorConfigVar("enablesecuritybanner");
        }

        else if (varName.equals("bannerlabel"))
        {
            ctrlOwner.monitorConfigVar("enablesecuritybanner");   
        }

        else if (varName.equals("secureprofilelabel") ||
                 varName.equals("comboboxenablesecureprofile"))
        {
            // The secure-profile pair monitors securemode even though get leaves its attributes at
            // their defaults.
            ctrlOwner.monitorConfigVar("securemode");
        }

        else if (varName.equals("loginidlabel") ||
                 varName.equals("loginpasswordlabel") ||
                 varName.equals("userpasswordlabel") ||
                 varName.equals("useridlabel") ||
                 varName.equals("userpassword0") ||
                 varName.equals("userid0") ||
                 varName.equals("confirmuserpassword") ||
                 varName.equals("userpasswordconfirmlabel"))
        {
            ctrlOwner.monitorConfigVar("userlogin");
        }

        else if (varName.equals("labelpwagealarmtimeroom") ||
                 varName.equals("combopwagealarmtimeroom"))
        {
            // Each alarm-time pair monitors only its own max-age variable, matching the suffix
            // lookup get performs for the same names.
            ctrlOwner.monitorConfigVar("pwmaxageroom");
        }

        else if (varName.equals("labelpwagealarmtimemeeting") ||
                 varName.equals("combopwagealarmtimemeeting"))
        {
            ctrlOwner.monitorConfigVar("pwmaxagemeeting");
        }
        else if (varName.equals("labelpwagealarmtimeremote") ||
                 varName.equals("combopwagealarmtimeremote"))
        {
            ctrlOwner.monitorConfigVar("pwmaxageremote");
        }

        else if (varName.equals("labelpwagealarmtimeuser0") ||
                 varName.equals("combopwagealarmtimeuser0"))
        {
            ctrlOwner.monitorConfigVar("pwmaxageuser0");
        }

        else if (varName.equals("labellogpercentfilled"))
        {
            ctrlOwner.monitorConfigVar("logpercentfilled");
        }

        else if (varName.equals("labellockouttimeadmin") ||
                 varName.equals("combolockouttimeadmin"))
        {
            ctrlOwner.monitorConfigVar("lockoutattemptsadmin");
        }

        else if (varName.equals("labellockouttimeuser0") ||
                 varName.equals("combolockouttimeuser0"))
        {
            ctrlOwner.monitorConfigVar("lockoutattemptsuser0");
        }

        return true;
    }
}
