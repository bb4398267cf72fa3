package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Provides mapping between the primary configuration variable and the NIC
 * specific variable.  This supports backing up the primary value into the
 * applicable NIC specific variable as well as replacing the primary value with
 * the applicable NIC specific variable for the currently set interface.  This
 * also supports copying the NIC-specific choices over the primary var choices
 * file.
 */
final class NICVarMapper {

	private boolean m_bCopyChoices = false;
	private boolean m_bBackupVar = false;
	private boolean m_bRestoreVar = false;
	private boolean m_bResetBrick = false;

	private String m_sMainVar = null;
	private String m_sNICSpecificVar = null;

	public void reset() {
		m_bCopyChoices  = false;
		m_bBackupVar    = false;
		m_bRestoreVar   = false;
		m_bResetBrick   = false;

		m_sMainVar      = null;
		m_sNICSpecificVar = null;
	}

	/**
	 * @param    sMainVar     primary config var name.
	 * @param    nNICType     the currently set NIC type.
	 * @param    sOtherData   sequence of comma separated fields: four flags
	 *                        (copy choices, backup, restore, reset) followed by
	 *                        up to six NIC specific var names, one per
	 *                        interface type.
	 */
	public void init(String sMainVar, short nNICType, String sOtherData) {
		// A null or empty name returns without touching any field, so values from an earlier init
		// stay unless reset() ran first.
		if (sMainVar == null || sMainVar.length() <= 0) return;

		try {
			// This is set before parsing, so it stays set even when a later field fails to parse.
			// Flags parsed before the failure keep their new values.
			m_sMainVar = sMainVar;

			// Each of the four flags must be followed by a comma. Otherwise indexOf gives -1 and
			// substring throws, which the catch below handles. For example, "1,0,1,0,a,b" gives
			// copy, no backup, restore, no reset, and the names start at offset 8.
			int nIndex = sOtherData.indexOf(',');
			int nStart = 0;
			String sToken = sOtherData.substring(nStart, nIndex);
			m_bCopyChoices = rallavex.util.Math.atoiBoolean(sToken);

			nStart = nIndex + 1;
			nIndex = sOtherData.indexOf(',', nStart);
			sToken = sOtherData.substring(nStart, nIndex);
			m_bBackupVar = rallavex.util.Math.atoiBoolean(sToken);

			nStart = nIndex + 1;
			nIndex = sOtherData.indexOf(',', nStart);
			sToken = sOtherData.substring(nStart, nIndex);
			m_bRestoreVar = rallavex.util.Math.atoiBoolean(sToken);

			nStart = nIndex + 1;
			nIndex = sOtherData.indexOf(',', nStart);
			sToken = sOtherData.substring(nStart, nIndex);
			m_bResetBrick = rallavex.util.Math.atoiBoolean(sToken);

			nStart = nIndex + 1;
			// position of the NIC specific var name for the current interface type
			int nInterfaceIndex = 0;
			// Slots 0 to 5 hold the names for types 100, 102, 103, 104, 105 and 106. Any other
			// type gives -1, so no slot matches and the NIC specific name is left as it was (null
			// after reset()).
			switch (nNICType) {
				case SystemSetting.INTERFACE_TYPE_NONE:  nInterfaceIndex = 0; break;
				case SystemSetting.INTERFACE_TYPE_QBRI:  nInterfaceIndex = 1; break;
				case SystemSetting.INTERFACE_TYPE_T1:  nInterfaceIndex = 2; break;
				case SystemSetting.INTERFACE_TYPE_E1:  nInterfaceIndex = 3; break;
				case SystemSetting.INTERFACE_TYPE_V35:  nInterfaceIndex = 4; break;
				case SystemSetting.INTERFACE_TYPE_SBRI:  nInterfaceIndex = 5; break;
				default:   nInterfaceIndex = -1;break;
			}

			int nDataLen = sOtherData.length();
			// For "1,0,1,0,a,b" and type 102, slot 0 is "a" and slot 1 is "b". The last name has
			// no trailing comma, so it is taken up to the end of the data.
			for (int i=0; i<6 && nStart<nDataLen; i++, nStart=(nIndex < 0 ? nDataLen : nIndex+1)) {
				nIndex = sOtherData.indexOf(',', nStart);
				if (i == nInterfaceIndex) {
					if (nIndex >= 0) {
						m_sNICSpecificVar = sOtherData.substring(nStart, nIndex).trim();
					}
					else {
						m_sNICSpecificVar = sOtherData.substring(nStart).trim();
					}
					// A blank or whitespace-only name becomes null, which turns off every copy,
					// backup, restore and reset action below.
					if (m_sNICSpecificVar != null && m_sNICSpecificVar.length() <= 0) {
						m_sNICSpecificVar = null;
					}
					break; // no point in going any further
				}
			}
		}
		catch (StringIndexOutOfBoundsException err) {
			Trace.traceError("Error parsing NIC choice mappings for " + sMainVar + ", data: " + sOtherData);
		}
	}

	public boolean shouldReplaceChoices() {
		return m_bCopyChoices;
	}

	public boolean shouldBackupVar() {
		return m_bBackupVar;
	}

	public boolean shouldRestoreVar() {
		return m_bRestoreVar;
	}

	/**
	 * Copies choices for the proper NIC over the choices file from the main
	 * config var.
	 */
	public void copyChoices() {
		// Needs the copy flag and both names. A missing NIC choice file is only traced, and the
		// main choices are left unchanged.
		if (m_bCopyChoices == true && m_sMainVar != null && m_sNICSpecificVar != null) {
			PVector vecChoices = ConfigurationChoice.getChoices(m_sNICSpecificVar);
			if (vecChoices == null) {
				Trace.traceDebug(this, "Choice file " + m_sNICSpecificVar + " doesn't exist");
			}
			else if (ConfigurationChoice.saveChoices(m_sMainVar, vecChoices) == false) {
				Trace.traceDebug(this, "Unable to copy choices to " + m_sMainVar);
			}
		}
	}

	/**
	 * Sets the value of the main config var to the value of the NIC specific
	 * var.  If the NIC specific value is not valid for the main var, the main
	 * var is deleted.
	 */
	public void restoreVar() {
		if (m_bRestoreVar == true && m_sMainVar != null && m_sNICSpecificVar != null) {
			String sValue = Configuration.get(m_sNICSpecificVar);
			// Only a valid value is set and announced. An invalid one deletes the main var and
			// posts no change message.
			if (Configuration.isValid(m_sMainVar, sValue)) {
				Configuration.set(m_sMainVar, sValue);

				ConfigurationManager.getInstance().postVarChangedMsg(m_sMainVar, sValue);
			}
			else {
				Configuration.delete(m_sMainVar);
			}
		}
	}

	/**
	 * Backs the given value up into the applicable NIC specific var, when this
	 * var is set to be backed up.
	 */
	public void backupVar(String sValue) {
		// This needs only the NIC specific name, not the main var.
		if (m_bBackupVar == true && m_sNICSpecificVar != null) {
			Configuration.set(m_sNICSpecificVar, sValue);
		}
	}

	/**
	 * Returns true when this var requires a reset and has a NIC specific var
	 * for the current interface.
	 */
	public boolean isResetNeeded() {
		boolean bResult = false;
		if (m_bResetBrick == true && m_sNICSpecificVar != null) {
			bResult = true;
		}
		return bResult;
	}

}
