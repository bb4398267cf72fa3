package rallavex.screens.utility;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.gms.Scheduler;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.BaseStats;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Screen listing scheduled calls with a clock that updates every minute. The selected entry can be
 * viewed, edited or deleted through button presses and popups.
 */
public final class SchedulerView extends ContentPanel implements ActionListener,KeyListener,FocusListener,ItemListener,IMessageListener, ITimerListener			
{
	// members to help me debug.	
	private static final boolean	DEBUG_PERFORMANCE 	= false;	// hold timing marks.
	private static final boolean	DEBUG_OUTPUT	  	= false;	// display timing marks.				
		
	// id for the scheduler entry list box control.
	private static final String ENTRY_LIST 		= "SchedulerViewList";
	private static final String LIST_COUNT_LABEL= "schedulerCountLabel";

	// for total time 
	private static final String TOTAL_TIME_COUNT_LABEL = "totalTimeCountLabel";
	
	// id for the screen title bar, and date/time widget.
	private static final String SCHEDULER_VIEW_TITLE 	= "SchedulerViewTitle";
	private static final String SCHEDULER_DATE_TIME     = "SchedulerDateTimeLabel";
	
	// no border image.
	public static final int NO_BORDER_IMAGE = 1;	
	
	// default line colors.
	public static final Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");
	/**
	 * Shared by all instances and set by every constructor call. getCustomControl reads them when
	 * it builds the list, so the constructor must run first.
	 */
	private static Color ms_unselectedListEntryColor = null;
	private static Color ms_slectedListEntryColor = null;
				
	public static final int TOTAL_VISIBLE_ROWS = 11;
	public static final int TOTAL_VISIBLE_COLS = 4;
	
	// right margins for columns...
	private static final int COL_1_RIGHT_MARGIN = 290;
	private static final int COL_2_RIGHT_MARGIN = 625;
	private static final int COL_3_RIGHT_MARGIN = 860;
	private static final int COL_4_RIGHT_MARGIN = 1000;
	
	// enumerate filter types.
	private static final int MISSED_ENTRIES_SELECTION			= 0;
	private static final int ALL_ENTRIES_SELECTION 				= 1;		
	private static final int DIALED_ENTRIES_SELECTION			= 2;
	private static final int RECEIVED_ENTRIES_SELECTION 		= 3;	
	private static final int FAILED_ENTRIES_SELECTION 			= 4;
	private static final int H323_ENTRIES_SELECTION 			= 5;
	private static final int H320_ENTRIES_SELECTION 			= 6;	
	private static final int FLIP_DATE_TIME_SELECTION			= 7;	
	private static final int SITE_GROUPING_SELECTION			= 8;
	private static final int DIRECTORY_SAVE_SELECTION			= 9;
		
	// keyword to notify showing help popup screen.
	private static final String SHOW_HELP		= "Show_Help";
	
	//////////
	// handle to configuration manager.
	//////////
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();	
	// handle to stats helper.
	private static final StatsHelper STATS_HELP = new StatsHelper();
	
	//////////
	// keep track of the last selected entry index.
	//////////
	private static int ms_iSelectedIndex = 0;	

	private int m_previousFilter = -1;
	private boolean m_previousSiteGroupingFilter = false;

	private SchedulerList m_entryList = null;																			
	
	// keep track of the "formatted" filtered list of entries.
	private PVector m_filteredFormattedListData = null;
	// keep track of the "formatted" unfiltered list of entries.
	private PVector m_unfilteredFormattedListData = null;	
	// keep track of the "raw" filtered list of entries.
	private PVector m_filteredRawListData = null;	
	// keep track of the "raw" unfiltered list of entries.
	private PVector m_unfilteredRawListData = null;	
		
	// keep track of the current selected tab within the UI.
	private int m_iSelectedTab = 0;

	// maintain a variable to represent our title bar text.
	private String m_titleText = null;		
	
	/**
	 * -1 means this view has not yet subscribed to the clock timer.
	 */
	private int m_updateStatusTimerID = -1;
	
	// define our date/time label.
	private PLabel m_lDateTime = null;
	
	/////
	// constructor.
	////
	public SchedulerView()
	{
		super();		
		// establish default color values.
		ms_unselectedListEntryColor = GUIColor.asConstant("LabelText");
		ms_slectedListEntryColor	= GUIColor.asConstant("NoVideoBleed");		
	}
	
