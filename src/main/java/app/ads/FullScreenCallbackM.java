/*
 * Google full-screen callback that reads its manager and listener through the LoadCallbackM that
 * created it. When the ad closes or fails to show, it clears the manager's interstitialAd, calls
 * the listener if one is set, and rebuilds adRequest. Clearing the ad first matters, because the
 * next show call starts a new load only when that field is null.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallbackM extends FullScreenContentCallback {

    public final LoadCallbackM callback;


    public FullScreenCallbackM(LoadCallbackM callback) {
        this.callback = callback;
    }

    // Called when ad is dismissed.
    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the listener runs, so a listener that starts another show call sees no ad
        // held and loads again.
        callback.manager.interstitialAd = null;
        // LoadCallbackM allows a null listener, so it is called only when set.
        if (callback.listener != null) {
            callback.listener.onDismiss();
        }
        callback.manager.adRequest = new AdRequest.Builder().build();
    }

    // Called when ad fails to show.
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        // Same order as on dismiss: the ad is cleared first, then the listener is called, then the
        // request is rebuilt.
        callback.manager.interstitialAd = null;
        if (callback.listener != null) {
            callback.listener.onDismiss();
        }
        callback.manager.adRequest = new AdRequest.Builder().build();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
