/*
 * Runs once the minimum delay has passed. If AlbumFragment is still added, it hides the progress
 * view, fades the grid out and chains the fade-in that installs the albums.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AlbumShowRunnable implements Runnable {
    public final AlbumFragment albumFragment;
    public final ArrayList albums;

    public AlbumShowRunnable(AlbumFragment albumFragment, ArrayList albums) {
        this.albumFragment = albumFragment;
        this.albums = albums;
    }

    @Override
    public final void run() {
        if (albumFragment.isAdded()) {
            albumFragment.progressView.setVisibility(View.GONE);
            RecyclerView recyclerView = albumFragment.recyclerView;
            AlbumListCallback callback = new AlbumListCallback(albumFragment, albums);
            // Alpha drops to 0 over 50 ms. The end action then installs the new list while the
            // grid is invisible and fades it in over 200 ms.
            recyclerView.animate().alpha(0.0F).setDuration(50)
                    .withEndAction(new AlbumFadeInRunnable(albumFragment, callback, recyclerView, 200));
        }
    }
}
