/*
 * Lays out a screen's widgets and free components on a grid of cells, turning grid coordinates and
 * spans into pixels and recomputing every placement when the panel is resized or the column count
 * changes. init takes the shared IGraphicsContentState from InterfaceStore, registers this panel
 * with it, adds tool buttons on touchscreens, and starts video-command tracking. removeAll
 * unregisters the panel and drops the free components. It also provides screen-level helpers:
 * choosing the focus index to save around Back/Next image buttons, building a help popup, clearing
 * the configuration variables of edit widgets, and a page counter kept in a static index shared by
 * all instances.
 */
package rallavex.framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.RemoteControlManager;
import rallavex.util.PFocusEvent;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetPageNumber;

public class ContentPanel extends BasePanel {
	// Debug info control
	private final static boolean DEBUG_OUTPUT = false;

	/**
	 * Static, so page numbering carries over from one ContentPanel to the next while the page
	 * sequence stays the same.
	 */
	private static int ms_nPageIndex = 0;
	/**
	 * Fetched once from InterfaceStore and shared by every instance.
	 */
	private static IGraphicsContentState ms_contentDir = null;
	
	// Storage for all components' constraints
	private PVector m_vectorComponentsConstraints = new PVector();

	// Component class for storage
	public class ComponentConstraints {
		/**
		 * The placed component, its top-left grid cell, and its span measured in cells.
		 */
		Component m_comp;
		Point m_pointGrid;
		Dimension m_dimGridSize;
	}

	// Private Data Members
	private ToolButtons toolButtons;

	private static final String next_str = "Next.png";
	private static final String back_str = "Back.png";

	public ContentPanel() {
		// With no layout manager, the bounds set by updateCompPostionSize are not overridden.
		this.setLayout(null);
	}

	public ContentPanel(String strDefinition) {
		this();
		loadDefination(strDefinition);
	}
	
    
    public void init() {
    	// The lookup happens only until the first success; later panels reuse the static
    	// reference.
    	if(ms_contentDir == null && InterfaceStore.getInstance().get("IGraphicsContentState") != null)
    	{
    	    ms_contentDir = (IGraphicsContentState) InterfaceStore.getInstance().get("IGraphicsContentState");
    	} 
    	if(ms_contentDir != null)
    	{
    	   // Each init registers this panel, and removeAll unregisters it.
    	   ms_contentDir.addContentListener(this);
    	}
    	boolean isUsingTouch = ConfigurationManager.getInstance().isUsingTouchscreen();
    	if(isUsingTouch) {
    		toolButtons = new ToolButtons(this);
    		toolButtons.init();
    	}
        
        // Starts video-command tracking; postPaintInit stops it, so the two calls are meant to be
        // paired.
        prePaintInit();
        // A right click acts as the "volume-" remote control button
        this.addMouseListener(new MouseAdapter(){
    	    public void mouseClicked(MouseEvent e) {
    		      // Exact equality means a right click with no modifier keys held.
    		      if(e.getModifiers() == MouseEvent.BUTTON3_MASK){
        		      ButtonPressed button = RemoteControlManager.getInstance().getButtonPressed("volume-");
        		      RemoteControlManager.getInstance().onButtonPressed(button);
    	         }
           }
        });
            			
    }
	
	/**
	 * Current version doesn't support the widgets in a panel which is in the
	 * other panel. This function change every visual components attribute
	 * 'DoNotRepaintParent' to false
	 * 
	 * @param operationPanel
	 */
	private void setRepaintParentAttribute(PPanel operationPanel) {
		// Visits two levels only. Direct children are walked in reverse order, and containers
		// among them are collected while visible buttons, combo lists, text fields and labels have
		// DoNotRepaintParent cleared. The same clearing is then applied to the direct children of
		// each collected container. Deeper nesting is not visited.
		if (operationPanel != null) {
			Component cxComp = null;
			PVector panels = new PVector();
			int nCount = operationPanel.getComponentCount();
			Component[] components = operationPanel.getComponents();
			for (int i = nCount - 1; i >= 0; i--) {
				cxComp = components[i];
				if (cxComp instanceof Container) {

					panels.add((Container) cxComp);

				} else if ((cxComp instanceof PButton)
						|| (cxComp instanceof PComboListBox)
						|| (cxComp instanceof PTextField)
						|| (cxComp instanceof PLabel)) {
					if (((PComponent) cxComp).isVisible()) {
						((PComponent) cxComp).setDoNotRepaintParent(false);
					}
				}
			}
			if (panels.size() > 0) {
				Container panel = null;
				cxComp = null;
				components = null;

				for (int i = 0; i < panels.size(); i++) {
					panel = (Container) panels.get(i);
					nCount = panel.getComponentCount();
					components = panel.getComponents();
					for (int j = nCount - 1; j >= 0; j--) {
						cxComp = components[j];
						if ((cxComp instanceof PButton)
								|| (cxComp instanceof PComboListBox)
								|| (cxComp instanceof PTextField)
								|| (cxComp instanceof PLabel)) {
							if (((PComponent) cxComp).isVisible()) {
								((PComponent) cxComp)
										.setDoNotRepaintParent(false);
							}
						}
					}
				}
			}

		}
	}

