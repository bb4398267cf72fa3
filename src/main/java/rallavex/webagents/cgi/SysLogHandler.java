/*
 * Serves the log requests from the list getLogFiles builds: the readable regular files of the log
 * folder, sorted by path. The handler never writes a file body to out itself; sendLog throws
 * URLRewriteException so the web layer sends the named file with download headers. The package
 * request first zips every log into a temporary file, and only that file is flagged for deletion.
 */
package rallavex.webagents.cgi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.web.URLRewriteException;

/**
 * The system logs (the files of the log folder, SystemPath.getLogPath()):
 * a_getloglist.cgi lists their names, one a line; a_getlog.cgi?file=name sends one of them;
 * a_getcurrentlog.cgi sends the one written last; a_downloadlogpkg.cgi sends all of them as one
 * zip package.
 */
final class SysLogHandler extends BaseCGIHandler
{
	public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, PrintStream out)
		throws IOException
	{
		boolean bReturn = true;

		if (sName.equalsIgnoreCase("a_getloglist.cgi"))
		{
			File[] files = getLogFiles();
			printResponseHeader(".txt", out, null);
			for (int i = 0; i < files.length; i++)
			{
				out.print(files[i].getName() + "\n");
			}
		}
		else if (sName.equalsIgnoreCase("a_getlog.cgi"))
		{
			// only files of the log folder
			String sFile = BigBadMama.getBaseNameOf(hashParamValues.getString("file", ""));
			File file = new File(SystemPath.getLogPath(), sFile);
			// Missing "file" gives an empty base name, which would resolve to the folder itself;
			// isFile also rejects folders and absent files.
			if (sFile.length() == 0 || !file.isFile())
			{
				throw new FileNotFoundException(sFile);
			}
			sendLog(file.getPath(), false);
		}
		else if (sName.equalsIgnoreCase("a_getcurrentlog.cgi"))
		{
			File[] files = getLogFiles();
			File fileLast = null;
			for (int i = 0; i < files.length; i++)
			{
				// Strict comparison: on equal times the file earlier in sorted order wins.
				if (null == fileLast || files[i].lastModified() > fileLast.lastModified())
					fileLast = files[i];
			}
			// Reached when the folder is empty, missing or unreadable.
			if (null == fileLast)
			{
				throw new FileNotFoundException("current log");
			}
			sendLog(fileLast.getPath(), false);
		}
		else if (sName.equalsIgnoreCase("a_downloadlogpkg.cgi"))
		{
			sendLog(createLogPackage(), true);
		}
		else
			bReturn = false;

		return bReturn;
	}

	private static File[] getLogFiles()
	{
		File[] files = new File(SystemPath.getLogPath()).listFiles();
		PVector vecLogs = new PVector();
		// listFiles gives null for a missing or unreadable folder, which yields an empty array
		// here.
		for (int i = 0; null != files && i < files.length; i++)
		{
			if (files[i].isFile() && files[i].canRead())
				vecLogs.add(files[i]);
		}
		File[] logs = (File[]) vecLogs.toArray(new File[vecLogs.size()]);
		// File ordering compares path names, so the list comes out alphabetic.
		Arrays.sort(logs);
		return logs;
	}

	private static void sendLog(String sPath, boolean bDelete)
	{
		PVector vecHdrs = new PVector(2);
		vecHdrs.add("Content-Type: application/octet-stream");
		vecHdrs.add(getHdrForDownloadPrompt(sPath));
		// Always throws, so no code after a sendLog call runs.
		throw new URLRewriteException(sPath, vecHdrs, bDelete);
	}

	/**
	 * Zips every log into a temporary file (deleted once it is sent).
	 */
	private static String createLogPackage() throws IOException
	{
		File[] files = getLogFiles();
		File filePkg = File.createTempFile("logpackage", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(filePkg));
		byte[] buffer = new byte[8192];
		try
		{
			for (int i = 0; i < files.length; i++)
			{
				FileInputStream in = null;
				try
				{
					in = new FileInputStream(files[i]);
					zip.putNextEntry(new ZipEntry(files[i].getName()));
					int nRead;
					while ((nRead = in.read(buffer)) > 0)
					{
						zip.write(buffer, 0, nRead);
					}
					zip.closeEntry();
				}
				catch (IOException expRead)
				{
					// An unreadable log is skipped instead of failing the whole package.
					printWarning("Log left out of the package: " + files[i] + " (" + expRead.getMessage() + ")");
				}
				finally
				{
					if (null != in)
						in.close();
				}
			}
		}
		finally
		{
			// Closing writes the zip's central directory; without it the package is not a readable
			// zip.
			zip.close();
		}
		return filePkg.getPath();
	}
}
