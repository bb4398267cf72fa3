package rallavex.util;

import java.util.Collection;
import java.util.Vector;

/**
 * Vector with the helpers the application uses on lists of strings and objects.
 */
public class PVector extends Vector
{
    public PVector()
    {
        super();
    }

    public PVector(int nCapacity)
    {
        super(nCapacity);
    }

    public PVector(int nCapacity, int nIncrement)
    {
        super(nCapacity, nIncrement);
    }

    /**
     * Build a list holding the strings of the array, in order.
     */
    public PVector(String[] strArray)
    {
        super((strArray == null) ? 10 : java.lang.Math.max(strArray.length, 1));
        addCollection(strArray);
    }

    /**
     * Element nIndex as a String, null when the index is out of range or the element is null.
     */
    public String toString(int nIndex)
    {
        Object obj = null;
        if (nIndex >= 0 && nIndex < size())
        {
            obj = elementAt(nIndex);
        }
        return (obj == null) ? null : obj.toString();
    }

    /**
     * Append every element of the collection.
     */
    public synchronized void addCollection(Collection collection)
    {
        if (collection != null)
        {
            addAll(collection);
        }
    }

    /**
     * Append every string of the array.
     */
    public synchronized void addCollection(String[] strArray)
    {
        if (strArray != null)
        {
            for (int nIndex = 0; nIndex < strArray.length; nIndex++)
            {
                addElement(strArray[nIndex]);
            }
        }
    }

    /**
     * Remove every occurrence of the object.
     * @return true when at least one was removed
     */
    public synchronized boolean removeAll(Object obj)
    {
        boolean bRC = false;
        while (removeElement(obj))
        {
            bRC = true;
        }
        return bRC;
    }

    /**
     * True when both lists hold equal elements in the same order.
     */
    public synchronized boolean equalTo(PVector other)
    {
        if (other == null || other.size() != size())
        {
            return false;
        }
        for (int nIndex = 0; nIndex < size(); nIndex++)
        {
            Object obj = elementAt(nIndex);
            Object objOther = other.elementAt(nIndex);
            if (obj == null ? objOther != null : !obj.equals(objOther))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The elements as text joined by the separator.
     */
    public synchronized String toListString(String sSeparator)
    {
        StringBuffer buffer = new StringBuffer(size() * 16);
        for (int nIndex = 0; nIndex < size(); nIndex++)
        {
            if (nIndex > 0)
            {
                buffer.append(sSeparator);
            }
            buffer.append(elementAt(nIndex));
        }
        return buffer.toString();
    }

    public String toListString(char cSeparator)
    {
        return toListString(String.valueOf(cSeparator));
    }

    /**
     * The elements as strings (toString of each, null stays null).
     */
    public synchronized String[] toStringArray()
    {
        String[] strArray = new String[size()];
        for (int nIndex = 0; nIndex < strArray.length; nIndex++)
        {
            strArray[nIndex] = toString(nIndex);
        }
        return strArray;
    }

    /**
     * The list's own array of elements (its length is the capacity): sorting it sorts the list.
     */
    public synchronized Object[] getObjArray()
    {
        return elementData;
    }
}
