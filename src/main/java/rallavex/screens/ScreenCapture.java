package rallavex.screens;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.imageio.ImageIO;

import rallavex.framework.ContentPanel;
import rallavex.util.trace.Trace;

/**
 * Captures the screen shown now as a PNG picture and sends it to the capture server (setting
 * captureserver, "host" or "host:port", port 8080 by default). Runs on its own thread
 * (CaptureBuilder); the display does not change.
 */
public class ScreenCapture implements Runnable
{
	private static final int DEFAULT_PORT = 8080;

	private String m_server;

	public ScreenCapture(String server)
	{
		m_server = server;
	}

	public void run()
	{
		ContentPanel panel = ScreenManager.getInstance().getContentPanel();
		if (panel == null)
		{
			return;
		}
		Dimension size = panel.getSize();
		if (size.width <= 0 || size.height <= 0)
		{
			return;
		}
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		try
		{
			panel.paintAll(g);
		}
		finally
		{
			g.dispose();
		}

		String host = m_server;
		int port = DEFAULT_PORT;
		int colon = m_server.lastIndexOf(':');
		if (colon > 0)
		{
			host = m_server.substring(0, colon);
			port = rallavex.util.Math.atoi(m_server.substring(colon + 1));
		}

		Socket socket = null;
		try
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			socket = new Socket(host, port);
			OutputStream out = socket.getOutputStream();
			png.writeTo(out);
			out.flush();
			Trace.traceInfo(this, "ScreenCapture: sent " + png.size() + " bytes to " + m_server);
		}
		catch (Exception e)
		{
			Trace.traceError(this, "ScreenCapture: " + e.toString());
		}
		finally
		{
			if (socket != null)
			{
				try
				{
					socket.close();
				}
				catch (Exception e)
				{
					// closing only
				}
			}
		}
	}
}
