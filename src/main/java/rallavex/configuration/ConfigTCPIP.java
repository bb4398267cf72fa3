/*
 * Validates and follows up changes to TCP/IP-related configuration variables. isValid decides
 * whether a proposed value is accepted: it rejects bad hostnames and web ports, and it asks the
 * user through IConfigUserFeedback to confirm changes that need a reboot. onChange keeps linked
 * variables in step, such as port speed and duplex mode, and copies a newly detected address into
 * ipaddress. Turning connecttomylan off backs up a fixed set of call and network variables, forces
 * them to offline values and disables remote access; turning it back on restores the backups and
 * re-enables remote access. Many paths end by setting the manager's reboot flag.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;

/**
 * Handles value changing or retrieving for TCPIP Section.
 */
final class ConfigTCPIP
    extends ConfigDefaultItem
{

	/**
	 * Marks the group as rebooting on entry only when isRunningOOB() is false; entry itself is
	 * always allowed.
	 */
	public boolean onGroupEntering( String sGroupName, IConfigUserFeedback objUI )
    {
        if ( !ConfigurationManager.isRunningOOB() )
	    objUI.groupReboots( true );
        return true;
    }

    /**
     * Clears the reboot mark set by onGroupEntering, under the same isRunningOOB() condition, so
     * the two calls stay paired.
     */
    public boolean onGroupLeaving( String sGroupName, IConfigUserFeedback objUI )
    {
        if ( !ConfigurationManager.isRunningOOB() )
	    objUI.groupReboots( false );
        return true;
    }

 
	/**
	 * The base check runs first and its rejection is final; any variable not matched below keeps
	 * the result true.
	 */
	public boolean isValid( String sVarName, String sVarValue, IConfigUserFeedback objUI )
    {
        if ( !super.isValid( sVarName, sVarValue, objUI ) )
            return false;
            
        boolean bResult = true;
        
        if ( sVarName.equals( "hostname" ) )
        {
            // An invalid hostname is rejected with a message and no reboot prompt.
            if ( !BigBadMama.isValidHostName( sVarValue ) ) 
            {
	            bResult = false;
                objUI.showMessage( sVarName, sVarValue, "HOSTNAME_INVALID" );
            }    
            else
            {
                // During the OOB run a valid hostname is accepted without any reboot prompt.
                if ( !ConfigurationManager.isRunningOOB() )
                {
                    // Confirm with the user whether a reboot is needed.
                    bResult = ConfigConfirmReboot.confirmReboot( sVarName, sVarValue, objUI );
                    if ( bResult )
                    {
                        // When overrideReboot returns true, neither the group reboot mark nor the
                        // manager's reboot flag is set here.
                        if (!objUI.overrideReboot(sVarName)) 
                            {
                            // Enable reboot immediately.
                            objUI.groupReboots( true );
                            getManager().setRebootFlag( true );
                        }
                    }
                }
            }
        }
        else if ( sVarName.equals( "dhcp_flg" ) || sVarName.equals( "ipv6dhcp_flg" ) )
        {
            // Confirm reboot with the user.
            bResult = ConfigConfirmReboot.confirmReboot( sVarName, sVarValue, objUI );
            // Unlike hostname, the DHCP flags prompt for a reboot even during the OOB run.
            if ( bResult )
            {
                if (!objUI.overrideReboot(sVarName)) 
                    {
                    // Enable reboot immediately.
                    objUI.groupReboots( true );
                    getManager().setRebootFlag( true );
                }
            }
        }
        else if ( sVarName.equals( "connecttomylan" ) )
        {
            // Turning the LAN connection off while H320 is disabled shows a warning; index 1 is
            // Continue, so any other selection rejects the change.
            if ( !isTrue( sVarValue ) && !SystemSetting.isH320Enabled() )
            {
                String[] arrBtnNames = {"CANCEL_STR", "CONTINUE_STR" };
                int nSelection = objUI.showModalMessage( sVarName, sVarValue, "WARNING_NO_CALLS", arrBtnNames );
                if ( nSelection != 1 )
	                bResult = false;
            }
            // The reboot prompt is skipped when a reboot is already pending, and it is reached
            // only if the warning was not cancelled.
            if ( bResult && !getManager().isRebootNeeded() )
            {
                bResult = ConfigConfirmReboot.confirmReboot( sVarName, sVarValue, objUI );
            }
        }
        else if ( sVarName.equals( "webaccessport" ) )
        {
            bResult = true;
            // Ports zero or below, port 1720, and ports 1 to 1024 other than 80 are rejected; for
            // example 443 fails the second test while 80 and 8080 pass.
            int nPort = rallavex.util.Math.atoi( sVarValue );
            if ( nPort <= 0 || nPort == 1720 )
                bResult = false;
            else
            if ( nPort <= 1024 && nPort != 80 )
                bResult = false;

            if ( bResult && !getManager().isRebootNeeded() )
            {
                // display msg before rebooting
                String[] arrBtnNames = {"CONTINUE_STR", "CANCEL_STR" };
                // The button order is reversed from the connecttomylan warning, so Continue is
                // index 0 here.
                int nSelection = objUI.showModalMessage( sVarName, sVarValue, "IDS_REBOOT_CONFIRM", arrBtnNames );
                if ( nSelection != 0 )
	                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * After all items have been changeed, 
     * do items directly related to this item and
     * perform any cleanup needed.
     *
     * enet0 - if it is zero, but the LAN port is 'Static IP' configured, 
     *         a warning is shown
     */
    public boolean onChange( String sVarName, String sVarValue, IConfigUserFeedback objUI )
    {
        boolean bResult = true;

        if ( sVarName.equals( "enet0" ) )
        {
            bResult = handleENetChange( sVarValue, objUI );
        }
        else if ( sVarName.equals( "connecttomylan" ) )
        {
            bResult = handleConnectToLANChange( sVarValue, objUI );
        }
        else if ( sVarName.equals( "lanportspeed" ) )
        {
            // Keep the duplex mode consistent with the port speed.
            String sMode = getConfigVar( "landuplexmode" );
            // Speed Auto forces duplex Auto, and a fixed speed with duplex Auto forces Full; for
            // example 100_Mbps with Auto duplex leaves duplex set to Full.
            if ( sVarValue.equalsIgnoreCase( "Auto" ) )
            {
                if ( !sMode.equalsIgnoreCase( "Auto" ) )
                {
                    super.set( "landuplexmode", "Auto" );
                    getManager().postVarChangedMsg( "landuplexmode", "Auto" );
                }
            }
            else
            {
                if ( sMode.equalsIgnoreCase( "Auto" ) )
                {
                    super.set( "landuplexmode", "Full" );
                    getManager().postVarChangedMsg( "landuplexmode", "Full" );
                }
            }
        }
        else if ( sVarName.equals( "landuplexmode" ) )
        {
            // Keep the port speed consistent with the duplex mode.
            String sSpeed = getConfigVar( "lanportspeed" );
            // Mirror of the rule above: duplex Auto forces speed Auto, and a fixed duplex with
            // speed Auto forces 10_Mbps.
            if ( sVarValue.equalsIgnoreCase( "Auto" ) )
            {
                if ( !sSpeed.equalsIgnoreCase( "Auto" ) )
                {
                    super.set( "lanportspeed", "Auto" );
                    getManager().postVarChangedMsg( "lanportspeed", "Auto" );
                }
            }
            else
            {
                if ( sSpeed.equalsIgnoreCase( "Auto" ) )
                {
                    super.set( "lanportspeed", "10_Mbps" );
                    getManager().postVarChangedMsg( "lanportspeed", "10_Mbps" );
                }
            }
        }
        else if ( sVarName.equals( "webaccessport" ) )
        {
			// A web port that passed isValid always requests a reboot, with no overrideReboot
			// check.
			objUI.groupReboots( true );
			getManager().setRebootFlag( true );
        }
        else if ( sVarName.equals( "dummyipaddress" ) )
        {
            // DHCP is enabled, and autoconfigured address has changed.
            if ( ! isStaticIP() )
            {
                // Only with DHCP on is the detected address written into ipaddress, its dependents
                // updated, the user told, and a reboot flagged; with a static IP the change is
                // ignored.
                super.set( "ipaddress", sVarValue );
                getManager().doDependentChanges( "ipaddress", sVarValue );
                String sMsg = LanguageBuilder.translateTag( "INFO_DETECTED_NEW_IP", new Object[] { sVarValue } );
                objUI.showModalMessage( sVarName, sVarValue, sMsg, null, false );
                getManager().setRebootFlag( true );
            }
        }
        return bResult;
    }

    /**
     * Static means the first character of dhcp_flg is 'O', as in "Off"; any other value counts as
     * DHCP.
     */
    protected boolean isStaticIP()
    {
        boolean bResult = false;
        String sDHCPFlag = getConfigVar( "dhcp_flg" );
        if (sDHCPFlag.charAt(0) == 'O') // DHCP is "Off"
            bResult = true;

        return bResult;
    }

    /**
     * Same test as isStaticIP, applied to ipv6dhcp_flg.
     */
    protected boolean isStaticIPv6()
    {
        boolean bResult = false;
        String sDHCPFlag = getConfigVar( "ipv6dhcp_flg" );
        if (sDHCPFlag.charAt(0) == 'O') // DHCP is "Off"
            bResult = true;

        return bResult;
    }

    /**
     * Maps speed and duplex to a lanport1 code, for example 100_Mbps with Half gives "100HDX".
     * Auto duplex with a fixed speed resets lanportspeed to Auto and writes nothing to lanport1.
     * An unknown duplex returns false, while a known duplex with an unmatched speed returns true
     * without writing.
     */
    protected boolean updateSubSysLanPortVar( String sSpeed, String sDuplexMode )
    {
        boolean bResult = true;
        String sValue = null;
        if ( sDuplexMode.equalsIgnoreCase("Auto") )
        {
            if ( !sSpeed.equalsIgnoreCase( "Auto" ) )
            {
                super.set( "lanportspeed", "Auto" );
                getManager().postVarChangedMsg( "lanportspeed", "Auto" );
            }
        }
        else if ( sDuplexMode.equalsIgnoreCase("Full") )
        {
            if ( sSpeed.equalsIgnoreCase( "10_Mbps" ) )
                sValue = "10FDX";
            else if ( sSpeed.equalsIgnoreCase( "100_Mbps" ) )
                sValue = "100FDX";
        }
        else if ( sDuplexMode.equalsIgnoreCase("Half") )
        {
            if ( sSpeed.equalsIgnoreCase( "10_Mbps" ) )
                sValue = "10HDX";
            else if ( sSpeed.equalsIgnoreCase( "100_Mbps" ) )
                sValue = "100HDX";
        }
        else bResult = false;
        if ( null != sValue )
        {
            Configuration.set( "lanport1", sValue );
        }
        return bResult;
    }

    public boolean handleConnectToLANChange( String sVarValue, IConfigUserFeedback objUIWeGot )
    {
		// Each of these variables is backed up on disconnect and restored on reconnect; the order
		// must match szValues below.
		String[] szLANVars = {
			"timeserver",
			"iph323enable",
            "sipenable",
            "registersystem",
            "globaldirectoryenabled",
            "primarycalltype",
            "secondarycalltype",
            "displayiph320information" // additional var for adjusting
		};
        int nSize = szLANVars.length;

        boolean bConnected = isTrue( sVarValue );

        // Use a dummy feedback object while changing the dependent vars.
        IConfigUserFeedback objUI = objUIWeGot;
        objUI = new DummyConfigUserFeedback();
        objUI.groupReboots( true );
       
        // The system-level LAN state is switched before any dependent variable is rewritten.
        SystemSetting.connectToLAN(bConnected);
        
        if ( !bConnected ) // then disconnect
        {
    
            // back up all bConnected sensitive variables
            for( int i = 0; i < nSize; i++ )
            {
	            // Backups are taken before the overwrite below, so a later reconnect can bring
	            // back the user's values.
	            Configuration.backupVar( szLANVars[i] );
            }
            
            // Set them appropriately for true/false manner
            String[] szValues = {
                "Off",      // timeserver
                "False",    // iph323enable
                "False",    // sipenable
		        "False",	// registersystem
                "False",    // globaldirectoryenabled
                "ISDN",     // primarycalltype
                "None",     // secondarycalltype
                null        // displayiph320information
            };	
            if ( nSize != szValues.length )
	            ;
            
            // Disable remote access
            if ( getConfigVar( "snmpenabled" ).equals( "True" ) )
                setConfigVar( "snmpenabled", "False", true, objUI );
            if ( getConfigVar( "telnetenabled" ).equals( "True" ) )
                setConfigVar( "telnetenabled", "False", true, objUI );
            if ( getConfigVar( "webenabled" ).equals( "True" ) )
                setConfigVar( "webenabled", "False", true, objUI );

			// The H320 state is saved and restored around the loop, so the writes run with H320
			// enabled and the earlier state survives.
			boolean bH320Status = SystemSetting.isH320Enabled();
            SystemSetting.enableH320( true );
            for( int i = 0; i < nSize; i++ )
            {
	            // The null entry skips displayiph320information here, since it is set below from
	            // isSlotActive().
	            String sValue = szValues[i];
	            if ( null != sValue ) 
                    setConfigVar( szLANVars[i], sValue, true, objUI );
            }
			SystemSetting.enableH320( bH320Status );

            // initialize information display
            if ( SystemSetting.isSlotActive() )
            {
	            // With an active slot the display becomes ISDN_only; otherwise it becomes None.
	            setConfigVar( "displayiph320information", "ISDN_only", true, objUI );
            }
            else // no ISDN active 
            {
                setConfigVar( "displayiph320information", "None", true, objUI );
            }          
        }
        else // reestablish connect
        {
	        for( int i = 0; i < nSize; i++ )
            {
	            // Only variables that have a backup are restored, and each backup entry is deleted
	            // after use so it is not applied again on a later reconnect.
	            String sValue =  Configuration.getBackupValue( szLANVars[i] );
	            if ( null != sValue )
	            {
                    setConfigVar( szLANVars[i], sValue, true, objUI );
                    Configuration.delete( Configuration.getBackupVarName( szLANVars[i] ) );
	            }
            }

            // Correct the call type settings, if not
            // needed because of a pre/post installed NIC                       
	        String sValue = Configuration.get( "primarycalltype" );
	        String sValue2 = Configuration.get( "secondarycalltype" );
            boolean bIsNonIPNICDetected = SystemSetting.isSlotActive();
	        boolean bISDNCallPref = sValue.equals( "ISDN" ) || sValue2.equals( "ISDN" );
	        // Without an active slot, an ISDN preference in either call type is replaced by IP as
	        // primary and None as secondary.
	        if ( !bIsNonIPNICDetected && bISDNCallPref )
	        {
	            setConfigVar( "primarycalltype", "IP", true, objUI );
	            setConfigVar( "secondarycalltype", "None", true, objUI );
	        }
	        // the third character identifies the display mode
	        char ch = Configuration.get( "displayiph320information" ).charAt(2);
	        // For example "ISDN_only" has 'D' at index 2, so without an active slot it becomes
	        // IP_only.
	        if ( !bIsNonIPNICDetected && (ch == 'D' || ch == 't' ) )
	        {
	            setConfigVar( "displayiph320information", "IP_only", true, objUI );
	        }

		
            // Reentablish Web Access so that the the
            // lan connection may be changed again.
            if ( getConfigVar( "snmpenabled" ).equals( "False" ) )
                setConfigVar( "snmpenabled", "True", true, objUI );
            if ( getConfigVar( "telnetenabled" ).equals( "False" ) )
                setConfigVar( "telnetenabled", "True", true, objUI );
            if ( getConfigVar( "webenabled" ).equals( "False" ) )
                setConfigVar( "webenabled", "True", true, objUI );
       }
       // Restore the caller's feedback object and request a reboot
       objUI.groupReboots( false );
       // Whichever way the connection changed, the caller's feedback object is marked as
       // rebooting, the reboot flag is set, and true is returned.
       objUI = objUIWeGot;
       objUI.groupReboots( true );
       getManager().setRebootFlag( true );
       return true;
    }

    /**
     * Does nothing unless the UI is ready, the system is connected to the LAN and not in the OOB
     * run. An empty value shows no warning, and the result is always true.
     */
    public boolean handleENetChange( String sVarValue, IConfigUserFeedback objUI )
    {
        boolean bResult = true;
        if ( !SystemSetting.isUIReady() || !SystemSetting.isConnectedToLAN() ||ConfigurationManager.isRunningOOB() )
	        return true;
        if ( sVarValue.length() > 0 )
        {
	        if ( sVarValue.charAt(0) == '0' && isStaticIP() ) 
	        {
	            objUI.showMessage( "enet0", "0", "WARNING_LAN_NO_CARRIER" );
	        }
        }
        return bResult;
    }

    // Show a message about the DHCP error, then reboot the system.
    public void onUIReady()
    {
        // Outside the OOB run, shows DHCP_INVALID, waits with BigBadMama.sleep(2000), then asks
        // the manager to start the reboot.
        if ( ConfigurationManager.isRunningOOB() )
	        return;
        showMessage( "DHCP_INVALID", 4000 );
        BigBadMama.sleep( 2000 );
        getManager().initiateReboot();
    }
}
