/*
 * Screen that shows the main camera's status and reacts to status and button messages. init
 * configures the widgets, subscribes to message traffic, then registers with the system status
 * updater and asks it for a refresh. update sorts each incoming message into one of three cases: a
 * button press, which can post a message named after the focused action button; an error status
 * report, which stores the message and redraws the camera icon; and a message naming the camera
 * label, which opens a modal popup and reboots the system while the last known status is not "up".
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.GridLayout;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

public class ErrorStatus extends ContentPanel
{
    
    //========================================================================
    // Class Constants
    //========================================================================
    protected static final boolean DEBUG_OUTPUT = false;
    
    //========================================================================
    // Instance Member Fields
    //========================================================================

    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private final MessageRegistrar m_registrar = MessageRegistrar.getInstance();
    private Component m_defaultFocusComp = null;
    private Message m_currentMessage = null;
    /**
     * Last camera status read from a status message. It starts as "---", so until a report arrives
     * the camera-label branch of update treats the camera as not up and shows the popup that leads
     * to a reboot.
     */
    private String m_currentMainCameraStatus = "---";

 
    //========================================================================
    // Construction & Initailization Methods
    //========================================================================
    
    public void init()
    {
        super.init();
        // The widgets are set up before the status refresh is requested, so the camera icon exists
        // before any status reply reaches processMainCameraStatus.
        subscribe(2);
        MessageRegistrar.getInstance().subscribeRemote( 14,
                                                        this );
        initAllWidgets();
        m_sysStatsUpdater.subscribe( this );
        m_sysStatsUpdater.refreshSystemStatus( 0 );

    }
    
    //========================================================================
    // Overriding Methods
    //========================================================================
    public void update ( Message aMessage )
    {
        if ( aMessage == null )
            return;
        
        if ( aMessage.isMatch( 9,
                               43,
                               1 ) )
        {
            onButtonPressed( aMessage );
        }
        else if ( aMessage.isMatch( 14,
                                    62,
                                    1 )
                  )
        {
            // Both type parameters are lowercased before comparing, so "SystemStatusUpdater" and
            // "systemstatusupdater" both match.
            String messageType = aMessage.parameterAt(0).toLowerCase();
            if ( messageType.equals( "systemstatusupdater" ) )
            {
                String messageSubType = aMessage.parameterAt(1).toLowerCase();
                if ( messageSubType.equals( "errors" ) )
                {
                    // The whole message is kept because processMainCameraStatus reads the status
                    // from its third parameter, not from an argument.
                    m_currentMessage = aMessage;
                    processMainCameraStatus();      
                }
            }
        }
        else if ( aMessage.isMatch( 2, 
                                    9, 
                                    1 ) )
        {
            String messageType = aMessage.parameterAt(0).toLowerCase();
            
            PVector displayInfo = new PVector();
            // The literal is lowercased because messageType was lowercased. Comparing against the
            // mixed-case "mainCameraLabel" would never match. Only this type, and only while the
            // status is not exactly "up", adds a line to the popup.
            if ( messageType.equals( "mainCameraLabel".toLowerCase() ) &&
                 !m_currentMainCameraStatus.equals("up") )
                displayInfo.add( LanguageBuilder.translateTag( "CAMERANOTDETECTED" ) );
            
            if( displayInfo.size() > 0 )
            {
                // A camera-label message shows the modal popup that ends in a reboot. Any other
                // type with content would get the ordinary popup.
                if ( messageType.equals( "mainCameraLabel".toLowerCase() ) )
                    showModalRebootPopupMessage ( displayInfo );
                else
                    showPopupMessage ( displayInfo );
            }
        }
    }
    
    /**
     * Gets the ButtonPressed payload from the message. A null or invalid payload is ignored, and
     * so is any button function other than 14.
     */
    public void onButtonPressed( Message msg )
    {
        ButtonPressed button = (ButtonPressed)msg.getPayload();
        
        if ( button != null &&
             button.isValid() )
        {
            //-- Take corrective action based on button pressed --------------------
            switch ( button.getButtonFunction() )
            {
                case 14: handleEntryHelpSelection(); break;
            }
        }
    }
    
    private void handleEntryHelpSelection()
    {
        // Acts only when the current widget is an action button. Its variable name becomes the
        // message parameter, under the same first two codes that the camera-label branch of update
        // tests.
        Widget w = getCurrentWidget();
        
        // is this a valid component?
        if ( w != null &&
             w.getType() == WidgetType.ACTIONBTN )
        {
            String currentWidgetName = w.getVariable();
            Message helpMessage = MessageFactory.getInstance().
                                    getMessage( 2,
                                                9,
                                                currentWidgetName );
              m_registrar.post( helpMessage );  
        }
    }
    
    private void processMainCameraStatus ()
    {
        // The status is the third message parameter. A null status returns early and leaves both
        // the stored status and the icon as they were.
        String status = m_currentMessage.parameterAt(2);
        
        //Set the main camera field(s)
        WidgetActionButton mainCameraIconWidget = 
            (WidgetActionButton) findWidgetVariable( "mainCameraIcon" );
        
        String currentImage = mainCameraIconWidget.getImageStr();

        if ( status == null ){
            return;
        }
        m_currentMainCameraStatus = status;
        // Only the exact string "up" selects the up arrow. Any other value, such as "down" or
        // "---", shows the down arrow. The image is replaced only when it differs from the one
        // already shown.
        if ( m_currentMainCameraStatus.equals( "up" ) )
        {
            if ( ( currentImage == null ) || 
                 ( !currentImage.equals("StatusArrow_Up.png") ) )
                mainCameraIconWidget.setImage( "StatusArrow_Up.png" );
        } else
        {
            if ( ( currentImage == null ) ||
                 ( !currentImage.equals("StatusArrow_Down.png") ) )
                mainCameraIconWidget.setImage( "StatusArrow_Down.png" );
        }
        
        // The icon stays hidden from init until the first non-null status arrives, and then stays
        // visible.
        mainCameraIconWidget.getComponent().setVisible( true );
    }
 
    /**
     * Sets the translated title and lays out the camera label left-justified without a drop
     * shadow. The icon is preset to the up arrow but hidden and disabled until a status report
     * shows it.
     */
    private void initAllWidgets()
    {
        //Configure the title------------------
        WidgetTitle titleBarWidget = (WidgetTitle)findWidgetVariable("titleBar");
        String titleText = LanguageBuilder.translateTag( "ERROR_STATUS" );
        PTitle titleControl = (PTitle)titleBarWidget.getComponent();
        titleControl.setText( titleText );
        titleControl.repaint();
        
        // Configure the main camera label and icon
        WidgetActionButton mainCamLabelWidget =
            (WidgetActionButton) findWidgetVariable( "mainCameraLabel" );
        ( (PButton)mainCamLabelWidget.getComponent() ).
                                             setTextJustification( LabelJustification.LEFT );
        ( (PButton)mainCamLabelWidget.getComponent() ).
                                             setDropShadow( false );
        
        mainCamLabelWidget.setLabel( LanguageBuilder.translateTag( "CAMERA_MAIN" ) );
        
        WidgetActionButton mainCamIconWidget =
            (WidgetActionButton) findWidgetVariable( "mainCameraIcon" );
        mainCamIconWidget.setImage( "StatusArrow_Up.png" );
        mainCamIconWidget.getComponent().setVisible( false );
        mainCamIconWidget.getComponent().setEnabled( false );
    }
    
    /**
     * Gives focus to the chosen default component when it is valid and focus-traversable, and
     * returns true. Otherwise the base class decides the selection.
     */
    public boolean setSelected(int nSelectedIndex)
    {
        // pick the component that should get the initial focus
        setFocusToFirstDownArrow();

        Component comp = m_defaultFocusComp;
        if( comp.isValid() && comp.isFocusTraversable() )
           {
           comp.requestFocus();
           return true;
           }

        return super.setSelected(nSelectedIndex);
    }

    /**
     * Both branches assign the main camera label, so the default focus is the label whichever
     * arrow the icon shows.
     */
    private void setFocusToFirstDownArrow()
    {
        WidgetActionButton mainCamIconWidget =
            (WidgetActionButton) findWidgetVariable( "mainCameraIcon" );
        
        String mainCamImage = mainCamIconWidget.getImageStr();
        if( mainCamImage != null &&
            mainCamImage.equals( "StatusArrow_Down.png" ) )
        {
            WidgetActionButton mainCamLabelWidget =
                (WidgetActionButton) findWidgetVariable( "mainCameraLabel" );
            m_defaultFocusComp = mainCamLabelWidget.getComponent();
        } else {
            WidgetActionButton mainCamLabelWidget =
                (WidgetActionButton) findWidgetVariable( "mainCameraLabel" );
            m_defaultFocusComp = mainCamLabelWidget.getComponent();
        }
    }
    
  
    public void removeAll()
    {
        // Undoes the updater subscription made in init before the base class tears the screen
        // down.
        m_sysStatsUpdater.unsubscribe( this );
        super.removeAll();
    }    

    /**
     * A single line goes out as a posted popup message with one translated OK button and the
     * default timeout. Several lines are stacked one per grid row in a message box with text one
     * size above baseline. A null or empty list shows a lone "---" label.
     */
    private void showPopupMessage ( PVector displayInfo )
    {
        if( ( displayInfo != null ) && 
            ( displayInfo.size() > 0 ) )
        {
            if( displayInfo.size() == 1 )
            {
               String text = ( String )displayInfo.elementAt( 0 );
               String[] popupMessage = new String[] { "showpopup", text };

               PopupScreenData data = new PopupScreenData();
               data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT") });
               data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());

               Message msg = MessageFactory.getInstance().getMessage(
                                  8,
                                  39,
                                  popupMessage);

               msg.setPayload(data);

               MessageRegistrar.getInstance().post(msg);
            }
            else
            {
               PPanel panel = new PPanel();
               panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
               panel.setLayout( new GridLayout( displayInfo.size(), 1 ) );
               
               for ( int index = 0; index < displayInfo.size(); index++ )
               {
                   String line = (String)displayInfo.get(index);
                   PLabel tempLabel = new PLabel( line.trim() );
                   
                   // we need to make sure the text label matches
                   // our applications global color setting
                   tempLabel.setForeground(GUIColor.asConstant("LabelText"));
                   
                   panel.add( tempLabel );
               }
               
               String [] buttonText = new String [] { LanguageBuilder.translateTag( "OK_PROMPT" ) };
               
               PopupFrame.getInstance().showMessageBox( panel, 
                                                        buttonText, 
                                                        null, 
                                                        PopupFrame.getInstance().getDefaultTimeout() );
            }
        }
        else
        {
            PPanel panel = new PPanel();
            panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
            panel.setLayout( new GridLayout( 1, 1 ) );
            panel.add( new PLabel ( "---" ) );
            
            String [] buttonText = new String [] { LanguageBuilder.translateTag( "OK_PROMPT" ) };
            
            PopupFrame.getInstance().showMessageBox( panel, 
                                                     buttonText, 
                                                     null, 
                                                     PopupFrame.getInstance().getDefaultTimeout() );            
        }
    }
    
    /**
     * Builds the same one-label-per-row panel as showPopupMessage, or a "---" panel when there is
     * nothing to show. It then opens it as a modal box with a single OK button.
     */
    private void showModalRebootPopupMessage ( PVector displayInfo )
    {
        PPanel panel = new PPanel();
        
        if( ( displayInfo != null ) && 
            ( displayInfo.size() > 0 ) )
        {
           panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
           panel.setLayout( new GridLayout( displayInfo.size(), 1 ) );
           
           for ( int index = 0; index < displayInfo.size(); index++ )
           {
               String line = (String)displayInfo.get(index);
               PLabel tempLabel = new PLabel( line.trim() );
               
               // we need to make sure the text label matches
               // our applications global color setting
               tempLabel.setForeground(GUIColor.asConstant("LabelText"));
               
               panel.add( tempLabel );
           }
        }
        else
        {
            panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
            panel.setLayout( new GridLayout( 1, 1 ) );
            panel.add( new PLabel ( "---" ) );     
        }
        
        String [] buttonText = new String [] { LanguageBuilder.translateTag( "OK_PROMPT" ) };
        
        PopupFrame.getInstance().showModalMessageBox( panel, 
                                                      buttonText, 
                                                      PopupFrame.getInstance().getDefaultTimeout() ); 
        
        // The reboot is requested after the modal box is shown. No button result is checked, so it
        // always follows.
        ConfigurationManager.rebootSystem();
    }    
    
}
