package rallavex.web;

import java.io.PrintStream;
import java.util.Properties;

import rallavex.util.PHashtable;

public class Authenticator
{

	public static final int AUTH_UNKNOWN = 299;

	public static final int AUTH_BASIC = 300;

	public static final int AUTH_DIGEST = 301;

	public static final int AUTH_SHA1 = 302;

	// name of the HTTP authorization field
	public static final String HDR_AUTHORIZATION = "HTTP_AUTHORIZATION";

	// auth protocol
	private int m_nAuthProtocol = AUTH_UNKNOWN;

	// password table   
	private PHashtable m_hashPasswords = null;

	// digest auth object
	private DigestAuth m_objDigestAuth = null;

	// basic auth object
	private BasicAuth m_objBasicAuth = null;

	/** 
	 * Constructor. Unsupported types fall back to unknown
	 */
	public Authenticator(int nType, PHashtable hashPasswords,
			IAuthClient client)
	{
		setAuthType(nType, client);
		m_hashPasswords = hashPasswords;
	}

	/** 
	 * Set the type of auth protocol. Unsupported types become unknown
	 * @param nType - new type
	 * @param client - client object for doing specialized access checks
	 * @return old type
	 */
	public int setAuthType(int nType, IAuthClient client)
	{
		int nResult = m_nAuthProtocol;
		m_nAuthProtocol = nType;

		switch (nType) {
			case AUTH_BASIC:
				m_objBasicAuth = new BasicAuth(false, client);
				break;

			case AUTH_DIGEST:
				m_objDigestAuth = new DigestAuth(client);
				break;

			case AUTH_SHA1:
				m_objBasicAuth = new BasicAuth(true, client);
				break;

			default:
				m_nAuthProtocol = AUTH_UNKNOWN;
				break;
		}

		return nResult;
	}

	/**
	 * Return current authentication protocol type
	 * @return int
	 */
	public int getAuthType()
	{
		return m_nAuthProtocol;
	}

	/**
	 * Set the password table
	 * @param hashPasswords - password table
	 */
	public void setPasswordTable(PHashtable hashPasswords)
	{
		m_hashPasswords = hashPasswords;
	}

	/**
	 * Perform authentication with the current protocol
	 * @param sBaseName - script name
	 * @param attribs - request attributes
	 * @param out - output stream
	 * @return boolean - return true if authentication passes
	 */
	public boolean authenticate(String sBaseName, Properties attribs,
			PrintStream out)
	{
		boolean bResult = false;

		if (null == attribs) {
			return false;
		}

		switch (m_nAuthProtocol) {
			case AUTH_BASIC:
				bResult = m_objBasicAuth.authenticate(sBaseName, attribs,
						out, m_hashPasswords);
				break;

			case AUTH_DIGEST:
				bResult = m_objDigestAuth.authenticate(sBaseName, attribs,
						out, m_hashPasswords);
				break;

			case AUTH_SHA1:
				bResult = m_objBasicAuth.authenticate(sBaseName, attribs,
						out, m_hashPasswords);
				break;

			default:
				bResult = false;
				break;
		}

		return bResult;
	}

	/**
	 * Send out a forbidden response
	 * @param PrintStream
	 * @return void
	 */
	public static void sendForbiddenResponse(PrintStream out)
	{
		final String FORBIDDEN_MSG = "Status: 403 Forbidden\r\n\r\nYou don't have permission to access this page"; //$NON-NLS-1$
		out.print(FORBIDDEN_MSG);
		out.flush();
	}

}
