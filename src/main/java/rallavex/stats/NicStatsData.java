/*
 * Keeps a snapshot of interface status for a unit with two interface slots, an IP link and a SIP
 * speakerphone. The constructor calls initDefault, which copies config values and derives per-slot
 * line and V35 port enable flags through processSlotSettings. It then sets V35 defaults and polls
 * the system through initNicStatus. After that, processNotification and processConfigUpdate
 * rewrite the same fields from incoming messages and config changes, post API update messages and
 * call refreshSystemStatusUpdater. Slot index 0 maps to the Slot1 and Line1-4 fields, index 1 to
 * the Slot2 and Line5-8 fields, and the getters read them back by slot, line, port and value type.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;

/**
This class contains Nic status info 
**/

public class NicStatsData extends SystemStatsData
{
	// class consts
	//
	private static final String API_UPDATE_STRING = "api_stats_update";
	
	// member vars
	//
	private String m_systemIPAddress; 
	/**
	 * Interface ID and state of the IP link. They come from fields 2 and 4 of the "lan info 0"
	 * reply at init and from state messages under identifier 15; the state starts as "down".
	 */
	private String m_nicIP_ID; 
	/**
	 * Once this begins with "ipconflict", processNotification stops overwriting both it and the ID
	 * from state messages, so the conflict stays until initNicStatus reads lan info again.
	 */
	private String m_nicIPState; 
	/**
	 * Last state reported for an interface of type sip_speakerphone, by poll or by message; it
	 * starts as "up" and is taken with no slot check.
	 */
	private String m_nicSpeakerphoneState_SIP;
	/**
	 * Interface count parsed from field 3 of the "nic max" reply. Both polls query "nic info 0" up
	 * to this count minus one, and a non-numeric field leaves it 0.
	 */
	private int m_totalNics;
	/**
	 * ID, type, state and line count of the interface matched to slot index 0. They are written
	 * only when confirmInterfaceNicMatch accepts the reported type, so until then the type stays
	 * "UNKNOWN" and the rest stay null or 0.
	 */
	private String m_nicID0; 
	private String m_nicType0;
	private String m_nicState0; 
	private int m_totalNicLines0; 
	private String m_nicLine1State; 
	private String m_nicLine2State;
	private String m_nicLine3State;
	private String m_nicLine4State;
	/**
	 * Channel mask for slot index 0. It is read from prichannelmask only when the slot type
	 * contains "PRI", or set directly when prichannelmask changes.
	 */
	private String m_tempChannelMaskSlot1;
	/**
	 * Same group as slot index 0 above, for slot index 1. Its type also starts as "UNKNOWN", so
	 * V35 messages under identifier 29 are ignored for this slot until an interface is matched.
	 */
	private String m_nicID1; 
	private String m_nicType1; 
	private String m_nicState1;
	private int m_totalNicLines1; 
	private String m_nicLine5State; 
	private String m_nicLine6State; 
	private String m_nicLine7State; 
	private String m_nicLine8State;
	/**
	 * Channel mask for slot index 1, from prichannelmask1 under the same rule as slot index 0.
	 */
	private String m_tempChannelMaskSlot2; 
	// v35-only
	private String m_tempV35PortsUsedSlot1; // imported from config
	private boolean m_tempEnabledSlot1Port1; // needed to determine whether or not to do a v35 query on the port
	private boolean m_tempEnabledSlot1Port2; // needed to determine whether or not to do a v35 query on the port
	/**
	 * V35 values for slot index 0, port 1: a clock speed plus twelve states. They are filled from
	 * V35InfoDataHelper.getState(0) to getState(11) in field order CRQ through RI, and initDefault
	 * resets them to "0" and "off".
	 */
	private String m_tempClockSpeedSlot1Port1;
	private String m_tempCRQStateSlot1Port1; 
	private String m_tempDPRStateSlot1Port1; 
	private String m_tempDTRStateSlot1Port1; 
	private String m_tempRTSStateSlot1Port1; 
	private String m_tempDSCStateSlot1Port1; 
	private String m_tempCTSStateSlot1Port1; 
	private String m_tempDCDStateSlot1Port1; 
	private String m_tempDSRStateSlot1Port1; 
	private String m_tempDLOStateSlot1Port1; 
	private String m_tempPNDStateSlot1Port1; 
	private String m_tempACRStateSlot1Port1; 
	private String m_tempRIStateSlot1Port1; 
	/**
	 * Port 2 group for slot index 0. The ACR field is declared first here but still takes
	 * getState(10) like the other ACR fields.
	 */
	private String m_tempACRStateSlot1Port2;
	private String m_tempClockSpeedSlot1Port2; 
	private String m_tempCRQStateSlot1Port2; 
	private String m_tempDPRStateSlot1Port2; 
	private String m_tempDTRStateSlot1Port2; 
	private String m_tempRTSStateSlot1Port2; 
	private String m_tempDSCStateSlot1Port2; 
	private String m_tempCTSStateSlot1Port2; 
	private String m_tempDCDStateSlot1Port2; 
	private String m_tempDSRStateSlot1Port2; 
	private String m_tempDLOStateSlot1Port2; 
	private String m_tempPNDStateSlot1Port2; 
	private String m_tempRIStateSlot1Port2; 
	/**
	 * Raw v35ports1 value for slot index 1, decoded the same way as v35ports.
	 */
	private String m_tempV35PortsUsedSlot2; // imported from config
	private boolean m_tempEnabledSlot2Port1; // needed to determine whether or not to do a v35 query on the port
	private boolean m_tempEnabledSlot2Port2; // needed to determine whether or not to do a v35 query on the port
	/**
	 * V35 values for slot index 1, ports 1 and 2, laid out with the same state indices as the slot
	 * index 0 groups.
	 */
	private String m_tempClockSpeedSlot2Port1;
	private String m_tempCRQStateSlot2Port1; 
	private String m_tempDPRStateSlot2Port1; 
	private String m_tempDTRStateSlot2Port1; 
	private String m_tempRTSStateSlot2Port1; 
	private String m_tempDSCStateSlot2Port1; 
	private String m_tempCTSStateSlot2Port1; 
	private String m_tempDCDStateSlot2Port1; 
	private String m_tempDSRStateSlot2Port1; 
	private String m_tempDLOStateSlot2Port1; 
	private String m_tempPNDStateSlot2Port1; 
	private String m_tempACRStateSlot2Port1; 
	private String m_tempRIStateSlot2Port1; 
	private String m_tempClockSpeedSlot2Port2; 
	private String m_tempCRQStateSlot2Port2; 
	private String m_tempDPRStateSlot2Port2; 
	private String m_tempDTRStateSlot2Port2; 
	private String m_tempRTSStateSlot2Port2; 
	private String m_tempDSCStateSlot2Port2; 
	private String m_tempCTSStateSlot2Port2; 
	private String m_tempDCDStateSlot2Port2; 
	private String m_tempDSRStateSlot2Port2; 
	private String m_tempDLOStateSlot2Port2; 
	private String m_tempPNDStateSlot2Port2; 
	private String m_tempACRStateSlot2Port2; 
	private String m_tempRIStateSlot2Port2; 
	// picked up at run time
	private boolean m_isUIReady;
	/**
	 * Together with m_isUIReady this gates the IP-in-use popups in processNotification: a popup is
	 * posted only while m_isUIReady is true and this flag is false. initDefault replaces both
	 * constructor values from current settings.
	 */
	private boolean m_isRunningOOB; 
	// picked up at init
	private String m_tempEnabledSlot1Type;
	private boolean m_tempEnabledLine1; 
	private boolean m_tempEnabledLine2; 
	private boolean m_tempEnabledLine3; 
	private boolean m_tempEnabledLine4;
	private String m_tempEnabledSlot2Type; 
	private boolean m_tempEnabledLine5; 
	private boolean m_tempEnabledLine6; 
	private boolean m_tempEnabledLine7;
	private boolean m_tempEnabledLine8;

