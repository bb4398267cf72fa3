/*
 * Keeps a list source, a selected row, a first visible row and a visible row count. Every
 * selection change goes through setSelected, which calls updateTopIndex to keep the selection in
 * view. paint recomputes how many rows fit and records where the scroll arrows were drawn.
 * mouseClicked hit-tests against those recorded areas, so click handling depends on the last
 * paint. Up and Down act on release and are consumed only when the selection moved, which lets
 * KeyboardNavigation take the focus away at either end of the list.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.util.ListSource;

/**
 * A list of text rows from a ListSource with one selected row. Up and Down move the selection
 * (scrolling when it leaves the visible rows); Enter or a click on a row tells the action
 * listeners, with the row's text as the command.
 */
public class PListBox extends PComponent
{
    private static final String IMAGE_UP_ARROW = "MoreArrow_up.png";
    private static final String IMAGE_DOWN_ARROW = "MoreArrow_down.png";
    private static final int TEXT_X = 3;

    protected ListSource m_listSource = null;
    /**
     * -1 means no row is selected.
     */
    protected int m_selectedIndex = -1;
    /**
     * Index of the data row drawn first.
     */
    protected int m_topIndex = 0;
    /**
     * Set by paint from the component height, or by setPreferredRowCount before the first paint.
     */
    protected int m_visibleRowCount = 0;
    protected int m_preferredRowCount = 5;
    /**
     * 0 until getPreferredSize or paint has measured text; while it is 0, clicks on rows are
     * ignored.
     */
    protected int m_textHeight = 0;
    protected boolean m_showSelectionAlways = false;
    protected Image m_imageUpArrow = null;
    protected Image m_imageDownArrow = null;
    /**
     * Empty until an arrow has been painted, so clicks cannot hit an arrow that is not shown.
     */
    protected Rectangle m_upArrowRect = new Rectangle();
    protected Rectangle m_downArrowRect = new Rectangle();

    public PListBox()
    {
        this(null);
    }

    public PListBox(ListSource listSource)
    {
        super();
        m_imageUpArrow = getImage(IMAGE_UP_ARROW);
        m_imageDownArrow = getImage(IMAGE_DOWN_ARROW);
        setFocusTraversabled(true);
        setList(listSource);
    }

    /**
     * A new list selects its first row and shows it from the top.
     */
    public void setList(ListSource listSource)
    {
        m_listSource = listSource;
        m_topIndex = 0;
        // A null or empty source leaves nothing selected.
        m_selectedIndex = (listSource != null && listSource.getDataCount() > 0) ? 0 : -1;
        repaint();
    }

    public ListSource getList()
    {
        return m_listSource;
    }

    public void setPreferredRowCount(int rows)
    {
        m_preferredRowCount = rows;
        // The visible count is also set so that scrolling works before the first paint; paint
        // later replaces it with what actually fits.
        m_visibleRowCount = rows;
    }

    /**
     * Selects the first row showing this text; unknown text selects nothing.
     */
    public void setText(String text)
    {
        int index = -1;
        if (m_listSource != null && text != null)
        {
            index = m_listSource.indexOf(text);
        }
        setSelected(index);
    }

    /**
     * @return the text of the selected row, or "" when none is selected
     */
    public String getText()
    {
        String rc = null;
        if (m_listSource != null && m_selectedIndex >= 0 && m_selectedIndex < m_listSource.getDataCount())
        {
            rc = (String) m_listSource.getData(m_selectedIndex);
        }
        return rc == null ? "" : rc;
    }

    /**
     * @return the untranslated entry of the selected row, or null when none is selected
     */
    public String getValue()
    {
        String rc = null;
        if (m_listSource != null && m_selectedIndex >= 0 && m_selectedIndex < m_listSource.getDataCount())
        {
            if (m_listSource.isTranslated())
            {
                // The source is switched to untranslated entries only for this read and switched
                // back at once, so painting and getText keep showing translated text.
                m_listSource.translatedText(false);
                rc = (String) m_listSource.getData(m_selectedIndex);
                m_listSource.translatedText(true);
            }
            else
            {
                rc = (String) m_listSource.getData(m_selectedIndex);
            }
        }
        return rc;
    }

