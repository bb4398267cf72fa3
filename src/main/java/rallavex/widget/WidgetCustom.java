package rallavex.widget;

import java.awt.Dimension;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.message.Message;
import rallavex.util.PVector;

/**
 * A control the screen supplies itself (ICustom), placed by its definition line
 * "<x>x<y>,Custom,<w>x<h>,<variable>[,<background>]". Also holds the picture in picture of a
 * VideoPIP line (type 9).
 */
public class WidgetCustom extends Widget
{
	private final ICustom m_custom;
	private final int m_nType;
	private String m_strBackground = "null";

	public WidgetCustom()
	{
		this(getDefaultCustom());
	}

	public WidgetCustom(ICustom custom)
	{
		this(custom, 6);
	}

	WidgetCustom(ICustom custom, int nType)
	{
		m_custom = custom;
		m_nType = nType;
	}

	/**
	 * @return an empty placeholder for a custom line no screen supplies a control for
	 */
	public static ICustom getDefaultCustom()
	{
		return new CustomAdapter(new PPanel());
	}

	public int getType()
	{
		return m_nType;
	}

	public boolean create(PVector vectorParams)
	{
		if (!super.create(vectorParams, m_custom.getComponent()))
		{
			return false;
		}
		if (vectorParams.size() > 0)
		{
			String strParam = (String) vectorParams.elementAt(0);
			if (strParam != null && strParam.length() > 0)
			{
				m_strBackground = strParam;
				m_custom.setBackgroundString(strParam);
			}
		}
		if (getComponent() instanceof PComponent)
		{
			((PComponent) getComponent()).setFocusTraversabled(m_custom.isFocusAble());
		}
		return true;
	}

	public Dimension getPreferredSize()
	{
		return m_custom.getComponentSize();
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
		vector.addElement(m_strBackground);
		return vector;
	}
}
