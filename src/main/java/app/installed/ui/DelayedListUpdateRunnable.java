/*
 * Main-thread step after InstalledAppListFragment's load delay: if the fragment is still added, it
 * hides the spinner, fades the list out so ListUpdateCallback can install the new apps, and clears
 * the loading flag.
 */
package app.installed.ui;

import android.view.View;

import java.util.ArrayList;

public class DelayedListUpdateRunnable implements Runnable {
    public final InstalledAppListFragment fragment;
    public final ArrayList list;

    public DelayedListUpdateRunnable(InstalledAppListFragment params, ArrayList params2) {
        this.fragment = params;
        this.list = params2;
    }

    @Override
    public final void run() {
        InstalledAppListFragment fragment = this.fragment;
        ArrayList arrayList = this.list;
        if (!fragment.isAdded()) return;
        fragment.progressView.setVisibility(View.GONE);
        fragment.animateFadeOut(fragment.recyclerView, new ListUpdateCallback(fragment, arrayList), 50, 200);
        fragment.loading = false;
    }
}
