/*
 * Sorts an array of objects in place, ascending by a QuickSortComparator, using quicksort with the
 * middle element as pivot. sort(lo, hi) partitions and recurses, and hands ranges of at most four
 * elements to brute, which orders them with direct compares and swaps. Results are written into
 * the array given to the constructor.
 */
package rallavex.util;

public class QuickSort {
    private Object[] m_array;
    private QuickSortComparator m_comp;

    private QuickSort() {
        super();
    }

    public QuickSort(Object[] toSort, QuickSortComparator collator) {
        m_array = toSort;
        m_comp = collator;
    }

    /**
     * Sorts m_array[lo..hi] for spans of two to four elements. A single element or a reversed
     * range (hi < lo) matches no case and is left alone. For four elements it moves the minimum to
     * lo and the largest of the other three to hi, then sorts the middle two.
     */
    private final void brute(int lo, int hi) {
        Object T; 		 /* temp */

        if (hi - lo == 1) {
            if (m_comp.less(m_array[hi], m_array[lo])) {
                T = m_array[lo];
                m_array[lo] = m_array[hi];
                m_array[hi] = T;
            }
        }
        if (hi - lo == 2) {
            int pmin; /* Partial min */

            pmin = m_comp.less(m_array[lo], m_array[lo + 1]) ? lo : lo + 1;
            pmin =
                m_comp.less(m_array[pmin], m_array[lo + 2]) ? pmin : lo + 2;
            if (pmin != lo) {
                T = m_array[lo];
                m_array[lo] = m_array[pmin];
                m_array[pmin] = T;
            }

            brute(lo + 1, hi); /* Sort the remaining two */
        }
        if (hi - lo == 3) {
            int pmin; /* Partial min */
            int pmax; /* Partial max */

            pmin = m_comp.less(m_array[lo], m_array[lo + 1]) ? lo : lo + 1;
            pmin =
                m_comp.less(m_array[pmin], m_array[lo + 2]) ? pmin : lo + 2;
            pmin =
                m_comp.less(m_array[pmin], m_array[lo + 3]) ? pmin : lo + 3;
            if (pmin != lo) {
                T = m_array[lo];
                m_array[lo] = m_array[pmin];
                m_array[pmin] = T;
            }

            // Only hi-2..hi are searched because lo already holds the minimum.
            pmax = m_comp.gtr(m_array[hi], m_array[hi - 1]) ? hi : hi - 1;
            pmax =
                m_comp.gtr(m_array[pmax], m_array[hi - 2]) ? pmax : hi - 2;
            if (pmax != hi) {
                T = m_array[hi];
                m_array[hi] = m_array[pmax];
                m_array[pmax] = T;
            }

            brute(lo + 1, hi - 1);
        }
    }

    /**
     * Sorts the inclusive range lo0..hi0. Example: with lo0=0 and hi0=9, element 4 is the pivot
     * and is parked at 9 during partitioning. Where lo and hi meet, that element moves to 9 and
     * the pivot takes its place. Then 0..lo-1 and hi+1..9 are sorted.
     */
    public final void sort(int lo0, int hi0) {
        int lo = lo0; /* Running ends */
        int hi = hi0;
        Object T; 		 /* temp */

        if (hi - lo <= 3) {
            /* Case of 4 or less, that's the base case of the recursion */
            this.brute(lo, hi);
            return;
        }

        int ix = (lo + hi) >> 1;
        Object pivot = m_array[ix]; /* Pivot, the middle element */

        /* Swap pivot and last */
        m_array[ix] = m_array[hi];
        m_array[hi] = pivot;

        while (lo < hi) {
            while (m_comp.leq(m_array[lo], pivot) && lo < hi)
                lo++; /* first <= pivot */
            while (m_comp.leq(pivot, m_array[hi]) && lo < hi)
                hi--; /* pivot <= last */

            if (lo < hi) {
                T = m_array[lo];
                m_array[lo] = m_array[hi];
                m_array[hi] = T;
            }
        }
        m_array[hi0] = m_array[hi]; /* Copy last element to the end */
        m_array[hi] = pivot; /* Pivot to its final position */

        /* Try another level */

        sort(lo0, lo - 1);
        sort(hi + 1, hi0);
    }

    /**
     * On an empty array this gives the range 0..-1, which brute ignores.
     */
    public final void sort() {
        this.sort(0, m_array.length - 1);
    }
}
