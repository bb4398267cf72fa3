/*
 * Answers two network-statistics commands with data from the IGMSAgent held in the InterfaceStore.
 * onCommand routes xmlnetstats to onXMLNetStats, which forwards the agent's XML string unchanged.
 * It routes advnetstats to onAdvNetstats, which splits the agent's '|'-delimited string into
 * 31-field blocks, one per call, and has the getAdvLine helpers format one block as four labelled
 * lines. When the agent, its data or the requested call is absent, advnetstats still writes four
 * lines, with "---" in place of each value.
 */
package rallavex.api;

import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

final class CallStatsCmd implements IAPICmdHandler
{
	static final String XMLNETSTATS = "xmlnetstats";

	static final String ADVNETSTATS = "advnetstats";

	/**
	 * Called when the command is received
	 * @param objCommand The command parent object
	 * @param cmdInfo The command object
	 * @param objClient The object that sent the command
	 * @return True if the command was handled
	 */
	public boolean onCommand
		(CommandProcessor objCommand, CommandInfo cmdInfo, IAPIClient objClient)
	{
		boolean bResult = true;

		// Matched case-insensitively; any other action writes nothing and still returns true.
		String sCmdMain = cmdInfo.getActionString();

		if(XMLNETSTATS.equalsIgnoreCase(sCmdMain))
		{
			bResult = onXMLNetStats(objCommand, cmdInfo, objClient);
		}
		else if(ADVNETSTATS.equalsIgnoreCase(sCmdMain))
		{
			bResult = onAdvNetstats(objCommand, cmdInfo, objClient);
		}

		return bResult;
	}

	private boolean onXMLNetStats(CommandProcessor objCommand, CommandInfo cmdInfo, IAPIClient objClient)
	{
		boolean bResult = true;

		// Get the network stats info.

		IGMSAgent gmsAgent = (IGMSAgent)
			InterfaceStore.getInstance().get("IGMSAgent");

		// Without the agent or its XML the client gets no response line at all, but true is still
		// returned.
		if (null != gmsAgent)
		{
			// get the network stats XML string
			String sResult = gmsAgent.getNetworkStatsXML();

			if (null != sResult)
			{
				// Send the string
				objClient.writeResponse(cmdInfo, sResult);
			}
		}

		return bResult;
	}

	private boolean onAdvNetstats(CommandProcessor objCommand, CommandInfo cmdInfo, IAPIClient objClient)
	{
		boolean bResult = true;

		IGMSAgent gmsAgent = (IGMSAgent)
			InterfaceStore.getInstance().get("IGMSAgent");

		// Assume the first call

		int nCallID = 0;

		// Get info from a valid call number.

		String[] sParams = cmdInfo.getParamsArray();

		String sAll = null;

		String sLine4 = null;

		String sLine3 = null;
		String sLine2 = null;
		String sLine1 = null;

		// Call indexes are 0-based: a missing parameter leaves 0, and a negative value is clamped
		// to 0.
		if (null != sParams && sParams.length >= 1)
		{
			nCallID = rallavex.util.Math.atoi(sParams[0]);

			if (nCallID < 0)
			{
				nCallID = 0;
			}
		}

		if(gmsAgent != null)
		{
			sAll = gmsAgent.getAdvancedNetworkStatsDelimString();
		}

		if (null != sAll && sAll.length() > 0)
		{
			String[] sValues = BigBadMama.split
				(sAll,
				'|');

			// debug
			Trace.traceInfo(this, "stats begin");
			Trace.traceInfo(this, sAll);
			Trace.traceInfo(this, "stats end");

			// each call contributes 31 values
			int noOfStats = sValues.length / 31;

			// The integer division drops a trailing partial block. For example, 70 values give 2
			// calls, so index 1 starts at field 31 and index 2 falls through to the placeholder
			// lines.
			if (noOfStats > nCallID)
			{
				int nStartIndex = nCallID * 31;

				// Each helper returns null unless the whole block fits, so the four lines are
				// either all set here or all left null.
				sLine1 =  getAdvLine1(sValues, nStartIndex, nCallID);
				sLine2 =  getAdvLine2(sValues, nStartIndex);
				sLine3 =  getAdvLine3(sValues, nStartIndex);
				sLine4 =  getAdvLine4(sValues, nStartIndex);
			}
		}

		// build a "bad" data string
		if (null == sLine1)
		{
			// A null sLine1 means all four lines are null, so this one test is enough to fill in
			// every placeholder.
			sLine1 = new StringBuffer()
					.append("call:")
					.append(nCallID)
					.append(" tar:--- rar:--- tvr:--- rvr:---")
					.toString();

			sLine2 = "       tvru:--- rvru:--- tvfr:--- rvfr:--- vfe:---";

			sLine3 = "       tapl:--- rapl:--- taj:--- raj:--- tvpl:--- rvpl:---";

			sLine4 = "       tvj:--- rvj:--- dc:--- rsid:---";
		}

		objClient.writeResponse(cmdInfo, sLine1);

		objClient.writeResponse(cmdInfo, sLine2);

		objClient.writeResponse(cmdInfo, sLine3);

		objClient.writeResponse(cmdInfo, sLine4);

		return bResult;
	}

