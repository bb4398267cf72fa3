/*
 * Handles the screen API commands: it disables or enables all screens or named ones through
 * APIScreenControl, reports which screens are disabled, jumps to a screen, and puts the screen
 * listener to sleep or wakes it. Most commands answer at once through the client. A valid screen
 * jump is answered later: onCommand creates a ScreenGotoEvent that subscribes for a reply message
 * and then posts the goto request, and the event writes the response and removes itself when the
 * reply arrives. m_errorCount is reset per command and read by buildResponse to grade bulk
 * results.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;

/**
 * This class services the screen api commands
 */

final class ScreenCommands implements IAPICmdHandler
{
	private static final String DISABLE_ALL = "screendisableall";

	private static final String DISABLE_NONE = "screendisablenone";

	private static final String DISABLE_SCREEN = "disablescreen";

	private static final String ENABLE_SCREEN = "enablescreen";

	private static final String GET_STATUS = "screencontrolstatus";

	
	private static final String SUCCESS ="success";
	private static final String FAILED ="failed";
	private static final String COMPLETED = "completed";
	
	/* Screen request section */
	private static final String SCREEN_REQUEST ="screenrequest";
	private static final String SCREEN_SLEEP="sleep";
	private static final String SCREEN_WAKE="wake";
	
	/**
	 * Invalid names seen by the current command; it means something only between the reset in
	 * onCommand and buildResponse.
	 */
	private int m_errorCount;

	private static final String FMT_ERR_BAD_SCREEN_NAME =
		 "error: {0} screen \"{1}\" unknown";