    /**
     * @return the selected row, or -1 when none is selected
     */
    public int getTextIndex()
    {
        // Also guards against a selection left past the end when the source shrank.
        if (m_listSource == null || m_selectedIndex < 0 || m_selectedIndex >= m_listSource.getDataCount())
        {
            return -1;
        }
        return m_selectedIndex;
    }

    protected void setSelected(int index)
    {
        m_selectedIndex = index;
        updateTopIndex();
        repaint();
    }

    /**
     * Scrolls so that the selected row is among the visible rows.
     */
    public void updateTopIndex()
    {
        // An unpainted list with no visible count is treated as showing one row.
        int rows = Math.max(1, m_visibleRowCount);
        if (m_selectedIndex < 0 || m_selectedIndex < m_topIndex)
        {
            // A selection above the first shown row, or no selection at all, moves the top to the
            // selection or to 0.
            m_topIndex = Math.max(0, m_selectedIndex);
        }
        else if (m_selectedIndex >= m_topIndex + rows)
        {
            // Example: 5 visible rows, top 0, selection 7 gives top 3, showing rows 3 to 7.
            m_topIndex = m_selectedIndex - rows + 1;
        }
        if (m_listSource != null)
        {
            // Keeps the last page full. Example: 10 entries, 5 rows and top 8 becomes 5. With
            // fewer entries than rows the top is 0.
            m_topIndex = Math.max(0, Math.min(m_topIndex, m_listSource.getDataCount() - rows));
        }
    }

    /**
     * Selects the row above.
     * @return true if the selection moved
     */
    protected boolean scrollUp()
    {
        if (m_listSource != null && m_selectedIndex > 0)
        {
            setSelected(m_selectedIndex - 1);
            return true;
        }
        return false;
    }

    /**
     * Selects the row below.
     * @return true if the selection moved
     */
    protected boolean scrollDown()
    {
        if (m_listSource != null && m_selectedIndex < m_listSource.getDataCount() - 1)
        {
            setSelected(m_selectedIndex + 1);
            return true;
        }
        return false;
    }

