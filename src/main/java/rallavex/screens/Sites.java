/*
 * Shows and edits the list of saved sites that the SiteInfoList singleton holds. The framework
 * asks getCustomControl for the "SiteList" control, and init then binds the layout's buttons and
 * labels to fields. init also adds any entry left by the static setSelectedEntry, sets up key
 * navigation, and selects a row. The Add button posts a "directorylookup" message to pick an
 * entry, and Delete removes the selected row. Positions depend on the screen format and are
 * applied from updateCompPostionSize. Messages (2, 9) are subscribed in init and unsubscribed in
 * removeAll, and a "REFRESH_SITE_LIST" message reloads the list. showHelp shows either the focused
 * widget's help text or the details of the selected site.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PListBoxForTransparentBG;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.SiteInfoList;
import rallavex.directory.local.LocalMultiSiteDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.directory.DirectoryLookup;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Works as a content screen and as a message listener, so that other code can make it reload the
 * site list while it is shown.
 */
public class Sites extends ContentPanel implements FocusListener, IMessageListener
{

	/**
	 * Widget variable names for the screen layout. findWidgetVariable uses them to find
	 * components, and getCustomControl matches SITE_LIST to decide when to build the list box.
	 */
	private static final String SITE_TITLE = "SiteTitle";
	private static final String SITE_HELP_TXT = "SiteHelpText";
	private static final String BUTTON_SYSTEM = "SystemBtn";
	private static final String BUTTON_ADD = "SiteAddBtn";
	private static final String BUTTON_DELETE = "SiteDeleteBtn";
	private static final String BUTTON_BACK = "SiteBackBtn";
	private static final String SITE_LIST = "SiteList";
	private static final String SITE_BUTTON_TEXT = "SitesButtonText";
	private static final String SITE_BUTTON_LIST = "SitesButtonName";
	private static final String SITELIST_VARIABLE = "SiteListImage";

	// List Box
	private PListBoxForTransparentBG m_siteListBox = null;
	/**
	 * Choice box found under SITE_BUTTON_LIST. It is only positioned and used as a navigation
	 * target here.
	 */
	private PComboListBox m_buttonListBox = null;
	

	// Push Buttons
	private PButton m_backButton = null;
	private PButton m_addButton = null;
	private PButton m_deleteButton = null;

	// Labels
	private PLabel m_sitesButtonText = null;
        
	private PLabel m_siteHelpText = null;
        private PLabel m_siteTitle = null;
        /**
         * Action button found under SITELIST_VARIABLE. The code only moves it to a per-format
         * location and attaches no listener.
         */
        private PButton m_siteListImage = null;

	/**
	 * Static, so every instance of this screen shares it. It holds the row that init or
	 * refreshList last selected, and -1 means no row has been chosen yet.
	 */
	protected static int ms_iSelectedIndex = -1;
	/**
	 * Pending entry stored by setSelectedEntry. The next init adds it to the site list, then
	 * clears it so that it is added only once.
	 */
	protected static DirectoryEntry ms_selectedEntry = null;
	
	
	/**
	 * Called for each custom variable in the layout. It builds the site list box only for
	 * SITE_LIST and returns null for every other name. The rows are filled only when SiteInfoList
	 * already exists and is not empty; otherwise the list stays empty until refreshList or init
	 * fills it.
	 */
	public ICustom getCustomControl(String variable, Point loc)
	{
		ICustom rc = null;
                 
                if(SITE_LIST.equals(variable)) 
		{
			m_siteListBox = new PListBoxForTransparentBG();	
			m_siteListBox.setPreferredRowCount(4);
			m_siteListBox.setForeground(Color.white);
			m_siteListBox.setFocusTraversabled(true);
			m_siteListBox.setEnabled(true);
			
             // The singleton may still be null at this point, so both the null check and the size
             // check are needed before reading the list.
             if (SiteInfoList.getInstance() != null)
            {
                if (SiteInfoList.getInstance().size() > 0)
		 {
                 	m_siteListBox.setList(SiteInfoList.getInstance().getList());                 	
                 }
            }
            rc = new CustomAdapter(m_siteListBox);
// Some times the list source is created later than here, so the selection
// is set up again in init().
		}
		else
		{
			rc = null;
		}
		return rc;
	}

	/**
	 * Ignores the requested index and always moves focus to the Add button when that button is
	 * bound. It reports true in every case.
	 */
	public boolean setSelected(int nSelectedIndex)
	{	if(m_addButton != null){
		m_addButton.requestFocus();
                }
		return true;
	}

	/**
	 * Order matters here. The pending entry is added and the list refreshed before the widgets are
	 * bound. Navigation is set only after updateControls has filled the button fields, because
	 * setPreferredNavigation skips any target that is still null.
	 */
	public void init()
	{
		super.init();
		
		// The same (2, 9) pair is unsubscribed in removeAll. Changing one without the other would
		// leave this screen registered after it is removed.
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		// Set by setSelectedEntry, for example after a directory lookup. addEntry may refuse it
		// when the list is full, but it is cleared in either case.
		if( ms_selectedEntry != null )
		{
			// Add this to the site list.
			addEntry(ms_selectedEntry);
			refreshList();
			ms_selectedEntry = null;
		}

		updateControls();
		setupHelpTags();
		
		// Note: ContentPanel will not layout the panel.Any code that
		//       depends on the position and size of controls must be performed
		//       in the
		//       protected void updateCompPostionSize (Component comp, Point point, Dimension dim)
		//       method of this class, which is called by the ContentPanel
		//       class.
		if (m_siteListBox != null)
		{
			setPreferredNavigation();
			if (SiteInfoList.getInstance() != null)
			{
				if (SiteInfoList.getInstance().size() > 0)
				{
					// With no highlighted row, getTextIndex returns -1 and the first site is
					// chosen. Otherwise the current row is kept. For example, index 2 of 5 sites
					// stays at 2.
					if(m_siteListBox.getTextIndex() == -1)
					{
						ms_iSelectedIndex = 0 ;						
					}
					else
						ms_iSelectedIndex = m_siteListBox.getTextIndex();

					// Setting the text to the site name is how the list box is told which row to
					// highlight.
					m_siteListBox.setText((SiteInfoList.getInstance().get(ms_iSelectedIndex)).m_strSiteName);
				}
			}

		}
	}

