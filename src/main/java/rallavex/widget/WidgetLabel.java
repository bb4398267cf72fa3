/*
 * Builds a label widget from its definition vector and shows the translated text of a language
 * tag. create passes the vector and a new PLabel to the base class first and stops if that fails.
 * It then reads the fields by index, applies the font once, and reads dynamic-UI attributes.
 * Messages with identifier 19 go through WidgetVarManager, which calls setVarAttributes back.
 * getDefinition appends the tag, justification, colours, font and help tag after the base fields.
 */
package rallavex.widget;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.message.Message;
import rallavex.util.PVector;

/**
 * Text on the screen, from a language tag.
 * Definition fields after the variable: [0] language tag, [1] justification, [2] foreground
 * colour, [3] background colour, [4] font style ("_" plain), [5] font size, [6] help tag.
 */
public class WidgetLabel extends Widget
{
	/**
	 * Kept even while nothing is shown, so getDefinition can write it back; "null" means no tag.
	 */
	private String m_strLanguageTag = "null";
	private String m_strJustification = LabelJustification.STR_LEFT;

	public int getType()
	{
		return 1;
	}

	public boolean create(PVector vectorParams)
	{
		PLabel label = new PLabel();
		if (!super.create(vectorParams, label))
		{
			return false;
		}

		// Null or empty entries are skipped and keep their defaults, and indexes past 6 are
		// ignored. For example, a first entry "" leaves the tag at "null".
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
					setLanguageTag(strParam);
					break;
				case 1:
					// The raw string is stored so getDefinition returns what was read, not the
					// converted constant.
					m_strJustification = strParam;
					label.setJustification(LabelJustification.asConstant(strParam));
					break;
				case 2:
					setForeground(strParam);
					break;
				case 3:
					setBackground(strParam);
					break;
				case 4:
					m_nFontStyle = GUIFont.asConstant(strParam);
					break;
				case 5:
					m_nFontSize = GUIFont.convertSize(strParam);
					break;
				case 6:
					setHelpLanguageTag(strParam);
					break;
			}
		}
		// Style and size from cases 4 and 5 are only stored in the loop, and this applies them
		// together.
		updateFont();
		// Runs after the fields, so attributes it applies are not overwritten by the defined tag.
		setAttributesFromVarManager();
		return true;
	}

	public String getText()
	{
		return ((PLabel) getComponent()).getText();
	}

	public void setText(String strText)
	{
		PLabel label = (PLabel) getComponent();
		label.setText(strText);
		label.repaint();
	}

	public String getLanguageTag()
	{
		return m_strLanguageTag;
	}

	/**
	 * Shows the text of the tag; the tag "null" leaves the text empty.
	 */
	public void setLanguageTag(String strNewTag)
	{
		m_strLanguageTag = strNewTag;
		if (isValid())
		{
			// A null or "null" tag clears the text instead of being translated.
			setText((strNewTag == null || strNewTag.equals("null")) ? "" : LanguageBuilder.translateTag(strNewTag));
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
		return isValid() ? getText() : null;
	}

	public void update(Message aMessage)
	{
		// Other identifiers, and messages with fewer than two parameters, are ignored. Parameters
		// 0 and 1 go on as the variable and its value.
		if (isValid() && aMessage != null && aMessage.parameterCount() > 1 && aMessage.getIdentifier() == 19)
		{
			WidgetVarManager.getInstance().onConfigVarChange(this, aMessage.parameterAt(0), aMessage.parameterAt(1));
		}
	}

	/**
	 * Visibility, a new language tag or a new text from the dynamic UI.
	 */
	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
		super.setVarAttributes(varAttr);
		if (varAttr != null)
		{
			// Each bit is tested on its own, so only attributes the handler set are applied. When
			// both tag and value are set, the value text replaces the translated tag.
			int nMask = varAttr.getMask();
			if ((nMask & WidgetVarAttributes.MASK_VISIBLE) != 0)
			{
				getComponent().setVisible(varAttr.isVisible());
			}
			if ((nMask & WidgetVarAttributes.MASK_TAG) != 0)
			{
				setLanguageTag(varAttr.getTag());
			}
			if ((nMask & WidgetVarAttributes.MASK_VALUE) != 0)
			{
				setText(varAttr.getValue());
			}
		}
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		vector.addElement(getLanguageTag());
		vector.addElement(m_strJustification);
		vector.addElement(getForeground());
		vector.addElement(getBackground());
		addFontToDefinition(vector);
		// A missing help tag is written as "null", so the field still takes its place.
		vector.addElement(m_helpLanguageTag == null ? "null" : m_helpLanguageTag);
		return vector;
	}
}
