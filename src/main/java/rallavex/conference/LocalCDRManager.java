package rallavex.conference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.LocalCDRConstants;
import rallavex.constants.SystemSetting;
import rallavex.constants.TaskPreformace;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.NotificationToParse;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * LocalCDRManager is responsible for local MCU
 * call detail logging.  LocalCDRManager updates
 * the current call log with all calls (i.e. Recent Calls)
 * and parses data for appropriate format
 * for the WebUILoggingDataSCE.
 */
public class LocalCDRManager implements IMessageListener, ILocalCDRManager 
{	
	private static final boolean SABRE_PLUS = false;
	private static final boolean DEBUG_OUTPUT = false;
	private static final boolean DEBUG_PERFORMANCE = false; 

	private final String XML_MAIN_TAG;
	private final String XML_SYSTEM_INFO_TAG;
	private final String XML_HEADER_TAG;
	private final String XML_CALL_TAG;
	private final String XML_CALL_DATA_TAG;
	private  static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private static LocalCDRManager ms_instance = null;
	private final  ConferenceStats m_conferenceStats;
	private final ConferenceManager m_conferenceMgr;
	private final  MessageRegistrar m_registrar;
	private File m_localCDRFile;
	private File m_localCDRArchiveFile;

	private PVector m_rawCallHistoryEntries;
	private PVector m_formattedCallHistoryEntries;
	private String m_xmlHeader;
	private String m_xmlFooter;


	private LocalCDRManager() 
	{
		super();
		XML_MAIN_TAG = "cdr";
		XML_SYSTEM_INFO_TAG = "info";
		XML_HEADER_TAG = "header";
		XML_CALL_TAG = "call";
		XML_CALL_DATA_TAG = "data";
		m_conferenceStats = ConferenceStats.getInstance();
		m_conferenceMgr = ConferenceManager.getInstance();
		m_registrar = MessageRegistrar.getInstance();
		m_localCDRFile = null;
		m_localCDRArchiveFile = null;
		m_rawCallHistoryEntries = null;
		m_formattedCallHistoryEntries = null;
		m_xmlHeader = null;
		m_xmlFooter = "</" + XML_MAIN_TAG + ">";
		// Subscribed before the first load, so a later date or time format change triggers a
		// reload through update.
		m_registrar.subscribeConfigUpdate("dateformat", this);
		m_registrar.subscribeConfigUpdate("time1224", this);

		m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
		// new never returns null, so this branch always runs.
		if(m_localCDRFile != null)
		{
			try
			{
				PVector rawCDRData = readCDRDataWithoutHeaders();
				PVector parsedCDRData = parseCDRDataWithoutHeaders(rawCDRData);

				//Determine call history from local_cdr.txt data
				refreshCallHistoryData(parsedCDRData);
			}
			catch(Throwable error)
			{
				// Any failure is logged and construction continues; the history lists stay unset
				// until a later refresh succeeds.
				Trace.traceDebug(this, "Exception during constructor. Description: " + error.getMessage());
				error.printStackTrace();
			}
		}
		// Registered even when the initial load failed.
		InterfaceStore.getInstance().set("ILocalCDRManager", this);


		//Initialize the call percentages when they are not set yet
		if(("".equals(ConfigurationManager.getInstance().getConfigVar("percentageipcalls")) || ConfigurationManager.getInstance().getConfigVar("percentageipcalls") == null) ) 
		{
			LocalCallLogManager.setNewConfigValue("percentageipcalls", "0");
		}
		
		if(("".equals(ConfigurationManager.getInstance().getConfigVar("percentageisdncalls")) || ConfigurationManager.getInstance().getConfigVar("percentageisdncalls")== null))
		{
			LocalCallLogManager.setNewConfigValue("percentageisdncalls", "0");
		}
			
		
	}

	/**
	 * Created lazily under the class lock; the first call reads both CDR files in the constructor.
	 */
	public static synchronized LocalCDRManager getInstance()
	{
		if(ms_instance == null)
		{
			ms_instance = new LocalCDRManager();
		}

		return ms_instance;
	}

	public void update(Message message)
	{
		// Parameter 0 is the setting name and parameter 1 its new value; an empty or missing value
		// is ignored.
		if(message.isMatch(4, 19, 1))
		{
			String messageType = message.parameterAt(0);
			String newConfigVal = message.parameterAt(1);

			if(messageType != null && messageType.length() > 0)
			{
				if(newConfigVal != null && newConfigVal.length() > 0)
				{
					if(	messageType.equalsIgnoreCase("dateformat") || 
							messageType.equalsIgnoreCase("time1224") )
					{
						// Get the updated local_CDR.txt data for user date format change
						PVector rawCDRData = readCDRDataWithoutHeaders();
						PVector parsedCDRData = parseCDRDataWithoutHeaders(rawCDRData);
						refreshCallHistoryData(parsedCDRData);
					}					
				}
			}
		}
	}
        
        /**
         * RAW data accessor
         */
	public PVector getRawCallHistoryData()
	{
            PVector rc;
            synchronized(this)
            {
                // Callers get a copy so they can iterate while the lists are rebuilt.
                rc = (PVector)m_rawCallHistoryEntries.clone();
            }
            return rc;
        }
	
        /**
         * Formatted data accessor
         */
	public PVector getFormattedCallHistoryData()
	{
            PVector rc;
            synchronized(this)
            {
                rc = (PVector)m_formattedCallHistoryEntries.clone();
            }
            return rc;
        }

        /**
         * Retrieves xml formatted call history data
         */
	public String getXMLFormattedCallHistoryData()
	{
            // Relies on m_xmlHeader having been set by readCDRDataWithoutHeaders. Each field of
            // each raw entry becomes one data element inside a call element.
            StringBuffer tempHistory = new StringBuffer(m_xmlHeader);
            PVector callHistory = getRawCallHistoryData();
            int nCalls = callHistory.size();
            for(int i=0; i<nCalls; i++)
            {
                String[] callInfo = (String[])callHistory.elementAt(i);
                if(callInfo != null)
                {
                    int nDataEntries = callInfo.length;
                                        
                    StringBuffer tempCall = new StringBuffer();
                    for(int j=0; j<nDataEntries; j++)
                    {
                        tempCall.append(createXMLElement(XML_CALL_DATA_TAG, BigBadMama.replaceTextWithXMLEntity(callInfo[j])));
                    }
                    
                    tempHistory.append(createXMLElement(XML_CALL_TAG, tempCall.toString()));
                }
            }
            tempHistory.append(m_xmlFooter);
            return tempHistory.toString();
        }

