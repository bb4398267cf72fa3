package rallavex.widget;

import rallavex.constants.LanguageBuilder;
import rallavex.util.PVector;

/**
 * A label showing "n of m" for the pages of a page sequence; the page count of the sequence
 * comes from the dynamic UI (the int value of the sequence name).
 */
public class WidgetPageNumber extends WidgetLabel
{
	private String m_strSequence = "null";
	private int m_nPageNumber = 0;

	public int getType()
	{
		return 11;
	}

	public boolean create(PVector vectorParams)
	{
		boolean bRC = super.create(vectorParams);
		if (bRC)
		{
			setText("");
		}
		return bRC;
	}

	public void setSequence(String strSequence)
	{
		m_strSequence = strSequence;
		updateText();
	}

	public void setPageNumber(int nPage)
	{
		m_nPageNumber = nPage;
		updateText();
	}

	private void updateText()
	{
		if (!isValid())
		{
			return;
		}
		int nPages = 0;
		if (m_strSequence != null && !m_strSequence.equals("null"))
		{
			WidgetVarAttributes attr = WidgetVarManager.getInstance().getAttributes(m_strSequence);
			if ((attr.getMask() & WidgetVarAttributes.MASK_INTVALUE) != 0)
			{
				nPages = attr.getIntValue();
			}
		}
		if (m_nPageNumber > 0 && nPages > 0)
		{
			setText(new StringBuffer().append(m_nPageNumber).append(" ").append(LanguageBuilder.translateTag("OF_STR"))
					.append(" ").append(nPages).toString());
		}
		else
		{
			setText("");
		}
	}
}
