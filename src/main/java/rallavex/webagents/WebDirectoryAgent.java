/*
 * Turns XML request strings into directory actions on the device and returns XML replies: dialing,
 * reading, listing, adding, editing and deleting entries, and adding or removing groups. Each
 * public request method checks its input and hands it, with a task code, to initiateXMLParsing,
 * which feeds it to a DirectoryXmlLoader. The loader's element callbacks dispatch on that task
 * code to parse routines that read the collected attributes, call the directory services and build
 * the reply in the shared m_responseXML buffer. initiateXMLParsing then returns that buffer's text
 * and clears it. getGroupSubGroups builds its reply without parsing, and update runs fixed queries
 * on messages and writes the replies to files.
 */
package rallavex.webagents;

import com.microstar.xml.HandlerBase;
import com.microstar.xml.XmlParser;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.global.TMSGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IDirectoryService;
import rallavex.interfaces.IErrorHandler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Reached as one shared instance through getInstance. Every request uses the instance fields below
 * as working state, so one request must finish parsing, and have its reply read, before another
 * request begins.
 */
public final class WebDirectoryAgent implements IDirectoryService, IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Singleton construction
     */
    private static WebDirectoryAgent ms_theInstance = null;
    /**
     * Task codes held in m_taskType. They choose which parse routine startElement and endElement
     * call, and which branch createResponseXML takes when it builds a fallback reply.
     */
    public static final int TASK_TYPE_DIAL_ENTRY = 0;
    public static final int TASK_TYPE_GET_ENTRY = 1;
    public static final int TASK_TYPE_GET_ENTRIES = 2;
    public static final int TASK_TYPE_GET_BATCH_ENTRIES = 3;
    public static final int TASK_TYPE_ADD_ENTRY = 4;
    public static final int TASK_TYPE_EDIT_ENTRY = 5;
    public static final int TASK_TYPE_DELETE_ENTRY = 6;
    public static final int TASK_TYPE_GET_GROUP_SUBGROUPS = 7;
    public static final int TASK_TYPE_ADD_GROUP_SUBGROUPS = 8;
    public static final int TASK_TYPE_DELETE_GROUP_SUBGROUPS = 9;

    /**
     * Element and attribute names shared by request parsing and reply building. Incoming element
     * names are matched ignoring case, but attribute lookups in the loader's Hashtable need these
     * exact spellings.
     */
    public static final String XML_HEADER = "<?xml version='1.0' encoding='utf-8'?>";
    public static final String INFO = "info";
    public static final String ENTRY_INFO = "entryInfo";
    public static final String ENTRIES = "entries";
    public static final String ENTRY = "entry";
    /**
     * Tag pieces joined by string concatenation. For example, XML_BEGIN_ENTRY_INDICATOR + GROUP +
     * addAttribute(GROUP_NAME, "ALL") + XML_END_ENTRY_INDICATOR_WITHOUT_NAME gives <group
     * groupName="ALL"/>.
     */
    public static final String XML_BEGIN_ENTRY_INDICATOR = "<";
    public static final String XML_END_ENTRY_INDICATOR = ">";
    public static final String XML_END_ENTRY_INDICATOR_WITHOUT_NAME = "/>";
    public static final String XML_END_ENTRY_INDICATOR_WITH_NAME = "</";
    public static final String ENTRY_ID = "entryId";
    public static final String ENTRY_TYPE = "entryType";
    public static final String SUB_ENTRY_TYPE = "subEntryType";
    public static final String DIRECTORY_SERVICE_TYPE = "dsType";
    public static final String DIRECTORY_SERVICE_SUB_TYPE = "dsSubType";
    public static final String SERVER_ADDRESS = "serverAddress";
    public static final String GROUP_NAME = "groupName";
    public static final String SUB_GROUP_NAME = "subgroupName";
    public static final String SEARCH_STRING = "searchString";
    public static final String LANG_ID = "langId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String ENGLISH_NAME = "englishName";
    public static final String H350_BASEDN = "h350BaseDN";
    public static final String CALL_TYPE = "callType";
    public static final String CONN_TYPE = "connType";
    public static final String SPEED = "speed";
    public static final String SINGLE_SITE_ENTRY_INFO = "singleSiteEntryInfo";
    public static final String IP_ADDRESS = "ipAddress";
    public static final String IP_EXTENSION = "ipExtension";
    public static final String IP_SPEED = "ipSpeed";
    public static final String SIP_ADDRESS = "sipAddress";
    public static final String SIP_SPEED = "sipSpeed";
    public static final String ISDN_COUNTRY_CODE = "isdnCountryCode";
    public static final String ISDN_AREA_CODE = "isdnAreaCode";
    public static final String ISDN_NUMBER_A = "isdnNumberA";
    public static final String ISDN_NUMBER_B = "isdnNumberB";
    public static final String ISDN_SPEED = "isdnSpeed";
    public static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
    public static final String PHONE_AREA_CODE = "phoneAreaCode";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String MOBILE_COUNTRY_CODE = "mobileCountryCode";
    public static final String MOBILE_AREA_CODE = "mobileAreaCode";
    public static final String MOBILE_NUMBER = "mobileNumber";
    public static final String EMAIL = "email";
    public static final String MULTI_SITE_ENTRY_INFO = "multiSiteEntryInfo";
    public static final String MEETING_NAME = "meetingName";
    public static final String MEETING_SPEED = "meetingSpeed";
    public static final String SITE_ID = "siteId";
    public static final String SITE_COMM_UNIQUE_ID = "commUniqueId";
    public static final String SITE_NAME = "siteName";
    public static final String SITE_TYPE = "siteType";
    public static final String SITE_PREF_CALL_TYPE = "sitePrefCallType";
    public static final String SITE_PREF_NUMBER = "sitePrefNumber";
    public static final String SITE_SERVER_ADDRESS = "siteServerAddress";
    public static final String GROUPS = "groups";
    public static final String GROUP = "group";
    public static final String SUB_GROUP = "subgroup";
    public static final String GROUP_SUBGROUP_INFO = "groupSubGroupInfo";
    public static final String LDAP_CONTACT_GROUP = "ldapContactGroup";
    public static final String RESULT = "result";
    public static final String REASON = "reason";
    /**
     * Body text written inside the result element by appendPassFailResponse and createResponseXML.
     */
    private static final String SUCCEED = "SUCCEED";
    private static final String FAILED = "FAILED";

    private ICallHandler m_callHandler = null;
    private IErrorHandler m_errHandler = null;
    /**
     * Start index and batch size for the entries reply, set by each getEntries (0 and 0, every
     * entry, without a batch).
     */
    private int m_beginIndex = 0;
    private int m_batchSize = 0;
    /**
     * Slot where the next multiSiteEntryInfo element is stored in m_currentEntry. It is reset to 0
     * at each entryInfo start and advanced after each site, so the first site goes to slot 0 and
     * the second to slot 1.
     */
    private int m_currentMultiSiteIndex = 0;
    /**
     * Task code of the request being parsed, set by the DirectoryXmlLoader constructor and -1
     * until the first parse. createResponseXML also branches on it, so it must still hold the
     * current task when that method runs.
     */
    private int m_taskType = -1;
    /**
     * Entry that an add request builds or that an edit or delete request looks up. It carries over
     * from the entryInfo element to the later site elements and to the closing entry element,
     * where add and edit commit it.
     */
    private DirectoryEntry m_currentEntry = null;
    /**
     * True while startElement runs and false once endElement runs. parseAddEntryRequest and
     * parseEditEntryRequest are called from both callbacks and use this flag to tell an element's
     * start from its end.
     */
    private boolean m_bStartElement = true;
    /**
     * Reply under construction. Each reply builder replaces it with a new buffer, and
     * initiateXMLParsing reads it after the parse and sets it back to null.
     */
    private StringBuffer m_responseXML = null;

    private static long ms_time = -1;

    /**
     * Constructor
     */
    public WebDirectoryAgent()
    {
        // Registers this object as a listener with the message registrar. update reacts only to
        // messages whose identifier is 9.
        MessageRegistrar.getInstance().subscribe(2, 9, this);
    }

    /* Singleton Accessor */
    public static synchronized WebDirectoryAgent getInstance()
    {
        // Created lazily on the first call. The method is synchronized, so two concurrent first
        // calls through it cannot both create an instance.
        if (null == ms_theInstance)
            ms_theInstance = new WebDirectoryAgent();
        return ms_theInstance;
    }

    /**
     * Dial a contact or GAB entry or meeting
     */
    public void dialEntry(String entryInfo)
    {
        // Null or empty input does nothing. Dialing builds no reply, so whatever
        // initiateXMLParsing returns is dropped.
        if ((null != entryInfo) && (0 < entryInfo.length()))
        {
            initiateXMLParsing(TASK_TYPE_DIAL_ENTRY, entryInfo);
        }
    }

    /**
     * Returns entries from source on the Rallavex device for a given
     * searchString. For ex., Contacts, LCS, LDAP, GDS, TMS etc
     */
    public String getEntries(String info)
    {
        String rc = null;

        if ((null != info) && (0 < info.length()))
        {
            m_beginIndex = 0;
            m_batchSize = 0;
            // Shares parseGetEntriesRequest with the batch task. The two differ only in the index
            // and size fields set just above.
            rc = initiateXMLParsing(TASK_TYPE_GET_ENTRIES, info);
        }

        return rc;
    }

    /**
     * Returns entries in batches from source on the Rallavex device for a given
     * searchString. For ex., Contacts, LCS, LDAP, GDS, TMS etc
     */
    public String getEntries(int beginIndex, int batchSize, String info)
    {
        String rc = null;

        if ((null != info) && (0 < info.length()))
        {
            // Stored in fields because the loader reads them when it builds the reply. A batch
            // size of 0 means all remaining entries from beginIndex. For example, beginIndex 20
            // and batchSize 10 over 45 non-null entries return entries 20 to 29.
            m_beginIndex = beginIndex;
            m_batchSize = batchSize;
            rc = initiateXMLParsing(TASK_TYPE_GET_BATCH_ENTRIES, info);
        }

        return rc;
    }

    /**
     * Returns a specific entry from source on the Rallavex device for a given
     * searchString. For ex., Contacts, LCS, LDAP, GDS, TMS etc
     */
    public String getEntry(String info)
    {
        String rc = null;

        if ((null != info) && (0 < info.length()))
        {
            // The request's info element names one entry. The reply is an entry element holding
            // that entry's details, or an empty entry element when the lookup returns nothing.
            rc = initiateXMLParsing(TASK_TYPE_GET_ENTRY, info);
        }

        return rc;
    }

    /**
     * Adds a contact entry. Accepts entry info in XML and creates a contact
     * on the Rallavex device.
     */
    public String addEntry(String entryInfo)
    {
        String rc = null;

        if ((null != entryInfo) && (0 < entryInfo.length()))
        {
            // The reply is <entryId>id</entryId> for the new contact, or an empty entryId element
            // when no entry could be built from the request.
            rc = initiateXMLParsing(TASK_TYPE_ADD_ENTRY, entryInfo);
        }

        return rc;
    }

    /**
     * Edits a contact entry. Accepts entry info in XML and edits a contact
     * on the Rallavex device.
     */
    public String editEntry(String entryInfo)
    {
        String rc = null;

        if ((null != entryInfo) && (0 < entryInfo.length()))
        {
            // The reply is a result element holding SUCCEED or FAILED from the local directory
            // update, or FAILED when the named entry is not found.
            rc = initiateXMLParsing(TASK_TYPE_EDIT_ENTRY, entryInfo);
        }

        return rc;
    }

    /**
     * Deletes an entry. Accepts entry info in XML and deletes the contact
     * from the Rallavex device.
     */
    public String deleteEntry(String entryInfo)
    {
        String rc = null;

        if ((null != entryInfo) && (0 < entryInfo.length()))
        {
            // Only local entries are deleted. For any other entry type the reply reports FAILED.
            rc = initiateXMLParsing(TASK_TYPE_DELETE_ENTRY, entryInfo);
        }

        return rc;
    }

    /**
     * Returns a list of Groups and its Subgroups from source on the Rallavex device.
     * For example, Contacts, LCS, LDAP, GDS, TMS etc
     * This information could be used to access a particular source to fetch entries.
     */
    public String getGroupSubGroups()
    {
        // Works in two passes over this list: first it buckets groups by main type into
        // groupSubGroup, then it writes one group element per bucket.
        ListSource groupList = GroupHandler.getInstance().getCategoryList();
        int type = -1;
        String groupName = null;
        String directoryServiceType = null;
        String defaultLDAPGroupName = null;
        PVector localSubGroups = null;
        PVector ldapSubGroups = null;
        PHashtable groupSubGroup = new PHashtable();

        if (null != groupList)
        {
            // Called with false before the names are read and with true after the reply is built,
            // so the list's setting is restored around the reads.
            groupList.translatedText(false);

            for (int i = 0; i < groupList.getDataCount(); i++)
            {
                groupName = (String)groupList.getData(i);

                type = GroupHandler.getInstance().findMainGroupType(groupName);
                switch (type)
                {
                    // Every contacts subgroup name goes into one vector under the contacts key.
                    // Putting that key again on each pass only replaces the entry with the same
                    // vector.
                    case DirectoryConstList.CATEGORY_CONTACTS:
                        {
                            if (null == localSubGroups)
                            {
                                localSubGroups = new PVector();
                            }
                            localSubGroups.add(GroupHandler.getInstance().getSubgroupNameWithoutGroupType(groupName));
                            groupSubGroup.put(type, localSubGroups);
                            break;
                        }
                    // GDS, LCS and XMPP groups store just a marker string, and only when their
                    // service is enabled. The second pass ignores that value and writes one group
                    // element for each of them.
                    case DirectoryConstList.CATEGORY_GDS_SERVER:
                        {
                            if (DirectoryServiceManager.getInstance().isGDSEnabled())
                            {
                                groupSubGroup.put(type, "GDS");
                            }
                            break;
                        }
                    // LDAP subgroups are collected the same way as contacts, but only while LDAP
                    // is enabled. Otherwise the LDAP bucket is never created and no LDAP group
                    // appears in the reply.
                    case DirectoryConstList.CATEGORY_LDAP_SERVER:
                        {
                            if (DirectoryServiceManager.getInstance().isLDAPEnabled())
                            {
                                if (null == ldapSubGroups)
                                {
                                    ldapSubGroups = new PVector();
                                }
                                ldapSubGroups.add(GroupHandler.getInstance().getSubgroupNameWithoutGroupType(groupName));
                                groupSubGroup.put(type, ldapSubGroups);
                            }
                            break;
                        }
                    case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
                        {
                            if (DirectoryServiceManager.getInstance().isLCSEnabled())
                            {
                                groupSubGroup.put(type, "LCS");
                            }
                            break;
                        }
                    case DirectoryConstList.CATEGORY_XMPP_SERVER:
                        {
                            if (DirectoryServiceManager.getInstance().isXMPPEnabled())
                            {
                                groupSubGroup.put(type, "XMPP");
                            }
                            break;                            
                        }
                    // TMS groups are never put into the table, so no TMS group element appears in
                    // the reply.
                    case DirectoryConstList.CATEGORY_TMS_SERVER:
                        {
                            break;
                        }
                    case DirectoryConstList.CATEGORY_ALL:
                        {
                            // The all-entries group always gets a bucket, with no enabled check.
                            groupSubGroup.put(type, "ALL");
                            break;
                        }
                }
            }

            int dsType = -1;
            PVector groupSubGroupList = null;
            String nonTranslatedGroupName = null;
            // Keys and values are walked as two parallel enumerations. Each case below must
            // consume exactly one value to keep the two aligned, which is why cases that ignore
            // the value still call nextElement.
            Enumeration keys = groupSubGroup.keys();
            Enumeration groups = groupSubGroup.elements();

            // Reply shape, for example <groups> <group dsType="CONTACTS" groupName="CONTACTS">
            // <subgroup subgroupName="Family"/></group> <group dsType="..."
            // groupName="ALL"/></groups>. Groups come out in the order the table's keys enumerate,
            // not in list order.
            m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + GROUPS + XML_END_ENTRY_INDICATOR);

            while (keys.hasMoreElements())
            {
                // Assuming elements will be parsed in the same order as the keys
                dsType = ((Integer)keys.nextElement()).intValue();
                // Service name for the key, falling back to the sub-type name when the type has no
                // service name. It is written as dsSubType for global groups and as dsType for the
                // all group.
                directoryServiceType = DirectoryConstList.directoryServiceNameAsConstantString(dsType);
                if (null == directoryServiceType)
                {
                    directoryServiceType = DirectoryConstList.subDirectoryServiceNameAsConstantString(dsType);
                }

                switch (dsType)
                {
                    case DirectoryConstList.CATEGORY_CONTACTS:
                        {
                            nonTranslatedGroupName = "CONTACTS";
                            // The cast holds because the first pass only ever puts a vector under
                            // the contacts and LDAP keys.
                            groupSubGroupList = (PVector)groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "CONTACTS"));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR);
                            for (int j = 0; j < groupSubGroupList.size(); j++)
                            {
                                nonTranslatedGroupName = (String)groupSubGroupList.get(j);
                                // A subgroup carrying the group's own name, compared ignoring
                                // case, is skipped so the group is not listed as its own child.
                                if (nonTranslatedGroupName.equalsIgnoreCase("CONTACTS"))
                                {
                                    continue;
                                }

                                m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + SUB_GROUP);
                                m_responseXML.append(addAttribute(SUB_GROUP_NAME, nonTranslatedGroupName));
                                m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            }
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + GROUP + XML_END_ENTRY_INDICATOR);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_LDAP_SERVER:
                        {
                            nonTranslatedGroupName = GroupHandler.getInstance().getLDAPGroupName();
                            groupSubGroupList = (PVector)groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            // Global groups report dsType GLOBAL plus their specific service as
                            // dsSubType. LDAP subgroups are also marked with ldapContactGroup
                            // False.
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "GLOBAL"));
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_SUB_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR);
                            defaultLDAPGroupName = GroupHandler.getInstance().getDefaultLDAPGroupName();
                            for (int j = 0; j < groupSubGroupList.size(); j++)
                            {
                                nonTranslatedGroupName = (String)groupSubGroupList.get(j);
                                // Skips the subgroup whose name matches the LDAP group name,
                                // compared ignoring case, just as the contacts case skips
                                // CONTACTS.
                                if (nonTranslatedGroupName.equalsIgnoreCase(GroupHandler.getInstance().getLDAPGroupName()))
                                {
                                    continue;
                                }

                                m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + SUB_GROUP);
                                m_responseXML.append(addAttribute(SUB_GROUP_NAME, nonTranslatedGroupName));
                                m_responseXML.append(addAttribute(LDAP_CONTACT_GROUP, "False"));
                                m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            }
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + GROUP + XML_END_ENTRY_INDICATOR);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
                        {
                            nonTranslatedGroupName = GroupHandler.getInstance().getMicrosoftLCSGroupName();
                            // The marker string stored for LCS is consumed and ignored. The group
                            // name comes from GroupHandler, and the group is self-closing because
                            // it has no subgroups.
                            groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "GLOBAL"));
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_SUB_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_XMPP_SERVER:
                        {
                            nonTranslatedGroupName = GroupHandler.getInstance().getXMPPGroupName();
                            groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "GLOBAL"));
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_SUB_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_GDS_SERVER:
                        {
                            nonTranslatedGroupName = GroupHandler.getInstance().getGDSGroupName();
                            groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "GLOBAL"));
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_SUB_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_TMS_SERVER:
                        {
                            nonTranslatedGroupName = GroupHandler.getInstance().getTMSGroupName();
                            groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, "GLOBAL"));
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_SUB_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            break;
                        }
                    case DirectoryConstList.CATEGORY_ALL:
                        {
                            nonTranslatedGroupName = "ALL";
                            groups.nextElement();

                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + GROUP);
                            m_responseXML.append(addAttribute(DIRECTORY_SERVICE_TYPE, directoryServiceType));
                            m_responseXML.append(addAttribute(GROUP_NAME, nonTranslatedGroupName));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                            break;
                        }
                }
            }

            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + GROUPS + XML_END_ENTRY_INDICATOR);
        }
        
        // A null group list gives null. The translation setting is restored only when the list
        // exists, since the list was only switched in that case.
        if (null == groupList)
        {
            return null;
        }
        groupList.translatedText(true);

        return m_responseXML.toString();
    }

    /**
     * Adds a groupsubgroup
     */
    public String addGroupSubGroup(String groupInfo)
    {
        String rc = null;

        // The request's groupSubGroupInfo element names the service type, sub type, group and
        // subgroup to add. The reply is a result element.
        if ((null != groupInfo) && (0 < groupInfo.length()))
        {
            rc = initiateXMLParsing(TASK_TYPE_ADD_GROUP_SUBGROUPS, groupInfo);
        }

        return rc;
    }

    /**
     * Deletes a groupsubgroup
     */
    public String deleteGroupSubGroup(String groupSubGroupInfo)
    {
        String rc = null;

        // Deletes by service type and group name. The reply is a result element.
        if ((null != groupSubGroupInfo) && (0 < groupSubGroupInfo.length()))
        {
            rc = initiateXMLParsing(TASK_TYPE_DELETE_GROUP_SUBGROUPS, groupSubGroupInfo);
        }

        return rc;
    }

    /**
     * Not implemented.
     */
    public void resetLDAPXMPPEntryVector()
    {
    }

    /**
     * Initiate the parsing of the XML content for a given task.
     * taskType - id to signify one of the tasks from dialing an entry to adding an entry
     * xmlContent - the input XML of entry information or search xml.
     */
    private String initiateXMLParsing(int taskType, String xmlContent)
    {
        String response = null;

        // Empty content is rejected unless the task is group listing. A rejected call returns null
        // without touching any shared state.
        if (((null != xmlContent) && (0 < xmlContent.length())) || (taskType == TASK_TYPE_GET_GROUP_SUBGROUPS))
        {
            try
            {
                // Load an XML parser.
                XmlParser parser = new XmlParser();

                // Create a handler.
                DirectoryXmlLoader xmlLoader = new DirectoryXmlLoader(taskType);

                // Set the XML handler for the XML parser.
                parser.setHandler(xmlLoader);

                // Parse the XML input string
                parser.parse(null, null, new StringReader(xmlContent));

                // The loader writes its reply into the outer m_responseXML instead of returning
                // it. The reply is read here, and the field is cleared for the next request.
                if (m_responseXML != null)
                {
                    response = m_responseXML.toString();
                }

                m_responseXML = null;
            }
            catch (Exception e)
            {
                // Any parse or handler exception is traced and the method returns null. Work the
                // handler already did, such as a dial or an added entry, is not undone.
                Trace.traceError(this, "initiateXMLParsing() : Exception occured e = " + e.toString());
            }
        }

        return response;
    }

    /**
     * Escapes the five XML special characters so a value can sit inside a double-quoted attribute.
     * Null gives an empty string. Example: say "hi" becomes say &quot;hi&quot;.
     */
    private String escapeXML(String content)
    {
        StringBuffer result = new StringBuffer();
        
        if (content == null)
        {
            return result.toString();
        }

        for (int i = 0; i < content.length(); i++)
        {
            char ch = content.charAt(i);
            switch (ch)
            {                    
                case '<' : result.append("&lt;"); break;
                case '>' : result.append("&gt;"); break;
                case '&' : result.append("&amp;"); break;
                case '\'' : result.append("&apos;"); break;
                case '"' : result.append("&quot;"); break;
                default:
                    result.append(ch);
            }
        }
        
        return result.toString();
    }

    /**
     * Returns ` name="value"` with the value escaped, or a single space when the value is null or
     * empty, which leaves the attribute out. Example: entryId with value a&b gives `
     * entryId="a&amp;b"`. The leading space lets callers append the result right after an element
     * name.
     */
    public String addAttribute(String attributeName, String attributeValue)
    {
        // A single space, not an empty string, is returned for a missing value. Tags built from
        // several calls can therefore hold runs of spaces, which XML allows between attributes and
        // before the closing bracket.
        String rc = " ";
        StringBuffer result = new StringBuffer();

        if ((null != attributeValue) && (0 < attributeValue.length()))
        {
            result.append(" ").append(attributeName).append("=");
            result.append("\"").append(escapeXML(attributeValue)).append("\"");
            rc = result.toString();
        }

        return rc;
    }

    /**
     * Inner class extends the HandlerBase and implements the callbacks from XML parser
     */
    public class DirectoryXmlLoader extends HandlerBase
    {
        String m_entryEnglishName = null;
        String m_entryId = null;
        String m_entryType = null;
        String m_subEntryType = null;
        String m_callType = null;
        String m_connType = null;
        String m_speed = null;
        /**
         * Attributes reported by the parser, keyed by name. The parser reports an element's
         * attributes through attribute before it calls startElement, so the table holds them when
         * the parse routines run. The table is never cleared, so a value from an earlier element
         * stays visible to later elements that omit that attribute.
         */
        private Hashtable m_attributes;

        public DirectoryXmlLoader(int taskType)
        {
            // Sets the outer task code, so constructing a loader also changes which branch
            // createResponseXML takes for the agent.
            m_taskType = taskType;
            m_attributes = new Hashtable();
        }

        /**
         * External entities are never loaded; they resolve to empty content.
         */
        public Object resolveEntity(String publicId, String systemId)
        {
            if (null != systemId)
            {
                return new StringReader("");
            }
            return null;
        }

        public void attribute(String name, String value, boolean isSpecified)
        {
            // A repeated attribute name, in this element or in a later one, replaces the stored
            // value.
            m_attributes.put(name, value);
        }

        public void endElement(String name)
        {
            // Marks the end phase before dispatch. Only the add and edit tasks act on element
            // ends, where the closing entry element commits their work.
            m_bStartElement = false;
            switch (m_taskType)
            {
                case TASK_TYPE_DIAL_ENTRY:
                case TASK_TYPE_GET_ENTRY:
                case TASK_TYPE_GET_ENTRIES:
                case TASK_TYPE_GET_BATCH_ENTRIES:
                    break;
                case TASK_TYPE_ADD_ENTRY:
                    parseAddEntryRequest(name);
                    break;
                case TASK_TYPE_EDIT_ENTRY:
                    parseEditEntryRequest(name);
                    break;
                case TASK_TYPE_DELETE_ENTRY:
                    break;
                case TASK_TYPE_GET_GROUP_SUBGROUPS:
                    break;
                case TASK_TYPE_ADD_GROUP_SUBGROUPS:
                    break;
                case TASK_TYPE_DELETE_GROUP_SUBGROUPS:
                    break;
            }

            // After every element end, if LDAP is enabled and the service from getService(4)
            // exists, that service's result code is set back to 0. parseGetEntriesRequest reads
            // this code during the next info start to choose between the entry list and a failure
            // reply.
            if (DirectoryServiceManager.getInstance().isLDAPEnabled())
            {
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
                if (null != ds)
                {
                    ((LDAPGlobalDirectory)ds).setLDAPResultCode(0);
                }
            }
        }

        public void startElement(String name)
        {
            // Marks the start phase. The dial, get, delete and group tasks act only here, while
            // add and edit act here and again on element ends.
            m_bStartElement = true;
            switch (m_taskType)
            {
                case TASK_TYPE_DIAL_ENTRY:
                    parseDialEntryRequest(name);
                    break;
                case TASK_TYPE_GET_ENTRY:
                    parseGetEntryRequest(name);
                    break;
                case TASK_TYPE_GET_ENTRIES:
                case TASK_TYPE_GET_BATCH_ENTRIES:
                    parseGetEntriesRequest(name);
                    break;
                case TASK_TYPE_ADD_ENTRY:
                    parseAddEntryRequest(name);
                    break;
                case TASK_TYPE_EDIT_ENTRY:
                    parseEditEntryRequest(name);
                    break;
                case TASK_TYPE_DELETE_ENTRY:
                    parseDeleteEntryRequest(name);
                    break;
                case TASK_TYPE_GET_GROUP_SUBGROUPS:
                    break;
                case TASK_TYPE_ADD_GROUP_SUBGROUPS:
                    parseAddGroupSubGroupsRequest(name);
                    break;
                case TASK_TYPE_DELETE_GROUP_SUBGROUPS:
                    parseDeleteGroupSubGroupsRequest(name);
                    break;
            }
        }

        private void parseDialEntryRequest(String name)
        {
            if ((null != name) && (0 < name.length()))
            {
                if (false == m_bStartElement)
                {
                    appendPassFailResponse(true, "");
                }

                // Only entryInfo elements trigger a dial. The entry is looked up by id, types,
                // group, subgroup and server, with the english name as its search text. When
                // nothing is found, nothing is dialed.
                if (name.equalsIgnoreCase(ENTRY_INFO))
                {
                    String entryEnglishName = (String)m_attributes.get(ENGLISH_NAME);
                    String entryId = (String)m_attributes.get(ENTRY_ID);
                    String entryType = (String)m_attributes.get(ENTRY_TYPE);
                    String subEntryType = (String)m_attributes.get(SUB_ENTRY_TYPE);
                    String groupName = (String)m_attributes.get(GROUP_NAME);
                    String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                    String serverAddress = (String)m_attributes.get(SERVER_ADDRESS);
                    String callType = (String)m_attributes.get(CALL_TYPE);
                    String connType = (String)m_attributes.get(CONN_TYPE);
                    String speed = (String)m_attributes.get(SPEED);

                    DirectoryEntry de = getEntry(entryId, entryType, subEntryType, groupName, subGroupName, serverAddress, entryEnglishName);

                    if (null != de)
                    {
                        // Dial type choice: callType when present, otherwise connType, otherwise
                        // auto. For example, a request with no callType and a connType of sip
                        // passes sip to dialItem.
                        if ((null != callType) && (0 < callType.length()))
                        {
                            DirectoryDialing.getInstance().dialItem(de, 1, 2, callType);
                        }
                        else if ((null != connType) && (0 < connType.length()))
                        {
                            DirectoryDialing.getInstance().dialItem(de, 1, 2, connType);
                        }
                        else
                        {
                            DirectoryDialing.getInstance().dialItem(de, 1, 2, "auto");
                        }
                    }
                }
            }
        }

        private void parseGetEntryRequest(String name)
        {
            // Acts on the info element only. The english name is passed to the lookup as its
            // search text, and the reply is built even when the lookup finds nothing.
            if (((null != name) && (0 < name.length())) && name.equalsIgnoreCase(INFO))
            {
                String entryEnglishName = (String)m_attributes.get(ENGLISH_NAME);
                String entryId = (String)m_attributes.get(ENTRY_ID);
                String entryType = (String)m_attributes.get(ENTRY_TYPE);
                String subEntryType = (String)m_attributes.get(SUB_ENTRY_TYPE);
                String groupName = (String)m_attributes.get(GROUP_NAME);
                String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                String serverAddress = (String)m_attributes.get(SERVER_ADDRESS);

                DirectoryEntry de = getEntry(entryId, entryType, subEntryType, groupName, subGroupName, serverAddress, entryEnglishName);
                createResponseXMLForGetEntryRequest(de);
            }
        }

        private void parseGetEntriesRequest(String name)
        {
            ms_time = System.currentTimeMillis();

            // Acts on the info element only. The reply is either the entry list or a failure reply
            // that gives a reason why no entries came back.
            if (((null != name) && (0 < name.length())) && name.equalsIgnoreCase(INFO))
            {
                String strDirectoryServiceType = (String)m_attributes.get(DIRECTORY_SERVICE_TYPE);
                String strDirectoryServiceSubType = (String)m_attributes.get(DIRECTORY_SERVICE_SUB_TYPE);
                String groupName = (String)m_attributes.get(GROUP_NAME);
                String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                String searchString = (String)m_attributes.get(SEARCH_STRING);
                searchString = BigBadMama.getUTF8ConvertedString(searchString);
                DirectoryListData listData = null;

                // The service type comes from dsType. When that string does not map to a type
                // (-1), GroupHandler derives the type from the group name instead.
                int dsType = DirectoryConstList.directoryServiceTypeAsConstant(strDirectoryServiceType);
                if (dsType == -1)
                {
                    dsType = GroupHandler.getInstance().findMainGroupType(groupName);
                }

                int dsSubType = DirectoryConstList.directoryServiceSubTypeAsConstant(strDirectoryServiceSubType);
                listData = new DirectoryListData();

                /*
                * Search when a list cursor is located on a group or a
                * subgroup.
                */
                if (((null != searchString) && (0 != searchString.length()))
                  || ((null != subGroupName) && (0 != subGroupName.length())))
                {
                    // Branch for search text or a selected subgroup. An LDAP query is started
                    // first. The list then comes from the cached local contacts when the group is
                    // contacts with no subgroup, and from getSearchedEntries otherwise.
                    searchLDAPDirectoryEntries(listData, dsType, dsSubType, groupName, subGroupName, searchString);
                    // For contacts without a subgroup, listData is replaced by the pre-cached
                    // result, and the list created above is discarded.
                    if ((dsType == DirectoryConstList.CATEGORY_CONTACTS) && (null == subGroupName || 0 == subGroupName.length()))
                    {
                        // Pickup entries from the pre-cached local contacts list
                        listData = DirectoryServiceManager.getInstance().populateListDataForWeb(dsType, dsSubType, groupName, subGroupName, searchString);
                    }
                    else
                    {
                        /*
                        * NOTE: List entries for a subgroup are handled by this routine.
                        * The result of a search is handled by this routine too.
                        */
                        listData.getSearchedEntries(dsType, dsSubType, groupName, subGroupName, searchString);
                    }
                }
                else if ((dsType == DirectoryConstList.CATEGORY_ALL) || (dsSubType == DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP))
                {
                    // All-entries or LDAP-sub-type listing with no search and no subgroup: the
                    // full list is filled only when LDAP is disabled. With LDAP enabled, listData
                    // stays empty and the failure reply follows, with reason DIR_SEARCH_HELP when
                    // the LDAP result code is LDAP_NO_ERROR.
                    if (!DirectoryServiceManager.getInstance().isLDAPEnabled())
                    {
                        listData = DirectoryServiceManager.getInstance().populateEntryListForWeb(listData, "ALL", false);
                    }
                }
                else if (dsType == DirectoryConstList.CATEGORY_CONTACTS)
                {
                    // Contacts listing with neither search text nor subgroup: the LDAP query for
                    // the default LDAP group starts, then the cached contacts list is taken.
                    searchLDAPDirectoryEntries(listData, dsType, dsSubType, groupName, subGroupName, searchString);
                    // Pickup entries from the pre-cached local contacts list
                    listData = DirectoryServiceManager.getInstance().populateListDataForWeb(dsType, dsSubType, groupName, subGroupName, searchString);
                }
                else if (dsSubType != DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP)
                {
                    /*
                    * NOTE: List entries for a subgroup are handled by this routine.
                    * The result of a search is handled by this routine too.
                    */
                    listData.getSearchedEntries(dsType, dsSubType, groupName, subGroupName, searchString);
                }

                // The result code stays 0 when the service from getService(4) is missing. A
                // non-zero code forces the failure reply even when entries were found. For
                // example, 12 entries with code 0 give a list, but the same 12 with a non-zero
                // code give a result element instead.
                int ldapResultCode = 0;
                DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
                if (null != ds)
                {
                    ldapResultCode = ((LDAPGlobalDirectory)ds).getLDAPResultCode();
                }
                if ((listData != null) && (listData.size() > 0) && (ldapResultCode == 0))
                {
                    createResponseXMLForGetEntriesRequest(m_beginIndex, m_batchSize, listData);
                }
                else
                {
                    // Failure reply. For the two entries tasks it writes an entries element
                    // holding a FAILED result and a reason.
                    WebDirectoryAgent.this.createResponseXML(dsType, dsSubType, groupName, subGroupName, searchString);
                }
            }
        }

        /**
         * Starts an LDAP query for the given group or subgroup, if LDAP is enabled.
         */
        private void searchLDAPDirectoryEntries(DirectoryListData listData,
                                                int dsType,
                                                int dsSubType,
                                                String groupName,
                                                String subGroupName,
                                                String searchString)
        {
            // Does nothing when LDAP is disabled.
            if (!DirectoryServiceManager.getInstance().isLDAPEnabled())
            {
                return;
            }

            String group = null;
            int event = 0;
            DirectoryServiceManager.getInstance().getService(4);
            boolean defaultLDAPGroup = false;

            /*
            * The 'Contact' list aka LocalDirectory shares group names with
            * the LDAP group name.
            */
            if (dsType == DirectoryConstList.CATEGORY_CONTACTS)
            {
                // For the contacts type the query targets the default LDAP group. A missing
                // default group stops the search, and so does a subgroup that differs from the
                // default, compared ignoring case.
                String defaultGroupName = GroupHandler.getInstance().getDefaultLDAPGroupName();

                if (null == defaultGroupName || 0 == defaultGroupName.length())
                {
                    return;
                }

                /*
                * If the groupName is the 'Contact' list, then check the subGroup
                * to see if it is the same as the defaultGroupName. If so, do the
                * LDAP search. Otherwise, no LDAP search is needed.
                */
                if ((null != subGroupName) && (0 < subGroupName.length()))
                {
                    if (!subGroupName.equalsIgnoreCase(defaultGroupName))
                    {
                        return;
                    }
                }

                // From here the contacts case searches the default group. Because defaultLDAPGroup
                // is true, it takes the subgroup path below with event 2.
                subGroupName = defaultGroupName;
                defaultLDAPGroup = (null != subGroupName) && (0 < subGroupName.length());
            }

            // When this is not the default group and neither name is an LDAP subgroup, only an
            // all, LDAP-server or LDAP-sub-type request searches the whole LDAP group, with event
            // 0. Other types still reach the query below, with a null group.
            if ((defaultLDAPGroup == false)
              && !GroupHandler.getInstance().isLDAPSubGroup(groupName)
              && !GroupHandler.getInstance().isLDAPSubGroup(subGroupName))
            {
                /*
                * No current group is selected.
                */
                if ((dsType == DirectoryConstList.CATEGORY_ALL)
                  || (dsType == DirectoryConstList.CATEGORY_LDAP_SERVER)
                  || (dsSubType == DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP))
                {
                    group = GroupHandler.getInstance().getLDAPGroupName();
                }
            }
            else
            {
                /*
                * NOTE: Find out if the list cursor already has a subgroup
                * highlighted. If so, then search that relevant entry else search
                * the parent entry. The subgroup will supercede the group.
                */
                group = ((null != subGroupName) && (0 < subGroupName.length())) ? subGroupName : groupName;
                // Event is 2 on this path and stays 0 on the whole-group path above.
                event = 2;
            }

            // All query arguments except the search text, group and event are fixed here. The
            // call's return value is not kept; the caller fills the list afterwards.
            DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(null,
                                                                          searchString,
                                                                          null,
                                                                          null,
                                                                          1,
                                                                          group,
                                                                          event,
                                                                          1,
                                                                          null,
                                                                          false);

        }

        private void parseAddEntryRequest(String name)
        {
            if ((null != name) && (0 < name.length()))
            {
                // At element starts, entryInfo creates the entry, and singleSiteEntryInfo and each
                // multiSiteEntryInfo fill it. At the end of the entry element the entry is stored
                // and the reply is written. Site elements have to follow entryInfo, because before
                // it there is no current entry.
                if (m_bStartElement)
                {
                    if (name.equalsIgnoreCase(ENTRY_INFO))
                    {
                        String subEntryType = (String)m_attributes.get(SUB_ENTRY_TYPE);
                        String groupName = (String)m_attributes.get(GROUP_NAME);
                        String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                        String serverAddress = (String)m_attributes.get(SERVER_ADDRESS);
                        String langId = (String)m_attributes.get(LANG_ID);
                        String displayName = (String)m_attributes.get(DISPLAY_NAME);
                        String entryEnglishName = (String)m_attributes.get(ENGLISH_NAME);
                        String meetingName = (String)m_attributes.get(MEETING_NAME);
                        String meetingSpeed = (String)m_attributes.get(MEETING_SPEED);

                        // A missing or empty englishName leaves no current entry. Later site
                        // elements are then ignored, and the reply holds an empty entryId.
                        if ((null != entryEnglishName) && (0 < entryEnglishName.length()))
                        {
                            int dsSubEntryType = DirectoryConstList.directoryServiceSubTypeAsConstant(subEntryType);
                            m_currentMultiSiteIndex = 0;
                            m_currentEntry = null;
                            // Only the SINGLE and MULTI local sub types create an entry; any other
                            // subEntryType leaves m_currentEntry null. A multi-site entry is named
                            // after its meeting name, not its english name.
                            switch (dsSubEntryType)
                            {
                                case DirectoryConstList.LOCAL_SUB_ENTRY_TYPE_SINGLE:
                                    {
                                        m_currentEntry = new LocalSingleSiteDirectoryEntry(entryEnglishName);
                                        break;
                                    }
                                case DirectoryConstList.LOCAL_SUB_ENTRY_TYPE_MULTI:
                                    {
                                        m_currentEntry = new LocalMultiSiteDirectoryEntry(meetingName);
                                        ((LocalMultiSiteDirectoryEntry)m_currentEntry).setMeetingName(meetingName);
                                        ((LocalMultiSiteDirectoryEntry)m_currentEntry).setMeetingSpeed(meetingSpeed);
                                        break;
                                    }
                            }
                            if (m_currentEntry != null)
                            {
                                m_currentEntry.setSubGroupName(subGroupName);
                                // New entries are always put in the contacts category, whatever
                                // group name the request carries.
                                m_currentEntry.setCategory("CONTACTS");
                                m_currentEntry.setLanguageId(langId);
                                m_currentEntry.setDisplayName(displayName);
                            }
                        }
                        else
                        {
                            m_currentEntry = null;
                        }
                    }
                    else if (name.equalsIgnoreCase(SINGLE_SITE_ENTRY_INFO))
                    {
                        if (m_currentEntry != null)
                        {
                            addSingleSiteEntryInfo();
                        }
                    }
                    else if (name.equalsIgnoreCase(MULTI_SITE_ENTRY_INFO))
                    {
                        if (m_currentEntry != null)
                        {
                            addMultiSiteEntryInfo();

                            // The slot advances only after a site is written, so site elements
                            // fill slots 0, 1 and 2 in document order.
                            m_currentMultiSiteIndex++;
                        }
                    }
                }
                else if (name.equalsIgnoreCase(ENTRY))
                {
                    // End of the entry element: the reply starts here and the entry is added to
                    // the local directory. The id written out is read from the entry after adding.
                    m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + ENTRY_ID + XML_END_ENTRY_INDICATOR);
                    if (m_currentEntry != null)
                    {
                        // The service returned by getService(2) is used as a LocalDirectory.
                        DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
                        ((LocalDirectory)ds).addEntry(m_currentEntry);
                        m_responseXML.append(m_currentEntry.getUniqueID());
                    }
                    m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY_ID + XML_END_ENTRY_INDICATOR);
                }
            }
        }

        private void parseEditEntryRequest(String name)
        {
            if ((null != name) && (0 < name.length()))
            {
                if (m_bStartElement)
                {
                    if (name.equalsIgnoreCase(ENTRY_INFO))
                    {
                        String entryId = (String)m_attributes.get(ENTRY_ID);
                        String entryType = (String)m_attributes.get(ENTRY_TYPE);
                        String subEntryType = (String)m_attributes.get(SUB_ENTRY_TYPE);
                        String groupName = (String)m_attributes.get(GROUP_NAME);
                        String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                        String serverAddress = (String)m_attributes.get(SERVER_ADDRESS);
                        String langId = (String)m_attributes.get(LANG_ID);
                        String displayName = (String)m_attributes.get(DISPLAY_NAME);
                        String entryEnglishName = (String)m_attributes.get(ENGLISH_NAME);
                        String meetingName = (String)m_attributes.get(MEETING_NAME);
                        String meetingSpeed = (String)m_attributes.get(MEETING_SPEED);

                        // The existing entry is looked up as a get request would do it, with the
                        // english name as search text, and is then overwritten field by field from
                        // the request.
                        m_currentEntry = getEntry(entryId, entryType, subEntryType, groupName, subGroupName, serverAddress, entryEnglishName);
                        if (m_currentEntry != null)
                        {
                            m_currentEntry.setSubGroupName(subGroupName);
                            m_currentEntry.setCategory("CONTACTS");
                            m_currentEntry.setLanguageId(langId);
                            m_currentEntry.setDisplayName(displayName);
                            m_currentEntry.setName(entryEnglishName);
                            // Multi-site entries drop all their sites, so the request's
                            // multiSiteEntryInfo elements rebuild the list from slot 0. A site
                            // left out of the request is removed from the entry.
                            if (m_currentEntry.isMultiSiteEntry())
                            {
                                ((LocalMultiSiteDirectoryEntry)m_currentEntry).setMeetingName(meetingName);
                                ((LocalMultiSiteDirectoryEntry)m_currentEntry).setMeetingSpeed(meetingSpeed);
                                ((LocalMultiSiteDirectoryEntry)m_currentEntry).removeAllSubEntries();
                            }
                        }
                        // The slot index resets even when the entry was not found.
                        m_currentMultiSiteIndex = 0;
                    }
                    else if (name.equalsIgnoreCase(SINGLE_SITE_ENTRY_INFO))
                    {
                        // When no entry was found, addSingleSiteEntryInfo changes nothing, because
                        // it checks m_currentEntry itself.
                        addSingleSiteEntryInfo();
                    }
                    else if (name.equalsIgnoreCase(MULTI_SITE_ENTRY_INFO))
                    {
                        addMultiSiteEntryInfo();

                        // The slot also advances when no entry was found, which has no effect
                        // since nothing was written.
                        m_currentMultiSiteIndex++;
                    }
                }
                else if (name.equalsIgnoreCase(ENTRY))
                {
                    if (m_currentEntry != null)
                    {
                        // The edit branch of createResponseXML saves the modified entry to the
                        // local directory and writes the pass or fail result. That branch ignores
                        // the type, group and search arguments.
                        createResponseXML(-1, -1, null, null, null);
                    }
                    else
                    {
                        // An entry id that resolves to no entry gives a FAILED result.
                        appendPassFailResponse(false, "Some LanguageTag");
                    }
                }
            }
        }

        private void parseDeleteEntryRequest(String name)
        {
            // Acts at the start of the entry element, so the id and type attributes are read from
            // the entry element itself.
            if (((null != name) && (0 < name.length())) && name.equalsIgnoreCase(ENTRY))
            {
                boolean res = false;
                String reason = null;
                String entryId = (String)m_attributes.get(ENTRY_ID);
                String entryType = (String)m_attributes.get(ENTRY_TYPE);
                String subEntryType = (String)m_attributes.get(SUB_ENTRY_TYPE);
                String entryEnglishName = (String)m_attributes.get(ENGLISH_NAME);
                int dirServiceType = DirectoryConstList.directoryServiceTypeAsConstant(entryType);

                // Only local entries are looked up and deleted, and the result is what the local
                // directory's deleteEntry returns. Every other type is answered with FAILED.
                if (dirServiceType == DirectoryConstList.ENTRY_TYPE_LOCAL)
                {
                    // Looked up with no group, subgroup or server, using the english name as
                    // search text.
                    m_currentEntry = getEntry(entryId, entryType, subEntryType, null, null, null, entryEnglishName);
                    DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
                    res = ((LocalDirectory)ds).deleteEntry(m_currentEntry);
                    reason = "Some LanguageTag";
                }
                else
                {
                    res = false;
                    reason = "Some LanguageTag";
                }
                appendPassFailResponse(res, reason);
            }
        }

        private void parseAddGroupSubGroupsRequest(String name)
        {
            if (((null != name) && (0 < name.length())) && name.equalsIgnoreCase(GROUP_SUBGROUP_INFO))
            {
                // res is never changed, so the reply is SUCCEED whenever a groupSubGroupInfo
                // element is seen.
                boolean res = true;
                String dsType = (String)m_attributes.get(DIRECTORY_SERVICE_TYPE);
                String dsSubType = (String)m_attributes.get(DIRECTORY_SERVICE_SUB_TYPE);
                String groupName = (String)m_attributes.get(GROUP_NAME);
                String subGroupName = (String)m_attributes.get(SUB_GROUP_NAME);
                int directoryServiceType = DirectoryConstList.directoryServiceTypeAsConstant(dsType);
                int directoryServiceSubType = DirectoryConstList.directoryServiceSubTypeAsConstant(dsSubType);

                // Global requests are routed by sub type to the matching GroupHandler add method.
                // Contacts adds a local group by group name only, ignoring the subgroup. Other
                // types change nothing.
                switch (directoryServiceType)
                {
                    case DirectoryConstList.CATEGORY_GLOBAL:
                        {
                            switch (directoryServiceSubType)
                            {
                                case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_GDS:
                                    {
                                        GroupHandler.getInstance().addGDSGroupSubGroups(groupName, subGroupName, true, true);
                                        break;
                                    }
                                case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP:
                                    {
                                        GroupHandler.getInstance().addLDAPGroupSubGroups(groupName, subGroupName, true, true);
                                        break;
                                    }
                                case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_TMS:
                                    {
                                        GroupHandler.getInstance().addTMSGroupSubGroups(groupName, subGroupName, true, true);
                                        break;
                                    }
                                case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_MICROSOFT_LCS:
                                    {
                                        GroupHandler.getInstance().addMicrosoftLCSGroupSubGroups(groupName, subGroupName, true, true);
                                        break;
                                    }
                                default:
                                    break;                                    
                            }
                            break;
                        }
                    case DirectoryConstList.CATEGORY_CONTACTS:
                        {
                            GroupHandler.getInstance().addLocalGroupSubGroups(groupName, true, true);
                            break;
                        }
                    default:
                        break;
                }

                String reason = "Some LanguageTag";
                appendPassFailResponse(res, reason);
            }
        }

        private void parseDeleteGroupSubGroupsRequest(String name)
        {
            if (((null != name) && (0 < name.length())) && name.equalsIgnoreCase(GROUP_SUBGROUP_INFO))
            {
                boolean res = true;
                String dsType = (String)m_attributes.get(DIRECTORY_SERVICE_TYPE);
                String groupName = (String)m_attributes.get(GROUP_NAME);
                int directoryServiceType = DirectoryConstList.directoryServiceTypeAsConstant(dsType);

                // The service type string is mapped to a constant and passed with the group name
                // to deleteCategory. res stays true, so the reply is SUCCEED whatever that call
                // does.
                GroupHandler.getInstance().deleteCategory(directoryServiceType, groupName, true);
                String reason = "Some LanguageTag";
                appendPassFailResponse(res, reason);
            }
        }

        private void createResponseXMLForGetEntryRequest(DirectoryEntry de)
        {
            // Reply shape: <entry> <entryInfo ...></entryInfo>, then either one multiSiteEntryInfo
            // element per site or one singleSiteEntryInfo element, then </entry>. A null entry
            // gives an empty entry element.
            m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + ENTRY + XML_END_ENTRY_INDICATOR);
            if (de != null)
            {
                // entryInfo is closed right after its attributes, so the site details that follow
                // are its siblings inside entry, not its children.
                m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + ENTRY_INFO + addAttribute(ENTRY_ID, de.getUniqueID()));
                m_responseXML.append(addAttribute(ENTRY_TYPE, DirectoryConstList.directoryServiceNameAsConstantString(de.getEntryType())));
                m_responseXML.append(addAttribute(SUB_ENTRY_TYPE, DirectoryConstList.subDirectoryServiceNameAsConstantString(de.getSubEntryType())));

                String subGroupName = de.getSubGroupName();

                if (de.isLocal())
                {
                    m_responseXML.append(addAttribute(GROUP_NAME, "CONTACTS"));
                }
                else
                {
                    String groupName = de.getCategory();
                    // Non-local entries in the ALL category, compared ignoring case, are reported
                    // with group and subgroup CONTACTS.
                    if ((null != groupName) && groupName.equalsIgnoreCase("ALL"))
                    {
                        groupName = "CONTACTS";
                        subGroupName = "CONTACTS";
                    }
                    m_responseXML.append(addAttribute(GROUP_NAME, groupName));
                }
                m_responseXML.append(addAttribute(SUB_GROUP_NAME, subGroupName));
                m_responseXML.append(addAttribute(LANG_ID, de.getLanguageId()));
                m_responseXML.append(addAttribute(DISPLAY_NAME, de.getDisplayName(false, true)));
                appendEntryName(de);
                m_responseXML.append(addAttribute(SERVER_ADDRESS, de.getServerAddress()));

                if (de.isMultiSiteEntry())
                {
                    int meetingSiteType = -1;
                    m_responseXML.append(addAttribute(MEETING_NAME, ((LocalMultiSiteDirectoryEntry)de).getMeetingName()));
                    m_responseXML.append(addAttribute(MEETING_SPEED, ((LocalMultiSiteDirectoryEntry)de).getMeetingSpeed()));
                    m_responseXML.append(XML_END_ENTRY_INDICATOR);
                    m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY_INFO + XML_END_ENTRY_INDICATOR);
                    for (int i = 0; i < ((LocalMultiSiteDirectoryEntry)de).getNumberOfEntries(); i++)
                    {
                        // Sites without a unique id are skipped, so fewer site elements than
                        // getNumberOfEntries may be written.
                        if ((null != de.getMeetingSitesUniqueId(i)) && (0 < de.getMeetingSitesUniqueId(i).length()))
                        {
                            m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + MULTI_SITE_ENTRY_INFO);
                            m_responseXML.append(addAttribute(SITE_ID, de.getMeetingSitesUniqueId(i)));
                            m_responseXML.append(addAttribute(SITE_COMM_UNIQUE_ID, de.getMeetingSitesCommUniqueId(i)));
                            m_responseXML.append(addAttribute(SITE_NAME, de.getMeetingSitesName(i)));

                            meetingSiteType = de.getMeetingSiteType(i);
                            // Site type 2 is written as CONTACTS, and any other value by its
                            // sub-type name. addMultiSiteEntryInfo stores 2 for site types it
                            // cannot map, so such a site comes back as CONTACTS.
                            if (meetingSiteType == 2)
                            {
                                m_responseXML.append(addAttribute(SITE_TYPE, "CONTACTS"));
                            }
                            else
                            {
                                m_responseXML.append(addAttribute(SITE_TYPE, DirectoryConstList.subDirectoryServiceNameAsConstantString(de.getMeetingSiteType(i))));
                            }
                            m_responseXML.append(addAttribute(SITE_PREF_CALL_TYPE, de.getMeetingSitePreferredCallType(i)));
                            m_responseXML.append(addAttribute(SITE_PREF_NUMBER, de.getMeetingSitePreferredNumber(i)));
                            m_responseXML.append(addAttribute(SITE_SERVER_ADDRESS, de.getMeetingSitesServerAddress(i)));
                            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                        }
                    }
                }
                else
                {
                    m_responseXML.append(XML_END_ENTRY_INDICATOR);
                    m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY_INFO);
                    m_responseXML.append(XML_END_ENTRY_INDICATOR);
                    String ipAddress = de.getIPAddress();
                    // Only the values at index 0 are reported for the IP extension, SIP address
                    // and speed, global device id and base DN.
                    String ipExtension = de.getIPExtension(0);
                    String sipAddress = de.getSIPAddress(0);
                    String isdnNumberA = de.getISDNNumberA();
                    String phoneNumber = de.getPhoneNumber();
                    String mobileNumber = de.getMobileNumber();

                    m_responseXML.append(" " + XML_BEGIN_ENTRY_INDICATOR + SINGLE_SITE_ENTRY_INFO);
                    // Each address group is written only when its key value is present. For
                    // example, an entry with only ISDN number A gets the five ISDN attributes and
                    // no IP, SIP, phone or mobile attributes. IP is written when either the
                    // address or the extension is set.
                    if (((null != ipAddress) && (0 < ipAddress.length()))
                      || ((null != ipExtension) && (0 < ipExtension.length())))
                    {
                        m_responseXML.append(addAttribute(IP_ADDRESS, ipAddress));
                        m_responseXML.append(addAttribute(IP_EXTENSION, ipExtension));
                        m_responseXML.append(addAttribute(IP_SPEED, de.getIPSpeed()));
                    }
                    if ((null != sipAddress) && (0 < sipAddress.length()))
                    {
                        m_responseXML.append(addAttribute(SIP_ADDRESS, sipAddress));
                        m_responseXML.append(addAttribute(SIP_SPEED, de.getSIPSpeed(0)));
                    }
                    if ((null != isdnNumberA) && (0 < isdnNumberA.length()))
                    {
                        m_responseXML.append(addAttribute(ISDN_COUNTRY_CODE, de.getISDNCountryCode()));
                        m_responseXML.append(addAttribute(ISDN_AREA_CODE, de.getISDNAreaCode()));
                        m_responseXML.append(addAttribute(ISDN_NUMBER_A, isdnNumberA));
                        m_responseXML.append(addAttribute(ISDN_NUMBER_B, de.getISDNNumberB()));
                        m_responseXML.append(addAttribute(ISDN_SPEED, de.getISDNSpeed()));
                    }
                    if ((null != phoneNumber) && (0 < phoneNumber.length()))
                    {
                        m_responseXML.append(addAttribute(PHONE_COUNTRY_CODE, de.getPhoneCountryCode()));
                        m_responseXML.append(addAttribute(PHONE_AREA_CODE, de.getPhoneAreaCode()));
                        m_responseXML.append(addAttribute(PHONE_NUMBER, phoneNumber));
                    }
                    if ((null != mobileNumber) && (0 < mobileNumber.length()))
                    {
                        m_responseXML.append(addAttribute(MOBILE_COUNTRY_CODE, de.getMobileCountryCode()));
                        m_responseXML.append(addAttribute(MOBILE_AREA_CODE, de.getMobileAreaCode()));
                        m_responseXML.append(addAttribute(MOBILE_NUMBER, mobileNumber));
                    }
                    // Email, global device id and base DN are always attempted, and addAttribute
                    // drops each one that is empty.
                    m_responseXML.append(addAttribute(EMAIL, de.getEmail()));
                    m_responseXML.append(addAttribute(SITE_COMM_UNIQUE_ID, de.getGlobalDeviceId(0)));
                    m_responseXML.append(addAttribute(H350_BASEDN, de.getCommURIBaseDN(0)));
                    m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                }
            }

            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY + XML_END_ENTRY_INDICATOR);
        }

        private void createResponseXMLForGetEntriesRequest(int beginIndex, int size, DirectoryListData listData)
        {
            // Reply: <entries>, then one self-closing entryInfo element per written entry, then
            // </entries>.
            m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + ENTRIES + XML_END_ENTRY_INDICATOR);

            if ((null != listData) && (0 < listData.size()))
            {
                DirectoryEntry de = null;
                int count = 0;
                int splitsize = 50;
                // A size of 0 means every entry from beginIndex on. The loop stops at the end of
                // the list or after size entries have been written.
                if (0 == size)
                {
                    size = listData.size();
                }

                for (int i = beginIndex; ((i < listData.size()) && (count < size)); i++)
                {
                    // Pause briefly after every splitsize entries
                    if ((count >= splitsize) && ((count % splitsize) == 0))
                    {
                        // Only written entries are counted. With 120 entries, the loop pauses
                        // before the 51st and the 101st, when count is 50 and then 100. A failed
                        // sleep is ignored.
                        try
                        {
                            BigBadMama.sleep(2);
                        }
                        catch (Exception ex)
                        {
                        }
                    }

                    de = (DirectoryEntry)listData.get(i);
                    // Null slots are skipped without counting, so one batch can span more than
                    // size list positions.
                    if (null != de)
                    {
                        // GDS entries carry only the id, sub type and english name. Their entry
                        // type, group, subgroup, server, language and display name are left out.
                        boolean isNotGDSSubEntry = de.getSubEntryType() != DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_GDS;
                        m_responseXML.append(" ").append(XML_BEGIN_ENTRY_INDICATOR).append(ENTRY_INFO).append(addAttribute(ENTRY_ID, de.getUniqueID()));

                        if (isNotGDSSubEntry)
                        {
                            m_responseXML.append(addAttribute(ENTRY_TYPE, DirectoryConstList.directoryServiceNameAsConstantString(de.getEntryType())));
                        }

                        m_responseXML.append(addAttribute(SUB_ENTRY_TYPE, DirectoryConstList.subDirectoryServiceNameAsConstantString(de.getSubEntryType())));

                        if (isNotGDSSubEntry)
                        {
                            if (de.isLocal())
                            {
                                m_responseXML.append(addAttribute(GROUP_NAME, "CONTACTS"));
                            }
                            else
                            {
                                m_responseXML.append(addAttribute(GROUP_NAME, de.getCategory()));
                            }
                            m_responseXML.append(addAttribute(SUB_GROUP_NAME, de.getSubGroupName()));
                            m_responseXML.append(addAttribute(SERVER_ADDRESS, de.getServerAddress()));
                            m_responseXML.append(addAttribute(LANG_ID, de.getLanguageId()));
                            m_responseXML.append(addAttribute(DISPLAY_NAME, de.getDisplayName(false, true)));
                        }

                        appendEntryName(de);
                        m_responseXML.append(XML_END_ENTRY_INDICATOR_WITHOUT_NAME);
                        count++;
                    }
                }
            }

            m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME).append(ENTRIES).append(XML_END_ENTRY_INDICATOR);
        }

        /**
         * Resolves one entry by type. The type strings are mapped to constants, and the search
         * text (the english name at every call site) is converted before use. An unmapped entry
         * type returns null.
         */
        private DirectoryEntry getEntry(String entryId, String dirEntryType, String dirSubEntryType, String groupName, String subGroupName, String serverAddress, String searchString)
        {
            DirectoryEntry de = null;
            DirectoryService ds = null;
            int entryType = DirectoryConstList.directoryServiceTypeAsConstant(dirEntryType);
            int subEntryType = DirectoryConstList.directoryServiceSubTypeAsConstant(dirSubEntryType);
            searchString = BigBadMama.getUTF8ConvertedString(searchString);

            // A GDS sub type forces the global path, whatever the entry type string says.
            if (DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_GDS == subEntryType)
            {
                entryType = DirectoryConstList.ENTRY_TYPE_GLOBAL;
            }

            switch (entryType)
            {
                case DirectoryConstList.ENTRY_TYPE_GLOBAL:
                    switch (subEntryType)
                    {
                        case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_GDS:
                            ds = DirectoryServiceManager.getInstance().getService(3);
                            if (null != ds)
                            {
                                // GDS, LCS and TMS lookups pass the search text, server address
                                // and id to their own service. A missing service leaves the result
                                // null.
                                de = (GlobalDirectoryEntry)((RallavexGlobalDirectory)ds).getEntry(searchString, serverAddress, null, entryId);
                            }
                            break;
                        case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_MICROSOFT_LCS:
                            ds = DirectoryServiceManager.getInstance().getService(6);
                            if (null != ds)
                            {
                                de = (GlobalDirectoryEntry)((MicrosoftLCSGlobalDirectory)ds).getEntry(searchString, serverAddress, null, entryId);
                            }
                            break;                            
                        case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_TMS:
                            ds = DirectoryServiceManager.getInstance().getService(9);
                            if (null != ds)
                            {
                                de = (GlobalDirectoryEntry)((TMSGlobalDirectory)ds).getEntry(searchString, serverAddress, null, entryId, true);
                            }
                            break;
                        // XMPP shares the LDAP path. An LDAP query runs first, then the entry is
                        // read from the service returned by getService(1) as a GlobalDirectory,
                        // and its LDAP dialing details are updated.
                        case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_XMPP:

                        case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP:
                            performLDAPSearch(entryId, searchString, groupName, subGroupName);
                            ds = DirectoryServiceManager.getInstance().getService(1);
                            if (null != ds)
                            {
                                de = ((GlobalDirectory)ds).getEntry(subEntryType, null, entryId);
                                DirectoryServiceManager.getInstance().updateLDAPDialingInformation(de, null, false, 1, -1);
                            }
                            break;                              
                    }
                    break;
                case DirectoryConstList.ENTRY_TYPE_LOCAL:
                    ds = DirectoryServiceManager.getInstance().getService(2);
                    // Local lookups pass the search text and the id to the local directory.
                    de = ((LocalDirectory)ds).getEntry(searchString, entryId);
                    break;
            }
            return de;
        }

        private void performLDAPSearch(String entryId, String searchString, String groupName, String subGroupName)
        {
            if (DirectoryServiceManager.getInstance().isLDAPEnabled())
            {
                String group = null;

                // A given subgroup is searched in place of the group.
                if ((null != subGroupName) && (0 < subGroupName.length()))
                {
                    group = subGroupName;
                }
                else
                {
                    group = groupName;
                }

                if ((null != entryId) && (0 < entryId.length()))
                {
                    // An id containing the marker $?^ after its first character is converted by
                    // getEnterpriseUniqueId before the query. An id with the marker at position 0
                    // is passed unchanged.
                    if (entryId.indexOf("$?^") > 0)
                    {
                        entryId = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(entryId, 4);
                    }

                    // With an id, the query runs by id alone and the search text is dropped. An
                    // empty id becomes null, so the query runs by search text instead.
                    searchString = null;
                }
                else
                {
                    entryId = null;
                }

                DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(null,
                                                                              searchString,
                                                                              entryId,
                                                                              null,
                                                                              1,
                                                                              group,
                                                                              0,
                                                                              1,
                                                                              null,
                                                                              false);
            }
        }

        private void addSingleSiteEntryInfo()
        {
            String ipAddress = (String)m_attributes.get(IP_ADDRESS);
            String ipExtension = (String)m_attributes.get(IP_EXTENSION);
            String ipSpeed = (String)m_attributes.get(IP_SPEED);
            String sipAddress = (String)m_attributes.get(SIP_ADDRESS);
            String sipSpeed = (String)m_attributes.get(SIP_SPEED);
            String isndCountryCode = (String)m_attributes.get(ISDN_COUNTRY_CODE);
            String isndAreaCode = (String)m_attributes.get(ISDN_AREA_CODE);
            String isndNumberA = (String)m_attributes.get(ISDN_NUMBER_A);
            String isndNumberB = (String)m_attributes.get(ISDN_NUMBER_B);
            String isndSpeed = (String)m_attributes.get(ISDN_SPEED);
            String phoneCountryCode = (String)m_attributes.get(PHONE_COUNTRY_CODE);
            String phoneAreaCode = (String)m_attributes.get(PHONE_AREA_CODE);
            String phoneNumber = (String)m_attributes.get(PHONE_NUMBER);
            String mobileCountryCode = (String)m_attributes.get(MOBILE_COUNTRY_CODE);
            String mobileAreaCode = (String)m_attributes.get(MOBILE_AREA_CODE);
            String mobileNumber = (String)m_attributes.get(MOBILE_NUMBER);
            String email = (String)m_attributes.get(EMAIL);
            // IP and SIP speeds fall back to the speeds configuration value when missing or empty,
            // while ISDN speed has no fallback. The IP extension, SIP address and SIP speed are
            // written into sub slot 0.
            String defaultSpeed = ConfigurationManager.getInstance().getConfigVar("speeds");

            if ((null == ipSpeed) || (0 == ipSpeed.length()))
            {
                ipSpeed = defaultSpeed;
            }
            if ((null == sipSpeed) || (0 == sipSpeed.length()))
            {
                sipSpeed = defaultSpeed;
            }

            if (m_currentEntry != null)
            {
                m_currentEntry.setIPAddress(ipAddress);
                m_currentEntry.setIPExtension(0, ipExtension);
                m_currentEntry.setIPSpeed(ipSpeed);
                m_currentEntry.setSIPAddress(0, sipAddress);
                m_currentEntry.setSIPSpeed(0, sipSpeed);
                m_currentEntry.setISDNCountryCode(isndCountryCode);
                m_currentEntry.setISDNAreaCode(isndAreaCode);
                m_currentEntry.setISDNNumberA(isndNumberA);
                m_currentEntry.setISDNNumberB(isndNumberB);
                m_currentEntry.setISDNSpeed(isndSpeed);
                m_currentEntry.setPhoneCountryCode(phoneCountryCode);
                m_currentEntry.setPhoneAreaCode(phoneAreaCode);
                m_currentEntry.setPhoneNumber(phoneNumber);
                m_currentEntry.setMobileCountryCode(mobileCountryCode);
                m_currentEntry.setMobileAreaCode(mobileAreaCode);
                m_currentEntry.setMobileNumber(mobileNumber);
                m_currentEntry.setEmail(email);
            }
        }

        private void addMultiSiteEntryInfo()
        {
            String siteId = (String)m_attributes.get(SITE_ID);
            String siteCommUniqueId = (String)m_attributes.get(SITE_COMM_UNIQUE_ID);
            String siteName = (String)m_attributes.get(SITE_NAME);
            String siteType = (String)m_attributes.get(SITE_TYPE);
            String sitePrefCallType = (String)m_attributes.get(SITE_PREF_CALL_TYPE);
            String sitePrefNumber = (String)m_attributes.get(SITE_PREF_NUMBER);
            String serverAddress = (String)m_attributes.get(SITE_SERVER_ADDRESS);
            // The site type string is mapped to a sub type. An unmapped value (-1) is stored as 2.
            int entryType = DirectoryConstList.directoryServiceSubTypeAsConstant(siteType);
            String id = null;

            if (entryType == -1)
            {
                entryType = 2;
            }

            if (m_currentEntry != null)
            {
                if ((null != siteId) && (0 < siteId.length()))
                {
                    // The site id is converted to an enterprise unique id using the site's type. A
                    // missing or empty id leaves that slot's id unset, but the other site fields
                    // are still written.
                    id = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(siteId, entryType);
                    m_currentEntry.setMeetingSitesUniqueId(m_currentMultiSiteIndex, id);
                }
                m_currentEntry.setMeetingSitesCommUniqueId(m_currentMultiSiteIndex, siteCommUniqueId);
                m_currentEntry.setMeetingSitesName(m_currentMultiSiteIndex, siteName);
                m_currentEntry.setMeetingSiteType(m_currentMultiSiteIndex, entryType);
                m_currentEntry.setMeetingSitePreferredCallType(m_currentMultiSiteIndex, sitePrefCallType);
                m_currentEntry.setMeetingSitePreferredNumber(m_currentMultiSiteIndex, sitePrefNumber);
                m_currentEntry.setMeetingSitesServerAddress(m_currentMultiSiteIndex, serverAddress);
            }
        }
    }

    /**
     * Appends the entry name as the englishName attribute; non-ASCII names are sent empty.
     */
    private void appendEntryName(DirectoryEntry de)
    {
        // Because addAttribute drops empty values, a non-ASCII name leaves the englishName
        // attribute out entirely. Nothing is written when there is no reply buffer or no entry.
        if ((null != m_responseXML) && (null != de))
        {
            String name = de.getName();
            boolean bAscii = BigBadMama.isAscii(name);

            if (false == bAscii)
            {
                name = "";
            }
            m_responseXML.append(addAttribute(ENGLISH_NAME, name));
        }
    }

    public void update(Message msg)
    {
        Enumeration e = null;
        String messageType = null;
        String messageParam1 = null;

        if (null != msg)
        {
            // Only identifier 9 is handled. The message's first parameter names the action, and
            // any other name, or a message with no parameters, does nothing.
            switch (msg.getIdentifier())
            {
                case 9:
                    {
                        if (msg.parameterCount() > 0)
                        {
                            messageParam1 = msg.parameterAt(0);
                        }

                        if (null != messageParam1)
                        {
                            if (messageParam1.equals("GET_ENTRIES"))
                            {
                                getEntries();
                            }
                            else if (messageParam1.equals("GET_ENTRY"))
                            {
                                getEntry();
                            }
                            else if (messageParam1.equals("ADD_ENTRY"))
                            {
                                addEntry();
                            }
                            else if (messageParam1.equals("EDIT_ENTRY"))
                            {
                                editEntry();
                            }
                            else if (messageParam1.equals("GET_GROUP_SUBGROUPS"))
                            {
                                getGroupSubGroupList();
                            }
                            else if (messageParam1.equals("ADD_GROUP_SUBGROUPS"))
                            {
                                addGroupSubGroup();
                            }
                        }

                    }
            }
        }
    }

    public void getEntries()
    {
        // Builds a fixed info query for the LOCAL type and group and a fixed subgroup, with no
        // search text. It runs the query through getEntries(String) and writes the reply to
        // getEntries.dat under SystemPath; a null reply writes no file.
        String queryXML = XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + INFO;
        queryXML += addAttribute(DIRECTORY_SERVICE_TYPE, "LOCAL");
        queryXML += addAttribute(GROUP_NAME, "LOCAL");
        queryXML += addAttribute(SUB_GROUP_NAME, "RALLAVEX_TEST");
        // The empty search string is turned into a single space by addAttribute, so the tag ends
        // with a space before its closing bracket.
        queryXML += addAttribute(SEARCH_STRING, "");
        queryXML += XML_END_ENTRY_INDICATOR;
        queryXML += XML_END_ENTRY_INDICATOR_WITH_NAME + INFO + XML_END_ENTRY_INDICATOR;

        String rc = getEntries(queryXML);
        if (null == rc)
        {
            return;
        }

        try
        {
            // An IOException is traced and otherwise ignored.
            FileWriter fw = new FileWriter(SystemPath.getPath("getEntries.dat"));
            fw.write(rc);
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            Trace.traceError(this, "getEntries() : Exception : " + e.toString());
        }
    }

    public void getEntry()
    {
        // Builds a fixed info query naming one local entry by id and english name, runs it through
        // getEntry(String), and writes the reply to getEntry.dat. A null reply writes no file.
        String queryXML = XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + INFO;
        queryXML += addAttribute(ENTRY_ID, "Rallavex_Austin_HD.abk");
        queryXML += addAttribute(ENTRY_TYPE, "LOCAL");
        queryXML += addAttribute(SUB_ENTRY_TYPE, "RALLAVEX_TEST");
        queryXML += addAttribute(ENGLISH_NAME, "Rallavex Austin HD");
        queryXML += XML_END_ENTRY_INDICATOR;
        queryXML += XML_END_ENTRY_INDICATOR_WITH_NAME + INFO + XML_END_ENTRY_INDICATOR;

        String rc = getEntry(queryXML);
        if (null == rc)
        {
            return;
        }

        try
        {
            FileWriter fw = new FileWriter(SystemPath.getPath("getEntry.dat"));
            fw.write(rc);
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            Trace.traceError(this, "getEntry() : Exception : " + e.toString());
        }
    }

    public void addEntry()
    {
        // Builds a fixed add request for one single-site entry with ISDN details, saves the
        // request to addEntryInput.dat, runs it, and saves the reply to addEntry.dat.
        String queryXML = XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + ENTRY + XML_END_ENTRY_INDICATOR;

        queryXML += "<" + ENTRY_INFO;
        queryXML += addAttribute(ENTRY_ID, "Loopback.abk");
        queryXML += addAttribute(ENTRY_TYPE, "LOCAL");
        queryXML += addAttribute(SUB_ENTRY_TYPE, "SINGLE");
        queryXML += addAttribute(GROUP_NAME, "RALLAVEX_TEST");
        queryXML += addAttribute(SUB_GROUP_NAME, "RALLAVEX_TEST");
        queryXML += addAttribute(DISPLAY_NAME, "Loopback");
        queryXML += addAttribute(ENGLISH_NAME, "Loopback");
        queryXML += addAttribute(LANG_ID, "LangId");
        queryXML = queryXML.trim();
        queryXML += XML_END_ENTRY_INDICATOR;
        queryXML += XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY_INFO + XML_END_ENTRY_INDICATOR;

        queryXML += "<" + SINGLE_SITE_ENTRY_INFO;
        queryXML += addAttribute(ISDN_COUNTRY_CODE, "1");
        queryXML += addAttribute(ISDN_AREA_CODE, "700");
        queryXML += addAttribute(ISDN_NUMBER_A, "958888899");
        queryXML += addAttribute(ISDN_NUMBER_B, "958888899");
        queryXML += addAttribute(ISDN_SPEED, "Auto");
        queryXML += addAttribute(IP_ADDRESS, "");
        queryXML += addAttribute(IP_EXTENSION, "");
        queryXML += addAttribute(IP_SPEED, "Auto");
        queryXML += addAttribute(PHONE_COUNTRY_CODE, "");
        queryXML += addAttribute(PHONE_AREA_CODE, "");
        queryXML += addAttribute(PHONE_NUMBER, "");
        queryXML += addAttribute(MOBILE_COUNTRY_CODE, "");
        queryXML += addAttribute(MOBILE_AREA_CODE, "");
        queryXML += addAttribute(MOBILE_NUMBER, "");
        queryXML += addAttribute(EMAIL, "");
        // The empty IP, phone, mobile and email values each add a single space. trim removes the
        // trailing run of spaces, so the tag closes right after the last value.
        queryXML = queryXML.trim();
        queryXML += XML_END_ENTRY_INDICATOR_WITHOUT_NAME;
        queryXML += XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRY + XML_END_ENTRY_INDICATOR;

        try
        {
            FileWriter fw = new FileWriter(SystemPath.getPath("addEntryInput.dat"));
            fw.write(queryXML);
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            Trace.traceError(this, "addEntry() : Exception : " + e.toString());
        }

        String rc = addEntry(queryXML);
        if (null == rc)
        {
            return;
        }

        try
        {
            FileWriter fw = new FileWriter(SystemPath.getPath("addEntry.dat"));
            fw.write(rc);
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            Trace.traceError(this, "addEntry() : Exception : " + e.toString());
        }
    }

    public void editEntry()
    {

    }

    public void getGroupSubGroupList()
    {
        // Writes the group listing to groupsubgroups.dat. A null listing, which happens when there
        // is no group list, writes nothing.
        String rc = getGroupSubGroups();
        if (null == rc)
        {
            return;
        }
        try
        {
            FileWriter fw = new FileWriter(SystemPath.getPath("groupsubgroups.dat"));
            fw.write(rc);
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            Trace.traceError(this, "getGroupSubGroupList() : Exception : " + e.toString());
        }
    }

    public void addGroupSubGroup()
    {

    }

    /**
     * Replaces any reply built so far with the XML header followed by <result
     * reason="...">SUCCEED</result>, or FAILED in place of SUCCEED. An empty reason leaves the
     * attribute out, giving <result >FAILED</result>.
     */
    private void appendPassFailResponse(boolean results, String reason)
    {
        m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + RESULT);
        m_responseXML.append(addAttribute(REASON, reason) + XML_END_ENTRY_INDICATOR);
        if (results == true)
        {
            m_responseXML.append(SUCCEED);
        }
        else
        {
            m_responseXML.append(FAILED);
        }
        m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + RESULT + XML_END_ENTRY_INDICATOR);
    }

    /**
     * Builds a task-specific fallback reply. For entry listings it writes an entries element with
     * a FAILED result and a reason; for edits it writes the outcome of saving m_currentEntry. The
     * other tasks leave the reply as it is.
     */
    private void createResponseXML(int dsType, int dsSubType, String groupName, String subGroupName, String searchString)
    {
        String reason = null;
        DirectoryService ds = null;
        DirectoryServiceManager dsm = DirectoryServiceManager.getInstance();

        switch (m_taskType)
        {
            case TASK_TYPE_DIAL_ENTRY:
                break;
            case TASK_TYPE_GET_ENTRY:
                break;
            case TASK_TYPE_GET_ENTRIES:
            case TASK_TYPE_GET_BATCH_ENTRIES:
                // No space is written between the two opening tags, giving <entries><result
                // reason="...">FAILED</result></entries>.
                m_responseXML = new StringBuffer(XML_HEADER + " " + XML_BEGIN_ENTRY_INDICATOR + ENTRIES + XML_END_ENTRY_INDICATOR);
                m_responseXML.append(XML_BEGIN_ENTRY_INDICATOR + RESULT);
                reason = "DIR_SEARCH_HELP";
                // The reason starts as DIR_SEARCH_HELP. With LDAP enabled and an LDAP-related
                // request (all, contacts, the LDAP sub type or an LDAP subgroup), it stays
                // DIR_SEARCH_HELP only for an LDAP_NO_ERROR code with no search text, and
                // otherwise becomes the text for the result code. With LDAP disabled, it is
                // LDAP_NO_MATCH.
                if (dsm.isLDAPEnabled())
                {
                    int ldapResultCode = -1;
                    int ldapEntryCount = -1;
                    ds = dsm.getService(4);
                    if (null != ds)
                    {
                        ldapResultCode = ((LDAPGlobalDirectory)ds).getLDAPResultCode();
                        ldapEntryCount = ((LDAPGlobalDirectory)ds).getLDAPEntryCount();
                    }

                    if ((dsType == DirectoryConstList.CATEGORY_ALL)
                      || (dsType == DirectoryConstList.CATEGORY_CONTACTS)
                      || (dsSubType == DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_LDAP)
                      || (GroupHandler.getInstance().isLDAPSubGroup(groupName))
                      || (GroupHandler.getInstance().isLDAPSubGroup(subGroupName)))
                    {
                        if ((ldapResultCode == DirectoryConstList.LDAP_NO_ERROR)
                          && ((null == searchString) || (0 == searchString.length())))
                        {
                            reason = "DIR_SEARCH_HELP";
                        }
                        else
                        {
                            reason = DirectoryConstList.getLDAPResultCodeString(ldapResultCode, 1);
                        }
                    }
                }
                else
                {
                    reason = "LDAP_NO_MATCH";
                }
                m_responseXML.append(addAttribute(REASON, reason) + XML_END_ENTRY_INDICATOR);
                m_responseXML.append(FAILED);
                m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + RESULT + XML_END_ENTRY_INDICATOR);
                m_responseXML.append(XML_END_ENTRY_INDICATOR_WITH_NAME + ENTRIES + XML_END_ENTRY_INDICATOR);
                break;
            case TASK_TYPE_ADD_ENTRY:
                break;
            case TASK_TYPE_EDIT_ENTRY:
                boolean res = true;
                ds = dsm.getService(2);
                // Casts the current entry to a local entry and saves it through the service
                // returned by getService(2). The boolean that comes back decides between SUCCEED
                // and FAILED.
                res = ((LocalDirectory)ds).updateEntry((LocalDirectoryEntry)m_currentEntry);
                reason = "Some LanguageTag";
                appendPassFailResponse(res, reason);
                break;
            case TASK_TYPE_DELETE_ENTRY:
                break;
            case TASK_TYPE_GET_GROUP_SUBGROUPS:
                break;
            case TASK_TYPE_ADD_GROUP_SUBGROUPS:

                break;
            case TASK_TYPE_DELETE_GROUP_SUBGROUPS:
                break;
        }
    }
}
