package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.PImage;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.CallProgress;

//
//  MiniBar.java - mini bar widget implementation
//
//  Since the VideoScreenBottomBar class is shown/hidden on demand, it might not
//  always be there for displaying info and playing close attention to what is
//  happening in the system. 
//

public class MiniBar extends PImagePanel implements IMessageListener
{
	private static final String BACKGROUND_IMAGE = "FeetDownBar.png";
	private static final String BACKGROUND_IMAGE_TOP = "FeetDownBarTop.png";

	private static final boolean DEBUG_OUTPUT = false;
	private static final boolean TEST_MODE = false;

	// reference to our parent dialog
	private VideoScreenManager m_videoScreen = null;
	private CallProgress m_callProgress = null;

	private final ContentDirector m_presentationDir = ContentDirector.getInstance();
	
	// reference to the conference manager
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();
	
	// flags for mute settings
	private boolean m_bNearMute = false;
	private boolean m_bFarMute = false;
	private boolean m_bSpeakerMute = false;
	
	// 1 = top, anything else = bottom
	private int m_MiniBarLocation = 0;
	
	/**
	 * Starts at 3, which getEncryptionImage maps to the off image and which updateMiniBar treats
	 * as a reason to hide the icon during a call.
	 */
	private int m_encryptStatus = 3;
	
	// widgets
	private PImage m_MuteIcon = null;
	private PImage m_SpeakerMuteIcon =null;
	private PLabel m_MuteFarLabel = null;
	private Point m_MuteFarLabelSize = null;
	private PLabel m_MuteNearLabel = null;
	private Point m_MuteNearLabelSize = null;
	
	private PImage m_CameraIcon = null;
	private PLabel m_CameraNearFarLabel = null;
	private Point m_CameraNearFarLabelSize = null;
	
	private PImage m_MediaIcon = null;
	private Point m_MediaLabelSize = null;
	
	private PLabel m_SiteTextLabel = null;
	private Point m_SiteTextLabelSize = null;
	private PLabel m_TimeLabel = null;
	private Point m_TimeLabelSize = null;
	private PImage m_EncryptionIcon = null;
	
	String m_LocalSiteName = null;
	String m_CallerID = null;
	
	// our constructor
	// pre-condition: we must know our parent dialog
	
	public MiniBar(VideoScreenManager parent)
	{
		super(BACKGROUND_IMAGE);
 
		// copy our parent dialog to a local variable
		m_videoScreen = parent;

		// check to see if we're mute at the moment
		m_bNearMute = m_confStats.amIMuted();
				
		// get far mute status only when in 1-to-1 call
		if (m_confStats.amIConference() == 1)
		{
			m_confStats.getActiveConference();
			String[] connetionID = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
						
			// Far mute is read from the first connection ID only. With a null or empty list
			// m_bFarMute stays false.
			if (connetionID != null && connetionID.length > 0)
			{
				m_bFarMute = m_confStats.areTheyMuted(connetionID[0]);
			}
		}
		
		// update our widget list
		updateMiniBar();
		
		// make sure we are disabled initially
		setEnabled(false);
		
		// updateMiniBar subscribes this bar to (5, 23) at the end of each build, after its
		// removeAll has unsubscribed it. A later call to removeAll alone leaves the bar
		// unsubscribed until the next build.
	}
	
	/***************************************************************************
	 * Sets the mini bar location at TOP or at BOTTOM by the given location 
	 * parameter
	 * 
	 * @param panelLocation	parameter to set the mini bar location
	 **************************************************************************/
	public void setPanelLocation(int panelLocation)
	{
		// The location starts at 0, matching the bottom image passed to the constructor, so a
		// first call with 0 changes nothing. Any value other than 1 means bottom, so moving from 0
		// to 2 still reloads the same bottom image and places the widgets again.
		if (panelLocation != m_MiniBarLocation)
		{
			m_MiniBarLocation = panelLocation;
			
			if (m_MiniBarLocation == 1)
			{
				// use the bar image for the top position
				super.setImage(BACKGROUND_IMAGE_TOP);
			}
			else
			{
				// use the bar image for the bottom position
				super.setImage(BACKGROUND_IMAGE);
			}
			
			// Places the existing widgets, so it must run after updateMiniBar has built them.
			setWidgetLocations();
		}
	}
	
	/***************************************************************************
	 * Gets the mini bar location value
	 * 
	 * @return	Status Panel location, BOTTOM or TOP
	 **************************************************************************/
	public int getStatusPanelLocation()
	{
		return m_MiniBarLocation;
	}

