/*
 * Casts each result to SelectAction and passes it to the album fragment's handleAction, so any
 * other result type throws ClassCastException.
 */
package app.gallery;

import actions.SelectAction;
import callback.ResultCallback;

public class AlbumActionCallback implements ResultCallback {
    public final AlbumDetailFragment album;

    public AlbumActionCallback(AlbumDetailFragment _album) {
        this.album = _album;
    }

    @Override
    public final void onResult(Object result) {
        SelectAction action = (SelectAction) result;
        this.album.handleAction(action);
    }
}
