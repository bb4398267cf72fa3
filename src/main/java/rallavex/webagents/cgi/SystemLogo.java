package rallavex.webagents.cgi;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import rallavex.constants.SystemPath;
import rallavex.control.ImageManager;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;

/**
 * The logo of the home screen: a_uploadlogo.cgi puts an uploaded image in place of the built-in
 * logo, a_removelogo.cgi brings the built-in one back. The screens look for the custom logo
 * under the names ConfigurationManager.hasCustomiseLogo checks: logotv.png (4:3 monitors) and
 * logotv_720p.png in the misc folder. Parameters: "file" (the uploaded image), "htmfile",
 * "errorhtmfile".
 */
final class SystemLogo extends BaseCGIHandler
{
	private static final String[] LOGO_NAMES = { "logotv.png", "logotv_720p.png" };

	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
	{
		boolean bReturn = true;

		if (sName.equalsIgnoreCase("a_uploadlogo.cgi"))
		{
			uploadLogo(hashParamValues);
		}
		else if (sName.equalsIgnoreCase("a_removelogo.cgi"))
		{
			for (int i = 0; i < LOGO_NAMES.length; i++)
			{
				BigBadMama.deleteFile(getLogoPath(LOGO_NAMES[i]));
			}
			throw new FileRedirectException(hashParamValues.getString("htmfile"));
		}
		else
			bReturn = false;

		return bReturn;
	}

	private static String getLogoPath(String sLogoName)
	{
		return SystemPath.getMiscPath(ImageManager.convertImageName(sLogoName));
	}

	private void uploadLogo(PHashtable hashParamValues)
	{
		String sFile = hashParamValues.getString("file");
		String sResponseFile = hashParamValues.getString("htmfile");

		try
		{
			boolean bImage = false;
			if (null != sFile && sFile.length() > 0)
			{
				try
				{
					bImage = (null != ImageIO.read(new File(sFile)));
				}
				catch (IOException expRead)
				{
					bImage = false;
				}
			}

			if (!bImage)
			{
				printWarning("Uploaded logo is not an image: " + sFile);
				sResponseFile = hashParamValues.getString("errorhtmfile", sResponseFile);
			}
			else
			{
				for (int i = 0; i < LOGO_NAMES.length; i++)
				{
					String sTarget = getLogoPath(LOGO_NAMES[i]);
					new File(sTarget).getAbsoluteFile().getParentFile().mkdirs();
					if (!BigBadMama.copyFile(sFile, sTarget, true))
					{
						printError("Failed to store the logo as " + sTarget);
						sResponseFile = hashParamValues.getString("errorhtmfile", sResponseFile);
					}
				}
			}
		}
		finally
		{
			// the upload itself is not kept
			if (null != sFile)
				BigBadMama.deleteFile(sFile);
		}

		throw new FileRedirectException(sResponseFile);
	}
}
