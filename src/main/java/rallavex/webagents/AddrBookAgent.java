/*
 * Serves the web address-book commands through a singleton: getInstance() creates it, and it
 * registers an AddrBookHandler with NativeAccess and answers with strings built from directory
 * entries or parsed into them. Listing takes two steps over shared static state.
 * getSizeofAddrBookList caches all entries in ms_pvAddrBookVector, renders one page into
 * ms_entryListStr and returns the counts, then getAddrBookList hands that page out; the cache is
 * dropped after the final entry or after an ABK export. Two string layouts are used: a positional
 * one with fields joined by '|' and '~' for empty, written by entryToString and read by
 * stringToLocalEntry, and a labelled one of Label$$value pairs, written by createEntryString and
 * read by stringToEntry. Changes go to directory service 2 as a LocalDirectory, and the two
 * findDirectoryEntry overloads pick which directory list to search from a site type.
 */
package rallavex.webagents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageException;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Implements IMessageListener to hear the message with identifier 9 that cuts short the refresh
 * wait in getSizeofAddrBookList; update() ignores all other messages.
 */
public class AddrBookAgent implements IMessageListener
{
	// members
    private static AddrBookAgent ms_instance = null;
    private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Created and registered with NativeAccess once, in the private constructor, so the single
	 * agent owns exactly one handler.
	 */
	private AddrBookHandler m_addrBookHandler = null;
	/**
	 * Label text indexed by the field constants below. createEntryString writes these same strings
	 * as keys and stringToEntry matches them, so renaming a label changes both the output and what
	 * is accepted as input. Slots without a constant stay null.
	 */
	private String[] m_entryLabels;
	/**
	 * Entry count taken when ms_pvAddrBookVector was last loaded. It bounds paging in
	 * getSizeofAddrBookList and is the first number that method reports. clearVector() does not
	 * reset it, so it keeps the count of the last load until the next reload.
	 */
	private int m_addrListSize = 0;
    /**
     * Static cache of every directory entry, used for paging. It is loaded lazily when null or
     * empty and dropped by clearVector() after the last entry is rendered or after an ABK export,
     * so the next listing fetches a fresh copy. It is read and written only under this agent's
     * monitor.
     */
    private static PVector ms_pvAddrBookVector = null;
    /**
     * Page text passed from getSizeofAddrBookList to getAddrBookList: entries joined by
     * ENTRY_SEPARATOR, with END_OF_ENTRY_INDICATION after the directory's final entry.
     * getAddrBookList sets it to null once it has returned a page that carries that end marker.
     */
    private static String ms_entryListStr = null;

	// constants

	// address book command identifiers
	static final int ADDRBOOK_COMMAND_LISTENTRIES = 1;
	/**
	 * Command identifiers run from 1 to 23 without gaps. They are package-private, so other
	 * classes in rallavex.webagents can read them.
	 */
	static final int ADDRBOOK_COMMAND_LISTENTRIES_SIZE = 2;
	static final int ADDRBOOK_COMMAND_GETENTRY = 3;
	static final int ADDRBOOK_COMMAND_ADDENTRY = 4;
	static final int ADDRBOOK_COMMAND_EDITENTRY = 5;
	static final int ADDRBOOK_COMMAND_DELETEENTRY = 6;
	static final int ADDRBOOK_COMMAND_DIALENTRY = 7;
	static final int ADDRBOOK_COMMAND_ADDMULTISITEENTRY = 8;
	static final int ADDRBOOK_COMMAND_EDITMULTISITEENTRY = 9;
	static final int ADDRBOOK_COMMAND_GETMAXSPEED = 10;
	static final int ADDRBOOK_COMMAND_ADDCATEGORY = 11;
	static final int ADDRBOOK_COMMAND_DELETECATEGORY = 12;
	static final int ADDRBOOK_COMMAND_GETCATEGORYLIST = 13;
	static final int ADDRBOOK_COMMAND_DOWNLOADDIRECTORY = 14;
	static final int ADDRBOOK_COMMAND_GETMAXENTRYPERMITTED = 15;
	static final int ADDRBOOK_COMMAND_IMPORTDIRECTORY_AS_CSV = 16;
	static final int ADDRBOOK_COMMAND_EXPORTDIRECTORY_AS_ABK = 17;
	static final int ADDRBOOK_COMMAND_GETSIZE = 18;
	static final int ADDRBOOK_COMMAND_GETENTRY_BY_INDEX = 19;
	static final int ADDRBOOK_COMMAND_NUMBER_LISTENTRIES = 20;
	static final int ADDRBOOK_COMMAND_GETYAHOODSSTATE = 21;
	static final int ADDRBOOK_COMMAND_UPDATEENTRY = 22;
	static final int ADDRBOOK_COMMAND_GETMICROSOFTLCSDSSTATE = 23;

	/* The indexes of the different directory entry local id's */
	private static final int UNIQUE_ID 		= 0;
	/**
	 * These are indexes into m_entryLabels only, not positions in the '|' separated formats.
	 * entryToString and stringToLocalEntry use their own order; for example, category sits at
	 * position 7 there rather than 6. Indexes 0 to 27 hold one label each. The SITE_ constants are
	 * spaced nine apart, but only their base slot is filled, because the site number is appended
	 * to the label text instead.
	 */
	private static final int ENTRY_TYPE 	= 1;
	private static final int LANGUAGE_ID 	= 2;
	private static final int NAME 			= 3;
	private static final int DISPLAY_NAME 	= 4;
	private static final int SERVER_ADDRESS =  5;
	private static final int CATEGORY 		= 6;
	private static final int LINE_NUMBER 	= 7;
	private static final int PRESENCE 		= 8;
	private static final int ORIGINAL_NAME  = 9;
	private static final int E164			= 10;
	private static final int IP_ADDR 		= 11;
	private static final int EXT 			= 12;
	private static final int IP_SPEED 		= 13;
	private static final int ISDN_COUNTRYCODE		= 14;
	private static final int ISDN_AREACODE   		= 15;
	private static final int ISDN_NUMBER_A  		= 16;
	private static final int ISDN_NUMBER_B  		= 17;
	private static final int ISDN_SPEED     		= 18;
	private static final int PHONE_COUNTRYCODE     = 19;
	private static final int PHONE_AREACODE        = 20;
	private static final int PHONE_NUMBER           = 21;
	private static final int MOBILE_COUNTRYCODE    = 22;
	private static final int MOBILE_AREACODE       = 23;
	private static final int MOBILE_NUMBER          = 24;
    private static final int EMAIL_ADDR             = 25;
    private static final int MEETING_NAME           = 26;
    private static final int MEETING_SPEED          = 27;
	private static final int SITE_NAME              = 28;
	private static final int SITE_CALL_TYPE         = 37;
	private static final int SITE_PREF_NUM          = 46;
	private static final int SITE_TYPE              = 55;
	private static final int SITE_UNIQUE_ID			= 64;
	private static final int SITE_SERVER_ADDRESS			= 73;
    /**
     * Length of m_entryLabels: the last site constant, 73, plus nine.
     */
    private static final int STR_INDEX_MAX          = 82;

	
	/**
	 * Separates fields in every string format here, and separates a name from its translation in
	 * the category list. Both parsers split on this character, so a field value must not contain
	 * it.
	 */
	private static final String OUTER_DELIM  = "|";
	/**
	 * Joins a label to its value in the labelled format, as in "Name$$Lab"; stringToEntry splits
	 * each field at the first occurrence.
	 */
	private static final String INNER_DELIM  = "$$";
	/**
	 * Placeholder for an absent value in the positional format; stringToLocalEntry treats it the
	 * same as an empty field.
	 */
	private static final String NULL_VALUE  = "~";
    /**
     * Follows every rendered entry except the directory's final one, and follows every pair in the
     * category list, including the last pair.
     */
    private static final String ENTRY_SEPARATOR  = "^!";
    /**
     * Appended after the final entry of the directory in place of a separator. getAddrBookList
     * also returns it alone when no page is pending, which tells the reader the list has ended.
     */
    private static final String END_OF_ENTRY_INDICATION  = "<~>";    

	// directory screen modes, also used as update command types
	private static final int DIRECTORY_MAIN_ALL_MODE = 0;
	/**
	 * updateEntry(int, String) acts only on values 1 to 5: 1 and 3 add, 2 and 4 edit, 5 deletes. 0
	 * and 6 fall to its default branch and give false.
	 */
	private static final int DIRECTORY_SINGLE_ADD_MODE = 1;
	private static final int DIRECTORY_SINGLE_EDIT_MODE = 2;
	private static final int DIRECTORY_MULTI_ADD_MODE = 3;
	private static final int DIRECTORY_MULTI_EDIT_MODE = 4;
	private static final int DIRECTORY_ENTRY_DELETE_MODE = 5;
	private static final int DIRECTORY_EDIT_CATEGORY_MODE = 6;
    
	/**
	 * Private, so only getInstance() creates the agent and the handler is registered when
	 * getInstance() is first called. The labels are filled in after registration, one per field
	 * constant.
	 */
	private AddrBookAgent ()
	{
		m_addrBookHandler = new AddrBookHandler(NativeAccess.NC_WEB_ADDRBOOK_COMMAND);
		NativeAccess.getInstance().addCommandHandler(m_addrBookHandler) ;
		m_entryLabels = new String[STR_INDEX_MAX];
		m_entryLabels[UNIQUE_ID] = "Unique Id";
		m_entryLabels[ENTRY_TYPE] = "Entry Type";
		m_entryLabels[LANGUAGE_ID] = "Language_Id";
		m_entryLabels[NAME] = "Name";
		m_entryLabels[DISPLAY_NAME] = "Display_Name";
		m_entryLabels[SERVER_ADDRESS] = "Server Address";
		m_entryLabels[CATEGORY] = "Category";
		m_entryLabels[LINE_NUMBER] = "Line Number";
		m_entryLabels[PRESENCE] = "Presence";
		m_entryLabels[ORIGINAL_NAME] = "Original Name";
		m_entryLabels[E164] = "E164";
		m_entryLabels[IP_ADDR] = "IP Address";
		m_entryLabels[EXT] = "Extension";
		m_entryLabels[IP_SPEED] = "IP Speed";
		m_entryLabels[ISDN_COUNTRYCODE] = "ISDN Country Code";
		m_entryLabels[ISDN_AREACODE] = "ISDN Area Code";
		m_entryLabels[ISDN_NUMBER_A] = "ISDN Number_A";
		m_entryLabels[ISDN_NUMBER_B] = "ISDN Number_B";
		m_entryLabels[ISDN_SPEED] = "ISDN Speed";
		m_entryLabels[PHONE_COUNTRYCODE] = "Phone Country Code";
		m_entryLabels[PHONE_AREACODE] = "Phone Area Code";
		m_entryLabels[PHONE_NUMBER] = "Phone Number";
		m_entryLabels[MOBILE_COUNTRYCODE] = "Mobile Country Code";
		m_entryLabels[MOBILE_AREACODE] = "Mobile Area Code";
		m_entryLabels[MOBILE_NUMBER] = "Mobile Number";
		m_entryLabels[EMAIL_ADDR] = "Email";
		m_entryLabels[MEETING_NAME] = "Meeting Name";
		m_entryLabels[MEETING_SPEED] = "Meeting Speed";
        // The site labels end in a space because callers append the site index, giving keys such
        // as "Site Name 0" and "Site Type 3".
        m_entryLabels[SITE_NAME] = "Site Name ";
        m_entryLabels[SITE_CALL_TYPE] = "Site Call Type ";
        m_entryLabels[SITE_PREF_NUM]  = "Site Pref Num ";
		m_entryLabels[SITE_TYPE]  = "Site Type ";
		m_entryLabels[SITE_UNIQUE_ID]  = "Site Unique Id ";
        m_entryLabels[SITE_SERVER_ADDRESS]  = "Site Server Address ";
 	}

    /**
     * Static and synchronized, so threads racing on the first call still build only one instance
     * and register only one handler.
     */
    public static synchronized AddrBookAgent getInstance() {
        if (ms_instance == null) {
            ms_instance = new AddrBookAgent();
        }
        return ms_instance;
    }

