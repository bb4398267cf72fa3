/*
 * Holds the parameters for one outgoing call: the caller names, language, password and source
 * type, plus the video and audio call details that setSpecifiedCallInfo fills from a speed,
 * connection type, call type and number list. An ordered list of CallInfo entries is consumed from
 * the front by next(), which remembers the removed entry's call type for getLastCallType. A nested
 * DialInfo forms a chain, and removeAll dials the next link through CallHandler before clearing
 * this one. getCODAddresses and getSIPCODAddresses join the numbers of the entries that
 * ErrorHandler allows into one string. Each also stores a speed that the matching speed getter
 * returns once and then clears.
 */
package rallavex.conference;

import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.ConnectionType;
import rallavex.constants.SourceType;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * Repository for the call information that describes a particular call to be 
 * placed.
 */
public class DialInfo
{
    //////////////////////////// STATIC MEMBERS /////////////////////////////////

    private static final boolean DEBUG_OUTPUT = false;

    //////////////////////////// DATA MEMBERS ///////////////////////////////////

    /** type of source of this Call */
    private SourceType m_sourceType = null;

    /** types of calls to try */
    private VideoCallInfo m_videoCallInfo = null;
    private AudioCallInfo m_audioCallInfo = null;

    private String m_strLangId = null;
    private String m_strEnglishName = null;
    private String m_strNativeName = null;
    private String m_strPassword = null;
    private boolean m_bPartOfMultisite = false;

    /**
     * Defaults to 101, and removeAll does not reset it; contains() compares its argument against
     * this value before it looks at the call list.
     */
    private int m_connectionType = 101;
    /**
     * Defaults to 101 and is only stored and returned here; removeAll does not reset it.
     */
    private int m_specifiedCallType = 101;
    private int m_callDuration = 0;
    /**
     * Stays at -1 until next() removes an entry; after that it holds the call type of the most
     * recently removed head entry.
     */
    private int m_lastCallType = -1;

    /**
     * Written by getCODAddresses and consumed by getCODSpeed, which returns it once and resets it
     * to null.
     */
    private String m_strCODSpeed = null;

    /**
     * The same read-once handoff as m_strCODSpeed, written by getSIPCODAddresses and read by
     * getSIPCODSpeed.
     */
    private String m_strSIPCODSpeed = null;

    /** If there are multiple calls to make using these same call params, in order declare them here */

    private PVector m_callInfoList = null;

    /**
    A chain of dial info is made up of DialInfo instances. 
    Each dial info instance may be linked to the next dial info
    instance in the order of call to be tried. The connection manager
    would keep attempting to start a connection all the way down the
    chain until no more dial info instances exists to continue the chain
     */
    private DialInfo m_nestedDialInfo = null;

    /**
     * Only stored and returned; removeAll leaves it unchanged.
     */
    private String m_strConnectionId = null;

    //////////////////////////// CONSTRUCTORS ///////////////////////////////////

    /*
    * This constructor is used to both identify the type of source starting the 
    * call request as well as its sub source type.
    */
    public DialInfo(int source , int subsource)
    {
        // The SourceType must exist before setSourceType and setSubSourceType run, because both
        // call straight into it; the name-only constructors also create one so that the source
        // getters never dereference null.
        m_sourceType = new SourceType();
        setSourceType(source);
        setSubSourceType(subsource);
    }
    
    /**
     * The name-only constructors leave the source and sub-source types at their defaults (-1).
     */
    public DialInfo(String englishName)
    {
        m_strEnglishName = englishName;
        m_sourceType = new SourceType();
    }

    public DialInfo(String englishName, String nativeName)
    {
        m_strEnglishName = englishName;
        m_strNativeName = nativeName;
        m_sourceType = new SourceType();
    }

    public DialInfo(String englishName, String nativeName, String langId, int source, int subsource)
    {
        m_strLangId = langId;
        m_strEnglishName = englishName;
        m_strNativeName = nativeName;
        m_sourceType = new SourceType();
        setSourceType(source);
        setSubSourceType(subsource);
    }

    //////////////////////////////////  METHODS  ///////////////////////////////

    public  String getLangId()
    {
        return m_strLangId;
    }
    
    public  void  setLangId(String langId)
    {
        m_strLangId = langId;
    }

    public  String getEnglishName()
    {
        return m_strEnglishName;
    }
    
