package rallavex.api;

import rallavex.interfaces.IIRInterceptor;
import rallavex.message.ButtonPressed;
import rallavex.nativeaccess.IRProcessor;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/*************************************************************************************************
FILE:		APIIRHandler.java

OVERVIEW:	This class maintains a list of which IR buttons have been intercepted/disabled

*************************************************************************************************/
final class APIIRHandler extends APIEvent implements IIRInterceptor
{
	/**
	 * The three values stored against buttons in m_hashButtons; each button holds at most one of
	 * them at a time.
	 */
	public static final String INTERCEPTED = "intercepted";
	public static final String DISABLED = "disabled";
	public static final String ENABLED = "enabled";
	public static final String UP = "up";
	public static final String DOWN = "down";
	/**
	 * Prefixes that dispatchButton places in the second field of button notifications.
	 */
	public static final String BUTTON_INTERCEPT = "buttonintercept";
	public static final String BUTTON_JOURNAL = "buttonjournal";
	
	/**
	 * Global modes. Intercept-all outranks disable-all in preprocessButton, and journaling runs
	 * alongside either.
	 */
	private boolean     m_bDisableAll = false;
	private boolean     m_bInterceptAll = false;
	private boolean     m_bJournalAll = false;
	/**
	 * Maps button text to INTERCEPTED, DISABLED or ENABLED. disableButton and interceptButton
	 * lowercase keys on entry.
	 */
	private PHashtable  m_hashButtons = new PHashtable(40);
	/**
	 * True once the interceptor has been installed for the first listener; cleared when the last
	 * BUTTON_NOTIFICATION listener goes.
	 */
	private boolean     m_bInitialized = false;
	
	/*********************************************************************************************
	FUNCTION:	reset
	DESCRIPTION: This method will reset the state of IR button mapping.
	*********************************************************************************************/
	private void reset()
	{
		m_bInterceptAll = false;
		m_bDisableAll = false;
		m_hashButtons.removeAllElements();
	}
	
	/*********************************************************************************************
	FUNCTION:	resetButtonsOfType
	DESCRIPTION: This method will reset the state of IR button mapping for the given type.
	PARAMETERS:		sType - INTERCEPTED, DISABLED or ENABLED
	*********************************************************************************************/
	private void resetButtonsOfType(String sType)
	{
		// Removes every key mapped to sType, one at a time from the head of the returned vector. A
		// null result means there is nothing to remove.
		PVector vecButtons = m_hashButtons.getKeysWithValue(sType); 
		while (null != vecButtons && vecButtons.size() > 0)
		{
			m_hashButtons.remove(vecButtons.elementAt(0));
			vecButtons.removeElementAt(0);
		}
	}

	/*********************************************************************************************
	FUNCTION:	installIRListener
	DESCRIPTION: This method determines whether or not to install the listener, and does so based
					on the results.
	*********************************************************************************************/
	private void installIRListener()
	{
		// Installed while any mode flag is on or any mapping exists; otherwise cleared so presses
		// stop being routed here. Every mutator calls this last, so the installation follows the
		// state just set.
		IRProcessor irProcessor = IRProcessor.getInstance();
		if (m_bInterceptAll || m_bDisableAll || m_bJournalAll || m_hashButtons.size() > 0) 
		{
			irProcessor.setPrimaryInterceptor(this);
		}
		else
		{
			irProcessor.setPrimaryInterceptor(null);
		}
	}

	/*********************************************************************************************
	FUNCTION:	init
	DESCRIPTION: This method performs initialization before a listener is added.  If there are no 
					listeners added, reset to initial settings.
	*********************************************************************************************/
	protected synchronized void init(boolean bHasListeners)
	{
		if (bHasListeners)
		{
			// Only the first listener installs the interceptor; later additions skip this step.
			if (!m_bInitialized)
			{
				installIRListener();
			}
			m_bInitialized = true;
		}
		else if (getListenerCount(APIConstants.BUTTON_NOTIFICATION) <= 0)
		{
			// interceptAll(false) also drops INTERCEPTED mappings. Disable-all and
			// DISABLED/ENABLED mappings survive, so the interceptor can stay installed with no
			// listeners.
			interceptAll(false);
			journalAll(false);
			installIRListener();
			m_bInitialized = false;
		}
	}
	
