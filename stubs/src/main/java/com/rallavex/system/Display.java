/*
 * Stand-in for the platform's native display layer (com.rallavex.system.Display) of the endpoint:
 * on the device it reads the video frame buffer's resolution and switches the frame buffer on and
 * off. Here the screen is the window system's default screen (e.g. Xvfb).
 */
package com.rallavex.system;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class Display
{
	private static Dimension ms_dimScreen = null;
	private static boolean ms_bFrameBufferEnabled = true;

	private Display()
	{
	}

	/**
	 * Width of the screen in pixels.
	 */
	public static synchronized int getScreenWidth()
	{
		if (ms_dimScreen == null)
		{
			updateResolution();
		}
		return ms_dimScreen.width;
	}

	/**
	 * Height of the screen in pixels.
	 */
	public static synchronized int getScreenHeight()
	{
		if (ms_dimScreen == null)
		{
			updateResolution();
		}
		return ms_dimScreen.height;
	}

	/**
	 * Read the screen resolution again (after the output resolution changed).
	 */
	public static synchronized void updateResolution()
	{
		Dimension dim = new Dimension(0, 0);
		if (!GraphicsEnvironment.isHeadless())
		{
			try
			{
				dim = Toolkit.getDefaultToolkit().getScreenSize();
			}
			catch (Throwable e)
			{
				dim = new Dimension(0, 0);
			}
		}
		ms_dimScreen = dim;
	}

	/**
	 * Switch the output of the frame buffer on or off.
	 */
	public static synchronized void enableFrameBuffer(boolean bEnable)
	{
		ms_bFrameBufferEnabled = bEnable;
	}
}
