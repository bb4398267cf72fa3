/*
 * Shows the registration status of up to five global directory servers as image buttons, along
 * with an edit box for the server group name. init subscribes to messages and makes this panel the
 * status listener of every server known to directory service 3. It then finds each button's server
 * through its configuration URL and paints that server's current status. Later status callbacks
 * and "SET_REGISTRATION_STATUS_LISTENER" messages keep the buttons current, and removeAll detaches
 * the listener from every server before the base class removes the widgets.
 */
package rallavex.screens.outofbox;

import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

//**************************************************************************************************
// OOBServer
//**************************************************************************************************
public class OOBServer extends OOBBaseContentPanel implements IServerRegisterStatus, IMessageListener {

	protected static final boolean DEBUG_OUTPUT = false;

	/**
	 * Button N shows the server named by globaldirectoryurl for N equal to 1 (no suffix), or
	 * globaldirectoryurl(N-1) above that, and it is painted with serverIndex N-1.
	 */
	private static final String BUTTON_STATUS1	= "DirectorySeviceRegStatus1";
	private static final String BUTTON_STATUS2	= "DirectorySeviceRegStatus2";
	private static final String BUTTON_STATUS3	= "DirectorySeviceRegStatus3";
	private static final String BUTTON_STATUS4	= "DirectorySeviceRegStatus4";
	private static final String BUTTON_STATUS5	= "DirectorySeviceRegStatus5";
	private static final String EDIT_GROUP_NAME = "DirectoryServerGroupName";

	// Strings for the on & off status states
	public static final String STATUS_ENABLED_IMG  = "optionkey_enabled.png";
	public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";

	/** First status button */
	private PButton m_statusBtn1 = null;
	/** Second status button */
	private PButton m_statusBtn2 = null;
	/** Third status button */
	private PButton m_statusBtn3 = null;
	/** Fourth status button */
	private PButton m_statusBtn4 = null;
	/** Fifth status button */
	private PButton m_statusBtn5 = null;
	/** Abstracted status button */
	private PButton  m_statusBtn  = null;

	/** Name of the group of servers */
	private PTextField m_tfGroupName = null;

	public OOBServer() {
		super();
	}

	@Override
	public void init() {
		// A gds server
		int serverId = -1;
		String serverAddress = null;
		RallavexGDSServer gds = null;		
		
		// Subscribe to messages to get the GDS server list
		MessageRegistrar.getInstance().subscribe( 2,
												  9,
												  this );

		DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
		if( ds != null ) {
			PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();
			if( serverList != null && serverList.size() > 0 ) {
				// Every listed server reports status changes to this panel, even those without a
				// status button.
				for( int i = 0 ; i < serverList.size() ; i++ ) {
					((RallavexGDSServer)serverList.get(i)).setRegistrationStatusListener(this);
				}
			}
		}


		Widget w = null;
		w = findWidgetVariable(BUTTON_STATUS1);
		if( w != null && w.getType() == 3 ) {
			m_statusBtn1 = ((PButton)w.getComponent());
			m_statusBtn1.setFocusTraversabled(false);

			serverAddress = getConfigVar( "globaldirectoryurl" );
			if( ds != null ) {
				// A URL with no matching server gives -1, which leaves gds null and the button
				// unpainted.
				serverId = ((RallavexGlobalDirectory)ds).getServerIdByName(3, serverAddress );
				if( serverId != -1 )
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
			}

			if( gds != null ) {
				onStatusChange( gds.getRegistrationStatus(), 0 );
				// Resetting gds stops a later block whose lookup fails from painting this server's
				// status on its own button.
				gds = null;
			}
		}

		w = findWidgetVariable(BUTTON_STATUS2);
		if( w != null && w.getType() == 3 ) {
			m_statusBtn2 = ((PButton)w.getComponent());
			m_statusBtn2.setFocusTraversabled(false);

			serverAddress = getConfigVar( "globaldirectoryurl1" );
			if( ds != null ) {
				serverId = ((RallavexGlobalDirectory)ds).getServerIdByName(3, serverAddress );
				if( serverId != -1 )
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
			}

			if( gds != null ) {
				onStatusChange( gds.getRegistrationStatus(), 1 );
				gds = null;
			}
		}

		w = findWidgetVariable(BUTTON_STATUS3);
		if( w != null && w.getType() == 3 ) {
			m_statusBtn3 = ((PButton)w.getComponent());
			m_statusBtn3.setFocusTraversabled(false);

			serverAddress = getConfigVar( "globaldirectoryurl2" );
			if( ds != null ) {
				serverId = ((RallavexGlobalDirectory)ds).getServerIdByName(3, serverAddress );
				if( serverId != -1 )
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
			}

			if( gds != null ) {
				onStatusChange( gds.getRegistrationStatus(), 2 );
				gds = null;
			}
		}

		w = findWidgetVariable(BUTTON_STATUS4);
		if( w != null && w.getType() == 3 ) {
			m_statusBtn4 = ((PButton)w.getComponent());
			m_statusBtn4.setFocusTraversabled(false);

			serverAddress = getConfigVar( "globaldirectoryurl3" );
			if( ds != null ) {
				serverId = ((RallavexGlobalDirectory)ds).getServerIdByName(3, serverAddress );
				if( serverId != -1 )
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
			}

			if( gds != null ) {
				onStatusChange( gds.getRegistrationStatus(), 3 );
				gds = null;
			}
		}

		w = findWidgetVariable(BUTTON_STATUS5);
		if( w != null && w.getType() == 3 ) {
			m_statusBtn5 = ((PButton)w.getComponent());
			m_statusBtn5.setFocusTraversabled(false);

			serverAddress = getConfigVar( "globaldirectoryurl4" );
			if( ds != null ) {
				serverId = ((RallavexGlobalDirectory)ds).getServerIdByName(3, serverAddress );
				if( serverId != -1 )
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
			}

			if( gds != null ) {
				onStatusChange( gds.getRegistrationStatus(), 4 );
				gds = null;
			}
		}


		//Get a reference to the server group name
		w = findWidgetVariable(EDIT_GROUP_NAME);
		// The group name box is the only control here that takes focus, while all five status
		// buttons are set not to.
		if( w != null && w.getType() == 2 ) {
			WidgetEditBox edit = (WidgetEditBox)w;
			m_tfGroupName = (PTextField)w.getComponent();
			m_tfGroupName.setFocusTraversabled(true);
			m_tfGroupName.useCellPhoneModel(true);
			m_tfGroupName.setCellPhoneModel(2);
		}
	}

