/*
 * Turns the callbacks of an XML parser into directory entries and directory-service settings, in
 * one of three modes chosen by the search type given to the constructor. attribute() stores each
 * attribute in m_attributes, and startElement() reads those pairs to fill objects for that mode.
 * In a local search it fills single-site or multi-site entries. In an LDAP enterprise search it
 * builds new entries for each Entry element. In an H350 search it merges details into an entry
 * that already exists. endElement() finishes the work: in LDAP mode it hands the collected entries
 * to the server object for m_serverAddress and may refresh the entry list, and in local mode it
 * attaches the address info to a single-site entry. A separate test mode only notes whether a
 * multisitename element appears, which isSingleSite() reports.
 */
package rallavex.directory;

import com.microstar.xml.HandlerBase;

import java.util.Hashtable;

import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.GlobalDirectoryServer;
import rallavex.directory.global.LDAPEntryInfo;
import rallavex.directory.global.LDAPGlobalDirectory;
import rallavex.directory.global.LDAPGlobalDirectoryEntry;
import rallavex.directory.global.XMPPGlobalDirectoryEntry;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalEntryInfo;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.LocalSingleSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class is responsible for parsing the XML document.
 */
public class XmlLoader extends HandlerBase
{
   /**
    * Selects the branch that startElement() and endElement() take, by comparison with
    * LOCAL_DIRECTORY_SEARCH, LDAP_ENTERPRISE_DIRECTORY_SEARCH and H350_DIRECTORY_SEARCH. The
    * default -1 matches none of them. So a loader made with the one-argument constructor outside
    * test mode acts only on the Results element.
    */
   private int                      m_searchType = -1;
   /**
    * Only the value 1 is tested. In an LDAP enterprise search it sends elements to
    * addLDAPGroupNames() instead of parseLDAPEnterpriseEntry().
    */
   private int                      m_searchEvent = -1;
   /**
    * Read when the Results element closes: the directory entry list is refreshed only if
    * m_bDisplayUpdate is set and this value is neither 1 nor 2.
    */
   private int                      m_sourceType = -1;
   /**
    * Set only by the main constructor for type 1 with subType 4 or 10, and null otherwise. It is
    * given to every LDAPEntryInfo built from an Attr element. When an Entry closes, it is used to
    * look up the server object and to tag each collected entry.
    */
   private String                   m_serverAddress = null;
   /**
    * When true, startElement() only watches for a multisitename element and endElement() returns
    * at once, so no entry or service is touched.
    */
   private boolean                  m_singleMultiTest = false;

   /**
    * Starts true and is set false only in test mode, the first time a multisitename element
    * starts. Nothing sets it back to true within one loader.
    */
   private boolean                  m_bSingleSite = true;
   private boolean                  m_bDisplayUpdate = false;

   /**
    * Holds the name/value pairs stored by attribute() and read by every parse method. A later
    * value under the same name overwrites the earlier one. The table is cleared only when an LDAP
    * enterprise Entry ends. In the other modes, a key set on one element can therefore still be
    * read by a later element that looks it up.
    */
   private Hashtable                m_attributes;
   /**
    * The entry being filled, chosen by the constructor from type and subType. It is null in test
    * mode or when no case matches. In an LDAP enterprise search it is set to null once a non-empty
    * Entry's collected entries are handed on.
    */
   private DirectoryEntry           m_directoryEntry;
   /**
    * Created anew each time an address element starts in a local search. The ip, h323, sip, isdn,
    * phone, mobile, email, h350Info_0 and gdsInfo handlers write into it without a null check, so
    * an address element must have started before any of them.
    */
   private LocalEntryInfo           m_localEntryInfo = null;
   /**
    * Entries built from the Attr elements of the current LDAP Entry. Replaced by an empty list
    * when an Entry starts, and read into the server object when that Entry ends.
    */
   private PVector                  m_directoryEntries = null;

   /**
    * XMPP JID copied onto every LDAPEntryInfo that becomes an LDAP enterprise entry; null when the
    * eight-argument constructor is used.
    */
   private String                   m_xmppJID = null;

   /**
    * Attribute names read from an LDAP enterprise Attr element to set the entry name, display
    * name, unique id, email, phone and mobile values.
    */
   public static final String   LDAP_DN                                    = "dn";
   public static final String   LDAP_COMMON_NAME                           = "cn";
   public static final String   LDAP_DISPLAY_NAME                          = "displayName";
   public static final String   LDAP_SURNAME                               = "sn";
   public static final String   LDAP_GIVEN_NAME                            = "gn";
   public static final String   LDAP_MIDDLE_NAME                           = "middleName";
   public static final String   LDAP_MAIL                                  = "mail";
   public static final String   LDAP_TELEPHONE                             = "telephoneNumber";
   public static final String   LDAP_MOBILE                                = "mobile";

   /* Enterprise specific LDAP attributes */
   public static final String   LDAP_UID                                   = "uid";
   /**
    * Read only in addLDAPGroupNames(): the flag in DirectoryConstList decides whether this key or
    * LDAP_DN supplies the group value.
    */
   public static final String   LDAP_MEMBER_URL                            = "memberURL";
   public static final String   LDAP_COMM_URI                              = "commURI";

   /* H350 Specific values */
   public static final String   H350_COMM_UNIQUE_ID                        = "commUniqueId";
   /**
    * Read by parseH350Entry() and by the shared helpers addStaticH323Info(), addISDNInfo() and
    * addSIPInfo(). Those helpers also run for LDAP enterprise entries, so these keys fill such
    * entries too whenever they are present.
    */
   public static final String   H350_H323_IDENTITY_URL                     = "h323IdentityURL-ID";
   public static final String   H350_H323_IDENTITY_DIALED_DIGITS           = "h323IdentitydialedDigits";
   public static final String   H350_H323_IDENTITY_ID                      = "h323Identityh323-ID";
   public static final String   H350_H323_IDENTITY_TRANSPORT_ID            = "h323IdentitytransportID";
   public static final String   H350_H323_IDENTITY_PARTY_NUMBER            = "h323IdentitypartyNumber";
   public static final String   H350_H320_IDENTITY_CC                      = "h320IdentityCC";
   public static final String   H350_H320_IDENTITY_NDC                     = "h320IdentityNDC";
   public static final String   H350_H320_IDENTITY_NUMBER                  = "h320IdentitySN";
   public static final String   H350_H320_IDENTITY_EXTENSION               = "h320IdentityExtension";
   public static final String   H350_SIP_IDENTITY_SIPURI                   = "SIPIdentitySIPURI";
   public static final String   H350_XMPP_IDENTITY_URI                     = "XmppIdentityURI";


   /**
    * Read only in the H350 branch for sub entry type 4. There each present, non-empty value is
    * copied to the matched LDAPEntryInfo, and a missing one is written as an empty string.
    */
   public static final String   H350_COMM_OWNER                            = "commOwner";
   public static final String   H350_COMM_OWNER_SERVER_ADDRESS             = "commowner_server_address";
   public static final String   H350_COMM_OWNER_SERVER_PORT                = "commowner_server_port";
   public static final String   H350_COMM_OWNER_UNIQUE_ID                  = "commowner_uid";
   
   /**
    * Element and attribute names of the result document. Results carries result_code and
    * no_entries, and an Entry contains Attr elements. ATTRS and LABEL are joined with a slot
    * number, giving keys such as commuri_0attrs_3 and commuri_0_label.
    */
   public static final String   RESULTS                                    = "Results"; 
   public static final String   RESULT_CODE                                = "result_code";
   public static final String   NO_ENTRIES                                 = "no_entries";
   public static final String   ENTRY                                      = "Entry";
   public static final String   ENTRIES                                    = "Entries";
   public static final String   ATTR                                       = "Attr";
   public static final String   ATTRS                                      = "attrs_";
   public static final String   LABEL                                      = "_label";
   
