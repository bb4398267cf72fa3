package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.util.Locale;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Out-of-box screen for choosing the system language.
 */
public final class OOBLanguage extends OOBBaseContentPanel
                               implements ITimerListener   {

	
	// Welcome texts for the different languages.
	//   The welcome sounds are named `welcome_<lang>.wav`
	//
	private static final String ENGLISH_UK       = "Please use the arrow keys\non your remote to choose your\nlanguage.\nBritish English";
	private static final String ENGLISH_US       = "Please use the arrow keys\non your remote to choose your\nlanguage.\nAmerican English";
	private static final String FRENCH          = "Utilisez les touches fl\ufffdch\ufffdes de\nvotre t\ufffdl\ufffdcommande pour choisir\nla langue.\nFran\ufffdais";
	private static final String GERMAN          = "Bitte w\ufffdhlen Sie die gew\ufffdnschte\nSprache mit den Pfeiltasten auf der\nFernbedienung.\nDeutsch";
	private static final String ITALIAN         = "Usare i tasti di direzione del\ntelecomando per selezionare\nla lingua.\nItaliano";
	private static final String NORWEGIAN       = "Velg spr\ufffdk ved hjelp av\npiltastene p\ufffd fjernkontrollen.\nNorwegian";
	private static final String PORTUGUESE      = "Por favor use as teclas de seta em\nseu controle remoto para escolher\nseu idioma.\nPortugu\ufffds";
	private static final String SPANISH         = "Para escoger su idioma use\nlos botones de flecha de su\ncontrol remoto.\nEspa\ufffdol";
  private static final String HUNGARIAN       = "A t\ufffdvkapcsol\ufffd ny\ufffdlgombjaival\nv\ufffdlassza ki a nyelvet.\nMagyar";

	private static final String	WELCOMEBUTTON_VAR = "LanguageWelcomeButton";
	private static final String WELCOME_FILE      = "welcome_";
  
  //tags and config keys of the ip addr and sernum widgets on the page
  private static final String TAG_MY_IP = "MY_IP";
  private static final String CONFIG_MY_IP = "ipaddress";
  private static final String TAG_SERNUM = "SERNUM";
  private static final String CONFIG_SERNUM = "serialnumber";

  /**
   * This is the interval handed to ThreadTimer, so it is the time between animation steps.
   */
  private static final int CHANGE_LANGUAGE_TIMER = 1500;
  

/**
 * Columns are widget variable, sound code, welcome text and welcome image. Column 0 must match the
 * flag widget's variable exactly. Row order sets both the up/down navigation order and the
 * animation order. The rows whose names start with w have neither text nor image.
 */
private static final String[][] LANGUAGE_VARIABLE_INFO_PRIVATE = {  // image code, sound code, welcome text, welcome image
                                                                    {"ek",        "ek",       ENGLISH_UK,     null},
                                                                    {"en",       "en",       ENGLISH_US,     null},
                                                                    {"w1",        "w1",       null,           null},
															        {"de",       "de",     GERMAN,           null},
                                                                    {"it",       "it",      ITALIAN,          null},
                                                                    {"pl",        "pl",      null,           "ooblanguagetext_pl.png"},
                                                                    {"fr",       "fr",     FRENCH,         null},
                                                                    {"w2",        "w2",       null,           null},
                                                                    {"ar",        "ar",       null,           "ooblanguagetext_ar.png"},
                                                                    {"ja",       "ja",       null,           "ooblanguagetext_ja.png"},
                                                                    {"ct",        "ct",       null,           "ooblanguagetext_cht.png"},
                                                                    {"zh",        "zh",       null,           "ooblanguagetext_chs.png"},
                                                                    {"w3",        "w3",       null,           null},
                                                                    {"ko",        "ko",       null,           "ooblanguagetext_ko.png"},
                                                                    {"ru",        "ru",       null,           "ooblanguagetext_ru.png"},
                                                                    {"hu",        "hu",     HUNGARIAN,      null},
													                {"no",        "no",     NORWEGIAN,        null},
                                                                    {"pt",        "pt",     PORTUGUESE,      null},
                                                                    {"es",        "es",     SPANISH,          null}
                                                                };

	/**
	 * With the table as shown this is 19. Valid indexes for the getters below are 0 to 18.
	 */
	private static final int LANGUAGE_COUNT = LANGUAGE_VARIABLE_INFO_PRIVATE.length;

  /**
   * This is static, so it is shared by every instance. Once the animation finishes or a listed
   * remote button stops it, later instances of this screen never start the timer.
   */
  private static boolean ms_animDone = false;

	// member variables
	private WidgetActionButton      m_welcomeButton = null;
	private int             m_animIndex           = 0;
	/**
	 * This starts at -1, so the first focus of any flag, index 0 included, plays its welcome sound.
	 */
	private int             m_currentLanguageIndex = -1;
    /**
     * These hold -1 until setupNavigation finds the matching w row hidden. They then hold that
     * row's index, which both navigation and the animation skip.
     */
    private int             skipWC1                = -1;
	private int             skipWC2                = -1;
	private int             skipWC3                = -1;


	// ------------------------------------------------------------------
	// Notes: initial language to english
	// ------------------------------------------------------------------
	public OOBLanguage() {
		// make sure language is set to English by default.
	  LanguageBuilder.setDefault(Locale.ENGLISH);

	  // write the current country value if no country config file exists yet
	  if (ConfigurationManager.isRunningOOB()) {
		  // Reading and writing the same key leaves the value unchanged. This runs only during
		  // out-of-box and only while no country config file exists.
		  if (!Configuration.isConfigFileExist("country"))
			  setConfigVar("country", getConfigVar("country"));
	  }
	}


	// ------------------------------------------------------------------
	// Name: getLanguageCode
	// Description: Returns the language code defined in the private array
	// Parameters: index of the language
	// Return Value: language code
	// ------------------------------------------------------------------
	private static final String getLanguageCode(final int index) {
		return LANGUAGE_VARIABLE_INFO_PRIVATE[index][0];
	}

	// ------------------------------------------------------------------
	// Name: getSoundExt
	// Description: Returns the sound extension defined in the private array
	// Parameters: index of the language
	// Return Value: sound extension
	// ------------------------------------------------------------------
	private static final String getSoundExt(final int index) {
		return LANGUAGE_VARIABLE_INFO_PRIVATE[index][1];
	}

	// ------------------------------------------------------------------
	// Name: getWelcomeText
	// Description: Returns the welcome text defined in the private array
	// Parameters: index of the language
	// Return Value: welcome text
	// ------------------------------------------------------------------
	private static final String getWelcomeText(final int index) {
		return LANGUAGE_VARIABLE_INFO_PRIVATE[index][2];
	}

	// ------------------------------------------------------------------
	// Name: getWelcomeImage
	// Description: Returns the welcome image defined in the private array
	// Parameters: index of the language
	// Return Value: welcome image name or null
	// ------------------------------------------------------------------
	private static final String getWelcomeImage(final int index) {
		return LANGUAGE_VARIABLE_INFO_PRIVATE[index][3];
	}



	// ------------------------------------------------------------------
	// Name: init
	// Description: Initializes the Panel
	// Notes: If you override the method make sure you call super::init()
	//				as first statement inside it, so the default initialization
	// 				will be done first.
	// ------------------------------------------------------------------
	public void init() {

		super.init();

		RemoteControlManager.getInstance().subscribe(this);

    // Message 19 is handled in update(Message) to leave this screen once the language config
    // changes.
    MessageRegistrar.getInstance().subscribe(4, 19, this);

		// This runs before the timer is subscribed, so the skip indexes are set before the first
		// animation step reads them.
		setupNavigation();

		// Now find the welcome button and init it properly
    Widget w = findWidgetVariable(WELCOMEBUTTON_VAR);

		if (w != null)
		{
			// type 3 is a button
			if (w.getType() == 3 && w.isValid() ==true)
			{
				PButton button  = (PButton) w.getComponent();

				// m_welcomeButton stays null unless the widget is a valid type 3.
				m_welcomeButton = (WidgetActionButton) w;

				// set the button to look good
				button.setText("");
				button.setTextLayout(0);
				button.setTextJustification(1);
				button.setPreferredNumberLines(3);
				button.setForeground(GUIColor.asConstant("TitleText"));
			}
		}

		// The timer calls update(int) repeatedly (the last argument is true) until it returns
		// false.
		if (!ms_animDone){
			ThreadTimer.getInstance().subscribe(this, CHANGE_LANGUAGE_TIMER, true);
		}
	}

	private void setupNavigation() {
	  //This function will set up mandatory navigation in OOBLanguage screen
	  //If a wildcard is set to none in system.cfg, it will not be displayed
	  //Then also navigation avoiding this language must be programmed

		PComponent[] flagComponent = new PComponent[LANGUAGE_VARIABLE_INFO_PRIVATE.length];
    int index=0;
		PComponent nextFocus = null;

    //Get wildcard flag values
    ConfigurationManager myMgr = ConfigurationManager.getInstance();
		String wildcard1value = myMgr.getConfigVar("wildcard1");
		String wildcard2value = myMgr.getConfigVar("wildcard2");
		String wildcard3value = myMgr.getConfigVar("wildcard3");

		for (index=0; index<LANGUAGE_COUNT; index++)
		{
			Widget w = findWidgetVariable(LANGUAGE_VARIABLE_INFO_PRIVATE[index][0]);
			if(w != null && w.isValid()){
				flagComponent[index]=(PComponent)w.getComponent();
				flagComponent[index].setDoNotRepaintParent(false);

				// The compare ignores case and runs on the config value directly. So wildcard1 to
				// wildcard3 must be present in the configuration.
				if (w.getVariable().equalsIgnoreCase("w1") && (wildcard1value.equalsIgnoreCase("none")))
				{
					skipWC1 = index;
					w.setVisible(false);
				}
				if (w.getVariable().equalsIgnoreCase("w2") && (wildcard2value.equalsIgnoreCase("none")))
				{
					skipWC2 = index;
					w.setVisible(false);
				}
				if (w.getVariable().equalsIgnoreCase("w3") && (wildcard3value.equalsIgnoreCase("none")))
				{
					skipWC3 = index;
					w.setVisible(false);
				}
			}
			else{
				flagComponent[index]=null;
			}
		}

		// 40 and 38 are the down and up key codes
		for (index=0; index<LANGUAGE_COUNT; index++) {
			if (flagComponent[index]!=null)
			{
				// The last row goes down to row 0, and row 0 goes up to the last row.
				if ((index+1)<LANGUAGE_COUNT)
					{nextFocus = flagComponent[index+1];}
				else
					{nextFocus = flagComponent[0];}

				// For a hidden row at index i, its down link is written onto row i-1 so that row
				// jumps to i+1. Rows are processed in ascending order, so this overwrites the link
				// i-1 set to point at i. The w rows sit at 2, 7 and 12, so i-1 and i+1 always
				// exist.
				if ((index == skipWC1) || (index == skipWC2) || (index == skipWC3))
					{flagComponent[index-1].setPreferredNavigation(40, nextFocus);}
				else
					{flagComponent[index].setPreferredNavigation(40, nextFocus);}

				if (index>0)
					{nextFocus = flagComponent[index-1];}
				else
					{nextFocus = flagComponent[LANGUAGE_COUNT-1];}

				// If a hidden predecessor already pointed this row's up link at the row before it,
				// that link is kept. For example, with row 2 hidden, row 3 goes up to row 1.
				if (flagComponent[index].getPreferredNavigation(38) == null)
				{
					if ((index == skipWC1) || (index == skipWC2) || (index == skipWC3))
						{flagComponent[index+1].setPreferredNavigation(38, nextFocus);}
					else
						{flagComponent[index].setPreferredNavigation(38, nextFocus);}

				}
			}
		}
	}


	// ------------------------------------------------------------------
	// Description: Clears the focus drawing of the given language widget
	// ------------------------------------------------------------------
	protected Widget updateLanguageWidget(String varName)
	{
		WidgetActionButton widget = (WidgetActionButton) findWidgetVariable(varName);
		if (widget != null && widget.isValid())
		{
			PButton comp = (PButton) widget.getComponent();
			comp.drawFocusState(false);
		}
		return widget;
	}


	// ------------------------------------------------------------------
	// Notes: index -1 focuses the first language
	// ------------------------------------------------------------------
	public boolean setSelected(final int index) {

		if (index == -1) {
			setFocus(0);
			return true;
		}
		else {
			return super.setSelected(index);
		}
	}


	// ------------------------------------------------------------------
	// Name: update(int index)
	// Description: Updates the state
	// Parameters: index - the index
	// Return Value: boolean
	// ------------------------------------------------------------------
	public boolean update(int index) {

		boolean rc = true;

		if (ms_animDone)
		{
		  // This covers a keypress that set ms_animDone between ticks. The next tick ends the
		  // timer without moving focus.
		  rc = false; //false will deregister
		}
		else
		{
			// Each tick focuses one flag. When the current index is hidden, that tick focuses the
			// next index instead and advances by two. For example, with skipWC1 = 2, the tick at 2
			// focuses 3 and sets m_animIndex to 4.
			if(m_animIndex < LANGUAGE_COUNT )
			{
				if ((m_animIndex!=skipWC1) && (m_animIndex!=skipWC2) && (m_animIndex!=skipWC3))
				{
					setFocus(m_animIndex);
					++m_animIndex;
				}
				else
				{
					++m_animIndex;
					setFocus(m_animIndex);
					++m_animIndex;
				}

			}
			else
			{
				// With 19 rows, tick 19 returns focus to index 0. Tick 20 leaves focus on index 1
				// and ends the animation.
				if(m_animIndex == LANGUAGE_COUNT)
				{
					setFocus(0);
					++m_animIndex;
				}
				else
				{
					m_animIndex = 0;
					setFocus(1);
  				ms_animDone = true;
					rc = false;
				}
			}
		}

		return rc;
	}

	private boolean setFocus(final int index) {

		// The widget lookup uses column 0, so index must be within 0 to LANGUAGE_COUNT-1.
		Widget w = findWidgetVariable(getLanguageCode(index));

		if (w != null && w.isValid())

			w.getComponent().requestFocus();

		// This returns true whenever the widget exists, even if it is invalid and focus was not
		// requested.
		return w != null;

	}


	// ------------------------------------------------------------------
	// Name: update
	// Description: Update the current view
	// Parameters: aMessage - message that triggered the update
	// Return Value: void
	// ------------------------------------------------------------------
	public void update(final Message aMessage){
    switch ( aMessage.getIdentifier() )
    {
			case 19:
				String strConfig = aMessage.parameterAt(0);
				if ( strConfig != null && strConfig.equalsIgnoreCase("language") )
				{
					// The screen switch is posted only for a change to the "language" key. Other
					// config changes are ignored here.
					Message msg = MessageFactory.getInstance().getMessage( 8, 39, "oobwelcome" );
					post( msg );
					RemoteControlManager.getInstance().clearEvents();
				}
				break;
			
			case 43:
        ButtonPressed button = (ButtonPressed) aMessage.getPayload();
        // any of these buttons stops the flag animation
        switch (button.getButtonFunction()){
          // Functions not listed here (5, 16, 19, 22, 37, 39, 40) leave the animation running.
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 17:
          case 18:
          case 20:
          case 21:
          case 23:
          case 24:
          case 25:
          case 26:
          case 27:
          case 28:
          case 29:
          case 30:
          case 31:
          case 32:
          case 33:
          case 34:
          case 35:
          case 36:
          case 38:
          case 41:
          case 42:
          case 43:
            ms_animDone = true;
          break;
          default:
          break;
        }

       if(!SystemType.isHuangHe())
       {
          processMonitorOverrides(aMessage);
       }

			// The button message is always reposted, whether or not a monitor override matched.
			MessageRegistrar.getInstance().post( aMessage );
			break;
			default:
			break;
		}
  }


	// ------------------------------------------------------------------
	// Name: removeAll
	// Description: Called to remove all assigned variables.
	// Return Value: void
	// ------------------------------------------------------------------
	public void removeAll() {
		super.removeAll();
	}

	// ------------------------------------------------------------------
	// Name: focusLost
	// Description: Called to lose focus.
	// Parameters: Focus Lost event
	// Return Value: void
	// ------------------------------------------------------------------
	public void focusLost(final FocusEvent e){
		super.focusLost(e);
	}

	// ------------------------------------------------------------------
	// Name: focusGained
	// Description: Called to gain focus.
	// Parameters: Focus Gained event
	// Return Value: void
	// ------------------------------------------------------------------
	public void focusGained(final FocusEvent e){
		Widget w = getWidget(e.getComponent());
		if (w != null && w.getType()==3) {
			// Only type 3 widgets can change the language sound. This runs before
			// super.focusGained.
			onFlagChange((WidgetActionButton)w);
		}
		super.focusGained(e);
	}
	// ------------------------------------------------------------------
	// Name: onFlagChange
	// Description: Plays the welcome sound of the newly focused language
	// Parameters: WidgetActionButton
	// ------------------------------------------------------------------
	private synchronized void onFlagChange(final WidgetActionButton widget)
	{

    if (widget != null)
		{
		String langaugeVar = widget.getVariable();
		int    index       = findLangugeIndex(langaugeVar);
			// Unknown variables (-1) are ignored. Refocusing the flag that is already current
			// plays nothing.
			if(index != -1 && m_currentLanguageIndex != index)
			{
				playWelcome(getSoundExt(index));
				m_currentLanguageIndex = index;
			}
		}
	}



	// ------------------------------------------------------------------
	// Name: playWelcome
	// Description: Gets the welcome filename and plays it
	// Parameters: welcome language code
	// ------------------------------------------------------------------
	private void playWelcome(final String languageCode)
	{
		StringBuffer buffer = new StringBuffer();

		// For example, code "en" gives "welcome_en.wav".
		buffer.append(WELCOME_FILE);
		buffer.append(languageCode);
		buffer.append(".wav");

		NativeAccess.playSound(buffer.toString());
	}




	// ------------------------------------------------------------------
	// Name: findLangugeIndex
	// Description: Finds the index of the language
	// Parameters: image language code
	// Return Value: index
	// ------------------------------------------------------------------
	private int findLangugeIndex(final String tag) {
		int rc = -1;

		// The match is exact and case-sensitive. The loop stops at the first hit, so a duplicate
		// code resolves to its first row.
		for (int index = 0; index< LANGUAGE_COUNT && rc==-1 ; index++)
			if (tag.equals(getLanguageCode(index))) 
				rc = index;

		return rc;

	}

 	/**
 	 * Moves the ip address and serial number widgets on screen format 4.
 	 * @param comp
 	 * @param point
 	 * @param dim
 	 */
 	protected void 
 	updateCompPostionSize(Component comp, Point point, Dimension dim)
 	{
 		switch(ScreenSetting.getCurrentScreenFormat()){
 			case 4:
 				//get the object that can be used to retrieve its property
 				Widget widget = getWidget(comp);
 				// Widgets are matched by either their language tag or their config key. Points are
 				// mutated in place before super uses them.
 				if (widget!=null){
					String tag = widget.getLanguageTag();
 					String config = widget.getConfiguration();
					//now just check for the languag tag and configuration file item
				  if(TAG_MY_IP.equals(tag) 
					|| TAG_SERNUM.equals(tag)
					|| CONFIG_MY_IP.equals(config)
				    || CONFIG_SERNUM.equals(config)){
					  // On format 4, the IP and serial number widgets move down by 12. The serial
					  // number also moves right by 120.
					  point.y += 12;
				  }
				  if(TAG_SERNUM.equals(tag) ){
					point.x += 120;
				  }
 				}
 			break;
 			default:
 			break;
 		}
 		super.updateCompPostionSize(comp, point, dim);
 	}
 	
    //==================================================
    /**
     * Function for processing button keypresses while on the OOB screens.
     * 
     * @param aMessage  the Message object to handle
     * @return boolean -  true if button press handled, false otherwise 
     */
    protected boolean processMonitorOverrides(Message aMessage){

        boolean bResult = false;
        String sMonitorOutput = null;
        ButtonPressed button = (ButtonPressed) aMessage.getPayload();
        if( null != button){

            // Codes 49 to 53 are the key codes of digits 1 to 5.
            switch(button.getKeyCode())
            {
                // key 1
                case 49:
                	// Types 21, 23, 25 and 26 map keys 1 and 2 to component output. Type 29 maps
                	// keys 1 to 4 to HDMI. Key 5 is DVI for every type.
                	if( SystemType.getType() == SystemType.HDX7000 || 
                		SystemType.getType() == SystemType.HDX7000HD || 
                		SystemType.getType() == SystemType.HDX8000 ||
						SystemType.getType() == SystemType.HDX8000HD)  
                    {
                        sMonitorOutput = "Component_YPbPr";
                    }else if( SystemType.getType() == SystemType.HDX6000HD ){
                        sMonitorOutput = "HDMI";
                    }else{
                        sMonitorOutput = "Composite";
                    }
                    break;

                // key 2
                case 50:
                    if( SystemType.getType() == SystemType.HDX7000 || 
                    	SystemType.getType() == SystemType.HDX7000HD || 
                    	SystemType.getType() == SystemType.HDX8000 || 
                    	SystemType.getType() == SystemType.HDX8000HD  
                    	)          
                    {
                        sMonitorOutput = "Component_YPbPr";
                    }else if( SystemType.getType() == SystemType.HDX6000HD ){
                        sMonitorOutput = "HDMI";
                    }else{
                        sMonitorOutput = "S_Video";
                    }
                    break;

                // VGA
                case 51:
                    if( SystemType.getType() == SystemType.HDX6000HD ){
                        sMonitorOutput = "HDMI";
                    }else{
                        sMonitorOutput = "VGA";
                    }
                    break;

                // Component
                case 52:
                    if( SystemType.getType() == SystemType.HDX6000HD ){
                        sMonitorOutput = "HDMI";
                    }else{
                        sMonitorOutput = "Component_YPbPr";
                    }
                    break;

                // DVI-I
                case 53:
                    sMonitorOutput = "DVI";
                    break;

                // Not enough information to know what the user wants
                default:
                    Trace.traceInfo("MonitorOverride() Got invalid key press: " + button );
                    break;

            }

            // The result is true only when one of keys 1 to 5 set an output. Any other key changes
            // nothing and only traces.
            if( null != sMonitorOutput )
            {
                bResult = true;
                setConfigVar( "monitoroutputsignal", sMonitorOutput );
    
    			//confirm the change with an alert tone
	 						NativeAccess.getInstance().playUserAlertTone();
	 		}
        }

        return bResult;
    }

 	
	
}
