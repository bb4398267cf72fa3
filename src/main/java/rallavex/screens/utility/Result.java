package rallavex.screens.utility;

/**
 * The outcome of an operation: a success until fail() gives the reason it failed.
 */
public class Result
{
	boolean success = true;
	private String m_reason = "";

	public void fail(String reason)
	{
		success = false;
		m_reason = reason;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public String getReason()
	{
		return m_reason;
	}
}
