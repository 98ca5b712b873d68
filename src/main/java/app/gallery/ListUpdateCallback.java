/*
 * Keeps a list given at construction and, when called, hands that list to
 * AlbumDetailFragment.updateItems. The list comes from the constructor, not from the result, which
 * must be a Boolean; FadeInFolderRunnable-style callers pass true.
 */
package app.gallery;

import java.util.ArrayList;

import callback.ResultCallback;

public class ListUpdateCallback implements ResultCallback {
    public final AlbumDetailFragment owner;
    public final ArrayList items;

    public ListUpdateCallback(AlbumDetailFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onResult(Object res) {
        AlbumDetailFragment owner = this.owner;
        ArrayList mediaItems = this.items;
        // A non-Boolean result makes this cast throw before updateItems runs.
        Boolean aBoolean = (Boolean) res;
        owner.updateItems(mediaItems);
    }
}
