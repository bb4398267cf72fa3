/*
 * Builds a full-screen AWT frame that shows the software-update screen: a top banner with serial
 * number, build string and an optional IP address, centred status text, a progress meter and a
 * power-off warning, all placed inside a safe-zone rectangle. Construction runs initFrame, which
 * reads system properties, sets the margins, loads a locale-specific properties bundle and creates
 * the fonts before any label is built, because the labels read the frame's fonts and bReaganUpdate
 * flag. After that, setProgress, setIPAddress, setBuildString and setSerialNumber change the shown
 * widgets, and setProgress(100) also swaps in the completion and restart texts. The nested label
 * and background classes keep a reference to the frame to read its screen size, fonts, colours and
 * mode flag.
 */
package rallavex.softupdate;

import ceej.awt.CEEJColor;
import ceej.awt.CEEJGraphics;
import ceej.cwt.Attribute;
import ceej.cwt.Desktop;

import com.rallavex.system.Display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import rallavex.util.trace.Trace;

public class SoftupdateFrame 
    extends Frame
//==============================
{
    ///////////////////////////////////////////////////////////////////////////
    // display constants
    ///////////////////////////////////////////////////////////////////////////

    private static final int TV_SAFE_ZONE_X = 50;
    private static final int TV_SAFE_ZONE_Y = 40;
    
    /**
     * Margins in pixels, chosen by setupScreen from the screen width: 1280 or wider uses the HD
     * pair, 1024 to 1279 the VGA pair, and anything narrower the TV pair.
     */
    private static final int HD_SAFE_ZONE_X = 70;
    private static final int HD_SAFE_ZONE_Y = 40;
    private static final int VGA_SAFE_ZONE_X = 50;
    private static final int VGA_SAFE_ZONE_Y = 40;

    ///////////////////////////////////////////////////////////////////////////
    // data members
    ///////////////////////////////////////////////////////////////////////////

    protected int screenWidth  = Display.getScreenWidth();
    /**
     * Both sizes are read once, when the object is created and before initFrame runs, and are not
     * refreshed later; the safe zone, the layout and the background fill all use these values.
     */
    protected int screenHeight = Display.getScreenHeight();
    /**
     * Raw value of rallavex.language: createFonts compares it exactly, while loadLanguageStrings
     * compares its lower-case form.
     */
    protected String       languageName;
    /**
     * Null when the bundle file is absent or fails to load, in which case getLanguageString
     * returns each caller's default text.
     */
    protected PropertyResourceBundle languageStrings;
    protected Font         standardFont;
    protected Font         localizedFont;
    
    private BackgroundPanel   background;

    /**
     * Margins set by setupScreen; safeZone is the screen inset by these amounts on every side.
     */
    protected int      safeZoneX, safeZoneY;
    protected Rectangle    safeZone;

    /**
     * Stays null when no address was known at start-up; setIPAddress checks for null to decide
     * whether it must create this label and rebuild the banner.
     */
    protected StandardFontLabel ipAddress = null;
    protected StandardFontLabel buildString = null;
    protected StandardFontLabel serialNumber = null;
    protected String boardID;
    protected ProgressMeter progressMeter;
    
    /**
     * warningMsg2 and modelMsg are created only in bReaganUpdate mode and stay null otherwise, so
     * code that touches them must check the mode or test for null.
     */
    protected LocalizedFontLabel updateMsg = null;
    protected LocalizedFontLabel warningMsg = null;
    protected LocalizedFontLabel warningMsg2 = null;
    protected LocalizedFontLabel modelMsg = null;
    
    /**
     * True only when rallavex.boardid equals "BUSH" ignoring case; it selects a zero margin, the
     * bleed fill instead of the splash image, and extra text rows.
     */
    private boolean bReaganUpdate;
    
    /**
     * Fill colours for bReaganUpdate mode: VIDEOBLEED paints the whole background, and
     * HALFVIDEOBLEED is the background of every label.
     */
    Color VIDEOBLEED = new CEEJColor(0, 0, 0, 0);
    Color HALFVIDEOBLEED = new CEEJColor( 64, 0, 0, 0 );
    
    /**
	 * Constructor
	 */
	public SoftupdateFrame()
	{
    	// All widget setup happens in initFrame, so the frame is already visible when the
    	// constructor returns.
    	initFrame();
	}
	
	/**
	 * Constructor
	 * @param frameName the name of the frame
	 */
	public SoftupdateFrame(String frameName)
	{
		// The name becomes the Frame title before initFrame builds the content.
		super(frameName);
		initFrame();
	}
	
	/**
	 * Must run after loadLanguageStrings because it reads languageName. The standard font is
	 * always bold 18-point Dialog. For eight listed languages the localized font uses the language
	 * name itself as its family, so "Korean" gives Font("Korean", BOLD, 18); every other language
	 * gets Dialog.
	 */
	private void createFonts(){
		standardFont = new Font( "Dialog", Font.BOLD, 18 );
		String fontName = "Dialog";
		// The comparison is exact and case-sensitive. A property value of "korean" therefore keeps
		// Dialog, even though loadLanguageStrings maps it to the ko bundle.
		if((languageName.equals("Japanese")) ||
			(languageName.equals("Chinese")) ||
			(languageName.equals("ChineseT")) ||
			(languageName.equals("Korean")) ||
			(languageName.equals("Russian")) ||
			(languageName.equals("Hungarian")) ||
			(languageName.equals("Polish")) ||
			(languageName.equals("Arabic"))
			) {
			fontName=languageName;
		} 
		localizedFont = new Font(fontName, Font.BOLD, 18);
	}
	
    /**
     * rallavex.language must be set, or toLowerCase throws. An unknown name falls back to "en" with
     * no country. If the properties file is not found, languageStrings stays null.
     */
    private void loadLanguageStrings(){
    //===================================

        languageName = System.getProperty("rallavex.language");
        
        // Each row holds the lower-case property value, the language code used in the bundle file
        // name, and the country code passed to Locale.
        String langInfos[][] = {
            {"englishus", "en", ""},
            {"englishuk", "ek", ""},
            {"spanish", "es", "ES"},
            {"portuguese", "pt", "PT"},
            {"french", "fr", "FR"},
            {"german", "de", "DE"},
            {"italian", "it", "IT"},
            {"japanese", "ja", "JP"},
            {"chinese", "zh", "CN"},
            {"chineset", "ct", "CN"},
            {"korean",  "ko", "KR"},
            {"norwegian",  "no", ""},
            {"russian",  "ru", "RU"},
            {"hungarian",  "hu", "HU"},
            {"polish",  "pl", "PL"},
            {"arabic",  "ar", "AR"}
        };

        String localeName = "en";
        String countryCode = "";
        // The loop does not stop at a match, but the names are distinct, so at most one row
        // applies. For example, "Spanish" lower-cases to "spanish" and gives locale es_ES and the
        // file languages_es.properties.
        for (int i = 0; i < langInfos.length; i++) {
            if (languageName.toLowerCase().equals(langInfos[i][0])) {
                localeName = langInfos[i][1];
                countryCode = langInfos[i][2];
            }   
        }
        Trace.traceDebug(this, "Creating locale for " + languageName + ": " + localeName + " " + countryCode);
        
        Locale locale = new Locale(localeName, countryCode);
        // This sets the JVM-wide default locale, which affects any later locale-sensitive code in
        // the process, not only this frame.
        Locale.setDefault(locale);
        
        String languagesFilename = "/ui/resource/languages/languages_"+localeName +".properties";
        
        try{
            Trace.traceDebug(this, "loading " + languagesFilename);
            // A leading slash resolves the name from the classpath root. A null stream means the
            // file is absent: languageStrings then stays null and no error is traced.
            InputStream inStream = (getClass()).getResourceAsStream(languagesFilename);
            if(inStream != null){
                try {
                    languageStrings = new PropertyResourceBundle(inStream);
                } finally {
                    // Closing in finally releases the stream even when parsing throws; the
                    // exception still reaches the outer catch.
                    inStream.close();
                }
            } 
        } catch (Exception e){
            // Load failures are only traced, so the frame still comes up using the default texts.
            Trace.traceError(this, "failed to load " + languagesFilename + ": " + e.toString());
        }
           
    }
	
    /**
     * Example: a 1280x720 screen gives safeZone (70, 40, 1140, 640). In bReaganUpdate mode the
     * zone is the full screen.
     */
    private void setupScreen(){
    //==========================
        if (bReaganUpdate) {
            safeZoneX = 0;
            safeZoneY = 0;
        } else if (screenWidth >= 1280) {
            safeZoneX = HD_SAFE_ZONE_X; 
            safeZoneY = HD_SAFE_ZONE_Y;
        } else if (screenWidth >= 1024) {
            safeZoneX = VGA_SAFE_ZONE_X;
            safeZoneY = VGA_SAFE_ZONE_Y;
        } else {
            safeZoneX = TV_SAFE_ZONE_X;
            safeZoneY = TV_SAFE_ZONE_Y;       
        }
        
        safeZone = new Rectangle(safeZoneX, safeZoneY, screenWidth - safeZoneX * 2, screenHeight - safeZoneY * 2);
    }
 
    /**
     * A missing key, or strings that failed to load, falls back to defaultString.
     */
    private String getLanguageString(String id, String defaultString){
    //================================================================                                  
        String str;
        
        // Checked first because calling getString on a null bundle would throw.
        if (languageStrings == null) {
            return defaultString;
        }
        try {
            str = languageStrings.getString(id);
        } catch (MissingResourceException e) {
            // A key missing from the bundle falls back to the caller's default; callers supply the
            // default texts that begin with '*'.
            str = defaultString;
        }
        
        return str;
    }
    
    /**
     * Order matters: bReaganUpdate must be set before setupScreen and before any label is built.
     * The strings and fonts must also be loaded before initLabel reads standardFont and
     * localizedFont.
     */
    private void initFrame() 
    //======================= 
    {   
        Trace.traceDebug(this, "Initializing Frame " + screenWidth + "x" + screenHeight);
        
        boardID = System.getProperty("rallavex.boardid");
        
        // rallavex.boardid must be set, or this throws.
        if (boardID.equalsIgnoreCase("BUSH")){
            bReaganUpdate = true;
            Trace.traceDebug(this, "HDX 4000 Update Started...");
        }
        else{
            bReaganUpdate = false;
        }
        
        // Hides the pointer cursor for the whole update screen.
        Desktop.getDesktop().setCursorVisible( false );
        
        setupScreen();
        loadLanguageStrings();
        createFonts();
        Display.enableFrameBuffer(true);
       
        setLayout( new BorderLayout() );
        setSize( screenWidth, screenHeight );
        
        // The background panel has no layout manager, so basePanel gets its place only from the
        // explicit setBounds below.
        background = new BackgroundPanel(this);
        background.setLayout( null );

        TransparentPanel topBanner = new TransparentPanel(this);
        topBanner.setLayout( new BorderLayout() );
                
        // The serial number sits at the left end of the banner.
        serialNumber = new StandardFontLabel(this, System.getProperty("rallavex.serialnum"));
  
        topBanner.add(serialNumber, BorderLayout.WEST);

        String ip = System.getProperty("rallavex.ipaddress" );
        buildString = new StandardFontLabel(this, System.getProperty( "rallavex.buildstring" ));
        
        // without an ip address the build string takes the right corner
        if (ip == null || ip.length() == 0) {
        	buildString.setAlignment(Label.RIGHT);
            topBanner.add(buildString, BorderLayout.EAST);
        } else {
            // without an address at start-up, setIPAddress makes this label and layout later
            ipAddress = new StandardFontLabel(this, ip);
            ipAddress.setAlignment(Label.RIGHT);
            buildString.setAlignment(Label.CENTER);
            topBanner.add(buildString, BorderLayout.CENTER);
            topBanner.add(ipAddress, BorderLayout.EAST);
        }
        
        // The meter receives the same mode flag that the labels read.
        progressMeter = new ProgressMeter(bReaganUpdate);

        // The '*'-prefixed English texts are used only when the bundle has no entry for the key.
        updateMsg      = new LocalizedFontLabel(this, getLanguageString("SWU_UPDATING", "*Updating system software, please wait..."));
        updateMsg.setAlignment(Label.CENTER);
        warningMsg = new LocalizedFontLabel(this, getLanguageString("SWU_DONOTPOWEROFF", "*DO NOT POWER SYSTEM OFF - Damage may result!"));
        warningMsg.setAlignment(Label.CENTER);
        
        TransparentPanel textPanel = new TransparentPanel(this);
        textPanel.setLayout(new BorderLayout());
        
        // In bReaganUpdate mode the text panel has three rows: model name, updating message and
        // screen-black warning. Otherwise it holds only the updating message, at its bottom.
        if (bReaganUpdate){
            warningMsg2 = new LocalizedFontLabel(this, getLanguageString("SWU_SCREENBLACK", "*WARNING - Screen may turn black during the update."));
            warningMsg2.setAlignment(Label.CENTER);
            
            modelMsg = new LocalizedFontLabel(this, getLanguageString("SWU_REAGAN", "Rallavex HDX"));
            modelMsg.setAlignment(Label.CENTER);
            
            textPanel.add(modelMsg, BorderLayout.NORTH);
            textPanel.add(updateMsg, BorderLayout.CENTER);
            textPanel.add(warningMsg2, BorderLayout.SOUTH);
        }
        else{
            textPanel.add(updateMsg, BorderLayout.SOUTH);
        }
        
        // The bottom block reads, top to bottom: text rows, progress meter, power-off warning.
        TransparentPanel bottomPanel = new TransparentPanel(this);
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(textPanel, BorderLayout.NORTH);
        bottomPanel.add(progressMeter, BorderLayout.CENTER);
        bottomPanel.add(warningMsg, BorderLayout.SOUTH);
                
        // basePanel pins the banner to the top of the safe zone and the bottom block to its
        // bottom; the background shows through the space between them.
        TransparentPanel basePanel = new TransparentPanel(this);
        basePanel.setLayout(new BorderLayout());
        basePanel.add(topBanner, BorderLayout.NORTH);
        basePanel.add(bottomPanel, BorderLayout.SOUTH);
        
        background.add( basePanel );
        // Bounds are set after add, and because the background has a null layout nothing else
        // sizes this panel.
        basePanel.setBounds(safeZone);
        add(background);
        setVisible( true );
        
        // After the frame is shown, each existing label is asked to paint again. The null checks
        // skip labels that were not created, such as ipAddress when no address was given.
        if (bReaganUpdate){
            if (null != serialNumber) { serialNumber.repaint(); }
            if (null != buildString) { buildString.repaint(); }
            if (null != ipAddress) { ipAddress.repaint(); }
            if (null != updateMsg) { updateMsg.repaint(); }
            if (null != warningMsg) { warningMsg.repaint(); }
            if (null != warningMsg2) { warningMsg2.repaint(); }
            if (null != modelMsg) { modelMsg.repaint(); }
        }
    }

    /**
     * Sets the IP address displayed on the initial boot message screen.
     * @param ipAddress a string representing the ip address (i.e. 203.0.113.1)
     */
    public void setIPAddress( String ipAddress )
    //==========================================
    {
    	// On the first call when no address was known, the label is created and the banner is
    	// rebuilt. Adding buildString again to its own parent with CENTER moves it out of EAST,
    	// and the new label takes EAST.
    	if (null == this.ipAddress)
    	{
    		this.ipAddress = new StandardFontLabel(this);
    		this.ipAddress.setAlignment(Label.RIGHT);
    		buildString.setAlignment(Label.CENTER);
    		buildString.getParent().add(buildString, BorderLayout.CENTER);
    		buildString.getParent().add(this.ipAddress, BorderLayout.EAST);
    	}
    	// The argument must not be null; an empty string shows the placeholder "*.*.*.*".
    	if (ipAddress.length() > 0)
    	{
    		this.ipAddress.setText( ipAddress );
    	}
    	else
    	{
    		this.ipAddress.setText("*.*.*.*");
    	}
    	// lays the banner out again for the label's new text
    	validate();
    }
   
    /**
     * Sets the build string at the top of the boot message screen
     * @param buildString the build string.
     */
    public void setBuildString( String buildString )
    //==============================================
    {
        // initFrame always creates this label, so it is present whenever this method is called
        // after construction.
        this.buildString.setText( buildString );
    }

    /**
     * Sets the serial number at the top of the boot message screen
     * @param serialNumber the string containing the serial number
     */
    public void setSerialNumber( String serialNumber )
    //================================================
    {
        this.serialNumber.setText( serialNumber );
    }

    /**
     * Called from the monitor thread with each value read from the fifo. Values other than 100
     * only move the meter.
     */
    public void setProgress(int progress)
    {
        if (progress == 100) { // special case: 100 means the script is now rebooting.
            updateMsg.setText(getLanguageString("SWU_UPDATECOMPLETE", "*The software update operation has completed."));
            String sPleaseWait = getLanguageString("SWU_PLEASEWAITREBOOT", "*Please wait while the system restarts...");
            // In bReaganUpdate mode the restart notice goes into the lower text row and the
            // power-off warning is blanked. Otherwise the notice replaces the power-off warning,
            // because warningMsg2 is null in that mode.
            if (bReaganUpdate) {
                warningMsg2.setText(sPleaseWait);
                warningMsg.setText("");
            } else {
                warningMsg.setText(sPleaseWait);
            }
        }
        // The meter is updated for every value, including 100, after any text change.
        progressMeter.setProgress(progress);
    }

    /**
     * Paints behind all content: the VIDEOBLEED fill in bReaganUpdate mode, otherwise black with
     * the splash image centred.
     */
    private static class BackgroundPanel extends Panel
    //================================================
    {
        private Image backgroundImage;
        private final SoftupdateFrame frame;

        public BackgroundPanel(SoftupdateFrame frame)
        //===========================================
        {
            URL url;
            this.frame = frame;
            
            // Screens 1024 pixels wide or wider load the 720p splash; narrower screens load the
            // standard splash.
            if (frame.screenWidth >= 1024) 
            		url = getClass().getResource("/ui/resource/images/splash_720p.jpg");
            else 	url = getClass().getResource("/ui/resource/images/splash.jpg");
               
            backgroundImage = getToolkit().getImage( url );
        }

        /**
         * Gets the preferred size of the component
         * @return the preferred size of the component
         */
        public Dimension getPreferredSize()
        //=================================
        {
            // Reports the full screen size as the panel's preferred size.
            return new Dimension( frame.screenWidth, frame.screenHeight );
        }
        
        public void paint( Graphics g )
        //==============================
        {
            if(frame.bReaganUpdate){
                // Source mode writes the fill colour as is, replacing what lies below instead of
                // blending with it. Source-over is restored afterwards so later painting blends
                // normally.
                CEEJGraphics ceejgr = CEEJGraphics.getExtendedGraphics(g);
                Attribute gattr = ceejgr.getAttribute();
                ceejgr.getGraphics();
                
                /* Video Bleed*/
                gattr.setMode( Attribute.SRC_MODE, 0xFF );
          
                g.setColor(frame.VIDEOBLEED);
                g.fillRect( 0, 0, frame.screenWidth, frame.screenHeight );
                gattr.setMode( Attribute.SRCOVER_MODE, 0xFF );
            }
            else{
                g.setColor(Color.black);  
    	        g.fillRect( 0, 0, frame.screenWidth, frame.screenHeight );
    	        // Centring example: on a 1280x720 screen a 1280x720 image is drawn at (0, 0). The
    	        // panel is passed as the image observer, so it is repainted as image data arrives.
    	        g.drawImage(backgroundImage,
    	           frame.screenWidth / 2 - backgroundImage.getWidth(null) / 2,
    	           frame.screenHeight / 2 - backgroundImage.getHeight(null) / 2,
    	           this);
            }
        }
    }

    /**
     * A lightweight Container that paints nothing of its own, so the background shows through it.
     */
    private static class TransparentPanel extends Container
    //============================================
    {
    	private final SoftupdateFrame frame;

    	public TransparentPanel(SoftupdateFrame frame)
    	//============================================
        { 
    		this.frame = frame;
       }

    }
    
    /**
     * Draws white text in the frame's standardFont, on black or, in bReaganUpdate mode, on
     * HALFVIDEOBLEED. The frame must have created its fonts before any label is built.
     */
    private static class StandardFontLabel extends Label
    // ===================================================
    {
        private final SoftupdateFrame frame;

        public StandardFontLabel(SoftupdateFrame frame){
        // =================================================

            this.frame = frame;
            // setIPAddress uses this no-text form and sets the text afterwards.
            initLabel();
        }

        public StandardFontLabel(SoftupdateFrame frame, String text){
        // ============================================================

            super( text );
            this.frame = frame;

            initLabel();

        }

        public void initLabel(){
        //==========================
            setForeground( Color.white );
            setBackground(frame.bReaganUpdate ? frame.HALFVIDEOBLEED : Color.black);
            setFont( frame.standardFont );
        }
    }

	/**
	 * Works the same way as StandardFontLabel but uses localizedFont, for the translated messages.
	 */
	private static class LocalizedFontLabel extends Label{
	//====================================================
	    private final SoftupdateFrame frame;

		public LocalizedFontLabel(SoftupdateFrame frame){
		//=================================================
            this.frame = frame;
			initLabel();
		}
		
		public LocalizedFontLabel(SoftupdateFrame frame, String text){
		//===============================================================
		    super(text);
            this.frame = frame;
		    
	        initLabel();
		}

        public void initLabel(){
        //==========================
            setForeground( Color.white );
            setBackground(frame.bReaganUpdate ? frame.HALFVIDEOBLEED : Color.black);
            setFont( frame.localizedFont );
        }
	}
}
