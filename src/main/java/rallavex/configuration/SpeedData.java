/*
 * Works out call speeds: the highest IP rate for the system type and bandwidth options, an overall
 * ceiling, and the highest rate for a meeting with a given mix of IP, ISDN and voice far sites. It
 * also checks whether a speed is a multiple of 64 or 56 within the allowed range, and rounds a
 * speed down to a multiple of 64. getSpeedList builds a selectable list capped by
 * getMaxMeetingSpeed. getMaxMeetingSpeed combines getMaxH323Speed and getMaxH320Natively with
 * conference statistics, then passes its result through validSpeed and closestValidSpeed. Apart
 * from the lazily created singleton used by the instance methods, no state is shared.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.trace.Trace;

/**
 * Provides the allowed and suggested call speeds.
 */
public final class SpeedData
{
   // Constants
   private static final int TRUMAN_MAX_H323_BASE_SPEED = 1920;
   private static final int JFK_MAX_H323_BASE_SPEED = 1920;
   private static final int TRUMAN_MAX_H323_SPEED_WITH_4MB_OPTION = 4096;
   private static final int ROOSEVELT_MAX_H323_BASE_SPEED = 4096;
   private static final int ROOSEVELT_MAX_H323_SPEED_WITH_6MB_OPTION = 6144;
   private static final int ROOSEVELT_MAX_H323_SPEED_WITH_8MB_OPTION = 7168;
   private static final int ROOSEVELT_MAX_H320_SPEED = 1920;
   private static final int ROOSEVELT_MAX_H323_BASE_SPEED_SECUREMODE = 4096;
   /**
    * Used only as a cap on the meeting speed whenever the "dme3wayenable" setting is on, whatever
    * branch produced the speed.
    */
   private static final int MAX_H323_BASE_SPEED_WITH_DME3WAY = 4096;

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	protected static SpeedData
				ms_instance = null;
	//################################################################################################
   protected SpeedData ()
   {}
	//################################################################################################
	public static synchronized SpeedData getInstance ()
	{ if ( ms_instance == null )
			ms_instance = new SpeedData ();
		// The method is synchronized, so concurrent first calls still produce a single instance.
		return ms_instance;
	}
   //################################################################################################
	/**
	 * Builds the list of selectable speeds, up to the maximum meeting speed
	 * for the given number of far sites.
	 */
   public ListSource getSpeedList (int nNumberFarSites, int nNumberIPSites, int nVoiceSites)
   { int maxSpeed = getMaxMeetingSpeed(nNumberFarSites, nNumberIPSites, nVoiceSites);

      // Holds value/label pairs for the speed choices; maxSpeed above already reflects the site
      // counts passed in.
      ListSource   	list = new ListSource ();
      ConfigurationChoice
         				speeds = new ConfigurationChoice ("speeds");
	   String			item = null;

		// Marks the list as holding translated text, because the "Auto" entry gets a translated
		// label.
		list.translatedText(true);
		// Entries are added only between writeBegin and writeFinish.
		list.writeBegin ();
		// The loop stops at the first item above maxSpeed, so no later item is added even if it is
		// smaller; "Auto" never stops it. For example, with maxSpeed 1920 and choices "Auto", …,
		// "1920", "2048", the list ends at "1920".
		for (item=speeds.getFirst(); item!=null && (rallavex.util.Math.atoiSpeed (item)<=maxSpeed || item.equals("Auto")); item=speeds.getNext())
			if (item.equals("Auto"))
				list.addData ("Auto", LanguageBuilder.translateTag("AUTO_STR"));
			else
            list.addData (item);
		// Closes the batch of additions before the list is returned.
		list.writeFinish ();
		return list;
   }

