/*
 * Hides the album's progress bar and fades its grid out over 50 ms, then runs a
 * FadeInFolderRunnable built with 200 and a ListUpdateCallback that holds the items.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ImageRevealRunnable implements Runnable {
    public final AlbumDetailFragment fragment;
    public final ArrayList items;

    public ImageRevealRunnable(AlbumDetailFragment _fragment, ArrayList _items) {
        this.fragment = _fragment;
        this.items = _items;
    }

    public final void run() {
        AlbumDetailFragment fragment = this.fragment;
        ArrayList items = this.items;
        // A fragment that is no longer added skips the whole reveal, and its items are discarded.
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.GONE);
            RecyclerView view = fragment.recyclerView;
            ListUpdateCallback callback = new ListUpdateCallback(fragment, items);
            view.animate().alpha(0.0f).setDuration(50).withEndAction(new FadeInFolderRunnable(fragment, callback, view, 200));
        }
    }
}
