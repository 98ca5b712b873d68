/*
 * Casts its result to VideoFragment and reloads both tabs, videos then albums; the constructor
 * argument is ignored.
 */
package app.browse;

import callback.ResultCallback;

public class VideoTabsResetCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
        ((VideoFragment) result).reloadAllVideos();
        ((VideoFragment) result).reloadAlbums();
    }

    public VideoTabsResetCallback(ImageAlbumFragment fragment) {}
}
