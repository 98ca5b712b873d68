/*
 * AlbumFragment.loadAlbums posts this to the UI thread. It schedules AlbumShowRunnable on the main
 * looper after whatever delay remains.
 */
package app.browse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AlbumLoadRunnable implements Runnable {
    public final AlbumFragment albumFragment;
    public final ArrayList albums;

    public AlbumLoadRunnable(AlbumFragment albumFragment, ArrayList albums) {
        this.albumFragment = albumFragment;
        this.albums = albums;
    }

    @Override
    public final void run() {
        // keep the progress indicator visible for at least 400 ms
        long delay = 400L - (System.currentTimeMillis() - albumFragment.startTime);
        // Example: a load that started 150 ms ago waits 250 ms more; one that took 600 ms gives
        // -200, which is clamped to 0.
        new Handler(Looper.getMainLooper()).postDelayed(new AlbumShowRunnable(albumFragment, albums), delay <= 0L ? 0L : delay);
    }
}
