/*
 * Runs on the main thread to show a freshly built video list. If the fragment is still attached,
 * it hides the loading view, fades the grid out over 50 ms, and then runs the fade-in step with a
 * list-setting callback, the grid and 200. If the fragment is detached, the list is discarded.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FileListAnimator implements Runnable {
    public final FileListFragment fragment;
    public final ArrayList items;

    public FileListAnimator(FileListFragment fileListFragment, ArrayList arrayList) {
        this.fragment = fileListFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        FileListFragment fileListFragment = this.fragment;
        ArrayList arrayList = this.items;
        if (fileListFragment.isAdded()) {
            fileListFragment.loadingView.setVisibility(View.GONE);
            RecyclerView recyclerView2 = fileListFragment.recyclerView;
            AllVideosListCallback dataSetter = new AllVideosListCallback(fileListFragment, arrayList);
            recyclerView2.animate().alpha(0.0f).setDuration(50).withEndAction(new AllVideosFadeInRunnable(fileListFragment, dataSetter, recyclerView2, 200));
        }
    }
}
