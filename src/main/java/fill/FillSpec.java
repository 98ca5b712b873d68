/*
 * Base of shader fills. Subclasses either override createShader or leave it returning null and
 * rely on shader being assigned.
 */
package fill;

import android.graphics.Rect;
import android.graphics.Shader;

import host.ViewHost;

/**
 * A shader-based fill. shader, when set, is used as is; otherwise createShader builds one for the
 * given bounds. alpha (0..255) is the fill's own opacity.
 */
public abstract class FillSpec {
    public Shader shader;
    /**
     * Starts at 255, fully opaque; a value of 0 makes the fill invisible.
     */
    public int alpha = 255;

    /**
     * Builds the shader for bounds, or returns null when this fill cannot build one itself
     * (picture fills get theirs set on shader by whoever loads the picture). Null draws nothing.
     */
    public Shader createShader(ViewHost viewHost, int layer, Rect bounds) {
        return null;
    }
}
