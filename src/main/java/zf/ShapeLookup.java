/*
 * Passes preset shape outlines through to FileUtils and returns the result typed as Object, so
 * callers must cast it. bounds sets the rectangle the outline is built for.
 */
package zf;

import android.graphics.Rect;

import geometry.GlyphSpec;
import ui.progress.FileUtils;

/**
 * Finds the outline of a preset shape kind.
 */
public class ShapeLookup {

    /**
     * The outline of spec's preset inside bounds: the presets that FileUtils builds; any other
     * preset gives an empty Path.
     */
    public static Object lookup(GlyphSpec spec, Rect bounds) {
        return FileUtils.createPresetShapePath(spec, bounds);
    }
}
