/*
 * End action of the list fade-out: it reports to the callback (ListLoadedCallback when
 * DelayedRefresh posts it), then fades the RecyclerView back in over duration milliseconds.
 */
package app.zipfiles;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class AnimateEndAction implements Runnable {
    public final ZipFragment fragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;


    public AnimateEndAction(ZipFragment fragment, ResultCallback callback, RecyclerView view, int duration) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Nothing runs once the fragment is detached, so the adapter and the view are not touched
        // after it leaves.
        if (this.fragment.isAdded()) {
            callback.onResult(Boolean.TRUE);
            StringUtils.animateAlpha(view.animate(), duration, 1.0f);
        }
    }
}