	public boolean setSelected(int nSelectedIndex) {
		// The repaint attribute is adjusted before the base class changes the selection.
		setRepaintParentAttribute(this);
		return super.setSelected(nSelectedIndex);
	}

	// Assistant function for initialising before painting
	public void prePaintInit() {
		if(ms_contentDir != null)
			ms_contentDir.startTrackingVideoCommands();
	}

	// Assistant function for initialising after painting
	public void postPaintInit() {
		if(ms_contentDir != null)
			ms_contentDir.stopTrackingVideoCommands();
	}

	// Function: allow clients to do some operations before Rallavex change the
	// panel
	// Return Value: True to let Rallavex change the screen, False will do
	// nothing
	public boolean allowScreenChange(String strNewScreen) {

		// Sends a synthetic FOCUS_LOST to the focused PComponent so it can react before the screen
		// changes; the result is always true.
		Component cxComp = getCurrentComponent();
		if (cxComp instanceof PComponent) {
		    if(cxComp != null) {
		        PFocusEvent eventLost = new PFocusEvent(cxComp, FocusEvent.FOCUS_LOST, false); 
		        cxComp.dispatchEvent(eventLost);
		    }
		}
		return true;
	}

	// Function: allow the inner class to show some information
	// Return Value: True to show, otherwise don't
	public boolean addToBack() {
		return true;
	}

	// Function: return true if show 'Help' button at the bottom right of screen
	public boolean showHelp() {
		return false;
	}

	// Function: show or hide the background grid
	public void showGrid(boolean bNewValue) {
		m_bShowGrid = bNewValue;
	}

	// Function: set column number, it's the number of small grids in horizontal
	// direction
	public boolean setColumn(int nXCount, int nYCount) {
		boolean bRC = false;

		// Widgets are re-laid out only when the base class accepted the new column count.
		if (super.setColumn(nXCount, nYCount)) {
			updateWidgets();
			bRC = true;
		}
		return bRC;
	}

	// Function: load screen definition file, do the loading of all its widgets
	// Return value: the loaded screen definition
	public PVector loadDefination(String strFileName) {

		return loadScreenDefination(strFileName);
	}

	public boolean add(Component compNew, Point pointGrid,
			Dimension dimGridSize) {
		ComponentConstraints com = new ComponentConstraints();

		// Update the gird information
		com.m_pointGrid = pointGrid;
		com.m_dimGridSize = dimGridSize;
		com.m_comp = compNew;
		m_vectorComponentsConstraints.addElement(com);
		// The constraint is kept so that updateWidgets can reposition this component after later
		// resizes.
		super.add(com.m_comp);
		updateCompPostionSize(com);
		return true;
	}

	public boolean add(Widget newElement) {
		boolean bRC = false;

		// A null or invalid widget adds nothing and returns false.
		if (newElement != null && newElement.isValid()) { 
			add(newElement.getComponent());
			updateWidgetPostionSize(newElement);
			bRC = true;
		} else {
			bRC = false;
		}
		return bRC;
	}

