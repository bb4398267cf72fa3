package rallavex.screens.networkstatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.conference.ConferenceStats;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.TaskPreformace;
import rallavex.control.PComboListBox;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetLabel;

public 		abstract class 			BaseStats				extends ContentPanel {

	protected static final boolean			DEBUG_OUTPUT			= false;
	protected static final boolean			DEBUG_PERFORMANCE		= false;
	protected static final boolean			NEW_STATS_ON			= false;

	private	static final	ConfigurationManager	CONFIG_MGR				= ConfigurationManager.getInstance();
	protected  static final	ConferenceStats			CONFERENCE_MGR			= ConferenceStats.getInstance();
	private static final	MessageRegistrar		REGISTRAR				= MessageRegistrar.getInstance();
	private static final	NetworkStatsUpdater		STATS_UPDATER			= NetworkStatsUpdater.getInstance();
	private	static final	StatsHelper				STATS_HELP				= new StatsHelper();

	/**
	 * Configuration key for the variable that stores the number of the MP site currently displayed on the stats screen.
	 */
	protected static final String MP_SITE_TO_DISPLAY_CONFIG_FILE = "mpsitenumstats";


	// Instance data
	protected boolean				m_includeDataConfFieldsSim			= false;
	protected boolean				m_firstUpdate						= true;
	protected boolean				m_firstMPUpdate						= true;
	protected String				m_currentMPSiteNum					= null;
	protected String				m_mpSiteNumToDisplay				= null;
	protected String				m_farSiteName						= null;
	protected String				m_farSiteNumber						= null;
	protected String				m_farSiteSystemType					= null;
	protected boolean				m_encryptionEnabled					= false;
	protected boolean				m_conferenceSecure					= false;
	protected String				m_encryptionAlg						= "---";
	protected String				m_keyExchangeAlg					= "---";
	protected String				m_keyExchangeCheckcode				= "---";
	protected PComboListBox 		m_sitesCombo   						= null;
	/**
	 * There are ten site labels, indexed by site number minus 1.
	 */
	protected String[]				m_sitesLabelArray					= new String[]	{ LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("ONE"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("TWO"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("THREE"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("FOUR"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("FIVE"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("SIX"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("SEVEN"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("EIGHT"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("NINE"),
																							  LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("TEN")
																							};
	protected boolean				m_mpIsAnySiteEncrypted				= false;
	
	/** Specific way to Load a dialog panel. */
	public void init( ) {
		TaskPreformace				taskTimer				= null;

		// Do base class initialization first
		super.init( );

		// Initialize our data
		m_includeDataConfFieldsSim = false;
		// This is the initial site choice. Case 19 keeps it current afterwards.
		m_currentMPSiteNum = CONFIG_MGR.getConfigVar(MP_SITE_TO_DISPLAY_CONFIG_FILE);

		// Register for Messages
		subscribe(8);
		subscribe(2);
		// With this subscription, changes to the site number reach update().
		REGISTRAR.subscribeConfigUpdate(MP_SITE_TO_DISPLAY_CONFIG_FILE, this);

		STATS_UPDATER.subscribe(this);
		// Subscribing before the refresh means the refreshed stats are delivered to this panel.
		STATS_UPDATER.refreshNetworkStats();
	}

	public void update( Message aMessage) {
		try {
			String				messageType				= null;
			String				message					= null;
			String				newConfigVal			= null;
			int					tempMsgIdentifier		= aMessage.getIdentifier();
			int					tempMsgParamCount		= aMessage.parameterCount();
			
			switch(tempMsgIdentifier) {
			
				// Configuration update
				case 19:
					// Make sure we have enough parameters before we try to access them
					if (tempMsgParamCount < 2) { return; }
					
					messageType		= aMessage.parameterAt(0);
					newConfigVal	= aMessage.parameterAt(1);
					// An empty name or value is ignored, so the cached site number is never
					// cleared this way.
					if ((messageType == null) || (messageType.length() == 0)) { return; }
					if ((newConfigVal == null) || (newConfigVal.length() == 0)) { return; }

					// If this is a notification to the MP site number that we're supposed to display,
					//  cache that value locally.
					if (messageType.equalsIgnoreCase(MP_SITE_TO_DISPLAY_CONFIG_FILE)) {
						m_currentMPSiteNum = newConfigVal;
					}
					break;

				case 40:
					// Make sure we have enough parameters before we try to access them
					if (tempMsgParamCount < 2) { return; }
					
					messageType = aMessage.parameterAt(0);
					if (!messageType.equalsIgnoreCase("StatsDataUpdate")) { return; }
	
					message = aMessage.parameterAt(1);
					if (message.equalsIgnoreCase("NoActiveConference")) {
						// Make sure all data is reset and all fields fit the display
						if (m_firstUpdate) {
							customizeScreenByCallType(null, null, 0, 0, null);
							m_firstUpdate = false;
						}
						resetAllFields();
					}
					break;

				case 62:
					// Make sure we have enough parameters before we try to access them
					if (tempMsgParamCount < 20) { return; }
					if (tempMsgParamCount < 1) { return; }

					messageType = aMessage.parameterAt(0);
					if (!messageType.equalsIgnoreCase("StatsDataUpdate")) { return; }

					IConferenceStatsData	tempConfStatsData		= null;
					String					displayConferenceID				= null;
					String					messageConferenceID				= null;
					TaskPreformace			baseStatsUpdateTaskTimer	= null;
					boolean					badActiveConferenceID	= false;
					boolean					badMessageConferenceID	= false;
					String[]				allCxns				= null;
					int						totalCxns				= -1;
					StatsData				tempStatsData					= null;
					int						successCode				= -1;
					String[]				tempCxnInfo					= null;
					String[][]				tempCallInfo				= (String[][]) null;
					String[][]				tempCommChanInfo				= (String[][]) null;
					int						mpSiteNumToDisplayInt	= -1;

					displayConferenceID = CONFERENCE_MGR.getActiveConference();
					messageConferenceID = aMessage.parameterAt(1);
					
					// Make sure both conference IDs are valid
					badActiveConferenceID		= (displayConferenceID == null) || (displayConferenceID.length() == 0);
					badMessageConferenceID		= (messageConferenceID == null) || (messageConferenceID.length() == 0);
					if (badActiveConferenceID || badMessageConferenceID) { return; }

					// Check that both conference IDs match
					if (!messageConferenceID.equals(displayConferenceID)) { return; }
					
					// Find out how many connections we're currently supporting
					allCxns = CONFERENCE_MGR.getAllConnectionIDs(displayConferenceID);
					if (allCxns != null && allCxns.length > 0) {
						totalCxns = allCxns.length;
					}

					tempStatsData = new StatsData();
					if (tempStatsData != null) {
						successCode = tempStatsData.setAllValues(aMessage.getParameters());
					}

					if (successCode != 0) { return; }

					tempCxnInfo = tempStatsData.getCurrentConnectionInfoSnapshot();
					tempCallInfo = tempStatsData.getCurrentCallInfoSnapshot();
					tempCommChanInfo = tempStatsData.getCurrentCommChannelInfoSnapshot();

					String displayConnectionID = null;
					
					// If there's just one connection, make that the one being displayed
					if (totalCxns == 1) {
						// With a single connection the stored site number is ignored and is not
						// persisted.
						displayConnectionID = allCxns[0];
						m_mpSiteNumToDisplay = "1";
					}
					else if (totalCxns > 1) {
						
						// Validate the m_currentMPSiteNum value as an integer between 1 and the current number of connections, inclusive  
						m_mpSiteNumToDisplay = m_currentMPSiteNum;
						// A single space counts as unset, the same as null or empty.
						if ((m_mpSiteNumToDisplay != null) && (m_mpSiteNumToDisplay.length() > 0) && !(m_mpSiteNumToDisplay.equals(" "))) {
							mpSiteNumToDisplayInt = -1;
							try {
								mpSiteNumToDisplayInt = Integer.parseInt(m_mpSiteNumToDisplay);
							} catch (NumberFormatException nfe) {
								// Set the value to 1, but don't persist it
								mpSiteNumToDisplayInt = Integer.parseInt("1");
							}

							if ((mpSiteNumToDisplayInt > 0) && (mpSiteNumToDisplayInt <= totalCxns)) {
								// The stored number must lie between 1 and the number of
								// connections. For example, "2" with three connections shows
								// allCxns[1].
								displayConnectionID = allCxns[mpSiteNumToDisplayInt - 1];
								if (!m_currentMPSiteNum.equals(m_mpSiteNumToDisplay)) {
									setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, m_mpSiteNumToDisplay);
								}
							} else {
								// Assign connection, and update cached and stored value accordingly
								displayConnectionID = allCxns[0];
								m_mpSiteNumToDisplay = "1";
								// The config message is posted only when the stored value differs,
								// so an unchanged choice sends nothing. m_currentMPSiteNum is not
								// null here because this branch needs m_mpSiteNumToDisplay, which
								// was copied from it, to be non-empty.
								if (!m_currentMPSiteNum.equals("1")) {
									setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, "1");
								}
							}
						} else {
							displayConnectionID = allCxns[0];
							m_mpSiteNumToDisplay = "1";
							// The null-tolerant comparison is needed because this branch is also
							// reached when m_currentMPSiteNum is null.
							if (!"1".equals(m_currentMPSiteNum)) {
								setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, "1");
							}
						}
					}

					// Validate the connection ID
					
					String workingConnectionID = null;
					// The snapshot must describe the connection chosen above; stats for any other
					// site are dropped. With no connections, displayConnectionID stays null and
					// the message is ignored below.
					workingConnectionID = tempCxnInfo[0];
					
					badMessageConferenceID = (workingConnectionID == null) || (workingConnectionID.length() == 0);
					badActiveConferenceID  = (displayConnectionID == null) || (displayConnectionID.length() == 0);

					// If both connection IDs are valid, make sure they match.
					if (badMessageConferenceID || badActiveConferenceID) { return; }
					if (!workingConnectionID.equals(displayConnectionID)) { return; }

					String tempCxnType = null;
					int totalCalls = 0;
					int totalCommChannels = 0;
					
					tempCxnType		= tempCxnInfo[1];
					
					String totalCallsStr = null;
					totalCallsStr = tempCxnInfo[5];
					
					String totalCommChannelsStr = null;
					// The comm channel count comes from message parameter 2 rather than from the
					// snapshot.
					totalCommChannelsStr = aMessage.parameterAt(2);
					
					// If either count is missing, both stay 0, and the check below clears the
					// screen.
					if ((totalCallsStr != null) && (totalCommChannelsStr != null)) {
						totalCalls = Integer.parseInt(totalCallsStr);
						totalCommChannels = Integer.parseInt(totalCommChannelsStr);
					}

					// Validate the connection information retrieved from the response message
					if ((tempCxnType == null) || (totalCalls == 0) || (totalCommChannels == 0)) {
						resetAllFields();
						return;
					}

					m_farSiteName = CONFERENCE_MGR.getConnectionName(displayConnectionID);
					m_mpIsAnySiteEncrypted = false;
					for (int cxnCtr = 0; cxnCtr < allCxns.length; cxnCtr++) {
						// The flag is set if any site is encrypted, not just the one on display.
						m_mpIsAnySiteEncrypted |= CONFERENCE_MGR.getEncryptionEnabled(allCxns[cxnCtr]);
					}
					if (CONFERENCE_MGR.getEncryptionEnabled(displayConnectionID)) {
						m_encryptionEnabled = true;
						// "---" is the same placeholder that updateStatusText treats as empty.
						m_encryptionAlg = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionEncryptAlg(displayConnectionID), "---");
						m_keyExchangeAlg = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionKeyExchangeAlg(displayConnectionID), "---");
						m_keyExchangeCheckcode = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionKeyExchangeCheckcode(displayConnectionID), "---");
						// The conference counts as secure only when its status equals the secure
						// connection type.
						if (CONFERENCE_MGR.getConferenceEncryptStatus(displayConferenceID) == CONFERENCE_MGR.getConnectionTypeSecure()) {
							m_conferenceSecure = true;
						} else {
							m_conferenceSecure = false;
						}
					} else {
						m_encryptionEnabled = false;
						m_conferenceSecure = false;
						m_encryptionAlg = "---";
						m_keyExchangeAlg = "---";
						m_keyExchangeCheckcode = "---";
					}
						
					m_farSiteNumber = getFarSiteNumber(tempCxnType, totalCalls, displayConnectionID, tempCallInfo);
					m_farSiteSystemType = tempCxnInfo[8];

					// Customize the screen on the first update, and on every update when there are several sites
					if (m_firstUpdate) {
						// The first data update customizes the layout once. After that it is
						// redone only for multi-site calls, where the displayed site can change
						// between updates.
						customizeScreenByCallType(tempCxnType, totalCxns, totalCalls, tempCallInfo);
						m_firstUpdate = false;
					} else if (totalCxns > 1) {
						customizeScreenByCallType(tempCxnType, totalCxns, totalCalls, tempCallInfo);
					}

					updateAllLabels(tempCxnType, totalCxns, totalCalls, totalCommChannels, tempStatsData);
					break;
			}
		}
		catch (Exception e) {
			// Any exception clears every field, including a non-numeric call or channel count, a
			// too-short snapshot array, or a null parameter.
			resetAllFields();
			e.printStackTrace();
		}
	}
	
	public void removeAll() {
		// This stops stats delivery before the panel's children are removed.
		STATS_UPDATER.unsubscribe(this);
		super.removeAll();
	}

	protected abstract void updateAllLabels(String tempCxnType, int totalCxns, int totalCalls, int totalCommChannels, StatsData tempStatsData);
	protected abstract void updateAllLabels(String tempCxnType, String tempCxnID, int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData);
	protected abstract void customizeScreenByCallType(String tempCxnType, int totalCxns, int totalCalls, String[][] tempCallInfo) throws Exception;
	protected abstract void customizeScreenByCallType(String tempCxnType, String tempCxnID, int totalCxns, int totalCalls, IConferenceStatsData tempConfStatsData) throws Exception;
	protected abstract void resetAllFields();

	/**
	 * @param	txRxType	String constant that specifies whether the resulting packet loss calculation is
	 *		for transmitting (TX) or receiving (RX) packets
	 * @param	tempStatsData	StatsData reference to the data we're crunching to perform the packet loss calculation
	 * @return	String value representing the percentage of packets lost
	 */
	public String calcAveragePercentPacketLoss(String txRxType, StatsData tempStatsData) throws Exception {
		return STATS_HELP.calcAveragePercentPacketLoss(txRxType, tempStatsData);
	}
	
	public String calcAveragePercentPacketLoss(String txRxType, IConferenceStatsData tempConfStatsData, String tempCxnID) throws Exception {
		return STATS_HELP.calcAveragePercentPacketLoss(txRxType, tempConfStatsData, tempCxnID);
	}
	
	/**
	 * @param	txRxType	String constant that specifies whether the resulting packet loss calculation is
	 *		for transmitting (TX) or receiving (RX) packets
	 * @param	tempStatsData	StatsData reference to the data we're crunching to perform the packet loss calculation
	 * @return	String value representing the absolute number of packets lost
	 */
	public String calcTotalPacketLoss(String txRxType, StatsData tempStatsData) throws Exception {
		return STATS_HELP.calcTotalPacketLoss(txRxType, tempStatsData);
	}
	
	public String calcTotalPacketLoss(String txRxType, IConferenceStatsData tempConfStatsData, String tempCxnID) throws Exception {
		return STATS_HELP.calcTotalPacketLoss(txRxType, tempConfStatsData, tempCxnID);
	}
	
	/**
	 * Returns the translated display text for the connection type, refined by the
	 * call information where the connection type alone is not specific enough.
	 */
	public static String getConnectionTypeDisplay(String tempCxnType, String[][] tempCallInfo)
	{
		String newLabelText = null;
		newLabelText = StatsHelper.getVoiceCallType(tempCxnType, tempCallInfo);
		
		// If valid, translate text.
		if (newLabelText != null && newLabelText.length() > 0) {
			// This overload matches the voice call type and checks CallType for ISDN phone and
			// SIP. The IConferenceStatsData overload checks ConnectionType 105 and 108 for those
			// instead.
			if (newLabelText.equalsIgnoreCase(ConnectionType.asText(107))) {
				newLabelText = LanguageBuilder.translateTag("H323");
			} else if (newLabelText.equalsIgnoreCase(ConnectionType.asText(109))) {
				newLabelText = LanguageBuilder.translateTag("H320");
				if( tempCallInfo != null ) {
					// Only the first call's type is consulted. "v35" is shown as serial instead of
					// H.320.
					String tempCallType = tempCallInfo[0][1];
					if(tempCallType != null && tempCallType.equals("v35"))
						newLabelText = LanguageBuilder.translateTag("SERIAL_STR");
				}
			}
			else if (newLabelText.equalsIgnoreCase(CallType.asText(6))) {
				newLabelText = LanguageBuilder.translateTag("ISDN_PHONE");
			}
			else if (newLabelText.equalsIgnoreCase(CallType.asText(1))) {
				newLabelText = LanguageBuilder.translateTag("SIP");
			}
			else if (newLabelText.equalsIgnoreCase(CallType.asText(7))) {
				newLabelText = LanguageBuilder.translateTag("POTS");
			}
			else if (newLabelText.equalsIgnoreCase(CallType.asText(8))) {
				newLabelText = LanguageBuilder.translateTag("VTX_LABEL_TEXT");
			}
			else if (newLabelText.equalsIgnoreCase(CallType.asText(10))) {
				newLabelText = LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT");
			}
		}
		
		return newLabelText;
	}
	
	public static String getConnectionTypeDisplay(IConferenceStatsData tempConfStatsData, String tempCxnID) {
		String newLabelText = null;
		
		if ((tempConfStatsData != null) && (tempCxnID != null) && (tempCxnID.length() != 0)) {
			newLabelText = tempConfStatsData.getStat(tempCxnID, 4);

			// If valid, translate text.
			if (newLabelText != null && newLabelText.length() > 0) {
				if (newLabelText.equalsIgnoreCase(ConnectionType.asText(107))) {
					newLabelText = LanguageBuilder.translateTag("H323");
				} else if (newLabelText.equalsIgnoreCase(ConnectionType.asText(109))) {
					newLabelText = LanguageBuilder.translateTag("H320");
					// Only the first call ID is checked for the "v35" serial case.
					PVector tempCallIDs = tempConfStatsData.getCallIDs(tempCxnID);
					if (tempCallIDs != null && tempCallIDs.size() > 0) {
						String tempCallID = (String) tempCallIDs.get(0);
						String tempCallType = tempConfStatsData.getCallStat(tempCxnID, tempCallID, 23);
						if ((tempCallType != null) && tempCallType.equals("v35")) {
							newLabelText = LanguageBuilder.translateTag("SERIAL_STR");
						}
					}
				}
				else if (newLabelText.equalsIgnoreCase(ConnectionType.asText(105))) {
					newLabelText = LanguageBuilder.translateTag("ISDN_PHONE");
				}
				else if (newLabelText.equalsIgnoreCase(ConnectionType.asText(108))) {
					newLabelText = LanguageBuilder.translateTag("SIP");
				}
				else if (newLabelText.equalsIgnoreCase(CallType.asText(7))) {
					newLabelText = LanguageBuilder.translateTag("POTS");
				}
			}
			
			// This returns null when the stat is absent, or the untranslated text when no mapping
			// matches.
			return newLabelText;
		}
		else {
			return null;
		}
	}

	// Returns the index of the given name in the array, or -1 if it is not there
	public static int getVarNamesArrayPosition(String strLookingForText, String[] varNames) {
		int		found			= -1;
		int		nIndex			= 0;
		String	currentName		= null;

		if ((strLookingForText != null) && (strLookingForText.length() > 0)) {
			// The loop stops at the first match, so a name that appears twice returns its lowest
			// index.
			for (nIndex = 0; (nIndex < varNames.length) && (found == -1); nIndex++) {
				currentName = varNames[nIndex];
				if((currentName != null) && (currentName.equals(strLookingForText))){
					found = nIndex;
				}
			}
		}
		return found;
	}
	
	/**
	 * Updates the given label's text with the <code>strText</code> argument, or
	 * <code>emptyText</code> in the event of a <code>null</code>, blank or "---"
	 * <code>strText</code> argument.
	 * @param widget reference to a label
	 * @param strText String that contains the text to display
	 * @param emptyText String that contains the text that should be displayed
	 * instead of a blank <code>strText</code> argument
	 * @return boolean value indicating whether the label was updated
	 */
	public static boolean updateStatusText( WidgetLabel widget, String strText, String emptyText ) {
		boolean bRC = false;
		if(widget != null) {
			// Null, empty and the "---" placeholder all display emptyText. The method returns
			// false only when there is no widget.
			if ((strText != null) && (strText.length() > 0) && !strText.equals("---")) {
				widget.setText(strText);
			} else {
				widget.setText(emptyText);
			}
			bRC = true;
		}
		return bRC;
	}

	/**
	 * Updates the given label's text with the <code>newLangTag</code> argument
	 *
	 * @param widget reference to a WidgetLabel
	 * @param newLangTag String that contains the language tag which translates
	 * to the desired text for the label
	 * @return boolean value indicating whether the new language tag was applied
	 * successfully
	 */
	public static boolean updateLanguageTag(WidgetLabel widget, String newLangTag) {
		boolean bRC = false;
		// A null widget or an empty tag leaves the label unchanged and returns false.
		if ((widget != null) && (newLangTag != null) && (newLangTag.length() > 0)) {
			widget.setText(LanguageBuilder.translateTag(newLangTag));
			bRC = true;
		}
		return bRC;
	}
	
	/**
	 * Strips trailing formatting from the given string.
	 * @param	baseString	String that may contain trailing formatting text
	 * @param	formatting	String that represents the format to check for at the end
	 * of the string
	 * @return	String that contains the original text string, minus any trailing
	 * formatting that used to be there
	 */
	public String stripTrailingFormatting(String baseString, String formatting) {
		return STATS_HELP.stripTrailingFormatting(baseString, formatting);
	}

	public static void setNewConfigValue(String configVarName, String configVarValue) {
		Message newConfigMsg = null;
		// Nothing is posted when the name or value is empty. The new value takes effect through
		// the config update message, not directly.
		if ((configVarName != null) && (configVarName.length() > 0) &&
				(configVarValue != null) && (configVarValue.length() > 0)) {
			String[] configValues = new String[2];
			configValues[0] = configVarName;
			configValues[1] = configVarValue;
			newConfigMsg = MessageFactory.getInstance().getMessage(4, 18, configValues);
			// Send out the configuration changed message
			REGISTRAR.post(newConfigMsg);
		}
	}
	
	public String getFarSiteNumber(String tempCxnType, int tempTotalCalls, String tempCxnID, String[][] tempCallInfo) {
		return STATS_HELP.getFarSiteNumber(tempCxnType, tempTotalCalls, tempCxnID, tempCallInfo);
	}

	public String getFarSiteNumber(IConferenceStatsData tempConfStatsData, String tempCxnID) {
		return STATS_HELP.getFarSiteNumber(tempConfStatsData, tempCxnID);
	}

	public String detectCommonLineRate(int tempTotalCalls, String[] tempCxnInfo, String[][] tempCallInfo) throws Exception {
		return STATS_HELP.detectCommonLineRate(tempTotalCalls, tempCxnInfo, tempCallInfo);
	}

	/**
	 * Whether the combo is built comes from the parameter, which shadows the field of the same
	 * name; the field is not read here.
	 */
	protected void setComboList(boolean m_firstMPUpdate, Widget w, int totalCxns, String siteToDisplay) {
		// Only choice box widgets (type 5) hold a site combo
		if( w != null && w.getType() == 5 ) {
			String item = null;
			if( m_firstMPUpdate ) {
				WidgetChoiceBox choice = (WidgetChoiceBox)w;

				m_sitesCombo = (PComboListBox)w.getComponent();

				ListSource list = new ListSource();
				list.translatedText( false );
				list.writeBegin();
				// There is one entry per connection, taken in order from m_sitesLabelArray.
				for( int i=0; i < totalCxns; i++ )
				{
					list.addData( m_sitesLabelArray[i] );
				}
				list.writeFinish();
				m_sitesCombo.setListDataSource( list );
				m_sitesCombo.setListForeground( GUIColor.getCOMBO_NOFOCUS_TEXT() );
				m_sitesCombo.setListBackground( GUIColor.asConstant( "InputTextBk" ) );

				final int siteToDisplayInt = Integer.parseInt(siteToDisplay);
				// A site number outside 1 to 10 selects the first label.
				if ((siteToDisplayInt > 0) && (siteToDisplayInt <= m_sitesLabelArray.length)) {
					m_sitesCombo.setText(m_sitesLabelArray[siteToDisplayInt - 1]);
				}
				else {
					m_sitesCombo.setText(m_sitesLabelArray[0]);
				}
				
				// The listener is attached only on the first-build path, so it must be reached
				// once per combo to avoid repeated config posts.
				m_sitesCombo.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { onSelectSite(e); } });
			} else {
				ListSource list = new ListSource();
				list.translatedText( false );
				list.writeBegin();
				for( int i=0; i < totalCxns; i++ )
				{
					list.addData( m_sitesLabelArray[i] );
				}
				list.writeFinish();
				// The list is replaced only when the site count changed, so an unchanged list
				// keeps its current state.
				if (!list.compare(m_sitesCombo.getListDataSource())) {
					m_sitesCombo.setListDataSource(list);
				}
				final int siteToDisplayInt = Integer.parseInt(siteToDisplay);
				if ((siteToDisplayInt > 0) && (siteToDisplayInt <= m_sitesLabelArray.length)) {
					m_sitesCombo.setText(m_sitesLabelArray[siteToDisplayInt - 1]);
				} else {
					m_sitesCombo.setText(m_sitesLabelArray[0]);
				}
			}
		}
	}
	
	protected void onSelectSite(ActionEvent e)
	{
		// The combo index is zero-based and site numbers start at 1, so index 2 stores "3". The
		// display then changes via the config update and the next stats message.
		final int siteSelection = m_sitesCombo.getSelectedIndex() + 1;
		
		setNewConfigValue( MP_SITE_TO_DISPLAY_CONFIG_FILE, Integer.toString( siteSelection ) );
	}

	public boolean setSelected(int nSelectedIndex) {
		return super.setSelected(nSelectedIndex);
	}
}
