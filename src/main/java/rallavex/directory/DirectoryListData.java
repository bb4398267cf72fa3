package rallavex.directory;

import java.util.Enumeration;

import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class encapsulates the data that makes up a single directory list 
 * which is always associated with an owner Group and Sub Group from the 
 * DirectoryServiceManager.
 */
public final class DirectoryListData extends PVector
{
    /**=========================================================================
	Constant declarations
	========================================================================*/
	private static final boolean DEBUG_PERFORMANCE_OUTPUT = false;
	private static final boolean DEBUG_OUTPUT = false;
	
    /**=========================================================================
	Constructors
	========================================================================*/
    /**
     * Constructor.
     */
	public DirectoryListData()
	{
		
	}

    /**=========================================================================
	Methods
	========================================================================*/
	/**
	 * This method clears out the contained entries. 
	 */
	public void reset()
	{
		// Every public loader calls this first, so new results never mix with an earlier list.
		this.removeAllElements();
	}
	
	/**
	 * This method retrieves the matching entries for the current category and 
	 * stores the result in the list.
	 * 
	 * @param searchString A String that this method searches on to retrieve matching
	 * 		entries.
	 * @param categoryOrSubGGroupName A String that identifies the category or subgroup name 
	 * 		whose entries are to be retrieved.
	 * @param bUpdateDirectory true to update the directory entry list of the
	 * 		DirectoryServiceManager afterwards, false otherwise
	 */
	public void getSearchedEntries(String searchString, String categoryOrSubGGroupName, 
			boolean bUpdateDirectory)
	{
		// Cleared first because the helpers below only append.
		reset();
		
		// The category comes from GroupHandler's current group, not from a parameter.
		// categoryOrSubGGroupName only picks the local sub group or is passed through to LDAP.
		String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
		int currentCategoryId = GroupHandler.getInstance().findMainGroupType(currentCategory);
        // Ids are the main group types from findMainGroupType. An id with no case here, including
        // 9, leaves the list empty after the reset above.
        switch (currentCategoryId)
        {                            
        case 0: // All
            getAllEntries(searchString, true);
            break;
        case 1: // Global
            getGlobalEntries(searchString, true, true);
            break;
        case 2: // Local
        	// A missing or empty name, or "CONTACTS" in any letter case, means the whole local
        	// list. Any other name restricts the list to that sub group.
        	if ((categoryOrSubGGroupName == null) || (categoryOrSubGGroupName.length() <= 0))
        	{
        		getLocalEntries(searchString, true);
        	}
        	else
        	{
        		if (categoryOrSubGGroupName.equalsIgnoreCase("CONTACTS"))
        		{
        			getLocalEntries(searchString, true);
        		}
        		else
        		{
        			getLocalEntriesFromSubGroup(searchString, categoryOrSubGGroupName, true);
        		}
        	}
        	break;
        case 3: // Rallavex GDS
        	getRallavexGDSEntries(searchString, true);
        	break;
        case 4: // LDAP
            getLDAPEntries(searchString, categoryOrSubGGroupName, true);
            break;
        case 5: // Yahoo
        	getYahooEntries(searchString, true);
        	break;
        case 6: // Microsoft LCS
        	getMicrosoftLCSEntries(searchString, true);
        	break;
        case 7: // Nortel
        	getNortelEntries(searchString, true);
        	break;
        case 8: // MSN
        	getMSNEntries(searchString, true);
        	break;
        case 10: // XMPP
        	getXMPPEntries(searchString, true);
        	break;
        default:
        	break;
        }

		// Runs only after the list is filled, so the manager sees the new results.
		if (bUpdateDirectory)
		{
    		DirectoryServiceManager.getInstance().updateDirectoryEntryList();
		}
	}
	