   /**
    * Returns the absolute maximum RATE that could be established over ISDN. The
    * system is assumed to have a native H320 module installed.
    */
	public static int getMaxH320Natively ()
   { return SystemSetting.getMaxH320Natively();
   }
   /**
    * Returns the absolute maximum RATE that could be established over IP.
    */
	public static int getMaxH323Speed()
   { ConfigurationManager
         cfgMgr = ConfigurationManager.getInstance();
	   // Stays 0 when neither H.323 nor SIP is enabled; getMaxSpeed and getMaxMeetingSpeed both
	   // rely on that 0.
	   int   rc = 0;

      if (SystemSetting.isH323Enabled() || SIPRegistrarStatus.isSIPEnabled())
      {
   		// Type codes not listed in the switch keep this 1920 default.
   		rc = 1920;
   		// Selects by the raw numeric system type, not by named SystemType constants.
   		switch (SystemType.getType () )
   		{ case 15:
            case 16:
            // Types 15 to 17 get 4096 regardless of any bandwidth option.
            case 17:
            rc = 4096;
            break;
         case 18:
         case 19:
         case 22:
         // These types stay at 1920 unless the 4M option is enabled.
         case 24:
            // If the 4M option is enabled, then allow the maximum of 4M.
            if (ConfigurationManager.is4MegOptionEnabled())
               rc = 4096;
            break;
         case 21:
         case 23:
            // The 6M option counts only together with the 4M option: both give 6144, or 4096 in
            // secure mode, and 4M alone gives 4096. For example, 6M and 4M with secure mode off
            // gives 6144, which the dme3way check then lowers to 4096.
            if (ConfigurationManager.is6MegOptionEnabled() && ConfigurationManager.is4MegOptionEnabled())
            { if(cfgMgr.getConfigVarBoolean("securemode"))
                  rc = 4096;
               else
                  rc = 6144;
            }
            else if (ConfigurationManager.is4MegOptionEnabled())
            rc = 4096;
            // If dme-included, then 4Meg maximum.
            if (cfgMgr.getConfigVarBoolean("dme3wayenable"))
               rc = Math.min (rc, 4096);
            // The dme3way cap is applied only for types 21 and 23 here, after the option checks.
            break;
         case 25:
         case 26:
      		// Types 25 and 26 keep the 1920 base.
      		rc = 1920;
            break;
         case 27:
         case 28:
            // Types 27 and 28 get 4096 without any option check.
            rc = 4096;
         	break;
         case 29:
            // Type 29 keeps the 1920 base.
            rc = 1920;
         	break;
         default:
            break;
    	}
   	}
   	// Either 0 (no IP calling) or the rate chosen for the system type.
   	return rc;
	}

	/**
	 * Gives the highest rate the system can use at all: the IP maximum, otherwise the native H320
	 * maximum, and 64 as the floor.
	 */
	public static int getMaxSpeed() {
		int rc = getMaxH323Speed();

		// The H320 maximum is used only when there is no IP rate; a nonzero IP rate wins even if
		// it is lower.
		if (rc == 0 && SystemSetting.isH320Enabled () ) {
			rc = getMaxH320Natively();
		}
		// Keeps the result from ever being 0; validSpeed uses it as the upper bound.
		if(rc == 0)
			rc = 64;

		// For example, with IP disabled and H320 disabled the result is 64.
		return rc;
	}

