package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public final class OOBLastScreen extends OOBBaseContentPanel implements ActionListener {

    /**
     * Both entries are the same, so one button whose action contains "home" is stored in both
     * slots.
     */
    private static final String[] SCREEN_NAME_TO_END_OOB = {"home", "home"};
        
    /* when the button is pressed, we need to take care of the message and do what we wanted to do
     * not post it thru.
     */
    private Component[] m_componentMessage = new Component[SCREEN_NAME_TO_END_OOB.length];

	// ----------------------------------------------------------
    public void init() {
		super.init();
		updateControls();
	}

    // ----------------------------------------------------------
	public boolean add(Widget w) {
		// type 3 is a button
		if (w!=null && w.getType()==3 && w.isValid())
		{
			WidgetActionButton widget = (WidgetActionButton)w;
			String action = widget.getActionMessage();
			if ( action != null && action.length()>0) {
				String actionLowerCase = action.toLowerCase();
				for(int index=0; index<SCREEN_NAME_TO_END_OOB.length; index++) {
					if(actionLowerCase.indexOf(SCREEN_NAME_TO_END_OOB[index])!=-1) {
					    PButton button = (PButton)widget.getComponent();
					    // The action is cleared so the press does not post navigation.
					    // actionPerformed below handles it instead.
					    widget.setActionMessage("");
					    
					    // keep the button in the focus traversal used by navigation
					    button.setFocusTraversabled(true); 
					    button.addActionListener(this);
						m_componentMessage[index] = button;
					}
				}
			}
		}

		return super.add(w);
	}
	// ----------------------------------------------------------
	protected void configureNextButton(WidgetActionButton widget) {
		super.configureNextButton(widget);
	}


	// ----------------------------------------------------------
    public void update(Message aMessage)
    {
    }

    // ----------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        // make sure this was not accidentally double clicked
        PComponent comp = (PComponent)e.getSource();
        // The listener is removed first, so a second press does nothing. If PopupFrame is null,
        // the reboot never happens and the button stays inactive.
        comp.removeActionListener(this);

		ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
        boolean bShouldRegister = cfgMgr.getConfigVarBoolean("registersystem");
        
        if( bShouldRegister )
        {
            ConfigurationManager.registerSabre(true);
        }

        // wait for the NIC microcode upload before allowing reboot
        checkForNICUpload();
        
        NativeAccess.playSound("oobsplash");
		//tell the user that the system is restarting
        PopupFrame pMsgBox = PopupFrame.getInstance();
        if( null != pMsgBox)
        {
            // the message stays until a screen change causes the popup to go away
            String sMsg = LanguageBuilder.translateTag("PLEWAIWHISYSRES");
            // 1*60*1000 = 60000, so the message stays for one minute unless a screen change
            // removes it first.
            pMsgBox.showMessage( sMsg, 1*60*1000);
            BigBadMama.sleep(2000);
            
            // set outofbox = false right before the reboot
            setConfigVar("outofbox", "False");
            setConfigVar("firstbootafteroob", "True");
            setOutOfBox();
			ConfigurationManager.rebootSystem();
        }
    }
    
    // ----------------------------------------------------------
    public void removeAll() {
        super.removeAll();
    }

    // ----------------------------------------------------------
    /**
     * wait for up to two minutes while the system uploads the NIC microcode
     */
    protected void checkForNICUpload()
    {
        boolean bUploadInProgress = rallavex.util.Math.atoiBoolean(getConfigVar("nicupload"));
        PopupPanel msgBox = null;
        if( bUploadInProgress )
        {
            String sMsg = LanguageBuilder.translateTag("INFO_STILL_UPLOADING_MICROCODE");
            msgBox = PopupFrame.getInstance().showMessage( sMsg, 120*1000);
            // This waits on the async event thread, which also runs the host's config notice that
            // ends the upload; a proxy runs the queued events meanwhile.
            EventThread et = AsyncEvent.startProxy();

            // reread the nicupload field every second, if it's not 1 then assume its been processed
            long nStart = System.currentTimeMillis();
            // This polls once a second for up to 120000. Interrupts are swallowed, so the wait
            // continues until the upload ends or time runs out.
            while ( System.currentTimeMillis() - nStart < 120*1000 )
            {
                try { Thread.sleep(1000); } catch (InterruptedException e) {}
                bUploadInProgress = rallavex.util.Math.atoiBoolean(getConfigVar("nicupload"));
                if( !bUploadInProgress )
                {
                    break;
                }
            }
            et.halt();

            PopupFrame.getInstance().hideMessage(msgBox);

            // inform user of failure
            if( bUploadInProgress )
            {
                sMsg = LanguageBuilder.translateTag("NET_INTERFACE_CANT_UPDATE");
                msgBox = PopupFrame.getInstance().showMessage( sMsg, 2000);
                try { Thread.sleep(2000);} catch (InterruptedException e) {}
            }
        }
    }
    
    private void updateControls()
    {
    	
    }

	

}
