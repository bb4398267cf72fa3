/*
 * Answers API system commands from the native layer and reports user-question popups back to the
 * API. CommandHandler delivers commands to processDefaultEvent, which calls processAPICmd(int,
 * Object[], long). For NC_API_SYSCMD_COMMAND, processAPICmd(Object[]) takes the subcommand from
 * parms[0]. It first tries a no-argument method looked up in APICmdAgent, then a chain of
 * subcommands that read extra arguments. The resulting string is passed to setResults as bytes.
 * Registered as a ComponentListener on IUserQuestion, the handler also turns the question popup
 * being shown or hidden into "popupinfo" lines sent through the static IAPIEventSignal.
 */
package rallavex.api;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Method;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

class APICmdHandler
    extends CommandHandler
    implements ComponentListener
{
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Prefixes of popup notifications, combined into lines such as "popupinfo: question: Ready?",
     * "popupinfo: choice0: Yes" and "popupinfo: answered: Yes".
     */
    private static String ms_sPopupCmd = "popupinfo: ";
    private static String ms_sQuestion = "question:";
    private static String ms_sChoice = "choice";
    private static String ms_sAnswered = "answered:";
    /**
     * Looked up once when the class loads; it can be null if the signal interface is not yet
     * registered, and notifyAPI retries the lookup.
     */
    private static IAPIEventSignal ms_apiSignaler = (IAPIEventSignal)InterfaceStore.getInstance().get("IAPIEventSignal");

    /**
     * Registering with IUserQuestion is what makes componentShown and componentHidden fire;
     * removeAPIHandler must be called to undo it.
     */
    public APICmdHandler(int key)
    {
        super(key);
        IUserQuestion questionInterface =
            (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
        if(questionInterface != null)
        {
            questionInterface.addListener(this);
        }
    }

    public void removeAPIHandler()
    {
        IUserQuestion questionInterface =
            (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
        if(questionInterface != null)
        {
            questionInterface.removeListener(this);
        }
    }

    /**
     * Any Throwable from command processing becomes an empty byte-array result, so the native
     * caller still receives a result.
     */
    public void processDefaultEvent(
        int cmdID,
        Object[] parms,
        long time )
    {
        try
        {
            processAPICmd( cmdID, parms, time );
        }
        catch ( Throwable err )
        {
            err.printStackTrace();
            setResults( new Object[] { "".getBytes() } );
        }
    }

    /**
     * Shortcut for subcommands without arguments: the number is boxed into a one-element parameter
     * array.
     */
    public String processAPICmd( int nCmd )
    {
        return processAPICmd(new Object[] {new Integer(nCmd)});
    }

    /**
     * parms[0] must be an Integer subcommand; later elements depend on the subcommand. An
     * exception anywhere returns whatever results held at that moment, which is null unless a
     * branch assigned a default first.
     */
    public String processAPICmd(Object[] parms)
    {
       String results = null;

        try
        {
            Assert.test( parms.length > 0 );
            // With an empty array this read throws, and the outer catch returns null.
            int subcmd = ((Integer) parms[0]).intValue();
            int nextcmd = -1;
            // Never changes, so the camera failure texts always read "... 0 failed".
            int which_camera = 0;

            // Subcommands with a registered APICmdAgent method take this path and skip every
            // branch below. The method is invoked on the singleton with no arguments, and its
            // result is cast to String; a non-String result throws and yields null.
            Method method = APICmdAgent.lookupMethod(subcmd);
            if (null != method)
            {
                results =
                    (String) method.invoke(APICmdAgent.getInstance(), null);
            }
            // camera: select near source
            else if (subcmd == APICmdAgent.APICMD_COMMAND_SELECTNEARCAMERASOURCE) // near
            {
                // Without a second parameter nextcmd stays -1, so the failure text is returned
                // instead of calling the agent.
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().selectNearCameraSource(nextcmd);
                }
                else
                {
                    results = new StringBuffer().append("camera near ").append(which_camera)
                        .append(" failed").toString();
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_SELECTFARCAMERASOURCE) // far
            {
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().selectFarCameraSource(nextcmd);

                }
                else
                {
                    results = new StringBuffer().append("camera far ").append(which_camera)
                        .append(" failed").toString();
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETNEARCAMERAPOSITION)	// change camera near position:
            {
                String position = null;
                if (parms.length > 1)
                {
                    // The argument arrives as raw bytes and is decoded with the platform default
                    // charset.
                    position = new String((byte[])parms[1]);
                }

                if (position != null)
                {
                    results = APICmdAgent.getInstance().setNearCameraPosition(position);
                }
                else
                {
                    results = "False";
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETFARCAMERATRACKING)  // far camera tracking
            {
                String mode = null;
                if (parms.length > 1)
                {
                    mode = new String((byte[])parms[1]);
                }

                if (mode != null)
                {
                    results = APICmdAgent.getInstance().setFarCameraTracking(mode);
                }
                else
                {
                    results = "camera far tracking failed";
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETNEARCAMERATRACKING)  // near camera tracking
            {
                String mode = null;
                if (parms.length > 1)
                {
                    mode = new String((byte[])parms[1]);
                }

                if (mode != null)
                {
                    results = APICmdAgent.getInstance().setNearCameraTracking(mode);
                }
                else
                {
                    results = "camera near tracking failed";
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETNEARPRESET)   // set near preset
            {
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().setNearPreset(nextcmd);
                }
                else
                {
                    // nextcmd is -1 here, so the text is "preset near set -1 failed".
                    results = new StringBuffer().append("preset near set ").append(nextcmd)
                        .append(" failed").toString();
                }
            }


            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETFARPRESET)   // set far preset
            {
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().setFarPreset(nextcmd);
                }
                else
                {
                    results = "failed";
                }

            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_GOTONEARPRESET)    // go to near preset
            {
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().gotoNearPreset(nextcmd);
                }
                else
                {
                    results = "preset near failed";
                }
            }


            else if (subcmd == APICmdAgent.APICMD_COMMAND_GOTOFARPRESET)   // go to far preset
            {
                if (parms.length > 1)
                    nextcmd = ((Integer)parms[1]).intValue();

                if (nextcmd > -1)
                {
                    results = APICmdAgent.getInstance().gotoFarPreset(nextcmd);
                }
                else
                {
                    results = "failed";
                }
            }

            else if (subcmd == 17)   // pending connections
            {

                // Answers "True" or "False" from the ConferenceStats pending-connection flag.
                if (ConferenceStats.getInstance().connectionsPending())     // HAS CONNECTIONS
                {
                    results = "True";
                }
                else
                {
                    results = "False";
                }
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_CONFIG)   // config write
            {
                try
                {
                    // A failed assertion is swallowed here, so a short array reaches the reads
                    // below. The index error there is caught by the outer catch, giving a null
                    // result.
                    Assert.test( parms.length > 2 );
                }
                catch (Exception e)
                {
                }
                String file = new String((byte[])parms[1]);
                String value = new String((byte[])parms[2]);

                results = APICmdAgent.getInstance().configWrite(file, value);
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_VCBUTTONSTOP)   // button stop, default key 0x30
            {
                // 0x30 is the key used when no second parameter is given.
                nextcmd = 0x30;
                if (parms.length > 1)
                {
                    nextcmd = ((Integer)parms[1]).intValue();
                }

                results = APICmdAgent.getInstance().vcButtonStop(nextcmd);
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_STARTSTOPTIMERLISTENER)   // start/stop timer listener
            {
                boolean bStart = false;
                if (parms.length > 1)
                {
                    // parms[1] must be a Boolean; any other type throws, and the outer catch
                    // returns null.
                    bStart = ((Boolean)parms[1]).booleanValue();
                }

                results = APICmdAgent.getInstance().startStopTimerListener(bStart);
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_REFRESH_GLOBAL_OR_LOCAL_DIRECTORY)   // refresh directory
            {
                boolean bGlobal = false;
                if (parms.length > 1)
                {
                    bGlobal = ((Boolean)parms[1]).booleanValue();
                }

                results = APICmdAgent.getInstance().refreshDirectory(bGlobal);
            }

            else if (subcmd == APICmdAgent.APICMD_COMMAND_TEXTINPUT)   // text input
            {
                try
                {
                    // As in the config branch, a missing parms[1] is only detected by the index
                    // error on the next read, which returns null.
                    Assert.test( parms.length > 1 );
                }
                catch (Exception e)
                {
                }
                String text = new String((byte[])parms[1]);

                results = APICmdAgent.getInstance().textInput(text);
            }
            /* move a protocol within the voice or video dialing preference */
            else if (subcmd == APICmdAgent.APICMD_COMMAND_SETCALLORDER)
            {
                String voiceOrVideo = null;
                String protcol = null;
                int slot = 0;

                // "False" is set before any argument is read, so it is what an exception or a bare
                // subcommand returns.
                results = "False";

                // A second parameter implies a third and fourth. An array of length 2 or 3 throws
                // on parms[2] or parms[3], and the outer catch returns the "False" already set.
                if (parms.length > 1)
                {
                    voiceOrVideo = new String((byte[])parms[1]);
                    protcol = new String((byte[])parms[2]);
                    slot = ((Integer)parms[3]).intValue();
                }
                if (voiceOrVideo != null) {
                    // Only the exact text "video" selects the video preference; any other value
                    // moves the protocol in the voice preference.
                    if (voiceOrVideo.equals("video")) {
                        NetworkPreferenceConfig.moveNetworkPerference(protcol, slot, "networkvideodialpreference", null);
                    } else {
                        NetworkPreferenceConfig.moveNetworkPerference(protcol, slot, "networkvoicedialpreference", null);
                    }
                    // "True" is reported once the move call returns without throwing.
                    results = "True";
                }
            }
        }
        catch( Exception e )
        {
            // ignore failed asserts; results keep their last value
        }

        return results;
    }

    public void processAPICmd( int cmdID, Object[] parms, long time )
    {
    	 String results = "";

         // Other command IDs produce an empty byte array.
         if (cmdID == NativeAccess.NC_API_SYSCMD_COMMAND)
         {
            results = processAPICmd(parms);

            // A null from the dispatcher is turned into "" so getBytes below cannot fail.
            if (null == results)
            {
                results = "";
            }
        }
        setResults( new Object[] { results.getBytes() } );
    }

    public void componentShown(ComponentEvent e)
    {
        IUserQuestion questionInterface =
            (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
        if(questionInterface != null)
        {
            // A null question sends nothing, not even the choices.
            String question = questionInterface.getQuestion();
            if(question != null)
            {
                String[] answers = questionInterface.getPossibleAnswers();
                // Newlines become spaces so each notification stays on one line.
                question = question.replace('\n',' ');
                notifyAPI(new StringBuffer().append(ms_sPopupCmd).append(ms_sQuestion).append(" ").append(question).toString());
                if(answers != null && answers.length > 0)
                {
                    for(int index = 0; index < answers.length; index++)
                    {
                        // Choices are numbered by array index, so skipped null or empty entries
                        // leave gaps. For example, {"Yes", "", "No"} gives choice0 and choice2.
                        if(answers[index] != null && answers[index].length() > 0)
                        {
                            notifyAPI(new StringBuffer().append(ms_sPopupCmd).append(ms_sChoice).append(index).append(": ").append(answers[index]).toString());
                        }
                    }
                }
            }
        }
    }

    public void componentHidden(ComponentEvent e)
    {
        IUserQuestion questionInterface =
            (IUserQuestion)InterfaceStore.getInstance().get("IUserQuestion");
        if(questionInterface != null)
        {
            // Called when the popup hides; the answer is forwarded only if one was recorded.
            String answer = questionInterface.getAnswer();
            if(answer != null)
            {
                notifyAPI(new StringBuffer().append(ms_sPopupCmd).append(ms_sAnswered).append(" ").append(answer).toString());
            }
        }
    }

    public void componentMoved(ComponentEvent e){}
    public void componentResized(ComponentEvent e){}

    private void notifyAPI( String sEvent )
    {
        // The error lines are always traced when the signaler is missing. A successful re-lookup
        // is stored for later calls, and this event is then still sent; if the lookup fails again,
        // the event is dropped.
        if (null == APICmdHandler.ms_apiSignaler)
        {
            // retry the lookup
            Trace.traceError(this, "error: API has POPUP_NOTIFICATION before handler is ready!");
            Trace.traceError(this, new StringBuffer().append("error: Lost POPUP notification: ").append(sEvent).toString());

            APICmdHandler.ms_apiSignaler = (IAPIEventSignal)InterfaceStore.
                getInstance().get("IAPIEventSignal");

            if (null == ms_apiSignaler)
            {
                return;
            }
        }

        // Every popup line goes out under the single event name "registerpopupinfo", with the line
        // itself as the payload.
        ms_apiSignaler.SignalEvent("registerpopupinfo", sEvent);
        return;
    }
}
