/*
 * Plain mutable chart settings, which MultiRenderer extends with axes and series.
 */
package renderers;

/**
 * Text sizes and legend setting of a chart.
 */
public class BasicRenderer {

    public float labelsTextSize;

    public float legendTextSize;

    public boolean showLegend;
}
