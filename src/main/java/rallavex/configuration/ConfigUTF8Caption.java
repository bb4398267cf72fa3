package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

/**
 * The top level handler for both text scrollers. This get is attached to both
 * rollingcontenttext and meetingnameconent both use the name string. Since either
 * key in will return the same value for meeting name and rolling string we need
 * to look at the first letter when called with either rollingcontent... or meetingname...
 */
final class ConfigUTF8Caption extends ConfigDefaultItem
{
	
    /** Supports getting the Meeting name and Roling content captions as native strings. */
    public String get(String sVarName, boolean bDoChecks)
	{
		String rc = null;
		
	// Check to see if the caller is looking for the meetingname. 
		if( sVarName.charAt(0) == 'm' )
		{
			sVarName = "meetingnametext";
			// The locale entry wins, and the system entry is the fallback when it is missing or
			// empty.
			rc = Configuration.get(LanguageBuilder.getLocaleFileName(sVarName));

		// If not current language, find the response in the system file.
			if( rc == null || rc.length() == 0 )
				rc = Configuration.get(sVarName);

        // If a string exisits, convert it to a native string.
			if( rc != null && rc.length() > 0 )
				rc = LanguageBuilder.getNativeString(rc);
		}
		else
		{
			sVarName = "rollingcontenttext";
			
		// If not current language, find the response in the system file.
			rc = Configuration.getBigData(LanguageBuilder.getLocaleFileName(sVarName));
			if( rc == null || rc.length() == 0 )
				rc = Configuration.getBigData(sVarName);
			
        // If a string exisits, convert it to a native string.
			if( rc != null && rc.length() > 0 )
				rc = LanguageBuilder.getNativeString(rc);
		}
			
		return rc;
	}
	
	public boolean set(String sVarName, String sVarValue)
	{
		String asciiStr = null;
		String realVarName = null;

		if( sVarName.charAt(0) == 'm' )			
		{	
			sVarName = "meetingnametext";

		// If it is meeting name, we know both system.xml an system.xmlLang will be ascii.
			asciiStr = LanguageBuilder.getAsciiString(sVarValue);
			realVarName = LanguageBuilder.getLocaleFileName(sVarName);
			// The locale and system entries get the same converted value, so a later get finds it
			// in the locale entry first.
			Configuration.set(realVarName, asciiStr);
			Configuration.set(sVarName, asciiStr);
		}	
		else
		{
			sVarName = "rollingcontenttext";

		// If it is rolling content, we know we will be UTF8 in system.xml and ascii in system.xmlLang
            asciiStr = LanguageBuilder.getAsciiString(sVarValue, false);
			realVarName = LanguageBuilder.getLocaleFileName(sVarName);
			Configuration.setBigData(realVarName, asciiStr);
			Configuration.setBigData(sVarName, asciiStr);
		}
				
		// This always reports success.
		return true;
	}
	
}
