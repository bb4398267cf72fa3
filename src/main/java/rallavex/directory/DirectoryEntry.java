/*
 * Stores one directory entry's common fields and routes every per-protocol attribute (addresses,
 * numbers, extensions, speeds, codes, H.350, Comm URI and meeting-site data) to a detail object
 * chosen by the pair of m_entryType and getSubEntryType(). Plain fields such as name, display
 * name, unique ID, category and presence are normalized on the way in through
 * DirectoryServiceManager, GroupHandler and BigBadMama helpers. Getters turn unset values into ""
 * or a sentinel. The routed accessors cast this to a subclass view (GDS, SIP, LDAP, XMPP, local
 * single-site or local multi-site) and read or write that view's info object; most setters create
 * the info object when it is absent, while some only update an existing one. Since
 * getSubEntryType() returns -1 here, routing takes effect only through an override that reports a
 * real sub-type, and deletion is announced to observers through the Observable base.
 */
package rallavex.directory;

import java.util.Observable;

import rallavex.constants.NotificationConstants;
import rallavex.directory.global.GDSEntryInfo;
import rallavex.directory.global.GDSGlobalDirectoryEntry;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.SIPGlobalDirectoryEntry;
import rallavex.directory.global.XMPPEntryInfo;
import rallavex.directory.global.XMPPGlobalDirectoryEntry;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
import rallavex.util.BigBadMama;

/**
 * The Observable base lets listeners learn of deletion, Cloneable backs clone(), and implementing
 * NotificationConstants brings DELETED_LOCAL_ENTRY into scope unqualified. Subclass views are
 * reached by casting this, so every routed accessor relies on the runtime class matching the entry
 * type and sub-type it reports: an instance that reports sub-type 3 but is not a
 * GDSGlobalDirectoryEntry makes the cast throw ClassCastException the first time such an accessor
 * runs.
 */
public class DirectoryEntry extends Observable implements Cloneable, NotificationConstants {

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Unique ID after trimming and UTF-8 conversion; null means unset and getUniqueID reports it
     * as "". For a sub-type 3 entry, setting it also mirrors the value into the GDS info's global
     * device ID at index 0.
     */
    protected String    m_uniqueId = null;

    /**
     * Language tag that belongs to m_displayName, stored trimmed. getDisplayName compares it with
     * the global directory's current language to decide whether the display name may be shown or
     * must give way to the plain name.
     */
    protected String    m_languageId = null;

    /**
     * Formatted and UTF-8 converted name; null after setName receives null or an empty string. It
     * is the fallback text that getDisplayName uses for entries that are not multi-site.
     */
    protected String    m_name = null;

    /**
     * Optional localized name. When it is null or empty, getDisplayName falls back to the name, or
     * to the meeting name for multi-site entries.
     */
    protected String    m_displayName = null;

    /**
     * Server address, null when unset. Besides getServerAddress, each setter that creates a new
     * LDAPEntryInfo passes this value to its constructor, so it should be set before LDAP detail
     * fields are written.
     */
    protected String    m_serverAddress = null;

    /**
     * Main group type kept as a decimal string and parsed with atoi on every read; null means
     * unset, in which case getCategoryId returns 2.
     */
    protected String    m_categoryId = null;

    /**
     * Line number as a decimal string. Negative input is stored as "-1", and a never-set null
     * field also reads back as -1, so the two cases cannot be told apart through getLineNumber.
     */
    protected String    m_lineNumber = null;

    /**
     * Presence after mapping through DirectoryServiceManager.getMappedPresenceValue, not the raw
     * text given to setPresence. For m_entryType 3, getPresence fills it in lazily with a default.
     */
    protected String    m_presence = null;

    /**
     * Subgroup name after GroupHandler has removed its group-type part. It takes priority over
     * m_categoryId in getCategory and may be null.
     */
    protected String    m_subGroupName = null;

    /**
     * Entry type that selects the switch branch in every routed accessor. The -1 left by the
     * no-argument constructor matches no case, so routed getters return null and routed setters do
     * nothing until a type is set.
     */
    protected int       m_entryType = -1;

    /**
     * Name converted to native form, first letter title-cased when lowercase, then stored as
     * UTF-8. Unlike the other strings it is never reset to null, and getOriginalName returns it
     * with no empty-string fallback.
     */
    protected String    m_originalName = null;

    /**
    * Constructor.
    */
    public DirectoryEntry() {
    }