    /**
     * Prepares one page of the directory and reports its size as "count length". Count is the
     * directory size at the last load and length is the page text's length in characters, for
     * example "20 1873". The page itself is fetched afterwards with getAddrBookList. When bRefresh
     * is set and the first page is asked for, it may first wait up to five seconds for directory
     * changes.
     */
    public String getSizeofAddrBookList(int beginIndex, int numberOfEntries, boolean bRefresh) {
		// The whole method holds this agent's monitor, including the five-second sleep.
		// getAddrBookList and the cache clearing in exportDirectoryAsABK therefore wait for it,
		// while update() takes m_threadLock instead and can still interrupt the sleep.
		synchronized (this) {
            DirectoryEntry de = null;
			String strSize = null;
			
            if(bRefresh && beginIndex == 0){                
				// Service 3 is cast to RallavexGlobalDirectory. The change request and the wait
				// happen only when it reports at least one server.
				DirectoryService ds = 	DirectoryServiceManager.getInstance().getService(3);
				if(ds != null && ((RallavexGlobalDirectory) ds).getServerListSize() > 0){
					((RallavexGlobalDirectory) ds).getGDSChanges();
                    long timeIn1 = System.currentTimeMillis();
					// Subscribes before recording the thread and unsubscribes after clearing it,
					// so refresh messages are delivered only around the wait. The pair (2, 9)
					// matches identifier 9, which update() handles.
					MessageRegistrar.getInstance().subscribe(2, 9, this);
					// Recorded under m_threadLock, the same lock update() takes before
					// interrupting, so update() interrupts this thread only while it is marked as
					// waiting.
					synchronized (m_threadLock) { m_currentThread = Thread.currentThread(); }
					try{
					    // Waits up to 5000 ms after asking for changes. An interrupt from update()
					    // on a refresh message ends the wait early, and the page is built in
					    // either case.
					    Thread.sleep(5000);
				    }catch (InterruptedException ie) {
                        // woken up early when the displayed list is refreshed
                    }
					long timeOut = System.currentTimeMillis();
					synchronized (m_threadLock) {
						m_currentThread = null;
						// Clears any interrupt that arrived after the sleep ended but before
						// m_currentThread was reset. Without this, the stale flag would stay set
						// on the calling thread and could end its next sleep or blocking wait at
						// once.
						Thread.interrupted();
					}
					MessageRegistrar.getInstance().unsubscribe(2, 9, this);	
				}
			}
			
			// Zero means the default page of 15 entries. A negative count renders no entries and
			// leaves an empty page string.
			if (numberOfEntries == 0)
			    numberOfEntries = 15;
            long timeIn = System.currentTimeMillis();
            // Reloads when there is no cache or the cache is empty, so an empty directory is
            // fetched again on every call.
            if (ms_pvAddrBookVector == null || ms_pvAddrBookVector.size() == 0)
            {
                    ms_pvAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
                    m_addrListSize = ms_pvAddrBookVector.size();
            }

            if (ms_pvAddrBookVector != null && ms_pvAddrBookVector.size() > 0) {
                // Starts a fresh page and replaces any page that getAddrBookList has not yet
                // collected.
                ms_entryListStr = "";
                int size = m_addrListSize;
                // Renders indexes beginIndex to beginIndex + numberOfEntries - 1, stopping at the
                // cached count. With 20 entries, beginIndex 0 and 15 entries, indexes 0 to 14 are
                // each followed by "^!". A second call with beginIndex 15 renders 15 to 19, and
                // index 19 gets "<~>" instead. A beginIndex at or past the count gives an empty
                // page.
                for (int i = beginIndex; i < (beginIndex + numberOfEntries); i++) {
                    if (i >= size) //size is already defined above
                        break;
                    de = (DirectoryEntry) ms_pvAddrBookVector.elementAt(i);
                    // A null slot is skipped and adds no separator.
                    if (de != null) {
                        ms_entryListStr += entryToString(de);
                        // On the directory's final entry the end marker is added and the cache is
                        // dropped, so the next listing reloads the entries and picks up any change
                        // made in between.
                        if (i == (size - 1)) //if last entry, put the last entry marker.
                        {
                            ms_entryListStr += END_OF_ENTRY_INDICATION;
                            clearVector();
                            break;
                        } else {
                            ms_entryListStr += ENTRY_SEPARATOR;
                        }
                    }
                }
            }
            long timeOut = System.currentTimeMillis();

            // Reports "0 0" only when no page string exists at all. An empty page still reports
            // the cached count and a length of 0.
            strSize = "0 0";
            if (ms_entryListStr != null) {
                int size = ms_entryListStr.length();
                strSize = String.valueOf(m_addrListSize) + " " + String.valueOf(size);
            }

    		return strSize;
		}
	}
	
	/**
	 * The thread sleeping in getSizeofAddrBookList, or null when none is waiting. It is guarded by
	 * m_threadLock rather than by this agent's monitor, because the waiting thread holds that
	 * monitor throughout and update() must still be able to reach it.
	 */
	Thread m_currentThread = null;
	/**
	 * Guards m_currentThread only. Both sides hold it briefly and never while sleeping.
	 */
	private final Object m_threadLock = new Object();
	
	// IMessageListener methods
	public void update (Message msg)
	{
		// Only a message with identifier 9 whose first parameter is exactly
		// "REFRESH_DISPLAYED_LIST" has an effect; a null message and every other message are
		// ignored.
		if (msg != null)
		{
			switch(msg.getIdentifier())
			{
                case 9:
                	String param1 = null;
                	String param = msg.parameterAt(0);
                	if(param != null && param.equals("REFRESH_DISPLAYED_LIST")){
                		synchronized (m_threadLock) {
                			// When no thread is waiting, the message is dropped; it is not
                			// remembered for a later wait.
                			if(m_currentThread != null)
                				m_currentThread.interrupt();
                		}
                	}
                	break;
				
				default:
					break;
			}
		}
	}

    /**
     * Returns the page last prepared by getSizeofAddrBookList, or "<~>" when none is pending. A
     * page without the end marker stays stored, so asking again returns the same page until a new
     * one is prepared.
     */
    public String getAddrBookList(int beginIndex, int numberOfEntries)
    {
    	synchronized (this) {
        String listStr = null;

        if (numberOfEntries == 0)
        numberOfEntries = 15;

        try {
            listStr = ms_entryListStr;
            // The stored page is cleared only when it carries the end marker, so the call after
            // the final page gets "<~>" alone.
            if (ms_entryListStr != null && ms_entryListStr.endsWith(END_OF_ENTRY_INDICATION)) //end of list indication
                ms_entryListStr = null;
        } catch (Exception e) {
            Trace.traceError(this, "getAddrBookList() : Exception occured - " + e.toString());
        }
        if (listStr == null)
            listStr = END_OF_ENTRY_INDICATION;

        return listStr;
    	}
    }

