/*
 * Decides whether a call may be placed or answered in the active conference and, for outgoing
 * dials, turns a DialInfo into a list of CallInfo candidates. An outgoing request through
 * allowedToAddConnection(DialInfo) goes to validateInfo, which builds candidates per call type
 * through validate and the capability-checking wrappers and rejects addresses that are local or
 * already connected. The list is then trimmed by the connection limits in reachedMaximumConnection
 * and by the interface-mixing rule in allowMixedCalls, and finally either ordered by dial
 * preference or cut down to one entry chosen in a popup. Incoming connections pass capability,
 * COD, limit, mixing and auto-answer checks in allowedToAddIncomingConnection. Rejections are
 * recorded in the shared m_lastLanguageErrorTag, which later steps read to decide whether to stop
 * and which callers read through getLastErrorLangTag.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.interfaces.IErrorHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Singleton that both validates calls and listens for configuration messages; the constructor
 * registers it in InterfaceStore under "IErrorHandler", so the first getInstance call must happen
 * before anything looks it up there.
 */
public final class ErrorHandler implements IMessageListener, IErrorHandler
{
	private static final boolean DEBUG_OUTPUT =false;
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static ErrorHandler ms_instance = null;
	/**
	 * When false, allowMixedCalls keeps only calls on the same interface family as the running
	 * conference; seeded from the config in the constructor and refreshed by update().
	 */
	private boolean m_allowMixedDialing = false;
	/**
	 * Language tag giving the reason for the last rejection, or null when nothing is pending. Many
	 * checks test it with == against the string literals used in this class, so it must be set
	 * from those same literals for the checks to match.
	 */
	private String m_lastLanguageErrorTag = null;	
	/**
	 * Makes autoAreaCode add at most one country-code variant per validation pass;
	 * getSpecifiedCallInfo and addValidVideoCalls reset it when a pass ends.
	 */
	private boolean m_autoAreaCodeDone = false;
	
	private ErrorHandler()
	{		
		// The current value is read before subscribing, so the flag is correct even if no
		// config-update message ever arrives.
		m_allowMixedDialing =ConfigurationManager.getInstance().getConfigVarBoolean("allowmixedcalls");
		// After this, update() receives later changes to allowmixedcalls.
		doSubscribe();
		InterfaceStore.getInstance().set("IErrorHandler",this);
	}// ErrorHandler()
	
	/**
	 * synchronized ensures that concurrent first calls still create and register exactly one
	 * instance.
	 */
	public static synchronized ErrorHandler getInstance()
	{
		if( null == ms_instance)
		{
			ms_instance = new ErrorHandler();
		}// if
		return ms_instance;
	}// getInstance()
	
	/**
	 * Registers for config updates on the allowmixedcalls key only; update() ignores every other
	 * message.
	 */
	public void doSubscribe()
	{
		MessageRegistrar.getInstance().subscribeConfigUpdate("allowmixedcalls",this);
	}// doSubscribe();
	
