package rallavex.screens.videoscreen;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.framework.ContentPanel;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.VideoWindow;
import rallavex.util.PVector;

/**
 * The full-screen video screen (near, far, camera, preset, viewpc, graphicsbutton, snapshot...,
 * all built from the "videoscreen" definition): the video with its status bar (TVBar in a call,
 * MiniBar otherwise, the InfoBar for short messages). The name it is opened with picks the camera
 * the remote steers (far only in a call) and the popup shown first (presets, PC or content
 * sources); the remote's near, far, preset... keys request those names again. m_controlString holds
 * "near" or "far" for the bars once the screen is up.
 */
public class VideoScreenManager extends ContentPanel
{
	/** "near" or "far": the camera the remote steers; the opening name until init. */
	public String m_controlString = null;

	private static final ContentDirector ms_director = ContentDirector.getInstance();

	private TVBar m_tvBar = null;
	private MiniBar m_miniBar = null;
	private InfoBar m_infoBar = null;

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
		}
		if (m_miniBar != null)
		{
			m_miniBar.setVisible(!bInCall);
		}
		if (m_infoBar != null)
		{
			m_infoBar.setVisible(false);
		}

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
		String[] iconNames = new String[10];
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

	private static boolean isInCall()
	{
		return ConferenceStats.getInstance().amIConference() > 0;
	}

	public void removeAll()
	{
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
