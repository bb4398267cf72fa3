/*
 * Shows the account number validation widget only when connecttomylan and requireaccountnumber are
 * both true. Register monitors both of them and returns false for any other name.
 */
package rallavex.widget;

final class DialVarHandler extends DefaultVarHandler {
	public WidgetVarAttributes get(String sVarName) {
		WidgetVarAttributes result = new WidgetVarAttributes();

		if (sVarName.equals("validateacctnum")) {
			boolean haveIP = ms_mgrConfig.getConfigVarBoolean("connecttomylan");
			// Without a LAN connection, requireaccountnumber is never read.
			if (haveIP) {
				boolean bShow = ms_mgrConfig.getConfigVarBoolean("requireaccountnumber");
				result.setVisible(bShow);
			} else
				result.setVisible(false);

		}

		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName) {
		boolean bResult = true;

		if (sVarName.equals("validateacctnum")) {
			ctrlOwner.monitorConfigVar("requireaccountnumber");
			ctrlOwner.monitorConfigVar("connecttomylan");
		} else {
			bResult = false;
		}
		return (bResult);
	}
}
