/*
 * Drives the screen that creates or edits one scheduled call: the user picks a directory entry, a
 * start date, a start time and a duration, and onSave turns them into a ScheduleInfo for
 * Scheduler. The selections live in static fields so they survive while the user visits the
 * directory lookup, the calendar or the second edit page and this screen is built again. The
 * PVector constructor loads an existing record into those statics, init builds the widgets from
 * them, and removeAll clears them only when m_bSettingSchedule is false. Combo-box changes arrive
 * as configuration-update messages and are copied into the statics, and a 60-second timer
 * refreshes the date and time labels. Saving runs from the back-button prompt, or from
 * allowScreenChange after the save button has set m_bShouldSave.
 */
package rallavex.screens.utility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.screens.CalendarScreen;
import rallavex.screens.directory.DirectoryLookup;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.Math;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * Registers itself as the ActionListener of every combo box, but its actionPerformed does nothing.
 * The ITimerListener callback is update(int), which refreshes the clock labels.
 */
public class SchedulerEdit extends ContentPanel implements ActionListener, ITimerListener {

	private static final boolean DEBUG_OUTPUT = false;

    // Widget Variable name
    private static final String VARNAME_CALENDAR_BTN = "SystemSchedulerCalendarBtn";
    private static final String VARNAME_DIRECTORY_BTN = "SystemSchedulerDirectoryBtn";
    private static final String VARNAME_DIRENTRY_LABEL = "SystemSchedulerDirEntry";
    private static final String VARNAME_TODAYIS_LABEL = "SystemSchedulerTodayIs";
    private static final String VARNAME_TIMEIS_LABEL = "SystemSchedulerTimeIs";
    private static final String VARNAME_DATEINFO_LABEL = "SystemSchedulerDateInfo";
    private static final String VARNAME_BACK_BTN = "SystemSchedulerBackBtn";
    private static final String VARNAME_NEXT_BTN = "SystemSchedulerNextBtn";
    private static final String VARNAME_SAVE_BTN = "SystemSchedulerSaveBtn";
    private static final String VARNAME_TITLE = "CallSchedulerTitle";

    // Widget Configuration name
    private static final String[] CONFIGNAME_COMBOBOX = { 
    	"scheduleampm", "schedulehour", "scheduleminute", "scheduledurationhour", "scheduledurationminute" };
    /**
     * Indices into CONFIGNAME_COMBOBOX and m_widgetChoiceBox. They must match the order of the
     * names in that array, because updateControl and onNextButton switch on the loop index.
     */
    private static final int SCHEDULE_AMPM = 0;
    private static final int SCHEDULE_HOUR = 1;
    private static final int SCHEDULE_MIN = 2;
    private static final int SCHEDULE_DUR_HOUR = 3;
    private static final int SCHEDULE_DUR_MINUTE = 4;
    
    /**
     * Found in updateControl. onSave turns this label's displayed text back into the entry name to
     * dial, and onBackButton uses its text to decide whether anything was entered. removeAll sets
     * it to null when the schedule is not being set.
     */
    private static PLabel ms_selectedDirectoryEntry = null;
	private static PLabel ms_selectedDateInfo = null;
    
    // 12 months in a year
	private static String[] ms_months = new String[12];
	/**
	 * Only the PVector constructor fills the abbreviated names, through setAbbreviatedMonths.
	 * getAbbrvMonthValue matches against them to read the month stored in an existing record.
	 */
	private static String[] ms_abbrvMonths = new String[12];
	private static String[] ms_days = new String[7];

    /**
     * These statics hold the selection between screen visits. Hour, minute and duration strings
     * are kept without a leading zero so they match the choice-box text.
     */
    private static String ms_strSelectedEntry = null; // Directory entry
    private static Calendar ms_selectedCalender = null;
    private static String ms_selectedHourStr = null;
    private static String ms_selectedMinuteStr = null;
	private static String ms_selectedDurationHour = null;
	private static String ms_selectedDurationMinute = null;
    private static String ms_selectedAmPm = null;
    private static String ms_strSiteInfo = null;

    /**
     * ThreadTimer period in milliseconds; update(int) runs once per period.
     */
    private static final int TIME_UPDATE_TIMER = 60 * 1000; // 60 seconds

    /**
     * Codes passed to showMessage. Each selects a translated prompt. On OK, the first three also
     * start a corrective action: open the directory, open the calendar, or advance the hour.
     */
    private static final int ENTRY_NOT_SELECTED = 0; // No Directory Entries are selected
    private static final int DATE_NOT_SELECTED = 1; // No date is selected
    private static final int PAST_DATE_SELECTED = 2; // current time is past the scheduled time.
    private static final int DURATION_NOT_SELECTED = 3; // duration is invalid
    private static final int EVENT_ALREADY_SCHEDULED = 4; //  the event is already in our list

    /**
     * Set only by the PVector constructor and cleared by removeAll. It chooses the edit title,
     * makes onSave remove the original record, and is sent to page two as "True" or "False".
     */
    private static boolean ms_bEdit = false;
    private static DirectoryEntry ms_selectedEntry = null; 
    private static PVector ms_vScheduledTaskData = null; // the original record that we were launched with

    // True  if the format should be 24 hour. False otherwise.
    private final boolean m_using24Hour = SystemSetting.is24HourFormatSelected();

    // The choices for the hour/minute
	private WidgetChoiceBox[] m_widgetChoiceBox = new WidgetChoiceBox[CONFIGNAME_COMBOBOX.length];

	private PButton m_directoryBtn = null;
	private PButton m_backButton   = null;
    private PButton m_nextButton   = null;
	private PButton m_saveButton   = null;
	
	/**
	 * Set to true just before this screen sends the user to the directory, the calendar or page
	 * two. While it is true, removeAll keeps the statics, showMessage shows no prompt and the
	 * remote back key is ignored. init sets it back to false.
	 */
	private boolean m_bSettingSchedule = false;
	/**
	 * Set after a successful save or after Cancel in a prompt, so that allowScreenChange does not
	 * call onSave a second time.
	 */
	private boolean m_bDoneScheduling  = false;

	/**
	 * Subscription id returned by ThreadTimer. update(int) compares against it, and removeAll uses
	 * it to unsubscribe. It stays -1 until updateControl runs.
	 */
	private int m_updateTime = -1;

	private String m_repeatValue = null;

	/**
	 * Set by the save button, or by Yes in the back-button prompt. allowScreenChange saves only
	 * when it is true.
	 */
	private boolean m_bShouldSave = false;
	
    /**
     * Fills the day and month name tables used by the date labels. The abbreviated month names are
     * not filled here.
     */
    public SchedulerEdit() {
    	setDays();
    	setMonths();
    }

