package rallavex.directory;

import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.global.GlobalDirectory;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

public final class NumberNormalizationClass
{
	private static NumberNormalizationClass ms_theInstance = null;
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Creates the instance lazily; synchronized so that concurrent first calls share a single
	 * instance.
	 */
	public static synchronized NumberNormalizationClass getInstance()
	{
  		if (ms_theInstance == null)
        	ms_theInstance = new NumberNormalizationClass();
		return ms_theInstance;
	}

	// Builds the dial string for a single destination number
	public String getNormalizedString(
		String				countryCode,
		String				intlCode,
		boolean				bAreaCodeRequired,
		boolean				bAlwaysUseCountryCodeForUSA,
		String				areaCode,
		String				localNumber,
		int					extensionLength,
		String				destCountryCode,
		String				destAreaCode,
		String				destNumber,
		String				networkPrefix)
	{

		String					strResult = "";
		String					strAreaCodeDestQualified;

		// A null destination part yields an empty dial string.
		if ((destCountryCode == null)		||		// invalid input
		    (destAreaCode    == null)		||		//	"
		    (destNumber      == null)		)		//	"
			return strResult;


		// cleanNumber never returns null; null or empty input comes back as "".
		String strLocalNumber = cleanNumber(localNumber);
		String strDestNumber  = cleanNumber(destNumber);

		if (strDestNumber == null)				// invalid dial string
			return strResult;

		// The national path is taken only when our local number is known and both country codes
		// are non-empty and equal; everything else is dialed internationally.
		if ((strLocalNumber.length() > 0) &&			// local phone number has been provided
			(countryCode 	!= null) &&			// and same country
		  	(countryCode.length() > 0) &&
		    (destCountryCode.length() > 0) &&
		    (countryCode.equals(destCountryCode)) ) {

			String strCC = "";						// country code prefix

			if (bAreaCodeRequired)					// area code required for intra-area dialing
			{
				String strPrefixSrc  = "";		// source phone number prefix to compare against
				String strPrefixDest = "";		//	destination number prefix to compare agains

				// The prefix is the number minus its last extensionLength digits, e.g. 5551234
				// with 4 gives "555"; if the extension is as long as the number or longer, the
				// prefix stays empty.
				if ((strLocalNumber.length() - extensionLength) > 0)				// extension length submitted outside this function
		     		strPrefixSrc = strLocalNumber.substring(0,(strLocalNumber.length() - extensionLength));

				if ((strDestNumber.length() - extensionLength) > 0)					// extension length submitted outside this function
				    strPrefixDest = strDestNumber.substring(0,(strDestNumber.length() - extensionLength));

				// When the two numbers share everything but the last extensionLength digits, only
				// the extension is dialed; local 5551234 and dest 5559876 with extensionLength 4
				// give "9876".
				if ( (strPrefixSrc.equals(strPrefixDest)) &&						// source & dest prefixes match
	    		     (extensionLength != 0) )										// extension returns a value
		   			strResult = strDestNumber.substring(strPrefixDest.length(), strDestNumber.length());
		  		else
					strResult = strDestNumber;
			}
		  	else	// area code not required
			{
				String strPrefixSrc  = "";
				String strPrefixDest = "";

		     	if ((strLocalNumber.length() - extensionLength) > 0)				// extension length submitted outside this function
					strPrefixSrc = strLocalNumber.substring(0,(strLocalNumber.length() - extensionLength));

				if ((strDestNumber.length() - extensionLength) > 0)					// extension length submitted outside this function
					strPrefixDest = strDestNumber.substring(0,(strDestNumber.length() - extensionLength));

				if ( (strPrefixSrc.equals(strPrefixDest)) &&						// source & dest prefixes match
	    		     (extensionLength != 0) )										// extension returns a value
		   			strResult = strDestNumber.substring(strPrefixDest.length(), strDestNumber.length());

				else																// source & dest prefixes do not match
					strResult = strDestNumber;
			}

			// user may require dialing site/area code to be always part of the dialed number
			// append the dest site/area code regardless of cnty intl setting in dir service

   		    	if (destAreaCode.length() > 0)										// if area code available
				{
					// "1." is only used if the area code is attached below; it needs our own
					// country code to be exactly "1" and the USA flag on.
					if ((countryCode != null) &&									// alway use cnty code for usa set to on
				     (countryCode.equals("1")) &&									// cnty code is usa
					 (bAlwaysUseCountryCodeForUSA)) 								// cnty of origin is usa or canada

						strCC = "1.";												// append country code

			    	// && binds tighter than ||, so the area code is attached when it is always
			    	// required, or when the source area code is known and differs; e.g. "1." +
			    	// "212" + "." + "5551234" gives "1.212.5551234".
			    	if (bAreaCodeRequired ||   										// area code always required to dial
					   (areaCode != null) &&										// source has a valid area code
					   (areaCode.length() > 0) &&									// &
					   !areaCode.equals(destAreaCode) )								// source & dest area codes differ
						strResult = strCC + destAreaCode + "." + strResult;			// attach area/cnty code to dial string
				}

		 	// if network prefix is available attach it to the string using the
		 	// network prefix digit in the directory
		 	if ((networkPrefix != null) && (networkPrefix.length() > 0))
		 	{
		 		// The network prefix goes in front of everything, including any "1." country code.
		 		strResult = networkPrefix + "." + strResult;
		 	}
	   }
	   else		// different country or local number not available - dial the full international number
	   {
			// International dialing uses the area code with its national dialing digits removed.
			strAreaCodeDestQualified = truncateNDD(destCountryCode, destAreaCode);

			// The service's international access code takes precedence when it is set and differs
			// from intlCode, e.g. "011.44.20.5551234".
			if (DirectoryServiceManager.getInstance().getInernationalAccessCode().length() > 0 &&
				!intlCode.equals(DirectoryServiceManager.getInstance().getInernationalAccessCode())) {
	    		strResult = DirectoryServiceManager.getInstance().getInernationalAccessCode() +
    		    		"." + destCountryCode + "." + strAreaCodeDestQualified + "." + strDestNumber;
			}

			else
	    		if (intlCode != null && intlCode.length() > 0)
	    			strResult = intlCode + "." + destCountryCode + "." + strAreaCodeDestQualified + "." + strDestNumber;
	    		else
		    		strResult = destCountryCode + "." + strAreaCodeDestQualified + "." + strDestNumber;
        }

		return strResult;
	}


