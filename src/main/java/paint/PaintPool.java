/*
 * Every caller of shared.obtain() receives the one Paint built with default settings when the
 * class loads; FillRenderer is one such caller.
 */
package paint;

import android.graphics.Paint;

/**
 * One Paint shared by the drawing code. obtain() hands out the same object every time, unchanged,
 * so a user puts back what it changes and must only use it on one thread.
 */
public class PaintPool {
    public static final PaintPool shared = new PaintPool();

    private final Paint paint = new Paint();

    public Paint obtain() {
        return paint;
    }
}
