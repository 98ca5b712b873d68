/*
 * Forwards each result to FileListFragment.handleAction. The result must be a SelectAction, or the
 * cast throws ClassCastException.
 */
package app.browse;

import callback.ResultCallback;
import actions.SelectAction;

public class AllVideosSelectCallback implements ResultCallback {
    public final FileListFragment fragment;

    public AllVideosSelectCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.handleAction((SelectAction) result);
    }
}
