package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.SystemPath;
import rallavex.control.PComboListBox;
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
public class WidgetChoiceBox extends WidgetConfigBox implements ActionListener
{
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
		return createConfigBox(vectorParams, combo);
	}

	protected void setDefinitionField(int nIndex, String strParam)
	{
		switch (nIndex)
		{
			case 5:
				setHelpLanguageTag(strParam);
				break;
		}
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
			postConfigValue(strValue);
		}
	}

	protected void showConfigValue(String strValue)
	{
		setCurrentValue(strValue);
	}

	protected void showReadOnly(boolean bReadOnly)
	{
		((PComboListBox) getComponent()).setReadOnly(bReadOnly);
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		vector.addElement(m_helpLanguageTag == null ? "null" : m_helpLanguageTag);
		return vector;
	}
}
