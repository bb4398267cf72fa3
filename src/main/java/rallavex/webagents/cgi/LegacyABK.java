package rallavex.webagents.cgi;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;

import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.util.PHashtable;
import rallavex.web.CGIHandler;
import rallavex.web.FileRedirectException;
import rallavex.webagents.AddrBookAgent;

/** Implements the following file based CGI processor (listed in lower case).
     WARNING: WE ASSUME LOWER CASE NAMES FOR WEB STRINGS + NOT CASE SENSTIVITE
   	public void handleCategoryList(String sName, String[] sParams, PHashtable hashParamValues, PrintStream outSock)
    implements "entryaddscreen", "multisiteentryaddscreen", "editcategoryscreen" properties.
	public void handleAbkList(String sName, String[] sParams, PHashtable hashParamValues, PrintStream outSock)
	implements "FROMINDEX", "NUM_ENTRIES", "refresh" properties
*/
final class LegacyABK extends CGIHandler
{
	final String ENTRY_ADD_SCREEN       = "entryaddscreen";
	final String MULTISITE_ENTRY_ADD_SCREEN = "multisiteentryaddscreen";
    final String EDIT_CATEGORY_SCREEN	= "editcategoryscreen";
    final String BEGIN_INDEX	        = "FROMINDEX";
    final String NUM_ENTRIES	        = "NUM_ENTRIES";
    final String SHOULD_REFRESH         = "refresh";
    final String SITES                  = "sites";
    final String IP_SITES               = "ipsites";
    final String VOICE_SITES            = "voicesites";
    final String FILTER                 = "filter";
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out) throws IOException
	{
		boolean bResult = true;

		if (sName.equalsIgnoreCase("categorylist.cgi"))
			handleCategoryList(sName, sParams, hashParamValues, out);
		else if(sName.equalsIgnoreCase("getmaxmeetingspeed.cgi"))
                	handleGetMaxMeetingSpeed( sName, sParams, hashParamValues, out);
		else if (sName.equalsIgnoreCase("addrbooklist.cgi"))
			handleAbkList(sName, sParams, hashParamValues, out);
		else if(sName.equalsIgnoreCase("a_exportdirectoryasabk.cgi"))
			importFromAbkFile(hashParamValues, out);
		else if(sName.equalsIgnoreCase("a_importdirectoryascsv.cgi"))
			exportAbkAsCSV(hashParamValues, out);
		else if(sName.equalsIgnoreCase("a_getentrycount.cgi"))
			handleGetEntryCount(hashParamValues, out);

		else
			bResult = false;

		return bResult;
	}

 	public void handleGetEntryCount(PHashtable hashParamValues, PrintStream out)
 	{
 		String sFilter=hashParamValues.getString(FILTER, "");
 		int nFilter=DirectoryConstList.directoryServiceTypeAsConstant(sFilter);
 		if(nFilter==-1) nFilter=DirectoryConstList.directoryServiceSubTypeAsConstant(sFilter);

		String sResult= AddrBookAgent.getInstance().getNumAddrBookEntries(nFilter);

		printResponseHeader("", out, null);
 		out.print(sResult);

 	}

	/** outputs a list of categories
	 * @param hashParamValues that must include one of the "entryaddscreen", "multisiteentryaddscreen"
	 * or "editcategoryscreen" properties
	 */

	public void handleCategoryList(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		String sScreen = null;
		String sValue = null;
		String sResult = null;
		if (null != (sValue = hashParamValues.getString(ENTRY_ADD_SCREEN)))
			sScreen = ENTRY_ADD_SCREEN;
		else if(null != (sValue=hashParamValues.getString(MULTISITE_ENTRY_ADD_SCREEN)))
			sScreen=MULTISITE_ENTRY_ADD_SCREEN;
		else if (null != (sValue = hashParamValues.getString(EDIT_CATEGORY_SCREEN)))
			sScreen = EDIT_CATEGORY_SCREEN;
		if ((null != sScreen) && (null != sValue))
			sResult = AddrBookAgent.getInstance().getCategoryList(sScreen, isTrue(sValue));
		if (null == sResult)
			sResult = "";
		printResponseHeader("", out, null);
		out.print(sResult);
	}

	/** outputs entries for AddrBook
	 * @param hashParamValues that must include "FROMINDEX", "NUM_ENTRIES", "refresh" properties
     *
	 */
	
	public void handleAbkList(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		int nBeginIndex                 = hashParamValues.getInt                    (BEGIN_INDEX , 0);
		int nNumEntries                 = hashParamValues.getInt                    (NUM_ENTRIES  , 0);
		boolean bRefresh                = hashParamValues.getBoolean                (SHOULD_REFRESH, false);
	 	AddrBookAgent.getInstance().getSizeofAddrBookList(nBeginIndex, nNumEntries, bRefresh);

	 	String sResult = AddrBookAgent.getInstance().getAddrBookList(nBeginIndex, nNumEntries);
	 	if (null == sResult)
			sResult = "";
		printResponseHeader("", out, null);
		out.print(sResult);

	}
