package rallavex.screens;

import java.awt.BorderLayout;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PButton;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;

/**
 * Status screen for the network interface slots: a label and up to four line icons per slot, for
 * slot 0 and slot 1.
 */
public class SystemStatus extends ContentPanel
{
	private boolean m_bShowNext = true;
	/**
	 * The BRI line-enable flags and V.35 port settings are read from config once, when the object
	 * is created, so a config change shows only on a new instance.
	 */
	private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
	private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
	private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
	private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
	
	private String m_tempV35PortsUsedSlot1 = CONFIG_MANAGER.getConfigVar("v35ports");
	
	private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
	private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
	private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
	private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
	
	private String m_tempV35PortsUsedSlot2 = CONFIG_MANAGER.getConfigVar("v35ports1");
	
	private String m_currentSlot1TotalLines = "---";
	private String m_currentSlot1Line1State = "---";
	private String m_currentSlot1Line2State = "---";
	private String m_currentSlot1Line3State = "---";
	private String m_currentSlot1Line4State = "---";
	
	private String m_currentSlot2TotalLines = "---";
	private String m_currentSlot2Line1State = "---";
	private String m_currentSlot2Line2State = "---";
	private String m_currentSlot2Line3State = "---";
	private String m_currentSlot2Line4State = "---";
	private boolean m_currentEnabledSlot1Port1 = false;
	private boolean m_currentEnabledSlot1Port2 = false;
	private boolean m_currentEnabledSlot2Port1 = false;
	private boolean m_currentEnabledSlot2Port2 = false;
	private Message m_currentMessage = null;

	/**
	 * Only element 0 of displayInfo is used, trimmed, as the heading above the image, so
	 * displayInfo must hold at least one String.
	 */
	private void showAudioMixerPopupMessage(PVector displayInfo)
	{
		PPanel topTextPanel = new PPanel();
		topTextPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
		topTextPanel.setLayout(new BorderLayout());
		// The spacer labels of blank text indent the heading and the image from the left edge.
		PLabel topTextSpacerLabel = new PLabel(" ".repeat(5));
		topTextPanel.add(topTextSpacerLabel,BorderLayout.WEST); //BorderLayout.WEST
		String line = (String) displayInfo.get(0);
        PLabel topTextLabel = new PLabel(line.trim());
        topTextLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
        topTextPanel.add(topTextLabel, BorderLayout.CENTER);
        
        PPanel bottomImagePanel = new PPanel();
        bottomImagePanel.setLayout(new BorderLayout());
		PLabel bottomImageSpacerLabel = new PLabel(" ".repeat(4));
		bottomImagePanel.add(bottomImageSpacerLabel,BorderLayout.WEST); //BorderLayout.WEST
		
		PImage tempAudioMixerImage = null;
		tempAudioMixerImage = new PImage("Configs.png");
		tempAudioMixerImage.setHasAlpha(true);
		tempAudioMixerImage.setVisible(true);
		bottomImagePanel.add(tempAudioMixerImage, BorderLayout.CENTER);
		
		PPanel mainPanel = new PPanel();
		mainPanel.setLayout(new java.awt.BorderLayout());
		mainPanel.add(topTextPanel, BorderLayout.NORTH);
		mainPanel.add(bottomImagePanel,BorderLayout.CENTER);
		
		String[] buttonText = new String[] { LanguageBuilder.translateTag("OK_PROMPT")};
		// The box stays up three times the default popup timeout, e.g. 30 if the default is 10.
		PopupFrame.getInstance().showMessageBox(mainPanel, buttonText, null,
		PopupFrame.getInstance().getDefaultTimeout() * 3);		
		
	}

