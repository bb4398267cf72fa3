package rallavex.web;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Random;

import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * Implementation of digest authentication
 *
 */

class DigestAuth
{
	// prefix for the auth string
	public static final String PREFIX_DIGEST = "Digest "; //$NON-NLS-1$
	public static final String FIELD_USERNAME = "username"; //$NON-NLS-1$
	public static final String FIELD_REALM = "realm"; //$NON-NLS-1$
	public static final String FIELD_NONCE = "nonce"; //$NON-NLS-1$
	public static final String FIELD_URI = "uri"; //$NON-NLS-1$
	public static final String FIELD_NC = "nc"; //$NON-NLS-1$
	public static final String FIELD_CNONCE = "cnonce"; //$NON-NLS-1$
	public static final String FIELD_RESPONSE = "response"; //$NON-NLS-1$

	// id used during creation of the nonce
	private int m_nUniqId = 0;	
	
	// client object for doing specialized access checks
	private IAuthClient m_client = null;

	// nonce for which client nonce/count pairs are being tracked
	private String m_sSeenNonce = null;

	// client nonce/count pairs already used with the tracked nonce
	private HashSet m_setSeenCounts = new HashSet();
	
	/**
	 * Constructor
	 */
	public DigestAuth(IAuthClient client)
	{
		// create a unique id
		m_nUniqId = (new Random()).nextInt() % 1000;
		m_client = client;
	}

	/**
	 * Authenticate the user for digest authentication protocol.
	 * If authentication fails, __ALWAYS__ sends out a challenge.
	 * @param sBaseName - script name
	 * @param attribs - request attributes
	 * @param out - output stream
	 * @param hashPasswords - password table
	 * @return boolean - return true if authentication passes
	 *                             false otherwise
	 */
	boolean authenticate(String sBaseName, Properties attribs,
			PrintStream out, PHashtable hashPasswords)
	{
		String sAuthData = attribs.getProperty(Authenticator.HDR_AUTHORIZATION,
				""); //$NON-NLS-1$
		
		boolean bSendChallenge = true;
		boolean bStale = false;

		// create a nonce
		String sMyNonce = getNonce();
		
		if (sAuthData.startsWith(PREFIX_DIGEST)
				&& sAuthData.length() > PREFIX_DIGEST.length()) {
			// chomp off the prefix
			sAuthData = sAuthData.substring(PREFIX_DIGEST.length());

			// get the fields
			String sAuthFields[] = BigBadMama.split(sAuthData, ',');

			// parse the individual fields
			PHashtable hashFields = parseFields(sAuthFields);
			if (null != hashFields) {
				// get the user name
				String sUser = hashFields.getString(FIELD_USERNAME);

				// check for valid user
				if (null != m_client
						&& m_client.doAccessChecks(sUser, sBaseName, attribs)) {
					// try to get the other fields
					String sRealm = hashFields.getString(FIELD_REALM,
							""); //$NON-NLS-1$
					String sNonce = hashFields.getString(FIELD_NONCE,
							""); //$NON-NLS-1$
					String sURI = hashFields.getString(FIELD_URI, ""); //$NON-NLS-1$
					String sNC = hashFields.getString(FIELD_NC, ""); //$NON-NLS-1$
					String sCNonce = hashFields.getString(
							FIELD_CNONCE, ""); //$NON-NLS-1$
					String sResponse = hashFields
							.getString(FIELD_RESPONSE); //$NON-NLS-1$

					// now get the request type 
					String sReqType = attribs.getProperty(
							"REQUEST_METHOD");
					
					String sRemoteAddress = (String) attribs.get("REMOTE_ADDR"); //$NON-NLS-1$

					// generate a md5 authorization has
					String sMyMD5Hash = getMD5AuthHash(sUser, sMyNonce, sNC,
							sCNonce, sReqType, sURI, hashPasswords);

					// check the has
					if (null != sMyMD5Hash) {
						if (matches(sMyMD5Hash, sResponse)
								&& (sCNonce.length() == 0
										|| isFreshCount(sMyNonce, sCNonce, sNC,
												null == attribs.get("SCRIPT_NAME")))) {
							// its a go!
							bSendChallenge = false;
							sendRemoteLoginMessage("adminlogin", "remote", "success", "Login is valid.", sUser, sRemoteAddress);
						} else {
							sendRemoteLoginMessage("adminlogin", "remote", "failed", "Login is invalid.", sUser, sRemoteAddress);
							sMyMD5Hash = getMD5AuthHash(sUser, sNonce, sNC,
									sCNonce, sReqType, sURI, hashPasswords);

							// check for staleness
							if (null != sMyMD5Hash
									&& matches(sMyMD5Hash, sResponse)) {
								bStale = true;
							}
						}
					}
				}
			}
		}

		if (bSendChallenge) {
			sendDigestChallenge(sBaseName, attribs, out, sMyNonce, bStale);
		}

		return !bSendChallenge;
	}

