/*
 * Recounts app statistics on the InstalledAppsFragment delivered as the result; a result of any
 * other type fails the cast.
 */
package app.installed.ui;

import callback.ResultCallback;

public class RefreshOnResultCallback implements ResultCallback {
    public RefreshOnResultCallback(ApkListFragment.ApkAdapter params) {
    }

    @Override
    public void onResult(Object obj) {
        final InstalledAppsFragment homeFragment = (InstalledAppsFragment) obj;
        homeFragment.loadAppStats();
    }
}
