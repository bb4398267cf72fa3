package rallavex.directory;

import rallavex.configuration.ConfigurationManager;

/**
 * A collection data of sites.
 */
public class SiteInfo
{
    //attributes
    public String m_strSiteName = null;     
    public int m_nSiteType = 0;             
    public String m_strSiteNumber = null;
    public String m_strServerAddress = null;
    public String m_strUniqueId = null;
    public String m_strDeviceUniqueId = null;
    public String m_strEnglishName = null;
    public String m_strLanguageId = null;  
    public String m_strH350BaseDN = null;
    
    /**
     * Crerate a site object using the given attributes.
     *  
     * @param strSiteName  site name string.
     * @param nSiteType    site type.
     * @param strSiteNumber site numnber string.
     * @param strServerAddress server address string.
     * @param strUniqueId unique id string.
     * @param strDeviceUniqueId device unique id string.
     * @param strEnglishName English name string.
     * @param strLanguageId language id string.
     * @param strH350BaseDN H.350 base DN string.
     */
    public SiteInfo(String strSiteName, int nSiteType, String strSiteNumber,
            String strServerAddress, String strUniqueId, String strDeviceUniqueId,
            String strEnglishName, String strLanguageId, String strH350BaseDN)
    {
        super();
        
        // site name defaults to English name if there's an empty site name
        m_strSiteName = (strSiteName == null || strSiteName.length() == 0) ? strEnglishName : strSiteName;  
        m_nSiteType = nSiteType;
        m_strSiteNumber = strSiteNumber;
        m_strServerAddress = strServerAddress;
        m_strUniqueId = strUniqueId;
        m_strDeviceUniqueId = strDeviceUniqueId;
        m_strEnglishName = strEnglishName;
        m_strLanguageId = strLanguageId;
        m_strH350BaseDN = strH350BaseDN;
    }
    
    /**
     * Get the site name. The English name is used instead when the site's
     * language differs from the configured language.
     * @return the site name to show.
     */
    public String getName()
    {
        // Starts from the stored site name. The constructor already replaced an empty one with the
        // English name, so it is null only when both were missing.
        String strName = m_strSiteName;
        
        // The English name wins only when the language id and English name are both non-empty and
        // the language differs, ignoring case, from the configured "language" value.
        if((m_strLanguageId != null  && m_strLanguageId.length() != 0) && 
           (m_strEnglishName != null && m_strEnglishName.length() != 0) &&
           !m_strLanguageId.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("language")))
        {
            strName = m_strEnglishName;
        }
                 
        return strName;
    }
}
