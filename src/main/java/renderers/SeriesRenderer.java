/*
 * Base per-series settings, which hold only a colour as an int.
 */
package renderers;

/**
 * How one series is drawn: its colour.
 */
public class SeriesRenderer {

    public int color;
}
