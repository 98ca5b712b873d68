package app.explorer;

import callback.ResultCallback;

/**
 * Ignores the animation result and always restarts the search.
 */
public class DeleteDoneCallback implements ResultCallback<Boolean> {
    public final  SearchFragment fragment;

    public DeleteDoneCallback( SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean bool) {
        fragment.startSearch();
    }
}
