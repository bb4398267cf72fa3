package rallavex.api;

import java.io.File;
import java.util.Enumeration;

import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Command table keyed by APICommand, each value the info string read for that command from a data
 * file.
 */
class APICommandTable
{
	public static final String API_PATH = "rallavex/api/CommandData/";
	private PHashtable m_hashCommands = new PHashtable(150);

	public APICommandTable(String sAPIInfoFile)
	{
		loadCommands(sAPIInfoFile);
	}


	/**
	 * Adds the file's entries to the table, replacing any entry with an equal key. A bare name
	 * without File.separatorChar is looked up under API_PATH. Returns the number of entries read
	 * from the file, not counting auto-added roots. A null or empty name returns 0 and adds
	 * nothing.
	 */
	public int loadCommands(String sAPIInfoFile)
	{
		int nResult = 0;

		String sPath =  sAPIInfoFile;
		if (null != sAPIInfoFile  &&  0 < sAPIInfoFile.length()) {
			if (0 > sAPIInfoFile.indexOf(File.separatorChar))
				sPath = new StringBuffer().append(API_PATH).append(sAPIInfoFile).toString();


			PHashtable table = buildHashFromFile(sPath, ',', false, null);
			if (null != table) {
				nResult = table.size();
				Enumeration commands = table.keys();
				while (commands.hasMoreElements()) {
					String sKey = (String) commands.nextElement();
					String sValue = (String) table.get(sKey);
					m_hashCommands.put(new APICommand(sKey), sValue);
				}
				Trace.traceInfo(new StringBuffer().append("Number of API framework commands:").append(m_hashCommands.size()).toString());
			}

			//Make sure to auto-generate isolated roots of two-part commands...
			int nAutoAddedEntries = 0;

			// A two-part key such as "get foo" gives its root "get" a default entry unless the
			// root already has one, so the root typed alone still matches. Keys starting with '_'
			// are skipped.
			Enumeration e = m_hashCommands.keys();
			while (e.hasMoreElements()) {
				APICommand key = (APICommand) e.nextElement();

				String sCmd = key.getCommand();
				//Two-part command?
				int pos = sCmd.indexOf(' ');
				if (-1 != pos  &&  '_' != sCmd.charAt(0)) {
					//Add command root if an entry doesn't already exist...
					String sRoot = sCmd.substring(0, pos);
					APICommand rootErrorCmd = new APICommand(sRoot);
					if (null == m_hashCommands.get(rootErrorCmd)) {
						m_hashCommands.put(rootErrorCmd, "getstatus,False,False,False,0,%[transresult._notenoughparams],nop");
						nAutoAddedEntries ++;
					}
				}
			}
			Trace.traceInfo(new StringBuffer().append("Number of auto isolated root cmds:").append(nAutoAddedEntries).toString());
		}

		return nResult;
	}