	private void updateCompPostionSize(ComponentConstraints com) {
		if (com != null) {
			// Cell heights are fixed-point values with four fraction bits. Example: a cell height
			// of 22.5 px is stored as 360, so 3 cells give (3*360)>>4 = 67 px.
			int nCellHeightX16 = getCellHeightX16();
			Point pointPhy = convertGridPointToPoint(com.m_pointGrid);
			Dimension compSize = null;
			// Wide columns also use the fixed-point cell width; otherwise width is an integer cell
			// width times the span, for example 4*45 = 180.
			if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH) {
				int nCellWidthX16 = getCellWidthX16();
				compSize = new Dimension((com.m_dimGridSize.width
						* nCellWidthX16) >> 4,
						(com.m_dimGridSize.height * nCellHeightX16) >> 4);
			} else {
				int nCellWidth = getCellWidth();
				compSize = new Dimension(com.m_dimGridSize.width * nCellWidth,
						(com.m_dimGridSize.height * nCellHeightX16) >> 4);
			}
			updateCompPostionSize(com.m_comp, pointPhy, compSize);
		}
	}

	protected void updateCompPostionSize(Component comp, Point pointPhy,
			Dimension compSize) {

		// The bounds are set first and then doLayout, so the component arranges its children for
		// the new size.
		comp.setBounds(pointPhy.x, pointPhy.y, compSize.width, compSize.height);
		comp.doLayout();

	}

	// Function: update the size and position of all components,
	// it should be called when panel is loaded and when panel is resized
	public void updateWidgets() {

		// Skipped while the panel is hidden or has no size; setSize calls this again once a real
		// size exists.
		if (!this.isVisible()) {
			return;
		}

		Dimension dim = this.getSize();
		if (dim.width == 0 || dim.height == 0) {
			return;
		}

		int nIndex = 0;
		Widget widget = null;
		ComponentConstraints com = null;
		// Widgets are placed first, then the free components from the constraint list.
		for (nIndex = 0; nIndex < m_vectorWidget.size(); nIndex++) {
			widget = (Widget) m_vectorWidget.elementAt(nIndex);
			if (widget != null) {
				updateWidgetPostionSize(widget);
			}
		}

		for (nIndex = 0; nIndex < m_vectorComponentsConstraints.size(); nIndex++) {
			com = (ComponentConstraints) m_vectorComponentsConstraints
					.elementAt(nIndex);
			if (com != null) {
				updateCompPostionSize(com);
			}
		}
	}

	private Dimension getCorrectDim(Widget widget) {
		Dimension dimSize = new Dimension(0, 0);
		if (widget != null) {
			Dimension dimGrid = widget.getGridDim();
			Dimension dimGridPhy = null;
			Dimension dimPreferred = null;
			Dimension dimScreen = this.getSize();

			dimPreferred = widget.getPreferredSize(); 
			int nCellHeightX16 = getCellHeightX16();
			if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH) {
				int nCellWidthX16 = getCellWidthX16();
				dimGridPhy = new Dimension((dimGrid.width * nCellWidthX16) >> 4,
						(dimGrid.height * nCellHeightX16) >> 4);
			} else {
				int nCellWidth = getCellWidth();
				dimGridPhy = new Dimension(dimGrid.width * nCellWidth,
						(dimGrid.height * nCellHeightX16) >> 4);
			}

			// Edit widgets keep the grid width; others may grow to their
			// preferred size
			switch (widget.getType()) {
			case 2:
				dimSize.width = dimGridPhy.width;
				dimSize.height = Math.max(dimGridPhy.height, dimPreferred.height);	
	                     				    
				break;
			default:
				dimSize.width = Math.max(dimGridPhy.width, dimPreferred.width);
				dimSize.height = Math.max(dimGridPhy.height, dimPreferred.height);
			}
			// Clamp to the size of this panel
			dimSize.width = Math.min(dimScreen.width, dimSize.width);
			dimSize.height = Math.min(dimScreen.height, dimSize.height);
			return dimSize;
		}
		return dimSize;
	}

	public void updateWidgetPostionSize(Widget newElement) {
		// Nothing is placed until both column dimensions and the panel width are positive.
		if (this.m_nColumnWidth > 0 && m_nColumnHeight > 0 && getWidth() > 0) {
			Point pointPhysical = convertGridPointToPoint(newElement.getLocation());
			Dimension dimCompSize = getCorrectDim(newElement);
			updateCompPostionSize(newElement.getComponent(),
					pointPhysical, dimCompSize);
		}
	}

	// Function: paint the component
	public void paint(Graphics g) {
		super.paint(g);
	}

	public void doLayout() {
		super.doLayout();

	}

	// Function: to set the size of component, which will automatically call
	// paint() with required size of graphics context
	// When user resize this panel, it will automatically be called and update
	// all widgets' size and position
	public void setSize(Dimension dimSize) {
		super.setSize(dimSize);
		// Each resize re-places every widget and component at once.
		updateWidgets();
	}

	// Function: clean the component when it's time to change the screen
	public void removeAllThread() { 
		// The video background color is reset to VideoBleed before the base cleanup, ready for the
		// next screen.
		PVideoComponent.setVideoBackgroundColor(GUIColor.asConstant("VideoBleed"));
		super.removeAllThread();
		
	}
	
	// Function: clean the component when it's time to change the screen
	public void removeAll() { 
		ComponentConstraints com = null;

		// For PPanel
		super.removeAll();

		// For components created by topological method
		for (int nIndex = 0; nIndex < m_vectorComponentsConstraints.size(); nIndex++) {
			com = (ComponentConstraints) m_vectorComponentsConstraints.elementAt(nIndex);
			if (com != null) {
				remove(com.m_comp);
			}
		}
		// Once the constraint list is emptied, later updateWidgets calls no longer reposition
		// those components.
		m_vectorComponentsConstraints.removeAllElements();
		if(ms_contentDir != null)
			ms_contentDir.removeContentListener(this);
	}

	// Function: Description available in parent class
	protected boolean getConfigValBoolean(String strName) {
		// Uses getConfigValue below, so a widget's value takes precedence over the stored
		// variable.
		return rallavex.util.Math.atoiBoolean(getConfigValue(strName));
	}

	protected String getConfigValue(String strName) {
		// if button is a configuration variable, the configuration value has
		// priority
		Widget wdl = findWidgetConfiguration(strName);
		String strReturn = null;
		// The widget bound to the name wins; if there is no widget or its value is null, the
		// stored configuration variable is used.
		if (wdl != null) {
			strReturn = wdl.getConfigValue();
		}
		if (strReturn == null) {
			strReturn = getConfigVar(strName);
		}
		return strReturn;
	}

	/**
	 * Unlike getConfigValue, there is no fallback; the result is null when no widget is bound to
	 * the name.
	 */
	protected String getVariableValue(String strName) {
		Widget wdl = findWidgetVariable(strName);
		String strReturn = null;
		if (wdl != null) {
			strReturn = wdl.getConfigValue();
		}
		return strReturn;
	}

	/**
	 * Defaults to the index of the focused component. Example: with focus on Back and a next
	 * screen of "back", it returns 0. With focus on Next and any next screen other than "back", it
	 * returns the index of the component tagged Back.png. A null next screen keeps the default.
	 */
	public int getSaveCurrentFocusIndex(String strNextScreen) {
		int nWidgetCheck = 0;
		int nCompIndex = -1;
		Widget curWidget = getCurrentWidget();
		// get current focus widget
		nWidgetCheck = isBackOrNextButton(curWidget);
		// get focus component
		Component curComp = getCurrentComponent();

		nCompIndex = findComponentIndex(curComp);

		if (nWidgetCheck != 0) {
			if (strNextScreen != null) {
				if (nWidgetCheck == 1) // back button
				{
					if (strNextScreen.equals("back")) {
						nCompIndex = 0;
					}
				} else {
					if (!strNextScreen.equals("back")) {
						nCompIndex = findComponentIndexImageTag("Back.png");
					}

				}
			}
		}
		return nCompIndex;
	}
	
	/**
	 * Only type 3 widgets are checked, using element 4 of the definition compared
	 * case-insensitively: "Next.png" gives 2, "Back.png" gives 1, and anything else gives 0.
	 */
	public int isBackOrNextButton(Widget widget)
	{
		// determine if is back button or not
		int nWidgetCheck=0;
		if (widget !=null) {
			if (widget.getType() == 3) {
				PVector pvectorDef = widget.getDefinition();
				if (pvectorDef == null) {
					nWidgetCheck = 0;
				} else {
					String strTemp = (String) pvectorDef.elementAt(4);
					if (strTemp != null && strTemp != "") {
					   if("Next.png".equalsIgnoreCase(strTemp))   
					    	// next button
							nWidgetCheck = 2;
					   else
					   if("Back.png".equalsIgnoreCase(strTemp))  
					    	// back button
							nWidgetCheck = 1;
					} 
					else
					{
						nWidgetCheck = 0;
					}						
				}
			}
		}
	  return nWidgetCheck;	
	}

    public void showHelpPopup(Component comp) {
    	showHelpPopup(comp, false);
    }
	/**
	 * Slot 0 is always OK with no message. Later slots are filled in order, without gaps, for
	 * SYSTEM when from_init is set, HELPCONTEXT when GMS access is allowed, and KEYPAD for the two
	 * listed system types. Example: from_init false with GMS allowed gives OK and HELPCONTEXT,
	 * followed by two nulls.
	 */
	public void showHelpPopup(Component comp, boolean from_init) {
	 
		String[] m_Text = {LanguageBuilder.translateTag("OK_STR"), null,null,null }; 
		Message[] messages = { null, null,null,null };
		int dex = 1;
		if(from_init) {
			m_Text[dex] =  LanguageBuilder.translateTag("SYSTEM"); 
	        messages[dex] = MessageFactory.getInstance().getMessage(8, 39, "systemsetup");
	        dex++;
		}	      
		    if(SystemSetting.canAccessGMS()) {
		    	m_Text[dex] =  LanguageBuilder.translateTag("HELPCONTEXT"); 
		        messages[dex] = MessageFactory.getInstance().getMessage(8, 39, "mainhelp");
		        dex++;
		    } 		    
	        if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)    
	        {
		    	m_Text[dex] =  LanguageBuilder.translateTag("KEYPAD"); 
		        messages[dex] = MessageFactory.getInstance().getMessage(8, 39, "keypadhelp");
		        dex++;
	        }	        
	        
	        String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");
		    // For Arabic, a label anchor gets justification 2 before the popup is shown.
		    if(sCurrentLanguage.equalsIgnoreCase("arabic"))
		    {
		        if ( comp != null )
		        {
		        	if (comp instanceof PLabel)
		        	{
		        		((PLabel) comp).setJustification(2);  
		        	}
		        }
		    }
		    
	        PopupFrame.getInstance().showMessageBox(comp, m_Text, messages,
				20000L);
	}

    /**
     * Writes an empty value to the configuration variable bound to each type 2 widget and returns
     * how many were cleared; an empty widget list returns 0.
     */
    public int clearEditFields()
    {
        int nResult = 0;
        int nIndex = 0;
        PVector vecWidgets = null;
        int nTotalWidgets = 0;
        Widget currentWidget = null;
        ConfigurationManager myMgr = ConfigurationManager.getInstance();
                
        vecWidgets = this.getWidgetVector();
        nTotalWidgets = vecWidgets.size();
        
        for (nIndex = 0; nIndex < nTotalWidgets; nIndex++)
        {
            currentWidget = (Widget)vecWidgets.elementAt(nIndex);
            if (currentWidget != null)
            {
                if (currentWidget.getType() == 2)
                {
                    String sVarName = currentWidget.getConfiguration();
                    myMgr.setConfigVar(sVarName, "", true);
                    nResult++;
                }
            }            
        }
        
        return nResult;
    }

    /**
     * Example: with the same sequence as before, an index of 2 and an increment of 1, the index
     * becomes 3. A different sequence restarts at 1. The string "null" sets the index to 0, and
     * the label is then left untouched.
     */
    public void updatePageNumberInfo(String sOldPageSequence, int nIncrement) {         
       String sSequence = getPageSequence();
       if(sSequence == "null") {
           ms_nPageIndex = 0;
       } else if(!sSequence.equals(sOldPageSequence)) {
           ms_nPageIndex = 1;
       } else {
           ms_nPageIndex = ms_nPageIndex + nIncrement;
       }
       
       if (ms_nPageIndex > 0) {
        Widget lblField = findWidgetVariable("pagenumber");
        // Only a type 11 widget is cast to WidgetPageNumber and updated.
        if ((lblField != null) && (lblField.getType() == 11)) {
	           WidgetPageNumber pageNumber = (WidgetPageNumber) lblField;
	      pageNumber.setPageNumber(ms_nPageIndex);
           }
       }
    }
    
    public void videoIsPresent() {
    	
    	
    }

    public void videoComplete() {
            // videoIsPresent has an empty body here, so the effect is the base behavior unless a
            // subclass overrides it.
            super.videoComplete();
            videoIsPresent();
    }   
    
    public boolean isProvisioned(String config) {
    	return ProvisionInfo.getInstance().isProvisioned(config);
    }
    
    public void checkForProvisioned(String config, Widget wdl) {
    	// The widget's component is disabled when the configuration item is provisioned.
    	if(isProvisioned(config)) {
    		wdl.getComponent().setEnabled(false);
    	}
    }

}
