package rallavex.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.control.PCheckBox;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PFocusEvent;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/**
 * A two-state control whose "True" or "False" value mirrors a configuration variable. Switching to
 * "True" plays a short frame animation driven by ThreadTimer.
 */
public class WidgetCheckBox extends Widget implements ITimerListener, ActionListener, FocusListener // NO_UCD

{

	private static final int MAX_NUMBER_ANIMATION = 4;
	private static final Color COLOR_BACKGROUND = GUIColor.asConstant("NoVideoBleed");
	private static final String OOB_PREFIX = "";
	private static final String BASE_FILENAME = "checkbox";
	private static final String SELECTED_STRING = "selected";

	/**
	 * Four frames at 50 ms each, about 200 ms in all.
	 */
	private final static int ANIM_TIME_MILLIS = 50; // 50 x 4 = 1/5 second

	private Image[] m_imagesAnimation = null;

	/**
	 * Current value representing a boolean (true/false) widget. <br>
	 * "True" for an on state, "False" for an off state.
	 */
	private String m_strCurrentValue = "True";

	/**
	 * The configuration parameter as a string.
	 */
	private String m_strConfiguration = "piptimer";

	private int m_nAnimCount = 0;

	private int m_nTimerID = -1;

	/**
	 * Read once per instance, so a change of mode later does not change which images this widget
	 * uses.
	 */
	private final boolean m_oob = ConfigurationManager.isRunningOOB();

	public WidgetCheckBox()
	{
	}

	/**
	 * construct
	 * 
	 * @param value
	 *            initial value
	 */
	public WidgetCheckBox(String value)
	{
		m_strCurrentValue = value;
	};

	/**
	 * @return the checkbox widget type
	 */
	public int getType()
	{
		return 4;
	}

	/**
	 * This control should not be translated.
	 */
	public String getLanguageTag()
	{
		return "null";
	}

	/**
	 * Explicitly not implemented. m_helpLanguageTag should be used instead for
	 * the help text.
	 * 
	 * @param strNewTag
	 */
	public void setLanguageTag(String strNewTag)
	{
		// empty
	}

	/**
	 * @return current value
	 */
	public String getConfigValue()
	{
		return m_strCurrentValue;
	}

	/**
	 * Create the graphical representation of the button
	 * 
	 * @param vectorParams
	 *            parameter
	 * @return true
	 */
	public boolean create(PVector vectorParams)
	{
		boolean bRC = true;
		int nIndex = 0;
		String strParam = null;

		PCheckBox button = null;

		button = new PCheckBox();

		// Images are loaded only on the first create. Later calls on the same instance reuse them.
		if (m_imagesAnimation == null)
		{
			loadImages(button);
		}

		button.addActionListener(this);
		button.addFocusListener(this);

		button.setImage(m_imagesAnimation[0]);

		// Must run before the loop below. It sets the component that setConfiguration and
		// updateImage need, and it consumes the grid size and variable. The grid size it parsed is
		// then replaced by 0 by 0.
		super.create(vectorParams, button);
		// button has grid dim 0,0
		setGridDim(0, 0);

		// read in parameters
		for (nIndex = 0; nIndex < vectorParams.size(); nIndex++)
		{
			// With the first two parameters removed, index 0 is the configuration variable. Any
			// further entries are ignored.
			strParam = (String) vectorParams.elementAt(nIndex);

			if (strParam != null && strParam.length() > 0)
			{
				switch(nIndex)
				{
					case 0: // config variable
					{
						setConfiguration(strParam);
					}
					break;
				}
			}
		}

		// Register with the dynamic UI variable manager
		if (WidgetVarManager.isDynamicUIEnabled())
		{
			// Same steps as setAttributesFromVarManager: attributes are applied first, then the
			// widget registers.
			WidgetVarManager varMgr = WidgetVarManager.getInstance();
			String sVarName = getVariable();
			WidgetVarAttributes varAttr = varMgr.getAttributes(sVarName);
			setVarAttributes(varAttr);
			varMgr.register(this, sVarName);
		}

		return bRC;
	}

