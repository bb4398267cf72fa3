/*
 * Holds a mobile country code, a mobile area code and a slot number on top of the contact fields
 * inherited from EntryInfo. A copy constructor assigns each field from another instance. The
 * mobile setters normalise input so the stored value is either a trimmed string or null, and the
 * getters turn null into "".
 */
package rallavex.directory.local;

import rallavex.directory.EntryInfo;

public class LocalEntryInfo extends EntryInfo 
{   
    
    /**
     * Null means unset, and the getters report that as "".
     */
    private String m_mobileCountryCode  = null;
    private String m_mobileAreaCode     = null;
    /**
     * This class has no accessor for it, so in this class only the copy constructor changes it.
     */
    private String m_slotNumber         = null;

    private static final boolean DEBUG_OUTPUT = false;

    public LocalEntryInfo ()
    {
        super();
    }

    /*
     * Copy constructor
     */
    public LocalEntryInfo ( LocalEntryInfo aLocalEntryInfo )
    {
        // The source must be non-null, since every field is read from it. Each field is assigned
        // by reference, so any mutable object held in a field is shared with the source.
        super();
        
        m_commURIServerAddress  = aLocalEntryInfo.m_commURIServerAddress;
        m_ipSpeed               = aLocalEntryInfo.m_ipSpeed;
        m_isdnNumbers           = aLocalEntryInfo.m_isdnNumbers;
        m_isdnSpeed             = aLocalEntryInfo.m_isdnSpeed;
        m_mobileAreaCode        = aLocalEntryInfo.m_mobileAreaCode;
        m_mobileCountryCode     = aLocalEntryInfo.m_mobileCountryCode;
        m_mobileNumber          = aLocalEntryInfo.m_mobileNumber;
        m_phoneAreaCode         = aLocalEntryInfo.m_phoneAreaCode;
        m_phoneCountryCode      = aLocalEntryInfo.m_phoneCountryCode;
        m_phoneNumber           = aLocalEntryInfo.m_phoneNumber;
        m_slotNumber            = aLocalEntryInfo.m_slotNumber;
        m_h350OwnerUniqueId     = aLocalEntryInfo.m_h350OwnerUniqueId;
        m_globalDeviceId        = aLocalEntryInfo.m_globalDeviceId;
        m_commURIBaseDN         = aLocalEntryInfo.m_commURIBaseDN;
        m_commURIFilter         = aLocalEntryInfo.m_commURIFilter;
        m_commURIServerAddress  = aLocalEntryInfo.m_commURIServerAddress;
        m_commURIServerPort     = aLocalEntryInfo.m_commURIServerPort;
        m_e164Number            = aLocalEntryInfo.m_e164Number;
        m_email                 = aLocalEntryInfo.m_email;
        m_h323URL               = aLocalEntryInfo.m_h323URL;
        m_ipAddress             = aLocalEntryInfo.m_ipAddress;
        
        m_ipExtensions          = aLocalEntryInfo.m_ipExtensions;
        m_ipSpeed               = aLocalEntryInfo.m_ipSpeed;
        
        m_isdnAreaCode          = aLocalEntryInfo.m_isdnAreaCode;
        m_isdnCountryCode       = aLocalEntryInfo.m_isdnCountryCode;
        m_isdnExtension         = aLocalEntryInfo.m_isdnExtension;
        m_isdnSpeed             = aLocalEntryInfo.m_isdnSpeed;

        m_nicSlotNumbers        = aLocalEntryInfo.m_nicSlotNumbers;
        
        m_sipAddresses          = aLocalEntryInfo.m_sipAddresses;
        m_sipSpeeds             = aLocalEntryInfo.m_sipSpeeds;
     }

    /*
     * Get the mobile country code associated with entry
     */
    public String getMobileCountryCode ()
    {
        // Callers never receive null from this getter; an unset code reads as "".
        return m_mobileCountryCode != null ? m_mobileCountryCode : "";
    }

    /*
     * Set the mobile country code associated with entry
     */
    public void setMobileCountryCode ( String mobileCountryCode )
    {
        // Null or empty input clears the field to null, and other input is trimmed before storage.
        // So " 44 " is kept as "44", while " " becomes "" rather than null.
        if ( ( mobileCountryCode != null ) && ( mobileCountryCode.length() > 0 ) )
            m_mobileCountryCode = mobileCountryCode.trim();
        else
            m_mobileCountryCode = null;
    }

    /*
     * Get the mobile area code associated with entry
     */
    public String getMobileAreaCode ()
    {
        return m_mobileAreaCode != null ? m_mobileAreaCode : "";
    }

    /*
     * Set the mobile area code associated with entry
     */
    public void setMobileAreaCode ( String mobileAreaCode )
    {
        // Follows the same rule as the mobile country code setter: null or empty clears, anything
        // else is trimmed.
        if ( ( mobileAreaCode != null ) && ( mobileAreaCode.length() > 0 ) )
            m_mobileAreaCode = mobileAreaCode.trim();
        else
            m_mobileAreaCode = null;
    }

     /*
        * Constructor
        */
    public LocalEntryInfo(
                            String countryCode,
                            String areaCode,
                            String MobilecountryCode,
                            String MobileareaCode
                        )
    {
        // These four values are stored as given, without the trimming or null-for-empty handling
        // of the setters. A null here still reads as "" through the mobile getters, and all other
        // fields keep their defaults.
        m_phoneCountryCode  = countryCode;
        m_phoneAreaCode     = areaCode;
        m_mobileCountryCode = MobilecountryCode;
        m_mobileAreaCode    = MobileareaCode;
    }

}
