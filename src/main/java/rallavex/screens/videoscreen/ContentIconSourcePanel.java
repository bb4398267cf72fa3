/*
 * Shows a popup strip of up to six source icons, each with a number button and one shared name
 * label, and lets the remote pick a source. The icons and number buttons belong to
 * ContentIconSourceManager, and this panel only places them, wires their action handler and
 * wrap-around navigation, and keeps a 1-based selected index that drives the label. Remote
 * messages reach update, which sends digit keys, left/right arrows and other keys to their
 * handlers. A digit or an icon press goes through processSourceIcons, which tells the manager and
 * refreshes the icons. showContentSourceIconPopup builds the panel, positions it and hands it to
 * PopupFrame.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.trace.Trace;

/**
 *         The Main Content Source Panel.
 */
public class ContentIconSourcePanel extends PImagePanel implements IMessageListener
{
	private static final boolean DEBUG_OUTPUT = false;

	private static final int MAX_NUMBER_LINES = 1;

	private static final int MAX_NUMBER_SOURCES = 6;

	private static ContentDirector ms_presentationDir = ContentDirector.getInstance();
		   
	private static ContentIconSourceManager ms_sourceMgr = ContentIconSourceManager.getInstance();

	/**
	 * Static so that the next panel can find the handler the previous panel put on the shared
	 * manager-owned icons and detach it; setupIconsAndText replaces it each time a panel is
	 * constructed.
	 */
	private static ActionListener ms_selectListener = null;

	private static final String BACKGROUND_STR = "SourceIconBG.png";
    
	private PLabel m_nameLabel = null;
	
	/**
	 * 1-based position of the highlighted source. The arrow handlers change it here without
	 * telling the manager, while processSourceIcons writes it to the manager and reads it back.
	 */
	private int m_selectedIndex = 1;
	
	/**
	 * Read once in the constructor; the layout, the wrap-around links and the index clamping use
	 * this value, while the arrow handlers ask the manager for the count again.
	 */
	private int m_numOfSources = MAX_NUMBER_SOURCES;	
  	
	public ContentIconSourcePanel()
	{
    	    super(BACKGROUND_STR);
            m_numOfSources = ms_sourceMgr.getNumOfSources();
            m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();
            // A stored index beyond the current count, e.g. 5 when only 4 sources exist, falls
            // back to the first source so the label and the focus use an existing entry.
            if( m_selectedIndex > m_numOfSources){
                m_selectedIndex = 1;
            }
            setFont(GUIFont.getFontLarge());
            setLayout(null);
            setEnabled(true);
            // Must follow the count and index reads, since the layout loops and the initial label
            // text use both.
            setupIconsAndText();
            setBackground(GUIColor.asConstant("VideoBleed"));
            setVisible(true);
    }

   

