package rallavex.webagents.cgi;

import java.io.PrintStream;

import com.rallavex.system.swupdate;

import rallavex.conference.ConferenceStats;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;

/**
 * The software update requests the running program answers:
 * isserverready.cgi (True: the program is up and serving), a_iscallconnected.cgi (True while in a
 * call, so an update is not started in a call), swu_switchmode.cgi (hands over to the interactive
 * software update program, then htmfile, or errorhtmfile when it can't be launched) and
 * softupdate.cgi (the unattended update: the uploaded package in "file" is verified, its key checked
 * (SUKEY or SUKEYFILE) and the updater launched; XML answer with the code: 0 OK, 1 package not
 * verified, 2 invalid package, 3 launch failed, 4 invalid key, 6 no software version).
 */
final class Softupdate extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		boolean bReturn = true;

		if (sName.equalsIgnoreCase("isserverready.cgi"))
		{
			printResponseHeader(".txt", out, null);
			out.print("True");
		}
		else if (sName.equalsIgnoreCase("a_iscallconnected.cgi"))
		{
			printResponseHeader(".txt", out, null);
			out.print(ConferenceStats.getInstance().amIConference() > 0 ? "True" : "False");
		}
		else if (sName.equalsIgnoreCase("swu_switchmode.cgi"))
		{
			String sPupFile = hashParamValues.getString("file");
			String sResponseFile = hashParamValues.getString("htmfile");
			int nErr = swupdate.LaunchSoftupdate(sPupFile, true, false);
			if (0 != nErr)
			{
				printError("Software update could not be launched, error " + nErr);
				sResponseFile = hashParamValues.getString("errorhtmfile", sResponseFile);
			}
			throw new FileRedirectException(sResponseFile);
		}
		else if (sName.equalsIgnoreCase("softupdate.cgi"))
		{
			unattendedUpdate(hashParamValues, out);
		}
		else
			bReturn = false;

		return bReturn;
	}

	private void unattendedUpdate(PHashtable hashParamValues, PrintStream out)
	{
		String sPupFile = hashParamValues.getString("file");
		int nErr = swupdate.VerifyPupFile(sPupFile);

		if (0 == nErr)
		{
			String sVersion = swupdate.GetPupSoftwareVersion(sPupFile, true);
			if (null == sVersion)
			{
				nErr = 6;
			}
			else
			{
				nErr = swupdate.ValidateKey(sVersion, hashParamValues.getString("SUKEY"),
					hashParamValues.getString("SUKEYFILE"), ".");
				if (0 == nErr)
				{
					nErr = swupdate.LaunchSoftupdate(sPupFile, false, true);
				}
			}
		}

		if (0 != nErr)
		{
			printError("Software update failed, error " + nErr);
			if (null != sPupFile)
				BigBadMama.deleteFile(sPupFile);
		}

		printResponseHeader(".xml", out, null);
		out.print("<?xml version='1.0' standalone='yes'?>\n" +
			"<softupdate>\n" +
			"\t<status>\n" +
			"\t\t<code>" + nErr + "</code>\n" +
			"\t</status>\n" +
			"</softupdate>\n");
	}
}
