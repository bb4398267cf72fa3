package rallavex.directory;

import rallavex.interfaces.IDirectoryService;
import rallavex.interfaces.InterfaceStore;

/**
 * This class implements the IDirectoryService interface for the Interface Store.
 * This interface provides for collections of directory entries and operations upon them.
 */
public class DirectoryServiceInterface implements IDirectoryService
{
	/* -------------------- Constants and state -----------------------------*/
	protected static final boolean DEBUG_OUTPUT = false;
	/**
	 * Holds the single instance created by getInstance.
	 */
	protected static DirectoryServiceInterface ms_instance = null;

	/**
	 * Protected constructor, puts this object in the store.
	 */
	protected DirectoryServiceInterface()
	{
		// Registration happens in the constructor, so the store holds this object as soon as
		// getInstance first creates it.
		InterfaceStore.getInstance().set("IDirectoryService", this);
	}

	/**
	 * Get the singleton instance of the directory service interface.
	 * @return the instance
	 */
	public static synchronized DirectoryServiceInterface getInstance()
	{
		// Synchronized so that concurrent first calls create and register only one instance.
		if (ms_instance == null)
		{
			ms_instance = new DirectoryServiceInterface();
		}
		return ms_instance;
	}

	// Routing
	/**
	 * Dials a directory entry. Does nothing here.
	 * @param dialString A string describing the entry to dial
	 */
	public void dialEntry(String dialString)
	{
		
	}

	/**
	 * This method retrieves the entries for a given directory list.
	 * Not implemented here.
	 * @param info A string describing the directory list
	 * @return always null
	 */
	public String getEntries(String info) { return null;}

	/**
	 * This method retrieves a sublist of the entries for a given directory list.
	 * Not implemented here.
	 * @param startidx The starting index of the sublist required
	 * @param listSize The size of the sublist returned
	 * @param listinfo A string describing the directory list
	 * @return always null
	 */
	public String getEntries(int startidx, int listSize, String listinfo) { return null; }

	/**
	 * This method retrieves a single entry.
	 * Not implemented here.
	 * @param info A string describing the entry
	 * @return always null
	*/
	public String getEntry(String info) { return null;}

	/**
	 * This method adds an entry and returns a response
	 * @param entry A Directory entry info object
	 * @return response A Directory operation response
	 */
	public String addEntry(String entry) { return null;}

	/**
	 * This method modifies an entry and returns a response
	 * @param entry A Directory entry info object to be modified
	 * @return response A Directory operation response
 	 */
	public String editEntry(String entry) { return null;}

	/**
	 * This method deletes an entry and returns a response
	 * @param entry A Directory entry info object to be deleted
	 * @return response A Directory operation response
 	 */
	public String deleteEntry(String entry) { return null;}

	/**
	 * This method gets a list of Groups and SubGroups and returns a response
 	 * @return String response A Directory response string
 	 */
	public String getGroupSubGroups() { return null;}

	/**
	 * This method adds a Group or Subgroup and returns a response
	 * @param groupInfo A string containing details of the group add operation
	 * @return response A Directory operation response
 	 */
	public String addGroupSubGroup(String groupInfo) { return null;}

	/**
	 * This method deletes a Group or Subgroup and returns a response
	 * @param groupSubGroupInfo A string containing details of the group delete operation
	 * @return response A Directory operation response
 	 */
	public String deleteGroupSubGroup(String groupSubGroupInfo) { return null;}
	/* ----------------------- Utility methods ----------------------------*/
	
	/**
	 * Debug method: Resets the LDAP XMPP entry vector to empty.
	 */
	public void resetLDAPXMPPEntryVector()
	{
		// Delegates to the DirectoryDialing singleton, which owns the LDAP/XMPP entry vector.
		DirectoryDialing.getInstance().resetLDAPXMPPEntryVector();
	}
}