	private void loadImages(PCheckBox button)
	{
		if (m_imagesAnimation == null)
		{

			int nIndex = 0;

			// Slot 0 holds the "False" image, and slots 1 to 4 hold the four "True" animation
			// frames.
			m_imagesAnimation = new Image[MAX_NUMBER_ANIMATION + 1];

			// False
			String strFileName;
			if (m_oob)
			{
				strFileName = OOB_PREFIX;
			}
			else
			{
				strFileName = "";
			}
			// Outside out-of-box mode this is "checkboxFalse.png".
			strFileName += BASE_FILENAME + "False" + ".png";
			m_imagesAnimation[0] = ImageManager.getImage(strFileName, button);

			// True, Animation
			for (nIndex = 0; nIndex < MAX_NUMBER_ANIMATION; nIndex++)
			{
				if (m_oob)
				{
					strFileName = OOB_PREFIX;
				}
				else
				{
					strFileName = "";
				}
				// Frames are named "checkboxTrue0.png" through "checkboxTrue3.png" and stored one
				// slot higher.
				strFileName += BASE_FILENAME + "True" + nIndex + ".png";

				m_imagesAnimation[nIndex + 1] = ImageManager.getImage(strFileName, button);
			}

			button.setAlpha(m_oob);
		}
	}

	public void reset()
	{
		ThreadTimer.getInstance().unsubscribe(this);
		super.reset();
	}

	/**
	 * Return the variable associated with this control
	 * 
	 * @return config variable
	 */
	public String getConfiguration()
	{
		return m_strConfiguration;
	}

	/**
	 * Change the variable associated with this control
	 * 
	 * @param strConfig
	 *            new variable for this widget.
	 */
	public void setConfiguration(String strConfig)
	{
		PCheckBox button = (PCheckBox) getComponent();

		// Stored in lower case. update matches incoming messages against this exact text, so they
		// must name the variable in lower case.
		m_strConfiguration = strConfig.toLowerCase();

		// Takes the current value from the configuration manager. For an empty name or "null",
		// this is "", which shows as unchecked.
		m_strCurrentValue = getConfigVar(m_strConfiguration);

		MessageRegistrar.getInstance().subscribeConfigUpdate(m_strConfiguration, this);
		// receive visibility updates for the control
		MessageRegistrar.getInstance()
				.subscribe(4, 20, this);

		updateImage();
	}

	/**
	 * Change the size of the control to the size of the underlying component.
	 * 
	 * @param dim
	 *            ignored parameter
	 */
	public void setSize(Dimension dim)
	{
		// The argument is ignored, and the component always gets its own preferred size.
		dim = getComponent().getPreferredSize();
		super.setSize(dim);
	}

	/**
	 * Return these parameters as a Vector list of strings.
	 * 
	 * @return a vector class with properties, keywords and values.
	 */
	public PVector getDefinition()
	{
		PVector vector = super.getDefinition();

		if (!isValid())
		{
			return vector;
		}

		// Adding configuration parameter
		vector.addElement(getConfiguration());

		return vector;
	}

	/**
	 * @param e
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		onAction();
	}

	/**
	 * Energy from a key press or a mouse click
	 */
	private void onAction()
	{
		// Without a configuration variable, clicks and key presses do nothing.
		if (null == m_strConfiguration || m_strConfiguration.length() <= 0) return;

		Message aMessage = null;
		String[] params = new String[2];

		params[0] = getConfiguration();

		// Any value other than exactly "True", including "" or "true", toggles to "True".
		if (m_strCurrentValue.equals("True"))
		{
			params[1] = "False";
		}
		else
		{
			params[1] = "True";
		}

		// First update the control
		aMessage = MessageFactory.instance().getMessage(
				4,
				19,
				params);

		// The control is updated first, which starts the animation at once. The configuration
		// manager is told afterwards.
		update(aMessage);

		// Second update the config manager.
		aMessage = MessageFactory.instance().getMessage(
				4,
				18,
				params);

		MessageRegistrar.getInstance().post(aMessage);
	}

	/**
	 * @param e
	 *            java.awt.event.FocusEvent
	 */
	public void focusGained(FocusEvent e)
	{
		updateImage();
	}

	/**
	 * @param e
	 *            java.awt.event.FocusEvent
	 */
	public void focusLost(FocusEvent e)
	{
		// Ignore focus loss reported as PFocusEvent
		if (e == null || !(e instanceof PFocusEvent))
		{
			updateImage();
		}
	}

	public void updateImage()
	{

		if (isValid())
		{
			PCheckBox button = (PCheckBox) getComponent();
			String image;

			if (m_oob)
			{
				image = OOB_PREFIX;
			}
			else
			{
				image = "";
			}

			image += BASE_FILENAME;
			// The name is "checkbox", then "True" or "False", then "selected" when focused, then
			// ".png", as in "checkboxTrueselected.png".
			if (rallavex.util.Math.atoiBoolean(m_strCurrentValue))
			{
				image += "True";
			}
			else
			{
				image += "False";
			}

			if (button.hasFocus())
			{
				image += SELECTED_STRING;
			}

			image += ".png";

			button.setImage(image);
		}
	}

	public void setImage(Image image)
	{
		if (isValid())
		{
			((PCheckBox) getComponent()).setImage(image);
		}
	}

