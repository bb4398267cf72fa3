package rallavex.util;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;

/**
 * Provides reading data from a web page URL address. This class
 * provides methods to read lines of data until a particular token
 * is found and return the remaining data and reading another file
 * without creating another instance.
 *
 */
public final class WebPageData {

	/** Indicates if data needs to be fully debugged */
	private static final boolean DEBUG_DATA = false;

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_STOCK = 'S';

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_WEATHER = 'W';

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_TIME = 'T';

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_MORTAGE = 'M';

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_CURRENCY = 'C';

	/** Represents a token that will be used to parse by a common Search function */
	public static final char TOKEN_SQA_STATUS = 'P';

	/** Represents the default port communication */
	public static final int DEFAULT_PORT = 80;

	/** Represents the data token when parsing user data from dataString */
	public static final String PARSE_USER_DATA_TOKEN = "@";

	/** Indicates that a particular value that was queried is unknown */
	public static final String UNKNOWN_VALUE = "-?-";

	/** Represents the character that indicate the end of HTML file */
	protected static final String HTML_DONE_CHAR ="<\n\r";

	/** The web-site address for stock price */
	private static final String STOCK_URL = "http://finance.yahoo.com/";

	/**
	 * The sub-address to start the query process for stock price which
	 * uses a comma separated return value.
	 * Example:
	 *    "Page data is: 'd/quotes.csv?s=' + 'STOCK NAME' + '&f=sl1d1t1c1ohgv&e=.csv'"
	 */
	private static final String STOCK_PAGE_A = "d/quotes.csv?s=";

	/** The last sub-system for extracting data about a stock */
	private static final String STOCK_PAGE_B = "&f=sl1d1t1c1ohgv&e=.csv";

	/** The default value when a stock value is unknown */
	private static final String STOCK_UNKNOWN_VALUE = "-";

	/** The index where the string is stored in the notification data */
	private static final int STOCK_INDEX_SYMBOL = 0;

	/** The index where the string is stored in the notification data */
	private static final int STOCK_INDEX_PRICE = 1;

	/** The index where the string is stored in the notification data */
	private static final int STOCK_INDEX_CHANGE_PRICE = 4;

	/** The minimum required size for all the arrays and also parsing to optimize time */
	private static final int STOCK_INDEX_MIN_REQUIRED = STOCK_INDEX_CHANGE_PRICE;

	/** The web-site address for current temperature */
	public static final String WEATHER_URL_A = "http://www.weather.com";

	/**
	 * The sub-address to start the query process for current temperature
	 * Example:
	 *    "Page data is: '/outlook/travel/local/' + 'REGION'"
	 */
	public static final String WEATHER_PAGE_A = "/outlook/travel/local/";

    /**
     * The string to search for the beginning of the current weather
     * temperature.
     */
    public static final String WEATHER_TOKEN_A = "CLASS=obsTempTextA>";

	/** The web-site address for current temperature */
	public static final String WEATHER_URL_B = "http://weather.unisys.com";

	/**
	 * The sub-address to start the query process for current temperature
	 * Example:
	 *    "Page data is: '/forecast.cgi?Name=' + 'REGION'
	 */
	public static final String WEATHER_PAGE_B = "/forecast.cgi?Name=";

    /**
     * The string to search for the beginning of the current weather
     * temperature.
     */
    public static final String WEATHER_TOKEN_B = "</b><br>Temp: <b>";

	/** The web-site address for current temperature */
	public static final String WEATHER_URL_C = "http://www.srh.noaa.gov/zipcity.php";

	/**
	 * The sub-address to start the query process for current temperature
	 * Example:
	 *    "Page data is: '?inputstring=' + 'REGION'
	 */
	public static final String WEATHER_PAGE_C = "?inputstring=";

    /**
     * The string to search for the beginning of the current weather
     * temperature.
     */
    public static final String WEATHER_TOKEN_C = "A Few Clouds<br><br>";


    /** The foreign rate address */
    private static final String CURRENCY_RATE_URL_A = "http://finance.yahoo.com/d/quotes.csv?s=";

    /** The end string for currency */
    private static final String CURRENCY_RATE_URL_B = "=X&f=sl1d1t1ba&e=.csv";

    /** The mortage rate address */
    private static final String MORTAGE_RATE_URL_A = "http://www.bankrate.com/brm/rate/brm_mtg_avg.asp";

    /** The mortage rate value string for 30 year */
    private static final String MORTAGE_RATE_30Y = "30 Yr Fixed Mtg</a></td><td align=\"center\"><a href=\"/brm/graphs/graph_trend.asp?product=1&amp;prodtype=M&amp;ad=mtg\" class=\"sidebar-link\"><img src=\"/brm/images/brm_nd/graph.gif\" border=\"0\" width=\"29\" height=\"11\" alt=\"Graph the three month trend\" /></a></td><td height=\"10\" class=\"sidebar\" align=\"center\" bgcolor=\"#FFFFE6\">";

    /** The mortage rate value string for 15 year */
    private static final String MORTAGE_RATE_15Y = "15 Yr Fixed Mtg</a></td><td align=\"center\"><a href=\"/brm/graphs/graph_trend.asp?product=2&amp;prodtype=M&amp;ad=mtg\" class=\"sidebar-link\"><img src=\"/brm/images/brm_nd/graph.gif\" border=\"0\" width=\"29\" height=\"11\" alt=\"Graph the three month trend\" /></a></td><td height=\"10\" class=\"sidebar\" align=\"center\" bgcolor=\"#FFFFE6\">";

	/** Indicates the character that starts a replacement HTML string */
	private static final char START_REPLACEMENT_CHAR = '&';

	/** The counter to trigger how many times we have replaced */
	private static int ms_recursiveReplaceHTMLCount = 0;

	/** The replacement screensaver web-site status */
	public static final String VSX_STATUS_WEBSTATUS = "http://203.0.113.10/vsxScreensaver.php";

	/** The web-site address */
	private String m_address;

	/** The port used to communicate */
	private int m_port = DEFAULT_PORT;

	/** Indicates the lines of data that has been queried */
	private PVector m_lines = null;

