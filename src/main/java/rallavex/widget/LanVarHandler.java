package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;

final class LanVarHandler extends DefaultVarHandler {

	public WidgetVarAttributes get(String sVarName) {
		WidgetVarAttributes result = new WidgetVarAttributes();

		if (sVarName.equals("ipaddress")) {
			/*
			 * When running out of box, the IP address is shown only
			 * if connected to a LAN. It is editable only for a static IP.
			 */
			if (ConfigurationManager.isRunningOOB()) {
				// Outside out-of-box mode, visibility is left at its default.
				result.setVisible(isConnectedToLAN());
			}
			
			// In every mode the address is read-only unless "dhcp_flg" starts with 'O'.
			result.setReadOnly(! isStaticIP());
		} else if (sVarName.equals("lbl_ipaddress")) {
			
			/*
			 * Change the label between "You IP address is" and "Your IP address is
			 * needed for manual configuration"
			 */			
			if (ConfigurationManager.isRunningOOB()) {
				result.setVisible(isConnectedToLAN());
			}
			
			if (isStaticIP()) {
				result.setTag("IPMANUAL");
			} else {
				result.setTag("YOUR_IP_ADDR_IS");
			}
		} else if (sVarName.equals("dhcpsetting")) {			
			result.setVisible(isConnectedToLAN());
		} else if (sVarName.equals("lanpropertyex")) {
			String sDHCPSetting = getConfigVar("dhcp_flg");
			// Only the first character is checked; an empty value throws
			// StringIndexOutOfBoundsException.
			if (sDHCPSetting.charAt(0) == 'C') {// if using DHCP, grays out IP address, subnet mask, gateway, and DNS textboxes until they're marked to use static IP	
				result.setReadOnly(true);
			}
			else {
				result.setReadOnly(false);
			}
		} else if (sVarName.equals("ipv6lanpropertyex")) {
			String sDHCPSetting = getConfigVar("ipv6dhcp_flg");
			if (sDHCPSetting.charAt(0) == 'C') {// if using DHCP, grays out IP address, subnet mask, gateway, and DNS textboxes until they're marked to use static IP	
				result.setReadOnly(true);
			}
			else {//  static
				result.setReadOnly(false);
			}
		} else if (sVarName.equals("lanportspeednegotiated")) {
			// only for the "Auto" case
			String sLanPortSpeed = getConfigVar("lanportspeed");
			if (sLanPortSpeed.equalsIgnoreCase("Auto")) {
				String sNegotiatedSettings = getConfigVar("enet0");
				// An empty "enet0" leaves the attributes at their defaults, neither shown nor
				// hidden explicitly.
				if(sNegotiatedSettings.length() > 0){
					// Order matters: "1000" must be tested before "100", and "100" before "10",
					// since the shorter prefixes also match faster speeds; "1000FD" would
					// otherwise read as 10 Mbps.
					if( sNegotiatedSettings.startsWith("1000"))
					{
						//update the readonly control to show the negotiated lan port speed
						result.setValue( LanguageBuilder.translateTag("LANPORTSPEED_1000_MBPS") );
						result.setVisible(true);
					}
					else if( sNegotiatedSettings.startsWith("100"))
					{
						result.setValue( LanguageBuilder.translateTag("LANPORTSPEED_100_MBPS"));
						result.setVisible(true);
					}
					else if( sNegotiatedSettings.startsWith("10"))
					{
						result.setValue( LanguageBuilder.translateTag("LANPORTSPEED_10_MBPS"));
						result.setVisible(true);
					}
					else{
						result.setVisible(false);
					}
				}
			}
			else {
				result.setVisible(false);
			}
		} else if (sVarName.equals("landuplexmodenegotiated")) {
			// only for the "Auto" case
			String sLanDuplexMode = getConfigVar("landuplexmode");
			if (sLanDuplexMode.equalsIgnoreCase("Auto")) {
				String sNegotiatedSettings = getConfigVar("enet0");
				
				if(sNegotiatedSettings.length() > 0){
					// A match at position 0 is ignored, so the duplex letter must follow the speed
					// digits, e.g. "100F" gives full. Full is tested first, so a value holding
					// both letters reads as full.
					if(sNegotiatedSettings.indexOf("F") > 0 
							|| sNegotiatedSettings.indexOf("f") > 0 )
					{
						result.setValue( LanguageBuilder.translateTag("LANDUPLEXMODE_FULL") );
						result.setVisible(true);
					}
					else if(sNegotiatedSettings.indexOf("H") > 0
							|| sNegotiatedSettings.indexOf("h") > 0)
					{
						result.setValue( LanguageBuilder.translateTag("LANDUPLEXMODE_HALF") );
						result.setVisible(true);
					}
					else{
						result.setVisible(false);
					}
				}
			}
			else {
				result.setVisible(false);
			}
		} else if (sVarName.equals("timeserverurl")) {
			boolean bShow = false;
			// Only 'M' (manual time source) shows the server URL; any other first character hides
			// it.
			char chServerOption = getConfigVar("timeserver").charAt(0);
			if ( chServerOption == 'M' ) {
				// Manually Set Time Source
				bShow = true;
			}
			result.setVisible( bShow );
		} else if (sVarName.equals("webport")) {
			// Secure mode forces the web port to 443 and locks it; the comparison is
			// case-sensitive, so only "True" matches.
			if (getConfigVar("securemode").equals("True")) {
				result.setValue("443");
				result.setReadOnly(true);
			}
		}

		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName) {
		boolean bResult = true;

		if (sVarName.equals("lbl_ipaddress") || sVarName.equals("ipaddress") ) {			
			ctrlOwner.monitorConfigVar("dhcp_flg");
			ctrlOwner.monitorConfigVar("connecttomylan");
		} else if (sVarName.equals("dhcpsetting") ) {
			ctrlOwner.monitorConfigVar("connecttomylan");
		} else if (sVarName.equals("lanpropertyex") ) {
			ctrlOwner.monitorConfigVar("dhcp_flg");
		} else if (sVarName.equals("ipv6lanpropertyex") ) {
			ctrlOwner.monitorConfigVar("ipv6dhcp_flg");
		} else if (sVarName.equals("timeserverurl") ) {
			ctrlOwner.monitorConfigVar("timeserver");
		} else if (sVarName.equals("lanportspeednegotiated") ) {
			ctrlOwner.monitorConfigVar("lanportspeed");
			ctrlOwner.monitorConfigVar("enet0");
		}else if (sVarName.equals("landuplexmodenegotiated") ) {
			ctrlOwner.monitorConfigVar("landuplexmode");
			ctrlOwner.monitorConfigVar("enet0");
		} else if (sVarName.equals("webport") ) {
			ctrlOwner.monitorConfigVar("securemode");
		} else {
			// Unhandled names return false and monitor nothing.
			bResult = false;
		}

		return (bResult);
	}

	/**
	 * True only when "dhcp_flg" starts with 'O'; 'C' is treated as DHCP above, and any other value
	 * counts as not static.
	 */
	protected boolean isStaticIP() {
		boolean bResult = false;

		String sDHCPFlag = getConfigVar("dhcp_flg");
		if (sDHCPFlag.charAt(0) == 'O') {
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Same rule as isStaticIP, applied to "ipv6dhcp_flg".
	 */
	protected boolean isStaticIPv6() {
		boolean bResult = false;

		String sDHCPFlag = getConfigVar("ipv6dhcp_flg");
		if (sDHCPFlag.charAt(0) == 'O') {
			bResult = true;
		}

		return bResult;
	}

	protected boolean isConnectedToLAN() {
		return ms_mgrConfig.getConfigVarBoolean("connecttomylan");
	}

}
