/*
 * Ignores the result object, removes the entry at the stored index from the fragment's list, then
 * redraws. An index past the list's end throws IndexOutOfBoundsException.
 */
package ui.explorer;

import callback.ResultCallback;

public class RemoveItemCallback implements ResultCallback {
    public final HomeRecentFragment fragment;
    public final int position;

    public RemoveItemCallback(HomeRecentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResult(Object obj) {
        this.fragment.items.remove(this.position);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