	/*********************************************************************************************
	FUNCTION:	dispatchButton
	DESCRIPTION: This method dispatches a button event
	PARAMETERS:  sPrefix - the kind of notification (BUTTON_INTERCEPT or BUTTON_JOURNAL)
					button - the button that was pressed
	*********************************************************************************************/
	protected void dispatchButton(String sPrefix, ButtonPressed button)
	{ 
		// Format is "notification:<prefix>:<text>:<source>:<repeated>". Journaling text "a" from
		// source "b", not repeated, gives "notification:buttonjournal:a:b:" with an empty last
		// field. A null text becomes an empty field; a null source is concatenated as "null".
		final String PATTERN = "notification:";

		String sButton = (null == button.getButtonText() ? "" : button.getButtonText());
		String sSource = button.getSourceDevice(); 
		String sRepeated = (button.isRepeated() ? "repeated" : "");
		String sNotification = PATTERN + sPrefix + ':' + sButton + ':' + sSource + ':' + sRepeated;
		dispatch(APIConstants.BUTTON_NOTIFICATION, sNotification);
	}
	
	/*********************************************************************************************
	FUNCTION:	preprocessButton
	DESCRIPTION: This method determines behavior based on the button whose state is known at
					that point.
	PARAMETERS:	button - the information about the button that has been pressed
	*********************************************************************************************/
	public boolean preprocessButton(ButtonPressed button)
	{
		// The result is bContinue: true lets the button go on, false holds it back as intercepted
		// or disabled.
		boolean bContinue = true;
		
		if (null == button)
		{
			return false;
		}
		
		// Buttons not from IR always pass through unchanged.
		if (button.isFromIR())
		{
	        // Journaling comes first and does not affect the result, so a button can be both
	        // journaled and intercepted, yielding two notifications. Releases and repeats are
	        // journaled too.
	        if (m_bJournalAll)
	        {
	        	dispatchButton(BUTTON_JOURNAL, button);
	        }
			// Intercept-all wins over every other setting and dispatches releases as well as
			// presses.
			if (m_bInterceptAll)
			{
				bContinue = false;
				dispatchButton(BUTTON_INTERCEPT, button);
			}
			else if (m_bDisableAll)
			{
				// Under disable-all everything is blocked, releases included, except pressed
				// buttons mapped ENABLED.
				bContinue = false;
				if (m_hashButtons.size() > 0)
				{
					// only pressed (not released) buttons are checked against the mapping
					if (!button.isReleased())
					{   
						String sButton = button.getButtonText();
						if (null != sButton)
						{
							String sMapping = (String)m_hashButtons.get(sButton.toLowerCase());
							if (sMapping != null && sMapping.equals(ENABLED))
							{
								bContinue = true;
							}
						}
					}
				}
			}
			else if (m_hashButtons.size() > 0)
			{
				// only pressed (not released) buttons are checked against the mapping
				if (!button.isReleased())
				{
					// Per-button rules apply to presses only; releases always continue. An ENABLED
					// mapping has no effect here, outside disable-all.
					String sButton = button.getButtonText();
					if (null != sButton)
					{
						String sMapping = (String)m_hashButtons.get(sButton.toLowerCase());
						if (sMapping != null)
						{
							if (sMapping.equals(INTERCEPTED))
							{
								bContinue = false;
								dispatchButton(BUTTON_INTERCEPT, button);
							}
							else if (sMapping.equals(DISABLED))
							{
								bContinue = false;
							}
						}
					}
				}
			}
		}
		
		return bContinue;
	}

	/*********************************************************************************************
	FUNCTION:	disableAll
	DESCRIPTION: This method will disable all IR buttons (except for ENABLED ones)
	PARAMETERS:		bDisableAll - whether to disable all IR buttons
	*********************************************************************************************/
	public void disableAll(boolean bDisableAll)
	{
		// Clears DISABLED and ENABLED mappings whether the mode is being turned on or off;
		// INTERCEPTED ones stay.
		m_bDisableAll = bDisableAll;
		resetButtonsOfType(DISABLED);
		resetButtonsOfType(ENABLED);
		installIRListener();
	}
	
