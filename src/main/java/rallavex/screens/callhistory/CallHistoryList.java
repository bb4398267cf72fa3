/*
 * Shows call-history entries as a fixed page of focusable labels, where each row string may start
 * with an "In" or "Out" word and a space that is split off to choose a direction image. setList
 * stores the rows and sizes the labels, and setupListData fills the visible page from m_topIndex,
 * reusing labels or creating new ones. updateIndex handles paging and wrapping under a screen
 * lock, refills the page, selects a row and asks the enclosing CallHistory panel to refresh its
 * count and navigation. Each label routes focus, key and action events back here, and focus
 * changes switch native navigation repeat on or off.
 */
package rallavex.screens.callhistory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PLabel;
import rallavex.control.PListCtrl;
import rallavex.control.PPanel;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.ScreenManager;
import rallavex.screens.directory.DirectoryList;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public final class CallHistoryList extends DirectoryList
{
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Holds at most one listener: adding replaces the previous one, and removing clears it only
     * when the same instance is passed.
     */
    private ActionListener m_actionListener = null;
    private static long ms_time = 0;

    public CallHistoryList(int rows,
                           int cols,
                           int[] colWidthArr,
                           int imageSize,
                           Color bgColor,
                           Color customLabelUnselectedTextColor,
                           Color customLabelSelectedTextColor)
    {
        // The trailing -1 is passed through to the parent constructor unchanged.
        super(rows, cols, colWidthArr, imageSize, bgColor, customLabelUnselectedTextColor, customLabelSelectedTextColor, -1);
    }

    public CallHistoryList(int rows, int imageSize, int padding, int screen)
    {
        super(rows, imageSize, padding, screen);
        setEnabled(true);
    }

    /**
     * Only KEY_RELEASED events are acted on. Left and right are ignored, up and down scroll, and
     * every other key goes to the shortcut hook and is then consumed.
     */
    public void keyEventHandler(KeyEvent e)
    {
        boolean defaultEvent = false;
        if (e.getID() == KeyEvent.KEY_RELEASED)
        {
            boolean consumeEvent = false;
            Component source = (Component)e.getSource();
            switch (e.getKeyCode())
            {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
                break;
            case KeyEvent.VK_UP:
                scrollUp(e);
                break;
            case KeyEvent.VK_DOWN:
                scrollDown(e);
                break;
            default:
                handleKeyboardShortCut(e.getKeyChar());
                e.consume();
            }
        }
    }

    public void addActionListener(ActionListener l)
    {
        m_actionListener = l;
    }

    public void removeActionListener(ActionListener l)
    {
        if (m_actionListener == l)
            m_actionListener = null;
    }

    /**
     * Fired by any row label, since each label registers this list as its action listener. The
     * current panel must be a CallHistory or the cast fails.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (getCurrentPanel() != null)
            ((CallHistory)getCurrentPanel()).onSelectButton();
    }

    /**
     * Returns false without acting, so keys that reach it are only consumed.
     */
    protected boolean handleKeyboardShortCut(char keyChar)
    {
        return false;
    }

    public void setList(PVector list)
    {
        // Called before m_displayLabels is read below, including the check of m_displayLabels[0]
        // in the empty branch.
        createDisplayLabels();

        // An empty vector is treated the same as null, so m_rows is either null or holds at least
        // one row.
        if (list != null && list.size() > 0)
            m_rows = list;
        else
            m_rows = null;

        if (m_rows != null)
        {
            m_preferredLabelWidth = findPreferredWidth();

            if (m_topIndex < 0)
                m_topIndex = 0;
            setupListData(m_topIndex);
        }
        else
        {
            // With no rows, every visible label is blanked or created blank, and the label width
            // drops to zero.
            m_preferredLabelWidth = 0;

            if (m_displayLabels[0] == null)
            {
                for (int i = 0; i < m_displayRow; i += 1)
                    createCustomLabel(i, "", "", true);
            }
            else
            {
                for (int j = 0; j < m_displayRow; j += 1)
                    setDisplayLabel(j, "", "", true);
            }
        }

        //Handle empty list
        if (getNumVisibleEntries() == 0)
            setVariables(false);
        else
            setVariables(true);
    }

    /**
     * Starts from a 258 pixel minimum and widens to the widest row text plus 40 pixels of room,
     * then adds a per-format margin. For example, a widest text of 300 pixels gives 340, which
     * becomes 410 on screen format 6.
     */
    public int findPreferredWidth()
    {
        int preferredWidth = 258;
        if (m_rows != null && m_rows.size() > 0)
        {
            int width = 0;
            String label = null;
            
            String rowText = null;
            for (int i = 0; i < m_rows.size(); i += 1)
            {
                rowText = (String)m_rows.get(i);

                //check for direction in string
                if (rowText.indexOf("In") == 0 || rowText.indexOf("Out") == 0)
                {
                    // If no space follows the prefix, indexOf returns -1, so substring(0) keeps
                    // the whole string. For example, "Inbox" is measured as "Inbox".
                    label = rowText.substring(rowText.indexOf(" ") + 1);
                }
                else
                {
                    label = rowText;
                }
                
                if (label != null && label.length() > 0)
                {
                    width = PLabel.getTextDim(getFont(), label).width + 40;
                    if (width > preferredWidth)
                        preferredWidth = width;
                }
            }
        }

        //Add extra width for certain screen format.
        switch (ScreenSetting.getCurrentScreenFormat())
        {
        case 4:
            preferredWidth += 35;
            break;
        case 6:
        case 9:
        case 10:
        case 11:
            preferredWidth += 70;
            break;
        default:
            break;
        }

        return preferredWidth;
    }

    /**
     * Fills row labels from topIndex, so label row shows m_rows[topIndex + row]. A topIndex
     * outside 0..size resets to 0, and topIndex equal to size leaves every label blank.
     */
    protected void setupListData(int topIndex)
    {
        String rowText = null;
        String label = null;
        String callDirection = null;
        int rowCount = m_displayRow;

        if (m_rows != null)
        {
            // When the list is shorter than a page, only that many rows are filled here, and the
            // loop below blanks the rest.
            rowCount = Math.min(m_rows.size(), m_displayRow);

            if (topIndex < 0 || topIndex > m_rows.size())
                topIndex = 0;

            for (int row = 0; row < rowCount; row += 1)
            {
                if (row + topIndex < m_rows.size())
                {
                    rowText = (String)m_rows.get(row + topIndex);

					//check for embedded direction
					if ((rowText.indexOf("In") == 0 || rowText.indexOf("Out") == 0) && rowText.indexOf(" ") != -1)
					{
						callDirection = rowText.substring(0, rowText.indexOf(" "));
						label = rowText.substring(rowText.indexOf(" ") + 1);
					}
					else
					{
						callDirection = null;
						label = rowText;
					}

                    if (m_displayLabels[row] != null)
                        setDisplayLabel(row, label, callDirection, true);
                    else
                        createCustomLabel(row, label, callDirection, true);
                }
                else
                {
                    if (m_displayLabels[row] != null)
                        setDisplayLabel(row, "", "", true);
                    else
                        createCustomLabel(row, "", "", true);
                }
            }
        }

        // rowCount never exceeds m_displayRow, so this only pads the remaining slots with blank
        // labels. With m_rows null, rowCount already equals m_displayRow and nothing is padded.
        while (rowCount != m_displayRow) 
        {
            if (rowCount < m_displayRow) 
            {
                if (m_displayLabels[rowCount] == null)
                    createCustomLabel(rowCount, "", "", true);
                else
                    setDisplayLabel(rowCount, "", "", true);

                rowCount += 1;
            }
        }
    }

    /**
     * Reuses an existing label. Non-empty text makes it focusable with its direction image, and
     * empty text makes it non-focusable with the blank image.
     */
    private void setDisplayLabel(int row, String label, String callDirection, boolean bAddToPanel)
    {
        if (row >= 0 && m_displayLabels[row] != null)
        {
            m_displayLabels[row].setParent(this);

            if (label != null && label.length() != 0)
            {
                m_displayLabels[row].setText(label);
                m_displayLabels[row].setFocusTraversabled(true);
                m_displayLabels[row].setDrawTextWithImage(true);
                m_displayLabels[row].setImage(getCallDirectionImage(callDirection), null);
                // Registers this list for the label's actions each time non-empty text is set,
                // which is how a reused label reaches actionPerformed.
                m_displayLabels[row].addActionListener(this);
            }
            else
            {
                m_displayLabels[row].setText("");
                m_displayLabels[row].setFocusTraversabled(false);
                m_displayLabels[row].setDrawTextWithImage(true);
                m_displayLabels[row].setImage(RECENT_CALLS_BLANK_IMAGE, null);
            }

            if (m_dataPanel != null && bAddToPanel == true)
            {
                Dimension dim = new Dimension(m_preferredLabelWidth, m_displayLabelHeight);
                m_displayLabels[row].setSize(dim);
                // Adds to the panel only while it holds fewer than a page of components, so
                // refilling reused labels does not grow the panel past m_displayRow.
                if (m_dataPanel.getComponentCount() < m_displayRow)
                    m_dataPanel.add(m_displayLabels[row]);
            }
        }
    }

    public void createCustomLabel(int row, String label, String callDirection, boolean bAddToPanel)
    {
        // A negative row is ignored. Any other row must be within m_displayLabels.
        if (row >= 0)
        {
            createDisplayLabels();
            m_displayLabels[row] = getCustomLabel(label, callDirection);
            if (m_dataPanel != null && bAddToPanel == true)
                m_dataPanel.add(m_displayLabels[row]);
        }
    }

  public static final String RECENT_CALLS_IN_IMAGE = "rec-status-inbound.png";
  public static final String RECENT_CALLS_OUT_IMAGE = "rec-status-outbound.png";
  public static final String RECENT_CALLS_MISSED_IMAGE = "rec-status-missed.png";
  public static final String RECENT_CALLS_BLANK_IMAGE = "dir-status-blank.png";

  /**
   * Matches the direction case-insensitively, so "In", "IN" and "in" all give the inbound image.
   * Null, empty or any other word gives the blank image.
   */
  private String getCallDirectionImage(String callDirection)
  {
    String rc = RECENT_CALLS_BLANK_IMAGE;
    
		if (callDirection != null && callDirection.length() > 0)
		{	
      if (callDirection.equalsIgnoreCase("in"))
      {
        rc = RECENT_CALLS_IN_IMAGE;
      }
			else if (callDirection.equalsIgnoreCase("out"))
      {
				rc = RECENT_CALLS_OUT_IMAGE;
      }
    }

    return rc;
  }

    /**
     * Builds a label with the list's font and title text color, sized to m_preferredLabelWidth.
     * Its height is the preferred height plus 6, plus a per-format margin. For example, a
     * preferred height of 20 gives 26, or 34 on format 9.
     */
    protected PListCtrl.PCustomLabel getCustomLabel(String text, String callDirection)
    {
        PListCtrl.PCustomLabel customLabel = new PListCtrl.PCustomLabel(this, this, text, 0);

        if (customLabel != null)
        {
            customLabel.setFocusTraversabled(true);
            customLabel.setDifferentLabelColor(null);

            // The image is set only when a direction is given, so a blank or direction-less row
            // starts without one until setDisplayLabel assigns it.
            if (callDirection != null && callDirection.length() > 0)
            {
                customLabel.setDrawTextWithImage(true);
                customLabel.setImage(getCallDirectionImage(callDirection), null);
            }

            int width = m_preferredLabelWidth;
            int height = customLabel.getPreferredSize().height + 6;

            switch (ScreenSetting.getCurrentScreenFormat())
            {
            case 4:
                height += 6;
                break;
            case 6:
            case 9:
            case 10:
            case 11:
                height += 8;
                break;
            default:
                break;
            }

            Dimension dim = new Dimension(width, height);
            customLabel.setSize(dim);
            customLabel.setForeground(GUIColor.asConstant("TitleText"));
            customLabel.setBackground(null);
            // These registrations route the label's focus, action and key events to this list's
            // focusGained, focusLost, actionPerformed and key handling.
            customLabel.addFocusListener(this);
            customLabel.addActionListener(this);
            customLabel.addKeyListener(this);
            customLabel.setFont(getFont());
            customLabel.setVisible(true);
        }
        return customLabel;
    }

    /**
     * Moves focus to the label at m_currentDisplayIndex when that index lies inside the label
     * array, then has the panel refresh its entry count, total time and preferred navigation.
     */
    private synchronized void setNewEntryIndexToScreen()
    {
        PPanel panel = null;
        panel = getCurrentPanel();

        if (m_displayLabels != null && m_currentDisplayIndex >= 0 && m_displayLabels.length > m_currentDisplayIndex)
        {
            m_displayLabels[m_currentDisplayIndex].requestFocus();
        }

        //Set up entry index when focus
        if (panel != null)
        {
            ((CallHistory)panel).updateEntryCountLabel();

            //Update Total Time 
            ((CallHistory)panel).updateTotalTimeCountLabel();

            ((CallHistory)panel).setupPreferredNavigation();
        }
    }

    /**
     * Refreshes the panel only when the focus source is one of the row labels. Native navigation
     * repeat is enabled in every case.
     */
    public void focusGained(FocusEvent e)
    {
	   PPanel panel = null;

	   panel = getCurrentPanel();
        if (panel != null)
        {
            boolean bLabel = false;
            int focussedRow = 0;
            for (int row = 0; row < m_displayLabels.length; row += 1)
            {
                if (e.getSource() == m_displayLabels[row])
                {
                    focussedRow = row;
                    bLabel = true;
                    break;
                }
            }
            if (bLabel)
            {
                setNewEntryIndexToScreen();
            }
        }
	   NativeAccess.setAllowNavigationRepeat(true);
    }

    /**
     * Leaving a row label clears the m_cellNumber value. Navigation repeat is disabled whenever
     * focus is lost, pairing with focusGained.
     */
    public void focusLost(FocusEvent e)
    {
        boolean bLabel = false;
        if (m_displayLabels != null)
        {
            for (int row = 0; row < m_displayLabels.length; row += 1)
            {
                if (e.getSource() == m_displayLabels[row])
                {
                    bLabel = true;
                    break;
                }
            }

            if (bLabel)
            {
                String strName = null;
                if (m_cellNumber != null)
                    m_cellNumber.setValue("", "");
            }
        }
	   NativeAccess.setAllowNavigationRepeat(false);
    }

    /**
     * Works only with rows present, a current display slot and at least one visible entry. It
     * moves m_topIndex and m_currentIndex for the given change, refills the page and selects a
     * row.
     */
    public void updateIndex(int change)
    {
        int row = 0;
        String rowText = null;

        if (m_rows != null && m_currentDisplayIndex != -1 && getNumVisibleEntries() > 0)
        {
            try
            {
                int rowCount = Math.min(m_rows.size(), m_displayRow);
                int topIndex = m_topIndex;
                switch (change)
                {
                case PAGE_UP:
                    // Paging up at the top or down on the last page returns before the page is
                    // refilled.
                    if (topIndex == 0)
                        return;
                    break;
                case PAGE_DOWN:
                    if (topIndex + m_displayRow >= m_rows.size())
                        return;
                    break;
                }

                ScreenManager.getInstance().screenLock(true);
                switch (change)
                {
                case PAGE_UP:
                    // Moves the top back by the labels above the selection plus nearly a full
                    // page. For example, current 12, display slot 2 and 5 labels give 12 - 6 = 6.
                    // A result outside the list falls back to 0.
                    int newIndex = m_currentIndex - (m_currentDisplayIndex + m_displayLabels.length - 1);
                    if (newIndex >= 0 && newIndex < m_rows.size())
                        m_topIndex = newIndex;
                    else
                        m_topIndex = 0;
                    m_currentIndex = m_topIndex;
                    break;
                case PAGE_DOWN:
                    if (m_rows.size() > m_topIndex + m_displayRow)
                    {
                        m_topIndex += m_displayRow - 1; //Advance one less than a page, keeping one entry of overlap
                        m_currentIndex = m_topIndex;
                    }
                    break;
                case PAGE_UP_WITH_ARROW:
                    // Above the first page, the view moves back by one less than a page and the
                    // bottom row is selected. Inside the first page, the view jumps to the top and
                    // the last visible row becomes current. At exactly m_displayRow, the top
                    // becomes 1 and row 1 is selected.
                    if (m_currentIndex > m_displayRow)
                    {
                        m_topIndex -= m_displayRow - 1; //Go back one less than a page, keeping one entry of overlap
                        row = rowCount - 1;
                    }
                    else if (m_currentIndex < m_displayRow)
                    {
                        m_topIndex = 0;
                        row = rowCount - 1;
                        m_currentIndex = row;
                    }
                    else
                    {
                        m_topIndex = 1;
                        row = 1;
                    }
                    break;
                case PAGE_DOWN_WITH_ARROW:
                    // If a full page fits after the current entry, that entry becomes the top.
                    // Otherwise the view shifts so the current entry stays selected near the end.
                    // For example, with 10 rows, 5 shown, current 7 and top 3, the top becomes 5
                    // and row 2 is selected, which is item 7.
                    if (m_currentIndex + m_displayRow <= m_rows.size() - 1)
                    {
                        m_topIndex = m_currentIndex;
                        row = 0;
                    }
                    else
                    {
                        m_topIndex += m_rows.size() - 1 - m_currentIndex;
                        row = rowCount - (m_rows.size() - m_currentIndex);
                    }
                    break;
                case WRAP_TO_BOTTOM:
                    // Shows the last full page when the list is longer than a page, and makes the
                    // last entry current.
                    if (m_rows.size() > m_displayRow)
                        m_topIndex = m_rows.size() - m_displayRow;
                    else
                        m_topIndex = 0;
                    m_currentIndex = m_rows.size() - 1;
                    break;
                case WRAP_TO_TOP:
                    m_topIndex = 0;
                    m_currentIndex = 0;
                    break;
                }

                // A top index outside the list is clamped and logged, and the method returns
                // without refilling or selecting.
                if (m_topIndex < 0 || m_topIndex > m_rows.size() - 1)
                {
                    if (m_topIndex < 0)
                        m_topIndex = 0;
                    else
                        m_topIndex = m_rows.size() - 1;
                    Trace.traceError(this, "updateIndex(" + m_topIndex + ") Can not set top index, returning");
                    return;
                }

                setupListData(m_topIndex);

                switch (change)
                {
                case PAGE_UP:
                case PAGE_DOWN:
                    setSelected(0);
                    break;
                case PAGE_UP_WITH_ARROW:
                case PAGE_DOWN_WITH_ARROW:
                    setSelected(row);
                    break;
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

                //Update the entry index
                ((CallHistory)getCurrentPanel()).updateEntryCountLabel();
                ((CallHistory)getCurrentPanel()).setupPreferredNavigation(); //Reset preferred navigation
            }
            finally
            {
                // Runs on every exit from the try block, including the early returns and the clamp
                // return.
                ScreenManager.getInstance().screenLock(false);
            }
        }
    }

    /** String - The text of the currently selected list row, or empty if nothing 
      * is selected
      */
    public String getText()
    {

        // The returned string is the raw row, including any leading "In " or "Out " direction
        // word.
        if (m_rows != null)
        {
            if (m_currentIndex != -1 && m_currentIndex < m_rows.size())
                return (String)m_rows.get(m_currentIndex);
            else
                return "";
        }
        else
            return "";

    }

}
