/*
 * Restarts the network interface card in one slot off the caller's thread. It shows a translated
 * wait message through the given feedback, or through the default ConfigUserFeedback when none is
 * given, and starts a NICConfigListener thread that shares that message panel and timeout. Only
 * after that, and only for a slot that is not simulated, does it send the native start command for
 * the slot.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupPanel;
import rallavex.message.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

final class NICResetWorker extends AsyncEvent
{
	private IConfigUserFeedback	m_objUI	= null;
	private int					m_nSlot	= 0;

	public NICResetWorker(final ConfigISDN objOwner, final int nSlotNum, final IConfigUserFeedback objUI)
	{
		super (objOwner);
		m_nSlot = nSlotNum;
		m_objUI = objUI;
	} // ctor

	/***************************************************************************/

	public void processAsynchEvent()
	{
		final ConfigISDN	objHandler	= (ConfigISDN) getSource();
		int					nAttempts	= 4;

		//Give the UI a few short intervals to become available
		if (m_objUI == null)
		while ( (nAttempts > 0) && (m_objUI == null) )
		{
			BigBadMama.sleep(10);
			--nAttempts;
		} // while

		//If UI is still NULL then fall back to the default feedback
		if (m_objUI == null)
		{
			m_objUI = ConfigUserFeedback.getInstance ();
		} //if

		if (null != objHandler)
		{
			final String[]	sParams	= new String[] { objHandler.getInterfaceDescription () };
			final String	sMsg	= LanguageBuilder.translateTag ("NET_INTERFACE_WAIT_UPDATE", sParams);

			final PopupPanel panel = m_objUI.showMessage ("interface", SystemSetting.getInterfaceInSlot (m_nSlot), sMsg, 10000, true);

			// The listener thread starts before the native command is sent, and it also runs for
			// simulated slots, where no command is sent.
			final NICConfigListener nicListener = new NICConfigListener (objHandler, 0, panel, 10000, m_objUI);

			final Thread listenerThread = new Thread (nicListener, "NICListener");

			listenerThread.start ();

			if (!ConfigISDN.isSimulated (m_nSlot))
			{
				final NativeAccess	nativeAccess = NativeAccess.getInstance ();

				// Slot 0, or any slot not above 0, uses card 0; every positive slot uses card 1.
				String sConfigCmd = "nic config 0 start";

				if (m_nSlot > 0)
				{
					sConfigCmd = "nic config 1 start";
				} // if

				nativeAccess.sendMessage (sConfigCmd);
			} // if
		} // if
	} // processAsynch
} // NICResetWorker
