package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.ConfigurationChoice;

public class V35449SlotCallProfile extends PrePostSetup
{
  private String m_slotNumberString = "";

  /**
   * Constructor populates user-defined settings from the active configuration.
   */
  public V35449SlotCallProfile(int slot)
  {
    // A slot of zero or less leaves the suffix empty, so slot 3 reads profiles3 but slot 0 reads
    // plain profiles.
    if(slot > 0)
      m_slotNumberString = "" + slot;
    m_varaibleTitleControl = "V35SetupPrePostFixTitle";
    m_varaiblePrePostControl = "V35SetupPrePostFix";
    m_choiceFileName = getConfigName();
    m_rowCount = 5;
  }

  private String getConfigName()
  {
    return getConfigValue("profiles" + m_slotNumberString);
  }

  /**
   * subscribes to update message
   */
  public void init()
  {
    super.init();
    MessageRegistrar.getInstance().subscribe( 4, 19, this);
  }

  /**
   *
   * unsubscribes for message
   *
   */
  public void removeAll()
  {
    // Unsubscribes before the base class tears down, matching the subscription made in init().
    MessageRegistrar.getInstance().unsubscribe( 4, 19, this);
    super.removeAll();
  }

  /**
   * <pre>
   *
   * Handles update messages by updating the config name, Speeds vector and
   * chosen value
   *
   * Msg parameter 0 is the name of the changed profile variable.
   *
   * </pre>
   */
  public void update(Message msg)
  {
     // check for messages for this container
     if (msg.isMatch(4, 19, 2) && (("profiles" + m_slotNumberString).equals(msg.parameterAt(0))))
    {
        // Current values are saved under the old profile before switching to the file named by the
        // new profiles variable.
        m_prePostValues.save();
        m_choiceFileName = getConfigName();
        m_prePostValues.setup(m_choiceFileName, ConfigurationManager.getInstance().getSpeedSupportedVector(),
      ConfigurationChoice.getChoiceFromDat(m_choiceFileName));

    }
  }
}
