/*
 * Runs one LDAP search from loose string parameters and turns the outcome into a single XML
 * string. performLDAPSearch works out the provider URL, opens a JNDI context with no
 * authentication, optionally negotiates StartTLS, then binds with SASL or simple credentials
 * before it searches. appendEntry writes each search result through appendAttr, which escapes
 * every value, and the nested LDAPURL class splits commURI and commOwner values into their parts.
 * The catch chain maps failures to a result code, and results wraps that code, the entry count and
 * whatever entries were already collected, so entries read before a failure still appear.
 */
package rallavex.ldap;

import java.net.URI;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;

/**
 * Runs one LDAP search for the LDAP and H.350 directories and returns the result as the XML the
 * directory's XmlLoader reads:
 * <pre>
 * &lt;Results result_code="0" no_entries="1"&gt;&lt;Entry&gt;&lt;Attr dn="..." cn="..." gn="..." .../&gt;&lt;/Entry&gt;&lt;/Results&gt;
 * </pre>
 * result_code is the LDAP result code (0 success, 3 time limit, 4 size limit, 49 bad
 * credentials, ...), -1 when the server can't be reached, 102 when host or base DN is missing,
 * 101 when the bind fails otherwise and 100 for other failures. Each person's commURI values
 * (H.350 LDAP URLs with an optional label) are split into commuri_N_server_address,
 * _server_port, _base_dn, _filter, _label and commuri_NattrS_M; commOwner into
 * commowner_server_address, _server_port and commowner_uid.
 */
public final class RallavexLDAPInterface
{
    /**
     * Codes 0 to 49 are the LDAP result codes of those names; -1, 100, 101 and 102 are local codes
     * written to the same result_code field.
     */
    private static final int NO_ERROR = 0;
    private static final int TIMELIMIT_EXCEEDED = 3;
    private static final int SIZELIMIT_EXCEEDED = 4;
    private static final int AUTH_METHOD_NOT_SUPPORTED = 7;
    private static final int INVALID_CREDENTIALS = 49;
    private static final int GENERIC_ERROR = 100;
    private static final int BIND_ERROR = 101;
    private static final int NEED_MORE_INFO = 102;
    private static final int CONNECTION_ERROR = -1;

    /** The number of commURI values and of attributes per commURI the loader reads. */
    private static final int MAX_COMM_URIS = 4;
    private static final int MAX_COMM_URI_ATTRS = 15;

    /** LDAP attributes returned as they are (the loader's names). */
    private static final String[] PLAIN_ATTRIBUTES = { "cn", "sn", "middleName", "displayName", "mail",
        "telephoneNumber", "mobile", "uid", "memberURL" };

    /** H.350 attributes, asked for in H.350 searches. */
    private static final String[] H350_ATTRIBUTES = { "commUniqueId", "h323IdentityURL-ID", "h323IdentitydialedDigits",
        "h323Identityh323-ID", "h323IdentitytransportID", "h323IdentitypartyNumber", "h320IdentityCC",
        "h320IdentityNDC", "h320IdentitySN", "h320IdentityExtension", "SIPIdentitySIPURI", "XmppIdentityURI" };

    /**
     * These three names are requested apart from PLAIN_ATTRIBUTES because each is written out
     * differently: givenName as "gn", and the other two parsed as LDAP URLs.
     */
    private static final String GIVEN_NAME = "givenName";
    private static final String COMM_URI = "commURI";
    private static final String COMM_OWNER = "commOwner";

    /**
     * find() takes the first "error code N" anywhere in the message, so surrounding text such as
     * "[LDAP: " does not matter.
     */
    private static final Pattern ERROR_CODE = Pattern.compile("error code (\\d+)");

    /**
     * Everything here is static, so no instance is ever made.
     */
    private RallavexLDAPInterface()
    {
    }

