package rallavex.util;

/**
 * Order used by QuickSort.
 */
public interface QuickSortComparator
{
    /** a comes before b */
    boolean less(Object a, Object b);

    /** a comes before b or is equal to it */
    boolean leq(Object a, Object b);

    /** a comes after b */
    boolean gtr(Object a, Object b);
}
