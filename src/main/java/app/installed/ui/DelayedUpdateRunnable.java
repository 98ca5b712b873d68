/*
 * Main-thread step posted by DelayedListCallback: if the ApkListFragment is still added, it hides
 * the progress bar, fades the list out with SetAppsCallback carrying the new list, and clears
 * loading.
 */
package app.installed.ui;

import android.view.View;

import java.util.ArrayList;

public class DelayedUpdateRunnable implements Runnable {
    public final ApkListFragment fragment;
    public final ArrayList list;

    public DelayedUpdateRunnable(ApkListFragment params, ArrayList params2) {
        this.fragment = params;
        this.list = params2;
    }

    @Override
    public final void run() {
        ApkListFragment fragment = this.fragment;
        ArrayList arrayList = this.list;
        if (!fragment.isAdded()) return;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.fadeOutAndRun(fragment.recyclerView, new SetAppsCallback(fragment, arrayList), 50, 200);
        fragment.loading = false;
    }
}
