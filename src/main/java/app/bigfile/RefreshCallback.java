/*
 * Given to FileUtils.deleteFiles; any result, whatever its value, makes the fragment rescan and
 * pop the selection bar.
 */
package app.bigfile;

import callback.ResultCallback;

public class RefreshCallback implements ResultCallback {
    public final BigFileFragment fragment;

    public RefreshCallback(BigFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        fragment.onFilesChanged();
    }
}
