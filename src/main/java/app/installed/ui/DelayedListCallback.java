/*
 * Receives the loaded APK list for an ApkListFragment and posts a DelayedUpdateRunnable to the
 * main looper, measured from the fragment's loadStartTime.
 */
package app.installed.ui;

import android.os.Handler;
import android.os.Looper;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Objects;

public class DelayedListCallback implements ResultCallback {
    public final ApkListFragment owner;

    public DelayedListCallback(ApkListFragment params) {
        this.owner = params;
    }

    @Override
    public final void onResult(Object obj) {
        ApkListFragment fragment = this.owner;
        ArrayList arrayList = (ArrayList) obj;
        Objects.requireNonNull(fragment);
        // Post the update no earlier than 400 ms after loading started
        long delay = 400 - (System.currentTimeMillis() - fragment.loadStartTime);
        // For example, a result 150 ms after the start waits 250 ms, while one at 500 ms gives
        // -100, which is clamped to 0 so the update posts at once.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedUpdateRunnable(fragment, arrayList), delay <= 0 ? 0L : delay);
    }
}
