/*
 * Validates the LDAP server address and user domain. The entries for the dummy user id and base DN
 * are copied into the real stored LDAP variables after non-ASCII characters are converted for
 * storage.
 */
package rallavex.configuration;

import rallavex.util.BigBadMama;

final class ConfigLDAP extends ConfigDefaultItem
{
    public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
        if (!super.isValid(sVarName, sVarValue, objUI)) {
            return false;
        }

        boolean bResult = true;
        
        if (sVarName.equalsIgnoreCase("ldapserveraddress")) {
            // An address is accepted if it is either a valid host name or a valid IP address.
            if (!BigBadMama.isValidHostName(sVarValue) && !BigBadMama.validIPAddress(sVarValue)) {
                objUI.showMessage(sVarName, sVarValue, "HOSTNAME_INVALID");
                bResult = false;
            }
        } else if (sVarName.equalsIgnoreCase("userdomain")) {
            if (!BigBadMama.isValidDomainName(sVarValue)) {
                objUI.showMessage(sVarName, sVarValue, "LDAP_PROVISIONING_DOMAIN_N_POPUP");
                bResult = false;
           }
        }

        return bResult;
    }
    
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI) {
        boolean bResult = true;
        
        if (sVarName.equalsIgnoreCase("dummyldapuserid")) {
            String authType = getConfigVar("ldapauthenticationtype");
            sVarValue = BigBadMama.convertNonAsciiToUnicodeForStorage(sVarValue);
            // The authentication type selects the target: NTLM stores to ldapuserid and BASIC to
            // ldapbinddn, while any other type stores nothing.
            if (authType.equalsIgnoreCase("NTLM")) {
                setConfigVar("ldapuserid", sVarValue, true, null);
            } else if (authType.equalsIgnoreCase("BASIC")) {
                setConfigVar("ldapbinddn", sVarValue, true, null);
            }
        } else if (sVarName.equalsIgnoreCase("dummyldapbasedn")) {
            sVarValue = BigBadMama.convertNonAsciiToUnicodeForStorage(sVarValue);
            setConfigVar("ldapbasedn", sVarValue, true, null);
        }
        
        // onChange always reports success, even when nothing was stored.
        return bResult;
    }
 
}
