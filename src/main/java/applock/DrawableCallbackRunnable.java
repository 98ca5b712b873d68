/*
 * Carries a loaded icon to its callback; IconLoader posts it to a view, so onResult runs on that
 * view's thread rather than on the loader thread.
 */
package applock;

import android.graphics.drawable.Drawable;

import callback.ResultCallback;

public class DrawableCallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final Drawable drawable;

    public DrawableCallbackRunnable(ResultCallback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        callback.onResult(this.drawable);
    }
}
