/*
 * Receives web dial commands from native code and answers them through DialAgent. The first
 * parameter is an Integer subcommand code from DialAgent. The dial variants then read byte arrays
 * for number, second number, rate and extension, a Boolean saying whether an account code is
 * needed, and byte arrays for the account number and the type, at indexes 1 to 7. The answer
 * string goes back to native code as bytes through setResults.
 */
package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;

/** 
 *
 * Java/JNI notifications:
 *
 * Handles dial commands sent from native code and returns the results.
 *
 */
class DialHandler extends CommandHandler
{
	private static final boolean DEBUG_OUTPUT = false;
	
	public DialHandler( int command )
	{
    	super( command );
    }

    public void processDefaultEvent(int cmdID, Object[] parms, long time)
	{
		int subcmd;
		String results = "";
		String number = null;
		String number2 = null;
		String rate = null;
		String extension = null;
		String type = null;
		String connId = null;
		String accountnumber = null;
		boolean bAccountNumberRequired = false;


		try
		{
			if (cmdID == NativeAccess.NC_WEB_DIAL_COMMAND)
			{
				try
				{
					// Assert failures are caught and ignored, so a short parameter array fails
					// later at the indexing below and ends in the outer catch.
					Assert.test(parms.length>0);
				}
				catch (Exception e)
				{}

				subcmd = ((Integer)parms[0]).intValue();

				//Operation dial
				if (subcmd == DialAgent.DIAL_COMMAND_SINGLEDIAL)
				{
					try 
					{
						Assert.test(parms.length>6);
					}
					catch (Exception e)
					{
					}

					// Byte arrays are decoded with the platform default charset.
					number = new String((byte [])parms[1]);
					number2 = new String((byte [])parms[2]);
					rate = new String((byte [])parms[3]);
					extension = new String((byte [])parms[4]);
					bAccountNumberRequired = ((Boolean)parms[5]).booleanValue();
					accountnumber = new String ((byte [])parms[6]);

					type = new String((byte [])parms[7]);

					results=DialAgent.getInstance().dial(number,
						number2, rate, extension, type, bAccountNumberRequired, accountnumber);

						
				}
				//Operation send call request
				if (subcmd == DialAgent.DIAL_COMMAND_ONEDIAL)
				{
					try 
					{
						Assert.test(parms.length>6);
					}
					catch (Exception e)
					{
					}

					number = new String((byte [])parms[1]);
					number2 = new String((byte [])parms[2]);
					rate = new String((byte [])parms[3]);
					extension = new String((byte [])parms[4]);
					bAccountNumberRequired = ((Boolean)parms[5]).booleanValue();
					accountnumber = new String ((byte [])parms[6]);

					type = new String((byte [])parms[7]);

					// The meeting password is always passed as empty from this path.
					results=DialAgent.getInstance().sendCallRequest(number,
						number2, rate, extension, type, bAccountNumberRequired, accountnumber, "");
				}
				//Operation multipoint dial, not handled
				else if (subcmd == DialAgent.DIAL_COMMAND_MPDIAL)
				{
				}
				//Operation hangup
				else if (subcmd == DialAgent.DIAL_COMMAND_HANGUP)
				{
					try
					{
						Assert.test(parms.length > 1);
					}
					catch (Exception e)
					{
					}

					// An ID that decodes to the text "null" makes DialAgent hang up through its
					// no-argument hangup.
					connId = new String ((byte [])parms[1]);
					results = DialAgent.getInstance().hangup(connId);
				}
				//Operation hangupAll
				else if (subcmd == DialAgent.DIAL_COMMAND_HANGUPALL)
				{
					results=DialAgent.getInstance().hangup();
				}
				//Get whether in call or not
				else if (subcmd == DialAgent.DIAL_COMMAND_QUERY_INCALL)
				{
					results=DialAgent.getInstance().isInCall();
				}
				//Get Details for in call terminals
				else if (subcmd == DialAgent.DIAL_COMMAND_QUERY_GETCALLTYPE)
				{
					results=DialAgent.getInstance().getCallDetails();
				}
				else if (subcmd == DialAgent.DIAL_COMMAND_QUERY_STATICTEST)
				{
					results = "Mary had a little lamb...little lamb.. and it was as white as now...\n";
				}
				else if (subcmd == DialAgent.DIAL_COMMAND_QUERY_CALLSINPROGRESS)
				{
					// Calls-in-progress queries and call type queries both return the same
					// getCallDetails string.
					results = DialAgent.getInstance().getCallDetails();
				}
				else if (subcmd == DialAgent.DIAL_COMMAND_GET_NUMBER_OF_CALLS)
				{
					results = DialAgent.getInstance().getNumberOfCalls();
				}
			}
		}//try
		catch (Throwable t)
		{
			// Any exception or error, such as a parameter of the wrong type, is printed and
			// answered with "false".
			t.printStackTrace();
			results = (new Boolean(false)).toString();
		}
		// Codes that match no branch, multipoint dial included, leave results as "" and so return
		// an empty byte array.
		if (null != results)
		{
			setResults(new Object[]{results.getBytes()});
		}
		else
		{
			setResults( null );	
		}
    }
}
