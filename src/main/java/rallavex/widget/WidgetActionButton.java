/*
 * Builds an image button from a definition line and, when it is pressed, parses its action text
 * into a message and posts it through the message registrar. create picks the control by type and
 * registers this object as its listener. It lets the base widget create the widget, then applies
 * each non-empty field by position before updating the font and the variable attributes.
 * getDefinition writes the same fields back in the same order, so any change to the field indexes
 * in create must be matched there.
 */
package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.SystemButton;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * An image button that posts its action text (such as "SCREEN Request back") as a message when
 * pressed. The system button (type 10) is the same with a SystemButton.
 * Definition fields after the variable: [0] image, [1] action message, [2] language tag,
 * [3] text position, [4] foreground colour, [5] background colour, [6] number of text lines,
 * [7] font style ("_" plain), [8] font size, [9] drop shadow ("True"), [10] help tag.
 */
public class WidgetActionButton extends Widget implements ActionListener
{
	/**
	 * Fixed at construction: 3 for the plain button, 10 for the system button, and returned by
	 * getType.
	 */
	private final int m_nType;
	/**
	 * The string "null" marks an unset image, action or tag and is written back as-is by
	 * getDefinition.
	 */
	private String m_strImage = "null";
	private String m_strActionMessage = "null";
	private String m_strLanguageTag = "null";
	private String m_strTextPosition = LabelPosition.STR_CENTER;
	/**
	 * Keeps two lines when field 6 is empty, so getDefinition still writes "2".
	 */
	private int m_nLines = 2;
	private boolean m_bDropShadow = false;

	public WidgetActionButton()
	{
		this(3);
	}

	WidgetActionButton(int nType)
	{
		m_nType = nType;
	}

	public int getType()
	{
		return m_nType;
	}

	public boolean create(PVector vectorParams)
	{
		// The control must exist before super.create, which receives it as the widget's component.
		PButton button = (m_nType == 10) ? new SystemButton() : new PButton();
		button.addActionListener(this);

		// Fields are applied only after a successful base create, because setImage and setLabel
		// cast getComponent to PButton.
		boolean bRC = super.create(vectorParams, button);
		if (bRC)
		{
			for (int nIndex = 0; nIndex < vectorParams.size(); nIndex++)
			{
				String strParam = (String) vectorParams.elementAt(nIndex);
				// Missing or empty fields keep their defaults; indexes above 10 match no case and
				// are ignored.
				if (strParam == null || strParam.length() == 0)
				{
					continue;
				}
				switch (nIndex)
				{
					case 0:
						setImage(strParam);
						break;
					case 1:
						m_strActionMessage = strParam;
						break;
					case 2:
						setLanguageTag(strParam);
						break;
					case 3:
						m_strTextPosition = strParam;
						button.setTextLayout(strParam);
						break;
					case 4:
						setForeground(strParam);
						break;
					case 5:
						setBackground(strParam);
						break;
					case 6:
						m_nLines = rallavex.util.Math.atoi(strParam);
						button.setPreferredNumberLines(m_nLines);
						break;
					case 7:
						// Style and size are only stored here and take effect once, through
						// updateFont after the loop.
						m_nFontStyle = GUIFont.asConstant(strParam);
						break;
					case 8:
						m_nFontSize = GUIFont.convertSize(strParam);
						break;
					case 9:
						m_bDropShadow = rallavex.util.Math.atoiBoolean(strParam);
						button.setDropShadow(m_bDropShadow);
						break;
					case 10:
						setHelpLanguageTag(strParam);
						break;
				}
			}
			updateFont();
			setAttributesFromVarManager();
		}
		return bRC;
	}

	public String getLanguageTag()
	{
		return m_strLanguageTag;
	}

	/**
	 * The button shows the text of the tag; "null" shows none.
	 */
	public void setLanguageTag(String strNewTag)
	{
		m_strLanguageTag = strNewTag;
		// While isValid is false, only the tag is stored and the label is left unchanged.
		if (isValid())
		{
			setLabel((strNewTag == null || strNewTag.equals("null")) ? null : LanguageBuilder.translateTag(strNewTag));
		}
	}

	public void setLabel(String strText)
	{
		PButton button = (PButton) getComponent();
		button.setText(strText);
		button.repaint();
	}

	public void setImage(String strImage)
	{
		m_strImage = strImage;
		PButton button = (PButton) getComponent();
		button.setImage((strImage == null || strImage.equals("null")) ? null : strImage);
		button.repaint();
	}

	public String getImageStr()
	{
		return m_strImage;
	}

	public String getActionMessage()
	{
		return m_strActionMessage;
	}

	public void setActionMessage(String strMessage)
	{
		m_strActionMessage = strMessage;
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

	public void actionPerformed(ActionEvent e)
	{
		onAction();
	}

	/**
	 * Posts the action text as a message; an empty or "null" action posts nothing.
	 */
	private void onAction()
	{
		String strAction = m_strActionMessage;
		// A null, empty or "null" action makes a press do nothing.
		if (strAction != null && strAction.length() > 0 && !strAction.equals("null"))
		{
			Message msg = MessageBuilder.parseMessage(strAction);
			// Text that parseMessage cannot turn into a message is dropped without posting.
			if (msg != null)
			{
				MessageRegistrar.getInstance().post(msg);
			}
		}
	}

	public void update(Message aMessage)
	{
		// Only identifier 19 with at least a variable name and a value is forwarded; anything else
		// is ignored.
		if (isValid() && aMessage != null && aMessage.parameterCount() > 1 && aMessage.getIdentifier() == 19)
		{
			WidgetVarManager.getInstance().onConfigVarChange(this, aMessage.parameterAt(0), aMessage.parameterAt(1));
		}
	}

	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
		super.setVarAttributes(varAttr);
		if (varAttr != null)
		{
			int nMask = varAttr.getMask();
			// Each attribute is applied only when its mask bit is set, so a partial update leaves
			// the other attributes as they are.
			if ((nMask & WidgetVarAttributes.MASK_VISIBLE) != 0)
			{
				getComponent().setVisible(varAttr.isVisible());
			}
			if ((nMask & WidgetVarAttributes.MASK_READONLY) != 0)
			{
				getComponent().setEnabled(!varAttr.isReadOnly());
			}
			if ((nMask & WidgetVarAttributes.MASK_TAG) != 0)
			{
				setLanguageTag(varAttr.getTag());
			}
		}
	}

	/**
	 * Index 4 is the image name, by which screens find their Back and Next buttons.
	 */
	public PVector getDefinition()
	{
		// Appends after the base fields in create's index order, e.g. m_nLines 3 is written as "3"
		// for field 6.
		PVector vector = super.getDefinition();
		vector.addElement(getImageStr());
		vector.addElement(getActionMessage());
		vector.addElement(getLanguageTag());
		vector.addElement(m_strTextPosition);
		vector.addElement(getForeground());
		vector.addElement(getBackground());
		vector.addElement(Integer.toString(m_nLines));
		addFontToDefinition(vector);
		// Written as "True"/"False" so that create can read it back through atoiBoolean.
		vector.addElement(m_bDropShadow ? "True" : "False");
		vector.addElement(m_helpLanguageTag == null ? "null" : m_helpLanguageTag);
		return vector;
	}
}
