/*
 * Holds a single static Path object, reused rather than allocated for each draw.
 */
package ag;

import android.graphics.Path;

/**
 * One Path shared by the shape drawing code; a user resets it before building into it.
 */
public class PathCache {
    public static final Path sharedPath = new Path();
}
