/*
 * A radial gradient fill whose centre is picked by a corner code and whose radius always reaches
 * the farthest corner of the box.
 */
package fill;

import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import host.ViewHost;

/**
 * A gradient that grows outward from a corner or the centre. corner is the code from
 * FileUtils.parseFillToRectCode: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 centre.
 */
public class PathGradientSpec extends GradientSpec {
    public final int corner;

    public PathGradientSpec(int corner, int[] colors, float[] positions) {
        super(colors, positions);
        this.corner = corner;
    }

    /**
     * A radial gradient in a 100x100 box from the corner's point out to the farthest corner of the
     * box; the caller stretches it to the bounds.
     */
    @Override
    public Shader createShader(ViewHost viewHost, int layer, Rect bounds) {
        // Codes 1 and 3 put x on the right edge, and codes 2 and 3 put y on the bottom edge. Any
        // code outside 0 to 4 falls to (0, 0), the same as code 0.
        float cx = corner == 4 ? 50f : (corner == 1 || corner == 3) ? 100f : 0f;
        float cy = corner == 4 ? 50f : (corner == 2 || corner == 3) ? 100f : 0f;
        // The radius is the distance to the farthest corner. A corner centre gives hypot(100, 100)
        // ≈ 141.4 and the centre gives hypot(50, 50) ≈ 70.7, so the last stop lands exactly on
        // that corner.
        float radius = (float) Math.hypot(Math.max(cx, 100f - cx), Math.max(cy, 100f - cy));
        return new RadialGradient(cx, cy, radius, colors, positions, Shader.TileMode.CLAMP);
    }
}
