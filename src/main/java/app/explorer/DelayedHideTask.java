/*
 * Schedules HideProgressTask on the main looper, timed so the progress indicator stays up for at
 * least 400 ms counted from the fragment's startTime.
 */
package app.explorer;

import android.os.Handler;
import android.os.Looper;

public class DelayedHideTask implements Runnable {
    public final  SearchFragment fragment;

    public DelayedHideTask( SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
         SearchFragment f = fragment;
        long elapsed = System.currentTimeMillis() - f.startTime;
        // Example: a start 150 ms ago gives a wait of 250 ms, while a start 500 ms ago gives -100,
        // which is posted with no wait.
        long delay = 400 - elapsed;
        new Handler(Looper.getMainLooper()).postDelayed(new HideProgressTask(f), delay <= 0 ? 0 : delay);
    }
}
