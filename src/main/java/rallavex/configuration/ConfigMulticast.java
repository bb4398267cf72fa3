package rallavex.configuration;

import rallavex.util.BigBadMama;

/**
 * Extend the ConfigDefaultItem object for the multicast settings:
 * validates the audio port and the group address, supplies default
 * values and keeps the video port two above the audio port.
 */
final class ConfigMulticast extends ConfigDefaultItem
{
	/**
	 * Validates the multicast audio port and the multicast group address.
	 */
	public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResult = true;
		
		boolean bPortRangeCheck = false;
		
		// if we are setting the multicast audio transmit port range then check it...
		if(sVarName.equals("multicastaport"))
		    bPortRangeCheck = true;
		
		// check it
		if(bPortRangeCheck)
		{
		    // check for valid port number
		    bResult = isValidFixedPortRange(sVarName,sVarValue,true, objUI);
		}
		
		if(sVarName.equals("multicastaddress"))
		{
			// A value without a dot, including an empty one, is always rejected. A dotted value
			// passes only as a multicast address or as 0.0.0.0.
			if (sVarValue.indexOf(".") >= 0)
			{
				if( (!BigBadMama.isMulticastIPAddress(sVarValue)) &&
				    (!sVarValue.equals("")) && (!sVarValue.equals("0.0.0.0")) )
				{
					objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_MULTICAST_IPADDRESS");
					bResult = false;
				}
			}
			else
			{
				objUI.showMessage(sVarName, sVarValue, "ERROR_INVALID_MULTICAST_IPADDRESS");
				bResult = false;
			}
		}
		return bResult;
	}
	
    /**
     * Checks that the port is a number, contains no '*' or '#', and that
     * the port and the port two above it lie within 1024..49150.
     *
     * @return true if the port is acceptable.
     */
    protected boolean isValidFixedPortRange(String sVarName,String sNewPort,boolean bIsTCPPortRange, IConfigUserFeedback objUI)
    {
        // A null value, or one containing '*' or '#', is rejected without showing any message.
        if((null == sNewPort) || (sNewPort.indexOf('*') >= 0) || (sNewPort.indexOf('#') >= 0))
            return false;
        
        boolean bResult = true;
        
        try
        {
           int nPort   = Integer.parseInt(sNewPort);
		   
		   // The video port is always the audio port plus 2, so the audio port may be at most
		   // 49148. For example, 36000 passes with video 36002, while 49149 fails because 49151
		   // would exceed 49150.
		   if(nPort < 1024 || nPort+2 > 49150)
		   {
			   bResult = false;
		   }
        }
        catch(NumberFormatException expError)
        {
            bResult = false;
        }

        if(!bResult)
        {
            objUI.showMessage(sVarName, sNewPort, "PLEENTPORTNUM");
        }        
        
        return bResult;
    }
	
	/**
	 * Try to retrieve the value of the config variable, if
	 * the value comes back blank then it will show the factory
	 * defaults.  Otherwise use the value that exists on disk.
	 */
	public String get(String sVarName, boolean bDoChecks)
	{
		// get value the usual way, on empty get a default value and store it
		String sValue = super.get(sVarName, bDoChecks);
		if ( (null == sValue) || "".equals(sValue) ) 
		{
			if (sVarName.equals("multicastaddress"))
			{
				// The default address is written through super.set because this class's set only
				// writes multicastaport.
				sValue = "239.0.0.1";
				super.set(sVarName, sValue);
			}
			else if (sVarName.equals("multicastvport"))
			{
			    // its a computed value based on the port range start 	
			    sValue = "36002";
			}
			else if (sVarName.equals("multicastaport"))
			{
				// This default goes through this class's set, so the video default 36002 is also
				// stored.
				sValue = "36000";
				// need to set both ports when default is used
				set(sVarName, sValue);
			}
		}
		return sValue;
	}

	/**
	 * Writes the audio port together with the video port two above it;
	 * other variables are not written here.
	 */
	public boolean set(String sVarName, String sVarValue)
	{
		boolean rt = true;
		
		if ( sVarName.equals("multicastaport") ) 
		{
		    // The video port is written before the audio port, and the result returned is that of
		    // the audio write. A non-numeric value throws NumberFormatException here. Names other
		    // than multicastaport are not written and return true.
		    rt = super.set("multicastvport", ((Integer.parseInt(sVarValue) + 2) + ""));
			rt = super.set(sVarName, sVarValue);
		}
		return rt;
	}
	
	/**
	 * Recomputes the multicast video source when one of the source options changes.
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		if (sVarName.equals("multicastcontentsource")
		  || sVarName.equals("multicastfarsource")
		  || sVarName.equals("multicastnearsource")
		  )
		{
			// All flags are false, so the source is written immediately instead of after the
			// delay.
			ConfigMulticastHelper.getInstance().determineMulticastVideoSource(false, false, false);
		}
		return true;
	}
}
