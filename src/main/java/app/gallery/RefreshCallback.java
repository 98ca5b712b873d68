/*
 * Expects the ImageTabsFragment as its result and asks it to reload the album tab through
 * refreshAlbums.
 */
package app.gallery;

import callback.ResultCallback;

public class RefreshCallback implements ResultCallback {

    public RefreshCallback(FileGridFragment fileGridFragment) {
    }

    @Override
    public void onResult(Object res) {
        ImageTabsFragment fragment = (ImageTabsFragment) res;
        fragment.refreshAlbums();
    }
}
