/*
 * Groups an outline format and an area fill for one shape.
 */
package geometry;

import app.sheet.style.CellFormat;
import fill.ColorSpec;

/**
 * A shape's outline format (colour in font, width in column) and its area fill; either may be
 * null.
 */
public class LineStyle {
    public CellFormat format;
    public ColorSpec fill;

    /** True when there is an outline to draw. */
    public boolean isVisible() {
        // Depends only on format, so a shape with a fill but no outline still reports false.
        return format != null;
    }
}
