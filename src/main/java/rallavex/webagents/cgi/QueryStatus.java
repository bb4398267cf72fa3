package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.web.WebUtil;

final class QueryStatus extends BaseCGIHandler
{
	static final String VARIABLES = "variables";
	static final String FORMAT = "format";
	
	static final String XML = "xml";
	static final String CSV = "csv";
	
	/** Handle the querystatus.cgi request
	 * @return true
	 */
	public boolean execCGI( String sName, String[] sParams, PHashtable hashParamValues, PrintStream out )
	{
		// Every name returns true; only querystatus.cgi writes anything, so other names produce no
		// output.
		boolean bResult = true;

		if ( sName.equalsIgnoreCase("querystatus.cgi") )
		{
			queryStatus( hashParamValues, out );
		}

		return bResult;
	}

	/** Write the values of the requested status variables as XML or CSV
	 * @param hashParamValues	The variables names list to be query
	 * @param out	OutPutStream to write to client		
	 */
	public void queryStatus( PHashtable hashParamValues, PrintStream out )
	{
		String sFields = hashParamValues.getString( VARIABLES );
		// XML is passed as the default, and at the check below any value other than "xml", in any
		// case, selects CSV.
		String sFormat = hashParamValues.getString( FORMAT, XML );

		// Names are comma separated and each is trimmed before lookup; when split yields null,
		// only the enclosing elements are written.
		String[] sList = BigBadMama.split( sFields, ',' );
		if ( sFormat.equalsIgnoreCase(XML) )
		{
			String START = "<?xml version='1.0' standalone='yes'?>\n"
						 + "<querystatus>\n";
			String  TEMPLATE  = "\t<variable name=\"{0}\">{1}</variable>\n";
			String 	END		  = "</querystatus>\n";

			printResponseHeader( ".xml", out, null );
			out.print( START );
			if ( null != sList )
				for( int i = 0; i < sList.length; ++i )
				{			
					String sVar = sList[i].trim();
					String sValue = getStatusVar( sVar );
					// The name sits inside a double-quoted attribute, so it is escaped; for
					// example a"b becomes a&quot;b.
					String sData = WebUtil.formatMsg( TEMPLATE, escapeXml( sVar ), sValue );
					out.print( sData );
				}
			out.print( END );
		}
		else
		{
			printResponseHeader( ".csv", out, null );
			if ( null != sList )
				for( int i = 0; i < sList.length; ++i )
				{			
					String sVar = sList[i].trim();
					String sValue = getStatusVar( sVar );
					// Each variable gives one "name,value" line, for example "x,1".
					String sData = new StringBuffer().append( sVar ).append( ',' ).append( sValue ).toString();
					out.println( sData );
				}			
		}
	}

	/** Escape the XML special characters of a client supplied text */
	private static String escapeXml( String sText )
	{
		// Null is passed through unchanged.
		if ( null == sText )
			return sText;

		// The buffer starts at the input length and grows when an entity expands a character, for
		// example "a<b" becomes "a&lt;b".
		StringBuffer sb = new StringBuffer( sText.length() );
		for( int i = 0; i < sText.length(); ++i )
		{
			char c = sText.charAt( i );
			switch ( c )
			{
				case '<':  sb.append( "&lt;" );   break;
				case '>':  sb.append( "&gt;" );   break;
				case '&':  sb.append( "&amp;" );  break;
				case '"':  sb.append( "&quot;" ); break;
				case '\'': sb.append( "&apos;" ); break;
				default:   sb.append( c );
			}
		}
		return sb.toString();
	}
}
