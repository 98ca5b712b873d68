/*
 * Handles every popup menu click by starting the album's select mode; startSelectMode returns
 * false, so the click is reported as not consumed.
 */
package app.gallery;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class AlbumMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AlbumDetailFragment album;

    public AlbumMenuClickListener(AlbumDetailFragment _album) {
        this.album = _album;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return this.album.startSelectMode();
    }
}