	/**
	 * Constructs an empty version of the class.
	 */
	public WebPageData ()
	{
		// The address starts empty. Each getter sets m_address itself before fetching.
		this ("", DEFAULT_PORT);
	}

	/**
	 * Constructs a <code>WebPageData</code> with an address that will be used as the
	 * primary pool of data to retrieve URL information.
	 * <br>
	 * @param address indicates the specific URL address inclusive of the web-page
	 */
	public WebPageData (String address)
	{
		this (address, DEFAULT_PORT);
	}

	/**
	 * Allows the Address and port that will be queried to be set.
	 * <br>
	 * @param address the web address of the site
	 * @param port the port used to communicate
	 */
	public WebPageData (String address, int port)
	{
		m_address = address;
		m_port = port;
	}

	/**
	 * Clears the buffered data from last time.
	 */
	public void init ()
	{
		if (m_lines != null)
		{
			m_lines.removeAllElements();
			m_lines = null;
		}
	}

	/**
	 * Obtains either the data stored in the PVector or after the tag specified.
	 * <br>
	 * @param page the page to be loaded from the IP address
	 * @param tag the tag to be searched for
	 * @return the remaining data similar to an HTML page
	 */
	public String get (String page, String tag)
	{
		String sLine;
		String rc = null;
		BufferedReader in = null;
		URL url;
		String site = m_address;

		// Always reset the values first
		init();

		// Check first if the LAN Port has been disabled or the system
		// is an embedded system indicating not to allow network transfer
		if (!SystemSetting.isLANPortActive() && SystemConstraint.checkRunningEmbedded())
		{
			// Return right away since we cannot do any communication
			// since the system is embedded with the LAN Port disabled
			return rc;
		}

		// If we need to buffer the entire data and not just search
		// for a particular value then create the PVector to contain
		// all the data
		if (tag == null)
		{
			// A null tag switches to buffering mode: every non-empty line is kept, and the method
			// returns null.
			m_lines = new PVector();
		}

		// Combine the address with the page if the page is valid
		if (page != null && page.length () > 0)
		{
			// The page is appended with no separator, so the address or the page must supply the
			// '/' or '?' between them.
			site += page;
		}

        HttpURLConnection connection = null;

        try
		{
			// Perform the URL stream-reading
            url = new URL (site);
            connection = (HttpURLConnection) url.openConnection();

            if (connection != null)
			{
				connection.setUseCaches(false);
				connection.setDoInput(true);
				in = new BufferedReader (new InputStreamReader (connection.getInputStream ()));
				// The loop stops at the first line that contains the tag, so only that line's
				// value is used. With a null tag, rc stays null and the whole page is read into
				// m_lines. Empty lines are never stored, so positions in m_lines count non-empty
				// lines only.
				for (sLine = in.readLine(); null != sLine && rc == null; sLine = in.readLine())
				{
					if (sLine.length() > 0)
					{
						// Check if we are just reading the data without
						// searching for a particular tag as we read
						if (m_lines != null)
						{
							// Add the line to the vector that will chop data up
							m_lines.add(sLine);
						}
						else
						{
							// We found some data which is not empty and need
							// to find out if this line contains the word
							// we are looking for
							int nIndex = sLine.indexOf (tag);

							// Get data upto the next carriage return
							// Now we need to copy the rest of the data after
							// the marker and up to the next null character
							if (nIndex >= 0)
							{
								// We got some data
								// Now we know that the file contains the string
								// that we are looking for and we should just
								// return everything up to the end of the line
								// as that is the accurate value we need
								String baseData = sLine.substring (nIndex + tag.length ());
								rc = getFirstToken(baseData);
							}
						}
					}
				}

			}
		}
		catch (Exception ex)
		{
		}
		finally
		{
			try
			{
				// Close the input stream that we utilized to read data
				if (in != null)
				{
					in.close ();
				}
			}
			catch (Exception ex)
			{
			}

			// Close the connection since we are done with gathering information
			if (connection != null)
			{
				connection.disconnect();
			}
		}

		// Any failure to open or read the page is swallowed and gives null, the same result as a
		// tag that was not found.
		return rc;
	}

	/**
	 * Returns the first token in a string of values that ends with a carriage return.
	 * This function returns the first token found terminated by a '\n', '\r'
	 * or '<'. If nothing is found in the string that terminates the token,
	 * then the entire string is returned.
	 *
	 * @param data the original data that will be used to obtain the first token
	 * @return the string that is the first token in a string of values
	 */
	protected String getFirstToken(String data)
	{
        String rc = "";
		int index = 0;

		if (data != null && data.length() > 0)
		{
			boolean done = false;
			char currentChar;

	        // Obtain the end-string character
	        for (index = 0; index < data.length () && !done; index++)
	        {
	        	currentChar = data.charAt(index);

	        	// HTML_DONE_CHAR holds '<', '\n' and '\r'. Any one of them ends the token. With
	        	// none present, the whole string is returned trimmed.
	        	if (HTML_DONE_CHAR.indexOf(currentChar) != -1)
	        	{
		            done = true;
	        	}
			}

	        // The for loop increments index once more after it sees the terminator, so index ends
	        // one past it; stepping back leaves the terminator out. Example: "72 F<br>" finds '<'
	        // at 4, index ends at 5, drops back to 4, and the result is "72 F". A terminator at
	        // position 0 leaves index at 1, so that single character is returned after trimming.
	        if (done && index > 1)
	        {
	        	// If the character was found then subtract
	        	// one from the current index to make sure
	        	// it is not used
	        	--index;
	        }

			rc = data.substring(0, index).trim();
		}

		return rc;
	}