	/*********************************************************************************************
	FUNCTION:	interceptAll
	DESCRIPTION: This method will cause IR button events to be intercepted (rather than processed)
	PARAMETERS:		bInterceptAll - whether to intercept all IR button events
	*********************************************************************************************/
	public void interceptAll(boolean bInterceptAll)
	{
		// Clears INTERCEPTED mappings in both directions; DISABLED and ENABLED mappings stay.
		m_bInterceptAll = bInterceptAll;
		resetButtonsOfType(INTERCEPTED);
		installIRListener();
	}
	
	/*********************************************************************************************
	FUNCTION:	journalAll
	DESCRIPTION: This method will cause IR button events to be journalled
	PARAMETERS:		bJournalAll - whether to journal all IR button events
	*********************************************************************************************/
	public void journalAll(boolean bJournalAll)
	{
		m_bJournalAll = bJournalAll;
		installIRListener();
	}
	
	/*********************************************************************************************
	FUNCTION:	disableButton
	DESCRIPTION: This method will enable/disable IR button processing for the particular button
	PARAMETERS:		sButton - the button in question
					bDisable - whether to disable/enable
	*********************************************************************************************/
	public void disableButton(boolean bDisable, String sButton)
	{
		// A null sButton throws NullPointerException. put replaces any earlier state for the
		// button, including INTERCEPTED.
		sButton = sButton.toLowerCase();
		if (bDisable) 
		{
			m_hashButtons.put(sButton, DISABLED);
		}
		else
		{
			m_hashButtons.put(sButton, ENABLED);
		}
		installIRListener();
	}

	/*********************************************************************************************
	FUNCTION:	interceptButton
	DESCRIPTION: This method will enable/disable "intercept" processing for the particular button
	PARAMETERS:		sButton - the button in question
					bIntercept - whether to intercept/process actions on this button
	*********************************************************************************************/
	public void interceptButton(boolean bIntercept, String sButton)
	{
		sButton = sButton.toLowerCase();
		if (bIntercept)
		{
			m_hashButtons.put(sButton, INTERCEPTED);
		}
		else
		{
			// Removes the button's mapping whatever it was, DISABLED or ENABLED included.
			m_hashButtons.remove(sButton);
		}
		installIRListener();
	}
	
	/*********************************************************************************************
	FUNCTION:	getCountOfButtons
	DESCRIPTION: This method returns the # of buttons that are in the specified state
	PARAMETERS:		sType - INTERCEPTED, DISABLED or ENABLED
	*********************************************************************************************/
	public int getCountOfButtons(String sType)
	{
		// Stays 0 when getKeysWithValue finds nothing or returns null.
		int nResult = 0;
		PVector vecButtons = m_hashButtons.getKeysWithValue(sType); 
		if (null != vecButtons) 
		{
			nResult = vecButtons.size(); 
		}
		return nResult;
	}

	/*********************************************************************************************
	FUNCTION:	areAllDisabled
	DESCRIPTION: This method returns whether all IR buttons are disabled.
	RETURNS:	TRUE if all IR buttons are disabled.
	*********************************************************************************************/
	public boolean areAllDisabled()
	{
		return m_bDisableAll;
	}

	/*********************************************************************************************
	FUNCTION:	areAllIntercepted
	DESCRIPTION: This method returns whether all IR buttons are intercepted.
	RETURNS:	TRUE if all IR buttons are intercepted.
	*********************************************************************************************/
	public boolean areAllIntercepted()
	{
		return m_bInterceptAll;
	}
	
	/*********************************************************************************************
	FUNCTION:	getButtonsOfType
	DESCRIPTION: This method returns the buttons that are in the given state.
	PARAMETERS:		sType - INTERCEPTED, DISABLED or ENABLED
	RETURNS:	  A Vector of the buttons (as Strings) that are in the given state.
	*********************************************************************************************/
	public PVector getButtonsOfType(String sType)
	{
		// Passed through as returned; this class elsewhere treats that result as possibly null.
		return m_hashButtons.getKeysWithValue(sType);
	}
}
/* end APIIRHandler.java */
