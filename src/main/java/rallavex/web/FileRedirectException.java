/*
 * Unchecked exception carrying the file name that FCGIWorker redirects the client to.
 */
package rallavex.web;

public final class FileRedirectException extends RuntimeException
{
    private String m_sFileName = null;

    public FileRedirectException(String sNewFile)
    {
        m_sFileName = sNewFile;
    }

    public String getFileName()
    {
        return m_sFileName;
    }
}
