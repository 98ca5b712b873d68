/*
 * Holds a chart's series in an ordered list. Callers count the series, fetch each one by position,
 * then read its item count and its x range.
 */
package dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart.
 */
public class DefaultDataSet {

    public final List<Series> series = new ArrayList<>();

    public int getSeriesCount() {
        return series.size();
    }

    /**
     * Throws IndexOutOfBoundsException when index is negative or not below getSeriesCount().
     */
    public Series getSeriesAt(int index) {
        return series.get(index);
    }

    /**
     * A series: its number of items and the range of its x values.
     */
    public static class Series {

        public int itemCount;

        public double minX;

        public double maxX;

        public int getItemCount() {
            return itemCount;
        }
    }
}
