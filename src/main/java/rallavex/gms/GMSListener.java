/*
 * Picks out incoming messages that report device events or ask for an account code check, turns
 * each into a form body and posts it over HTTP to one configured URL. Messages passed to update go
 * to the inherited add, and processEvent casts each event back to Message, filters it, and
 * dispatches on the numeric subtype in parameter 1 to one post method per event. Each post method
 * checks its fields, builds the body through encodeMessage and sends it with executeHTTPPost. That
 * method retries on failure using one counter shared by every post, and after 25 consecutive
 * failures asks GMSAgent to drop this URL. Only the account code request reads the reply; it
 * stores the result in two static flags that callers clear before posting and poll afterwards.
 */
package rallavex.gms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.util.trace.Trace;

/**
 * update only hands messages to the inherited add, so no HTTP work is done inside update itself.
 * The two account code flags are static and therefore shared by every instance of this class.
 */
public class GMSListener
	extends EventThread
	implements IMessageListener
{

	private static final boolean DEBUG_OUTPUT                 = false;
	
	/**
	 * Result of the last account code check, shared by all instances. It is written through the
	 * class-locked static setter, and postAccountCodeValidationRequest uses the same class lock
	 * when it sets the answered flag.
	 */
	private static boolean ms_accountCodeValid                = false;
	
	/**
	 * Whether the server answered the account code last posted. Cleared with the result by
	 * clearAccountCodeValid, before a code is posted.
	 */
	private static boolean ms_accountCodeAnswered             = false;
	
	/**
	 * Target of every post. It stays null when the constructor gets a null or empty path. setURL
	 * keeps the previous value when the new path is null, empty or cannot be parsed.
	 */
	private URL m_url                                         = null;
	/**
	 * Counts consecutive failed attempts across all posts, not per message. Only a post whose reply
	 * stream opens resets it, and at 25 isGMSServerDown() stops all posting.
	 */
	private int m_totalHTTPPostsSinceLastSuccess              = 0;
	
	/**
	 * Content type header value that setHTTPHeader puts on every post.
	 */
	private static final String URL_ENCODED                   = "application/x-www-form-urlencoded";

	//==================================================================A

    public GMSListener(String tempURLPath)
	{
		// Passes the thread name to EventThread.
		super("GMSListener");
		
		// A null or empty path skips setURL and leaves m_url null. Every later post then fails
		// inside executeHTTPPost's try block, and each failure counts toward the limit of 25.
		if (tempURLPath != null  &&  tempURLPath.length() > 0)
		{
			setURL(tempURLPath);
			m_totalHTTPPostsSinceLastSuccess = 0;
		}
	}

	//==================================================================A

	public void run()
   {
		// Drops this thread to the lowest priority before the inherited event loop starts. yield
		// then lets other runnable threads go first.
		setPriority(Thread.MIN_PRIORITY);
		yield();

		super.run();
	}

	//==============================================================A

	public void update(Message message)
   {
		// Filtering and posting are not done here but in processEvent.
		add(message);
	}

	//==============================================================A

	public void processEvent(Object event)
   {
		// The cast throws ClassCastException for any event that is not a Message. Messages that
		// fail isMatch with these three arguments are dropped before any parameter is read.
		Message message = (Message)event;
      if (!message.isMatch(12, 50, 2))
         return;
      
      String messageType = message.parameterAt(0);
      if (messageType == null  ||  !messageType.equals("GMS_MSG_TYPE"))
			return;
      
      int messageSubType = -1;
      String messageSubTypeStr = message.parameterAt(1);
      if (messageSubTypeStr == null  ||  messageSubTypeStr.length() == 0)
         return;
      
      // Parameter 1 carries the subtype as decimal text; for example "1005" selects the low
      // battery post. Text that is not an integer makes parseInt throw NumberFormatException,
      // which is not caught here.
      messageSubType = Integer.parseInt(messageSubTypeStr);
      String validateAcctCode;
      // Each case copies parameters from index 2 onward in the order its post method expects.
      // Subtypes without a case, 1002 among them, are ignored.
      switch(messageSubType)
      {
	      case 1000 :
	         validateAcctCode = message.parameterAt(2);
	         postAccountCodeValidationRequest(validateAcctCode);
	         break;
         case 1001 :
            String userAssistSerialNum = message.parameterAt(2);
            String userAssistEntry     = message.parameterAt(3);
            postUserAssistRequest(userAssistSerialNum, userAssistEntry);
            break;
         case 1003 :
            String startupSerialNum = message.parameterAt(2);
            String startupIPAddress = message.parameterAt(3);
            postSystemStartupStatus(startupSerialNum, startupIPAddress);
            break;
         case 1004 :
            String shutdownSerialNum = message.parameterAt(2);
            postSystemShutdownStatus(shutdownSerialNum);
            break;
         case 1005 :
            String lowBatterySerialNum = message.parameterAt(2);
            postLowBatteryStatus(lowBatterySerialNum);
            break;
         case 1006 :
            String lineStateSerialNum = message.parameterAt(2);
            postLineStateStatus(lineStateSerialNum);
            break;
         case 1007 :
            String ipChangeSerialNum = message.parameterAt(2);
            String oldIP = message.parameterAt(3);
            String newIP = message.parameterAt(4);
            postIPChangeStatus(ipChangeSerialNum, oldIP, newIP);
            break;
         case 1008 :
            // Parameters 2 through 15 fill the 14 slots in order. That is the exact size
            // postCxnStateStatus requires, and the order encodeMessage maps to serial, conf_id and
            // so on through call_state.
            String[] cxnStatusData = new String[14]; 
            cxnStatusData[0]  = message.parameterAt(2);
            cxnStatusData[1]  = message.parameterAt(3);
            cxnStatusData[2]  = message.parameterAt(4);
            cxnStatusData[3]  = message.parameterAt(5);
            cxnStatusData[4]  = message.parameterAt(6);
            cxnStatusData[5]  = message.parameterAt(7);
            cxnStatusData[6]  = message.parameterAt(8);
            cxnStatusData[7]  = message.parameterAt(9);
            cxnStatusData[8]  = message.parameterAt(10);
            cxnStatusData[9]  = message.parameterAt(11);
            cxnStatusData[10] = message.parameterAt(12);
            cxnStatusData[11] = message.parameterAt(13);
            cxnStatusData[12] = message.parameterAt(14);
            cxnStatusData[13] = message.parameterAt(15);
            postCxnStateStatus(cxnStatusData);
            break;
         case 1009 :
            String configChangeSerialNum  = message.parameterAt(2);
            String configChangeXMLFileName = message.parameterAt(3);
            postConfigChangeStatus(configChangeSerialNum, configChangeXMLFileName);
            break;
         case 1010 :
            String gkChangeSerialNum  = message.parameterAt(2);
            String gkChangeClientState = message.parameterAt(3);
            postGatekeeperStateStatus(gkChangeSerialNum, gkChangeClientState);
            break;
         case 1011 :
            String xmppChangeSerialNum  = message.parameterAt(2);
            String xmppChangeClientState = message.parameterAt(3);
            postXMPPStateStatus(xmppChangeSerialNum, xmppChangeClientState);
            break;
         case 1012 :
            String ldapChangeSerialNum  = message.parameterAt(2);
            String ldapChangeClientState = message.parameterAt(3);
            postLDAPStateStatus(ldapChangeSerialNum, ldapChangeClientState);
            break;
         default:
            break;
      }
	}

	//==============================================================A
	
	public synchronized URL getURL()
	{
	   return m_url;
	}
	
	//==============================================================A
	
	public synchronized String getURLString()
	{
	   // Throws NullPointerException if no URL has been set. executeHTTPPost calls it only after
	   // checking that getURL() is not null.
	   return m_url.toString();
	}
	
	//==============================================================A

	public synchronized void setURL(String tempURLPath)
	{
	   // A null or empty path leaves the current URL unchanged.
	   if (tempURLPath == null  ||  tempURLPath.length() <= 0)
         return;
      
      // A path the URL constructor rejects throws MalformedURLException, which is caught below.
      // m_url then keeps its old value and the caller is not told.
      try {
         URL tempURL = new URL(tempURLPath);
         if (!tempURL.getProtocol().toLowerCase().startsWith("http"))
         {
         }
         
         m_url = tempURL;
      } catch (Exception e) {
      }
	}
	
	//==============================================================A
	
	public synchronized void quitWorking()
	{
	   halt();
	}
	
	//==============================================================A
	
	public synchronized static boolean getAccountCodeValid()
	{
	   // All four static accessors synchronize on GMSListener.class, so both flags share one lock
	   // across every instance.
	   return ms_accountCodeValid;
	}
	
	//==============================================================A
	
	public synchronized static void setAccountCodeValid(boolean setVal)
	{
	   ms_accountCodeValid = setVal;
	}
	
	//==============================================================A
	
	public synchronized static boolean isAccountCodeAnswered()
	{
	   return ms_accountCodeAnswered;
	}
	
	//==============================================================A
	
	public synchronized static void clearAccountCodeValid()
	{
	   // Resets both flags together under the class lock. Call this before posting an account
	   // code, then wait for isAccountCodeAnswered before reading getAccountCodeValid.
	   ms_accountCodeValid = false;
	   ms_accountCodeAnswered = false;
	}
	
	//==============================================================A

	private void postSystemStartupStatus(String tempSerialNum, String tempIPAddress)
	{
	   //, Valadate values.
	   if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||
          tempSerialNum.equals("---")  ||
          tempIPAddress == null  ||  tempIPAddress.length() == 0  ||
          tempIPAddress.equals("---")
         )
      {
         return;
      }
	   
	   //, Encode the message.
	   String[] msgParams = new String[2];
	   // encodeMessage reads index 0 as serial and index 1 as ip_addr, so this order must match
	   // case 1003.
	   msgParams[0]       = tempSerialNum;
	   msgParams[1]       = tempIPAddress;
	   
	   String encodedPostMessage = null;
	   // A null body from encodeMessage makes executeHTTPPost return null without posting.
	   encodedPostMessage = encodeMessage(1003, msgParams);
	   //, Send the message to the GMS server.
	   InputStream in = executeHTTPPost(encodedPostMessage);
	   // Status posts ignore the reply and only close it; closeInputStream accepts the null that a
	   // failed post returns.
	   closeInputStream(in);
	}
	
	//==============================================================A

	private void postSystemShutdownStatus(String tempSerialNum)
	{
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||
          tempSerialNum.equals("---")
         )
      {
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[1];
      // The single entry becomes the serial field for case 1004.
      msgParams[0]       = tempSerialNum;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1004, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
	}
	
	//==============================================================A
	
   private void postLowBatteryStatus(String tempSerialNum)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||
          tempSerialNum.equals("---")
         )
      {
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[1];
      // The single entry becomes the serial field for case 1005.
      msgParams[0]       = tempSerialNum;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1005, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
	}
	
   //==============================================================A
   
   private void postCxnStateStatus(String[] tempCxnStateData)
   {
      //, Valadate values.
      if (tempCxnStateData == null  ||  tempCxnStateData.length != 14)
      {
         // Only the count of 14 is checked. Null fields are not rejected here and reach
         // encodeMessage, which passes each one through nullCheck.
         return;
      }
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1008, tempCxnStateData);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postLineStateStatus(String tempSerialNum)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||
          tempSerialNum.equals("---")
         )
      {
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[1];
      // The single entry becomes the serial field for case 1006.
      msgParams[0]       = tempSerialNum;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1006, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postGatekeeperStateStatus(String tempSerialNum, String tempClientState)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||  tempSerialNum.equals("---")  ||
          tempClientState == null  ||  tempClientState.length() == 0
         )
      {
         // The serial is checked against "---" but the client state is not, so a state of "---" is
         // posted as is.
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[2];
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempClientState;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1010, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postXMPPStateStatus(String tempSerialNum, String tempClientState)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||  tempSerialNum.equals("---")  ||
          tempClientState == null  ||  tempClientState.length() == 0
         )
      {
         // Same checks as the gatekeeper post: the state may be "---" but not null or empty.
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[2];
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempClientState;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1011, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }

   //==============================================================A

   private void postLDAPStateStatus(String tempSerialNum, String tempClientState)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||  tempSerialNum.equals("---")  ||
          tempClientState == null  ||  tempClientState.length() == 0
         )
      {
         // Same checks as the gatekeeper post: the state may be "---" but not null or empty.
         return;
      }

      //, Encode the message.
      String[] msgParams = new String[2];
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempClientState;

      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1012, msgParams);
      // The first trace logs the full encoded body before it is sent.
      Trace.traceInfo("#### LDAP state GMSListener encodedPostMessage = " + encodedPostMessage);
      //, Send the message to the GMS server.
      Trace.traceInfo("#### GMSLISTENER STARTING HTTP POST");
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postConfigChangeStatus(String tempSerialNum, String tempXMLFileName)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||
          tempSerialNum.equals("---")  ||
          tempXMLFileName == null  ||  tempXMLFileName.length() == 0
         )
      {
         // The file name is rejected when null or empty but is not checked against "---".
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[2];
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempXMLFileName;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1009, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postIPChangeStatus(String tempSerialNum, String tempOldIP, String tempNewIP)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||  tempSerialNum.equals("---")  ||
          tempOldIP == null  ||  tempOldIP.length() == 0  ||  tempOldIP.equals("---")  ||
          tempNewIP == null  ||  tempNewIP.length() == 0  ||  tempNewIP.equals("---")
         )
      {
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[3];
      // The order must match case 1007 in encodeMessage: serial, then old_ip, then new_ip.
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempOldIP;
      msgParams[2]       = tempNewIP;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1007, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postUserAssistRequest(String tempSerialNum, String tempUserAssistEntry)
   {
      //, Valadate values.
      if (tempSerialNum == null  ||  tempSerialNum.length() == 0  ||  tempSerialNum.equals("---")  ||
          tempUserAssistEntry == null  ||  tempUserAssistEntry.length() == 0  ||
          tempUserAssistEntry.equals("---")
         )
      {
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[2];
      // Index 1 becomes the message field for case 1001.
      msgParams[0]       = tempSerialNum;
      msgParams[1]       = tempUserAssistEntry;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1001, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      closeInputStream(in);
   }
   
   //==============================================================A
   
   private void postAccountCodeValidationRequest(String accountCodeToValidate)
   {
      //, Valadate values.
      if (accountCodeToValidate == null  ||  accountCodeToValidate.length() == 0  ||
          accountCodeToValidate.equals("---")
         )
      {
         // A rejected code returns before either flag is touched. A caller that cleared the flags
         // will therefore see isAccountCodeAnswered stay false.
         return;
      }
      
      //, Encode the message.
      String[] msgParams = new String[1];
      msgParams[0]       = accountCodeToValidate;
      
      String encodedPostMessage = null;
      encodedPostMessage = encodeMessage(1000, msgParams);
      //, Send the message to the GMS server.
      InputStream in = executeHTTPPost(encodedPostMessage);
      // in is null when the body could not be encoded or when executeHTTPPost gave up, whether on
      // this call or after 25 earlier failures. In that case only the valid flag is set false and
      // answered stays false, so callers see no answer rather than a rejection.
      if (in != null)
      {
         //, Read the message from the in stream.
         String gmsResponse = readInputStream(in);
         //, Process the in stream; the answer follows a 16 character prefix.
         if (gmsResponse != null  &&  gmsResponse.length() >= 17)
         {
            // Trim strips surrounding whitespace, such as a trailing newline.
            gmsResponse = gmsResponse.trim();
            // Example: a reply of 16 prefix characters followed by "True" and a newline is 21
            // long. It passes the check for 17, trims to 20, and substring(16) leaves "True". If
            // trimming leaves 16 or fewer characters, Math.min keeps the index in range and the
            // result is empty, which counts as false.
            gmsResponse = gmsResponse.substring(Math.min(16, gmsResponse.length()));
            // The match is exact and case sensitive, so "true" or "TRUE" sets the flag false.
            if (gmsResponse.equals("True"))
            {
               setAccountCodeValid(true);
            }
            else
            {
               setAccountCodeValid(false);
            }
         }
         else
         {
            // A null reply, or one shorter than 17 characters before trimming, counts as a
            // rejection but is still marked answered.
            setAccountCodeValid(false);
         }
         // This uses the class object, the same lock the static synchronized accessors use. It
         // runs after the valid flag is set, so a poller that sees answered as true then reads the
         // final result.
         synchronized (GMSListener.class)
         {
            ms_accountCodeAnswered = true;
         }
         // readInputStream already closed the stream after a successful read; this closes it in
         // case the read ended in an exception.
         closeInputStream(in);
      }
      else
      {
         setAccountCodeValid(false);
      }
   }
   
	//==================================================================A

   private String encodeMessage(int messageType, String[] messageParams)
   {
      //, Check args.
      String encodedPostMessage = null;
      // Only negative types and null or empty arrays are rejected here. The array must still hold
      // as many entries as the chosen case reads. For example, a one-entry array with type 1007
      // throws ArrayIndexOutOfBoundsException.
      if (messageType <= -1  ||  messageParams == null  ||  messageParams.length <= 0)
         return encodedPostMessage;
      
      // A new encoder is made on each call, so no pairs carry over from one message to the next.
      QueryEncoder messageEncoder = new QueryEncoder();
      // Every case adds id, then event, then the message fields in array order. Each array value
      // goes through BigBadMama.nullCheck with "---" as its second argument.
      switch (messageType)
      {
         case 1001 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_user_assist");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("message", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         case 1000 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_acct_code");
            messageEncoder.add("acct_code", BigBadMama.nullCheck(messageParams[0], "---"));
            break;
         case 1003 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_boot");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("ip_addr", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         case 1004 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_shutdown");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            break;
         case 1005 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_low_battery");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            break;
         case 1006 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_line_state");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            break;
         case 1007 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_ip_change");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("old_ip", BigBadMama.nullCheck(messageParams[1], "---"));
            messageEncoder.add("new_ip", BigBadMama.nullCheck(messageParams[2], "---"));
            break;
         case 1008 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_cxn_state");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("conf_id", BigBadMama.nullCheck(messageParams[1], "---"));
            messageEncoder.add("cxn_id", BigBadMama.nullCheck(messageParams[2], "---"));
            messageEncoder.add("direction", BigBadMama.nullCheck(messageParams[3], "---"));
            messageEncoder.add("display_name", BigBadMama.nullCheck(messageParams[4], "---"));
            messageEncoder.add("number", BigBadMama.nullCheck(messageParams[5], "---"));
            messageEncoder.add("rate", BigBadMama.nullCheck(messageParams[6], "---"));
            messageEncoder.add("cxn_type", BigBadMama.nullCheck(messageParams[7], "---"));
            messageEncoder.add("type", BigBadMama.nullCheck(messageParams[8], "---"));
            messageEncoder.add("hangup_type", BigBadMama.nullCheck(messageParams[9], "---"));
            messageEncoder.add("cause_code", BigBadMama.nullCheck(messageParams[10], "---"));
            messageEncoder.add("rollover_code", BigBadMama.nullCheck(messageParams[11], "---"));
            messageEncoder.add("acct_code", BigBadMama.nullCheck(messageParams[12], "---"));
            messageEncoder.add("call_state", BigBadMama.nullCheck(messageParams[13], "---"));
            break;
         case 1009 :
            messageEncoder.add("id", "sa_sabre");;
            messageEncoder.add("event", "sa_config_change");;
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("config_type", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         case 1010 :
            messageEncoder.add("id", "sa_sabre");;
            messageEncoder.add("event", "sa_gk_state");;
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("gk_state", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         case 1011 :
            messageEncoder.add("id", "sa_sabre");;
            messageEncoder.add("event", "sa_presence_state");;
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("presence_state", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         case 1012 :
            messageEncoder.add("id", "sa_sabre");
            messageEncoder.add("event", "sa_h350_state");
            messageEncoder.add("serial", BigBadMama.nullCheck(messageParams[0], "---"));
            messageEncoder.add("h350_state", BigBadMama.nullCheck(messageParams[1], "---"));
            break;
         // An unknown type adds no pairs. If the encoder text is then null or empty, the method
         // returns null and no post is made.
         default :
            break;
      }
      encodedPostMessage = messageEncoder.toString();
      // The text is taken before clear is called, so clearing the encoder does not affect the
      // returned string.
      messageEncoder.clear();
      
      //, Check the validity of the encoded message.
      if (encodedPostMessage == null  ||
          encodedPostMessage.length() == 0  ||
          encodedPostMessage.equals(""))
         encodedPostMessage = null;
      
      return encodedPostMessage;
   }
   
//== ================================================================A
	
   private void setHTTPHeader(HttpURLConnection httpConn, byte[] b)
   {
      //, check args
      if (httpConn == null)
      {
         return;
      }

      //, do the deed
      try
      {
         //, set the http headers
         httpConn.setRequestProperty("Content-length", String.valueOf(b.length));
         httpConn.setRequestProperty("Content-type", URL_ENCODED);
         // HttpURLConnection rejects the method and property changes once the connection is open.
         // That is why executeHTTPPost calls this before getOutputStream. Content-length is the
         // length of b, so b must be exactly the bytes written afterwards.
         httpConn.setRequestMethod("POST");
         httpConn.setDoOutput(true);
         httpConn.setDoInput(true);
      }
      //, error logging
      catch(Exception e)
      {
         // A failure here is only traced and not passed back, so executeHTTPPost carries on with
         // the write.
         Trace.traceError(this, "#### setHTTPHeader() : throws an exception - " +
            		e.toString());
      }
   }

	//=================================================================A
   
	private InputStream executeHTTPPost(String encodedPostMessage)
	{
	   //, Check the params.
	   if (encodedPostMessage == null)
	      return null;
	   
	   // A non-null return is an open reply stream that the caller must close. Every caller in
	   // this class does so.
	   URLConnection         uc             = null;
      HttpURLConnection     httpURLConnection = null;
      OutputStream          out            = null;

      // The counter carries over from earlier calls. Once it reaches 25 the loop is skipped and
      // every later call returns null at once. Example: a server that refuses every connection
      // costs 25 attempts, each followed by sleep(100), and then this URL is removed.
      while (!isGMSServerDown())
      {
         try
         {
         	//, try to open a connection.
            uc = m_url.openConnection();
            // A null connection counts as a failed attempt, just like an exception.
            if (uc == null){
               m_totalHTTPPostsSinceLastSuccess++;
               BigBadMama.sleep(100);
               continue;
            }
            
            // A URL whose connection is not an HttpURLConnection makes this cast throw
            // ClassCastException. The catch below counts it as a failure like any other.
            httpURLConnection = (HttpURLConnection)uc;
            
            //, write the message.
            byte[] b = encodedPostMessage.getBytes();
            // Headers go on before getOutputStream, and the length header is taken from the same b
            // array that is then written.
            setHTTPHeader(httpURLConnection, b);
            out = httpURLConnection.getOutputStream();
            out.write(b);
            out.flush();
            out.close();
            // Clearing out here stops the catch block from closing an already closed stream.
            out = null;
            // The reset happens once the reply stream is obtained. If getInputStream throws, the
            // counter goes up and the loop retries.
            InputStream in = uc.getInputStream();
            m_totalHTTPPostsSinceLastSuccess = 0;
            // The connection stays open so the caller can read the reply from it.
            return(in);
         }
         catch (Exception e) 
         {
            // out is still set only when the write, flush or close itself threw.
            if (out != null)
            {
               try { out.close(); } catch (IOException ioe) {}
               out = null;
            }
            // The failed connection is dropped before the next pass opens a new one from m_url.
            if (httpURLConnection != null)
               httpURLConnection.disconnect();
            httpURLConnection = null;
            m_totalHTTPPostsSinceLastSuccess++;
            // Each failed attempt pauses before the loop condition checks the counter again.
            BigBadMama.sleep(100);
         }
      }
      
      //, Too many failed posts; drop this GMS URL.
      if (getURL() != null)
         GMSAgent.getInstance().removeGMSURL(getURLString());
      uc = null;
      
      // The removal above is requested on every call made once the counter has reached 25, not
      // only the first.
      return null;
	}
	
	//=================================================================A

   private String readInputStream(InputStream stream)
   {
      //, Check the params.
      String response = null;
      if (stream == null)
         return response;
      
      //, Read the input stream.
      try
      {
         // The buffer is one byte larger than available() reports, so it is never zero-length.
         // Reads repeat until the end of the stream, so a longer reply is kept whole.
         int nAvailable = stream.available()+1;
         // Example: if available() reports 0, the buffer holds one byte and the loop reads one
         // byte per call until read returns -1.
         byte[] byteData = new byte[nAvailable];
         ByteArrayOutputStream collected = new ByteArrayOutputStream();
         int nRead;
         // read blocks until data arrives or the stream ends, so this returns only after the
         // server has finished the reply.
         while ((nRead = stream.read(byteData)) != -1)
            collected.write(byteData, 0, nRead);
         // An empty reply leaves response null, which the account code caller treats as a
         // rejection.
         if (collected.size() > 0)
         {
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            response = collected.toString();
         }
         
         // An exception while reading leaves response null. An exception from this close alone
         // still returns the text already read.
         stream.close();
      }
      catch (Exception e) {}
      
      return response;
   }
   
   //=================================================================A
   
   private void closeInputStream(InputStream tempInStream)
   {
      //, Check the params.
      if (tempInStream == null)
         return;
      
      // Close failures are ignored because the stream is not used again.
      try
      {
         tempInStream.close();
      }
      catch (IOException ioe) {}
   }

   //=================================================================A
   
   private boolean isGMSServerDown()
   {
      // This is called only from the loop condition in executeHTTPPost, once before each attempt.
      boolean rc = false;

      // 25 consecutive failures mark the server down. Nothing but a post whose reply stream opens
      // brings the counter back below this.
      if (m_totalHTTPPostsSinceLastSuccess >= 25L)
         rc = true;
      
      return rc;
   }
   
	//==================================================================A
}