   /**
    * Placed between the entry name and a non-empty commURI label, so a cn of Alice with label
    * Office becomes Alice - Office.
    */
   public static final String   NAME_SEPARATOR                             = " - ";

   /**
    * Values for m_searchType. Any other value gives no matching case in the switches of
    * startElement() and endElement().
    */
   public static final int      LOCAL_DIRECTORY_SEARCH                     = 0;
   public static final int      LDAP_ENTERPRISE_DIRECTORY_SEARCH           = 1;
   public static final int      H350_DIRECTORY_SEARCH                      = 2;

   private static final boolean DEBUG_OUTPUT                               = false;

   /**
    * Passing true builds a test-mode loader that only reports isSingleSite(). Passing false leaves
    * every field at its default, including m_searchType -1, so only the Results element is acted
    * on. The attribute table is created in both cases because attribute() writes to it on every
    * callback.
    */
   public XmlLoader( boolean singleMultiTest )
   {
      if( singleMultiTest == true )
      {
         m_directoryEntry = null;
         m_localEntryInfo = null;
         m_singleMultiTest = singleMultiTest;
         m_bSingleSite = true;
      }
            
      m_attributes = new Hashtable();
   }

   /**
    * Chooses the entry to fill from type and subType. Type 1 keeps de, cast to
    * LDAPGlobalDirectoryEntry, and the server address, but only for subType 4 or 10. Type 2 with
    * subType -1 treats de as a LocalDirectoryEntry with sub entry type 1000. Any other subType
    * gives de entry type 2 and casts it to a single-site entry (subType 1000, sub entry type 1000)
    * or else to a multi-site entry (sub entry type 1001). A cast throws ClassCastException when de
    * is of another class. Any other type leaves m_directoryEntry null.
    */
   public XmlLoader( DirectoryEntry de,
                     int type,
                     int subType,
                     String serverAddress,
                     int searchType,
                     int searchEvent,
                     int sourceType,
                     boolean displayUpdate,
                     String xmppJID )
   {
      m_directoryEntry = null;
      m_localEntryInfo = null;

      m_searchType = searchType;
      m_searchEvent = searchEvent;
      m_sourceType = sourceType;

      m_bDisplayUpdate = displayUpdate;

      m_xmppJID = xmppJID;

      switch( type )
      {
         case 1:
            if( subType == 4 || 
                subType == 10 )
            {
               if( de != null )
                  m_directoryEntry = (LDAPGlobalDirectoryEntry)de;

               m_localEntryInfo = null;
               m_serverAddress = serverAddress;
            }
            break;

         // Type 2 needs a non-null de, because every branch below calls a method on it.
         case 2:
            if( subType == -1 )
            {
               m_directoryEntry = (LocalDirectoryEntry)de;
               ((LocalDirectoryEntry)m_directoryEntry).setSubEntryType( 1000 );
            }
            else
            {
               de.setEntryType( 2 );
               if( subType == 1000 )
               {
                  m_directoryEntry = (LocalSingleSiteDirectoryEntry)de;
                  ((LocalSingleSiteDirectoryEntry)m_directoryEntry).setSubEntryType( 1000 );
               }
               else
               {
                  m_directoryEntry = (LocalMultiSiteDirectoryEntry)de;
                  ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setSubEntryType( 1001 );
               }
            }
            break;
      }

      m_attributes = new Hashtable();
   }

   /**
    * Same as the main constructor with no XMPP JID, so LDAP enterprise entries built by this
    * loader get a null JID.
    */
   public XmlLoader( DirectoryEntry de,
                     int type,
                     int subType,
                     String serverAddress,
                     int searchType,
                     int searchEvent,
                     int sourceType,
                     boolean displayUpdate )
   {
      this( de, type, subType, serverAddress, searchType, searchEvent, sourceType, displayUpdate, null );
   }

   /**
    * Meaningful only for a test-mode loader after parsing: true unless a multisitename element
    * started.
    */
   public boolean isSingleSite()
   {
      return m_bSingleSite;
   }

   /**
    * Stores each reported attribute by name for the following startElement() to read; isSpecified
    * is not used. Hashtable rejects null keys and values with a NullPointerException, so both must
    * be non-null.
    */
   public void attribute( String name, String value, boolean isSpecified )
   {
      m_attributes.put( name, value );
   }
   
   /**
    * Closing work depends on the search type: LDAP searches act on Entry and Results, local
    * searches act on address, and H350 searches do nothing. A test-mode loader returns at once.
    */
   public void endElement( String name )
   {
      if( m_singleMultiTest )
         return;
      
      switch( m_searchType )
      {
         case LDAP_ENTERPRISE_DIRECTORY_SEARCH:
            if( name.equals(ENTRY) )
            {
               // The attribute table is cleared whenever an Entry closes, whether or not it gave
               // entries, so no key from one Entry reaches the next.
               m_attributes.clear();

               // Service 4 is cast to LDAPGlobalDirectory. If the service or the server for
               // m_serverAddress is missing, the collected entries are not stored, and the next
               // Entry start replaces the list.
               DirectoryService ds = DirectoryServiceManager.getInstance().getService( 4 );              
               if( ds != null )
               {
                  GlobalDirectoryServer gds = ((LDAPGlobalDirectory)ds).getLDAPServer( m_serverAddress );
                  if( gds != null )
                  {  
                     // An Entry whose Attr elements produced no entry with a usable id leaves the
                     // list empty, and nothing is added.
                     if( m_directoryEntries != null && m_directoryEntries.size() > 0 )
                     {
                        GlobalDirectoryEntry gde = null;
                        // After this, m_directoryEntry no longer refers to the entry passed to the
                        // constructor.
                        m_directoryEntry = null;
                
                        for( int i = 0; i < m_directoryEntries.size(); i++ )
                        {
                           gde = (GlobalDirectoryEntry)m_directoryEntries.get(i);
                           if( gde != null )
                           {
                              // Every collected entry is tagged with the loader's server address
                              // before it is passed to addGlobalElement with second argument -1.
                              gde.setServerAddress( m_serverAddress );
                              gds.addGlobalElement( gde, -1 );
                           }
                        }
                     }
                  }
               }
            }
            else if( name.equals(RESULTS) )
            {
               // When Results closes, the entry list is refreshed at most once per Results
               // element. The refresh happens only for display updates whose source type is
               // neither 1 nor 2.
               if( m_bDisplayUpdate == true && 
                   m_sourceType != 1 &&
                   m_sourceType != 2 )
               {
                  DirectoryServiceManager.getInstance().updateDirectoryEntryList();
               }        
            }
            break;        
      
         case LOCAL_DIRECTORY_SEARCH:
            try
            {
               // m_localEntryInfo holds whatever the elements since the last address start wrote
               // into it. When address closes, it is handed to a single-site entry. Multi-site
               // entries, and local entries of any other class, do not receive it.
               if( name.equals( "address" ) )
               {
                  if( m_directoryEntry != null )
                  {
                     if( m_directoryEntry.isMultiSiteEntry() )
                     {
                        // multi-site entries are not stored here
                     }
                     else if( m_localEntryInfo != null )
                     {
                        if( m_directoryEntry instanceof LocalSingleSiteDirectoryEntry )
                        {
                           ((LocalSingleSiteDirectoryEntry)m_directoryEntry).setLocalSingleSiteEntryInfoValue( m_localEntryInfo );
                        }
                        else
                        {
                           System.out.println( "It is not single site."); 
                        }
                     }
                  }
               }
            }
            catch( Exception ex )
            {
               // Any exception while attaching is traced with this loader as its source, and
               // parsing goes on with the next element.
               Trace.traceError( this, "endElement() : caught an exception. " + ex.toString() );
            }
            break;

         case H350_DIRECTORY_SEARCH:
            break;
      }
   }