	// construction
	public NicStatsData () 
	{
		// Every field gets a fixed value before initDefault runs. Fields the polls never reach,
		// such as those of a slot whose interface is never matched, keep these starting values.
		super();

		m_statsType = NIC_TYPE;
		m_nicIP_ID = "0";
		m_nicIPState = "down";
		m_nicSpeakerphoneState_SIP = "up";
		m_totalNics = 0;
		m_nicID0 = null;
		m_nicType0 = "UNKNOWN";
		m_nicState0 = null;
		m_totalNicLines0 = 0;
		m_nicLine1State = null;
		m_nicLine2State = null;
		m_nicLine3State = null;
		m_nicLine4State = null;
		m_tempChannelMaskSlot1 = null;

		m_nicID1 = null;
		m_nicType1 = "UNKNOWN";
		m_nicState1 = null;
		m_totalNicLines1 = 0;
		m_nicLine5State = null;
		m_nicLine6State = null;
		m_nicLine7State = null;
		m_nicLine8State = null;
		m_tempChannelMaskSlot2 = null;

		m_tempV35PortsUsedSlot1 = null; // imported from config
		m_tempEnabledSlot1Port1 = false; // needed to determine whether or not to do a v35 query on the port
		m_tempEnabledSlot1Port2 = false; // needed to determine whether or not to do a v35 query on the port
		m_tempClockSpeedSlot1Port1 = null;
		m_tempCRQStateSlot1Port1 = null; 
		m_tempDPRStateSlot1Port1 = null; 
		m_tempDTRStateSlot1Port1 = null;
		m_tempRTSStateSlot1Port1 = null;
		m_tempDSCStateSlot1Port1 = null;
		m_tempCTSStateSlot1Port1 = null;
		m_tempDCDStateSlot1Port1 = null; 
		m_tempDSRStateSlot1Port1 = null;
		m_tempDLOStateSlot1Port1 = null; 
		m_tempPNDStateSlot1Port1 = null; 
		m_tempACRStateSlot1Port1 = null; 
		m_tempRIStateSlot1Port1 = null; 

		m_tempACRStateSlot1Port2 = null;
		m_tempClockSpeedSlot1Port2 = null;
		m_tempCRQStateSlot1Port2 = null; 
		m_tempDPRStateSlot1Port2 = null; 
		m_tempDTRStateSlot1Port2 = null;
		m_tempRTSStateSlot1Port2 = null;
		m_tempDSCStateSlot1Port2 = null;
		m_tempCTSStateSlot1Port2 = null;
		m_tempDCDStateSlot1Port2 = null; 
		m_tempDSRStateSlot1Port2 = null;
		m_tempDLOStateSlot1Port2 = null; 
		m_tempPNDStateSlot1Port2 = null;
		m_tempRIStateSlot1Port1 = null; 
		m_tempRIStateSlot1Port2 = null; 

		m_tempV35PortsUsedSlot2 = null; // imported from config
		m_tempEnabledSlot2Port1 = false; // needed to determine whether or not to do a v35 query on the port
		m_tempEnabledSlot2Port2 = false; // needed to determine whether or not to do a v35 query on the port
		m_tempClockSpeedSlot2Port1 = null;
		m_tempCRQStateSlot2Port1 = null; 
		m_tempDPRStateSlot2Port1 = null; 
		m_tempDTRStateSlot2Port1 = null; 
		m_tempRTSStateSlot2Port1 = null; 
		m_tempDSCStateSlot2Port1 = null; 
		m_tempCTSStateSlot2Port1 = null; 
		m_tempDCDStateSlot2Port1 = null; 
		m_tempDSRStateSlot2Port1 = null; 
		m_tempDLOStateSlot2Port1 = null; 
		m_tempPNDStateSlot2Port1 = null; 
		m_tempACRStateSlot2Port1 = null; 
		m_tempRIStateSlot2Port1 = null; 

		m_tempClockSpeedSlot2Port2 = null; 
		m_tempCRQStateSlot2Port2 = null; 
		m_tempDPRStateSlot2Port2 = null; 
		m_tempDTRStateSlot2Port2 = null; 
		m_tempRTSStateSlot2Port2 = null; 
		m_tempDSCStateSlot2Port2 = null; 
		m_tempCTSStateSlot2Port2 = null; 
		m_tempDCDStateSlot2Port2 = null; 
		m_tempDSRStateSlot2Port2 = null; 
		m_tempDLOStateSlot2Port2 = null; 
		m_tempPNDStateSlot2Port2 = null; 
		m_tempACRStateSlot2Port2 = null; 
		m_tempRIStateSlot2Port2 = null; 

		m_isUIReady = false;
		m_isRunningOOB = true; 
		m_systemIPAddress  = null; // set in initDefault
		// picked up at init
		m_tempEnabledSlot1Type = null;
		m_tempEnabledLine1 = false;
		m_tempEnabledLine2 = false;
		m_tempEnabledLine3 = false; 
		m_tempEnabledLine4 = false; 
		m_tempEnabledSlot2Type = null;
		m_tempEnabledLine5 = false; 
		m_tempEnabledLine6 = false; 
		m_tempEnabledLine7 = false; 
		m_tempEnabledLine8 = false;


		// initDefault runs last because it replaces several of the values above (IP address, slot
		// types, V35 values) and then polls the system.
		initDefault();
		
		return;
	}
	
	/**
	 * Public, so it can be called again to reload config and re-poll. Each call resets every V35
	 * value to its default before polling, but it does not clear slot fields stored by an earlier
	 * poll or message.
	 */
	public void initDefault ()
	{	    
	    // get copy of info needed from config
	    //
		m_isUIReady = SystemSetting.isUIReady();
		m_isRunningOOB = ConfigurationManager.isRunningOOB(); 
		// Kept current afterwards by processConfigUpdate when ipaddress changes; the inuse branch
		// of processNotification checks it.
		m_systemIPAddress = m_configMgr.getConfigVar("ipaddress");

		// slot 1 settings
		m_tempEnabledSlot1Type = m_configMgr.getConfigVar("interface");
		// The slot type must be stored before this call, because processSlotSettings branches on
		// it.
		processSlotSettings(0); // process slot 1 settings
		// slot 2 settings
		m_tempEnabledSlot2Type = m_configMgr.getConfigVar("interface1");
		processSlotSettings(1); // process slot 2 settings
		// v35 default settings
		m_tempClockSpeedSlot1Port1 = "0";
		m_tempCRQStateSlot1Port1 = "off"; 
		m_tempDPRStateSlot1Port1 = "off"; 
		m_tempDTRStateSlot1Port1 = "off";
		m_tempRTSStateSlot1Port1 = "off";
		m_tempDSCStateSlot1Port1 = "off";
		m_tempCTSStateSlot1Port1 = "off";
		m_tempDCDStateSlot1Port1 = "off"; 
		m_tempDSRStateSlot1Port1 = "off";
		m_tempDLOStateSlot1Port1 = "off"; 
		m_tempPNDStateSlot1Port1 = "off"; 
		m_tempACRStateSlot1Port1 = "off"; 
		m_tempRIStateSlot1Port1 = "off"; 

		m_tempClockSpeedSlot1Port2 = "0";
		m_tempCRQStateSlot1Port2 = "off"; 
		m_tempDPRStateSlot1Port2 = "off"; 
		m_tempDTRStateSlot1Port2 = "off";
		m_tempRTSStateSlot1Port2 = "off";
		m_tempDSCStateSlot1Port2 = "off";
		m_tempCTSStateSlot1Port2 = "off";
		m_tempDCDStateSlot1Port2 = "off"; 
		m_tempDSRStateSlot1Port2 = "off";
		m_tempDLOStateSlot1Port2 = "off"; 
		m_tempPNDStateSlot1Port2 = "off";
		m_tempACRStateSlot1Port2 = "off";
		m_tempRIStateSlot1Port2 = "off"; 

		m_tempClockSpeedSlot2Port1 = "0";
		m_tempCRQStateSlot2Port1 = "off"; 
		m_tempDPRStateSlot2Port1 = "off"; 
		m_tempDTRStateSlot2Port1 = "off";
		m_tempRTSStateSlot2Port1 = "off";
		m_tempDSCStateSlot2Port1 = "off";
		m_tempCTSStateSlot2Port1 = "off";
		m_tempDCDStateSlot2Port1 = "off"; 
		m_tempDSRStateSlot2Port1 = "off";
		m_tempDLOStateSlot2Port1 = "off"; 
		m_tempPNDStateSlot2Port1 = "off";
		m_tempACRStateSlot2Port1 = "off";
		m_tempRIStateSlot2Port1 = "off"; 

		m_tempClockSpeedSlot2Port2 = "0"; 
		m_tempCRQStateSlot2Port2 = "off"; 
		m_tempDPRStateSlot2Port2 = "off"; 
		m_tempDTRStateSlot2Port2 = "off";
		m_tempRTSStateSlot2Port2 = "off";
		m_tempDSCStateSlot2Port2 = "off";
		m_tempCTSStateSlot2Port2 = "off";
		m_tempDCDStateSlot2Port2 = "off"; 
		m_tempDSRStateSlot2Port2 = "off";
		m_tempDLOStateSlot2Port2 = "off"; 
		m_tempPNDStateSlot2Port2 = "off"; 
		m_tempACRStateSlot2Port2 = "off";
		m_tempRIStateSlot2Port2 = "off"; 
		
		// nic status is left to the initNicStatus() method
		//
		initNicStatus();
		
		return;
	}
	
