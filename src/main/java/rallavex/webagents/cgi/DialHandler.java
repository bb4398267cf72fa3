package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.web.FileRedirectException;
import rallavex.webagents.DialAgent;

/** Implements the manual dial and call hangup CGIs. Also implements
	"callids", "speeds", "calltype", "dialnumber", "dialnumber1", "dialnumberext", "dialaccountnumber" and "meetingpassword" properties.
*/
public final class DialHandler extends BaseCGIHandler
{
	final static String PARAM_CALLIDS		= "callids";
	final static String DEFAULT_RESPONSE	= "a_callframe.htm";

	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream outSock)
	{
		boolean bResult = true;

		if (sName.equalsIgnoreCase("a_manualdial.cgi"))
		{
			String[] saveList = { "speeds", "calltype", "dialnumber", "dialnumber1", "dialnumberext", "dialaccountnumber" };
			PHashtable hashSaveFields = (PHashtable) hashParamValues.clone();
			String sResponseFile = hashParamValues.getString("htmfile");
			ConfigSystem.saveSettings(sName, saveList, hashSaveFields, null);
			hashSaveFields = null; //not needed anymore & can help gc

			bResult = handleDial(hashParamValues);
			if (!bResult) // error
				sResponseFile = hashParamValues.getString("errorhtmfile");
			if (((null != sResponseFile) && (sResponseFile.length() > 0)))
			{
				throw new FileRedirectException(sResponseFile);
			}
		}
		else if (sName.equalsIgnoreCase("a_callhangup.cgi"))
			hangupCall(sParams, hashParamValues, outSock);
		else
			bResult = false;

		return bResult;
	}

	/** Issues a dial request, using system configuration
	 *	@param hashParamValues dial parameters ("dialnumberext", "calltype" and "meetingpassword" are optional)
	 *  @return true = connected, false = error connecting, or there is no dialer
	 */
	public static boolean handleDial(PHashtable hashParamValues)
	{
		final String EMPTY_STR	= "";
		String sDialNum1		= hashParamValues.getString("dialnumber", EMPTY_STR);
		String sDialNum2		= hashParamValues.getString("dialnumber1", EMPTY_STR);
		String sSpeed		    = hashParamValues.getString("speeds", EMPTY_STR);
		String sExtension		= hashParamValues.getString("dialnumberext", EMPTY_STR);//OPTIONAL
		boolean bAcctNumRequired= getConfigVarBoolean("requireaccountnumber");
		String sAcctNum			= hashParamValues.getString("dialaccountnumber", EMPTY_STR);
		String sCallType		= hashParamValues.getString("calltype", EMPTY_STR);//OPTIONAL
		String sMeetingPassword	= hashParamValues.getString("meetingpassword", EMPTY_STR); //OPTIONAL
		
		DialAgent dialer = DialAgent.getInstance();
		String sResult = "False";

		try
		{
			sResult = dialer.sendCallRequest(sDialNum1, sDialNum2, sSpeed, sExtension, sCallType, bAcctNumRequired, sAcctNum, sMeetingPassword);
		}
		catch (Throwable exp)
		{
			Trace.traceError("WEBUI:CGI:Dialing:Got exception. Message: " + exp.getMessage());
			exp.printStackTrace();
		}
		return (isTrue(sResult));
	}

	/** hangs up an active call
	 * @param hashParamValues must include "callids" comma delimited list of connections to hangup, and
	 * "htmfile" to redirect to (optional. if not present, "a_callframe.htm" is used) when
	 * finished
	 */
	public void hangupCall(String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		String sCallIds = hashParamValues.getString(PARAM_CALLIDS);
		String sResponseFile = hashParamValues.getString("htmfile", DEFAULT_RESPONSE);
		String[] sIDs = BigBadMama.split(sCallIds, ',');
		for (int i = 0; ((null != sIDs) && (i < sIDs.length)); i++)
		{
			if (!isTrue(DialAgent.getInstance().hangup(sIDs[i])))
				printError("Error hanging up connection: " + sIDs[i]);
		}
		throw new FileRedirectException(sResponseFile); //go to callframe
	}
}
