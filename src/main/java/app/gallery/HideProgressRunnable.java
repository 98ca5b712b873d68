/*
 * Second step of showing albums, run after the minimum-delay wait. If the fragment is still
 * attached, it hides the progress bar, fades the grid to alpha 0 over 50 ms, and then hands
 * FadeInRunnable a ShowFoldersCallback with a 200 ms fade-in.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HideProgressRunnable implements Runnable {
    public final AlbumListFragment album;
    public final ArrayList items;

    public HideProgressRunnable(AlbumListFragment album, ArrayList items) {
        this.album = album;
        this.items = items;
    }

    @Override
    public final void run() {
        AlbumListFragment album = this.album;
        ArrayList mAlbums = this.items;
        // The fragment may have been detached during the delay, so nothing is touched in that
        // case.
        if (!album.isAdded()) return;
        album.progressBar.setVisibility(View.GONE);

        RecyclerView view = album.recyclerView;

        ShowFoldersCallback callback = new ShowFoldersCallback(album, mAlbums);

        view.animate().alpha(0f).setDuration(50).withEndAction(
                new FadeInRunnable(album, callback, view, 200)
        );
    }
}
