package rallavex.webagents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionSupport;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.device.VisualConcertDevice;
import rallavex.directory.SiteInfoList;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.Ping;
import rallavex.util.net.TraceRoute;
import rallavex.util.trace.Trace;

public class SysCmdAgent implements IMessageListener
{

	// used to store the connection status info
	private WebSystemStatus m_webStats = null;
	private String m_sProvisionResult = "0";
	private TraceRoute m_traceRoute = null;
	private boolean m_bVOWallocd = false;
	private boolean m_bVOWrequested = false;
	private String getMicDisplayInfo(int totalSystemMicCount)
	{
		String strSystemStatus="";
		
		//System Microphones
		for(int i = 0; i < totalSystemMicCount; i++)
		{
			String tempMicType = MicMeterArbitrary.getMicType(i);
			String tempMicDisplayText = webTranslateTag(MicMeterArbitrary.getMicDisplayText(i, false));
			String tempMicVersion = MicMeterArbitrary.getMicVersion(i);
			boolean showVersion = (tempMicType!= null) && !(tempMicType.equals("extension")) && !(tempMicType.equals("auxiliary"));
			switch (i)
			{
				case 0: //Mic 2
					if(showVersion)
						strSystemStatus += (webTranslateTag("TWOC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("TWOC") + " " + tempMicDisplayText);
					break;
					
				case 1: //Mic 3
					if(showVersion)
						strSystemStatus += (webTranslateTag("THREEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("THREEC") + " " + tempMicDisplayText);
					break;
					
				case 2:	//Mic 4
					if(showVersion)
						strSystemStatus += (webTranslateTag("FOURC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("FOURC") + " " + tempMicDisplayText);
					break;
						
				case 3: //Mic 5
					if(showVersion)
						strSystemStatus += (webTranslateTag("FIVEC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("FIVEC") + " " + tempMicDisplayText);
					break;
						
				case 4: //Mic 6
					if(showVersion)
						strSystemStatus += (webTranslateTag("SIXC") + " " + tempMicDisplayText + " " + webTranslateTag("VERSIONC") + " " + tempMicVersion);
					else
						strSystemStatus += (webTranslateTag("SIXC") + " " + tempMicDisplayText);
					break;
			}
		}
		return strSystemStatus;
	
	}
	
	private String webTranslateTag(String tagString)
	{
		return ("<TRANSLATE>"+tagString+"</TRANSLATE>");
	}

	public String writeClosedCaption(String text)
	{
	
		String cmdStr = "";
		text = replaceQuotesWithUnicodeValue(text);
		cmdStr = "conference cc 0 web_telnet " + "\"" + text + "\"";
		boolean bResult = (NativeAccess.sendMessage(cmdStr) == 0);
		if(bResult)
		{
			return "True";
		}
		else
		{
			return "False";
		}
	}


	private String replaceQuotesWithUnicodeValue(String text)
	{
		if (text != null && text.length() > 0)
		{
			String str = null;
			int pos = text.indexOf('"');
			while (pos > -1)
			{
				if (pos == text.length())
				{
					break;
				}
				else
				{
					str = text.substring(0, pos);
					// now write quote char as /u0022
					text = str + "/u0022" +
						text.substring(pos + 1, text.length());
					pos = text.indexOf('"');
				}
			}
		} // end text has data
		return text;
	}

	public String getClosedCaption()
	{
		// Always return true
		return "True";
	}

	public String configWrite(String varName, String varValue)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		objUI.resetData();
		boolean bResult = ConfigurationManager.getInstance().setConfigVar(varName, varValue, false, objUI);
		String sTag = objUI.getLastMsgTag();
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	public String configGroupEnter(String groupName)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		objUI.resetData();
		boolean bResult = objUI.onGroupEntering(groupName);
		String sTag = objUI.getLastMsgTag();
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	public String configGroupLeave(String groupName)
	{
		String retVal = "Success";
		WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
		objUI.resetData();
		boolean bResult = objUI.onGroupLeaving(groupName);
		String sTag = objUI.getLastMsgTag();
		if (!bResult)
		{
			if (objUI.isUserPrompted())
				retVal = "Prompt";
			else
				retVal = "Failure";
		}
		if(null != sTag)
			retVal = (retVal + " " + sTag);
		return retVal;
	}

	public String testCmd(int cmdType)
	{
		String results = "";
		String str = "";

		switch (cmdType)
		{

		case 8: // TEST_CMD_TYPE_DIRECTOR
			break;

		default:
			results = "Did no testing";
			break;
		}

		return results;
	}

	public String registerSabre()
	{
		boolean bResult = false;

		String sShouldRegister = ConfigurationManager.getInstance().getConfigVar("registersystem");
		if (sShouldRegister.equalsIgnoreCase("True"))
		{
			bResult = ConfigurationManager.getInstance().registerSabre(false);
		}

		if (bResult)
			return "True";
		else
			return "False";
	}

	public String getIsEncryptionEnabled()
	{
		if (ConfigurationManager.getInstance().isEncryptionKeyValidEnabled())
			return "True";
		else
			return "False";
	}

	public String getIsPathNavigator()
	{
		if (GatekeeperStatus.isPathNavigatorAvailable())
			return "True";
		else
			return "False";
	}

	public String getIsAvaya()
	{
		if (GatekeeperStatus.isAvayaAvailable())
			return "True";
		else
			return "False";
	}

	public String ping(String address)
	{
		String sPingResponse = "";
		Ping ping = new Ping(address);
		sPingResponse = ping.doPing (true);
		return sPingResponse;
	}

	public String getVtxState()
	{
		String out = "False";
		VTXDevice vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice (2);
		if (vtxDevice != null)
		{
			String tempAttachedState = vtxDevice.getAttachedState();
			if ((tempAttachedState != null) && (tempAttachedState.length() > 0))
			{
				out = tempAttachedState;
			}
		}
		return out;
	}

	public String getSpeakerphoneState()
	{
		String out = "False";
		SpeakerphoneDevice speakerphoneDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice (7);
		if (speakerphoneDevice != null)
		{
			String tempAttachedState = speakerphoneDevice.getAttachedState();
			if ((tempAttachedState != null) && (tempAttachedState.length() > 0))
			{
				out = tempAttachedState;
			}
		}
		return out;
	}

	protected boolean validateChecksum(PHashtable hashData)
	{
		boolean bResult = false;
		if (null != hashData && hashData.size() > 0) {
			String sChecksum = (String) hashData.remove("profilechecksum");
			//*** If it's not there, just fail the checksum quickly
			if (null != sChecksum) {
				//*** If it's polycomrocks - then it passes regardless
				if (sChecksum.equalsIgnoreCase("POLYCOMROCKS"))
					bResult = true;
				else {
					long lChecksum = BigBadMama.getCheckSum(hashData);
					//*** We generated one of our own, so the checksum must match ours
					if (lChecksum == -1 || sChecksum.equals(String.valueOf(lChecksum)))
						bResult = true;
				} //end if it's not the generic polycomrocks checksum
			} //end if checksum found
		} //end empty data
		else
			bResult = true;
		return bResult;
	}
	public String provisionSystemFromCSV(String sFileName)
	{
		boolean bResult = true;
		PHashtable hashVarTable = BigBadMama.buildHashFromFile(sFileName, ',', false, null);
		//*** Make sure checksum is okay before continuing
		if (!validateChecksum(hashVarTable)) {
			m_sProvisionResult = "4";
			bResult = false;
		}
		else {
			ConfigurationManager myMgr = ConfigurationManager.getInstance();
			//*** Verify model
			if (null != hashVarTable.get("model") && !hashVarTable.get("model").equals(myMgr.getConfigVar("model"))) {
				//*** Wrong model !
				m_sProvisionResult = "2";
				return "False";
			}
			//*** Verify Serial Number
			if (null != hashVarTable.get("serialnumber") && !hashVarTable.get("serialnumber").equals(myMgr.getConfigVar("serialnumber"))) {
				//*** Wrong serial number !
				m_sProvisionResult = "3";
			}
			PHashtable hashErrors = new PHashtable();
			bResult = ProvisionSupport.setConfigVars(hashVarTable, null, false, false, true, hashErrors);
			Enumeration errors = hashErrors.keys();
			while (errors.hasMoreElements()) {
				String sVarName = (String) errors.nextElement();
				String sMsg = (String) hashErrors.get(sVarName);
				Trace.traceError("Web provisioning error: Unable to set " + sVarName + ", Error: " + sMsg);
			}

			boolean bAreRebootsGrouped = ConfigUserFeedback.getInstance().areRebootsGrouped();
			if (!bAreRebootsGrouped && myMgr.isRebootNeeded()) {
				new Thread(this) {
					public void run() {
						try {

							BigBadMama.sysMessage(LanguageBuilder.translateTag("TITLE_REBOOT_FOR_PROVISION_CHANGE"),
										LanguageBuilder.translateTag("MESSAGE_ALERT"), "", false, false, 60 * 1000);
						}
						catch (Exception e) {
						}

					}
				};
			}
		}
		return bResult ? "True" : "False";
	}

	public String getSystemProvisionResults()
	{
		return m_sProvisionResult;
	}


	protected boolean canHaveVOW()
	{
		return true;
	}

	public String requestVideoOnWeb()
	{
		String sResult = "False,-1,-1";
		if (canHaveVOW())
		{
			if (!m_bVOWallocd)
			{
				ContentDirector.getInstance().allocJPEGEncoderChains();
				m_bVOWallocd = true;
			}
			String sIDs = ContentDirector.getInstance().sendJPEGEncoderChains();
			sResult = "True," + sIDs;
		}
		return sResult;
	}

	public void setRequestVOW(boolean bRequest)
	{
		m_bVOWrequested = bRequest;
	}

	public String stopVideoOnWeb()
	{
			new Thread(this)
			{
				public void run()
				{
					StreamManager.getInstance().stopWebStreaming();
				}
			};

		String sResult = "True,-1,-1";
		return sResult;
	}

    public void update(Message message)
    {
        if (message == null)
        {
            return ;
        }

        int tempMsgIdentifier = message.getIdentifier();

        switch (tempMsgIdentifier)
        {
		case 15:
			onTraceDataUpdate(message);
            break;

            case 19:
            {
                String sVarName = message.parameterAt(0);
                if (sVarName.equalsIgnoreCase("monitor2display")
                    || sVarName.equalsIgnoreCase("monitor3display")
                    || sVarName.equalsIgnoreCase("dviresolution1")
                    || sVarName.equalsIgnoreCase("vgaresolution1")
                    || sVarName.equalsIgnoreCase("monitoroutputsignal1"))
                {
                    Trace.traceDebug(this, "CONFIGURATION_UPDATE m_bVOWrequested=" + m_bVOWrequested);
                    if (!canHaveVOW())
                    {
                    	Trace.traceDebug(this, " - - VOW - Compute Restriction - VOW turning off");
                    	stopVideoOnWeb();
                    }
                    else if (m_bVOWrequested)
                    {
                    	if(!StreamManager.getInstance().isVOWRunning())
                    	{
                    		Trace.traceDebug(this, " - - VOW - Need to realloc since we want VOW");
                    		requestVideoOnWeb();
                    	}
                    }
                }
                break;
            }
        }

    }

    public String isWebStreaming()
    {
    	if (StreamManager.getInstance().isWebStreaming())
    		return "True";
    	else
    		return "False";
    }

	public String requestHelp()
	{
		String[] helpMsg = new String[1];
		helpMsg[0] = "userAssist";

		Message m =
			MessageFactory.getInstance().getMessage(
				12,
				50,
				helpMsg);

		MessageRegistrar.getInstance().post(m);
		return "True";
	}

	public String getDirectoryServiceState(int i)
	{
		// 2 * (i - 1) + 42
		int which = 2 * (i-1) + 42;
		String[] strArrStatus = m_webStats.toStringArray();
		return strArrStatus[which];
	}
	public String stopTraceRoute()
	{
		// issue shutdown
		Trace.traceDebug(this, "stopTraceRoute ()");
		m_traceRoute.shutdown();
		return "True";
	}
	public String startTraceRoute(String address)
	{
		String rc = "True";
		Trace.traceDebug(this, "startTraceRoute (" + address + ")");

		if (m_traceRoute.shutdown() == true)
		{
			MessageRegistrar.getInstance().subscribe(3, 15, this);
			m_traceRoute.init(address);
			if (m_traceRoute.getTraceRouteCompleteStatus())
			{
				rc = m_traceRoute.doTraceRoute ();

			}
			else
			{
				rc = "False";
			}
		}
		else
		{
			rc = "False";
		}
		return rc;
	}

	public String getTraceRouteResults()
	{
		String out = "";
		int i = 0;
		int current_hop = 0;
		if (m_traceRoute == null)
		{
			return "False";
		}
		boolean traceDone = m_traceRoute.getTraceRouteCompleteStatus();
		int entries = m_traceRoute.getTraceRouteTotalEntries();

		for (i = 0; i < entries; i++)
		{
			if ((m_traceRoute.getHopNumber(i) != current_hop) && (m_traceRoute.getHopNumber(i) != -1))
			{
				current_hop = m_traceRoute.getHopNumber(i);
				out += m_traceRoute.getIP(i) +  "|";
				out += m_traceRoute.getHostName(i) + "|";
				out += m_traceRoute.getHopNumber(i) + "|";
				if (m_traceRoute.getIP(i).equalsIgnoreCase("*"))
				{
					out += "*|";
				}
				else
				{
					out += m_traceRoute.getHopTime(i) + "|";
				}
			}
		}
        if (traceDone && m_traceRoute.getMaximumHopReached())
        {
			out += "|" + LanguageBuilder.translateTag("TRACE_ROUTE_FAIL");
        }

        if (traceDone)
        {
        	out += "|";
			out += "|";
			out += "|";
			out += "|"; // give html an additional hit since there is a gremlin
			            // on the first entry if there is only one hop
			            // empty hops always need to be *
        }
        if (traceDone)
        {
			m_traceRoute.shutdown();
			MessageRegistrar.getInstance().unsubscribe(3, 15, this);
        }
		if (out.equalsIgnoreCase(""))
		{
			out = "...please wait...";
		}
		return out;
	}
	private void onTraceDataUpdate(Message aMessage)
	{
		if (aMessage == null || m_traceRoute == null)
		{
			return ;
		}
		m_traceRoute.update(aMessage);

		return ;
	}
	//Function to save system settings to file
	public String createProfileCenterFile(String sFileName)
	{
		PHashtable hashAllSettings = ProvisionSupport.getAllSysSettings();
		String sResult = "False";
		ConfigurationManager myMgr = ConfigurationManager.getInstance();
		hashAllSettings.put("serialnumber",myMgr.getConfigVar("serialnumber"));
		hashAllSettings.put("model",myMgr.getConfigVar("model"));
		if (sFileName.indexOf(File.separatorChar) < 0)
		{
			sFileName = SystemPath.getWebDataPath(sFileName);
		}
		try
		{
			PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter( sFileName ) ) );
			String sVarName = "";
			String sVarValue = "";

			if (null != hashAllSettings)
			{
				 	Enumeration enumVars = hashAllSettings.keys ();

					while ( enumVars.hasMoreElements ())
					{
						 sVarName  =  (String) enumVars.nextElement ();
						 sVarValue = (String) hashAllSettings.get (sVarName);
						 if (sVarValue.length() <= 0 || sVarValue.trim().length() <= 0)
						 {
							sVarValue = "\"\"";
							hashAllSettings.put(sVarName, sVarValue);
						 }
						 out.print(sVarName + ',' + sVarValue + '\n');
					}
					//*** Write out our data checksum
					long lChecksum = BigBadMama.getCheckSum(hashAllSettings);
					if (lChecksum == -1)
						out.print("profilechecksum,POLYCOMROCKS\n");  //*** this line makes the checksum always pass
					else
						out.print("profilechecksum," + String.valueOf(lChecksum) + '\n');
			}
			out.flush();
			out.close();
			sResult = "True";

		} catch ( IOException ioerror)
		{
			Trace.traceWarning("Error saving profile to " + sFileName + "; Description: " + ioerror.getMessage());
			ioerror.printStackTrace();
		}

		return sResult;
	}

/**
	 * Checks to see if the Visual Concert FX device is enabled and returns
	 * that value as a string
	 * @return True if the device is enabled
	 * @return False if the device is not enabled
	 */
	public String isVisualConcertDeviceEnabled()
	{
		VisualConcertDevice vcDevice = (VisualConcertDevice)(DeviceManager.getInstance().getDevice(1));
		if (vcDevice != null)
		{
			if ((vcDevice.readyToPlay()))
				return "True";
		}
		return "False";
	}

	/**
	 * Sends DTMF tone out to a connection.
	 */
	public String sendDTMFTone(byte[] tone)
	{
		String rc = "True";
		Trace.traceDebug(this, "sendDTMFTone (" + tone + ")");
		ScreenManager.getInstance().sendDTMFTone(tone);
		return rc;
	}

 /*
	   * return true if web password is default which is same as serial
	   * number.
	   */
		public String isDefaultPassword()
		{
			String strPassword = ConfigurationManager.getInstance().getConfigVar( "roomsw" );
			String strSerialNumber = ConfigurationManager.getInstance().getConfigVar( "serialnumber");
			if (strPassword.equals(strSerialNumber))
			{
				return "True";
			}
			return "False";
		}

		public String getSelectedSites()
		{
			SiteInfoList  siteList = SiteInfoList.getInstance();
			String strSelectedSites = siteList.getListForWeb();

			return strSelectedSites.toString();
		}

	    /**
	     * Get all active connectionIDs, their connectionTypes
	     *
	     * @return String - all active connectionIDs and their
	     * connectionTypes
	     */
	public String getConnectionMessage()
	{
		ConferenceStats confStats  = ConferenceStats.getInstance();
		ConferenceManager confMgr  = ConferenceManager.getInstance();
		Connection con = null;

	    String [] strConnections = confStats.getAllActiveConnectionIDs();
		StringBuffer strBufConnections = new StringBuffer( "" );
	   int i;

	   if( strConnections != null )
		 {
			 for( i = 0; i < strConnections.length; i++ )
			 {
				con = confMgr.findConnection( strConnections[i] );
				if(con != null)
				{
					strBufConnections.append( strConnections[i] );
					strBufConnections.append( "|" );
					strBufConnections.append( ConnectionType.asText( con.getCallType() ) );
					
					if( i != (strConnections.length - 1) )
					{
						strBufConnections.append( "~" );
					}
				}	
			 }
		 }
		 if (strBufConnections.length() == 0)
		 {
			 strBufConnections.append(" ");
		 }
	   return strBufConnections.toString();
	}

}
