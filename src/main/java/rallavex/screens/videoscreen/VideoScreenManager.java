package rallavex.screens.videoscreen;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PImage;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.VideoWindow;
import rallavex.util.PVector;

/**
 * The full-screen video screen (near, far, camera, preset, viewpc, graphicsbutton, snapshot...,
 * all built from the "videoscreen" definition): the video with its status bar (TVBar in a call,
 * MiniBar otherwise, the InfoBar for short messages). The name it is opened with picks the camera
 * the remote steers (far only in a call) and the popup shown first (presets, PC or content
 * sources); the remote's near, far, preset... keys request those names again. m_controlString holds
 * "near" or "far" for the bars once the screen is up. While up it is the IVideoScreenDeviceListener:
 * a VTX or speakerphone off hook shows its on-video icon; the mic mute messages (6,31) update the
 * bar's mute indicators.
 */
public class VideoScreenManager extends ContentPanel implements IVideoScreenDeviceListener
{
	/** "near" or "far": the camera the remote steers; the opening name until init. */
	public String m_controlString = null;

	private static final ContentDirector ms_director = ContentDirector.getInstance();

	private TVBar m_tvBar = null;
	private MiniBar m_miniBar = null;
	private InfoBar m_infoBar = null;
	private PImage m_deviceIcon = null;

	public VideoScreenManager()
	{
		super();
	}

	/**
	 * Loads the definition and keeps the name the screen was opened with.
	 */
	public PVector loadDefination(String strFileName, String control)
	{
		m_controlString = control;
		return loadDefination(strFileName);
	}

	public ICustom getCustomControl(String strVariable, Point gridLocation)
	{
		if (VScreenConstants.TVBAR.equals(strVariable))
		{
			m_tvBar = new TVBar(this);
			return new CustomAdapter(m_tvBar);
		}
		if (VScreenConstants.MINIBAR.equals(strVariable))
		{
			m_miniBar = new MiniBar(this);
			return new CustomAdapter(m_miniBar);
		}
		if (VScreenConstants.INFOBAR.equals(strVariable))
		{
			m_infoBar = new InfoBar(this);
			return new CustomAdapter(m_infoBar);
		}
		if (VScreenConstants.VIDEO_FULL.equals(strVariable))
		{
			VideoWindow video = new VideoWindow();
			video.setDescription(VScreenConstants.VIDEO_FULL);
			video.setEnabled(false);
			return video;
		}
		return super.getCustomControl(strVariable, gridLocation);
	}

	public void init()
	{
		super.init();

		boolean bInCall = isInCall();
		if (m_tvBar != null)
		{
			m_tvBar.setVisible(bInCall);
			if (bInCall)
			{
				// the bar's site text: the far site of the active conference's first connection
				ConferenceStats stats = ConferenceStats.getInstance();
				String[] ids = stats.getAllConnectionIDs(stats.getActiveConference());
				if (ids != null && ids.length > 0)
				{
					m_tvBar.setCallerID(stats.getDisplayName(ids[0]));
				}
			}
		}
		if (m_miniBar != null)
		{
			m_miniBar.setVisible(!bInCall);
		}
		if (m_infoBar != null)
		{
			m_infoBar.setVisible(false);
		}
		InterfaceStore.getInstance().set("IVideoScreenDeviceListener", this);
		subscribe(6, 31);

		String control = m_controlString;
		selectCamera("far".equals(control) ? "far" : "near");
		if ("preset".equals(control))
		{
			showPresets();
		}
		else if ("viewpc".equals(control) || "sendpcbutton".equals(control))
		{
			PCSourceIconPanel.showSourceIconPopup();
		}
		else if ("graphicsbutton".equals(control) || "speakerphone_content".equals(control))
		{
			ContentIconSourcePanel.showContentSourceIconPopup();
		}
		else if ("camera".equals(control))
		{
			showInfo(LanguageBuilder.translateTag("NEAR_STR") + " " + ms_director.getSelectedNearCamera());
		}
	}

