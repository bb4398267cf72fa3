package rallavex.configuration;

import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * Allows modifying config variables that are made of several option variables,
 * one of which is stored in a single main "choice" variable.
 *
 */
class ConfigMultiVar {

	/** The "main" variable gets updated w/ the value of the chosen option. */
	private final String m_sMainVarName;

	/** These are the options that get set in the main variable. */
	private final String[] m_sOptionVars;

	/**
	 * Every option name and the main name are normalized with this slot before use.
	 */
	private final int m_nSlot;

	private boolean m_bNormalizeMainVar = true;

	public ConfigMultiVar(String sMainVar, int nSlot, String[] sOptionVars)
	{
		m_sMainVarName = sMainVar;
		m_sOptionVars = sOptionVars;
		m_nSlot = nSlot;
	}

	/**
	 * Makes one of the possible "choices" for this multi-variable the active one.
	 */
	public final boolean setChoice(int nIndex)
	{
		return setChoice(nIndex,true);
	}
	
	/**
	 * Makes one of the possible "choices" for this multi-variable the active one.
	 */
	public final boolean setChoice(int nIndex, boolean bUpdateMainDat)
	{
		boolean bResult = true;
		PVector vecChoices = null;
		String sSource = null;

		// Any out-of-range index, including a negative one, saves an empty choice list for the
		// main variable and copies no value.
		if (0 <= nIndex && nIndex < m_sOptionVars.length) {
			sSource = m_sOptionVars[nIndex];
		} else {
			// out of range: empty all the choices for the main var.
			vecChoices = new PVector(1);
			nIndex = -1;
		}

		if (null == vecChoices) {
			vecChoices = ConfigurationChoice.getChoices(sSource);
		}

		// When a value is copied below, this result is overwritten, so the caller then sees only
		// the result of Configuration.set.
		bResult = ConfigurationChoice.saveChoices(m_sMainVarName, m_nSlot, vecChoices);

		// should the main *DAT var also be updated?
		if (nIndex >= 0 && bUpdateMainDat)
		{
			String sSourceVarName = Configuration.getNormalizedVarName(sSource,m_nSlot);
			String sTargetVarName = Configuration.getNormalizedVarName(m_sMainVarName,m_nSlot);
			if (!m_bNormalizeMainVar) {
				// Some cases we don't transform the main var name.
				sTargetVarName = m_sMainVarName;
			}
			// The value is read from the slot-normalized option name. The change message is posted
			// whether or not the set succeeded.
			String sValue = Configuration.get(sSourceVarName);
			bResult = Configuration.set(sTargetVarName, sValue);
			ConfigurationManager.getInstance().postVarChangedMsg(sTargetVarName, sValue);
		}

		return bResult;
	}

	/**
	 * Updates a non-main variable with the incoming value.
	 */
	public final boolean updateOptionVar(String sValue, int nIndexToUpdate)
	{
		boolean bResult = true;

		// An out-of-range index stores nothing and returns false.
		if (0 <= nIndexToUpdate && nIndexToUpdate < m_sOptionVars.length) {
			String sOptionVar = m_sOptionVars[nIndexToUpdate];
			sOptionVar = Configuration.getNormalizedVarName(sOptionVar,m_nSlot);
			bResult = Configuration.set(sOptionVar,sValue);
		} else {
			bResult = false;
		}

		return bResult;
	}

	/**
	 * When this multivariable's main dat is set, then it can normalize the var name.  Default is yes.
	 * Passing false keeps the main var name as it is, without a slot.
	 */
	public final void normalizeMainVar(boolean bNormalize)
	{
		m_bNormalizeMainVar = bNormalize;
	}
}