	/**
	 * Obtains the current stock price from the internet.
	 * <br>
	 * @param symbol the NASADQ symbol that indicates the stock symbol such as NVDA
	 */
	private String [] getStockPrice (String symbol)
	{
		String [] rc = null;
		String page = null;

		// Perform the URL stream-reading to get the entire data requested
		if (symbol != null)
		{
			// For symbol NVDA the page becomes "d/quotes.csv?s=NVDA" followed by STOCK_PAGE_B,
			// appended to STOCK_URL.
			page = STOCK_PAGE_A + symbol + STOCK_PAGE_B;

			// Reset the address to the stock address website and also ask to
			// get the data again due to the address being changed
			m_address = STOCK_URL;
			get(page, null);

			// Only the first line of the reply is used. Commas are turned into spaces before the
			// line is split into fields.
			if (m_lines != null && m_lines.size() > 0 && page.length() > 0)
			{
				// Since we only utilized one line for the stock function
				// utilize the first way of value retrieval
				String data = (String) m_lines.elementAt(0);

				// Now that we have the entire line of data then we also need to
				// get the data about the last, now and change numbers to
				// display in a nice format on the screen
				NotificationToParse parse = new NotificationToParse ((data.replace (',', ' ')).getBytes ());
				rc = parse.getArray ();
			}
		}

		return rc;
	}

	/**
	 * Obtains the current stock price from the internet accesing any of the
	 * supplied sites.
	 * <br>
	 * @param symbol the NASDQ symbol that indicates the stock symbol such as NVDA
	 * @param descr the OPTIONAL stock name instead of the symbol name
	 * @return the string indicating the name, symbol, direction and change in stock
	 */
	public String getStockTicker (String symbol, String descr)
	{
		String [] stockInfo = getStockPrice (symbol);
		// This "SYMBOL-?-" value is returned unchanged when the fetch or parse fails. Its "-?-"
		// tells fetchWebData not to overwrite an earlier good result.
		String rc = symbol + UNKNOWN_VALUE;
		double priceChange = 0.0;

		// The array length must exceed STOCK_INDEX_CHANGE_PRICE so that the change field exists.
		// The symbol is at 0 and the price at 1.
		if (stockInfo != null && stockInfo.length > STOCK_INDEX_MIN_REQUIRED)
		{
			if (descr != null && descr.length() > 0)
			{
				rc = descr;
			}
			else
			{
				rc = stockInfo [STOCK_INDEX_SYMBOL];
			}

			rc += " " + stockInfo [STOCK_INDEX_PRICE] + " ";

			// Check that if the change had an error we do not utilize the error value
			if (stockInfo [STOCK_INDEX_CHANGE_PRICE].indexOf('e') != -1)
			{
				rc += "0.0";
			}
			else if (stockInfo [STOCK_INDEX_CHANGE_PRICE].startsWith("-999999"))
			{
				// If the change had a cryptical value then do not display that and
				// just use the default value that indicates we have no change
				rc += STOCK_UNKNOWN_VALUE;
			}
			else if (stockInfo [STOCK_INDEX_CHANGE_PRICE].length () > 6)
			{
				// Now we only want to show a 6 character value of the
				// price change value since to also know that some stock
				// changes can be hundreds of dollars which cause the
				// display to have missaligned values
				String changeValue = stockInfo [STOCK_INDEX_CHANGE_PRICE].substring (0, 6);
				rc += changeValue;

				// Now we need to include the price-change into the percent change numerator
				priceChange = Math.atof (changeValue);
			}
			else
			{
				rc += stockInfo [STOCK_INDEX_CHANGE_PRICE];

				// Now we need to include the price-change into the percent change numerator
				priceChange = Math.atof (stockInfo [STOCK_INDEX_CHANGE_PRICE]);
			}

			rc += " ";

			// Calculate the percent change in price as well
			if (priceChange == 0)
			{
				rc += "0.00%";
			}
			else
			{
				// To figure out the current price minus the past price first we
				// need to figure out the previous price. To figure that out we use
				//        Price_now - (-1 x Change_in_stock)
				double price = Math.atof (stockInfo [STOCK_INDEX_PRICE]) - priceChange;

				if (price != 0.0)
				{
					double percentChange = (priceChange / price) * 100;

					PrintfFormat pFormat = new PrintfFormat ("%3.2f%%");

					// Negative values already carry their minus sign from the format, so only
					// non-negative ones get a '+' prefix.
					if (percentChange >= 0.0)
					{
						rc += "+" + pFormat.sprintf (percentChange);
					}
					else
					{
						rc += pFormat.sprintf (percentChange);
					}
				}
				else
				{
					rc += "-";
				}
			}
		}

		return rc;
	}

	/**
	 * Obtains the current temperature about a specific address specified on the
	 * weather-page. The user can also supply an optional description so that
	 * the output can have this optional value instead of the region
	 * name.
	 * <br>
	 * @param region the region to obtain the temperature for
	 * @param descr an optional value that can be substituted in the value
	 */
	public String getCurrentTemperature (String region, String descr)
	{
		String temp = null;
        String rc;

        if (descr != null && descr.length() > 0)
        {
            rc = descr;
        }
        else
        {
            rc = region.replace('_', ' ');
        }

        // region must not be null. Underscores are shown as spaces in the name, while both spaces
        // and underscores are sent as '+' in the query. Only site B is queried.
        String searchRegion = region.replace(' ', '+');
        searchRegion = searchRegion.replace('_', '+');

        // Go to the site that contains the current temperature
        temp = getCurrentTemperatureSiteB(searchRegion);

        // If we still were unable to obtain the current temperature
        // then just return back the unknown temperature value
        if (temp == null)
        {
            // A failed lookup yields "-?-" in the result, so fetchWebData keeps the previous
            // temperature.
            temp = UNKNOWN_VALUE;
		}

		// Append the temperature to the displayed name
		rc += ": " + temp;

		return rc;
	}

	/**
	 * Obtains the current temperature about a specific address specified on the
	 * weather-page. The first site also included the extra character that
	 * cause the temperature separation to occur at the last digit. Example
	 * is the return value of '78&#176;F&#59;26&#176;C<font' which has extra
	 * output after the temperature that is not necessary.
	 * <br>
	 * @param region the region to obtain the temperature for
	 * @return the current temperature
	 */
	protected String getCurrentTemperatureSiteA (String region)
	{
		String rc = null;
		String tempData = null;
        int indexOffset;

		// Reset the address to the weather website and also ask to
		// get the data again due to the address being changed
		m_address = WEATHER_URL_A;
		tempData = get(WEATHER_PAGE_A + region, WEATHER_TOKEN_A);

		// The value before the first '&' is kept, followed by everything after the first ';'.
		// Example: "78&#176;F" gives "78" plus "F", which is "78F". Five characters or fewer count
		// as no value.
		if (tempData != null && tempData.length () > 5)
		{
			indexOffset = tempData.indexOf ('&');

			if (indexOffset != -1)
			{
				rc = tempData.substring (0, indexOffset);

				indexOffset = tempData.indexOf (';');

				if (indexOffset != -1)
				{
					rc += tempData.substring (indexOffset + 1);
				}
			}
		}

		return rc;
	}

