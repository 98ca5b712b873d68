/*
 * First UI-thread step after albums are loaded. It works out how much of a 400 ms minimum remains
 * since lastLoadTime and schedules HideProgressRunnable after that delay.
 */
package app.gallery;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ShowAlbumsRunnable implements Runnable {
    public final AlbumListFragment album;
    public final ArrayList items;

    public ShowAlbumsRunnable(AlbumListFragment album, ArrayList items) {
        this.album = album;
        this.items = items;
    }

    @Override
    public final void run() {
        AlbumListFragment album = this.album;
        ArrayList folders = this.items;
        // Example: a load that started 150 ms ago waits 250 ms more; one that started 600 ms ago
        // gives -200, which is clamped to 0.
        long delayNeeded = 400 - (System.currentTimeMillis() - album.lastLoadTime);
        long finalDelay = (delayNeeded > 0) ? delayNeeded : 0;

        new Handler(Looper.getMainLooper()).postDelayed(
                new HideProgressRunnable(album, folders),
                finalDelay
        );
    }
}
