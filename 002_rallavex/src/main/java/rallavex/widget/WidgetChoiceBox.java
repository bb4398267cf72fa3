package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIFont;
import rallavex.constants.SystemPath;
import rallavex.control.PComboListBox;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ListSource;
import rallavex.util.PVector;

/**
 * A drop-down bound to a configuration variable; its choices come from the variable's choice
 * file. A selection is posted as (4,18) [variable, value]; (4,19) shows the new value, (4,20)
 * shows or hides it.
 * Definition fields after the variable: [0] configuration variable, [1] foreground colour,
 * [2] background colour, [3] font style ("_" plain), [4] font size, [5] help tag.
 */
public class WidgetChoiceBox extends Widget implements ActionListener
{
	private String m_strConfiguration = "null";
	private String m_strCurrentValue = null;

	public int getType()
	{
		return 5;
	}

	public boolean create(PVector vectorParams)
	{
		return create(vectorParams, new PComboListBox());
	}

	public boolean create(PVector vectorParams, PComboListBox combo)
	{
		combo.addActionListener(this);
		if (!super.create(vectorParams, combo))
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
				case 5:
					setHelpLanguageTag(strParam);
					break;
			}
		}
		setAttributesFromVarManager();
		return true;
	}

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
	 * Loads the variable's choices, shows its value and follows its updates.
	 */
	public void setConfiguration(String strConfig)
	{
		m_strConfiguration = strConfig.toLowerCase();
		PComboListBox combo = (PComboListBox) getComponent();
		combo.setListDataSource(new ListSource(null, SystemPath.resolveChoicePath(m_strConfiguration)));
		setCurrentValue(getConfigVar(m_strConfiguration));
		MessageRegistrar.getInstance().subscribeConfigUpdate(m_strConfiguration, this);
		MessageRegistrar.getInstance().subscribe(4, 20, this);
	}

	/**
	 * Shows the value without posting it.
	 */
	public void setCurrentValue(String strValue)
	{
		PComboListBox combo = (PComboListBox) getComponent();
		combo.setValue(strValue);
		m_strCurrentValue = combo.getValue();
		combo.repaint();
	}

	/**
	 * @return the untranslated value of the selection
	 */
	public String getConfigValue()
	{
		return isValid() ? ((PComboListBox) getComponent()).getValue() : null;
	}

	/**
	 * A new choice made in the drop-down is posted to the configuration.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (!isValid() || e.getSource() != getComponent() || m_strConfiguration.equals("null"))
		{
			return;
		}
		String strValue = getConfigValue();
		if (strValue != null && !strValue.equals(m_strCurrentValue))
		{
			m_strCurrentValue = strValue;
			String[] params = {m_strConfiguration, strValue};
			MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(4, 18, params));
		}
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
						setCurrentValue(strValue);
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
				((PComboListBox) getComponent()).setReadOnly(varAttr.isReadOnly());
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
		vector.addElement(m_helpLanguageTag == null ? "null" : m_helpLanguageTag);
		return vector;
	}
}
