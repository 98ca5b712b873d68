/*
 * Runs on the UI thread with a finished grid list and posts FileGridRevealRunnable on the main
 * looper, delayed so the reveal comes no earlier than 400 ms after fragment.loadStartTime.
 */
package app.gallery;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Objects;

public class FileGridLoadResult implements Runnable {
    public final FileGridFragment fragment;
    public final ArrayList items;

    public FileGridLoadResult(FileGridFragment _fragment, ArrayList _items) {
        this.fragment = _fragment;
        this.items = _items;
    }

    public final void run() {
        FileGridFragment fragment = this.fragment;
        ArrayList items = this.items;
        Objects.requireNonNull(fragment);
        // Keep the progress bar visible for at least 400 ms after loading started
        long elapsed = System.currentTimeMillis() - fragment.loadStartTime;
        // If the load took 150 ms the reveal waits 250 ms more; if it took 600 ms the result is
        // -200, which is clamped to 0.
        long delay = 400L - elapsed;
        new Handler(Looper.getMainLooper()).postDelayed(new FileGridRevealRunnable(fragment, items), delay <= 0 ? 0L : delay);
    }
}
