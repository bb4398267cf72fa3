/*
 * Adjusts the VCR output part of the screen on four system types, choosing one of three layouts
 * from the VCR output state in ConfigSet: full function, disabled, or partial for any other value.
 * Each layout hides widgets by variable name, skipping names that have no widget, and some also
 * show, move or retitle widgets. The full layout hides the disabled messages and copy combos and
 * titles the recording source label. The disabled layout hides the format, source and per-source
 * labels, the combos and the checkboxes. The partial layout hides the per-source controls and main
 * combos, moves the saver label and copy combo, and retitles the source label.
 */
package rallavex.screens;

import java.awt.Point;

import rallavex.configuration.ConfigSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemType;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

/**
 * Content panel for the VCR output settings of the TV monitor screens
 * 
 */

public class TVMonitorsVCR extends ContentPanel
{
	/**
	 * Starts as a label made by the constructor and is replaced by the component of the
	 * "recordingsrcvar" widget when the full or partial layout finds it.
	 */
	private PLabel m_recordingSrcLabel = null;

	public TVMonitorsVCR()
	{
	    m_recordingSrcLabel =  new PLabel();
	}
	
    public void init()
    {
        super.init();
        // Only these system types adjust the VCR output widgets
        if (SystemType.getType() == SystemType.HDX8000HD
                || SystemType.getType() == SystemType.HDX8000
                || SystemType.getType() == SystemType.HDX7000
                || SystemType.getType() == SystemType.HDX7000HD)
        {
            // Reached only on the four listed system types; on any other type the widgets stay as
            // super.init left them.
            int vcrCap = ConfigSet.getVCROutputStates();
            if(vcrCap == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
            {
               createVCROutScreenWithFullFunction();
            }
            else if( vcrCap ==  PresentationConstants.VCR_OUTPUT_STATES_DISABLED)
            {
               createVCROutScreenWithDisabledVCR();
            }
            else
            {
                // Any value other than the two constants, including unknown ones, gets the partial
                // layout.
                createVCROutScreenWithPartialFunction();
            }
        }
        
    }

    private void createVCROutScreenWithFullFunction()
    {
        //VCR status -- On
        String [] labelVarArray = new String[]{
        		"disabledmsgvar",
        		"disabledvar"
        		};
        // The full layout hides only these four widgets; the per-source labels, combos and
        // checkboxes stay as they are.
        for(int i = 0; i < labelVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(labelVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        String [] comboVarArray = new String[]{
        	    "savercombocopyvar",
        	    "monitor3copycombovar"
        		};
        for(int i = 0; i < comboVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(comboVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        // The cast assumes this widget's component is a PLabel; the translated VCRRECSOURCE1 tag
        // becomes its text before it is shown.
        Widget w = findWidgetVariable("recordingsrcvar");
        if(w != null)
        {   
        	m_recordingSrcLabel = (PLabel)w.getComponent();
        	m_recordingSrcLabel.setText(LanguageBuilder.translateTag("VCRRECSOURCE1"));
        	
        	w.setVisible(true);
        }
        
    }

    /**
     * Hides every label, combo and checkbox listed here and shows nothing, unlike the other two
     * layouts.
     */
    private void createVCROutScreenWithDisabledVCR()
    {
        
        //VCR status -- Off
        String [] labelVarArray = new String[]{
        		"formatvar",
        		"recordingsrcvar",
        		"nearvar",
        		"farvar",
        		"contentvar",
        		"savervar"
        		};
        for(int i = 0; i < labelVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(labelVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        String [] comboVarArray = new String[]{
        		"displaycombovar",
        	    "signalcombovar",
        	    "monitor3copycombovar",
        	    "savercombovar",
        	    "savercombocopyvar"
        		};
        for(int i = 0; i < comboVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(comboVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        String [] checkboxVarArray = new String[]{
        		"nearcheckboxvar",
        		"farcheckboxvar",
        		"contentcheckboxvar"
        		};
        for(int i = 0; i < checkboxVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(checkboxVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
                   
    }

    private void createVCROutScreenWithPartialFunction()
    {
    	String [] labelVarArray = new String[]{
    			    "nearvar",
    			    "farvar",
    			    "contentvar",
    			    "disabledmsgvar",
    			    "disabledvar"
    				};
        for(int i = 0; i < labelVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(labelVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        String [] comboVarArray = new String[]{
    			    "displaycombovar",
    			    "savercombovar"
    				};
        for(int i = 0; i < comboVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(comboVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        String [] checkboxVarArray = new String[]{
    			    "nearcheckboxvar",
    			    "farcheckboxvar",
    			    "contentcheckboxvar"
    				};
        for(int i = 0; i < checkboxVarArray.length; i++)
        {
        	Widget w = findWidgetVariable(checkboxVarArray[i]);
        	if(w != null)
        	{
        		w.setVisible(false);
        	}
        }
        
        // The saver label and its copy combo get fixed panel coordinates, the label at (8, 32) and
        // the combo at (52, 33), one pixel lower; moving either means editing both points.
        Widget w = findWidgetVariable("savervar");
        if(w != null)
        {
        	w.setLocation(new Point(8, 32));
        	w.setVisible(true);
        }
        
        w = findWidgetVariable("savercombocopyvar");
        if(w != null)
        {
        	w.setLocation(new Point(52, 33));
        	w.setVisible(true);
        }
        
        // set the title as VCR and DVD
        w = findWidgetVariable("recordingsrcvar");
        if(w != null)
        {   
            // Same PLabel cast as the full layout, but titled with the VCRDVD_RECSOURCE tag.
            m_recordingSrcLabel = (PLabel)w.getComponent();
            m_recordingSrcLabel.setText(LanguageBuilder.translateTag("VCRDVD_RECSOURCE"));  
            w.setVisible(true);
        }
        
    }
    
    /**
     * Adds no rule of its own: the answer is the base class result unchanged.
     */
    public boolean allowScreenChange( String newScreen )
	{
		boolean rc = super.allowScreenChange( newScreen );
		
		return( rc );
	}
	
    public void removeAll()
    {        
        super.removeAll();
    }
}
