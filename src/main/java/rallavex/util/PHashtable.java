package rallavex.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hashtable with typed getters and value-based removal.
 */
public class PHashtable extends Hashtable
{
    public PHashtable()
    {
        super();
    }

    public PHashtable(int nCapacity)
    {
        super(nCapacity);
    }

    /**
     * The value of the key as a String, null when absent.
     */
    public String getString(String sKey)
    {
        return getString(sKey, null);
    }

    /**
     * The value of the key as a String, sDefault when absent.
     */
    public synchronized String getString(String sKey, String sDefault)
    {
        Object obj = (sKey == null) ? null : get(sKey);
        return (obj == null) ? sDefault : obj.toString();
    }

    /**
     * The value of the key as an int, nDefault when absent or not a number.
     */
    public int getInt(String sKey, int nDefault)
    {
        String sValue = getString(sKey, null);
        if (sValue != null)
        {
            try
            {
                return Integer.parseInt(sValue.trim());
            }
            catch (NumberFormatException e)
            {
            }
        }
        return nDefault;
    }

    /**
     * The value of the key as a boolean (1/true/yes/on), bDefault when absent.
     */
    public boolean getBoolean(String sKey, boolean bDefault)
    {
        String sValue = getString(sKey, null);
        return (sValue == null) ? bDefault : Math.atoiBoolean(sValue);
    }

    /**
     * Every key whose value (as text) equals sValue.
     */
    public synchronized PVector getKeysWithValue(String sValue)
    {
        PVector vecRC = new PVector();
        Enumeration keys = keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            Object value = get(key);
            if (value != null && sValue != null && value.toString().equals(sValue))
            {
                vecRC.addElement(key);
            }
        }
        return vecRC;
    }

    /**
     * Remove every entry whose value equals the object.
     * @return the number of entries removed
     */
    public synchronized int removeAll(Object value)
    {
        int nRemoved = 0;
        PVector vecKeys = new PVector();
        Enumeration keys = keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            Object obj = get(key);
            if (obj == value || (obj != null && obj.equals(value)))
            {
                vecKeys.addElement(key);
            }
        }
        for (int nIndex = 0; nIndex < vecKeys.size(); nIndex++)
        {
            remove(vecKeys.elementAt(nIndex));
            nRemoved++;
        }
        return nRemoved;
    }

    public void removeAllElements()
    {
        clear();
    }
}