	/**
	 * Refreshes the call history data for the webUI using
	 * the parsed CDR data.  This method also reorders the
	 * data and put them in newest to oldest date and time order.
	 */
	private void refreshCallHistoryData(PVector parsedCDRData)
	{
		TaskPreformace taskTimer = null;

		//Declare new local call history entries to add to the call history PVector
		PVector callHistoryEntries = new PVector();


		//Reorder the parsed local_CDR.txt entries newest first
		PVector callHistoryContents = reorderCallHistoryData(parsedCDRData);

		if(callHistoryContents != null)
		{
			for(int i=0; i<callHistoryContents.size(); i++)
			{
				String[] parsedCallHistoryEntry = (String[])callHistoryContents.elementAt(i);
				// Only entries with exactly 39 fields are used; parseCDRDataWithoutHeaders applies
				// the same rule.
				if(parsedCallHistoryEntry != null && parsedCallHistoryEntry.length == 39)
				{
					String[] tempCallHistoryEntry = new String[parsedCallHistoryEntry.length];
					for(int copyCtr=0;copyCtr<parsedCallHistoryEntry.length;copyCtr++)
					{
						// Later checks treat "---" as an empty field.
						tempCallHistoryEntry[copyCtr] = BigBadMama.nullCheck(parsedCallHistoryEntry[copyCtr],"---");
					}

					// Field positions: 7 is the system name, 8 and 9 the two call numbers, 10 the
					// call type and 11 the call speed.
					String tempSysName = tempCallHistoryEntry[7];
					String tempCallNumber1 = tempCallHistoryEntry[8];
					String tempCallNumber2 = tempCallHistoryEntry[9];
					String tempCallSpeed = tempCallHistoryEntry[11];
					String tempCallType = tempCallHistoryEntry[10];

					// Quotes are stripped from each end separately, so a value with only a leading
					// or only a trailing quote is also cleaned.
					if(tempCallNumber1 != null && !tempCallNumber1.equals("---"))
					{
						//Fix for rare case of numbers surrounded by quotes
						if(tempCallNumber1.startsWith("\""))
						{
							tempCallNumber1 = tempCallNumber1.substring(1,tempCallNumber1.length());
						}
						if(tempCallNumber1.endsWith("\""))
						{
							tempCallNumber1 = tempCallNumber1.substring(0,tempCallNumber1.length() - 1);
						}
						tempCallHistoryEntry[8] = tempCallNumber1;
					}

					if(tempCallNumber2 != null && !tempCallNumber2.equals("---"))
					{
						//Fix for rare case of numbers surrounded by quotes
						if(tempCallNumber2.startsWith("\""))
						{
							tempCallNumber2 = tempCallNumber2.substring(1,tempCallNumber2.length());
						}
						if(tempCallNumber2.endsWith("\""))
						{
							tempCallNumber2 = tempCallNumber2.substring(0,tempCallNumber2.length() - 1);
						}
						tempCallHistoryEntry[9] = tempCallNumber2;
					}
					

					// The name column falls back in order: the system name with quotes stripped,
					// then the first number, then the translated "UNKNOWN" tag.
					if(tempSysName != null && !tempSysName.equals("---"))
					{
						//Fix for rare case of names surrounded by quotes
						if(tempSysName.startsWith("\""))
						{
							tempSysName = tempSysName.substring(1,tempSysName.length());
						}
						if(tempSysName.endsWith("\""))
						{
							tempSysName = tempSysName.substring(0,tempSysName.length() - 1);
						}
						tempCallHistoryEntry[7] = tempSysName;										
					}					
					else if(tempCallNumber1 != null && !tempCallNumber1.equals("---"))
					{
						//Check for 2x64 data for the call speed.
						if(tempCallType.equalsIgnoreCase("h320") && tempCallSpeed.startsWith("2x"))
						{
							tempCallHistoryEntry[7] = tempCallNumber1;
							if(tempCallNumber2 != null && !tempCallNumber2.equals("---"))
							{
								//When both numbers share the same prefix, display the 1st number
								//and the last digit of the second number separated by a slash.
								String displayString = null;
								String tempNum1 = tempCallNumber1.substring(0,tempCallNumber1.length() - 1); //chop of the last char
								String tempNum2 = tempCallNumber2.substring(0,tempCallNumber2.length() - 1); //chop of the last char
								if(tempNum1.equals(tempNum2))
								{
									displayString = tempCallNumber1 + " / " + tempCallNumber2.substring( tempCallNumber2.length()-1,tempCallNumber2.length());
									tempCallHistoryEntry[7] = displayString;
								}
								else
								{
									displayString = tempCallNumber1 + " (2x64)";
									tempCallHistoryEntry[7] = displayString;
								}
							}
						}						
						else
						{							
							tempCallHistoryEntry[7] = tempCallNumber1;
						}
					}				
					else
					{
						tempCallHistoryEntry[7] = LanguageBuilder.translateTag("UNKNOWN");
					}	    			


					callHistoryEntries.addElement(tempCallHistoryEntry);
				}
			}

			//Format the new call history data for the webUI
			formatCallHistoryData(callHistoryEntries);
		}
	}

