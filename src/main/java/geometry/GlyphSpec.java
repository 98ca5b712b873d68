/*
 * Mutable shape description whose fields are all public; subclasses add their own geometry and set
 * custom.
 */
package geometry;

import app.sheet.style.CellFormat;
import fill.ColorSpec;
import opacity.OpacitySpec;

/**
 * A shape to draw: a preset shape by presetId with its adjust values params (fractions of the
 * bounds, null entries for values not given), or, when custom, its own geometry.
 */
public class GlyphSpec {
    /**
     * Defaults to false here; ShapeGeometry sets it to true in its constructor.
     */
    public boolean custom;
    public int presetId;
    /**
     * Boxed Float lets one missing adjust value stay null while the values around it are given.
     */
    public Float[] params;
    /** The area fill, or null for none. */
    public ColorSpec color;
    /** The outline format (colour in font, width in column, dashed when applied), or null for none. */
    public CellFormat stroke;
    /** Degrees turned about the centre, and the mirrorings, drawn before the turn. */
    public float rotation;
    public boolean flipX;
    public boolean flipY;
    /** An effect the shape is drawn with (its opacity, size mode, scale and turn), or null. */
    public OpacitySpec effect;

    public boolean hasStroke() {
        // Only the presence of stroke counts; fill and effect do not change the answer.
        return stroke != null;
    }
}
