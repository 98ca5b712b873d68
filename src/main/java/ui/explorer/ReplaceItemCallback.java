/*
 * Swaps one entry of the fragment's shared items list for a FileItem built from the result file,
 * then has the fragment's adapter redraw the list.
 */
package ui.explorer;

import java.io.File;

import callback.ResultCallback;
import model.FileItem;

/**
 * Puts the result file in place of the entry at the stored position; the result must be a File or
 * the cast fails.
 */
public class ReplaceItemCallback implements ResultCallback {
    public final HomeRecentFragment fragment;
    public final int position;

    public ReplaceItemCallback(HomeRecentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResult(Object obj) {
        // position must still be a valid index of items when the result arrives, or set throws
        // IndexOutOfBoundsException.
        this.fragment.items.set(this.position, new FileItem((File) obj, false));
        this.fragment.adapter.notifyDataSetChanged();
    }
}
