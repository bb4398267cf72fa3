/*
 * Holds the connection and login settings for one H.350 directory server: address, port, SSL flag,
 * authentication type, base and bind DNs, NTLM realm and a password for each authentication type.
 * Beyond plain accessors, it picks a default port, strips quotes from the bind DN and limits
 * password lookup to types 1 to 3.
 */
package rallavex.directory.global;

import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 *  This class is used to store the attributes associated with an H.350 Directory Server.
 */
public class H350Server extends GlobalDirectoryServer {
	private static final boolean DEBUG_OUTPUT = false;

    private static H350Server ms_theInstance = null;

    protected String m_serverAddress = null;
    /**
     * A value of 0 makes getServerPort choose a default based on the SSL flag.
     */
    protected int m_serverPort = 389;
    protected int m_authenticationType = 3;
    protected boolean m_bUseSSL = true;
    protected String m_baseDN = null;
    protected String m_bindDN = null;
    /**
     * Passwords keyed by authentication type, boxed as Integer.
     */
    protected PHashtable m_htPassword = new PHashtable();
    protected String m_ntlmRealm = null;      



    public H350Server(int id, String hostAddress) {

        Trace.traceDebug(this, "H350Server created. Server = " + hostAddress);

        m_serverAddress = hostAddress;
        setServerId(id);
    }


    public String getServerAddress() {
        return m_serverAddress;
    }


    public void setServerAddress(String serverAddress) {
    	m_serverAddress = serverAddress;
    }


    /**
     * 0 is replaced, and stored, with 636 when SSL is on or 389 when it is off; any other value is
     * returned unchanged.
     */
    public int getServerPort() {
        if (m_serverPort == 0) {
            if (m_bUseSSL) {
                m_serverPort = 636;
            } else {
                m_serverPort = 389;
            }
        }

        return m_serverPort;
    }


    public void setServerPort(int port) {
        m_serverPort = port;
    }


    public int getAuthenticationType() {
        return m_authenticationType;
    }


    public void setAuthenticationType(int authType) {
        m_authenticationType = authType;
    }


    public boolean useSSL() {
        return m_bUseSSL;
    }


    public void useSSL(boolean useSSL) {
        m_bUseSSL = useSSL;
    }


    public String getBaseDN() {
        return m_baseDN;
    }


    public void setBaseDN(String baseDN) {
        m_baseDN = baseDN;
    }


    public String getBindDN() {
        return m_bindDN;
    }


    /**
     * Strips one pair of surrounding double quotes, so "\"cn=admin\"" becomes cn=admin. A lone
     * quote character (length 1) is kept as is.
     */
    public void setBindDN(String bindDN) {
    	
        if((bindDN!=null)&&(bindDN.length()>0))
        {
        	char lastChar = bindDN.charAt(bindDN.length()-1);        	
        	if((bindDN.length() > 1) && (bindDN.charAt(0) == '\"') && (lastChar == '\"'))
        	{
        		bindDN = bindDN.substring(1,bindDN.length()-1);
        	}
        }
        Trace.traceInfo(this,"setBindDN() : bindDN = "+bindDN);
        m_bindDN = bindDN;
    }


    /**
     * Returns null for types other than 1, 2 or 3, even if setPassword stored a value under such a
     * type.
     */
    public String getPassword(int authType) {
        String pwd = null;

        if ((authType == 1) ||
            (authType == 2) ||
            (authType == 3)) {
            pwd = (String) m_htPassword.get(new Integer(authType));
        }

        return pwd;
    }


    public void setPassword(int authType, String pwd) {
        m_htPassword.put(new Integer( authType ), pwd);
    }


    /**
     * Never returns null; an unset realm reads as an empty string.
     */
    public String getNTLMRealm() {
        if (m_ntlmRealm == null) {
            return "";
        } else {
            return m_ntlmRealm;
        }
    }


    public void setNTLMRealm(String realm) {
        m_ntlmRealm = realm;
    }


}