   /**
    * Runs on element starts in an LDAP enterprise search. An Entry start opens a new list. Each
    * Attr start turns the attributes gathered so far into up to four LDAPGlobalDirectoryEntry
    * objects, one for each commURI slot 0 to 3. An Attr must follow an Entry start, because
    * entries are added to the list that the start creates.
    */
   private void parseLDAPEnterpriseEntry( String name )
   {
      if( name != null )
      {
         String uid = null;
         String entryName = null;
         String displayName = null;

         if( name.equals(ENTRY) )
         {
            m_directoryEntries = new PVector();
         }
         else if( name.equals(ATTR) )
         {
            /* now we can process our attributes */
            if( (String)m_attributes.get( LDAP_DISPLAY_NAME ) != null && ((String)m_attributes.get( LDAP_DISPLAY_NAME )).length() > 0 )
               displayName = (String)m_attributes.get( LDAP_DISPLAY_NAME );

            /* now we process the entry name */
            if( (String)m_attributes.get( LDAP_COMMON_NAME ) != null && ((String)m_attributes.get( LDAP_COMMON_NAME )).length() > 0 )
               entryName = (String)m_attributes.get( LDAP_COMMON_NAME );

            // The entry name falls back from cn to gn, then sn, then middleName, taking the first
            // that is non-empty. For example, with cn empty, gn absent and sn Smith, the name is
            // Smith. If all four are empty the name stays null.
            if( entryName == null || entryName.length() == 0 )
            {
               if( (String)m_attributes.get( LDAP_GIVEN_NAME ) != null && ((String)m_attributes.get( LDAP_GIVEN_NAME )).length() > 0 )
                  entryName = (String)m_attributes.get( LDAP_GIVEN_NAME );

               /* no luck finding CN and GIVEN name, let's try using the surname... */
               if( entryName == null || entryName.length() == 0 )
               {
                  if( (String)m_attributes.get( LDAP_SURNAME ) != null && ((String)m_attributes.get( LDAP_SURNAME )).length() > 0 )
                  entryName = (String)m_attributes.get( LDAP_SURNAME );

                  /* ok since all of the above failed let's at least take the middle name... but that's stretching it */
                  if( (entryName == null || entryName.length() == 0) && (String)m_attributes.get( LDAP_MIDDLE_NAME ) != null && ((String)m_attributes.get( LDAP_MIDDLE_NAME )).length() > 0 )
                  entryName = (String)m_attributes.get( LDAP_MIDDLE_NAME );
               }
            }

            if( (String)m_attributes.get( LDAP_UID ) != null && ((String)m_attributes.get( LDAP_UID )).length() > 0 )
               uid = (String)m_attributes.get( LDAP_UID );

            // A slot becomes an entry when it has any commURI server, port, base DN, filter,
            // attribute or label value, or when no earlier slot has produced an entry yet.
            // bFirstOne turns false only after an entry is added. For example, with uid jdoe and
            // data only in slot 2, slot 0 yields a plain entry and slot 2 a second one, while
            // slots 1 and 3 are skipped.
            int i = 0;
            boolean bAdd = false;
            boolean bFirstOne = true;
            String randomId = null;
            String category = null;

            LDAPGlobalDirectoryEntry lde = null;
            LDAPEntryInfo ldapEntryInfo = null;
            // New entry and info objects are made for each slot, so values from one slot never
            // carry into the next. A pair that does not qualify is simply dropped.
            for( i = 0; i < 4; i++ )
            {
               bAdd = false;

               /* now we process all the fields into a combined dynamic array */
               lde = new LDAPGlobalDirectoryEntry( null, 4 );
               ldapEntryInfo = new LDAPEntryInfo( m_serverAddress );

               bAdd = setupLDAPEntryInfo( ldapEntryInfo, i );

               // Each of the 15 attribute positions for this slot is passed in order, with an
               // empty string when its key is missing or empty. Any non-empty value makes the slot
               // qualify.
               for( int j = 0; j < 15; j++ )
               {
                  if ( (String)m_attributes.get( "commuri_" + i + ATTRS + j ) != null && ((String)m_attributes.get( "commuri_" + i + ATTRS + j )).length() > 0 )
                  {
                     bAdd = true;
                     ldapEntryInfo.setCommURIAttributes( (String)m_attributes.get( "commuri_" + i + ATTRS + j ) );
                  }
                  else
                     ldapEntryInfo.setCommURIAttributes( "" );
               }

               if( (String)m_attributes.get( "commuri_" + i + LABEL ) != null && ((String)m_attributes.get( "commuri_" + i + LABEL )).length() > 0 )
               {
                  bAdd = true;
                  ldapEntryInfo.setCommURILabel( (String)m_attributes.get( "commuri_" + i + LABEL ) );
               }
               else
                  ldapEntryInfo.setCommURILabel( "" );
               
               // The shared email, phone and mobile values and the H323, ISDN and SIP fields are
               // copied into every qualifying slot. So all entries from one Attr carry the same
               // contact details and differ in their commURI data.
               if( ldapEntryInfo != null && (bAdd || bFirstOne) )
               {
                  if( (String)m_attributes.get( LDAP_MAIL ) != null && ((String)m_attributes.get( LDAP_MAIL )).length() > 0 )
                  {
                     ldapEntryInfo.setEmail( (String)m_attributes.get( LDAP_MAIL ) );                  
                  }
                  else
                     ldapEntryInfo.setEmail( "" );
                  
                  if( (String)m_attributes.get( LDAP_TELEPHONE ) != null && ((String)m_attributes.get( LDAP_TELEPHONE )).length() > 0 )
                  {
                     ldapEntryInfo.setPhoneNumber( (String)m_attributes.get( LDAP_TELEPHONE ) );
                  }
                  else
                     ldapEntryInfo.setPhoneNumber( "" );

                  if( (String)m_attributes.get( LDAP_MOBILE ) != null && ((String)m_attributes.get( LDAP_MOBILE )).length() > 0 )
                  {
                     ldapEntryInfo.setMobileNumber( (String)m_attributes.get( LDAP_MOBILE ) );
                  }
                  else
                     ldapEntryInfo.setMobileNumber( "" );

                  addStaticH323Info( (EntryInfo)ldapEntryInfo );
                  addISDNInfo( (EntryInfo)ldapEntryInfo);
                  addSIPInfo( (EntryInfo)ldapEntryInfo );

                  lde.setOriginalName( entryName );
                  // A non-empty label is appended to the name after NAME_SEPARATOR. The unlabelled
                  // name is kept separately through setOriginalName.
                  if( ldapEntryInfo.getCommURILabel() != null && ldapEntryInfo.getCommURILabel().length() > 0 )
                  {
                     lde.setName( entryName+NAME_SEPARATOR+ldapEntryInfo.getCommURILabel() );
                  }
                  else
                  {
                     lde.setName( entryName );
                  }

                  lde.setDisplayName( displayName );

                  // The id joins uid and the info's commURI unique id with the separator $?^, for
                  // example jdoe$?^abc. Without a commURI unique id it is the uid alone. If the id
                  // is null or empty, the slot is not added and bFirstOne stays true, so the next
                  // slot is still tried as a first one.
                  String id = null;
                  String commURIUniqueId = ldapEntryInfo.getCommURIUniqueId();
                  if( commURIUniqueId != null && commURIUniqueId.length() > 0 )
                  {
                     id = uid+"$?^"+commURIUniqueId;
                  }
                  else
                     id = uid;

                  if( id != null && id.length() > 0 )
                  {
                     lde.setUniqueID( id );
                     // The JID, info and category are set only on entries that are kept. The
                     // category comes from GroupHandler's getCurrentGroupStr() and is left unset
                     // when it is empty.
                     ldapEntryInfo.setXMPPJID( m_xmppJID );
                     lde.setLDAPEntryInfoValue( ldapEntryInfo );

                     category = GroupHandler.getInstance().getCurrentGroupStr();
                     if( category != null && category.length() > 0 )
                     {
                        lde.setCategory( category );
                     }
                     
                     m_directoryEntries.add( lde );
                     bFirstOne = false;
                  }
               }
            }
         }
      }
   }