	/**
	 * Update the save status of the control.
	 * 
	 * @param aMessage
	 *            the configuration code and the on/off.
	 */
	public void update(Message aMessage)
	{
		boolean bIsVisible = true;
		if (isValid() && aMessage != null && aMessage.parameterCount() > 1)
		{
			String strConfig = aMessage.parameterAt(0);
			// The new value is the second parameter, and the first parameter names the variable.
			String strValue = aMessage.parameterAt(1);
			int nType = aMessage.getIdentifier();

			// handle configuration messages
			if (strConfig.equals(getConfiguration()))
			{
				switch(nType)
				{
					case 19:
					{
						updateControl(strValue);
						break;
					}
					case 20:
					{
						bIsVisible = rallavex.util.Math.atoiBoolean(strValue);
						getComponent().setVisible(bIsVisible);
						break;
					}
				}
			}
			// handle dynamic user interface messages
			else if (nType == 19)
			{
				// Changes to other variables go to WidgetVarManager so it can change this widget's
				// attributes.
				WidgetVarManager.getInstance().onConfigVarChange(this, strConfig, strValue);
			}
		}
	}

	/**
	 * Update the control when the configuration variable has changed
	 */
	public void updateControl(String strValue)
	{

		// Compared as exact text, so a repeated value does not restart the animation.
		if (m_strCurrentValue.equals(strValue))
		{
			return;
		}

		if (rallavex.util.Math.atoiBoolean(strValue))
		{
			m_strCurrentValue = "True";

			if (-1 == m_nTimerID)
			{
				// Starts at frame 1, because slot 0 is the unchecked image.
				m_nAnimCount = 1;
				m_nTimerID = ThreadTimer.getInstance().subscribe(this, ANIM_TIME_MILLIS, true);
			}
			else
			{
				// An animation is already running. Clearing its id makes its next tick fall
				// through to the final image and stop.
				m_nTimerID = -1;
			}

		}
		else
		{
			m_strCurrentValue = "False";
			updateImage();

			// Clearing the id stops a pending animation at its next tick.
			m_nTimerID = -1;
		}
	}

	/**
	 * Update the control when the configuration variable has changed
	 */
	public void updateControlNoAnim(String strValue)
	{
		if (m_strCurrentValue.equals(strValue))
		{
			return;
		}

		if (rallavex.util.Math.atoiBoolean(strValue))
		{
			m_strCurrentValue = "True";
			updateImage();

			m_nTimerID = -1;
		}
		else
		{
			m_strCurrentValue = "False";
			updateImage();

			m_nTimerID = -1;
		}
	}

	/**
	 * implement interface method
	 * 
	 * @return true if still working, false to stop
	 */
	public boolean update(int nTimerID)
	{
		boolean bRC = false;

		// Shows frames 1 to 4, one per tick, then ends. It also ends early if the timer id no
		// longer matches or the value has left "True". Returning false ends the timer
		// subscription.
		if (m_nAnimCount >= 0 && m_nAnimCount <= MAX_NUMBER_ANIMATION && m_nTimerID == nTimerID
				&& m_strCurrentValue.equals("True"))
		{
			setImage(m_imagesAnimation[m_nAnimCount]);

			m_nAnimCount++;

			bRC = true;
		}
		else
		{
			if (isValid())
			{
				// The last tick replaces the animation frame with the normal image, which includes
				// focus.
				updateImage();
			}

			m_nTimerID = -1;
		}
		return bRC;
	}

	private boolean hasFocus()
	{
		if (isValid()) return ((PCheckBox) getComponent()).hasFocus();
		else return false;
	}

	/**
	 * Extract and act on visibility and read-only attributes.
	 * 
	 * @param varAttr
	 *            variable attributes
	 */
	public void setVarAttributes(WidgetVarAttributes varAttr)
	{

		super.setVarAttributes(varAttr);

		if (null != varAttr)
		{
			int nMask = varAttr.getMask();
			// The visibility bit and the read-only bit are each applied when set.
			if ((nMask & WidgetVarAttributes.MASK_VISIBLE) != 0)
			{
				getComponent().setVisible(varAttr.isVisible());
			}
			if ((nMask & WidgetVarAttributes.MASK_READONLY) != 0)
			{
				setAsReadOnly(varAttr.isReadOnly());
			}
		}
	}

	/**
	 * A read-only check box cannot be reached by focus traversal.
	 */
	public void setAsReadOnly(boolean bReadOnly)
	{

		PCheckBox ctrlBox = (PCheckBox) getComponent();
		// A read-only box still shows its value and can still be clicked. Only focus traversal is
		// turned off.
		ctrlBox.setFocusTraversabled(!bReadOnly);
	}
}