	/**
	* Initializes the screen.
	*/
	public void init()
	{
		super.init();
		
		// if possible add the initial list of entries...
		if ((m_entryList !=  null) && (m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))	
		{
			// update the count label.
			updateEntryCountLabel();
		}	

		// establish our title text (widget type 8 is a title).
		Widget w = findWidgetVariable(SCHEDULER_VIEW_TITLE);
		// The cast is only done when the widget type matches, so a missing or differently typed
		// widget is skipped.
		if (w != null && w.getType() == 8)
		{
			PTitle title = (PTitle)(w.getComponent());
			title.setFocusTraversabled(false);		
			Color titleColor = GUIColor.asConstant("TitleText");
			title.setForeground(titleColor);
			String titleText = LanguageBuilder.translateTag("CALLSCHED_VIEW_ENTRIES");
			title.setText(titleText);
		}
        
    	//date time (widget type 1 is a label)
        w = findWidgetVariable(SCHEDULER_DATE_TIME);
        if(w != null && w.getType() == 1) {
        	m_lDateTime = (PLabel)(w.getComponent());
        	m_lDateTime.setText(getTimeStamp());
        	// Subscribes to the one-minute repeating timer only once, even if init runs again.
        	if(m_updateStatusTimerID == -1){
        		m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this,60*1000,true);
        	}
        	m_lDateTime.addActionListener(this);
        	m_lDateTime.setFocusTraversabled(true);
        }
		