	/***************************************************************************
	 * updates and redraws the entire mini bar after enabling the correct widget
	 **************************************************************************/
	public void updateMiniBar()
	{
		// clean up when we're recycling
		VideoScreenManager videoScreen = m_videoScreen;
		CallProgress callProgress = m_callProgress;
		removeAll();
		m_videoScreen = videoScreen;
		m_callProgress = callProgress;
		setLayout(null);

		// start by getting the bar image width
		 getPreferredSize();
		
		// ask the conf manager how many people are in the conference
		int numConnections = m_confStats.amIConference();
		
		setTextSizes();
		
		// far mute icon and label
		// create the far mute label
		m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
		m_MuteFarLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_MuteFarLabel.setAlignment(2);
		m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
		m_MuteFarLabel.setDropShadow(true);
		m_MuteFarLabel.setSize(m_MuteFarLabelSize.x,m_MuteFarLabelSize.y);

		// create the mute image
		m_MuteIcon = new PImage("OnVideoMute.png");
		m_MuteIcon.setHasAlpha(true);
		m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
		
		// near mute icon and label
		// create the near mute label
		m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
		m_MuteNearLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_MuteNearLabel.setAlignment(0);
		m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
		m_MuteNearLabel.setDropShadow(true);
		m_MuteNearLabel.setSize(m_MuteNearLabelSize.x,m_MuteNearLabelSize.y);

		// make the near video and far video label visible/invisible per arrangement
		m_MuteNearLabel.setVisible(m_bNearMute);
		// far mute only valid for 1-to-1 call
		m_MuteFarLabel.setVisible(m_bFarMute && (numConnections == 1));

		// make the video mute image visible/invisible per arrangement
		// far mute only valid for 1-to-1 call
		m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (numConnections == 1)));
		
		// create the speaker mute image
		m_SpeakerMuteIcon= new PImage("OnAudioMute.png");
		m_SpeakerMuteIcon.setHasAlpha(true);
		m_SpeakerMuteIcon.setSize(m_SpeakerMuteIcon.getPreferredSize());
		
		// get speaker mute status, then display or not 
		boolean speakermutestate;
	    // The config value can only turn speaker mute on. When it is false, m_bSpeakerMute keeps
	    // whatever setSpeakerMute last stored.
	    speakermutestate = ConfigurationManager.getInstance().getConfigVarBoolean( "speakermute");
	    if (speakermutestate) 
	    {
	    	// be m_bSpeakerMute when speaker mute state is enable
	    	m_bSpeakerMute = true;
	    }
	    
	    m_SpeakerMuteIcon.setVisible(m_bSpeakerMute);
	    
		// media icon
		m_MediaIcon = new PImage("Media.png");
		m_MediaIcon.setHasAlpha(true);
		m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
		m_MediaIcon.setVisible(false);
		
		// camera control icon and label
		m_CameraIcon = new PImage("Camera.png");
		m_CameraIcon.setHasAlpha(true);
		m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
		m_CameraIcon.setVisible(true);
		
		// create the near video and far video label
		String temp = null;
		// A null m_controlString falls back to the near text, and any non-null value other than
		// "near" is treated as far. If neither reference is set, temp stays null and the label is
		// created from it.
		if(m_videoScreen != null)
		{
			if(m_videoScreen.m_controlString==null)
			{
				temp = LanguageBuilder.translateTag("NEAR_STR");
			}
			else
			{
				if(m_videoScreen.m_controlString.equals("near"))
				{
					temp = LanguageBuilder.translateTag("NEAR_STR");
					m_CameraIcon.setImage("Camera.png");
				}
				else
				{
					temp = LanguageBuilder.translateTag("FAR_STR");
					m_CameraIcon.setImage("CameraFar.png");
				}
			}

		}
		else if(m_callProgress != null)
		{
			temp = LanguageBuilder.translateTag("NEAR_STR");
		}
		
		m_CameraNearFarLabel = new PLabel(temp);
		m_CameraNearFarLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_CameraNearFarLabel.setAlignment(0);
		m_CameraNearFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
		m_CameraNearFarLabel.setDropShadow(true);
		m_CameraNearFarLabel.setSize(m_CameraNearFarLabelSize.x,m_CameraNearFarLabelSize.y);

		m_CameraNearFarLabel.setVisible(true);

		// add  encryption icon to mini bar
		m_EncryptionIcon = new PImage("encryption_off.png");
		m_EncryptionIcon.setHasAlpha(true);
		m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
		m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
		// hide encryption Icon when it's not in outgoing call and incoming call
		if (m_encryptStatus == 3 && numConnections > 0)
			m_EncryptionIcon.setVisible(false);
		// site name text label
		m_SiteTextLabel = new PLabel();
		// In a call the label shows m_CallerID, which is null until setCallerID has run. Out of a
		// call the system name is read and kept in m_LocalSiteName.
		if (numConnections > 0)
			// display far site name in the call
			m_SiteTextLabel.setText(m_CallerID);
		else
		{
			// display near site name out the call
			m_SiteTextLabel.setText(ConfigurationManager.getInstance().getConfigVar("sysnameutf8"));
			m_LocalSiteName = m_SiteTextLabel.getText();
		}
		m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_SiteTextLabel.setAlignment(0);
		m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
		m_SiteTextLabel.setDropShadow(true);
		m_SiteTextLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);
		
		// clock label
		m_TimeLabel = new PLabel();
		m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_TimeLabel.setAlignment(0);
		m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
		m_TimeLabel.setDropShadow(true);
		m_TimeLabel.setSize(m_TimeLabelSize.x,m_TimeLabelSize.y);		

		// set initial Locations
		setWidgetLocations();
		
		// add widgets to the layout
		add(m_MuteFarLabel);
		add(m_MuteIcon);
		add(m_MuteNearLabel);
		add(m_CameraIcon);
		add(m_CameraNearFarLabel);
		add(m_MediaIcon);
		add(m_EncryptionIcon);
		// Only the normal build adds the speaker mute icon. updateMiniBarforTest neither creates
		// nor adds it.
		add(m_SpeakerMuteIcon);
		add(m_SiteTextLabel);
		add(m_TimeLabel);

		// Runs after the widgets are added, so the media icon reflects whether graphics content is
		// already available rather than the hidden state set above.
		updateMediaStatus();
		
		// update encryption icon status
		updateEncryptionIcon();
		
		// subscribe again to the messages that removeAll unsubscribed
		MessageRegistrar.getInstance().subscribe(5, 23, this);
	}
	
	public void setNearMute(boolean bMute)
	{
		m_bNearMute = bMute;
		// ask the conf manager how many people are in the conference
		int numConnections = m_confStats.amIConference();
		
		m_MuteNearLabel.setVisible(m_bNearMute);
		// One icon serves both sides, so clearing near mute must recheck far mute before hiding
		// it.
		m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (numConnections == 1)));
	}

	/*****************************************************************************************/
	public void setFarMute(boolean bMute)
	{
		m_bFarMute = bMute;
		
		// ask the conf manager how many people are in the conference
		int numConnections = m_confStats.amIConference();
		
		// Far mute shows only when amIConference() returns exactly 1. The flag is kept when the
		// count differs, so the label and icon return once a later setter or rebuild runs with a
		// count of 1. For example, with the flag true and a count of 2, the label is hidden and
		// the icon shows only if near is muted.
		m_MuteFarLabel.setVisible(m_bFarMute && (numConnections == 1));
		m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (numConnections == 1)));
	}
	
	public void setSpeakerMute(boolean bMute)
	{
		m_bSpeakerMute = bMute;
		
		// set m_SpeakerMuteIcon visible by checking current speaker mute state
		m_SpeakerMuteIcon.setVisible(m_bSpeakerMute);      
	}
	
	/*****************************************************************************************/
	public void setTimeText(String timetxt)
	{
		//Time text
		m_TimeLabel.setText(timetxt);
		m_TimeLabel.repaint();
    }	
	/*****************************************************************************************/
	public void setCallerID(String callerIDtext)
	{
		m_SiteTextLabel.setText(callerIDtext);
		// The caller ID is stored from the label so that updateMiniBar shows the same text when it
		// rebuilds during a call.
		m_CallerID = m_SiteTextLabel.getText();
		m_SiteTextLabel.repaint();
    }	
	/*****************************************************************************************/
	public void setTrackingState(String NearFar, String mode)
	{
	    // Both arguments call equals, so a null NearFar throws, and a null mode throws only when
	    // NearFar is "near" or "far". Unmatched values leave the text and image unchanged but
	    // still repaint them.
	    if(NearFar.equals("near"))
	    {
	    	// Near      
	        if(mode.equals("off"))
	        {
	            // OFF --- default settings
	            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_NEAR"));
		    	m_CameraIcon.setImage("Camera.png");
	        }
	        else if(mode.equals("voice"))
	        {
	            // AUTO 
	            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
		    	m_CameraIcon.setImage("cameraNearTrack1.png");
	        }
	        else if(mode.equals("presets"))
	        {
	            // PRESETS
	        	m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
		    	m_CameraIcon.setImage("cameraNearTrackPreset1.png");
	        }                   
	    }
	    else if(NearFar.equals("far"))
	    { 	         
		    //Far     
	        if(mode.equals("off"))
	        {
	            // OFF --- default settings
	            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_FAR"));
		    	m_CameraIcon.setImage("CameraFar.png");
	        }
	        else if(mode.equals("voice"))
	        {
	            // AUTO 
	            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
		    	m_CameraIcon.setImage("cameraFarTrack1.png");
	        }
	        else if(mode.equals("presets"))
	        {
	            // PRESETS
	        	m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
		    	m_CameraIcon.setImage("cameraFarTrackPreset1.png");
	        }                   
	    }		
		   
		m_CameraNearFarLabel.repaint();
		m_CameraIcon.repaint();
		
	}
	/*****************************************************************************************/
	public void setNearFarState(String nearFar)
	{
		// A null nearFar throws. Any value other than "near" or "far" changes nothing but still
		// repaints.
		if(nearFar.equals("near"))
        {
	    	// Near      
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("NEAR_STR"));
	    	m_CameraIcon.setImage("Camera.png");
        }
        else if(nearFar.equals("far"))
    	{ 	         
    	    //Far     
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("FAR_STR"));
	    	m_CameraIcon.setImage("CameraFar.png");
    	}                   
	    
		m_CameraNearFarLabel.repaint();
		m_CameraIcon.repaint();
	}
	
	/*****************************************************************************************/
	public void updateMediaStatus()
	{

		if(m_MediaIcon != null)
		{
			// Mirrors the content director at this moment. Content messages handled in update can
			// later change the icon on their own.
			if(m_presentationDir.isGraphicsContentAvailable())
			{			
				m_MediaIcon.setVisible(true);
			}			
			else
			{
				m_MediaIcon.setVisible(false);
			}			
		}
	}
	
	/***************************************************************************
	 * Gets the encrypt icon file by the encryption status
	 * 
	 * @return					encryption icon file name
	  **************************************************************************/
	private String getEncryptionImage()
	{
		String strEncryptionImage = "encryption_off.png";
		
		// Only status 1 selects the encrypted image. Every other value, including the initial 3,
		// shows encryption_off.png.
		switch (m_encryptStatus)
		{
			case 1:
				strEncryptionImage = "encryption.png";
				break;
					
			default:
				break;
		}
			
		return strEncryptionImage;
	}

	/***************************************************************************
	 * Updates encryption icon status
	 * 
	 **************************************************************************/
	public void updateEncryptionIcon()
	{
		// During a call this updates the image and shows the icon unless the status is 3. Out of
		// a call the icon is hidden.
		if(m_EncryptionIcon != null)
		{
			int numConnections = m_confStats.amIConference();
			if (numConnections > 0)
			{
				// get conference encryption status and display 
				// corresponding icon file
				m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
				m_EncryptionIcon.setImage(getEncryptionImage());
				m_EncryptionIcon.setVisible(m_encryptStatus != 3);
				m_EncryptionIcon.repaint();
			}
			else
			{
				// no display no call
				m_EncryptionIcon.setVisible(false);
			}
		}
	}
	
	
	/***************************************************************************
	 * Sets the label sizes according to the current screen format
	 **************************************************************************/
	private void setTextSizes()
	{
		// Sizes are chosen per screen format. Formats 9 and 11 share every size, giving the site
		// label 700 pixels against 280 in format 6.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 7:
		case 8:
			m_MuteFarLabelSize = new Point(115,30);
			m_MuteNearLabelSize = new Point(100,30);
			m_CameraNearFarLabelSize = new Point(100,30);
			m_MediaLabelSize = new Point(100,30);
			m_SiteTextLabelSize = new Point(190,30);
			m_TimeLabelSize = new Point(100,30);
			break;
		case 4:
		case 5:
			m_MuteFarLabelSize = new Point(160,30);
			m_MuteNearLabelSize = new Point(158,30);
			m_CameraNearFarLabelSize = new Point(158,30);
			m_MediaLabelSize = new Point(158,30);
			m_SiteTextLabelSize = new Point(200,30);
			m_TimeLabelSize = new Point(158,30);
			break;
		case 6:
			m_MuteFarLabelSize = new Point(200,40);
			m_MuteNearLabelSize = new Point(158,40);
			m_CameraNearFarLabelSize = new Point(158,40);
			m_MediaLabelSize = new Point(158,40);
			m_SiteTextLabelSize = new Point(280,40);
			m_TimeLabelSize = new Point(150,40);
			break;
		case 9:
			m_MuteFarLabelSize = new Point(200,40);
			m_MuteNearLabelSize = new Point(158,40);
			m_CameraNearFarLabelSize = new Point(158,40);
			m_MediaLabelSize = new Point(158,40);
			m_SiteTextLabelSize = new Point(700,40);
			m_TimeLabelSize = new Point(150,40);
			break;	
		case 10:
			m_MuteFarLabelSize = new Point(300,60);
			m_MuteNearLabelSize = new Point(300,60);
			m_CameraNearFarLabelSize = new Point(300,60);
			m_MediaLabelSize = new Point(300,60);
			m_SiteTextLabelSize = new Point(600,60);
			m_TimeLabelSize = new Point(225,60);
			break;	
		case 11:
			m_MuteFarLabelSize = new Point(200,40);
			m_MuteNearLabelSize = new Point(158,40);
			m_CameraNearFarLabelSize = new Point(158,40);
			m_MediaLabelSize = new Point(158,40);
			m_SiteTextLabelSize = new Point(700,40);
			m_TimeLabelSize = new Point(150,40);
			break;
		// Values not listed here keep the sizes from the previous call. updateMiniBar reads every
		// size Point, so such a value needs an earlier call made with a listed format.
		default:
			break;
		}
	}
	
	
	/***************************************************************************
	 * Sets the positions size of the widgets according to the current screen 
	 * format setting, and the mini bar location, TOP or BOTTOM
	 **************************************************************************/
	private void setWidgetLocations()
	{
		// Positions are absolute pixels because updateMiniBar sets a null layout. For the same
		// format the top layout uses deeper y offsets than the bottom one. For example, format 4
		// puts labels at y=50 instead of 25 and icons at 40 instead of 20.
		if (m_MiniBarLocation == 1)
		{
			switch (ScreenSetting.getCurrentScreenFormat())
			{
			case 0:
			case 1:
			case 7:
			case 8:
				m_MuteFarLabel.setLocation(0,8);
				m_MuteIcon.setLocation(110,8);
				m_MuteNearLabel.setLocation(137,8);
				m_CameraIcon.setLocation(177,10);
				m_CameraNearFarLabel.setLocation(207,8);
				m_MediaIcon.setLocation(247,14);
				m_EncryptionIcon.setLocation(250,12);
				// The speaker mute icon is placed only in the top layout for formats 0, 1, 7, 8
				// and 6. In every other case it keeps its earlier location.
				if (m_SpeakerMuteIcon != null)
					m_SpeakerMuteIcon.setLocation(307, 12);
				m_SiteTextLabel.setLocation(415,8);
				m_TimeLabel.setLocation(600,8);                
				break;
			case 3:
				m_MuteFarLabel.setLocation(40,2);
				m_MuteIcon.setLocation(80,2);
				m_MuteNearLabel.setLocation(107,2);
				m_MediaIcon.setLocation(160,2);
				m_CameraIcon.setLocation(260,2);
				m_CameraNearFarLabel.setLocation(287,2);
				m_EncryptionIcon.setLocation(330,2);
				m_SiteTextLabel.setLocation(357,2);
				m_TimeLabel.setLocation(600,2);                
				break;
			case 4:
				m_MuteFarLabel.setLocation(0,50);
				m_MuteIcon.setLocation(160,40);
				m_MuteNearLabel.setLocation(220,50);
				m_CameraIcon.setLocation(335,40);
				m_CameraNearFarLabel.setLocation(395,50);
				m_MediaIcon.setLocation(516,45);
				m_EncryptionIcon.setLocation(560,45);
				m_SiteTextLabel.setLocation(620,50);
				m_TimeLabel.setLocation(830,50);
				break;
			case 6:
				m_MuteFarLabel.setLocation(0,50);
				m_MuteIcon.setLocation(200,38);
				m_MuteNearLabel.setLocation(260,50);
				m_CameraIcon.setLocation(335,40);
				m_CameraNearFarLabel.setLocation(405,50);
				m_MediaIcon.setLocation(485,45);
				m_EncryptionIcon.setLocation(550,40);
				if (m_SpeakerMuteIcon != null)
					m_SpeakerMuteIcon.setLocation(630, 12);
				m_SiteTextLabel.setLocation(754,50);
				m_TimeLabel.setLocation(1036,50);                
				break;
			case 9:
				m_MuteFarLabel.setLocation(0,50);
				m_MuteIcon.setLocation(200,38);
				m_MuteNearLabel.setLocation(260,50);
				m_CameraIcon.setLocation(420,40);
				m_CameraNearFarLabel.setLocation(490,50);
				m_MediaIcon.setLocation(645,45);
				m_EncryptionIcon.setLocation(700,40);
				m_SiteTextLabel.setLocation(754,50);
				m_TimeLabel.setLocation(1500,50);                
				break;	
			case 10:
				m_MuteFarLabel.setLocation(0,75);
				m_MuteIcon.setLocation(300,57);
				m_MuteNearLabel.setLocation(390,75);
				m_CameraIcon.setLocation(630,60);
				m_CameraNearFarLabel.setLocation(735,75);
				m_MediaIcon.setLocation(968,68);
				m_EncryptionIcon.setLocation(1050,60);
				m_SiteTextLabel.setLocation(1131,75);
				m_TimeLabel.setLocation(1554,75);                
				break;		
			case 11:
				m_MuteFarLabel.setLocation(0,50);
				m_MuteIcon.setLocation(200,38);
				m_MuteNearLabel.setLocation(260,50);
				m_CameraIcon.setLocation(420,40);
				m_CameraNearFarLabel.setLocation(490,50);
				m_MediaIcon.setLocation(645,45);
				m_EncryptionIcon.setLocation(700,40);
				m_SiteTextLabel.setLocation(754,50);
				m_TimeLabel.setLocation(1220,50);
				break;
			// Unlisted formats leave every widget where it was, so a freshly built widget keeps
			// its default location.
			default:
				break;
			}
		}
		else
		{
			// Default to the bottom
			switch (ScreenSetting.getCurrentScreenFormat())
			{
			case 0:
			case 1:
			case 7:
			case 8:
				m_MuteFarLabel.setLocation(0,6);
				m_MuteIcon.setLocation(110,10);
				m_MuteNearLabel.setLocation(137,6);
				m_CameraIcon.setLocation(230,10);
				m_CameraNearFarLabel.setLocation(260,6);
				m_MediaIcon.setLocation(355,12);
				m_EncryptionIcon.setLocation(385,10);
				m_SiteTextLabel.setLocation(415,6);
				m_TimeLabel.setLocation(600,6);                
				break;
			case 3:
				m_MuteFarLabel.setLocation(40,2);
				m_MuteIcon.setLocation(80,2);
				m_MuteNearLabel.setLocation(107,2);
				m_MediaIcon.setLocation(160,2);
				m_CameraIcon.setLocation(260,2);
				m_CameraNearFarLabel.setLocation(287,2);
				m_EncryptionIcon.setLocation(330,2);
				m_SiteTextLabel.setLocation(357,2);
				m_TimeLabel.setLocation(600,2);                
				break;
			case 4:
				m_MuteFarLabel.setLocation(0,25);
				m_MuteIcon.setLocation(160,20);
				m_MuteNearLabel.setLocation(220,25);
				m_CameraIcon.setLocation(335,20);
				m_CameraNearFarLabel.setLocation(395,25);
				m_MediaIcon.setLocation(516,20);
				m_EncryptionIcon.setLocation(560,20);
				m_SiteTextLabel.setLocation(620,25);
				m_TimeLabel.setLocation(830,25);
				break;
			case 6:
				m_MuteFarLabel.setLocation(0,25);
				m_MuteIcon.setLocation(200,20);
				m_MuteNearLabel.setLocation(260,25);
				m_CameraIcon.setLocation(420,20);
				m_CameraNearFarLabel.setLocation(490,25);
				m_MediaIcon.setLocation(645,20);
				m_EncryptionIcon.setLocation(700,20);
				m_SiteTextLabel.setLocation(754,25);
				m_TimeLabel.setLocation(1036,25);                
				break;
			case 9:
				m_MuteFarLabel.setLocation(0,25);
				m_MuteIcon.setLocation(200,20);
				m_MuteNearLabel.setLocation(260,25);
				m_CameraIcon.setLocation(420,20);
				m_CameraNearFarLabel.setLocation(490,25);
				m_MediaIcon.setLocation(645,20);
				m_EncryptionIcon.setLocation(700,20);
				m_SiteTextLabel.setLocation(754,25);
				m_TimeLabel.setLocation(1500,25);                
				break;	
			case 10:
				m_MuteFarLabel.setLocation(0,38);
				m_MuteIcon.setLocation(300,30);
				m_MuteNearLabel.setLocation(390,38);
				m_CameraIcon.setLocation(630,30);
				m_CameraNearFarLabel.setLocation(735,38);
				m_MediaIcon.setLocation(968,30);
				m_EncryptionIcon.setLocation(1050,30);
				m_SiteTextLabel.setLocation(1131,38);
				m_TimeLabel.setLocation(1554,38);                
				break;
			case 11:
				m_MuteFarLabel.setLocation(0,25);
				m_MuteIcon.setLocation(200,20);
				m_MuteNearLabel.setLocation(260,25);
				m_CameraIcon.setLocation(420,20);
				m_CameraNearFarLabel.setLocation(490,25);
				m_MediaIcon.setLocation(645,20);
				m_EncryptionIcon.setLocation(700,20);
				m_SiteTextLabel.setLocation(754,25);
				m_TimeLabel.setLocation(1220,25);
				break;
			default:
				break;
			}
		}		
	}
	
	/***************************************************************************
	 * Builds the mini bar with sample contents for layout testing
	 **************************************************************************/
	public void updateMiniBarforTest()
	{
		// clean up when we're recycling
		removeAll();
		// The test build goes through removeAll but never subscribes again, so content messages
		// are not received afterwards.
		setLayout(null);

		// start by getting the bar image width
		 getPreferredSize();
		
		m_confStats.amIConference();
		
		setTextSizes();
		
		//Test PLabels and PImages
		// far mute icon and label
		// create the far mute label
		m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
		m_MuteFarLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_MuteFarLabel.setAlignment(2);
		
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		// Format 10 has 60-pixel-high labels in setTextSizes. Only this test build raises the font
		// by 12 for that format, while updateMiniBar uses +1 for every format.
		case 10:
			m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, 1));
			break;
		default:
			m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
			break;
		}
		
		m_MuteFarLabel.setDropShadow(true);
		m_MuteFarLabel.setSize(m_MuteFarLabelSize.x,m_MuteFarLabelSize.y);

		// create the mute image
		m_MuteIcon = new PImage("OnVideoMute.png");
		m_MuteIcon.setHasAlpha(true);
		m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
		
		// near mute icon and label
		// create the near mute label
		m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
		m_MuteNearLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_MuteNearLabel.setAlignment(0);
		
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 10:
			m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, 1));
			break;
		default:
			m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
			break;
		}
	
		m_MuteNearLabel.setDropShadow(true);
		m_MuteNearLabel.setSize(m_MuteNearLabelSize.x,m_MuteNearLabelSize.y);

		// show all mute widgets for testing
		m_MuteNearLabel.setVisible(true);
		m_MuteFarLabel.setVisible(true);
		m_MuteIcon.setVisible(true);
		
		
		// media icon
		m_MediaIcon = new PImage("Media.png");
		m_MediaIcon.setHasAlpha(true);
		m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
		m_MediaIcon.setVisible(true);
		
		// camera control icon and label
		m_CameraIcon = new PImage("Camera.png");
		m_CameraIcon.setHasAlpha(true);
		m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
		m_CameraIcon.setVisible(true);
		
		// create the near video and far video label
		String temp = null;
		if(m_videoScreen != null)
		{
			if(m_videoScreen.m_controlString==null)
			{
				temp = LanguageBuilder.translateTag("NEAR_STR");
			}
			else
			{
				if(m_videoScreen.m_controlString.equals("near"))
				{
					temp = LanguageBuilder.translateTag("NEAR_STR");
					m_CameraIcon.setImage("Camera.png");
				}
				else
				{
					temp = LanguageBuilder.translateTag("FAR_STR");
					m_CameraIcon.setImage("CameraFar.png");
				}
			}

		}
		else if(m_callProgress != null)
		{
			temp = LanguageBuilder.translateTag("NEAR_STR");
		}
		
		m_CameraNearFarLabel = new PLabel(temp);
		m_CameraNearFarLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_CameraNearFarLabel.setAlignment(0);
		
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 10:
			m_CameraNearFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, 1));
			break;
		default:
			m_CameraNearFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
			break;
		}
		m_CameraNearFarLabel.setDropShadow(true);
		m_CameraNearFarLabel.setSize(m_CameraNearFarLabelSize.x,m_CameraNearFarLabelSize.y);

		m_CameraNearFarLabel.setVisible(true);

		// add  encryption icon to mini bar
		m_EncryptionIcon = new PImage("encryption.png");
		m_EncryptionIcon.setHasAlpha(true);
		m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
		m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
		// The test build shows every icon regardless of call state. The encryption status is read,
		// but the encrypted image is always used.
		m_EncryptionIcon.setVisible(true);

		// site name text label
		m_SiteTextLabel = new PLabel();
		m_SiteTextLabel.setText("Test Site Name Test Site Name Test Site Name Test Site Name Test Site Name Test Site Name");
		m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_SiteTextLabel.setAlignment(0);
		
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 10:
			m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, 1));
			break;
		default:
			m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
			break;
		}
		
		m_SiteTextLabel.setDropShadow(true);
		m_SiteTextLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);
		
		// clock label
		m_TimeLabel = new PLabel();
		m_TimeLabel.setText("12:12 PM");
		m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_TimeLabel.setAlignment(0);
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		
		case 10:
			m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, 1));
			break;
		default:
			m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, 1));
			break;
		}
		
		m_TimeLabel.setDropShadow(true);
		m_TimeLabel.setSize(m_TimeLabelSize.x,m_TimeLabelSize.y);		

		// set initial Locations
		setWidgetLocations();
		
		// add widgets to the layout
		add(m_MuteFarLabel);
		add(m_MuteIcon);
		add(m_MuteNearLabel);
		add(m_CameraIcon);
		add(m_CameraNearFarLabel);
		add(m_MediaIcon);
		add(m_EncryptionIcon);
		add(m_SiteTextLabel);
		add(m_TimeLabel);
	}
	
	/*****************************************************************************************/	
	/**
	  * IMessageListener method implementation. Handles all messages sent by the message
	  * handler.
	  */
	public void update(Message aMessage)
	{
	    // ignore null messages
	    if ( null == aMessage )
	        return;

	    switch (aMessage.getIdentifier())
	    {
	    	case 23:
		        // Only identifier 23 is handled, and only with at least 3 parameters.
		        // processCommConferenceMsg then also needs "content" first and at least 4
		        // parameters.
		        if( aMessage.parameterCount() >= 3 )
		        {
		            processCommConferenceMsg(aMessage);	    	
		        }
		        break;
	        default:
	            break;
	    }
	        
	}
	
	 protected void processCommConferenceMsg(Message aMessage)
	 {
	     //check for media messages
	     if (aMessage.parameterAt(0).equals("content") && aMessage.parameterCount() >= 4)
	     {
	         // Far Channel and Near Channel Content Status Messages
	         if (aMessage.parameterAt(1).equals("far"))
	         {
	             // Any second parameter other than "far" goes to the near handler.
	             processCommConferenceContentFarMsg(aMessage);
	         }
	         else
	         {
	             processCommConferenceContentNearMsg(aMessage);
	         }
	     }
	 }
	 
	 protected void processCommConferenceContentNearMsg(Message aMessage)
	 {
	     // Near content messages need at least 7 parameters, and shorter ones leave the media icon
	     // unchanged. "play" and "preview" both show it, and any other state at parameter 3 hides
	     // it.
	     if (aMessage.parameterCount() >= 7)
	     {
	         // Near Channel Content Status play status
	         if (aMessage.parameterAt(3).equals("play") || aMessage.parameterAt(3).equals("preview"))
	         {
	        	 //turn on media icon
	        	 if(m_MediaIcon != null)
	        	 {
	        		 m_MediaIcon.setVisible(true);
	        	 }
	         }
	         else
	         {
	             //turn off media icon
	        	 if(m_MediaIcon != null)
	        	 {
	        		 m_MediaIcon.setVisible(false);
	        	 }
	         }
	     }
	 }
	 
	 protected void processCommConferenceContentFarMsg(Message aMessage)
	 {
		 // Far content needs only 5 parameters, and only "play" shows the icon, so "preview" from
		 // the far side hides it.
		 if (aMessage.parameterCount() >= 5)
		 {
			// Far Channel Content status message
	         if (aMessage.parameterAt(3).equals("play"))
	         {
	             //turn on media
	        	 if(m_MediaIcon != null)
	        	 {
	        		 m_MediaIcon.setVisible(true);
	        	 }
	         }
	         else
	         {
	             // turn off media
	        	 if(m_MediaIcon != null)
	        	 {
	        		 m_MediaIcon.setVisible(false);
	        	 }
	         }
		 }
	 }
	 
	/*****************************************************************************************/
	public void removeAll()
	{
		// Unsubscribe from any of the messages that we had subscribed to
        MessageRegistrar.getInstance().unsubscribe(5, 23, this);
		
		// After this every widget field is null. setNearMute, setFarMute, setSpeakerMute,
		// setTimeText, setCallerID, setTrackingState, setNearFarState and setWidgetLocations then
		// need a rebuild by updateMiniBar first. Only updateMediaStatus, updateEncryptionIcon and
		// the content handlers check for null.
		m_MuteIcon = null;
		m_MuteFarLabel = null;
		m_MuteNearLabel = null;
		m_SpeakerMuteIcon = null;
		m_CameraIcon = null;
		m_CameraNearFarLabel = null;
		m_MediaIcon = null;
		m_SiteTextLabel = null;
		m_TimeLabel = null;
		m_EncryptionIcon = null;
		// The parent and call progress references are cleared along with the widgets, and both
		// stay null until they are assigned again.
		m_videoScreen = null;
		m_callProgress = null;
	
		   
		super.removeAll();

	}
	/*****************************************************************************************/
	/**
	  * Draw ourselves on the canvas
	  */
	public void paint( Graphics g )
	{
		Dimension dim = getSize();
		Color prevColor = g.getColor();
		
		// fill to edges
		PVideoComponent.setVideoBleed(g);
		g.setColor(GUIColor.asConstant("VideoBleed"));
		// The whole panel is filled with the bleed color before the children paint, so the alpha
		// icons and drop-shadow labels draw over it.
		g.fillRect(0,0,dim.width,dim.height);
		// Restores the caller's color so the children painted by super.paint start from it.
		g.setColor(prevColor);

		// paint the children
		super.paint( g );
	}
	
}