	/**
	 * Record a client nonce/count pair for the given nonce. The front web server checks
	 * one request twice, as authorizer and as responder, so each role keeps its own record.
	 * @param bAuthorizer - true for a check in the authorizer role (no script name)
	 * @return boolean - true if the pair was not used before in this role
	 */
	private synchronized boolean isFreshCount(String sNonce, String sCNonce,
			String sNC, boolean bAuthorizer)
	{
		if (!sNonce.equals(m_sSeenNonce)) {
			m_sSeenNonce = sNonce;
			m_setSeenCounts.clear();
		}
		return m_setSeenCounts.add(sCNonce + ":" + sNC + (bAuthorizer ? ":a" : ":r")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private String getNonce()
	{
		// nonce must be recreated after this timeout
		final int NONCE_TIMEOUT = 60;

		long lStamp = (System.currentTimeMillis() / 60000);
		lStamp = (lStamp - (lStamp % 60)) * NONCE_TIMEOUT;

		String sResult = ""; //$NON-NLS-1$
		sResult += Long.toString(lStamp, 16);
		sResult += Long.toString((lStamp + m_nUniqId) * 17, 16);
		return sResult;
	}

	/**
	 * Parse a list of 'a=b' pairs into a hashtable of a,b tuples
	 * @param String[]
	 * @return PHashtable
	 */
	private PHashtable parseFields(String[] sAuthFields)
	{
		// dont assume field order
		if (null == sAuthFields) {
			return null;
		}

		PHashtable hashResult = new PHashtable(sAuthFields.length + 1);

		for (int i = 0; i < sAuthFields.length; i++) {
			// trim whitespace
			String sTemp = sAuthFields[i].trim();

			// get name-value pair
			String[] sPair = getPair(sTemp, '=');
			if (null != sPair && sPair.length >= 2 && sPair[0] != null) {
				// drop off quotes - may not be perfect
				String sValue = unQuote(sPair[1]);
				String sName = sPair[0];

				// store the fields
				hashResult.put(sName, sValue);
			} // end if
		}

		return hashResult;
	}

	/**
	 * Get name-value pair from input
	 * @param String
	 * @param char
	 * @return String[]
	 */
	private String[] getPair(String sData, char chDelim)
	{
		if (null == sData) {
			return null;
		}
		String[] sResult = { "", "" }; //$NON-NLS-1$ //$NON-NLS-2$
		int nIndex = sData.indexOf(chDelim);

		if (nIndex < 0) {
			// delimeter not found
			sResult[0] = sData;
		} else if (nIndex == 0) {
			sResult[1] = sData.substring(nIndex + 1);
		} else {
			sResult[0] = sData.substring(0, nIndex);
			sResult[1] = sData.substring(nIndex + 1);
		}

		return sResult;
	}

	/**
	 * Get MD5 Authorization has for md5 digest auth
	 * @param sUser - param 'username'
	 * @param sNonce - param 'nonce'
	 * @param sNC - param 'nc'
	 * @param sCNonce - param 'cnonce'
	 * @param sReqType - http request type (GET/POST)
	 * @param sURI - param 'uri'
	 * @param hashPasswords - password hahtable
	 */
	private String getMD5AuthHash(String sUser, String sNonce, String sNC,
			String sCNonce, String sReqType, String sURI,
			PHashtable hashPasswords)
	{
		final String QOP = "auth"; //$NON-NLS-1$
		String sResult = null;

		// check params
		if (null == sUser || null == sNonce || null == sNC || null == sCNonce
				|| null == sReqType || null == sURI || null == hashPasswords) {
			return null;
		}

		// look up user password
		String sPrefix = hashPasswords.getString(sUser);
		
		// username not in table
		if (null == sPrefix)
		{
			return null;
		}

		// suffix
		String sSuffix = sReqType + ":" + sURI; //$NON-NLS-1$
		String sMiddle = sNonce;

		if (sCNonce.length() > 0) {
			sMiddle = sNonce + ":" + sNC + ":" + sCNonce + ":" + QOP; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		sSuffix = BigBadMama.getMD5Digest(sSuffix);

		// final response
		sResult = sPrefix + ":" + sMiddle + ":" + sSuffix; //$NON-NLS-1$ //$NON-NLS-2$
		sResult = BigBadMama.getMD5Digest(sResult);

		return sResult;
	}

	/**
	 * Send out a digest authorization challenge
	 * @param sBaseName - script name
	 * @param attribs - request attributes
	 * @param PrintStream
	 * @param String
	 * @return void
	 */
	private void sendDigestChallenge(String sBaseName, Properties attribs,
			PrintStream out, String sNonce, boolean bStale)
	{
		final String sRealm = "this web site"; //$NON-NLS-1$

		final String sStale = (bStale ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$

		String sChallengeTemplate = "Status: 401 Unauthorized\r\n" + //$NON-NLS-1$
				"WWW-Authenticate: Digest realm=\"{0}\", " + //$NON-NLS-1$
				"nonce=\"{1}\", stale=\"{2}\", " + //$NON-NLS-1$
				"algorithm=\"MD5\", qop=\"auth\"" + //$NON-NLS-1$
				"\r\n\r\n401 Unauthorized - User authentication is required\r\n"; //$NON-NLS-1$ 

		String sChallenge = WebUtil.formatMsg(sChallengeTemplate, sRealm,
				sNonce, sStale);

		out.print(sChallenge);
		out.flush();
	}

	/**
	 * Compare two strings in time independent of where they differ
	 * @param sExpected - expected value
	 * @param sActual - supplied value
	 * @return boolean - true if both are non-null and equal
	 */
	private static boolean matches(String sExpected, String sActual)
	{
		if (null == sExpected || null == sActual
				|| sExpected.length() != sActual.length()) {
			return false;
		}
		int nDiff = 0;
		for (int i = 0; i < sExpected.length(); i++) {
			nDiff |= sExpected.charAt(i) ^ sActual.charAt(i);
		}
		return 0 == nDiff;
	}

	/**
	 * Unquote the string
	 * @param String
	 * @return String
	 */
	private String unQuote(String sValue)
	{
		if (null == sValue || sValue.length() <= 0) {
			return sValue;
		}
		String sResult = ""; //$NON-NLS-1$

		int nStart = 0;
		int nEnd = sValue.length() - 1;

		// move in the limits
		while (nStart < nEnd && sValue.charAt(nStart) == '\"') {
			nStart++;
		}
		while (nStart <= nEnd && sValue.charAt(nEnd) == '\"') {
			nEnd--;
		}

		// get valid result
		if (nStart <= nEnd) {
			sResult = sValue.substring(nStart, nEnd + 1);
		}

		return sResult;
	}

	public void sendRemoteLoginMessage(String userType, String loginType, String statusType,
			String statusReason, String userName, String clientAddress)
	{

		String[] remoteLoginMessage = new String[6];
		remoteLoginMessage[0] = userType;
		remoteLoginMessage[1] = loginType;
		remoteLoginMessage[2] = statusType;
		remoteLoginMessage[3] = statusReason;
		remoteLoginMessage[4] = userName;
		remoteLoginMessage[5] = clientAddress;

		Message msg = MessageFactory.getInstance().getMessage(15, 93,
				remoteLoginMessage);
		MessageRegistrar.getInstance().post(msg);
	}

}
