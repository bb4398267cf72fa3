/*
 * Builds a navigation button from its definition vector: an action message, a number, an icon and
 * the translated text of a language tag, with justification, colour and font. The widget is the
 * button's ActionListener, so a press runs onAction. onAction parses the stored action text with
 * MessageBuilder and posts the result through MessageRegistrar. Dynamic-UI attributes change only
 * visibility here. getDefinition reads the number and the icon back from the button and writes
 * "null" where the button holds none.
 */
package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PNavigationButton;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * A navigation button: number, icon and text; pressing it posts its action text as a message.
 * Definition fields after the variable: [0] action message, [1] number, [2] icon, [3] language
 * tag, [4] justification, [5] foreground colour, [6] font style ("_" plain), [7] font size.
 */
public class WidgetNavigation extends Widget implements ActionListener
{
	private String m_strActionMessage = "null";
	private String m_strLanguageTag = "null";
	private String m_strJustification = LabelJustification.STR_LEFT;

	public int getType()
	{
		return 7;
	}

	public boolean create(PVector vectorParams)
	{
		PNavigationButton button = new PNavigationButton();
		// Added before super.create, so the listener is on the component the base class receives.
		button.addActionListener(this);
		if (!super.create(vectorParams, button))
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
					// Stored as read. It is parsed only when the button is pressed, so a text that
					// does not parse shows up then, not here.
					m_strActionMessage = strParam;
					break;
				case 1:
					setNumber(strParam);
					break;
				case 2:
					// The string "null" means no icon. getDefinition turns a null icon back into
					// "null", so the field comes back as read.
					button.setIcon(strParam.equals("null") ? null : strParam);
					break;
				case 3:
					setLanguageTag(strParam);
					break;
				case 4:
					m_strJustification = strParam;
					button.setJustification(LabelJustification.asConstant(strParam));
					break;
				case 5:
					setForeground(strParam);
					break;
				case 6:
					m_nFontStyle = GUIFont.asConstant(strParam);
					break;
				case 7:
					m_nFontSize = GUIFont.convertSize(strParam);
					break;
			}
		}
		updateFont();
		setAttributesFromVarManager();
		return true;
	}

	public String getNumber()
	{
		return ((PNavigationButton) getComponent()).getNumber();
	}

	/**
	 * Both null and "null" clear the number on the button.
	 */
	public void setNumber(String strNumber)
	{
		((PNavigationButton) getComponent()).setNumber((strNumber == null || strNumber.equals("null")) ? null : strNumber);
		getComponent().repaint();
	}

	public String getActionMessage()
	{
		return m_strActionMessage;
	}

	public void setActionMessage(String strMessage)
	{
		m_strActionMessage = strMessage;
	}

	public String getLanguageTag()
	{
		return m_strLanguageTag;
	}

	public void setLanguageTag(String strNewTag)
	{
		m_strLanguageTag = strNewTag;
		// Unlike the label, a null or "null" tag sets the button text to null rather than to an
		// empty string.
		if (isValid())
		{
			((PNavigationButton) getComponent()).setText((strNewTag == null || strNewTag.equals("null")) ? null : LanguageBuilder.translateTag(strNewTag));
			getComponent().repaint();
		}
	}

	public String getConfiguration()
	{
		return "null";
	}

	public void setConfiguration(String strConfig)
	{
	}

	public String getConfigValue()
	{
		// A navigation button has no value to report, so this is null even when the widget is
		// valid.
		return null;
	}

	public void actionPerformed(ActionEvent e)
	{
		onAction();
	}

	/**
	 * Posts the action text as a message; an empty or "null" action posts nothing.
	 */
	public void onAction()
	{
		// Example: "" or "null" posts nothing. Any other text is posted only if parseMessage
		// returns a message for it.
		String strAction = m_strActionMessage;
		if (strAction != null && strAction.length() > 0 && !strAction.equals("null"))
		{
			Message msg = MessageBuilder.parseMessage(strAction);
			if (msg != null)
			{
				MessageRegistrar.getInstance().post(msg);
			}
		}
	}

	public void update(Message aMessage)
	{
		// Same rule as the label: identifier 19 with at least two parameters applies the
		// attributes again, and anything else is ignored.
		if (isValid() && aMessage != null && aMessage.parameterCount() > 1 && aMessage.getIdentifier() == 19)
		{
			WidgetVarManager.getInstance().onConfigVarChange(this, aMessage.parameterAt(0), aMessage.parameterAt(1));
		}
	}

	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
		super.setVarAttributes(varAttr);
		// Only the visible bit is acted on in this method; tag and value bits have no effect here
		// beyond the base call.
		if (varAttr != null && (varAttr.getMask() & WidgetVarAttributes.MASK_VISIBLE) != 0)
		{
			getComponent().setVisible(varAttr.isVisible());
		}
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		// Number and icon are read from the button, not from fields, so a setNumber made after
		// create is written too.
		String strNumber = getNumber();
		String strIcon = ((PNavigationButton) getComponent()).getIcon();
		vector.addElement(getActionMessage());
		vector.addElement(strNumber == null ? "null" : strNumber);
		vector.addElement(strIcon == null ? "null" : strIcon);
		vector.addElement(getLanguageTag());
		vector.addElement(m_strJustification);
		vector.addElement(getForeground());
		addFontToDefinition(vector);
		return vector;
	}
}
