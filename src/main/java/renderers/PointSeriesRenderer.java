/*
 * Series renderer that adds a marker style and a fill flag for its points.
 */
package renderers;

import charts.MarkerStyle;

/**
 * How one series of points is drawn: its marker and whether markers are filled.
 */
public class PointSeriesRenderer extends SeriesRenderer {

    public MarkerStyle markerStyle;

    public boolean fillPoints;
}
