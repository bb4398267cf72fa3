package rallavex.api;

import java.util.Locale;

import rallavex.configuration.IConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupPanel;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/** Configuration feedback for API administration.
 *  Nothing is shown to the user; the last message tag is kept and can be read via getCurrentMessage().
 */
public final class APIConfigUserFeedback implements IConfigUserFeedback
{
    private static APIConfigUserFeedback ms_instance = null;

    private static final boolean DEBUG_OUTPUT = false;

    MessageFactory m_msgFactory = null;
    MessageRegistrar m_msgRegistrar = null;
    private String m_sMsgTag = null;

    protected APIConfigUserFeedback()
    {
        m_msgFactory = MessageFactory.getInstance();
        m_msgRegistrar = MessageRegistrar.getInstance();
    }

    public static APIConfigUserFeedback getInstance()
    {
        // createInstance is synchronized and checks again, so concurrent first calls still
        // construct a single instance.
        if (ms_instance == null)
            createInstance();

        return ms_instance;
    }
    
    public static synchronized void createInstance()
    {
        if(ms_instance == null)
        {
            ms_instance = new APIConfigUserFeedback();
        }
    }

    /**
     * Every showMessage variant overwrites the stored tag, so only the latest is kept until
     * getCurrentMessage reads it.
     */
    public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout)
    {
        m_sMsgTag = sMsgTag;

        return null;
    }

    /**
	Records the message tag for the specified config name; no popup is shown.
	@param sVarName The name of the variable being stored.
	@param sVarValue The value of the variable being stored.
	@param sMsgTag The tag for the message.
	@param nTimeout The timeout of the message.
	@param bDontTranslate Whether the message should be left untranslated.
	@return Always null, since no popup is displayed.
	*/
    public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout, boolean bDontTranslate)
    {
        m_sMsgTag = sMsgTag;

        return null;
    }

    /**
	Does nothing, since no popups are shown.
	@param panel The PopupPanel of the message to hide.
	*/
    public void hideMessage(PopupPanel panel)
    {

    }

    public void showMessage(String sVarName, String sVarValue, String sMsgTag)
    {
        m_sMsgTag = sMsgTag;
    }

    public int showModalMessage(String sVarName,
                            String sVarValue,
                            String sMsgTag,
                            String[] sBtnTags,
                            boolean bTranslateTag)
    {
        // Returns 0 at once, without waiting for any button choice.
        m_sMsgTag = sMsgTag;
        return 0;
    }

    public void showMessage(String sVarName,
                            String sVarValue,
                            String[] arrTag, 
                            boolean bTranslateTag)
    {
        // Only the first tag is kept. A null or empty array leaves the previous tag in place.
        if(null != arrTag  &&  0 < arrTag.length)
        {
            m_sMsgTag = arrTag[0];
        }
    }


    public int showModalMessage(String sVarName,
                            String sVarValue,
                            String sMsgTag,
                            String[] sBtnTags)
    {
        // The translate flag passed here is not used by the five-argument form.
        return showModalMessage(sVarName,
                                sVarValue,
                                sMsgTag,
                                sBtnTags,
                                true);
    }

    protected void sendConfigMsg(int nMsgType, String sVarName, String sVarValue)
    {
    }

    protected void postConfigMsg(int nMsgType, String sVarName, String sVarValue)
    {
    }

    /**
     * The argument is ignored, and reboots are always reported as grouped.
     */
    public boolean groupReboots(boolean bGroup)
    {
        return true;
    }

    public boolean areRebootsGrouped()
    {
        return true;
    }

    public boolean onGroupEntering(String sGroupName)
    {
        return true;
    }

    public boolean onGroupLeaving(String sGroupName)
    {
        return true;
    }

    public boolean isEmbeddedUI()
    {
        return false;
    }

    public boolean isProvsioningUpdater()
    {
        return false;
    }

    public boolean isAPIConfiguration()
    {
        return true;
    }

    public String getCurrentMessage()
    {
        // Translates the stored tag to English whatever the current locale, then clears it, so
        // each message is returned once. Returns "" when none is pending.
        String sResult = "";
        if(null != m_sMsgTag)
        {
            sResult = LanguageBuilder.translateTag(m_sMsgTag, Locale.ENGLISH);
            m_sMsgTag = null;
        }
        return sResult;
    }

    public boolean overrideReboot(String configVar)
    {
        // configVar must be non-null, and names compare exactly, case included. Returns true only
        // for the listed IP addressing and DNS server names.
        boolean retValue = false;
        if(configVar.equals("defaultgateway") || configVar.equals("hostname") ||
           configVar.equals("dhcp_flg") || configVar.equals("ipaddress") ||
           configVar.equals("subnetmask") || configVar.equals("ipv6dhcp_flg"))
        {
            retValue = true;
        }

        if(configVar.equals("dnsserver") || configVar.equals("dnsserver1") ||
           configVar.equals("dnsserver2") || configVar.equals("dnsserver3"))
        {
            retValue = true;
        }
        return retValue;
    }
}
