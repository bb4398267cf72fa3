/*
 * Fills a ProvisionInfo from a provisioning XML document, acting as the handler that the
 * com.microstar.xml parser calls as it reads. startElement records the latest service section
 * (XMPP, H323, SIP, LDAP or CONFIG) and the element just opened. charData then cleans the element
 * text with escape and passes it to the ProvisionInfo setter chosen by that service and element
 * pair. The position is kept in two string fields rather than a stack, so the code relies on
 * startElement being called before an element's text arrives. The caller supplies the
 * ProvisionInfo and reads the results from it after parsing.
 */
package rallavex.configuration;

import com.microstar.xml.HandlerBase;

import java.util.Hashtable;

import rallavex.util.trace.Trace;

/**
 * Each instance writes into the one ProvisionInfo given to its constructor; the service and
 * element fields are never reset between documents, so a reused loader starts in the service it
 * last saw.
 */
public class ProvisionLoader extends HandlerBase 
{
	/**
	 * Collects the name and value of every attribute reported for any element; a repeated name
	 * keeps only its latest value.
	 */
	private Hashtable m_attributes;
	/**
	 * Every setter call in charData goes to this object, which is set once in the constructor.
	 */
	private ProvisionInfo m_provisionInfo = null;
	
	/**
	 * These belong to each ProvisionLoader, so every loader tracks its own current service and
	 * element.
	 */
	private String m_sService = "";
	/**
	 * m_sService holds the last service section opened and is never cleared, while m_sElement is
	 * cleared once its text is used, so later text chunks are not stored under the same element.
	 */
	private String m_sElement = "";
	
	/**
	 * The ProvisionInfo is kept by reference, and charData both writes to it and reads its enable
	 * flags back, so flag values already in it before parsing can decide which service settings
	 * are accepted.
	 */
	public ProvisionLoader(ProvisionInfo pi) 
	{		
		Trace.traceInfo(this, "#### ProvisionLoader created.");
		m_provisionInfo = pi;
		m_attributes = new Hashtable();
	}
	
	/**
	 * isSpecified plays no part, so attributes are stored whether or not they were written in the
	 * document.
	 */
	public void attribute(String name, String value, boolean isSpecified) 
	{
		m_attributes.put(name, value);
	}
	
