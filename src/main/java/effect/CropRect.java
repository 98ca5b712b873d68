/*
 * An immutable set of four crop fractions, one for each edge.
 */
package effect;

/**
 * Picture crop: the share of the image cut away at each edge, as fractions (0.25 removes a
 * quarter).
 */
public class CropRect {
    /**
     * Opposite edges add up: left 0.25 with right 0.25 keeps the middle half of the width.
     */
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public CropRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
