/*
 * Hides the progress bar and fades the grid out over 50 ms, then runs a FadeInAllRunnable built
 * with 200 and a ListResultCallback that carries the new items.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FileGridRevealRunnable implements Runnable {
    public final FileGridFragment fragment;
    public final ArrayList items;

    public FileGridRevealRunnable(FileGridFragment _fragment, ArrayList _items) {
        this.fragment = _fragment;
        this.items = _items;
    }

    public final void run() {
        FileGridFragment fragment = this.fragment;
        ArrayList items = this.items;
        // If the fragment was removed during the delay, the items are dropped and no view is
        // touched.
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.GONE);
            RecyclerView view = fragment.recyclerView;
            ListResultCallback callback = new ListResultCallback(fragment, items);
            view.animate().alpha(0.0f).setDuration(50).withEndAction(new FadeInAllRunnable(fragment, callback, view, 200));
        }
    }
}