	/**
	 * Obtains the current temperature about a specific address specified on the
	 * weather-page.
	 * <br>
	 * @param region the region to obtain the temperature for
	 * @return the current temperature
	 */
	protected String getCurrentTemperatureSiteB (String region)
	{
		String rc = null;

		// Reset the address to the weather website and also ask to
		// get the data again due to the address being changed
		m_address = WEATHER_URL_B;
		rc = get(WEATHER_PAGE_B + region, WEATHER_TOKEN_B);

        // Ensure that if the value is 1 or 2 digit long
        // due to missing the "<br>" tag
        if (rc != null && rc.length () < 5)
        {
            // Results under five characters are treated as a failed lookup.
            rc = null;
		}

		return rc;
	}

	/**
	 * Obtains the current temperature about a specific address specified on the
	 * weather-page.
	 * <br>
	 * @param region the region to obtain the temperature for
	 * @return the current temperature
	 */
	protected String getCurrentTemperatureSiteC (String region)
	{
		String rc = null;

		// Reset the address to the weather website and also ask to
		// get the data again due to the address being changed
		m_address = WEATHER_URL_C;
		rc = get(WEATHER_PAGE_C + region, WEATHER_TOKEN_C);

        // Ensure that if the value is 1 or 2 digit long
        // due to missing the "<br>" tag
        if (rc != null && rc.length () < 5)
        {
            // Results under five characters are treated as a failed lookup.
            rc = null;
		}

		return rc;
	}

	/**
	 * Obtains the current time of a region or the current time of another
	 * time zone based on the number of hours in ahead or behind you set.
	 * The description can be null or have a valid description that cannot
	 * change over time.
	 * <br>
	 * @param offset the number of hours from now
	 * @param desc the optional parameter with the fixed description the user wants to display
	 * @return the string containing the time
	 */
	public String getTime(int offset, String desc)
	{
		String rc = "";
		Calendar cal = PCalendar.getCalendar ();

		// First check that the offset is not too far in the past or future
		offset = java.lang.Math.min(offset, 24);
		offset = java.lang.Math.max(offset, -24);

		if (desc != null && desc.length() > 0)
		{
			rc = desc + " ";
		}

		if (offset != 0)
		{
			// Adjust the calendar to the number of hours ahead or behind
			// that we are set to.
			cal.add(Calendar.HOUR, offset);
		}

		rc += PCalendar.getCalendarString(cal);

		return rc;
	}

	/**
	 * Obtains the rates of currency between two countries of the world.
	 * <br>
	 * @param value the 3-letter value that indicates the selected currency to convert to
	 * @param otherCurrency the 3-letter value that indicates the other selected value to convert to
	 */
	public String getCurrencyRates (String value, String otherCurrency)
	{
		String [] rateInfo;
		String rc = null;
		String rate = STOCK_UNKNOWN_VALUE;

		if (value == null || value.length() == 0)
		{
			// There is no way yo get information
			return rate;
		}
		// If we only have one type of rate then we need to make sure
		// it is a full value
		else if (value.length () == 3 && otherCurrency != null && otherCurrency.length () >= 3)
		{
			// We are going to add the second item to the first
			value += otherCurrency.substring(0, 3);
		}

		// Reset the address to the website
		m_address = CURRENCY_RATE_URL_A + value + CURRENCY_RATE_URL_B;
		// Only a six-letter pair is fetched. For example, "USD" with "EUR" becomes "USDEUR" and
		// yields "1 USD to <rate> EUR". Any other length returns null, while an empty or null
		// value returns "-" earlier.
		if (value != null && value.length() == 6)
		{
			// Now we know that there is valid information
			get(null, null);

			// Check for the current value
			if (m_lines != null && m_lines.size() > 0)
			{
				// Convert the string to an array of strings
				// and also verify that the first curreny and
				// the second curreny were the selected curreny
				String data = (String) m_lines.elementAt(0);

				// Now we have to break up the output data
				NotificationToParse parse = new NotificationToParse ((data.replace (',', ' ')).getBytes ());
				rateInfo = parse.getArray ();

				// The rate is field 1 of the reply. It stays "-" when the reply is missing or has
				// three fields or fewer.
				if (rateInfo != null && rateInfo.length > 2)
				{
					if (rateInfo[1] != null)
					{
						rate = rateInfo[1];
					}
				}
			}

			// Now we have to construct the output string that indicates the
			// value of the first currency relative to the second currency.
			rc = "1 " + value.substring(0, 3) + " to " + rate + " " + value.substring(3);
		}

		return rc;
	}

	/**
	 * Obtains the rates of a 30 or 15 year mortage in the United States of America.
	 * <br>
	 * @param fixedYear the mortage interest rate for a specified period of time
	 */
	public String getMortgageRates (int fixedYear)
	{
		String rc = null;
		String rate = null;

		// Reset the address to the site containing this information
		m_address = MORTAGE_RATE_URL_A;

		// Every year other than 15 is fetched and labelled as 30.
		if (fixedYear == 15)
		{
			rate = get(null, MORTAGE_RATE_15Y);
		}
		else
		{
			fixedYear = 30;
			rate = get(null, MORTAGE_RATE_30Y);
		}

        // Ensure that if the value is 1 or 2 digit long
        // due to missing the "<br>" tag
        if (rate == null || rate.length () < 2)
        {
			// The information was not returned
            rc = null;
        }
		else
		{
			// A rate shorter than two characters is treated as missing and gives null.
			// fetchWebData then keeps its earlier value.
			rc = fixedYear + " Yr Mortgage " + rate;
		}

		return rc;
	}

