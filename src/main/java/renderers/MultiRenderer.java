/*
 * Plain mutable chart settings. The reference to the series renderer list is fixed, but callers
 * change the list's contents directly.
 */
package renderers;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer of a chart on x/y axes: one series renderer per series, the axis ranges and text sizes.
 */
public class MultiRenderer extends BasicRenderer {

    public float axisTitleTextSize;

    public float valuesTextSize;

    public float chartTitleTextSize;

    /** How many labels an axis shows. */
    public int labelCount;

    public final List<SeriesRenderer> seriesRenderers = new ArrayList<>();

    public double xMin;

    public double xMax;

    public double yMin;

    public double yMax;

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public SeriesRenderer getSeriesRendererAt(int index) {
        // Delegates to List.get, so an index outside 0 to count minus one throws
        // IndexOutOfBoundsException.
        return seriesRenderers.get(index);
    }

    /**
     * The setters assign directly and do not check that a minimum stays below its maximum.
     */
    public void setXMin(double min) {
        xMin = min;
    }

    public void setXMax(double max) {
        xMax = max;
    }

    public void setYMin(double min) {
        yMin = min;
    }

    public void setYMax(double max) {
        yMax = max;
    }
}
