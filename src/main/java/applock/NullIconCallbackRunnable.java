/*
 * Fallback posted by IconLoader when the icon lookup fails. It passes AppHelper.getDefaultIcon()
 * to the callback, which caches and shows it like a real icon.
 */
package applock;

import android.graphics.drawable.Drawable;

import app.share.AppHelper;

import callback.ResultCallback;

public class NullIconCallbackRunnable implements Runnable {
    public final ResultCallback callback;

    public NullIconCallbackRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ResultCallback cb = callback;
        Drawable defaultIcon = AppHelper.getDefaultIcon();
        cb.onResult(defaultIcon);
    }
}
