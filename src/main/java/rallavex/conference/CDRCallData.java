package rallavex.conference;

import rallavex.constants.ConnectionStatus;
import rallavex.util.PVector;

/**
 * Holds the parsed call and call status lines of a call and derives
 * call values (direction, far site, rates, disconnect details) from them.
 *
 * There is little implementation in this class...leaves its subclasses to fill in the lines.
 *
 *
*/

public class CDRCallData
{

	/**
	* Collection to store components once the data has been retrieved.
	*
	*
	*/

	protected PVector m_callParsedLines = new PVector();

	/**
	 * Starts null, unlike m_callParsedLines; subclasses fill it in.
	 */
	protected PVector m_callStatusLines = null;

	protected String m_originalCallID = null;

	protected String m_tempMaxRate = null;

	protected String m_tempMinRate = null;

	protected String m_tempFirstRate = null;

	protected String m_tempLastRate = null;

	protected String m_tempAvgRate = null;

	protected String m_tempNumErrors = null;

	// either audio, video, or data
	protected String m_tempCallType = null;

	// inbound or outbound
	protected String m_tempDirection = null;

	// value of far site
	protected String m_tempFarSiteAddress = null;

	// disconnect status or cli condition
	protected String m_tempHangupType = null;

	// disconnect text
	protected String m_tempDisconnectReason = null;

	// disconnect code
	protected String m_tempQ850CauseCode = null;

	// cause text
	protected String m_tempCauseCodeText = null;

	protected String m_tempEndpointAlias = null;

	protected String m_tempEndpointAdditionalAlias = null;



	/**
	 * Column 1 of each line is the entry type and column 2 the action. Later matching lines
	 * overwrite earlier ones, so the last match wins. A disconnect line needs at least 10 columns.
	 */
	private void processCallData()
	{
		String tempArray[] = null;
		String entryType = null;

		// Lines describing the call data
		String actionType = null;

		if ( ( m_callParsedLines != null ) && ( m_callParsedLines.size() > 0 ) )
		{
			for ( int i = 0; i < m_callParsedLines.size(); i++)
			{

				tempArray = (String[])m_callParsedLines.elementAt(i);
				entryType = tempArray[1];

				actionType = tempArray[2];

				// only "call" entries with an action are processed
				if ((entryType != null) && (entryType.length() > 0 ))
				{
					if ( (entryType.equalsIgnoreCase("call")) &&
						 				 (actionType != null) && (actionType.length() > 0 ) )

					{
						// The action is matched case-insensitively against ConnectionStatus.asText
						// of codes 1, 2 and 5, and each match reads different columns.
						if ( actionType.equalsIgnoreCase( ConnectionStatus.asText(1) ))
						{
							m_tempDirection = tempArray[6];
						}
						else if (actionType.equalsIgnoreCase( ConnectionStatus.asText(2)))
						{
							m_tempFarSiteAddress = tempArray[7];
							m_tempCallType = tempArray[6];
						}
						else if (actionType.equalsIgnoreCase( ConnectionStatus.asText(5)))

						{
							m_tempHangupType = tempArray[6];

							m_tempDisconnectReason = tempArray[7];
							m_tempQ850CauseCode = tempArray[8];
							m_tempCauseCodeText = tempArray[9];
						}
					}
				}
			}
		}
	} // end processCallData


