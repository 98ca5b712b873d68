/*
 * Keeps a list given at construction and, when called, hands that list to
 * FileGridFragment.updateItems. The list comes from the constructor, not from the result, which
 * must be a Boolean; FadeInAllRunnable-style callers pass true.
 */
package app.gallery;

import java.util.ArrayList;

import callback.ResultCallback;

public class ListResultCallback implements ResultCallback {
    
    public final FileGridFragment owner;
    public final ArrayList items;
    
    public ListResultCallback(FileGridFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public final void onResult(Object res) {
        FileGridFragment owner = this.owner;
        ArrayList mediaItems = this.items;
        // A non-Boolean result makes this cast throw before updateItems runs.
        Boolean aBoolean = (Boolean) res;
        owner.updateItems(mediaItems);
    }
}
