/*
 * Runs as the end action of HideProgressRunnable's 50 ms fade-out of the album grid. If the
 * fragment is still attached, it calls ShowFoldersCallback with true and then fades the grid back
 * to full opacity.
 */
package app.gallery;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class FadeInRunnable implements Runnable {
    public final AlbumListFragment fragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public FadeInRunnable(AlbumListFragment fragment, ResultCallback callback, RecyclerView view, int duration) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Fragment f = fragment;
        ResultCallback cb = callback;
        ViewGroup v = view;
        int dur = duration;
        // A detached fragment gets neither the callback nor the animation.
        if (!f.isAdded()) return;
        // The album list is swapped in while the grid is still at alpha 0, before the fade-in
        // begins.
        cb.onResult(true);
        StringUtils.animateAlpha(v.animate(), dur, 1f);
    }
}
