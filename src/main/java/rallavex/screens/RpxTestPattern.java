package rallavex.screens;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.framework.VideoScreenPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Rpx Testpattern screen.
 */
public final class RpxTestPattern extends VideoScreenPanel implements IMessageListener
{
	private static final boolean DEBUG_OUTPUT = true;
	// custom object name
	private static final String VIDEO_NEAR = "VideoNear";
	private static final String LEFT = "Left";
	private static final String CENTER = "Center";
	private static final String RIGHT = "Right";
	
	// Presentation object
	private ContentDirector m_presentationDir = ContentDirector.getInstance();
	
	private Point m_position = null;
	private Dimension m_dimension = null;
	
	/**
	 * Get a component that is of type custom control as
	 * defined in the screen design.
	 */
	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		ICustom comp = null;
		if (strVariable.equals(VIDEO_NEAR))
		{
			VideoWindow video = new VideoWindow(0, 8);
			video.setDescription(VIDEO_NEAR);
			video.setEnabled(false);
			comp = video;
		}
		else
		{
			comp = super.getCustomControl(strVariable,gridLocation);
		}
		return comp;
	}
	
	/**
	 * Initialize the screen for use.
	 */
	public void init()
	{
		super.init();

		// enable camera PTZ for the near site.
		m_presentationDir.enableCameraPTZ("near");
		m_presentationDir.removeVideoPanels();
		
		MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
		// Without this subscription, changes to monitor1videoout would not reach update.
		msgRegistrar.subscribeConfigUpdate("monitor1videoout", this);
	}
    
    /**
     * Initialize the screen before repainting it.
     */
	public void paint(Graphics g)
	{		
		// place objects in correct location
		adjustLayout();
		super.paint(g);
	}

	/**
	 * post repaint initialize the screen to get the near
	 * video going again.
	 */
	public void postPaintInit()
	{
		// re-establish the display
		m_presentationDir.suspendDisplayChanges(false);
		m_presentationDir.freezeVideoDisplayNew(false);
	}

	/**
	 * Remove the screen and all of the threads that are assoicated with it.
	 */
	public void removeAllThread()
	{
		// Camera PTZ is disabled before the near video is hidden and the panels removed, then the
		// superclass cleanup runs.
		m_presentationDir.disableCameraPTZ("near");
		
		Widget widget = findWidgetVariable (VIDEO_NEAR);
		if (widget != null)
		{
            // hide the near video
			widget.setVisible(false);
		}
		m_presentationDir.removeVideoPanels();
		
		super.removeAllThread();
	}
	
	/**
	 * Remove all widgets associated with the screen.
	 */
	public void removeAll()
	{
		super.removeAll();
	}
	
	/**
	 * Adding "this" to the back of a screen panel.
	 */
	public boolean addToBack()
	{
		return false;
	}
	
	/**
	 * Check to see if it is ok to drop the rpx test screen.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
		boolean rc = true;
		
		// The screensaver may never replace this screen; other screen changes are left to the
		// superclass.
		if (strNewScreen.equals("screensaver"))
		{
			rc = false;
		}
		else
		{
			rc = super.allowScreenChange(strNewScreen);
		}
		
		return rc;
	}
	
	/**
	 * Set the size for this video panel.
	 * @param dim(in): the size for this video panel.
	 */
	public void setSize(Dimension dim)
	{
		// The requested size is ignored, and the panel always takes the full-screen video size. A
		// non-zero screen format also gets an 80x80 overscan offset.
		if (ScreenSetting.getCurrentScreenFormat() != ScreenSetting.SCREEN_NTSC)
		{
			super.setOverscanOffset(new Point(0,0), new Dimension(80,80));
		}
		super.setSize(ScreenSetting.getFullScreenVideoSize());
	}
	
	/**
	 * Set the location for this video panel.
	 * @param point(in): the location for this video panel.
	 */
	public void setLocation(Point point)
	{
		// The requested location is ignored, and the panel is always placed at the origin.
		super.setLocation(new Point(0,0));
	}
	
	/**
	 * Get the video position and size based on the monitor1videoout
	 * setting, whose value ends in _<width>x<height>.
	 */
	private void getVideoPositionSize()
	{
		m_position = new Point(0, 0);
		m_dimension = new Dimension(ScreenSetting.getFullScreenVideoSize());
    		String configValue = "default";
    		String configName = "monitor1videoout";
    		configValue = ConfigurationManager.getInstance().getConfigVar(configName);
    		if(configValue!=null && !configValue.equals("default"))
    		{
			// size follows the '_' as <width>x<height>
			int i = configValue.indexOf('_');
			// For a value like name_1024x576 the size is 1024 by 576. With no '_' or 'x', the
			// full-screen size at (0,0) is kept.
			if (i < 0)
				return;
			String strSize = configValue.substring(i + 1);
			i = strSize.indexOf('x');
			if (i < 0)
				return;
			int width = rallavex.util.Math.atoi(strSize.substring(0, i));
			int height = rallavex.util.Math.atoi(strSize.substring(i + 1));
			if (DEBUG_OUTPUT) Trace.traceDebug("RpxTestPattern.adjustLayout w=" + width + " h=" + height);
			// Position and size are rounded down to the alignment the system needs;
			// the added offsets center the rounding.
			if (width <= m_dimension.width && height <= m_dimension.height)
			{
				// Worked example with a 1280x720 full size and a 1000x562 setting: x = 140+2 =
				// 142, which becomes 140; y = 79, which becomes 78; width = 1002, which becomes
				// 1000; height stays 562.
				if ( SystemType.getType() == SystemType.HDX8000HD ) // (width/position.x) must multiple of 4, (height/position.y) multiple of 2
				{
					m_position.x = (m_dimension.width - width) / 2 + 2;
					m_position.y = (m_dimension.height - height) / 2;
					m_position.x &= ~3; // must be multiple of 4
					m_position.y &= ~1; // must be multiple of 2
					m_dimension.width = width + 2; // +2 is for centering
					m_dimension.height = height;
					m_dimension.width &= ~3; // must be multiple of 4
					m_dimension.height &= ~1; // must be multiple of 2
				}
				else // (width/height/position) must multiple of 8
				{
					// Worked example with a 1280x720 full size and a 1000x562 setting: x = 140+4 =
					// 144; y = 79+3 = 82, which becomes 80; width = 1004, which becomes 1000;
					// height = 565, which becomes 560.
					m_position.x = (m_dimension.width - width) / 2 + 4; // +4 is for centering the rounding down.
					m_position.y = (m_dimension.height - height) / 2 + 3; // +3 is for centering the rounding down.
					m_position.x &= ~7; // must be multiple of 8
					m_position.y &= ~7; // must be multiple of 8
					m_dimension.width = width + 4; // +4 is for centering
					m_dimension.height = height + 3; // +3 is for centering
					m_dimension.width &= ~7; // must be multiple of 8
					m_dimension.height &= ~7; // must be multiple of 8
				}
			}
    		}
	}

	/**
	 * Position the video and the boxes around it.
	 */
	private void adjustLayout()
	{
		getVideoPositionSize();
		if (DEBUG_OUTPUT) Trace.traceDebug("RpxTestPattern.adjustLayout pos=" + m_position + " dim=" + m_dimension);
		// The computed vertical offset is dropped, so the boxes always sit on the top row.
		m_position.y = 0;

		Widget widget=findWidgetVariable(LEFT);
		// Only widgets of type 3 are moved. The left box aligns with the video's left edge, the
		// center box is centered over it, and the right box aligns with its right edge.
		if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
		{
			widget.getComponent().setLocation(m_position.x, m_position.y);
		}
		widget=findWidgetVariable(CENTER);
		if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
		{
			Dimension dim = widget.getComponent().getSize();
			widget.getComponent().setLocation(m_position.x + (m_dimension.width - dim.width )/2, m_position.y);
		}
		widget=findWidgetVariable(RIGHT);
		if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
		{
			Dimension dim = widget.getComponent().getSize();
			widget.getComponent().setLocation(m_position.x + m_dimension.width - dim.width, m_position.y);
		}
	}
	
	/**
	 * Process registered message events.
	 */
	public void update(Message aMessage)
	{
		if ( aMessage == null)
		{
			return;
		}
		if (DEBUG_OUTPUT) Trace.traceDebug(this, aMessage.toString());
		switch (aMessage.getIdentifier())
		{
			case 19:
      			processConfigurationUpdateMsg(aMessage);
				break;
			default:
      			break;
		}
	}

	private void processConfigurationUpdateMsg(Message aMessage)
	{
		if (aMessage.parameterCount() >= 2)
		{
			String strVariable = aMessage.parameterAt(0);
			String strNewValue = aMessage.parameterAt(1);
			if (strVariable == null)
			{
				return;
			}
			if (strVariable.equals("monitor1videoout"))
			{
				// A repaint, which reruns the layout, happens only when the near-video widget is
				// found.
				if (findWidgetVariable(VIDEO_NEAR) != null)
				{
					repaint();
				}
			}
		}
	}
}
