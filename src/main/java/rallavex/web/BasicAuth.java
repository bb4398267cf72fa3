package rallavex.web;

import org.bouncycastle.util.encoders.Base64;

import java.io.PrintStream;
import java.util.Properties;

import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * Implementation of basic authentication
 *
 */

class BasicAuth
{
	// prefix of authorization string
	public static final String PREFIX_BASIC = "Basic ";

	// client object for doing specialized access checks
	private IAuthClient m_client = null;

	// apply sha-1 digest of password field before auth check
	private boolean m_bApplySHA1 = false;

	/**
	 * Constructor
	 * @param bApplySHA1 - apply sha1 digest to password
	 * @param client - client object for doing specialized access checks
	 */
	public BasicAuth(boolean bApplySHA1, IAuthClient client)
	{
		m_client = client;
		m_bApplySHA1 = bApplySHA1;
	}

	/**
	 * Authenticate the user for basic authentication protocol
	 * @param sBaseName - script name
	 * @param attribs - request attributes
	 * @param out - output stream
	 * @param hashPasswords - password table
	 * @return boolean - return true if authentication passes
	 *                             false otherwise
	 */
	public boolean authenticate(String sBaseName, Properties attribs,
			PrintStream out, PHashtable hashPasswords)
	{
		boolean bSendChallenge = true;
		String sUser = "adminlogin"; //$NON-NLS-1$

		String sAuthData = attribs.getProperty(Authenticator.HDR_AUTHORIZATION,
				""); //$NON-NLS-1$

		if (sAuthData.startsWith(PREFIX_BASIC)
				&& sAuthData.length() > PREFIX_BASIC.length()) {
			// chomp off basic prefix
			sAuthData = sAuthData.substring(PREFIX_BASIC.length());

			// decode and split
			String sPair[] = null;
			try {
				String sDecodedData = base64Decode(sAuthData);
				sPair = BigBadMama.split(sDecodedData, ':');
			} catch (RuntimeException e) {
				// undecodable credentials fall through to the challenge
			}

			String sRequestMethod = attribs.getProperty(
					"REQUEST_METHOD");
			String sRemoteAddress = (String) attribs.get("REMOTE_ADDR"); //$NON-NLS-1$

			if (null != sPair && sPair.length == 2 && null != sPair[0]
					&& sPair[0].length() > 0 && null != m_client
					&& m_client.doAccessChecks(sPair[0], sBaseName,
							attribs)) {

				// see if password matches the user password
				String sPassword = hashPasswords.getString(
						sPair[0]);

				// do SHA-1 digest of user password
				if (m_bApplySHA1) {
					sPair[1] = BigBadMama.getSHA1Digest(sPair[1]);
				}

				if (null != sPassword && matches(sPassword, sPair[1])) {
					// its a go!
					bSendChallenge = false;
					sendRemoteLoginMessage(sUser, "remote", "success", "Login is valid.", sPair[0], sRemoteAddress);
				} else {
					sendRemoteLoginMessage(sUser, "remote", "failed", "Login is invalid.", sPair[0], sRemoteAddress);
				}
			}
		}

		if (bSendChallenge) {
			// send basic challenge
			sendBasicChallenge(out);
		}

		return !bSendChallenge;
	}

	/**
	 * Send out a basic authorization challenge
	 * @param PrintStream
	 */
	private void sendBasicChallenge(PrintStream out)
	{
		final String BASIC_CHALLENGE = "Status: 401 Unauthorized\r\n" + //$NON-NLS-1$
				"WWW-Authenticate: Basic realm=\"Please type the User Name and Password that you use for this web site\"" + //$NON-NLS-1$
				"\r\n\r\n401 Unauthorized - User authentication is required\r\n"; //$NON-NLS-1$

		out.print(BASIC_CHALLENGE);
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
	 * Decode a base64 string
	 * @param sEncodedData - encoded binary data
	 * @return String - decoded string
	 */
	static String base64Decode(String sEncodedData)
	{
		byte[] bytDecoded = Base64.decode(sEncodedData);
		return new String(bytDecoded);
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
