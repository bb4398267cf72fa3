/*
 * Bridges the Java UI and a native subsystem in both directions. Outbound, the sendMessage
 * overloads turn a text command into bytes under NC_COMMAND_STR, or take a raw command ID. They
 * route it to an XCOM connection when one is configured, or else to a simulator when one is set.
 * Inbound, System_Notification queues button strings until allowNotifications runs, then turns
 * each into a synthetic key press, a listener dispatch and a parsed Message. Other notification
 * IDs go to a registered CommandHandler or to the default listeners. Nearly all state is static
 * and shared, and the listener lists, handler table and deferred queue each lock on themselves.
 */
package rallavex.nativeaccess;

import ceej.lang.VMSupport;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.DispatchDefaultData;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.util.Assert;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * native access interface.
 */
public final class NativeAccess implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT            = false;
    private static final boolean DEBUG_SERIAL_PRINTS     = false;
    private static final boolean ALLOW_IR_MUTE           = false;

    /**
     * When false, repeated up, down and left buttons still reach listeners but produce no
     * synthetic key press; changed through setAllowNavigationRepeat.
     */
    private static boolean       ms_allowNavigationRepeat = false;

    /**
     * Text command prefixes sent under NC_COMMAND_STR; stopSound sends the wav prefix trimmed and
     * with no file name.
     */
    private static final String  PLAY_WAVE_COMMAND       = "wav ";
    private static final String  PLAY_RING_WAV           = "play ring ";
    private static final String  PLAY_USERTONE_WAV       = "play usertone";
    private static final String  CONFIG_COMMAND          = "config ";
    private static final String  SHELL_COMMAND           = "sh_";

    private static int           ms_lastButton           = -1;
    private static int           ms_lastMuteRepeatCount  = 0;
    private static int           ms_lastMuteButtonTime   = 0;
    /**
     * Set by setIRMuteStatus and read once per button in dispatchDefault; while true, valid
     * buttons from the IR remote produce no key press and may play the user alert tone instead.
     */
    private static boolean       ms_muteAllButtons       = false;

    /**
     * Default listeners: they get mapped buttons synchronously as NC_NOTIFY_BUTTON_PRESSED, and
     * other notifications later through AsyncEvent; guarded by synchronizing on the vector itself.
     */
    private static PVector       ms_listeners              = new PVector();
    /**
     * Immediate listeners receive every notification passed to dispatchDefault, with its raw ID
     * and parameters, before any button handling.
     */
    private static PVector       ms_immed_Listeners        = new PVector();
    /**
     * Maps a handler's hash_key to that CommandHandler; addCommandHandler refuses a second handler
     * for a key already present.
     */
    private static PHashtable    ms_hGUICommandHandlers    = new PHashtable();

    private static final MessageRegistrar MSG_REG         = MessageRegistrar.getInstance();

    /**
     * Starts true, so NC_NOTIFY_STR notifications arriving before allowNotifications are held in
     * ms_deferredQueue; the flag is read and cleared only under the queue's monitor.
     */
    private static boolean       ms_deferNotifications   = true;
    private static PVector       ms_deferredQueue        = new PVector();


    /**
     * Holds a java.awt.Robot created in the constructor when the CEEJ JVM is not in use; stays
     * null if creation fails, and key presses on that path are then skipped.
     */
    private static Object        m_javaRobot = null;


    /* Notification Command IDs (0x2710 +) ***************************************/

    public static final int NC_NOTIFY_STR                = 10000;      // 0x2710
    public static final int NC_NOTIFY_BUTTON_PRESSED     = 15010;      // 0x3AA2
    public static final int NC_NOTIFY_REMOTE_MUTE_STATE  = 15020;      // 0x3AAC

    public static final int NC_COMMAND_STR               = 20000;      // 0x4E20
    public static final int NC_KEEPALIVE_STR             = 20001;      // 0x4E21

    public static final int NC_ECHO_CMD                  = 20100;      // 0x4E84
    public static final int NC_ECHO_ON                   = 20110;      // 0x4E8E
    public static final int NC_ECHO_OFF                  = 20120;      // 0x4E98

    public static final int NC_JVM_READY                 = 20200;      // 0x4EE8
    public static final int NC_JAVA_APP_CLOSING          = 20205;      // 0x4EED
    public static final int NC_DISPLAY_INFO              = 20300;      // 0x4F4C
    public static final int NC_DATE_TIME                 = 20350;      // 0x4F7E
    public static final int NC_FLASH_DIR                 = 20400;      // 0x4FB0
    public static final int NC_SYSLOG_ERROR              = 20500;      // 0x5014
    public static final int NC_SYSLOG_WARNING            = 20501;      // 0x5015
    public static final int NC_SYSLOG_INFO               = 20502;      // 0x5016
    public static final int NC_SYSLOG_EMERG              = 20503;      // 0x5017
    public static final int NC_SYSLOG_ALERT              = 20504;      // 0x5018
    public static final int NC_SYSLOG_CRIT               = 20505;      // 0x5019
    public static final int NC_SYSLOG_NOTICE             = 20506;      // 0x501A
    public static final int NC_SYSLOG_DEBUG              = 20507;      // 0x501B
    public static final int NC_FLUSH_GLYPH_CACHE         = 20600;      // 0x5078
    public static final int NC_GUI_COMMAND               = 50000;      // 0xC350  UI command in request/result/response format

    public static final int NC_WEB_ADDRBOOK_COMMAND      = 50100;      // 0xC3B4
    public static final int NC_WEB_DIAL_COMMAND          = 50200;      // 0xC418
    public static final int NC_WEB_CALLSTATUS_COMMAND    = 50300;      // 0xC47C
    public static final int NC_WEB_NETSTATS_COMMAND      = 50400;      // 0xC4E0
    public static final int NC_WEB_CONFIG_COMMAND        = 50500;      // 0xC544
    public static final int NC_WEB_MISC_COMMAND          = 50600;      // 0xC5A8
    public static final int NC_WEB_SYSCMD_COMMAND        = 50700;      // 0xC60C
    public static final int NC_API_SYSCMD_COMMAND        = 50800;      // 0xC670
    public static final int NC_API_FROM_RS232_PORT0      = 50801;      // 0xC671
    public static final int NC_API_FROM_RS232_PORT1      = 50802;      // 0xC672
    public static final int NC_API_FROM_TELNET_24        = 50803;      // 0xC673
    public static final int NC_API_RUN_CMD_IN_SHELL      = 50804;      // 0xC674
    public static final int NC_API_FROM_POINTMAKER       = 50805;      // 0xC675
    public static final int NC_API_FROM_RS232_PORT2      = 50806;      // 0xC676
    public static final int NC_API_FROM_TELNET_23        = 50807;      // 0xC677
    public static final int NC_API_FROM_TELNET_24B       = 50808;      // 0xC678
    public static final int NC_API_FROM_MISC_SESSION     = 50809;      // 0xC679
    public static final int NC_API_FROM_JVM              = 50810;      // 0xC67A
    public static final int NC_WEB_CHAIRCONTROL_COMMAND  = 50900;      // 0xC6D4
    public static final int NC_GET_SESSION_VAR           = 50901;      // 0xC6D5
    public static final int NC_SESSION_MANAGER           = 50902;      // 0xC6D6
    public static final int NC_CMD_PARAM_VALUE           = 50903;      // 0xC6D7

    public static final int NC_ASYNC_WEB_SYSCMD_COMMAND  = 60000;      // 0xEA60

    public static final int NC_GET_JAVA_RESOURCE_COMMAND = 70000;      // 0x11170

    /**
     * When set, and no XCOM connection exists, outbound messages are passed to this simulator.
     */
    private static NativeAccessSimulator ms_nativeAccessSimulator = null;

    /* set to false when we run on a non-native toolkit */
    private static boolean ms_bSupportsNativeKeyEvents = true;

    /**
     * main frame of application (when available)
     */
    private static Frame         ms_mainframe        = null;
    /**
     * Created only when the rallavex.xcom.server property is non-empty; when present, sendMessage
     * hands every outbound message to it.
     */
    private static XCOMConnection ms_xcom = null;

    // preprocesses buttons from the ir remote
    private static final IRProcessor  ms_irProcessor = IRProcessor.getInstance();

    // singleton
    private static NativeAccess  ms_instance         = new NativeAccess();
    /**
     * Camera commands sent by setSystemToSleep.
     */
    private static final String  CAMERA_SLEEP        = "camera near sleep";
    private static final String  CAMERA_WAKEUP       = "camera near wakeup";


    /**
     * registers the default command handlers and connects to the subsystem
     */
    private NativeAccess()
    {
        // Runs first, so properties merged from the uiconfig file are in place before the XCOM
        // server and OS properties are read below.
        setDefaults();
        // Registered for NC_GUI_COMMAND; System_Notification locks this handler, calls it, and
        // returns it to the native caller, which reads the results from it.
        addCommandHandler(new CommandHandler(NC_GUI_COMMAND )
        {
            public void processDefaultEvent(int cmdID, Object [] parms, long time)
            {
                /*
                 * per NC_GUI_COMMAND request/result/response format, we simply
                 * return the request's array of parameters as the result/response
                 */
                final Object[] response = new Object[parms.length];
                // The response is a new array, so it is distinct from the request array, although
                // the elements themselves are shared.
                System.arraycopy (parms, 0, response, 0, parms.length);
                setResults(response);
            }
        }
        );
        // Serves JVM resources to the native side. Parameter 0 holds the resource name as bytes,
        // and the result is a one-element array holding a byte array, which is empty when the
        // resource is missing or any error occurs.
        addCommandHandler(new CommandHandler(NC_GET_JAVA_RESOURCE_COMMAND)
        {
            public void processDefaultEvent(int cmdID, Object [] parms, long time)
            {
                try
                {
                    // Decodes the name with the platform default charset.
                    final java.lang.String resName = new java.lang.String( (byte[])parms[0]);

                    byte []result=VMSupport.getSystemResourceAsArray(resName);
                    if(result==null)
                        result = new byte[] {};
                    setResults(new Object[]{result});
                }
                catch (Throwable t)
                {
                    setResults(new Object[]{new byte[] {}});
                }
            }
        }
        );
        // Session manager commands are the only ones System_Notification passes to their handler
        // without locking it first.
        addCommandHandler( new SessionHandler(NC_SESSION_MANAGER) );

        // A non-empty server address selects the XCOM path on port 4121; native key events are
        // then marked unsupported and a subsystem is treated as present.
        String sXCOM = System.getProperty("rallavex.xcom.server");
        if( sXCOM != null && !sXCOM.equals("") )
        {
            ms_xcom = new XCOMConnection( this, sXCOM, 4121 );
            ms_bSupportsNativeKeyEvents = false;
            SystemConstraint.m_bHasSubSystem = true;
        }
        else
        {
            // Without XCOM the OS decides. On Windows the winsabre library is loaded, and a load
            // failure marks the subsystem absent; on Linux there is no subsystem. Any other OS
            // leaves both flags at their current values.
            String sOS = System.getProperty("os.name");
            if (sOS.startsWith("Windows"))
            {
                ms_bSupportsNativeKeyEvents = false;
                try
                {
                    System.loadLibrary( "winsabre" );
                }
                catch (Throwable loadlibex)
                {
                    SystemConstraint.m_bHasSubSystem = false;
                    Trace.traceError(this, "Unable to load winsabre dll");
                    Trace.traceError("exception message: " + loadlibex.getMessage()); // to see what the error is
                }
            }
            else if (sOS.indexOf("Linux") >= 0)
            {
                ms_bSupportsNativeKeyEvents = false;

                // no subsystem on Linux.
                SystemConstraint.m_bHasSubSystem = false;
                Trace.traceDebug("Running on Linux box");
            }
         }

         // the CEEJ JVM uses ceej.cwt.Robot, other JVMs use java.awt.Robot
         try {
             // On the CEEJ JVM, key presses go through the static methods of ceej.cwt.Robot, so no
             // instance is kept. java.awt.Robot can throw, for example when headless; that is only
             // logged, and m_javaRobot stays null.
             if ( !SystemConstraint.m_bUsingCEEJ_JVM ) {
                m_javaRobot = new java.awt.Robot();
             }
        } catch (Throwable e) {
            Trace.traceError(this, "Could not create robot: " + e.toString());
        }

        RemoteControlManager mgr  = RemoteControlManager.getInstance();
        // This listener passes only NC_NOTIFY_BUTTON_PRESSED events on to the remote control
        // manager.
        addListener(new RemoteHandler(mgr));
    }

    /**
     * Layers the uiconfig file under the current system properties. File entries go into a fresh
     * Properties, then every existing system property is copied over it, so on a shared key the
     * system property wins. A missing file is ignored and a read error is only logged; in both
     * cases the system properties stay as they were.
     */
    private void setDefaults() {
        Properties sysDefaults=null, sysProps=null;

        String sConfigFile = System.getProperty("uiconfig");
        if ( null != sConfigFile)
        {
            InputStream inStream = null;
            try
            {
                inStream = new BufferedInputStream( new FileInputStream(sConfigFile));

               if ( null != inStream) {
                   sysDefaults = System.getProperties();
                   sysProps = new Properties();
                   sysProps.load( inStream);
                    // close the file.
                   inStream.close();
                   inStream = null;

                   Enumeration propList = sysDefaults.keys();
                   Object objKey;
                   while ( propList != null && propList.hasMoreElements()){
                       objKey = propList.nextElement();
                       sysProps.put( objKey, sysDefaults.get( objKey));
                   }

                   System.setProperties( sysProps);
              }
            }
            catch ( FileNotFoundException notfound)
            {
                /* just use the set of default, in this case we do nothing */
            }
            catch( java.io.IOException err)
            {
                Trace.traceError( this, "setDefaults() Error reading sys properties. Error: "+err.getMessage());
            }
        }
        if( rallavex.util.Math.atoiBoolean( System.getProperty("dumpproperties","False")) ){
            sysProps = System.getProperties();
        }

        // Called in every case, whether or not a config file was found or read.
        SystemPath.initPaths();
    }

    /**
     * Get the main frame of application.
     */
    public static Frame getMainFrame()
    {
        return ms_mainframe;
    }

    /**
     * Set the main frame of application.
     */
    public static void setMainFrame(Frame frame)
    {
        ms_mainframe = frame;
    }

    /**
     * allow the up, down and left buttons to auto-repeat
     */
    public static final void setAllowNavigationRepeat(boolean b)
    {
        ms_allowNavigationRepeat = b;
    }

    /**
     * Any error escaping generateSyntheticKeyPress is printed here, not thrown back to the
     * dispatching caller.
     */
    public static final void postKeyPressedEvent(int keyCode, int charCode)
    {
        try
        {
            generateSyntheticKeyPress(keyCode, charCode, false);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as postKeyPressedEvent apart from the repeat flag, which generateSyntheticKeyPress does
     * not use.
     */
    public static final void postKeyRepeatEvent(int keyCode, int charCode)
    {
        try
        {
            generateSyntheticKeyPress(keyCode, charCode, true);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * bRepeat does not change what is sent.
     */
    private static final void generateSyntheticKeyPress(int keyCode, int charCode, boolean bRepeat)
    {
        // Each key is pressed and released at once, so one call emits a whole keystroke; when
        // Shift is used, it is pressed before the key and released after it.
        try
        {
            if ( SystemConstraint.m_bUsingCEEJ_JVM )
            {
                // '#' and '*' are sent as shifted digit keys rather than
                // by their ascii character.
                if ( (keyCode == '#') || (keyCode == '*') )
                {
                    // The key value of '#' and '*' are 0x23 and 0x2a
                    //Pressing the shift key and then sending the value of '3' or '8' to get '#' or '*'
                    ceej.cwt.Robot.keyPress( KeyEvent.VK_SHIFT );
                    int code;
                    if( keyCode == '#' )
                    {
                        code = 0x33;
                    }
                    else
                    {
                        code = 0x38;
                    }
                    ceej.cwt.Robot.keyPress( code );
                    ceej.cwt.Robot.keyRelease( code );
                    ceej.cwt.Robot.keyRelease( KeyEvent.VK_SHIFT );
                }
                else
                {
                    ceej.cwt.Robot.keyPress( keyCode );
                    ceej.cwt.Robot.keyRelease( keyCode );
                }
            }
            else
            {
                // If the robot could not be created, the key press is skipped.
                if (null != m_javaRobot)
                {
                    // A keyboard character is pressed by its key, with Shift for a capital or a
                    // shifted sign (US layout), as the device path does for '#' and '*'
                    int shifted = "~!@#$%^&*()_+{}|:\"<>?".indexOf( charCode );
                    // Shift is used only for characters above space that are shifted signs or
                    // uppercase: 'A' gets Shift, 'a' does not, and arrow keys, whose charCode is
                    // 0, never do.
                    boolean bShift = (charCode > ' ') && ((shifted >= 0) || Character.isUpperCase( (char) charCode ));
                    // Characters above space take their key code from the character, or from its
                    // unshifted key. Otherwise keyCode is used as passed: for backspace, charCode
                    // is VK_BACK_SPACE, which is 8, so keyCode goes through unchanged.
                    int code = (charCode > ' ') ? KeyEvent.getExtendedKeyCodeForChar( (shifted >= 0) ? "`1234567890-=[]\\;',./".charAt( shifted ) : charCode ) : keyCode;
                    if ( bShift )
                    {
                        ((Robot) m_javaRobot).keyPress( KeyEvent.VK_SHIFT );
                    }
                    ((Robot) m_javaRobot).keyPress( code );
                    ((Robot) m_javaRobot).keyRelease( code );
                    // Shift is released last, so the modifier is not left held down.
                    if ( bShift )
                    {
                        ((Robot) m_javaRobot).keyRelease( KeyEvent.VK_SHIFT );
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Only Exception is caught here; other throwables reach the try in the posting method.
            Trace.traceError("Could not generate key press event: " + e.toString());
        }
    }


    /**
     * stop a wav being played
     * there may not be a sound subsystem though
     */
    public static final boolean stopSound()
    {
        // The send result is ignored, so this always returns true.
        sendMessage(PLAY_WAVE_COMMAND.trim());
        return true;
    }

    /**
     * start a wav being played
     * there may not be a sound subsystem though
     */
    public static final boolean playSound(final String fileName)
    {
        // Returns false when no wav path is found for the name. Otherwise it returns whether the
        // send result was 0, or true on the beep fallback.
        boolean rc = false;
        final String command = SystemPath.getWavFilePath(fileName);

        if (command != null)
        {
            // Without a subsystem, a toolkit beep is played instead of the file.
            if (SystemConstraint.m_bHasSubSystem)
            {
                rc = (sendMessage(PLAY_WAVE_COMMAND + command) == 0);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
                rc = true;
            }
        }
        return rc;
    }

    /**
     * start a ring tone playing
     * there may not be a sound subsystem though
     */
    public static final boolean playRingTone(boolean incoming)
    {
        // Speaker-capable hardware plays the configured ringing tone file through playSound;
        // otherwise a play ring command naming incoming or outgoing is sent, and success means a 0
        // result.
        if (FeatureSet.isOuputSpeakerCapable())
        {
            return playSound(SystemSetting.getRingingTone());
        }
        else
        {
            return sendMessage(PLAY_RING_WAV +
                    (incoming ? "incoming" : "outgoing")) == 0;
        }
    }

    /**
     * play specified usertone
     */
    public static final boolean playUserAlertTone()
    {
        // Speaker-capable hardware plays the configured alert tone file; otherwise the usertone
        // command is sent, and success means a 0 result.
        if (FeatureSet.isOuputSpeakerCapable())
        {
            return playSound(SystemSetting.getUserAlertTone());
        }
        else
        {
            return sendMessage(PLAY_USERTONE_WAV) == 0;
        }
    }

    /**
     * public static access to this class
     */
    public static NativeAccess getInstance()
    {
        return ms_instance;
    }

    /**
     * add a default listener
     */
    public static final DefaultListener addListener(DefaultListener h)
    {
        // A listener already in the list is not added again; the argument is returned either way.
        synchronized(ms_listeners)
        {
            if (!ms_listeners.contains(h))
            {
                ms_listeners.addElement(h);
            }
        }
        return h;
    }

    /**
     * remove a default listener
     */
    public static final void removeListener(DefaultListener h)
    {
        synchronized(ms_listeners)
        {
            ms_listeners.removeElement(h);
        }
    }

    /**
     * Same rules as addListener, but for the immediate list that dispatchDefault calls before any
     * button handling.
     */
    public static final DefaultListener addListener_immed(DefaultListener h)
    {
        synchronized(ms_immed_Listeners)
        {
            if (!ms_immed_Listeners.contains(h))
            {
                ms_immed_Listeners.addElement(h);
            }
        }
        return h;
    }

    /**
     * remove a default listener
     */
    public static final void removeListener_immed(DefaultListener h)
    {
        synchronized(ms_immed_Listeners)
        {
            ms_immed_Listeners.removeElement(h);
        }
    }

    /**
     * Add a command handler
     * @param h Handler to add
     * @return the handler that you added.
     */
    public static final CommandHandler addCommandHandler(CommandHandler h)
    {
        // The key comes from the handler's hash_key, and only one handler may be registered per
        // key.
        final Integer key = h.hash_key();

        synchronized(ms_hGUICommandHandlers)
        {
            try
            {
               // If Assert.test throws, the stack trace is printed and null is returned, leaving
               // any handler already registered under the key in place.
               Assert.test( !ms_hGUICommandHandlers.containsKey(key), "CommandHandler not added : "+key );
            }
            catch (Exception e)
            {
               e.printStackTrace();
               return null;
            }
            ms_hGUICommandHandlers.put(key, h);
            return h;
        }
    }

    /**
     * remove a command handler
     * @param h Handler to remove
     */
    public static final void removeCommandHandler(CommandHandler h)
    {
        // A null handler is ignored. Otherwise the entry under its key is removed, even when a
        // different handler object was registered under that key.
        if( null == h ) return;

        synchronized(ms_hGUICommandHandlers)
        {
            ms_hGUICommandHandlers.remove(h.hash_key());
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /**
        Update implementation
        This method is called when a subscribed member of
        the message system is fired.
        @see rallavex.message.MessageRegistrar
        @param message - to process
    */
    public void update(Message message)
    {
        if (message != null)
        {
            // Only messages matching this triple are forwarded; allowNotifications subscribes with
            // the same triple. The parameters are joined into one text command.
            if (message.isMatch(3, 67, 0) )
            {
                String[] cmds = message.getParameters();
                String command = cmds[0];

                /*
                 * empty tokens are skipped
                 */
                for(int index = 1; index < cmds.length; index++)
                {
                    if ( null != cmds[index] && cmds[index].length() > 0)
                        command += (" " + cmds[index]);
                }
                sendMessage(command);
            }
        }
    }

    /**
     * Send a message to the bottom using command ID, parms
     *
     *  @param cmdID   Command to send to the bottom. i.e. a NC_* command id.
     *	@param parms   The parameters that go with this command.
     *  @param results If not null, the command id, results and response are filled in
     *                 with the result of the command.
     *	@return Error code of Command dispatched, 0 on success.
     */
    public static final int sendMessage( int cmdID, Object [] parms, CmdResult results)
    {
   	  // Starts at -1, so with neither XCOM nor a simulator the call returns -1 and results is left
   	  // untouched.
   	  int rslt = -1;
        if ( ms_xcom != null )
        {
   	      // On the XCOM path, results is handed to the connection and the filling step below is
   	      // skipped.
   	      rslt = ms_xcom.sendMessage( cmdID, parms, results );
        }
        else
        {
        	if (ms_nativeAccessSimulator != null)
            {
        	      rslt = ms_nativeAccessSimulator.sendSysMessage( cmdID, parms, results );
            }
   	      // Any nonzero result returns before results is filled.
   	      if (rslt != 0) return rslt;

   	      // On success, the command ID and parameters are recorded in results, and its Wait method
   	      // is called before returning.
   	      if (results != null)
            {
        	      results.cmdID   = cmdID;
              results.command = parms;
        	      results.Wait();
   	      }
       }
  	    return rslt;
  }

	  /**
	   * This function accept a message string and dispatches it as a
	   * NC_COMMAND_STR.
	   *   The message string has the form
	   *    command <space> parameter
	   *
	   * @param	command - Text command string to send
	   * @return	int - error code, 0 on success
	   */
         public static final int sendMessage(String command)
        {
            // The command is encoded with the platform default charset, and no results are
            // collected.
            return sendMessage(NC_COMMAND_STR, new Object[] { command.getBytes() } );
        }
         public static final int sendMessage(String command, CmdResult results)
        {
            return sendMessage(NC_COMMAND_STR, new Object[] { command.getBytes() }, results );
        }

        /**
         * This method is similar to sendMessage(String), when the client wants string type of response.
      * it allows client to retrieve string response to the incoming command.
         * @param command   command to be sent to submgr for processing
         * @param sResponse response returned from server
         * @return  error code.
         */
        public static final int sendMsgWithResponse(String command,StringBuffer sResponse)
        {
             // Returns the send error code when the send fails. When the send succeeds and a
             // response string exists, sResponse is replaced by that string and the result's own
             // code is returned. With a null sResponse or no response string, 0 is returned.
             int nResult = 0;
         CmdResult   objResult = new CmdResult();
         nResult = sendMessage( NC_COMMAND_STR, new Object[]{ command.getBytes()},objResult );
         if( null != sResponse && 0 == nResult)
         {
            String sTemp = objResult.resultString();
            if ( null != sTemp)
            {
               sResponse.setLength(0);
               sResponse.append(sTemp);
                   nResult = objResult.resultCode();
            }
         }

         return nResult;
        }

	/**
	 * send a command id without parameters
	 */
        public static final int sendMessage( int cmdID )
        {
            // The parameters and results are both null, so only the command ID is sent.
            return sendMessage(cmdID, null, null);
        }

         public static final int sendMessage( int cmdID, Object [] parms )
        {
            return sendMessage(cmdID, parms, null );
        }

	/**
	 * Calls each listener in the snapshot in order, on the calling thread, all with the same time.
	 * A listener removed meanwhile is still called, and one that throws stops the rest.
	 */
	private static void doDispatch(PVector dispatchList, DispatchDefaultData d, long eventTime)
	{
	      // clone the listener list so it is not held while dispatching
	      PVector lset = (PVector)dispatchList.clone();
	      for (Enumeration en = lset.elements(); en.hasMoreElements();)
	      {
	          DefaultListener h = (DefaultListener) en.nextElement();
	          h.processDefaultEvent(d.m_nID, d.m_parameters, eventTime);
	      }
        }

    private static void show_IR_MutedMessage(String theMsg)
    {
    }

        /**
         * dispatch all default events.
         */
        private static void dispatchDefault(int notificationID, Object [] parms)
        {
            /*
             * immediate listeners get the raw data and are dispatched first.
             */
	      if (ms_immed_Listeners.size()>0)
	      {
	        // Immediate listeners are stamped with the current time, not the button's own time.
	        DispatchDefaultData dispData = new DispatchDefaultData(notificationID, parms);
	        doDispatch(ms_immed_Listeners, dispData, System.currentTimeMillis());
	      }

            // Only text notifications are treated as buttons; any other ID goes straight to the
            // asynchronous dispatch at the end.
            if (notificationID == NC_NOTIFY_STR)
            {
                final ButtonPressed thisButton = new ButtonPressed(parms);
            	// The mute flag is read once, so the whole event sees a single value.
            	final boolean muteThisButton   = ms_muteAllButtons;

                // An invalid button, or one the IR processor rejects, skips key handling but still
                // reaches the asynchronous dispatch.
                if ( thisButton.isValid() && ms_irProcessor.preprocessButton( thisButton ))
                {
                	final int function        = thisButton.getButtonFunction();

                	// Keys are handled unless muting is on and the button came from the IR remote;
                	// the second half of the test reduces to !isFromIR().
                	if (!muteThisButton || (muteThisButton && !thisButton.isFromIR()) )
                	{
                        int keyCode  = 0;
                        int charCode = 0;
                        //
                        // map the button function to a synthetic key press
                        try
                        {
                            // Functions 1 to 4 become arrow keys with charCode 0. Functions not
                            // listed produce no key press and go to the default branch instead.
                            switch (function)
                            {
                                case 1:
                                    keyCode = KeyEvent.VK_UP;
                                    break;

                                case 2:
                                    keyCode = KeyEvent.VK_DOWN;
                                    break;

                                case 3:
                                    keyCode = KeyEvent.VK_LEFT;
                                    break;

                                case 4:
                                    keyCode = KeyEvent.VK_RIGHT;
                                    break;

                                case 0:
                                    /* this button does not repeat */
                                    if (thisButton.isRepeated())
                                    {
                                        return;
                                    }
                                    // When the mapping selects Enter the key is Enter; otherwise a
                                    // key press with keyCode 0 is still posted.
                                    if ( ButtonPressed.getMappingSelect() )
                                    {
                                        keyCode = KeyEvent.VK_ENTER;
                                    }
                                    else
                                    {
                                        keyCode = 0;
                                    }
                                    break;

                                case 9:
                                    keyCode  = KeyEvent.VK_BACK_SPACE;
                                    charCode = KeyEvent.VK_BACK_SPACE;
                                    break;

                                case 43:
                                    /* single character from a keyboard */
                                {
                                    // Exactly one byte is required: text "a" gives 97 for both
                                    // codes, while empty or multibyte text throws, is logged, and
                                    // ends the dispatch.
                                    final byte [] keybyte = thisButton.getButtonText().getBytes();
                                    if (keybyte.length == 1)
                                    {
                                        keyCode  = keybyte[0];
                                        charCode = keyCode;
                                    }
                                    else
                                    {
                                        throw new Exception("Bad Keyboard Message");
                                    }
                                }
                                    break;

                                default:
                                    // Unmapped functions fire a synchronous button event on first
                                    // press and, when repeated, only for the functions listed. In
                                    // every case no key is posted and the asynchronous dispatch is
                                    // skipped.
                                    if (!thisButton.isRepeated())
                                    {
                                        // dispatch to listeners on this thread
                                        doDispatch(ms_listeners, new DispatchDefaultData(NativeAccess.NC_NOTIFY_BUTTON_PRESSED, new Object[] { thisButton } ), thisButton.getButtonTime() );
                                    }
                                    else
                                    /* only some buttons are dispatched when repeated */
                                    {
                                        switch (thisButton.getButtonFunction() )
                                        {
                                            case 11:
                                            case 18:
                                            case 24:
                                            case 25:
                                            case 26:
                                            case 27:

                                                // dispatch to listeners on this thread
                                                doDispatch(ms_listeners, new DispatchDefaultData(NativeAccess.NC_NOTIFY_BUTTON_PRESSED, new Object[] { thisButton } ), thisButton.getButtonTime() );
                                                break;

                                            default:
                                                return;
                                        }
                                    }
                                    return;
                            }
                        }
                        catch ( Exception e)
                        {
                            // A bad keyboard message is logged and the whole event is dropped,
                            // with no dispatch at all.
                            Trace.traceError( e.getMessage());
                            return;
                        }

                        // dispatch to listeners on this thread
                        doDispatch(ms_listeners, new DispatchDefaultData(NativeAccess.NC_NOTIFY_BUTTON_PRESSED, new Object[] { thisButton } ), thisButton.getButtonTime() );

                        /* if we came here for a repeated event then we allow certain keys to repeat
                        */
                        if (thisButton.isRepeated())
                        {
                            /*
                             * right : never repeats
                             */
                            if (thisButton.getButtonFunction() == 4)
                            {
                                return;
                            }
                            if (ms_allowNavigationRepeat == false)
                            {
                                /*
                                 * up, down and left repeat only when navigation repeat is allowed
                                 */
                                switch(thisButton.getButtonFunction())
                                {
                                    case 1:
                                    case 2:
                                    case 3:
                                        return;
                                }
                            }
                        }

                        // A repeat that reaches this point is allowed: right was filtered out, and
                        // up, down and left pass only when navigation repeat is on.
                        if (thisButton.isRepeated())
                        {
                            /*
                             * post as auto repeating for all but keyboard characters
                             */
                            if (thisButton.getButtonFunction() != 43)
                            {
                                // Keyboard characters never post a repeat key, even though
                                // listeners have already been told of the repeat.
                                postKeyRepeatEvent(keyCode,charCode);
                            }
                        }
                        else
                        {
                            postKeyPressedEvent(keyCode,charCode);
                        }
                        // Returning here skips the asynchronous dispatch, so a handled button
                        // reaches ms_listeners only as NC_NOTIFY_BUTTON_PRESSED.
                        return;
				    }
                    else
                    {
                        // A muted IR button plays the alert tone on press and on repeat but not on
                        // release, and function 17 stays silent.
                        if ( !thisButton.isReleased() && thisButton.getButtonFunction() != 17 )
                        {
                            playUserAlertTone();
                        }
                    }
                }
            } // notification id is button pressed

            // dispatch to listeners asynchronously
            new AsyncEvent(new DispatchDefaultData( notificationID, parms) )
            {
                // Sends the original ID and parameters to ms_listeners through AsyncEvent, stamped
                // with eventTime().
                public void processAsynchEvent()
                {
                    doDispatch(ms_listeners, (DispatchDefaultData)getSource(), eventTime());
                }
            };
        }

        /**
         * process native events and forward them up the line
         */
        public static final CommandHandler System_Notification(int notification_command_ID, Object [] parms)
        {
			try
			{
				switch (notification_command_ID)
				{
					case NC_NOTIFY_STR:
					{
                        // The check and the queuing share the queue lock with allowNotifications,
                        // so a notification arriving during the drain is either queued before it
                        // or dispatched after the flag clears, and none is lost.
                        synchronized(ms_deferredQueue)
                        {
                            if (ms_deferNotifications)
                            {
                                ms_deferredQueue.add(new DispatchDefaultData(notification_command_ID, parms));
                                return null;
						    }
                        }
					    // Button handling runs first, on this thread; the raw bytes are then
					    // parsed into a Message through AsyncEvent and sent to the registrar.
					    dispatchDefault(notification_command_ID, parms);
                    	new AsyncEvent(parms)
                    	{
                            public void processAsynchEvent()
                            {
                                try
                                {
                                    // Parameter 0 must hold the notification bytes; any other type
                                    // ends in the catch below.
                                    byte[] notification = (byte[])((Object[])getSource())[0];
                                    Message message = Message.buildMessage(notification);
                                    if (null != message)
                                    {
                                        MSG_REG.send(message);
                                    }
                                    else
                                    {
                                        // At most the first 18 bytes are traced.
                                        String notfStrng = new String(notification,0,Math.min(18, notification.length));
                                        Trace.traceDebug(this, "Unrecognized Message  [msg: " + notfStrng + "]");
                                    }
                                }
                                catch(Exception ex)
                                {
                                    Trace.traceDebug(this, "exception " + ex.toString() + " caught processing native message");
                                    ex.printStackTrace();
                                }
                            }
                        };
                        return null;
					}

					default:
					{
					    CommandHandler h = null;
					    try
					    {
                            // A registered handler takes the notification and is returned to the
                            // caller; without one, the notification goes through dispatchDefault.
                            h = (CommandHandler)ms_hGUICommandHandlers.get(new Integer(notification_command_ID));
	                        if (h != null)
                            {
                                // session manager commands are not locked
                                if (notification_command_ID != NC_SESSION_MANAGER)
                                    h.LockThisCommand();
	                            h.processDefaultEvent(notification_command_ID, parms, System.currentTimeMillis());
	                            return h;
	                        }
                            dispatchDefault(notification_command_ID, parms);
                        }
                        catch(Throwable ex)
                        {
                            Trace.traceError("exception " + ex.toString() + " caught processing native message");
                            ex.printStackTrace();
                            return null;
                        }
				    }
		            return null;
				}
			}
	          catch ( Throwable e)
	          {
			       e.printStackTrace();
			  }
	          return null;
        }

        /*************** IR Mute methods *****************************/
        public static void setIRMuteStatus(boolean bMuteIR, boolean bShowMsg)
        {
            // The flag is set before any message is sent, so buttons arriving afterwards see the
            // new state.
            ms_muteAllButtons = bMuteIR;

            String sMsg = null;
            if (ms_muteAllButtons)
            {
                 sMsg = "Remote Control is locked. Please use telnet command " +
                 "\"irmute no\" to unlock it.";
            }
            else
            {
                 sMsg = "Remote Control is now UNLOCKED.";

            }
            if( bShowMsg )
            {
                // With bShowMsg, the text is fed back in as an NC_NOTIFY_REMOTE_MUTE_STATE
                // notification, which reaches a handler registered for that ID or else the default
                // listeners.
                System_Notification(NC_NOTIFY_REMOTE_MUTE_STATE, new Object[]{sMsg});
            }
            else
            {
                Trace.traceDebug( sMsg);
            }
        }

        public static boolean getIRMuteStatus()
        {
            return ms_muteAllButtons;
        }

        /**
         * Allow dispatch of Deferred notifications to
         * default listeners. Notification strings are queued
         * until this is called.
         */
        public static void allowNotifications()
        {
            // The flag is cleared before the drain, so each queued notification is dispatched
            // directly, in arrival order, instead of being queued again. The nested
            // System_Notification can take this lock because Java monitors are reentrant.
            synchronized(ms_deferredQueue)
            {
                ms_deferNotifications = false;
                for (Enumeration e = ms_deferredQueue.elements(); e.hasMoreElements();)
                {
                    DispatchDefaultData notify = (DispatchDefaultData)e.nextElement();
                    System_Notification(notify.m_nID, notify.m_parameters);
                }
                // Cleared only after the loop, since the enumeration walks this same vector.
                ms_deferredQueue.removeAllElements();
            }
            // Subscribes the singleton to the triple that update checks, so forwarding of those
            // messages starts only here.
            MSG_REG.subscribe(3,
                              67,
                              getInstance());
        }

    /*************************************************************************
     * instance methods
     *************************************************************************/
    public boolean HasSubSystem()
    {
    	return SystemConstraint.m_bHasSubSystem;
    }

    /**
     * This function is for internal testing and simulation support
     * and should never be used by the application while running.
     */
    public static final void setSimulator(NativeAccessSimulator sim)
    {
       ms_nativeAccessSimulator = sim;
    }

    /**
     * Sends the camera sleep or wake command, then records the state in SystemSetting; the send
     * result is ignored.
     */
    public static final void setSystemToSleep(boolean bSleep)
    {
        if (bSleep)
        {
            sendMessage(CAMERA_SLEEP);
            SystemSetting.setSystemToSleep(true);
        }
        else
        {
            sendMessage(CAMERA_WAKEUP);
            SystemSetting.setSystemToSleep(false);
        }
    }
}
