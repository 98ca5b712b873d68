/*
 * Google full-screen callback that AdManager2.showInterstitial attaches on the AdsType 1 path.
 * When the ad closes or fails to show, it clears manager.interstitialAd, calls the listener and
 * rebuilds manager.adRequest. Clearing the field is what lets the next due call start a new load.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallbackD extends FullScreenContentCallback {

    public final AdManager2 manager;
    public final AdCounters.DismissListener listener;


    public FullScreenCallbackD(AdManager2 manager, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    // Called when ad is dismissed.
    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the listener runs, so a listener that calls a show method again finds no
        // ad held and loads a new one.
        manager.interstitialAd = null;
        // Called without a null check, so the listener given to the constructor must be non-null.
        listener.onDismiss();
        manager.adRequest = new AdRequest.Builder().build();
    }

    // Called when ad fails to show.
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        manager.interstitialAd = null;
        listener.onDismiss();
        manager.adRequest = new AdRequest.Builder().build();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
