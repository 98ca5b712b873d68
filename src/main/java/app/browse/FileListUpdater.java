/*
 * Runs on the main thread after a video scan and posts FileListAnimator so that the loading view
 * stays visible until at least 400 ms after lastLoadTime.
 */
package app.browse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class FileListUpdater implements Runnable {
    public final FileListFragment fragment;
    public final ArrayList items;

    public FileListUpdater(FileListFragment fileListFragment, ArrayList arrayList) {
        this.fragment = fileListFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        FileListFragment fileListFragment = this.fragment;
        Handler handler = new Handler(Looper.getMainLooper());
        FileListAnimator r1 = new FileListAnimator(fileListFragment, this.items);
        // Keeps the loading indicator up for at least 400 ms
        long currentTimeMillis = 400 - (System.currentTimeMillis() - fileListFragment.lastLoadTime);
        // Clamps a negative remainder to 0 so the animator runs at once. For example, a scan that
        // took 900 ms gives 400 - 900 = -500.
        if (currentTimeMillis <= 0) {
            currentTimeMillis = 0;
        }
        handler.postDelayed(r1, currentTimeMillis);
    }
}
