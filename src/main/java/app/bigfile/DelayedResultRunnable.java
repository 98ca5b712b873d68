/*
 * Runs on the UI thread after a scan and schedules ShowResultsRunnable so that at least 400 ms
 * pass after fragment.startTime.
 */
package app.bigfile;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import model.FileItem;

public class DelayedResultRunnable implements Runnable {
    public final BigFileFragment fragment;
    public final ArrayList<FileItem> files;

    public DelayedResultRunnable(BigFileFragment fragment, ArrayList<FileItem> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void run() {
        long elapsed = System.currentTimeMillis() - fragment.startTime;
        // For example, a 150 ms scan gives a 250 ms delay, while a 600 ms scan gives -200, which
        // is clamped to 0 so the post runs at once.
        long delay = 400 - elapsed;
        if (delay <= 0) {
            delay = 0;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ShowResultsRunnable(fragment, files), delay);
    }
}
