/*
 * When run, logs a marker and calls the SplashActivity's loadAdsAndNavigate; it holds only that
 * activity reference and keeps no state of its own.
 */
package app.ui;

import android.util.Log;

import com.belnofen.file.manager.activities.SplashActivity;

public class MainNavigateTask implements Runnable {

    public final SplashActivity activity;

    public MainNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("ASssa", "run: next to main1");
        activity.loadAdsAndNavigate();
    }
}