		// subscribe for messages.
		doSubscribe();								
		// set the previous/next nav for the list box.
		setPreferredNav();
	}
		
	/**
	* Overridden methods from base ContentPanel
	*/
	public ICustom getCustomControl(String variable, Point loc)
	{		
		ICustom rc = null;
		if (ENTRY_LIST.equals(variable))
		{									
			int[] columnWidths = {COL_1_RIGHT_MARGIN, COL_2_RIGHT_MARGIN, COL_3_RIGHT_MARGIN, COL_4_RIGHT_MARGIN};
	
			// set the entry list box colors.
			m_entryList = new SchedulerList(TOTAL_VISIBLE_ROWS, TOTAL_VISIBLE_COLS, columnWidths, NO_BORDER_IMAGE, 
											NO_BACKGROUND_COLOR, 
											ms_unselectedListEntryColor,
											ms_slectedListEntryColor);
			
			// The list starts hidden and disabled so it does not take focus when the panel is laid
			// out. setSelected makes it visible.
			if (m_entryList != null)
			{
				// hide the "panel" - hide the list boxes.
				m_entryList.setVisible(false);
				// set the current panel for the entry list box.
				m_entryList.setCurrentPanel(this);				
				// stop the list from receiving focus when showing itself in the Content Panel... we will handle setting
				// the focus in this object when we set this object visible.
				m_entryList.setEnabled(false);
				// add our item listener for selection updates.
				m_entryList.addItemListener(this);
				
				// If loading the tasks throws, the list still gets the single "no entries" row
				// instead of failing the whole screen.
				try
				{
					// refresh the scheduler Data to show "all" entries.
					refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
				}
				catch(Exception e)
				{
					// init our filtered list to all entries.
					m_filteredFormattedListData = new PVector();
					// obtain the "no entries" error message.
					String errorMessage = getSchedulerErrorMessage();		
					// add this to our filtered list of entries.
					m_filteredFormattedListData.addElement(errorMessage);
					// update the list.
					m_entryList.setList(m_filteredFormattedListData);
				}
				
				rc = new CustomAdapter(m_entryList);							
			}
		}
		else
			rc = null;				
	
		// return the component.
		return rc;
	}		

	// set the prev/next nav for the list box.
	private void setPreferredNav()
	{
		if (m_entryList != null)
		{
		}
		// Pressing up on the date/time label moves focus to the entry list.
		if (m_lDateTime != null) {
			m_lDateTime.setPreferredNavigation(KeyEvent.VK_UP, m_entryList);
		}
	}
	
	////////////
	// subscription start/stop.
	///////////
	private void doSubscribe()
	{
		// subscribe for button-pressed messages.
		MessageRegistrar.getInstance().subscribe(9, 43, this);		
		// subscribe for device remote messages.
		MessageRegistrar.getInstance().subscribeRemote(14, this);	
		// subscribe for system messages.
		MessageRegistrar.getInstance().subscribe(2, 9, this);
		
	}
	
	/**
	 * Must release the same three subscriptions doSubscribe makes, or messages keep arriving after
	 * the screen is removed.
	 */
	private void doUnsubscribe()
	{
		// unregister for button pressed messages.
		MessageRegistrar.getInstance().unsubscribe(9, 43, this);		
		// unsubscribe for device remote messages.
		MessageRegistrar.getInstance().unsubscribeRemote(14, this);	
		// unsubscribe for system messages.
		MessageRegistrar.getInstance().unsubscribe(2, 9, this);		
	}
	
	/**
	* Override removeAllThread()
	*/
	public void removeAllThread()
	{
		// unsubscribe from messages.
		doUnsubscribe();
		
		// allow the super class stop its handlers...
		super.removeAllThread();		
	}
	
	public void removeAll()
	{	
		super.removeAll();
	}
			
	// refresh the formatted scheduler data...
	private void refreshFormattedSchedulerData(int tempFilterType)
	{
		// remove all these vectors...
		if (m_unfilteredRawListData == null)
			m_unfilteredRawListData = new PVector();							
		else 
			m_unfilteredRawListData.removeAllElements();
		if (m_unfilteredFormattedListData == null)
			m_unfilteredFormattedListData = new PVector();							
		else 
			m_unfilteredFormattedListData.removeAllElements();
		if (m_filteredRawListData == null)
			m_filteredRawListData = new PVector();							
		else 
			m_filteredRawListData.removeAllElements();
		if (m_filteredFormattedListData == null)
			m_filteredFormattedListData = new PVector();							
		else 
			m_filteredFormattedListData.removeAllElements();
		
		// get the scheduled tasks from the scheduler...
		PVector rawSchedulerListData = Scheduler.getInstance().getSchedulerTask();
						
		// convert them into raw view data...
		m_unfilteredRawListData = ScheduledDataFormatter.getInstance().getRawSchedulerViewData(rawSchedulerListData);									
		// now get our formatted Scheduler data vector.
		m_unfilteredFormattedListData = ScheduledDataFormatter.getInstance().getFormattedSchedulerViewData(m_unfilteredRawListData);

		// now examine our filter type, and based on that filter our list.				
		switch(tempFilterType)
		{																				
			// Filtered and unfiltered fields end up referring to the same vectors. Clearing one at
			// the start of the next refresh therefore also clears the other, before both are
			// replaced.
			default:
			{
				// retrieve all messages...
				getAllEntries();						
			}	
				break;
		}
		
		// maintain the selected filter as our old filter.
		m_previousFilter = tempFilterType;
		m_previousSiteGroupingFilter = false;

		// refresh the list.
		refreshList();					
		// refresh our title bar.
		refreshTitleBar();			
	}
	
	// refresh the title bar...
	private void refreshTitleBar()
	{
		try
		{
			// lock off the screen.
			lockScreen(true);	
				
			PTitle titleControl = null;
			// set our title bar.
			WidgetTitle titleBarWidget = (WidgetTitle)findWidgetVariable("titleBar");											
			if (titleBarWidget != null)
			{								
				titleControl = ((PTitle)(titleBarWidget.getComponent()));
				titleControl.setText(m_titleText);											
				titleControl.repaint();
			}						
		}
		catch(Exception e)
		{
			Trace.traceError(this,"refreshTitleBar() : throws an exception");
		}
		finally
		{
			// unlock the screen.
			lockScreen(false);
		}
	}
	
	// refresh the actual entry list...
	private void refreshList()
	{
		try
		{
			// lock off the screen.
			lockScreen(true);					
					
			// now attach the filtered list of entries to the list control.				
			if ((m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
				m_entryList.setList(m_filteredFormattedListData);
			else
			{		
				// init our filtered list to all entries.
				m_filteredFormattedListData = new PVector();
				// determine what error message we should display to the user...
				String errorMessage = "";
				// An empty result is replaced by a one-row list holding the "no entries" text, so
				// the list control is never handed an empty vector. updateEntryCountLabel
				// recognizes this row and shows "0 of 0".
				errorMessage = getSchedulerErrorMessage();			
				// add this to our filtered list of entries.
				m_filteredFormattedListData.addElement(errorMessage);
				// update the list.
				m_entryList.setList(m_filteredFormattedListData);							
			}
			
			// request focus.
			m_entryList.requestFocus();
		}
		catch(Exception e)
		{
			Trace.traceError(this,"refreshList() : throws an exception");
		}
		finally
		{
			// unlock the screen.
			lockScreen(false);					
		}
	}	
	
	// refresh our previous filter.
	private void refreshPreviousFilter()
	{				
		// determine which entries we should retrieve...
		switch(m_previousFilter)
		{														
			default:
			{
				// get all entries.
				getAllEntries();
			}
				break;
		}
	}			
	
	/////
	// get entry helpers...
	/////
	
	// retrieve all entries.
	private void getAllEntries()
	{
		// retrieve the filtered list of entries based on the filter type...
		m_filteredRawListData = m_unfilteredRawListData;
		// simply copy this over...
		m_filteredFormattedListData = m_unfilteredFormattedListData;						
		// obtain the title text to display for this filter type.
		m_titleText = getTitleText(ALL_ENTRIES_SELECTION);
	}				
	
	///////
	// helpers to get title text.
	//////
	
	private String getTitleText(int tempFilterType)
	{
		return LanguageBuilder.translateTag("CALLSCHEDULER");
	}
		
	///////
	// update methods.
	//////
	
	/**
	 * Process a received message.
	 * @param msg The message to process.
	 */
	public void update(Message msg)
	{
		// Identifier 43 carries button presses. Identifier 9 carries system messages, including
		// the SHOW_HELP posts this view makes for itself.
		if (null != msg)
		{
			switch (msg.getIdentifier())
			{
				case 43:
					onButtonPressed(msg);
					break;
				case 9:
				{	
					String messageParam1=null;
					String messageParam2=null;
					// Sized for the six detail fields.
					PVector eventDisplay = new PVector(6);
					if(msg.parameterCount()>1)
					{
						messageParam1=msg.parameterAt(0);
						messageParam2=(msg.parameterAt(1));
						// Only SHOW_HELP messages are handled. Parameter 1 is the detail vector in
						// text form, with its outer brackets stripped and then split on ",". A
						// field that itself contains a comma therefore becomes two tokens and
						// shifts every later field.
						if(messageParam1 != null && messageParam2 != null && messageParam1.equals(SHOW_HELP))
						{
							// strip the surrounding brackets of the vector text.
							if(messageParam2.length()>1)
								messageParam2 = messageParam2.substring(1, messageParam2.length()-1);
							String[] strInfo = BigBadMama.getTokens(messageParam2,",");
							if(strInfo != null)
							{
								for(int i=0; i<strInfo.length; i++)
								{
									Trace.traceInfo(this, "update(): (String)strInfo[i] = " + strInfo[i]);
									eventDisplay.add(strInfo[i]);
								}
								if(eventDisplay.size()>0)
								{
									showHelpPopupMessage(eventDisplay);
								}
							}
						}
					}
					break;
				}						
				default:
					// do nothing.
					break;
			}
		}
	}
	
	/**
	 * select the current selected item in the scheduler list box.
	 */
	public boolean setSelected(int nSelectedIndex)
	{						
		// display the list box arrows.
		m_entryList.displayArrows();
		// show the scheduler list.
		m_entryList.setVisible(true);
		// set focus if possible
		if ((m_entryList != null) && (m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
		{		
			// set the focus to the current selected index in the list box.
			if(m_entryList.getCurrentDisplayIndex() >= 0)
				m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
			// return true.
			return true;
		}							
		// default.
		else
			return super.setSelected(nSelectedIndex);
	}
				
	/**
	 * Set the selected entry index.
	 * @param lastEntryIndex the last selected index.
	 */
	public void setSelectedEntryIndex(int lastEntryIndex)
	{	
		// record the last selected index..
		ms_iSelectedIndex = lastEntryIndex;			
	}
	
	
	/**
	 * Rebuilds the "n of total" label from the list's current row. It runs on init and whenever a
	 * list item becomes selected.
	 */
	private void updateEntryCountLabel()
	{
		String newLabelText 		    = null;
		String currentSelectedIndexStr	= null;
		String totalEntryCountStr 		= null;
		
		// determine what error the entry is...					
		if (m_entryList.getText().trim().equalsIgnoreCase(getSchedulerErrorMessage()))
		{
			currentSelectedIndexStr = "0";
			totalEntryCountStr      = "0";			
		}		
		else
		if (m_entryList != null)
		{
			// The label is 1-based, so the third of seven entries shows "3 of 7".
			currentSelectedIndexStr   = Integer.toString(m_entryList.getTextIndex() + 1);	
			
			// determine how to display our total.
			if ((m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
				totalEntryCountStr = Integer.toString(m_filteredFormattedListData.size());
			else
				totalEntryCountStr = "0";
		}
		else
		{	
			// define the current selected index.
			currentSelectedIndexStr = "0";
			// define our entry count string.
			totalEntryCountStr      = "0";
		}
		
		// define the new update label text.
		Widget countLabel = findWidgetVariable(LIST_COUNT_LABEL);
		// update the label.		
		newLabelText = currentSelectedIndexStr + " " + LanguageBuilder.translateTag("OF_STR") + " " + totalEntryCountStr;
        BaseStats.updateStatusText((WidgetLabel)countLabel, newLabelText,"---");
	}		
	
	// handle button selection to show or delete an item.
	private void handleEntrySelection(int button)
	{
		int selectedItem = -1;

		if (m_entryList != null)
		{
			selectedItem = m_entryList.getTextIndex();
									
			// get the raw counterpart to the selected entry.
			if ((m_filteredRawListData != null) && (selectedItem < m_filteredRawListData.size()))
			{
				String rawItemData[] = (String[]) m_filteredRawListData.elementAt(selectedItem);
				// Raw rows hold site name, repeat, date, time, site to dial and duration. They are
				// reordered here into name, date, time, duration, repeat, site to dial, the
				// positions createTaskInfoVector and the help popup read by index.
				PVector displayInfo = new PVector();  //rebuild the order
				
				String siteName = null;
				String repeatFrequency = null;
				String date = null;
				String time = null;
				String siteToDial = null;
				String callDuration = null;
				
				if (rawItemData != null && rawItemData.length >= 6)
				{					
					siteName = rawItemData[0];
					repeatFrequency = rawItemData[1];
					date = rawItemData[2];
					time = rawItemData[3];
					siteToDial  = rawItemData[4];
					callDuration = rawItemData[5];
					
					//arrange into order for the popup screen
					displayInfo.add(siteName);
					displayInfo.add(date);
					displayInfo.add(time);
					displayInfo.add(callDuration);
					displayInfo.add(repeatFrequency);
					displayInfo.add(siteToDial);
				}
				else
				{
					// Short rows still get six slots so positional reads keep their meaning. The
					// "---" duration is not numeric; see createTaskInfoVector.
					displayInfo.add("---");
					displayInfo.add(date);
					displayInfo.add(time);
					displayInfo.add("---");
					displayInfo.add(repeatFrequency);
					displayInfo.add("---");
				}
				
				// Button 9 deletes the selected task at once, with no confirmation. Button 14
				// shows its details with edit and delete choices.
				switch(button)
				{
					case 9:
						deleteEntry(displayInfo);
						break; 
					case 14:
						showPopupMessage(displayInfo);
						break;
					default:
						break;
				}

			}
		}					
	}	
	
	// reorder the date fields according to the configured date format.
	private void normalizeDateTime(PVector data)
	{
		// Needs at least seven elements, so it only acts on vectors built by createTaskInfoVector.
		// Slots 1 to 3 are rewritten in place as day, month, year.
		if(data != null && data.size() >6)
		{
			String format = getConfigValue("dateformat");
			String[] fixedArray = {null, null, null};
			int index = 0;
			// The first character of the configured date format tells which order the date was
			// displayed in. A day-first "dd-mm-yyyy" was parsed into slots 1=mm, 2=dd, 3=yyyy, so
			// slots 1 and 2 swap back. A year-first "yyyy-mm-dd" left 1=mm, 2=yyyy, 3=dd, so all
			// three rotate.
			switch (format.charAt(0)) {
			case 'd':
				fixedArray[0] = data.toString(2);
				fixedArray[1] = data.toString(1);
				fixedArray[2] = data.toString(3);
				break;
			case 'y':
				fixedArray[0] = data.toString(3);
				fixedArray[1] = data.toString(1);
				fixedArray[2] = data.toString(2);
				break;
			default: // mm/dd/yyyy
				fixedArray[0] = data.toString(1);
				fixedArray[1] = data.toString(2);
				fixedArray[2] = data.toString(3);
				break;
			}
			
			// The values are copied out before writing, because the swaps read slots that an
			// earlier write would already have overwritten.
			for(index=0; index<3; index++)
			{
				data.setElementAt(fixedArray[index], 1 + index);
			}	
			
		}
	}
	
	private void showPopupMessage(PVector displayInfo)
	{
		// sanity checking.
		if ((displayInfo != null) && (displayInfo.size() > 0))
		{	
			// A single element is shown as a plain text popup with one OK button.
			if (displayInfo.size() == 1)
			{
				String text = (String) displayInfo.elementAt(0);
				String [] popupMessage = new String[]{"showpopup",text};
				
				PopupScreenData data = new PopupScreenData();
				data.setButtonText(new String[]{getLanguageTag("OK_PROMPT")});
				data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
				
				Message msg = MessageFactory.getInstance().getMessage(8,39,popupMessage);
				msg.setPayload(data);
				MessageRegistrar.getInstance().post(msg);
			}
			else
			{
				// post a system message that shows the help popup.
				String[] strData = new String[]{SHOW_HELP, displayInfo.toString()};
				// Details are not shown directly. The vector's text goes out as system message (2,
				// 9) tagged SHOW_HELP, which this view subscribes to itself and turns back into
				// fields in update().
				Message msg = MessageFactory.getInstance().getMessage(2, 9, strData);
				MessageRegistrar.getInstance().post(msg);

			}
		}
		else
		{
			
			// build the popup message contents.
			PPanel panel = new PPanel();
			// set the font for the panel.
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			// set the layout for the contents.
			panel.setLayout(new java.awt.GridLayout(1,1));
			// create the error panel text.
			panel.add(new PLabel("---"));
			// define our okay button.
			String[] buttonText = {getLanguageTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttonText, null, PopupFrame.getInstance().getDefaultTimeout());
		}				
	}
	
	//handle the Help popup screen.
	private void showHelpPopupMessage(PVector displayInfo)
	{
		if ((displayInfo != null) && (displayInfo.size() > 1))
		{
			// The task vector is built before the popup is shown, so a non-numeric duration stops
			// here and no popup appears.
			PVector data = createTaskInfoVector(displayInfo);
			
			String displayName = null;
			// build the popup message contents.
			PPanel panel = new PPanel();
			// set the font for the panel.
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			// set the layout for the contents.
			panel.setLayout(new java.awt.GridLayout(displayInfo.size(),1));
			// The last field, the site to dial, is left off the popup. Each other field gets its
			// translated caption, and surrounding spaces are trimmed.
			for (int index = 0; index < displayInfo.size() - 1; index++)
			{
				String line = (String)displayInfo.get(index);
				switch(index) {
				case 0: // name
					displayName = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(line);
					line = LanguageBuilder.translateTag("NAMEC") + " " + displayName;
					break;
				case 1:
					line = LanguageBuilder.translateTag("START_DATE") + " " + line;
					break;
				case 2:
					line = LanguageBuilder.translateTag("START_TIME") + " " + line;
					break;
				case 3:
					int duration = rallavex.util.Math.atoi(line.trim());
					String strDuration = ScheduledDataFormatter.getInstance().formatDuration(duration);
					
					line = LanguageBuilder.translateTag("CALL_DURATIONC") + " " + strDuration;
					break;
				case 4:
					String repeatValue = LanguageBuilder.translateChoice("schedulerepeat", line.trim());
					line = LanguageBuilder.translateTag("REPEATC") + " " + repeatValue;
					break;
				default:
					break;
				}
				
				PLabel tempLabel = new PLabel(line.trim());
				tempLabel.setForeground(GUIColor.asConstant("LabelText"));
				panel.add(tempLabel);
			}
			// define our edit, delete and cancel buttons.
			String[] buttonText = {getLanguageTag("EDIT"),getLanguageTag("DELETE_STR"),getLanguageTag("CANCEL_STR")};
			// Blocks until the popup closes. The returned index follows buttonText order: 0 edit,
			// 1 delete, 2 cancel.
			int nSelection = PopupFrame.getInstance().showModalMessageBox(panel, buttonText, PopupFrame.getInstance().getDefaultTimeout());		
			// The date slots must be back in day, month, year order before the vector is posted
			// for edit or passed to removeScheduledTask.
			normalizeDateTime(data);
			switch(nSelection) {
			case 0:// Edit
			{
				Message msg = MessageFactory.getInstance().getMessage(8,39,"scheduleredit");
				msg.setPayload(data);

				MessageRegistrar.getInstance().post(msg);
			}
				break;
			case 1://Delete
				if(data != null)
				{
					ScheduledDataFormatter.getInstance().removeScheduledTask(data);
					refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
				}
				break;
			// Cancel and any other result only return focus to the list.
			default:
				m_entryList.requestFocus();
				break;
			}
		}				
	}
	
	private void deleteEntry(PVector displayInfo)
	{
		// sanity checking.
		if ((displayInfo != null) && (displayInfo.size() > 1))
		{
			PVector data = createTaskInfoVector(displayInfo);
			if(data!=null)
			{	
				
				// Same date reordering as in showHelpPopupMessage, needed before the task is
				// removed. The list is then reloaded with all entries.
				normalizeDateTime(data);
				ScheduledDataFormatter.getInstance().removeScheduledTask(data);
				refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
			}	
		}				
	}
	
	/**
	 * Turns the six display fields (name, date, time, duration in minutes, repeat, site to dial)
	 * into the eleven-slot task vector used for edit and delete: name, day, month, year, hour,
	 * minute, ampm, duration hours, duration minutes, repeat, site to dial. Returns null only when
	 * displayInfo is null or empty, and any field that fails to split stays "".
	 */
	private PVector createTaskInfoVector(PVector displayInfo)
	{
		// sanity checking.
		PVector data = null;
		if ((displayInfo != null) && (displayInfo.size() > 0))
		{
			int length = 0;
			String name = "";
			String date = "";
			String month = "";
			String year = "";
			String hour = "";
			String minute = "";
			String ampm = "";
			String durationHour = "";
			String durationMinute = "";
			String repeat = "";
			String siteToDial = "";
			
			name = (String)displayInfo.get(0);
			
			// The date is split on "-" and read as month-day-year. When the display used another
			// order, the tokens land in the wrong slots and normalizeDateTime moves them back.
			// Fewer than three tokens leave all three date slots empty.
			String[] monthDayYear = BigBadMama.getTokens((String)displayInfo.get(1), "-");
			if(monthDayYear != null && monthDayYear.length > 2)
			{
				month = monthDayYear[0].trim();
				date = monthDayYear[1].trim();
				year = monthDayYear[2].trim();
			}
			
			Trace.traceInfo(this, "createTaskInfoVector() : startTime=" + (String) displayInfo.get(2));
			String[] startTime = BigBadMama.getTokens((String)displayInfo.get(2), ":");
			if(startTime!=null && startTime.length > 1){
				hour = startTime[0].trim();
				minute = startTime[1].trim();
				Trace.traceInfo(this, "createTaskInfoVector() : minute=" + minute);
				// A minute token longer than two characters carries the am/pm marker. For example,
				// "10:30 PM" gives hour "10", minute "30" and ampm "PM", while "14:05" leaves ampm
				// "".
				if(minute.length() > 2){
					minute = minute.substring(0, 2);
					ampm = startTime[1].substring(2, startTime[1].length()).trim();
				}	
			}
			
			
			
			String strDuration = ((String)displayInfo.get(3)).trim();
			Trace.traceInfo(this, "createTaskInfoVector() : strDuration=" + strDuration);
			
			// The duration must be plain decimal digits. Any other text, such as the "---"
			// placeholder, makes Integer.valueOf throw NumberFormatException, and this method does
			// not catch it.
			int duration = Integer.valueOf(strDuration).intValue();
			Trace.traceInfo(this, "createTaskInfoVector() : duration=" + duration);
		
			int dHour = 0;int dMinute = 0;
			
			// Minutes are split into whole hours and the remainder. For example, 135 gives 2 and
			// 15, and 45 gives 0 and 45.
			if(duration >= 60)
			{
				dHour = duration/60;
				dMinute = duration - dHour*60;
			}
			else
			{
				dMinute = duration;
			}
			
			durationHour = String.valueOf(dHour);
			Trace.traceInfo(this, "createTaskInfoVector() : durationHour=" + durationHour);
			// Minutes are zero-padded to two digits, so 5 becomes "05". Hours are never padded.
			if(dMinute < 10)
				durationMinute = new StringBuffer().append('0').append(String.valueOf(dMinute)).toString();
			else
				durationMinute = String.valueOf(dMinute);
			
			Trace.traceInfo(this, "createTaskInfoVector() : durationMinute=" + durationMinute);
			
			repeat = ((String)displayInfo.get(4)).trim();
			siteToDial = (String)displayInfo.get(5);
			
			data = new PVector();
			data.add(name);
			data.add(date);
			data.add(month);
			data.add(year);
			data.add(hour);
			data.add(minute);
			data.add(ampm);
			data.add(durationHour);
			data.add(durationMinute);
			data.add(repeat);
			data.add(siteToDial);
				
		}				
		
		return data;
	}

	
	private void onButtonPressed(Message msg)
	{
		// establish here.
		ButtonPressed button = (ButtonPressed)msg.getPayload();
									
		// sanity checking ...
		if (button != null && button.isValid())
		{
			// Screen updates are held off while the chosen entry is shown or deleted.
			lockScreen(true);
			try
			{

			switch(button.getButtonFunction())
			{					
				case 14:						
					handleEntrySelection(14);
					break;		
				case 9:
					handleEntrySelection(9);
					break;
				default:
					// do nothing.
					break;
			}
			}
			finally
			{
			lockScreen(false);
			}
		}
	}
	
	/**
	 * Retrieve the language specific text.
	 * @param  searchTag is the language tag.
	 * @return the the current message language specific tag.
	 */
	public String getLanguageTag(String searchTag)
	{
		String tagText = null;
		
		tagText = LanguageBuilder.translateTag(searchTag);	
		return tagText;
	}
	
	/**
	 * Obtain our scheduler error message.
	 * @return the error message.
	 */
	public String getSchedulerErrorMessage()
	{		
		// The text is quoted and then trimmed, so the result is the translated "no entries" text
		// between double quotes. updateEntryCountLabel compares the list text against exactly this
		// value, ignoring case.
		StringBuffer tempEntryBuff = new StringBuffer();							
		// add a leading quote.
		tempEntryBuff.append("\"");
		// add the "no entries" text.
		tempEntryBuff.append(LanguageBuilder.translateTag("NO_ENTRIES_AVAILABLE"));
		// add a trailing quote.
		tempEntryBuff.append("\"");
		// pad the remaining columns.
		tempEntryBuff.append(" ");				
		tempEntryBuff.append(" ");
		tempEntryBuff.append(" ");				
		tempEntryBuff.append("");
					
		// return the string buffer.
		return tempEntryBuff.toString().trim();		
	}
		
	private final String getTimeStamp() {
		String text = null;
		text = PCalendar.getCalendarString();
		return text;
	}
	
	/**
	 * Timer callback. It refreshes the clock and returns true only for this view's own timer ID,
	 * and returns false for any other.
	 */
	public boolean update(int id) {
		boolean rc = false;
		if(m_updateStatusTimerID == id){
			// time to update the date/time
			if(m_lDateTime != null){
				String text = getTimeStamp();
				m_lDateTime.setText(text);
				m_lDateTime.repaint();
			}
			rc = true;
		}
		return rc;
	}
	
	////////
	// virtual methods...
	///////
	
	public void itemStateChanged(ItemEvent e)
	{
		if (e != null)
		{		
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				// update the entry count label.
				updateEntryCountLabel();
			}			
		}
	}
			
	public void keyPressed(KeyEvent e)
	{		
		// empty.
	}
	
	public void keyTyped(KeyEvent e)
	{
		// empty.
	}
	
	
	public void keyReleased(KeyEvent e)
	{
		// empty.
	}

	/**
	 * Selecting the date/time label opens the calendar screen.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(m_lDateTime != null && m_lDateTime.equals(e.getSource()))
		{
			// go to the calendar screen
			Message msg = MessageFactory.getInstance().getMessage(8,39,"calendar");
			post(msg);
		}
	}				
}
