/*
 * Holds the attributes a dynamic-UI handler gives a widget variable, with a bit mask of which
 * setters were called. Readers test the mask before a getter, because unset fields keep defaults
 * such as visible true, which would otherwise look set.
 */
package rallavex.widget;

/**
 * Attributes a dynamic UI handler gives a widget variable. Only the attributes that were set
 * count: getMask tells which (1 value, 2 tag, 4 read-only, 8 visible, 16 int value).
 */
public class WidgetVarAttributes
{
	public static final int MASK_VALUE = 1;
	public static final int MASK_TAG = 2;
	public static final int MASK_READONLY = 4;
	public static final int MASK_VISIBLE = 8;
	public static final int MASK_INTVALUE = 16;

	/**
	 * Starts at 0, so a fresh object means nothing was set; setters only ever add bits.
	 */
	private int m_nMask = 0;
	/**
	 * Default true: isVisible on an object without the visible bit still reports visible.
	 */
	private boolean m_bVisible = true;
	private boolean m_bReadOnly = false;
	private String m_strTag = null;
	private String m_strValue = null;
	private int m_nIntValue = 0;

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
		// The bit is recorded even when the value equals the default, so setVisible(true) still
		// gives mask 8.
		m_nMask |= MASK_VISIBLE;
	}

	public void setReadOnly(boolean bReadOnly)
	{
		m_bReadOnly = bReadOnly;
		m_nMask |= MASK_READONLY;
	}

	public void setTag(String strTag)
	{
		m_strTag = strTag;
		m_nMask |= MASK_TAG;
	}

	public void setValue(String strValue)
	{
		m_strValue = strValue;
		m_nMask |= MASK_VALUE;
	}

	public void setIntValue(int nValue)
	{
		m_nIntValue = nValue;
		m_nMask |= MASK_INTVALUE;
	}

	public int getMask()
	{
		return m_nMask;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	public boolean isReadOnly()
	{
		return m_bReadOnly;
	}

	public String getTag()
	{
		return m_strTag;
	}

	public String getValue()
	{
		return m_strValue;
	}

	public int getIntValue()
	{
		return m_nIntValue;
	}
}
