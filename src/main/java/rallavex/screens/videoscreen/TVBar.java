/*
 * Builds and maintains a status bar panel for the video screen. It shows mute state, camera
 * near/far and tracking mode, content, video and phone counts, encryption, site name and time, and
 * on the call progress screen a grid of progress balls. Each constructor reads conference mute
 * state and the picture-in-picture setting to place the bar at the top or bottom, then runs a
 * rebuild. A rebuild clears the panel through removeAll, then creates, sizes, positions and adds
 * widgets for the current screen format. The setters work on those widget fields, so they need a
 * rebuild first.
 */
package rallavex.screens.videoscreen;

import java.awt.Font;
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
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.CallProgress;
import rallavex.util.trace.Trace;

/**
 * A message listener so update can react to conference content messages. The panel uses absolute
 * positioning, so every widget's place comes from the location tables further down.
 */
public class TVBar extends PImagePanel implements IMessageListener
{

    /**
     * The bottom image is the default; the constructors and setPanelLocation switch to the top
     * image when m_TVBarLocation is 1.
     */
    private final static String BACKGROUND_IMAGE                = "EventBarBottom.png";
    private final static String BACKGROUND_IMAGE_TOP			= "EventBarTop.png";
    /**
     * Image each progress ball starts with; setBallState also uses it for 0 percent and for any
     * percentage it does not list.
     */
    private final static String BALL_0                          = "cpfill_sm0Legend.png";
    private static final boolean	  DEBUG_OUTPUT	    	= false;
    private static final boolean TEST_MODE = false;

    private VideoScreenManager m_videoScreen = null;
    private CallProgress m_callProgress = null;
    /**
     * Both singletons are fetched once at construction and queried again on every rebuild and
     * status refresh.
     */
    private final ContentDirector m_presentationDir = ContentDirector.getInstance();
    private final ConferenceStats 		m_confStats 				= ConferenceStats.getInstance();
    /**
     * Cached mute flags let the setters and rebuilds compute visibility without asking again; near
     * and far start from ConferenceStats in the constructors.
     */
    private boolean						m_bNearMute 				= false;
    private boolean						m_bFarMute 					= false;
    private boolean						m_bSpeakerMute 				= false;
    private int								m_TVBarLocation 			= 0; // 0 = bottom, 1 = top

    /**
     * Starts at 3 and is refreshed from the active conference on each updateTVBar and
     * updateEncryptionIcon; the value 3 keeps the icon and label from being made visible, and only
     * 1 selects the lit image.
     */
    private int                     m_encryptStatus             = 3;
    
    //TV Bar widgets
    PImage                              m_MuteIcon                  = null;
    PImage								m_SpeakerMuteIcon			= null;
    private PLabel           			m_SpeakerMuteLabel			= null;
    private PLabel						m_MuteFarLabel 				= null;
    private PLabel						m_MuteNearLabel				= null;
    private PImage                      m_CameraIcon                = null;
    private PLabel                      m_CameraNearFarLabel        = null;
    private PImage                      m_MediaIcon                 = null;
    private PLabel                      m_MediaLabel                = null;
    private PImage                      m_PhoneIcon                 = null;
    private PLabel                      m_PhoneLabel                = null;
    private PImage                      m_VideoIcon                 = null;
    private PLabel                      m_VideoLabel                = null;
    private PImage                      m_EncryptionIcon            = null;
    private PLabel                      m_EncryptionLabel           = null;
    private PLabel                      m_SiteTextLabel             = null;
    private PLabel                      m_TimeLabel                 = null;
    /**
     * Set only when a rebuild finds no connections and shows the system name.
     */
    String                              m_LocalSiteName             = null;
    /**
     * Holds the text last applied by setCallerID during a conference.
     */
    String								m_CallerID					= null;
    
    /**
     * Exists only after updateTVBarforCallProgress, with 31 entries; the other rebuilds and
     * removeAll leave it null, so updateBalls and setBallState need that build first.
     */
    private PImage                      m_Balls[];
    
    /**
     * Created only by updateTVBarforCallProgress; setSpeedText and updateProgressInfo use it
     * without a null check.
     */
    private PLabel                      m_SpeedLabel                = null;

    /**
     * Width and height pairs filled by setTextSizes; they stay null until its first call, and only
     * updateTVBar and updateTVBarforTestMode read them.
     */
    private Point                       m_textSize                  = null;
    private Point                       m_MutetextSize              = null;
    private Point                       m_SiteTextLabelSize         = null;



    /**
     * Swaps only the background image when the location changes; widget positions follow the new
     * value only at the next rebuild, which reads m_TVBarLocation again. Any value other than 1
     * selects the bottom image, yet it is still stored, and the layout tables then take their
     * bottom branch too.
     */
    public void setPanelLocation(int panelLocation)
    {
    	if(panelLocation != m_TVBarLocation)
    	{
    		m_TVBarLocation = panelLocation;
    		if (m_TVBarLocation == 1)
    		{
    			super.setImage(BACKGROUND_IMAGE_TOP);
    		}
    		else
    		{
    			super.setImage(BACKGROUND_IMAGE);
    		}
    	}
    }

    /**
     * Bar for the video screen. Near mute comes straight from ConferenceStats; far mute is read
     * from the first connection only when amIConference reports exactly one, and otherwise stays
     * false. It then places the bar away from the picture-in-picture and builds the full widget
     * set.
     */
    public TVBar(VideoScreenManager parent)
    {
        m_videoScreen = parent;

        m_bNearMute = m_confStats.amIMuted();

        if (m_confStats.amIConference() == 1)
        {
            m_confStats.getActiveConference();
            String connetionID[] = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());

            if (null != connetionID && 0 < connetionID.length)
            {
                m_bFarMute = m_confStats.areTheyMuted(connetionID[0]);
            }
        }

        // Picture-in-picture corner codes as stored in the piplocation setting.
        final int                        BOTTOM_RIGHT = 0;
        final int                       TOP_RIGHT = 1;
        final int                       TOP_LEFT = 2;
        final int                       BOTTOM_LEFT = 3;
        // Stays 0, bottom right, when the setting is absent, so a missing setting puts the bar on
        // top.
        int                 m_currentPipLocation = 0;
        ConfigurationManager cm = null;


        String strPipLocation = null;
        //Check pip location. video pip overlaps with TVBar only if it is in bottom right or left
        cm = ConfigurationManager.getInstance();
        strPipLocation = cm.getConfigVar("piplocation");
        if (null != strPipLocation)
        {
            try
            {
                // For example "3" parses to BOTTOM_LEFT and moves the bar to the top; "2" leaves
                // it at the bottom.
                m_currentPipLocation = Integer.parseInt(strPipLocation);
            }
            catch (NumberFormatException e)
            {
                // A non-numeric value falls back to top right, which keeps the bar at the bottom.
                m_currentPipLocation = TOP_RIGHT;
            }
        }


        // A picture-in-picture in either bottom corner sends the bar to the top, so the two don't
        // overlap; every other code keeps the bottom image.
        if ((m_currentPipLocation == BOTTOM_RIGHT) || (m_currentPipLocation == BOTTOM_LEFT))
        {
            m_TVBarLocation = 1;
            super.setImage(BACKGROUND_IMAGE_TOP);
        }
        else
        {
            m_TVBarLocation = 0;
            super.setImage(BACKGROUND_IMAGE);
        }


        // The rebuild reads m_TVBarLocation for both sizes and positions, so placement has to be
        // settled before this call.
        updateTVBar();

        setEnabled(false);