	/**
	 * Derives enable flags from the stored slot type. A type containing uppercase "V35" decodes
	 * the V35 ports setting; any other type, including null, reads the four line enables, and a
	 * type that also contains "PRI" reads the channel mask. Example: interface1 "ISDN_PRI_T1"
	 * reads brilineenable1_0 to _3 and prichannelmask1. Flags of the branch not taken keep their
	 * previous values, and a slotNum other than 0 or 1 does nothing.
	 */
	public void processSlotSettings (int slotNum)
	{    
	    if (slotNum == 0)
	    {
			// process the settings for slot 1
			if (m_tempEnabledSlot1Type != null && m_tempEnabledSlot1Type.indexOf("V35") > -1)
			{
				// Example: "1" sets port 1 true and port 2 false, "1+2" sets both true, and any
				// other value such as "2", or a missing value, sets both false.
				m_tempV35PortsUsedSlot1 = m_configMgr.getConfigVar("v35ports");
				if (m_tempV35PortsUsedSlot1 != null)
				{
					if (m_tempV35PortsUsedSlot1.equals("1"))
					{
						m_tempEnabledSlot1Port1 = true;
						m_tempEnabledSlot1Port2 = false;
					}
					else if (m_tempV35PortsUsedSlot1.equals("1+2"))
					{
						m_tempEnabledSlot1Port1 = true;
						m_tempEnabledSlot1Port2 = true;
					}
					else
					{
						m_tempEnabledSlot1Port1 = false;
						m_tempEnabledSlot1Port2 = false;
					}
				}
				else
				{
					m_tempEnabledSlot1Port1 = false;
					m_tempEnabledSlot1Port2 = false;
				}
			}
			else
			{
				// setup line 1-4 state
				m_tempEnabledLine1 = m_configMgr.getConfigVarBoolean("brilineenable0_0"); 
				m_tempEnabledLine2 = m_configMgr.getConfigVarBoolean("brilineenable0_1");
				m_tempEnabledLine3 = m_configMgr.getConfigVarBoolean("brilineenable0_2");
				m_tempEnabledLine4 = m_configMgr.getConfigVarBoolean("brilineenable0_3");
				// With no "PRI" in the type, the previous mask is kept rather than cleared.
				if (m_tempEnabledSlot1Type != null && m_tempEnabledSlot1Type.indexOf("PRI") > -1)
				{
					// pri channel mask
					m_tempChannelMaskSlot1 = m_configMgr.getConfigVar("prichannelmask");
				}
			}
	    }
	    else if (slotNum == 1)
	    {
			// process the settings for slot 2
			if (m_tempEnabledSlot2Type != null && m_tempEnabledSlot2Type.indexOf("V35") > -1)
			{
				// Decoded exactly like slot index 0, using the v35ports1 key.
				m_tempV35PortsUsedSlot2 = m_configMgr.getConfigVar("v35ports1"); 
				if (m_tempV35PortsUsedSlot2 != null)
				{
					if (m_tempV35PortsUsedSlot2.equals("1"))
					{
						m_tempEnabledSlot2Port1 = true;
						m_tempEnabledSlot2Port2 = false;
					}
					else if (m_tempV35PortsUsedSlot2.equals("1+2"))
					{
						m_tempEnabledSlot2Port1 = true;
						m_tempEnabledSlot2Port2 = true;
					}
					else
					{
						m_tempEnabledSlot2Port1 = false;
						m_tempEnabledSlot2Port2 = false;
					}
				}
				else
				{
					m_tempEnabledSlot2Port1 = false;
					m_tempEnabledSlot2Port2 = false;
				}
			}
			else
			{
				// setup line 5-8 state
				m_tempEnabledLine5 = m_configMgr.getConfigVarBoolean("brilineenable1_0"); 
				m_tempEnabledLine6 = m_configMgr.getConfigVarBoolean("brilineenable1_1");
				m_tempEnabledLine7 = m_configMgr.getConfigVarBoolean("brilineenable1_2");
				m_tempEnabledLine8 = m_configMgr.getConfigVarBoolean("brilineenable1_3");
				if (m_tempEnabledSlot2Type != null && m_tempEnabledSlot2Type.indexOf("PRI") > -1)
				{
					// pri channel mask
					m_tempChannelMaskSlot2 = m_configMgr.getConfigVar("prichannelmask1");
				}
			}
	    }
	    
	    return;
	}