    public  void  setEnglishName(String name)
    {
        m_strEnglishName = name;
    }

    public  String getNativeName()
    {
        return m_strNativeName;
    }
    
    public  void  setNativeName(String name)
    {
        m_strNativeName = name;
    }

    public  String getPassword()
    {
        return m_strPassword;
    }
    
    public  void  setPassword(String password)
    {
        m_strPassword = password;
    }

    ////////////////////////////

    public boolean    isPartOfMultisite()
    {
        return m_bPartOfMultisite;
    }

    public void setPartOfMultisite(boolean multisite)
    {
        m_bPartOfMultisite = multisite;
    }

    ////////////////////////////

    public int    getConnectionType()
    {
        return m_connectionType;
    }
    
    public void   setConnectionType(int connectionType)
    {
        m_connectionType = connectionType;
    }

    ////////////////////////////

    public int    getSpecifiedCallType()
    {
        return m_specifiedCallType;
    }
    
    public void   setSpecifiedCallType(int callType)
    {
        m_specifiedCallType = callType;
    }

    //////////////////////////// CALL DURATION //////////////////////////////////

    public int  getCallDuration()
    {
        return m_callDuration;
    }

    public void setCallDuration(int duration)
    {
        m_callDuration = duration;
    }

    public int  getSourceType()
    {
        // Delegates to the SourceType; this works on every instance because each constructor and
        // removeAll assign a new SourceType.
        return m_sourceType.getType();
    }

    public void setSourceType(int source)
    {
        m_sourceType.setType(source);
    }

    public int  getSubSourceType()
    {
        return m_sourceType.getSubType();
    }

    public void setSubSourceType(int source)
    {
        m_sourceType.setSubType(source);
    }

    public VideoCallInfo getVideoCallInfo()
    {
        return m_videoCallInfo;
    }

    public void  setVideoCallInfo(VideoCallInfo videoCallInfo)
    {
        m_videoCallInfo = videoCallInfo;
    }

    public AudioCallInfo getAudioCallInfo()
    {
        return m_audioCallInfo;
    }

    public void  setAudioCallInfo(AudioCallInfo audioCallInfo)
    {
        m_audioCallInfo = audioCallInfo;
    }

    ////////////////////////////////// CALLS /////////////////////////////////

    /**
     * This method is used to setup a way to call properties to a single
     * dial info. The dial info thus describes how it can be called. 
     */
    public void setCallInfoList(PVector callInfoList)
    {
        // The list is stored by reference, so next() and removeAll() remove entries from the
        // caller's own PVector, and anyone else holding it sees those entries gone.
        m_callInfoList = callInfoList;
    }

    public PVector getCallInfoList()
    {
        return m_callInfoList;
    }

    public int getCallInfoListSize()
    {
        // A null list counts as empty and gives 0.
        if (m_callInfoList != null)
            return m_callInfoList.size();

        return 0;
    }

    /**
     * Drops the head entry of the call list so that the following attempt uses the next entry; a
     * null or empty list is left alone, and m_lastCallType keeps its previous value.
     */
    public void next()
    {
        if (m_callInfoList != null)
        {
            if ( m_callInfoList.size() > 0 )
            {
                /** Hold onto the call type just removed */
                m_lastCallType = ((CallInfo)m_callInfoList.get(0) ).getCallType();
                // The type is read before the removal because, after removeElementAt(0), index 0
                // holds the following entry.
                m_callInfoList.removeElementAt( 0 );
            }
        }
    }

    public boolean shouldValidateAccount()
    {
        // Starts from true, so every source type other than the two exempt ones requires
        // validation, including the default of a name-only instance.
        boolean bResult = true;

        // Source types 1 and 2 skip the account validation
        if( null != m_sourceType
            && ( 1 == m_sourceType.getType() ||
                2 == m_sourceType.getType() ))
        {
            bResult = false;
        }
        
        return bResult;
    }

