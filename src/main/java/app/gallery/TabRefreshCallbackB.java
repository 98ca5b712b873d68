/*
 * Given the ImageTabsFragment as its result, it reloads the all-images grid if that fragment
 * exists and is attached, then calls refreshAlbums, which makes its own check on the album tab.
 */
package app.gallery;

import callback.ResultCallback;

public class TabRefreshCallbackB implements ResultCallback {
    public TabRefreshCallbackB(AlbumDetailFragment imageAlbumFragment) {
    }

    @Override
    public void onResult(Object res) {
        ImageTabsFragment tabs = (ImageTabsFragment) res;
        if (tabs.allImagesFragment != null && tabs.allImagesFragment.isAdded()){
            tabs.allImagesFragment.reloadFiles();
        }

        tabs.refreshAlbums();

    }
}
