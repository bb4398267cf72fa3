package ceej.cwt;

import java.awt.AWTException;
import java.awt.GraphicsEnvironment;

/**
 * Generates key and mouse input as if the user had given it. The members are static; they drive
 * one java.awt.Robot, created on first use. Button masks are those of InputEvent (16 is button 1).
 */
public class Robot
{
	private static java.awt.Robot sRobot;

	/**
	 * Returns the shared robot, or null where none can be created (no display, or the window
	 * system refuses synthetic input).
	 */
	static synchronized java.awt.Robot getRobot()
	{
		if (sRobot == null && !GraphicsEnvironment.isHeadless()) {
			try {
				sRobot = new java.awt.Robot();
			} catch (AWTException e) {
				// no input generation on this display
			}
		}
		return sRobot;
	}

	private static java.awt.Robot robot()
	{
		java.awt.Robot robot = getRobot();
		if (robot == null) {
			throw new IllegalStateException("no input generation on this display");
		}
		return robot;
	}

	public static void mouseMove(int x, int y)
	{
		robot().mouseMove(x, y);
	}

	public static void mousePress(int buttons)
	{
		robot().mousePress(buttons);
	}

	public static void mouseRelease(int buttons)
	{
		robot().mouseRelease(buttons);
	}

	public static void keyPress(int keyCode)
	{
		robot().keyPress(keyCode);
	}

	public static void keyRelease(int keyCode)
	{
		robot().keyRelease(keyCode);
	}
}
