/*
 * Pairs a head's outline with its back point; lineEndpoint leaves both null when it draws no head.
 */
package arrow;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * A built line end: its outline, or null when there is none.
 */
public class PathResult {
    public Path path;
    /** The back of the head: the point on the line one head length before the tip. */
    public PointF point;
}