        // updateTVBar subscribes this bar at the end of each build, after its removeAll has
        // unsubscribed it. Only identifier 23 is acted on in update.

    }

    /**
     * CallProgressTVBar only
     * @param parent
     */
    public TVBar(CallProgress parent)
    {
        // Starts with the bottom image; the picture-in-picture check below may replace it with the
        // top one.
        super(BACKGROUND_IMAGE);
        // Only the call progress parent is set, so rebuilds give the camera label the near text
        // and updateTVBar never subscribes to messages for this bar.
        m_callProgress = parent;

        m_bNearMute = m_confStats.amIMuted();

        // Same far mute rule as the video screen constructor: only a single connection's first
        // entry is consulted.
        if (m_confStats.amIConference() == 1)
        {
            m_confStats.getActiveConference();
            String connetionID[] = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());

            if (null != connetionID && 0 < connetionID.length)
            {
                m_bFarMute = m_confStats.areTheyMuted(connetionID[0]);
            }
        }

        final int                        BOTTOM_RIGHT = 0;
        final int                       TOP_RIGHT = 1;
        final int                       TOP_LEFT = 2;
        final int                       BOTTOM_LEFT = 3;
        int                 m_currentPipLocation = 0;
        ConfigurationManager cm = null;


        String strPipLocation = null;
        //Check pip location. video pip overlaps with TVBar only if it is in bottom right or left
        cm = ConfigurationManager.getInstance();
        strPipLocation = cm.getConfigVar("piplocation");
        if (null != strPipLocation)
        {
            try
            {
                m_currentPipLocation = Integer.parseInt(strPipLocation);
            }
            catch (NumberFormatException e)
            {
                m_currentPipLocation = TOP_RIGHT;
            }
        }


        // Same placement rule as the video screen constructor: a bottom-corner picture-in-picture
        // moves the bar to the top.
        if ((m_currentPipLocation == BOTTOM_RIGHT) || (m_currentPipLocation == BOTTOM_LEFT))
        {
            m_TVBarLocation = 1;
            super.setImage(BACKGROUND_IMAGE_TOP);
        }
        else
        {
            m_TVBarLocation = 0;
            super.setImage(BACKGROUND_IMAGE);
        }


        // Builds the reduced call progress layout with progress balls and speed text in place of
        // the camera, content and encryption indicators.
        updateTVBarforCallProgress();
        
        setEnabled(false);

    }

    /**
     * Rebuilds the call progress variant. Unlike updateTVBar it never calls setTextSizes, so sizes
     * are fixed pixel values, and it never subscribes to messages. Labels are created, placed by
     * setWidgetLocationsforProgress, then the balls are built and added, and the labels are added
     * last.
     */
    public void updateTVBarforCallProgress()
    {
        // Clears the old widgets while keeping the parent references; this also drops any message
        // subscription.
        removeAllForRebuild();
        this.setLayout(null);
        this.getPreferredSize();
	    
		// amIConference is used as a connection count: mute visibility tests for exactly 1 and the
		// site text for more than 0.
		int numConnections = m_confStats.amIConference();

        m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
        m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteFarLabel.setAlignment(0);
        m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteFarLabel.setDropShadow(true);
        m_MuteFarLabel.setSize(100, 30);

        m_MuteIcon = new PImage("Mute.png");
        m_MuteIcon.setHasAlpha(true);
        m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
        //Add image for Speaker Mute
        m_SpeakerMuteIcon = new PImage("AudioMute.png");
        m_SpeakerMuteIcon.setHasAlpha(true);
        m_SpeakerMuteIcon.setSize(m_SpeakerMuteIcon.getPreferredSize());		


        m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
        m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteNearLabel.setAlignment(0);
        m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteNearLabel.setDropShadow(true);
        m_MuteNearLabel.setSize(100, 30);

        // A true speakermute setting forces the flag on; false leaves whatever setSpeakerMute
        // stored earlier.
        boolean speakermutestate = ConfigurationManager.getInstance().getConfigVarBoolean("speakermute");
        if(speakermutestate){
            m_bSpeakerMute = true;
        }

        m_MuteNearLabel.setVisible(m_bNearMute);
        // The far label needs exactly one connection. For example with 2 connections and far
        // muted, the far label and the far share of the mute icon stay hidden.
        m_MuteFarLabel.setVisible(m_bFarMute && (1 == numConnections));
        // One mute icon serves both labels: it shows when near is muted, or when far is muted on a
        // single connection.
        m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (1 == numConnections)));
		m_SpeakerMuteIcon.setVisible(m_bSpeakerMute);
	
        m_SiteTextLabel = new PLabel();
        if  (0 < numConnections)
        {
            //set callerID if we have at least one conference. have to blank so it isn't there from last time.
            m_SiteTextLabel.setText("");
        }
        else
        {
            // Without connections the site label shows the system name, which is also kept in
            // m_LocalSiteName.
            m_SiteTextLabel.setText(ConfigurationManager.getInstance().getConfigVar("sysnameutf8"));
            m_LocalSiteName = m_SiteTextLabel.getText();
        }
        m_SiteTextLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_SiteTextLabel.setAlignment(0);
        m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, Font.PLAIN));
        m_SiteTextLabel.setDropShadow(true);
        m_SiteTextLabel.setSize(500, 40);

        m_TimeLabel = new PLabel();
        m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_TimeLabel.setAlignment(0);
        m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-2, Font.PLAIN));
        m_TimeLabel.setSize(200, 30);

        m_SpeedLabel = new PLabel();
        m_SpeedLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_SpeedLabel.setAlignment(0);
        m_SpeedLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-2, Font.PLAIN));
        m_SpeedLabel.setSize(200, 30);

        // The labels must exist before positioning, because the location table calls setLocation
        // on each of them.
        setWidgetLocationsforProgress();

        // setupBalls adds its 31 balls to the panel itself, ahead of the labels added below.
        setupBalls();
		
        this.add(m_MuteFarLabel);
        this.add(m_MuteIcon);
        this.add(m_MuteNearLabel);
        this.add(m_SiteTextLabel);
        this.add(m_TimeLabel);
        this.add(m_SpeedLabel);
        this.add(m_SpeakerMuteIcon);
        // The speaker mute label is created with no text and no position in this build.
        m_SpeakerMuteLabel = new PLabel();
        this.add(m_SpeakerMuteLabel);

    }
	
    /**
     * Lays out 31 hidden progress balls in two rows: balls 0 to 14 on the first, 15 to 30 on the
     * second, starting at xbase and stepping xinc across and yinc down. Formats not listed in
     * either table keep the defaults of x 250, y 100 and steps of 35.
     */
    private void setupBalls()
    {
	    int x = 250;  //default location of Ball no.1
	    int y = 100;
	    int xbase = 250;
	    int xinc = 35;
	    int yinc = 35;
	    
	    int length = 31; //total no of Balls
        // The top and bottom tables differ only in the first row's y for formats 0, 1, 7 and 8: 50
        // on top, 70 at the bottom.
        if(m_TVBarLocation == 1)
        {
            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:
                // With these values ball 0 sits at x 130 and ball 14 at 130 + 14 * 20 = 410; ball
                // 15 returns to 130 one row lower, and ball 30 ends at 430.
                xbase = 130;
                x=xbase;
                y=50;
                xinc = 20;
                yinc = 25;
                break;

            case 6:
            case 9:
            case 11:
                xbase = 250;
                x=xbase;
                y=120;
                xinc = 35;
                yinc = 35;
                break;

            case 10:
                xbase = 250;
                x=xbase;
                y=180;
                xinc = 53;
                yinc = 53;
                break;
            }
        }
        else
        {
            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:
                xbase = 130;
                x=xbase;
                y=70;
                xinc = 20;
                yinc = 25;
                break;

            case 6:
            case 9:
            case 11:
                xbase = 250;
                x=xbase;
                y=120;
                xinc = 35;
                yinc = 35;
                break;

            case 10:
                xbase = 250;
                x=xbase;
                y=180;
                xinc = 53;
                yinc = 53;
                break;
            }
        }


        // Replaces any earlier array; the previous ball images were taken off the panel by the
        // rebuild's removeAll.
        m_Balls = new PImage[length];

        // two rows of balls, the second row starts after the 15th ball
        for(int i=0; i<length; i++)
		{
	        m_Balls[i] = new PImage(BALL_0);
	        m_Balls[i].setHasAlpha(true);
	        m_Balls[i].setSize(m_Balls[i].getPreferredSize());
	        // Balls stay hidden until setBallState reports progress for them.
	        m_Balls[i].setVisible(false);
	        m_Balls[i].setLocation(x, y);
	        this.add(m_Balls[i]);
		x +=xinc;
		    // After ball 14 is placed the next ball starts a new row at xbase, one yinc lower, so
		    // the second row holds 16 balls.
		    if(i==14)
		    {
			y += yinc;
			x = xbase;
		    }
        
		}
    }

    /**
     * Maps a connection and channel to a ball index as connection * 8 + channel; connection "1"
     * and channel "3" give ball 11. Indices of 31 or more are ignored, so connection "3" with
     * channel "7" (31) changes nothing.
     */
    public void updateBalls(String connectionIndex, String channel, int nPercent)
	{
		int nBallNum = rallavex.util.Math.atoi(connectionIndex) * 8 + rallavex.util.Math.atoi(channel);
		
        if(nBallNum < 31)
        {
		    setBallState(nBallNum, nPercent);
        }
    }

	
    /**
     * Chooses one of five fill images for exactly 0, 25, 50, 75 or 100 percent; any other value,
     * such as 60, shows the empty image. The ball is then made visible, so its first report
     * reveals it. nBall must be below 31, and the call progress build must have created m_Balls.
     */
    public void setBallState(int nBall, int nPercent)
	{
		switch(nPercent)
		{
			case 0:
				m_Balls[nBall].setImage("cpfill_sm0Legend.png");
				break;

			case 25:
				m_Balls[nBall].setImage("cpfill_sm1Legend.png");
				break;

			case 50:
				m_Balls[nBall].setImage("cpfill_sm2Legend.png");
				break;

			case 75:
				m_Balls[nBall].setImage("cpfill_sm3Legend.png");
				break;

			case 100:
				m_Balls[nBall].setImage("cpfill_sm4Legend.png");
				break;	

			default:
	            m_Balls[nBall].setImage("cpfill_sm0Legend.png");
			    break;
		}

        m_Balls[nBall].setVisible(true);
        m_Balls[nBall].repaint();
	}
	
    /**
     * Routes three status variables to the site, time and speed labels; any other name is ignored.
     * strVarName must be non-null, since equals is called on it.
     */
    public void updateProgressInfo(String strVarName, String strVarValue)
	{
		if (strVarName.equals("StatusLineTop0"))
		{
	            setSiteText(strVarValue);
		}
		else if (strVarName.equals("StatusLineMiddle0"))
		{
	            setTimeText(strVarValue);
		}
		else if (strVarName.equals("StatusLineBottom0"))
		{
	            setSpeedText(strVarValue);
		}
	}

	/**
     * Return Location of the Status panel.
     *
     * @return Location.
     */
    public int getStatusPanelLocation()
    {
    	return m_TVBarLocation;
    }

    /**
     * Rebuilds the full video screen bar. It clears the panel, sizes text for the current format,
     * creates each indicator, places them with setWidgetLocations, adds them, refreshes counts,
     * content and encryption from live state, and resubscribes when a video screen parent is set.
     * Phone widgets are not created here, so updateMPStatus skips them.
     */
    public void updateTVBar()
    {
        removeAllForRebuild();
        this.setLayout(null);
        this.getPreferredSize();
	    
		int numConnections = m_confStats.amIConference();

        // Has to run before any widget is sized, because the size points start out null.
        setTextSizes();

        m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
        m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteFarLabel.setAlignment(1);
        m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteFarLabel.setDropShadow(true);
        m_MuteFarLabel.setSize(m_MutetextSize.x, m_MutetextSize.y);

        m_MuteIcon = new PImage("Mute.png");
        m_MuteIcon.setHasAlpha(true);
        m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
        //Add image for Speaker Mute
        m_SpeakerMuteIcon = new PImage("AudioMute.png");
        m_SpeakerMuteIcon.setHasAlpha(true);
        m_SpeakerMuteIcon.setSize(m_SpeakerMuteIcon.getPreferredSize());

        m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
        m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteNearLabel.setAlignment(1);
        m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteNearLabel.setDropShadow(true);
        m_MuteNearLabel.setSize(m_MutetextSize.x, m_MutetextSize.y);

        m_MuteNearLabel.setVisible(m_bNearMute);
        m_MuteFarLabel.setVisible(m_bFarMute && (1 == numConnections));
        m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (1 == numConnections)));

        // As in the call progress build, a true setting forces speaker mute on and a false one
        // leaves the cached flag alone.
        boolean speakermutestate = ConfigurationManager.getInstance().getConfigVarBoolean("speakermute");
        if(speakermutestate){
        	m_bSpeakerMute = true;
        }
		m_SpeakerMuteIcon.setVisible(m_bSpeakerMute);

        m_CameraIcon = new PImage("Camera.png");
        m_CameraIcon.setHasAlpha(true);
        m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
        m_CameraIcon.setVisible(true);

        String temp = null;

        // The camera label follows the video screen's control string: null or "near" gives the
        // near text, any other value the far text. With only a call progress parent it is always
        // near.
        if (null != m_videoScreen)
        {
            if (null == m_videoScreen.m_controlString)
            {
                temp = LanguageBuilder.translateTag("NEAR_STR");
            }
            else
            {
                temp = m_videoScreen.m_controlString.equals("near") ? LanguageBuilder.translateTag("NEAR_STR") : LanguageBuilder.translateTag("FAR_STR");
            }
            
        }
        else if (null != m_callProgress)
        {
            temp = LanguageBuilder.translateTag("NEAR_STR");
        }
        // If neither parent reference is set, temp is still null and the label is created with
        // null text.
        m_CameraNearFarLabel = new PLabel(temp);
        
        m_CameraNearFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_CameraNearFarLabel.setAlignment(1);
        m_CameraNearFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize(), Font.BOLD));
        m_CameraNearFarLabel.setDropShadow(true);
        m_CameraNearFarLabel.setSize(m_textSize.x, m_textSize.y);


        m_MediaIcon = new PImage("Media.png");
        m_MediaIcon.setHasAlpha(true);
        m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
        // Content, video and encryption start hidden; the status refreshes after the adds decide
        // whether they show.
        m_MediaIcon.setVisible(false);
        m_MediaLabel = new PLabel();
        m_MediaLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MediaLabel.setAlignment(1);
        m_MediaLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_MediaLabel.setDropShadow(true);
        m_MediaLabel.setSize(m_textSize.x, m_textSize.y);
        
        m_VideoIcon = new PImage("Video.png");
        m_VideoIcon.setHasAlpha(true);
        m_VideoIcon.setSize(m_VideoIcon.getPreferredSize());
        m_VideoIcon.setVisible(false);
        m_VideoLabel = new PLabel();
        m_VideoLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_VideoLabel.setAlignment(1);
        m_VideoLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_VideoLabel.setDropShadow(true);
        m_VideoLabel.setSize(m_textSize.x, m_textSize.y);
        
        m_EncryptionIcon = new PImage("encryption.png");
        m_EncryptionIcon.setHasAlpha(true);
        m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
        m_EncryptionIcon.setVisible(false);
        // The encryption label's text is fixed here; updateEncryptionIcon only changes its
        // visibility.
        m_EncryptionLabel = new PLabel(LanguageBuilder.translateTag("AES_STR"));
        m_EncryptionLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_EncryptionLabel.setAlignment(1);
        m_EncryptionLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_EncryptionLabel.setDropShadow(true);
        m_EncryptionLabel.setSize(m_textSize.x, m_textSize.y);
        m_EncryptionLabel.setVisible(false);
        // Refreshes the cached status even with no connections, a case in which
        // updateEncryptionIcon does not read it.
        m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
        // Status 3 during a conference keeps the encryption icon hidden.
        if (m_encryptStatus == 3 && numConnections > 0)
        {
            m_EncryptionIcon.setVisible(false);
        }
        m_SiteTextLabel = new PLabel();
        if  (0 < numConnections)
        {
            //set callerID if we have at least one conference. have to blank so it isn't there from last time.
            m_SiteTextLabel.setText("");
        }
        else
        {
            m_SiteTextLabel.setText(ConfigurationManager.getInstance().getConfigVar("sysnameutf8"));
            m_LocalSiteName = m_SiteTextLabel.getText();
        }
        // The site label uses the title colour in this build, while the call progress build uses
        // the selected-label colour.
        m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_SiteTextLabel.setAlignment(0);
        m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, Font.PLAIN));
        m_SiteTextLabel.setDropShadow(true);
        m_SiteTextLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);

        m_TimeLabel = new PLabel();
        m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_TimeLabel.setAlignment(0);
        m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.PLAIN));
        m_TimeLabel.setDropShadow(true);
        // The time label takes the same box size as the site label.
        m_TimeLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);

        setWidgetLocations();

        this.add(m_MuteFarLabel);
        this.add(m_MuteIcon);
        this.add(m_MuteNearLabel);
        this.add(m_CameraIcon);
        this.add(m_CameraNearFarLabel);
        this.add(m_MediaIcon);
        this.add(m_MediaLabel);
        this.add(m_SpeakerMuteIcon);
        this.add(m_VideoIcon);
        this.add(m_VideoLabel);
        this.add(m_EncryptionIcon);
        this.add(m_EncryptionLabel);
        this.add(m_SiteTextLabel);
        this.add(m_TimeLabel);

        // These three run after the widgets exist, because each tests its widgets for null
        // and sets visibility from live conference and content state.
        updateMPStatus();
        updateMediaStatus();
        updateEncryptionIcon();

        if (null != m_videoScreen)
        {
            // Category 5, identifier 23 matches the only case that update handles; a bar built
            // only for call progress never reaches this subscription.
            MessageRegistrar.getInstance().subscribe(5, 23, this);
        }
    }

    /**
     * Stores the flag and recomputes the near label and the shared mute icon; the connection count
     * is read fresh so the far half of the icon rule stays current. The widgets are not
     * null-checked, so a rebuild must have run.
     */
    public void setNearMute(boolean bMute)
    {
    	m_bNearMute = bMute;
		int numConnections = m_confStats.amIConference();
        m_MuteNearLabel.setVisible(m_bNearMute);
        m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (1 == numConnections)));
    }
    
    /**
     * Far muting is shown only with exactly one connection; with more, passing true stores the
     * flag but keeps the far label hidden.
     */
    public void setFarMute(boolean bMute)
    {
    	m_bFarMute = bMute;
		int numConnections = m_confStats.amIConference();
        m_MuteFarLabel.setVisible(m_bFarMute && (1 == numConnections));
        m_MuteIcon.setVisible(m_bNearMute || (m_bFarMute && (1 == numConnections)));
    }
    
    /**
     * Unlike the rebuilds, which can only force speaker mute on from the setting, this can turn
     * the icon off again.
     */
    public void setSpeakerMute(boolean bMute)
    {
    	m_bSpeakerMute = bMute;
		m_confStats.amIConference();
        m_SpeakerMuteIcon.setVisible(m_bSpeakerMute);
    }
    
    /**
     * Returns without effect when no bar is built. The label is updated and repainted only when
     * its current text is non-null and differs from the new text, so an unchanged time causes no
     * repaint.
     */
    public void setTimeText(String timetxt)
    {
        if (null == m_TimeLabel)
            return;

        String current = m_TimeLabel.getText();
        if (null != current && !current.equals(timetxt))
        {
            m_TimeLabel.setText(timetxt);
            m_TimeLabel.repaint();
        }
    }

    /**
     * Overwrites the site text without looking at the conference count, unlike setCallerID.
     */
    public void setSiteText(String timetxt)
    {
		m_SiteTextLabel.setText(timetxt);
		m_SiteTextLabel.repaint();
    }

	/**
	 * Needs the call progress build, the only one that creates m_SpeedLabel.
	 */
	public void setSpeedText(String speedtxt)
    {
		m_SpeedLabel.setText(speedtxt);
		m_SpeedLabel.repaint();
    }
