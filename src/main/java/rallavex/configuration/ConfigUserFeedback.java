package rallavex.configuration;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/** This singleton class implements the default behavior for all
 *  user feedback operations (presenting help, menus, status, etc.)
 *  that request from the configuration subsystem. */
public final class ConfigUserFeedback implements IConfigUserFeedback
{
    /**
     * Stays null until createInstance() or setInstance() runs, so getInstance() returns null
     * before either has been called.
     */
    private static IConfigUserFeedback ms_instance = null;

    private static final boolean B_USE_CONFIG_POSTS = true;     // post or send

    /** @supplierCardinality 1 */
    /** @link aggregation
     * @associates <{MessageFactory}>
     * @label msgFactory */
    MessageFactory m_msgFactory = null;

    /** @supplierCardinality 1 */
    /** @link aggregation
     * @associates <{rallavex.message.MessageRegistrar}>
     * @label msgSink */
    MessageRegistrar m_msgRegistrar = null;

    /**
     * Starts false. Switching it from true back to false in groupReboots() is what issues a reboot
     * that was held back.
     */
    private boolean m_bGroupReboots = false;


    /** This method is protected to support the singleton pattern. */
    protected ConfigUserFeedback()
    {
        // The factory and registrar are fetched once here. sendConfigMsg() and postConfigMsg()
        // rely on both being set.
        m_msgFactory = MessageFactory.getInstance();
        m_msgRegistrar = MessageRegistrar.getInstance();
    }


    /** This method gets called to access this singleton. */
    static public IConfigUserFeedback getInstance()
    {
        // Not synchronized and not lazy: callers get whatever instance was last set or created,
        // possibly null.
        return ms_instance;
    }


    /** This method gets called to set this singleton. */
    static synchronized public void setInstance( IConfigUserFeedback objInstance )
    {
        // A null argument is ignored, so this method can replace the instance but can never clear
        // it.
        if( null != objInstance )
        {
            ms_instance = objInstance;
        }
    }


    /** This method gets called to create this singleton.
     *  *NOTE: Method should never be called if an instance is set as the univerals;
     *         iff an instance is set as the universal, the embedded UI will be the
     *         default.
     */
    static synchronized public void createInstance()
    {
        // Does nothing if setInstance() already installed an implementation. A later setInstance()
        // still replaces this default.
        if( null == ms_instance )
        {
            ms_instance = new ConfigUserFeedback();
        }
    }


    /** Display the message tagged by the supplied tag.  If the message is temporary
     *  then the timeout value will be honored in the configuration UI.  However in
     *  the provisioning tool the timeout value might not be honored.
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     *  NOTE: This method should be used in provisioning implementations.
     */
    public PopupPanel showMessage( String sVarName, String sVarValue, String sMsgTag, int nTimeout )
    {
        // This implementation ignores the variable name and value and forwards only the tag and
        // timeout.
        return ConfigDefaultItem.showMessage( sMsgTag, nTimeout );
    }


    /** Display the message tagged by the supplied tag.  If the message is temporary
     *  then the timeout value will be honored in the configuration UI.  However in
     *  the provisioning tool the timeout value might not be honored.
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     *  NOTE: This method should be used in embedded UI implementations.
     */
    public PopupPanel showMessage( String sVarName, String sVarValue, String sMsgTag, int nTimeout,
                                   boolean bDontTranslateTag )
    {
        return ConfigDefaultItem.showMessage( sMsgTag, nTimeout, bDontTranslateTag );
    }


    /** For temporary messages, a message might be replaced by more specific
     *  information within the presentation framework.  We allow for such flexibility
     *  but if we actually display another message, we don't want it removed because
     *  our timeout has elapsed.  This method provides that flexibility.
     */
    public void hideMessage( PopupPanel panel )
    {
        ConfigDefaultItem.hideMessage( panel );
    }


    /** Display the message tagged by the supplied tag.  The system might display
     *  this message temporarily but for a limited time and this method provides
     *  flexibility.
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     */
    public void showMessage( String sVarName, String sVarValue, String sMsgTag )
    {
        // The variable name and value are ignored; the tag alone selects the message box text.
        ConfigDefaultItem.showMessageBox( sMsgTag );
    }