	/**
	 * Obtains the data stored on the 'News' RSS page. RSS is a special code
	 * that needs to be parsed and presented as well as title tags.
	 * This function also has to return the single string that will be
	 * displayed on the web page and not in the screensaver if it is a web
	 * page component.
	 * <br>
	 * @param address the address to be pulled down and is a XML file type
	 * @return the string containing the news title and relative text about news
	 */
	public final PVector getRSSData(String address)
	{
		PVector rc = new PVector();
		String line = null;
		String addLine = null;
		String titleLine = null;

		// An address of four characters or fewer returns an empty vector, not null.
		if (address != null && address.length() > 4)
		{
			// A valid address had been found, a very simple
			// parse will need to be implemented
			m_address = address.trim();

			// Now get the data from the page
			get(null, null);

			// Check for the current value
			if (m_lines != null && m_lines.size() > 0)
			{
				int size = m_lines.size();
				String [] descStart = {"<title>", "<description>", "</a>", "<rss version"};
				String [] descEnd = {"</title>", "</description>", "</p>"};
				int descIndex = 1;
				int startIndex;
				boolean bFound = false;
				String extraText;
				int titleCnt = 0;
				String formatLine = null;

				for (int i = 0; i < size; i++)
				{
					line = m_lines.toString(i);

					// The try is per line, so a malformed line is skipped and parsing continues
					// with the next one.
					try
					{
						// Only search real data
						if (line != null && line.length () > 0)
						{
							// Search for the title tag which will indicate the
							// title of the block of text that will follow
							if (line.indexOf(descStart[0]) >= 0)
							{
								// The first <title> in the feed is skipped (titleCnt is still 0),
								// so it never prefixes an item. Each later title prefixes the
								// descriptions that follow it.
								if (titleCnt > 0)
								{
									// Now we need to check if there is a bug
									// where a '<title' tag is not terminated
									// on the same line
									if (line.indexOf(descEnd[0]) < 0)
									{
										// Following lines are joined until "</title>" appears.
										// Because i advances, those lines are not examined again
										// by the outer loop.
										while (line.indexOf(descEnd[0]) < 0)
										{
											// Read through until we find the token indicator
											line += m_lines.toString(++i);
										}
									}

									// Prevent the first title_item from being utilized
									titleLine = line.substring(line.indexOf(descStart[0]) + descStart[0].length(), line.indexOf(descEnd[0]));
								}

								++titleCnt;
							} // Title tag found
							else
							{
								startIndex = line.indexOf(descStart[1]);

								if (startIndex != -1)
								{
									// Found the start of the element, now we need to setup the partial string
									line = line.substring(startIndex);
									// bFound marks that reading is inside a description. Later
									// lines are appended with a trailing space until
									// "</description>" is seen.
									bFound = true;

									if (line.length() > descStart[1].length())
									{
										// Default case if there is a lot of info on the same line. CHeck to see if we might have it all right here.
										line = line.substring(descStart[1].length());

										if (line.indexOf(descEnd[1]) != -1)
										{
											line = line.substring(0, line.indexOf(descEnd[1]));
											bFound = false;
										}

										if (line.charAt(line.length()-1) == ' ')
										{
											addLine = line;
										}
										else
										{
											addLine = line + (char)32;
										}

										line = null;
									}
									else
									{
										addLine = "";
										line = null;
									}
								}

								// The end tag may arrive on its own line. Text before it closes
								// the description, and an empty prefix adds nothing.
								if (line != null && line.indexOf(descEnd[1]) != -1)
								{
									// Now let us trim the last line to the base and then set the line variable false
									// If we got the end tag half-way down the page and our line was empty then the
									// substring of '0,' <end string index> will be empty which is what we need.
									extraText = line.substring(0, line.indexOf(descEnd[1]));

									// Add the last portion of the line to the buffer and also reset the state of the line
									addLine += extraText;
									bFound = false;
								}

								// If we have not found the token yet, make sure we append the string into the sequence
								if (bFound && line != null && line.length() > 0)
								{
									if (line.charAt(line.length()-1) == ' ')
									{
										addLine += line;
									}
									else
									{
										addLine += (line + (char)32);
									}
								}

								// Now if we had found the end-tag then we also
								// need to print out the title-line as well as the addLine
								if (!bFound)
								{
									// For CDATA descriptions, only the text between "</a>" and
									// "</p>" is shown after the title. Without "</a>", the title
									// alone is used.
									if (addLine != null && addLine.length() > 0)
									{
										// If the added line has information about CDATA then
										// we should take the first <a of the tag and print
										// that instead
										if (addLine.indexOf("CDATA") >= 0)
										{
											// Found the section so ignore the time above and
											// also ignore the rest of the data except for the
											// text included with the <p> tag
											if (addLine.indexOf(descStart[2]) >= 0)
											{
												// Include or replace the title with the "<a" string data
												addLine = titleLine + ": " + addLine.substring(addLine.indexOf(descStart[2]) + descStart[2].length(), addLine.indexOf(descEnd[2]));
											}
											else
											{
												addLine = titleLine;
											}
										}
										else if (titleLine != null && titleLine.length() > 0)
										{
											// Print the preceeding line with the title of the warning
											addLine = titleLine + ": " + addLine;
										}

										formatLine = null;

										// Now we need to check for the added line type of
										// RSS formatting information that is either '\r'
										// or '\n' depending on the RSS feed
										addLine = addLine.replace('\n', ' ');
										addLine = addLine.replace('\r', ' ');
										addLine = addLine.replace('\t', ' ');

										// Process the semicolon tags
										formatLine = replaceHTMLCode(addLine.trim());

										rc.add(formatLine);
									}

									// Re-set the lines to initial state
									addLine = null;
								}
							}
						}
					} // Safe exception handler
					catch (Exception e)
					{
					}
				} // End for tags in the line file
			}

			// Free the vector to prevent further hold-ups due to a huge file
			// that really was put-in as the page. Remove elements one by one
			// to prevent hold-ups
			if (m_lines != null)
			{
				// The buffered page is released after parsing, so m_lines is null once this method
				// returns.
				m_lines.removeAllElements();
				m_lines = null;
			}
		} // Address was valid

		return rc;
	}

	/**
	 * Obtains the location of the current IP address. This function
	 * is only available on the web-page version as locations will
	 * be specific to the IP address of the client machine and not
	 * of the computer doing the proxy.
	 */
	public void getLocationBasedonIP ()
	{
	}