	//use getNormalizedNumber to retrive the normalized form of the given number
	//(same user requirement logic is used when dialing numbers)
	public PVector getNormalizedNumber(String netWorkPrefix, String countryCode, String areaCode, String numA, String numB, boolean bDisplay)
	{
		// Element 0 is always the result for numA; element 1, when present, is the result for numB
		// or "".
		String		str;
		String		strNormalizedISDNNumberA = null;
		String		strNormalizedISDNNumberB = null;
		PVector		rtrnString = new PVector();

		// Normalization needs both the destination country and area codes; otherwise the number is
		// only dotted as given.
		if ((countryCode != null) &&
			(areaCode    != null) &&
			(countryCode.length() > 0) &&
			(areaCode.length() > 0))
		{

			// Service 1 is cast to GlobalDirectory below, so it must be of that type.
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);	// global directory service

			//feed numA numB into isdnNorm(); appropriate results are returned
			if ((ds != null) && (numA != null) && (numA.length() > 0))
		   	{
	    		String strIntlCode = DirectoryServiceManager.getInstance().getISDNInernationalAccessCode();
                String strCountryCode = DirectoryServiceManager.getInstance().getCountryCode();
                String strAreaCode = DirectoryServiceManager.getInstance().getAreaCode();
    			String strLocalNumber = ((GlobalDirectory)ds).getLocalNumber();

                // fall back to the configured gateway number
                String strGatewayNumber = ConfigurationManager.getInstance().getConfigVar("gatewaydirectorynumber");
		 	    // A null or empty local number from the directory is replaced by the
		 	    // "gatewaydirectorynumber" setting.
		 	    strLocalNumber = (strLocalNumber != null) && (strLocalNumber.length() != 0) ? strLocalNumber : strGatewayNumber;

		        boolean bAreaCodeRequired = DirectoryServiceManager.getInstance().isAreaCodeRequired();
		        boolean bAlwaysUseCntryCodeForUSA = DirectoryServiceManager.getInstance().isAlwaysUseCntryCodeForUSA();
                int extensionLength = ((GlobalDirectory)ds).getExtensionLength();

	        	strNormalizedISDNNumberA = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, extensionLength, 
    		    							countryCode, areaCode, numA, netWorkPrefix);

			   	rtrnString.add((strNormalizedISDNNumberA));	
	   
				// if numB must also be normalized
				if( ((numB != null) && BigBadMama.isValidH320Number(numB)))
		  		{
					// some service providers ignore thier subscribers number
	  		 		// and return the same phone# in both his#1 & #2 fields
			   		// even thought htere are two valid channels

					strNormalizedISDNNumberB = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, 
					    extensionLength, countryCode, areaCode, numB, netWorkPrefix);							

					// if number is to be used for display
					if (bDisplay)
					{
						//  if 2nd isdn number is different than 1st
						if (strNormalizedISDNNumberB.equals(strNormalizedISDNNumberA) == false)
						{
							// For display the second number is cut down to the tail where it first
							// differs from the first, e.g. "5551234" and "5559876" show "9876".
							strNormalizedISDNNumberB = truncate2ndISDNNumber(strNormalizedISDNNumberA, strNormalizedISDNNumberB);

							// A null tail comes back when the second number is a leading part of
							// the first.
							if (strNormalizedISDNNumberB == null)
								strNormalizedISDNNumberB = "";
	
	   						rtrnString.add((strNormalizedISDNNumberB));
						}
						else
		   					rtrnString.add(("")); // must return blank string
					}

				   	else		// number is used for placing the call (internal use)
						rtrnString.add((strNormalizedISDNNumberB));

		  		} // if numB is to be normalized
		  		else
					rtrnString.add((""));	// must return blank string
			}
			else		// null parameter values
				rtrnString.add((""));

   		}
		else	// country or area code not available - dest number treated as is
		{
			strNormalizedISDNNumberA = placeDots(netWorkPrefix, countryCode, areaCode, numA);
			strNormalizedISDNNumberA = strNormalizedISDNNumberA.replace('-', '.');
			rtrnString.add((strNormalizedISDNNumberA.toString()));

	 		// some service providers ignore thier subscribers number
  	 		// and return the same number in both his#1 & #2 fields thought they a valid # for both.

 			if( ((numB != null) && (BigBadMama.isValidH320Number(numB))))
	    	{
				// In display mode nothing is added when numB equals numA, so the vector may hold
				// only one element.
				if (bDisplay)
				{
					if (!numB.equals(numA))
	   					{
							strNormalizedISDNNumberB = truncate2ndISDNNumber(numA, numB);

							if (strNormalizedISDNNumberB == null)
								strNormalizedISDNNumberB = "";

							rtrnString.add((strNormalizedISDNNumberB));
						}
	  			}
		  		else // number is being normalized for placing the call (used internally)
				{
					strNormalizedISDNNumberB = placeDots(netWorkPrefix, countryCode, areaCode, numB);
					strNormalizedISDNNumberB = strNormalizedISDNNumberB.replace('-', '.');
			  		rtrnString.add((strNormalizedISDNNumberB.toString()));
		  		}
	   		}

		} // else	country or area code not available - dest number treated as is

		return rtrnString;
	}

	public PVector normalizeNumberToDisplay(DirectoryEntry de)
	{
		// The result is, in order: IP, SIP, ISDN, phone, mobile, email, each "" when absent; it is
		// empty when the entry is null or service 1 is unavailable.
		PVector		rtrnVector = new PVector();
		String		strIPAddress = "";

		String		strSIPAddress = "";
		String		strNormalizedISDNNumberA = "";
		String		strNormalizedISDNNumberB = "";
		String		strNormalizedPhoneNumber	= "";
		String		strNormalizedMobileNumber	= "";

		if(de == null)
			return rtrnVector;

		String strNetworkPrefix	= de.getNetworkPrefix();
		String strISDNCountryCode = de.getISDNCountryCode();
		String strISDNAreaCode = de.getISDNAreaCode();
		String strISDNNumberA = de.getISDNNumberA();
		String strISDNNumberB = de.getISDNNumberB();
		String strPhoneCountryCode = de.getPhoneCountryCode();
		String strPhoneAreaCode = de.getPhoneAreaCode();
		String strPhoneNumber = de.getPhoneNumber();
		String strMobileCountryCode = de.getMobileCountryCode();
		String strMobileAreaCode = de.getMobileAreaCode();
		String strMobileNumber = de.getMobileNumber();

		// email
		String strEmail		= de.getEmail();

		DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);	// global directory service

		if (ds != null)
		{
			// get application country code & area code, local number & dialing flags from the service
	        String strIntlCode = DirectoryServiceManager.getInstance().getISDNInernationalAccessCode();
			String strCountryCode = DirectoryServiceManager.getInstance().getCountryCode();
			String strAreaCode = DirectoryServiceManager.getInstance().getAreaCode();
            String strLocalNumber = ((GlobalDirectory)ds).getLocalNumber();

            // fall back to the configured gateway number
            String strGatewayNumber = ConfigurationManager.getInstance().getConfigVar("gatewaydirectorynumber");
	 	    strLocalNumber = (strLocalNumber != null) && (strLocalNumber.length() != 0) ? strLocalNumber : strGatewayNumber;

		    boolean bAreaCodeRequired = DirectoryServiceManager.getInstance().isAreaCodeRequired();
		    boolean bAlwaysUseCntryCodeForUSA = DirectoryServiceManager.getInstance().isAlwaysUseCntryCodeForUSA();
            int strExtensionLength = ((GlobalDirectory)ds).getExtensionLength();

 			// For IP Address, append the extension if needed
 			// If extension and ip adderess both present, append(x)
 			// else return whatever present(extension or ipaddress)

			if(de.getIPExtension(0) != null && de.getIPExtension(0).length() > 0)
			{
				// The address and extension are joined with "x"; an extension alone becomes "x"
				// plus the extension.
				if(de.getIPAddress() != null && de.getIPAddress().length() > 0)
					strIPAddress = de.getIPAddress() + "x" + de.getIPExtension(0);
				else   // only extension
					strIPAddress = "x"+ de.getIPExtension(0);
			}
			else // only ip address (which could be an alias)
			{
				if (de.getIPAddress() != null && de.getIPAddress().length() > 0)
					strIPAddress = de.getIPAddress();
			}

			rtrnVector.add(strIPAddress);
			if (de.getSIPAddress(0) != null && de.getSIPAddress(0).length() > 0)
				strSIPAddress = de.getSIPAddress(0);
			rtrnVector.add(strSIPAddress);

   			// set the directory country code to 1 where an area code is available, if in the USA and
   			// always use country code for USA has been turned on

			if (bAlwaysUseCntryCodeForUSA &&
				(rallavex.util.Math.atoi(strCountryCode) == 1))
			{

				// With our country code 1 and the USA flag on, entries that have an area code but
				// no country code are treated as country "1".
				if ( (strISDNAreaCode != null) &&
					 (strISDNAreaCode.length() > 0) &&
		    		 ( (strISDNCountryCode == null) ||
					   (strISDNCountryCode.length() == 0) ) )

					strISDNCountryCode = "1";

				if ( (strPhoneAreaCode != null) &&
		    		 (strPhoneAreaCode.length() > 0) &&
					 ( (strPhoneCountryCode == null) ||
					   (strPhoneCountryCode.length() == 0) ) )

					strPhoneCountryCode = "1";

				if ( (strMobileAreaCode != null) &&
					 (strMobileAreaCode.length() > 0) &&
		    		 ( (strMobileCountryCode == null) ||
					   (strMobileCountryCode.length() == 0) ) )

					strMobileCountryCode = "1";
			}

   			// verify if the ISDN info is present. Tried to print one ISDN number, otherwise print 2

    		if (!isNumEqualsCountryCode(strISDNCountryCode,strISDNNumberA))
			{
				// The dotted form is the fallback shown when the number is not normalized.
				strNormalizedISDNNumberA = placeDots(strNetworkPrefix, strISDNCountryCode, strISDNAreaCode, strISDNNumberA);
				strNormalizedISDNNumberA = strNormalizedISDNNumberA.replace('-','.');

				if (shouldNormalize(strISDNCountryCode, strISDNAreaCode, strISDNNumberA))
				{
		            // if isdn number is a valid number, normalize it

					if (BigBadMama.isValidH320Number(strNormalizedISDNNumberA))
					{
		        		strNormalizedISDNNumberA = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, strExtensionLength,
										strISDNCountryCode, strISDNAreaCode, strISDNNumberA, strNetworkPrefix);

		   				if (strISDNNumberB != null && BigBadMama.isValidH320Number(strISDNNumberB))		// if ISDN2 is a valid number
		  				{
							// some service providers ignore thier subscribers number
			  		 		// and return the same number in both his#1 & #2 fields
			   				// even thought htere are two valid channels
							strNormalizedISDNNumberB = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, strExtensionLength,
											strISDNCountryCode, strISDNAreaCode, strISDNNumberB, strNetworkPrefix);

							//  if 2nd isdn number is different than 1st
							if (strNormalizedISDNNumberB.equals(strNormalizedISDNNumberA) == false)
							{
								// Two distinct ISDN numbers are shown as "first / tail", e.g.
								// "5551234 / 9876".
								strNormalizedISDNNumberB = truncate2ndISDNNumber(strNormalizedISDNNumberA, strNormalizedISDNNumberB);

                		   		if (strNormalizedISDNNumberB == null)
					 	   			rtrnVector.add(strNormalizedISDNNumberA);
	               			   	else
								  	rtrnVector.add((strNormalizedISDNNumberA + " / " + strNormalizedISDNNumberB));
		   					}

		  					else // 2nd isdn number is the same as 1st - just present the first
								rtrnVector.add(strNormalizedISDNNumberA);

		  				}
						else				// if 2nd isdn number is blank (not present) add 2nd isdn as blank
		   			    	rtrnVector.add(strNormalizedISDNNumberA);
					} // if isdn number is valid h320 number

					else						// isdn 1 is present but is not a valid number
				  	{
	 		 	   		// add a blank value to fill up the 1st ISDN number space
		  		   		rtrnVector.add("");
			   	 	}
		  		} // if number is to be normalized

				else if (strISDNNumberB != null && BigBadMama.isValidH320Number(strISDNNumberB))		// ISDN1 unmodified, ISDN2 valid
				{
				  	if (!strISDNNumberB.equals(strISDNNumberA))
		   			{
						strNormalizedISDNNumberB = truncate2ndISDNNumber(strNormalizedISDNNumberA, strISDNNumberB);

		   		   		if (strNormalizedISDNNumberB == null)
				 	   		rtrnVector.add(strNormalizedISDNNumberA);
	               		else
		  					rtrnVector.add((strNormalizedISDNNumberA + " / " + strNormalizedISDNNumberB));
		   			}
		  			else // 2nd isdn number is the same as 1st - just present the first
	  		   			rtrnVector.add(strNormalizedISDNNumberA);
				}

				else				// upper level application wants ISDN1 unmodified or may enter invalid ISDN1
                {
                    // An unnormalized ISDN1 is shown only if the dotted form is still a valid
                    // H.320 number.
                    if (BigBadMama.isValidH320Number(strNormalizedISDNNumberA))
		  		    {
				      rtrnVector.add(strNormalizedISDNNumberA);
		  		    }
	  				else
					{
					  //add a blank value to fill up the isdn number space
				      rtrnVector.add("");
					}

                }
	   		} // if isdn info is in place:1st number
			else
		   	{
				//add a blank value to fill up the isdn number space
   				rtrnVector.add("");
		   	}//else if no isdn number1

			// get system number & system area code
			strLocalNumber = ConfigurationManager.getInstance().getConfigVar("systemtelephonenumberdn");
			// From here on the system telephone number and area code replace the directory values,
			// so they affect only the phone and mobile normalization.
			strAreaCode = ConfigurationManager.getInstance().getConfigVar("systemtelephonenumberac");

			// verify if the phone number is present.
		    // If so, do the already developed routine to to normalize the number
			// else add a blank value
	    	if (!isNumEqualsCountryCode(strPhoneCountryCode,strPhoneNumber))
		   	{
				// The dotted fallback for phone and mobile omits the network prefix, while the
				// normalized form includes it.
				strNormalizedPhoneNumber = placeDots(null, strPhoneCountryCode, strPhoneAreaCode, strPhoneNumber);
				strNormalizedPhoneNumber = strNormalizedPhoneNumber.replace('-','.');

				if (shouldNormalize(strPhoneCountryCode, strPhoneAreaCode, strPhoneNumber))
				{
					strNormalizedPhoneNumber = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, strExtensionLength,
												strPhoneCountryCode, strPhoneAreaCode, strPhoneNumber, strNetworkPrefix);

					// if number is normalized correctly
					if (BigBadMama.isValidH320Number(strNormalizedPhoneNumber))
			   			rtrnVector.add(strNormalizedPhoneNumber);
		   			else
			  	   		rtrnVector.add("");
				}
				else
				{
		  			rtrnVector.add(strNormalizedPhoneNumber);
				}
		    } // if country code has been provided
		    else
			{
				rtrnVector.add("");
			} // else this is the phone number (call it field #3)
			// verify if the mobile number is present.
		    // If so, do the already developed routine to to normalize the number
			// else add a blank value
	    	if (!isNumEqualsCountryCode(strMobileCountryCode,strMobileNumber))
	    	{
				strNormalizedMobileNumber = placeDots(null, strMobileCountryCode, strMobileAreaCode, strMobileNumber);
				strNormalizedMobileNumber = strNormalizedMobileNumber.replace('-','.');

				// normalize the mobile number; if successful display it; else do not display the mobile number
				if (shouldNormalize(strMobileCountryCode, strMobileAreaCode, strMobileNumber))
				{
					strNormalizedMobileNumber = getNormalizedString(strCountryCode, strIntlCode, bAreaCodeRequired, bAlwaysUseCntryCodeForUSA, strAreaCode, strLocalNumber, strExtensionLength,
												strMobileCountryCode, strMobileAreaCode, strMobileNumber, strNetworkPrefix);

					// if number is normalized correctly
					if (BigBadMama.isValidH320Number(strNormalizedMobileNumber))
			   			rtrnVector.add(strNormalizedMobileNumber);
		   			else
			  	   		rtrnVector.add("");
				}
				else
				{
		  			rtrnVector.add(strNormalizedMobileNumber);
				}
		    } // if country code has been provided
		    else
			{
				rtrnVector.add("");
			} // else this is the mobile number (call it field #4)

			// email: field #5
		 	if(strEmail != null && strEmail.length() > 0)
		  	 	rtrnVector.add(strEmail);
		   	else
		  	 	rtrnVector.add("");
	 	}// if directory service is available

		return rtrnVector;

	}//function normalizeNumber To Display


