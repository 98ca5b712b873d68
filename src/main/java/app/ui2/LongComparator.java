/*
 * Sorts Long values in descending order by comparing the second argument with the first.
 */
package app.ui2;

import java.util.Comparator;

/**
 * Largest first.
 */
public class LongComparator implements Comparator<Long> {
    @Override
    public int compare(Long l1, Long l2) {
        return Long.compare(l2, l1);
    }
}
