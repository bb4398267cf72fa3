/*
 * Adds to the base validation: the value recentcalls, in any letter case, is rejected with a
 * FEATURE_NOT_SUPPORTED message unless usecalllog is true. Other values keep the base result.
 */
package rallavex.configuration;

final class ConfigSnapButtonOption extends ConfigDefaultItem {
  public final boolean isValid(final String sVarName, final String sVarValue, IConfigUserFeedback objUI) {
    boolean rc;
    rc = super.isValid(sVarName, sVarValue, objUI);

    // Only allow recents option if using new call log interface
    if (rc && ("recentcalls".equalsIgnoreCase(sVarValue))) {
      if (!ConfigurationManager.getInstance().getConfigVarBoolean("usecalllog")) {
        objUI.showMessage(sVarName, sVarValue, "FEATURE_NOT_SUPPORTED");
        rc = false;
      }
    }
    return rc;
  }
}
