package rallavex.webagents.cgi;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import com.rallavex.system.swupdate;

import rallavex.api.APICmdAgent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.FileRedirectException;
import rallavex.web.InternalServerException;
import rallavex.web.URLRewriteException;

/**
 * Tools pages: a_installpkg.cgi installs an uploaded package ("file"; checked, then handed to the
 * updater; htmfile, or errorhtmfile when it fails), a_screencapture.cgi sends a PNG picture of
 * what the screen shows, currentscreen.cgi answers the name of the current screen.
 */
final class ToolsHandler extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
		throws IOException
	{
		boolean bReturn = true;

		if (sName.equalsIgnoreCase("a_installpkg.cgi"))
		{
			installPackage(hashParamValues);
		}
		else if (sName.equalsIgnoreCase("a_screencapture.cgi"))
		{
			captureScreen();
		}
		else if (sName.equalsIgnoreCase("currentscreen.cgi"))
		{
			printResponseHeader(".txt", out, null);
			out.print(APICmdAgent.getInstance().getCurrentScreen());
		}
		else
			bReturn = false;

		return bReturn;
	}

	private void installPackage(PHashtable hashParamValues)
	{
		String sPkgFile = hashParamValues.getString("file");
		String sResponseFile = hashParamValues.getString("htmfile");

		int nErr = swupdate.VerifyPupFile(sPkgFile);
		if (0 == nErr)
		{
			nErr = swupdate.LaunchSoftupdate(sPkgFile, false, false);
		}
		if (0 != nErr)
		{
			printError("Package " + sPkgFile + " not installed, error " + nErr);
			if (null != sPkgFile)
				BigBadMama.deleteFile(sPkgFile);
			sResponseFile = hashParamValues.getString("errorhtmfile", sResponseFile);
		}
		throw new FileRedirectException(sResponseFile);
	}

	/**
	 * Takes a picture of the whole screen into a temporary PNG file, sent and then deleted.
	 */
	private void captureScreen() throws IOException
	{
		BufferedImage image;
		try
		{
			Rectangle rectScreen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			image = new Robot().createScreenCapture(rectScreen);
		}
		catch (AWTException expCapture)
		{
			throw new InternalServerException(500, "Screen capture is not available: " + expCapture.getMessage());
		}

		File file = File.createTempFile("screencapture", ".png");
		ImageIO.write(image, "png", file);

		PVector vecHdrs = new PVector(1);
		vecHdrs.add("Cache-Control: no-cache");
		throw new URLRewriteException(file.getPath(), vecHdrs, true);
	}
}
