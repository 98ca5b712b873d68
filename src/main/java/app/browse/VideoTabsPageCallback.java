/*
 * Casts its result to VideoFragment and reloads only the All Videos tab; the constructor argument
 * is ignored.
 */
package app.browse;

import callback.ResultCallback;

public class VideoTabsPageCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        ((VideoFragment) result).reloadAllVideos();
    }

    public VideoTabsPageCallback(FileListFragment fragment) {}

}
