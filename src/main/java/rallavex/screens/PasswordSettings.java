/*
 * Panel that adds no behaviour of its own to its ContentPanel base.
 */
package rallavex.screens;

import rallavex.framework.ContentPanel;

public class PasswordSettings extends ContentPanel
  {

  public PasswordSettings()
    {
      super();
    }

  }