	/**
	 * The remote steers the near camera, or the far one in a call.
	 */
	private void selectCamera(String nearFar)
	{
		if ("far".equals(nearFar) && !isInCall())
		{
			nearFar = "near";
		}
		if (m_controlString != null && !nearFar.equals(m_controlString)
			&& ("near".equals(m_controlString) || "far".equals(m_controlString)))
		{
			ms_director.disableCameraPTZ(m_controlString);
		}
		m_controlString = nearFar;
		ms_director.enableCameraPTZ(nearFar);
		// only the bar shown has its widgets built
		if (m_tvBar != null && m_tvBar.isVisible())
		{
			m_tvBar.setNearFarState(nearFar);
		}
		if (m_miniBar != null && m_miniBar.isVisible())
		{
			m_miniBar.setNearFarState(nearFar);
		}
	}

	/**
	 * The preset popup of the camera steered: stored and empty presets.
	 */
	private void showPresets()
	{
		String[] iconNames = new String[VScreenConstants.MAX_DISPLAYED_PRESETS];
		for (int index = 0; index < iconNames.length; index++)
		{
			iconNames[index] = ms_director.isPresetStored(m_controlString, index) ? "Preset_Stored.png" : "Preset_Empty.png";
		}
		String text = LanguageBuilder.translateTag("near".equals(m_controlString) ? "NEAR_STR" : "FAR_STR");
		PresetIconPanel.showPresetPopup(iconNames, text, m_controlString);
	}

	private void showInfo(String text)
	{
		if (m_infoBar != null)
		{
			m_infoBar.setInfoMsg(text);
			m_infoBar.setVisible(true);
		}
	}

	/**
	 * Mic mute (6,31): [near|far, mute, id, on|off].
	 */
	public void update(Message aMessage)
	{
		if (aMessage.getCategory() == 6 && aMessage.getIdentifier() == 31 && aMessage.parameterCount() > 3
			&& "mute".equals(aMessage.parameterAt(1)) && m_tvBar != null)
		{
			boolean bMute = "on".equalsIgnoreCase(aMessage.parameterAt(3));
			if ("near".equals(aMessage.parameterAt(0)))
			{
				m_tvBar.setNearMute(bMute);
			}
			else if ("far".equals(aMessage.parameterAt(0)))
			{
				m_tvBar.setFarMute(bMute);
			}
			return;
		}
		super.update(aMessage);
	}

	/**
	 * A VTX (2) or speakerphone (7) off hook (hook states 1 off hook, 2 dialing, 4 to 6 in a call)
	 * shows its on-video icon; on hook, ringing or unknown hides it.
	 */
	public void deviceStatusNotification(int deviceType, int status)
	{
		String image = null;
		if (deviceType == 2)
		{
			image = VScreenConstants.VTX_ICON;
		}
		else if (deviceType == 7)
		{
			image = VScreenConstants.SPEAKERPHONE_ICON;
		}
		if (image == null)
		{
			return;
		}
		boolean bOffHook = status == 1 || status == 2 || (status >= 4 && status <= 6);
		if (m_deviceIcon == null)
		{
			m_deviceIcon = new PImage(image);
			m_deviceIcon.setHasAlpha(true);
			m_deviceIcon.setVisible(false);
			add(m_deviceIcon, 0);
		}
		if (bOffHook)
		{
			m_deviceIcon.setImage(image);
			m_deviceIcon.setSize(m_deviceIcon.getPreferredSize());
			m_deviceIcon.setLocation(getWidth() / 40, getHeight() / 8);
		}
		m_deviceIcon.setVisible(bOffHook);
		m_deviceIcon.repaint();
	}

	private static boolean isInCall()
	{
		return ConferenceStats.getInstance().amIConference() > 0;
	}

	public void removeAll()
	{
		if (InterfaceStore.getInstance().get("IVideoScreenDeviceListener") == this)
		{
			InterfaceStore.getInstance().set("IVideoScreenDeviceListener", null);
		}
		m_deviceIcon = null;
		if ("near".equals(m_controlString) || "far".equals(m_controlString))
		{
			ms_director.disableCameraPTZ(m_controlString);
		}
		if (m_tvBar != null)
		{
			m_tvBar.removeAll();
		}
		if (m_miniBar != null)
		{
			m_miniBar.removeAll();
		}
		if (m_infoBar != null)
		{
			m_infoBar.removeAll();
		}
		super.removeAll();
	}
}
