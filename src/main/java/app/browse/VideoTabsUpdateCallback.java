/*
 * Casts its result to VideoFragment and reloads only the Album tab; the constructor argument is
 * ignored.
 */
package app.browse;

import callback.ResultCallback;

public class VideoTabsUpdateCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        ((VideoFragment) result).reloadAlbums();
    }

    public VideoTabsUpdateCallback(FileListFragment fragment) {}

}
