/*
 * Shows or hides the three LCS controls on the directory servers panel, depending on the SIP
 * registrar device's type. After the base init, init looks up each control by its widget variable
 * name. It keeps a control only when the widget reports the expected type code. It then makes
 * every control it found visible when the registrar type matches the literal in the comparison,
 * ignoring case, and hides them in every other case.
 */
package rallavex.screens.directory;

import rallavex.control.PButton;
import rallavex.control.PCheckBox;
import rallavex.control.PLabel;
import rallavex.device.DeviceManager;
import rallavex.device.SIPRegistrarDevice;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * This class represents the Directory servers panel.
 */
public class DirectoryServers extends ContentPanel {

    /**
     * Lookup keys passed to findWidgetVariable in init; each must name a widget variable defined
     * for this panel, or that control is never found and stays untouched.
     */
    private static final String LABEL_MICROSOFT_LCS_ENABLED = "microsoftlcs_enabled_label";

    private static final String CHECKBOX_MICROSOFT_LCS_ENABLED =
            "microsoftlcs_enabled_checkbox";

    private static final String BUTTON_MICROSOFT_LCS_SETTINGS =
            "microsoftlcs_settings_button";

    /**
     * Shows the Microsoft LCS controls only for a Microsoft SIP registrar.
     */
    public void init() {
        super.init();

        Widget w = null;
        PLabel label = null;
        PCheckBox checkbox = null;
        PButton button = null;

        // pointers to the UI elements
        w = findWidgetVariable(LABEL_MICROSOFT_LCS_ENABLED);
        // A control is kept only when its widget exists, reports type code 1 and has a component;
        // otherwise the local stays null and both visibility branches below skip it.
        if ((w != null) && (w.getType() == 1) && (w
                .getComponent() != null)) {
            label = (PLabel) w.getComponent();
        }

        w = findWidgetVariable(CHECKBOX_MICROSOFT_LCS_ENABLED);
        if ((w != null) && (w.getType() == 4) && (w
                .getComponent() != null)) {
            checkbox = (PCheckBox) w.getComponent();
        }

        w = findWidgetVariable(BUTTON_MICROSOFT_LCS_SETTINGS);
        if ((w != null) && (w.getType() == 3)) {
            button = (PButton) w.getComponent();
        }
        
    	SIPRegistrarDevice m_sipRegistrarDevice = null;
    	// Device 6 is fetched from the shared DeviceManager and cast, so that slot must hold a
    	// SIPRegistrarDevice.
    	m_sipRegistrarDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(6);
    	
    	// The comparison ignores case, so "MICROSOFT" also shows the controls; any other type
    	// string takes the hiding branch.
    	if(m_sipRegistrarDevice .getSIPRegistrarType().equalsIgnoreCase("Microsoft")){
    		if(label != null){
    			label.setVisible(true);
    		}
    		
    		if(checkbox != null) {
                checkbox.setVisible(true);
            }
    		if(button != null) {
                button.setVisible(true);
            }
    		
    	}else{
    		if(label != null){
    			label.setVisible(false);
    		}
    		
    		if(checkbox != null) {
                checkbox.setVisible(false);
            }
    		if(button != null) {
                button.setVisible(false);
            }    		
    	}
    }
}
