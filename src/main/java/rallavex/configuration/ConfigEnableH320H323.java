/*
 * Validates and applies changes to the network-enable settings: H.320 (ISDN), H.323 (IP), SIP, the
 * two gateways, voice and POTS dialing, and some protocol options. isValid vetoes changes that are
 * blocked during a call or that need another network. It also asks the user to confirm when no
 * video network would be left. onChange then pushes the accepted value into SystemSetting or
 * SIPRegistrarStatus and switches dependent variables off. Once startup configuration is done, it
 * also refreshes the video or voice dial preference that the changed variable belongs to.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;

/**
 * Validation of H320 and H323 enabling.
 *
 */
final class ConfigEnableH320H323 extends ConfigDefaultItem
{
	/**
	 * H.323, SIP, the gateways and some protocol options can not be changed while in a call.
	 * Disabling the last enabled network has to be confirmed by the user.
	 *
	 * {@inheritDoc}
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		String[] arrBtnNames;

		// The base validation runs first, and a failure returns before any state is read or
		// changed.
		if (!super.isValid(sVarName, sVarValue, objUI))
			return false; //super class failed

                boolean rc     = true;

		// The requested value is parsed once here and reused by every branch below.
		boolean bValue = isTrue(sVarValue);

		// Don't allow POTS dialing if hardware can't do it
                if ("potsenable".equals(sVarName)) {
                    // POTS is handled before the startup gate below, so the dial-POTS setting is
                    // updated even during startup or out of the box. For example, "True" on
                    // hardware without POTS stores false for dialing and returns false, vetoing
                    // the change; disabling is always accepted.
                    boolean enablePOTS = bValue;
                    if (!FeatureSet.isPOTSCapable() && enablePOTS) {
                        enablePOTS = false;
                        rc = false;
                    }
                    SystemSetting.setDialPOTS(enablePOTS);
                    return rc;
                }

                // No network checks out of the box, before the UI is ready,
                // during startup or while the system is being validated.
                if ( ConfigurationManager.isRunningOOB() ||
                     !(SystemSetting.isUIReady()) ||
                     !(getManager().isStartupConfigDone()) ||
                     getManager().isDoingSystemValidation())
                {
                    // In these states every remaining check is skipped and any value is accepted.
                    return true;    
                }

                // These are the current states; the one being changed is replaced below by its
                // requested value, so the final check sees the state that would result.
                boolean h320   = SystemSetting.isH320Enabled();
                boolean h323   = SystemSetting.isH323Enabled();
                boolean sip    = SIPRegistrarStatus.isSIPEnabled();
                
		// first take care of the enable audio cases
                if (("voiceenable").equals(sVarName)) {
                    // H.320 voice can only be enabled with H.320
                    rc = h320 || !bValue;
                    // Enabling voice needs H.320 to be enabled already, while disabling is always
                    // allowed; this returns before the no-network warning.
                    return rc;
                }

                // Unlike the other networks, H.320 is not blocked during a call.
                if      (("isdnh320enable").equals(sVarName)) { h320 = bValue; }
                else if (("iph323enable").equals(sVarName)) {
                    h323 = bValue;
					if (ConfigurationManager.isSystemInCall()) {
						objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
						return false;
					} 
                }
                else if (("sipenable").equals(sVarName)) {
                    sip = bValue;
					if (ConfigurationManager.isSystemInCall()) {
						objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
						return false;
					} 
                }
                else if (("320gatewayenable").equals(sVarName))
                {
                	if (ConfigurationManager.isSystemInCall()) {
                		objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
                		rc = false;
                	} 
                	else {
                		// Enabling the ISDN gateway needs H.323 to be enabled, and this check
                		// returns before the no-network warning.
                		rc = h323 || !bValue;
                	}
                	return rc;
                }
                else if (("323gatewayenable").equals(sVarName))
                {
                	// Enabling the IP gateway needs either H.323 or H.320, and it is not blocked
                	// during a call.
                	rc = h323||h320 || !bValue;
                	return rc;
                }
                else if (sVarName.equals("h239enable") ||
                         sVarName.equals("h264enable") ||
                         sVarName.equals("h264inh239enable") ||
                         sVarName.equals("rfc2833enable")) {
                	// These protocol options are only blocked during a call; otherwise they fall
                	// through with the network states unchanged, so the warning still appears if
                	// all networks were already off.
                	if (ConfigurationManager.isSystemInCall()) {
                		objUI.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
                		return false;
                	}                	
                }

                // For example, with only H.323 enabled, setting iph323enable to False makes all
                // three flags false and raises the confirmation.
                if (!h320 && !h323 && !sip)         // warn if no network is left enabled
                {
                    // confirm the disable and make sure the user accepted it.
                    arrBtnNames = new String[] { "CANCEL_STR", "CONTINUE_STR" };
                    int nSelection = objUI.showModalMessage(sVarName, sVarValue, "WARNING_NO_CALLS", arrBtnNames);
                    // Button index 0 is CANCEL_STR; any other returned index, such as 1 for
                    // CONTINUE_STR, accepts the change.
                    rc = (nSelection != 0);   // selection 0 vetoes the event
                }

		return rc;
	}

	public final boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bValue = isTrue(sVarValue);

                boolean bReboot = false;

                SIPHandler objSIPHandler = new SIPHandler();

		if ("isdnh320enable".equals(sVarName))
		{
			// Disabling H.320 also turns voiceenable off; if H.323 is off too, dialing through the
			// IP gateway is cleared.
			SystemSetting.enableH320(bValue);
			if (!bValue)
                        {
                            setConfigVar("voiceenable", "False", true, objUI);
                            if (!SystemSetting.isH323Enabled()) {
                                SystemSetting.setDialIPGateway(false);
                            }
                        }
		}
                else if (("iph323enable").equals(sVarName) || 
                         ("sipenable").equals(sVarName))
                {
                    if (bValue)
                    {
                        // Enabling H.323 or SIP forces connecttomylan to True when it is not
                        // already set; the backup variable mapped from this name is deleted first.
                        String sConnect = Configuration.get("connecttomylan");
                        if (!isTrue(sConnect))
                        {
                            String sVar = Configuration.getBackupVarName(sVarName);
                            Configuration.delete(sVar);
                            setConfigVar("connecttomylan", "True", true, objUI); // connect to the LAN
                        }
                    }
		    else  // disabling a network ?
		    {
			if ("iph323enable".equals(sVarName))
			{
			    // The ISDN gateway depends on H.323 (see the check in isValid), so it is cleared
			    // here whenever H.323 is disabled.
			    SystemSetting.enableH323(false);
			    if (isTrue(getConfigVar("320gatewayenable")))
			    {
				setConfigVar("320gatewayenable", "False", true, objUI);   // disable dependent 320gatewayenable
			    }
			    // The IP gateway is cleared only when H.320 is also off, matching the rule that it
			    // needs one of the two networks.
			    if (!SystemSetting.isH320Enabled()) // if we are disabling the last network,we cannot have dialipgateway anymore
			    {
				if (isTrue(getConfigVar("323gatewayenable")))
				{
				    setConfigVar("323gatewayenable", "False", true, objUI);   // disable dependent 323gatewayenable
				}
			    }
			}
                    }
                    if (("sipenable").equals(sVarName))
                    {
			// Enabling SIP while H.323 is on turns the ISDN gateway off: it is stored through set,
			// announced with a change message, and applied to SystemSetting.
			SIPRegistrarStatus.enableSIP(bValue);
            if (bValue && SystemSetting.isH323Enabled()) {
                // Enabling SIP together with H.323 turns the ISDN gateway off.
                set("320gatewayenable", "False");
                getManager().postVarChangedMsg("320gatewayenable", "False");
                SystemSetting.enableISDNGateway(false);
            }
                        if (objSIPHandler != null) {
            // The registrar status is refreshed after every SIP change, both enabling and
            // disabling.
            objSIPHandler.updateSIPRegistrarStatus(true);
                        }
                    }
                    else if (("iph323enable").equals(sVarName))
                    {
			// For a disable, this repeats the enableH323(false) call made above.
			SystemSetting.enableH323(bValue);
		        if (bValue && getConfigVarBoolean("sipenable"))
                        {
                        }
		    }
		}

		if (("320gatewayenable").equals(sVarName)) {
		    SystemSetting.enableISDNGateway(bValue);
		    
		} else if (("323gatewayenable").equals(sVarName)) {
		    // Dialing through the IP gateway follows the requested value only while H.323 or H.320
		    // is on. For example, enabling the gateway with both networks off still records the
		    // gateway as enabled, but dialing stays false.
		    SystemSetting.enableIPGateway(bValue);
		    if (!SystemSetting.isH323Enabled() && !SystemSetting.isH320Enabled())
		    {
			SystemSetting.setDialIPGateway(false);
		    }else
		    {
			SystemSetting.setDialIPGateway(bValue);
		    }
		}

		if (("voiceenable").equals(sVarName)) {
		    // H.320 voice dialing follows the value only while H.320 is enabled.
		    if (!SystemSetting.isH320Enabled()) {
			SystemSetting.setCanDialH320Voice(false);
		    } else {
			SystemSetting.setCanDialH320Voice(bValue);
		    }
		}

                if (("potsenable").equals(sVarName)) {
		    // This repeats the hardware rule from isValid, so POTS dialing can never be set on
		    // hardware that lacks it.
		    if (!FeatureSet.isPOTSCapable()) {
			SystemSetting.setDialPOTS(false);
		    } else {
			SystemSetting.setDialPOTS(bValue);
		    }
                }

                if (("vtxvoiceenable").equals(sVarName)) {
                    SystemSetting.setCanDialVTX(isTrue(sVarValue));
                }else if (("speakerphonevoiceenable").equals(sVarName)) {
                    SystemSetting.setCanDialSpeakerphone(isTrue(sVarValue));
                }
                       
                // Iterate through the enable network arrays.  
                // The 'networkvideo' and 'networkvoice' preferences are updated accordingly
                if (getManager().isStartupConfigDone()) {
                    // Each variable belongs to at most one of these arrays, and that array selects
                    // which dial preference to recompute.
                    String[] CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG = {"isdnh320enable", 
                                                "iph323enable", "sipenable",
                                                "320gatewayenable", "323gatewayenable"};

                    String[] CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG = {"potsenable",
                                                "voiceenable", "vtxvoiceenable",
                                                "speakerphonevoiceenable"};
                    int index = 0;
                    boolean update = false;
                    // The loops stop at the first match. For example, potsenable is not in the
                    // video array and matches index 0 of the voice array, so only
                    // networkvoicedialpreference is updated; variables in neither array update
                    // nothing.
                    for(index = 0; (index < CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG.length) && !update; index++) {
                        if (CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG[index].equals(sVarName)) {
                            update = true;
                            NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", objUI);
                        }
                    }
                    if (!update) {
                        for(index = 0; (index < CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG.length) && !update; index++) {
                            if (CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG[index].equals(sVarName)) {
                                update = true;
                                NetworkPreferenceConfig.updateUserNetworkPreference("networkvoicedialpreference", objUI);
                            }
                        }
                    }
                }

                if (bReboot) {
                    objUI.groupReboots(true);                   // reboot after leaving audio group
                    getManager().setRebootFlag(true);
		}


		// onChange always reports success, including for variables no branch handles.
		return true;
	}


	public boolean onGroupLeaving(String sGroupName, IConfigUserFeedback objUI)
	{
            // Leaving a group clears any grouped reboot request and always allows the exit.
            objUI.groupReboots(false);
            return true;
	}

}
