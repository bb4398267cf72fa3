/*
 * Shows the Microsoft LCS directory registration state as an image on a status button and prepares
 * a group-name field for cell-phone-style entry. init registers the screen as status listener on
 * the LCS server of directory service 6 and works out a starting status. It paints that status
 * through onStatusChange, the same one-argument callback later changes arrive on. removeAll clears
 * that listener before the parent's teardown.
 */
package rallavex.screens;

import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Microsoft LCS status screen to show current microsoft LCS registering status.
 */
 
public class MicrosoftLCSServerRegistration extends ContentPanel implements IServerRegisterStatus{

	
	protected static final boolean DEBUG_OUTPUT = false;
	
	private static final String BUTTON_STATUS = "DirectorySeviceRegStatus";
	private static final String EDIT_GROUP_NAME = "DirectoryServerGroupName";
	
	public static final String STATUS_ENABLED_IMG = "optionkey_enabled.png";
	public static final String STATUS_DISABLED_IMG = "optionkey_disabled.png";
	
	private PButton m_statusBtn = null;
	private PTextField m_tfGroupName = null;
	
	/* (non-Javadoc)
	 * 
	 * @see rallavex.framework.BasePanel#init()
	 */
	public void init(){
		super.init();
		
		// Stays 0 (disabled image) when service 6 is absent, or when it has no server and SIP or
		// LCS is unavailable.
		int status = 0;
			
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(6);		
		if(ds != null) {	
			// Microsoft LCS enabled
			// However, it could be failed to register		
			if (((MicrosoftLCSGlobalDirectory) ds).getMicrosoftLCSServer() != null){
				((MicrosoftLCSGlobalDirectory) ds).getMicrosoftLCSServer().setRegistrationStatusListener(this);
			    // With a server object the stored registration status is shown; without one, SIP
			    // enabled and LCS available still give status 1.
			    status = SystemSetting.getMicrosoftLCSDirectoryRegistrationStatus();
			} else if (SIPRegistrarStatus.isSIPEnabled() 
			           && SIPRegistrarStatus.isMicrosoftLCSAvailable()) {
			    // Microsoft LCS enabled, but the directory service isn't started 
			    status = 1;
			}
		}

		Widget w = findWidgetVariable(BUTTON_STATUS);		
		if( (w != null) && (w.getType() == WidgetType.ACTIONBTN) ){
			PButton button = (PButton)w.getComponent();
			m_statusBtn = button;
			button.setFocusTraversabled(false);
			button.setEnabled(true);
				
			// The first paint waits until the button is found, since onStatusChange draws on
			// m_statusBtn.
			onStatusChange(status);
		}
		w = findWidgetVariable(EDIT_GROUP_NAME);	
		if( (w != null) && (w.getType() == WidgetType.EDITBOX) ){
			WidgetEditBox edit = (WidgetEditBox)w;
			PTextField pitem = (PTextField)w.getComponent();
			m_tfGroupName = pitem;
			pitem.setFocusTraversabled(true);
			pitem.useCellPhoneModel(true);
			// Group-name entry uses cell-phone input model 2.
			pitem.setCellPhoneModel(2);
		}
	}	
	
	public void onStatusChange(int newStatus, int nSelectedServerIndex){
	}
	
	/** 
	 *  Update status display when the registration status has changes.
	 *  @param int new status value of microsoft LCS
	 */
	public void onStatusChange(int newStatus){

		// Ignores callbacks that arrive before init found the button, or when the button widget is
		// missing.
		if (m_statusBtn == null) {
			return;
		}
		switch( newStatus ){
			
			//This is disable status
			case 0: 
				m_statusBtn.setImage( STATUS_DISABLED_IMG );
				break;
			
			case 1: 
				m_statusBtn.setImage( STATUS_ENABLED_IMG );
				break;
			// Other values keep the current image and only repaint.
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
		DirectoryService ds = DirectoryServiceManager.getInstance().getService(6);
		if(ds != null && ((MicrosoftLCSGlobalDirectory) ds).getMicrosoftLCSServer() != null) {
			((MicrosoftLCSGlobalDirectory) ds).getMicrosoftLCSServer().setRegistrationStatusListener(null);
		}
		super.removeAll();
	}	
}
