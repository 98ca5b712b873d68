/*
 * Animation end action for the FileListFragment's list. If the fragment is still added, it calls
 * the callback with Boolean.TRUE, then passes the view's animator, the stored duration and alpha
 * 1.0 to StringUtils.animateAlpha; otherwise it does nothing.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class AllVideosFadeInRunnable implements Runnable {
    public final FileListFragment fragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public AllVideosFadeInRunnable(FileListFragment fragment, ResultCallback callback, RecyclerView view, int duration) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            callback.onResult(Boolean.TRUE);
            StringUtils.animateAlpha(view.animate(), duration, 1.0F);
        }
    }
}
