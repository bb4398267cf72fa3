/*
 * Runs a software update from a USB storage device through a singleton that handles "available"
 * and "initiating" messages. It records which update file and version were found and on which
 * device, then asks the user whether to start. processSoftupdateMsg routes each message by its
 * first parameter. onAvailable stores the file, version and device before deciding whether a modal
 * prompt can be shown, so a later call to onAvailable() can show the prompt again. Accepting the
 * prompt sets the start flag and posts the USB notify screen; startUSBUpdate and isLocalAvailable
 * report whether that state is still usable, onStorageDetached clears it, and start sends the
 * stored file path to the native side.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.StorageDevice;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.IUSBSoftupdate;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

public class USBSoftupdate implements IUSBSoftupdate
{
    /**
     * Created lazily by the synchronized getInstance.
     */
    protected static USBSoftupdate ms_instance = null;
    private final boolean DEBUG_OUTPUT = true ;

    private String m_strFileName = null;
    private String m_strVersion = null;
    /**
     * Timeout in milliseconds passed to showModalMessageBox in onAvailable; a prompt left
     * unanswered this long takes the same path as Cancel.
     */
    public final int AVAIL_TIMEOUT = 30 * 1000; //30 sec
    /**
     * Compared against parameter 0 of an incoming message in processSoftupdateMsg.
     */
    public final String AVAILABLE = "available";
    public final String INITIATING = "initiating";
    public final String ERROR = "error";
    /**
     * Command prefix that start sends to the native side, followed by a space and the stored file
     * path.
     */
    private final String START_UPDATE = "softupdate start";
    /**
     * Device holding the update file, looked up from the file's mount point; onStorageDetached
     * compares against it by reference.
     */
    private StorageDevice m_storageDevice = null;
    /**
     * Set only when the user accepts the prompt; cleared by onError and when the owning device is
     * detached.
     */
    private boolean m_startUSBUpdate = false;

    /**
     * Numeric codes that onError receives as text; codes 5, 7 and 8 all show the same key-check
     * message.
     */
    private final int SWUP_ERR_VERIFY_PUP_FILE           = 1 ;
    private final int SWUP_ERR_INVALID_PUP_FILE          = 2 ;
    private final int SWUP_ERR_LAUNCH                    = 3 ;
    private final int SWUP_ERR_INVALID_KEY               = 4 ;
    private final int SWUP_ERR_NO_KEY_R_KEYFILE          = 5 ;
    private final int SWUP_ERR_INTERNALERROR             = 6 ;
    private final int SWUP_ERR_KEYFILEFORMAT             = 7 ;
    private final int SWUP_ERR_CANTACCESSKEYFILE         = 8 ;
    private final int SWUP_ERR_SN_NOT_N_KEYFILE          = 9 ;
    private final int SWUP_ERR_INCOMPATIBLE_SW_HW        = 10 ;
    private final int SWUP_ERR_CANT_DWNGRADE_N_SECUREMODE= 11 ;

    /**
     * Registers this object in InterfaceStore under "IUSBSoftupdate"; getInstance builds one
     * shared instance, but the public constructor lets callers create more, and each one registers
     * itself.
     */
    public USBSoftupdate()
    {
        Trace.traceDebug(DEBUG_OUTPUT, "USBSoftupdate object is created.") ;
        InterfaceStore.getInstance().set("IUSBSoftupdate", this) ;
    }

    /**
     * Any error cancels a pending USB start, because m_startUSBUpdate is cleared before the
     * message is chosen. A code outside 1 to 11 is traced and shown as the untranslated text
     * "unknown error".
     */
    public void onError(final String strErrorNumber)
    {
        int nErrorNo = rallavex.util.Math.atoi(strErrorNumber) ;
        String strMsg = null ;

        Trace.traceDebug(DEBUG_OUTPUT, "onSoftupdateError (" + strErrorNumber + ")") ;

        m_startUSBUpdate = false;

        //display appropriate error message.
        switch (nErrorNo)
        {
            case SWUP_ERR_VERIFY_PUP_FILE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_CHKPKGFAILED") ;
                break ;
            case SWUP_ERR_INVALID_PUP_FILE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_INVALID_SIG") ;
                break ;
            case SWUP_ERR_LAUNCH :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_LAUNCH") ;
                break ;
            case SWUP_ERR_INVALID_KEY :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_INVALIDSOFTWAREKEY") ;
                break ;
            case SWUP_ERR_NO_KEY_R_KEYFILE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK") ;
                break ;
            case SWUP_ERR_INTERNALERROR :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_INTERNALERROR") ;
                break ;
            case SWUP_ERR_KEYFILEFORMAT :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK") ;
                break ;
            case SWUP_ERR_CANTACCESSKEYFILE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK") ;
                break ;
            case SWUP_ERR_SN_NOT_N_KEYFILE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_SNNOTFNDINKEYFILE") ;
                break ;
            case SWUP_ERR_INCOMPATIBLE_SW_HW :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_INCOMPATIBLE_SW_HW") ;
                break ;
            case SWUP_ERR_CANT_DWNGRADE_N_SECUREMODE :
                strMsg = LanguageBuilder.translateTag("SWU_ERR_CANT_DWNGRADE_N_SECUREMODE") ;
                break ;
            default :
                Trace.traceDebug(DEBUG_OUTPUT, "unknown error number " + nErrorNo) ;
                strMsg = "unknown error" ;
                break ;
        }


        ////Give the user an OK button
        String[] buttonText = {LanguageBuilder.translateTag("OK_STR")};

        // One button paired with one message; pressing OK posts that message.
        Message[] buttonmsg = new Message[1];

        //  go to the home screen (system message 8, go to screen 39)
        buttonmsg[0] = MessageFactory.getInstance().getMessage(8, 39, "home");
        PopupFrame.getInstance().showMessageBox(strMsg, buttonText, buttonmsg);
    }

    /**
     * Parameter 0 selects the action, and an "available" message carries the file path at 1 and
     * the version at 2. Any other message type is ignored.
     */
    public void processSoftupdateMsg(Message aMessage)
    {
        Trace.traceDebug(
                DEBUG_OUTPUT,
                this, "message = \"" + aMessage + "\"");
        //get message type and file name with path
        String msgType = aMessage.parameterAt(0);

        Trace.traceDebug(
                DEBUG_OUTPUT,
                this, "msgType = \"" + msgType + "\"");
        if( msgType.equals(AVAILABLE))
        {
            String strFileName = aMessage.parameterAt(1);
            String strVersion = aMessage.parameterAt(2);
        	onAvailable( strFileName, strVersion ) ;
        }
        else if( msgType.equals(INITIATING) )
        {
        	// false selects the "softupdatenotify" screen rather than the USB notify screen.
        	onInitiating( false ) ;
        }

    }

    /**
     * Shows the availability prompt again using the file and version stored by the last
     * "available" message, so such a message must have been processed first.
     */
    public void onAvailable()
    {
        onAvailable ( m_strFileName, m_strVersion ) ;
    }

    private void onAvailable(String strFileName, String strVersion)
    {
        Trace.traceDebug(DEBUG_OUTPUT, "onAvailable (" + strFileName + ", " + strVersion + ")") ;
        // Stored before any of the early returns below, so the update is remembered even when no
        // prompt can be shown now and can be offered again through onAvailable().
        m_strFileName = strFileName;
        m_strVersion = strVersion;
        boolean bShowAvailMsg = true;
        // The mount point is everything before the last slash; for example "/media/key/update.bin"
        // gives "/media/key".
        String strMountPoint = strFileName.substring(0, strFileName.lastIndexOf("/"));
        m_storageDevice = (StorageDevice) DeviceManager.getInstance().getDevice(strMountPoint);

        // Only act on this if the UI is running
        if (!SystemSetting.isUIReady() || ConfigurationManager.isRunningOOB())
        {
            return;
        }

        // We will only pop up the download dialog if no phone events occur
        // such as login screen, screen saver, etc.
        ISecurityManager securityManager = (ISecurityManager) InterfaceStore.getInstance().get("ISecurityManager") ;
        IScreenManager iScreenManager = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager") ;

        if (iScreenManager != null)
        {
            // If the USB key is inserted while we are at the login screen, don't show the dialog.
            if (iScreenManager.currentScreen().equalsIgnoreCase("loginscreen"))
            {
                return;
            }
            else if (iScreenManager.currentScreen().equalsIgnoreCase("screensaver") || iScreenManager.currentScreen().equalsIgnoreCase("logout"))
            {
                // When user login is enabled, present the login screen before the update screen.
                if (ConfigurationManager.getInstance().getConfigVarBoolean("userlogin"))
                {
                    // Automatically show the login screen rather than just the Logged Out (Screen Saver) screen
                    Message msg = MessageFactory.getInstance().getMessage(8, 39, "loginscreen") ;
                    // Returns without prompting; the stored update stays available for a later
                    // onAvailable() call.
                    MessageRegistrar.getInstance().post(msg) ;
                    return;
                }
            }
        }
        // Trigger the software update dialog
        String messageTag = LanguageBuilder.translateTag("SOFTUPDATE_AVAIL");
        PrintfFormat pFormat = new PrintfFormat(messageTag);
        // Fills the translated template with the running system version first and the offered
        // version second.
        String[] values = {ConfigurationManager.getInstance().getConfigVar("systemsoftwareversion") ,  m_strVersion};

        String displayText = pFormat.sprintf(values);


        // The button order fixes the return value tested below: index 0 is Cancel and index 1 is
        // Start.
        String[] buttonText =
        {
                LanguageBuilder.translateTag("CANCEL_STR"), 
                LanguageBuilder.translateTag("START")
        };
        // Every branch inside sets bShowAvailMsg to false, except Start when the device was
        // removed in the meantime; in that case the isAttached test ends the loop. As a result the
        // prompt is normally shown once per call.
        while ( bShowAvailMsg && m_storageDevice.isAttached() )
        {
        	// The in-call test runs first, so no dialog is shown during a call; the else branch
        	// then shows the not-available notice instead.
        	if ( !ConfigurationManager.isSystemInCall()
        			&& PopupFrame.getInstance().showModalMessageBox(displayText, buttonText, AVAIL_TIMEOUT) == 1 )  //take action
        	{
        		Trace.traceDebug( DEBUG_OUTPUT, this, "check for the admin passowrd" );
        		boolean temp = true;
        		Trace.traceDebug( DEBUG_OUTPUT, this, "m_storageDevice.isAttached () = " + m_storageDevice.isAttached() );
        		Trace.traceDebug( DEBUG_OUTPUT, this, "temp = " + temp );
        		if ( m_storageDevice.isAttached() && temp )
        		{
        			bShowAvailMsg = false;
        			if (m_storageDevice.isAttached())
        			{
        				// Set before onInitiating, so startUSBUpdate already reports true once the
        				// USB notify screen is posted.
        				m_startUSBUpdate = true;

        				onInitiating( true ) ;
        			}
        		}
        	}
        	//cancelled, timed out or system is in call
        	else
        	{

        		if (ConfigurationManager.isSystemInCall()) {

        			Trace.traceDebug(DEBUG_OUTPUT, this, "System is in a call");
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("NOT_AVAIL_INACALL"));

        		}
        		Trace.traceDebug(DEBUG_OUTPUT, this, "don't check for admin passowrd");
        		bShowAvailMsg = false;
        	}
        	Trace.traceDebug( DEBUG_OUTPUT, this, "bShowAvailMsg = " + bShowAvailMsg );
        }
    }

    public String getVersion()
    {
        return m_strVersion;
    }

    public boolean startUSBUpdate()
    {
        // True only after the user accepted the prompt and while the file, version and device are
        // all still present and the device is attached.
        return m_startUSBUpdate && isLocalAvailable();
    }

    public boolean isLocalAvailable()
    {
        return m_strFileName != null && m_strVersion != null && m_storageDevice != null && m_storageDevice.isAttached();
    }

    public void onStorageDetached(StorageDevice detactedDevice)
    {
        // Compares by reference, so detaching any other storage device leaves the pending update
        // untouched.
        if (detactedDevice == m_storageDevice)
        {
            m_strFileName = null;
            m_strVersion = null;
            m_storageDevice = null;
            m_startUSBUpdate = false;
        }
    }

    public static synchronized USBSoftupdate getInstance()
    {
        if( null == ms_instance )
        {
            ms_instance = new USBSoftupdate();
        }
        return ms_instance;
    }

    public void start()
    {
    	Trace.traceDebug( DEBUG_OUTPUT, this, "Entered start ()" );
    	// Uses the file path from the last "available" message; call this only after one has been
    	// stored.
    	NativeAccess.sendMessage(START_UPDATE + ' ' + m_strFileName);
    }

    public void onInitiating(boolean bUSB)
    {
    	Trace.traceDebug( DEBUG_OUTPUT, this, "Entered onInitiating ()" );
    	// true when called from the USB prompt, false when an "initiating" message arrives.
    	String sScreen = bUSB ? "softupdateusbnotify" : "softupdatenotify";
    	Message goToSoftUpdateScreen = MessageFactory.getInstance().getMessage(8, 39, sScreen);
    	MessageRegistrar.getInstance().post( goToSoftUpdateScreen );
    }
}
