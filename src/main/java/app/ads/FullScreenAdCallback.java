/*
 * Resets an ad manager's interstitial state when a full-screen ad is dismissed or fails to show.
 * Both callbacks clear the stored interstitial, call the optional dismiss listener, and build a
 * new AdRequest.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Shared state: its manager holds the interstitial slot and request to reset, and its listener
     * is the optional dismiss hook.
     */
    public final LoadCallbackB adState;

    public FullScreenAdCallback(LoadCallbackB loadOpenState) {
        super();
        this.adState = loadOpenState;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The slot is cleared before the listener runs, so the listener already sees no stored
        // interstitial.
        adState.manager.interstitialAd = null;
        if (adState.listener != null) {
            adState.listener.onDismiss();
        }

        // A new request is built after each dismissal, so the next load starts from a new
        // AdRequest.
        adState.manager.adRequest = new AdRequest.Builder().build();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure to show ends the flow exactly like a dismissal, so a listener, if any, gets
        // onDismiss.
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        adState.manager.interstitialAd = null;
        if (adState.listener != null) {
            adState.listener.onDismiss();
        }
        adState.manager.adRequest = new AdRequest.Builder().build();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
