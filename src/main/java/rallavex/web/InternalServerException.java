/*
 * Unchecked exception that carries an integer error code with its message; getError returns the
 * code given to the constructor.
 */
package rallavex.web;

public final class InternalServerException extends RuntimeException
{
	private int m_nError = 0;
	
	public InternalServerException(int nError, String sMessage)
	{
		super(sMessage);
		m_nError = nError;
	}
	
	public int getError()
	{
		return m_nError;
	}
}