    /** Display the message tagged by the supplied tag.  The system might display
     *  this message temporarily but for a limited time and this method provides
     *  flexibility.
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     */
    public void showMessage( String sVarName, String sVarValue, String[] arrTag,
                             boolean bTranslateTag )
    {
        // A null or empty tag array does not show nothing: it shows the fixed
        // ADMIN_PASSWORD_SECURE_3 text instead.
        if( (null != arrTag) && (arrTag.length > 0) )
        {
            // A single entry uses the plain message box. Two or more entries are laid out one per
            // row in a custom panel.
            if( 1 == arrTag.length )
            {
                String tempText =  ( bTranslateTag ? 
                                    LanguageBuilder.translateTag( arrTag[0]) : arrTag[0] );

                ConfigDefaultItem.showMessageBox( tempText );
            }
            else
            {
                PPanel mainPanel = new PPanel();

                mainPanel.setLayout( new BorderLayout() );
                mainPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );

                PPanel southPanel = new PPanel();

                // use the same font as the message
                southPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );

                String line = null;
                // The grid has one row per entry, so three tags give a 3 x 1 grid.
                int totalRemainingLines = arrTag.length;

                // one grid row per message line
                southPanel.setLayout( new GridLayout( totalRemainingLines, 1 ) );

                for( int index = 0; index < totalRemainingLines; index++ )
                {
                    line = ( bTranslateTag ? 
                                LanguageBuilder.translateTag( arrTag[index]) : 
                                arrTag[index] );

                    // Each line is trimmed before display. An untranslated null entry throws
                    // NullPointerException here.
                    PLabel tempLabel = new PLabel( line.trim() );
                    tempLabel.setForeground( GUIColor.asConstant( "NoVideoBleed" ) );

                    southPanel.add( tempLabel );
                }

                mainPanel.add( southPanel, "Center" );

                // The OK button label is always translated, whatever bTranslateTag says.
                String[] buttonText = { LanguageBuilder.translateTag( "OK_PROMPT" ) } ;
                // The box stays up for three times the help timeout, so a help timeout of 10 gives
                // 30.
                PopupFrame.getInstance().showMessageBox( mainPanel, buttonText, null, 
                                                         ( PopupFrame.getInstance().getHelpTimeout() * 3 ) );
            }
        }
        else
        {
            ConfigDefaultItem.showMessageBox( LanguageBuilder.translateTag( "ADMIN_PASSWORD_SECURE_3" ) );
        }
    }


    /** Display the message tagged by the supplied tag.  This message must
     *  be modeled upon the message box GUI element.  This method will not
     *  return until the user has acknowledged the message (or input has
     *  been requested in a generic fashion.)
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     */
    public int showModalMessage( String sVarName, String sVarValue, String sMsgTag,
                                 String[] sBtnTags, boolean bTranslateTag )
    {
        // This overload lets the caller choose whether the message tag is translated.
        return ConfigDefaultItem.showModalMessageBox( sMsgTag, sBtnTags, bTranslateTag );
    }


    /** Display the message tagged by the supplied tag.  This message must
     *  be modeled upon the message box GUI element.
     *  NOTE: The message is found in the language file associated with the current
     *        language.
     *  NOTE: Generally the request this method represents is dependent upon the
     *        value of a configuration item.  The implementor should extract this
     *        information from the configuration item and use it as appropriate.
     */
    public int showModalMessage( String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags )
    {
        // This overload always translates the message tag.
        return ConfigDefaultItem.showModalMessageBox( sMsgTag, sBtnTags, true );
    }


    /** Sends the supplied message ID to the system for processing.
     *  NOTE: The message IDs are found in the MessageManager {@package} class.
     */
    protected void sendConfigMsg( int nMsgType, String sVarName, String sVarValue )
    {
        // The payload order is the variable name followed by its value. Receivers index it in this
        // order.
        String[] strValues = { sVarName, sVarValue };
        Message messageNew = m_msgFactory.getMessage( 4,
                                                      nMsgType, strValues );

        m_msgRegistrar.send( messageNew );
    }


    /** Post the supplied message ID to the system for processing.
     *  NOTE: The message IDs are found in the MessageManager {@package} class.
     */
    protected void postConfigMsg( int nMsgType, String sVarName, String sVarValue )
    {
        String[] strValues = { sVarName, sVarValue };
        Message messageNew = m_msgFactory.getMessage( 4,
                                                      nMsgType, strValues );

        // Builds the same payload as sendConfigMsg(). The only difference is that it goes through
        // post() rather than send().
        m_msgRegistrar.post( messageNew );
    }


    /** Allows callers of this method to group all reboot requests that
     *  might face this interface (including the calling routine, or for
     *  the sake of implementations that support 'GUI-less' configuration
     *  mechanisims.  Set 'bGroup' to 'true' to set group all reboot reasons;
     *  set 'bGroup' to 'false' to issue a single reboot with all reboot
     *  reasons.
     *  NOTE: This method guarantees an initial state of 'false'.  Thus if
     *        the user becomes lost on a hierarchical branch (losing track 
     *        of the folder depth), setting the 'group' value to false, 
     *        and immediately back to 'true' will guarantee the initial state.
     *  NOTE: Since it's possible that further reboot reason might be provided
     *        during the execution of this method, the implementor is urged to
     *        make this method more synchronized.
     */
    public boolean groupReboots( boolean bGroup )
    {
        // The previous state is returned so a caller can restore it after a nested grouping.
        boolean bResult = m_bGroupReboots;

        m_bGroupReboots = bGroup;

        // Only ending a group can trigger a reboot. Passing true just records the state.
        if( false == bGroup )
        {
            ConfigurationManager myMgr = ConfigurationManager.ms_instance;
            
            // A reboot is never issued while running out-of-box. The reboot flag stays set so a
            // later call can still issue it.
            if( myMgr.isRebootNeeded() && (false == ConfigurationManager.isRunningOOB()) )
            {
                /* Grouping ended: issue the pending reboot and clear the
                 * reboot flag once it has been initiated.
                 */
                if( myMgr.initiateReboot() )
                {
                    // The flag is cleared only when initiateReboot() reports success. A failed
                    // attempt stays pending for the next groupReboots(false).
                    myMgr.setRebootFlag( false );
                }
            }
        }

        return bResult;
    }


    /** Allows a caller to ask of the status of reboot grouping. 
     *  See groupReboots() for further information.
     */
    public boolean areRebootsGrouped()
    {
        return m_bGroupReboots;
    }


    /** This method will be called by the configuration system in 'group entry'
     *  mode.  This method allows the user the ability to adjust configuration
     *  items contained within the group, according to the feature it represents.
     *  For example, group items to be restored might have their values adjusted,
     *  the group behavior could be modified, etc.
     */
    public boolean onGroupEntering( String sGroupName )
    {
        ConfigurationManager myMgr = ConfigurationManager.ms_instance;

        // The manager's result is returned unchanged, and this object is passed along with the
        // group name.
        return( myMgr.enterGroup( sGroupName, this ) );
    }


    /** This method will be called by the configuration system in 'group exit'
     *  mode.  This method allows the user the ability to adjust configuration
     *  items contained within the group, according to the feature it represents.
     *  For example, group items to be restored might have their values adjusted,
     *  the group behavior could be modified, etc.
     */
    public boolean onGroupLeaving( String sGroupName )
    {
        ConfigurationManager myMgr = ConfigurationManager.ms_instance;

        // This mirrors onGroupEntering(). The result of leaveGroup() is returned as-is.
        return( myMgr.leaveGroup( sGroupName, this ) );
    }

    /** Returns 'true' to indicate the embedded UI is the one that's 
     *  running.
     */
    public boolean isEmbeddedUI()
    {
        // This default implementation always identifies itself as the embedded UI.
        return true;
    }


    /** Returns 'true' to indicate this implementation of the IConfigUserFeedback
     *  interface is serving a provisioning tool.
     */
    public boolean isProvsioningUpdater()
    {
        return false;
    }

    /** Returns 'true' to indicate this ConfigUserFeedback instance
     *  handles the first-time configuration api.  Not allowed in
     *  the admin pages.
     */
    public boolean isAPIConfiguration()
    {
        return false;
    }

    /** This will be used to obtain the current message being shown,
     *  used by the update processors in place of copying of message
     *  operations.
     */
    public String getCurrentMessage()
    {
        // No current message is tracked here, so callers always get null.
        return null;
    }


    /** This will be used to selectively disable reboots for the embedded
     *  UI: primarily this will be used for non-live state reboots.
     *  NOTE: This should be overridden in periphery implementations.
     */
    public boolean overrideReboot( String configVar )
    {
        // The embedded UI never suppresses a reboot. Every request proceeds.
        return false;
    }
}
