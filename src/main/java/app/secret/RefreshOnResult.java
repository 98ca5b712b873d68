/*
 * Callback used after a restore: whatever Boolean arrives, it reloads the hidden-file list into
 * the adapter and closes the selection toolbar.
 */
package app.secret;

import callback.ResultCallback;

public class RefreshOnResult implements ResultCallback<Boolean> {
    public final SecretViewFragment fragment;
    public RefreshOnResult(SecretViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.adapter.sortItemsInto(fragment.loadFiles());
        fragment.finishSelect();

    }
}