	/**
	 * Maps arrow keys between the list, the buttons and the choice box. Left from the list always
	 * goes to Add. The rest depends on whether the list has rows, so this is called again after a
	 * delete, which can empty the list.
	 */
	private void setPreferredNavigation()
	{
		if (m_siteListBox != null)
		{
			m_siteListBox.setPreferredNavigation(KeyEvent.VK_LEFT, m_addButton);
			// With rows present, Right from Add or Delete enters the list, and the Back button
			// sits between the list above and the choice box below.
			if(m_siteListBox.getList() != null && m_siteListBox.getList().getDataCount()!=0) 
			{
				//Non-Empty List
				
				if (m_addButton != null && m_siteListBox != null)
				{
					m_addButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_siteListBox);
				}
    	
				if (m_deleteButton != null && m_siteListBox != null)
				{
					m_deleteButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_siteListBox);
				}
				
				//Back should navigate to site list 
				if (m_siteListBox != null && m_backButton != null)
				{	
					m_siteListBox.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);
				}
				if (m_backButton != null && m_siteListBox != null)
				{
					m_backButton.setPreferredNavigation(KeyEvent.VK_UP, m_siteListBox);
				}

				// Back Button should navigate to local site button
				if (m_backButton != null && m_buttonListBox != null)
				{
					m_backButton.setPreferredNavigation(KeyEvent.VK_DOWN, m_buttonListBox);
				}
			

