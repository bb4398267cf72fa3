/*
 * Builds the in-call hang-up screen: one hang-up button for a single connection, "hang up all"
 * plus one button per connection for up to three, or "hang up all" plus a drop-down list for more,
 * followed by an optional add-call button and a stay-in-call button. The constructor fills two
 * parallel vectors of widget definitions and labels, which getCustomControl and addNavigation turn
 * into widgets when the layout asks for "ConnectionChoice<n>" or "ConnectionCombo". Remote
 * buttons, list selections and the shared (10, 46) message post hang-up messages and show a
 * disconnect popup. A repeating timer posts a disconnect after a period without remote input. The
 * flags m_hangupMessageSend, m_disconnectionPopup and m_hangupConnection keep a hang-up from being
 * posted or announced twice and stop the timer check once the popup has been shown.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PComboListBox;
import rallavex.control.PImagePanel;
import rallavex.control.PNavigationButton;
import rallavex.device.DeviceManager;
import rallavex.device.VTXDevice;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.presentation.content.ContentManager;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetNavigation;

public class ConnectionChoice extends ContentPanel implements ITimerListener, ActionListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private static final String	NAVIGATION_VARIABLE    = "ConnectionChoice";
	private static final String MULTI_CHOICE_HANGUP    = "ConnectionCombo";
	/**
	 * Text form of the message named by category 10 and identifier 46, lowercased and ending in a
	 * space so a connection ID can be appended; MessageBuilder.parseMessage turns such text back
	 * into a message.
	 */
	private static final String HANGUP_MESSAGE 	   =
			( MessageConstants.getCategoryString( 10 ) + " " + MessageConstants.getIdentifierString( 46 ) ).toLowerCase() + " ";
	private static final int 			SCREEN_TIME_OUT_SEC     = 60;
	/**
	 * Connection IDs captured once in the constructor; the null checks there leave this non-null,
	 * so later loops can read its length directly.
	 */
	private String[] 	m_connectionIDs = null;
	/**
	 * Parallel to m_navigationText: index n holds the definition of the widget the layout requests
	 * as "ConnectionChoice<n>". An empty label at n means addNavigation keeps the button's own
	 * text.
	 */
	private PVector 	m_navigationVector = new PVector();
	private PVector 	m_navigationText = new PVector();
	/**
	 * Set once the disconnect popup has been shown; from then on update(int) skips the timeout
	 * check.
	 */
	private boolean 	m_hangupConnection = false;
	/**
	 * Makes tellUserHangupingUp show the popup at most once, apart from the vtx and speakerphone
	 * paths, which return before setting it.
	 */
	private boolean 	m_disconnectionPopup = false;
	/**
	 * Set when a hang-up is posted from the list or a remote button, so a second press on those
	 * buttons posts nothing.
	 */
	private boolean 	m_hangupMessageSend = false;
	/**
	 * Connections being hung up: all of them for a request without parameters, 1 for a request
	 * naming one connection.
	 */
	private int 		m_hangingUpCount = 0;
	/**
	 * Result of amIConference at construction; it picks the layout and whether the popup returns
	 * to "near" or "home".
	 */
	private int         m_connectionCountAtStart = 0;

	public ConnectionChoice()
	{
		setDoNotRepaintParent( true );
		// retrieve the active connection IDs
		m_connectionCountAtStart = ConferenceStats.getInstance().amIConference();
		if ( m_connectionCountAtStart > 0) {
			String conferenceID = ConferenceStats.getInstance().getActiveConference();
			m_connectionIDs = ConferenceStats.getInstance().getAllConnectionIDs( conferenceID );
		}
		else
		{
			m_connectionIDs = new String[0];
		}
		
		// some null protection
		if ( m_connectionIDs == null )
		{
			m_connectionIDs = new String[0];
		}
		int connCount = (m_connectionIDs == null) ? 0 : m_connectionIDs.length;

		// For example, one connection gives the entries [hang up connection 0, optional add call,
		// stay in call].
		if ( connCount == 1 )  // 1:1 has only a hangup button for the connection
		{
			m_navigationVector.add( getHangupConnection( 0 ) );
			m_navigationText.add( ConferenceStats.getInstance().getDisplayName( m_connectionIDs[0] ) );
		}
		else if  (m_connectionCountAtStart <= 3)
        {
            m_navigationVector.add( getHangupAll() );
            String comment = LanguageBuilder.translateTag( "ABK_HANGUP_ALL" );
            if ( !LanguageBuilder.isValidText( comment ) )
            {
                comment = LanguageBuilder.translateTag( "ABK_HANGUP" );
            }
            m_navigationText.add( comment );
	        for ( int  index = 0; index < connCount; index++ )
	        {
	            m_navigationVector.add( getHangupConnection( index ) );
	            comment = ConferenceStats.getInstance().getDisplayName( m_connectionIDs[index] );
	            m_navigationText.add( comment );
	        }
	    }
		else
		{
		    // More than three connections: the individual buttons are replaced by one custom entry
		    // whose name, MULTI_CHOICE_HANGUP, makes the layout call getCustomControl, which
		    // builds the drop-down list.
		    m_navigationVector.add( getHangupAll() );
		    m_navigationText.add( LanguageBuilder.translateTag( "ABK_HANGUP_ALL" ) );

            // add combo box for connections
			m_navigationVector.add( ",Custom,1x1," + MULTI_CHOICE_HANGUP + ",MakeACall_NavimageNoFocus.png," );
			m_navigationText.add( "" );
		}

		// add video call button
		if ( ErrorHandler.getInstance().allowedToAddConnection(-1) && ! SystemType.isHuangHe() )
		{
			m_navigationVector.add( getAddVideoCall() );
			m_navigationText.add( "" );
		}

		// Stay in call is always the last entry, so its index depends on which entries were added
		// before it.
		m_navigationVector.add( getStayInCall() );
		m_navigationText.add( "" );
	}

		
	/**
	 * The definition begins with a comma because addNavigation prepends the "XxY" location. The
	 * action message is HANGUP_MESSAGE with no connection ID and number 0.
	 */
	private final String getHangupAll()
	{
		String rc = ",Navigation,1x1,null," + HANGUP_MESSAGE + ",0,HangUp.png,ABK_HANGUP_ALL,Left" +
		            ",TitleText,_,_,";
		return rc;
	}
	
	/**
	 * Appends the connection ID to the hang-up text and uses the 1-based position as the number.
	 * An offset outside the ID array gives an empty definition.
	 */
	private final String getHangupConnection( int offset )
	{
		String rc = null;

		if ( offset >= 0 && offset < m_connectionIDs.length )
		{
			String connID = m_connectionIDs[offset];
		    rc =  ",Navigation,1x1,null," + HANGUP_MESSAGE + connID + "," +
		            (offset + 1) + ",HangUp.png,ABK_HANGUP,Left" +
		            ",TitleText,_,_,";
		}
		else
		{
		    rc = "";
		}

		return rc;
	}

    private final String getHangupAudio( String source )
    {
        // Same layout as the other hang-up definitions, with the given source appended to the
        // hang-up text and no number or label tag.
        String rc = ",Navigation,1x1,null," + HANGUP_MESSAGE + source + ",null,HangUp.png,null,Left" +
                                ",TitleText,_,_,";
        return rc;
    }
	
	private final String getAddVideoCall()
	{
		String rcNoVTX = ",Navigation,1x1,null,SCREEN Request MakeACall,null,AddVideoCall.png,ADDCALL,Left,TitleText,_,_,";
		String rcVTX   = ",Navigation,1x1,null,SCREEN Request MakeACall,null,AddVideoCall.png,ADDVIDEOCALL,Left,TitleText,_,_,";
		
		// Both variants request the MakeACall screen; only the label tag differs: ADDVIDEOCALL
		// when the VTX or speakerphone is off hook, otherwise ADDCALL.
		String rc = (SystemSetting.isVTXOffHook() || SystemSetting.isSpeakerphoneOffHook() ) ? rcVTX : rcNoVTX;
		return rc;	}
	
	private final String getDirectory()
	{
		return ",Navigation,1x1,null,SCREEN Request directory,null,DirectoryServices.png,ADDBOO,Left,TitleText,_,_,";
	}
	
	private final String getStayInCall()
	{
		return ",Navigation,1x1,null,SCREEN Request videoscreen,null,StayInACall.png,STAYINCAL,Left,TitleText,_,_,";
	}
	
	/**
	 * create the navigation button from the navigation string, or the hangup combo box
	 */
	public ICustom getCustomControl( String variable, Point location ) 
	{
		ICustom rc = null;
		
		int navLength = NAVIGATION_VARIABLE.length();
		if ( variable != null )
		{
			// A suffix must follow the prefix: "ConnectionChoice2" gives atoi("2") = 2 and builds
			// entry 2. That widget is created inside addNavigation, so null is returned here.
			if ( variable.length() > navLength && variable.startsWith( NAVIGATION_VARIABLE ) )
			{
				int number = rallavex.util.Math.atoi( variable.substring( navLength ) );
				addNavigation( number, location );
				rc = null;
			}
			else if ( variable.startsWith( MULTI_CHOICE_HANGUP ) )
			{
				ConnectionHangupChoice comp = new ConnectionHangupChoice( this );
				ListSource list = new ListSource();
				int index = 0;
				String value = null;
				String display = null;
				list.translatedText( true );
				
				// first entry carries no hangup message
				list.addData( null,  LanguageBuilder.translateTag( "ABK_HANGUP" ) );
				for ( index = 0; index < m_connectionIDs.length; index++ )
				{
					value   = HANGUP_MESSAGE + m_connectionIDs[index];
					// The leading space indents connection names below the header entry.
					display = " " + ConferenceStats.getInstance().getDisplayName( m_connectionIDs[index] );
					list.addData( value, display );
				}
				
				comp.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 2 ) );
				// Registering this screen routes selections to actionPerformed, which posts the
				// chosen entry's value.
				comp.addActionListener( this );
				comp.setListDataSource( list );
				comp.setForeground( GUIColor.asConstant( "TitleText" ) );
				rc = new CustomAdapter( comp );
			}
		}
		return rc;
	}
	/**
	 * Prepends the location to the stored definition and parses and creates the widget. For
	 * example, entry 1 at (10, 20) parses "10x20,Navigation,1x1,...". Navigation buttons then take
	 * the stored label, or their own text plus their number when the label is empty. Their number
	 * is reset to the 1-based position, and left and right preferred navigation both point to the
	 * button itself.
	 */
	private void addNavigation( int number, Point loc )
	{
		if ( number < m_navigationVector.size() )
		{
			String widgetDef = (String) m_navigationVector.get( number );
			if ( widgetDef != null )
			{
				PVector vector = parseDefination( loc.x + "x" + loc.y + widgetDef );
				if ( vector != null )
				{
					Widget w = createWidget( vector );
					if ( w != null )
					{
						if ( w.getType() == WidgetType.NAVIGATION &&
							 number >= 0 && number < m_navigationText.size() )
						{
							PNavigationButton button  = (PNavigationButton) w.getComponent();
							String text = null;
							String strNumber = null;

							text = (String) m_navigationText.get( number );
							if ( text == null || text.length() == 0 )
							{
								strNumber = button.getNumber();
								if ( strNumber != null )
								{
									text = button.getText() + " " + strNumber;
								}
								else
								{
									text = button.getText();
								}
							}
							button.setText( text );
							button.setNumber( "" + (number+1) );
							button.setPreferredNavigation( KeyEvent.VK_LEFT, button );
							button.setPreferredNavigation( KeyEvent.VK_RIGHT, button );
							button.setDoNotRepaintParent( false );
						}
					}
				}
			}
		}
	}

    /**
     * Ignores the index and always passes -1, so no widget starts out selected.
     */
    public boolean setSelected( int index )
    {
        // just deselect everything
        return super.setSelected( -1 );
    }

    public void init()
    {
		// Remote buttons 30, 7 and 31 are the ones handled in update(Message); the timer below
		// fires every 1000 ms and repeats.
		MessageRegistrar.getInstance().subscribeRemote( 30, this );
		MessageRegistrar.getInstance().subscribeRemote( 7,  this );
		MessageRegistrar.getInstance().subscribeRemote( 31, this );

        MessageRegistrar.getInstance().subscribe( 10, 46, this );
        MessageRegistrar.getInstance().subscribe( 5, 23, this );

        ThreadTimer.getInstance().subscribe( this, 1000, true );

        super.init();

		// Device 2 is cast to VTXDevice and told to post arrow buttons while this screen is up;
		// removeAll switches this off again.
		VTXDevice vtx = (VTXDevice) DeviceManager.getInstance().getDevice( 2 );
		if ( vtx != null )
		{
			vtx.postArrowButtons( true );
		}
    }

    public void removeAll()
    {
		// Undoes the arrow-button posting started in init before the widgets are removed.
		VTXDevice vtx = (VTXDevice) DeviceManager.getInstance().getDevice( 2 );
		if ( vtx != null )
		{
			vtx.postArrowButtons( false );
		}
        
        super.removeAll();
    }

	public boolean add( Widget w )
	{
		boolean rc = false;
		if ( w != null )
		{
			if ( w.getType() == WidgetType.NAVIGATION )
			{
				WidgetNavigation nav = (WidgetNavigation) w;
				rallavex.util.Math.atoi( nav.getNumber() );
			}
		}
		
		rc = super.add( w );
		return rc;
	}

	/**
	 * Only selections from the hang-up list are handled. A non-null value is parsed back into a
	 * message and posted, and the sent flag blocks a later remote hang-up press.
	 */
	public void actionPerformed( ActionEvent e )
	{
		if ( e != null && e.getSource() instanceof ConnectionHangupChoice )
		{
			ConnectionHangupChoice comp = (ConnectionHangupChoice) e.getSource();
			String messageText = comp.getValue();
			if ( messageText != null )
			{
				Message msg = MessageBuilder.parseMessage( messageText );
				m_hangupMessageSend = true;
				post( msg );
			}
		}
	}

	/**
     * called periodically by the timer; hangs up once the screen has timed out
     * unless a hangup is already in progress.
     * @param nIndex timer index
     * @return false once the timeout disconnect has been posted; true otherwise.
     */
    public boolean update( int nIndex )
    {
    	boolean rc = true;
        // Once the popup has been shown, no timeout disconnect is posted and true keeps being
        // returned.
        if ( !m_hangupConnection )
    	{
    		rc = checkToLeave();
    	}
    	return rc;
    }
    
    public void update( Message aMessage )
    {
		int identifier = aMessage.getIdentifier();
		
		// Identifier 23 matters only while the popup is up, 43 carries remote button presses, and
		// 46 is the hang-up message also subscribed in init.
		switch ( identifier )
		{
			case 23:
		        if ( m_disconnectionPopup )
	        	{
		        	ConferenceStats.getInstance().amIConference();
		        	int waitingForCount = m_connectionCountAtStart - m_hangingUpCount;
	        	}
				break;
	    	case 43:
	    		if ( aMessage.parameterCount() > 0 && aMessage.getPayload() != null )
	    		{
	    			// The payload is cast to ButtonPressed without a type check, so any message
	    			// with identifier 43 and a payload must carry one.
	    			ButtonPressed buttonPressed = (ButtonPressed) aMessage.getPayload();
			        switch ( buttonPressed.getButtonFunction() )
			        {
				        case 7:
				        case 31:
				        	if ( !m_hangupMessageSend )
				        	{
				        		// Uses the action message of the focused navigation button, which
				        		// may name one connection. Without one, it falls back to a
				        		// parameterless (10, 46) message, which hangs up every connection.
				        		Widget w = getWidget( getCurrentComponent() );
				        		Message msg = null;
				        		if ( w != null && w.getType() == WidgetType.NAVIGATION )
				        		{
				        			WidgetNavigation navigation = (WidgetNavigation) w;
				        			String message = navigation.getActionMessage();
				        			if ( message != null )
				        			{
				        				msg = MessageBuilder.parseMessage( message );
				        			}
				        		}
				        		
				        		if ( msg == null )
				        		{
					        		msg = MessageFactory.getInstance().getMessage( 
						        			10, 
						        			46,
						        			(String[]) null );
				        		}
				        		m_hangupMessageSend = true;
				        		post ( msg );
				        	}
				            break;
				            
				        case 30:
	                		// Button 30 posts (8, 39) with "home" when another connection may be
	                		// added, otherwise with "near".
	                		if ( ErrorHandler.getInstance().allowedToAddConnection(-1))
	                		{
	                			post( MessageFactory.getInstance().getMessage (
	                					   8,
	                					   39,
	                					   "home" ) );
	                		}
	                		else
	                		{
	                			post( MessageFactory.getInstance().getMessage (
	                					   8,
	                					   39,
	                					   "near" ) );
	                		}
							break;
		            }	    			
	    		}
	    		break;
				
	    	case 46:
				tellUserHangupingUp( aMessage );
	    		break;
	    }
    }
    
    /**
     * shows the disconnect popup for a hangup request
     * @param aMessage the disconnect message
     */
	private synchronized void tellUserHangupingUp( Message aMessage )
	{
    	// Runs only until the popup has been shown; the method is synchronized so two hang-up
    	// messages cannot both get past this check.
    	if ( !m_disconnectionPopup )
    	{
    		int paramCount = aMessage.parameterCount();
    		Message msg = null;

    		if ( paramCount == 0 )
    		{
    			// No parameters means a full hang-up, so every connection counted at start is
    			// expected to drop.
    			m_hangingUpCount = m_connectionCountAtStart;
    		}
			else if ( "vtx".equals( aMessage.parameterAt( 0 ) ) )
			{
				String[] data = {
						"showpopup",
						LanguageBuilder.translateTag( "DISCONNECTCALLPLEASE" ) + "\n" + LanguageBuilder.translateTag( "VTX_LABEL_TEXT" )
				};
			
				if ( m_connectionCountAtStart > 1 )
				{
					post( MessageFactory.getInstance().getMessage( 
					        	    8, 
					        	    39, 
					        	    "near" ) );
				}
				else
				{
					post( MessageFactory.getInstance().getMessage( 
					        	    8, 
					        	    39, 
					        	    "home" ) );
				}
	
				post( MessageFactory.getInstance().getMessage( 
							8, 
							39, 
							data ) );
				return;
			}
			else if ( "speakerphone".equals( aMessage.parameterAt( 0 ) ) )
			{
				String[] data = {
						"showpopup",
						LanguageBuilder.translateTag( "DISCONNECTCALLPLEASE" ) + "\n" + LanguageBuilder.translateTag( "SPEAKERPHONE_LABEL_TEXT" )
				};
			
				if ( m_connectionCountAtStart > 1 )
				{
					post( MessageFactory.getInstance().getMessage( 
					        	    8, 
					        	    39, 
					        	    "near" ) );
				}
				else
				{
					post( MessageFactory.getInstance().getMessage( 
					        	    8, 
					        	    39, 
					        	    "home" ) );
				}
	
				post( MessageFactory.getInstance().getMessage( 
							8, 
							39, 
							data ) );
				return;
			}
			else
    		{
    			// just hang up this connection
				m_hangingUpCount = 1;
	    		if ( m_connectionIDs != null && m_connectionIDs.length > 1 )
	    		{
	    			msg = MessageFactory.getInstance().getMessage( 
					        	    8, 
					        	    39, 
					        	    "near" );
	    		}
	    		else
	    		{
	    			msg = null;
	    		}
    		}
    		String text = LanguageBuilder.translateTag( "DISCONNECTCALLPLEASE" );
    		String[] popupMessage = {"showpopup", text};

			PopupScreenData data = new PopupScreenData();
			// For example, three connections with a hang-up naming one give "near", while a
			// parameterless hang-up leaves msg null and gives "home".
			String screen = ( msg != null ) ? "near" : "home";  // near while other connections stay, else home
						
			// On the HDX4000 models, previewing or sending dual streams of content forces "near"
			// even after a full hang-up.
			if ( SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD ) 
			{
				if ( ContentManager.getInstance().isPreviewing() || ContentManager.getInstance().isSendingDualStreams() )
				{
					screen = "near";
				}
			}
			
			Message[] buttonMsg = new Message[]{
				MessageFactory.getInstance().getMessage (
						8, 
						39, 
						screen )			
			};				
				
			// The popup closes after 5000 ms; its single OK button posts the screen-change message
			// chosen above.
			data.setTimeout( 5000 ); //5 seconds
			data.setButtonText( new String[] { LanguageBuilder.translateTag( "OK_PROMPT" ) } );
			data.setButtonMsg( buttonMsg );				
			
			Message popupMsg = MessageFactory.getInstance().getMessage( 
					8, 
					39, 
					popupMessage );
			
			// The PopupScreenData travels as the payload of the popup message, which is posted
			// straight to the registrar.
			popupMsg.setPayload( data );
			MessageRegistrar.getInstance().post( popupMsg );
			
	    	// After a full hang-up (msg null) the conference state is also set to "nocall".
	    	m_hangupConnection   = true;
	    	m_disconnectionPopup = true;
	    	if ( msg == null )
	    	{
	    		ConfigurationManager.getInstance().setConferencestates( "nocall" );
	    	}
	    }
	}

	/**
	 * posts a disconnect once SCREEN_TIME_OUT_SEC seconds have passed without
	 * remote control input; returns false in that case, true otherwise
	 */
	private boolean checkToLeave()
	{
		// Seconds since the last remote-control message. For example, 61 seconds gives a countdown
		// of 60 - 61 = -1, so the disconnect is posted; 60 seconds gives 0, so nothing happens
		// yet.
		long secHere = ( System.currentTimeMillis() - RemoteControlManager.getInstance().getLastMessageTimeStamp() ) / 1000;
		long countDown = SCREEN_TIME_OUT_SEC - secHere;
		
		if ( countDown % 10 != 0 && countDown < 10 )
		{
		}
		
		if ( countDown < 0 )
		{
			// Posts the same parameterless (10, 46) message this screen subscribes to in init,
			// which requests a full hang-up.
			Message msg = MessageFactory.getInstance().getMessage( 
					10, 
					46, 
					(String) null );
			post( msg );
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds the list of a choice-box widget, using connection IDs as values and display names
	 * as text. The box text is then set from getData(0).
	 */
	private Widget updateConnectionComboBox( WidgetChoiceBox widget )
	{
		if ( widget != null && widget.isValid() )
		{
			PComboListBox listBox = (PComboListBox) widget.getComponent();
			ListSource listSource = new ListSource();
			String siteText = null;
			listSource.translatedText( true );
			for ( int index = 0; index < m_connectionIDs.length; index++ )
			{
				siteText = ConferenceStats.getInstance().getDisplayName( m_connectionIDs[index] );
				listSource.addData( m_connectionIDs[index], siteText );
			}
			listBox.setListDataSource( listSource );
			siteText = (String) listSource.getData( 0 );
			listBox.setText( siteText );
		}
		return widget;
	}
	

	/**
	 * Panel on the Messagepad.png image that shows one component in its centre. When cleared, it
	 * first posts the message given at construction, if there is one.
	 */
	public static class DisconnectPanel extends PImagePanel
	{
		private Message m_removeAllMessage = null;
        
        public DisconnectPanel( ConnectionChoice choice, Component comp, Message msg )
        {
            super( "Messagepad.png" );
            setLayout( new BorderLayout() );
            add( comp, BorderLayout.CENTER );
            m_removeAllMessage = msg;
        }
        
        public void removeAll()
        {
            if ( m_removeAllMessage != null )
            {
                MessageRegistrar.getInstance().post( m_removeAllMessage );
            } 
            super.removeAll();
        }
    }
    
	/**
	 * Drop-down list drawn with the navigation-button images so it matches the hang-up buttons
	 * around it. No icon is loaded, so the text starts at the left offset.
	 */
	public static class ConnectionHangupChoice extends PComboListBox
	{
		private Image      m_backgroundImage;
		private Image      m_backgroundImageFocus;
		private Image      m_iconImage;

		public ConnectionHangupChoice(ConnectionChoice choice)
		{
			m_backgroundImage      = ImageManager.getImage( "Navigation_Nofocus.png", this );
			m_backgroundImageFocus = ImageManager.getImage( "Navigation_focus.png", this );
			m_iconImage = null;
		}
				
		// -------------------------------------------------------------------------------------------
		// Component overrides
		// -------------------------------------------------------------------------------------------
		
		public Dimension getPreferredSize()
		{
			Dimension dimRC = new Dimension();
			dimRC.width  = m_backgroundImage.getWidth( this );
			dimRC.height = m_backgroundImage.getHeight( this );
			return dimRC;
		}
				
		public void paint( Graphics g )
		{
			Dimension dim = getSize();
			String text = getText();
			// The text starts 20 pixels past the button edge offset, and 60 more when an icon is
			// drawn.
			int x = PNavigationButton.LEFT_EDGE_OFFSET + 20;
		
			paintBackground( g );
			if ( m_iconImage != null )
			{
				int y = (dim.height / 2) - (m_iconImage.getHeight( this ) / 2);
				drawImageAlpha( g, m_iconImage, x, y );
				x += 60;
			}
			if ( text != null && text.length() > 0 )
			{
				int textHeight = getTextHeight( g.getFont(), text );
				// Vertically centres the text: a height of 40, text height of 16 and max descent
				// of 4 give 20 + 8 - 4 = 24.
				int y = (dim.height / 2) + (textHeight / 2) - g.getFontMetrics().getMaxDescent();
				// only paint with drop shadow if we don't have focus
				if ( hasFocus() )
				{	
					drawText( g, text, x, y, getForeground() );
				}
				else
				{
					drawTextDropShadow( g, text, x, y, getForeground() );
				}
			}
	    	
			// The arrow sits 5 pixels inside the right edge; paintListArrow shifts it 10 more, 15
			// pixels in total.
			paintListArrow( g, dim.width - m_imageDownArrow.getWidth( this ) - 5,
				       (dim.height / 2) - (m_imageDownArrow.getHeight( this ) / 2) );
			
			// pass the focus on to the open list
			if ( hasFocus() )
			{
				if ( m_listBox != null )
				{
					m_listBox.focusGained( null );
				}
			}
		}
		
		/**
		 * The focused image is used only while the list is closed, so an open list does not show
		 * the button as focused.
		 */
		protected void paintBackground( Graphics g )
		{
			Dimension dim = getSize();
			if ( hasFocus() && m_listBox == null )
			{
				g.drawImage( m_backgroundImageFocus, 0, 0, this );
			}
			else
			{
				g.drawImage( m_backgroundImage, 0, 0, this );
			}
		}
		
		protected void paintListArrow( Graphics g, int x, int y )
		{
            // shift the arrow 10 pixels to the left
			super.paintListArrow( g, x - 10, y, this.getSize(), null, null );
		}
	}

}
