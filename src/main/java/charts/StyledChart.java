/*
 * Adds a fixed style to the cartesian chart. Type offers only DEFAULT, and the value chosen at
 * construction is final.
 */
package charts;

import dataset.DefaultDataSet;

import renderers.MultiRenderer;

/**
 * A chart on x/y axes drawn in the given style.
 */
public class StyledChart extends JFChartCartesian {

    public enum Type {
        DEFAULT
    }

    public final Type type;

    public StyledChart(DefaultDataSet dataSet, MultiRenderer renderer, Type type) {
        super(dataSet, renderer);
        this.type = type;
    }
}
