package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemType;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;

public class SystemStatus extends ContentPanel
{
    /**
     * This is the shared updater instance. This screen subscribes to it and must unsubscribe in
     * removeAll.
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();

    private Component m_defaultFocusComp = null;

    /**
     * This is read once when the screen is built. A later change to the interface setting is not
     * seen by the focus logic until a new instance exists.
     */
    private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");

    public boolean setSelected(int nSelectedIndex)
    {
    	// Types 2, 3 and 12 use the shortest check list. HuangHe adds the serial number row, and
    	// all other types add the microphone, password age and log threshold rows.
    	if ((SystemType.getType() == 2) || (SystemType.getType() == 3) || (SystemType.getType() == 12) ) {
    		setFocusToFirstDownArrowTahoeReno();
    	} else {
    		if (SystemType.isHuangHe()) {
    			setFocusToFirstDownArrowHuangHe();
    		} else {
    			setFocusToFirstDownArrow();
    		}
    	}
    	// Each helper above assigns m_defaultFocusComp on every branch, so comp is set here. If it
    	// is not yet laid out or cannot take focus, selection falls back to the base class.
    	Component comp = m_defaultFocusComp;
        if ( comp.isValid() && comp.isFocusTraversable() )
        {
            comp.requestFocus();
            return true;
        }
        return super.setSelected(nSelectedIndex);
    }

    
    /**
     * Picks the first row showing an attention arrow, in screen order. The first match wins, so
     * reordering these branches changes which row gets focus. If no arrow is found, the
     * do-not-disturb label is used.
     */
    private void setFocusToFirstDownArrowHuangHe(){
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("serialnumIcon");
        String serialnumIconImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        // Do-not-disturb counts only when yellow, and remote battery only when down. The rows
        // below accept either image.
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (serialnumIconImage != null && (serialnumIconImage.equals("StatusArrow_Down.png") || serialnumIconImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("serialnumLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    	
    }
    
    /**
     * The microphone row is checked before IP network, and password age and log threshold after
     * it. Focus goes to whichever of these shows an arrow first in that order.
     */
    private void setFocusToFirstDownArrow() {
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("logThresholdIcon");
        String logThresholdImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("pwAgeAlarmIcon");
        String pwAgeAlarmImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("microphoneIcon1");
        String micIcon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (micIcon1Image != null && (micIcon1Image.equals("StatusArrow_Down.png") || micIcon1Image.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("microphoneLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (pwAgeAlarmImage != null && (pwAgeAlarmImage.equals("StatusArrow_Down.png") || pwAgeAlarmImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("pwAgeAlarmLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (logThresholdImage != null && (logThresholdImage.equals("StatusArrow_Down.png") || logThresholdImage.equals("StatusArrow_Yellow.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("logThresholdLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    }
    
    
    /**
     * This has the same priority as the other helpers, minus the model-specific rows.
     * Do-not-disturb still comes first and is still the fallback.
     */
    private void setFocusToFirstDownArrowTahoeReno() {
        // look to see if there's a down arrow
        WidgetActionButton tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        String autoAnswerImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        String remoteBatteryImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        String ipNetworkImage = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
        String slot1Icon1Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
        String slot1Icon2Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
        String slot1Icon3Image = tmp.getImageStr();
        tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
        String slot1Icon4Image = tmp.getImageStr();
        
        if (autoAnswerImage != null && autoAnswerImage.equals("StatusArrow_Yellow.png")) {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();   
        } else if (remoteBatteryImage != null && remoteBatteryImage.equals("StatusArrow_Down.png")) {
        	tmp = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (ipNetworkImage != null && (ipNetworkImage.equals("StatusArrow_Yellow.png") || ipNetworkImage.equals("StatusArrow_Down.png"))) {
            tmp = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
            m_defaultFocusComp = tmp.getComponent();
        } else if (m_currentSlot1Type.indexOf("V35") > -1) {
            if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png"))) {
                tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
                m_defaultFocusComp = tmp.getComponent();               
            } else {
                tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
                m_defaultFocusComp = tmp.getComponent();               
            }
        } else if ((slot1Icon1Image != null && slot1Icon1Image.equals("StatusArrow_Down01.png")) || (slot1Icon2Image != null && slot1Icon2Image.equals("StatusArrow_Down02.png")) || (slot1Icon3Image != null && slot1Icon3Image.equals("StatusArrow_Down03.png")) || (slot1Icon4Image != null && slot1Icon4Image.equals("StatusArrow_Down04.png"))) {
        	tmp = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            m_defaultFocusComp = tmp.getComponent();
        } else {
            tmp = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
            m_defaultFocusComp = tmp.getComponent();
        }
    }
    
    

    public void removeAll()
    {
        // The subscription is dropped before the children are removed. This way the updater no
        // longer holds this screen once its widgets are gone.
        m_sysStatsUpdater.unsubscribe(this);
        super.removeAll();
    }


    /**
     * Every entry is cast to String, so a non-String element throws ClassCastException.
     */
    private void showPopupMessage(PVector displayInfo) {
    	
    	// A null or empty list still opens a box, showing "---" as a placeholder.
    	if (displayInfo == null || displayInfo.size() <= 0) {
    		PPanel panel = new PPanel();
            panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
            panel.setLayout(new GridLayout(1,1));
            panel.add(new PLabel("---"));
            String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
            PopupFrame.getInstance().showMessageBox(panel, buttonText, null, 
                  PopupFrame.getInstance().getHelpTimeout());
            return;    		
    	}
    	
    	// A single entry is posted as a message, not shown directly. It carries the help timeout
    	// and one OK button in its payload.
    	if (displayInfo.size() == 1) {
    		// if there is only one thing to show, just put it in a message panel
            String text = (String) displayInfo.elementAt(0);
            String[] popupMessage = new String[]{"showpopup", text};
            PopupScreenData data = new PopupScreenData();
            data.setTimeout(PopupFrame.getInstance().getHelpTimeout());
            data.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
            Message msg = MessageFactory.getInstance().getMessage(8, 
                  39, popupMessage);
            msg.setPayload(data);
            MessageRegistrar.getInstance().post(msg);
    	
    	} else {
    	
	        final PPanel panel = new PPanel();
	        panel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
	        // There is one grid row per entry. For example, four entries give a 4x1 grid.
	        panel.setLayout(new GridLayout(displayInfo.size(), 1));
	
	        PLabel tempLabel = null;
	        
	        for (int index = 0; index < displayInfo.size(); index++) {
	        	String line = (String) displayInfo.get(index);
	        	// Lines are trimmed, so leading spaces in the data do not indent the label.
	        	tempLabel = new PLabel(line.trim());
	        	tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
	            panel.add(tempLabel);        
	        }
	
	        String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	        PopupFrame.getInstance().showMessageBox(panel, buttonText, null,
	                     PopupFrame.getInstance().getHelpTimeout());
    	}
    }
 
    
    /**
     * Null, empty and single-entry lists are passed to the plain popup, which handles all three
     * cases.
     */
    private void showGatekeeperPopupMessage(PVector tempDisplayInfo) {
    	
    	if (tempDisplayInfo == null || tempDisplayInfo.size() <= 0) {
    		showPopupMessage(tempDisplayInfo);
    		return;
    	}
    	
    	if (tempDisplayInfo.size() == 1) {
    		showPopupMessage(tempDisplayInfo);
    		return;
    	}
    	
    	// Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    mainPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );

	    // Add the primary Gatekeeper label
        String address = (String) tempDisplayInfo.get(0);
        PLabel addressLabel = new PLabel(address.trim());
        addressLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        PLabel tempLabel = new PLabel("   ");
        mainPanel.add(addressLabel, BorderLayout.NORTH);
        
        // Add the secondary Gatekeeper label(s)
    	PPanel southPanel = new PPanel();
        southPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        
        String line = null;
        int index =0;
        // Entries are offset by one, since entry 0 is already shown. For example, three entries
        // give a 2x1 grid holding entries 1 and 2.
        int totalRemainingLines = tempDisplayInfo.size() - 1;
        southPanel.setLayout(new GridLayout(totalRemainingLines, 1));

        for (index = 0; index < totalRemainingLines; index++)
		{
			line = (String) tempDisplayInfo.get(index + 1);
			tempLabel = new PLabel(line.trim());
			tempLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
			southPanel.add(tempLabel);
		}

        mainPanel.add(southPanel, BorderLayout.CENTER);
	    
	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	      PopupFrame.getInstance().getHelpTimeout());
	    
    }    

    /**
     * Only entry 0 is shown, and the list must hold at least one entry. A null list throws
     * NullPointerException, and an empty one fails on get(0).
     */
    private void showVTXPopupMessage(PVector displayInfo) {

        
        // Setup the top label panel        
        final PPanel topTextPanel = new PPanel();
        topTextPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        topTextPanel.setLayout(new BorderLayout());
        // This spacer indents the text in the WEST slot. The text itself sits in CENTER.
        PLabel topTextSpacerLabel = new PLabel("     ");
        topTextPanel.add(topTextSpacerLabel, BorderLayout.WEST);
                
        String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        // Setup the bottom image panel
    	final PPanel bottomImagePanel = new PPanel();
    	bottomImagePanel.setLayout(new BorderLayout());
    	PLabel bottomImageSpacerLabel = new PLabel("    ");
    	bottomImagePanel.add(bottomImageSpacerLabel, BorderLayout.WEST);    

        // Set icon image, depending on system type
        PImage tempVTXImage = null;
        // Types 4, 7 and 8 get ConfigsAF.png, and all other types get Configs.png.
        if ((SystemType.getType() != 4) && (SystemType.getType() != 7) && (SystemType.getType() != 8))
        {
           tempVTXImage = new PImage("Configs.png");
        }
        else
        {
           tempVTXImage = new PImage("ConfigsAF.png");
        }
        tempVTXImage.setHasAlpha(true);
        tempVTXImage.setVisible(true);
        bottomImagePanel.add(tempVTXImage, BorderLayout.CENTER);
        
        // Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    
	    mainPanel.add(topTextPanel, BorderLayout.NORTH);
	    mainPanel.add(bottomImagePanel, BorderLayout.CENTER);

	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	               PopupFrame.getInstance().getHelpTimeout());
    }
    
    /**
     * This has the same layout as the VTX popup and the same requirement of at least one entry.
     * Only the timeout differs.
     */
    private void showSpeakerphonePopupMessage(PVector displayInfo) {

        
        // Setup the top label panel        
        final PPanel topTextPanel = new PPanel();
        topTextPanel.setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 1 ) );
        topTextPanel.setLayout(new BorderLayout());
        PLabel topTextSpacerLabel = new PLabel("     ");
        topTextPanel.add(topTextSpacerLabel, BorderLayout.WEST);
                
        String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        // Setup the bottom image panel
    	final PPanel bottomImagePanel = new PPanel();
    	bottomImagePanel.setLayout(new BorderLayout());
    	PLabel bottomImageSpacerLabel = new PLabel("    ");
    	bottomImagePanel.add(bottomImageSpacerLabel, BorderLayout.WEST);    

        // Set icon image, depending on system type
        PImage tempSpeakerphoneImage = null;
        // As in the VTX popup, types 4, 7 and 8 use ConfigsAF.png.
        if ((SystemType.getType() != 4) && (SystemType.getType() != 7) && (SystemType.getType() != 8))
        {
           tempSpeakerphoneImage = new PImage("Configs.png");
        }
        else
        {
           tempSpeakerphoneImage = new PImage("ConfigsAF.png");
        }
        tempSpeakerphoneImage.setHasAlpha(true);
        tempSpeakerphoneImage.setVisible(true);
        bottomImagePanel.add(tempSpeakerphoneImage, BorderLayout.CENTER);
        
        // Setup the main panel
	    final PPanel mainPanel = new PPanel();
	    mainPanel.setLayout(new BorderLayout());
	    
	    mainPanel.add(topTextPanel, BorderLayout.NORTH);
	    mainPanel.add(bottomImagePanel, BorderLayout.CENTER);

	    String[] buttonText = {LanguageBuilder.translateTag("OK_PROMPT")};
	    // This uses three times the default timeout, where the other popups use the help timeout.
	    PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
	               (PopupFrame.getInstance().getDefaultTimeout() * 3));
    }
}
