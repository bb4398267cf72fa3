package rallavex.configuration;

import rallavex.constants.SystemSetting;

/**
 *Handles the out-of-box (OOB) flag, which tells whether the system is running its default config settings.
 *While it is set, auto-answer is disabled and the OOB defaults are filled in.
 */
final class ConfigOutOfBox extends ConfigDefaultItem
{
    private boolean m_bAutoAnswerDisabled = false;
    private IConfigSpecialItem m_itemAutoAnswerPt2Pt = null;
    private IConfigSpecialItem m_itemAutoAnswerMPCall = null;

    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        // An empty value is treated as True, so the system enters OOB mode.
        if (sVarValue.length() <= 0)
            sVarValue = "True";

        if( isTrue(sVarValue) )
        {
            ConfigurationManager.setOOBFlag(true);

            // Disable auto-answer while in OOB mode
            disableAutoAnswer();

            // Set our defaults for an OOB state
            if(! Configuration.isConfigFileExist("adminuserid"))
                setConfigVar("adminuserid", "admin", true, objUI);

            if(! Configuration.isConfigFileExist("userid0"))
                setConfigVar("userid0", "user", true, objUI);

            if(! Configuration.isConfigFileExist("roomsw"))
            {
                // roomsw and sw both default to the serial number and are written without
                // validation.
                String sSerialNum = getConfigVar("serialnumber");
                ConfigurationManager.getInstance().setConfigVarWithoutValidation("roomsw", sSerialNum, true, objUI);
            }

            if(! Configuration.isConfigFileExist("sw"))
            {
                String sSerialNum = getConfigVar("serialnumber");
                ConfigurationManager.getInstance().setConfigVarWithoutValidation("sw", sSerialNum, true, objUI);
            }

            // clear the previous interface settings
            Configuration.delete("interface_prev", 0);
            Configuration.delete("interface_prev", 1);
        }
        else
        {
            // We are in the NON OOB state...
            if(ConfigurationManager.isRunningOOB())
            {
                // This is checked before the flag is cleared, so country is written only when
                // actually leaving OOB, storing its current value.
                if(! Configuration.isConfigFileExist("country"))
                    setConfigVar("country", getConfigVar("country"), true, objUI);
            }

            ConfigurationManager.setOOBFlag(false);

            // Restore Auto-answer
            restoreAutoAnswer();

            // Change the countrycode for onhook dialing elements
            getManager().setConfigVar("gatewaynumbercountrycode", getConfigVar("countrycode"), true);

            // Change the User Login Screen status
            // Validate the User Login Config Setting
            if (Configuration.isConfigFileExist("userlogin"))
            {
                // The login screen follows the stored value. Without one, False is stored and the
                // screen is disabled.
                boolean userLogin=getConfigVarBoolean("userlogin");
                SystemSetting.setLoginScreenEnabled(userLogin);
            } 
            else 
            {
                setConfigVar("userlogin", "False", true, objUI);	
                SystemSetting.setLoginScreenEnabled(false);
            }

        }

        return true;
    }



    protected void disableAutoAnswer()
    {
        // The guard keeps a second OOB entry from replacing the saved handlers with the dummy and
        // losing the originals.
        if( !m_bAutoAnswerDisabled )
        {
            m_bAutoAnswerDisabled = true;
            ConfigHashBuilder configHash = getManager().getConfigHash();
            IConfigSpecialItem dummyGetter = new ConfigAutoAnswerDummy();
            // The handlers returned here are the ones put back by restoreAutoAnswer.
            m_itemAutoAnswerPt2Pt = configHash.setOnGetHandler("answersinglecall", dummyGetter);
            m_itemAutoAnswerMPCall = configHash.setOnGetHandler("answermultipointcall", dummyGetter);

            // Notify auto-answer status that our settings have changed.
            String sValue = dummyGetter.get("answersinglecall", false);
            // Both variables are posted with the dummy's single-call value, since one getter
            // serves both.
            getManager().postVarChangedMsg("answersinglecall", sValue);
            getManager().postVarChangedMsg("answermultipointcall", sValue);
        }
    }


    protected void restoreAutoAnswer()
    {
        if( m_bAutoAnswerDisabled )
        {
            m_bAutoAnswerDisabled = false;
            ConfigHashBuilder configHash = getManager().getConfigHash();
            configHash.setOnGetHandler("answersinglecall", m_itemAutoAnswerPt2Pt);
            configHash.setOnGetHandler("answermultipointcall", m_itemAutoAnswerMPCall);

            // Notify auto-answer status that our settings have changed.
            String sValue = get("answersinglecall", false);
            getManager().postVarChangedMsg("answersinglecall", sValue);
            sValue = get("answermultipointcall", false);
            getManager().postVarChangedMsg("answermultipointcall", sValue);

            // We no longer are using these interfaces.
            m_itemAutoAnswerMPCall = null;
            m_itemAutoAnswerPt2Pt = null;
        }
    }
}
