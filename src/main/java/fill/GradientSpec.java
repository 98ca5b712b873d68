/*
 * Colour stops shared by the gradient fills.
 */
package fill;

/**
 * A gradient through colors, each stop at its position (0..1).
 */
public abstract class GradientSpec extends FillSpec {
    public final int[] colors;
    public final float[] positions;

    protected GradientSpec(int[] colors, float[] positions) {
        // Both arrays are stored by reference, so later edits by the caller show through here.
        this.colors = colors;
        this.positions = positions;
    }
}
