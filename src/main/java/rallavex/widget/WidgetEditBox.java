package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PFocusEvent;
import rallavex.util.PVector;

/**
 * A text field bound to a configuration variable. What the user enters is posted as (4,18)
 * [variable, value] when the field loses the focus or on Enter; (4,19) for the variable shows the
 * new value, (4,20) shows or hides the field.
 * Definition fields after the variable: [0] configuration variable, [1] foreground colour,
 * [2] background colour, [3] font style ("_" plain), [4] font size, [5] password ("True"),
 * [6] numeric ("True"), [7] help tag.
 */
public class WidgetEditBox extends WidgetConfigBox implements ActionListener, FocusListener
{
	private static final long KEYBOARD_TIMEOUT = 60 * 1000L;

	private String m_strCurrentValue = "";
	private PTextField m_compToUse = null;
	private boolean m_bPassword = false;
	private boolean m_bNumeric = false;
	private String m_keyboardLanguageTag = null;

	public int getType()
	{
		return 2;
	}

	/**
	 * The field to use instead of a plain PTextField; call before create.
	 */
	public void setComponent(PTextField comp)
	{
		m_compToUse = comp;
	}

	public boolean create(PVector vectorParams)
	{
		PTextField field = (m_compToUse != null) ? m_compToUse : new PTextField();
		m_compToUse = null;
		field.setFocusTraversabled(true);
		field.addActionListener(this);
		field.addFocusListener(this);

		return createConfigBox(vectorParams, field);
	}

	protected void setDefinitionField(int nIndex, String strParam)
	{
		switch (nIndex)
		{
			case 5:
				setPasswordField(rallavex.util.Math.atoiBoolean(strParam));
				break;
			case 6:
				setNumeric(rallavex.util.Math.atoiBoolean(strParam));
				break;
			case 7:
				setHelpLanguageTag(strParam);
				break;
		}
	}

	/**
	 * Binds the field to the variable: shows its value and follows its updates.
	 */
	public void setConfiguration(String strConfig)
	{
		m_strConfiguration = strConfig.toLowerCase();
		setValue(getConfigVar(m_strConfiguration));
		MessageRegistrar.getInstance().subscribeConfigUpdate(m_strConfiguration, this);
		MessageRegistrar.getInstance().subscribe(4, 20, this);
	}

	/**
	 * @return the text in the field
	 */
	public String getConfigValue()
	{
		return isValid() ? ((PTextField) getComponent()).getText() : m_strCurrentValue;
	}

	/**
	 * Shows a value of the variable without posting it.
	 */
	public void setValue(String strValue)
	{
		m_strCurrentValue = (strValue == null) ? "" : strValue;
		if (isValid())
		{
			PTextField field = (PTextField) getComponent();
			field.setText(m_strCurrentValue);
			field.repaint();
		}
	}

	public void setPasswordField(boolean bPassword)
	{
		m_bPassword = bPassword;
		((PTextField) getComponent()).setEchoChar(bPassword ? '*' : (char) 0);
	}

	public void setNumeric(boolean bNumeric)
	{
		m_bNumeric = bNumeric;
		((PTextField) getComponent()).useCellPhoneModel(!bNumeric);
	}

	/**
	 * A read-only field shows its value but cannot be reached or edited.
	 */
	public void setAsReadOnly(boolean bReadOnly)
	{
		PTextField field = (PTextField) getComponent();
		field.setFocusTraversabled(!bReadOnly);
		field.setEnabled(!bReadOnly);
	}

	public void setKeyboardLanguageTag(String tag)
	{
		m_keyboardLanguageTag = tag;
	}

	/**
	 * The remote's keyboard button, handed on by the screen manager, opens the on-screen keyboard.
	 */
	public void update(Message aMessage)
	{
		if (aMessage != null && aMessage.getPayload() instanceof ButtonPressed
				&& ((ButtonPressed) aMessage.getPayload()).getButtonFunction() == 15)
		{
			onShowKeyboard();
			return;
		}
		super.update(aMessage);
	}

	/**
	 * Edits the field with the on-screen keyboard, then posts what was entered.
	 */
	public void onShowKeyboard()
	{
		if (!isValid())
		{
			return;
		}
		String tag = (m_keyboardLanguageTag != null) ? m_keyboardLanguageTag : m_helpLanguageTag;
		String help = (tag != null && !tag.equals("null")) ? LanguageBuilder.translateTag(tag) : "";
		KeyboardPanel keyboard = new KeyboardPanel((PTextField) getComponent(), help);
		PopupFrame.getInstance().showPopup(keyboard, null, keyboard.getPreferredSize(), true, KEYBOARD_TIMEOUT);
		commit();
	}

	/**
	 * Posts (4,18) [variable, text] when the text differs from the value last shown or posted.
	 */
	private void commit()
	{
		if (!isValid() || m_strConfiguration.equals("null"))
		{
			return;
		}
		String strText = ((PTextField) getComponent()).getText();
		if (strText != null && !strText.equals(m_strCurrentValue))
		{
			m_strCurrentValue = strText;
			postConfigValue(strText);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		commit();
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Leaving the field commits it; a PFocusEvent loss (a screen change) does too.
	 */
	public void focusLost(FocusEvent e)
	{
		commit();
	}

	protected void showConfigValue(String strValue)
	{
		setValue(strValue);
	}

	protected void showReadOnly(boolean bReadOnly)
	{
		setAsReadOnly(bReadOnly);
	}

	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
		super.setVarAttributes(varAttr);
		if (varAttr != null && (varAttr.getMask() & WidgetVarAttributes.MASK_VALUE) != 0)
		{
			setValue(varAttr.getValue());
		}
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		vector.addElement(m_bPassword ? "True" : "False");
		vector.addElement(m_bNumeric ? "True" : "False");
		vector.addElement(m_helpLanguageTag == null ? "null" : m_helpLanguageTag);
		return vector;
	}
}
