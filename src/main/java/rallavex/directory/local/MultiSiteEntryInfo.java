/*
 * Represents one site in a multi-site meeting by wrapping a single directory entry and caching its
 * name, server address, unique IDs, site type and the number used to dial it. The entry is either
 * built or passed in by a constructor, or looked up later: getSingleEntry calls
 * resolveSingleSiteReference, which asks DirectoryServiceManager for a local or global entry by
 * the cached name and IDs. init then copies fields from that entry and registers this object as
 * its observer. Most accessors forward straight to the entry, so they need one to be resolvable.
 * When the entry reports deletion, update marks this object deleted and passes the notice on to
 * its own observers.
 */
package rallavex.directory.local;

import java.util.Observable;
import java.util.Observer;

import rallavex.constants.NotificationConstants;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * <p>Title: Multi Site Entry</p>
 * <p>Description: When a Multi site meeting is created, a Number of single site
 * entries are combined to create that meeting. This Class holds the information
 * related to the combination of the entries that describe the Multi Site Meeting.</p>
 */

public final class MultiSiteEntryInfo extends Observable implements Observer, NotificationConstants {

  /**
   * Call type such as "h323", "IP", "sip", "isdn" or "voice", matched case-insensitively when
   * deriving the dial number; the getter reports null as "".
   */
  private String m_meetingSitePreferredCallType = null;
  /**
   * Stays -1 until set; init sets it to 2 when the entry type is 2, otherwise to the entry's sub
   * entry type. Resolution only looks up an entry when it is above 0, and 2 selects the local
   * lookup and saveToFlash.
   */
  private int m_meetingSiteType = -1;
  /**
   * When the entry's own unique ID is non-empty, init replaces it with the enterprise unique ID
   * that DirectoryServiceManager maps it to.
   */
  private String m_meetingSiteUniqueId = null;
  /**
   * Device unique ID from DirectoryServiceManager; passed to the global entry lookup.
   */
  private String m_meetingSiteCommUniqueId = null;
  private String m_meetingSiteServerAddress = null;
  private String m_meetingSiteName = null;
  /**
   * The first constructor stores its name argument here, so that value serves as the dial number
   * until something replaces it.
   */
  private String m_preferredNumber = null;
  /**
   * Null until supplied or resolved; getSingleEntry retries the directory lookup while it stays
   * null.
   */
  private DirectoryEntry singleEntry = null;
  /**
   * True when the entry came from outside or was resolved; saveToFlash writes only while this is
   * false.
   */
  private boolean saved = false;
  /**
   * Set by update when the entry reports DELETED_LOCAL_ENTRY; setDeleted is the only way to clear
   * it.
   */
  private boolean deleted = false;
  private static final boolean DEBUG_OUTPUT = false;

/**
 * Creates the Multi site entry
 */
public MultiSiteEntryInfo(String preferredCallType, String name, String uniqueId, int subEntryType) {
    // Builds a new, unsaved local site whose name doubles as the dial number, so a later
    // saveToFlash will add it to the local directory.
    m_meetingSitePreferredCallType = preferredCallType;
    m_preferredNumber = name;
    this.m_meetingSiteType = subEntryType;
    this.m_meetingSiteUniqueId = uniqueId;
    saved = false;
    // The new entry gets the same name, ID and type; init then reads the name, address and IDs
    // back from it.
    singleEntry = new LocalSingleSiteDirectoryEntry(name,uniqueId,subEntryType);
    // Because the type was assigned just above, init's fallback to getMeetingSitePreferredNumber
    // uses this type if the name argument was empty.
    init();
}

/**
 * Leaves the entry unresolved; the name, type, unique ID and (for non-local sites) server address
 * must be set before getSingleEntry can find one.
 */
public MultiSiteEntryInfo() {
  Trace.traceDebug("MultiSiteEntryInfo(): Created.");
}

/**
 * Wraps an entry that already exists, so it counts as saved. The dial number is derived from the
 * call type before init runs, so init's own fallback applies only when that derivation yields
 * nothing.
 */
public MultiSiteEntryInfo(DirectoryEntry entry, String callType) {
  saved = true;
  m_meetingSitePreferredCallType = callType;
  singleEntry = entry;
  setPreferredNumberBasedOnCallType(m_meetingSitePreferredCallType);
  init();
}

/**
 * Does nothing while no entry is set; otherwise it refreshes every cached field from the entry.
 */
public void init() {
  if(singleEntry!=null) {
      singleEntry.addObserver(this); // observe the underlying entry for deletion
      m_meetingSiteServerAddress = singleEntry.getServerAddress();
      m_meetingSiteName = singleEntry.getName();
      // An entry with a null or empty name falls back to its display name.
      if( m_meetingSiteName==null || m_meetingSiteName.length()==0 )
          m_meetingSiteName = singleEntry.getDisplayName(true);
      String uniqueId = singleEntry.getUniqueID();
      m_meetingSiteUniqueId = uniqueId;
      // Leaves the raw ID in place when it is empty; otherwise both IDs are mapped using the
      // entry's sub entry type.
      if(uniqueId!=null && uniqueId.length()>0 ) {
      DirectoryServiceManager dirSvc = DirectoryServiceManager.getInstance();
      m_meetingSiteUniqueId = dirSvc.getEnterpriseUniqueId(uniqueId,singleEntry.getSubEntryType());
      m_meetingSiteCommUniqueId = dirSvc.getDeviceUniqueId(uniqueId,singleEntry.getSubEntryType());
     }
     // At this point m_meetingSiteType still holds its earlier value (-1 after the entry-wrapping
     // constructor), and that value decides whether getMeetingSitePreferredNumber reads the entry
     // or just returns the stored number.
     if(m_preferredNumber==null || m_preferredNumber.length()==0) {
      m_preferredNumber = getMeetingSitePreferredNumber();
     }
     // Entry type 2 marks a local site; any other entry type takes its site type from the sub
     // entry type.
     switch(singleEntry.getEntryType()) {
     case 2:
         m_meetingSiteType = 2;
         break;
     default:
         m_meetingSiteType = singleEntry.getSubEntryType();
     }
  }
}

/**
 * Two sites are equal when their call types match and both dial numbers are non-null and equal.
 * Because the call type getter turns null into "", two sites with no call type and number
 * "5551234" compare equal.
 */
public boolean equals(Object obj) {
  boolean retValue = false;
  if(obj!=null && obj instanceof MultiSiteEntryInfo) {
      MultiSiteEntryInfo otherObj = (MultiSiteEntryInfo)obj;
      if(otherObj==this) return true;
      if( otherObj.getMeetingSitePreferredCallType()!=null && getMeetingSitePreferredCallType()!=null &&
              otherObj.getMeetingSitePreferredCallType().equals(getMeetingSitePreferredCallType()) &&
              this.m_preferredNumber!=null && otherObj.m_preferredNumber!=null)
          retValue = m_preferredNumber.equals(otherObj.m_preferredNumber);
  }
  return retValue;
}

/**
 * Falls back to the entry's name only when no name is cached; a cached name always wins.
 */
public String getMeetingSitesName() {
  String retValue = m_meetingSiteName;
  if(m_meetingSiteName == null && getSingleEntry()!=null && getSingleEntry().getName()!=null)
     retValue = getSingleEntry().getName();
  return retValue;
}

public void setMeetingSitesName(String siteName) {
  // Non-empty names are trimmed, formatted by the directory service and UTF-8 converted; null and
  // "" are stored as given.
  if(siteName!=null && siteName.length() > 0) {
      siteName = DirectoryServiceManager.getInstance().formatName(siteName.trim());
      m_meetingSiteName = BigBadMama.getUTF8ConvertedString(siteName);
  }
  else m_meetingSiteName = siteName;
}

/**
 * Returns the Preferred Call Type used to Dial the Multi Site Meeting
 * @return call type
 */
public String getMeetingSitePreferredCallType() {
    if (m_meetingSitePreferredCallType != null)
      return m_meetingSitePreferredCallType;
    else
      return "";
}

/**
 * Sets the Preferred Call Type used to Dial the Multi Site Meeting
 * @param preferredCallType call type
 */
public void setMeetingSitePreferredCallType(String preferredCallType) {
  // An empty call type clears the field to null, which the getter reports as "".
  if(preferredCallType!=null && preferredCallType.length() > 0)
       m_meetingSitePreferredCallType = preferredCallType.trim();
  else
       m_meetingSitePreferredCallType = null;
}

/**
 * Returns the Preferred Number used to Dial the Multi Site Meeting
 * @return preferred number
 */
public String getMeetingSitePreferredNumber() {
   String retValue = null;
   // Only site types 1 and 2 read the number from the entry; every other type returns the stored
   // number as is.
   if (m_meetingSiteType == 2
           || m_meetingSiteType == 1) {
      // Goes through getSingleEntry, so this may trigger a directory lookup; if none is found the
      // stored number is used.
      DirectoryEntry singleEntry = getSingleEntry();
      if(singleEntry!=null) {
          if(getMeetingSitePreferredCallType().equalsIgnoreCase("h323") ||
                  getMeetingSitePreferredCallType().equalsIgnoreCase("IP")) {
              // Prefers a non-blank IP address, then the first IP extension unless it is a single
              // space; otherwise the result is null.
              if(singleEntry.getIPAddress()!=null && !singleEntry.getIPAddress().trim().equals(""))
                  retValue = singleEntry.getIPAddress();
              else if (singleEntry.getIPExtension(0)!=null && !singleEntry.getIPExtension(0).equals(" "))
                  retValue = singleEntry.getIPExtension(0);
          }
          else if(getMeetingSitePreferredCallType().equalsIgnoreCase("sip")) {
              retValue = singleEntry.getSIPAddress(0);
          }
          else if(getMeetingSitePreferredCallType().equalsIgnoreCase("isdn") ||
                  getMeetingSitePreferredCallType().equalsIgnoreCase("h320") ||
                  getMeetingSitePreferredCallType().equalsIgnoreCase("v35")) {
              // Joins the ISDN parts with dots, e.g. country "1", area "555", number "1234" gives
              // "1.555.1234"; a null part becomes "null" through string concatenation.
              retValue = singleEntry.getISDNCountryCode() + "." + singleEntry.getISDNAreaCode() + "." + singleEntry.getISDNNumberA();
          }
          else if(getMeetingSitePreferredCallType().equalsIgnoreCase("voice")) {
              // Same dotted form built from the phone fields. A call type matched by none of these
              // branches yields null.
              retValue = singleEntry.getPhoneCountryCode() + "." + singleEntry.getPhoneAreaCode() + "." + singleEntry.getPhoneNumber();
          }
      }//if singleentry
      else retValue = m_preferredNumber;
   }// if local or network
   else
      retValue = m_preferredNumber;
  return retValue;
}

/**
 * Sets the preferred number together with its call type.
 * @param number
 * @param callType
 */
public void setMeetingSitePreferredNumber(String number, String callType) {
    // Goes through the setter, so the call type is trimmed and an empty one becomes null.
    setMeetingSitePreferredCallType(callType);
    m_preferredNumber = number;
}

public void setMeetingSitePreferredNumber(String number) {
    m_preferredNumber = number;
}

/**
 * Returns the Site Type of the Multi Site Meeting
 * @return site type
 */
public int getMeetingSiteType() {
  return m_meetingSiteType;
}

/**
 * Sets the Site Type of the Multi Site Meeting
 * @param siteType site type
 */
public void setMeetingSiteType(int siteType) {
  // Changing the type does not re-resolve or replace an entry that is already held.
  m_meetingSiteType = siteType;
}

/**
 * Returns the unique ID type of the Multi Site Meeting
 * @return unique ID
 */
public String getMeetingSitesUniqueId() {
  if(m_meetingSiteUniqueId != null)
    return m_meetingSiteUniqueId;
  else
    return "";
}

/**
 * Sets the unique ID of the Multi Site Meeting
 * @param newUniqueId unique ID
 */
public void setMeetingSitesUniqueId(String newUniqueId) {
   // Non-empty IDs are trimmed and UTF-8 converted; null or "" clears the field, which the getter
   // then reports as "".
   if(newUniqueId!=null && newUniqueId.length() > 0)
        m_meetingSiteUniqueId = BigBadMama.getUTF8ConvertedString(newUniqueId.trim());
   else m_meetingSiteUniqueId = null;
}

/**
 * Returns the server unique ID of the Multi Site Meeting
 * @return unique ID
 */
public String getMeetingSitesCommUniqueId() {
  if(m_meetingSiteCommUniqueId != null)
    return m_meetingSiteCommUniqueId;
  else
    return "";
}

/**
 * Sets the server unique ID of the Multi Site Meeting
 * @param newCommUniqueId unique ID
 */
public void setMeetingSitesCommUniqueId(String newCommUniqueId) {
   if(newCommUniqueId!=null && newCommUniqueId.length() > 0)
       m_meetingSiteCommUniqueId = BigBadMama.getUTF8ConvertedString(newCommUniqueId.trim());
   else
       m_meetingSiteCommUniqueId = null;
}

/**
 * Returns the Meeting Site Server Address of the Multi Site Meeting
 * @return server address
 */
public String getMeetingSitesServerAddress() {
  if(m_meetingSiteServerAddress != null)
    return m_meetingSiteServerAddress;
  else
    return "";
}

/**
 * Sets the Meeting Site Server Address of the Multi Site Meeting
 * @param sitesServerAddress server address
 */
public void setMeetingSitesServerAddress(String sitesServerAddress) {
  // A non-empty address is trimmed before storing; null or "" clears it, and only a non-null
  // address allows a global lookup.
  if(sitesServerAddress!=null && sitesServerAddress.length() > 0)
         m_meetingSiteServerAddress = sitesServerAddress.trim();
  else
         m_meetingSiteServerAddress = null;
}

/**
 * This and the following one-line accessors forward to the entry through getSingleEntry. They
 * therefore need an entry that can be resolved, and they read the entry's live values rather than
 * the cached fields.
 */
public int getCategoryId() {
  return getSingleEntry().getCategoryId();
}

public String getDisplayName(boolean bNative) {
  return getSingleEntry().getDisplayName(bNative);
}

public int getEntryType() {
  return getSingleEntry().getEntryType();
}

public String getIPAddress() {
  return getSingleEntry().getIPAddress();
}

public String getIPExtension(int index) {
  return getSingleEntry().getIPExtension(index);
}

public String getIPSpeed() {
  return getSingleEntry().getIPSpeed();
}

public String getISDNAreaCode() {
  return getSingleEntry().getISDNAreaCode();
}

public String getISDNCountryCode() {
  return getSingleEntry().getISDNCountryCode();
}

public String getISDNExtension() {
  return getSingleEntry().getISDNExtension();
}

public String getISDNNumberA() {
  return getSingleEntry().getISDNNumberA();
}

public String getISDNNumberB() {
  return getSingleEntry().getISDNNumberB();
}


/**
 * The indexed site accessors read the entry's own site lists, not the fields of this object.
 */
public String getMeetingSitesName(int index) {
  return getSingleEntry().getMeetingSitesName(index);
}

public String getMeetingSitesServerAddress(int index) {
  return getSingleEntry().getMeetingSitesServerAddress(index);
}

public String getMeetingSitesUniqueId(int index) {
  return getSingleEntry().getMeetingSitesUniqueId(index);
}

public int getMeetingSiteType(int index) {
  return getSingleEntry().getMeetingSiteType(index);
}

public String getMobileAreaCode() {
  return getSingleEntry().getMobileAreaCode();
}

public String getMobileCountryCode() {
  return getSingleEntry().getMobileCountryCode();
}

public String getMobileNumber() {
  return getSingleEntry().getMobileNumber();
}

/**
 * Unlike getMeetingSitesName, this prefers the entry's name and uses the cached name only when no
 * entry can be found.
 */
public String getName() {
  String retValue = m_meetingSiteName;
  if(getSingleEntry()!=null)
      retValue = getSingleEntry().getName();
  return retValue;
}

public String getPhoneAreaCode() {
  return getSingleEntry().getPhoneAreaCode();
}

public String getPhoneCountryCode() {
  return getSingleEntry().getPhoneCountryCode();
}

public String getPhoneNumber() {
  return getSingleEntry().getPhoneNumber();
}

public String getPOTS() {
  return getSingleEntry().getPOTS();
}

public String getSIPAddress(int index) {
  return getSingleEntry().getSIPAddress(index);
}

public int getSubEntryType() {
  return getSingleEntry().getSubEntryType();
}

public String getSubGroupName() {
  return getSingleEntry().getSubGroupName();
}

/**
 * The setters write to the entry, not to the cached fields. For example, setName does not change
 * the name that getMeetingSitesName returns until init runs again.
 */
public void setCategory(String category) {
  getSingleEntry().setCategory(category);
}

public void setCategoryId(int categoryId) {
  getSingleEntry().setCategoryId(categoryId);
}

public void setCategoryId(String categoryId) {
  getSingleEntry().setCategoryId(categoryId);
}

public void setDisplayName(String displayName) {
  getSingleEntry().setDisplayName(displayName);
}

public void setEntryType(int entryType) {
  getSingleEntry().setEntryType(entryType);
}

public void setIPAddress(String address) {
  getSingleEntry().setIPAddress(address);
}

public void setIPExtension(int index, String ipExtension) {
  getSingleEntry().setIPExtension(index, ipExtension);
}

public void setISDNAreaCode(String isdnAreaCode) {
  getSingleEntry().setISDNAreaCode(isdnAreaCode);
}

public void setISDNCountryCode(String isdnCountryCode) {
  getSingleEntry().setISDNCountryCode(isdnCountryCode);
}

public void setISDNNumberA(String isdnNumberA) {
  getSingleEntry().setISDNNumberA(isdnNumberA);
}

public void setISDNNumberB(String isdnNumberB) {
  getSingleEntry().setISDNNumberB(isdnNumberB);
}

public void setISDNSpeed(String isdnSpeed) {
  getSingleEntry().setISDNSpeed(isdnSpeed);
}

public void setMobileAreaCode(String mobileAreaCode) {
  getSingleEntry().setMobileAreaCode(mobileAreaCode);
}

public void setMobileCountryCode(String mobileCountryCode) {
  getSingleEntry().setMobileCountryCode(mobileCountryCode);
}

public void setMobileNumber(String mobileNumber) {
  getSingleEntry().setMobileNumber(mobileNumber);
}

public void setName(String newName) {
  getSingleEntry().setName(newName);
}

public void setOriginalName(String originalName) {
  getSingleEntry().setOriginalName(originalName);
}

public void setPhoneAreaCode(String phoneAreaCode) {
  getSingleEntry().setPhoneAreaCode(phoneAreaCode);
}

public void setPhoneCountryCode(String phoneCountryCode) {
  getSingleEntry().setPhoneCountryCode(phoneCountryCode);
}

public void setPhoneNumber(String phoneNumber) {
  getSingleEntry().setPhoneNumber(phoneNumber);
}

public void setPOTS(String pots) {
  getSingleEntry().setPOTS(pots);
}

public void setSIPAddress(int index, String sipAddress) {
  getSingleEntry().setSIPAddress(index, sipAddress);
}

public void setStatus(String status) {
  getSingleEntry().setStatus(status);
}

public void setSubGroupName(String subGroupName) {
  getSingleEntry().setSubGroupName(subGroupName);
}

public void resolveSingleSiteReference() {
     // Looks up the unique ID without adding the address path prefix.
     resolveSingleSiteReference(false);
}

/**
 * Bind this lightweight with the original one
 * so that all changes to global entry can be
 * viewed under here as well.
 * @param initialization - whether the local unique ID gets the address path prefix
 */
public void resolveSingleSiteReference(boolean initialization) {
  // Does a lookup only when no entry is held; afterwards it updates the saved flag either way.
  if(singleEntry == null) {
     DirectoryServiceManager dirSvc = DirectoryServiceManager.getInstance();
     // A site type of 0 or less, or a null name, skips the lookup, so the warning below is logged.
     if(m_meetingSiteType>0 && m_meetingSiteName!=null ){
         String uniqueId = m_meetingSiteUniqueId;
         if(getMeetingSiteType() == 2) {
             // During initialization the local unique ID is stored without SystemPath.ADDRESS, so
             // the prefix is added before the local lookup.
             if(initialization) uniqueId = SystemPath.ADDRESS+uniqueId;
             singleEntry = dirSvc.getLocalEntry(m_meetingSiteName,uniqueId);
         }
         else {
             // A global lookup needs both a server address and a unique ID.
             if(m_meetingSiteServerAddress!=null && m_meetingSiteUniqueId!=null) {
                singleEntry = dirSvc.getGlobalEntry(m_meetingSiteName, m_meetingSiteServerAddress , uniqueId,
                                               m_meetingSiteCommUniqueId, m_meetingSiteType);
             }
         }
    }//if site type
    if(singleEntry!=null) {
        // Registers for deletion notices from the entry that was found, then lets init refresh the
        // cached name, IDs and type from it.
        singleEntry.addObserver(this);
        init();
    }
  }//if single entry null
  // Any entry held at this point counts as saved, including one given to the first constructor
  // that was never written out.
  if(singleEntry!=null) saved = true;
  else {
      Trace.traceWarning("Could not find single entry with name " + m_meetingSiteName);
  }
}

public DirectoryEntry getSingleEntry() {
  // A failed lookup leaves the entry null, so each later call tries again.
  if(singleEntry == null)
      resolveSingleSiteReference();
  return singleEntry;
}

public void setSingleEntry(LocalSingleSiteDirectoryEntry singleEntry) {
  // Neither calls init nor registers as an observer, so the cached fields and deletion notices do
  // not follow the new entry.
  this.singleEntry = singleEntry;
}

public boolean isSaved() {
    return saved;
}
public void setSaved(boolean b) {
    saved = b;
}

public void saveToFlash() {
   // Only an unsaved local site (type 2) with an entry is written; every other case just logs the
   // warning.
   if(!isSaved() && singleEntry!=null && getMeetingSiteType() == 2) {
       LocalDirectory localSource = (LocalDirectory) DirectoryServiceManager.getInstance().
                   getService(2);
       // Matches an existing local entry by name, ignoring case; this decides between adding and
       // updating.
       LocalDirectoryEntry de = isLocalDirectoryEntryExist( singleEntry.getName());
       if(localSource!=null && singleEntry!=null) {
        if( de == null )
           localSource.addEntry(singleEntry);
        else
           localSource.updateEntry((LocalDirectoryEntry)singleEntry);
        setSaved(true);
        // Refreshes the type and unique ID from the entry after saving.
        setMeetingSiteType(getSingleEntry().getEntryType());
        setMeetingSitesUniqueId(getSingleEntry().getUniqueID());
       }
   }
   else {
      Trace.traceWarning("Could not find single entry with name " + m_meetingSiteName);
   }
}

/**
 * Scans every local entry in order and returns the first whose name matches, ignoring case, or
 * null; entryName must not be null.
 */
private LocalDirectoryEntry isLocalDirectoryEntryExist(String entryName) {
   LocalDirectoryEntry lde = null;
   LocalDirectory local = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
   PVector directoryListData = local.getAllLocalDirectoryEntries(0, null);
   for (int i = 0; i < directoryListData.size(); i++) {
        lde = (LocalDirectoryEntry)directoryListData.elementAt(i);
        if(entryName.equalsIgnoreCase(lde.getName()))
           break;
        else lde = null;
   }
   return lde;
}

public void update(Observable o, Object arg) {
		// Reacts only to notices from the entry this object currently holds, carrying an Integer
		// argument.
		if( o instanceof DirectoryEntry &&
			o == this.singleEntry &&
			arg instanceof Integer ) {
            // Compares the argument with the constant using ==, then forwards that same constant
            // to its own observers.
            if(arg == NotificationConstants.DELETED_LOCAL_ENTRY) {
                deleted = true;
                // java.util.Observable.notifyObservers does nothing unless setChanged was called
                // first.
                setChanged();
                notifyObservers(NotificationConstants.DELETED_LOCAL_ENTRY);
            }
        }
}

public boolean isDeleted() {
    return deleted;
}

public void setDeleted(boolean b) {
   // Only changes the flag; observers are not notified.
   deleted = b;
}

//derives the preferred number from the entry according to the given call type
private void setPreferredNumberBasedOnCallType(String callTypeStr) {
    // Needs a non-empty call type and an entry. A non-empty result replaces m_preferredNumber;
    // otherwise the earlier number stays.
    if( callTypeStr != null && callTypeStr.length() > 0 && singleEntry != null ) {
        String number = null;
        NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();
        // SIP uses the first SIP address, then the first IP extension if that address is empty.
        if(callTypeStr.equalsIgnoreCase("sip")) {
                number = singleEntry.getSIPAddress(0);
                if( number == null || number.length() == 0 ) {
                    number = singleEntry.getIPExtension(0);
                }
        }
        else if(callTypeStr.equalsIgnoreCase("h323") ||
                        callTypeStr.equalsIgnoreCase("IP")) {
                number = singleEntry.getIPAddress();
                if( number == null || number.length() == 0)
                    number = singleEntry.getIPExtension(0);
        }
        else if(callTypeStr.equalsIgnoreCase("isdn") ||
                        callTypeStr.equalsIgnoreCase("v35") ||
                            callTypeStr.equalsIgnoreCase("gateway320")) {
                // Builds a normalized ISDN number from network prefix, country, area and number,
                // but drops it when the number is only the country code.
                number = normalizationClassInstance.normalizeNumberToCall(singleEntry.getNetworkPrefix(),  singleEntry.getISDNCountryCode(), singleEntry.getISDNAreaCode(), singleEntry.getISDNNumberA());
                if( normalizationClassInstance.isNumEqualsCountryCode(singleEntry.getISDNCountryCode(),singleEntry.getISDNNumberA()) ) {
                    number = null;
                }
        }
        else if( callTypeStr.equalsIgnoreCase("gateway323")) {
                         String ext = singleEntry.getIPExtension(0);
                number = singleEntry.getIPAddress();
                if(BigBadMama.isDotIPAddress(number)) {
                        if( number == null || number.length() == 0 ) {
                                number = singleEntry.getIPExtension(0);
                        } else {
                                        if( ext!= null && ext.length() > 0 ) {
                                                number = new StringBuffer().append(number).append("#").append("#").append(ext).toString();//send h323 url
                                        }
                        }
                }
                else {
                        // An address that is not a dotted IP is dialed like ISDN, with the same
                        // normalization and country-code check.
                        number = normalizationClassInstance.normalizeNumberToCall(singleEntry.getNetworkPrefix(),  singleEntry.getISDNCountryCode(), singleEntry.getISDNAreaCode(), singleEntry.getISDNNumberA());
                        if( normalizationClassInstance.isNumEqualsCountryCode(singleEntry.getISDNCountryCode(),singleEntry.getISDNNumberA()) ) {
                                number = null;
                        }
                }
        }
        else if(callTypeStr.equalsIgnoreCase("voice")) {
                number = normalizationClassInstance.normalizeNumberToCall(singleEntry.getNetworkPrefix(),  singleEntry.getISDNCountryCode(), singleEntry.getISDNAreaCode(), singleEntry.getISDNNumberA());
                // Voice tries the ISDN number first. If that is only the country code, it falls
                // back to the phone number, or to the mobile number when no phone number is set,
                // normalized without the network prefix.
                if( normalizationClassInstance.isNumEqualsCountryCode(singleEntry.getISDNCountryCode(),singleEntry.getISDNNumberA()) ) {
                        if (singleEntry.getPhoneNumber()!=null && singleEntry.getPhoneNumber().length() > 0) {
                                if (!normalizationClassInstance.isNumEqualsCountryCode(singleEntry.getPhoneCountryCode(),singleEntry.getPhoneNumber())) {
                                        number = normalizationClassInstance.normalizeNumberToCall(null,  singleEntry.getPhoneCountryCode(), singleEntry.getPhoneAreaCode(), singleEntry.getPhoneNumber());
                                }
                        } else if (singleEntry.getMobileNumber()!=null && singleEntry.getMobileNumber().length() > 0) {
                                if (!normalizationClassInstance.isNumEqualsCountryCode(singleEntry.getMobileCountryCode(),singleEntry.getMobileNumber())) {
                                        number = normalizationClassInstance.normalizeNumberToCall(null,  singleEntry.getMobileCountryCode(), singleEntry.getMobileAreaCode(), singleEntry.getMobileNumber());
                                }
                        }
                }
        }
        if(number!=null && number.length() > 0) {
           m_preferredNumber = number;
        }
    }
}

}
