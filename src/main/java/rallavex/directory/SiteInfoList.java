/*
 * Keeps a list of saved sites as SiteInfo records, loads it from the "selectsite" choice data,
 * where each site is one line of "/~>"-delimited fields, and writes it back in the same layout.
 * readSiteList parses the stored lines into m_vSiteList, and addEntry, delete, deleteEntry and
 * resetList change that list. update saves it through getCurrentData, rebuilds the DirectoryEntry
 * list and posts a refresh message. Only delete and deleteEntry call update themselves, so after
 * addEntry or resetList a caller must call update to persist the change. The DirectoryEntry list
 * comes from getSiteList, which hides type 3 and type 4 sites whose directory service is off, so
 * its positions need not match those of m_vSiteList.
 */
package rallavex.directory;

import java.io.File;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupFrame;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public final class SiteInfoList
{

  /**
   * Integer result codes returned by addEntry(DirectoryEntry); callers compare the returned int
   * against these constants.
   */
  public class AddEntryErrors
  {
    public static final int SUCCESS            = 0;

    public static final int DUPLICATE_ENTRY    = 1;

    public static final int NON_SUPPORTED_ENTRY    = 2;
    public static final int NOT_CAPABLE        = 3;
    public static final int MAX_ENTRIES_REACHED = 4; 
  }

  /**
   * DirectoryEntry objects resolved from the filtered site list by updateDirectoryEntryList. It
   * stays null until that method first runs, and getSpeedDialListEntries hands this same vector
   * out.
   */
  protected PVector m_vDirectoryEntryList;
  /**
   * Every SiteInfo held by this list in stored order, including sites that getSiteList hides; the
   * indexes used by get, delete and getSiteIndex refer to positions in this vector.
   */
  protected PVector m_vSiteList;

  /**
   * Value used for a stored field that is present but empty; the duplicate and delete checks also
   * treat a null device id as this value so that null and empty compare equal.
   */
  private final String STRING_EMPTY = "";

  // Implemented for Singleton
  private static SiteInfoList ms_theInstance = null;

  // Constructor
  public SiteInfoList()
  {
    // Reads the stored sites and builds the entry list straight away.
    this(true);
  }

  // Implemented for Singleton
  public static synchronized SiteInfoList getInstance()
  {
    // Creates the shared instance on first use; the method is synchronized so two threads calling
    // it at the same time cannot both construct one. The constructors stay public, so separate
    // instances with their own lists can still be made.
    if (ms_theInstance == null)
    {
      ms_theInstance = new SiteInfoList();
    }
    return ms_theInstance;
  }

  // Constructor
  public SiteInfoList(boolean bReadList)
  {
    m_vDirectoryEntryList = null;
    m_vSiteList = null;
    //
    // Instantiate site info list
    //
    if (m_vSiteList == null)
    {
      // A new empty vector is created here, so a list built with bReadList false starts empty, and
      // its entry list stays null until updateDirectoryEntryList, resetList or update runs.
      m_vSiteList = new PVector();
    }
    else
    {
      if (m_vSiteList != null && m_vSiteList.size() > 0)
        m_vSiteList.removeAllElements();
    }

    // Reading must come before updateDirectoryEntryList, because the entry list is derived from
    // the sites just read.
    if (bReadList)
    {
      readSiteList();
	    updateDirectoryEntryList();
    }		
  }
  
  
  public PVector getSiteList()
  {
		PVector sites = null;
		if(m_vSiteList != null)
		{
			// Filtering below works on the result of clone rather than on m_vSiteList, so hidden
			// sites remain in the stored list and are still written out by update.
			sites = (PVector) m_vSiteList.clone();
		}
		/**
		 * Filter out PGD and LDAP sites whose service is not enabled
		 */
		if(sites != null)
		{
			boolean removed = false;
			SiteInfo site = null;
			int index = 0;
			// The bound is re-read on each pass because removals shrink the vector, and index only
			// advances when nothing was removed, so the element that slides into a freed slot is
			// checked next. Example: for types [3, 4, 1] with the global directory off and LDAP
			// on, index 0 removes the type 3 site, the type 4 site moves to 0 and is kept, then
			// the type 1 site at 1 is kept and the loop ends at size 2.
			for(int count = sites.size();count > index;count = sites.size()) 
			{
			    site = (SiteInfo) sites.get(index);
			    if(site!=null) {
				removed = false;
				// Type 3 sites depend on the global directory service and type 4 sites on LDAP;
				// every other type is always kept.
				switch(site.m_nSiteType) {
				    case 3: 
					{
					    if(!DirectoryServiceManager.getInstance().isGDSEnabled())
					    {
						removed = true;
						sites.removeElementAt(index);
						// This break leaves the switch, so the per-server check below is skipped
						// once the site is already removed.
						break;
					    }
					    
					    DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
					    // Even with the service enabled, a result of -1 from
					    // isAnyGDSServerEnableChecked hides the site; the service returned for 3
					    // is cast to RallavexGlobalDirectory, so it must be that class.
					    if(ds!=null && ((RallavexGlobalDirectory) ds).isAnyGDSServerEnableChecked() == -1) { 
						removed = true;
						sites.removeElementAt(index);
						break;
					    }
				    }
				    break;
				    case 4:
				    if(!DirectoryServiceManager.getInstance().isLDAPEnabled())
				    {
					removed = true;
					sites.removeElementAt(index);
				    }
				    break;
				    
				}    
			    }
			    
			    // Only advance past a kept element; after a removal the same index now holds the
			    // next site.
			    if(!removed) index++;    
			}
		}
		return sites;
	}

  /*
   * Reads the sites from persistence storage and populates
   * the internal vector. 
   */
  public void readSiteList()
  {
    int cnt = 0;
    boolean bFound = false;

    String item = null;
    String siteName = null;
    String siteType = null;
    String siteNumber = null;
    SiteInfo siteInfo = null;
    String serverAddress = null;
    String uniqueId = null;
    String deviceId = null;
    String strToken = null;
    String englishName = null;
    String languageId = null;
    String h350BaseDN = null;

    // numeric site type parsed from the choice file
    int type = 0;
	
    // The same choice name "selectsite" is used by update when saving, and the recovery path below
    // works on the file that SystemPath gives for "selectsite.choice".
    ConfigurationChoice selectSite = new ConfigurationChoice("selectsite");
    if (null != selectSite)
    {
      try
      {
        // Clearing first makes a repeated read replace the list instead of appending to it.
        if((m_vSiteList != null) && (m_vSiteList.size() > 0))
          m_vSiteList.removeAllElements();

        // getFirst starts the walk and getNext continues it, so the calls must stay in this order,
        // one per choice.
        for (int index = 0; index < selectSite.getNumChoices(); index++)
        {
          // keep track of number of choices read from choicefile
          cnt++;

          // get the first element in the list, then the next element on each later pass
          item = (index == 0) ? selectSite.getFirst() : selectSite.getNext();

          // check if non-empty string
          if (null != item && 0 != item.length()) 
          {
            int currentIndex = 0;
            int nextIndex = 0;
				
            // A line holds up to nine fields in this order: site name, type, number, server
            // address, unique id, device id, English name, language id and H.350 base DN, each
            // separated by "/~>". Example: "Room/~>1/~>1234/~>srv/~>uid" gives name "Room", type
            // 1, number "1234", server "srv", unique id "uid", and the last four fields null.
            currentIndex = item.indexOf("/~>");
            // A line starting with the delimiter has an empty site name.
            if (currentIndex == 0)
            {
              siteName = STRING_EMPTY;
            }
            else if (currentIndex == -1)
            {
              // A line with no delimiter at all cannot hold a type, so it is skipped and nothing
              // is added for it.
              Trace.traceDebug(this, "Invalid line in the choicefile: " + item);
              continue;
            }
            else
            {
              // The stored name is passed through BigBadMama.getNativeString before use;
              // getCurrentData passes names through LanguageBuilder.getAsciiString on the way out.
              siteName = item.substring(0, currentIndex);
              siteName = BigBadMama.getNativeString(siteName);
            }

            currentIndex += ("/~>").length();
            // Searching from just past the first delimiter finds the end of the type field.
            nextIndex = item.indexOf("/~>", currentIndex);

            if (nextIndex == 0)
            {
              siteType = STRING_EMPTY;
            }
            else if (nextIndex == -1)
            {
              Trace.traceDebug(this, "Invalid line in the choicefile: " + item);
              continue;
            }
            else
            {
              // The type text is turned into the int stored on SiteInfo; two delimiters in a row
              // leave siteType empty, and the check before creating the SiteInfo then drops the
              // whole line.
              siteType = item.substring(currentIndex, nextIndex);
              type = rallavex.util.Math.atoi(siteType);
            }

            currentIndex = nextIndex + ("/~>").length();
            nextIndex = item.indexOf("/~>", currentIndex);

            // Adjacent delimiters give an empty site number, while a missing delimiter after it
            // skips the line: each of the first four fields needs a closing delimiter.
            if (nextIndex == currentIndex)
            {
              siteNumber = STRING_EMPTY;
            }
            else if (nextIndex == -1)
            {
              Trace.traceDebug(this, "Invalid line in the choicefile: " + item);
              continue;
            }
            else
            {
              siteNumber = item.substring(currentIndex, nextIndex);
            }
				
            currentIndex = nextIndex + ("/~>").length();
            nextIndex = item.indexOf("/~>", currentIndex);

            // Same rule for the server address: empty between adjacent delimiters, and the line is
            // skipped when no delimiter follows.
            if (nextIndex == currentIndex)
            {
              serverAddress = STRING_EMPTY;
            }
            else if (nextIndex == -1)
            {
              Trace.traceDebug(this, "Invalid line in the choicefile: " + item);
              continue;
            }
            else
            {
              serverAddress = item.substring(currentIndex, nextIndex);
            }
				
            currentIndex = nextIndex + ("/~>").length();
            nextIndex = item.indexOf("/~>", currentIndex);

            // From the unique id on, fields are optional: a missing delimiter means this field
            // runs to the end of the line and is the last one read.
            if (nextIndex == 0)
            {
              uniqueId = STRING_EMPTY;
            }
            else if (nextIndex == -1)
            {
              uniqueId = item.substring(currentIndex);
            }
            else
            {
              uniqueId = item.substring(currentIndex, nextIndex);
            }

            // Reset for each line, so values from the previous line never carry over into fields
            // this line does not have.
            deviceId = null;
            englishName = null;
            languageId = null;
            h350BaseDN = null;
            // An optional field is parsed only if the previous search found another delimiter;
            // once a search returns -1, every later field stays null.
            if(nextIndex > 0)
            {
              currentIndex = nextIndex + ("/~>").length();
              nextIndex = item.indexOf("/~>", currentIndex);
              if (nextIndex == 0)
              {
                deviceId = STRING_EMPTY;
              }
              else if (nextIndex == -1)
              {
                // The device id is neither trimmed nor turned into null when empty, unlike the
                // three fields that follow it.
                deviceId = item.substring(currentIndex);
              }
              else
              {
                deviceId = item.substring(currentIndex, nextIndex);
              }
            }

            if(nextIndex > 0 )
            {
              currentIndex = nextIndex + ("/~>").length();
              nextIndex = item.indexOf("/~>", currentIndex);
              if (nextIndex == 0)
              {
                englishName= null;
              }
              else if (nextIndex == -1)
              {
                englishName= item.substring(currentIndex).trim();
              }
              else
              {
                englishName= item.substring(currentIndex, nextIndex).trim();
              }
              // Blank English names become null, so getList sees no English name and shows the
              // native name.
              if(englishName != null && englishName.length() == 0)
                englishName = null;
            }

            if(nextIndex > 0 )
            {
              currentIndex = nextIndex + ("/~>").length();
              nextIndex = item.indexOf("/~>", currentIndex);
              if (nextIndex == 0)
              {
                languageId = null;
              }
              else if (nextIndex == -1)
              {
                languageId= item.substring(currentIndex).trim();
              }
              else
              {
                languageId= item.substring(currentIndex, nextIndex).trim();
              }
              if(languageId != null && languageId.length() == 0)
                languageId = null;
            }
			  
            // The base DN is the last field; any text after a further delimiter is ignored.
            if(nextIndex > 0 )
            {
              currentIndex = nextIndex + ("/~>").length();
              nextIndex = item.indexOf("/~>", currentIndex);
              if (nextIndex == 0)
              {
                h350BaseDN = null;
              }
              else if (nextIndex == -1)
              {
                h350BaseDN= item.substring(currentIndex).trim();
              }
              else
              {
                h350BaseDN= item.substring(currentIndex, nextIndex).trim();
              }
              if(h350BaseDN != null && h350BaseDN.length() == 0)
                h350BaseDN = null;
            }

            // Only lines with a non-empty type field become entries.
            if(siteType.length() > 0 && m_vSiteList != null) 
            {
              // Create a SiteInfo object and add it to the sitelist vector
              siteInfo = new SiteInfo(siteName,
                                      type,
                                      siteNumber,
                                      serverAddress,
                                      uniqueId,
                                      deviceId,
                                      englishName,
                                      languageId,
                                      h350BaseDN);
              // The parsed site is appended in file order, so positions in m_vSiteList follow the
              // order of the stored lines.
              m_vSiteList.add(siteInfo);
            }
          }
        }
      }
      catch (Exception e)
      {
        // On any exception, entries already added before the failure stay in m_vSiteList, while
        // the stored file is deleted and generated again through BigBadMama.generateFile with null
        // as its second argument.
        File f;
        String fileName = SystemPath.getPath("selectsite.choice");
				
        f = new File(fileName);
				
        // Any kind of exception encountered while reading the data should delete
        // the choicefile and regenerate it.
        try
        {
          if (!f.delete());
          BigBadMama.generateFile(fileName, null);
        }
        catch (SecurityException se)
        {
          // A SecurityException from deleting or generating the file is only traced; the method
          // still returns normally.
          Trace.traceError(this, "readConfigFile(): " + se.toString() + " deleting" + f.getAbsolutePath());
        }
      }
    }
  }

  /*
   * Builds a ListSource of site names using the data from m_vSiteList
   */
  public ListSource getList()
  {
    ListSource list;

    // Returns null rather than an empty ListSource when there are no sites, so callers must check
    // for null. It walks the whole m_vSiteList, not the filtered copy, so item i corresponds to
    // get(i).
    if (m_vSiteList != null && m_vSiteList.size() > 0 )
    {
      list = new ListSource();
      String nativeString = null;
	    for (int i=0; i< m_vSiteList.size();i++)
	    {
        nativeString = ((SiteInfo)m_vSiteList.get(i)).m_strSiteName;
        String englishName= ((SiteInfo)m_vSiteList.get(i)).m_strEnglishName;
        String languageId= ((SiteInfo)m_vSiteList.get(i)).m_strLanguageId;
        String strName = nativeString;
        // Show the english name for entries whose language differs from the configured language
    		if (languageId != null && englishName != null)
    		{
    		   // The English name replaces the native one only when both an English name and a
    		   // language id are stored and that language differs, ignoring case, from the
    		   // "language" configuration value. Example: language id "fr" with configured "en"
    		   // shows the English name, while "EN" against "en" keeps the native name.
    		   if(!languageId.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("language")) )
    		     strName = englishName;
    		}
		    list.addData(strName);
	    }
	    return list;
    }
    return null;
  }
    
  public String getListForWeb()
  {
    // All sites are serialized into one string, records joined by "|", each in the field layout
    // readSiteList parses; an empty or null list gives "".
    StringBuffer strSiteList = new StringBuffer(0);
    if (null != m_vSiteList && m_vSiteList.size() > 0)
    {
      for (int i = 0; i< m_vSiteList.size();i++)
      {
        if (0 != i)
        {
          strSiteList.append("|");
        }
        // replace the backslash character for storing purpose in site.choice.
        // Encode the site name before storing it in choice file.
         strSiteList.append(BigBadMama.replaceString(BigBadMama.convertNonAsciiToUnicodeForStorage(((SiteInfo)m_vSiteList.get(i)).m_strSiteName),"\\", "\\\\"));
        strSiteList.append("/~>");
        strSiteList.append(String.valueOf(((SiteInfo)m_vSiteList.get(i)).m_nSiteType));
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber);
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress);
        // Both branches append the delimiter, so a null optional field becomes empty and every
        // record carries all nine fields. Example: a site with only the first four fields set ends
        // "/~>srv/~>/~>/~>/~>/~>".
        if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null) {
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId);
        } else {
        strSiteList.append("/~>");
        }
        if(((SiteInfo)m_vSiteList.get(i)).m_strDeviceUniqueId != null) {
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strDeviceUniqueId);
        } else {
        strSiteList.append("/~>");
        }
        if(((SiteInfo)m_vSiteList.get(i)).m_strEnglishName != null ) {
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strEnglishName);
        } else {
        strSiteList.append("/~>");
        }
        if(((SiteInfo)m_vSiteList.get(i)).m_strLanguageId != null ) {
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strLanguageId);
        } else {
        strSiteList.append("/~>");
        }
        if(((SiteInfo)m_vSiteList.get(i)).m_strH350BaseDN != null ) {
        strSiteList.append("/~>");
        strSiteList.append(((SiteInfo)m_vSiteList.get(i)).m_strH350BaseDN);
        } else {
        strSiteList.append("/~>");
        }
      }
    }
    return strSiteList.toString();
  }

  /*
   * Return the SiteInfo object at given index
   */
  public SiteInfo get(int index)
  {
    // An index equal to or larger than the size gives null instead of an exception.
    if (m_vSiteList != null && m_vSiteList.size() > index)
      return (SiteInfo)m_vSiteList.get(index);
    else
      return null;
  }

  /*
   * This method creates a SiteInfo object and adds it to the vector(m_vSiteList)
   */
  public boolean addEntry(String strSiteName, int type, String strSiteNumber, String strSiteServerAddress, String strUniqueId, String strDeviceId, String strEnglishName, String strLanguageId, String strH350BaseDN)
  {
    // rc is never changed, so this method returns true even when the names are empty and nothing
    // is added.
    boolean rc = true;
    // An entry is added when either the site name or the English name is non-empty; there is no
    // duplicate check and nothing is saved until update is called.
    if (strSiteName != null && strSiteName.length() > 0 || strEnglishName != null && strEnglishName.length() > 0)
    {
      Trace.traceDebug(this, "addEnty() : adding site to list " + strSiteName  + ", " + type + ", " + 
                       strSiteNumber + ", " + strSiteServerAddress + ", " + strUniqueId);

      SiteInfo siteInfo = new SiteInfo(strSiteName, type, strSiteNumber, strSiteServerAddress, strUniqueId, strDeviceId, strEnglishName, strLanguageId,strH350BaseDN);
      if(m_vSiteList != null) 
         m_vSiteList.add(siteInfo);
    }  
		
    return rc;
  }

  /*
   * This method creates a SiteInfo object and adds it to the vector(m_vSiteList)
   */
  public int addEntry(DirectoryEntry de)
  {
    // A null entry counts as SUCCESS even though nothing is added.
    if (null == de)
      return AddEntryErrors.SUCCESS;
		
    String siteName = null;
    String siteType = null;
    String siteNumber = STRING_EMPTY;
    String serverAddress = null;
    String uniqueId = null;
    String deviceId = STRING_EMPTY;
    String englishName = null;
    String languageId = null;
	String h350BaseDN = null;
    int type = 0;
    boolean found = false;
    NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();

    // Refresh the LDAP dialing information of the entry
    DirectoryServiceManager.getInstance().updateLDAPDialingInformation(de, null, false, 0, 1);
    // Entries with sub-entry type 10 or 6 are refused after showing the translated "DENIED"
    // message box.
    if(de != null && (de.getSubEntryType() == 10 || de.getSubEntryType() == 6) )
    {
      PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DENIED"),
                                            null,PopupFrame.getInstance().getDefaultTimeout());
      return AddEntryErrors.NON_SUPPORTED_ENTRY;
    }
    // Set the english name
    String id = de.getUniqueID();
    uniqueId=id;
    englishName=de.getName();
    languageId=de.getLanguageId();
    // Only the first communication URI base DN, index 0, is stored.
    h350BaseDN = de.getCommURIBaseDN(0);

    if(id != null && id.length() > 0)
    {
      // A non-empty id is split through DirectoryServiceManager into an enterprise unique id and a
      // device id; a null device id becomes empty so it compares equal to a stored null. With a
      // null or empty id, uniqueId keeps that value and the duplicate check below is skipped.
      uniqueId = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(id,de.getSubEntryType());
      deviceId = DirectoryServiceManager.getInstance().getDeviceUniqueId(id,de.getSubEntryType());
      deviceId = (deviceId==null) ? STRING_EMPTY : deviceId;
    }
    //
    // Check for duplicate entries: same enterprise unique id and same device unique id
    //

    if(uniqueId != null && uniqueId.length() > 0)
    {
      // A duplicate needs the same enterprise id and the same device id, both compared ignoring
      // case; stored sites without a unique id never count as duplicates.
      if(null != m_vSiteList)
      {
        SiteInfo siteInfo = null;
        String strDeviceuniqueId = null;

        for (int i = 0; i < m_vSiteList.size(); i++)
        {

          siteInfo = (SiteInfo)m_vSiteList.get(i);
          if (siteInfo != null && siteInfo.m_strUniqueId != null && siteInfo.m_strUniqueId.length()>0)
          {
            strDeviceuniqueId = siteInfo.m_strDeviceUniqueId;
            strDeviceuniqueId = (strDeviceuniqueId == null) ? STRING_EMPTY : strDeviceuniqueId;
            if (siteInfo.m_strUniqueId.equalsIgnoreCase(uniqueId) && strDeviceuniqueId.equalsIgnoreCase(deviceId))
            {
              Trace.traceInfo(this, "addEntry() : Entry already exists");
              return AddEntryErrors.DUPLICATE_ENTRY;
            }
          }
        }
      }
    }
    // Multisite entries take the fixed number "Multisite", which siteExists and getSiteIndex look
    // for, skip the call type search and can never be reported as NOT_CAPABLE.
    if(de.isMultiSiteEntry()) {
      siteNumber = "Multisite";
    } else {
      // Supported call types are tried in their returned order and the first one that yields a
      // non-empty number wins; a type whose dialing capability is off, or whose address is
      // missing, falls through to the next type.
      PVector callTypes = DirectoryDialing.getInstance().getSupportedCallType(de);
      if (callTypes != null && callTypes.size() > 0)
      {
        int callType = -1;
        String ipAddress;
        String ipExtension;
        String sipAddress;
        String isdnNumber;
        String phoneNumber;
        String mobileNumber;
        for(int i=0;i< callTypes.size();i++)
        {
          // Each call type is expected as a numeric string; a non-numeric one makes parseInt throw
          // out of addEntry.
          callType = Integer.parseInt((String)callTypes.get(i));
          switch(callType) 
          {
            case 1:
              if(SystemSetting.canDialSIP()) {
                sipAddress = de.getSIPAddress(0);
                if(sipAddress != null && sipAddress.length() > 0 ) {
                  found = true;
                  siteNumber = sipAddress;
                }
              }
              break;
            case 0:
              // An IP address is preferred over an IP extension; the extension is used only when
              // no address is set.
              if(SystemSetting.canDialH323()) {
                //make sure we can dial it before we accept it
                ipAddress = de.getIPAddress();
                ipExtension = de.getIPExtension(0);
                if(ipAddress != null && ipAddress.length() > 0 ) {
                  found = true;
                  siteNumber =  ipAddress;
                  break; // break out of switch
                } else if(ipExtension != null && ipExtension.length() > 0 ) {
                  found = true;
                  siteNumber = ipExtension;
                }
              }
              break;

          // Types 2 and 6 both use the normalized ISDN number built from prefix, country code,
          // area code and number.
          case 2:
          case 6:
                if (SystemSetting.canDialH320())
                {
                  isdnNumber = normalizationClassInstance.normalizeNumberToCall(de.getNetworkPrefix(),
                                                                                de.getISDNCountryCode(),
                                                                                de.getISDNAreaCode(),
                                                                                de.getISDNNumberA());

                  if (isdnNumber != null && isdnNumber.length() > 0)
                  {
                    found = true;
                    siteNumber =  isdnNumber;
                  }
                }
                break;

            // Gateway numbers are the dialable number, then "##", then the IP extension, using the
            // ISDN number when H.320 dialing is possible and otherwise the IP address when H.323
            // is. Example: ISDN number "5551234" and extension "77" give "5551234##77". Without an
            // extension nothing is found for this type.
            case 4:
              if(SystemSetting.canDialIPGateway()) {
                ipExtension = de.getIPExtension(0);
                if(ipExtension != null && ipExtension.length() > 0 ) {
                  // number, "##" delimiter, then the extension
                  if(SystemSetting.canDialH320()) { 
            		isdnNumber = normalizationClassInstance.normalizeNumberToCall(de.getNetworkPrefix(), de.getISDNCountryCode(),
                   		de.getISDNAreaCode(), de.getISDNNumberA());
            		if(isdnNumber != null && isdnNumber.length() > 0 ) {
		              found = true;
		              siteNumber = isdnNumber + "#" + "#" + ipExtension;
            		}
                  } else if(SystemSetting.canDialH323()) {
            		  ipAddress = de.getIPAddress();
            		  if(ipAddress != null && ipAddress.length() > 0 ) {
		              found = true;
		              siteNumber = ipAddress + "#" + "#" + ipExtension;
            		  }
                  }
                }
              }
              break;

            case 5:
              if(SystemSetting.canDialH320Gateway()) {
                isdnNumber = normalizationClassInstance.normalizeNumberToCall(de.getNetworkPrefix(), de.getISDNCountryCode(),
                                                                  de.getISDNAreaCode(), de.getISDNNumberA());

                if(isdnNumber != null && isdnNumber.length() > 0) {
                  found = true;
                  siteNumber = isdnNumber;
                }
              }
              break;

            // Voice types 7 and 105 use the normalized phone number, or the mobile number when
            // there is no phone number.
            case 7:
            case 105:
              if(SystemSetting.canDialVoice()) {
                // use the phone number, or the mobile number if there is none
                phoneNumber = normalizationClassInstance.normalizeNumberToCall(null,
                                                                    de.getPhoneCountryCode(),
                                                                    de.getPhoneAreaCode(),
                                                                    de.getPhoneNumber());

                if (phoneNumber != null && phoneNumber.length() > 0) {
                  found = true;
                  siteNumber = phoneNumber;
                }

                // siteNumber can only be non-empty here if the phone number was just found,
                // because any earlier call type that set it would already have ended the loop.
                if(siteNumber == null || siteNumber.length() == 0) {
                  mobileNumber = normalizationClassInstance.normalizeNumberToCall(null,
                                                                      de.getMobileCountryCode(),
                                                                      de.getMobileAreaCode(),
                                                                      de.getMobileNumber());

                  if (mobileNumber != null && mobileNumber.length() > 0) {
                    found = true;
                    siteNumber = mobileNumber;
                  }
                }
              }
              break;
          default:
              break;
          }
          // Stopping at the first success keeps the earliest supported call type as the stored
          // number.
          if(found) {
            break; //break out of for loop
          }
        }
      }
    }

    // No usable number for a non-multisite entry means the entry cannot be dialed, so nothing is
    // added.
    if(!found && !de.isMultiSiteEntry())
    {
      return AddEntryErrors.NOT_CAPABLE;
    }
    
    siteName = de.getDisplayName(true,true);
	
    // Type 2 entries are stored under their entry type and all others under their sub-entry type;
    // siteExists and getSiteIndex accept a match on either.
    if(de.getEntryType() == 2){
      type = de.getEntryType();
    }else
      type = de.getSubEntryType();
    
    serverAddress = de.getServerAddress();
    
    Trace.traceDebug(this, "SiteInfoList.addEnty(): adding site to list " + siteName  + ", " + siteType + ", " + siteNumber + ", " + serverAddress+ ", " +uniqueId+", "+deviceId);
    
    SiteInfo siteInfo = new SiteInfo(siteName, type, siteNumber, serverAddress, uniqueId,deviceId,englishName,languageId, h350BaseDN);
    
    // The new site exists only in memory until update saves it, and the entry list is not rebuilt
    // here either.
    if(m_vSiteList != null) 
      m_vSiteList.add(siteInfo);

    return AddEntryErrors.SUCCESS;
  }
  
  private PVector getCurrentData() {
	  // Produces one string per site in the same field layout as getListForWeb, but names go
	  // through LanguageBuilder.getAsciiString and there is neither "|" joining nor backslash
	  // doubling; an empty list gives an empty vector.
	  PVector siteList = new PVector();
	  if ((m_vSiteList != null) && (m_vSiteList.size() > 0))
      {
          String nativeName = null;
          String site = null;
          SiteInfo siteInfo = null;
          for (int i=0; i< m_vSiteList.size();i++)
          {  
            siteInfo = (SiteInfo)m_vSiteList.get(i) ;
            nativeName = siteInfo.m_strSiteName;
            nativeName = LanguageBuilder.getAsciiString(nativeName);
            //add site name and site type and site number 
            site = nativeName + "/~>" + 
                String.valueOf(siteInfo.m_nSiteType) + "/~>" + 
                siteInfo.m_strSiteNumber + "/~>" +
                siteInfo.m_strServerAddress;
            //unique id
            if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null)
              site = site  + "/~>"  + siteInfo.m_strUniqueId  ;
            else
              site +=  "/~>";
            //device id
            if(((SiteInfo)m_vSiteList.get(i)).m_strDeviceUniqueId != null)
              site = site + "/~>" +  siteInfo.m_strDeviceUniqueId  ;
            else
              site +=  "/~>";
            //english name
            if(((SiteInfo)m_vSiteList.get(i)).m_strEnglishName != null )
              site = site  + "/~>" + siteInfo.m_strEnglishName;
            else
              site += "/~>";
            //language
            if(((SiteInfo)m_vSiteList.get(i)).m_strLanguageId != null )
              site = site  + "/~>" + siteInfo.m_strLanguageId;
            else
              site += "/~>";
            //base dn
            if(((SiteInfo)m_vSiteList.get(i)).m_strH350BaseDN != null ) 
              site = site  + "/~>" +siteInfo.m_strH350BaseDN;
            else
                site += "/~>";
            Trace.traceDebug(this, "SiteInfoList.getCurrentData(): "+site);
            //add to config file
            siteList.add(site);     
          }
        }
  	return siteList;
  }
  
  
  public void update()
  {
    // The order is save, then rebuild the entry list, then post the message, so listeners
    // receiving the refresh see the rebuilt entries.
    Trace.traceDebug(this, "SiteInfoList.update(): Calling ConfigurationChoice.saveChoices()");
    ConfigurationChoice.saveChoices("selectsite", getCurrentData());

    //Refresh the directory entry list
    updateDirectoryEntryList();

    String data = "REFRESH_SITE_LIST";
    // The message carries the text "REFRESH_SITE_LIST" as its data and is delivered through
    // MessageRegistrar.post.
    Message messageNew = MessageFactory.getInstance().getMessage(2, 9, data);
    MessageRegistrar.getInstance().post(messageNew);
  }

  /*
   * This method uses the parameter to delete an element from the vector
   */

  public void delete(int index)
  {
    // An index beyond the end is ignored, but update still runs, so the list is saved and a
    // refresh is posted either way.
    if (index < m_vSiteList.size()) 
    {
      m_vSiteList.removeElementAt (index);
    }

    update();//persist
  }

  /*
   * This method deletes matching entry 
   */
  public void deleteEntry(String strUniqueId, int type)
  {
    // A null id removes nothing and triggers no save.
    if(strUniqueId != null)
    {
      SiteInfo siteInfo = null;
      String strDeviceuniqueId = null;

      String id = strUniqueId;
      // The id is split exactly as addEntry does, so a site added from an entry can be found again
      // from that entry's id and type.
      strUniqueId = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(strUniqueId,type);
      String strDeviceId = DirectoryServiceManager.getInstance().getDeviceUniqueId(id,type);
      strDeviceId = (strDeviceId==null) ? STRING_EMPTY : strDeviceId;
      for (int i = 0; i < m_vSiteList.size(); i++)
      {
        siteInfo = (SiteInfo)m_vSiteList.get(i);
        strDeviceuniqueId = siteInfo.m_strDeviceUniqueId;
        strDeviceuniqueId = (strDeviceuniqueId == null) ? STRING_EMPTY : strDeviceuniqueId;
        // The unique id is compared case-sensitively here, while addEntry's duplicate check
        // ignores case; device ids are compared ignoring case in both.
        if (siteInfo.m_strUniqueId != null && siteInfo.m_strUniqueId.equals( strUniqueId) && strDeviceuniqueId.equalsIgnoreCase(strDeviceId))
        {
          // Each match is removed, and each delete saves and posts a refresh, so n matches give n
          // saves. The decrement re-checks the slot the next site slid into.
          delete(i);
          i--;
        }
      }
    }
  }
	
	
  /*
   * Returns size of list
   */
  public int size()
  {
    // A null site list counts as size 0.
    int nSize = 0;
    if (m_vSiteList != null )
    {
      nSize = m_vSiteList.size();
    }
    return nSize;
  }
	
  /*
   * Does this site list entry exists?
   */
  public boolean siteExists(DirectoryEntry de) 
  {
    boolean bRC = false;
    if(null != de)
    {
		
      int siteType = -1;
      String uniqueId = null;
      String deviceId= null;
      if (m_vSiteList != null && m_vSiteList.size() > 0) 
      {
        // The loop stops at the first match. A candidate must have the entry's display name,
        // compared ignoring case, and a stored type equal to the entry's type or its sub-entry
        // type.
        for (int i = 0; i< m_vSiteList.size() && (bRC == false); i++) 
        {
          siteType = ((SiteInfo)m_vSiteList.get(i)).m_nSiteType;
          // display names might be same for different entry types
          if( de.getDisplayName(false).equalsIgnoreCase(((SiteInfo)m_vSiteList.get(i)).m_strSiteName)
        		  && (siteType==de.getEntryType() || siteType==de.getSubEntryType())) {

        	  /**
        	   * compare SiteNumber of multisite entry
        	   */
        	  if(de.isMultiSiteEntry() && ((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber.equals("Multisite"))
        		  return true;

        	  // Types 1 and 3 need the same server address and then match on unique id, type 2
        	  // matches on number only, type 4 needs the server address and a combined id, and any
        	  // other type never matches.
        	  switch(siteType) 
        	  {
        	  	case 1:  
        	  	case 3:
        	  		// When a unique id is stored it alone decides, with an exact comparison; only
        	  		// sites stored without one fall back to matchNumber.
        	  		if(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress.equals(de.getServerAddress()) ) {

        	  			if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null) {
        	  				uniqueId = ((SiteInfo)m_vSiteList.get(i)).m_strUniqueId;
        	  				if(uniqueId.equals(de.getUniqueID()))  
        	  					bRC =  true;
        	  				// This break leaves the switch, so the number match below is not tried
        	  				// for sites that have a unique id.
        	  				break;

        	  			}	// do a match of numbers if there is no unique id

        	  			bRC = matchNumber(de,((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber);
        	  		}
        	  		break;
        	  	case 2:
        	  		bRC = matchNumber(de,((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber);
        	  		break;
        	  	case 4:
        	  		if(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress.equals(de.getServerAddress()) ) {

        	  			/**
        	  			 * The entry's unique id carries the device id after a "$?^" separator
        	  			 */
        	  			if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null) {
        	  				uniqueId = ((SiteInfo)m_vSiteList.get(i)).m_strUniqueId;
        	  				deviceId = ((SiteInfo)m_vSiteList.get(i)).m_strDeviceUniqueId;

        	  				// Type 4 entries carry the device id inside their own unique id, so
        	  				// the stored parts are rejoined as unique id plus "$?^" plus device id
        	  				// before comparing; for example "u1" and "d1" become "u1$?^d1", while
        	  				// an empty device id leaves "u1" alone.
        	  				if(deviceId!=null && deviceId.length()>0)
        	  					uniqueId += "$?^"+deviceId;

        	  				if(uniqueId.equals(de.getUniqueID()))  
        	  					bRC =  true;
        	  				break;

        	  			}	// do a match of numbers if there is no unique id
        	  			bRC = matchNumber(de,((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber);
        	  		}
        	  		break;
        	  }
          }
        }
      }
    }
    return bRC;
  }
	
  /**
   * Only the first non-empty kind of address is compared, in the order IP address, IP extension,
   * ISDN number, phone number, mobile number. Example: an entry with both an IP address and a
   * phone number only matches a stored number equal to its IP address, even when the phone number
   * equals it. A null or empty stored number never matches.
   */
  private boolean matchNumber(DirectoryEntry de, String number) {
    boolean rc = false;
    if(de!=null && number != null && number.length() > 0) {
      String ipAddress = de.getIPAddress();
      String ipExtension = de.getIPExtension(0);
      String isdnNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(de.getNetworkPrefix(),
                                                                                       de.getISDNCountryCode(),
                                                                                       de.getISDNAreaCode(),
                                                                                       de.getISDNNumberA());
      String phoneNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(null,
                                                                             de.getPhoneCountryCode(),
                                                                             de.getPhoneAreaCode(),
                                                                             de.getPhoneNumber());
      String mobileNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(null,
                                                                             de.getMobileCountryCode(),
                                                                             de.getMobileAreaCode(),
                                                                             de.getMobileNumber());

      if(ipAddress != null && ipAddress.length() > 0 ) {
        if(ipAddress.equals(number)) {
          rc = true;
        }
      } else if(ipExtension != null && ipExtension.length() > 0 ) {
        if(ipExtension.equals(number)) {
          rc = true;
        }
      } else if(isdnNumber != null && isdnNumber.length() > 0 ) {
        if(isdnNumber.equals(number)) {
          rc = true;
        }
      } else if(phoneNumber != null && phoneNumber.length() > 0 ) {
        if(phoneNumber.equals(number)) {
          rc = true;
        }
      }else if( mobileNumber != null && mobileNumber.length() > 0 ) {
    	  if(mobileNumber.equals(number)) {
    		  rc = true;
    	  }
      }
    }
    return rc;
  }
  /*
   * Finds the index of the site list entry, if it exists
   */
  public int getSiteIndex(DirectoryEntry de) 
  {
    // Uses the same matching rules as siteExists, but the loop does not stop, so the last matching
    // index is returned; a multisite match returns its index at once, and -1 means no match.
    int index = -1;
    if(null != de)
    {

      int siteType = -1;
      String uniqueId = null;
      String deviceId = null;

      if (m_vSiteList != null && m_vSiteList.size() > 0) 
      {
        for (int i = 0; i < m_vSiteList.size(); i++) 
        {
          siteType = ((SiteInfo)m_vSiteList.get(i)).m_nSiteType;
          // display names might be same for different entry types
          if (de.getDisplayName(false).equalsIgnoreCase(((SiteInfo)m_vSiteList.get(i)).m_strSiteName) && 
            (siteType == de.getEntryType() || siteType == de.getSubEntryType())) 
          {

        	  /**
        	   * compare SiteNumber of multisite entry
        	   */
        	  if(de.isMultiSiteEntry() && ((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber.equals("Multisite"))
        		  return i;

          	switch (siteType) 
          	{
          		case 1:  
          		case 3:
          			if(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress.equals(de.getServerAddress()) ) 
          			{

          				if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null) 
          				{
          					uniqueId = ((SiteInfo)m_vSiteList.get(i)).m_strUniqueId;

          					if( uniqueId.equals(de.getUniqueID()))  
          						index =  i;
          					break;
          				}

          				if(matchNumber(de, ((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber)) 
          					index = i;
          			}
          			break;
          		case 2:
          			if(matchNumber(de, ((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber)) 
          				index = i;
          			break;
          		case 4:
          			if(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress.equals(de.getServerAddress()) ) 
          			{

          				/**
          				 * The entry's unique id carries the device id after a "$?^" separator
          				 */
          				if(((SiteInfo)m_vSiteList.get(i)).m_strUniqueId != null) 
          				{
          					uniqueId = ((SiteInfo)m_vSiteList.get(i)).m_strUniqueId;
          					deviceId = ((SiteInfo)m_vSiteList.get(i)).m_strDeviceUniqueId;

          					if(deviceId!=null && deviceId.length()>0)
          						uniqueId += "$?^"+deviceId;

          					if( uniqueId.equals(de.getUniqueID()))  
          						index =  i;
          					break;
          				}
          				if(matchNumber(de, ((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber)) 
          					index = i;
          			}
          			break;
          	}
          }
        }
      }
    }
    return index;
  }
	
  /*
   * Resets the list, removing all entries
   */	
  public void resetList() {
    // The list is cleared and the entry list rebuilt, but nothing is saved or posted; update must
    // be called to persist the empty list.
    if (m_vSiteList != null) {
      m_vSiteList.removeAllElements();
	  
      updateDirectoryEntryList();
    }
  }
	
	
  /*
   * Refreshes the sites\Directory Entry list (called when local name, pgd server list,
   * enable pgd, etc. changes)
   */
  public void updateDirectoryEntryList()
  {
	  // Built from the filtered copy, so sites hidden by getSiteList never get entries. Sites for
	  // which getEntryFromSiteInfo gives null are skipped too, so positions here need not match
	  // positions in m_vSiteList.
	  PVector sites = getSiteList();
    if(sites!=null) {
      // The existing vector is cleared and refilled rather than replaced, so a reference obtained
      // earlier from getSpeedDialListEntries sees the new contents.
      if(m_vDirectoryEntryList==null) {
        m_vDirectoryEntryList = new PVector();
      } else {
        m_vDirectoryEntryList.removeAllElements();
      }
      DirectoryEntry de = null;
      SiteInfo siteInfo = null;
      
      for(int i=0; i<sites.size(); i++) {
        siteInfo = (SiteInfo)sites.get(i);
        if(siteInfo!=null) {
          de = DirectoryServiceManager.getInstance().getEntryFromSiteInfo(siteInfo);
          if(de!=null) {
            m_vDirectoryEntryList.add(de);
          }
        }
      }
    }
  }
  	
  /*
   * Returns the directory entries built from the site list
   */
  public PVector getSpeedDialListEntries() 
  {
    // Returns the internal vector itself, so changes made by the caller affect this list; it is
    // null until the entry list has been built at least once.
    return m_vDirectoryEntryList;
		
  } // end getSpeedDialListEntries()

}
