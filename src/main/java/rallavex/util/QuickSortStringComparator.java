/*
 * Orders objects as Strings by String.compareTo for QuickSort; each method casts both arguments to
 * String.
 */
package rallavex.util;

public class QuickSortStringComparator implements QuickSortComparator {
    public boolean less(Object a, Object b) {
        return (((String)a).compareTo((String)b) < 0);
    }

    public boolean leq(Object a, Object b) {
        return (((String)a).compareTo((String)b) <= 0);
    }

    public boolean gtr(Object a, Object b) {
        return (((String)a).compareTo((String)b) > 0);
    }
}
