package rallavex.configuration;

import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.control.PopupPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 *  Configuration subsystem related support for the Provisioning app. The main
 *  functionality is setting the configuration variables with values from a
 *  passed-in hashtable.
 *
 */
public final class ProvisionSupport
{

	/**
	 * In this list of "entering groups", handlers will be called in the
	 * order that the names appear.
	 */
	public static final String [ ] ENTER_BEFORE_PROVISION =
	{
		"pri",
	};

	/**
	 * In this list of "leaving groups", handlers will be called in the
	 * order that the names appear.
	 */
	public static final String [ ] ENTER_AFTER_PROVISION =
	{
		// Always call SIP so that an associated need for reboots
		// will be detected.
		// Call BRI, PRI and V35 so that these modules will have the opportunity
		// to reset themselves if appropriate at that time.
		"sip",
		"bri",
		"pri",
		"v35",
	};

	/**
	 * Ignore certain variables if in DHCP mode.  The reason for this is that
	 * if in DHCP mode, static IP addresses are useless.  In fact, if one
	 * of these variables have an invalid value, user could get locked out.
	 */
	public static final String [] EXCLUDE_ON_IPV4_DHCP =
	{
		"ipaddress",
		"defaultgateway",
	};
	/**
	 * Ignore certain variables if in DHCP mode.  The reason for this is that
	 * if in DHCP mode, static IPv6 addresses are useless.  In fact, if one
	 * of these variables have an invalid value, user could get locked out.
	 */
	public static final String [] EXCLUDE_ON_IPV6_DHCP =
	{
		"ipv6linklocal",
		"ipv6sitelocal",
		"ipv6globaladdress",
		"ipv6defaultgateway",
	};

	/**
	 * Removed only in IPv4 DHCP client mode, and only when the currently stored value is a dotted
	 * IPv4 address. A non-IPv4 value, such as an IPv6 server, is still provisioned.
	 */
	public static final String [ ] CONDITIONAL_EXCLUDE_DNS =
	{
		"dnsserver",
		"dnsserver1",
		"dnsserver2",
		"dnsserver3",
	};

  /**
   *  Inject a hashtable of settings into the Configuration subsystem.
   *
	 *  @param varTable A hashtable with config variable names keys (lower case)
   *                                                                        <br>
   *                  and string values for the values.                     <br>
   *
   *  @param sMsgTag The message tag to be shown by the provisioning user   <br>
   *                  feedback popup, if the popup is to be used.           <br>
   *                  If null then no popup will be used.                   <br>
	 *
   *  @param bDisableIncomingCalls If true then temporarily disable autoanswer
	 *									in a restorable fashion.  This is good in a provisioning
	 *									environment to prevent incoming calls from disturbing
	 *									the settings process.
	 *
	 *  @param bDisableUI If true then temporarily mute the IR sensor.       <br>
   *                  This is useful when a system is being configured      <br>
   *                  remotely.                                             <br>
	 *
	 *  @param varStatus A hashtable that will receive an error message for each
	 *									variable that could not be set, keyed by the
	 *									variable name.
	 *
	 *  @return True if all variables were set.  False if the varTable was
	 *          empty or any variable could not be set.
   *
   */
	public static boolean setConfigVars( PHashtable varTable, String sMsgTag,
		boolean bDisableIncomingCalls, boolean bDisableUI, boolean bHideConfigMsgs, PHashtable varStatus )
	{
	 	// Delegates as manual provisioning (autoProvisioning false), so the do-not-provision list
	 	// is applied.
	 	return setConfigVarsEx(  varTable,  sMsgTag,
			 bDisableIncomingCalls,  bDisableUI,  bHideConfigMsgs,  varStatus , false);
	}