	/**
	 * Within a block, the receive value sits 12 fields after its transmit value: 4 and 16 give
	 * tar/rar, and 5 and 17 give tvr/rvr.
	 */
	private String getAdvLine1(String[] sValues, int nStartIndex, int nCallID)
	{
		final String LINE1 = "call:{0} tar:{1} rar:{2} tvr:{3} rvr:{4}";
		String sResult = null;

		if (null != sValues && nStartIndex + 31 <= sValues.length)
		{
			String [] sParams = new String[]
				{
					String.valueOf(nCallID),
					sValues[nStartIndex + 4],
					sValues[nStartIndex + 16],
					sValues[nStartIndex + 5],
					sValues[nStartIndex + 17]
				};

			sResult = APIFormatter.format(LINE1, sParams);
		}

		return sResult;
	}

	private String getAdvLine2(String[] sValues, int nStartIndex)
	{
		String sResult = null;

		final String LINE2 = "       tvru:{0} rvru:{1} tvfr:{2} rvfr:{3} vfe:{4}";

		if (null != sValues && nStartIndex + 31 <= sValues.length)
		{
			String [] sParams = new String[]
				{
					sValues[nStartIndex + 6],
					sValues[nStartIndex + 18],
					sValues[nStartIndex + 7],
					sValues[nStartIndex + 19],
					sValues[nStartIndex + 28]
				};

			sResult = APIFormatter.format(LINE2, sParams);
		}

		return sResult;
	}

	private String getAdvLine3(String[] sValues, int nStartIndex)
	{
		String sResult = null;

		if (null != sValues && nStartIndex + 31 <= sValues.length)
		{
			// Field 3 selects the layout: "h.320" in any case uses fields 12–14 and 24–26, and any
			// other value uses fields 8 and 10–11 with 20 and 22–23.
			final String LINE3_H323 = "       tapl:{0} rapl:{1} taj:{2} raj:{3} tvpl:{4} rvpl:{5}";

			final String LINE3_H320 = "       tlsdp:{0} rlsdp:{1} tlsdr:{2} rlsdr:{3} tmlpp:{4} rmlpp:{5}";

			// value 3 holds the call type
			if (sValues[nStartIndex + 3].equalsIgnoreCase("h.320"))
			{
				String [] sParams = new String[]
					{
						sValues[nStartIndex + 12],
						sValues[nStartIndex + 24],
						sValues[nStartIndex + 13],
						sValues[nStartIndex + 25],
						sValues[nStartIndex + 14],
						sValues[nStartIndex + 26]
					};

				sResult = APIFormatter.format(LINE3_H320, sParams);
			}
			else
			{
				String [] sParams = new String[]
					{
						sValues[nStartIndex + 10],
						sValues[nStartIndex + 22],
						sValues[nStartIndex + 11],
						sValues[nStartIndex + 23],
						sValues[nStartIndex + 8],
						sValues[nStartIndex + 20]
					};

				sResult = APIFormatter.format(LINE3_H323, sParams);
			}
		}

		return sResult;
	}

	private String getAdvLine4(String[] sValues, int nStartIndex)
	{
		String sResult = null;

		if (null != sValues && nStartIndex + 31 <= sValues.length)
		{
			// Both layouts end with the same fields: 29 as dc, 0 as rsid and 30 as ccaps.
			final String LINE4_H323 = "       tvj:{0} rvj:{1} dc:{2} rsid:{3} ccaps:{4}";

			final String LINE4_H320 = "       tmlpr:{0} rmlpr:{1} dc:{2} rsid:{3} ccaps:{4}";

			// value 3 holds the call type
			if (sValues[nStartIndex + 3].equalsIgnoreCase("h.320"))
			{
				String [] sParams = new String[]
					{
						sValues[nStartIndex + 15],
						sValues[nStartIndex + 27],
						sValues[nStartIndex + 29],
						sValues[nStartIndex + 0],
						sValues[nStartIndex + 30]
					};

				sResult = APIFormatter.format(LINE4_H320, sParams);
			}
			else
			{
				String [] sParams = new String[]
					{
						sValues[nStartIndex + 9],
						sValues[nStartIndex + 21],
						sValues[nStartIndex + 29],
						sValues[nStartIndex + 0],
						sValues[nStartIndex + 30]
					};

				sResult = APIFormatter.format(LINE4_H323, sParams);
			}
		}

		// Returns null when nStartIndex + 31 exceeds the array length, for example a start of 31
		// with only 40 values.
		return sResult;
	}
}