	/**
	 * Counterpart of doSubscribe; after it, m_allowMixedDialing keeps whatever value it last had.
	 */
	public void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowmixedcalls",this);
	}// doUnsubscribe()
	
	public final boolean allowMixedDialing()
	{
		return m_allowMixedDialing;
	}// allowMixedDialing()
	
	public String getLastErrorLangTag()
	{
		return m_lastLanguageErrorTag;
	}// getLastErrorLangTag()
	
	public void setLastErrorLangTag(String errorTag)
	{
		m_lastLanguageErrorTag =errorTag;
	}// setLastErrorLangTag(String)
	
	/**
	 * Returns 1 when the connection may be auto-answered, 2 when it is rejected, or the 3/4 codes
	 * of anyUserSetRestrictions. A null or inactive connection returns 1 without touching the
	 * error tag. The checks run in a fixed order (capability, COD, limits, mixing, user settings),
	 * so the tag names the first rule that failed.
	 */
	public int allowedToAddIncomingConnection(Connection conn)
	{
		CallHandler.getInstance();
		int rc = 1; //return value.
		
		if( null != conn && conn.isActive())
		{
			// Clears any reason left over from an earlier dial so the caller sees only this
			// connection's outcome.
			m_lastLanguageErrorTag = null;

			// A capability rejection returns 2 with the tag still null.
			if( !callAnswerable(conn))
			{
				return 2;
			}// if
			//Reject the call while a COD operation is in progress.
			if(ConferenceStats.getInstance().isConferenceCOD())
			{
				m_lastLanguageErrorTag = "COD_INPROGRESS";
				return 2;
			}// if
			// Passing true makes reachedMaximumConnection raise both limits by one, so an incoming
			// call already present in the counts is not refused on its own account.
			if( true == reachedMaximumConnection(conn.getConnectionType(),true))
			{
				// The message depends on the platform: a valid MP key means the meeting is simply
				// full, one SystemType gets FEATURE_NOT_SUPPORTED, and every other system gets
				// MPNOKEY_HH.
				boolean isMPEnabled = ConfigurationManager.isMPKeyValid();
				if(isMPEnabled)
					m_lastLanguageErrorTag = "CANNOT_ADD_MEETING_FULL";
				else if(SystemType.getType()==SystemType.HDX6000HD )
					m_lastLanguageErrorTag =  "FEATURE_NOT_SUPPORTED";
				else if(SystemType.isHuangHe())				
					m_lastLanguageErrorTag =  "MPNOKEY_HH";
				else
					m_lastLanguageErrorTag =  "MPNOKEY_HH";
				return 2;
			}// if
			if( false == allowMixedCalls(conn.getConnectionType()))
			{
				return 2; //the last language error tag will be set by allowMixedCalls().
			}// if
			// Reached only when every hard check has passed; the user's answer settings now decide
			// between 1, 3 and 4.
			rc = anyUserSetRestrictions(conn);
		}// if
		return rc;
	}// allowedToAddIncomingConnection(Connection)
	
	/**
	 * Walks the video call types in their listed order and returns the first non-empty trimmed
	 * address, or null. Type 0 uses the IP address and falls back to the extension; 1 uses the SIP
	 * address; 2, 3 and 5 use ISDN number A; 4 uses ISDN A (or the IP address) with the extension
	 * appended after "##". Example: ISDN A "5551234" and extension "77" give "5551234##77".
	 * Unlisted types produce nothing and the loop moves on.
	 */
	private String getForwardAddressFromVideoDialInfo(DialInfo dialInfoObj)
	{
		String forwardAddress = null;		
		if( null != dialInfoObj)
		{
			VideoCallInfo videoCallInfo = dialInfoObj.getVideoCallInfo();
			if( null != videoCallInfo && videoCallInfo.getCallTypes().size() > 0)
			{
				int callType = -1;
				PVector callTypes = videoCallInfo.getCallTypes();
				for(int i = 0; i < callTypes.size(); i++)
				{
					callType = ((Integer) callTypes.get(i)).intValue();
					switch (callType)
					{
						case 0:
							forwardAddress =( null == videoCallInfo.getIPAddress()) ? null:videoCallInfo.getIPAddress().trim();							
							if( null == forwardAddress || forwardAddress.length() == 0)
							{
								forwardAddress = (null == videoCallInfo.getExtension()) ? null:videoCallInfo.getExtension().trim(); 																
							}
							break;
						case 1:
							forwardAddress = (null == videoCallInfo.getSIPAddress()) ? null:videoCallInfo.getSIPAddress().trim();
							break;
						case 2:
						case 3:
							forwardAddress = (null == videoCallInfo.getISDNNumberA()) ? null:videoCallInfo.getISDNNumberA().trim();
							break;
							
						case 4:
							forwardAddress = (null == videoCallInfo.getISDNNumberA()) ? null:videoCallInfo.getISDNNumberA().trim();
							if( null == forwardAddress || forwardAddress.length() == 0)
							{
								forwardAddress = (null == videoCallInfo.getIPAddress()) ? null:videoCallInfo.getIPAddress().trim();							
							}// if							
							String ext = (null == videoCallInfo.getExtension()) ? null:videoCallInfo.getExtension().trim();							
							if( null != ext && ext.length() > 0)
							{
								if( null != forwardAddress && forwardAddress.length() > 0)
								{
									// Two '#' characters separate the base address from the
									// extension.
									forwardAddress = forwardAddress + "#" + "#" + ext;
								}// if
								else
								{
									forwardAddress = ext;
								}// else
							}// if							
							break;
						case 5:
							forwardAddress = (null == videoCallInfo.getISDNNumberA()) ? null:videoCallInfo.getISDNNumberA().trim();							
							break;
					}// switch
					if(null != forwardAddress && forwardAddress.length() > 0)
					{
						return forwardAddress;
					}//if
				}// for
			}// if
		}// if
		return forwardAddress;
	}// getForwardAddressFromVideoDialInfo(DialInfo)

	/**
	 * Audio counterpart of the video lookup: type 6 uses the trimmed ISDN voice number, 7 the
	 * first POTS number, 8 the trimmed VTX number and 10 the first SIP speakerphone number; the
	 * first non-empty one wins and any other type is skipped.
	 */
	private String getForwardAddressFromAudioDialInfo(DialInfo dialInfoObj)
	{
		String forwardAddress = null;		
		if( null != dialInfoObj)
		{
			AudioCallInfo audioCallInfo = dialInfoObj.getAudioCallInfo();
			if( null != audioCallInfo && audioCallInfo.getCallTypes().size() > 0)
			{
				int callType = -1;
				PVector callTypes = audioCallInfo.getCallTypes();
				for(int i = 0; i < callTypes.size(); i++)
				{
					PVector potsNumbers;
					PVector sipNumbers;
					callType = ((Integer) callTypes.get(i)).intValue();										
	
					switch(callType)
					{
						case 6:
							forwardAddress = (null == audioCallInfo.getISDNVoiceNumber()) ? null:audioCallInfo.getISDNVoiceNumber().trim();
							break;
						case 7:
							 potsNumbers = audioCallInfo.getPOTSNumbers();
							if( null != potsNumbers && potsNumbers.size() > 0)
							{
								// POTS and SIP speakerphone numbers are taken as stored, without
								// trimming.
								forwardAddress = (String)(potsNumbers.get(0));								
							}// if
							break;
						case 8:
							forwardAddress = (null == audioCallInfo.getVTXNumber()) ? null:audioCallInfo.getVTXNumber().trim();
							break;
						case 10:
							sipNumbers = audioCallInfo.getSIPSpeakerPhoneNumbers();
							if( null != sipNumbers && sipNumbers.size() > 0)
							{
								forwardAddress = (String) sipNumbers.get(0);
							}// if
							break;
						default:
							break;
					}// switch
					if( null != forwardAddress && forwardAddress.length() > 0)
					{
						return forwardAddress;
					}//if
				}// for
			}// if
		}// if
		return forwardAddress;
	}// getForwardAddressFromAudioDialInfo(DialInfo)
	
	/**
	 * Scans the DialInfo entries in array order and stops at the first one that yields a non-empty
	 * address. Connection type 104 reads video info, 105 audio info, and 102 follows the preferred
	 * connection type (0 video, 1 audio); any other type, or a preference other than 0 or 1,
	 * contributes nothing. Returns null for a null or empty array.
	 */
	public String getForwardAddress(DialInfo[] dialInfoObjects)
	{
		String forwardAddress = null;
		if( null != dialInfoObjects && dialInfoObjects.length > 0)
		{
			boolean found = false;
			DialInfo dialInfoObj = null;
			for(int i = 0; i < dialInfoObjects.length; i++)
			{
				dialInfoObj = dialInfoObjects[i];
				if( null != dialInfoObj)
				{
					switch(dialInfoObj.getConnectionType())
					{
						case 102:
							int connectionType = CallHandler.getInstance().getPreferredConnectionType();
							switch (connectionType)
							{
								case 0:
									forwardAddress = getForwardAddressFromVideoDialInfo(dialInfoObj);
									break;
								case 1:
									forwardAddress = getForwardAddressFromAudioDialInfo(dialInfoObj);
									break;
							}// switch
							break;
						case 104:
							forwardAddress = getForwardAddressFromVideoDialInfo(dialInfoObj);
							break;
						case 105:
							forwardAddress =getForwardAddressFromAudioDialInfo(dialInfoObj);
							break;
						default:
							break;
					}// switch
					if(null != forwardAddress && forwardAddress.length() > 0)
					{
						break;
					}//if
				}// if
			}// for
		}// if
		return forwardAddress;
	}// getForwardAddress(DialInfo[])
	
	/**
	 * Boolean check for a connection type with no dial details: COD in progress, limits reached,
	 * or interface mixing each reject with their own tag. The tag is not cleared on entry, so a
	 * CANNOTDIALSAMENUMBERTWICE or CAUSE180 left by an earlier validation still turns the answer
	 * to false at the end.
	 */
	public boolean allowedToAddConnection(int connectionType)
	{
		boolean bRC = true;
		if( ConferenceStats.getInstance().isConferenceCOD())
		{
			m_lastLanguageErrorTag = "COD_INPROGRESS";
			bRC = false;
		}// if
		// Each later check runs only while bRC is true, so the tag set by the first failure is not
		// overwritten.
		if( bRC && true == reachedMaximumConnection(connectionType,false))
		{
			boolean isMPEnabled =ConfigurationManager.isMPKeyValid();
			//Default error message.
			if(isMPEnabled)
				m_lastLanguageErrorTag = "CANNOT_ADD_MEETING_FULL";
			else if(SystemType.getType()==SystemType.HDX6000HD )
				m_lastLanguageErrorTag =  "FEATURE_NOT_SUPPORTED";
			else if(SystemType.isHuangHe())				
				m_lastLanguageErrorTag =  "MPNOKEY_HH";
			else
				m_lastLanguageErrorTag =  "MPNOKEY_HH";
			bRC = false;

		}// if
		if( bRC && false == allowMixedCalls(connectionType))
		{
			bRC = false; //the last language error tag will be set by allowMixedCalls().
		}// if
		if(bRC )
		{
			// Carries a duplicate or local-address rejection found earlier into this answer.
			if( m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" ||
				m_lastLanguageErrorTag == "CAUSE180" )
			{
				bRC = false;
			}// if
		}// if
		return bRC;
	}// allowedToAddConnection(int)
	
	/**
	 * Main outgoing path. Returns null with a reason tag when the dial is refused, otherwise the
	 * candidates: all of them for multisite or specified-type dials, one chosen entry in manual
	 * mode, or a preference-ordered list in automatic mode. Each filter stage clears the tag
	 * before running so that a tag left afterwards comes from that stage.
	 */
	public PVector allowedToAddConnection(DialInfo dialInfoObj)
	{
		PVector validCallInfo = null;		
		if( null != dialInfoObj)
		{
			// Clears the previous reason so tags set by the validation below can be told apart
			// from stale ones.
			m_lastLanguageErrorTag = null;
			if(ConferenceStats.getInstance().isConferenceCOD())
			{
			  m_lastLanguageErrorTag = "COD_INPROGRESS";
			  return null;
			}// if
			
			// validateInfo returns null and leaves CANNOTDIALSAMENUMBERTWICE or CAUSE180 when the
			// number is already connected or is this system's own.
			validCallInfo = validateInfo( dialInfoObj);
			  if( null != validCallInfo && validCallInfo.size() > 0)
			  {
				  m_lastLanguageErrorTag = null;
				  // An empty result here means no candidate fits the endpoint limits, which is
				  // reported with the same limit messages as the boolean checks.
				  validCallInfo = reachedMaximumConnection(validCallInfo);
				  if(null != validCallInfo && validCallInfo.size() > 0)
				  {
					  m_lastLanguageErrorTag = null;
					  // May come back empty with NOMIXEDCALLS set when every candidate is on a
					  // different interface from the conference.
					  validCallInfo =allowMixedCalls(validCallInfo);
				  }// if
				  else
				  {	 
					boolean isMPEnabled =ConfigurationManager.isMPKeyValid();
					//Default error message.
					if(isMPEnabled)
						m_lastLanguageErrorTag = "CANNOT_ADD_MEETING_FULL";
					else if(SystemType.getType()==SystemType.HDX6000HD )
						m_lastLanguageErrorTag =  "FEATURE_NOT_SUPPORTED";
					else if(SystemType.isHuangHe())				
						m_lastLanguageErrorTag =  "MPNOKEY_HH";
					else
						m_lastLanguageErrorTag =  "MPNOKEY_HH";
					
					return null;
				  }// if
			}// if
			else if( m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" ||
						 m_lastLanguageErrorTag == "CAUSE180" )
			{
				// Duplicate and local-address reasons are passed to the caller unchanged.
				return null;
			}// else if 
			else if(m_lastLanguageErrorTag == "CANCEL_STR" )
			{
				// A cancelled call-type popup during validation ends the dial without an error
				// message, so the tag is cleared.
				m_lastLanguageErrorTag = null;
				return null;
			}// else if
			else 
			{
				//If the call type was specified and we could not match it,
				//set this message so individual flows should not change it.
				m_lastLanguageErrorTag =  "CAUSE2SHORT";
				return null;
			}// else
		}// if
		// In Manual dialing the user picks one call type; any other dialing method returns every
		// candidate in dial-preference order.
		if( ConfigurationManager.getInstance().getConfigVar("dialingmethod").equalsIgnoreCase("Manual"))
		{
			// Multisite dials return every surviving candidate without ordering or a popup.
			if( true == dialInfoObj.isPartOfMultisite())
			{
				return validCallInfo;
			}// if
			else if( dialInfoObj.getConnectionType() == 106||
				dialInfoObj.getSpecifiedCallType() == 100)
			{
				// For sub-source type 8 the candidates are still ordered by dial preference.
				if (dialInfoObj.getSubSourceType() == 8)
				{
					return setOrder(validCallInfo);
				}
				return validCallInfo;
			}// else if
			else
			{
				if( null != validCallInfo && validCallInfo.size() > 0)
				{
					// Shows the call-type popup only when more than one distinct label exists;
					// otherwise the first candidate is taken.
					CallInfo callInfo =selectedCallInfo(validCallInfo);
					// The list is emptied in place and refilled with the single choice, so the
					// caller receives this same PVector.
					while( validCallInfo.size() > 0)
					{
						validCallInfo.removeAll(validCallInfo.get(0));
					}// while
					if( null != callInfo)
					{
						validCallInfo.add(callInfo);
					}// if
					else if ( m_lastLanguageErrorTag == "CANCEL_STR" ) {
						m_lastLanguageErrorTag = null;
						validCallInfo = null;
					}// if
				}// if
				else
				{
					return null;
				}// else
			}// else
		}// if
		else{
			return setOrder(validCallInfo);
		}
		return validCallInfo;
	}// allowedToAddConnection(DialInfo)
	
	/**
	 * Sorts audio and video calls in the order given by the configured dial preferences.
	 * @param validCallInfo
	 * @return PVector rc
	 */
	private PVector setOrder(PVector validCallInfo) {
	    // Stays null when the preferred connection type is neither 0 nor 1, so the dial then has
	    // no candidates.
	    PVector rc = null;
	    if (null != validCallInfo && validCallInfo.size() > 0) {
	        // 0 puts video types first and 1 puts audio types first; within each group the
	        // configured preference lists set the order.
	        int connectionType = CallHandler.getInstance().getPreferredConnectionType();
	        switch (connectionType) 
	        {
        		case 0:
        			 rc = getSortedVideoCalls(validCallInfo);
        			 // append Audio call(s) at end
        			 rc.addCollection(getSortedAudioCalls(validCallInfo));
	        		break;
	        	case 1:
	        		rc = getSortedAudioCalls(validCallInfo);
	        		// append Video call(s) at end
	        		rc.addCollection(getSortedVideoCalls(validCallInfo));
	        		break;
	        }// switch
	    }// if
	    
		// Trace only; the loop does not change the ordered list.
		CallInfo callInfo = null;
		if (null != rc) {
			for (int i=0; i < rc.size(); i++) {
				callInfo =(CallInfo)rc.get(i);
				if ( null != callInfo){
					Trace.traceInfo(this,"setOrder() : callType     = " + callInfo.getCallTypeString());
				}// if
			}// for
		}// if
		
	    return rc;
	}// setOrder(PVector)

	/**
	 * Audio list sorted in the ConfigurationChoice configuration order.
	 * 
	 * @param validCallInfo
	 * @return PVector rc
	 */
	private PVector getSortedAudioCalls(PVector validCallInfo) {
		// Stays null only for null input; with no configured preference the result is an empty
		// list.
		PVector rc = null;
		if (null != validCallInfo) {
			// create the same size validCallInfo for sorted list
			rc = new PVector(validCallInfo.size());
			PVector preference = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");
			if (null != preference && preference.size() > 0) {
				String callType = null;
				CallInfo callInfo = null;
				String validCallType = null;
				// traverse with the order in networkvoicedialpreference
				for (int index = 0; index < preference.size(); index++) {
					// call type in networkvoicedialpreference;
					callType = preference.toString(index);
					if (null != callType && callType.length() > 0) {
						// find the similar call type in validCallInfo
						for (int i = 0; i < validCallInfo.size(); i++) {
							callInfo = (CallInfo) validCallInfo.get(i);
							if (null != callInfo) {
								validCallType = callInfo.getCallTypeString();
								// Types are compared ignoring case against the candidate's
								// call-type string.
								if (null != validCallType && validCallType.equalsIgnoreCase(callType)) {
									rc.add(callInfo);
								}
							}
						}// for
					}// if 
				}// for
			}// if
		}// if
		return rc;
	}// getSortedAudioCalls(PVector)

	/**
	 * Video list sorted in the ConfigurationChoice configuration order.
	 * 
	 * @param validCallInfo
	 * @return PVector rc
	 */
	private PVector getSortedVideoCalls(PVector validCallInfo) {
		// Null only for null input; if the preference list is missing or empty an empty list is
		// returned, which removes every video candidate.
		PVector rc = null;
		if (null != validCallInfo) {
			// create the same size validCallInfo for sorted list
			rc = new PVector(validCallInfo.size());
			PVector preference = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
			if (null != preference && preference.size() > 0) {
				String callType = null;
				CallInfo callInfo = null;
				String validCallType = null;
				// traverse with the order in networkvideodialpreference
				for (int index = 0; index < preference.size(); index++) {
					// call type in networkvideodialpreference;
					callType = preference.toString(index);
					if (null != callType && callType.length() > 0) {
						// find the similar call type in validCallInfo
						for (int i = 0; i < validCallInfo.size(); i++) {
							callInfo = (CallInfo) validCallInfo.get(i);
							if (null != callInfo) {
								validCallType = callInfo.getCallTypeString();
								if (null != validCallType && validCallType.equalsIgnoreCase(callType)) {
									rc.add(callInfo);
								}
							}
						}// for
					}// if 
				}// for
			}// if 
		}// if
		return rc;
	}// getSortedVideoCalls(PVector)

	/**
	 * Picks one candidate for manual dialing. Labels come from each entry's display text; with
	 * more than one non-empty label the popup decides, otherwise the first entry is returned.
	 * Cancel returns null with CANCEL_STR set.
	 */
	private CallInfo selectedCallInfo(PVector validCallInfo)
	{
		CallInfo callInfo = null;
		if( null != validCallInfo && validCallInfo.size() > 0)
		{
			String displayText = null;
			String[] buttons = new String[validCallInfo.size()];
			
			for( int i = 0; i < validCallInfo.size(); i++)
			{
				callInfo = (CallInfo) validCallInfo.get(i);
				if( null != callInfo)
				{
					displayText = callInfo.getCallTypeStringAsDisplayText();
					buttons[i] = displayText;
				}// if
			}// for
			// Null or empty labels (for example from null entries) are not counted, so a list with
			// one real entry skips the popup.
			int buttonCount = 0;
			for( int j = 0; j< buttons.length; j++)
			{
				if( null != buttons[j] && buttons[j].length() > 0)
				{
					buttonCount++;
				}// if
			}// for
			//if there is only one call.Then dont show the popup. JUST CALL.
			if( buttonCount > 1)
			{				
				int selectedOne = showCallTypeSelectionPopup(buttons);
				// -1 comes back for Cancel and for a popup closed without a choice.
				if( -1 == selectedOne)
				{
					m_lastLanguageErrorTag = "CANCEL_STR";					
					callInfo = null;				
				}// if
				else
				{
					int index =-1;
					//Find the index to get the callinfo.

					for(index = 0; index < validCallInfo.size(); index++)
					{
						callInfo = (CallInfo) validCallInfo.get(index);
						if( null == callInfo) continue;
						// The popup returns a call-type code, not a list index; code 3 is matched
						// to the entry whose call type is 2, every other code to an entry of the
						// same type, and the first match wins.
						if( (selectedOne == 3) ? (callInfo.getCallType() == 2):
						    selectedOne ==     callInfo.getCallType())
						{
							break;
						}// if
					}// for
					if( index >= 0)
					{
						callInfo = (CallInfo) validCallInfo.get(index);
					}// if					
				}// else
			}// if
			else
			{
				callInfo = (CallInfo) validCallInfo.get(0);
			}// else
		}// if
		return callInfo;
	}// selectedCallInfo(PVector)
	
	
	/**
	 * When the connection carries a stored password it is answered with "auth" and false is
	 * returned so the caller does not admit it yet; otherwise true. conn must not be null.
	 */
	protected boolean allowConnectionInMCUCall(Connection conn)
	{
		boolean rc = true;		

			//Does the endpoint indicate a stored authentication
			String value = conn.getStoredPassword();
			 
			if( null != value && value.length() > 0)
			{
				rc = false;
				Trace.traceDebug(this,"Need to ask endpoint for password");
				conn.answer("auth");
			}// if
			else
			{
				rc = true;
			}// else
		return rc;
	}// allowConnectionInMCUCall(Connection)
	
	/**
	 * Maps the user's answer settings to a result: 1 answer automatically, 3 do not disturb, 4 do
	 * not auto-answer. Exactly one active connection uses answersinglecall, limited to business
	 * hours when that applies; any other count uses answermultipointcall, where do_not_disturb
	 * returns 3 at once. A value other than do_not_disturb or no (such as yes) keeps 1.
	 */
	private final int anyUserSetRestrictions(Connection conn)
	{
		CallHandler.getInstance(); //would be nice to get this an other way.
		int rc = 1; //return value
		
		if( null != conn)
		{
			ConferenceStats stats = ConferenceStats.getInstance();
			// The returned IDs are not used; only the active connection IDs below are counted.
			stats.getAllConnectionIDs(stats.getActiveConference());
			// A null ID list counts as zero connections, which selects the multipoint setting.
			int numberConnections = (null != stats.getAllActiveConnectionIDs()) ? stats.getAllActiveConnectionIDs().length:0;
			
			boolean bAnswer = false;
			String autoAnswer;
			if( numberConnections == 1)
			{
				autoAnswer = ConfigurationManager.getInstance().getConfigVar("answersinglecall").toLowerCase();
				// Business hours apply only when the time server is reachable, auto-answer is yes
				// and businesshourapply is on. Example: start 8, stop 17, call arriving outside
				// those hours turns yes into no, giving 4.
				if( SystemSetting.canAccessTimeServer() &&
					"yes".equalsIgnoreCase(autoAnswer) &&
					ConfigurationManager.getInstance().getConfigVarBoolean("businesshourapply")){
					int startHr = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("businesshourstart"));
					int stopHr = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("businesshourstop"));
					if( !PCalendar.isBusinessHours(startHr,stopHr)){
						autoAnswer = "no";
					}// if
				}// if
			}// if
			else
			{
				autoAnswer = ConfigurationManager.getInstance().getConfigVar("answermultipointcall").toLowerCase();
				if( "do_not_disturb".equalsIgnoreCase(autoAnswer))
				{
					CallHandler.getInstance(); //would be nice to get this an other way.
					return 3;
				}// if
			}// else
			//Audio connections are not auto-answered.
			if (conn.getConnectionType() == 105) {
				if(!"do_not_disturb".equalsIgnoreCase(autoAnswer))
						autoAnswer = "no";
			}
			// Until the UI is ready every call is treated as do-not-disturb, which gives 3.
			if (!SystemSetting.isUIReady()) {
				Trace.traceDebug(this,"System is not ready to receive calls, hanging up connection!");
				autoAnswer = "do_not_disturb";
			}
			
			if( autoAnswer.equalsIgnoreCase("do_not_disturb"))
			{
				CallHandler.getInstance(); //would be nice to get this an other way.
				rc = 3;
			}// if
			else if(autoAnswer.equalsIgnoreCase("no"))
			{
				CallHandler.getInstance(); //would be nice to get this an other way.
				rc = 4;
			}// if
		}// if
				return rc;
	}// anyUserSetRestrictions(Connection)
	
		
	/**
	 * Builds candidates for the dial's connection type: 104 video only, 105 audio only, 106 the
	 * single specified type, 102 both groups with the preferred group first. After each group a
	 * duplicate or local-address tag stops validation with null. A non-empty result clears the
	 * tag, so errors from types that failed are dropped when at least one type succeeded; an empty
	 * result keeps the last reason for the caller.
	 */
	private PVector validateInfo(DialInfo dialInfoObject)
	{
		PVector rc = null;
		if( null != dialInfoObject)
		{
			rc = new PVector();
			
			PVector calls;
			//The call types are added based on the connection type.
			switch(dialInfoObject.getConnectionType())
			{
				case 102:
					// A preferred connection type other than 0 or 1 leaves the list empty for 102
					// dials.
					int connectionType = CallHandler.getInstance().getPreferredConnectionType();
					switch (connectionType)
					{
						case 0:
							calls = addValidVideoCalls(dialInfoObject);
							if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
							{								
								rc.addCollection(calls);
								calls = addValidAudioCalls(dialInfoObject);
							}// if
							else
							{
								calls = null;
								rc = null;
								return null;
							}// else
							if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
							{
								rc.addCollection(calls);
							}// if
							else
							{
								calls = null;
								rc = null;
								return null;
							}// else
							break;
						case 1:
							calls = addValidAudioCalls(dialInfoObject);
							if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
							{
								rc.addCollection(calls);
								calls =addValidVideoCalls(dialInfoObject);
							}// if
							else
							{
								calls = null;
								rc = null;
								return null;
							}// else
							if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
							{
								rc.addCollection(calls);
							}// if
							else
							{
								calls = null;
								rc = null;
								return null;
							}// else
							break;
					}// switch
					break;
				case 104:
					calls = addValidVideoCalls(dialInfoObject);
					if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
					{
						rc.addCollection(calls);
					}// if
					else
					{
						calls = null;
						rc = null;
						return null;
					}// else
					break;
				case 105:
					calls = addValidAudioCalls(dialInfoObject);
					if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
					{
						rc.addCollection(calls);
					}// if
					else
					{
						calls = null;
						rc = null;
						return null;
					}// else
					break;
				case 106:
					// Specified dials do their own duplicate checks inside getSpecifiedCallInfo,
					// so no tag test follows.
					calls = getSpecifiedCallInfo(dialInfoObject);
					rc.addCollection(calls);
					break;	
			}// switch
		}// if
		// Success overrides any partial-failure reasons recorded while other call types were
		// tried.
		if( null != rc && rc.size() > 0)
		{
			m_lastLanguageErrorTag = null;
		}// if
		return rc;
	}// validateInfo(DialInfo)
	
	/**
	 * Builds candidates for the one call type the dial specifies. Builders return either one entry
	 * or an array of up to two (H.320, V.35, H.323 gateway). Type 100 builds all video and audio
	 * candidates and lets the user choose. Each entry is then checked with alreadyConnectedTo; at
	 * the first duplicate the method returns the entries collected before it, with the reason tag
	 * set. Unknown types give an empty list.
	 */
	private PVector getSpecifiedCallInfo(DialInfo dialInfoObj)
	{
		PVector rc = null;
		if( null != dialInfoObj)
		{
			rc =new PVector();
			// Ten slots, but the builders fill at most the first two; the array is replaced
			// outright for the multi-entry types.
			CallInfo[] callInfo = new CallInfo[10];
			switch( dialInfoObj.getSpecifiedCallType())
			{
				case 0:
					callInfo[0] = h323CallInfo( dialInfoObj, dialInfoObj.getVideoCallInfo());					
					break;
				case 1:
					callInfo[0] = sipCallInfo(dialInfoObj, dialInfoObj.getVideoCallInfo());
					break;
				case 2:
					callInfo =h320CallInfo(dialInfoObj, dialInfoObj.getVideoCallInfo());
					break;
				case 3:
					callInfo = v35CallInfo(dialInfoObj, dialInfoObj.getVideoCallInfo());
					break;
				case 4:
					callInfo = gateway323CallInfo(dialInfoObj, dialInfoObj.getVideoCallInfo());
					break;
				case 5:
					callInfo[0] = gateway320CallInfo(dialInfoObj, dialInfoObj.getVideoCallInfo());
					break;
				case 6:
					callInfo[0] = isdnVoiceCallInfo(dialInfoObj, dialInfoObj.getAudioCallInfo());
					break;
				case 7:
					callInfo[0] = potsCallInfo(dialInfoObj, dialInfoObj.getAudioCallInfo());
					break;
				case 8:
					callInfo[0] = vtxCallInfo(dialInfoObj, dialInfoObj.getAudioCallInfo());
					break;
				case 10:
					callInfo[0] = sipSpeakerPhoneCallInfo(dialInfoObj, dialInfoObj.getAudioCallInfo());
					break;
				case 100:
					PVector calls = addValidVideoCalls(dialInfoObj);
					// Null means a duplicate or local address was found while building; the empty
					// list goes back with that reason tag set.
					if( null == calls)
					{
						return rc;
					}// if
					calls.addCollection(addValidAudioCalls(dialInfoObj));
					// Returns null when the user cancels, leaving CANCEL_STR for
					// allowedToAddConnection to handle.
					callInfo[0] = selectedCallInfo(calls);
					break; 		
			}// switch
			
			// Ends the pass so that the next validation may offer the country-code variant again.
			m_autoAreaCodeDone = false;
			if( null != callInfo)
			{
				for( int i= 0; i < callInfo.length; i++)
				{
					if( null != callInfo[i])
					{
					PVector numbers =callInfo[i].getNumbers();
					String number1  = "";
					String number2 = "";
					if( null != numbers && numbers.size() > 0)
					{
						// Only one or two numbers are unpacked; any other count is checked with
						// empty number strings and only the extension.
						switch(numbers.size())
						{
							case 1:
								number1 = (String) numbers.get(0);
								break;
							case 2:
								number1 = (String) numbers.get(0);
								number2 = (String) numbers.get(1);
								break;
						}// switch
					}// if
					if(alreadyConnectedTo(callInfo[i].getCallTypeString(),number1,number2, callInfo[i].getExtension()))
					{
						callInfo[i] = null;
						return rc;
					}// if
					else
					{
						rc.add(callInfo[i]);
					}// else
					}// if
				}// for
			}// if
		}// if
		return rc;
	}// getSpecifiedCallInfo(DialInfo)
	
	/**
	 * Runs validate for every listed video call type and collects the non-null entries. validate
	 * returns null only when the address is already connected or is local; that aborts the whole
	 * group with null, which validateInfo treats as a stop. Other failures only set a tag and the
	 * loop goes on.
	 */
	private PVector addValidVideoCalls(DialInfo dialInfoObj)
	{
		PVector rc = null;
		if( null != dialInfoObj)
		{
			rc = new PVector();
			CallInfo[] callInfoObjects = null;
			VideoCallInfo videoCallInfo = dialInfoObj.getVideoCallInfo();
			if( null != videoCallInfo && videoCallInfo.getCallTypes().size() > 0)
			{
			
				PVector callTypes = videoCallInfo.getCallTypes();
				for(int i = 0; i < callTypes.size(); i++)
				{
					callInfoObjects = validate(104,
											   ((Integer) callTypes.get(i)).intValue(), dialInfoObj, videoCallInfo, null);
					if( null != callInfoObjects)
					{
						for( int j = 0; j < callInfoObjects.length; j++)
						{
							if( null != callInfoObjects[j])
							{
								rc.add(callInfoObjects[j]);
							}// if
						}// for
					}// if
					else
					{
						if( m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || m_lastLanguageErrorTag == "CAUSE180")
						{
							m_autoAreaCodeDone = false;
							return null;
						}// if
					}// else
				}// for
				// The country-code variant may be added by only one H.320 type per pass; the flag
				// is cleared once all video types have been tried.
				m_autoAreaCodeDone = false;
			}// if
		}// if
		return rc;
	}// addValidVideoCalls(DialInfo)
	
	/**
	 * Audio counterpart of addValidVideoCalls, with the same null-on-duplicate rule; audio
	 * builders never add a country-code variant, so the flag is not touched.
	 */
	private PVector addValidAudioCalls(DialInfo dialInfoObj)
	{
		PVector rc = null;
		if( null != dialInfoObj)
		{
			rc = new PVector();
			CallInfo[] callInfoObjects = null;
			AudioCallInfo audioCallInfo = dialInfoObj.getAudioCallInfo();
			if( null != audioCallInfo && audioCallInfo.getCallTypes().size() > 0)
			{
				PVector callTypes = audioCallInfo.getCallTypes();
				for(int i = 0; i < callTypes.size(); i++)
				{
					callInfoObjects = validate(105,
											   ((Integer)callTypes.get(i)).intValue(), dialInfoObj, null, audioCallInfo);
					if( null != callInfoObjects)
					{
						for( int j = 0; j < callInfoObjects.length; j++)
						{
							if( null != callInfoObjects[j])
							{
								rc.add(callInfoObjects[j]);
							}// if
						}// for
					}// if
					else
					{
						if( m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || m_lastLanguageErrorTag == "CAUSE180")
						{
							return null;
						}// if
					}// else
				}// for
			}// if
		}// if
		return rc;
	}// addValidAudioCalls(DialInfo)
	
	/**
	 * H.323 candidate: a non-empty trimmed IP address is dialled directly; otherwise an extension
	 * that isValidH320Number accepts is dialled by extension alone, but only when a gatekeeper is
	 * detected and enabled. Returns null if neither applies.
	 */
	private CallInfo getH323CallInfo(VideoCallInfo videoCallInfo, boolean bPartOfMultisite)
	{
		CallInfo callInfo = null;
		if( null != videoCallInfo)
		{
			String ipAddress = (null == videoCallInfo.getIPAddress()) ? null:videoCallInfo.getIPAddress().trim();
			String ipExtension = (null == videoCallInfo.getExtension()) ? null:videoCallInfo.getExtension().trim();
					
			boolean bValidIPAddress = (null != ipAddress && ipAddress.length() > 0);
			if( bValidIPAddress)
			{
				String speed = videoCallInfo.getIPSpeed();
				// The speed is checked against the untrimmed address.
				speed = getValidSpeed(speed,"h323",videoCallInfo.getIPAddress());
				callInfo = new CallInfo();
				callInfo.setCallType(0);
				callInfo.setNumber(ipAddress);
				callInfo.setOriginalNumber(ipAddress);
				callInfo.setSpeed(speed);
				callInfo.setPBXPrefixAdded(false); //no PBX prefix is added to h323 call address.
			}// if
			else if(  isValidH320Number(ipExtension)
			 && GatekeeperStatus.isGatekeeperDetected() && GatekeeperStatus.gatekeeperEnabled())
			{
				String speed = videoCallInfo.getIPSpeed();
				speed = getValidSpeed(speed,"h323",ipExtension);
				callInfo = new CallInfo();
				callInfo.setCallType(0);
				callInfo.setNumber(null);
				callInfo.setOriginalNumber(null);
				callInfo.setExtension(ipExtension);
				callInfo.setSpeed(speed);
				callInfo.setPBXPrefixAdded(false); //no PBX prefix is added to h323 call address.
			}// else if
		}// if
		return callInfo;
	}// getH323CallInfo(VideoCallInfo, boolean)
	
	/**
	 * Builds the SIP candidate whenever video info exists, even with an empty SIP address; the
	 * speed is limited with the "h323" rules.
	 */
	private CallInfo getSIPCallInfo(VideoCallInfo videoCallInfo, boolean bPartOfMultisite)
	{
		CallInfo callInfo = null;
		if( null != videoCallInfo)
		{
			String speed = videoCallInfo.getSIPSpeed();
			speed = getValidSpeed(speed,"h323",videoCallInfo.getSIPAddress());
			callInfo = new CallInfo();
			callInfo.setCallType( 1);
			callInfo.setNumber(videoCallInfo.getSIPAddress());
			callInfo.setOriginalNumber(videoCallInfo.getSIPAddress());
			callInfo.setExtension(videoCallInfo.getExtension());
			callInfo.setSpeed(speed);
			callInfo.setPBXPrefixAdded(false); //no PBX prefix is added to SIP address.
		}// if
		return callInfo;
	}// getSIPCallInfo(VideoCallInfo,boolean)
	
	/**
	 * Returns up to two H.320 entries: [0] the main call and [1] an optional country-code variant.
	 * Number B defaults to A. Unless a COD call is being set up, both numbers go through removeDot
	 * and get the slot's PBX prefix. On interface 105 a "direct" speed gives a single entry with
	 * no numbers, and other speeds wrap the numbers in the profile's prefix and postfix. No entry
	 * is made unless number A passes isValidH320Number.
	 */
	private CallInfo[] getH320CallInfo(VideoCallInfo videoCallInfo, int slot, boolean bPartOfMultisite)
	{
		CallInfo[] callInfos = new CallInfo[2]; //Just limited to a max of two calls.
		if( null != videoCallInfo)
		{
			String isdnNumberA = (null == videoCallInfo.getISDNNumberA()) ? null:videoCallInfo.getISDNNumberA().trim();
			String isdnNumberB = (null == videoCallInfo.getISDNNumberB()) ? null:videoCallInfo.getISDNNumberB().trim();
			String originalNumberA = isdnNumberA;
			String originalNumberB = isdnNumberB;
			if (!CallHandler.getInstance().isSettingUpCODCall()){
				isdnNumberA = updateISDNNumber(BigBadMama.removeDot(isdnNumberA),slot);
			}
			// An empty B number dials both channels to A, taking A's prefix too.
			if( null == isdnNumberB || isdnNumberB.length() == 0)
			{
				isdnNumberB = isdnNumberA;
			}// if
			else
			{
				if (!CallHandler.getInstance().isSettingUpCODCall()){
					isdnNumberB = updateISDNNumber(BigBadMama.removeDot(isdnNumberB),slot);
				}
			}// else
			
			String orgSpeed = (null == videoCallInfo.getISDNSpeed()) ? null:videoCallInfo.getISDNSpeed().trim();
			String speed = orgSpeed;
			speed = getValidSpeed(speed,"h320",isdnNumberA);
			rallavex.util.Math.atoiSpeed(speed);
			int maxH320Speed =SystemSetting.getMaxH320Natively(); 
			
			// Interface 105 uses the dialing profile for the slot instead of plain PBX dialing.
			if ( SystemSetting.getInterfaceEnum(slot) == 105){
				// if speed >0 , and < maxH320Speed(2B) it should passed as it is.
				int orgSpeedInt = 0;
				if (speed != null && speed.length()>0)
				{
					if (speed.equals("direct")){
						isdnNumberB = "";
						isdnNumberA = "";
						CallInfo callInfo = new CallInfo();
						callInfo.setNumber(isdnNumberA);
						callInfo.setNumber(isdnNumberB);
						callInfo.setCallType(2);
						callInfo.setSpeed(speed);
						callInfo.setPBXPrefixAdded(false); //no pbx prefix added at all.						
						callInfos[0] = callInfo;
						return callInfos;
					}

					else
						orgSpeedInt = rallavex.util.Math.atoiSpeed(speed);
				}// if
				String[] prePostFix =null;
				// Speeds above zero but below the native H.320 maximum look up the profile with
				// the speed exactly as entered; others use the validated speed.
				if( 0 < orgSpeedInt && orgSpeedInt < maxH320Speed){
					prePostFix =getGatewayPrePostFix(orgSpeed,109,slot);
				}// if
				else{
					prePostFix =getGatewayPrePostFix(speed,109,slot);
				}// else
					
				// Example: prefix "9" and postfix "#" turn A "5551234" into "95551234#"; an empty
				// B becomes the same string as A.
				if( null != prePostFix && prePostFix.length > 0)
				{
					isdnNumberA = prePostFix[0] + isdnNumberA;
					if( prePostFix.length > 1)
					{
						isdnNumberA += prePostFix[1];
					}// if
					
					if( null != isdnNumberB && isdnNumberB.length() > 0)
					{
						isdnNumberB = prePostFix[0] + isdnNumberB;
						if( prePostFix.length > 1)
						{
							isdnNumberB += prePostFix[1];
						}// if
					}// if
					else
					{
						isdnNumberB = isdnNumberA;
					}// else
				}// if
			}// if
			if( BigBadMama.isValidH320Number(isdnNumberA))
			{
				boolean prefixAdded = false;
				// The prefix flag comes from the length growth only. Example: "5551234" (7
				// characters) becoming "95551234" (8) sets it.
				if( isdnNumberA.length() > originalNumberA.length())
				{
					prefixAdded = true;
				}// if
				CallInfo callInfo = new CallInfo();
				callInfo.setCallType(2);
				callInfo.setNumber(isdnNumberA);
				callInfo.setNumber(isdnNumberB);
				callInfo.setOriginalNumber(originalNumberA);
				callInfo.setOriginalNumber(originalNumberB);
				callInfo.setSpeed(speed);
				callInfo.setPBXPrefixAdded(prefixAdded);
				callInfos[0] = callInfo;
				// Stays null unless the country-code rule applies and no variant was added earlier
				// in this pass.
				callInfos[1] = autoAreaCode(isdnNumberA,null,null,speed);
			}// if
		}// if
		return callInfos;
	}// getH320CallInfo(VideoCallInfo, int, boolean)
	
	/**
	 * Gateway H.323 needs an extension that isValidH320Number accepts, which becomes the far-end
	 * extension. On interface 105 only a dotted IP address gives an entry; otherwise a valid ISDN
	 * A number and a dotted IP address each give one. Both entries use call type 4, and slot 0 is
	 * always filled before slot 1.
	 */
	private CallInfo[] getGatewayH323CallInfo(VideoCallInfo videoCallInfo, boolean bPartOfMultisite)
	{
		CallInfo[] callInfos = new CallInfo[2]; //max of two types.
		if( null != videoCallInfo)
		{
			//if gate way then the extension is used as the actual information.
			String number = videoCallInfo.getISDNNumberA();
			String ext = videoCallInfo.getExtension();
			if( isValidH320Number(ext))
			{
				CallInfo callInfo0 = null;
				CallInfo callInfo1 = null;
				// "Auto" is kept only when no candidate is built; each built candidate replaces it
				// with its own validated speed.
				String speed = "Auto";
				if( SystemSetting.getInterfaceEnum(0) == 105)
				{
					number = videoCallInfo.getIPAddress();
					if( null != number && number.length() > 0 && BigBadMama.isDotIPAddress(number))
					{
						speed = videoCallInfo.getIPSpeed();
						speed = getValidSpeed(speed,"h323",number);
						callInfo0 = new CallInfo();
						callInfo0.setCallType(4);
						callInfo0.setNumber(number);
						callInfo0.setOriginalNumber(number);
						callInfo0.setExtension(ext);
						callInfo0.setSpeed(speed);
						callInfo0.setPBXPrefixAdded(false); //no PBX prefix added by default for IP addresses.
					}// if
				}// if
				else
				{
				if( null != number && number.length() > 0 && isValidH320Number(number))
				{
					speed = videoCallInfo.getISDNSpeed();
					// The ISDN route takes its limit from the h320 rules and the IP route from the
					// h323 rules.
					speed = getValidSpeed(speed,"h320",number);
					callInfo0 = new CallInfo();
					callInfo0.setCallType(4);															 					
					callInfo0.setNumber(number);
					callInfo0.setOriginalNumber(number);
					callInfo0.setExtension(ext);
					callInfo0.setSpeed(speed);
					callInfo0.setPBXPrefixAdded(false); //no PBX prefix added by default for IP addresses.
				}// if
					number = videoCallInfo.getIPAddress();
					if( null != number && number.length() > 0 && BigBadMama.isDotIPAddress(number))
					{
						speed = videoCallInfo.getIPSpeed();
						speed = getValidSpeed(speed,"h323",number);
						callInfo1 = new CallInfo();
						callInfo1.setCallType(4);
						callInfo1.setNumber(number);
						callInfo1.setOriginalNumber(number);
						callInfo1.setExtension(ext);
						callInfo1.setSpeed(speed);
						callInfo1.setPBXPrefixAdded(false); //no PBX prefix added by default for IP addresses.
					}// if
				}// else
				if( null != callInfo0)
				{
					callInfos[0] = callInfo0;
					if( null != callInfo1)
					{
						callInfos[1] = callInfo1;
					}// if
				}// if
				else if( null != callInfo1)
				{
					callInfos[0] = callInfo1;
				}// if
			}// if
		}// if
		return callInfos;
	}// getGatewayH323CallInfo(VideoCallInfo, boolean)
	
	/**
	 * Gateway H.320 candidate from ISDN numbers A and B, with no extension. The speed comes from
	 * the IP speed field and is limited with the h323 rules. Unless a COD call is being set up,
	 * both numbers go through removeDot and are wrapped with the gateway prefix and postfix for
	 * type 107. Returns null when number A is empty.
	 */
	private CallInfo getGatewayH320CallInfo(VideoCallInfo videoCallInfo, boolean bPartOfMultisite)
	{
		CallInfo callInfo = null;
			if( null != videoCallInfo)
			{
				String isdnNumberA = videoCallInfo.getISDNNumberA();
				String isdnNumberB = videoCallInfo.getISDNNumberB();
				String originalNumberA = isdnNumberA;
				String originalNumberB = isdnNumberB;
				boolean prefixAdded = false;
				if( null != isdnNumberA && isdnNumberA.length() > 0)
				{
					String speed = videoCallInfo.getIPSpeed();
					speed = getValidSpeed(speed,"h323",isdnNumberA);
					if (!CallHandler.getInstance().isSettingUpCODCall()){
						String[] prePost = getGatewayPrePostFix(speed,107,0);
						// The lookup always returns two elements, so the wrap always happens;
						// empty prefix and postfix leave the number only passed through removeDot.
						if( null != prePost && prePost.length > 1)
						{
							isdnNumberA = prePost[0] + BigBadMama.removeDot(isdnNumberA)+ prePost[1];
							if( null != isdnNumberB && isdnNumberB.length() > 0)
							{
								isdnNumberB = prePost[0] + BigBadMama.removeDot(isdnNumberB)+ prePost[1];
							}// if
						}// if
						if( isdnNumberA.length() > originalNumberA.length())
						{
							prefixAdded = true;
						}// if
					}// if
					callInfo = new CallInfo();
					callInfo.setCallType(5);
					callInfo.setNumber(isdnNumberA);
					callInfo.setNumber(isdnNumberB);
					callInfo.setOriginalNumber(originalNumberA);
					callInfo.setOriginalNumber(originalNumberB);
					callInfo.setExtension(null);
					callInfo.setSpeed(speed);
					callInfo.setPBXPrefixAdded(prefixAdded);
				}// if
			}// if
		return callInfo;
	}// getGatewayH320CallInfo(VideoCallInfo, boolean)
	
	/**
	 * ISDN voice candidate at 64: the trimmed number gets the slot's PBX prefix and must pass
	 * isValidH320Number. An empty number with sub-source type 8 gives an entry with no number; a
	 * number that fails validation gives null.
	 */
	private CallInfo getISDNVoiceCallInfo(AudioCallInfo audioCallInfo, int subSourceType, int slot)
	{
		CallInfo callInfo = null;
		if( null != audioCallInfo)
		{
			String orgISDNVoiceNumber = (null == audioCallInfo.getISDNVoiceNumber()) ? null:audioCallInfo.getISDNVoiceNumber().trim();
			String isdnVoiceNumberA = "";
			
			if( null != orgISDNVoiceNumber && orgISDNVoiceNumber.length() > 0)
			{
				isdnVoiceNumberA = updateISDNNumber(BigBadMama.removeDot(orgISDNVoiceNumber),slot);
			}// if
			if( null != isdnVoiceNumberA && isdnVoiceNumberA.length() > 0)
			{
				if( BigBadMama.isValidH320Number(isdnVoiceNumberA))
				{
					boolean pbxPrefixAdded = false;
					// Example: "5551234" becoming "95551234" through a PBX prefix of "9" marks the
					// prefix as added.
					if( isdnVoiceNumberA.length() > orgISDNVoiceNumber.length())
					{
						pbxPrefixAdded = true;
					}// if
					callInfo = new CallInfo();
					callInfo.setCallType(6);
					callInfo.setNumber(isdnVoiceNumberA);
					callInfo.setOriginalNumber(orgISDNVoiceNumber);
					callInfo.setExtension(null);
					callInfo.setSpeed("64");
					callInfo.setPBXPrefixAdded(pbxPrefixAdded);
				}// if
			}// if
			else
			{
				switch (subSourceType)
				{
					case 8:
						callInfo = new CallInfo();
						callInfo.setCallType(6);
						callInfo.setNumber(null);
						callInfo.setOriginalNumber(null);
						callInfo.setExtension(null);
						callInfo.setSpeed("64");
						callInfo.setPBXPrefixAdded(false);
						break;
				}// switch								
			} // else
		}// if
		return callInfo;
	}// getISDNVoiceCallInfo(AudioCallInfo, int, int)
	
	/**
	 * POTS candidate at 64 from one or two numbers, each prefixed with systemtelephoneprefix and
	 * passed through removeDot. More than two numbers leave potsNum1 null, so no entry is made.
	 * With no numbers, sub-source type 8 still gives an entry with no number.
	 */
	private CallInfo getPOTSCallInfo(AudioCallInfo audioCallInfo, int subSourceType)
	{
		CallInfo callInfo = null;
		if( null != audioCallInfo)
		{
			
			boolean pbxPrefixAdded = false;
			String potsNum1 = null;
			String potsNum2 = null;
			String orgPotsNum1 = null;
			String orgPotsNum2 = null;
			PVector potsNumbers = audioCallInfo.getPOTSNumbers();
			if( null != potsNumbers && potsNumbers.size() > 0)
			{
				switch(potsNumbers.size())
				{
					case 1:
						potsNum1 = orgPotsNum1 = (String) potsNumbers.get(0);
						if( null != potsNum1 && potsNum1.length() > 0)
						{
							potsNum1 = BigBadMama.removeDot(ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix")
															+ potsNum1);	 									
						}// if
						break;
					case 2:
						potsNum1 = orgPotsNum1 = (String) potsNumbers.get(0);
						potsNum2 = orgPotsNum2 = (String) potsNumbers.get(1);
						if( null != potsNum1 && potsNum1.length() > 0)
						{
							potsNum1 = BigBadMama.removeDot(ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix")
															+ potsNum1);	 									
						}// if
						if( null != potsNum2 && potsNum2.length() > 0)
						{
							potsNum2 = BigBadMama.removeDot(ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix")
															+ potsNum2);	 									
						}// if
						break;
				}// switch
				if( null != potsNum1)
				{
					// The prefix flag follows the first number only.
					if(potsNum1.length() > orgPotsNum1.length())
					{
						pbxPrefixAdded = true;
					}// if
					callInfo = new CallInfo();
					callInfo.setCallType(7);
					callInfo.setNumber(potsNum1);
					callInfo.setNumber(potsNum2);
					callInfo.setOriginalNumber(orgPotsNum1);
					callInfo.setOriginalNumber(orgPotsNum2);
					callInfo.setExtension(null);
					callInfo.setSpeed("64");
					callInfo.setPBXPrefixAdded(pbxPrefixAdded);
				}// if
			}// if
			else
			{
				switch (subSourceType)
				{
					case 8:
						callInfo = new CallInfo();
						callInfo.setCallType(7);
						callInfo.setNumber(null);
						callInfo.setOriginalNumber(null);
						callInfo.setExtension(null);
						callInfo.setSpeed("64");
						callInfo.setPBXPrefixAdded(false);
						break;
				}// switch								
			} // else
				
		}// if
		return callInfo;
	}// getPOTSCallInfo(AudioCallInfo, int)
	
	/**
	 * VTX candidate at 64; the number gets the conference-phone prefix config value, which
	 * updatePreFixNumber adds only to numbers longer than five characters. With no number,
	 * sub-source type 7 (not 8 as for the other audio types) gives an entry with no number.
	 */
	private CallInfo getVTXCallInfo(AudioCallInfo audioCallInfo, int subSourceType)
	{
		CallInfo callInfo = null;
		if( null != audioCallInfo)
		{
			boolean pbxPrefixAdded = false;
			String vtxNum = audioCallInfo.getVTXNumber();
			String orgNumber;
			if( null != vtxNum && vtxNum.length() > 0)
			{
				orgNumber = vtxNum;
				vtxNum = updatePreFixNumber(BigBadMama.removeDot(orgNumber),"polycomconferencephoneprefix");
				if( vtxNum.length() > orgNumber.length())
				{
					pbxPrefixAdded = true;
				}// if
				callInfo = new CallInfo();
				callInfo.setCallType( 8);
				callInfo.setNumber(vtxNum);								
				callInfo.setOriginalNumber(orgNumber);
				callInfo.setExtension(null);
				callInfo.setSpeed("64");
				callInfo.setPBXPrefixAdded(pbxPrefixAdded);								
			}// if
			else
			{
				switch (subSourceType)
				{
					case 7:
						callInfo = new CallInfo();
						callInfo.setCallType( 8);
						callInfo.setNumber(null);								
						callInfo.setOriginalNumber(null);
						callInfo.setExtension(null);
						callInfo.setSpeed("64");
						callInfo.setPBXPrefixAdded(false);								
						break;
												
				}// switch				
			} // else
		}// if
		return callInfo;
	}// getVTXCallInfo(AudioCallInfo, int)
	
	/**
	 * SIP speakerphone candidate at 64 that keeps the whole number list and adds no prefix; an
	 * empty list gives an entry with no number only for sub-source type 8.
	 */
	private CallInfo getSIPSpeakerPhoneCallInfo(AudioCallInfo audioCallInfo, int subSourceType)
	{
		CallInfo callInfo = null;
		if( null != audioCallInfo)
		{
			PVector numbers = audioCallInfo.getSIPSpeakerPhoneNumbers();
			if( null != numbers && numbers.size() > 0)
			{
				callInfo = new CallInfo();
				callInfo.setCallType( 10);
				callInfo.setNumbers(numbers);
				callInfo.setOriginalNumbers(numbers);
				callInfo.setExtension(null);
				callInfo.setSpeed("64");
				callInfo.setPBXPrefixAdded(false);								
			}// if
			else
			{
				switch (subSourceType)
				{
					case 8:
						callInfo = new CallInfo();
						callInfo.setCallType( 10);
						callInfo.setNumber(null);								
						callInfo.setOriginalNumber(null);
						callInfo.setExtension(null);
						callInfo.setSpeed("64");
						callInfo.setPBXPrefixAdded(false);								
						break;
												
				}// switch												
			} // else
		}// if
		return callInfo;
	}// getSIPSpeakerPhoneCallInfo(AudioCallInfo, int)

																								  
	/**
	 * Dispatches one (connection type, call type) pair to its builder: 104 to the video builders,
	 * 105 to the audio builders; audio type 11 builds nothing. If the first entry has a number or
	 * an extension, a duplicate or local address discards everything, returns null and empties the
	 * DialInfo's stored call-info list; a usable entry clears the tag.
	 */
	private CallInfo[] validate(int connectionType, int callType, DialInfo dialInfoObj, VideoCallInfo videoCallInfo, AudioCallInfo audioCallInfo)
	{
		CallInfo[] callInfo = new CallInfo[]{null,null}; // limited to a max of two calls.
		boolean fallUnderDefault = false;
		if( null != dialInfoObj)
		{
			switch( connectionType)
			{
				case 104:
					switch( callType)
					{
						case 0:
							callInfo[0] = h323CallInfo( dialInfoObj, videoCallInfo);
							break;
						case 1:
							callInfo[0] = sipCallInfo( dialInfoObj, videoCallInfo);
							break;
						case 2:
							callInfo =h320CallInfo( dialInfoObj, videoCallInfo);
							break;
						case 3:							
							callInfo = v35CallInfo(dialInfoObj, videoCallInfo);
							break;
						case 4:
							callInfo = gateway323CallInfo(dialInfoObj, videoCallInfo);
							break;
						case 5:
							callInfo[0]= gateway320CallInfo(dialInfoObj, videoCallInfo);
							break;
						default:
							fallUnderDefault = true;
							break;
					}// switch
					break;
				case 105:
					switch( callType)
					{
						case 6:
							callInfo[0] = isdnVoiceCallInfo( dialInfoObj, audioCallInfo);
							break;
						case 7:
							callInfo[0] = potsCallInfo( dialInfoObj, audioCallInfo);
							break;
						case 8:
							callInfo[0] = vtxCallInfo( dialInfoObj, audioCallInfo);
							break;
						case 10:
							callInfo[0] = sipSpeakerPhoneCallInfo( dialInfoObj, audioCallInfo);
							break;
						case 11:
							break;
						default:
							fallUnderDefault = true;
						break;
					}// switch
					break;
				default:
					fallUnderDefault = true;
					break;
			}// switch
		}// if
		if( null != callInfo[0])
		{
			String extension = callInfo[0].getExtension();
			PVector numbers = callInfo[0].getNumbers();
			// Entries without numbers or extension (the sub-source placeholders) skip the
			// duplicate check and leave the tag as it is.
			if( null != numbers && numbers.size() > 0 || (extension != null && extension.length() > 0))
			{			
				String number1 = null;
				String number2 = null;
				switch(numbers.size())
				{
					case 1:
						number1 = (String) numbers.get(0);
						break;
					case 2:
						number1 = (String) numbers.get(0);
						number2 = (String) numbers.get(1);
						break;
				}// switch
				if(alreadyConnectedTo(callInfo[0].getCallTypeString(),number1,number2,extension))
				{
					callInfo[0] = null;
					callInfo[1] = null;
					callInfo = null;
					if( dialInfoObj.getCallInfoListSize() > 0)
					{
						dialInfoObj.getCallInfoList().removeAllElements();
					}// if
				}// if
				else if( fallUnderDefault)
				{
					boolean showErrorMessage = false;
					String errorMessage = null;
					
					if( null == m_lastLanguageErrorTag)
					{
						m_lastLanguageErrorTag ="CAUSE2SHORT";
						if( isValidH320Number(number1))
						{
							if(!SystemSetting.isH320Enabled())
							{
								m_lastLanguageErrorTag= LanguageBuilder.translateTag("CALLTYPE_ISDN_MSG");
							}// if
							else if(SystemSetting.isSlotActive() && !SystemSetting.canDialH320Natively())
							{
								m_lastLanguageErrorTag= LanguageBuilder.translateTag("PLEWAIANDCKLINE");
							}// else if
						}// if
						else if( !SystemSetting.canDialH323())
						{
							m_lastLanguageErrorTag= LanguageBuilder.translateTag("PLEWAIANDCKLINEIP");
						}// else if
					}// if				
				}// else if
				else
				{
					// A successful build wipes reasons recorded for call types tried earlier in
					// the same loop.
					m_lastLanguageErrorTag= null;
				}// else
			}// if
		}// if
		return callInfo;
	}// validate(int, int, DialInfo, VideoCallInfo, AudioCallInfo)
	
	/**
	 * Filters candidates by interface family when the conference already has video connections.
	 * With no active conference (type -1) or a zero video count the input comes back unchanged.
	 * Otherwise each candidate is compared with the conference type (IP, H.320 or voice family)
	 * and, with mixing disabled, mismatches are dropped and NOMIXEDCALLS is set. Returns an empty
	 * list when all are dropped and null for null or empty input.
	 */
	private PVector allowMixedCalls(PVector callInfoObj)
	{		
		final String errorTag ="NOMIXEDCALLS";
		PVector rc = null;
		if( null != callInfoObj && callInfoObj.size() > 0)
		{			
			Conference conf = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
			int confType = ConferenceStats.getInstance().getConferenceType(ConferenceStats.getInstance().getActiveConference());
			int interfaceType =		 SystemSetting.getInterfaceEnum(0);
			// The video connection count decides whether the conference has anything to mix with.
			int numberConnections = ConferenceStats.getInstance().amIVideoConference(); //just use this for now -- may need to adjust
			boolean connectionSameInterfaceAsConference = false; //default this to false
			rc = new PVector();
			
			if( confType != -1)
			{
				switch(numberConnections)
				{
					case 0:
						rc = callInfoObj;
						break;
					default:
						CallInfo callInfo = null;
						int callType = -1;
						for( int i = 0; i < callInfoObj.size(); i++)
						{
							callInfo = (CallInfo) callInfoObj.get(i);
							callType = callInfo.getCallType();
							switch (callType)
							{
								case 0:
								case 1:
								case 5:
									connectionSameInterfaceAsConference = (ConnectionType.isIPBased(confType) == CallType.isIPBased(callType));
									break;
								case 2:
								case 3:
								case 4:
									connectionSameInterfaceAsConference = (ConnectionType.isH320Based(confType) == ConnectionType.isH320Based(callType));
									// On interface 105, an H.320-family candidate is refused when
									// the conference already holds a type 109 connection, whatever
									// its family.
									if(interfaceType == 105 && null != conf && conf.containsConnectionType(109))
									{
										Trace.traceError("Can not have more then one type connection connection");
										connectionSameInterfaceAsConference = false; //default back to false.
									}// if
									break;
								case 6:
								case 7:
								case 8:
								case 10:
								case 11:
									connectionSameInterfaceAsConference = (ConnectionType.isVoiceBased(confType) == ConnectionType.isVoiceBased(callType));
									break;
							}// switch	
							if( false == m_allowMixedDialing)
							{
								if( connectionSameInterfaceAsConference)
								{
									m_lastLanguageErrorTag = null;
									rc.add(callInfo);
								}// if
								else
								{
									//Keep checking the remaining calls instead of rejecting all of them.
									m_lastLanguageErrorTag = errorTag;
								}// else
							}// if
							else
							{
								m_lastLanguageErrorTag = null;
								rc.add(callInfo);
							}// else
						}// for
						break;
				}// switch
			}// if
			else
			{
				rc = callInfoObj;
			}// else
		}// if
		// Any surviving candidate clears NOMIXEDCALLS set by rejected siblings.
		if( null != rc && rc.size() > 0)
		{
			m_lastLanguageErrorTag = null;
		}// if
		return rc;
	}// allowMixedCalls(PVector)
	
	/**
	 * Single-type mixing check. It applies only when mixing is disabled, a conference is active
	 * and it has video connections; otherwise true. -1 is always allowed; 105 needs a voice
	 * conference; 107, 108 and 111 an IP one; 109 and 110 an H.320 one. Any other type is refused,
	 * since the flag keeps its false default. A refusal sets NOMIXEDCALLS.
	 */
	private boolean allowMixedCalls(int connectionType)
	{
		boolean rc = true; //the default return value.
		Conference conf = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
		int confType = ConferenceStats.getInstance().getConferenceType(ConferenceStats.getInstance().getActiveConference());
		int interfaceType =		 SystemSetting.getInterfaceEnum(0);
		int numberConnections = ConferenceStats.getInstance().amIVideoConference(); //just use this for now -- may need to adjust
		
		if( false == m_allowMixedDialing && confType != -1 
			&& numberConnections > 0)
		{
		  boolean connectionSameInterfaceAsConference = false; //default this to false		  				
		  switch(connectionType)
		  {
			  case -1: //no connection
				  connectionSameInterfaceAsConference = true;
				  break;
		      case 105:
		    	  connectionSameInterfaceAsConference = ConnectionType.isVoiceBased(confType);
		    	  break;
		      case 107: 
		      case 108:
		      case 111:
		    	  connectionSameInterfaceAsConference = ConnectionType.isIPBased(confType);
		    	  break;
		      case 109:
		      case 110:
				  connectionSameInterfaceAsConference = ConnectionType.isH320Based(confType);
				  // With interface 105, a second connection of the same type 109 or 110 is refused
				  // even in an H.320 conference.
				  if(interfaceType == 105 && null != conf && conf.containsConnectionType(connectionType))
				  {
					  Trace.traceError(this,"Can not have more then one type connection connection");
					  connectionSameInterfaceAsConference = false; //default back to false.
				  }//if
				  break;

		  }// switch
		  if( !connectionSameInterfaceAsConference)
		  {
			m_lastLanguageErrorTag = "NOMIXEDCALLS";
			rc = false;
		  }// if
		}// if			
		return rc;
	}// allowMixedCalls(int)
	
	/**
	 * The local-address check runs first and sets CAUSE180; the remote check
	 * (CANNOTDIALSAMENUMBERTWICE) runs only when the local one finds nothing, so at most one of
	 * the two reasons is set.
	 */
	private boolean alreadyConnectedTo(String type, String num1, String num2, String ext)
	{
		boolean rc = false;
		rc = isAddressSameAsLocal(type,num1,num2,ext);
		if( !rc)
		{
			rc = isConnectedToSameRemoteEndpoint(type,num1,num2,ext);
		}// if
		return rc;
	}// alreadyConnectedTo(String,String,String,String)
	
	/**
	 * Returns {prefix, postfix}, both empty by default or for a null or empty speed. For IP-based
	 * types a non-empty gatewayprefix config is returned alone when the path navigator is
	 * available; otherwise the choice file gatewayprepostfix is read. Other types read the file
	 * named by the profiles config, with "1" appended for slot 1. If the row returned for the
	 * speed splits into tokens t0, t1, t2 the result is {t1, t2}; with two tokens only the prefix
	 * t1 is set.
	 */
	protected String[] getGatewayPrePostFix(String speed, int type, int slot)
	{
		String[] rc = {"",""};
		if( null != speed && speed.length() > 0)
		{
			String choiceFile = null;
			if( ConnectionType.isIPBased(type))
			{
				//Needed to make sure gateway prefix is also used.
				if( GatekeeperStatus.isPathNavigatorAvailable())
				{
					rc[0] = ConfigurationManager.getInstance().getConfigVar("gatewayprefix");
					if( null != rc[0] && rc[0].length() > 0)
					{
						return rc;
					}// if
				}// if
				else
				{
					choiceFile = "gatewayprepostfix";
				}// else
			}// if
			else
			{
				choiceFile =ConfigurationManager.getInstance().getConfigVar("profiles");
				if( slot == 1)
				{
					choiceFile += "1";
				}// if
			}// else
			PVector valuePrePost = ConfigurationChoice.getChoiceFromDat(choiceFile);
			if( null != valuePrePost && valuePrePost.size() > 0)
			{
				String[] data = BigBadMama.getTokensFromCommaLine(valuePrePost,speed);
				if( null != data)
				{
					switch( data.length)
					{
						case 3:
							rc[1] = data[2];
						// Falls through from the three-token case so both values are filled.
						case 2:
							rc[0] = data[1];
							break;
					}// switch
				}// if
			}// if
		}// if 
		return rc;
	}// getGatewayPrePostFix(String, int, int)
	
	
	/**
	 * Slot 0 uses pbxprefix and every other slot uses pbxprefix1.
	 */
	private String updateISDNNumber(String number,int slot)
	{
		return (updatePreFixNumber(number,slot == 0 ? "pbxprefix" : "pbxprefix1"));
	}// updateISDNNumber(String,int)
	
	private String updatePreFixNumber(String number, String prefixConfig)
	{
		String rc;
		String prefix = ConfigurationManager.getInstance().getConfigVar(prefixConfig);
		//Only numbers longer than five characters get the prefix.
		if( null != number && number.length() > 5 && null != prefix && prefix.length() > 0)
		{
			rc = prefix + number;
		}// if
		else
		{
			rc = number;
		}// else
		return rc;
	}// updatePreFixNumber(String, String)
	
	/**
	 * Keeps only candidates that fit the endpoint limits. At or above the total limit nothing is
	 * kept; with video exactly at its limit and no audio connections only audio-only call types
	 * are kept; otherwise everything. Returns an empty list when all are refused and null for null
	 * or empty input.
	 */
	private PVector reachedMaximumConnection(PVector validCallInfo)
	{
		PVector rc = null;
		
		if( null != validCallInfo && validCallInfo.size() > 0)
		{
			rc = new PVector();
			// Left null unless the path navigator is available; ConfigSet uses the value to choose
			// where the limits come from.
			String usePathNavValue = null;
			if(GatekeeperStatus.isPathNavigatorAvailable())
			{
				usePathNavValue = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
			}// if
			
			int numberConnections = ConferenceStats.getInstance().amIConference();
			int numberOfVideoConnection = ConferenceStats.getInstance().amIVideoConference();
			int numberOfAudioConnection = ConferenceStats.getInstance().amIAudioConference();
			//The param usePathNavValue selects where the limit is read from.
			int maxNumberConnection = ConfigSet.getMaxEndpointsPerConference(usePathNavValue);
			int maxVideoConnection = ConfigSet.getMaxVideoEndpointsPerConference(usePathNavValue);
			
			int callType = -1;
			CallInfo callInfo = null;
			for( int i = 0; i < validCallInfo.size(); i++)
			{
				callInfo =(CallInfo) validCallInfo.get(i);
				if( null == callInfo) continue;
				//limit max number of connections first
				if( numberConnections >= maxNumberConnection)
				{
					//Do nothing default reject all.
				}// if
				else if( numberOfVideoConnection ==maxVideoConnection &&
						 numberOfAudioConnection == 0)
				{
					if( CallType.isAudioOnly(callInfo.getCallType()))
					{	
						rc.add(callInfo);
					}// if
				}// else if
				else
				{
					rc.add(callInfo);
				}// else
			}// for
		}// if
		return rc;
	}// reachedMaximumConnection(PVector)
	
	/**
	 * True when a new connection of this type would exceed the limits. Example: total limit 4 and
	 * 4 connections refuse an outgoing call, while an incoming one is checked against 5 and
	 * passes. The video limit applies only at exactly the maximum with no audio connections, and
	 * not to type -1 or voice-based types.
	 */
	public boolean reachedMaximumConnection(int connectionType, boolean incoming)
	{
		boolean rc = false;
		String usePathNavValue = null;
		if(GatekeeperStatus.isPathNavigatorAvailable())
		{
			usePathNavValue = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
		}// if
		int maxNumberConnection = 1;
		int maxVideoConnection =1;
		int numberConnections =ConferenceStats.getInstance().amIConference();
		int numberOfVideoConnection = ConferenceStats.getInstance().amIVideoConference();
	    int numberOfAudioConnection = ConferenceStats.getInstance().amIAudioConference();
	    
	    //Incoming calls are not yet counted in the conference when they get here, hence plus 1 when incoming.
	    if( true == incoming)
	    {
	    	maxNumberConnection = ConfigSet.getMaxEndpointsPerConference(usePathNavValue) + 1;
	    	maxVideoConnection = ConfigSet.getMaxVideoEndpointsPerConference(usePathNavValue)+1;
	    }// if
	    else
	    {
	    	maxNumberConnection = ConfigSet.getMaxEndpointsPerConference(usePathNavValue);
	    	maxVideoConnection = ConfigSet.getMaxVideoEndpointsPerConference(usePathNavValue);
	    }// else
	    if( numberConnections >= maxNumberConnection)
		{
			rc = true;
		}// if
	    else if( numberOfVideoConnection == maxVideoConnection &&
	    		 numberOfAudioConnection == 0 && connectionType != -1&&
				 !ConnectionType.isVoiceBased(connectionType))
		{
			rc = true;
		}// else if
		return rc;
	}// reachedMaximumConnection(int, boolean)
	
	
	/**
	 * Direct connection applies only when interface 0 is 105 and v35dialable is off. Connection
	 * type 109 is then always direct; types 104, 102 and 106 with call types 3, 2, 101 or 100 are
	 * direct only when number1 is null, empty or a single space. Everything else returns false.
	 */
	public final boolean isV35DirectConnect(String number1, int connectionType, int callType)
	{
		boolean rc = false;		
		if( SystemSetting.getInterfaceEnum(0) == 105 &&
			false == ConfigurationManager.getInstance().getConfigVarBoolean("v35dialable"))
		{
			switch(connectionType)
			{
				case 104:
				case 102:
				case 106:
					if( callType == 3 ||
						callType ==		2 ||
						callType ==		101 ||
						callType ==		100)
					{
						if( (number1 == null || number1.length() == 0 || 
							number1.equals(" ") ))
						{
							rc = true;
						}// if
						else
						{
							rc = false;
						}// else
					}// if
					break;
				case 109:
						rc = true;
					break;
				default:
					rc = false;
					break;
			}// switch
		}// if
		return rc;
	}// isV35DirectConnect(String, int, int)
	
	/**
	 * IP addresses are rejected first, so a string that passes both checks still counts as not
	 * H.320.
	 */
	public final boolean isValidH320Number(String number)
	{
		boolean rc = false;
		if( !BigBadMama.validIPAddress(number))
		{
			rc = BigBadMama.isValidH320Number(number);
		}// if
		return rc;
	}// isValidH320Number(String)
	
	/**
	 * True only if the exact string is one of the configured "speeds" choices.
	 */
	public boolean isValidSpeed(String speed)
	{
		return ConfigurationChoice.getChoices("speeds").contains(speed);
	}// isValidSpeed(String)
	
	/**
	 * Returns the highest speed choice not above lessThan, scanning from the last choice down to
	 * index 1; index 0 is never returned. Example: with choices ending "256", "384", "512" and
	 * lessThan 300, "512" and "384" are skipped and "256" is returned. If no choice fits, lessThan
	 * itself is returned as text; missing choices or lessThan below the system minimum give "128".
	 */
	private final String getFastestSpeed(int lessThan)
	{
		String rc = null;
		
		PVector speedChoice = ConfigurationChoice.getChoices("speeds");
			if( null != speedChoice && speedChoice.size() > 0 && lessThan >= SystemConstraint.getMinSpeed())
			{
				//start from the last choice and walk down, the first entry is not checked
				int size = speedChoice.size()-1;				
				rc = null;
				int convertSpeed;
				for( int i = size; i > 0 && null == rc; i--)
				{
					rc = (String) speedChoice.get(i);
					convertSpeed = rallavex.util.Math.atoiSpeed(rc);
					if( convertSpeed > lessThan)
					{
						rc = null;
					}// if
				}//for
				if( null == rc)
				{
					rc = lessThan + "";
				}// if				
			}// if
			else
			{
				rc = "128";
			}// else
		return rc;
	}// getFastestSpeed
	
	/**
	 * Returns a dialable speed string: "direct" for V.35 direct connections, otherwise the
	 * requested speed with "Auto" or null replaced by a default, invalid values rebuilt or set to
	 * 128, and the result lowered to the type's maximum through getFastestSpeed.
	 */
	protected final String getValidSpeed(String speed, String sType, String number)
	{
		String rc = speed;
		if( isV35DirectConnect(number,ConnectionType.asConstant(sType),101))
		{
			return "direct";
		}// if
		
		// The 128 cap holds for types not listed below; IP types use the H.323 maximum, 109 the
		// native H.320 maximum, and 105 (audio) 64.
		int maxSpeed = rallavex.util.Math.atoiSpeed("128");
		String config;
		int nType = ConnectionType.asConstant(sType);

		switch (nType)
		{
			case 107:
			case 108:
				SpeedData.getInstance();
				maxSpeed = SpeedData.getMaxH323Speed();
				break;	
			case 109:
				SpeedData.getInstance();
				maxSpeed = SpeedData.getMaxH320Natively();
				break;	
			case 105:
				maxSpeed = rallavex.util.Math.atoiSpeed("64");
				break;
		}// switch
		// Audio defaults to 64; other types take globaladdrmaxh323 or globaladdrmaxh320 depending
		// on whether the type is IP-based.
		if( null == rc || rc.equalsIgnoreCase("Auto"))
		{
			if( 105 == nType)
			{
				rc = "64"; //default to 64 for audio
			}// if
			else
			{
				boolean ipBased = ConnectionType.isIPBased(nType);
				if( ipBased)
				{
					config = "globaladdrmaxh323";
				}// if
				else
				{
					config = "globaladdrmaxh320";
				}// else
				if( null != config)
				{
				    rc = ConfigurationManager.getInstance().getConfigVar(config);
				}// if
			}// else
			// From here on the fallback parsing below works on the default, not on "Auto".
			speed = rc;
		}// if
		if( !SpeedData.getInstance().validSpeed(rc))
		{
			rc = "128";
			if( null != speed)
			{
				// Speeds written as a channel count followed by x are rebuilt: more than two
				// channels become channels times 64 (for example "6x" gives "384"), two or fewer
				// keep the original text.
				int nXOffset = speed.toLowerCase().indexOf("x".charAt(0));
				if( nXOffset >= 0)
				{
					int channel = rallavex.util.Math.atoi(speed.substring(0,nXOffset));
					if( channel > 2)
					{
						rc =Integer.toString( channel * 64);
					}// if
					else
					{
						rc = speed;
					}// else
				}// if
				else if( rallavex.util.Math.atoiSpeed(speed) != 0)
				{
					rc = speed;
				}// else 
			}// if
		}// if
		//checking for max speed.
		int convertSpeed = rallavex.util.Math.atoiSpeed(rc);
		// Example: "768" on an audio type exceeds 64, so the fastest configured choice up to 64
		// replaces it.
		if( convertSpeed > maxSpeed)
		{
			rc = getFastestSpeed(maxSpeed);
		}// if
		return rc;
	}// getValidSpeed(String, String, String)
	
	/**
	 * Offers a second H.320 entry with "1" put before number1 when dialrulegabalwaysdialcntrycode
	 * is on, the number without dots is exactly 10 characters long and countrycode parses to 1.
	 * Example: "5551234567" gives "15551234567". The "1" goes in front of the number as given, not
	 * the dot-free one, and the flag then blocks another variant in the same pass.
	 */
	private CallInfo autoAreaCode(String number1, String number2 ,String ext, String speed)
	{
		CallInfo callInfo = null;
		// Not to add the area code repeatedly
		if( !m_autoAreaCodeDone && 
			ConfigurationManager.getInstance().getConfigVarBoolean("dialrulegabalwaysdialcntrycode"))
		{
			String dotLessNumber = BigBadMama.removeDot(number1);
			if( dotLessNumber.length() == 10)
			{
				//Normally this auto area code occurs only if country code is '1'
				String countryCode = ConfigurationManager.getInstance().getConfigVar("countrycode");
					// This trace is written for every 10-character number, before the country code
					// is tested.
					Trace.traceDebug(this,"autoAreaCode() : Add 1 to number since there are 10 numbers and country code == 1");
					if( rallavex.util.Math.atoi(countryCode) == 1)
					{
						callInfo = new CallInfo();
						PVector numbers = new PVector(2);
						numbers.add("1"+number1);
						numbers.add(number2);
						callInfo.setNumbers(numbers);
						callInfo.setCallType(2);
						callInfo.setSpeed(speed);
						callInfo.setPBXPrefixAdded(false);
						m_autoAreaCodeDone = true;
					}// if
			}// if
		}// if
		return callInfo;
	}// autoAreaCode(String, String, String, String)
	
	/**
	 * Handles only message 19 with at least two parameters whose first names allowmixedcalls; the
	 * second must equal "True" ignoring case to enable mixing, and any other value disables it.
	 */
	public void update(Message msg)
	{
		Enumeration e = null;
		String messageType = null;
		String messageParam1 = null;
		if( null != msg)
		{
			switch(msg.getIdentifier())
			{
				case 19:
					//Anything other than "True" sets this to false.
					if( msg.parameterCount() > 1)
					{
						messageType = msg.parameterAt(0);
						messageParam1 = msg.parameterAt(1);
						if (messageType.equalsIgnoreCase("allowmixedcalls"))
						{
							if( null != messageParam1 && messageParam1.length() > 0 &&
								messageParam1.equalsIgnoreCase("True"))
							{
								m_allowMixedDialing = true;
							}// if
							else
							{
								m_allowMixedDialing = false;
							}// else
						}// if
					}// if
					break;
			}// switch
		}// if
	}// update(Message)
	
	/**
	 * Each builder wrapper below follows one pattern: if the system cannot dial the type it
	 * records a reason and returns null, but it never overwrites a duplicate or local-address
	 * reason already set, so that reason reaches the user. Here IP dialing gives CALLTYPE_IP_MSG.
	 */
	private CallInfo h323CallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialH323())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				m_lastLanguageErrorTag= "CALLTYPE_IP_MSG";
			}// if
		}// if
		else
		{
			callInfo = getH323CallInfo(videoCallInfo,dialInfoObj.isPartOfMultisite());
		}// else
		return callInfo;
	}// h323CallInfo(DialInfo, VideoCallInfo)
		
	/**
	 * Without SIP capability the generic CAUSE2SHORT reason is recorded.
	 */
	private CallInfo sipCallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{

		CallInfo callInfo = null;
		if( !SystemSetting.canDialSIP())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag ="CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getSIPCallInfo(videoCallInfo,dialInfoObj.isPartOfMultisite());
		}// else
		return callInfo;
	}// sipCallInfo(DialInfo, VideoCallInfo)
	
	/**
	 * With H.320 enabled on interface 105 the V.35 path is taken; otherwise native H.320
	 * capability is required and its absence gives CALLTYPE_ISDN_MSG. Both paths build on slot 0.
	 */
	private CallInfo[] h320CallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{
		CallInfo[] callInfo = {null,null}; //is because a max of two data calls is possible.
		if( SystemSetting.isH320Enabled() && SystemSetting.getInterfaceEnum(0)==105)
		{
			callInfo = v35CallInfo(dialInfoObj,videoCallInfo);
		}// if
		else if( !SystemSetting.canDialH320Natively())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag= "CALLTYPE_ISDN_MSG";
			}// if
		}// else if
		else
		{
			callInfo = getH320CallInfo(videoCallInfo,0,dialInfoObj.isPartOfMultisite());
		}// else
		return callInfo;
	}// h320CallInfo(DialInfo, VideoCallInfo)
	
	/**
	 * Builds the H.320 entries on slot 0 only for H.320 on interface 105; otherwise it records
	 * CALLTYPE_ISDN_MSG and returns two empty slots.
	 */
	private CallInfo[] v35CallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{
		CallInfo[] callInfo = {null,null}; //is because a max of two data calls is possible.
		if( SystemSetting.isH320Enabled() && SystemSetting.getInterfaceEnum(0)==105)
		{			
			callInfo = getH320CallInfo(videoCallInfo,0,dialInfoObj.isPartOfMultisite());
		}// if
		else if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
		{
			//Could not match any valid call types
			m_lastLanguageErrorTag= "CALLTYPE_ISDN_MSG";
		}// else if
		return callInfo;
	}// v35CallInfo(DialInfo, VideoCallInfo)
	
	/**
	 * Needs IP-gateway capability; without it CAUSE2SHORT is recorded and both slots stay empty.
	 */
	private CallInfo[] gateway323CallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{
		CallInfo[] callInfo = {null,null};
		if( !SystemSetting.canDialIPGateway())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getGatewayH323CallInfo(videoCallInfo,dialInfoObj.isPartOfMultisite());
		}// else
		return callInfo;
	}// gateway323CallInfo(DialInfo, VideoCallInfo)
	
	/**
	 * Needs H.320-gateway capability; without it CAUSE2SHORT is recorded and null returned.
	 */
	private CallInfo gateway320CallInfo(DialInfo dialInfoObj, VideoCallInfo videoCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialH320Gateway())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getGatewayH320CallInfo(videoCallInfo,dialInfoObj.isPartOfMultisite());
		}// else
		return callInfo;
	}// gateway320CallInfo(DialInfo, VideoCallInfo)
	
	/**
	 * Needs H.320 voice capability; the number is built on slot 0 with the DialInfo's sub-source
	 * type.
	 */
	private CallInfo isdnVoiceCallInfo(DialInfo dialInfoObj, AudioCallInfo audioCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialH320Voice())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getISDNVoiceCallInfo(audioCallInfo,dialInfoObj.getSubSourceType(),0);
		}// else
		return callInfo;
	}// isdnVoiceCallInfo(DialInfo, AudioCallInfo)
	
	/**
	 * Needs POTS capability before building from the POTS number list.
	 */
	private CallInfo potsCallInfo(DialInfo dialInfoObj, AudioCallInfo audioCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialPOTS())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getPOTSCallInfo(audioCallInfo, dialInfoObj.getSubSourceType());
		}// else
		return callInfo;
	}// potsCallInfo(DialInfo, AudioCallInfo)
		
	/**
	 * Needs VTX capability before building the conference-phone call.
	 */
	private CallInfo vtxCallInfo(DialInfo dialInfoObj, AudioCallInfo audioCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialVTX())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getVTXCallInfo(audioCallInfo, dialInfoObj.getSubSourceType());
		}// else
		return callInfo;
	}// vtxCallInfo(DialInfo, AudioCallInfo)
		
	/**
	 * Needs speakerphone capability before building from the SIP speakerphone numbers.
	 */
	private CallInfo sipSpeakerPhoneCallInfo(DialInfo dialInfoObj, AudioCallInfo audioCallInfo)
	{
		CallInfo callInfo = null;
		if( !SystemSetting.canDialSpeakerphone())
		{
			if( m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && m_lastLanguageErrorTag != "CAUSE180")
			{
				//Could not match any valid call types
				m_lastLanguageErrorTag = "CAUSE2SHORT";
			}// if
		}// if
		else
		{
			callInfo = getSIPSpeakerPhoneCallInfo(audioCallInfo, dialInfoObj.getSubSourceType());
		}// else	
		return callInfo;
	}// sipSpeakerPhoneCallInfo(DialInfo, AudioCallInfo)
	
	/**
	 * Shows a modal popup of the distinct labels with a translated Cancel at index 0, timing out
	 * after three times the default timeout. Cancel or no choice returns -1. Otherwise the chosen
	 * label is matched to CallType display text and its code 0 to 11 returned, or 105 for the
	 * translated PHONE label; a label matching neither returns the raw button index.
	 */
	public int showCallTypeSelectionPopup(String[] callTypes)
	{
		int rtrn = -1;
		PVector types = null;
		if( null != callTypes && callTypes.length > 0)
		{		
			String type = null;
			
			types = new PVector();
			for( int i = 0; i < callTypes.length; i++)
			{
				type = callTypes[i];
				// Repeated labels are merged so the same call type appears once.
				if( types.indexOf( type) == -1)
				{
					types.add(type);
				}// if
			}// for
			types.add(0,rallavex.constants.LanguageBuilder.translateTag("CANCEL_STR"));
			PopupPanel panel = new PopupPanel(rallavex.constants.LanguageBuilder.translateTag("CALLTYPE_SELECT"),
										   types.toStringArray()
										  ,true);
			PopupFrame.getInstance().showPopup(panel,null,panel.getPreferredSize(),true,PopupFrame.getInstance().getDefaultTimeout() * 3);
			rtrn = panel.getSelectedButtonIndex();
		}// if
		// Index 0 is always Cancel because of the insert above.
		if(  0 == rtrn)
		{
			return -1;
		}// if
		else if( -1 != rtrn)
		{
			String buttonValue = (String)types.get(rtrn);
			if( null != buttonValue && buttonValue.length() > 0 )
			{
				if( buttonValue.equals(CallType.asDisplayText(0)))
				{
					rtrn=  0;
				}// if
				else if( buttonValue.equals(CallType.asDisplayText(1)))
				{
					rtrn=  1;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(2)))
				{
					rtrn=  2;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(3)))
				{
					rtrn=  3;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(4)))
				{
					rtrn=  4;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(5)))
				{
					rtrn=  5;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(6)))
				{
					rtrn=  6;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(7)))
				{
					rtrn=  7;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(8)))
				{
					rtrn=  8;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(9)))
				{
					rtrn=  9;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(10)))
				{
					rtrn=  10;
				}// else if
				else if( buttonValue.equals(CallType.asDisplayText(11)))
				{
					rtrn =11;
				}// else if
				else if( buttonValue.equals(rallavex.constants.LanguageBuilder.translateTag("PHONE")))
				{
					rtrn =105;
				}// else if
			}// if
		}// else
		return rtrn;
	}// showCallTypeSelectionPopup(String[])
	
	/**
	 * POTS may be added only when the system can dial POTS and, if audio connections exist, the
	 * active conference holds no call of type 7.
	 */
	public boolean canAddPOTSCall()
	{
		boolean rc = true;
		if( SystemSetting.canDialPOTS())
		{
			int audioCount = ConferenceStats.getInstance().amIAudioConference();
			if( audioCount > 0 )
			{
				Conference conf = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
				//If any POTS call on the conference return false here.
				if( conf.containsCallsOfType(null,7))
				{
					rc = false;
				}// if
			}// if
		}// if
		else
		{
			rc = false;
		}// else
		return rc;
	}// canAddPOTSCall()
	
	//validate capability on incoming calls.
	private boolean callAnswerable(Connection conn)
	{
		boolean bRC = true;
		if( null != conn)
		{	
			switch(conn.getCallType())
			{
				case 0:
					if( !SystemSetting.canDialH323())
					{
						bRC = false;
					}// if
					break;
				case 1:
					if( !SystemSetting.canDialSIP())
					{
						bRC = false;
					}// if
					break;
				case 2:
					if( conn.getConnectionType() != 105 && !SystemSetting.canDialH320Natively())
					{
						bRC = false;
					}// if
					break;
				case 6:
					if( conn.getConnectionType() == 105 && !SystemSetting.canDialH320Voice())
					{
						bRC = false;
					}// if
					break;
				case 7:
					if( !SystemSetting.canDialPOTS())
					{
						bRC = false;
					}// if
					break;
				case 9:
				case 10:
					if( !SystemSetting.canDialSpeakerphone())
					{
						bRC = false;
					}// if
					break;
			}// switch
		}// if
		return bRC;
	}// callAnswerable(Connection)

	
	/**
	 * True when the dialled address is this system's own, which sets CAUSE180. IP-based types
	 * compare num1 with the ipaddress, hostname, h323name and h323extension configs, then ext with
	 * h323extension ignoring case. Other types compare against slot 0's line numbers and the
	 * system telephone number by suffix.
	 */
	private boolean isAddressSameAsLocal(String type, String num1, String num2, String ext)
	{
		boolean rc = false;
		int nType = ConnectionType.asConstant(type);

		ConfigurationManager configMan = ConfigurationManager.getInstance();

		if( ConnectionType.isIPBased(nType))
		{
			// Exact, case-sensitive comparison in this order; the loop stops at the first match.
			String[] configNames = {"ipaddress","hostname","h323name","h323extension"};
			String localAddress = null;
			for( int index  = 0; index < configNames.length && rc == false; index++)
			{
				localAddress = configMan.getConfigVar(configNames[index]);
				if( null != localAddress && localAddress.length() > 0 && localAddress.equals(num1))
				{
					rc = true;
				}// if
			}// for
			if( !rc)
			{
				String localExtension = configMan.getConfigVar("h323extension");
				if( null != localExtension && localExtension.length() > 0 
					&& null != ext && ext.length() > 0 && localExtension.equalsIgnoreCase(ext))
				{
					rc = true;
				}// if
			}// if
		}// if
		else
		{
			// Only slot 0's lines are compared.
			int slot = 0; //0 is the default for now.
			
			//Strip the dots once instead of on every comparison.
			String numNoDots = BigBadMama.removeDot(num1);
			String localNumber = null;
			int index = 0;
			if( null != num1)
			{
				// A number equal to the PBX prefix alone is treated as empty and never matches.
				if( num1.equals(configMan.getConfigVar("pbxprefix")))
				{
					num1 = "";
				}// if			
				if( num1.length() > 0 )
				{										
	
				for( index = 0; index < 4 && rc == false; index++)
				{
					// Only lines with bandwidth are compared; a match means the local number ends
					// with the dialled one once dots are removed.
					if(SystemSetting.getLineBandwidth(0, index) > 0 ){
						localNumber = BigBadMama.removeDot(configMan.getSlotNumber(slot,index));
						if( null != localNumber && localNumber.length() > 0 && localNumber.endsWith(numNoDots)) {
							rc = true;
						}// if
					}// if						
				}// for
				String systemPhoneNumber = configMan.getConfigVar("systemtelephonenumber");
				if( null != systemPhoneNumber && systemPhoneNumber.length() > 0)
				{
					// The shorter string must be a suffix of the longer. Example: system "5551234"
					// and dialled "15551234" match, and so do system "15551234" and dialled
					// "5551234".
					if( num1.length() > systemPhoneNumber.length())
					{
						if( num1.endsWith(systemPhoneNumber))
						{
							rc = true;
						}// if
					}// if
					else
					{
						if( systemPhoneNumber.endsWith(num1))
						{	
							rc = true;
						}// if
					}// else
				}// if
				}
			}// if
		}// else
		if( rc)
		{
			Trace.traceDebug(this,"isAddressSameAsLocal(): setting rc to true");
			m_lastLanguageErrorTag = "CAUSE180";
		}//
		return rc;
	}// isAddressSameAsLocal(String,String,String,String)
	
	/**
	 * True when an existing connection in the active conference already reaches this address,
	 * which sets CANNOTDIALSAMENUMBERTWICE. Each connection with a profile is tested in turn: its
	 * dialled address, then its dial extension (both ignoring case against num1 or ext), then the
	 * far-site addresses of its calls, then its profile addresses.
	 */
	private boolean isConnectedToSameRemoteEndpoint(String type, String num1, String num2,String ext)
	{
		boolean rc = false;
		ConferenceStats confStat = ConferenceStats.getInstance();
		if( confStat.amIConference() > 0)
		{
			//Its possible to get a lock on the conference at this point and lock up the UI.
			String[] connectionID = confStat.getAllConnectionIDs(confStat.getActiveConference());
			if( null != connectionID && connectionID.length > 0)
 			{
				Connection conn = null;
				String dialNumber = null;
				String dialExtension = null;
					// With no number the extension is compared in its place and ext is emptied, so
					// each value is compared once.
					if( null == num1 || num1.length() == 0)
					{
						num1 = ext;
						ext = "";
					}// if	
					num1 = (null == num1) ? "":num1;
					ext = (null == ext) ? "":ext;
		 
					for( int index = 0; index < connectionID.length && !rc; index++)
					{	
						conn = ConferenceManager.getInstance().findConnection(connectionID[index]);
						if( null != conn)
						{
							// Connections without a profile are skipped, which also keeps
							// checkConnectionProfileForMatch from being called without one.
							if( null == conn.getProfile()) continue;
							dialNumber = conn.getAddress();
							dialExtension = conn.m_dialExtension;
							dialNumber = (null == dialNumber) ? "":dialNumber;
							dialExtension = (null == dialExtension) ? "":dialExtension;
							if( null != num1 && num1.length() > 0)
							{
								if( !rc && null != dialNumber && dialNumber.length() > 0 &&
									(dialNumber.equalsIgnoreCase(num1) || dialNumber.equalsIgnoreCase(ext)))
								{
									rc = true;
									break;
								}// if
								if( !rc && null != dialExtension && dialExtension.length() > 0 &&
									(dialExtension.equalsIgnoreCase(num1) || dialExtension.equalsIgnoreCase(ext)))
								{
									rc = true;
									break;
								}// if
								if( !rc)
								{
									rc = checkCallInfoForMatch(num1,conn);
									if( !rc)
									{
										rc = checkConnectionProfileForMatch(conn,num1,ext);
									}// if
									if(  rc) break;
								}// if
							}// if
							else
							{
								Trace.traceDebug(this,"Remote Number or extension did not match");
							}// else
						}// if	
					}// for
			}// if
		}// if
		if( rc)
		{
			Trace.traceDebug(this,"checkConnectionProfileForMatch(): setting rc to true");
			m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
		}//
		return rc;
	}// isConnectedToSameRemoteEndpoint(String, String, String, String)
	
	/**
	 * Matches num1 against each call's far-site address exactly, case included; the caller only
	 * calls it after checking that the connection's profile is set.
	 */
	private boolean checkCallInfoForMatch(String num1, Connection conn)
	{
		boolean rc = false;
		if( null != num1 && null != conn)
		{ 
			Call[] calls = conn.getCalls();
			if( null != calls)
			{
				String address = null;
				for(int i = 0; i < calls.length; i++)
				{
					address = calls[i].getFarSiteAddress();
					if( null != address && address.length() > 0 && address.equals(num1))
					{
						rc = true;
						break;
					}// if
				}// for
			}// if
		}// if
		if( rc)
		{
			m_lastLanguageErrorTag ="CANNOTDIALSAMENUMBERTWICE";
		}// if
		return rc;
	}// checkCallInfoForMatch(String,Connection)
	
	/**
	 * Compares num1 and ext, ignoring case, with the profile's far IP address (falling back to
	 * address() when empty), its extendsion() value and its first far number; the profile must not
	 * be null.
	 */
	private boolean checkConnectionProfileForMatch(Connection conn,  String num1, String ext)
	{
		boolean rc = false;
		if( null != num1 && null != conn)
		{			
			String farSiteIPAddress = conn.getProfile().m_farIPAddress;
			if( null == farSiteIPAddress || farSiteIPAddress.length() == 0)
			{
				farSiteIPAddress = conn.getProfile().address();
			}// if
			String farSiteExtension = conn.getProfile().extendsion();
			String farSiteISDNNumber = conn.getProfile().m_farNumber1;
			
			if( null != farSiteIPAddress && farSiteIPAddress.length() > 0 &&
				((farSiteIPAddress.equalsIgnoreCase(num1) || farSiteIPAddress.equalsIgnoreCase(ext) )))
			{
				rc = true;
			}// if	
			if( null != farSiteExtension && farSiteExtension.length() > 0 &&
				((farSiteExtension.equalsIgnoreCase(num1) || farSiteExtension.equalsIgnoreCase(ext) )))
			{
				rc = true;
			}// if
			if( null != farSiteISDNNumber && farSiteISDNNumber.length() > 0 &&
				((farSiteISDNNumber.equalsIgnoreCase(num1) || farSiteISDNNumber.equalsIgnoreCase(ext) )))
			{																						  
				rc = true;
			}// if			
		}// if
		if( rc)
		{
			Trace.traceDebug(this,"checkConnectionProfileForMatch(): setting rc to true");
			m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
		}// if
		return rc;
	}// checkConnectionProfileForMatch(Connection,String,String)
}// ErrorHandler