	/**
	 * Computes the maximum speed for a meeting with the given number of far sites,
	 * of which nNumberIPSites are IP sites and nVoiceSites are voice sites.
	 * With no far sites the larger of the IP and H320 maximum is returned.
	 */
   public static int getMaxMeetingSpeed (int nNumberFarSites, int nNumberIPSites, int nVoiceSites)
   {  int nSpeed = 128;
      // Starts from the system-type rate; the option checks below can replace it.
      int nMaxIPSpeed = getMaxH323Speed();
      // Used for the no-far-site case and for every ISDN split below.
      int nMaxH320Speed = getMaxH320Natively();
	  ConfigurationManager
			cfgMgr = ConfigurationManager.getInstance();
	  IConferenceStats
			confStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
      // These option checks set the IP maximum no matter what getMaxH323Speed returned, so 8M
      // gives 7168 on any system type; 6M gives 6144, or 4096 in secure mode.
      if (ConfigurationManager.is8MegOptionEnabled())
      {
         nMaxIPSpeed = 7168;
      }
      else if(ConfigurationManager.is6MegOptionEnabled() )
      {  if(cfgMgr.getConfigVarBoolean("securemode"))
            nMaxIPSpeed = 4096;
         else
            nMaxIPSpeed = 6144;
      }
      else if (ConfigurationManager.is4MegOptionEnabled())
         nMaxIPSpeed = 4096;

      // With no far sites the larger of the IP and H320 maximum is used, still subject to the
      // dme3way cap at the end.
      if (nNumberFarSites == 0) // local-site only
         {  nSpeed = Math.max (nMaxIPSpeed, nMaxH320Speed);
      }
      else
      {
         boolean transcodingOn = false;
		 // Only used inside the 8M branch, to choose between its speed tables.
		 transcodingOn = ConfigurationManager.isTranscodingEnabled();
         boolean encryptEnabled = false;
		 // Any value other than "False" (compared case-insensitively) counts as encryption on; a
		 // null value counts as off.
		 String currentEncryption = ConfigurationManager.getInstance().getConfigVar("encryptionenable");
			if(currentEncryption != null && !currentEncryption.equalsIgnoreCase("False"))
				encryptEnabled = true;

         // The branch where every far site is an IP site.
         if (nNumberFarSites == nNumberIPSites) // IP sites only
         {
            // With the 8M option the table depends on transcoding and encryption; more than 7 far
            // sites match no case and keep the starting 128.
            if (ConfigurationManager.is8MegOptionEnabled())
            {  if (!transcodingOn)
                  if (encryptEnabled)
                  {
                     // Encrypted without transcoding: for example, 4 sites give 1472 and 6 give
                     // 640.
                     switch (nNumberFarSites)
                     {
                        case 1:
                           nSpeed = nMaxIPSpeed;
                           break;
                        case 2:
                           nSpeed = 3072;
                           break;
                        case 3:
                           nSpeed = 1920;
                           break;
                        case 4:
                           nSpeed = 1472;
                           break;
                        case 5:
                           nSpeed = 1024;
                           break;
                        case 6:
                           nSpeed = 640;
                           break;
                        case 7:
                           nSpeed = 512;
                           break;
                     }
                  }
                  else
                  {
                     // Unencrypted without transcoding: 5 to 7 sites all give 1024.
                     switch (nNumberFarSites)
                     {
                        case 1:
                           nSpeed = nMaxIPSpeed;
                           break;
                        case 2:
                           nSpeed = 3072;
                           break;
                        case 3:
                           nSpeed = 1920;
                           break;
                        case 4:
                           nSpeed = 1472;
                           break;
                        case 5:
                           nSpeed = 1024;
                           break;
                        case 6:
                           nSpeed = 1024;
                           break;
                        case 7:
                           nSpeed = 1024;
                           break;
                     }
                  }
               else
               {
                  // With transcoding on, encryption makes no difference and this table matches the
                  // encrypted one.
                  switch (nNumberFarSites)
                  {
                     case 1:
                        nSpeed = nMaxIPSpeed;
                        break;
                     case 2:
                        nSpeed = 3072;
                        break;
                     case 3:
                        nSpeed = 1920;
                        break;
                     case 4:
                        nSpeed = 1472;
                        break;
                     case 5:
                        nSpeed = 1024;
                        break;
                     case 6:
                        nSpeed = 640;
                        break;
                     case 7:
                        nSpeed = 512;
                        break;
                  }
               }
            }
            else if(ConfigurationManager.is6MegOptionEnabled() && ConfigurationManager.is4MegOptionEnabled())
            {
               switch (nNumberFarSites)
               {
                  case 1:
                     nSpeed = nMaxIPSpeed;
                     break;
                  case 2:
                     nSpeed = 1920;
                     break;
                  case 3:
                     nSpeed = 1344;
                     break;
                  case 4:
                     nSpeed = 1024;
                     break;
                  case 5:
                     nSpeed = 784;
                     break;
                  case 6:
                     nSpeed = 640;
                     break;
                  case 7:
                     nSpeed = 512;
                     break;
               }
            }
            else if (ConfigurationManager.is4MegOptionEnabled())
            {
               switch (nNumberFarSites)
               {
                  case 1:
                     nSpeed = nMaxIPSpeed;
                     break;
                  case 2:
                     nSpeed = 1920;
                     break;
                  case 3:
                     nSpeed = 1344;
                     break;
                  case 4:
                     nSpeed = 1024;
                     break;
                  case 5:
                     nSpeed = 768;
                     break;
                  case 6:
                     nSpeed = 640;
                     break;
                  case 7:
                     nSpeed = 512;
                     break;
               }
            }
            else
            {  if (nNumberFarSites == 1) // local-site + remote-site
               {  // Attempt to divide configured speed evenly between far-site&near-site.
                  // For example, a 1920 maximum and a 768 current maximum call rate give 1152.
                  nSpeed = nMaxIPSpeed-confStats.getMaxCallRate();
               }
               else
                  nSpeed = nMaxIPSpeed/nNumberFarSites;
            }
         }
         // If only H320 participants,
         else if (nNumberIPSites == 0 && nVoiceSites == 0)
         { int interfaceType = SystemSetting.getInterfaceEnum(0);
	    		// For the listed HDX types the speed comes from a table keyed by site count and
	    		// the interface in slot 0. INTERFACE_TYPE_NONE, and SBRI or QBRI at larger counts,
	    		// leave the starting 128. Only an unknown interface type sets 0.
	    		switch (SystemType.getType())
		        { case SystemType.HDX9006:
		            case SystemType.HDX9004:
		            case SystemType.HDX9003:
		            case SystemType.HDX9002:
		            case SystemType.HDX9001:
		            case SystemType.HDX8000HD:
		            case SystemType.HDX4000HD:
		            case SystemType.HDX8000:
		            case SystemType.HDX4000:
		            case SystemType.HDX7000:
		            case SystemType.HDX7000HD:
				        // Site counts above 7 match no case and keep 128.
				        switch (nNumberFarSites)
				        {     case 1:    // local-site + remote-site
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                     nSpeed = 512;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 1472;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 1920;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     nSpeed = 128;
					                     break;
					                  default:
					                     // 0 means there is no table entry; the check after the
					                     // switch then computes a split instead.
					                     nSpeed = 0;
					               }
					               break;
					            case 2:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                     nSpeed = 256;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 704;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 960;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
					            case 3:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                     nSpeed = 128;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 448;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 640;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
					            case 4:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 320;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 448;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
					            case 5:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 256;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 384;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
					            case 6:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 192;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 320;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
					            case 7:
					               switch (interfaceType)
					               {  case SystemSetting.INTERFACE_TYPE_NONE:
					                  case SystemSetting.INTERFACE_TYPE_QBRI:
					                  case SystemSetting.INTERFACE_TYPE_SBRI:
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_T1:
					                     nSpeed = 192;
					                     break;
					                  case SystemSetting.INTERFACE_TYPE_E1:
					                     nSpeed = 256;
					                     break;
					                  default:
					                     nSpeed = 0;
					               }
					               break;
				        }
       	        		break;
	            	default: // local-site + (n) remote sites
	               	// Other system types split the H320 maximum evenly, for example 1920 / 4 =
	               	// 480.
	               	nSpeed = nMaxH320Speed / nNumberFarSites;
	                break;
	         }
	         // For one far site the current maximum call rate is subtracted; for more sites the
	         // H320 maximum is divided evenly.
	         if (nSpeed == 0)    // No good guess for this system/interface.
	         {
	            if (nNumberFarSites == 1) // local-site + remote-site
	                  nSpeed = nMaxH320Speed - confStats.getMaxCallRate();
	            else
	               nSpeed = nMaxH320Speed / nNumberFarSites;
	         }
         }
         else        // Mixed, ipSites + h320Sites.
         {  int   nIPSpeed = nMaxIPSpeed,
         			nISDNSpeed = nMaxH320Speed;

            // IP share: unchanged with no IP sites, the maximum minus the current call rate for
            // one site, otherwise an even split.
            if (nNumberIPSites == 0)      // no IP sites
               ;                          // do nothing
            else if (nNumberIPSites == 1) // local-site + remote-site
               nIPSpeed -= confStats.getMaxCallRate();
            else
               nIPSpeed = nMaxIPSpeed / nNumberIPSites;

            // ISDN share: with no H320 sites it keeps the full H320 maximum.
            if (nNumberFarSites - nNumberIPSites == 0)   // by definition, no h320sites
               ;                                         // do nothing
            else if (SystemSetting.canDialH320Voice ())  // H320 voice support.
            { if (nNumberFarSites - nNumberIPSites - nVoiceSites > 0)
                  nISDNSpeed = (nMaxH320Speed - 64 * nVoiceSites) / (nNumberFarSites - nNumberIPSites - nVoiceSites);
               else
                  nISDNSpeed = nMaxH320Speed/nNumberFarSites;
            }
            else
            { if (nNumberFarSites - nNumberIPSites > 0)
                  nISDNSpeed = nMaxH320Speed / (nNumberFarSites - nNumberIPSites);
               else
                  nISDNSpeed = nMaxH320Speed/nNumberFarSites;
            }

            // Uses the smaller nonzero share; if both are 0, nSpeed keeps its starting 128.
            if (nIPSpeed != 0 && nISDNSpeed != 0)    // both valid, use smallest.
               nSpeed = Math.min(nIPSpeed, nISDNSpeed);
            else if (nIPSpeed == 0 && nISDNSpeed != 0)  // h320
               nSpeed = nISDNSpeed;
            else if (nIPSpeed != 0 && nISDNSpeed == 0)  // ip
               nSpeed = nIPSpeed;
         }

         // Only an exact 0 is replaced; a nonzero result goes straight to the validity check.
         if (nSpeed == 0)  // default.
            nSpeed = 128;

         // Must be a multiple of 64/56
         if (!validSpeed(nSpeed) )
         {  // Take the closest valid speed instead.
            // Rounds down to a multiple of 64. For example, 928 is a multiple of neither 64 nor
            // 56, so it becomes 14 × 64 = 896. A multiple of 64 above getMaxSpeed fails validSpeed
            // but is returned unchanged by closestValidSpeed.
            nSpeed = rallavex.util.Math.atoiSpeed(closestValidSpeed (nSpeed+""));
         }
      }
	  // This applies in every branch, including the no-far-site case.
	  if (cfgMgr.getConfigVarBoolean("dme3wayenable"))
	   nSpeed = Math.min(nSpeed, MAX_H323_BASE_SPEED_WITH_DME3WAY);

