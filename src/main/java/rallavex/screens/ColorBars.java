/*
 * Shows a full-screen test pattern of eight vertical color bars and leaves the screen when a
 * remote button is pressed. init subscribes the screen to remote-control input and nests a
 * background container inside two BorderLayout panels, and removeAll cancels that subscription, so
 * the two calls are meant to be paired. Remote button messages arrive in update: button function
 * 13 is posted back to the registrar unchanged, and any other button posts a "back" screen message
 * and logs that the color bars finished. Mouse entry or a press on the bars posts a focus message
 * for "colorbars" and gives the screen keyboard focus.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.util.trace.Trace;

/**
 * Class to display the color bars.
 */
public class ColorBars extends ContentPanel
{   
    /**
     * Shared registrar instance used to post the back-navigation message when the screen is left.
     */
    static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    private ColorBarsPanel m_panel = null;

    /**
	* ColorBars constructor.
	*/
	public ColorBars() {}
	
	/**
	 * Called when something posts a message
	 */
	public void update(Message aMessage)
	{
		// Stays false unless a remote button press should close the screen; identifiers other than
		// 43 leave it false and post nothing.
		boolean changeScreen = false;
		
		switch (aMessage.getIdentifier())
		{
		case 43 :
			{
				// The payload of identifier 43 is cast to ButtonPressed; a payload of another type
				// would throw ClassCastException here.
				ButtonPressed button = (ButtonPressed) aMessage.getPayload();
				changeScreen = handleButtonPressed(button);
				// When the button is not consumed by this screen the original message is posted
				// again unchanged.
				if (!changeScreen)
					MessageRegistrar.getInstance().post(aMessage);
			}
			break;
		}
		
		if (changeScreen)
		{
			// The single "back" parameter asks screen navigation to return to the previous screen.
			String[] msgVals =  {"back"};
			Message screenMessage = MessageFactory.getInstance().getMessage(8, 39, msgVals);
			
			REGISTRAR.post(screenMessage);
			Trace.logSecurityInfoMsg("Video Diagnostics: Color Bar finished", true);
		}
	}


	/**
	 * Returns true for every button function except 13, and false for a null button, which the
	 * caller then reposts.
	 */
	private boolean handleButtonPressed(ButtonPressed button)
	{
	    boolean rc = false;
		if(button != null)
		{
			switch(button.getButtonFunction())
			{
				case 13:
					rc = false;
					break;
	        	default:    
	        		rc = true;
	        		break;
			}
		}
		return rc;
	}

	/**
	* This method is overridden to set proper layout
	*/
	public void init()
	{
		super.init();
		// Subscribed here and unsubscribed in removeAll; skipping removeAll would leave the screen
		// receiving remote input.
		RemoteControlManager.getInstance().subscribe(this);
		this.setLayout(new BorderLayout());
		
		m_panel = new ColorBarsPanel(this);
		add(m_panel, BorderLayout.CENTER);
		Trace.logSecurityInfoMsg("Video Diagnostics: Color Bar started", true);
	}
	
	/**
	* This method is overridden to remove all components added previously 
	*/
	public void removeAll()
	{

		RemoteControlManager.getInstance().unsubscribe(this);
		super.removeAll();

	}
	

