/*
 * Shows one slot's call profile as a title row of three translated labels over a scrolling grid of
 * speed, prefix and suffix values, loaded from the choice file named by the slot's "profiles"
 * configuration value. The constructor sets the control variable names and resolves that file
 * name, and getCustomControl builds each control when the layout asks for it by variable. init
 * subscribes to messages and removeAll saves the grid and unsubscribes. When an update names this
 * slot's profile, update saves the current values and reloads the grid from the newly configured
 * file.
 */
package rallavex.screens.outofbox;

import java.awt.Color;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PScrollingPrePost;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.ConfigurationChoice;

/**
 * Shows the speed, prefix and suffix values of a slot's call profile
 * and reloads them when the profile configuration changes.
 */
public class OOBV35449SlotCallProfile extends OOBBaseContentPanel
	{
	/**
	 * Stays empty for a slot of 0 or below, so the key is plain "profiles"; slot 3 gives
	 * "profiles3".
	 */
	private String m_slotNumberString = "";
	protected PScrollingPrePost m_prePostValues = null;
	protected String m_varaiblePrePostControl = null;
	protected String m_varaibleTitleControl = null;
	protected String m_choiceFileName = null;
	/**
	 * Default only; the constructor always replaces it with 5.
	 */
	protected int m_rowCount = 8;

	
	public OOBV35449SlotCallProfile(int slot)
		{
		if(slot > 0)
			{
			m_slotNumberString = ""+slot;
			}
        
        m_varaibleTitleControl = "V35SetupPrePostFixTitle";
        m_varaiblePrePostControl = "V35SetupPrePostFix";
		
		// getConfigName appends m_slotNumberString, so the slot must be set before this call.
		m_choiceFileName = getConfigName();
		
		m_rowCount = 5;
		}//constructor
	
	public ICustom getCustomControl(
		String variable,
		Point gridPoint)
		{
        ICustom rc = null;
        
        if(m_varaiblePrePostControl.equals(variable) == true)
        	{
        	//create the pre postvalues
        	m_prePostValues =
        		new PScrollingPrePost(m_rowCount);
        	// The grid is filled from the choice file name, the supported speeds and the choice
        	// read from that same file.
        	m_prePostValues.setup
        		(
        		m_choiceFileName,
	            ConfigurationManager.getInstance().getSpeedSupportedVector(),
	            ConfigurationChoice.getChoiceFromDat(m_choiceFileName)
	            );
        	m_prePostValues.addFocusListener(this);
        	
			rc = new CustomAdapter(m_prePostValues);
        	}
        else if(m_varaibleTitleControl.equals(variable) == true)
        	{
        	Color color = GUIColor.asConstant("LabelText");
        	int numLines = 1;
            PPanel panel = new PPanel();
            panel.setFont(GUIFont.getFontMedium());
            // The title row takes its layout from PScrollingPrePost, the class of the grid.
            panel.setLayout(PScrollingPrePost.getPrePostLayout(1));
            
            PLabel label = new PLabel(
            		LanguageBuilder.translateTag("SPEED"),
                  1,
                  0);
              label.setPreferredNumberLines(1);
              label.setForeground(color);
              panel.add(label);
            
            label = new PLabel(
                  LanguageBuilder.translateTag("PREFIX1"),
                  1,
                  0);
            label.setPreferredNumberLines(numLines);
              label.setForeground(color);
              panel.add(label);
              
              label = new PLabel(
                      LanguageBuilder.translateTag("SUFFIX"),
                      1,
                      0);
              label.setPreferredNumberLines(numLines);
              label.setForeground(color);
              panel.add(label);
              
              
              rc = new CustomAdapter(panel);
        	}
        // Null for any variable other than the two names, because no base-class call is made here.
        return rc;
    	}//getCustomControl
	
	//override remove everythng
	public void removeAll()
		{
		if(m_prePostValues != null)
			{
			// Save while the grid still exists; the field is cleared only after super.removeAll.
			m_prePostValues.save();
			}
		// Matches the subscribe in init, so a removed screen stops getting updates.
		MessageRegistrar.getInstance().unsubscribe(4,19,this);
		super.removeAll();
		m_prePostValues = null;
		}//removeAll
	
	private String getConfigName()
		{
		return getConfigValue(
			"profiles"+m_slotNumberString);
		}
	
	public void init()
	    {
		super.init();
		
		MessageRegistrar.getInstance().subscribe(4,19,this);
	    }//init
	
	public void update(Message aMessage)
		{
		// Only a 4,19,2 message whose first parameter equals this slot's key reacts; slot 3
		// responds to "profiles3" only.
		if(aMessage.isMatch
			(4,19,2))
			{
			//does the changed object match our profile?
			if(("profiles"+m_slotNumberString).equals(aMessage.parameterAt(0)) == true)
				{
				//the configuration may have changed, save what we have
				m_prePostValues.save();
				
				//get the new configname and reload the values
				m_choiceFileName = getConfigName();
				// Edits were saved under the old file name first, then the same grid is refilled
				// in place.
				m_prePostValues.setup
					(
					m_choiceFileName,
					ConfigurationManager.getInstance().getSpeedSupportedVector(),
					ConfigurationChoice.getChoiceFromDat(m_choiceFileName)
					);
				}//end what has changed...
			}//end object changed
		}//update
	
	}//OOBV35449SlotCallProfile