	/**
	 * Finds the longest leading run of words that has an entry, dropping one trailing word per
	 * try. E.g. with only "get foo" in the table, "get foo 3" misses, then "get foo" matches and
	 * the parameter vector is [3]. Returns null when no prefix matches. An unmatched double quote
	 * throws ExceptionOpenQuotedString out of this method.
	 */
	public CommandInfo getCommandData(String sCmd)
	{
		CommandInfo objResult = null;

		PVector inputTokens = tokenizeInput(sCmd);

		String sTemp = inputTokens.toListString(' ');  //Build full command string one token at a time...
		String sAll = sTemp;
		String sCmdInfo = null;
		// cmdCurrent is reused as the lookup key, so after the loop it holds the matched command
		// passed to CommandInfo.
		APICommand cmdCurrent = new APICommand(sTemp);

		if (null != sTemp) {

			int nIndex = -1;
			while (null == sCmdInfo  &&  0 < sTemp.length()) {
				cmdCurrent.setCommand(sTemp);
				sCmdInfo = (String)m_hashCommands.get(cmdCurrent);
				if (null != sCmdInfo)
					break;

				//Reduce command...
				nIndex = sTemp.lastIndexOf(' ');
				if (0 < nIndex)
					sTemp = sTemp.substring(0, nIndex);
				else
					sTemp = "";
			}

			//If there is a matching entry, parse out the parameters from the original string...
			if (null != sCmdInfo) {
				// nIndex stays -1 only when the full input matched, leaving no parameters.
				// Otherwise the matched words are removed from the front of the tokens.
				if (-1 != nIndex) {
					while (0 != inputTokens.size()) {
						String sPiece = (String)inputTokens.firstElement();
						if (sTemp.startsWith(sPiece)) {
							inputTokens.removeElementAt(0);
							sTemp = sTemp.substring(sPiece.length()).trim();
							if (0 == sTemp.length())
								break;
						} else
							break;
					}
				} else {
					inputTokens.setSize(0);
				}
				objResult = new CommandInfo(cmdCurrent.getCommand(), inputTokens, sCmdInfo);
			}
		}
		return objResult;
	}


