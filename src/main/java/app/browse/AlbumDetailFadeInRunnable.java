/*
 * Animation end action for the album-detail list. If the ImageAlbumFragment is still added, it
 * calls the callback with Boolean.TRUE, then passes the view's animator, the stored duration and
 * alpha 1.0 to StringUtils.animateAlpha. A fragment that is no longer added gets neither step.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class AlbumDetailFadeInRunnable implements Runnable {
    public final ImageAlbumFragment albumFragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public AlbumDetailFadeInRunnable(ImageAlbumFragment albumFragment, ResultCallback callback, RecyclerView view, int duration) {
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