	/**
	 * Only the first non-empty chunk after a startElement is stored, because m_sElement is cleared
	 * once a chunk is handled; text the parser splits into several chunks keeps just its first
	 * part. For the four services with an enable flag, other values are taken only while that flag
	 * reads True, so the enable element has to come before the values it guards.
	 */
	public void charData(char[] ch, int start, int length) 
	{		
		try 
		{
			// escape reads from index 0 for length chars, so the chunk is copied from start first.
			// Text that contains only newlines becomes empty and is skipped.
			String szData = escape(new String(ch, start, length).toCharArray(), length);			
			// Empty text, such as a chunk of only line feeds, leaves m_sElement set, so the next
			// chunk can still be assigned to that element.
			if (szData != null && szData.length() > 0)
			{				
				// Service names are compared ignoring case here, though startElement sets
				// m_sService only from exact-case names.
				if (m_sService.equalsIgnoreCase("XMPP"))
				{
					// The flag is stored before the check below, so its own text is read back at
					// once: enableXMPPDirectory with text True passes the check, but a uri that
					// came earlier in the section was already discarded.
					if (m_sElement.equalsIgnoreCase("enableXMPPDirectory"))
					{
						m_provisionInfo.setEnableXMPPDirectory(szData);					
					}
					// The comparison ignores case, so True, TRUE or true all enable the settings
					// below; any other value, such as False or 1, causes uri and jid text to be
					// ignored.
					if (m_provisionInfo.getEnableXMPPDirectory().equalsIgnoreCase("True"))
					{
						if (m_sElement.equalsIgnoreCase("uri"))
						{
							m_provisionInfo.setXMPPServerAddress(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("jid"))
						{
							m_provisionInfo.setXMPPJID(szData);					
						}
					}
				}
				else if (m_sService.equalsIgnoreCase("H323"))
				{
					if (m_sElement.equalsIgnoreCase("enableH323"))
					{
						m_provisionInfo.setEnableH323(szData);					
					}
					// inboundCallRate and outboundCallRate write the same ProvisionInfo fields as
					// the SIP section does, so whichever section comes later in the document
					// supplies the final values.
					if (m_provisionInfo.getEnableH323().equalsIgnoreCase("True"))
					{
						if (m_sElement.equalsIgnoreCase("gatekeeperEnable"))
						{
							m_provisionInfo.setGateKeeperEnable(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("gatekeeperAddress"))
						{
							m_provisionInfo.setGateKeeperIPAddress(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("h323alias"))
						{
							m_provisionInfo.setH323Alias(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("e164number"))
						{
							m_provisionInfo.setE164Number(szData);					
						}	
						else if (m_sElement.equalsIgnoreCase("inboundCallRate"))
						{
							m_provisionInfo.setIPMaxIncoming(szData);					
						}	
						else if (m_sElement.equalsIgnoreCase("outboundCallRate"))
						{
							m_provisionInfo.setIPPreferredSpeed(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("usePathNavForMP"))
						{
							m_provisionInfo.setUsePathNavigator(szData);					
						}
					}
				}
				else if (m_sService.equalsIgnoreCase("SIP"))
				{
					if (m_sElement.equalsIgnoreCase("enableSIP"))
					{
						m_provisionInfo.setEnableSIP(szData);					
					}
					// Here uri goes to the SIP registrar setter; the same element name in the XMPP
					// section sets the XMPP server address instead.
					if (m_provisionInfo.getEnableSIP().equalsIgnoreCase("True"))
					{
						if (m_sElement.equalsIgnoreCase("uri"))
						{
							m_provisionInfo.setSIPRegistrarServer(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("transport"))
						{
							m_provisionInfo.setSIPTransportProtocol(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("sipid"))
						{
							m_provisionInfo.setSIPUserName(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("inboundCallRate"))
						{
							m_provisionInfo.setIPMaxIncoming(szData);					
						}		
						else if (m_sElement.equalsIgnoreCase("outboundCallRate"))
						{
							m_provisionInfo.setIPPreferredSpeed(szData);					
						}
					}
				}				
				else if (m_sService.equalsIgnoreCase("LDAP"))
				{
					if (m_sElement.equalsIgnoreCase("enableLDAPDirectory"))
					{
						m_provisionInfo.setEnableLDAPDirectory(szData);					
					}
					if (m_provisionInfo.getEnableLDAPDirectory().equalsIgnoreCase("True"))
					{
						if (m_sElement.equalsIgnoreCase("serverAddressDirectory"))
						{
							m_provisionInfo.setServerAddressDirectory(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("serverAddressH350"))
						{
							m_provisionInfo.setServerAddressH350(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("baseDNPerson"))
						{
							m_provisionInfo.setLDAPBaseDN(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("baseDNGroup"))
						{
							m_provisionInfo.setLDAPGroupDN(szData);					
						}					
						else if (m_sElement.equalsIgnoreCase("baseDNH350"))
						{
							m_provisionInfo.setH350BaseDN(szData);					
						}	
						else if (m_sElement.equalsIgnoreCase("defaultGroup"))
						{
							m_provisionInfo.setLDAPDefaultGroup(szData);					
						}	
						else if (m_sElement.equalsIgnoreCase("ntlmRealm"))
						{
							m_provisionInfo.setNTLMRealm(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("queryGroupsList"))
						{
							m_provisionInfo.setQueryGroupsList(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("queryAllMembersOfGroup"))
						{
							m_provisionInfo.setQueryAllMembersOfGroup(szData);					
						}
						else if (m_sElement.equalsIgnoreCase("querySearchMembersOfGroup"))
						{
							m_provisionInfo.setQuerySearchMembersOfGroup(szData);					
						}
					}
				}
				else if (m_sService.equalsIgnoreCase("CONFIG"))
				{
					// CONFIG has no enable flag, so each listed element is stored whenever it
					// appears, and an element name not listed is passed over without error.
					if (m_sElement.equalsIgnoreCase("softwareUpdateCheckInterval"))
					{
						m_provisionInfo.setSoftwareUpdateCheckInterval(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("profileUpdateCheckInterval"))
					{
						m_provisionInfo.setProfileUpdateCheckInterval(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("muteAutoAnswer"))
					{
						m_provisionInfo.setMuteAutoAnswer(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("maxTimeInCall"))
					{
						m_provisionInfo.setMaxTimeInCall(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("useCallLog"))
					{
						m_provisionInfo.setUseCallLog(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("dialingMethod"))
					{
						m_provisionInfo.setDialingMethod(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("timeformat"))
					{
						m_provisionInfo.setTimeFormat(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("timeZone"))
					{
						m_provisionInfo.setTimeZone(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("daylightSavingsTime"))
					{
						m_provisionInfo.setDaylightSavingsTime(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("timeServer"))
					{
						m_provisionInfo.setTimeServer(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("timeServerURL"))
					{
						m_provisionInfo.setTimeServerURL(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("dateFormat"))
					{
						m_provisionInfo.setDateFormat(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("country"))
					{
						m_provisionInfo.setCountry(szData);					
					}					
					else if (m_sElement.equalsIgnoreCase("language"))
					{
						m_provisionInfo.setLanguage(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("secureMode"))
					{
						m_provisionInfo.setSecureMode(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("useRoomPassword"))
					{
						m_provisionInfo.setUseRoomPassword(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("roomPassword"))
					{
						m_provisionInfo.setRoomPassword(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("adminpassword"))
					{
						m_provisionInfo.setAdminPassword(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("meetingPassword"))
					{
						m_provisionInfo.setMeetingPassword(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("SNMPEnabled"))
					{
						m_provisionInfo.setSNMPEnabled(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("telnetEnabled"))
					{
						m_provisionInfo.setTelnetEnabled(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("webEnabled"))
					{
						m_provisionInfo.setWebEnabled(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("webAccessPort"))
					{
						m_provisionInfo.setWebAccessPort(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("enableEncryption"))
					{
						m_provisionInfo.setEncryptionEnabled(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("allowVideoDisplayOnWeb"))
					{
						m_provisionInfo.setAllowVideoDisplayOnWeb(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("allowAddrBkEdit"))
					{
						m_provisionInfo.setAllowAddreBkEdit(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("allowUserSetup"))
					{
						m_provisionInfo.setAllowUserSetup(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("useFixedPorts"))
					{
						m_provisionInfo.setUseFixedPorts(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("TCPPort"))
					{
						m_provisionInfo.setTCPPort(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("UDPPort"))
					{
						m_provisionInfo.setUDPPort(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("H460FireWallTraversal"))
					{
						m_provisionInfo.setH460FirewallTraversal(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("NATConfig"))
					{
						m_provisionInfo.setNATConfig(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("NATWANAddress"))
					{
						m_provisionInfo.setNATWANAddress(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("NATH323Compatible"))
					{
						m_provisionInfo.setNATH323Compatible(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("addressDisplay"))
					{
						m_provisionInfo.setAddressDisplay(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("serviceType"))
					{
						m_provisionInfo.setQoSServiceType(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("audio"))
					{
						m_provisionInfo.setQoSAudio(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("video"))
					{
						m_provisionInfo.setQoSVideo(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("fecc"))
					{
						m_provisionInfo.setQoSFECC(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("maxTxUnitSize"))
					{
						m_provisionInfo.setMTUSize(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("enablePVEC"))
					{
						m_provisionInfo.setEnablePVEC(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("enableRSVP"))
					{
						m_provisionInfo.setEnableRSVP(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("dynamicBandwidth"))
					{
						m_provisionInfo.setDynamicBandwidth(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("maxTxBandwidth"))
					{
						m_provisionInfo.setMaxTxBandwidth(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("maxRxBandwidth"))
					{
						m_provisionInfo.setMaxRxBandwidth(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("displayContactList"))
					{
						m_provisionInfo.setDisplayContactList(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("displayH323Extension"))
					{
						m_provisionInfo.setDisplayH323Extension(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("displayPresenceButton"))
					{
						m_provisionInfo.setDisplayPresenceButton(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("displayRecentCalls"))
					{
						m_provisionInfo.setDisplayRecentCalls(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("sleepTime"))
					{
						m_provisionInfo.setSleepTime(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("optionKey"))
					{
						m_provisionInfo.setOptionKey(szData);					
					}
					else if (m_sElement.equalsIgnoreCase("directorySearch"))
					{
						m_provisionInfo.setDirectorySearchMechanism(szData);					
					}	
					else if (m_sElement.equalsIgnoreCase("systemDisplayName"))
					{
						m_provisionInfo.setSystemDisplayName(szData);					
					}		
					else if (m_sElement.equalsIgnoreCase("hostName"))
					{
						m_provisionInfo.setHostName(szData);					
					}					
				}
				// Cleared even when no setter matched, so further text is stored only after a new
				// startElement. This also stops text after a closing tag, such as indentation that
				// escape turns into a non-empty string, from overwriting the value just read.
				m_sElement = "";
			}		
		}
		catch (Exception e)
		{
			// Any failure in a getter or setter is only traced; m_sElement is then left set, so a
			// following chunk may still be stored under it.
			Trace.traceError(this, "#### charData() : Exception occured: " + e.toString());
		}
	}
	
	/**
	 * Builds a single-line form of the first length chars of ch: line feeds are dropped, and
	 * backslash, tab, form feed and carriage return each become a two-character escape. For
	 * example, the chars a, tab, b, line feed with length 4 give the four characters a, backslash,
	 * t, b. ch must hold at least length chars, or the array read throws.
	 */
	public String escape(char[] ch, int length) 
	{
		StringBuffer out = new StringBuffer();
		
		for (int i = 0; i < length; i++)
		{
			switch (ch[i]) 
			{
				// Line feeds are removed rather than escaped, so text wrapped over lines is joined
				// with no separator: ab, line feed, cd becomes abcd.
				case '\n': 
					break;
				case '\\': 
					out.append("\\\\"); 
					break;
				case '\t': 
					out.append("\\t"); 
					break;
				case '\f': 
					out.append("\\f"); 
					break;
				// Unlike line feeds, carriage returns are kept as backslash-r, so CRLF text still
				// leaves a two-character escape at each line break.
				case '\r': 
					out.append("\\r"); 
					break;
				default: 
					out.append(ch[i]); 
					break;
			}
		}
		return out.toString();
	}
	
	/**
	 * Does nothing, so closing a service element leaves m_sService unchanged; elements after it
	 * are still read under that service until another service element opens.
	 */
	public void endElement(String name) 
	{		
	}
	
	/**
	 * A service element name switches m_sService, and any element name is then kept in m_sElement
	 * once some service has been seen.
	 */
	public void startElement(String name) 
	{
		// These matches are case-sensitive, so names such as xmpp or Sip do not switch the service
		// and are treated as ordinary element names.
		if (name.equals("XMPP"))
		{
			m_sService = "XMPP";
		}
		else if (name.equals("H323"))
		{
			m_sService = "H323";
		}
		else if (name.equals("SIP"))
		{
			m_sService = "SIP";
		}
		else if (name.equals("LDAP"))
		{
			m_sService = "LDAP";
		}
		else if (name.equals("CONFIG"))
		{
			m_sService = "CONFIG";
		}
		// This holds only before any service element has appeared, since m_sService starts empty
		// and only the five names are ever assigned to it; element names before the first service
		// are therefore not recorded.
		if (!m_sService.equalsIgnoreCase("XMPP") 
				&&  !m_sService.equalsIgnoreCase("H323")
				&&  !m_sService.equalsIgnoreCase("SIP")
				&&  !m_sService.equalsIgnoreCase("LDAP")
				&&  !m_sService.equalsIgnoreCase("CONFIG"))
			return;
		// A service element's own name is stored here too, so text directly inside it reaches
		// charData under that name, where it matches no setter and only clears m_sElement.
		if (name != null && name.length() > 0)
		{
			m_sElement = name;
		}
	} 
}
