/*
 * Passes each result from the album selection panel to the fragment's action handler. The result
 * must be a SelectAction, or the cast throws.
 */
package app.browse;

import actions.SelectAction;
import callback.ResultCallback;

public class AlbumSelectionCallback implements ResultCallback {
    public final ImageAlbumFragment fragment;

    public AlbumSelectionCallback(ImageAlbumFragment imageAlbumFragment) {
        this.fragment = imageAlbumFragment;
    }

    @Override
    public final void onResult(Object obj) {
        this.fragment.handleAction((SelectAction) obj);
    }
}
