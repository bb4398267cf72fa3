/*
 * Shows one centred bold line of text on a bar whose background image and label bounds depend on
 * whether the bar is at the bottom (0, the starting state) or the top (1) of the screen, and on
 * the current screen format. updateInfoBar builds the label, setPanelLocation swaps the image and
 * repositions the label, and setInfoMsg changes its text.
 */
package rallavex.screens.videoscreen;

import java.awt.Font;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;

/**
 * Contain information bar widgets.
 * 
 */
public class InfoBar extends PImagePanel
{
	private static final String BACKGROUND_IMAGE = "FeetDownBar2.png";
	private static final String BACKGROUND_IMAGE_TOP = "FeetDownBar2_Top.png";
	private VideoScreenManager m_videoScreen = null;	// pointer to main Video Screen Manager. 
	private int m_InfoBarLocation = 0; // initial status is at the bottom of a screen
	private PLabel m_InfoTextLabel = null;
	private static final boolean DEBUG_OUTPUT = false;
		
	public InfoBar(VideoScreenManager parent)
	{
		super(BACKGROUND_IMAGE);	
		m_videoScreen = parent;
		updateInfoBar();
		setEnabled(false);
	}//ctor InfoBar Class.
	
	public void setPanelLocation(int panelLocation)
	{
		// Nothing happens when the location is unchanged, so repeated calls do not reload the
		// image; any value other than 1 uses the bottom image.
		if (panelLocation != m_InfoBarLocation) 
		{
			m_InfoBarLocation = panelLocation;
			
			// 1: bar on top of the screen
			if (m_InfoBarLocation == 1) 
			{
				super.setImage(BACKGROUND_IMAGE_TOP);
			}
			else 
			{
				super.setImage(BACKGROUND_IMAGE);
			}
			setWidgetLocations();
		}
	}//setPanelLocation
	
	public int  getStatusPanelLocation() {	return m_InfoBarLocation; }
	
	/**
	 * Rebuilds from scratch: removeAll clears the children and the label reference, then a new
	 * label is created, sized by setWidgetLocations and added. The field must be assigned before
	 * setWidgetLocations runs, since that method dereferences it.
	 */
	public void updateInfoBar()
	{	
		removeAll();
		setLayout(null);
		getPreferredSize();

		// create components...
					
		/* Label Status Bar */
		m_InfoTextLabel = new PLabel();
		m_InfoTextLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_InfoTextLabel.setAlignment(1);
		m_InfoTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD));
						
		setWidgetLocations();
		
		add(m_InfoTextLabel);
		
	}//updateInfoBar
	
	/**
	 * Set message to Info Bar.
	 * @param Msgtext text to show
	 */
	public void setInfoMsg(String Msgtext)
	{
		// Needs a label built by updateInfoBar; after removeAll the field stays null until
		// updateInfoBar runs again.
		m_InfoTextLabel.setText(Msgtext);
		m_InfoTextLabel.repaint();
	}//setInfoMsg
	
	/**
	 * Sets the label's size and offset per screen format, with the top bar using smaller y offsets
	 * than the bottom bar; formats not listed keep the label's current bounds. At the bottom,
	 * formats 0 and 7 put the text at y 25, while 1 and 8 use 15.
	 */
	private void setWidgetLocations()
	{
		if(m_InfoBarLocation == 1)
		{
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case 0:	
				case 1:
				case 7:
				case 8:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0, 0);
				break;
				case 3:
				m_InfoTextLabel.setSize(600, 30);
				m_InfoTextLabel.setLocation(50, 4);
				break;
				case 4:
				m_InfoTextLabel.setSize(1024, 30);
				m_InfoTextLabel.setLocation(0, 20);
				break;
				case 6:
				m_InfoTextLabel.setSize(1280, 40);
				m_InfoTextLabel.setLocation(0, 15);
				break;
				case 9:
				m_InfoTextLabel.setSize(1680, 40);
				m_InfoTextLabel.setLocation(0, 15);
				break;
				case 10:
				m_InfoTextLabel.setSize(1920, 60);
				m_InfoTextLabel.setLocation(0, 35);
				break;
				case 11:
				m_InfoTextLabel.setSize(1400, 40);
				m_InfoTextLabel.setLocation(0, 15);
				break;
			}	
		}	
		else
		{
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case 0:
				case 7:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0, 25);
				break;
				case 1:
				case 8:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0, 15);
				break;
				case 3:
				m_InfoTextLabel.setSize(600, 30);
				m_InfoTextLabel.setLocation(50, 4);
				break;
				case 4:
				m_InfoTextLabel.setSize(1024, 30);
				m_InfoTextLabel.setLocation(0, 60);
				break;
				case 6:
				m_InfoTextLabel.setSize(1280, 40);
				m_InfoTextLabel.setLocation(0, 50);
				break;
				case 9:
				m_InfoTextLabel.setSize(1680, 40);
				m_InfoTextLabel.setLocation(0, 50);
				break;
				case 10:
				m_InfoTextLabel.setSize(1920, 60);
				m_InfoTextLabel.setLocation(0, 80);
				break;
				case 11:
				m_InfoTextLabel.setSize(1400, 40);
				m_InfoTextLabel.setLocation(0, 50);
				break;
			}	
		}
	}
	/**
	 * Drops the label and parent references before removing the children, so setInfoMsg only works
	 * again after updateInfoBar.
	 */
	public void removeAll()
	{
		m_InfoTextLabel=null;
		m_videoScreen=null;
		super.removeAll();
	}

}//class InfoBar
