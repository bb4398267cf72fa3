package rallavex.api;

import java.util.Locale;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupPanel;

/**
 * Configuration user feedback for API sessions: messages are stored
 * instead of displayed, and modal questions get default answers.
 */
public class APIClientUI implements IConfigUserFeedback
{
 /** Special message tags that get a default answer in showModalMessage(). */
  public static final String[] SPECIAL_MSGS =
  {
   "WARNING_NO_CALLS",
   "ENABLE_KEYREDUDIS",
   "ENABLE_LIVEMUSDIS"
  };

  /** Default values for the above messages. Make sure both arrays correlate
   *  1to1, order wise.
   */
  public static final int[] SPECIAL_MSG_DEFAULTS =
  {
   1,
   1,
   1
  };

  /**
   * Holds only the latest tag. Each showMessage or showModalMessage call overwrites it, and
   * getCurrentMessage clears it.
   */
  private String m_sMsgTag = null;
  private boolean m_bGroupReboots = false;

  public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag,
                               int nTimeout)
  {
      // store the resource tag as the current message:
      m_sMsgTag = sMsgTag;
      return null;
  }

  /**
   * Stores the tag as the current message.
   *
   * @return PopupPanel Always null
   *
   */
  public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag,
                               int nTimeout, boolean bDontTranslateTag)
  {
      // store the resource tag as the current message:
      m_sMsgTag = sMsgTag;
      return null;
  }

  public void hideMessage(PopupPanel panel)
  {
      // no-op
  }

  /**
   * Stores the tag as the current message.
   */
  public void showMessage(String sVarName, String sVarValue, String sMsgTag)
  {
      // store the resource tag as the current message:
      m_sMsgTag = sMsgTag;
  }

  public void showMessage(String sVarName, String sVarValue, String[] arrTag,
                               boolean bTranslateTag)
  {
      // A null or empty tag array leaves the previous message in place.
      if (arrTag != null && arrTag.length > 0)
      {
        // store the resource tag as the current message:
        m_sMsgTag = arrTag[0];
      }
  }

  public int showModalMessage(String sVarName, String sVarValue, String sMsgTag,
                              String[] sBtnTags, boolean bTranslateTag)
  {
    // A tag not in SPECIAL_MSGS is answered with 0. The match ignores case, so "warning_no_calls"
    // yields 1. sBtnTags and bTranslateTag are not used.
    int nResult = 0;

    // store the resource tag as the current message:
    m_sMsgTag = sMsgTag;

    for (int i = 0; i < SPECIAL_MSGS.length; i++)
    {
        // special messages are answered with their default
        if (SPECIAL_MSGS[i].equalsIgnoreCase(sMsgTag))
        {
            nResult = SPECIAL_MSG_DEFAULTS[i];
            break;
        }
    }
    return nResult;
  }

  public int showModalMessage(String sVarName, String sVarValue, String sMsgTag,
                              String[] sBtnTags)
  {
    return showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, true);
  }

  /**
   * Returns the previous grouping state. Only turning grouping off can start a reboot, and only
   * when one is needed and isRunningOOB is false.
   */
  public boolean groupReboots(boolean bGroup)
  {
    boolean bResult = m_bGroupReboots;
    m_bGroupReboots = bGroup;

    // check for needed reboots on the grouping turned OFF, perform a reboot test:
    if (!bGroup)
    {
        ConfigurationManager myMgr = ConfigurationManager.getInstance();
        if (myMgr.isRebootNeeded() && !ConfigurationManager.isRunningOOB())
        {
            // reboot from a worker event rather than here:
            new APIClientUIRebootEvent(this, myMgr);
        }
    }

    return bResult;
  }

  public boolean areRebootsGrouped() { return m_bGroupReboots; }

  public boolean onGroupEntering(String sGroupName)
  {
    ConfigurationManager myMgr = ConfigurationManager.getInstance();
    return myMgr.enterGroup(sGroupName, this);
  }

  public boolean onGroupLeaving(String sGroupName)
  {
    ConfigurationManager myMgr = ConfigurationManager.getInstance();
    return myMgr.leaveGroup(sGroupName, this);
  }

  public boolean isEmbeddedUI() { return false; }

  public boolean isProvsioningUpdater() { return false; }

  public boolean isAPIConfiguration() { return true; }

    /**
     * Get the current message, translated, and clear it.
     * @return String Translated message, or an empty string if there is none
     */
  public String getCurrentMessage()
  {
    String sResult = "";

    // Reading consumes the message: a second call returns "" until another tag is stored.
    if (null != m_sMsgTag)
    {
        sResult = LanguageBuilder.translateTag(m_sMsgTag, Locale.ENGLISH);
        // reset the message
        m_sMsgTag = null;
    }

    return sResult;
  }

    /**
     * Network settings whose changes always override the reboot handling.
     * @param configVar String name of config variable
     * @return boolean - is it a 'special' configuration input
     */
    public boolean overrideReboot(String configVar)
    {
        boolean retValue = false;

        // A null configVar throws NullPointerException. Names are compared case-sensitively, so
        // "HostName" returns false.
        if (configVar.equals("defaultgateway") ||
            configVar.equals("hostname") ||
            configVar.equals("dhcp_flg") ||
            configVar.equals("ipaddress") ||
            configVar.equals("subnetmask") ||
            configVar.equals("ipv6dhcp_flg") ||
            configVar.equals("dnsserver") ||
            configVar.equals("dnsserver1") ||
            configVar.equals("dnsserver2") ||
            configVar.equals("dnsserver3"))
        {
            retValue = true;
        }
        return retValue;
    }
}
