/*
 * End action of the list's fade-out: if the fragment is still added, it lets the callback fill the
 * list and then fades the RecyclerView back to full opacity over duration ms.
 */
package app.bigfile;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class FadeAndNotify implements Runnable {
    public final BigFileFragment fragment;
    public final ResultCallback callback;
    public final RecyclerView view;
    public final int duration;

    public FadeAndNotify(BigFileFragment fragment, ResultCallback callback, RecyclerView view, int duration) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The animation can end after the fragment is detached, and then nothing is done.
        if (fragment.isAdded()) {
            callback.onResult(true);
            StringUtils.animateAlpha(view.animate(), duration, 1f);
        }
    }
}
