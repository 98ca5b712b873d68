/*
 * A linear gradient fill that builds its Android shader from an angle and the colour stops it
 * inherits.
 */
package fill;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import host.ViewHost;

/**
 * A linear gradient at angle degrees (0 runs left to right, 90 top to bottom). position (-50, 0,
 * 50 or 100) tells the drawing code how far to shift the gradient across the bounds.
 */
public class LinearGradientSpec extends GradientSpec {
    public final float angle;
    /**
     * Mutable, unlike angle, and createShader does not read it.
     */
    public int position;

    public LinearGradientSpec(float angle, int[] colors, float[] positions) {
        super(colors, positions);
        this.angle = angle;
    }

    /** The gradient in a 100x100 box through its centre; the caller stretches it to the bounds. */
    @Override
    public Shader createShader(ViewHost viewHost, int layer, Rect bounds) {
        // The two ends sit 50 units either side of the centre (50, 50) along the angle. Angle 0
        // gives (0, 50) to (100, 50); angle 45 gives about (14.6, 14.6) to (85.4, 85.4).
        double rad = Math.toRadians(angle);
        float dx = (float) Math.cos(rad) * 50f;
        float dy = (float) Math.sin(rad) * 50f;
        // CLAMP extends the end colours past the two ends. Android needs at least two colours and,
        // when positions is given, one position per colour; a null positions spreads the colours
        // evenly.
        return new LinearGradient(50f - dx, 50f - dy, 50f + dx, 50f + dy, colors, positions, Shader.TileMode.CLAMP);
    }
}
