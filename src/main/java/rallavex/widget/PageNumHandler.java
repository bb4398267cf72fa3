/*
 * Supplies an integer value for each named widget variable, worked out from system settings,
 * system type, the feature set, and gatekeeper or SIP registrar status. get builds a fresh
 * attributes object per call and sets its int value only in the matched branch, leaving unknown
 * names at defaults. register adds configuration monitors for bri and h323 only.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;

final class PageNumHandler extends DefaultVarHandler
{
    public WidgetVarAttributes get(String varName)
    {
        WidgetVarAttributes result = new WidgetVarAttributes();
        if (varName.equals("bri"))
        {
            // Two tests combine into four outcomes: interface enum 102 gives 4 with SPIDs
            // applicable and 3 without, while any other interface gives 3 and 2.
            if (SystemSetting.getInterfaceEnum(0) == 102)
            {
                if (ConfigurationManager.areSPIDSApplicable(0))
                {
                    result.setIntValue(4);
                }
                else
                {
                    result.setIntValue(3);
                }
            }
            else
            {
                if (ConfigurationManager.areSPIDSApplicable(0))
                {
                    result.setIntValue(3);
                }
                else
                {
                    result.setIntValue(2);
                }
            }
        }

        else if (varName.equals("sysinfo"))
        {
            short nMax = 5;
            if (SystemSetting.isSlotActive(0))
            {
                nMax = 6;
            }

            // This check runs after the slot check and overrides it: an active slot raises 5 to 6,
            // but a matching system type sets 4 regardless.
            if (SystemType.isHuangHe())
            {
                nMax = 4;
            }

            result.setIntValue(nMax);
        }

        else if (varName.equals("sysstatus"))
        {
            result.setIntValue(3);
        }

        else if (varName.equals("errstatus"))
        {
            result.setIntValue(3);
        }

        else if (varName.equals("callstats"))
        {
            if (ConfigurationManager.getInstance().isCallStatusPageNumberEq4())
            {
                result.setIntValue(4);
            }
            else
            {
                result.setIntValue(5);
            }
        }
        else if (varName.equals("audio"))
        {
            result.setIntValue(1);
        }
        else if (varName.equals("audio_io"))
        {
            result.setIntValue(FeatureSet.getNumberOfAudioPages());
        }
        else if (varName.equals("no_mics"))
        {
            result.setIntValue(1);
        }
        else if (varName.equals("stereo"))
        {
            result.setIntValue(2);
        }

        else if (varName.equals("callquality"))
        {
            int nMax = 4;
            if (SystemSetting.isSlotActive(0))
            {
                nMax = 5;
            }

            // Same override order as sysinfo: 4 by default, 5 with an active slot, and back to 4
            // on the matching system type, so slot state matters only on other types.
            if (SystemType.isHuangHe())
            {
                nMax = 4;
            }

            result.setIntValue(nMax);
        }

        else if (varName.equals("h323"))
        {
            int nMax = 5;
            // Only the first character of gatekeeperenable is compared, so any value starting with
            // uppercase 'O' such as "Off", or an availability reported by GatekeeperStatus, lowers
            // the value from 5 to 4.
            char chGKSetting = getConfigVar("gatekeeperenable").charAt(0);
            if (chGKSetting == 'O' ||
                    GatekeeperStatus.isPathNavigatorAvailable())
            {
                nMax = 4;
            }
            result.setIntValue(nMax);
        }

        else if (varName.equals("sipcalls"))
        {
            int nMax = 2;
            // Registrar availability reported by SIPRegistrarStatus raises the value from 2 to 3.
            if (SIPRegistrarStatus.isNortelAvailable())
            {
                nMax = 3;
            }
            result.setIntValue(nMax);
        }

        return result;
    }

    public boolean register(Widget ctrlOwner, String varName)
    {
        // bResult is never reassigned, so register returns false for every name, including bri and
        // h323 after they add their monitors.
        boolean bResult = false;
        if (varName.equals("bri"))
        {
            // bri monitors switchprotocol, although its get branch reads SystemSetting and
            // ConfigurationManager rather than that variable directly.
            ctrlOwner.monitorConfigVar("switchprotocol");
        }
        else if (varName.equals("h323"))
        {
            // h323 monitors both gatekeeperenable and pathnavenabled; names other than bri and
            // h323 register no variable.
            ctrlOwner.monitorConfigVar("gatekeeperenable");
            ctrlOwner.monitorConfigVar("pathnavenabled");
        }
        return bResult;
    }
}