	public void reset()
	{
		m_hashCommands.removeAllElements();
	}


// 	Description:
// 	    Tokenize command parameters.
// 	Parameters: sCmd - command string to be tokenized
// 	Returns: A vector with tokens in the command string
// 	Throws: ExceptionOpenQuotedString if there is no matching final quote
	public static PVector tokenizeInput(String sCmd) throws ExceptionOpenQuotedString
	{
	    if (sCmd == null)
		return null;

	    // Runs of spaces and tabs separate tokens. Double quotes group text, spaces included, into
	    // one token without the quotes, and "" yields an empty token. Single quotes are ordinary
	    // characters.
	    PVector rc = new PVector();
	    if (sCmd.length() == 0)
	    {
		rc.add(""); //Must at least have one token...

		return rc;
	    }

	    //need to separate the command by spaces and add the tokens to the return vector.
	    
    	    char chCurrent = (char)0;
	    boolean bInWhitespace = true;
	    boolean bInQuotedToken = false;
	    int start = 0;

	    int nLength = sCmd.length();
	    for(int i = 0; i < nLength; i++)
	    {
		chCurrent = sCmd.charAt(i);
		// The double quote counts as a delimiter too, so it ends an unquoted token as well as
		// opening or closing a quoted one.
		boolean bDelim = -1 != "\t \"".indexOf(chCurrent);
		if(bInWhitespace)
		{
		    if(!bDelim)
		    {
			bInWhitespace = false;
			start = i;
		    }
		    else if('"' == chCurrent)
		    {
			bInWhitespace = false;
			bInQuotedToken = true;
			start = i + 1;
		    }
		}
		else
		{
		    boolean bAtEnd = i + 1 == nLength;
		    if(bDelim)
		    {
			if('"' == chCurrent)
			{
			    if(!bInQuotedToken)
			    {
				if(bAtEnd)
				    throw new ExceptionOpenQuotedString(sCmd.substring(start));

				rc.add(sCmd.substring(start, i));
				bInQuotedToken = true;
				bInWhitespace = false;
				start = i + 1;

			    }
			    else
			    {
				rc.add(sCmd.substring(start, i));
				bInWhitespace = true;
				bInQuotedToken = false;
			    }
			}
			else	//Space, tab, etc.
			{
				//Within quotes, spaces are considered significant, not the token delimiter!
				if(!bInQuotedToken)
				{
				    rc.add(sCmd.substring(start, i));
				    bInWhitespace = true;
				}
			}
		    }
		}
	    }

	    if(!bInWhitespace && (start < nLength))
	    {
		// A quoted token still open at the end of input throws, carrying the text after the
		// opening quote.
		if(bInQuotedToken && chCurrent != '"')
		    throw new ExceptionOpenQuotedString(sCmd.substring(start));

		rc.add(sCmd.substring(start));
	    }
	    return rc;
	}	// end tokenizeInput()


// 	Description:
// 	    Change parameter strings to a consistent spacing to simplify command parsing.  Outside of
// 	quoted tokens, consecutive whitespaces are collapsed into a single space character.  Text within
// 	single or double quotes is copied unchanged.
// 
// 	    E.g.,
// 
// 		   <Once Upon A Time> => <Once Upon A Time>
// 
// 		   <Once Upon              A Time> => <Once Upon A Time>  [Just: some spaces collapsed]
// 
// 		   <Once Upon 'A   Time'> => <Once Upon 'A   Time'> [Literal whitespaces left intact only within quoted tokens]
	public static String normalizeParams(String sCmd)
	{
	    if (null == sCmd)
		return null;

	    if (sCmd.length() <= 0)
		return sCmd;

	    // The output is never longer than the input, so a buffer of the input's length is enough.
	    char[] szCmd = new char[sCmd.length()];

	    short nLength = 0;

	    boolean bIsQuotedToken = false;
	    boolean bStartOfSpaces = false;
	    char chCurrent;
	    char chLastQuoteChar = 0;
	    for(short i = 0; i < sCmd.length(); i++)
	    {

		chCurrent = sCmd.charAt(i);

		switch(chCurrent)
		{
		    case '\"':
		    case '\'': // DBL or SINGLE Quote (e.g., 'example')
			szCmd[nLength++] = chCurrent;
			if(!bIsQuotedToken)
			{
			    bIsQuotedToken = true;
			    chLastQuoteChar = chCurrent;
			}
			else
			{
			    // A quote of the other kind inside a quoted token is copied literally and does not
			    // close it, e.g. "it's" stays one quoted token.
			    if (chLastQuoteChar == chCurrent) {

				bIsQuotedToken = false;
				chLastQuoteChar = 0;
			    }
			}
			bStartOfSpaces = false;

			break;

		    case ' ':	//Space or tab
		    case '\t':
			if(bIsQuotedToken)
			{
			    szCmd[nLength++] = chCurrent;
			}
			else if(!bStartOfSpaces)
			{
			    // Outside quotes a tab becomes a space. Leading and trailing runs shrink to one
			    // space but are not removed.
			    szCmd[nLength++] = ' ';
			    bStartOfSpaces = true;
			}

			break;

		    default:
			szCmd[nLength++] = chCurrent;
			bStartOfSpaces = false;
			break;
		}	//End switch
	    }	//End for i

	    return new String(szCmd, 0, nLength);
	}	// end normalizeParams()


// 	Description:
// 	    Reads "key<chDelim>value" lines from sPath into a table.  Lines starting with '#' are comments,
// 	and entries with an empty key or value, or a value starting with nop|, are skipped.  Keys with a
// 	bracketed abbreviation list are expanded into one entry per abbreviation.  If vecKeys is given,
// 	the keys are also appended to it in file order.
	static PHashtable buildHashFromFile(String sPath, char chDelim, boolean bCvtToLowerCase, PVector vecKeys)
	{
		// Returns null for a null or empty path, or when the file yields no lines.
		if (null == sPath  ||  0 >= sPath.length())
			return null;

		PHashtable table = null;

		PVector vecMappings = FileAccess.getInstance().readTextFile(sPath);
		//Read the mappings; fill tables with them...
		if( (null != vecMappings) && (vecMappings.size() > 0) )
		{
			try
			{
				int nAbbrevCount = 0;
				int nSize = vecMappings.size();
				table = new PHashtable(nSize);
				int nIndex = -1;

				boolean bAddKeysInFileOrder = null != vecKeys;

				String sNext;
				String sFirstField;
				String sSecondField;
				for(int i = 0; i < nSize; i++)
				{
					sNext = (String) vecMappings.elementAt(i);
					// Lowercasing covers the whole line, value included.
					if (bCvtToLowerCase)
						sNext = sNext.toLowerCase();

					if ((0 >= sNext.length())  ||  ('#' == sNext.charAt(0)))	// skip blank and comment lines
						continue;

					// Only the first delimiter splits, so the value may itself contain chDelim.
					// Both fields are trimmed. A later line with the same key replaces the earlier
					// value in the table, while vecKeys gets both.
					nIndex = sNext.indexOf(chDelim);
					if(nIndex >= 0)
					{
						sFirstField = sNext.substring(0, nIndex).trim();
						if (nIndex + 1 < sNext.length()) {
							sSecondField = sNext.substring(nIndex + 1).trim();
						} else {
							sSecondField = "";
						}

						if (0 < sFirstField.length()  &&  (0 < sSecondField.length())  &&  !sSecondField.startsWith("nop|") ) {

							PVector abbrevs = generateAbbreviationKeys(sFirstField);
							// Every expanded key gets the value prefixed with the last expansion
							// and a comma, e.g. "st[at],X" stores "stat,X" under st, sta and stat.
							// For the pipe form this is the last alternative.
							if (null == abbrevs) {
								table.put(sFirstField, sSecondField);
								if (bAddKeysInFileOrder)
									vecKeys.add(sFirstField);
							} else {
								//If there are any abbreviations/aliases for a command, ensure they return the result of the normal command...
								String sNewSecondField = new StringBuffer().append(abbrevs.lastElement()).append(",").append(sSecondField).toString();
								for (int j = 0; j < abbrevs.size(); j ++) {
									nAbbrevCount ++;
									table.put(abbrevs.elementAt(j), sNewSecondField);
									if (bAddKeysInFileOrder)
										vecKeys.add(abbrevs.elementAt(j));
								}
							}
						}
					}
				} //For
				Trace.traceInfo(new StringBuffer().append("Number of API command aliases/abbreviations:").append(nAbbrevCount).toString());
			}
			catch (Throwable err)
			{
				// An error is printed, and the entries read before it are still returned.
				err.printStackTrace();
			}
		}

		return table;
	}


// Expands a trailing bracket in a key, e.g. cmd[abc] => cmd, cmda, cmdab, cmdabc
// and cmd[x|y] => cmdx, cmdy.  Returns null if the key has no such bracket.
private static PVector generateAbbreviationKeys(String key)
{
	PVector abbrevs = null;

	if (null != key) {
		int len = key.length();
		int astart = key.indexOf('[');
		if (-1 != astart) {
			int astop = key.indexOf(']');
			// The ']' must be the last character. indexOf finds the first '[' and the first ']'.
			if (-1 != astop  &&  astop + 1 == len) {
				String sAbbrExp = key.substring(astart + 1, astop);
				char chDelim = '|';

				StringBuffer cmd = new StringBuffer(astop);
				// The pipe form lists whole suffixes and does not add the bare root.
				if (-1 != sAbbrExp.indexOf(chDelim)) {
					String[] sList = BigBadMama.split(sAbbrExp, chDelim);
					String root = key.substring(0, astart);

					abbrevs = new PVector(sList.length);
					for (int i = 0; i < sList.length; i ++) {
						cmd.setLength(0);
						cmd.append(root);
						cmd.append(sList[i]);
						abbrevs.add(cmd.toString());
					}
				} else {
					// Gives astop - astart entries: the root plus one per bracketed character,
					// e.g. cmd[abc] gives 7 - 3 = 4. "cmd[]" gives only the root.
					abbrevs = new PVector(astop - astart);
					cmd.append(key.substring(0, astart));
					abbrevs.add(cmd.toString());  //Add command root

					for (int i = 1; i < abbrevs.capacity(); i ++) {
						cmd.append(key.charAt(astart + i));
						abbrevs.add(cmd.toString());
					}
				}
			}
		}
	}
	return abbrevs;
}
}
