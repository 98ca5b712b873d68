/*
 * End action for the album grid's fade-out started in AlbumShowRunnable. If AlbumFragment is still
 * added, it calls the callback with Boolean.TRUE (an AlbumListCallback there), then passes the
 * view's animator, the duration and alpha 1.0 to StringUtils.animateAlpha.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class AlbumFadeInRunnable implements Runnable {
    public final AlbumFragment albumFragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public AlbumFadeInRunnable(AlbumFragment albumFragment, ResultCallback callback, RecyclerView view, int duration) {
        this.albumFragment = albumFragment;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (albumFragment.isAdded()) {
            callback.onResult(Boolean.TRUE);
            StringUtils.animateAlpha(view.animate(), duration, 1.0F);
        }
    }
}