public String normalizeNumberToCall(String networkPrefix, String countryCode, String areaCode, String number)
	{
		String		strNormalizedNumber = "";
		PVector		vNormalizedNumber = null;

		if((number == null) || (number.length() <= 0))			// this isdn number is not present, just return
			return strNormalizedNumber;

      	// if "always use country code for USA" is set, default the country code to 1
        if (DirectoryServiceManager.getInstance().isAlwaysUseCntryCodeForUSA()) {
        	String strCountryCode = DirectoryServiceManager.getInstance().getCountryCode();
        	// With the USA flag on and our country code 1, a number with an area code but no
        	// country code is dialed as country "1".
        	if(rallavex.util.Math.atoi(strCountryCode) == 1 && areaCode != null && areaCode.length() > 0 &&
        			 (countryCode == null || countryCode.length() == 0))
        			countryCode = "1";
        }
               

		// A number equal to its own country code is not dialed, and "" is returned.
		if (isNumEqualsCountryCode(countryCode,number) == false)
		{
			strNormalizedNumber = placeDots(networkPrefix, countryCode, areaCode, number);

			if (shouldNormalize(countryCode, areaCode, number))
			 	if (BigBadMama.isValidH320Number(strNormalizedNumber))
			 	{
			 		// numB is null and bDisplay is false, so only element 0 is of interest.
			 		vNormalizedNumber = getNormalizedNumber(networkPrefix, countryCode, areaCode, number, null, false);

						if ((vNormalizedNumber != null) && (vNormalizedNumber.size() > 0))
						{
							strNormalizedNumber = (String)vNormalizedNumber.get(0);
						}
			 	}

		} //else not used because isdn number is blank

		return strNormalizedNumber;

	}// function normalizeNumberToCall


	public boolean shouldNormalize(String countryCode, String areaCode, String number)
	{
		// True only when the country code, the area code and the number are all non-empty.
		if ((countryCode != null) &&
	    	(countryCode.length() > 0) &&
	 	 	(areaCode != null) &&
	 	 	(areaCode.length() > 0) &&
	 	 	// make sure that there is something in the number
	 	 	(number != null) &&
	 	 	(number.length() > 0))

			return true;
		else
			return false;
	} // function shouldNormalize

	/**
	 * Returns the second number from one character before the first position where its prefix
	 * stops matching the first number's; returns null when no mismatch is found or the second
	 * number is null.
	 */
	private String truncate2ndISDNNumber(String isdnNumberA, String isdnNumberB)
	{
 		String			strA		= null;
		String			strB		= null;
		String      	str			= null;

		if (isdnNumberB != null)
		{
			for (int j = 0; j <= isdnNumberB.length(); j++)
			{
				if ((isdnNumberA != null) && (isdnNumberA.length() > j))
		   			strA = isdnNumberA.substring(0,j);

		  		strB = isdnNumberB.substring(0,j);

		  		// string comparison
		  		if (strA.equals(strB) == false)
		  		{
					str  = isdnNumberB.substring(j-1, isdnNumberB.length());
					break;
		 		}
	  		}

	  	}

		return str;
	}


	/**
	 * True when number is null, or when it equals a non-empty country code; any non-null number
	 * with an empty country code gives false.
	 */
	public boolean isNumEqualsCountryCode(String countryCode, String number)
	{
		// make sure that there is something in the number
	 	if ((number != null) &&
	 		((countryCode == null) ||
	 		(countryCode.length() == 0) ||
	 		(countryCode.equals(number) == false)))

	 		return false;
	 	else
			return true;

	}


	/*****************************************************************
	* modules inserting dots between number fields                   *
	* and cleaning up field values						             *
	******************************************************************/

	// cleans field value of any non-numberic values
	private String cleanNumber(String field)
	{
		// Keeps each character whose rallavex.util.Math.atoi value lies in 0..9, one character per
		// pass.
		int      c;
  		String   result = "";

  		if((field == null) || (field.length() <= 0))
        {
			return result;
		}

        while(field.length() > 0)
		{
     		c      = rallavex.util.Math.atoi(field.substring(0,1));

    		if((c >= 0) && (c <= 9))
           		result += field.substring(0,1);

           	field   = field.substring(1,field.length());
		}

		return result;

	}

	/**
	 * Joins the non-empty parts with dots, e.g. ("9","44","20","5551234") gives "9.44.20.5551234";
	 * a prefix with nothing else gives "9.".
	 */
	public String placeDots(String networkPrefix, String cntryCode, String areaCode, String number)
 	{

		String result = "";

		if((cntryCode != null) && (cntryCode.length() > 0)) // cntry code has been provided
        {
			result = cntryCode;

			if((areaCode != null) && (areaCode.length() > 0)) // and area code is avaialble
	        {
				result = result+"."+ areaCode;

				if((number != null) && (number.length() > 0)) // local number is available
					result += "."+ number;
	        }
        	else  // area code is not available
			{
				if((number != null) && (number.length() > 0)) // local number is available
					result += "." + number;
			}
		}
	    else	// cntry code is not available
	  	{
				//does area code exist
				if((areaCode != null) && (areaCode.length() > 0))
				{
					result = areaCode;

					//is phone number present also
					if((number != null) && (number.length() > 0))
					{
						result += "."+ number;
					}

				}
				else // cntry and area codes not present; only the phone number may be present
			  	{
		 	   		if((number != null) && (number.length() > 0))
		           	{
			   			result = number;
		  	   		}
		   		}
		}

		if (networkPrefix != null && networkPrefix.length() > 0)
		{
			result = networkPrefix + "." + result;
		}

		return result;

	}// char to place dots

	/**
	 * Returns the area code without its NDD digits, or "" when either argument is null; both
	 * arguments are trimmed.
	 */
	public String truncateNDD(String cntryCode, String areaCode)
        {
        	String result = "";
        	String sNDD = ""; //NDD code, sample "0", "00" etc...
		    
        	if (cntryCode == null || areaCode == null)
        	    return result;
        	    
        	cntryCode = cntryCode.trim();
        	areaCode = areaCode.trim();
        	
		    result = areaCode;
		    //USA
		    if (cntryCode.equals("1"))
		    {
		        // For country code 1 the area code is returned unchanged.
		        return result;
		    }
        	  // For country code 39 the leading 0 of the area code is kept or added, e.g. "6"
        	  // gives "06".
        	  if (cntryCode.equals("39")) // Italy: the leading 0 of the area code is kept
        	  {
                  if (!areaCode.substring(0,1).equals("0"))
                      result = "0" + areaCode;
                  return result;  
                        
        	  } 
        	  
        	  // remove NDD code
        	  if (cntryCode.length() > 0)
        	  {
        	    sNDD = getNDDFromCntryCode(cntryCode);
        	    if  (sNDD != null && sNDD.length() > 0)
        	    {
                    // An NDD starting with 0 first gets the area code padded to a leading 0, so
                    // with NDD "0" both "20" and "020" come out as "20".
                    if (sNDD.substring(0,1).equals("0"))
                    {    
                        if (!areaCode.substring(0,1).equals("0"))
                            areaCode = "0" + areaCode;
                    }

                    // The NDD is stripped only if the area code starts with it; otherwise the
                    // trimmed area code is returned unpadded.
                    if (areaCode.substring(0,sNDD.length()).equals(sNDD))
                        result = areaCode.substring(sNDD.length());
                } 

            }
        	              
            return result;
        }

		public String getNDDFromCntryCode(String cntryCode)
        {
			// Each "cntrydialing" choice is a comma-separated entry whose second token is the
			// country code and whose seventh token is the NDD.
			String cntryNDD = ""; //NDD code, sample "0", "00" etc...
			PVector vData = null;
			String sData = null;
			String sCountryCode = null;
		    
			vData = ConfigurationChoice.getChoices("cntrydialing");
		    		    
		    if (vData != null)
		    {
		        for (int i = 0; i < vData.size(); i++)
		        {
					sData = (String)vData.get(i);
					StringTokenizer sTokenizer = new StringTokenizer(sData, ",");
		        
		    		if (sTokenizer.nextToken() != null) 
		    		{
		        		sCountryCode = sTokenizer.nextToken();
		        		sCountryCode = sCountryCode.trim();
		        		if (cntryCode.equals(sCountryCode))
		        		{
	                        // Skips tokens three to six; a matching entry needs at least six
	                        // tokens, or nextToken throws NoSuchElementException.
	                        for (int j = 0; j < 4; j++)
	                        {
		                            sTokenizer.nextToken();
	                        }
		                  
	                        if (sTokenizer.hasMoreTokens())
		                    {
	                            cntryNDD = sTokenizer.nextToken();
		                    }
		                    else
		                    {
	                            cntryNDD = "";
		                    }
		        	        // The first matching entry wins; no match, or a matching entry with no
		        	        // seventh token, gives "".
		        	        return cntryNDD;
		        		}
		    		}
		        }
		    }
		    			
		    return cntryNDD;	        
		}
}
