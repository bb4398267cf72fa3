package rallavex.directory;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.directory.local.LocalDirectory;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class GroupHandler implements IMessageListener
{
    //Instance
    private static GroupHandler ms_theInstance = null;

    // All group and sub group data. This is in the form
    //<Integer group type, GroupObject>
    private PHashtable m_groupSubGroupList = null;
    private GroupObject m_groupAll = null; // all groups
    /**
     * There is one object per type, created lazily. Once an add method runs, the object is also
     * stored in m_groupSubGroupList under its type number: 2 local, 3, 4, 6 and 10.
     */
    private GroupObject m_groupLocal = null; // local
    private GroupObject m_groupGDS = null;
    private GroupObject m_groupYahoo = null;
    private GroupObject m_groupMicrosoftLCS = null;
    private GroupObject m_groupLDAP = null;
    private GroupObject m_groupXMPP = null;

    // Selected group string.
    private String m_strCurrentGroup = null;

    //Selected LDAP group
    private String m_defaultLDAPGroupName = null;

    // Group name formed as subgroupname|~type
    public static final String SUBGROUP_IDENTIFIER_DELIMIETER = "|~";
    //Debug logs
    private final static boolean DEBUG_OUTPUT = false;

    public GroupHandler() {
        Trace.traceDebug(this, "GroupHandler created");
    }

    /**
     * The shared handler is created on first call; synchronized so concurrent first calls get the
     * same instance.
     */
    public static synchronized GroupHandler getInstance() {
        if (ms_theInstance == null) {
            ms_theInstance = new GroupHandler();
        }
        return ms_theInstance;
    }

    /**
     * The current group starts as ALL, and m_defaultLDAPGroupName takes the raw ldapdefaultgroup
     * value. The group table is built last, from the group choice file.
     */
    public void initialize() {
        // subscribe events
        doSubscribe();

        m_strCurrentGroup = "ALL";

        m_defaultLDAPGroupName = ConfigurationManager.getInstance().getConfigVar("ldapdefaultgroup");

        setCategoryList();
    }

    /**
     * doUnsubscribe mirrors these registrations one for one, so a key added here must also be
     * removed there. Identifier 22 is the one update() handles as a choice file reload.
     */
    public void doSubscribe() {
        // Subscribe to Yahoo events if Yahoo is enabled
        if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
            MessageRegistrar.getInstance().subscribeConfigUpdate("groupyahoo", this);
        }

        // Subscribe to languagebuilder events
        MessageRegistrar.getInstance().subscribe(4,
                                                 22,
                                                 this);
        // Subscribe to configuration events
        MessageRegistrar.getInstance().subscribeConfigUpdate("grouplocal", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("grouplcs", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("groupxmpp", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("grouppolycomgds", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("groupldap", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("ldapdefaultgroup", this);
    }

    public void doUnsubscribe() {
        // Unsubscribe to Yahoo events
        if (DirectoryServiceManager.getInstance().YAHOO_ENABLED) {
            MessageRegistrar.getInstance().unsubscribeConfigUpdate("groupyahoo", this);
        }

        // Unsubscribe to LanguageBuilder events
        MessageRegistrar.getInstance().unsubscribe(4,
                22,
                this);
        // Unsubscribe to configuration events
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("grouplocal", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("grouplcs", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("groupxmpp", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("grouppolycomgds", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("groupldap", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("ldapdefaultgroup", this);
    }

    /**
     * Returns 0 for ALL, 2 for CONTACTS, LOCAL or a local subgroup, and 3, 4, 6 or 10 for those
     * main groups or their subgroups. Null, empty or unknown names give -1. All checks ignore
     * case.
     */
    public int findMainGroupType(String group) {
        int rtrnVal = -1;

        if ((group != null) && (group.length() > 0)) {
            // A suffixed name carries its type after its last delimiter, so "Sales|~4" resolves to 4
            // without looking at any stored group. The delimiter must come after index 0; a name
            // that starts with "|~" falls through to the keyword checks below.
            if (group.indexOf(GroupHandler.SUBGROUP_IDENTIFIER_DELIMIETER) > 0) {
                // Get main group type from end of subgroup name
                String strDirectoryServiceType = group.substring(group.lastIndexOf(SUBGROUP_IDENTIFIER_DELIMIETER) + SUBGROUP_IDENTIFIER_DELIMIETER.length());
                rtrnVal = Integer.parseInt(strDirectoryServiceType);
            } else if (group.equalsIgnoreCase("ALL")) {
                rtrnVal = 0;
            } else if (group.equalsIgnoreCase("CONTACTS") ||
                group.equalsIgnoreCase("LOCAL")) {
                rtrnVal = 2;
            } else if (group.equalsIgnoreCase("LDAP") ||
                       (m_groupLDAP != null && m_groupLDAP.getGroupName() != null &&
                        m_groupLDAP.getGroupName().length() > 0 && group.equalsIgnoreCase(m_groupLDAP.getGroupName()))) {
                // A name is matched against both the keyword and the configured main name. LDAP is
                // tested before GDS, LCS and XMPP, so a name equal to several of them resolves to
                // 4.
                rtrnVal = 4;
            } else if (group.equalsIgnoreCase("GDS") ||
                       (m_groupGDS != null && m_groupGDS.getGroupName() != null &&
                        m_groupGDS.getGroupName().length() > 0 && group.equalsIgnoreCase(m_groupGDS.getGroupName()))) {
                rtrnVal = 3;
            } else if (group.equalsIgnoreCase("LCS") ||
                       (m_groupMicrosoftLCS != null && m_groupMicrosoftLCS.getGroupName() != null &&
                        m_groupMicrosoftLCS.getGroupName().length() > 0 && group.equalsIgnoreCase(m_groupMicrosoftLCS.getGroupName()))) {
                rtrnVal = 6;
            } else if (group.equalsIgnoreCase("XMPP") ||
                       (m_groupXMPP != null && m_groupXMPP.getGroupName() != null &&
                        m_groupXMPP.getGroupName().length() > 0 && group.equalsIgnoreCase(m_groupXMPP.getGroupName()))) {
                rtrnVal = 10;
            } else {
                // Otherwise look the name up among the known sub groups
                rtrnVal = findMainGroupTypeFromSubgroupName(group);
            }
        }
        return rtrnVal;
    }

    /**
     * Get the main group type from a sub group name
     * @param subGroup : the sub group name to be searched for
     * @return : main group type
     */
    private int findMainGroupTypeFromSubgroupName(String subGroup) {
        int directoryServiceId = -1;

        // Returns -1 when nothing matches or before any group exists. The argument is trimmed
        // before comparing.
        if (subGroup != null && subGroup.length() > 0 && m_groupSubGroupList != null) {
            Integer key = null;
            Object groupObject = null;
            PVector subGroupList = null;
            String subGroupItem = null;

            Enumeration keys = m_groupSubGroupList.keys();
            Enumeration groups = m_groupSubGroupList.elements();

            subGroup = subGroup.trim();

			// Search the sub group list of every group
            while (groups.hasMoreElements()) {
                // Keys and values come from two separate enumerations that move one step each per
                // pass. Each key is paired with the value at the same position, which holds only
                // while both enumerations walk the table in the same order.
                key = (Integer) keys.nextElement();
                groupObject = groups.nextElement(); // groups are always of type GroupObject

                // Key 0 is the ALL type, whose GroupObject gathers the subgroups of every other
                // type. Skipping it keeps an ALL hit from hiding the type that really owns the
                // name.
                if ((!(groupObject instanceof GroupObject)) || groupObject == null ||
                    key.intValue() == 0) {
                    continue; // do nothing
                }

                subGroupList = ((GroupObject)groupObject).getSubGroupList();

                if (subGroupList != null) {
                    for (int i = 0; i < subGroupList.size(); i++) {
                        subGroupItem =  (String) subGroupList.get(i);

                        if (subGroupItem != null) {
                            subGroupItem = subGroupItem.trim();
                            // A stored item matches either as stored ("Sales|~2" against
                            // "Sales|~2") or with its suffix removed ("Sales|~2" against "Sales").
                            // The first type in table order whose list matches wins.
                            if (subGroupItem.equalsIgnoreCase(subGroup)) {
                                return key.intValue();
                            } else {
                                // Remove the group type which was added to the subgroup name
                                subGroupItem = getSubgroupNameWithoutGroupType(subGroupItem);
                                if (subGroupItem.equalsIgnoreCase(subGroup)) {
                                    return key.intValue();
                                }
                            }
                        }
                    }
                }

                subGroupList = null; // reset
            }
        }
        return directoryServiceId;
    }

    /**
     * Create or update the category list
     *
     * @return a collection with the category list
     */
    public ListSource getCategoryList() {
        String item = null;
        String transItem = null;

        ListSource rtrnList = null;
        // The result is null until the group table has been built, so callers must handle a null
        // list.
        if (m_groupSubGroupList != null) {

            rtrnList = new ListSource();

            /* Create a vector of all valid groups
            * No need to check for ALL group.
            * ALL group info is stored in all variables related to GroupObject
            * for e.g., m_groupLocal, m_groupGDS etc.
            */

            PVector groupVector = new PVector();
            PVector groupSubGroups = null;

            // Add local groups
            groupSubGroups = getGroupSubGroupList(2);
            // The local list starts with CONTACTS and therefore always exists once m_groupLocal
            // does. It is added even when it holds no subgroups.
            if (groupSubGroups != null) { //ensure it is not a null list
                if (groupSubGroups.size() > 0) {
                    // Sort the vector
                    DirectoryServiceManager.getInstance().sort(groupSubGroups, 1, groupSubGroups.size());
                }

                // Add the vector to groupVector
                groupVector.addCollection(groupSubGroups);
                groupSubGroups = null;
            }

            // Add LDAP groups
            if (DirectoryServiceManager.getInstance().isLDAPEnabled()) {
                // LDAP and then GDS lists follow, each only while its service is enabled. Types 6
                // and 10 never appear in this list.
                groupSubGroups = getGroupSubGroupList(4);
                if (groupSubGroups != null && groupSubGroups.size() > 0) {
                    // Add the vector to groupVector
                    groupVector.addCollection(groupSubGroups);
                    groupSubGroups = null;
                }
            }

            // Add GDS groups
            if(DirectoryServiceManager.getInstance().isGDSEnabled()) {
                groupSubGroups = getGroupSubGroupList(3);
                if (groupSubGroups != null && groupSubGroups.size() > 0) {
                    // Add the vector to groupVector
                    groupVector.addCollection(groupSubGroups);
                    groupSubGroups = null;
                }
            }

            // Add for editing category
            groupVector.add("EDIT_CAT1");

            // Fill in the ListSource
            for (int i = 0; i < groupVector.size(); i++) {

                // EDIT_CAT1 is appended to the vector but skipped in this loop. After the loop it
                // is added only when address book editing is allowed, which places it behind every
                // group.
                item = (String)groupVector.get(i);

                if (item.equalsIgnoreCase("EDIT_CAT1") == false) {
                    // The main LDAP and GDS names are translated and shown without indentation.
                    if ((m_groupLDAP != null && m_groupLDAP.getGroupName() != null &&
                         m_groupLDAP.getGroupName().length() > 0 && item.equalsIgnoreCase(m_groupLDAP.getGroupName())) ||
                        (m_groupGDS != null && m_groupGDS.getGroupName() != null &&
                         m_groupGDS.getGroupName().length() > 0 && item.equalsIgnoreCase(m_groupGDS.getGroupName()))) {
                        transItem = getSubgroupNameWithoutGroupType(item);

                        // try to translate Directory Main group name like LDAP,GDS etc
                        transItem = getDisplayGroupName(transItem);
                    } else {
                        // Strip off the group type appended at the end
                        transItem = getSubgroupNameWithoutGroupType(item);

                        // Local items are shown without indentation
                        if (findMainGroupType(item) == 2) {
                            transItem = getDisplayGroupName(transItem);
                        } else { // Other sub group items are indented
                            // Subgroups of other types get five spaces of indentation, added
                            // before the second translation lookup. CONTACTS and local subgroups
                            // are not indented.
                            transItem = "     " + LanguageBuilder.translateChoice("group", transItem);
                            transItem = getDisplayGroupName(transItem);
                        }
                    }
                }

                if (item.equalsIgnoreCase("EDIT_CAT1") == false) {
                    // The key stays in the stored form, such as "Sales|~2"; only the display text
                    // is stripped and translated.
                    rtrnList.addData(item, transItem);
                }

            }//for

            // Add to editing category
            if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit()) {
                transItem = LanguageBuilder.translateChoice("group", "EDIT_CAT1");
                rtrnList.addData("EDIT_CAT1", transItem);
            }

            // Add ALL group at position 0
            item = "ALL";
            transItem = LanguageBuilder.translateChoice("group", item);
            // ALL is added last but at position 0, so it always heads the list.
            rtrnList.addData(item, transItem, 0);
        }

        if (rtrnList != null) {
            // indicate that we have already translated the display text
            rtrnList.translatedText(true);
        }

        return rtrnList;
    }

    /**
     * Get the directory main group name to be displayed
     */
    private String getDisplayGroupName(String transItem) {
        String translatedItem = LanguageBuilder.translateChoice("group", transItem);
        // When translateChoice hands back its input unchanged, no translation exists, and the
        // native string lookup is tried instead.
        if (translatedItem.equals(transItem)) {
            translatedItem = LanguageBuilder.getNativeString(translatedItem);
        }
        transItem = translatedItem;
        return transItem;
    }

    /**
     * Rebuild the in-memory list of groups from the "group" choice file.
     */
    public void setCategoryList() {
        String item = null;
        int directoryServiceType = -1;

        Trace.traceInfo(this, "setCategoryList()");

        //Get category configuration manager
        ConfigurationChoice group = new ConfigurationChoice("group");

        if (group != null) { // If the group list exists add it

            // GroupObject fields survive this clear. The rebuild puts them back into the table
            // through addCategory.
            if (m_groupSubGroupList != null && m_groupSubGroupList.size() != 0) {
                m_groupSubGroupList.clear();
            } else {
                m_groupSubGroupList = new PHashtable();
            }

            // The first entry of the group choice file is always skipped. Reading stops at the
            // first null or empty entry.
            item = group.getFirst();
            if (item != null && item.length() > 0) {
                item = group.getNext(); // skip the first entry
            }

            // Each entry is passed as a group name, so it sets the main name of its type. Entries
            // that resolve to -1 are ignored by addCategory.
            while(item != null && item.length() > 0) {

                //Skip special entry group
                if (item.equalsIgnoreCase("EDIT_CAT1")) {
                    item = group.getNext();
                    continue;
                }

                // Find main group type of the selected group
                directoryServiceType = findMainGroupType(item);

                // Add to group info hash table
                addCategory(directoryServiceType, item, null, null, false, false);

                item = group.getNext();
            } //while
        }
    }

    /**
     * addCategory : This methods adds the category and sub group name to
     * internal structures maintaining the groups
     * It adds the sub group name only if it is not null
     * It saves the group name to a corresponding configuration param file
     * @param directoryServiceType : the directory type
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if group changes are to be written to the configuration file
     */
    private void addCategory(int directoryServiceType, String newGroupName, String newSubGroupName, PVector newSubGroupList, boolean bRefresh, boolean bWriteFile) {
        Trace.traceDebug(this, "addCategory() : directoryServiceType = " + directoryServiceType);
        Trace.traceDebug(this, "addCategory() : newGroupName = " + newGroupName);
        Trace.traceDebug(this, "addCategory() : newSubGroupName = " + newSubGroupName);
        Trace.traceDebug(this, "addCategory() : bWriteFile = " + bWriteFile);
        Trace.traceDebug(this, "addCategory() : bRefresh = " + bRefresh);

        // Only types 2, 3, 4, 6 and 10 update memory. Any other type, including -1 from an
        // unresolved name, changes nothing here.
        switch(directoryServiceType) {

            case 2:
                addLocalGroupInfo(newGroupName, newSubGroupName, newSubGroupList);
                break;

            case 4:
                addLDAPGroupInfo(newGroupName, newSubGroupName, newSubGroupList);
                break;

            case 3:
                addGDSGroupInfo(newGroupName, newSubGroupName, newSubGroupList);
                break;

            case 6:
                addMicrosoftLCSGroupInfo(newGroupName, newSubGroupName, newSubGroupList);
                break;

            case 10:
                addXMPPGroupInfo(newGroupName, newSubGroupName, newSubGroupList);
                break;

            default:
                // No action required
                break;
        }

        // Write to config param file
        if (bWriteFile) {
            // The write follows the in-memory change, so the file reflects the updated object.
            // setCategoryList passes false, so rebuilding from the choice file never writes.
            writeSubGroupFile(directoryServiceType, bRefresh);
        }
    }

    /**
     * Add GDS groups and sub groups from grouppolycomgds config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addGDSGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {

        // With no stored setting, only a new subgroup triggers an add, under the built-in default
        // name. With neither a setting nor a subgroup, nothing changes.
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouppolycomgds");
        // A non-empty group argument overrides the stored name when editing. Index 0 is dropped
        // from the fetched vector either way, and the remainder becomes the new subgroup list and
        // is suffixed in place.
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!= null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String)groupSubGroupNames.get(0);
            }
            //get the sub group list
            groupSubGroupNames.removeElementAt(0);

            // Add category
            addCategory(3, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(3, "Rallavex GDS", subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add Microsoft LCS groups and sub groups from grouplcs config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addMicrosoftLCSGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {

        // The same layout as grouppolycomgds: index 0 is the group name and the rest are
        // subgroups.
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouplcs");

        // With no stored setting, a lone subgroup is added with a null group name, so the existing
        // name is kept or the type's default is applied.
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(6, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(6, null, subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add XMPP groups and sub groups from groupxmpp config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addXMPPGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {

        // The same layout and rules as the other group settings: index 0 is the name, the rest are
        // subgroups, and a group argument overrides the stored name.
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupxmpp");

        // With no stored setting, a lone subgroup is added with a null name, and addXMPPGroupInfo
        // keeps the current name or falls back to its default.
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(10, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(10, null, subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add Yahoo groups and sub groups from groupyahoo config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addYahooGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupyahoo");
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(5, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(5, null, subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add Nortel groups and sub groups from groupnortel config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addNortelGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupnortel");
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(7, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(7, null, subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add TMS groups and sub groups from grouptms config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addTMSGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouptms");
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(9, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(9, null, subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * Add local groups and sub groups from grouplocal config parameter
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addLocalGroupSubGroups(String subGroup, boolean bRefresh, boolean bWriteFile) {

        // Not adding CONTACTS group
        if (isContactsGroup(subGroup)) {
            // CONTACTS and LOCAL are the main local group itself, never a subgroup of it.
            return;
        }

        // The local setting has no group argument; index 0 is taken as the name, although
        // addLocalGroupInfo names the group CONTACTS regardless.
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouplocal");
        // With an empty setting, the subgroup is added under CONTACTS. With neither a setting nor
        // a subgroup, nothing changes.
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = (String)groupSubGroupNames.get(0);//First group is the group name
            groupSubGroupNames.removeElementAt(0);// Rest of it is the list
            // Add category to internal structure
            addCategory(2, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(2, "CONTACTS", subGroup, null, bRefresh, bWriteFile);
        }

    }

    /**
     * Add LDAP groups and sub groups from groupldap config parameter
     * @param group : new group name to be added
     * @param subGroup : new sub group to be added
     * @param bRefresh : passed on to writeSubGroupFile
     * @param bWriteFile : true if changes are to be written to the configuration file
     */
    public void addLDAPGroupSubGroups(String group, String subGroup, boolean bRefresh, boolean bWriteFile) {
        // The same layout as the other group settings: the group name at index 0, subgroups after
        // it.
        PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupldap");
        // With no stored setting, a lone subgroup is added under the built-in LDAP default name.
        if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
            String groupName = null;

            if (group!=null && group.length() > 0) {
                // this is for editing (group was updated)
                groupName = group;
            } else {
                // this is the first/parent group name
                groupName = (String) groupSubGroupNames.get(0);
            }

            //get the sub group list
            groupSubGroupNames.removeElementAt(0);
            // Add category
            addCategory(4, groupName, subGroup, groupSubGroupNames, bRefresh, bWriteFile);
        } else if (subGroup != null && subGroup.length() > 0) {
            //add category with newly added subgroup only
            addCategory(4, "Rallavex Directory", subGroup, null, bRefresh, bWriteFile);
        }
    }

    /**
     * addLocalGroupInfo : This methods adds local group info to internal structures for maintaining
     * the Local group category details.
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addLocalGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupLocal == null) {
            m_groupLocal = new GroupObject(2);
        }
        // The local group's name is always CONTACTS here, whatever newGroupName says.
        m_groupLocal.setGroupName("CONTACTS");

        // Add LOCAL sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addLocalGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            // A new list replaces the old one only when it is non-empty. An empty or null list
            // keeps the current subgroups.
            m_groupLocal.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        Trace.traceInfo(this, "addLocalGroupInfo() : newSubGroupName = " + newSubGroupName);
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupLocal.getSubGroupList();

            // When the object has no list, this reports no duplicate and addSubGroup keeps
            // nothing.
            bDuplicate = checkDuplicacy(subGroupList, 2, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupLocal.addSubGroup(newSubGroupName);
            }
        }

        // The object is put under key 2 on every call. The first call registers it, and later
        // calls replace the same object with itself.
        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add LOCAL group info structure to hash table
        m_groupSubGroupList.put(new Integer(2), m_groupLocal);
    }

    /**
     * addGDSGroupInfo : This methods adds GDS group info to internal structures maintaining
     * the GDS group category details
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addGDSGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupGDS == null) {
            m_groupGDS = new GroupObject(3);
        }

        // If group name exists set it
        // Otherwise set "Rallavex GDS" if no name is set yet
        if (newGroupName != null && newGroupName.length() > 0) {

            // handles the case where the enum name is used in config file instead of the translated name.
            if (newGroupName.equalsIgnoreCase("GDS")) {
                // The bare keyword GDS, as it may appear in the group choice file, is replaced by
                // the first entry of grouppolycomgds, or by the default when that setting is
                // empty.
                PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouppolycomgds");
                if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
                    newGroupName = (String)groupSubGroupNames.get(0);
                } else {
                    newGroupName = "Rallavex GDS";
                }
            }

            m_groupGDS.setGroupName(newGroupName);
        } else {
            // An empty name keeps any existing one; the default is applied only when no name is
            // set yet.
            String groupName = m_groupGDS.getGroupName();
            if (groupName == null || groupName.length() == 0) {
                m_groupGDS.setGroupName("Rallavex GDS");
            }
        }

        // Add GDS sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addGDSGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            m_groupGDS.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupGDS.getSubGroupList();

            bDuplicate = checkDuplicacy(subGroupList, 3, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupGDS.addSubGroup(newSubGroupName);
            }
        }

        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add GDS group info structure to hash table
        m_groupSubGroupList.put(new Integer(3), m_groupGDS);
    }

    /**
     * addMicrosoftLCSGroupInfo : This methods adds LCS group info to internal structures maintaining
     * the Microsoft LCS group category details
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addMicrosoftLCSGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupMicrosoftLCS == null) {
            m_groupMicrosoftLCS = new GroupObject(6);
        }

        // If group name exists set it
        // Otherwise set "Microsoft LCS" if no name is set yet
        if (newGroupName != null && newGroupName.length() > 0) {

            // handles the case where the enum name is used in config file instead of the translated name.
            if (newGroupName.equalsIgnoreCase("LCS")) {
                // The keyword LCS is resolved the same way, from the first entry of grouplcs or
                // the default.
                PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("grouplcs");
                if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
                    newGroupName = (String)groupSubGroupNames.get(0);
                } else {
                    newGroupName = "Microsoft LCS";
                }
            }

            m_groupMicrosoftLCS.setGroupName(newGroupName);
        } else {
            String groupName = m_groupMicrosoftLCS.getGroupName();
            if (groupName == null || groupName.length() == 0) {
                m_groupMicrosoftLCS.setGroupName("Microsoft LCS");
            }
        }

        // Add Microsoft LCS sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addMicrosoftLCSGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            m_groupMicrosoftLCS.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupMicrosoftLCS.getSubGroupList();

            bDuplicate = checkDuplicacy(subGroupList, 6, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupMicrosoftLCS.addSubGroup(newSubGroupName);
            }
        }

        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add Microsoft LCS group info structure to hash table
        m_groupSubGroupList.put(new Integer(6), m_groupMicrosoftLCS);
    }

    /**
     * addXMPPGroupInfo : This methods adds XMPP group info to internal structures maintaining
     * the XMPP group category details
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addXMPPGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupXMPP == null) {
            m_groupXMPP = new GroupObject(10);
        }

        // If group name exists set it
        // Otherwise set "XMPP" if no name is set yet
        if (newGroupName != null && newGroupName.length() > 0) {

            // handles the case where the enum name is used in config file instead of the translated name.
            if (newGroupName.equalsIgnoreCase("XMPP")) {
                // The keyword XMPP is resolved from the first entry of groupxmpp, or stays XMPP
                // when that setting is empty.
                PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupxmpp");
                if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
                    newGroupName = (String)groupSubGroupNames.get(0);
                } else {
                    newGroupName = "XMPP";
                }
            }

            m_groupXMPP.setGroupName(newGroupName);
        } else {
            String groupName = m_groupXMPP.getGroupName();
            if (groupName == null || groupName.length() == 0) {
                m_groupXMPP.setGroupName("XMPP");
            }
        }

        // Add XMPP sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addXMPPGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            m_groupXMPP.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupXMPP.getSubGroupList();

            bDuplicate = checkDuplicacy(subGroupList, 10, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupXMPP.addSubGroup(newSubGroupName);
            }
        }

        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add XMPP group info structure to hash table
        m_groupSubGroupList.put(new Integer(10), m_groupXMPP);
    }

    /**
     * addYahooGroupInfo : This methods adds Yahoo group info to internal structures maintaining
     * the Yahoo group category details
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addYahooGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupYahoo == null) {
            m_groupYahoo = new GroupObject(5);
        }

        // If group name exists set it
        // Otherwise set "Yahoo" if no name is set yet
        if (newGroupName != null && newGroupName.length() > 0) {

            // handles the case where the enum name is used in config file instead of the translated name.
            if (newGroupName.equalsIgnoreCase("YAHOO")) {
                PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupyahoo");
                if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
                    newGroupName = (String)groupSubGroupNames.get(0);
                } else {
                    newGroupName = "Yahoo";
                }
            }

            m_groupYahoo.setGroupName(newGroupName);
        } else {
            String groupName = m_groupYahoo.getGroupName();
            if (groupName == null || groupName.length() == 0) {
                m_groupYahoo.setGroupName("Yahoo");
            }
        }

        // Add Yahoo sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addYahooGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            m_groupYahoo.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupYahoo.getSubGroupList();

            bDuplicate = checkDuplicacy(subGroupList, 5, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupYahoo.addSubGroup(newSubGroupName);
            }
        }

        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add Yahoo group info structure to hash table
        m_groupSubGroupList.put(new Integer(5), m_groupYahoo);
    }

    /**
     * addLDAPGroupInfo : This methods adds LDAP group info to internal structures maintaining
     * the LDAP group category details
     * @param newGroupName : new group name to be added to the group list
     * @param newSubGroupName : new sub group to be added to the group list
     * @param newSubGroupList : sub group list
     */
    private void addLDAPGroupInfo(String newGroupName, String newSubGroupName, PVector newSubGroupList) {
        boolean bDuplicate = false;

        if (m_groupLDAP == null) {
            m_groupLDAP = new GroupObject(4);
        }

        // If group name exists set it
        // Otherwise set "Rallavex Directory" if no name is set yet
        Trace.traceDebug(this, "addLDAPGroupInfo() : newGroupName = " + newGroupName);
        if (newGroupName != null && newGroupName.length() > 0) {

            // handles the case where the enum name is used in config file instead of the translated name.
            if (newGroupName.equalsIgnoreCase("LDAP")) {
                // The keyword LDAP is resolved from the first entry of groupldap, or the default
                // when that setting is empty.
                PVector groupSubGroupNames = ConfigurationManager.getInstance().getMultiConfigVar("groupldap");
                if(groupSubGroupNames != null && groupSubGroupNames.size() > 0) {
                    newGroupName = (String)groupSubGroupNames.get(0);
                } else {
                    newGroupName = "Rallavex Directory";
                }
            }

            m_groupLDAP.setGroupName(newGroupName);
        } else {
            String groupName = m_groupLDAP.getGroupName();
            if (groupName == null || groupName.length() == 0) {
                m_groupLDAP.setGroupName("Rallavex Directory");
            }
        }

        // Add LDAP sub group list to GroupObject structure
        if (newSubGroupList != null && newSubGroupList.size() > 0) {
            Trace.traceDebug(this, "addLDAPGroupInfo() : newSubGroupList size = " + newSubGroupList.size());
            m_groupLDAP.setSubGroupList(newSubGroupList);
        }

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0) {
            PVector subGroupList = m_groupLDAP.getSubGroupList();

            bDuplicate = checkDuplicacy(subGroupList, 4, newSubGroupName);

            if (!bDuplicate)
            {
                m_groupLDAP.addSubGroup(newSubGroupName);
            }
        }

        if (m_groupSubGroupList == null) {
            m_groupSubGroupList = new PHashtable();
        }

        //Add LDAP group info structure to hash table
        m_groupSubGroupList.put(new Integer(4), m_groupLDAP);
    }

    /**
     * Check if the given sub group name already exits
     * This is searched in the sub group list
     *
     * @param subGroupList : sub group list belonging to a certain type of group
     * @param directoryServiceType : directory service type
     * @param newSubGroupName : new sub group to be added to the group list
     * @return : boolean value indicating duplicacy.
     *           True if exists, False otherwise
     */
    private boolean checkDuplicacy(PVector subGroupList, int directoryServiceType, String newSubGroupName) {
        boolean bDuplicate = false;
        String subGroupItem = null;

        // Check for duplicacy
        if (newSubGroupName != null && newSubGroupName.length() > 0 && subGroupList != null) {
            // The candidate is suffixed before comparing because stored items carry the suffix.
            // Adding "Sales" to type 3 matches a stored " Sales|~3 " after trimming, ignoring
            // case. A null list always reports no duplicate.
            newSubGroupName = getSubgroupNameWithAddedGroupType(directoryServiceType, newSubGroupName);
            for (int i = 0; i < subGroupList.size(); i++)
            {
                subGroupItem =  (String) subGroupList.get(i);
                if (subGroupItem != null) {
                    subGroupItem = subGroupItem.trim();
                    if (subGroupItem.equalsIgnoreCase(newSubGroupName))
                    {
                        Trace.traceInfo(this, "checkDuplicacy() : " + newSubGroupName + " already exists!");
                        bDuplicate = true;
                        break;
                    }
                }
            }
        }
        return bDuplicate;
    }

    /**
     * Update the supplied group name vector by
     * attaching the group type to the group names
     * @param groupSubgroupList : the group vector to be updated
     * @param directoryServiceType : the directory service ID
     * @param subGroupItem : the item to be updated
     * @return : updated groups vector
     */
    private PVector updateGroupSubgroupList(PVector groupSubgroupList, int directoryServiceType, String subGroupItem) {

        // Append the group type at the end of each name
        if (groupSubgroupList != null) {
            // Each non-null element is replaced at the same index by its suffixed form. Already
            // suffixed elements come out unchanged and null elements stay in place. The incoming
            // subGroupItem value is overwritten before use.
            for (int i = 0; i < groupSubgroupList.size(); i++) {
                subGroupItem =  (String) groupSubgroupList.get(i);

                if (subGroupItem != null) {
                    groupSubgroupList.removeElementAt(i);
                    subGroupItem = getSubgroupNameWithAddedGroupType(directoryServiceType, subGroupItem);
                    groupSubgroupList.insertElementAt(subGroupItem, i);
                }
            }
        }

        return groupSubgroupList;
    }

    /**
     * Update group and subgroups when the changes are made to the config files
     * This is used as a notify event implementation
     *
     * @param directoryServiceType : directory service type
     */
    private void updateGroupSubGroup(int directoryServiceType)
    {
        PVector groupSubGroupList = null;
        Trace.traceInfo(this, "updateGroupSubGroup() : directoryServiceType = " + directoryServiceType);

        // Nothing changes before the group table exists, that is, before setCategoryList or an add
        // method has run.
        if (m_groupSubGroupList != null) {

            switch(directoryServiceType) {
                case 2:
                    if (m_groupLocal == null) {
                        m_groupLocal = new GroupObject(2);
                    }
                    groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouplocal");
                    if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                        // The first element of the setting becomes the group name and the rest the
                        // subgroup list, which setSubGroupList suffixes. An absent or empty
                        // setting leaves the name and list as they were. For the local type the
                        // name comes from configuration here, while addLocalGroupInfo always sets
                        // CONTACTS.
                        m_groupLocal.setGroupName((String) groupSubGroupList.get(0));
                        groupSubGroupList.removeElementAt(0);
                        m_groupLocal.setSubGroupList(groupSubGroupList);
                    }
                    break;

                case 4:
                    if (m_groupLDAP == null) {
                        m_groupLDAP = new GroupObject(4);
                    }
                    groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("groupldap");
                    if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                        m_groupLDAP.setGroupName((String) groupSubGroupList.get(0));
                        groupSubGroupList.removeElementAt(0);
                        m_groupLDAP.setSubGroupList(groupSubGroupList);
                    }
                    break;

                case 3:
                    if (m_groupGDS == null) {
                        m_groupGDS = new GroupObject(3);
                    }
                    groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouppolycomgds");
                    if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                        m_groupGDS.setGroupName((String) groupSubGroupList.get(0));
                        groupSubGroupList.removeElementAt(0);
                        m_groupGDS.setSubGroupList(groupSubGroupList);
                    }
                    break;

                case 5:
                    // Type 5 is refreshed only while its enable setting reads True, ignoring case.
                    if (ConfigurationManager.getInstance().getConfigVar("yahooenabled").equalsIgnoreCase("True")) {
                        if (m_groupYahoo == null) {
                            m_groupYahoo = new GroupObject(5);
                        }
                        groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("groupyahoo");
                        if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                            m_groupYahoo.setGroupName((String) groupSubGroupList.get(0));
                            groupSubGroupList.removeElementAt(0);
                            m_groupYahoo.setSubGroupList(groupSubGroupList);
                        }
                    }
                    break;

                case 6:
                    // Type 6 is refreshed only while SIPRegistrarStatus reports that service
                    // available. Otherwise the stored group is left untouched.
                    if (SIPRegistrarStatus.isMicrosoftLCSAvailable()) {
                        if (m_groupMicrosoftLCS == null) {
                            m_groupMicrosoftLCS = new GroupObject(6);
                        }
                        groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouplcs");
                        if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                            m_groupMicrosoftLCS.setGroupName((String) groupSubGroupList.get(0));
                            groupSubGroupList.removeElementAt(0);
                            m_groupMicrosoftLCS.setSubGroupList(groupSubGroupList);
                        }
                    }
                    break;

                case 10:
                    if (m_groupXMPP == null) {
                        m_groupXMPP = new GroupObject(10);
                    }
                    groupSubGroupList = ConfigurationManager.getInstance().getMultiConfigVar("groupxmpp");
                    if (groupSubGroupList != null && groupSubGroupList.size() > 0) {
                        m_groupXMPP.setGroupName((String) groupSubGroupList.get(0));
                        groupSubGroupList.removeElementAt(0);
                        m_groupXMPP.setSubGroupList(groupSubGroupList);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Update the default LDAP group name
     */
    public void updateDefaultLDAPGroup() {
        // This runs only while DirectoryConstList.ENABLE_STARBURST_PROVISION_FIELD_SUPPORT is set.
        // The order is fixed: remove the old default from the LDAP subgroups and persist, add the
        // new default and persist, request its members, then store the suffixed name.
        if (DirectoryConstList.ENABLE_STARBURST_PROVISION_FIELD_SUPPORT) {
            // The previous default comes from ProvisionInfo rather than configuration. By the time
            // the change message is handled, configuration already holds the new value.
            String originalDefaultLDAPGroup = ProvisionInfo.getInstance().getLDAPOriginalDefaultGroupName();
            Trace.traceInfo(this, "updateDefaultLDAPGroup() : m_defaultLDAPGroupName = " + m_defaultLDAPGroupName);
            Trace.traceInfo(this, "updateDefaultLDAPGroup() : m_originalDefaultLDAPGroup = " + originalDefaultLDAPGroup);

            // Delete default LDAP group from group/subgroup file
            deleteCategory(4, originalDefaultLDAPGroup, true);

            // Add changes to group/sub group file
            addLDAPGroupSubGroups(null, m_defaultLDAPGroupName, false, true);

            //Get the default LDAP group members
            Trace.traceInfo(this, "updateDefaultLDAPGroup() : calling to getCurrentLDAPEntryInfo(SEARCH_EVENT_GET_LDAP_GROUP_MEMBERS)");
            // The member request must get the plain name, because the suffix is added only after
            // this call. From then on m_defaultLDAPGroupName holds the suffixed form, such as
            // "Sales|~4", while after initialize() it holds the raw setting.
            DirectoryServiceManager.getInstance().getCurrentLDAPEntryInfo(null, null, null, null, 1, m_defaultLDAPGroupName, 2, 0, null, true);

            //format name
            m_defaultLDAPGroupName = getSubgroupNameWithAddedGroupType(4, m_defaultLDAPGroupName);
            Trace.traceInfo(this, "updateDefaultLDAPGroup() : m_defaultLDAPGroupName = " + m_defaultLDAPGroupName);
        }
    }

    /**
     * Delete category from group list
     *
     * @param directoryServiceType : directory service type
     * @param strDeletedGroup : main group name/sub group name
     * @param writeFile : boolean value indicating whether the configuration file has to updated.
     *                     True if required, False otherwise
     */
    public void deleteCategory(int directoryServiceType, String strDeletedGroup, boolean writeFile)
    {
        // CONTACTS and EDIT_CAT1 are never deleted here. These two checks use exact,
        // case-sensitive equals.
        if ((strDeletedGroup != null) && (strDeletedGroup.length() > 0) &&
            !(strDeletedGroup.equals("CONTACTS")) &&
            !(strDeletedGroup.equals("EDIT_CAT1"))) {

            PVector subGroupList = null;

            if (strDeletedGroup != null) {
                strDeletedGroup = strDeletedGroup.trim();
            }

            Trace.traceDebug(this, "deleteCategory(" + directoryServiceType  + ") : strDeletedGroup = " + strDeletedGroup);

            switch(directoryServiceType) {
                case 2:
                    if (m_groupLocal != null) {
                        // A name equal to the main group name is passed to
                        // GroupObject.deleteSubGroup, which deletes the local entries filed under
                        // it and drops matching list items. The main group name itself stays set
                        // on the object, and the write happens once before returning.
                        if (strDeletedGroup.equalsIgnoreCase(m_groupLocal.getGroupName())) {

                            // Remove group
                            m_groupLocal.deleteSubGroup(strDeletedGroup);

                            // Write to config file
                            if (writeFile) {
                                writeSubGroupFile(directoryServiceType, false);
                            }
                            return;

                        } else {
                            // Instead, this is a sub group, so pass the sub group list along to the next routine
                            subGroupList = m_groupLocal.getSubGroupList();
                            // Any other name is treated as a subgroup of this type. deleteSubGroup
                            // matches it with or without its type suffix.
                            deleteSubGroup(directoryServiceType, subGroupList, strDeletedGroup, writeFile);
                        }
                    }
                    break;

                case 3:
                    if (m_groupGDS != null) {
                        if (strDeletedGroup.equalsIgnoreCase(m_groupGDS.getGroupName())) {

                            // Remove group
                            m_groupGDS.deleteSubGroup(strDeletedGroup);

                            // Write to config file
                            if (writeFile) {
                                writeSubGroupFile(directoryServiceType, false);
                            }
                            return;

                        } else {
                            // Instead, this is a sub group, so pass the sub group list along to the next routine
                            subGroupList = m_groupGDS.getSubGroupList();
                            deleteSubGroup(directoryServiceType, subGroupList, strDeletedGroup, writeFile);
                        }
                    }
                    break;

                case 4:
                    if (m_groupLDAP != null) {
                        if (strDeletedGroup.equalsIgnoreCase(m_groupLDAP.getGroupName())) {

                            // Remove group
                            m_groupLDAP.deleteSubGroup(strDeletedGroup);

                            // Write to config file
                            if (writeFile) {
                                writeSubGroupFile(directoryServiceType, false);
                            }
                            return;

                        } else {
                            // Instead, this is a sub group, so pass the sub group list along to the next routine
                            subGroupList = m_groupLDAP.getSubGroupList();
                            deleteSubGroup(directoryServiceType, subGroupList, strDeletedGroup, writeFile);
                        }
                    }
                    break;

                case 6:
                    if (m_groupMicrosoftLCS != null) {
                        if (strDeletedGroup.equalsIgnoreCase(m_groupMicrosoftLCS.getGroupName())) {

                            // Remove group
                            m_groupMicrosoftLCS.deleteSubGroup(strDeletedGroup);

                            // Write to config file
                            if (writeFile) {
                                writeSubGroupFile(directoryServiceType, false);
                            }
                            return;

                        } else {
                            // Instead, this is a sub group, so pass the sub group list along to the next routine
                            subGroupList = m_groupMicrosoftLCS.getSubGroupList();
                            deleteSubGroup(directoryServiceType, subGroupList, strDeletedGroup, writeFile);
                        }
                    }
                    break;

                case 10:
                    if (m_groupXMPP != null) {
                        if (strDeletedGroup.equalsIgnoreCase(m_groupXMPP.getGroupName())) {

                            // Remove group
                            m_groupXMPP.deleteSubGroup(strDeletedGroup);

                            // Write to config file
                            if (writeFile) {
                                writeSubGroupFile(directoryServiceType, false);
                            }
                            return;

                        } else {
                            // Instead, this is a sub group, so pass the sub group list along to the next routine
                            subGroupList = m_groupXMPP.getSubGroupList();
                            deleteSubGroup(directoryServiceType, subGroupList, strDeletedGroup, writeFile);
                        }
                    }
                    break;

                default:
                    // no group type, do nothing
                    break;
            }
        }
    }

    /**
     * Delete sub group from list of sub groups in a category
     *
     * @param directoryServiceType : directory service type
     * @param subGroupList : sub group list
     * @param strDeletedSubGroup : sub group item to be deleted
     * @param writeFile : boolean value indicating whether the configuration file has to updated.
     *                     True if required, False otherwise
     */
    private void deleteSubGroup(int directoryServiceType, PVector subGroupList, String strDeletedSubGroup, boolean writeFile) {

        if (strDeletedSubGroup != null && strDeletedSubGroup.length() > 0 && subGroupList != null) {
            String subGroupItem = null;
            // Suffixing the search name lets callers pass either "Sales" or "Sales|~2"; both match
            // the stored "Sales|~2", trimmed and ignoring case.
            strDeletedSubGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strDeletedSubGroup);

            for (int i = 0; i < subGroupList.size(); i++)
            {
                subGroupItem =  (String) subGroupList.get(i);
                if (subGroupItem != null) {
                    subGroupItem = subGroupItem.trim();
                    if (subGroupItem.equalsIgnoreCase(strDeletedSubGroup))
                    {
                        switch(directoryServiceType) {
                            case 2:
                                if (m_groupLocal != null) {
                                    m_groupLocal.deleteSubGroup(subGroupItem);
                                }
                                break;

                            case 4:
                                if (m_groupLDAP != null) {
                                    m_groupLDAP.deleteSubGroup(subGroupItem);
                                }
                                break;

                            case 3:
                                if (m_groupGDS != null) {
                                    m_groupGDS.deleteSubGroup(subGroupItem);
                                }
                                break;

                            case 6:
                                if (m_groupMicrosoftLCS != null) {
                                    m_groupMicrosoftLCS.deleteSubGroup(subGroupItem);
                                }
                                break;

                            case 10:
                                if (m_groupXMPP != null) {
                                    m_groupXMPP.deleteSubGroup(subGroupItem);
                                }
                                break;

                            default:
                                // Do nothing
                                break;
                        }

                        // Update to config file
                        if (writeFile) {
                            writeSubGroupFile(directoryServiceType, false);
                        }
                        // Only the first match is acted on. The object's list has just changed
                        // under this loop, and leaving here means it is not read again.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Get the group and sub group list.
     * Duplicate vector copy is returned
     * @param directoryServiceType : directory service type
     * @return : group and sub group list
     */
    private PVector getGroupSubGroupList(int directoryServiceType) {
        String subGroupItem = null;
        PVector groupSubGroupList = null;

        // The result is null for type 5, for any unknown type and for any type whose object does
        // not exist yet.
        switch(directoryServiceType) {
            case 2:
                if (m_groupLocal != null) {
                    if (m_groupLocal.getSubGroupList() != null) {
                        // This works on a clone, so neither the suffixing pass nor the inserted
                        // head touches the stored list.
                        groupSubGroupList = (PVector) m_groupLocal.getSubGroupList().clone();
                        groupSubGroupList = updateGroupSubgroupList(groupSubGroupList, directoryServiceType, subGroupItem);
                    }
                    if (groupSubGroupList == null) {
                        groupSubGroupList = new PVector();
                    }
                    // Index 0 holds the main group name, which for the local type is always the
                    // literal CONTACTS, and later entries are suffixed subgroups. getCategoryList
                    // relies on this layout.
                    groupSubGroupList.insertElementAt("CONTACTS", 0);
                }
                break;

            case 3:
                if (m_groupGDS != null) {
                    if (m_groupGDS.getSubGroupList() != null) {
                        groupSubGroupList = (PVector) m_groupGDS.getSubGroupList().clone();
                        groupSubGroupList = updateGroupSubgroupList(groupSubGroupList, directoryServiceType, subGroupItem);
                    }
                    if (groupSubGroupList == null) {
                        groupSubGroupList = new PVector();
                    }
                    groupSubGroupList.insertElementAt(m_groupGDS.getGroupName(), 0);
                }
                break;

            case 4:
                if (m_groupLDAP != null) {
                    if (m_groupLDAP.getSubGroupList() != null) {
                        groupSubGroupList = (PVector) m_groupLDAP.getSubGroupList().clone();
                        groupSubGroupList = updateGroupSubgroupList(groupSubGroupList, directoryServiceType, subGroupItem);
                    }
                    if (groupSubGroupList == null) {
                        groupSubGroupList = new PVector();
                    }
                    groupSubGroupList.insertElementAt(m_groupLDAP.getGroupName(), 0);
                }
                break;

            case 6:
                if (m_groupMicrosoftLCS != null) {
                    if (m_groupMicrosoftLCS.getSubGroupList() != null) {
                        groupSubGroupList = (PVector) m_groupMicrosoftLCS.getSubGroupList().clone();
                        groupSubGroupList = updateGroupSubgroupList(groupSubGroupList, directoryServiceType, subGroupItem);
                    }
                    if (groupSubGroupList == null) {
                        groupSubGroupList = new PVector();
                    }
                    groupSubGroupList.insertElementAt(m_groupMicrosoftLCS.getGroupName(), 0);
                }
                break;

            case 10:
                if (m_groupXMPP != null) {
                    if (m_groupXMPP.getSubGroupList() != null) {
                        groupSubGroupList = (PVector) m_groupXMPP.getSubGroupList().clone();
                        groupSubGroupList = updateGroupSubgroupList(groupSubGroupList, directoryServiceType, subGroupItem);
                    }
                    if (groupSubGroupList == null) {
                        groupSubGroupList = new PVector();
                    }
                    groupSubGroupList.insertElementAt(m_groupXMPP.getGroupName(), 0);
                }
                break;

            default:
                // Do nothing
                // Note - the ALL group is added separately in getCategoryList()
                break;
        }

        return groupSubGroupList;
    }

    /**
     * Gets the list of editable local categories into a collection
     *
     * @return a collection with the category list
     */
    public ListSource getEditableLocalCategoryList(boolean includeLocal) {
        return getEditableLocalCategoryList(includeLocal, false);
    }

    public ListSource getEditableLocalCategoryList(boolean includeLocal, boolean stripData) {
        String item = null;
        String transItem = null;

        ListSource rtrnList = null;

        // Returns null while no local group exists, and an empty translated list when it has no
        // subgroup list.
        if (m_groupLocal != null) {

            rtrnList = new ListSource();

            if (m_groupLocal != null) {

                PVector groupSubGroupList = null;

                if (m_groupLocal.getSubGroupList() != null) {
                    groupSubGroupList = (PVector) m_groupLocal.getSubGroupList().clone();
                    if (groupSubGroupList != null) {

                        String subGroupItem = null;
                        for (int i=0; i<groupSubGroupList.size(); i++) {

                            subGroupItem =  (String) groupSubGroupList.get(i);
                            if (subGroupItem != null) {
                                // stripData chooses the key form: bare "Sales" or the stored
                                // "Sales|~2". The display text is always the translated bare name.
                                if (stripData) {
                                    rtrnList.addData(getSubgroupNameWithoutGroupType(subGroupItem),
                                                     LanguageBuilder.translateChoice("group", getSubgroupNameWithoutGroupType(subGroupItem)));
                                } else {
                                    rtrnList.addData(subGroupItem,
                                                     LanguageBuilder.translateChoice("group", getSubgroupNameWithoutGroupType(subGroupItem)));
                                }
                            }
                        }

                        // CONTACTS is placed at position 0 only when asked for, and only when a
                        // local subgroup list exists.
                        if (includeLocal) {
                            rtrnList.addData("CONTACTS", LanguageBuilder.translateChoice("group", "CONTACTS"), 0 );
                        }
                    }
                }

                // indicate that we have already translated the display text
                rtrnList.translatedText(true);

            }
        }

        return rtrnList;
    }

    /**
     * Find the proper text string to display for the category field in the UI
     *
     * @param selectedEntry contains the directory entry record that contains a valid category
     *
     * @return the proper text string to display for this directory entry
     */
    public String getGroupDisplayName(DirectoryEntry selectedEntry) {

        String strGroup = null;
        if (selectedEntry != null) {
            // set default string to the category of the entry
            strGroup = selectedEntry.getCategory();
            // The entry's stored category is the default; only the cases below replace it with a
            // translated label.
            switch (selectedEntry.getEntryType()) {

                case 1:
                    switch (selectedEntry.getSubEntryType())
                    {
                        // Sub entry types 5, 6 and 10 are shown under the contacts label.
                        case 5:
                        case 6:
                        case 10:
                            strGroup = LanguageBuilder.translateTag("GROUP_CONTACTS");
                            break;

                        default:
                            break;
                    }
                    break;

                case 2:
                    // CONTACTS is stored if entry goes in the contacts category
                    if (strGroup.equalsIgnoreCase("RALLAVEX_TEST")) {
                        strGroup = LanguageBuilder.translateChoice("group", strGroup);
                    } else if (strGroup.equalsIgnoreCase("CONTACTS") ||
                               strGroup.equalsIgnoreCase("LOCAL")) {
                        strGroup = LanguageBuilder.translateTag("GROUP_CONTACTS");
                    }
                    break;

                default:
                    break;
            }
        }
        Trace.traceInfo(this, "getGroupDisplayName(): strGroup = "+strGroup);
        return strGroup;
    }

    /**
     * Example: "Sales", held as a local subgroup, resolves to 2 and becomes "Sales|~2". A name of
     * unknown type comes back unchanged, and null or empty gives null.
     */
    public String getGroupSubGroupNameWithType(String category)
    {
        String retValue = null;
        if ((category != null) && (category.length() > 0)) {
            // Find the group type of the category
            int groupType = findMainGroupType(category);
            retValue = getSubgroupNameWithAddedGroupType(groupType, category);
        }
        return retValue;
    }


    /** get GDS group name.
    *   @return - group name
    */
    public String getGDSGroupName() {
        // Returns "" when no object exists, but null when the object exists without a name. The
        // other main name getters follow the same rule.
        String rc = "";
        if (m_groupGDS != null) {
            return m_groupGDS.getGroupName();
        }
        return rc;
    }

    /** get LCS group name.
    *   @return - group name
    */
    public String getMicrosoftLCSGroupName() {
        String rc = "";
        if (m_groupMicrosoftLCS != null) {
            return m_groupMicrosoftLCS.getGroupName();
        }
        return rc;
    }

    /** get XMPP group name.
    *   @return - group name
    */
    public String getXMPPGroupName() {
        String rc = "";
        if (m_groupXMPP != null) {
            return m_groupXMPP.getGroupName();
        }
        return rc;
    }

    /** get LDAP group name.
    *   @return - group name
    */
    public String getLDAPGroupName() {
        String rc = "";
        if (m_groupLDAP != null) {
            return m_groupLDAP.getGroupName();
        }
        return rc;
    }

    /** get default LDAP group name.
    *   @return - group name
    */
    public String getDefaultLDAPGroupName() {
        return m_defaultLDAPGroupName;
    }

    /** get Yahoo group name.
    *   @return - group name
    */
    public String getYahooGroupName() {
        String rc = "";
        if (m_groupYahoo != null) {
            return m_groupYahoo.getGroupName();
        }
        return rc;
    }

    /** get TMS group name.
    *   @return - group name
    */
    public String getTMSGroupName() {
        // This value is read straight from the grouptms setting; this class keeps no type 9
        // object.
        return ConfigurationManager.getInstance().getConfigVar("grouptms");
    }

    /** get Nortel group name.
    *   @return - always an empty string
    */
    public String getNortelGroupName() {
        return "";
    }

    /** find out if supplied group is an LDAP subgroup.
    *   @return - true  = subgroup
    *             false = not a subgroup
    */
    public boolean isLDAPSubGroup(String name) {
        boolean rc = false;
        if ((name != null) && (name.length() > 0)) {
            name = name.trim();

            // name might not contain any delimiter field, in which case the method
            // findMainGroupType will not be able to determine that this is a subgroup
            int directoryServiceType = findMainGroupType(name);

            // Type 4 covers suffixed names and bare names found in the LDAP subgroup list. Every
            // such name other than the main LDAP name counts as a subgroup.
            if (directoryServiceType == 4) {
                // any LDAP name other than the main LDAP group counts as a subgroup
                String ldapGroupName = getLDAPGroupName();
                if (name.equalsIgnoreCase(ldapGroupName) == false) {
                    rc = true;
                }
            }
        }
        return rc;
    }

    /** find out if supplied group is our LDAP group.
    *   @return - true  = LDAP group
    *             false = not a LDAP group
    */
    public boolean isLDAPGroup(String name) {
        boolean rc = false;
        if ((name != null) && (name.length() > 0)) {
            name = name.trim();
            // The comparison is case-insensitive after trimming. It is false while no LDAP group
            // exists, since the name is then "".
            String ldapGroupName = getLDAPGroupName();
            if ((ldapGroupName != null) && (name.equalsIgnoreCase(ldapGroupName))) {
                rc = true;
            }
        }
        return rc;
    }

    /**
     * Method to remove LDAP subgroups of an LDAP group.
     */
    public void removeLDAPSubGroups() {
        if (m_groupLDAP != null) {
            // Memory and configuration are both reduced to the main group name alone.
            m_groupLDAP.setSubGroupList(null);

            PVector groupSubGroupList = new PVector();
            groupSubGroupList.add(m_groupLDAP.getGroupName());

            ConfigurationManager.getInstance().setMultiConfigVar("groupldap", groupSubGroupList);
        }
    }
    /**
     * Append group type to the group/sub group names in place
     * @param directoryServiceType : directory service id
     * @param subGroupNames : subgroup names whose
     *                        group type has to be added
     */
    private void addGroupTypeToSubgroups(int directoryServiceType, PVector subGroupNames) {
        if ((subGroupNames != null) && (subGroupNames.size() > 0)) {
            String subGroupName = null;

            for (int index = 0; index < subGroupNames.size(); index++) {
                subGroupName = (String)subGroupNames.get(index);

                // Add the type to the name
                subGroupName = getSubgroupNameWithAddedGroupType(directoryServiceType, subGroupName);
                // Each element is replaced in place, so the caller's vector itself changes. Null
                // or empty input does nothing.
                subGroupNames.removeElementAt(index);
                subGroupNames.insertElementAt(subGroupName, index);
            }
        }
    }

    /**
     * Append Directory service id to the sub group name
     *
     * @param directoryServiceType : directory service id
     * @param groupName : subgroup name whose
     *                        group type has to be added
     * @return : updated name with directory service id
     */
    private String getSubgroupNameWithAddedGroupType(int directoryServiceType, String groupName) {

        if ((groupName == null) || (groupName.length() <= 0)) {
            return groupName;
        }

        // Check if group and subgroup has already been appended with service id
        if (groupName.indexOf(SUBGROUP_IDENTIFIER_DELIMIETER) >= 0) {
            // A name that already holds the delimiter anywhere comes back unchanged. This makes
            // adding the suffix idempotent, so stored, already suffixed items can safely pass
            // through this method again.
            return groupName;
        }

        // CONTACTS, LOCAL and each type's main group name stay bare so they are never taken for
        // subgroups. Type 4 turns "Sales" into "Sales|~4" but leaves the configured LDAP main name
        // alone. Types other than 2, 3, 4, 6 and 10 come back unchanged.
        switch(directoryServiceType) {
            case 2:

                if (groupName.equalsIgnoreCase("CONTACTS") ||
                    groupName.equalsIgnoreCase("LOCAL")) {
                    // Do nothing
                } else {
                    groupName = groupName + SUBGROUP_IDENTIFIER_DELIMIETER + 2;
                }
                break;

            case 4:
                // getLDAPGroupName returns "" while no LDAP object exists, so in that state every
                // name gets the suffix, including one that later becomes the main name. Types 3, 6
                // and 10 behave the same way with their own getters.
                if (!groupName.equalsIgnoreCase(getLDAPGroupName())) {
                    groupName = groupName + SUBGROUP_IDENTIFIER_DELIMIETER + directoryServiceType;
                }

                break;

            case 3:
                if (!groupName.equalsIgnoreCase(getGDSGroupName())) {
                    groupName = groupName + SUBGROUP_IDENTIFIER_DELIMIETER + directoryServiceType;
                }
                break;

            case 6:
                if (!groupName.equalsIgnoreCase(getMicrosoftLCSGroupName())) {
                    groupName = groupName + SUBGROUP_IDENTIFIER_DELIMIETER + directoryServiceType;
                }
                break;

            case 10:
                if (!groupName.equalsIgnoreCase(getXMPPGroupName())) {
                    groupName = groupName + SUBGROUP_IDENTIFIER_DELIMIETER + directoryServiceType;
                }
                break;

            default:
                // Do nothing
                break;
        }

        return groupName;
    }

    /**
     * Remove group type from the group/sub group names
     * to be saved to the configuration file
     * @param groupSubGroupNames : group name followed by subgroup names from which
     *                        group type has to be removed
     * @return : names without group type
     */
    private PVector removeGroupTypeFromSubgroups(PVector groupSubGroupNames) {
        PVector rc = null;
        String subGroupName = null;

        if ((groupSubGroupNames != null) && (groupSubGroupNames.size() > 0)) {

            rc = new PVector(groupSubGroupNames.size());

            // add top-level category group name
            rc.add((String)groupSubGroupNames.get(0));

            // Index 0 is copied unchanged. From index 1 on, each name is stripped and trimmed,
            // which requires those elements to be non-null. Null or empty input returns null.
            for (int index = 1; index < groupSubGroupNames.size(); index++) {
                subGroupName = (String)groupSubGroupNames.get(index);
                subGroupName = getSubgroupNameWithoutGroupType(subGroupName);
                subGroupName = subGroupName.trim();
                rc.add(subGroupName);
            }
        }

        return rc;
    }

    /**
     * Remove group type from the group/sub group name
     * @param subGroupName : subgroup name from which
     *                        group type has to be removed
     * @return : subgroup name without group type
     */
    public String getSubgroupNameWithoutGroupType(String subGroupName) {

        String strSubGroupName = null;
        String strTranslatedGroupName = null;

        if (subGroupName != null) {
            strSubGroupName = subGroupName;
            // Only a name whose delimiter sits after index 0 is cut, and the cut removes the
            // last "|~" and the type digits after it. For example, "Sales|~4" (8
            // characters) becomes "Sales". A name without the delimiter is kept whole.
            if (subGroupName.indexOf(SUBGROUP_IDENTIFIER_DELIMIETER) > 0) {
                strSubGroupName = subGroupName.substring(0, subGroupName.lastIndexOf(SUBGROUP_IDENTIFIER_DELIMIETER));
            }
            // Every non-null result goes through BigBadMama.convertNonAsciiToUnicodeForStorage,
            // whether or not a suffix was removed, so callers compare against the converted text
            // and not their raw input. A null argument returns null.
            strTranslatedGroupName = BigBadMama.convertNonAsciiToUnicodeForStorage(strSubGroupName);
        }


        return strTranslatedGroupName;
    }

    /**
     * Write to configuration parameter file.
     * Writes the group name followed by its sub groups,
     * without directory service ID.
     *
     * @param directoryServiceType : directory service type
     * @param refresh : not used
     */
    private void writeSubGroupFile(int directoryServiceType, boolean refresh) {

        // Writers are serialized on this handler, so two callers cannot interleave building and
        // storing a group vector.
        synchronized (this) {

            boolean proceed = true;
            String configName = null;
            PVector groupSubGroupNames = null;

            switch(directoryServiceType) {
                case 2:
                    if (m_groupLocal != null)
                    {
                        configName = "grouplocal";

                        // Add group name
                        if (m_groupLocal.getSubGroupList() != null) {
                            // The stored list is cloned so that inserting the group name at index
                            // 0 leaves it untouched. The written layout, [group name, subgroup,
                            // ...], is the same one the add and update methods read back.
                            groupSubGroupNames = (PVector) m_groupLocal.getSubGroupList().clone();
                            groupSubGroupNames.insertElementAt(m_groupLocal.getGroupName(), 0);
                        } else {
                            groupSubGroupNames = new PVector();
                            groupSubGroupNames.add(m_groupLocal.getGroupName());
                        }
                    }
                    break;

                case 4:
                    if (m_groupLDAP != null) {
                        configName = "groupldap";

                        // Add group name
                        if (m_groupLDAP.getSubGroupList() != null) {
                            groupSubGroupNames = (PVector) m_groupLDAP.getSubGroupList().clone();
                            groupSubGroupNames.insertElementAt(m_groupLDAP.getGroupName(), 0);
                        } else {
                            groupSubGroupNames = new PVector();
                            groupSubGroupNames.add(m_groupLDAP.getGroupName());
                        }
                    }
                    break;

                case 3:
                    if (m_groupGDS != null) {
                        configName = "grouppolycomgds";

                        // Add group name
                        if (m_groupGDS.getSubGroupList() != null) {
                            groupSubGroupNames = (PVector) m_groupGDS.getSubGroupList().clone();
                            groupSubGroupNames.insertElementAt(m_groupGDS.getGroupName(), 0);
                        } else {
                            groupSubGroupNames = new PVector();
                            groupSubGroupNames.add(m_groupGDS.getGroupName());
                        }
                    }
                    break;

                case 6:
                    // For type 6 nothing at all is written while SIPRegistrarStatus reports the
                    // service unavailable.
                    if (SIPRegistrarStatus.isMicrosoftLCSAvailable()) {

                        if (m_groupMicrosoftLCS != null) {
                            configName = "grouplcs";

                            // Add group name
                            if (m_groupMicrosoftLCS.getSubGroupList() != null) {
                                groupSubGroupNames = (PVector) m_groupMicrosoftLCS.getSubGroupList().clone();
                                groupSubGroupNames.insertElementAt(m_groupMicrosoftLCS.getGroupName(), 0);
                            } else {
                                groupSubGroupNames = new PVector();
                                groupSubGroupNames.add(m_groupMicrosoftLCS.getGroupName());
                            }
                        }
                    } else {
                        proceed = false;
                    }
                    break;

                case 10:
                    if (m_groupXMPP != null) {
                        configName = "groupxmpp";

                        // Add group name
                        if (m_groupXMPP.getSubGroupList() != null) {
                            groupSubGroupNames = (PVector) m_groupXMPP.getSubGroupList().clone();
                            groupSubGroupNames.insertElementAt(m_groupXMPP.getGroupName(), 0);
                        } else {
                            groupSubGroupNames = new PVector();
                            groupSubGroupNames.add(m_groupXMPP.getGroupName());
                        }
                    }
                    break;

                default:
                    // no group type, do nothing
                    break;
            }

            // configName stays null for types without a branch here, such as 5, 7 and 9, and then
            // nothing is written.
            if (proceed && configName != null) {

                Trace.traceInfo(this, "writeGroupFile() : configName = " + configName);

                if ((groupSubGroupNames != null) && (groupSubGroupNames.size() > 0)) {
                    // Suffixes are stripped before storing, so configuration holds bare names. For
                    // example, ["CONTACTS", "Sales|~2"] is written as ["CONTACTS", "Sales"].
                    groupSubGroupNames = removeGroupTypeFromSubgroups(groupSubGroupNames);

                    ConfigurationManager.getInstance().setMultiConfigVar(configName, groupSubGroupNames);
                } else {
                    Trace.traceError("writeGroupFile() : no group/sub group name. Should we delete it?");
                }
            }
        }
    }

    /**
     * Validate the group name with the category list
     *
     * @param directoryServiceType : directory service id
     * @param strGroup : group name/sub group name
     * @return : boolean value indicating duplicacy.
     *           True if exists, False otherwise
     */
    public boolean isDuplicateCategory(int directoryServiceType, String strGroup) {

        boolean bIsDuplicate = false;
        String subGroupItem = null;
        PVector subGroupList = null;

        if ((strGroup != null) && (strGroup.length() != 0)) {

            strGroup = strGroup.trim();

            switch(directoryServiceType) {
                case 2:
                    if (m_groupLocal != null)
                    {
                        // A match with the main group name counts as a duplicate at once. Other
                        // names are suffixed and compared, trimmed and ignoring case, against the
                        // subgroup list. Types without a branch return false.
                        if (strGroup.equalsIgnoreCase(m_groupLocal.getGroupName()))
                        {
                            return true;
                        }
                        strGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strGroup);
                        subGroupList = m_groupLocal.getSubGroupList();
                    }
                    break;

                case 3:
                    if (m_groupGDS != null)
                    {
                        if (strGroup.equalsIgnoreCase(m_groupGDS.getGroupName()))
                        {
                            return true;
                        }
                        strGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strGroup);
                        subGroupList = m_groupGDS.getSubGroupList();
                    }
                    break;

                case 4:
                    if (m_groupLDAP != null)
                    {
                        if (strGroup.equalsIgnoreCase(m_groupLDAP.getGroupName()))
                        {
                            return true;
                        }
                        strGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strGroup);
                        subGroupList = m_groupLDAP.getSubGroupList();
                    }
                    break;

                case 6:
                    if (m_groupMicrosoftLCS != null)
                    {
                        if (strGroup.equalsIgnoreCase(m_groupMicrosoftLCS.getGroupName()))
                        {
                            return true;
                        }
                        strGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strGroup);
                        subGroupList = m_groupMicrosoftLCS.getSubGroupList();
                    }
                    break;

                case 10:
                    if (m_groupXMPP != null)
                    {
                        if (strGroup.equalsIgnoreCase(m_groupXMPP.getGroupName()))
                        {
                            return true;
                        }
                        strGroup = getSubgroupNameWithAddedGroupType(directoryServiceType, strGroup);
                        subGroupList = m_groupXMPP.getSubGroupList();
                    }
                    break;

                default:
                    break;
            }

            if (subGroupList != null) {

                for (int i = 0; i < subGroupList.size(); i++) {

                    subGroupItem =  (String) subGroupList.get(i);
                    if (subGroupItem != null) {
                        subGroupItem = subGroupItem.trim();
                        if (subGroupItem.equalsIgnoreCase(strGroup))
                        {
                            bIsDuplicate = true;
                            break;
                        }
                    }
                }
            }
        }

        return bIsDuplicate;
    }

    /**
     * This is used for receiving message regarding group/sub group name
     * configuration changes and choice file reloads.
     *
     * @param msg : event to start handling
     */
    public void update(Message msg) {
        String messageType = null;
        String messageParam1 = null;
        int directoryServiceType = 2;

        if (null != msg) {
            switch(msg.getIdentifier()) {
                // Handle the changes if there is any update to configuration files
                case 19:

                    // Update the corresponding group vector in internal structure and for further display
                    if (msg.parameterCount() > 0) {
                        // Parameter 0 names the changed setting, and each group setting reloads
                        // only its own type from configuration.
                        messageType = msg.parameterAt(0);
                    }

                    if (messageType != null) {
                        if (messageType.equalsIgnoreCase("grouplocal")) {
                            // Local group and subgroups
                            updateGroupSubGroup(2);

                        } else if (messageType.equalsIgnoreCase("grouplcs")) {
                            // Microsoft LCS group and subgroups
                            updateGroupSubGroup(6);
                        } else if (messageType.equalsIgnoreCase("groupxmpp")) {
                            // XMPP group and subgroups
                            updateGroupSubGroup(10);
                        } else if (messageType.equalsIgnoreCase("grouppolycomgds")) {
                            // GDS group and subgroups
                            updateGroupSubGroup(3);

                        } else if (messageType.equalsIgnoreCase("groupldap")) {
                            // LDAP group and subgroups
                            updateGroupSubGroup(4);

                        } else if (messageType.equalsIgnoreCase("groupyahoo")){
                            // Yahoo group and subgroups
                            updateGroupSubGroup(5);

                        } else if (messageType.equalsIgnoreCase("ldapdefaultgroup")) {
                            // Parameter 1 carries the new ldapdefaultgroup value.
                            m_defaultLDAPGroupName = msg.parameterAt(1);

                            // Update Group File. We need to do it here because we lose the old value in config manager.
                            updateDefaultLDAPGroup();

                        }

                    }

                    break;

                case 22:
                {
                    // Get the reloaded choice file name.
                    String choiceFileName = msg.parameterAt(0);
                    if ((choiceFileName != null) && (choiceFileName.length() > 0)) {
                        // Only a reload of the "group" choice file rebuilds the table; other
                        // choice files are ignored.
                        if (choiceFileName.equalsIgnoreCase("group")) {
                            // Setting the category
                            setCategoryList();
                        }
                    }
                }
                break;


                default:
                    // ignore all other events
                    break;
            } // switch
        }
    }

    /**
    *   get a category string.
    *
    *   @return String for category; null if invalid groupID
    */
    public String getCategoryStr(int groupId) {
        String rtrnStr = null;

        switch (groupId) {
        case 2:
            if (m_groupLocal != null) {
                rtrnStr = m_groupLocal.getGroupName();
            }
            break;

        case 4:
            if(m_groupLDAP != null) {
                rtrnStr = m_groupLDAP.getGroupName();
            }
            break;

        case 3:
            if(m_groupGDS != null) {
                rtrnStr = m_groupGDS.getGroupName();
            }
            break;

        case 6:
            if(m_groupMicrosoftLCS != null) {
                rtrnStr = m_groupMicrosoftLCS.getGroupName();
            }
            break;

        case 10:
            if(m_groupXMPP != null) {
                rtrnStr = m_groupXMPP.getGroupName();
            }
            break;

        case 5:
            if(m_groupYahoo != null) {
                rtrnStr = m_groupYahoo.getGroupName();
            }
            break;

        default:
            // nothing to do
            break;
        }

        return rtrnStr;
    }

    /**
     * WARNING:
     * This method returns the "real" string to be used in comparisions (eg., "ALL")
     * and not necessarily a string to be displayed to the user (eg., "Alle"). To
     * get a string for the user, use getCurrentTranslatedGroupStr().
     * @return Current group string.
     */
    public String getCurrentGroupStr() {
    	// Returns the trimmed value; null or empty comes back as stored.
    	if ((m_strCurrentGroup != null ) && (m_strCurrentGroup.length() > 0)) {
    		return (m_strCurrentGroup.trim());
    	}
        return m_strCurrentGroup;
    }

    /**
     * equivalent to getCurrentGroupStr, except uses getSubgroupNameWithoutGroupType to
     * strip the group type as well as provide translated ALL, contacts and test strings.
     * @return Current group string.
     */
    public String getCurrentTranslatedGroupStr() {
        if ((m_strCurrentGroup != null) && (m_strCurrentGroup.length() > 0)) {
            // The suffix is stripped first, so both "CONTACTS" and a stored "Sales|~2" work. Names
            // other than the three keywords are returned untranslated.
            String group = getSubgroupNameWithoutGroupType(m_strCurrentGroup.trim());
            if (group.equalsIgnoreCase("ALL")) {
                return LanguageBuilder.translateTag("GROUP_ALL");
            } else if (group.equalsIgnoreCase("CONTACTS") ||
                       group.equalsIgnoreCase("LOCAL")) {
                return LanguageBuilder.translateTag("GROUP_CONTACTS");
            } else if (group.equalsIgnoreCase("RALLAVEX_TEST")) {
                return LanguageBuilder.translateTag("GROUP_RALLAVEX_TEST");
            } else {
                return group;
            }
        }
        return m_strCurrentGroup;
    }

    /**
     * Selected group
     * @param currentlySelectedGroup The currently selected group.
     */
    public void setCurrentGroupStr(String currentlySelectedGroup) {
        // The value is stored exactly as given, and the getters trim it on the way out.
        m_strCurrentGroup = currentlySelectedGroup;
    }

    /**
     * Method will update the group list with groups from the "category" choice file,
     * once, as local sub groups.
     */

    private void updateGroupListWithSoftupdate() {
        boolean bUpdated = ConfigurationManager.getInstance().getConfigVarBoolean("directoryinfoupdated");

        // Run this method only if we need to update the directory groups
        if (bUpdated == false) {
            String item = null;
            int directoryServiceType = -1;

            Trace.traceInfo(this, "updateGroupListWithSoftupdate()");

            //Get category configuration manager
            ConfigurationChoice category = new ConfigurationChoice("category");

            if (category != null) {

                // Store the LCS, XMPP, GDS, TMS and LDAP group names
                String lcsGroupName = ConfigurationManager.getInstance().getConfigVar("grouplcs");
                String xmppGroupName = ConfigurationManager.getInstance().getConfigVar("groupxmpp");
                String gdsGroupName = ConfigurationManager.getInstance().getConfigVar("grouppolycomgds");
                String tmsGroupName = ConfigurationManager.getInstance().getConfigVar("grouptms");
                String ldapGroupName = ConfigurationManager.getInstance().getConfigVar("groupldap");

                item = category.getFirst();

                while(item != null && item.length() > 0) {

                    // Skip the following entries - "ALL", "GLOBAL", "CONTACTS" group entry,
                    // LCS, GDS, TMS, LDAP group entry, and special entry group.
                    // Nothing is added when no LCS group name is configured.
                    if (item.equalsIgnoreCase("ALL") || item.equalsIgnoreCase("GLOBAL") ||
                        item.equalsIgnoreCase("CONTACTS") ||
                        item.equalsIgnoreCase("LOCAL") ||
                        (lcsGroupName == null || lcsGroupName.length() == 0 || item.equalsIgnoreCase(lcsGroupName)) ||
                        (gdsGroupName != null && gdsGroupName.length() > 0 && item.equalsIgnoreCase(gdsGroupName)) ||
                        (tmsGroupName != null && tmsGroupName.length() > 0 && item.equalsIgnoreCase(tmsGroupName)) ||
                        (ldapGroupName != null && ldapGroupName.length() > 0 && item.equalsIgnoreCase(ldapGroupName)) ||
                        item.equalsIgnoreCase("EDIT_CATEGORY")) {

                        item = category.getNext(); // Skip processing this item
                        continue;
                    }

                    // Items are added as local sub groups
                    directoryServiceType = 2;

                    // Add to group info hash table
                    addCategory(directoryServiceType, null, item, null, false, true);
                    item = category.getNext();
                } //while
            }
            //Once the update is done, set it so it doesn't get updated again upon boot
            ConfigurationManager.getInstance().setConfigVar("directoryinfoupdated", "True", false, null);
        }
    }

    /**
     * Find out if supplied group is a subgroup.
     *
     * @param name : group/sub group name
     * @return : boolean value indicating whether it is sub group.
     *           True if it is sub group, False otherwise
     */
    public boolean isSubGroup(String name)
    {
        boolean bRC = false;
        if ((name != null) && (name.length() > 0)) {

            // Only the delimiter decides, so a bare subgroup name such as "Sales" returns false.
            // findMainGroupType also resolves bare names.
            if (name.indexOf(GroupHandler.SUBGROUP_IDENTIFIER_DELIMIETER) > 0) {
                bRC = true;
            }
        }

        return bRC;
    }

    /** set LDAP group and its subgroups.
     *  @param groupNames - vector of the group name followed by subgroup names.
     */
    public void setLDAPGroupSubGroups(PVector groupNames) {
        groupNames = removeGroupTypeFromSubgroups(groupNames);
        ConfigurationManager.getInstance().setMultiConfigVar("groupldap", groupNames);
    }

    /*
     * deleteGroupEntries:
     * <p>When local contact group is deleted, delete all entries in that group
     *
     * @param strDeletedGroup - group name
     */
    public void deleteGroupEntries(String strDeletedGroup) {
        PVector entries = null;
        DirectoryEntry de = null;

        if ((strDeletedGroup != null) && (strDeletedGroup.length() > 0)) {
            // Only entries of service 2 are examined, and only when that service reports type 2;
            // the LocalDirectory cast below depends on this.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
            if ((ds != null)&&(ds.getServiceType() == 2)) {
                entries = ds.getEntries(null,null);
            }

            String group = null;

            // Need to render it for proper comparison
            strDeletedGroup = getSubgroupNameWithAddedGroupType(2, strDeletedGroup);

            for (int i = 0; entries != null && i < entries.size(); i++) {
                de = (DirectoryEntry)entries.get(i);
                if (de != null) {
                    group = de.getCategory();
                    if ((group != null) && (group.length() > 0)) {

                        // Both sides are suffixed with type 2, so a category stored as "Sales"
                        // matches a deleted "Sales|~2", and the reverse.
                        group = getSubgroupNameWithAddedGroupType(2, group);

                        if (group.equalsIgnoreCase(strDeletedGroup)) {
                            ((LocalDirectory)ds).deleteEntry(de);
                        }
                    }
                }
            }
        }
    }

    /** Find out if supplied group is the CONTACTS group.
     *   @return - true  = contacts group
     *             false = not a contacts group
     */
    public boolean isContactsGroup(String groupName) {
        // LOCAL is accepted as another name for CONTACTS; null or empty returns false.
        boolean rc = false;
        if (groupName != null && groupName.length() > 0 &&
                (groupName.equalsIgnoreCase("CONTACTS") ||
                 groupName.equalsIgnoreCase("LOCAL"))) {
            rc = true;
        }
        return rc;
    }

    /**
     * Class which stores all data regarding the group
     * like group name, group type and the list of subgroups.
     */
    class GroupObject {

        /**
         * The type decides both the suffix added to subgroup names and which setting setSubGroups
         * reads. Only the int constructor and setGroupType set it.
         */
        private int m_groupType = -1; // group type
        private String m_groupName = null; // group name
        private PVector m_subGroupList = null; // sub group list according to the type of group

        private boolean m_bIsLDAPDefault = false; // true if this is the default LDAP group

        /**
         * Without a type, m_groupType stays -1 and setSubGroups takes its default branch, leaving
         * the empty list created here.
         */
        public GroupObject() {
            m_subGroupList = new PVector();
            setSubGroups();
        }

        public GroupObject(int groupType) {
            m_groupType = groupType;
            m_subGroupList = new PVector();
            setSubGroups();
        }

        public int getGroupType() {
            return m_groupType;
        }

        public String getGroupName() {
            return m_groupName;
        }

        public PVector getSubGroupList() {
            return m_subGroupList;
        }

        public void setGroupType(int type) {
            m_groupType = type;
        }

        public void setGroupName(String groupName) {
            Trace.traceDebug(this, "setGroupName() : groupName = " + groupName);
            m_groupName = groupName;
        }

        /**
         * The caller's vector is suffixed in place and then kept as the stored list itself, not a
         * copy, so later changes the caller makes to it show up here. A null argument leaves the
         * object with no list.
         */
        public void setSubGroupList(PVector subGroupList) {
            if (subGroupList != null && subGroupList.size() > 0) {
                addGroupTypeToSubgroups(m_groupType, subGroupList);
            }
            m_subGroupList = subGroupList;
        }

        public void addSubGroup(String subGroup) {
            if (subGroup != null && subGroup.length() > 0) {
                subGroup = getSubgroupNameWithAddedGroupType(m_groupType, subGroup);
                // While the list is null the suffixed name is not kept anywhere.
                if (m_subGroupList != null) {
                    m_subGroupList.add(subGroup);
                }
            }
        }

        /**
         * Before the name leaves the list, deleteGroupEntries runs, so local directory entries
         * filed under that name are deleted as well. This happens for every group type, not only
         * the local one.
         */
        public void deleteSubGroup(String subGroup) {
            if (subGroup != null && subGroup.length() > 0) {
                if (m_subGroupList != null) {

                    // Delete the local entries belonging to this group
                    deleteGroupEntries(subGroup);

                    m_subGroupList.removeAll(subGroup);
                }
            }
        }

        /** Load the sub groups of this group type from configuration
         */
        public void setSubGroups() {

            // This runs from both constructors, so creating a GroupObject always reads
            // configuration. Each group setting holds the main group name at index 0 followed by
            // subgroup names, which is why index 0 is removed before suffixing.
            PVector subGroups = null;

            // Get the directory group and sub groups based on the type
            switch(m_groupType) {
                // Type 0 collects the subgroups of types 2, 4, 3, 6 and 10 into one list. Each is
                // suffixed with its own type, so its origin can still be read back from the name.
                case 0:
                    // Add LOCAL groups
                    subGroups = ConfigurationManager.getInstance().getMultiConfigVar("grouplocal");
                    if (subGroups != null && subGroups.size() > 0) {
                        subGroups.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(2, subGroups);
                    // LOCAL categories do exists, concat them
                    if (m_subGroupList != null) {
                        m_subGroupList.addCollection(subGroups);
                    }
                    subGroups = null; // reset

                    // Add LDAP groups
                    subGroups = ConfigurationManager.getInstance().getMultiConfigVar("groupldap");
                    if (subGroups != null && subGroups.size() > 0) {
                        subGroups.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(4, subGroups);
                    // LDAP categories do exists, concat them
                    if (m_subGroupList != null) {
                        m_subGroupList.addCollection(subGroups);
                    }
                    subGroups = null; // reset

                    // Add GDS groups
                    subGroups = ConfigurationManager.getInstance().getMultiConfigVar("grouppolycomgds");
                    if (subGroups != null && subGroups.size() > 0) {
                        subGroups.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(3, subGroups);
                    // GDS categories do exists, concat them
                    if (m_subGroupList != null) {
                        m_subGroupList.addCollection(subGroups);
                    }
                    subGroups = null; // reset

                    // Add LCS groups
                    subGroups = ConfigurationManager.getInstance().getMultiConfigVar("grouplcs");
                    if (subGroups != null && subGroups.size() > 0) {
                        subGroups.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(6, subGroups);
                    // LCS categories do exists, concat them
                    if (m_subGroupList != null) {
                        m_subGroupList.addCollection(subGroups);
                    }
                    subGroups = null; // reset

                    // Add XMPP groups
                    subGroups = ConfigurationManager.getInstance().getMultiConfigVar("groupxmpp");
                    if (subGroups != null && subGroups.size() > 0) {
                        subGroups.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(10, subGroups);
                    // XMPP categories do exists, concat them
                    if (m_subGroupList != null) {
                        m_subGroupList.addCollection(subGroups);
                    }
                    subGroups = null; // reset

                    break;

                case 2:
                    // For a single type, the stored list is replaced by the vector read from
                    // configuration. When that setting is absent the list becomes null, and
                    // addSubGroup keeps nothing until setSubGroupList supplies a list.
                    m_subGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouplocal");
                    if (m_subGroupList != null && m_subGroupList.size() > 0) {
                        m_subGroupList.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(2, m_subGroupList);
                    break;

                case 3:
                    m_subGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouppolycomgds");
                    if (m_subGroupList != null) {
                        m_subGroupList.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(3, m_subGroupList);
                    break;

                case 6:
                    m_subGroupList = ConfigurationManager.getInstance().getMultiConfigVar("grouplcs");
                    if (m_subGroupList != null) {
                        m_subGroupList.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(6, m_subGroupList);
                    break;

                case 10:
                    m_subGroupList = ConfigurationManager.getInstance().getMultiConfigVar("groupxmpp");
                    if (m_subGroupList != null) {
                        m_subGroupList.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(10, m_subGroupList);
                    break;

                case 4:
                    m_subGroupList = ConfigurationManager.getInstance().getMultiConfigVar("groupldap");
                    if (m_subGroupList != null) {
                        m_subGroupList.removeElementAt(0); // Remove group name
                    }
                    addGroupTypeToSubgroups(4, m_subGroupList);
                    break;

                default:
                    // no group type, do nothing
                    break;
            }

        }

        /** Set if this is the default LDAP group
         */
        public void setLDAPDefaultGroup(boolean val) {
            m_bIsLDAPDefault = val;
        }

        /** Get if this is the default LDAP group
         */
        public boolean isLDAPDefaultGroup() {
            return m_bIsLDAPDefault;
        }

    }
}
