/*
 * Fade callback for SystemAppFragment that passes the stored app list to setApps and ignores the
 * Boolean.
 */
package app.installed.ui;

import java.util.ArrayList;

import callback.ResultCallback;

public class SetSystemAppsCallback implements ResultCallback<Boolean> {
    public final SystemAppFragment fragment;
    public final ArrayList apps;

    public SetSystemAppsCallback( SystemAppFragment fragment, ArrayList apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public void onResult(Boolean bool) {
        fragment.setApps(apps);
    }
}