	/**
	 * The rate is read from column 6. Only positive numeric rates are stored in allRates. Other
	 * slots stay 0.
	 */
	private void processCallStatusData()
	{
		int workingRateInt = 0;
		int workingMinRate = 0;
		int workingMaxRate = 0;
		int workingAvgRateInt = 0;
		String[] tempArray = null;
		String entryType = null;

		// Lines describing the call status data
		String actionType = null;

		int tempFirstRateInt = 0;

		if ( ( m_callStatusLines != null ) && ( m_callStatusLines.size() > 0 ) )
		{
			// One slot per status line, including lines that are skipped, so the slots for skipped
			// lines stay 0.
			int[] allRates = new int[(m_callStatusLines.size())];
			for ( int i = 0; i < m_callStatusLines.size(); i++)
			{
				tempArray = (String[])m_callStatusLines.elementAt(i);
				entryType = tempArray[1];
				actionType = tempArray[2];

				// only "status" entries with a "call" action are processed
				if ((entryType != null) && (entryType.length() > 0 ))
				{
					if ( (entryType.equalsIgnoreCase("status")) &&
							(actionType != null) && (actionType.length() > 0 ) &&
							(actionType.equalsIgnoreCase("call")) )
					{

						// get the first data rate
						if (i == 0)
						{
							m_tempFirstRate = tempArray[6];
							if ((m_tempFirstRate != null) && (m_tempFirstRate.length() > 0))
							{
								try
								{
									// An empty or non-numeric first rate counts as 0.
									tempFirstRateInt = Integer.parseInt(m_tempFirstRate);
								}

								catch (NumberFormatException nfe)
								{
									tempFirstRateInt = 0;
								}
							}
							else
							{
								tempFirstRateInt = 0;
							}

							// temp holder for calculating
							workingMinRate = tempFirstRateInt;
							workingMaxRate = tempFirstRateInt;
						}

						// the last
						if (i == (m_callStatusLines.size() - 1 ))
						{
							m_tempLastRate = tempArray[6];
							// The final line also supplies the alias columns 8 and 9, so it needs
							// at least 10 columns.
							m_tempEndpointAlias = tempArray[8];
							m_tempEndpointAdditionalAlias = (tempArray[9]);
						}

						// set up working value
						String workingRate = (tempArray[6]);
						try
						{
							// convert and do comparison
							workingRateInt = Integer.parseInt(workingRate);
							if (workingRateInt > 0)
							{
								allRates[i] = workingRateInt;
								if (workingRateInt < workingMinRate)
								{
									workingMinRate = workingRateInt;
								}
								if (workingRateInt > workingMaxRate)
								{
									workingMaxRate = workingRateInt;
								}
							}
						}

						// non-numeric rates are skipped
						catch (NumberFormatException nfe)
						{}

					}
				}
			} // end of for loop

			int totalRateSum = 0;
			for (int j = 0; j < allRates.length; j++)
			{
				if (allRates[j] > -1)
				{
					totalRateSum += allRates[j];
				}
			}
			// This divides by the count of all lines, including skipped ones. For example, rates
			// 384, unparseable and 128 give 512 / 3 = 170 in integer division. The size check
			// above keeps the divisor nonzero.
			workingAvgRateInt = totalRateSum / allRates.length;

			// store the computed rates
			m_tempMinRate = Integer.toString(workingMinRate);
			m_tempMaxRate = Integer.toString(workingMaxRate);
			m_tempAvgRate = Integer.toString(workingAvgRateInt);

		}// end if existence

	}// end processCallStatusData



	/**

	* does most processing of data once the components have been stored in the collection;

	*
	*/
	protected void processData()
	{
		// The two passes write separate fields, so their order does not change the results.
		processCallData();
		processCallStatusData();
	}


	/**
	 * Walks the contents of m_callParsedLines and m_callStatusLines,
	 * building a space separated text of each line.
	 */
	public void dumpRawParsedData()
	{
		String[] tempArray = null;
		StringBuffer tempBuff = null;

		// m_callStatusLines starts null and must be set before calling this, or the second loop
		// throws NullPointerException.
		for (int k = 0; k < m_callParsedLines.size(); k++)
		{
			tempArray = (String[])m_callParsedLines.elementAt(k);
			tempBuff = new StringBuffer();
			for (int m = 0; m < tempArray.length; m++)
			{
				tempBuff.append(tempArray[m] + " ");
			}
		}

		for (int n = 0; n < m_callStatusLines.size(); n++)
		{
			tempArray = (String[])m_callStatusLines.elementAt(n);
			tempBuff = new StringBuffer();
			for (int p = 0; p < tempArray.length; p++)
			{
				tempBuff.append(tempArray[p] + " ");
			}
		}
	}
}
