/*
 * Callback given to the delete helper: on any result, including false, it asks the fragment to
 * reload its list and close the toolbar.
 */
package app.secret;

import callback.ResultCallback;

public class ReloadOnResult implements ResultCallback<Boolean> {
    public final SecretViewFragment fragment;
    public ReloadOnResult(SecretViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.refreshList();
    }
}
