/*
 * The rows are only a window onto three arrays that hold every speed's values, and m_top is the
 * index shown in the first row. storeRows copies field text into the arrays before each scroll and
 * before save, and showRows copies the arrays back into the fields. setup must run before save
 * does anything. Scrolling is driven by a key listener on the first and last rows.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.PVector;

/**
 * Dialing prefix and suffix per call speed: a fixed number of rows of speed, prefix field and
 * suffix field, scrolled through all supported speeds. The profile is held in a choice file whose
 * entries read "speed,prefix,suffix" (a single space for a blank field).
 */
public class PScrollingPrePost extends PPanel
{
    private static final char DELIM = ',';
    /**
     * A blank prefix or suffix is written as one space, so each entry keeps its three fields.
     */
    private static final String EMPTY_VALUE = " ";

    private final int m_rowCount;
    private final PLabel[] m_speedLabels;
    private final PTextField[] m_prefixFields;
    private final PTextField[] m_suffixFields;

    private String m_choiceFile = null;
    private String[] m_speeds = new String[0];
    private String[] m_prefixes = new String[0];
    private String[] m_suffixes = new String[0];
    private int m_top = 0;

    public PScrollingPrePost(int rows)
    {
        // rows must be at least 1, because the constructor reaches row 0 and row rows-1.
        super(getPrePostLayout(rows));
        m_rowCount = rows;
        m_speedLabels = new PLabel[rows];
        m_prefixFields = new PTextField[rows];
        m_suffixFields = new PTextField[rows];
        for (int row = 0; row < rows; row++)
        {
            m_speedLabels[row] = new PLabel("", 1, 0);
            m_prefixFields[row] = new PTextField();
            m_suffixFields[row] = new PTextField();
            m_prefixFields[row].setFocusTraversabled(true);
            m_suffixFields[row].setFocusTraversabled(true);
            add(m_speedLabels[row]);
            add(m_prefixFields[row]);
            add(m_suffixFields[row]);
        }
        ScrollKeys scroll = new ScrollKeys();
        m_prefixFields[0].addKeyListener(scroll);
        m_suffixFields[0].addKeyListener(scroll);
        m_prefixFields[rows - 1].addKeyListener(scroll);
        m_suffixFields[rows - 1].addKeyListener(scroll);
    }

    /**
     * Three columns (speed, prefix, suffix) of the number of lines given.
     */
    public static LayoutManager getPrePostLayout(int lines)
    {
        // Grid gaps are 5 px between columns and 2 px between rows.
        return new GridLayout(lines, 3, 5, 2);
    }

    /**
     * Shows the profile of the choice file: one row per speed, with the prefix and suffix of the
     * entry for that speed, blank when there is none.
     */
    public void setup(String choiceFile, PVector speeds, PVector choices)
    {
        m_choiceFile = choiceFile;
        int count = (speeds != null) ? speeds.size() : 0;
        m_speeds = new String[count];
        m_prefixes = new String[count];
        m_suffixes = new String[count];
        for (int index = 0; index < count; index++)
        {
            // Speeds are compared as text with the first field of each entry. Example: speed 384
            // and entry "384,9, " give prefix "9" and suffix "".
            m_speeds[index] = String.valueOf(speeds.elementAt(index));
            m_prefixes[index] = "";
            m_suffixes[index] = "";
            // The first entry for a speed wins, and later duplicates are ignored.
            String entry = findEntry(choices, m_speeds[index]);
            if (entry != null)
            {
                String[] parts = splitEntry(entry);
                m_prefixes[index] = parts[1];
                m_suffixes[index] = parts[2];
            }
        }
        // A new profile is always shown from its first speed.
        m_top = 0;
        showRows();
    }