    /**
     * timeLimit is in seconds, a null Boolean counts as false, and the result is always an XML
     * string, never null, even on failure.
     */
    public static String performLDAPSearch(String host, String uri, String port, String bindDN, String scope,
        String baseDN, String filter, String timeLimit, String sizeLimit, String password,
        String saslSecProps, String saslAuthcid, String saslAuthzid, String saslPassword,
        String saslMechanism, String saslRealm, Boolean startTLS, Boolean useSASL, Boolean h350)
    {
        StringBuffer sbEntries = new StringBuffer(1024);
        int nEntries = 0;
        int nResult = NO_ERROR;

        String sURL = getProviderURL(host, uri, port);
        if (null == sURL || isEmpty(baseDN))
        {
            return results(NEED_MORE_INFO, 0, sbEntries);
        }

        LdapContext ctx = null;
        StartTlsResponse tls = null;
        boolean bBound = false;
        try
        {
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, sURL);
            env.put("java.naming.ldap.version", "3");
            // timeLimit in seconds also bounds the connect, falling back to 60 s when blank or not
            // a number; "30" gives 30000 ms.
            env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(toInt(timeLimit, 60) * 1000));
            // bind after the optional StartTLS, so the credentials go over the secure channel
            env.put(Context.SECURITY_AUTHENTICATION, "none");
            // The context is created with no authentication, and the bind happens later through
            // reconnect.
            ctx = new InitialLdapContext(env, null);

            // An ldaps URL is already encrypted, so StartTLS is requested only for other URLs.
            if (null != startTLS && startTLS.booleanValue() && !sURL.startsWith("ldaps:"))
            {
                tls = (StartTlsResponse) ctx.extendedOperation(new StartTlsRequest());
                tls.negotiate();
            }

