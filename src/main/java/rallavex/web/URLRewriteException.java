/*
 * Unchecked exception that carries a rewritten path, a PVector of header directives and a
 * delete-after-serve flag.
 */
package rallavex.web;

import rallavex.util.PVector;

public final class URLRewriteException extends RuntimeException
{
	private String m_sPath = null;
	private PVector m_vecDirectives = null;
	private boolean m_bDelete = true;

	public URLRewriteException(String sPath, PVector vecDirectives, boolean bDelete)
	{
		m_sPath = sPath;
		m_vecDirectives = vecDirectives;
		m_bDelete = bDelete;
	}

	/**
	 * Without an explicit flag, deleteAfterServe reports true.
	 */
	public URLRewriteException(String sPath, PVector vecDirectives)
	{
		m_sPath = sPath;
		m_vecDirectives = vecDirectives;
		m_bDelete = true;
	}

	public boolean deleteAfterServe()
	{
		return m_bDelete;
	}

	public String getPath()
	{
		return m_sPath;
	}

	public PVector getHeaderDirectives()
	{
		return m_vecDirectives ;
	}
}
