/*
 * A mutable description of one drawn piece of a shape. The copy constructor clones a layer so its
 * path can be moved or scaled without touching the source. The fill and lineFormat objects are
 * shared between the copies, not duplicated.
 */
package vf;

import android.graphics.Path;

import app.sheet.style.CellFormat;
import fill.ColorSpec;

/**
 * One drawable part of a shape: its path, its fill (null for none) and, when stroke is set, the
 * outline format it is drawn with.
 */
public class DrawLayer {
    public Path path;
    public ColorSpec fill;
    public boolean stroke;
    public CellFormat lineFormat;
    /** Draws the outline solid even when its format is dashed. */
    public boolean dashDisabled;

    public DrawLayer() {
    }

    /** A copy with its own Path, so transforming the copy's path leaves this layer's as it was. */
    public DrawLayer(DrawLayer layer) {
        path = new Path(layer.path);
        fill = layer.fill;
        stroke = layer.stroke;
        lineFormat = layer.lineFormat;
        dashDisabled = layer.dashDisabled;
    }
}
