/*
 * Computes visibility, or a displayed value, for system-information widgets from configuration
 * values and the system type. get handles the vconcertonsysinfo indicator, the encryption field
 * and a hardware-version suffix. register only asks the owner to monitor encryptionenable, and
 * returns true for that name alone and false for all others.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;

final class SysInfoVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String sVarName)
	{
		WidgetVarAttributes result = new WidgetVarAttributes();

		if (sVarName.equals("vconcertonsysinfo"))
		{
			// Starts hidden, so any path that never reaches a setVisible(true) leaves the widget
			// hidden, including a false visualconcertenabled value.
			result.setVisible(false);
			String sPluggedIn = getConfigVar("visualconcertenabled");
			// The else below belongs to the inner if. For the listed VSX and HDX types the
			// indicator shows only when ConfigurationManager reports VGA input enabled; for any
			// other type it shows whenever the flag is true.
			if (rallavex.util.Math.atoiBoolean(sPluggedIn))
				if ((SystemType.getType() != SystemType.VSX9000)
						&& (SystemType.getType() != SystemType.VSX8000)
						&& (SystemType.getType() != SystemType.VSX7000e)
						&& (SystemType.getType() != SystemType.VSX8000A)
						&& (SystemType.getType() != SystemType.HDX9006)
						&& (SystemType.getType() != SystemType.HDX9004)
						&& (SystemType.getType() != SystemType.HDX9003)
						&& (SystemType.getType() != SystemType.HDX9002)
						&& (SystemType.getType() != SystemType.HDX9001)
						&& (SystemType.getType() != SystemType.HDX8000HD)
						&& (SystemType.getType() != SystemType.HDX4000HD)
						&& (SystemType.getType() != SystemType.HDX8000)
						&& (SystemType.getType() != SystemType.HDX4000)
						&& (SystemType.getType() != SystemType.HDX7000)
						&& (SystemType.getType() != SystemType.HDX7000HD)
						&& (SystemType.getType() != SystemType.HDX6000HD))
				{
					result.setVisible(true);
				}
				else
				{
					if (ConfigurationManager.isVGAINEnabled())
					{
						result.setVisible(true);
					}

				}
		}
		else if (sVarName.equals("encryptionfield"))
		{
			boolean bShow = false;
			String currentEncryption = ms_mgrConfig.getConfigVar("encryptionenable");
			// A null value or "False" in any case hides the field; any other value, such as "true"
			// or "AES", shows it.
			if (currentEncryption != null && !(currentEncryption.equalsIgnoreCase("False")))
			{
				bShow = true;
			}
			else
				bShow = false;
			result.setVisible(bShow);
		}
		else if (sVarName.equals("hwversion"))
		{
			// Label "A" or "B" next to the HW version, depending on the
			// accelerator card and the system type.
			boolean bShow = false;
			String hwCardLabel = "";
			// BrutusT on HDX7000, 7000HD, 8000 or 8000HD, or None on HDX7000, gives "A". BrutusDC
			// on HDX7000 or 7000HD, or BrutusDI on HDX8000 or 8000HD, gives "B". Card names are
			// compared ignoring case, so "brutust" also matches.
			String hwAccCard = ms_mgrConfig.getConfigVar("hdaccelerator");
			
		    if (hwAccCard.equalsIgnoreCase("BrutusT") &&
				((SystemType.getType() == SystemType.HDX7000) ||
				(SystemType.getType() == SystemType.HDX7000HD) || 
				(SystemType.getType() == SystemType.HDX8000) ||
				(SystemType.getType() == SystemType.HDX8000HD)))
			{
				hwCardLabel = "A";
				bShow = true;
			}
			else if (hwAccCard.equalsIgnoreCase("None") &&
				(SystemType.getType() == SystemType.HDX7000))
				{
				hwCardLabel = "A";
				bShow = true;
			}
			else if ((hwAccCard.equalsIgnoreCase("BrutusDC")) &&
				((SystemType.getType() == SystemType.HDX7000) || (SystemType.getType() == SystemType.HDX7000HD)))
			{
				hwCardLabel = "B";
				bShow = true;
			}
			else if ((hwAccCard.equalsIgnoreCase("BrutusDI"))
					&& ((SystemType.getType() == SystemType.HDX8000) || (SystemType.getType() == SystemType.HDX8000HD)))
			{
				hwCardLabel = "B";
				bShow = true;
			}
			/*
			 * In case hardware card doesn't match system groups -
			 * we don't show anything.
			 */		
			result.setValue(hwCardLabel);
		}

		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName)
	{
		boolean bResult = false;

		if (sVarName.equals("encryptionfield"))
		{
			ctrlOwner.monitorConfigVar("encryptionenable");
			bResult = true;
		}

		// Returns false for every name other than encryptionfield, even though get handles more
		// names.
		return bResult;
	}
}
