/*
 * Reloads the favorites list once a delete finishes, whatever Boolean the delete reported.
 */
package app.favorite;

import callback.ResultCallback;

public class DeleteCallback implements ResultCallback<Boolean> {
    public final FavoriteFragment fragment;

    public DeleteCallback(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean deleted) {
        fragment.refresh();
    }
}
