/*
 * Runs on the main thread to put a freshly built album list on screen. If the fragment is still
 * attached, it hides the loading view, fades the grid to transparent over 50 ms, and then runs the
 * fade-in step with a list-setting callback, the grid and 200. If the fragment is detached, the
 * list is dropped.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AlbumListAnimator implements Runnable {
    public final ImageAlbumFragment fragment;
    public final ArrayList items;

    public AlbumListAnimator(ImageAlbumFragment imageAlbumFragment, ArrayList arrayList) {
        this.fragment = imageAlbumFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        ImageAlbumFragment imageAlbumFragment = this.fragment;
        ArrayList arrayList = this.items;
        if (imageAlbumFragment.isAdded()) {
            imageAlbumFragment.loadingView.setVisibility(View.GONE);
            RecyclerView recyclerView2 = imageAlbumFragment.recyclerView;
            AlbumDetailListCallback dataSetter = new AlbumDetailListCallback(imageAlbumFragment, arrayList);
            recyclerView2.animate().alpha(0.0f).setDuration(50).withEndAction(new AlbumDetailFadeInRunnable(imageAlbumFragment, dataSetter, recyclerView2, 200));
        }
    }
}