    /**
     * Writes every row back to the choice file.
     */
    public void save()
    {
        if (m_choiceFile == null || m_speeds.length == 0)
        {
            return;
        }
        // Storing first keeps the edits still held in the visible fields.
        storeRows();
        PVector values = new PVector();
        for (int index = 0; index < m_speeds.length; index++)
        {
            // Example: speed 128 with an empty prefix and suffix "12" is written as "128, ,12".
            values.add(new StringBuffer().append(m_speeds[index]).append(DELIM)
                    .append(blankAsSpace(m_prefixes[index])).append(DELIM)
                    .append(blankAsSpace(m_suffixes[index])).toString());
        }
        ConfigurationManager.getInstance().setMultiConfigVar(m_choiceFile, values);
    }

    private static String blankAsSpace(String value)
    {
        // Non-blank values are written trimmed.
        return (value == null || value.trim().length() == 0) ? EMPTY_VALUE : value.trim();
    }

    private static String findEntry(PVector choices, String speed)
    {
        if (choices != null)
        {
            for (int index = 0; index < choices.size(); index++)
            {
                String entry = String.valueOf(choices.elementAt(index));
                // The entry's field is trimmed, so " 384 " matches "384", but the speed itself is
                // not trimmed.
                if (splitEntry(entry)[0].equals(speed))
                {
                    return entry;
                }
            }
        }
        return null;
    }

    /** speed, prefix and suffix, each trimmed; missing fields are "" */
    private static String[] splitEntry(String entry)
    {
        // Example: "128,5" gives "128", then "5", then "" because start passes the end. The last
        // field takes the rest of the text, so "a,b,c,d" gives a suffix of "c,d".
        String[] rc = {"", "", ""};
        int start = 0;
        for (int part = 0; part < 3; part++)
        {
            int end = entry.indexOf(DELIM, start);
            if (end == -1 || part == 2)
            {
                end = entry.length();
            }
            // Once start passes the end of the text, the remaining fields stay "".
            if (start <= entry.length())
            {
                rc[part] = entry.substring(Math.min(start, entry.length()), end).trim();
            }
            start = end + 1;
        }
        return rc;
    }

    private void storeRows()
    {
        for (int row = 0; row < m_rowCount; row++)
        {
            int index = m_top + row;
            // Rows past the last speed hold no data and are skipped.
            if (index < m_speeds.length)
            {
                m_prefixes[index] = m_prefixFields[row].getText();
                m_suffixes[index] = m_suffixFields[row].getText();
            }
        }
    }

    private void showRows()
    {
        for (int row = 0; row < m_rowCount; row++)
        {
            int index = m_top + row;
            // Unused rows are blanked and hidden, so a list shorter than the grid shows no empty
            // fields.
            boolean bUsed = index < m_speeds.length;
            m_speedLabels[row].setText(bUsed ? m_speeds[index] : "");
            m_prefixFields[row].setText(bUsed ? m_prefixes[index] : "");
            m_suffixFields[row].setText(bUsed ? m_suffixes[index] : "");
            m_speedLabels[row].setVisible(bUsed);
            m_prefixFields[row].setVisible(bUsed);
            m_suffixFields[row].setVisible(bUsed);
        }
        repaint();
    }

    /**
     * Up on the first row and Down on the last row scroll the rows instead of leaving the control.
     */
    private class ScrollKeys extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
            if (e.isConsumed())
            {
                return;
            }
            Component src = e.getComponent();
            // The source is recognised by identity with the first-row and last-row fields.
            boolean bFirstRow = (src == m_prefixFields[0] || src == m_suffixFields[0]);
            boolean bLastRow = (src == m_prefixFields[m_rowCount - 1] || src == m_suffixFields[m_rowCount - 1]);
            // Example: with 8 speeds and 5 rows, Down on the last row scrolls until m_top is 3. At
            // either end the key is left unconsumed, so the focus can leave the control.
            if (e.getKeyCode() == KeyEvent.VK_UP && bFirstRow && m_top > 0)
            {
                // Storing before changing m_top writes the edits to the speeds they were typed
                // for.
                storeRows();
                m_top--;
                showRows();
                e.consume();
            }
            else if (e.getKeyCode() == KeyEvent.VK_DOWN && bLastRow && m_top + m_rowCount < m_speeds.length)
            {
                storeRows();
                m_top++;
                showRows();
                e.consume();
            }
        }
    }
}
