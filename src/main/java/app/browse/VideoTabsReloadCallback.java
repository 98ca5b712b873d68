/*
 * Casts its result to VideoFragment and reloads both tabs, videos first, then albums; the
 * constructor argument is ignored.
 */
package app.browse;

import callback.ResultCallback;

public class VideoTabsReloadCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
        ((VideoFragment) result).reloadAllVideos();
        ((VideoFragment) result).reloadAlbums();
    }

    public VideoTabsReloadCallback(ImageAlbumFragment fragment) {}
}