/**
*   outputs maximum meeting Speed for multiple ip sites
*   @param hashParamValues must contain "sites", "ipsites", and "voicesites" parameters
*/
	public void handleGetMaxMeetingSpeed(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
    	{
        	int nSites                   = hashParamValues.getInt(SITES, 0);
        	int nIPSites                 = hashParamValues.getInt(IP_SITES, 0);
        	int nVoiceSites              = hashParamValues.getInt(VOICE_SITES, 0);

        	String sResult               = AddrBookAgent.getInstance().getMultiSiteMaxSpeed(nSites, nIPSites, nVoiceSites);
        	if(null == sResult) sResult  = "";
        	printResponseHeader("", out, null);
        	out.print(sResult);
    	}



/**
*   takes an uploaded .csv file and hands it to the address book agent, then deletes the upload
*   @param hashParamValues must contain a filename
*   @param out output stream
*/
	public void importFromAbkFile(PHashtable hashParamValues, final PrintStream out)
		throws MalformedURLException
	{
		final String ABK_IMPORT_EXPORT_FILE = "a_directoryimportexport.htm";
		String sUploadedFile = hashParamValues.getString("file");
        int UPLOAD_LIMIT    = 3 * 1024 * 1024;

		String sResponseFile = hashParamValues.getString("htmfile", ABK_IMPORT_EXPORT_FILE);
		if ((null != sUploadedFile) && (sUploadedFile.length() > 0))
		{
			try
			{
				if(!sUploadedFile.endsWith(".csv") || (new File(sUploadedFile)).length() >= UPLOAD_LIMIT)
				{
					printWarning("Uploaded file doesn't look like an addressbook file. Ignoring...");
					sResponseFile = hashParamValues.getString("errorhtmfile");
				}
				else
				{
					AddrBookAgent addrBookAgent = AddrBookAgent.getInstance();
					addrBookAgent.exportDirectoryAsABK(sUploadedFile);
				}

			}
			finally
			{
				File objFile = new File(sUploadedFile);
				objFile.delete();
			}
			throw new FileRedirectException(sResponseFile);

		}
		else
		{
			printInfo("Abk cgi: Null uploaded file. User probably pressed upload button without selecting a file");
			throw new MalformedURLException("Empty uploaded file");
		}
	}

		/**
	 * exports the current addressbook in .csv format
	 * deletes any previous directory.csv, lets the addrbook agent build a new one and redirects to it */
	public void exportAbkAsCSV(final PHashtable hashParamValues, final PrintStream out)
	{
  		final String DIRECTORY_CSV  = "directory.csv";
  		String sPath = SystemPath.getWebDataPath(DIRECTORY_CSV);
		File objFile = new File(sPath);
        objFile.delete();
 		AddrBookAgent abkAgent = AddrBookAgent.getInstance();
		abkAgent.importDirectoryAsCSV();
  		// the web data folder is data/ under the document root
  		throw new FileRedirectException("data/" + DIRECTORY_CSV);
  	}

}