    /**
     * Dials the nested dial info, if any, and clears this one.
     */
    public void removeAll()
    {
        // The nested link is dialed while m_nestedDialInfo is still set; clearing the fields first
        // would lose the next DialInfo in the chain.
        if (m_nestedDialInfo != null)
        {
            CallHandler.getInstance().dial(m_nestedDialInfo);
        }

        if (m_callInfoList != null)
        {
            // Empties the shared list in place rather than dropping it, so getCallInfoList still
            // returns the same PVector, now empty.
            m_callInfoList.removeAllElements();
        }
        // The source and sub-source types go back to their defaults (-1), which
        // shouldValidateAccount treats as "validate".
        m_sourceType = new SourceType();
        m_videoCallInfo = null;
        m_audioCallInfo = null;
        m_strLangId = null;
        m_strEnglishName = null;
        m_strNativeName = null;
        m_strPassword = null;
        // The connection type, specified call type, duration, connection ID, last call type,
        // multisite flag and pending speeds are not reset here.
        m_nestedDialInfo = null;
    }

    /**
     * Links the next DialInfo in the chain; moreDialInfoToCall then reports true until removeAll
     * clears the link.
     */
    protected void setNested(DialInfo nested)
    {
        m_nestedDialInfo = nested;
    }

    public int getLastCallType()
    {
        // this should be used externally to the class right after
        // a next() call is made
        return m_lastCallType;
    }

    /**
     * Builds a space-separated list of SIP COD numbers from the list that
     * ErrorHandler.allowedToAddConnection returns for this DialInfo, not from m_callInfoList
     * directly. It returns null when that list is null or empty, or when no entry yields a
     * non-empty number.
     */
    public final String getSIPCODAddresses()
    {
        CallInfo callInfo;
        String addresses = null;
        String nextAddress;
        String speed;

        PVector callInfoList = ErrorHandler.getInstance().allowedToAddConnection(this);
        
        if (callInfoList != null && callInfoList.size() > 0)
        {
            speed = "";

            nextAddress = "";
            callInfo = null;

            for(int i=0;i<callInfoList.size();i++)
            {
                callInfo = (CallInfo)callInfoList.get(i);

                if (callInfo != null)
                {
                    // The speed comes from the first non-null entry whose speed is non-empty and
                    // is then kept; the speeds of later entries are ignored.
                    if (null == speed || 0 == speed.length())
                    {
                        speed = callInfo.getSpeed();
                    }
                 
                    if (null != speed && 0 < speed.length())
                    {
                        // Later entries store the same value again; getSIPCODSpeed hands it out
                        // once.
                        setSIPCODSpeed(speed);
                    }
                        
                    nextAddress = callInfo.getSIPCODNumber();
            
                    if (nextAddress != null && nextAddress.length() > 0)
                    {
                        // Each address is prefixed with a space, so two numbers A and B give " A
                        // B", with a leading space.
                        addresses = (new StringBuffer())
                                        .append(addresses == null ? "" : addresses)
                                        .append(" ")
                                        .append(nextAddress)
                                        .toString();
                    }
                }
            }
        }

        return addresses;
    }

    /**
     * Walks the entries the same way as getCODAddresses' SIP counterpart, but starts from "" so it
     * returns an empty string rather than null when nothing is added, and it passes a two-by flag
     * to getCODNumber.
     */
    public final String getCODAddresses()
    {
        CallInfo callInfo;
        String addresses = "";
        String nextAddress;
        String speed;
        boolean twoBy = false;

        PVector callInfoList = ErrorHandler.getInstance().allowedToAddConnection(this);
        
        if (callInfoList != null && callInfoList.size() > 0)
        {
            speed = "";

            nextAddress = "";
            callInfo = null;

            for(int i=0;i<callInfoList.size();i++)
            {
                callInfo = (CallInfo)callInfoList.get(i);

                if (callInfo != null)
                {
                    if (null == speed || 0 == speed.length())
                    {
                        speed = callInfo.getSpeed();
                    }
                 
                    if (null != speed && 0 < speed.length())
                    {
                        setCODSpeed(speed);

                        // twoBy is true when the chosen speed contains an 'x' in either case; for
                        // example "2x64" gives true and "128" gives false. Entries before the
                        // first non-empty speed use false, and later entries reuse the same result
                        // because the speed no longer changes.
                        twoBy = speed.toLowerCase().indexOf("x".charAt(0)) != -1;
                    }
                        
                    nextAddress = callInfo.getCODNumber(twoBy);
            
                    if (nextAddress != null && nextAddress.length() > 0)
                    {
                        // As in the SIP variant, the result carries a leading space, for example "
                        // A B".
                        addresses = (new StringBuffer())
                                        .append(addresses)
                                        .append(" ")
                                        .append(nextAddress)
                                        .toString();
                    }
                }
            }
        }

        return addresses;
    }

