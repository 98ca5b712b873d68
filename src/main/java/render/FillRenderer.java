/*
 * One stateless shared instance draws one rectangle per call. It borrows a Paint and restores its
 * colour, so later users of the same Paint are unaffected.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import host.ViewHost;
import opacity.OpacitySpec;
import paint.PaintPool;

/**
 * Fills a box with one colour.
 */
public class FillRenderer {
    public static final FillRenderer renderer = new FillRenderer();

    /**
     * Fills the box at left, top of width by height (already zoomed) with color. With no paint the
     * shared pool's paint is used; either way its colour and alpha are put back afterwards. An
     * opacity replaces the colour's alpha.
     */
    public void draw(Canvas canvas, ViewHost viewHost, int layer, int color, float left, float top, float zoom,
                     float width, float height, Paint paint, OpacitySpec opacitySpec) {
        Paint p = paint != null ? paint : PaintPool.shared.obtain();
        int original = p.getColor();
        p.setColor(color);
        if (opacitySpec != null) {
            // Alpha is set after the colour because setColor also replaces alpha; doing these in
            // the other order would lose the opacity.
            p.setAlpha(opacitySpec.getOpacity().alpha);
        }
        canvas.drawRect(left, top, left + width, top + height, p);
        // Restoring the full ARGB colour also brings back the original alpha.
        p.setColor(original);
    }
}