   /**
    * Copies the four keys commuri_<index>_server_address, _server_port, _base_dn and _filter into
    * the info, writing an empty string for each one that is missing or empty. Returns true if at
    * least one was non-empty. For index 1 with only commuri_1_filter set, the filter is copied,
    * the other three become empty and the result is true. A null info returns false without
    * reading anything.
    */
   private boolean setupLDAPEntryInfo( EntryInfo ldapEntryInfo, int index )
   {
      boolean bAdd = false;
      int i = index;
      if( ldapEntryInfo != null )
      {
         if( (String)m_attributes.get( "commuri_" + i + "_server_address" ) != null && ((String)m_attributes.get( "commuri_" + i + "_server_address" )).length() > 0 )
         {
            bAdd = true;

            String serverAddress = (String)m_attributes.get( "commuri_" + i + "_server_address" );
            ldapEntryInfo.setGlobalServerAddress( serverAddress );
         }
         else
            ldapEntryInfo.setGlobalServerAddress( "" );

         if( (String)m_attributes.get( "commuri_" + i + "_server_port" ) != null && ((String)m_attributes.get( "commuri_" + i + "_server_port" )).length() > 0 )
         {
            bAdd = true;
            ldapEntryInfo.setCommURIServerPort( (String)m_attributes.get( "commuri_" + i + "_server_port" ) );
         }
         else
            ldapEntryInfo.setCommURIServerPort( "" );

         if( (String)m_attributes.get( "commuri_" + i + "_base_dn" ) != null && ((String)m_attributes.get( "commuri_" + i + "_base_dn" )).length() > 0 )
         {
            bAdd = true;
            ldapEntryInfo.setCommURIBaseDN( (String)m_attributes.get( "commuri_" + i + "_base_dn" ) );
         }
         else
            ldapEntryInfo.setCommURIBaseDN( "" );

         if( (String)m_attributes.get( "commuri_" + i + "_filter" ) != null && ((String)m_attributes.get( "commuri_" + i + "_filter" )).length() > 0 )
         {
            bAdd = true;
            ldapEntryInfo.setCommURIFilter( (String)m_attributes.get( "commuri_" + i + "_filter" ) );
         }
         else
            ldapEntryInfo.setCommURIFilter( "" );
      }

      return bAdd;
   }

   /**
    * Merges H350 details from each Attr element into the entry given to the constructor; no new
    * entries are created. Sub entry type 4 picks an LDAPEntryInfo from the entry's list by
    * commUniqueId, type 10 uses the XMPP entry's info, and any other value treats the entry as
    * single-site. m_directoryEntry must be non-null here.
    */
   private void parseH350Entry( String name )
   {                  
      if( name != null )
      {
         if( name.equals(ENTRY) )
         {
            // nothing to do at the start of an entry
         }
         else if( name.equals(ATTR) )
         {
            EntryInfo entryInfo = null;

            // Owner fields and the XMPP URI are written only for sub entry type 4, and only when a
            // matching info is found. Without a match entryInfo stays null, so the shared fields
            // below are skipped as well.
            if( m_directoryEntry.getSubEntryType() == 4 )
            {
               entryInfo = findEntryInfoObject( (String)m_attributes.get( H350_COMM_UNIQUE_ID ), (String)m_attributes.get( H350_COMM_OWNER_SERVER_ADDRESS ) );
               // A match marks the whole entry as having H350 data. Fields that are missing or
               // empty in the Attr are then written as empty strings, which replaces any earlier
               // values.
               if( entryInfo != null )
               {
                  ((LDAPGlobalDirectoryEntry)m_directoryEntry).setH350DataAvailable( true );

                  if( (String)m_attributes.get( H350_COMM_UNIQUE_ID ) != null && ((String)m_attributes.get( H350_COMM_UNIQUE_ID )).length() > 0 )
                  {
                     ((LDAPEntryInfo)entryInfo).setGlobalDeviceUniqueId( (String)m_attributes.get( H350_COMM_UNIQUE_ID ) );
                  }
                  else
                     ((LDAPEntryInfo)entryInfo).setGlobalDeviceUniqueId( "" );

                  if( (String)m_attributes.get( H350_COMM_OWNER_SERVER_ADDRESS ) != null && ((String)m_attributes.get( H350_COMM_OWNER_SERVER_ADDRESS )).length() > 0 )
                  {
                     ((LDAPEntryInfo)entryInfo).setH350OwnerServerAddress( (String)m_attributes.get( H350_COMM_OWNER_SERVER_ADDRESS ) );
                  }
                  else
                     ((LDAPEntryInfo)entryInfo).setH350OwnerServerAddress( "" );

                  if( (String)m_attributes.get( H350_COMM_OWNER_SERVER_PORT ) != null && ((String)m_attributes.get( H350_COMM_OWNER_SERVER_PORT )).length() > 0 )
                  {
                     ((LDAPEntryInfo)entryInfo).setH350OwnerServerPort( (String)m_attributes.get( H350_COMM_OWNER_SERVER_PORT ) );
                  }
                  else
                     ((LDAPEntryInfo)entryInfo).setH350OwnerServerPort( "" );

                  if( (String)m_attributes.get( H350_COMM_OWNER_UNIQUE_ID ) != null && ((String)m_attributes.get( H350_COMM_OWNER_UNIQUE_ID )).length() > 0 )
                  {
                     ((LDAPEntryInfo)entryInfo).setH350OwnerUniqueId( (String)m_attributes.get( H350_COMM_OWNER_UNIQUE_ID ) );
                  }
                  else
                     ((LDAPEntryInfo)entryInfo).setH350OwnerUniqueId( "" );

                  if( (String)m_attributes.get( H350_XMPP_IDENTITY_URI ) != null && ((String)m_attributes.get( H350_XMPP_IDENTITY_URI )).length() > 0 )
                  {
                     ((LDAPEntryInfo)entryInfo).setXMPPJID( (String)m_attributes.get( H350_XMPP_IDENTITY_URI ) );
                  }
                  else
                     ((LDAPEntryInfo)entryInfo).setXMPPJID( "" );
               }
            }
            else if (m_directoryEntry.getSubEntryType() == 10)
            {
               entryInfo = ((XMPPGlobalDirectoryEntry)m_directoryEntry).getXMPPEntryInfo();
            }
            else
               entryInfo = ((LocalSingleSiteDirectoryEntry)m_directoryEntry).getLocalSingleSiteEntryInfo();

            if( entryInfo != null )
            {
               /* these fields apply to both LDAP and non-LDAP */
               if( (String)m_attributes.get( H350_H323_IDENTITY_URL ) != null && ((String)m_attributes.get( H350_H323_IDENTITY_URL )).length() > 0 )
               {
                  entryInfo.setH323URL( (String)m_attributes.get( H350_H323_IDENTITY_URL ) );
               }
               else
                  entryInfo.setH323URL( "" );

               // Dialed digits go into extension slot 0 and force the IP speed to Auto; the
               // h323-ID fills the slot only when no dialed digits did. addStaticH323Info() acts
               // only on an empty slot 0. So an entry with dialed digits 1234 keeps extension
               // 1234, and no IP address is taken from the transport ID or party number.
               if( (String)m_attributes.get( H350_H323_IDENTITY_DIALED_DIGITS ) != null && ((String)m_attributes.get( H350_H323_IDENTITY_DIALED_DIGITS )).length() > 0 )
               {
                  entryInfo.setIPExtension( 0, (String)m_attributes.get( H350_H323_IDENTITY_DIALED_DIGITS ) );
                  entryInfo.setIPSpeed( "Auto" );
               }
               else
                  entryInfo.setIPExtension( 0, "" );

               if( (String)m_attributes.get( H350_H323_IDENTITY_ID ) != null && ((String)m_attributes.get( H350_H323_IDENTITY_ID )).length() > 0 )
               {
                  if( entryInfo.getIPExtension( 0 ) == null || entryInfo.getIPExtension( 0 ).length() == 0 )
                     entryInfo.setIPExtension( 0, (String)m_attributes.get( H350_H323_IDENTITY_ID ) );
               }

               addStaticH323Info(entryInfo);
                  
               addISDNInfo(entryInfo);

               addSIPInfo(entryInfo);
            }            
         }
      }
   }

