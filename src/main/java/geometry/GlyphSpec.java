package geometry;

/**
 * A shape to draw: a preset shape by presetId with its adjust values params (fractions of the
 * bounds, null entries for values not given), or, when custom, its own geometry.
 */
public class GlyphSpec {
    public boolean custom;
    public int presetId;
    public Float[] params;
}