	/**
	 * m_currentMessage must be set before this is called. Slot 0 reads line count and states from
	 * message parameters 5-9, and slot 1 from 12-16. Any other slot, or an empty type or state,
	 * returns with nothing changed.
	 */
	private void displayNicStatus(int tempSlotNum, String tempNicType, String tempNicState, int tempDisplayType)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempNicState == null || tempNicState.length() == 0)
		{
			return;
		}
		
		// All three arrays hold four entries, which meets the length of at least 4 that the icon
		// helpers check for.
		String[] tempNicLineStateArray = new String[4];
		String[] tempIconVarNameArray = new String[4];
		WidgetActionButton[] tempSlotIconWidgetArray = new WidgetActionButton[4];

		String tempNicLineCount = null;
		int tempNicLineCountInt = 0;
		
		if(tempSlotNum == 0)
		{
			m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);
			m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
			m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
			m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
			m_currentSlot1Line4State = m_currentMessage.parameterAt(9);

			tempNicLineCount = m_currentSlot1TotalLines;
			tempNicLineStateArray[0] = m_currentSlot1Line1State;
			tempNicLineStateArray[1] = m_currentSlot1Line2State;
			tempNicLineStateArray[2] = m_currentSlot1Line3State;
			tempNicLineStateArray[3] = m_currentSlot1Line4State;
			
			tempIconVarNameArray[0] = "networkSlot1Icon1";
			tempIconVarNameArray[1] = "networkSlot1Icon2";
			tempIconVarNameArray[2] = "networkSlot1Icon3";
			tempIconVarNameArray[3] = "networkSlot1Icon4";
		}
		else if (tempSlotNum == 1)
		{
			m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);
			m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
			m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
			m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
			m_currentSlot2Line4State = m_currentMessage.parameterAt(16);
			
			tempNicLineCount = m_currentSlot2TotalLines;
			tempNicLineStateArray[0] = m_currentSlot2Line1State;
			tempNicLineStateArray[1] = m_currentSlot2Line2State;
			tempNicLineStateArray[2] = m_currentSlot2Line3State;
			tempNicLineStateArray[3] = m_currentSlot2Line4State;
			
			tempIconVarNameArray[0] = "networkSlot2Icon1";
			tempIconVarNameArray[1] = "networkSlot2Icon2";
			tempIconVarNameArray[2] = "networkSlot2Icon3";
			tempIconVarNameArray[3] = "networkSlot2Icon4";
		}
		else
		{
			return;
		}
		
		tempSlotIconWidgetArray[0] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[0]);
		tempSlotIconWidgetArray[1] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[1]);
		tempSlotIconWidgetArray[2] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[2]);
		tempSlotIconWidgetArray[3] = (WidgetActionButton) findWidgetVariable(tempIconVarNameArray[3]);

		// A count that is missing or not a number, such as the initial "---", becomes 0. That
		// hides V.35 icons and shows the PRI arrow as down.
		try
		{
			tempNicLineCountInt = (Integer.parseInt(tempNicLineCount));
		}
		catch (Exception ex)
		{
			tempNicLineCountInt = 0;
		}
		
		// The label is set, then the images, then visibility. Visibility is only ever turned on
		// here, so icons shown for an earlier type stay visible.
		setNicLabelText(tempSlotNum, tempNicType);

		// Display type 0 greys all four icons whatever the line states are.
		if(tempDisplayType == 0)
		{
			setNicDisabledIcons(tempSlotIconWidgetArray);
		}
		else
		{
			setNicIcons(tempSlotNum, tempNicType, tempNicState, tempNicLineCountInt, tempNicLineStateArray, tempSlotIconWidgetArray);
		}
		showNicIcons(tempNicType, tempNicLineCountInt, tempSlotIconWidgetArray);
	}
	
	private void setNicLabelText(int tempSlotNum, String tempNicType)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		WidgetActionButton tempSlotLabelWidget = null;
		String tempCurrentNicLabelText = null;
		String tempPRISlotTag = null;
		String tempV35SlotTag = null;
		String tempBRISlotTag = null;
	
		if (tempSlotNum == 0)
		{
			tempSlotLabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
			tempPRISlotTag = LanguageBuilder.translateTag("ISDN_PRIC");
			tempV35SlotTag = LanguageBuilder.translateTag("V35_449_530C");
			tempBRISlotTag = LanguageBuilder.translateTag("ISDN_BRI");
		}
		else if(tempSlotNum == 1)
		{
			tempSlotLabelWidget = (WidgetActionButton) findWidgetVariable("networkSlot2Label");
			tempPRISlotTag = LanguageBuilder.translateTag("ISDN_PRI_SLOT2_LABEL_TEXT");
			tempV35SlotTag = LanguageBuilder.translateTag("V35_449_530_SLOT2");
			tempBRISlotTag = LanguageBuilder.translateTag("ISDN_BRI");
		}
		else
		{
			return;
		}
		
		PButton tempSlotLabelButton = (PButton) tempSlotLabelWidget.getComponent();
		tempCurrentNicLabelText = tempSlotLabelButton.getText();
		// Types are matched by substring in the order PRI, V35, BRI, so a type containing "PRI"
		// always gets the PRI label. An unmatched type leaves the label as it is.
		if( tempNicType.indexOf("PRI") > -1)
		{
			// setLabel is called only when the text would change.
			if (!tempCurrentNicLabelText.equals(tempPRISlotTag))
			{
				tempSlotLabelWidget.setLabel(tempPRISlotTag);
			}
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			if (!tempCurrentNicLabelText.equals(tempV35SlotTag))
			{
				tempSlotLabelWidget.setLabel(tempV35SlotTag);
			}
		}
		else if (tempNicType.indexOf("BRI") > -1)
		{
			if (!tempCurrentNicLabelText.equals(tempBRISlotTag))
			{
				tempSlotLabelWidget.setLabel(tempBRISlotTag);
			}
		}
	}

	/**
	 * The V.35 port flags are filled by setEnabledPortSettings. If that has not run for this slot
	 * they are false, and the V.35 icons show grey.
	 */
	private void setNicIcons(int tempSlotNum, String tempNicType, String tempNicState, int tempNicLineCount, String[] tempLineStateArray, WidgetActionButton[] tempSlotIconArray)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempNicState == null || tempNicState.length() == 0)
		{
			return;
		}
		
		if (tempLineStateArray == null || tempLineStateArray.length < 4)
		{
			return;
		}
		
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		boolean tempEnabledPort1 = false;
		boolean tempEnabledPort2 = false;
		
		boolean workingTempEnabledLine1 = false;
		boolean workingTempEnabledLine2 = false;
		boolean workingTempEnabledLine3 = false;
		boolean workingTempEnabledLine4 = false;
		
		if (tempSlotNum == 0)
		{
			tempEnabledPort1 = m_currentEnabledSlot1Port1;
			tempEnabledPort2 = m_currentEnabledSlot1Port2;
			workingTempEnabledLine1 = m_tempEnabledLine1;
			workingTempEnabledLine2 = m_tempEnabledLine2;
			workingTempEnabledLine3 = m_tempEnabledLine3;
			workingTempEnabledLine4 = m_tempEnabledLine4;
		}
		else if (tempSlotNum == 1)
		{
			tempEnabledPort1 = m_currentEnabledSlot2Port1;
			tempEnabledPort2 = m_currentEnabledSlot2Port2;
			workingTempEnabledLine1 = m_tempEnabledLine5;
			workingTempEnabledLine2 = m_tempEnabledLine6;
			workingTempEnabledLine3 = m_tempEnabledLine7;
			workingTempEnabledLine4 = m_tempEnabledLine8;
		}
		else
		{
			return;
		}
		
		// Line states compare case-sensitively against "up". Any other value, including "---",
		// counts as down.
		if (tempNicType.indexOf("PRI") > -1)
		{
			// Check to see if the H.320 stack is enabled
			if (!SystemSetting.isH320Enabled())
			{
				// The H.320 stack is disabled so make the arrow grey
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}
			else
			{
				// The H.320 stack is enabled so check whether the PRI line is up or down.
				if((tempNicLineCount == 1) && tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			// Only counts of 1 and 2 are handled per port. For example, count 2 with "v35ports"
			// set to "1" gives port 1 an arrow and port 2 grey.
			if (tempNicLineCount == 1)
			{
				if (tempEnabledPort1)
				{
					if(tempLineStateArray[0].equals("up"))
					{
						tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
					}
					else
					{
						tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
					}
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				}
			}
			else if(tempNicLineCount == 2)
			{
				if (tempEnabledPort1)
				{
					if(tempLineStateArray[0].equals("up"))
					{
						tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
					}
					else
					{
						tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
					}
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				}

				if (tempEnabledPort2)
				{
					if(tempLineStateArray[1].equals("up"))
					{
						tempSlotIconArray[1].setImage("StatusArrow_Up02.png");
					}
					else
					{
						tempSlotIconArray[1].setImage("StatusArrow_Down02.png");
					}
				}
				else
				{
					tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
				}
			}
			else
			{
				// Any other line count greys out both ports
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
				tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
			}
		}
		else if (tempNicType.equals("ISDN_SINGLE_BRI"))
		{
			if (workingTempEnabledLine1)
			{
				if(tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
			else
			{
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}
		}
		else if (tempNicType.equals("ISDN_QUAD_BRI"))
		{
			if (workingTempEnabledLine1)
			{
				if(tempLineStateArray[0].equals("up"))
				{
					tempSlotIconArray[0].setImage("StatusArrow_Up01.png");
				}
				else
				{
					tempSlotIconArray[0].setImage("StatusArrow_Down01.png");
				}
			}
			else
			{
				tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
			}

			if (workingTempEnabledLine2)
			{
				if(tempLineStateArray[1].equals("up"))
				{
					tempSlotIconArray[1].setImage("StatusArrow_Up02.png");
				}
				else
				{
					tempSlotIconArray[1].setImage("StatusArrow_Down02.png");
				}
			}
			else
			{
				tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
			}

			if (workingTempEnabledLine3)
			{
				if(tempLineStateArray[2].equals("up"))
				{
					tempSlotIconArray[2].setImage("StatusArrow_Up03.png");
				}
				else
				{
					tempSlotIconArray[2].setImage("StatusArrow_Down03.png");
				}
			}
			else
			{
				tempSlotIconArray[2].setImage("StatusRectangle_Grey03.png");
			}

			if (workingTempEnabledLine4)
			{
				if(tempLineStateArray[3].equals("up"))
				{
					tempSlotIconArray[3].setImage("StatusArrow_Up04.png");
				}
				else
				{
					tempSlotIconArray[3].setImage("StatusArrow_Down04.png");
				}
			}
			else
			{
				tempSlotIconArray[3].setImage("StatusRectangle_Grey04.png");
			}
		}
	}
	
	/**
	 * Needs four non-null widgets. A shorter array is ignored, but a null entry fails on setImage.
	 */
	private void setNicDisabledIcons(WidgetActionButton[] tempSlotIconArray)
	{
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		tempSlotIconArray[0].setImage("StatusRectangle_Grey01.png");
		tempSlotIconArray[1].setImage("StatusRectangle_Grey02.png");
		tempSlotIconArray[2].setImage("StatusRectangle_Grey03.png");
		tempSlotIconArray[3].setImage("StatusRectangle_Grey04.png");
	}
	
	private void showNicIcons(String tempNicType, int tempNicLineCount, WidgetActionButton[] tempSlotIconArray)
	{
		if (tempNicType == null || tempNicType.length() == 0)
		{
			return;
		}
		
		if (tempSlotIconArray == null || tempSlotIconArray.length < 4)
		{
			return;
		}
		
		// The visible icons are 1 for PRI, 1 or 2 for V35 by line count, 1 for single BRI and 4
		// for quad BRI. V35 with any other count shows none.
		if (tempNicType.indexOf("PRI") > -1)
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
		}
		else if (tempNicType.indexOf("V35") > -1)
		{
			if (tempNicLineCount == 1)
			{
				tempSlotIconArray[0].getComponent().setVisible(true);
			}
			else if (tempNicLineCount == 2)
			{
				tempSlotIconArray[0].getComponent().setVisible(true);
				tempSlotIconArray[1].getComponent().setVisible(true);
			}
		}
		else if (tempNicType.equals("ISDN_SINGLE_BRI"))
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
		}
		else if (tempNicType.equals("ISDN_QUAD_BRI"))
		{
			tempSlotIconArray[0].getComponent().setVisible(true);
			tempSlotIconArray[1].getComponent().setVisible(true);
			tempSlotIconArray[2].getComponent().setVisible(true);
			tempSlotIconArray[3].getComponent().setVisible(true);
		}
		else
		{
			for(int iconCtr = 0; iconCtr < tempSlotIconArray.length; iconCtr++)
			{
				tempSlotIconArray[iconCtr].getComponent().setVisible(true);
			}
		}
	}
	
	/**
	 * A port value of "1" enables port 1 only, and "1+2" enables both. Any other value, or null,
	 * disables both. A slot other than 0 or 1 leaves every flag unchanged.
	 */
	private void setEnabledPortSettings(int tempSlotNum)
	{
		if(tempSlotNum == 0)
		{
			if (m_tempV35PortsUsedSlot1 != null)
			{
				if(m_tempV35PortsUsedSlot1.equals("1"))
				{
					m_currentEnabledSlot1Port1 = true;
					m_currentEnabledSlot1Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot1.equals("1+2"))
				{
					m_currentEnabledSlot1Port1 = true;
					m_currentEnabledSlot1Port2 = true;
				}
				else
				{
					// no ports are enabled
					m_currentEnabledSlot1Port1 = false;
					m_currentEnabledSlot1Port2 = false;
				}
			}
			else
			{
				m_currentEnabledSlot1Port1 = false;
				m_currentEnabledSlot1Port2 = false;
			}
		}
		else if(tempSlotNum == 1)
		{
			if (m_tempV35PortsUsedSlot2 != null)
			{
				if(m_tempV35PortsUsedSlot2.equals("1"))
				{
					m_currentEnabledSlot2Port1 = true;
					m_currentEnabledSlot2Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot2.equals("1+2"))
				{
					m_currentEnabledSlot2Port1 = true;
					m_currentEnabledSlot2Port2 = true;
				}
				else
				{
					// no ports are enabled
					m_currentEnabledSlot2Port1 = false;
					m_currentEnabledSlot2Port2 = false;
				}
			}
			else
			{
				m_currentEnabledSlot2Port1 = false;
				m_currentEnabledSlot2Port2 = false;
			}
		}
	}
	
	/**
	 * Lines 1-4 belong to slot 0 and lines 5-8 to slot 1, and both map onto the same images
	 * numbered 01-04. For example, line 6 gives Down02 when enabled and Grey02 when not. Any other
	 * number gets the unnumbered down arrow.
	 */
	private String getBRIDownImage(int lineNumber)
	{
		String downImage = null;
		switch (lineNumber)
		{
		case 1:
			if (m_tempEnabledLine1)
			{
				downImage = "StatusArrow_Down01.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey01.png";
			}
			break;
		case 2:
			if (m_tempEnabledLine2)
			{
				downImage = "StatusArrow_Down02.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey02.png";
			}
			break;
		case 3:
			if (m_tempEnabledLine3)
			{
				downImage = "StatusArrow_Down03.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey03.png";
			}
			break;
		case 4:
			if (m_tempEnabledLine4)
			{
				downImage = "StatusArrow_Down04.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey04.png";
			}
			break;
		case 5:
			if (m_tempEnabledLine5)
			{
				downImage = "StatusArrow_Down01.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey01.png";
			}
			break;
		case 6:
			if (m_tempEnabledLine6)
			{
				downImage = "StatusArrow_Down02.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey02.png";
			}
			break;
		case 7:
			if (m_tempEnabledLine7)
			{
				downImage = "StatusArrow_Down03.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey03.png";
			}
			break;
		case 8:
			if (m_tempEnabledLine8)
			{
				downImage = "StatusArrow_Down04.png";
			}
			else
			{
				downImage = "StatusRectangle_Grey04.png";
			}
			break;
		default:
			downImage = "StatusArrow_Down.png";
		}
		
		return downImage;
	}
	
	/**
	 * Null, empty or unrecognized types translate the unknown-interface tag. The match order is
	 * the same as in setNicLabelText.
	 */
	private String translateNicTag(String tempNicType)
	{
		String nicTag = "INTERFACETYPE_UNKNOWN";
		
		if(tempNicType != null && tempNicType.length() > 0)
		{
			if( tempNicType.indexOf("PRI") > -1)
			{
				nicTag = "ISDN_PRI";
			}
			else if(tempNicType.indexOf("V35") > -1 )
			{
				nicTag = "SERIAL_STR";
			}
			else if(tempNicType.equals("ISDN_SINGLE_BRI") )
			{
				nicTag = "BRIISDNSETUP1";
			}
			else if(tempNicType.equals("ISDN_QUAD_BRI") )
			{
				nicTag = "INTERFACETYPE_QBRI";
			}
		}
		
		return LanguageBuilder.translateTag(nicTag);
	}
	
	/**
	 * Stores the flag only. Nothing in this class reads it.
	 */
	public void setShowNextButtonFlag(boolean bShow)
	{
		m_bShowNext = bShow;
	}

	private void requestSetImage(WidgetActionButton tempIconWidget, String tempImageName)
	{
		// A null widget or an empty image name is ignored without error.
		if(tempIconWidget == null || tempImageName == null || tempImageName.length() == 0)
		{
			return;
		}
		
		String currentImage = tempIconWidget.getImageStr();
		// A widget with no current image always gets the new one. Otherwise setImage is skipped
		// when the name is unchanged.
		if(currentImage == null || !currentImage.equals(tempImageName))
		{
			tempIconWidget.setImage(tempImageName);
		}
	}

}
