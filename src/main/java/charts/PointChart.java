/*
 * Adds only a distinct type to JFChartCartesian; the data set and renderer pass straight through
 * to it.
 */
package charts;

import dataset.DefaultDataSet;

import renderers.MultiRenderer;

/**
 * A chart drawing each value as a marker at its x/y position.
 */
public class PointChart extends JFChartCartesian {

    public PointChart(DefaultDataSet dataSet, MultiRenderer renderer) {
        super(dataSet, renderer);
    }
}
