/*
 * Sends a click on any item of the album's more menu to startSelection and returns its result,
 * which that method always sets to false.
 */
package app.browse;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ImageAlbumFragment fragment;

    public AlbumMenuListener(ImageAlbumFragment imageAlbumFragment) {
        this.fragment = imageAlbumFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.fragment.startSelection();
    }
}