      // Logs the final value together with the far-site count at debug level.
      Trace.traceDebug("Max meeting speed for " + nNumberFarSites + " sites is " + nSpeed);
      return nSpeed;
   }
   private String getNICType ()
   {  return SystemSetting.getInterfaceInSlot(0);
   }
   public void testValidSpeed ()
   {  int   index = 0;
      for (index=0;index< 1024;index++)
      {  String currentSpeed = index+"";
         String validSpeed = validSpeed (currentSpeed) ? currentSpeed : closestValidSpeed (currentSpeed) ;
      }
   }
	/**
   * Determines if the speed value has a valid string representation.
   * @param speed the speed to check
   */
	public boolean validSpeed (String speed)
	{
		// Parses with atoiSpeed and applies the numeric rules of the int overload.
		return (validSpeed (rallavex.util.Math.atoiSpeed(speed)));
	}
	/**
	 * Determines if the speed is a multiple of 64 or 56 within the allowed range.
	 * <br> Uses SystemConstraint.getMinSpeed() and  getMaxSpeed
 	 *
  	 * @param nSpeed int representation of speed
	 *
 	 */

	public static boolean validSpeed (int nSpeed)
	{
		// Two checks, in order: the value must be at least 56 and a multiple of 64 or 56, then it
		// must lie within the system's minimum and getMaxSpeed.
		boolean  rc = true;

		// Values below 56, including 0 and negative values, are rejected at once.
		if (nSpeed >= 56)
		{	if (nSpeed % 64 != 0 && nSpeed % 56 != 0)
				rc = false;
		}
		else
			rc = false;
		if (rc)
		{
		  // The non-short-circuit | means getMaxSpeed is evaluated on every range check. For
		  // example, 112 (2 × 56) passes the multiple test but still fails if the minimum is above
		  // 112.
		  rc =  ((nSpeed < SystemConstraint.getMinSpeed() | nSpeed > getMaxSpeed()) )      ?  false : true;
		}
		return (rc);
	}

	/**
	 * Returns the speed rounded down to a multiple of 64, at least 64.
	 * @param speed   String representation of speed
	 */
	public static String closestValidSpeed (String speed)
	{
		// Values below 64, including unparsable or negative input, become 64 before rounding.
		int      nSpeed = Math.max (64, rallavex.util.Math.atoiSpeed(speed));
		int      count = 0;
		int      baseSpeed = 64;
		String   rc = "";

		// Integer division rounds down to a multiple of 64, for example "1000" gives 15 × 64 =
		// 960; a multiple of 56 is never produced.
		count = nSpeed / baseSpeed;
		if (count == 0)
			rc += baseSpeed;
		else
			rc += (count*baseSpeed);
		// Always a decimal string, which getMaxMeetingSpeed parses back with atoiSpeed.
		return (rc);
	}

}
