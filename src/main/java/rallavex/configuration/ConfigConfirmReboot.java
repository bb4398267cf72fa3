package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Validates vars that need a reboot, checks address formats for IP vars, then asks for or groups
 * the reboot.
 */
final class ConfigConfirmReboot extends ConfigDefaultItem
{
	/**
	* Validates the value and asks the user to confirm the reboot it requires.
	*/
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean      bResult          = super.isValid(sVarName, sVarValue, objUI);

		if (!bResult)
		{
			// If the var isn't valid we won't need to reboot
			//			
			return false;
		}
		
		// Check if the system is running DHCP on IPv4 or IPv6
		//
		bResult            = true;
		String   []sIPAddressFields = {"ipaddress", "dnsserver", "dnsserver1", "dnsserver2", "dnsserver3", "defaultgateway", "winsserver",
										"ipv6linklocal", "ipv6sitelocal", "ipv6globaladdress", "ipv6defaultgateway"};
		int      i;
		boolean  bIPField               = false;

		for (i = 0; i < sIPAddressFields.length; i++)
		{
			if (sVarName.equals(sIPAddressFields[i]) == true)
			{
				// This is one of the ipv4/ipv6 address values.
				//
				bIPField = true;
			
				// We have to check this one.
				//
				break;
			}
		}
		
		if ( (bIPField == true) ||
			 (sVarName.equals("subnetmask") == true) )
		{
			// If the system is running DHCP we need to disallow changes to ip, subnet mask, defaultgateway
			//
			char      chDHCPSetting     = getConfigVar("dhcp_flg").charAt(0);
			char      chIPV6DHCPSetting = getConfigVar("ipv6dhcp_flg").charAt(0);
			
			if ( ( ((chDHCPSetting == 'C') && (sVarName.startsWith("ipv6") == false)) ||
				   ((chIPV6DHCPSetting == 'C') && (sVarName.startsWith("ipv6") == true)) ) &&
				 (getManager().isDoingSystemValidation() == false) )
			{
				// Processing the user's change.
				//
				Trace.traceDebug(this, sVarName+" can't be changed as the system is DHCP client");
		
				bResult = false;
			}
		}

		if (bResult == true)
		{
			// subnetmask is not in the list, so it gets the DHCP check but no format check.
			if (bIPField == true)
			{
				if (sVarName.equals("ipv6linklocal") == true)
				{
					if (BigBadMama.isIPv6LinkLocal(sVarValue, false) == false)
					{
						// Link local should start with fe80::/10
						//
						objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
						bResult = false;
					}
				}
				else if (sVarName.equals("ipv6sitelocal") == true)
				{
					if ( (BigBadMama.isIPv6SiteLocal(sVarValue, false) == false) &&
						 (BigBadMama.isIPv6UniqueLocal(sVarValue, false) == false) )
					{
						// Must be a site local or unique local address
						//
						objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
						bResult = false;
					}
				}
				else if (sVarName.equals("ipv6globaladdress") == true)
				{
					if (BigBadMama.isIPv6Global(sVarValue, false) == false)
					{
						// Must be a global address
						//
						objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
						bResult = false;
					}
				}
				else if (sVarName.equals("ipv6defaultgateway") == true)
				{
					if ( (BigBadMama.isIPv6SiteLocal(sVarValue, false) == false) &&
						 (BigBadMama.isIPv6UniqueLocal(sVarValue, false) == false) &&
						 (BigBadMama.isIPv6Global(sVarValue, false) == false) && 
						 (BigBadMama.isIPv6LinkLocal(sVarValue, false) == false) )
					{
						// The gateway may be a site local, unique local, global or link local address.
						//
						objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
						bResult = false;
					}
				}
				else if ( (sVarName.equals("dnsserver") == true) ||
						  (sVarName.equals("dnsserver1") == true) ||
						  (sVarName.equals("dnsserver2") == true) ||
						  (sVarName.equals("dnsserver3") == true) )
				{
					// DNS servers have to allow IPv6 or IPv4 addressing
					//
					if (sVarValue.indexOf(".") >= 0)
					{
						// IPv4 (dotted decimal)
						//
						if ( (BigBadMama.isDotIPAddress(sVarValue) == false) &&
						     ( (i == 0) ||
						       (  (sVarValue.equals("") == false) && (sVarValue.equals("0.0.0.0") == false) ) ) )
						{
							// IPv4 address was invalid and it isn't "blank".  It may have come in 
							// as a list of addresses from DHCP. 
							//
							objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
							bResult = false;
						}
					}
					else
					{
						// IPv6
						//
						if ( (BigBadMama.isIPv6Address(sVarValue, true) == false) &&
						     ( (i == 0) ||
						       ( (sVarValue.equals("") == false) && (sVarValue.equals("0.0.0.0") == false) ) ) )
						{
							// IPv6 address was invalid.  It may have come in as a list
							// of addresses from DHCP.
							//							
							objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");
							bResult = false;
						}
					}
				}					
				else if ( (BigBadMama.isDotIPAddress(sVarValue) == false) && 
						  ( (i == 0) ||
						    ( (sVarValue.equals("") == false) && (sVarValue.equals("0.0.0.0") == false) ) ) )
				{
					// IPv4 address (only!) was invalid and it isn't "blank".  It may have come in 
					// as a list of addresses from DHCP.
					//
					objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_IPADDRESS");

					bResult = false;
				}
			}
		}
		
		// During system validation there is no prompt and no reboot flag. When overrideReboot is
		// true, the result is returned unchanged.
		if (getManager().isDoingSystemValidation() == false)
		{				
			if (objUI.overrideReboot(sVarName) == false)
			{
				if ( (bResult == true) && confirmReboot(sVarName, sVarValue, objUI) )
				{	// Group these reboots to one if required
					// After one confirmation, confirmReboot returns true for later vars without
					// showing the popup again.
					objUI.groupReboots(true);

					// We really need to reboot
					//
					getManager().setRebootFlag(true);
				}
				else
				{
					// If the reboot is cancelled we don't bother going further.
					//
					bResult = false;
				}			
			}
		}
	
		return bResult;
	}
	
	/**
	* Returns true if the user asked for a reboot 
	* 
	* @param sVarName	The name of the var that requires the reboot
	* @param sVarValue	The new value
	* @param objUI		The user feedback callback
	* @return			true if the user chose to continue with the reboot
	*/
	public static boolean confirmReboot(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean		bResult                = false;
	
		if (objUI.areRebootsGrouped() == true)
		{
			// Reboots are grouped, so don't show the popup again.
			//
			bResult = true;
		}
		else
		{
			// Ask the user for permission to take any other action
			//
			String	   []arrBtnNames       = { "CONTINUE_STR", "CANCEL_STR" };
			int		nSelection           = objUI.showModalMessage(sVarName, sVarValue, "IDS_REBOOT_CONFIRM", arrBtnNames);
		
			// Index 0 is CONTINUE_STR; any other selection counts as cancel.
			if (nSelection == 0)
			{
				// User must have pressed continue if he got this far
				//
				bResult = true;
			}
		}
		
		return bResult;
	}
	
} // class ConfigConfirmReboot
