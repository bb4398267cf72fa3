/*
 * Bridges list-valued configuration and the single delimited strings used to send it to and from
 * the GUI. get() joins a list with '|' for the scheduler or '~' for choice lists, and onChange()
 * splits an incoming string back into a list. The target list is found from the variable name:
 * "schedulestranslated" maps to "schedulertask", "speedstranslated" to "speeds", and any other
 * name to the part before its last underscore. Changes to "schedulertask" itself are cleaned of
 * '<' and '>' and announced with an update message.
 */
package rallavex.configuration;

import java.util.StringTokenizer;

import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * This class handles multi-line variables that we must add "delimeters" so that
 * the full text can be transmitted between the GUI and the backend.
 *
 */
final class ConfigMultiLineHandler extends ConfigDefaultItem {

	public boolean set(String sVarName, String sVarValue) {
		// Nothing is stored here. Incoming values are split up and saved by onChange().
		return true;
	}

	public String get(String sVarName, boolean bUpdate) {
		String sResult = "";
		if (sVarName.equals("schedulestranslated")) {
			PVector vecChoices = getManager().getMultiConfigVar(
					"schedulertask");
			if (null != vecChoices) {
				for (int i = 0; i < vecChoices.size(); i++) {
					if (i == 0) {
						sResult = vecChoices.toString(i);
					} else {
						sResult += '|';
						sResult += vecChoices.toString(i);
					}
				}
			}
		} else {
			String sSourceVar = null;
			if (sVarName.equalsIgnoreCase("speedstranslated")) {
				sSourceVar = "speeds";
			} else {
				// The source list is the name before the last underscore, so "foo_bar_list" reads
				// the choices of "foo_bar". A name with no underscore, or one that starts with an
				// underscore, returns an empty string.
				int nIndex = sVarName.lastIndexOf('_');
				if (nIndex > 0) {
					sSourceVar = sVarName.substring(0, nIndex);
				}
			}

			if (null != sSourceVar) {
				PVector vecChoices = ConfigurationChoice.getChoices(sSourceVar);
				if (null != vecChoices) {
					for (int i = 0; i < vecChoices.size(); i++) {
						if (i == 0) {
							sResult = vecChoices.toString(i);
						} else {
							sResult += '~';
							sResult += vecChoices.toString(i);
						}
					}
				}
			}
		}
		return sResult;
	}

	public boolean onChange(String sVarName, String sVarValue,
			IConfigUserFeedback objUI) {
		boolean bResult = true;
		if (sVarName != null && sVarName.length() > 0) {
			if (sVarName.equals("schedulertask")) {

				PVector currentScheduler = ConfigurationManager.getInstance()
						.getMultiConfigVar(sVarName);
				PVector changedScheduler = new PVector();
				// remove '<' and '>' characters from the scheduled tasks and
				// reset the vector.
				for (int i = 0; i < currentScheduler.size(); i++) {
					String oldScheduledtask = (String) currentScheduler.get(i);
					String newScheduledtask = "";
					for (int j = 0; j < oldScheduledtask.length(); j++) {
						// Each stored task is rebuilt without angle brackets, so "<task>" becomes
						// "task". Positions in the list are kept.
						if (oldScheduledtask.charAt(j) == '<'
								|| oldScheduledtask.charAt(j) == '>') {
							continue;
						} else {
							newScheduledtask += oldScheduledtask.charAt(j);
						}
					}
					changedScheduler.add(i, newScheduledtask);
				}
				ConfigurationManager.getInstance().setMultiConfigVar(sVarName,
						changedScheduler);

				/*
				 * Post a message so the scheduler list gets updated.
				 */
				String data = "UPDATE_SCHEDULER";
				Message msg = MessageFactory.getInstance().getMessage(2, 9, data);
				MessageRegistrar.getInstance().post(msg);
			}
			if (sVarName.equals("schedulestranslated")) {
				// Carriage returns and newlines also act as separators, and StringTokenizer skips
				// empty tokens, so "a||b" gives two tasks.
				StringTokenizer allData = new StringTokenizer(sVarValue, "|\n\r");
				PVector vecData = new PVector(32);
				while (allData.hasMoreTokens()) {
					String sNextToken = allData.nextToken();
					vecData.add(sNextToken);
				}
				// An empty or delimiter-only value leaves the existing scheduler list unchanged.
				if (vecData.size() > 0) getManager().setMultiConfigVar("schedulertask", vecData);
			} else {
				String sTargetVar = null;
				if (sVarName.equalsIgnoreCase("speedstranslated")) {
					sTargetVar = "speeds";
				} else {
					int nIndex = sVarName.lastIndexOf('_');
					if (nIndex > 0) {
						sTargetVar = sVarName.substring(0, nIndex);
					}
				}

				if (null != sTargetVar) {
					StringTokenizer allData = new StringTokenizer(sVarValue, "~\n\r");
					PVector vecValues = new PVector(32);
					while (allData.hasMoreTokens()) {
						String sNextToken = allData.nextToken();
						vecValues.add(sNextToken);
					}
					if (vecValues.size() > 0) {
						if (sTargetVar.equalsIgnoreCase("speeds")) {
							// Speeds are handed to the manager's own handler instead of being
							// stored directly. Every updated list is then announced through
							// postChoiceUpdateMsg().
							getManager().handleSpeedChoice(vecValues);
						} else {
							getManager().setMultiConfigVar(sTargetVar, vecValues);
						}
						getManager().postChoiceUpdateMsg(sTargetVar);
					}
				}
			}
		}
		return bResult;
	}

}
