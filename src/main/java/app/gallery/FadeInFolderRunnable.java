/*
 * Runs as the end step of a fade for AlbumDetailFragment: if the fragment is still attached, it
 * calls the callback with true and then animates the list back to full opacity over the given
 * duration.
 */
package app.gallery;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class FadeInFolderRunnable implements Runnable {
    public final AlbumDetailFragment owner;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public FadeInFolderRunnable(AlbumDetailFragment owner, ResultCallback callback, RecyclerView view, int duration) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Fragment f = owner;
        ResultCallback cb = callback;
        ViewGroup v = view;
        int dur = duration;
        // A detached fragment gets neither the callback nor the animation.
        if (!f.isAdded()) return;
        // The callback runs before the alpha starts rising, so the new content is in place before
        // it becomes visible.
        cb.onResult(true);
        StringUtils.animateAlpha(v.animate(), dur, 1f);
    }
}
