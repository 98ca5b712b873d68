/*
 * Narrows the Object returned by FileUtils.createPresetShapePath to a Path, so callers that need a
 * single outline get null rather than a cast failure.
 */
package bg;

import android.graphics.Path;
import android.graphics.Rect;

import geometry.GlyphSpec;
import ui.progress.FileUtils;

/**
 * Builds the single outline of a shape.
 */
public class PathBuilder {

    /**
     * The outline of spec inside bounds as FileUtils builds it, or null when it is not one path
     * (a custom shape's list of paths).
     */
    public static Path build(GlyphSpec spec, Rect bounds) {
        Object shape = FileUtils.createPresetShapePath(spec, bounds);
        return shape instanceof Path ? (Path) shape : null;
    }
}