    /**
    * clone the object
    */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone already copies every field, including the Observable base's state, so the
        // assignments below write the same values again. The strings are immutable, so sharing
        // them cannot let original and copy affect each other. Because the copy is shallow, the
        // clone refers to the same observer collection held by the Observable base as the original
        // does.
        try {
            DirectoryEntry de = (DirectoryEntry) super.clone();
            de.m_uniqueId = m_uniqueId;
            de.m_uniqueId = m_uniqueId;
            de.m_languageId = m_languageId;
            de.m_name = m_name;
            de.m_displayName = m_displayName;
            de.m_serverAddress = m_serverAddress;
            de.m_categoryId = m_categoryId;
            de.m_lineNumber = m_lineNumber;
            de.m_presence = m_presence;
            de.m_subGroupName = m_subGroupName;
            de.m_entryType = m_entryType;
            de.m_originalName = m_originalName;
            return de;
        } catch (CloneNotSupportedException ex) {
            throw ex;
        }
    }

    /**
    * Constructor, specify the entry type.
    */
    public DirectoryEntry(int entryType) {
        // Only the entry type is set; every other field stays null, so the line number reads -1,
        // the category reads 2 and the string getters read "" until their setters run.
        m_entryType = entryType;
    }

    /**
    * Get the entry type.
    */
    public int getEntryType() {
        return m_entryType;
    }

    /**
    * Set the entry type.
    */
    public void setEntryType(int entryType) {
        // Changing the type later redirects all routed accessors to another branch; info objects
        // already stored through the old branch stay where they are and are not copied across.
        m_entryType = entryType;
    }

    /**
     * get the entry language ID.
     */
    public String getLanguageId() {
        // Null is reported as "", so callers that must know whether a language was set need
        // m_languageId itself, as getDisplayName uses it.
        if (m_languageId != null)
            return m_languageId;
        return "";
    }

    /**
     * set the entry language ID.
     */
    public void setLanguageId(String id) {
        // The trim runs after the emptiness test, so whitespace-only input such as "  " is stored
        // as "" rather than null, and getDisplayName then sees a non-null language that differs
        // from any non-empty current language. Example: " en " is stored as "en".
        if (id != null && id.length() > 0) {
            m_languageId = id.trim();
        } else
            m_languageId = null;
    }

    /**
     * get the entry unique ID.
     */
    public String getUniqueID() {
        // An empty result here cannot be told apart from an unset ID, since null is reported as
        // "".
        if (m_uniqueId != null)
            return m_uniqueId;
        return "";
    }

    /**
     * set the entry unique ID.
     */
    public void setUniqueID(String id) {
        // Input is trimmed, then converted to UTF-8 through BigBadMama; null or empty clears the
        // field to null.
        if (id != null && id.length() > 0) {
            m_uniqueId = BigBadMama.getUTF8ConvertedString(id.trim());
        } else
            m_uniqueId = null;

        // For sub-type 3 the new ID, or null when cleared, is pushed to the GDS info's global
        // device ID through setGlobalDeviceUniqueId(0, …). That setter only updates an existing
        // GDSEntryInfo and never creates one, so the mirror has no effect when no GDS field was
        // written before this call.
        if (getSubEntryType() == 3) {
            setGlobalDeviceUniqueId(0, m_uniqueId);
        }
    }

    /**
     * get the entry name.
     */
    public String getName() {
        // getDisplayName uses this as its fallback, so the "" returned for an unset name still
        // passes through formatName and the native or UTF-8 conversion there.
        if (m_name != null)
            return m_name;
        return "";
    }

    /**
     * set the entry name.
     */
    public void setName(String name) {
        // Unlike setUniqueID there is no trim. The name is formatted by DirectoryServiceManager
        // first, and the formatted text is what gets UTF-8 converted and stored.
        if (name != null && name.length() > 0)
        {
            name = DirectoryServiceManager.getInstance().formatName(name);

            m_name = BigBadMama.getUTF8ConvertedString(name);
        } else
            m_name = null;
    }

    /**
     * get the entry dispaly name.
     */
    public String getDisplayName(boolean bNative) {
        // Shorthand for the non-web variant, so a language mismatch can replace the display name
        // with the plain name.
        return getDisplayName(bNative, false);
    }

    /**
     * get the entry dispaly name.
     */
    public String getDisplayName(boolean bNative, boolean bForWeb) {
        // The source text is chosen first; formatName and the conversion chosen by bNative are
        // then applied to whichever text was picked. Text stored by setName or setDisplayName was
        // already formatted once, so it is formatted a second time on the way out.
        String name = null;
        // A non-empty display name is the first choice and is kept unless the language check below
        // rejects it.
        if (m_displayName != null && m_displayName.length() > 0) {
            name = m_displayName;

            String currentLanguage = null;
            // Service 1 is cast to GlobalDirectory without a type check. When no service is
            // returned for 1, the display name is used with no language check at all.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
            if (ds != null) {
                currentLanguage = ((GlobalDirectory)ds).getCurrentLanguage();

                // The display name is dropped only when all four hold: a current language is
                // known, the call is not for the web, the entry has a language, and the two
                // differ. Example: m_languageId "de" with current language "en" and bForWeb false
                // gives the plain name (or meeting name); the same call with bForWeb true keeps
                // the German display name.
                if (currentLanguage != null && !bForWeb && m_languageId != null && !currentLanguage.equals(m_languageId)) {
                    // Multi-site entries fall back to the meeting name from
                    // LocalMultiSiteDirectoryEntry instead of m_name; isMultiSiteEntry decides
                    // when that cast is taken.
                    if (!isMultiSiteEntry()) {
                        name = getName();
                    }
                    else
                        name = ((LocalMultiSiteDirectoryEntry)this).getMeetingName();
                }
            }
        }
        else {
            // Without a display name, the web path uses the name only when it is not plain ASCII;
            // the non-web path always uses the name or the meeting name.
            if (bForWeb) { // no display name: use the name instead
                name = getName();

                // use an empty string when the name is plain ASCII
                boolean bAscii = BigBadMama.isAscii(name);
                // When BigBadMama.isAscii accepts the name, the web result becomes the empty
                // string; formatName and the conversion below still run on that empty text. A name
                // that isAscii rejects is passed on unchanged to formatting.
                if (bAscii)
                    name = "";
            }
            else if (!isMultiSiteEntry())
                name = getName();
            else
                name = ((LocalMultiSiteDirectoryEntry)this).getMeetingName();
        }

        // Formatting is applied here even though setName and setDisplayName already stored
        // formatted text, so formatName is expected to give the same result when run twice.
        name = DirectoryServiceManager.getInstance().formatName(name);

        // bNative selects BigBadMama.getNativeString; otherwise getUTF8ConvertedString runs, the
        // same conversion used when the names were stored.
        if (bNative) {
            name = BigBadMama.getNativeString(name);
        }
        else
            name = BigBadMama.getUTF8ConvertedString(name);

        return name;
    }

    /**
     * set the entry display name.
     */
    public void setDisplayName(String name) {
        // Same normalization as setName: formatName first, then UTF-8 conversion. Null or empty
        // clears the display name, so getDisplayName falls back to the name afterwards.
        if (name != null && name.length() > 0) {
            name = DirectoryServiceManager.getInstance().formatName(name);
            m_displayName = BigBadMama.getUTF8ConvertedString(name);
        } else
            m_displayName = null;
    }

    /**
     * get the entry original name.
     */
    public String getOriginalName() {
        // May return null, unlike getName, getUniqueID and getServerAddress, which all map null to
        // "".
        return m_originalName;
    }

    /**
    * set the entry original name.
     */
    public void setOriginalName(String name) {
        // Null or empty input leaves any earlier original name in place instead of clearing it.
        if (name != null && name.length() > 0) {	
        	// The text is converted to native form first so the character test below sees decoded
        	// characters, and it is converted back to UTF-8 before storing.
        	name = BigBadMama.getNativeString(name);
        	
			// Capitalize first character of first word.
			if( Character.isLowerCase(name.charAt(0)) )
			{
				// Only the first character is title-cased, and only when it is lowercase: "smith
				// jones" becomes "Smith jones", while "1st floor" and "Smith" stay as they are.
				name = Character.toTitleCase(name.charAt(0)) + name.substring(1, name.length());
			}
				
			m_originalName = BigBadMama.getUTF8ConvertedString(name);
        }
    }

    /**
     * get the entry server address.
     */
    public String getServerAddress() {
        if (m_serverAddress != null)
            return m_serverAddress;
        return "";
    }

    /**
     * set the entry server address.
     */
    public void setServerAddress(String serverAddress) {
        // No trim or character conversion is applied here; empty input becomes null.
        if (serverAddress != null && serverAddress.length() > 0)
            m_serverAddress = serverAddress;
        else
            m_serverAddress = null;

        // For sub-type 3 the address, or null, is mirrored into the GDS info's global server
        // address at index 0. Like the mirror in setUniqueID, this only updates an existing
        // GDSEntryInfo and creates none.
        if (getSubEntryType() == 3) {
            setGlobalServerAddress (0, m_serverAddress);
        }
    }

    /**
     * get sub group name.
     */
    public String getSubGroupName() {
        return m_subGroupName;
    }

    /**
     * set the sub group name string.
     */
    public void setSubGroupName(String subGroupName) {
        // The raw name is reduced by GroupHandler.getSubgroupNameWithoutGroupType before storing;
        // whatever it returns, including null, replaces the previous subgroup.
        m_subGroupName = GroupHandler.getInstance().getSubgroupNameWithoutGroupType(subGroupName);
    }

    /**
    * get the entry category ID value.
     */
    public int getCategoryId() {
        // The stored string is parsed by rallavex.util.Math.atoi on each call; an unset category
        // yields 2.
        if (m_categoryId != null) {
            return rallavex.util.Math.atoi(m_categoryId);
        }
        return 2;
    }

    /**
     * set the entry category ID.
     */
    public void setCategoryId(String category) {
        // Null or empty input changes nothing. Otherwise the category text is mapped to a main
        // group type by GroupHandler and stored as its decimal string.
        if (category != null && category.length() > 0) {
            int categoryId = GroupHandler.getInstance().findMainGroupType(category);
            m_categoryId = String.valueOf(categoryId);
            // The test ignores case: "contacts" or "Local" set only the main group type, while any
            // other text, such as "Sales", is also passed to setSubGroupName, so getCategory later
            // reports that subgroup instead of the main group's text.
            if (!category.equalsIgnoreCase("CONTACTS") &&
                !category.equalsIgnoreCase("LOCAL")) {
                setSubGroupName(category);
            }
        }
    }

    /**
     * set the entry category ID.
     */
    public void setCategoryId(int category) {
        // Negative values are ignored rather than stored, so setCategoryId(-1) leaves any earlier
        // category in place.
        if (category >= 0) {
            m_categoryId = String.valueOf(category);
        }
    }

    /**
     * get the entry category.
     */
    public String getCategory() {
        // The subgroup name wins over the numeric category; with neither set the result is "".
        if (m_subGroupName != null) {
            return m_subGroupName;
        } else if (m_categoryId != null) {
            // The stored ID is turned back into text by GroupHandler.getCategoryStr.
            int categoryId = rallavex.util.Math.atoi(m_categoryId);
            return GroupHandler.getInstance().getCategoryStr(categoryId);
        }
        return "";
    }

    public void setCategory(String category) {
        // Guards null and empty before delegating to setCategoryId(String), which runs the same
        // check again.
        if (category != null && category.length() > 0) {
            setCategoryId(category);
        }
    }

    /**
     * get the presence value
     */
    public String getPresence() {
        // Only m_entryType 3 gets a default: a null presence is replaced by the mapped form of
        // DirectoryConstList.STR_PRESENCES[1] with video-capable true and the other flags false,
        // and that value is stored, so the first call changes state. Other types return null when
        // presence was never set.
        switch (m_entryType) {
            case 3:
                // use default presence value when none is set
                if (m_presence == null)
                    m_presence = DirectoryServiceManager.getInstance().getMappedPresenceValue(DirectoryConstList.STR_PRESENCES[1], true, false, false);
                break;

            default:
                break;
        }
        return m_presence;
    }

    /**
     * set the presence value.
     */
    public void setPresence(String presence) {
        // Defaults the flags to video-capable true, in-a-call false and chat-capable false before
        // mapping.
        setPresence(presence, true, false, false);
    }

    /**
     * set the presence value.
     */
    public void setPresence(String presence, boolean videoCapable, boolean inACall, boolean chatCapable) {
        // Only the mapped result is kept; the raw input and the three flags are not stored, so
        // getPresence cannot recover them later.
        presence = DirectoryServiceManager.getInstance().getMappedPresenceValue(presence, videoCapable, inACall, chatCapable);

        m_presence = presence;
    }

    /**
     * get the entry line number.
     */
    public int getLineNumber() {
        // Example: after setLineNumber(4) the field holds "4" and atoi returns 4; an unset field
        // returns -1.
        if (m_lineNumber != null) {
            return rallavex.util.Math.atoi(m_lineNumber);
        }
        return -1;
    }

    /**
     * set the entry line number.
     */
    public void setLineNumber(int lineNumber) {
        // Every negative number collapses to "-1", so setLineNumber(-7) reads back as -1, the same
        // as never calling the setter.
        if (lineNumber >= 0)
            m_lineNumber = String.valueOf(lineNumber);
        else
            m_lineNumber = "-1";
    }

    /**
     * check if the entry is one of the IM entries.
     */
    public boolean isIMServers() {
        // Depends only on the sub-type: 7, 8 or 6 count as IM servers whatever the entry type is.
        int entryType = getSubEntryType();
        if(entryType == 7 ||
            entryType == 8 ||
            entryType == 6)
        {
            return true;
        }
        return false;
    }

    /**
     * check if the entry is one of the XMPP entry.
     */
    public boolean isXMPPEntry() {
        // Both parts must match: entry type 1 and sub-type 10; sub-type 10 under any other entry
        // type gives false.
        int entryType = getEntryType();
        int subEntryType = getSubEntryType();
        if (entryType == 1 &&
            subEntryType == 10)
        {
            return true;
        }

        return false;
    }

    /**
     * check if the entry is a multi-site entry.
     */
    public boolean isMultiSiteEntry() {
        // Only entry type 2 with sub-type 1001 qualifies. getDisplayName relies on this test
        // before casting to LocalMultiSiteDirectoryEntry.
        boolean rc = false;
        switch (m_entryType) {
            case 2:
                if (getSubEntryType() == 1001) {
                    rc = true;
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * check if the entry is local.
     */
    public boolean isLocal() {
        // Any entry of type 1 is never local. For other types the sub-type must be none of 3, 7,
        // 8, 6, 10, 9 or 4. Example: type 2 with sub-type 1000 gives true, type 2 with sub-type 4
        // gives false, and a type 2 entry reporting the base sub-type -1 gives true.
        int entryType = getEntryType();
        int subEntryType = getSubEntryType();
        if (entryType != 1 &&
            subEntryType != 3 &&
            subEntryType != 7 &&
            subEntryType != 8 &&
            subEntryType != 6 &&
            subEntryType != 10 &&
            subEntryType != 9 &&
            subEntryType != 4)
        {
            return true;
        }

        return false;
    }

    /**
     * get the entry sub-type.
     */
    public int getSubEntryType() {
        // The base answer -1 matches none of the sub-types tested anywhere in the class, so every
        // routed accessor falls through to its null, -1 or do-nothing result unless an override
        // returns a real sub-type.
        return -1;
    }

    /**
     * get the entry IP address value.
     */
    public String getIPAddress() {
    	// Routing pattern shared by the detail getters: the outer switch on m_entryType picks type
    	// 1 or 2, the inner sub-type test picks which subclass view to cast to, and that view's
    	// info object answers. An absent info object or any unmatched combination leaves the
    	// result null.
    	String rc = null;
        int subEntryType = -1;
        
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    // Sub-type 3 reads the single GDSEntryInfo held by the GDSGlobalDirectoryEntry
                    // view.
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getIPAddress();
                    }
                } else if (subEntryType == 6) {
                    // Sub-type 6 reads the one EntryInfo held by the SIP view.
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getIPAddress();
                    }
                } else if (subEntryType == 4) {
                    // An LDAP entry can hold several infos; this getter reads the one at
                    // getSelectedEntryInfoIndex, so changing the selection changes the answer.
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getIPAddress();
                    }
                } else if (subEntryType == 10) {
                    // Sub-type 10 reads the XMPP view's info. setIPAddress has no sub-type 10
                    // branch, so for XMPP entries this value can only be read through this class.
                    EntryInfo entryInfo = ((XMPPGlobalDirectoryEntry) this).getXMPPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getIPAddress();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                // Entry type 2 is served only for sub-type 1000, the local single-site view;
                // multi-site entries (1001) return null.
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getIPAddress();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	/**
	 * Setters mirror the getter routing but create the info object when it is absent: a fresh
	 * GDSEntryInfo, EntryInfo, LDAPEntryInfo or LocalEntryInfo is filled with just this value and
	 * attached to the view. There is no sub-type 10 branch, so the call does nothing for that
	 * sub-type.
	 */
	public void setIPAddress(String ipAddress) {
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setIPAddress(ipAddress);
				} else {
					// The new GDSEntryInfo carries only this value; later setters, and the mirrors
					// in setUniqueID and setServerAddress, then find and update it.
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setIPAddress(ipAddress);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setIPAddress(ipAddress);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setIPAddress(ipAddress);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				// The LDAP info at the selected index is updated; when none is there, a new one is
				// attached through setLDAPEntryInfoValue, which takes no index, so where it lands
				// is decided by the view.
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setIPAddress(ipAddress);
				} else {
					// m_serverAddress is read at this moment; if setServerAddress has not run yet,
					// the new LDAP info is constructed with null.
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setIPAddress(ipAddress);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setIPAddress(ipAddress);
				} else {
					// An absent local info is created here and attached through
					// setLocalSingleSiteEntryInfoValue, so the first local field written creates
					// it.
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setIPAddress(ipAddress);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the IP extension at index.
     */
    public String getIPExtension(int index) {
    	// Indexed variant of the routing: index is the extension slot asked of the chosen info.
    	String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getIPExtension(index);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getIPExtension(index);
                    }
                } else if (subEntryType == 4) {
                    // Here the same index picks both the LDAP info and the extension slot within
                    // it, not getSelectedEntryInfoIndex: getIPExtension(1) reads extension 1 of
                    // LDAP info 1.
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getIPExtension(index);
                    }
                } else if (subEntryType == 10) {
                    EntryInfo entryInfo = ((XMPPGlobalDirectoryEntry) this).getXMPPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getIPExtension(index);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getIPExtension(index);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	/**
	 * Creates the info on demand as setIPAddress does and forwards index as the extension slot;
	 * sub-type 10 is not written.
	 */
	public void setIPExtension(int index, String ipExtension) {
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setIPExtension(index, ipExtension);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setIPExtension(index, ipExtension);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setIPExtension(index, ipExtension);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setIPExtension(index, ipExtension);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				// As in getIPExtension, index selects the LDAP info as well: setIPExtension(1, x)
				// updates LDAP info 1, or attaches a new info when there is none, and sets its
				// extension slot 1.
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setIPExtension(index, ipExtension);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setIPExtension(index, ipExtension);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setIPExtension(index, ipExtension);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setIPExtension(index, ipExtension);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * get IP speed.
	 */
	public String getIPSpeed() {
		// Same routing as getIPAddress, including the read from the XMPP info for sub-type 10 and
		// from the selected LDAP info.
		String rc = null;
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					rc = gdsEntryInfo.getIPSpeed();
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					rc = entryInfo.getIPSpeed();
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					rc = entryInfo.getIPSpeed();
				}
			} else if (subEntryType == 10) {
				EntryInfo entryInfo = ((XMPPGlobalDirectoryEntry) this)
						.getXMPPEntryInfo();
				if (entryInfo != null) {
					rc = entryInfo.getIPSpeed();
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					rc = localEntryInfo.getIPSpeed();
				}
			}
			break;

		default:
			break;
		}
		return rc;
	}

	public void setIPSpeed(String ipSpeed) {
		// Creates absent info objects like setIPAddress; sub-type 10 entries are not written.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setIPSpeed(ipSpeed);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setIPSpeed(ipSpeed);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setIPSpeed(ipSpeed);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setIPSpeed(ipSpeed);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				// The selected LDAP info is the target, so changing the selection between calls
				// writes a different info.
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setIPSpeed(ipSpeed);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setIPSpeed(ipSpeed);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setIPSpeed(ipSpeed);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setIPSpeed(ipSpeed);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get e164
     */
    public String getE164() {
    	// There is no sub-type 10 branch here, so XMPP entries return null, unlike the IP getters.
    	String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getE164();
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getE164();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getE164();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getE164();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	public void setE164(String e164) {
		// Same create-on-demand routing as setIPAddress over sub-types 3, 6 and 4 and the local
		// sub-type 1000.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setE164(e164);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setE164(e164);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setE164(e164);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setE164(e164);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setE164(e164);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setE164(e164);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setE164(e164);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setE164(e164);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the SIP address at index.
     */
    public String getSIPAddress(int index) {
    	// index is the SIP address slot inside the chosen info; for LDAP the info itself is still
    	// the selected one.
    	String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getSIPAddress(index);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getSIPAddress(index);
                    }
                } else if (subEntryType == 4) {
                    // i selects the LDAP info while index selects the address slot inside it, so
                    // getSIPAddress(2) reads slot 2 of the selected info.
                    int i = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(i);
                    if (entryInfo != null) {
                        rc = entryInfo.getSIPAddress(index);
                    }
                } else if (subEntryType == 10) {
                    EntryInfo entryInfo = ((XMPPGlobalDirectoryEntry) this).getXMPPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getSIPAddress(index);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getSIPAddress(index);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	public void setSIPAddress(int index, String sipAddress) {
		// Writes slot index of the chosen info, creating the info when absent; sub-type 10 entries
		// are not written.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setSIPAddress(index, sipAddress);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setSIPAddress(index, sipAddress);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setSIPAddress(index, sipAddress);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setSIPAddress(index, sipAddress);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int i = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(i);
				if (entryInfo != null) {
					entryInfo.setSIPAddress(index, sipAddress);
				} else {
					// When the selected LDAP info is absent, a new one built with m_serverAddress
					// gets slot index filled and is attached through setLDAPEntryInfoValue.
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setSIPAddress(index, sipAddress);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setSIPAddress(index, sipAddress);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setSIPAddress(index, sipAddress);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get SIP speed value
     */
    public String getSIPSpeed(int index) {
        // Like getSIPAddress but with no XMPP branch; index is the speed slot, while LDAP uses the
        // selected info.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getSIPSpeed(index);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getSIPSpeed(index);
                    }
                } else if (subEntryType == 4) {
                    int i = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(i);
                    if (entryInfo != null) {
                        rc = entryInfo.getSIPSpeed(index);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getSIPSpeed(index);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	public void setSIPSpeed(int index, String sipSpeed) {
		// Creates the info when absent and forwards index as the speed slot to the info's
		// setSIPSpeed.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setSIPSpeed(index, sipSpeed);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setSIPSpeed(index, sipSpeed);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setSIPSpeed(index, sipSpeed);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setSIPSpeed(index, sipSpeed);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int i = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(i);
				if (entryInfo != null) {
					entryInfo.setSIPSpeed(index, sipSpeed);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setSIPSpeed(index, sipSpeed);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setSIPSpeed(index, sipSpeed);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setSIPSpeed(index, sipSpeed);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the entry ISDN country code.
     */
    public String getISDNCountryCode() {
        // ISDN getters serve sub-types 3, 6 and 4 and the local sub-type 1000; XMPP entries return
        // null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getISDNCountryCode();
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNCountryCode();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNCountryCode();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getISDNCountryCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	public void setISDNCountryCode(String cc) {
		// The code is stored as given, with none of the character cleanup applied to the ISDN
		// numbers.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setISDNCountryCode(cc);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNCountryCode(cc);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNCountryCode(cc);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNCountryCode(cc);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNCountryCode(cc);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNCountryCode(cc);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNCountryCode(cc);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNCountryCode(cc);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the entry ISDN area code.
     */
    public String getISDNAreaCode() {
        // Same routing as getISDNCountryCode; the area code is returned exactly as stored.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getISDNAreaCode();
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNAreaCode();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNAreaCode();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getISDNAreaCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	public void setISDNAreaCode(String ac) {
		// Create-on-demand setter with no normalization of the value.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setISDNAreaCode(ac);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNAreaCode(ac);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNAreaCode(ac);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNAreaCode(ac);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNAreaCode(ac);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNAreaCode(ac);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNAreaCode(ac);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNAreaCode(ac);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * get the entry ISDN number A.
	 */
	public String getISDNNumberA() {
		// Number A is slot 0 of the info's ISDN numbers; getISDNNumberB reads slot 1 the same way.
		String rc = null;
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					rc = gdsEntryInfo.getISDNNumber(0);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					rc = entryInfo.getISDNNumber(0);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					rc = entryInfo.getISDNNumber(0);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					rc = localEntryInfo.getISDNNumber(0);
				}
			}
			break;

		default:
			break;
		}
		return rc;
	}

	/**
	 * set the entry ISDN number A.
	 */
	public void setISDNNumberA(String isdnNumberA) {
		int subEntryType = -1;
		// Only non-empty input is normalized: "(" is replaced with "." first, then "-". Example:
		// "(02)555-1234" becomes ".02)555.1234"; ")" is kept, unlike the phone, mobile and POTS
		// setters. Null and empty values skip this step and are still passed to the info.
		if (isdnNumberA != null && isdnNumberA.length() > 0) {
			isdnNumberA = BigBadMama.replaceString(isdnNumberA, "(", ".");
			isdnNumberA = BigBadMama.replaceString(isdnNumberA, "-", ".");
		}
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					// Slot 0 is written; a GDSEntryInfo created here holds only this slot.
					gdsEntryInfo.setISDNNumber(0, isdnNumberA);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNNumber(0, isdnNumberA);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNNumber(0, isdnNumberA);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNNumber(0, isdnNumberA);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNNumber(0, isdnNumberA);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNNumber(0, isdnNumberA);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNNumber(0, isdnNumberA);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNNumber(0, isdnNumberA);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the entry ISDN number B.
     */
    public String getISDNNumberB() {
        // Mirror of getISDNNumberA reading slot 1.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getISDNNumber(1);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNNumber(1);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNNumber(1);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getISDNNumber(1);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

	/**
	 * set the entry ISDN number B.
	 */
	public void setISDNNumberB(String isdnNumberB) {
		int subEntryType = -1;
		// Same cleanup as setISDNNumberA, then the value goes to slot 1 of the chosen info,
		// created when absent.
		if (isdnNumberB != null && isdnNumberB.length() > 0) {
			isdnNumberB = BigBadMama.replaceString(isdnNumberB, "(", ".");
			isdnNumberB = BigBadMama.replaceString(isdnNumberB, "-", ".");
		}
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setISDNNumber(1, isdnNumberB);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNNumber(1, isdnNumberB);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNNumber(1, isdnNumberB);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNNumber(1, isdnNumberB);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNNumber(1, isdnNumberB);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNNumber(1, isdnNumberB);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNNumber(1, isdnNumberB);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNNumber(1, isdnNumberB);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the entry ISDN extension.
     */
    public String getISDNExtension() {
        // Reads ISDN extension slot 0; the setter passes no index, so which slot it fills is
        // decided by the info.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getISDNExtension(0);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNExtension(0);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNExtension(0);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getISDNExtension(0);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry ISDN extension.
     */
	public void setISDNExtension(String ext) {
		// Create-on-demand setter over sub-types 3, 6, 4 and the local 1000, with no cleanup of
		// the value.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setISDNExtension(ext);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNExtension(ext);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNExtension(ext);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNExtension(ext);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNExtension(ext);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNExtension(ext);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNExtension(ext);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNExtension(ext);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get ISDN speed value
     */
    public String getISDNSpeed() {
        // Same routing as the other ISDN getters; XMPP entries return null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getISDNSpeed();
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNSpeed();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getISDNSpeed();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getISDNSpeed();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set ISDN speed value
     */
	public void setISDNSpeed(String speed) {
		// Create-on-demand setter; the speed text is stored as given.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this)
						.getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setISDNSpeed(speed);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setISDNSpeed(speed);
					((GDSGlobalDirectoryEntry) this)
							.setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this)
						.getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setISDNSpeed(speed);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setISDNSpeed(speed);
					((SIPGlobalDirectoryEntry) this)
							.setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this)
						.getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this)
						.getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setISDNSpeed(speed);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setISDNSpeed(speed);
					((LDAPGlobalDirectoryEntry) this)
							.setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setISDNSpeed(speed);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setISDNSpeed(speed);
					((LocalSingleSiteDirectoryEntry) this)
							.setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the entry phone country code.
     */
    public String getPhoneCountryCode() {
        // Phone fields skip sub-type 6; getSubEntryType is read once before the switch.
        String rc = null;
        int subEntryType = getSubEntryType();
        switch (m_entryType) {
            case 1:
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getPhoneCountryCode();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getPhoneCountryCode();
                    }
                }
                break;

            case 2:
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getPhoneCountryCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry phone country code.
     */
    public void setPhoneCountryCode(String pcc) {
        // Writes sub-types 3 and 4 and the local 1000, creating the info when absent; SIP entries
        // (6) are left unchanged.
        int subEntryType = getSubEntryType();
        switch (m_entryType) {
            case 1:
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setPhoneCountryCode(pcc);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setPhoneCountryCode(pcc);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        entryInfo.setPhoneCountryCode(pcc);
                    } else {
                        entryInfo = new LDAPEntryInfo(m_serverAddress);
                        entryInfo.setPhoneCountryCode(pcc);
                        ((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
                    }
                }
                break;

            case 2:
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setPhoneCountryCode(pcc);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setPhoneCountryCode(pcc);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry phone area code.
     */
    public String getPhoneAreaCode() {
        // Same routing as getPhoneCountryCode.
        String rc = null;
        int subEntryType = getSubEntryType();
        switch (m_entryType) {
            case 1:
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getPhoneAreaCode();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getPhoneAreaCode();
                    }
                }
                break;

            case 2:
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getPhoneAreaCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry phone area code.
     */
    public void setPhoneAreaCode(String pac) {
        // Same routing as setPhoneCountryCode; the area code is stored as given.
        int subEntryType = getSubEntryType();
        switch (m_entryType) {
            case 1:
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setPhoneAreaCode(pac);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setPhoneAreaCode(pac);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        entryInfo.setPhoneAreaCode(pac);
                    } else {
                        entryInfo = new LDAPEntryInfo(m_serverAddress);
                        entryInfo.setPhoneAreaCode(pac);
                        ((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
                    }
                }
                break;

            case 2:
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setPhoneAreaCode(pac);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setPhoneAreaCode(pac);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry phone number.
     */
    public String getPhoneNumber() {
        // For entry type 1 the phone number is the info's POTS value, so getPhoneNumber and
        // getPOTS agree for sub-types 3 and 4; for type 2 it is the local info's own phone number,
        // which getPOTS never returns.
        String rc = null;
        int subEntryType = getSubEntryType();
        switch (m_entryType) {
            case 1:
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getPOTS();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getPOTS();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getPhoneNumber();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry phone number.
     */
    public void setPhoneNumber(String pn) {
        int subEntryType = getSubEntryType();
        // Example: "(555)123-4567" becomes "555)123-4567", then "555.123-4567", then
        // "555.123.4567". setMobileNumber and setPOTS apply the same three steps.
        if (pn != null && pn.length() > 0) {
            pn = BigBadMama.replaceString(pn, "(", "");
            pn = BigBadMama.replaceString(pn, ")", ".");
            pn = BigBadMama.replaceString(pn, "-", ".");
        }

        switch (m_entryType) {
            case 1:
                // Type 1 entries store the cleaned number as POTS, so a later setPOTS on the same
                // entry overwrites it.
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setPOTS(pn);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setPOTS(pn);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        entryInfo.setPOTS(pn);
                    } else {
                        entryInfo = new LDAPEntryInfo(m_serverAddress);
                        entryInfo.setPOTS(pn);
                        ((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
                    }
                }
                break;

            case 2:
                // Local single-site entries keep the phone number in its own field of the
                // LocalEntryInfo, separate from POTS.
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setPhoneNumber(pn);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setPhoneNumber(pn);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry mobile country code.
     */
    public String getMobileCountryCode() {
        // Mobile fields exist only for entry type 2 with sub-type 1000; all other entries return
        // null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getMobileCountryCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry mobile country code.
     */
    public void setMobileCountryCode(String mcc) {
        // Writes only to the local single-site info, creating it when absent; other entries ignore
        // the call.
        int subEntryType = -1;
        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setMobileCountryCode(mcc);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setMobileCountryCode(mcc);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry mobile area code.
     */
    public String getMobileAreaCode() {
        // Same local-only routing as getMobileCountryCode.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getMobileAreaCode();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry mobile area code.
     */
    public void setMobileAreaCode(String mac) {
        // Same local-only create-on-demand routing as setMobileCountryCode.
        int subEntryType = -1;
        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setMobileAreaCode(mac);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setMobileAreaCode(mac);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }
    /**
     * get the entry mobile number.
     */
    public String getMobileNumber() {
        // Returns the cleaned form stored by setMobileNumber, or null for non-local entries.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getMobileNumber();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry mobile number.
     */
    public void setMobileNumber(String mn) {
        int subEntryType = -1;
        // Cleaned like setPhoneNumber, e.g. "(06)12-34" becomes "06.12.34"; null or empty skips
        // the cleanup.
        if (mn != null && mn.length() > 0) {
            mn = BigBadMama.replaceString(mn, "(", "");
            mn = BigBadMama.replaceString(mn, ")", ".");
            mn = BigBadMama.replaceString(mn, "-", ".");
        }

        switch (m_entryType) {
            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setMobileNumber(mn);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setMobileNumber(mn);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the POTS value.
     */
    public String getPOTS() {
        // Served only for entry type 1 with sub-types 3, 6 or 4; case 2 falls into default, so
        // local entries return null here and expose their number through getPhoneNumber.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getPOTS();
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getPOTS();
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        rc = entryInfo.getPOTS();
                    }
                }
                break;

            case 2:
            default:
                break;
        }
        return rc;
    }

    /**
     * set the POTS value.
     */
    public void setPOTS(String pots) {
        int subEntryType = -1;
        // Same cleanup as setPhoneNumber; unlike setPhoneNumber, this also writes SIP (6) infos,
        // while local entries are left unchanged.
        if (pots != null && pots.length() > 0) {
            pots = BigBadMama.replaceString(pots, "(", "");
            pots = BigBadMama.replaceString(pots, ")", ".");
            pots = BigBadMama.replaceString(pots, "-", ".");
        }
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setPOTS(pots);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setPOTS(pots);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        entryInfo.setPOTS(pots);
                    } else {
                        entryInfo = new EntryInfo();
                        entryInfo.setPOTS(pots);
                        ((SIPGlobalDirectoryEntry) this).setSIPEntryInfoValue(entryInfo);
                    }
                } else if (subEntryType == 4) {
                    int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
                    LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        entryInfo.setPOTS(pots);
                    } else {
                        entryInfo = new LDAPEntryInfo(m_serverAddress);
                        entryInfo.setPOTS(pots);
                        ((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
                    }
                }
                break;

            case 2:
            default:
                break;
        }
    }

    /**
     * get the entry email address.
     */
	public String getEmail() {
		// Email is routed for sub-types 3, 6 and 4 and the local 1000; XMPP entries return null.
		String rc = null;
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					rc = gdsEntryInfo.getEmail();
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
				if (entryInfo != null) {
					rc = entryInfo.getEmail();
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
				EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					rc = entryInfo.getEmail();
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					rc = localEntryInfo.getEmail();
				}
			}
			break;

		default:
			break;
		}
		return rc;
	}

    /**
     * set the entry email address.
     */
	public void setEmail(String email) {
		// Stored as given, creating the info when absent.
		int subEntryType = -1;
		switch (m_entryType) {
		case 1:
			subEntryType = getSubEntryType();
			if (subEntryType == 3) {
				GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
				if (gdsEntryInfo != null) {
					gdsEntryInfo.setEmail(email);
				} else {
					gdsEntryInfo = new GDSEntryInfo();
					gdsEntryInfo.setEmail(email);
					((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
				}
			} else if (subEntryType == 6) {
				EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
				if (entryInfo != null) {
					entryInfo.setEmail(email);
				} else {
					entryInfo = new EntryInfo();
					entryInfo.setEmail(email);
					((SIPGlobalDirectoryEntry) this).setSIPEntryInfoValue(entryInfo);
				}
			} else if (subEntryType == 4) {
				int index = ((LDAPGlobalDirectoryEntry) this).getSelectedEntryInfoIndex();
				LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
				if (entryInfo != null) {
					entryInfo.setEmail(email);
				} else {
					entryInfo = new LDAPEntryInfo(m_serverAddress);
					entryInfo.setEmail(email);
					((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
				}
			}
			break;

		case 2:
			subEntryType = getSubEntryType();
			if (subEntryType == 1000) {
				LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this)
						.getLocalSingleSiteEntryInfo();
				if (localEntryInfo != null) {
					localEntryInfo.setEmail(email);
				} else {
					localEntryInfo = new LocalEntryInfo();
					localEntryInfo.setEmail(email);
					((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * get the NIC slot number at 'index'.
     */
    public String getNICSlotNumber(int index) {
        // index is the slot asked of the chosen info.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getNICSlotNumber(index);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        rc = entryInfo.getNICSlotNumber(index);
                    }
                } else if (subEntryType == 4) {
                    // For LDAP the info at position 0 is read every time, neither the selected one
                    // nor the one at index: getNICSlotNumber(2) asks LDAP info 0 for slot 2.
                    int i = 0;
                    EntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(i);
                    if (entryInfo != null) {
                        rc = entryInfo.getNICSlotNumber(index);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getNICSlotNumber(index);
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    public void setNICSlotNumber(int index, String slotNumber) {
        // For LDAP, index selects both the info to update and the slot within it; other sub-types
        // use their single info and forward index as the slot.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setNICSlotNumber(index, slotNumber);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setNICSlotNumber(index, slotNumber);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                } else if (subEntryType == 6) {
                    EntryInfo entryInfo = ((SIPGlobalDirectoryEntry) this).getSIPEntryInfo();
                    if (entryInfo != null) {
                        entryInfo.setNICSlotNumber(index, slotNumber);
                    } else {
                        entryInfo = new EntryInfo();
                        entryInfo.setNICSlotNumber(index, slotNumber);
                        ((SIPGlobalDirectoryEntry) this).setSIPEntryInfoValue(entryInfo);
                    }
                } else if (subEntryType == 4) {
                    LDAPEntryInfo entryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (entryInfo != null) {
                        entryInfo.setNICSlotNumber(index, slotNumber);
                    } else {
                        int i = 0;
                        entryInfo = new LDAPEntryInfo(m_serverAddress);
                        entryInfo.setNICSlotNumber(index, slotNumber);
                        ((LDAPGlobalDirectoryEntry) this).setLDAPEntryInfoValue(entryInfo);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setNICSlotNumber(index, slotNumber);
                    } else {
                        localEntryInfo = new LocalEntryInfo();
                        localEntryInfo.setNICSlotNumber(index, slotNumber);
                        ((LocalSingleSiteDirectoryEntry) this).setLocalSingleSiteEntryInfoValue(localEntryInfo);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * get the entry network prefixes.
     */
    public String getNetworkPrefix() {
        // Only sub-type 3 entries carry a network prefix; every other entry returns null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getNetworkPrefix();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry network prefix.
     */
    public void setNetworkPrefix(String networkPrefix) {
        // Creates the GDSEntryInfo when absent, so this can be the first write that makes one.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setNetworkPrefix(networkPrefix);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setNetworkPrefix(networkPrefix);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry status value
     */
    public int getStatus() {
        // Returns -1 unless the entry is type 1 with sub-type 3, in which case the
        // GDSGlobalDirectoryEntry view's getStatus answers.
        int rc = -1;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    rc = ((GDSGlobalDirectoryEntry) this).getStatus();
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set new status value
     */
    public void setStatus(String status) {
        // The status text is passed to the GDS view; other entries ignore it.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    ((GDSGlobalDirectoryEntry) this).setStatus(status);
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry address type
     */
    public String getAddressType() {
        // Address type is served for sub-type 3 only; other entries return null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getAddressType();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry address type
     */
    public void setAddressType(String addressType) {
        // Creates the GDSEntryInfo when absent, like setNetworkPrefix.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setAddressType(addressType);
                    } else {
                        gdsEntryInfo = new GDSEntryInfo();
                        gdsEntryInfo.setAddressType(addressType);
                        ((GDSGlobalDirectoryEntry) this).setGDSEntryInfoValue(gdsEntryInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry H.350 owner server address.
     */
    public String getH350OwnerServerAddress(int index) {
        // H.350 accessors serve LDAP (sub-type 4) only and take index as the LDAP info position,
        // not getSelectedEntryInfoIndex.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getH350OwnerServerAddress();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry H.350 owner server address.
     */
    public void setH350OwnerServerAddress(int index, String serverAddress) {
        // Update-only: when no LDAP info exists at index nothing is created and the value is
        // dropped. The other H.350, global device, global server and Comm URI setters follow the
        // same rule.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setH350OwnerServerAddress (serverAddress);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry H.350 owner server port
     */
    public String getH350OwnerServerPort(int index) {
        // LDAP-only read of the owner port from the info at index.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getH350OwnerServerPort();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry H.350 owner server port
     */
    public void setH350OwnerServerPort(int index, String serverPort) {
        // Update-only, like setH350OwnerServerAddress.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setH350OwnerServerPort (serverPort);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry H.350 owner ID.
     */
    public String getH350OwnerUniqueId(int index) {
        // LDAP-only read of the owner unique ID from the info at index.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getH350OwnerUniqueId();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry H.350 owner ID.
     */
    public void setH350OwnerUniqueId(int index, String ownerUniqueId) {
        // Update-only; nothing is stored when no LDAP info exists at index.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setH350OwnerUniqueId(ownerUniqueId);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry global device ID.
     */
    public String getGlobalDeviceId(int index) {
        // index matters only for LDAP, where it picks the info; the XMPP, GDS and local infos are
        // single and the index is not used for them.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getGlobalDeviceId();
                    }
                } else if (subEntryType == 10) {
                    XMPPEntryInfo xmppEntryInfo = ((XMPPGlobalDirectoryEntry) this).getXMPPEntryInfo();
                    if (xmppEntryInfo != null) {
                        rc = xmppEntryInfo.getGlobalDeviceId();
                    }
                } else if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getGlobalDeviceId();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getGlobalDeviceId();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry global device unique ID.
     */
    public void setGlobalDeviceUniqueId(int index, String globalUniqueId) {
        // Update-only across LDAP, XMPP, GDS and local infos; setUniqueID calls this with index 0
        // for sub-type 3 entries, so the GDS info must already exist for that mirror to be kept.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setGlobalDeviceUniqueId(globalUniqueId);
                    }
                } else if (subEntryType == 10) {
                    XMPPEntryInfo xmppEntryInfo = ((XMPPGlobalDirectoryEntry) this).getXMPPEntryInfo();
                    if (xmppEntryInfo != null) {
                        xmppEntryInfo.setGlobalDeviceUniqueId(globalUniqueId);
                    }
                } else if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setGlobalDeviceUniqueId(globalUniqueId);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setGlobalDeviceUniqueId(globalUniqueId);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
    * get the Comm URI filter value string.
    */
    public String getCommURIFilter(int index) {
        // LDAP uses index to pick the info; the local single-site info is single and the index is
        // not used.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getCommURIFilter();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getCommURIFilter();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the Comm URI filter value.
     */
    public void setCommURIFilter(int index, String h350Filter) {
        // Update-only for both LDAP and local entries.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setCommURIFilter(h350Filter);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setCommURIFilter(h350Filter);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry Comm URI label.
     */
    public String getCommURILabel(int index) {
        // Comm URI label is served for LDAP (sub-type 4) only.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getCommURILabel();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry Comm URI label.
     */
    public void setCommURILabel(int index, String commURILabel) {
        // Update-only; other sub-types and entry types ignore the call.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setCommURILabel (commURILabel);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * get the entry global server address.
     */
    public String getGlobalServerAddress(int index) {
        // Routes to the LDAP info at index, the single GDS info, or the local info; every other
        // entry returns null.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getGlobalServerAddress();
                    }
                } else if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        rc = gdsEntryInfo.getGlobalServerAddress();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getGlobalServerAddress();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     * set the entry global server address.
     */
    public void setGlobalServerAddress(int index, String serverAddress) {
        // Update-only; setServerAddress reaches this with index 0 for sub-type 3, so the GDS info
        // must exist beforehand.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setGlobalServerAddress(serverAddress);
                    }
                } else if (subEntryType == 3) {
                    GDSEntryInfo gdsEntryInfo = ((GDSGlobalDirectoryEntry) this).getGDSEntryInfo();
                    if (gdsEntryInfo != null) {
                        gdsEntryInfo.setGlobalServerAddress(serverAddress);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setGlobalServerAddress(serverAddress);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry Comm URI base DN.
     */
    public String getCommURIBaseDN(int index) {
        // LDAP reads the info at index; local single-site entries read their one info.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getCommURIBaseDN();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getCommURIBaseDN();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry Comm URI base DN.
     */
    public void setCommURIBaseDN(int index, String baseDN) {
        // Update-only for both LDAP and local entries.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setCommURIBaseDN (baseDN);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setCommURIBaseDN(baseDN);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     *  get the entry Comm URI server port.
     */
    public String getCommURIServerPort(int index) {
        // Same routing as getCommURIBaseDN.
        String rc = null;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        rc = ldapEntryInfo.getCommURIServerPort();
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        rc = localEntryInfo.getCommURIServerPort();
                    }
                }
                break;

            default:
                break;
        }
        return rc;
    }

    /**
     *  set the entry Comm URI server port
     */
    public void setCommURIServerPort(int index, String serverPort) {
        // Update-only, same routing as setCommURIBaseDN.
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 4) {
                    LDAPEntryInfo ldapEntryInfo = ((LDAPGlobalDirectoryEntry) this).getLDAPEntryInfoValue(index);
                    if (ldapEntryInfo != null) {
                        ldapEntryInfo.setCommURIServerPort(serverPort);
                    }
                }
                break;

            case 2:
                subEntryType = getSubEntryType();
                if (subEntryType == 1000) {
                    LocalEntryInfo localEntryInfo = ((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();
                    if (localEntryInfo != null) {
                        localEntryInfo.setCommURIServerPort(serverPort);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * check whether the entry matches the given name and number
     */
    public boolean doesMatch(String name, String number) {
        // Matching is delegated to the GDS view; every other entry reports no match, even for an
        // equal name and number.
        boolean rc = false;
        int subEntryType = -1;
        switch (m_entryType) {
            case 1:
                subEntryType = getSubEntryType();
                if (subEntryType == 3) {
                    rc = ((GDSGlobalDirectoryEntry) this).doesMatch(name, number);
                }
                break;

            default:
                break;
        }
        return rc;
    }

    // Multi-Site
    /**
     * get the name of the multi_site.
     */
    public String getMeetingSitesName(int index) {
        // Multi-site accessors cast to LocalMultiSiteDirectoryEntry without checking m_entryType
        // or isMultiSiteEntry, so calling them on any other runtime class throws
        // ClassCastException. index picks the MultiSiteEntryInfo in the view's list, and a null
        // there yields null.
        String rc = null;

        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitesName();
        }
        return rc;
    }

    /**
     * set the name of the multi_site.
     */
    public void setMeetingSitesName(int index, String meetingSitesName) {
        // An existing info at index is updated. Otherwise a new MultiSiteEntryInfo holding just
        // this value is passed to setLocalMultiSiteEntryInfoListValue, which takes no index, so
        // the new site's position is decided by the view, not by index.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitesName(meetingSitesName);
        } else {
            // Capacity is checked before creation: once reachedMaximumEntry() is true nothing is
            // allocated and the value is dropped without notice.
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitesName(meetingSitesName);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get meeting site preferred call type.
     */
    public String getMeetingSitePreferredCallType(int index) {
        // Returns null when no site exists at index.
        String rc = null;

        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitePreferredCallType();
        }
        return rc;
    }

    /**
     * set meeting site preferred call type.
     */
    public void setMeetingSitePreferredCallType(int index, String typeIndex) {
        // Same update-or-append rule and capacity limit as setMeetingSitesName.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitePreferredCallType(typeIndex);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitePreferredCallType(typeIndex);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get meeting site preferred number.
     */
    public String getMeetingSitePreferredNumber(int index) {
        // Returns null when no site exists at index.
        String rc = null;

        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitePreferredNumber();
        }
        return rc;
    }

    /**
     * set meeting site preferred number.
     */
    public void setMeetingSitePreferredNumber(int index, String number, String callType) {
        // Number and call type are passed together to the info; the two-argument overload below
        // passes the number alone. Both follow the update-or-append rule.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitePreferredNumber(number, callType);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitePreferredNumber(number, callType);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * set meeting site preferred number.
     */
    public void setMeetingSitePreferredNumber(int index, String number) {
        // Same update-or-append rule, leaving the call type to whatever the info keeps by default.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitePreferredNumber(number);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitePreferredNumber(number);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get the type of the multi_site.
     */
    public int getMeetingSiteType(int index) {
        // Gives -1 when no site exists at index.
        int rc = -1;
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSiteType();
        }
        return rc;
    }

    /**
     * set the type of the multi-site.
     */
    public void setMeetingSiteType(int index, int compType) {
        // Same update-or-append rule and capacity limit as setMeetingSitesName.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSiteType(compType);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSiteType(compType);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get the entry Unique ID for a meeting site.
     */
    public String getMeetingSitesUniqueId(int index) {
        // Returns null when no site exists at index.
        String rc = null;
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitesUniqueId();
        }
        return rc;
    }

    /**
     * set the entry Unique ID for meeting site.
     */
    public void setMeetingSitesUniqueId(int index, String id) {
        // Same update-or-append rule; at capacity the ID is dropped.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitesUniqueId(id);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitesUniqueId(id);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get the entry Unique ID for comm associated with the meeting site.
     */
    public String getMeetingSitesCommUniqueId(int index) {
        // Returns null when no site exists at index.
        String rc = null;
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitesCommUniqueId();
        }
        return rc;
    }

    /**
     * set the entry Unique ID for comm associated with the meeting site.
     */
    public void setMeetingSitesCommUniqueId(int index, String id) {
        // Same update-or-append rule and capacity limit.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitesCommUniqueId(id);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitesCommUniqueId(id);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * get the entry server address for the meeting site.
     */
    public String getMeetingSitesServerAddress(int index) {
        // Returns null when no site exists at index.
        String rc = null;

        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            rc = multiSiteEntryInfo.getMeetingSitesServerAddress();
        }
        return rc;
    }

    /**
     * set the entry server address for the meeting site.
     */
    public void setMeetingSitesServerAddress(int index, String serverAddress) {
        // Same update-or-append rule; at capacity the address is dropped.
        MultiSiteEntryInfo multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoListValue(index);
        if (multiSiteEntryInfo != null) {
            multiSiteEntryInfo.setMeetingSitesServerAddress(serverAddress);
        } else {
            if (! ((LocalMultiSiteDirectoryEntry) this).reachedMaximumEntry()) {
                multiSiteEntryInfo = new MultiSiteEntryInfo();
                multiSiteEntryInfo.setMeetingSitesServerAddress(serverAddress);
                ((LocalMultiSiteDirectoryEntry) this).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
            }
        }
    }

    /**
     * check if any dial-info exists
     */
    public boolean isAnyDialInfoAvailable()
    {
        // Checks in order IP address, IP extension 0, SIP address 0 and ISDN number A; the first
        // non-empty value returns true. Phone, POTS, mobile and email are not consulted, so an
        // entry with only a phone number reports false.
        boolean rc = false;

        String ipAddress = getIPAddress();
        if(ipAddress != null && ipAddress.length() > 0)
            return true;

        // For LDAP, getIPExtension(0) reads LDAP info 0, not the selected one.
        String ipExtension = getIPExtension(0);
        if(ipExtension != null && ipExtension.length() > 0)
            return true;

        String sipAddress = getSIPAddress(0);
        if(sipAddress != null && sipAddress.length() > 0)
            return true;

        String isdnNumber = getISDNNumberA();
        if(isdnNumber != null && isdnNumber.length() > 0)
            return true;

        // rc is never changed, so reaching this point yields false.
        return rc;
    }

    /**
     * setChanged must come before notifyObservers, because java.util.Observable skips notification
     * when the changed flag is unset and clears the flag itself when it does notify. Each
     * registered observer receives DELETED_LOCAL_ENTRY as the argument.
     */
    public void notifyDeletion() {
        // notify observers that the entry has been deleted.
        setChanged();
        notifyObservers(DELETED_LOCAL_ENTRY);
    }
}