	/**
	 * This method retrieves the matching entries for a given category and 
	 * stores the result in the list.
	 * 
	 * @param directoryServiceType directory type (All, Global or Local)
	 * @param directoryServiceSubType sub type directory service
	 * @param groupName group name
	 * @param subGroupName sub group name
	 * @param searchString String to be searched 
	 */
	public void getSearchedEntries(int directoryServiceType, int directoryServiceSubType, 
			String groupName, String subGroupName, String searchString)
	{
		reset();
		
        // Here the type comes from the caller, not from GroupHandler. groupName is not read.
        switch (directoryServiceType)
        {                            
        case 0: // All
            getAllEntries(searchString, true);
            break;
        case 1: // Global
        	// Sub type ids use the same numbering as the main group ids in the other two
        	// overloads.
        	switch (directoryServiceSubType)
    		{
            //Rallavex GDS
        	case 3:
    			getRallavexGDSEntries(searchString, true);
    			break;
        	//LDAP
    		case 4:
                getLDAPEntries(searchString, subGroupName, true);
    			break;
    		//Yahoo
    		case 5:
            	getYahooEntries(searchString, true);
    			break;
    		//Lync/MICROSOFT
    		case 6:
            	getMicrosoftLCSEntries(searchString, true);
    			break;
    		//Nortel
    		case 7:
            	getNortelEntries(searchString, true);
    			break;
    		//MSN
    		case 8:
            	getMSNEntries(searchString, true);
    			break;
    		//XMPP
    		case 10:
            	getXMPPEntries(searchString, true);
    			break;
            default:
            	break;
    		}
            break;
        case 2: // Local
        	// Unlike the overload above, "CONTACTS" is not special here. Any non-empty name
        	// filters by sub group.
        	if ((subGroupName == null) || (subGroupName.length() <= 0))
        	{
        		getLocalEntries(searchString, true);
        	}
        	else
        	{
        		getLocalEntriesFromSubGroup(searchString, subGroupName, true);
        	}
        	break;
        default:
        	break;
        }
	}
	
	/**
	 * This method retrieves the entries for a given category and 
	 * stores the result in the list.
	 * 
	 * @param categoryId The id of the category whose entries are to be retrieved.
	 * @param categoryOrSubGGroupName A String that identifies the category or subgroup name 
	 * 		whose entries are to be retrieved.
	 */
	public void getEntriesFromSelectedGroupSubGroup(int categoryId, String categoryOrSubGGroupName)
	{
		System.currentTimeMillis();
        
		reset();
		
		// A negative id returns with the list already cleared, so callers get an empty list.
		if (categoryId < 0)
			return;
		
        // Passing null and false asks each service for its full listing rather than a search.
        switch (categoryId)
        {                            
        case 0: // All
            getAllEntries(null, false);
            break;
        case 1: // Global
            getGlobalEntries(null, false, true);
            break;
        case 2: // Local
        	if ((categoryOrSubGGroupName == null) || (categoryOrSubGGroupName.length() <= 0))
        	{
        		getLocalEntries(null, false);
        	}
        	else
        	{
        		if (categoryOrSubGGroupName.equalsIgnoreCase("CONTACTS"))
        		{
        			getLocalEntries(null, false);
        		}
        		else
        		{
        			getLocalEntriesFromSubGroup(null, categoryOrSubGGroupName, false);
        		}
        	}
        	break;
        case 3: // Rallavex GDS
            getRallavexGDSEntries(null, false);
            break;
        case 4: // LDAP
            getLDAPEntries(null, categoryOrSubGGroupName, false);
            break;
        case 5: // Yahoo
        	// Yahoo is also checked inside getYahooEntries. While it is disabled, the list stays
        	// empty.
        	if (DirectoryServiceManager.getInstance().YAHOO_ENABLED)
        	{
        		getYahooEntries(null, false);
        	}
        	break;
        case 6: // Microsoft LCS
        	getMicrosoftLCSEntries(null, false);
        	break;
        case 7: // Nortel
        	getNortelEntries(null, false);
        	break;
        case 8: // MSN
        	getMSNEntries(null, false);
        	break;
        // TMS entries are reached only through this method.
        case 9: // TMS
        	getTMSEntries(null, false);
        	break;
        case 10: // XMPP
        	getXMPPEntries(null, false);
        	break;
        default:
        	break;
        }
	}
	
	/*
	 * Method to append all the entries to form the list data.
	 */
	private void getAllEntries(String searchString, boolean bSearch)
	{
		PVector entries = null;
		DirectoryService ds = null;
		// Services are visited in the manager's enumeration order. Only types 1 (global) and 2
		// (local) contribute entries.
		Enumeration e = DirectoryServiceManager.getInstance().getServices();
		
		while (e.hasMoreElements())
		{
			ds = (DirectoryService)e.nextElement();
			if (bSearch)
			{
				if (ds.getServiceType() == 2)
				{
					entries = ds.getEntries(searchString, null);				
				}
				else if (ds.getServiceType() == 1)
				{
					entries = ds.getEntries(searchString, null);
				}			
			}
			else
			{
				if (ds.getServiceType() == 2)
				{
					// Without a search the local list is read straight from LocalDirectory, so the
					// type 2 service must be one.
					entries = (PVector)((LocalDirectory)ds).getLocalList();	
				}
				else if (ds.getServiceType() == 1)
				{
					entries = ds.getEntries(null, null);
				}
			}

			// Null or empty results are skipped, so addCollection only receives vectors with
			// entries.
			if ((entries != null) && (entries.size() > 0))
			{
				this.addCollection(entries);
			}
			// Cleared on every pass so that a service of another type, which assigns nothing, does
			// not re-add the previous service's results.
			entries = null;
		}
		// Sorted once after all services are merged. On an empty list the range is 0 to -1.
		DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
	}
	
