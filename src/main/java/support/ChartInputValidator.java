/*
 * Guards chart construction: checkSeriesMatch throws unless a data set and a multi-renderer are
 * both present and have equal series counts, so each series has a renderer to draw it.
 */
package support;

import dataset.DefaultDataSet;

import renderers.MultiRenderer;

/**
 * Checks a chart's data set against its renderer before the chart is built.
 */
public class ChartInputValidator {

    /**
     * Throws IllegalArgumentException unless both are given and there is one series renderer per
     * series.
     */
    public static void checkSeriesMatch(DefaultDataSet dataSet, MultiRenderer renderer) {
        // The null checks come first, and || stops evaluating there, so no count is read from a
        // null argument.
        if (dataSet == null || renderer == null
                || dataSet.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Data set and renderer do not match");
        }
    }
}