	/**
	 * Static function that is used to replace the key values
	 * of the HTML file into an ASCII character equivalent that
	 * can be sent via String events.
	 *
	 * @param rawString the string with the original HTML characters contained
	 *        in the string for replacment
	 * @return the new string with a reduced number of characters
	 */
	public final static synchronized String replaceHTMLCode(String rawString)
	{
		String rc = rawString;

		// Search if we should convert the string to
		// another string without the HTML code
		if (rc.indexOf(START_REPLACEMENT_CHAR) != -1)
		{
			// First phrase the entire buffer as an array of chars
			char [] rawChars = rawString.toCharArray();
			int length = rawChars.length;
			int index = 0;
			int tokenIndex = -1;
			StringBuffer buffer = new StringBuffer(length / 8 * 7);
			char currentChar = 0;
			String token = null;
			String replaceString = null;

			for (index = 0; index < length; index++)
			{
				// If we found the start string delimiter char get the token and
				// replace the code in the output buffer
				currentChar = rawChars[index];

				// Chars from an '&' up to its closing ';' are never copied to the buffer. Only the
				// replacement from findSpecialTag is added, so an entity with no known replacement
				// disappears from the output.
				if (currentChar == START_REPLACEMENT_CHAR)
				{
					// We need to increment the token index to start at next available index
					tokenIndex = index;
				}
				else if (tokenIndex != -1)
				{
					// We have a token index waiting for an end-string token delimiter then we need to continue
					// appending all the characters until we the string is matched
					if (rawChars[index] == ';')
					{
						// Now that we have found the end of the token we need to increment
						// the index by one character and make sure we are not at the end
						// of the string array
						int extSearchIncr = index + 1;

						// After the first ';', look ahead up to seven more chars for a second ';',
						// so that a doubled entity such as "&amp;quot;" or "&amp;#151;" reaches
						// findSpecialTag as one token. If there is no second ';' in that window,
						// the token ends at the first ';', as in "&amp;".
						for ( ; extSearchIncr < length; extSearchIncr++)
						{
							// We need to look-ahead to see if we had a temporary ';' in the HTML tag
							if (rawChars[extSearchIncr] == ';')
							{
								// If the increase of another character is the same number
								if (extSearchIncr + 1  <= length)
								{
									index = extSearchIncr;
								}
								else
								{
									index = length;
								}

								break;
							}
							else if (extSearchIncr == index + 7)
							{
								break;
							}
						}

						// Now that we have updated the index, we need to adjust.
						// create the string and get the enclosed with a '&' and ';'
						token = new String(rawChars, tokenIndex, index - tokenIndex + 1);
						replaceString = findSpecialTag(token);

						// Now we need to replace the string and revert the flag to invalid state
						if (replaceString != null && replaceString.length() > 0)
						{
							buffer.append(replaceString);
						}

						// Now make sure we reset the string
						tokenIndex = -1;
						token = null;
					}
				}
				else
				{
					// Now we have to replace the character from the current index
					// and append the character to a new buffer
					buffer.append(rawChars[index]);
				}
			}

			// Now return the new string that was found from the original buffer
			rc = buffer.toString();

			// Decoding can leave new "&#" text, such as "&amp;#151;" partly reduced. The static
			// counter limits these extra passes to two levels of recursion. Because the counter is
			// static and shared by every call, the method is synchronized.
			if (rc.indexOf(START_REPLACEMENT_CHAR + "#") != -1
				&& ms_recursiveReplaceHTMLCount < 2)
			{
				// Now we need to replace the rest of the string again until all the
				// values have been processed

				// Increment the counter to make sure we do not go too deep
				ms_recursiveReplaceHTMLCount++;

				rc = replaceHTMLCode(rc);

				// Decrement the counter to indicate that we are done recursing
				ms_recursiveReplaceHTMLCount = java.lang.Math.max(0,
					ms_recursiveReplaceHTMLCount - 1);
			}
		}

		return rc;
	}

	/**
	 * Static function that is used to replace the key values
	 * of the HTML file into an ASCII character equivalent that
	 * can be sent via String events.
	 *
	 * @param tag the tag to perform the replacement on
	 * @return the new string that will replace the current tag value
	 *         found in the HTML code
	 */
	public final static String findSpecialTag(String tag)
	{
		String rc = null;
		int tagNumber = 0;

		// Tags of two characters or fewer, and null, give null.
		if (tag != null && tag.length() > 2)
		{
			// Tags are lower-cased and trimmed first, so "&AMP;" matches "&amp;".
			final String lowerTag = tag.toLowerCase().trim();

			// Check against the fixed HTML return codes that we cannot convert to ASCII
			if ("&quot;".equals(lowerTag))
			{
				// Convert '&quot;' into a apostrophe
				rc = "'";
			}
			else if ("&amp;".equals(lowerTag))
			{
				// Convert '&amp;' into a single ampersand
				rc = "&";
			}
			else if ("&amp;&amp;".equals(lowerTag))
			{
				// Convert '&amp;&amp;' into a single ampersand
				rc = "&";
			}
			else if ("&amp;nbsp;".equals(lowerTag))
			{
				// Convert '&amp;nbsp; into a no-break space
				rc = " ";
			}
			else if ("&amp;#151;".equals(lowerTag))
			{
				// Convert '&amp;#151;' into a dash with a space in front
				rc = "-- ";
			}
			else if (lowerTag.startsWith("&#"))
			{
				// Parse the numerical part of the string assuming it is
				// a power of base 10 but first check if it is a base of 16
				// and we have to perform two digit conversion into the
				// actual controlled ascii range
				if (lowerTag.startsWith("&#x") || lowerTag.startsWith("&#0x"))
				{
					// Start our evaluation after the 'x' character which will
					// be appender to the first digit decoded from the string
					int index = lowerTag.length() - 2;
					long power = 1;
					int number = 0;
					char currentChar = 0;

					// The walk starts at length - 2 to skip the closing ';' and moves left until
					// the 'x'. Digits are weighted 1, 16, 256 from the right, so in "&#x41;" the
					// '1' counts once and the '4' sixteen times.
					while (index > 0)
					{
						// Get the character and check if it is a number
						currentChar = lowerTag.charAt(index);

						if (currentChar == 'x')
						{
							// We got to the multi-power character so leave immediately
							break;
						}
						else
						{
							// Now we know that we have a base character or number and need to decode the number to int
							number = Math.atoi(currentChar);
							tagNumber += number * power;
	        			}

						// Now we need to multiply by 16
						power *= 16;

						// Decrement the index to the next character to append
						--index;
	        		}
				}
				else
				{
					// In the decimal form, "&#" is dropped and the ';' removed, leaving only the
					// number to parse.
					tagNumber = Math.atoi(lowerTag.substring(2).replace(';', ' ').trim());
				}

				if (tagNumber > 0 && (tagNumber < 254)
					&& (tagNumber <= 129 || tagNumber >= 160))
				{
					// All the other characters need to be converted to ASCII
					rc = "" + ((char)tagNumber);
				}
				else if (tagNumber > 0)
				{
					// Numbers without a case here return null, and replaceHTMLCode then drops the
					// entity.
					switch (tagNumber)
					{
						case 8220 :
						case 8221 :
						case 8222 :
							{
								// Convert '&#8220;, &#8221;, &#8222;' into a double quote
								rc = "\"";
							} break;

						case 8216 :
						case 8217 :
						case 146 :
						case 147 :
							{
								// Convert '&#8216;, &#8217;' into a apostrophe
								rc = "'";
							} break;

						case 150 :
						case 151 :
						case 8211 :
						case 8212 :
							{
								// Convert '&#8212;' into a dash
								rc = "-";
							} break;

						case 8249 :
						case 139 :
							{
								// Convert '&#8249;' into a less-than sign
								rc = "<";
							} break;

						case 8250 :
						case 155 :
							{
								// Convert '&#8250;' into a greater-than sign
								rc = ">";
							} break;

						case 8218 :
						case 130 :
							{
								// Convert '&#8218;' into a comma
								rc = ",";
							} break;

						default :
							break;
					} // Switch on Number
				} // Number found switch on
			} // Starts with extended key sequence of &#
		} // Valid tag found

		return rc;
	}