    /**
     * Read-once: returns the speed left by the last getSIPCODAddresses call and clears it, so a
     * second call returns null until the addresses are built again.
     */
    public final String getSIPCODSpeed()
    {
        String speed = m_strSIPCODSpeed;

        m_strSIPCODSpeed = null;

        return speed;
    }

    private void setSIPCODSpeed(String speed)
    {
        m_strSIPCODSpeed = speed;
    }

    /**
     * The same read-once behaviour for the speed stored by getCODAddresses, so call
     * getCODAddresses first.
     */
    public final String getCODSpeed()
    {
        String speed = m_strCODSpeed;

        m_strCODSpeed = null;

        return speed;
    }

    private void setCODSpeed(String speed)
    {
        m_strCODSpeed = speed;
    }

    public String getConnectionID()
    {
        return m_strConnectionId;
    }

    public void setConnectionID(String connectionId)
    {
        m_strConnectionId = connectionId;
    }

    ///////////////////////////////////  UTILITY METHODS /////////////////////////////////////

    public boolean moreDialInfoToCall()
    {
        // True exactly when a nested DialInfo has been linked with setNested and not yet cleared
        // by removeAll.
        if (m_nestedDialInfo != null)
            return true;
        else
            return false;
    }

	/**
	 * Fill in the call info of this DialInfo based on all "specified" settings.
	 * 
	 * @param speed The Specified Call Speed .
	 * @param connectionType The Specified Connection Type .
	 * @param specifiedCallType The Specified Destination Call Type.
	 * @param numbers The Specified Number Array List .
	 * @param ext The Specified Extension .
	 */
	public void setSpecifiedCallInfo(String speed,
		int connectionType,int specifiedCallType, PVector numbers, String ext)
    {

        // number1 and number2 are taken only from lists of size 1 or 2; a null, empty or longer
        // list leaves both null, although the POTS and SIP speakerphone setters still receive the
        // whole list.
        String number1 = null, number2 = null;

        if( numbers != null )
        {
            switch( numbers.size() )
            {
                 case 1:
                 {
                     number1 = (String)numbers.get(0);
                     break;
                 }
                 case 2:
                 {
                     number1 = (String)numbers.get(0);
                     number2 = (String)numbers.get(1);
                     break;
                 }
                 default:
                 {
                     // nothing;
                 }
            }
        }

        // Call types 0 through 8 and 10 each set one kind of destination, and 11 sets nothing; any
        // other value, 9 included, falls to the default branch, which chooses by sub-source type.
        switch( specifiedCallType )
        {
            case 0:
            {
                if( m_videoCallInfo == null )
                {
                    m_videoCallInfo = new VideoCallInfo();
                }

                // Connection type 106 takes the specified path, which records the call type and
                // passes false to the setters; any other connection type passes true and leaves
                // the specified call type untouched.
                if( connectionType == 106 )
                {
                    // Specified
                    m_videoCallInfo.setSpecifiedCallType( specifiedCallType );
                    m_videoCallInfo.setIPAddress( number1, false );
                    m_videoCallInfo.setExtension( ext, false );
                }
                else
                {
                    // Preferred
                    m_videoCallInfo.setIPAddress( number1, true );
                    m_videoCallInfo.setExtension( ext, true );
                }

                // The IP speed is set on both paths.
                m_videoCallInfo.setIPSpeed( speed );
                break;
            }

            case 1:
            {
                if( m_videoCallInfo == null )
                {
                    m_videoCallInfo = new VideoCallInfo();
                }

                if( connectionType == 106 )
                {
                    // Specified
                    m_videoCallInfo.setSpecifiedCallType( specifiedCallType );
                    m_videoCallInfo.setSIPAddress( number1, false );
                    m_videoCallInfo.setExtension( ext, false );
                }
                else
                {
                    // Preferred
                    m_videoCallInfo.setSIPAddress( number1, true );
                    m_videoCallInfo.setExtension( ext, true );
                }

                m_videoCallInfo.setSIPSpeed(speed);
                break;
            }

            // Types 2 and 3 share the ISDN path; number2 fills ISDN B in the same way on both
            // paths because setISDNNumberB takes no flag.
            case 2:
            case 3:
            {
                if( m_videoCallInfo == null )
                {
                    m_videoCallInfo = new VideoCallInfo();
                }

                if( connectionType == 106 )
                {
                    // Specified
                    m_videoCallInfo.setSpecifiedCallType(specifiedCallType);
                    m_videoCallInfo.setISDNNumberA( number1, false);
                    m_videoCallInfo.setISDNNumberB( number2 );
                }
                else
                {
                    // Preferred
                    m_videoCallInfo.setISDNNumberA( number1, true);
                    m_videoCallInfo.setISDNNumberB( number2 );
                }

                m_videoCallInfo.setISDNSpeed( speed );
                break;
            }

            case 4:
            {
                if( m_videoCallInfo == null )
                {
                    m_videoCallInfo = new VideoCallInfo();
                }

                // Type 4 is always recorded as specified, whatever the connection type; number1
                // selects IP when BigBadMama.isDotIPAddress accepts it, and ISDN A and B
                // otherwise.
                m_videoCallInfo.setSpecifiedCallType(specifiedCallType);

                if ( BigBadMama.isDotIPAddress(number1) )
                {
                    m_videoCallInfo.setIPAddress(number1, false);
                    m_videoCallInfo.setIPSpeed( speed );
                }
                else
                {
                    m_videoCallInfo.setISDNNumberA( number1, false);
                    m_videoCallInfo.setISDNNumberB( number2 );
                    m_videoCallInfo.setISDNSpeed( speed );
                }
                
                // The extension is stored as specified on both sub-branches.
                m_videoCallInfo.setExtension(ext, false);

                break;
            }

            case 5:
            {

                if( m_videoCallInfo == null )
                {
                    m_videoCallInfo = new VideoCallInfo();
                }

                // Type 5 also ignores connectionType: it stores the two numbers as ISDN A and B
                // and passes the speed to setIPSpeed.
                m_videoCallInfo.setSpecifiedCallType(5);
                m_videoCallInfo.setISDNNumberA( number1, false);
                m_videoCallInfo.setISDNNumberB( number2 );
                m_videoCallInfo.setIPSpeed( speed );
                break;
            }

            case 6:
            {
                // Types 6, 7, 8 and 10 fill only the audio info and leave the video info
                // untouched.
                if( m_audioCallInfo == null )
                {
                    m_audioCallInfo = new AudioCallInfo();
                }

                if( connectionType == 106 )
                {
                    // Specified
                    m_audioCallInfo.setSpecifiedCallType( specifiedCallType );
                    m_audioCallInfo.setISDNVoiceNumber( number1, false );
                }
                else
                {
                    // Preferred
                    m_audioCallInfo.setISDNVoiceNumber( number1, true );
                }

                break;
            }

            case 7:
            {
                if( m_audioCallInfo == null )
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                
				if( connectionType == 106 )
                {
					// Specified
                    m_audioCallInfo.setSpecifiedCallType( specifiedCallType );
					// POTS receives the whole numbers list rather than number1, so lists longer
					// than two still reach it.
					m_audioCallInfo.setPOTSNumbers( numbers, false );
                }
                else
                {
					// Preferred
                    m_audioCallInfo.setPOTSNumbers( numbers, true );
                }

                break;
            }

            case 8:
            {
                if( m_audioCallInfo == null )
                {
                    m_audioCallInfo = new AudioCallInfo();
                }

                if( connectionType == 106 )
                {
                    // Specified
                    m_audioCallInfo.setSpecifiedCallType( specifiedCallType );
                    m_audioCallInfo.setVTXNumber( number1, false );
                }
                else
                {
                    // Preferred
                    m_audioCallInfo.setVTXNumber( number1, true );
                }

                break;
            }

            case 10:
            {
                if (m_audioCallInfo == null)
                {
                	m_audioCallInfo = new AudioCallInfo();
                }

                if( connectionType == 106 )
                {
                	m_audioCallInfo.setSpecifiedCallType( specifiedCallType );
                	m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, false);
                }
                else
                {
                	m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
                }
                break;
            }

            // Type 11 leaves both call infos as they are.
            case 11:
            {
                // nothing;
                break;
            }

            default:
            {
                // For every sub-source, a non-empty list goes to setAllPossibleCallInfo; only the
                // fallback for a null or empty list differs by sub-source.
                int subSourceType = getSubSourceType();
                
                switch (subSourceType)
                {
			        case 7:
                    {	
                        if(numbers != null && numbers.size() != 0)
                        {
							setAllPossibleCallInfo(subSourceType,connectionType,numbers, number1,number2,ext,speed);
                        }
                        else
                        {
                            if (m_audioCallInfo == null)
                            {
                                m_audioCallInfo = new AudioCallInfo();
                            }

                            // number1 is always null here because the list is empty, so VTX is set
                            // as preferred with a null number. For example, call type 9 with
                            // sub-source 7 and a null list creates the audio info and calls
                            // setVTXNumber(null, true).
                            m_audioCallInfo.setVTXNumber(number1, true);
                        }
						
						break;
					}

                    case 8:
                    {
                        if(numbers != null && numbers.size() != 0)
                        {
							setAllPossibleCallInfo(subSourceType,connectionType,numbers, number1,number2,ext,speed);
                        }
                        else
                        {
                            if (m_audioCallInfo == null)
                            {
                                m_audioCallInfo = new AudioCallInfo();
                            }

                            // With no numbers, only connection type 105 sets anything (ISDN voice
                            // from a null number1 and POTS from the null or empty list); any other
                            // type just ensures that the audio info exists.
                            switch( connectionType )
                            {
                                case 105:
                                {
                                    m_audioCallInfo.setISDNVoiceNumber( number1, true );
                                    m_audioCallInfo.setPOTSNumbers( numbers, true );
                                    break;
                                }
                                default:
                                {
                                    break;
                                }
                            }
                        }
                        
                        break;
                    }
					
					default:
					{
						if(numbers != null && numbers.size() != 0)
						{
							setAllPossibleCallInfo(subSourceType,connectionType,numbers, number1,number2,ext,speed);
						}
						else
						{
                            if( m_videoCallInfo == null )
                            {
                                m_videoCallInfo = new VideoCallInfo();
                            }

                            // ISDN A is marked preferred with a null number; the extension and the
                            // IP speed are set only when ext is non-empty.
                            m_videoCallInfo.setISDNNumberA(null, true);
							m_videoCallInfo.setISDNSpeed(speed);
							if ( ext != null && ext.length() > 0)
							{
								m_videoCallInfo.setExtension(ext, true );
								m_videoCallInfo.setIPSpeed(speed);
							}
						}
					}
				}
            
                break;
            }
        }
    }

    /**
     * Sets every route that the connection type allows and marks each as preferred (true), so that
     * later attempts can try them in turn. The video info is always created first, even for 105
     * and for unknown types, where it stays unfilled.
     */
    private void setAllPossibleCallInfo(int subSourceType,int connectionType,
		PVector numbers, String number1, String number2, String ext, String speed )
    {
        if( m_videoCallInfo == null )
        {
            m_videoCallInfo = new VideoCallInfo();
        }

        switch( connectionType )
        {
            case 102:
            case 106:
            {
                // A number that passes isDotIPAddress goes only to IP and SIP; any other number
                // also fills ISDN video and, for 102 and 106, the audio numbers.
                if ( BigBadMama.isDotIPAddress(number1) )
                {
                    m_videoCallInfo.setIPAddress(number1, true);
                    m_videoCallInfo.setSIPAddress(number1, true);
                    m_videoCallInfo.setExtension(ext, true );
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                }
                else
                {
                    m_videoCallInfo.setIPAddress(number1, true);
                    m_videoCallInfo.setSIPAddress(number1, true);
                    m_videoCallInfo.setExtension(ext, true );
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                    m_videoCallInfo.setISDNNumberA( number1, true );
                    m_videoCallInfo.setISDNNumberB( number2);
                    m_videoCallInfo.setISDNSpeed(speed);

                    if( m_audioCallInfo == null )
                    {
                        m_audioCallInfo = new AudioCallInfo();
                    }

                    m_audioCallInfo.setISDNVoiceNumber( number1, true );
                    m_audioCallInfo.setPOTSNumbers( numbers, true );
					// Sub-source 7 skips VTX and sub-source 8 skips the SIP speakerphone, while
					// any other sub-source sets both; for example, sub-source 7 gets ISDN voice,
					// POTS and the SIP speakerphone but no VTX.
					if(subSourceType != 7)
					{
						m_audioCallInfo.setVTXNumber( number1, true );
					}
					if(subSourceType != 8)
					{
						m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
					}
                }
                break;

            }

            // 104 fills the video info exactly as 102 and 106 do, but never touches the audio
            // info.
            case 104:
            {
                if ( BigBadMama.isDotIPAddress(number1) )
                {
                    m_videoCallInfo.setIPAddress(number1, true);
                    m_videoCallInfo.setSIPAddress(number1, true);
                    m_videoCallInfo.setExtension(ext, true );
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                }
                else
                {
                    m_videoCallInfo.setIPAddress(number1, true);
                    m_videoCallInfo.setSIPAddress(number1, true);
                    m_videoCallInfo.setExtension(ext, true );
                    m_videoCallInfo.setIPSpeed( speed );
                    m_videoCallInfo.setSIPSpeed(speed);
                    m_videoCallInfo.setISDNNumberA( number1, true );
                    m_videoCallInfo.setISDNNumberB( number2);
                    m_videoCallInfo.setISDNSpeed(speed);
                }
                break;
            }

            // 105 fills the audio info only, with the same sub-source exclusions as above.
            case 105:
            {
                if( m_audioCallInfo == null )
                {
                    m_audioCallInfo = new AudioCallInfo();
                }

                m_audioCallInfo.setISDNVoiceNumber( number1, true );
                m_audioCallInfo.setPOTSNumbers( numbers, true );
				if(subSourceType != 7)
				{
					m_audioCallInfo.setVTXNumber( number1, true );
				}
				if(subSourceType != 8)
				{
					m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
				}
                break;
            }
            default:
            {
                // nothing;
            }
        }
    }

	/**
	 * Reports whether m_callInfoList holds an entry of the given call type whose first number
	 * equals number, ignoring case. Only the first number of each entry is compared, and a null or
	 * empty number or list gives false.
	 */
	public boolean exists( int type, String number )
	{
        boolean exist = false;
		CallInfo callInfo = null;
	    PVector numbers = null;

        if ( number != null && number.length() > 0 )
		{
            if ( m_callInfoList != null && m_callInfoList.size() > 0)
            {
                for (int i = 0; i < m_callInfoList.size(); i++)
                {
                    callInfo = (CallInfo)m_callInfoList.get(i);
					numbers = callInfo.getNumbers();
					if ( callInfo.getCallType() == type && 
						 numbers != null && numbers.size() > 0 &&
						 ((String)numbers.get(0)).equalsIgnoreCase(number) )
		            {
                        exist = true;
				        break;
                    }
                }
            }
		}
        
        return exist;
	}

    /**
     * m_connectionType is checked before the list, so a call type equal to the connection type
     * returns true even when no entry has it; with the default of 101, contains(101) is true on a
     * new instance.
     */
    public boolean contains (int callType)
    {
        boolean rc = false;

        if (m_connectionType == callType)
            return true;

        if (m_callInfoList != null && m_callInfoList.size() > 0)
        {
            for (int i = 0; i < m_callInfoList.size(); i++)
            {
                if ( ((CallInfo)m_callInfoList.get(i)).getCallType() == callType)
                {
                    rc = true;
                    break;
                }
            }
        }

        return rc;
    }

    public static final boolean preferGatekeeperConnectionFirst()
    {
        return NetworkPreferenceConfig.preferGatekeeperConnectionFirst();
    }
    
    public static final boolean preferH323ConnectionFirst()
    {
        boolean rc = false;
        // Only the first entry of the "networkvideodialpreference" choice counts: the method
        // returns true when that entry maps to an IP-based connection type, and false when it does
        // not or when the choice is null or empty.
        PVector preference = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
        
        if ( preference != null && preference.size() > 0)
        {
            if ( ConnectionType.isIPBased( 
                ConnectionType.asConstant(preference.toString(0))
                ))
            {
                rc = true;
            }
            else
            {
                rc = false;
            }
        }
        
        return rc;
    }

    /**
     * Lists the video part first and then the audio part; the method returns null when neither is
     * set.
     */
    public String toString()
    {
        String rc = null;
        String comma = ",";

        if ( m_videoCallInfo != null)
        {
            rc = (new StringBuffer())
                        .append(" videoCallInfo = ")
                        .append(m_videoCallInfo.toString())
                        .append("\n")
                        .toString();
        }

        if ( m_audioCallInfo != null )
        {
            rc = (new StringBuffer())
                        .append(rc)
                        .append(" audioCallInfo = ")
                        .append(m_audioCallInfo.toString())
                        .toString();
        }

        return rc;
    }
}