            // The SASL principal falls back to bindDN when no authcid is given, and a null
            // password is sent as "".
            if (null != useSASL && useSASL.booleanValue())
            {
                ctx.addToEnvironment(Context.SECURITY_AUTHENTICATION, saslMechanism);
                ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, isEmpty(saslAuthcid) ? nonNull(bindDN) : saslAuthcid);
                ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, nonNull(saslPassword));
                if (!isEmpty(saslAuthzid))
                {
                    ctx.addToEnvironment("java.naming.security.sasl.authorizationId", saslAuthzid);
                }
                if (!isEmpty(saslRealm))
                {
                    ctx.addToEnvironment("java.naming.security.sasl.realm", saslRealm);
                }
                // reconnect binds at once, so a bind failure is thrown here, while bBound is still
                // false, and maps to 101 rather than 100.
                ctx.reconnect(null);
            }
            else if (!isEmpty(bindDN))
            {
                // A simple bind happens only when a bind DN is given; otherwise the search runs on
                // the unauthenticated connection.
                ctx.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
                ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, bindDN);
                ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, nonNull(password));
                ctx.reconnect(null);
            }
            // From here a NamingException is blamed on the search, so the fallback code changes
            // from 101 to 100.
            bBound = true;

            SearchControls controls = new SearchControls();
            controls.setSearchScope(toScope(scope));
            // A blank or non-numeric size or time limit becomes 0, which SearchControls takes as
            // no limit.
            controls.setCountLimit(toInt(sizeLimit, 0));
            controls.setTimeLimit(toInt(timeLimit, 0) * 1000);
            controls.setReturningAttributes(getReturningAttributes(null != h350 && h350.booleanValue()));

            // An empty filter becomes "(objectClass=*)", which matches every entry under the base
            // DN.
            NamingEnumeration results = ctx.search(baseDN, isEmpty(filter) ? "(objectClass=*)" : filter, controls);
            try
            {
                // hasMore can throw a size or time limit exception after some entries are read;
                // those stay in sbEntries and nEntries.
                while (results.hasMore())
                {
                    SearchResult result = (SearchResult) results.next();
                    appendEntry(sbEntries, result);
                    nEntries++;
                }
            }
            finally
            {
                results.close();
            }
        }
        catch (SizeLimitExceededException e)
        {
            // These catches must stay above the NamingException catch, which is their superclass;
            // below it they would be unreachable and fail to compile.
            nResult = SIZELIMIT_EXCEEDED;
        }
        catch (TimeLimitExceededException e)
        {
            nResult = TIMELIMIT_EXCEEDED;
        }
        catch (AuthenticationNotSupportedException e)
        {
            nResult = AUTH_METHOD_NOT_SUPPORTED;
        }
        catch (AuthenticationException e)
        {
            // Example: "[LDAP: error code 49 - Invalid Credentials]" gives 49; a message without a
            // code also falls back to 49.
            nResult = getErrorCode(e, INVALID_CREDENTIALS);
        }
        catch (CommunicationException e)
        {
            nResult = CONNECTION_ERROR;
        }
        catch (ServiceUnavailableException e)
        {
            nResult = CONNECTION_ERROR;
        }
        catch (NamingException e)
        {
            // Example: a bind failing with "error code 32" reports 32; with no code in the message
            // it reports 101 before the bind and 100 after it.
            nResult = getErrorCode(e, bBound ? GENERIC_ERROR : BIND_ERROR);
        }
        catch (Exception e)
        {
            // Any other exception, such as a ClassCastException from the casts, reports 100.
            nResult = GENERIC_ERROR;
        }
        finally
        {
            // TLS is closed before the context, and close errors are ignored so they cannot
            // replace the code already chosen.
            try
            {
                if (null != tls)
                {
                    tls.close();
                }
                if (null != ctx)
                {
                    ctx.close();
                }
            }
            catch (Exception e)
            {
                // the result is already known
            }
        }

        return results(nResult, nEntries, sbEntries);
    }

    /**
     * An "ldaps://" URI is used as given; otherwise the host (with the port when one is given).
     * Returns null when neither names a server.
     */
    private static String getProviderURL(String host, String uri, String port)
    {
        String sURL = null;
        if (!isEmpty(uri))
        {
            sURL = (uri.indexOf("://") > 0) ? uri : "ldap://" + uri;
        }
        else if (!isEmpty(host))
        {
            sURL = "ldap://" + host;
            if (!isEmpty(port) && host.indexOf(':') < 0)
            {
                sURL = sURL + ":" + port;
            }
        }
        return sURL;
    }

    private static String[] getReturningAttributes(boolean bH350)
    {
        // The 3 counts the three names added below; the array holds 12 names, or 24 with the 12
        // H.350 names.
        int nSize = PLAIN_ATTRIBUTES.length + 3 + (bH350 ? H350_ATTRIBUTES.length : 0);
        String[] names = new String[nSize];
        System.arraycopy(PLAIN_ATTRIBUTES, 0, names, 0, PLAIN_ATTRIBUTES.length);
        int n = PLAIN_ATTRIBUTES.length;
        names[n++] = GIVEN_NAME;
        names[n++] = COMM_URI;
        names[n++] = COMM_OWNER;
        if (bH350)
        {
            System.arraycopy(H350_ATTRIBUTES, 0, names, n, H350_ATTRIBUTES.length);
        }
        return names;
    }

    /**
     * Writes one self-closing Attr element per entry, using only the first value of each
     * attribute; absent attributes are skipped by appendAttr, so H.350 names appear only when they
     * were requested and present.
     */
    private static void appendEntry(StringBuffer sb, SearchResult result) throws NamingException
    {
        sb.append("<Entry><Attr");
        appendAttr(sb, "dn", result.getNameInNamespace());

        Attributes attrs = result.getAttributes();
        for (int i = 0; i < PLAIN_ATTRIBUTES.length; i++)
        {
            appendAttr(sb, PLAIN_ATTRIBUTES[i], firstValue(attrs.get(PLAIN_ATTRIBUTES[i])));
        }
        appendAttr(sb, "gn", firstValue(attrs.get(GIVEN_NAME)));
        for (int i = 0; i < H350_ATTRIBUTES.length; i++)
        {
            appendAttr(sb, H350_ATTRIBUTES[i], firstValue(attrs.get(H350_ATTRIBUTES[i])));
        }

        Attribute commURI = attrs.get(COMM_URI);
        if (null != commURI)
        {
            // Only the first four commURI values are written, as commuri_0 to commuri_3.
            for (int i = 0; i < commURI.size() && i < MAX_COMM_URIS; i++)
            {
                appendCommURI(sb, i, String.valueOf(commURI.get(i)));
            }
        }

        String sOwner = firstValue(attrs.get(COMM_OWNER));
        if (null != sOwner)
        {
            LDAPURL owner = new LDAPURL(sOwner);
            appendAttr(sb, "commowner_server_address", owner.m_host);
            appendAttr(sb, "commowner_server_port", owner.m_port);
            appendAttr(sb, "commowner_uid", owner.getFirstRDNValue());
        }
        sb.append("/></Entry>");
    }

    private static void appendCommURI(StringBuffer sb, int nIndex, String sValue)
    {
        String sPrefix = "commuri_" + nIndex;
        String sLabel = null;
        int nSpace = sValue.indexOf(' ');
        if (nSpace > 0)
        {
            sLabel = sValue.substring(nSpace + 1).trim();
            sValue = sValue.substring(0, nSpace);
        }
        LDAPURL url = new LDAPURL(sValue);
        appendAttr(sb, sPrefix + "_server_address", url.m_host);
        appendAttr(sb, sPrefix + "_server_port", url.m_port);
        appendAttr(sb, sPrefix + "_base_dn", url.m_dn);
        appendAttr(sb, sPrefix + "_filter", url.m_filter);
        appendAttr(sb, sPrefix + "_label", sLabel);
        if (null != url.m_attrs)
        {
            String[] attrNames = url.m_attrs.split(",");
            for (int j = 0; j < attrNames.length && j < MAX_COMM_URI_ATTRS; j++)
            {
                appendAttr(sb, sPrefix + "attrs_" + j, attrNames[j].trim());
            }
        }
    }

    /**
     * The parts of an LDAP URL: ldap://host:port/dn?attributes?scope?filter
     */
    private static final class LDAPURL
    {
        String m_host = null;
        String m_port = null;
        String m_dn = null;
        String m_attrs = null;
        String m_filter = null;

        /**
         * Parts that are absent stay null, so appendAttr leaves them out.
         */
        LDAPURL(String sURL)
        {
            int nScheme = sURL.indexOf("://");
            String sRest = (nScheme >= 0) ? sURL.substring(nScheme + 3) : sURL;
            int nSlash = sRest.indexOf('/');
            String sHostPort = (nSlash >= 0) ? sRest.substring(0, nSlash) : sRest;
            // The last colon splits off the port unless it lies inside a bracketed IPv6 literal:
            // "[::1]:389" gives port "389", while "[::1]" keeps the whole text as host.
            int nColon = sHostPort.lastIndexOf(':');
            if (nColon >= 0 && sHostPort.indexOf(']') < nColon)
            {
                m_host = sHostPort.substring(0, nColon);
                m_port = sHostPort.substring(nColon + 1);
            }
            else
            {
                m_host = sHostPort;
            }
            if (nSlash >= 0)
            {
                // The -1 limit keeps empty parts so positions stay fixed: 0 is the DN, 1 the
                // attributes, 2 the scope (not used) and 3 the filter.
                String[] parts = sRest.substring(nSlash + 1).split("\\?", -1);
                m_dn = decode(parts[0]);
                m_attrs = (parts.length > 1 && parts[1].length() > 0) ? decode(parts[1]) : null;
                m_filter = (parts.length > 3 && parts[3].length() > 0) ? decode(parts[3]) : null;
            }
        }

        /**
         * Example: "uid=u1,ou=people" gives "u1"; with no '=', indexOf gives -1 and the whole
         * first RDN is returned.
         */
        String getFirstRDNValue()
        {
            String sValue = m_dn;
            if (null != sValue)
            {
                int nComma = sValue.indexOf(',');
                if (nComma >= 0)
                {
                    sValue = sValue.substring(0, nComma);
                }
                int nEquals = sValue.indexOf('=');
                sValue = sValue.substring(nEquals + 1);
            }
            return sValue;
        }

        /**
         * Percent-decodes by reading the text back as a URI path, so "ou%3Dx" becomes "ou=x"; text
         * that is not a valid URI path is returned unchanged.
         */
        private static String decode(String s)
        {
            try
            {
                return new URI("ldap://h/" + s).getPath().substring(1);
            }
            catch (Exception e)
            {
                return s;
            }
        }
    }

    /**
     * Non-string values, such as binary ones, give null, so the attribute is left out.
     */
    private static String firstValue(Attribute attr) throws NamingException
    {
        String sValue = null;
        if (null != attr && attr.size() > 0)
        {
            Object value = attr.get(0);
            if (value instanceof String)
            {
                sValue = (String) value;
            }
        }
        return sValue;
    }

    /**
     * A null value writes nothing at all, while "" writes name="". Control characters become
     * numeric references, so a tab becomes "&#9;".
     */
    private static void appendAttr(StringBuffer sb, String sName, String sValue)
    {
        if (null != sValue)
        {
            sb.append(' ').append(sName).append("=\"");
            for (int i = 0; i < sValue.length(); i++)
            {
                char c = sValue.charAt(i);
                switch (c)
                {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '"': sb.append("&quot;"); break;
                    default:
                        if (c < ' ')
                        {
                            sb.append("&#").append((int) c).append(';');
                        }
                        else
                        {
                            sb.append(c);
                        }
                        break;
                }
            }
            sb.append('"');
        }
    }

    /**
     * The extra 64 characters only presize the buffer for the Results wrapper.
     */
    private static String results(int nResult, int nEntries, StringBuffer sbEntries)
    {
        return new StringBuffer(sbEntries.length() + 64).append("<Results result_code=\"").append(nResult)
            .append("\" no_entries=\"").append(nEntries).append("\">").append(sbEntries).append("</Results>").toString();
    }

    /**
     * The LDAP result code in a JNDI message ("[LDAP: error code 49 - ...]").
     */
    private static int getErrorCode(NamingException e, int nDefault)
    {
        int nResult = nDefault;
        if (null != e.getMessage())
        {
            Matcher m = ERROR_CODE.matcher(e.getMessage());
            if (m.find())
            {
                nResult = Integer.parseInt(m.group(1));
            }
        }
        return nResult;
    }

    /**
     * Any value other than base, one or onelevel, null included, gives a subtree search.
     */
    private static int toScope(String scope)
    {
        int nScope = SearchControls.SUBTREE_SCOPE;
        if ("base".equalsIgnoreCase(scope))
        {
            nScope = SearchControls.OBJECT_SCOPE;
        }
        else if ("one".equalsIgnoreCase(scope) || "onelevel".equalsIgnoreCase(scope))
        {
            nScope = SearchControls.ONELEVEL_SCOPE;
        }
        return nScope;
    }

    /**
     * Surrounding spaces are trimmed, so " 30 " gives 30; null or non-numeric text gives the
     * default.
     */
    private static int toInt(String s, int nDefault)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (Exception e)
        {
            return nDefault;
        }
    }

    /**
     * Whitespace-only text is not treated as empty.
     */
    private static boolean isEmpty(String s)
    {
        return null == s || s.length() == 0;
    }

    /**
     * Lets null credentials be passed to JNDI as "".
     */
    private static String nonNull(String s)
    {
        return (null == s) ? "" : s;
    }
}