	/**
	 * Dispatches on the message identifier, and each branch checks the parameter count before
	 * reading parameter 0. Identifiers 15, 27 and 29 end by posting an API update and calling
	 * refreshSystemStatusUpdater. That happens only when parameter 0 names a handled subtype and,
	 * for 27, the reported fields are complete. Other identifiers are ignored.
	 */
	protected void processNotification(Message message)
	{
		if (message == null)
			return;

		String tempUIReady;
		int tempMsgIdentifier = message.getIdentifier();
		int tempMsgParamCount = message.parameterCount();
		switch (tempMsgIdentifier)
		{
			case 11:
				if (tempMsgParamCount < 1)
					break;

				// Only the exact text "startupComplete" sets the flag, and nothing in this method
				// clears it again.
				tempUIReady = message.parameterAt(0);
				if (tempUIReady.equals("startupComplete"))
				{
					m_isUIReady = true;
				}

				break;
			case 15:
				if (tempMsgParamCount < 1)
					break;
					
				String messageTypeIP = message.parameterAt(0);
				// The subtype check ignores case, so "STATE" or "Address" also select their
				// branches.
				if (messageTypeIP.equalsIgnoreCase("state"))
				{
					// getParameters includes parameter 0, so the ID and state sit at indices 1 and
					// 2. With fewer than three entries nothing is stored, but the API update is
					// still posted.
					String[] ipStateArray = message.getParameters();
					if (ipStateArray != null && ipStateArray.length >= 3)
					{
						// An ipconflict state latches: later state messages change neither the ID
						// nor the state.
						if (!m_nicIPState.startsWith("ipconflict"))
						{
							m_nicIP_ID = ipStateArray[1].trim();
							m_nicIPState = ipStateArray[2].trim();
						}
					}

					sendAPIUpdate(15);
					refreshSystemStatusUpdater();
				}
				else if (messageTypeIP.equalsIgnoreCase("address"))
				{
					String[] ipAddressArray = message.getParameters();
					// Layout: index 1 is the interface ID, 2 the address, 3 the requesting MAC and
					// 4 the event type; fewer than five entries skip straight to the API update.
					if (ipAddressArray != null && ipAddressArray.length >= 5)
					{
						String tempNicIP_ID = ipAddressArray[1];
						String tempNicIPAddress = ipAddressArray[2]; 
						String tempRequestingMAC = ipAddressArray[3];
						String tempMessageType = ipAddressArray[4];

						if (tempMessageType != null)
						{
							if (tempMessageType.equals("inuse"))
							{
								if (BigBadMama.validIPAddress(m_systemIPAddress) &&
									!m_systemIPAddress.equals("..waiting..") &&
									!m_systemIPAddress.equals("0.0.0.0") &&
									!m_systemIPAddress.equals("0.0.0.0"))
								{
									if (m_isUIReady && !m_isRunningOOB)
									{
										// show popup
										String workingText2 = LanguageBuilder.translateTag("ARP_IP_USEDBYMAC");
										// The translated text is a printf-style template; sprintf
										// fills its placeholders in order with the address and
										// then the MAC.
										PrintfFormat pFormat2 = new PrintfFormat(workingText2);
										String[] substitutionValues2 = {tempNicIPAddress, tempRequestingMAC};
										String popupMsgString2 = pFormat2.sprintf(substitutionValues2);
										String[] data2 = { "showpopup", popupMsgString2 };
										// Both popup branches build the same message shape:
										// factory arguments 8 and 39 with the data {"showpopup",
										// text}, posted through MessageRegistrar.
										Message msg2 = MessageFactory.getInstance().getMessage(8, 39, data2);
										MessageRegistrar.getInstance().post( msg2 );
									}
								}
								else 
								{
									// Example: a conflict reported for address A stores
									// "ipconflict" joined directly to A with no separator. The
									// latch at the state branch then keeps this value.
									m_nicIPState = "ipconflict" + tempNicIPAddress;
									// only show popup if not running oob and ui is ready
									if (m_isUIReady && !m_isRunningOOB)
									{
										String workingText = LanguageBuilder.translateTag("FATAL_IPINUSE");
										PrintfFormat pFormat = new PrintfFormat(workingText);
										String[] substitutionValues = {tempNicIPAddress};
										String popupMsgString = pFormat.sprintf(substitutionValues);
										String[] data = { "showpopup", popupMsgString };
										Message msg = MessageFactory.getInstance().getMessage(8, 39, data);
										MessageRegistrar.getInstance().post( msg );
									}
								}

							}
							else if (tempMessageType.equals("ipchanged"))
							{
								ConfigurationManager.getInstance().setConfigVar("dummyipaddress", tempNicIPAddress, true);// make sure API is updated
							}
						}
					}

					// Posted for every address message, whatever its event type or parameter
					// count.
					sendAPIUpdate(15);
					refreshSystemStatusUpdater();
				}
				break;
			case 27:
				if (tempMsgParamCount < 1)
					break;

				// Only the state subtype is handled; any other subtype leaves without an API
				// update.
				String messageTypeNic = message.parameterAt(0);
				if (!messageTypeNic.equalsIgnoreCase("state"))
					break;

				String[] nicStateArray = message.getParameters();
				NicStateDataHelper tempNicData = new NicStateDataHelper(nicStateArray);
				if (tempNicData == null)
				{
					break;
				}

				// Type, ID and state must all be non-empty; otherwise the message is dropped with
				// no API update.
				if (tempNicData.m_nicType == null || tempNicData.m_nicType.length() == 0 ||
					tempNicData.m_nicID == null || tempNicData.m_nicID.length() == 0 ||
					tempNicData.m_nicState == null || tempNicData.m_nicState.length() == 0)
					break;

				// h323/sip lines are ignored, check for speakerphone
				if (tempNicData.m_nicType.equalsIgnoreCase("h323") ||
					tempNicData.m_nicType.equalsIgnoreCase("sip"))
				{
				}
				else if (tempNicData.m_nicType.equalsIgnoreCase("sip_speakerphone"))
				{						
						// Stored with no slot check, since the speakerphone is not tied to a slot.
						m_nicSpeakerphoneState_SIP = tempNicData.m_nicState;
				}
				else
				{
					// A report is stored for slot index 0 only if the first slot's type is set and
					// not NONE or UNKNOWN and the report's slot is "0". Otherwise it is tried
					// against slot index 1 with slot "1". A report that matches neither, or whose
					// type confirmInterfaceNicMatch rejects, changes nothing but still triggers
					// the API update.
					if (m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") &&
						!m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
						tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("0"))
					{
						if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
						{
							m_nicID0 = tempNicData.m_nicID;
							m_nicType0 = tempNicData.m_nicType;
							m_nicState0 = tempNicData.m_nicState;
							m_totalNicLines0 = tempNicData.m_totalNicLines;
							m_nicLine1State = tempNicData.m_nicLine1State;
							m_nicLine2State = tempNicData.m_nicLine2State;
							m_nicLine3State = tempNicData.m_nicLine3State;
							m_nicLine4State = tempNicData.m_nicLine4State;
						}
					}
					else if (m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") &&
							 !m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
							 tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("1"))
					{
						if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
						{
							m_nicID1 = tempNicData.m_nicID;
							m_nicType1 = tempNicData.m_nicType;
							m_nicState1 = tempNicData.m_nicState;
							m_totalNicLines1 = tempNicData.m_totalNicLines;
							m_nicLine5State = tempNicData.m_nicLine1State;
							m_nicLine6State = tempNicData.m_nicLine2State;
							m_nicLine7State = tempNicData.m_nicLine3State;
							m_nicLine8State = tempNicData.m_nicLine4State;
						}
					}
				}

				sendAPIUpdate(27);
				refreshSystemStatusUpdater();
				break;
				
			case 29:
				// Needs the subtype, interface ID and port ID in parameters 0 to 2.
				if (tempMsgParamCount < 3)
					break;

				String messageTypeV35 = message.parameterAt(0);
				if (!messageTypeV35.equalsIgnoreCase("state"))
					break;

				String messageNicID = message.parameterAt(1);
				String messagePortID = message.parameterAt(2);
				// The stored type must contain lowercase "v35" and the message's interface ID must
				// equal the ID last stored for that slot. While the type is still "UNKNOWN", V35
				// messages are ignored.
				if (m_nicType0 != null && m_nicType0.indexOf("v35") > -1 && messageNicID.equals(m_nicID0))
					updateV35Status(m_nicID0, messagePortID, "0", message); // updated slot 1 v35 port info with message data
				if (m_nicType1 != null && m_nicType1.indexOf("v35") > -1 && messageNicID.equals(m_nicID1))
					updateV35Status(m_nicID1, messagePortID, "1", message); // updated slot 2 v35 port info with message data
				
				// Posted whenever the subtype is state, even if neither slot took the message.
				sendAPIUpdate(29);
				refreshSystemStatusUpdater();

				break;
		}

		return;
	}
	
