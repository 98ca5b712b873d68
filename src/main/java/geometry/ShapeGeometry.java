/*
 * A custom shape made of drawing layers with a shared outline, its bounds, and optional arrow
 * heads at either end. The setters build a fresh PathStyle each time, so a later call replaces the
 * earlier end rather than editing it. The arrow queries treat a missing end and a NONE end alike.
 */
package geometry;

import java.util.ArrayList;
import java.util.List;

import app.sheet.style.CellFormat;
import device.s.docreader.office.java.awt.Rectangle;
import vf.DrawLayer;

/**
 * A custom-geometry shape: its layers (paths relative to the top-left of bounds, sized to it), the
 * outline format they share, and its line ends.
 */
public class ShapeGeometry extends GlyphSpec {
    public final List<DrawLayer> layers = new ArrayList<>();
    public CellFormat outline;
    public Rectangle bounds;
    public PathStyle headEnd;
    public PathStyle tailEnd;

    public ShapeGeometry() {
        // Sets the inherited flag so that code checking GlyphSpec.custom sees this shape as custom
        // geometry.
        custom = true;
    }

    public void setHeadEnd(byte type, int width, int length) {
        headEnd = new PathStyle(type, width, length);
    }

    public void setTailEnd(byte type, int width, int length) {
        tailEnd = new PathStyle(type, width, length);
    }

    /** True when the line starts with a head (headEnd). */
    public boolean hasStartArrow() {
        return headEnd != null && headEnd.type != PathStyle.NONE;
    }

    /** True when the line ends with a head (tailEnd). */
    public boolean hasEndArrow() {
        return tailEnd != null && tailEnd.type != PathStyle.NONE;
    }

    public byte getEndArrowType() {
        // Returns NONE when no tail end was set, which matches hasEndArrow.
        return tailEnd != null ? tailEnd.type : PathStyle.NONE;
    }
}
