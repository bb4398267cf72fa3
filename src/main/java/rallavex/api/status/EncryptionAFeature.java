package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;

/**
 * has-encryption: True when the encryption option is enabled on this system.
 */
final class EncryptionAFeature extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        return toBoolean(ConfigurationManager.isEncryptionKeyValidEnabled());
    }
}
