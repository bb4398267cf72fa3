/*
 * Settings screen for up to five global directory servers: it shows each server's registration
 * state as an enabled or disabled image on a status button, and it edits server URLs, passwords
 * and a group name. init sets up the password helpers and registers this screen as registration
 * listener on every server of the global directory service. It also subscribes to message 9 and
 * paints each button from the server whose name matches that slot's configured URL. Later
 * registration changes come in through onStatusChange with an index from 0 to 4 that selects the
 * button, and update reattaches the listener to one server on request. allowScreenChange commits
 * the passwords before the screen is left, and removeAll detaches the listeners again.
 */
package rallavex.screens;

import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * One instance serves both as the per-server registration callback and as the message listener
 * that handles requests to reattach that callback.
 */
public class Server extends ContentPanel implements IServerRegisterStatus,
	                                             IMessageListener
{
	
	protected static final boolean DEBUG_OUTPUT = false;
	//	status buttons
	private static final String  BUTTON_STATUS1 = "DirectorySeviceRegStatus1";
	/**
	 * With BUTTON_STATUS1 these name the five status button widgets; BUTTON_STATUS1 through
	 * BUTTON_STATUS5 belong to server indices 0 through 4 in onStatusChange.
	 */
	private static final String  BUTTON_STATUS2 = "DirectorySeviceRegStatus2";
	private static final String  BUTTON_STATUS3 = "DirectorySeviceRegStatus3";
	private static final String  BUTTON_STATUS4 = "DirectorySeviceRegStatus4";
	private static final String  BUTTON_STATUS5 = "DirectorySeviceRegStatus5";
	
	//	text fields
   	private static final String  EDIT_URL1 				= "DirectoryServerName1";
   	/**
   	 * With EDIT_URL1 these name the four URL edit boxes that init gives the URL keyboard help tag.
   	 */
   	private static final String  EDIT_URL2 				= "DirectoryServerName2";	
	private static final String  EDIT_URL3 				= "DirectoryServerName3";
   	private static final String  EDIT_URL4 				= "DirectoryServerName4";
   	private static final String  EDIT_PASSWORD1 		= "DirectoryServerPassword1";
   	private static final String  EDIT_PASSWORD2 		= "DirectoryServerPassword2";		
	private static final String  EDIT_PASSWORD3 		= "DirectoryServerPassword3";
   	private static final String  EDIT_PASSWORD4 		= "DirectoryServerPassword4";
	private static final String  EDIT_GROUP_NAME        = "DirectoryServerGroupName";

	/**
	 * A status button shows the enabled image once its server's entry fetch has succeeded, and the
	 * disabled image while the state is unknown or not connected.
	 */
	public static final String   STATUS_ENABLED_IMG   	= "optionkey_enabled.png";
	public static final String   STATUS_DISABLED_IMG 	= "optionkey_disabled.png";
	
    private PButton m_statusBtn1                = null;
    private PButton m_statusBtn2                = null;
    private PButton m_statusBtn3                = null;
    private PButton m_statusBtn4                = null;
    private PButton m_statusBtn5                = null;
    private PButton m_statusBtn			        = null;
	private PTextField m_tfGroupName			= null;
	
	//	confirm password support
	private final  String GLOBALDIRPASSWD                = "globaldirectoryurlsp";
    /**
     * Each GLOBALDIRPASSWD key is passed to one helper as both of its first two key arguments,
     * together with the CONFIRM key of the same number; the unnumbered pair belongs to the first
     * helper.
     */
    private final  String GLOBALDIRPASSWD1               = "globaldirectoryurlsp1";
    private final  String GLOBALDIRPASSWD2               = "globaldirectoryurlsp2";
    private final  String GLOBALDIRPASSWD3               = "globaldirectoryurlsp3";
    private final  String GLOBALDIRPASSWD4               = "globaldirectoryurlsp4";
    private final  String CONFIRM_GDS_PASSWORD           = "confirmgdspassword";
    private final  String CONFIRM_GDS1_PASSWORD          = "confirmgds1password";
    private final  String CONFIRM_GDS2_PASSWORD          = "confirmgds2password";
    private final  String CONFIRM_GDS3_PASSWORD          = "confirmgds3password";
    private final  String CONFIRM_GDS4_PASSWORD          = "confirmgds4password";
    private final  String CHANGE_PASSWORD                = "CHANGE_PASSWORD";
    
  /**
   * One helper per server password, in server order 0 to 4; allowScreenChange needs all five to
   * pass before the screen can be left.
   */
  private ConfirmPasswordHelper  m_dspasswordHelper    = null;
  private ConfirmPasswordHelper  m_ds1passwordHelper   = null;
  private ConfirmPasswordHelper  m_ds2passwordHelper   = null;	
  private ConfirmPasswordHelper  m_ds3passwordHelper   = null;
  private ConfirmPasswordHelper  m_ds4passwordHelper   = null;
	
    /**
     * The helpers are built here, before init, so that init and allowScreenChange always find all
     * five fields non-null.
     */
    public Server()
    {
    	m_dspasswordHelper = new UpdateOnFocusLostConfirmPasswordHelper(this,
    			GLOBALDIRPASSWD,GLOBALDIRPASSWD, null, CONFIRM_GDS_PASSWORD, null);
    	m_ds1passwordHelper = new UpdateOnFocusLostConfirmPasswordHelper(this,
    			GLOBALDIRPASSWD1,GLOBALDIRPASSWD1, null, CONFIRM_GDS1_PASSWORD, null);
    	m_ds2passwordHelper = new UpdateOnFocusLostConfirmPasswordHelper(this,
    			GLOBALDIRPASSWD2,GLOBALDIRPASSWD2, null, CONFIRM_GDS2_PASSWORD, null);
    	m_ds3passwordHelper = new UpdateOnFocusLostConfirmPasswordHelper(this,
    			GLOBALDIRPASSWD3,GLOBALDIRPASSWD3, null, CONFIRM_GDS3_PASSWORD, null);
    	m_ds4passwordHelper = new UpdateOnFocusLostConfirmPasswordHelper(this,
    			GLOBALDIRPASSWD4,GLOBALDIRPASSWD4, null, CONFIRM_GDS4_PASSWORD, null);
    	// setup keyboard help icon
    	m_dspasswordHelper.setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");
    	m_ds1passwordHelper.setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");
    	m_ds2passwordHelper.setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");
    	m_ds3passwordHelper.setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");
    	m_ds4passwordHelper.setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");
    }
    
    public void init()
	{
 		// The base class is initialised before the helpers and before any widget lookup below.
 		super.init();
 		// confirm password support
		m_dspasswordHelper.init();	
		m_ds1passwordHelper.init();
		m_ds2passwordHelper.init();
		m_ds3passwordHelper.init();
		m_ds4passwordHelper.init();
			
		// Working values reused by all five button slots; gds is set back to null after each slot
		// that uses it.
		int serverId = -1;
		String serverAddress = null;
		RallavexGDSServer gds = null;
		
		// Message 9 is handled in update, where it asks for this screen to be attached as listener
		// to one given server.
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		//check the register status
		DirectoryService ds = 
			DirectoryServiceManager.getInstance().getService(3);
		
		// Without the directory service no listener is attached and no button image is set here.
		if(ds!=null)
		{
			// The listener is attached to every server listed at this moment; a null or empty list
			// attaches none.
			PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();
			if(null!=serverList&&serverList.size()>0)
			{
			    for(int i=0;i<serverList.size();i++)
			        ((RallavexGDSServer)serverList.get(i)).
			        	setRegistrationStatusListener(this);
			}
		}

		
		// server status buttons
		Widget w = findWidgetVariable(BUTTON_STATUS1);
		// A slot whose widget is missing or is not an action button keeps a null button field and
		// gets no initial image.
		if((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn1 = (PButton)w.getComponent();
			m_statusBtn1.setFocusTraversabled(false);
			
			// The server for this slot is found by matching the configured URL against server
			// names; when there is no match, the id is -1 and the button keeps its default image
			// until a status callback arrives.
			serverAddress = getConfigVar("globaldirectoryurl");			
			if(null!=ds)
			{
				serverId = 
					((RallavexGlobalDirectory)ds).getServerIdByName(3,serverAddress);
				if(serverId!=-1)
				{
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
				}
			}
			if(null!=gds)
			{
				onStatusChange(gds.getRegistrationStatus(),0);
				// The reset keeps a later slot whose lookup fails from repainting its button with
				// this slot's server state.
				gds = null;
			}
		}
		
		// Slots 2 to 5 repeat the same lookup with config keys globaldirectoryurl1 to
		// globaldirectoryurl4 and server indices 1 to 4.
		w = findWidgetVariable(BUTTON_STATUS2);
		if((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn2 = (PButton)w.getComponent();
			m_statusBtn2.setFocusTraversabled(false);
			
			serverAddress = getConfigVar("globaldirectoryurl1");
			if(null!=ds)
			{
				serverId = 
					((RallavexGlobalDirectory)ds).getServerIdByName(3,serverAddress);
				if(serverId!=-1)
				{
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
				}
			}
			if(null!=gds)
			{
				onStatusChange(gds.getRegistrationStatus(),1);
				gds = null;
			}
		}
		
		w = findWidgetVariable(BUTTON_STATUS3);
		if((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn3 = (PButton)w.getComponent();
			m_statusBtn3.setFocusTraversabled(false);
			
			serverAddress = getConfigVar("globaldirectoryurl2");
			if(null!=ds)
			{
				serverId = 
					((RallavexGlobalDirectory)ds).getServerIdByName(3,serverAddress);
				if(serverId!=-1)
				{
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
				}
			}
			if(null!=gds)
			{
				onStatusChange(gds.getRegistrationStatus(),2);
				gds = null;
			}
		}		

		w = findWidgetVariable(BUTTON_STATUS4);
		if((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn4 = (PButton)w.getComponent();
			m_statusBtn4.setFocusTraversabled(false);
			
			serverAddress = getConfigVar("globaldirectoryurl3");
			if(null!=ds)
			{
				serverId = 
					((RallavexGlobalDirectory)ds).getServerIdByName(3,serverAddress);
				if(serverId!=-1)
				{
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
				}
			}
			if(null!=gds)
			{
				onStatusChange(gds.getRegistrationStatus(),3);
				gds = null;
			}
		}		

		w = findWidgetVariable(BUTTON_STATUS5);
		if((w != null) && (w.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn5 = (PButton)w.getComponent();
			m_statusBtn5.setFocusTraversabled(false);
			
			serverAddress = getConfigVar("globaldirectoryurl4");
			if(null!=ds)
			{
				serverId = 
					((RallavexGlobalDirectory)ds).getServerIdByName(3,serverAddress);
				if(serverId!=-1)
				{
					gds = ((RallavexGlobalDirectory)ds).getServer(serverId);
				}
			}
			if(null!=gds)
			{
				onStatusChange(gds.getRegistrationStatus(),4);
				gds = null;
			}
		}	
		
		// keyboard help for the server URL fields
		w = findWidgetVariable(EDIT_URL1);
		// The tag is set only on real edit boxes; a missing widget or one of another type is
		// skipped.
		if((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			((WidgetEditBox)w).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");
		}
		w = findWidgetVariable(EDIT_URL2);
		if((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			((WidgetEditBox)w).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");
		}
		w = findWidgetVariable(EDIT_URL3);
		if((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			((WidgetEditBox)w).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");
		}
		w = findWidgetVariable(EDIT_URL4);
		if((w != null) && (w.getType() == WidgetType.EDITBOX))
		{
			((WidgetEditBox)w).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");
		}
		
		// edit box for the group name
		w = findWidgetVariable(EDIT_GROUP_NAME);
        // Unlike the status buttons, the group name field stays in focus traversal, and it takes
        // input through the cell-phone model set to 2.
        if((w!=null)&&(w.getType() == WidgetType.EDITBOX))
		{
			WidgetEditBox edit = (WidgetEditBox) w;
			m_tfGroupName = (PTextField)w.getComponent();
			m_tfGroupName.setFocusTraversabled(true);
			m_tfGroupName.useCellPhoneModel(true);
			m_tfGroupName.setCellPhoneModel(2);
		}
	}

	
	/**
	 * This form carries no server index, so it leaves every button unchanged.
	 */
	public void onStatusChange(int status)
	{

	}
	
	/**
	 * The index chooses the button, from m_statusBtn1 for 0 to m_statusBtn5 for 4, and any index
	 * outside 0 to 4 returns at once. For example, STATE_NOT_CONNECTED with index 2 puts the
	 * disabled image on m_statusBtn3. Any state other than the three handled here changes nothing.
	 */
	public void onStatusChange(int status,int serverIndex){
        if(serverIndex<0||serverIndex>=5)
        	return;
        // feedback server register status
        switch (status)
        {
            case SystemSetting.GDS_STATE_UNKNOWN:
            case SystemSetting.STATE_NOT_CONNECTED:
            {
            	switch(serverIndex)
            	{
            	 case 0:
            	 {
                     m_statusBtn1.setImage(STATUS_DISABLED_IMG);
                     m_statusBtn1.repaint();
                     break;
            	  }
            	 case 1:
            	 {
                     m_statusBtn2.setImage(STATUS_DISABLED_IMG);
                     m_statusBtn2.repaint();
                     break;
            	  }
            	 case 2:
            	 {
                     m_statusBtn3.setImage(STATUS_DISABLED_IMG);
                     m_statusBtn3.repaint();
                     break;
            	  }
            	 case 3:
            	 {
                     m_statusBtn4.setImage(STATUS_DISABLED_IMG);
                     m_statusBtn4.repaint();
                     break;
            	  }	 
            	 case 4:
            	 {
                     m_statusBtn5.setImage(STATUS_DISABLED_IMG);
                     m_statusBtn5.repaint();
                     break;
            	  }
            	}
                break;
            }
            // A successful entry fetch is the only state that switches a button to the enabled
            // image.
            case SystemSetting.GDS_STATE_ENTRY_FETCH_SUCCEED:
            {
            	switch(serverIndex)
            	{
            	 case 0:
            	 {
                     m_statusBtn1.setImage(STATUS_ENABLED_IMG);
                     m_statusBtn1.repaint();
                     break;
            	  }
            	 case 1:
            	 {
                     m_statusBtn2.setImage(STATUS_ENABLED_IMG);
                     m_statusBtn2.repaint();
                     break;
            	  }
            	 case 2:
            	 {
                     m_statusBtn3.setImage(STATUS_ENABLED_IMG);
                     m_statusBtn3.repaint();
                     break;
            	  }
            	 case 3:
            	 {
                     m_statusBtn4.setImage(STATUS_ENABLED_IMG);
                     m_statusBtn4.repaint();
                     break;
            	  }	 
            	 case 4:
            	 {
                     m_statusBtn5.setImage(STATUS_ENABLED_IMG);
                     m_statusBtn5.repaint();
                     break;
            	  }
            	}
                break;
            }
        }
    }
	
    /**
     * Only message 9 whose first parameter is SET_REGISTRATION_STATUS_LISTENER is acted on; the
     * second parameter is read as the decimal position of a server in the directory's list. Every
     * other message falls through without effect.
     */
    public void update(Message msg)
    {
        String messageType = null;
        String messageParam1 = null;
        String messageParam2 = null;
        
        if (null != msg)
        {
	        switch (msg.getIdentifier())
	        {
		        //for status change
		        case 9:
		        {
		            messageParam1 = msg.parameterAt(0);
		            if(null!=messageParam1 && messageParam1.equals(
		            		"SET_REGISTRATION_STATUS_LISTENER"))
		            {
		                messageParam2  = msg.parameterAt(1);
		                if(null!=messageParam2)
		                {
		                    DirectoryService ds = 
		                    	DirectoryServiceManager.getInstance().getService(3);
		                    if(ds!=null)
		                    {
		                        PVector serverList = 
		                        	((RallavexGlobalDirectory)ds).getServerList();
		                        int serverId = Integer.parseInt(messageParam2);
		                        // The position must lie inside the current list. With three
		                        // servers, "2" attaches to the third server, while "3" and "-1"
		                        // are ignored.
		                        if(serverId!=-1&&null!=serverList&&serverList.size()>serverId)
		                        {
		                            ((RallavexGDSServer)serverList.get(serverId)).
		                            	setRegistrationStatusListener(this);
		                        }  
		                    }
		                }
		            }
		            break;
		        }
		        
		        default:
		        {
		            break;
		        }
	        }
        }
     }
  
	/**
	 * The && chain stops at the first helper whose check fails, so later helpers are not checked
	 * and no helper is closed, and returning false keeps this screen open. Only when all five pass
	 * are all five closed and the change allowed.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
	    if(m_dspasswordHelper.checkAndUpdateValues() && 
	    		m_ds1passwordHelper.checkAndUpdateValues() &&
	    		m_ds2passwordHelper.checkAndUpdateValues() &&
	    		m_ds3passwordHelper.checkAndUpdateValues() &&
	    		m_ds4passwordHelper.checkAndUpdateValues()
		)
	    {
	    	m_dspasswordHelper.OnClose();
	    	m_ds1passwordHelper.OnClose();
	    	m_ds2passwordHelper.OnClose();
	    	m_ds3passwordHelper.OnClose();
	    	m_ds4passwordHelper.OnClose();
	        return true;
	    }
	    return false;
	}

	/**
	 * Clearing the listener on every listed server before the widgets are removed means later
	 * status changes are no longer sent to this screen's onStatusChange.
	 */
	public void removeAll()
	{
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(3);
		if(ds!=null)
		{
			PVector serverList = ((RallavexGlobalDirectory)ds).getServerList();
			if(null!=serverList)
			{
			    for(int i=0;i<serverList.size();i++)
			        ((RallavexGDSServer)serverList.get(i)).
			        	setRegistrationStatusListener(null);
			}
		}
		super.removeAll();
	}

}