  /**
   *  Variant of setConfigVars that allows the caller to specify as an additional parameter the type of provisioning that is requested,
	 *  manual or automatic.
   *
	 *  @param varTable A hashtable with config variable names keys (lower case)
   *                                                                        <br>
   *                  and string values for the values.                     <br>
   *
   *  @param sMsgTag The message tag to be shown by the provisioning user   <br>
   *                  feedback popup, if the popup is to be used.           <br>
   *                  If null then no popup will be used.                   <br>
	 *
   *  @param bDisableIncomingCalls If true then temporarily disable autoanswer
	 *									in a restorable fashion.  This is good in a provisioning
	 *									environment to prevent incoming calls from disturbing
	 *									the settings process.
	 *
	 *  @param bDisableUI If true then temporarily mute the IR sensor.       <br>
   *                  This is useful when a system is being configured      <br>
   *                  remotely.                                             <br>
	 *
	 *  @param varStatus A hashtable that will receive an error message for each
	 *									variable that could not be set, keyed by the
	 *									variable name.
	 *
	 *  @param autoProvisioning If true then provisioning is automatic
   *
	 *  @return True if all variables were set.  False if the varTable was
	 *          empty or any variable could not be set.
   */
	public static boolean setConfigVarsEx( PHashtable varTable, String sMsgTag,
		boolean bDisableIncomingCalls, boolean bDisableUI, boolean bHideConfigMsgs, PHashtable varStatus ,boolean autoProvisioning)
	{
		boolean
			bResult = true
		;
		IConfigUserFeedback
			objDefaultUI = null
		;
		PopupPanel
			panelMsg = null
		;
		ConfigOutOfBox
			objDial = null
		;
		NativeAccess irMuter = null;

	  // A null or empty table skips the handlers and the UI changes and returns false. varStatus
	  // is left as it was.
	  if (null != varTable && 0 < varTable.size())
	  {
	    // Use this object again and again
			ConfigurationManager myMgr = ConfigurationManager.getInstance();

			try
			{
				ProvisionFeedback
					objProvisionUI = new ProvisionFeedback(bHideConfigMsgs)
				;
				// The original feedback object is saved before the provisioning one replaces it,
				// so the finally block can put it back. If getInstance fails, nothing is restored.
				objDefaultUI = ConfigUserFeedback.getInstance();

				// Make sure this is near the beginning of the try block
				// where any exceptions thrown in between paired elements
				// are avoided.
				ConfigUserFeedback.setInstance(objProvisionUI);

				if (bDisableIncomingCalls)
				{
					objDial = new ConfigOutOfBox();
					objDial.disableAutoAnswer();
				} // end if

				// Muted here and always unmuted in the finally block, so the pair stays balanced
				// even if setting fails.
				if (bDisableUI)
				{
					irMuter = NativeAccess.getInstance();
					irMuter.setIRMuteStatus(true, false);
				}

		    if (null != sMsgTag && ! ConfigurationManager.isRunningOOB() )
		    {
		      // The popup goes through the original feedback object, not the provisioning one, and
		      // is skipped while running out of box. panelMsg stays null otherwise, and that null
		      // is what the finally block passes to hideMessage.
		      panelMsg = objDefaultUI.showMessage
		      (
		        "null",
		        "null",
		        sMsgTag,
		        300000
		      ); // end method call
		    } // end if

				ConfigHashBuilder
					configHash = myMgr.getConfigHash()
				;
				// Entry handlers run before any variable is set. The session is reset after each
				// handler.
				for (int i = 0; i < ENTER_BEFORE_PROVISION.length; ++i)
			  {
			  	String
			  		sGroupName = ENTER_BEFORE_PROVISION[i]
			  	;
			  	IConfigSpecialItem
			  		itemHandler = configHash.getOnGroupEntryHandler(sGroupName)
			  	;
				  itemHandler.onGroupEntering( sGroupName, objProvisionUI);

					// As a precaution
					objProvisionUI.resetSession();
			  } // end for

				// Make sure all the key names in the hash table are all lower case
				Enumeration
					enumVars = varTable.keys()
				;
				// Keys are lower-cased before every later lookup, because the do-not list, the
				// DHCP exclusions, the filters and the provision order all use lower-case names.
				// If two keys differ only by case, the one moved last replaces the other.
				while (enumVars.hasMoreElements())
				{
					String
						sVarName = (String) enumVars.nextElement()
					;
					String
						sLower = sVarName.toLowerCase()
			 		;
					if (sVarName.equals(sLower))
					{
				    continue;
					} // end if

					String
						sVarValue = (String) varTable.remove(sVarName)
			  	;
					varTable.put(sLower, sVarValue);
	      } // end while

                              // There are some variables that should not be provisioned
                              // They are defined in a special list of choices
                              // If any of the passed variables are part of this list, we should ignore them
                              PVector vecDoNotList = ConfigurationChoice.getChoices( "donotprovisionlist" );

                                                 
                              // In manual mode, do-not-provision variables are removed and
                              // reported in varStatus, so the result becomes false. In automatic
                              // mode they are kept and set like any other variable.
                              if ( autoProvisioning == false ) // For auto-provisioning at least donot remove the variables
                              {

                                if ( vecDoNotList != null )
                                 {
                                 int
                                         nSize = vecDoNotList.size()
                                         ;

                                         for (int i=0; i<nSize; ++i)
                                         {
                                           String
                                                   sVarName = (String) vecDoNotList.elementAt( i )
                                                   ;


                                           Trace.traceDebug( "Removing the variable: " + sVarName );
                                                   if ( varTable.remove( sVarName ) != null )
                                                   {
                                                          // The variable was present and hence we removed it
                                                         // So we should add this to varStatus
                                                            varStatus.put(sVarName,"Variable can't be provisioned. Readonly variable");
                                                   }
                                        }

                                  }

                              }

                            	// If we are running on the DHCP mode then remove the
					                  // corresponding IP address and default gateway values
					          		String strIPv4DHCP = myMgr.getConfigVar ( "dhcp_flg" );

                                                        // The mode check is case-insensitive, so "client"
                                                        // also matches. Only the exact value Client triggers
                                                        // the exclusions.
                                                        if (strIPv4DHCP.equalsIgnoreCase("Client"))
					          		{
					          		    for (int i = 0; i < EXCLUDE_ON_IPV4_DHCP.length; ++i)
						          	    {
	                                        String sVarName = EXCLUDE_ON_IPV4_DHCP[i];
	                                        varTable.remove( EXCLUDE_ON_IPV4_DHCP[i] );
					          		    } // end for

					          		    for (int i = 0; i < CONDITIONAL_EXCLUDE_DNS.length; ++i)
					          	        {
	                                        String sVarName = CONDITIONAL_EXCLUDE_DNS[i];
	                                        String sVarValue = myMgr.getConfigVar(CONDITIONAL_EXCLUDE_DNS[i]);

					          		        // verify if you need to remove this dns server or not
					          		        // only if it is a IPv4 address will it be removed
                                            // otherwise, it will be passed in
                                            if ( sVarValue != null && sVarValue.indexOf(".") > 0 &&
                                                BigBadMama.isDotIPAddress(sVarValue))
                                            {
	                                            varTable.remove( CONDITIONAL_EXCLUDE_DNS[i] );
					          		        }
					          	        } // end for
					          		}

					          		String strIPv6DHCP = myMgr.getConfigVar ( "ipv6dhcp_flg" );

					          		if (strIPv6DHCP.equalsIgnoreCase("Client"))
					          		{
					          		  for (int i = 0; i < EXCLUDE_ON_IPV6_DHCP.length; ++i)
						          	    {
	                                        String sVarName = EXCLUDE_ON_IPV6_DHCP[i];
	                                        varTable.remove( EXCLUDE_ON_IPV6_DHCP[i] );
					          		    } // end for
					          		}

                                       // Drop the filtered variables whose provisioned value
                                       // is the same as the current value

                                       // Loop through the all the variables that should be filtered
                                       String [ ] sFilterVars = { "colorsystem", "primarycamera" };

                                       // colorsystem and primarycamera are not set again when the
                                       // provisioned value equals the current one. Both must be
                                       // non-null for the match.
                                       for( int i = 0; i < sFilterVars.length; i++ )
                                       {

                                           String sFilterVarValue = (String)varTable.get( sFilterVars[i] );

                                           // Check if the value of the variable in the variable table is same as the current value
                                           if ( sFilterVarValue != null && sFilterVarValue.equals( myMgr.getConfigVar( sFilterVars[i] ) ))
                                           {
                                               varTable.remove( sFilterVars[i] );
                                           }
                                       }




                                       // Batch mode is on for every setConfigVar below and is
                                       // turned off only after the leave handlers finish. The
                                       // finally block does not reset it.
                                       myMgr.setBatchUpdateFlag(true);

					// Turn off the useroompassword variable if the SW variable is provisioned
					String sSWValue = (String) varTable.get( "sw");
					if ( sSWValue != null )
					{
					// This runs after all removals and filters, so useroompassword is forced to
					// False whenever sw is present, even if useroompassword was on the do-not
					// list.
					varTable.put( "useroompassword", "False" );
					}

          // Variables named in "provisionorder" are set first, in list order, and then removed
          // from varTable so the loop below does not set them a second time. Names are looked up
          // exactly as listed, so they must be lower case to match.
          PVector vecSpecialVars = ConfigurationChoice.getChoices( "provisionorder" );

                        if ( vecSpecialVars != null )
                        {
                                 int
                                nSize = vecSpecialVars.size()
                                ;

                                for (int i=0; i<nSize; ++i)
                                {
                                 String
                                        sVarName = (String) vecSpecialVars.elementAt( i )
                                         ;
                                         String
                                        sVarValue = (String) varTable.get( sVarName )
                                 ;

                                         if ( null != sVarValue )
                                        {
                                                  // On failure the error goes to varStatus. In
                                                  // automatic mode the name is also removed from
                                                  // ProvisionInfo's provisioned table. The session is
                                                  // reset after each variable whether or not the set
                                                  // succeeded.
                                                  if (! myMgr.setConfigVar(sVarName, sVarValue, true, objProvisionUI))
                                                {
                                             varStatus.put(sVarName,"Invalid value for this variable");
                                               		if(autoProvisioning)
                                               		{
                                               			//Remove it from the received hashtable
                                               			ProvisionInfo.getInstance().removeFromProvisionedTable(sVarName);
                                               		}
                                                }
                                             objProvisionUI.resetSession();

                                                  // Remove it from the table so that
                                                  // it is not set again below.
                                                  varTable.remove( sVarName );

                                         }
                                } // end for
                      }


	      	  // Set each remaining variable; the ordered variables were
	      	  //   already set above.

				enumVars = varTable.keys();
	      		while (enumVars.hasMoreElements())
				{
					String
						sVarName = (String) enumVars.nextElement()
			  		;
					String
						sVarValue = (String) varTable.get( sVarName )
			  		;

				  // Same failure handling as the ordered variables above.
				  if (! myMgr.setConfigVar(sVarName, sVarValue, true, objProvisionUI))
				  {
				  	varStatus.put(sVarName,"Invalid value for this variable");
                	if(autoProvisioning)
                	{
                  		//Remove it from the received hashtable
                		ProvisionInfo.getInstance().removeFromProvisionedTable(sVarName);
                	}
				  } // end if
				  objProvisionUI.resetSession();
	      } // end while

				// Leave handlers run after every variable, including any that failed, in the order
				// sip, bri, pri, v35.
				for (int j = 0; j < ENTER_AFTER_PROVISION.length; ++j)
			  {
			  	String
			  		sGroupName = ENTER_AFTER_PROVISION[j]
			  	;
			  	IConfigSpecialItem
			  		itemHandler = configHash.getOnGroupLeaveHandler(sGroupName)
			  	;
				  itemHandler.onGroupLeaving( sGroupName, objProvisionUI);

					// As a precaution
					objProvisionUI.resetSession();
			  } // end for

				//////////////////////////////////////////////////////////////////
				// Use non-batching update mode after provisioning
				//////////////////////////////////////////////////////////////////
				myMgr.setBatchUpdateFlag(false);
	    }
	    // This is catching things like an OutOfMemoryError.
	    catch (Throwable error)
	    {
	    	// Any Throwable, including errors raised by a handler or a setter, ends provisioning
	    	// with false. The restores in finally still run.
	    	error.printStackTrace();
	    	bResult = false;
	    }
	    finally
	    {
					//////////////////////////////////////////////////////////////////
					// Restore all of the settings that we changed to their original
					// values.
					//////////////////////////////////////////////////////////////////
					if (null != objDefaultUI)
					{
		    		// The original feedback object is restored before its popup is hidden.
		    		ConfigUserFeedback.setInstance(objDefaultUI);
						objDefaultUI.hideMessage(panelMsg);
					} // end if

					if (null != objDial)
					{
						// Auto-answer is restored only if it was disabled, since objDial is
						// created only in that case.
						objDial.restoreAutoAnswer();
					} // end if

					if (irMuter != null)
					{
						// The IR sensor is unmuted, not returned to the state it had before the
						// call.
						irMuter.setIRMuteStatus(false, false);
					}
	    } // end finally
			// varStatus is never cleared here, so any entry the caller put in before the call also
			// makes the result false. Entries for do-not-provision variables count too.
			if(varStatus.size()>0)
			{
				bResult=false;
			}
	  } // end if
	  else
	  {
	    bResult = false;
	  } // end else

	  return bResult;
	} // end method


