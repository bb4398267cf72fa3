/*
 * Runs the out-of-box screen where the user enters a user domain, LDAP user id, LDAP password and
 * provisioning server address, then registers with the provisioning server. init fills the fields
 * from the configuration or the native layer. Pressing the next button stores the domain, opens a
 * progress popup and subscribes this panel to the ThreadTimer, then calls authenticate. While that
 * runs, each timer tick in update(int) moves the progress states forward. The outcome or a cancel
 * posts a message that carries the name of the next out-of-box screen, and closeProgressWindow
 * both hides the popup and stops the timer ticks.
 */
package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.USBOOBInfo;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PPopupWindow;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.utility.PProgressPanel;
import rallavex.screens.utility.ProgressState;
import rallavex.screens.utility.ProvisioningServer;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;

//*********************************OOBProvisioningServerPanel******************************************
//Out of Box class for provisioning server panel details.
//*****************************************************************************************************
public final class OOBProvisioningServerPanel   extends OOBBaseContentPanel 
														implements ActionListener,
																   ITimerListener {
	/**
	 * Widget variable names passed to findWidgetVariable; PROV_NEXT_REGISTER is also the
	 * translation tag for the label's text.
	 */
	private static String NEXT_BUTTON = "NEXT_STR";
	private static String LDAP_USER_ID = "ldapuserid";
	private static String LDAP_PASSWORD = "ldappassword";
	private static String PROV_SERVER_ADDRESS = "provisionserveraddress";
	private static String USER_DOMAIN = "userdomain";
	private static String PROV_NEXT_REGISTER = "PROVISIONING_NEXT_REGISTER";
	
	private PLabel  m_provisionRegister = null;
	private PTextField  m_ldapUserId = null;
	private PTextField 	m_ldapPassword = null;
	private PTextField 	m_provServerAddress = null;
	private PTextField 	m_userDomain = null;
	private PButton 	m_nextButton = null;
	
	private boolean 	profileRetrivalStarted = false;
	
	ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
	PopupFrame pMsgBox = null;
	
	/**
	 * Created only when showProgressScreen finds no usable IP address, and update(int) uses
	 * whether it is null to decide if a network-discovery step comes first.
	 */
	ProgressState discoveringNetwork = null;
	ProgressState registeringWithProvServer = null;
	long timerCount = 0;
	PProgressPanel progressPanel = null;
	/**
	 * Holds the id returned by ThreadTimer.subscribe, and update(int) ignores ticks that carry any
	 * other id.
	 */
	int timerId = -1;
	
	//Constructor
	public OOBProvisioningServerPanel(){
		  super();
		  // Cached popup singleton, and actionPerformed does nothing for the next button while it
		  // is null.
		  pMsgBox = PopupFrame.getInstance();
	}
	
	//Intialize various OOB Provisioning controls.
	public void init() {	
		super.init();
        
        // Update controls
        updateControls();
        // The USB check runs after updateControls, so the error message appears over an already
        // filled screen; the status is compared without regard to case.
        String usbStatus = USBOOBInfo.getInstance().getStatus();
    	if (usbStatus.equalsIgnoreCase("ERROR"))
    	{
    		String sMsg = LanguageBuilder.translateTag("USB_INFO_ERROR");
            pMsgBox.showMessage(sMsg, 10000);
    	}
        
	}
	
	protected void configureNextButton(WidgetActionButton widget) {
		super.configureNextButton(widget);
		// The base class may leave no valid next-screen widget, in which case no listener is
		// attached.
		if( null == m_widgetNextScreen || !m_widgetNextScreen.isValid() ) { return; }

		PButton button = (PButton) m_widgetNextScreen.getComponent();
		// Clearing the action message and adding this panel as listener makes a click on this
		// button go through actionPerformed.
		m_widgetNextScreen.setActionMessage("");
		button.addActionListener(this);
		button.setFocusTraversabled(true);
	}

	
	 //Update controls position and size.
	 protected void updateCompPostionSize( Component comp, Point pos, Dimension size) {
			// The label is placed again before the base class lays out the component, so each
			// layout pass keeps it at the format's position.
			setControlLocation();
			super.updateCompPostionSize(comp, pos, size);
		}
		
		//Set location of controls depends on current screen format.
		private void setControlLocation(){
			
			Point location = null;
			// Formats 0 and 1 both give (64,205), and any other format leaves location null, so
			// the label is not moved.
			switch(ScreenSetting.getCurrentScreenFormat()){
				case 0:	
					location = new Point(64,205);
					break;
				case 1:
					location=new Point(64,205);
					break;
			}
			
			if(m_provisionRegister!=null && location!=null)
				m_provisionRegister.setLocation(location);
		}
		
	/**
	* Description: 
	*	Initialize dynamic widgets on this screen.
	*
	* Arguments:
	*	None
	* 	
	* Return value:
	*	None
	*/ 

	private void updateControls() {
		Widget w = null;
		w = findWidgetVariable(PROV_NEXT_REGISTER);
		// Each widget is bound only when its type code matches the one expected here, and
		// otherwise the matching field stays null.
		if( w != null && w.getType()==1 ) {
			m_provisionRegister = (PLabel)w.getComponent();
			m_provisionRegister.setText(LanguageBuilder.translateTag(PROV_NEXT_REGISTER));
			m_provisionRegister.setForeground(GUIColor.asConstant("TitleText"));
			m_provisionRegister.setFocusTraversabled(false);
		}
		w = findWidgetVariable(NEXT_BUTTON);
		if( w != null && w.getType() == 3 ) {
			((WidgetActionButton)w).setActionMessage("");
			m_nextButton = (PButton) w.getComponent();
			m_nextButton.addActionListener(this);
			m_nextButton.setFocusTraversabled(true);
		}
		
		//Ldap user id.
		w = findWidgetVariable(LDAP_USER_ID);
		if( w != null && w.getType() == 2 ) {
				m_ldapUserId = (PTextField)w.getComponent();
				m_ldapUserId.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
				// The stored user id goes through BigBadMama.getNativeString first, and a null
				// result leaves the box empty.
				String ldapUserId =cfgMgr.getConfigVar("ldapuserid");
					ldapUserId = BigBadMama.getNativeString(ldapUserId);

				if(ldapUserId!= null)
					 ((WidgetEditBox)w).setValue(ldapUserId);
				else
					 ((WidgetEditBox)w).setValue("");
				
				m_ldapUserId.repaint();
		}
		
		//Ldap password.
		w = findWidgetVariable(LDAP_PASSWORD);
		if( w != null && w.getType() == 2 ) {
				m_ldapPassword = (PTextField)w.getComponent();
				m_ldapPassword.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());					
	 			String ldapUserPwd = cfgMgr.getConfigVar("ldappassword");
	 			// An empty or missing stored password still turns the box into a password field,
	 			// and the box ends up with an empty value.
	 			if(ldapUserPwd!=null && ldapUserPwd.length() > 0){
	 				((WidgetEditBox)w).setValue(ldapUserPwd);
	 				((WidgetEditBox)w).setPasswordField(true);
	 				
	 			}
	 			else
	 			{
	 				((WidgetEditBox)w).setValue("*");
	 				((WidgetEditBox)w).setPasswordField(true);
	 				((WidgetEditBox)w).setValue("");
	 			}

				m_ldapPassword.repaint();
		}
		
		//Provisioning server addrss.
		w = findWidgetVariable(PROV_SERVER_ADDRESS);
		if( w != null && w.getType() == 2 ) {
			m_provServerAddress = (PTextField)w.getComponent();
			m_provServerAddress.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());					
			// Uses the native layer while running out of box, or the configuration otherwise.
			String provServerAddress = getProvisionServerAddress();
 			if(provServerAddress!=null){
 				((WidgetEditBox)w).setValue(provServerAddress);
 			}
 			else
 			{
 				((WidgetEditBox)w).setValue("");
 			}
			
			m_provServerAddress.repaint();
		}
		
		//User Domain
		
		w = findWidgetVariable(USER_DOMAIN);
		if( w != null && w.getType() == 2 ) {
			m_userDomain = (PTextField)w.getComponent();
			m_userDomain.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());					
			String provServerAddress = getUserDomain();
 			if(provServerAddress!=null){
 				((WidgetEditBox)w).setValue(provServerAddress);
 			}
 			else
 			{
 				((WidgetEditBox)w).setValue("");
 			}
			
 			m_userDomain.repaint();
		}
		
		
	}
	
	//Get user domain.
	public String getUserDomain(){
		String retValue="";
		// Out of box, the value comes from the native config query, and in any other case it comes
		// straight from the configuration variable.
		if (ConfigurationManager.isRunningOOB())
		{
			StringBuffer strBuf = new StringBuffer();
			int nResult = NativeAccess.sendMsgWithResponse("config userdomain 0", strBuf);
			if (nResult == 0) {
				String res[] = BigBadMama.split(strBuf.toString(),' ');
				// A reply with four or more space-separated tokens yields the last one, so "a b c
				// corp" gives "corp"; a shorter reply, or a non-zero native result, leaves the
				// empty string.
				if ((res == null) || (res.length <= 3)) {
					 retValue="";
					}
					else
						retValue = res[res.length - 1];
				}
			}
		else
			retValue= cfgMgr.getConfigVar("userdomain");
			
		return retValue;
		}
		
	//Get provision server address.
	public String getProvisionServerAddress(){
		String retValue="";
		// Works like getUserDomain, but for the provisionserveraddress key.
		if (ConfigurationManager.isRunningOOB())
		{
			StringBuffer strBuf = new StringBuffer();
			int nResult = NativeAccess.sendMsgWithResponse("config provisionserveraddress 0", strBuf);
			if (nResult == 0) {
				String res[] = BigBadMama.split(strBuf.toString(),' ');
				if ((res == null) || (res.length <= 3)) {
					 retValue="";
					}
					else
						retValue = res[res.length - 1];
				}
			}
		else
			retValue= cfgMgr.getConfigVar("provisionserveraddress");
			
		return retValue;
		}
		
	@Override
	public void update(Message aMessage) {
	}
	
	//User can not go back.
	@Override
	public boolean addToBack() {
		return false;
	}
	
	//On next/cancel button.
	public void actionPerformed(ActionEvent e) {	
        try
        {
			if (e.getSource() == m_nextButton )
			{
				int nSelection ;
				String sMsg ;
				//Check user domain.
		
				if (null != pMsgBox)
				{   
					// The progress popup and the authentication start only after the typed domain
					// has been stored.
					if(!cfgMgr.setConfigVar("userdomain",m_userDomain.getText(),true)){
					  // error ocuured.
					}
					else  
					{
						boolean progressShown = false;
						// The popup and the timer subscription come before authenticate, so that
						// update(int) can advance the progress states while authenticate is still
						// running.
						showProgressScreen();
						progressShown = true;
						timerId = ThreadTimer.getInstance().subscribe( this, 50, true );
						
						// Arguments are taken from the fields in the order domain, user id,
						// password, server address, and the result selects the branch below.
						boolean res = ProvisioningServer.instance().authenticate(m_userDomain.getText(),m_ldapUserId.getText(),m_ldapPassword.getText(),m_provServerAddress.getText());
						if (res)
						{
							if (!progressShown)
							{  
					            String sMsgTxt = LanguageBuilder.translateTag("VC2_REG_SUCCESS");
					            pMsgBox.showMessage(sMsgTxt, 10000);
							}
							else
							{
								// On success the progress popup is given a 1000L timeout and the
								// timer is stopped, then the message naming "oobcountry" is
								// posted.
								PopupFrame.getInstance().getPopupWindow().setTimeout(1000L, progressPanel);
								ThreadTimer.getInstance().unsubscribe(this);
							}
							
							Message msg = MessageFactory.getInstance().getMessage(
									8,
									39,
									"oobcountry");
							MessageRegistrar.getInstance().post(msg);	
						}
						else
						{
							// A cancelled run skips the failure dialog; otherwise the thread waits
							// one second before closing the progress popup and asking Continue or
							// Cancel.
							if (!ProvisioningServer.instance().isCancelled()){
									Thread.sleep(1000);
									closeProgressWindow();
								 sMsg = LanguageBuilder.translateTag("VC2_REG_FAILED");
									String [] buttons={LanguageBuilder.translateTag("CONTINUE_STR"),LanguageBuilder.translateTag("CANCEL_STR")};
									nSelection = PopupFrame.getInstance().showModalMessageBox(sMsg, buttons);
									String rc ="";
									// Selection 1 cancels provisioning, and any other choice
									// returns focus to the next button so the user can try again.
									if(nSelection ==1)
										cancelProvisioning();
										else
											m_nextButton.requestFocus();
							}
						}
						
					}
				
				}
			}
			else
			{	closeProgressWindow();
				cancelProvisioning();
			}
        }
        catch (Exception ex)
        {   ex.printStackTrace();
        }
	}
	
	
	//Cancel provisioning
	private void cancelProvisioning(){
		Trace.traceDebug("Canceling provisioning from oobprovisioning screen");					
		ProvisioningServer.instance().cancelProvisioning();
		String rc ="";
		// The screen to return to after a cancel is "oobcountry" on Chinese-only systems and
		// "ooblanguage" on all others.
		if(SystemType.isChineseOnly())
			rc = "oobcountry";
			else
				rc="ooblanguage";
		
		Message msg = MessageFactory.getInstance().getMessage(
				8,
				39,
				rc);
		MessageRegistrar.getInstance().post(msg);
	}
	
	//Show progress scree for provisioning.
	private void showProgressScreen()
	{
		PVector progressStates = new PVector();
		// With a usable IP address only the registering step is shown, already in state 1. Without
		// one, discovery starts in state 1, and registering waits until update(int) sees an
		// address.
		if (!cfgMgr.getConfigVar("ipaddress").equals("") && !cfgMgr.getConfigVar("ipaddress").equals("0.0.0.0")){
			registeringWithProvServer = new ProgressState(LanguageBuilder.translateTag("REG_PROV_SRVC"));
			registeringWithProvServer.setState(1);
			progressStates.add(registeringWithProvServer);
		}
		else
		{
		  discoveringNetwork = new ProgressState(LanguageBuilder.translateTag("FINDING_NTWK"));
		  progressStates.add(discoveringNetwork);
		  discoveringNetwork.setState(1);
		  registeringWithProvServer = new ProgressState(LanguageBuilder.translateTag("REG_PROV_SRVC"));
		  progressStates.add(registeringWithProvServer);
		}
		progressPanel = new PProgressPanel(LanguageBuilder.translateTag("VC2_NTWK_DELAY"),progressStates,this);
		Point point = new Point();
		point.x = 0;
		point.y = 0;

		// Center the Panel
		Dimension dimScreen = ScreenSetting.getFullScreenSize();
		Dimension dimPanel = progressPanel.getSize();

		// Centres the panel, so a 1280x720 screen and a 400x300 panel give (440,210); x is clamped
		// to 0 when the panel is wider than the screen.
		point.x += (dimScreen.width - dimPanel.width) / 2;
		if (point.x < 0) { point.x = 0; }
		point.y += (dimScreen.height - dimPanel.height) / 2;

		PPopupWindow.setPassAllRemoteControlMessage(progressPanel);
		// Remote control messages are set to pass through to the panel before it is shown with a
		// 120000L timeout.
		PopupFrame.getInstance().showPopup(progressPanel, point, progressPanel.getSize(),false, 120000L);
		
	}
	
	@Override
	public void removeAll() {
		super.removeAll();
	}

	public boolean update(int timerID) {
			
		if(timerID == timerId){
			timerCount++;
			if(discoveringNetwork!=null){
				String ipAddress = ProvisioningServer.instance().getConfigValue("ipaddress");
				if(discoveringNetwork.getState() == 1 && !(ipAddress.equals("")||ipAddress.equals("0.0.0.0"))){
					discoveringNetwork.setState(2);
					registeringWithProvServer.setState(1);
					progressPanel.setProgress(discoveringNetwork);
					progressPanel.setProgress(registeringWithProvServer);
				}else if(discoveringNetwork.getState() == 2){
					monitorProvisioning();
				}
			}else
			{
			   monitorProvisioning();
			}
		}
		
		// Returns true for every tick, whether or not the id matched.
		return true;	
	}
	
	public void monitorProvisioning(){
		// "SUCCESS" sets state 2 and disables cancel, "FAILURE" sets state 3, and any other reply
		// puts registering back to state 1.
		String auth = ProvisioningServer.instance().getProvisionAuthConfig();
		if(auth.equals("SUCCESS")){
			progressPanel.disableCancel();
			registeringWithProvServer.setState(2);
			progressPanel.setProgress(registeringWithProvServer);
		}else if(auth.equals("FAILURE")){
			registeringWithProvServer.setState(3);
			progressPanel.setProgress(registeringWithProvServer);
		}else
		{
			registeringWithProvServer.setState(1);
			progressPanel.setProgress(registeringWithProvServer);
		}
		
	
	}
	
	
	private void closeProgressWindow(){
		// Used on both the failure path and the cancel path, so the timer stops ticking whenever
		// the popup is closed this way.
		PopupFrame.getInstance().hide(true);
		ThreadTimer.getInstance().unsubscribe(this);
	}
	

}