	/**
	* onStatusChange
	*	Member function to receive the callback when the server status changes.
	*	It does nothing here, it is forwarded to the onStatusChange( int, int ) below
	* @param status  The current registration status
	*/
	public void onStatusChange( int status ) {}

	/**
	* onStatusChange
	*	Member function to receive the callback when the server status changes.
	* @param status  The current registration status
	*/
	public void onStatusChange( int status, int serverIndex ) {

		// Indexes outside 0 to 4 have no button, so they are ignored.
		if( serverIndex < 0 || serverIndex >= 5 )
		{
			//Out of bounds return right away
			return;
		}

		// Statuses -1 and 0 show the disabled image and 4 shows the enabled image, and any other
		// status leaves the button as it is.
		switch( status ) {
			case -1:
			case 0:
				{
					switch( serverIndex ) {
						case 0:
							m_statusBtn1.setImage(STATUS_DISABLED_IMG);
							m_statusBtn1.repaint();
							break;

						case 1:
							m_statusBtn2.setImage(STATUS_DISABLED_IMG);
							m_statusBtn2.repaint();
							break;								

						case 2:
							m_statusBtn3.setImage(STATUS_DISABLED_IMG);
							m_statusBtn3.repaint();
							break;								

						case 3:
							m_statusBtn4.setImage(STATUS_DISABLED_IMG);
							m_statusBtn4.repaint();
							break;								
													
						case 4:
							m_statusBtn5.setImage(STATUS_DISABLED_IMG);
							m_statusBtn5.repaint();
							break;								
					}
				}
				break;

			case 4:
				switch( serverIndex ) {
					case 0:
						m_statusBtn1.setImage(STATUS_ENABLED_IMG);
						m_statusBtn1.repaint();
						break;

					case 1:
						m_statusBtn2.setImage(STATUS_ENABLED_IMG);
						m_statusBtn2.repaint();
						break;								

					case 2:
						m_statusBtn3.setImage(STATUS_ENABLED_IMG);
						m_statusBtn3.repaint();
						break;								

					case 3:
						m_statusBtn4.setImage(STATUS_ENABLED_IMG);
						m_statusBtn4.repaint();
						break;								
												
					case 4:
						m_statusBtn5.setImage(STATUS_ENABLED_IMG);
						m_statusBtn5.repaint();
						break;								
				}
				break;
		}
	}	

	public void update( Message msg ) {
		String messageType = null;
		String messageParam1 = null;
		String messageParam2 = null;
		
		if( null != msg )
		{
			switch( msg.getIdentifier() )
			{
				case 9:

					// This will be in the message as a string, so make it one so it can just be passed back
					messageParam1 = msg.parameterAt(0);
					// Only this command is handled, and parameter 1 is expected to be the decimal
					// index of a server in the list.
					if( messageParam1 != null  && messageParam1.equals("SET_REGISTRATION_STATUS_LISTENER")) {

						messageParam2 = msg.parameterAt(1);
						if( messageParam2 != null ) {
							DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
							if( ds != null ) {
								PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();

								// A parameter that is not a number makes parseInt throw out of
								// this method.
								int serverId = Integer.parseInt( messageParam2 );

								if( serverId != -1 ) {
									// Ids of -1, and ids at or beyond the list size, are ignored.
									if( serverList != null && serverList.size() > serverId ) {
										((RallavexGDSServer)serverList.get(serverId)).setRegistrationStatusListener(this);
									}
									serverList = null;
								}
							}
							ds = null;
						}
					}
				break;
			}
		}
	}

	public void removeAll() {
		// Clearing every server's listener before the base removal stops status callbacks from
		// reaching buttons that have been removed.
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
		if( ds != null ) {
			PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();
			if( serverList != null ) {
				for( int i = 0 ; i < serverList.size() ; i++ ) {
					((RallavexGDSServer)serverList.get(i)).setRegistrationStatusListener(null);
				}
			}
		}
		super.removeAll();
	}
}
