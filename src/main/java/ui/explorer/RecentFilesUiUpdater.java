/*
 * Hides the progress bar and shows the fragment's freshly loaded items. It touches views, so it
 * must run on the UI thread.
 */
package ui.explorer;

import android.view.View;

import adapters.RecentFileAdapter;

public class RecentFilesUiUpdater implements Runnable   {
    public final HomeRecentFragment fragment;

    public RecentFilesUiUpdater(HomeRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.progressBar.setVisibility(View.GONE);
        HomeRecentFragment fragment = this.fragment;
        RecentFileAdapter adapter = fragment.adapter;
        // Shares the list object rather than a copy.
        adapter.items = fragment.items;
        adapter.notifyDataSetChanged();
    }
}
