/*
 * Controls the multicast screen. The video port and near-source checkbox are made read-only in
 * init. When focus leaves the audio-port edit box and its value passes validatePort, the video
 * port is set to the audio port plus 2.
 */
package rallavex.screens;

import java.awt.event.FocusEvent;

import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

/**
 * Screen definition class that controls the multicast screen.
 */
public class Multicast extends ContentPanel {
        
    /**
     * Widget variable names used for lookup in init and for matching the focused widget in
     * focusLost.
     */
    private String m_multicastVideoPort = "multicastVideoPort";
    private String m_multicastAudioPort = "multicastAudioPort";
    private String m_multicastVideoNearSource = "multicastVideoNearSource";
    
    private WidgetEditBox m_videoPort = null;
    private WidgetEditBox m_audioPort = null;
    private WidgetCheckBox m_videoNearSource = null;
    
    public void init() {
        m_videoPort = (WidgetEditBox)findWidgetVariable(m_multicastVideoPort);
        m_videoPort.setAsReadOnly(true);
        
        m_videoNearSource = (WidgetCheckBox)findWidgetVariable(m_multicastVideoNearSource);
        m_videoNearSource.setAsReadOnly(true);
     
        m_audioPort = (WidgetEditBox)findWidgetVariable(m_multicastAudioPort);
        
    }

    public void focusLost(FocusEvent e){
        super.focusLost(e);
        
        if (e != null) {
            Widget w = getWidget(e.getComponent());

            if (w != null) {
                if (w.getType() == WidgetType.EDITBOX && w.getVariable().equals(m_multicastAudioPort)) {
                    String value = w.getConfigValue();
                    if (validatePort(value)) {                        
                        // Example: audio port "5000" sets the video port to "5002"; an invalid
                        // value leaves the video port unchanged.
                        m_videoPort.setValue((Integer.parseInt(value)+2)+"");
                    }
                }
            }            
        }        
    }
    
    /**
     * validate the new port: it must be at least 1024 and the
     * port plus 2 must not exceed 49150
     * 
     * @param sNewPort string of the new port
     * @return true if the port is valid, else false
     */
    private boolean validatePort(String sNewPort) {
        // Null, or a string containing '*' or '#', is rejected before parsing.
        if ((null != sNewPort) && (sNewPort.indexOf('*') < 0) && (sNewPort.indexOf('#') < 0) ) {
            boolean bResult = true;            
            int nPort;
            try {
                nPort = Integer.parseInt(sNewPort);
            } catch (NumberFormatException ex) {
                return false;
            }
            // Accepts 1024 through 49148, so the derived video port never exceeds 49150; e.g.
            // 49148 passes (49150) and 49149 fails (49151).
            if( (nPort < 1024) || (nPort + (2)) > 49150){
                bResult = false;
            }         
            return bResult;
        }
        return false;
    }
    
}
