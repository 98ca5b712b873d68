/*
 * Turns a ResultCallback into a call to the fragment's startSearch; the Boolean passed in, even
 * null, is never read.
 */
package app.explorer;

import callback.ResultCallback;

/**
 * Ignores the animation result and always restarts the search.
 */
public class RestartSearchCallback implements ResultCallback<Boolean> {
    public final  SearchFragment fragment;

    public RestartSearchCallback( SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean bool) {
        fragment.startSearch();
    }
}
