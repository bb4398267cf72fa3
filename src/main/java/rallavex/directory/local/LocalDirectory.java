/*
 * Keeps an in-memory index of local address book entries, each backed by an .abk XML file in the
 * ABK directory, and serves it as a DirectoryService. initializeService scans that directory and
 * loads each file through addToList and createLocalDirectoryEntry, where parseFile's test parse
 * decides between a single-site and a multi-site entry. Searches return a filtered
 * LocalDirectoryList copy of m_vLocalList. Adds, updates and deletes change m_vLocalList and the
 * files on disk, and can refresh the shown list through DirectoryServiceManager. Entries are
 * matched by unique ID, and a new entry whose name clashes with an indexed one is renamed with a
 * "(n)" suffix before it is stored.
 */
package rallavex.directory.local;

import com.microstar.xml.XmlParser;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.NotificationConstants;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.SiteInfoList;
import rallavex.directory.XmlLoader;
import rallavex.directory.global.GDSGlobalDirectoryEntry;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.LDAPServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Local address book service; its add, update, delete and lookup methods work on the index
 * m_vLocalList and on the .abk files in the ABK directory.
 */
public final class LocalDirectory extends DirectoryService implements NotificationConstants
{
    private static final boolean DEBUG_OUTPUT          = false;
    private static boolean ms_debugLauncher = false;

    /**
     * Shared index of loaded entries. Lookups, adds and removals walk it by unique ID, and search
     * results are filtered copies of it. The constructor creates it, so initializeService only
     * fills it.
     */
    private PVector m_vLocalList;

    /**
     * Search result list built in one pass by its constructor. It holds those entries of a source
     * vector that match a filter string, in source order, and does not change the source.
     */
    private static class LocalDirectoryList extends PVector
    {
        private final LocalDirectory owner;