	public boolean onCommand(CommandProcessor processor, CommandInfo cmdInfo,
			IAPIClient objClient)
	{
		boolean bResult = true;
		m_errorCount = 0;
		String sCmd = cmdInfo.getActionString();
		String sResponse = null;
		
		if (sCmd.equals(DISABLE_ALL))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			objController.disableAll(true);
			sResponse = buildResponse(cmdInfo);
			objClient.writeResponse(cmdInfo, sResponse);
		}
		else if (sCmd.equals(DISABLE_NONE))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			objController.disableAll(false);
			sResponse = buildResponse(cmdInfo);			
			objClient.writeResponse(cmdInfo, sResponse);
		}
		else if (sCmd.equals(DISABLE_SCREEN))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			String[] sScreenNames = cmdInfo.getParamsArray();
			// Each name is checked on its own, so valid names are still applied and each bad one
			// gets its own error line before the summary.
			for (int i = 0; i < sScreenNames.length; i++)
			{
				if (objController.isValidScreenName(sScreenNames[i]))
				{
					objController.disableScreen(true, sScreenNames[i]); 
				} 
				else
				{
					String sError = APIFormatter.format(FMT_ERR_BAD_SCREEN_NAME  , new String []
					{cmdInfo.getMainCommand(), sScreenNames[i] });
					objClient.writeResponse(cmdInfo, sError);
					m_errorCount++;	
				}
			}
			sResponse = buildResponse(cmdInfo);
			objClient.writeResponse(cmdInfo, sResponse);

		} 
		else if (sCmd.equals(ENABLE_SCREEN))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			String[] sScreenNames = cmdInfo.getParamsArray();
			for (int i = 0; i < sScreenNames.length; i++)
			{
				if (objController.isValidScreenName(sScreenNames[i]))
				{
					objController.disableScreen(false, sScreenNames[i]); 
				} 
				else
				{
					String sError = APIFormatter.format(FMT_ERR_BAD_SCREEN_NAME  , new String []
					{cmdInfo.getMainCommand(), sScreenNames[i] });
					objClient.writeResponse(cmdInfo, sError);
					m_errorCount++;	
				}
			}
			sResponse = buildResponse(cmdInfo);
			objClient.writeResponse(cmdInfo, sResponse);
		}  
		else if (sCmd.equals(GET_STATUS))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			if (objController.areAllDisabled())
			{
				// When everything is disabled, the listed names are the exceptions. Their count
				// fills the translated template and each name is appended after a colon, so
				// exceptions a and b end the reply with ":a:b".
				String [] sScreenNames = objController.getScreens(false);
				String sTemp = "";

				// If there are exceptions, we'll report back the exception
				// names
				if (null != sScreenNames && 0 < sScreenNames.length)
				{
					String [] sParams = {String.valueOf(sScreenNames.length)};
					sResponse = processor.translateResult(GET_STATUS, "allwithexceptions");
					sResponse = MessageFormat.format(sResponse,sParams);
					for (int i = 0; i < sScreenNames.length; i++)
					{
						sTemp += ':' + sScreenNames[i];
					}

					sResponse += sTemp;
				}
				else
				{
					sResponse = processor.translateResult(GET_STATUS, "all");
				}
			}
			else
			{
				// Otherwise the names returned here are reported the same way under the some
				// result, or as none when the list is empty.
				String [] sScreenNames = objController.getScreens(true);
				String sTemp = "";
				
				// If there are exceptions, we'll report back the exception
				// names
				if (null != sScreenNames && 0 < sScreenNames.length)
				{
					String [] sParams = {String.valueOf(sScreenNames.length)};
					sResponse = processor.translateResult(GET_STATUS, "some");
					sResponse = MessageFormat.format(sResponse, sParams);
					for (int i = 0; i < sScreenNames.length; i++)
					{
						sTemp += ':' + sScreenNames[i];
					}

					sResponse += sTemp;
				}
				else
				{
					sResponse = processor.translateResult(GET_STATUS, "none");
				}
			}
			objClient.writeResponse(cmdInfo, sResponse);
		}
        /* Screen request command event handler */
		else if (sCmd.equals(SCREEN_REQUEST))
		{
			APIScreenControl objController = APIScreenControl.getInstance();
			String[] sScreenNames = cmdInfo.getParamsArray();
			// A single empty parameter means no screen was given, and the reply is the current
			// screen name.
			if( 1 == sScreenNames.length && sScreenNames[0].equals("") )
			{
				String screenName = ScreenManager.getInstance().currentScreen();
				sResponse = APIFormatter.format("screen: {0}", new String[] { screenName });
				objClient.writeResponse( cmdInfo, sResponse );
			}
			else if( 1 != sScreenNames.length )
			{
				sResponse = APIFormatter.format("error: {0}", new String[] { "command has too many parameters"} );
				objClient.writeResponse( cmdInfo, sResponse );
			}
			else if( objController.isValidScreenName( sScreenNames[0] ) )
			{
				MessageFactory mFactory = MessageFactory.getInstance();
				MessageRegistrar mRegistrar = MessageRegistrar.getInstance();

				// The special name home is translated to the current home screen before posting,
				// while the handler keeps the name as typed.
				Message msg = mFactory.getMessage(8,
						39,
						translateSpecialScreenNames(sScreenNames[0]));
				// The handler is created, and so subscribed, before the request is posted, so it
				// is already listening when the request goes out. It answers "screen home" for a
				// home request, not the translated name.
				new ScreenGotoEvent(this, objClient, cmdInfo, sScreenNames[0]);
				mRegistrar.post(msg);
			}
			else
			{
				// Here the command slot of the error format is left empty.
				String sError = APIFormatter.format(FMT_ERR_BAD_SCREEN_NAME  , new String []
				{"", sScreenNames[0] });
				objClient.writeResponse(cmdInfo, sError);
			}
		}
        else if (sCmd.equals(SCREEN_SLEEP)){
		      ApiScreenListener.getInstance().sleep();
            // Sleep and wake echo the command name as their response.
            objClient.writeResponse(cmdInfo, sCmd);
		}
        else if (sCmd.equals(SCREEN_WAKE)){
        	  ApiScreenListener.getInstance().wake();
        	  objClient.writeResponse(cmdInfo, sCmd);
		}
       // Unrecognised commands write nothing and still return true.
       return bResult;
	}
	
	private String buildResponse(CommandInfo cmdInfo)
	{
		// Example: three names with one bad gives "<response> completed"; all three bad gives
		// failed; none bad gives success.
		String[] sTemp = new String [] {cmdInfo.getResponse(), SUCCESS};
		if (0 != m_errorCount)
		{
			if (cmdInfo.getParamsArray().length == m_errorCount)
			{
				sTemp[1] = FAILED;
			}
			else
			{
				sTemp[1] = COMPLETED;
			}	
		}
		return APIFormatter.format("{0} {1}", sTemp);
	}	
	
	private String translateSpecialScreenNames(String sName)
	{
		String sResponse = sName;

		if (sName.equals("home"))
		{
			sResponse = ScreenManager.getInstance().getCurrentHomeScreen();
		}

		return sResponse;
	}
	
	private static final String SCREEN_RSP_FORMAT = "screen: {0}";
	
	/**
	 * Waits for one completion message for a screen jump, answers the client and then removes
	 * itself.
	 */
	private static class ScreenGotoEvent extends APIAsyncSessionHandler
	{
		private final ScreenCommands owner;

		public ScreenGotoEvent(ScreenCommands owner, IAPIClient client,
				CommandInfo cmdInfo, Object userSupplied)
		{
			super(client, cmdInfo, userSupplied);
			this.owner =  owner;

			// Subscribing in the constructor means creating the object is enough to start
			// listening.
			init();
		}

		public boolean doAction(Message aMsg)
		{
			// Messages other than the completion reply are ignored.
			if ( aMsg.isMatch(13, 75))
			{
				String sResponse = 
					"screen " + (String) m_userData;
				write( sResponse );
				
				/*
				 * Get rid of ourselves
				 */
				MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
				mRegistrar.unsubscribe(13,
						75, this);
				
				// destroy removes the session under a key made from the main command and the
				// client name.
				String sKey = makeKey(m_cmdInfo.getMainCommand(), m_client
						.getName());
				destroy(sKey); // this'll destroy us
			}

			return true;
		}

		public void update(Message aMsg)
		{
			super.update(aMsg); 
			// The base update runs first and may mark the handler removed, in which case the
			// message is not acted on.
			if(!m_bRemoved)
			{
				doAction(aMsg);
			}
		}

		protected void init()
		{
			// subscribe to the message registrar
			MessageRegistrar mRegistrar = MessageRegistrar.getInstance();
			mRegistrar.subscribe(13,
					75, this);
		}
	}
}
