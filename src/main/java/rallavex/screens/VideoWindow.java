package rallavex.screens;

import java.awt.Component;
import java.awt.Dimension;

import rallavex.control.ICustom;
import rallavex.control.PVideoComponent;

/**
 * The video window a screen puts on a Custom line of its definition file: a video hole of one
 * panel type showing the sources of a mask. VideoWindow() is the full-screen main video of all
 * sources.
 */
public class VideoWindow extends PVideoComponent implements ICustom
{
	/** All video sources. */
	private static final int ALL_SOURCES = 15;

	private int m_sourceMask;
	private String m_description = null;

	public VideoWindow()
	{
		this(0, ALL_SOURCES);
	}

	public VideoWindow(int panelType, int sourceMask)
	{
		super(panelType);
		m_sourceMask = sourceMask;
		setFocusTraversabled(false);
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public int getSourceMask()
	{
		return m_sourceMask;
	}

	public Dimension getComponentSize()
	{
		return getSize();
	}

	public boolean isFocusAble()
	{
		return false;
	}

	public Component getComponent()
	{
		return this;
	}

	public void setBackgroundString(String background)
	{
	}
}
