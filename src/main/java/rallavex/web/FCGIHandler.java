package rallavex.web;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import rallavex.constants.SystemType;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ByteUtils;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

public abstract class FCGIHandler
    implements IFCGIListener, IAuthClient, IMessageListener
{
    private Authenticator m_authenticator = null;

    // true if the admin password is empty
    private boolean m_bGiveFreeAccess = false;

    // true if the local web user password has expired
    private boolean m_bPasswordExpired = false;

    private String m_sAdminName = "admin";

    public abstract void onServerShutdown();

    // Handles url open event.
    public void onURLOpen(String sBaseName, Properties attribs)
    {
        final String URL_ECHO_REQUEST = "echorequest=yes";

        if (null != attribs)
        {
            if (URL_ECHO_REQUEST.equalsIgnoreCase(
                    attribs.getProperty("QUERY_STRING")))
            {
                throw new EchoRequestException();
            }
        }
    }

    public boolean shouldScanForSSI(String sFileName)
    {
        final String [] SSI_EXTENSIONS =
        {
            ".shtm",
            ".htm",
            ".xml",
            ".ssi",
            ".html",
            ".shtml"
        };

        String sExtension = WebUtil.getExtension(sFileName).toLowerCase();

        for (int i=0; i<SSI_EXTENSIONS.length; ++i)
        {
            // Very fast comparison only if the extensions are of same case.
            if (sExtension.equals(SSI_EXTENSIONS[i]))
            {
                // Match found.
                return true;
            }
        }

        return false;
    }

    public boolean isCGI(Properties attribs)
    {
        String sParam = attribs.getProperty("REQUEST_METHOD");
        if ("POST".equalsIgnoreCase(sParam))
        {
            return true;
        }

        sParam = attribs.getProperty("SCRIPT_NAME");
        if (null == sParam)
        {
            return false;
        }

        if (sParam.endsWith(".cgi"))
        {
            return true;
        }

        sParam = BigBadMama.getBaseNameOf(sParam);
        return CGIExecHandler.isCGI(sParam);
    }

    public void handleCGI(WebRequest request) throws IOException
    {
        CGIExecHandler.onCGI(request);
    }

    public boolean handleSSI(WebRequest request) throws IOException
    {
        boolean bResult = true;
        Properties attribs = request.getReqAttributes();
        String sPath = WebUtil.normalizePath(
                attribs.getProperty("SCRIPT_FILENAME"));

        InputStream in = new FileInputStream(sPath);
        PrintStream out = request.getOutputStream();

        // Just assume that the SCRIPT_FILENAME points to a file
        // contained within the document root.

        String sDocRoot = BigBadMama.getDirectoryOf(sPath);
        String sBaseName = attribs.getProperty("SCRIPT_NAME");

        try
        {
            // Files without SSI extensions are served directly.
            if (!shouldScanForSSI(sBaseName))
            {
                throw new URLRewriteException(sPath, null, false);
            }

            // Send the response header.
            WebUtil.printResponseHeader(sBaseName, out, null);

            // Finally read the file and process any SSI directives.
            bResult = handleSSIRequest(in, out, sDocRoot);
        }
        finally
        {
            in.close();
            in = null;
        }

        return bResult;
    }

    /**
     * A helper function for processing the SSI files
     * @param inFs the input stream for reading input
     * @param out the output stream for writing the final result
     * @param sDocRoot the directory used to resolve SSI directives
     * @return false if a stream is missing, else true
     * @throws IOException
     */
    public static boolean handleSSIRequest(
            InputStream  inFs
        ,   OutputStream        out
        ,   String              sDocRoot
        ) throws IOException
    {
        if (null == out || null == inFs)
        {
            return false;
        }

        // Buffer the input stream (2k)
        InputStream in = new BufferedInputStream(inFs, 2048);

        byte[] data = new byte[1024];
        int nEnd = 0;
        int nRead = 0;
        int nUnprocessedCount = 0;

        SSIParser parser = new SSIParser();

        // Until we read them all
        for (nRead = in.read(data); nRead > 0;
             nRead = in.read(data, nEnd, data.length-nEnd))
        {
            nEnd += nRead;
            parser.init(data, 0, nEnd, true);
            parser.process(out, sDocRoot);

            // Adjust the buffer so that it will read the next chunk of data
            // correctly
            nUnprocessedCount = nEnd - parser.getUnprocessedIndex();

            // Move unprocessed data if any to the beginning of the array.
            if (nUnprocessedCount > 0)
            {
                System.arraycopy(data, parser.getUnprocessedIndex(), data,
                        0, nUnprocessedCount);

                // Try filling the rest of the buffer
                nEnd = nUnprocessedCount;
                if (nEnd == data.length)
                {
                    byte[] grown = new byte[data.length * 2];
                    System.arraycopy(data, 0, grown, 0, nEnd);
                    data = grown;
                }
            }
            else
            {
                nEnd = 0;
            }
        }

        if (nEnd > 0)
        {
            parser.init(data, 0, nEnd, false);
            parser.process(out, sDocRoot);
        }
        out.flush();

        if (in != inFs)
        {
            in.close();
            in = null;
        }

        return true;
    }

    public static boolean handleFileCopy(
            InputStream in
        ,   OutputStream    out
        ) throws IOException
    {
        if (null == in || null == out)
        {
            return false;
        }

        byte[] data = new byte[1024];
        int nRead = 0;

        while ((nRead = in.read(data)) > 0)
        {
            out.write(data, 0, nRead);
        }

        return true;
    }


    public void onServerInit()
    {
        initAuthType();
        m_bGiveFreeAccess = isAdminPWEmpty();

        // Now subscribe to changes in the configuration parameters that
        // affect web authentication.

        final String [] sVars =
        {
                "securemode",
                "sw",
                "meetingpassword",
                "pwexpiredremote",
                "adminuserid"
        };

        MessageRegistrar registrar = MessageRegistrar.getInstance();
        for (int i=0; i<sVars.length; ++i)
        {
            registrar.subscribeConfigUpdate(sVars[i], this);
        }
    }

    private void initAuthType()
    {
        int nAuthType = Authenticator.AUTH_DIGEST;

        IConfigManager cfgMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
        if (null == cfgMgr)
        {
            Trace.traceError(this, "Unable to build user password info. Web authentication might fail");
            return;
        }

        // These are very important configuration parameters
        m_bPasswordExpired = cfgMgr.getConfigVarBoolean("pwexpiredremote");
        m_sAdminName = cfgMgr.getConfigVar("adminuserid");

        if (m_sAdminName.length() == 0)
        {
            // Fall back to the default admin name
            m_sAdminName = "admin";
        }

        // Check if system property tells us to use old style authentication.
        String sAuthProperty = System.getProperty("rallavex.web.auth", "new");
        if (!sAuthProperty.equalsIgnoreCase("old"))
        {
            // Okay the system property didn't ask for the old style, so based
            // on the web security flag, determine which authentication method to use.
            if (cfgMgr.getConfigVarBoolean("securemode") == true)
            {
                // We are in secure mode: SHA1 digested passwords.
                nAuthType = Authenticator.AUTH_SHA1;
            }
        }

        // Without encryption support, passwords are kept unencoded.
        if (false == SystemType.getEncryptionStatus())
        {
            nAuthType = Authenticator.AUTH_BASIC;
        }

        PHashtable hashPasswords = getUserPasswords(nAuthType);
        initAuthInfo(nAuthType, hashPasswords);
    }

    public void update(Message msg)
    {
        Authenticator objAuth = getAuthenticator();
        // 19: configuration update message
        if (19 == msg.getIdentifier()
            && null != objAuth)
        {
            if ("pwexpiredremote".equals(msg.parameterAt(0)))
            {
                m_bPasswordExpired = "True".equalsIgnoreCase(msg.parameterAt(1));
            }
            else if ("securemode".equals(msg.parameterAt(0))
                        || "adminuserid".equals(msg.parameterAt(0)))
            {
                // this flag will be used for selecting the authentication algorithm
                // for digest authentication.
                initAuthType();
            }
            else
            {
                int nAuthType = objAuth.getAuthType();
                PHashtable hashPasswords = getUserPasswords(nAuthType);
                objAuth.setPasswordTable(hashPasswords);

                if ("sw".equals(msg.parameterAt(0)))
                {
                    m_bGiveFreeAccess = isAdminPWEmpty();
                }
            }
        }
    }

    protected void initAuthInfo(int nAuthType, PHashtable hashPasswords)
    {
        m_authenticator = new Authenticator(nAuthType, hashPasswords, this);
    }

    protected Authenticator getAuthenticator()
    {
        return m_authenticator;
    }
    public boolean shouldAuthenticate(String sBaseName, Properties attribs)
    {
        boolean bResult = true;

        // There should no need for authentication if the system has
        // an empty admin password.

        if (m_bGiveFreeAccess)
        {
            return false;
        }

        if (sBaseName.startsWith("u_")
            ||
            (sBaseName.startsWith("languages_") && sBaseName.endsWith(".js")))
        {
            // Allow access to language js files or files starting with u_
            // unless it is a cgi.
            if (!isCGI(attribs))
            {
                bResult = false;
            }
        }

        return bResult;
    }

    public boolean authenticate(String sBaseName, Properties attribs
            , PrintStream out)
    {
        boolean bResult = true;
        final String CHANGE_PASSWORD = "a_changepassword";

        // Do not authenticate if the file we need is exceptionally not secure.
        if (shouldAuthenticate(sBaseName, attribs))
        {
            bResult = null != m_authenticator
                && m_authenticator.authenticate(sBaseName, attribs, out);
            if (bResult)
            {
                if (m_bPasswordExpired && !sBaseName.startsWith(CHANGE_PASSWORD))
                {
                    // Redirect user to change password page
                    throw new FileRedirectException(CHANGE_PASSWORD + ".htm");
                }
            }
        }

        return bResult;
    }

    public boolean doAccessChecks(String sUser, String sBaseName
                , Properties attribs)
    {
        boolean bResult = false;

        if (sUser.equals(m_sAdminName))
        {
            bResult = true;
        }
        else if (sUser.equals("meeting") &&
                 (sBaseName.startsWith("m_")
                  || sBaseName.endsWith(".cgi") || sBaseName.endsWith(".js"))
                )
        {
            bResult = true;
        }

        return bResult;
    }

    protected PHashtable getUserPasswords(int nAuthType)
    {
        // Please notice that the order of the following two arrays
        // determines which password component is used for which user.
        final String [] sCfgVars =
        {
            "sw",
            "meetingpassword"
        };

        final String [] sUserNames =
        {
            m_sAdminName,
            "meeting"
        };

        int nSize = sCfgVars.length;

        PHashtable hashResult = new PHashtable(nSize + 1);
        String sUser;
        String sPassword;

        IConfigManager cfgMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
        if (null == cfgMgr)
        {
            Trace.traceError(this, "Unable to build user password info. Web authentication might fail");
            return hashResult;
        }

        cfgMgr.getConfigVarBoolean("securemode");

        for (int i=0; i<nSize; ++i)
        {
            sUser = sUserNames[i];
            sPassword = cfgMgr.getConfigVar(sCfgVars[i]);

            // Already encoded if cfg mgr happens to use encryption
            sPassword = getEncodedPassword(nAuthType, sUser, sPassword);
            hashResult.put(sUser, sPassword);
        }

        return hashResult;
    }

    protected String getEncodedPassword(int nAuthType, String sUser
            , String sPassword)
    {
        if (null == sPassword)
        {
            return null;
        }

        switch (nAuthType)
        {
            case Authenticator.AUTH_DIGEST:
                // MD5 of user:realm:password
                sPassword = sUser +":" + "this web site" + ":" + sPassword;
                sPassword = BigBadMama.getMD5Digest(sPassword);
                break;
            case Authenticator.AUTH_SHA1:
                // Digest with SHA1 unless already digested
                if (!BigBadMama.isSHA1Digest(sPassword))
                {
                    sPassword = BigBadMama.getSHA1Digest(sPassword);
                }
                break;
            default:
                // no encoding
                break;
        }

        return sPassword;
    }

    // This is a quick dirty trick but works in all cases.
    protected boolean isAdminPWEmpty()
    {
        IConfigManager cfgMgr = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
        boolean bResult = false;

        if (null != cfgMgr)
        {
            String sPassword = cfgMgr.getConfigVar("sw");
            String sEmptyPW = "";

            if (BigBadMama.isSHA1Digest(sPassword))
            {
                sEmptyPW = BigBadMama.getSHA1Digest(sEmptyPW);
            }

            bResult = sPassword.equals(sEmptyPW);
        }

        return bResult;
    }

    /**
     * Helper function testing the process method of the MultipartParser
     * @param objParser
     * @param bytPostData
     * @param nEnd
     * @param sBoundary
     * @return the number of unprocessed bytes left at the start of the buffer
     */
    private static int splitTester
        (
                    MultipartParser   objParser
                ,   byte[]              bytPostData
                ,   int                 nEnd
                ,   String              sBoundary
        )
    {
        // FOR TESTING
        int nIndex = ByteUtils.indexOf(bytPostData, 0, nEnd, sBoundary);
        int nStart = 0;

        while (nIndex > nStart)
        {
            objParser.process(bytPostData, nStart, nIndex + 10, sBoundary);
            nStart = objParser.getUnprocessedIndex();

            nIndex = ByteUtils.indexOf(bytPostData, nIndex+1, nEnd, sBoundary);
        }

        objParser.process(bytPostData, nStart, nEnd, sBoundary);
        nStart = objParser.getUnprocessedIndex();
        if (nStart < nEnd)
        {
            System.arraycopy(bytPostData, nStart, bytPostData, 0, nEnd - nStart);
            nEnd -= nStart;
        }
        else
        {
            nEnd = 0;
        }

        return nEnd;
    }
}
