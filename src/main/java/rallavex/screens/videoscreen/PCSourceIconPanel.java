/*
 * Builds a popup row of source icons, with number buttons and a name label, from buttons owned by
 * the shared source manager, and turns remote keys and mouse clicks into a choice of video source.
 * The constructor reads the source count and the selected index from the manager, then places the
 * icons at offsets set by the current screen format. showSourceIconPopup creates a panel, places
 * it near the bottom of the content panel and shows it through PopupFrame. Selects, digits and
 * double clicks lead to processSourceIcons, which either switches the near source through the
 * manager or picks a far camera through the presentation director. A static latch shared by all
 * instances stops one press from being handled twice by both the select key and the AWT action.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.trace.Trace;

public class PCSourceIconPanel extends PImagePanel implements IMessageListener
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * The name label is limited to one line of text.
	 */
	private static final int MAX_NUMBER_LINES = 1;
	/**
	 * Upper bound for source numbers: digit keys above it are rejected, and the old listener is
	 * removed from this many icons.
	 */
	private static final int MAX_NUMBER_SOURCES = 6;

	private static ContentDirector ms_presentationDir = ContentDirector.getInstance();
	/**
	 * The manager owns the icon and number buttons, and the panel only adds them as children, so
	 * the same buttons are reused by every panel.
	 */
	private static PCIconSourceManager ms_sourceMgr   = PCIconSourceManager.getInstance();

	private final static String BACKGROUND_STR = "SourceIconBG.png";

	private PLabel m_nameLabel = null;
	/**
	 * One-based index into the manager's sources, first read from the manager and then moved by
	 * arrow keys, double clicks and selection.
	 */
	private int    m_selectedIndex = 1;
	private int    m_numOfSources = MAX_NUMBER_SOURCES;

	/**
	 * One-shot latch: the first shouldSkipMouseOp call sets it and reports false, and later calls
	 * report true until resetSkipMouseOp clears it.
	 */
	private static boolean m_bShouldSkipMouseOp = false;

	/**
	 * Static so that a new panel can detach the previous panel's listener from the shared icon
	 * buttons.
	 */
	private static ActionListener ms_selectListener = null;

	public PCSourceIconPanel()
	{
		super(BACKGROUND_STR);

		// Both values must be set before setupIconsAndText, which uses them for the layout and the
		// label text.
		m_numOfSources = ms_sourceMgr.getNumOfSources();
		m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();

		setFont(GUIFont.getFontLarge());
		setLayout(null);
		setEnabled(true);
		setupIconsAndText();

		setBackground(GUIColor.asConstant("VideoBleed"));

		// Clears the latch so that the first select in the new popup is handled.
		resetSkipMouseOp();

		setVisible(true);
	}

	/**
	 * Test-and-set under the object lock: with the flag false it sets it and returns false (handle
	 * the press), and a second call before a reset returns true (skip).
	 */
	synchronized private boolean shouldSkipMouseOp()
	{
		boolean bRc = false;

		if ( m_bShouldSkipMouseOp==false )
		{
			m_bShouldSkipMouseOp = true;
		}
		else
		{
			bRc = true;
		}

		Trace.traceDebug( this, "shouldSkipMouseOp():"+String.valueOf(bRc) );

		return(bRc);
	}

	synchronized private void resetSkipMouseOp()
	{
		m_bShouldSkipMouseOp = false;

		Trace.traceDebug(this, "resetSkipMouseOp()");
	}

	/**
    * Setup source icons and the labels.
    */
	private void setupIconsAndText()
	{
		// Formats without a case leave both at 0, which puts the label and the numbers at the top.
		// For formats 0, 1, 7 and 8 the label sits at y 160 and the numbers at y 115.
		int LabelY = 0;
		int NumY   = 0;
		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case 0:
			case 1:
			case 7:
			case 8:
			{
				LabelY      = 160;
				NumY        = -45+160;
			}
			break;

			case 3:
			{
				LabelY      = 160;
				NumY        = -135+160;
			}
			break;

			case 4:
			{
				LabelY      = 230;
				NumY        = -50+230;
			}
			break;

			case 6:
			case 9:
			case 11:
			{
				LabelY      = 230;
				NumY        = -50+230;
			}
			break;

			case 10:
			{
				LabelY      = 330;
				NumY        = -90+330;
			}
			break;

			default:
				break;
		}

		//Set up source listener.
		SourceSelectionData sourceData = null;
		// On the "Mouse Double Click" command it first takes m_selectedIndex from whichever icon
		// has focus. Any other command selects the current m_selectedIndex. Nothing happens if the
		// latch is already set.
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if ( shouldSkipMouseOp()==false )
				{
					Trace.traceDebug(this, "PCSourceIconPanel.actionPerformed(): e="+e);

					if ((e.getActionCommand() != null) && (e.getActionCommand().equals("Mouse Double Click")))
					{
						int index = 0;

						// Update variable 'selected source' before update label
						for (index=1;index<=ms_sourceMgr.getNumOfSources();index++)
						{
							PButton icon = ms_sourceMgr.getSource(index).getIconButton();
							if (icon.hasFocus())
							{
								m_selectedIndex = index;
								break;
							}
						}
					}
					onButtonPressedWithMouse();
				}
				else
				{
					Trace.traceDebug(this, "PCSourceIconPanel.actionPerformed(): nop");
				}
			}
		};

		//The icons belong to the manager, so the previous panel's listener is taken off every icon.
		for (int index=1; (ms_selectListener != null) && (index<=MAX_NUMBER_SOURCES); index++)
		{
			ms_sourceMgr.getSource(index).getIconButton().removeActionListener(ms_selectListener);
		}
		ms_selectListener = actionListener;

		//Setup icons.
		for (int index=1; index<=m_numOfSources; index++)
		{
			sourceData = ms_sourceMgr.getSource(index);

			// Only the first m_numOfSources entries are added as children and get the listener.
			this.add(sourceData.getNumButton());
			this.add(sourceData.getIconButton());

			sourceData.getIconButton().addActionListener(actionListener);
		}

		//Left from the first icon wraps to the last icon.
		sourceData = ms_sourceMgr.getSource(1);
		sourceData.getIconButton().setPreferredNavigation(KeyEvent.VK_LEFT, ms_sourceMgr.getSource(m_numOfSources).getIconButton());

		//Calculate total size.
		int width = (sourceData.getIconButton().getPreferredSize().width + 20) * m_numOfSources - 20; //20 is the space between each icon.

		//Get full screen width.
		Dimension dimParent = ScreenSetting.getFullScreenSize();
		int screenWidth = dimParent.width;
		int xStart = 0;

		// The second switch sets the horizontal start per format. Format 9 moves 300 pixels left,
		// 11 moves 110, 3 moves 100, and 0, 1, 7 and 8 move 50; all others are centred.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case 0:
			case 1:
			case 7:
			case 8:
			{
				// Example: with a screen 1280 wide and three icons 100 wide, width is 120*3-20 =
				// 340, so xStart = (1280-340)/2-50 = 420.
				xStart = ((screenWidth - width) / 2) - 50 ;
			}
			break;

			case 3:
			{
				xStart = ((screenWidth - width) / 2) - 100;
			}
			break;

			case 4:
			{
				xStart = ((screenWidth - width) / 2);
			}
			break;

			case 6:
			{
				xStart = ((screenWidth - width) / 2);
			}
			break;

			case 9:
			{
				xStart = ((screenWidth - width) / 2) - 300;
			}
			break;

			case 10:
			{
				xStart = ((screenWidth - width) / 2);
			}
			break;

			case 11:
			{
				xStart = ((screenWidth - width) / 2) - 110;
			}
			break;

			default:
			{
				xStart = ((screenWidth - width) / 2);
			}
			break;
		}

		PButton source = null;
		PButton num    = null;
		// Icons start one pixel right of xStart at y 25, and each step adds the preferred width
		// plus the 20 pixel gap.
		int x = xStart + 1;
		for (int index=1;index<=m_numOfSources;index++)
		{
			//Turn on buttons.
			sourceData = ms_sourceMgr.getSource(index);

			source = sourceData.getIconButton();
			num    = sourceData.getNumButton();
			source.enable(true);
			source.setEnabled(true);
			source.setLocation(x, 25);
			source.setSize (source.getPreferredSize());
			num.enable(true);
			num.setEnabled(true);
			num.setLocation(x, NumY);
			num.setSize (num.getPreferredSize());
			x += source.getPreferredSize().width + 20; //20 is the space between two source icons.

			// Only icons take part in focus traversal; number buttons are skipped.
			source.setFocusTraversabled(true);
			num.setFocusTraversabled(false);
			source.enable(true);
			//Right moves to the next icon, and from the last one closes the loop to source 1. It
			//replaces a wrap left by a popup with fewer sources.
			source.setPreferredNavigation(KeyEvent.VK_RIGHT, ms_sourceMgr.getSource(index % m_numOfSources + 1).getIconButton());
		}

		//Set up name label.
		m_nameLabel = new PLabel("");
		m_nameLabel.setFont(GUIFont.getFont(20, Font.BOLD));
		m_nameLabel.useSkinBackground("CamSelBG", (Color)null);
		m_nameLabel.setAlignment(1);
		m_nameLabel.setPreferredNumberLines(MAX_NUMBER_LINES);
		m_nameLabel.setForeground(Color.black);
		m_nameLabel.setPosition(0);
		m_nameLabel.setDoNotRepaintParent(false);
		this.add(m_nameLabel);

		// The label spans the full row of icons, starting at xStart.
		m_nameLabel.setLocation (xStart, LabelY);

		m_nameLabel.setSize(width, m_nameLabel.getPreferredSize().height);
		m_nameLabel.setText(ms_sourceMgr.getSource(m_selectedIndex).getName());
	}

	/**
	 * After removing the children it posts message (1, 81) with parameter "camera" through the
	 * registrar on every call.
	 */
	public void removeAll()
	{
		super.removeAll();

		Message msg = MessageFactory.getInstance().getMessage(1, 81, "camera");
		MessageRegistrar.getInstance().post(msg);
	}

	public void update(Graphics g)
	{
		super.update(g);
	}

	/**
	 * Focus goes to the icon of the current selection, not to the panel itself.
	 */
	public void requestFocus()
	{
		SourceSelectionData sourceData = ms_sourceMgr.getSource(m_selectedIndex);
		PButton  sourceIconButton  = sourceData.getIconButton();
		sourceIconButton.requestFocus();
	}

	/**
	 * Ignores a null message or a null payload, and acts only on messages that match (9, 43).
	 */
	public void update(Message msg)
	{
		if (msg == null)
		{
			return;
		}
		String para[] = msg.getParameters();
		ButtonPressed button = (ButtonPressed) msg.getPayload();
		if (button == null)
		{
			return;
		}

		if (msg.isMatch(9, 43))
		{
			onButtonPress  (button, para);
		}
	}

	/**
	 * Repeated presses are dropped. Function 0 acts as select and shares the latch with the AWT
	 * listener. Functions 3 and 4 move the selection. Function 43 hides the popup and then handles
	 * a digit, and any other function only hides the popup.
	 */
	protected void onButtonPress(ButtonPressed button, String[] para)
	{

		if (button.isRepeated())
		{
			// return immediately on repeated button press.
			return;
		}
		if (button == null || !button.isValid())
		{
			return;
		}// if null or invalid button, return
		switch (button.getButtonFunction())
		{
			case 0:
			{
				if (shouldSkipMouseOp()==false)
				{
					Trace.traceDebug( this, "simulate actionPerformed() call by AWT" );

          			onButtonPressedWithMouse();
				}
			}
			break;

			case 3:
			{
				onButtonPressedLeftArrowKey();
			}
			break;
			case 4:
			{
				onButtonPressedRightArrowKey();
			}
			break;

			case 43:
			{
				done();
				onButtonPressedAsciikey(button, para);
			}
			break;

			default:
			{
				done();
			}
			break;
		}//end switch

		// After a select the latch stays set, so the AWT action from the same press is skipped.
		// Any other key clears it again.
		if (button.getButtonFunction()!=0)
		{
			resetSkipMouseOp();
		}
	}

	/**
	 * Checks the index against the manager's count, updates the label, hides the popup and then
	 * applies the selection. The label is hidden around setText here, as in every label update in
	 * this class.
	 */
	private void onButtonPressedWithMouse()
	{
		//If valid input, process select.
		if (m_selectedIndex >= 1 && m_selectedIndex <= ms_sourceMgr.getNumOfSources())
		{
			SourceSelectionData sourceData = ms_sourceMgr.getSource(m_selectedIndex);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
			done();
			processSourceIcons(m_selectedIndex);
		}
	}

	/**
	 * Hides the shared popup frame.
	 */
	protected void done()
	{
		PopupFrame.getInstance().hide(true);
	}

	private void onButtonPressedSelect()
	{
		//If valid input, process select.
		if (m_selectedIndex >= 1 && m_selectedIndex <= ms_sourceMgr.getNumOfSources())
		{
			processSourceIcons(m_selectedIndex);
		}
	}

	private void onButtonPressedArrowKey()
	{
		int index = 0;
		for (index=1; index<=ms_sourceMgr.getNumOfSources(); index++)
		{
			PButton icon = ms_sourceMgr.getSource(index).getIconButton();
			if (icon.hasFocus())
			{
				break; // from the for loop.
			}
		}
		if (index >= 1 && index <= ms_sourceMgr.getNumOfSources())
		{
			// If the icon was changed, change the label to reflect the new selection.
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}
	}

	/**
	 * Wraps from the last source to the first. Example: with 4 sources, 4 goes to 1 and 2 goes to
	 * 3. Only the label and m_selectedIndex change; the source itself changes on select or a
	 * digit.
	 */
	private void onButtonPressedRightArrowKey() {
		int index = 0;

		if (m_selectedIndex == ms_sourceMgr.getNumOfSources()) {
			index = 1;
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}
		else {
			index = m_selectedIndex + 1;
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}

		m_selectedIndex = index;
	}

	/**
	 * Mirror of the right arrow: with 4 sources, 1 goes to 4 and 3 goes to 2.
	 */
	private void onButtonPressedLeftArrowKey() {
		int index = 0;

		if (m_selectedIndex == 1) {
			index = ms_sourceMgr.getNumOfSources();
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}
		else {
			index = m_selectedIndex - 1;
			SourceSelectionData sourceData = ms_sourceMgr.getSource(index);
			m_nameLabel.setVisible(false);
			m_nameLabel.setText(sourceData.getName());
			m_nameLabel.setVisible(true);
		}

		m_selectedIndex = index;
	}

	/**
	 * Only the first byte of para[0] is checked, so para[0] must be non-empty. An ASCII digit
	 * minus 0x30 gives its value, e.g. "3" is 51-48 = 3.
	 */
	private void onButtonPressedAsciikey(ButtonPressed button, String[] para)
	{
		//If valid key.
		byte [] no = para[0].getBytes();
		if (no[0] >= '0' && no[0] <= '9')
		{
			processAsciiKey(no[0] - 0x30, button);
		}
	}

	/**
	  * Process key.
	  * @param key Key value.
	  */
	private void processAsciiKey(int key, ButtonPressed button)
	{
		// Accepts 1 to MAX_NUMBER_SOURCES, up to the current source count. '0' is dropped here.
		if (key > 0 && key <= MAX_NUMBER_SOURCES && key <= ms_sourceMgr.getNumOfSources())
		{
			processSourceIcons(key);
		}
	}

	/**
	  * Process key.
	  * @param key Key value.
	  */
	private boolean processSourceIcons(int key)
	{
		boolean rc = true;
		switch (key)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			{
				SourceSelectionData sourceData = ms_sourceMgr.getSource(key);
				sourceData.getIconButton().requestFocus();

				// In near mode, choosing the current near source of type 0 only toggles the
				// near/far swap. Any other choice sends the tracking message for keys other than
				// 1, and turns the weatherman off when its background source differs from the
				// chosen source's ID. It then switches the source, stores the index, updates the
				// label and refreshes the icons.
				if (ms_sourceMgr.getNearFarString().equals("near"))
				{
					// Reselecting the current near source toggles the near/far video swap.
					if( ms_sourceMgr.getSelectedSourceIndex() == key
					         && sourceData.getType() == 0)
					{
						ms_presentationDir.setNearFarVideoSwap(
							!ms_presentationDir.getNearFarVideoSwap());
						ms_sourceMgr.setSelectedSourceIndex(key);
					}
					else
					{
						if( key != 1 && VScreenUtil.isCameraTrackingEnabled(ms_sourceMgr.getNearFarString()))
						{
							Message msg = MessageFactory.getInstance().getMessage(2, 9, "neartracking");
	                		MessageRegistrar.getInstance().send(msg);
						}

						IWeathermanManager iWeathermanManager = ( IWeathermanManager )InterfaceStore.getInstance().get( "IWeathermanManager" );
		    			if( iWeathermanManager.isWeathermanEnabled() && ms_sourceMgr.getSource(key).getID() != iWeathermanManager.getWeathermanBGSource() )
						{
							iWeathermanManager.DisableWeatherman();
						}
						ms_sourceMgr.onProcessSelectSource (key);

						ms_sourceMgr.setSelectedSourceIndex(key);
						m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();
						m_nameLabel.setVisible(false);
						m_nameLabel.setText(sourceData.getName());
						m_nameLabel.setVisible(true);
						ms_sourceMgr.updateNearSourceIcons();
						ms_sourceMgr.updateSourceIconVisibility();
					}
				}
				else
				{
					// In far mode the director picks the camera by source ID, the selected index
					// is set from that ID rather than from key, and the label is left as it is.
					ms_presentationDir.selectFarCamera(sourceData.getID());

					ms_sourceMgr.setSelectedSourceIndex(sourceData.getID());
					m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();
				}


			}
			break;

			default:
				rc = false;
				break;

		}

		return(rc);
	}

	/**
	 * The screen stays locked while the panel is built and shown. Example: for a 1280x720 content
	 * panel and a 400x150 panel, the popup goes to x = 440 and y = 720-150-35 = 535, plus the
	 * content panel's screen location when there is no subsystem.
	 */
	public static void showSourceIconPopup()
	{
		PCSourceIconPanel panel = new PCSourceIconPanel();
		PComponent.lockScreen(true,panel.getGraphics());
		PPopupWindow.setPassAllRemoteControlMessage(panel);

		Dimension dimScreen = ScreenManager.getInstance().getContentPanel().getSize();

		panel.resetSkipMouseOp();

		Dimension dimPanel = panel.getSize();

		Point point = new Point(0, 0);

		if (!NativeAccess.getInstance().HasSubSystem())
		{
			point = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
		}
		// A panel wider than the content area is clamped to the left edge.
		point.x += (dimScreen.width - dimPanel.width) / 2;
		if (point.x < 0)
		{
			point.x = 0;
		}
		point.y += +dimScreen.height - dimPanel.height - 35;

		// The panel sits at the origin inside the popup frame, and the frame itself is placed at
		// point. 8000L is passed to showPopup.
		panel.setLocation(new Point(0,0));
		PopupFrame.getInstance().showPopup(panel, point, panel.getSize(), false,8000L);

        PComponent.lockScreen(false,panel.getGraphics());

		SourceSelectionData sourceData = null;
		PButton sourceIcon = null;
		// Focus is taken from the manager's selected index, which the constructor also copied into
		// the panel.
		sourceData = ms_sourceMgr.getSource(ms_sourceMgr.getSelectedSourceIndex());
		sourceIcon = sourceData.getIconButton();
		sourceIcon.requestFocus();
	}
}