    /**
     * Expected record layout by index: 0 entry name, 1 day of month, 2 abbreviated month name, 3
     * year, 4 hour, 5 minute, 6 AM/PM, 7 duration hours, 8 duration minutes, 9 repeat value, 10
     * site info separated by '~'. A payload of eleven or fewer elements only sets ms_bEdit and
     * loads nothing.
     */
    public SchedulerEdit(Object payload) {
    	this();
    	if ((payload != null) && (payload instanceof PVector)) {
    		ms_bEdit = true;
    		// The abbreviated month names must be loaded before getAbbrvMonthValue reads record
    		// index 2.
    		setDays();
    		setMonths();
    		setAbbreviatedMonths();
    		ms_vScheduledTaskData = (PVector)payload;
    		if ((ms_vScheduledTaskData != null) && 
				(ms_vScheduledTaskData.size() > 10) ) {
    			ms_strSelectedEntry = (String)ms_vScheduledTaskData.get(0);

    			// Get the site type information
    	    	String type = null;
    	    	String serverAddress = null;
    	    	String gdsId = null;
    			ms_strSiteInfo = (String)ms_vScheduledTaskData.get(10);
    			// Site info is split on '~'. Token 1 is the site type, token 2 the server address
    			// and token 4 the unique id. For example "x~3~srv~y~id7" gives type "3", server
    			// "srv" and id "id7". StringTokenizer drops empty tokens, so an empty field moves
    			// every later field down one place.
    			if ((ms_strSiteInfo != null) && (ms_strSiteInfo.length() > 0)) {
    				try {
	    	            String stringToken = null;
				    	PVector vector = new PVector();
				    	StringTokenizer tok = new StringTokenizer(ms_strSiteInfo,"~");
				    	while (tok.hasMoreTokens()) {
				    		stringToken = tok.nextToken();
				    		vector.add(stringToken);
				    	}
				    	
				    	if (vector.size() > 0) {
				    		type = (String)vector.get(1);
					    	serverAddress = (String)vector.get(2);
					    	if ((serverAddress != null) && (serverAddress.length() > 0)) {
						    	serverAddress = serverAddress.trim();
					    	}
					    	if (vector.size() > 4) {
					    		gdsId = (String)vector.get(4);
						    	if ((gdsId != null) && (gdsId.length() > 0)) {
						    		gdsId = gdsId.trim();
						    	}
					    	}
			    			if ((type != null) && (type.length() > 0)) {
				    			type = type.trim();
					    		int siteType = Math.atoi(type);
					    		// Site types 1, 3, 5, 6, 7 and 8 are resolved through
					    		// getGlobalEntry with server address and id. Any other type is
					    		// resolved through getLocalEntry with the name and id. An empty
					    		// type leaves ms_selectedEntry unchanged.
					    		if ((siteType == 1) ||
								    (siteType == 3) ||
								    (siteType == 5) ||
								    (siteType == 7) ||
					    		    (siteType == 8) ||
								    (siteType == 6)) {
							    	ms_selectedEntry = DirectoryServiceManager.getInstance().getGlobalEntry(ms_strSelectedEntry, serverAddress, gdsId, null, siteType);
					    		} else {
							    	ms_selectedEntry = DirectoryServiceManager.getInstance().getLocalEntry(ms_strSelectedEntry, gdsId);
					    		}
			    			}
				    	}
    				} catch (Exception e) {
    		            // An exception while resolving the entry is only traced. The date, time,
    		            // duration and repeat fields below are still loaded.
    		            Trace.traceError(this, "SchedulerEdit() : Caught an exception. Msg = " + e.toString());
    				}
	    		}
    			
	    		// Get the date information
	    		Calendar cal = PCalendar.getCalendar();
	       		// Day, month and year are set on the current calendar, so the hour and minute of
	       		// that calendar are still the current time. An unknown month abbreviation falls
	       		// back to the current month.
	       		cal.set(Calendar.DATE, Integer.valueOf((String)ms_vScheduledTaskData.get(1)).intValue());
	       		int iMonth = getAbbrvMonthValue((String)ms_vScheduledTaskData.get(2));
				cal.set(Calendar.MONTH, iMonth);
	       		cal.set(Calendar.YEAR, Integer.valueOf((String)ms_vScheduledTaskData.get(3)).intValue());
	       		String day = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
				String month = ms_months[cal.get(Calendar.MONTH)];
	       		
	       		// Get the time information
	       		String hour = (String) ms_vScheduledTaskData.get(4);
	       		String min = (String) ms_vScheduledTaskData.get(5);
	       		
				// Set the date information
				if ((day != null) && (day.length() > 0)) {
					// Only year, month and day are copied into ms_selectedCalender. The stored
					// hour and minute go into the hour and minute statics below.
					setSelectedDateStr(cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.YEAR));
				}

				// Set the time information
				if (ms_vScheduledTaskData.get(6) != null) {
					ms_selectedAmPm = (String) ms_vScheduledTaskData.get(6);
				}

				if (ms_vScheduledTaskData.get(7) != null) {
					ms_selectedDurationHour = (String) ms_vScheduledTaskData.get(7);
				}

				if (ms_vScheduledTaskData.get(8) != null) {
					ms_selectedDurationMinute = (String) ms_vScheduledTaskData.get(8);
				}

				// Set the repeat time
				if (ms_vScheduledTaskData.get(9) != null) {
					m_repeatValue = (String) ms_vScheduledTaskData.get(9);
				}

				// Set the static variable
				SchedulerEditPage2.setRepeatValue(m_repeatValue);
				
				// Force the new value
				ConfigurationManager.getInstance().setConfigVar("schedulerepeat", m_repeatValue, true);

	    		// One leading zero is stripped so the stored value matches the combo-box text. For
	    		// example "07" becomes "7" and "00" becomes "0". Only the first character is
	    		// removed.
	    		if ((hour != null) && (hour.length() > 0) && (hour.charAt(0) == '0')) {
		       		hour = hour.substring(1, hour.length());
	       		}
	    		if ((min != null) && (min.length() > 0) && (min.charAt(0) == '0')) {
		       		min = min.substring(1, min.length());
	       		}
	    		if ((ms_selectedDurationHour != null) && (ms_selectedDurationHour.length() > 0) && (ms_selectedDurationHour.charAt(0) == '0')) {
	    			ms_selectedDurationHour = ms_selectedDurationHour.substring(1, ms_selectedDurationHour.length());
	       		}
	    		if ((ms_selectedDurationMinute != null) && (ms_selectedDurationMinute.length() > 0) && (ms_selectedDurationMinute.charAt(0) == '0')) {
	    			ms_selectedDurationMinute = ms_selectedDurationMinute.substring(1, ms_selectedDurationMinute.length());
	       		}
				
				setSelectedHour(hour);
				setSelectedMinute(min);
    		}
    	}
    }
    
    /**
     * Subscribes to remote-control messages, sets the time defaults, builds the widgets and sets
     * keyboard navigation. It then clears m_bSettingSchedule, because the user is back on this
     * screen, and passes -1 to CalendarScreen.setFrom, which onCalendarButton sets to 2.
     */
    public void init() {
        super.init();
        doSubscribe();
    	setCurrentTime();
        updateControl();
        setPreferredNav();
    	m_bSettingSchedule = false;
    	CalendarScreen.setFrom(-1);
    }

    /**
     * Channel 6 of RemoteControlManager. removeAll undoes this subscription through doUnsubscribe.
     */
    private void doSubscribe() {
    	// Subscribe to the remote control messages
    	RemoteControlManager.getInstance().subscribe(6, this);
    }

    private void doUnsubscribe() {
    	// Unsubscribe from the remote control messages
    	RemoteControlManager.getInstance().unsubscribe(6, this);
    }

    /**
     * Starts the label timer, computes default start values from the clock, then finds each widget
     * by its configuration or variable name. A widget that is missing or has another type code is
     * skipped. A selection already held in the statics wins over the clock defaults.
     */
    private void updateControl() {
		Widget w   = null;
		PComboListBox choiceBox = null;
    	int pos    = 0;
    	String hour   = null;
    	String minute = null;
    	String amPM   = null;

    	ListSource list = updateHourChoiceFile();
    	// Repeating subscription that drives update(int). The id is kept so removeAll can cancel
    	// it.
    	m_updateTime = ThreadTimer.getInstance().subscribe(this, TIME_UPDATE_TIMER, true);

    	// ie = 7:22:51PM = 'hour=7, min=22, PM'
		Calendar cal = PCalendar.getCalendar();
		String time = PCalendar.getCalenderTime(cal, 1);
		
    	// Initialize the hour and minute values.
		pos = time.indexOf(":");
    	int nTimeFormat = SystemSetting.is24HourFormatSelected() ? 24 : 12;
		// The default hour is one hour ahead. For example, at 19:22 in 12-hour mode, hr = 19 % 12
		// + 1 = 8. In 12-hour mode the last two characters of the time string are dropped when
		// enough text follows the colon; otherwise everything after the colon is taken as the
		// minute.
		if(pos > 0) {
    		// Initialize the hour
			int hr = (cal.get(Calendar.HOUR_OF_DAY) % nTimeFormat) + 1;
    		// Initialize the minute
    		if(nTimeFormat == 24) {
    			minute = time.substring(pos+1, time.length());
    		} else {
    			if( (pos+1) < time.length() - 2) {
    				// get time as defined by user
    				minute = time.substring(pos+1, time.length()-2);
    			} else {
    				// So that time wont be defaulted in case time is less than 2 digits 
    				minute = time.substring(pos+1, time.length());
    			}
    		}
    		hour = String.valueOf(hr);
    		// map 00 or 02, etc to 0 or 2, etc (don't want to end up with 00)
    		if((hour != null) && (hour.length() > 0) && (hour.charAt(0) == '0')) {
			       		hour = hour.substring(1, hour.length());
		    }
    		// Drops one leading zero from the minute text, for example "05" becomes "5", so it
    		// matches the choice list.
    		if((minute != null) && (minute.length() > 0) && (minute.charAt(0) == '0')) {
    			minute = minute.substring(1, minute.length());
    		}
		}

		// AM/PM is worked out for the default hour, which is one hour ahead. At 11:30 AM, hr is
		// 12, so the result is "PM" (noon). At 11:30 PM, hr is also 12, so the result is "AM"
		// (midnight). Any other hour keeps the current AM/PM.
		int ampm = cal.get(Calendar.AM_PM);
		if(hour.equals("12")) {
			amPM = (ampm == 0) ? "PM" : "AM";
		} else {
			// normal test for ampm
			if(ampm == 0) {
				amPM = "AM";
			} else {
				amPM = "PM";
			}
		}

		// Subscribe to the configuration update messages for the combo box
		for (int index = 0; index < CONFIGNAME_COMBOBOX.length; index++ ) {
			// Only widgets with type code 5 are cast to WidgetChoiceBox. Each one subscribes to
			// configuration updates, so its changes reach update(Message) and are stored in the
			// statics.
			w   = findWidgetConfiguration(CONFIGNAME_COMBOBOX[index]);
			if ((w != null) &&
				(w.getType() == 5)) {
				m_widgetChoiceBox[index] = (WidgetChoiceBox) w;
				MessageRegistrar.getInstance().subscribeConfigUpdate(
						m_widgetChoiceBox[index].getConfiguration(), this);

				choiceBox = (PComboListBox)(m_widgetChoiceBox[index].getComponent());
				choiceBox.addActionListener(this);
				
				// Defaults when nothing is stored yet: the minute and hour from the clock, the
				// derived AM/PM, and a duration of 1 hour 0 minutes.
				switch (index) {
					// Initialize the minute
					case SCHEDULE_MIN:
							if (getSelectedMinute() != null) {
								choiceBox.setText(getSelectedMinute());
							} else {
								((WidgetChoiceBox)w).setCurrentValue(minute);
							}
						break;
					
					// Initialize the hour
					case SCHEDULE_HOUR:
							// The hour list must be installed before its text is set, so the
							// selected hour is one of the current "hour" choices.
							choiceBox.setListDataSource(list);
							if (getSelectedHour() != null) {
								choiceBox.setText(getSelectedHour());
							} else {
								((WidgetChoiceBox)w).setCurrentValue(hour);
							}
						break;
					
					// Initialize the AM/PM
					case SCHEDULE_AMPM:
							// In 24-hour mode the AM/PM box is hidden but stays in the array.
							// getScheduledCalendar still reads it.
							if (nTimeFormat == 24) {
								choiceBox.setVisible(false);
							} else {
								if (ms_selectedAmPm != null) {
									choiceBox.setText(ms_selectedAmPm);
								} else {
									((WidgetChoiceBox)w).setCurrentValue(amPM);
								}
							}
						break;

					// Initialize the duration hour
					case SCHEDULE_DUR_HOUR:
							if (ms_selectedDurationHour != null) {
								choiceBox.setText(ms_selectedDurationHour);
							} else {
								((WidgetChoiceBox)w).setCurrentValue("1");
							}
						break;
					
					// Initialize the duration minute
					case SCHEDULE_DUR_MINUTE:
							if (ms_selectedDurationMinute != null) {
								choiceBox.setText(ms_selectedDurationMinute);
							} else {
								((WidgetChoiceBox)w).setCurrentValue("0");
							}
						break;
				}
			} else {
				// Just in case the type is wrong
				m_widgetChoiceBox[index] = null;
			}
		}

		// Subscribe to the configuration update messages for Repeat box
		MessageRegistrar.getInstance().subscribeConfigUpdate("schedulerepeat", this);
		
		// Initialize the title information
		w = findWidgetVariable(VARNAME_TITLE);
		// The title says new or edit depending on ms_bEdit. Its color comes from the "TitleText"
		// GUI constant.
		if ((w != null) &&
			(w.getType() == 8)) {
			String titleText = null;
			PTitle title = (PTitle) w.getComponent();
			title.setFocusTraversabled(false);
			Color titleColor = GUIColor.asConstant("TitleText");
			title.setForeground(titleColor);
			if (!ms_bEdit) {
				titleText = LanguageBuilder.translateTag("CALLSCHED_NEW_ENTRY");
			} else {
				titleText = LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY");
			}
			title.setText(titleText);
		}
		
		// Initialize the Directory Entry label information
		w = findWidgetVariable(VARNAME_DIRENTRY_LABEL);
		// Shows the display name derived from the stored entry name. onSave later reverses this
		// with getEntryNameBasedOnDisplayName, so both mappings must agree.
		if ((w != null) &&
			(w.getType() == 1)) {
			ms_selectedDirectoryEntry = (PLabel) w.getComponent();
			ms_selectedDirectoryEntry.setFocusTraversabled(false);
			if ((ms_strSelectedEntry != null) && (ms_strSelectedEntry.length() > 0) ) {
				ms_selectedDirectoryEntry.setText(
						DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(ms_strSelectedEntry));
			} else {
				ms_selectedDirectoryEntry.setText("");
			}
		}
		
		// Initialize the Selected Date label information
		w = findWidgetVariable(VARNAME_DATEINFO_LABEL);
		// The label is empty when no date has been chosen. Otherwise it shows the "Day, Month D,
		// YYYY" text built by getSelectedDateStr.
		if ((w != null) &&
			(w.getType() == 1)) {
			ms_selectedDateInfo = (PLabel) w.getComponent();
			ms_selectedDateInfo.setFocusTraversabled(false);
			if (getSelectedDateStr() == null) {
				ms_selectedDateInfo.setText("");
			} else {
				ms_selectedDateInfo.setText(getSelectedDateStr());
			}
		}
		
		// Initialize the Today Is label information
		w = findWidgetVariable(VARNAME_TODAYIS_LABEL);
		if ((w != null) &&
			(w.getType() == 1)) {
			PLabel todayLabel = (PLabel) w.getComponent();
			todayLabel.setFocusTraversabled(false);
			todayLabel.setText(getTodaysInformation());
		}
		
		// Initialize the Time Is label information
		w = findWidgetVariable(VARNAME_TIMEIS_LABEL);
		if ((w != null) &&
			(w.getType() == 1)) {
			PLabel timeLabel = (PLabel) w.getComponent();
			timeLabel.setFocusTraversabled(false);
			timeLabel.setText(getDisplayTimeString(PCalendar.getCalendar()));
		}
		
		// Initialize the window contents
        w = findWidgetVariable(VARNAME_DIRECTORY_BTN);
        // Each button, found as type code 3, gets an anonymous listener that forwards to its
        // handler. A missing button leaves its field null.
        if ((w != null) &&
    		(w.getType() == 3)) {
        	m_directoryBtn = (PButton) w.getComponent();
	        m_directoryBtn.setFocusTraversabled(true);
	        m_directoryBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onDirectoryButton(e);
				}
			});
        }

        w = findWidgetVariable(VARNAME_CALENDAR_BTN);
        if ((w != null) &&
    		(w.getType() == 3)) {
        	PButton calendarButton = (PButton) w.getComponent();
        	calendarButton.setFocusTraversabled(true);
        	calendarButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onCalendarButton(e);
				}
			});
        }

        // Add listeners to the buttons on the screen
        w = findWidgetVariable(VARNAME_BACK_BTN);
        if ((w != null) &&
    		(w.getType() == 3)) {
        	m_backButton = (PButton) w.getComponent();
        	m_backButton.setFocusTraversabled(true);
        	m_backButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onBackButton(e);
				}
			});
        }
        
        w = findWidgetVariable(VARNAME_NEXT_BTN);
        if ((w != null) &&
    		(w.getType() == 3)) {
        	m_nextButton = (PButton) w.getComponent();
        	m_nextButton.setFocusTraversabled(true);
        	m_nextButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onNextButton(e);
				}
			});
        }
        
        w = findWidgetVariable(VARNAME_SAVE_BTN);
        if ((w != null) &&
    		(w.getType() == 3)) {
        	m_saveButton = (PButton) w.getComponent();
        	m_saveButton.setFocusTraversabled(true);
        	m_saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onSaveButton(e);
				}
			});
        }
    }

	/**
	 * Returns null when no date has been chosen. onSave, showMessage and onBackButton use that
	 * null as the "no date" test. The weekday index is DAY_OF_WEEK - 1, so Sunday (1) maps to
	 * ms_days[0], giving for example "Sunday, March 5, 2023".
	 */
	private static String getSelectedDateStr() {
		String rc = null;
		if (ms_selectedCalender != null) {
			int weekDay = ms_selectedCalender.get(Calendar.DAY_OF_WEEK) - 1;
			rc = (ms_days[weekDay])+
				 ","
				 + " "									// day of week, followed by comma
			     + ms_months[ms_selectedCalender.get(Calendar.MONTH)]
				 + " "
				 + ms_selectedCalender.get(Calendar.DATE)
			     + ","
				 + " "
				 + ms_selectedCalender.get(Calendar.YEAR);
		}
		return rc;
	}
	
	/**
	 * A negative month clears the selection; removeAll passes -1 for every part. Otherwise a fresh
	 * calendar is created and gets the given year, month and day, while its time of day stays the
	 * current time.
	 */
	private static void setSelectedDateStr(int month, int date, int year) {
		if (month >= 0) {
			ms_selectedCalender = PCalendar.getCalendar();
			ms_selectedCalender.set(year, month, date);
		} else {
			ms_selectedCalender = null;
		}
	}

    private static String getSelectedHour() {
        return ms_selectedHourStr;
    }

    private static void setSelectedHour(String val) {
        ms_selectedHourStr = val;
    }

    private static String getSelectedMinute() {
        return ms_selectedMinuteStr;
    }

    private static void setSelectedMinute(String val) {
        ms_selectedMinuteStr = val;
    }
    
    /**
     * Puts focus on the directory button when it exists. It always returns true.
     */
    public boolean setSelected(int nSelectedIndex){
    	if(null != m_directoryBtn){
    		//start at directory button 
    		m_directoryBtn.requestFocus();    		
    	}
    	return true;
    }

    /**
     * Makes the right key move from Back to Next and the left key move from Next to Back. It does
     * this only when both buttons were found.
     */
    private void setPreferredNav() {
    	if ((m_backButton != null) && (m_nextButton != null)) {
    		// back button goes right to next button (like usual)
    		m_backButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_nextButton);

    		// now need next button to go left to back button
    		m_nextButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_backButton);
    	}
    }
    
    /**
     * When the "hour" and "schedulehour" choice lists differ in size, the "hour" list is saved as
     * "schedulehour"; a failed save is only traced. Only the sizes are compared. The returned list
     * is always built from the "hour" choices.
     */
    private ListSource updateHourChoiceFile() {
    	ListSource returnValueList = new ListSource();
    	PVector hourChoice = ConfigurationChoice.getChoices("hour");
    	PVector schedularHourChoice = ConfigurationChoice.getChoices("schedulehour");
    	if (hourChoice.size() != schedularHourChoice.size()) {
    		if (!ConfigurationChoice.saveChoices("schedulehour", hourChoice)) {
    			Trace.traceError(this,"updateHourChoiceFile() : Unable to save to schedulehour.choice file");
    		}
    	}
    	for (int i = 0; i < hourChoice.size(); i++) { 
    		returnValueList.addData((String)hourChoice.get(i));
    	}
    	return returnValueList;
    }
    
	/**
	 * Handles only the tick from this screen's own timer subscription, and always returns true.
	 * The time label is redrawn every tick, but the today label is redrawn only when its text has
	 * changed, for example after midnight.
	 */
	public boolean update(int nIndex){
    	if (nIndex == m_updateTime) {
    		Widget w = null;

			// Refresh the Time Is label information
			w = findWidgetVariable(VARNAME_TIMEIS_LABEL);
			if ((w != null) &&
				(w.getType() == 1)) {
				PLabel timeLabel = (PLabel) w.getComponent();
				timeLabel.setFocusTraversabled(false);
				timeLabel.setText(getDisplayTimeString(PCalendar.getCalendar()));
				timeLabel.repaint();
			}
			
			// Refresh the Today Is label information
			w = findWidgetVariable(VARNAME_TODAYIS_LABEL);
			if ((w != null) &&
				(w.getType() == 1)) {
				PLabel todayLabel = (PLabel) w.getComponent();
				todayLabel.setFocusTraversabled(false);
				if (!getTodaysInformation().equals(todayLabel.getText())) {
					todayLabel.setText(getTodaysInformation());
					todayLabel.repaint();
				}
			}
		}
    	return true;
    }
	
	/**
	 * Identifier 19 carries one to three string parameters: a configuration name and its new
	 * value. Identifier 43 carries a ButtonPressed payload. Messages with only one parameter leave
	 * messageParam1 null and are ignored.
	 */
	public void update(Message message) {
	    String messageType   = null;
	    String messageParam1 = null;
	    String messageParam2 = null;
		
		if (null != message) {
			switch (message.getIdentifier()) {
				case 19:
						switch (message.parameterCount()) {
							case 1:
								messageType   = message.parameterAt(0);
								break;
							case 2:
								messageType   = message.parameterAt(0);
								messageParam1 = message.parameterAt(1);
								break;
							case 3:
								messageType   = message.parameterAt(0);
								messageParam1 = message.parameterAt(1);
								messageParam2 = message.parameterAt(2);
								break;
						}
						
						// Schedule combo values are stored with one leading zero removed, except
						// AM/PM which is stored as it is. A change to the clock's "day", "month",
						// "year", "hour" or "minute" setting rebuilds the today label instead.
						if ((null != messageType) && (null != messageParam1)) {
							if (messageType.equalsIgnoreCase("schedulehour")) {
								String hour = messageParam1;
					    		if ((hour != null) && (hour.length() > 0) && (hour.charAt(0) == '0')) {
						       		hour = hour.substring(1, hour.length());
					       		}
								setSelectedHour(hour);
							} else if (messageType.equalsIgnoreCase("scheduleminute")) {
								String min = messageParam1;
					       		if ((min != null) && (min.length() > 0) && (min.charAt(0) == '0')) {
					       			min = min.substring(1, min.length());
					       		}
								setSelectedMinute(min);
							} else if (messageType.equalsIgnoreCase("scheduleampm")) {
								ms_selectedAmPm = messageParam1;
							} else if (messageType.equalsIgnoreCase("scheduledurationhour")) {
								ms_selectedDurationHour = messageParam1;
					    		if ((ms_selectedDurationHour != null) &&
					    			(ms_selectedDurationHour.length() > 0) &&
					    			(ms_selectedDurationHour.charAt(0) == '0')) {
					    			ms_selectedDurationHour = ms_selectedDurationHour.substring(1, ms_selectedDurationHour.length());
					       		}
							} else if (messageType.equalsIgnoreCase("scheduledurationminute")) {
								ms_selectedDurationMinute = messageParam1;
					    		if ((ms_selectedDurationMinute != null) &&
					    			(ms_selectedDurationMinute.length() > 0) &&
					    			(ms_selectedDurationMinute.charAt(0) == '0')) {
					    			ms_selectedDurationMinute = ms_selectedDurationMinute.substring(1, ms_selectedDurationMinute.length());
					       		}
							} else if ((messageType.equalsIgnoreCase("day")) ||
									   (messageType.equalsIgnoreCase("month")) ||
									   (messageType.equalsIgnoreCase("year")) ||
									   (messageType.equalsIgnoreCase("hour")) ||
									   (messageType.equalsIgnoreCase("minute"))) {
								// Negative values are ignored. The range checks for each field are
								// in setTodaysInfo.
								int todaysInfo = Integer.valueOf(messageParam1).intValue();
								if (todaysInfo >= 0) {
									setTodaysInfo(messageType, todaysInfo);
								}
							}
						}
						break;
			    case 43:
					    ButtonPressed button = (ButtonPressed) message.getPayload();
					    switch(button.getButtonFunction()){
					    case 6:
					    	// Button function 6 runs the back handling, unless the user has left
					    	// for a selection sub-screen.
					    	if(!m_bSettingSchedule) {
					    		onBackButton(null);
					    	}
					    	break;
					    default:
					    	break;
					    }
					    break;
				default:
						break;
			}
		}
	}

	/**
	 * While m_bSettingSchedule is true, the static selection is kept so the next instance can show
	 * it again. Otherwise every static is reset, edit mode ends, and the "schedulerepeat" setting
	 * is forced back to its first choice. The remote-control and timer subscriptions are cancelled
	 * in both cases.
	 */
	public void removeAll() {
		if (!m_bSettingSchedule) {
			ms_vScheduledTaskData = null;
			ms_strSelectedEntry = null;
			setSelectedHour(null);
			setSelectedMinute(null);
			ms_selectedDurationHour = null;
			ms_selectedDurationMinute = null;
			ms_selectedAmPm = null;
			ms_selectedDirectoryEntry = null;
			setSelectedDateStr(-1, -1, -1);
			SchedulerEditPage2.setRepeatValue(null);
	        ms_bEdit = false;
	        ms_selectedEntry = null;
	        ms_strSiteInfo = null;
			// Force the new value
	        ConfigurationChoice repeat = new ConfigurationChoice("schedulerepeat");
			String repeatVal = repeat.getFirst();
			ConfigurationManager.getInstance().setConfigVar("schedulerepeat", repeatVal, true);
		}
		doUnsubscribe();
    	ThreadTimer.getInstance().unsubscribe(this, m_updateTime);
		super.removeAll();
	}

	/*
	 * Schedule the call for the selected entry, date and time.
	 */
	public void onSave() {
    	// Checks run in this order: an entry name is present, a date is chosen, the start is in
    	// the future, the duration is positive, a DirectoryEntry is resolved, and the call is not
    	// a duplicate. The first failure is reported through showMessage with its code. Any
    	// exception is only traced.
    	try {
    		Calendar currentTime = PCalendar.getCalendar();
			Calendar scheduleCal = getScheduledCalendar(null, null);
			String number = null;
			
			if (ms_selectedDirectoryEntry != null) {
				number = 
					DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName(
							ms_selectedDirectoryEntry.getText());
			}
			// The name comes from the label's displayed text, not from ms_strSelectedEntry. An
			// empty label therefore counts as no entry.
			if ((number != null) && (number.length() != 0) ) {
				if (getSelectedDateStr() == null) {
					Trace.traceDebug(this, "onSave() : Did not pick a date to schedule the call.");
					showMessage(DATE_NOT_SELECTED);
				} else {
					Trace.traceDebug(this, "onSave() : " +
							"number = " + number +
							", m_strSelectedDate =" + getSelectedDateStr() +
							" current hour=" + currentTime.getTime() + 
							" scheduled hour=" + scheduleCal.getTime());
					if (currentTime.before(scheduleCal)) {
						// Duration is in minutes. For example, a duration hour of "1" and a
						// duration minute of "30" give 1*60 + 30 = 90.
						int duration = (Math.atoi(getValueStr(m_widgetChoiceBox[SCHEDULE_DUR_HOUR]))*60) + // hours to minutes
						                Math.atoi(getValueStr(m_widgetChoiceBox[SCHEDULE_DUR_MINUTE]));
						
						if (duration > 0) {
							String repeat = getConfigVar("schedulerepeat");
							// The repeat choice is read from the shared "schedulerepeat" setting,
							// which page two and the edit constructor also set.
							int nRepeat = ScheduleInfo.repeatToInt(repeat);
							String gdsId = "---";
							String  serverAddress = "---";
							int  entryType = 2;
							// When no DirectoryEntry has been resolved, nothing is scheduled and
							// the user is asked to choose an entry.
							if (ms_selectedEntry != null) {
								serverAddress = BigBadMama.nullCheck(ms_selectedEntry.getServerAddress(), "---");
								gdsId = BigBadMama.nullCheck(ms_selectedEntry.getUniqueID(), "---");
								entryType = ms_selectedEntry.getEntryType();
								// The dial text is name, entry type, server address, duration and
								// id, each followed by '~'. For example "Lab~3~srv~90~id7~". A
								// missing server address or id becomes "---".
								String msgText = number + "~" + entryType + "~" + serverAddress + "~" + duration + "~" + gdsId + "~";
								String[] msgData = { msgText };
								Trace.traceDebug(this, "onSave(): dial message = " + msgText);
								Message msg = MessageFactory.getInstance().getMessage(7, 35, msgData);
								ScheduleInfo info = new ScheduleInfo(number,msg, scheduleCal, nRepeat, duration);
								// A call identical to one already scheduled is rejected with the
								// duplicate message and is not added again.
								// When editing, the original record is removed before the
								// duplicate check, so the edited call is not rejected as a
								// duplicate of itself.
								if (ms_bEdit && (ms_vScheduledTaskData != null)) {
									ScheduledDataFormatter.getInstance().removeScheduledTask(ms_vScheduledTaskData);
								}
								// The duplicate check compares against the scheduled calls that
								// ScheduledDataFormatter knows about. When editing, the original
								// has already been removed.
								boolean bExists = ScheduledDataFormatter.getInstance().isAlreadyScheduled(info);
								if (!bExists) {
									Scheduler.getInstance().add(info);
									// When not in a sub-screen, a successful save marks scheduling
									// done and posts a screen change to "schedulerview".
									// allowScreenChange then does not save again.
									if(!m_bSettingSchedule) {
										//Send scheduler view message
										m_bDoneScheduling = true;
										msg = MessageFactory.getInstance().getMessage(8, 39, "schedulerview");
										post(msg);
									}
								} else {
									showMessage(EVENT_ALREADY_SCHEDULED);
								}
							} else {
								showMessage(ENTRY_NOT_SELECTED);
							}
						} else {
							showMessage(DURATION_NOT_SELECTED);
						}
					} else {
						showMessage(PAST_DATE_SELECTED);
					}
				}
			} else {
				Trace.traceDebug(this, "onSave() : Did not pick an entry to dial");
				showMessage(ENTRY_NOT_SELECTED);
			}
		} catch (Exception ex) {
        	Trace.traceError(this, "onSave() : "+
        			"ex = " + ex.toString());
		}
	}
	
	// msgType refers to the relevant methods error
	private void showMessage(int messageType) {
		// Shows nothing while in a sub-screen, or when neither a date nor an entry name has been
		// chosen. Otherwise a modal box offers Cancel (0) and OK (1). Any other selection does
		// nothing.
		int selection = 0;
		if (!m_bSettingSchedule) {
			// If there was never anything entered, then Cancel
			// everything. If there was only partial data, then
			// pop up the error message, otherwise, just cancel.
			if ((getSelectedDateStr() != null) || (ms_strSelectedEntry != null)) {
				// Build the message popup
				String msgText = null;
				String[] btnText = {
						LanguageBuilder.translateTag("CANCEL_STR"),
						LanguageBuilder.translateTag("OK_PROMPT") };
				switch(messageType) {
				case ENTRY_NOT_SELECTED:
					msgText = LanguageBuilder.translateTag("CHOOSE_DIRENTRY");
					break;
				case DATE_NOT_SELECTED:
					msgText = LanguageBuilder.translateTag("CHOOSE_STARTDATE");
					break;
				case PAST_DATE_SELECTED:
					msgText = LanguageBuilder.translateTag("CHOOSE_TIMEFUTURE");
					break;
				case DURATION_NOT_SELECTED:
					msgText = LanguageBuilder.translateTag("CHOOSE_CALLDURATION");
					break;
				case EVENT_ALREADY_SCHEDULED:
					msgText = LanguageBuilder.translateTag("CALLSCHED_DUPE");
					break;
				}
				selection = PopupFrame.getInstance().showModalMessageBox(msgText, btnText,
                          PopupFrame.getInstance().getDefaultTimeout());
		    
				// Process the message ouput
				switch (selection) {
					// Cancel gives up the schedule and posts "back". It marks scheduling done so
					// that allowScreenChange does not save again.
					case 0:
							{
								m_bSettingSchedule = false;
								m_bDoneScheduling = true;
								Message msg = MessageFactory.getInstance().getMessage(8, 39, "back");
								post(msg);
							}
						break;
					// OK runs the action that matches the error. The duration and duplicate errors
					// have no action, so the user stays on the screen.
					case 1:
							switch(messageType) {
							case ENTRY_NOT_SELECTED:
								onDirectoryButton(null);
								break;
							case DATE_NOT_SELECTED:
								onCalendarButton(null);
								break;
							case PAST_DATE_SELECTED:
								// Moves the hour box forward until the start is in the future,
								// then records the resulting hour as the selected hour.
								fixSchedulerTime(
										CONFIGNAME_COMBOBOX[SCHEDULE_HOUR], getConfigVar(CONFIGNAME_COMBOBOX[SCHEDULE_HOUR]));
								setSelectedHour(getConfigVar(CONFIGNAME_COMBOBOX[SCHEDULE_HOUR]));
								break;
							}
							break;
				}
			}
		}
	}
	
	/**
	 * Defaults the start time to one hour from now. In 12-hour mode, 14:05 becomes 15:05, which
	 * gives AM/PM "PM", hour 3 formatted as "03", and minute "05". A null choice box is skipped by
	 * setValue.
	 */
	private void setCurrentTime() {
		Calendar cal = PCalendar.getCalendar();
		cal.add(Calendar.HOUR, 1);
		Trace.traceDebug(this, "setCurrentTime() : Current      = " + PCalendar.getCalendarString(PCalendar.getCalendar()));
		Trace.traceDebug(this, "setCurrentTime() : Current +day = " + PCalendar.getCalendarString(cal));
		if (!m_using24Hour) {
			String ampm = (cal.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM) ? "AM" : "PM";
			int hour = cal.get(GregorianCalendar.HOUR);
			setValue(m_widgetChoiceBox[SCHEDULE_AMPM], ampm);
			setValue(m_widgetChoiceBox[SCHEDULE_HOUR], Math.formatNumber(hour, 2));
		} else {
			// In 24-hour mode the hour of day is used as it is: 14:05 gives "15".
			setValue(m_widgetChoiceBox[SCHEDULE_HOUR], Math.formatNumber(cal.get(GregorianCalendar.HOUR_OF_DAY), 2));
		}
		setValue(m_widgetChoiceBox[SCHEDULE_MIN], Math.formatNumber(cal.get(GregorianCalendar.MINUTE), 2));
	}

	/**
	 * Uses the chosen date, or today when none is chosen, combined with the hour and minute shown
	 * in the combo boxes. The seconds are fixed at 20. The result is a new calendar, so callers
	 * can compare it with the current time.
	 */
	public Calendar getScheduledCalendar(String config, String value) {
		Calendar rc = PCalendar.getCalendar();
		int year = rc.get(Calendar.YEAR);
		int month = rc.get(Calendar.MONTH);
		int date = rc.get(Calendar.DATE);
		int hour = rc.get(GregorianCalendar.HOUR);
		int min = rc.get(GregorianCalendar.MINUTE);
		if (ms_selectedCalender != null) {
			date = ms_selectedCalender.get(Calendar.DATE);
			month = ms_selectedCalender.get(Calendar.MONTH);
			year = ms_selectedCalender.get(Calendar.YEAR);
		}
		String ampm = getValueStr(m_widgetChoiceBox[SCHEDULE_AMPM]);
		if (!m_using24Hour) {
			// Converts the 12-hour box to hour of day. For example 3 PM becomes 15, 12 PM stays
			// 12, and 12 AM becomes 0.
			hour = getValue(m_widgetChoiceBox[SCHEDULE_HOUR]);
			// returns 12:00 to 11:00
			if((hour != 12) && "PM".equalsIgnoreCase(ampm)) {
				hour += 12;
			}
			else if(hour == 12 && !"PM".equalsIgnoreCase(ampm)) {
				// make it 0-based for 12:00 A.M.
				// User should get a pop-up message asking for current selection isn't valid
				// when the time selected is less than current time.
				hour = 0;
			}
			min = getValue(m_widgetChoiceBox[SCHEDULE_MIN]);
		} else {
			hour = getValue(m_widgetChoiceBox[SCHEDULE_HOUR]);
			min = getValue(m_widgetChoiceBox[SCHEDULE_MIN]);
		}
		rc.clear();
		rc.set(year, month, date, hour, min, 20);
		// set the ampm should be
		if("PM".equalsIgnoreCase(ampm)) {
			rc.set(Calendar.AM_PM,Calendar.PM);
		} else {
			rc.set(Calendar.AM_PM,Calendar.AM);
		}
		return rc;
	}
	/** 
	 * Get the text value in a text field.
	 */
	private String getValueStr(WidgetEditBox w) {
		// Returns an empty string when the widget is null.
		String rc = "";
		if (w != null) {
			PTextField text = (PTextField) w.getComponent();
			rc = text.getText();
		}
		return rc;
	}
	
	// Get the value selected in a choice box.
	private String getValueStr(WidgetChoiceBox w) {
		// Returns an empty string when the widget is null. That lets callers such as onSave pass
		// an array slot that updateControl left null.
		String rc = "";
		if (w != null) {
			PComboListBox choiceBox = (PComboListBox) w.getComponent();
			rc = choiceBox.getValue();
		}
		return rc;
	}

	// Get the value selected in a choice box, returning it as an integer.
	private int getValue(WidgetChoiceBox w) {
		// Returns 0 for a null widget. Otherwise the text is converted with Math.atoi.
		int rc = 0;
		if (w != null) {
			String strRC = getValueStr(w);
			rc = Math.atoi(strRC);
		}
		return rc;
	}

	// Set the value of a choice box, given an integer.
	private void setValue(WidgetChoiceBox w, int value) {
		// The integer is turned into text with no padding, so 5 becomes "5".
		setValue(w, ""+value);
	}
	
	// Set the value of a choice box.
	private void setValue(WidgetChoiceBox w, String value) {
		// Sets the shown value directly on the combo box. The getConfiguration result is not used.
		if (w != null) {
			// This config is share by the ConfigChoiceBox widget, so don't
			// trigger any action.
			w.getConfiguration();
			
			PComboListBox choiceBox = (PComboListBox) w.getComponent();
			choiceBox.setValue(value);
		}
	}
	
	/**
	 * Does nothing. The stored selections change through update(Message) and are read back from
	 * the combo boxes in onNextButton.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * When the start is already past, it shows the past-time prompt, then advances the named box
	 * with fixSchedulerTime.
	 */
	protected void onSchedulerTimeChange(String config, String value) {
    	// Check to see if the current time is still before the scheduled time.
    	Calendar currentTime = PCalendar.getCalendar();
		Calendar scheduleCal = getScheduledCalendar(config, value);
		Trace.traceDebug(this, "onSchedulerTimeChange() : current hour=" + currentTime.getTime() + 
				" scheduled hour=" + scheduleCal.getTime());
		if (currentTime.after(scheduleCal)) {
			// Prompt to fix
			showMessage(PAST_DATE_SELECTED);
			fixSchedulerTime(config, value);
		}
	}
	
	/**
	 * Tries the list entries after the current selection in turn, setting each one on the box,
	 * until the start is in the future. The search begins at entry 0 only when the last entry is
	 * selected.
	 */
	protected void fixSchedulerTime(String config, String value) {
		Widget w = findWidgetConfiguration(config);
		String newValue = value;
		boolean timeFixed = false;

		if ((w != null) &&
			(w.getType() == 5)) {
			Calendar currentTime = PCalendar.getCalendar();
			PComboListBox choiceBox = (PComboListBox)w.getComponent();
			ListSource validList = choiceBox.getListDataSource();
			// Example with hours 1 to 12: "3" is selected, PM, minute 45, and it is now 17:30
			// today. The loop sets "4" and then "5", and stops because 17:45 is after 17:30. The
			// loop runs to i == count so that the last value it set is also checked.
			int count = validList.getDataCount();
			// Set the visible index to the next valid index
			int index = choiceBox.getSelectedIndex()+1;
			// See if it would be valid
			Calendar scheduleCal = getScheduledCalendar(config, value);
			// The search starts at the entry after the current one, and wraps to the start of the
			// list when that would be beyond the last entry.
			if (index >= count) {
				// Wrap around to the start of the list
				index = 0;
			}
			for (int i=index; !timeFixed && (i <= count); i++) {
				scheduleCal = getScheduledCalendar(config, value);

				if (currentTime.before(scheduleCal)) {
					timeFixed = true;
				} else if (i < count) {
					newValue = (String)validList.getData(i);
					choiceBox.setValue(newValue);
					value = newValue;
				}
			}
		}
		// If we couldn't find a valid scheduler value, then 
		// just reset and repaint everything
		if (timeFixed) {
			// Success writes the new value to the box's configuration. When no entry works, the
			// time goes back to one hour from now and the screen is repainted.
			setConfigVar(config, newValue);
		} else {
			setCurrentTime();
			repaint(1L);
		}
	}
	

	/**
	 * Saves here only when a save was requested, the user is not in a sub-screen and no save or
	 * cancel has finished yet. The result comes from the superclass alone, so a failed onSave does
	 * not block the screen change.
	 */
	public boolean allowScreenChange(String strNewScreen) {
		boolean rc = false;
		boolean valid = true;
		
		// Check to see if this is a valid scheduled time
		if(!m_bSettingSchedule && !m_bDoneScheduling && m_bShouldSave) {
	        onSave();
		}

		// If all else OK, then call the super class.
		rc = super.allowScreenChange(strNewScreen);
	
		return rc;
	}

	/**
	 * Setting m_bSettingSchedule first keeps the static selection through removeAll.
	 * DirectoryLookup.setFrom receives 2 before the change to "directorylookup" is posted.
	 * setSelectedEntry is the static hook that stores a chosen entry.
	 */
	private void onDirectoryButton(ActionEvent e) {
		m_bSettingSchedule = true;
		DirectoryLookup.setFrom(2);
		
		// Move to the directory lookup screen
    	Message msg = MessageFactory.getInstance().getMessage(8,
               39,
               "directorylookup");
    	post(msg);
	}	

	/**
	 * Works like the directory button. CalendarScreen.setFrom receives 2, and setSelectedDate is
	 * the static hook that stores the chosen date.
	 */
	private void onCalendarButton(ActionEvent e) {
		m_bSettingSchedule = true;
		CalendarScreen.setFrom(2);
		
		// Move to the calendar screen
    	Message msg = MessageFactory.getInstance().getMessage(8,
               39,
               "calendar");
    	post(msg);
	}	

    /**
     * A start in the past only shows the prompt. Otherwise every combo value is copied into the
     * statics before leaving, so the next instance can show them again.
     */
    private void onNextButton(ActionEvent e) {
    	Calendar currentTime = PCalendar.getCalendar();
		Calendar scheduleCal = getScheduledCalendar(null, null);
		Trace.traceDebug(this, "onNextButton() : current hour=" + currentTime.getTime() + 
				" scheduled hour=" + scheduleCal.getTime());
		if (currentTime.after(scheduleCal)) {
			// Prompt to fix
			showMessage(PAST_DATE_SELECTED);
		} else {
		
			// Read the values from the fields and save them
			PComboListBox choiceBox = null;
			for (int index = 0; index < CONFIGNAME_COMBOBOX.length; index ++) {
				choiceBox = (PComboListBox)m_widgetChoiceBox[index].getComponent();
				switch (index) {
					case SCHEDULE_AMPM:
							ms_selectedAmPm = choiceBox.getText();
							break;
					case SCHEDULE_HOUR:
							setSelectedHour(choiceBox.getText());
							break;
					case SCHEDULE_MIN:
							setSelectedMinute(choiceBox.getText());
							break;
					case SCHEDULE_DUR_HOUR:
							ms_selectedDurationHour = choiceBox.getText();
							break;
					case SCHEDULE_DUR_MINUTE:
							ms_selectedDurationMinute = choiceBox.getText();
							break;
				}
			}
	    	m_bSettingSchedule = true;
			// Page two receives [edit flag "True" or "False", repeat value or ""]. The PVector
			// argument 2 matches these two elements.
			PVector data = new PVector(2);
			if (ms_bEdit) {
				data.add("True");
			} else {
				data.add("False");
			}
			if (m_repeatValue != null) {
				data.add(m_repeatValue);
			} else {
				data.add("");
			}
			// Move to the second scheduler edit page
	    	Message msg = MessageFactory.getInstance().getMessage(8,
	                39,
	                "schedulereditpage2");
	    	msg.setPayload(data);
	    	post(msg);
		}
    }
    
    /**
     * With no entry text and no date, it returns straight to "scheduler". Otherwise it asks
     * whether to save. Yes sets m_bShouldSave and runs onSave, which reports its own failures. No
     * clears the flag and returns to "scheduler" without saving.
     */
    private void onBackButton(ActionEvent e) 
    {
    	// nothing entered, so just go back
    	if(ms_selectedDirectoryEntry.getText().length() == 0 && getSelectedDateStr() == null)
    	{
    		String[] strData = { "scheduler" };
    		// Send a message to the back button to move to the "Scheduler"
        	Message msg = MessageFactory.getInstance().getMessage(8,
                              39, strData);
        	MessageRegistrar.getInstance().post(msg);
    	} else if(ms_selectedDirectoryEntry.getText().length() > 0 || getSelectedDateStr() != null) {
	    	// something entered - ask whether to save it
	    	String[] arrBtnNames = { LanguageBuilder.translateTag("YES"),
	                                 LanguageBuilder.translateTag("NO") };
	
	    	String sMsg = LanguageBuilder.translateTag("SAVE_QUESTION");
	
	    	int nSelection = PopupFrame.getInstance().showModalMessageBox(sMsg, arrBtnNames);
	
	    	// test which button was selected
	    	if(nSelection == 0)
	    	{
	    		m_bShouldSave = true;
	    	    onSave();
	    	}
	    	else
	    	{
	    		m_bShouldSave = false;
	    		String[] strData = { "scheduler" };
	    		// Send a message to the back button to move to the "Scheduler"
	        	Message msg = MessageFactory.getInstance().getMessage(8,
	                              39, strData);
	        	MessageRegistrar.getInstance().post(msg);
	    	}
    	}
    }


    /**
     * Save only sets the flag. The schedule itself, including the removal of an edited call's
     * original record, is written by allowScreenChange when the screen is left.
     */
    private void onSaveButton(ActionEvent e) 
    {
  		m_bShouldSave = true;
    }
    
	/**
	 * A null or empty name is ignored and keeps the previous entry. The name is stored together
	 * with the DirectoryEntry that onSave needs for the server address, id and type.
	 */
	public static void setSelectedEntry(DirectoryEntry de, String name){
    	if((name != null) && (name.length() > 0) ) {
	    	ms_selectedEntry = de;
	    	ms_strSelectedEntry = name;
    	}
    }

	/**
	 * Index i holds the name for Calendar.MONTH value i, so 0 is January.
	 */
	private void setMonths(){
		ms_months[0] = LanguageBuilder.translateTag("M_JANUARY");
		ms_months[1] = LanguageBuilder.translateTag("M_FEBRUARY");
		ms_months[2] = LanguageBuilder.translateTag("M_MARCH");
		ms_months[3] = LanguageBuilder.translateTag("M_APRIL");
		ms_months[4] = LanguageBuilder.translateTag("M_MAY");
		ms_months[5] = LanguageBuilder.translateTag("M_JUNE");
		ms_months[6] = LanguageBuilder.translateTag("M_JULY");
		ms_months[7] = LanguageBuilder.translateTag("M_AUGUST");
		ms_months[8] = LanguageBuilder.translateTag("M_SEPTEMBER");
		ms_months[9] = LanguageBuilder.translateTag("M_OCTOBER");
		ms_months[10] = LanguageBuilder.translateTag("M_NOVEMBER");
		ms_months[11] = LanguageBuilder.translateTag("M_DECEMBER");
	}
	private void setAbbreviatedMonths(){
		ms_abbrvMonths[0] = LanguageBuilder.translateTag("M_JAN");
		ms_abbrvMonths[1] = LanguageBuilder.translateTag("M_FEB");
		ms_abbrvMonths[2] = LanguageBuilder.translateTag("M_MAR");
		ms_abbrvMonths[3] = LanguageBuilder.translateTag("M_APR");
		ms_abbrvMonths[4] = LanguageBuilder.translateTag("M_MAY");
		ms_abbrvMonths[5] = LanguageBuilder.translateTag("M_JUN");
		ms_abbrvMonths[6] = LanguageBuilder.translateTag("M_JUL");
		ms_abbrvMonths[7] = LanguageBuilder.translateTag("M_AUG");
		ms_abbrvMonths[8] = LanguageBuilder.translateTag("M_SEP");
		ms_abbrvMonths[9] = LanguageBuilder.translateTag("M_OCT");
		ms_abbrvMonths[10] = LanguageBuilder.translateTag("M_NOV");
		ms_abbrvMonths[11] = LanguageBuilder.translateTag("M_DEC");
	}
	/**
	 * Index i holds the name for DAY_OF_WEEK i + 1, so Sunday (1) is at 0.
	 */
	private void setDays(){
		ms_days[0] = LanguageBuilder.translateTag("D_SUNDAY");
		ms_days[1] = LanguageBuilder.translateTag("D_MONDAY");
		ms_days[2] = LanguageBuilder.translateTag("D_TUESDAY");
		ms_days[3] = LanguageBuilder.translateTag("D_WEDNESDAY");
		ms_days[4] = LanguageBuilder.translateTag("D_THURSDAY");
		ms_days[5] = LanguageBuilder.translateTag("D_FRIDAY");
		ms_days[6] = LanguageBuilder.translateTag("D_SATURDAY");
	}

	/**
	 * The 12 or 24-hour choice is left to PCalendar.getCalenderTime.
	 */
	final String getDisplayTimeString(Calendar cal) {
		return PCalendar.getCalenderTime(cal);
	}

	/**
	 * Builds the "today is" text with the current date.
	 * 
	 * @return A formatted string
	 */
	public String getTodaysInformation() {
		// For Arabic the date comes first, then the tag and a trailing space. For every other
		// language the tag comes first, followed by PCalendar.getCalenderDate with format 2.
		String rtrnString  = "";
		Calendar cal = PCalendar.getCalendar();
		String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");
		if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
			rtrnString = PCalendar.getCalenderDate(cal) +" "+LanguageBuilder.translateTag("TODAYIS")+ " ";
		} else {
			rtrnString = LanguageBuilder.translateTag("TODAYIS") + " " + PCalendar.getCalenderDate(cal, 2);
		}
		return rtrnString;
	}

	
	/**
	 * Builds the today label from the current calendar with the changed field replaced by the new
	 * value. The day must be 1 to 31, the month 0 to 11 and the year above 0. The hour
	 * (Calendar.HOUR, the 12-hour field) and the minute must not be negative. Out-of-range values
	 * change nothing.
	 */
	private void setTodaysInfo(String configVar, int value) {
		if ((configVar != null) && (configVar.length() > 0) ) {
			int year = 0;
			String strDate  = null;
			String strDay   = null;
			String strMonth = null;
			String todaysInfo = null;

			Calendar cal = PCalendar.getCalendar();
			String sCurrentLanguage = ConfigurationManager.getInstance().getConfigVar("language");
			// Retrieve the rest of the information
			if (configVar.equals("day")) {
				if ((value > 0) && (value < 32)) {
					cal.set(Calendar.DATE, value);
					strDate  = String.valueOf(value);
					strDay   = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
					strMonth = ms_months[cal.get(Calendar.MONTH)];
					year = cal.get(Calendar.YEAR);
					// The Arabic text is in reverse order: year, month, date, weekday, then the
					// tag and the time. The other branches use the same two layouts.
					if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
						todaysInfo = year + " " + "," + strMonth+ " " +strDate + " " + "," + strDay + " " 
						+ LanguageBuilder.translateTag("TODAYIS") + " " + getDisplayTimeString(cal);
					} else {
						todaysInfo = LanguageBuilder.translateTag("TODAYIS") + " " + strDay + "," + " " +
									 strMonth + " " + strDate + "," + " " + year + " " + getDisplayTimeString(cal);
					}
					updateTodaysInfoWidget(todaysInfo);
				}
			}
			else if (configVar.equals("month")) {
				if ((value >= 0) && (value < 12)) {
					cal.set(Calendar.MONTH, value);
					strDate  = String.valueOf(cal.get(Calendar.DATE));
					strDay   = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
					strMonth = ms_months[value];
					year = cal.get(Calendar.YEAR);
					if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
						todaysInfo = year + " " + "," + strMonth+ " " +strDate + " " + "," + strDay + " " 
						+ LanguageBuilder.translateTag("TODAYIS") + " " +  getDisplayTimeString(cal);
					} else {
						todaysInfo = LanguageBuilder.translateTag("TODAYIS") + " " + strDay + "," + " " +
						 			 strMonth + " " + strDate + "," + " " + year + " " + getDisplayTimeString(cal);
					}
					updateTodaysInfoWidget(todaysInfo);
				}
			}
			else if (configVar.equals("year")) {
				if (value > 0) {
					cal.set(Calendar.YEAR, value);
					strDate  = String.valueOf(cal.get(Calendar.DATE));
					strDay   = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
					strMonth = ms_months[cal.get(Calendar.MONTH)];
					year     = value;
						if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
							todaysInfo = year + " " + "," + strMonth+ " " +strDate + " " + "," + strDay + " " 
							+ LanguageBuilder.translateTag("TODAYIS") + " " +  getDisplayTimeString(cal);
						} else {
							todaysInfo = LanguageBuilder.translateTag("TODAYIS") + " " + strDay + "," + " " +
						 		 strMonth + " " + strDate + "," + " " + year + " " +  getDisplayTimeString(cal);
						}
					updateTodaysInfoWidget(todaysInfo);
				}
			}
			else if (configVar.equals("hour")) {
				if (value >= 0) {
					cal.set(Calendar.HOUR, value);
					strDate  = String.valueOf(cal.get(Calendar.DATE));
					strDay   = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
					strMonth = ms_months[cal.get(Calendar.MONTH)];
					year     = cal.get(Calendar.YEAR);
					if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
						todaysInfo = year + " " + "," + strMonth+ " " +strDate + " " + "," + strDay + " " 
						+ LanguageBuilder.translateTag("TODAYIS") + " " +  getDisplayTimeString(cal);
					} else {
						todaysInfo = LanguageBuilder.translateTag("TODAYIS") + " " + strDay + "," + " " +
						 		 	 strMonth + " " + strDate + "," + " " + year + " " +  getDisplayTimeString(cal);
					}
					updateTodaysInfoWidget(todaysInfo);
				}
			}
			else if (configVar.equals("minute")) {
				if (value >= 0) {
					cal.set(Calendar.MINUTE, value);
					strDate  = String.valueOf(cal.get(Calendar.DATE));
					strDay   = ms_days[cal.get(Calendar.DAY_OF_WEEK) - 1];
					strMonth = ms_months[cal.get(Calendar.MONTH)];
					year     = cal.get(Calendar.YEAR);
					if(sCurrentLanguage.equalsIgnoreCase("arabic")) {
						todaysInfo = year + " " + "," + strMonth+ " " +strDate + " " + "," + strDay + " " 
						+ LanguageBuilder.translateTag("TODAYIS") + " " +  getDisplayTimeString(cal);
					} else {
						todaysInfo = LanguageBuilder.translateTag("TODAYIS") + " " + strDay + "," + " " +
						 		 	 strMonth + " " + strDate + "," + " " + year + " " +  getDisplayTimeString(cal);
					}
					updateTodaysInfoWidget(todaysInfo);
				}
			}
		}
	}

	/**
	 * Null or empty text is ignored. The label is updated only when a type 1 widget with that name
	 * exists.
	 */
	private void updateTodaysInfoWidget(String todaysInfo) {
		if ((todaysInfo != null) && (todaysInfo.length() > 0) ) {
	          Trace.traceDebug(this, "updateTodaysInfoWidget() : todaysInfo = "+todaysInfo);
			// Set the screen's information
			Widget w = findWidgetVariable(VARNAME_TODAYIS_LABEL);
			if ((w != null) &&
				(w.getType() == 1)) {
				PLabel todayLabel = (PLabel) w.getComponent();
				todayLabel.setFocusTraversabled(false);
				todayLabel.setText(todaysInfo);
			}
		}
	}
	
	/**
	 * Returns TRUE if the calendar was successful set from the calendar.
	 * 
	 * @param scheduleCalendar
	 * 				The calendar of the scheduled event
	 * 
	 * @return false if the scheduled date is already past, true otherwise
	 */
	public static boolean setSelectedDate(Calendar scheduleCalendar) {
		boolean rtrnValue = true;
		// Changes the caller's calendar and keeps it as the selection; it does not make a copy.
		// The selection is cleared first, so a rejected date leaves no date chosen. The scheduled
		// minute becomes the current minute + 1, and the current time takes the scheduled hour. A
		// date chosen for today therefore compares one minute ahead and is accepted, while an
		// earlier day is rejected.
		Calendar currentTime = PCalendar.getCalendar();

		// Preset values
		setSelectedDateStr(-1, -1, -1);

    	// Use the scheduled hour unless it is 12
    	if (scheduleCalendar.get(Calendar.HOUR) != 12) {
    		currentTime.set(Calendar.HOUR, scheduleCalendar.get(Calendar.HOUR));
    	}
    	// Check the date specified (not, the minutes :->)
		scheduleCalendar.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE) + 1);
    	
		Trace.traceDebug("setSelectedDate() : current time   = " + currentTime.getTime());
		Trace.traceDebug("setSelectedDate :   scheduled time = " + scheduleCalendar.getTime());
		if (currentTime.after(scheduleCalendar)) {
			rtrnValue = false;
		} else {
			ms_selectedCalender = scheduleCalendar;
		}
		return rtrnValue;
	}
	
	/**
	 * Parses a day-of-month string. A null or empty string gives today's date.
	 */
	private static int getDateValue(String date) {
		if ((date != null) && (date.length() > 0) ) {
			return Integer.valueOf(date).intValue();
		} else {
			return PCalendar.getCalendar().get(Calendar.DATE);
		}
	}
	
	/**
	 * Matches full translated month names from ms_months after trimming. No match, or an empty
	 * string, gives the current month.
	 */
	private static int getMonthValue(String month) {
		if ((month != null) && (month.length() > 0) ) {
			month = month.trim();
			for (int i = 0; i < ms_months.length; i++) {
				if (month.equals(ms_months[i])) {
					return i;
				}
			}
		} 
		return PCalendar.getCalendar().get(Calendar.MONTH);
	}
	
	/**
	 * Used by the edit constructor for record index 2. No match, including when the names were
	 * never loaded, gives the current month.
	 */
	private static int getAbbrvMonthValue(String month) {
		if ((month != null) && (month.length() > 0) ) {
			month = month.trim();
			for (int i = 0; i < ms_months.length; i++) {
				if (month.equals(ms_abbrvMonths[i])) {
					return i;
				}
			}
		} 
		return PCalendar.getCalendar().get(Calendar.MONTH);
	}
	
	/**
	 * Parses a year string. A null or empty string gives the current year.
	 */
	private static int getYearValue(String year) {
		if ((year != null) && (year.length() > 0) ) {
			return Integer.valueOf(year).intValue();
		} else {
			return PCalendar.getCalendar().get(Calendar.YEAR);
		}
	}
	
}
