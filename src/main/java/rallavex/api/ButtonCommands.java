package rallavex.api;

import rallavex.interfaces.IAPIButton;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
* Accepts button names from the API and dispatches them as button
* down/up notifications. Only known buttons are accepted; a few of
* them are also forwarded to the subsystem.
* After the down notification we wait for a message back saying
* the button has been seen, or until a short timeout passes.
*
*/
public final
class
ButtonCommands
implements IAPICmdHandler
            , IAPIButton    // registered in InterfaceStore
            , IMessageListener // receives the button acknowledgements
{

    /**
     * The response reads "error: <command> <typed button> not a recognized command".
     */
    private static final String FMT_BAD_CMD = "error: {0} {1} not a recognized command";
    private static final String UP_MSG = "SYS button up telnet";
    private static final String FMT_DOWN_MSG = "SYS button down {0} telnet";
    private static final String FMT_SUBSYS_MSG = "sh_button {0} {1}";

    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Initial capacity only. It matches the six IRButtons indices the constructor forwards: 1-4,
     * 26 and 27.
     */
    private static final int FORWARD_BUTTON_COUNT = 6; // see ctor init
    /**
     * Room for the five alias keys added after the dialpad: period, slides, info, menu and option.
     */
    private static final int OTHER_ENTRIES = 5;

    private static final String [] ms_dialpad =
    { "0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "#", "*", "."
    };


    // The first map is a list of all buttons we respond to.
    // The second map holds the buttons that are also sent
    //  along to the subsystem. This ensures that only particular
    //  buttons can be passed along
    private static PHashtable ms_buttonHash = new PHashtable(ButtonPressed.IRButtons.length + ms_dialpad.length + OTHER_ENTRIES);
    private static PHashtable ms_buttonsForwardedToSubsystem = new PHashtable(FORWARD_BUTTON_COUNT);

    /* set once the button we wait for has been acknowledged */
    private volatile boolean m_bButtonArrived = false;
    private volatile String m_sButtonWaitingFor = null; // assume not processing


    /**
    * Builds the button tables, subscribes for button messages and
    * registers with the interface store
    */
    public
    ButtonCommands() {
        String sButtonName = "";
        String sButtonEntry = "";

        /* get button names */

        for( int i = 0; i < ButtonPressed.IRButtons.length; i++) {
            // IRButtons holds byte arrays, so each name is decoded with the platform default
            // charset.
            sButtonEntry = new String(ButtonPressed.IRButtons[i]);

            sButtonName = sButtonEntry;

            // These six indices are the only buttons also sent to the subsystem by
            // dispatchButton().
            if((i >= 1 && i <= 4) || (i == 26) || (i == 27)) {
                ms_buttonsForwardedToSubsystem.put(sButtonName, sButtonName);
            }

            // Every IR button maps to itself, so a lookup returns the name unchanged.
            ms_buttonHash.put(sButtonName, sButtonName);
        }

        for( int j = 0; j < ms_dialpad.length; j++) {
            ms_buttonHash.put(ms_dialpad[j], ms_dialpad[j]);
        }

        // The key is what the client types and the value is the name dispatched. For example
        // "menu" is sent as "back". The tables are static but filled by each constructor, so a
        // second instance only puts the same keys again.
        ms_buttonHash.put("period", ".");
        ms_buttonHash.put("slides", "graphics");
        ms_buttonHash.put("info", "help");
        ms_buttonHash.put("menu", "back");
        ms_buttonHash.put("option", "snapshot");

        // subscribe to the button messages so update() sees the acknowledgements
        MessageRegistrar registrar = MessageRegistrar.getInstance();
        // update() only reacts to messages whose identifier is 10.
        registrar.subscribe(
            3,                                  // item identifier
            10,                                 // publisher identifier
            (IMessageListener)this ,            // listener
            true                                // argument is an object reference
        );

        // used by api sub
        if( null == InterfaceStore.getInstance().get("IAPIButton") ) {
            InterfaceStore.getInstance().set("IAPIButton", this);
        }

    } // end ctor




    /**
    * Looks the button up in our table of acceptable names.
    * Returns the translated button name, or null if it is not valid.
    */

    private String
    isValidButton(String sButton, boolean bAllowAbbreviations){

        // Exact-key lookup. Alias keys return their mapped name, and unknown names return null.
        return (String)/*unchecked*/ms_buttonHash.get(sButton);
    } // end button validity



    /**
    * Forward a button up/down message to the subsystem
    */
    private void
    forward(String sButton, String sUpDown) {

        // For example "sh_button back down".
        String sForwardMsg = APIFormatter.format(FMT_SUBSYS_MSG, sButton, sUpDown);

        // forward the command to the subsystem
        NativeAccess.sendMessage(sForwardMsg);

    }


    /**
    * Sends a system notification carrying the message.
    * returns true if OK
    */
    private boolean
    sendMsg( String msg) {
        boolean bResult = true;

        // A null or empty message is never sent and counts as a failure.
        if(null != msg
            && msg.length() > 0
        ) {
            try {
                Object []  parms = {msg.getBytes()};
                NativeAccess.System_Notification(10000, parms);
            } catch ( Throwable error) {
                Trace.traceError(this, "Exception during api command. Description: "+error.getMessage());


                error.printStackTrace();

                bResult = false;
            }
        } else {
            bResult = false;
        }

        return bResult;
    }


    /**
    * Waits until the button has been acknowledged or the maximum
    * wait time has passed. Always returns false.
    */
    private boolean
    waitForAck(String sButton, int nMaxWaitTime) {

        boolean bResult = false;
        long nStart = System.currentTimeMillis();
        // The flag is cleared before the name is published. update() ignores everything while the
        // name is null, so no acknowledgement can be lost between the two steps.
        m_bButtonArrived = false; // gentlemen, start your timers
        m_sButtonWaitingFor = sButton;

        /* there's no atomic value, so let's gamble */
        while( !m_bButtonArrived // acknowledged
                && (System.currentTimeMillis() - nStart < nMaxWaitTime) // timeout
        ) {
            // poll every 50 ms
            BigBadMama.sleep(50);
        }
        // Once the name is cleared, late acknowledgements from update() or
        // signalButtonProcessingDone() are ignored.
        m_sButtonWaitingFor = null;

        return bResult;
    } // end waitForAck



    /**
    * Sends the button down message (forwarding it to the subsystem if needed),
    * waits for the acknowledgement, reports the button to the client and
    * then sends the button up message
    */
    private void
    dispatchButton(IAPIClient objClient, CommandInfo cmdInfo, String sTransButton, String sButton, int nMaxWaitTime){

        // Non-null only for the six forwarded buttons.
        String sButtonMsg = ms_buttonsForwardedToSubsystem.getString(sTransButton);
        // For example "SYS button down back telnet".
        String sDownMsg = APIFormatter.format(FMT_DOWN_MSG, sTransButton);

        if(null != sButtonMsg) {
            /* forward down message to subsystem -- if needed */
            forward(sTransButton, "down");
        }

        /* notify the system to process the button */
        if(!sendMsg(sDownMsg)) {
            // When the down message fails, there is no wait and no up message; a forwarded button
            // still gets its up message at the subsystem.
            String sMsg = APIFormatter.format("{0} {1}", "error", "internal command exception");
            objClient.writeResponse(cmdInfo, sMsg);
            if(null != sButtonMsg) {
                forward(sTransButton, "up");
            }
            return;
        }

        // wait until the button is acknowledged or the timeout passes
        waitForAck(sTransButton, nMaxWaitTime);

        /* push out message */
        String sMsg = APIFormatter.format("{0} {1}",
                                          cmdInfo.getMainCommand(),
                                          sButton
                                         );

        // Echoes the name the client typed, not the translated one.
        objClient.writeResponse(cmdInfo, sMsg);

        objClient.flush(cmdInfo);

        // The up message carries no button name, and its result is ignored.
        sendMsg(UP_MSG);
        if(null != sButtonMsg) {
            /* forward up message to subsystem -- if needed */
            forward(sTransButton, "up");
        }
        BigBadMama.sleep(50);
    } // end dispatchButton





    private final int
    getSleepTime(String sButton) {

        byte [][] btnNames = ButtonPressed.IRButtons;
        String [] sButtonsWithSleep = {
            new String(btnNames[23]) ,
            new String(btnNames[0]) ,
            new String(btnNames[14]) ,
            new String(btnNames[15]) ,
            new String(btnNames[6]) ,
            new String(btnNames[18]) ,
            new String(btnNames[13]) ,
            new String(btnNames[11]) ,
            new String(btnNames[10]) ,
            new String(btnNames[30]) ,
            new String(btnNames[7]) ,
            new String(btnNames[8]) ,
            new String(btnNames[23]) ,
            new String(btnNames[12]),
            new String(btnNames[21])

          };


        // sleep time in ms for each entry of sButtonsWithSleep
        int [] sleepMS = {
                 300,
                 300,
                 300,
                 300,
                 400,
                 400,
                 400,
                 400,
                 400,
                 400,
                 400,
                 700,
                 700,
                 700,
                 700
        };

        // -1 means no pause before the next button.
        int nResult = -1;

        if( null != sButton && sButton.length() >0){

            for( int i = 0; i < sButtonsWithSleep.length;i++) {

                // Case-insensitive match, and the first matching entry wins.
                if(sButton.equalsIgnoreCase(sButtonsWithSleep[i]) ) {
                    // Guards against the two parallel arrays drifting to different lengths.
                    if( i < sleepMS.length) {
                        nResult = sleepMS[i];
                    } else {
                        Trace.traceWarning(this, "Please update sleepMS array to match the button name array");
                    }
                    break;
                }
            }
        }
        return nResult;

    } // end getSleepTime





    /**
    * Runs through the list of buttons, verifies and dispatches each one,
    * sleeping between buttons as needed. Bad values are reported but don't
    * stop us. With more than one button a summary line is written at the end.
    */
    public boolean
    onCommand(CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient) {

        // The parameters are consumed from the front, one button per pass.
        PVector vecButtons = new PVector(cmdInfo.getParamsArray());

        if(vecButtons.size() > 0) {

            int nTotal = vecButtons.size();
            int nFailed = 0;
            // Starts negative so the first button is dispatched without a pause.
            int nSleepTime = -1;
            while( vecButtons.size() > 0) {
                String sButton = (String)vecButtons.firstElement();
                vecButtons.removeElementAt(0);
                String sTransButton = isValidButton(sButton, true);

                if(null != sTransButton) {

                    // The pause belongs to the previous valid button and runs before the next one.
                    if(nSleepTime > 0) {
                        BigBadMama.sleep(nSleepTime);
                    }

                    // Waits at most 100 ms for the acknowledgement, polled every 50 ms.
                    dispatchButton(objClient, cmdInfo, sTransButton, sButton, 100);

                    nSleepTime = getSleepTime(sTransButton);

                } else {
                    // An invalid name is reported and counted, and the remaining buttons still
                    // run.
                    String sMsg = APIFormatter.format(FMT_BAD_CMD, cmdInfo.getMainCommand(), sButton);
                    objClient.writeResponse( cmdInfo, sMsg);
                    nFailed++;
                }
            }

            // Trailing pause for the last valid button, even when invalid names followed it.
            if(nSleepTime > 0) {
                BigBadMama.sleep(nSleepTime);
            }

            /* now push out the result */

            if( nTotal > 1) {

                // "completed" means at least one name failed, even if all did. A single button
                // gets no summary line.
                String sToken = 0 == nFailed ? "succeeded" : "completed";
                String sMsg = APIFormatter.format("{0} {1}", cmdInfo.getMainCommand(), sToken);
                objClient.writeResponse(cmdInfo, sMsg);

            }

        } else {
            // An empty parameter list gets only this line.
            String sMsg = APIFormatter.format("{0} {1}", cmdInfo.getMainCommand(), "failed");
            objClient.writeResponse(cmdInfo, sMsg);
        }

        return true;
    } // end onCommand button







    /**
    * If we get a "telnet" button message for the button we're waiting for,
    * set a flag. Does nothing unless m_sButtonWaitingFor holds a
    * waiting-for button name.
    */
    public void
    update(Message aMsg) {

        Trace.traceDebug(DEBUG_OUTPUT, this, "update(): msg:"
            + MessageConstants.getIdentifierString(aMsg.getIdentifier()) + aMsg.getParametersString());

        // Read once so the null check and the comparison see the same value while waitForAck() may
        // clear it.
        String sWaitingFor = m_sButtonWaitingFor;

        if(null == sWaitingFor) {
            return;
        }

        if(10 == aMsg.getIdentifier() ) {
            int nParams = aMsg.parameterCount();
            // Exactly three parameters with "telnet" last. The second is the button name, compared
            // ignoring case.
            if( (3 == nParams) && (aMsg.parameterAt(2).equals("telnet")) ) {
                String [] sData = aMsg.getParameters();
                if( sData[1].equalsIgnoreCase(sWaitingFor)) {
                    m_bButtonArrived = true;
                }
            }

        }
    } // end update




    /* ##############################################################
    *
    * The IAPIButton interface lets other code tell us
    * after a button has been processed
    *
    * ##############################################################
    */


    /* ******************************************************************
    * Call me after a button has been processed
    * I can't be waiting for more than one item to show up at once
    * @param sButton the name of the button just fired
    */

    public void
    signalButtonProcessingDone(String sButton) {

        Trace.traceDebug(DEBUG_OUTPUT, this, "signalButtonProcessingDone(), button:" + sButton);


        // Same single read of the waited-for name as in update().
        String sWaitingFor = m_sButtonWaitingFor;

        if( null == sWaitingFor
            || null == sButton
            || !(sButton.length() > 0 ) ) {
            return;
        }

        if(sButton.equalsIgnoreCase(sWaitingFor)) {
            m_bButtonArrived = true;
        }

    }

}
