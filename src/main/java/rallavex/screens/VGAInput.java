package rallavex.screens;

import java.util.Enumeration;

import rallavex.constants.ConfigNames;
import rallavex.constants.WidgetType;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * VGA input settings: with the VGA input switched off (vgainenabled) the other settings of the
 * screen are disabled, and they follow the switch while the screen is up.
 */
public class VGAInput extends ContentPanel
{
	public void init()
	{
		super.init();
		MessageRegistrar.getInstance().subscribeConfigUpdate(ConfigNames.VGAINENABLED, this);
		enableSettings(getConfigVarBoolean(ConfigNames.VGAINENABLED));
	}

	public void update(Message aMessage)
	{
		if (aMessage.getIdentifier() == 19 && aMessage.parameterCount() > 1
			&& ConfigNames.VGAINENABLED.equalsIgnoreCase(aMessage.parameterAt(0)))
		{
			enableSettings(rallavex.util.Math.atoiBoolean(aMessage.parameterAt(1)));
		}
		else
		{
			super.update(aMessage);
		}
	}

	private void enableSettings(boolean bEnable)
	{
		Enumeration widgets = getWidgetVector().elements();
		while (widgets.hasMoreElements())
		{
			Widget w = (Widget) widgets.nextElement();
			// edit boxes, check boxes and combo boxes other than the switch itself
			if (w != null && (w.getType() == WidgetType.EDITBOX || w.getType() == WidgetType.CHECKBOX || w.getType() == WidgetType.CHOICEBOX)
				&& !ConfigNames.VGAINENABLED.equalsIgnoreCase(w.getVariable()))
			{
				w.getComponent().setEnabled(bEnable);
			}
		}
		repaint();
	}
}
