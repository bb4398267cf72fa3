/*
 * Blocks changes to a fixed set of security-related settings while the DoD DSN security profile is
 * active. isValid returns whatever the base class returns. onChange reads the enablesecureprofile
 * setting. It refuses a change, with a modal popup and a false return, only when that setting
 * equals "DoD DSN" and the system is not running out of box.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;

final class ConfigSecurityProfile extends ConfigDefaultItem {
  ISecurityManager
      SECURITY_MGR =
      (ISecurityManager) InterfaceStore.getInstance().get("ISecurityManager");

  public final boolean isValid(final String sVarName, final String sVarValue,
                               IConfigUserFeedback objUI) {
    if (!super.isValid(sVarName, sVarValue, objUI)) {
      return false;
    }

    return true;
  }

  public boolean onChange(final String sVarName, final String sVarValue,
                          IConfigUserFeedback objUI) {

    boolean bResult = true;
    // Single button label passed to both popups below.
    String[] arrBtnNames = new String[] { "OK_PROMPT" };

    boolean isSecurityProfileDoDDSN = false;

    String securityProfileType = getConfigVar("enablesecureprofile");
    // The match is exact and case-sensitive, so a null or any other profile lets every change
    // through.
    if (securityProfileType == null || !securityProfileType.equals("DoD DSN")) {
      return true;
    }

    //if OOB, change is allowed, otherwise, not allowed
    if (!SystemSetting.isRunningOOB()) {
      isSecurityProfileDoDDSN = true;
    }

    //if a locked var changed, popup warning, not do change to the var
    if (sVarName.equals("webenabled") || sVarName.equals("allowwebmonitoring")
        || sVarName.equals("rs232controlpass2")
        || sVarName.equals("rs232controlpass3")
        || sVarName.equals("mainscreendnd")
        || sVarName.equals("mainscreencallhistory")
        || sVarName.equals("displaylastnumberdialed")) {
      //if this var changed after OOB, popup warning
      if (isSecurityProfileDoDDSN) {
        objUI.showModalMessage(sVarName, sVarValue,
                               "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
        return false;
      }
    }
    else if (sVarName.equals("lockoutattemptsadmin")
             || sVarName.equals("lockoutattemptsuser0")) {
      //if lockoutattempts set to off , then popup warning, not change
      if (isSecurityProfileDoDDSN && sVarValue.equals("Off")) {
        // Only the value Off is refused here. For example, lockoutattemptsadmin set to 5 under an
        // active profile after OOB still returns true.
        objUI.showModalMessage(sVarName, sVarValue,
                               "JITC_SECPROF_CANT_CHANGE_POPUP", arrBtnNames);
        return false;
      }
    }

    return bResult;

  }

}
