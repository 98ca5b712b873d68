/*
 * Main-thread update step for AppListFragment: unless the fragment has been detached, it hides the
 * progress bar, fades appList out with UpdateListCallback carrying the new items, and clears
 * loading.
 */
package app.installed.ui;

import android.view.View;

import java.util.ArrayList;

public class UpdateListRunnable implements Runnable {
    public final AppListFragment fragment;
    public final ArrayList list;

    public UpdateListRunnable(AppListFragment params, ArrayList params2) {
        this.fragment = params;
        this.list = params2;
    }

    @Override
    public final void run() {
        AppListFragment fragment = this.fragment;
        ArrayList arrayList = this.list;
        if (!fragment.isAdded()) return;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.animateOut(fragment.appList, new UpdateListCallback(fragment, arrayList), 50, 200);
        fragment.loading = false;
    }
}
