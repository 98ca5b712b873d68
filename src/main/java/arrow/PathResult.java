package arrow;

import android.graphics.Path;

/**
 * A built line end: its outline, or null when there is none.
 */
public class PathResult {
    public Path path;
}
