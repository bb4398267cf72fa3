package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Locale;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenUtility;

/**
 * This class shows the local video in a small PIP frame together with the
 * my info block (IP address, H323 extension, ISDN number and system name).
 */
public class MakeACallPIP extends PImagePanel implements ICustom, IMessageListener
{
    /**
     * Display setting value under which both the IP address and the ISDN
     * numbers are shown.
     */
    public static final String MAC_DISPLAY_INFO_BOTH = "Both";
    
    /**
     * Display setting marker under which only the IP address is shown in
     * the My Info block.
     */
    public static final String MAC_DISPLAY_INFO_START_IP = "IP";
    
    /**
     * Display setting marker under which only the ISDN numbers are shown in
     * the My Info block.
     */
    public static final String MAC_DISPLAY_INFO_START_ISDN = "ISDN";
    
    /**
     * The name of the background image that we are supposed to show in the back
     * of this panel.
     */
    public static final String BACKGROUNDIMAGE = "makeacall_pipframe.png";

    /**
     * The upper left x corner of the PIP. 
     */
    public static final int PIP_UPPER_LEFT_X = 8;

    /**
     * The upper left y corner of the PIP. 
     */
    public static final int PIP_UPPER_LEFT_Y = 6;
    
    /**
     * The configuration manager used to read the display settings.
     */
    private final ConfigurationManager m_config = ConfigurationManager.getInstance();

    /**
     * The video layer in this component where the local video preview will be
     * shown.                  
     */
    private PVideoComponent m_pipVideo = new PVideoComponent(6);

    /**
     * The label where the user's IP address is listed.
     */
    private PLabel m_ipAddress = new PLabel();

    /**
     * The label where the user's H323 extensions listed.
     */
    private PLabel m_H323Extension = new PLabel();

    /**
     * The label where the user's ISDN number would be showed.
     */
    private PLabel m_isdnNumber = new PLabel();

    /**
     * The label where the system's name will be displayed.
     */
    private PLabel m_sysName = new PLabel("", 0, 0); /*$NON-NLS-0$*/
    
    /**
     * Y position of the first My Information line. 
     */
    private int m_myInfoBaseY = 0;

    /**
     * Bottom Y position of the My Information block. 
     */
    private int m_myInfoBottom = 0;

    /**
     * Y position of the system name label. 
     */
    private int m_myInfoSysName = 0;