/**
 * received a current caller ID, so update the site information text
 * This is only called on conferences so set it to callerID
 * @param callerIDtext
 */
    public void setCallerID(String callerIDtext)
    {
        // With no connections the call changes nothing, leaving the system name in place.
        int numconf = m_confStats.amIConference();

        if (0 < numconf)
        {
            m_SiteTextLabel.setText(callerIDtext);
            m_CallerID = m_SiteTextLabel.getText();
            m_SiteTextLabel.repaint();
        }
        return;
    }
    
    /**
     * Sets camera text and icon from side and tracking mode: off shows the remote near or far
     * text, voice the auto text and presets the presets text, each with its own icon. An unknown
     * side or mode leaves both unchanged but still repaints. Both arguments must be non-null.
     */
    public void setTrackingState(String NearFar, String mode)
    {
        if  (NearFar.equals("near"))
        {
		    if(mode.equals("off"))
		    {
	            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_NEAR"));
                m_CameraIcon.setImage("Camera.png");
		    }
		    else if (mode.equals("voice"))
		    {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
                m_CameraIcon.setImage("cameraNearTrack1.png");
		    }
		    else if (mode.equals("presets"))
		    {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
                m_CameraIcon.setImage("cameraNearTrackPreset1.png");
		    }
        }
        else if (NearFar.equals("far"))
        {
		    if(mode.equals("off"))
		    {
		    	m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_FAR"));
                m_CameraIcon.setImage("CameraFar.png");
		    }
		    else if (mode.equals("voice"))
		    {
            	m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
                m_CameraIcon.setImage("cameraFarTrack1.png");
		    }
		    else if (mode.equals("presets"))
		    {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
                m_CameraIcon.setImage("cameraFarTrackPreset1.png");
		    }
        }

        m_CameraNearFarLabel.repaint();
        m_CameraIcon.repaint();


    }
    
    /**
     * Resets the camera indicator to the plain near or far camera, replacing any tracking icon set
     * by setTrackingState; other values change nothing but still repaint.
     */
    public void setNearFarState(String nearFar)
    {


        if  (nearFar.equals("near"))
        {
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("NEAR_STR"));
            m_CameraIcon.setImage("Camera.png");
        }
        else if (nearFar.equals("far"))
        {
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("FAR_STR"));
            m_CameraIcon.setImage("CameraFar.png");
        }

        m_CameraNearFarLabel.repaint();
        m_CameraIcon.repaint();

    }
    
    /**
     * Shows phone and video connection counts. Phone widgets are built only in test mode, so in
     * the other builds the first block is skipped.
     */
    public void updateMPStatus()
    {
        
        if (m_PhoneIcon!=null && m_PhoneLabel!=null)
        {
	        int numConnections = m_confStats.amIAudioConference();
	
	        if (1 == numConnections)
	        {
                m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE"));
                m_PhoneLabel.setVisible(true);
                m_PhoneLabel.repaint();
                m_PhoneIcon.setVisible(true);
	        }
	        else if (1 < numConnections)
	        {
                // The shown count adds one to the connection count; 2 phone connections display
                // "(3)", while exactly 1 shows the label without a count.
                m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE")+" ("+ String.valueOf(numConnections + 1)+")");
                m_PhoneLabel.setVisible(true);
                m_PhoneLabel.repaint();
                m_PhoneIcon.setVisible(true);
	        }
	        else
	        {
	            m_PhoneLabel.setVisible(false);
	            m_PhoneIcon.setVisible(false);            
	        }
        }

        if (m_VideoIcon!=null && m_VideoLabel!=null)
        {
	        int numConnections = m_confStats.amIVideoConference();
	        // Video appears only from 2 connections up and shows the count plus one, so 2 gives
	        // "(3)"; 0 or 1 hides it.
	        boolean   bShow = numConnections >= 2;
	
	        if (bShow) 
	        {
                m_VideoLabel.setText(LanguageBuilder.translateTag("VIDEO_TITLE")+" ("+ String.valueOf(numConnections + 1)+")");
                m_VideoLabel.setVisible(true);
                m_VideoLabel.repaint();
                m_VideoIcon.setVisible(true);
	        }
	        else
	        {
	            m_VideoLabel.setVisible(false);
	            m_VideoIcon.setVisible(false);            
	        }
        }        
    }
    
    /**
     * Shows the content indicator whenever the content director reports graphics content and hides
     * it otherwise; the message handlers below make the same change from conference events.
     */
    public void updateMediaStatus()
    {      
        
        if (m_MediaIcon!=null && m_MediaLabel!=null)
        {
           if  (m_presentationDir.isGraphicsContentAvailable()) 
           {
               m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
               m_MediaLabel.setVisible(true);
               m_MediaLabel.repaint();
               m_MediaIcon.setVisible(true);
           }
           else
           {
               m_MediaLabel.setVisible(false);
               m_MediaIcon.setVisible(false);
           }
        }
    }
                
    /**
     * Only status 1 selects the lit image; every other value, including 3, gives the off image.
     */
    private String getEncryptionImage()
    {
        String strEncryptionImage = "encryption_off.png";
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

    
    /**
     * During a conference it refreshes the cached status and icon image, and shows icon and label
     * unless the status is 3; with no conference it hides both. Status 3 leaves their visibility
     * unchanged, which right after a rebuild is hidden.
     */
    public void updateEncryptionIcon()
    {
        if (null != m_EncryptionIcon)
        {
            if (0 < m_confStats.amIConference())
            {
                m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());

                Trace.traceDebug(this, "Current encryption status = "+m_encryptStatus);
                m_EncryptionIcon.setImage(getEncryptionImage());
                if (m_encryptStatus != 3)
                {
                  m_EncryptionIcon.repaint();
                  m_EncryptionLabel.setVisible(true);
                  m_EncryptionIcon.setVisible(true);
                }
            }
            else
            {
                m_EncryptionIcon.setVisible(false);
                m_EncryptionLabel.setVisible(false);
             }
        }
    }

    /**
     * Sizes follow the video screen format. A format not listed leaves the previous sizes in
     * place. The first build therefore needs a listed format, since the sizes start out null and
     * updateTVBar dereferences them. The two tables differ only in the site label width for
     * format 10 (1500 on top, 1245 at the bottom).
     */
    private void setTextSizes()
    {   
        if(m_TVBarLocation == 1)
        {
            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:


                // Widths and heights in pixels for the general text box, the narrower mute text
                // and the wide site line; the smaller formats get a 430 wide site line.
                m_textSize = new Point(110, 30);
                m_MutetextSize = new Point(90, 30);
                m_SiteTextLabelSize = new Point(430, 45);

                break;

            case 4:
            case 5:
                // Formats 4 and 5 make the mute text box wider than the general one, 165 against
                // 158.
                m_textSize = new Point(158, 30);
                m_MutetextSize = new Point(165, 30);
                m_SiteTextLabelSize = new Point(650, 45);

                break;

            case 6:
            case 9:
            case 11:
                m_textSize = new Point(202, 35);
                m_MutetextSize = new Point(185, 35);
                m_SiteTextLabelSize = new Point(830, 55);

                break;
            case 10:
                // Format 10 raises the heights to 53 for labels and 83 for the site line.
                m_textSize = new Point(303, 53);
                m_MutetextSize = new Point(278, 53);
                m_SiteTextLabelSize = new Point(1500, 83);

                break;
            }
        }
        else
        {
            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:


                m_textSize = new Point(110, 30);
                m_MutetextSize = new Point(90, 30);
                m_SiteTextLabelSize = new Point(430, 45);

                break;

            case 4:
            case 5:
                m_textSize = new Point(158, 30);
                m_MutetextSize = new Point(165, 30);
                m_SiteTextLabelSize = new Point(650, 45);

                break;

            case 6:
            case 9:
            case 11:
                m_textSize = new Point(202, 35);
                m_MutetextSize = new Point(185, 35);
                m_SiteTextLabelSize = new Point(830, 55);

                break;
            case 10:
                m_textSize = new Point(303, 53);
                m_MutetextSize = new Point(278, 53);
                m_SiteTextLabelSize = new Point(1245, 83);

                break;  
            }
        }
    }

    /**
     * Places the full bar's widgets in absolute pixels by screen format and top or bottom
     * placement. It switches on getCurrentScreenFormat, while setTextSizes switches on
     * getCurrentVideoScreenFormat. Formats not listed, such as 2 and 5, leave every widget at its
     * default location. Each widget it positions must already exist.
     */
    private void setWidgetLocations()
    {
        
        if(m_TVBarLocation == 1)
        {

            switch (ScreenSetting.getCurrentScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:
                // Each indicator is an icon with its label placed lower and to the left of it; for
                // example the camera icon at x 160 has its 110 wide label at 127.
                m_MuteFarLabel.setLocation(30, 15);
                m_MuteIcon.setLocation(58, 45);
                m_MuteNearLabel.setLocation(30, 80);

                m_CameraIcon.setLocation(160, 55);
                m_CameraNearFarLabel.setLocation(127, 75);

                m_EncryptionIcon.setLocation(275, 55);
                m_EncryptionLabel.setLocation(237, 75);  
                
                m_MediaIcon.setLocation(380, 55);
                m_MediaLabel.setLocation(347, 75);
                m_SpeakerMuteIcon.setLocation(490, 55);
                
                m_VideoIcon.setLocation(600, 55);
                m_VideoLabel.setLocation(567, 75);            

                 
                // The site name sits near the top edge with the time line to its right.
                m_SiteTextLabel.setLocation(125, 0);
                m_TimeLabel.setLocation(540, 15);
                break;

            // Format 3 gives no position to the encryption icon or label, which keep their default
            // location.
            case 3:
                m_MuteFarLabel.setLocation(75, 95);
                m_MuteIcon.setLocation(82, 100);
                m_MuteNearLabel.setLocation(75, 135);

                m_CameraIcon.setLocation(155, 130);
                m_CameraNearFarLabel.setLocation(195, 127);

                m_MediaIcon.setLocation(295, 130);
                m_MediaLabel.setLocation(335, 127);
                m_SpeakerMuteIcon.setLocation(415, 130);
                
                m_VideoIcon.setLocation(545, 130);
                m_VideoLabel.setLocation(585, 127);

        
                m_SiteTextLabel.setLocation(152, 70);
                m_TimeLabel.setLocation(560, 105);
                break;
    
            case 4:
                m_MuteFarLabel.setLocation(20, 5);
                m_MuteIcon.setLocation(65, 35);
                m_MuteNearLabel.setLocation(20, 110);
                
                m_CameraIcon.setLocation(240, 60);
                m_CameraNearFarLabel.setLocation(195, 110);
                
                m_EncryptionIcon.setLocation(400, 60);
                m_EncryptionLabel.setLocation(353, 110);               
                
                m_MediaIcon.setLocation(550, 60);
                m_MediaLabel.setLocation(511, 110);
                m_SpeakerMuteIcon.setLocation(690, 60);
                
                m_VideoIcon.setLocation(870, 60);
                m_VideoLabel.setLocation(827, 110);                
                
                m_SiteTextLabel.setLocation(200, 0);
                m_TimeLabel.setLocation(900, 10);
              break;

            case 6:
                m_MuteFarLabel.setLocation(40, 25);
                m_MuteIcon.setLocation(95, 65);
                m_MuteNearLabel.setLocation(40, 135);
                
                m_CameraIcon.setLocation(300, 100);
                m_CameraNearFarLabel.setLocation(235, 140);
                
                m_EncryptionIcon.setLocation(505, 100);
                m_EncryptionLabel.setLocation(437, 140);               
                
                m_MediaIcon.setLocation(700, 100);
                m_MediaLabel.setLocation(639, 140);
                m_SpeakerMuteIcon.setLocation(890, 100);
                
                m_VideoIcon.setLocation(1100, 100);
                m_VideoLabel.setLocation(1043, 140);                
                
                m_SiteTextLabel.setLocation(250, 25);
                m_TimeLabel.setLocation(1100, 40);
              break;
    
            case 9:
                m_MuteFarLabel.setLocation(60, 25);
                m_MuteIcon.setLocation(115, 65);
                m_MuteNearLabel.setLocation(60, 135);
                
                m_CameraIcon.setLocation(330, 100);
                m_CameraNearFarLabel.setLocation(265, 140);

                
                m_EncryptionIcon.setLocation(635, 100);
                m_EncryptionLabel.setLocation(567, 140);               
                
                m_MediaIcon.setLocation(935, 100);
                m_MediaLabel.setLocation(869, 140);
                m_SpeakerMuteIcon.setLocation(1210, 100);
                m_VideoIcon.setLocation(1530, 100);
                m_VideoLabel.setLocation(1473, 140);
                m_SiteTextLabel.setLocation(330, 25);
                m_TimeLabel.setLocation(1550, 40);
              break;              

            case 10:
                m_MuteFarLabel.setLocation(60, 38);
                m_MuteIcon.setLocation(143, 98);
                m_MuteNearLabel.setLocation(60, 203);
                
                m_CameraIcon.setLocation(450, 150);
                m_CameraNearFarLabel.setLocation(353, 210);

                
                m_EncryptionIcon.setLocation(758, 150);
                m_EncryptionLabel.setLocation(656, 210);               
                
                m_MediaIcon.setLocation(1050, 150);
                m_MediaLabel.setLocation(959, 210);
                m_SpeakerMuteIcon.setLocation(1330, 150);
                m_VideoIcon.setLocation(1650, 150);
                m_VideoLabel.setLocation(1565, 210);
                m_SiteTextLabel.setLocation(375, 38);
                m_TimeLabel.setLocation(1100, 40);
              break;              

            case 11:
                m_MuteFarLabel.setLocation(60, 25);
                m_MuteIcon.setLocation(115, 65);
                m_MuteNearLabel.setLocation(60, 135);
                
                m_CameraIcon.setLocation(330, 100);
                m_CameraNearFarLabel.setLocation(265, 140);

                
                m_EncryptionIcon.setLocation(635, 100);
                m_EncryptionLabel.setLocation(567, 140);               
                
                m_MediaIcon.setLocation(935, 100);
                m_MediaLabel.setLocation(869, 140);
                m_SpeakerMuteIcon.setLocation(1140, 100);
                m_VideoIcon.setLocation(1280, 100);
                m_VideoLabel.setLocation(1200, 140);
                m_SiteTextLabel.setLocation(330, 25);
                m_TimeLabel.setLocation(1220, 40);
              break;              
            }            
         }
         else
         {
            // The bottom table mostly moves rows a few pixels down from the top table while
            // keeping the positions across nearly the same.
            switch (ScreenSetting.getCurrentScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:
                m_MuteFarLabel.setLocation(30, 15);
                m_MuteIcon.setLocation(58, 45);
                m_MuteNearLabel.setLocation(30, 78);

                m_CameraIcon.setLocation(165, 60);
                m_CameraNearFarLabel.setLocation(127, 78);

                m_EncryptionIcon.setLocation(275, 60);
                m_EncryptionLabel.setLocation(237, 78);  
                
                m_MediaIcon.setLocation(385, 60);
                m_MediaLabel.setLocation(347, 78);
                m_SpeakerMuteIcon.setLocation(485, 60);
                
                m_VideoIcon.setLocation(600, 60);
                m_VideoLabel.setLocation(567, 78);            

                m_SiteTextLabel.setLocation(135, 10);
                m_TimeLabel.setLocation(550, 15);
                break;

            case 3:
                m_MuteFarLabel.setLocation(75, 21);
                m_MuteIcon.setLocation(82, 51);
                m_MuteNearLabel.setLocation(75, 71);

                m_CameraIcon.setLocation(155, 80);
                m_CameraNearFarLabel.setLocation(195, 75);

                m_MediaIcon.setLocation(295, 84);
                m_MediaLabel.setLocation(335, 81);
                m_SpeakerMuteIcon.setLocation(425, 84);
                
                m_VideoIcon.setLocation(545, 84);
                m_VideoLabel.setLocation(585, 81);

        
                m_SiteTextLabel.setLocation(152, 20);
                m_TimeLabel.setLocation(560, 49);
                break;
    
            case 4:
                m_MuteFarLabel.setLocation(20, 15);
                m_MuteIcon.setLocation(65, 45);
                m_MuteNearLabel.setLocation(20, 120);
                
                m_CameraIcon.setLocation(240, 65);
                m_CameraNearFarLabel.setLocation(195, 110);
                
                m_EncryptionIcon.setLocation(400, 65);
                m_EncryptionLabel.setLocation(353, 110);               
                
                m_MediaIcon.setLocation(550, 65);
                m_MediaLabel.setLocation(511, 110);
                m_SpeakerMuteIcon.setLocation(690, 65);
                
                m_VideoIcon.setLocation(870, 65);
                m_VideoLabel.setLocation(827, 110);                
                
                m_SiteTextLabel.setLocation(210, 15);
                m_TimeLabel.setLocation(880, 25);
              break;

            case 6:
                m_MuteFarLabel.setLocation(40, 50);
                m_MuteIcon.setLocation(95, 90);
                m_MuteNearLabel.setLocation(40, 160);
                
                m_CameraIcon.setLocation(300, 110);
                m_CameraNearFarLabel.setLocation(235, 160);
                
                m_EncryptionIcon.setLocation(505, 110);
                m_EncryptionLabel.setLocation(437, 160);               
                
                m_MediaIcon.setLocation(705, 120);
                m_MediaLabel.setLocation(639, 160);
                m_SpeakerMuteIcon.setLocation(900, 120);
                
                m_VideoIcon.setLocation(1100, 120);
                m_VideoLabel.setLocation(1043, 160);                
                
                m_SiteTextLabel.setLocation(250, 40);
                m_TimeLabel.setLocation(1100, 55);
              break;
    
            case 9:
                m_MuteFarLabel.setLocation(60, 30);
                m_MuteIcon.setLocation(115, 70);
                m_MuteNearLabel.setLocation(60, 150);
                
                m_CameraIcon.setLocation(330, 110);
                m_CameraNearFarLabel.setLocation(265, 160);

                
                m_EncryptionIcon.setLocation(635, 110);
                m_EncryptionLabel.setLocation(567, 160);               
                
                m_MediaIcon.setLocation(935, 120);
                m_MediaLabel.setLocation(869, 160);
                m_SpeakerMuteIcon.setLocation(1210, 120);
                m_VideoIcon.setLocation(1530, 120);
                m_VideoLabel.setLocation(1473, 160);
                m_SiteTextLabel.setLocation(330, 40);
                m_TimeLabel.setLocation(1550, 55);
              break;              

            case 10:
                m_MuteFarLabel.setLocation(60, 75);
                m_MuteIcon.setLocation(143, 135);
                m_MuteNearLabel.setLocation(60, 240);
                
                m_CameraIcon.setLocation(450, 165);
                m_CameraNearFarLabel.setLocation(353, 240);

                
                m_EncryptionIcon.setLocation(758, 165);
                m_EncryptionLabel.setLocation(656, 240);               
                
                m_MediaIcon.setLocation(1058, 180);
                m_MediaLabel.setLocation(959, 240);
                m_SpeakerMuteIcon.setLocation(1350, 180);
                m_VideoIcon.setLocation(1650, 180);
                m_VideoLabel.setLocation(1565, 240);
                m_SiteTextLabel.setLocation(375, 60);
                m_TimeLabel.setLocation(1650, 83);
              break;              

            case 11:
                m_MuteFarLabel.setLocation(60, 30);
                m_MuteIcon.setLocation(115, 70);
                m_MuteNearLabel.setLocation(60, 150);
                
                m_CameraIcon.setLocation(330, 110);
                m_CameraNearFarLabel.setLocation(265, 160);

                
                m_EncryptionIcon.setLocation(635, 110);
                m_EncryptionLabel.setLocation(567, 160);               
                
                m_MediaIcon.setLocation(935, 120);
                m_MediaLabel.setLocation(869, 160);
                m_SpeakerMuteIcon.setLocation(1120, 120);
                m_VideoIcon.setLocation(1280, 120);
                m_VideoLabel.setLocation(1200, 160);
                m_SiteTextLabel.setLocation(330, 40);
                m_TimeLabel.setLocation(1220, 55);
              break;              
            }            
         }
        
       
    }


    /**
     * Places the call progress labels, switching on the video screen format as setupBalls does.
     * Formats 3 and 4 use the same positions in both placements; for 0, 1, 7 and 8 the bottom
     * positions sit 20 to 30 pixels lower. Unlisted formats leave the labels at their default
     * positions.
     */
    private void setWidgetLocationsforProgress()
    {
        
        if(m_TVBarLocation == 1)
        {

            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:

                m_MuteFarLabel.setLocation(55, 5);
                m_MuteIcon.setLocation(55, 35);
                m_MuteNearLabel.setLocation(50, 65);

                // The y of -5 puts the site label slightly above the panel origin.
                m_SiteTextLabel.setLocation(120, -5);
		m_TimeLabel.setLocation(520, 45);
		m_SpeedLabel.setLocation(520, 5);
                break;

            case 3:
                m_MuteFarLabel.setLocation(75, 2);
                m_MuteIcon.setLocation(82, 32);
                m_MuteNearLabel.setLocation(75, 62);

        		m_SiteTextLabel.setLocation(142, 1);
		m_TimeLabel.setLocation(520, 30);
		m_SpeedLabel.setLocation(520, 5);
                break;
    
            case 4:
                m_MuteFarLabel.setLocation(205, 25);
                m_MuteIcon.setLocation(195, 60);
                m_MuteNearLabel.setLocation(200, 115);
                
                m_SiteTextLabel.setLocation(300, 20);
		m_TimeLabel.setLocation(1000, 75);
		m_SpeedLabel.setLocation(1000, 20);
              break;
    
            case 6:
            case 9:
            case 11:
                m_MuteFarLabel.setLocation(145, 40);
                m_MuteIcon.setLocation(125, 70);
                m_MuteNearLabel.setLocation(140, 140);

                m_SiteTextLabel.setLocation(250, 50);
		m_TimeLabel.setLocation(950, 60);
		m_SpeedLabel.setLocation(950, 40);
              break;              

            case 10:
                m_MuteFarLabel.setLocation(218, 60);
                m_MuteIcon.setLocation(188, 105);
                m_MuteNearLabel.setLocation(210, 210);

                m_SiteTextLabel.setLocation(375, 75);
		m_TimeLabel.setLocation(1425, 90);
		m_SpeedLabel.setLocation(1425, 60);
              break;              
            }            
         }
         else
         {
            switch (ScreenSetting.getCurrentVideoScreenFormat())
            {
            case 0:
            case 1:
            case 7:
            case 8:

                m_MuteFarLabel.setLocation(55, 31);
                m_MuteIcon.setLocation(55, 61);
                m_MuteNearLabel.setLocation(50, 91);

                m_SiteTextLabel.setLocation(130, 23);
		m_TimeLabel.setLocation(520, 65);
		m_SpeedLabel.setLocation(520, 35);
                break;

            case 3:
                m_MuteFarLabel.setLocation(75, 2);
                m_MuteIcon.setLocation(82, 32);
                m_MuteNearLabel.setLocation(75, 62);

        		m_SiteTextLabel.setLocation(142, 1);
		m_TimeLabel.setLocation(520, 30);
		m_SpeedLabel.setLocation(520, 5);
                break;
    
            case 4:
                m_MuteFarLabel.setLocation(205, 25);
                m_MuteIcon.setLocation(195, 60);
                m_MuteNearLabel.setLocation(200, 115);
                
                m_SiteTextLabel.setLocation(300, 20);
		m_TimeLabel.setLocation(1000, 75);
		m_SpeedLabel.setLocation(1000, 20);
              break;
    
            case 6:
            case 9:
            case 11:
                m_MuteFarLabel.setLocation(145, 40);
                m_MuteIcon.setLocation(125, 70);
                m_MuteNearLabel.setLocation(140, 140);

                m_SiteTextLabel.setLocation(250, 45);
		m_TimeLabel.setLocation(950, 60);
		m_SpeedLabel.setLocation(950, 40);
              break;              

            case 10:
                m_MuteFarLabel.setLocation(218, 60);
                m_MuteIcon.setLocation(188, 105);
                m_MuteNearLabel.setLocation(210, 210);

                m_SiteTextLabel.setLocation(375, 68);
		m_TimeLabel.setLocation(1425, 90);
		m_SpeedLabel.setLocation(1425, 60);
              break;              
            }            
         }
        
       
    }
    
    /**
     * Builds the full layout with every indicator forced on and fixed sample text, including the
     * phone widgets that updateTVBar leaves out. It runs no status refresh and no subscription, so
     * the sample values stay until a setter or another rebuild changes them.
     */
    public void updateTVBarforTestMode()
    {
        removeAllForRebuild();
        this.setLayout(null);
        this.getPreferredSize();
	    
	    int numConnections = m_confStats.amIConference();

        // Sizes must be set before any widget below reads them.
        setTextSizes();

        m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
        m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteFarLabel.setAlignment(1);
        m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteFarLabel.setDropShadow(true);
        m_MuteFarLabel.setSize(m_MutetextSize.x, m_MutetextSize.y);

        m_MuteIcon = new PImage("Mute.png");
        m_MuteIcon.setHasAlpha(true);
        m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
        m_SpeakerMuteIcon = new PImage("AudioMute.png");
        m_SpeakerMuteIcon.setHasAlpha(true);
        m_SpeakerMuteIcon.setSize(m_SpeakerMuteIcon.getPreferredSize());
        m_SpeakerMuteIcon.setVisible(true);

        m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
        m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MuteNearLabel.setAlignment(1);
        m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_MuteNearLabel.setDropShadow(true);
        m_MuteNearLabel.setSize(m_MutetextSize.x, m_MutetextSize.y);

        m_MuteNearLabel.setVisible(true);
        m_MuteFarLabel.setVisible(true);
        // Both mute labels and the icon show regardless of the cached mute flags.
        m_MuteIcon.setVisible(true);

        m_CameraIcon = new PImage("Camera.png");
        m_CameraIcon.setHasAlpha(true);
        m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
        m_CameraIcon.setVisible(true);

        String temp = null;

        if (null != m_videoScreen)
        {
            if (null == m_videoScreen.m_controlString)
            {
                temp = LanguageBuilder.translateTag("NEAR_STR");
            }
            else
            {
                temp = m_videoScreen.m_controlString.equals("near") ? LanguageBuilder.translateTag("NEAR_STR") : LanguageBuilder.translateTag("FAR_STR");
            }

        }
        else if (null != m_callProgress)
        {
            temp = LanguageBuilder.translateTag("NEAR_STR");
        }
        m_CameraNearFarLabel = new PLabel(temp);

        m_CameraNearFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_CameraNearFarLabel.setAlignment(1);
        m_CameraNearFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
        m_CameraNearFarLabel.setDropShadow(true);
        m_CameraNearFarLabel.setSize(m_textSize.x, m_textSize.y);


        m_MediaIcon = new PImage("Media.png");
        m_MediaIcon.setHasAlpha(true);
        m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
        m_MediaIcon.setVisible(true);
        m_MediaLabel = new PLabel();
        m_MediaLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_MediaLabel.setAlignment(1);
        m_MediaLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_MediaLabel.setSize(m_textSize.x, m_textSize.y);
        m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
        m_MediaLabel.setVisible(true);
        
        m_PhoneIcon = new PImage("AnalogPhone.png");
        m_PhoneIcon.setHasAlpha(true);
        m_PhoneIcon.setSize(m_PhoneIcon.getPreferredSize());
        m_PhoneIcon.setVisible(true);
        m_PhoneLabel = new PLabel();
        m_PhoneLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_PhoneLabel.setAlignment(1);
        m_PhoneLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_PhoneLabel.setSize(m_textSize.x, m_textSize.y);
        m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE"));
        m_PhoneLabel.setVisible(true);

        m_VideoIcon = new PImage("Video.png");
        m_VideoIcon.setHasAlpha(true);
        m_VideoIcon.setSize(m_VideoIcon.getPreferredSize());
        m_VideoIcon.setVisible(true);
        m_VideoLabel = new PLabel();
        m_VideoLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_VideoLabel.setAlignment(1);
        m_VideoLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_VideoLabel.setSize(m_textSize.x, m_textSize.y);
        // A fixed sample count of two, not read from conference state.
        m_VideoLabel.setText(LanguageBuilder.translateTag("VIDEO_TITLE")+" (2)");
        m_VideoLabel.setVisible(true);
        
        m_EncryptionIcon = new PImage("encryption.png");
        m_EncryptionIcon.setHasAlpha(true);
        m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
        m_EncryptionIcon.setVisible(true);
        m_EncryptionLabel = new PLabel();
        m_EncryptionLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
        m_EncryptionLabel.setAlignment(1);
        m_EncryptionLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1, Font.BOLD));
        m_EncryptionLabel.setDropShadow(true);
        m_EncryptionLabel.setSize(m_textSize.x, m_textSize.y);
        // Literal text here, where updateTVBar uses a translated tag.
        m_EncryptionLabel.setText("AES");
        m_EncryptionLabel.setVisible(true);

        m_SiteTextLabel = new PLabel();
        if  (0 < numConnections)
        {
            //set callerID if we have at least one conference. have to blank so it isn't there from last time.
            m_SiteTextLabel.setText("");
        }
        else
        {
            m_SiteTextLabel.setText(ConfigurationManager.getInstance().getConfigVar("sysnameutf8"));
            m_LocalSiteName = m_SiteTextLabel.getText();
        }

        m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_SiteTextLabel.setAlignment(0);
        m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+12, Font.PLAIN));
        m_SiteTextLabel.setDropShadow(true);
        m_SiteTextLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);

        m_TimeLabel = new PLabel();
        m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_TimeLabel.setAlignment(0);
        m_TimeLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.PLAIN));
        m_TimeLabel.setDropShadow(true);
        m_TimeLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);

        // Uses the same tables as updateTVBar; the phone widgets get no position there and stay at
        // their default location.
        setWidgetLocations();

        this.add(m_MuteFarLabel);
        this.add(m_MuteIcon);
        this.add(m_MuteNearLabel);
        this.add(m_CameraIcon);
        this.add(m_CameraNearFarLabel);
        this.add(m_MediaIcon);
        this.add(m_MediaLabel);
        this.add(m_SpeakerMuteIcon);
        this.add(m_PhoneIcon);
        this.add(m_PhoneLabel);
        this.add(m_VideoIcon);
        this.add(m_VideoLabel);
        this.add(m_EncryptionIcon);
        this.add(m_EncryptionLabel);
        this.add(m_SiteTextLabel);
        this.add(m_TimeLabel);

    }
    
    /**
     * Handles only identifier 23 messages carrying at least 3 parameters; null messages and other
     * identifiers are ignored.
     */
    public void update(Message aMessage)
    {
        if (aMessage == null)
        {
            return;
        }

        switch (aMessage.getIdentifier())
        {
            case 23 :
            {
	            if (aMessage.parameterCount() >= 3)
	            {
	                processCommConferenceMsg(aMessage);
	            }
            }
            break;
            
            default:
                break;
        }
    }
    
    /**
     * Acts only on content messages with at least 4 parameters. The second parameter picks the
     * side: exactly "far" goes to the far handler, any other value to the near one. A
     * five-parameter message whose first two are "content" and "far" and whose fourth is "play"
     * shows the indicator.
     */
    protected void processCommConferenceMsg(Message aMessage)
    {
        if (aMessage.parameterAt(0).equals("content"))
        {
            if (aMessage.parameterCount() >= 4)
            {
                if (aMessage.parameterAt(1).equals("far"))
                {
                    processCommConferenceContentFarMsg(aMessage);
                }
                else
                {
                    processCommConferenceContentNearMsg(aMessage);               
                }
            }
        }
    }
    
    /**
     * Needs 7 or more parameters, otherwise nothing happens. A fourth parameter of "play" or
     * "preview" shows the content indicator; any other value hides it, regardless of what
     * updateMediaStatus last showed.
     */
    protected void processCommConferenceContentNearMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 7)
        {
            // Show the content indicator while near content is played or previewed.
            if (aMessage.parameterAt(3).equals("play") || aMessage.parameterAt(3).equals("preview"))
            {
                if (m_MediaIcon!=null && m_MediaLabel!=null)
                {
                    m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
                    m_MediaLabel.setVisible(true);
                    m_MediaLabel.repaint();
                    m_MediaIcon.setVisible(true);
                }                   
            }
            else
            { 
                if (m_MediaIcon!=null && m_MediaLabel!=null)
                {
                    m_MediaLabel.setVisible(false);
                    m_MediaIcon.setVisible(false);
                }                   
            }    
        }
    }
    
    /**
     * Needs 5 or more parameters. Only "play" in the fourth position shows the indicator; unlike
     * the near side, "preview" hides it.
     */
    protected void processCommConferenceContentFarMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 5)
        {
            if (aMessage.parameterAt(3).equals("play"))   // play
            {
                if (m_MediaIcon!=null && m_MediaLabel!=null)
                {
                    m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
                    m_MediaLabel.setVisible(true);
                    m_MediaLabel.repaint();
                    m_MediaIcon.setVisible(true);
                }                   
            }
            else
            {
                if (m_MediaIcon!=null && m_MediaLabel!=null)
                {
                    m_MediaLabel.setVisible(false);
                    m_MediaIcon.setVisible(false);
                }
            }                         
        }        
    }
    
    /**
     * Runs removeAll for a rebuild while keeping both parent references.
     */
    private void removeAllForRebuild()
    {
        VideoScreenManager videoScreen = m_videoScreen;
        CallProgress callProgress = m_callProgress;
        // removeAll sets both parents to null, so they are copied first and put back afterwards;
        // without this, updateTVBar would lose the camera text source and its message
        // subscription.
        this.removeAll();
        m_videoScreen = videoScreen;
        m_callProgress = callProgress;
    }

    /**
     * Every rebuild (updateTVBar, updateTVBarforCallProgress, updateTVBarforTestMode) runs through
     * this override. Each rebuild therefore drops the message subscription; the rebuilds restore
     * both parent references before the widgets are recreated. Between this call and a rebuild,
     * the setters without null checks dereference null widgets.
     */
    public void removeAll()
    {
        // Drops the conference message subscription; only updateTVBar with a video screen parent
        // renews it.
        MessageRegistrar.getInstance().unsubscribe(5, 23, this);
        m_MuteIcon=null;
        m_MuteFarLabel=null;
        m_MuteNearLabel=null;
        m_CameraIcon=null;
        m_CameraNearFarLabel=null;
        m_MediaIcon=null;
        m_MediaLabel=null;
        m_SpeakerMuteIcon=null;
        m_PhoneIcon=null;
        m_PhoneLabel=null;
        m_VideoIcon=null;
        m_VideoLabel=null;
        m_EncryptionIcon=null;
        m_EncryptionLabel=null;
        m_SiteTextLabel=null;
        m_TimeLabel=null;
        // The balls are cleared too, so updateBalls needs another call progress build before it
        // can be used.
        m_Balls = null;
        m_SpeedLabel = null;
        m_videoScreen=null;
        m_callProgress=null;
    
        // Takes the child components off the panel after the field references are cleared.
        super.removeAll();
    }
   
}