        /**
         * Matching ignores case. An entry is kept when its whole entry name or display name equals
         * the filter. If the filter has a space after its first character, an entry is kept when
         * either name starts with the whole filter. Otherwise it is kept when any space-separated
         * word of either name starts with the filter. A null or empty filter keeps every entry,
         * and so does an entry whose entry and display names are both empty.
         */
        public LocalDirectoryList(final LocalDirectory owner, final Vector vLocalList, String filterString)
        {
            super(50, 10);

            this.owner = owner;

            if (vLocalList != null)
            {
                String token = null;
                String strEntryName = null, strDisplayName = null;
                boolean found = false;

                DirectoryEntry de = null;

                // Normalize the filter string the same way as the entry names.
                if(filterString != null && filterString.length() > 0)
                {
                    filterString = BigBadMama.getNativeString(filterString);
                    filterString = filterString.toLowerCase();
                    filterString = BigBadMama.getUTF8ConvertedString(filterString);
                }

                for (Enumeration e = vLocalList.elements(); e.hasMoreElements();)
                {
                    de = (DirectoryEntry) e.nextElement();

                    // If both the entry name and the display name are empty, just add it to the list.

                    strEntryName = de.getName();
                    strDisplayName = de.getDisplayName(true);

                    if((strEntryName == null || strEntryName.length() <= 0)
                    &&(strDisplayName == null || strDisplayName.length() <= 0))
                    {
                        addElement(de);
                    }
                    else
                    {
                        // Both names are lower-cased before any comparison, so together with the
                        // lower-cased filter the startsWith checks below also ignore case.
                        strEntryName = strEntryName.toLowerCase();
                        strEntryName = BigBadMama.getUTF8ConvertedString(strEntryName);
                        strDisplayName = strDisplayName.toLowerCase();
                        strDisplayName = BigBadMama.getUTF8ConvertedString(strDisplayName);

                        if(filterString != null && filterString.length() > 0)
                        {
                            // Check for the entire string match.
                            if(strEntryName.equalsIgnoreCase(filterString) || strDisplayName.equalsIgnoreCase(filterString))
                            {
                                addElement(de);
                            }
                            else if(filterString.indexOf(" ") > 0)
                            {
                                // A filter with a space after its first character is treated as a
                                // phrase: "mary jo" matches "mary jones" by prefix but not "jo
                                // mary". A filter with a leading space gives indexOf 0, so it
                                // falls through to the word search instead.
                                if(strEntryName.startsWith(filterString) || strDisplayName.startsWith(filterString))
                                {
                                    addElement(de);
                                }
                            }
                            else
                            {
                                // Tokenize the entry names and check for the matching token.
                                StringTokenizer tokenizer = new StringTokenizer(strEntryName, " ");
                                // Word search over the entry name. The filter "jo" against "mary
                                // jones" tries "mary", then "jones", which starts with "jo", so
                                // the entry is added once and the loop stops.
                                while (tokenizer.hasMoreTokens())
                                {
                                    token = tokenizer.nextToken();
                                    if (token != null && token.length() > 0)
                                    {
                                        if (token.startsWith(filterString))
                                        {
                                            addElement(de);
                                            // found tells the display-name pass below to skip this
                                            // entry, so an entry is not added twice.
                                            found = true;
                                            break;
                                        }
                                    }
                                }

                                if(!found)
                                {
                                    // Then check the tokens of the display name.
                                    tokenizer = new StringTokenizer(strDisplayName, " ");
                                    // Reached only when no entry-name word matched; the first
                                    // display-name word with the filter as its prefix adds the
                                    // entry.
                                    while (tokenizer.hasMoreTokens())
                                    {
                                        token = tokenizer.nextToken();
                                        if (token != null && token.length() > 0)
                                        {
                                            if (token.startsWith(filterString))
                                            {
                                                 addElement(de);
                                                 break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // Clears the flag after an entry-name hit, so the next entry
                                    // starts its pass with found false.
                                    found = false;
                                }
                            }
                        }
                        else
                        {
                            // With no filter, every named entry is kept.
                            addElement(de);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an empty index; entries are only loaded when initializeService runs.
     */
    public LocalDirectory()
    {
        Trace.traceDebug(this, "LocalDirectory created");

        m_vLocalList = new PVector(50, 10);
    }

    /**
     * Initialize the service
     */
    public void initializeService()
    {
        System.currentTimeMillis();

        String fileName = null;

        // getABKPath with an empty name gives the ABK directory itself. With a file name it gives
        // that file's full path, which is how the loop below uses it.
        String abkPath = SystemPath.getABKPath("");
        File dir = new File(abkPath);

        // Retrieve a list of all ABK files from the ABK directory.

        String[] list = dir.list(new FilenameFilter()
        {
            // Accepts names that end in .abk in any letter case, for example Home.ABK.
            public boolean accept (File dir, String name)
            {
                boolean bAccept = false;

                bAccept = name.toLowerCase().endsWith(".abk");

                return bAccept;
            }
        });

        // Look for ABK files
        if (list != null)
        {
            // dir.list returns null when the directory is missing or cannot be read, and then
            // nothing is loaded. Each file is indexed under its full path. addToList skips a path
            // that is already indexed and stops adding once DirectoryServiceManager reports the
            // maximum number of local entries.
            for (int i = 0; i < list.length; i++)
            {
                fileName = SystemPath.getABKPath(list[i]);
                addToList(fileName);
                fileName = null;
            }
        }

        Trace.traceDebug(this, "initializeService() : indexed " + m_vLocalList.size() + " entries");
    }

    public int getServiceType()
    {
        return 2;
    }

    /**
     * Load the local entries of an address book for an initial view.
     */
    public PVector getEntries(final String searchText, final String searchServiceTitle)
    {
        int size = 0;
        // searchServiceTitle is not consulted. The result is a new filtered list, so callers may
        // change it without touching m_vLocalList, but the entries in it are the same objects as
        // in the index.
        LocalDirectoryList list = new LocalDirectoryList(this, m_vLocalList, searchText);

        if (list != null)
        {
            size = list.size();
        }

        return(list);
    }

    /**
     * Get a directory entry based on entry name and server.
     */
    public DirectoryEntry getEntry(final String entryName, final String serverName, final String serverTag, final String uniqueID)
    {
        boolean nameAvailable = false;
        boolean uniqueIDAvailable = false;

        // Only the unique ID decides the branch; serverName and serverTag are not used. With a
        // unique ID the lookup goes through getEntry(name, uid), which uses the ID as the lookup
        // key. Otherwise the name alone is used, and an empty name returns null.
        nameAvailable = (entryName != null && entryName.length() > 0);
        uniqueIDAvailable = (uniqueID != null && uniqueID.length() > 0);

        if(uniqueIDAvailable)
        {
            return getEntry(entryName, uniqueID);
        }

        return getEntry(entryName);
    }

    private DirectoryEntry getEntry(final String entryName)
    {
        LocalDirectoryEntry entry = null;

        if (entryName != null && entryName.length() > 0)
        {
            // A name-only lookup passes the name as the key, so createLocalDirectoryEntry compares
            // it against each indexed entry's unique ID.
            entry = (LocalDirectoryEntry)getEntry(entryName, null);
        }

        return(entry);
    }

    public DirectoryEntry getEntry(final String entryName, final String uid)
    {
        LocalDirectoryEntry entry = null;

        // Either a name or a unique ID is enough. When both are given, the unique ID is the lookup
        // key.
        if ((entryName != null && entryName.length() > 0) || (uid != null && uid.length() > 0))
        {
            entry = createLocalDirectoryEntry(entryName, uid);

            if (entry != null)
            {
                boolean empty = false;
                // An entry whose name is empty is reported as absent. Type 1000 entries are
                // checked by name and type 1001 entries by meeting name, matching the classes that
                // createLocalDirectoryEntry builds for those codes. Entries of other types are
                // returned as found.
                switch (entry.getSubEntryType())
                {
                    case 1000:
                        empty = ((LocalSingleSiteDirectoryEntry)entry).getName().length() == 0;
                        break;
                    case 1001:
                        empty = ((LocalMultiSiteDirectoryEntry)entry).getMeetingName().length() == 0;
                        break;
                }
                if (empty) entry = null;
            }
        }

        return(entry);
    }

    public DirectoryEntry getEntry(final DirectoryEntry lde)
    {
        return lde;
    }

    public int getLocalListSize()
    {
        if(m_vLocalList != null)
        {
            return(m_vLocalList.size());
        }
        return 0;
    }

    /**
     * Returns the index itself rather than a copy, so changes made through it alter the entries
     * this service searches and updates.
     */
    public Vector getLocalList()
    {
        return(m_vLocalList);
    }

    /**
     * Clears only the in-memory index; the .abk files stay on disk for a later initializeService
     * to read.
     */
    public void resetLocalList()
    {
        if(m_vLocalList != null)
        {
            m_vLocalList.removeAllElements();
        }
    }

    public PVector getAllLocalDirectoryEntries(int maxReturn, String searchText)
    {
        LocalDirectoryEntry lde = null;
        // maxReturn 0 means no limit. Otherwise entries are removed from the end down to index
        // maxReturn, which keeps the first maxReturn entries: 10 matches with maxReturn 3 drop
        // indices 9 to 3 and leave 3. A negative maxReturn removes every entry, because the loop
        // then stops only at index 0.
        LocalDirectoryList list = new LocalDirectoryList(this, m_vLocalList, searchText);

        if (list != null)
        {
            if (maxReturn == 0)
            {
                return (list);
            }

            for(int i = list.size() - 1; i >= maxReturn && i >= 0; i--)
            {
                list.removeElementAt(i);
            }
        }

        return(list);
    }

    /*
     * Generate an file name (for Single site entry)
     */
    public String generateFileName()
    {
        String fName = "";

        // Math.random() is below 1.0, so the name is a whole number from 0 to 99999999 followed by
        // .abk, for example 4821733.abk.
        fName = Integer.toString((int)(Math.random() * 100000000));
        fName += ".abk";

        return(fName);
    }

    /*
     *  Generate a file name from user input
     */
    public String generateFileName(String userName)
    {
        String fName = "", ext = null;
        String hexString = "";

        // Letters, digits and the allowed punctuation are copied. Any other character below 0x80
        // becomes its lower-case hex code without padding, so "Ann Lee" becomes "Ann20Lee" and a
        // tab becomes "9".
        for (int i = 0; i < userName.length(); i++)
        {
            if (isValidFileNameChar(userName.charAt(i)))
            {
                fName = fName + userName.charAt(i);
            }
            else
            {
                hexString = "";
                hexString = getHexString(userName.charAt(i));

                // Incase of wrong character will be skipped
                // (not added to the Filename)
                if(!hexString.equals(""))
                {
                    fName += hexString;
                }
            }
        }

        // .abk is added unless the name already ends in it in any letter case, so "notes.ABK" is
        // kept as it is. A name of four characters or fewer, such as "ab", always gets the
        // extension.
        if(fName.length() > 4)
        {
            ext = fName.substring(fName.length() - 4, fName.length());
            if (!(ext.equalsIgnoreCase(".abk")))
            {
                fName += ".abk";
            }
        }
        else
            fName += ".abk";

        return(fName);
    }

    /**
     * Checks if the given char is a valid FileName char.
     *
     * @param chName - The character to check for valid Filename char
     * @return      boolean Represents the result of the check
     */
    private boolean isValidFileNameChar(char chName)
    {
        // Allowed are ASCII digits, upper- and lower-case letters, '(', ')' and '.', plus every
        // character from 0x80 upward. Spaces, slashes, '&' and other ASCII punctuation are
        // rejected and go through getHexString instead.
        if(   (chName >= 0x30 && chName <= 0x39)
            ||(chName >= 0x41 && chName <= 0x5A)
            ||(chName >= 0x61 && chName <= 0x7A)
            ||(chName == 0x28)
            ||(chName == 0x29)
            ||(chName == 0x2E)
            ||(chName >= 0x80))
        {
            return(true);
        }
        else
            return(false);
    }

    /**
     * Returns the hex equivalent of the NativeCharacter.
     *
     * @param nativeChar The character to check
     * @return      hex String Represents the hex code output
     */

    private String getHexString(char nativeChar)
    {
        String hex = "";
        int temp = nativeChar;

        // Only characters below 128 get a code. Others return an empty string, which
        // generateFileName treats as a character to drop.
        if (temp < 128)
        {
            // Try to convert it to hex String
            hex = Integer.toHexString(temp);
        }

        return(hex);
    }

    /*
     * Add the given Directory entry to the list
     */
    public boolean addEntry(final DirectoryEntry entry)
    {
        return(addEntry(entry, false));
    }

    /*
     * Add the given Directory entry to the list with the option of having an additional parameter asking for the same to be added
     * to the contacts.
     */
    public boolean addEntry(final DirectoryEntry entry, boolean addToFavorites)
    {
        // Defaults to refreshing the shown list, when the conditions checked at the end of
        // addEntry allow it.
        return(addEntry(entry, addToFavorites, true));
    }

    /*
     * Adds the entry to the local list and saves it, optionally refreshing the entry list.
     */
    public boolean addEntry(final DirectoryEntry entry, boolean addToFavorites, boolean refreshScreen)
    {
        boolean bReturn = true;

        // The steps run in a fixed order: convert a global entry to a local one, settle the
        // category, rename on a name clash, set the unique ID from the final name, index, save the
        // file, then refresh. Setting the unique ID after renaming keeps the index key equal to
        // the stored name. Returns true for a null entry, otherwise the result of saveEntry.
        if(entry != null)
        {
            String strName = null;
            String strNewEntryName = null, strLastMatchedName = null;
            DirectoryListData listData = null;
            // The current group is read first and is the group that gets refreshed, unless the
            // category is forced to CONTACTS below.
            String strCategory = GroupHandler.getInstance().getCurrentGroupStr();
            LocalDirectoryEntry localEntry = null;

            // If the entering entry is a Global entry then, get all the global entry parameters
            // from the entry and add them to a new Local entry
            if(entry.isLocal() == false)
            {
                localEntry = saveGlobalEntry(entry);
            }
            else
            {
                // Else just save it.
                localEntry = (LocalDirectoryEntry)entry;
            }

            // if the category of the selected entry is either null or empty
            // then set the category to the CONTACTS category.
            String entryCategory = entry.getCategory();
            // The category is changed on the entry passed in. A converted global entry's new local
            // entry already carries CONTACTS from saveGlobalEntry.
            if(entryCategory == null || entryCategory.equals("") || addToFavorites)
            {
                entry.setCategory("CONTACTS");
                entry.setSubGroupName("CONTACTS");
                strCategory = "CONTACTS";
            }

            // Multi-site entries are named by meeting name and single-site entries by name, so the
            // clash check uses the matching field.
            if (localEntry.isMultiSiteEntry())
            {
                strNewEntryName = ((LocalMultiSiteDirectoryEntry)localEntry).getMeetingName();
            }
            else
            {
                strNewEntryName = localEntry.getName();
            }

            // Check if the entry's name already exists in the local entries.
            // if it does then create a new name for the name before
            // adding this to the local directory.
            strLastMatchedName = nameExists(strNewEntryName, 0);
            if (strLastMatchedName != null)
            {
                // Trace: with "Smith", "Smith(1)" and "Smith(2)" indexed in that order, adding
                // "Smith" gives the last match "Smith(2)". getProperLengthName sees that this name
                // is indexed and returns "Smith(3)". The rescan below then takes "Smith(2)" as the
                // last numbered match and settles on "Smith(3)".
                strNewEntryName = getProperLengthName(strLastMatchedName);

                // getProperLengthName can return a name without a number, such as a trimmed name
                // whose parentheses hold text. Only a numbered result is checked against the index
                // for a higher number.
                if(isNumberAppended(strNewEntryName))
                {
                    strNewEntryName = getNameWithNextIncrementalNumber(strNewEntryName, 0);
                }

                // Finally set the new entry's name before adding it to the list
                if (localEntry.isMultiSiteEntry())
                {
                    // Remove this entry from the list and
                    // Re-add this entry to the list
                    removeElement(entry);
                    ((LocalMultiSiteDirectoryEntry)localEntry).setMeetingName(strNewEntryName);
                }

                // The final name becomes file name, original name, name and display name together.
                // A later updateEntry therefore finds the original and current names equal and
                // does not treat the entry as renamed.
                localEntry.setFileName(strNewEntryName);
                localEntry.setOriginalName(strNewEntryName);
                localEntry.setName(strNewEntryName);
                localEntry.setDisplayName(strNewEntryName);
            }

            // A multi-site entry without a name takes the new entry name
            if (localEntry.isMultiSiteEntry())
            {
                String mpName = localEntry.getName();
                if (mpName == null || mpName.length() == 0)
                {
                    ((LocalMultiSiteDirectoryEntry)localEntry).setName(strNewEntryName);
                }
            }

            // The final name becomes the unique ID, which addToList uses as its match key. An
            // indexed entry with that ID is updated in place; otherwise this entry is appended
            // unless the local entry limit is reached. saveEntry runs in either case.
            localEntry.setUniqueID(strNewEntryName);
            addToList(localEntry);

            bReturn = localEntry.saveEntry();

            if (refreshScreen)
            {
                // The list is only repopulated for a named entry that is not one of the default
                // entry names and whose category is CONTACTS or LOCAL, compared without letter
                // case.
                if ((strNewEntryName != null && strNewEntryName.length() > 0)
                        && (!strNewEntryName.equalsIgnoreCase(DirectoryConstList.getDefaultSingleEntryName())
                        && !strNewEntryName.equalsIgnoreCase(DirectoryConstList.getDefaultMPEntryName()))
                        && (strCategory.equalsIgnoreCase("CONTACTS") || strCategory.equalsIgnoreCase("LOCAL")))
                {
                    Trace.traceDebug(this, "addEntry() : calling populateEntryList()");
                    DirectoryServiceManager.getInstance().populateEntryList(strCategory, true);
                }
            }
        }

        return(bReturn);
    }

    private String nameExists(String name, int startIndex)
    {
        int i = 0;
        int nameLength = -1, strNameLength = -1;
        String strName = null, strFollowingChar = null, strLastMatchedName = null;
        DirectoryEntry de = null;

        // Returns the last indexed name that equals name ignoring case, or that starts with it
        // followed directly by "(". For "Smith" over "Smith", "Smith(2)" and "Smithers" the result
        // is "Smith(2)"; "Smithers" is skipped because it continues with "e". Returns null when
        // nothing matches. startIndex lets the scan begin later in the index.
        nameLength = name.length();

        if (name != null && nameLength > 0)
        {
            if (m_vLocalList != null)
            {
                for (i = startIndex; i < m_vLocalList.size(); i++)
                {
                    de = (DirectoryEntry)m_vLocalList.get(i);

                    strName = de.getName();

                    strNameLength = strName.length();

                    // Shorter names cannot start with name, so they are skipped before the
                    // substring is taken.
                    if (strNameLength >= nameLength)
                    {
                        if(strName.substring(0, nameLength).equalsIgnoreCase(name))
                        {
                            strFollowingChar = null;
                            if (strNameLength == nameLength)
                            {
                                strLastMatchedName = strName;
                            }
                            else if (strNameLength > nameLength)
                            {
                                strFollowingChar = strName.substring(nameLength, nameLength+1);
                                if (strFollowingChar.equals("("))
                                {
                                    strLastMatchedName = strName;
                                }
                            }
                        }
                    }
                }
            }
        }

        return strLastMatchedName;
    }

    private String getProperLengthName(String name)
    {
        int len = -1;
        // 36 characters is the limit this method trims to. Names whose first character is a
        // backslash or not ASCII keep their full length in the numbered branch below.
        final int maxLen = 36;
        String strNewEntryName = null;
        int posStart = -1, posEnd = -1, num = -1;
        char lastChar = 0x00;

        // Builds the next candidate name from a clashing one. A name ending in ")" with a number
        // in parentheses gets that number, raised by one when the name is already indexed. Any
        // other name gets "(1)" appended, so "Smith" becomes "Smith(1)". Text in parentheses that
        // is not a number leaves the name as it is, apart from trimming. Null or empty input
        // returns null.
        if (name != null && name.length() > 0)
        {
            lastChar = name.charAt(name.length() - 1);

            if(lastChar == ')')
            {
                // check whether it follows the number series
                boolean invalidNum = false;

                // posStart is the first "(" and posEnd the last ")", so the number is everything
                // between them. "A(b)(2)" gives "b)(2", which does not parse.
                posStart = name.indexOf("(");
                if (posStart >= 0)
                {
                    posEnd = name.lastIndexOf(")");

                    String strNumericPart = name.substring(posStart+1, posEnd);
                    try
                    {
                        // If this name exists already then increment it by 1.
                        // if it doesn't exist then just parse it to number and append this number
                        // to this name for consistency.
                        if (nameExists(name, 0) != null)
                        {
                            num = Integer.parseInt(strNumericPart) + 1;
                        }
                        else
                        {
                            num = Integer.parseInt(strNumericPart);
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        num = -1;
                        invalidNum = true;
                    }
                    if (!invalidNum)
                    {
                        // Append the string "(NUM)"
                        strNewEntryName = name.substring(0,posStart) + "(" + num + ")";
                        // If the new entry name exceeds the maxLen then trim the last couple of characters
                        if(strNewEntryName.length() > maxLen)
                        {
                            // For a name that starts with ASCII, the prefix is cut so the result
                            // fits 36 characters, counting the old digits. An indexed 40-character
                            // name ending in "(5)" keeps 33 characters and gets "(6)", 36 in all.
                            len = strNumericPart.length() + 2; // Add 2 is for strlen + ( + )
                            if(  strNewEntryName.charAt(0) == "\\".charAt(0)
                               ||!BigBadMama.isAscii(strNewEntryName.charAt(0)))
                            {
                                // Native names are not trimmed
                                strNewEntryName = name.substring(0,posStart) + "(" + num + ")";
                            }
                            else
                            {
                                // In case of non-native chars the trail should be "(NUM)"
                                strNewEntryName = strNewEntryName.substring(0, maxLen - len);
                                strNewEntryName = strNewEntryName + "(" + num + ")";
                            }
                        }
                    }
                    else
                    {
                        // Check whether this exceeds the max length
                        strNewEntryName = name;

                        // Parenthesised text that is not a number gets no suffix. A name that
                        // starts with ASCII is only cut to its first 36 characters, which can drop
                        // the closing parenthesis.
                        if(   strNewEntryName.charAt(0) != "\\".charAt(0)
                            && BigBadMama.isAscii(strNewEntryName.charAt(0)))
                        {
                            if (strNewEntryName.length() > maxLen)
                            {
                                strNewEntryName = strNewEntryName.substring(0, maxLen);
                            }
                        }
                    }
                }
                else
                {
                    // A name that ends in ")" but has no "(" is likewise kept, apart from the same
                    // 36-character cut.
                    strNewEntryName = name;

                    if (   strNewEntryName.charAt(0) != "\\".charAt(0)
                        && BigBadMama.isAscii(strNewEntryName.charAt(0)))
                    {
                        if (strNewEntryName.length() > maxLen)
                        {
                            strNewEntryName = strNewEntryName.substring(0, maxLen);
                        }
                    }
                }
            }
            else
            {
                // Append the string "(1)"
                strNewEntryName = name + "(1)";
                // If the new entry name exceeds the maxLen then trim the last couple of characters
                if(strNewEntryName.length() > maxLen)
                {
                    // Example: a 35-character name plus "(1)" is 38 long, so it keeps its first 33
                    // characters and ends in "(1)", 36 in all. This branch trims whatever the
                    // first character is.
                    len = 3; // for the string '(1)'
                    strNewEntryName = strNewEntryName.substring(0, maxLen - len);
                    strNewEntryName = strNewEntryName + "(1)";
                }
            }
        }
        return(strNewEntryName);
    }

    private boolean isNumberAppended(String name)
    {
        boolean bRC = false;
        int len = -1;
        int posStart = -1, posEnd = -1, num = -1;

        // True when the text between the first "(" and the last ")" parses as an int: "Smith(2)"
        // gives true, while "Smith(two)" and "Smith" give false.
        if (name != null && name.length() > 0)
        {
            posEnd = name.lastIndexOf(")");

            if(posEnd != -1)
            {
                posStart = name.indexOf("(");

                String strNumericPart = name.substring(posStart+1, posEnd);
                try
                {
                    num = Integer.parseInt(strNumericPart) + 1;
                    bRC = true;
                }
                catch (NumberFormatException nfe)
                {
                    num = -1;
                    bRC = false;
                }
            }
        }

        return (bRC);
    }

    private String getNameWithNextIncrementalNumber(String name, int startIndex)
    {
        int i = 0;
        int num = -1, nameLength = -1, strNameLength = -1;
        String strName = null, nameWithoutNumber = null, strLastMatchedName = name;
        String paren = null;
        DirectoryEntry de = null;

        // Scans the index for numbered names with this name's base and returns the base with the
        // last such entry's number plus one. Entries are taken in index order, not by size of
        // number. With no match the name comes back unchanged. Entries shorter than name are
        // skipped, so "Smith(10)" is not counted when name is "Smith(100)".
        nameLength = name.length();

        if (name != null && nameLength > 0)
        {
            if (m_vLocalList != null)
            {
                for (i = startIndex; i < m_vLocalList.size(); i++)
                {
                    de = (DirectoryEntry)m_vLocalList.get(i);

                    strName = de.getName();

                    strNameLength = strName.length();

                    if (strNameLength >= nameLength)
                    {
                        if(isNumberAppended(strName))
                        {
                            nameWithoutNumber = getNameWithoutIncrementalNumber(name);
                            if(nameWithoutNumber != null)
                            {
                                // paren is the character right after the base in the indexed name.
                                // Requiring "(" there keeps "Smithers(2)" from counting as a
                                // numbered "Smith".
                                paren = strName.substring(nameWithoutNumber.length(), nameWithoutNumber.length()+1);
                                if(paren.equals("(")
                                && strName.substring(0, nameWithoutNumber.length()).equalsIgnoreCase(nameWithoutNumber))
                                {
                                    // Since the 'nameWithoutNumber' string  matched then get the number from the last matched 'strName'
                                    // and increment by 1

                                    num = getNumberFromName(strName);
                                    if(num != -1)
                                    {
                                        num = num + 1;
                                        strLastMatchedName = nameWithoutNumber + "(" + num + ")";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return strLastMatchedName;
    }

    private String getNameWithoutIncrementalNumber(String name)
    {
        int posStart = -1, posEnd = -1, num = -1;
        boolean invalidNum = false;

        // Removes a trailing numbered suffix, so "Smith(3)" gives "Smith". A name without ")" or
        // with a non-numeric part comes back unchanged.
        if (name != null && name.length() > 0)
        {
            posEnd = name.lastIndexOf(")");

            if(posEnd != -1)
            {
                posStart = name.indexOf("(");

                String strNumericPart = name.substring(posStart+1, posEnd);
                try
                {
                    num = Integer.parseInt(strNumericPart) + 1;
                }
                catch (NumberFormatException nfe)
                {
                    num = -1;
                    invalidNum = true;
                }
                if(!invalidNum)
                {
                    name = name.substring(0, posStart);
                }
            }
        }

        return name;
    }

    private int getNumberFromName(String name)
    {
        int posStart = -1, posEnd = -1, num = -1;
        boolean invalidNum = false;

        // Returns the number between the first "(" and the last ")", for example 7 from
        // "Smith(7)". Returns -1 when there is no such number or it does not parse, and the caller
        // treats -1 as no number.
        if (name != null && name.length() > 0)
        {
            posEnd = name.lastIndexOf(")");

            if(posEnd != -1)
            {
                posStart = name.indexOf("(");

                String strNumericPart = name.substring(posStart+1, posEnd);
                try
                {
                    num = Integer.parseInt(strNumericPart);
                }
                catch (NumberFormatException nfe)
                {
                    num = -1;
                }
            }
        }

        return num;
    }


    /*
     * This function is used to add the list to the vector.
     */
    private int addToList(String fileName)
    {
        int i, rc = -1;
        boolean bAdd = true;
        LocalDirectoryEntry lde = null;

        // Indexes the entry stored in fileName unless an entry with exactly that unique ID, letter
        // case included, is already present. Returns the existing index for a duplicate and the
        // new list size after an append. Returns -1 for an empty name, a full index, or an entry
        // that createLocalDirectoryEntry could not build.
        if (fileName != null && fileName.length() > 0)
        {
            if (m_vLocalList != null)
            {
                DirectoryEntry de = null;

                // All searching is done only by unique ID
                for (i = 0; i < m_vLocalList.size(); i++)
                {
                    de = (DirectoryEntry)m_vLocalList.get(i);
                    if (de.getUniqueID().equals(fileName))
                    {
                        rc = i;
                        bAdd = false;
                        break;
                    }
                }
            }

            if (bAdd)
            {
                    // The limit is checked before parsing, so once it is reached the remaining
                    // files are not opened.
                    if(DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) == true)
                    {
                        return(rc);
                    }

                    // createLocalDirectoryEntry searches the index again, this time ignoring case,
                    // before it builds a new entry from the file.
                    lde = createLocalDirectoryEntry(fileName, null);
                    if (lde != null)
                    {
                        m_vLocalList.addElement(lde);
                        rc = m_vLocalList.size();
                    }
            }
        }

        return(rc);
    }

    private int addToList(DirectoryEntry de)
    {
        int i, rc = -1;
        DirectoryEntry directoryEntry = null;
        boolean bAdd = true;
        String fileName = null;

        if (de != null)
        {
            // The unique ID is the match key. A matching indexed entry stays the same object: it
            // takes names, language, category and any non-empty meeting name from de, and its
            // index is returned. Otherwise de itself is appended and the new size is returned.
            // When the local entry limit is reached nothing is added and the current size is
            // returned.
            fileName = de.getUniqueID();

            if (m_vLocalList != null)
            {
                for (i = 0; i < m_vLocalList.size(); i++)
                {
                    directoryEntry = (DirectoryEntry)m_vLocalList.get(i);
                    if (directoryEntry.getUniqueID().equals(fileName))
                    {
                        rc = i;
                        // The stored file name is replaced by the unique ID only when the unique
                        // ID does not contain the entry's name.
                        bAdd = false;
                        // The entry is already in the list, so update its fields
                        if(fileName.indexOf(de.getName()) == -1)
                        {
                            ((LocalDirectoryEntry)directoryEntry).setFileName(de.getUniqueID());
                        }
                        directoryEntry.setDisplayName(de.getDisplayName(false));
                        ((LocalDirectoryEntry)directoryEntry).setOriginalName(de.getName());
                        directoryEntry.setLanguageId(de.getLanguageId());
                        directoryEntry.setName(de.getName());

                        directoryEntry.setCategory(de.getCategory());

                        if(de.isMultiSiteEntry())
                        {
                            String meetingName = ((LocalMultiSiteDirectoryEntry)de).getMeetingName();
                            // Only overwrite the meeting name when it is not empty.
                            if(meetingName != null && meetingName.length() > 0)
                            {
                                ((LocalMultiSiteDirectoryEntry)directoryEntry).setMeetingName(meetingName);
                            }
                        }

                        break;
                    }
                }

                if (bAdd)
                {
                    if(DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) == true)
                    {
                        return(m_vLocalList.size());
                    }

                    String name = null;

                    // For a new entry whose unique ID does not contain its name, the file name is
                    // set to the entry name.
                    if(fileName.indexOf(de.getName()) == -1)
                    {
                        ((LocalDirectoryEntry)de).setFileName(de.getName());
                    }

                    // If the original name still holds a default entry name,
                    // reset it to the entry's name.
                    String originalName = ((LocalDirectoryEntry)de).getOriginalName();
                    if(originalName != null && originalName.length() > 0)
                    {
                        if(   originalName.equalsIgnoreCase(DirectoryConstList.getDefaultSingleEntryName())
                           || originalName.equalsIgnoreCase(DirectoryConstList.getDefaultMPEntryName()))
                        {
                            ((LocalDirectoryEntry)de).setOriginalName(((LocalDirectoryEntry)de).getName());
                        }
                    }

                    // The object passed in becomes the indexed entry, so later changes to it show
                    // up in searches.
                    m_vLocalList.addElement(de);
                    rc = m_vLocalList.size();
                }
            }
        }

        return(rc);
    }

    /*
     * This function is used to update an entry in the list.  It also writes
     * the xml out to the file.
     */
    public boolean updateEntry(LocalDirectoryEntry entry)
    {
        return(updateEntry(entry, true));
    }

    /*
     * This function is used to update an entry in the list.  It also writes
     * the xml out to the file.
     */
    public boolean updateEntry(LocalDirectoryEntry entry, boolean refreshScreen)
    {
        String name = null;
        String updateEntryName = null;
        String entryCategory = null;
        LocalDirectoryEntry lde = null;
        boolean bReturn = false;

        if(entry != null)
        {
            // A rename is detected by comparing the original name with the current one, ignoring
            // case. A renamed entry goes through removeElement, which deletes its old file and
            // drops it from the index, then through addEntry, which checks for clashes, indexes it
            // and saves it under the new name. An entry that was not renamed, or that lacks either
            // name, only calls update. A null entry returns false.
            name = entry.getOriginalName();
            updateEntryName = entry.getName();

            entryCategory = entry.getCategory();
            if(entryCategory == null || entryCategory.equals(""))
            {
                // Only the category gets a default here; unlike addEntry, this does not set the
                // sub-group name.
                entry.setCategory("CONTACTS");
            }

            if ((name != null) && (updateEntryName != null))
            {
                if (!(entry.getOriginalName().equalsIgnoreCase(entry.getName())))
                {
                    // The name of the entry has been edited,
                    // so remove it and add it again
                    removeElement(entry);
                    bReturn = addEntry(entry, false, refreshScreen);
                }
                else
                {
                    bReturn = (entry.update(refreshScreen));
                }
            }
            else
            {
                bReturn = (entry.update(refreshScreen));
            }
        }

        return(bReturn);
    }

    /*
     * Delete an entry from the list
     */
    public boolean deleteEntry(DirectoryEntry de)
    {
        boolean bReturn = true;

        if(de != null)
        {
            ((LocalDirectoryEntry)de).getUniqueID();
            // removeElement always returns true, so the speed dial entry is removed whenever de is
            // not null. The shown list is then refreshed for the current group here; the call
            // passes false, so deleteSpeedDialListEntry does not refresh as well.
            bReturn = removeElement(de);

            if (bReturn)
            {
                // Now delete this speeddial entry from the speed dial list also
                // which has this entry
                deleteSpeedDialListEntry(de, false);
            }

            String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();

            DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
        }

        return(bReturn);
    }

    /*
     * Deletes the given entry from the speeddial list also
     * calls SiteInfoList's deleteEntry with entry GUID and LocalEntry type Single/Multi, Phone Address.
     */
    public boolean deleteSpeedDialListEntry(DirectoryEntry de, boolean bRefresh)
    {
        boolean bReturn = true;
        String strUniqueID = null;
        SiteInfoList siteInfoList = null;

        if(de != null)
        {
            // SiteInfoList entries are removed by unique ID together with a type. The method
            // returns true in every case, including a null entry.
            strUniqueID = de.getUniqueID();

            siteInfoList = SiteInfoList.getInstance();
            if(de.isLocal() == false)
            {
                // Global entries are removed by their sub entry type.
                siteInfoList.deleteEntry(strUniqueID, de.getSubEntryType());
            }
            else
            {
                siteInfoList.deleteEntry(strUniqueID, de.getEntryType());
            }

            if (bRefresh)
            {
                String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
                DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
            }
        }

        return(bReturn);
    }

    /**
     * This function is used to remove a item from the list.  It also removes
     * the file from the directory.
     */
    private boolean removeElement(DirectoryEntry entry)
    {
        boolean bReturn = true;
        if (entry != null && m_vLocalList != null)
        {
            DirectoryEntry de = null;
            // Matches by unique ID, deletes the entry's .abk file and drops the first match from
            // the index. The path is rebuilt inside the ABK directory from
            // LanguageBuilder.getAsciiString of the stored file name with every backslash removed,
            // so a converted name "ab\cd.abk" is deleted as "abcd.abk" in that directory.
            String id = entry.getUniqueID();
            String fileName = null;

            for (int i = 0; i < m_vLocalList.size(); i++)
            {
                de = (DirectoryEntry)m_vLocalList.get(i);
                if (de.getUniqueID().equals(id))
                {
                    fileName = ((LocalDirectoryEntry)de).getFileName();
                    String asciiNameWithoutPath = LanguageBuilder.getAsciiString(fileName);
                    while(true)
                    {
                        int pos = -1;
                        if((pos = asciiNameWithoutPath.indexOf("\\")) >= 0)
                        {
                            asciiNameWithoutPath = asciiNameWithoutPath.substring(0, pos) + asciiNameWithoutPath.substring(pos+1, asciiNameWithoutPath.length());
                        }
                        else
                        {
                            break;
                        }
                    }
                    asciiNameWithoutPath = SystemPath.getABKPath("") + asciiNameWithoutPath; // Delete the file in the ABK directory
                    File f = new File(asciiNameWithoutPath);
                    try
                    {
                        // File.delete reports failure by returning false. Only a SecurityException
                        // is traced, and the entry leaves the index whether or not the file was
                        // removed.
                        f.delete();
                    }
                    catch (SecurityException se)
                    {
                        Trace.traceError(this, se.toString() + " deleting" + f.getAbsolutePath());
                    }

                    m_vLocalList.removeElement(de);
                    break;
                }
            }
        }
        return(bReturn);
    }

    public LocalDirectoryEntry createLocalDirectoryEntry(String key, String fileName)
    {
        LocalDirectoryEntry lde = null;
        // fileName takes precedence over key as the lookup and file key. An indexed entry whose
        // unique ID matches, ignoring case, is returned after its presence is refreshed. Otherwise
        // a new entry is built only when the key contains the ABK directory path, so a bare name
        // that is not indexed gives null. New entries are not added to the index here.
        String targetFileName = (fileName != null) ? fileName : key;

        if (targetFileName != null && targetFileName.length() > 0)
        {
            if(m_vLocalList != null)
            {
                LocalDirectoryEntry de = null;

                for(int i = 0; i < m_vLocalList.size(); i++)
                {
                    de = (LocalDirectoryEntry)m_vLocalList.get(i);
                    if(de != null)
                    {
                        if(de.getUniqueID().equalsIgnoreCase(targetFileName))
                        {
                            setGDSPresence(de);

                            return (de);
                        }
                    }
                }
            }

            String ABKPath = SystemPath.getABKPath("");
            if (targetFileName.indexOf(ABKPath) >= 0)
            {
                // The test parse decides the class. A file the loader reports as single-site
                // becomes a type 1000 entry. Anything else, including a missing file or one that
                // fails to parse, becomes a type 1001 multi-site entry. Only the single-site entry
                // gets its presence set.
                if(amISingleSite(targetFileName))
                {
                    lde = new LocalSingleSiteDirectoryEntry(targetFileName, null, 1000);
                    setGDSPresence(lde);
                }
                else
                {
                    lde = new LocalMultiSiteDirectoryEntry(targetFileName, null, 1001);
                }
            }
        }

        return(lde);
    }

    private boolean amISingleSite(String targetFileName)
    {
        boolean bRC = false;
        // A name without ".abk" after its first character is not parsed and counts as not
        // single-site.
        int pos = targetFileName.indexOf(".abk");

        if(pos > 0)
        {
            try
            {
                bRC = parseFile(null, targetFileName, -1, true);
            }
            catch (Exception e)
            {
                Trace.traceInfo(this, "amISingleSite() : exception = " + e.toString());
            }
        }

        return(bRC);
    }

    public boolean parseFile(LocalDirectoryEntry de, String targetFileName, int subEntryType, boolean bSingleMultiTest)
    {
        XmlLoader xmlLoader = null;
        boolean bRC = false;

        try
        {
            // With bSingleMultiTest the loader runs in its test mode and only its single-site
            // answer is used; otherwise it is built around de and subEntryType. Returns false for
            // an empty name, a missing file or any exception, and otherwise whatever the loader
            // reports after parsing.
            if (targetFileName != null && targetFileName.length() > 0)
            {
                targetFileName = getABKFilePath(targetFileName);

                if(fileExists(targetFileName) == true)
                {
                    // read, parse and process the XML directory
                    XmlParser parser = new XmlParser();
                    if(bSingleMultiTest)
                    {
                        xmlLoader = new XmlLoader(bSingleMultiTest);
                    }
                    else
                    {
                        xmlLoader = new XmlLoader(de, 2, subEntryType, null, 0, -1, 0, false);
                    }
                    parser.setHandler(xmlLoader);

                    try
                    {
                        // No public ID and no encoding are given
                        targetFileName = getFileNameURLString(targetFileName);

                        // The parser is given a URL string, so the resolved path is first
                        // converted to a file: URL by getFileNameURLString.
                        parser.parse(targetFileName, null, (String)null);
                    }
                    catch (MalformedURLException error)
                    {
                        Trace.traceError(this, "parseFile() :  caught an exception = " + error.toString());
                    }
                    // isSingleSite is still read when parsing threw MalformedURLException, so the
                    // loader's state at that point decides the result.
                    bRC = xmlLoader.isSingleSite();
                }
            }
        }
        catch (Exception e)
        {
            Trace.traceError(this, "parseFile() : caught an exception = " + e.toString());
        }

        return(bRC);
    }

    private boolean fileExists(String targetFileName)
    {
        boolean bRC = false;
        File file = null;

        if(targetFileName != null && targetFileName.length() > 0)
        {
            file = new File(targetFileName);
            bRC = file.exists();
        }

        return(bRC);
    }

    /**
     * Get the filename string required for URL handling
     */
    public String getFileNameURLString(String name)
    {
        String fileName = null;
        URL url = null;

        try
        {
            // Separators become '/' on embedded systems and '\' elsewhere, then URL("file", null,
            // name) prefixes "file:". When not embedded, "C:/ab/x.abk" becomes "file:C:\ab\x.abk".
            // Null or empty input returns null, and a malformed URL returns an empty string.
            if (name != null && name.length() > 0)
            {
                fileName = "";
                try
                {
                    if (SystemConstraint.getRunningEmbedded() == true)
                    {
                        name = name.replace('\\', '/');
                    }
                    else
                    {
                        name = name.replace('/', '\\');
                    }
                    url = new URL("file", null, name);
                    fileName = url.toString();
                }
                catch (MalformedURLException error)
                {
                    Trace.traceError(this, "getFileNameURLString() : MalformedURLException occured");
                }
            }
        }
        catch (Exception e)
        {
            Trace.traceError(this, "getFileNameURLString() : exception " + e.toString());
        }

        return(fileName);
    }

    private String getABKFilePath(String targetFileName)
    {
        String rc = targetFileName;

        // When not embedded, a name containing ".abk" after its first character is resolved. A
        // "file:" prefix is dropped together with the next character, six in all, so
        // "file:/d/x.abk" becomes "d/x.abk". A name with no platform separator goes through
        // SystemPath.getPath, and other paths are kept. On embedded systems the name gets
        // SystemPath.ADDRESS in front unless it already contains it.
        if (targetFileName != null && targetFileName.length() > 0)
        {
            if (!SystemConstraint.getRunningEmbedded())
            {
                if (targetFileName.indexOf(".abk") > 0)
                {
                    if (targetFileName.startsWith("file:"))
                    {
                        rc = targetFileName.substring(6, targetFileName.length());
                    }
                    else if (targetFileName.indexOf(File.separatorChar) < 0)
                    {
                        rc = SystemPath.getPath(targetFileName);
                    }
                }
            }
            else
            {
                if (targetFileName.indexOf(SystemPath.ADDRESS) < 0)
                {
                    rc = SystemPath.ADDRESS + targetFileName;
                }
            }
        }

        return(rc);
    }

    /**
     *  Sets the presence of a single site entry from its GDS entry
     */
    private void setGDSPresence(LocalDirectoryEntry de)
    {
        if(de != null)
        {
            // Only single-site entries whose global server type is 3 are refreshed. The entry is
            // looked up by its first global device ID and server address in the service registered
            // under code 3, and its presence is copied when it is found. Missing IDs, a missing
            // service or a missing entry leave the presence as it is.
            boolean multiSiteEntry = de.isMultiSiteEntry();

            if (!multiSiteEntry && ((LocalSingleSiteDirectoryEntry)de).getGlobalDirectoryServerType() == 3)
            {
                String gdsUniqueID = null;
                DirectoryService gds = null;
                GDSGlobalDirectoryEntry gde = null;
                String gdsServerAddress = null;

                gdsUniqueID = de.getGlobalDeviceId(0);
                gdsServerAddress = de.getGlobalServerAddress(0);
                if (gdsUniqueID != null && gdsServerAddress != null)
                {
                    gds = DirectoryServiceManager.getInstance().getService(3);

                    if(gds != null)
                    {
                        gde = (GDSGlobalDirectoryEntry)((RallavexGlobalDirectory)gds).getEntry(null, gdsServerAddress, null, gdsUniqueID);

                        if (gde != null)
                        {
                            de.setPresence(gde.getPresence());
                        }
                    }
                }
            }
        }
    }

    /**
     *  This retrieves all neccessary data for setting up a new local directory entry.
     *  returns a single site local entry.
     */
    private LocalDirectoryEntry saveGlobalEntry(DirectoryEntry de)
    {
        String uid = null;
        LocalSingleSiteDirectoryEntry lde = null;
        LocalEntryInfo dei = null;

        if(de != null)
        {
            // Builds a new type 1000 single-site entry named after de and copies the display name,
            // IP, ISDN, phone, mobile and email fields; the ISDN country code has its
            // international prefix removed first. The new entry always gets category CONTACTS, and
            // it is not indexed here.
            if ((lde = new LocalSingleSiteDirectoryEntry(de.getName(), null, 1000)) != null)
            {
                dei = lde.getLocalSingleSiteEntryInfo();
                // The single-site info is created when the new entry has none, so the LDAP branch
                // below has info to fill.
                if(dei == null)
                {
                    dei = new LocalEntryInfo();
                    lde.setLocalSingleSiteEntryInfoValue(dei);
                }

                lde.setDisplayName(de.getDisplayName(false));
                lde.setIPAddress(de.getIPAddress());
                lde.setIPExtension(0, de.getIPExtension(0));
                lde.setIPSpeed(de.getIPSpeed());
                lde.setNetworkPrefix(de.getNetworkPrefix());
                DirectoryDialing.getInstance();
                lde.setISDNCountryCode(DirectoryDialing.removeIntlPrefix(de.getISDNCountryCode()));
                lde.setISDNAreaCode(de.getISDNAreaCode());
                lde.setISDNNumberA(de.getISDNNumberA());
                lde.setISDNNumberB(de.getISDNNumberB());
                lde.setISDNSpeed(de.getISDNSpeed());
                lde.setPhoneCountryCode(de.getPhoneCountryCode());
                lde.setPhoneAreaCode(de.getPhoneAreaCode());
                lde.setPhoneNumber(de.getPhoneNumber());
                lde.setMobileCountryCode(de.getMobileCountryCode());
                lde.setMobileAreaCode(de.getMobileAreaCode());
                lde.setMobileNumber(de.getMobileNumber());
                lde.setEmail(de.getEmail());
                lde.setCategory("CONTACTS");

                // Sub types 4 and 10 are read as LDAP entries and stored with server type 4 and
                // H350 data. Sub type 3 copies presence and the first global device ID and server
                // address, with server type 3. Any other type keeps only the copied contact
                // fields.
                if (de.getSubEntryType() == 4
                || de.getSubEntryType() == 10)
                {
                    String commUniqueID = null, commURIBaseDN = null, commURIFilter = null;
                    String commURIServerAddress = null, commURIServerPort = null;
                    LDAPServer ldap = null;
                    PVector filter = null;
                    LDAPEntryInfo ldapEntryInfo = null;

                    lde.setGlobalDirectoryServerType(4);
                    lde.setH350InfoAvailable(true);

                    ldapEntryInfo = ((LDAPGlobalDirectoryEntry)de).getLDAPEntryInfoValue(0);
                    // Nothing LDAP-specific is copied when the entry has no LDAP info at index 0.
                    if(ldapEntryInfo != null && dei != null)
                    {
                        uid = de.getUniqueID();
                        commUniqueID = ldapEntryInfo.getGlobalDeviceId();
                        commURIServerAddress = ldapEntryInfo.getGlobalServerAddress();
                        commURIServerPort = ldapEntryInfo.getCommURIServerPort();
                        commURIBaseDN = ldapEntryInfo.getCommURIBaseDN();
                        commURIFilter = ldapEntryInfo.getCommURIFilter();

                        // Set up the H350 owner id.
                        if(de.getUniqueID() != null &&  de.getUniqueID().length() > 0)
                        {
                            // The H350 owner ID is the enterprise unique ID derived from the
                            // entry's unique ID and sub type. An empty unique ID is stored as it
                            // is.
                            uid =    DirectoryServiceManager.getInstance().getEnterpriseUniqueId(
                                                                                             de.getUniqueID(),
                                                                                            de.getSubEntryType()
                                                                                          );
                            dei.setH350OwnerUniqueId(uid);
                        }
                        else
                        {
                            dei.setH350OwnerUniqueId(de.getUniqueID());
                        }

                        // Set up CommUniqueID
                        if(commUniqueID != null && commUniqueID.length() > 0)
                        {
                            dei.setGlobalDeviceUniqueId(commUniqueID);
                        }
                        else
                        {
                            dei.setGlobalDeviceUniqueId(de.getUniqueID());
                        }

                        // The first configured LDAP server supplies the server address, port and
                        // base DN wherever the entry leaves them empty. With no server, those
                        // fields stay unset.
                        ldap = DirectoryServiceManager.getInstance().getLDAPServer(0);

                        // Fall back to the LDAP server settings where the entry has no value
                        if(commURIServerAddress != null && commURIServerAddress.length() > 0)
                        {
                            dei.setGlobalServerAddress(commURIServerAddress);
                        }
                        else if (ldap != null)
                        {
                            dei.setGlobalServerAddress(ldap.getServerAddress());
                        }

                        // Add the port number
                        if(commURIServerPort != null && commURIServerPort.length() > 0)
                        {
                             dei.setCommURIServerPort(commURIServerPort);
                        }
                        else if (ldap != null)
                        {
                            dei.setCommURIServerPort(String.valueOf(ldap.getServerPort()));
                        }

                        if(commURIBaseDN != null && commURIBaseDN.length() > 0)
                        {
                            dei.setCommURIBaseDN(commURIBaseDN);
                        }
                        else if (ldap != null)
                        {
                            dei.setCommURIBaseDN(ldap.getBaseDN());
                        }

                        if(commURIFilter != null && commURIFilter.length() > 0)
                        {
                            dei.setCommURIFilter(commURIFilter);
                        }
                        else
                        {
                            // Without a filter, two are built from the unique ID: for the ID
                            // "jdoe" they are "(uid=jdoe)" and "(sAMAccountName=jdoe)".
                            uid = de.getUniqueID();
                            filter = new PVector();
                            filter.add("(uid=" + uid + ")");
                            filter.add("(sAMAccountName=" + uid + ")");
                            dei.setCommURIFilter(filter);
                        }
                    }
                }
                else if (de.getSubEntryType() == 3)
                {
                    lde.setPresence(de.getPresence());
                    lde.setGlobalDirectoryServerType(3);
                    lde.setGlobalDeviceUniqueId(0, de.getGlobalDeviceId(0));
                    lde.setGlobalServerAddress(0, de.getGlobalServerAddress(0));
                }
            }
        }

        return(lde);
    }

    public boolean entryExists(String uid, String name)
    {
        String uniqueID = null;
        String n = null;
        boolean bUid = false;
        boolean bName = false;
        boolean rc = false;

        // A non-empty uid is compared against unique IDs only, and the name is then ignored; the
        // name is compared only when uid is empty. Both comparisons ignore letter case, and the
        // first hit returns true.
        bUid = (uid != null && uid.length() > 0);
        bName = (name != null && name.length() > 0);

        if((bUid || bName) && m_vLocalList != null)
        {
            LocalDirectoryEntry de = null;
            for(int i = 0; i < m_vLocalList.size(); i++)
            {
                de = (LocalDirectoryEntry)m_vLocalList.get(i);
                if(de != null)
                {
                    uniqueID = de.getUniqueID();
                    n = de.getName();
                    if(bUid)
                    {
                        if(uniqueID != null && uniqueID.equalsIgnoreCase(uid))
                            return(true);
                    }
                    else
                    {
                        if(n != null && n.equalsIgnoreCase(name))
                            return(true);
                    }
                }
            }
        }

        return(rc);
    }
}