	 /**
	  * Renders one entry in the positional format that stringToLocalEntry reads back; every field
	  * ends with '|' and most empty values become "~". A single-site entry gives 27 fields: name,
	  * unique id, entry type, language id, display name, original name, presence, category,
	  * "false", server address, line number, E164, IP address, extension, IP speed, then ISDN
	  * country code, area code, number A, number B and speed, then phone and mobile country code,
	  * area code and number, and email.
	  */
	 private String entryToString(DirectoryEntry de) {
	        String listStr = "";
        try{
            if (de != null) {
                String strTmp = null;
                boolean isMultiSite = false;

                /*
                 * Adding Entry Name
                 */
                String presence = "";
                String displayName = "";
                String category = "";

                // For a multi-site entry the meeting name stands at position 0 and again at
                // position 9; stringToLocalEntry does not read the second copy.
                if (de.isMultiSiteEntry()) {
                    //Considering Meeting Name as the Name for the Multi-site
                    //DirectoryEntry
                    listStr += ((LocalMultiSiteDirectoryEntry) de).getMeetingName();
                    listStr += OUTER_DELIM; 
                } else {
                    listStr += de.getName();
                    listStr += OUTER_DELIM;
                }

                // Unique id, entry type and language id fill positions 1 to 3. An entry type of 0
                // or below counts as absent.
                if (de.getUniqueID().length() > 0)
                    listStr += de.getUniqueID();
                else
                    listStr += NULL_VALUE;

                listStr += OUTER_DELIM;

                if (de.getEntryType() > 0)
                    listStr += de.getEntryType();
                else
                    listStr += NULL_VALUE;
                listStr += OUTER_DELIM;

                if ((de.getLanguageId() != null) && (de.getLanguageId().length() > 0)) {
                	listStr += de.getLanguageId();
                } else {
                    listStr += NULL_VALUE;
                }

                listStr += OUTER_DELIM;

                // Uses getDisplayName(false) here, whereas the CSV writer uses
                // getDisplayName(true).
                strTmp = de.getDisplayName(false);

                if ((strTmp != null) && (strTmp.length() > 0)) {
                    listStr += strTmp;
                } else {
                    listStr += NULL_VALUE;
                }

                listStr += OUTER_DELIM;
                
                // Every entry is cast to LocalDirectoryEntry to read its original name. If the
                // cast fails, the exception is caught below and the fields built so far are
                // returned.
                strTmp = ((LocalDirectoryEntry)de).getOriginalName() ;

                if (strTmp != null && strTmp.length() > 0) {
                    listStr += strTmp;
                } else {
                    listStr += NULL_VALUE;
                }
                listStr += OUTER_DELIM;                    


                // A null presence, and likewise a null category below, is written as "~" so every
                // later position stays in place.
                presence = de.getPresence();
                if (presence == null)
                    presence = "";
                if (presence != null) {
                    presence = presence.trim();

                    if (presence.length() > 0) {
                        listStr += presence;
                    } else {
                        listStr += NULL_VALUE;
                    }
                    listStr += OUTER_DELIM;
                }

                // As with presence, the category is trimmed first, so a value made only of spaces
                // is also written as "~".
                category = de.getCategory();
                if (category == null)
                    category = "";

                if (category != null) {
                    category = category.trim();

                    if (category.length() > 0) {
                        listStr += category;
                    } else {
                        listStr += NULL_VALUE;
                    }
                    listStr += OUTER_DELIM;
                }

                /*
                 * See if the entry is a multi-site entry or not. If it is
                 * not a multi-site entry then set the flag as false.
                 */
                isMultiSite = de.isMultiSiteEntry();

                // Position 8 holds the literal "true" or "false". stringToLocalEntry compares it
                // ignoring case and reads anything other than "true" as single-site.
                if (isMultiSite) {
                    listStr += "true" + OUTER_DELIM;
                } else {
                    listStr += "false" + OUTER_DELIM;
                }

                if (!isMultiSite) //Not Multi-site
                {
                    /*
                     *    Adding Server Address
                     */
                    if (de.getServerAddress() != null && de.getServerAddress().length() > 0) {
                        listStr += de.getServerAddress();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                     *    Adding Line Number
                     */
                    if (de.getLineNumber() >= 0)
                        listStr += de.getLineNumber();
                    else
                        listStr += NULL_VALUE;

                    listStr += OUTER_DELIM;

                    /*
                     *    Adding e164 Number
                     */
                    if (de.getE164() != null && de.getE164().length() > 0) {
                        listStr += de.getE164();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                     *    Adding IP Address.
                     */
                    if (de.getIPAddress() != null && de.getIPAddress().length() > 0) {
                        listStr += de.getIPAddress();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Extension.
                    */
                    if (de.getIPExtension(0) != null
                            && de.getIPExtension(0).length() > 0) {
                        listStr += de.getIPExtension(0);
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding IP Speed.
                    */
                    if (de.getIPSpeed() != null && de.getIPSpeed().length() > 0) {
                        listStr += de.getIPSpeed();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding ISDN Country Code.
                    */
                    if (de.getISDNCountryCode() != null && de.getISDNCountryCode().length() > 0) {
                        listStr += de.getISDNCountryCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding ISDN Area Code.
                    */
                    if (de.getISDNAreaCode() != null && de.getISDNAreaCode().length() > 0) {
                        listStr += de.getISDNAreaCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding ISDN Number_A.
                    */
                    if (de.getISDNNumberA() != null && de.getISDNNumberA().length() > 0) {
                        listStr += de.getISDNNumberA();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding ISDN Number_B.
                    */
                    if (de.getISDNNumberB() != null && de.getISDNNumberB().length() > 0) {
                        listStr += de.getISDNNumberB();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding ISDN Speed.
                    */
                    if (de.getISDNSpeed() != null && de.getISDNSpeed().length() > 0) {
                        listStr += de.getISDNSpeed();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Phone Country Code.
                    */
                    if (de.getPhoneCountryCode() != null && de.getPhoneCountryCode().length() > 0) {
                        listStr += de.getPhoneCountryCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Phone Area Code.
                    */
                    if (de.getPhoneAreaCode() != null && de.getPhoneAreaCode().length() > 0) {
                        listStr += de.getPhoneAreaCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Phone Number.
                    */
                    if (de.getPhoneNumber() != null && de.getPhoneNumber().length() > 0) {
                        listStr += de.getPhoneNumber();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Mobile Country Code.
                    */
                    if (de.getMobileCountryCode() != null && de.getMobileCountryCode().length() > 0) {
                        listStr += de.getMobileCountryCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Mobile Area Code.
                    */
                    if (de.getMobileAreaCode() != null && de.getMobileAreaCode().length() > 0) {
                        listStr += de.getMobileAreaCode();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding Mobile Number.
                    */
                    if (de.getMobileNumber() != null && de.getMobileNumber().length() > 0) {
                        listStr += de.getMobileNumber();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;

                    /*
                    *    Adding  Email Address.
                    */
                    if (de.getEmail() != null && de.getEmail().length() > 0) {
                        listStr += de.getEmail();
                    } else {
                        listStr += NULL_VALUE;
                    }

                    listStr += OUTER_DELIM;
                } else { //Multisite directory

                    /*
                     * Meeting Name
                     */
                    listStr += ((LocalMultiSiteDirectoryEntry) de).getMeetingName();
                    listStr += OUTER_DELIM;

                    /*
                     * Meeting Speed
                     */
                    listStr += ((LocalMultiSiteDirectoryEntry) de).getMeetingSpeed();
                    listStr += OUTER_DELIM;



                    /*
                     * Site entries info
                     */
                    MultiSiteEntryInfo multiSiteEntryInfo = null;
					// Scans site slots 0 to 8, a fixed nine, whereas createEntryString uses
					// getMaxNumEntryPermitted(). A null slot writes nothing, so later sites move
					// forward by six fields. Three sites give 11 + 3 × 6 = 29 fields.
					for (int i = 0; i < 9; i++) {
					    multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) de).getLocalMultiSiteEntryInfoListValue(i);
					    if (multiSiteEntryInfo != null) {

					        /*
					        *    Adding Meeting Site's Name value.
					        */
					        if (multiSiteEntryInfo.getMeetingSitesName() != null
					            && multiSiteEntryInfo.getMeetingSitesName().length() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSitesName();
					        } else {
					            listStr += NULL_VALUE;
					        }

					        listStr += OUTER_DELIM;

					        /*
					        *    Adding Meeting Site Preferred Call Type
					        */
					        if (multiSiteEntryInfo.getMeetingSitePreferredCallType() != null
					            && multiSiteEntryInfo.getMeetingSitePreferredCallType().length() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSitePreferredCallType();
					        } else {
					            listStr += NULL_VALUE;
					        }

					        listStr += OUTER_DELIM;

					        /*
					         *    Adding Meeting Site Preferred Number.
					         */
					        if (multiSiteEntryInfo.getMeetingSitePreferredNumber() != null
					            && multiSiteEntryInfo.getMeetingSitePreferredNumber().length() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSitePreferredNumber();
					        } else {
					            listStr += NULL_VALUE;
					        }


					        listStr += OUTER_DELIM;

					        /*
					        *    Adding The Site Type.
					        */
					        if (multiSiteEntryInfo.getMeetingSiteType() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSiteType();
					        } else {
					            listStr += NULL_VALUE;
					        }

					        listStr += OUTER_DELIM;

							/*
					        *    Adding The Meeting Site's Unique Id.
					        */
					        if (multiSiteEntryInfo.getMeetingSitesUniqueId() != null
					            && multiSiteEntryInfo.getMeetingSitesUniqueId().length() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSitesUniqueId();
					        } else {
					            listStr += NULL_VALUE;
					        }

					        listStr += OUTER_DELIM;

							/*
					        *    Adding The Meeting Site's Server Address Value
					        */
					        if (multiSiteEntryInfo.getMeetingSitesServerAddress() != null
					            && multiSiteEntryInfo.getMeetingSitesServerAddress().length() > 0) {
					            listStr += multiSiteEntryInfo.getMeetingSitesServerAddress();
					        } else {
					            listStr += NULL_VALUE;
					        }

					        listStr += OUTER_DELIM;

					    }
					}
                }
                
            }//If not null
        } catch (Exception e) {
            // Any exception is traced and the partial text built so far is returned, so a page can
            // carry an entry that was cut short.
            Trace.traceError(this, "entryToString() : caught an exception." + e.toString());
            e.printStackTrace();
        }
        return listStr;
    }
    
    
    /**
     * Counts entries for a filter and returns the count as text. Filter 0 counts every directory
     * entry and 2 counts service 2's local list. Filters 1, 3 and 5 to 9 ask service 1 and pass
     * the filter through. Any other filter, or a missing service, returns null.
     */
    public String getNumAddrBookEntries(int filter) {

        String size = null;
        DirectoryService ds = null;
        PVector addrBookVector = null;

        switch (filter) {
            case 0:
                addrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
                break;
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                ds = DirectoryServiceManager.getInstance().getService(1);
                if (ds != null) {
                    addrBookVector = ((GlobalDirectory) ds).getAllGlobalDirectoryEntries(filter, 0, null);
                }
                break;
            case 2:
                ds = DirectoryServiceManager.getInstance().getService(2);
                if (ds != null) {
                addrBookVector = ((LocalDirectory) ds).getAllLocalDirectoryEntries(0, null);
                }
                break;
            default:
                break;
        }

        if (addrBookVector != null) {
            size = String.valueOf(addrBookVector.size());
        }
        return size;
    }

    
    /**
     * Renders the entry at a zero-based index in the label format. It looks the entry up in a
     * fresh getAllDirectoryEntries(0) result, not in the page cache. An empty or out-of-range
     * index gives ""; how a non-numeric index is handled depends on Math.atoi.
     */
    public String getEntryByIndex(String strIndex) {
		String entryStr = "";
		
        if ( strIndex != null && strIndex.length() > 0 ) {
            int index = Math.atoi(strIndex); 
            
            DirectoryEntry entry = null;
            PVector addrBookVector = null;
            
            addrBookVector =  DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
            
            if (addrBookVector != null && addrBookVector.size() > 0 && index >= 0 && addrBookVector.size() > index)
            {
                entry = (DirectoryEntry)addrBookVector.elementAt(index);
                if (entry != null)
                    entryStr = createEntryString(entry);
            }
        }
        return entryStr;
    }

	/**
	 * Needs a non-empty unique id or name, otherwise it returns "". The site type chooses which
	 * list is searched, and preferredNumber separates entries that share a name, as
	 * findDirectoryEntry describes. A miss is traced and also gives "".
	 */
	public String getEntry(String uniqueId, String entryName, String siteType, String preferredNumber) {
		
		String entryStr = "";
		DirectoryEntry entry = null;
		String sitesInfoStr = "";
        
        if ((null != uniqueId && uniqueId.length() >0) || (null != entryName && entryName.length() >0)) {
			entry = findDirectoryEntry(uniqueId, entryName, siteType, preferredNumber);
			sitesInfoStr = "";
			if (null == entry) {
			    Trace.traceDebug(this, "getEntry() : " +  entryName + " not found");
				return entryStr;
			}
            entryStr = createEntryString(entry);
		}
		return entryStr;
	}


    /**
     * Renders an entry in the label format, as pairs "Label$$value|" such as "Name$$Lab|", which
     * stringToEntry reads back. A getter that returns null produces the text "null" through string
     * concatenation. The order is name, address and number fields, meeting name and speed,
     * per-site fields, then category; the site server address is not written here.
     */
    private String createEntryString(DirectoryEntry entry) {
        String entryStr = "";

        if (entry != null) 
        {
        		String sitesInfoStr = "";
        		// Site labels carry their index, for example "Site Name 0$$...|". The bound
        		// getMaxNumEntryPermitted() is read again on each pass.
        		for (int i=0; i<DirectoryDialing.getInstance().getMaxNumEntryPermitted(); i++)
				{
            		sitesInfoStr += m_entryLabels[SITE_NAME] + i + INNER_DELIM + entry.getMeetingSitesName(i) + 
                                                          OUTER_DELIM +
            								  m_entryLabels[SITE_CALL_TYPE] + i + INNER_DELIM + entry.getMeetingSitePreferredCallType(i) + 
                                                          OUTER_DELIM +
                            				  m_entryLabels[SITE_PREF_NUM] + i + INNER_DELIM + entry.getMeetingSitePreferredNumber(i) + 
                                                          OUTER_DELIM +
                            				  m_entryLabels[SITE_TYPE] + i + INNER_DELIM + entry.getMeetingSiteType(i) + 
                                                          OUTER_DELIM +
                            				  m_entryLabels[SITE_UNIQUE_ID] + i + INNER_DELIM + entry.getMeetingSitesUniqueId(i) + 
                                                          OUTER_DELIM;
				}

                // Multi-site is decided here by entry type 2, not by isMultiSiteEntry() as in
                // entryToString.
                if (entry.getEntryType() == 2) //multi-site
                {
					// Sub-type 1000 under type 2 writes the address and number fields and leaves
					// meeting name and speed empty. Any other sub-type casts to
					// LocalMultiSiteDirectoryEntry and writes the meeting fields, leaving the
					// others empty.
					if (entry.getSubEntryType() == 1000)
		        	{   
		        		entryStr = m_entryLabels[NAME] + INNER_DELIM + entry.getName() + OUTER_DELIM +
                        m_entryLabels[IP_ADDR] + INNER_DELIM + entry.getIPAddress() + OUTER_DELIM +
                        m_entryLabels[EXT] + INNER_DELIM + entry.getIPExtension(0) + OUTER_DELIM +
                        m_entryLabels[IP_SPEED] + INNER_DELIM + entry.getIPSpeed() + OUTER_DELIM +
                        m_entryLabels[ISDN_COUNTRYCODE] + INNER_DELIM + entry.getISDNCountryCode() + OUTER_DELIM +   
                        m_entryLabels[ISDN_AREACODE] + INNER_DELIM + entry.getISDNAreaCode() + OUTER_DELIM +
                        m_entryLabels[ISDN_NUMBER_A] + INNER_DELIM + entry.getISDNNumberA() + OUTER_DELIM +
                        m_entryLabels[ISDN_NUMBER_B] + INNER_DELIM + entry.getISDNNumberB() + OUTER_DELIM +
                        m_entryLabels[ISDN_SPEED] + INNER_DELIM + entry.getISDNSpeed() + OUTER_DELIM +
                        m_entryLabels[PHONE_COUNTRYCODE] + INNER_DELIM + entry.getPhoneCountryCode() + OUTER_DELIM +
                        m_entryLabels[PHONE_AREACODE] + INNER_DELIM + entry.getPhoneAreaCode() + OUTER_DELIM +
                        m_entryLabels[PHONE_NUMBER] + INNER_DELIM + entry.getPhoneNumber() + OUTER_DELIM +
                        m_entryLabels[MOBILE_COUNTRYCODE] + INNER_DELIM + entry.getMobileCountryCode() + OUTER_DELIM +
                        m_entryLabels[MOBILE_AREACODE] + INNER_DELIM + entry.getMobileAreaCode() + OUTER_DELIM +
                        m_entryLabels[MOBILE_NUMBER] + INNER_DELIM + entry.getMobileNumber() + OUTER_DELIM +
                        m_entryLabels[EMAIL_ADDR] + INNER_DELIM + entry.getEmail() + OUTER_DELIM +
                        m_entryLabels[MEETING_NAME] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[MEETING_SPEED] + INNER_DELIM + "" + OUTER_DELIM +
                        sitesInfoStr;
                    } else {
		        		entryStr = m_entryLabels[NAME] + INNER_DELIM + entry.getName() + OUTER_DELIM +
                        m_entryLabels[IP_ADDR] + INNER_DELIM + ""  + OUTER_DELIM +
                        m_entryLabels[EXT] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[IP_SPEED] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[ISDN_COUNTRYCODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[ISDN_AREACODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[ISDN_NUMBER_A] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[ISDN_NUMBER_B] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[ISDN_SPEED] + INNER_DELIM  + "" +  OUTER_DELIM +
                        m_entryLabels[PHONE_COUNTRYCODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[PHONE_AREACODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[PHONE_NUMBER] + INNER_DELIM + ""  + OUTER_DELIM +
                        m_entryLabels[MOBILE_COUNTRYCODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[MOBILE_AREACODE] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[MOBILE_NUMBER] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[EMAIL_ADDR] + INNER_DELIM + "" + OUTER_DELIM +
                        m_entryLabels[MEETING_NAME] + INNER_DELIM + ((LocalMultiSiteDirectoryEntry) entry).getMeetingName() + OUTER_DELIM +
                        m_entryLabels[MEETING_SPEED] + INNER_DELIM + ((LocalMultiSiteDirectoryEntry) entry).getMeetingSpeed() + OUTER_DELIM +
                        sitesInfoStr;
                    } 
                }else{ //single-site entry  
		        	// A single-site entry leaves meeting name and speed empty but still appends
		        	// the site fields, read from the entry's own getters.
		        	entryStr = m_entryLabels[NAME] + INNER_DELIM + entry.getName() + OUTER_DELIM +
                    m_entryLabels[IP_ADDR] + INNER_DELIM + entry.getIPAddress()  + OUTER_DELIM +
                    m_entryLabels[EXT] + INNER_DELIM + entry.getIPExtension(0) + OUTER_DELIM +
                    m_entryLabels[IP_SPEED] + INNER_DELIM + entry.getIPSpeed() + OUTER_DELIM +
                    m_entryLabels[ISDN_COUNTRYCODE] + INNER_DELIM + entry.getISDNCountryCode() + OUTER_DELIM +
                    m_entryLabels[ISDN_AREACODE] + INNER_DELIM + entry.getISDNAreaCode() + OUTER_DELIM +
                    m_entryLabels[ISDN_NUMBER_A] + INNER_DELIM + entry.getISDNNumberA() + OUTER_DELIM +
                    m_entryLabels[ISDN_NUMBER_B] + INNER_DELIM + entry.getISDNNumberB() + OUTER_DELIM +
                    m_entryLabels[ISDN_SPEED] + INNER_DELIM  + entry.getISDNSpeed() +  OUTER_DELIM +
                    m_entryLabels[PHONE_COUNTRYCODE] + INNER_DELIM + entry.getPhoneCountryCode() + OUTER_DELIM +
                    m_entryLabels[PHONE_AREACODE] + INNER_DELIM + entry.getPhoneAreaCode() + OUTER_DELIM +
                    m_entryLabels[PHONE_NUMBER] + INNER_DELIM + entry.getPhoneNumber()  + OUTER_DELIM +
                    m_entryLabels[MOBILE_COUNTRYCODE] + INNER_DELIM + entry.getMobileCountryCode() + OUTER_DELIM +
                    m_entryLabels[MOBILE_AREACODE] + INNER_DELIM + entry.getMobileAreaCode() + OUTER_DELIM +
                    m_entryLabels[MOBILE_NUMBER] + INNER_DELIM + entry.getMobileNumber() + OUTER_DELIM +
                    m_entryLabels[EMAIL_ADDR] + INNER_DELIM + entry.getEmail() + OUTER_DELIM +
                    m_entryLabels[MEETING_NAME] + INNER_DELIM + "" + OUTER_DELIM +
                    m_entryLabels[MEETING_SPEED] + INNER_DELIM + "" + OUTER_DELIM + sitesInfoStr;
                }

            // get the category name as configured by the user
            String strCategory = LanguageBuilder.translateChoice("group", entry.getCategory() );
            // The translated name replaces the stored one unless translateChoice answers with the
            // literal "-unknown-".
            if (strCategory.equals("-unknown-")) {
                // no translation found, use the stored category
                entryStr +=  m_entryLabels[CATEGORY] + INNER_DELIM  + entry.getCategory() + OUTER_DELIM;
            } else {
                entryStr +=  m_entryLabels[CATEGORY] + INNER_DELIM  + strCategory + OUTER_DELIM;
            }
        }      
        return entryStr;
    } 

	/**
	 * Parses the label format into a new local entry. Fields are split on '|', skipping empty
	 * pieces, and each piece is split at its first "$$". Every piece must contain "$$"; otherwise
	 * substring(0, -1) throws and the exception reaches the caller. The entry is created only when
	 * the name label, or the meeting name label for multi-site, is met, so that label must come
	 * before any field set on the entry. Unique id, type, language and display name labels met
	 * earlier are ignored.
	 */
	private DirectoryEntry stringToEntry(String strEntry, String origName, boolean bMultiSite) {
		DirectoryEntry entry = null;
		String labelToken = null;  
		String labelValue = null;
		StringTokenizer tokens = new StringTokenizer(strEntry, OUTER_DELIM); 
		MultiSiteEntryInfo multiSiteEntryInfo = null;
        
		while(tokens.hasMoreTokens()) {
			labelToken = tokens.nextToken();
			// The value is cut out before labelToken is overwritten with the label part; both cuts
			// use the same first "$$".
			labelValue = labelToken.substring(labelToken.indexOf(INNER_DELIM) + INNER_DELIM.length());
			labelToken = labelToken.substring(0, labelToken.indexOf(INNER_DELIM));
			labelValue = labelValue.trim();
			if (bMultiSite) {
				if (labelToken.equals(m_entryLabels[MEETING_NAME])) {
					if (null == entry) {
						// A non-empty origName names the constructed entry, and setName below
						// gives it the new name, so an edit carries both the old and the new name.
						// Without origName, both come from the label value.
						if (origName != null && !origName.equals("")) {
                            entry = new LocalMultiSiteDirectoryEntry(origName);
                        } else {
                            entry = new LocalMultiSiteDirectoryEntry(labelValue);
                        }
                    }
                    entry.setName(labelValue);
					((LocalMultiSiteDirectoryEntry) entry).setMeetingName(labelValue);
                } else if (labelToken.equals(m_entryLabels[MEETING_SPEED])) {
                    ((LocalMultiSiteDirectoryEntry) entry).setMeetingSpeed(labelValue);
                } else { //Site entry
                    multiSiteEntryInfo = null;
                    // Finds which site index j the label carries: "Site Name 2" matches j = 2 and
                    // sets that slot's name. The slot's MultiSiteEntryInfo is created on first use
                    // and registered through setLocalMultiSiteEntryInfoListValue, which takes no
                    // index. A label that matches no index, such as a single-site field in
                    // multi-site mode, is skipped.
                    for (int j = 0; j < DirectoryDialing.getInstance().getMaxNumEntryPermitted(); j++) {
                        if (!labelToken.equals(m_entryLabels[SITE_NAME] + j) && !labelToken.equals(m_entryLabels[SITE_CALL_TYPE] + j)
                            && !labelToken.equals(m_entryLabels[SITE_PREF_NUM] + j) && !labelToken.equals(m_entryLabels[SITE_TYPE] + j)
                            && !labelToken.equals(m_entryLabels[SITE_UNIQUE_ID] + j) && !labelToken.equals(m_entryLabels[SITE_SERVER_ADDRESS] + j))
                            continue;
                        multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry) entry).getLocalMultiSiteEntryInfoListValue(j);
                        if (multiSiteEntryInfo == null) {
                            multiSiteEntryInfo = new MultiSiteEntryInfo();
                            ((LocalMultiSiteDirectoryEntry) entry).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
                        }
                        if (labelToken.equals(m_entryLabels[SITE_NAME] + j)) {
                            multiSiteEntryInfo.setMeetingSitesName(labelValue);
                            break;
                        } else {
                            if (labelToken.equals(m_entryLabels[SITE_CALL_TYPE] + j)) {
                                multiSiteEntryInfo.setMeetingSitePreferredCallType(labelValue);
                                break;
                            } else if (labelToken.equals(m_entryLabels[SITE_PREF_NUM] + j)) {
                                multiSiteEntryInfo.setMeetingSitePreferredNumber(labelValue);
                                break;
                            } else if (labelToken.equals(m_entryLabels[SITE_TYPE] + j)) {
                                multiSiteEntryInfo.setMeetingSiteType(Math.atoi(labelValue));
                                break;
                            } else if (labelToken.equals(m_entryLabels[SITE_UNIQUE_ID] + j)) {
							   multiSiteEntryInfo.setMeetingSitesUniqueId(labelValue);
							   break;
							} else if (labelToken.equals(m_entryLabels[SITE_SERVER_ADDRESS] + j)) {
							   multiSiteEntryInfo.setMeetingSitesServerAddress(labelValue);
							   break;
							}
						}
                    }
                }
            } else { //Single Site Entry
                if (labelToken.equals(m_entryLabels[NAME])) {
                    if (null == entry) {
                        if (origName != null && !origName.equals("")) {
                            entry = new LocalSingleSiteDirectoryEntry(origName);
                        } else {
                            entry = new LocalSingleSiteDirectoryEntry(labelValue);
                        }
                    }
                    entry.setName(labelValue);
                    LocalEntryInfo localEntryInfo = null;
                    localEntryInfo =
                        ((LocalSingleSiteDirectoryEntry) entry)
                            .getLocalSingleSiteEntryInfo();
                    if (localEntryInfo == null) {
                        localEntryInfo = new LocalEntryInfo();
                        ((LocalSingleSiteDirectoryEntry) entry).setLocalSingleSiteEntryInfoValue(localEntryInfo);
						
                    }
                } else if (labelToken.equals(m_entryLabels[SERVER_ADDRESS])) {
                    entry.setServerAddress(labelValue);
				} else if (labelToken.equals(m_entryLabels[LINE_NUMBER])) {
                    entry.setLineNumber(Math.atoi(labelValue));
				} else if (labelToken.equals(m_entryLabels[PRESENCE])) {
				   entry.setPresence(labelValue);
                } else if (labelToken.equals(m_entryLabels[E164])) {
                    entry.setE164(labelValue);
                } else if (labelToken.equals(m_entryLabels[IP_ADDR])) {
                    entry.setIPAddress(labelValue);
                } else if (labelToken.equals(m_entryLabels[EXT])) {
                    entry.setIPExtension(0,labelValue);
                } else if (labelToken.equals(m_entryLabels[IP_SPEED])) {
                    entry.setIPSpeed(labelValue);
                } else if (labelToken.equals(m_entryLabels[ISDN_COUNTRYCODE])) {
                    entry.setISDNCountryCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[ISDN_AREACODE])) {
					entry.setISDNAreaCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[ISDN_NUMBER_A])) {
					entry.setISDNNumberA(labelValue);
				} else if (labelToken.equals(m_entryLabels[ISDN_NUMBER_B])) {
					entry.setISDNNumberB(labelValue);
				} else if (labelToken.equals(m_entryLabels[ISDN_SPEED])) {
					entry.setISDNSpeed(labelValue);
				} else if (labelToken.equals(m_entryLabels[PHONE_COUNTRYCODE])) {
					entry.setPhoneCountryCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[PHONE_AREACODE])) {
					entry.setPhoneAreaCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[PHONE_NUMBER])) {
					entry.setPhoneNumber(labelValue);
				} else if (labelToken.equals(m_entryLabels[MOBILE_COUNTRYCODE])) {
					entry.setMobileCountryCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[MOBILE_AREACODE])) {
					entry.setMobileAreaCode(labelValue);
				} else if (labelToken.equals(m_entryLabels[MOBILE_NUMBER])) {
					entry.setMobileNumber(labelValue);
				} else if (labelToken.equals(m_entryLabels[EMAIL_ADDR])) {
					entry.setEmail(labelValue);
				} else if (labelToken.equals(m_entryLabels[CATEGORY])) {
					entry.setCategory(labelValue);
				}
			}
			// These four labels apply to both kinds of entry, but only once the entry exists. An
			// empty unique id falls back to the entry's current name.
			if (entry != null) {
				if (labelToken.equals(m_entryLabels[UNIQUE_ID])) {
				   if (labelValue != null && labelValue.length() > 0)
				   {
				   		entry.setUniqueID(labelValue);
				   }
				   else
				   {	
				   		entry.setUniqueID(entry.getName());
				   }	
				} else if (labelToken.equals(m_entryLabels[ENTRY_TYPE])) {
					entry.setEntryType(Math.atoi(labelValue));
				} else if (labelToken.equals(m_entryLabels[LANGUAGE_ID])) {
					entry.setLanguageId(labelValue);
				} else if (labelToken.equals(m_entryLabels[DISPLAY_NAME])) {
					entry.setDisplayName(labelValue);
				}
			}
		}

		return entry;
	}
	
	/**
	 * Saves a single-site entry given in the label format. It adds the entry when entryExists()
	 * finds no match on its unique id and name, and updates it otherwise. Both arguments must be
	 * non-null because they are trimmed, and strEntry must carry the Name label, or entry is null
	 * when its unique id is read. Returns "true" whenever it completes.
	 */
	public String updateEntry(String strEntry, String origName) {
        strEntry = strEntry.trim();
		origName = origName.trim();
		Trace.traceDebug(this, "updateEntry(" + strEntry + ", " + origName + ")");
		DirectoryEntry entry = stringToEntry(strEntry, origName, false);
		LocalDirectory localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
        boolean retVal = true;
		if (localDir != null) {
		    if (!DirectoryServiceManager.getInstance().entryExists(entry.getUniqueID(), entry.getName())) {
				localDir.addEntry(entry);
            } else {
				localDir.updateEntry((LocalDirectoryEntry)entry);
            }
		}
	    return new Boolean(retVal).toString();
	}
	
	/**
	 * Adds a single-site entry given in the label format. Returns "false" only when service 2 is
	 * missing.
	 */
	public String addLocalEntry(String strEntry) {
		Trace.traceDebug(this, "addLocalEntry(" + strEntry + ")");
		strEntry = strEntry.trim();
		LocalDirectoryEntry localEntry = (LocalDirectoryEntry)stringToEntry(strEntry, null, false);
		LocalDirectory localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
		if ( null == localDir ) {
		    Trace.traceError("Unable to find local directory service - fatal error");
		    return new Boolean(false).toString();
 		}
		localDir.addEntry(localEntry);
		return new Boolean(true).toString();
	}

	/**
	 * Deletes from service 2 the entry found by unique id within the lists that siteType selects.
	 * uniqueId must be non-null. An empty id returns "" without deleting; any non-empty id returns
	 * "true".
	 */
	public String deleteLocalEntry (String uniqueId, String entryName, String siteType) {
		uniqueId = uniqueId.trim();
        if ( uniqueId.length() == 0 )
        return "";
    	LocalDirectory localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
    	if (localDir != null){
    		localDir.deleteEntry((LocalDirectoryEntry)findDirectoryEntry(uniqueId, entryName, siteType, null));
        }
        return new Boolean(true).toString();
	}

	/**
	 * Saves a multi-site entry given in the label format. bEdit picks updateEntry over addEntry,
	 * and a non-empty strOrigMtgName becomes the name the entry is constructed with. Returns
	 * "true" whenever it completes, even when service 2 is missing.
	 */
	public String saveMultiSiteEntry(String strEntry, String strOrigMtgName, boolean bEdit) {
		Trace.traceDebug(this, "saveMultiSiteEntry(" + strEntry + ", "  + strOrigMtgName + ", " + bEdit + ")");
		strEntry = strEntry.trim();
		if( strOrigMtgName != null )
			strOrigMtgName = strOrigMtgName.trim();
		LocalDirectoryEntry multiSiteEntry = (LocalDirectoryEntry)stringToEntry(strEntry, strOrigMtgName, true);
		LocalDirectory localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
    	if (localDir != null) {
			Trace.traceDebug(this, "saveMultiSiteEntry(): multiSiteEntry = " + multiSiteEntry);
    		if (!bEdit) {
    			localDir.addEntry(multiSiteEntry);
            } else {
    			localDir.updateEntry(multiSiteEntry);
            }
    	}
		return new Boolean(true).toString();
	}
    
	
	/**
	 * Finds the entry by unique id, or by the trimmed name, within the lists that entryType
	 * selects, then dials it. Returns "false" when no entry matches or the account code fails
	 * validation. A non-empty call type is passed to dialItem with 2 as the third argument;
	 * otherwise 1 is passed.
	 */
	public String dialEntry(String uniqueId, String strname, String entryType, String callType, boolean bAccountNumberRequired, String accountnumber)
	{
		strname = strname.trim();
		DirectoryEntry dirEntry = findDirectoryEntry(uniqueId, strname, entryType, null);
		if (null == dirEntry )
			return new Boolean(false).toString();
		if ( null != accountnumber && !accountnumber.equals("")) {
			// A supplied account number is stored only when the configured dialaccountnumber is
			// empty, so an existing value is kept.
			String currentaccountnumber = ConfigurationManager.getInstance().getConfigVar("dialaccountnumber");
			if ( currentaccountnumber.equals(""))
				ConfigurationManager.getInstance().setConfigVar("dialaccountnumber", accountnumber, true);
		}
		boolean bAccountValid = true;
		// Validation runs only when an account number is required, and is skipped for the
		// "sip_speakerphone" call type.
		if ( true == bAccountNumberRequired){
			if(callType!=null && callType.equals("sip_speakerphone"))
			    bAccountValid = true;
			else
			    bAccountValid = AccountCodeValidator.getInstance().validateAccountCodeWeb();
			Trace.traceDebug(this, "dialEntry() : AccountCodeValidator returned : " + bAccountValid);
		}
		if ( true == bAccountValid)
		{
		    if (callType != null && callType.length() > 0 )
		        DirectoryDialing.getInstance().dialItem(dirEntry, 1, 2, callType);
		    else
		        DirectoryDialing.getInstance().dialItem(dirEntry, 1, 1, callType);
			return new Boolean(true).toString();
		}
		return new Boolean(false).toString();
	}
	
	
	public boolean mpDialEntry(String[] names)
	{
        return false;
    }
	
	/**
	 * SpeedData.getInstance() is called only for its side effect and its result is dropped. The
	 * speed comes from the static getMaxMeetingSpeed and is returned as decimal text.
	 */
	public String getMultiSiteMaxSpeed(int nSites, int nIP, int nVoice) {
		SpeedData.getInstance();
        return new Integer(SpeedData.getMaxMeetingSpeed(nSites, nIP, nVoice)).toString();
	}

	/**
	 * Looks up one entry, with siteType choosing the list. Type 2 reads service 2's local entries,
	 * and 1, 3 and 5 to 9 ask service 1 with that type. Any other number reads all directory
	 * entries, and an empty or null siteType reads nothing, so the lookup fails. A non-empty
	 * uniqueId is matched exactly. Otherwise entryName is matched and, when preferredNumber is
	 * given, the entry must also match it by IP address or by a normalized ISDN, phone or mobile
	 * number.
	 */
	private DirectoryEntry findDirectoryEntry(String uniqueId, String entryName, String siteType, String preferredNumber) {
        int type = -1;
        String number = null;
        boolean bFound = false;
        DirectoryEntry entry = null;
        DirectoryService ds = null;
        PVector addrBookVector = null;
        
        if ( null != siteType  && siteType.length() > 0){
            type = Math.atoi(siteType);
    		switch (type)
    		{
    			case 2:
    		       	ds= DirectoryServiceManager.getInstance().getService(2);
    	    		if (ds !=null)
    				    addrBookVector = ((LocalDirectory)ds).getAllLocalDirectoryEntries(0, null);
    				break;
    			case 1:
    			case 3:
    			case 5:
    			case 6:
                case 7:
    			case 8:
				case 9:
    		       	ds= DirectoryServiceManager.getInstance().getService(1);
    	    		if (ds !=null)
    				    addrBookVector = ((GlobalDirectory)ds).getAllGlobalDirectoryEntries(type, 0, null);
    				break;
                default:
					addrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
			}
        }

        // The unique id takes priority: when it is given, entryName and preferredNumber are not
        // consulted.
        if (null != uniqueId && uniqueId.length() > 0 ) { 
            if (null != addrBookVector) {
                for(int i=0; i< addrBookVector.size(); i++) {
                    entry = (DirectoryEntry) addrBookVector.elementAt(i);
                    if (entry !=null && entry.getUniqueID().equals(uniqueId) ){
                        bFound =true;
                        break;					   							   	
                    }
                }
            }
        } else if (null != addrBookVector) {
            for(int i=0; i< addrBookVector.size(); i++) {
                entry = (DirectoryEntry) addrBookVector.elementAt(i);
                // entryName must be non-null on this path. When no preferredNumber is given, the
                // first entry with that name is returned.
                if (entryName.equals(entry.getName())) {
                    if (null != preferredNumber && preferredNumber.length() > 0 ) {
                        if (entry.getIPAddress().equals(preferredNumber)) {
                            bFound = true;
                            break;
                        } 
                        number = null;
                        // Each number is normalized from country code, area code and number, with
                        // a null first argument, before it is compared; ISDN uses number A only.
                        // The first matching entry is returned, so a preferredNumber equal to an
                        // entry's normalized mobile number finds that entry even when its IP and
                        // ISDN numbers differ.
                        NumberNormalizationClass normalizationClassInstance =
                            NumberNormalizationClass.getInstance();
                        number =
                            normalizationClassInstance.normalizeNumberToCall(null, entry.getISDNCountryCode(),
                                entry.getISDNAreaCode(), entry.getISDNNumberA());
                        if (number.equals(preferredNumber)) {
                            bFound = true;
                            break;
                        }
                        number =
                            normalizationClassInstance.normalizeNumberToCall(null, entry.getPhoneCountryCode(),
                                entry.getPhoneAreaCode(), entry.getPhoneNumber());
                        if (number.equals(preferredNumber)) {
                            bFound = true;
                            break;
                        }
                        number =
                            normalizationClassInstance.normalizeNumberToCall(null, entry.getMobileCountryCode(),
                                entry.getMobileAreaCode(), entry.getMobileNumber());
                        if (number.equals(preferredNumber)) {
                            bFound = true;
                            break;
                        }
                    } else {
                        bFound =true;
                        break;					   							   	
                    }
                }
            }
        }
		// entry keeps the last element examined, so whether this trace fires depends on that
		// element: a search over non-null entries that matches none is not traced.
		if (null == entry) {
			Trace.traceError(this, "findDirectoryEntry() : Requested addrbook entry " + entryName + " was not found");
		}
		if (bFound) {//We have found the record
			return entry;
		} else {
			return null;
		}
	}

	/**
	 * Returns "raw|translated^!" per category, with a trailing separator. Only ALL, CONTACTS and
	 * RALLAVEX_TEST are translated, and which of those apply depends on the screen. whichScreen
	 * must be non-null when bForSpecificScreen is set. EDIT_CAT1 is never listed.
	 */
	public String getCategoryList (String whichScreen,boolean bForSpecificScreen) {
        String strCategoryList = "";
		ListSource currentList = GroupHandler.getInstance().getCategoryList();
		if( null != currentList ) {
			for (int i=0; i < currentList.getDataCount(); i++){
			    // Translation mode is set to false before every getData, so the raw name is read,
			    // and switched to true only on branches that translate; each pass therefore starts
			    // untranslated.
			    currentList.translatedText(false);
			    String categoryItem = (String) currentList.getData(i);
                if (bForSpecificScreen) {
                    // For the entry add screen, ALL, the four group names from GroupHandler and
                    // EDIT_CAT1 are left out, and only CONTACTS and RALLAVEX_TEST are translated.
                    if (  (whichScreen.equals("entryaddscreen") &&
                           !categoryItem.equalsIgnoreCase( "ALL" ) &&
                           !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getGDSGroupName() ) &&
                           !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getNortelGroupName() ) &&
                           !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getMicrosoftLCSGroupName() ) &&
                           !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getTMSGroupName() ) &&
                           !categoryItem.equalsIgnoreCase( "EDIT_CAT1" ))  ) {
                        String transItem;
                        if (categoryItem.equalsIgnoreCase("RALLAVEX_TEST") ||
                            categoryItem.equalsIgnoreCase("CONTACTS")) {
                            currentList.translatedText(true);
                            transItem = LanguageBuilder.translateChoice("group", categoryItem);
                            transItem = LanguageBuilder.getAsciiString(transItem);
                        } else
                            transItem = categoryItem;
                        strCategoryList += categoryItem + OUTER_DELIM + transItem + ENTRY_SEPARATOR;
                    }
                    // Not chained to the test above, but the screen names differ, so at most one
                    // branch adds a given category. The multi-site add screen lists everything
                    // except EDIT_CAT1 and translates all three fixed names.
                    if ( whichScreen.equals("multisiteentryaddscreen") ){
                        if (!categoryItem.equalsIgnoreCase( "EDIT_CAT1" ) ) {
                            String transItem;
                            if (categoryItem.equalsIgnoreCase( "ALL" ) ||
                                categoryItem.equalsIgnoreCase("CONTACTS") ||
                                categoryItem.equalsIgnoreCase("RALLAVEX_TEST")) {
                                    currentList.translatedText(true);
                                    transItem = LanguageBuilder.translateChoice("group", categoryItem);
                                    transItem = LanguageBuilder.getAsciiString(transItem);
                            } else
                                transItem = categoryItem;
                            strCategoryList += categoryItem + OUTER_DELIM + transItem + ENTRY_SEPARATOR;
                        }
                    }else if( whichScreen.equals("editcategoryscreen")  &&                                  
                        !categoryItem.equalsIgnoreCase( "ALL" ) &&
                        !categoryItem.equalsIgnoreCase("CONTACTS") &&
                        !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getGDSGroupName() ) &&
                        !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getNortelGroupName() ) &&
                        !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getMicrosoftLCSGroupName() ) &&
                        !categoryItem.equalsIgnoreCase( GroupHandler.getInstance().getTMSGroupName() ) &&
                        !categoryItem.equalsIgnoreCase( "EDIT_CAT1" ) ){
                            // Reached for the category edit screen, which drops CONTACTS as well
                            // as the names the add screen drops; only RALLAVEX_TEST is translated.
                            // Any other screen name adds nothing, so the list comes back empty.
                            String transItem;
                            if (categoryItem.equalsIgnoreCase("RALLAVEX_TEST")) {
                                    currentList.translatedText(true);
                                    transItem = LanguageBuilder.translateChoice("group", categoryItem);
                                    transItem = LanguageBuilder.getAsciiString(transItem);
                            } else
                                transItem = categoryItem;
                        strCategoryList += categoryItem + OUTER_DELIM + transItem + ENTRY_SEPARATOR;
                    }
                }else if (!categoryItem.equalsIgnoreCase( "EDIT_CAT1" )) {
                    // Without a specific screen, every category except EDIT_CAT1 is listed. An
                    // untranslated category appears twice, as in "Work|Work^!".
                    String transItem;
                    if (categoryItem.equalsIgnoreCase( "ALL" ) ||
                        categoryItem.equalsIgnoreCase("CONTACTS") ||
                        categoryItem.equalsIgnoreCase("RALLAVEX_TEST")) {
                            currentList.translatedText(true);
                            transItem = LanguageBuilder.translateChoice("group", categoryItem);
                            transItem = LanguageBuilder.getAsciiString(transItem);
                    } else
                        transItem = categoryItem;
                    strCategoryList += categoryItem + OUTER_DELIM + transItem + ENTRY_SEPARATOR;
                }
	        }
		}
		return strCategoryList;	
	}
	
	/**
	 * Returns "false" when GroupHandler reports a duplicate, with 2 as the first argument.
	 * Otherwise it adds the category and returns "true".
	 */
	public String addCategory( String strCategory ){
		if (GroupHandler.getInstance().isDuplicateCategory(2, strCategory))
			return new Boolean(false).toString();
		else{
			GroupHandler.getInstance().addLocalGroupSubGroups(strCategory, true, true);
			return new Boolean(true).toString();
		} 
	}
	
	/**
	 * Returns "true" after deleting, or "PROMPT" without deleting when entries use the category.
	 * Calling again with bConfirmed set deletes the category anyway.
	 */
	public String deleteCategory( String strCategory, boolean bConfirmed ){
		String strRet;
// if the category is used AND we have not been confirmed, send prompt response
		if( bConfirmed || !DirectoryServiceManager.getInstance().isCategoryUsed( strCategory ) ){
			GroupHandler.getInstance().deleteCategory(2,strCategory, true);
			// The directory entry list is updated only after the category has been removed.
			DirectoryServiceManager.getInstance().updateDirectoryEntryList();
			strRet = new Boolean(true).toString();
		}
		else
			strRet = "PROMPT";		
		return strRet;
	}
	
	
	/**
	 * Answers "True" or "False", capitalized unlike the Boolean text the other commands return.
	 * Only a MessageException gives "False"; any other exception reaches the caller.
	 */
	public String downloadDirectory( String strUsername, String strPassword){
	    try {
	        DirectoryServiceManager.getInstance().downLoadAddressBook(strUsername, strPassword, null);
	        return "True";
	    } catch (MessageException me) {
	        return "False";
	    }
	}
	
	/**
	 * Returns the permitted count as decimal text. The same limit bounds the site loops in
	 * createEntryString, stringToEntry and stringToLocalEntry.
	 */
	public String getMaxNumEntryPermitted(){
		return new Integer(DirectoryDialing.getInstance().getMaxNumEntryPermitted()).toString();
	}
	
	/**
	 * Writes the local directory to directory.csv under the web data path: three header lines,
	 * then one row per entry. The import/export status is set to 1 on entry and reset to 0 only
	 * when an exception is caught. Returns "True" even after a traced exception.
	 */
	public String importDirectoryAsCSV(){
        FileOutputStream tempFileOutputStream = null;
        PrintStream tempOutputStream = null;
	    try{
            DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(1);
	    	
            String filePath = SystemPath.getWebDataPath("directory.csv");
            File file = new File(filePath);
            // An existing file is deleted first. The stream below also opens with append false, so
            // no earlier content survives.
            if (file.exists() == true)
	        {
		        Trace.traceDebug(this, "importDirectoryAsCSV(): file exists.  Lets delete it and create a new one");
		        file.delete();
	        }
            int i = 0;
	    	int cnt = 0;
            String entryData = null;
	    	
            tempFileOutputStream = new FileOutputStream(filePath, false);
            // Autoflush is on, so each println reaches the file at once.
            tempOutputStream = new PrintStream(tempFileOutputStream, true);
            
            // The column row ends in its own newline, so a blank line follows it: the file starts
            // with the three header lines that generateABKFilesFromCSVFile skips on import.
            String strColumnData = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,AA,AB,AC,AD,AE,AF,AG,AH,AI,AJ,AK,AL,AM,AN,AO,AP,AQ,AR,AS,AT,AU,AV,AW,AX,AY,AZ,BA,BB,BC,BD,BE,BF,BG,BH,BI,BJ,BK,BL,BM,BN,BO,BP,BQ,BR,BS,BT,BU,BV,BW,BX,BY,BZ,CA,CB\n";

			// The header names 79 columns, each followed by a comma. There are 21 fixed columns
			// from File Name to Meeting Speed, then nine groups of site name, call type, preferred
			// number and site type numbered 1 to 9, then nine pairs of site unique id and server
			// address, then four trailing columns. Every row below fills the same 79.
			String strHeaderData = "File Name,Entry Name,ISDN Country Code,ISDN Area Code,ISDN NumberA,ISDN NumberB,SIP Address,SIP Speed,IP Address,IP Extension,IP Speed,Phone Country Code,Phone Area Code,Phone Number,Mobile Country Code,Mobile Area Code,Mobile Number,Email,Category,Meeting Name,Meeting Speed," ;
            for (i = 0; i < 9; i++)
			{
				cnt++;
				strHeaderData +=  "Site Name " + cnt + "," + "Call Type " + cnt + "," + "Pref Number " + cnt + "," +
								  "Site Type " + cnt + "," ;

			}
			i = 0;
	    	cnt = 0;
			// Kept as a separate second pass so all nine unique id and server address pairs come
			// after the last four-column site group, matching the row order below.
			for (i = 0; i < 9; i++)
			{
				cnt++;
				strHeaderData +=  "Site Unique Id " + cnt + "," + "Site Server Address " + cnt + "," ;

			}
	        strHeaderData += "Unique Id" + "," + "Entry Type" + "," + "Language Id" + "," + "Display Name" + "," ;
            
			tempOutputStream.println(strColumnData);
			tempOutputStream.println(strHeaderData);

        
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
			// Rows come only from service 2, and only when it reports service type 2; otherwise
			// the file holds the header lines alone.
			if (ds != null && ds.getServiceType() == 2){
				DirectoryEntry de = null;
				PVector entries = (PVector)((LocalDirectory)ds).getLocalList();
				if ( entries != null ) {
					String displayName = null;
					String uniqueId = null;
					String languageId = null;
					String meetingSiteName = null;
		            String meetingSitePreferredCallType = null;
		            String meetingSitePreferredNumber = null;
					String meetingSiteUniqueId = null;
					String meetingSiteServerAddress = null;		        	
					int meetingSiteType = -1;

					for (int j = 0; j < entries.size(); j++){
						String name = ((LocalDirectoryEntry)entries.get(j)).getName();
						uniqueId = ((LocalDirectoryEntry)entries.get(j)).getUniqueID();
						// Each listed entry is fetched again by name and unique id, and an entry
						// that this lookup does not find is left out of the file.
						de = DirectoryServiceManager.getInstance().getLocalEntry(name, uniqueId);
						if (de != null)
						{
							// File name and entry name are quoted; number and address fields are
							// not. Every getter used with length() must return non-null, or the
							// exception stops the export after the rows already written.
							entryData = "\"" + ((LocalDirectoryEntry)de).getFileName() + "\"" + "," +
										"\"" + de.getName() + "\"" + "," ;
							// A single-site row fills the 17 columns from ISDN Country Code to
							// Category, using "---" for empty values; among these, only the
							// category is quoted.
							if (!de.isMultiSiteEntry())
							{
								entryData +=
										(de.getISDNCountryCode().length() > 0 ? de.getISDNCountryCode() : "---") + "," +
										(de.getISDNAreaCode().length() > 0 ? de.getISDNAreaCode() : "---") + "," +
										(de.getISDNNumberA().length() > 0 ? de.getISDNNumberA() : "---") + "," +
										(de.getISDNNumberB().length() > 0 ? de.getISDNNumberB() : "---") + "," +
										(de.getSIPAddress(0).length() > 0 ? de.getSIPAddress(0) : "---") + "," +
										(de.getSIPSpeed(0).length() > 0 ? de.getSIPSpeed(0) : "---") + "," +
										(de.getIPAddress().length() > 0 ?  de.getIPAddress() : "---") + "," +
										(de.getIPExtension(0).length() > 0 ?  de.getIPExtension(0) : "---") + "," +
										(de.getIPSpeed().length() > 0 ? de.getIPSpeed() : "---") + "," +
										(de.getPhoneCountryCode().length() > 0 ? de.getPhoneCountryCode(): "---") + "," +
										(de.getPhoneAreaCode().length() > 0 ? de.getPhoneAreaCode() : "---") + "," + 
										(de.getPhoneNumber().length() > 0 ? de.getPhoneNumber() : "---") + "," +
										(de.getMobileCountryCode().length() > 0 ? de.getMobileCountryCode() : "---") + "," +
										(de.getMobileAreaCode().length() > 0 ? de.getMobileAreaCode() : "---") + "," +
										(de.getMobileNumber().length() > 0 ? de.getMobileNumber() : "---") + "," +
										(de.getEmail().length() > 0 ? de.getEmail() : "---") + "," +
										(de.getCategory().length() > 0 ? "\"" + de.getCategory() + "\"" : "---") + "," ;

								i =0;
								// The 56 placeholders cover meeting name and speed, the 36 site
								// columns and the 18 site id and address columns: 2 + 9 × 4 + 9 ×
								// 2 = 56.
								for (i = 0; i<56; i++){
									entryData += "---" + "," ;
								}

							}
							else
							{

								i =0;
								// The 16 placeholders cover ISDN Country Code to Email. The
								// category column is then always written as CONTACTS, whatever the
								// entry stores.
								for (i = 0; i<16; i++){
									entryData += "---" + "," ;
								}
								//category 
								entryData += "CONTACTS" + ",";
								entryData += 
										(((LocalMultiSiteDirectoryEntry) de).getMeetingName().length() > 0 ? "\"" + 
										((LocalMultiSiteDirectoryEntry) de).getMeetingName() + "\"" : "---") + "," +
										(((LocalMultiSiteDirectoryEntry)de).getMeetingSpeed().length() > 0 ? ((LocalMultiSiteDirectoryEntry) de).getMeetingSpeed() : "---") + "," ;  
								i = 0;
								// A site type of 0 or below becomes "---", as do null or empty
								// site strings; site names are quoted.
								for (i=0; i<9;i++)
								{
									meetingSiteName = de.getMeetingSitesName(i);
									meetingSitePreferredCallType = de.getMeetingSitePreferredCallType(i);
									meetingSitePreferredNumber   = de.getMeetingSitePreferredNumber(i);
									meetingSiteType              = de.getMeetingSiteType(i);
									
									entryData +=
										(meetingSiteName != null && meetingSiteName.length() > 0 ? 
												"\"" + meetingSiteName + "\"" : "---") + "," +
										(meetingSitePreferredCallType != null && meetingSitePreferredCallType.length() > 0 ? 
												meetingSitePreferredCallType : "---") + "," + 
										(meetingSitePreferredNumber != null && meetingSitePreferredNumber.length() > 0 ? 
												meetingSitePreferredNumber : "---") + "," + 
										(meetingSiteType > 0 ? String.valueOf(meetingSiteType) : "---") + "," ;
								}
								i = 0;
							   
             					meetingSiteUniqueId     	 = null;
								meetingSiteServerAddress     = null;	
								for (i=0; i<9;i++) 
								{
									meetingSiteUniqueId     		= de.getMeetingSitesUniqueId(i);
									meetingSiteServerAddress     	= de.getMeetingSitesServerAddress(i);
									
									entryData +=
										(meetingSiteUniqueId != null && meetingSiteUniqueId.length() > 0 ? 
												meetingSiteUniqueId : "---") + "," +
										(meetingSiteServerAddress != null && meetingSiteServerAddress.length() > 0 ? 
												meetingSiteServerAddress : "---") + "," ;
								}
							}
							// The display name is converted by
							// BigBadMama.convertNonAsciiToUnicodeForStorage before it is quoted.
							// Unique id, entry type and language id fill the other three trailing
							// columns.
							displayName = de.getDisplayName(true) ; 	
							displayName = BigBadMama.convertNonAsciiToUnicodeForStorage(displayName);		
							
							uniqueId = de.getUniqueID();

							languageId = de.getLanguageId();

							entryData += 
									(uniqueId.length() > 0 ? uniqueId : "---") + "," + 
									(de.getEntryType() > 0 ? String.valueOf(de.getEntryType()) : "---") + "," +
									(languageId != null  && languageId.length() > 0 ? languageId : "---") + "," +
									(displayName != null && displayName.length() > 0 ? 
										 "\"" + displayName + "\"" : "---") + "," ;

							tempOutputStream.println(entryData);
						}
					}
				}
		}
    	
	}
    	catch(Exception e)
    	{
			DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(0);
    		Trace.traceError(this, "importDirectoryAsCSV() : Exception while attempting to start creating new importexport file: " + e.toString());
    		e.printStackTrace();
    	}
    	finally
    	{
			// Closing the PrintStream also closes the FileOutputStream it wraps, so the file
			// stream is closed directly only when the PrintStream was never built.
			if (tempOutputStream != null) {
				tempOutputStream.close();
			} else if (tempFileOutputStream != null) {
				try {
					tempFileOutputStream.close();
				} catch (IOException ioe) {
					Trace.traceError(this, "importDirectoryAsCSV() : " + ioe.toString());
				}
			}
    	}
	    return "True";
	}
	
	/**
	 * Passes sPath to generateABKFilesFromCSVFile, then drops the page cache under this agent's
	 * monitor. It therefore waits for any listing in progress, and the next listing reloads the
	 * directory. Returns "True" whenever it completes.
	 */
	public String exportDirectoryAsABK(String sPath) {
        String filePath=null;

        DirectoryServiceManager.getInstance().generateABKFilesFromCSVFile(sPath);
        
	    synchronized (this) {
	        clearVector();
	    }
	    
        return "True";
    }

	
	/**
	 * A registration status of 1 maps to "up"; every other value maps to "down".
	 */
	public String getYahooDSState(){
		String strRet = "down";
		int nStatus = -1;

		nStatus = SystemSetting.getYahooDirectoryRegistrationStatus();
		if ( nStatus == 1 )
			strRet = "up";
		else
			strRet = "down";
		return strRet;
	}
	/**
	 * Same mapping as the getter above, applied to the other registration status.
	 */
	public String getMicrosoftLCSDSState(){
		String strRet = "down";
		int nStatus = -1;

		nStatus = SystemSetting.getMicrosoftLCSDirectoryRegistrationStatus();
		if ( nStatus == 1 )
			strRet = "up";
		else
			strRet = "down";
		return strRet;
	}

	
	/**
	 * Applies one change given in the positional format. Add and edit return the parse result
	 * joined with the entry's unique id and name, for example "true|" + id + "|Lab" after adding
	 * Lab. A parse failure, or a missing service 2 on add, returns a bare "false". Delete treats
	 * entryString as a unique id and returns only the boolean.
	 */
	public String updateEntry(int cmdType, String entryString) {

		String strReturn = "";
		boolean bRetValue = false;
		LocalDirectoryEntry localEntry = null;
		LocalDirectory localDir = null;
		switch( cmdType ) {
			case DIRECTORY_SINGLE_ADD_MODE:
			case DIRECTORY_MULTI_ADD_MODE:
				// Add mode takes both names from position 0 and creates the entry without an id,
				// but stringToLocalEntry still applies a unique id found at position 1 afterwards.
				localEntry = (LocalDirectoryEntry)stringToLocalEntry(entryString, false, true);
				if ( localEntry == null ) {
					return (new Boolean(false)).toString();
				}
				localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
		    	if ( localDir == null ) {
		    		Trace.traceError("Unable to find local directory service - fatal error");
		    		return (new Boolean(false)).toString();
		    	}
		    	bRetValue = localDir.addEntry(localEntry);

		    	return (new Boolean(bRetValue)).toString() + OUTER_DELIM + localEntry.getUniqueID() + OUTER_DELIM + localEntry.getName();
			case DIRECTORY_SINGLE_EDIT_MODE:
			case DIRECTORY_MULTI_EDIT_MODE:
		    	// Edit mode takes the original name from position 5 and creates the entry with the
		    	// id from position 1. It falls back to adding when entryExists() finds no match,
		    	// so editing a deleted entry recreates it.
		    	localEntry = (LocalDirectoryEntry)stringToLocalEntry(entryString, true, false);
		    	if ( localEntry == null ) {
		    		return (new Boolean(false)).toString();
		    	}
		    	localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
		    	// When service 2 is missing, nothing is saved and the reply starts with "false".
		    	if (localDir != null) {
		    		if (!DirectoryServiceManager.getInstance().entryExists(localEntry.getUniqueID(), localEntry.getName())) {
		    			bRetValue = localDir.addEntry(localEntry);
		            } else {
		    			bRetValue = localDir.updateEntry(localEntry);
		            }
		    	}
		    	return (new Boolean(bRetValue)).toString() + OUTER_DELIM + localEntry.getUniqueID() + OUTER_DELIM + localEntry.getName();
			case DIRECTORY_ENTRY_DELETE_MODE:
		    	//deleteLocal
		    	bRetValue = true;
		    	localDir = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
		    	if (localDir != null) {
		    		Trace.traceDebug(this, "AddrBookAgent.updateEntry(): deleting localdirectory for: " + entryString);
		    		// The id is looked up only in service 2's local list, through the two-argument
		    		// findDirectoryEntry.
		    		bRetValue = localDir.deleteEntry((LocalDirectoryEntry)findDirectoryEntry(entryString, Integer.toString(2)));
		    	} else {
		    		Trace.traceDebug(this, "AddrBookAgent.deleteLocalEntry(): localdirectory found ");
		    	}
				return (new Boolean(bRetValue)).toString();
			// Modes 0 and 6, and any other value, are traced and answered with "false".
			default:
				Trace.traceError(this, "getUpdate() : Unhandled command: " + cmdType);
				return (new Boolean(bRetValue)).toString();
		}
	}


	/**
	 * Finds an entry by exact unique id. siteType picks the list as in the four-argument overload,
	 * except that an empty or null siteType reads all directory entries instead of failing. An
	 * empty or null uniqueId returns null.
	 */
	private DirectoryEntry findDirectoryEntry(String uniqueId, String siteType) {
       int type = -1;
       boolean bFound = false;
       DirectoryEntry entry = null;
       DirectoryService ds = null;
       PVector addrBookVector = null;
       Trace.traceDebug(this, "AddrBookAgent.findDirectoryEntry() uniqueId: " + uniqueId + " " + " siteType: " + siteType);

	   if ( null != siteType  && siteType.length() > 0){
		   type = Math.atoi(siteType);

		   switch (type) {
			   case 2:
				   ds = DirectoryServiceManager.getInstance().getService(2);
				   if (ds !=null) {
				       addrBookVector = ((LocalDirectory)ds).getAllLocalDirectoryEntries(0, null);
				   }
				   break;

			   case 1:
		       case 3:
		       case 5:
		       case 6:
		       case 7:
		       case 8:
			   case 9:
		           ds= DirectoryServiceManager.getInstance().getService(1);
		           if (ds !=null) {
		               addrBookVector = ((GlobalDirectory)ds).getAllGlobalDirectoryEntries(type, 0, null);
		           }
		           break;

			   default:
				   addrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
		   }
	   } else {
		   addrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
	   }

       if (null != uniqueId && uniqueId.length() > 0 ) {
           if (null != addrBookVector) {
               for(int i=0; i< addrBookVector.size(); i++) {
                   entry = (DirectoryEntry) addrBookVector.elementAt(i);
                   if (entry !=null && entry.getUniqueID().equals(uniqueId) ) {
                       bFound =true;
                       break;
                   }
               }
           }
       }

       // As in the other overload, whether this trace fires depends on the last element examined.
       if (null == entry) {
           Trace.traceDebug(this, "findDirectoryEntry() : Requested addrbook entry " + uniqueId + " was not found");
       }
       if (bFound) {//We have found the record
           return entry;
       } else {
           return null;
       }
   }

	/**
	 * Parses the positional format written by entryToString into a local entry created through
	 * service 2. Returns null when there are fewer than 9 fields, fewer than 11 for multi-site or
	 * 27 for single-site, or when no entry could be created. Fields are trimmed, and "" or "~"
	 * counts as absent.
	 */
	public DirectoryEntry stringToLocalEntry(String entryString, boolean bUseOriginalName, boolean bNewEntry) {
		String[] strEntryParts = BigBadMama.split(entryString, OUTER_DELIM.charAt(0));
		int i = 0;
		boolean bIsMultiSite = false;
		LocalDirectoryEntry lde = null;
		
		// Site k occupies positions 11 + 6k to 16 + 6k: name, call type, preferred number, type,
		// unique id and server address.
		int startPosForMultipleEntries = 11;
		if (strEntryParts.length < 9)
			return null;
		
		/**
		Place all values into the newly created instance
		**/
		//The following params should be trimmed
		for (i=0; i<strEntryParts.length;i++)
			strEntryParts[i] = strEntryParts[i].trim();
		
		if (strEntryParts[8].equalsIgnoreCase("true"))
			bIsMultiSite = true;
		else
			bIsMultiSite = false;
		
		// The length needed depends on position 8, which is read first; a single-site string of 26
		// fields returns null.
		if (strEntryParts.length < (bIsMultiSite ? 11 : 27))
			return null;
		
		String name = null;;
		String originalName = null;
		
		// With bUseOriginalName and a real original name at position 5, a rename keeps both names.
		// For "Lab 2" at position 0 and "Lab" at position 5, name is "Lab 2" and originalName is
		// "Lab". Otherwise both come from position 0.
		if (bUseOriginalName && !strEntryParts[5].equals(NULL_VALUE)) {
		    name = strEntryParts[0].trim();
		    originalName = strEntryParts[5].trim();
		}else {
		    name        = strEntryParts[0];
            originalName= strEntryParts[0].trim();
		}

		DirectoryService ds = DirectoryServiceManager.getInstance().getService(2);
		// With a unique id present, a new entry is created from the name alone, while an edit
		// creates it from the original name and that id; without an id, the name alone is used. A
		// missing service 2 leaves lde null, and the method returns null.
		if (!strEntryParts[1].equals("") && !strEntryParts[1].equals(NULL_VALUE)) {
				if (ds != null) {
					if (bNewEntry)
						lde = ((LocalDirectory) ds).createLocalDirectoryEntry(name, null);
					else
						lde = ((LocalDirectory) ds).createLocalDirectoryEntry(originalName, strEntryParts[1]);
				}
		}else {
			if (ds != null)
				lde = ((LocalDirectory)ds).createLocalDirectoryEntry(name,null);
		}

		if (lde == null)
			return null;

		lde.setOriginalName(originalName);
		lde.setName(name);
		
		if (bIsMultiSite){
			// For a multi-site entry, position 0 is both the name and the meeting name.
			lde.setName(strEntryParts[0]);
			((LocalMultiSiteDirectoryEntry) lde).setMeetingName(strEntryParts[0]);
			
			// Meeting speed at position 10 and category at position 7 are set only when present,
			// so absent values keep what createLocalDirectoryEntry gave.
			if (!strEntryParts[10].equals("") && !strEntryParts[10].equals(NULL_VALUE))
				((LocalMultiSiteDirectoryEntry) lde).setMeetingSpeed(strEntryParts[10]);

			if (!strEntryParts[7].equals("") && !strEntryParts[7].equals(NULL_VALUE))
				lde.setCategory(strEntryParts[7]);
			
			int iMultipleEntry = i =0;
			MultiSiteEntryInfo multiSiteEntryInfo	= null;
						
			// Reads as many whole six-field sites as remain after position 11, up to
			// getMaxNumEntryPermitted(). With 29 fields, 18 remain and sites 0, 1 and 2 are read;
			// a partial group at the end is ignored. Each site gets a new MultiSiteEntryInfo even
			// when all its fields are absent.
			while ( (iMultipleEntry < DirectoryDialing.getInstance().getMaxNumEntryPermitted())  && ( ((iMultipleEntry + 1) * 6) <= (strEntryParts.length - startPosForMultipleEntries) ) ){
				multiSiteEntryInfo = new MultiSiteEntryInfo();
				//Site Name
				if ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) ].equals("") && ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSitesName(strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6)]);
				}
				
				//Site Call Type
				if ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 1 ].equals("") && ( !strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6) + 1 ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSitePreferredCallType(strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 1 ]);
				}