	/**
	 * Obtains the color for a particular e-bit using green and red.
	 * <br>
	 * @param up the up indicator that indicates a increase in value will return green
	 * @return the color of green or red for up or down
	 */
	public final static Color getStockColor (boolean up)
	{
		return (up ? Color.green : Color.red);
	}

	/**
	 * Obtains the color for a particular e-bit using green and red. This function is
	 * able to parse the stock text and determine if the string value is positive or
	 * negative and return the appropriate color depending on that value.
	 * <br>
	 * @param strStockText the string with the stock price and values listed
	 * @return the color of green or red depending on the change in pricing
	 */
	public final static Color getStockColor (String strStockText)
	{
		String [] strStockTokenArray = null;
		String strPriceChange = null;
		Color rc = Color.white;
		float fPriceChange = 0;

		strStockTokenArray = BigBadMama.getTokens (strStockText, null);

		if (strStockTokenArray.length > 2)
		{
			// The second item from the ending will be the dollar
			// change value
			strPriceChange = strStockTokenArray [strStockTokenArray.length - 2];
			fPriceChange = Math.atof (strPriceChange);

			// First parse the string and then check if it is positive.
			if (fPriceChange > 0)
			{
				rc = Color.green;
			}
			else if (fPriceChange < 0)
			{
				rc = Color.red;
			}
		}

		return rc;
	}

	/**
	 * Obtains the SQA status from the status web page.
	 * The status is returned inside of a string and the index of where
	 * the information is contained is provided on the screen.
	 *
	 * @param lineNumber the number of the line to be returned
	 * @return the line of text found in the buffered strings
	 */
	public final String getRallavexSqaStatus (int lineNumber)
	{
		String rc = null;

		// Perform the URL stream-reading to get the entire data requested
		m_address = VSX_STATUS_WEBSTATUS;
		get(null, null);

		// lineNumber counts only non-empty lines, because get() never stores empty ones. An index
		// past the end, or a failed fetch, gives null.
		if (m_lines != null && lineNumber < m_lines.size())
		{
			// Return the requested line of text
			rc = m_lines.toString(lineNumber);
		}
		else
		{
			rc = null;
		}

		return rc;
	}

	/**
	 * Obtains the color for a particular e-bit using the default colors.
	 * <br>
	 * @param count the count that will represent the position in the composite
	 * @return the color of white or orange depending on the count value
	 */
	public final static Color getDefaultColor(int count)
	{
		// Even counts give white and odd counts give orange. A negative odd count also gives
		// orange, since -1 % 2 is -1 and not 0.
		return (count % 2 == 0) ? Color.white : Color.orange;
	}

	/**
	 * Takes the parsed WEB page data and separate the communication command, value and description
	 * and will return this parsed information to the PVector that the originating system can format
	 * it.
	 * <br>
	 * @param text the text that belongs to the whole block of data used
	 * @return the String arrays of tokens whenever a '@' has been found
	 */
	public final static PVector parseWebData (String text)
	{
		// Input must start with '@', or null is returned. Example: "@S nvda Nvidia Corp@W
		// new_york" gives commands {"S","W"}, values {"NVDA","NEW_YORK"} and descriptions {"Nvidia
		// Corp", null}.
		PVector rc = null;

		// Perform initial verification (check more than length > 1 since we start the buffer with '@' char)
		if (text != null && text.length() > 1
			&& text.charAt(0) == PARSE_USER_DATA_TOKEN.charAt(0))
		{
			// Break up the entire buffer into tokens described by '@' since the
			// start of the buffer will contain the '@' token
			StringTokenizer parseWholeData = new StringTokenizer(text, PARSE_USER_DATA_TOKEN);
			StringTokenizer lineData;
			int lineCount = parseWholeData.countTokens();
			int dataCount;
			String [] commands;
			String [] values;
			String [] description;
			int rcLineCount = 0;

			if (lineCount > 0)
			{
				// Arrays are sized to the segment count. Segments with fewer than two words are
				// skipped, so their slots remain null at the end. Consecutive '@' produce no empty
				// segment, because StringTokenizer skips empty tokens.
				commands = new String[lineCount];
				values = new String[lineCount];
				description = new String[lineCount];

				while (parseWholeData.hasMoreElements())
				{
					lineData = new StringTokenizer(parseWholeData.nextToken());
					dataCount = lineData.countTokens();

					if (dataCount > 1)
					{
						// The command and value are upper-cased. Any remaining words keep their
						// case and are joined by single spaces to form the description.
						commands[rcLineCount] = lineData.nextToken().toUpperCase();
						values[rcLineCount] = lineData.nextToken().toUpperCase();
						description[rcLineCount] = null;

						// Obtain and specific desciption if one is present
						while (lineData.hasMoreElements())
						{
							if (description[rcLineCount] == null)
							{
								description[rcLineCount] = lineData.nextToken();
							}
							else
							{
								description[rcLineCount] +=
									" " + lineData.nextToken();
							}
						}

						// Store the supplied information inside the return string
						++rcLineCount;
					}
				}

				// Acknowledge the data through completion since we have proper data to report back to
				// send out the communication to the various servers
				rc= new PVector();
				// The order of commands, values and descriptions must match the indices 0, 1 and 2
				// that fetchWebData reads.
				rc.add(commands);
				rc.add(values);
				rc.add(description);
			} // There was data the user entered in the edit-box window
		} // Valid buffer text

		return rc;
	}

