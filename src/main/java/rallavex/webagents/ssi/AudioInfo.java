package rallavex.webagents.ssi;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;
import rallavex.web.ISSIExprHandler;
import rallavex.web.WebUtil;
import rallavex.webagents.SysCmdAgent;

/**
 * Audio Info agent: handles all the queries relating to audio diagnostics.
 * <P>
 */
public final class AudioInfo implements ISSIExprHandler {

	/**
	 * Process the ssi expressions and return the result.
	 * 
	 * @param sName the expression name
	 * @param sParams a list of parameter names (optional)
	 * @param sValues a list of corresponding parameter values (optional)
	 * @return the result of this expression
	 */
	public String evalSSI(String sName, String[] sParams, String[] sValues) {
		// Names this handler does not recognise return an empty string.
		String sResult = "";

		if ( sName.equalsIgnoreCase("audioinfo.vtxstate") ) {
			sResult = SysCmdAgent.getInstance().getVtxState();
		} else if ( sName.equalsIgnoreCase("a_audiometerstatus.cgi") ) {
			sResult = getStatus();
		}

		return sResult;
	}


	/**
	 * Queries the current level of each audio line and returns them as XML.
	 */
	private String getStatus() {
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter started", true);
		String sReturn = "<audiometer>";
		final String INPUT_TEMPLATE =
			"\n\t<input>" +
			"\n\t\t<name>{0}</name>" +
			"\n\t\t<current>{1}</current>" +
			"\n\t\t<peak></peak>" +
			"\n\t</input>";

		// The array position is sent as the line number, so reordering entries changes which line
		// each query reads, e.g. index 3 sends "mic level 3 lineinright".
		final String[] arrLines = {
			"micleft",
			"micright",
			"lineinleft",
			"lineinright",
			"lineoutleft",
			"lineoutright",
			"mediainleft",
			"mediainright",
			"vcrinleft",
			"vcrinright",
			"vcroutleft",
			"vcroutright",
			"farendleft",
			"farendright",
			"aecleft",
			"aecright"
		};

		for (int nLine = 0; nLine < arrLines.length; nLine++) {
			String sQuery = "mic level " + nLine + " " + arrLines[nLine];
			StringBuffer sResponse = new StringBuffer();
			int nResult = NativeAccess.sendMsgWithResponse(sQuery, sResponse);
			// A line whose query fails is left out, so the XML may hold fewer than sixteen inputs.
			if ( nResult == 0 ) {
				String sValue = sResponse.toString();
				// Assumes the response starts with the query text; a response shorter than the
				// query throws StringIndexOutOfBoundsException.
				sValue = sValue.substring(sQuery.length());
				sValue = sValue.trim();
				// The peak element is always written empty.
				sReturn += WebUtil.formatMsg(INPUT_TEMPLATE, arrLines[nLine], sValue);
			}
		}

		sReturn += "\n</audiometer>\n";
		Trace.logSecurityInfoMsg("Audio Diagnostics: Audio meter finished", true);
		return sReturn;
	}

}
