package rallavex.util;

import java.io.File;

import rallavex.constants.LanguageBuilder;

/**
 * The entries of a list control: each entry has a value and a display text. With
 * translatedText(true) (the default) getData, indexOf and getLongestData work on the display
 * texts, otherwise on the values. A list read from a file (one value a line, e.g. a choice or
 * dat file; every line is an entry) shows the values translated as choices of the variable named by the file.
 */
public class ListSource
{
    private PVector m_vecValues = new PVector(16);
    /** Display texts in step with m_vecValues; null where the text is still to be translated. */
    private PVector m_vecTexts = new PVector(16);
    /** Variable whose choice translations the file's values use; null for built lists. */
    private String m_sVarName = null;
    private boolean m_bTranslated = true;
    private boolean m_bIgnoreCase = false;
    /** Thread with a batch of changes open (writeBegin), and how many it opened. */
    private Thread m_writer = null;
    private int m_nWriteDepth = 0;

    public ListSource()
    {
    }

    /**
     * A list of the lines of a file.
     *
     * @param sFolder folder of the file, null when sFileName is a full path
     * @param sFileName the file, e.g. "speeds.choice"
     */
    public ListSource(String sFolder, String sFileName)
    {
        String sPath = (sFolder == null) ? sFileName : new File(sFolder, sFileName).getPath();
        String sName = BigBadMama.getBaseNameOf(sFileName);
        if (sName != null)
        {
            int nDot = sName.lastIndexOf('.');
            m_sVarName = (nDot > 0) ? sName.substring(0, nDot) : sName;
        }
        PVector vecLines = FileAccess.getInstance().readTextFile(sPath);
        // Every line is an entry, an empty one too (a dat file holding an empty value).
        for (int i = 0; vecLines != null && i < vecLines.size(); i++)
        {
            m_vecValues.addElement(vecLines.toString(i));
            m_vecTexts.addElement(null);
        }
    }

    /**
     * A list of the strings of the vector (values and texts alike).
     */
    public ListSource(PVector vecData)
    {
        for (int i = 0; vecData != null && i < vecData.size(); i++)
        {
            addData(vecData.toString(i));
        }
    }

    /**
     * Show display texts (true) or values (false).
     */
    public synchronized void translatedText(boolean bTranslated)
    {
        m_bTranslated = bTranslated;
    }

    public synchronized boolean isTranslated()
    {
        return m_bTranslated;
    }

    /**
     * Make indexOf ignore case.
     */
    public synchronized void setIgnoreCase(boolean bIgnoreCase)
    {
        m_bIgnoreCase = bIgnoreCase;
    }

    public synchronized int getDataCount()
    {
        return m_vecValues.size();
    }

    public int getSize()
    {
        return getDataCount();
    }

    /**
     * Entry nIndex (its text or value, see translatedText); null when out of range.
     */
    public synchronized Object getData(int nIndex)
    {
        if (nIndex < 0 || nIndex >= m_vecValues.size())
        {
            return null;
        }
        return m_bTranslated ? getText(nIndex) : m_vecValues.elementAt(nIndex);
    }

    private String getText(int nIndex)
    {
        String sText = (String) m_vecTexts.elementAt(nIndex);
        if (sText == null)
        {
            String sValue = (String) m_vecValues.elementAt(nIndex);
            sText = (m_sVarName == null || sValue == null) ? sValue : LanguageBuilder.translateChoice(m_sVarName, sValue);
            m_vecTexts.setElementAt(sText, nIndex);
        }
        return sText;
    }

    /**
     * Index of the first entry equal to the string (texts or values, see translatedText); -1
     * when none is.
     */
    public synchronized int indexOf(String s)
    {
        for (int i = 0; s != null && i < m_vecValues.size(); i++)
        {
            String sEntry = (String) getData(i);
            if (sEntry != null && (m_bIgnoreCase ? sEntry.equalsIgnoreCase(s) : sEntry.equals(s)))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The longest entry (texts or values, see translatedText); "" for an empty list.
     */
    public synchronized String getLongestData()
    {
        String sLongest = "";
        for (int i = 0; i < m_vecValues.size(); i++)
        {
            String sEntry = (String) getData(i);
            if (sEntry != null && sEntry.length() > sLongest.length())
            {
                sLongest = sEntry;
            }
        }
        return sLongest;
    }

    /**
     * Append an entry whose text is its value.
     */
    public void addData(String sValue)
    {
        addData(sValue, sValue);
    }

    /**
     * Append an entry.
     */
    public synchronized void addData(String sValue, String sText)
    {
        addData(sValue, sText, m_vecValues.size());
    }

    /**
     * Insert an entry at nIndex (kept within the list).
     */
    public synchronized void addData(String sValue, String sText, int nIndex)
    {
        nIndex = java.lang.Math.max(0, java.lang.Math.min(nIndex, m_vecValues.size()));
        m_vecValues.insertElementAt(sValue, nIndex);
        m_vecTexts.insertElementAt((sText == null) ? sValue : sText, nIndex);
    }

    public synchronized void removeData(int nIndex)
    {
        if (nIndex >= 0 && nIndex < m_vecValues.size())
        {
            m_vecValues.removeElementAt(nIndex);
            m_vecTexts.removeElementAt(nIndex);
        }
    }

    public synchronized void removeAll()
    {
        m_vecValues.removeAllElements();
        m_vecTexts.removeAllElements();
    }

    /**
     * Start a batch of changes: waits while another thread has a batch open on this list.
     */
    public synchronized void writeBegin()
    {
        Thread current = Thread.currentThread();
        while (m_writer != null && m_writer != current)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
        m_writer = current;
        m_nWriteDepth++;
    }

    /**
     * End a batch of changes begun by writeBegin.
     */
    public synchronized void writeFinish()
    {
        if (m_writer == Thread.currentThread() && --m_nWriteDepth == 0)
        {
            m_writer = null;
            notifyAll();
        }
    }

    /**
     * True when the other list has the same values and texts in the same order.
     */
    public synchronized boolean compare(ListSource other)
    {
        if (other == null || other.getDataCount() != getDataCount())
        {
            return false;
        }
        synchronized (other)
        {
            for (int i = 0; i < m_vecValues.size(); i++)
            {
                if (!equal(m_vecValues.elementAt(i), other.m_vecValues.elementAt(i))
                    || !equal(getText(i), other.getText(i)))
                {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean equal(Object a, Object b)
    {
        return (a == null) ? b == null : a.equals(b);
    }
}
