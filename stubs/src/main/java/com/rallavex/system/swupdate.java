/*
 * Stand-in for the platform's native software update layer (com.rallavex.system.swupdate) of the
 * endpoint: on the device it checks the signature of an update package (.pup), reads its software
 * version, checks software keys and launches the updater. Here:
 * - VerifyPupFile checks what can be checked without the device's signing keys: the file is a
 *   readable, non-empty file whose header text names a software version;
 * - GetPupSoftwareVersion reads that version (a "version=<v>" or "version: <v>" line in the first
 *   4 KB of the file);
 * - LaunchSoftupdate launches nothing on this machine and reports a launch failure;
 * - ValidateKey always refuses the key and IsKeyRequired never waives it (licence check).
 * Return codes are those of SoftupdateConstants (0 success, 1 verify failed, 2 invalid package,
 * 3 launch failed, 4 invalid key).
 */
package com.rallavex.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class swupdate
{
	private static final int SWUP_SUCCESS = 0;
	private static final int SWUP_ERR_VERIFY_PUP_FILE = 1;
	private static final int SWUP_ERR_INVALID_PUP_FILE = 2;
	private static final int SWUP_ERR_LAUNCH = 3;
	private static final int SWUP_ERR_INVALID_KEY = 4;
	private static final int HEADER_SIZE = 4096;

	private swupdate()
	{
	}

	/**
	 * Check an update package file.
	 * @return 0 when it passes, 1 when it cannot be read, 2 when it is not an update package
	 */
	public static int VerifyPupFile(String sPupFile)
	{
		if (sPupFile == null)
		{
			return SWUP_ERR_VERIFY_PUP_FILE;
		}
		File file = new File(sPupFile);
		if (!file.isFile() || !file.canRead() || file.length() == 0)
		{
			return SWUP_ERR_VERIFY_PUP_FILE;
		}
		if (GetPupSoftwareVersion(sPupFile, false) == null)
		{
			return SWUP_ERR_INVALID_PUP_FILE;
		}
		return SWUP_SUCCESS;
	}

	/**
	 * Read the software version named in the package header.
	 * @param bShort true for the release number only (at most three dotted numbers, e.g. 4.0.1)
	 * @return the version, null when the file has none or cannot be read
	 */
	public static String GetPupSoftwareVersion(String sPupFile, boolean bShort)
	{
		String sHeader = readHeader(sPupFile);
		if (sHeader == null)
		{
			return null;
		}
		String sVersion = null;
		String[] lines = sHeader.split("[\r\n]+");
		for (int i = 0; i < lines.length && sVersion == null; i++)
		{
			String sLine = lines[i].trim();
			if (sLine.toLowerCase().startsWith("version"))
			{
				String sRest = sLine.substring("version".length()).trim();
				if (sRest.startsWith("=") || sRest.startsWith(":"))
				{
					sRest = sRest.substring(1).trim();
					if (sRest.length() > 0)
					{
						sVersion = sRest.split("\\s+")[0];
					}
				}
			}
		}
		if (sVersion != null && bShort)
		{
			StringBuffer buffer = new StringBuffer();
			int nParts = 0;
			int i = 0;
			while (i < sVersion.length() && nParts < 3)
			{
				int nStart = i;
				while (i < sVersion.length() && Character.isDigit(sVersion.charAt(i)))
				{
					i++;
				}
				if (i == nStart)
				{
					break;
				}
				if (nParts > 0)
				{
					buffer.append('.');
				}
				buffer.append(sVersion.substring(nStart, i));
				nParts++;
				if (i < sVersion.length() && sVersion.charAt(i) == '.')
				{
					i++;
				}
				else
				{
					break;
				}
			}
			sVersion = (nParts > 0) ? buffer.toString() : null;
		}
		return sVersion;
	}

	/**
	 * Launch the updater with a package. Nothing is launched on this machine.
	 * @return 3 (launch failed), or 1 when the package cannot be read
	 */
	public static int LaunchSoftupdate(String sPupFile, boolean bInteractive, boolean bUnattended)
	{
		if (sPupFile == null || !new File(sPupFile).canRead())
		{
			return SWUP_ERR_VERIFY_PUP_FILE;
		}
		System.err.println("swupdate: no updater can be launched on this machine (" + sPupFile + ")");
		return SWUP_ERR_LAUNCH;
	}

	/**
	 * Licence check of a software key or key file. The stand-in cannot check keys and refuses.
	 * @return 4 (invalid key)
	 */
	public static int ValidateKey(String sVersion, String sKey, String sKeyFile, String sUpdateDir)
	{
		return SWUP_ERR_INVALID_KEY;
	}

	/**
	 * Whether an update to the version needs a software key. The stand-in never waives the key.
	 * @return 1 (a key is required)
	 */
	public static int IsKeyRequired(String sVersion, String sUpdateDir)
	{
		return 1;
	}

	private static String readHeader(String sPupFile)
	{
		if (sPupFile == null)
		{
			return null;
		}
		InputStream in = null;
		try
		{
			in = new FileInputStream(sPupFile);
			byte[] buffer = new byte[HEADER_SIZE];
			int nTotal = 0;
			int nRead;
			while (nTotal < buffer.length && (nRead = in.read(buffer, nTotal, buffer.length - nTotal)) > 0)
			{
				nTotal += nRead;
			}
			return new String(buffer, 0, nTotal, "ISO-8859-1");
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
