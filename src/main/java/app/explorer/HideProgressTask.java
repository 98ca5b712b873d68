/*
 * If the fragment is still attached, hides its progress bar, then fades the recycler out and back
 * in, running RestartSearchCallback while it is hidden.
 */
package app.explorer;

import android.view.View;

public class HideProgressTask implements Runnable {
    public final  SearchFragment fragment;

    public  HideProgressTask( SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
         SearchFragment f = fragment;
        if (f.isAdded()) {
            f.progressBar.setVisibility(View.GONE);
            f.fadeOut(f.recycler, new RestartSearchCallback(f), 50, 200);
        }
    }
}
