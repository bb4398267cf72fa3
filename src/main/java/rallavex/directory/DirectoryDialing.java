package rallavex.directory;

import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.DialInfo;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SourceType;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryThread;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.global.YahooServer;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.directory.local.MultiSiteEntryInfo;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Singleton that turns directory dial requests from messages, timer expiry and direct calls into
 * DialInfo objects and posts them for dialing. It also holds the state of a multipoint call while
 * it is being assembled: the collected DialInfo list, the Yahoo entries waiting for info, and the
 * queue of LDAP / XMPP sites that are dialed one at a time.
 */
public final class DirectoryDialing
implements IMessageListener, ITimerListener
{
	/** Instance */
	private static DirectoryDialing	ms_theInstance					= null;
	private static final boolean DEBUG_OUTPUT = false;

	// For determining if mixed calls are allowed, retrieve and store config var
	private boolean					m_bAllowMixedDialing			= false;

	// Call type of the first site accepted in the multipoint call being assembled
	private int						m_lastMPCallType				= -1;

	// Adding entries in MP calls
	private PVector					m_entriesInMPCall				= null;
	/**
	 * Count of Yahoo entries in the pending multipoint call. It is set when the call is assembled
	 * and set again when the MP timer expires.
	 */
	private int						m_numberOfYahooEntriesInMPCall	= 0;

	/** MP call with global directory entries */
	private boolean					m_bMPCallWithYahooEntriesInProgress = false;

	/** Number of Microsoft LCS entries in MP call **/
	private int						m_numberOfMicrosoftLCSEntriesInMPCall = 0;

	/** MP call with Microsoft LCS entries **/
	private boolean					m_bMPCallWithMicrosoftLCSEntriesInProgress = false;

	/** to detect when the proxy doesn't return a response for the MP call with global directory entries */
	private int 					m_mpCallTimer = -1;

	/** to store error MP MESSAGE */
	private String					m_strErrorText = "";

	/** LDAP / XMPP multisite entry vector to store LDAP / XMPP entry details */
	private PVector					m_vLDAPXMPPEntry = null;

	/**
	 * While this is true, every makeACall posts its call and then dials the next queued LDAP /
	 * XMPP site, so the queue drains by one site per call. callMPEntries sets it; it is cleared
	 * when the queue is found empty or is reset.
	 */
	private boolean					m_bLDAPXMPPDialingInitiated = false;

	private static final String		STR_WEB_ISDN_VOICE = "webisdnvoice";

	/**
	 * This is set only in the constructor, so it reflects the conference state at the time the
	 * singleton was first created. While it is true, every dial path shows the MPNOKEY_HH popup
	 * instead of dialing.
	 */
	private boolean					m_bhuangheInCall = false;

	private ConferenceStats			m_conferenceStats = null;

	public DirectoryDialing()
	{
	    m_conferenceStats = ConferenceStats.getInstance();

	    // This applies only on HuangHe systems, and only when amIConference() is above zero.
	    if(SystemType.isHuangHe() && m_conferenceStats.amIConference() > 0)
	    {
	        m_bhuangheInCall = true;
	    }
	}

	/**
	 * Provide global access for this class.
	 * 
	 * @return the singleton instance of this class.
	 */
	public static synchronized DirectoryDialing getInstance()
	{
		// The instance is created lazily; the class lock stops two threads from building separate
		// instances.
		if (ms_theInstance == null)
		{
			ms_theInstance = new DirectoryDialing();
		}
		return ms_theInstance;
	}

	/**
	 * To determine if MP call with global directory entries is in progress
	 *
	 * @return boolean   true or false
	 */
	public boolean isMPCallInProgressWithYahooEntries()
	{
		return m_bMPCallWithYahooEntriesInProgress;
	}

	/**
	 * return number of yahoo entries in MP Call
	 *
	 * @return int      m_numberOfYahooEntriesInMPCall
	 */
	public int getNumberOfYahooEntriesInMPCall()
	{
		return m_numberOfYahooEntriesInMPCall;
	}

	/**
	 * To set number of yahoo entries in MP Call
	 *
	 * @param cnt			number of yahoo entries.
	 * @return void
	 */
	public void setNumberOfYahooEntriesInMPCall(int cnt)
	{
		m_numberOfYahooEntriesInMPCall = cnt;
	}

	/**
	 * To set the MP Call with global diretcory entries is in progress
	 *
	 * @param value   true or false
	 * @return void
	 */
	public void setMPCallInProgressWithYahooEntries(boolean value)
	{
		m_bMPCallWithYahooEntriesInProgress = value;
	}

	/**
	 * To get the entries in MP call
	 *
	 * @return PVector	entries in MP call
	 */
	public PVector getEntriesInMPCallList()
	{
		return m_entriesInMPCall;
	}

	/**
	 * Reference to XML data storing the entries in the directory.
	 * 
	 * @return DirectoryListData
	 */
	private DirectoryListData getEntryList()
	{
		return DirectoryServiceManager.getInstance().getEntryListData();
	}

	/**
	 * Null is passed when no path navigator is available, so the "usepathnavigator" setting
	 * affects the limit only when a navigator is present.
	 */
	public int getMaxNumEntryPermitted()
	{
		String pathNavChoiceVal = null;

		if (GatekeeperStatus.isPathNavigatorAvailable())
		{
			pathNavChoiceVal = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
		}

		return ConfigSet.getMaxEndpointsPerConference(pathNavChoiceVal);
	}

	/**
	 * Get a system config value or return the empty string if not found.
	 * 
	 * @param config String name of the config var to retrieve
	 * @return String value of the config var
	 */
	public static final String getConfigVar(String config)
	{
		// Callers get "" for a missing variable, never null.
		String rtrn = ConfigurationManager.getInstance().getConfigVar(config);
		if (rtrn != null)
		{
			return rtrn;
		}
		return "";
	}

	/**
	 * Turn off directory. Unsubscribe from messages.
	 */
	public void removeAll()
	{
		doUnsubscribe();
	}

	/**
	 * Method to initialize the data for DSDM.
	 */
	public void initialize()
	{
		doSubscribe();

		// Find out if mixed dialing is allowed
		m_bAllowMixedDialing = ConfigurationManager.getInstance().getConfigVarBoolean("allowmixedcalls");
	}

	/**
	 * Message registry. Register self with message registrar for messages.
	 */
	public void doSubscribe()
	{
		// These subscriptions must match doUnsubscribe, or messages keep arriving after removeAll.
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("allowmixedcalls", this);
		MessageRegistrar.getInstance().subscribe(7, this);
	}

	/**
	 * Message de-registry. Unregister with message registrar.
	 */
	public void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowmixedcalls", this);
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);
		MessageRegistrar.getInstance().unsubscribe(7, this);
	}

	/**
	 * called when a timer expires
	 *
	 * @param nIndex   the unique ID of the timer that expired
	 * @return boolean
	 */
	public boolean update(int nIndex)
	{
		// Only the multipoint timer is handled here. Other timer IDs are ignored but still return
		// true.
		if(nIndex == m_mpCallTimer)
		{
			// unsubscribe from timeout and reset the index
			ThreadTimer.getInstance().unsubscribe(this, m_mpCallTimer);
			// The index is reset to -1 so callFromMultiSiteScreen can start a fresh timer; it
			// subscribes only when the index is -1.
			m_mpCallTimer = -1;
			//check if enabled
			DirectoryServiceManager.getInstance();
			if (DirectoryServiceManager.YAHOO_ENABLED && m_bMPCallWithYahooEntriesInProgress)
			{
				YahooGlobalDirectory ds = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(5);
				if (ds != null)
				{
					YahooServer yahoo = ds.getYahooServer();
					if (yahoo != null)
					{
						// setting the number of Yahoo entries
						PVector yahooEntryList = YahooServer.getEntryListInMPSite();
						// The count comes from the server's current list, not from the value
						// stored when the call was assembled. A null list keeps the old count.
						if ( yahooEntryList != null)
						{
							setNumberOfYahooEntriesInMPCall(yahooEntryList.size());
						}
						yahoo.callYahooEntriesInMP();
					}
				}
			}
		}
		return true;
	}

	/**
	 * called when a message is coming in
	 *
	 * @param msg
	 */
	public void update(Message msg)
	{
		// Update with the message
		Enumeration e = null;
		String messageType = null;
		String messageParam1 = null;
		DirectoryService service = null;
		GlobalDirectoryThread.getInstance();
		if (null != msg)
		{
			// Action according to type of message.
			switch (msg.getIdentifier())
			{
				// Config update. Only the exact string "True" enables mixed dialing. Any other
				// non-empty value disables it, and an empty or missing value leaves the setting
				// unchanged.
				case 19:
					if (msg.parameterCount() > 1)
					{
						messageType = msg.parameterAt(0);
						messageParam1 = msg.parameterAt(1);
						if (messageType.equalsIgnoreCase("allowmixedcalls") && null != messageParam1 && messageParam1.length() > 0)
						{
							// Is mixed calls enabled?
							if (messageParam1.equals("True"))
							{
								m_bAllowMixedDialing = true;
							}
							else
							{
								m_bAllowMixedDialing = false;
							}
						}
					}
					break;
				// The single parameter is a "~"-separated site identifier that dialItem(String)
				// handles. A missing or empty parameter is ignored.
				case 35:

					if (msg.parameterCount() >= 1)
					{
						messageParam1 = msg.parameterAt(0); // message parameter
					}
					if (null != messageParam1 && messageParam1.length() > 0)
					{
						// parameters are separated by "~"
						dialItem(messageParam1);
					}

					break;

				case 36:
					// A raw number dial needs at least four parameters. With fewer, the message is
					// dropped here, without the instruction popup that dialRawNumber would
					// otherwise show.
					if (msg.parameterCount() > 3)
					{
						dialRawNumber(msg);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * This popup is shown instead of dialing whenever m_bhuangheInCall is set.
	 */
	private void showPupMessage()
	{
        Message msg = null;
        String message = LanguageBuilder.translateTag("MPNOKEY_HH");
        String [] popupMessage = {"showpopup", message};
        PopupScreenData popupData = new PopupScreenData();

        popupData.setButtonText(new String [] {LanguageBuilder.translateTag("OK_PROMPT")});
        popupData.setTimeout(5000);
        msg = MessageFactory.getInstance().getMessage(8, 39, popupMessage);
        msg.setPayload(popupData);

        MessageRegistrar.getInstance().post(msg);

        return;

	}
	/**
	 * Given a string ID of the GlobalDirectory entry to call, dial that site.
	 *
	 * @param siteIdentifier
	 * @return boolean
	 */
	public boolean dialItem(String siteIdentifier)
	{
		boolean bRC = false;

		// The method reports true here even though only the popup is shown.
		if(m_bhuangheInCall)
		{
		    showPupMessage();
		    return true;
		}

        // Auto answer call, cannot launch MP
        if (ConferenceStats.getInstance().isConferenceCOD())
		{
			// can't execute multipoint while auto-answering is in progress
			DirectoryServiceManager.getInstance().showPopupMessage(22, null);
		}


		else
		{
			// Field 0 is the entry ID, field 1 the numeric entry type and field 3 the duration;
			// fields 2 and 4 are passed through to the lookup. For example, "id7~3~srv~30" gives
			// type 3 and duration 30. StringTokenizer drops empty fields, so "id7~3~~30" yields
			// only three tokens and is rejected.
			PVector siteData = new PVector();

			try
			{
				String stringToken = null;
				// extract params
				StringTokenizer tokens = new StringTokenizer(siteIdentifier, "~");
				while (tokens.hasMoreTokens())
				{
					stringToken = tokens.nextToken();
					siteData.add(stringToken);
				}
			}
			catch (Exception e)
			{
				Trace.traceError(this, "dialItem(" + siteIdentifier + ") : Caught an exception. Msg = " + e.toString());
			}

			// At least four fields are needed before any field is read.
			if (siteData != null && siteData.size() > 3)
			{

				DirectoryEntry directoryEntry = null;
				// get a reference to the data for this entry
				int type = rallavex.util.Math.atoi((String)siteData.get(1));

				// These types are looked up as global entries. Any other type is treated as a
				// local entry.
				if (type == 1 || type == 3 || type == 5 || type == 6 || type == 7 || type == 9 || type == 8 || type == 10)
				{
					if (siteData.size() > 4)
					  directoryEntry = DirectoryServiceManager.getInstance().getGlobalEntry((String)siteData.get(0), (String)siteData.get(2), (String)siteData.get(4), null, type);
					else
					  directoryEntry = DirectoryServiceManager.getInstance().getGlobalEntry((String)siteData.get(0), (String)siteData.get(2), null, null, type);
				}
				else
				{	// for the LOCAL_ENTRY
					directoryEntry = DirectoryServiceManager.getInstance().getLocalEntry((String)siteData.get(0), siteData.size() > 4 ? (String)siteData.get(4) : null);
				}

				if(directoryEntry != null)
				{
					// get the call duration
					String strDuration = (String)siteData.get(3);

					// if there is something in the duration, make the call
					if (null != strDuration && strDuration.length() > 0)
					{
						// Field 3 must be a decimal integer. Integer.valueOf throws
						// NumberFormatException otherwise, and it is not caught here.
						int duration = Integer.valueOf(strDuration).intValue();
						String callType = getCallType(directoryEntry);

						// Dials from the "~" path use source type 0, subtype 5, and the call type
						// chosen by getCallType, which may be null.
						dialItem(directoryEntry, 0, 5, callType, duration);
						bRC = true;
					}
				}
				Trace.traceDebug(this, "dialItem( " + siteIdentifier + " ) is returning " + bRC);
			}
		}

		return bRC;
	}

	public void dialItem(DirectoryEntry de)
	{
		dialItem(de, 0, 1, (String)null, 0);
	}

	public void dialItem(DirectoryEntry de, int sourceType, int sourceSubType, String type)
	{
		dialItem(de, sourceType, sourceSubType, type, 0);
	}

	/**
	 * A duration of zero or less is dialed as 0.
	 */
	public void dialItem(DirectoryEntry de, int sourceType, int sourceSubType, String type, int duration)
	{
		int callDuration = 0;

		if(m_bhuangheInCall)
		{
		    showPupMessage();
		    return;
		}

		if (duration > 0)
		{
			callDuration = duration;
		}
		String presence = null;
		if(null != de)
		{
			presence = de.getPresence();
		}
		// An entry whose presence equals STR_PRESENCES[4] is never dialed; a popup is shown
		// instead.
		if (null != presence && presence.equals(DirectoryConstList.STR_PRESENCES[4]))
		{
			//show alert message
			DirectoryServiceManager.getInstance().showPopupMessage(34, null);
			return;
		}

		// Auto answer call, cannot launch MP
		if(ConferenceStats.getInstance().isConferenceCOD())
		{
			// can't execute multipoint while auto-answering is in progress
			DirectoryServiceManager.getInstance().showPopupMessage(22, null);
		}
		else if(de != null)
		{
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
			if (ds != null)
			{
				DirectoryServiceManager.getInstance();
				if (DirectoryServiceManager.YAHOO_ENABLED)
				{
					Trace.traceDebug(this, "dialItem() : m_iInfoRetrievalState = " + ( (GlobalDirectory)ds).getInfoRetrievalState() + " entryType = " + de.getEntryType());
					// For sub-entry type 5, call info is requested and the dial is abandoned here.
					// This happens whenever the retrieval state is not 1, and for the whole time a
					// multipoint call with such entries is in progress.
					if (de.getSubEntryType() == 5 &&
					    ( ( (GlobalDirectory)ds).getInfoRetrievalState() != 1 || m_bMPCallWithYahooEntriesInProgress) )
					{
						getCallInfo(de);
						return;
					}
				}
			}
		   callFromMainScreen(de, callDuration, type, sourceType, sourceSubType);
		}
	}

	/**
	 * Parameters are: 0 ISDN number A, 1 ISDN number B, 2 IP number, 3 extension, and 4 the
	 * source, read only when exactly five are given. ISDN numbers are dotted, for example
	 * "1.234.789".
	 */
	private void dialRawNumber(Message aMessage)
	{
	    Message dialMsg = null;
		if(m_bhuangheInCall)
	    {
	        showPupMessage();
	        return;
	    }

		// With a null message or fewer than four parameters, the manual-entry instructions popup
		// is posted instead.
		if(null != aMessage && aMessage.parameterCount() > 3)
		{
			String isdnSpeed = null;
			String ipSpeed = null;
			String isdnA = aMessage.parameterAt(0);
			String isdnB = aMessage.parameterAt(1);
			String ipNum = aMessage.parameterAt(2);
			String ext = aMessage.parameterAt(3);
			String source = aMessage.parameterCount() == 5 ? aMessage.parameterAt(4) : null; // might not be the optional 5th param
			new SourceType();
			Trace.traceInfo(this, "dialRawNumber() : source = " + source + " subType = " + SourceType.sourceSubTypeAsConstant(source));
			DialInfo dialInfo = (DialInfo)CallHandler.getInstance().createDialInfo(null, null, null, 3, SourceType.sourceSubTypeAsConstant(source));

			String countryCode = "";
			String areaCode = "";
			String isdnNumberA = "";
			String isdnNumberB = "";

			PVector vTempNumberA = null;
			PVector vTempNumberB = null;
			PVector vNormalizedNumber = null;

			if (null != isdnA)
			{
				vTempNumberA = parseCountryAreaCodeAndNumber(isdnA);
			}

			if (null != isdnB)
			{
				vTempNumberB = parseCountryAreaCodeAndNumber(isdnB);
			}

			// ISDN is dialed only when number A splits into country, area and number. Number B
			// uses the country and area codes taken from A.
			if((null != vTempNumberA) && (vTempNumberA.size() == 3))
			{
				countryCode = (String)vTempNumberA.get(0);
				areaCode = (String)vTempNumberA.get(1);
				isdnA = (String)vTempNumberA.get(2);

				if((null != vTempNumberB) && (vTempNumberB.size() == 3))
				{
					isdnB = (String)vTempNumberB.get(2);
				}

				vNormalizedNumber = NumberNormalizationClass.getInstance().getNormalizedNumber("", countryCode, areaCode, isdnA, isdnB, false);

				// If normalization does not return exactly two numbers, both ISDN numbers stay
				// empty and the ISDN row is skipped below.
				if((null != vNormalizedNumber) && (vNormalizedNumber.size() == 2))
				{
					// valid numbers are present and hence get the ISDN speed
					isdnNumberA = (String)vNormalizedNumber.get(0);
					isdnNumberB = (String)vNormalizedNumber.get(1);

					// get speed
					isdnSpeed = getSpeed("Auto", 109, countryCode);
				}
			}

			// get the ip speed
			ipSpeed = getSpeed("Auto", 107, countryCode);

			// two dialing attempts, one for IP and one for ISDN
			String [][] numberToAdd =
			{
					{"auto", "", "", ""},
					{"auto", "", "", ""}
			};

			// The preferred protocol goes in row 0, so its dial entry is added first.
			if (DialInfo.preferH323ConnectionFirst())
			{
				Trace.traceDebug(this, "dialRawNumber() : Dialing h323 first");
				numberToAdd[0][0] = "auto";
				numberToAdd[0][1] = ipNum;
				numberToAdd[0][2] = "";
				numberToAdd[0][3] = ext;

				numberToAdd[1][0] = "auto";
				numberToAdd[1][1] = isdnNumberA;
				numberToAdd[1][2] = isdnNumberB;
				numberToAdd[1][3] = ext;
			}
			else
			{
				Trace.traceDebug(this, "dialRawNumber() : Dialing h320 first");
				numberToAdd[0][0] = "auto";
				numberToAdd[0][1] = isdnNumberA;
				numberToAdd[0][2] = isdnNumberB;
				numberToAdd[0][3] = ext;

				numberToAdd[1][0] = "auto";
				numberToAdd[1][1] = ipNum;
				numberToAdd[1][2] = "";
				numberToAdd[1][3] = ext;
			}

			String speed = null;
			// Rows whose primary number is empty are skipped. Each row's speed follows the same IP
			// / ISDN order as the rows themselves.
			for(int index = 0; index < numberToAdd.length; index++)
			{
				if(null != numberToAdd[index][1] && numberToAdd[index][1].length() > 0)
				{
					if (DialInfo.preferH323ConnectionFirst())
					{
						// for the first attempt, use IP SPEED which is index = 0
						if (index == 0)
						{
							speed = ipSpeed;
						}
						else // for the second attempt, use ISDN SPEED
						{
							speed = isdnSpeed;
						}
					}
					else
					{
						if (index == 0)
						{
							speed = isdnSpeed;
						}
						else
						{
							speed = ipSpeed;
						}
					}
					PVector numbers = new PVector();
					numbers.add(numberToAdd[index][1]);
					numbers.add(numberToAdd[index][2]);

					// Every raw-number entry uses connection type "auto" and call type 100.
					CallHandler.getInstance().addDialInfo(dialInfo, speed, ConnectionType.asConstant(numberToAdd[index][0]), 100, numbers, numberToAdd[index][3], false);
				}
			}
			// now fire the message s that the call will be initiated
			if(dialInfo != null)
			{
				// create the message to dial for us
				dialMsg = MessageFactory.getInstance().getMessage(10, 45, (String[])null, dialInfo);
			}
		}
		else
		{
		    // show the manual entry instructions
            String [] data = {"showpopup", LanguageBuilder.translateTag("MANUAL_ENTRY_INSTRUCT")};
            dialMsg = MessageFactory.getInstance().getMessage(8, 39, data);
		}

		// post the message
		MessageRegistrar.getInstance().post(dialMsg);
	}

	/**
	 * Builds the dial information for a single directory entry.
	 */
	public DialInfo buildDialInfo(DirectoryEntry entry, int callDuration, String type, boolean isPartOfMultisiteEntry, int sourceType, int sourceSubType)
	{
	    // Returns null when no line is free on either 104 or 105, or when a POTS call cannot be
	    // added; callers must check for null.
	    DialInfo rc = null;
		// there must be at least one empty line available to make a call
        if (ErrorHandler.getInstance().reachedMaximumConnection(104, false) &&
           ErrorHandler.getInstance().reachedMaximumConnection(105, false))
		{
			DirectoryServiceManager.getInstance().showPopupMessage(10, null);
            ErrorHandler.getInstance().setLastErrorLangTag(null);
    		return rc;
		}
		// The POTS limit is checked only when type is "pots". "PHONE" or "Auto" can still add
		// type-7 voice entries.
		if ("pots".equalsIgnoreCase(type) && false == ErrorHandler.getInstance().canAddPOTSCall())
		{
	        // display the error saying we can't support this many POTS calls
            String [] data = {"showpopup", ":CAUSE2SHORT"};
            Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
            MessageRegistrar.getInstance().post(msg);

            // Reset to null
            ErrorHandler.getInstance().setLastErrorLangTag(null);
    		return rc;
		}
		if (null != entry)
		{
			String displayName = entry.getDisplayName(true);
			String englishName = DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName(entry.getDisplayName(false));

			rc = (DialInfo)CallHandler.getInstance().createDialInfo(englishName, displayName, null, sourceType, sourceSubType);

			rc.setCallDuration(callDuration);
			String strNormalizedIsdnNumberA = "";
			String strNormalizedIsdnNumberB = "";
			String strNormalizedPhoneNumber = "";
			String strNormalizedMobileNumber = "";

			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();

            // normalize ISDN, phone and mobile numbers
			strNormalizedIsdnNumberA = normalizationClassInstance.normalizeNumberToCall(entry.getNetworkPrefix(), entry.getISDNCountryCode(), entry.getISDNAreaCode(), entry.getISDNNumberA());
			strNormalizedIsdnNumberB = normalizationClassInstance.normalizeNumberToCall(entry.getNetworkPrefix(), entry.getISDNCountryCode(), entry.getISDNAreaCode(), entry.getISDNNumberB());
			strNormalizedPhoneNumber = normalizationClassInstance.normalizeNumberToCall(null, entry.getPhoneCountryCode(), entry.getPhoneAreaCode(), entry.getPhoneNumber());
			strNormalizedMobileNumber = normalizationClassInstance.normalizeNumberToCall(null, entry.getMobileCountryCode(), entry.getMobileAreaCode(), entry.getMobileNumber());

			// A null, empty, "Auto" or "EMAIL" type adds every available route in this order: IP, SIP,
			// native ISDN, both gateways, then voice. Each route is added only when its number is
			// present.
			if (null == type || type.length() == 0 || type.equalsIgnoreCase("Auto") || type.equalsIgnoreCase("EMAIL"))
			{
				// add ip first if it's available
				if (null != entry.getIPAddress() && entry.getIPAddress().length() > 0 || null != entry.getIPExtension(0) && entry.getIPExtension(0).length() > 0)
				{
				    // Auto routes use connection type 102. An explicit type uses 106, or 105 for
				    // "VOICE".
				    addIP(rc, sourceType, sourceSubType, entry.getName(), 102, 0, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(0), false, -1);
				}
				// add SIP if it's available
				if (null != entry.getSIPAddress(0) && entry.getSIPAddress(0).length() > 0)
				{
				    addSIP(rc, sourceType, sourceSubType, entry.getName(), 102, 1, entry.getSIPSpeed(0), entry.getSIPAddress(0), null, false, -1);
				}

				if (null != strNormalizedIsdnNumberA && strNormalizedIsdnNumberA.length() > 0)
				{
				    addNativeISDN(rc, sourceType, sourceSubType, entry.getName(), 102, 2, entry.getISDNSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
				    addGateway323(rc, sourceType, sourceSubType, entry.getName(), 102, 4, entry.getISDNSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
				    addGateway320(rc, sourceType, sourceSubType, entry.getName(), 102, 5, entry.getIPSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNCountryCode(), false);
				}
				
				// add the voice call as the last
				addVoice(rc, sourceType, sourceSubType, entry.getName(), 102, 6, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				// The phone number is added under call types 6 and 7, then the mobile number under
				// 7.
				addVoice(rc, sourceType, sourceSubType, entry.getName(), 102, 7, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				// we also need the mobile here
				addVoice(rc, sourceType, sourceSubType, entry.getName(), 102, 7, strNormalizedMobileNumber, entry.getMobileCountryCode(), false);
			}
			else
			{
			    // "IP" adds both H.323 and SIP. "h323" / "IP_H323" and "sip" each add only one.
			    if (type.equalsIgnoreCase("IP"))
			    {
			    	addIP(rc, sourceType, sourceSubType, entry.getName(), 106, 0, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(0), false, -1);
			    	addSIP(rc, sourceType, sourceSubType, entry.getName(), 106, 1, entry.getSIPSpeed(0), entry.getSIPAddress(0),null, false, -1);
				}
				else if (type.equalsIgnoreCase("h323") || type.equalsIgnoreCase("IP_H323"))
				{
				    addIP(rc, sourceType, sourceSubType, entry.getName(), 106, 0, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(0), false, -1);
				}
				else if (type.equalsIgnoreCase("sip"))
				{
				    addSIP(rc, sourceType, sourceSubType, entry.getName(), 106, 1, entry.getSIPSpeed(0), entry.getSIPAddress(0),null, false, -1);
				}
				else if(type.equalsIgnoreCase("isdn") || type.equalsIgnoreCase("h320") || type.equalsIgnoreCase("v35"))
				{
			        // Only lower-case "v35" gets call type 3. Other spellings that matched above
			        // fall through to call type 2.
			        if (type.equals("v35"))
			        {
						addNativeISDN(rc, sourceType, sourceSubType, entry.getName(), 106, 3, entry.getISDNSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
			        }
			        else
			        {
						addNativeISDN(rc, sourceType, sourceSubType, entry.getName(), 106, 2, entry.getISDNSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
			        }
				}
				else if(type.equalsIgnoreCase("gateway320"))
				{
				    addGateway320(rc, sourceType, sourceSubType, entry.getName(), 106, 5, entry.getIPSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB, entry.getISDNCountryCode(), false);
				}
				else if(type.equalsIgnoreCase("gateway323"))
				{
				    addGateway323(rc, sourceType, sourceSubType, entry.getName(), 106, 4, entry.getISDNSpeed(), strNormalizedIsdnNumberA, strNormalizedIsdnNumberB,entry.getISDNExtension(), entry.getISDNCountryCode(), false);
				}
				else if(type.equalsIgnoreCase(STR_WEB_ISDN_VOICE))
				{
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 106, 6, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				}
				else if(type.equalsIgnoreCase("pots"))
				{
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 106, 7, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				}
				else if(type.equalsIgnoreCase("PHONE"))
				{
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 106, 7, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				}
				else if(type.equalsIgnoreCase("MOBILE"))
				{
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 106, 7, strNormalizedMobileNumber, entry.getMobileCountryCode(), false);
				}
				else if(type.equalsIgnoreCase("VOICE"))
				{
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 105, 6, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 105, 7, strNormalizedPhoneNumber, entry.getPhoneCountryCode(), false);
				    addVoice(rc, sourceType, sourceSubType, entry.getName(), 105, 7, strNormalizedMobileNumber, entry.getMobileCountryCode(), false);
				}
			}
		}
		return rc;
	}

	/**
	 * Builds and posts one DialInfo. If LDAP / XMPP dialing is running, it then dials the next
	 * queued site; this chaining runs even when de is null or no DialInfo was built.
	 */
	private void makeACall(DirectoryEntry de, int callDuration, String type, int sourceType, int sourceSubType)
	{
	    if(m_bhuangheInCall)
	    {
	        showPupMessage();
	        return;
	    }

		if (null != de)
		{
			boolean bPartOfMultisite = de.isMultiSiteEntry();
			DialInfo dialInfo = null;

			// initialize dialInfo
			dialInfo = buildDialInfo(de, callDuration, type, bPartOfMultisite, sourceType, sourceSubType);

			if (dialInfo != null)
			{
				Trace.traceDebug(this, "makeACall(): DialInfo created, size = " + dialInfo.getCallInfoListSize());
				// create the message to dial for us
				Message msg = MessageFactory.getInstance().getMessage(10, 45, (String[])null, dialInfo);
				// post the message
				MessageRegistrar.getInstance().post(msg);
			}
		}

		if (m_bLDAPXMPPDialingInitiated)
		{
			initiateLDAP_XMPPCall();
		}
	}

	/**
	 * If the selected entry is single, then dial the site. If the selected
	 * entry is multi-site, then dial all the sites in the selected entry
	 * 
	 * @param de DirectoryEntry entry to dial
	 * @param callDuration int duration of the call in minutes
	 */
	private void callFromMainScreen( DirectoryEntry de, int callDuration, String type, int sourceType, int sourceSubType )
	{
	    if(m_bhuangheInCall)
	    {
	        showPupMessage();
	        return;
	    }

		if(de != null)
		{
			// Multisite entries go through the multipoint path, and the type argument is not
			// passed on there.
			if (de.isMultiSiteEntry())
			{
				Trace.traceDebug(this, "callFromMainScreen(): calling multisite entry");
				callFromMultiSiteScreen(de, callDuration, sourceType, sourceSubType);
			}
			else
			{
				makeACall(de, callDuration, type, sourceType, sourceSubType);
			}
		}
	}

	/**
	 * Dials all sites of a multisite entry.
	 * 
	 * @param fullMultisiteEntry DirectoryEntry
	 * @param callDuration int duration of the call in minutes
	 */
	private void callFromMultiSiteScreen(DirectoryEntry fullMultisiteEntry, int callDuration, int sourceType, int sourceSubType)
	{
		if (fullMultisiteEntry != null)
		{
			DirectoryEntry fullDirectoryEntry = null;
			MultiSiteEntryInfo multiSiteEntryInfo = null;
			int numberOfSites = 0;
			int maxNumEntryPermitted = getMaxNumEntryPermitted();
			int iMeetingParticipantEntryType = -1;
			String strMeetingParticipantName = null;
			String strMeetingParticipantUniqueId = null;
			String strMeetingParticipantCommUniqueId = null; // used for XMPP server
			String strMeetingParticipantPreferredNumber = null;
			String strMeetingParticipantServerAddress = null;
			String strMeetingParticipantPreferredCallType = null;
			boolean bAnyUnavailable = false; // all sites are available, until proven otherwise
			int lastCallType = -1;
			String strMeetingSpeed = null;
			boolean setErrorText = false;
			int subEntryType = -1;
			boolean bCODCall = false;
			DirectoryService ds = null;
			PVector yahooListInMPCall = null;
			Message msg = null;
			
	        // Blocked while any conference is active (type other than -1), or when neither local
	        // multipoint nor a path navigator is available.
	        int confType = ConferenceStats.getInstance().getConferenceType( ConferenceStats.getInstance().getActiveConference() );
	        if ( confType != -1 )
	        {
	            // Display popup message notifying the user that they cant launch an MP from an active call
	            DirectoryServiceManager.getInstance().showPopupMessage(7, null);
	        }
	        else if (!(ConfigurationManager.isMPEnabled()) && !(GatekeeperStatus.isPathNavigatorAvailable()))
	        {
	            // System type 29 gets a different popup text.
	            if (SystemType.getType() == SystemType.HDX6000HD)
	            {
	                // multipoint is not enabled or not available thru the GK
	                DirectoryServiceManager.getInstance().showPopupMessage(43, null);
	            }
	            else
	            {
	                // multipoint is not enabled or not available thru the GK
	                DirectoryServiceManager.getInstance().showPopupMessage(6, null);
	            }
	        }
			else
			{
				DirectoryServiceManager.getInstance();
				if (DirectoryServiceManager.YAHOO_ENABLED)
				{
					yahooListInMPCall = new PVector();
				}

				if ( fullMultisiteEntry != null)
				{
					// get max permissible speed
					if ( ( (LocalMultiSiteDirectoryEntry) fullMultisiteEntry).getMeetingSpeed().equals("Auto") )
					{
						// get the max speed of all the sites
						strMeetingSpeed = getMeetingSpeed( (LocalDirectoryEntry) fullMultisiteEntry);
					}
					else
					{
						strMeetingSpeed = ( (LocalMultiSiteDirectoryEntry) fullMultisiteEntry).getMeetingSpeed();
					}
	
					// gets the number of entries
					int numEntry = ( (LocalMultiSiteDirectoryEntry) fullMultisiteEntry).getNumberOfEntries();
	
					// Path navigator use is decided once from the total site count and applies to
					// every site.
					bCODCall = CallHandler.getInstance().usePathNavigator(numEntry);
					m_lastMPCallType = -1;
	
					// always trying to get the first preferred number
					for (int i = 0; i < numEntry ; i++)
					{
						// ensure that you do not call more than endPoint & i is less than total entries
						if (numberOfSites < maxNumEntryPermitted)
						{
							// Sites are read by numberOfSites, which also caps the loop at
							// maxNumEntryPermitted.
							multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)fullMultisiteEntry).getLocalMultiSiteEntryInfoListValue(numberOfSites);
	
							if (multiSiteEntryInfo != null)
							{
								iMeetingParticipantEntryType = multiSiteEntryInfo.getMeetingSiteType();
								strMeetingParticipantName = multiSiteEntryInfo.getMeetingSitesName();
								strMeetingParticipantServerAddress = multiSiteEntryInfo.getMeetingSitesServerAddress();
								strMeetingParticipantPreferredNumber = multiSiteEntryInfo.getMeetingSitePreferredNumber();
								strMeetingParticipantUniqueId = multiSiteEntryInfo.getMeetingSitesUniqueId();
								strMeetingParticipantCommUniqueId = multiSiteEntryInfo.getMeetingSitesCommUniqueId();
								strMeetingParticipantPreferredCallType = multiSiteEntryInfo.getMeetingSitePreferredCallType();
	
								switch (iMeetingParticipantEntryType)
								{
									case 1:
									case 3:
									case 6:
										setErrorText = false;
										// Global sites of sub-type 3 need GDS enabled, and those
										// of sub-type 6 need LCS. Otherwise the site name is
										// appended to m_strErrorText and the call goes ahead
										// without that site.
										subEntryType = DirectoryServiceManager.getInstance().getGlobalSubEntryType(strMeetingParticipantServerAddress);
										fullDirectoryEntry = multiSiteEntryInfo.getSingleEntry(); // retrieve directory entry
										// check if entry is from a valid source
										if (subEntryType == 3)
										{
											if (!DirectoryServiceManager.getInstance().isGDSEnabled())
											{
												setErrorText = true;
											}
										}
										else if (subEntryType == 6)
										{
											if (!DirectoryServiceManager.getInstance().isLCSEnabled())
											{
												setErrorText = true;
											}
										}
										if (setErrorText == false)
										{
											addSiteInMPCall(fullMultisiteEntry, fullDirectoryEntry, strMeetingSpeed, callDuration, numberOfSites, lastCallType, yahooListInMPCall, bCODCall);
										}
										if (setErrorText == true)
										{
											//store the MULTISITE entry info for which the call is failed
											setErrorText(multiSiteEntryInfo);
											bAnyUnavailable = true;
										}
										numberOfSites++;
										break;
									case 2:
										fullDirectoryEntry = multiSiteEntryInfo.getSingleEntry(); // retrieve directory entry
										addSiteInMPCall(fullMultisiteEntry, fullDirectoryEntry, strMeetingSpeed, callDuration, numberOfSites, lastCallType, yahooListInMPCall, bCODCall);
										numberOfSites++;
										break;
									case 4:
									case 10:
										// LDAP / XMPP sites: with the path navigator, the entry
										// joins the MP call now. Without it, the site is queued
										// and dialed later, one at a time, after the MP call is
										// posted.
										if (DirectoryServiceManager.getInstance().isLDAPEnabled())
										{
											// calling path navigator case will be handled in else part
											if (bCODCall)
											{
												fullDirectoryEntry = multiSiteEntryInfo.getSingleEntry(); // retrieve directory entry
												DirectoryServiceManager.getInstance().updateLDAPDialingInformation(fullDirectoryEntry, null, false, sourceType, sourceSubType);
												addSiteInMPCall(fullMultisiteEntry, fullDirectoryEntry, strMeetingSpeed, callDuration, numberOfSites, lastCallType, yahooListInMPCall, bCODCall);
											}
											else
											{
												addLDAP_XMPPInfo(iMeetingParticipantEntryType, strMeetingParticipantUniqueId, strMeetingParticipantCommUniqueId);
											}
										}
										else
										{
											//store the MULTISITE entry info for which the call is failed
											setErrorText(multiSiteEntryInfo);
											bAnyUnavailable = true;
										}
										numberOfSites++;
										break;
									default:
										//store the MULTISITE entry info for which the call is failed
										setErrorText(multiSiteEntryInfo);
										bAnyUnavailable = true;
										numberOfSites++;
										break;
								}
								// Per-site values are reset so nothing carries over into the next
								// site.
								iMeetingParticipantEntryType = -1;
								strMeetingParticipantName = null;
								strMeetingParticipantServerAddress = null;
								strMeetingParticipantUniqueId = null;
								strMeetingParticipantPreferredCallType = null;
								fullDirectoryEntry = null;
							}
							else
							{
								numberOfSites++;
							}
						}
					}
					
	                // When Yahoo sites exist, the collected entries are not posted here. Their
	                // info is requested instead, and on timeout the timer hands over to
	                // callYahooEntriesInMP.
	                if ( yahooListInMPCall != null && yahooListInMPCall.size() > 0 )
	                {
	                    // This must be set before the loop. dialItem sends a sub-type 5 entry to
	                    // getCallInfo instead of dialing while this flag is true.
	                    m_bMPCallWithYahooEntriesInProgress = true;
	                    m_numberOfYahooEntriesInMPCall = yahooListInMPCall.size();
	                    
	                    // initiate a call to Yahoo
	                    for (int i = 0; i < m_numberOfYahooEntriesInMPCall; i++)
	                    {
	                        dialItem((DirectoryEntry)yahooListInMPCall.get(i), 0, -1, null);
	                    }
	                        
	                    // to ensure that the call will initiate when 5 minutes is past and no response from yahooResponse
	                    yahooListInMPCall = null;
	                    // Only one timer is kept; a running timer is not restarted.
	                    if ( m_mpCallTimer == -1 )
	                    	  m_mpCallTimer = ThreadTimer.getInstance().subscribe(this, 300000, false);
	                }
					else
	                {
	                    yahooListInMPCall = null;
	                    
	                    // initiate a call to Other Services
	                    callMPEntries();
	                }
	
					// The failure notice is posted after dialing starts, so reachable sites are
					// called anyway.
					if (bAnyUnavailable)
					{
						msg = MessageFactory.getInstance().getMessage(2, 9, DirectoryConstList.STR_PRESENCES[3]); // Show Call fail notification for only Presence;
						MessageRegistrar.getInstance().post(msg);
					}
				}
			}
		}
	}
	
	/**
	 * Dials all entries collected for the multipoint call and starts the
	 * LDAP / XMPP dialing.
	 */
	public void callMPEntries()
	{
        if (m_entriesInMPCall != null)
        {
            // One slot per permitted endpoint. Slots beyond the collected entries stay null.
            DialInfo[] dialInfo = new DialInfo[getMaxNumEntryPermitted()];
            for(int i = 0; i < m_entriesInMPCall.size(); i++)
            {
                dialInfo[i] = (DialInfo)m_entriesInMPCall.get(i);
            }
            // The list is emptied so the next multipoint call starts with no leftover sites.
            while (m_entriesInMPCall.size() > 0)
            {
                m_entriesInMPCall.removeAll(m_entriesInMPCall.get(0));
            }
            Message msg = MessageFactory.getInstance().getMessage(10, 45, (String[])null, dialInfo);
            // post the message
            MessageRegistrar.getInstance().post(msg);
        }
		// Starts the LDAP / XMPP queue. The first site is dialed now, and each later one after the
		// next makeACall.
		m_bLDAPXMPPDialingInitiated = true;
		initiateLDAP_XMPPCall();
	}

	/**
	 * Create or add to the m_entriesInMPCall data.
	 * 
	 * @param fullMultisiteEntry the multisite entry the site belongs to
	 * @param fullDirectoryEntry fully retrieved information on the site to call
	 * @param meetingSpeed String the speed of this site
	 * @param callDuration int the duration of the multi-point call
	 * @param numberOfSites int the index of the site to be called
	 * @param lastCallType the call type to call, the stored call type should match it
	 * @return void
	 */
	private void addSiteInMPCall(DirectoryEntry fullMultisiteEntry, DirectoryEntry fullDirectoryEntry, String meetingSpeed, int callDuration, int numberOfSites, int lastCallType, PVector yahooListInMPCall, boolean codCall)
	{
		if (fullMultisiteEntry != null && fullDirectoryEntry != null)
		{
			int preferredConnectionTypeIndex = 0;
			String strPrefConnectionType = null;
			String strNormalizedISDNNumberA = null;
			String strNormalizedISDNNumberB = null;
			String strNormalizedPhoneNumber = null;
			String strNormalizedMobileNumber = null;
			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();
			MultiSiteEntryInfo multiSiteEntryInfo = null;

			// Created on first use with room for the endpoint limit, then reused for later calls.
			if (m_entriesInMPCall == null)
			{
				m_entriesInMPCall = new PVector(getMaxNumEntryPermitted());
			}

			multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)fullMultisiteEntry).getLocalMultiSiteEntryInfoListValue(numberOfSites); // get multi-point site entry information

			if (multiSiteEntryInfo != null)
			{
				// populate from multisite variables
				strPrefConnectionType = multiSiteEntryInfo.getMeetingSitePreferredCallType();
				Trace.traceDebug(this, "addSiteInMPCall(): strPrefCallType = " + strPrefConnectionType);

				// Maps the site's preferred call type to a connection constant. Any string not
				// listed keeps 0 and falls to the default case, which adds no route.
				if (strPrefConnectionType.equalsIgnoreCase("IP") || strPrefConnectionType.equalsIgnoreCase("h323"))
				{
					preferredConnectionTypeIndex = 107;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("isdn"))
				{
					preferredConnectionTypeIndex = 109;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("sip"))
				{
					preferredConnectionTypeIndex = 108;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("gateway320"))
				{
					preferredConnectionTypeIndex = 111;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("gateway323"))
				{
					preferredConnectionTypeIndex = 110;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("voice"))
				{
					preferredConnectionTypeIndex = 105;
				}
				else if (strPrefConnectionType.equalsIgnoreCase("UNKNOWN"))
				{
					preferredConnectionTypeIndex = 101;
				}

				// Without mixed dialing, a site whose type differs from lastCallType shows a popup
				// and is left out of the call. A lastCallType of -1 takes the first accepted site's type.
				if( m_bAllowMixedDialing == false )
				{
					if( lastCallType == -1 )
					{
						lastCallType = (m_lastMPCallType != -1) ? m_lastMPCallType : preferredConnectionTypeIndex;
						m_lastMPCallType = lastCallType;
					}

					// mixed call types are not allowed, warn the user
					if( lastCallType != preferredConnectionTypeIndex )
					{
						DirectoryServiceManager.getInstance().showPopupMessage(8, null);
						return;
					}
				}
				
				// get the name that is to be used with this call
				String displayName = fullDirectoryEntry.getDisplayName(true);
				String englishName = DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName(fullDirectoryEntry.getDisplayName(false));
				// Multipoint DialInfo objects always use source type 0, subtype 3.
				DialInfo dialInfo = (DialInfo)CallHandler.getInstance().createDialInfo(englishName, displayName, null, 0, 3);
				dialInfo.setCallDuration(callDuration);

				switch (preferredConnectionTypeIndex)
				{
					// "UNKNOWN" sites are only collected for Yahoo info retrieval; no route is
					// added for them.
					case 101:
						DirectoryServiceManager.getInstance();
						if (DirectoryServiceManager.YAHOO_ENABLED)
						{
							Trace.traceDebug(this, "addSiteInMPCall(): calling yahoo entries");

							if (yahooListInMPCall != null)
							{
								yahooListInMPCall.add(fullDirectoryEntry);
							}
						}
						break;

					case 107:
						{
							String ipAddress = fullDirectoryEntry.getIPAddress(); // retrieve ip address
							String ext = fullDirectoryEntry.getIPExtension(0); // retrieve ip extension
							
							if (ipAddress.length() > 0 || ext.length() > 0)
							{
								if (codCall)
								{
									String e164 = fullDirectoryEntry.getE164();
									// With the path navigator, an IP address equal to the E.164
									// number is cleared so the navigator resolves it. The E.164
									// number becomes the extension if none is set. For example, IP
									// "5551234" with no extension becomes IP "" with extension
									// "5551234".
									if (e164 != null && e164.length() > 0 && ipAddress.equalsIgnoreCase(e164))
									{
										ipAddress = ""; // let the path navigator create an IP address for this e.164 number
										if (ext == null || ext.length() == 0)
										{
											ext = e164; // if there's no extension then put the e164 as this extension
										}
									}
									addIP(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 0, meetingSpeed, ipAddress, ext, true,107);
								}
								else
								{
									addIP(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 0, meetingSpeed, fullDirectoryEntry.getIPAddress(), fullDirectoryEntry.getIPExtension(0), true,107);
								}

								strNormalizedISDNNumberA = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberA());
								strNormalizedISDNNumberB = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberB());
							}
							break;
						}
					case 108:

						// SIP falls back to the e-mail address when no SIP address is set.
						if (fullDirectoryEntry.getSIPAddress(0).length() > 0)
						{
							addSIP(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 1, meetingSpeed, fullDirectoryEntry.getSIPAddress(0), null, true,108);
						}
						else if (fullDirectoryEntry.getEmail().length() > 0)
						{
							addSIP(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 1, meetingSpeed, fullDirectoryEntry.getEmail(), null, true,108);
						}
						break;

					case 109:
						
						strNormalizedISDNNumberA = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberA());
						strNormalizedISDNNumberB = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberB());
						if (strNormalizedISDNNumberA.length() > 0)
						{
							// add the primary
							addNativeISDN(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 2, meetingSpeed, strNormalizedISDNNumberA, strNormalizedISDNNumberB, fullDirectoryEntry.getISDNExtension(), fullDirectoryEntry.getISDNCountryCode(),true);
						}
						break;

					case 110:

						String extension = fullDirectoryEntry.getIPExtension(0); // retrieve ip extension
						// Gateway-323 requires an IP extension. It dials ISDN number A when
						// present, otherwise the IP address.
						if (extension != null && extension.length() > 0)
						{
							strNormalizedISDNNumberA = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberA());
							if (strNormalizedISDNNumberA.length() > 0)
							{
								addGateway323(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 4, meetingSpeed, strNormalizedISDNNumberA, null, fullDirectoryEntry.getIPExtension(0), fullDirectoryEntry.getISDNCountryCode(), false);
							}
							else
							{
								addGateway323(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 4, meetingSpeed, fullDirectoryEntry.getIPAddress(), null, fullDirectoryEntry.getIPExtension(0), fullDirectoryEntry.getISDNCountryCode(), false);
							}
						}
						break;

					case 111:
						{
							// retrieve ISDN numbers
							strNormalizedISDNNumberA = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberA());
							strNormalizedISDNNumberB = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberB());
							if (strNormalizedISDNNumberA.length() > 0)
							{
								// add the primary
								addGateway320(dialInfo, 0, 3, fullDirectoryEntry.getName(), 106, 5, meetingSpeed, strNormalizedISDNNumberA, strNormalizedISDNNumberB, fullDirectoryEntry.getISDNCountryCode(), true);
							}
							break;
						}
					// Voice adds the phone number under call types 6 and 7, and the mobile number
					// under 100. ISDN number A is normalized but not added.
					case 105:
						strNormalizedISDNNumberA = normalizationClassInstance.normalizeNumberToCall(fullDirectoryEntry.getNetworkPrefix(), fullDirectoryEntry.getISDNCountryCode(), fullDirectoryEntry.getISDNAreaCode(), fullDirectoryEntry.getISDNNumberA());
						strNormalizedPhoneNumber = normalizationClassInstance.normalizeNumberToCall(null, fullDirectoryEntry.getPhoneCountryCode(), fullDirectoryEntry.getPhoneAreaCode(), fullDirectoryEntry.getPhoneNumber());
						strNormalizedMobileNumber = normalizationClassInstance.normalizeNumberToCall(null, fullDirectoryEntry.getMobileCountryCode(), fullDirectoryEntry.getMobileAreaCode(), fullDirectoryEntry.getMobileNumber());
						if (strNormalizedPhoneNumber.length() > 0)
						{
							addVoice(dialInfo, 0, 3, fullDirectoryEntry.getName(), 105, 6, strNormalizedPhoneNumber, fullDirectoryEntry.getPhoneCountryCode(), true);
							addVoice(dialInfo, 0, 3, fullDirectoryEntry.getName(), 105, 7, strNormalizedPhoneNumber, fullDirectoryEntry.getPhoneCountryCode(), true);
						}
						if (strNormalizedMobileNumber.length() > 0)
						{
							addVoice(dialInfo, 0, 3, fullDirectoryEntry.getName(), 105, 100, strNormalizedMobileNumber, fullDirectoryEntry.getMobileCountryCode(), true);
						}
						break;
					default:
						break;
				}

				// now save the data
				if (dialInfo != null)
				{
					m_entriesInMPCall.add(dialInfo);
				}
			}
		} 
	}

	// Returns the preferred speed when the dial speed is "Auto" or empty, otherwise the dial speed itself.
	private String getSpeed(String dialSpeed, int type, String isdnCountryCode)
	{
		String strSpeed = null;

		// "Auto" or "" looks up the preferred speed. Any other value is returned as is, and null
		// returns null.
		if (null != dialSpeed && (dialSpeed.length() > 0 && dialSpeed.equals("Auto")|| dialSpeed.length() == 0) )
		{
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(1);
			if (ds != null)
			{
				switch (type)
				{
					case 107:
						strSpeed = ( (GlobalDirectory) ds).getPreferredH323Speed();
						break;
					// For ISDN, a country code that still differs from the local one after its
					// prefix is removed gets the international speed. For example, "011.44"
					// becomes "44": with local "1" that is international, with local "44"
					// domestic. A null country code returns null; an empty one returns the
					// domestic speed.
					case 109:
						if (null != isdnCountryCode)
						{
							isdnCountryCode = removeIntlPrefix(isdnCountryCode);
							if(!isdnCountryCode.equals(DirectoryServiceManager.getInstance().getCountryCode()) && isdnCountryCode.length() != 0)
							{
								strSpeed = ( (GlobalDirectory) ds).getPreferredH320IntlSpeed();
							}
							else
							{
								strSpeed = ( (GlobalDirectory) ds).getPreferredH320Speed();
							}
						}
						break;
					// Types other than 107 and 109 return null.
					default:
						break;
				}
			}
		}
		else
		{
			strSpeed = dialSpeed;
		}
		return strSpeed;
	}

	private String getMeetingSpeed( LocalDirectoryEntry lde )
	{
		MultiSiteEntryInfo multiSiteEntryInfo = null;
		DirectoryEntry de;
		String rtrnStr = null;

		if (lde != null)
		{
			de = lde;

			// Counts IP-class sites ("IP", "sip", "h323") and "PHONE" sites, then asks SpeedData
			// for the highest speed allowed for that mix. Returns null when there are no sites.
			int numberOfSites = ( (LocalMultiSiteDirectoryEntry) de).getNumberOfEntries();
			if (numberOfSites > 0)
			{
				int nIPSites = 0;
				int nVoiceSites = 0;
				String strCallType = null;

				for (int i = 0; i < numberOfSites; i++)
				{
					multiSiteEntryInfo = ( (LocalMultiSiteDirectoryEntry) de).getLocalMultiSiteEntryInfoListValue(i);
					if (multiSiteEntryInfo != null)
					{
						strCallType = multiSiteEntryInfo.getMeetingSitePreferredCallType();
						if (strCallType.equalsIgnoreCase("IP") ||
							strCallType.equalsIgnoreCase("sip") ||
							strCallType.equalsIgnoreCase("h323"))
						{
							nIPSites++;
						}
						if (strCallType.equalsIgnoreCase("PHONE"))
						{
							nVoiceSites++;
						}
					}
				}
				SpeedData.getInstance();
				rtrnStr = Integer.toString(SpeedData.getMaxMeetingSpeed(numberOfSites, nIPSites, nVoiceSites));
			}
		}

		return rtrnStr;
	}

	// This is returning the ISDN Code with the international access code appended in front.
	public String appendInternationalAccessCode(String isdnCountryCode)
	{
		String rtrnString = "";
		String internationalCode = "";
		String countryCode = "";

		if(null != isdnCountryCode && isdnCountryCode.length() > 0)
		{
			internationalCode = DirectoryServiceManager.getInstance().getISDNInernationalAccessCode();
			countryCode = DirectoryServiceManager.getInstance().getCountryCode();

			// A local country code is returned without the access code. For example, with access
			// code "011" and local code "1", country "44" gives "011.44" and country "1" gives
			// "1". Empty input gives "".
			if(!isdnCountryCode.equals(countryCode))
			{
				if(internationalCode.length() > 0)
				{
					rtrnString = internationalCode + "." + isdnCountryCode;
				}
				else
				{
					rtrnString = isdnCountryCode;
				}
			}
			else
			{
				rtrnString = isdnCountryCode;
			}
		}
		return rtrnString;
	}

	// This is returning the Country Code & Area code of the ISDN No separetly .
	// Input string is like (1.234.789) containg : isdn country code , isdn area code , isdn number.
	private PVector parseCountryAreaCodeAndNumber(String number)
	{
		PVector vRtrnValue = null;

		if ((null != number) && (number.length() > 0) && (BigBadMama.isValidH320Number(number)))
		{
			int index = 0;

			String strAreaCode = "";
			String strCountryCode = "";
			String isdnNumber = "";

			index = number.lastIndexOf(".");

			if(index > 0)
			{

				vRtrnValue = new PVector(3);

				strAreaCode = number.substring(0, index);

				if(strAreaCode.equals(".")) // removing "." like ".567" as areacode
				{
					strAreaCode = "";
				}

				isdnNumber = number.substring(index + 1, number.length());

				index = strAreaCode.lastIndexOf(".");

				if(index > 0)
				{
					strCountryCode = strAreaCode.substring(0, index);
					strAreaCode = strAreaCode.substring(index + 1, strAreaCode.length());

					index = strCountryCode.lastIndexOf(".");

					if(index > 0)
					{
						strCountryCode = strCountryCode.substring(index + 1, strCountryCode.length());
					}
				}
			}

			if ((strCountryCode.length() > 0) && (strAreaCode.equals(""))) // Dialing International Number
			{
				strCountryCode = appendInternationalAccessCode(strCountryCode); // Appending Access Code to Country Code
			}

			if(null != vRtrnValue)
			{
				vRtrnValue.add(strCountryCode);
				vRtrnValue.add(strAreaCode);
				vRtrnValue.add(isdnNumber);
			}
			else
			{
				vRtrnValue = new PVector(3);
				vRtrnValue.add(strCountryCode);
				vRtrnValue.add(strAreaCode);
				vRtrnValue.add(number);
			}
		}
		return vRtrnValue;
	}

	/**
	 *
	 * @param de DirectoryEntry
	 * @return String type which is sent back
	 */
	private String getCallType(DirectoryEntry de)
	{
		String rc = null;
		// Picks the first available route in this order: H.323, SIP, ISDN, e-mail, phone. Returns
		// null when none fits. "EMAIL" is chosen without checking any dialing setting.
		if (null != de)
		{
			NumberNormalizationClass.getInstance();

			// to set the call type by checking for availability in sequence like H.323 call,SIP,H.320,Email,Voice
			if (SystemSetting.canDialH323() && hasValidIPNumber(de))
			{
				rc = "h323";
			}
			else if (SystemSetting.canDialSIP() && hasValidSIPNumber(de))
			{
				rc = "sip";
			}
			else if (SystemSetting.canDialH320() && hasValidISDNNumber(de))
			{
				rc = "isdn";
			}
			else if (null != de.getEmail() && de.getEmail().length() > 0)
			{
			  rc = "EMAIL";
			}
			else if (SystemSetting.canDialVoice() && (hasValidVoiceNumber(de,7) || hasValidVoiceNumber(de,6) ))
			{
				rc = "PHONE";
			}
		}
		return rc;
	}

	public boolean isValidIPAddress(String ipAddress)
	{
		// Only checks that the string is non-empty. It is also used for SIP addresses and
		// extensions.
		boolean bRC = false;
		if (null != ipAddress && ipAddress.length() > 0)
		{
			bRC = true;
		}
		return bRC;
	}

	/**
	 * Remove the prefix from ISDN numbers.<br>
	 * See also DirectoryDialing.appendInternationalAccessCode()
	 * 
	 * @param isdnCountryCode
	 *            String country code that might have intl prefix
	 * @return String isdnCountryCode without intl prefix or ""
	 */
	public static String removeIntlPrefix(String isdnCountryCode)
	{
		String rtrnString = "";
		if (null != isdnCountryCode && isdnCountryCode.length() > 0)
		{
			int index = 0;
			// Drops everything up to and including the first dot. "011.44" gives "44" and "44"
			// stays "44". ".44" stays ".44" because a dot at index 0 is not treated as a prefix.
			index = isdnCountryCode.indexOf(".");

			if(index > 0)
			{
				rtrnString = isdnCountryCode.substring(index + 1, isdnCountryCode.length());
			}
			else
			{
				rtrnString = isdnCountryCode;
			}
		}
		return rtrnString;
	}

	private void addIP(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType,
			String ipSpeed, String ipAddress, String ipExtension, boolean bMultisite, int preference)
	{
		// Needs an address or an extension. When H.323 is disabled it falls back to SIP. addSIP
		// falls back to IP only when SIP is disabled, so the two never call each other in a loop.
		if (null != dialInfo &&
		    (null != ipAddress && ipAddress.length() > 0 || null != ipExtension && ipExtension.length() > 0) )
		{
			dialInfo.setEnglishName(siteName);
			if(SystemSetting.canDialH323())
			{
				PVector numbers = new PVector(2);
				numbers.add(ipAddress);

				// Single-site calls resolve an "Auto" speed here. Multisite calls pass the meeting
				// speed through and always use call type 0.
				if (!bMultisite)
				{
					ipSpeed = getSpeed(ipSpeed, 107, null);
					CallHandler.getInstance().addDialInfo(dialInfo, ipSpeed, connectionType, callType, numbers, ipExtension, bMultisite);
				}
				else
				{
					CallHandler.getInstance().addDialInfo(dialInfo, ipSpeed, connectionType, 0, numbers, ipExtension, bMultisite);
				}
			}
			else if(SystemSetting.canDialSIP())
			{
				Trace.traceInfo(this, "addIP(" + ipAddress + "): ip is not enabled so lets try to add SIP. ");
				addSIP(dialInfo, sourceType, sourceSubType, siteName, connectionType, callType, ipSpeed, ipAddress, ipExtension, bMultisite, 108);
			}
			else
			{
				Trace.traceInfo(this, "addIP(): ip is not added");
			}
		}
	}

	private void addSIP(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType, String ipSpeed, String sipAddress, String ipExtension,
			boolean bMultisite, int preference)
	{
		if (null != dialInfo && null != sipAddress && sipAddress.length() > 0)
		{
			dialInfo.setEnglishName(siteName);
			if(SystemSetting.canDialSIP())
			{
				PVector numbers = new PVector(2);
				numbers.add(sipAddress);

				if (!bMultisite)
				{
					ipSpeed = getSpeed(ipSpeed, 107, null);
					dialInfo.setEnglishName(siteName);
					CallHandler.getInstance().addDialInfo(dialInfo, ipSpeed, connectionType, callType, numbers, ipExtension, bMultisite);
				}
				else
				{
					CallHandler.getInstance().addDialInfo(dialInfo, ipSpeed, connectionType, callType, numbers, ipExtension, bMultisite);
				}
			}
			else if(SystemSetting.canDialH323())
			{
				Trace.traceInfo(this, "addSIP(): sip is not enabled so lets try to add IP."); 
				addIP(dialInfo, sourceType, sourceSubType, siteName, connectionType, callType, ipSpeed, sipAddress, ipExtension, bMultisite, 107);
			}
			else
			{
				Trace.traceInfo(this, "addSIP(): sip is not added");
			}
		}
	}

	private void addNativeISDN(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType,
			String isdnSpeed, String isdnNumA, String isdnNumB, String isdnExtension, String isdnCountryCode, boolean bMultiSite)
	{
		if (null != dialInfo)
		{
			dialInfo.setEnglishName(siteName);
			Trace.traceDebug(this, "addNativeISDN(): adding Native ISDN next. ISDNSpeed= "+ isdnSpeed + " Number= "+ isdnNumA +", isdnExtension = "+ isdnExtension);

			// minimal work needed to numbers
			PVector numbers = new PVector(2);
			numbers.add(isdnNumA);
			numbers.add(isdnNumB);

			// Single-site calls resolve an "Auto" speed, using the country code to choose the
			// domestic or international speed.
			if (!bMultiSite)
			{
				isdnSpeed = getSpeed(isdnSpeed, 109, isdnCountryCode);
				CallHandler.getInstance().addDialInfo(dialInfo, isdnSpeed, connectionType, callType, numbers, isdnExtension, bMultiSite);
			}
			else
			{
				CallHandler.getInstance().addDialInfo(dialInfo, isdnSpeed, connectionType, callType, numbers, isdnExtension, bMultiSite);
			}
		}
	}
	private void addVoice(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType, String voiceNumber, String countryCode, boolean bMultisite)
	{
		// Skips numbers that are only the country code. Every voice route is added at the fixed
		// speed "64".
		if (null != dialInfo && null != voiceNumber && voiceNumber.length() > 0 && !NumberNormalizationClass.getInstance().isNumEqualsCountryCode(countryCode, voiceNumber))
		{
			dialInfo.setEnglishName( siteName );

			// minimal work needed to numbers
			PVector numbers = new PVector(2);
			numbers.add(voiceNumber);
			Trace.traceDebug(this, "addVoice(): "+ siteName +" is adding Voice. Number= "+ voiceNumber);
			CallHandler.getInstance().addDialInfo(dialInfo, "64", connectionType, callType, numbers, null, bMultisite);
		}
		else
		{
			Trace.traceDebug(this, "addVoice(): voiceNumber is not added");
		}
	}


	private void addGateway320(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType,
			String speed,
			String isdnNumA,
			String isdnNumB,
			String isdnCountryCode,
			boolean bMultiSite)
	{
		// Gateway-320 needs a number A that is more than a country code. An "Auto" speed resolves
		// to the H.323 preferred speed.
		if (null != dialInfo && null != isdnNumA && isdnNumA.length() > 0 && !NumberNormalizationClass.getInstance().isNumEqualsCountryCode(isdnCountryCode, isdnNumA))
		{
			dialInfo.setEnglishName(siteName);

			if (!bMultiSite)
			{
				speed = getSpeed(speed, 107, null);
			}

			PVector numbers = new PVector(2);
			numbers.add(isdnNumA);
			numbers.add(isdnNumB);
			CallHandler.getInstance().addDialInfo(dialInfo, speed, connectionType, callType, numbers, null, bMultiSite);
		}
		else
		{
			Trace.traceInfo(this, "addGateway320(): ISDN Gateway is not added");
		}
	}

	private void addGateway323(DialInfo dialInfo, int sourceType, int sourceSubType, String siteName, int connectionType, int callType,
		String speed, String numA, String numB, String extension, String isdnCountryCode, boolean bMultiSite)
	{
	    // Gateway-323 needs an extension. An "Auto" speed resolves to the ISDN speed for the
	    // country code.
	    if (null != dialInfo && null != extension && extension.length() > 0)
		{
			dialInfo.setEnglishName(siteName);

			if (!bMultiSite)
			{
				speed = getSpeed(speed, 109, isdnCountryCode);
			}

			PVector numbers = new PVector(2);
			numbers.add(numA);
			numbers.add(numB);
			CallHandler.getInstance().addDialInfo(dialInfo, speed, connectionType, callType, numbers, extension, bMultiSite);
		}
		else
		{
			Trace.traceInfo(this, "addGateway323(): IP Gateway is not added");
		}
	}

	private void getCallInfo(DirectoryEntry directoryEntry)
	{
		String command = null;
		if ( directoryEntry != null)
		{
			DirectoryService ds = null;
			// Only sub-type 5 entries trigger a request, and only when the service is loaded. The
			// retrieval state is set to 1 before the request is sent.
			int entryType = directoryEntry.getSubEntryType();
			switch (entryType)
			{
				case 5:
					DirectoryServiceManager.getInstance();
					if (DirectoryServiceManager.YAHOO_ENABLED)
					{
						ds = DirectoryServiceManager.getInstance().getService(5);
						if (ds != null)
						{
							((GlobalDirectory)ds).setInfoRetrievalState(1);
							((YahooGlobalDirectory)ds).getYahooServer().requestBuddyInfo(directoryEntry.getUniqueID());
						}
					}
					break;
				default:
				    break;
			}
		}
	}


	/**
	 * checks if entry has valid ISDN number, returns true if it does
	 *
	 * @param entry
	 *			DirectoryEntry
	 * @return boolean
	 */
	public boolean hasValidISDNNumber(DirectoryEntry entry)
	{
		boolean rc = false;
		if (null != entry)
		{
			// A number that equals just the country code does not count as valid.
			String isdnCountryCode = entry.getISDNCountryCode();
			String isdnNumA = entry.getISDNNumberA();
			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();

			// verifies that valid number is present and that it is not just a country code
			if (!normalizationClassInstance.isNumEqualsCountryCode(isdnCountryCode, isdnNumA) && BigBadMama.isValidH320Number(isdnNumA))
			{
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * checks if entry has valid voice number, returns true if it does
	 *
	 * @param entry
	 *			DirectoryEntry
	 * @return boolean
	 */
	public boolean hasValidVoiceNumber(DirectoryEntry entry, int whichVoice)
	{
		boolean rc = false;
		if (null != entry)
		{
			String phoneCountryCode = entry.getPhoneCountryCode();
			String phoneNumber = entry.getPhoneNumber();
			String mobileCountryCode = entry.getMobileCountryCode();
			String mobileNumber = entry.getMobileNumber();
			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();

			// Type 6 accepts only a valid ISDN number. Types 7 and 8 are true if the ISDN, phone
			// or mobile number is valid, and the default case applies the same test.
			switch( whichVoice )
			{
				case 6:
					if( hasValidISDNNumber( entry ) )
					{
						rc = true;
					}
					break;
				case 7:
				case 8:
					// no valid ISDN, phone or mobile number
					if ( !hasValidISDNNumber(entry) &&
						 ( normalizationClassInstance.isNumEqualsCountryCode(phoneCountryCode, phoneNumber) ||
						   BigBadMama.isValidH320Number(phoneNumber) == false ) &&
						 ( normalizationClassInstance.isNumEqualsCountryCode(mobileCountryCode, mobileNumber) ||
						   BigBadMama.isValidH320Number(mobileNumber) == false )
					   )
					{
						break;
					}
					rc = true;
					break;
				default:
					// Verifies that valid numbers are present and that they are not just country codes
					if (( normalizationClassInstance.isNumEqualsCountryCode(phoneCountryCode, phoneNumber) == false &&
						  BigBadMama.isValidH320Number(phoneNumber) == true )
							  ||
						( normalizationClassInstance.isNumEqualsCountryCode(mobileCountryCode, mobileNumber) == false &&
						  BigBadMama.isValidH320Number(mobileNumber) == true )
							  ||
						hasValidISDNNumber(entry) == true
					   )
					{
						rc = true;
					}
					break;
			}
		}
		return rc;
	}

	/**
	 * checks if entry has valid ip address, returns true if it does
	 *
	 * @param entry
	 *			DirectoryEntry
	 * @return boolean
	 */
	public boolean hasValidIPNumber(DirectoryEntry entry)
	{
		boolean rc = false;
		if (null != entry)
		{
			String ipAddress = entry.getIPAddress();

			// verifies that an address is present
			if (isValidIPAddress(ipAddress))
			{
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * checks if entry has valid ip extension, returns true if it does
	 *
	 * @param entry
	 *			DirectoryEntry
	 * @return boolean
	 */
	public boolean hasValidIPExtension(DirectoryEntry entry)
	{
		boolean rc = false;
		if (null != entry)
		{
			String ipExtension = entry.getIPExtension(0);

			// verifies that an extension is present
			if (isValidIPAddress(ipExtension))
			{
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * checks if entry has valid sip number, returns true if it does
	 *
	 * @param entry
	 *			DirectoryEntry
	 * @return boolean
	 */
	public boolean hasValidSIPNumber(DirectoryEntry entry)
	{
		boolean rc = false;
		if (null != entry)
		{
			String sipAddress = entry.getSIPAddress(0);

			// verifies that an address is present
			if (isValidIPAddress(sipAddress))
			{
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * checks if the current site maps to the site indicated by siteIndex value in meeting site
	 *
	 * @param fullMultisiteEntry
	 *			DirectoryEntry
	 * @param fullDirectoryEntry
	 *			DirectoryEntry
	 * @param siteIndex - index corresponding to the site on the meetingsite list
	 * @return boolean
	 */
	private boolean entryMatches(DirectoryEntry fullMultisiteEntry, DirectoryEntry fullDirectoryEntry, int siteIndex)
	{
		boolean bRC = false;
		MultiSiteEntryInfo multiSiteEntryInfo = null;

		if (null != fullDirectoryEntry && null != fullMultisiteEntry)
		{
			// Unique IDs decide the match when both are present and equal. Otherwise a match is
			// still possible by name (case-insensitive), entry type, and support for the preferred
			// call type.
			multiSiteEntryInfo = ((LocalMultiSiteDirectoryEntry)fullMultisiteEntry).getLocalMultiSiteEntryInfoListValue(siteIndex);
			if (multiSiteEntryInfo != null)
			{
				// compare unique id
				String meetingSitesUniqueId = multiSiteEntryInfo.getMeetingSitesUniqueId();
				String entryUniqueId = fullDirectoryEntry.getUniqueID();
				if (null != meetingSitesUniqueId && null != entryUniqueId && meetingSitesUniqueId.equals(entryUniqueId))
				{
					bRC = true;
				}
				else // compare other properties
				{
					if (fullDirectoryEntry.getName().equalsIgnoreCase(multiSiteEntryInfo.getMeetingSitesName())
						&& (fullDirectoryEntry.getEntryType() == multiSiteEntryInfo.getMeetingSiteType()
							&& doesSupportPreferredCallType(multiSiteEntryInfo.getMeetingSitePreferredCallType(), fullDirectoryEntry)))
					{
						bRC = true;
					}
				}
			}
		}
		return bRC;
	}

	/**
	 * checks if a directory entry supports the preferred call type
	 *
	 * @param entry to check
	 *			preferredCallType which needs to be supported
	 * @return boolean
	 */
	public boolean doesSupportPreferredCallType(String preferredCallType, DirectoryEntry entry)
	{
		boolean bSupprts = false;
		String number = null;

		if (null != preferredCallType && null != entry)
		{
			// Call types are compared as decimal strings; for example, "isdn" maps to 2, then to
			// "2". An unknown type maps to -1 and never matches.
			PVector supportedCallType = getSupportedCallType(entry);
			int preferredCallTypeValue = getCallTypeValue(preferredCallType);
			if (null != supportedCallType && supportedCallType.size() > 0)
			{
				if (supportedCallType.contains(String.valueOf(preferredCallTypeValue)))
				{
					bSupprts = true;
				}
			}
		}
		return bSupprts;
	}

	/**
	 * gets a vector containing the supported call types for a given directory entry
	 *
	 * @param de entry to check
	 * @return PVector - supported call types
	 */
	public PVector getSupportedCallType(DirectoryEntry de)
	{
		PVector callTypes = null;

		if (null != de)
		{
			// Returns call-type codes as decimal strings. IP entries get the H.323 codes, plus the
			// ISDN codes when ISDN A is valid. SIP is considered only without IP, and lone ISDN
			// only without IP or SIP. A phone number, or else a mobile number, adds "7", and "105"
			// follows when "7" or "6" is present. A null entry gives null.
			callTypes = new PVector();

			NumberNormalizationClass normalizationClassInstance = NumberNormalizationClass.getInstance();
			String strIP = de.getIPAddress(); // retrieve entry ip address
			String strSIP = de.getSIPAddress(0); // retrieve sip address
			String strIPExtension = de.getIPExtension(0); // retrieve ip extension
			String strISDNA = normalizationClassInstance.placeDots(de.getNetworkPrefix(), de.getISDNCountryCode(), de.getISDNAreaCode(), de.getISDNNumberA()); // retrieve isdn number A
			String strISDNB = normalizationClassInstance.placeDots(de.getNetworkPrefix(), de.getISDNCountryCode(), de.getISDNAreaCode(), de.getISDNNumberB()); // retrieve isdn number B
			String strPhone = normalizationClassInstance.placeDots(null, de.getPhoneCountryCode(), de.getPhoneAreaCode(), de.getPhoneNumber()); // retrieve phone number
			String strMobile = normalizationClassInstance.placeDots(null, de.getMobileCountryCode(), de.getMobileAreaCode(), de.getMobileNumber()); // retrieve mobile number

			// start with ip
			if (isValidIPAddress(strIP) || isValidIPAddress(strIPExtension))
			{
				if (SystemSetting.canDialH323())
				{
					callTypes.add(String.valueOf(0));
					callTypes.add(String.valueOf(5));
					callTypes.add(String.valueOf(4));
				}

				// isdn A
				if (BigBadMama.isValidH320Number(strISDNA) && !normalizationClassInstance.isNumEqualsCountryCode(de.getISDNCountryCode(), de.getISDNNumberA()))
				{
					callTypes.add(String.valueOf(2));
					callTypes.add(String.valueOf(6));
				}
			}
			else if (isValidIPAddress(strSIP)) // then the sip address
			{
				if (SystemSetting.canDialSIP())
				{
					callTypes.add(String.valueOf(1));
				}
			}
			else if ((BigBadMama.isValidH320Number(strISDNA)) && (!normalizationClassInstance.isNumEqualsCountryCode(de.getISDNCountryCode(), de.getISDNNumberA()))) // then isdn number
			{
				// bonding should be 2x there must be a valid isdn number B
				if (de.getISDNSpeed().startsWith("2x"))
				{
					// A "2x" ISDN speed requires a valid number B; without it no ISDN codes are
					// added.
					if (BigBadMama.isValidH320Number(strISDNB))
					{
						callTypes.add(String.valueOf(2));
						callTypes.add(String.valueOf(6));
						callTypes.add(String.valueOf(4));
					}
				}
				else
				{
					callTypes.add(String.valueOf(2));
					callTypes.add(String.valueOf(6));
					callTypes.add(String.valueOf(4));
				}
			}

			// for Phone and Mobile should add only POTS
			if (null != strPhone && strPhone.length() > 0 && !normalizationClassInstance.isNumEqualsCountryCode(de.getPhoneCountryCode(), de.getPhoneNumber()))
			{
				callTypes.add(String.valueOf(7));
			}
			else if (null != strMobile && strMobile.length() > 0 && !normalizationClassInstance.isNumEqualsCountryCode(de.getMobileCountryCode(), de.getMobileNumber()))
			{
				callTypes.add(String.valueOf(7));
			}

			if (null != callTypes && callTypes.size() > 0)
			{
				if (callTypes.contains(String.valueOf(7)) || callTypes.contains(String.valueOf(6)))
				{
					callTypes.add(String.valueOf(105));
				}
			}
		}
		return callTypes;
	}

	/**
	 * gets a call type integer value for a given string value.
	 *
	 * @param callType call type string
	 * @return int
	 */
	public int getCallTypeValue(String callType)
	{
        // "BOTH" maps to the same code as "IP". The matched strings exclude each other, so at most
        // one branch sets the value. Unknown or empty input gives -1.
        int rtrnVal = -1;
        if (null != callType && callType.length() > 0)
        {
            if (callType.equalsIgnoreCase("IP") || callType.equalsIgnoreCase("h323"))
            {
                rtrnVal = 0;
            }
            if (callType.equalsIgnoreCase("sip"))
            {
                rtrnVal = 1;
            }
            if (callType.equalsIgnoreCase("isdn"))
            {
                rtrnVal = 2;
            }
            if (callType.equalsIgnoreCase("gateway323"))
            {
                rtrnVal = 4;
            }
            if (callType.equalsIgnoreCase("gateway320"))
            {
                rtrnVal = 5;
            }
            if (callType.equalsIgnoreCase("isdn_phone"))
            {
                rtrnVal = 6;
            }
            if (callType.equalsIgnoreCase("pots"))
            {
                rtrnVal = 7;
            }
            if (callType.equalsIgnoreCase("VOICE"))
            {
                rtrnVal = 105;
            }
            if (callType.equalsIgnoreCase("BOTH"))
            {
                rtrnVal = 0;
            }
        }
        return rtrnVal;
	}


	/**
	 * This method will used to store error MULTISITE Entry info object
	 *
	 * @param multiSiteEntryInfo
	 *            instance to which the call is failed
	 */
	private void setErrorText(MultiSiteEntryInfo multiSiteEntryInfo)
	{
		if ( multiSiteEntryInfo != null )
		{
			// Failed site names accumulate with a separator, for example "Room A / Room B".
			if (!m_strErrorText.equals(""))
			{
				m_strErrorText = m_strErrorText + " / " + multiSiteEntryInfo.getMeetingSitesName();
			}
			else
			{
				m_strErrorText = multiSiteEntryInfo.getMeetingSitesName();
			}
		}
	}
	/**
	 * get LDAP/XMPP contact details using messaging to dial the LDAP Entry in MP Site
	 *
	 * @param subEntryType
	 * @param uniqueId
	 */
	private void dialLDAP_XMPPEntry(int subEntryType, String uniqueId, String commUniqueId)
	{
		if (DirectoryServiceManager.getInstance().isLDAPEnabled())
		{
			DirectoryService ds = DirectoryServiceManager.getInstance().getService(4);
			// LDAPIF loaded?
			if (ds != null)
			{
				// Sub-type 4 is looked up by unique ID through the service manager. Sub-type 10 is
				// requested by a posted message using the comm unique ID. Both carry the
				// "DIAL_LDAP_ENTRY_IN_MP_SITE" tag, and other types are dropped.
				switch (subEntryType)
				{
					case 4:
						DirectoryServiceManager.getInstance().getLDAPEntryBasedOnUniqueId(subEntryType, uniqueId, commUniqueId, 0,
								"DIAL_LDAP_ENTRY_IN_MP_SITE", true);
						break;
					case 10:
						//create a message with the entry details
						String[] info = new String[4];
						info[0] = "DIAL_LDAP_ENTRY_IN_MP_SITE";
						info[1] = commUniqueId;

						info[2] = String.valueOf(1);
						info[3] = String.valueOf(10);

						Message msg = null;

						//create a domain message
						msg = MessageFactory.getInstance().getMessage(2, 9, info);

						MessageRegistrar.getInstance().post(msg);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Add LDAP / XMPP entry details to multisite entry vector.
	 *
	 * @param subEntryType
	 *            int
	 * @param meetingParticipantUniqueId
	 *            String
	 * @param meetingParticipantCommUniqueId
	 *            String
	 * @return void
	 */
	private void addLDAP_XMPPInfo(int subEntryType, String meetingParticipantUniqueId, String meetingParticipantCommUniqueId)
	{
		// Creating an object for MultiSiteLDAP_XMPPEntryInfo class
		MultiSiteLDAP_XMPPEntryInfo ldapXMPPEntry = new MultiSiteLDAP_XMPPEntryInfo(subEntryType, meetingParticipantUniqueId, meetingParticipantCommUniqueId);

		// Created on first use. Entries are dialed in the order they were added.
		if (m_vLDAPXMPPEntry == null)
		{
			m_vLDAPXMPPEntry = new PVector();
		}

		// Adding entry to vector
		m_vLDAPXMPPEntry.add(ldapXMPPEntry);
	}

	/**
	 * Event to initiate calls for first object in vector.
	 */
	protected void initiateLDAP_XMPPCall()
	{
		// to initiate calls
		if (m_vLDAPXMPPEntry != null && m_vLDAPXMPPEntry.size() > 0)
		{
			// Dials the head of the queue and removes it; the next entry waits for the next
			// makeACall. An empty queue ends the chain by clearing the flag.
			MultiSiteLDAP_XMPPEntryInfo ldapXMPPEntry = null;
			ldapXMPPEntry = (MultiSiteLDAP_XMPPEntryInfo)m_vLDAPXMPPEntry.get(0);
			if (ldapXMPPEntry != null)
			{
				dialLDAP_XMPPEntry(ldapXMPPEntry.m_subEntryType, ldapXMPPEntry.m_uniqueId, ldapXMPPEntry.m_commUniqueId);
				m_vLDAPXMPPEntry.removeElementAt(0);
			}
		}
		else
		{
			m_bLDAPXMPPDialingInitiated = false;
		}
	}

	/**
	 * This is used internally to reset the vector object.
	 */
	public void resetLDAPXMPPEntryVector()
	{
		// The flag is cleared only when the queue has been created.
		if (m_vLDAPXMPPEntry != null)
		{
			MultiSiteLDAP_XMPPEntryInfo ldapXMPPEntry = null;
			while (m_vLDAPXMPPEntry.size() > 0)
			{
				ldapXMPPEntry = (MultiSiteLDAP_XMPPEntryInfo)m_vLDAPXMPPEntry.get(0);
				m_vLDAPXMPPEntry.removeAll(ldapXMPPEntry);
			}
			m_bLDAPXMPPDialingInitiated = false;
		}
	}

	/**
	 * Getter to get the status of calls to initiate in vector object.
	 *
	 * @return boolean.
	 */
	public boolean isLDAPXMPPDialingInitiated()
	{
		return m_bLDAPXMPPDialingInitiated;
	}

	// To store LDAP / XMPP entry
	public class MultiSiteLDAP_XMPPEntryInfo
	{
		/**
		 * Holder for one queued LDAP / XMPP site. initiateLDAP_XMPPCall reads its fields directly.
		 */
		protected int m_subEntryType = -1;
		protected String m_uniqueId = null;
		protected String m_commUniqueId = null;

		public MultiSiteLDAP_XMPPEntryInfo(int subEntryType, String uid, String commUniqueId)
		{
			m_subEntryType = subEntryType;
			m_uniqueId = uid;
			m_commUniqueId = commUniqueId;
		}
	}
}