				if (m_buttonListBox != null && m_siteListBox != null)
				{
					m_buttonListBox.setPreferredNavigation(KeyEvent.VK_UP, m_siteListBox);
				}
			}
			else 
			{
				//Empty List
				
				if (m_addButton != null && m_backButton != null)
				{
					// With an empty list, the keys that would have entered the list are sent to
					// Back or Add instead, so focus never lands on a list with no rows.
					m_addButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);
				}
    	
				if (m_deleteButton != null && m_backButton!= null)
				{
					m_deleteButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);
				}
				
				//Back should navigate to add button
				if (m_backButton != null && m_addButton != null)
				{	
					m_backButton.setPreferredNavigation(KeyEvent.VK_UP, m_addButton);
				}

				//  Button should navigate to add button
				if (m_buttonListBox != null && m_addButton != null)
				{
					m_buttonListBox.setPreferredNavigation(KeyEvent.VK_UP, m_addButton);
				}

				// Disable navigation to site button when site list is empty
				if (m_buttonListBox != null && m_addButton != null)
				{
					// Both Up and Down from the choice box lead to Add, so focus cannot stop on
					// the site button controls while there are no sites.
					m_buttonListBox.setPreferredNavigation(KeyEvent.VK_DOWN, m_addButton);
				}
				
				if (m_backButton != null && m_addButton != null)
				{
					m_backButton.setPreferredNavigation(KeyEvent.VK_DOWN, m_addButton);
				}
			}
		}
	}
	/**
	 * Gives the Add and Delete widgets help tags. showHelp reads these tags back and translates
	 * them, and it gives the Add text a larger font.
	 */
	private void setupHelpTags()
	{
		Widget w = findWidgetVariable(BUTTON_ADD);
		if (w != null)
		{
			w.setHelpLanguageTag("HOME_HELP_SITES_ADD");
		}
		w = findWidgetVariable(BUTTON_DELETE);
		if (w != null)
		{
			w.setHelpLanguageTag("HOME_HELP_SITES_DELETE");
		}
	}
	/**
	 * Fills the control fields from the layout widgets. Each field is set only when a widget with
	 * the expected name and type exists, so any of them can remain null. The rest of the class
	 * checks for null before using them.
	 */
	private void updateControls()
	{
		Widget w = findWidgetVariable(BUTTON_ADD);
		if (w != null)
		{
			if (w.getType() == WidgetType.ACTIONBTN)
			{
				m_addButton = (PButton)w.getComponent();
				m_addButton.setFocusTraversabled(true);
				// Add and Delete get click handlers here. Back is only bound and made focusable,
				// so its action comes from outside this method.
				m_addButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						onAddButton(e);
					}
				});
			}
		}
		w = findWidgetVariable(BUTTON_DELETE);
		if (w != null)
		{
			if (w.getType() == WidgetType.ACTIONBTN)
			{
				m_deleteButton = (PButton)w.getComponent();
				m_deleteButton.setFocusTraversabled(true);
				m_deleteButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						onDeleteButton(e);
					}
				});
			}
		}

		w = findWidgetVariable(BUTTON_BACK);
		if (w != null)
		{
			if (w.getType() == WidgetType.ACTIONBTN)
			{
				m_backButton = (PButton)w.getComponent();
				m_backButton.setFocusTraversabled(true);
			}
		}
                
               // Wires Left from Back and Down from the site list to the choice box, which
               // setPreferredNavigation may later override depending on the list contents.
               w = findWidgetVariable(SITE_BUTTON_LIST);
		if (w != null)
		{
			if (w.getType() == WidgetType.CHOICEBOX)
			{
				m_buttonListBox = (PComboListBox)w.getComponent();
				m_backButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_buttonListBox);
                                m_siteListBox.setPreferredNavigation(KeyEvent.VK_DOWN, m_buttonListBox);
			}
		}
                
                w = findWidgetVariable(SITE_BUTTON_TEXT);
                if (w != null)
                {
                    if (w.getType() == WidgetType.LABEL)
                    {
                        m_sitesButtonText = (PLabel)w.getComponent();
		}
                }
                
                w = findWidgetVariable(SITE_HELP_TXT);
                if (w != null)
		{
			if (w.getType() == WidgetType.LABEL)
			{
				m_siteHelpText = (PLabel)w.getComponent();
				
			}
		}

                w = findWidgetVariable(SITE_TITLE);
                if (w != null)
		{
			if (w.getType() == WidgetType.LABEL)
			{
				m_siteTitle = (PLabel)w.getComponent();
				
			}
		}
		w = findWidgetVariable(SITELIST_VARIABLE);
		if ( w != null) 
		{
			if (w.getType() == WidgetType.ACTIONBTN)
			{
				m_siteListImage = (PButton) w.getComponent();
			}
		}
	}
	
	/**
	 * Places the controls by hand for the current screen format. Three format groups are handled.
	 * For any other format every location stays null, so nothing is moved. A size is applied only
	 * where the chosen case set one.
	 */
	private void setControlLocation()
	{
                Point locTitle =null;
		Point locHelpText = null;
                Point locSiteBtnTxt = null;
                Point locSiteBtnCombo = null;
                Point locAddBtn = null;
                Point locDelBtn = null;
                Point locSiteListImage = null;
                Point locSiteList = null;
                Dimension sizHelpText = null;
                Dimension size = null;
		switch( ScreenSetting.getCurrentScreenFormat() )
		{
			// PAL sets no list size, so the site list keeps whatever size it already has in this
			// format.
			case ScreenSetting.SCREEN_PAL :
				locAddBtn = new Point(15, 190);
				locDelBtn = new Point(15, 310);
                locHelpText = new Point(20, 70);
                locTitle = new Point(20, 10);
                locSiteBtnTxt = new Point(60, 450);
                locSiteBtnCombo = new Point(290, 450);
                locSiteListImage = new Point(140,140);
				locSiteList = new Point(200, 170);
                sizHelpText = new Dimension(650, 300);
			break;
			// This format sizes the site list to 460x240 but sets no help text size.
			case ScreenSetting.SCREEN_VGA1024X768 :
				locAddBtn = new Point(65, 220);
				locDelBtn = new Point(65, 390);
                locTitle = new Point(160, 40);
                locHelpText = new Point(90, 120);
                locSiteBtnTxt = new Point(200, 580);
                locSiteBtnCombo = new Point(550, 580);
                locSiteListImage = new Point(280,190);
                locSiteList = new Point(340, 260);
		size = new Dimension(460, 240); 
			break;
			// The two HDTV formats and 1400x1050 share one layout, which sizes both the list
			// (460x220) and the help text (900x100).
			case ScreenSetting.SCREEN_HDTV_720P :
			case ScreenSetting.SCREEN_HDTV_1080 :
			case ScreenSetting.SCREEN_VGA1400X1050 :
				locAddBtn = new Point(90, 230);
				locDelBtn = new Point(90, 390);
                locTitle = new Point(180, 30);
                locHelpText = new Point(180, 110);
                locSiteBtnTxt = new Point(255, 550);
                locSiteBtnCombo = new Point(620, 560);
                locSiteListImage = new Point(280,190);
                locSiteList = new Point(340, 230);
		size = new Dimension(460, 220);
                sizHelpText = new Dimension(900,100);
			break;
		}
		// Each control is moved only when it was bound and the chosen format gave it a location.
		if(m_addButton != null && locAddBtn != null){
			m_addButton.setLocation(locAddBtn);
		}
		if(m_deleteButton != null && locDelBtn != null){
			m_deleteButton.setLocation(locDelBtn);
		}
		if(m_siteTitle != null && locTitle != null){
			m_siteTitle.setLocation(locTitle);
		}
		if(m_siteHelpText != null && locHelpText != null){
			m_siteHelpText.setLocation(locHelpText);
		}
		if(m_siteHelpText != null && sizHelpText != null){
			m_siteHelpText.setSize(sizHelpText);
        }
        if(m_sitesButtonText != null && locSiteBtnTxt != null){
             m_sitesButtonText.setLocation(locSiteBtnTxt);
        }
        if(m_buttonListBox != null && locSiteBtnCombo != null){
             m_buttonListBox.setLocation(locSiteBtnCombo);
        }
	if(m_siteListImage !=null && locSiteListImage != null) {
		m_siteListImage.setLocation(locSiteListImage);
	}
	if(m_siteListBox != null) {
		 if(locSiteList != null) {
			m_siteListBox.setLocation(locSiteList);
		 }
		 if(size != null) {
			m_siteListBox.setSize(size);
		 }

	 }
	}

	/**
	 * The framework calls this to lay out components, and controls are placed here because
	 * ContentPanel does not lay out this panel. Positions are applied first, before the base class
	 * handles the component.
	 */
	protected void updateCompPostionSize(Component comp, Point point, Dimension dim)
	{
		setControlLocation();
		super.updateCompPostionSize(comp, point, dim);
	}

	/**
	 * Reports whether an entry is already saved as a site. It returns false for a null entry or an
	 * empty or missing list. A row matches only when the display name is equal, ignoring case, and
	 * the entry type is equal. The row must then also pass a check that depends on the type.
	 */
	public static boolean siteExists(DirectoryEntry de)
	{
		boolean bRC = false;

		if (de != null)
		{
			String strDisplayName = null;
                        int nSiteType = -1;
		
			String gdsId = null;
			if(SiteInfoList.getInstance() != null)
			{
				if(SiteInfoList.getInstance().size() > 0)
				{
					strDisplayName = de.getDisplayName(false);
					// The loop stops at the first row that sets bRC. The multisite case leaves
					// through an early return instead.
					for(int i = 0; i < SiteInfoList.getInstance().size() && !bRC; i++)
					{
                                            nSiteType = (SiteInfoList.getInstance()).get(i).m_nSiteType;    
						if(strDisplayName.equalsIgnoreCase((SiteInfoList.getInstance().get(i)).m_strSiteName) && nSiteType == de.getEntryType())
						{
							// A multisite entry matches a same-named row whose number field is
							// exactly "Multisite". Otherwise the type checks below still run.
							if(de.isMultiSiteEntry())
							{
								if((SiteInfoList.getInstance().get(i)).m_strSiteNumber.equals("Multisite"))
								{  // Site is "Multi Site"
									return true;
								}
							}
                                                    // Global rows are checked only for the GDS sub-type,
                                                    // and other sub-types never match. Local rows are
                                                    // compared by number. Any other type never matches.
                                                    switch(nSiteType)
                                                    {
                                                        case DirectoryConstList.ENTRY_TYPE_GLOBAL:
                                                            {
                                                             switch(de.getSubEntryType())
                                                             {
                                                                 case DirectoryConstList.GLOBAL_SUB_ENTRY_TYPE_GDS:
                                                                     // For GDS the server addresses must be equal first.
                                                                     // Then the stored unique id decides, when the row
                                                                     // has one.
                                                                     if((SiteInfoList.getInstance().get(i)).m_strServerAddress.equals(de.getServerAddress()))
                                                                         {
                                                                             if((SiteInfoList.getInstance().get(i)).m_strUniqueId != null)
                                                                             {
                                                                                gdsId  = (SiteInfoList.getInstance().get(i)).m_strUniqueId;
                                                                                 if(gdsId.equals(de.getUniqueID()))
                                                                                 {
                                                                                    bRC = true;
                                                                                 }
                                                                             }
                                                                             else
                                                                             {
                                                                              // A row saved without a unique id falls back to
                                                                              // comparing the entry's numbers with the stored site
                                                                              // number.
                                                                              bRC = matchNumber(de, (SiteInfoList.getInstance().get(i)).m_strSiteNumber);

                                                                             }
                                                                     }
                                                                     break;
                                                                 default :
                                                                     break;
                                                            }
                                                            break;
                                                            }

                                                        // Local rows carry no server or id, so only the
                                                        // number can tell two same-named sites apart.
                                                        case DirectoryConstList.ENTRY_TYPE_LOCAL:
                                                           bRC = matchNumber(de, (SiteInfoList.getInstance().get(i)).m_strSiteNumber);
                                                           break;
                                                        default :
                                                            break;
                                                    }
                                                }
                                         }
		 }
		}

		}

		return bRC;

	}

	/**
	 * Compares a stored site number with one number of the entry. A null or empty stored number
	 * never matches.
	 */
	private static boolean matchNumber(DirectoryEntry de, String number)
	{
		boolean rc = false;

		if ( (de != null ) && (number != null) && (number.length() > 0) )
		{
			String  strIP = de.getIPAddress();
			String  strIPExt = de.getIPExtension(0);
			// ISDN, phone and mobile numbers are normalized into the form used for calling before
			// the compare. ISDN alone also passes the network prefix.
			String  strISDN = NumberNormalizationClass.getInstance ().normalizeNumberToCall(de.getNetworkPrefix(), de.getISDNCountryCode(),
                                                        						de.getISDNAreaCode(),de.getISDNNumberA() );
			String  strPhone= NumberNormalizationClass.getInstance ().normalizeNumberToCall(null,de.getPhoneCountryCode(),de.getPhoneAreaCode(),
                                                        							de.getPhoneNumber() );
			String strMobile = NumberNormalizationClass.getInstance ().normalizeNumberToCall(null,de.getMobileCountryCode(),de.getMobileAreaCode(),
                                                        							de.getMobileNumber() );

			// Only the first non-empty number in the order IP, IP extension, ISDN, phone, mobile
			// is compared. For example, an entry with IP "a" and phone "b" does not match a stored
			// number "b", because the IP branch is taken and fails.
			if ( ( strIP != null ) && ( strIP.length() > 0 ) )
			{
				if (strIP.equals(number))
				{
					rc = true;
				}
			} else if ( ( strIPExt != null ) && ( strIPExt.length() > 0 ) )
			{
				if (strIPExt.equals(number))
				{
					rc = true;
				}
			} else if ( (strISDN != null)&&(strISDN.length() > 0) )
			{
				if (strISDN.equals(number))
				{
					rc = true;
				}
			} else if ( (strPhone != null)&&(strPhone.length() > 0) )
			{
				if (strPhone.equals(number))
				{
					rc = true;
				}
			} else if ( (strMobile != null)&&(strMobile.length() > 0) )
			{
				if (strMobile.equals(number))
				{
					rc = true;
				}
			}

		}

		return rc;
	}
	
	/**
	 * Stores an entry for the next init to add. A null argument keeps whatever entry is already
	 * pending.
	 */
	public static void setSelectedEntry(DirectoryEntry de)
	{
		if(de != null)
			ms_selectedEntry = de;
	}
	
	/**
	 * Adds an entry through SiteInfoList.addEntry. Only result code 4 is handled, and every other
	 * code is ignored here.
	 */
	private void addEntry(DirectoryEntry de)
	{
		int nRC = SiteInfoList.getInstance().addEntry(de);


		// 4: the site list is full
		if (nRC == 4)
		{
			final String[] arrBtnNames = new String[]{LanguageBuilder.translateTag("OK_PROMPT")};
			 // The message is shown with the popup's default timeout and is not translated.
			 PopupFrame.getInstance().showMessage ("Your system has reached the maximum number of site entries. You will not be able to save this entry", PopupFrame.getInstance().getDefaultTimeout());

		}
	}


	/**
	 * List box that paints its own rows, scroll arrows and selection colors over either the skin
	 * or the plain background.
	 */
	public static class SiteListBox extends PListBox
	{
		private final Sites sites;

		public SiteListBox(Sites sites)
		{

			this.sites=sites;
		}

		/**
		 * Draws as many rows as fit in the height, but never more than there are items. It keeps
		 * the visible row count in step with that number before drawing.
		 */
		public void paint(Graphics g)
		{

			// A skin background, when set, replaces the plain fill.
			if (m_skinBackground != null)
			{
				m_skinBackground.fillBackground(g, getSize() );
			} else
			{
				fillBackground(g, getBackground());
			}

			if (m_listSource != null)
			{

				int dataCount = m_listSource.getDataCount();
				Dimension dim = getSize();
				String text = getText();
				Dimension dimText = getTextDim(g.getFont(), text);
				int yOffset = g.getFontMetrics().getMaxDescent();
				int lines = Math.max(1, dim.height/dimText.height);
				Color oldColor = g.getColor();
				boolean bSelectedText = false;
				int x = 20, y = 0;
				lines = Math.min(lines, dataCount);

				// Maintain minimum row size when possible.

				if ( m_visibleRowCount > lines )
				{
					// When fewer rows fit than are visible, the count shrinks. updateTopIndex then
					// realigns the first shown row so that the selection stays in view.
					m_visibleRowCount = lines;
					updateTopIndex();
				}
				else
				{
					if ( m_visibleRowCount != lines )
					{
						// When the row count changed upward, the preferred row count is kept as a
						// floor.
						m_visibleRowCount = Math.max(m_preferredRowCount, lines);
						updateTopIndex();
					}
				}
				// First baseline, one text height down minus the font descent. The row rectangle
				// then starts at y + descent - height, which is 0 for the first row.
				y = dimText.height - yOffset;
				int index = 0;
				String textLine;
				while ( index < lines)
				{
					// Rows are read from m_topIndex onward, so a scrolled list shows items
					// topIndex to topIndex + lines - 1.
					textLine = (String)m_listSource.getData(index + m_topIndex);

					// Display the Item.
					Rectangle rect = new Rectangle(20, y+yOffset-dimText.height, dim.width-20, dimText.height);

					// While the list has focus, the selected row gets the "SelectedLabelText"
					// colors with "NoVideoBleed" text. Other rows get "TitleText".
					if (hasFocus())
					{
						if (index+m_topIndex == m_selectedIndex)
						{
							outlineBackground(g, 2, y+yOffset-dimText.height, dim.width-2, dimText.height, GUIColor.asConstant("SelectedLabelText"), GUIColor.asConstant("SelectedLabelText"));
							drawText(g, rect, textLine, 0, 3, GUIColor.asConstant("NoVideoBleed"), false);
						}
						else
						{
							outlineBackground(g, 2, y+yOffset-dimText.height, dim.width-2, dimText.height, GUIColor.asConstant("NoVideoBleed"), GUIColor.asConstant("NoVideoBleed"));
							drawText(g, rect, textLine, 0, 3, GUIColor.asConstant("TitleText"), false);
						}
					}
					else
					{
						// Without focus, the selected row is still marked, using one
						// "SelectedLabelText" color, while all text uses "TitleText".
						if (index+m_topIndex == m_selectedIndex)
						{
							outlineBackground(g, 2, y+yOffset-dimText.height, dim.width-2, dimText.height, GUIColor.asConstant("SelectedLabelText"), GUIColor.asConstant("NoVideoBleed"));
						}
						else
						{
							outlineBackground(g, 2, y+yOffset-dimText.height, dim.width-2, dimText.height, GUIColor.asConstant("NoVideoBleed"), GUIColor.asConstant("NoVideoBleed"));
						}

						drawText(g, rect, textLine, 0, 3, GUIColor.asConstant("TitleText"), false);
					}

					index++;
					y += dimText.height;
				}

				// Show the scroller arrows if there are more items than what will fit.

				if ( lines < dataCount)
				{
					// Both arrows share a column 3 pixels in from the right edge, measured with
					// the down arrow's width.
					int imageX = dim.width - m_imageDownArrow.getWidth(this) -3;
					// Only display the up arrow when we are not at the first line.
					if ( m_topIndex != 0 )
					{
						g.drawImage(m_imageUpArrow, imageX, 3, this);
					}

					// Only display the down arrow when we are not at the last line.
					if ( m_topIndex + lines < dataCount)
					{
						// After the loop y is one row below the last row, so y - height is the
						// last baseline. The arrow is drawn above it. For example, 3 rows of 30
						// give y = 120 - descent.
						g.drawImage(m_imageDownArrow, imageX, y-dimText.height-m_imageDownArrow.getHeight(this), this);
					}
				}
			}

		}

	}
	/**
	 * Undoes the init subscription before the base class removes the components.
	 */
	public void removeAll()
	{
		MessageRegistrar.getInstance().unsubscribe(2,9, this);
		super.removeAll();
 	}

	/**
	 * Sets the lookup origin to 0, then posts a message naming "directorylookup". The chosen entry
	 * comes back through setSelectedEntry and is added on the next init.
	 */
	private void onAddButton(ActionEvent e)
	{
		DirectoryLookup.setFrom(0);
		Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
                post(msg);
	}

	/**
	 * Deletes the row at the list's text index. The list is then reloaded and navigation rebuilt,
	 * since the delete can empty the list.
	 */
	private void onDeleteButton(ActionEvent e)
	{
		SiteInfoList.getInstance().delete(m_siteListBox.getTextIndex());
		refreshList();
		setPreferredNavigation();
	}
	
	/**
	 * Reloads rows from SiteInfoList and always selects the first site afterwards. A null list
	 * source or one with no rows leaves the selection unchanged.
	 */
	private void refreshList()
	{
		if (SiteInfoList.getInstance() != null)
		{
			lockScreen( true );  // Prevent painting while the list is updated.
			ListSource list = SiteInfoList.getInstance().getList();
			m_siteListBox.setList(list);
			m_siteListBox.repaint();
			if (list != null && list.getDataCount()>0)
			{
				// Resetting to row 0 means the previous selection is not kept after a refresh.
				ms_iSelectedIndex = 0;
				String text = SiteInfoList.getInstance().get(ms_iSelectedIndex).m_strSiteName;
				Trace.traceInfo(this, "refreshList() : text = " + text);
				m_siteListBox.setText(text);
			}

			lockScreen( false ); // Release screen lock.
			
		}

	}
	private void onBackButton(ActionEvent e)
	{
        Message msg = MessageFactory.getInstance().getMessage(8, 39, "directorylookup");
		post(msg);
	}
	
	/**
	 * Calls SiteInfoList.update before asking the base class. The update runs even when the base
	 * class then refuses the screen change.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
		boolean rc = false;
		SiteInfoList.getInstance().update();
		rc = super.allowScreenChange(strNewScreen);
		
		return rc;
	}
	
	/**
	 * Returns true only when a popup was shown. With a current widget, its help tag is translated
	 * and shown, and a missing tag or translation yields false. With no current widget, the
	 * details of the selected site are shown instead.
	 */
	public boolean showHelp()
	{ 
		int index = -1;
		boolean bRC = false;
		String helpText = null;
		Widget w = getCurrentWidget();
		if (w != null)
		{
			String helpTag = w.getHelpLanguageTag();
			if(helpTag != null)
			{
				helpText = LanguageBuilder.translateTag(helpTag);
				if ((helpText != null))
				{
					// The label allows seven lines, and the Add help gets a font 3 points above
					// the baseline size.
					PLabel label = new PLabel(helpText,0,0);
					label.setPreferredNumberLines(7);
                                        if(helpTag.equals("HOME_HELP_SITES_ADD"))
                                        {
                                            label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 3));                                            
                                        }
					else
                                        {
                                            label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
                                        }
					label.setForeground(GUIColor.asConstant("LabelText"));
					showHelpPopup(label);

					bRC = true;
				}
			}
		}
		else
		{
			// Builds a details panel for the selected row. It does nothing when the list index is
			// out of range or the directory returns no entry.
			int cnt=0;
			PPanel mpPanel		= null;
			PPanel ssPanel		= null;
			
			PLabel nameLabel		= null;
			PLabel nameValue		= null;			
			PLabel isdnLabel		= null;
			PLabel isdnValue		= null;
			PLabel isdnSpeedLabel= null;
			PLabel isdnSpeedValue= null;
			PLabel ipLabel		= null;
			PLabel ipValue		= null;
			PLabel ipSpeedLabel  = null;
			PLabel ipSpeedValue  = null;
			PLabel sipLabel		= null;
			PLabel sipValue		= null;
			PLabel sipSpeedLabel	= null;
			PLabel sipSpeedValue	= null;
			PLabel phoneLabel	= null;
			PLabel phoneValue	= null;
			PLabel mobileLabel	= null;
			PLabel mobileValue	= null;
			PLabel emailLabel	= null;
			PLabel emailValue	= null;
			PLabel categoryLabel	= null;
			PLabel categoryValue	= null;
			
			PVector normalizedNumbers = null;
			
			String speed = null;
			boolean bLocal = false;
			DirectoryService ds = null;
			DirectoryEntry selectedEntry = null;
			// The index comes from the list box, so it is checked against the current SiteInfoList
			// size before it is used.
			int selectedEntryIndex = m_siteListBox.getTextIndex();
			if(SiteInfoList.getInstance() != null)
			{
				if(selectedEntryIndex >= 0 && SiteInfoList.getInstance().size() > selectedEntryIndex)
				{
                                  String siteName = SiteInfoList.getInstance().get(selectedEntryIndex).m_strSiteName;
                                  String gdsURL= SiteInfoList.getInstance().get(selectedEntryIndex).m_strServerAddress;
                                  String number = SiteInfoList.getInstance().get(selectedEntryIndex).m_strSiteNumber;
                                  int siteType =    SiteInfoList.getInstance().get(selectedEntryIndex).m_nSiteType;
                                  String gdsId = null;
				// Rows of these seven types are fetched from the global directory using the stored
				// name, server, unique id, number and type. Every other type is fetched from the
				// local directory by name alone.
				if(siteType == 1 || siteType == 3 || siteType == 5 || siteType == 7 || siteType == 8 || siteType == 9 || siteType == 6 )
                                  {
                                      if((SiteInfoList.getInstance().get(selectedEntryIndex)).m_strUniqueId != null)
                                      {
                                         gdsId = SiteInfoList.getInstance().get(selectedEntryIndex).m_strUniqueId;
                                      }
                                   selectedEntry = DirectoryServiceManager.getInstance().getGlobalEntry(siteName,gdsURL,gdsId,number, siteType);
                                      }
                                  else
                                  {
  					    selectedEntry = DirectoryServiceManager.getInstance().getLocalEntry(siteName);
                                   }
					if(selectedEntry != null)
					{
						nameLabel	= new PLabel("     "+LanguageBuilder.translateTag("NAMEC")); // to keep alignment with below entities. Otherwise label (and not the entity) needs to be left aligned across this panel.
						nameValue	= new PLabel(selectedEntry.getDisplayName(true));
						// Multisite entries use a 7x2 grid. Name, speed and group pairs come
						// first, then a site / call type header, then one name cell and one call
						// type cell for each member site. An empty name or call type is skipped
						// rather than padded.
						if(selectedEntry.isMultiSiteEntry())
						{

							mpPanel = new PPanel();
							mpPanel.setLayout(new GridLayout(7,2));
							PLabel speedLabel	= new PLabel("     "+LanguageBuilder.translateTag("CALL_SPEED"));// to keep alignment with below entities. Otherwise label (and not the entity) needs to be left aligned across this panel.
							speed = ((LocalMultiSiteDirectoryEntry)selectedEntry).getMeetingSpeed();
							if( speed.equals("Auto"))
								speed = LanguageBuilder.translateTag("AUTO_STR");
							PLabel speedValue	= new PLabel (speed);
							PLabel siteLabel	= new PLabel("     "+LanguageBuilder.translateTag("SITE")); // to keep alignment with below entities. Otherwise label (and not the entity) needs to be left aligned across this panel.
							PLabel callLabel	= new PLabel (LanguageBuilder.translateTag ("CALLTYPE"));
							categoryLabel	= new PLabel("     "+LanguageBuilder.translateTag("GROUPC")); // to keep alignment with below entities. Otherwise label (and not the entity) needs to be left aligned across this panel.
							categoryValue	= new PLabel(LanguageBuilder.translateTag("GROUP_CONTACTS"));
							mpPanel.add (nameLabel);
							mpPanel.add (nameValue);
							mpPanel.add(speedLabel);
							mpPanel.add(speedValue);
							mpPanel.add(categoryLabel);
							mpPanel.add(categoryValue);
							mpPanel.add(siteLabel);
							mpPanel.add(callLabel);

							int num = ((LocalMultiSiteDirectoryEntry)selectedEntry).getNumberOfEntries();
							String translatedCallTypeTag = null;
							// "Auto" speeds and call type tags are shown through translation, and
							// all other values are shown as stored.
							for(int i=0; i < num; i++)
							{
								if(selectedEntry.getMeetingSitesName(i) != null && selectedEntry.getMeetingSitesName(i).length() > 0)
								{
									PLabel siteNameValue	= new PLabel("     "+selectedEntry.getMeetingSitesName(i));
									mpPanel.add(siteNameValue);
								}

								translatedCallTypeTag = selectedEntry.getMeetingSitePreferredCallType(i);
								if(translatedCallTypeTag != null && translatedCallTypeTag.length() > 0)
								{
									translatedCallTypeTag = LanguageBuilder.translateTag(translatedCallTypeTag);
									PLabel callTypeValue	= new PLabel(translatedCallTypeTag);
									mpPanel.add(callTypeValue);
								}
							}	// END	for(int i=0; i < num; i++)
						} // if(selectedEntry.isMultiSiteEntry())
						else
						{

							cnt=2;// increment cnt for name label and value above

							// Handle number normalization
							// ipNumber, sipNumber, isdnNumber, phoneNumber, mobileNumber, emailValue
							normalizedNumbers = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(selectedEntry);
							if (normalizedNumbers != null)
							{
								if (normalizedNumbers.size() >= 4)
								{
									if(((String)normalizedNumbers.get(0)).length() > 0)
									{
										// IP
										ipLabel = new PLabel("     "+LanguageBuilder.translateTag("IPADDC"));
										ipValue	= new PLabel((String)normalizedNumbers.get(0));

										ipSpeedLabel = new PLabel("     "+LanguageBuilder.translateTag ("CALL_SPEED"));
										speed = selectedEntry.getIPSpeed();
										if( speed.equals("Auto"))
											speed = LanguageBuilder.translateTag("AUTO_STR");
										ipSpeedValue	= new PLabel(speed);
										cnt += 4;
									}
									if(((String)normalizedNumbers.get(1)).length() > 0)
									{
										sipLabel = new PLabel("     "+LanguageBuilder.translateTag ("SIP")+":");
										sipValue	= new PLabel((String)normalizedNumbers.get(1));

										sipSpeedLabel = new PLabel("     "+LanguageBuilder.translateTag ("CALL_SPEED"));
										speed = selectedEntry.getSIPSpeed(0);
										if( speed.equals("Auto"))
											speed = LanguageBuilder.translateTag("AUTO_STR");
										sipSpeedValue	= new PLabel(speed);
										cnt += 4;
									}

									if(((String)normalizedNumbers.get(2)).length() > 0)
									{
										// ISDN
										isdnLabel = new PLabel("     "+LanguageBuilder.translateTag ("ISDN_NUM"));
										isdnValue	= new PLabel ((String)normalizedNumbers.get(2));

										isdnSpeedLabel = new PLabel("     "+LanguageBuilder.translateTag ("CALL_SPEED"));
										speed = selectedEntry.getISDNSpeed();
										if( speed.equals("Auto"))
											speed = LanguageBuilder.translateTag("AUTO_STR");
										isdnSpeedValue	= new PLabel (speed);

										cnt += 4;// increment cnt for ISDN Label, value and speed label and value above
									}

									if(((String)normalizedNumbers.get(3)).length() > 0)
									{
										// Phone Number
										phoneLabel = new PLabel("     "+LanguageBuilder.translateTag("PHONUM"));
										phoneValue	= new PLabel ((String)normalizedNumbers.get(3));
										cnt += 2;// increment cnt for phone label and value above
									}
									if(((String)normalizedNumbers.get(4)).length() > 0)
									{
										// Mobile Number
										mobileLabel = new PLabel("     "+LanguageBuilder.translateTag ("MOBILENUMC"));
										mobileValue	= new PLabel((String)normalizedNumbers.get(4));
										cnt += 2;// increment cnt for mobile label and value above
									}
									if(((String)normalizedNumbers.get(5)).length() > 0)
									{
										// Email
										emailLabel = new PLabel("     "+LanguageBuilder.translateTag ("EMAIL"));
										emailValue	= new PLabel((String)normalizedNumbers.get(5));
										cnt += 2;// increment cnt for email label and value above
									}
								} // if (normalizedNumbers.size() >= 4)
							} // if (normalizedNumbers != null)

							// Group
							if(selectedEntry.getCategory().length() > 0)
							{
								// Only these three group names are translated, by upper-casing
								// them after "GROUP_". Any other group is shown as stored.
								categoryLabel	= new PLabel("     "+LanguageBuilder.translateTag ("GROUPC"));
								String strCategory = selectedEntry.getCategory();
								if (strCategory.equalsIgnoreCase("RALLAVEX_TEST")  || strCategory.equalsIgnoreCase("LOCAL") ||strCategory.equalsIgnoreCase("CONTACTS"))
								{
            				strCategory = LanguageBuilder.translateTag (new StringBuffer().append("GROUP_").append(strCategory.toUpperCase()).toString());
								}
								categoryValue	= new PLabel(strCategory);
								cnt += 2;// increment cnt for group label and value above
							}	// if(selectedEntry.getCategory().length() > 0)

						}	// else  -- if(selectedEntry.isMultiSiteEntry()) -- not multisite

					// A multisite panel gets a bold font 4 points below the baseline size, and the
					// single-site panel gets the same size without bold.
					if(mpPanel != null)
					{
						mpPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-4, java.awt.Font.BOLD));
						mpPanel.setForeground(GUIColor.asConstant("LabelText"));
						showHelpPopup(mpPanel);
						bRC = true;
					}
					else
					{
						ssPanel = new PPanel ();
						ssPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-4));
						ssPanel.setForeground(GUIColor.asConstant("LabelText"));
						// 9 rows by 2 columns give 18 cells. The padding below pushes short
						// contents toward the middle.
						ssPanel.setLayout (new GridLayout (9, 2));

						// Blank cells are added only when at least 4 remain. For example, name, IP
						// and group give cnt 8, so start = (20 - 8) / 2 = 6 blanks. Name alone
						// gives cnt 2, so 9 becomes 10.
						if(20-cnt >= 4)
						{
							int start = (20-cnt)/2;
							// Rounding up to an even count keeps every label in the left column
							// and its value in the right.
							if(start % 2 == 1)
							{
								start++;
							}
							for(int i=0; i < start; i++)
							{
								ssPanel.add(new PLabel(""));
							}
						}
						ssPanel.add(nameLabel);
						ssPanel.add(nameValue);
						
						// Cells are added in the order ISDN, IP, SIP, phone, mobile, email, group.
						// This differs from the order used for counting, which does not change the
						// total.
						if(isdnValue != null)
						{
							ssPanel.add(isdnLabel);
							ssPanel.add(isdnValue);
	
							ssPanel.add(isdnSpeedLabel);
							ssPanel.add(isdnSpeedValue);
						}
						if(ipValue != null)
						{
							ssPanel.add(ipLabel);
							ssPanel.add(ipValue);
	
							ssPanel.add(ipSpeedLabel);
							ssPanel.add(ipSpeedValue);
						}
						if(sipValue != null)
						{
							ssPanel.add(sipLabel);
							ssPanel.add(sipValue);
		
							ssPanel.add(sipSpeedLabel);
							ssPanel.add(sipSpeedValue);
						}
						if(phoneValue != null)
						{
							ssPanel.add(phoneLabel);
							ssPanel.add(phoneValue);
						}
						if(mobileValue != null)
						{
							ssPanel.add(mobileLabel);
							ssPanel.add(mobileValue);
						}
						if(emailValue != null)
						{
							ssPanel.add(emailLabel);
							ssPanel.add(emailValue);
						}
						if(categoryLabel != null)
						{
							ssPanel.add(categoryLabel);
							ssPanel.add(categoryValue);
						}
						showHelpPopup(ssPanel);
						bRC = true;
					} // if(mpPanel != null)
					} 
                                }
			} 
		} // else
		return bRC;
	}
        
    /**
     * Handles messages from the (2, 9) subscription. Only identifier 9 with "REFRESH_SITE_LIST" as
     * its first parameter acts, and it reloads the list, which also resets the selection to the
     * first row.
     */
    public void update(Message msg){
    	
    if(null != msg){
        String messageType = null;

        switch(msg.getIdentifier()){
    		case 9:
    			String messageParam1 = null;
    			messageType = msg.parameterAt(0);
    			if(messageType != null && messageType.equals("REFRESH_SITE_LIST") )
    			{
    				refreshList();
    			}
    			break;
    		default: break;
        }
    }

	
}
 
}
