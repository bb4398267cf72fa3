package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.nativeaccess.NativeAccess;

/**
 * Registers the system with the maker's registration database: asks the system software
 * ("register system") and waits for its answer. A refusal is reported to the user here; the
 * caller reports a registration that gets no answer in time.
 */
final class SabreRegistrationWorker implements Runnable
{
	private static final String COMMAND_REGISTER = "register system";

	private volatile boolean m_bStatus = false;
	private volatile boolean m_bErrMsgShown = false;

	public void run()
	{
		PopupPanel msgPanel = ConfigDefaultItem.showMessage("INFO_REGISTRATION_MSG", ConfigurationManager.REGISTRATION_TIMEOUT);

		StringBuffer sbResponse = new StringBuffer(64);
		int nResult = NativeAccess.sendMsgWithResponse(COMMAND_REGISTER, sbResponse);
		m_bStatus = (0 == nResult) && ConfigDefaultItem.isTrue(sbResponse.toString().trim());

		if (null != msgPanel)
		{
			ConfigDefaultItem.hideMessage(msgPanel);
		}

		if (!m_bStatus && !Thread.currentThread().isInterrupted())
		{
			m_bErrMsgShown = true;
			ConfigDefaultItem.showModalMessageBox("ERROR_REGISTRATION_MSG", null);
		}
	}

	public boolean getStatus()
	{
		return m_bStatus;
	}

	public boolean isErrMsgShown()
	{
		return m_bErrMsgShown;
	}
}