    /**
     * Basic contructor for this screen.
     */
    public MakeACallPIP()
    {
        // The frame image is drawn in paint over the video and under the labels.
        super(BACKGROUNDIMAGE);

        Font font;

        //
        // Change the font based on the formatter loaded
        //
        switch(ScreenSetting.getCurrentScreenFormat())
        {
            case 3:
                // Every format except 4, 5, 6, 9, 10 and 11 uses the baseline size minus 5.
                // Formats 4 and 5 also take the smaller size for an Arabic locale.
                font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
                break;

            case 4:
            case 5:

                font = GUIFont.getFont(GUIFont.getBaselineSize());
                Locale locale = LanguageBuilder.getCurrentLocale(); 
                String sLangCode = locale.getLanguage();
                String sArabicCode = "ar"; /*$NON-NLS-0$*/

                if (sLangCode.equalsIgnoreCase(sArabicCode))
                {
                    font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
                }
                break;

            case 6:
            case 9:
            case 10:
            case 11:
                font = GUIFont.getFont(GUIFont.getBaselineSize());
                break;

            default:
                font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
                break;

        }

        setLayout(null);
        setFont(font);

        //
        // Size and set the labels
        //
        Dimension size = getPreferredSize();
        // Labels are 12 narrower than the panel and one text line high; a preferred width of 200
        // gives 188.
        Dimension textDim = new Dimension(size.width - 12,
            PComponent.getTextHeight(getFont(), " ")); /*$NON-NLS-0$*/

        //
        // Setup the video
        //
        Point videoPoint = new Point(PIP_UPPER_LEFT_X, PIP_UPPER_LEFT_Y);
        Dimension videoDim = new Dimension(0, 0);

        switch(ScreenSetting.getCurrentScreenFormat())
        {
            case 1:
            case 8:
                videoDim.height = 190;
                // Per-format Y positions. In every branch the system name sits above the first My
                // Info line, and the bottom bounds the ISDN line.
                m_myInfoBaseY = 188;
                m_myInfoBottom = 229;
                m_myInfoSysName = 173;
                break;

            case 3:
                videoDim.height = 162;
                m_myInfoBaseY = 162;
                m_myInfoBottom = 203;
                m_myInfoSysName = 147;
                break;

            case 4:
            case 5:
                videoDim.height = 226;
                m_myInfoSysName = 232;
                m_myInfoBaseY = 250;
                m_myInfoBottom = 306;
                break;

            case 6:
            case 9:
            case 10:
            case 11:
                videoDim.height = 226;
                m_myInfoSysName = 232;
                m_myInfoBaseY = 250;
                m_myInfoBottom = 306;
                break;

            default:
                videoDim.height = 162;
                m_myInfoBaseY = 162;
                m_myInfoBottom = 203;
                m_myInfoSysName = 147;
                break;
        }

        // Width is size.width - 16 + 6; a preferred width of 200 gives 190.
        videoDim.width = size.width - videoPoint.x * 2 + 6;

        m_pipVideo.setLocation(videoPoint);
        m_pipVideo.setSize(videoDim);

        //
        // Set the fonts on all of the labels, 
        // label sizing is done below.
        //
        m_ipAddress.setFont(font);
        m_H323Extension.setFont(font);
        m_isdnNumber.setFont(font);
        // The IP, H323 and ISDN labels share one size, set only here. updateMyInfo moves them but
        // never resizes them.
        m_ipAddress.setSize(textDim);
        m_H323Extension.setSize(textDim);
        m_isdnNumber.setSize(textDim);
        m_sysName.setFont(font);

        switch(ScreenSetting.getCurrentScreenFormat())
        {
            case 3:
                m_sysName.setLocation(7, m_myInfoSysName);
                break;

            case 4:
            case 5:
                m_sysName.setLocation(20, m_myInfoSysName);
                break;

            case 6:
            case 9:
            case 10:
            case 11:
                m_sysName.setLocation(20, m_myInfoSysName);
                break;

            default:
                m_sysName.setLocation(7, m_myInfoSysName);
                break;
        }

        m_sysName.setSize(textDim);

        Color foreColor = GUIColor.asConstant("TitleText"); /*$NON-NLS-0$*/
        m_ipAddress.setForeground(foreColor);
        m_H323Extension.setForeground(foreColor);
        m_isdnNumber.setForeground(foreColor);
        m_sysName.setForeground(foreColor);

        //
        // Set the My Information label text.
        //
        updateMyInfo();

        //
        // Add the components
        //
        add(m_pipVideo);
        add(m_ipAddress);
        add(m_H323Extension);
        add(m_isdnNumber);
        add(m_sysName);

        //
        // Register for messages
        //
        MessageRegistrar.getInstance().subscribe(4, 19, this);                                         

        //
        // IRC Registration for events
        //
        MessageRegistrar.getInstance().subscribeRemote(20, this);

    }