	/**
	 * Applies one changed config variable to the cached copy. configVarName must be non-null, and
	 * for ipaddress so must newConfigVal, since both are dereferenced. Changing interface or
	 * interface1 reruns processSlotSettings, which re-reads that slot's other settings from
	 * config, while the line, mask and port keys each update one field. Every call, including one
	 * with an unmatched name, ends with refreshSystemStatusUpdater.
	 */
	protected void processConfigUpdate(String configVarName, String newConfigVal)
	{   
		if (configVarName.equalsIgnoreCase("ipaddress"))
		{
			m_systemIPAddress = newConfigVal.trim();
		}
		else if (configVarName.equalsIgnoreCase("outofbox"))
		{
			// Changing this flag decides whether later IP-in-use popups are posted.
			m_isRunningOOB = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
	    else if (configVarName.equalsIgnoreCase("iph323enable") ||
		         configVarName.equalsIgnoreCase("isdnh320enable"))
		{
		}
		// slot settings
		else if (configVarName.equalsIgnoreCase("interface"))
		{
			// The slot's flags are re-derived at once. Stored interface fields for the slot are
			// not re-checked against the new type until the next report or poll.
			m_tempEnabledSlot1Type = newConfigVal;
			processSlotSettings(0);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable0_0"))
		{
			m_tempEnabledLine1 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable0_1"))
		{
			m_tempEnabledLine2 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable0_2"))
		{
			m_tempEnabledLine3 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable0_3"))
		{
			m_tempEnabledLine4 = rallavex.util.Math.atoiBoolean(newConfigVal);
		} 
		else if (configVarName.equalsIgnoreCase("prichannelmask"))
		{
			m_tempChannelMaskSlot1 = newConfigVal;
		} 
		else if (configVarName.equalsIgnoreCase("interface1"))
		{
			m_tempEnabledSlot2Type = newConfigVal;
			processSlotSettings(1);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable1_0"))
		{
			m_tempEnabledLine5 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable1_1"))
		{
			m_tempEnabledLine6 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable1_2"))
		{
			m_tempEnabledLine7 = rallavex.util.Math.atoiBoolean(newConfigVal);
		}
		else if (configVarName.equalsIgnoreCase("brilineenable1_3"))
		{
			m_tempEnabledLine8 = rallavex.util.Math.atoiBoolean(newConfigVal);
		} 
		else if (configVarName.equalsIgnoreCase("prichannelmask1"))
		{
			m_tempChannelMaskSlot2 = newConfigVal;
		} 
	    
	    // v35 settings
	    else if (configVarName.equalsIgnoreCase("v35ports")) // update slot 1 port settings
	    {
			// Decoded the same way as in processSlotSettings, but here the slot type is not
			// checked for V35 first.
			m_tempV35PortsUsedSlot1 = newConfigVal;
			if (m_tempV35PortsUsedSlot1 != null)
			{
				if (m_tempV35PortsUsedSlot1.equals("1"))
				{
					m_tempEnabledSlot1Port1 = true;
					m_tempEnabledSlot1Port2 = false;
				}
				else if (m_tempV35PortsUsedSlot1.equals("1+2"))
				{
					m_tempEnabledSlot1Port1 = true;
					m_tempEnabledSlot1Port2 = true;
				}
				else
				{
					m_tempEnabledSlot1Port1 = false;
					m_tempEnabledSlot1Port2 = false;
				}
			}
			else
			{
				m_tempEnabledSlot1Port1 = false;
				m_tempEnabledSlot1Port2 = false;
			}
	    }
	    else if (configVarName.equalsIgnoreCase("v35ports1")) // update slot 2 port settings
	    {
			// Slot index 1 counterpart of the v35ports branch above.
			m_tempV35PortsUsedSlot2 = newConfigVal;
			if (m_tempV35PortsUsedSlot2 != null)
			{
				if (m_tempV35PortsUsedSlot2.equals("1"))
				{
					m_tempEnabledSlot2Port1 = true;
					m_tempEnabledSlot2Port2 = false;
				}
				else if (m_tempV35PortsUsedSlot2.equals("1+2"))
				{
					m_tempEnabledSlot2Port1 = true;
					m_tempEnabledSlot2Port2 = true;
				}
				else
				{
					m_tempEnabledSlot2Port1 = false;
					m_tempEnabledSlot2Port2 = false;
				}
			}
			else
			{
				m_tempEnabledSlot2Port1 = false;
				m_tempEnabledSlot2Port2 = false;
			}
	    }
	    
		// push new values out to updater via refreshSystemStatusUpdater()
		refreshSystemStatusUpdater();

		return;
	}
	
	// Polyunit initial query methods
	//
	
	private void initNicStatus ()
	{
		// The initial poll needs at least four fields from "nic max"; otherwise it returns before
		// touching the IP or slot fields. Example: a reply whose field 3 is "2" queries "nic info
		// 0" and "nic info 1". A non-numeric field 3 sets the count to 0, so only the LAN query
		// runs.
		String nicMaxQuery = "nic max";
		String[] nicMaxResults = sendToSystem(nicMaxQuery); // get the number of nics in this system
        if (nicMaxResults != null && nicMaxResults.length >= 4) // need at least 4 elems in the array
        {
        	try
        	{
				m_totalNics = Integer.parseInt(nicMaxResults[3]);
			}
			catch (NumberFormatException e)
			{
				m_totalNics = 0;
			}
		}
		else // couldn't get a max value for the nics
			return;

		String lanStatusQuery = "lan info 0";
		String[] lanInfoParsedStatusResults = sendToSystem(lanStatusQuery); // get the ip info for this system
        // A reply shorter than five fields leaves the IP ID "0" and state "down" from the
        // constructor, or the values from an earlier poll.
        if (lanInfoParsedStatusResults != null && lanInfoParsedStatusResults.length >= 5) // need at least 5 elems in the array
        {
        	m_nicIP_ID = lanInfoParsedStatusResults[2].trim();
        	m_nicIPState = lanInfoParsedStatusResults[4].trim();
		}
		
		// A reply that fails the checks below is skipped with continue, so one bad interface does
		// not stop the loop.
		for (int i=0;i<m_totalNics;i++)
		{
			String statusQuery = "nic info " + i;
			String[] parsedStatusResults = sendToSystem(statusQuery);

			NicInfoDataHelper tempNicData = new NicInfoDataHelper(parsedStatusResults);
			if (tempNicData == null)
				continue;

			// Unlike processNotification, h323 and sip reports are dropped in the same test as
			// incomplete ones.
			if (tempNicData.m_nicType == null || tempNicData.m_nicType.length() <= 0 ||
				tempNicData.m_nicID == null || tempNicData.m_nicID.length() <= 0 ||
				tempNicData.m_nicState == null || tempNicData.m_nicState.length() <= 0 ||
				tempNicData.m_nicType.equalsIgnoreCase("h323") || // check for h323/sip lines
				tempNicData.m_nicType.equalsIgnoreCase("sip"))
				continue;

			// check for speakerphone
			if (tempNicData.m_nicType.equalsIgnoreCase("sip_speakerphone"))
			{						
				m_nicSpeakerphoneState_SIP = tempNicData.m_nicState;
			}
			else if (m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") &&
					 !m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
					 tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("0"))
			{
				if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
				{
					// do v35 query here if this is a v35 nic type
					if (tempNicData.m_nicType.indexOf("v35") > -1)
						checkV35Status(tempNicData.m_nicID, tempNicData.m_nicSlot);

					m_nicID0 = tempNicData.m_nicID;
					m_nicType0 = tempNicData.m_nicType;
					m_nicState0 = tempNicData.m_nicState;
					m_totalNicLines0 = tempNicData.m_totalNicLines;
					m_nicLine1State = tempNicData.m_nicLine1State;
					m_nicLine2State = tempNicData.m_nicLine2State;
					m_nicLine3State = tempNicData.m_nicLine3State;
					m_nicLine4State = tempNicData.m_nicLine4State;
				}
			}
			else if (m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") &&
					 !m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
					 tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("1"))
			{
				if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
				{
					// do v35 query here if this is a v35 nic type
					if (tempNicData.m_nicType.indexOf("v35") > -1)
						checkV35Status(tempNicData.m_nicID, tempNicData.m_nicSlot);

					m_nicID1 = tempNicData.m_nicID;
					m_nicType1 = tempNicData.m_nicType;
					m_nicState1 = tempNicData.m_nicState;
					m_totalNicLines1 = tempNicData.m_totalNicLines;
					m_nicLine5State = tempNicData.m_nicLine1State;
					m_nicLine6State = tempNicData.m_nicLine2State;
					m_nicLine7State = tempNicData.m_nicLine3State;
					m_nicLine8State = tempNicData.m_nicLine4State;
				}
			}
		}

		return;
	}

	/**
	 * A fresh poll that returns one String[8] row per matched interface without storing any slot
	 * fields; it still updates m_totalNics and the speakerphone state. Each row holds type, state,
	 * line count, the four line states and then slot "0" or "1", each passed through
	 * BigBadMama.nullCheck with "---". Returns null if "nic max" gives fewer than four fields, and
	 * an empty vector if no interface matches.
	 */
	public PVector queryNicStatus ()
	{
		PVector nicInfoResults = new PVector(); 
		String nicMaxQuery = "nic max";
		String[] nicMaxResults = sendToSystem(nicMaxQuery); // get the number of nics in this system
        if (nicMaxResults != null && nicMaxResults.length >= 4) // need at least 4 elems in the array
        {
        	try
        	{
				m_totalNics = Integer.parseInt(nicMaxResults[3]);
			}
			catch (NumberFormatException e)
			{
				m_totalNics = 0;
			}
		}
		else // couldn't get a max value for the nics
			return null;

		for (int i=0;i<m_totalNics;i++)
		{
			String statusQuery = "nic info " + i;
			String[] parsedStatusResults = sendToSystem(statusQuery);

            NicInfoDataHelper tempNicData = new NicInfoDataHelper(parsedStatusResults);
			if (tempNicData == null)
				continue;

			if (tempNicData.m_nicType == null || tempNicData.m_nicType.length() <= 0 ||
				tempNicData.m_nicID == null || tempNicData.m_nicID.length() <= 0 ||
				tempNicData.m_nicState == null || tempNicData.m_nicState.length() <= 0)
				continue;

			// h323/sip lines are not reported
			if (tempNicData.m_nicType.equalsIgnoreCase("h323") || 
				tempNicData.m_nicType.equalsIgnoreCase("sip"))
			{
			}
			// check for speakerphone
			else if (tempNicData.m_nicType.equalsIgnoreCase("sip_speakerphone"))
			{						
				m_nicSpeakerphoneState_SIP = tempNicData.m_nicState;
			}
			else
			{
				// Stays null unless the same slot and type rules used by processNotification
				// confirm a match, and only a non-null value adds a row.
				String tempNicSlot = null;
				if (m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") &&
					!m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
					tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("0"))
				{
					if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
                    {
						tempNicSlot = "0"; // we have a match
                    }
				}
				else if (m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") &&
						 !m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
						 tempNicData.m_nicSlot != null && tempNicData.m_nicSlot.length() > 0 && tempNicData.m_nicSlot.equals("1"))
				{
					if (confirmInterfaceNicMatch(tempNicData.m_nicSlot, tempNicData.m_nicType)) // helper method to confirm correct settings (lines up settings with correct status data)
                    {
						tempNicSlot = "1"; // we have a match
                    }
				}

				if (tempNicSlot != null)
				{
					String[] slotStatusData = new String[8];
					slotStatusData[0] = BigBadMama.nullCheck(tempNicData.m_nicType, "---");
					slotStatusData[1] = BigBadMama.nullCheck(tempNicData.m_nicState, "---");
					slotStatusData[2] = BigBadMama.nullCheck(Integer.toString(tempNicData.m_totalNicLines), "---");
					slotStatusData[3] = BigBadMama.nullCheck(tempNicData.m_nicLine1State, "---");
					slotStatusData[4] = BigBadMama.nullCheck(tempNicData.m_nicLine2State, "---");
					slotStatusData[5] = BigBadMama.nullCheck(tempNicData.m_nicLine3State, "---");
					slotStatusData[6] = BigBadMama.nullCheck(tempNicData.m_nicLine4State, "---");
					slotStatusData[7] = BigBadMama.nullCheck(tempNicSlot, "---");

					// add the slot specific data to the vector
					nicInfoResults.addElement(slotStatusData);
				}
			}
				
		}

		return nicInfoResults;
	}
	
	/**
	 * Queries each enabled port of a V35 interface, where configured ports 1 and 2 map to device
	 * ports 0 and 1. Example: nicID "3" in slot "0" with v35ports "1+2" sends "v35 info 3 0" and
	 * "v35 info 3 1" and passes ports "1" and "2" to processV35ParsedResults. An empty argument or
	 * an unknown slot returns without any query.
	 */
	private void checkV35Status (String nicID, String nicSlot)
	{
		if (nicID == null || nicID.length() == 0 || nicSlot == null || nicSlot.length() == 0)
			return;
      
		String baseStatusQuery = "v35 info " + nicID + " ";
     
		boolean tempEnabledPort1 = false;
		boolean tempEnabledPort2 = false;
		if (nicSlot.equals("0")) // info for slot 1
		{
			tempEnabledPort1 = m_tempEnabledSlot1Port1;
			tempEnabledPort2 = m_tempEnabledSlot1Port2;
		}
		else if (nicSlot.equals("1")) // info for slot 2
		{
			tempEnabledPort1 = m_tempEnabledSlot2Port1;
			tempEnabledPort2 = m_tempEnabledSlot2Port2;
		}
		else
			return;

		if (tempEnabledPort1)
		{
			String statusQueryPort1 = baseStatusQuery + "0";
			String[] parsedStatusResultsPort1 = sendToSystem(statusQueryPort1);
			processV35ParsedResults(nicSlot, "1", parsedStatusResultsPort1);
		}

		if (tempEnabledPort2)
		{
			String statusQueryPort2 = baseStatusQuery + "1";
			String[] parsedStatusResultsPort2 = sendToSystem(statusQueryPort2);
			processV35ParsedResults(nicSlot, "2", parsedStatusResultsPort2);
		}

    	return;
	}
	
	/**
		Setup by parameters from Message (basically from Message.getParameters())
	**/
	private void updateV35Status (String nicID, String portID, String nicSlot, Message message)
	{
		// A message for device port "0" updates configured port 1, and one for "1" updates port 2,
		// each only if that port is enabled. Any other port ID, or a message with no parameters,
		// changes nothing.
		if (nicID == null || nicID.length() == 0 || portID == null || portID.length() == 0 || nicSlot == null || nicSlot.length() == 0 || message == null)
			return;
		
		boolean tempEnabledPort1 = false;
		boolean tempEnabledPort2 = false;
		if (nicSlot.equals("0")) // info for slot 1
		{
			tempEnabledPort1 = m_tempEnabledSlot1Port1;
			tempEnabledPort2 = m_tempEnabledSlot1Port2;
		}
		else if (nicSlot.equals("1")) // info for slot 2
		{
			tempEnabledPort1 = m_tempEnabledSlot2Port1;
			tempEnabledPort2 = m_tempEnabledSlot2Port2;
		}
		else
		{
			return;
		}

		String[] messageParams = message.getParameters();
		if (messageParams != null && messageParams.length > 0)
		{
			// prefix the message data so it matches the layout of a v35 query result
			String[] parsedV35StateData = new String[messageParams.length+2];
			// Example: five parameters {"state", id, "0", a, b} become seven entries {"COMM",
			// "v35", "state", id, "0", a, b}.
			parsedV35StateData[0] = "COMM";
			parsedV35StateData[1] = "v35";
			int parsedDataPos = 2;
			for (int temp=0;temp<messageParams.length;temp++)
			{
				parsedV35StateData[parsedDataPos] = messageParams[temp];
				parsedDataPos++;
			}

			if (tempEnabledPort1 && portID.equals("0"))
			{
				processV35ParsedResults(nicSlot, "1", parsedV35StateData);
			}

			if (tempEnabledPort2 && portID.equals("1"))
			{
				processV35ParsedResults(nicSlot, "2", parsedV35StateData);
			}
		}

    	return;
	}
	
	/**
	 * Copies one parsed V35 result into the field group chosen by slot and configured port, but
	 * only if the helper's own port ID agrees: configured "1" with device "0", "2" with "1". A
	 * mismatch or an unknown slot leaves all fields as they were. getState indices 0 to 11 fill
	 * CRQ through RI in the same order the getSlotNPortNVal switches read them back.
	 */
	private void processV35ParsedResults (String nicSlot, String portID, String[] v35QueryResults)
	{
		if (nicSlot == null || nicSlot.length() == 0 || portID == null || portID.length() == 0)
			return;

		V35InfoDataHelper tempV35Data = new V35InfoDataHelper(v35QueryResults);
		if (tempV35Data == null)
			return;

		// set stats from query result array
		if (nicSlot.equals("0"))
		{
			if (portID.equals("1") && tempV35Data.getPortID().equals("0"))
			{
				m_tempClockSpeedSlot1Port1 = tempV35Data.getClockSpeed();
				m_tempCRQStateSlot1Port1 = tempV35Data.getState(0); 
				m_tempDPRStateSlot1Port1 = tempV35Data.getState(1); 
				m_tempDTRStateSlot1Port1 = tempV35Data.getState(2);
				m_tempRTSStateSlot1Port1 = tempV35Data.getState(3);
				m_tempDSCStateSlot1Port1 = tempV35Data.getState(4);
				m_tempCTSStateSlot1Port1 = tempV35Data.getState(5);
				m_tempDCDStateSlot1Port1 = tempV35Data.getState(6); 
				m_tempDSRStateSlot1Port1 = tempV35Data.getState(7);
				m_tempDLOStateSlot1Port1 = tempV35Data.getState(8); 
				m_tempPNDStateSlot1Port1 = tempV35Data.getState(9); 
				m_tempACRStateSlot1Port1 = tempV35Data.getState(10); 
				m_tempRIStateSlot1Port1 = tempV35Data.getState(11); 
			}
			else if (portID.equals("2") && tempV35Data.getPortID().equals("1"))
			{
				m_tempClockSpeedSlot1Port2 = tempV35Data.getClockSpeed();
				m_tempCRQStateSlot1Port2 = tempV35Data.getState(0); 
				m_tempDPRStateSlot1Port2 = tempV35Data.getState(1); 
				m_tempDTRStateSlot1Port2 = tempV35Data.getState(2);
				m_tempRTSStateSlot1Port2 = tempV35Data.getState(3);
				m_tempDSCStateSlot1Port2 = tempV35Data.getState(4);
				m_tempCTSStateSlot1Port2 = tempV35Data.getState(5);
				m_tempDCDStateSlot1Port2 = tempV35Data.getState(6); 
				m_tempDSRStateSlot1Port2 = tempV35Data.getState(7);
				m_tempDLOStateSlot1Port2 = tempV35Data.getState(8); 
				m_tempPNDStateSlot1Port2 = tempV35Data.getState(9);
				m_tempACRStateSlot1Port2 = tempV35Data.getState(10); 
				m_tempRIStateSlot1Port2 = tempV35Data.getState(11); 
			}
		}
		else if (nicSlot.equals("1"))
		{
			if (portID.equals("1") && tempV35Data.getPortID().equals("0"))
			{
				m_tempClockSpeedSlot2Port1 = tempV35Data.getClockSpeed();
				m_tempCRQStateSlot2Port1 = tempV35Data.getState(0); 
				m_tempDPRStateSlot2Port1 = tempV35Data.getState(1); 
				m_tempDTRStateSlot2Port1 = tempV35Data.getState(2);
				m_tempRTSStateSlot2Port1 = tempV35Data.getState(3);
				m_tempDSCStateSlot2Port1 = tempV35Data.getState(4);
				m_tempCTSStateSlot2Port1 = tempV35Data.getState(5);
				m_tempDCDStateSlot2Port1 = tempV35Data.getState(6); 
				m_tempDSRStateSlot2Port1 = tempV35Data.getState(7);
				m_tempDLOStateSlot2Port1 = tempV35Data.getState(8); 
				m_tempPNDStateSlot2Port1 = tempV35Data.getState(9);
				m_tempACRStateSlot2Port1 = tempV35Data.getState(10); 
				m_tempRIStateSlot2Port1 = tempV35Data.getState(11); 
			}
			else if (portID.equals("2") && tempV35Data.getPortID().equals("1"))
			{
				m_tempClockSpeedSlot2Port2 = tempV35Data.getClockSpeed();
				m_tempCRQStateSlot2Port2 = tempV35Data.getState(0); 
				m_tempDPRStateSlot2Port2 = tempV35Data.getState(1); 
				m_tempDTRStateSlot2Port2 = tempV35Data.getState(2);
				m_tempRTSStateSlot2Port2 = tempV35Data.getState(3);
				m_tempDSCStateSlot2Port2 = tempV35Data.getState(4);
				m_tempCTSStateSlot2Port2 = tempV35Data.getState(5);
				m_tempDCDStateSlot2Port2 = tempV35Data.getState(6); 
				m_tempDSRStateSlot2Port2 = tempV35Data.getState(7);
				m_tempDLOStateSlot2Port2 = tempV35Data.getState(8); 
				m_tempPNDStateSlot2Port2 = tempV35Data.getState(9); 
				m_tempACRStateSlot2Port2 = tempV35Data.getState(10); 
				m_tempRIStateSlot2Port2 = tempV35Data.getState(11); 
			}
		}

    	return;
	}
	
	/**
		Checks the slot number against the same data in the configuration and makes sure
		the slot does indeed contain the type of interface passed in by nicType
	**/

	private boolean confirmInterfaceNicMatch (String nicSlot, String nicType)
	{
		// The slot's stored type must be non-null, which every caller in this class checks first.
		// For both slots, ISDN_PRI_T1 or ISDN_PRI_E1 in any case accepts a type equal to "pri" in
		// any case. A slot type containing uppercase "BRI" accepts a type containing lowercase
		// "bri", and V35_RS449 in any case accepts a type containing lowercase "v35". Example: a
		// slot type "ISDN_BRI" matches a reported type "bri" but not "BRI".
		boolean matchConfirmed = false;
		if (nicSlot == null || nicSlot.length() <= 0 || nicType == null || nicType.length() <= 0)
			return matchConfirmed;

		if (nicSlot.equals("0")) // check nic slot and type here
		{
			if (m_tempEnabledSlot1Type.equalsIgnoreCase("ISDN_PRI_T1")|| // is nic type pri
				m_tempEnabledSlot1Type.equalsIgnoreCase("ISDN_PRI_E1"))
			{
				if (nicType.equalsIgnoreCase("pri")) // check nic type is pri?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
			else if (m_tempEnabledSlot1Type.indexOf("BRI") > -1) // is nic type bri
			{
				if (nicType.indexOf("bri") > -1) // check nic type is bri?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
			else if (m_tempEnabledSlot1Type.equalsIgnoreCase("V35_RS449")) // is nic type v35
			{
				if (nicType.indexOf("v35") > -1) // check nic type is v35?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
		}
		else if (nicSlot.equals("1"))
		{
			if (m_tempEnabledSlot2Type.equalsIgnoreCase("ISDN_PRI_T1") || // is nic type pri
				m_tempEnabledSlot2Type.equalsIgnoreCase("ISDN_PRI_E1"))
			{
				if (nicType.equalsIgnoreCase("pri")) // check nic type is pri?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
			else if (m_tempEnabledSlot2Type.indexOf("BRI") > -1)  // is nic type bri
			{
				if (nicType.indexOf("bri") > -1)  // check nic type is bri?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
			else if (m_tempEnabledSlot2Type.equalsIgnoreCase("V35_RS449")) // is nic type v35
			{
				if (nicType.indexOf("v35") > -1) // check nic type is v35?
				{
					matchConfirmed = true; // looks like nic type is part of the configuration
				}
			}
		}
		
		return matchConfirmed;
	}
	
	/**
	 * Posts a one-entry message carrying API_UPDATE_STRING. Identifier 15 uses factory arguments
	 * 13 and 54, 27 and 29 share 13 and 55, and any other value posts nothing.
	 */
	private void sendAPIUpdate (int updateType)
	{
		Message updateMessage = null;
		String[] msgContents = new String[1];
		msgContents[0] = API_UPDATE_STRING;

		switch (updateType)
		{
			case 15:
				updateMessage = MessageFactory.getInstance().getMessage(13, 54, msgContents);
				break;

			case 27:
			case 29:
				updateMessage = MessageFactory.getInstance().getMessage(13, 55, msgContents);
				break;

			default:
				break;
		}

		if (updateMessage != null)
			MessageRegistrar.getInstance().post(updateMessage);

		return;
	}
	
	/**
	 * Returns null for this stats type; the interface values are read through the slot, line and
	 * port getters below.
	 */
	public String getStatus() 
	{
		return null;
	}
	
    /**
     * May return the conflict form, "ipconflict" followed by the reported address.
     */
    public String getIPStatus()
    {
    	return m_nicIPState;
    }

    public String getSpeakerphoneStatusSIP()
    {
    	return m_nicSpeakerphoneState_SIP;
    }

    public String getIPAddress()
    {
    	return m_systemIPAddress;
    }

    /**
     * Takes slot index 0 or 1; any other index returns null, as in the other slot getters below,
     * and a slot never matched also returns null.
     */
    public String getNicID (int slotNum)
    {
    	String nicID = null;
    	if (slotNum == 0)
			nicID = m_nicID0;
		else if (slotNum == 1)
			nicID = m_nicID1;

    	return nicID;
    }

    /**
     * A slot never matched returns "UNKNOWN", its constructor value.
     */
    public String getNicType (int slotNum)
    {
    	String nicType = null;
    	if (slotNum == 0)
			nicType = m_nicType0;
		else if (slotNum == 1)
			nicType = m_nicType1;

    	return nicType;
    }

    public String getNicState (int slotNum)
    {
    	String nicState = null;
    	if (slotNum == 0)
			nicState = m_nicState0;
		else if (slotNum == 1)
			nicState = m_nicState1;

    	return nicState;
    }

    /**
     * Returns -1 for an index other than 0 or 1, and 0 for a slot never matched.
     */
    public int getTotalLineCount (int slotNum)
    {
    	int lineCount = -1;
    	if (slotNum == 0)
			lineCount = m_totalNicLines0;
		else if (slotNum == 1)
			lineCount = m_totalNicLines1;

    	return lineCount;
    }

    public String getEnabledSlotType (int slotNum)
    {
    	String slotType = null;
    	if (slotNum == 0)
			slotType = m_tempEnabledSlot1Type;
		else if (slotNum == 1)
			slotType = m_tempEnabledSlot2Type;

    	return slotType;
    }

    /**
     * Stays null for a slot whose type has never contained "PRI", unless the mask key itself was
     * changed.
     */
    public String getChannelMask (int slotNum)
    {
    	String mask = null;
    	if (slotNum == 0)
			mask = m_tempChannelMaskSlot1;
		else if (slotNum == 1)
			mask = m_tempChannelMaskSlot2;

    	return mask;
    }

    /**
     * Ports are numbered 1 and 2 here, not the device's 0 and 1; any other slot or port returns
     * false.
     */
    public boolean getV35PortEnabledStatus (int slotNum, int portNum)
    {
    	boolean portEnabled = false;
    	if (slotNum == 0 && portNum == 1)
    		portEnabled = m_tempEnabledSlot1Port1;
		else if (slotNum == 0 && portNum == 2)
			portEnabled = m_tempEnabledSlot1Port2;
		else if (slotNum == 1 && portNum == 1)
			portEnabled = m_tempEnabledSlot2Port1;
		else if (slotNum == 1 && portNum == 2)
			portEnabled = m_tempEnabledSlot2Port2;

    	return portEnabled;
    }

    public boolean getLineEnabledStatus (int slotNum, int lineNum)
    {
    	boolean lineEnabled = false;
    	if (slotNum == 0 && lineNum == 1)
    		lineEnabled = m_tempEnabledLine1;
		else if (slotNum == 0 && lineNum == 2)
			lineEnabled = m_tempEnabledLine2;
		else if (slotNum == 0 && lineNum == 3)
			lineEnabled = m_tempEnabledLine3;
		else if (slotNum == 0 && lineNum == 4)
			lineEnabled = m_tempEnabledLine4;
		else if (slotNum == 1 && lineNum == 1)
			lineEnabled = m_tempEnabledLine5;
		else if (slotNum == 1 && lineNum == 2)
			lineEnabled = m_tempEnabledLine6;
		else if (slotNum == 1 && lineNum == 3)
			lineEnabled = m_tempEnabledLine7;
		else if (slotNum == 1 && lineNum == 4)
			lineEnabled = m_tempEnabledLine8;

    	return lineEnabled;
    }

    public String getLineState (int slotNum, int lineNum)
    {
    	String lineState = null;
    	if (slotNum == 0 && lineNum == 1)
    		lineState = m_nicLine1State;
		else if (slotNum == 0 && lineNum == 2)
			lineState = m_nicLine2State;
		else if (slotNum == 0 && lineNum == 3)
			lineState = m_nicLine3State;
		else if (slotNum == 0 && lineNum == 4)
			lineState = m_nicLine4State;
		else if (slotNum == 1 && lineNum == 1)
			lineState = m_nicLine5State;
		else if (slotNum == 1 && lineNum == 2)
			lineState = m_nicLine6State;
		else if (slotNum == 1 && lineNum == 3)
			lineState = m_nicLine7State;
		else if (slotNum == 1 && lineNum == 4)
			lineState = m_nicLine8State;

    	return lineState;
    }
    
    /**
     * valType 0 to 11 selects a state in the same order as the getState indices in
     * processV35ParsedResults, and 100 selects the clock speed. Any other valType, slot or port
     * returns null. Example: getV35Val(1, 2, 5) returns the CTS state of slot index 1, port 2.
     */
    public String getV35Val(int slotNum, int portNum, int valType) 
    {
    	String v35Val = null;
    	if (slotNum == 0 && portNum == 1)
			v35Val = getSlot1Port1Val(valType);
		else if (slotNum == 0 && portNum == 2)
			v35Val = getSlot1Port2Val(valType);
		else if (slotNum == 1 && portNum == 1)
			v35Val = getSlot2Port1Val(valType);
		else if (slotNum == 1 && portNum == 2)
			v35Val = getSlot2Port2Val(valType);

    	return v35Val;
	}
    
    /**
     * Slot index 0, port 1 lookup; the three methods below share this switch layout and differ
     * only in their field group.
     */
    private String getSlot1Port1Val (int valType)
	{
		String val = null;
		switch (valType)
		{
			case 0:
				val = m_tempCRQStateSlot1Port1;
				break;
			case 1:
				val = m_tempDPRStateSlot1Port1;
				break;
			case 2:
				val = m_tempDTRStateSlot1Port1;
				break;
			case 3:
				val = m_tempRTSStateSlot1Port1;
				break;
			case 4:
				val = m_tempDSCStateSlot1Port1;
				break;
			case 5:
				val = m_tempCTSStateSlot1Port1;
				break;
			case 6:
				val = m_tempDCDStateSlot1Port1;
				break;
			case 7:
				val = m_tempDSRStateSlot1Port1;
				break;
			case 8:
				val = m_tempDLOStateSlot1Port1;
				break;
			case 9:
				val = m_tempPNDStateSlot1Port1;
				break;
			case 10:
				val = m_tempACRStateSlot1Port1;
				break;
			case 11:
				val = m_tempRIStateSlot1Port1;
				break;
			case 100: // clock speed
				val = m_tempClockSpeedSlot1Port1;
				break;
		}

		return val;
	}

    /**
     * Slot index 0, port 2 lookup.
     */
    private String getSlot1Port2Val (int valType)
	{
		String val = null;
		switch (valType)
		{
			case 0:
				val = m_tempCRQStateSlot1Port2;
				break;
			case 1:
				val = m_tempDPRStateSlot1Port2;
				break;
			case 2:
				val = m_tempDTRStateSlot1Port2;
				break;
			case 3:
				val = m_tempRTSStateSlot1Port2;
				break;
			case 4:
				val = m_tempDSCStateSlot1Port2;
				break;
			case 5:
				val = m_tempCTSStateSlot1Port2;
				break;
			case 6:
				val = m_tempDCDStateSlot1Port2;
				break;
			case 7:
				val = m_tempDSRStateSlot1Port2;
				break;
			case 8:
				val = m_tempDLOStateSlot1Port2;
				break;
			case 9:
				val = m_tempPNDStateSlot1Port2;
				break;
			case 10:
				val = m_tempACRStateSlot1Port2;
				break;
			case 11:
				val = m_tempRIStateSlot1Port2;
				break;
			case 100: // clock speed
				val = m_tempClockSpeedSlot1Port2;
				break;
		}

		return val;
	}

    /**
     * Slot index 1, port 1 lookup.
     */
    private String getSlot2Port1Val (int valType)
	{
		String val = null;
		switch (valType)
		{
			case 0:
				val = m_tempCRQStateSlot2Port1;
				break;
			case 1:
				val = m_tempDPRStateSlot2Port1;
				break;
			case 2:
				val = m_tempDTRStateSlot2Port1;
				break;
			case 3:
				val = m_tempRTSStateSlot2Port1;
				break;
			case 4:
				val = m_tempDSCStateSlot2Port1;
				break;
			case 5:
				val = m_tempCTSStateSlot2Port1;
				break;
			case 6:
				val = m_tempDCDStateSlot2Port1;
				break;
			case 7:
				val = m_tempDSRStateSlot2Port1;
				break;
			case 8:
				val = m_tempDLOStateSlot2Port1;
				break;
			case 9:
				val = m_tempPNDStateSlot2Port1;
				break;
			case 10:
				val = m_tempACRStateSlot2Port1;
				break;
			case 11:
				val = m_tempRIStateSlot2Port1;
				break;
			case 100: // clock speed
				val = m_tempClockSpeedSlot2Port1;
				break;
		}

		return val;
	}

    /**
     * Slot index 1, port 2 lookup.
     */
    private String getSlot2Port2Val (int valType)
	{
		String val = null;
		switch (valType)
		{
			case 0:
				val = m_tempCRQStateSlot2Port2;
				break;
			case 1:
				val = m_tempDPRStateSlot2Port2;
				break;
			case 2:
				val = m_tempDTRStateSlot2Port2;
				break;
			case 3:
				val = m_tempRTSStateSlot2Port2;
				break;
			case 4:
				val = m_tempDSCStateSlot2Port2;
				break;
			case 5:
				val = m_tempCTSStateSlot2Port2;
				break;
			case 6:
				val = m_tempDCDStateSlot2Port2;
				break;
			case 7:
				val = m_tempDSRStateSlot2Port2;
				break;
			case 8:
				val = m_tempDLOStateSlot2Port2;
				break;
			case 9:
				val = m_tempPNDStateSlot2Port2;
				break;
			case 10:
				val = m_tempACRStateSlot2Port2;
				break;
			case 11:
				val = m_tempRIStateSlot2Port2;
				break;
			case 100: // clock speed
				val = m_tempClockSpeedSlot2Port2;
				break;
		}

		return val;
	}
	
}