    /**
     * Set up all the buttons.
     */
	private void setupIconsAndText()
	{
		PButton source = null;
		PButton num = null;
		int width = 0;
		SourceSelectionData sourceData = null;
		Dimension   dimParent = null;
		int screenWidth = 0;
		int xStart=0, x, y = 25;
		int LabelY = 0;
		int NumY = 0;
		int index = 0;
		// Set Location
		switch (ScreenSetting.getCurrentScreenFormat()){
		    	case 0:
		    	case 1:
		        case 7:
		        case 8:
		            LabelY = 160;
		            NumY = 115;
		            break;
		        case 3:
		        	LabelY = 160;
		            NumY = 25;
		            break;
		        case 4:
		        case 6:
		        case 9:
		        case 11:
		            LabelY = 230;
		            NumY = 180;
		            break;
		        case 10:
		            LabelY = 330;
		            NumY = 240;
		            break;
		      
		}
		ActionListener oldListener = ms_selectListener;
		ms_selectListener = new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            onButtonPressedSelect();
                        }
                    };
		// The icons belong to the manager, so the previous panel's handler is taken off every
		// icon, also those this panel does not show.
		for(index = 1; (oldListener != null) && (index <= MAX_NUMBER_SOURCES); index++)
                    ms_sourceMgr.getSource(index).getIconButton().removeActionListener(oldListener);
		// Both buttons of each source become children here; with 4 sources, index % count + 1
		// gives the right links 1→2, 2→3, 3→4 and 4→1.
		for(index = 1; index <= m_numOfSources; index++)
		{
                    sourceData = ms_sourceMgr.getSource(index);
                    add(sourceData.getNumButton());
                    add(sourceData.getIconButton());
                    sourceData.getIconButton().addActionListener(ms_selectListener);
                    // right moves to the next icon, and from the last one wraps to the first
                    sourceData.getIconButton().setPreferredNavigation(KeyEvent.VK_RIGHT, ms_sourceMgr.getSource(index % m_numOfSources + 1).getIconButton());
		}
		sourceData = ms_sourceMgr.getSource(1);
		// left from the first icon wraps to the last one
		sourceData.getIconButton().setPreferredNavigation(KeyEvent.VK_LEFT, ms_sourceMgr.getSource(m_numOfSources).getIconButton());
		// Strip width is each icon plus a 20 px gap, minus the gap after the last, taken from the
		// first icon's width only; with 3 icons 100 wide this is 120 * 3 - 20 = 340.
		width = (sourceData.getIconButton().getPreferredSize().width + 20)
                        * m_numOfSources - 20;

        dimParent = ScreenSetting.getFullScreenSize();
        screenWidth = dimParent.width;

		// Centres the strip on the full screen width, then shifts it left by 50 or 100 for some
		// formats; a 1280 wide screen and a 340 wide strip give (1280 - 340) / 2 - 100 = 370 for
		// format 3.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		    case 0:
		    case 1:
		        case 7:
	            case 8:
	            xStart = (screenWidth - width)/2 - 50;
	            break;
			case 3:
				xStart = (screenWidth - width)/2 - 100;
				break;
			case 4:
		    case 6:
			case 9:
			case 11:
                xStart = (screenWidth - width)/2;
                break;
		    case 10:
                xStart = (screenWidth - width)/2;
                break;
			
            default :
		    	 xStart = (screenWidth - width)/2;
			 break;
		}
		// Icons start one pixel right of the label's left edge and advance by their own width plus
		// the same 20 px gap used for the strip width.
		x = xStart + 1;
		for(index = 1; index <= m_numOfSources; index++)
		{
            
			sourceData = ms_sourceMgr.getSource(index);
			source = sourceData.getIconButton();
			num = sourceData.getNumButton();
			source.enable(true);
			source.setEnabled(true);
			source.setLocation(x, y);
			source.setSize(source.getPreferredSize());

			num.enable(true);
			num.setEnabled(true);
			num.setLocation(x, NumY);
			num.setSize(num.getPreferredSize());

			x += source.getPreferredSize().width + 20;
	
			// update focus traversability
			source.setFocusTraversabled(true);
			num.setFocusTraversabled(false);
			source.enable(true);
		}
		
		// Name label init
		m_nameLabel = new PLabel("");
		m_nameLabel.setFont(GUIFont.getFont(20, Font.BOLD));
		m_nameLabel.useSkinBackground("CamSelBG", (Color) null);
		m_nameLabel.setAlignment(1);
		m_nameLabel.setPreferredNumberLines(MAX_NUMBER_LINES); // single line, no wrapping
		m_nameLabel.setForeground(Color.black);
		m_nameLabel.setPosition(0);
		m_nameLabel.setDoNotRepaintParent(false);
		add(m_nameLabel);
		m_nameLabel.setLocation(xStart, LabelY);
		m_nameLabel.setSize(width, m_nameLabel.getPreferredSize().height);
		m_nameLabel.setText(ms_sourceMgr.getSource( m_selectedIndex).getName());
	}

	/**
	 * After the children are removed, a message with codes 1 and 81 and the parameter "camera" is
	 * posted on the shared registrar, so each removal is followed by that message.
	 */
	public void removeAll()
	{
		super.removeAll();
		Message msg = MessageFactory.getInstance().getMessage(1, 81,
				"camera");
		MessageRegistrar.getInstance().post(msg);
	}

    public void update(Graphics g)
    {
        super.update(g);
    }
    
	/**
	 * Focus goes to the selected source's icon instead of to the panel.
	 */
	public void requestFocus()
	{
		SourceSelectionData sourceData = ms_sourceMgr.getSource( m_selectedIndex);
		sourceData.getIconButton().requestFocus();
	}

	/**
	 * Null messages and null payloads are traced and dropped; only messages matching (9, 43) reach
	 * onButtonPress.
	 */
	public void update(Message msg)
	{
		if(msg == null)
		{
			Trace.traceDebug(this, "ContentIconSourcePanel:  update : msg = null.");
			return;
		}
		String[] para = msg.getParameters();
		ButtonPressed button = (ButtonPressed) msg.getPayload();
		if(button == null)
		{
			Trace.traceDebug(this,
					"ContentIconSourcePanel: update: msg.getPayload() failed to return a valid ButtonPressed object.");
			return;
		}
		if(msg.isMatch(9, 43))
			onButtonPress(button, para);
	}
	
	/**
	 * Repeated presses are skipped first. Functions 3 and 4 move the selection, 43 hides the popup
	 * and then reads a digit from para[0], 0 does nothing, and any other function hides the popup.
	 */
	protected void onButtonPress(ButtonPressed button, String[] para)
	{
		if(button.isRepeated())
		{
			// Don't process Repeated messages.
			return;
		}
		if((button != null) && button.isValid())
		{
			switch(button.getButtonFunction())
			{
			    case 43:
			        done();
				onButtonPressedAsciikey(button, para);
				break;
			    case 3: 	
				onButtonPressedLeftArrowKey();
				break;
			    case 4:	
				onButtonPressedRightArrowKey();
				break;
			    case 0: 			
				break;
			    default:
				done();
			}
		}
	}
	
    protected void done()
    {
		PopupFrame.getInstance().hide(true);
    }

    /**
     * Run by the icons' action listener; it acts on m_selectedIndex, not on the icon that fired,
     * so it relies on the arrow handlers keeping that index in step with focus. The popup is
     * hidden before the source is processed.
     */
    private void onButtonPressedSelect(){
        int index = 0;
        index =m_selectedIndex;
        if ((index >= 1) && (index <= ms_sourceMgr.getNumOfSources()) ){
            PopupFrame.getInstance().hide(true);
            processSourceIcons(index);
        }
    }
	/**
	 * Finds the focused icon by scanning 1..count; when no icon has focus the loop ends at count +
	 * 1, the range check fails and the label keeps its text.
	 */
	private void onButtonPressedArrowKey()
	{
		int index = 0;
		
		for(index = 1; index <= ms_sourceMgr.getNumOfSources(); index++)
		{
			PButton icon = ms_sourceMgr.getSource(index).getIconButton();
			if(icon.hasFocus())
				break;
		}
		
		if ((index >= 1) && (index <= ms_sourceMgr.getNumOfSources()) )
		{
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}
	}

	/**
	 * Wraps from the last source to the first, e.g. with 4 sources index 4 becomes 1, and
	 * otherwise adds one; the label is hidden while its text changes, then shown again.
	 */
	private void onButtonPressedRightArrowKey()
	{
		int index = 0;

		if(m_selectedIndex == ms_sourceMgr.getNumOfSources())
		{
		
			index = 1;
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}else
		{
		    index = m_selectedIndex + 1;
		    SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
		    m_nameLabel.setVisible(false);
		    m_nameLabel.setText(sourceData.getName());
		    m_nameLabel.setVisible(true);
		 }
		 m_selectedIndex = index;
	}

	/**
	 * Mirrors the right-arrow handler: index 1 wraps to the manager's source count, and any other
	 * index drops by one.
	 */
	private void onButtonPressedLeftArrowKey()
	{
		int index = 0;
		    if(m_selectedIndex == 1)
		    {
			index = ms_sourceMgr.getNumOfSources();
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		    } else
		    {
			index = m_selectedIndex - 1;
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		    }
		    m_selectedIndex = index;
	}

	/**
	 * Only the first byte of para[0] is read, so for "3" the digit is 51 - 48 = 3; text that does
	 * not start with a digit is ignored, and para[0] must be a non-empty string.
	 */
	private void onButtonPressedAsciikey(ButtonPressed button, String[] para)
	{
		byte[] no = para[0].getBytes();
		if ((no[0] >= '0') && (no[0] <= '9') )
			processAsciiKey(no[0] - '0', button);
	}

    private void processAsciiKey(int key, 
				 ButtonPressed button)
    {
		// Digits 0 and 7–9 are dropped, as are digits above the current source count.
		if(key > 0 && key <= MAX_NUMBER_SOURCES && key <= ms_sourceMgr.getNumOfSources())
			processSourceIcons(key);
    }

    /**
     * Keys outside 1..6 return false with no side effects. For a valid key, when the weatherman
     * feature is enabled and the key's camera source differs from its background source, the
     * feature is switched off. After that, focus, the manager's selection, the panel's index and
     * the label are updated, and the manager refreshes the neighbour icons and their visibility.
     */
    private boolean processSourceIcons(int key)
    {
		boolean rc = true;

		switch(key)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				SourceSelectionData sourceData = ms_sourceMgr.getSource(key);
				IWeathermanManager iWeathermanManager = (IWeathermanManager)InterfaceStore.getInstance().get(
					"IWeathermanManager");
				if(iWeathermanManager.isWeathermanEnabled())
				{
					if(ms_sourceMgr.getCameraSourceIndex(key) != iWeathermanManager.getWeathermanBGSource())
					{
						iWeathermanManager.DisableWeatherman();
					}
				}							
				if(sourceData != null)
				{	
				    sourceData.getIconButton().requestFocus();
	                            // The manager is updated first and the index is then read back
	                            // from it, so the panel follows what the manager stored; a value
	                            // above this panel's count falls back to 1.
	                            ms_sourceMgr.onProcessSelectSource(key);
	                            ms_sourceMgr.setSelectedSourceIndex(key);
	                            m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();
	                            if( m_selectedIndex > m_numOfSources){
	                                m_selectedIndex = 1;
	                            }
	                            m_nameLabel.setVisible(false);
	                            m_nameLabel.setText(sourceData.getName());
	                            m_nameLabel.setVisible(true);
				    ms_sourceMgr.updateNearSourceIcons();
				    ms_sourceMgr.updateSourceIconVisibility();
				}
			break;
			default:
			    rc = false;
		}
		return rc;
    }
 
    /**
     * Builds a new panel, which rewires the shared icons, and shows it in the single PopupFrame,
     * with all remote-control messages passed to the panel; drawing stays locked from before setup
     * until after showPopup.
     */
    public static void showContentSourceIconPopup()
    {
        // Panel added to a Popup.
		ContentIconSourcePanel panel = new ContentIconSourcePanel();
		PComponent.lockScreen(true, panel.getGraphics());
		PPopupWindow.setPassAllRemoteControlMessage(panel);
    
		Dimension dimScreen = ScreenManager.getInstance().getContentPanel().getSize();
		Dimension dimPanel = panel.getSize();
		Point point = new Point(0, 0);
		// Without the subsystem the popup is placed in screen coordinates, so the content panel's
		// screen origin is added; with it the origin stays at 0, 0.
		if(!NativeAccess.getInstance().HasSubSystem())
			point = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();

		// center horizontally, place near the bottom of the content panel
		point.x += (dimScreen.width - dimPanel.width) / 2;
		// A panel wider than the content panel gives a negative x, which is clamped to the left
		// edge.
		if(point.x < 0)
			point.x = 0;
	
		// The bottom edge sits 35 px above the content panel's bottom; e.g. a height of 720 and a
		// panel height of 200 give y = 720 - 200 - 35 = 485 plus the origin.
		point.y += dimScreen.height - dimPanel.height - 35;
		
		// The panel sits at the popup's own origin, and the screen position goes to showPopup as
		// point.
		panel.setLocation( new Point(0, 0) );
		
		// Display popup...
		// hide after timeout or selection
        PopupFrame.getInstance().showPopup(panel, point , panel.getSize(), false, 8000L);
	
		PComponent.lockScreen(false, panel.getGraphics());
		SourceSelectionData sourceData = null;
		PButton sourceIcon = null;
		// Focus uses the panel's index, clamped like in the constructor.
		sourceData = ms_sourceMgr.getSource( panel.m_selectedIndex);
  	    sourceIcon = sourceData.getIconButton();
  	    sourceIcon.requestFocus();
    }
}
