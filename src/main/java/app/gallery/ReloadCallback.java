/*
 * Expects the ImageTabsFragment as its result and asks it to reload the album tab through
 * refreshAlbums.
 */
package app.gallery;

import callback.ResultCallback;

public class ReloadCallback implements ResultCallback {
    public ReloadCallback(FileGridFragment fileGridFragment) {
    }

    @Override
    public void onResult(Object res) {
        ImageTabsFragment imageTabsFragment = (ImageTabsFragment) res;
        imageTabsFragment.refreshAlbums();
    }
}