    /**
     * The updating of my information.  This information will be displayed differently depending upon
     * the display configuration.  This method formats the my information and prepares all of the
     * components.
     * 
     * @return true if the my information has actually been changed, false otherwise.
     */
    private boolean updateMyInfo()
    {
        boolean showIP = true;
        boolean showISDN = true;

        //
        // New configuration options
        //    
        String displayInfo = m_config.getConfigVar("displayiph320information");
        boolean showSysName = m_config.getConfigVarBoolean("displaysysname");

        //
        // Check the current
        //
        String myISDNCurrent = m_isdnNumber.getText();
        // The current texts are captured before they are overwritten, so the end of the method can
        // report a change.
        String myIPCurrent = m_ipAddress.getText();
        boolean showH323Extension = m_config.getConfigVarBoolean("displayh323extension");
        String myH323Extension = m_H323Extension.getText();
        String newH323Extension = ScreenUtility.getMyH323Extension(m_config);
        String sysNameCurrnet = m_sysName.getText();

        boolean rc = false;

        //
        // New Values for My Information
        //
        m_isdnNumber.setText(ScreenUtility.getMyISDN(m_config));
        m_ipAddress.setText(ScreenUtility.getMyIP(m_config));
        m_H323Extension.setText(newH323Extension);
        m_sysName.setText(getSystemName());

        //
        // Set up the text in the right place based on the configuration.
        //
        if (displayInfo == null || displayInfo.length() == 0 || displayInfo.equals(MAC_DISPLAY_INFO_BOTH))
        {
            showIP = true;
            showISDN = true;
        }
        else if (displayInfo.indexOf(MAC_DISPLAY_INFO_START_IP) != -1)
        {
            showIP = true;
            showISDN = false;
        }
        else if (displayInfo.indexOf(MAC_DISPLAY_INFO_START_ISDN) != -1)
        {
            showIP = false;
            showISDN = true;
        }
        else
        {
            showIP = false;
            showISDN = false;
        }

        //
        // Show/Hide my information
        //
        m_ipAddress.setVisible(showIP);
        // The H323 and system name visibility follow their own boolean settings, independent of
        // displayInfo.
        m_H323Extension.setVisible(showH323Extension);
        m_isdnNumber.setVisible(showISDN);
        m_sysName.setVisible(showSysName);

        //
        // Calculate the X and the Y start positions
        //
        // IP first, H323 Extension below it, then ISDN
        // 
        int baseX = 7;
        switch(ScreenSetting.getCurrentScreenFormat())
        {
            case 3:
                baseX = 7;
                break;

            case 4:
            case 5:
                baseX = 20;
                break;

            case 6:
            case 9:
            case 10:
            case 11:
                baseX = 20;
                break;

            default:
                baseX = 7;
                break;
        }

        int baseY = m_myInfoBaseY;
        if (showIP)
        {
            //
            // Set the position of the IP address
            //
            m_ipAddress.setLocation(baseX, baseY);

            if ((showH323Extension) && (newH323Extension != null))
            {
                //
                // Set the position of the H323 extension
                //
                baseY += m_ipAddress.getFont().getSize();
                m_H323Extension.setLocation(baseX, baseY);

                //
                // Set the baseY for the ISDN to be on the next line
                //
                baseY = m_myInfoBottom - m_ipAddress.getFont().getSize();
            }
            else
            {
                //
                // Set the baseY for the ISDN to be on the next line
                //
                baseY = m_myInfoBottom - (m_ipAddress.getFont().getSize() * 2);
            }
        }

        //
        // Set the position of the ISDN
        //
        if (showISDN)
        {
            m_isdnNumber.setLocation(baseX, baseY);
        }

        //
        // Did the values chage?
        //
        rc |= !myISDNCurrent.equals(m_isdnNumber.getText());
        rc |= !myIPCurrent.equals(m_ipAddress.getText());
        // The extension counts as a change only when it is displayed and not null.
        if ((showH323Extension) && (newH323Extension != null))
        {
            rc |= !myH323Extension.equals(m_H323Extension.getText());
        }
        // Any changed text makes the caller repaint.
        rc |= !sysNameCurrnet.equals(m_sysName.getText());
        return rc;
    }

    private String getSystemName()
    {
        return m_config.getConfigVar("sysnameutf8");
    }

    /**
     * Unsubscribes from messages and removes all components in this panel.
     */
    public void removeAll()
    {
        //
        // Unregister the Message subscriptions
        //    
        MessageRegistrar.getInstance().unsubscribe(this);

        // Unsubscribes first, so no message reaches a panel whose children are gone.
        super.removeAll();
    }    
    
    public void paint(Graphics g)
    {
        //
        // Draw the video.
        //
        paintChildern(g, m_pipVideo);

        //
        // Draw the PIP frame
        //
        paintBackgroundImage(g);

        //
        // Draw everything else.
        //
        Component[] comps = getComponents();
        // The video is skipped here so it is not drawn again over the frame.
        if ((comps != null) & (comps.length > 0))
        {
            for (int index = 0; index < comps.length; index++)
            {
                if (!m_pipVideo.equals(comps[index]))
                {
                    paintChildern(g, comps[index]);
                }
            }
        }
    }    

    /**
     * Empty, so the frame set in the constructor can never be replaced.
     */
    public void setBackgroundString(String image)
    {
    }

    /**
     * Updates a posted message from the Message Queue.
     * 
     * @param msg  
     *            The message inquiring about this component.
     */
    public void update(Message msg)
    {
        switch (msg.getIdentifier())
        {
            case 19:
                if (updateMyInfo())
                {
                    repaint();
                }
                break;
                
            //
            // Handle 'Swap Video' remote control message and properly
            // swap the video.       
            //
            case 43:

                // Each message flips the stored pipswapped value between "True" and "False".
                if (m_config.getConfigVarBoolean("pipswapped"))
                {
                    m_config.setConfigVar("pipswapped", "False", false); /*$NON-NLS-0$*/
                }
                else
                {
                    m_config.setConfigVar("pipswapped", "True", false); /*$NON-NLS-0$*/
                }
                break;
                
            default:
        	break;
        }
    }    

    /* (non-Javadoc)
     * @see rallavex.control.ICustom#getComponentSize()
     */
    public Dimension getComponentSize()
    {
        return getPreferredSize();
    }

    /* (non-Javadoc)
     * @see rallavex.control.ICustom#isFocusAble()
     */
    public boolean isFocusAble()
    {
        // This panel never takes focus.
        return false;
    }

    /* (non-Javadoc)
     * @see rallavex.control.ICustom#getComponent()
     */
    public Component getComponent()
    {
        return this;
    }
}
