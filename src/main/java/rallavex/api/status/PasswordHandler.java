/*
 * Reports whether the stored password, config var sw, still equals the serial number. The serial
 * number is first put in the form a stored password takes: plain, or passed through a digest when
 * passwords are encrypted.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.util.BigBadMama;

final class PasswordHandler extends DefaultHandler
{
    public String getValue( String sVarName )
    {
        String sResult = "";
        
        // Any name starting with password.isdefault matches in any case; other names return an
        // empty string.
        if( sVarName.toLowerCase().startsWith( "password.isdefault" ) )
        { // default password cases...                    
            sResult = "False";
            final String strPassword;
            final String strSerialNumber;
            // retrieve the password from the configuration
            strPassword = ConfigurationManager.getInstance().getConfigVar( "sw" );
            strSerialNumber = getEncodedSerialNum(); 
            if ( strPassword.equals( strSerialNumber ) )
                return "True";  
        }
        return sResult;
    }

    public String getEncodedSerialNum( )
    {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
        String sSerialNumber = cfgMgr.getConfigVar( "serialnumber" );
        
        // Boolean.getBoolean reads a JVM system property and is true only when it equals true,
        // ignoring case. Otherwise the plain serial number is returned.
        boolean bPWAreEncrypted = Boolean.getBoolean( "rallavex.config.pwencrypted" );
        
        if( !bPWAreEncrypted )
        {
            return sSerialNumber;
        }
        if ( SystemType.getEncryptionStatus() )
        {
            // When encryption is on, securemode selects getSHA1Digest; otherwise getMD5Digest is
            // applied.
            if ( cfgMgr.getConfigVarBoolean( "securemode" ) )
                sSerialNumber = BigBadMama.getSHA1Digest( sSerialNumber );
            else
                sSerialNumber = BigBadMama.getMD5Digest( sSerialNumber );
        }
        return sSerialNumber;
    }
    
} // END CLASS PasswordHandler
