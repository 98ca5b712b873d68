/*
 * Runs on the main thread after an album load and posts AlbumListAnimator so that the loading view
 * stays visible until at least 400 ms after lastLoadTime.
 */
package app.browse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AlbumListUpdater implements Runnable {
    public final ImageAlbumFragment fragment;
    public final ArrayList items;

    public AlbumListUpdater(ImageAlbumFragment imageAlbumFragment, ArrayList arrayList) {
        this.fragment = imageAlbumFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        ImageAlbumFragment imageAlbumFragment = this.fragment;
        Handler handler = new Handler(Looper.getMainLooper());
        AlbumListAnimator r1 = new AlbumListAnimator(imageAlbumFragment, this.items);
        // Keeps the loading indicator up for at least 400 ms
        long currentTimeMillis = 400 - (System.currentTimeMillis() - imageAlbumFragment.lastLoadTime);
        // A negative remainder is clamped to 0 so the animator is posted at once. For example, a
        // load that took 600 ms gives 400 - 600 = -200.
        if (currentTimeMillis <= 0) {
            currentTimeMillis = 0;
        }
        handler.postDelayed(r1, currentTimeMillis);
    }
}
