/*
 * Holds the audio numbers for one conference endpoint, along with the call types that have been
 * recorded for it. Each setter stores its number or list and, when its boolean flag is true,
 * records a fixed call-type code through addCallType: ISDN voice 6, POTS 7, VTX 8, SIP
 * speakerphone 10, POTS speakerphone 11. The call-type list is shared by all setters and never
 * holds the same code twice. getCallTypes hands out that live list rather than a copy.
 */
package rallavex.conference;

import rallavex.util.PVector;

/**
 *	Describes the Audio numbers for a particular endpoint in
 *	a conference.
 *	<p>The PVector returned by getCallTypes contains the call types
 *	(as Integers) that have been added, for example:
 *	<ul>
 *	<li>isdnVoice (6)
 *	<li>voice (7)
 *	<li>vtx (8)
 *	<li>sipSpeakerPhone (10)
 *	<li>potsSpeakerPhone (11)
 *	</ul>
 *	
 */

public class AudioCallInfo
{
	//******************************************************************
	// Constants
	//******************************************************************

	private static final int MAX_POTS = 2;
	private static final int MAX_SIP = 10;

	//******************************************************************
	// Data Members
	//******************************************************************
	private PVector m_callTypes = null;

	// ISDN Voice Number
	private String m_strISDNVoiceNumber = null;

	// VTX Number
	private String m_strVTXNumber = null;

	// POTS Numbers for BRI Lines
	private PVector m_strPOTSNumbers = null;

	// SIP SpeakerPhone Numbers
	private PVector m_strSIPSpeakerPhoneNumbers = null;

	// POTS SpeakerPhone Numbers
	private String m_strPOTSSpeakerPhoneNumber = null;


	//******************************************************************
	/** 
	 * Constructor

	 */
	public AudioCallInfo()
	{
		// The list is created once here and never reassigned, so the null checks in the add
		// methods always pass and getCallTypes never returns null.
		m_callTypes = new PVector();
	}	// End Constructor

	//******************************************************************

	// Call type methods
	public PVector 	getCallTypes( ) { return m_callTypes; }

	/**
	 * Adds any code, not only the five the setters use, and skips duplicates by scanning the whole
	 * list. For example, with the list [6, 8], passing 8 leaves it unchanged, while passing 10
	 * makes it [6, 8, 10].
	 */
	public void 	setSpecifiedCallType( int callType )
					{
						if( m_callTypes != null )
						{
							boolean bAdd = true;
							for( int i=0; i<m_callTypes.size(); i++ )
							{
								// Every element must be an Integer for this cast to succeed, and
								// callers can add to the list directly because getCallTypes
								// returns the live list.
								if( ((Integer)m_callTypes.get(i)).intValue() == callType )
								{
									bAdd = false;
									break;
								}
							}

							if( bAdd )
							{
								m_callTypes.add( new Integer( callType ) );
							}
						}
					}


	/**
	 * Uses the same duplicate-skipping scan as setSpecifiedCallType, so a setter called twice with
	 * its flag set still records its code only once.
	 */
	private void 	addCallType( int callType )
					{
						if( m_callTypes != null )
						{
							boolean bAdd = true;
							for( int i=0; i<m_callTypes.size(); i++ )
							{
								if( ((Integer)m_callTypes.get(i)).intValue() == callType )
								{
									bAdd = false;
									break;
								}
							}

							if( bAdd )
							{
								m_callTypes.add( new Integer( callType ) );
							}
						}
					}

	//******************************************************************
	// Access Methods
	//******************************************************************

	// 	ISDN Voice Number
	public String getISDNVoiceNumber( ) 
	{ 
		return m_strISDNVoiceNumber == null ? null : m_strISDNVoiceNumber.trim(); 
	}

	//------------------------------------------------------------------
	public void setISDNVoiceNumber( String newISDNVoiceNumber, boolean addCallType )
	{
		// A null number leaves the stored value unchanged, but the call type is still recorded if
		// the flag is true.
		if( newISDNVoiceNumber != null )
		{
			m_strISDNVoiceNumber = newISDNVoiceNumber.trim();
		}
		if( addCallType )
		{
			// isdnVoice
			addCallType( 6 );
		}
	}

	//******************************************************************
	// VTX
	//------------------------------------------------------------------
	public String getVTXNumber( ) 
	{ 
		return m_strVTXNumber; 
	}

	//------------------------------------------------------------------
	public void setVTXNumber( String newVTXNumber, boolean addCallType )
	{
		if( newVTXNumber != null )
		{
			m_strVTXNumber = newVTXNumber.trim();
		}
		if( addCallType )
		{
			// vtx
			addCallType( 8 );
		}
	}

	//******************************************************************
	// BRI PVectors
	//------------------------------------------------------------------
	public PVector getPOTSNumbers( ) 
	{ 
		return m_strPOTSNumbers; 
	}

	//------------------------------------------------------------------
	public void setPOTSNumbers( PVector newPOTSNumbers, boolean addCallType )
	{
		// The list is stored by reference with no null check, so passing null clears the POTS
		// numbers. Unlike the string setters, a null argument here does not keep the old value.
		m_strPOTSNumbers = newPOTSNumbers;
		if( addCallType )
		{
			// voice
			addCallType( 7 );
		}
	}

	//******************************************************************
	public PVector getSIPSpeakerPhoneNumbers( ) 
	{ 
		return m_strSIPSpeakerPhoneNumbers; 
	}
	//------------------------------------------------------------------
	public void setSIPSpeakerPhoneNumbers( PVector newSIPSpeakerPhoneNumber, boolean addCallType )
	{
		// This is stored by reference in the same way as setPOTSNumbers, so later changes the
		// caller makes to the passed list show up here.
		m_strSIPSpeakerPhoneNumbers = newSIPSpeakerPhoneNumber;
		if( addCallType )
		{
			// sipSpeakerPhone
			addCallType( 10 );
		}
	}



	//******************************************************************
	// POTS Speaker Phone
	//------------------------------------------------------------------
	public String getPOTSSpeakerPhoneNumber( ) 
	{ 
		return m_strPOTSSpeakerPhoneNumber; 
	}

	//------------------------------------------------------------------
	public void setPOTSSpeakerPhoneNumber( String newPOTSSpeakerPhoneNumber, boolean addCallType )
	{
		if( newPOTSSpeakerPhoneNumber != null )
		{
			m_strPOTSSpeakerPhoneNumber = newPOTSSpeakerPhoneNumber.trim();
		}
		if( addCallType )
		{
			// potsSpeakerPhone
			addCallType( 11 );
		}
	}


	//******************************************************************
	/**
	 * Returns a debugging friendly string.
	 */
	public String toString()
	{
		String comma = ",";
		// The VTX number and the call-type list are not included in this output, and unset fields
		// print as "null".
		String rc =		new StringBuffer()
								.append( "< ISDNVoice = ")
								.append( m_strISDNVoiceNumber )
								.append( comma )
								.append( " POTS = ")
								.append( m_strPOTSNumbers )
								.append( comma )
								.append( " SIPSpeakerPhone = ")
								.append( m_strSIPSpeakerPhoneNumbers )
								.append( comma )
								.append( " POTSSpeakerPhone = ")
								.append( m_strPOTSSpeakerPhoneNumber )
								.append( ">" )
								.toString();
		return rc;
	}

	//******************************************************************
}
