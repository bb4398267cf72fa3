package rallavex.widget;

import java.awt.Component;

import rallavex.constants.GUIFont;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * A widget bound to a configuration variable: it shows the variable's value and posts what the user
 * sets as (4,18) [variable, value]; (4,19) for the variable shows the new value, (4,20) shows or
 * hides the widget.
 * Definition fields after the variable: [0] configuration variable, [1] foreground colour,
 * [2] background colour, [3] font style ("_" plain), [4] font size, then the widget's own fields.
 */
public abstract class WidgetConfigBox extends Widget
{
	protected String m_strConfiguration = "null";

	/**
	 * Creates the widget on the component from the definition fields.
	 */
	protected boolean createConfigBox(PVector vectorParams, Component comp)
	{
		if (!super.create(vectorParams, comp))
		{
			return false;
		}
		for (int nIndex = 0; nIndex < vectorParams.size(); nIndex++)
		{
			String strParam = (String) vectorParams.elementAt(nIndex);
			if (strParam == null || strParam.length() == 0)
			{
				continue;
			}
			switch (nIndex)
			{
				case 0:
					setConfiguration(strParam);
					break;
				case 1:
					setForeground(strParam);
					break;
				case 2:
					setBackground(strParam);
					break;
				case 3:
					m_nFontStyle = GUIFont.asConstant(strParam);
					updateFont();
					break;
				case 4:
					m_nFontSize = GUIFont.convertSize(strParam);
					updateFont();
					break;
				default:
					setDefinitionField(nIndex, strParam);
					break;
			}
		}
		setAttributesFromVarManager();
		return true;
	}

	/**
	 * One of the widget's own definition fields, after the font size.
	 */
	protected abstract void setDefinitionField(int nIndex, String strParam);

	/**
	 * Shows a value of the variable without posting it.
	 */
	protected abstract void showConfigValue(String strValue);

	/**
	 * Makes the widget read-only or editable again.
	 */
	protected abstract void showReadOnly(boolean bReadOnly);

	public String getLanguageTag()
	{
		return "null";
	}

	public void setLanguageTag(String strNewTag)
	{
	}

	public String getConfiguration()
	{
		return m_strConfiguration;
	}

	/**
	 * Posts (4,18) [variable, value].
	 */
	protected void postConfigValue(String strValue)
	{
		String[] params = {m_strConfiguration, strValue};
		MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(4, 18, params));
	}

	public void update(Message aMessage)
	{
		if (isValid() && aMessage != null && aMessage.parameterCount() > 1)
		{
			String strConfig = aMessage.parameterAt(0);
			String strValue = aMessage.parameterAt(1);
			int nType = aMessage.getIdentifier();
			if (strConfig.equals(getConfiguration()))
			{
				switch (nType)
				{
					case 19:
						showConfigValue(strValue);
						break;
					case 20:
						getComponent().setVisible(rallavex.util.Math.atoiBoolean(strValue));
						break;
				}
			}
			else if (nType == 19)
			{
				WidgetVarManager.getInstance().onConfigVarChange(this, strConfig, strValue);
			}
		}
	}

	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
		super.setVarAttributes(varAttr);
		if (varAttr != null)
		{
			int nMask = varAttr.getMask();
			if ((nMask & WidgetVarAttributes.MASK_VISIBLE) != 0)
			{
				getComponent().setVisible(varAttr.isVisible());
			}
			if ((nMask & WidgetVarAttributes.MASK_READONLY) != 0)
			{
				showReadOnly(varAttr.isReadOnly());
			}
		}
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		vector.addElement(getConfiguration());
		vector.addElement(getForeground());
		vector.addElement(getBackground());
		addFontToDefinition(vector);
		return vector;
	}
}
