/*
 * Represents one call of a conference connection: its ID, state text, progress percent, source and
 * destination addresses, type, cause code and ball index within its parent Connection. setState is
 * the main entry point. It records the state, derives the direction from ringing states and, once
 * a ball index is set, maps the state to a percent through matchStateToPercent and passes it to
 * the parent via setPercent. On connection type 109 the call at ball index 0 can become bonded
 * primary and then pushes its h221 states to the connection's other calls. setAddress and
 * setCauseCode also copy values up to the parent, and static helpers turn numeric cause codes into
 * translated text.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

public class Call 
{
	//--------------------------------------------------------------
	private static final boolean DEBUG_OUTPUT                  = false;
	//--------------------------------------------------------------		
	public static final String	STATE_0			               = "0";
  	/**
  	 * Together with STATE_0, these percent strings are the only non-null values
  	 * matchStateToPercent returns, and setPercent stores them in m_strCurrentPercent.
  	 */
  	public static final String	STATE_25		               = "25";
  	public static final String	STATE_50		               = "50";
  	public static final String	STATE_75		               = "75";
  	public static final String	STATE_100		               = "100";
  	/**
  	 * State names are lower case because setState and matchStateToPercent lower the incoming text
  	 * before comparing, so "Connected" and "connected" map alike.
  	 */
  	public static final String	STATE_ALLOCATED                = "allocated";
	public static final String	STATE_OFFHOOK                  = "offhook";
	public static final String	STATE_ANSWERING                = "answering";
	public static final String	STATE_CONNECTION	           = "connecting";
	public static final String	STATE_DIALING		           = "dialing";
	/**
	 * Used only as a prefix: setState tests it with a case-sensitive startsWith, so a state such
	 * as "Ringingin" skips the direction update even though it would match STATE_RINGINGIN after
	 * lowering.
	 */
	public static final String  RINGING                        = "ringing";
	public static final String	STATE_RINGINGOUT               = "ringingout";
	public static final String	STATE_RINGINGIN                = "ringingin";
	public static final String	STATE_H221SINGLEFRAMEALIGN     = "h221singleframealign";
	public static final String	STATE_H221MULTIFRAMEALIGN      = "h221multiframealign";
	public static final String	STATE_CONNECTED                = "connected";
	public static final String	STATE_DISCONNECTED             = "disconnected";
	public static final String	STATE_BONDEDFRAMESYNC          = "bondedframesync";
	public static final String	STATE_BONDEDNUMEXCHANGE        = "bondednumexchange";
	//--------------------------------------------------------------
	protected String			m_strCallID                    = "";
	/**
	 * Back link to the owning connection; while it is null, percent updates, address propagation
	 * and cause-code propagation are all skipped.
	 */
	private Connection    		m_parentConnection             = null;
	/**
	 * Position of this call within its connection. The value -1 set by init means none, and
	 * setState then computes no percent. Only index 0 can become bonded primary and push states,
	 * and states are pushed only to calls with an index above 0.
	 */
	protected int				m_nBallIndex;
	/**
	 * Last non-empty state passed to setState, with its case kept; empty after init.
	 */
	protected String			m_strState;
	private   String			m_strCauseCode;
	protected String			m_strSrcAddress;
	protected String			m_strDestAddress;
	/**
	 * Always one of the percent strings; only setPercent replaces it, and only with a non-null
	 * value while a parent exists.
	 */
	protected String            m_strCurrentPercent;
	/**
	 * Derived from ringingin and ringingout states. It decides which address is far and which is
	 * local, and which one setAddress hands to the parent.
	 */
	protected boolean			m_incoming;
	/**
	 * Raised only on connection type 109 by bondedframesync at ball index 0. It is cleared by init
	 * and by any state mapped for types 107 and 108.
	 */
	protected boolean			m_bondedPrimary;
	/**
	 * 101 is both the init default and the fallback when setType cannot map the type string.
	 */
	protected int				m_nCallType;
	
	//--------------------------------------------------------------------------------------------
	/** Call
	 *  Constructor for Call.  Sets fields to reasonable default values.
	 */
	//--------------------------------------------------------------------------------------------
	public Call(String strID)
	{
		// The ID is stored before init because init resets every other field but leaves the ID
		// alone.
		m_strCallID = strID;
		init();
	}
	
	//--------------------------------------------------------------------------------------------
	/** init
	 *  Initialize this Call with typical values.
	 */
	//--------------------------------------------------------------------------------------------
	public void init()
	{
		// init can run again on a live call to recycle it. If the call is still attached, the
		// parent's delete is called with this call before the link is cleared.
		if (m_parentConnection != null)
			m_parentConnection.delete(this);

		m_parentConnection       = null;
		// -1 keeps setState from computing a percent until setBallIndex assigns a real index.
		m_nBallIndex             = -1;
		m_strState               = "";
		m_strCauseCode           = "";
		m_strSrcAddress          = "";
		m_strDestAddress         = "";
        m_strCurrentPercent      = STATE_0;
		m_incoming               = false;
		m_bondedPrimary          = false;
		m_nCallType 			 = 101;
	}
	
	//--------------------------------------------------------------------------------------------
	/** dumpStats
	 *  This method will dump the fields of this Call to the trace facility.
	 */
	//--------------------------------------------------------------------------------------------
	public void dumpStats(String strLineHeader)
	{
		Trace.traceDebug(strLineHeader+"Call         ["+m_strCallID+"]");
		
		// A detached call prints "null" inside the brackets instead of a connection ID.
		if (m_parentConnection == null)
			Trace.traceDebug(strLineHeader+"Connection   ["+m_parentConnection+"]");
		else
		    Trace.traceDebug(strLineHeader+"Connection   ["+m_parentConnection.getID()+"]");

		// The extra two spaces indent the field lines under the call and connection header lines.
		strLineHeader += "  ";
		
		Trace.traceDebug(strLineHeader+"BallIndex    = "+m_nBallIndex);
		Trace.traceDebug(strLineHeader+"Type         = "+m_nCallType);
		Trace.traceDebug(strLineHeader+"State        = "+m_strState);
		Trace.traceDebug(strLineHeader+"Percent      = "+m_strCurrentPercent);
		Trace.traceDebug(strLineHeader+"CauseCode    = "+m_strCauseCode);
		Trace.traceDebug(strLineHeader+"Src  Address = "+m_strSrcAddress);
		Trace.traceDebug(strLineHeader+"Dest Address = "+m_strDestAddress);
		Trace.traceDebug(strLineHeader+"Incoming     = "+m_incoming);
		Trace.traceDebug(strLineHeader+"Bonded       = "+m_bondedPrimary);
	}
	
    //--------------------------------------------------------------------------------------------
    protected final String matchStateToPercent(String strState)
    {
         // Returns null, meaning "leave the percent alone", in several cases: the state is empty,
         // there is no parent, the connection type is not 107, 108 or 109, or the state is not
         // listed for that type. It also updates m_bondedPrimary as a side effect, so the order of
         // states fed through setState matters.
         String rc = null;
        
        if ((strState != null) && (strState.length() > 0) && (m_parentConnection != null))
        {
            // Lowered so the comparisons below match states sent in any case.
            String state = strState.toLowerCase();
            // The table is chosen by the parent profile's connection type, not by this call's own
            // m_nCallType.
            int callType = m_parentConnection.m_profile.m_connectionType;
             
            switch (callType)
            {
                case 107:
                case 108:
                {
                     // These types never have a bonded primary, so the flag is cleared on every
                     // state. Example: "RingingOut" lowers to ringingout and yields 50, and
                     // "connected" yields 100.
                     m_bondedPrimary = false;
                     if      (state.equals(STATE_ALLOCATED))     				rc = STATE_25;
                     else if (state.equals(STATE_DIALING))       				rc = STATE_25;
                     else if (state.equals(STATE_ANSWERING))     				rc = STATE_25;
                     else if (state.equals(STATE_RINGINGIN))     				rc = STATE_50;
                     else if (state.equals(STATE_RINGINGOUT))    				rc = STATE_50;
                     else if (state.equals(STATE_CONNECTED))					rc = STATE_100;
                }
                break;
                
                 case 109:
                 {
                    // Nothing on this path clears the flag once it is raised, so later states on
                    // the same call still take the primary branch.
                    if (state.equals(STATE_BONDEDFRAMESYNC) && (m_nBallIndex == 0))
                        m_bondedPrimary = true;
                        
                    // The common states are tested first, so connected yields 50 whether or not
                    // this call is primary, and allocated can drop the percent back to 0.
                    if      (state.equals(STATE_ALLOCATED))     			  rc = STATE_0;
                    else if (state.equals(STATE_OFFHOOK))   			      rc = STATE_25;
                    else if (state.equals(STATE_RINGINGOUT))      		  rc = STATE_25;
                    else if (state.equals(STATE_RINGINGIN))  			  rc = STATE_25;
                    else if (state.equals(STATE_CONNECTED))    			  rc = STATE_50;
                    else if (m_bondedPrimary)
                    {
                        // A primary call whose index was later changed from 0 maps none of the
                        // bonded or h221 states and returns null.
                        if (m_nBallIndex == 0)
                        {
                            if      (state.equals(STATE_BONDEDFRAMESYNC)) 	      rc = STATE_75;
                            else if (state.equals(STATE_BONDEDNUMEXCHANGE))	      rc = STATE_100;
                            else if (state.equals(STATE_H221SINGLEFRAMEALIGN))		  {rc = STATE_75; updateSlaveCalls(strState);}
                            else if (state.equals(STATE_H221MULTIFRAMEALIGN))	  {rc = STATE_100;updateSlaveCalls(strState);}
                        }
                    }
                    else
                    {
                        // Non-primary calls return null for bondedframesync and bondednumexchange,
                        // so those states leave their percent unchanged.
                        if (state.equals(STATE_H221SINGLEFRAMEALIGN))		        rc = STATE_75;
                        else if (state.equals(STATE_H221MULTIFRAMEALIGN))	        rc = STATE_100;
                    }
                }
                break;
            
            }
        }
        
        return(rc);
    }	
    
    //--------------------------------------------------------------------------------------------
    /** updateSlaveCalls
     *  Push the state of the bonded primary call to the other calls of the connection.
     */
    //--------------------------------------------------------------------------------------------
    protected final void updateSlaveCalls(String state)
    {   
        // Only the primary at index 0 pushes. Calls with index 0 or -1 are skipped, so the primary
        // is not sent its own state, and the receivers fail this test themselves, which stops the
        // push from spreading further.
        if (m_bondedPrimary && (m_nBallIndex == 0) && (m_parentConnection != null))
        {
            // Walks the parent's m_call collection directly. Each setState below can reach the
            // parent again through setPercent and updateBallState.
            Enumeration calls = m_parentConnection.m_call.elements();

            while (calls.hasMoreElements())
            {
                Call           call     = (Call) calls.nextElement();
                
                if ((call != null) && (call.m_nBallIndex > 0))
                    call.setState(state);
            }   
        }    	
    }
	
	//--------------------------------------------------------------------------------------------
	/** setType
	 *  Set the call type of this incoming call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setType(String strType, String strConnType)
	{
		// Three paths end in the same lookup. With a parent, connection type 105 turns "isdn" (any
		// case) into 6. Without a parent, a connection type string of "voice" does the same.
		// Everything else goes through CallType.asConstant.
		if (m_parentConnection != null)
		{
			switch (m_parentConnection.getConnectionType())
			{
				case 105:
					if (strType.equalsIgnoreCase("isdn"))
			            m_nCallType = 6;
					else
						m_nCallType = CallType.asConstant(strType);
				   break;
			 
				default:
					m_nCallType = CallType.asConstant(strType);
				   break;
			}
		}
		else if ((strConnType != null) && (strConnType.length() > 0))
		{ 
			// The "voice" string plays the role that connection type 105 plays when a parent
			// exists.
			if (strConnType.equalsIgnoreCase("voice"))		
			{
			    if (strType.equalsIgnoreCase("isdn"))
			        m_nCallType = 6;
			    else
					m_nCallType = CallType.asConstant(strType);
			}
			else
				m_nCallType = CallType.asConstant(strType);
		}
		else
			m_nCallType = CallType.asConstant(strType);
		
		Trace.traceDebug(this, "setType() : m_nCallType                          = "+m_nCallType);
	
		// An unmapped type comes back as -1 and is replaced with 101; the trace line above still
		// shows -1.
		if (m_nCallType == -1)
		{
			m_nCallType = 101;
			Trace.traceDebug("setType() : Call.setType("+strType+") is unknown");
		}
	}
	
	//--------------------------------------------------------------------------------------------
	/** setConnection
	 *  Set the parent connection of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setConnection(Connection conn)
	{
		// Only stores the link: it neither adds this call to the connection's call list nor
		// detaches it from a previous parent.
		m_parentConnection = conn;
	}
	
	//--------------------------------------------------------------------------------------------
	/** setID
	 *  Set the ID of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setID(String strID)
	{
		m_strCallID = strID;
	}
	
	//--------------------------------------------------------------------------------------------
	/** setAddress
	 *  Set the address of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setAddress(String strSrc, String strDest, String callerID)
	{
		// The raw values are stored first, so a detached call keeps them; with a parent they may
		// be rewritten and pushed up.
		m_strSrcAddress  = strSrc;
		m_strDestAddress = strDest;
		
		if (m_parentConnection != null)
		{
			// Read before the parent's setAddress runs, so the test below sees the connection's
			// previous address.
			String connAddress = m_parentConnection.getAddress();
			
			if (ConnectionType.isIPBased(m_parentConnection.getProfile().getType()))
			{
		        // For IP-based profiles any trailing port is stripped from both stored addresses
		        // before they reach the parent.
		        m_strSrcAddress  = BigBadMama.stripTrailingPortNumber(m_strSrcAddress);
				m_strDestAddress = BigBadMama.stripTrailingPortNumber(m_strDestAddress);
			}
				
			// The parent's address is filled when it is empty and is always overwritten by the
			// call at ball index 0. Other calls leave an existing address untouched.
			if ((connAddress == null) || (connAddress.length() == 0) || (m_nBallIndex == 0))
			{
				// The far end goes up as both arguments: the source for incoming calls and the
				// destination for outgoing ones.
				if (m_incoming)
					m_parentConnection.setAddress(m_strSrcAddress, m_strSrcAddress);
	            else
		            m_parentConnection.setAddress(m_strDestAddress, m_strDestAddress);
		        
		        
		        // Source and destination are passed in that order whatever the direction.
		        if (ConnectionType.isIPBased(m_parentConnection.getProfile().getType()))
	                m_parentConnection.setFarIPAddress(m_strSrcAddress, m_strDestAddress);        
			}
			
			if ((callerID != null) && (callerID.length() > 0))
			{
				ConnectionProfile profile = m_parentConnection.getProfile();
			  
				// A caller ID only fills an empty m_ipName, so the first non-empty caller ID seen
				// for the profile stays.
				if ((profile.m_ipName == null) || (profile.m_ipName.length() == 0))
					profile.m_ipName = callerID;
			}

			// Runs for every call that has a parent, even when nothing above changed the
			// connection.
			m_parentConnection.updateCallProgressLines();
		}
	}
	
	//--------------------------------------------------------------------------------------------
	/** setCauseCode
	 *  Set the cause code of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setCauseCode(String strCause)
	{
		// The string is kept as given, even null. The parent only receives the numeric form.
		m_strCauseCode = strCause;
		
		if ((strCause != null) && (getConnection() != null))
		{ 
			int nCauseCode = rallavex.util.Math.atoi(strCause);
			
			// Compared first so that the parent's setter runs only when the code actually changes.
			if (nCauseCode != getConnection().getCauseCode())
				getConnection().setCauseCode(nCauseCode);
		}
	}
	
	//--------------------------------------------------------------------------------------------
	/** setBallIndex
	 *  Set the ball index of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public void setBallIndex(int nIndex)
	{
		m_nBallIndex = nIndex;
	}
	
    //--------------------------------------------------------------------------------------------
    /** setState
     *  Record the new state, track the call direction and update the percent of the call.
     */
    //--------------------------------------------------------------------------------------------
    public void setState(String state)
    {
        // Null or empty states are ignored entirely, leaving the state, direction and percent
        // unchanged.
        if ((state != null) && (state.length() > 0))    
        {   
            m_strState = state;
        
            if (state.startsWith(RINGING))
            {
                String lowerState = m_strState.toLowerCase();
                
                // A ringing state that is neither ringingout nor ringingin keeps the previous
                // direction.
                if      (STATE_RINGINGOUT.equals(lowerState))
     					m_incoming = false;
                else if (STATE_RINGINGIN.equals(lowerState))
     					m_incoming = true;
     		  
                // A mismatch with the profile's direction is only traced; the call keeps the
                // direction derived here.
                if ((m_parentConnection != null) && 
     	        	   (m_parentConnection.m_profile.m_bIncoming != m_incoming))
     	        {
                    Trace.traceDebug(m_parentConnection, "Incoming state on connection not the same as call");
     	        }
            }
            
            // A call without a ball index still records the state but never changes its percent.
            // Example: index 2 on connection type 108 with "connected" maps to 100, which
            // setPercent stores and reports to the parent.
            if (m_nBallIndex > -1)
            {
                String percent = matchStateToPercent(m_strState);
                setPercent(percent);
            }
        }
    }
        
    //--------------------------------------------------------------------------------------------
    /** setPercent
     *  This methos will update the percent of this call. Once the new percent is recorded it
     *  will update the status of the call in the parent conneciton and if approrite the change to 
     *  the ballState will also update the call state of the conneciton.
     */
    //--------------------------------------------------------------------------------------------
        protected final void setPercent(String precent)
    {
        // A null percent from an unlisted state keeps the last mapped value. A detached call
        // records no percent at all.
        if ((m_parentConnection != null) && (precent != null))
        {
            m_strCurrentPercent = precent;
            // The new percent is stored first, so it is already in place when updateBallState
            // runs.
            m_parentConnection.updateBallState(this);
        }
    }
     
    //--------------------------------------------------------------------------------------------
    /** getPercent
     */
    //--------------------------------------------------------------------------------------------
    protected final String getPercent()
    {
        return(m_strCurrentPercent);
    }
                   
	//--------------------------------------------------------------------------------------------
	/** getConnection
	 *  Return a reference to the parent connection.
	 */
	//--------------------------------------------------------------------------------------------
	public Connection getConnection()
	{
		return(m_parentConnection);
	}

	//--------------------------------------------------------------------------------------------
	/** getConnectionID
	 *  Return the ID of the parent connection, or "-1" if there is none.
	 */
	//--------------------------------------------------------------------------------------------
	public String getConnectionID()
	{
		// "-1" is returned as text so callers always get a string ID, even for a detached call.
		if (m_parentConnection == null)
			return("-1");
			
		return(m_parentConnection.getID());
	}

	//--------------------------------------------------------------------------------------------
	/** getID
	 *  Return the ID of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public String getID()
	{
		return(m_strCallID);
	}

	//--------------------------------------------------------------------------------------------
	/** getType
	 *  Return the type of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public int getType()
	{
		return(m_nCallType);
	}

	//--------------------------------------------------------------------------------------------
	/** disconnected
	 *  Return true if the call is in the disconnected state otherwise return false.
	 */
	//--------------------------------------------------------------------------------------------
	public boolean disconnected()
	{
		int state = ConnectionStatus.asConstant(m_strState);
        return state == 5;
	}
	
	//--------------------------------------------------------------------------------------------
	/** getState
	 *  Return the state of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public String getState()
	{
		return(m_strState);
	}
	
	//--------------------------------------------------------------------------------------------
	/** getCauseCode
	 *  Return the cause code of this call.
	 */
	//--------------------------------------------------------------------------------------------
	public String getCauseCode()
	{
		return(m_strCauseCode);
	}

	//--------------------------------------------------------------------------------------------
	/** getCauseCodeText
	 *  Return the CauseCode in text format.
	 */
	//--------------------------------------------------------------------------------------------
	public static final String getCauseCodeText(String code)
	{
		// The tag is "CAUSE" followed by the raw code, so "17" looks up CAUSE17. When the
		// translator answers "-unknown-", the raw code string is returned instead.
		String rc = LanguageBuilder.translateTag("CAUSE"+code);
		
		if ("-unknown-".equals(rc))
			rc = code;
				  
		return(rc);
	}
	
    //--------------------------------------------------------------------------------------------
    /** getCauseCodeText
     *  Return the CauseCode in text format.
     */
    //--------------------------------------------------------------------------------------------
    public String getCauseCodeText()
    {
        return(getCauseCodeText(m_strCauseCode));
    }
    
    //--------------------------------------------------------------------------------------------
    /** getCauseCodeTextShort
     *  Map the cause code to its group and return the short text of the group.
     */
    //--------------------------------------------------------------------------------------------
    public static final String getCauseCodeTextShort(String codeStr)
    {            
        // Many detailed codes are folded into one group code, and the short text is then looked up
        // as "CAUSE" + group + "SHORT". Example: 19 becomes 18, so CAUSE18SHORT is used.
        int code = rallavex.util.Math.atoi(codeStr);
        
        switch (code)
        {
            // The switch runs once, so 255 looks up CAUSE145SHORT even though an input of 145
            // itself is grouped under 150 below.
            case 255:
            	code = 145; // congestion
            	break;
            case 1:
            case 22:
            case 28:		// Invalid Number Format Specifier 
				code = 1; // no such number
				break;
				
            case 2:
            case 3:
            case 7:
            case 34:
            case 38:
            case 41:
            case 43:
            case 44:
            case 47:		// Resource unavailable/channel unacceptable
            	code = 2; // 2 	no route to network
            	break;
            	
            case 6:			// channel unacceptable
	        case 29:
            case 49:
            case 50:
            case 57:
            case 58:
            case 63:
            case 65:
            case 66:
            case 69:
            case 70:
            case 79:		// service/option unavail  
            	code = 6;
            	break;
            	
            case 16:
            	code = 16;
            	break;
            	
            case 17:
            	code = 17;
            	break;
            	
            case 18:		// No user response
            case 19:		// = no answer 
            case 31:
            	code = 18;
            	break;
				
            case 21: 		// = call rejected
            case 26:        
            	code = 21; 		
            	break;
            	
            case 27:		// destination out of order  
            	code = 27;
            	break;
            	
            case 30:       // Response to STATUS ENQUIRY (command for information about ISDN line)
            case 39:
            	code = 30;     
            	break;
            
            case 42:
            	code = 42;
            	break;
            	
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 91: // Invalid answer Bit Rate  ZU - L3 IE Invalid
            case 95:
            	code = 81;
            	break;
            	
            case 88:
            	code = 88;
            	break;
            	
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 111:  // H.320 H243 prot error
            case 146:
            	code = 96;
            	break;
            	
            case 127:
            	code = 127;
            	break;
            	
            case 648:
            case 145:		// = congestion   
            case 150:
            case 151:
            case 176:
            case 681:
            	code = 150;
				break;
				
            case 152:
            case 156:
            case 157:
            case 158:
            case 521:
            case 534:		// no Extellogy EP = not remembered			
            	code = 152;
            	break;
            	
            case 153:		// ip-issue
            case 180:
            case 208:
            case 516:
            case 518:
            case 531:
            case 551:
            case 552:
            case 553:
            case 554:

            case 576:
            case 595:
            case 596:
            case 621:
            case 626:
            case 627:
            	code = 153;
            	break;
            	
            case 154:		// network down?
            case 155:
            case 161:		// = line busy
            case 162:
            case 163:
            case 165:
            case 166:
            case 169:
            case 170:
            case 171:
            case 172:
            case 177:
            case 178:
            case 181:
            case 182:
            case 183:
            case 189:
            case 517:
            case 528:
            case 529:
            case 530:
            case 541:
            case 565:
            case 569:
            case 570:
            case 583:
            case 584:
            case 586:
            case 589:
            case 607:
            case 613:
            case 614:
            case 617:
            case 618:
            case 619:
            case 623:
            case 634:
            case 635:
            case 636:
            case 640:
            case 644:
            case 650:
            case 651:
            case 652:
            case 653:
            case 654:
            case 655:
            case 656:
            case 657:
            case 660:
            case 663:
            case 664:
            case 666:
            case 667:
            case 669:
            case 671:
            case 673:
            case 674:
            case 675:
            case 677:
            case 678:
            case 679:
            case 680:
            case 682:
            case 683:
            case 684:
            	code = 154;
            	break;
				
			case 159:
			case 167:  // no route to destination
				code = 159;
				break;
				
            case 160: 
            	code = 160;
                break;
                
            case 164:		// = no Destination Conference
            case 221:
            	code = 164;
            	break;
            	
            case 168:		// service/option unavail  
            	code = 168;
            	break;
            	
            case 173:
            	code = 173;
            	break;
            	
            case 174:
            	code = 174;
            	break;
            	
            case 175:
            case 179:
            	code = 175;
            	break;
            	
            case 203:
            	code = 203;
            	break;
            	
            case 204:
            	code = 204;
            	break;
            	
            case 222:		// EP 1/2 = No Site in Call			
            	code = 222;
            	break;
            	
            // Codes with no case keep their own number for the short-text lookup.
            default:
            	break;
        }
        
        String rc = LanguageBuilder.translateTag("CAUSE"+code+"SHORT");
        
        // When the group has no short text, the fallback is the full text of the original code
        // rather than the group code, and that in turn falls back to the raw string.
        if ("-unknown-".equals(rc))
            rc = getCauseCodeText(codeStr);
                  
        return(rc);
    }
    
    //--------------------------------------------------------------------------------------------
    /** getCauseCodeTextShort
     *  Return the short text of the cause code of this call.
     */
    //--------------------------------------------------------------------------------------------
    public String getCauseCodeTextShort()
    {
        return(getCauseCodeTextShort(m_strCauseCode));
    }
    
	//--------------------------------------------------------------------------------------------
	/** getBallIndex
	 *  Return the ball index.
	 */
	//--------------------------------------------------------------------------------------------
	public int getBallIndex()
	{
		return(m_nBallIndex);
	}

	//--------------------------------------------------------------------------------------------
	/** getIncoming
	 *  Return true if the call is incoming otherwise return false.
	 */
	//--------------------------------------------------------------------------------------------
	public boolean getIncoming()
	{
		return(m_incoming);
	}

	//--------------------------------------------------------------------------------------------
	/** getBondedPrimary
	 *  Return true if this is primary bonded call otherwise return false.
	 */
	//--------------------------------------------------------------------------------------------
	public boolean getBondedPrimary()
	{
		return(m_bondedPrimary);
	}

	//--------------------------------------------------------------------------------------------
	/** getFarSiteAddress
	 *  Return a reference to the far site address.
	 */
	//--------------------------------------------------------------------------------------------
	public String getFarSiteAddress()
	{
		String farSiteAddress = null;
		
		// Direction picks the far end: the source for incoming calls and the destination for
		// outgoing ones.
		if (m_incoming)
			farSiteAddress  = m_strSrcAddress;
		else
		{
			farSiteAddress = m_strDestAddress;
			
            // An outgoing call with no destination yet falls back to the number ConferenceStats
            // holds for this connection's ID, but only while a parent exists.
            if (((farSiteAddress == null) || (farSiteAddress.length() == 0)) && (m_parentConnection != null))
            	farSiteAddress = ConferenceStats.getInstance().getConnectionNumber(getConnectionID());
		}
		
		return(farSiteAddress);
	}

	//--------------------------------------------------------------------------------------------
	/** getLocalSiteAddress
	 *  Return a reference to the local site address.
	 */
	//--------------------------------------------------------------------------------------------
	public String getLocalSiteAddress()
	{
		String localSiteAddress = null;		
	 
		// The opposite end from getFarSiteAddress: the destination for incoming calls and the
		// source for outgoing ones, with no fallback.
		if (m_incoming)
			localSiteAddress = m_strDestAddress;
		else
			localSiteAddress = m_strSrcAddress;

		return(localSiteAddress);
	}

	//--------------------------------------------------------------------------------------------
	/** getParentConnection
	 */
	//--------------------------------------------------------------------------------------------
	Connection getParentConnection()
	{
		return(m_parentConnection);
	}
	
	//--------------------------------------------------------------------------------------------
	/** isFlashable
	 */
	//--------------------------------------------------------------------------------------------
	public boolean isFlashable()
	{
		String state = getState();

		// Requires an exact, case-sensitive match of the state text with ConnectionStatus's text
		// for 2, and a call type of 7 or 8.
		return(state.equals(ConnectionStatus.asText(2)) &&
			   ((getType() == 7) || (getType() == 8)));
	}
		
	//--------------------------------------------------------------------------------------------
	/** toString
	 *  Return the fields of this call as a colon separated string.
	 */
	//--------------------------------------------------------------------------------------------
	public String toString()
	{
		StringBuffer sbuff = new StringBuffer(80);
		
		// Order: ID, state, source, destination, percent, type, incoming flag, bonded-primary
		// flag, cause code, with booleans written as 1 or 0.
		sbuff.append("Call:");
		sbuff.append(m_strCallID);
		sbuff.append(":");
		sbuff.append(m_strState);
		sbuff.append(":");
		sbuff.append(m_strSrcAddress);
		sbuff.append(":");
		sbuff.append(m_strDestAddress);
		sbuff.append(":");
		sbuff.append(m_strCurrentPercent);
		sbuff.append(":");
		sbuff.append(Integer.toString(m_nCallType));
		sbuff.append(":");
		sbuff.append(m_incoming?"1":"0");
		sbuff.append(":");
		sbuff.append(m_bondedPrimary?"1":"0");
		sbuff.append(":");
		sbuff.append(m_strCauseCode);
		
		return(sbuff.toString());
	}
	
}
