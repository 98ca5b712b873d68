/*
 * Builds Android paths for custom shapes by copying each geometry layer and mapping every copy
 * with one shared matrix.
 */
package shapes;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import geometry.GlyphSpec;
import geometry.ShapeGeometry;
import vf.DrawLayer;

/**
 * Outlines of custom-geometry shapes.
 */
public class CustomShapeBuilder {

    /**
     * One new path per layer of a ShapeGeometry, stretched from its own bounds to bounds and moved
     * there; the geometry's layers are left as they are. Any other spec has no geometry of its own
     * and gives an empty list.
     */
    public static List<Path> build(GlyphSpec spec, Rect bounds) {
        List<Path> paths = new ArrayList<>();
        if (!(spec instanceof ShapeGeometry)) return paths;
        ShapeGeometry geometry = (ShapeGeometry) spec;
        Matrix matrix = new Matrix();
        // The scale is applied before the translate. For example, a geometry of 100 by 50 placed
        // into a 200 by 200 box at (10, 20) sends point (50, 25) to (100, 100), then to (110,
        // 120).
        matrix.postScale((float) bounds.width() / geometry.bounds.width,
                (float) bounds.height() / geometry.bounds.height);
        matrix.postTranslate(bounds.left, bounds.top);
        for (DrawLayer layer : geometry.layers) {
            // Only the copy is transformed, so the geometry's own paths can be reused on later
            // calls.
            Path path = new Path(layer.path);
            path.transform(matrix);
            paths.add(path);
        }
        return paths;
    }
}
