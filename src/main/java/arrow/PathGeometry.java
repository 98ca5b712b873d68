/*
 * Builds an arrow-head Path for a line end. The chosen shape is drawn in a local frame with its
 * tip at the origin, pointing along +x, then rotated to the last segment's angle and moved onto
 * the tip. lineEndpoint does this work, while quadEndpoint and cubicEndpoint only pick which
 * earlier point sets the direction. The head's back point passes through the same matrix and is
 * returned with the outline; getArrowTailPoint then uses it to tell callers where the stroke
 * should end.
 */
package arrow;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import geometry.PathStyle;

/**
 * Builds the arrow head at the end of a line or curve. Points come from the far end toward the
 * tip; the head points along the last segment into the tip. Its length and width are 2, 3 or 5
 * line widths for the small, medium and large codes.
 */
public class PathGeometry {
    /**
     * Multipliers are indexed by the style's length and width codes 0, 1 and 2; any other code
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final float[] SIZES = {2f, 3f, 5f};

    /** Head at (tipX, tipY) for the straight segment from (fromX, fromY). */
    public static PathResult lineEndpoint(float fromX, float fromY, float tipX, float tipY,
                                          PathStyle style, int lineWidth) {
        PathResult result = new PathResult();
        // A null or NONE style, or two coinciding points with no direction between them, leaves
        // both path and point null.
        if (style == null || style.type == PathStyle.NONE || (fromX == tipX && fromY == tipY)) {
            return result;
        }
        // With lineWidth 4, length code 1 and width code 2, length is 4·3 = 12 and half is 4·5/2 =
        // 10.
        float length = lineWidth * SIZES[style.length];
        float half = lineWidth * SIZES[style.width] / 2f;
        // drawn pointing along +x with the tip at the origin, then turned and moved onto the tip
        Path path = new Path();
        switch (style.type) {
            case PathStyle.OVAL:
                // The oval and the diamond are centred on the tip and reach half a length past it.
                path.addOval(new RectF(-length / 2f, -half, length / 2f, half), Path.Direction.CW);
                break;
            case PathStyle.DIAMOND:
                path.moveTo(length / 2f, 0f);
                path.lineTo(0f, half);
                path.lineTo(-length / 2f, 0f);
                path.lineTo(0f, -half);
                path.close();
                break;
            case PathStyle.STEALTH:
                path.moveTo(0f, 0f);
                path.lineTo(-length, half);
                path.lineTo(-length / 2f, 0f);
                path.lineTo(-length, -half);
                path.close();
                break;
            default:
                path.moveTo(0f, 0f);
                path.lineTo(-length, half);
                path.lineTo(-length, -half);
                path.close();
                break;
        }
        Matrix matrix = new Matrix();
        // Rotating about the origin before translating keeps the head pinned to the tip; in the
        // other order the head would swing around the origin. A segment from (0,0) to (10,10)
        // gives an angle of 45°.
        matrix.postRotate((float) Math.toDegrees(Math.atan2(tipY - fromY, tipX - fromX)));
        matrix.postTranslate(tipX, tipY);
        path.transform(matrix);
        result.path = path;
        // The local point (-length, 0) lands one head length behind the tip on the line: from
        // (0,0) to tip (100,0) with length 12, it maps to (88,0).
        float[] back = {-length, 0f};
        matrix.mapPoints(back);
        result.point = new PointF(back[0], back[1]);
        return result;
    }

    /**
     * Where a line ending in a head of this type at the tip stops, given the back of the head:
     * there for the heads drawn as triangles (triangle, arrow), at the notch halfway to it for
     * stealth, and at the tip for the heads centred on it (oval, diamond) and for none.
     */
    public static PointF getArrowTailPoint(float tipX, float tipY, float backX, float backY, byte type) {
        switch (type) {
            case PathStyle.TRIANGLE:
            case PathStyle.ARROW:
                return new PointF(backX, backY);
            case PathStyle.STEALTH:
                // With tip (100,0) and back (88,0), the stroke stops at the notch (94,0).
                return new PointF((tipX + backX) / 2f, (tipY + backY) / 2f);
            default:
                return new PointF(tipX, tipY);
        }
    }

    /** Head at the tip of a quadratic curve; it points along the control point's tangent. */
    public static PathResult quadEndpoint(float endX, float endY, float ctrlX, float ctrlY,
                                          float tipX, float tipY, PathStyle style, int lineWidth) {
        // A control point lying on the tip gives no direction, so the curve's other end is used
        // instead.
        if (ctrlX != tipX || ctrlY != tipY) {
            return lineEndpoint(ctrlX, ctrlY, tipX, tipY, style, lineWidth);
        }
        return lineEndpoint(endX, endY, tipX, tipY, style, lineWidth);
    }

    /** Head at the tip of a cubic curve; it points along the tangent from the nearest control point. */
    public static PathResult cubicEndpoint(float endX, float endY, float farCtrlX, float farCtrlY,
                                           float nearCtrlX, float nearCtrlY, float tipX, float tipY,
                                           PathStyle style, int lineWidth) {
        // If the near control point sits on the tip, the quadratic rule runs with the far control
        // point, and that rule falls back in turn to the far end.
        if (nearCtrlX != tipX || nearCtrlY != tipY) {
            return lineEndpoint(nearCtrlX, nearCtrlY, tipX, tipY, style, lineWidth);
        }
        return quadEndpoint(endX, endY, farCtrlX, farCtrlY, tipX, tipY, style, lineWidth);
    }
}
