/*
 * Shows Nortel directory registration state as an image on a status button and prepares a
 * group-name field for cell-phone-style entry. init registers the screen as status listener on the
 * Nortel server of directory service 7. Once the button is found, init paints the stored Nortel
 * SIP registration status through onStatusChange, the one-argument callback later changes arrive
 * on. removeAll clears the listener before the parent's teardown.
 */
package rallavex.screens;

import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.NortelGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Nortel status screen to show current Nortel registering status.
 */
 
public class NortelServerRegistration extends ContentPanel implements IServerRegisterStatus{

	protected static final boolean DEBUG_OUTPUT = false;
	
	private static final String BUTTON_STATUS = "DirectorySeviceRegStatus";
	private static final String EDIT_GROUP_NAME = "DirectoryServerGroupName";
	
	public static final String STATUS_ENABLED_IMG = "optionkey_enabled.png";
	public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";
	
	private PButton m_statusBtn = null;
	private PTextField m_tfGroupName = null;
	/**
	 * Value of the "norteldirectoryenabled" setting, read in init when the status button is found.
	 */
	private String m_nortelEnabled = null;
	
	/* (non-Javadoc)
	 * 
	 * @see rallavex.framework.BasePanel#init()
	 */
	public void init(){
		super.init();
		
		// The listener is registered only when service 7 exists and has a server object.
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(7);
		if(ds != null && (((NortelGlobalDirectory) ds).getNortelServer() != null)) {		
		    ((NortelGlobalDirectory) ds).getNortelServer().setRegistrationStatusListener(this);			
		}		


		Widget w = findWidgetVariable(BUTTON_STATUS);		
		if( (w != null) && (w.getType() == WidgetType.ACTIONBTN) ){
			PButton button = (PButton)w.getComponent();
			m_statusBtn = button;
			button.setFocusTraversabled(false);
			button.setEnabled(true);
				
			// get the latest status
			m_nortelEnabled = getConfigVar("norteldirectoryenabled");			
			// The starting image comes from the stored status in SystemSetting, not from the
			// server object.
			onStatusChange(SystemSetting.getNortelSIPDirectoryRegistrationStatus());
		}
		w = findWidgetVariable(EDIT_GROUP_NAME);	
		if( (w != null) && (w.getType() == WidgetType.EDITBOX) ){
			WidgetEditBox edit = (WidgetEditBox)w;
			PTextField pitem = (PTextField)w.getComponent();
			m_tfGroupName = pitem;
			pitem.setFocusTraversabled(true);
			pitem.useCellPhoneModel(true);
			pitem.setCellPhoneModel(2);
		}
	}	
	
	/**
	 * The two-argument callback does nothing; only the one-argument form updates the display.
	 */
	public void onStatusChange(int newStatus, int nSelectedServerIndex){
	}
	
	/** 
	 *  Update status display when the registration status has changes.
	 *  @param int new status value of Nortel
	 */
	public void onStatusChange(int newStatus){

		// 0 shows the disabled image and 1 the enabled one; other values keep the current image
		// and only repaint.
		switch( newStatus ){
			case 0: // disabled
				m_statusBtn.setImage( STATUS_DISABLED_IMG );
				break;
			case 1: // enabled
                m_statusBtn.setImage( STATUS_ENABLED_IMG );
				break;
			default:
				break;
		}
				
		m_statusBtn.repaint();
	}
	 
	/* (non-Javadoc)
	 * 
	 * @see rallavex.framework.BasePanel#removeAll()
	 */
	public void removeAll() {
		// Sets the listener back to null, undoing init's registration, before the parent removes
		// the widgets.
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(7);
		if(ds != null && (((NortelGlobalDirectory) ds).getNortelServer() != null)) {
		    ((NortelGlobalDirectory) ds).getNortelServer().setRegistrationStatusListener(null);
		}
		super.removeAll();
	}	
}
