/*
 * Builds a title bar widget from its definition vector: an icon, the translated text of a language
 * tag, justification, colour and font, applied to a PTitle. Unlike the label, create reads no
 * dynamic-UI attributes and update ignores every message, so the title text changes only through
 * setLanguageTag. getDefinition writes the stored icon string back unchanged.
 */
package rallavex.widget;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PTitle;
import rallavex.message.Message;
import rallavex.util.PVector;

/**
 * The title bar of a screen: an icon and the text of a language tag.
 * Definition fields after the variable: [0] icon image, [1] language tag, [2] justification,
 * [3] foreground colour, [4] font style ("_" plain), [5] font size.
 */
public class WidgetTitle extends Widget
{
	private String m_strIcon = "null";
	private String m_strLanguageTag = "null";
	private String m_strJustification = LabelJustification.STR_LEFT;

	public int getType()
	{
		return 8;
	}

	public boolean create(PVector vectorParams)
	{
		PTitle title = new PTitle();
		if (!super.create(vectorParams, title))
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
					m_strIcon = strParam;
					// The raw string is kept for getDefinition, while "null" reaches the title as
					// no icon.
					title.setIcon(strParam.equals("null") ? null : strParam);
					break;
				case 1:
					setLanguageTag(strParam);
					break;
				case 2:
					m_strJustification = strParam;
					title.setJustification(LabelJustification.asConstant(strParam));
					break;
				case 3:
					setForeground(strParam);
					break;
				case 4:
					m_nFontStyle = GUIFont.asConstant(strParam);
					break;
				case 5:
					m_nFontSize = GUIFont.convertSize(strParam);
					break;
			}
		}
		// Applies the style and size read in cases 4 and 5 in one step.
		updateFont();
		return true;
	}

	public String getLanguageTag()
	{
		return m_strLanguageTag;
	}

	public void setLanguageTag(String strNewTag)
	{
		m_strLanguageTag = strNewTag;
		// A null or "null" tag shows an empty string; the repaint makes the new text appear.
		if (isValid())
		{
			((PTitle) getComponent()).setText((strNewTag == null || strNewTag.equals("null")) ? "" : LanguageBuilder.translateTag(strNewTag));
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
		return null;
	}

	public void update(Message aMessage)
	{
	}

	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();
		vector.addElement(m_strIcon);
		vector.addElement(getLanguageTag());
		vector.addElement(m_strJustification);
		vector.addElement(getForeground());
		addFontToDefinition(vector);
		return vector;
	}
}
