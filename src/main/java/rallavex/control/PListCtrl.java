package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.constants.TaskPreformace;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.CellPhoneNumberText;
import rallavex.util.NotificationToParse;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

public class PListCtrl
		extends PPanel
		implements KeyListener, FocusListener, ActionListener, ItemSelectable,
		IMessageListener {

	private static final boolean DEBUG_PERFORMANCE = false;

	public static final int PAGE_UP = 0;
	public static final int PAGE_DOWN = 1;
	public static final int PAGE_UP_WITH_ARROW = 2;
	public static final int PAGE_DOWN_WITH_ARROW = 3;
	protected static final int WRAP_TO_BOTTOM = 4;
	protected static final int WRAP_TO_TOP = 5;

	private static final boolean DEBUG_OUTPUT = false;

	public static final int DEFAULT_SINGLE_COL_LEFT_MARGIN = 6;
	public static final int DEFAULT_MULTI_COL_LEFT_MARGIN = 5;

	private static final String FOCUS_EXT = "_focus";

	protected PPanel m_currentPanel = null;

	protected CellPhoneNumberText m_cellNumber = null;

	protected PVector m_rows = new PVector();

	protected PButton m_upArrow = null; // up arrow
	protected PButton m_downArrow = null; // down arrow
	private PPanel m_mainPanel = null;
	protected PPanel m_dataPanel = null;

	protected PCustomLabel[] m_displayLabels = null; // the labels displayed
	protected int[] m_displayColumnWidths = null;

	protected Image m_imageUpArrow;
	protected Image m_imageDownArrow;

	private Color m_orgBackground = GUIColor.asConstant("NoVideoBleed");

	protected Color m_customLabelTextColor = null;
	protected Color m_customLabelSelectedTextColor = null;

	private int m_lastKeyNav;

	private int m_imageSize;

	/**
	 * Row of the selection on the page, or -1 for none.
	 */
	protected int m_currentDisplayIndex = -1;

	/**
	 * List index of the selection, or -1 for none.
	 */
	protected int m_currentIndex = -1; // 0-whatever in vector

	/**
	 * List index shown in the first row, or -1 for none.
	 */
	protected int m_topIndex = -1; // 0-whatever

	protected int m_displayRow = 8; // 8 default

	protected int m_displayColumns = 1; // 1 default

	/**
	 * padding for top, bottom, left and right
	 */
	protected int m_padding = 2;

	private boolean m_showArrows = true;

	private boolean m_showSelectionAlways = false;
	private boolean m_alwaysShowSelection = false; // display first entry
													// highlighted

	protected PHashtable m_hashItemListener = new PHashtable(4);

	/**
	 * Screens 0, 4 and 6 get the bold font and the alternate label painting.
	 */
	protected int m_screen = -1; // used to reset the paint of the labels

	protected int m_displayLabelHeight = 0;

	protected int m_preferredLabelWidth = 0;

	/**
	 * constructor
	 */
	public PListCtrl() {
		super();
		setLayout(new BorderLayout());
		setupPadding(m_padding, m_padding);
		init();
	}

	public PListCtrl(int rows, int imageSize, int padding, int screen) {
		super();
		setBackgrndImage(imageSize);
		setLayout(new BorderLayout());
		// padding sets the left and right spacing; the top spacing stays m_padding.
		setupPadding(padding, m_padding);
		m_displayRow = rows;
		m_screen = screen; // used to reset the paint of the labels
		init();
	}

	public PListCtrl(int rows, int imageSize, Color bgColor,
			Color customLabelTextColor) {
		super();
		setBackgrndImage(imageSize);
		setLayout(new BorderLayout());
		setupPadding(m_padding, m_padding);
		setBackgrndColor(bgColor); // m_orgBackground set here
		m_displayRow = rows;
		m_orgBackground = bgColor;
		m_customLabelTextColor = customLabelTextColor;
		init();
	}

	public PListCtrl(int rows, int cols, int[] colWidthArr, int imageSize,
			Color bgColor, Color customLabelUnselectedTextColor,
			Color customLabelSelectedTextColor, int screen) {
		super();
		setBackgrndImage(imageSize);
		setLayout(new BorderLayout());
		setupPadding(m_padding, m_padding);
		setBackgrndColor(bgColor); // m_orgBackground set here
		m_displayRow = rows;
		m_orgBackground = bgColor;
		m_customLabelTextColor = customLabelUnselectedTextColor;
		m_customLabelSelectedTextColor = customLabelSelectedTextColor;
		m_screen = screen; // used to reset the paint of the labels

		// Columns are used only when more than one is requested. The widths are kept only if their
		// count matches and none is negative; otherwise columns are spaced evenly.
		if (cols > 1) {
			m_displayColumns = cols;

			if (colWidthArr != null && cols == colWidthArr.length) {
				boolean positiveValues = true;
				for (int i = 0; i < colWidthArr.length; i++) {
					if (colWidthArr[i] < 0) {
						positiveValues = false; // for loop will stop after
												// first neg number encountered
						break;
					}
				}
				if (positiveValues) {
					// The caller's array is kept by reference, not copied.
					m_displayColumnWidths = colWidthArr;
				}
			}
		}
		init();
	}

	/**
	 * getCurrentPanel
	 * 
	 * @return PPanel
	 */
	public PPanel getCurrentPanel() {
		return m_currentPanel;
	}

	public boolean alwaysShowSelection() {
		return m_alwaysShowSelection;
	}

	public void setAlwaysShowSelection(boolean show) {
		m_alwaysShowSelection = show;
	}

	/**
	 * @param l
	 *            the foucus listener
	 */
	public void addFocusListener(FocusListener l) {
		addFocusListener(l, getComponents());

		super.addFocusListener(l);
	}

	/**
	 * remove the focus listener
	 */
	public void removeFocusListener(FocusListener l) {
		removeFocusListener(l, getComponents());

		super.removeFocusListener(l);
	}

	/**
	 * Create padding for the outside of the list control.
	 * 
	 * @param sideWidth
	 *            - The spacing to the left and right of the control.
	 * @param topHeight
	 *            - The spacing to the top and bottom of the control.
	 */
	protected void setupPadding(int sideWidth, int topHeight) {
		PSpacer spacer = new PSpacer(sideWidth, topHeight);
		add(spacer, BorderLayout.NORTH);
		add(spacer, BorderLayout.EAST);
		add(spacer, BorderLayout.WEST);
		add(spacer, BorderLayout.SOUTH);
	}

	/**
	 * set background image
	 * 
	 */
	public void setBackgrndImage(int imageSize) {
		m_imageSize = imageSize;
	}

	/**
	 * set background color
	 */
	public void setBackgrndColor(Color color) {
		m_orgBackground = color;
	}

	/**
	 * draw background
	 */

	public void paint(Graphics g) {
		String sThreadName = Thread.currentThread().getName();

		// don't paint from the asynchronous event and remote control threads
		if (!sThreadName.equalsIgnoreCase("AsyncEvent")
		&& !sThreadName.equalsIgnoreCase("asyn")
		&& !sThreadName.equalsIgnoreCase("RemoteControlThread")
		) {
			super.paint(g);
		}
	}

	/**
	 * initialize the control
	 */
	public void init() {
		switch (m_screen) {
		case 0:
		case 4:
		case 6:
			setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD));
			break;
		default:
			setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 2)); // small
																		// text
			break;
		}

		// The arrows are created here, so this must run before listeners are added to them.
		setupControls();

		// so we can cycle through the characters and letters.
		m_cellNumber = new CellPhoneNumberText("", ""); // no letter mapping
														// required

		m_downArrow.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent event) {
			}

			public void mouseEntered(MouseEvent event) {
			}

			public void mouseExited(MouseEvent event) {
			}

			public void mousePressed(MouseEvent event) {
			}

			public void mouseReleased(MouseEvent event) {
			}
		});

		m_upArrow.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent event) {
			}

			public void mouseEntered(MouseEvent event) {
			}

			public void mouseExited(MouseEvent event) {
			}

			public void mousePressed(MouseEvent event) {
			}

			public void mouseReleased(MouseEvent event) {
			}
		});

		// Runs last, after the arrows, labels array and m_cellNumber exist.
		postInit();

	}

	/**
	 * Creates the arrows and the data panel and lays them out.
	 */
	protected void setupControls() {
		createDisplayLabels();

		m_imageUpArrow = ImageManager.getImage("MoreArrow_up.png", this); // up
																			// arrow
																			// image
		m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png", this); // down
		// arrow
		// image

		m_upArrow = new PButton();
		m_upArrow.setImage(m_imageUpArrow);
		m_upArrow.setFocusTraversabled(false);
		m_upArrow.setVisible(true);

		m_downArrow = new PButton();
		m_downArrow.setImage(m_imageDownArrow);
		m_downArrow.setFocusTraversabled(false);
		m_downArrow.setVisible(true);

		m_dataPanel = new PPanel(); // create data panel
		m_dataPanel.setSize(400, 400);
		m_dataPanel.setBackground(null);

		GridLayout layout = new GridLayout(m_displayRow, 1);
		m_dataPanel.setLayout(layout); // one column, one row per display row

		setLayout(new BorderLayout());
		setupPadding(14, 5);
		// BorderLayout keeps one component per position, so the arrows replace the spacer at NORTH
		// and SOUTH.
		add(m_upArrow, BorderLayout.NORTH);
		add(m_dataPanel, BorderLayout.CENTER);
		add(m_downArrow, BorderLayout.SOUTH);

		setEnabled(true);

	}

	/**
	 * Override this if you have stuff you think should go
	 */
	protected void postInit() {
	}

	public void createDisplayLabels() {
		// The array length is fixed by the row count at creation. m_displayRow must stay no larger
		// than it, because loops are bounded by m_displayRow.
		if (m_displayLabels == null)
			m_displayLabels = new PCustomLabel[m_displayRow]; // create labels
	}

	public Color getOrgBackgroundColor() {
		return m_orgBackground;
	}

	/**
	 * set the number of rows displayed
	 */
	public void setDisplayRows(int rows) {
		m_displayRow = rows;

	}

	/**
	 * getDisplayRows
	 * 
	 * @return int
	 */
	public int getDisplayRows() {
		return m_displayRow;
	}

	/**
	 * return display label at 'index'
	 */
	public PCustomLabel getDisplayLabel(int index) {
		if (m_displayLabels != null) {
			// An out-of-range index returns row 0 rather than null.
			if (index >= 0 && index < m_displayRow)
				return m_displayLabels[index];
			else
				return m_displayLabels[0];
		} else
			return null;
	}

	public PPanel getDataPanel() {
		return m_dataPanel;
	}

	/**
	 * set current panel
	 * 
	 * @param panel
	 *            PPanel
	 */
	public void setCurrentPanel(PPanel panel) {
		m_currentPanel = panel;
	}

	/**
	 * This method excapsulates the context of the code in setupListData, as
	 * setupListData now receives an argument of type int, which is used
	 * internally within the method.
	 * 
	 * it rebuilds the panel that contains the labels
	 */
	public void buildPanel() {

		createDisplayLabels();

		// The three indices are copied before the rebuild and put back afterwards. A rebuild
		// therefore keeps the selection and scroll position while they lie within the list, but
		// this only happens when a data panel exists.
		int displayIndex = m_currentDisplayIndex;
		int currentIndex = m_currentIndex;
		int topIndex = m_topIndex;

		if (m_rows != null && (topIndex >= m_rows.size() || currentIndex >= m_rows.size())) {
			displayIndex = -1;
			currentIndex = -1;
			topIndex = -1;
		}

		if (m_dataPanel != null) {
			m_dataPanel.removeAll();
		}

		setupListData(topIndex);

		if (m_dataPanel != null) {

			m_currentDisplayIndex = displayIndex;
			m_currentIndex = currentIndex;
			m_topIndex = topIndex;

			m_dataPanel.repaint();
		}

	}

	protected void setDisplayLabel(int row, String label, boolean bAddToPanel) {
		if (row < 0 || m_displayLabels[row] == null) {
			return;
		}

		// A blank row keeps its visibility but leaves focus traversal, so navigation skips it. The
		// label text must not be null.
		if (label.equals("")) {
			m_displayLabels[row].setText("");
			m_displayLabels[row].setFocusTraversabled(false);
		} else {
			m_displayLabels[row].setText(label);
			m_displayLabels[row].setVisible(true);
			m_displayLabels[row].setFocusTraversabled(true);
			m_displayLabels[row].addActionListener(this);
		}
		if (m_dataPanel != null && bAddToPanel) {
			m_dataPanel.add(m_displayLabels[row]);
		}
	}

	public void createCustomLabel(int row, String label, boolean bAddToPanel) {
		if (row >= 0) {
			createDisplayLabels();
			m_displayLabels[row] = getCustomLabel(label);
			if (m_dataPanel != null && bAddToPanel) {
				m_dataPanel.add(m_displayLabels[row]);
			}
		}
	}

	protected void createCustomLabel(int row, Object obj, boolean bAddToPanel) {
	}

	public void buildEmptyPanel() {

		createDisplayLabels();

		if (m_dataPanel != null) {
			m_dataPanel.removeAll();
		}

		for (int row = 0; row < m_displayRow; row++) {
			if (m_displayLabels[row] != null)
				setDisplayLabel(row, "", true);
			else
				createCustomLabel(row, "", true);
		}

		m_currentIndex = -1;
		m_topIndex = -1;

		displayArrows();

		m_dataPanel.repaint();

	}

	/**
	 * Sets the entries shown by the list.
	 * 
	 * @param list
	 *            the entries; null or empty clears the list
	 */
	public void setList(PVector list) {
		long nDiff = 0;
		System.currentTimeMillis();

		// The vector is kept, not copied; later changes by the caller show on the next rebuild.
		// Null and empty both clear the list.
		if (list != null && list.size() > 0)
			m_rows = list;
		else
			m_rows = null;

		if (m_rows != null) {
			createDisplayLabels();
			// When labels already exist, buildPanel keeps the previous top and selection.
			if (m_displayLabels[0] != null) {
				buildPanel();
			} else
				setupListData(m_topIndex);
		} else {
			if (m_displayLabels[0] == null) {
				for (int i = 0; i < m_displayRow; i++)
					createCustomLabel(i, "", true);
			} else {
				for (int j = 0; j < m_displayRow; j++)
					setDisplayLabel(j, "", true);
				if (getNumVisibleEntries() == 0)
					setVariables(false);
				else
					setVariables(true);
				m_dataPanel.repaint();
			}

			displayArrows();
		}

		if (getNumVisibleEntries() == 0)
			setVariables(false);
		else
			setVariables(true);

	}

	protected void setVariables(boolean exist) {
		m_alwaysShowSelection = exist;
		if (exist) {
			if (m_topIndex != -1) {
				if (m_topIndex > m_displayRow) {
					m_upArrow.setVisible(true);
				} else
					m_upArrow.setVisible(false);
			}
			if (m_rows != null && ((m_topIndex + m_displayRow) <= m_rows.size()))
				m_downArrow.setVisible(true);
			// Any unset index resets all three to 0, which selects the first entry.
			if (m_currentDisplayIndex < 0 || m_currentIndex < 0
					|| m_topIndex < 0) {
				m_currentDisplayIndex = 0;
				m_currentIndex = 0;
				m_topIndex = 0;
			}
		} else {
			m_upArrow.setVisible(false);
			m_downArrow.setVisible(false);
			m_currentDisplayIndex = -1;
			m_currentIndex = -1;
			m_topIndex = -1;
		}
		// displayArrows recomputes both arrows, so the visibility set above does not last.
		displayArrows();
	}

	protected PCustomLabel getCustomLabel(String text) {
		PCustomLabel rc = new PCustomLabel(this, this, text, 0);

		rc.setForeground(GUIColor.asConstant("TitleText"));
		rc.setBackground(null);
		rc.addActionListener(this);
		rc.addKeyListener(this);
		rc.addFocusListener(this);
		rc.setFont(getFont());

		// don't display blanks
		if (!text.equals("")) {
			rc.setVisible(true);
			rc.setFocusTraversabled(true);
		} else {
			rc.setFocusTraversabled(false);
		}

		return rc;
	}

	protected PCustomLabel getCustomLabel(Object obj) {
		PCustomLabel rc = null;

		return rc;
	}

	/**
	 * showSelectedAlways
	 * 
	 * @param b
	 *            boolean
	 */
	public void showSelectedAlways(boolean b) {
		m_showSelectionAlways = b;
	}

	/**
	 * setSelected
	 * 
	 * @param row
	 *            int
	 * @return boolean
	 */
	public boolean setSelected(int row) {
		if (row <= m_displayRow && m_displayLabels[row] != null) {
			// The display index is set here directly; focusGained updates m_currentIndex only once
			// the focus arrives.
			m_currentDisplayIndex = row;
			m_displayLabels[row].requestFocus();
		}
		// Always returns true.
		return true;
	}

	/**
	 * displayArrows
	 * 
	 */
	public void displayArrows() {

		// With no non-blank label on the page, both arrows are hidden whatever the list holds.
		if (getNumVisibleEntries() == 0) {
			m_downArrow.setVisible(false);
			m_upArrow.setVisible(false);
			return;
		}

		// Example: 12 entries, top 4 and 8 rows give 12 > 12 false, so there is no down arrow. The
		// up arrow shows whenever top > 0.
		if (m_rows != null && m_rows.size() > m_topIndex + m_displayRow
				&& getNumVisibleEntries() > 0)
			m_downArrow.setVisible(true);
		else
			m_downArrow.setVisible(false);

		if (m_topIndex > 0 && getNumVisibleEntries() > 0)
			m_upArrow.setVisible(true);
		else
			m_upArrow.setVisible(false);
	}

	/**
	 * getText
	 * 
	 * @return String
	 */
	public String getText() {
		// Entries are cast to String, so the list must hold Strings.
		if (m_rows != null) {
			if (m_currentIndex != -1 && m_rows != null
					&& m_currentIndex < m_rows.size())
				return (String) m_rows.get(m_currentIndex);
			else
				return "";
		} else
			return "";
	}

	/**
	 * setSelectedText
	 * 
	 * @param text
	 *            String
	 */
	public void setText(String text) {
		int rowCount = 0; // number of rows to use
		int listIndex = -1; // index in the vector

		if (m_rows != null) {
			rowCount = Math.min(m_rows.size(), m_displayRow);

			// Only the first equal entry is used. If nothing matches, the indices stay as they
			// were.
			for (int i = 0; i < m_rows.size(); i++) {
				if (m_rows.get(i).equals(text)) {
					listIndex = i;
					break;
				}
			}
			if (listIndex != -1) {
				// If the match lies in the last page's worth of entries, the top is set so the
				// page ends on the last entry. Example: 20 entries, 8 rows and a match at 15 give
				// top 12 and current 15. Otherwise the match becomes the top row.
				if (listIndex != 0 && m_rows.size() - listIndex < m_displayRow) {
					if (m_rows.size() - m_displayRow < 0) // happens if list
															// length < rows
															// displayed
						m_topIndex = 0;
					else
						m_topIndex = m_rows.size() - m_displayRow;

					m_currentIndex = listIndex;

				} else {
					m_topIndex = listIndex;
					m_currentIndex = m_topIndex;
				}

				// The labels are already in the data panel, so only their texts change.
				for (int row = 0; row < rowCount; row++) {
					if (row + m_topIndex < m_rows.size()) {
						String rowText = (String) m_rows.get(row + m_topIndex); // text
																				// for
																				// each
																				// row
						if (m_displayLabels[row] != null)
							setDisplayLabel(row, rowText, false);
					} else {
						if (m_displayLabels[row] != null)
							setDisplayLabel(row, "", false);
					}
				}
			}

			// Labels not yet created are passed over. Focus goes to
			// the first label showing the text.
			for (int j = 0; j < m_displayLabels.length; j++) {
				if (m_displayLabels[j] != null && text.equals(m_displayLabels[j].getText())) {
					setSelected(j);
					break;
				}
			}
		}
	}

	/**
	 * getIndex
	 * 
	 * @return int
	 */
	public int getTextIndex() {
		return m_currentIndex;
	}

	/**
	 * remove all components
	 */
	public void removeAll() {
		// The labels, cell number and item listeners are all dropped. Labels must be created again
		// before the list is used.
		if (m_displayLabels != null) {
			for (int i = 0; i < m_displayLabels.length; i++) {
				m_displayLabels[i] = null;
			}
			m_displayLabels = null;
		}

		m_cellNumber = null;

		m_hashItemListener.clear();

		super.removeAll();
	}

	public void setShowArrows(boolean value) {
		m_showArrows = value;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public void requestFocus() {
		// used to take focus from the bkgnd panel
		if (getCurrentDisplayLabel() != null)
			getCurrentDisplayLabel().requestFocus();
	}

	/**
	 * addItemListener
	 * 
	 * @param l
	 *            ItemListener
	 */
	public void addItemListener(ItemListener l) {
		if (l != null) {
			m_hashItemListener.put(l, l);
		}
	}

	/**
	 * removeItemListener
	 * 
	 * @param l
	 *            ItemListener
	 */
	public void removeItemListener(ItemListener l) {
		if (l != null)
			m_hashItemListener.remove(l);
	}

	/**
	 * getSelectedObjects
	 * 
	 * @return Object[]
	 */
	public Object[] getSelectedObjects() {
		// Always one element; it is "" when nothing is selected.
		Object objArray[] = { getText() };

		return objArray;
	}

	/**
	 * Notifies the item listeners about the given item.
	 * 
	 * @param eventType
	 *            the state change passed to the listeners
	 * @param selectedItem
	 *            the item concerned; nothing is sent when null
	 */
	protected void updateItemListeners(final int eventType,
			final Component selectedItem) {
		if (selectedItem == null) {
			return;
		}

		final ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItem,
				eventType);

		for (final Enumeration e = m_hashItemListener.elements(); e
				.hasMoreElements();) {
			final ItemListener l = (ItemListener) e.nextElement();

			if (l != null) {
				l.itemStateChanged(event);
			}
		}
	}

	/**
	 * focusGained
	 * 
	 * @param e
	 *            FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		if (e != null) {
			Component comp = e.getComponent(); // get the component
			int prevCurrentIndex = m_currentDisplayIndex;
			boolean bLabel = false;

			if (m_displayLabels != null) {
				for (int row = 0; row < m_displayLabels.length; row++) {
					if (e.getSource() == m_displayLabels[row]) {
						bLabel = true;
						break;
					}
				}
			}

			if (bLabel == true) {
				String str = null;

				if (m_rows != null) // if the label is focused...
				{
					// The list index is found by the label text, so duplicate entries map to the
					// first.
					for (int i = 0; i < m_rows.size(); i++) {
						if (((PCustomLabel) e.getSource()).getText().equals(
								m_rows.get(i))) // get the list index
						{
							m_currentIndex = i;
							break;
						}
					}
				}

				str = ((PCustomLabel) e.getSource()).getText();
				for (int j = 0; j < m_displayLabels.length; j++) {
					if (str.equals(m_displayLabels[j].getText())) // get text +
																	// display
																	// index
					{
						m_currentDisplayIndex = j;
						break;
					}
				}

				if (prevCurrentIndex >= 0
						&& prevCurrentIndex < m_displayLabels.length
						&& prevCurrentIndex != m_currentDisplayIndex
						&& m_displayLabels[prevCurrentIndex] != null) // if
																		// focus
																		// moved
																		// to
																		// different
																		// label...
				{ // deselect previous label
					// Repainting the previous label clears its highlight.
					m_displayLabels[prevCurrentIndex].repaint();
				}
			}

			// Every component with this listener sends SELECTED, not only the display labels; the
			// item is the component itself.
			updateItemListeners(ItemEvent.SELECTED, comp); // notify item
															// listeners
		}

		// Navigation repeat is on while a component of this control has the focus, and focusLost
		// turns it off.
		NativeAccess.setAllowNavigationRepeat(true);

	}

	/**
	 * focusLost
	 * 
	 * @param e
	 *            FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		if (e != null) {
			Component comp = e.getComponent(); // get the component
			boolean bLabel = false;

			if (m_displayLabels != null) {
				for (int row = 0; row < m_displayLabels.length; row++) {
					if (comp == m_displayLabels[row]) {
						bLabel = true;
						break;
					}
				}
			}

			if (bLabel == true) {
				String str = null;
				str = ((PCustomLabel) comp).getText();
				for (int i = 0; i < m_displayLabels.length; i++) {
					if (str.equals(m_displayLabels[i].getText())) // get text +
																	// display
																	// index
					{
						m_currentDisplayIndex = i;
						break;
					}
				}
			}

			updateItemListeners(ItemEvent.DESELECTED, comp); // notify item
															// listeners
		}

		NativeAccess.setAllowNavigationRepeat(false);

	}

	/**
	 * mouseScroll
	 * 
	 * @param e
	 *            MouseEvent
	 * @return boolean
	 */
	protected boolean mouseScroll(MouseEvent e) {
		int keyEvent = -1;
		if (m_upArrow.equals(e.getSource())) {
			keyEvent = KeyEvent.VK_UP;
		} else if (m_downArrow.equals(e.getSource())) {
			keyEvent = KeyEvent.VK_DOWN;
		}

		if (keyEvent != -1) {
			// A click on an arrow is turned into a synthetic up or down release, so it navigates
			// exactly like the keys.
			keyReleased(new KeyEvent((Component) e.getSource(),
					KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					keyEvent));
		}

		return keyEvent != -1;
	}

	/**
	 * actionPerformed
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * update
	 * 
	 * @param msg
	 *            Message
	 */
	public void update(Message msg) {

	}

	/**
	 * keyPressed
	 * 
	 * @param e
	 *            KeyEvent
	 */
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * keyTyped
	 * 
	 * @param e
	 *            KeyEvent
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * keyReleased
	 * 
	 * @param e
	 *            KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		keyEventHandler(e);
	}

	public void keyEventHandler(KeyEvent e) {
		boolean defaultEvent = false;
		// Only releases are handled, so each key press navigates once. Left and right pass through
		// unconsumed.
		if (e.getID() == KeyEvent.KEY_RELEASED) {
			boolean consumeEvent = false; // default

			Component source = (Component) e.getSource();

			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP:
				scrollUp(e);
				break;

			case KeyEvent.VK_DOWN:
				scrollDown(e);
				break;

			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
				break;

			default:
				handleKeyboardShortCut(e.getKeyChar());
				// All other keys are consumed whether or not a match was found.
				e.consume();
			}
		}
	}

	/**
	 * isSelected
	 * 
	 * @param label
	 *            PCustomLabel
	 * @return boolean
	 */
	protected boolean isSelected(PCustomLabel label) {
		boolean rc = false;

		// Only the current row counts as selected, and only while m_alwaysShowSelection is on.
		// setVariables turns that flag on whenever the list has visible entries.
		if (m_alwaysShowSelection && getCurrentDisplayLabel() != null
				&& label != null)
			rc = getCurrentDisplayLabel().equals(label);

		return rc;
	}

	public PCustomLabel[] getCurrentDisplayLabels() {
		if (m_displayLabels != null) {
			return m_displayLabels;
		}

		return null;
	}

	public PCustomLabel getCurrentDisplayLabel() {
		// Returns null while nothing is current.
		if (m_displayLabels != null && m_currentDisplayIndex != -1
				&& m_currentDisplayIndex < m_displayRow) {
			return m_displayLabels[m_currentDisplayIndex];
		}

		return null;
	}

	public int getCurrentDisplayIndex() {
		return m_currentDisplayIndex;
	}

	/**
	 * Sets the current display item.
	 * 
	 * @param displayIndex
	 *            the row on the display; ignored when out of range
	 */
	public void setCurrentDisplayIndex(int displayIndex) {
		// Out-of-range values leave the index unchanged.
		if (displayIndex >= 0 && displayIndex < m_displayRow) {
			m_currentDisplayIndex = displayIndex;
		}
	}

	public int getCurrentTopIndex() {
		return m_topIndex;
	}

	public void setCurrentTopIndex(int topIndex) {
		// Accepts 0 up to the list size inclusive, and is ignored without a list.
		if (topIndex >= 0 && m_rows != null && topIndex <= m_rows.size()) {
			m_topIndex = topIndex;
		}
	}

	/**
	 * getNumEntries
	 * 
	 * @return int
	 */
	public int getNumVisibleEntries() {
		// Counts non-blank labels on the page, not list entries, so the result is never above
		// m_displayRow.
		int cnt = 0;

		if (m_displayLabels != null) {
			for (int i = 0; i < m_displayRow; i++) {
				if (m_displayLabels[i] != null
						&& !m_displayLabels[i].getText().equals("")) {
					cnt++;
				}
			}
		}

		return cnt;

	}

	/**
	 * Makes the appropriate checks to scroll up
	 * 
	 * @param e
	 *            the key event, consumed when the page changes
	 */
	protected void scrollUp(final KeyEvent e) {
		if (m_rows != null) // if order is switched here, the first item
		// WILL NOT be highlighted.
		{
			// Within a page only the selection moves; the page stays put and the event is not
			// consumed.
			if (m_currentDisplayIndex > 0) // if the highlighted item isn't the
											// top element
			{
				m_currentIndex--;
				setSelected(--m_currentDisplayIndex);
			} else if (m_currentIndex != 0 && m_currentIndex == m_topIndex)
			{
				// The top row is selected but it is not the first entry, so the control pages up.
				e.consume();
				updateIndex(PAGE_UP_WITH_ARROW);
			} else if (m_currentDisplayIndex == 0) // ie not at end of list
			{
				// The first entry is selected, so the selection wraps to the last entry.
				e.consume();
				updateIndex(WRAP_TO_BOTTOM);
			}
		}
	}

	/**
	 * Makes the appropriate checks to scroll down
	 * 
	 * @param e
	 *            the key event, consumed when handled
	 */
	protected void scrollDown(final KeyEvent e) {
		// With no selection (-1) the condition holds. The first press then moves both indices from
		// -1 to 0 and selects the first entry.
		if (m_rows != null && (m_rows.size() - 1) >= m_currentIndex) // we
																		// actually
																		// have
																		// information
		{
			// From the last entry a down press wraps to the first one.
			if (m_currentIndex == m_rows.size() - 1) {
				e.consume();
				updateIndex(WRAP_TO_TOP);
			} else if (m_currentIndex < (m_topIndex + m_displayRow) - 1) {
				e.consume();
				m_currentIndex++;
				// The display index never goes past the last label, even when m_currentIndex keeps
				// growing.
				if (m_currentDisplayIndex < m_displayLabels.length - 1) {
					m_currentDisplayIndex++;
				}
				setSelected(m_currentDisplayIndex);
			} // second scroll down; top of last page received
			else if ((m_currentIndex != (m_rows.size() - 1))
					&& (m_currentIndex == (m_topIndex + m_displayRow) - 1)) { // last
																				// line
				e.consume();
				// The last row of a page is selected and more entries follow, so the control pages
				// down.
				updateIndex(PAGE_DOWN_WITH_ARROW);
			}
		}
	}

	/**
	 * Updates m_topIndex and sets m_currentIndex for page up and down. Assumes
	 * that if the change is `PAGE_UP_WITH_ARROW` that a check has been made
	 * that we aren't on the first page already.
	 * 
	 */
	public void updateIndex(int change) {

		int rowCount = m_displayRow;

		// keeps track of the entry to determine where we need to go.
		String strCurrentSelection = "";

		// Does nothing while no row is current. The selected text is captured first, because the
		// rebuild below replaces the label texts.
		if (m_rows != null && m_currentDisplayIndex != -1) {
			rowCount = Math.min(m_rows.size(), m_displayRow);

			if (getCurrentDisplayLabel() != null)
				strCurrentSelection = getCurrentDisplayLabel().getText();

			// Only the four arrow and wrap values move the top; any other value rebuilds the page
			// at the current top.
			switch (change) {
			case PAGE_UP_WITH_ARROW:
				// Steps back by one row less than a page, so the old top row becomes the new
				// bottom row. Example with 8 rows: top 10 and current 10 gives top 3, showing
				// entries 3 to 10. When current equals the row count, top becomes 1; for example,
				// current 8 shows entries 1 to 8.
				if (m_currentIndex > m_displayRow) // go back by a page
					m_topIndex -= (m_displayRow - 1);
				else if (m_currentIndex < m_displayRow) // at start
				{
					m_topIndex = 0;

				} else
					m_topIndex = 1;
				break;

			case PAGE_DOWN_WITH_ARROW:
				// Reached with the selection on the last row of the page. Example with 8 rows and
				// 20 entries: top 0 and current 7 give 15 <= 19, so top becomes 7. With 12
				// entries, 15 > 11, so top grows by 11 - 7 = 4 to 4, filling the last page with
				// entries 4 to 11.
				if (m_currentIndex + m_displayRow <= m_rows.size() - 1) // normal
																		// scroll
					m_topIndex = m_currentIndex;
				else
					// last page
					m_topIndex += ((m_rows.size() - 1) - m_currentIndex);
				break;
			case WRAP_TO_BOTTOM:
				// Example: 20 entries and 8 rows give a top of 12, showing entries 12 to 19.
				if (m_rows.size() > m_displayRow) // wrap to the bottom of the
													// list.
					m_topIndex = m_rows.size() - m_displayRow;
				else
					// just set the top to 0 if the number of entries doesn't
					// reach past the display page
					m_topIndex = 0;
				break;
			case WRAP_TO_TOP:
				m_topIndex = 0; // wrap to the top of the list
				break;
			}

			// make sure the index calculated doesn't exceed the array
			if (m_topIndex < 0 || m_topIndex > m_rows.size() - 1) {
				// An out-of-range top is only pulled back into range here. This call neither
				// rebuilds the page nor moves the selection.
				if (m_topIndex < 0)
					m_topIndex = 0;
				else
					m_topIndex = m_rows.size() - 1;
			} else {
				if (m_dataPanel != null) {
					m_dataPanel.removeAll();
				}
				setupListData(m_topIndex);

				// The selection is found again by its text, so duplicate entries resolve to the
				// first one.
				for (int i = 0; i < m_rows.size(); i++) {
					if (strCurrentSelection.equals(m_rows.get(i))) {
						m_currentIndex = i; // set text index
						break;
					}
				}

				/*
				 * Resets the focus of the control if the string still exists in
				 * the list. Otherwise don't set the focus on the control.
				 */
				switch (change) {
				// Refocuses the row that still shows the old selection and returns early. If the
				// text is no longer on the page, nothing gets the focus.
				case PAGE_UP_WITH_ARROW:
				case PAGE_DOWN_WITH_ARROW:
					for (int i = 0; i < m_displayLabels.length; i++) {
						if (strCurrentSelection.equals(m_displayLabels[i]
								.getText())) {
							setSelected(i);
							displayArrows();
							return;
						}
					}
					break;

				// For the wraps, m_currentIndex still names the old entry at this point. It moves
				// once focusGained reads the newly focused label.
				case WRAP_TO_BOTTOM:
					if (m_rows.size() > m_displayRow)
						setSelected(m_displayRow - 1);
					else
						setSelected(m_rows.size() - 1);
					break;
				case WRAP_TO_TOP:
					setSelected(0);
					break;
				}

				displayArrows();
			}
		}
	}

	/**
	 * Makes the appropriate checks to jump the selection to items starting with
	 * a particular character
	 * 
	 * @param keyChar
	 */
	protected boolean handleKeyboardShortCut(char keyChar) {
		boolean rc = false;

		if (Character.isLetter(keyChar)) {
			String current = getText();
			current = current.toLowerCase();
			// An empty current text searches from the first entry. A search
			// started after the current entry does not wrap back to the start.
			if (current.length() > 0 && current.charAt(0) == Character.toLowerCase(keyChar)) {

				/**
				 * For letters - only jump if the character matches the current
				 * selection. This allows cycling through the letter entries
				 * where the first is assumed to be the digit key.
				 */

				rc = jump(keyChar, m_currentIndex + 1, false);
			} else {
				rc = jump(keyChar, 0, false);
			}
		} else if (Character.isDigit(keyChar)) {
			// The digit's next character from m_cellNumber is searched from the first entry. Other
			// characters do nothing and return false.
			char searchChar = m_cellNumber.next(rallavex.util.Math.atoi(keyChar));
			rc = jump(searchChar, 0, false);
		}

		return rc;
	}

	/**
	 * Performs the jump taking into consideration case sensitivity at a given
	 * index. It is assumed that the base character is a digit or letter.
	 * 
	 * @param baseChar
	 *            the first character to look for
	 * @param startIndex
	 *            the list index to start searching at
	 * @param caseSensitive
	 *            whether letters must match case
	 */
	protected boolean jump(char baseChar, int startIndex, boolean caseSensitive) {
		boolean rc = false;

		if (m_rows != null) {
			if (Character.isLetterOrDigit(baseChar)) {
				int count = m_rows.size();

				String foundStr = null;
				String lookingFor;

				// For letters both cases are accepted; for example, 'b' looks for "Bb". Digits, or
				// caseSensitive, match the exact char.
				if (!caseSensitive && !Character.isDigit(baseChar)) {
					lookingFor = (new StringBuffer()).append("")
							.append(Character.toUpperCase(baseChar)).append(
									Character.toLowerCase(baseChar)).toString();
				} else {
					lookingFor = (new StringBuffer()).append("").append(
							baseChar).toString();
				}

				char current;
				// Only the first character of each entry is compared. Null entries are passed
				// over.
				for (int index = startIndex; (index < count) && (foundStr == null); index++) {
					foundStr = (String) m_rows.get(index);

					if ((foundStr != null) && (foundStr.length() > 0)) {
						current = foundStr.charAt(0);

						if (lookingFor.indexOf(current) == -1) {
							foundStr = null;
						}
					}
				}

				if (foundStr != null) {
					setText(foundStr);
					rc = true;
				}
			} else if (baseChar == 0) {
				// jump to top
				setText((String) m_rows.get(0));
				rc = true;
			} else if (baseChar == '\n') {
				// jump to bottom
				setText((String) m_rows.get(m_rows.size() - 1));
				rc = true;
			}
		}

		return rc;
	}

	/**
	 * consumeNavigationEvent()
	 */
	private boolean consumeNavigationEvent(KeyEvent e) {
		boolean bRC;

		if (m_lastKeyNav == e.getID()) {
			bRC = false;
		} else {
			bRC = true;
		}

		m_lastKeyNav = e.getID();

		return bRC;
	}

	/**
	 * parseDelimitedString
	 * 
	 * @param rawString
	 *            String
	 * @return String[]
	 */
	public String[] parseDelimitedString(String rawString) {
		TaskPreformace taskTimer = null;

		String[] parsedResultsArray = null;

		if (rawString != null && rawString.length() > 0) {
			// The string is converted to bytes in the platform default charset. Null or empty
			// input gives null.
			NotificationToParse parser = new NotificationToParse(
					rawString.getBytes());
			parsedResultsArray = parser.getArray();
		}

		return parsedResultsArray;
	}

	/**
	 * Fills the display labels with the list entries starting at the given
	 * index.
	 * 
	 * @param topIndex
	 *            the list index shown in the first row; out of range means 0
	 */
	protected void setupListData(int topIndex) {
		String label = null;
		int rowCount = m_displayRow;

		if (m_rows != null) {
			rowCount = Math.min(m_rows.size(), m_displayRow);

			// A top equal to the list size passes this check and leaves every filled row blank.
			if (topIndex < 0 || topIndex > m_rows.size()) {
				topIndex = 0;
			}

			// Only the first min(size, rows) labels are set and added. With 3 entries and 8 rows,
			// labels 3 to 7 are neither changed nor re-added after removeAll.
			for (int row = 0; row < rowCount; row++) {
				if (row + topIndex < m_rows.size()) {
					label = (String) m_rows.get(row + topIndex); // text for
																	// each row
					if (m_displayLabels[row] != null)
						setDisplayLabel(row, label, true);
					else
						createCustomLabel(row, label, true);
				} else {
					if (m_displayLabels[row] != null)
						setDisplayLabel(row, "", true);
					else
						createCustomLabel(row, "", true);
				}
			}
		}

	}

	/**
	 * @return PVector
	 */
	public PVector getList() {
		return m_rows;
	}

	/**
	 * Repaints the labels to prevent the updated from flashing. For large
	 * lists, don't do this.
	 */
	public void repaintLabels() {
		try {
			// Only visible labels are repainted, together while the screen is locked.
			PComponent.lockScreen(true, this.getCurrentPanel());

			/**
			 * When repainting the list control, paint all of the labels - This
			 * way they won't flash when drawn individually
			 */
			if (m_displayLabels != null) {
				for (int i = 0; i < m_displayLabels.length; i++) {
					if (m_displayLabels[i] != null
							&& m_displayLabels[i].isVisible())
						m_displayLabels[i].repaint();
				}
			}
		} finally {
			// Unlocking is in finally, so the screen is released even if a repaint throws.
			PComponent.lockScreen(false, this.getCurrentPanel());
		}
	}

	/**
	 * Returns true if a selection is highlighted but doesn't have the focus.
	 * 
	 * @param label
	 *            the label to check
	 * 
	 * @return true if the label is the current selection
	 */
	public boolean currentlySelected(PCustomLabel label) {
		// Returns true for the current selection whether or not it holds the focus. It returns
		// false for other labels, and when m_alwaysShowSelection is off.
		boolean rc = false;

		if (getCurrentDisplayLabel() != null && isSelected(label)) {
			rc = getCurrentDisplayLabel().hasFocus();
			if (!rc)
				return true;
		}

		return rc;
	}

	/****************************************************************************
	 * 
	 * PCustomLabel
	 * 
	 **************************************************************************/
	public static class PCustomLabel
			extends PLabel {
		private static final int STR_X_VALUE = 30;

		/**
		 * image for image of label
		 */
		protected Image m_image;

		protected Image m_imageFocus;

		/**
		 * type of selection
		 */
		protected int m_entryType;

		protected PListCtrl m_parent;

		/**
		 * object to store for information to be referenced by type
		 */
		protected Object m_storedObj;

		protected boolean m_bDrawTextWithImage;

		protected boolean m_hadFocus;

		protected Color m_labelColor;

		private final PListCtrl owner;

		/**
		 * constructor
		 */
		public PCustomLabel(PListCtrl owner, PListCtrl parent, String text,
				int just) {
			super(text, just);
			this.owner = owner;
			m_entryType = -1;
			m_parent = null;
			m_storedObj = null;
			m_bDrawTextWithImage = false;
			m_hadFocus = false;
			m_labelColor = GUIColor.asConstant("TitleText");

			m_parent = parent;
		}

		/**
		 * mouseReleased
		 * 
		 * @param e
		 *            MouseEvent
		 */
		public void mouseReleased(MouseEvent e) {
			m_hadFocus = hasFocus();

			super.mouseReleased(e);

			// Asks the list control to repaint within 1 ms when the release was consumed.
			if (e != null && e.isConsumed() && m_parent != null)
				m_parent.repaint(1);
		}

		/**
		 * mouseClicked
		 * 
		 * @param e
		 *            MouseEvent
		 */
		public void mouseClicked(MouseEvent e) {
			// AWT delivers mouseClicked after mouseReleased, so m_hadFocus reflects this click. A
			// click that only brings the focus is consumed before PLabel handles it.
			if (!m_hadFocus) {
				e.consume();
			}

			super.mouseClicked(e);
		}

		/**
		 * setParent
		 * 
		 * @param parent
		 *            PListCtrl
		 */
		public void setParent(PListCtrl parent) {
			m_parent = parent;
		}

		public void removeAll() {
			m_parent = null;
			super.removeAll();
		}

		/**
		 * setObject
		 * 
		 * @param obj
		 *            Object
		 */
		public void setObject(Object obj) {
			m_storedObj = obj;
		}

		/**
		 * getObject
		 * 
		 * @return Object
		 */
		public Object getObject() {
			return m_storedObj;
		}

		/**
		 * setType
		 * 
		 * @param type
		 *            int
		 */
		public void setType(int type) {
			m_entryType = type;
		}

		/**
		 * getType
		 * 
		 * @return int
		 */
		public int getType() {
			return m_entryType;
		}

		/**
		 * getForeground
		 * 
		 * @return Color
		 */
		public Color getForeground() {
			// A focused label uses the NoVideoBleed color.
			if (hasFocus())
				return GUIColor.asConstant("NoVideoBleed");
			else
				return m_foreground;
		}

		/**
		 * paints background for the custom label
		 * 
		 * @param g
		 *            Graphics
		 */
		public void paintBackground(Graphics g) {
			int x = 0;
			Dimension dim = getSize();

			// for display purposes
			Color color = null;

			// Screens 0, 4 and 6 use the owner's preferred width and also record the label height
			// in the owner while painting. Other screens span the full screen width.
			switch (owner.m_screen) {
			case 0:
			case 4:
			case 6:
				dim.width = owner.m_preferredLabelWidth;
				owner.m_displayLabelHeight = dim.height;
				color = null; // no dark areas
				break;
			default:
				dim.width = ScreenSetting.getFullScreenSize().width;
				color = this.getBackground(); // want different colors for
												// different screens.
				break;
			}

			switch (ScreenSetting.getCurrentScreenFormat()) {
			case ScreenSetting.SCREEN_VGA1024X768:
				if (m_bDrawTextWithImage) {
					x = 30;
					dim.width -= x;
				}
				// account for left margin and image width
				if (owner.m_screen != 4
						&& owner.m_screen != 0
						&& owner.m_screen != 6) {
					dim.height -= 10;
				}

				break;
			case ScreenSetting.SCREEN_HDTV_720P:
			case ScreenSetting.SCREEN_VGA1680X1050:
			case ScreenSetting.SCREEN_VGA1400X1050:
				if (m_bDrawTextWithImage) {
					x = 50;
					dim.width -= x;
				}
				break;
			case ScreenSetting.SCREEN_HDTV_1080:
				if (m_bDrawTextWithImage) {
					x = 50;
					dim.width -= x;
				}
				break;
			default:
				break;
			}

			if (hasFocus()) {
				switch (owner.m_screen) {
				case 0:
				case 4:
				case 6:
					focusBackground(g, x, 0, dim.width, dim.height, GUIColor
							.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
							GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(), -1,
							-1);
					break;
				default:
					outlineBackground(g, x, 0, dim.width, dim.height, GUIColor
							.getEDITFIELD_FOCUS_OUTER_BACKGROUND(), GUIColor
							.getEDITFIELD_FOCUS_OUTER_BACKGROUND());
					break;
				}
			} else {
				if (owner.currentlySelected(this)) {
					switch (owner.m_screen) {
					case 0:
					case 4:
					case 6:
						currentlySelectedBackground(g, x, 0, dim.width,
								dim.height, null, GUIColor
										.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
								-1, -1);
						break;
					case 2:
						setMultiSiteCurrentlySelectdBG(g, x, 0, dim.width,
								dim.height, null, GUIColor
										.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
								-1, -1);
						break;
					default:
						outlineBackground(g, x, 0, dim.width, dim.height,
								GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
								color);
						break;
					}
				}
			}
		}

		public final void focusBackground(Graphics g, int x, int y, int w,
				int h, Color colorOuter, Color colorInner, int arcW, int arcH) {
			if (colorOuter != null && colorInner != null) {
				Color colorPrev = g.getColor();

				if (arcW == -1) {
					// Default arcs scale with the height; for example, h = 27 gives arcs of 3 and
					// 9.
					arcW = h / 9;
				}

				if (arcH == -1) {
					arcH = h / 3;
				}

				// The fill starts 30 px right of x and is 30 px narrower.
				int offsetX = 30;

				// draw outline
				g.setColor(colorOuter);

				g.fillRoundRect(x + offsetX, y, w - offsetX, h, arcW, arcH);

				// draw inside
				if (colorOuter != colorInner) {
					int offsetXY = 2;
					int offsetWH = 4;

					g.setColor(colorInner);

					g.fillRoundRect(x + offsetX, y + offsetXY, w - offsetX, h
							- offsetWH, arcW, arcH);
				}

				g.setColor(colorPrev);
			}
		}

		private void currentlySelectedBackground(Graphics g, int x, int y, int w,
				int h, Color colorOuter, Color colorInner, int arcW, int arcH) {
			if (colorOuter != colorInner) {
				int offsetX = 30;
				int offsetWH = 4;

				drawFocusOutline(g, x + offsetX, y, w - offsetX, h, 3); // 3
																		// pixels
																		// thick
			}

		}

		private void setMultiSiteCurrentlySelectdBG(Graphics g, int x, int y,
				int w, int h, Color colorOuter, Color colorInner, int arcW,
				int arcH) {
			if (colorOuter != colorInner) {
				drawFocusOutline(g, x, y, w, h, 3); // 3 pixels thick
			}
		}

		public final void drawFocusOutline(Graphics g, int x, int y, int w,
				int h, int nSelectionWidth) {
			Color colorPrev = g.getColor();
			Color colorWithAlpa = GUIColor
					.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();

			g.setColor(COLOR_SELECTED);

			// The inner fill is inset 2 px on each side, leaving a 2 px ring in COLOR_SELECTED.
			// nSelectionWidth sets only the corner arc.
			g.fillRoundRect(x, y, w, h, nSelectionWidth, nSelectionWidth);

			setAttributeMode(g, 1, 255);
			g.setColor(colorWithAlpa);
			g.fillRoundRect(x + 2, y + 2, w - 4, h - 4, nSelectionWidth,
					nSelectionWidth);

			g.setColor(colorPrev);
		}

		/**
		 * paints custom label
		 * 
		 * @param g
		 *            Graphics
		 */
		public void paint(Graphics g) {
			TaskPreformace taskTimer = null;

			if (isVisible()) {
				Color color = null;
				Dimension dim = getSize();
				boolean dropShadow = false;
				int tempPreferredLines = -1;

				// use the default margin for the control
				Rectangle defaultRect = new Rectangle(
						DEFAULT_SINGLE_COL_LEFT_MARGIN,
						0,
						dim.width,
						dim.height);

				// Custom colors from the owner win over the foreground. The selected color is used
				// only with focus, and the single-column branch below overrides both on screens 0,
				// 4 and 6.
				if (owner.m_customLabelTextColor != null) {
					if (owner.m_customLabelSelectedTextColor != null
							&& hasFocus()) {
						color = owner.m_customLabelSelectedTextColor;
					} else {
						color = owner.m_customLabelTextColor;
					}
				} else {
					color = getForeground();
				}

				if (dim.width == 0)
					return;

				// A drop shadow is drawn only for the TitleText color.
				if (color != null && m_useDropShadow) {
					dropShadow = color.equals(GUIColor
							.asConstant("TitleText"));
				}

				/**
				 * draws the background based on if selected or not
				 */
				paintBackground(g);

				if (m_preferredLines > 1) {
					tempPreferredLines = m_preferredLines;
				}

				if (owner.m_displayColumns > 1) {
					// multiple columns requested.
					String[] parsedLabelText = owner.parseDelimitedString(m_text);

					if (parsedLabelText != null && parsedLabelText.length > 0) {
						// if the column widths are not specified or don't
						// match the parsed text, put the results in evenly
						// spaced columns without regard to total column length
						if (owner.m_displayColumnWidths == null
								|| owner.m_displayColumnWidths.length != parsedLabelText.length) {
							// Nothing is drawn unless the text splits into exactly
							// m_displayColumns fields.
							if (owner.m_displayColumns == parsedLabelText.length) {
								// Example: width 400 and 3 columns put the columns at 5, 133 and
								// 266.
								int defaultColWidth = dim.width
										/ owner.m_displayColumns;
								Rectangle tempRectColumn;

								for (int colCtr = 0; colCtr < owner.m_displayColumns; colCtr++) {
									int realWidth = dim.width - m_justification
											- 10;
									String tempStr = makeTextFitSingleLine(
											parsedLabelText[colCtr], realWidth);

									if (colCtr == 0) {
										tempRectColumn = new Rectangle(
												DEFAULT_MULTI_COL_LEFT_MARGIN,
												0,
												dim.width,
												dim.height);
										drawText(
												g,
												tempRectColumn,
												tempStr,
												m_justification,
												m_position,
												color,
												dropShadow,
												-1);
									} else {
										tempRectColumn = new Rectangle(
												colCtr * defaultColWidth,
												0,
												dim.width,
												dim.height);
										drawText(
												g,
												tempRectColumn,
												tempStr,
												m_justification,
												m_position,
												color,
												dropShadow,
												-1);
									}
								}
							}
						} else // only include columns that are explicitly
								// requested.
						{
							// Reached only when the field count equals the column count. The
							// constructor accepts the widths only when their count equals the
							// column count.
							int[] columnLeftMarginPos = new int[owner.m_displayColumns];

							// the first column always starts at the default
							// multi column margin; the others at their
							// per-mille share of the width.
							for (int colCtr = 0; colCtr < owner.m_displayColumns; colCtr++) {
								if (colCtr == 0) {
									columnLeftMarginPos[colCtr] = DEFAULT_MULTI_COL_LEFT_MARGIN;
								} else {
									// Each value is the left edge of the following column, in
									// thousandths of the label width, so the last value is never
									// read. Example: width 500 and values 400 and 700 put columns
									// 1 and 2 at 200 and 350.
									int tempColLeftMargin = (owner.m_displayColumnWidths[colCtr - 1] * dim.width)
											/ 1000;
									columnLeftMarginPos[colCtr] = tempColLeftMargin;
								}
							}

							for (int marginCtr = 0; marginCtr < columnLeftMarginPos.length; marginCtr++) {
								String formattedLabelText = "---";

								if (marginCtr == 0) {
									// Only the first column is shortened with an ellipsis to fit
									// before the second column starts.
									formattedLabelText = formatLabelText(
											parsedLabelText[marginCtr],
											columnLeftMarginPos[marginCtr],
											columnLeftMarginPos[marginCtr + 1]);
								} else
									formattedLabelText = parsedLabelText[marginCtr];

								Rectangle tempRectColumn = new Rectangle(
										columnLeftMarginPos[marginCtr],
										0,
										dim.width,
										dim.height);

								int realWidth = dim.width - m_justification - 10;
								String tempStr = makeTextFitSingleLine(
										formattedLabelText,
										realWidth);
								String nativeText = tempStr;

								if (BigBadMama.isUTF8(tempStr)) {
									nativeText = BigBadMama
											.getNativeString(tempStr);
								}

								drawText(
										g,
										tempRectColumn,
										nativeText,
										m_justification,
										m_position,
										color,
										dropShadow,
										-1);
							}
						}
					}
				} else {
					/*
					 * These screens use the title colors for the line
					 * entries, switching color with the focus.
					 */
					switch (owner.m_screen) {
					case 0:
					case 4:
					case 6:
						if (hasFocus())
							color = GUIColor
									.asConstant("NoVideoBleed");
						else
							color = GUIColor.asConstant("TitleText");
						break;
					default:
						break;
					}
					// margin of 10
					int realWidth = dim.width - m_justification - 10;
					String tempStr = makeTextFitSingleLine(m_text, realWidth);
					// The vertical position is forced to 0 on every single-column paint.
					m_position = 0;

					if (m_bDrawTextWithImage) {
						drawTextWithImage(g, defaultRect, tempStr,
								m_justification, m_position, color,
								dropShadow, tempPreferredLines);
					} else {
						drawText(g, defaultRect, tempStr, m_justification,
								m_position, color, dropShadow,
								tempPreferredLines);
					}
				}
			}
		}

		/**
		 * formatLabelText
		 * 
		 * @param rawLabelText
		 *            String
		 * @param leftMarginPos
		 *            int
		 * @param rightMarginPos
		 *            int
		 * @return String
		 */
		private String formatLabelText(String rawLabelText, int leftMarginPos,
				int rightMarginPos) {
			String formattedLabelText = "---";

			// will cause an exception if these fail
			if (rawLabelText == null || rawLabelText.length() <= 0
					|| leftMarginPos <= -1 || rightMarginPos <= leftMarginPos) {
				rawLabelText = formattedLabelText;
			} else {
				int maxWidthAvail = rightMarginPos - leftMarginPos - 5; // -5
																		// accounts
																		// for
																		// the
																		// end
																		// of
																		// column
																		// indent

				int rawLabelTextWidth = getTextDim(rawLabelText).width;
				int rawLabelTextLen = rawLabelText.length();
				// The average character width is an integer estimate. Example: 200 px over 20
				// chars is 10. With a column from 5 to 150, 140 px are available, so 14 chars fit,
				// less 3, giving 11 chars plus "...".
				int averageCharWidth = rawLabelTextWidth / rawLabelTextLen;

				if (rawLabelTextWidth <= maxWidthAvail) {
					// don't worry about things less than the column width
					formattedLabelText = rawLabelText;
				} else {
					int totalCharsThatFit = maxWidthAvail / averageCharWidth;
					totalCharsThatFit -= 3; // account for the space needed for
											// the ellipses
					if (totalCharsThatFit < 0)
						totalCharsThatFit = 0;
					formattedLabelText = (new StringBuffer()).append(
							rawLabelText.substring(0, totalCharsThatFit))
							.append("...").toString();
				}
			}

			return formattedLabelText;
		}

		/**
		 * setDrawTextWithImage
		 * 
		 * @param val
		 *            boolean
		 */
		public void setDrawTextWithImage(boolean val) {
			m_bDrawTextWithImage = val;
		}

		/**
		 * setImage
		 * 
		 * @param image
		 *            Image
		 */
		public void setImage(final String image) {
			String imageFocus = null;
			if (image != null) {
				// The focus image name is made by inserting "_focus" before the first dot, so
				// "icon.png" becomes "icon_focus.png". A name without a dot gets no focus image.
				int dotIndex = image.indexOf(".");
				if (dotIndex != -1) {
					imageFocus = (new StringBuffer()).append(image.substring(0,
							dotIndex)).append(PListCtrl.FOCUS_EXT).append(
							image.substring(dotIndex)).toString();
				}
			}

			setImage(image, imageFocus);
		}

		/**
		 * setImage
		 * 
		 * @param image
		 *            Image
		 */
		public void setImage(final String image, final String imageFocus) {
			setImage(ImageManager.getImage(image, this), ImageManager.getImage(
					imageFocus, this));
		}

		/**
		 * setImage
		 * 
		 * @param image
		 *            Image
		 */
		public void setImage(Image image) {
			setImage(image, null);
		}

		/**
		 * setImage with focus image
		 * 
		 * @param image
		 *            Image
		 * @param imagefocus
		 *            Image
		 */
		public void setImage(Image image, Image imagefocus) {
			m_image = image;
			m_imageFocus = imagefocus;

			// A width of -1 means the image size is not yet known. Such images are dropped, so an
			// image must be loaded before it is set here.
			if ((m_image == null) || (m_image.getWidth(this) == -1)) {
				m_image = null;
			}

			if ((m_imageFocus == null) || (m_imageFocus.getWidth(this) == -1)) {
				m_imageFocus = null;
			}
		}

		/**
		 * Draws the current image at the left of the label.
		 * 
		 * @param g
		 *            the graphics to draw on
		 */
		public void drawImage(Graphics g) {
			Dimension size = getSize();
			Image image = getCurrentImage();

			if (image != null) {
				drawImageLeft(g, getCurrentImage(), this, true);
			}
		}

		/**
		 * draw an image to the graphics at the left position
		 * 
		 * @param g
		 *            Graphics
		 * @param image
		 *            Image
		 * @param comp
		 *            Component
		 */
		public void drawImageLeft(Graphics g, Image image, Component comp,
				boolean alpha) {
			// Nothing is drawn until the image width is known and positive.
			if (g != null && image != null && comp != null
					&& image.getWidth(comp) > 0) {
				Dimension totalSize = comp.getSize();
				int x = 0;
				int y = 0;
				if (alpha) {

					switch (owner.m_screen) {
					case 0:
					case 4:
					case 6:
						switch (ScreenSetting.getCurrentScreenFormat()) {
						case ScreenSetting.SCREEN_VGA1024X768:
							break;
						case ScreenSetting.SCREEN_HDTV_720P:
						case ScreenSetting.SCREEN_VGA1680X1050:
						case ScreenSetting.SCREEN_VGA1400X1050:
							x += 20;
							break;
						case ScreenSetting.SCREEN_HDTV_1080:
							x += 30;
							break;
						// Other formats place the image at (0, 2).
						default:
							x = 0;
							y = 2;
							break;
						}
						break;
					default:
						break;
					}

					drawImageAlpha(comp, g, image, x, y, -1, -1);
				} else {
					g.drawImage(image, x, y, comp);
				}
			}

		}

		/**
		 * getCurrentImage
		 * 
		 * @return Image
		 */
		public Image getCurrentImage() {
			Image rc = m_image;

			// Falls back to the normal image when there is no focus image.
			if (hasFocus() || drawSelectedWithoutFocus()) {
				if (m_imageFocus != null)
					rc = m_imageFocus;
			}

			return rc;
		}

		/**
		 * overridden to allow for different margin to account for the image.
		 * 
		 * 
		 * @param g
		 *            the graphics to draw on
		 * @param rect
		 *            the area for the text
		 * @param text
		 *            the text to draw
		 * @param just
		 *            the horizontal justification
		 * @param pos
		 *            the vertical position
		 * @param color
		 *            the text color
		 * @param dropShadow
		 *            whether to draw the text with a drop shadow
		 * @param lines
		 *            the number of lines, -1 to compute them
		 */
		public void drawTextWithImage(Graphics g, Rectangle rect, String text,
				int just, int pos, Color color, boolean dropShadow, int lines) {

			Color colorPrev = g.getColor();
			Dimension dimText = getTextDim(g.getFont(), text);

			int yOffset = g.getFontMetrics().getMaxDescent();
			int x = 0;
			int y = rect.y;

			int textLineWidth = 0;

			String[] textArray;
			/**
			 * If lines == -1, then figure out how many lines to show. If lines
			 * == c, display as many lines as requested. If lines == 0, then
			 * display the string on 1 lines and spill over.
			 */
			if (lines == -1) {
				/** Return the number of lines to use to draw the specified text */
				lines = getLineCount(dimText.width, rect.width);
			} else if (text.length() == 0) {
				lines = 1;
			}

			g.setColor(color);

			if (lines == 0) {
				textArray = new String[1];
				textArray[0] = text;

				lines = 1;

				/** Center the text vertically */
				switch (pos) {
				case 1:
					y = rect.y + rect.height - dimText.height;
					break;

				case 2:
					y = 0;
					break;
				default:
					y = rect.y + (rect.height >> 1) - (dimText.height >> 1);
				}

			} else {
				/** Parse the string up into substrings to fit rectangle */
				textArray = parseTextToLineArray(g.getFontMetrics(), text,
						rect.width, lines + 1);

				if (textArray != null && textArray.length > 0) {
					lines = Math.min(lines, textArray.length);

					int totalTextHeight = dimText.height * lines;

					/** Center the text vertically */
					switch (pos) {
					case 1:
						y = rect.y + rect.height - totalTextHeight;
						break;

					case 2:
						y = 0;
						break;
					// Gives the baseline of the first line, which is lowered by the font's max
					// descent when drawn. Example: height 40 with one 16 px line gives 0 + 20 - 8
					// + 16 = 28.
					default:
						y = rect.y + (rect.height >> 1)
								- (totalTextHeight >> 1) + dimText.height;
					}
				}
			}

			if (textArray != null && textArray.length > 0) {
				/**
				 * Make sure we only paint the string between the heights of the
				 * rectangle. Calculate the drawing based on the size of the
				 * text.
				 */
				y = Math.max(y, rect.y + dimText.height);
				y = Math.max(y, (dimText.height));

				/**
				 * Finally, draw the strings for the specified drawing area.
				 */
				for (int index = 0; index < textArray.length; index++) {
					if (textArray[index] != null
							&& textArray[index].length() > 0) {

						textLineWidth = getTextWidth(g.getFont(),
								textArray[index]);

						switch (just) {
						case 0:
							break;

						case 2:
							x = rect.width - (textLineWidth + 3);
							break;

						default:
							/**
							 * Center the text horizontally
							 */
							x = (rect.width / 2) - (textLineWidth / 2);
							break;
						}

						/**
						 * Account for margin for image. @see drawImage(
						 * Graphics )
						 */
						switch (ScreenSetting.getCurrentScreenFormat()) {
						case ScreenSetting.SCREEN_VGA1024X768:
							x = 10 * 6;
							break;
						case ScreenSetting.SCREEN_HDTV_720P:
						case ScreenSetting.SCREEN_VGA1680X1050:
						case ScreenSetting.SCREEN_VGA1400X1050:
							x = 15 * 6;
							break;
						case ScreenSetting.SCREEN_HDTV_1080:
							x = 25 * 6;
							break;
						default:
							x = 5 * 6;
							break;
						}

						if (dropShadow) {
							drawDropShadowText(g, textArray[index], rect.x + x,
									y - yOffset, 0xFF000000, ms_dropShadowX,
									ms_dropShadowY); // opaque black shadow
						} else {
							// The constructor sets m_labelColor to TitleText, so the color
							// argument only shows once setDifferentLabelColor(null) is called, or
							// when a drop shadow is drawn.
							if (m_labelColor != null) {
								g.setColor(m_labelColor);
							}
							g.drawString(textArray[index], rect.x + x, y
									- yOffset);
						}
						y += dimText.height;
					}
				}
			}
			//
			// restore the drawing context.
			//
			g.setColor(colorPrev);
			// The image is drawn after the text and after the color is restored, so it lies on top
			// of the text.
			drawImage(g);
		}

		/**
		 * @param color
		 *            the font color
		 */
		public void setDifferentLabelColor(Color color) {
			m_labelColor = color;
		}

	}

}
