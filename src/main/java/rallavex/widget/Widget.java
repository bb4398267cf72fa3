package rallavex.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PComponent;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/**
 * Define and encapsulate an interactive control
 */

public abstract class Widget implements IMessageListener // NO_UCD
{

	/**
	 * Location of the UI control on the grid
	 */
	protected Point m_pointLocation = new Point(0, 0);

	/**
	 * The foreground color of the widget
	 */
	protected String m_strForegroundColor = GUIColor.asText(0);

	/**
	 * The background color of the widget
	 */
	protected String m_strBackgroundColor = GUIColor.asText(0);

	/**
	 * The I/O device that draws the control.
	 */
	protected Component m_compDrawing = null;

	/**
	 * How much graphical space the control takes on the screen. The default is
	 * always (1, 1). by default.
	 */
	private Dimension m_dimGrid = new Dimension(1, 1);
	/**
	 * String used to hold the variable name
	 */
	protected String m_strVariableName = "null";

	/**
	 * Font size for the widget
	 */
	protected int m_nFontSize = GUIFont.getBaselineSize();

	/**
	 * Font style for the widget
	 */
	protected int m_nFontStyle = Font.PLAIN;

	/**
	 * language tag of the help text
	 */
	protected String m_helpLanguageTag = null;

	/**
	 * The kind of control
	 * 
	 * @return
	 */
	public abstract int getType();

	/**
	 * Generate the basic kind of control from the string definition. This will
	 * call the subclass's equivalent method.
	 * 
	 * @param vectorParams
	 *            extra parameters used by the super class.
	 */
	public abstract boolean create(PVector vectorParams);

	/**
	 * Tell the control to update its state
	 * 
	 * @param messageThis
	 *            the message describing an event. the widget will pull out the
	 *            information it needs to display.
	 */
	public abstract void update(Message messageThis);

	/**
	 * @return the language tag used for this control. the same language tag
	 *         can refer to different strings in the language file.
	 */
	public abstract String getLanguageTag();

	/**
	 * Change the tag that represents this control.
	 * 
	 * @param strNewTag
	 *            new language tag
	 */
	public abstract void setLanguageTag(String strNewTag);

	/**
	 * @return the configue parameter associated with this control
	 */
	public abstract String getConfiguration();

	/**
	 * Save the configuration parameter
	 * 
	 * @param strConfig
	 *            associate this configuration variable with the control.
	 */
	public abstract void setConfiguration(String strConfig);

	/**
	 * @return the configuration parameter of the control
	 */
	public abstract String getConfigValue();

	/**
	 * @return the size of this widget on the screen measured in columns and
	 *         rows. Returned as a pair of integers in a PDimension.
	 */
	public Dimension getGridDim()
	{
		// Returns a copy, so callers cannot change the stored grid size through the result.
		return new Dimension(m_dimGrid);
	}

	/**
	 * Change the variable associated with this control.
	 * 
	 * @param strName
	 *            new control
	 */
	public void setVariable(String strName)
	{
		m_strVariableName = strName;
	}

	/**
	 * @param dim
	 *            new size of the drawing component
	 */
	public void setSize(Dimension dim)
	{
		// Needs the drawing component from create(PVector, Component). Between construction and
		// create, and after reset, this and the other methods that use m_compDrawing directly fail
		// with a NullPointerException.
		m_compDrawing.setSize(dim);
	}

	/**
	 * Set help language tag
	 * 
	 * @param tag
	 *            help language tag
	 */
	public void setHelpLanguageTag(String tag)
	{
		m_helpLanguageTag = tag;
	}

	/**
	 * Get help language tag
	 * 
	 * @return String tag
	 */
	public String getHelpLanguageTag()
	{
		return m_helpLanguageTag;
	}

	/**
	 * Place containing variable attributes in widget
	 */
	public void setVarAttributes(WidgetVarAttributes varAttr)
	{
	}

	/**
	 * Subscribe this widget to updates of a configuration variable.
	 * 
	 * @param sCfgVarName
	 */
	public void monitorConfigVar(String sCfgVarName)
	{
		MessageRegistrar mr = MessageRegistrar.getInstance();
		// Updates for sCfgVarName arrive through update(Message). reset drops this subscription
		// with the others.
		mr.subscribeConfigUpdate(sCfgVarName, this);
	}

