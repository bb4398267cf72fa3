package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 *  Handles the JITC upgrade checks.
 *  
 *  In secure mode the passwords that are not stored as SHA1 digests
 *  are set again, so that they get encrypted.
 */
final class ConfigJITC extends ConfigDefaultItem
{	
    /**
     * Returns false for any variable other than dojitcupgradechecks (any case); the value is not
     * read.
     */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
    	boolean bResult = true;
    	if (sVarName.equalsIgnoreCase("dojitcupgradechecks"))
    	{
        	doJITCUpgrade(sVarName, sVarValue, objUI);
    	}
        else
        {
            bResult = false;
        }
    	
    	return bResult;
    }
    
    public void doJITCUpgrade(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
        // if we're not in secure mode, there's nothing to do.
        if (!getConfigVarBoolean("securemode"))
        {
        	return;
        }
        
        final String[] sPasswords =
            new String[] {"roomsw",
        				  "sw",
        				  "meetingpassword",
        				  "userpassword0"
        };

        // Passwords already stored as SHA1 digests are skipped, so repeated runs leave them alone.
        // Others are written back unchanged for the password handler to store. A failed write is
        // traced and the loop continues.
        for (int i = 0; i < sPasswords.length; i++)
        {
            String sCurrentPW = getConfigVar(sPasswords[i]);
            if (!BigBadMama.isSHA1Digest(sCurrentPW))
            {
                Trace.traceInfo("Encrypting password field: " + sPasswords[i]);
                if (!setConfigVar(sPasswords[i], sCurrentPW, false, objUI))
                    Trace.traceCritical(this,"Unable to encrypt current password. Check password validation handler");
            }
        }
    }

}
