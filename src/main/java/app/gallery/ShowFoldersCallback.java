/*
 * Last step of showing albums: passes the album list it was given to showFolders. FadeInRunnable
 * calls it with true while the grid is still transparent, and the result must be a Boolean for the
 * cast to pass.
 */
package app.gallery;

import java.util.ArrayList;

import callback.ResultCallback;

public class ShowFoldersCallback implements ResultCallback {
    public final AlbumListFragment album;
    public final ArrayList items;

    public ShowFoldersCallback(AlbumListFragment album, ArrayList items) {
        this.album = album;
        this.items = items;
    }

    @Override
    public final void onResult(Object res) {
        AlbumListFragment album = this.album;
        ArrayList mAlbums = this.items;
        Boolean aBoolean = (Boolean) res;
        album.showFolders(mAlbums);
    }
}