	/**
	 * Fetches the web data from the object of vectors containing each of the items in the table.
	 * This function allows memory allocation to occur at the function level.
	 *
	 * @param vectorData the data obtained from the system with the commands that has to be searched
	 * @return the string array that will be presented to the user
	 */
	public final static String[] fetchWebData(PVector vectorData)
	{
		return fetchWebData(vectorData, null);
	}

	/**
	 * Fetches the web data from the object of vectors containing each of the items in the table.
	 * This function allows memory allocation to occur at the class level.
	 *
	 * @param vectorData the data obtained from the system with the commands that has to be searched
	 * @param passedRC the array with a reference to the old data if any
	 * @return the string array that will be presented to the user
	 */
	public final static String[] fetchWebData(PVector vectorData, String [] passedRC)
	{
		String [] cmd;
		String [] value;
		String [] desc;
		String [] rc = null;
		String tempRC;
		WebPageData data;
		int length;
		int dataLength;

		// Validate the method call
		if (vectorData != null && vectorData.size() > 0)
		{
			dataLength = vectorData.size();

			// We need to make sure that all the data objects exist within the vector
			if (dataLength == 3)
			{
				// One instance serves every entry. Each getter sets its own m_address before
				// fetching.
				data = new WebPageData();

				cmd = (String [])vectorData.get(0);
				value = (String [])vectorData.get(1);
				desc = (String [])vectorData.get(2);

				length = cmd.length;
				// A passed array is reused only when its length matches, so earlier results can
				// survive a failed fetch.
				if (passedRC != null
					&& passedRC.length == length)
				{
					rc = passedRC;
				}
				else
				{
					rc = new String[length];
				}

				for (int index = 0; index < length; index++)
				{
					// Null slots left by skipped segments, and empty commands, give "".
					if (cmd[index] != null && cmd[index].length() > 0)
					{
	                    switch (cmd[index].charAt(0))
	                    {
	                        case TOKEN_WEATHER :
								tempRC = data.getCurrentTemperature(
									value[index],
									desc[index]);
	                            break;

							case TOKEN_TIME :
								tempRC = data.getTime(
									Math.atoi(value[index]),
									desc[index]);
								break;

							case TOKEN_MORTAGE :
								tempRC = data.getMortgageRates(
									Math.atoi(value[index]));
								break;

							case TOKEN_CURRENCY :
								tempRC = data.getCurrencyRates(
									value[index],
									desc[index]);
								break;

							case TOKEN_SQA_STATUS :
								tempRC = data.getRallavexSqaStatus(
									Math.atoi(value[index]));
								break;

							// Any other command is treated as a stock symbol
							case TOKEN_STOCK :
							// Command letters with no case of their own are treated as stock
							// symbols.
							default :
								tempRC = data.getStockTicker(
									value[index],
									desc[index]);
								break;
	                    }

						// A new result replaces an older one only when it is non-null and lacks
						// "-?-". A failed fetch therefore keeps the last good value.
						if (rc[index] == null)
						{
							rc[index] = tempRC;
						}
						else if (tempRC != null
							&& tempRC.indexOf(UNKNOWN_VALUE) == -1)
						{
							rc[index] = tempRC;
						}
					}
					else
					{
						// No data was entered into the position of the stack
						rc[index] = "";
					}
				} // For the data in the vector
			} // Object within the vector
		} // Vector had data

		return rc;
	}

	/**
	 * Checks the maximum string length that can be allowed without
	 * creating a processing intensive job on the target system.
	 *
	 * @param data the Vector to be verified if it puts too much load
	 * @param charCount the number of characters allowed in the buffer
	 * @return the number of characters in the vector or the index where enough characters were found
	 */
	public int limitText (PVector data, int charCount)
	{
		int rc = 0;
		String currentData = null;
		Object currentObject = null;
		int count;

		// Run through the entire array including the base
		// data since we do not know which data will go over
		// the maximum limitation until we actually
		// check
		if (data != null && data.size() > 0)
		{
			count = data.size();
			int index = 0;

			for (index = 0; index < count
				&& rc < charCount; index++)
			{
				currentData = null;
				currentObject = data.get(index);

				if (currentObject != null)
				{
					currentData = currentObject.toString();
				}

				if (currentData != null)
				{
	    			rc += currentData.length();
				}
			}

			// Remove any remaining elements from the array
			// that were greater than the limitation amount
			// since those will need to be removed and
			// they should display all the string statements
			if (rc > charCount && index < count)
			{
				// index is one past the element that reached the limit, and only the elements from
				// there on are removed. Example: lengths 5, 5, 5 with a limit of 8 stop at index 2
				// with rc at 10, so the third element is removed and 10 is returned. A total
				// exactly equal to the limit removes nothing.
				while (index < data.size())
				{
					data.removeElementAt(index);
				}
			}
		}

		return rc;
	}

}
