/*
 * Scrolls a list to its last item; it is run later from a Handler.
 */
package app.explorer;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToEndRunnable implements Runnable {
    public final FileExplorerFragment fragment;
    public final RecyclerView recycler;

    public ScrollToEndRunnable(FileExplorerFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recycler = recyclerView;
    }

    @Override
    public void run() {
        // It runs 200 ms after being posted, so the fragment may already be removed, and then
        // nothing happens.
        if (fragment.isAdded()){
            if (recycler.getAdapter() != null) {
                int count = recycler.getAdapter().getItemCount();
                // An empty list has no last position, so with zero items the scroll is skipped.
                if (count > 0) {
                    recycler.scrollToPosition(count - 1);
                }
            }
        }
    }
}