    public Dimension getPreferredSize()
    {
        String longest = (m_listSource != null) ? m_listSource.getLongestData() : null;
        // The width is taken from the longest entry, or from one "W" when there is none. The text
        // height is stored as well, so clicks work before the first paint.
        Dimension dimText = getTextDim(getFont(), (longest != null && longest.length() > 0) ? longest : "W");
        m_textHeight = dimText.height;
        int arrowWidth = (m_imageDownArrow != null) ? Math.max(0, m_imageDownArrow.getWidth(this)) : 0;
        int rows = Math.max(1, m_preferredRowCount);
        // The width adds both paddings, the text inset, the down-arrow width and 6 more pixels;
        // the height is the preferred rows times the text height plus vertical padding.
        return new Dimension(dimText.width + WIDTH_PADDING_2X + TEXT_X + arrowWidth + 6, rows * dimText.height + HEIGHT_PADDING_2X);
    }

    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_RELEASED && !e.isConsumed())
        {
            if (e.getKeyCode() == KeyEvent.VK_UP)
            {
                // At the first or last row the key stays unconsumed so the focus can move on.
                if (scrollUp()) e.consume();
            }
            else if (e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                if (scrollDown()) e.consume();
            }
        }
        // The event is passed on in every case, so PComponent's own key handling still runs.
        super.processKeyEvent(e);
    }

    protected void onAction(String text)
    {
        // The text passed in is ignored and the selected row's text is reported instead, so the
        // action command always matches the selection.
        super.onAction(getText());
    }

    /**
     * A click on an arrow scrolls; a click on a row selects it and acts on it.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (e == null || e.isConsumed())
        {
            return;
        }
        // The arrow areas come from the last paint and are empty when no arrow is drawn.
        if (m_upArrowRect.contains(e.getX(), e.getY()))
        {
            scrollUp();
        }
        else if (m_downArrowRect.contains(e.getX(), e.getY()))
        {
            scrollDown();
        }
        else if (m_listSource != null && m_textHeight > 0)
        {
            // Integer division maps y to a row. Example: with a row height of 20 and top 4, a
            // click 45 px below the padding gives row 4 + 2 = 6. A click inside the top padding
            // gives a small negative quotient that truncates to 0, so it hits the top row.
            int index = m_topIndex + (e.getY() - HEIGHT_PADDING) / m_textHeight;
            // Clicks below the last visible row or past the end of the data select nothing.
            if (index >= 0 && index < m_topIndex + m_visibleRowCount && index < m_listSource.getDataCount())
            {
                setSelected(index);
                onAction(getText());
            }
        }
        // The click is consumed even when it hit nothing, so it is not handled again further on.
        e.consume();
    }

    public void paint(Graphics g)
    {
        Dimension dim = getSize();
        if (getBackground() != null)
        {
            fillBackground(g, getBackground());
        }
        if (m_listSource == null)
        {
            return;
        }
        int dataCount = m_listSource.getDataCount();
        Dimension dimText = getTextDim(g.getFont(), "W");
        // The row height is measured from "W" and is at least 1, which keeps the row divisions
        // here and in mouseClicked safe.
        m_textHeight = Math.max(1, dimText.height);
        // This is the number of rows that fit, at least 1 but never more than there are entries.
        // Example: with 100 px inside the padding and 20 px rows, 5 fit; with 3 entries, 3 are
        // drawn.
        int lines = Math.min(dataCount, Math.max(1, (dim.height - HEIGHT_PADDING_2X) / m_textHeight));
        // updateTopIndex is called only when the fitting count changed, such as after a resize, to
        // keep the selection in view.
        if (m_visibleRowCount != lines)
        {
            m_visibleRowCount = lines;
            updateTopIndex();
        }
        // The text baseline is the bottom of the row minus the font's maximum descent.
        int yOffset = g.getFontMetrics().getMaxDescent();
        int y = HEIGHT_PADDING;
        Color colorPrev = g.getColor();
        for (int index = 0; index < lines && index + m_topIndex < dataCount; index++)
        {
            String textLine = (String) m_listSource.getData(index + m_topIndex);
            boolean bSelected = (index + m_topIndex == m_selectedIndex);
            // The highlight is drawn only while the list has focus, unless it is set to show the
            // selection always.
            if (bSelected && (hasFocus() || m_showSelectionAlways))
            {
                g.setColor(GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND());
                g.fillRect(0, y, dim.width, m_textHeight);
                g.setColor(GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT());
            }
            else
            {
                Color fg = getForeground();
                g.setColor(fg != null ? fg : GUIColor.getCOMBO_LISTBOX_NOFOCUS_TEXT());
            }
            if (textLine != null)
            {
                // Each line is fitted to the width left after the text inset by
                // makeTextFitSingleLine.
                g.drawString(makeTextFitSingleLine(textLine, dim.width - TEXT_X), TEXT_X, y + m_textHeight - yOffset);
            }
            y += m_textHeight;
        }
        g.setColor(colorPrev);

        // The areas are cleared on every paint, so arrows that are no longer drawn stop catching
        // clicks.
        m_upArrowRect.setBounds(0, 0, 0, 0);
        m_downArrowRect.setBounds(0, 0, 0, 0);
        // Arrows appear only when some entries do not fit.
        if (lines < dataCount && m_imageUpArrow != null && m_imageDownArrow != null)
        {
            int imageX = dim.width - m_imageDownArrow.getWidth(this) - 3;
            // The up arrow shows only when rows are hidden above; the down arrow below shows only
            // when rows are hidden below.
            if (m_topIndex != 0)
            {
                m_upArrowRect.setBounds(imageX, 3, m_imageUpArrow.getWidth(this), m_imageUpArrow.getHeight(this));
                drawImageAlpha(g, m_imageUpArrow, imageX, 3);
            }
            if (m_topIndex + lines < dataCount)
            {
                int arrowY = dim.height - m_imageDownArrow.getHeight(this) - 3;
                m_downArrowRect.setBounds(imageX, arrowY, m_imageDownArrow.getWidth(this), m_imageDownArrow.getHeight(this));
                drawImageAlpha(g, m_imageDownArrow, imageX, arrowY);
            }
        }
    }
}