				//Site Pref Num
				if (!strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) +2 ].equals("") && ( !strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6 ) + 2 ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSitePreferredNumber(strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 2 ]);
				}
				
				//Site Type
				if ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) +3 ].equals("") && ( !strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6 ) +3 ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSiteType( Math.atoi( strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 3 ] ) );
				}
				
				//Site Unique Id
				if ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) +4 ].equals("") && ( !strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6 ) +4 ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSitesUniqueId(strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 4 ]);
				}
				
				//Site Server Address
				if ( !strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) +5 ].equals("") && ( !strEntryParts[startPosForMultipleEntries + (iMultipleEntry * 6 ) +5 ].equals(NULL_VALUE) ) ){
					multiSiteEntryInfo.setMeetingSitesServerAddress(strEntryParts[ startPosForMultipleEntries + (iMultipleEntry * 6) + 5 ]);
				}
				
				((LocalMultiSiteDirectoryEntry) lde).setLocalMultiSiteEntryInfoListValue(multiSiteEntryInfo);
				
				iMultipleEntry++;
			}

					
		}else{//Single site entry
			/**
			Place all values into the LocalEntryInfo part of the
			 directory entry.
			**/

			LocalEntryInfo localEntryInfo = null;
			localEntryInfo = ( (LocalSingleSiteDirectoryEntry)lde ).getLocalSingleSiteEntryInfo();
			
			if (localEntryInfo == null)
			{
				localEntryInfo = new LocalEntryInfo();
				((LocalSingleSiteDirectoryEntry)lde).setLocalSingleSiteEntryInfoValue( localEntryInfo );
			}
			
			// In a single-site entry an absent value clears the field: strings are set to null and
			// the line number to -1, so an edit can erase a stored value.
			if (!strEntryParts[9].equals("") && !strEntryParts[9].equals(NULL_VALUE))
					lde.setServerAddress(strEntryParts[9]);
			else if (strEntryParts[9].equals("") || strEntryParts[9].equals(NULL_VALUE))
					lde.setServerAddress(null);
			
			if (!strEntryParts[10].equals("") && !strEntryParts[10].equals(NULL_VALUE))
					lde.setLineNumber(Math.atoi(strEntryParts[10]));
 			else if (strEntryParts[10].equals("") || strEntryParts[10].equals(NULL_VALUE))
					lde.setLineNumber(-1);
				
			// Category is the exception: it is set only when present, so an absent category keeps
			// the entry's existing one.
			if (!strEntryParts[7].equals("") && !strEntryParts[7].equals(NULL_VALUE))
				 	lde.setCategory(strEntryParts[7]);
		
			if (!strEntryParts[11].equals("") && !strEntryParts[11].equals(NULL_VALUE))
				lde.setE164(strEntryParts[11]);
			else if (strEntryParts[11].equals("") || strEntryParts[11].equals(NULL_VALUE) )
				lde.setE164(null);
				
			if (!strEntryParts[12].equals("") && !strEntryParts[12].equals(NULL_VALUE))
				lde.setIPAddress(strEntryParts[12]);
			else if (strEntryParts[12].equals("") || strEntryParts[12].equals(NULL_VALUE) )
				lde.setIPAddress(null);
			
			if (!strEntryParts[13].equals("") && !strEntryParts[13].equals(NULL_VALUE))
				lde.setIPExtension(0,strEntryParts[13]);
			else if (strEntryParts[13].equals("") || strEntryParts[13].equals(NULL_VALUE) )
				lde.setIPExtension(0,null);
		  
			if (!strEntryParts[14].equals("") && !strEntryParts[14].equals(NULL_VALUE))
				lde.setIPSpeed(strEntryParts[14]);
			else if (strEntryParts[14].equals("") || strEntryParts[14].equals(NULL_VALUE) )
				lde.setIPSpeed(null);
			
			if (!strEntryParts[15].equals("") && !strEntryParts[15].equals(NULL_VALUE))
				lde.setISDNCountryCode(strEntryParts[15]);
			else if (strEntryParts[15].equals("") || strEntryParts[15].equals(NULL_VALUE) )
				lde.setISDNCountryCode(null);
			
			if (!strEntryParts[16].equals("") && !strEntryParts[16].equals(NULL_VALUE))
				lde.setISDNAreaCode(strEntryParts[16]);
			else if (strEntryParts[16].equals("") || strEntryParts[16].equals(NULL_VALUE) )
				lde.setISDNAreaCode(null);
						
		   if (!strEntryParts[17].equals("") && !strEntryParts[17].equals(NULL_VALUE))
			   lde.setISDNNumberA(strEntryParts[17]);
		   	else if (strEntryParts[17].equals("") || strEntryParts[17].equals(NULL_VALUE) )
				lde.setISDNNumberA(null);
			
			if (!strEntryParts[18].equals("") && !strEntryParts[18].equals(NULL_VALUE))
				lde.setISDNNumberB(strEntryParts[18]);
			else if (strEntryParts[18].equals("") || strEntryParts[18].equals(NULL_VALUE) )
				lde.setISDNNumberB(null);
			
			if (!strEntryParts[19].equals("") && !strEntryParts[19].equals(NULL_VALUE))
				lde.setISDNSpeed(strEntryParts[19]);
			else if (strEntryParts[19].equals("") || strEntryParts[19].equals(NULL_VALUE) )
				lde.setISDNSpeed(null);

			if (!strEntryParts[20].equals("") && !strEntryParts[20].equals(NULL_VALUE))
					lde.setPhoneCountryCode(strEntryParts[20]);
			else if (strEntryParts[20].equals("") || strEntryParts[20].equals(NULL_VALUE) )
				lde.setPhoneCountryCode(null);
			
			if (!strEntryParts[21].equals("") && !strEntryParts[21].equals(NULL_VALUE))
				lde.setPhoneAreaCode(strEntryParts[21]);
			else if (strEntryParts[21].equals("") || strEntryParts[21].equals(NULL_VALUE) )
				lde.setPhoneAreaCode(null);
				
			if (!strEntryParts[22].equals("") && !strEntryParts[22].equals(NULL_VALUE))
				lde.setPhoneNumber(strEntryParts[22]);
			else if (strEntryParts[22].equals("") || strEntryParts[22].equals(NULL_VALUE) )
				lde.setPhoneNumber(null);

			if (!strEntryParts[23].equals("") && !strEntryParts[23].equals(NULL_VALUE))
				lde.setMobileCountryCode(strEntryParts[23]);
			else if (strEntryParts[23].equals("") || strEntryParts[23].equals(NULL_VALUE) )
				lde.setMobileCountryCode(null);

			if (!strEntryParts[24].equals("") && !strEntryParts[24].equals(NULL_VALUE))
				lde.setMobileAreaCode(strEntryParts[24]);
			else if (strEntryParts[24].equals("") || strEntryParts[24].equals(NULL_VALUE) )
				lde.setMobileAreaCode(null);

			if (!strEntryParts[25].equals("") && !strEntryParts[25].equals(NULL_VALUE))
				lde.setMobileNumber(strEntryParts[25]);
			else if (strEntryParts[25].equals("") || strEntryParts[25].equals(NULL_VALUE) )
				lde.setMobileNumber(null);

			if (!strEntryParts[26].equals("") && !strEntryParts[26].equals(NULL_VALUE))
				lde.setEmail(strEntryParts[26]);
			else if (strEntryParts[26].equals("") || strEntryParts[26].equals(NULL_VALUE) )
				lde.setEmail(null);
		}
		
		
			// Unique id, entry type, language id, display name and presence apply to both kinds
			// and are set only when present; absent ones keep what creation gave.
			if (!strEntryParts[1].equals("") && !strEntryParts[1].equals(NULL_VALUE))
					lde.setUniqueID(strEntryParts[1]);

			if (!strEntryParts[2].equals("") && !strEntryParts[2].equals(NULL_VALUE))
					lde.setEntryType(Math.atoi(strEntryParts[2]));

			if (!strEntryParts[3].equals("") && !strEntryParts[3].equals(NULL_VALUE))
					lde.setLanguageId(strEntryParts[3]);

			if (!strEntryParts[4].equals("") && !strEntryParts[4].equals(NULL_VALUE))
					lde.setDisplayName(strEntryParts[4]);
			
			if (!strEntryParts[6].equals("") && !strEntryParts[6].equals(NULL_VALUE))
				lde.setPresence(strEntryParts[6]);				

		/**
		Pass the new instance of the entry back
		**/
		return lde;
	}
	
	/**
	 * Callers hold this agent's monitor. The vector itself is emptied before the reference is
	 * dropped, so any other holder of the same PVector also sees it empty.
	 */
	private void clearVector()
    {
        if (ms_pvAddrBookVector != null)
            ms_pvAddrBookVector.removeAllElements();

        ms_pvAddrBookVector = null;
    }

}