   /**
    * Handles one element start of a local entry. address creates a new LocalEntryInfo and sets
    * language, name and display name on the entry itself. The ip, h323, sip, isdn, phone, mobile
    * and email elements copy their attributes into that info. For these child elements, a present
    * but empty attribute writes an empty string, while an absent one leaves the field as it was.
    */
   private void parseLocalSingleSiteEntry( String name )
   {
      if( name != null )
      {
         if( name.equals( "address") )
         {
            m_localEntryInfo = new LocalEntryInfo();

            // Unlike the child elements, a missing langid, name or displayname also resets the
            // entry's value to an empty string.
            if( (String)m_attributes.get( "langid" ) != null && ((String)m_attributes.get( "langid" )).length() > 0 )
            {
               m_directoryEntry.setLanguageId( ((String)m_attributes.get( "langid" )) );
            }
            else
               m_directoryEntry.setLanguageId( "" );

            if( (String)m_attributes.get( "name" ) != null && ((String)m_attributes.get( "name" )).length() > 0 )
            {
               m_directoryEntry.setName( ((String)m_attributes.get( "name" )) );
            }
            else
               m_directoryEntry.setName( "" );

            if( (String)m_attributes.get( "displayname" ) != null && ((String)m_attributes.get( "displayname" )).length() > 0 )
            {
               String displayName = (String)m_attributes.get( "displayname" ) ;
                  m_directoryEntry.setDisplayName( displayName );
            }
            else
               m_directoryEntry.setDisplayName( "" );

         }
         else if( name.equals( "ip" ) )
         {
            // An ip element copies one address into both the IP address and SIP address slot 0,
            // and one speed into both IP speed and SIP speed slot 0. An empty address or speed
            // clears only the IP value and leaves the SIP value as it was.
            if( m_attributes.get( "address" ) != null )
            {
               if( ((String)m_attributes.get( "address" )).length() > 0 )
               {
                  m_localEntryInfo.setIPAddress( ((String)m_attributes.get( "address" )) );
                  m_localEntryInfo.setSIPAddress( 0, ((String)m_attributes.get( "address" )) );                  
               }
               else
                  m_localEntryInfo.setIPAddress( "" );
            }
            if( m_attributes.get( "ip_extension" ) != null )
            {
               if( ((String)m_attributes.get( "ip_extension" )).length() > 0 )
               {
                  m_localEntryInfo.setIPExtension( 0, ((String)m_attributes.get( "ip_extension" )) );           
               }
               else
                  m_localEntryInfo.setIPExtension( 0, "" );          
            }
            if( m_attributes.get( "speed" ) != null )
            {
               if( ((String)m_attributes.get( "speed" )).length() > 0 )
               {
                  m_localEntryInfo.setIPSpeed(((String)m_attributes.get( "speed" ))); 
                  m_localEntryInfo.setSIPSpeed(0, (String)m_attributes.get( "speed" )); 
               }
               else
                  m_localEntryInfo.setIPSpeed( "" );
            }
         }
         else if(name.equals("h323" ) )
         {
            // Reads the same keys as ip but sets only the IP fields, so SIP data stays untouched.
            if( m_attributes.get( "address" ) != null )
            {
               if( ((String)m_attributes.get( "address" )).length() > 0 )
               {
                  m_localEntryInfo.setIPAddress( ((String)m_attributes.get( "address" )) );
               }
               else
                  m_localEntryInfo.setIPAddress( "" );
            }
            if( m_attributes.get( "ip_extension" ) != null )
            {
               if( ((String)m_attributes.get( "ip_extension" )).length() > 0 )
               {
                  m_localEntryInfo.setIPExtension( 0, ((String)m_attributes.get( "ip_extension" )) );
               }
               else
                  m_localEntryInfo.setIPExtension( 0, "" );          
            }
             if( m_attributes.get( "speed" ) != null )
            {
               if( ((String)m_attributes.get( "speed" )).length() > 0 )
               {
                  m_localEntryInfo.setIPSpeed(((String)m_attributes.get( "speed" ))); 
               }
               else
                  m_localEntryInfo.setIPSpeed( "" );
            }
         }
         else if(name.equals( "sip" ) )
         {
            // Writes only SIP slot 0; here an empty address or speed does clear the SIP value.
            if( m_attributes.get( "address" ) != null )
            {
               if( ((String)m_attributes.get( "address" )).length() > 0 )
               {
                  m_localEntryInfo.setSIPAddress( 0, ((String)m_attributes.get( "address" )) );                  
               }
               else
                  m_localEntryInfo.setSIPAddress( 0, "" );
            }
            if( m_attributes.get( "speed" ) != null )
            {
               if( ((String)m_attributes.get( "speed" )).length() > 0 )
               {
                  m_localEntryInfo.setSIPSpeed(0, (String)m_attributes.get( "speed" )); 
               }
               else
                  m_localEntryInfo.setSIPSpeed(0, "" );
            }
         }
         else if(name.equals("isdn") )
         {
            // numberA and numberB go to ISDN number slots 0 and 1, and NICslot goes to NIC slot 0.
            if( m_attributes.get( "country_code" ) != null )
            {
               if( ((String)m_attributes.get( "country_code" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNCountryCode( ((String)m_attributes.get( "country_code" )) );
               }
               else
                  m_localEntryInfo.setISDNCountryCode( "" );
            }
            if( m_attributes.get( "area_code" ) != null )
            {
               if( ((String)m_attributes.get( "area_code" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNAreaCode( ((String)m_attributes.get( "area_code" )) );
               }
               else
                  m_localEntryInfo.setISDNAreaCode( "" );
            }
            if( m_attributes.get( "numberA" ) != null )
            {
               if( ((String)m_attributes.get( "numberA" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNNumber( 0, ((String)m_attributes.get( "numberA" )) );
               }
               else
                  m_localEntryInfo.setISDNNumber( 0, "" );
            }
            if( m_attributes.get( "numberB" ) != null )
            {
               if( ((String)m_attributes.get( "numberB" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNNumber( 1, ((String)m_attributes.get( "numberB" )) );
               }
               else
                  m_localEntryInfo.setISDNNumber( 1, "" );
            }
            if( m_attributes.get( "isdn_extension" ) != null )
            {
               if( ((String)m_attributes.get( "isdn_extension" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNExtension( ((String)m_attributes.get( "isdn_extension" )) );
               }
               else
                  m_localEntryInfo.setISDNExtension( "" );
            }
            if( m_attributes.get( "speed" ) != null )
            {
               if( ((String)m_attributes.get( "speed" )).length() > 0 )
               {
                  m_localEntryInfo.setISDNSpeed(((String)m_attributes.get( "speed" ))); 
               }
               else
                  m_localEntryInfo.setISDNSpeed( "" );
            }
            if( m_attributes.get( "NICslot" ) != null )
            {
               if( ((String)m_attributes.get( "NICslot" )).length() > 0 )
               {
                  m_localEntryInfo.setNICSlotNumber( 0, ((String)m_attributes.get( "NICslot" )) ); 
               }
               else
                  m_localEntryInfo.setNICSlotNumber( 0, "" );
            }
         }
         else if( name.equals( "phone" ) )
         {
            // phone and mobile read the same country_code, area_code and number keys, so only the
            // element name decides which set of setters receives them.
            if( m_attributes.get( "country_code" ) != null )
            {
               if( ((String)m_attributes.get( "country_code" )).length() > 0 )
               {
                  m_localEntryInfo.setPhoneCountryCode( ((String)m_attributes.get( "country_code" )) );
               }
               else
                  m_localEntryInfo.setPhoneCountryCode( "" );
            }
            if( m_attributes.get( "area_code" ) != null )
            {
               if( ((String)m_attributes.get( "area_code" )).length() > 0 )
               {
                  m_localEntryInfo.setPhoneAreaCode( ((String)m_attributes.get( "area_code" )) );
               }
               else
                  m_localEntryInfo.setPhoneAreaCode( "" );
            }
            if( m_attributes.get( "number" ) != null )
            {
               if( ((String)m_attributes.get( "number" )).length() > 0 )
               {
                  m_localEntryInfo.setPhoneNumber( ((String)m_attributes.get( "number" )) );
               }
               else
                  m_localEntryInfo.setPhoneNumber( "" );
            }
         }
         else if( name.equals( "mobile" ) )
         {
            if( m_attributes.get( "country_code" ) != null )
            {
               if( ((String)m_attributes.get( "country_code" )).length() > 0 )
               {
                  m_localEntryInfo.setMobileCountryCode( ((String)m_attributes.get( "country_code" )) );
               }
               else
                  m_localEntryInfo.setMobileCountryCode( "" );
            }
            if( m_attributes.get( "area_code" ) != null )
            {
               if( ((String)m_attributes.get( "area_code" )).length() > 0 )
               {
                  m_localEntryInfo.setMobileAreaCode( ((String)m_attributes.get( "area_code" )) );
               }
               else
                  m_localEntryInfo.setMobileAreaCode( "" );
            }
            if( m_attributes.get( "number" ) != null )
            {
               if( ((String)m_attributes.get( "number" )).length() > 0 )
               {
                  m_localEntryInfo.setMobileNumber( ((String)m_attributes.get( "number" )) );
               }
               else
                  m_localEntryInfo.setMobileNumber( "" );
            }
         }
         else if( name.equals("email" ) )
         {
            if( m_attributes.get( "address" ) != null )
            {
               if( ((String)m_attributes.get( "address" )).length() > 0 )
               {
                  m_localEntryInfo.setEmail( ((String)m_attributes.get( "address" )) );
               }
               else
                  m_localEntryInfo.setEmail( "" );
            }
         }
         
         // The H350 element name and the commuri keys read by setupLDAPEntryInfo() both use slot
         // 0, so a single-site entry only ever reads h350Info_0 and commuri_0_*.
         String index = "0"; // preset to "0" for single site

         // h350Info_0 sets global server type 4 and needs the entry to be a
         // LocalSingleSiteDirectoryEntry. H350 info is flagged available only when
         // setupLDAPEntryInfo() finds a non-empty commuri_0 server, port, base DN or filter.
         if( name.equals( "h350Info_" + index ) )
         {
            ((LocalSingleSiteDirectoryEntry)m_directoryEntry).setGlobalDirectoryServerType( 4 );

            if( m_attributes.get( "commUniqueId" ) != null )
            {
               if( ((String)m_attributes.get( "commUniqueId" )).length() > 0 )
               {
                  m_localEntryInfo.setGlobalDeviceUniqueId( ((String)m_attributes.get( "commUniqueId" )) );
               }
               else
                  m_localEntryInfo.setGlobalDeviceUniqueId( "" );
            }

            if( m_attributes.get( "unique_id" ) != null )
            {
               if( ((String)m_attributes.get( "unique_id" )).length() > 0 )
               {
                  m_localEntryInfo.setH350OwnerUniqueId( ((String)m_attributes.get( "unique_id" )) );
               }
               else
                  m_localEntryInfo.setH350OwnerUniqueId( "" );                     
            }

            if( setupLDAPEntryInfo( m_localEntryInfo, 0 ) )
            {
               ((LocalSingleSiteDirectoryEntry)m_directoryEntry).setH350InfoAvailable( true );                  
            }
         }
         else if( name.equals( "gdsInfo" ) )
         {
            ((LocalSingleSiteDirectoryEntry)m_directoryEntry).setGlobalDirectoryServerType( 3 );
            
            // gdsInfo sets global server type 3. Here unique_id becomes the global device unique
            // id, whereas in h350Info_0 it becomes the H350 owner unique id and commUniqueId
            // supplies the device id.
            if( m_attributes.get( "unique_id" ) != null )
            {
               if( ((String)m_attributes.get( "unique_id" )).length() > 0 )
               {
                  m_localEntryInfo.setGlobalDeviceUniqueId( ((String)m_attributes.get( "unique_id" )) );
               }
               else
                  m_localEntryInfo.setGlobalDeviceUniqueId( "" );
            }

            if( m_attributes.get( "server_address" ) != null )
            {
               if( ((String)m_attributes.get( "server_address" )).length() > 0 )
               {
                  m_localEntryInfo.setGlobalServerAddress( ((String)m_attributes.get( "server_address" )) );
               }
               else
                  m_localEntryInfo.setGlobalServerAddress( "" );
            }
         }         
      }
   }      

   /**
    * Fills a multi-site entry from element starts: the meeting name and speed, then per-site
    * values for sites 0 to 8, named by a digit suffix. The multisitenameN element creates a site's
    * MultiSiteEntryInfo. The other per-site elements fetch the site with
    * getLocalMultiSiteEntryInfoListValue(i) and skip it when that returns null.
    */
   private void parseLocalMultiSiteEntry( String name )
   {
      try
      {
         if( name != null )
         {
            // The exact multisitename and multisitespeed tests come before the prefix tests, so
            // the plain multisitename element sets the meeting name rather than entering the
            // per-site loop.
            if( name.equals( "multisitename" ) )
            {
               if( m_attributes.get( "meeting_name" ) != null )
               {
                  if( ((String)m_attributes.get( "meeting_name" )).length() > 0 )
                  {
                     ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setMeetingName( ((String)m_attributes.get( "meeting_name" )) );
                  }
                  else
                     ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setMeetingName( "" );
               }
            }
            else if( name.equals( "multisitespeed" ) )
            {
               if( m_attributes.get( "meeting_speed" ) != null )
               {
                  if( ((String)m_attributes.get( "meeting_speed" )).length() > 0 )
                  {
                     ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setMeetingSpeed( ((String)m_attributes.get( "meeting_speed" )) );
                  }
                  else
                     ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setMeetingSpeed( "" );
               }
            }
            else if( name.startsWith( "multisitename" ) )
            {
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               // Only the suffixes 0 to 8 match. For multisitename3, a new info is made only if
               // site_name_3 is non-empty, so a site without a name gets no info object.
               for( int i = 0; i < 9; i++ )
               {
                  if( name.equals( "multisitename" + i ) )
                  {
                     if( m_attributes.get( "site_name_" + i ) != null )
                     {
                        if( ((String)m_attributes.get( "site_name_" + i )).length() > 0 )
                        {
                           multiSiteEntryInfo = new MultiSiteEntryInfo();
                           multiSiteEntryInfo.setMeetingSitesName( ((String)m_attributes.get( "site_name_" + i )) );
                           ((LocalMultiSiteDirectoryEntry)m_directoryEntry).setLocalMultiSiteEntryInfoListValue( multiSiteEntryInfo );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "mulitsiteprefcalltype" ) )
            {
               // These per-site element names begin with mulitsite rather than multisite, and the
               // document must use them exactly. For mulitsiteprefcalltype2, pref_call_type_2 is
               // written only to the info at list position 2.
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "mulitsiteprefcalltype" + i ) )
                     {
                        if( m_attributes.get( "pref_call_type_" + i ) != null )
                        {
                           if( ((String)m_attributes.get( "pref_call_type_" + i )).length() > 0 )
                           {
                              multiSiteEntryInfo.setMeetingSitePreferredCallType( ((String)m_attributes.get( "pref_call_type_" + i )) );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSitePreferredCallType( "" );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "mulitsiteprefnumber" ) )
            {
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "mulitsiteprefnumber" + i ) )
                     {
                        if( m_attributes.get( "pref_number_" + i ) != null )
                        {
                           if( ((String)m_attributes.get( "pref_number_" + i )).length() > 0 )
                           {
                              multiSiteEntryInfo.setMeetingSitePreferredNumber( ((String)m_attributes.get( "pref_number_" + i )) );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSitePreferredNumber( "" );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "mulitsitetype" ) )
            {
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "mulitsitetype" + i ) )
                     {
                        if( m_attributes.get( "site_type_" + i ) != null )
                        {
                           // A site_type_N of -1 is stored directly; any other text is converted
                           // with rallavex.util.Math.atoi.
                           if( !((String)m_attributes.get( "site_type_" + i )).equals( "-1" ))
                           {
                              int type = rallavex.util.Math.atoi( ((String)m_attributes.get( "site_type_" + i )) );
                              multiSiteEntryInfo.setMeetingSiteType( type );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSiteType( -1 );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "mulitsiteserveraddress" ) )
            {
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "mulitsiteserveraddress" + i ) )
                     {
                        if( m_attributes.get( "server_addr_" + i ) != null )
                        {
                           if( ((String)m_attributes.get( "server_addr_" + i )).length() > 0 )
                           {
                              multiSiteEntryInfo.setMeetingSitesServerAddress( ((String)m_attributes.get( "server_addr_" + i )) );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSitesServerAddress( "" );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "multisiteuniqueid" ) )
            {
               // unique_id_N and commUniqueId_N are written to the info at list position N, and
               // only when its element name carries that same N.
               String id = null;
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "multisiteuniqueid" + i ) )
                     {
                        id = "unique_id_" + i;
                        if( m_attributes.get( id ) != null )
                        {
                           if( ((String)m_attributes.get( id )).length() > 0 )
                           {
                              multiSiteEntryInfo.setMeetingSitesUniqueId( ((String)m_attributes.get( id )) );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSitesUniqueId( "" );
                        }
                     }
                  }
               }
            }
            else if( name.startsWith( "multisitecommuniqueid" ) )
            {
               String id = null;
               MultiSiteEntryInfo multiSiteEntryInfo = null;
               for( int i = 0; i < 9; i++ )
               {
                  multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)m_directoryEntry).getLocalMultiSiteEntryInfoListValue( i );
                  if( multiSiteEntryInfo != null )
                  {
                     if( name.equals( "multisitecommuniqueid" + i ) )
                     {
                        id = "commUniqueId_" + i;
                        if( m_attributes.get( id ) != null )
                        {
                           if( ((String)m_attributes.get( id )).length() > 0 )
                           {
                              multiSiteEntryInfo.setMeetingSitesCommUniqueId( ((String)m_attributes.get( id )) );
                           }
                           else
                              multiSiteEntryInfo.setMeetingSitesCommUniqueId( "" );
                        }
                     }
                  }
               }
            }
         }
      }
      catch( Exception e )
      {
         // Any exception here, such as a failed cast when the entry is not multi-site, is printed
         // and the rest of this element is skipped. Parsing continues with the next element.
         e.printStackTrace();
      }
   }

   /**
    * Called for each element start. It handles the Results element in every mode, then dispatches
    * by search type. The values it reads are those attribute() stored for this element, plus any
    * keys left over from earlier elements.
    */
   public void startElement( String name )
   {
      // In test mode the only effect of any element is that multisitename clears m_bSingleSite.
      if( m_singleMultiTest )
      {
         if( name.equals( "multisitename" ) )
         {
            m_bSingleSite = false;
         }
         return;
      }

      // Results updates service 4's result code and entry count in every search mode. A
      // result_code of -1 is set directly; other codes, and no_entries, go through
      // rallavex.util.Math.atoi. Service 4 must be an LDAPGlobalDirectory or the cast fails.
      if( name.equals( RESULTS ) )
      {
         DirectoryService ds = DirectoryServiceManager.getInstance().getService( 4 );              
         if( ds != null )
         {
            String resultCode = (String)m_attributes.get( RESULT_CODE );
            if( resultCode != null )
            {
               if( resultCode.equalsIgnoreCase("-1") )
                  ((LDAPGlobalDirectory)ds).setLDAPResultCode( -1 );
               else
               {
                  int code = rallavex.util.Math.atoi( resultCode );
                  ((LDAPGlobalDirectory)ds).setLDAPResultCode( code );                  
               }
            }

            String noEntries = (String)m_attributes.get( NO_ENTRIES );
            if( noEntries != null )
            {
               int no = rallavex.util.Math.atoi( noEntries );
               ((LDAPGlobalDirectory)ds).setLDAPEntryCount( no );                  
            }
         }
      }

      switch( m_searchType )
      {
         case LOCAL_DIRECTORY_SEARCH:
            // Both local parsers see every element, and each acts only on the names it knows. So a
            // single-site entry also passes through the multi-site checks, and a multi-site entry
            // gets its name and language from an address element.
            parseLocalSingleSiteEntry(name);
            parseLocalMultiSiteEntry(name);

            // A non-empty category becomes the sub group name and sets the category to CONTACTS.
            // An empty one clears the category, and an absent one changes nothing.
            if ( name.equals( "category" ) )
            {
               if( (String)m_attributes.get( "category" ) != null )
               {
                  String category = (String)m_attributes.get( "category" );
                  if( category != null && category.length() > 0 )
                  {
                     m_directoryEntry.setSubGroupName( category );
                     m_directoryEntry.setCategory( "CONTACTS" );
                  }
                  else
                     m_directoryEntry.setCategory( "" );
               }
            }
            break;

         case LDAP_ENTERPRISE_DIRECTORY_SEARCH:
            // With searchEvent 1, Attr elements are read as group names; with any other value, as
            // enterprise entries.
            if( m_searchEvent == 1 )
               addLDAPGroupNames( name );
            else
               parseLDAPEnterpriseEntry( name );
            break;

         case H350_DIRECTORY_SEARCH:
            parseH350Entry( name );
            break;
      }
   }

   /**
    * Finds the LDAPEntryInfo whose commURI unique id equals commUniqueId, ignoring case. If none
    * matches, the first info is returned only when it has no commURI unique id; otherwise the
    * result is null. For a list [A with no id, B with id x] and commUniqueId y, the result is A;
    * for [B with id x] it is null. A null or empty list also gives null.
    */
   private LDAPEntryInfo findEntryInfoObject( String commUniqueId, String commOwnerServerAddress )
   {
      LDAPEntryInfo ldapEntryInfo = null;

      if( m_directoryEntry != null )
      {
         boolean bFound = false;
         PVector entryInfoList = ((LDAPGlobalDirectoryEntry)m_directoryEntry).getLDAPEntryInfoList();
         if( entryInfoList != null && entryInfoList.size() > 0 )
         {
            String commURIUniqueId = null;
            for( int i = 0; i < entryInfoList.size(); i++ )
            {
               ldapEntryInfo = (LDAPEntryInfo)entryInfoList.get(i);
               if( ldapEntryInfo != null )
               {
                  commURIUniqueId = ldapEntryInfo.getCommURIUniqueId();
                  if( commURIUniqueId != null && commURIUniqueId.length() > 0 )
                  {
                     if( commURIUniqueId.equalsIgnoreCase( commUniqueId ) )
                     {
                        bFound = true;
                        break;
                     }
                  }
               }
            }
            
            if( !bFound )
            {   
               ldapEntryInfo = (LDAPEntryInfo)entryInfoList.get(0);
               if( ldapEntryInfo != null )
               {
                  commURIUniqueId = ldapEntryInfo.getCommURIUniqueId();
                  if( commURIUniqueId == null || commURIUniqueId.length() == 0 )
                  {
                     return ldapEntryInfo;
                  }
               }
               // Clearing here keeps the last info the loop examined from being returned when the
               // fallback does not apply.
               ldapEntryInfo = null;
            }
         }
      }     

      return ldapEntryInfo;
   }

   /**
    * Fills the IP address from the H323 transport ID, then from the party number, and only when IP
    * extension slot 0 is empty. The transport ID wins when both are present. With the transport ID
    * absent and party number 5551000, the address becomes 5551000; with both absent, it is cleared
    * to an empty string.
    */
   private void addStaticH323Info( EntryInfo entryInfo )
   {
      /* let's default the IP address if and only if one doesn't already exist */
      if( entryInfo != null && m_attributes != null )
      {
         if( entryInfo.getIPExtension( 0 ) == null || entryInfo.getIPExtension( 0 ).length() == 0 )
         {
            if( (String)m_attributes.get( H350_H323_IDENTITY_TRANSPORT_ID ) != null && ((String)m_attributes.get( H350_H323_IDENTITY_TRANSPORT_ID )).length() > 0 )
               entryInfo.setIPAddress( (String)m_attributes.get( H350_H323_IDENTITY_TRANSPORT_ID ) );
            else
               entryInfo.setIPAddress( "" );

            /* if not set, let's try the party number again */
            if( (String)m_attributes.get( H350_H323_IDENTITY_PARTY_NUMBER ) != null && ((String)m_attributes.get( H350_H323_IDENTITY_PARTY_NUMBER )).length() > 0 )
            {
               if( entryInfo.getIPAddress() == null || entryInfo.getIPAddress().length() == 0 )
                  entryInfo.setIPAddress( (String)m_attributes.get( H350_H323_IDENTITY_PARTY_NUMBER ) );
            }
         }
      }
   }

   /**
    * Writes the SIP URI into SIP address slot 0, or an empty string when the URI is absent, so any
    * value already in slot 0 is replaced either way.
    */
   private void addSIPInfo( EntryInfo entryInfo )
   {
      if( entryInfo != null && m_attributes != null )
      {
         /* setup the SIP information if available */
         if( (String)m_attributes.get( H350_SIP_IDENTITY_SIPURI ) != null && ((String)m_attributes.get( H350_SIP_IDENTITY_SIPURI )).length() > 0 )
         {
            entryInfo.setSIPAddress( 0, (String)m_attributes.get( H350_SIP_IDENTITY_SIPURI ) );
         }
         else
            entryInfo.setSIPAddress( 0, "" );
      }
   }

   /**
    * Writes the country code, area code, number slot 0 and extension, using an empty string for
    * each missing key. So all four ISDN fields are replaced together on every call.
    */
   private void addISDNInfo( EntryInfo entryInfo )
   {
      if( entryInfo != null && m_attributes != null )
      {
         /* ditto as above, only if ISDN data is supplied */
         if( (String)m_attributes.get( H350_H320_IDENTITY_CC ) != null && ((String)m_attributes.get( H350_H320_IDENTITY_CC )).length() > 0 )
            entryInfo.setISDNCountryCode( (String)m_attributes.get( H350_H320_IDENTITY_CC ) );
         else
            entryInfo.setISDNCountryCode( "" );

         if( (String)m_attributes.get( H350_H320_IDENTITY_NDC ) != null && ((String)m_attributes.get( H350_H320_IDENTITY_NDC )).length() > 0 )
            entryInfo.setISDNAreaCode( (String)m_attributes.get( H350_H320_IDENTITY_NDC ) );
         else
            entryInfo.setISDNAreaCode( "" );

         if( (String)m_attributes.get( H350_H320_IDENTITY_NUMBER ) != null && ((String)m_attributes.get( H350_H320_IDENTITY_NUMBER )).length() > 0 )
            entryInfo.setISDNNumber( 0, (String)m_attributes.get( H350_H320_IDENTITY_NUMBER ) );
         else
            entryInfo.setISDNNumber( 0, "" );

         if( (String)m_attributes.get( H350_H320_IDENTITY_EXTENSION ) != null && ((String)m_attributes.get( H350_H320_IDENTITY_EXTENSION )).length() > 0 )
            entryInfo.setISDNExtension( (String)m_attributes.get( H350_H320_IDENTITY_EXTENSION ) );
         else
            entryInfo.setISDNExtension( "" );
      }
   }

   /**
    * On each Attr element, registers one group with service 4. The value is memberURL when
    * DirectoryConstList.ENABLE_STARBURST_PROVISION_FIELD_SUPPORT is true, and dn otherwise. The
    * name is cn passed through getNativeString and then convertNonAsciiToUnicodeForStorage. A
    * missing cn leaves the name null going into those calls.
    */
   private void addLDAPGroupNames( String name )
   {
      if( name != null && name.length() > 0 )
      {
         if( name.equals(ATTR) )
         {
            String groupName = null;
            String value = (String)m_attributes.get( LDAP_COMMON_NAME );
            if( value != null && value.length() > 0 )
               groupName = value;

            /* use the member URL when provisioning field support is enabled, the DN otherwise */
            if( DirectoryConstList.ENABLE_STARBURST_PROVISION_FIELD_SUPPORT )
               value = (String)m_attributes.get( LDAP_MEMBER_URL );
            else
               value = (String)m_attributes.get( LDAP_DN );

            String strNativeGroupName = rallavex.util.BigBadMama.getNativeString( groupName );
            String strUnicodeGroupName = rallavex.util.BigBadMama.convertNonAsciiToUnicodeForStorage( strNativeGroupName );

            // Unlike endElement() and startElement(), no null check guards this lookup, so service
            // 4 must exist, as an LDAPGlobalDirectory, during a group search.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService( 4 );
            ((LDAPGlobalDirectory)ds).addGroupNames( value, strUnicodeGroupName, false );
         }
      }
   }
}
