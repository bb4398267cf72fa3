package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;

final class OptionVarHandler extends DefaultVarHandler {
	/**
	 * The Avaya, Mbps-enabled and hddecoder names set visibility, and fourorsixmbpslinerate sets a
	 * display value instead. An unrecognized name returns a new WidgetVarAttributes with nothing
	 * set.
	 */
	public WidgetVarAttributes get(String sVarName) {
		WidgetVarAttributes result = new WidgetVarAttributes();
		
		/* This variable is used to enable or disable features if 
		 * the server is configured for Avaya support.
		 */
		if (sVarName.equals("$$Avaya")) {
			boolean bShow = false;
			if (ms_mgrConfig.isAvayaEnabled())
				bShow = true;

			result.setVisible(bShow);			
		}
		/* This variable is used to enable or disable features if 
		 * the server is configured for Avaya support.
		 */
		else if (sVarName.equals("avayaenabled")) {
			boolean bShow = false;
			if (ms_mgrConfig.isAvayaEnabled())
				bShow = true;

			result.setVisible(bShow);			
		}
		
		else if (sVarName.equals("fourorsixmbpslinerate")) {
			// The 6 Mbps text needs all three conditions. The hdaccelerator comparison is exact
			// and case-sensitive. Any other case, including an enabled option on another system
			// type, falls back to 4 Mbps.
			if  (ConfigurationManager.is6MegOptionEnabled() && SystemType.getType() == 21
				&& ms_mgrConfig.getConfigVar("hdaccelerator").equals("BrutusDI"))
				result.setValue("6 Mbps Line Rate");
			else
				result.setValue("4 Mbps Line Rate");
		}
		
		else if (sVarName.equals("sixmbpsenabled")) {
			boolean bShow = false;
			if (ConfigurationManager.is6MegOptionEnabled())
				bShow = true;

			result.setVisible(bShow);			
		}
		
		else if (sVarName.equals("fourmbpsenabled")) {
			// Always the inverse of sixmbpsenabled.
			boolean bShow = true;
			if (ConfigurationManager.is6MegOptionEnabled())
				bShow = false;

			result.setVisible(bShow);			
		}
		/* This variable is used to enable or disable features if 
		 * the server is configured for highdefinition support.
		 */
		else if (sVarName.equals("hddecoder")) {
			boolean bVisible = false;
			if(ms_mgrConfig.isFeatureEnabled("dc720penabled"))
				bVisible = true;
				
			result.setVisible(bVisible);			
		}		
		
		return result;
	}
	/**
	 * Only the Avaya and hddecoder names register, all on "mpenabled". Names read through
	 * ConfigurationManager or SystemType register nothing. Always returns true.
	 */
	public boolean register(Widget ctrlOwner, String sVarName) {
		if (sVarName.equals("$$Avaya")) {
			ctrlOwner.monitorConfigVar("mpenabled");
		} 
		else if (sVarName.equals("avayaenabled")) {
			ctrlOwner.monitorConfigVar("mpenabled");
		} 
		else if (sVarName.equals("hddecoder")) {
			ctrlOwner.monitorConfigVar("mpenabled");
		} 
		return true;
	}
	

}
