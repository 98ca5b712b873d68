/*
 * Keeps the app-open manager's shared state in step with the ad's full-screen lifecycle. The
 * static showingAd flag is set while the ad is on screen and cleared when it is dismissed or fails
 * to show.
 */
package app.ads;

import com.belnofen.file.manager.Ads.LTL_AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of an app-open ad: once the ad closes or cannot be shown, the manager drops
 * it and loads the next one.
 */
public class AppOpenContentCallback extends FullScreenContentCallback {

    public final LTL_AppOpenManager manager;

    public AppOpenContentCallback(LTL_AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd, so the manager holds no used ad while the next one loads.
        manager.appOpenAd = null;
        LTL_AppOpenManager.showingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        LTL_AppOpenManager.showingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LTL_AppOpenManager.showingAd = true;
    }
}