	/**
	 *  Get a hashtable of all current system settings.
	 *
	 *  @return A hashtable of the current system settings.
	 */
	public static PHashtable getAllSysSettings()
	{
		ConfigurationManager
			myMgr = ConfigurationManager.getInstance()
		;

		// Each .dat file in the DAT folder names one variable. The initial capacity is the file
		// count plus one.
		String []
			sDATFiles = BigBadMama.getFilesOfFolder( ".dat", SystemPath.DAT )
		;

		PHashtable
			hashResult = new PHashtable(sDATFiles.length + 1)
		;

		// Iterate through all files in the DAT folder
		int
			nDot = 0
		;
		for (int i = 0; i < sDATFiles.length; ++i)
		{
			String
				sVarName = sDATFiles[i]
			;
			int
				nIdx1 = sVarName.length()
			;
			// Calculate where the dot is
			nDot = ".dat".length();

			// The ".dat" suffix is stripped and the name is lower-cased, for example
			// "IPAddress.dat" (13 chars) becomes substring(0, 9), giving "ipaddress".
			sVarName = sVarName.substring(0, (nIdx1 - nDot));
			sVarName = sVarName.toLowerCase();

			String
				sVarValue = myMgr.getConfigVar(sVarName)
			;

			// A file whose variable reads back as null is dropped with a warning, not stored.
			if (null == sVarValue)
			{
				Trace.traceWarning("ProvisionSupport: Variable " + sVarName + " is being dropped as it has null value");
			}
			else
			{
				hashResult.put(sVarName, sVarValue);
			}
		} // end for

		PVector
			vecInclusionList = ConfigurationChoice.getChoices( "profileinclusionlist" )
		;
		// Inclusion entries are added only when non-empty. They may overwrite values taken from
		// the DAT files.
		if ( vecInclusionList != null  )
		{
			for (int j = 0; j < vecInclusionList.size(); ++j )
			{
				String sVarName = vecInclusionList.toString( j );
				String sVarValue = myMgr.getConfigVar( sVarName );
				if ( sVarValue != null && sVarValue.length( ) > 0 )
				{
					hashResult.put( sVarName, sVarValue );
				}
			}
		}

		PVector
			vecExclusionList = ConfigurationChoice.getChoices( "profileexclusionlist" )
		;
		// Exclusions run after inclusions, so a name on both lists is left out.
		if ( vecExclusionList != null  )
		{
			for (int k = 0; k < vecExclusionList.size(); ++k )
			{
				String sVarName = vecExclusionList.toString( k );
				hashResult.remove( sVarName );
			}
		}

		// If we are running on the DHCP mode then remove the
		// corresponding IP address and default gateway values
		String strIPv4DHCP = myMgr.getConfigVar ( "dhcp_flg" );

                // The same DHCP exclusions as in setConfigVarsEx, applied last so they also remove
                // anything the inclusion list added.
                if (strIPv4DHCP.equalsIgnoreCase("Client"))
		{
		    for (int i = 0; i < EXCLUDE_ON_IPV4_DHCP.length; ++i)
			{
	                        String sVarName = EXCLUDE_ON_IPV4_DHCP[i];
	                        hashResult.remove( EXCLUDE_ON_IPV4_DHCP[i] );
			} // end for


                        for ( int i = 0; i < CONDITIONAL_EXCLUDE_DNS.length; ++i)
			{

	                        String sVarName = CONDITIONAL_EXCLUDE_DNS[i];
	                        String sVarValue = myMgr.getConfigVar(CONDITIONAL_EXCLUDE_DNS[i]);

				// verify if you need to remove this dns server or not
				// only if it is a IPv4 address will it be removed
	                        // otherwise, it will be passed in
	                         if ( sVarValue != null && sVarValue.indexOf(".") > 0 &&
	                                BigBadMama.isDotIPAddress(sVarValue))
	                         {
	                                hashResult.remove( CONDITIONAL_EXCLUDE_DNS[i] );
				}
	  		  } // end for
		}

		String strIPv6DHCP = myMgr.getConfigVar ( "ipv6dhcp_flg" );

		if (strIPv6DHCP.equalsIgnoreCase("Client"))
		{
		  for (int i = 0; i < EXCLUDE_ON_IPV6_DHCP.length; ++i)
			{
	                        String sVarName = EXCLUDE_ON_IPV6_DHCP[i];
	                        hashResult.remove( EXCLUDE_ON_IPV6_DHCP[i] );
			} // end for
		}

		return hashResult;
	} // end method

} // end class
