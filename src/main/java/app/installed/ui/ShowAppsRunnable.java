/*
 * Main-thread step that delivers a loaded app list to SystemAppFragment. If the fragment is still
 * attached, it hides the progress bar, swaps the list in during a fade and clears loading right
 * away, without waiting for the fade.
 */
package app.installed.ui;

import android.view.View;

import java.util.ArrayList;

public class ShowAppsRunnable implements Runnable {
    public final SystemAppFragment fragment;
    public final ArrayList apps;

    public ShowAppsRunnable( SystemAppFragment fragment, ArrayList apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public final void run() {
        SystemAppFragment target = fragment;
        ArrayList list = apps;
        if (target.isAdded()) {
            target.progressBar.setVisibility(View.GONE);
            target.fadeOutAndRun(target.recyclerView, new SetSystemAppsCallback(target, list), 50, 200);
            target.loading = false;
        }
    }
}
