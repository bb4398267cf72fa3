package rallavex.webagents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.SiteInfoList;
import rallavex.message.IMessageListener;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class SysCmdAgent implements IMessageListener {

	/** updateSites
	 * Rebuilds the site list from a '|'-separated list of sites whose fields
	 * are separated by "/~>".
	 */
	public String updateSites(String strSites) {

		PVector vecSites = new PVector(BigBadMama.getTokens(strSites, "|"));
		SiteInfoList siteList = SiteInfoList.getInstance();
		siteList.resetList();
		String strUniqueId = "";
		String strSiteName = "";
		String strSiteType = "";
		String strSiteNumber = "";
		String strDeviceId = "";
		String strGDSURL = "";
		String strEnglishName = null;
		String strLanguageId = null;
		String strH350BaseDN = null;
		boolean bSkipThisEntry = false;
		int currentIndex;
		int nextIndex;
		int siteType = 0;
		for (int i = 0; i < vecSites.size(); i++)
		{
			bSkipThisEntry = false;
			currentIndex = 0;
			nextIndex = 0;
			String item = (String)vecSites.elementAt(i);
			Trace.traceDebug(this, "updateSites(): item: " + item);
			for (int j = 0; j < 4; j++)
			{
				nextIndex = item.indexOf("/~>", currentIndex);
				if (nextIndex == -1)
				{
					bSkipThisEntry = true;
				}
				currentIndex = nextIndex + "/~>".length();
			}
			if (bSkipThisEntry == false)
			{
				currentIndex = 0;
				nextIndex = 0;
				nextIndex = item.indexOf("/~>", currentIndex);
				if (nextIndex == 0)
				{
					strSiteName = "";
				}
				else
				{
					strSiteName = item.substring(currentIndex, nextIndex);
				}
				strSiteName = BigBadMama.getNativeString(strSiteName);
				currentIndex = nextIndex + "/~>".length();
				nextIndex = item.indexOf("/~>", currentIndex);
				if (nextIndex == 0)
				{
					strSiteType = "";
				}
				else
				{
					strSiteType = item.substring(currentIndex, nextIndex);
					try
					{
						siteType = Integer.parseInt(strSiteType);
					}
					catch(NumberFormatException ex)
					{
						siteType = DirectoryConstList.directoryServiceTypeAsConstant(strSiteType);
						if (siteType == -1)
						{
							siteType = DirectoryConstList.directoryServiceSubTypeAsConstant(strSiteType);
						}
						bSkipThisEntry = (siteType == -1);
					}
				}
				if (bSkipThisEntry == false)
				{
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strSiteNumber = "";
					}
					else
					{
						strSiteNumber = item.substring(currentIndex, nextIndex);
					}
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strGDSURL = "";
					}
					else
					{
						strGDSURL = item.substring(currentIndex, nextIndex);
					}
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strUniqueId = "";
					}
					else if (nextIndex == -1)
					{
						strUniqueId = item.substring(currentIndex);
					}
					else
					{
						strUniqueId = item.substring(currentIndex, nextIndex);
					}
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strDeviceId = "";
					}
					else if (nextIndex == -1)
					{
						strDeviceId = item.substring(currentIndex);
					}
					else
					{
						strDeviceId = item.substring(currentIndex, nextIndex);
					}
					// No device id given: derive unique and device ids from the site type
					if (strDeviceId == null || strDeviceId.length() == 0)
					{
						// we need to construct these values
						int subEntryType = siteType;
						if (subEntryType == 1)
						{
							subEntryType = DirectoryServiceManager.getInstance().getGlobalSubEntryType(strGDSURL);
						}
						String id = strUniqueId;
						strUniqueId = DirectoryServiceManager.getInstance().getEnterpriseUniqueId(strUniqueId, subEntryType);
						strDeviceId = DirectoryServiceManager.getInstance().getDeviceUniqueId(id, subEntryType);
					}

					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strEnglishName = null;
					}
					else if (nextIndex == -1)
					{
						strEnglishName = item.substring(currentIndex).trim();
					}
					else
					{
						strEnglishName = item.substring(currentIndex, nextIndex).trim();
					}
					if (strEnglishName != null && strEnglishName.length() == 0)
						strEnglishName = null;
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strLanguageId = null;
					}
					else if (nextIndex == -1)
					{
						strLanguageId = item.substring(currentIndex).trim();
					}
					else
					{
						strLanguageId = item.substring(currentIndex, nextIndex).trim();
					}
					if (strLanguageId != null && strLanguageId.length() == 0)
						strLanguageId = null;
					currentIndex = nextIndex + "/~>".length();
					nextIndex = item.indexOf("/~>", currentIndex);
					if (nextIndex == 0)
					{
						strH350BaseDN = null;
					}
					else if (nextIndex == -1)
					{
						strH350BaseDN = item.substring(currentIndex).trim();
					}
					else
					{
						strH350BaseDN = item.substring(currentIndex, nextIndex).trim();
					}
					if (strH350BaseDN != null && strH350BaseDN.length() == 0)
						strH350BaseDN = null;
					if (siteList.addEntry(strSiteName, siteType, strSiteNumber, strGDSURL, strUniqueId, strDeviceId, strEnglishName, strLanguageId, strH350BaseDN) == false)
					{
						return "False";
					}
				}
			}
		}
		siteList.update();
		return "True";
	}


	////////////////////////////////////////////////
	// panasonic camera settings calls
	//

	private String toHexString(int num, int width)
	{
		String sOut = Integer.toHexString(num).toUpperCase();
		while (sOut.length() < width) // Pad with zeros
		{
			sOut = '0' + sOut;
		}
		return sOut;

	}

	/** getPanasonicCameraSettings
	 * Reads the camera memory in blocks and writes each byte as two hex
	 * characters per line to the given file.
	 */
	public String getPanasonicCameraSettings(int instance, String sFileName)
	{
		String sResult = "False";
		if (sFileName.indexOf(File.separatorChar) < 0)
		{
			sFileName = SystemPath.getWebDataPath(sFileName);
		}
		try
		{
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sFileName)));
			int bytesToRead = 16;
			for (int addr = 0; addr < 1023; addr += bytesToRead)
			{
				CmdResult objResult = new CmdResult();
				String sCmd = "pancamread " + instance + " " + toHexString(addr, 4) + " " + bytesToRead;
				NativeAccess.sendMessage(sCmd, objResult);
				String sResponse = objResult.resultString();
				String[] sParams = BigBadMama.split(sResponse, ' ');
				String value = sParams[2];
				if (value.length() != bytesToRead * 2)
				{
					out.print("Error reading camera data: " + sResponse + "\r\n");
					Trace.traceWarning("Error reading camera data: " + sResponse + "\r\n");
					break;
				}
				for (int i = 0; i < bytesToRead; i++)
				{
					String twoChar = value.substring(i * 2, i * 2 + 2);
					out.print(twoChar + "\r\n");
				}
			}
			out.flush();
			out.close();
			sResult = "True";
			return sResult;
		}
		catch (IOException ioerror)
		{
			Trace.traceWarning("Error saving panasonic camera settings to " + sFileName + "; Description: " + ioerror.getMessage());
			ioerror.printStackTrace();
		}
		return sResult;
	}

}