	static class ColorBarsBackgroundPanel
	    extends Container
	{
		int m_barWidth;
		int m_barHeight;
		
		private Color m_whiteBarColor;
		private Color m_yellowBarColor;
		private Color m_lightBlueBarColor;
		private Color m_greenBarColor;
		private Color m_purpleBarColor;
		private Color m_redBarColor;
		private Color m_darkBlueBarColor;
		private Color m_blackBarColor;
	    
	    /**
	     * Takes the outer screen so the mouse handlers can request focus on it rather than on this
	     * container.
	     */
	    public ColorBarsBackgroundPanel(final ColorBars colorBars)
	    {
	        super.setLayout(new BorderLayout());
			m_whiteBarColor = new Color(255, 255, 255);
			m_yellowBarColor = new Color(255, 255, 0);
			m_lightBlueBarColor = new Color(0, 255, 255);
			m_greenBarColor = new Color(0, 255, 0);
			m_purpleBarColor = new Color(255, 0, 255);
			m_redBarColor = new Color(255, 0, 0);
			m_darkBlueBarColor = new Color(0, 0, 255);
			m_blackBarColor = new Color(0, 0, 0);
			// give the color bars screen the focus on mouse activity
			this.addMouseListener(new MouseAdapter()
			{
				public void mouseEntered(MouseEvent m)
				{
					MessageFactory factory = MessageFactory.getInstance();
					// Entering and pressing post the same focus message, so focus follows the
					// pointer without a click.
					Message msg = factory.getMessage(APPLICATIONS, GET_FOCUS, "colorbars");
					MessageRegistrar.getInstance().post(msg);
					colorBars.requestFocus();
				}
				public void mousePressed(MouseEvent m)
				{
					MessageFactory factory = MessageFactory.getInstance();
					Message msg = factory.getMessage(APPLICATIONS, GET_FOCUS, "colorbars");
					MessageRegistrar.getInstance().post(msg);
					colorBars.requestFocus();
				}
			});
	    }
	
		public void paint(Graphics g)
		{
			Dimension size = this.getSize();

			// divide the screen into 8 sections to display 8 different colors
			m_barWidth = size.width/8;
			m_barHeight = size.height;
			
			g.setColor(m_whiteBarColor);
			g.fillRect(0, 0, m_barWidth, m_barHeight);
			g.setColor(m_yellowBarColor);
			g.fillRect(m_barWidth, 0, m_barWidth, m_barHeight);
			g.setColor(m_lightBlueBarColor);
			g.fillRect(m_barWidth * 2, 0, m_barWidth, m_barHeight);
			g.setColor(m_greenBarColor);
			g.fillRect(m_barWidth * 3, 0, m_barWidth, m_barHeight);

			g.setColor(m_purpleBarColor);
			g.fillRect(m_barWidth * 4, 0, m_barWidth, m_barHeight);
			g.setColor(m_redBarColor);
			g.fillRect(m_barWidth * 5, 0, m_barWidth, m_barHeight);
			g.setColor(m_darkBlueBarColor);
			g.fillRect(m_barWidth * 6, 0, m_barWidth, m_barHeight);
			g.setColor(m_blackBarColor);
			g.fillRect(m_barWidth * 7, 0, m_barWidth, m_barHeight);

		    // Called after the bars are filled so any child components draw on top of them.
		    super.paint(g);
		}
	}
	
	private static class ColorBarsPanel
		extends Panel
	{
	
		private static final boolean DEBUG_OUTPUT = false;
		private Panel m_mainPanel;

	   	private Panel m_displayPanel;

        private ColorBarsBackgroundPanel m_bgpanel;

	    private final ColorBars colorBars;
	   	
		/**
		* This method constructs the ColorBarsPanel.
		*/
		public ColorBarsPanel(final ColorBars colorBars)
		{
			super();
	        this.colorBars = colorBars;

			setLayout(new BorderLayout());

			m_displayPanel = new Panel();
			m_displayPanel.setLayout(new BorderLayout());
            
			m_bgpanel = new ColorBarsBackgroundPanel(colorBars);
			m_displayPanel.add(m_bgpanel, BorderLayout.CENTER);
	
			m_mainPanel = new Panel();
			m_mainPanel.setLayout(new BorderLayout());
			m_mainPanel.add(m_displayPanel, BorderLayout.CENTER);
			add(m_mainPanel, BorderLayout.CENTER);

		}

		/**
		 * Only delegates to the default layout, so the nested BorderLayouts size the bars to fill
		 * the panel.
		 */
		public void doLayout()
		{
			super.doLayout();
		}
	}
}