	/*
	 * Helper method to append only Global entries.
	 */
	private void getGlobalEntries(String searchString, boolean bSearch, boolean bSort)
	{
		int type = -1;
		String name = null;
		DirectoryService extendedService = null;
		// The service is looked up by id and its reported type checked again before its entries
		// are used.
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(1);
		if ((ds != null) && 
			(ds.getServiceType() == 1))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}
			
			if (bSort)
			{
				DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
			}
		}
	}
	
	/*
	 * Helper method to append only Global GDS entries.
	 */
	private void getRallavexGDSEntries(String searchString, boolean bSearch)
	{
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(3);
		if ((ds != null) && 
			(ds.getServiceType() == 3))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}

			// The sort covers the whole list, including anything appended before this call.
			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}
	
	
	/*
	 * Helper method to append only Global LDAP entries.
	 */
	public void getLDAPEntries(String searchString, String subGroupName, boolean bSearch)
	{
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(4);
		if ((ds != null) && 
			(ds.getServiceType() == 4))
		{
			PVector ldapEntries = ds.getEntries(searchString, null);
			// Entries are added and the list sorted only when the LDAP service returns at least
			// one entry.
			if ((ldapEntries!=null) && (ldapEntries.size() > 0))
			{
				addCollection(ldapEntries);
				DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
			}
		}
	}
	
	/*
	 * Helper method to append only Global Yahoo entries.
	 */
	private void getYahooEntries(String searchString, boolean bSearch)
	{
		// While YAHOO_ENABLED is false, nothing is appended and the list is not re-sorted.
		if (DirectoryServiceManager.getInstance().YAHOO_ENABLED)
		{
			DirectoryService ds = DirectoryServiceManager.getInstance()
									.getService(5);
			if ((ds != null) && 
				(ds.getServiceType() == 5))
			{
				if (bSearch)
				{
					this.addCollection(ds.getEntries(searchString, null));
				}
				else
				{
					this.addCollection(ds.getEntries(null, null));
				}
				DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
			}
		}
	}
	
	/**
	 * Helper method to append only Global Microsoft LCS entries.
	 */
	public void getMicrosoftLCSEntries(String searchString, boolean bSearch)
	{
		Trace.traceInfo(this, "Getting MicrosoftLCS buddies...");
		
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(6);
		if ((ds != null) && 
			(ds.getServiceType() == 6))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}

			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}
	
	/**
	 * Helper method to append only Global XMPP entries.
	 */
	public void getXMPPEntries(String searchString, boolean bSearch)
	{
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(10);
		if ((ds != null) && 
			(ds.getServiceType() == 10))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}
	
	/*
	 * Helper method to append only Contacts.
	 */
	private void getContacts(String searchString, boolean bSearch)
	{
		Trace.traceInfo(this, "Getting Contacts...");
		
		// Local contacts are appended first,
		// then the others in the order called below.
		getLocalEntries(searchString, bSearch);
		// Each helper sorts the whole list after appending, so the final order comes from the
		// sort, not from this call order.
		getMicrosoftLCSEntries(searchString, bSearch);
		getXMPPEntries(searchString, bSearch);
	}
	

	/*
	 * Helper method to append only TMS entries.
	 */
	private void getTMSEntries(String searchString, boolean bSearch)
	{
		Trace.traceInfo(this, "Getting TMS entries...");

		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(9);
		if ((ds != null) && 
			(ds.getServiceType() == 9))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}

			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}


	/*
	 * Helper method to append only Global Nortel entries.
	 */
	private void getNortelEntries(String searchString, boolean bSearch)
	{
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(7);
		if ((ds != null) && 
			(ds.getServiceType() == 7))
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{
				this.addCollection(ds.getEntries(null, null));
			}
	
			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}
	
	/*
	 * Helper method to append only Global MSN entries.
	 */
	private void getMSNEntries(String searchString, boolean bSearch)
	{
		// Not implemented... 
	}
	
	/*
	 * Helper method to append only Local entries for "Contacts" list view.
	 * Use getLocalEntriesFromSubGroup() to get the entries of a single sub group.
	 */
	private void getLocalEntries(String searchString, boolean bSearch)
	{
		boolean bSorted = false;
		String name = null;
		DirectoryService ds = DirectoryServiceManager.getInstance()
								.getService(2);
		if (ds != null)
		{
			if (bSearch)
			{
				this.addCollection(ds.getEntries(searchString, null));
			}
			else
			{	
				String subGroupName = null;
				DirectoryEntry entry = null;
				// The service registered under id 2 must be a LocalDirectory, or this cast throws
				// ClassCastException.
				PVector entries = (PVector)((LocalDirectory)ds).getLocalList();
				if (entries != null)
				{
					for (int i = 0; i < entries.size(); i++)
					{
						entry = (DirectoryEntry)entries.get(i);
						if (entry != null)
						{
							subGroupName = ((LocalDirectoryEntry)entry).getSubGroupName();
							
							// Entries already in the list are not added twice, for example when
							// other helpers ran first.
							if (!this.contains(entry))
							{
								this.addElement(entry);
							}
						}
					}
				}
			}
			
			if (!bSorted)
			{
				DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
			}
		}
	}
	
	/**
	 * Helper method to append only Local entries for particular sub group.
	 * Use this method for sub group directory view and contact info detail view 
	 * for subgroup name.
	 */
	private void getLocalEntriesFromSubGroup(String searchString, String subGroup,
			 								boolean bSearch)
	{
		boolean bSorted = false;
		String subGroupName = null;
		PVector entries = null;

		DirectoryService ds = null;
		DirectoryEntry entry = null;
		
		ds = DirectoryServiceManager.getInstance()
			.getService(2);
		if (ds !=null)
		{
			if (bSearch)
			{
				entries = ds.getEntries(searchString, null);
			}
			else
			{
				entries = (PVector)((LocalDirectory)ds).getLocalList();
			}
			
			// With a null or empty sub group nothing is added, and the list stays as it was.
			if ((subGroup != null) && (subGroup.length() > 0))
			{
				// Entries store their sub group name without the group type, so the requested name
				// is stripped before the case-insensitive match.
				String subGroupWithoutType = GroupHandler.getInstance().getSubgroupNameWithoutGroupType(subGroup);
                
				if (entries != null)
				{
					for (int i = 0; i < entries.size(); i++)
					{
						entry = (DirectoryEntry)entries.get(i);
						if (entry != null)
						{
							subGroupName = ((LocalDirectoryEntry)entry).getSubGroupName();
							// Only entries with a non-null sub group name that matches are added,
							// and each entry is added at most once.
							if (!this.contains(entry) &&
								((subGroupName != null) && (subGroupName.equalsIgnoreCase(subGroupWithoutType))))
							{
								this.addElement(entry);
							}
						}
					}
				}
			}
		}

		if (!bSorted)
		{
			DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
		}
	}
	

	/*
	 * Helper method to append entries for "User Created Groups".
	 */
	private void getEntriesFromUserCreatedGroup(String searchString, 
			String group, boolean bSearch)
	{
		String subGroupName = null;
		PVector entries = null;
		DirectoryService ds = null;
		DirectoryEntry entry = null;
		ds = DirectoryServiceManager.getInstance()
				.getService(2);
		if (ds !=null)
		{
			if (bSearch)
			{
				entries = ds.getEntries(searchString, null);
			}
			else
			{
				entries = (PVector)((LocalDirectory)ds).getLocalList();
			}
			
			// Unlike the sub group variant, the group name is compared as given, without stripping
			// any group type.
			if ((group != null) && (group.length() > 0))
			{
				if (entries != null)
				{
					for (int i = 0; i < entries.size(); i++)
					{
						entry = (DirectoryEntry)entries.get(i);
						if (entry != null)
						{
							subGroupName = ((LocalDirectoryEntry)entry).getSubGroupName();
							if (!this.contains(entry) &&
								((subGroupName != null) && (subGroupName.equalsIgnoreCase(group))))
							{
								this.addElement(entry);
							}
						}
					}
				}
			}
		}
		
		DirectoryServiceManager.getInstance().sort(this, 0, size() - 1);
	}
}