	/**
	 * Formats the call history data for the webUI.
	 */
	private synchronized void formatCallHistoryData(PVector unformattedEntries)
	{
		TaskPreformace taskTimer = null;

		// Runs under the instance lock, the same lock the two accessors take while cloning, so a
		// reader never sees the lists half rebuilt. The lists are cleared and refilled in place,
		// not replaced.
		if(m_rawCallHistoryEntries == null)
			m_rawCallHistoryEntries = new PVector();
		else
			m_rawCallHistoryEntries.removeAllElements();

		if(m_formattedCallHistoryEntries == null)
			m_formattedCallHistoryEntries = new PVector();
		else
			m_formattedCallHistoryEntries.removeAllElements();

		int maxEntryCount;
		maxEntryCount = 99;

		String displaySysName = "---";
		String displayStartDate = "---";
		String displayStartTime = "---";
		String displayEndDate = "---";
		String displayEndTime = "---";
		String displayCallNum1 = "---";
		String displayCallNum2 = "---";
		String displayCallSpeed = "---";
		String displayCallType = "---";
		String displayCallDirection = "---";
		boolean dupString = false;
		boolean vtxDirectString = false;

		PVector workingRawListData = unformattedEntries;
		if(workingRawListData != null && workingRawListData.size() > 0)
		{
			for(int i=0; i<workingRawListData.size(); i++)
			{
				String[] entry = (String[])workingRawListData.elementAt(i);

				// A failure on one entry is logged and the loop moves on to the next entry.
				try
				{
					if(entry != null && entry.length >= 39)
					{
						Calendar workingStartCal = getCalendarFromEntry(entry[1], entry[2]);
						displayCallNum1 = entry[8];
						displaySysName = entry[7];
						// Display call Date
						displayStartDate = PCalendar.getCalenderDate(workingStartCal,1);
						displayStartDate = addQuotesForEmbeddedSpaces(displayStartDate);
						// Display call Start Time
						displayStartTime = PCalendar.getCalenderTime(workingStartCal,1);
						displayStartTime = addQuotesForEmbeddedSpaces(displayStartTime);
						// Get Indoor/Outdoor details
						displayCallDirection = entry[13];
						displayCallDirection = addQuotesForEmbeddedSpaces(displayCallDirection);
						// Start creating the display entry string for the Web UI
						String newEntry = "";
						newEntry += displayCallDirection + " ";
						newEntry += displaySysName + " ";
						// The entry is the direction, then the system name, separated by a space;
						// trim removes the trailing separator. Direction and dates are quoted when
						// they hold an inner space, so the front end can split on spaces.
						newEntry = newEntry.trim();

						if(newEntry != null && newEntry.length() > 0)
						{   
							dupString = false;
							vtxDirectString = false;                            
							// Entries whose direction starts with "direct", or whose first number
							// is "direct", empty or "---", never appear in Recent Calls.
							if(newEntry.startsWith("direct") ||
									displayCallNum1.equalsIgnoreCase("direct") ||
									displayCallNum1.equals("") ||
									displayCallNum1.equals("---"))
							{
								vtxDirectString = true;
							}

							if(!dupString && !vtxDirectString)
							{
								// Both lists grow together, so they always hold the same number of
								// entries. Entries arrive newest first, so stopping at 99 keeps
								// the 99 newest, and the break skips all remaining entries.
								if(m_rawCallHistoryEntries.size() != maxEntryCount && m_formattedCallHistoryEntries.size() != maxEntryCount)
								{
									m_rawCallHistoryEntries.addElement(entry);
									m_formattedCallHistoryEntries.addElement(newEntry);
								}
								else
								{
									break;  // we have enough entries and this will exit the calling for loop
								}
							}
						}
					}
				}
				catch(Throwable error)
				{
					Trace.traceError(this, "Exception during formatCallHistoryData(). Description: " + error.getMessage());
					error.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the full list of data re-ordered
	 * so that the newest entry is first, iterating down to the 
	 * oldest.
	 */
	private PVector reorderCallHistoryData(PVector parsedCDRData)
	{
		PVector callHistoryContents = new PVector();
		if(parsedCDRData != null && parsedCDRData.size() > 0)
		{
			// Example: rows A, B, C read from the file come back as C, B, A.
			for(int i=parsedCDRData.size()-1; i>-1; i--)
			{
				callHistoryContents.addElement((String[])parsedCDRData.elementAt(i));
			}
		}

		return callHistoryContents;
	}

	/**
	 * Stores the current conference's
	 * call connection data as call
	 * detail record entries in the local CDR file
	 * and refreshes the call totals and call history.
	 */
	public void createCDREntries(PVector parsedConferenceData, PVector cxnCallLogHistoryData)
	{
		if(parsedConferenceData != null && parsedConferenceData.size() > 0)
		{
			CDRConferenceData tempConfData = new CDRConferenceData(parsedConferenceData, cxnCallLogHistoryData);
			// This conference's entries are written, then both files are read back so totals and
			// history match what was stored.
			PVector tempConfCxnData = tempConfData.formatCDREntries();

			try
			{
				writeCDREntriesToFile(tempConfCxnData);
			}
			catch(IOException ioe)
			{
				// A write failure is only logged; totals and history are still refreshed from
				// whatever the files hold.
				Trace.traceError(this, "IOException caught during writeCDREntriesToFile(): " + ioe.getMessage());
			}

			//Format and store all of the local_CDR.txt data in a PVector
			PVector rawCDRData = readCDRDataWithoutHeaders();
			PVector parsedCDRData = parseCDRDataWithoutHeaders(rawCDRData);
			//Determine system info and call counts from local_CDR.txt data.
			writeCDRTotalValues(parsedCDRData);

			//Determine call history from local_cdr.txt data
			refreshCallHistoryData(parsedCDRData);
		}
	}

        
	/**
	 * Stores new CDR data to the local CDR file by calling appropriate local methods 
	 * for CDR cxn IDs and data AND using a File output stream to create a new file 
	 * entry to the local_CDR.txt data.
	 */
	protected void writeCDREntriesToFile(PVector newConfCxnData) throws IOException
        {
            TaskPreformace taskTimer = null;

            if(newConfCxnData != null && newConfCxnData.size() > 0)
            {
                if(m_localCDRFile == null)
                    m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);

                //Check if the local CDR file has reached its maximum size
                if(m_localCDRFile.length() >= 50000L)
                {
                    //Define local variables
                    PVector existingFileContents;
                    boolean append;
                    boolean flush;

                    //Store cdr file data in memory
                    synchronized(m_localCDRFile)
                    {
                        // The contents are held in memory before the file is deleted below; that
                        // order is what keeps the data from being lost.
                        existingFileContents = FileAccess.getInstance().readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
                    }

                    //Empty existing cdr file
                    m_localCDRFile.delete();

                    //Check for and delete the existing archive file
                    if(m_localCDRArchiveFile == null)
                        m_localCDRArchiveFile = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);
                    File tempArchiveCDRFile = m_localCDRArchiveFile;
                    if(tempArchiveCDRFile != null)
                    {
                        //Write contents to temporary archive file
                        synchronized(tempArchiveCDRFile)
                        {
                            if(tempArchiveCDRFile.exists())
                            {
                                tempArchiveCDRFile.delete();
                            }

                            // An empty read leaves no archive at all, since the previous archive
                            // was already deleted.
                            if(existingFileContents != null && existingFileContents.size() > 0)
                            {
                                append = false;
                                flush = true;
                                FileOutputStream tempArchiveFileOutputStream = new FileOutputStream(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE, append);
                                PrintStream tempArchiveOutputStream = new PrintStream(tempArchiveFileOutputStream,flush);
                                for(int i=0; i<existingFileContents.size(); i++)
                                {
                                    tempArchiveOutputStream.println((String)existingFileContents.elementAt(i));
                                }
                                tempArchiveFileOutputStream.close();
                                tempArchiveOutputStream.close();
                            }
                        }

                        //Reset the CDR Row ID
                        resetCDRRowID();

                        Trace.traceDebug("#### COMPLETED ARCHIVING. NOW CREATING NEW LOCAL_CDR_FILE");

                        PVector newCDRContents = new PVector();
                        PVector newHeaderContents = new PVector();
                        String formattedHeader;
                        synchronized(m_localCDRFile)
                        {
                            // The file was deleted above, so this read is normally empty and the
                            // header rows are written first.
                            PVector tempFileContents = readCDRDataNoArchiveWithoutHeaders();
                            if(tempFileContents== null || tempFileContents.size() == 0)
                            {
                                //Store header entries
                                newHeaderContents = printCDRHeaders();
                                for(int h=0;h<newHeaderContents.size();h++)
                                {
                                    formattedHeader = formatCDREntry((String[])newHeaderContents.elementAt(h));
                                    newCDRContents.addElement(formattedHeader);
                                }
                            }

                            //Store new data entries
                            int nextRowID = -1;
                            for(int i=0; i<newConfCxnData.size(); i++)
                            {
                                String[] newCDREntry = (String[])newConfCxnData.elementAt(i);

                                // Entries whose length differs from the column header row are
                                // dropped without notice.
                                if(newCDREntry != null && newCDREntry.length == LocalCDRConstants.CDR_HEADER_ARRAY1.length)
                                {
                                    //Get the unique row ID for the cdr entry
                                    if(nextRowID < 0)
                                        nextRowID = Integer.parseInt(getCDRRowID(tempFileContents));
                                    else
                                        LocalCallLogManager.setNewConfigValue("cdrrowid", Integer.toString(nextRowID + 1));
                                    String newRowID = Integer.toString(nextRowID++);
                                    //Get the unique connection ID for the conference connection
                                    String newCxnID = getCDRConnectionID();
                                    //Add the row ID and connection ID to the CDR Entry String[]
                                    newCDREntry[0] = BigBadMama.nullCheck(newRowID,"---");
                                    // Position 0 holds the row ID and position 15 the connection
                                    // ID; each getCDRConnectionID call advances the stored
                                    // counter.
                                    newCDREntry[15] = BigBadMama.nullCheck(newCxnID,"---");

                                    //Format the CDR Entry into CSV format
                                    String formattedEntry = formatCDREntry(newCDREntry);

                                    //Add the formatted entry to the newCDRContents PVector
                                    newCDRContents.addElement(formattedEntry);
                                }
                            }

                            //Write the full composite to the local CDR file
                            append = false;
                            flush = true;
                            // append is false here, so the file is written from scratch after
                            // rollover; the normal path below appends.
                            FileOutputStream tempFileOutputStream = new FileOutputStream(LocalCDRConstants.LOCAL_CDR_FILE, append);
                            PrintStream tempOutputStream = new PrintStream(tempFileOutputStream,flush);
                            for(int j=0; j<newCDRContents.size(); j++)
                            {
                                tempOutputStream.println((String)newCDRContents.elementAt(j));
                            }
                        tempFileOutputStream.close();
                        tempOutputStream.close();
                        }
                    } // END tempArchiveCDRFile
                }//END if file reached maximum size
                else
                {
                    //Define local PVector variables
                    PVector newCDRContents = new PVector();
                    PVector newHeaderContents = new PVector();
                    //Create new local cdr file
                    if(m_localCDRFile == null)
                    {
                        m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
                    }
                    
                    synchronized(m_localCDRFile)
                    {
                        PVector tempFileContents = readCDRDataNoArchiveWithoutHeaders();
                        //Only add the header elements if the file is currently empty or has no pre-existing data
                        if(m_localCDRFile.length() <= 0 && (tempFileContents== null || tempFileContents.size() == 0))
                        {
                            //Store header entries
                            newHeaderContents = printCDRHeaders();
                            String formattedHeader;
                            for(int h=0;h<newHeaderContents.size();h++)
                            {
                                formattedHeader = formatCDREntry((String[])newHeaderContents.elementAt(h));
                                newCDRContents.addElement(formattedHeader);
                            }
                        }

                        //Add the new data entries
                        int nextRowID = -1;
                        for(int i=0; i<newConfCxnData.size(); i++)
                        {
                            String[] newCDREntry = (String[])newConfCxnData.elementAt(i);
                            if(newCDREntry != null && newCDREntry.length == LocalCDRConstants.CDR_HEADER_ARRAY1.length)
                            {
                                //Get the unique row ID for the cdr entry
                                if(nextRowID < 0)
                                    nextRowID = Integer.parseInt(getCDRRowID(tempFileContents));
                                else
                                    LocalCallLogManager.setNewConfigValue("cdrrowid", Integer.toString(nextRowID + 1));
                                String newRowID = Integer.toString(nextRowID++);
                                //Get the unique connection ID for the conference connection
                                String newCxnID = getCDRConnectionID();
                                //Add the row ID and connection ID to the CDR Entry String[]
                                newCDREntry[0] = BigBadMama.nullCheck(newRowID,"---");
                                newCDREntry[15] = BigBadMama.nullCheck(newCxnID,"---");

                                //Format the CDR Entry into CSV format
                                String formattedEntry = formatCDREntry(newCDREntry);

                                //Add the formatted entry to the newCDRContents PVector
                                newCDRContents.addElement(formattedEntry);
                            }
                        }

                        //Write the full composite to the local CDR file
                        boolean append = true;
                        boolean flush = true;
                        // Appends to the existing file, so the headers written on its first use
                        // stay on top.
                        FileOutputStream tempFileOutputStream = new FileOutputStream(LocalCDRConstants.LOCAL_CDR_FILE, append);
                        PrintStream tempOutputStream = new PrintStream(tempFileOutputStream,flush);
                        for(int j=0;j<newCDRContents.size();j++)
                        {
                            tempOutputStream.println((String)newCDRContents.elementAt(j));
                        }
                        tempFileOutputStream.close();
                        tempOutputStream.close();
                    } //END synchronized
                } //End else
            } //End if newConfCxnData != null
        }

	/**
	 * Creates a valid xml element from the provided tag and data.
	 */
	public String createXMLElement(String tag, String data)
        {
            // Neither tag nor data is escaped here; callers escape the data first.
            return "<" + tag + ">" + data + "</" + tag + ">";
        }
	
        /**
         * Reads in the call data from the archive and local CDR files.
         * The first 10 rows of each file contain the system information
         * and the column headers and are skipped. The system information
         * and column headers of the local CDR file are stored as XML header.
         */
	public PVector readCDRDataWithoutHeaders()
	{
		TaskPreformace taskTimer = null;

		PVector fileContents = new PVector();
		PVector archiveFileContents = new PVector();
		PVector withoutHeadersContents = new PVector();

		//Archive temp file for data
		if(m_localCDRArchiveFile == null)
			m_localCDRArchiveFile = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);

		synchronized (m_localCDRArchiveFile)
		{
			archiveFileContents = FileAccess.getInstance().readTextFile(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);
		}

		if(archiveFileContents != null && archiveFileContents.size() > 0)
		{
			for(int i=0; i<archiveFileContents.size(); i++)
			{
				// The archive's ten header rows are dropped entirely, and only the local file's
				// header feeds the XML header. Archive rows come first, so the result is in file
				// order, oldest first.
				if(i < 3)
				{
					continue; //skip the top border, title and spacer rows
				}
				else if(i < 10)
				{
					continue; //skip the system data and column header rows
				}
				else
				{
					withoutHeadersContents.addElement((String)archiveFileContents.elementAt(i)); //only add the call data, skipping the remaining rows within the array
				}
			}
		}

		//Local CDR Data
		if(m_localCDRFile == null)
			m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);

		synchronized (m_localCDRFile)
		{
			fileContents = FileAccess.getInstance().readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		//Header Items
		String tempXMLheader = "<" + XML_MAIN_TAG + ">";

		//Determine header info and call data that should not be part of header
		if(fileContents != null && fileContents.size() > 0)
		{
			for(int i=0; i<fileContents.size(); i++)
			{
				String sData = (String)fileContents.elementAt(i);
				// The row layout mirrors printCDRHeaders. Rows 0 to 2 are border, title and
				// spacer, and rows 3 to 6 are system name, model, IP address and serial number.
				// Row 7 is a spacer, rows 8 and 9 are the column headers, and row 10 onward is
				// call data.
				if(i < 3)
				{
					continue; //skip the top border, title and spacer rows
				}
				else if(i < 10)
				{
					//Store the system data and column headers in the XML header
					if(i >= 3 && i <= 6)
						tempXMLheader +=createXMLElement(XML_SYSTEM_INFO_TAG,BigBadMama.replaceTextWithXMLEntity(sData));
					else if(i == 8 || i == 9)
					{
						tempXMLheader +=createXMLElement(XML_HEADER_TAG,BigBadMama.replaceTextWithXMLEntity(sData));
					}
				}
				else
				{
					withoutHeadersContents.addElement(sData); //only add the call data, skipping the remaining rows within the array
				}
			}
		}

		// Only this reader refreshes the XML header, so getXMLFormattedCallHistoryData uses the
		// header from the latest call of this method.
		m_xmlHeader = tempXMLheader;

		return withoutHeadersContents;
	}

	/**
	 * Reads the call data of the local CDR file only,
	 * skipping the header rows and ignoring the archive file.
	 */
	private PVector readCDRDataNoArchiveWithoutHeaders()
	{
		PVector fileContents = new PVector();
		PVector withoutHeadersContents = new PVector();

		if(m_localCDRFile == null)
			m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);

		synchronized (m_localCDRFile)
		{
			fileContents = FileAccess.getInstance().readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		if(fileContents != null && fileContents.size() > 0)
		{
			for(int i=0; i<fileContents.size(); i++)
			{
				if(i < 3)
				{
					continue; //skip the top border, title and spacer rows
				}
				else if(i < 10)
				{
					continue; //skip the system data and column header rows
				}
				else
				{
					withoutHeadersContents.addElement((String)fileContents.elementAt(i)); //only add the call data, skipping the remaining rows within the array
				}
			}
		}

		return withoutHeadersContents;
	}

	/**
	 * Parses the raw CDR data without headers into an array list of data points.
	 */
	private PVector parseCDRDataWithoutHeaders(PVector rawCDRData)
	{
		TaskPreformace taskTimer = null;

		PVector parsedCDRData = new PVector();

		if(rawCDRData != null && rawCDRData.size() > 0)
		{
			for(int i=0; i<rawCDRData.size(); i++)
			{
				String tempCDREntry = (String)rawCDRData.elementAt(i);

				if(tempCDREntry != null && tempCDREntry.length() > 0)
				{
					String[] parsedCDREntry = BigBadMama.parseCSVEntry(tempCDREntry);
					// Rows must have exactly 39 fields; shorter or longer rows are skipped
					// silently.
					if(parsedCDREntry != null && parsedCDREntry.length == 39)
					{
						try
						{
							// Called only to validate. A date or time that fails to parse throws,
							// and the row is dropped with a warning.
							getCalendarFromEntry(parsedCDREntry[1],parsedCDREntry[2]);

							parsedCDRData.addElement(parsedCDREntry);
						}
						catch(Throwable error)
						{
							//Ignore but do not add the entry to the call log
							Trace.traceWarning(this,"#### Invalid data detected in CDR entry date field. This entry will not be added to Recent Calls.");
						}
					}
				}
			}
		}
		return parsedCDRData;
	}

	/**
	 * Builds an PVector CDR Header to Store Column and System
	 * information about the MCU
	 */
	private PVector printCDRHeaders()
	{
		PVector newHeaderContents = new PVector();

		//Get the user/system data for the header entries
		String sysName = BigBadMama.nullCheck(getSysName(),"---");
		String sysModel = BigBadMama.nullCheck(getSysModel(),"---");
		String sysIPAddress = BigBadMama.nullCheck(getSysIPAddress(),"---");
		String sysSerialNumber = BigBadMama.nullCheck(getSysSerialNumber(),"---");

		// The header is exactly ten rows: top border, title, spacer, four system rows, spacer and
		// two column-header rows. readCDRDataWithoutHeaders and readCDRDataNoArchiveWithoutHeaders
		// skip the first ten lines of each file, so adding or removing a row here shifts data rows
		// into or out of the header.
		newHeaderContents.addElement(LocalCDRConstants.CDR_HEADER_ARRAY_TOP); //insert blank for top border - gets rid of the need for an empty row when it opens in excel
		String[] sysInfoHeader = new String[1];
		sysInfoHeader[0] = "My System Information:";
		newHeaderContents.addElement(sysInfoHeader);
		String[] space1Header = new String[1];
		space1Header[0] = " ";
		newHeaderContents.addElement(space1Header);
		String[] sysNameHeader = new String[2];
		sysNameHeader[0] = "My System Name:";
		sysNameHeader[1] = sysName;
		newHeaderContents.addElement(sysNameHeader);
		String[] sysModelHeader = new String[2];
		sysModelHeader[0] = "My System Model:";
		sysModelHeader[1] = sysModel;
		newHeaderContents.addElement(sysModelHeader);
		String[] sysIPAddressHeader = new String[2];
		sysIPAddressHeader[0] = "My System IP Address:";
		sysIPAddressHeader[1] = sysIPAddress;
		newHeaderContents.addElement(sysIPAddressHeader);
		String[] sysSerialNumberHeader = new String[2];
		sysSerialNumberHeader[0] = "My System Serial Number:";
		sysSerialNumberHeader[1] = sysSerialNumber;
		newHeaderContents.addElement(sysSerialNumberHeader);
		String[] space2Header = new String[1];
		space2Header[0] = " ";
		newHeaderContents.addElement(space2Header);

		newHeaderContents.addElement(LocalCDRConstants.CDR_HEADER_ARRAY1);
		newHeaderContents.addElement(LocalCDRConstants.CDR_HEADER_ARRAY2);

		return newHeaderContents;
	}
	/**
Method: 	formatCDREntry creates the raw call data entry for the local_CDR file
Purpose: 	This method inserts the properly formatted CDR data between each of
the data field values.
Parameters: rawCDREntry contains all of the data points for the call data field values
Returns: 	String containing the entire CDR entry in CSV format.
	 */
	private String formatCDREntry(String[] rawCDREntry)
	{
		StringBuffer tempBuff = new StringBuffer();
		for(int i=0;i<rawCDREntry.length;i++)
		{
			// The caller's array is changed in place to the quoted values.
			rawCDREntry[i] = formatCDRField(rawCDREntry[i]);
			tempBuff.append(rawCDREntry[i] + ",");
		}
		String formattedCDREntry = tempBuff.toString();
		// Drops the trailing comma. Example: {"1","a,b"} becomes 1,"a,b". The array must hold at
		// least one field, since an empty one gives index -1 and substring throws.
		formattedCDREntry = formattedCDREntry.substring(0, formattedCDREntry.length()-1);
		return formattedCDREntry;
	}
	/**
	 * Checks for comma characters in the data element and 
	 * surrounds the data with quotes for all entries with commas
	 * to support the proper addition of CSV entries in the CDR 
	 * generation process.  Double quotes within such data are
	 * doubled, such that "ABC"DEF, will format
	 * to """ABC""DEF," in the .csv file.
	 */
	private String formatCDRField(String cdrEntry)
	{
		// Only fields containing a comma are quoted; a field with quotes but no comma is written
		// unchanged.
		if(cdrEntry.indexOf(',') != -1)
		{
			//Format the field by doubling each double quote
			cdrEntry = "\"" + 
			        BigBadMama.replaceString(cdrEntry,"\"","\"\"") 
					+ "\"";                    
		}
		return cdrEntry;
	}

	/**
	 * Method to determine the next CDR row value
	 * from the number of valid entries in the local CDR file
	 */
	protected String getCDRRowID(PVector tempFileContents)
	{
		String currentCDRRowID = null;
		if(tempFileContents != null && tempFileContents.size() > 0)
		{
			PVector parsedFileContents = parseCDRDataWithoutHeaders(tempFileContents);
			if(parsedFileContents != null && parsedFileContents.size() > 0)
			{
				// The next row ID is one more than the number of valid data rows, and rows failing
				// parse are not counted. Example: four valid rows give "5", and "cdrrowid" is
				// stored as 6.
				currentCDRRowID = Integer.toString(parsedFileContents.size() + 1);
			}
			else
			{
				currentCDRRowID = "1";
			}
		}
		else
		{
			currentCDRRowID = "1";
		}

		if(currentCDRRowID == null || currentCDRRowID.length() <= 0 || currentCDRRowID.equals("---"))
			currentCDRRowID = "1";

		int incrementer = Integer.parseInt(currentCDRRowID);

		incrementer += 1;

		LocalCallLogManager.setNewConfigValue("cdrrowid", Integer.toString(incrementer));

		return currentCDRRowID;
	}

	/**
	 * Method to reset the current CDR row ID to 1
	 * after an archive action by the archive method.
	 */
	protected static void resetCDRRowID()
	{
		LocalCallLogManager.setNewConfigValue("cdrrowid", "1");
	}

	/**
	 * Method to generate a CDR Conference ID from the stored
	 * configuration value for each conference
	 */
	protected static String getCDRConferenceID()
	{
		String currentCDRConfID = CONFIG_MANAGER.getConfigVar("cdrconfid");
		if(currentCDRConfID == null || currentCDRConfID.length() <= 0 || currentCDRConfID.equals("---"))
			currentCDRConfID = "1";

		int incrementer = Integer.parseInt(currentCDRConfID);

		incrementer ++;

		// The stored conference ID wraps: when it is 99999, this call returns "99999" and stores
		// "1". Every new conference also restarts connection IDs at 1.
		if(incrementer >= 100000)
			LocalCallLogManager.setNewConfigValue("cdrconfid", "1");
		else
			LocalCallLogManager.setNewConfigValue("cdrconfid", Integer.toString(incrementer));
		//Reset the CDR connection ID to 1 for every new conference
		LocalCallLogManager.setNewConfigValue("cdrconnid", "1");

		return currentCDRConfID;
	}

	/**
	 * Method to determine the next CDR cxn ID value from
	 * the stored configuration value.
	 */
	protected static String getCDRConnectionID()
	{
		// Returns the stored value and stores that value plus one, with no wrap. A missing, empty
		// or "---" value starts at 1.
		String currentCDRCxnID = CONFIG_MANAGER.getConfigVar("cdrconnid");

		if(currentCDRCxnID == null || currentCDRCxnID.length() <= 0 || currentCDRCxnID.equals("---"))
			currentCDRCxnID = "1";

		// A stored value that is not a number makes Integer.parseInt throw NumberFormatException.
		int incrementer = Integer.parseInt(currentCDRCxnID);

		incrementer ++;

		LocalCallLogManager.setNewConfigValue("cdrconnid", Integer.toString(incrementer));

		return currentCDRCxnID;
	}

	/**
	 * Method to call local connection account codes
	 */
	protected static String getAccountCode()
	{
		String currentAccountCode = null;
		boolean tempRequireAccountCode = false;
		tempRequireAccountCode = CONFIG_MANAGER.getConfigVarBoolean("requireaccountnumber");
		// The account code is read only when account numbers are required; otherwise no code is
		// read.
		if(tempRequireAccountCode)
		{
			currentAccountCode = CONFIG_MANAGER.getConfigVar("cdrdialedaccountnumber");
		}

		return BigBadMama.nullCheck(currentAccountCode,"---");
	}

	/**
	 * Method to call local connection System Name
	 */
	protected static String getSysName()
	{
		String currentSysName = CONFIG_MANAGER.getConfigVar("sysname");
		if(currentSysName== null || currentSysName.length()<=0)
			currentSysName = "---";
		return currentSysName;
	}

	/**
	 * Method to call local connection System Model
	 */
	protected static String getSysModel()
	{
		String currentSysModel = CONFIG_MANAGER.getConfigVar("model");
		if(currentSysModel == null || currentSysModel.length() <= 0)
			currentSysModel = "---";
		return currentSysModel;
	}

	/**
	 * Method to call local connection System IP Address
	 */
	protected static String getSysIPAddress()
	{
		String currentSysIPAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
		if(currentSysIPAddress == null || currentSysIPAddress.length() <= 0)
			currentSysIPAddress = "---";
		return currentSysIPAddress;
	}

	/**
	 * Method to call local connection System First ISDN Number
	 */
	protected static String getSysISDNNumber1()
	{
		String currentSysISDNAreaCode1 = CONFIG_MANAGER.getConfigVar("areacode0_0");
		String currentSysISDNNumber1 = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");
		// Example: area code 312 and number 5551000 give "(312)5551000"; missing parts show as
		// "(---)---".
		if(currentSysISDNAreaCode1 != null && currentSysISDNAreaCode1.length() > 0)
			currentSysISDNAreaCode1 = "(" + currentSysISDNAreaCode1 + ")";
		else
			currentSysISDNAreaCode1 = "(---)";
		if(currentSysISDNNumber1 == null || currentSysISDNNumber1.length() <= 0)
			currentSysISDNNumber1 = "---";
		return (currentSysISDNAreaCode1 + currentSysISDNNumber1);
	}

	/**
	 * Method to call local connection System Second ISDN Number
	 */
	protected static String getSysISDNNumber2()
	{
		String currentSysISDNAreaCode1 = CONFIG_MANAGER.getConfigVar("areacode0_0");
		String currentSysISDNNumber2 = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");
		if(currentSysISDNAreaCode1 != null && currentSysISDNAreaCode1.length() > 0)
			currentSysISDNAreaCode1 = "(" + currentSysISDNAreaCode1 + ")";
		else
			currentSysISDNAreaCode1 = "(---)";
		if(currentSysISDNNumber2 == null || currentSysISDNNumber2.length() <= 0)
			currentSysISDNNumber2 = "---";
		return (currentSysISDNAreaCode1 + currentSysISDNNumber2);
	}

	/**
	 * Method to call local system Serial Number
	 */
	protected static String getSysSerialNumber()
	{
		String currentSysSerialNumber = CONFIG_MANAGER.getConfigVar("serialnumber");
		if(currentSysSerialNumber == null || currentSysSerialNumber.length() <= 0)
			currentSysSerialNumber = "---";
		return currentSysSerialNumber;
	}

	/**
	 * Method to call User defined date format,
	 * as installed on the system.
	 */
	public static String getUserDateFormat()
	{
		String currentDateFormat = null;

		short nDateFormat = SystemSetting.getDateFormat();

		// Any code other than these three falls back to month-first order.
		switch(nDateFormat)
		{
		case 200:
			currentDateFormat = "MM_dd_yyyy";
			break;
		case 201:
			currentDateFormat = "dd_MM_yyyy";
			break;
		case 202:
			currentDateFormat = "yyyy_MM_dd";
			break;
		default:
			currentDateFormat = "MM_dd_yyyy";
			break;
		}

		return currentDateFormat;
	}

	/**
	 * Method to call User defined time format
	 */
	public static String getUserTimeFormat()
	{
		String currentTimeFormat = null;

		if(SystemSetting.is24HourFormatSelected())
			currentTimeFormat = "24_Hour";
		else
			currentTimeFormat = "12_Hour";

		return currentTimeFormat;
	}

	/**
	 * Based on the parsed CDR data, determine the 
	 * total number of calls, and the total time in calls for all
	 * calls
	 */
	private void writeCDRTotalValues(PVector parsedCDRData)
	{
		boolean METHOD_DEBUG_OUTPUT = false;
		TaskPreformace taskTimer = null;
		TaskPreformace taskTimerTotal = null;
		int totalCalls = 0;
		int totalIPCalls = 0;
		int totalISDNCalls = 0;
		int totalV35Calls = 0;

		String totalTimeInCalls = null;
		String totalTimeInIPCalls = null;
		String totalTimeInISDNCalls = null;
		String totalTimeInV35Calls = null;
		String totalTimeInLastCall = null;
		//DEBUG_METHOD
		if(METHOD_DEBUG_OUTPUT)
		{
			Trace.traceDebug("################ STARTING writeCDRTotalValues() #############");
		}
		//Create local PVectors for each of {CallCount, NetworkType, TotalTime} in different types of calls
		if(parsedCDRData != null && parsedCDRData.size() > 0)
		{
			//DEBUG_METHOD
			if(METHOD_DEBUG_OUTPUT)
			{
				for(int rawCtr=0; rawCtr<totalCalls; rawCtr++)
				{
				}
			}

			PVector timeInAllCallsEntries = new PVector();
			PVector timeInIPCallsEntries = new PVector();
			PVector timeInISDNCallsEntries = new PVector();
			PVector timeInV35CallsEntries = new PVector();


			//Calculate the total number of calls & sort out the data
			totalCalls = parsedCDRData.size();

			for(int i=0; i<parsedCDRData.size(); i++)
			{
				String[] parsedCDREntry = (String[])parsedCDRData.elementAt(i);
				if(parsedCDREntry != null && parsedCDREntry.length > 0)
				{
					//CALL DEBUG_METHOD
					if(METHOD_DEBUG_OUTPUT)
					{
						Trace.traceDebug("#### PARSED CDR ENTRY CONTENTS ####");
						for(int j=0;j<parsedCDREntry.length;j++)
						{
							Trace.traceDebug("#### PARAM = " + parsedCDREntry[j]);
						}
					}
					String m_tempCallDuration = parsedCDREntry[5];
					timeInAllCallsEntries.addElement(m_tempCallDuration);
					// parsedCDRData is in file order, so the last element is the most recently
					// written entry.
					if(i == parsedCDRData.size() - 1)
					{
						if(m_tempCallDuration != null)
						{
							totalTimeInLastCall = m_tempCallDuration;
						}
					}
					String tempCallType = parsedCDREntry[10];
					if(tempCallType != null && (tempCallType.equalsIgnoreCase("h323") || tempCallType.equalsIgnoreCase("sip")))
					{
						totalIPCalls ++;
						timeInIPCallsEntries.addElement(m_tempCallDuration);
					}
					else if (tempCallType != null && (tempCallType.equalsIgnoreCase("h320") || tempCallType.equalsIgnoreCase("isdn_phone") || tempCallType.equalsIgnoreCase("isdn")))
					{
						totalISDNCalls ++;
						timeInISDNCallsEntries.addElement(m_tempCallDuration);
					}
					else if (tempCallType != null && tempCallType.equalsIgnoreCase("serial"))
					{
						totalV35Calls ++;
						timeInV35CallsEntries.addElement(m_tempCallDuration);
					}
				}
			}
			//Loop through each of the respective PVectors to determine the time in each call type and the total time in all calls
			totalTimeInCalls = getTotalTime(timeInAllCallsEntries);
			if(totalTimeInCalls == null)
				totalTimeInCalls = "00:00:00";

			totalTimeInIPCalls = getTotalTime(timeInIPCallsEntries);
			if(totalTimeInIPCalls == null)
				totalTimeInIPCalls = "00:00:00";

			totalTimeInISDNCalls = getTotalTime(timeInISDNCallsEntries);
			if(totalTimeInISDNCalls == null)
				totalTimeInISDNCalls = "00:00:00";

			totalTimeInV35Calls = getTotalTime(timeInV35CallsEntries);
			if(totalTimeInV35Calls == null)
				totalTimeInV35Calls = "00:00:00";
			//CHECK TOTAL CALLS
			if(totalCalls != (totalIPCalls + totalISDNCalls + totalV35Calls))
				totalCalls = (totalIPCalls + totalISDNCalls + totalV35Calls);


			int percentIP = 0;
			int percentISDN = 0;
			int percentV35 = 0;

			if (totalCalls > 0)
			{
				// Integer division truncates, and the rest goes to a single bucket chosen by the
				// interface in slot 0. Example: 2 IP calls of 3 give 66. The other 34 goes wholly
				// to V35 if slot 0 starts with "V35", otherwise wholly to ISDN, whatever the real
				// ISDN and serial counts are.
				percentIP = (totalIPCalls * 100) / totalCalls;
				String interfaceType0 = SystemSetting.getInterfaceInSlot(0);
				if (interfaceType0.startsWith("V35"))
					percentV35 = 100 - percentIP;
				else
					percentISDN = 100 - percentIP;
					
			}
			
			LocalCallLogManager.setNewConfigValue("percentageipcalls", Integer.toString(percentIP) + "%");
			LocalCallLogManager.setNewConfigValue("percentageisdncalls", Integer.toString(percentISDN) + "%");
			LocalCallLogManager.setNewConfigValue("percentagev35calls", Integer.toString(percentV35) + "%");

			//Store the final info in the configuration
			LocalCallLogManager.setNewConfigValue("totalnumberofcalls", Integer.toString(totalCalls));
			LocalCallLogManager.setNewConfigValue("totalnumberofipcalls", Integer.toString(totalIPCalls));
			LocalCallLogManager.setNewConfigValue("totalnumberofisdncalls", Integer.toString(totalISDNCalls));
			LocalCallLogManager.setNewConfigValue("totalnumberofv35calls", Integer.toString(totalV35Calls));

			LocalCallLogManager.setNewConfigValue("timeinlastcall",totalTimeInLastCall);
			LocalCallLogManager.setNewConfigValue("totaltimeincalls", totalTimeInCalls);
			LocalCallLogManager.setNewConfigValue("totaltimeipcalls", totalTimeInIPCalls);
			LocalCallLogManager.setNewConfigValue("totaltimeisdncalls", totalTimeInISDNCalls);
			LocalCallLogManager.setNewConfigValue("totaltimev35calls", totalTimeInV35Calls);
		}
	}

	/**
	 * getTotalTime is a static method that parses incoming
	 * durations and returns a single String that should contain
	 * the total time of all calls added together in a pvector.
	 * This method returns null if the PVector object is null or empty.
	 */
	public static String getTotalTime(PVector callDurationVector)
	{
		boolean METHOD_DEBUG_OUTPUT = false;
		String tempTotalTimeString = null;
		String m_tempCallDuration;
		int firstColonIndex;
		int secondColonIndex;

		long tempHours;
		long tempMinutes;
		long tempSeconds;

		long tempTotalTime = 0;
		long tempTotalHours = 0;
		long tempTotalMinutes = 0;
		long tempTotalSeconds = 0;

		//Loop through the PVector to determine the total time in all calls
		if(callDurationVector != null && callDurationVector.size() > 0)
		{
			//CALL DEBUG_METHOD
			if(METHOD_DEBUG_OUTPUT)
			{
				for(int rawCtr=0; rawCtr<callDurationVector.size(); rawCtr++)
				{
				}
			}
			for(int i=0; i<callDurationVector.size(); i++)
			{
				m_tempCallDuration = (String)callDurationVector.elementAt(i);
				if(m_tempCallDuration != null)
				{
					firstColonIndex = -1;
					secondColonIndex = -1;

					firstColonIndex = m_tempCallDuration.indexOf(":");
					secondColonIndex = m_tempCallDuration.lastIndexOf(":");

					// A value with no colon is skipped. A value with a single colon leaves an
					// empty minutes part, and Long.parseLong then throws NumberFormatException out
					// of this method.
					if(firstColonIndex > -1 && secondColonIndex > -1)
					{
						tempHours = Long.parseLong(m_tempCallDuration.substring(0, firstColonIndex));
						tempMinutes = Long.parseLong(m_tempCallDuration.substring(firstColonIndex + 1, secondColonIndex));
						tempSeconds = Long.parseLong(m_tempCallDuration.substring(secondColonIndex + 1));

						// A negative part drops the whole entry, not just that part.
						if(tempHours > -1 && tempMinutes > -1 && tempSeconds > -1)
						{
							tempTotalHours += tempHours;
							tempTotalMinutes += tempMinutes;
							tempTotalSeconds += tempSeconds;
						}
					}
				}
			}
			// Parts are summed separately and normalised at the end. Example: "1:30:45" and
			// "0:45:30" give 1 h, 75 min and 75 s, which is 8175 s and formats as "2:16:15". Hours
			// are not padded and may exceed 24.
			tempTotalTime = (tempTotalHours * 3600) + (tempTotalMinutes * 60) + (tempTotalSeconds);
			tempTotalHours = tempTotalTime / 3600;
			tempTotalMinutes = (tempTotalTime / 60) % 60;
			tempTotalSeconds = tempTotalTime % 60;
			tempTotalTimeString = Long.toString(tempTotalHours) + ":" + leftPadWithZero(Long.toString(tempTotalMinutes), 2) + ":" + leftPadWithZero(Long.toString(tempTotalSeconds), 2);

		}

		return tempTotalTimeString;
	}
	/**
	 * Generate the next field string
	 */
	private final String nextField(NotificationToParse rp)
	{
		// Returns "" when no token is left, so a missing date or time part makes Integer.parseInt
		// throw. parseCDRDataWithoutHeaders relies on that to reject malformed rows.
		return (rp.nextTokenItem() ? new String(rp.getParsedItem(), 0, rp.getParsedSize()) : "");
	}
	/**
	 * Pad string with zeroes at the most significant positions
	 * up to the given length.
	 * Normally used for time string formatting.
	 */
	public static String leftPadWithZero(String value, int length)
	{
		String zero = "0";
		// Example: "5" with length 2 gives "05"; a value already at or above the length is
		// returned unchanged.
		while(value.length() < length)
			value = zero.concat(value);
		return value;
	}
	/**
	 * Generates a Calendar Object from the entry's date and time parameters.
	 * @param rawEntryDate = date in day/month/year order, separated by '/'
	 * @param rawEntryTime = time in hour:minute:second order
	 * @return Calendar object if it successfully parsed the date and time parameters,
	 * or null if either parameter is null or empty.
	 */
	public Calendar getCalendarFromEntry(String rawEntryDate, String rawEntryTime)
	{
		Calendar newCal = null;

		if(rawEntryDate != null && rawEntryDate.length() > 0 && rawEntryTime != null && rawEntryTime.length() > 0)
		{
			//Parse out the day, month and year values
			NotificationToParse dateParser = new NotificationToParse(new byte[1], new byte[]{'/'});
			NotificationToParse timeParser = new NotificationToParse(new byte[1], new byte[]{':'});


			dateParser.reset(rawEntryDate.getBytes());
			timeParser.reset(rawEntryTime.getBytes());

			// The date field is day first, then month, then year, split on '/'; the time is split
			// on ':'.
			int day = Integer.parseInt(nextField(dateParser));
			int month = BigBadMama.formatMonth(nextField(dateParser));
			int year = Integer.parseInt(nextField(dateParser));
			int hour = Integer.parseInt(nextField(timeParser));
			int minute = Integer.parseInt(nextField(timeParser));
			int second = Integer.parseInt(nextField(timeParser));


			//Create the new Calendar object from the date and time
			newCal = Calendar.getInstance();

			// Calendar.set leaves the milliseconds of the current time in place.
			newCal.set(year, month, day, hour, minute, second);
		}
		return newCal;
	}

	/**
	 * Formats the system name for display, quoting
	 * names with embedded spaces.  This
	 * method is used to help logical formatting for the
	 * WebUILoggingDataSCE Recent Calls data member.
	 */
	public String formatDisplaySysName(String rawSysName)
	{
		String displaySysName = null;

		if(rawSysName == null || rawSysName.length() <= 0)
		{
			displaySysName = "---";
		}
		else
		{
			displaySysName = addQuotesForEmbeddedSpaces(rawSysName);
		}
		return displaySysName;
	}

	/**
	 * Method Purpose: Formats the input string to have 
	 * quotes around any data which contains embedded spaces.
	 * This allows the data to be interpreted and accessed
	 * at the front end.
	 */
	public String addQuotesForEmbeddedSpaces(String rawString)
	{
		String quotedString = null;

		if(rawString != null && rawString.length() > 0)
		{
			int embedSpace = rawString.indexOf(" ");
			// A space at index 0 alone does not trigger quoting. Example: "my room" is wrapped in
			// quotes, while " room" stays as it is. Null or empty input becomes "---".
			if(embedSpace > 0)
			{
				quotedString = "\"" + rawString + "\"";
			}
			else
			{
				quotedString = rawString;
			}
		}
		else
		{
			quotedString = "---";
		}

		return quotedString;
	}
}
