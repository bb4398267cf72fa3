package rallavex.webagents.cgi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.URLRewriteException;
import rallavex.webagents.SysCmdAgent;

/**
 * Video over the web: near_image_1.jpg and far_image_1.jpg are the latest snapshots of the near
 * camera and of the far site, written by the JPEG encoders into the video image folder. The first
 * request starts the encoders; each request sends the snapshot at hand. (When web monitoring is
 * not allowed WebUIHandler sends the logo before this handler is reached.)
 */
final class VideoOverWeb extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
		throws FileNotFoundException
	{
		if (!sName.equalsIgnoreCase("near_image_1.jpg") && !sName.equalsIgnoreCase("far_image_1.jpg"))
			return false;

		SysCmdAgent objAgent = SysCmdAgent.getInstance();
		objAgent.setRequestVOW(true);
		if (!StreamManager.getInstance().isVOWRunning())
		{
			objAgent.requestVideoOnWeb();
		}

		String sPath = SystemPath.getVideoImagePath(sName.toLowerCase());
		if (!new File(sPath).isFile())
		{
			// no snapshot yet
			throw new FileNotFoundException(sName);
		}

		// a snapshot changes all the time
		PVector vecHdrs = new PVector(1);
		vecHdrs.add("Cache-Control: no-cache");
		throw new URLRewriteException(sPath, vecHdrs, false);
	}
}
