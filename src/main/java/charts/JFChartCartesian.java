/*
 * Binds a data set to its renderer. Both references are final, so a chart keeps the pair it was
 * built with.
 */
package charts;

import dataset.DefaultDataSet;

import renderers.MultiRenderer;

/**
 * A chart on x/y axes.
 */
public class JFChartCartesian extends AbstractChart {

    public final DefaultDataSet dataSet;

    public final MultiRenderer renderer;

    public JFChartCartesian(DefaultDataSet dataSet, MultiRenderer renderer) {
        this.dataSet = dataSet;
        this.renderer = renderer;
    }
}
