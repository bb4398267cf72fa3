package rallavex.constants;

/**
 * Files and header rows of the local call detail record (CDR) log, a CSV file in the CDR
 * folder. A data row has one field per column of CDR_HEADER_ARRAY1 (39 columns).
 */
public final class LocalCDRConstants
{
	/**
	 * Built from SystemPath.getCDRPath() when this class is first used.
	 */
	public static final String LOCAL_CDR_FILE = SystemPath.getCDRPath() + "localcdr.csv";
	public static final String ARCHIVE_LOCAL_CDR_FILE = SystemPath.getCDRPath() + "localcdr_archive.csv";

	/**
	 * First row of the file: an empty top border.
	 */
	public static final String[] CDR_HEADER_ARRAY_TOP = { " " };

	/**
	 * Column titles, in the order CDRConnectionData.formatCDRData fills a row.
	 */
	public static final String[] CDR_HEADER_ARRAY1 =
	{
		"Conference Name",					// 0
		"Start Date",						// 1
		"Start Time",						// 2
		"End Date",							// 3
		"End Time",							// 4
		"Call Duration",					// 5
		"Account Number",					// 6
		"Remote System Name",				// 7
		"Call Number 1",					// 8
		"Call Number 2",					// 9
		"Transport Type",					// 10
		"Call Rate",						// 11
		"System Manufacturer",				// 12 remote system id
		"Call Direction",					// 13
		"Conference ID",					// 14
		"Total Channels Used",				// 15
		"Endpoint Alias",					// 16
		"Endpoint Additional Alias",		// 17
		"Endpoint Type",					// 18
		"Endpoint Transport Address",		// 19
		"Audio Protocol (Tx)",				// 20
		"Audio Protocol (Rx)",				// 21
		"Video Protocol (Tx)",				// 22
		"Video Protocol (Rx)",				// 23
		"Video Format (Tx)",				// 24
		"Video Format (Rx)",				// 25
		"Disconnect Info",					// 26
		"Avg % Packet Loss (Tx)",			// 27
		"Avg % Packet Loss (Rx)",			// 28
		"Avg Packet Loss (Tx)",				// 29
		"Avg Packet Loss (Rx)",				// 30
		"Avg Latency (Tx)",					// 31
		"Avg Latency (Rx)",					// 32
		"Max Latency (Tx)",					// 33
		"Max Latency (Rx)",					// 34
		"Avg Jitter (Tx)",					// 35
		"Avg Jitter (Rx)",					// 36
		"Max Jitter (Tx)",					// 37
		"Max Jitter (Rx)"					// 38
	};

	/**
	 * Second column header row: the unit of each column of CDR_HEADER_ARRAY1.
	 */
	public static final String[] CDR_HEADER_ARRAY2 =
	{
		"", "dd/mm/yyyy", "hh:mm:ss", "dd/mm/yyyy", "hh:mm:ss", "hh:mm:ss", "", "", "", "",
		"", "kbps", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "%", "%", "packets",
		"packets", "ms", "ms", "ms", "ms", "ms", "ms", "ms", "ms"
	};

	private LocalCDRConstants()
	{
	}
}