	/**
	 * This method is final and cannot be overridden. Visibility, true or false.
	 */
	public final void setVisible(boolean bNewVisibility)
	{
		m_compDrawing.setVisible(bNewVisibility);
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return true if the drawing component is visible, false otherwise.
	 */
	public final boolean isVisible()
	{
		return m_compDrawing.isVisible();
	}

	/**
	 * @return the preferred size of the drawing component.
	 */
	public Dimension getPreferredSize()
	{
		return m_compDrawing.getPreferredSize();
	}

	/**
	 * This method is final and cannot be overridden. drawing component.
	 * 
	 * @return m_compDrawing is returned.
	 */
	public final Component getComponent()
	{
		return m_compDrawing;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return true if m_compDrawing is defined.
	 */
	public final boolean isValid()
	{
		// False before create(PVector, Component) has supplied a component and again after reset.
		return getComponent() != null;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return generate a string representation of the widget's size, x the
	 *         number of columns and y the number of rows.
	 */
	public final String getGridDimString()
	{
		StringBuffer strParams = new StringBuffer();
		// A widget 4 columns wide and 3 rows high gives "4x3", the same form that
		// setGridDim(String) reads.
		strParams.append(Integer.toString(m_dimGrid.width));
		strParams.append("x");
		strParams.append(Integer.toString(m_dimGrid.height));
		return strParams.toString();
	}

	/**
	 * Change the internal size parameter of the row and column. don't change
	 * the widget's geometry directly.
	 * 
	 * @param dim
	 *            new size of the widget. (x columns, y rows).
	 */
	public final void setGridDim(Dimension dim)
	{
		// Keeps the caller's object itself, not a copy. Later changes the caller makes to dim
		// change this widget's grid size.
		m_dimGrid = dim;
	}

	/**
	 * Change the internal size represented as x columns by y rows rather than
	 * the screen pixel scale.
	 * 
	 * @param nW
	 *            x columns
	 * @param nH
	 *            y rows.
	 */
	public final void setGridDim(int nW, int nH)
	{
		Dimension grid = new Dimension(nW, nH);
		setGridDim(grid);
	}

	/**
	 * Given a pair of integers "u, v", separated by "x" as in 4x3, decode the
	 * meaning as pixel resolution or grid locations.
	 * 
	 * @param strParam
	 *            string with index numbers
	 */
	public final void setGridDim(String strParam)
	{
		// "4x3" gives 4 columns by 3 rows.
		Dimension dim = rallavex.util.Math.atoiDimension(strParam);
		setGridDim(dim);
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return a copy of the current grid position of the control.
	 */
	public final Point getLocation()
	{
		return new Point(m_pointLocation);
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return a string describing the location of the control on the grid as
	 *         two integer values (separated by an "x") in text.
	 */
	public final String getLocationString()
	{
		StringBuffer strParams = new StringBuffer();
		// A location of column 2, row 5 gives "2x5".
		strParams.append(m_pointLocation.x);
		strParams.append("x");
		strParams.append(m_pointLocation.y);
		return strParams.toString();
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return the current variable associated with the control.
	 */
	public final String getVariable()
	{
		return m_strVariableName;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return the current foreground color (if it is defined).
	 */
	public final String getForeground()
	{
		return m_strForegroundColor;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return the background color
	 */
	public final String getBackground()
	{
		return m_strBackgroundColor;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return the font size of the text.
	 */
	public final int getFontSize()
	{
		return m_nFontSize;
	}

	/**
	 * This method is final and cannot be overridden.
	 * 
	 * @return font style and shape.
	 */
	public final int getFontStyle()
	{
		return m_nFontStyle;
	}

	/**
	 * Set up all of the common properties of a control that every device needs:
	 * drawing component, variable, and dimension. This method is final and
	 * cannot be overridden.
	 * 
	 * @return true if the component is set and at least two parameters were
	 *         given.
	 */
	protected final boolean create(PVector vectorParams, Component comp)
	{
		// The component is stored before the parameter check. If fewer than two parameters are
		// given, the method returns false, yet isValid() is already true.
		boolean bRC = false;
		m_compDrawing = comp;

		if ((null != m_compDrawing) && (vectorParams.size() >= 2))
		{
			// Index 0 is the grid size and index 1 is the variable name. A null or empty entry
			// leaves its default in place, but it is still removed below.
			int nIndex = 0;
			String strParam = null;

			// read in parameters
			for (nIndex = 0; (nIndex < 2) && (nIndex < vectorParams.size()); nIndex++)
			{
				strParam = (String) vectorParams.elementAt(nIndex);
				if (strParam != null && strParam.length() > 0)
				{
					switch(nIndex)
					{
						case 0: // grid dimension
						{
							setGridDim(strParam);
							break;
						}
						case 1:
						{
							setVariable(strParam);
							break;
						}

					}
				}
			}
			// remove these vectors, but return any "extra"
			// parameters back to the user.
			vectorParams.removeElementAt(0); // dim
			// The first removal moved the variable name to index 0, so index 0 is removed again.
			// After this, a subclass finds its own parameters starting at index 0.
			vectorParams.removeElementAt(0); // variable
			bRC = true;
		}
		else
		{
			bRC = false;
		}

		return bRC;
	}

	/**
	 * This method can be overriden.
	 * 
	 * @return a Vector class with definition contents. This default definition
	 *         has four elements: location, type, grid size and variable name.
	 *         If a subclass adds elements to this list they should be appended
	 *         to the end of the list.
	 */
	public PVector getDefinition()
	{
		PVector vector = new PVector();
		if (!isValid())
		{
		}

		// The order is location, type text, grid size, variable. Subclasses append after these
		// four, and toString prints them in this order. The list is built even for a widget
		// without a component.
		vector.addElement(getLocationString());
		vector.addElement(WidgetType.asText(getType()));
		vector.addElement(getGridDimString());
		vector.addElement(getVariable());

		return vector;
	}

	/**
	 * Helper method that appends font style and font size to a definition.
	 * 
	 * @return true
	 */
	public final boolean addFontToDefinition(PVector vector)
	{
		// Style goes before size. A plain style is written as "_".
		vector.add(convertFontStyle(m_nFontStyle));
		vector.add(convertFontSize(m_nFontSize));
		return true;
	}

	/**
	 * Ask if this widget owns this component (and therefore drew it). Used in
	 * hit detection.
	 * 
	 * @return true if this control is responsible for this component.
	 */
	public boolean isOwner(Component comp)
	{
		// Compares references, not equality. Only the exact component given to create counts.
		if (m_compDrawing == comp)
		{
			return true;
		}
		return false;
	}

	/**
	 * Release the drawing component and unsubscribe from timers and messages.
	 */
	public void reset()
	{
		// Child components are removed before the reference is dropped. Any method that uses the
		// component needs a new create afterwards.
		if (m_compDrawing != null)
		{
			if (m_compDrawing instanceof PComponent)
			{
				((PComponent) m_compDrawing).removeAll();
			}
			else if (m_compDrawing instanceof Container)
			{
				((Container) m_compDrawing).removeAll();
			}
		}

		// Only widgets that implement ITimerListener can hold a timer subscription.
		if (this instanceof ITimerListener) ThreadTimer.getInstance().unsubscribe((ITimerListener) this);
		MessageRegistrar.getInstance().unsubscribe(this);
		RemoteControlManager.getInstance().unsubscribe(this);

		m_compDrawing = null;
	}
	
	//------------------------ Help --------------------------//

	public boolean showHelp()
	{
		// Show help dialog if available
		String config = getConfiguration();
		String help = null;

		boolean rc = false;

		// Help for the configuration variable takes precedence. With no configuration, the lookup
		// is skipped.
		if (config != null && config.length() > 0) help = LanguageBuilder.getConfigHelp(config);

		// Configuration help of one character or less counts as missing. The help tag is used only
		// if it has more than one character.
		if ((help == null || help.length() <= 1) && m_helpLanguageTag != null && m_helpLanguageTag.length() > 1)
		{
			help = LanguageBuilder.translateTag(m_helpLanguageTag);
		}

		if (help != null && help.length() > 0)
		{
			// provide only an OK button for OOB to dismiss help popup
			String[] buttonText;
			Message[] buttonmsg;
			// Out-of-box mode gets a single OK button. Otherwise a second button carries a message
			// from the factory. OK always carries no message.
			if (ConfigurationManager.getInstance().isRunningOOB())
			{
				buttonText = new String[1];
				buttonText[0] = LanguageBuilder.translateTag("OK_STR");
				buttonmsg = new Message[1];
				buttonmsg[0] = null;
			}
			else
			{
				buttonText = new String[2];
				buttonText[0] = LanguageBuilder.translateTag("OK_STR");
				buttonText[1] = LanguageBuilder.translateTag("SYSTEM");
				buttonmsg = new Message[2];
				buttonmsg[0] = null;
				buttonmsg[1] = MessageFactory.getInstance().getMessage(
						8,
						39,
						"systemsetup");
			}
			PopupFrame.getInstance().showMessageBox(help, buttonText, buttonmsg);
			// True only when a popup was actually shown.
			rc = true;
		}

		return rc;
	}

	/**
	 * Change the foreground color. The GUI-specific color type is converted to
	 * the native toolkit's color type. This method is final and cannot be
	 * overridden.
	 * 
	 * @param strColor
	 *            a new foreground color.
	 */
	public final void setForeground(String strColor)
	{

		Component comp = getComponent();
		Color color = GUIColor.asConstant(strColor);

		// A name that GUIColor does not know is recorded as the text "null". The null color is
		// still passed on, and AWT then uses the parent's color.
		if (null != color)
		{
			m_strForegroundColor = strColor;
		}
		else
		{
			m_strForegroundColor = "null";
		}

		comp.setForeground(color);
	}

	/**
	 * Change the background color, converted to the native toolkit's color
	 * type. This method is final and cannot be overridden.
	 * 
	 * @param strColor
	 *            new background color, in string form.
	 */
	public final void setBackground(String strColor)
	{

		Component comp = getComponent();
		Color color = GUIColor.asConstant(strColor);

		// Same rule as setForeground: an unknown name is stored as "null" and the component
		// inherits its parent's background.
		if (null != color)
		{
			m_strBackgroundColor = strColor;
		}
		else
		{
			m_strBackgroundColor = "null";
		}

		comp.setBackground(color);
	}

	/**
	 * Get help text using language tag set with setHelpLanguageTag.
	 * 
	 * @return the help text associated with this widget, if there is one.
	 *         Otherwise null.
	 */
	public final String getHelpText()
	{
		String rc = null;

		if (m_helpLanguageTag != null)
		{
			rc = LanguageBuilder.translateTag(m_helpLanguageTag);

			// The translator's "-unknown-" result is reported as no help. Any other text is
			// returned as is, including an empty one.
			if ("-unknown-".equals(rc))
			{
				rc = null;
			}
		}

		return rc;
	}

	/**
	 * This method is final and cannot be overriden.
	 * 
	 * @param pointNewGridLoc
	 *            set the location of the widget on the grid. Values should be
	 *            from 0 to x - 1 for columns and 0 to y - 1 for rows, where
	 *            (x, y) is the size of the grid in columns and rows.
	 */
	public final void setLocation(Point pointNewGridLoc)
	{
		// A null location is ignored. A copy is stored, so the caller's Point can change without
		// moving the widget.
		if (null != pointNewGridLoc)
		{
			m_pointLocation = new Point(pointNewGridLoc);
		}
	}

	/**
	 * Convert this control to a string. This method is final and cannot be
	 * overridden.
	 * 
	 * @return all of the parameters of the control, in sequence, separated by
	 *         commas.
	 */
	public final String toString()
	{
		String strRC = "";
		int nIndex = 0;

		// Every element is followed by a comma, including the last one. Without a component, the
		// output uses the type text and the AWT toString forms of the Point and Dimension.
		if (isValid())
		{
			PVector vector = getDefinition();

			for (nIndex = 0; nIndex < vector.size(); nIndex++)
			{
				strRC += (String) vector.elementAt(nIndex) + ",";
			}
		}
		else
		{
			strRC = WidgetType.asText(getType());
			strRC += ",";
			strRC += m_pointLocation;
			strRC += ",";
			strRC += m_dimGrid;
		}

		return strRC;
	}

	/**
	 * This method is final. Applies the font given by m_nFontSize and
	 * m_nFontStyle to the drawing component.
	 */
	public final void updateFont()
	{
		m_compDrawing.setFont(GUIFont.getFont(m_nFontSize, m_nFontStyle));
	}

	/**
	 * Call the widget's set font method.
	 * 
	 * @param nSize
	 *            the font multiplier
	 * @param nStyle
	 *            font style parameters as defined in GUIFont
	 */
	public final void setFont(int nSize, int nStyle)
	{
		// The values are stored before the component is touched, so updateFont can apply them
		// again later.
		m_nFontSize = nSize;
		m_nFontStyle = nStyle;

		m_compDrawing.setFont(GUIFont.getFont(m_nFontSize, m_nFontStyle));
	}

	/**
	 * This method is final and cannot be overriden by the programmer.
	 * 
	 * @return an unique code representing the font style, "_" for plain.
	 */
	protected final static String convertFontStyle(int nStyle)
	{
		String strRC = "_";

		// Plain style maps to "_" rather than to GUIFont's text.
		if (Font.PLAIN != nStyle)
		{
			strRC = GUIFont.asText(nStyle);
		}

		return strRC;
	}

	/**
	 * This method is final and cannot be overriden.
	 * 
	 * @return an integer factor that generates a font's size.
	 */
	protected final static String convertFontSize(int nSize)
	{
		return GUIFont.getSizeText(nSize);
	}

	/**
	 * Get the value stored for a particular configuration variable. This method
	 * is a direct passthrough to the configuration manager.
	 * 
	 * @param strParam
	 *            this configuration variable needs to be in string form.
	 * @return string value of variable, or an empty string if no variable is
	 *         given.
	 */
	protected static final String getConfigVar(String strParam)
	{
		String strValue = "";
		// Null, empty and the text "null" all mean "no variable". Each gives "" without asking the
		// configuration manager.
		if (null != strParam && 0 != strParam.length() && !strParam.equals("null"))
		{
			System.currentTimeMillis();

			strValue = ConfigurationManager.getInstance().getConfigVar(
					strParam,
					true);
		}
		return strValue;
	}

	/**
	 * Certain widgets want one particular configuration choice. Use this
	 * method to get the first of the possible values.
	 * 
	 * @return the first configuration choice, or null if there is no
	 *         configuration.
	 */
	public final String getDefaultConfigurationChoice()
	{
		String rc = null;

		String config = getConfiguration();

		// With no configuration, the result is null rather than "".
		if (config != null && config.length() > 0)
		{
			ConfigurationChoice choice = new ConfigurationChoice(config);
			rc = choice.getFirst();
		}

		return rc;
	}

	/**
	 * Given an integer number in string form play its sound.
	 * 
	 * @param strNumber
	 *            the 0 through 9 digits.
	 * @return true if a sound was requested
	 */
	public static final boolean playNumberSound(String strNumber)
	{
		// Text that does not convert to 0 through 9 plays nothing and gives false.
		return playNumberSound(rallavex.util.Math.atoi(strNumber));
	}

	/**
	 * Play one of the ten (10) audio feedback files, or the dot sound.
	 * 
	 * @param number
	 * @return true if a sound was requested
	 */
	public static final boolean playNumberSound(char number)
	{
		// '.' plays "dot" plus the language's sound suffix plus ".wav". Every other character goes
		// through the digit rule.
		if (number == '.') return playSound(DOT_WAV + LanguageBuilder.getSoundExtra() + ".wav");
		return playNumberSound(rallavex.util.Math.atoi(number));
	}

	/**
	 * Play one of the ten (10) audio feedback files.
	 * 
	 * @param number
	 * @return true if the number is a single digit
	 */
	public static final boolean playNumberSound(int number)
	{
		// Only single digits have sound files. Anything outside 0 to 9 gives false.
		if (number < 0 || number >= 10)
		{
			return false;
		}
		// For 7 this builds "number7", then the language's sound suffix, then ".wav".
		String numberString = "number" + number + LanguageBuilder.getSoundExtra() + ".wav";
		return playSound(numberString);
	}

	private static final String DOT_WAV = "dot";

	private static final boolean playSound(String wav)
	{

		// Returns true even when audio confirmation is switched off. True means a sound was
		// requested, not that one played.
		if (SystemSetting.canPlayAudioConfirmation())
		{
			NativeAccess.playSound(wav);
		}
		return true;
	}

	/**
	 * Associate this widget with a dynamic UI variable and get its initial
	 * attributes from the variable manager
	 */
	public void setAttributesFromVarManager()
	{
		// Attributes are applied before the widget registers, so its first state comes from the
		// variable manager.
		if (WidgetVarManager.isDynamicUIEnabled())
		{
			WidgetVarManager varMgr = WidgetVarManager.getInstance();
			String sVarName = getVariable();
			WidgetVarAttributes varAttr = varMgr.getAttributes(sVarName);
			setVarAttributes(varAttr);
			varMgr.register(this, sVarName);
		}
	}
}
